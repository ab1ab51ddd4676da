/*
 * Checks the code manager from the component registry against the seed codes of group SKF0908. It
 * covers which ids each flag pair of getCodes returns, the alias and value of one code per locale,
 * and null from both getCode and BaseUtils.getCodeXd for code 03. TestEnv.start runs first so the
 * registry holds the service before the lookup.
 */
package brariza.framework.core.code.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.code.ICode;
import brariza.framework.core.code.ICodeManager;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.BaseUtils;

/**
 * J18: the seed codes through the registry's code manager.
 */
public class CachedCodeManagerTest {

    @Test
    public void readsTheCodesOfAGroupByDateAndActiveness() {
        TestEnv.start();
        ICodeManager codes = (ICodeManager) ComponentRegistry.lookup(ServiceConstants.CODE);
        // The one-argument form gives 01 and 02. Flags (false, true) give 01 and 03, (true, true)
        // only 01, and (false, false) all three, so each flag narrows the group on its own.
        assertEquals("[01, 02]", ids(codes.getCodes("SKF0908")));
        assertEquals("[01, 03]", ids(codes.getCodes("SKF0908", false, true)));
        assertEquals("[01]", ids(codes.getCodes("SKF0908", true, true)));
        assertEquals("[01, 02, 03]", ids(codes.getCodes("SKF0908", false, false)));

        // Code 02 is returned by a direct lookup although it is inactive.
        ICode code = codes.getCode("SKF0908", "02");
        assertFalse(code.isActive());
        assertEquals("ARS", code.getAlias(Locale.US));
        assertEquals("Phone banking", code.getValue(Locale.KOREA));
        // Code 03 shows up in the flagged listings but not through a direct lookup.
        assertNull(codes.getCode("SKF0908", "03"));
        assertEquals("01", BaseUtils.getCodeXd("SKF0908", "01"));
        assertNull(BaseUtils.getCodeXd("SKF0908", "03"));
    }

    /**
     * Collects the ids of a list of ICode in list order and returns the List.toString form, such
     * as "[01, 02]", so a whole listing is checked with one assertEquals.
     */
    private static String ids(List codes) {
        List ids = new ArrayList();
        for (Iterator i = codes.iterator(); i.hasNext();)
            ids.add(((ICode) i.next()).getId());
        return ids.toString();
    }
}

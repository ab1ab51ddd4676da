/*
 * Reads the seed label TX_ID through the registry's label manager after TestEnv.start. For
 * Locale.US it checks the name, short name and locale, and it expects null both for a locale
 * without a row and for an unknown label id.
 */
package brariza.framework.core.label.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.label.ILabel;
import brariza.framework.core.label.ILabelManager;

/**
 * J20: the seed labels through the registry's label manager.
 */
public class CachedLabelManagerTest {

    @Test
    public void readsALabelPerLocale() {
        TestEnv.start();
        ILabelManager labels = (ILabelManager) ComponentRegistry.lookup(ServiceConstants.LABEL);
        ILabel label = labels.getLabel("TX_ID", Locale.US);
        assertEquals("Transaction ID", label.getName());
        assertEquals("Tx ID", label.getShortName1());
        assertEquals(Locale.US, label.getLocaleXd());
        // There is no French row for TX_ID, and the manager gives null instead of falling back to
        // the US label.
        assertNull(labels.getLabel("TX_ID", Locale.FRANCE));
        assertNull(labels.getLabel("J20", Locale.US));
    }
}

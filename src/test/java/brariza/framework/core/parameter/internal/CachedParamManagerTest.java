package brariza.framework.core.parameter.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IBizParamManager;
import brariza.framework.core.parameter.ILocaleParamManager;
import brariza.framework.core.parameter.IWasInstanceManager;

/**
 * J21, J22, J24: business parameters, locale parameters and WAS instances of the seed data through
 * the registry's managers.
 */
public class CachedParamManagerTest {

    @BeforeClass
    public static void start() {
        TestEnv.start();
    }

    @Test
    public void readsAndSetsBusinessParameters() {
        IBizParamManager params = (IBizParamManager) ComponentRegistry.lookup(ServiceConstants.PARAMETER);
        assertEquals("0", params.getParam("SKF900204", "tx.control#ExampleSlsBean"));
        assertTrue(params.contains("SKF900204", "log.bizsql#ExampleSlsBean#echo"));
        assertFalse(params.contains("SKF900204", "J21"));

        params.setParam("SKF900204", "J21", "1", "j21", "J21");
        assertEquals("1", params.getParam("SKF900204", "J21"));
        params.setParam("SKF900204", "J21", "2", "j21", "J21");
        assertEquals("2", params.getParam("SKF900204", "J21"));
        // a key longer than its column: the write fails and is rolled back
        char[] longKey = new char[201];
        Arrays.fill(longKey, 'k');
        params.setParam("SKF900204", new String(longKey), "1", "j21", "J21");
        assertFalse(params.contains("SKF900204", new String(longKey)));
    }

    @Test
    public void readsLocaleParameters() {
        ILocaleParamManager params = (ILocaleParamManager) ComponentRegistry.lookup(ServiceConstants.LOCALE_PARAM);
        assertEquals("MM/dd/yyyy", params.getParam("format.date", Locale.US));
        assertEquals("yyyy-MM-dd", params.getParam("format.date", Locale.KOREA));
        assertTrue(params.contains("format.time", Locale.KOREA));
        assertFalse(params.contains("format.time", Locale.FRANCE));
        assertNull(params.getParam("J22", Locale.US));
    }

    @Test
    public void readsWasInstances() {
        IWasInstanceManager was = (IWasInstanceManager) ComponentRegistry.lookup(ServiceConstants.WAS_INSTANCE);
        assertEquals(2, was.getAllWasInstances().size());
        assertEquals("8081", was.getWasInstance("was2").getServerPortNo());
        assertEquals("was2", was.getWasInstance("was1").getSubstituteInstanceId());
        assertNull(was.getWasInstance("J24"));
    }
}

/*
 * Checks the cache manager the registry gives under ServiceConstants.CACHE: predefined caches,
 * adding and removing named ones, hit counts, emptying one cache, and a refresh of the whole cache
 * service that refills configuration, codes, method metadata and transaction control from their
 * sources. One test builds its own EhCacheManager from a configuration with two disk store paths.
 * The class start runs TestEnv.start, which starts the framework only if it is not running, so
 * every test uses the same registry.
 */
package brariza.framework.core.cache.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.code.ICodeManager;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.RuntimeContext;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.service.txcontrol.ITxControlManager;

/**
 * J16: the registry's cache manager.
 */
public class EhCacheManagerTest {

    private static ICacheManager caches;

    @BeforeClass
    public static void start() {
        TestEnv.start();
        // The registry's manager, shared by the tests.
        caches = (ICacheManager) ComponentRegistry.lookup(ServiceConstants.CACHE);
    }

    @Test
    public void predefinedCachesExistAndNamedOnesAreAdded() {
        assertTrue(caches.isCacheExists("componentMeta"));
        assertTrue(caches.isCacheExists("methodMeta"));
        // Asking for an unknown name returns null and does not create the cache.
        assertNull(caches.getCache("J16"));
        caches.addCache("J16");
        assertTrue(caches.getCacheNames().contains("J16"));
        caches.removeCache("J16");
        assertFalse(caches.isCacheExists("J16"));
    }

    @Test
    public void startsWithTwoDiskStorePathsOnTheFirst() {
        String first = new File(System.getProperty("java.io.tmpdir"), "j16.first").getAbsolutePath();
        DefaultCacheConfiguration conf = new DefaultCacheConfiguration();
        // Two paths are given; the manager is expected to use the first one.
        conf.setDiskStorePaths(new String[] { first, new File(System.getProperty("java.io.tmpdir"), "j16.second").getAbsolutePath() });
        EhCacheManager manager = new EhCacheManager();
        manager.setConfiguration(conf);
        manager.init();
        try {
            // Reads the theCacheManager field directly, which the test can do from the same
            // package.
            assertEquals(first, manager.theCacheManager.getDiskStorePath());
        } finally {
            // The separate manager is destroyed even if the check fails.
            manager.destroy();
        }
    }

    @Test
    public void keepsValuesWithTheirMetaDataUntilRefreshed() {
        caches.addCache("J16b");
        ICache cache = caches.getCache("J16b");
        cache.put("k", "v");
        assertEquals("v", cache.get("k"));
        assertEquals("v", cache.get("k"));
        // Two gets give a hit count of 2; the put adds no hit.
        assertEquals(2, cache.getMetaData("k").getHitCount());
        assertEquals(1, cache.getElementCount());

        ((EhCacheManager) caches).refresh("J16b");
        assertFalse(cache.containsKey("k"));
        // Removes the test cache so the registry is left as it was found.
        caches.removeCache("J16b");
    }

    @Test
    public void aRefreshOfEveryCacheFillsThemAgainFromTheirSources() throws Exception {
        IConfigurationManager configuration = (IConfigurationManager) ComponentRegistry.lookup(ServiceConstants.CONFIGURATION);
        // Taken before the refresh, to show that the refresh keeps this value.
        String root = configuration.getConfig("ear.rootPath");
        // The row goes straight into the table, past the configuration manager, and is read only
        // after the refresh.
        new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"))
                .update("INSERT INTO SKF_CONFIGURATION (WAS_INSTANCE_ID, KEY, VALUE) VALUES ('was1', 'J16.key', 'database')");

        ComponentRegistry.refresh(ServiceConstants.CACHE);
        assertEquals(root, configuration.getConfig("ear.rootPath"));
        // The database value shows up, so the refresh reloaded the configuration from the table.
        assertEquals("database", configuration.getConfig("J16.key"));
        assertEquals("1", ((ICodeManager) ComponentRegistry.lookup(ServiceConstants.CODE)).getCode("SKF0002", "1").getId());
        assertNotNull(((IBizComponentMetaDataRegistry) ComponentRegistry.lookup(ServiceConstants.COMPONENT_METADATA_REGISTRY))
                .getMethodMetaData("SKFEXAM001"));
        // Building a context for a transaction id and checking it shows that the transaction
        // control data was loaded again after the refresh.
        assertEquals("SKFS1051", ((ITxControlManager) ComponentRegistry.lookup(ServiceConstants.TX_CONTROL)).checkTxControl(
                new OnlineContext(new Transaction("SKFTXCTL01", false, new Date()), null, new RuntimeContext("J16", "m"), null, null))
                .getMessageId());
    }
}

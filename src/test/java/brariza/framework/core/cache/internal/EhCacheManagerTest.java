package brariza.framework.core.cache.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * J16: the registry's cache manager.
 */
public class EhCacheManagerTest {

    private static ICacheManager caches;

    @BeforeClass
    public static void start() {
        TestEnv.start();
        caches = (ICacheManager) ComponentRegistry.lookup(ServiceConstants.CACHE);
    }

    @Test
    public void predefinedCachesExistAndNamedOnesAreAdded() {
        assertTrue(caches.isCacheExists("componentMeta"));
        assertTrue(caches.isCacheExists("methodMeta"));
        assertNull(caches.getCache("J16"));
        caches.addCache("J16");
        assertTrue(caches.getCacheNames().contains("J16"));
        caches.removeCache("J16");
        assertFalse(caches.isCacheExists("J16"));
    }

    @Test
    public void keepsValuesWithTheirMetaDataUntilRefreshed() {
        caches.addCache("J16b");
        ICache cache = caches.getCache("J16b");
        cache.put("k", "v");
        assertEquals("v", cache.get("k"));
        assertEquals("v", cache.get("k"));
        assertEquals(2, cache.getMetaData("k").getHitCount());
        assertEquals(1, cache.getElementCount());

        ((EhCacheManager) caches).refresh("J16b");
        assertFalse(cache.containsKey("k"));
        caches.removeCache("J16b");
    }
}

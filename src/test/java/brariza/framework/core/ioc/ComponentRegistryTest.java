/*
 * Checks the static ComponentRegistry. A lookup by id and a lookup by id and type return the same
 * object, and a mismatched type throws. Refreshing the code manager empties its entry in the code
 * cache. Refreshing a service that cannot refresh throws IllegalArgumentException with message
 * SKCC_1014. TestEnv.start runs once for the class.
 */
package brariza.framework.core.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.code.ICodeManager;

/**
 * J2: lookups and refreshes of the registered services.
 */
public class ComponentRegistryTest {

    @BeforeClass
    public static void start() {
        TestEnv.start();
    }

    @Test
    public void looksServicesUpByIdAndType() {
        Object codes = ComponentRegistry.lookup(ServiceConstants.CODE);
        // The typed lookup returns the very same instance as the untyped one.
        assertSame(codes, ComponentRegistry.lookup(ServiceConstants.CODE, ICodeManager.class));
        try {
            // The code service is not an ICacheManager, so the typed lookup throws a
            // RuntimeException.
            ComponentRegistry.lookup(ServiceConstants.CODE, ICacheManager.class);
            fail();
        } catch (RuntimeException e) {
            // a service of another type
        }
    }

    @Test
    public void refreshReloadsARefreshableService() {
        ICodeManager codes = (ICodeManager) ComponentRegistry.lookup(ServiceConstants.CODE);
        ICacheManager caches = (ICacheManager) ComponentRegistry.lookup(ServiceConstants.CACHE);
        // Reading one code of group SKF0002 puts the group into the cache named code, keyed by the
        // group id.
        codes.getCode("SKF0002", "1");
        assertNotNull(caches.getCache("code").get("SKF0002"));

        ComponentRegistry.refresh(ServiceConstants.CODE);
        // The refresh removes the cached group, and the next getCode loads it again.
        assertEquals(null, caches.getCache("code").get("SKF0002"));
        assertEquals("1", codes.getCode("SKF0002", "1").getId());
    }

    @Test
    public void refreshOfAServiceThatCannotRefreshIsRefused() {
        try {
            // The user thread service is not refreshable, so refresh refuses it.
            ComponentRegistry.refresh(ServiceConstants.USER_THREAD);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("SKCC_1014", e.getMessage());
        }
    }
}

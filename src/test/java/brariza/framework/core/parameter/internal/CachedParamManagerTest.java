/*
 * Checks the cached parameter managers from the registry against seed data: business parameters by
 * group and key, locale parameters by key and locale, and the WAS instances. One test builds its
 * own preloading managers under separate cache names. It writes rows straight into the tables over
 * JDBC, bypassing the managers, to show that a refresh drops rows deleted in the database. The
 * environment is started once for the whole class.
 */
package brariza.framework.core.parameter.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IBizParamManager;
import brariza.framework.core.parameter.ILocaleParamManager;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.integration.db.ISqlManager;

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
        // The seed value of group SKF900204, key tx.control#ExampleSlsBean.
        assertEquals("0", params.getParam("SKF900204", "tx.control#ExampleSlsBean"));
        assertTrue(params.contains("SKF900204", "log.bizsql#ExampleSlsBean#echo"));
        assertFalse(params.contains("SKF900204", "J21"));

        params.setParam("SKF900204", "J21", "1", "j21", "J21");
        assertEquals("1", params.getParam("SKF900204", "J21"));
        // Setting the same key again overwrites the value: the read answers "2", not the first
        // value.
        params.setParam("SKF900204", "J21", "2", "j21", "J21");
        assertEquals("2", params.getParam("SKF900204", "J21"));
        // a key longer than its column: the write fails, is rolled back and the caller learns it
        char[] longKey = new char[201];
        Arrays.fill(longKey, 'k');
        try {
            params.setParam("SKF900204", new String(longKey), "1", "j21", "J21");
            fail();
        } catch (RuntimeException e) {
        }
        // The failed key is not found afterwards, so the rejected write left no visible entry.
        assertFalse(params.contains("SKF900204", new String(longKey)));
    }

    @Test
    public void aPreloadingRefreshDropsDeletedRows() throws Exception {
        JdbcTemplate db = new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"));
        // These rows bypass the managers, so only a load from the database can find them.
        db.update("INSERT INTO SKF_PARAMETER (JOB_GROUP_XD, KEY, VALUE) VALUES ('J21', 'deleted', '1')");
        db.update("INSERT INTO SKF_LOCALE_PARAMETER (KEY, LOCALE_XD, VALUE) VALUES ('J22.deleted', 'en_US', '1')");
        ICacheManager caches = (ICacheManager) ComponentRegistry.lookup(ServiceConstants.CACHE);
        ISqlManager sql = (ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER);
        CachedParamManager params = new CachedParamManager();
        // Separate cache names keep these managers apart from the registry's own parameter caches.
        params.setCacheName("J21.preload");
        CachedLocaleParamManager localeParams = new CachedLocaleParamManager();
        localeParams.setCacheName("J22.preload");
        params.setCacheManager(caches);
        localeParams.setCacheManager(caches);
        params.setSqlManager(sql);
        localeParams.setSqlManager(sql);
        // With preload, init loads every row at start, so the rows inserted above are found by
        // contains.
        params.setPreload(true);
        localeParams.setPreload(true);
        params.init();
        localeParams.init();
        assertTrue(params.contains("J21", "deleted") && localeParams.contains("J22.deleted", Locale.US));

        // The rows are deleted behind the managers' backs, so the refresh must replace the cached
        // rows, not only add new ones, for contains to turn false.
        db.update("DELETE FROM SKF_PARAMETER WHERE JOB_GROUP_XD = 'J21'");
        db.update("DELETE FROM SKF_LOCALE_PARAMETER WHERE KEY = 'J22.deleted'");
        params.refresh();
        localeParams.refresh();
        assertFalse(params.contains("J21", "deleted"));
        assertFalse(localeParams.contains("J22.deleted", Locale.US));
    }

    @Test
    public void readsLocaleParameters() {
        ILocaleParamManager params = (ILocaleParamManager) ComponentRegistry.lookup(ServiceConstants.LOCALE_PARAM);
        assertEquals("MM/dd/yyyy", params.getParam("format.date", Locale.US));
        // The same key gives a different format for each locale.
        assertEquals("yyyy-MM-dd", params.getParam("format.date", Locale.KOREA));
        assertTrue(params.contains("format.time", Locale.KOREA));
        // The key exists for Korea but not for France, and contains is answered per locale.
        assertFalse(params.contains("format.time", Locale.FRANCE));
        // An unknown key answers null rather than throwing.
        assertNull(params.getParam("J22", Locale.US));
    }

    @Test
    public void readsWasInstances() {
        IWasInstanceManager was = (IWasInstanceManager) ComponentRegistry.lookup(ServiceConstants.WAS_INSTANCE);
        assertEquals(2, was.getAllWasInstances().size());
        assertEquals("8081", was.getWasInstance("was2").getServerPortNo());
        // was1's substitute is was2, the other seed instance.
        assertEquals("was2", was.getWasInstance("was1").getSubstituteInstanceId());
        assertNull(was.getWasInstance("J24"));
    }
}

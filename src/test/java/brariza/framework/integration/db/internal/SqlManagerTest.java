/*
 * Builds an XmlSqlManager and a PojoSqlManager the way the Spring file does, and runs each test on
 * both. The Pojo manager gets a JDBC transaction manager over a JNDI data source. Before building
 * them, setUp registers a TxSqllLog subclass that records each logged SQL text. afterClass
 * registers the shipped log again. After each test, rows with ids starting with "TEST." are
 * deleted, so no test depends on another's rows.
 */
package brariza.framework.integration.db.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibatis.sqlmap.engine.impl.SqlMapSessionImpl;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ITxSqlLog;
import brariza.framework.core.log.impl.TxSqllLog;
import brariza.framework.integration.db.DsFactory;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.TxManagerFactory;
import brariza.framework.integration.ibatis.NcSqlMapClientImpl;
import brariza.framework.integration.ibatis.NcSqlMapSessionImpl;

/**
 * The standalone SQL managers (J12), XmlSqlManager and PojoSqlManager made as the Spring file makes
 * them, on the shipped database through the test statements of sql/test/label.xml.
 */
public class SqlManagerTest {

    private static final String CONFIG = "sql/test/sqlMapConfig.xml";
    private static final String FWK_DS = "java:comp/env/jdbc/brariza";
    private static final String BIZ_DS = "java:comp/env/jdbc/brarizaDs";

    /** The SQL texts that reached the SQL log. */
    private static final List<String> sqlLog = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Kept so that restoreSqlLog can register the original log again.
     */
    private static ITxSqlLog shippedSqlLog;
    private static AbsSqlManager xml;
    private static AbsSqlManager pojo;

    @BeforeClass
    public static void setUp() {
        // The database must be ready before the managers' init runs.
        TestEnv.database();
        shippedSqlLog = AuditManager.getTxSqlLog();
        AuditManager.register(new TxSqllLog() {
            public void log(String requestId, String startDatetime, String endDatetime, String sqlInfo) {
                // Whitespace runs collapse to single spaces, so "SELECT NAME\n  FROM" becomes
                // "SELECT NAME FROM" and matches the one-line strings asserted later.
                sqlLog.add(sqlInfo.trim().replaceAll("\\s+", " "));
                // Normal logging still takes place.
                super.log(requestId, startDatetime, endDatetime, sqlInfo);
            }
        });
        xml = xmlSqlManager(CONFIG);
        pojo = pojoSqlManager(CONFIG);
    }

    @AfterClass
    public static void restoreSqlLog() {
        AuditManager.register(shippedSqlLog);
    }

    @After
    public void deleteTestRows() {
        // Removes every TEST.% row through the Pojo manager, even after a failed test.
        pojo.delete("test.label.deleteLabels", "TEST.%");
    }

    @Test
    public void queriesForObjectListMapAndRecordSet() {
        for (ISqlManager m : new ISqlManager[] {xml, pojo}) {
            m.insert("test.label.insertLabel", label("TEST.1", "One"));
            m.insert("test.label.insertLabel", label("TEST.2", "Two"));

            assertEquals("One", m.queryForObject("test.label.getName", "TEST.1"));
            List list = m.queryForList("test.label.getLabels", "TEST.%");
            assertEquals(2, list.size());
            // Index 1 holds TEST.2, following the order returned by getLabels.
            assertEquals("TEST.2", ((Map) list.get(1)).get("ID"));
            // Builds a map keyed by the ID column with NAME as the value.
            assertEquals("Two", m.queryForMap("test.label.getLabels", "TEST.%", "ID", "NAME").get("TEST.2"));
            IRecordSet rs = m.queryForRecordSet("test.label.getLabels", "TEST.%");
            assertEquals(2, rs.getRecordCount());
            assertEquals("TEST.1", rs.getRecord(0).get("ID"));
            assertEquals("Two", rs.getRecord(1).get("NAME"));

            m.delete("test.label.deleteLabels", "TEST.%");
        }
    }

    @Test
    public void insertsUpdatesAndDeletes() {
        for (ISqlManager m : new ISqlManager[] {xml, pojo}) {
            m.insert("test.label.insertLabel", label("TEST.1", "One"));
            // update and delete return the number of rows affected, 1 each here.
            assertEquals(1, m.update("test.label.updateName", label("TEST.1", "Uno")));
            assertEquals("Uno", m.queryForObject("test.label.getName", "TEST.1"));
            assertEquals(1, m.delete("test.label.deleteLabels", "TEST.%"));
            assertNull(m.queryForObject("test.label.getName", "TEST.1"));
        }
    }

    @Test
    public void runsABatchAndCommitsOrRollsBackTransactions() {
        for (ISqlManager m : new ISqlManager[] {xml, pojo}) {
            // The batch runs inside an explicit session, and its three inserts are committed
            // together.
            m.startSession();
            m.beginBatch();
            for (int i = 1; i <= 3; i++)
                m.insert("test.label.insertLabel", label("TEST.B" + i, "Batch " + i));
            m.endBatch();
            m.commit();
            m.endSession();
            assertEquals(3, m.queryForList("test.label.getLabels", "TEST.B%").size());

            m.startSession();
            m.insert("test.label.insertLabel", label("TEST.C", "Committed"));
            m.commit();
            m.endSession();
            m.startSession();
            m.insert("test.label.insertLabel", label("TEST.R", "Rolled back"));
            // The session ends without commit, so the row for TEST.R is discarded, as the
            // assertion below expects.
            m.endSession();
            assertEquals("Committed", m.queryForObject("test.label.getName", "TEST.C"));
            assertNull(m.queryForObject("test.label.getName", "TEST.R"));

            m.delete("test.label.deleteLabels", "TEST.%");
        }
    }

    @Test
    public void logsTheSqlWithItsBoundValues() {
        // Cleared so that only this test's statements are in the list.
        sqlLog.clear();
        pojo.insert("test.label.insertLabel", label("TEST.L", "Logged"));
        xml.queryForObject("test.label.getName", "TEST.L");

        // The bound values appear inline in place of the parameters, and the ko_KR locale comes
        // from label().
        assertTrue(sqlLog.toString(), sqlLog.contains(
                "INSERT INTO SKF_LABEL (ID, LOCALE_XD, NAME) VALUES ('TEST.L', 'ko_KR', 'Logged')"));
        assertTrue(sqlLog.toString(), sqlLog.contains(
                "SELECT NAME FROM SKF_LABEL WHERE ID = 'TEST.L' AND LOCALE_XD = 'ko_KR'"));
    }

    /**
     * Clones of one manager, each bound to a different data source, hold separate sessions that
     * carry the request id of the OnlineContext.
     */
    @Test
    public void clonesPerDataSourceHoldTheirOwnSessionsWithTheRequestId() throws Exception {
        TransactionManager fwkTm = txManager(FWK_DS);
        TransactionManager bizTm = txManager(BIZ_DS);
        AbsSqlManager fwk = pojo.getClone(fwkTm);
        AbsSqlManager biz = pojo.getClone(bizTm);
        OnlineContext oc = new OnlineContext();
        oc.setTransaction(new Transaction("REQ-J12", "J12", false, new Date()));

        // Sessions are nested and ended in reverse order in the finally blocks, so both stay open
        // during the checks.
        fwk.startSession(oc);
        try {
            biz.startSession(oc);
            try {
                assertSame(fwkTm.getDataSource(), fwk.getDataSource());
                assertSame(bizTm.getDataSource(), biz.getDataSource());
                assertEquals("REQ-J12", requestIdOfSession(fwk));
                assertEquals("REQ-J12", requestIdOfSession(biz));
                // The REQUEST_ID label has 2 rows on each data source.
                assertEquals(2, fwk.queryForList("test.label.getLabels", "REQUEST_ID").size());
                assertEquals(2, biz.queryForList("test.label.getLabels", "REQUEST_ID").size());
            } finally {
                biz.endSession();
            }
        } finally {
            fwk.endSession();
        }
    }

    @Test
    public void runsTheShippedConfiguration() {
        // The shipped configuration's label statement must return the 2 REQUEST_ID rows through
        // both manager kinds.
        assertEquals(2, xmlSqlManager("sql/sqlMapConfig.xml").queryForList("core.label.getLabelBundleById", "REQUEST_ID").size());
        assertEquals(2, pojoSqlManager("sql/sqlMapConfig.xml").queryForList("core.label.getLabelBundleById", "REQUEST_ID").size());
    }

    private static AbsSqlManager xmlSqlManager(String config) {
        XmlSqlManager m = new XmlSqlManager();
        m.setConfigFile(config);
        m.init();
        return m;
    }

    private static AbsSqlManager pojoSqlManager(String config) {
        PojoSqlManager m = new PojoSqlManager();
        m.setConfigFile(config);
        // Unlike the XML manager, the Pojo manager needs its transaction manager set before init.
        m.setTxManager(txManager(FWK_DS));
        m.init();
        return m;
    }

    private static TransactionManager txManager(String jndiName) {
        DsFactory dsFactory = new DsFactory();
        // Looks the data source up in JNDI and wraps it in a JDBC transaction manager.
        dsFactory.setType("JNDI");
        TxManagerFactory txFactory = new TxManagerFactory();
        txFactory.setTransactionType("JDBC");
        return txFactory.getTxManager(dsFactory.getDataSource(jndiName));
    }

    private static Map label(String id, String name) {
        Map label = new HashMap();
        label.put("ID", id);
        // The fixed ko_KR locale is the one in the logged SQL asserted above.
        label.put("LOCALE_XD", "ko_KR");
        label.put("NAME", name);
        return label;
    }

    /** The request id in the per-thread iBatis session of the manager's client. */
    private static Object requestIdOfSession(AbsSqlManager m) throws Exception {
        // The per-thread session is reached through a private method, and its scope through a
        // private field of the iBatis session class.
        Method local = NcSqlMapClientImpl.class.getDeclaredMethod("getLocalSqlMapSession");
        local.setAccessible(true);
        Object session = local.invoke(m.getSqlMap());
        assertTrue(session instanceof NcSqlMapSessionImpl);
        Field scope = SqlMapSessionImpl.class.getDeclaredField("session");
        scope.setAccessible(true);
        return ((SessionScope) scope.get(session)).getAttribute(ISqlManager.REQUEST_ID_KEY);
    }
}

/*
 * Installs the test component files into the framework home, starts the framework, and makes
 * J11Unit through an AbsBizSlsBean, as the container's bean would. An audit log registered at the
 * start collects each logged SQL line into sqlLog, which the first test searches. The tests cover
 * a batch insert in one session and its rollback on a duplicate, the reload of an edited xsql
 * file, concurrent lookup of a component's SqlManager, and a watcher whose observer registers
 * another resource. unit, oc and sqlLog are static and shared by all tests, and the rows the tests
 * write stay until the class cleanup deletes them.
 */
package brariza.framework.core.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.cache.internal.SingleTimedResource;
import brariza.framework.core.cache.internal.TimedResourceWatcher;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.RuntimeContext;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.impl.TxSqllLog;
import brariza.framework.core.parameter.IBizParamManager;
import brariza.framework.integration.db.DuplicationException;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.internal.SqlManagerFactory;

/**
 * J11 and J13: a unit of the test component test.J11Bean, whose .component and .xsql (under
 * src/test/resources/home) are put into the framework home before the start.
 */
public class AbsBizUnitTest {

    /**
     * BRARIZA_HOME must be set: new File(null) throws a NullPointerException when the class loads.
     */
    private static final File HOME = new File(System.getProperty("BRARIZA_HOME"));
    /**
     * The installed copy, not the one under src/test/resources, so the edit made by a test is
     * undone by the next install.
     */
    private static final File XSQL = new File(HOME, "env/xsql/test.J11Bean.jar/brariza/framework/core/biz/db/J11.xsql");

    /** Request id, SQL id and SQL text of each line of the transaction SQL log. */
    private static final List<String> sqlLog = Collections.synchronizedList(new ArrayList<String>());
    private static J11Unit unit;
    private static IOnlineContext oc;

    /** The unit, as a framework user writes one. */
    public static class J11Unit extends AbsBizUnit {

        /** Saves the labels as one batch in one transaction. */
        public void save(List labels, IOnlineContext oc) {
            // The session has to be open before getSqlManager; endSession runs in the finally, so
            // it also ends when an insert throws.
            startSession();
            try {
                ISqlManager sm = getSqlManager();
                sm.beginBatch();
                for (Iterator i = labels.iterator(); i.hasNext();)
                    insert("J11.insertLabel", i.next(), oc);
                // Commit is reached only when the whole batch went through; a failing insert skips
                // it.
                sm.endBatch();
                sm.commit();
            } finally {
                endSession();
            }
        }

        public IRecordSet find(String idPattern, IOnlineContext oc) {
            // The pattern goes in under the key id; the SQL log shows it inlined as LIKE 'J11.%'.
            return queryForRecordSet("J11.getLabels", Collections.singletonMap("id", idPattern), oc);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Must come before the start, so the framework finds the test component.
        TestEnv.installTestComponents();
        TestEnv.start();
        AuditManager.register(new TxSqllLog() {
            public void log(String requestId, String start, String end, String componentId, String bizUnitId,
                    String methodId, String sqlId, String sqlInfo) {
                // Whitespace is collapsed so the contains check can compare against a one-line
                // string.
                sqlLog.add(requestId + " " + sqlId + " " + sqlInfo.trim().replaceAll("\\s+", " "));
            }
        });
        ((IBizParamManager) ComponentRegistry.lookup(ServiceConstants.PARAMETER))
                .setParam("SKF900204", "log.bizsql#J11Bean#save", "1", "log.bizsql", "J11");
        // the unit is made by the session bean's provider, as the container's bean does it
        AbsBizSlsBean bean = new AbsBizSlsBean() {
            // Names the component whose installed .component and .xsql files are used.
            public String getFqId() {
                return "test.J11Bean";
            }
        };
        // ejbCreate has to run before lookupBizUnit.
        bean.ejbCreate();
        unit = (J11Unit) bean.lookupBizUnit(J11Unit.class);
        // REQ-J11 is the request id that begins each line collected into sqlLog.
        oc = new OnlineContext(new Transaction("REQ-J11", "J11TX01", false, new Date()), null,
                new RuntimeContext("J11Bean", "save"), null, null);
    }

    @AfterClass
    public static void removeComponent() {
        // Deletes the saved rows, so the inserts of a later run do not clash; it runs before the
        // files are removed because it uses their statement.
        unit.delete("J11.deleteLabels", "J11.%");
        TestEnv.removeTestComponents();
    }

    @Test
    public void savesInABatchAndTransactionAndReadsARecordSetWithTheSqlLogged() {
        unit.save(Arrays.asList(label("J11.1", "One"), label("J11.2", "Two")), oc);
        IRecordSet rs = unit.find("J11.%", oc);

        assertEquals(2, rs.getRecordCount());
        // Two rows come back ordered by ID, as the logged SQL shows, so record 1 (the second) is
        // J11.2.
        assertEquals("J11.2", rs.getRecord(1).get("ID"));
        assertEquals("Two", rs.getRecord(1).get("NAME"));
        assertTrue(sqlLog.toString(), sqlLog.contains(
                "REQ-J11 J11.getLabels SELECT ID, NAME FROM SKF_LABEL WHERE ID LIKE 'J11.%' ORDER BY ID"));

        try {
            // J11.3 is new, J11.1 is a duplicate; the count staying 2 shows that J11.3 was not
            // kept either.
            unit.save(Arrays.asList(label("J11.3", "Three"), label("J11.1", "Again")), oc);
            fail();
        } catch (DataException e) {
            assertEquals(2, unit.find("J11.%", oc).getRecordCount());
        }
        try {
            // Without a context the duplicate surfaces as the narrower DuplicationException.
            unit.insert("J11.insertLabel", label("J11.1", "Again"));
            fail();
        } catch (DuplicationException e) {
        }
    }

    @Test(timeout = 60000)
    public void runsTheStatementOfAnEditedXsqlFile() throws Exception {
        assertEquals("Request ID", unit.queryForObject("J11.getName", "REQUEST_ID"));
        String xsql = new String(Files.readAllBytes(XSQL.toPath()), "UTF-8");
        // Swaps the selected column, so J11.getName returns "Req. ID" instead of "Request ID" once
        // the file is reloaded.
        Files.write(XSQL.toPath(), xsql.replace("SELECT NAME", "SELECT SHORT_NAME1").getBytes("UTF-8"));
        // The watcher compares against the times of its first look, which may come after the
        // write: the time moves on until the new statement runs.
        for (long time = XSQL.lastModified(); !"Req. ID".equals(unit.queryForObject("J11.getName", "REQUEST_ID"));) {
            // Each pass moves the time one second further; the test timeout ends the loop if the
            // new statement never runs.
            XSQL.setLastModified(time += 1000);
            Thread.sleep(500);
        }
    }

    @Test
    public void threadsAskingAtOnceForTheComponentsSqlManagerGetTheSameOne() throws Exception {
        final SqlManagerFactory factory = (SqlManagerFactory) ComponentRegistry.lookup(ServiceConstants.SQLMANAGER_FACTORY);
        // drops the managers made so far, so the threads find none for the component
        factory.refresh();
        // The barrier of eight matches the eight pool threads; with fewer threads it would never
        // trip and the test would hang.
        final CyclicBarrier together = new CyclicBarrier(8);
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<ISqlManager>> managers = new ArrayList<Future<ISqlManager>>();
        for (int i = 0; i < 8; i++)
            managers.add(threads.submit(() -> {
                together.await();
                // The eight threads ask at the same moment for the one component and data source.
                return factory.getSqlManager("test.J11Bean", "DefaultDs");
            }));
        for (Future<ISqlManager> manager : managers)
            assertSame(managers.get(0).get(), manager.get());
        threads.shutdown();
    }

    @Test(timeout = 20000)
    public void theWatcherGoesOnAfterAnObserverRegistersAnotherWhileItLooks() throws Exception {
        File first = File.createTempFile("j13", ".xsql");
        File second = File.createTempFile("j13", ".xsql");
        ITimedResource firstResource = new SingleTimedResource(first.getPath());
        ITimedResource secondResource = new SingleTimedResource(second.getPath());
        // Both files are moved a second ahead after their resources were made.
        first.setLastModified(first.lastModified() + 1000);
        second.setLastModified(second.lastModified() + 1000);
        CountDownLatch seen = new CountDownLatch(1);
        TimedResourceWatcher watcher = new TimedResourceWatcher();
        watcher.setInterval(100);
        watcher.setDelay(100);
        // A 100 ms interval and delay keep the wait short; init starts the watching.
        watcher.init();
        try {
            // the first file's observer watches a second file, as a new component's files are watched
            watcher.register(resource -> watcher.register(r -> seen.countDown(), secondResource), firstResource);
            seen.await();
        } finally {
            // In the finally, so the watcher stops and the temp files go even when the wait fails.
            watcher.destroy();
            first.delete();
            second.delete();
        }
    }

    /**
     * Column names as keys, the form the insert statement takes its parameters in.
     */
    private static Map label(String id, String name) {
        Map label = new HashMap();
        label.put("ID", id);
        label.put("LOCALE_XD", "en_US");
        label.put("NAME", name);
        return label;
    }
}

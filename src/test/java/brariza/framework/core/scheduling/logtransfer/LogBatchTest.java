/*
 * Writes an entry to each of the four audit logs and runs the four transfer batches, which load
 * the lines into their tables. Rows are counted by a key column that starts with a marker unique
 * to each run. In the first test, entries are written both before and after the log files roll
 * over, and a second transfer after new writes must add only the new lines. In the second test, a
 * system log record is written to the current file in two parts, and it must be loaded once,
 * whole, after its second part arrives.
 */
package brariza.framework.core.scheduling.logtransfer;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.AccessLogStatus;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.AuditManagerTest;
import brariza.framework.core.log.impl.IncrementalRollingAppender;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * J33: the access, system, transaction and SQL logs rolled by IncrementalRollingAppender are loaded
 * into the database by their transfer batches, each line once.
 */
public class LogBatchTest {

    /**
     * Each row holds the logger name, its appender name, the target table and the column that
     * holds the id written by write.
     */
    private static final String[][] LOGS = {
        {"__accesslog", "ACCESS_LOG", "SKF_LOGIN_LOG", "LOGIN_ID"},
        {"__systemlog", "SYSTEM_LOG", "SKF_SYSTEM_LOG", "SERVICE_ID"},
        {"__txlog", "TX_LOG", "SKF_ONLINE_TX_LOG", "REQUEST_ID"},
        {"__txsqllog", "TXSQL_LOG", "SKF_SQL_LOG", "REQUEST_ID"}};

    /**
     * Uses the same id as the login, service and request id, so each log's row can be found by it.
     */
    private void write(String id) {
        OnlineContext oc = AuditManagerTest.context(id, id);
        AuditManager.getAccessLog().log(new AccessLogStatus(AccessLogStatus.LOGIN), oc);
        AuditManager.getSystemLog().error(id, getClass(), "failed", new IllegalStateException());
        AuditManager.getTransactionLog().log(oc, null, null);
        AuditManager.getTxSqlLog().log(id, "20240101000000", "20240101000001", "SELECT 1");
    }

    /**
     * New batch instances are made on every call, and the four run in order, each with the XML SQL
     * manager.
     */
    private void transfer() {
        AbsLogBatch[] batches = {new AccessLogBatch(), new SystemLogBatch(), new TransactionLogBatch(), new SqlLogBatch()};
        for (int i = 0; i < batches.length; i++) {
            batches[i].setSqlManager((ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER));
            batches[i].execute();
        }
    }

    private void assertRows(JdbcTemplate db, String mark, int rows) {
        for (int i = 0; i < LOGS.length; i++)
            assertEquals(LOGS[i][2], Integer.valueOf(rows), db.queryForObject(
                    "SELECT COUNT(*) FROM " + LOGS[i][2] + " WHERE " + LOGS[i][3] + " LIKE ?", Integer.class, mark + "%"));
    }

    @Test
    public void rolledFilesAreLoadedAndASecondRunLoadsOnlyNewLines() throws Exception {
        TestEnv.start();
        JdbcTemplate db = new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"));
        // The nanoTime marker keeps rows from earlier runs out of the counts.
        String m = "J33-" + System.nanoTime();
        write(m + "-1");
        for (int i = 0; i < LOGS.length; i++)
            ((IncrementalRollingAppender) Logger.getLogger(LOGS[i][0]).getAppender(LOGS[i][1])).rollOver();
        write(m + "-2");
        transfer();
        assertRows(db, m, 2);

        write(m + "-3");
        transfer();
        // Three rows rather than five: the second run loads only the -3 lines and skips the ones
        // already loaded.
        assertRows(db, m, 3);
        assertEquals("01", db.queryForObject("SELECT LOG_TYPE_XD FROM SKF_LOGIN_LOG WHERE LOGIN_ID = ?", String.class, m + "-1"));
        assertEquals("99", db.queryForObject("SELECT SERVICE_TYPE_XD FROM SKF_SYSTEM_LOG WHERE SERVICE_ID = ?", String.class, m + "-2"));
        assertEquals("SELECT 1", db.queryForObject("SELECT SQL_INFO FROM SKF_SQL_LOG WHERE REQUEST_ID = ?", String.class, m + "-3"));
        assertEquals(m + "-3", db.queryForObject("SELECT REQUEST_USER_ID FROM SKF_ONLINE_TX_LOG WHERE REQUEST_ID = ?", String.class, m + "-3"));
    }

    @Test
    public void aRecordUnfinishedAtTheEndOfTheCurrentLogIsLoadedWholeOnceItEnds() throws Exception {
        TestEnv.start();
        JdbcTemplate db = new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"));
        String m = "J33-" + System.nanoTime();
        Path log = Paths.get(BaseUtils.getFwkHome(), "log", "system.log");
        // The record's last field is left without its closing "]", so it is unfinished at the end
        // of the file when the first transfer runs.
        Files.write(log, ("![2024-01-01 00:00:00,000]_[was1]_[99]_[" + m + "]_[" + getClass().getName() + "]_[failed\n").getBytes("MS949"),
                StandardOpenOption.APPEND);
        transfer();
        // Closes the record, and the next transfer loads it.
        Files.write(log, "java.lang.IllegalStateException]\n".getBytes("MS949"), StandardOpenOption.APPEND);
        transfer();
        // The loaded data joins both parts with the newline between them, in one row.
        assertEquals("failed\njava.lang.IllegalStateException",
                db.queryForObject("SELECT LOG_DATA FROM SKF_SYSTEM_LOG WHERE SERVICE_ID = ?", String.class, m));
    }
}

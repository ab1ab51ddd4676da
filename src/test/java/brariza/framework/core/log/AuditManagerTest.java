/*
 * Writes one line through each audit log of AuditManager and looks for it in that log's own file
 * under BRARIZA_HOME/log. It also checks that getLog gives null while no logs are registered, and
 * that a FlowHistory drops its oldest unit past 32. Each line carries a mark made from
 * System.nanoTime so it can be told apart from lines of earlier runs. The expected lines show
 * instance id was1, fields joined by "]_[", and a "!" plus a bracketed timestamp before each line.
 */
package brariza.framework.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.data.Channel;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.RuntimeContext;
import brariza.framework.core.data.Terminal;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.data.user.UserInfo;
import brariza.framework.core.log.impl.FlowHistory;
import brariza.framework.core.log.impl.FlowHistoryLocation;
import brariza.framework.core.scheduling.ISchedulingLog;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;

/**
 * J32: every audit log of AuditManager writes its line in its own file under BRARIZA_HOME/log.
 */
public class AuditManagerTest {

    @BeforeClass
    public static void start() {
        TestEnv.start();
    }

    /** A context of the request id mark and the user loginId. */
    public static OnlineContext context(String mark, String loginId) {
        UserInfo user = new UserInfo();
        user.setLoginId(loginId);
        user.setIp("10.0.0.1");
        user.setLocale(Locale.US);
        return new OnlineContext(new Transaction(mark, "SKFEXAM001", false, new Date()), user,
                new RuntimeContext("ExampleSlsBean", "echo"), new Channel("01", "SYS", 4, 0), new Terminal("PC01", "B001", 11));
    }

    static String text(String file) throws Exception {
        // The log files are decoded as MS949.
        return new String(Files.readAllBytes(new File(BaseUtils.getFwkHome() + "/log/" + file).toPath()), "MS949");
    }

    static void assertLine(String file, String line) throws Exception {
        // (?sm) lets .* cross lines and makes ^ and $ match at each line, and \Q...\E quotes the
        // expected text so its brackets are literal. Before the text, a line needs "!", a
        // bracketed 23-character run of digits, hyphens, spaces, colons and commas, and "_".
        assertTrue(file + " lacks " + line, text(file).matches("(?sm).*^!\\[[-0-9 :,]{23}\\]_\\Q" + line + "\\E$.*"));
    }

    @Test
    public void eachLogWritesItsLineInItsFile() throws Exception {
        // m is both the request id and the login id, so some lines carry it twice.
        String m = "J32-" + System.nanoTime();
        OnlineContext oc = context(m, m);
        AuditManager.getErrorLog().log(oc, "SFKS4002", new String[] {"ds1"}, new ErrorLogCategory(ErrorLogCategory.APP), "p1");
        AuditManager.getSystemLog().log(m, "01", getClass(), "started");
        AuditManager.getSqlLog().log(m, "DefaultDs", "SELECT 1");
        AuditManager.getTxSqlLog().log(m, "20240101000000", "20240101000001", "SELECT 2");
        AuditManager.getAccessLog().log(new AccessLogStatus(AccessLogStatus.LOGOUT), oc);
        AuditManager.getTransactionLog().log(oc, null, null);
        AuditManager.getChannelTransactionLog().responseLog(oc, "response");
        Date done = new Date();
        // done is kept so the expected time text can be formed with DateUtils.getDefaultDateTime.
        AuditManager.getAsyncLog().completeAsync(null, null, oc, done);
        AuditManager.getPerformanceLog().log("tester", m, new PerformanceLogCategory(PerformanceLogCategory.SQL), "k", 7);
        ((ISchedulingLog) AuditManager.getLog(ISchedulingLog.class)).log(m, "run");

        // The message text is filled with ds1 in US English, and the last field is empty.
        assertLine("error.log", "[SKFEXAM001]_[" + m + "]_[SFKS4002]_[" + new ErrorLogCategory(1) + "]_[p1]_[No transaction manager could be made for data source ds1.]_[]");
        assertLine("system.log", "[was1]_[01]_[" + m + "]_[" + getClass().getName() + "]_[started]");
        assertLine("sql.log", "[" + m + "]_[DefaultDs]_[SELECT 1]");
        // The four fields between the two times are written as N/A here.
        assertLine("txsql.log", "[was1]_[" + m + "]_[20240101000000]_[N/A]_[N/A]_[N/A]_[N/A]_[20240101000001]_[SELECT 2]");
        // Logout appears as the text of code 02 of group SKF1761, fetched through getCodeXd
        // instead of a literal.
        assertLine("accesslog.log", "[was1]_[" + m + "]_[" + BaseUtils.getCodeXd("SKF1761", "02") + "]_[B001]_[PC01]_[10.0.0.1]");
        // Only the middle of the transaction line is matched, because the fields before and after
        // it are not fixed by this test.
        assertTrue(text("transaction.log").contains("]_[was1]_[" + m + "]_[SYS]_[01]_[PC01]_[" + m + "]_[ExampleSlsBean]_[echo]_[SKFEXAM001]_["));
        assertLine("channeltx.log", "[SKFEXAM001]_[" + m + "]_[out]_[response]");
        assertLine("async.log", "[" + m + "]_[SKFEXAM001]_[responseFiredAtServer]_[" + BaseUtils.getCodeXd("SKF1701", "99") + "]_["
                + DateUtils.getDefaultDateTime(done) + "]_[" + m + "]");
        assertLine("performance.log", "[" + m + "]_[tester]_[" + new PerformanceLogCategory(4) + "]_[k]_[7]");
        assertLine("scheduling.log", "[" + m + "]_[run]");
    }

    @Test
    public void aLogLookedUpBeforeAnyRegistrationIsNull() {
        // logMap is a static field reached from the same package; finally puts it back so the
        // other tests still find their logs.
        Map registered = AuditManager.logMap;
        AuditManager.logMap = null;
        try {
            assertNull(AuditManager.getLog(ISchedulingLog.class));
        } finally {
            AuditManager.logMap = registered;
        }
    }

    @Test
    public void aFlowHistoryKeepsItsLatest32Units() {
        FlowHistory history = new FlowHistory();
        // Puts 33 units, select 0 to select 32; get gives [SQL:select 1], so select 0, the first
        // one put, is no longer held.
        for (int i = 0; i <= 32; i++)
            history.put(new FlowHistoryLocation(FlowHistoryLocation.SQL), "select " + i);
        assertEquals("[SQL:select 1]", history.get());
    }
}

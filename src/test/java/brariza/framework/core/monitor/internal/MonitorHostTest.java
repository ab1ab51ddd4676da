/*
 * Runs inside a host with a JMS server and checks what the fault alerter and the performance
 * monitor agent put on their queues. Each test first sets a sender going. It then calls receive,
 * which opens a fresh connection from the configured factory and queue names and polls until a
 * matching message arrives or 20 seconds pass. The fault test also checks that the alerter can
 * send again after destroy closes its connection. The statistics test checks that the message's
 * total time equals the sum of its per-transaction entries.
 */
package brariza.framework.core.monitor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestHost;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.monitor.FaultAlerterTester;
import brariza.framework.core.monitor.FaultMessage;
import brariza.framework.core.monitor.IPLogger;
import brariza.framework.core.monitor.PLogTester;
import brariza.framework.core.monitor.PMonitorMessage;
import brariza.framework.core.monitor.PStatsReportEntry;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.integration.db.ISqlManager;

/**
 * J38, J39 in the host: fault messages and performance statistics on their JMS queues, read by a
 * consumer of the tests.
 */
public class MonitorHostTest {

    /**
     * The host is started once for the class, and both tests use the components it registers.
     */
    @BeforeClass
    public static void start() {
        TestHost.start();
    }

    @Test
    public void theAlerterTesterSendsAFaultMessageStampedWithItsTimeAndAClosedConnectionIsReopened() throws Exception {
        FaultAlerter alerter = (FaultAlerter) ComponentRegistry.lookup("nc.monitor.IFaultAlerter");
        // Enabled first, because the tester's alert is what receive waits for.
        alerter.setEnabled(true);
        // Taken before the tester runs, so the message's timestamp must fall between this time and
        // the time after it is received.
        long before = System.currentTimeMillis();
        new FaultAlerterTester().init();
        FaultMessage message = (FaultMessage) receive("fault", null);
        assertEquals("PMonitorAgent", message.getFaultSourceObject());
        assertEquals("Communication with JMS failed", message.getFaultReason());
        assertEquals(FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH, message.getSeverityLevel());
        assertEquals("was1", message.getWasInstanceId());
        assertTrue(before <= message.getTimestamp() && message.getTimestamp() <= System.currentTimeMillis());

        // Closes the connection; the send that follows must open a new one. Its distinct detail
        // lets receive skip any fault that is still queued from before.
        alerter.destroy();
        alerter.sendMessage("JDBCMonitor", "Connection leak detected", 90, 80, 21, null, "after the close", null, null, null, null);
        assertEquals("after the close", ((FaultMessage) receive("fault", "after the close")).getMessageDetail());
    }

    @Test
    public void theAgentSendsTheTimesPLoggerRecordedFromPLogTester() throws Exception {
        ((IPLogger) ComponentRegistry.lookup("nc.monitor.IPLogger")).setEnabled(true);
        ((PMonitorAgent) ComponentRegistry.lookup("nc.monitor.IPMonitorAgent")).setInterval2Millis(1000);
        // Just before this, the logger was enabled and the agent's second interval set to one
        // second. The tester then runs with a single thread against the XML SQL manager, and the
        // agent times its transactions.
        PLogTester tester = new PLogTester();
        tester.setSqlManager((ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER));
        tester.setThreadCount(1);
        tester.init();
        // receive skips statistics messages that report no transaction, so this one has at least
        // one.
        PMonitorMessage message = (PMonitorMessage) receive("pmonitor", null);
        assertEquals("was1", message.getWasInstanceId());
        assertTrue(message.getStartTimeMillis() < message.getEndTimeMillis());
        // The per-entry times must add up to the message total, and sum also fails if an entry has
        // an id the tester does not use.
        assertEquals(message.getTxTimeSumMillis(), sum(message.getTxReportMap().values().iterator(), "SKFEXAM001 SKFEXAM002"));
        assertTrue(message.getSqlCount() > 0);
    }

    /** The total time of the entries, each of an id the tester picks from. */
    private static long sum(Iterator entries, String ids) {
        long sum = 0;
        while (entries.hasNext()) {
            PStatsReportEntry entry = (PStatsReportEntry) entries.next();
            // ids is split on spaces, so "SKFEXAM001 SKFEXAM002" gives exactly two allowed ids.
            assertTrue(entry.id, Arrays.asList(ids.split(" ")).contains(entry.id));
            // Only entries with at least one call must have a minimum no greater than the maximum.
            assertTrue(entry.totalCount == 0 || entry.minTime <= entry.maxTime);
            sum += entry.totalTime;
        }
        return sum;
    }

    /**
     * Reads the queue of the configuration keys prefix.jms.* until a message comes that is not
     * empty: a fault message with the given detail (null: any), a statistics message with a transaction.
     */
    private static Object receive(String prefix, String detail) throws Exception {
        IConfigurationManager config = (IConfigurationManager) ComponentRegistry.lookup(ServiceConstants.CONFIGURATION);
        InitialContext context = new InitialContext();
        // The JNDI names come from configuration keys built from the prefix; for example, "fault"
        // reads fault.jms.queueConnectionFactory and fault.jms.queue.jndi.
        QueueConnection connection = ((QueueConnectionFactory) context.lookup(config.getConfig(prefix + ".jms.queueConnectionFactory"))).createQueueConnection();
        try {
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueReceiver receiver = session.createReceiver((Queue) context.lookup(config.getConfig(prefix + ".jms.queue.jndi")));
            // A JMS connection delivers no messages until it is started, so without this every
            // receive would time out.
            connection.start();
            // Each receive waits at most one second and returns null on timeout, so the 20-second
            // deadline is checked at least once a second.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
                ObjectMessage message = (ObjectMessage) receiver.receive(1000);
                Object object = message == null ? null : message.getObject();
                // Any other message is consumed and dropped under auto-acknowledge: a fault with
                // another detail, a statistics message without transactions, or a null after a
                // timeout.
                if (object instanceof FaultMessage && (detail == null || detail.equals(((FaultMessage) object).getMessageDetail()))
                        || object instanceof PMonitorMessage && ((PMonitorMessage) object).getTxCount() > 0)
                    return object;
            }
            // Fails the test when no matching message arrives within the window.
            throw new AssertionError("no message on " + prefix);
        } finally {
            // Closes the connection even when the wait fails, so no consumer is left on the queue
            // for the next call.
            connection.close();
        }
    }
}

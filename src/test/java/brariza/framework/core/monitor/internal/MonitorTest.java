/*
 * Exercises the monitoring components in the plain test environment, with no JMS server. The tests
 * cover the monitor MBean's health results, the monitoring manager's WAS instance filter, and the
 * JDBC leak job on the fault scheduler. They also cover a health result from another
 * implementation, alerting when JMS is missing, and the stopping of the testers. Several tests put
 * a recording fault alerter in place through alerter and then poll its list, which is filled from
 * other threads. Tests that change shared settings, such as the filter, the enabled flag or the
 * agent intervals, set them back before they end.
 */
package brariza.framework.core.monitor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.ObjectName;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.monitor.FaultAlerterTester;
import brariza.framework.core.monitor.PLogTester;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.prototype.IHealthCheckResult;
import brariza.framework.core.prototype.IHealthCheckable;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * J35-J37: the health check in the monitor MBean, the WAS instances monitored, the JDBC leak job;
 * J38, J39 without a JMS server, and their testers stopped.
 */
public class MonitorTest {

    @Test
    public void theAgentPushesEveryServicesHealthToTheMonitorMBean() throws Exception {
        TestEnv.start();
        ObjectName name = new ObjectName(ServiceConstants.MONITOR_MBEAN_NAME);
        IHealthCheckResult[] results = new IHealthCheckResult[0];
        // The agent fills the attribute on its own thread, so it is read every 200 ms until it is
        // non-empty or 20 seconds have passed.
        for (long end = System.currentTimeMillis() + 20000; results.length == 0 && System.currentTimeMillis() < end; Thread.sleep(200))
            results = (IHealthCheckResult[]) ManagementFactory.getPlatformMBeanServer().getAttribute(name, "HealthCheckResult");
        // Maps each service id to its state; if an id appears twice, the later result wins.
        Map states = new HashMap();
        for (int i = 0; i < results.length; i++)
            states.put(results[i].getServiceId(), results[i].getHealthState());
        assertEquals(IHealthCheckResult.RUNNING, states.get(ServiceConstants.MONITOR_AGENT));
        assertEquals(IHealthCheckResult.RUNNING, states.get(ServiceConstants.CODE));
    }

    @Test
    public void monitorsTheWasInstancesOfTheDatabaseMatchingThePattern() {
        TestEnv.start();
        MonitoringManager manager = (MonitoringManager) ComponentRegistry.lookup(ServiceConstants.MONITOR);
        // With the filter the test starts with, both seed instances match, so there are two
        // results.
        manager.refresh();
        assertEquals(2, manager.getAllMonitoringResults().size());
        assertEquals("was1", manager.getMonitoringResult("was1").getWasInstanceId());
        // "*2" keeps was2 and drops was1, so the refresh leaves a single result.
        manager.setFilterExpression("*2");
        manager.refresh();
        assertNull(manager.getMonitoringResult("was1"));
        assertEquals("was2", manager.getMonitoringResult("was2").getWasInstanceId());
        assertEquals(1, manager.getAllMonitoringResults().size());
        // Puts back "**", which matched both instances, for the other tests.
        manager.setFilterExpression("**");
    }

    @Test
    public void theLeakJobOnTheSchedulersTimerAlertsWhenALeakCountRises() throws Exception {
        TestEnv.start();
        // Collects the detail of each alert, and the job's alert text is what the test compares.
        List alerts = alerter(false);
        // An alert is expected only when a count rises above the previous run's count: 0 to 2
        // alerts, 2 to 2 does not, 2 to 1 does not, and 1 to 3 alerts, giving two alerts.
        final int[] leaks = { 0, 2, 2, 1, 3 };
        // A Vector, because the job adds to it on the scheduler's thread while the test thread
        // reads its size.
        final List seen = new Vector();
        JDBCLeakMonitoringJob job = new JDBCLeakMonitoringJob();
        job.setWasInstanceManager((IWasInstanceManager) ComponentRegistry.lookup(ServiceConstants.WAS_INSTANCE));
        job.setVendorMonitor(new DummyVendorMonitor() {
            public List monitorLocalWasDataSource(WasInstance wasInstance) {
                // After the five scripted runs it returns an empty list, so later runs add nothing
                // and seen stays at five.
                if (seen.size() == leaks.length)
                    return new ArrayList();
                DataSourceMonitoringResult ds = new DataSourceMonitoringResult();
                ds.setName("jdbc/brariza");
                // The index is read before the add, so the nth run reports leaks[n].
                ds.setLeakedConnectionCount(leaks[seen.size()]);
                seen.add(wasInstance.getWasInstanceId());
                return Collections.singletonList(ds);
            }
        });
        // A short interval lets all five scripted runs happen within the five-second wait below.
        job.setInterval(20);
        FaultMonitoringJobScheduler scheduler = new FaultMonitoringJobScheduler();
        scheduler.setMonitoringJobs(Collections.singletonList(job));
        scheduler.init();
        for (long end = System.currentTimeMillis() + 5000; seen.size() < leaks.length && System.currentTimeMillis() < end;)
            Thread.sleep(20);
        // Stopped before the asserts, so no further run can change seen or the alerts.
        scheduler.destroy();
        assertEquals(Collections.nCopies(leaks.length, "was1"), seen);
        assertEquals("[(DataSource=jdbc/brariza),(Leak count=2), (DataSource=jdbc/brariza),(Leak count=3)]", alerts.toString());
    }

    @Test
    public void aHealthCheckResultOfAnotherImplementationIsPublished() {
        TestEnv.start();
        // The proxy answers every method with WARNNING, so getHealthState returns it whatever the
        // implementation.
        final IHealthCheckResult own = (IHealthCheckResult) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IHealthCheckResult.class}, (proxy, method, args) -> IHealthCheckResult.WARNNING);
        GenericApplicationContext context = new GenericApplicationContext();
        // The outer lambda is the bean supplier and the inner one is the IHealthCheckable, so the
        // context holds exactly one checkable, which returns own.
        context.registerBean("own", IHealthCheckable.class, () -> () -> own);
        context.refresh();
        MonitorAgent agent = new MonitorAgent();
        agent.setApplicationContext(context);
        // The agent takes its checkables from the given context; since only one is registered, its
        // result is at index 0, passed on unchanged.
        assertEquals(IHealthCheckResult.WARNNING, agent.monitorServices()[0].getHealthState());
    }

    @Test
    public void withoutAJmsServerAFaultIsOnlyLoggedAndTheStatisticsAgentGoesOnAlerting() throws Exception {
        TestEnv.start();
        FaultAlerter alerter = (FaultAlerter) ComponentRegistry.lookup("nc.monitor.IFaultAlerter");
        alerter.setEnabled(true);
        try {
            // No JMS server is reachable here, so the test expects this send to return without
            // throwing.
            alerter.sendMessage("JDBCMonitor", "Connection leak detected", 90, 80, 21, null, "no server", null, null, null, null);
        } finally {
            alerter.setEnabled(false);
        }

        // From here on the recording alerter keeps reasons, so the agent's failed sends show up as
        // text.
        List reasons = alerter(true);
        PMonitorAgent agent = (PMonitorAgent) ComponentRegistry.lookup("nc.monitor.IPMonitorAgent");
        // With intervals of 50 ms and 0, the agent tries to send often, and each failed send
        // should alert.
        agent.setInterval1Millis(50);
        agent.setInterval2Millis(0);
        try {
            for (long end = System.currentTimeMillis() + 10000; reasons.size() < 2 && System.currentTimeMillis() < end;)
                Thread.sleep(50);
        } finally {
            // Restores the intervals in a finally block, so a timeout does not leave the agent
            // running fast for the other tests.
            agent.setInterval1Millis(3000);
            agent.setInterval2Millis(30000);
        }
        // A copy, so that alerts the agent is still adding cannot change the list while it is
        // compared.
        List first = new ArrayList(reasons);
        // The cut is bounded by the size, so fewer than two reasons fails as an unequal list
        // rather than as an index error.
        assertEquals(Arrays.asList("Communication with JMS failed", "Communication with JMS failed"), first.subList(0, Math.min(2, first.size())));
    }

    @Test
    public void theTestersStopAtDestroyAndThePLogTesterKeepsItsLines() throws Exception {
        TestEnv.start();
        File file = new File(BaseUtils.getFwkHome() + "/log/plogtest.log");
        // The log file's length before the testers run; the PLogTester must append to it.
        long before = file.length();
        FaultAlerterTester alerterTester = new FaultAlerterTester();
        alerterTester.init();
        PLogTester pLogTester = new PLogTester();
        pLogTester.setSqlManager((ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER));
        pLogTester.setThreadCount(1);
        pLogTester.init();
        Thread.sleep(1000);
        alerterTester.destroy();
        pLogTester.destroy();
        // destroy lets the loops finish on their own threads, so the test waits up to five seconds
        // for them to end.
        for (long end = System.currentTimeMillis() + 5000; !testerThreads().isEmpty() && System.currentTimeMillis() < end;)
            Thread.sleep(50);
        // Compared as a string, so a failure names the threads still running.
        assertEquals("[]", testerThreads().toString());
        assertTrue(file.length() > before);
    }

    /** Puts a fault alerter in place that keeps each alert's reason (reasons true) or detail. */
    private static List alerter(final boolean reasons) {
        // A Vector, because the replaced alerter is called from scheduler and agent threads.
        final List alerts = new Vector();
        new FaultAlerter() {
            public void sendMessage(String object, String action, int impact, int severity, int delay, String messageId,
                    String detail, Throwable e, String reason, String recoveryDatetime, String comment) {
                // The flag picks which argument is kept: the reason when it is true, the detail
                // otherwise.
                alerts.add(reasons ? reason : detail);
            }
        }.init();
        return alerts;
    }

    /** The names of the live threads that run a tester's loop. */
    private static List testerThreads() {
        List names = new ArrayList();
        // Threads are recognised by their stack frames, not by their names, so a tester thread
        // matches whatever it is called.
        for (Iterator it = Thread.getAllStackTraces().entrySet().iterator(); it.hasNext();) {
            Map.Entry thread = (Map.Entry) it.next();
            String frames = Arrays.toString((StackTraceElement[]) thread.getValue());
            if (frames.contains("FaultAlerterTester.run") || frames.contains("PLogTesterThread.run"))
                names.add(((Thread) thread.getKey()).getName());
        }
        return names;
    }
}

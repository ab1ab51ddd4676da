package brariza.framework.core.monitor.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.ObjectName;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.prototype.IHealthCheckResult;

/**
 * J35-J37: the health check in the monitor MBean, the WAS instances monitored, the JDBC leak job.
 */
public class MonitorTest {

    @Test
    public void theAgentPushesEveryServicesHealthToTheMonitorMBean() throws Exception {
        TestEnv.start();
        ObjectName name = new ObjectName(ServiceConstants.MONITOR_MBEAN_NAME);
        IHealthCheckResult[] results = new IHealthCheckResult[0];
        for (long end = System.currentTimeMillis() + 20000; results.length == 0 && System.currentTimeMillis() < end; Thread.sleep(200))
            results = (IHealthCheckResult[]) ManagementFactory.getPlatformMBeanServer().getAttribute(name, "HealthCheckResult");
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
        manager.refresh();
        assertEquals(2, manager.getAllMonitoringResults().size());
        assertEquals("was1", manager.getMonitoringResult("was1").getWasInstanceId());
        manager.setFilterExpression("*2");
        manager.refresh();
        assertNull(manager.getMonitoringResult("was1"));
        assertEquals("was2", manager.getMonitoringResult("was2").getWasInstanceId());
        assertEquals(1, manager.getAllMonitoringResults().size());
        manager.setFilterExpression("**");
    }

    @Test
    public void theLeakJobOnTheSchedulersTimerAlertsWhenALeakCountRises() throws Exception {
        TestEnv.start();
        final List alerts = new Vector();
        new FaultAlerter() {
            public void sendMessage(String object, String action, int impact, int severity, int delay, String messageId,
                    String detail, Throwable e, String reason, String recoveryDatetime, String comment) {
                alerts.add(detail);
            }
        }.init();
        final int[] leaks = { 0, 2, 2, 1, 3 };
        final List seen = new Vector();
        JDBCLeakMonitoringJob job = new JDBCLeakMonitoringJob();
        job.setWasInstanceManager((IWasInstanceManager) ComponentRegistry.lookup(ServiceConstants.WAS_INSTANCE));
        job.setVendorMonitor(new DummyVendorMonitor() {
            public List monitorLocalWasDataSource(WasInstance wasInstance) {
                if (seen.size() == leaks.length)
                    return new ArrayList();
                DataSourceMonitoringResult ds = new DataSourceMonitoringResult();
                ds.setName("jdbc/brariza");
                ds.setLeakedConnectionCount(leaks[seen.size()]);
                seen.add(wasInstance.getWasInstanceId());
                return Collections.singletonList(ds);
            }
        });
        job.setInterval(20);
        FaultMonitoringJobScheduler scheduler = new FaultMonitoringJobScheduler();
        scheduler.setMonitoringJobs(Collections.singletonList(job));
        scheduler.init();
        for (long end = System.currentTimeMillis() + 5000; seen.size() < leaks.length && System.currentTimeMillis() < end;)
            Thread.sleep(20);
        scheduler.destroy();
        assertEquals(Collections.nCopies(leaks.length, "was1"), seen);
        assertEquals("[(DataSource=jdbc/brariza),(Leak count=2), (DataSource=jdbc/brariza),(Leak count=3)]", alerts.toString());
    }
}

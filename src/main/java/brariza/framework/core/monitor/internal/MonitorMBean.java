/*
 * Holds the latest health-check results set through JMX. The array starts empty, so a read before
 * the first push gets zero entries rather than null; the setter stores the given array reference.
 */
package brariza.framework.core.monitor.internal;

import brariza.framework.core.monitor.IMonitorMBean;
import brariza.framework.core.prototype.IHealthCheckResult;

public class MonitorMBean implements IMonitorMBean {
    private IHealthCheckResult[] results = new IHealthCheckResult[0];
    
    public MonitorMBean() {
    }

    public IHealthCheckResult[] getHealthCheckResult() {
        return results;
    }

    public void setHealthCheckResult(IHealthCheckResult[] results) {
        this.results = results;
    }
}

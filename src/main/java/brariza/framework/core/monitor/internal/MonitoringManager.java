/*
 * Periodically gathers resource-usage results for the WAS instances known to the instance manager
 * and keeps the latest result for each instance id. A Monitor timer task calls refresh every
 * interval milliseconds after an initial delay, and refresh rebuilds the whole map through
 * monitor(). monitor() asks the vendor monitor about each instance whose id matches
 * filterExpression. Single instances can be refreshed on demand by id, and data-source dumps go
 * straight to the vendor monitor. The instance manager and vendor monitor must be set before init.
 */
package brariza.framework.core.monitor.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import brariza.framework.core.monitor.IMonitoringManager;
import brariza.framework.core.monitor.IVendorMonitor;
import brariza.framework.core.monitor.IWasInstanceMonitoringResult;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.PatternPathMatcher;

/**
 * was 인스턴스의 리소스 사용 상태를 주기적으로 모니터링할 객체이다.
 */
public class MonitoringManager extends AbsFwkService implements IMonitoringManager {
    /**
     * Keyed by WAS instance id. A full refresh replaces this reference with a newly built map
     * instead of editing it in place, so a reader holding the old map still sees a complete
     * earlier round.
     */
    private Map monitoringResults = new HashMap();

    private IWasInstanceManager wasInstanceManager = null;
    private IVendorMonitor vendorMonitor = null;

    private long interval = 15000;
    private long delay = 15000;

    private Timer timer = null;

    private Map connectorCache = null;
    private boolean verbose = false;
    private String filterExpression = "**";
    private PatternPathMatcher wasIdMatcher = new PatternPathMatcher(".");

    public void setWasInstanceManager(IWasInstanceManager wasInstanceManager) {
        this.wasInstanceManager = wasInstanceManager;
    }

    public void setVendorMonitor(IVendorMonitor venderMonitor) {
        this.vendorMonitor = venderMonitor;
    }

    public void init() {
    	Monitor monitor = new Monitor(this, getServiceId());
        timer = new Timer();
        timer.schedule(monitor, delay, interval);

        super.init();
    }

    public void destroy() {
    	timer.cancel();
        super.destroy();
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
    
    public void setInterval(long interval) {
        this.interval = interval;
    }
    
    /**
     * Scans the values and compares each result's own instance id instead of looking up the key;
     * returns null when nothing matches.
     */
    public IWasInstanceMonitoringResult getMonitoringResult(String wasInstanceId) {
        for (Iterator it = monitoringResults.values().iterator(); it.hasNext();) {
            IWasInstanceMonitoringResult wasInstanceMonitoringResult = (IWasInstanceMonitoringResult) it.next();
            
            if (wasInstanceMonitoringResult.getWasInstanceId().equals(wasInstanceId))
                return wasInstanceMonitoringResult;
        }
        return null;
    }
    
    public Collection getAllMonitoringResults() {
        // Returns the live values view of whichever map is current at the time of the call; after
        // the next full refresh that view still belongs to the old map and no longer reflects new
        // rounds.
        return monitoringResults.values();
    }

    public void refresh() {
        monitor();
    }

    public void refresh(String key) {
        // Unlike a full refresh, this does not check filterExpression, so any id can be added; it
        // writes into the current map, and the next full refresh drops the entry again if the id
        // fails the filter.
        IWasInstanceMonitoringResult result = monitor(key);
        monitoringResults.put(key, result);
    }
    
    protected void monitor() {
        List wasInstanceList = wasInstanceManager.getAllWasInstances();
        Map newMonitoringResults = new HashMap(wasInstanceList.size());
        
        for (Iterator it = wasInstanceList.iterator(); it.hasNext();) {
            WasInstance wasInstance = (WasInstance) it.next();
            
            // Instances whose id fails the match are left out of the new map, so their earlier
            // results disappear after this round.
            if (!wasIdMatcher.match(filterExpression, wasInstance.getWasInstanceId()))
                continue;
            
            newMonitoringResults.put(wasInstance.getWasInstanceId(), monitor(wasInstance));
        }
        
        // Swapped in only after every instance has been monitored, so an exception from the vendor
        // monitor leaves the previous map in place.
        monitoringResults = newMonitoringResults;
    }

    protected IWasInstanceMonitoringResult monitor(String wasInstanceId) {
        WasInstance wasInstance = wasInstanceManager.getWasInstance(wasInstanceId);
        return monitor(wasInstance);
    }
    
    protected IWasInstanceMonitoringResult monitor(WasInstance wasInstance) {
        IWasInstanceMonitoringResult result = vendorMonitor.monitorWasInstance(connectorCache, wasInstance);

        // Each result is logged only when both the verbose flag and debug logging are on.
        if (verbose && log.isDebugEnabled()) {
            log.debug(result);
        }
        
        return result;
    }

    public String getDataSourceDump(String wasInstanceId, 
                                    String dataSourceName,
                                    String dumpName) {

        WasInstance wasInstance = wasInstanceManager.getWasInstance(wasInstanceId);
        return vendorMonitor.getDataSourceDump(wasInstance, dataSourceName, dumpName);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setFilterExpression(String nameFileter) {
        this.filterExpression = nameFileter;
    }

    private static class Monitor extends TimerTask {

        final MonitoringManager monitoringManager;
        
        private String serviceId = null;
        
        Monitor(MonitoringManager manager, String serviceId) {
            this.monitoringManager = manager;
            this.serviceId = serviceId;
        }

        /**
         * Catching Throwable means a failed refresh is logged and the Timer thread survives for
         * the next period.
         */
        public void run() {
            try {
                monitoringManager.refresh();
            } catch (Throwable t) {
                monitoringManager.log.error(serviceId, t);
            }
        }
    }
}

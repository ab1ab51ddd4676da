/*
 * Periodically collects a health result for every singleton bean in the Spring context and
 * publishes the array to a JMX MBean attribute. init starts a Timer whose MonitoringResultPusher
 * task first runs after delay milliseconds and then every interval milliseconds. Each run builds
 * the results in monitorServices and hands them to pushMonitoringResult, which sets the
 * HealthCheckResult attribute on the MBean named by mbeanName through the injected MBeanServer.
 * The server and application context must be in place before the first run, and destroy stops the
 * timer.
 */
package brariza.framework.core.monitor.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import brariza.framework.core.ServiceConstants;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.monitor.IMonitorAgent;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.prototype.HealthCheckResult;
import brariza.framework.core.prototype.IHealthCheckResult;
import brariza.framework.core.prototype.IHealthCheckable;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * healthcheck 상태를 주기적으로 check한다.
 */
public class MonitorAgent extends AbsFwkService implements IMonitorAgent, ApplicationContextAware {
    private MBeanServer server = null;
    private String mbeanName = ServiceConstants.MONITOR_MBEAN_NAME;
    /**
     * Attribute name written on the MBean; it lines up with the getHealthCheckResult and
     * setHealthCheckResult accessors of MonitorMBean.
     */
    private static String MBEAN_ATTIBUTE_NAME = "HealthCheckResult";
    private ApplicationContext applicationContext = null;
    /**
     * Both values are in milliseconds and are read only once, when init schedules the task, so
     * calling setInterval or setDelay later does not change a running timer.
     */
    private long interval = 15000;
    private long delay = 15000;
    private Timer timer = null;

    public MonitorAgent() {}

    public void init() {
    	MonitoringResultPusher monitor = new MonitoringResultPusher(this, getServiceId());
        // Timer.schedule with a period runs at a fixed delay: each run is timed from the actual
        // start of the one before, so a slow run pushes later runs back instead of bunching them
        // up.
        timer = new Timer();
        timer.schedule(monitor, delay, interval);

    	super.init();
    }

    public void destroy() {
    	// Cancelling discards the scheduled task, but a run already in progress is allowed to
    	// finish.
    	timer.cancel();
        super.destroy();
    }

    private void pushMonitoringResult(IHealthCheckResult[] results) {
        try {
            // A new ObjectName is built from mbeanName on every push, so a malformed name shows up
            // as an error on each run rather than once at startup.
            server.setAttribute(new ObjectName(mbeanName), new Attribute(MBEAN_ATTIBUTE_NAME,
                    monitorServices()));
        } catch (InstanceNotFoundException e) {
        	// Every JMX failure is rethrown as the same framework error, carrying the server's
        	// default domain, the MBean name and the attribute name; the timer task catches and
        	// logs it.
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (AttributeNotFoundException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (InvalidAttributeValueException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (MalformedObjectNameException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (MBeanException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (ReflectionException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        } catch (NullPointerException e) {
        	throw new FwkRuntimeException("SKFS1050", new String[] {server.getDefaultDomain(), mbeanName, MBEAN_ATTIBUTE_NAME}, e);
        }
    }

    public IHealthCheckResult[] monitorServices() { 
        List monitoringResults = new ArrayList();
        String[] serviceIds = applicationContext.getBeanDefinitionNames();

        for (int i = 0, length = serviceIds.length; i < length; i++) {
            // Only singleton definitions are visited, so prototype or otherwise scoped beans are
            // never created just to be checked; getBean may still instantiate a lazy singleton.
            if(applicationContext.isSingleton(serviceIds[i])) {
                Object service = applicationContext.getBean(serviceIds[i]);
                IHealthCheckResult result = null;
                // A bean that is not IHealthCheckable, or whose checkHealth returns null, falls
                // through to a default result with its bean name and code "01"; with three
                // singletons where one returns a result, one returns null and one is plain, the
                // array holds one real entry and two default ones.
                if(service instanceof IHealthCheckable) {
                    result = ((IHealthCheckable) service).checkHealth();
                    if(result != null) {
                        monitoringResults.add(result);
                        continue;
                    }
                }
                result = new HealthCheckResult(serviceIds[i], "01");
                monitoringResults.add(result);
            }
        }
        // The target array is IHealthCheckResult[], so any implementation that checkHealth returns fits.
        return (IHealthCheckResult[]) monitoringResults.toArray(new IHealthCheckResult[monitoringResults.size()]);
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void setServer(MBeanServer server) {
        this.server = server;
    }

    public void setMbeanName(String mbeanName) {
        this.mbeanName = mbeanName;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Static nested task that holds an explicit agent reference and reuses the agent's logger and
     * service id.
     */
    private static class MonitoringResultPusher extends TimerTask {

        final MonitorAgent monitorAgent;
        
        private String serviceId = null;
        
        MonitoringResultPusher(MonitorAgent agent, String serviceId)
        {
            this.monitorAgent = agent;
            this.serviceId = serviceId;
        }
        
        public void run() {
            try {
                monitorAgent.pushMonitoringResult(monitorAgent.monitorServices());
            } catch(Throwable t) {
                monitorAgent.log.error(serviceId, t);
            }
        }
    }
}

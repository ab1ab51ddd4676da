/*
 * Creates one Timer in init and schedules every job in the injected list on it, each with its own
 * initial delay and fixed-delay period. All jobs share the timer's single thread, so a slow job
 * postpones the runs of the others. destroy cancels the timer, which stops every job.
 */
package brariza.framework.core.monitor.internal;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import brariza.framework.core.prototype.AbsFwkService;

/**
 * 모니터링 작업을 구동하기 위한 Job Scheduler
 * 
 */
public class FaultMonitoringJobScheduler extends AbsFwkService {
	private Timer timer;

	private List monitoringJobs;

	public FaultMonitoringJobScheduler() {
		super();
	}

	public void init() {
		timer = new Timer();
		// monitoringJobs must be set before init runs, and each element is cast to
		// FaultMonitoringJob. A TimerTask can only be scheduled once, so calling init again with
		// the same jobs throws.
		Iterator it = monitoringJobs.iterator();
		while (it.hasNext()) {
			FaultMonitoringJob job = (FaultMonitoringJob) it.next();
			timer.schedule(
					job
					, job.getDelay()
					, job.getInterval()
			);
		}
		
		super.init();
	}

	public void destroy() {
		// Cancelling lets a run already in progress finish but starts no further runs.
		timer.cancel();
		
		super.destroy();
	}

	/**
	 * @return Returns the monitoringJobs.
	 */
	public List getMonitoringJobs() {
		return monitoringJobs;
	}

	/**
	 * @param monitoringJobs The monitoringJobs to set.
	 */
	public void setMonitoringJobs(List monitoringJobs) {
		this.monitoringJobs = monitoringJobs;
	}
}

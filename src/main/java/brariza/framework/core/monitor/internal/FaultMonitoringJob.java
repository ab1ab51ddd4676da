package brariza.framework.core.monitor.internal;

import java.util.TimerTask;

import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

/**
 * 모니터링 작업의 상위 클래스. FaultMonitoringJobScheduler의 Timer가 delay 후 interval마다
 * run()을 호출하고, run()은 하위 클래스의 doJob()을 수행한다.
 * 
 */
public abstract class FaultMonitoringJob extends TimerTask {
	/** 프레임워크 내부 Logger */
	protected Log log = LogManager.getFwkLog();

	/** Milliseconds before the first run. */
	private long delay;

	/** Milliseconds between the starts of two runs. */
	private long interval;

	public void run() {
		doJob();
	}

	/**
	 * 모니터링 작업을 한 번 수행한다.
	 */
	public abstract void doJob();

	/**
	 * @return Returns the delay.
	 */
	public long getDelay() {
		return delay;
	}

	/**
	 * @param delay The delay to set.
	 */
	public void setDelay(long delay) {
		this.delay = delay;
	}

	/**
	 * @return Returns the interval.
	 */
	public long getInterval() {
		return interval;
	}

	/**
	 * @param interval The interval to set.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}
}

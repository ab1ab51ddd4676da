/*
 * Logging contract for scheduled jobs: a tagged message, optionally with an exception.
 */
package brariza.framework.core.scheduling;

public interface ISchedulingLog {
	public void log(String tag, String msg);
	public void log(String tag, String msg, Throwable t);
}

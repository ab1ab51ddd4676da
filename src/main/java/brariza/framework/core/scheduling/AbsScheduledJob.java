/*
 * Gives scheduled jobs a scheduling logger, fetched once from AuditManager at construction and
 * returned by getLog.
 */
package brariza.framework.core.scheduling;

import brariza.framework.core.log.AuditManager;

public class AbsScheduledJob {

	private ISchedulingLog log;

	public AbsScheduledJob() {
		log = (ISchedulingLog)AuditManager.getLog(ISchedulingLog.class);
	}

	public ISchedulingLog getLog() {
		return this.log;
	}
}

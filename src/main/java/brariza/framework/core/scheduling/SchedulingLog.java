/*
 * Writes scheduling messages through a commons-logging logger named "__scheduling": plain messages
 * at info as "[tag]_[msg]", failures at error with the exception text on its own lines inside the
 * closing bracket.
 */
package brariza.framework.core.scheduling;

import brariza.framework.core.log.impl.AbsLog;
import brariza.framework.core.util.ExceptionUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SchedulingLog extends AbsLog implements ISchedulingLog {

	private Log log;

	public SchedulingLog() {
		log = LogFactory.getLog("__scheduling");
	}
	/**
	 * Reports ISchedulingLog, the same interface AbsScheduledJob passes to AuditManager.getLog.
	 */
	public Class getId() {
		return ISchedulingLog.class;
	}

	public void log(String tag, String msg) {
		log.info(new StringBuffer().append("[").append(tag).append("]_[").append(msg).append("]").toString());
	}

	public void log(String tag, String msg, Throwable t) {
		log.error(new StringBuffer().append("[").append(tag).append("]_[").append(msg).append("\n").append(ExceptionUtil.toString(t)).append("\n]").toString());
	}
}

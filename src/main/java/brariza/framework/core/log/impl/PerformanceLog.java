package brariza.framework.core.log.impl;

import brariza.framework.core.log.IPerformanceLog;
import brariza.framework.core.log.PerformanceLogCategory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Performance 측정 로깅기능을 제공하는 컴포넌트
 * 
 * @see brariza.framework.core.log.IPerformanceLog
 * 
 */
public class PerformanceLog extends AbsLog implements IPerformanceLog {

	/**
	 * 실제 로깅을 위해 사용하는 로그 컴포넌트
	 * 
	 */
	protected Log log = null;

	/**
	 * 인터페이스 ID 리턴
	 * 
	 * @see brariza.framework.core.Component#getId()
	 */
	public Class getId() {
		return IPerformanceLog.class;
	}

	/**
	 * 지정된 정보에 대하여 퍼포먼스 로깅을 수행한다.
	 * 
	 * @see brariza.framework.core.log.IPerformanceLog#log(String, String, PerformanceLogCategory, String, long)
	 */
	public void log(String userId, String requestId, PerformanceLogCategory category, String key, long elapsedTime) {
		if (log == null) {
			// Obtained on first use under the fixed name "__performancelog". The logging
			// configuration must define that name to route these lines separately.
			log = LogFactory.getLog("__performancelog");
		}

		// Line format: "[request]_[user]_[category]_[key]_[elapsed]", e.g.
		// "[r1]_[u1]_[SVC]_[k]_[125]". A null category throws NullPointerException.
		log.info(new StringBuffer("[").append(requestId).append("]_[").append(userId).append("]_[").append(category.toString()).append("]_[")
			.append(key).append("]_[").append(elapsedTime).append("]").toString());
	}
}

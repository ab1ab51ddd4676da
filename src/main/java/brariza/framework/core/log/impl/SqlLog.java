package brariza.framework.core.log.impl;

import brariza.framework.core.log.ISqlLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SQL문을 출력하기 위한 기능을 제공한다. 별도의 Logger를 사용한다.
 * 
 * @see brariza.framework.core.log.ISqlLog
 * 
 */
public class SqlLog extends AbsLog implements ISqlLog {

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
		return ISqlLog.class;
	}

	/**
	 * 지정된 정보로 log파일에 로깅한다.
	 * 
	 * @see brariza.framework.core.log.ISqlLog#log(String, String, String)
	 */
	public void log(String requestId, String dataSourceName, String query) {

		if (log == null) {
			// Uses the logger named "__sqllog", created on first call.
			log = LogFactory.getLog("__sqllog");
		}

		// Line format: "[request]_[dataSource]_[query]". Null arguments print as "null".
		log.info(new StringBuffer("[").append(requestId).append("]_[").append(dataSourceName).append("]_[").append(query).append("]").toString());
	}
}

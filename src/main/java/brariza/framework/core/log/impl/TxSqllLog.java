/*
 * Writes one SQL execution line to the "__txsqllog" logger. Before ComponentRegistry reports
 * started, a fixed layout of nine bracketed fields joined by "_" is written without reading
 * properties. After that, the "log.sql.format" property selects fields: position i holding '1'
 * includes field i, in the order instance id, request id, start, component id, business unit id,
 * method id, SQL id, end, SQL. Without the property the fixed layout is used. The four-argument
 * overload writes "N/A" for the four ids it lacks.
 */
package brariza.framework.core.log.impl;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.ITxSqlLog;
import brariza.framework.core.util.AppUtils;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * SQL문 출력하기 위한 기능을 제공한다. 별도의 Logger를 사용한다.
 * 프로퍼티 참조</pre>
 * <b>Note:</b><ul>
 * <li>log.sql.format</li>:sql log를 어떻게 찍을지 정의. 각 자리가 1인 항목만 순서대로 출력된다.
 * 항목 순서는 [WAS 인스턴스ID] [요청ID] [시작일시] [컴포넌트ID] [업무단위ID] [메소드ID] [SQL ID] [종료일시] [수행sql] 이다.
 * 지정되지 않으면 기본 로깅 형식대로 로그가 찍힌다.
 * </ul>
 * @see brariza.framework.core.log.ITxSqlLog
 * 
 */
public class TxSqllLog extends AbsLog implements ITxSqlLog {

	/**
	 * 실제 로깅을 위해 사용하는 로그 컴포넌트
	 * 
	 */
	protected Log log = null;

	/**
	 * sql log 포맷 프로퍼티 키
	 * 
	 */
	private static final String SQL_LOG_FORMAT = "log.sql.format";
	
	/**
	 * 인터페이스 ID 리턴
	 * 
	 * @see brariza.framework.core.Component#getId()
	 */
	public Class getId() {
		return ITxSqlLog.class;
	}

	/**
	 * 서비스 요청 데이터를 로그에 write한다.
	 * 
	 * @see brariza.framework.core.log.ITxSqlLog#log(String, String, String,String)
	 */
	public void log(String requestId, String startDatetime, String endDatetime, String sqlInfo) {

		// The logger is looked up on first call and kept for later calls.
		if (log == null) {
			log = LogFactory.getLog("__txsqllog");
		}

		// start 되기전 로그가 찍힐 경우를 대비
		if ( !ComponentRegistry.isStarted() ) {
			// Property lookup is skipped while the registry is not started, and the fixed layout
			// is written.
			log.info(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append(requestId).append("]_[")
			.append(startDatetime).append("]_[").append("N/A").append("]_[").append("N/A").append("]_[")
			.append("N/A").append("]_[").append("N/A").append("]_[")
			.append(endDatetime).append("]_[").append(sqlInfo).append("]")
			.toString());
			
			return;
		}

		// A null result means no format is configured, which leads to the fixed layout below.
		String sqlLogFormat = AppUtils.getProperty(SQL_LOG_FORMAT);
		String sqlLog = "";
		
		// Index order here must match the position order of the format string; indexes 3 to 6 are
		// fixed "[N/A]" in this overload.
		String[] sqlLogElement = new String[] {
				new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]").toString(), 
				new StringBuffer("[").append(requestId).append("]").toString(),
				new StringBuffer("[").append(startDatetime).append("]").toString(),
				"[N/A]",
				"[N/A]",
				"[N/A]",
				"[N/A]",
				new StringBuffer("[").append(endDatetime).append("]").toString(), 
				new StringBuffer("[").append(sqlInfo).append("]").toString()};
		
		if(sqlLogFormat != null) {
			char[] logFormat = sqlLogFormat.toCharArray();

			// Only the first nine positions can hold '1', since there are nine elements. Example:
			// "110000001" picks indexes 0, 1 and 8, giving "[inst]_[req]_[sql]"; a format with no
			// '1' logs an empty string.
			for (int i = 0; i < logFormat.length; i++) {
				if (logFormat[i] == '1') {
					// The separator goes only before the second and later selected fields, so the
					// line never starts with "_".
					if (sqlLog.length() > 0) {
						sqlLog = new StringBuffer(sqlLog).append("_").toString();
					}
					
					sqlLog = new StringBuffer(sqlLog).append(sqlLogElement[i]).toString();
				}
	
			}
			log.info(sqlLog);
		}else {
			log.info(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append(requestId).append("]_[")
			.append(startDatetime).append("]_[").append("N/A").append("]_[").append("N/A").append("]_[")
			.append("N/A").append("]_[").append("N/A").append("]_[")
			.append(endDatetime).append("]_[").append(sqlInfo).append("]")
			.toString());
		}
	}

	/**
	 * 서비스 요청 데이터를 로그에 write한다.
	 * 
	 * @see brariza.framework.core.log.ITxSqlLog#log(String, String, String,
	 *      String, String, String, String, String)
	 */
	public void log(String requestId, String startDatetime, String endDatetime, String componentId, String bizUnitId, String methodId, String sqlId,
			String sqlInfo) {
		if (log == null) {
			log = LogFactory.getLog("__txsqllog");
		}
		
		// start 되기전 로그가 찍힐 경우를 대비
		if ( !ComponentRegistry.isStarted() ) {
			// Before start, all nine values are written in fixed order, with the caller's ids
			// instead of N/A.
			log.info(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append(requestId).append("]_[")
			.append(startDatetime).append("]_[").append(componentId).append("]_[")
			.append(bizUnitId).append("]_[").append(methodId).append("]_[")
			.append(sqlId).append("]_[")
			.append(endDatetime).append("]_[").append(sqlInfo).append("]")
			.toString());
			
			return;
		}

		String sqlLogFormat = AppUtils.getProperty(SQL_LOG_FORMAT);
		String sqlLog = "";
		
		// Same nine positions as the other overload, now filled with the caller's component,
		// business unit, method and SQL ids.
		String[] sqlLogElement = new String[] {
				new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]").toString(), 
				new StringBuffer("[").append(requestId).append("]").toString(),
				new StringBuffer("[").append(startDatetime).append("]").toString(),
				new StringBuffer("[").append(componentId).append("]").toString(),
				new StringBuffer("[").append(bizUnitId).append("]").toString(),
				new StringBuffer("[").append(methodId).append("]").toString(),
				new StringBuffer("[").append(sqlId).append("]").toString(),
				new StringBuffer("[").append(endDatetime).append("]").toString(), 
				new StringBuffer("[").append(sqlInfo).append("]").toString()};
		
		if( sqlLogFormat != null ) {
			char[] logFormat = sqlLogFormat.toCharArray();

			for (int i = 0; i < logFormat.length; i++) {
				// Example: "000100011" picks indexes 3, 7 and 8, giving "[component]_[end]_[sql]".
				if (logFormat[i] == '1') {
					if (sqlLog.length() > 0) {
						sqlLog = new StringBuffer(sqlLog).append("_").toString();
					}
					
					sqlLog = new StringBuffer(sqlLog).append(sqlLogElement[i]).toString();
				}
	
			}
			log.info(sqlLog);
		}else {
			// Without the property the full fixed layout is written, identical to the pre-start
			// line.
			log.info(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append(requestId).append("]_[")
			.append(startDatetime).append("]_[").append(componentId).append("]_[")
			.append(bizUnitId).append("]_[").append(methodId).append("]_[")
			.append(sqlId).append("]_[")
			.append(endDatetime).append("]_[").append(sqlInfo).append("]")
			.toString());
			
		}
	}
	
}

package brariza.framework.core.monitor;

import brariza.framework.core.data.IOnlineContext;

/**
 * <div><pre>
 * [설명]
 * Performance Logger의 기능 정의 
 * </pre></div>
 */

public interface IPLogger
{
	/**
	 * 전달되는 OnlineContext로부터 전체 Transaction 수행건에 대한 시작과 종료시간으로 수행시간을 계산하여 성능로그 메시지로 만든다.("T;거래코드;길이;응답시간")
	 * 그리고 성능로그 큐에 누적시킨다.
	 *
	 * @param onlineContext
	 */
	public void logTransactionTime( IOnlineContext onlineContext );

	/**
	 * sqlId에 의해서 식별되는 SQL문의 시작시간과 종료시간 데이터를 가지고, 성능로그 메시지를 만들고 성능로그 큐에 누적시킨다.("S;SQL_ID;RECORD_CNT;응답시간")
	 * @param sqlId
	 * @param startTime
	 * @param endTime
	 */
	public void logSqlTime( String sqlId, long startTime, long endTime );
	
	/**
	 * 성능 로깅 사용 여부
	 * @return
	 */
	public boolean isEnabled();
	
	/**
	 * 성능 로깅 사용 여부 설정
	 * @param enabled
	 */
	public void setEnabled( boolean enabled );
}

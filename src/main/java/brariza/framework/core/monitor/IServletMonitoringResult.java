package brariza.framework.core.monitor;

import java.util.Date;

/**
 * servlet monitoring 결과 객체 IF
 *
 */
public interface IServletMonitoringResult {
	/** 이 servlet의 이름을 반환한다. */
	public String getName();

	/** context path를 반환한다. */
	public String getContextPath();

	/** 응답시간 평균 */
	public int getExecutionTimeAverage();

	/** 응답시간 최고value */
	public int getExecutionTimeHigh();

	/** 응답시간 최저value */
	public int getExecutionTimeLow();

	/** 총 요청개수 */
	public int getInvocationTotalCount();

	/** 요청된 servlet path */
	public String getServletPath();

	/** monitoring을 수행한 시간 */
	public Date getTimeStamp();

}

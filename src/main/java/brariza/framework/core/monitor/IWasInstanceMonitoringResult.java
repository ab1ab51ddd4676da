package brariza.framework.core.monitor;

import java.util.Date;
import java.util.List;

import brariza.framework.core.parameter.WasInstance;

/**
 * <div><pre>
 * [설명]
 * WebSphere instance 모니터링 결과 객체 
 * </pre></div>
 */
public interface IWasInstanceMonitoringResult {
	/** 이 웹서비스의 이름 */
	public String getWasInstanceId() ;

	/** 현재 heap size */
	public long getHeapSizeCurrent();
	/** 분당 처리건수 */
	public double getThroughput();
	/** 사용가능 스레드 수 */
	public int getThreadCount();
	/** 현재 시스템 가동 상태로 XD_MONITOR_STATE 참조, ddl: 상태(xd_admstat) */
	public String getState();
	/** 현재 IOC 시스템 가동 상태로 XD_MONITOR_STATE 참조, ddl: 상태(xd_admstat) */
	public String getIocState();
	/** WebSphere 서버의 기동시간 */
	public Date getActivationTime();
	/** monitoring 한 웹서비스 */
	public WasInstance getWasInstance();
	/** ejb monitoring 결과 리스트 */
	public List getEjbMonitoringResults();
	/** servlet monitoring 결과 리스트 */
	public List getServletMonitoringResults();
	/** 등록된 프레임워크 서비스 모니터링 결과 리스트 */
	public List getFwkServiceMonitoringResults();
	/** max heap size */
	public long getHeapSizeMax();
	/** thread pool 상태 */
	public String getThreadPoolState();
	/** Thread Queue Length */
	public int getThreadQueueLength();
	/** 하나의 Thread Leak 가능성이 있는 Hanging Threads 수 */
	public int getHoggingThreadCount();
	/** monitoring 수행시간 */
	public Date getTimeStamp();
	/** datasource monitoring 결과  */
	public List getDsMonitoringResults();

}

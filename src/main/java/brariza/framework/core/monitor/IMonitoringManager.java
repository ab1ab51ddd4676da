package brariza.framework.core.monitor;

import java.util.Collection;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IRefresh;

/**
 * <div><pre>
 * [설명]
 * 프레임워크 서비스, JVM, EJB, DataSource 성능을 모니터링 한다.
 * </pre></div>
 */
public interface IMonitoringManager 
	extends IFwkService, IRefresh
{
	/**
	 * WebSphere instance를 모니터링한 결과를 반환한다.
	 * 
	 * 모니터링 대상 WAS instance는 sks.system.instance.list/sks.system.instance.host.list 에 설정되어 있다.
	 * @param wasId sks.system.instance.list/sks.system.instance.host.list에 설정된 wasId
	 * @return Was Instance 모니터링 결과
	 */
	public IWasInstanceMonitoringResult getMonitoringResult( String wasId );
	/**
	 * WebSphere instance를 모니터링한 결과 Collection을 반환한다.
	 * 
	 * 모니터링 대상 WAS instance들은 sks.system.instance.list/sks.system.instance.host.list 에 설정되어 있다.
	 * @return 모니터링 대상 WAS instance들의 결과
	 */
	public Collection getAllMonitoringResults();
	/**
	 * wasId, dataSourceName 에 대해 dumpName 형식으로 덤프 결과를 반환한다.
	 * 
	 * @param wasId
	 * @param dataSourceName
	 * @param dumpName
	 * @return dump 정보
	 */
	public String getDataSourceDump( String wasId, String dataSourceName, String dumpName );
}

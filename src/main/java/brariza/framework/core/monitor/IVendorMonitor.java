package brariza.framework.core.monitor;

import java.util.List;
import java.util.Map;

import brariza.framework.core.parameter.WasInstance;

/**
 * <div><pre>
 * [설명]
 * was instance monitoring 인터페이스
 * </pre></div>
 */
public interface IVendorMonitor 
{	
	/**
	 * was instance monitoring 수행
	 * @param parameters
	 * @param wasInstance
	 * @return
	 */
	public IWasInstanceMonitoringResult monitorWasInstance( Map parameters, WasInstance wasInstance );
	/**
	 * dataSourceName, dumpName 에 의거한 datasource dump를 반환한다.
	 * @param wasInstance
	 * @param dataSourceName
	 * @param dumpName
	 * @return
	 */
	public String getDataSourceDump( WasInstance wasInstance, String dataSourceName, String dumpName );
	/**
	 * 해당 웹서비스의 IDataSourceMonitoringResult List 반환
	 * @param wasInstance
	 * @return
	 */
	public List monitorLocalWasDataSource( WasInstance wasInstance );
}

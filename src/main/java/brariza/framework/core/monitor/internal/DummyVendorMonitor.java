package brariza.framework.core.monitor.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brariza.framework.core.monitor.IVendorMonitor;
import brariza.framework.core.monitor.IWasInstanceMonitoringResult;
import brariza.framework.core.parameter.WasInstance;

/**
 * 벤더 종속적 구현이 되지 않은 경우를 위한 더미 구현체
 * 
 */
public class DummyVendorMonitor implements IVendorMonitor {

	/**
	 * 지정된 WAS 인스턴스의 모니터링 결과를 반환한다.
	 * 
	 * @param wasInstance
	 *            모니터링 대상 정보
	 * @return WAS 정보
	 */
	public IWasInstanceMonitoringResult monitorWasInstance(Map connectorCache, WasInstance wasInstance) {
		// The result carries only the instance data; connectorCache is ignored.
		return new WasInstanceMonitoringResult(wasInstance);
	}

	/**
	 * WAS Server에 등록된 데이터소스 정보를 제공한다.
	 * 
	 * @param wasInstance
	 *            모니터링 대상 정보
	 * @param dataSourceName
	 *            데이터 소스명
	 * @return 항상 null
	 */
	public String getDataSourceDump(WasInstance wasInstance, String dataSourceName, String dumpName) {
		// Always null, whatever the arguments.
		return null;
	}
	
	/**
	 * 사용중인 App Server에 등록된 JDBC datasource 정보들의 모니터링 결과를 제공한다.
	 * 
	 * @param wasInstance
	 *            모니터링 대상 정보
	 * @return 빈 목록
	 */
	public List monitorLocalWasDataSource(WasInstance wasInstance) {
		// A new empty list on each call, so callers may modify it. A monitoring loop over it
		// simply does nothing.
		return new ArrayList();
	}
}

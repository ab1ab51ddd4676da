/*
 * On each run, looks up the current WAS instance and asks the vendor monitor for its data-source
 * results. For each data source, it compares the leaked-connection count with the count stored on
 * the previous run. When the count has risen, it sends an alert through the FaultAlerter
 * singleton. The last-seen count for each data source name persists across runs in
 * beforeLeakCount.
 */
package brariza.framework.core.monitor.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import brariza.framework.core.monitor.FaultMessage;
import brariza.framework.core.monitor.IDataSourceMonitoringResult;
import brariza.framework.core.monitor.IVendorMonitor;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.util.BaseUtils;

/**
 * JDBC 연결 누출을 감지하여 결함 정보를 전송하는 모니터링 작업
 * 
 */
public class JDBCLeakMonitoringJob extends FaultMonitoringJob {
	private IVendorMonitor vendorMonitor;

	private IWasInstanceManager wasInstanceManager;

	/**
	 * Maps each data source name to the leak count seen on the previous run. It is a plain HashMap
	 * that only doJob reads and writes.
	 */
	private Map beforeLeakCount = new HashMap();

	public IVendorMonitor getVendorMonitor() {
		return vendorMonitor;
	}

	public void setVendorMonitor(IVendorMonitor vendorMonitor) {
		this.vendorMonitor = vendorMonitor;
	}

	public IWasInstanceManager getWasInstanceManager() {
		return wasInstanceManager;
	}

	public void setWasInstanceManager(IWasInstanceManager wasInstanceManager) {
		this.wasInstanceManager = wasInstanceManager;
	}

	public void doJob() {
		if (log.isDebugEnabled()) {
			log.debug("doJob() of " + this + " invoked " + Thread.currentThread());
		}
		// wasInstanceManager and vendorMonitor must already be injected. If the vendor monitor
		// returns an empty list, the run does nothing.
		String systemId= BaseUtils.getCurrentWasInstanceId();
		WasInstance wasInstance=wasInstanceManager.getWasInstance(systemId);				

		Iterator it = vendorMonitor.monitorLocalWasDataSource(wasInstance).iterator();
		while (it.hasNext()) {
			IDataSourceMonitoringResult dsResult = (IDataSourceMonitoringResult) it.next();
			
			if (log.isDebugEnabled()) {
				// 디버깅 정보를 로그로 남긴다.
				log.debug(" WAS " + " = " + wasInstance.getServerIpAddress()+ "("+wasInstance.getServerName()+")"
						+ ", DS = " + dsResult.getName()
						+ ", CAPA = " + dsResult.getCurrCapacity()
						+ ", AVAIL = " + dsResult.getNumAvailable()
						+ ", LEAK = " + dsResult.getLeakedConnectionCount()
						);
			}

			// A name seen for the first time is seeded with 0, so a data source first reported
			// with 3 leaks raises an alert at once.
			if (!beforeLeakCount.containsKey(dsResult.getName())) {
				beforeLeakCount.put(dsResult.getName(), Integer.valueOf(0));
			}

			// An alert is sent only when the count grows. With a stored 2 and a current 5, an
			// alert is sent. With a stored 5 and a current 1, as after a reset, no alert is sent,
			// but 1 is stored, so a later 2 alerts. If FaultAlerter.init has not run, getInstance
			// throws and ends the run before the new count is stored.
			if (((Integer) beforeLeakCount.get(dsResult.getName())).intValue() < dsResult.getLeakedConnectionCount()) {
				// 누출 수가 이전보다 늘어난 경우 결함 정보를 전송한다.
				FaultAlerter.getInstance().sendMessage(
						"JDBCMonitor" // FAULT 발생 객체
						, "Connection leak detected" // FAULT 발생 상황
						, FaultMessage.IMPACT_LEVEL_90_ENTIRE_SCOPE // 영향도
						, FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH // 심각도
						, FaultMessage.HANDLING_DELAY_21_IMMEDIATELY // 처리 긴급도
						, null // 메시지 ID
						, "(DataSource=" + dsResult.getName() + "),(Leak count=" + dsResult.getLeakedConnectionCount() + ")" // 메시지 상세
						, null // exception log
						, null // FAULT 발생 사유
						, null // 복구일시
						, null // 복구코멘트
				);

			}

			// 다음 비교를 위해 현재 누출 수를 기록한다.
			beforeLeakCount.put(dsResult.getName(), Integer.valueOf(dsResult.getLeakedConnectionCount()));
		}
	}
}

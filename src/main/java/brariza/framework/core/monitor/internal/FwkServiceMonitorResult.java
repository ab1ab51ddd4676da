/*
 * Holds a web application context path together with the health-check result for it, both fixed at
 * construction. toString joins them into one debug string.
 */
package brariza.framework.core.monitor.internal;

import brariza.framework.core.monitor.IFwkServiceMonitorResult;
import brariza.framework.core.prototype.IHealthCheckResult;

/**
 * 모니터링 결과를 담기 위한 클래스의 구현체
 * 
 */
public class FwkServiceMonitorResult implements IFwkServiceMonitorResult {

	private String contextPath = null;
	private IHealthCheckResult healthCheckResult = null;

	public FwkServiceMonitorResult(String contextPath, IHealthCheckResult healthCheckResult ){
		super();
		this.contextPath = contextPath;
		this.healthCheckResult = healthCheckResult;
	}
	
	/**
	 * Web Application Context Path
	 * 
	 * @return
	 */
	public String getContextPath() {
		return contextPath;
	}

	/**
	 * 서비스의 상태 정보
	 * 
	 * @return
	 */
	public IHealthCheckResult getHealthCheckResult() {
		return healthCheckResult;
	}


	/**
	 * 디버깅 정보를 만들기 위한 메쏘드
	 */
	public String toString() {
		// The header has no line break after it, so the header and the context path appear on the
		// same line. A null health result prints as "  null" followed by a newline.
		String result = "  #### Fwk Service Monitoring Result ###################";
		result += "  contextPath : ";
		result += contextPath;
		result += "\n";
		if(healthCheckResult != null){
			result += healthCheckResult.toString();
		}else{
			result += "  null\n";
		}
		return result;
	}
}

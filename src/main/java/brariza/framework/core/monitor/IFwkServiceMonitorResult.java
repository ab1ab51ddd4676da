package brariza.framework.core.monitor;

import brariza.framework.core.prototype.IHealthCheckResult;

/**
 * <div><pre>
 * [설명]
 * 프레임워크 서비스 모니터링 결과 객체
 * </pre></div>
 */
public interface IFwkServiceMonitorResult 
{
	/**
	 * ContextPath 반환
	 * @return
	 */
	public String getContextPath();
	/**
	 * health check result 반환
	 * @return
	 */
	public IHealthCheckResult getHealthCheckResult();
}

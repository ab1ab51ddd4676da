package brariza.framework.core.monitor;

import brariza.framework.core.prototype.IHealthCheckResult;

/**
 * <div><pre>
 * [설명]
 * health check 결과를 제공하는 MBean 인터페이스
 * </pre></div>
 */
public interface IMonitorMBean
{
	/**
	 * health check 결과 배열 반환
	 * @return
	 */
	public IHealthCheckResult[] getHealthCheckResult();

	/**
	 * health check 결과 배열을 설정한다.
	 * @param result
	 */
	public void setHealthCheckResult( IHealthCheckResult[] result );

}

package brariza.framework.core.monitor;

import brariza.framework.core.prototype.IHealthCheckResult;

/**
 * <div><pre>
 * [설명]
 * 프레임워크 서비스를 모니터링하는 객체가 구현해야 할 인터페이스
 * </pre></div>
 */
public interface IMonitorAgent
{

	/**
	 * 등록된 프레임워크 서비스를 모두 모니터링 한다.
	 * @return 모니터링 결과 배열
	 */
	public IHealthCheckResult[] monitorServices();

}

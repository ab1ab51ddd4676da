package brariza.framework.core.monitor;

/**
 * <div><pre>
 * [설명]
 * 모니터링 메시지 처리 agent 인터페이스
 * </pre></div>
 */

public interface IPMonitorAgent
{
	/**
	 * 데몬 스레드를 생성하지 않고 메시지큐의 내용을 처리한다.
	 */
	public void restartThreadManually();
	
}

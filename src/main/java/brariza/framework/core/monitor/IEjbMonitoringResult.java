package brariza.framework.core.monitor;

/**
 * EJB monitoring 결과 객체 Interface
 *
 */
public interface IEjbMonitoringResult {
	/** 
	 * 현재 사용되고 있는 bean 수
	 */
	public int getBeansInUseCurrentCount();

	/** 
	 * ComponentID
	 */
	public String getComponentId();

	/** 
	 * 이 ejb의 이름을 반환한다.
	 */
	public String getEjbName();

	/** 
	 * bean을 찾을 수 없는 경우의 누적 횟수
	 */
	public long getMissTotalCount();

	/** 
	 * 트랜잭션 timeout으로 사용되고 있었던 bean 수
	 */
	public long getTimeoutTotalCount();

	/** 
	 * 커밋상태로 종료한 트랜잭션 수
	 */
	public long getTransactionsCommittedTotalCount();

	/** 
	 * 롤백상태로 종료한 트랜잭션 수
	 */
	public long getTransactionsRolledBackTotalCount();

	/** 
	 * 트랜잭션 timeout으로 종료한 트랜잭션 수
	 */
	public long getTransactionsTimedOutTotalCount();

	/** 
	 * 현재 bean을 기다리고 있는 runtime object 개수
	 */
	public long getWaiterCurrentCount();

	/** 
	 * EJB type을 반환한다.
	 */
	public String getEjbTypeXd();
	
}

package brariza.framework.core.monitor;

/**
 * datasource monitoring 결과 객체 Interface
 *
 */
public interface IDataSourceMonitoringResult {
	/** DataSource(JDBC Connection)의 이름을 반환한다. */
	String getName();

	/**
	 * pool에서 관리되고 있는 커넥션의 총 개수를 반환한다.
	 */
	int getCurrCapacity();

	/**
	 * pool의 상태를 "ex) Running/RunningAndFailedRecently/Failed"로 반환한다.
	 */
	public String getDataSourceStateXd();

	/**
	 * datasource enable 여부
	 */
	public boolean isEnabled();

	/**
	 * 일정 시간 내에 close되지 않은 Connection의 개수를 반환한다.
	 * -1이 반환되면 PoolManager가 이 측정치를 지원하지 않는 경우이다.
	 */
	public int getLeakedConnectionCount();

	/**
	 * Statement Cache에서 seek이 발생한 총 요청 개수를 반환한다.
	 * -1이 반환되면 PoolManager가 이 측정치를 지원하지 않는 경우이다.
	 */
	public long getPrepStmtCacheAccessCount();

	/**
	 * Statement Cache 요청 중에서 Statement Cache에서 곧장 Statement 객체가 반환된 경우의 개수를 반환한다.
	 * 즉, 캐시를 적중시킨 경우의 횟수에 해당된다.
	 * -1이 반환되면 PoolManager가 이 측정치를 지원하지 않는 경우이다.
	 */
	public long getPrepStmtCacheHitCount();

	/**
	 * Statement Cache 요청 중에서 Statement Cache에서 Statement 객체가 반환되지 않은 횟수를 반환한다.
	 * 즉, 캐시를 적중시키지 못한 경우의 횟수에 해당된다.
	 * -1이 반환되면 PoolManager가 이 측정치를 지원하지 않는 경우이다.
	 */
	public long getPrepStmtCacheMissCount();

	/*
	 * physical connection pool 할당 가능한 connection 수
	 */
	public int getNumAvailable();

}

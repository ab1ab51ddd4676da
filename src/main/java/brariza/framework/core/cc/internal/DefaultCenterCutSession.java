package brariza.framework.core.cc.internal;

import java.util.Date;

import brariza.framework.core.cc.ICenterCutSession;

/**
 * <p>
 * CenterCut 세션 정보를 나타내는 클래스이다.
 * </p>
 */
public class DefaultCenterCutSession implements ICenterCutSession {
	/**
	 * ICenterCutSession is Serializable and sessions are held in a cache. A fixed value keeps
	 * serialized forms readable across compatible changes to this class.
	 */
	private static final long serialVersionUID = -4399161633978685854L;

	private String id = null;
	private Date startTime = null;
	private Date lastUpdateTime = null;
	/**
	 * Starts at 1, matching the value startSession sets.
	 */
	private long sequence = 1;
	private Date endTime = null;
	private long totalCount = 0;
	private long processCount = 0;
	private long initialProcessCount = 0;
	private long initialSleepMillis = 0;
	/**
	 * These -1 values persist only for sessions not built by startSession. startSession overwrites
	 * max, min and avg with MIN_VALUE, MAX_VALUE and 0.
	 */
	private double maxExecutionTime = -1;
	private double avgExecutionTime = -1;
	private double minExecutionTime = -1;
	private long nextProcessCount = 0;
	private long nextSleepMillis = 0;
	private String className = null;

	/**
	 * Returns the name of the class that called startSession. It is also the prefix of the session
	 * ID.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * 세션 ID를 반환한다.
	 * 
	 * @return 세션 ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 이후 처리할 CenterCut 처리 건수를 반환한다.
	 * 
	 * @return 처리 건수
	 */
	public long getNextProcessCount() {
		return nextProcessCount;
	}

	/**
	 * 이후 처리할 CenterCut Sleep 시간을 반환한다.
	 * 
	 * @return Sleep 시간
	 */
	public long getNextSleepMillis() {
		return nextSleepMillis;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 평균 시간이 걸린 수행 시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 평균 수행 시간(ms)
	 */
	public double getAvgExecutionTime() {
		return avgExecutionTime;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 오래 걸린 수행 시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 최대 수행 시간(ms)
	 */
	public double getMaxExecutionTime() {
		return maxExecutionTime;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 적게(짧게) 걸린 수행시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 최소 수행 시간(ms)
	 */
	public double getMinExecutionTime() {
		return minExecutionTime;
	}

	/**
	 * 세션 시작 시간을 반환한다.
	 * 
	 * @return 세션 시작 시간
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * CenterCut 전체 처리 건수를 반환한다.
	 * 
	 * @return 전체 처리 건수
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * 처리 시작시 CenterCut 처리 건수를 반환한다.
	 * 
	 * @return 처리 건수
	 */
	public long getInitialProcessCount() {
		return initialProcessCount;
	}

	/**
	 * 처리 시작시 CenterCut Sleep 시간을 반환한다.
	 * 
	 * @return Sleep 시간
	 */
	public long getInitialSleepMillis() {
		return initialSleepMillis;
	}

	/**
	 * CenterCut 현재까지의 누계 작업 처리 건수를 반환한다.
	 * 
	 * @return 처리 건수
	 */
	public long getProcessCount() {
		return processCount;
	}

	/**
	 * 세션 종료 시간을 반환한다.
	 * 
	 * @return 세션 종료 시간
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * 가장 최근 세션 업데이트 시간을 반환한다.
	 * 
	 * @return 세션 업데이트 시간
	 */
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * CenterCut 수행 시퀀스인 업데이트 회수를 갖는다.<br>
	 * 세션 시작 시 1이며, 업데이트할 때마다 1씩 증가한다.
	 * 
	 * @return 업데이트 시퀀스
	 */
	public long getSequence() {
		return sequence;
	}

	/**
	 * Class 이름을 설정한다.
	 * 
	 * @param className
	 *            Class 이름
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * 세션 ID를 설정한다.
	 * 
	 * @param id
	 *            세션 ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 이후 처리할 CenterCut 처리 건수를 설정한다.
	 * 
	 * @param nextProcessCount
	 *            처리 건수
	 */
	public void setNextProcessCount(long nextProcessCount) {
		// No range check is made here. A 0 makes the next per-record time in updateSession
		// non-finite.
		this.nextProcessCount = nextProcessCount;
	}

	/**
	 * 이후 처리할 CenterCut Sleep 시간을 설정한다.
	 * 
	 * @param nextSleepMillis
	 *            Sleep 시간
	 */
	public void setNextSleepMillis(long nextSleepMillis) {
		this.nextSleepMillis = nextSleepMillis;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 평균 시간이 걸린 수행 시간을 설정한다.<br>
	 * 
	 * @param avgExecutionTime
	 *            평균 수행 시간(ms)
	 */
	public void setAvgExecutionTime(double avgExecutionTime) {
		this.avgExecutionTime = avgExecutionTime;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 오래 걸린 수행 시간을 설정한다.<br>
	 * 
	 * @param maxExecutionTime
	 *            최대 수행 시간(ms)
	 */
	public void setMaxExecutionTime(double maxExecutionTime) {
		this.maxExecutionTime = maxExecutionTime;
	}

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 적게(짧게) 걸린 수행시간을 설정한다.<br>
	 * 
	 * @param minExecutionTime
	 *            최소 수행 시간(ms)
	 */
	public void setMinExecutionTime(double minExecutionTime) {
		this.minExecutionTime = minExecutionTime;
	}

	/**
	 * 세션 시작 시간을 설정한다.
	 * 
	 * @param startTime
	 *            세션 시작 시간
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * CenterCut 전체 처리 건수를 설정한다.
	 * 
	 * @param totalCount
	 *            전체 처리 건수
	 */
	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * 처리 시작시 CenterCut 처리 건수를 설정한다.
	 * 
	 * @param initialProcessCount
	 *            처리 건수
	 */
	public void setInitialProcessCount(long initialProcessCount) {
		this.initialProcessCount = initialProcessCount;
	}

	/**
	 * 처리 시작시 CenterCut Sleep 시간을 설정한다.
	 * 
	 * @param initialSleepMillis
	 *            Sleep 시간
	 */
	public void setInitialSleepMillis(long initialSleepMillis) {
		this.initialSleepMillis = initialSleepMillis;
	}

	/**
	 * CenterCut 현재까지의 누계 작업 처리 건수를 설정한다.
	 * 
	 * @param processCount
	 *            처리 건수
	 */
	public void setProcessCount(long processCount) {
		this.processCount = processCount;
	}

	/**
	 * 가장 최근 세션 업데이트 시간을 설정한다.
	 * 
	 * @param lastUpdateTime
	 *            세션 업데이트 시간
	 */
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * 세션 종료 시간을 설정한다.
	 * 
	 * @param endTime
	 *            세션 종료 시간
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * 업데이트 시퀀스를 설정한다.
	 * 
	 * @param sequence
	 *            업데이트 시퀀스
	 */
	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	/**
	 * hash code를 반환한다.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id takes part, matching equals. Sessions with the same ID hash and compare
		// alike whatever their counters.
		result = prime * result + ((id == null) ? 0 : id.hashCode());

		return result;
	}

	/**
	 * equals를 수행한다.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match, so an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass())
			return false;

		DefaultCenterCutSession other = (DefaultCenterCutSession) obj;

		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;

		return true;
	}

	/**
	 * String 형식으로 출력한다.
	 * 
	 * @return 형식 문자열
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DefaultCenterCutContext[");
		buffer.append("id=").append(id);
		buffer.append(", className=").append(className);
		buffer.append(", startTime=").append(startTime);
		buffer.append(", totalCount=").append(totalCount);
		buffer.append(", processCount=").append(processCount);
		buffer.append(", initialProcessCount=").append(initialProcessCount);
		buffer.append(", initialSleepMillis=").append(initialSleepMillis);
		buffer.append(", lastUpdateTime=").append(lastUpdateTime);
		buffer.append(", sequence=").append(sequence);
		buffer.append(", nextProcessCount=").append(nextProcessCount);
		buffer.append(", nextSleepMillis=").append(nextSleepMillis);
		buffer.append(", maxExecutionTime=").append(maxExecutionTime);
		buffer.append(", avgExecutionTime=").append(avgExecutionTime);
		buffer.append(", minExecutionTime=").append(minExecutionTime);
		buffer.append(", endTime=").append(endTime);
		buffer.append("]");

		return buffer.toString();
	}
}

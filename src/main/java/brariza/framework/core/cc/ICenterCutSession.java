package brariza.framework.core.cc;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * CenterCut 세션 정보를 나타내는 인터페이스이다.
 * </p>
 */
public interface ICenterCutSession extends Serializable {
	/**
	 * 세션 ID를 반환한다.
	 * 
	 * @return 세션 ID
	 */
	public String getId();

	/**
	 * 세션 시작 시간을 반환한다.
	 * 
	 * @return 세션 시작 시간
	 */
	public Date getStartTime();

	/**
	 * 가장 최근 세션 업데이트 시간을 반환한다.
	 * 
	 * @return 세션 업데이트 시간
	 */
	public Date getLastUpdateTime();

	/**
	 * 세션 종료 시간을 반환한다.
	 * 
	 * @return 세션 종료 시간
	 */
	public Date getEndTime();

	/**
	 * CenterCut 수행 시퀀스인 업데이트 회수를 갖는다.<br>
	 * 세션 시작 시 1이며, 업데이트할 때마다 1씩 증가한다.
	 * 
	 * @return 업데이트 시퀀스
	 */
	public long getSequence();

	/**
	 * CenterCut 전체 처리 건수를 반환한다.
	 * 
	 * @return 전체 처리 건수
	 */
	public long getTotalCount();

	/**
	 * CenterCut 현재까지의 누계 작업 처리 건수를 반환한다.
	 * 
	 * @return 처리 건수
	 */
	public long getProcessCount();

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 오래 걸린 수행 시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 최대 수행 시간(ms)
	 */
	public double getMaxExecutionTime();

	/**
	 * 현재까지의 CenterCut 처리건 중에서 평균 시간이 걸린 수행 시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 평균 수행 시간(ms)
	 */
	public double getAvgExecutionTime();

	/**
	 * 현재까지의 CenterCut 처리건 중에서 가장 적게(짧게) 걸린 수행시간을 반환한다.<br>
	 * 단위는 밀리세컨드임.
	 * 
	 * @return 최소 수행 시간(ms)
	 */
	public double getMinExecutionTime();

	/**
	 * 이후 처리할 CenterCut 처리 건수를 반환한다.<br>
	 * 
	 * @return 처리 건수
	 */
	public long getNextProcessCount();

	/**
	 * 이후 처리할 CenterCut Sleep 시간을 반환한다.
	 * 
	 * @return Sleep 시간
	 */
	public long getNextSleepMillis();

	/**
	 * 처리 시작시 CenterCut 처리 건수를 반환한다.
	 * 
	 * @return 처리 건수
	 */
	public long getInitialProcessCount();

	/**
	 * 처리 시작시 CenterCut Sleep 시간을 반환한다.
	 * 
	 * @return Sleep 시간
	 */
	public long getInitialSleepMillis();

	/**
	 * Returns the class name of the direct caller of startSession, read from the stack trace when
	 * the session began. The session ID is this name, a dot and the start time in milliseconds.
	 * Two sessions started by the same class in the same millisecond therefore get the same ID.
	 */
	public String getClassName();
}

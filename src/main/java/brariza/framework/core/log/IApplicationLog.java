package brariza.framework.core.log;

import brariza.framework.core.data.IOnlineContext;

/**
 * 업무 액션 로그 인터페이스
 * <p>업무 액션 별로 생성되는 로그에 대한 인터페이스</p>
 *
 */
public interface IApplicationLog {

	/**
	 * Writes one log entry per business action for the given context.
	 */
	public void log(IOnlineContext oc);
}

package brariza.framework.core.log;

import brariza.framework.core.data.IOnlineContext;

/**
 * <h1> 접속로그 입력 인터페이스 </h1>
 * <p> 접속로그를 입력하는 인터페이스를 정의한다.
 * 
 */

public interface IAccessLog extends ILog{

	/**
	 * 접속 로그를 입력한다.
	 * @param status 접속상태
	 * @param oc IOnlineContext
	 */
	public void log(AccessLogStatus status,IOnlineContext oc);

}

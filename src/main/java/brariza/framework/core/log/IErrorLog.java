package brariza.framework.core.log;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;

/**
 * <h1> 에러로그 입력 인터페이스 </h1>
 * <p> 에러로그를 입력하는 인터페이스를 정의한다.
 * 
 */

public interface IErrorLog{

	/**
	 * 업무 Exception 로그를 입력한다.
	 * 
	 * @param oc
	 *            IOnlineContext
	 * @param errCategory
	 *            에러 카테고리
	 * @param eventName
	 *            이벤트 명
	 * @param w
	 *            Throwable
	 */
	public void logBizEx(IOnlineContext oc, ErrorLogCategory errCategory, String eventName, Throwable w);

	/**
	 * 업무 BaseException 로그를 입력한다.
	 * 
	 * @param oc
	 *            IOnlineContext
	 * @param errCategory
	 *            에러카테고리
	 * @param eventName
	 *            이벤트명
	 * @param w
	 *            BaseException
	 */
	public void logBaseException(IOnlineContext oc, ErrorLogCategory errCategory, String eventName, BaseException w);

	/**
	 * 시스템 예외로그를 입력한다.
	 * 
	 * @param oc
	 *            IOnlineContext
	 * @param errCategory
	 *            에러카테고리
	 * @param eventName
	 *            이벤트명
	 * @param w
	 *            BaseRuntimeException
	 */
	public void logBaseRuntimeException(IOnlineContext oc, ErrorLogCategory errCategory, String eventName, BaseRuntimeException w);

	/**
	 * 에러로그를 입력한다.
	 * 
	 * @param oc
	 *            IOnlineContext
	 * @param methodName
	 *            메소드 명
	 * @param params
	 *            메소드 파라미터
	 * @param errCategory
	 *            에러 카테고리
	 * @param eventName
	 *            이벤트 명
	 * @param w
	 *            Throwable
	 */
	public void log(IOnlineContext oc, String methodName, String[] params, ErrorLogCategory errCategory, String eventName, Throwable w);

	/**
	 * 에러로그를 입력한다.
	 * 
	 * @param oc
	 *            IOnlineContext
	 * @param methodName
	 *            메소드 명
	 * @param params
	 *            메소드 파라미터
	 * @param errCategory
	 *            에러 카테고리
	 * @param eventName
	 *            이벤트 명
	 */
	public void log(IOnlineContext oc, String methodName, String[] params, ErrorLogCategory errCategory, String eventName);
}

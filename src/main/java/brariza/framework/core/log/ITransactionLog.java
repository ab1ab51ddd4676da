package brariza.framework.core.log;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;

/**
 * <h1> 트랜잭션로그 입력 인터페이스 </h1>
 * <p> 트랜잭션로그를 입력하는 인터페이스를 정의한다.
 * 
 */
public interface ITransactionLog {

	/**
	 * 요청 전문을 로그로 입력한다.
	 * 
	 * @param oc IOnlineContext
	 * @param request 요청전문
	 */
	public void requestLog(IOnlineContext oc, String request);

	/**
	 * 응답 전문을 로그로 입력한다.
	 * 
	 * @param oc OnlineContext
	 * @param response 응답 전문
	 */
	public void responseLog(IOnlineContext oc, String response);

	/**
	 * ValueObject 형태로 구성된 트랙잭션 내부 로그를 입력한다.
	 * 
	 * @param oc IOnlineContext
	 * @param in Request Data
	 * @param out Response Data
	 */
	public void log(IOnlineContext oc,IValueObject in, IValueObject out);
}

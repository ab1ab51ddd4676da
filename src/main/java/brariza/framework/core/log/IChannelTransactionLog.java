package brariza.framework.core.log;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * <h1> 채널 트랜잭션로그 입력 인터페이스 </h1>
 * <p> 채널 트랜잭션로그를 입력하는 인터페이스를 정의한다.
 * 
 */
public interface IChannelTransactionLog {

	/**
	 * 채널 요청 전문을 로그로 입력한다.
	 * 
	 * @param oc IOnlineContext
	 * @param request 채널 요청
	 */
	public void requestLog(IOnlineContext oc, String request);

	/**
	 * 채널 응답 전문을 로그로 입력한다.
	 * 
	 * @param oc IOnlineContext
	 * @param response 채널 응답
	 */
	public void responseLog(IOnlineContext oc, String response);

	/**
	 * dataset형태로 구성된 트랜잭션 로그를 입력한다.
	 * @param oc IOnlineContext
	 * @param in IDataSet
	 * @param out IDataSet
	 */
	public void log(IOnlineContext oc,IDataSet in, IDataSet out);
	
}

package brariza.framework.core.log;

import java.util.Date;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;

/**
 * 비동기요청에 대한 로그메지지를 처리하는 시스템로그
 *
 */
public interface IAsyncLog {
	
	/**
	 * TWO-WAY 프로세스와 별개로 요청한 Request 단위 
	 * @param request 요청
	 * @param oc 온라인컨텍스트
	 * @param startTime request 이벤트관정중 시작시간
	 * @param asyncId 비동기요청 ID
	 */
	public void registerAsyncRequest(IValueObject request, IOnlineContext oc, Date startTime, String asyncId);
	
	/**
	 * TWO-WAY 프로세스와 별개로 요청한 Request 단위
	 * 
	 */
	public void processAsyncRequest(IValueObject request, IOnlineContext oc);
	
	/**
	 * 비동기 요청에 대한 Request 작업완료 결과정보 
	 * @param request 요청
	 * @param response 응답
	 * @param oc 온라인컨텍스트
	 * @param endTime request 이벤트관정중 종료시간(Response 생성시간)
	 */
	public void finishAsyncRequest(IValueObject request, IValueObject response, IOnlineContext oc, Date endTime);
	
	/**
	 * 비동기 요청에 대한 Response 결과처리정보  
	 * @param request 요청
	 * @param response 응답
	 * @param oc 온라인컨텍스트
	 * @param startTime Response 이벤트관정중 시작시간 
	 */
	public void finishAsyncResponse(IValueObject request, IValueObject response, IOnlineContext oc, Date startTime);
	
	/**
	 * 비동기 요청에 대한 Response 결과처리정보  
	 * @param request 요청
	 * @param response 응답
	 * @param oc 온라인컨텍스트
	 * @param endTime Response 이벤트관정중 종료시간(Response 발송시간)
	 */
	public void completeAsync(IValueObject request, IValueObject response, IOnlineContext oc, Date endTime);

}

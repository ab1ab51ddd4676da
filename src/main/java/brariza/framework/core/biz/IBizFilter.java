package brariza.framework.core.biz;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;

/**
 * 비지니스 컴포넌트에 요청에 대한 전처리 또는 후처리를 하기위한 인터페이스
 */
public interface IBizFilter {

	/**
	 * 필터를 초기화 한다.
	 */
	void init();

	/**
	 * 필터를 제거할때 호출이 된다.
	 */
	void destroy();

	/**
	 * Biz-Component의 Full Qualified ID를 지정한다.
	 * @param componentId 컴포넌트의 Full-Qualified 아이디
	 */
	void setComponentFqId(String componentId);

	/**
	 * 서비스를 수행하기 전 처리할 사항을 여기서 구현한다.
	 * @param requestData 사용자가 호출 시 요청한 서비스 입력 데이터
	 * @param onlineCtx 온라인 수행 정보를 가진 객채
	 * @throws BaseException
	 */
	void preProcess(IValueObject requestData, IOnlineContext onlineCtx) throws BaseException;
	
	/**
	 * 서비스가 수행된 후 후처리할 사항을 여기서 구현한다.
	 * @param requestData 사용자가 호출 시 요청한 서비스 입력 데이터
	 * @param resultData 서비스 수행 결과 데이터
	 * @param onlineCtx 온라인 수행 정보를 가진 객채
	 * @throws BaseException
	 */
	void postProcess(IValueObject requestData, IValueObject resultData, IOnlineContext onlineCtx) throws BaseException;
	

}

package brariza.framework.core.remote;

import java.io.Serializable;

import brariza.framework.core.prototype.IFwkService;

/**
 * 원격지 분산된 WAS 인스턴스의 비지니스 컴포넌트 invoke 서비스 인터페이스
 */
public interface IRemoteBeanInvoker extends IFwkService {

	/**
	 * 동기로 원격지 비지니스 컴포넌트 호출
	 * 
	 * @param wasInstanceId
	 * @param beanId
	 * @param methodName
	 * @param params
	 * @return 결과객체
	 */
	Object invoke(String wasInstanceId, String beanId, String methodName,
		Serializable[] params);

	/**
	 * 멀티 WAS 인스턴스로 request 처리를 위임함
	 * 
	 * @param wasInstanceIds
	 * @param beanId
	 * @param methodName
	 * @param params
	 */
	Object[] invoke(String[] wasInstanceIds, String beanId, String methodName,
        Serializable[] params);

}

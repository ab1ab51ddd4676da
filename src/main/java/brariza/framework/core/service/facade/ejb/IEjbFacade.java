package brariza.framework.core.service.facade.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;

/**
 * <pre>
 * Service Facade Remote SLSB Interface
 * </pre>
 */
public interface IEjbFacade extends EJBObject {

	/**
	 * 거래 아이디에 대응하는 업무 컴포넌트를 처리하고 그 결과를 반환한다.
	 * 
	 * @param requestData 요청 전문
	 * @param onlineCtx 온라인 컨텍스트
	 * @return 업무 서비스 처리 결과
	 * @throws RemoteException 원격 호출 오류. 업무 예외는 그 원인(cause)으로 전달될 수 있다.
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public IValueObject invoke(IValueObject requestData, IOnlineContext onlineCtx) throws RemoteException, BaseException, BaseRuntimeException;

}

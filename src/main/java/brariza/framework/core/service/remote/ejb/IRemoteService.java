package brariza.framework.core.service.remote.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <pre>
 * Remote SLSB Interface
 * </pre>
 */
public interface IRemoteService extends EJBObject {

	/**
	 * 프레임워크 vo를 이용하지 않은 패턴
	 */
    public Object invoke(String serviceId, String methodNm, Serializable[] args) throws RemoteException;

}

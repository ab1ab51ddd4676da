package brariza.framework.core.service.remote.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <pre>
 * Remote SLSB Home Interface
 * </pre>
 */
public interface IRemoteServiceHome extends EJBHome {

	/**
	 * Remote EJBObject를 생성한다.
	 */
	public IRemoteService create() throws CreateException, RemoteException;

}

package brariza.framework.core.service.facade.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <pre>
 * Service Facade Remote SLSB Home Interface
 * </pre>
 */
public interface IEjbFacadeHome extends EJBHome {

	/**
	 * Remote EJBObject를 생성한다.
	 */
	public IEjbFacade create() throws CreateException, RemoteException;

}

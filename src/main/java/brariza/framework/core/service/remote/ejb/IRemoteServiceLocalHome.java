package brariza.framework.core.service.remote.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <pre>
 * Local SLSB Home Interface
 * </pre>
 */
public interface IRemoteServiceLocalHome extends EJBLocalHome {

	/**
	 * Local EJBLocalObject를 생성한다.
	 */
	public IRemoteServiceLocal create() throws CreateException;

}

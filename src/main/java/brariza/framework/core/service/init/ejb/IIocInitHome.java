/*
 * Remote home interface whose create method returns the remote reference to the initialization
 * session bean.
 */
package brariza.framework.core.service.init.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IIocInitHome extends EJBHome {
    IIocInit create() throws CreateException, RemoteException;
}

package brariza.framework.integration.app.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the test bean HostEchoBean. */
public interface HostEchoBeanHome extends EJBHome {
    HostEchoBean create() throws CreateException, RemoteException;
}

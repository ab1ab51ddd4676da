package brariza.framework.core.biz.sample.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface of the sample business bean.
 */
public interface ExampleSlsBeanHome extends EJBHome {

    ExampleSlsBean create() throws CreateException, RemoteException;
}

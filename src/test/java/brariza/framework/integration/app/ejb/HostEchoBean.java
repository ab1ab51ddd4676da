/*
 * Remote interface of the echo test bean, created through HostEchoBeanHome, whose echo may fail
 * with RemoteException.
 */
package brariza.framework.integration.app.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/** Remote interface of the test bean HostEchoBean. */
public interface HostEchoBean extends EJBObject {
    IDataSet echo(IDataSet inDs, IOnlineContext reqCtx) throws RemoteException;
}

/*
 * Remote EJB interface of a sample bean: each call takes a request data set and the caller's
 * online context and returns a data set. Clients obtain it from ExampleSlsBeanHome.create().
 */
package brariza.framework.core.biz.sample.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import brariza.framework.core.biz.sample.EchoException;
import brariza.framework.core.biz.sample.ExampleException;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * Remote interface of the sample business bean brariza.framework.core.biz.sample.ExampleSlsBean.
 */
public interface ExampleSlsBean extends EJBObject {

    IDataSet echo(IDataSet inDs, IOnlineContext reqCtx) throws ExampleException, EchoException, RemoteException;

    IDataSet echoNoException(IDataSet inDs, IOnlineContext reqCtx) throws ExampleException, EchoException, RemoteException;
}

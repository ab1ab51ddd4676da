package brariza.framework.core.service.internal;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * <pre>
 * DummyServiceInvoker.java
 * </pre>
 */
public class DummyServiceInvoker extends AbstractEJBInvoker {

    /**
     * DummyServiceInvoker Constructor.
     */
    public DummyServiceInvoker() {
        // The field initializer below runs before this constructor body, so this mapping survives
        // despite the declaration order.
        this.jndiNames = new Properties();
        // Only the service id "Environment" has a JNDI name by default.
        this.jndiNames.put("Environment", "ejb/brariza/Environment");
    }

    private Properties jndiNames = null;

    /** {@inheritDoc} */
    public IDataSet invoke(String serviceId, String methodName, IDataSet input, IOnlineContext onlineContext) {

        // ** Create and get initial context ** //
        Context context = null;
        // A failure to reach the bean prints its stack trace and returns null; the business
        // method's own exception reaches the caller.
        try {
            context = getLocalInitialContext();
        }
        catch (NamingException e) {
            e.printStackTrace();
            return null;
        }

        // ** Get service's home interface ** //
        Object obj = null;
        try {
            String jndiName = jndiNames.getProperty(serviceId);
            // A service id with no JNDI name fails as a name that is not bound.
            if (jndiName == null) {
                throw new NameNotFoundException(serviceId);
            }

            obj = context.lookup(jndiName);
        }
        catch (NamingException e) {
            e.printStackTrace();
            return null;
        }

        if (obj == null) return null;

        // ** Create a bean through home interface's create() method. ** //
        // ** Usually, remote interface of a bean is returned. ** //
        Object remoteInf = null;

        try {
            // The home's no-argument create() is called reflectively to obtain the bean's remote
            // interface.
            remoteInf = invokeNoParamMethod(obj, "create");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (remoteInf == null) return null;

        IDataSet retDS = null;

        try {
            retDS = invokeBizMethod(remoteInf, methodName, input, onlineContext);
        }
        catch (InvocationTargetException e) {
            throw bizMethodException(e);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return retDS;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return getClass().getName();
    }

    /** @param jndiNames the jndiNames to set */
    public void setJndiNames(Properties jndiNames) {
        // This replaces the whole mapping, including the default "Environment" entry.
        this.jndiNames = jndiNames;
    }
}

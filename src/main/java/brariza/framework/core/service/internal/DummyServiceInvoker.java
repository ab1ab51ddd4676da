package brariza.framework.core.service.internal;

import java.util.Properties;

import javax.naming.Context;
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
        // Every failure prints its stack trace and returns null, so callers cannot tell a failure
        // from an empty result.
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
        catch (Exception e) {
            // A failing business method also yields null.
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

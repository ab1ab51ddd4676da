/*
 * A session bean that ties framework startup and shutdown to the bean's own lifecycle. Creating an
 * instance runs LifeCycle post-initialization while ComponentRegistry reports it is not started.
 * Removing an instance runs pre-destroy while it reports started.
 */
package brariza.framework.core.service.init.ejb;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.dynamic.AbstractBizMethodInvoker;
import brariza.framework.integration.app.LifeCycle;

public class IocInitBean extends AbstractBizMethodInvoker implements
        SessionBean {

    private static final long serialVersionUID = 8646429834704847688L;

    public void ejbCreate() {
        // postInit is skipped whenever the registry already reports it has started.
        if (!ComponentRegistry.isStarted()) {
            new LifeCycle().postInit();
        }
    }

    /**
     * Activation, passivation and the session context need no handling here.
     */
    public void ejbActivate() throws EJBException {
    }

    public void ejbPassivate() throws EJBException {
    }

    public void ejbRemove() throws EJBException {
        if (ComponentRegistry.isStarted()) {
            new LifeCycle().preDestroy();
        }
    }

    public void setSessionContext(SessionContext sessionCtx)
            throws EJBException {
    }
}

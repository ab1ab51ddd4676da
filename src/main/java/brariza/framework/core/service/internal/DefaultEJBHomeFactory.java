/*
 * Creates EJB remote references by JNDI name. lookupEJBHome asks the IServiceLocator registered in
 * ComponentRegistry for a naming context keyed by this factory's WAS instance id. It then looks up
 * the name and narrows the result to the given home class. getEJBObj calls the home's no-argument
 * create method through reflection. Each failure is rethrown as a BizRuntimeException carrying a
 * message code and arguments.
 */
package brariza.framework.core.service.internal;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IEjbHomeFactory;
import brariza.framework.core.service.IServiceLocator;

/**
 * IEjbHomeFactory 인터페이스의 기본 구현 클래스이다.
 * 업무 서비스 컴포넌트에 대한 EJB HOME 정보를 획득한다.<br>
 * InitialContext 는 IServiceLocator 로부터 WAS 인스턴스 아이디별로 구한다.
 * 
 */
public class DefaultEJBHomeFactory implements IEjbHomeFactory {
    /**
     * The key passed to IServiceLocator.getInitialContext on every lookup; it is set once, in the
     * constructor.
     */
    private String wasInstanceId = null;

    public DefaultEJBHomeFactory(String wasInstanceId) {
        this.wasInstanceId = wasInstanceId;
    }

    public EJBObject getEJBObj(String jndiName, Class homeClass) {
        EJBHome home = lookupEJBHome(jndiName, homeClass);

        Method createMethod = null;

        try {
            // getDeclaredMethod finds only a create declared directly on the home object's runtime
            // class, not an inherited one; a missing method is reported as SKFS1036.
            createMethod = home.getClass().getDeclaredMethod("create", null);
        } catch (Exception e) {
            String[] msgArgs = new String[] {
                    jndiName + "(JNDI Name)", "create",
                    e.getLocalizedMessage(), getClass().getName() };

            throw new BizRuntimeException("SKFS1036",
                    msgArgs, e);
        }

        Object obj = null;

        try {
            // Any failure while invoking create, including an exception thrown by create itself
            // and wrapped in InvocationTargetException, is reported as SKFS1037.
            obj = createMethod.invoke(home, null);
        } catch (Exception e) {
            String[] msgArgs = new String[] {
                    jndiName + "(JNDI Name)", "create",
                    e.getLocalizedMessage(), getClass().getName() };

            throw new BizRuntimeException("SKFS1037",
                    msgArgs, e);
        }

        // The cast requires create to return an EJBObject.
        return (EJBObject) obj;
    }

    public EJBHome lookupEJBHome(String jndiName, Class homeClass) {
        // 해당 서비스 호출에 대한 InitialContext 인스턴스 획득
        IServiceLocator sLocator = (IServiceLocator) ComponentRegistry
                .lookup("nc.core.IServiceLocator");

        // A context is requested on every lookup; this class caches neither contexts nor homes.
        InitialContext ctx = sLocator.getInitialContext(wasInstanceId);

        Object objRef = null;
        EJBHome home = null;

        // JNDI 조회 후 EJB Home 타입으로 narrow 한다.
        try {
            objRef = ctx.lookup(jndiName);

            // narrow checks the looked-up object against homeClass; a mismatch surfaces as a
            // ClassCastException and is reported as SKFS1034 with both class names.
            home = (EJBHome) PortableRemoteObject.narrow(objRef, homeClass);

            return home;
        } catch (NamingException ne) {
            String[] msgArgs = new String[] { jndiName,
                    ne.getLocalizedMessage(), getClass().getName() };

            throw new BizRuntimeException("SKFS1035", msgArgs,
                    ne);
        } catch (ClassCastException cce) {
            String[] msgArgs = new String[] {
                    objRef.getClass().getName(),
                    homeClass.getName(),
                    cce.getLocalizedMessage(), getClass().getName() };

            throw new BizRuntimeException("SKFS1034", msgArgs,
                    cce);
        }
    }

    public String getWasInstanceId() {
        return wasInstanceId;
    }
}

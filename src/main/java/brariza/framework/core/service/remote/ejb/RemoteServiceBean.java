/*
 * Lets remote callers run any registry service by id: invoke finds the service, picks a public
 * method by name and argument count through reflection, and returns its result. Any failure
 * reaches the caller as an EJBException; the lifecycle callbacks do nothing.
 */
package brariza.framework.core.service.remote.ejb;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import brariza.framework.core.ioc.ComponentRegistry;

/**
 * <pre>
 * Remote SLSB (IRemoteServiceHome / IRemoteService).
 * 레지스트리에 등록된 서비스의 메소드를 이름과 인자로 호출하고 그 결과를 반환한다.
 * </pre>
 */
public class RemoteServiceBean implements SessionBean {

    private static final long serialVersionUID = 4127693580196271454L;

    /**
     * 레지스트리 아이디 serviceId의 서비스에서 이름이 methodNm이고 인자 수가 같은 public 메소드를 호출한다.
     */
    public Object invoke(String serviceId, String methodNm, Serializable[] args) {
        Object service = ComponentRegistry.lookup(serviceId);
        // A null argument array counts as zero arguments, and Method.invoke also takes null for a
        // method without parameters.
        int count = args == null ? 0 : args.length;
        Method[] methods = service.getClass().getMethods();
        try {
            for (int i = 0; i < methods.length; i++) {
                // Parameter types are not compared, so among overloads with equal counts the first
                // in getMethods order, which is unspecified, runs.
                if (methods[i].getName().equals(methodNm) && methods[i].getParameterTypes().length == count) {
                    return methods[i].invoke(service, (Object[]) args);
                }
            }
            throw new NoSuchMethodException(serviceId + "." + methodNm);
        } catch (Exception e) {
            // This also wraps the NoSuchMethodException above and any exception the method throws,
            // which arrives as InvocationTargetException.
            throw new EJBException(e);
        }
    }

    public void ejbCreate() {
    }

    public void ejbActivate() throws EJBException {
    }

    public void ejbPassivate() throws EJBException {
    }

    public void ejbRemove() throws EJBException {
    }

    public void setSessionContext(SessionContext ctx) throws EJBException {
    }
}

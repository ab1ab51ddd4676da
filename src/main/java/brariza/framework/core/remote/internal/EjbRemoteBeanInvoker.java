/*
 * Calls a method of a bean on another WAS instance: it looks up an EJB home under a fixed JNDI
 * name on that instance, creates a remote service, and passes it the bean id, method name and
 * parameters. The array variant calls the single variant for each instance id in turn and keeps
 * the results in the same order. If any call fails, the loop stops and the results collected so
 * far are lost.
 */
package brariza.framework.core.remote.internal;

import java.io.Serializable;

import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.remote.IRemoteBeanInvoker;
import brariza.framework.core.service.remote.ejb.IRemoteService;
import brariza.framework.core.service.remote.ejb.IRemoteServiceHome;
import brariza.framework.core.util.BaseUtils;

/**
 * EJB를 통하여 원격지에 배치된 비즈니스 컴포넌트를 호출하는 서비스 구현 클래스
 */
public class EjbRemoteBeanInvoker extends AbsFwkService implements IRemoteBeanInvoker {

    /**
     * 동기 EJB 컴포넌트 호출.
     * 
     * @see brariza.framework.core.remote.IRemoteBeanInvoker#invoke(java.lang.String, java.lang.String, java.lang.String, java.io.Serializable[])
     */
    public Object invoke(String wasInstanceId, String beanId, String methodName, Serializable[] params) {

        // The same JNDI name serves every instance; BaseUtils chooses the target from
        // wasInstanceId.
        String jndiName = "ejb/brariza/online/RemoteService";
        // Built only when trace is on and read only by trace logging, so it may stay null.
        String mthNm = null;

        // 방어적 로그
        if (log.isTraceEnabled()) {
            // Builds a signature from runtime parameter types, e.g. "save" with {"x", null} gives
            // "save(java.lang.String, null)".
            StringBuffer sb = new StringBuffer(methodName + "(");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    sb.append(params[i] == null ? null : params[i].getClass().getName());
                    sb.append((i < params.length - 1 ? ", " : ""));
                }
            }
            sb.append(")");
            mthNm = wasInstanceId + ", " + beanId + "::" + sb.toString();
            log.trace("Beginning to invoke remote bean's method == " + mthNm);
        }

        try {
            Object result = null;

            // The home is looked up on every call; this class keeps nothing between calls.
            IRemoteServiceHome home = (IRemoteServiceHome) BaseUtils.getRemoteEjbHome(wasInstanceId,
                jndiName, IRemoteServiceHome.class);

            IRemoteService invoker = home.create();
            result = invoker.invoke(beanId, methodName, params);

            // 방어적 로그
            if (log.isTraceEnabled()) {
                log.trace("Finished invoking remote bean's method == " + mthNm);
            }

            return result;

        } catch (Exception e) {
            // Every failure, from lookup, create or the remote call, is printed to stderr and
            // replaced by an exception without a cause, so the original detail appears only in
            // that output.
            e.printStackTrace();
            throw new FwkRuntimeException("Failed to call online biz.component !");
        }
    }

    /**
     * 멀티 WAS 인스턴스로 request 처리를 위임함
     * 
     * @param wasInstanceIds
     * @param beanId
     * @param methodName
     * @param params
     */
    public Object[] invoke(String[] wasInstanceIds, String beanId, String methodName,
        Serializable[] params) {

        // A null id array gives an empty result and makes no remote call.
        Object[] returnObjs = new Object[wasInstanceIds == null ? 0 : wasInstanceIds.length];

        if (wasInstanceIds != null) {
            for (int i = 0; i < wasInstanceIds.length; i++) {
                // Calls run one after another; a thrown exception ends the loop.
                returnObjs[i] = this.invoke(wasInstanceIds[i], beanId, methodName, params);
            }

            return returnObjs;
        }

        return returnObjs;
    }

}

package brariza.framework.core.service.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.service.IServiceInvoker;

/**
 * 업무 비지니스 메소드 호출이 필요한 객체는 AbstractBizMethodInvoker 를 상속하여 사용하여야 한다. 정해진 메소드
 * 시그니처(signature) 에 따라 메소드를 호출하여야 하므로 리플렉션을 이용하여 서비스를 호출한다. 호출되는 업무 메소드는
 * IDataSet 과 IOnlineContext 를 매개변수로 갖는다.
 */

public abstract class AbstractBizMethodInvoker implements IServiceInvoker {
    protected IDataSet invokeBizMethod(Object obj, String methodName,
            IDataSet request, IOnlineContext ctx) throws SecurityException,
            NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        Class clazz = obj.getClass();

        // BrariZa IDataSet 과 IOnlineContext 에 대한 매개변수 클래스를 정의한다.
        Class[] cParams = new Class[] {
                IDataSet.class,
                IOnlineContext.class };

        // getMethod finds only public methods whose parameters are declared exactly as IDataSet
        // and IOnlineContext; subtypes do not match.
        Method method = clazz.getMethod(methodName, cParams);

        Object retObj = method.invoke(obj, new Object[] { request, ctx });

        // A return value that is not an IDataSet fails this cast; null passes through.
        return (IDataSet) retObj;
    }

    /**
     * The exception the business method threw, as its caller is to receive it: a runtime
     * exception as it is, any other wrapped in a FwkRuntimeException.
     */
    protected RuntimeException bizMethodException(InvocationTargetException e) {
        Throwable target = e.getTargetException();
        return target instanceof RuntimeException ? (RuntimeException) target
                : new FwkRuntimeException("Exception occurred in the business method", target);
    }

    protected Object invokeNoParamMethod(Object object, String methodName)
            throws SecurityException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Method method = null;

        Class clazz = object.getClass();

        // A null parameter-type array is treated as an empty one, so only a public method with no
        // arguments matches.
        method = clazz.getMethod(methodName, null);

        return method.invoke(object, null);
    }
}

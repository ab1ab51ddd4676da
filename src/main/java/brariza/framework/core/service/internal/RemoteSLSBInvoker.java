package brariza.framework.core.service.internal;

import java.lang.reflect.InvocationTargetException;

import javax.naming.Context;
import javax.naming.NamingException;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;

/**
 * <pre>
 * Remote Stateless Session Bean을 호출하는 Service Invoker
 * </pre>
 */
public class RemoteSLSBInvoker extends AbstractEJBInvoker {

	/**
	 * 생성자
	 */
	protected RemoteSLSBInvoker() {
		super();
	}

	/**
	 * <pre>
	 * Remote SLSB를 호출한다.
	 * </pre>
	 *
	 * @param serviceId Service ID
	 * @param methodId Method ID
	 * @param dataSet 입력 데이터
	 * @param onlineCtx 온라인실행문맥
	 * @return 수행결과로 리턴되는 데이터
	 */
	public IDataSet invoke(String serviceId, String methodId, IDataSet dataSet, IOnlineContext onlineCtx) {
		Context initialCtx = null;	//jndi context
		Object ref = null;			//target home bean
		Object remoteInf = null;	//target object
		IDataSet retDS = null;		//return value

		// A failure to reach the bean prints its stack trace and returns null; the business
		// method's own exception reaches the caller.
		try {
			initialCtx = getLocalInitialContext();

		} catch (NamingException ne) {
			ne.printStackTrace();
			return null;
		}
		try {
			// The JNDI name is the Service ID as given.
			ref = initialCtx.lookup(getJNDIName(serviceId, methodId));
		} catch (NamingException ne) {
			ne.printStackTrace();
			return null;
		}

		if(ref == null) {
			return null;
		}

		try {
			// create() is called reflectively, so any home that has a no-argument create() can be
			// used.
			remoteInf = invokeNoParamMethod(ref, "create");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if(remoteInf == null) {
			return null;
		}

		try {
			retDS = invokeBizMethod(remoteInf, methodId, dataSet, onlineCtx);

		} catch (InvocationTargetException e) {
			throw bizMethodException(e);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retDS;
	}

	/**
	 * <pre>
	 * 입력받은 Service ID와 Operation ID를 이용하여 Target EJB의 JNDI명을 구한다.
	 * 기본적으로 Service ID를 JNDI명으로 사용한다.
	 * </pre>
	 *
	 * @param serviceId Service ID
	 * @param methodId Method ID
	 * @return Service ID에 해당하는 Remote EJB의 JNDI명
	 */
	private String getJNDIName(String serviceId, String methodId) {
		return serviceId;
	}

	/**
	 * <pre>
	 * Service Invoker에 대한 설명을 리턴한다.
	 * </pre>
	 *
	 * @return Service Invoker에 대한 설명
	 */
	public String getDescription() {
		return "IServiceInvoker : invoke Remote Stateless Session Bean.";
	}

	/**
	 * <pre>
	 * Service Invoker instance를 표현하는 문자열을 반환한다.
	 * </pre>
	 * 
	 * @return instance를 표현하는 문자열
	 */
	public String toString() {
		return this.getClass().getName();
	}
}

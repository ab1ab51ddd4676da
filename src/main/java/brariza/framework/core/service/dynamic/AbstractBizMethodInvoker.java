package brariza.framework.core.service.dynamic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

/**
 * <p>업무 컴포넌트의 동적 메소드 호출을 위한 기능을 제공하는 추상 클래스</p>
 * <pre>
 * 	<b>* 기능</b>
 * 		업무 컴포넌트 빈의 메소드를 빈의 인스턴스 및 메소드 객체를 이용하여 리플렉션 API를 이용해 
 * 		동적으로 호출하는 기능을 제공
 * 		
 * </pre>
 * 
 * 
 */
public abstract class AbstractBizMethodInvoker
{
	/** Logger */
	protected Log logger = LogManager.getFwkLog();
	
	/** 컴포넌트 메타정보 레지스트리 */
	private IBizComponentMetaDataRegistry componentMetaDataRegistry = null; 
	
	/**
	 * <p>업무 컴포넌트 메소드의 메타정보를 반환하는 메소드</p>
	 *
	 * @param txId Transaction ID
	 * @return 메소드의 메타정보
	 */			
	protected IMethodMetaData getMethodMetaData(String txId)
	{
		// The registry is looked up on first use and kept in this instance for later calls.
		if (componentMetaDataRegistry == null) {
			componentMetaDataRegistry = (IBizComponentMetaDataRegistry)ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry"); //$NON-NLS-1$
		}
		
		// A null result is turned into SKFS1012 by getMethodName and getServiceName.
		return componentMetaDataRegistry.getMethodMetaData(txId);
	}
	
	/**
	 * <p>업무 컴포넌트 메소드를 동적으로 호출하는 메소드</p>
	 * 
	 * @see #dynamicInvokeBizMethod(Object, Method, IValueObject, IOnlineContext)
	 * @param target 업무 컴포넌트 빈
	 * @param methodName 호출할 메소드 이름
	 * @param obj 업무 컴포넌트 메소드에 넘겨줄 인자 값
	 * @param onlineCtx 온라인 처리 컨텍스트
	 * @return 업무 컴포넌트 메소드를 수행한 결과 값: IValueObject 타입
	 * @throws IllegalAccessException 업무 컴포넌트 메소드를 호출할 권한이 없는 경우
	 * @throws IllegalArgumentException 업무 컴포넌트 메소드에 전달한 파라미터의 타입이 맞지 않는 경우
	 * @throws InvocationTargetException 업무 컴포넌트 메소드를 호처리 하는 과정에서 예외가 발생한 경우
	 * @throws NoSuchMethodException 업무 컴포넌트 빈에서 지정한 메소드를 찾을 수 없는 경우
	 * @throws SecurityException 업무 컴포넌트의 메소드를 호출할 권한이 없는 경우
	 * 
	 */	
	protected IValueObject dynamicInvokeBizMethod(Object target, String methodName, IValueObject obj, IOnlineContext onlineCtx) 
		throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		// target and obj must be non-null, because both are dereferenced before any lookup.
		Class clazz = target.getClass();
		Method method = null;
		
		Class argType;
		// The argument type decides which method getMethod finds. Any IDataSet implementation is
		// matched against a method declared with IDataSet. Every other argument is matched by its
		// exact runtime class, so a method declared with a supertype such as IValueObject is not
		// found and NoSuchMethodException is thrown.
		if (obj instanceof IDataSet) {
			argType = IDataSet.class;
		}
		else {
			argType = obj.getClass();
		}
		
		Class[] cParams = new Class[] {argType, IOnlineContext.class};
		// getMethod sees only public methods, inherited ones included, whose parameter list is
		// exactly (argType, IOnlineContext).
		method = clazz.getMethod(methodName, cParams);
		
		return dynamicInvokeBizMethod(target, method, obj, onlineCtx);
	}
	
	/**
	 * <p>업무 컴포넌트 메소드를 동적으로 호출하는 메소드</p>
	 * 
	 * @see #dynamicInvokeBizMethod(Object, String, IValueObject, IOnlineContext)
	 * @param target 업무 컴포넌트 빈
	 * @param method 호출할 메소드
	 * @param obj 업무 컴포넌트 메소드에 넘겨줄 인자 값
	 * @param onlineCtx 온라인 처리 컨텍스트
	 * @return 업무 컴포넌트 메소드를 수행한 결과 값: IValueObject 타입
	 * @throws IllegalAccessException 업무 컴포넌트 메소드를 호출할 권한이 없는 경우
	 * @throws IllegalArgumentException 업무 컴포넌트 메소드에 전달한 파라미터의 타입이 맞지 않는 경우
	 * @throws InvocationTargetException 업무 컴포넌트 메소드를 호처리 하는 과정에서 예외가 발생한 경우
	 * 
	 */	
	@SuppressWarnings("cast")
	protected IValueObject dynamicInvokeBizMethod(Object target, Method method, IValueObject obj, IOnlineContext onlineCtx)
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		Object resultObj = null;

		Object[] oParams = new Object[] {obj, onlineCtx};
		// An exception thrown by the business method arrives wrapped in InvocationTargetException.
		resultObj = method.invoke(target, oParams);
		
		// A null result passes through; any other result that is not an IValueObject raises
		// ClassCastException here.
		return (IValueObject)resultObj;
	}
	
	/**
	 * <p>파라미터가 없는 메소드를 동적으로 호출하는 기능을 제공하는 메소드</p>
	 * 
	 * @see #dynamicInvokeNoParamMethod(Object, Method)
	 * @param obj 업무 컴포넌트 빈
	 * @param methodName 호출할 메소드 이름
	 * @return 업무 컴포넌트 메소드를 수행한 결과 값
	 * @throws IllegalAccessException 업무 컴포넌트 메소드를 호출할 권한이 없는 경우
	 * @throws IllegalArgumentException 업무 컴포넌트 메소드에 전달한 파라미터의 타입이 맞지 않는 경우
	 * @throws InvocationTargetException 업무 컴포넌트 메소드를 호처리 하는 과정에서 예외가 발생한 경우
	 * @throws NoSuchMethodException 업무 컴포넌트 빈에서 지정한 메소드를 찾을 수 없는 경우
	 * @throws SecurityException 업무 컴포넌트의 메소드를 호출할 권한이 없는 경우
	 * 
	 */	
	protected Object dynamicInvokeNoParamMethod(Object obj, String methodName) 
		throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		Class clazz = obj.getClass();
		Method method = null;
		
		// A null parameter-type array is treated as empty, so only a public no-argument method
		// matches.
		method = clazz.getMethod(methodName, null);		

		return dynamicInvokeNoParamMethod(obj, method);
	}
	
	/**
	 * <p>파라미터가 없는 메소드를 동적으로 호출하는 기능을 제공하는 메소드</p>
	 * 
	 * @see #dynamicInvokeNoParamMethod(Object, String)
	 * @param obj 업무 컴포넌트 빈
	 * @param method 동적으로 호출할 업무 컴포넌트 메소드
	 * @return 업무 컴포넌트 메소드를 수행한 결과 값
	 * @throws IllegalAccessException 업무 컴포넌트 메소드를 호출할 권한이 없는 경우
	 * @throws IllegalArgumentException 업무 컴포넌트 메소드에 전달한 파라미터의 타입이 맞지 않는 경우
	 * @throws InvocationTargetException 업무 컴포넌트 메소드를 호처리 하는 과정에서 예외가 발생한 경우
	 * 
	 */	
	protected Object dynamicInvokeNoParamMethod(Object obj, Method method) 
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		Object resultObj = null;
		
		// Returns null for a void method.
		resultObj = method.invoke(obj); 
		
		return resultObj;
	}
	
	/**
	 * <p>트랜잭션 ID에 해당하는 컴포넌트의 메소드 이름을 반환하는 메소드</p>
	 * 
	 * @see #getServiceName(String)
	 * @param txId Transaction ID
	 * @return 해당 ID의 메소드 이름
	 */	
	protected String getMethodName(String txId)
	{
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(txId).append(" (txId)에 대한 메소드 이름 확인 중...").toString()); //$NON-NLS-1$
		}
		
		IMethodMetaData method = this.getMethodMetaData(txId);		
		
		// Missing metadata is logged at debug level only, then SKFS1012 is thrown with txId as the
		// message argument.
		if (method == null) {
			logger.debug(new StringBuffer().append(txId).append(" (txId)에 대한 메소드 이름 확인 실패 --> IMethodMetaData is NULL").toString()); //$NON-NLS-1$
			throw new FwkRuntimeException("SKFS1012", new String[] { txId });
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(txId).append(" (txId)에 대한 메소드 이름 확인 결과 --> ").append(method.getId()).toString()); //$NON-NLS-1$
		}
		
		// The metadata ID is used as the method name.
		return method.getId();
	}

	/**
	 * <p>트랜잭션 ID에 해당하는 컴포넌트의 JNDI 이름을 반환하는 메소드</p>
	 * 
	 * @see #getMethodName(String)
	 * @param txId Transaction ID
	 * @return 해당 ID의 서비스 이름
	 */	
	protected String getServiceName(String txId)
	{
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(txId).append(" (txId)에 대한 서비스 이름(JNDI 명) 확인 중...").toString()); //$NON-NLS-1$
		}
		
		IMethodMetaData method = this.getMethodMetaData(txId);
		
		if (method == null) {
			logger.error(new StringBuffer().append(txId).append(" (txId)에 대한 서비스 이름(JNDI 명) 확인 실패 --> IMethodMetaData is NULL").toString()); //$NON-NLS-1$
			throw new FwkRuntimeException("SKFS1012", new String[] { txId });
		}
		
		// 컴포넌트메타정보 객체 널 체크
		IComponentMetaData compMetaData = method.getComponentMetaData();
		if (compMetaData == null) {
			logger.error(new StringBuffer().append(txId).append(" (txId)에 대한 서비스 이름(JNDI 명) 확인 실패 --> IComponentMetaData is NULL").toString());
			throw new FwkRuntimeException("SKFS1016", new String[] {txId});
		}
		
		String jndiName = compMetaData.getJndiName();

		// Only a null name raises SKFS1017; any other value, an empty one included, is returned.
		if (jndiName == null) {
			throw new FwkRuntimeException("SKFS1017", new String[] {txId});
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(txId).append(" (txId)에 대한 서비스 이름(JNDI 명) 확인 결과 --> ").append(jndiName).toString()); //$NON-NLS-1$
		}
		
		return jndiName;
	}
}

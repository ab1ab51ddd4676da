package brariza.framework.core.service.filter.internal;

import java.lang.reflect.Method;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.filter.IServiceFilter;
import brariza.framework.core.service.filter.IServiceFilterChain;
import brariza.framework.core.util.ExceptionUtil;

import org.apache.commons.logging.Log;

/**
 * <p>IServiceFilterChain의 구현 클래스</p>
 */
public class DefaultServiceFilterChain implements IServiceFilterChain
{
	/** Logger 객체 */
	Log logger = LogManager.getFwkLog();
	
	/**
	 * Set through setInvocationInfo, which must run before doFilter, because doService
	 * dereferences target and looks up methodName.
	 */
	private String rId = null;
	
	private String txId = null;
	
	private Object target = null;
	
	private String serviceName = null;
	
	private String methodName = null;
	
	/**
	 * <p>업무 컴포넌트 메소드 호출에 설정된 IServiceFilter 배열</p>
	 *	<blockquote>
	 *      업무 컴포넌트의 메소드 호출시에 적용할 Service Filter 배열
	 *      첫번째 요소가 제일 처음으로 실행되고, 순서대로 실행되는 구조
	 *      각각의 Filter는 IServiceFilter 인터페이스를 구현하고 있어야 함
	 *		<br>
	 *		doFilter 메소드 요청 처리 후 ServiceFilterChain의 doFilter 호출
	 *		<br>
	 *		ServiceFilter의 특성 상 체인의 마지막 필터에서 doService 수행
	 *  </blockquote>
	 */
	private IServiceFilter[] filters = null;
	
	/**
	 * The position of next filter to be executed
	 */	
	private int position = 0;
	
	/**
	 * <p>기본 생성자</p>
	 */		
	public DefaultServiceFilterChain()
	{
	}

	/**
	 * <p>업무 컴포넌트 메소드의 필터 체인의 순서대로 메소드 호출</p>
	 * <pre>
	 * 	필터 체인에 지정된 필터의 순서대로 doFilter 메소드 호출
	 * 	현재 필터 체인의 doFilter 메소드는 모든 필터 체인을 처리 하면 매개변수로 넘겨받은
	 * 	업무 컴포넌트 메소드를 requestData로 호출
	 * </pre>
	 * 
	 * @param requestData 업무 컴포넌트 메소드 호출시에 paramter로 넘겨줄 데이터셋
	 * @param onlineCtx 온라인 컨텍스트
	 * @return 업무 컴포넌트 메소드의 결과 데이터셋
	 * @throws BaseException 처리시 발생하는 기본 예외
	 * 
	 */
	@SuppressWarnings("cast")
	public IValueObject doFilter(IValueObject requestData, IOnlineContext onlineCtx) throws BaseException
	{
		// filters must be set first. An empty array goes straight to doService.
		if(this.position < this.filters.length){
			// position advances before the filter runs, so when the filter calls chain.doFilter
			// the next filter runs, or doService after the last. A filter that does not call the
			// chain skips everything after it, and its own result is returned. position is never
			// reset, so a chain serves one request only.
			IServiceFilter filter = this.filters[this.position++];

			/* 서비스 필터 메소드 호출 */
			IValueObject resultData = filter.doFilter(requestData, onlineCtx, this);
			return resultData;
		}
		
		/* 서비스 메소드 호출 */
		return doService(requestData, onlineCtx);
	}

	/**
	 * <p>업무 컴포넌트 메소드 호출에 설정된 IServiceFilter 배열 값 설정</p>
	 *	<blockquote>
	 *      업무 컴포넌트의 메소드를 처리할때 사용될 Service Filter 배열
	 *      배열의 첫번째 요소가 제일 처음으로 실행되고, 순서대로 실행되는 구조 
	 *      각각의 Filter는 IServiceFilter를 구현하고 있어야 하고, 배열의 마지막 필터가 실행된 뒤
	 *      실제 업무 컴포넌트의 메소드를 호출
	 *  </blockquote>
	 *
	 * @param filters IServiceFilter 배열
	 * 
	 */
	public void setFilters(IServiceFilter[] filters)
	{
		this.filters = filters;
	}
	
	/**
	 * <p>업무 컴포넌트 메소드 호출에 필요한 정보를 설정하는 메소드</p>
	 * 
	 * @param rId 요청 ID
	 * @param txId 트랜잭션 ID
	 * @param target 업무 컴포넌트 메소드가 정의된 컴포넌트 빈
	 * @param serviceName 업무 컴포넌트의 JNDI Name
	 * @param methodName 업무 컴포넌트 메소드 이름
	 * 
	 */		
	public void setInvocationInfo(String rId, String txId, Object target, String serviceName, String methodName)
	{
		this.rId = rId;
		this.txId = txId;
		this.target = target;
		this.serviceName = serviceName;
		this.methodName = methodName;
	}

	/**
	 * <p>실제 업무 컴포넌트의 메소드를 호출하기 위한 메소드</p>
	 * 
	 * @param requestData 업무 컴포넌트 메소드 호출시에 paramter로 넘겨줄 데이터셋
	 * @param onlineCtx 온라인 컨텍스트
	 * @return 업무 컴포넌트 메소드의 결과 데이터셋
	 * @throws BaseException 처리시 발생하는 기본 예외
	 * 
	 */
	private IValueObject doService(IValueObject requestData, IOnlineContext onlineCtx) throws BaseException
	{
		Object resultObj = null;		
		try {
				Class clazz = target.getClass();
				Method method = null;
				
				// An IDataSet is matched against a method declared with IDataSet; anything else is
				// matched by its exact runtime class. Only public methods with exactly (that type,
				// IOnlineContext) are found.
				if (requestData instanceof IDataSet) {
					Class[] cParams = new Class[] {
							IDataSet.class,
							IOnlineContext.class
					};
					method = clazz.getMethod(methodName, cParams);
				}
				else {
					Class[] cParams = new Class[] {
							requestData.getClass(),
							IOnlineContext.class
					};
					method = clazz.getMethod(methodName, cParams);
				}

				// The argument order must match the looked-up signature.
				Object[] oParams = new Object[] {requestData, onlineCtx};
				resultObj = method.invoke(target, oParams);
		} catch (Exception e) {
			// Every failure, lookup and business exceptions alike, goes to ExceptionUtil with the
			// service and method name.
			ExceptionUtil.throwNCExceptionWhenInvokeBizCompMethod(this.serviceName, this.methodName, e);
		} 
		
		// The cast is outside the try, so a result that is not an IValueObject raises
		// ClassCastException directly rather than going through ExceptionUtil.
		return (IValueObject)resultObj;
	}
	
	/**
	 * <p>DefaultServiceFilterChain 정보를 반환하는 메소드</p>
	 * 
	 * @return DefaultServiceFilterChain의 정보
	 * 
	 */		
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		
		s.append(new StringBuffer().append("Request Id = ").append(rId).toString() ); //$NON-NLS-1$
		s.append(new StringBuffer().append(", Transaction Id = ").append(txId).toString() ); //$NON-NLS-1$
		// Requires setInvocationInfo and setFilters to have run, because target and filters are
		// dereferenced.
		s.append(new StringBuffer().append(", Target Object = ").append(target.getClass().getName()).toString() ); //$NON-NLS-1$		
		s.append(new StringBuffer().append(", Service Name = ").append(serviceName).toString() ); //$NON-NLS-1$
		s.append(new StringBuffer().append(", Method Name = ").append(methodName).toString() ); //$NON-NLS-1$
		s.append(new StringBuffer().append(", Filter Position = ").append(position).toString() ); //$NON-NLS-1$
		s.append(new StringBuffer().append(", The number of IServiceFilters = ").append(filters.length).append("\n").toString() ); //$NON-NLS-1$
		s.append("--------------------------------------------------------------------------------\n"); //$NON-NLS-1$
		for (int i = 0; i < filters.length; i++) {
			s.append(new StringBuffer().append("Idx ").append(i).append(" :: ").append(filters[i].toString()).append("\n").toString() ); //$NON-NLS-1$		
		}
		
		return s.toString();
	}
}

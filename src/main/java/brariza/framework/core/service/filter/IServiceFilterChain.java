package brariza.framework.core.service.filter;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;

/**
 * <p>업무 컴포넌트 메소드 필터 체인</p>
 * 
 * <pre>
* 
 *  <b>* 기능</b>
 *      업무 컴포넌트 메소드의 규칙을 검사하기 위한 필터의 체인.
 *      정의된 순서대로 서비스 필터의 doFilter 메소드 호출
 *      체인의 모든 서비스 필터의 doFilter 메소드가 호출되면 업무 컴포넌트 메소드를 호출
 *      
 *  <b>* 구조(위에서 아래 방향으로 실행)</b>
 *      ServiceFilter 1
 *		ServiceFilter 2
 *		...
 *		...
 *		ServiceFilter n
 *		serviceObject.method(requestData)
 *    
 * </pre>
 *      
 */
public interface IServiceFilterChain
{
	/**
	 * Set up the invocation information. This information is used by filters.
	 * 
	 * @param rId Message Id.
	 * @param txId Transaction Id.
	 * @param target Target object of invocation.
	 * @param serviceName Service name of target object.
	 * @param methodName Target method name.
	 */
	public void setInvocationInfo(String rId, String txId, Object target, String serviceName, String methodName);

	/**
	 * Set up the filters of this chain.
	 * 
	 * @param filters Array of IServiceFilters.
	 */
	public void setFilters(IServiceFilter[] filters);
	
	/**
	 * Call the next filter in this filter chain. 
	 * 
	 * @param requestData Request data to invoke the target method.
	 * @param onlineCtx Online context.
	 * @return Result data set from the target method.
	 * @throws BaseException Exception occurred.
	 */
	public IValueObject doFilter(IValueObject requestData, IOnlineContext onlineCtx) throws BaseException;
}

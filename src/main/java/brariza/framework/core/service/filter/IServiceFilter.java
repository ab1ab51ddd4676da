package brariza.framework.core.service.filter;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;

import org.springframework.beans.factory.BeanNameAware;

/**
 * <p>업무 컴포넌트 메소드 호출 시 필터를 적용하기 위한 인터페이스</p>
 */
public interface IServiceFilter extends BeanNameAware
{
	/**
	 * 필터를 초기화하기 위한 메소드.
	 */	
	public void init();
	
	/**
	 * 필터를 제거하기 위한 메소드.
	 */	
	public void destroy();
	
	/**
	 * 서비스 필터의 메소드 호출 절차를 결정하기 위한 메소드.
	 * 
	 * @param requestData 업무 컴포넌트 메소드의 요청 데이터
	 * @param onlineCtx 온라인 컨텍스트
	 * @param chain 서비스 필터 체인, 업무 컴포넌트 메소드의 필터 체인의 순서대로 메소드 호출
	 * @return 업무 컴포넌트 메소드의 처리 후 결과 데이터
	 * @throws BaseException 필터 적용허는 과정 및 업무 컴포넌트 메소드 처리 중 예외가 발생하는 경우
	 */	
	public IValueObject doFilter(IValueObject requestData, IOnlineContext onlineCtx, IServiceFilterChain chain) throws BaseException;
	
	/**
	 * 필터의 ID를 반환하는 메소드.
	 * 
	 * @return 해당 필터의 ID
	 */	
	public String getFilterId();	

	/**
	 * 필터의 설명 문자열을 저장하는 메소드.
	 * 
	 * @param desc 필터의 설명 문자열
	 */
	public void setDescription(String desc);
	
	/**
	 * 필터의 설명 문자열을 반환하는 메소드.
	 * 
	 * @return 필터의 설명 문자열
	 */	
	public String getDescription();
}

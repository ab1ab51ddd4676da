package brariza.framework.core.service.filter;

/**
 * <p>IServiceFilter 인터페이스를 상속한 추상 클래스</p>
 */
public abstract class AbsServiceFilter implements IServiceFilter
{	
	/**
	 * <p>IServiceFilter의 ID</p>
	 */	
	protected String filterId = null;
	
	/**
	 * <p>IServiceFilter의 설명</p>
	 */	
	protected String desc = null;

	/**
	 * Spring 빈 이름을 설정한다.
	 * 
	 * @param name Spring 빈 이름
	 * 
	 */	
	public void setBeanName(String name) {
		// Spring calls this through BeanNameAware, so the filter ID is the bean name.
		// DefaultServiceFilterManager keys its filters by this ID.
		this.filterId = name;
	}
	
	/**
	 * 필터의 ID를 반환한다.
	 * 
	 * @return 필터의 ID
	 * 
	 */	
	public String getFilterId() {
		return this.filterId;
	}
	
	/**
	 * 필터의 설명 문자열을 저장한다.
	 * 
	 * @param desc 필터의 설명 문자열
	 * 
	 */		
	public void setDescription(String desc) {
		this.desc = desc;
	}

	/**
	 * 필터의 설명 문자열을 반환한다.
	 * 
	 * @return 필터의 설명 문자열
	 * 
	 */		
	public String getDescription() {
		return this.desc;
	}

	/**
	 * IServiceFilter 초기화
	 */		
	public void init() {
		// Nothing to do.
	}

	/**
	 * IServiceFilter 제거
	 */	
	public void destroy() {
		// Nothing to do.
	}
	
	/**
	 * IServiceFilter 정보
	 */	
	public String toString() {
		// A null ID or description is printed as "null".
		StringBuffer sb = new StringBuffer().append("IServiceFilter(")
											.append(this.getClass().getName())
											.append(") - ")
											.append(this.getFilterId())
											.append(" :: ")
											.append(this.getDescription());
		return sb.toString();
	}
}

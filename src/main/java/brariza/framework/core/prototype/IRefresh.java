package brariza.framework.core.prototype;

/**
 * Refresh을 지원하는 서비스를 위한 인터페이스
 * 
 *
 */
public interface IRefresh {

	/**
	 * 입력된 ID에 따라 관리 정보를 refresh시킨다.
	 * 
	 * @param id
	 */
	void refresh(String id);

	/**
	 * 전체 관리 정보를 refresh시킨다.
	 * 
	 */
	void refresh();
}

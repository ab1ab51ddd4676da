package brariza.framework.core.refresh;

/**
 * 해당 바인딩 종류에 따라 그 해당 캐쉬IDs 에 해당하는 캐쉬 구현체들을 refresh() 메소드 형태로 제공한다.
 * 
 *
 */
public interface IRefreshManager {

	/**
	 * 입력 파라미터를 활용하여 refresh를 실행함.
	 * 
	 * @param refreshBind
	 * @param id
	 *            optional
	 */
	void refresh(String refreshBind, String id);

	/**
	 * refresh를 실행함.
	 * 
	 * @param refreshBind
	 */
	void refresh(String refreshBind);
}

package brariza.framework.core.biz;

/**
 * 단위 업무서비스의 컴포넌트(Business Component)의 각각의 비지니스 로직을 구현할 때 구현해야 하는 인터페이스이다.
 */
public interface IBizUnit {

	/**
	 * 서비스 프레임웍 내부에서 자동으로 호출된다.
	 * 
	 * @param componentId
	 *            현재 이 비지니스 로직이 속하는 Component ID
	 */
	void setComponentFqId(String componentId);

	/**
	 * Biz-logic을 초기화 한다.
	 */
	void init();

	/**
	 * 서비스 프레임웍 내부에서 자동으로 호출된다.
	 * 
	 * @param bizUnitProvider
	 *            다른 Biz-logic을 조회할 때 사용하는 provider
	 */
	void setBizUnitProvider(IBizUnitProvider bizUnitProvider);

	/**
	 * Biz-logic을 제거할때 호출이 된다.
	 */
	void destroy();
}

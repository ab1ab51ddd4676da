package brariza.framework.core.biz;

/**
 * 단위 업무서비스의 컴포넌트(Business Component)의 각각의 비지니스 로직을 구현하는 클래스에 다른 비지니스로직를 가져오기
 * 위한 provider
 */
public interface IBizUnitProvider {
	/**
	 * 주어진 클래스의 Biz-Logic 객체를 돌려준다.
	 * 
	 * @param clazz
	 *            Biz-Logic 클래스
	 * @return 해당 클래스의 IBizUnit 객체
	 */
	IBizUnit lookupBizUnit(Class clazz);
}

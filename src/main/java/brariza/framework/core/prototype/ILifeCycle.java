package brariza.framework.core.prototype;

/**
 * Life-Cycle Interface.
 * 
 */
public interface ILifeCycle {
	/**
	 * Framework 서비스 초기화.
	 */
	void init();

	/**
	 * Framework 서비스 소멸.
	 * <pre>
	 * 서비스에서 할당한 memory나 자원들을 메소드 내부에서 정리할 수 있다.
	 * </pre>
	 */
	void destroy();
}

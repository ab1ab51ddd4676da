package brariza.framework.core;

/**
 * JNDINAME들의 집합 이 클래스는 서비스에서 사용할 JNDI 이름을 미리 정의해 놓기 위한 클래스이다.
 * 
 */
public class JndiNames {

	/**
	 * Private so the class is never instantiated; only static names belong here.
	 */
	private JndiNames() {
	}
}

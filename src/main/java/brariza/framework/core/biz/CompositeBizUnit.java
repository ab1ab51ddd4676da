package brariza.framework.core.biz;

/**
 * 비지니스 로직의 역할을 Composite Business Component를 설계할 때 이용한다. 표준 메소드를 구현하지 않음
 */
public class CompositeBizUnit extends AbsBizUnit {

	// empty for user customization.
}

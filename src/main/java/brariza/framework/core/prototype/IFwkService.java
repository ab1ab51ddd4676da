package brariza.framework.core.prototype;

import org.springframework.beans.factory.BeanNameAware;

/**
 * Spring Framework에 의해 주입, 관리되는 POJO형 클래스를 위한 인터페이스.
 * 
 * <pre>
 * 이 인터페이스는 일종의 marker interface 로서 자체적으로 선언하는 메소드는 없다.
 * 또한 내부적으로 제공되는 구현 클래스는 {@link AbsFwkService}를 상속 받아야 한다.
 * </pre>
 * 
 * @see brariza.framework.core.prototype.AbsFwkService
 */
public interface IFwkService extends ILifeCycle, BeanNameAware {

}

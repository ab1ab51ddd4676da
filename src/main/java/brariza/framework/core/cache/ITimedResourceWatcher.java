package brariza.framework.core.cache;

/**
 * Time에 의해서 모니터링될 resource에 대한 register 방식을 정의.
 * 
 * Observer pattern에서 사용된다.
 * 
 * framework 초기화될 때 요 인터페이스의 구현 클래스가 이런 인터페이스를 가진 객체의 observer 패턴의
 * observer로 등록되서 시간에 따라 update가 발생하는 resource를 감시한다. 하나의 객체만 가져야 하지만 혹시
 * resource가 만들어지는 시점이 다를 수 있기 때문에 예비로 여러개의 객체를 가지게 할 수 있다. resource update
 * 시간이 발생하면 알림이 전달된다.
 * 
 */
public interface ITimedResourceWatcher
{
    /**
     * register an frameworkConfiguration object to the target
     * configurationWatcher
     * 
     * @param observer
     *            observer
     * @param resource
     *            resource
     */
    public void register(ITimedResourceObserver observer, ITimedResource resource);
}

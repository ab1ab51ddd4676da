package brariza.framework.core.cache;

/**
 * Observer pattern. 감시하는 resource가 있을 경우, 그 resource가 업데이트 되었을 때의 처리를 담당하는
 * 객체를 정의.
 * 
 * ConfigurationWatcher나 그외 모듈들이 이 클래스를 구현해서 resource update가 있을 때의 처리를 표현한다.
 * 
 */
public interface ITimedResourceObserver
{
    /**
     * 업데이트 되었을 때 수행되는 작업..
     * 
     * @param resource
     *            resource
     */
    void resourceUpdated(ITimedResource resource);
}

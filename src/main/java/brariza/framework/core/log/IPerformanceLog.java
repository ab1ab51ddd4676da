/*
 * Records a resource's execution time with host and calling layer.
 */
package brariza.framework.core.log;

/**
 * 성능로그 입력 인터페이스
 *
 */
public interface IPerformanceLog {

    public void log(String host, String fromLayer, PerformanceLogCategory resource, String resourceName, long executeTime);
 
}

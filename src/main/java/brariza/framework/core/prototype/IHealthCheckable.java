package brariza.framework.core.prototype;

/**
 * Health Check를 지원하는 서비스를 위한 인터페이스.
 * 
 *
 */
public interface IHealthCheckable {
    
    /**
     * HealthCheck 를 수행함.
     * 
     * @return 결과
     */
    IHealthCheckResult checkHealth();
}

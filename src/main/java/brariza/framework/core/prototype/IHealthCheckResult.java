package brariza.framework.core.prototype;

import java.util.Date;

/**
 * Health Check 서비스 결과를 표현하는 인터페이스.
 *
 */
public interface IHealthCheckResult extends IMessageCoded {
    
    /**
     * UNKNOWN HealthState
     */
    public static final String UNKNOWN = "00";

    /**
     * RUNNING HealthState
     */
    public static final String RUNNING = "01";

    /**
     * WARNNING HealthState
     */
    public static final String WARNNING = "02";

    /**
     * FATAL HealthState
     */
    public static final String FATAL = "03";

    /**
     * FAIL HealthState
     */
    public static final String FAIL = "04";

    /**
     * OVERRUN HealthState
     */
    public static final String OVERRUN = "05";

    /**
     * HealthState 를 리턴함.
     * 
     * @return HealthState
     */
    String getHealthState();

    /**
     * 서비스 ID를 리턴함.
     * 
     * @return 서비스 ID
     */
    String getServiceId();

    /**
     * 실행시간을 리턴함.
     * 
     * @return 실행시간
     */
    Date getTimeStamp();

    /**
     * 실행시간을 설정함.
     * 
     * @param date
     */
    void setTimeStamp(Date date);
}

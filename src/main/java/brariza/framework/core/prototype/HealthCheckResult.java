/*
 * Holds the mutable, serializable outcome of one health check: service id, a state code from the
 * IHealthCheckResult constants, an optional message id with parameters, and a timestamp. Both
 * constructors stamp the current time, setters can change any field afterwards, and toString
 * renders the fields as indented lines.
 */
package brariza.framework.core.prototype;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * HealthCheck 서비스 결과를 표현함.
 *
 */
public class HealthCheckResult implements IHealthCheckResult {

    /**
     * Fixed so serialized results stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1734558485601862972L;
    private String serviceId = null;
    /**
     * UNKNOWN is only an initializer; both constructors overwrite it with their argument, even
     * when that is null.
     */
    private String healthState = UNKNOWN;
    private String messageId = null;
    private String[] messageParams = null;
    /**
     * Package-private, unlike the other fields; set to creation time unless setTimeStamp replaces
     * it.
     */
    Date timeStamp;

    /**
     * 생성자.
     * 
     * @param serviceId
     * @param healthState
     */
    public HealthCheckResult(String serviceId, String healthState) {
        this.serviceId = serviceId;
        this.healthState = healthState;
        this.timeStamp = new Date();
    }

    /**
     * 생성자.
     * 
     * @param serviceId
     * @param healthState
     * @param messageId
     * @param messageParams
     */
    public HealthCheckResult(String serviceId, String healthState, String messageId,
        String[] messageParams) {
        this.serviceId = serviceId;
        this.healthState = healthState;
        this.messageId = messageId;
        // The array is kept by reference, so later changes to the caller's array show up in this
        // result.
        this.messageParams = messageParams;
        this.timeStamp = new Date();
    }

    public String getHealthState() {
        return healthState;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Returns the stored array itself, so callers can change its elements.
     */
    public String[] getMessageParams() {
        return messageParams;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * 
     * @see brariza.framework.core.prototype.IHealthCheckResult#getTimeStamp()
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * 
     * @see brariza.framework.core.prototype.IHealthCheckResult#setTimeStamp(Date)
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Health 상태를 설정함.
     * 
     * @param healthState
     */
    public void setHealthState(String healthState) {
        this.healthState = healthState;
    }

    /**
     * 메시지 ID를 설정한다.
     * 
     * @param messageId
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 메시지 파라미터 배열을 설정한다.
     * 
     * @param messageParams
     */
    public void setMessageParams(String[] messageParams) {
        this.messageParams = messageParams;
    }

    public String toString() {

        StringWriter strWriter = new StringWriter(512);
        PrintWriter writer = new PrintWriter(strWriter);

        // Each println ends with the platform line separator.
        writer.println("  timeStamp : " + timeStamp);
        writer.println("  serviceId : " + serviceId);
        writer.println("  healthState : " + healthState);
        writer.println("  messageId : " + messageId);

        // Parameters are joined with no separator, e.g. {"a", "b"} gives "ab"; a null element adds
        // "null", and a null array gives an empty string.
        String joinedParams = "";
        if (messageParams != null) {
            for (int i = 0; i < messageParams.length; i++) {
                joinedParams += messageParams[i];
            }
        }
        writer.println("  messageParams : " + joinedParams);

        return strWriter.toString();
    }

}

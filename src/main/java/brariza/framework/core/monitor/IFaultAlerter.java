package brariza.framework.core.monitor;

/**
 * <div><pre>
 * [설명]
 * 시스템 문제 elevate를 담당
 * </pre></div>
 */
public interface IFaultAlerter
{
	/**
	 * monitoring 시스템에 메시지를 전송한다.
	 * @param faultSourceObject
	 * @param faultSourceAction
	 * @param impactLevel
	 * @param severityLevel
	 * @param handlingDelayLevel
	 * @param messageId
	 * @param messageDetail
	 * @param exception
	 * @param faultReason
	 * @param recoveryDatetime
	 * @param recoveryComment
	 */
	public void sendMessage( String faultSourceObject, String faultSourceAction, int impactLevel, int severityLevel, int handlingDelayLevel, String messageId, String messageDetail, Throwable exception, String faultReason, String recoveryDatetime, String recoveryComment );
}

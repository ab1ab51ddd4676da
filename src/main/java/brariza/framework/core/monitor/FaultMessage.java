package brariza.framework.core.monitor;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <div><pre>
 * [설명]
 * 장애 알림 메시지 정보객체
 * </pre></div>
 */
public class FaultMessage implements Serializable
{
	/**
	 * serial version UID
	 */
	public static final long serialVersionUID = -7543228347591452491L;
	/** impact level */
	public static final int IMPACT_LEVEL_10_METHOD_SCOPE = 10;
	/**
	 * Impact widens as the number grows, from method scope (10) to entire scope (90).
	 * setImpactLevel stores any int without checking it.
	 */
	public static final int IMPACT_LEVEL_20_COMPONENT_SCOPE = 20;
	public static final int IMPACT_LEVEL_30_COMPONENT_GROUP_SCOPE = 30;
	public static final int IMPACT_LEVEL_40_BUSINESS_GROUP_SCOPE = 40;
	public static final int IMPACT_LEVEL_90_ENTIRE_SCOPE = 90;
	/** severity level */
	public static final int SEVERITY_LEVEL_10_TRIVIAL = 10;
	/**
	 * Severity grows with the number, from trivial (10) to very serious (90). setSeverityLevel
	 * stores any int without checking it.
	 */
	public static final int SEVERITY_LEVEL_20_MINOR = 20;
	public static final int SEVERITY_LEVEL_30_SOME_BIZ_BROKEN = 30;
	public static final int SEVERITY_LEVEL_40_MANY_BIZ_BROKEN = 40;
	public static final int SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH = 80;
	public static final int SEVERITY_LEVEL_90_VERY_SERIOUS = 90;
	/** handling delay level */
	public static final int HANDLING_DELAY_01_NO_HANDLING_NEEDED = 1;
	/**
	 * Urgency grows with the number: 1 needs no handling, 11 means later and 21 means immediately.
	 */
	public static final int HANDLING_DELAY_11_LATER = 11;
	public static final int HANDLING_DELAY_21_IMMEDIATELY = 21;
	/** attributes */
	private String messageSeqNo;
	/**
	 * Milliseconds since the epoch, as passed to Date. It is 0 when never set, which formats as
	 * the epoch in the default time zone.
	 */
	private long timestamp;
	private String wasInstanceId;
	private String faultSourceObject;
	private String faultSourceAction;
	private int impactLevel;
	private int severityLevel;
	private int handlingDelayLevel;
	private String messageId;
	private String messageDetail;
	private Throwable exception;
	private String faultReason;
	private String recoveryDatetime;
	private String recoveryComment;

	/**
	 * exception을 반환한다.
	 * 
	 * @return the exception
	 */
	public Throwable getException()
	{
		return exception;
	}

	/**
	 * exception의 stack trace를 문자열로 반환한다.
	 * 
	 * @return stack trace, exception이 없으면 null
	 */
	public String getExceptionTrace()
	{
		if( exception == null )
		{
			return null;
		}
		// 128 is only the starting buffer size, and the writer grows for longer traces. Each call
		// prints the trace again and builds a new string.
		StringWriter out = new StringWriter( 128 );
		PrintWriter printWriter = new PrintWriter( out );
		exception.printStackTrace( printWriter );
		// Flush so all printed output is in the StringWriter before it is read.
		printWriter.flush();

		return out.toString();
	}

	/**
	 * exception을 설정한다.
	 * 
	 * @param exception
	 *            the exception to set
	 */
	public void setException( Throwable exception )
	{
		this.exception = exception;
	}

	/**
	 * faultReason을 반환한다.
	 * 
	 * @return the faultReason
	 */
	public String getFaultReason()
	{
		return faultReason;
	}

	/**
	 * faultReason을 설정한다.
	 * 
	 * @param faultReason
	 *            the faultReason to set
	 */
	public void setFaultReason( String faultReason )
	{
		this.faultReason = faultReason;
	}

	/**
	 * faultSourceAction을 반환한다.
	 * 
	 * @return the faultSourceAction
	 */
	public String getFaultSourceAction()
	{
		return faultSourceAction;
	}

	/**
	 * faultSourceAction을 설정한다.
	 * 
	 * @param faultSourceAction
	 *            the faultSourceAction to set
	 */
	public void setFaultSourceAction( String faultSourceAction )
	{
		this.faultSourceAction = faultSourceAction;
	}

	/**
	 * faultSourceObject을 반환한다.
	 * 
	 * @return the faultSourceObject
	 */
	public String getFaultSourceObject()
	{
		return faultSourceObject;
	}

	/**
	 * faultSourceObject을 설정한다.
	 * 
	 * @param faultSourceObject
	 *            the faultSourceObject to set
	 */
	public void setFaultSourceObject( String faultSourceObject )
	{
		this.faultSourceObject = faultSourceObject;
	}

	/**
	 * messageDetail을 반환한다.
	 * 
	 * @return the messageDetail
	 */
	public String getMessageDetail()
	{
		return messageDetail;
	}

	/**
	 * messageDetail을 설정한다.
	 * 
	 * @param messageDetail
	 *            the messageDetail to set
	 */
	public void setMessageDetail( String messageDetail )
	{
		this.messageDetail = messageDetail;
	}

	/**
	 * messageId을 반환한다.
	 * 
	 * @return the messageId
	 */
	public String getMessageId()
	{
		return messageId;
	}

	/**
	 * messageId을 설정한다.
	 * 
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId( String messageId )
	{
		this.messageId = messageId;
	}

	/**
	 * recoveryComment을 반환한다.
	 * 
	 * @return the recoveryComment
	 */
	public String getRecoveryComment()
	{
		return recoveryComment;
	}

	/**
	 * recoveryComment을 설정한다.
	 * 
	 * @param recoveryComment
	 *            the recoveryComment to set
	 */
	public void setRecoveryComment( String recoveryComment )
	{
		this.recoveryComment = recoveryComment;
	}

	/**
	 * messageSeqNo을 반환한다.
	 * 
	 * @return the messageSeqNo
	 */
	public String getMessageSeqNo()
	{
		return messageSeqNo;
	}

	/**
	 * messageSeqNo을 설정한다.
	 * 
	 * @param messageSeqNo
	 *            the messageSeqNo to set
	 */
	public void setMessageSeqNo( String messageSeqNo )
	{
		this.messageSeqNo = messageSeqNo;
	}

	/**
	 * timestamp을 반환한다.
	 * 
	 * @return the timestamp
	 */
	public long getTimestamp()
	{
		return timestamp;
	}

	/**
	 * timestamp를 "yyyy/MM/dd HH:mm:ss" 형식으로 반환한다.
	 */
	public String getTimestampText()
	{
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// JVM default time zone applies.
		return new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" ).format( new Date( timestamp ) );
	}

	/**
	 * timestamp를 "yyyyMMddHHmmss" 형식으로 반환한다.
	 */
	public String getTimestampDt()
	{
		// Same instant as getTimestampText, with the digits only and no separators, also in the
		// default time zone.
		return new SimpleDateFormat( "yyyyMMddHHmmss" ).format( new Date( timestamp ) );
	}

	/**
	 * timestamp을 설정한다.
	 * 
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp( long timestamp )
	{
		this.timestamp = timestamp;
	}

	/**
	 * wasInstanceId을 반환한다.
	 * 
	 * @return the wasInstanceId
	 */
	public String getWasInstanceId()
	{
		return wasInstanceId;
	}

	/**
	 * wasInstanceId을 설정한다.
	 * 
	 * @param wasInstanceId
	 *            the wasInstanceId to set
	 */
	public void setWasInstanceId( String wasInstanceId )
	{
		this.wasInstanceId = wasInstanceId;
	}

	/**
	 * impactLevel을 반환한다.
	 * 
	 * @return the impactLevel
	 */
	public int getImpactLevel()
	{
		return impactLevel;
	}

	/**
	 * impactLevel을 설정한다.
	 * 
	 * @param impactLevel
	 *            the impactLevel to set
	 */
	public void setImpactLevel( int impactLevel )
	{
		this.impactLevel = impactLevel;
	}

	/**
	 * severityLevel을 반환한다.
	 * 
	 * @return the severityLevel
	 */
	public int getSeverityLevel()
	{
		return severityLevel;
	}

	/**
	 * severityLevel을 설정한다.
	 * 
	 * @param severityLevel
	 *            the severityLevel to set
	 */
	public void setSeverityLevel( int severityLevel )
	{
		this.severityLevel = severityLevel;
	}

	/**
	 * handlingDelayLevel을 반환한다.
	 * 
	 * @return the handlingDelayLevel
	 */
	public int getHandlingDelayLevel()
	{
		return handlingDelayLevel;
	}

	/**
	 * handlingDelayLevel을 설정한다.
	 * 
	 * @param handlingDelayLevel
	 *            the handlingDelayLevel to set
	 */
	public void setHandlingDelayLevel( int handlingDelayLevel )
	{
		this.handlingDelayLevel = handlingDelayLevel;
	}

	/**
	 * recoveryDatetime을 반환한다.
	 * 
	 * @return the recoveryDatetime
	 */
	public String getRecoveryDatetime()
	{
		return recoveryDatetime;
	}

	/**
	 * recoveryDatetime을 설정한다.
	 * 
	 * @param recoveryDatetime
	 *            the recoveryDatetime to set
	 */
	public void setRecoveryDatetime( String recoveryDatetime )
	{
		this.recoveryDatetime = recoveryDatetime;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Goes through toMap, so the text includes the full stack trace and can be long.
		return toMap().toString();
	}

	private String nvl( String s, String defaultStr )
	{
		return s == null ? defaultStr : s;
	}

	/**
	 * 속성들을 Map으로 반환한다.
	 */
	public Map toMap()
	{
		// Only messageId, exceptionTrace, recoveryDatetime and recoveryComment fall back to "N/A"
		// when null. The other String fields may map to null.
		Map map = new HashMap();
		map.put( "messageSeqNo", this.messageSeqNo );
		// The numeric fields are boxed because the raw Map holds only objects.
		map.put( "timestamp", new Long( this.timestamp ) );
		map.put( "timestampText", this.getTimestampText() );
		map.put( "wasInstanceId", this.wasInstanceId );
		map.put( "faultSourceObject", this.faultSourceObject );
		map.put( "faultSourceAction", this.faultSourceAction );
		map.put( "impactLevel", new Integer( this.impactLevel ) );
		map.put( "severityLevel", new Integer( this.severityLevel ) );
		map.put( "handlingDelayLevel", new Integer( this.handlingDelayLevel ) );
		map.put( "messageId", nvl( this.messageId, "N/A" ) );
		map.put( "messageDetail", this.messageDetail );
		// Both the Throwable itself and its printed trace go into the map.
		map.put( "exception", this.exception );
		map.put( "exceptionTrace", nvl( this.getExceptionTrace(), "N/A" ) );
		map.put( "faultReason", this.faultReason );
		map.put( "recoveryDatetime", nvl( this.recoveryDatetime, "N/A" ) );
		map.put( "recoveryComment", nvl( this.recoveryComment, "N/A" ) );
		return map;
	}

}

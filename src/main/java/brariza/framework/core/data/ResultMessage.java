/*
 * Result message whose status, message id, parameters and cause are set only by the constructor.
 * No method here sets the error ids, so they stay null, and the affected row count stays -1.
 */
package brariza.framework.core.data;

/**
 * 처리 결과 메시지의 기본 구현.
 */
public class ResultMessage implements IResultMessage
{
	private static final long serialVersionUID = -3188416946414522771L;

	private int status;
	private String messageId;
	private String[] messageParams;
	private Throwable throwable;
	private String errorRecordSetId = null;
	private String errorRecordId = null;
	/**
	 * -1 means the row count was not given.
	 */
	private int affectedRowCount = -1;

	/**
	 * ResultMessage 생성자
	 * @param status 1이면 정상
	 * @param messageId
	 * @param messageParams
	 * @param cause
	 */
	public ResultMessage( int status, String messageId, String[] messageParams, Throwable cause )
	{
		this.status = status;
		this.messageId = messageId;
		// The array is kept as passed, so later changes to it show in getMessageParams.
		this.messageParams = messageParams;
		this.throwable = cause;
	}

	public int getStatus()
	{
		return status;
	}

	public String getMessageId()
	{
		return messageId;
	}

	public String[] getMessageParams()
	{
		return messageParams;
	}

	public Throwable getThrowable()
	{
		return throwable;
	}

	public String getErrorRecordSetId()
	{
		return errorRecordSetId;
	}

	public String getErrorRecordId()
	{
		return errorRecordId;
	}

	public int getAffectedRowCount()
	{
		return affectedRowCount;
	}
}

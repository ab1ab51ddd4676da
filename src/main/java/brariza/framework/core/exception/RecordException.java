/*
 * Abstract checked business exception that adds the record set id, record id and rejected value of
 * a failing record to BizException's message id, parameters and cause.
 */
package brariza.framework.core.exception;

/**
 * 설명  : 각 필드에 에러를 처리하기 위한 데이터를 가지는 예외
 * @@주의:
 * @@예제:
 */
public  abstract class RecordException extends BizException
{
    /**
     * The four constructors only pass their arguments on to BizException. The record fields start
     * as null and are filled only through the setters after construction.
     */
    public RecordException(String messageId)
    {
        super(messageId);
    }

    public RecordException(String messageId, String[] messageParams)
    {
        super(messageId, messageParams);
    }

    public RecordException(String messageId, Throwable throwable)
    {
        super(messageId, throwable);
    }

    public RecordException(
        String messageId,
        String[] messageParams,
        Throwable throwable)
    {
        super(messageId, messageParams, throwable);
    }

    protected String recordSetId = null;
    protected String recordId = null;
    protected String rejectedValue = null;

    public String getRecordId()
    {
        return recordId;
    }

    public String getRecordSetId()
    {
        return recordSetId;
    }

    public String getRejectedValue()
    {
        return rejectedValue;
    }

    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }

    /**
     * The setters can be called in any order; each one only overwrites its own field.
     */
    public void setRecordSetId(String recordSetId)
    {
        this.recordSetId = recordSetId;
    }

    public void setRejectedValue(String rejectedValue)
    {
        this.rejectedValue = rejectedValue;
    }
}

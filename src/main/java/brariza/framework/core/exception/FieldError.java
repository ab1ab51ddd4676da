/*
 * Value object for one rejected field value: where it happened (record set, record and field ids),
 * the rejected value as text, and a message id with parameters for building the error text.
 * FieldErrors.rejectValue creates one per call.
 */
package brariza.framework.core.exception;

/**
 * 설명  : 각 현장에서 generic한 필드 에러 처리를 위해 클래스를 구현한다.
 * @@주의:
 * @@예제:
 */
public class FieldError implements IFieldError
{
    private static final long serialVersionUID = 6028646672959979222L;
    private String recordSetId = null;
    private String recordId = null;
    private String fieldId = null;
    private String rejectedValue = null;
    private String messageId = null;
    private String[] messageParams = null;
    /**
     * 기능:생성자
     * @@참고:
     * @@예제:
     * @param recordSetName
     * @param recordId
     * @param fieldId
     * @param rejectedValue
     * @param messageId
     * @param messageParams
     */
    public FieldError(
        String recordSetName,
        String recordId,
        String fieldId,
        String rejectedValue,
        String messageId,
        String[] messageParams)
    {
        super();
        // The recordSetName argument becomes recordSetId, which getRecordSetId returns; no
        // argument is checked, so any of them may be null.
        this.recordSetId = recordSetName;
        this.recordId = recordId;
        this.fieldId = fieldId;
        this.rejectedValue = rejectedValue;
        this.messageId = messageId;
        this.messageParams = messageParams;
    }

    public String getFieldId()
    {
        return this.fieldId;
    }

    public String getRecordId()
    {
        return this.recordId;
    }

    public String getRecordSetId()
    {
        return this.recordSetId;
    }

    public String getRejectedValue()
    {
        return this.rejectedValue;
    }

    public String getMessageId()
    {
        return this.messageId;
    }

    public String[] getMessageParams()
    {
        // Returns the same array reference that was passed to the constructor, so changes made by
        // a caller show up in this error.
        return this.messageParams;
    }

}

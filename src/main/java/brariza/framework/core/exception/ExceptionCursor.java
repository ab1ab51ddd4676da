/*
 * Holds a fixed position (record set, record and field ids plus a scope type code from
 * IExceptionCursor) that BaseException and BaseRuntimeException can carry through
 * setExceptionCursor.
 */
package brariza.framework.core.exception;

/**
 * 설명  :  validation  postion 을 위한 default 정책
 * @@주의:
 * @@예제:
 */
public class ExceptionCursor implements IExceptionCursor
{
    private String recordId = null;
    private String recordSetId = null;
    private String fieldId = null;
    private int type = TYPE_RECORD_FIELD;
    
    /**
     * Arguments come record set id first, then record id; the type is stored as given, with no
     * check against the three defined codes.
     */
    public ExceptionCursor(String recordSetId, String recordId, String fieldId, int type)
    {
        super();
        this.recordId = recordId;
        this.recordSetId = recordSetId;
        this.fieldId = fieldId;
        this.type = type;
    }

    public String gerRecordId()
    {
        return this.recordId;
    }

    public String getFieldId()
    {
        return this.fieldId;
    }

    public String getRecordSetId()
    {
        return this.recordSetId;
    }
    public int getType()
    {
        return this.type;
    }

}

/*
 * Describes where a validation error sits, with type codes 0, 1 and 2 for field, record, or
 * record-plus-field scope.
 */
package brariza.framework.core.exception;

/**
 * 설명  : validation의 postion을 위한 interface
 * @@주의:
 * @@예제:
 */
public interface IExceptionCursor
{
    public static final int TYPE_FIELD = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_RECORD_FIELD = 2;

    String gerRecordId();

    String getFieldId();
    
    String getRecordSetId();

    int getType();
}

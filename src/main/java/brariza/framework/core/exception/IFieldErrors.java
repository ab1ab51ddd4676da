package brariza.framework.core.exception;

import java.util.List;

/**
 * 설명  : Generic field, record, recordset error interface 
 * @@주의:
 * @@예제:
 */
public interface IFieldErrors
{
    public static final String NESTED_PATH_SEPARATOR = "/";
    /**
     * 
     * 기능: field의 record set명을 반환한다.
     * @@참고:
     * @@예제:
     * @return
     */
    String getRecordSetId();
    /**
     * 기능: 
     * recordset명 설정
     * @@참고:
     * @@예제:
     */    
    void setRecordSetName(String recordSetName);

    String getRecordId();

    void setRecordId(String recordId);

    String getFieldId();

    void setFieldId(String fieldId);

    /**
     * Adds one error stamped with the current record set, record and field ids, so set those
     * before calling.
     */
    void rejectValue(String rejectValue, String messageCode, String[] messageParams);

    boolean hasFieldErrors();

    int getFieldErrorCount();

    /**
     * Holds the errors in the order they were rejected.
     */
    List getFieldErrors();
}

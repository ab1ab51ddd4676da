/*
 * Collects field errors into one list. Callers first set the record set, record and field ids, and
 * each rejectValue call then appends a FieldError stamped with the ids set at that moment.
 * Changing the ids between calls lets errors for several fields share one list.
 */
package brariza.framework.core.exception;

import java.util.ArrayList;
import java.util.List;

public class FieldErrors implements IFieldErrors
{
    private String recordSetId = null;
    private String recordId = null;
    private String fieldId = null;
    private List fieldErrors = null;  

    public FieldErrors()
    {
        super();
        fieldErrors = new ArrayList();
    }

    public int getFieldErrorCount()
    {
        return fieldErrors.size();
    }

    public List getFieldErrors()
    {
        return fieldErrors;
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

    public boolean hasFieldErrors()
    {
        return !this.fieldErrors.isEmpty();
    }

    /**
     * Each FieldError copies the current ids when it is built, so later setter calls do not change
     * errors already added. Repeated rejections of the same field are all kept.
     */
    public void rejectValue(
        String rejectValue,
        String messageCode,
        String[] messageParams)
    {
        fieldErrors.add(new FieldError(this.recordSetId
            , this.recordId
            , this.fieldId
            , rejectValue
            , messageCode
            , messageParams));        
    }

    public void setFieldId(String fieldId)
    {
        this.fieldId = fieldId;
    }

    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }

    public void setRecordSetName(String recordSetName)
    {
        this.recordSetId = recordSetName;
    }

}

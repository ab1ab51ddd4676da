package brariza.framework.core.exception;

import brariza.framework.core.prototype.IMessageCoded;

/**
 * 설명  : field validation field-level error interface
 * @@주의:
 * @@예제:
 */
public interface IFieldError extends IMessageCoded
{
    /**
     * The message id and params come from IMessageCoded; these locate the rejected value.
     */
    String getRecordSetId();

    String getRecordId();

    String getFieldId();

    String getRejectedValue();
}

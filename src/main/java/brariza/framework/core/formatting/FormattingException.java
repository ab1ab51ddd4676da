/*
 * Checked failure raised by formatting. It carries a message code and its parameters, with an
 * optional cause. Because it is a CheckException, it passes through the checker methods' throws
 * clauses.
 */
package brariza.framework.core.formatting;

import brariza.framework.core.check.CheckException;

/**
 * Format class와 관련한 Exception
 */
public class FormattingException extends CheckException {
    private static final long serialVersionUID = -3074790584379592562L;

    public FormattingException(String messageCode, String[] messageParams) {
        super(messageCode, messageParams);
    }
    
    public FormattingException(String messageCode, String[] messageParams, Throwable cause) {
        super(messageCode, messageParams, cause);
    }
}

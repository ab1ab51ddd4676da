/*
 * Validation error that carries a message code and its parameter array, handing both unchanged to
 * CheckException; the second constructor also keeps the underlying cause.
 */
package brariza.framework.core.validation;

import brariza.framework.core.check.CheckException;

public class ValidationException extends CheckException {

	private static final long serialVersionUID = 539895354580518135L;
	public ValidationException(String messageCode, String[] messageParams) {
        super(messageCode, messageParams);
    }

	public ValidationException(String messageCode, String[] messageParams, Throwable cause) {
        super(messageCode, messageParams, cause);
    }

}

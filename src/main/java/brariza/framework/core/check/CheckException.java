/*
 * Carries a failed check as a message id with optional message parameters and cause, each passed
 * unchanged to BaseException.
 */
package brariza.framework.core.check;

import brariza.framework.core.exception.BaseException;

public class CheckException extends BaseException {

	private static final long serialVersionUID = -6969754093737502046L;

	public CheckException(String messageId, String[] messageParams, Throwable throwable) {
		super(messageId, messageParams, throwable);
	}

	public CheckException(String messageId, String[] messageParams) {
		super(messageId, messageParams);
	}

	public CheckException(String messageId, Throwable throwable) {
		super(messageId, throwable);
	}

	public CheckException(String messageId) {
		super(messageId);
	}

}

/*
 * Runtime business exception that falls back to message id SKFE4001 when no id is given; the
 * constructors pass the id, parameters and cause on to BizRuntimeException.
 */
package brariza.framework.integration.db;

import brariza.framework.core.exception.BizRuntimeException;

public class DuplicationException extends BizRuntimeException {
	private static final String MESSAGE_ID = "SKFE4001";
	private static final long serialVersionUID = 2883200037897182507L;

	public DuplicationException() {
		super(MESSAGE_ID);
	}

	public DuplicationException(String messageId) {
		super(messageId);
	}

	public DuplicationException(String messageId, Throwable throwable) {
		super(messageId, throwable);
	}

	public DuplicationException(String messageId, String[] messageParams, Throwable throwable) {
		super(messageId, messageParams, throwable);
	}

	public DuplicationException(Throwable throwable) {
		super(MESSAGE_ID, throwable);
	}

	/**
	 * Only the message id is stored in the inherited field; messageParams is ignored by this
	 * override.
	 */
	@Override
	public void setMessage(String messageId, String[] messageParams) {
		this.messageId = messageId;
	}
}

/*
 * Runtime exception based on BaseRuntimeException rather than BizRuntimeException and with no
 * default message id, so all four constructors require a message code, optionally with parameters
 * and a cause.
 */
package brariza.framework.integration.db;

import brariza.framework.core.exception.BaseRuntimeException;

public class TransactionTimeoutException extends BaseRuntimeException {

	private static final long serialVersionUID = 5534258222493033568L;

	public TransactionTimeoutException(String messageCode) {
		super(messageCode);
	}

	public TransactionTimeoutException(String messageCode, String[] messageParams) {
		super(messageCode, messageParams);
	}

	public TransactionTimeoutException(String messageCode,  Throwable throwable) {
		super(messageCode, throwable);
	}
	
	public TransactionTimeoutException(String messageCode, String[] messageParams, Throwable throwable) {
		super(messageCode, messageParams, throwable);
	}

}

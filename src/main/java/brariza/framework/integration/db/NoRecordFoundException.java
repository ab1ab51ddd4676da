/*
 * Runtime business exception whose no-argument form uses message id SKFE4003; the other
 * constructors forward a caller's message code and optional parameters to BizRuntimeException.
 */
package brariza.framework.integration.db;

import brariza.framework.core.exception.BizRuntimeException;

public class NoRecordFoundException extends BizRuntimeException {
	
	private static final long serialVersionUID = -7037498628919664308L;
	private static final String MESSAGE_ID = "SKFE4003";
	
	public NoRecordFoundException() {
		super(MESSAGE_ID);
	}
	
	public NoRecordFoundException(String messageCode) {
		super(messageCode);
	}
	
	public NoRecordFoundException(String messageCode, String[] messageParams) {
		super(messageCode, messageParams);			
	}

}

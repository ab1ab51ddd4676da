/*
 * Runtime business exception whose no-argument form uses message id SKFE4005; the other
 * constructors pass the caller's message code and optional parameters to BizRuntimeException.
 */
package brariza.framework.integration.db;

import brariza.framework.core.exception.BizRuntimeException;

public class NoRecordAffectedException extends BizRuntimeException {
	
	private static final long serialVersionUID = 8007827854815196146L;
	private static final String MESSAGE_ID = "SKFE4005";
	
	public NoRecordAffectedException() {
		super(MESSAGE_ID);
	}
	
	public NoRecordAffectedException(String messageCode) {
		super(messageCode);
	}
	
	public NoRecordAffectedException(String messageCode, String[] messageParams) {
		super(messageCode, messageParams);			
	}

}

/*
 * Unchecked exception for scheduling failures; each constructor hands a message code, optional
 * message parameters and an optional cause to BaseRuntimeException. The log batches pass plain
 * message text as the code.
 */
package brariza.framework.core.scheduling;

import brariza.framework.core.exception.BaseRuntimeException;

public class SchedulingException extends BaseRuntimeException {

	private static final long serialVersionUID = -5768186991564576409L;

	public SchedulingException(String messageCode) {
		super(messageCode);
	}

	public SchedulingException(String messageCode, String[] messageParams) {
		super(messageCode, messageParams);
	}

	public SchedulingException(String messageCode, Throwable throwable) {
		super(messageCode, throwable);
	}

	public SchedulingException(String messageCode,
			String[] messageParams, Throwable throwable) {
		super(messageCode, messageParams, throwable);
	}
}

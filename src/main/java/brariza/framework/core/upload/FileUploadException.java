/*
 * An unchecked exception that signals a failed upload. Each constructor passes a message code,
 * optional message parameters and an optional cause to the framework's base runtime exception.
 */
package brariza.framework.core.upload;

import brariza.framework.core.exception.BaseRuntimeException;

/**
 * Signals upload processing failure.
 */
public class FileUploadException extends BaseRuntimeException {

	private static final long serialVersionUID = 1062567898704477930L;

	public FileUploadException(String messageCode) {
		super(messageCode);
	}

	public FileUploadException(String messageCode, String[] messageParams) {
		super(messageCode, messageParams);
	}

	public FileUploadException(String messageCode, Throwable throwable) {
		super(messageCode, throwable);
	}

	public FileUploadException(String messageCode, String[] messageParams, Throwable throwable) {
		super(messageCode, messageParams, throwable);
	}
}

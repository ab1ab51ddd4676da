package brariza.framework.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import javax.naming.NamingException;

import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.BizException;
import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.exception.SystemRuntimeException;

import org.xml.sax.SAXException;

public class ExceptionUtil {
	public ExceptionUtil() {
		super();
	}

	/**
	 * get custom printStackTrace result in string format
	 * 
	 * @param th
	 * @return string format of the custom printStackTrace
	 */
	public static String toString(Throwable th){
		// A null Throwable yields an empty string instead of throwing.
		if(th == null) return "";
		
		// Captures the full printStackTrace text, cause chain included, into a string.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		th.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * @param jndiName
	 * @param methodName
	 * @param ex
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public static void throwNCExceptionWhenInvokeBizCompMethod(String jndiName,
			String methodName, Exception ex) throws BaseException,
			BaseRuntimeException {
		// Only InvocationTargetException is unwrapped; its root cause picks the wrapper. Framework
		// exceptions are rethrown as they are, tagged with service and method names.
		if (ex instanceof InvocationTargetException) {
			Throwable innerTh = getRootCauseFwk(ex);
			if (innerTh instanceof BaseException) {
				BaseException tmpEx = (BaseException) innerTh;
				tmpEx.setBizServiceName(jndiName);
				tmpEx.setBizMethodName(methodName);
				throw tmpEx;
			} else if (innerTh instanceof BaseRuntimeException) {
				BaseRuntimeException tmpEx = (BaseRuntimeException) innerTh;
				tmpEx.setBizServiceName(jndiName);
				tmpEx.setBizMethodName(methodName);
				throw tmpEx;
			} else if (innerTh instanceof NullPointerException) 
			{
				// The message carries the top stack frame, where the NullPointerException was
				// raised; it is empty when the JVM left the stack trace out.
				StackTraceElement[] stacks = innerTh.getStackTrace();
				BizRuntimeException tmpEx = new BizRuntimeException("SKFS1024", new String[] {
						jndiName, methodName, stacks.length == 0 ? "" : stacks[0].toString() }, innerTh);
				tmpEx.setBizServiceName(jndiName);
				tmpEx.setBizMethodName(methodName);
				throw tmpEx;
			} 
			else if (innerTh instanceof IndexOutOfBoundsException) 
			{
				BizRuntimeException tmpTh = new BizRuntimeException("SKFS1047",
						new String[] { jndiName, methodName, innerTh.getLocalizedMessage() }, innerTh);
				tmpTh.setBizServiceName(jndiName);
				tmpTh.setBizMethodName(methodName);
				throw tmpTh;
			}
			else {
				BizRuntimeException tmpTh = new BizRuntimeException("SKFS1026",
						new String[] { jndiName, methodName, innerTh.getLocalizedMessage() }, innerTh);
				tmpTh.setBizServiceName(jndiName);
				tmpTh.setBizMethodName(methodName);
				throw tmpTh;
			}
		}
		// A missing method becomes the checked BizException; any other failure becomes
		// SystemRuntimeException. Every path throws, so this method never returns normally.
		if (ex instanceof NoSuchMethodException) {
			BizException tmpTh = new BizException("SKFS1028", new String[] {
					jndiName, methodName, ex.getLocalizedMessage() }, ex);
			tmpTh.setBizServiceName(jndiName);
			tmpTh.setBizMethodName(methodName);
			throw tmpTh;
		} else {
			SystemRuntimeException tmpTh = new SystemRuntimeException("SKFS1027",
					new String[] { jndiName, methodName, ex.getLocalizedMessage() }, ex);
			tmpTh.setBizServiceName(jndiName);
			tmpTh.setBizMethodName(methodName);
			throw tmpTh;
		}
	}

	/**
	 * Get the root cause Throwable
	 * @param th
	 * @return
	 */
	public static Throwable getRootCauseFwk(Throwable th) {
		// Follows nested causes until none remain. BaseException and BaseRuntimeException end the
		// walk, so they are returned as the root.
		Throwable innerTh = null;
		while (true) {
			innerTh = getNestedThrowableFwk(th);
			if (innerTh == null)
				return th;
			th = innerTh;
		}
	}

	/**
	 * Get the nested Throwable
	 * @param th
	 * @return
	 */
	private static Throwable getNestedThrowableFwk(Throwable th) {
		if (th == null)
			return null;
		
		// framework exception and runtime exception doesn't have cause of Throwable
		if (th instanceof BaseException)
			return null;
		
		// framework exception and runtime exception doesn't have cause of Throwable
		if (th instanceof BaseRuntimeException)
			return null;
		
		// these calls have to be in order.
		if (th instanceof InvocationTargetException)
			return ((InvocationTargetException) th).getTargetException();
		// For SQLException the next chained exception is followed instead of getCause.
		if (th instanceof SQLException)
			return ((SQLException) th).getNextException();
		if (th instanceof SAXException)
			return ((SAXException) th).getException();
		if (th instanceof NamingException)
			return ((NamingException) th).getRootCause();

		// From JDK1.4 Java Exception has linked nested Throwable
		return th.getCause();
	}
	
	/**
	 * Does nothing.
	 * @param ex
	 * @throws BaseException
	 * @throws BaseRuntimeException
	 */
	public static void whenDynamicInvokeRemoteEJB_Fwk(Exception ex) throws BaseException,
			BaseRuntimeException {
	}
}

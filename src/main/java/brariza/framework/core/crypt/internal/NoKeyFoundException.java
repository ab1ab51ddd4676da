package brariza.framework.core.crypt.internal;

/**
 * IKeySaver가 저장된 키를 찾지 못했을 때 던지는 예외.
 */
public class NoKeyFoundException extends Exception
{
	private static final long serialVersionUID = 4270373566624406531L;
}

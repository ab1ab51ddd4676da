package brariza.framework.core.exception;

/**
 * 설명 : 시스템에서 발생할 수 있는 예외를 선언한다.
 * 특징 : System Runtime Exception
 */
public class SystemRuntimeException extends BaseRuntimeException
{
    /**
     * Unchecked, so it can pass through methods that do not declare it; handlers for
     * BaseRuntimeException catch it.
     */
    private static final long serialVersionUID = 9065623096554204568L;

    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 
     * @@예제:
     * @param messageCode
     */
    public SystemRuntimeException(String messageCode)
    {
        // The code becomes both the message id and the exception message.
        super(messageCode);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param  messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @@예제:
     * @param messageCode
     * @param messageParams 
     */
    public SystemRuntimeException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param  throwable 예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param throwable
     */
    public SystemRuntimeException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @param throwable 예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param messageParams
     * @param throwable
     */    
    public SystemRuntimeException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, messageParams, throwable);
    }
}

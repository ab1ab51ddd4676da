package brariza.framework.core.exception;

/**
 * 설명 : 시스템에서 발생할 수 있는 예외를 선언한다.
 * 특징 : System Runtime Exception
 */
public class DataException extends BaseRuntimeException
{
    /**
     * Unchecked despite the message codes, so callers need not declare it; handlers for
     * BaseRuntimeException catch it.
     */
    private static final long serialVersionUID = -6799569026154586894L;

    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환
     * @@예제:
     * @param messageCode
     * @param messageParams
     * @param throwable
     */
    public DataException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // All four constructors only pass through, so the code is both message id and exception
        // message.
        super(messageCode, messageParams, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @@예제:
     * @param messageCode
     * @param messageParams
     */
    public DataException(String messageCode, String[] messageParams)
    {
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param  throwable 예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param throwable
     */
    public DataException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 
     * @@예제:
     * @param messageCode
     */
    public DataException(String messageCode)
    {
        // With no params, toString prints empty braces.
        super(messageCode);
    }
}

package brariza.framework.core.exception;

/**
 * 설명 : Framework에서 사용하는 예외 클래스 (checked Exception)
 */
public class FwkException extends BaseException
{
    /**
     * Checked, so callers must catch or declare it; handlers for BaseException also catch it.
     */
    private static final long serialVersionUID = -1691570158317261087L;

    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 
     * @@예제:
     * @param messageCode
     */
    public FwkException(String messageCode)
    {
        // The code becomes both the message id and the exception message.
        super(messageCode);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @@예제:
     * @param messageCode
     * @param messageParams
     */
    public FwkException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param throwable:  예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param throwable
     */
    public FwkException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams : 메시지 정보를 치환 하기위한 문자열 배열 |
     * @param throwable: 예외 클래스 구현체
     * @@예제:
     * @param messageParams
     * @param throwable
     */
    public FwkException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, messageParams, throwable);
    }
}

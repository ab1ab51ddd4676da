package brariza.framework.core.exception;

/**
 * 설명 : Framework Exception으로 인증 예외를 선언한다.
 */
public class CertificationFailedException extends FwkException
{
    /**
     * Extends FwkException, so it is checked, and handlers for FwkException or BaseException catch
     * it too.
     */
    private static final long serialVersionUID = 5110068136039330446L;

    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 
     * @@예제:
     * @param messageCode
     */
    public CertificationFailedException(String messageCode)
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
    public CertificationFailedException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param : throwable 예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param throwable
     */
    public CertificationFailedException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기위한 문자열 배열 | @param throwable 예외 클래스 구현체
     * @@예제:
     * @param messageCode
     * @param messageParams
     * @param throwable
     */
    public CertificationFailedException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, messageParams, throwable);
    }
}

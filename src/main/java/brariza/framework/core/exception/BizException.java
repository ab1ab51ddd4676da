package brariza.framework.core.exception;

/**
 * 설명: 업무 예외를 선언한다.(checked Exception)
 * 참고: 해당 예외에 대한 메시지를 선언하여 메시지의 구분이 가능하다. 주어진 parameter 정보로 메시지를 처리한다. 
 * @@예제:
 */
public class BizException extends BaseException
{
    /**
     * Checked, so callers must catch or declare it; handlers for BaseException also catch it.
     */
    private static final long serialVersionUID = -5768186991564576409L;
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| 
     * @@예제:
     * @param
     *            messageCode 메시지 코드 
     */
    public BizException(String messageCode)
    {
        // The code becomes both the message id and the exception message.
        super(messageCode);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param
     *            messageCode 메시지 코드 | : @param
     *            messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     */
    public BizException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param messageCode 메시지 코드 : @param throwable 예외 클래스 구현체
     */
    public BizException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param messageCode 메시지 코드 | : @param messageParams
     *            메시지 정보를 치환 하기위한 문자열 배열 | : @param throwable 예외 클래스 구현체
     */
    public BizException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, messageParams, throwable);
    }
}

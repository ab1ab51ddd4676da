package brariza.framework.core.exception;

/**
 * 설명: 업무 예외를 선언한다.(Runtime Exception)
 *    특징: 예외 생성시 파라미터로 메시지 코드와 문자열 배열을 사용함.
 */
public class BizRuntimeException extends BaseRuntimeException
{
    /**
     * Unchecked, so it can pass through methods that do not declare it; handlers for
     * BaseRuntimeException catch it.
     */
    private static final long serialVersionUID = -1741315333687890319L;
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param
     *            messageCode 메시지 코드 
     */
    public BizRuntimeException(String messageCode)
    {
        // The code becomes both the message id and the exception message.
        super(messageCode);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| 
     * @@예제:
     * @param messageCode 메시지 코드 | 
     * @param  messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     */
    public BizRuntimeException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param messageCode 메시지 코드  
     * @param throwable 예외 클래스 구현체
     */
    public BizRuntimeException(String messageCode, Throwable throwable)
    {
        super(messageCode, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param messageCode 메시지 코드 | 
     * @param messageParams 메시지 정보를 치환 하기위한 문자열 배열 | 
     * @param  throwable 예외 클래스 구현체
     */
    public BizRuntimeException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, messageParams, throwable);
    }    
}

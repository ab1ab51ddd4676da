package brariza.framework.core.exception;

/**
 * 설명 : Framework에서 제공하는 기본 예외를 선언한다.(Runtime Exception)
 * 특징 : 1.메시지를 구분하기 위해 코드값을 가지고 있으며,주어진 parameter를 메시지에 설정하기 위해 parameter 정보를 가지고 있음. 
 *      2. 메시지의 코드값으로 어플리케이션에서 정의한 메시지로 매핑되어 처리됨. 
 */
public class FwkRuntimeException extends BaseRuntimeException
{
    /**
     * Unchecked, so it can pass through methods that do not declare it; handlers for
     * BaseRuntimeException catch it.
     */
    private static final long serialVersionUID = -941865134501110102L;

    /**
     * 기능 :  생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 
     * @@예제:
     * @param messageCode
     */    
    public FwkRuntimeException(String messageCode)
    {
        // The code becomes both the message id and the exception message.
        super(messageCode);
    }
    
    /**
     * 기능 :  생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @@예제:
     * @param messageCode
     * @param messageParams
     */
    public FwkRuntimeException(String messageCode, String[] messageParams)
    {
        // The params array is passed through without a copy.
        super(messageCode, messageParams);
    }
    
    /**
     * 기능 :  생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param throwable 예외 클래스 구현체
     * @@예제:
     * @param throwable
     * @param messageCode 
     */
    public FwkRuntimeException(String messageCode, Throwable throwable)
    {
        // The cause stays reachable through getCause() and getThrowable().
        super(messageCode, throwable);
    }
    
    /**
     * 기능 :  생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기위한 문자열 배열 | @param throwable 예외 클래스 구현체
     * @@예제:
     * @param throwable
     * @param messageParams
     * @param messageCode 
     */
    public FwkRuntimeException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // Every constructor only passes through; nothing is added at this level.
        super(messageCode, messageParams, throwable);
    }    
}

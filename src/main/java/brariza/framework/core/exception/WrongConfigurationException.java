package brariza.framework.core.exception;

/**
 * 설명: 설정파일을 잘못 작성 했을 경우 사용해야 될 예외 메세지 정의
 */
public class WrongConfigurationException extends FwkException
{
    private static final long serialVersionUID = -1741655107761021220L;
    /**
     * Used as the message id by the constructor that takes no code.
     */
    public static final String MESSAGE_ID = "SKFS1002";
    
    /**
     * 기능:  생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageCode 메시지 코드 | @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열
     * @@예제:
     * @param messageCode
     * @param messageParams
     * @param throwable
     */
    public WrongConfigurationException(String messageCode, String[] messageParams, Throwable throwable)
    {
        // Takes any code, so it need not match MESSAGE_ID.
        super(messageCode, messageParams, throwable);
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| @param messageParams 메시지 정보를 치환 하기 위한 문자열 배열 | @param throwable : 예외 클래스 구현체
     * @@예제:
     * @param messageParams
     * @param throwable
     */
    public WrongConfigurationException(String[] messageParams, Throwable throwable)
    {
        // Always uses MESSAGE_ID; only the params and the cause vary.
        super(MESSAGE_ID, messageParams, throwable);
    }    

}

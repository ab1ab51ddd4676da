package brariza.framework.core.exception;

import brariza.framework.core.prototype.IMessageCoded;

/**
 * 설명 : Framework에서 제공하는 기본 예외를 선언한다.(Runtime Exception)
 * 특징 : 1.메시지를 구분하기 위해 코드값을 가지고 있으며,주어진 parameter를 메시지에
 * 설정하기 위해 parameter 정보를 가지고 있음. 
 * 2. 메시지의 코드값으로 어플리케이션에서 정의한 메시지로 매핑되어 처리됨.
 */
public class BaseRuntimeException extends RuntimeException implements IMessageCoded
{
    private static final long serialVersionUID = 522147474726441162L;
    /**
     * Fields are protected, so subclasses may set them without the setters.
     */
    protected String[] messageParams = null;
    protected String messageId = null;
    protected String serviceName = null;
    protected String methodName = null;
    protected IExceptionCursor exceptionCursor = null;

    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:
     * @@예제:
     * @param
     *            messageId 메시지 코드 
     */
    public BaseRuntimeException(String messageId)
    {
        // The message id is also the Throwable message, so getMessage() returns the code itself.
        super(messageId);
        this.messageId = messageId;
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| 
     * @@예제:
     * @param messageId  메시지 코드 
     * @param messageParams  메시지 정보를 치환 하기 위한 문자열 배열 |
     */
    public BaseRuntimeException(String messageId, String[] messageParams)
    {
        super(messageId);
        this.messageId = messageId;
        // The array is kept, not copied; caller changes show in getMessageParams() and toString().
        this.messageParams = messageParams;
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| 
     * @@예제:
     * @param messageId  메시지 코드 | 
     * @param throwable  예외 클래스 구현체
     */
    public BaseRuntimeException(String messageId, Throwable throwable)
    {
        super(messageId, throwable);
        this.messageId = messageId;
    }
    
    /**
     * 기능:생성자 새로운 예외 객체를 생성한다.
     * 참고:| 
     * @@예제:
     * @param messageId  메시지 코드 | 
     * @param messageParams  메시지 정보를 치환 하기위한 문자열 배열 | 
     * @param throwable  : 예외 클래스 구현체
     */
    public BaseRuntimeException(String messageId, String[] messageParams, Throwable throwable)
    {
        super(messageId, throwable);
        this.messageId = messageId;
        this.messageParams = messageParams;
    }
    /**
     * 기능:예외의 메시지 코드를 반환한다.
     * 참고:
     * @@예제:
     *  @return 메시지 코드
     */
    public String getMessageId()
    {
        return this.messageId;
    }
    /**
     * 기능: 예외의 메시지 정보를 치환하기위한 문자열 배열 을 반환한다.
     * 참고:
     * @@예제:
     * @return 메시지를 치환하기 위해 사용되는 문자열 변수 배열
     */
    public String[] getMessageParams()
    {
        return messageParams;
    }
    /**
     * 기능: 예외를 발생시킨 피감시된 예외 객체를 반환한다.
     * 참고:
     * @@예제:
     * @return 피감시된 예외 객체 | @see java.lang.Throwable#getCause()
     */
    public Throwable getThrowable()
    {
        // Same as getCause(): null when built without a throwable.
        return super.getCause();
    }
    
    /**
     * Unlike the checked base, params follow the message on the same line: id "E001" with
     * {"a","b"} gives "...: E001{"a","b"}".
     */
    public String toString()
    {
        String result = super.toString();
        result += "{";
        // Null params give "{}"; a null element prints as null.
        if(messageParams != null)
        {
            for(int i = 0; i < messageParams.length; i++)
            {
                if(i != 0)
                {
                    result += ",";
                }

                result += "\"";
                result += messageParams[i];
                result += "\"";
            }
        }
        result += "}";
        return result;
    }
    /**
     * 기능:서비스 명을 반환한다.
     * 참고:
     * @@예제:
     * @return 서비스 명
     */    
    public String getBizServiceName()
    {
        // Null until setBizServiceName is called; no constructor sets it.
        return serviceName;
    }
    /**
     * 기능:메소드 명을 반환한다.
     * 참고:
     * @@예제:
     * @return 메소드 명
     */    
    public String getBizMethodName()
    {
        return methodName;
    }
    /**
     * 기능:서비스명을 등록한다.
     * 참고:
     * @@예제:
     * @param serviceName  서비스명
     */    
    public void setBizServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }
    /**
     * 기능:메소드명을 등록한다.
     * 참고:
     * @@예제:
     * @param methodName 메소드명
     */    
    public void setBizMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * 기능: ExecptionCursor를 반환한다.
     * @@참고: ValidationException 시에만 의미가 있다.
     * @@예제:
     * @return ExecptionCursor
     */
    public IExceptionCursor getExceptionCursor()
    {
        // Null unless a cursor was set.
        return exceptionCursor;
    }
    /**
     * 기능:  ExecptionCursor를 등록한다.
     * @@참고: ValidationException 시에만 의미가 있다.
     * @@예제:
     * @param exceptionCursor  ExecptionCursor
     */
    public void setExceptionCursor(IExceptionCursor exceptionCursor)
    {
        this.exceptionCursor = exceptionCursor;
    }    
    public void setMessage(String messageId, String[] messageParams)
    {
        this.messageId = messageId;
        this.messageParams = messageParams;
    }
}

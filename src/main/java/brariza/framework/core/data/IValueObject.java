package brariza.framework.core.data;

/**
 * ValueObject의 처리 결과 메시지 정보를 다룬다.
 * 
 * 
 */
public interface IValueObject 
{
	/**
	 * 메시지 정보를 가져온다.
	 * @return brariza.framework.core.data.IResultMessage
	 */
	IResultMessage getResultMessage();

	/**
	 * 메세지 정보를 설정한다.
	 * @param value
	 * @return void
	 */
	void setResultMessage(IResultMessage value);
	
	/**
	 * 메세지 정보를 초기화 한다.
	 * @return void
	 **/
	void initResultMessage();
	
	/**
	 * 정상 처리에 대한 메세지 정보를 설정한다.
	 * @param messageId
	 * @param messageParams
	 * @return void
	 **/
	void setOkResultMessage(String messageId, String[] messageParams);

	/**
	 * 메세지 정보를 설정한다.
	 * @param status
	 * @param messageId
	 * @param messageParams
	 * @param cause
	 * @return void
	 */
	void setResultMessage(int status, String messageId, String[] messageParams, Throwable cause);
}

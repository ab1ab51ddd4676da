package brariza.framework.core.data;

/**
 *  
 * 키를 함께 제공하는 메시지.
 *
 */
public class KeyProvidingResultMessage extends ResultMessage
{
	private static final long serialVersionUID = 5073376513769287396L;
	/**
	 * Not validated; may be null, and setStatusKey can replace it after construction.
	 */
	private String statusKey = null;

	/**
	 * KeyProvidingResultMessage 생성자
	 * @param statusKey
	 * @param status
	 * @param messageId
	 * @param messageParams
	 * @roseuid 3E85D64500FA
	 */
	public KeyProvidingResultMessage( String statusKey, int status, String messageId, String[] messageParams )
	{
		// No cause is recorded with this constructor; use the five-argument form to keep the
		// underlying Throwable.
		super( status, messageId, messageParams, null );
		this.statusKey = statusKey;
	}

	/**
	 * KeyProvidingResultMessage 생성자
	 * @param statusKey
	 * @param status
	 * @param messageId
	 * @param messageParams
	 * @param cause
	 * @roseuid 3E85D67E022E
	 */
	public KeyProvidingResultMessage( String statusKey, int status, String messageId, String[] messageParams, Throwable cause )
	{
		super( status, messageId, messageParams, cause );
		this.statusKey = statusKey;
	}

	/**
	 * statusKey를 설정한다.
	 * @param statusKey
	 */
	public void setStatusKey( String statusKey )
	{
		this.statusKey = statusKey;
	}

	/**
	 * statusKey를 가져온다.
	 * @return String
	 */
	public String getStatusKey()
	{
		return statusKey;
	}
}

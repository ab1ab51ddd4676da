package brariza.framework.core.data;

/**
 * 
 * 채널정보를 가진다. 채널에는 서비스를 호출하는 Client Application의 유형(EAI, B2B, 홈페이지 등)과 
 * Client와 연결된 방법(Protocol)에 대한 정보가 포함된다.
 *
 */
public class Channel extends BaseMapData implements IChannel  {
	
	private static final long serialVersionUID = -2945303459927623268L;
	
	protected static final String CHANNEL_XD = "CHANNEL_XD";
	protected static final String SYSTEM_XD = "SYSTEM_XD";
	protected static final String PROTOCOL_TYPE = "protocolType";
	protected static final String MESSAGE_TYPE = "messageType";
	
	/**
	 * Channel 생성자
	 * @param requestChannelXd
	 * @param requestSystemXd
	 * @param protocolType
	 * @param messageType
	 * @roseuid 3E3CDC330194
	 */
	public Channel(String requestChannelXd,  String requestSystemXd, int protocolType, int messageType) {

		map.put(CHANNEL_XD, requestChannelXd);
		map.put(SYSTEM_XD, requestSystemXd);
		
		// i is declared outside the loops so the checks below can see where each search stopped;
		// break leaves i below the length only when a match was found.
		int i = 0;
		for ( i = 0; i < PROTOCOL_LIST.length; i++  ) {
			if ( PROTOCOL_LIST[i] == protocolType ) {
				map.put(PROTOCOL_TYPE, new Integer(protocolType) );
				break;
			}
		}
		// Protocol is checked before message type, so with both invalid only the protocol error is
		// raised. A new protocol code must be added to PROTOCOL_LIST or this rejects it.
		if ( i == PROTOCOL_LIST.length ) 
			throw new RuntimeException("Protocol type(" + protocolType + ") is undefined.");
		
		for ( i = 0; i < MSG_LIST.length; i++  ) {
			if ( MSG_LIST[i] == messageType ) {
				map.put(MESSAGE_TYPE , new Integer(messageType ));
				break;
			}
		}
		if ( i == MSG_LIST.length ) 
			throw new RuntimeException("Message type(" + messageType + ") is undefind.");
	}
	
	/**
	 * Get Channel Xd
	 * @return String
	 * @roseuid 3E3CDF5201EE
	 */
	public String getChannelXd() {
		return getString(CHANNEL_XD);
	}
	
	/**
	 * Get Request System Xd
	 * @return The requestSystemXd
	 * @roseuid 3E3CD5CE0234
	 */
	public String getRequestSystemXd() {
		return getString(SYSTEM_XD);
	}
	
	/**
	 * Get Protocol Type
	 * @return int
	 * @roseuid 3E3CDEF101BB
	 */
	public int getProtocolType() {
		// Never Integer.MIN_VALUE here, since the constructor either stores a listed code or
		// throws.
		return getInt(PROTOCOL_TYPE);
	}

	/**
	 * Get Message Type
	 * @return int
	 * @roseuid 3E3CDEFB0242
	 */
	public int getMessageType() {
		return getInt(MESSAGE_TYPE);
	}

	/**
	 * toString
	 * @return String
	 * @roseuid 3E8189220124
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();		
		sb.append("REQUEST_CHANNEL_XD = " + getChannelXd()
				+ ", REQUEST_SYSTEM_XD = " + getRequestSystemXd());		
		return sb.toString();		
	}
	
}

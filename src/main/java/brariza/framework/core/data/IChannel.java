package brariza.framework.core.data;

import java.io.Serializable;

/**
 * 
 * 채널정보를 가진다. 채널에는 서비스를 호출하는 Client Application의 유형(EAI, B2B, 홈페이지 등)과 
 * Client와 연결된 방법(Protocol)에 대한 정보가 포함된다.
 *
 */
public interface IChannel extends Serializable {
	
	/**
	 * Channel Type - Web Form Base(1)
	 */
	static final String TYPE_WEB_FORM = "01";
	/**
	 * Channel Type - Standard Mode
	 */
	static final String TYPE_STANDARD_UI = "02"; 
	
	/**
	 * Channel Type - X Internet
	 */
	static final String TYPE_X_INTERNET = "03";
	/**
	 * Channel Type - WebServices
	 */
	static final String TYPE_WEBSERVICES = "21";
	/**
	 * Channel Type - Socket Server
	 */
	static final String TYPE_SOCKET_SERVER = "22";
	/**
	 * Channel Type - EAI Channel
	 */
	static final String TYPE_CHANNEL = "29";	
	/**
	 * Channel Type - Remote Application
	 */
	static final String TYPE_REMOTE_APP = "31";
	
	/**
	 * TCP/IP Socket  
	 */
	static final int PROTOCOL_SOCKET = 1;      
	/**
	 * X.25
	 */
	static final int PROTOCOL_X25 = 2;           
	/**
	 * SOAP
	 */
	static final int PROTOCOL_SOAP = 3;          
	/**
	 * HTTP
	 */
	static final int PROTOCOL_HTTP = 4;
	/**
	 * RMI/IIOP
	 */
	static final int PROTOCOL_RMI_IIOP = 5;
	/**
	 * Java Messaging Service 
	 */
	static final int PROTOCOL_JMS = 6;
	/**
	 * etc (99)
	 */
	static final int PROTOCOL_OTHER = 99; 

	/**
	 * Message Type - HTTP
	 */
	static final int MSG_HTTP = 0;	       		
	/**
	 * Message Type - XML
	 */
	static final int MSG_XML = 1;   
	/**
	 * Message Type - Header/Body Type
	 */
	static final int MSG_HEADER_BODY = 2;	
	/**
	 * Message Type - Variable Length data + End Character
	 */
	static final int MSG_END_CHAR = 3; 
	
	/**
	 * Message Type -  XML + Header. Corba는 현재 처리 안됨 
	 */
	static final int MSG_HEADER_XML = 4;	
	/**
	 * Message Type -   Corba는 현재 처리 안됨.
	 */
	static final int MSG_HEADER_BIN = 5;      
	/**
	 * Message Type - EJB 등에서 Java Object로 대응.
	 */
	static final int MSG_JAVA_OBJECT = 6;      
	/**
	 * Message Type - 현재 HTTP 부터.
	 */
	static final int MSG_FIXED_LENGTH = 10;
	/**
	 * Message Type -  Corba는 현재 처리 안됨.
	 */
	static final int MSG_FIXED_LENGTH_BIN = 11;

	/**
	 * Whitelist checked by the Channel constructor; a code not listed here is rejected with
	 * RuntimeException. Index is not the code: PROTOCOL_OTHER (99) sits at index 6.
	 */
	static final int[] PROTOCOL_LIST = { PROTOCOL_SOCKET, PROTOCOL_X25, PROTOCOL_SOAP, PROTOCOL_HTTP, PROTOCOL_RMI_IIOP, PROTOCOL_JMS, PROTOCOL_OTHER };
	static final String[] PROTOCOL_NAME_LIST = { "TCP/IP Socket", "X.25", "SOAP", "HTTP", "RMI/IIOP", "JMS"};

	/**
	 * Also the whitelist for message types in Channel. Codes are not contiguous (7 to 9 are
	 * unused), so index and code differ: MSG_FIXED_LENGTH (10) is at index 7.
	 */
	static final int[] MSG_LIST = { MSG_HTTP, MSG_XML, MSG_HEADER_BODY, MSG_END_CHAR, MSG_HEADER_XML, MSG_HEADER_BIN, MSG_JAVA_OBJECT, MSG_FIXED_LENGTH, MSG_FIXED_LENGTH_BIN };
	/**
	 * Lines up by index with MSG_LIST, nine entries each; put a new type at the same position in
	 * both arrays.
	 */
	static final String[] MSG_NAME_LIST = { "HTTP", "XML", "HEADER_BODY", "END_CHAR", "HEADER_XML", "HEADER_BIN", "JAVA_OBJ", "FIX_LEN", "FIX_LEN_BIN" };

	/**
	 * Channel Xd를 가져온다.
	 * @return String
	 * @roseuid 3E3DB84F00CE
	 */
	public String getChannelXd();

	/**
	 * Protocol Type을 가져온다.
	 * @return int
	 * @roseuid 3E3DB9050332
	 */
	public int getProtocolType();

	/**
	 * Message Type을 가져온다.
	 * @return int
	 * @roseuid 3E3DBA230243
	 */
	public int getMessageType();

	/**
	 * 요청 시스템의 ID를 가져온다.
	 * @return String
	 * @roseuid 3E3DBBB20179
	 */
	public String getRequestSystemXd();

}

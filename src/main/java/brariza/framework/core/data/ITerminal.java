package brariza.framework.core.data;

import java.io.Serializable;

/**
 * 
 * 서비스를 호출하는 단말기(Client PC나 WAS, Mobile Device)에 관한 정보를 담는다.
 * 주요 관심사항은 서비스 단말의 Agent 정보이다.
 * 
 *
 */
public interface ITerminal extends Serializable
{

	// IExplorer
	int AGENT_MSIE = 10;
	int AGENT_FIREFOX = 11;
	int AGENT_OPERA = 12;
	int AGENT_SAFARI = 13;

	//WebPlatform
	int AGENT_MIPLATFORM = 20;
	int AGENT_SHOCKWAVE_FLASH = 21;

	//JAVA Console
	int AGENT_WEB_CONSOLE = 30;
	//NORMAL SOCKET
	int AGENT_NORMAL_SOCKET = 40;
	//WebService
	int AGENT_WEBSERVICE = 50;
	//WAP (WirelessAPplicationProtocol)
	int AGENT_WAP_CONSOLE = 60;
	//Application Service
	int AGENT_APPLICATION = 999;
	//ETC
	int AGENT_ETC = 1000;

	/**
	 * Codes are grouped by tens per kind of agent. Pairs by index with AGENT_NAME_LIST, 13 entries
	 * each, which is why AGENT_FIREFOX appears twice: once for "FireFox" and once for "Firefox".
	 * Keep both arrays the same length and order.
	 */
	int[] AGENT_LIST = { AGENT_MSIE, AGENT_FIREFOX,
			AGENT_FIREFOX, AGENT_OPERA, AGENT_SAFARI, /*IExporer*/
			AGENT_MIPLATFORM, AGENT_SHOCKWAVE_FLASH, /* Web Platform*/
			AGENT_WEB_CONSOLE, /* JAVA */
			AGENT_NORMAL_SOCKET, AGENT_WEBSERVICE, AGENT_WAP_CONSOLE, AGENT_APPLICATION, AGENT_ETC };

	String[] AGENT_NAME_LIST = { "MSIE", "FireFox", "Firefox", "Opera", "Safari",
			"MIPLATFORM", "Shockwave Flash", // MIP
			"WEB_CONSOLE", // JAVA
			"SOCKET", "WEBSERVICE", "WAP", "APPLICATION", "ETC" };

	/**
	 * 단말기 코드를 가져온다.
	 * @return String
	 * @roseuid 3E3F7C0302EE
	 */
	String getTerminalId();

	/**
	 * 사용자의 지점 코드를 가져온다.
	 * @return String
	 */
	String getBranchCode ();

	/**
	 * Agent Type을 가져온다.
	 * @return int
	 * @roseuid 3E3F6145010E
	 */
	int getAgentType();
}

package brariza.framework.core.data;

import java.io.Serializable;

/**
 * 트랜잭션, 사용자정보, RuntimeContext, 채널정보, 단말기 정보를 
 * Entity화 한다.
 * 일종의 Context로 MFX FW에서 처리하는 단위 거래에 대한 정보를 제공하는
 * 넓은 의미의 Container이므로. 각각의 객체 내에서 별도로 정의한 키는 다른 객체와 
 * 중복되어서는 안된다. Composition Pattern에서 다소 벗어난다고 보면 됨.
 *
 * 
 */
public interface IOnlineContext extends Serializable
{
	

	 /**
	  * ITransaction을 얻어낸다.
	  * @return ITransaction
	  */
	 ITransaction getTransaction();
	 /**
	  * 요청자의 사용자 정보를 얻어낸다.
	  * @return IUserInfo ( brariza.framework.core.data.user.IUserInfo)
	  */
	 brariza.framework.core.data.user.IUserInfo getUserInfo();
	 /**
	  * 채널정보를 가져온다.
	  * @return IChannel
	  */
	 IChannel getChannel();
	 /**
	  * 요청자의 단말에 대한 정보를 가져온다. 
	  * @return ITerminal
	  */
	 ITerminal getTerminal();
	 /**
	  * IRuntimeContext를 얻어낸다.
	  * @return IRuntimeContext
	  */
	 IRuntimeContext getRuntimeContext();

	 /**
	  * 관련 정보에 대한 localeXd를 가져온다.
	  * @return String
	  */
	 String getLocaleXd();
	 
	 /**
	  * 사용자가 정의한 OnlineContext의 속성에 대한 값을 받아온다.
	  * @param key
	  * @return Serializable
	  */
	 Serializable getAttribute(String key);

	 /**
	  * 사용자가 OnlineContext의 속성에 대한 값을 손쉽게 지정해준다.
	  * @param key
	  * @param value
	  * @return void
	  */
	 void setAttribute(String key, Serializable value);

}

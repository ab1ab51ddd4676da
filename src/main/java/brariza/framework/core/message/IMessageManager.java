package brariza.framework.core.message;

import java.util.Locale;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IHealthCheckable;
import brariza.framework.core.prototype.IRefresh;

/**
 * Proto 기반 Message 관리 공통 인터페이스
 * 
 * <pre>
 * 설정 :      
 * 
 *     &lt;bean id=&quot;messageManager&quot; class=&quot;....MessageManager&quot; &gt;
 * 		&lt;property name=&quot;sqlManager&quot; ref=&quot;sqlManager&quot;/&gt;
 * 		&lt;property name=&quot;cacheManager&quot; ref=&quot;cacheManager&quot;/&gt;
 * 		&lt;property name=&quot;preload&quot; value=&quot;false&quot;/&gt;
 * 		&lt;property name=&quot;cacheName&quot; value=&quot;Message&quot;/&gt; 기본값 : message
 * 		&lt;property name=&quot;nullEscape&quot; value=&quot;exception | info | null&quot;/&gt; : 기본값 : exception 메시지 존재하지 않을 경우 : &ltbr/&gt;&lt;ul&gt;
 *                      &ltli/&gt;exception : FwkRuntimeException 발생&lt;/li&gt;
 *                      &ltli/&gt;info : 메시지 없음이라 하고 id 와 locale 표시&lt;/li&gt;
 *                      &ltli/&gt;null : null 리턴&lt;/li&gt;
 *                      &lt;/ul&lt;/buh/&gt;
 * 	&lt;/bean&gt;
 * 	
 * ex) 
 * 		IMessage message = messageManager.getMessage( "msgid" );
 * 		IMessage message = messageManager.getMessage( "msgid", Locale );
 * 		
 * </pre>
 * 
 * @see brariza.framework.core.prototype.IFwkService
 */
public interface IMessageManager extends IRefresh, IFwkService, IHealthCheckable {

	/**
	 * 현재 Locale에 기반하여 메시지 정보를 구한다.
	 * 
	 * @param msgid
	 * @return brariza.framework.core.message.IMessage
	 */
	public IMessage getMessage( String msgid );

	/**
	 * 지목한 Locale에 기반하여 메시지 정보를 구한다.
	 * 
	 * @param msgid
	 * @param locale
	 * @return brariza.framework.core.message.IMessage
	 */
	public IMessage getMessage( String msgid, Locale locale );

}

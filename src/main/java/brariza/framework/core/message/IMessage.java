/*
 * Describes one message's text, id, locale, reason and remark; the message manager fills these
 * through the setters when it builds entries.
 */
package brariza.framework.core.message;

import java.util.Locale;

/**
 * Message에 대한 정보를 제공하기 위한  정보객체
 * 
 * @see brariza.framework.core.message.IMessageManager
 */
public interface IMessage {

	public String getId();

	public String getName();

	public String getName( Object[] params );

	/**
	 * The message manager keys each locale bundle by this value, so it must equal the Locale
	 * callers pass to getMessage, or lookups miss.
	 */
	public Locale getLocale();

	public String getLocaleXd();

	public String getReason();

	public String getRemark();

	public void setId( String id );

	public void setName( String name );

	public void setLocaleXd( String localXd );

	public void setReason( String reason );

	public void setRemark( String remark );

}

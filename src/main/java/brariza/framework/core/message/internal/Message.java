package brariza.framework.core.message.internal;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brariza.framework.core.message.IMessage;
import brariza.framework.core.util.BaseUtils;

/**
 * One message row (ID, LOCALE_XD, NAME, REASON, REMARK) for one locale. The name may hold the
 * placeholders {0}, {1} ... that getName(Object[]) fills with the parameters in order.
 * 
 * @see brariza.framework.core.message.internal.DefaultMessageManager
 */
public class Message implements IMessage, Serializable {

	private static final long serialVersionUID = -2391557683064018840L;

	/** {0} to {999999999}: the index is the position in the parameters. */
	private static final Pattern PLACEHOLDER = Pattern.compile( "\\{(\\d{1,9})\\}" );

	protected String id;
	protected String name;
	protected String localeXd;
	protected String reason;
	protected String remark;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Replaces each {i} in the name with String.valueOf(params[i]), in one pass, so a parameter
	 * holding a placeholder is not replaced again. Placeholders without a parameter stay as they
	 * are; null params return the name unchanged.
	 */
	public String getName( Object[] params )
	{
		if( name == null || params == null )
		{
			return name;
		}
		Matcher m = PLACEHOLDER.matcher( name );
		StringBuffer sb = new StringBuffer();
		while( m.find() )
		{
			int i = Integer.parseInt( m.group( 1 ) );
			String value = i < params.length ? String.valueOf( params[i] ) : m.group();
			m.appendReplacement( sb, Matcher.quoteReplacement( value ) );
		}
		m.appendTail( sb );
		return sb.toString();
	}

	/**
	 * The Locale for LOCALE_XD text such as "ko_KR", as BaseUtils.asLocale reads it.
	 */
	public Locale getLocale()
	{
		return BaseUtils.asLocale( localeXd );
	}

	public String getLocaleXd()
	{
		return localeXd;
	}

	public String getReason()
	{
		return reason;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setLocaleXd( String localeXd )
	{
		this.localeXd = localeXd;
	}

	public void setReason( String reason )
	{
		this.reason = reason;
	}

	public void setRemark( String remark )
	{
		this.remark = remark;
	}
}

package brariza.framework.core.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.util.BaseUtils;

/**
 * server 측에서 명령을 실행할 때 
 * 이와 관련된 속성을 가진 객체이다. 
 *
 */
public class  OnlineContext implements IOnlineContext 
{

	private static final long serialVersionUID = 14472682921034184L;

	private IChannel channel = null;
	/**
	 * Typed by the fully qualified brariza.framework.core.data.user.IUserInfo, not the IUserInfo
	 * in this package; they are different types, so keep the qualified name.
	 */
	private brariza.framework.core.data.user.IUserInfo userInfo = null;
	private ITransaction transaction = null;
	private ITerminal terminal = null;
	private IRuntimeContext runtimeCtx = null;

	/**
	 * Created lazily on the first setAttribute, so it stays null for contexts that never carry
	 * attributes.
	 */
	private Map attributes;
 
	/**
	 * OnlineContext 생성자
	 * @param transaction
	 * @param userInfo
	 * @param runtimeCtx
	 * @param channel
	 * @param terminal
	 * @roseuid 3E3C29B60201
	 */
	public OnlineContext( ITransaction transaction, brariza.framework.core.data.user.IUserInfo userInfo,
			IRuntimeContext runtimeCtx, IChannel channel, ITerminal terminal  )
	{

		// References are kept as given; any argument may be null, and the matching getter then
		// returns null.
		this.transaction = transaction;
		this.userInfo = userInfo;
		this.runtimeCtx = runtimeCtx;
		this.channel = channel;
		this.terminal = terminal;
	}

	/**
	 * DEFAULT COnstructor
	 * @roseuid 3E4A7B3B0303
	 */
	public OnlineContext()
	{
		//nothing;
	}
	
	/**
	 * IChannel을 얻어낸다.
	 * @return IChannel
	 * @roseuid 3E3D14C702BC
	 */
	public IChannel getChannel()
	{
		return channel;
	}


	/**
	 * IRuntimeContext를 얻어낸다.
	 * @return IRuntimeContext
	 * @roseuid 3E3D149C02D6
	 */
	public IRuntimeContext getRuntimeContext()
	{
		return runtimeCtx;
	}

	/**
	 * ITerminal을 얻어낸다.
	 * @return ITerminal
	 * @roseuid 3E3D1463032E
	 */
	public ITerminal getTerminal()
	{
		return terminal;
	}

	/**
	 * ITransaction을 얻어낸다.
	 * @return ITransaction
	 * @roseuid 3E3D143C000E
	 */
	public ITransaction getTransaction()
	{
		return transaction;
	}

	/**
	 * IUserInfo 를 얻어낸다.
	 * @return IUserInfo
	 * @roseuid 3E3D14050012
	 */
	public brariza.framework.core.data.user.IUserInfo getUserInfo()
	{
		return userInfo;
	}

	/**
	 * toString
	 * @return String
	 * @roseuid 3E5506460021
	 */
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append( "Transaction = "   + getTransaction()   + "\n");
		sbuf.append( "UserInfo = "      + getUserInfo()      + "\n");
		sbuf.append( "Channel = "       + getChannel()       + "\n");
		sbuf.append( "Terminal = "      + getTerminal()      + "\n");
		sbuf.append( "RuntimeContext = " + getRuntimeContext() + "\n");
		return sbuf.toString();
	}

	/**
	 * 관련 정보에 대한 localeXd를 가져온다.
	 * @return String
	 * @roseuid 3E84C8CD0186
	 */
	public String getLocaleXd()
	{
		// Falls back to BaseUtils.getDefaultLocale() when there is no user or the user has no
		// locale. The result is in Locale.toString form, for example "ko_KR".
		if( userInfo != null && userInfo.getLocale() != null )
		{
			return userInfo.getLocale().toString();
		}
		else
		{
			return BaseUtils.getDefaultLocale().toString();
		}
	}


	/**
	 * ITransaction을 설정한다.
	 * @param transaction
	 * @roseuid 3E984A6903CC
	 */
	public void setTransaction( ITransaction transaction )
	{
		this.transaction = transaction;
	}
	
	/*
	 * (non-Javadoc)
	 * @see brariza.framework.core.data.IOnlineContext#getAttribute(java.lang.String)
	 */
	public Serializable getAttribute( String key )
	{
		// Before any attribute is set, every key reads as null, the same as a missing key.
		if ( attributes == null )
			return null;
		
		return (Serializable)attributes.get(key);
	}

	/*
	 * (non-Javadoc)
	 * @see brariza.framework.core.data.IOnlineContext#setAttribute(java.lang.String, java.io.Serializable)
	 */
	public void setAttribute( String key, Serializable value )
	{
		if (attributes == null)
			attributes = new HashMap();
		
		attributes.put( key, value );
	}

}

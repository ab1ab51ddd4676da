package brariza.framework.core.message.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.message.IMessage;
import brariza.framework.core.message.IMessageManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.prototype.IHealthCheckResult;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * IMessageManager의 defatul implementation
 * 
 * <pre>
 * 설정 :
 *  &lt;bean id=&quot;messageManager&quot; class=&quot;brariza.framework.core.message.internal.DefaultMessageManager&quot; &gt;
 *      &lt;property name=&quot;sqlManager&quot; ref=&quot;sqlManager&quot;/&gt;
 *      &lt;property name=&quot;cacheManager&quot; ref=&quot;cacheManager&quot;/&gt;
 *      &lt;property name=&quot;preload&quot; value=&quot;false&quot;/&gt;
 *      &lt;property name=&quot;cacheName&quot; value=&quot;Message&quot;/&gt; 기본값 : message
 *      &lt;property name=&quot;nullEscape&quot; value=&quot;exception | info | null&quot;/&gt; : 기본값 : exception 메시지 존재하지 않을 경우 : 
 *                      &ltbr/&gt;&lt;ul&gt;&ltli/&gt;exception : FwkRuntimeException 발생&lt;/li&gt;
 *                      &ltli/&gt;info : 메시지 없음이라 하고 id 와 locale 표시&lt;/li&gt;
 *                      &ltli/&gt;null : null 리턴&lt;/li&gt;&lt;/ul&lt;/buh/&gt;
 *  &lt;/bean&gt;
 * 
 * ex)
 *      IMessage message = messageManager.getMessage( "msgid" );
 *      IMessage message = messageManager.getMessage( "msgid", Locale );
 * 
 * </pre>
 * 
 * brariza.framework.core.cache.ICacheManager brariza.framework.core.cache.ICache
 * brariza.framework.util.BaseUtill SQL : core.message.getMessageBundle(
 * param:messageid ) 하나의 key에 대한 다국어 메시지 목록 리턴 SQL : core.message.getMessages 전체
 * 메시지 로딩용
 */
public class DefaultMessageManager extends AbsFwkService implements IMessageManager {

	/** Injectable ** */
	protected ISqlManager sqlManager;
	protected ICacheManager cacheManager;
	/**
	 * Each cache entry maps a message id to a Map from Locale to IMessage for that id.
	 */
	protected String cacheName = "message";
	protected Map messageBundle;
	protected boolean preload = false;
	private static final String nulEscapeStr[] = { "exception", "null", "info" };
	/**
	 * Always one of the three names in nulEscapeStr, so getMessage always takes exactly one of its
	 * branches.
	 */
	protected String nullEscape = nulEscapeStr[0];

	public void setSqlManager( ISqlManager sqlManager )
	{
		this.sqlManager = sqlManager;
	}

	public void setCacheManager( ICacheManager cacheManager )
	{
		this.cacheManager = cacheManager;
	}

	/**
	 * 메시지를 저장할 캐시 이름으로 cacheManager에 등록된 이름으로 생성바람
	 * 
	 * @param cacheName
	 */
	public void setCacheName( String cacheName )
	{
		this.cacheName = cacheName;
	}

	/**
	 * preload 여부
	 * 
	 * @param preload
	 */
	public void setPreload( boolean preload )
	{
		this.preload = preload;
	}

	/**
	 * Accepts only "exception", "null" or "info". Any other value, null included, throws and
	 * leaves the previous setting in place.
	 */
	public void setNullEscape( String escapeString )
	{
		for( int i = 0; i < nulEscapeStr.length; i++ )
		{
			if( nulEscapeStr[i].equals( escapeString ) )
			{
				this.nullEscape = nulEscapeStr[i];
				return;
			}
		}
		throw new FwkRuntimeException( "SKFS1045" );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brariza.framework.core.message.IMessageManager#getMessage(java.lang
	 * .String)
	 */
	/**
	 * Locale 정보를 구해 getMessage를 호출한다.
	 */
	public IMessage getMessage( String msgid )
	{
		return getMessage( msgid, BaseUtils.getDefaultLocale() );
	}

	/**
	 * 캐시에 messageid를 key로한 메시지 Map이 있는지 확인하여, 없으면 디비에 접속하여 해당 메시지 id, locale에
	 * 해당하는 메시지 있는지 확인한다.
	 * 
	 * @see brariza.framework.core.message.IMessageManager#getMessage(java.lang.String,
	 *      java.util.Locale)
	 */
	public IMessage getMessage( String messageid, Locale locale )
	{
		Map bundle = getLocaledMessage( messageid );
		// The lookup needs a Locale equal to the key from IMessage.getLocale(). A locale missing
		// from the bundle is handled like a missing id.
		IMessage msg = bundle == null ? null : (IMessage) bundle.get( locale );
		if( msg == null )
		{
			if( nullEscape.equals( "info" ) )
			{
				msg = getNullMessage( messageid, locale );
			}
			else if( nullEscape.equals( "null" ) )
			{
				return null;
			}
			else if( nullEscape.equals( "exception" ) )
			{
				throw new FwkRuntimeException( "SKFS1046", new String[] { messageid, locale.toString() } );
			}
		}
		return msg;
	}

	/**
	 * 메시지가 존재하지 않을 경우 처리
	 * 
	 * @param messageid
	 * @param locale
	 * @return IMessage
	 */
	protected IMessage getNullMessage( String messageid, Locale locale )
	{
		// Example: id "E001" with Locale.KOREA gives the name "NullMesg[E001 : ko_KR]". A null
		// locale is written as "ko_KR", and reason and remark stay unset.
		IMessage msg = new Message();
		msg.setId( messageid );
		String localeStr = locale == null ? "ko_KR" : locale.toString();
		msg.setLocaleXd( localeStr );
		msg.setName( new StringBuffer( "NullMesg[" ).append( messageid ).append( " : " ).append(
				localeStr ).append( "]" ).toString() );
		return msg;
	}

	/**
	 * preload가 설정되면 전체 메시지를 읽어서 map으로 가지고 있는 전체 메시지를 읽어 cache에 넣는다.
	 * 
	 */
	@SuppressWarnings( "unchecked" )
	protected void readMessages()
	{
		// Rows are merged into what the cache already holds, and nothing is removed. A later row
		// with the same id and locale replaces an earlier one.
		ICache messageCache = getCache();
		List messages = sqlManager.queryForList( "core.message.getMessages" );
		Iterator itr = messages.iterator();
		while( itr.hasNext() )
		{
			Map map = (Map) itr.next();
			IMessage msg = fromMapToMessage( map );
			String id = msg.getId();
			Map msgBundle = (Map) messageCache.get( id );
			if( msgBundle == null )
			{
				msgBundle = new HashMap();
				messageCache.put( id, msgBundle );
			}
			msgBundle.put( msg.getLocale(), msg );
		}
	}

	/**
	 * 해당 메시지id에 대한 locale별 메시지 목록(Map)을 캐시/DB로 부터 구한다.
	 * 
	 * @param messageid
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	protected Map getLocaledMessage( String messageid )
	{
		ICache cache = getCache();
		Map localeBundle = (Map) cache.get( messageid );
		if( localeBundle == null )
		{
			localeBundle = getLocaledMessageFromDb( messageid );
			if( localeBundle != null )
			{
				// An id with no rows is cached as an empty map, so later calls skip the database
				// until a refresh clears or reloads it.
				cache.put( messageid, localeBundle );
			}
		}
		return localeBundle;
	}

	/**
	 * 해당 메시지id에 대한 locale별 메시지 목록(Map)을 DB로부터 가져온다.
	 * 
	 * @param messageid
	 * @return
	 */
	@SuppressWarnings( "unchecked" )
	protected Map getLocaledMessageFromDb( String messageid )
	{
		// Always returns a map, which is empty when the query finds no rows.
		Map bundle = new HashMap();
		List tmpBundle = sqlManager.queryForList( "core.message.getMessageBundle", messageid );
		Iterator itr = tmpBundle.iterator();
		while( itr.hasNext() )
		{
			Map msgMap = (Map) itr.next();
			IMessage msg = fromMapToMessage( msgMap );
			bundle.put( msg.getLocale(), msg );
		}
		return bundle;
	}

	/**
	 * Map을 Message 객체로 변환한다.
	 * 
	 * @param mapped
	 * @return
	 */
	protected IMessage fromMapToMessage( Map mapped )
	{
		IMessage msg = new Message();
		// Column keys are upper-case. A missing column leaves that field null, and a non-String
		// value fails the cast.
		msg.setId( (String) mapped.get( "ID" ) );
		msg.setLocaleXd( (String) mapped.get( "LOCALE_XD" ) );
		msg.setName( (String) mapped.get( "NAME" ) );
		msg.setReason( (String) mapped.get( "REASON" ) );
		msg.setRemark( (String) mapped.get( "REMARK" ) );
		return msg;
	}

	/**
	 * CacheManager에 설정된 이름으로 캐시를 구한다.
	 * 
	 * @return cache
	 */
	protected ICache getCache()
	{
		// Creates the named cache on first use when the cache manager does not have it yet.
		ICache cache = cacheManager.getCache( cacheName );
		if( cache == null )
		{
			cacheManager.addCache( cacheName );
			cache = cacheManager.getCache( cacheName );
		}
		return cache;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brariza.framework.core.prototype.AbsFwkService#init()
	 */
	@Override
	public void init()
	{
		// Messages are loaded, or the cache is cleared, before the base init runs.
		refresh();
		super.init();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brariza.framework.core.prototype.IRefresh#refresh()
	 */
	public void refresh()
	{
		// With preload, every message is read at start. Otherwise the cache is emptied and bundles
		// load per id on demand.
		if( preload )
		{
			readMessages();
		}
		else
			getCache().removeAll();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brariza.framework.core.prototype.IHealthCheckable#checkHealth()
	 */
	public IHealthCheckResult checkHealth()
	{

		return null;
	}

	/**
	 * 메시지id 하나에 대한 캐시를 DB 내용으로 갱신하고, DB에 없으면 캐시에서 제거한다.
	 * 
	 * @param messageId
	 */
	@SuppressWarnings( "unchecked" )
	public void refresh( String messageId )
	{
		Map map = getLocaledMessageFromDb( messageId );
		// An id with no rows is dropped from the cache, so the next getMessage queries the
		// database again.
		if( map != null && map.size() >= 1 )
		{
			getCache().put( messageId, map );
		}
		else
		{
			getCache().remove( messageId );
		}
	}

}

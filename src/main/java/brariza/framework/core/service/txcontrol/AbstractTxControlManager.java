package brariza.framework.core.service.txcontrol;

import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.integration.db.ISqlManager;

/**
 * <pre>
 * Transaction 제어 유무 판단 Manager의 프로토타입 class
 * </pre>
 * 
 * 
 */
public abstract class AbstractTxControlManager extends AbsFwkService implements ITxControlManager {
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 저장할 장소를 얻기 위한 DB ISqlManager를 세팅한다.
	 * </pre>
	 * 
	 * @param sqlMGR Transaction 제어 유무 판단 정보를 가져올 DB ISqlManager
	 */
	public abstract void setSqlManager(ISqlManager sqlMGR);

	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 저장할 장소를 제공하는 ICache를 얻기 위한 ICacheManager를 세팅한다.
	 * </pre>
	 * 
	 * @param cacheMGR Transaction 제어 유무 판단 정보를 담을 ICache를 제공하는 ICacheManager
	 */	
	public abstract void setCacheManager(ICacheManager cacheMGR);
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 저장할 ICache의 이름을 세팅한다.
	 * </pre>
	 * 
	 * @param cacheName Transaction 제어 유무 판단 정보를 담아 둘 ICache ID
	 */		
	public abstract void setCacheName(String cacheName);
	
	/**
	 * <pre>
	 * 초기화 시 Transaction 제어 유무 판단 정보를 모두 Load할 것인지 여부를 결정한다.
	 * </pre>
	 * 
	 * @param preload Transaction 제어 유무 판단 정보를 모두 Loading할 것이면 <code>true</code>, 아니면 <code>false</code>
	 */		
	public abstract void setPreload(boolean preload);	
}

package brariza.framework.core.service.txcontrol.internal;

import java.util.Iterator;
import java.util.List;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.ResultMessage;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.service.txcontrol.AbstractTxControlManager;
import brariza.framework.core.service.txcontrol.TxControlData;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * <pre>
 * Transaction 제어 유무 판단 프레임워크 기본 구현 클래스
 * </pre>
 * 
 * 
 */
public class DefaultTxControlManager extends AbstractTxControlManager {
	
	//IOC 컨테이너로부터 혹은 적용 환경에서 Property Setting을 통해 받아야 함.
	/** Transaction 제어 유무 판단 정보를 가져올 DB ISqlManager */
	private ISqlManager sqlMGR = null;
	
	/** Transaction 제어 유무 판단 정보를 담을 ICache를 제공하는 ICacheManager */	
	private ICacheManager cacheMGR = null;
	
	/** Transaction 제어 유무 판단 정보를 담을 ICache ID */	
	private String cacheName = "txcontrol";	
	
	/** 초기화 시 Transaction 제어 유무 판단 정보를 모두 ICache에 적재할지 여부 */	
	private boolean preload = true;

	/** 캐쉬에서 Transaction 제어 유무 판단 정보를 관리 */	
	private ICache cache = null;
	
	/** Transaction 제어 유무 판단 정보를 모두 Loading 하는 DB ISqlManager의 ID */	
	private final String SQL_ID_LOAD_TX_CONTROL_DATA_ALL = "core.txcontrol.loadTxControlDataAll";
	
	/** Transaction 제어 유무 판단 정보를 특정 거래만 로딩하는 DB ISqlManager의 ID */	
	private final String SQL_ID_LOAD_TX_CONTROL_DATA = "core.txcontrol.loadTxControlData";
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 담을 공간을 얻고, DB에서 Transaction 제어 유무 판단 정보를 가져와 담는다.
	 * 만일 Transaction 제어 유무 판단 정보 ICache를 제공하는 ICacheManager나,
	 * Transaction 제어 유무 판단 정보를 가져올 DB ISqlManager가 없을 경우에는
	 * Bean을 만들지 않고 예외를 던진다.
	 * </pre>
	 * 
	 * @see brariza.framework.core.prototype.AbsFwkService#init()
	 */
	public void init() {
		
		// Both managers must be set before init. Each missing one is logged to the system audit
		// log and then thrown as a NullPointerException, so init stops before the cache is
		// touched.
		if (this.sqlMGR == null) {
			NullPointerException nullEx = new NullPointerException("ISqlManager for load TxControl information is null.");
			AuditManager.getSystemLog().error(this.getServiceId(), this.getClass(), "ISqlManager for load TxControl information is null." , nullEx);
			throw nullEx;
		}
		if (this.cacheMGR == null) {
			NullPointerException nullEx = new NullPointerException("ICacheManager for store TxControl information is null.");
			AuditManager.getSystemLog().error(this.getServiceId(), this.getClass(), "ICacheManager for store TxControl information is null." , nullEx);
			throw nullEx;
		}
		
		//cache manager객체를 통해 cache객체를 생성
		this.cache = this.cacheMGR.getCache(this.cacheName);
		// If no cache exists under cacheName, one is added and fetched again, so this.cache is the
		// registered instance.
		if (this.cache == null) {
			this.cacheMGR.addCache(this.cacheName);
			this.cache = this.cacheMGR.getCache(this.cacheName);
		}
		
		//모두 Load하는 모드인 경우 Transaction 제어 유무 판단 정보를 모두 캐쉬에 적재한다.
		if (this.preload) {
			// With preload on, every row is cached before super.init() runs.
			loadTxControlDataAll();
		}
		
		super.init();
	}

	/**
	 * @see brariza.framework.core.prototype.AbsFwkService#destroy()
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * @param sqlMGR The sqlMGR to set.
	 */
	public void setSqlManager(ISqlManager sqlMGR) {
		this.sqlMGR = sqlMGR;
	}

	/**
	 * @param cacheMGR The cacheMGR to set.
	 */
	public void setCacheManager(ICacheManager cacheMGR) {
		this.cacheMGR = cacheMGR;
	}

	/**
	 * @param cacheName The cacheName to set.
	 */
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	/**
	 * @param preload The preload to set.
	 */
	public void setPreload(boolean preload) {
		this.preload = preload;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보에 대한 Base Interface 메소드 구현부
	 * Cache에 있으면 Cache의 정보를, 없으면 DB에서 읽어 Cache에 적재한 정보를 반환한다.
	 * </pre>
	 * @see brariza.framework.core.service.txcontrol.ITxControlManager#getTxControlData(brariza.framework.core.data.IOnlineContext)
	 */
	public TxControlData getTxControlData(IOnlineContext onlineCtx) {
		
		TxControlData txControlData = null;
		
		// A cached entry is returned even if its stored value is null. A txId with no DB row is
		// not cached, so every call for it queries the DB again.
		String txId = onlineCtx.getTransaction().getTxId();
		
		//cache에서 Transaction 제어 유무 판단 정보를 가져온다.
		if (this.cache.containsKey(txId)) {			
			txControlData = (TxControlData) this.cache.get(txId);
			return txControlData;
			
		} else {
			//cache에 없는 경우에는 DB에서 가져와 cache에 적재하고 그 Data를 return한다.
			txControlData = loadTxControlData(txId);
			if (txControlData != null) {
				return txControlData;
			}
		}
		
		return null;
	}
	
	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보에 대한 Base Interface 메소드 구현부
	 * Cache에 있는 제어 기간과 모듈별 파라미터를 읽어 Transaction 제어 여부를 판단함
	 * </pre>
	 * 
	 * @see brariza.framework.core.service.txcontrol.ITxControlManager#checkTxControl(brariza.framework.core.data.IOnlineContext)
	 */
	public IResultMessage checkTxControl(IOnlineContext onlineCtx) {
		
		IResultMessage errMessage = null;
		
		String txId = onlineCtx.getTransaction().getTxId();
		
		// A refresh of the cache manager empties the cache: the preloaded rows are read again.
		if (this.preload && this.cache.getElementCount() == 0) {
			loadTxControlDataAll();
		}
		//cache에서 Transaction 제어 유무 판단 정보를 가져온다. preload가 아니면 cache에 없는 정보는 DB에서 읽어 적재한다.
		TxControlData txControlData = this.preload ? (TxControlData) this.cache.get(txId) : getTxControlData(onlineCtx);
		if (txControlData != null) {
			//기간을 제어 시간과 비교하여 오류 Message를 리턴한다.
			errMessage = checkDateTime(txControlData, onlineCtx);
			if(errMessage != null){
				return errMessage;
			}
		}
		/* 모듈별 파라미터에 의해 Transaction 제어 지정하는 부분 */
		String paramResult = BaseUtils.getParameter("SKF900204", 
				"tx.control#" + onlineCtx.getRuntimeContext().getComponentId());

		// This component-level switch is checked even when no cached entry exists or the date
		// window passed. The component's transactions are then rejected with the same SKFS1051
		// message.
		if(BaseUtils.compareCode("SKF0002", "1", paramResult)){
			return new ResultMessage(0, 
				"SKFS1051",
				null, null);
		}
		return null; 
	}
	
	/**
	 * <pre>
	 * 입력받은 Transaction 제어 데이터의 제어 기간에
	 * 현재 일시가 포함되었는지 검사한다.
	 * 만일 일시가 해당 구간에 걸려 있으면 무조건 오류를 리턴한다.
	 * </pre>
	 * 
	 * @param txControlData Transaction 제어 유무 판단 정보
	 * @param onlineCtx 온라인실행문맥
	 * @return 현재 일시가 제어 기간 안이면 오류 메시지객체, 아니면 null
	 */	
	private IResultMessage checkDateTime(TxControlData txControlData, IOnlineContext onlineCtx){
		
		String curDTimeStr,startDTimeStr = null;
		String endDTimeStr = null;
		long currDT,startDT,endDT = 0;
		
		curDTimeStr = DateUtils.getDefaultCurrentDateTime();
		startDTimeStr = txControlData.getStartDTime();
		endDTimeStr = txControlData.getEndDTime();
		
		//현재 거래일시(long형으로변환)
		currDT = Long.parseLong(curDTimeStr);
		//시작거래일시(long형으로변환)
		startDT = Long.MIN_VALUE;
		//종료거래일시(long형으로변환)
		endDT = Long.MAX_VALUE;
		
		if (startDTimeStr != null) {
			startDT = Long.parseLong(startDTimeStr);
		}
		
		if (endDTimeStr != null) {
			endDT = Long.parseLong(endDTimeStr);
		}
		
		// Both bounds are inclusive. With start 100 and end 200, a current value of 100 or 200 is
		// blocked, and 99 or 201 passes. With a null start, any value up to 200 is blocked.
		if (!(currDT >= startDT && currDT <= endDT)) {
			//제어 기간 밖인 경우. 정상적으로 거래 수행가능
			return null;
			
		} else {
			//제어 기간 안인 경우
			return new ResultMessage(0, //에러타입
					"SKFS1051",
					null, null);
		}
	}

	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 모두 refresh한다.
	 * </pre>
	 * 
	 * @see brariza.framework.core.prototype.IRefresh#refresh()
	 */
	public void refresh(){
		//cache 데이타를 모두 삭제한다.
		this.cache.removeAll();
		
		//Transaction 제어 유무 판단 정보를 모두 Loading 한다.
		loadTxControlDataAll();
	}
	
	/**
	 * <pre>
	 * 특정 Transaction 제어 유무 판단 정보만 refresh한다.
	 * </pre>
	 * 
	 * @see brariza.framework.core.prototype.IRefresh#refresh(String key)
	 */	
	public void refresh(String key){
		//key에 해당하는 cache 데이터를 삭제한다.
		if (this.cache.containsKey(key)) {
			// The single entry is reloaded from the DB even when preload is off. If the DB has no
			// row, the key stays absent.
			this.cache.remove(key);
		}
		
		//Transaction 제어 유무 판단 정보를 Loading 한다.
		loadTxControlData(key);
	}

	/**
	 * <pre>
	 * Transaction 제어 유무 판단 정보를 DB에서 읽어와 Cache에 Loading한다.
	 * </pre>
	 * 
	 * @see brariza.framework.core.prototype.IRefresh#refresh()
	 */
	private void loadTxControlDataAll(){
		
		//Transaction 제어 유무 판단 정보를 읽어오는 ID값을 설정한다.
		String sqlId = SQL_ID_LOAD_TX_CONTROL_DATA_ALL;
				
		//모든 Transaction 제어 유무 판단 정보를 DB에서 조회한다.
		List list = this.sqlMGR.queryForList(sqlId);
		
		this.log.debug(new StringBuffer("<<TXMANAGER>> The count of TxControlData = ").append(list.size()).toString());
		//조회한 Transaction 제어 유무 판단 정보를 캐시에 적재한다.
		Iterator txIter = list.iterator();
		TxControlData txControlData = null;
		while(txIter.hasNext()) {
			// queryForList must return TxControlData instances, or this cast throws
			// ClassCastException.
			txControlData = (TxControlData) txIter.next();
			this.log.debug(new StringBuffer("<<TXMANAGER>> add TxControlData in Cache : ").append(txControlData).toString());
			// Rows are keyed by their own txId, so a later row with the same txId replaces an
			// earlier one.
			this.cache.put(txControlData.getTxId(), txControlData);
		}
	}
	
	/**
	 * <pre>
	 * 특정 Transaction에 대한 제어 유무 판단 정보를 읽어와 Cache에 Loading한다.
	 * </pre>
	 * 
	 * @param txId 조회할 트랜잭션 ID
	 * @return Transaction 제어 유무 판단 정보, 없으면 <code>null</code>
	 */	
	private TxControlData loadTxControlData(String txId){
		
		TxControlData txControlData = null;
		
		//Transaction 제어 유무 판단 정보를 읽어오는 ID값을 설정한다.
		String sqlId = SQL_ID_LOAD_TX_CONTROL_DATA;
				
		//단일 Transaction 제어 유무 판단 정보를 DB에서 조회한다.
		Object obj = this.sqlMGR.queryForObject(sqlId, txId);
		
		//조회된 경우 캐시에 적재한다.
		if (obj != null) {
			txControlData = (TxControlData) obj;
			
			// The row is cached under the requested txId, not the row's own txId field.
			this.cache.put(txId, txControlData);
		}
		
		return txControlData;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return this.getClass().getName();
	}
}

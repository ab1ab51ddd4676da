package brariza.framework.core.service.txcontrol;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.prototype.IRefresh;

/**
 * <pre>
 * Transaction 제어 유무 판단 Manager Interface
 * </pre>
 * 
 * 
 */
public interface ITxControlManager extends IRefresh {

	/**
	 * <pre>
	 * 입력받은 Input Data에 해당하는 Transaction 제어 유무 판단 정보를 반환한다.
	 * </pre>
	 * 
	 * @param onlineCtx 온라인실행문맥
	 * @return 저장된 Transaction 제어 유무 판단 정보, 못찾으면 <code>null</code>
	 */
	public TxControlData getTxControlData(IOnlineContext onlineCtx);
	
	/**
	 * <pre>
	 * 입력받은 Input Data에 해당하는 Transaction 제어 유무 판단 정보를 점검하고
	 * 제어 해야하는 경우 오류를 리턴한다.
	 * </pre>
	 * 
	 * @param onlineCtx 온라인실행문맥
	 * @return 에러가 나거나 트랜잭션 제어를 하는 경우 에러를 담은 ResultMessage, 
	 * 트랜잭션 제어가 나지 않는 경우 <code>null</code>
	 */	
	public IResultMessage checkTxControl(IOnlineContext onlineCtx);
	
}

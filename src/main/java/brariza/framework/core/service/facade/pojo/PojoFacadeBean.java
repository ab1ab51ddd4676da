package brariza.framework.core.service.facade.pojo;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.dynamic.AbstractBizMethodInvoker;

import org.apache.commons.logging.Log;

/**
 * <p>POJO 방식의 업무 컴포넌트 호출용 Facade 빈</p>
 */

public class PojoFacadeBean extends AbstractBizMethodInvoker 
{
	/**
	 * 트랜잭션 ID를 디버그 로그로 남기고 요청 데이터셋을 그대로 반환한다.
	 * 
	 * @param requestData 입력된 데이터셋 
 	 * @param onlineCtx 온라인 컨텍스트
	 * @return 입력된 데이터셋
	 * @throws BaseException 처리시 발생하는 예외처리	 
	 * 
	 */
	public IDataSet invoke(IDataSet requestData, IOnlineContext onlineCtx) throws BaseException, BaseRuntimeException 
	{
		// onlineCtx and its transaction must be non-null.
		String txId = onlineCtx.getTransaction().getTxId();
		
		Log logger = LogManager.getFwkLog();
		
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("TX ID = ").append(txId).toString()); //$NON-NLS-1$
		}
		
		// The request is returned unchanged; no business component is called here.
		return requestData;
	}
}

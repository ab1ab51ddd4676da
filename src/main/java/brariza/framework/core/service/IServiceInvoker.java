package brariza.framework.core.service;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.exception.FwkException;

/**
 * EJB, FacadeBase를 구현한 객체등의 수행을 담당하는 하는 객체가 구현할 Interface를 정의한 클래스이다.
 * <p/>
 */
public interface IServiceInvoker {

    /**
     * 각 객체에 해당하는 수행객체를 수행하고 결과를 dataObject에 담아서 넘겨주는 역할을 한다.
     *
     * @param txId 수행객체의 TxId
     * @param methodName 수행객체의 메소드명
     * @param inDS 입력값
     * @param ctx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     * @return DataObject 결과 DataObject 객체
     * @exception FwkException ServiceInvoker 내에서 예외 발생 시 예외처리하는 클래스이다.
     * @exception BizRuntimeException BizRuntimeException
     */
    public abstract IDataSet invoke(
        final String txId,
        final String methodName,
        final IDataSet inDS,
        final IOnlineContext ctx)
        throws
            BizRuntimeException,
            FwkException;

    /**
     * 각 ServiceInvoker에 대한 description을 반환한다.
     * EJB invoker : JNDI
     * POJO OR MACHINE LEARNING invoker : TXID와 POJO객체
     *
     * @return description String
     */
    public String getDescription();

}

package brariza.framework.core.service;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;

/**
 * 비즈니스 컴포넌트(EJB, Machine Learning, POJO등)의 호출을 위해 Facade가 이용하는 Delegator 객체를
 * 정의하는 인터페이스이다.
 * <p/>
 */
public interface IServiceDelegator {
	
    /**
     * 이 메소드를 호출하여 비즈니스 컴포넌트 호출을 위한 처리를 수행한다.
     *
     * @param txId 비즈니스 컴포넌트 접근을 위한 TxId
     * @param requestData 입력값 객체
     * @param ctx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     * @return IValueObject 비즈니스 컴포넌트 메소드 호출 결과값
     * @exception BaseException 예외발생시
     * @exception BaseRuntimeException 예외발생시
     */
    public IValueObject delegate(
        final String txId,
        final IValueObject requestData,
        final IOnlineContext ctx)
        throws
            BaseException,
            BaseRuntimeException;
}

package brariza.framework.core.service;

import brariza.framework.core.prototype.IFwkService;

/**
 * ExecutionContext에서 유지해야 하는 트랜잭션 임시 데이터를 유지 관리하기 위한 객체에 대한 인터페이스
 * <p/>
 * ExecutionContext ThreadLocal에 clear로 인해 사라지면 안되는 데이터를 관리한다.
 */
public interface IUserThreadManager extends IFwkService {   

    /**
     * 현재 사용자의 온라인 요청 요청ID를 리턴한다.
     *
     * @return String 요청ID
     */
    public String getRequestId();

    /**
     * 현재 사용자의 온라인 요청이 처리시 수행되는 요청ID를 지정한다.
     *
     * @param requestId 요청Id
     */
    public void setRequestId(final String requestId);

    public void setSqlInfo(final String sqlInfo);

    public String getSqlInfo();

    public void removeSqlInfo();

    /**
     * ThreadLocal에 선언된 클래스 및 리소스는 clear 메소드 호출 시 삭제된다.
     */
    public void clear();
}

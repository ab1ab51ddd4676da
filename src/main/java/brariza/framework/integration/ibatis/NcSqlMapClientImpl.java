package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.impl.SqlMapSessionImpl;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;

/**
 *
 * NcSqlMapExecutionDelegate를 조작하여 기능을 수행하는 클래스
 */
public class NcSqlMapClientImpl extends SqlMapClientImpl implements Cloneable {
    /**
     * 생성자
     * @param delegate NcSqlMapExecutionDelegate
     */
    public NcSqlMapClientImpl(SqlMapExecutorDelegate delegate) {
        // The delegate must be an NcSqlMapExecutorDelegate, because getClone casts it.
        super(delegate);
    }

    /**
     * 입력 아이디로 맵 설정
     * @param id 아이디
     */
    public void putRequestIdToLocalSqlMapSession(String id) {
        SqlMapSessionImpl localSqlMapSession = getLocalSqlMapSession();
        // This does nothing when there is no local session or it is not an NcSqlMapSessionImpl.
        if (localSqlMapSession != null && localSqlMapSession instanceof NcSqlMapSessionImpl) {
            ((NcSqlMapSessionImpl) getLocalSqlMapSession()).putRequestId(id);
        }
    }

    /**
     * 설정된 Request ID 값을 삭제
     */
    public void resetRequestIdOfLocalSqlMapSession() {
        SqlMapSessionImpl localSqlMapSession = getLocalSqlMapSession();
        // Same guard as putRequestIdToLocalSqlMapSession: otherwise this does nothing.
        if (localSqlMapSession != null && localSqlMapSession instanceof NcSqlMapSessionImpl) {
            ((NcSqlMapSessionImpl) getLocalSqlMapSession()).resetRequestId();
        }
    }

    /**
     * 지정된 트랜잭션 매니저를 쓰는 delegate와 함께 객체 복제
     * @param tm 트랜잭션 매니저
     * @return 복제된 SqlMapClient
     * @throws CloneNotSupportedException 복제 지원 Exception
     */
    public NcSqlMapClientImpl getClone(TransactionManager tm) throws CloneNotSupportedException {
        NcSqlMapClientImpl clonedSqlMapClient = (NcSqlMapClientImpl) clone();
        // The clone gets its own delegate bound to tm, so the original client keeps its
        // transaction manager.
        clonedSqlMapClient.delegate = ((NcSqlMapExecutorDelegate) clonedSqlMapClient.delegate).getClone(tm);

        return clonedSqlMapClient;
    }
}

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
     * 쓰레드별 세션을 NcSqlMapSessionImpl로 생성하여 반환
     * @return 현재 쓰레드의 세션
     */
    protected SqlMapSessionImpl getLocalSqlMapSession() {
        SqlMapSessionImpl sqlMapSession = (SqlMapSessionImpl) localSqlMapSession.get();
        if (sqlMapSession == null || sqlMapSession.isClosed()) {
            sqlMapSession = new NcSqlMapSessionImpl(this);
            localSqlMapSession.set(sqlMapSession);
        }
        return sqlMapSession;
    }

    /**
     * 입력 아이디로 맵 설정
     * @param id 아이디
     */
    public void putRequestIdToLocalSqlMapSession(String id) {
        SqlMapSessionImpl localSqlMapSession = getLocalSqlMapSession();
        if (localSqlMapSession != null && localSqlMapSession instanceof NcSqlMapSessionImpl) {
            ((NcSqlMapSessionImpl) getLocalSqlMapSession()).putRequestId(id);
        }
    }

    /**
     * 설정된 Request ID 값을 삭제
     */
    public void resetRequestIdOfLocalSqlMapSession() {
        SqlMapSessionImpl localSqlMapSession = getLocalSqlMapSession();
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
        // transaction manager, and its own per-thread sessions over that delegate.
        clonedSqlMapClient.delegate = ((NcSqlMapExecutorDelegate) clonedSqlMapClient.delegate).getClone(tm);
        clonedSqlMapClient.localSqlMapSession = new ThreadLocal();

        return clonedSqlMapClient;
    }
}

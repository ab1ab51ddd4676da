package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;

/**
 * 
 * SqlExecutor를 정의하고 이를 조작하는 클래스
 * 
 */
public class NcSqlMapExecutorDelegate extends SqlMapExecutorDelegate implements Cloneable {
    /**
     * 생성자
     */
    public NcSqlMapExecutorDelegate() {
        // Replaces the default executor with NcSqlExecutor for every delegate.
        this.sqlExecutor = new NcSqlExecutor();
    }

    /**
     * 지정된 세션을 추가
     * @param sessionScope 세션
     */
    public void pushSession(SessionScope sessionScope) {
        // Passes the session to the superclass unchanged. NcSqlMapSessionImpl.close calls this.
        super.pushSession(sessionScope);
    }

    /**
     * 트랜잭션 매니저를 이용하여 객체 복제
     * @param tm 트랜잭션 매니저
     * @return 복제된 SqlMap
     * @throws CloneNotSupportedException 복제 지원 Exception
     */
    public NcSqlMapExecutorDelegate getClone(TransactionManager tm) throws CloneNotSupportedException {
        NcSqlMapExecutorDelegate clonedSqlMapExecutorDelegate = (NcSqlMapExecutorDelegate) clone();
        // Only the clone receives tm; this delegate keeps its own.
        clonedSqlMapExecutorDelegate.setTxManager(tm);
        return clonedSqlMapExecutorDelegate;
    }
}

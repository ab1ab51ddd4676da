package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapSessionImpl;

/**
 *
 * 
 * NcSqlMapExecutor를 조작하는 클래스
 */

public class NcSqlMapSessionImpl extends SqlMapSessionImpl {
    protected NcSqlMapExecutorDelegate delegate;

    /**
     * 생성자
     * 
     * @param client SqlMapClient
     */
    public NcSqlMapSessionImpl(ExtendedSqlMapClient client) {
        super(client);
        // The client's delegate must be an NcSqlMapExecutorDelegate, or construction fails.
        delegate = (NcSqlMapExecutorDelegate) client.getDelegate();
    }

    /**
     * transaction open시 해당클래스를 sqlmaptxmgr로 설정
     */
    public void open() {
        // Only registers this session as the transaction manager of its scope.
        session.setSqlMapTxMgr(this);
    }

    /**
     * closed 여부 반환
     * 
     * @return closed 여부
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * session 정리와 delegate pushsession 처리
     */
    public void close() {
        // The scope is handed back to the delegate before the references are cleared. Reversing
        // this order would lose it. Later calls find both null and push nothing.
        if (delegate != null && session != null) {
            delegate.pushSession(session);
        }

        if (session != null) {
            session = null;
        }

        if (delegate != null) {
            delegate = null;
        }

        if (!closed) {
            closed = true;
        }
    }

    /**
     * 아이디 설정
     */
    public void putRequestId(String id) {
        // Needs an open session. After close, session is null and this fails.
        session.setAttribute("nc_request_id", id);
    }

    /**
     * 아이디 설정 초기화
     */
    public void resetRequestId() {
        // Clears the id by storing null under the same key.
        session.setAttribute("nc_request_id", null);
    }
}

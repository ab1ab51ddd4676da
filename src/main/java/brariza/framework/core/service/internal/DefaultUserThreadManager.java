/*
 * Keeps a request id and a SQL text per thread in ThreadLocals. setRequestId and clear are paired
 * through a per-thread counter: each set adds one and each clear subtracts one. The id is dropped
 * only when the count falls below one, so nested set/clear pairs keep the outer id.
 */
package brariza.framework.core.service.internal;

import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.service.IUserThreadManager;

/**
 * IUserThreadManager의 인터페이스를 구현한다.
 *
 * <pre>
 * DefaultUserThreadManager.java
 * 쓰레드별 요청 ID와 SQL 정보를 관리한다.
 * </pre>
 */
public class DefaultUserThreadManager extends AbsFwkService implements IUserThreadManager {

    private ThreadLocal requestId = new ThreadLocal();
    private ThreadLocal sqlInfo = new ThreadLocal();
    private ThreadLocal referenceCount = new ThreadLocal();

    /**
     * DefaultUserThreadManager를 생성한다.
     */
    public DefaultUserThreadManager() {
    }

    /** {@inheritDoc} */
    public void clear() {

        Integer count = (Integer) referenceCount.get();

        if (count != null) {

            // Example: two sets give a count of 2; the first clear stores 1 and keeps the id, the
            // second reaches 0 and resets both. A clear with no prior set does nothing.
            int iResult = count.intValue() - 1;

            referenceCount.set(new Integer(iResult)); // iResult val back
            if (iResult < 1) { // no reference status
                this.requestId.set(null);
                this.referenceCount.set(null);
            }
        }
    }

    /** {@inheritDoc} */
    public String getRequestId() {
        return (String) requestId.get();
    }

    /** {@inheritDoc} */
    public void setRequestId(String requestId) {

        Integer count = (Integer) this.referenceCount.get();

        if (count == null) {
            count = new Integer(0);
        }

        int iResult = count.intValue();
        iResult++;

        this.referenceCount.set(new Integer(iResult));

        this.requestId.set(requestId);
    }

    /** {@inheritDoc} */
    public void setSqlInfo(String sql) {
        sqlInfo.set(sql);
    }

    /** {@inheritDoc} */
    public String getSqlInfo() {
        // Reading the SQL text also removes it, so a second call on the same thread returns null
        // until setSqlInfo is called again.
        String info = (String) sqlInfo.get();
        sqlInfo.set(null);

        return info;
    }

    /** {@inheritDoc} */
    public void removeSqlInfo() {
        sqlInfo.set(null);
    }

    /** {@inheritDoc} */
    @Override
    public void destroy() {
        requestId = null;
        referenceCount = null;

        super.destroy();
    }

    /** {@inheritDoc} */
    @Override
    public void init() {
        super.init();
    }
}

/*
 * Records transaction and SQL timings into a PLogBuffer when enabled. init publishes the instance
 * through a static field, so getInstance returns null until some PLogger has been initialised, and
 * the most recent init wins. Logging is off by default; while it is off, both methods return
 * before touching the buffer.
 */
package brariza.framework.core.monitor.internal;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.monitor.IPLogger;
import brariza.framework.core.prototype.AbsFwkService;

public class PLogger extends AbsFwkService implements IPLogger {
    private boolean enabled = false;
    private PLogBuffer pLogBuffer;
    private static PLogger instance;

    public void init() {
        instance = this;
    }
    
    public void destroy() {
    }
    
    public static IPLogger getInstance() {
        return instance;
    }

    public void logTransactionTime(IOnlineContext onlineContext) {
        if (!enabled)
            return;
        
        // Any exception here is dropped silently, including one from a null buffer or from reading
        // the transaction's id and times; logSqlTime logs its failures instead.
        try {
            pLogBuffer.putTransactionLog(onlineContext.getTransaction().getTxId(),
                onlineContext.getTransaction().getStartTime().getTime(),
                onlineContext.getTransaction().getEndTime().getTime());
        } catch (Exception e) { }
    }
    
    public void logSqlTime(String sqlId, long startTime, long endTime) {
        if (!enabled)
            return;

        try {
            pLogBuffer.putSqlLog(sqlId, startTime, endTime);
        }catch (Exception e) {
        	LogManager.getFwkLog().error("Error on logging", e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PLogBuffer getPLogBuffer() {
        return pLogBuffer;
    }

    public void setPLogBuffer(PLogBuffer logBuffer) {
        pLogBuffer = logBuffer;
    }
}

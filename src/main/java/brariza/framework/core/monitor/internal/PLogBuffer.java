/*
 * Collects start and end times for transactions and SQL statements into preallocated arrays, so
 * logging a timing only overwrites an existing entry. Each put takes the next index of its buffer;
 * once the index passes the end, the write is dropped and a fault alert is sent instead. An agent
 * calls transferBufferToAgent with fresh buffers, which swaps them in, resets both indices and
 * hands back the filled arrays with their usable lengths. main only measures the memory and time
 * needed to allocate the buffer pairs.
 */
package brariza.framework.core.monitor.internal;

import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.monitor.FaultMessage;
import brariza.framework.core.prototype.AbsFwkService;

/**
 * Two fixed-size buffers of preallocated entries, one for transactions and one for SQL. A put claims
 * and fills a slot under its own lock. Sizes must be set before init.
 */
public class PLogBuffer extends AbsFwkService {
    public static final int DEFAULT_TXLOG_BUFFER_SIZE = 10000; 
    public static final int DEFAULT_SQLLOG_BUFFER_SIZE = 30000;

    private int bufferSizeTxLog = DEFAULT_TXLOG_BUFFER_SIZE;
    private int bufferSizeSqlLog = DEFAULT_SQLLOG_BUFFER_SIZE;
    
    private Object mutexForTx = new Object();
    private Object mutexForSql = new Object();

    /**
     * Next free slot in each buffer, guarded by the matching mutex. It keeps counting past the
     * array length on overflow, so it can exceed the buffer size until the next transfer resets
     * it.
     */
    private int indexForTxLog = 0;
    private int indexForSqlLog = 0;
    
    /**
     * Replaced wholesale by transferBufferToAgent; entries are reused across rounds and never
     * cleared, so only the first reported-length entries of a handed-over array are current.
     */
    private PLogEntry[] txLogBuffer;
    private PLogEntry[] sqlLogBuffer;

    static class PLogEntry {
        String id;
        long startTime;
        long endTime;
        
        public String toString() {
            return "[" + id + ":" + startTime
                + ">" + endTime + "]";
        }
    }
    
    /**
     * Reads the size fields once; setting a size afterwards only changes the clamp used in
     * transferBufferToAgent, not the arrays already allocated.
     */
    public void init() {
        txLogBuffer = createPLogBuffer(bufferSizeTxLog);
        sqlLogBuffer = createPLogBuffer(bufferSizeSqlLog);
    }

    public int getBufferSizeSqlLog() {
        return bufferSizeSqlLog;
    }

    public void setBufferSizeSqlLog(int bufferSizeSqlLog) {
        this.bufferSizeSqlLog = bufferSizeSqlLog;
    }

    public int getBufferSizeTxLog() {
        return bufferSizeTxLog;
    }

    public void setBufferSizeTxLog(int bufferSizeTxLog) {
        this.bufferSizeTxLog = bufferSizeTxLog;
    }

    /**
     * Fills every slot with an empty entry, because the put methods write into the existing entry
     * and would fail on a null slot.
     */
    PLogEntry[] createPLogBuffer(int size) {
        PLogEntry[] retval = new PLogEntry[size];

        for (int i = 0; i < size; i++)
            retval[i] = new PLogEntry();
        
        return retval;
    }
    
    public void destroy() {
    }

    void putTransactionLog(String transactionId, long startTime, long endTime) {
        PLogEntry entry = null;
        
        try {
            synchronized (mutexForTx) {
                // The post-increment takes effect before the bounds check, so an overflowing put
                // still advances the index: with 10000 slots, the 10001st put finds index 10000,
                // throws, and leaves the index at 10001.
                entry = txLogBuffer[indexForTxLog++];
                // The fields are written under the lock, so the agent never reads a half-written
                // slot.
                entry.id = transactionId;
                entry.startTime = startTime;
                entry.endTime = endTime;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            FaultAlerter.getInstance().sendMessage("PLogBuffer", 
                "PutTransactionPLogToBuffer", 
                FaultMessage.IMPACT_LEVEL_90_ENTIRE_SCOPE, 
                FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH, 
                FaultMessage.HANDLING_DELAY_21_IMMEDIATELY, 
                null, 
                "Current buffer size is " + txLogBuffer.length,
                e,
                "Maximum buffer of the PLogBuffer exceeded.",
                null,
                "Increase the size of PLogBuffer.");
            return;
        }
    }

    void putSqlLog(String sqlId, long startTime, long endTime) {
        PLogEntry entry = null;

        try {
            synchronized (mutexForSql) {
                // Same slot claim and overflow rule as putTransactionLog, but on its own lock, so
                // SQL and transaction logging never wait for each other.
                entry = sqlLogBuffer[indexForSqlLog++];
                entry.id = sqlId;
                entry.startTime = startTime;
                entry.endTime = endTime;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            FaultAlerter.getInstance().sendMessage("PLogBuffer", 
                "PutSqlPLogToBuffer", 
                FaultMessage.IMPACT_LEVEL_90_ENTIRE_SCOPE, 
                FaultMessage.SEVERITY_LEVEL_80_TOO_SERIOUS_TO_CATCH, 
                FaultMessage.HANDLING_DELAY_21_IMMEDIATELY, 
                null, 
                "Current buffer size is " + sqlLogBuffer.length,
                e,
                "Maximum buffer of the PLogBuffer exceeded.",
                null,
                "Increase the size of PLogBuffer.");
            return;
        }
    }

    // agent를 위해 전송한다.
    // agent는 마지막을 기록한 인덱스를 얻어, 버퍼의 크기보다 크게 되지 않도록 각각처리한다.  
    Map transferBufferToAgent(PLogEntry[] bufferForTx, PLogEntry[] bufferForSql)
    {
        // The caller's arrays become the live buffers, so every slot must hold an entry, as
        // createPLogBuffer provides, and each array must have at least the configured size. Each
        // swap happens under its buffer's own lock, so the two snapshots are not taken at the same
        // instant.
        int txLogBufferLength = 0;
        int sqlLogBufferLength = 0;
        PLogEntry[] filledTxLogBuffer = null;
        PLogEntry[] filledSqlLogBuffer = null;

        synchronized (mutexForTx) {
            txLogBufferLength = indexForTxLog;
            indexForTxLog = 0;
            filledTxLogBuffer = txLogBuffer;
            txLogBuffer = bufferForTx;
        }
        
        // The index may have run past the end during overflow: for a size of 10000 and 10003 puts,
        // the index is 10003 and the reported length is 10000, because the three extra timings
        // were dropped.
        txLogBufferLength = Math.min(txLogBufferLength, bufferSizeTxLog);
        
        synchronized (mutexForSql) {
            sqlLogBufferLength = indexForSqlLog;
            indexForSqlLog = 0;
            filledSqlLogBuffer = sqlLogBuffer;
            sqlLogBuffer = bufferForSql;
        }
        
        sqlLogBufferLength = Math.min(sqlLogBufferLength, bufferSizeSqlLog);
        
        Map retval = new HashMap();
        
        retval.put("txLogBuffer", filledTxLogBuffer);
        retval.put("txLogBufferLength", new Integer(txLogBufferLength));
        retval.put("sqlLogBuffer", filledSqlLogBuffer);
        retval.put("sqlLogBufferLength", new Integer(sqlLogBufferLength));

        return retval;
    }
    
    /**
     * Standalone measurement that never calls init. It allocates a transaction and SQL buffer pair
     * at the default sizes twice, then 100 more times after each request for garbage collection,
     * printing the heap used before, after, their difference and the elapsed milliseconds.
     */
    public static void main(String[] args) {
        PLogBuffer plogbuffer = new PLogBuffer();
        long total1 = Runtime.getRuntime().totalMemory();
        long free1 = Runtime.getRuntime().freeMemory();
        long beginTime = System.currentTimeMillis();
        PLogEntry[] buf1 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeTxLog);
        PLogEntry[] buf2 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeSqlLog);
        long endTime = System.currentTimeMillis();
        long total2 = Runtime.getRuntime().totalMemory();
        long free2 = Runtime.getRuntime().freeMemory();
        System.out.println((total1-free1) + "-->" + (total2-free2)
                + "=" + ((total2-free2)-(total1-free1)) + "  " + (endTime-beginTime));

        total1 = Runtime.getRuntime().totalMemory();
        free1 = Runtime.getRuntime().freeMemory();
        beginTime = System.currentTimeMillis();
        buf1 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeTxLog);
        buf2 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeSqlLog);
        endTime = System.currentTimeMillis();
        total2 = Runtime.getRuntime().totalMemory();
        free2 = Runtime.getRuntime().freeMemory();
        System.out.println((total1-free1) + "-->" + (total2-free2)
                + "=" + ((total2-free2)-(total1-free1)) + "  " + (endTime-beginTime));

        for (int i =0; i< 100; i++) {
            System.gc();
            total1 = Runtime.getRuntime().totalMemory();
            free1 = Runtime.getRuntime().freeMemory();
            beginTime = System.currentTimeMillis();
            buf1 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeTxLog);
            buf2 = plogbuffer.createPLogBuffer(plogbuffer.bufferSizeSqlLog);
            endTime = System.currentTimeMillis();
            total2 = Runtime.getRuntime().totalMemory();
            free2 = Runtime.getRuntime().freeMemory();
            System.out.println((total1-free1) + "-->" + (total2-free2)
                    + "=" + ((total2-free2)-(total1-free1)) + "  " + (endTime-beginTime));
        }
    }
}

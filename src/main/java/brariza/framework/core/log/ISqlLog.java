/*
 * ILog that records a query text under a request id and pid.
 */
package brariza.framework.core.log;

public interface ISqlLog extends ILog{
    
    public void log (String requestId, String pid, String query); 
    
}

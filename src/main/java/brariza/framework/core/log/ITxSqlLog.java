package brariza.framework.core.log;

/**
 * Extends ILog so AuditManager can register it by Class and return it from getTxSqlLog().
 */
public interface ITxSqlLog extends ILog  {
 
    public void log(String pid, String mappedStatementId, String uId, String tId ); 
    
    public void log( String pid, String prepareStatement, String ParameterName, String fseq, String value,  String sqlType, String userPid, String uId ); 
    
}

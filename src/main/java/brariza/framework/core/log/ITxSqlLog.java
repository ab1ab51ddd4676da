/*
 * ILog recording SQL with start and end times per request; one overload adds component, bizUnitId,
 * method and SQL ids.
 */
package brariza.framework.core.log;

public interface ITxSqlLog extends ILog  {
 
    public void log(String requestId, String startDatetime, String endDatetime, String sqlInfo ); 
    
    public void log( String requestId, String startDatetime, String endDatetime, String componentId, String bizUnitId,  String methodId, String sqlId, String sqlInfo ); 
    
}

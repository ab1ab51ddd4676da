package brariza.framework.core.log;

/**
 * <p>SqlLog에 기록될 Log 메지지 정보가 구현되는  Collable Interface </p>
 * <p>이는 일반적인 로그처리와 달리 logging시점의 Sql문을 구성된 최종 쿼리구문과
 * 요청에 대한 식별정보를(ReqeustId) 반환한다.
 * <pre>
 *      Generic Loggin : logger.info("message")
 *      Sql Logging : logger.info(new Callable(){ ConnectionIndex +"_" +ioc.getLoginId()" } );
 * </pre>
 */
public interface ISqlLogInfo {

    public String getRequestId();
    
    /**
     * Returns the query as finally built at logging time, not the raw statement.
     */
    public String getFullQuery();
    
}

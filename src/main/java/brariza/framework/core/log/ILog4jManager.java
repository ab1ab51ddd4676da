package brariza.framework.core.log;

import java.util.List;
import java.util.Map;

/**
 * Log4j 설정관리 Manager Interface
 */
public interface ILog4jManager {
    
    
    /**
     * 특정 Logger 에 대한 Level을 지정한다.
     * @param loggerName loggerName
     * @param logLevel   loggerName에 해당하는 Level
     */
    public void updateLogLevel(String loggerName, String logLevel);
    
    /**
     * 여러개의 Logger Level을 일괄처리 시 사용된다.
     * @param logInfos 변경할 logger 리스트(loggerName, logLevel 로 구성)
     * logManager.updateLogLevel(new HashMap) 형태로 호출해서 일괄 수정처리
     */
    public void updateLogLevel(Map logInfos);
    
    
    /**
     * Returns a raw List without an element type, so callers cast elements themselves.
     */
    public List getLoggers();

    /**
     * Takes the file name of the Log4j configuration.
     */
    public void setConfigFile(String configFileName);
    
}

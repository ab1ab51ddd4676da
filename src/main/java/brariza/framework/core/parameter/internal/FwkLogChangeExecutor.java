package brariza.framework.core.parameter.internal;

import brariza.framework.core.log.ILog4jManager;
import brariza.framework.core.parameter.IOnChangeExecutor;

/**
 * Framework 로그 변경 요청 사항을 처리함.
 */
public class FwkLogChangeExecutor implements IOnChangeExecutor {

    protected ILog4jManager log4jManager = null;

    public void setLog4jManager(ILog4jManager log4jManager) {
        this.log4jManager = log4jManager;
    }

    /**
     * Framework 로그를 변경함.
     * 
     * @param cplId
     * @param newValue
     */
    public void execute(String cplId, String newValue) {
        // cplId is ignored; any change always applies newValue to the "__fwklog" logger.
        log4jManager.updateLogLevel("__fwklog", newValue);
    }

}

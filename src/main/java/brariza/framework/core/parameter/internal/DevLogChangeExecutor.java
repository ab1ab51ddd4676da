package brariza.framework.core.parameter.internal;

import brariza.framework.core.log.ILog4jManager;
import brariza.framework.core.parameter.IOnChangeExecutor;

/**
 * Framework 개발자 레벨 로그 변경 요청 사항을 처리함.
 */
public class DevLogChangeExecutor implements IOnChangeExecutor {

    protected ILog4jManager log4jManager = null;

    public void setLog4jManager(ILog4jManager mng) {
        this.log4jManager = mng;
    }

    /**
     *  개발자 레벨 로그를 변경함.
     * 
     * @param  cplId
     * @param  newValue
     */
    public void execute(String cplId, String newValue) {

        // cplId is ignored; any change always applies newValue to the "__devlog" logger.
        log4jManager.updateLogLevel("__devlog", newValue);
    }

}

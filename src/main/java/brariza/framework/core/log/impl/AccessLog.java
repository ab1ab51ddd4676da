package brariza.framework.core.log.impl;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.log.AccessLogStatus;
import brariza.framework.core.log.IAccessLog;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 접근로그를 기록하는 객체. 접근로그는 기록하는 시점에만 로그를 로그파일에 기록한다. 파일에 기록할 때 아래와 같은 형식으로 기록된다.
 * <ul><li>첫번째 필드: 로그를 기록한 시스템 인스턴스의 ID(컨테이너총칭).</li>
 * <li>두번째 필드: 사용자 ID</li>
 * <li>세번째 필드: 접근유형</li>
 * <li>네번째 필드: 지점 코드</li>
 * <li>다섯번째 필드: PC ID</li>
 * <li>여섯번째 필드: IP</li></ul>
 *
 */
public class AccessLog extends AbsLog implements IAccessLog {

    /** 로그 객체. */
    protected Log log = null;

    public Class getId() {
        return brariza.framework.core.log.IAccessLog.class;
    }

    /**
     * onlineCtx, its user info and its terminal are all dereferenced below, so none may be null.
     */
    public void log(AccessLogStatus status, IOnlineContext onlineCtx) {

        if (log == null) {
            log = LogFactory.getLog("__accesslog");
        }

        String logType = null;
        String logOwnerId = onlineCtx.getUserInfo().getLoginId();
        // When no status branch matches, getLogTypeXd returns null and the field is written as
        // "[null]".
        logType = getLogTypeXd(status);

        StringBuffer sb = new StringBuffer(128);
        // Six bracketed fields joined by "_" in the order given in the class comment; keep the
        // appends in that sequence.
        sb.append("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_");
        sb.append("[").append(logOwnerId).append("]_");
        sb.append("[").append(logType).append("]_");
        sb.append("[").append(onlineCtx.getTerminal().getBranchCode()).append("]_");
        sb.append("[").append(onlineCtx.getTerminal().getTerminalId()).append("]_");
        sb.append("[").append(onlineCtx.getUserInfo().getIp()).append("]");

        log.info(sb.toString());
    }

    /** 접근 로그 상태를 접근로그 구분 코드로 변환 한다 */
    protected String getLogTypeXd(AccessLogStatus status) {

        if (new AccessLogStatus(AccessLogStatus.LOGIN).toString().equals(status.toString())) {
            return BaseUtils.getCodeXd("SKF1761", "01");
        } else if (new AccessLogStatus(AccessLogStatus.LOGOUT).toString().equals(status.toString())) {
            return BaseUtils.getCodeXd("SKF1761", "02");
        } else if (new AccessLogStatus(AccessLogStatus.TIMEOUT).toString().equals(status.toString())) {
            return BaseUtils.getCodeXd("SKF1761", "03");
        }

        return null;
    }
}

/*
 * Records messages exchanged with external systems on the "__channeltxlog" logger. requestLog and
 * responseLog write the raw inbound or outbound message with the transaction and request IDs. They
 * differ only in the in/out marker, so the two lines of one exchange can be matched by those IDs.
 * log writes a single summary line covering the channel, user, component, method, start and end
 * times, result and exception details, together with the context and both data sets. All three
 * share the logger field, created by whichever is called first.
 */
package brariza.framework.core.log.impl;

import brariza.framework.core.data.IChannel;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.IRuntimeContext;
import brariza.framework.core.data.ITerminal;
import brariza.framework.core.data.ITransaction;
import brariza.framework.core.data.user.IUserInfo;
import brariza.framework.core.log.IChannelTransactionLog;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.core.util.ExceptionUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 외부 시스템과 전문을 주고받을 시 전문을 기록하기 위한 로그이다.
 * 
 */
public class ChannelTransactionLog extends AbsLog implements IChannelTransactionLog {

    /** 로그 객체. */
    protected Log log = null;

    /** 요청전문 로깅의 경우 in값 지정. */
    protected final String KEY_IN = "in";
    /** 응답전문 로깅의 경우 out값 지정. */
    protected final String KEY_OUT = "out";

    /** 로거 이름을 정의 한다 */
    public static final String LOGGER_NAME = "__channeltxlog";

    /**
     * Returns IChannelTransactionLog's class as this log's identifier.
     */
    public Class getId() {
        return brariza.framework.core.log.IChannelTransactionLog.class;
    }

    public void requestLog(IOnlineContext oc, String data) {
        if (log == null) {
            log = LogFactory.getLog(LOGGER_NAME);
        }

        // Transaction ID, Request ID, 데이터여부(INPUT값), Transaction 전문
        StringBuffer buf = new StringBuffer(256);
        buf.append("[").append(oc.getTransaction().getTxId()).append("]_");
        buf.append("[").append(oc.getTransaction().getRequestId()).append("]_");
        buf.append("[").append(KEY_IN).append("]_");
        // A null data string is appended as the text "null", since StringBuffer.append writes that
        // for null.
        buf.append("[").append(data).append("]");

        log.info(buf.toString());
    }

    public void responseLog(IOnlineContext oc, String data) {
        if (log == null) {
            log = LogFactory.getLog(LOGGER_NAME);
        }

        // Transaction ID, Request ID, 데이터여부(OUTPUT값), Transaction 전문
        StringBuffer buf = new StringBuffer(256);
        buf.append("[").append(oc.getTransaction().getTxId()).append("]_");
        buf.append("[").append(oc.getTransaction().getRequestId()).append("]_");
        buf.append("[").append(KEY_OUT).append("]_");
        buf.append("[").append(data).append("]");

        log.info(buf.toString());
    }

    /**
     * requestData, responseData and the context are appended through append(Object), which writes
     * "null" for a null reference.
     */
    public void log(IOnlineContext onlineCtx, IDataSet requestData, IDataSet responseData) {
        if (log == null) {
            log = LogFactory.getLog(LOGGER_NAME);
        }

        // onlineCtx must be non-null because its parts are read here; each part is then
        // dereferenced below without a check.
        IUserInfo userInfo = onlineCtx.getUserInfo();
        ITransaction tx = onlineCtx.getTransaction();
        ITerminal term = onlineCtx.getTerminal();
        IRuntimeContext rtCtx = onlineCtx.getRuntimeContext();
        IChannel channel = onlineCtx.getChannel();

        IResultMessage resultMsg = null;

        // responseData may be null; resultMsg then stays null and the result-dependent fields are
        // written empty.
        if (responseData != null) {
            resultMsg = responseData.getResultMessage();
        }

        StringBuffer sb = new StringBuffer(256);

        // The first field is the current WAS instance ID.
        sb.append("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_");
        // Request ID
        sb.append("[").append(tx.getRequestId()).append("]_");
        // brariza : Request System
        sb.append("[").append(channel.getRequestSystemXd()).append("]_");
        // Channel
        sb.append("[").append(channel.getChannelXd()).append("]_");
        // 사용자 PC ID
        sb.append("[").append(term.getTerminalId()).append("]_");
        // brariza : Login (Employee) ID
        sb.append("[").append(userInfo.getLoginId()).append("]_");
        // Component ID
        sb.append("[").append(rtCtx.getComponentId()).append("]_");
        // Method ID
        sb.append("[").append(rtCtx.getMethodId()).append("]_");
        // Transaction ID
        sb.append("[").append(tx.getTxId()).append("]_");
        // 거래 시작 시각
        sb.append("[").append(DateUtils.getDefaultDateTime(tx.getStartTime())).append("]_");
        // 결과 메시지 성공 여부
        sb.append("[");
        // With no result message the field is empty, so the segment reads "[]_"; otherwise status
        // 1 gives OK and any other status gives FAIL.
        if (resultMsg == null) {
            sb.append("");
        } else {
            sb.append((resultMsg.getStatus() == 1) ? "OK" : "FAIL");
        }
        sb.append("]_");
        // brariza : 결과 메시지 ID
        sb.append("[");
        if (resultMsg == null) {
            sb.append("");
        } else {
            sb.append(resultMsg.getMessageId());
        }
        sb.append("]_");
        // brariza : 결과 메시지 텍스트
        sb.append("[");
        if (resultMsg == null) {
            sb.append("");
        } else {
            // The message text is resolved from the message ID, the user's locale and the result's
            // parameters.
            sb.append(BaseUtils.getMessage(resultMsg.getMessageId(), userInfo.getLocale(), resultMsg.getMessageParams()));
        }
        sb.append("]_");
        // 거래 종료 시각
        sb.append("[").append(DateUtils.getDefaultCurrentDateTime()).append("]_");
        // Online context
        sb.append("[").append(onlineCtx).append("]_");
        // Request data
        sb.append("[").append(requestData).append("]_");
        // Response data
        sb.append("[").append(responseData).append("]_");
        // 예외 정보
        sb.append("[");
        // The exception field is the last one and closes with "]" rather than "]_"; with no result
        // message it reads "[]".
        if (resultMsg == null) {
            sb.append("");
        } else {
            sb.append(ExceptionUtil.toString(resultMsg.getThrowable()));
        }
        sb.append("]");

        log.info(sb.toString());
    }
}

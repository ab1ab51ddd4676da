/*
 * Writes one line per stage of an asynchronous transaction to the "__asynclog" logger. The stages
 * are the client firing a request, the server receiving it, the server finishing the request, the
 * server firing the response, and final completion. Each method creates the shared logger field on
 * first use. It then builds a bracketed, underscore-joined line that starts with
 * "[requestId]_[txId]_", taken from the transaction in the online context, so every stage of one
 * request shares the same prefix and ends with the request ID as its last field. Stage status
 * fields come from BaseUtils.getCodeXd over code group SKF1701.
 */
package brariza.framework.core.log.impl;

import java.util.Date;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.log.IAsyncLog;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.core.util.BrariZaServiceUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 비동기 거래 요청 관련 로그를 남긴다.
 * 
 */
public class AsyncLog extends AbsLog implements IAsyncLog {

    /** 로거 이름 */
    private static final String LOG4J_CATEGORY_NAME = "__asynclog";

    /** 로거 객체 */
    protected Log logger = null;

    /**
     * Returns IAsyncLog's class as the key identifying this log type, where AbsLog's version
     * returns null.
     */
    public Class getId() {
        return brariza.framework.core.log.IAsyncLog.class;
    }

    /** 요청 (해야할) 비동기 거래를 등록한다. */
    public void registerAsyncRequest(IValueObject requestData, IOnlineContext ctx, Date fireDate, String txResultTypeXd) {
        // The logger is created on the first call of any of the five methods and then reused by
        // all of them; nothing else sets it.
        if (logger == null) {
            logger = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        // Shared prefix built from the request and transaction IDs; for request ID R1 and
        // transaction ID T1 it is "[R1]_[T1]_".
        String header = new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_[").append(ctx.getTransaction().getTxId()).append(
                "]_").toString();

        StringBuffer sb = new StringBuffer(header);

        // Fixed stage tag marking this line as the client-side registration; the other methods
        // write their own tags in the same position.
        sb.append("[requestFiredAtClient]_");

        // txId is reused below to derive the component and method IDs through BrariZaServiceUtil.
        String txId = ctx.getTransaction().getTxId();

        // WAS 인스턴스 ID
        sb.append(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_").toString());
        // Request ID
        sb.append(new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_").toString());
        // Request system
        sb.append(new StringBuffer("[").append(ctx.getChannel().getRequestSystemXd()).append("]_").toString());
        // Channel
        sb.append(new StringBuffer("[").append(ctx.getChannel().getChannelXd()).append("]_").toString());
        // PC ID
        sb.append(new StringBuffer("[").append(ctx.getTerminal().getTerminalId()).append("]_").toString());
        // brariza : Login (Employee) ID
        sb.append(new StringBuffer("[").append(ctx.getUserInfo().getLoginId()).append("]_").toString());
        // 요청 시점 거래 결과 유형
        sb.append(new StringBuffer("[").append(txResultTypeXd).append("]_").toString());
        // 거래 처리 결과 코드
        sb.append(new StringBuffer("[").append(BaseUtils.getCodeXd("SKF1701", "01")).append("]_").toString());
        // 거래 실행 예정 시각
        sb.append(new StringBuffer("[").append(DateUtils.getDefaultDateTime(fireDate)).append("]_").toString());
        // Component ID
        sb.append(new StringBuffer("[").append(BrariZaServiceUtil.getComponentId(txId)).append("]_").toString());
        // Method ID
        sb.append(new StringBuffer("[").append(BrariZaServiceUtil.getMethodId(txId)).append("]_").toString());
        // Transaction ID
        sb.append(new StringBuffer("[").append(txId).append("]_").toString());
        // Online context
        sb.append(new StringBuffer("[").append(ctx.toString()).append("]_").toString());
        // Request data
        sb.append(new StringBuffer("[").append(requestData.toString()).append("]").toString());
        // Only this stage logs the full online context and request data, and the request data's
        // toString output ends the line without a trailing underscore.
        logger.info(sb.toString());
    }

    /** 서버에서 비동기 거래 요청을 수신하였음을 기록한다. */
    public void processAsyncRequest(IValueObject requestData, IOnlineContext ctx) {
        if (logger == null) {
            logger = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        String header = new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_[").append(ctx.getTransaction().getTxId()).append(
                "]_").toString();
        StringBuffer sb = new StringBuffer(header);

        // The receipt line holds only the stage code, the current time and the request ID;
        // requestData is accepted but not written.
        sb.append("[requestReceivedAtServer]_");

        // 거래 이력 상태 코드
        sb.append(new StringBuffer("[").append(BaseUtils.getCodeXd("SKF1701", "02")).append("]_").toString());

        // 처리 시각
        sb.append(new StringBuffer("[").append(DateUtils.getDefaultCurrentDateTime()).append("]_").toString());

        // Request Key
        sb.append(new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]").toString());

        // The processing time here is taken from DateUtils at the moment of logging rather than
        // from a caller-supplied date.
        logger.info(sb.toString());
    }

    /** 서버에서 비동기 요청을 처리 완료했음을 기록한다. */
    public void finishAsyncRequest(IValueObject requestData, IValueObject responseData, IOnlineContext ctx, Date requestProcessedTime) {
        if (logger == null) {
            logger = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        // responseData and its result message must both be non-null, since getStatus and
        // getMessageId are called on the result without a check.
        IResultMessage resultMsg = responseData.getResultMessage();

        String header = new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_[").append(ctx.getTransaction().getTxId()).append("]_").toString();
        StringBuffer sb = new StringBuffer(header);
        // Status 1 is written as OK and any other value as FAIL, so a status of 0 logs FAIL; the
        // message text is resolved from the message ID, the user's locale and the message
        // parameters.
        sb.append("[requestProcessedAtServer]_");
        // 거래 이력 상태 코드
        sb.append(new StringBuffer("[").append(BaseUtils.getCodeXd("SKF1701", "03")).append("]_").toString());
        // 결과 메시지 상태
        sb.append(new StringBuffer("[").append(resultMsg.getStatus() == 1 ? "OK" : "FAIL").append("]_").toString());
        // 결과 메시지 ID
        sb.append(new StringBuffer("[").append(resultMsg.getMessageId()).append("]_").toString());
        // 결과 메시지 텍스트
        sb.append(new StringBuffer("[").append(BaseUtils.getMessage(resultMsg.getMessageId(), ctx.getUserInfo().getLocale(), resultMsg.getMessageParams())).append("]_").toString());
        // 처리 시각
        sb.append(new StringBuffer("[").append(DateUtils.getDefaultDateTime(requestProcessedTime)).append("]_").toString());
        // Response 데이터 String화
        sb.append(new StringBuffer("[").append(responseData.toString()).append("]_").toString());
        // Request Key
        sb.append(new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]").toString());
        // Unlike the response stage, this line also includes the full response data before the
        // closing request ID.
        logger.info(sb.toString());
    }

    /** 서버에서 비동기 응답을 처리 완료했음을 기록한다. */
    public void finishAsyncResponse(IValueObject requestData, IValueObject responseData, IOnlineContext ctx, Date date) {
        // The date parameter is formatted with DateUtils.getDefaultDateTime, so the caller decides
        // the recorded time for this stage.
        if (logger == null) {
            logger = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }
        
        String header = new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_[").append(ctx.getTransaction().getTxId()).append("]_").toString();
        StringBuffer sb = new StringBuffer(header);
        
        IResultMessage resultMsg = responseData.getResultMessage();
        
        // Same result fields as finishAsyncRequest but with stage code 11 and without the response
        // data; requestData is unused.
        sb.append("[responseFiredAtServer]_");
        // 거래 이력 상태 코드
        sb.append(new StringBuffer("[").append(BaseUtils.getCodeXd("SKF1701", "11")).append("]_").toString());
        // 결과 메시지 상태
        sb.append(new StringBuffer("[").append(resultMsg.getStatus() == 1 ? "OK" : "FAIL").append("]_").toString());
        // 결과 메시지 ID
        sb.append(new StringBuffer("[").append(resultMsg.getMessageId()).append("]_").toString());
        // 결과 메시지 텍스트
        sb.append(new StringBuffer("[").append(BaseUtils.getMessage(resultMsg.getMessageId(), ctx.getUserInfo().getLocale(), resultMsg.getMessageParams())).append("]_").toString());
        // 처리 시각
        sb.append(new StringBuffer("[").append(DateUtils.getDefaultDateTime(date)).append("]_").toString());
        // Request Key
        sb.append(new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]").toString());
        logger.info(sb.toString());
    }

    /**
     * 수신한 비동기 거래 정리가 완료됐음을 기록한다.
     */
    public void completeAsync(IValueObject requestData, IValueObject responseData, IOnlineContext ctx, Date date) {
        if (logger == null) {
            logger = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        String header = new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]_[").append(ctx.getTransaction().getTxId()).append("]_").toString();
        StringBuffer sb = new StringBuffer(header);

        // Completion writes only stage code 99, the given time and the request ID; neither request
        // nor response data appears in the line.
        sb.append("[responseFiredAtServer]_");
        // 거래 이력 상태 코드
        sb.append(new StringBuffer("[").append(BaseUtils.getCodeXd("SKF1701", "99")).append("]_").toString());
        // 처리 시각
        sb.append(new StringBuffer("[").append(DateUtils.getDefaultDateTime(date)).append("]_").toString());
        // Request Key
        sb.append(new StringBuffer("[").append(ctx.getTransaction().getRequestId()).append("]").toString());
        logger.info(sb.toString());
    }

}

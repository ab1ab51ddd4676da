/*
 * Writes error records to the "__errorlog" logger as seven bracketed fields joined by underscores.
 * The fields are transaction ID, request ID, a raw message or ID, problem category, problem ID,
 * resolved message text and a stack trace string. The entry points differ in where the message
 * comes from. logBizEx uses the throwable's message, log uses an explicit message ID and
 * parameters, and the two exception-specific methods use the exception's message ID and
 * parameters. All share the lazily created logger field. The log variant and the two exception
 * methods accept a null context and fall back to the default locale and fixed ID placeholders.
 */
package brariza.framework.core.log.impl;

import java.util.Locale;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.FwkException;
import brariza.framework.core.log.ErrorLogCategory;
import brariza.framework.core.log.IErrorLog;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.ExceptionUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 에러로그를 기록하는 객체. IErrorLog.log() 메소드의 파라미터로 받은 로깅 정보를 에러 로그 파일에 기록한다.-출력 파일 위치 및 형식 등은 로깅 설정에 따른다. 아래 필드들은 에러로그에 기록되는 기본 정보이다.
 * <ul><li>첫번째 필드: Transaction ID</li>
 * <li>두번째 필드: Request ID</li>
 * <li>세번째 필드: 메시지 ID 또는 예외 메시지</li>
 * <li>네번째 필드: 문제 유형</li>
 * <li>다섯번째 필드: 문제 식별자</li>
 * <li>여섯번째 필드: 메시지 텍스트</li>
 * <li>일곱번째 필드: Stack trace String: 에러 스택 트레이스</li></ul>
 *
 *
 */
public class ErrorLog extends AbsLog implements IErrorLog {

    /** 로거 이름을 정의한다. */
    private static final String LOG4J_CATEGORY_NAME = "__errorlog";

    /** 로그 객체. */
    protected Log log = null;

    public Class getId() {
        return brariza.framework.core.log.IErrorLog.class;
    }

    /**
     * Requires non-null oc, problemCategory and e, since all three are dereferenced without
     * checks.
     */
    public void logBizEx(IOnlineContext oc, ErrorLogCategory problemCategory, String problemId, Throwable e) {
        if (log == null) {
            log = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        StringBuffer sb = new StringBuffer(256);

        sb.append("[").append(oc.getTransaction().getTxId()).append("]_");
        sb.append("[").append(oc.getTransaction().getRequestId()).append("]_");
        // Field 3 holds the throwable's own message, which the branch below may treat as a message
        // ID.
        sb.append("[").append(e.getMessage()).append("]_");
        sb.append("[").append(problemCategory.toString()).append("]_");
        sb.append("[").append(problemId).append("]_");
        sb.append("[");
        // Only BaseException and FwkException messages are treated as message IDs and resolved
        // with the user's locale and no parameters; any other throwable's message is written as
        // is, so field 6 repeats field 3.
        if(!(e instanceof BaseException) && !(e instanceof FwkException)) {
            sb.append(e.getMessage());
        } else {
            sb.append(BaseUtils.getMessage(e.getMessage(), oc.getUserInfo().getLocale()));
        }
        sb.append("]_");
        sb.append("[").append(ExceptionUtil.toString(e)).append("]");
        log.info(sb.toString());
    }

    public void log(IOnlineContext oc, String messageId, String[] params, ErrorLogCategory problemCategory, String problemId, Throwable th) {
        if(log == null) {
            log = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }

        Locale locale = null;
        // A null context picks the default locale, and the IDs below stay "NO_TX_ID" and
        // "NO_REQ_ID".
        if(oc == null) {
            locale = BaseUtils.getDefaultLocale();
        } else {
            locale = oc.getUserInfo().getLocale();
        }

        String txId = "NO_TX_ID";
        String requestId = "NO_REQ_ID";
        if(oc != null) {
            txId = oc.getTransaction().getTxId();
            requestId = oc.getTransaction().getRequestId();
        }

        // The message ID is written raw in field 3 and resolved with its parameters into field 6.
        String result = BaseUtils.getMessage(messageId, locale, params);

        StringBuffer sb = new StringBuffer(256);

        sb.append("[").append(txId).append("]_");
        sb.append("[").append(requestId).append("]_");
        sb.append("[").append(messageId).append("]_");
        sb.append("[").append(problemCategory.toString()).append("]_");
        sb.append("[").append(problemId).append("]_");
        sb.append("[").append(result).append("]_");
        // th is null when called from the five-argument overload, and that null is passed to
        // ExceptionUtil.toString.
        sb.append("[").append(ExceptionUtil.toString(th)).append("]");
        log.info(sb.toString());
    }

    /**
     * Field 3 is the exception's getMessage, while field 6 is resolved from its message ID and
     * parameters, so both forms appear in one line.
     */
    public void logBaseException(IOnlineContext oc, ErrorLogCategory problemCategory, String problemId, BaseException baseEx) {
        if (log == null) {
            log = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }
        
        Locale locale = null;
        if(oc == null) {
            locale = BaseUtils.getDefaultLocale();
        } else {
            locale = oc.getUserInfo().getLocale();
        }
        
        String txId = "NO_TX_ID";
        String requestId = "NO_REQ_ID";
        if(oc != null) {
            txId = oc.getTransaction().getTxId();
            requestId = oc.getTransaction().getRequestId();
        }
        
        // messageText 생성
        String result = BaseUtils.getMessage(baseEx.getMessageId(), locale, baseEx.getMessageParams());
        
        Throwable innerTh = baseEx.getThrowable();
        
        // The stack trace uses the wrapped throwable when one is stored, otherwise the exception
        // itself, so ExceptionUtil.toString never receives null here.
        if (innerTh == null) {
            innerTh = baseEx;
        }
        
        StringBuffer sb = new StringBuffer(256);
        
        sb.append("[").append(txId).append("]_");
        sb.append("[").append(requestId).append("]_");
        sb.append("[").append(baseEx.getMessage()).append("]_");
        sb.append("[").append(problemCategory.toString()).append("]_");
        sb.append("[").append(problemId).append("]_");
        sb.append("[").append(result).append("]_");
        sb.append("[").append(ExceptionUtil.toString(innerTh)).append("]");
        log.info(sb.toString());
    }
    
    /**
     * Same steps as logBaseException, applied to a BaseRuntimeException, including the
     * null-context fallbacks and the wrapped-throwable choice for the trace.
     */
    public void logBaseRuntimeException(IOnlineContext oc, ErrorLogCategory problemCategory, String problemId, BaseRuntimeException baseRuntimeEx) {
        if (log == null) {
            log = LogFactory.getLog(LOG4J_CATEGORY_NAME);
        }
        
        Locale locale = null;
        if(oc == null) {
            locale = BaseUtils.getDefaultLocale();
        } else {
            locale = oc.getUserInfo().getLocale();
        }
        
        String txId = "NO_TX_ID";
        String requestId = "NO_REQ_ID";
        if(oc != null) {
            txId = oc.getTransaction().getTxId();
            requestId = oc.getTransaction().getRequestId();
        }
        
        // messageText 생성
        String message = BaseUtils.getMessage(baseRuntimeEx.getMessageId(), locale, baseRuntimeEx.getMessageParams());
        
        Throwable innerTh = baseRuntimeEx.getThrowable();
        
        if (innerTh == null) {
            innerTh = baseRuntimeEx;
        }
        
        StringBuffer sb = new StringBuffer(256);
        
        sb.append("[").append(txId).append("]_");
        sb.append("[").append(requestId).append("]_");
        sb.append("[").append(baseRuntimeEx.getMessage()).append("]_");
        sb.append("[").append(problemCategory.toString()).append("]_");
        sb.append("[").append(problemId).append("]_");
        sb.append("[").append(message).append("]_");
        sb.append("[").append(ExceptionUtil.toString(innerTh)).append("]");
        log.info(sb.toString());
    }

    public void log(IOnlineContext oc, String msgId, String[] msgParams, ErrorLogCategory problemCategory, String problemId) {
        // Delegates with a null throwable, so the trace field comes from
        // ExceptionUtil.toString(null).
        this.log(oc, msgId, msgParams, problemCategory, problemId, null);
    }
}

/*
 * Writes transaction lines to the "__txlog" logger, each field in brackets and joined by "_".
 * Request and response lines carry tx id, request id, login id and an "in" or "out" marker. The
 * three-argument log builds an eighteen-field summary from the online context, and the IDataSet
 * overload writes nothing.
 */
package brariza.framework.core.log.impl;

import brariza.framework.core.data.IChannel;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.IRuntimeContext;
import brariza.framework.core.data.ITerminal;
import brariza.framework.core.data.ITransaction;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.data.user.IUserInfo;
import brariza.framework.core.log.ITransactionLog;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.core.util.ExceptionUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transaction 처리전/후의 정보를 로깅한다.
 * <p>
 * 실제 로깅은 Jakarta Commons Logging을 사용하며, 별도의 Logger를 사용한다.
 * 
 * @see brariza.framework.core.log.ITransactionLog
 * 
 */
public class TransactionLog extends AbsLog implements ITransactionLog {

	/**
	 * 실제 로깅을 위해 사용하는 로그 컴포넌트
	 * 
	 */
	protected Log log = null;

	/**
	 * Marks a line as request ("in") or response ("out"), so both halves of one transaction share
	 * tx and request ids but stay distinguishable.
	 */
	protected final String KEY_IN = "in";
	protected final String KEY_OUT = "out";

	/**
	 * 인터페이스 ID 리턴
	 * 
	 * @see brariza.framework.core.Component#getId()
	 */
	public Class getId() {
		return ITransactionLog.class;
	}

	/**
	 * 서비스 요청 데이터를 로그에 write한다.
	 * 
	 * @see brariza.framework.core.log.ITransactionLog#requestLog(IOnlineContext, String)
	 */
	public void requestLog(IOnlineContext oc, String data) {

		// The logger is looked up on first use and kept; each method repeats the check because any
		// of them may be the first call.
		if (log == null) {
			log = LogFactory.getLog("__txlog");
		}

		// Produces for example "[tx1]_[req1]_[user1]_[in]_[payload]"; the context, its transaction
		// and its user info must be non-null.
		log.info(new StringBuffer("[").append(oc.getTransaction().getTxId()).append("]_[").append(oc.getTransaction().getRequestId()).append("]_[").append(
				oc.getUserInfo().getLoginId()).append("]_[").append(KEY_IN).append("]_[").append(data).append("]").toString());
	}

	/**
	 * 서비스 응답 데이터를 로그에 write한다.
	 * 
	 * @see brariza.framework.core.log.ITransactionLog#responseLog(IOnlineContext, String)
	 */
	public void responseLog(IOnlineContext oc, String data) {

		if (log == null) {
			log = LogFactory.getLog("__txlog");
		}

		log.info(new StringBuffer("[").append(oc.getTransaction().getTxId()).append("]_[").append(oc.getTransaction().getRequestId()).append("]_[").append(
				oc.getUserInfo().getLoginId()).append("]_[").append(KEY_OUT).append("]_[").append(data).append("]").toString());
	}

	/**
	 * @see brariza.framework.core.log.ITransactionLog#log(IOnlineContext, IDataSet)
	 */
	public void log(IOnlineContext onlineCtx, IDataSet requestData) {
	}

	public void log(IOnlineContext onlineCtx, IValueObject requestData, IValueObject responseData) {

		if (log == null) {
			log = LogFactory.getLog("__txlog");
		}

		IUserInfo userInfo = onlineCtx.getUserInfo();
		ITransaction tx = onlineCtx.getTransaction();
		ITerminal term = onlineCtx.getTerminal();
		IRuntimeContext rtCtx = onlineCtx.getRuntimeContext();
		IChannel channel = onlineCtx.getChannel();
		IResultMessage resultMsg = null;
		// With no response data, resultMsg stays null and the status, message id, message text and
		// throwable fields are written as empty brackets.
		if (responseData != null) {
			resultMsg = responseData.getResultMessage();
		}

		StringBuffer sb = new StringBuffer("[");
		sb.append(BaseUtils.getCurrentWasInstanceId());
		sb.append("]_[");
		sb.append(tx.getRequestId());
		sb.append("]_[");
		sb.append(channel.getRequestSystemXd());
		sb.append("]_[");
		sb.append(channel.getChannelXd());
		sb.append("]_[");
		sb.append(term.getTerminalId());
		sb.append("]_[");
		sb.append(userInfo.getLoginId());
		sb.append("]_[");
		sb.append(rtCtx.getComponentId());
		sb.append("]_[");
		sb.append(rtCtx.getMethodId());
		sb.append("]_[");
		sb.append(tx.getTxId());
		sb.append("]_[");
		// Only the start time comes from the transaction; the later timestamp is taken when the
		// line is built.
		sb.append(DateUtils.getDefaultDateTime(tx.getStartTime()));
		sb.append("]_[");
		if (resultMsg == null) {
			sb.append("");
		} else {
			// Status 1 is written as OK, every other value as FAIL.
			sb.append((resultMsg.getStatus() == 1) ? "OK" : "FAIL");
		}
		sb.append("]_[");
		if (resultMsg == null) {
			sb.append("");
		} else {
			sb.append(resultMsg.getMessageId());
		}
		sb.append("]_[");
		if (resultMsg == null) {
			sb.append("");
		} else {
			// Message text is resolved from the message id in the user's locale with the message
			// parameters.
			sb.append(BaseUtils.getMessage(resultMsg.getMessageId(), userInfo.getLocale(), resultMsg.getMessageParams()));
		}
		sb.append("]_[");
		sb.append(DateUtils.getDefaultCurrentDateTime());
		sb.append("]_[");
		// These three fields use the objects' toString(); a null request or response is written as
		// "null".
		sb.append(onlineCtx);
		sb.append("]_[");
		sb.append(requestData);
		sb.append("]_[");
		sb.append(responseData);
		sb.append("]_[");
		if (resultMsg == null) {
			sb.append("");
		} else {
			sb.append(ExceptionUtil.toString(resultMsg.getThrowable()));
		}
		sb.append("]");

		log.info(sb.toString());
	}
}

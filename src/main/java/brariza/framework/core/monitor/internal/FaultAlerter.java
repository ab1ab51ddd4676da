package brariza.framework.core.monitor.internal;

import java.util.Hashtable;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.monitor.FaultMessage;
import brariza.framework.core.monitor.IFaultAlerter;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.BaseUtils;

/**
 * 결함 정보를 전송하기 위한 클래스
 *
 */
public class FaultAlerter extends AbsFwkService implements IFaultAlerter {

	// 설정 정보를 가져오기 위한 모듈
	private IConfigurationManager configurationManager=null;
	
	private QueueConnectionFactory queueConnectionFactory=null;
	private QueueConnection queueConnection = null;
	private QueueSession queueSession = null;
	private QueueSender queueSender = null; 
	private Queue queue = null;
	
	private String systemId = null; 

	/**
	 * Holds whichever instance ran init() last. getInstance depends on it being set.
	 */
	private static FaultAlerter instance = null;
	
	/**
	 * Defaults to false, so no message is sent until setEnabled(true) is called.
	 */
	private boolean enabled;

	public FaultAlerter() {
		super();
	}

	/**
	 * 초기화 메쏘드
	 * 
	 * @see brariza.framework.core.prototype.AbsFwkService#init()
	 */
	public void init() {
		// Publishing the instance here means getInstance fails for any caller that runs before the
		// container has called init().
		instance=this;
		// Read once at init and stamped on every message sent afterwards.
		systemId= BaseUtils.getCurrentWasInstanceId();
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.prototype.AbsFwkService#destroy()
	 */
	public void destroy() {
		// Closes the sender, session and connection even if they were never opened;
		// closeJmsConnection discards the resulting errors.
		this.closeJmsConnection();
	}

	/**
	 * 싱글톤 인스턴스를 제공한다.
	 * @return IFaultAlerter 인스턴스
	 */
	public static IFaultAlerter getInstance() {
		// Throws instead of returning null, so callers such as monitoring jobs fail loudly if they
		// run before init.
		if (instance == null) {
			LogManager.getFwkLog().error("'FaultAlerter' is not initiated yet.");
			throw new FwkRuntimeException("'FaultAlerter' is not initiated yet.");
		}
		return instance;
	}
	
	
	// JMS 연결 생성
	private synchronized void openJmsConnection() { 
		try { 
			// Only non-blank settings go into the environment, so a blank value leaves the
			// InitialContext default for that key in place.
			Hashtable ht = new Hashtable();
			String configValue;
			configValue = this.configurationManager.getConfig("fault.jms.context.initialContextFactory");
			if (configValue!=null && configValue.trim().length()>0) {
				ht.put("java.naming.factory.initial", configValue);
			}
			configValue = this.configurationManager.getConfig("fault.jms.context.providerUrl");
			if (configValue!=null && configValue.trim().length()>0) {
				ht.put("java.naming.provider.url", configValue);
			}
			configValue = this.configurationManager.getConfig("fault.jms.context.securityPrincipal");
			if (configValue!=null && configValue.trim().length()>0) {
				ht.put("java.naming.security.principal", configValue);
			}
			configValue = this.configurationManager.getConfig("fault.jms.context.securityCredentials");
			if (configValue!=null && configValue.trim().length()>0) {
				ht.put("java.naming.security.credentials", configValue);
			}
			
			Context context=null;
			// With no settings at all, the no-argument constructor uses the default JNDI
			// environment of the running server.
			if (ht.size() == 0) {
				context=new InitialContext();
			} else {
				context = new InitialContext(ht);
			}
			
			// Both JNDI names are used as configured. Any lookup or cast failure falls into the
			// catch below, leaving the previous fields in place.
			this.queueConnectionFactory = (QueueConnectionFactory)context.lookup(
					this.configurationManager.getConfig("fault.jms.queueConnectionFactory")
					);			
			
			this.queue = (Queue)context.lookup(
					this.configurationManager.getConfig("fault.jms.queue.jndi")
					);			
			
			this.queueConnection = this.queueConnectionFactory.createQueueConnection();
			// A non-transacted, auto-acknowledge session means each send is delivered without an
			// explicit commit.
			this.queueSession = this.queueConnection.createQueueSession(
					false
					,Session.AUTO_ACKNOWLEDGE
					);
			
			this.queueSender = this.queueSession.createSender(this.queue);
			
			if (log.isDebugEnabled()) {
				log.debug("★★ Connected to "
						+this.configurationManager.getConfig("fault.jms.context.providerUrl")+ "/"
						+this.configurationManager.getConfig("fault.jms.queue.jndi")
						);
			}
		} catch (Exception e) {
			// Failures are logged and swallowed, so callers cannot tell whether the reconnect
			// worked.
			log.error("Can not connect to the admin JMS Server for FaultMessage",e);
		}
		
	}
	
	// JMS 연결 close
	private synchronized void closeJmsConnection() { 
		// Each close has its own try, so a failure, or a field that was never set, does not stop
		// the later closes. Closing runs in reverse order of creation.
		try {
			this.queueSender.close();
		} catch (Exception e) {
		}
		try {
			this.queueSession.close();
		} catch (Exception e) {
		}
		try {
			this.queueConnection.close();
		} catch (Exception e) {
		}		
	}

	/**
	 * 모니터링 또는 각종 오류시 담당자에게 FAULT 정보 전송 
	 * 
	 * @param faultSourceObject
	 *            FAULT 발생 객체
	 * @param faultSourceAction
	 *            FAULT 발생 상황
	 * @param impactLevel
	 *            영향도
	 * @param severityLevel
	 * 			  심각도
	 * @param handlingDelayLevel
	 * 			  처리 긴급도
	 * @param messageId
	 *            메시지 ID
	 * @param messageDetail
	 *            메시지 상세
	 * @param exception
	 *            exception log
	 * @param faultReason
	 *            FAULT 발생 사유
	 * @param recoveryDatetime
	 *            복구일시
	 * @param recoveryComment
	 *            복구코멘트
	 * 
	 */
	public synchronized void sendMessage(
			String faultSourceObject // FAULT 발생 객체
			, String faultSourceAction // FAULT 발생 상황
			, int impactLevel // 영향도
			, int severityLevel // 심각도
			, int handlingDelayLevel // 처리 긴급도
			, String messageId // 메시지 ID
			, String messageDetail // 메시지 상세
			, Throwable exception // exception log
			, String faultReason // FAULT 발생 사유
			, String recoveryDatetime // 복구일시
			, String recoveryComment // 복구코멘트
	) {
		// 비활성화된 경우 전송하지 않는다.
		if (!this.enabled) {
			// The check comes before the message is built, so a disabled alerter does no JMS work
			// at all.
			return;
		}
		
		FaultMessage fmsg = new FaultMessage();
		
		fmsg.setWasInstanceId(this.systemId);
		fmsg.setTimestamp(System.currentTimeMillis());
		fmsg.setFaultSourceObject(faultSourceObject); // FAULT 발생 객체
		fmsg.setFaultSourceAction(faultSourceAction); // FAULT 발생 상황
		fmsg.setImpactLevel(impactLevel); // 영향도
		fmsg.setSeverityLevel(severityLevel); // 심각도
		fmsg.setHandlingDelayLevel(handlingDelayLevel); // 처리 긴급도
		fmsg.setMessageId(messageId); // 메시지 ID
		fmsg.setMessageDetail(messageDetail); // 메시지 상세
		fmsg.setException(exception); // exception log
		fmsg.setFaultReason(faultReason); // FAULT 발생 사유
		fmsg.setRecoveryDatetime(recoveryDatetime); // 복구일시
		fmsg.setRecoveryComment(recoveryComment); // 복구코멘트

		try {
			// Any exception, not just JMSException, triggers the single reconnect and retry below.
			this.queueSender.send(this.queueSession.createObjectMessage(fmsg));
			if (log.isDebugEnabled()) {
				log.debug("★ FaultMessageSent:["
						+ "OBJECT="+fmsg.getFaultSourceObject()+","							
						+ "ACTION="+fmsg.getFaultSourceAction()+","						
						+ "MESSAGE="+fmsg.getMessageId()+","					
						+ "MESSAGE_DTL="+fmsg.getMessageDetail()+","			
						+ "IMPACT_LEVEL="+fmsg.getImpactLevel()+","
						+ "SEVERITY_LEVEL="+fmsg.getSeverityLevel()+","	//심각도					
						+ "HANDLING_DELAY_LEVEL="+fmsg.getHandlingDelayLevel()+","					
						+ "EXCEPTION="+fmsg.getExceptionTrace()+"]");
			}
		} catch (Exception e) {
			// 연결을 다시 맺은 후 한 번 더 전송한다.
			this.closeJmsConnection();
			// openJmsConnection does not report failure, so the retry may run against the old or
			// unset sender and session.
			this.openJmsConnection();
			// Only one retry is made. Its failure, also with no sender after a failed reconnect, is
			// logged with the full message contents.
			try {
				this.queueSender.send(this.queueSession.createObjectMessage(fmsg));
				if (log.isDebugEnabled()) {
					log.debug("★ FaultMessageSent:["
							+ "OBJECT="+fmsg.getFaultSourceObject()+","							
							+ "ACTION="+fmsg.getFaultSourceAction()+","						
							+ "MESSAGE="+fmsg.getMessageId()+","					
							+ "MESSAGE_DTL="+fmsg.getMessageDetail()+","			
							+ "IMPACT_LEVEL="+fmsg.getImpactLevel()+","
							+ "SEVERITY_LEVEL="+fmsg.getSeverityLevel()+","	//심각도					
							+ "HANDLING_DELAY_LEVEL="+fmsg.getHandlingDelayLevel()+","					
							+ "EXCEPTION="+fmsg.getExceptionTrace()+"]");
				}
			} catch (Exception retryException) {
				// 재전송도 실패하면 error 로 로그 출력한다.
				log.error("ERROR:"+retryException.getMessage()+"/ FaultMessage = ["							
						+ "OBJECT="+fmsg.getFaultSourceObject()+","							
						+ "ACTION="+fmsg.getFaultSourceAction()+","						
						+ "MESSAGE="+fmsg.getMessageId()+","					
						+ "MESSAGE_DTL="+fmsg.getMessageDetail()+","			
						+ "IMPACT_LEVEL="+fmsg.getImpactLevel()+","
						+ "SEVERITY_LEVEL="+fmsg.getSeverityLevel()+","	//심각도					
						+ "HANDLING_DELAY_LEVEL="+fmsg.getHandlingDelayLevel()+","					
						+ "EXCEPTION="+fmsg.getExceptionTrace()+"]",retryException);
			}
		}
		
	}
	/**
	 * @return Returns the configurationManager.
	 */
	public IConfigurationManager getConfigurationManager() {
		return configurationManager;
	}
	/**
	 * @param configurationManager The configurationManager to set.
	 */
	public void setConfigurationManager(
			IConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
	}

	/**
	 * @return Returns the enabled.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param enabled The enabled to set.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	
}

/*
 * Handles asynchronous request messages as a message-driven bean: it runs the facade on the
 * request and records each processing stage by updating a row keyed by the request id from the
 * online context. onMessage unpacks the request and context, logs receipt (status code "02"), runs
 * doFacade, and turns any exception into a failed result through fail. It then logs the finish
 * ("03"), may call a response EJB whose txId comes from a JNDI environment entry (logged as "11"),
 * and logs completion ("99"). Each stage opens its own SQL session, and writes through the audit
 * async log instead when the update throws DataException.
 */
package brariza.framework.core.service.async;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.data.ResultMessage;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.exception.FwkException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ErrorLogCategory;
import brariza.framework.core.log.IErrorLog;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.IEjbHomeFactory;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.service.internal.AbstractFacade;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.core.util.ExceptionUtil;
import brariza.framework.core.util.BrariZaServiceUtil;
import brariza.framework.integration.db.ISqlManager;

import org.apache.commons.logging.Log;

/**
 * AsyncFacadeQueueMDBean은 AbstractFacade를 상속받고 MessageDrivenBean, MessageListener
 * 인터페이스를 구현하여 비동기 요청 메시지를 처리한다.
 *
 * @see javax.ejb.MessageDrivenBean
 *      <p/>
 */
public class AsyncFacadeQueueMDBean extends AbstractFacade implements MessageDrivenBean, MessageListener {
	
	/**
	 * Full "java:comp/env/" name of the response component entry. It stays null until the first
	 * response call, which builds it from configuration; this bean instance then reuses it.
	 */
	private String ASYNC_RESPONSE_COMPONENT_TXID = null;
    /**
     * Codes of group SKF0002 that are compared with the TX_RESULT_TYPE_XD message property. The
     * response component is called only when compareCode matches the YES code against that
     * property.
     */
    public static final String TX_RESULT_TYPE_XD_NO = "0";
    public static final String TX_RESULT_TYPE_XD_YES = "1";
    /**
     * Container-supplied context, stored by setMessageDrivenContext.
     */
    private MessageDrivenContext ctx = null;

    private static final long serialVersionUID = -311209827302381618L;

    protected Log logger = LogManager.getFwkLog();

	/**
     * 수신한 JMS 메시지로 Facade를 호출하고, 필요시 응답 컴포넌트를 호출한 뒤
     * 각 처리 단계의 로그를 남긴다.
     *
     * @param msg JMS Message
     */
    public void onMessage(final Message msg) {
        
		// A message that is not an ObjectMessage is logged and dropped before any stage row is
		// written, because its payload cannot be unpacked.
		if (!(msg instanceof ObjectMessage)) {
            logger.error("Message is not javax.jms.ObjectMessage type.");
            return;
        }

        ObjectMessage objMsg = (ObjectMessage) msg;

        Object[] objects = null;
        try {
            // The payload is expected to be a two-element array: the request value object at index
            // 0 and the online context at index 1.
            objects = (Object[]) objMsg.getObject();
        } catch (JMSException e) {
            logger.error("objects = (Object[]) objMsg.getObject();", e);
        }

        IValueObject requestData = (IValueObject) objects[0];
        IOnlineContext onlineCtx = (IOnlineContext) objects[1];
        
        String msgId = null;
        String txResultTypeXd = null;

        try {
			msgId = objMsg.getJMSMessageID();
			txResultTypeXd = objMsg.getStringProperty("TX_RESULT_TYPE_XD");
			// When the sender set no TX_RESULT_TYPE_XD property, the value is looked up from code
			// group SKF0002 using the NO code.
			if (txResultTypeXd == null) {
                txResultTypeXd =  BaseUtils.getCodeXd("SKF0002", TX_RESULT_TYPE_XD_NO);
            }
        } catch (JMSException e) {
			e.printStackTrace();
		}

        logger.debug(new StringBuffer().append("Message Arrived. Message ID = ").append(msgId).toString());
        logger.debug(new StringBuffer().append("TX_RESULT_TYPE_XD : ").append(txResultTypeXd).toString());
        logger.debug(new StringBuffer().append("Request DataSet : \n").append(requestData).toString());
        logger.debug(new StringBuffer().append("IOnline Context : \n").append(onlineCtx).toString());
        
        // 비동기 전문수신 로그
        logProcessAsyncRequest(requestData, onlineCtx);
        
        IValueObject responseData = null;
        
        try {
            // Any exception, checked or unchecked, is caught here. Processing therefore always
            // continues to the logging stages, using the failure result built by fail.
            responseData = doFacade(requestData, onlineCtx);
            
        } catch (Exception ex) {
            logger.error("Exception occurred while invoke Biz Component.", ex);
            responseData = fail(requestData, onlineCtx, ex);
        }

        // Taken after the facade returns or fails; it becomes TX_END_DATETIME in the finish log.
        Date requestProcessedTime = new Date();
        // 비동기 거래결과 로그 작성
        logFinishAsyncRequest(requestData, responseData, onlineCtx, requestProcessedTime);
        
        if (BaseUtils.compareCode("SKF0002", TX_RESULT_TYPE_XD_YES, txResultTypeXd)) {
            logger.debug("PROCESS_STATUS_XD = 1. so call response EJB Component");
            // The response component receives the facade result (responseData), not the original
            // request.
            invokeResponseComponent(responseData, onlineCtx);
        }
        
        // 수행결과 로그
        logCompleteAsync(requestData, responseData, onlineCtx);
    }

    /**
     * non-javadoc: invokeResponseComponent.
     *
     * @param requestData 요청객체
     * @param ctx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     */
    private void invokeResponseComponent(
        final IValueObject requestData,
        final IOnlineContext ctx) {
        
        IValueObject responseData = null;
        
        // 응답 컴포넌트 호출
        try {
			// Exceptions are converted by fail exactly as in onMessage, so a result message always
			// exists for the log columns below.
			responseData = internal_invokeResponseComponent(requestData, ctx);
		} catch (Exception e) {
			logger.error("Exception occurred while invoke Biz Component for Async Response.", e);
			responseData = fail(requestData, ctx, e);
		}
		
        // 비동기 응답 처리결과 로그 작성
		
        Date date = new Date();
        HashMap paramMap = new HashMap();
        // Status 1 is written as OK and any other status as FAIL. Since fail always builds status
        // 0, a failed response call is recorded as FAIL.
        IResultMessage resultMsg = responseData.getResultMessage();
        // Code "11" of group SKF1701 marks the response stage. The stages run in the order 02
        // received, 03 finished, 11 response, 99 complete.
        paramMap.put("PROCESS_STATUS_XD", BaseUtils.getCodeXd("SKF1701", "11"));
        paramMap.put("RESPONSE_RESULT_XD", resultMsg.getStatus() == 1 ? "OK" : "FAIL");
        paramMap.put("RESPONSE_MESSAGE_ID", resultMsg.getMessageId());
        // The message text is resolved from the message id, the user's locale and the message
        // parameters.
        paramMap.put("RESPONSE_MESSAGE_NAME", BaseUtils.getMessage(resultMsg.getMessageId(), ctx.getUserInfo().getLocale(), resultMsg.getMessageParams()));
        paramMap.put("RESPONSE_DATETIME", DateUtils.getDefaultDateTime(date));
        paramMap.put("REQUEST_ID", ctx.getTransaction().getRequestId());

		// Each stage looks up its own SQL manager and runs start, update and commit. endSession in
		// the finally block ends the session whether or not the update fails.
		ISqlManager sqlMGR = (ISqlManager) ComponentRegistry.lookup("nc.db.ISqlManager");
		
		try {
			sqlMGR.startSession();
			sqlMGR.update("core.async.finishAsyncResponse", paramMap, ctx);
			sqlMGR.commit();
			
		} catch (DataException e) {
			// On DataException the error is logged and the same stage is recorded through the
			// audit async log instead. Other exceptions are not caught here.
			AuditManager.getErrorLog().log(ctx, e.getMessageId(), e.getMessageParams(), new ErrorLogCategory(ErrorLogCategory.DB), getClass().getName(), e);
			AuditManager.getAsyncLog().finishAsyncResponse(requestData, responseData, ctx, date);
		} finally {
			if (sqlMGR != null) {
			    sqlMGR.endSession();
			}
		}
       
    }

    /**
     * non-javadoc: invoke response component.
     *
     * @param requestData 요청객체
     * @param ctx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     * @return 응답객체
     * @throws BaseException
     * @throws BaseRuntimeException
     */
    private IValueObject internal_invokeResponseComponent(final IValueObject requestData, final IOnlineContext ctx) throws BaseException, BaseRuntimeException {
        
                
        IServiceLocator sLocator = (IServiceLocator) ComponentRegistry.lookup("nc.core.IServiceLocator");
        InitialContext namingCtx = null;
        
        // Uses the naming context registered for the WAS instance this bean is running on.
        namingCtx = sLocator.getInitialContext(BaseUtils.getCurrentWasInstanceId());
        
        String txId = null;
        // Built once per bean instance. For example, a configured component id of "ASYNC_RESP"
        // gives "java:comp/env/ASYNC_RESP".
        if (ASYNC_RESPONSE_COMPONENT_TXID == null) {
        	ASYNC_RESPONSE_COMPONENT_TXID = new StringBuffer().append("java:comp/env/").append(BaseUtils.getConfiguration("online.async.jms.response.componentId")).toString();
        }
        
        try {
            // The environment entry holds a txId string. A failed lookup is rethrown as
            // FwkException SKFS1007, carrying the entry name and the cause's message.
            txId = (String) namingCtx.lookup(ASYNC_RESPONSE_COMPONENT_TXID);
        } catch (NamingException e) {
            throw new FwkException("SKFS1007", new String[] {ASYNC_RESPONSE_COMPONENT_TXID, e.getLocalizedMessage()}, e);
        }
        
        // BrariZaServiceUtil splits the txId into the service JNDI name used here and the method
        // id read below.
        String jndiName = BrariZaServiceUtil.getServiceName(txId);
        IEjbHomeFactory localEjbHomeFactory = sLocator.getLocalEjbHomeFactory();

        // The EJB object is obtained from the local home factory, passing the generic EJBHome
        // class as the home type.
        EJBObject remoteRef = localEjbHomeFactory.getEJBObj(jndiName, EJBHome.class);

        IUserThreadManager userThreadMGR = (IUserThreadManager) ComponentRegistry.lookup("nc.core.IUserThreadManager");
        // Puts the request id on the user thread manager so code running on this thread can read
        // it. The clear in the finally block removes it whatever the outcome.
        userThreadMGR.setRequestId(ctx.getTransaction().getRequestId());

        String methodName = BrariZaServiceUtil.getMethodId(txId);
        Object resultObj = null;

        try {
            // The method is found by reflection on the remote reference's runtime class. Its
            // signature is (IDataSet, IOnlineContext) for data sets, otherwise the request's
            // concrete class plus IOnlineContext. getMethod matches parameter types exactly, so
            // the method must be declared with that concrete type.
            if (requestData instanceof IDataSet) {
                Class clazz = remoteRef.getClass();
                Class[] params = new Class[2];
                params[0] = IDataSet.class;
                params[1] = IOnlineContext.class;
                Method method = clazz.getMethod(methodName, params);

                Object[] objs = new Object[2];
                objs[0] = requestData;
                objs[1] = ctx;
                
                resultObj = method.invoke(remoteRef, objs);
            } else {
                Class clazz = remoteRef.getClass();
                Class[] params = new Class[2];
                params[0] = requestData.getClass();
                params[1] = IOnlineContext.class;
                Method method = clazz.getMethod(methodName, params);

                Object[] objs = new Object[2];
                objs[0] = requestData;
                objs[1] = ctx;
                
                resultObj = method.invoke(remoteRef, objs);
            }
        } catch (Exception e) {
            // Any reflection or invocation failure is passed to ExceptionUtil together with the
            // JNDI name and method name.
            ExceptionUtil.throwNCExceptionWhenInvokeBizCompMethod(jndiName, methodName, e);
        } finally {
            userThreadMGR.clear();
        }
        // A result that is not an IDataSet raises ClassCastException here. The caller's catch then
        // turns it into a failure result.
        return (IDataSet) resultObj;
    }

    /**
     * non-javadoc: 비동기 수신로그 작성
     * 
     * @param requestData
     * @param onlineCtx
     */
    private void logProcessAsyncRequest(final IValueObject requestData, final IOnlineContext onlineCtx) {
        
        HashMap paramMap = new HashMap();
        // Code "02" of group SKF1701 marks receipt, with the current time as TX_START_DATETIME.
        paramMap.put("PROCESS_STATUS_XD", BaseUtils.getCodeXd("SKF1701", "02"));
        paramMap.put("TX_START_DATETIME", DateUtils.getDefaultCurrentDateTime());
        paramMap.put("REQUEST_ID", onlineCtx.getTransaction().getRequestId());
        
        ISqlManager sqlMGR = (ISqlManager) ComponentRegistry.lookup("nc.db.ISqlManager");

		try {
			sqlMGR.startSession();
			sqlMGR.update("core.async.processAsyncRequest", paramMap, onlineCtx);
			sqlMGR.commit();

        } catch (DataException e) {
        	AuditManager.getErrorLog().log(onlineCtx, e.getMessageId(), e.getMessageParams(), new ErrorLogCategory(ErrorLogCategory.DB), getClass().getName(), e);
            // Logs only the cause of the DataException; the full exception was already passed to
            // the error log above.
            logger.error("DataExceptoin : ", e.getCause());
            // Records the receipt stage through the audit async log instead of the database.
            AuditManager.getAsyncLog().processAsyncRequest(requestData, onlineCtx);
        } finally{
            if(sqlMGR != null){
                sqlMGR.endSession();   
            }
        }
    }

    /**
     * non-javadoc: 비동기 요청 정보를 DB에 남긴다.
     *
     * @param requestData 입력객체
     * @param responseData 응답객체
     * @param onlineCtx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     * @param requestProcessedTime 요청수행 시간
     */
    private void logFinishAsyncRequest(
        final IValueObject requestData,
        final IValueObject responseData,
        final IOnlineContext onlineCtx,
        final Date requestProcessedTime) {
        
    	HashMap paramMap = new HashMap();
        // Status 1 of the result message is recorded as OK and anything else as FAIL; the finish
        // stage is code "03".
        IResultMessage resultMsg = responseData.getResultMessage();
        paramMap.put("PROCESS_STATUS_XD", BaseUtils.getCodeXd("SKF1701", "03"));
        paramMap.put("TX_RESULT_XD", resultMsg.getStatus() == 1 ? "OK" : "FAIL");
        paramMap.put("TX_RESULT_MESSAGE_ID", resultMsg.getMessageId());
        paramMap.put("TX_RESULT_MESSAGE_NAME", BaseUtils.getMessage(resultMsg.getMessageId(), onlineCtx.getUserInfo().getLocale(), resultMsg.getMessageParams()));
        paramMap.put("TX_END_DATETIME", DateUtils.getDefaultDateTime(requestProcessedTime));
        //RESPONSE_TX_INFO 필드에는 responseData 객체의 toString 결과를 기록한다.
        paramMap.put("RESPONSE_TX_INFO", responseData.toString());
        paramMap.put("REQUEST_ID", onlineCtx.getTransaction().getRequestId());
        
        ISqlManager sqlMGR = (ISqlManager) ComponentRegistry.lookup("nc.db.ISqlManager");
        
        try {
        	sqlMGR.startSession();
        	sqlMGR.update("core.async.finishAsyncRequest", paramMap, onlineCtx);
			sqlMGR.commit();
			
		} catch (DataException e) {
			AuditManager.getErrorLog().log(onlineCtx, e.getMessageId(), e.getMessageParams(), new ErrorLogCategory(ErrorLogCategory.DB), getClass().getName(), e);
			// Records the finish stage through the audit async log, using the same end time the
			// caller passed in.
			AuditManager.getAsyncLog().finishAsyncRequest(requestData, responseData, onlineCtx, requestProcessedTime);
		} finally {
			if (sqlMGR != null) {
			    sqlMGR.endSession();
			}
		}
        
    }

    /**
     * non-javadoc: 요청 수행에 대한 fail 메시지를 남긴다.
     *
     * @param requestData DB에 남겨지는 입력 ValueObject
     * @param onlineCtx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     * @param ex Exception 객체( BaseException or BaseRuntimeException or FwkException )
     * @return IValueObject 실패메시지가 저장되어진 결과 IValueObject
     */
    private IValueObject fail(
        final IValueObject requestData,
        final IOnlineContext onlineCtx,
        final Exception ex) {
        
    	// Builds a new DataSet that carries only the result message; nothing from the request data
    	// is copied into it.
    	IDataSet responseData = new DataSet();
        IResultMessage messageObj = null;
        
        IErrorLog errorLog = AuditManager.getErrorLog();
        // Base exceptions keep their own message id and parameters and are logged under a
        // "service::method" label; service "Order" with method "save" gives "Order::save". Any
        // other exception is logged as SKFS1048 and returned as SKFS1015, both with its localized
        // message and this class name.
        if (ex instanceof BaseException) {
            BaseException baseEx = (BaseException) ex;
            errorLog.logBaseException(onlineCtx, new ErrorLogCategory(ErrorLogCategory.APP),
            		new StringBuffer().append(baseEx.getBizServiceName()).append("::").append(baseEx.getBizMethodName()).toString(), baseEx);
            // Status 0 marks failure, which the log methods write as FAIL.
            messageObj = new ResultMessage(0, baseEx.getMessageId(), baseEx.getMessageParams(), baseEx.getThrowable());

        } else if (ex instanceof BaseRuntimeException) {
            BaseRuntimeException baseRTEx = (BaseRuntimeException) ex;
            errorLog.logBaseRuntimeException(onlineCtx, new ErrorLogCategory(ErrorLogCategory.APP),
            		new StringBuffer().append(baseRTEx.getBizServiceName()).append("::").append(baseRTEx.getBizMethodName()).toString(), baseRTEx);
            messageObj = new ResultMessage(0, baseRTEx.getMessageId(), baseRTEx.getMessageParams(), baseRTEx.getThrowable());

        } else {
            errorLog.log(onlineCtx, "SKFS1048",
                new String[] { ex.getLocalizedMessage(), getClass().getName()},
                new ErrorLogCategory(ErrorLogCategory.APP), getClass().getName(), ex);

            messageObj = new ResultMessage(0, "SKFS1015",
                new String[] { ex.getLocalizedMessage(), getClass().getName()}, ex);
        }

        responseData.setResultMessage(messageObj);
        
        return responseData;
    }
    
    /**
     * non-javadoc: 비동기 요청 수행종료 정보 작성
     * 
     * @param requestData 입력객체
     * @param responseData 응답객체
     * @param onlineCtx 온라인 요청에서 관리되는 컨텍스트 정보 객체
     */
    private void logCompleteAsync(final IValueObject requestData, final IValueObject responseData, final IOnlineContext onlineCtx) {
        
        HashMap paramMap = new HashMap();
        Date endDate = new Date();
        // Code "99" marks final completion, with the end time taken at this point.
        paramMap.put("PROCESS_STATUS_XD", BaseUtils.getCodeXd("SKF1701", "99"));
        paramMap.put("PROCESS_END_DATETIME", DateUtils.getDefaultDateTime(endDate));
        paramMap.put("REQUEST_ID", onlineCtx.getTransaction().getRequestId());
        
        ISqlManager sqlMGR = (ISqlManager) ComponentRegistry.lookup("nc.db.ISqlManager");

		try {
			sqlMGR.startSession();
			sqlMGR.update("core.async.completeAsync", paramMap, onlineCtx);
			sqlMGR.commit();

        } catch (DataException e) {
        	AuditManager.getErrorLog().log(onlineCtx, e.getMessageId(), e.getMessageParams(), new ErrorLogCategory(ErrorLogCategory.DB), getClass().getName(), e);
            // Records completion through the audit async log, using the same end time that was
            // passed to the database update.
            AuditManager.getAsyncLog().completeAsync(requestData, responseData, onlineCtx, endDate);
        } finally{
            if(sqlMGR != null){
                sqlMGR.endSession();   
            }
        }
    }

    /**
     * EJB Bean에서 필수로 구현해야 하는 메소드이다.
     */
    public void ejbCreate() {
    	
    }
    
    /**
     * EJB Bean에서 필수로 구현해야 하는 메소드이다.
     *
     * @exception EJBException EJBException
     */
    public void ejbRemove() throws EJBException {
    	
    }

    /**
     * EJB Bean에서 필수로 구현해야 하는 메소드이다.
     *
     * @param ctx MessageDrivenContext
     * @exception EJBException EJBException
     */
    public void setMessageDrivenContext(final MessageDrivenContext ctx)
        throws EJBException {
        
    	// Keeps the container's context on this instance; the container calls this method before
    	// any message is delivered.
    	this.ctx = ctx;
    }
}

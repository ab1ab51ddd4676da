package brariza.framework.core.service.internal;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.FwkException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.IServiceDelegator;
import brariza.framework.core.service.facade.ejb.IEjbFacade;
import brariza.framework.core.service.facade.ejb.IEjbFacadeHome;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;

/**
 * <pre>
 * Local JVM에서 Web Container가 구동중인 경우로,
 * Remote EJB LEVEL로 접근(RPC-Style)한다.
 * </pre>
 *
 */
public class LocalContextRemoteEJBDelegator implements IServiceDelegator {

	private String remoteServiceFacadeJndiName = null;
	/**
	 * The home is looked up on the first delegate call and then reused. A new facade is still
	 * created from it on every call.
	 */
	private IEjbFacadeHome ejbFacadeHome = null;
	/** 프레임워크 내부(Core/Prototype/General) Logger */
	protected Log logger =LogManager.getFwkLog();

	//Locale Resource MessageID

	/** 로컬 Context를 생성할 수 없습니다.[1] */
	private static final String MSG_ID_FAIL_TO_CREATE_INITIAL_CONTEXT =  "SKFS1006";
	/** JNDI NAME을 UP할 수 없습니다. [1]:[2] */
	private static final String MSG_ID_FAIL_TO_LOOKUP_NAME = "SKFS1007";
	/** [1]의 Remote Interface를 가져올 수 없습니다. [2] */
	private static final String MSG_ID_FAIL_TO_GET_REMOTE_INTERFACE = "SKFS1008";

	/**
	 * 기본 생성자
	 *
	 */
	public LocalContextRemoteEJBDelegator() {

	}

	/**
	 * {@inheritDoc}
	 */
	public IValueObject delegate(String txId, IValueObject requestData, IOnlineContext onlineCtx) throws BaseException, BaseRuntimeException {

		//초기에 로컬 컨텍스트에 대한 Naming Context에서 EJB Facade Home을 가져온다.
		//Home에서 IEjbFacade를 생성한 뒤 invoke()를 호출한다.

		if (this.ejbFacadeHome == null) {
			//한번만 수행
			this.ejbFacadeHome = getEJBFacadeHome();
		}
		IEjbFacade ejbFacade = null;
		IValueObject retVO = null;

		try {
			// Any failure in create(), checked or runtime, is reported as SKFS1008, with the
			// exception's localized message as the second argument.
			ejbFacade = this.ejbFacadeHome.create();
		} catch (Exception ce) {
			logger.error("Fail to create remote interface of Service Facade", ce);
			ce.printStackTrace();
			throw new FwkException(MSG_ID_FAIL_TO_GET_REMOTE_INTERFACE, new String[]{"EJB-styled Service Facade",ce.getLocalizedMessage()},ce);
		}

		try {
			// Framework exceptions that come back wrapped as the cause of a RemoteException are
			// rethrown unchanged. This covers one level of wrapping, or two when the cause is
			// itself a RemoteException, so callers get the business error rather than the
			// transport wrapper.
			retVO = ejbFacade.invoke(requestData, onlineCtx);
		} catch (RemoteException e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				if(cause instanceof BaseException){
					throw (BaseException) cause;

				}else if(cause instanceof BaseRuntimeException){
					throw (BaseRuntimeException) cause;

				}else if(cause instanceof RemoteException){
					Throwable cause2 = cause.getCause();
					if(cause2 != null){
						if(cause2 instanceof BaseException){
							throw (BaseException) cause2;
						}else if(cause2 instanceof BaseRuntimeException){
							throw (BaseRuntimeException) cause2;
						}else{
							//시스템 관점 예외처리
							throw new FwkException("SKFS1014", new String[] {cause2.getClass().getName()}, cause2);
						}
					}else{
						//시스템 관점 예외처리
						throw new FwkException("SKFS1013", new String[] {e.getClass().getName()}, e);
					}
				}else{
					//시스템 관점 예외처리
					throw new FwkException("SKFS1014", new String[] {cause.getClass().getName()}, cause);
				}
			} else {
				//시스템 관점 예외처리
				throw new FwkException("SKFS1013", new String[] {e.getClass().getName()}, e);
			}
		}

		return retVO;
	}

	/**
	 * <pre>
	 * Remote EJB Facade의 NameSpace HomeInterface를 검색하여, Remote Home을 return한다.
	 * </pre>
	 * @return Home에 대한 Stub가 narrow된 Interface
	 * @throws FwkException javax.naming.NamingException이 발생한 경우
	 */
	private IEjbFacadeHome getEJBFacadeHome() throws FwkException {
		Context namingCtx = null;
		try {
			// A default InitialContext with no environment properties, so the name resolves in the
			// container's own naming service.
			namingCtx = new InitialContext();
		} catch (NamingException ne) {
			logger.error("Fail to create local naming context.", ne);
			ne.printStackTrace();
			throw new FwkException(MSG_ID_FAIL_TO_CREATE_INITIAL_CONTEXT, new String[]{ne.getLocalizedMessage()},ne);
		}

		Object obj = null;

		// The JNDI name is read from configuration key "online.ejb.facade.remote" once and kept
		// for later lookups.
		if(this.remoteServiceFacadeJndiName == null){
			this.remoteServiceFacadeJndiName = BaseUtils.getConfiguration("online.ejb.facade.remote");
		}

		try {
			obj = namingCtx.lookup(this.remoteServiceFacadeJndiName);
		} catch (NamingException ne) {
			logger.error("Fail to lookup jndi name", ne);
			ne.printStackTrace();
			throw new FwkException(MSG_ID_FAIL_TO_LOOKUP_NAME, new String[]{this.remoteServiceFacadeJndiName, ne.getLocalizedMessage()},ne);
		}

		// PortableRemoteObject.narrow is needed because an RMI-IIOP stub may not be castable to
		// the home interface directly.
		IEjbFacadeHome ejbHome = (IEjbFacadeHome) PortableRemoteObject.narrow(obj, IEjbFacadeHome.class);
		return ejbHome;
	}

    /**
     * {@inheritDoc}
     */
    public String toString() {
    	return this.getClass().getName();
    }

}

package brariza.framework.core.biz;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EnterpriseBean;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

/**
 * Stateless Session Bean의 규격을 준수하면서 Nexcore의 기능을 사용할 수 있도록 구현한 Stateless
 * Session Bean Base Class. Nexcore의 Stateless Session Bean은 이 클래스를 상속하면 된다.
 * 각각의 비지니스 로직 클래스는 IBizUnit 이라는 Interface를 구현하며, AbsBizUnit이라는
 * Base Class를 상속하면 Brariza 표준을 준수하는 클래스가 된다.
 * <p/>
 * 이 클래스를 상속하여 Stateless Session Bean을 구현할때는 표준메소드인 ejbCreate(),... 이런
 * 메소드들을 오버라이드 할 경우 AbsBizSlsBean에서 제공하는 메소드도 꼭 호출해 주어야 한다.
 */
public abstract class AbsBizSlsBean implements IBizUnitProvider, SessionBean, EnterpriseBean {

	private SessionContext sessionContext = null;

	protected final Log log = LogManager.getFwkLog();

	/**
	 * Keyed by Class, with one cached instance per class. Both maps are created in ejbCreate, so a
	 * lookup before then fails with NullPointerException.
	 */
	private Map components = null;

	private Map filters = null;

	/**
	 * Creates the unit lazily. The id and provider are set before init, so init can already use
	 * SQL and other units. The instance is cached only after init succeeds, so a failed init is
	 * retried on the next lookup.
	 */
	public IBizUnit lookupBizUnit(Class clazz) {
		IBizUnit bean = (IBizUnit) components.get(clazz);
		if(bean == null) {
			try {
				bean = (IBizUnit) clazz.newInstance();
				bean.setComponentFqId(getFqId());
				bean.setBizUnitProvider(this);
				bean.init();
			} catch(Exception e) {
				e.printStackTrace();
				throw new FwkRuntimeException("SKFS1004", new String[] { getFqId(), clazz.getName() });
			}
			components.put(clazz, bean);
		}

		return bean;
	}

	/**
	 * Same lazy pattern as lookupBizUnit, except that filters get no provider.
	 */
	public IBizFilter lookupBizFilter(Class clazz) {
		IBizFilter filter = (IBizFilter) filters.get(clazz);
		if(filter == null) {
			try {
				filter = (IBizFilter) clazz.newInstance();
				filter.setComponentFqId(getFqId());
				filter.init();
			} catch(Exception e) {
				e.printStackTrace();
				throw new FwkRuntimeException("SKFS1004", new String[] { getFqId(), clazz.getName() });
			}
			filters.put(clazz, filter);
		}

		return filter;
	}

	/**
	 * Marks the container transaction for rollback. Any failure here is swallowed so that it never
	 * replaces the exception being handled.
	 */
	protected void handleException(Throwable throwable, AbsBizUnit bizLogic, IDataSet requestData,
			IOnlineContext onlineCtx) {
		try {
			getSessionContext().setRollbackOnly();
		} catch(Exception ex) {
			// ignore nested
		}
	}

	/**
	 * Never returns normally. Framework runtime exceptions are rethrown as they are; anything else
	 * is wrapped as SKFS1005, with the original as the cause.
	 */
	protected void handleUncheckedException(Throwable throwable, AbsBizUnit bizLogic,
			IDataSet requestData, IOnlineContext onlineCtx) {
		handleException(throwable, bizLogic, requestData, onlineCtx);
		if(throwable instanceof BaseRuntimeException) {
			throw (BaseRuntimeException) throwable;
		} else {
			throw new BizRuntimeException("SKFS1005", new String[] { throwable.toString() },
					throwable);
		}
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	protected final SessionContext getSessionContext() {
		return this.sessionContext;
	}

	/**
	 * 각각의 Stateless Session Bean 클래스들은 이 Abstract Method를 구현해야 한다.
	 * 
	 * @return Bean의 Full Qualified ID
	 */
	public abstract String getFqId();

	public void ejbCreate() throws CreateException {
		try {
			// The maps must exist before onBeanCreate so the hook can already look up units and
			// filters.
			components = new HashMap();
			filters = new HashMap();
			onBeanCreate();
		} catch(Throwable th) {
			// javax.ejb.CreateException
			if(th instanceof CreateException) {
				throw (CreateException) th;
			} else {
				// Any other Throwable becomes a CreateException that carries only its toString()
				// text.
				throw new CreateException(th.toString());
			}

		}

		// 시스템 로그 처리
		log.info(new StringBuffer("BrarizaEJB>>").append(getClass().getName()).append(" has been created")
				.toString());
	}
	
	protected void onBeanCreate() throws CreateException {
		
	}
	
 
	/**
	 * 이 Stateless Session Bean이 가지고 있는 Resource들에 대한 Activate가 필요한 경우 이 method를 재
	 * 정의해서 사용하면 된다.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		log.info(new StringBuffer("BrarizaEJB >>").append(getClass().getName()).append(" activated!")
				.toString());
	}

	/**
	 * 이 Stateless Session Bean이 가지고 있는 Resource들에 대한 Passivate가 필요한 경우 이 method를 재
	 * 정의해서 사용하면 된다.
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		log.info(new StringBuffer("BrarizaEJB >>").append(getClass().getName()).append(
				" passivated!").toString());
	}

	/**
	 * 이 Stateless Session Bean이 가지고 있는 비지니스 로직과 필터들을 destroy 한다. Resource들에 대한
	 * Remove가 필요한 경우 이 method를 재 정의해서 사용하면 된다.
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		Iterator beans = components.values().iterator();
		while(beans.hasNext()) {
			// Each destroy has its own try, so one failing unit or filter does not stop the rest
			// from being destroyed.
			try {
				IBizUnit bean = (IBizUnit) beans.next();
				bean.destroy();
			} catch(Throwable t) {
				log.error("", t);
			}
		}

		Iterator filters = this.filters.values().iterator();
		while(filters.hasNext()) {
			try {
				IBizFilter filter = (IBizFilter) filters.next();
				filter.destroy();
			} catch(Throwable t) {
				log.error("", t);
			}
		}

		components.clear();
		components = null;

		log.info(new StringBuffer("BrarizaEJB >>").append(getClass().getName())
				.append(" removed!").toString());
	}

}

package brariza.framework.core.service.facade.ejb;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.service.internal.AbstractFacade;

/**
 * <pre>
 * Service Facade Stateless Session Bean (IEjbFacadeHome / IEjbFacade).
 * 거래 아이디에 대응하는 업무 컴포넌트를 doFacade로 처리한다.
 * </pre>
 */
public class EjbFacadeBean extends AbstractFacade implements SessionBean {

    private static final long serialVersionUID = -2954110418536215537L;

    private SessionContext ctx = null;

    /**
     * 거래 아이디에 대응하는 업무 컴포넌트를 처리하고 그 결과를 반환한다.
     */
    public IValueObject invoke(IValueObject requestData, IOnlineContext onlineCtx)
            throws BaseException, BaseRuntimeException {
        return doFacade(requestData, onlineCtx);
    }

    /**
     * EJB Bean에서 필수로 구현해야 하는 메소드이다.
     */
    public void ejbCreate() {
    }

    public void ejbActivate() throws EJBException {
    }

    public void ejbPassivate() throws EJBException {
    }

    public void ejbRemove() throws EJBException {
    }

    public void setSessionContext(SessionContext ctx) throws EJBException {
        this.ctx = ctx;
    }
}

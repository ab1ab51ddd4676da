package brariza.framework.core.service.internal;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.BaseException;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.exception.SystemRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.service.IEjbHomeFactory;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.service.filter.IServiceFilterChain;
import brariza.framework.core.service.filter.IServiceFilterManager;
import brariza.framework.core.util.ExceptionUtil;
import brariza.framework.core.util.BrariZaServiceUtil;

import org.apache.commons.logging.Log;

/**
 * Bean으로 서비스를 정의하고 로컬 또는 다른 컨테이너에 있는 비지니스 컴포넌트를 호출하기 위해 사용되는 상위클래스이다. 이
 * 클래스는 상속을 통해서만 객체 생성이 가능하다. 이를 위해 클래스는 abstract로 선언되었으며, 비지니스 메소드를 invoke하는
 * doFacade 메소드를 protected로 정의하였다.
 */
public abstract class AbstractFacade {

    /** 프레임워크 공통 로거 **/
    protected Log logger = LogManager.getFwkLog();

    /**
     * 거래 아이디(txId)에 따라 대응하는 업무 컴포넌트를 처리한다. <br>
     * 
     * 1. txId 로부터 업무 컴포넌트의 jndi name 및 메소드 명을 구한다. <br>
     * 2. 로컬 EJB home factory 를 이용하여 업무 컴포넌트의 Remote Interface 를 획득한다. <br>
     * 3. 요청 아이디를 요청 아이디 관리자(IUserThreadManager)에 설정한다. <br>
     * 4. 서비스 필터가 정의되어 있을 경우 필터가 적용된 응답 값을 반환한다. <br>
     * 5. 모든 서비스 처리 후 해당 요청에 대한 자원을 클리어한다.
     * 
     * @param requestData
     *            요청 전문
     * @param onlineCtx
     *            온라인 컨텍스트
     * @return 업무 서비스 처리 결과
     * @throws BaseException
     * @throws BaseRuntimeException
     */
    protected IValueObject doFacade(IValueObject requestData, IOnlineContext onlineCtx)
            throws BaseException, BaseRuntimeException {
        // Both ids come from the transaction; a null transaction fails here before anything is
        // acquired.
        String rId = onlineCtx.getTransaction().getRequestId();
        String txId = onlineCtx.getTransaction().getTxId();
        // 서비스 식별이 가능토록 EJB 에 대한 역할 명이 명시되어 있어야 한다.
        String jndiName = BrariZaServiceUtil.getServiceName(txId);

        // The service name and method are resolved before any lookup, so an unknown txId fails
        // without touching the thread manager.
        if (jndiName == null) {
            logger.error(txId
                    + " (txId)에 대한 서비스 이름(JNDI 명) 획득에 실패하였습니다.");

            throw new FwkRuntimeException("SKFS1017",
                    new String[] { txId });
        }

        // 업무 서비스에 대한 ejb method명
        String methodName = BrariZaServiceUtil.getMethodId(txId);

        if (methodName == null) {
            logger.error(txId
                    + " (txId)에 대한 메소드 아이디(명) 획득에 실패하였습니다.");

            throw new FwkRuntimeException("SKFS1012",
                    new String[] { txId });
        }

        logger.debug("업무 컴포넌트 호출 정보 : Request ID = " + rId);
        logger.debug("업무 컴포넌트 호출 정보 : Transaction ID = " + txId);
        logger.debug("업무 컴포넌트 호출 정보 : jndiName = " + jndiName);
        logger.debug("업무 컴포넌트 호출 정보 : Method Name = " + methodName);

        String debugHeader = "<<" + rId + "::" + txId + "::" + jndiName
                + "::" + methodName + ">> ";

        logger.debug(debugHeader
                + "IServiceLocator를 이용하여 Remote Interface 획득 중...");

        IServiceLocator sLocator = (IServiceLocator) ComponentRegistry
                .lookup("nc.core.IServiceLocator");
        IEjbHomeFactory localEjbHomeFactory = sLocator.getLocalEjbHomeFactory();

        // The EJB is obtained before the request id is stored, so a lookup or create failure needs
        // no cleanup.
        EJBObject remoteRef = localEjbHomeFactory.getEJBObj(jndiName,
                EJBHome.class);

        logger.debug(debugHeader
                + "IServiceLocator를 이용하여 Remote Interface 획득 성공 --> "
                + remoteRef.getClass().getName());

        // 요청 아이디를 요청 아이디 관리자에 저장
        IUserThreadManager userThreadMGR = (IUserThreadManager) ComponentRegistry
                .lookup("nc.core.IUserThreadManager");

        if (userThreadMGR == null) {
            logger.error(debugHeader
                    + "요청 아이디 관리자(IUserThreadManager) 획득에 실패하였습니다.");

            throw new FwkRuntimeException("SKFS1029",
                    new String[] { "nc.core.IUserThreadManager" });
        }

        // Every exit path below calls userThreadMGR.clear(): the branch with no filter manager and
        // both finally blocks.
        userThreadMGR.setRequestId(rId);

        IServiceFilterManager sFilterMGR = (IServiceFilterManager) ComponentRegistry
                .lookup(ServiceConstants.SERVICE_FILTER);

        if (sFilterMGR == null) {

            logger.error(debugHeader
                    + "서비스 필터 매니저(IServiceFilterManager) 획득에 실패하였습니다.");
            // The request id is cleared before throwing because no finally block covers this
            // branch.
            userThreadMGR.clear();

            throw new FwkRuntimeException("SKFS1049",
                    new String[] { ServiceConstants.SERVICE_FILTER });
        }

        // 현재 거래(txId)에 사용될 서비스 필터 체인 반환
        IServiceFilterChain fChain = sFilterMGR.getFilterChain(txId);

        // filter 정의가 되어 있지 않을 경우
        if (fChain == null) {

            logger.debug(debugHeader
                    + "업무 컴포넌트(EJB) 직접 호출 중... ");

            Object resultObj = null;

            // 원격 서비스 빈을 직접 호출한다.
            try {
                Class clazz = remoteRef.getClass();

                Class[] cParams = new Class[] {
                        IDataSet.class,
                        IOnlineContext.class };

                // Looks up a public method on the EJB object that takes exactly IDataSet and
                // IOnlineContext.
                Method method = clazz.getMethod(methodName, cParams);

                // At run time requestData must be an IDataSet. Otherwise invoke throws
                // IllegalArgumentException, which is caught below.
                resultObj = method.invoke(remoteRef, new Object[] { requestData,
                        onlineCtx });
            } catch (Exception th) {
                // An exception thrown by the business method arrives wrapped in
                // InvocationTargetException. The call below rethrows it as an NCException.
                logger.error(debugHeader + "업무 컴포넌트(EJB) 직접 호출 중 예외가 발생하였습니다.",
                        th);

                // 파라미터로 전달된 예외를 보고, NCException으로 다시 throw한다.
                ExceptionUtil.throwNCExceptionWhenInvokeBizCompMethod(
                        jndiName, methodName, th);
            } finally {
                // Runs on success and on failure, and also when an Error escapes the catch.
                userThreadMGR.clear();
            }

            logger.debug(debugHeader
                    + "업무 컴포넌트(EJB) 직접 호출에 성공하였습니다.");

            return (IDataSet) resultObj;
        }

        // 만약 필터가 정의되어 있으면 invocation 에 사용되는 중요 파라메터 설정
        fChain.setInvocationInfo(rId, txId, remoteRef, jndiName, methodName);

        IValueObject responseData = null;

        logger.debug(debugHeader
                + "서비스 필터를 통한 업무 컴포넌트(EJB) 호출 중... ");

        try {
            // 서비스 처리를 호출한다.
            responseData = fChain.doFilter(requestData, onlineCtx);
        } catch (Exception th) {
            logger.error(debugHeader
                    + "서비스 필터를 통한 업무 컴포넌트(EJB) 호출 중 예외가 발생하였습니다.", th);

            // 파라미터로 전달된 예외를 보고, 적합한 예외로 다시 throw한다.
            if (th instanceof BaseException) {
                // BaseException and BaseRuntimeException pass through unchanged, so filters and
                // business code keep their own error codes.
                throw (BaseException) th;
            } else if (th instanceof BaseRuntimeException) {
                throw (BaseRuntimeException) th;
            } else {
                // Any other exception is wrapped as SKFS1027 with the service name, the method
                // name and the original message.
                SystemRuntimeException tmpTh = new SystemRuntimeException(
                        "SKFS1027", new String[] { jndiName, methodName,
                                th.getLocalizedMessage() }, th);

                tmpTh.setBizServiceName(jndiName);
                tmpTh.setBizMethodName(methodName);

                throw tmpTh;
            }
        } finally {
            // Also runs for Errors, which the catch above does not intercept.
            userThreadMGR.clear();
        }

        logger.debug(debugHeader
                + "서비스 필터를 통한 업무 컴포넌트(EJB) 호출에 성공하였습니다.");

        return responseData;
    }
}

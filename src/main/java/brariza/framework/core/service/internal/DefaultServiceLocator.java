package brariza.framework.core.service.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.exception.SystemRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.service.IEjbHomeFactory;
import brariza.framework.core.service.IJmsFactory;
import brariza.framework.core.service.IServiceDelegator;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.BrariZaServiceUtil;

/**
 * <pre>
 * DefaultServiceLocator.java
 * WAS Instance별로 로컬이냐 원격이냐에 따라 분기하여 각각의 WAS Instance별로
 * DefaultEJBHomeFactory와 DefaultJmsFactory의 IEJBHomeFactory, IJMSFactory 구현체를 생성관리한다.
 * </pre>
 */
public class DefaultServiceLocator extends AbsFwkService implements IServiceLocator {

    /**
     * The local factories are only set in init(). Any local-branch call made before init() has no
     * factory to delegate to.
     */
    private IJmsFactory localJmsFactory = null;
    private IEjbHomeFactory localEjbHomeFactory = null;
    /**
     * Remote factories are created on the first request for a WAS id and kept for the life of this
     * locator. refresh() does not clear them.
     */
    private Map<String, IEjbHomeFactory> ejbHomeFactoryMap = Collections.synchronizedMap(new HashMap<String, IEjbHomeFactory>(5));
    private Map<String, IJmsFactory> jmsHomeFactoryMap = Collections.synchronizedMap(new HashMap<String, IJmsFactory>(5));

    /**
     * {@inheritDoc}
     * 항상 새 <code>LocalContextRemoteEJBDelegator</code>를 반환한다.
     */
    @Override
    public IServiceDelegator getServiceDelegator(String txId) {
        // txId is not read; a new delegator is returned on every call.
        return new LocalContextRemoteEJBDelegator();
    }

    /**
     * 해당 <code>wasInstanceId</code>와, 해당 서비스명을 가지고 해당 서비스에 대한 EJBObject를 반환한다.
     *
     * <pre>
     * 로컬에 해당하는 wasInstanceId이면 로컬LocalEJBHomeFactory에 요청을 위임하게 되는 것이며,
     * 원격에 해당하는 wasInstanceId이면 해당 wasInstanceId에 해당하는 EJBHomeFactory에
     * 요청을 위임하게 되는 것이다.
     * EJBHomeFactory 이 없으면 EJBHomeFactory을 생성하여 Map에 저장하고
     * 해당 서비스의 로컬,원격 여부를 파악하지 않고 EJBHome의 특정 메소드를 수행하는 EJBObject를 반환한다.
     * </pre>
     *
     * @param txId Transaction ID
     * @param homeClass EJB Home Class
     * @return EJBObject
     */
    @Override
    public EJBObject getEJBObject(String txId, Class homeClass) {

        // Both the WAS id and the JNDI name are split out of the one combined service string.
        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(txId);
        String jndiName = BrariZaServiceUtil.getServiceName(txId);

        // equals is called on the current id, so a null wasId is never treated as local and falls
        // through to the remote branches.
        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            return localEjbHomeFactory.getEJBObj(jndiName, homeClass);
        }
        else if (ejbHomeFactoryMap.containsKey(wasId)) {
            return ejbHomeFactoryMap.get(wasId).getEJBObj(jndiName, homeClass);
        }
        else {
            // On the first request for a remote instance, its factory is created and cached, so
            // later calls reuse it.
            IEjbHomeFactory factory = new DefaultEJBHomeFactory(wasId);
            ejbHomeFactoryMap.put(wasId, factory);
            return factory.getEJBObj(jndiName, homeClass);
        }
    }

    /**
     * 해당 componentId로부터 EJBObject 결과를 얻기 위한 메소드.
     * 예를 들어 업무모듈 단위로 원격 배포 구성을 할 경우,
     * 생성되는 모듈간의 연계거래를 지원하기 위하여,
     * 해당 componentId에 대한 wasInstance를 탐색하고,
     * 해당 jndiName을 가져와서
     * 해당 jndiName 네이밍서비스에서 EjbHome을 찾은후에
     * EJBObject Bean 결과를 가져와서 리턴한다.
     *
     * @param componentId componentId
     * @return EJBObject
     */
    public EJBObject getEJBObjectUsingComponentId(String componentId) {

        IComponentMetaData compMD = BrariZaServiceUtil.getComponentMetaDataUsingComponentId(componentId);

        // Unknown component ids yield null rather than an exception.
        if (compMD == null)
            return null;

        String wasId = compMD.getWasInstanceId();
        String jndiName = compMD.getJndiName();

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            // The home type is always EJBHome here; the caller cannot pass a narrower home class.
            return localEjbHomeFactory.getEJBObj(jndiName, EJBHome.class);
        }
        else if (ejbHomeFactoryMap.containsKey(wasId)) {
            return ejbHomeFactoryMap.get(wasId).getEJBObj(jndiName, EJBHome.class);
        }
        else {
            IEjbHomeFactory factory = new DefaultEJBHomeFactory(wasId);
            ejbHomeFactoryMap.put(wasId, factory);
            return factory.getEJBObj(jndiName, EJBHome.class);
        }
    }

    /**
     * 해당 WAS Instance ID에 해당하는 <code>InitialContext</code>를 반환한다.
     * <code>wasInstanceId</code>가 <code>null</code>이거나 현재의 WAS Instance ID 값이면
     * <code>InitialContext</code> 생성자 InitialContext()를 호출하여 인스턴스를 반환한다.
     * 그렇지 않고 다른 WAS Instance에 대한 요청이라면 해당 WAS Instance의 네이밍서비스 관련 정보를 가지고
     * <code>InitialContext</code>를 생성하여 반환한다.
     *
     * @param wasInstanceId WAS Instance ID
     * @return 주어진 WAS Instance ID에 해당하는<code>InitialContext</code> 인스턴스
     */
    @Override
    public InitialContext getInitialContext(String wasInstanceId) {

        // A null id or the current id uses the no-argument InitialContext, which takes its
        // settings from the JVM environment.
        if (BaseUtils.getCurrentWasInstanceId().equals(wasInstanceId) || wasInstanceId == null) {
            try {
                return new InitialContext();
            }
            catch (NamingException e) {
                throw new SystemRuntimeException("SKFS1006", new String[] {
                    e.getLocalizedMessage(), getClass().getName()
                }, e);
            }
        }
        else {
            IWasInstanceManager manager = (IWasInstanceManager) ComponentRegistry.lookup("nc.core.IWasInstanceManager");
            WasInstance wasInst = manager.getWasInstance(wasInstanceId);

            String factoryClassName = wasInst.getNamingContextFactoryClass();
            String url = wasInst.getNamingContextUrl();
            String credential = wasInst.getNamingContextCredential();
            String principal = wasInst.getNamingContextPrincipal();

            // Hashtable rejects null values, so the factory class and URL must be set for the
            // instance. Principal and credential are only added when present.
            Hashtable ht = new Hashtable<Object, Object>(4);
            ht.put(InitialContext.INITIAL_CONTEXT_FACTORY, factoryClassName);
            ht.put(InitialContext.PROVIDER_URL, url);
            if (principal != null) {
                ht.put(InitialContext.SECURITY_PRINCIPAL, principal);
            }
            if (credential != null) {
                ht.put(InitialContext.SECURITY_CREDENTIALS, credential);
            }
            try {
                return new InitialContext(ht);
            }
            catch (NamingException e) {
                // the credential itself is never put into the error message
                String[] msgArgs = {
                    factoryClassName, url, principal, credential == null ? null : "****", e.getLocalizedMessage(), getClass().getName()
                };
                throw new SystemRuntimeException("SKFS1031", msgArgs, e);
            }
        }
    }

    /**
     * 해당 서비스명에 대한 EJBHome을 반환한다.
     *
     * @param txId Transaction ID
     * @param homeClass HomeClass
     * @return EJBHome
     */
    @Override
    public EJBHome lookupEJBHome(String txId, Class homeClass) {

        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(txId);
        String jndiName = BrariZaServiceUtil.getServiceName(txId);

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            return localEjbHomeFactory.lookupEJBHome(jndiName, homeClass);
        }
        else if (ejbHomeFactoryMap.containsKey(wasId)) {
            return ejbHomeFactoryMap.get(wasId).lookupEJBHome(jndiName, homeClass);
        }
        else {
            IEjbHomeFactory factory = new DefaultEJBHomeFactory(wasId);
            ejbHomeFactoryMap.put(wasId, factory);
            return factory.lookupEJBHome(jndiName, homeClass);
        }
    }

    /**
     * 해당 Transaction id에 해당되는 WAS Instance의 QueueConnectionFactory 객체를 반환한다.
     *
     * @param transactionId Transacion ID
     * @return QueueConnectionFactory
     */
    @Override
    public QueueConnectionFactory lookupQueueConnFactory(String transactionId) {

        // The transaction id is parsed the same way as a service id to find its WAS instance.
        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(transactionId);

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            return localJmsFactory.lookupQueueConnFactory();
        }
        else if (jmsHomeFactoryMap.containsKey(wasId)) {
            return jmsHomeFactoryMap.get(wasId).lookupQueueConnFactory();
        }
        else {
            // JMS factories are cached per WAS id in their own map, separate from the EJB home
            // factories.
            IJmsFactory factory = new DefaultJmsFactory(wasId);
            jmsHomeFactoryMap.put(wasId, factory);
            return factory.lookupQueueConnFactory();
        }
    }

    /**
     * 해당 JNDI명에 대한 QueueConnectionFactory를 반환한다.
     *
     * @param transactionId transactionId
     * @param jNDIConnFactName jNDIConnFactName
     * @return QueueConnectionFactory
     */
    @Override
    public QueueConnectionFactory lookupQueueConnFactory(String transactionId, String jNDIConnFactName) {

        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(transactionId);

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            // The explicit JNDI name bypasses the configured default connection factory name.
            return localJmsFactory.lookupQueueConnFactory(jNDIConnFactName);
        }
        else if (jmsHomeFactoryMap.containsKey(wasId)) {
            return jmsHomeFactoryMap.get(wasId).lookupQueueConnFactory(jNDIConnFactName);
        }
        else {
            IJmsFactory factory = new DefaultJmsFactory(wasId);
            jmsHomeFactoryMap.put(wasId, factory);
            return factory.lookupQueueConnFactory(jNDIConnFactName);
        }
    }

    /**
     * 해당 Transaction id에 해당되는 WAS Instance의 TopicConnectionFactory 객체를 반환한다.
     *
     * @param transactionId transactionId
     * @return TopicConnectionFactory
     */
    @Override
    public TopicConnectionFactory lookupTopicConnFactory(String transactionId) {

        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(transactionId);

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            return localJmsFactory.lookupTopicConnFactory();
        }
        else if (jmsHomeFactoryMap.containsKey(wasId)) {
            return jmsHomeFactoryMap.get(wasId).lookupTopicConnFactory();
        }
        else {
            IJmsFactory factory = new DefaultJmsFactory(wasId);
            jmsHomeFactoryMap.put(wasId, factory);
            return factory.lookupTopicConnFactory();
        }
    }

    /**
     * 해당 JNDI명에 대한 <code>TopicConnectionFactory</code>를 반환한다.
     *
     * @param transactionId transactionId
     * @param jNDIConnFactName jNDIConnFactName
     * @return TopicConnectionFactory
     */
    @Override
    public TopicConnectionFactory lookupTopicConnFactory(String transactionId, String jNDIConnFactName) {

        String wasId = BrariZaServiceUtil.getWasInstanceIdInService(transactionId);

        if (BaseUtils.getCurrentWasInstanceId().equals(wasId)) {
            return localJmsFactory.lookupTopicConnFactory(jNDIConnFactName);
        }
        else if (jmsHomeFactoryMap.containsKey(wasId)) {
            return jmsHomeFactoryMap.get(wasId).lookupTopicConnFactory(jNDIConnFactName);
        }
        else {
            IJmsFactory factory = new DefaultJmsFactory(wasId);
            jmsHomeFactoryMap.put(wasId, factory);
            return factory.lookupTopicConnFactory(jNDIConnFactName);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void refresh() {
    }

    /** {@inheritDoc} */
    @Override
    public void refresh(String key) {
    }

    /**
     * 서비스 시작 시 호출된다.
     *
     * <pre>
     * 현재 WAS Instance에 대한 로컬 EJBHomeFactory와 JmsFactory를 생성한 후 서비스를 초기화한다.
     * </pre>
     */
    public void init() {

        // Both local factories are bound to the current instance id at start-up, before the base
        // service initialises.
        localEjbHomeFactory = new DefaultEJBHomeFactory(BaseUtils.getCurrentWasInstanceId());
        localJmsFactory = new DefaultJmsFactory(BaseUtils.getCurrentWasInstanceId());

        super.init();
    }

    /** ServiceLocator 관련 리소스를 해제한다. */
    @Override
    public void destroy() {
        super.destroy();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return new StringBuffer("IServiceLocator :: ").append(getClass().getName()).toString();
    }

    /** {@inheritDoc} */
    public IEjbHomeFactory getLocalEjbHomeFactory() {
        return localEjbHomeFactory;
    }

    /** {@inheritDoc} */
    public IJmsFactory getLocalJmsFactory() {
        return localJmsFactory;
    }

    /** {@inheritDoc} */
    public EJBObject getEJBObject(String txId) {
        // The one-argument forms default the home class to EJBHome.
        return getEJBObject(txId, EJBHome.class);
    }

    /** {@inheritDoc} */
    public EJBHome lookupEJBHome(String txId) {
        return lookupEJBHome(txId, EJBHome.class);
    }
}

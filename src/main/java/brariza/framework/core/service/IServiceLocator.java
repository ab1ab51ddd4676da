package brariza.framework.core.service;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;

import brariza.framework.core.prototype.IRefresh;

/**
 * 각 WAS 인스턴스에서 EJBHormeFactory 객체, JmsFactory 객체, InitialContext 객체를 얻어오는 클래스
 * <p/>
 */
public interface IServiceLocator extends IRefresh {
	
	public static final String LOCAL_HOST = "localhost";

    /**
     * 수행하려는 EJB명을 이용하여 등록된 ServiceDelegator를 리턴받는다.
     *
     * @param txId 수행을 요청한 TxId
     * @return IServiceDelegator ServiceDelegator 객체
     * @exception FwkException FwkException
     */
    public IServiceDelegator getServiceDelegator(final String txId);

    /**
     * 인자로 전달된 WebSphere Instance명으로 등록된 InitialContext객체를 반환한다.
     *
     * @param wasInstanceName WAS 인스턴스 명
     * @return WebSphere InitialContext
     * @exception FwkException WebSphere Instance명과 해당하는 initialContext가 없는 경우 발생한다.
     */
    public InitialContext getInitialContext(final String wasInstanceName);

    /**
     * 로컬호스트에 등록된 EJB 서비스를 조회하기 위해 사용하는 메소드이다.
     *
     * @param ejbHomeClass 조회하려는 Local EJB Home Class
     * @param jndiName 조회하려는 JNDI명
     * @return EJBHome EJBHome
     * @exception FwkException FwkException
     */
    public EJBHome lookupEJBHome(
        final String jndiName,
        final Class ejbHomeClass);

    /**
	 * JNDI명을 이용하여 EJBHome Lookup 을 수행한다.
	 *
	 * @param jndiName 조회하려는 JNDI명
	 * @return EJBHome EJBHome
	 * @exception FwkException
	 */
    public EJBHome lookupEJBHome(
        final String jndiName);

    /**
     * 로컬호스트에 등록된 EJB 서비스를 조회하기 위해 사용하는 메소드이다.
     *
     * @param ejbHomeClass 조회하려는 Local EJB Home Class
     * @param jndiName 조회하려는 JNDI명
     * @return EJBObject EJBObject
     * @exception FwkException FwkException
     */
    public EJBObject getEJBObject(
        final String jndiName,
        final Class ejbHomeClass);

    /**
     * service.xml의 비즈니스 컴포넌트 섹션의 EJB 컴포넌트의 JNDI명에 해당하는 EJBObject를 조회하기 위해 사용하는 메소드이다.
     *
     * @param jndiName 조회하려는 JNDI명
     * @return EJBObject EJBObject
     * @exception FwkException FwkException
     */
    public EJBObject getEJBObject(final String jndiName);

    /**
     * service.xml의 Remote Java EE Component 섹션을 참조하여 해당 TxId에 매핑되는 EJB의 Home Class와 JNDI명을 이용하여 조회한 
     * EJBObject를 조회하기 위해 사용하는 메소드이다.
     *
     * @param txId 조회하려는 TxId
     * @return EJBObject EJBObject
     * @exception FwkException FwkException
     */
    public EJBObject getEJBObjectUsingComponentId(final String txId);

    /**
     * 지정한 WebSphere 인스턴스에 등록된 QueueConnectionFactory 객체를 반환한다.
     *
     * @param wasInstanceId WebSphere InstanceId
     * @param jmsConnFactoryName JMS QueueConnectionFactory JNDI 명
     * @return QueueConnectionFactory
     * @exception FwkException FwkException
     */
    public QueueConnectionFactory lookupQueueConnFactory(final String jmsConnFactoryName, final String wasInstanceId);

    /**
     * JNDI명을 이용하여 QueueConnectionFactory 객체를 생성한다.
     *
     * @param jmsConnFactoryName JMS 환경 ConnectionFactory JNDI 명
     * @return QueueConnectionFactory
     * @exception FwkException FwkException
     */
    public QueueConnectionFactory lookupQueueConnFactory(final String jmsConnFactoryName)
        ;

    /**
     * 지정한 WAS 인스턴스에 등록된 TopicConnectionFactory 객체를 반환한다.
     *
     * @param wasInstanceId WAS InstanceId
     * @param jmsConnFactoryName JMS TopicConnectionFactory JNDI 명
     * @return TopicConnectionFactory
     * @exception FwkException FwkException
     */
    public TopicConnectionFactory lookupTopicConnFactory(final String jmsConnFactoryName, final String wasInstanceId);

    /**
     * JMS 환경에 대한 TopicConnectionFactory JNDI명을 이용하여
     * TopicConnectionFactory 객체를 생성한다.
     *
     * @param jmsConnFactoryName JMS 환경 TopicConnectionFactory JNDI 명
     * @return TopicConnectionFactory
     * @exception FwkException FwkException
     */
    public TopicConnectionFactory lookupTopicConnFactory(final String jmsConnFactoryName)
        ;

    /**
     * 기본 WAS 인스턴스에 등록된 EJBLocalHome Factory 객체를 반환한다.
     *
     * @return WebSphereEJBLocalHomeFactory
     * @exception FwkException FwkException
     */
    public IEjbHomeFactory getLocalEjbHomeFactory();

    /**
     * 기본 WAS 인스턴스에 등록된  JmsFactory 객체를 반환한다.
     *
     * @return JmsFactory
     * @exception FwkException FwkException
     */
    public IJmsFactory getLocalJmsFactory();    
}

package brariza.framework.core.service;

import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;

/**
 * JmsFactory에 대한 인터페이스 클래스
 * <p/>
 */
public interface IJmsFactory  {

    /**
     * JMS 환경에 대한 ConnectionFactory JNDI명을 이용하여
     * JmsFactory 객체를 생성한다.
     *
     * @param jmsConnFactoryName JMS 환경 ConnectionFactory JNDI 명
     * @return QueueConnectionFactory
     * @exception FwkException FwkException
     */
    public QueueConnectionFactory lookupQueueConnFactory(final String jmsConnFactoryName);

    /**
     * 프로퍼티 파일의 키에 지정된 JMS Connection Factory JNDI명을 이용하여
     * JmsFactory 객체를 생성한다.
     *
     * @return QueueConnectionFactory
     * @exception FwkException FwkException
     */
    public QueueConnectionFactory lookupQueueConnFactory();

    /**
     * JMS 환경에 대한 ConnectionFactory JNDI명을 이용하여
     * JmsFactory 객체를 생성한다.
     *
     * @param jmsConnFactoryName JMS 환경 ConnectionFactory JNDI 명
     * @return TopicConnectionFactory
     * @exception FwkException FwkException
     */
    public TopicConnectionFactory lookupTopicConnFactory(final String jmsConnFactoryName);

    /**
     * 프로퍼티 파일의 키에 지정된 JMS Topic Connection Factory JNDI명을 이용하여
     * JmsFactory 객체를 생성한다.
     *
     * @return TopicConnectionFactory
     * @exception FwkException FwkException
     */
    public TopicConnectionFactory lookupTopicConnFactory();
    
    /**
	 * 해당 팩토리 객체가 사용하는  WAS 인스턴스를 리턴한다.
	 * 
	 * @return WAS 인스턴스 Id
	 */
	public String getWasInstanceId();
    
}

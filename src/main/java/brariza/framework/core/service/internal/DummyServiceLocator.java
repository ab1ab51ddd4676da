/*
 * Implements IServiceLocator without any lookups: every method that returns an object gives null,
 * isLocal gives false, and the refresh methods do nothing. It keeps no state and calls nothing, so
 * any call order works and repeated calls give the same result. Callers get no EJB, JNDI or JMS
 * resource from it, and their own null checks decide what happens next.
 */
package brariza.framework.core.service.internal;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;

import brariza.framework.core.service.IEjbHomeFactory;
import brariza.framework.core.service.IJmsFactory;
import brariza.framework.core.service.IServiceDelegator;
import brariza.framework.core.service.IServiceLocator;

/**
 * 아무 동작도 하지 않는 IServiceLocator 구현체.
 *
 * <pre>
 * DummyServiceLocator.java
 * 모든 조회 메소드는 null 또는 false를 반환한다.
 * </pre>
 */
public class DummyServiceLocator implements IServiceLocator {

    /** @see brariza.framework.core.service.IServiceLocator#getServiceDelegator(java.lang.String) */
    public IServiceDelegator getServiceDelegator(String txId) {
        // No delegator is created, whereas DefaultServiceLocator builds a new one on each call.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#refresh() */
    public void refresh() {
    }

    /** @see brariza.framework.core.service.IServiceLocator#refresh(java.lang.String) */
    public void refresh(String wasInstanceId) {
    }

    /** @see brariza.framework.core.service.IServiceLocator#toString() */
    @Override
    public String toString() {
        // Same text format as DefaultServiceLocator's toString, so the two outputs differ only by
        // class name.
        return new StringBuffer("IServiceLocator :: ").append(getClass().getName()).toString();
    }

    /** @see brariza.framework.core.service.IServiceLocator#getEJBObject(java.lang.String, java.lang.Class) */
    public EJBObject getEJBObject(String txId, Class homeClass) {
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#getInitialContext(java.lang.String) */
    public InitialContext getInitialContext(String wasInstanceId) {
        // Any caller that goes on to call lookup on the returned context, as DefaultJmsFactory
        // does with the registered locator, gets a NullPointerException rather than a
        // NamingException.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#lookupEJBHome(java.lang.String, java.lang.Class) */
    public EJBHome lookupEJBHome(String txId, Class homeClass) {
        // No home is looked up; the transaction id and home class are ignored.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#lookupQueueConnFactory(java.lang.String) */
    public QueueConnectionFactory lookupQueueConnFactory(String txId) {
        // Both queue variants ignore the transaction id and JNDI name and create no factory.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#lookupQueueConnFactory(java.lang.String, java.lang.String) */
    public QueueConnectionFactory lookupQueueConnFactory(String txId, String factoryJNDIName) {
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#lookupTopicConnFactory(java.lang.String) */
    public TopicConnectionFactory lookupTopicConnFactory(String txId) {
        // The topic variants behave the same way as the queue ones.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#lookupTopicConnFactory(java.lang.String, java.lang.String) */
    public TopicConnectionFactory lookupTopicConnFactory(String txId, String factoryJNDIName) {
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#getWasIdFromTxId(java.lang.String) */
    public String getWasIdFromTxId(String transactionId) {
        // No WAS instance id is derived from the transaction id.
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#isLocal(java.lang.String) */
    public boolean isLocal(String wasInstanceId) {
        // Every id, including the current instance's, counts as not local here.
        return false;
    }

    /** @see brariza.framework.core.service.IServiceLocator#createQueueConnection(java.lang.String) */
    public QueueConnection createQueueConnection(String txId) {
        // No connection is opened, so there is nothing for a caller to close.
        return null;
    }

    /**
     * @see brariza.framework.core.service.IServiceLocator#createQueueConnection
     * (java.lang.String, java.lang.String)
     */
    public QueueConnection createQueueConnection(String txId, String factoryJNDIName) {
        return null;
    }

    /** @see brariza.framework.core.service.IServiceLocator#createTopicConnection(java.lang.String) */
    public TopicConnection createTopicConnection(String txId) {
        return null;
    }

    /**
     * @see brariza.framework.core.service.IServiceLocator#createTopicConnection
     * (java.lang.String, java.lang.String)
     */
    public TopicConnection createTopicConnection(String txId, String factoryJNDIName) {
        return null;
    }

    /** {@inheritDoc} */
    public IEjbHomeFactory getLocalEjbHomeFactory() {
        // No local factories exist, because this class has no init step that creates them, as
        // DefaultServiceLocator's init does.
        return null;
    }

    /** {@inheritDoc} */
    public IJmsFactory getLocalJmsFactory() {
        return null;
    }

    /** {@inheritDoc} */
    public EJBObject getEJBObjectUsingComponentId(String componentId) {
        // Component metadata is not consulted. The one-argument EJB methods below also return null
        // and do not fall back to the two-argument ones.
        return null;
    }

    /** {@inheritDoc} */
    public EJBObject getEJBObject(String txId) {
        return null;
    }

    /** {@inheritDoc} */
    public EJBHome lookupEJBHome(String txId) {
        return null;
    }
}

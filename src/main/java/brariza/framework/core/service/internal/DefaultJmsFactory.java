/*
 * Finds JMS queue and topic connection factories by JNDI name in the naming context of one WAS
 * instance, which is fixed at construction. Each lookup gets the IServiceLocator from
 * ComponentRegistry and asks it for an InitialContext for that instance. It then looks up the
 * name, narrows the result with PortableRemoteObject to a class read from configuration (or to the
 * JMS interface when none is set) and casts it. The no-argument variants read a default JNDI name
 * from configuration on first use and keep it in a field. Naming, class-loading and cast failures
 * become SystemRuntimeException with codes SKFS1032, SKFS1033 and SKFS1034.
 */
package brariza.framework.core.service.internal;

import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import brariza.framework.core.exception.SystemRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IJmsFactory;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.core.util.BaseUtils;

/**
 * WAS Instance별로 생성되는 Default JMS Factory 클래스이다.
 *
 * <pre>
 * DefaultJmsFactory.java
 * JNDI Name을 통한 ConnectionFactory 반환을 수행한다.
 * </pre>
 */
public class DefaultJmsFactory implements IJmsFactory {

    /**
     * Passed to the service locator on every lookup to choose whose naming context is searched.
     */
    private String wasInstanceId = null;
    /**
     * Default JNDI names, filled lazily by the no-argument lookups; if configuration yields null
     * the field stays null and is read again on the next call.
     */
    private String defaultQueueConnFactoryName = null;
    private String defaultTopicConnFactoryName = null;

    /**
     * 해당 WasInstanceId별 DefaultJmsFactory를 생성한다.
     * @param wasInstanceId WasInstanceId
     */
    public DefaultJmsFactory(String wasInstanceId) {
        this.wasInstanceId = wasInstanceId;
    }

    /**
     * 디폴트 QueueConnectionFactory를 반환한다.
     * <pre>
     * 디폴트 JNDI명은 online.async.jms.queueConnectionFactory 속성값이다.
     * </pre>
     *
     * @return QueueConnectionFactory
     */
    @Override
    public QueueConnectionFactory lookupQueueConnFactory() {
        if (defaultQueueConnFactoryName == null) {
            defaultQueueConnFactoryName = BaseUtils.getConfiguration("online.async.jms.queueConnectionFactory");
        }

        return lookupQueueConnFactory(defaultQueueConnFactoryName);
    }

    /**
     * QueueConnectionFactory를 반환한다.
     *
     * @param factoryName factoryName
     * @return QueueConnectionFactory
     */
    @Override
    public QueueConnectionFactory lookupQueueConnFactory(String factoryName) {

        // The locator and a fresh InitialContext are fetched on every call; nothing is cached
        // between lookups except the default names.
        IServiceLocator sLocator = (IServiceLocator) ComponentRegistry.lookup("nc.core.IServiceLocator");
        InitialContext ctx = sLocator.getInitialContext(wasInstanceId);
        QueueConnectionFactory cFactory = null;
        Object obj = null;

        try {
            // A missing or empty class name selects QueueConnectionFactory itself; any other value
            // must load through Class.forName, or the call fails with SKFS1033.
            String classNameForFactory = BaseUtils.getConfiguration("online.async.jms.queueConnectionFactory.class");
            Class c;
            if (classNameForFactory == null || "".equals(classNameForFactory)) {
                c = QueueConnectionFactory.class;
            }
            else {
                c = Class.forName(classNameForFactory);
            }
            // A name that cannot be resolved raises NamingException, reported as SKFS1032 with the
            // factory name, the literal ConnectionFactory, the message and this class name.
            obj = ctx.lookup(factoryName);
            // narrow throws ClassCastException when the object is not of type c, so obj is still
            // the raw lookup result. The cast below can also throw it when a configured class is
            // not a QueueConnectionFactory. Both cases end in SKFS1034, which names obj's class.
            obj = PortableRemoteObject.narrow(obj, c);
            cFactory = (QueueConnectionFactory) obj;
        }
        catch (NamingException e) {

            String[] msgArgs = {
                factoryName, "ConnectionFactory", e.getLocalizedMessage(), getClass().getName()
            };

            throw new SystemRuntimeException("SKFS1032", msgArgs, e);
        }
        catch (ClassNotFoundException e) {
            throw new SystemRuntimeException("SKFS1033", new String[] {
                factoryName, e.getLocalizedMessage(), getClass().getName()
            }, e);
        }
        catch (ClassCastException cce) {

            String[] msgArgs = new String[] {
                obj.getClass().getName(), QueueConnectionFactory.class.getName(), cce.getLocalizedMessage(), getClass().getName()
            };
            throw new SystemRuntimeException("SKFS1034", msgArgs, cce);
        }

        return cFactory;
    }

    /**
     * 디폴트 TopicConnectionFactory를 반환한다.
     * <pre>
     * 디폴트 JNDI명은 online.async.jms.topicConnectionFactory 속성값이다.
     * </pre>
     *
     * @return TopicConnectionFactory
     */
    @Override
    public TopicConnectionFactory lookupTopicConnFactory() {
        // Same lazy default as the queue side, using the topic configuration key.
        if (defaultTopicConnFactoryName == null) {
            defaultTopicConnFactoryName = BaseUtils.getConfiguration("online.async.jms.topicConnectionFactory");
        }

        return lookupTopicConnFactory(defaultTopicConnFactoryName);
    }

    /**
     * TopicConnectionFactory를 반환한다.
     *
     * @param factoryName factoryName
     * @return TopicConnectionFactory
     */
    @Override
    public TopicConnectionFactory lookupTopicConnFactory(String factoryName) {

        IServiceLocator sLocator = (IServiceLocator) ComponentRegistry.lookup("nc.core.IServiceLocator");
        InitialContext ctx = sLocator.getInitialContext(wasInstanceId);
        TopicConnectionFactory cFactory = null;
        Object obj = null;

        try {
            // Mirrors the queue lookup step by step, with the topic class key and
            // TopicConnectionFactory as the fallback narrow type and the cast target.
            String classNameForFactory = BaseUtils.getConfiguration("online.async.jms.topicConnectionFactory.class");
            Class c;
            if (classNameForFactory == null || "".equals(classNameForFactory)) {
                c = TopicConnectionFactory.class;
            }
            else {
                c = Class.forName(classNameForFactory);
            }
            obj = ctx.lookup(factoryName);
            obj = PortableRemoteObject.narrow(obj, c);

            cFactory = (TopicConnectionFactory) obj;
        }
        catch (NamingException e) {

            String[] msgArgs = {
                factoryName, "ConnectionFactory", e.getLocalizedMessage(), getClass().getName()
            };

            throw new SystemRuntimeException("SKFS1032", msgArgs, e);
        }
        catch (ClassNotFoundException e) {
            throw new SystemRuntimeException("SKFS1033", new String[] {
                factoryName, e.getLocalizedMessage(), getClass().getName()
            }, e);
        }
        catch (ClassCastException cce) {

            String[] msgArgs = new String[] {
                obj.getClass().getName(), TopicConnectionFactory.class.getName(), cce.getLocalizedMessage(), getClass().getName()
            };
            throw new SystemRuntimeException("SKFS1034", msgArgs, cce);
        }

        return cFactory;
    }

    /**
     * WAS instance id를 반환한다.
     *
     * @return WAS instance id.
     */
    public String getWasInstanceId() {
        return wasInstanceId;
    }
}

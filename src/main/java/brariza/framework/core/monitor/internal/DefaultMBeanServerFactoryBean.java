package brariza.framework.core.monitor.internal;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.springframework.beans.factory.FactoryBean;

/**
 * 기본 구성 MBeanServer를 JNDI에서 lookup하기 위한 클래스
 * 
 */
public class DefaultMBeanServerFactoryBean implements FactoryBean {
	/**
	 * Looks up the server in JNDI on every call, the platform's when the name is not bound. Spring
	 * calls this only once because isSingleton returns true.
	 */
	public Object getObject() {
		try {
			InitialContext ctx = new InitialContext();
			MBeanServer server = (MBeanServer) ctx.lookup("java:comp/jmx/runtime");
			System.out.println("server fetched = " + server);
			return server;
		} catch (NameNotFoundException e) {
			// Where no JNDI binds one (the host), the platform's.
			return ManagementFactory.getPlatformMBeanServer();
		} catch (NamingException e) {
			// Wrapped as unchecked because FactoryBean.getObject here declares no checked
			// exception.
			throw new RuntimeException(e);
		}
	}

	public Class getObjectType() {
		return MBeanServer.class;
	}

	public boolean isSingleton() {
		return true;
	}

}

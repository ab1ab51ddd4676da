/*
 * Backs IRegistry with a Spring XML application context that takes its configuration locations
 * from init. The nested context subclass hands those locations to Spring and forbids two bean
 * definitions with the same name. refresh loads and instantiates the beans, and lookups go
 * straight to getBean.
 */
package brariza.framework.core.ioc;

import java.io.IOException;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.AbstractXmlApplicationContext;

public class SpringRegistry implements IRegistry {

	protected AbstractXmlApplicationContext appContext;

	public void init(String configFile) {
		appContext = new CustomXmlApplicationContext(this,
				new String[] { configFile });
		// Without refresh the context is not active, and getBean would throw
		// IllegalStateException.
		appContext.refresh();
	}

	public void init(String[] configFiles) {
		appContext = new CustomXmlApplicationContext(this, configFiles);
		appContext.refresh();
	}

	public void destroy() {
		if (appContext != null) {
			appContext.destroy();
			// Clearing the field makes a second destroy a no-op.
			appContext = null;
		}
	}

	public Object lookup(String componentId) {
		return appContext.getBean(componentId);
	}

	public Object lookup(String id, Class klass) {
		return appContext.getBean(id, klass);
	}

	protected static class CustomXmlApplicationContext extends
			AbstractXmlApplicationContext {

		final SpringRegistry springRegistry;
		private String[] configFiles = null;

		public CustomXmlApplicationContext(SpringRegistry springRegistry,
				String[] configFiles) {
			this.springRegistry = springRegistry;
			this.configFiles = configFiles;
		}

		protected void loadBeanDefinitions(DefaultListableBeanFactory beanFactory) throws IOException {
			// With overriding off, a bean id defined twice across the config files makes loading
			// fail instead of letting the later definition replace the first.
			beanFactory.setAllowBeanDefinitionOverriding(false);
			super.loadBeanDefinitions(beanFactory);
		}

		protected String[] getConfigLocations() {
			return configFiles;
		}
	}

}

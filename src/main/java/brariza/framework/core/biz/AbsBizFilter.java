/*
 * Base for business filters that stores the component id and resolves SQL managers for it, with
 * empty init and destroy hooks. If setComponentFqId was never called, the factory receives a null
 * component id.
 */
package brariza.framework.core.biz;

import brariza.framework.core.Constants;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.ISqlManagerFactory;

public abstract class AbsBizFilter implements IBizFilter {

	private String componentId = null;

	/**
	 * Fetches the factory from the registry on every call instead of caching it.
	 */
	protected ISqlManager getSqlManager(String dataSourceKey) {
		ISqlManagerFactory factory = (ISqlManagerFactory) ComponentRegistry
				.lookup(ServiceConstants.SQLMANAGER_FACTORY);

		return factory.getSqlManager(componentId, dataSourceKey);
	}

	protected ISqlManager getSqlManager() {
		return getSqlManager(Constants.DEFAULT_DS);
	}

	public void destroy() {
	}

	public void init() {
	}

	public void setComponentFqId(String componentId) {
		this.componentId = componentId;
	}

	public String getComponentFqId() {
		return componentId;
	}
	
	/**
	 * Prints as IBizFilter(class name, component id) followed by a trailing space.
	 */
	public String toString() {
        return new StringBuffer("IBizFilter(").append(this.getClass().getName())
                .append(", ").append(getComponentFqId()).append(") ").toString();
    }

}

/*
 * Contract for factories that give out ISqlManager instances and DataSources by name, support
 * reloading by name, and follow the ILifeCycle contract.
 */
package brariza.framework.integration.db;

import javax.sql.DataSource;

import brariza.framework.core.prototype.ILifeCycle;

public interface ISqlManagerFactory extends ILifeCycle {
	
	public ISqlManager getSqlManager(String name, String modulePath);

	public ISqlManager getBaseSqlManager(String datasourceName);
	
	public DataSource getDataSource(String name);

	public void reload(String name);

}

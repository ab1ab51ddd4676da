package brariza.framework.integration.db.internal;

import com.ibatis.sqlmap.engine.transaction.TransactionManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.DsFactory;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.ISqlManagerFactory;
import brariza.framework.integration.db.TxManagerFactory;

import org.apache.commons.logging.Log;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

/**
 * It initiates and controls all SqlManagers newly made with different combinations
 * of componentId and DataSourceId. Each of these SqlManager instances knows and uses
 * the set of sql XMLs of its component.
 * For each component a base SqlManager is kept, and one SqlManager per datasource
 * is cloned from it.
 */
public class SqlManagerFactory extends AbsFwkService implements ISqlManagerFactory {

	private Log log = LogManager.getFwkLog();
	
	/**
	 * Key of the base manager inside each bundle, which also holds datasource ids; a datasource id
	 * equal to this text would address the base manager.
	 */
	private static final String BASE_SQL_MANAGER = "base_sql_manager";
	
	/** 
	 * Key is componentId, value is map or real contents.
	 * The inner map has a key with a datasource id or the base_sql_manager,
	 * and value are sqlManager of that key.
	 */
	protected Map repository = null;
	
	protected TxManagerFactory txFactory = null;
	
	protected DsFactory dsFactory = null;
	
	private IBizComponentMetaDataRegistry registry = null;
	
	/**
	 * maps datasource id to jndi name
	 */
	protected Properties datasourceProperties = null;
	
	private Class sqlManagerClass;
	
	public SqlManagerFactory() {
		// Default class; setSqlManagerClassName replaces it.
		this.sqlManagerClass = PojoSqlManager.class;
	}
	
	public void setTxManagerFactory(TxManagerFactory tf){
		this.txFactory = tf;
	}
	
	public void setDsFactory(DsFactory df){
		this.dsFactory = df;
	}
	
	public void setBizComponentMetaDataRegistry(IBizComponentMetaDataRegistry r){
		this.registry = r;
	}
	
	public void setDatasourceProperties(Properties props){
		datasourceProperties = props;
	}
    
    /**
     * sets the SqlManager class, if not set, 
     * brariza.framework.integration.db.internal.PojoSqlManager will be used
     * @param className the full qualified class name
     */
    public void setSqlManagerClassName(String className){
    	try {
			// Resolved through this class's loader; the class must be visible there.
			sqlManagerClass = Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new FwkRuntimeException(
					new StringBuffer("Failed to initialize ")
					.append(getServiceId())
					.append(" finding SqlManager class : no class found with class name = '")
					.append(className)
					.append("'.")
					.toString()
					);
		}
    }
	
	/**
	 * Initiates repository
	 */
	public void init(){
		// Drops every cached bundle, so after refresh all managers are built again on demand.
		this.repository = new HashMap();
		
		//check that the SqlManager class has init(String, List)
		if(ReflectionUtils.findMethod(sqlManagerClass,"init", new Class[]{String.class, List.class}) == null)
			throw new FwkRuntimeException(
					new StringBuffer("Failed to initialize ")
					.append(getServiceId())
					.append(" checking SqlManager class : no method invoke(String, List) found ")
					.append("with class name = '")
					.append(sqlManagerClass.getName())
					.append("'.")
					.toString()
					);
		// Runs only after the SqlManager class has passed the init(String, List) check.
		super.init();
	}
	
	public void refresh()
	{
		this.init();
	}
	
	/**
	 * Creates a new base sql manager with the given componentId and replaces
	 * the component's bundle with it, so sql managers made before are dropped
	 * and made again on the next request.
	 * @param componentId
	 */
	public void reload(String componentId) {
		Map sqlManagerBundle = getBundle(componentId);
			// Built outside the lock, so a failing build throws before the old bundle is touched.
			AbsSqlManager sm = getNewBaseSqlManager(componentId);
			// Clear and put happen under the factory's lock, which the getters hold while they
			// check and fill a bundle, so the swap is done as one step for them.
			synchronized(this){
				sqlManagerBundle.clear();
				sqlManagerBundle.put(BASE_SQL_MANAGER,sm);
			}
	}
	
	public void destroy(){
		super.destroy();
	}
	
	/**
	 * Gets sql manager by the given component id and datasource id.
	 * User can get same instance of the manager with same set of component id and datasource id
	 * any number of times. If a sql manager with the comonent id and datasource id doesn't exist,
	 * it is cloned from the base sql manager with a new transaction manager, registered and returned.
	 * @param componentId component id of the sql xmls of the current jar
	 * @param datasourceId datasource id used in a transaction manager
	 * @return	ISqlManager with new dataSource and new transaction manager
	 */
	public synchronized ISqlManager getSqlManager(String componentId, String datasourceId){
		Map sqlManagerBundle = getBundle(componentId);
		if(log.isTraceEnabled())
			log.trace(new StringBuffer("with key '")
						.append(datasourceId)
						.append("' getting sqlManager bundle...")
						.toString());
		// Datasource managers are keyed by datasource id inside the component's bundle.
		AbsSqlManager sm = (AbsSqlManager)sqlManagerBundle.get(datasourceId);
		if(sm == null){
			if(log.isTraceEnabled())
				log.trace(new StringBuffer("no bundle exists with key '")
							.append(datasourceId)
							.append("', trying to get a new one.")
							.toString());
			//1. if base sql manager doesn't exist for the component id, making a new one and registering
			//2. with base sql manager, get new sql manager by datasource id
			if(log.isTraceEnabled())
				log.trace(new StringBuffer("initiating a new base sqlManager with componentId '")
							.append(componentId)
							.append("'")
							.toString());
			// Created on first use when the component has no base manager yet.
			AbsSqlManager bsm = (AbsSqlManager)getBaseSqlManager(componentId);
			if(log.isTraceEnabled())
				log.trace("getting datasource...");
			DataSource ds = getDataSource(datasourceId);
			if(log.isTraceEnabled())
				log.trace("getting transactionManager with datasource gotten...");
			// A null transaction manager stops here, before anything is cached.
			TransactionManager tm = txFactory.getTxManager(ds);
			if(tm == null)
				throw new DataException("SFKS4002",new String[]{datasourceId});
			if(log.isTraceEnabled())
				log.trace("making a new sqlManager with transactionManager gotten...");
			// Each datasource gets its own clone bound to its own transaction manager; the base
			// manager object itself is not changed.
			sm = bsm.getClone(tm);
			if(log.isTraceEnabled())
				log.trace("a new sqlManager is made");
			// Cached, so later calls with the same pair return this same instance.
			sqlManagerBundle.put(datasourceId,sm);
		}else
			if(log.isTraceEnabled())
				log.trace("got one sqlManager bundle.");
		return sm;
	}
	
	public DataSource getDataSource(String datasourceId){
		//datasourceId must be in the properties
		if(!datasourceProperties.containsKey(datasourceId)){
			throw new DataException("SKFS4001",new String[]{datasourceId});
		}
		//getting dataSource with jndiName
		String jndiName = (String)datasourceProperties.get(datasourceId);
		DataSource ds = dsFactory.getDataSource(jndiName);
		if(ds == null)
			throw new DataException("SKFS4002",new String[]{datasourceId});
		return ds;
	}
	
	protected synchronized Map getBundle(String componentId){
		// Created lazily in case a bundle is requested before init runs.
		if(repository == null){
			repository = new HashMap();
			if(log.isTraceEnabled())
				log.trace("Repository of sqlManagers' is initiated.");
		}else
			if(log.isTraceEnabled())
				log.trace("Repository of sqlManagers' =" + repository);
		if(log.isTraceEnabled())
			log.trace(new StringBuffer("Requested component id : ").append(componentId).toString());
		Map bundle = (Map)repository.get(componentId);
		if(log.isTraceEnabled())
			log.trace(new StringBuffer("With component id '")
						.append(componentId)
						.append("', got sqlManager bundle = ")
						.append(bundle)
						.append(" from repository.")
						.toString());
		// The empty bundle is registered at once, even if building a manager for it fails
		// afterwards.
		if(bundle == null){
			bundle = new HashMap();
			repository.put(componentId,bundle);
			if(log.isTraceEnabled())
				log.trace("Since bundle is null, initiated a new one.");
		}
		return bundle;
	}
	
	/**
	 * returns a base sql manager with the given componentId. The base sqlManager
	 * knows which xsql files that it should have.
	 * If a base sql manager with the componentId has been made before, it will
	 * return the one. Otherwise a new base sql manager is created by the componentId
	 * and put to repository map to be reused later.
	 * @param	componentId Id of component that the base sql managers belongs to.
	 * @return	ISqlManager with a set of xql files to be used again to make another sqlManagers. 
	 */
	public synchronized ISqlManager getBaseSqlManager(String componentId){
		Map sqlManagerBundle = getBundle(componentId);
		AbsSqlManager bm = (AbsSqlManager)sqlManagerBundle.get(BASE_SQL_MANAGER);
		if(bm == null)
			bm = getNewBaseSqlManager(componentId);
		// Runs in both branches; putting back an existing base manager leaves the bundle
		// unchanged.
		sqlManagerBundle.put(BASE_SQL_MANAGER,bm);
		return bm;
	}
	
	protected AbsSqlManager getNewBaseSqlManager(String componentId){
		//setting jarfile
		IComponentMetaData metaData = registry.getComponentMetaData(componentId);
		if(metaData == null)
			throw new DataException("SKFS1025", new String[]{componentId});
		// With ear.rootPath "/app" and jar name "comp.jar" this gives "/app/env/xsql/comp.jar".
		String jarFilePath = new StringBuffer(String.valueOf(BaseUtils.getConfiguration("ear.rootPath")))
				.append("/env/xsql/")
				.append(metaData.getJarFileName())
				.toString();
		//setting xsqlResouceList
		List resources = null;
		// With an empty name list, resources stays null and null is passed to init.
		if(metaData.getXsqlNameList().size() > 0){
			resources = new ArrayList();
			for(Iterator i = metaData.getXsqlNameList().iterator(); i.hasNext();){
				String xsqlResourcePath = new StringBuffer(String.valueOf(metaData.getXsqlResourceDirPath()))
						.append('/')
						.append(i.next())
						.toString();
				// With resource dir "sql" and name "a.xml" this checks
				// "/app/env/xsql/comp.jar/sql/a.xml"; only regular files are kept, others are
				// skipped with a warning.
				if(new File(
						new StringBuffer(jarFilePath)
							.append("/")
							.append(xsqlResourcePath)
							.toString()
						).isFile()){
					resources.add(xsqlResourcePath);
					if(log.isInfoEnabled())
						log.info(new StringBuffer("adding xsqlResourcePath=")
								.append(xsqlResourcePath).toString());
				}else{
					if(log.isInfoEnabled()){
						String msg = new StringBuffer("Not a file readable with resource path = ")
											.append(xsqlResourcePath)
											.append(" , skipping...")
											.toString();
						log.warn(msg);
					}
				}
			}
		}
		
		//creating sqlManager instance
		AbsSqlManager sm = null;
			// The class needs a no-argument constructor.
			sm = (AbsSqlManager)BeanUtils.instantiateClass(sqlManagerClass);
			// Set before init so init does not look the config file up itself.
			sm.setConfigFile(BaseUtils.getConfiguration("component.sql.sqlMapConfigFile"));
			if(log.isDebugEnabled())
				log.debug(new StringBuffer("initiating a new PojoSqlManager with component id '")
						.append(componentId)
						.append("'")
						.append((resources!=null)? new StringBuffer(" with resources ").append(resources.toString()).toString() : " ")
						.append("...")
						.toString()
					);
			
			//init the sqlManager
			Method method = ReflectionUtils.findMethod(sqlManagerClass,"init", new Class[]{String.class, List.class});
			// Called through reflection; init() has already checked that the method exists.
			ReflectionUtils.invokeMethod(method, sm, new Object[]{jarFilePath,resources});
		
		// Set after init, so the manager has no user thread manager while init runs.
		sm.setUserThreadManager(
				(IUserThreadManager)ComponentRegistry.lookup("nc.core.IUserThreadManager")
		);
		resources = null;
		return sm;
	}
}

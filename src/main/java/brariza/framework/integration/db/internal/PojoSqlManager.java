/*
 * Builds an iBatis sql map client from a sql map config resource and runs mapped statements
 * through it, returning the rows as record sets. init reads the config path, falling back to the
 * component.sql.sqlMapConfigFile setting when none is set. When the built client is an
 * NcSqlMapClientImpl and setTxManager was called first, init also hands that TransactionManager to
 * the client's delegate. startSession binds the request id to the client's local session and
 * starts a transaction, and endSession clears the id and ends it. getClone copies the manager with
 * a client bound to another transaction manager.
 */
package brariza.framework.integration.db.internal;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.type.TypeHandlerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.OnlineContextIncludedMap;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.ibatis.NcRowHandler;
import brariza.framework.integration.ibatis.NcSqlMapClientBuilder;
import brariza.framework.integration.ibatis.NcSqlMapClientImpl;
import brariza.framework.integration.ibatis.NcSqlMapExecutorDelegate;

import org.apache.commons.logging.Log;

/**
 * 
 * <p>Uses Pojo (Plain Old Java Object) and iBatis. 
 * 
 */
public class PojoSqlManager extends AbsSqlManager implements ISqlManager
{
	/**
	 * Only read during init or init(String, List), so it must be set before one of them runs to
	 * reach the delegate.
	 */
	protected TransactionManager txManager = null;
	
	protected List resources = null;
	
	private Log log = LogManager.getFwkLog();
	
	public PojoSqlManager() {
	}

	public ISqlManager getOtherManager(String mapperName)
	{
		return null;
	}
	
	/**
	 * Builds the client directly from the given config and does not touch configFile or txManager;
	 * getOtherMapper uses it.
	 */
	protected PojoSqlManager(String config){
		try {
			InputStream is = Resources.getResourceAsStream(config);
			sqlMap = NcSqlMapClientBuilder.buildSqlMapClient(is);
		} catch(IOException e) {
			// An IOException while loading the resource becomes a DataException that names the
			// config path.
			throw new DataException("SKFS4003",new String[]{config},e);
		}
    }
    
	/**
	 * Sets the TransactionManager handed to the sql map delegate on init.
	 */
	public void setTxManager(TransactionManager tm) {
		this.txManager = tm;
	}
	
	/**
     * INTERNAL METHOD
     * Builds the sql map from the configured sql map config file.
     * @throws	DataException	If IBatis initiation fails.
     */
    public void init()
    {
		try{
			// A configFile that is already set is kept. The setting is read only when none is set,
			// and the value is then kept for later calls such as refresh.
			if (this.configFile == null)
				this.configFile = BaseUtils.getConfiguration("component.sql.sqlMapConfigFile");
			InputStream is = Resources.getResourceAsStream(configFile);
			// The delegate gets the transaction manager only when the client is an
			// NcSqlMapClientImpl and txManager is non-null; otherwise the delegate is left
			// unchanged.
			sqlMap = NcSqlMapClientBuilder.buildSqlMapClient(is);
			
			//if sqlMap is NcSqlMapClientImpl, set TxManager
			if (sqlMap instanceof NcSqlMapClientImpl && txManager != null)
				((NcSqlMapExecutorDelegate)((SqlMapClientImpl)getSqlMap()).getDelegate()).setTxManager(txManager);
			
		}catch(Exception e){
			// Any failure, such as an unreadable resource or a builder error, is reported as one
			// DataException naming the config file.
			throw new DataException("SKFS4003",new String[]{configFile},e);
		}
    }
	
	/**
     * INTERNAL METHOD
     * Builds the sql map from the configured sql map config file and the given xsql resources of the jar.
     * @throws	DataException	If IBatis initiation fails.
     */
    public void init(String jarFilePath, List resources)
    {
		try{
			if (this.configFile == null)
				this.configFile = BaseUtils.getConfiguration("component.sql.sqlMapConfigFile");
			InputStream is = Resources.getResourceAsStream(configFile);
			// Unlike init(), this passes the jar path and the xsql resource list to the builder.
			// SqlManagerFactory calls this overload by reflection and passes a null list when the
			// component names no xsql files.
			sqlMap = NcSqlMapClientBuilder.buildSqlMapClient(is, jarFilePath, resources);
			//if sqlMap is NcSqlMapClientImpl, set TxManager
			if (sqlMap instanceof NcSqlMapClientImpl && txManager != null){
				if (log.isDebugEnabled()) log.debug("setting txManager to PojoSqlManager");
				((NcSqlMapExecutorDelegate)((SqlMapClientImpl)getSqlMap()).getDelegate()).setTxManager(txManager);
			}					
		}catch(Exception e){
			// The error names the resource list rather than the config file; a null list gives a
			// null argument.
			throw new DataException("SKFS4023",new String[]{(resources == null)? null : resources.toString()},e);
		}
    }

	/**
	 * @param oc
	 */
	public void startSession(IOnlineContext oc) {
		// -1 stands for no isolation level, so the client's plain startTransaction is used.
		startSession(oc,-1);
	}

	/**
	 * @param oc
	 */
	public void startSession(IOnlineContext oc, int isolationLevel) {
		// The online context must carry a transaction, whose request id is bound to the client
		// session before the transaction starts.
		String requestId = oc.getTransaction().getRequestId();
		SqlMapClient client = getSqlMap();
		if (client != null && client instanceof NcSqlMapClientImpl)
			((NcSqlMapClientImpl)client).putRequestIdToLocalSqlMapSession(requestId);
		try {
			// Any negative level, such as the -1 from startSession(oc), takes the no-argument
			// path; 0 or more is passed on as the isolation level.
			if(isolationLevel>-1){
				client.startTransaction(isolationLevel);
			}else{
				client.startTransaction();
			}
		} catch(SQLException e) {
			throw new DataException("SKFS4004",e);
		}
	}

	/**
	 * Undoes startSession in reverse order: the request id is cleared first, then the transaction
	 * is ended.
	 */
	public void endSession() {
		try {
			SqlMapClient client = getSqlMap();
			if (client != null && client instanceof NcSqlMapClientImpl)
				((NcSqlMapClientImpl)client).resetRequestIdOfLocalSqlMapSession();
			getSqlMap().endTransaction();
		} catch(SQLException e) {
			throw new DataException("SKFS4005",e);
		}
	}
	
	public IRecordSet queryForRecordSet(String mapStmtName,
		Object queryParam, IOnlineContext onlineContext) {
		// setOnlineContext folds the context into the parameter, so the two-argument overload
		// receives a single object.
		return queryForRecordSet(mapStmtName, setOnlineContext(queryParam, onlineContext));
	}
	
	public IRecordSet queryForRecordSet(String mapStmtName,
		Object queryParam) {
		
		// The online context is logged only when the parameter is an OnlineContextIncludedMap,
		// since only that type exposes it.
		if (log.isDebugEnabled() && queryParam instanceof OnlineContextIncludedMap)
			log.debug(new StringBuffer("PojoSqlManager.queryForRecordSet is called with param == ")
					.append(queryParam)
					.append(" and onlineContext == ")
					.append(((OnlineContextIncludedMap) queryParam).getOnlineContext()).toString());
		try {
			 long startDatetime = startSqlLog();
			
			 // Rows are passed one by one to an NcRowHandler, which yields the record set
			 // afterwards, instead of collecting a list first.
			 NcRowHandler handler = new NcRowHandler();
			 getSqlMap().queryWithRowHandler(mapStmtName, queryParam, handler);
			 IRecordSet rset = handler.getRecordSet();
			 // Reached only on success; a failed query skips the timing log.
			 endSqlLog(startDatetime, mapStmtName, queryParam);
			 return rset;
		}catch(SQLException e) {
			throw new DataException("SKFS4006",new String[]{mapStmtName},e);
		}
	}
	
	/**
	 * Maps a value to a java.sql.Types code. Any Number, for example 5 or a BigDecimal, gives
	 * NUMERIC, and a String gives VARCHAR. Anything else, including null, gives OTHER.
	 */
	protected int getType(Object obj) {
		if(obj instanceof Number)
			return Types.NUMERIC;
		else if(obj instanceof String)
			return Types.VARCHAR;
		else
			return Types.OTHER;
	}
	
    public ISqlManager getOtherMapper(String sqlMapConfig) {
        // The new manager comes from the config constructor, so it has no transaction manager and
        // no jar xsql resources.
        return new PojoSqlManager(sqlMapConfig);
    }
	
	public void refresh() {
		// Rebuilds through init(), which loads only the config file and not the resources given to
		// init(String, List).
		this.init();
	}
	
	public TypeHandlerFactory getTypeHandlerFactory(){
		// The TypeHandlerFactory is reachable only through a SqlMapClientImpl's delegate; other
		// clients raise UnsupportedOperationException.
		if(sqlMap instanceof SqlMapClientImpl)
			return ((SqlMapClientImpl)getSqlMap()).getDelegate().getTypeHandlerFactory();
		else
			throw new UnsupportedOperationException();
	}
    
    public AbsSqlManager getClone(TransactionManager tm){
    	try {
    		AbsSqlManager cloned = (AbsSqlManager)super.clone();
    		// The copy gets its own client from getClone(tm), bound to the given transaction
    		// manager. The cast requires the client to be an NcSqlMapClientImpl.
    		cloned.sqlMap = ((NcSqlMapClientImpl)cloned.sqlMap).getClone(tm);
    		return cloned;
		} catch(CloneNotSupportedException e) {
			throw new DataException("SKFS4007",e);
		}
    }
}

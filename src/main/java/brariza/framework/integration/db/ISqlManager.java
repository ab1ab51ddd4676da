/*
 * Declares a set of SQL access operations keyed by statement name: object, list, record-set and
 * map queries, row-handler queries, insert, update and delete. It also covers session, commit and
 * batch control, stored-procedure calls and access to the underlying DataSource. Most query and
 * update methods come in pairs, one of which also takes an IOnlineContext. The interface fixes
 * only signatures and leaves execution to implementations.
 */
package brariza.framework.integration.db;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.integration.ibatis.IRowHandler;

/**
 * Cloneable declares no methods, and Object.clone is protected, so clone() cannot be called
 * through an ISqlManager reference unless an implementing class declares a public one.
 */
public interface ISqlManager extends Cloneable {

	public static final String REQUEST_ID_KEY = "nc_request_id";
	
	public Object queryForObject(String statementName, Object parameterObject);

	public Object queryForObject(String statementName, Object parameterObject, IOnlineContext context);
	
	public Object queryForObject(String statementName, Object parameterObject, Object resultObject);
	
	public Object queryForObject(String statementName, Object parameterObject, IOnlineContext context, Object resultObject);
	
	/**
	 * This is the only query form without a parameter object.
	 */
	public List queryForList(String statementName);
	
	public List queryForList(String statementName, Object parameterObject);
	
	public List queryForList(String statementName, Object parameterObject, IOnlineContext context);
	
	public IRecordSet queryForRecordSet(String statementName, Object parameterObject);

	public IRecordSet queryForRecordSet(String statementName, Object parameterObject, IOnlineContext context);
	
	public Map queryForMap(String statementName, Object parameterObject, String keyProperty);
	
	public Map queryForMap(String statementName, Object parameterObject, IOnlineContext context, String keyProperty);
	
	public Map queryForMap(String statementName, Object parameterObject, String keyProperty, String valueProperty);

	public Map queryForMap(String statementName, Object parameterObject, IOnlineContext context, String keyProperty, String valueProperty);

	public List queryForListWithRowHandler(String statementName, Object parameterObject, IRowHandler rowHandler);
	
	public List queryForListWithRowHandler(String statementName, Object parameterObject, IOnlineContext context, IRowHandler rowHandler);
	
	public Object queryForObjectWithRowHandler(String statementName, Object parameterObject, IRowHandler rowHandler);
	
	public Object queryForObjectWithRowHandler(String statementName, Object parameterObject, IOnlineContext context, IRowHandler rowHandler);
	
	/**
	 * Unlike the other row-handler methods, this one returns nothing and has no IOnlineContext
	 * overload.
	 */
	public void queryWithRowHandler(String statementName, Object parameterObject, IRowHandler rowHandler);
	
	public DataSource getDataSource();
	
	public void insert(String statementName, Object parameterObject);

	public void insert(String statementName, Object parameterObject, IOnlineContext context);

	/**
	 * delete and update return an int, while insert returns nothing.
	 */
	public int delete(String statementName, Object parameterObject);

	public int delete(String statementName, Object parameterObject, IOnlineContext context);

	public int update(String statementName, Object parameterObject);

	public int update(String statementName, Object parameterObject, IOnlineContext context);
	
	public void startSession();
	
	public void startSession(int trlevel);
	
	public void commit();

	public void endSession();

	public void beginBatch();

	public void endBatch();
	
	/**
	 * Parameters come as a Map rather than the plain Object that the query methods take.
	 */
	public Object executeProcedure(String statementName, Map parameters);
	
	
	/**
	 * This returns a String built from a procedure name and a parameter object instead of running
	 * a statement.
	 */
	public String getPreparedString(String procedureName, Object parameterObject);
}

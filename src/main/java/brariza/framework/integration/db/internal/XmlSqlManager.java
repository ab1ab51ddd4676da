/*
 * Builds an iBatis sql map client from configFile and runs mapped statements, turning each
 * returned row map into a record of strings in a record set. queryForRecordSet takes header names
 * and types from the first row. The query is wrapped in startSqlLog and endSqlLog, which do
 * nothing when logEnabled is false. init also passes logEnabled to the client builder, so
 * setLogEnabled must be called before init to affect the client.
 */
package brariza.framework.integration.db.internal;

import com.ibatis.common.resources.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.util.StringUtils;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.ibatis.NcSqlMapClientBuilder;

/**
 * SqlManager built from a sql map config xml, mapping query results
 * into record sets automatically. Sql logging can be switched off.
 */
public class XmlSqlManager extends AbsSqlManager implements ISqlManager{

	/**
	 * On by default, so queries are logged unless setLogEnabled(false) is called.
	 */
	protected boolean logEnabled = true;
	
    public XmlSqlManager() {
    }
    
    public ISqlManager getOtherMapper(String asSqlMapConfig) {
    	return null;
    }
    
    public ISqlManager getOtherManager(String asDatasource) {
    	return null;
    }
    
    /**
     * Builds the client from the given config without passing the logEnabled flag, unlike init.
     */
    protected XmlSqlManager(String config)
    {
    	try
    	{
    		InputStream is = Resources.getResourceAsStream(config);
    		sqlMap = NcSqlMapClientBuilder.buildSqlMapClient(is);
    	}
    	catch(IOException e)
    	{
    		throw new DataException("SKFS4003", new String[]{config}, e);
    	}
    }
    
    /**
     * Runs the statement and converts the list of row maps into a record set.
     * Headers are taken from the first row.
     */
    public IRecordSet queryForRecordSet(String mapStmtName, Object obj)
    {
    	try{
			long startDatetime = startSqlLog();
			
    		// An empty result list gives a record set with no headers and no records.
    		List list = getSqlMap().queryForList(mapStmtName, obj);
    		
    		IRecordSet rs = new RecordSet(null);
    		
    		// Headers come from the first row only, in its key iteration order. For example, a
    		// first row {ID=5, NAME="x"} gives ID as NUMERIC and NAME as VARCHAR, and a null value
    		// gives OTHER.
    		boolean isFirst = true;
    		Iterator all = list.iterator();
    		while(all.hasNext())
    		{
    			Map each = (Map)all.next();
    			IRecord record = new Record(each.size());
    			Iterator keys = each.keySet().iterator();
    			while(keys.hasNext())
    			{
    				String key = (String)keys.next();
    				Object value = each.get(key);
    				if(isFirst) rs.addHeader(new RecordHeader(key, null, getType(value)));
    				// Values are stored as strings, while the header keeps the type of the
    				// original first-row value.
    				record.add(StringUtils.transferToString(value));
    			}
    			rs.addRecord(record);
    			record.addRecordSet(rs);
    			isFirst = false;
    		}
			
			// Reached only when conversion succeeds; a failed query is not timed.
			endSqlLog(startDatetime, mapStmtName, obj);
    		
    		return rs;
    	}catch(SQLException e) {
			 throw new DataException("SKFS4018", e);
		}catch(Exception e) {
			 // Unlike SQLExceptions, any other exception is first passed to checkTimeout before
			 // being wrapped as SKFS4018.
			 checkTimeout(e);
			 throw new DataException("SKFS4018", e);
		 }
    } 
    
    /**
     * @param onlineContext	passed along with the query parameter
     */
	public IRecordSet queryForRecordSet(String mapStmtName,
		Object queryParam, IOnlineContext onlineContext) {
		return queryForRecordSet(mapStmtName, setOnlineContext(queryParam, onlineContext));
	}
	
    public void setLogEnabled(boolean enabled){
    	this.logEnabled = enabled;
    }
    
    protected long startSqlLog(){
    	// With logging off, 0 is returned as the start time, and endSqlLog ignores it.
    	if(logEnabled)
    		return super.startSqlLog();
    	else
    		return 0;
    }
    
    protected void endSqlLog(long startDatetime, String mapStmtName, Object queryParam){
    	if(logEnabled)
    		super.endSqlLog(startDatetime, mapStmtName, queryParam);
    }
    
	/**
     * INTERNAL METHOD
     * Builds the sql map from configFile.
     */
	public void init(){
		try{
			InputStream is = Resources.getResourceAsStream(configFile);
    		// Unlike the config constructor, logEnabled is handed to the builder here.
    		sqlMap = NcSqlMapClientBuilder.buildSqlMapClient(is, logEnabled);
    	}catch(Exception e){
    		throw new DataException("SKFS4003",new String[]{configFile},e);
    	}
	}
}

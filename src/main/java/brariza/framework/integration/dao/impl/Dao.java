/*
 * Implements the DAO contract on plain JDBC. Connections come from a data source resolved through
 * the component registry's SQL manager factory. Statements are prepared either from raw SQL or
 * from SQL text that the manager builds for an id and a parameter object. Parameters and results
 * are then moved between Java values and JDBC. Callers own every resource they obtain and release
 * it through the close methods, while each step writes a label of its work into errorCtx.
 */
package brariza.framework.integration.dao.impl;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.integration.dao.IDao;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.ISqlManagerFactory;
import brariza.framework.integration.db.internal.PojoSqlManager;

	/**
	 * 
	 * DB와의 Connection을 관리하고 SQL 실행을 위한 PrepardStatement, ResultSet 관리 및
	 * 공통 유틸리티를 제공하는 클래스이다.
	 *
	 */
	
	public class Dao implements IDao{
	    
	    /**
	     * Shared by every call on this instance and overwritten by each step below, so it only
	     * names the latest step started on this object.
	     */
	    protected String errorCtx = null; // 현재 수행 중인 작업을 나타내는 변수 
	    protected String requestId = null; // 요청 아이디 
	    
	    /**
	     * Reads the request id from the context's transaction first, so oc and its transaction
	     * must be non-null, then delegates to the id-only lookup.
	     */
	    public Connection getConnection(IOnlineContext oc, String datasourceId) throws SQLException 
	    {
	        
	        requestId = oc.getTransaction().getRequestId();
	        errorCtx = "getting Connection";
	        
	        return getConnection(datasourceId);
	    }
	    
	    /*
	    * 데이터소스 아이디에 해당하는 DB Connection을 얻어서 리턴한다.
	    */
	    protected Connection getConnection(String dataSourceId) throws SQLException
	    {
	        
	        // The factory is looked up by its registry key on every call, so the registry must
	        // already be initialised; the data source id selects which source hands out the
	        // connection.
	        ISqlManagerFactory factory = (ISqlManagerFactory)ComponentRegistry.lookup("nc.db.ISqlManagerFactory");
	        DataSource dataSource = factory.getDataSource(dataSourceId);
	        return dataSource.getConnection();
	        
	    }
	    
	    
	    public PreparedStatement getPreparedStatement(Connection con, String sql) throws SQLException 
	    {
	        return con.prepareStatement(sql);
	        
	    }
	    
	    public PreparedStatement getPreparedStatement(Connection con, String componentId, String sqlId)
	            throws SQLException 
	    {
	        // Delegates with a null parameter object, so the SQL manager builds the text without
	        // any bound values.
	        return getPreparedStatement(con, componentId, sqlId, null);
	    }
	    
	    public PreparedStatement getPreparedStatement(Connection con, String componentId, String sqlId, Object queryParam)
	            throws SQLException 
	    {
	        
	        ISqlManagerFactory factory = (ISqlManagerFactory)ComponentRegistry.lookup("nc.db.ISqlManagerFactory");
	        ISqlManager sqlManager = factory.getBaseSqlManager(componentId); 

	        String sql = null;
	        
	        // Only a PojoSqlManager produces the text; a missing manager or any other kind raises
	        // BaseRuntimeException with the sql id as its {0} argument, before any statement is
	        // prepared.
	        if(sqlManager!=null  
	                && sqlManager instanceof PojoSqlManager) 
	        {
	        
	            errorCtx = "getting MappedStatement from SqlManager";
	            sql = sqlManager.getPreparedString(sqlId, queryParam);
	
	        }
	        else 
	        {
	            throw new BaseRuntimeException("there are no sql statement with such an sql id {0}", new String[] {sqlId});
	        }
	        
	        return con.prepareStatement(sql);
	        
	    }

	    public void setParams(PreparedStatement pstmt,  Object[] params)
	            throws SQLException 
	    {
	
	        if(params != null) 
	        {

	            errorCtx = "setting parameters to PreparedStatement";
	            // JDBC positions start at 1, so element i binds to position i+1; for {"A", 5}, "A"
	            // goes to position 1 as a string and 5 to position 2 as an int. A null array binds
	            // nothing.
	            for(int i=0; i < params.length; i++) 
	            {
	                setParam(pstmt, i+1, params[i]);
	            }
	        }
	        
	    }
	    
	    public void setParams(PreparedStatement pstmt, String [] params, int[] types)
	            throws SQLException
	    {
	        
	        // Binding happens only when both arrays have the same length; otherwise nothing is
	        // bound and no error is raised. types must be non-null whenever params is.
	        if(params != null && params.length == types.length )
	        {
	            errorCtx = "setting parameters (with type) to PreparedStatement";
	            for(int i=0; i < params.length; i++) 
	            {
	                setParam(pstmt, i+1, params[i], types[i]);
	            }      
	        }
	        
	    }
	    
	    public Map getMap(ResultSet rset) throws SQLException
	    {
	        
	        // Calling next moves the cursor, so only the first row is read and the caller must not
	        // have advanced it already; a null or empty result gives null. Values are kept as
	        // strings keyed by column name, and a repeated name keeps the later column.
	        if(rset != null && rset.next()) 
	        {
	            errorCtx = "getting Map from ResultSet";
	            
	            ResultSetMetaData mdata = rset.getMetaData();
	                        
	            Map map = new HashMap();
	            for(int i=1; i<=mdata.getColumnCount(); i++) 
	            {
	                String columnName = mdata.getColumnName(i);
	                
	                map.put(columnName, rset.getString(i));
	            }
	            
	            return map;
	        }
	        
	        return null;
	        
	    }
	    
	    public IRecordSet getRecordSet(ResultSet rset) throws SQLException
	    {

	        if (rset == null) 
	        {
	            return null;
	        }
	        
	        errorCtx = "getting IRecordSet from ResultSet";
	        // An empty result still returns this set, with no headers and no records.
	        IRecordSet recordSet = new RecordSet(null); 
	        
	        while(rset.next()) 
	        {
	            IRecord record = new Record();
	            ResultSetMetaData mdata = rset.getMetaData();
	            // Headers are built once, from the metadata at the first row, each carrying the
	            // column name and its java.sql.Types code.
	            if(rset.isFirst()) 
	            {
	                for(int i=1; i<=mdata.getColumnCount(); i++) 
	                {
	                    String columnName = mdata.getColumnName(i);
	                    int columnType = mdata.getColumnType(i);
	                    recordSet.addHeader(new RecordHeader(columnName, null, columnType));
	                    
	                }
	            }
	                
	            for(int i=1; i<=mdata.getColumnCount(); i++) 
	            {
	                // One Record per row, its values in column order.
	                setDataToRecord(record, i, rset);
	            }
	            recordSet.addRecord(record);
	                
	        }
	        
	        return recordSet;
	        
	    }
	    
	    public void close(Connection con) 
	    {
	        
	        try 
	        {
	            if(con != null) 
	            {
	                con.close();
	            }
	        }
	        catch(SQLException ignore) 
	        { 
	            // ignored exception
	        }
	        
	    }
	    
	    public void close(PreparedStatement pstmt) 
	    {
	        try
	        {
	            if(pstmt != null) 
	            {
	                pstmt.close();
	            }
	        }
	        catch(SQLException ignore)
	        { 
	            // ignored exception
	        }
	        
	    }
	    
	    public void close(ResultSet rset)
	    {
	        try
	        {
	            if(rset != null) 
	            {
	                rset.close();
	            }
	        }
	        catch(SQLException ignore)
	        { 
	            // don't do anything. 
	        }
	        
	    }
	    
	    /**
	     * Closes in reverse order of creation; each close ignores null and swallows its own
	     * SQLException, so a failure on one still lets the others run.
	     */
	    public void close(Connection con, PreparedStatement pstmt, ResultSet rset) 
	    {
	        close(rset);
	        close(pstmt);
	        close(con);
	        
	    }
	    
	    /*
	     * result set의 내용을 IRecord에 추가한다.
	     */
	    protected void setDataToRecord(IRecord record, int columnNo, ResultSet resultSet)
	            throws SQLException
	    {
	        
	        errorCtx = "adding columnName information to Record";
	        // Every value is read as a string whatever its column type; the SQL type survives only
	        // in the record set's header.
	        record.add(resultSet.getString(columnNo));
	        
	    }
	    
	    /*
	     * PreparedStatement에 param 객체를 지정한다.
	     * instanceof Operator와 객체 타입에 따른 메서드를 호출해서 PreparedStatement에 param을 세팅한다.
	     * default: pstm.setObject()
	     */
	    protected void setParam(PreparedStatement pstmt, int position, Object param)
	            throws SQLException
	    {      

	        errorCtx = "setting parameter to PreparedStatement";
	    
	        // Dispatch follows the runtime type in this order; null matches no instanceof test and
	        // goes to setObject, as do java.util.Date and any unlisted type, since Date here is
	        // java.sql.Date.
	        if(param instanceof String) 
	        {
	            pstmt.setString(position, (String)param);
	        }
	        else if(param instanceof Integer) 
	        {
	            pstmt.setInt(position, ((Integer) param).intValue());
	        }  
	        else if(param instanceof Boolean) 
	        {
	            pstmt.setBoolean(position, ((Boolean) param).booleanValue());
	        }   
	        else if(param instanceof Double) 
	        {
	            pstmt.setDouble(position, ((Double) param).doubleValue());
	        }
	        else if(param instanceof Long) 
	        {
	            pstmt.setLong(position, ((Long) param).longValue());
	        }
	        else if(param instanceof Float) 
	        {
	            pstmt.setFloat(position, ((Float) param).floatValue());
	        }
	        else if(param instanceof Date) 
	        {
	            pstmt.setDate(position, (Date) param);
	        }
	        else if(param instanceof BigDecimal) 
	        {
	            pstmt.setBigDecimal(position, (BigDecimal) param);
	        }
	        else 
	        {
	            pstmt.setObject(position, param);
	        }
	    }
	    
	    /*
	    * PreparedStatement에 param을 SQL type에 따라 세팅한다.
	    * BigDecimal, Long, Double, Date, String, Boolean
	    */
	    protected void setParam(PreparedStatement pstmt, int position, String param, int type)
	            throws SQLException
	    {
	    
	        errorCtx = "setting parameter (with type) to PreparedStatement";
	    
	        switch(type) 
	        {
	        
	        case java.sql.Types.NUMERIC :
	            // Parsed through a double first, so "12.50" is bound as BigDecimal 12.5.
	            pstmt.setBigDecimal(position, BigDecimal.valueOf(Double.parseDouble(param)));
	            break;
	        
	        case java.sql.Types.BIGINT :
	            pstmt.setBigDecimal(position, BigDecimal.valueOf(Long.parseLong(param)));
	            break;
	          
	        case java.sql.Types.INTEGER :
	            // INTEGER is bound with setLong from a long parse, so "42" binds as 42L.
	            pstmt.setLong(position, Long.parseLong(param));
	            break;
	            
	        case java.sql.Types.FLOAT :
	        case java.sql.Types.DOUBLE :
	            pstmt.setDouble(position, Double.parseDouble(param));
	            break;
	        
	        case java.sql.Types.DATE :
	            // Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
	            // IllegalArgumentException otherwise.
	            pstmt.setDate(position, Date.valueOf(param)); // -- java.sql.Date
	            break;
	        
	        case java.sql.Types.BOOLEAN :
	            // Boolean.valueOf yields true only for "true" in any letter case; any other text,
	            // including null, binds false.
	            pstmt.setBoolean(position, (Boolean.valueOf(param)).booleanValue());
	            break;
	        
	        case java.sql.Types.VARCHAR:
	        // VARCHAR and every type code not listed above bind the raw string, whereas malformed
	        // text in the numeric cases throws NumberFormatException.
	        default :
	            pstmt.setString(position, param);
	        
	        }

	    }
	    
	    
	    
	    
	   
	    
	}

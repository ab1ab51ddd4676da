/*
 * Wraps an iBatis SqlMapClient, set up by a subclass in init, behind the ISqlManager calls,
 * turning each SQLException into a framework exception with its own message code. Most data calls
 * follow one path: startSqlLog takes a start time, the SqlMapClient runs the mapped statement, and
 * endSqlLog reports the elapsed time and, when configuration allows, writes the SQL text to the
 * transaction SQL log. Each overload that takes an IOnlineContext first attaches the context to
 * the parameter through setOnlineContext, so endSqlLog can read request, component and method ids
 * from it. Session calls (startSession, beginBatch, endBatch, commit, endSession) pass straight to
 * the SqlMapClient and must follow the order iBatis transactions require.
 */
package brariza.framework.integration.db.internal;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.RequestScope;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IOnlineContextIncluded;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.OnlineContextIncludedMap;
import brariza.framework.core.exception.DataException;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ITxSqlLog;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.monitor.internal.PLogger;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.util.AppUtils;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;
import brariza.framework.core.util.StringUtils;
import brariza.framework.integration.db.DuplicationException;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.TransactionTimeoutException;
import brariza.framework.integration.ibatis.IRowHandler;
import brariza.framework.integration.ibatis.NcSqlMapClientImpl;

import org.apache.commons.logging.Log;

public abstract class AbsSqlManager implements ISqlManager {
    private final static String IS_SYSTEM_SQL_LOGGED = "log.sql.system"; //$NON-NLS-1$
    private final static String SQL_PK_ERROR_CODE = "sql.pkErrorCode"; //$NON-NLS-1$
    private final static String SQL_LOGGING_ALL = "log.sql.loggingall"; //$NON-NLS-1$

    // Fields
    protected static int defaultListSize = -1;

    /**
     * Vendor error codes shared by all instances because the fields are static; -1 means not yet
     * read, so the first failing insert or delete loads them through getPkParam or getFkParam.
     */
    protected static int pkErrorCode = -1;
    protected static int fkErrorCode = -1;

    // 사용하는 iBatis 인스턴스
    protected SqlMapClient sqlMap = null;

    /**
     * Taken once per instance at construction; endSqlLog writes through it only after its enabling
     * checks pass.
     */
    protected ITxSqlLog txLog = AuditManager.getTxSqlLog();

    /**
     * When null, startSqlLog returns -1 and endSqlLog finds no SQL text, so only the PLogger
     * timing is recorded.
     */
    protected IUserThreadManager utm = null;

	protected String configFile;
     
	private Log log = LogManager.getFwkLog(); 
	
    /**
     * <pre>
     * UserThread 설정.
     * </pre>
     * 
     * @param utm
     */
    public void setUserThreadManager(IUserThreadManager utm) {
        this.utm = utm;
    }

    protected int getPkParam() {
    	// Reads the vendor error code that marks a primary-key violation, which insert compares
    	// with SQLException.getErrorCode(); a missing value or one that is not a decimal integer,
    	// such as "abc", raises DataException SKFS4008 naming the key.
    	String code = BaseUtils.getConfiguration(SQL_PK_ERROR_CODE);
    	if(code == null) {
    		log.info("No Configuration value '" + SQL_PK_ERROR_CODE + 
    				 "' is set. it is needed for identifying DuplicationException.");
    		throw new DataException("SKFS4008", new String[]{SQL_PK_ERROR_CODE});//$NON-NLS-1$
    	}
    	int codeValue = -1;
    	try {
			codeValue = Integer.parseInt(code);
		} catch (NumberFormatException nfe) {
			log.info("configuration value " + SQL_PK_ERROR_CODE + 
					 " is invalid");
			throw new DataException("SKFS4008",
					new String[] { SQL_PK_ERROR_CODE });// $NON-NLS-1$
		}
        return codeValue;
    }
    
    protected int getFkParam() {
    	// The base version returns -1, which leaves fkErrorCode at -1, so delete calls this again
    	// on each SQLException; subclasses can override it to supply a real code.
    	return -1;
    }
    
    protected int getListSize() {
        return 10;
    }

    /**
     * <pre>
     * 지정한 이름의 Sql Manager 객체를 가져옴.
     * </pre>
     * 
     * @param mapperName
     * @return ISqlManager
     */
    public abstract ISqlManager getOtherManager(String mapperName);

    /**
     * <pre>
     * iBatis 설정파일의 이름 설정.
     * </pre>
     * 
     * @param configFile 설정파일 이름.
     */
    public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	/**
     * <pre>
     * 설정된 SqlMap 인스턴스를 가져옴.
     * </pre>
     * 
     * @return SqlMap 인스턴스.
     */
    protected SqlMapClient getSqlMap() {
        return this.sqlMap;
    }

    /**
     * <pre>
     * SqlMapper 초기화.
     * </pre>
     */
    public abstract void init();

    ///////////////////////////////////////////////////////////////////////////
    // SqlMapExecutor Implement part.
    ///////////////////////////////////////////////////////////////////////////

    public DataSource getDataSource() {
        return getSqlMap().getDataSource();
    }

    public Connection getCurrentLocalConnection() {
        try {
            // Returns the connection iBatis holds for the current session; a SQLException becomes
            // DataException SKFS4009.
            return getSqlMap().getCurrentConnection();
        } catch (SQLException e) {
            throw new DataException("SKFS4009", e);
        }
    }

    public void loadLocalConnection(Connection con) {
        try {
            // Hands iBatis a caller-owned connection for the current session instead of one from
            // the data source.
            getSqlMap().setUserConnection(con);
        } catch (SQLException e) {
            throw new DataException("SKFS4009", e);
        }
    }

    public void startSession() {
        try {
            getSqlMap().startTransaction();
        } catch (SQLException e) {
            throw new DataException("SKFS4010", e);
        }
    }
    
    public void startSession(IOnlineContext oc) {
    	// The context is ignored; the session starts exactly as the no-argument form does.
    	startSession();
    }

    public void startSession(int isolation) {
        try {
            // The int is passed to iBatis as the JDBC isolation level, such as
            // Connection.TRANSACTION_READ_COMMITTED.
            getSqlMap().startTransaction(isolation);
        } catch (SQLException e) {
            throw new DataException("SKFS4010", e);
        }
    }
    
    public void startSession(IOnlineContext oc, int isolation) {
    	startSession(isolation);
    }    

    public void beginBatch() {
        try {
            // Statements issued after this are queued until endBatch calls executeBatch.
            getSqlMap().startBatch();
        } catch (SQLException e) {
            throw new DataException("SKFS4011", e);
        }
    }

    public void endBatch() {
        try {
            // Sends the statements queued since beginBatch; a SQLException becomes SKFS4012.
            getSqlMap().executeBatch();
        } catch (SQLException e) {
            throw new DataException("SKFS4012", e);
        }
    }

    public void commit() {
        try {
            getSqlMap().commitTransaction();
        } catch (SQLException e) {
            throw new DataException("SKFS4013", e);
        }
    }

    public void endSession() {
        try {
            // Ends the iBatis transaction; when commit was not called first, iBatis rolls the work
            // back.
            getSqlMap().endTransaction();
        } catch (SQLException e) {
            throw new DataException("SKFS4014", e);
        }
    }

    public void insert(String mapStmtName, Object obj) {
        try {
            // The start time is taken before the call and endSqlLog runs only after the statement
            // succeeds, so failed statements are neither timed nor logged.
            long startDatetime = startSqlLog();
            getSqlMap().insert(mapStmtName, obj);
            endSqlLog(startDatetime, mapStmtName, obj);
        } catch (SQLException e) {
            // The PK code is loaded lazily on the first SQLException, and if getPkParam throws,
            // its DataException replaces the SQL error. Example: with sql.pkErrorCode set to 1, a
            // SQLException whose getErrorCode() is 1 becomes DuplicationException, and any other
            // code becomes SKFS4015.
            if(pkErrorCode == -1)
            	pkErrorCode = getPkParam();
            if(e.getErrorCode() == pkErrorCode) {
            	throw new DuplicationException(e);
            } else {
            	throw new DataException("SKFS4015", e);//$NON-NLS-1$
            }
        } catch (Exception e){
        	// Non-SQL failures, including runtime errors from iBatis or the logging helpers, are
        	// first checked for an expired transaction; checkTimeout throws
        	// TransactionTimeoutException in that case, otherwise the error is wrapped as
        	// SKFS4015.
        	checkTimeout(e);
        	throw new DataException("SKFS4015", e);//$NON-NLS-1$
        }
    }

    public void insert(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext) {

        // The parameter passed on may be a new OnlineContextIncludedMap rather than queryParam
        // itself; see setOnlineContext.
        insert(mapStmtName, setOnlineContext(queryParam, onlineContext));
    }

    public int update(String mapStmtName, Object obj) {
        try {
            long startDatetime = startSqlLog();
            // Returns the row count iBatis reports for the mapped update.
            int result = getSqlMap().update(mapStmtName, obj);
            endSqlLog(startDatetime, mapStmtName, obj);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4016", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4016", e);
		}
    }

    public int update(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext) {

        return update(mapStmtName, setOnlineContext(queryParam, onlineContext));
    }

    public int delete(String mapStmtName, Object obj) {
        try {
            long startDatetime = startSqlLog();
            int result = getSqlMap().delete(mapStmtName, obj);
            endSqlLog(startDatetime, mapStmtName, obj);
            return result;
        } catch (SQLException e) {
            if(fkErrorCode == -1)
            	fkErrorCode = getFkParam();
            // Mirrors insert: a SQLException whose vendor code equals fkErrorCode becomes
            // FwkRuntimeException SKCC_1041, any other becomes SKFS4017.
            if(e.getErrorCode() == fkErrorCode) {
            	throw new FwkRuntimeException("SKCC_1041", e);
            } else {
            	throw new DataException("SKFS4017", e);
            }
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4017", e);
		}
    }

    public int delete(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext) {

        return delete(mapStmtName, setOnlineContext(queryParam, onlineContext));
    }

    public Object queryForObject(String mapStmtName, Object id) {
        Object result;
        try {
            long startDatetime = startSqlLog();
            // Returns the single object iBatis maps, or null for no row; iBatis itself fails when
            // the statement yields more than one row.
            result = getSqlMap().queryForObject(mapStmtName, id);
            endSqlLog(startDatetime, mapStmtName, id);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4018", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

    public Object queryForObject(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext) {

        return queryForObject(mapStmtName, setOnlineContext(queryParam,
                onlineContext));
    }

    public Object queryForObject(String mapStmtName, Object id, Object item) {
        Object result;
        try {
            long startDatetime = startSqlLog();
            // iBatis fills the caller-supplied item as the result object instead of creating a new
            // one.
            result = getSqlMap().queryForObject(mapStmtName, id, item);
            endSqlLog(startDatetime, mapStmtName, id);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4018", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

    public Object queryForObject(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext, Object item) {

        return queryForObject(mapStmtName,
                setOnlineContext(queryParam, onlineContext), item);
    }

    public List queryForList(String mapStmtName) {
        // Runs the statement with a null parameter through the logged overload, which logs it.
        return queryForList(mapStmtName, null);
    }

    public List queryForList(String mapStmtName, Object obj) {
        List result;
        try {
            long startDatetime = startSqlLog();
            result = getSqlMap().queryForList(mapStmtName, obj);
            endSqlLog(startDatetime, mapStmtName, obj);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4018", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

    public List queryForList(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext) {

        return queryForList(mapStmtName, setOnlineContext(queryParam,
                onlineContext));
    }

    /**
     * <pre>
     * 객체의 형을 알아내어 numeric, varchar 형태 등으로 변환.
     * 최소한의 형태만 설정하며, 추가적인 형태는 서브클래스에서 override하여 처리한다.
     * </pre>
     * 
     * @param obj
     * @return int
     */
    protected int getType(Object obj) {
        // A null obj matches neither instanceof test and yields Types.OTHER.
        if (obj instanceof Number) {
            return Types.NUMERIC;
        } else if (obj instanceof String) {
            return Types.VARCHAR;
        } else {
            return Types.OTHER;
        }
    }

    public abstract IRecordSet queryForRecordSet(String mapStmtName,
            Object queryParam);

    public abstract IRecordSet queryForRecordSet(String mapStmtName,
            Object queryParam, IOnlineContext onlineContext);

    public Map queryForMap(String mapStmtName, Object queryParam, String key) {
        Map result;
        try {
            long startDatetime = startSqlLog();
            // Builds a map keyed by the result property named key, each entry holding the whole
            // row object.
            result = getSqlMap().queryForMap(mapStmtName, queryParam, key);
            endSqlLog(startDatetime, mapStmtName, queryParam);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4018", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

    public Map queryForMap(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext, String key) {

        return queryForMap(mapStmtName, setOnlineContext(queryParam,
                onlineContext), key);
    }

    public Map queryForMap(String mapStmtName, Object queryParam, String key,
            String value) {
        Map result;
        try {
            long startDatetime = startSqlLog();
            // Here each entry holds only the property named value, so key "id" and value "name"
            // give a map from each row's id to its name.
            result = getSqlMap().queryForMap(mapStmtName, queryParam, key,
                    value);
            endSqlLog(startDatetime, mapStmtName, queryParam);
            return result;
        } catch (SQLException e) {
            throw new DataException("SKFS4018", e);
        } catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

    public Map queryForMap(String mapStmtName, Object queryParam,
            IOnlineContext onlineContext, String key, String value) {

        return queryForMap(mapStmtName, setOnlineContext(queryParam,
                onlineContext), key, value);
    }

    public List queryForListWithRowHandler(String mapStmtName, Object queryParam, IRowHandler handler) {
        try {
            // The handler must report a List-compatible result type, otherwise a plain
            // RuntimeException is thrown before any SQL runs; it is not wrapped because only
            // SQLException is caught below.
            if(!List.class.isAssignableFrom(handler.getResultType()))
                throw new RuntimeException("handler should return java.util.List type");
            long startDatetime = startSqlLog();
            // iBatis feeds each row to the handler, and the collected list is then read back from
            // handler.getResult().
            getSqlMap().queryWithRowHandler(mapStmtName, queryParam, handler);
            List result = (List)handler.getResult();
            endSqlLog(startDatetime, mapStmtName, queryParam);
            return result;
        }
        catch(SQLException e)
        {
            // Only SQLException is wrapped here, as SKFS4006 with the statement name; other
            // runtime errors skip checkTimeout and propagate unchanged.
            throw new DataException("SKFS4006", new String[] {
                mapStmtName
            }, e);
        }
    }
    
    public List queryForListWithRowHandler(String mapStmtName,
            Object queryParam, IOnlineContext onlineContext, IRowHandler handler) {
    	
    	return queryForListWithRowHandler(mapStmtName, setOnlineContext(queryParam, onlineContext), handler);
    }
    
    public Object queryForObjectWithRowHandler(String mapStmtName, Object queryParam, IRowHandler handler) {
        try {
            if(!List.class.isAssignableFrom(handler.getResultType()))
                throw new RuntimeException("handler should return java.util.List type");
            long startDatetime = startSqlLog();
            getSqlMap().queryWithRowHandler(mapStmtName, queryParam, handler);
            List list = (List)handler.getResult();
            // An empty or null list returns null before endSqlLog, so a query with no rows is
            // neither timed nor logged.
            if (list == null || list.size() == 0)
                return null;
            // Two or more rows raise a SQLException that the catch below turns into SKFS4006, so
            // callers see the same code as for a database error.
            if (list.size() > 1)
                throw new SQLException("Error: executeQueryForObject returned too many results.");
            Object result = list.get(0);
            endSqlLog(startDatetime, mapStmtName, queryParam);
            return result;
        }
        catch(SQLException e)
        {
        	throw new DataException("SKFS4006", new String[] {
                            mapStmtName
                        }, e);
        }
    }

    public Object queryForObjectWithRowHandler(String mapStmtName,
            Object queryParam, IOnlineContext onlineContext, IRowHandler handler) {
    	
    	return queryForObjectWithRowHandler(mapStmtName, setOnlineContext(queryParam, onlineContext), handler);
    }

    public void queryWithRowHandler(String mapStmtName, Object queryParam, IRowHandler handler)
    {
        try
        {
        	// Unlike the other handler methods, this one neither checks the result type nor times
        	// or logs the statement; the handler keeps whatever it collected.
        	getSqlMap().queryWithRowHandler(mapStmtName, queryParam, handler);
        }
        catch(SQLException e)
        {
            throw new DataException("SKFS4006", new String[] {
                mapStmtName
            }, e);
        }
    }
    
    /**
     * <pre>
     * 지정한 이름의 Sql Mapper 객체를 가져옴.
     * </pre>
     * 
     * @param mapperName
     * @return ISqlManager
     */
    public abstract ISqlManager getOtherMapper(String mapperName);
    
    public Object executeProcedure(String procId, Map map) {
    	try {
    		// Runs the procedure id as a mapped query with map as its parameter and no timing or
    		// logging; a SQLException is rethrown inside a plain RuntimeException rather than a
    		// DataException.
    		return getSqlMap().queryForObject(procId, map);
    	} catch(SQLException se) {
    		throw new RuntimeException(se);
    	} catch (Exception e) {
			checkTimeout(e);
			throw new DataException("SKFS4018", e);
		}
    }

	public void refresh() {
		// Rebuilds the SqlMapClient by running the subclass init again.
		this.init();
	}	
	
	public AbsSqlManager getClone(TransactionManager tm) {
		// The base class offers no copy; only a subclass that overrides this can share a
		// TransactionManager.
		throw new UnsupportedOperationException();
	}
	
	protected void checkTimeout(Exception e)
		throws TransactionTimeoutException
	{
		// Treats an exception as a timeout only when its cause is an IllegalStateException and its
		// own message starts with "Transaction does not exist"; otherwise it returns normally and
		// the caller throws its usual DataException.
		if(e.getCause() instanceof IllegalStateException
			&& e.getMessage()
				 .startsWith("Transaction does not exist"))
			throw new TransactionTimeoutException("Transaction Timed Out", e);
	}
	

	/**
	 * <pre>
	 * 조회 파리미터객체에 onlineContext 설정
	 * queryParam - IOnlineContextIncluded 객체일경우 setOnlineContext 호출
	 *            - Map 객체일경우 OnlineContextIncludedMap 객체생성후 onlineContext 설정
	 *            - 그 외의 객체일 경우 setOnlineContext 메서드 호출 
	 * </pre>
	 * 
	 * @param queryParam
	 * @param onlineContext
	 * @return onlineContext 가 설정된 queryParame 객체
	 */
	protected Object setOnlineContext(Object queryParam, IOnlineContext onlineContext){

		Object newQueryParam = null;
		if(queryParam instanceof Map)
		{
			// The caller's map is wrapped, together with the context, in a new
			// OnlineContextIncludedMap, and that wrapper is what gets returned.
			newQueryParam = new OnlineContextIncludedMap((Map)queryParam, onlineContext);
		}
		else if(queryParam instanceof IOnlineContextIncluded)
		{
			((IOnlineContextIncluded)queryParam).setOnlineContext(onlineContext);
			newQueryParam = queryParam;
		}
		else
		{
			// Other types must expose a public method named setOnlineContext, inherited ones
			// included since getMethods lists them; the first match is invoked with the context
			// and the loop breaks, leaving i below methodsLength. queryParam must not be null
			// here, because it reaches getClass().
			Method[] methods = queryParam.getClass().getMethods();
			int methodsLength = methods.length;
			int i = 0;
			for(; i < methodsLength; i++ )
			{
				if(methods[i].getName().equals("setOnlineContext"))
				{
					try{
						methods[i].invoke(queryParam, onlineContext);
					}catch(IllegalArgumentException iae){
						throw new FwkRuntimeException("SKFS4020", iae);
					}catch(IllegalAccessException iae){
						throw new FwkRuntimeException("SKFS4020", iae);
					}catch(InvocationTargetException ite){
						throw new FwkRuntimeException("SKFS4020", ite);
					}
					break;
				}
			}
			// setOnlineContext 메서드를 찾지 못한 경우
			if(i >= methodsLength){
				throw new FwkRuntimeException("SKFS4021");
			}
			else{
				newQueryParam = queryParam;				
			}			
		}
		
		return newQueryParam;
	}

	/**
	 * <pre>
	 * SQL 로깅을 위한 사전 처리 함수.
	 * UserThreadManager가 설정되어 있으면 현재 시간의 타임스탬프를 반환한다.
	 * </pre>
	 * 
	 * @return 설정되어 있는 경우 현재 시간의 타임스탬프, 아니면 -1L
	 */
	protected long startSqlLog() {
		// -1 marks that no UserThreadManager is set; endSqlLog then has no SQL text to log.
		long startDatetime = -1L;

		if ((utm != null)) {
			startDatetime = DateUtils.getCurrentTimeStamp().getTime();
		}

		return startDatetime;
	}

	/**
	 * <pre>
	 * SQL 로깅을 위한 사후 처리 함수.
	 * SQL 로깅 기능이 활성화 되어 있으면 SQL 로그를 txLog에 출력한다.
	 * </pre>
	 * 
	 * @param startDatetime SQL 요청 시각(ms단위까지)
	 * @param mapStmtName MappedStatement Id
	 * @param queryParam Parameter
	 */
	protected void endSqlLog(long startDatetime, String mapStmtName, Object queryParam) {
		
		// The end time comes from System.currentTimeMillis() while the start came from DateUtils,
		// both as milliseconds since the epoch.
		long endDateTime = System.currentTimeMillis();
		
		boolean isSqlLoggingEnabled = false;
		
		// Timing goes to PLogger whenever it has an instance, even when startDatetime is -1
		// because no UserThreadManager is set.
		if(PLogger.getInstance() != null) {
			PLogger.getInstance().logSqlTime(mapStmtName, startDatetime, endDateTime);
		}

		String sql = null;
		
		if(utm != null) {
			// The SQL text comes from the UserThreadManager, not from the statement; with no text,
			// nothing is written to txLog.
			sql = utm.getSqlInfo();
		}
		
		if (sql != null) {
			String requestId = null;
			String componentId = "N/A";
			String bizUnitId = "N/A";
			String methodId = "N/A";

			// Request, component and method ids are read from the attached context; bizUnitId
			// becomes empty once a context is found and stays "N/A" otherwise.
			if(queryParam instanceof IOnlineContextIncluded) {
				IOnlineContext oc = ((IOnlineContextIncluded)queryParam).getOnlineContext();
				if(oc != null) {
				    requestId = oc.getTransaction().getRequestId();
				    componentId = oc.getRuntimeContext().getComponentId();
				    bizUnitId = "";
				    methodId = oc.getRuntimeContext().getMethodId();
				}
			}
			else if(queryParam instanceof Map) {
				// Plain maps are read under the key "onlineContext", and the value there must be
				// an IOnlineContext or the cast fails.
				IOnlineContext oc = (IOnlineContext)((Map)queryParam).get("onlineContext");
				if(oc != null) {
				    requestId = oc.getTransaction().getRequestId();
				    componentId = oc.getRuntimeContext().getComponentId();
				    bizUnitId = "";
				    methodId = oc.getRuntimeContext().getMethodId();
				}
			}

			// A non-null requestId means a business request: every statement is logged when
			// log.sql.loggingall is "true", otherwise only when parameter group SKF900204 holds
			// "1" for the key log.bizsql#componentId#methodId, e.g. log.bizsql#C01#save for
			// component C01 and method save.
			if(requestId != null){
				String sqlLoggingAll = AppUtils.getProperty(SQL_LOGGING_ALL);
				boolean isSqlLoggingAll = (sqlLoggingAll == null)?false:Boolean.valueOf(sqlLoggingAll).booleanValue();

				if (isSqlLoggingAll) {
					isSqlLoggingEnabled = true;
				} else {
					StringBuffer sb = new StringBuffer("log.bizsql").append("#").append(componentId).append("#").append(methodId);
					String paramResult = BaseUtils.getParameter("SKF900204", sb.toString());					

					isSqlLoggingEnabled = (paramResult != null && paramResult.equals("1"));
				}				
			} else {
                // Statements with no request context are logged under requestId "system" and only
                // when log.sql.system is "true" in any letter case; any other text counts as
                // false.
                requestId = "system";
                String sysSqlLogged = AppUtils.getProperty(IS_SYSTEM_SQL_LOGGED);
                isSqlLoggingEnabled = (sysSqlLogged == null)?false:Boolean.valueOf(sysSqlLogged).booleanValue();
			}
			
			if (isSqlLoggingEnabled) {
				// Both times are written as 17 digits, from year down to millisecond, in the
				// default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

				String startDt = sdf.format(new Date(startDatetime));
				String endDt = sdf.format(new Date(endDateTime));
				
				txLog.log(requestId, startDt, endDt, componentId, bizUnitId, methodId, mapStmtName, sql);
			}
		}
	}

	public String getPreparedString(String mapStmtName, Object queryParam) {
		// Only the framework's NcSqlMapClientImpl exposes the delegate needed to look up the
		// MappedStatement; any other client gives null.
		if(getSqlMap() instanceof NcSqlMapClientImpl) {	
			MappedStatement ms = ((NcSqlMapClientImpl)getSqlMap()).getDelegate().getMappedStatement(mapStmtName);
			// A fresh RequestScope bound to the statement lets the SQL text be produced for
			// queryParam without executing it.
			RequestScope rs = new RequestScope();
			rs.setStatement(ms);
			return ms.getSql().getSql(rs, queryParam);
		} else {
			return null;
		}
	}
	
	@SuppressWarnings({
			"unchecked", "rawtypes"
	})
	public Map queryForFieldMap(String mapStmtName, Object obj) {
		// The mapped statement must return a Map whose keys are Strings, or the casts fail; no row
		// gives null.
		Map map = (Map)queryForObject(mapStmtName, obj);
		if(map == null) { //데이터가 없는 경우
			return null;
		}
		// Each value is converted by StringUtils.transferToString into a new map sized to the
		// result, leaving the map from iBatis as it was.
		Map newMap = new HashMap(map.size());
		Iterator keys = map.keySet().iterator();
		while(keys.hasNext()) {
			String key = (String)keys.next();
			Object value = map.get(key);
			newMap.put(key, StringUtils.transferToString(value));
		}
		return newMap;	
	}

	public Map queryForFieldMap(String mapStmtName, Object queryParam,
			IOnlineContext onlineContext) {
		return queryForFieldMap(mapStmtName, setOnlineContext(queryParam,
                onlineContext));
	}	
}

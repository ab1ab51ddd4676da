package brariza.framework.core.log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.log.impl.AsyncLog;
import brariza.framework.core.log.impl.ErrorLog;
import brariza.framework.core.log.impl.SqlLog;
import brariza.framework.core.log.impl.SystemLog;
import brariza.framework.core.log.impl.TxSqllLog;

/**
 * Registry of log implementations, keyed by the Class each one returns from getId().
 */
public class AuditManager {

	/**
	 * Created on first use by getLogMap(), synchronized for concurrent registers and getters.
	 */
	protected static Map logMap = null;

	public static void register(Object log)
	{  
		// The key is the Class returned by getId(), so registering a second log with the same id
		// replaces the first. A non-ILog argument throws ClassCastException.
		getLogMap().put(((ILog) log).getId(), log);
	}  

	public static synchronized Map getLogMap()
	{
		if (logMap == null)
			logMap = Collections.synchronizedMap(new HashMap());
		
		return logMap;
	}
	
	
	public static Object getLog(Class type)
	{
		return getLogMap().get(type);
	}
	
	static Class errorLogType;
	public static IErrorLog getErrorLog()
	{
		// The default ErrorLog is registered only when nothing is stored under the IErrorLog
		// Class, so a log registered earlier under that key is kept.
		if(getLogMap().get(errorLogType==null?(errorLogType=errorLogType("brariza.framework.core.log.IErrorLog")):errorLogType)==null)
		{
			register(new ErrorLog());
			
		}

		return (IErrorLog) logMap.get(errorLogType==null?(errorLogType=errorLogType("brariza.framework.core.log.IErrorLog")):errorLogType);
	}
	
	static Class systemLogType;
	public static ISystemLog getSystemLog()
	{

		if(getLogMap().get(systemLogType==null?(systemLogType=errorLogType("brariza.framework.core.log.ISystemLog")):systemLogType)==null)
        {
			register(new SystemLog());
		}

		return (ISystemLog) logMap.get(systemLogType==null?(systemLogType=errorLogType("brariza.framework.core.log.ISystemLog")):systemLogType);
	}
	
	static Class sqlLogType;
	public static ISqlLog getSqlLog()
	{
		if(getLogMap().get(sqlLogType==null?(sqlLogType=errorLogType("brariza.framework.core.log.ISqlLog")):sqlLogType)==null)
		{
			register(new SqlLog());
			
		}
		
		return (ISqlLog) logMap.get(sqlLogType==null?(sqlLogType=errorLogType("brariza.framework.core.log.ISqlLog")):sqlLogType);
	}	
	
	static Class txSqlLogType;
	public static ITxSqlLog getTxSqlLog()
	{
        if(getLogMap().get(txSqlLogType==null?(txSqlLogType=errorLogType("brariza.framework.core.log.ITxSqlLog")):txSqlLogType)==null)
        {
        	register(new TxSqllLog());	
        }
                    
		return (ITxSqlLog) logMap.get(txSqlLogType==null?(txSqlLogType=errorLogType("brariza.framework.core.log.ITxSqlLog")):txSqlLogType);
	}		
	
	static Class accessLogType;
	public static IAccessLog getAccessLog()
	{
		// Unlike the error, system, SQL, TxSQL and async getters, this one registers no default
		// and returns null if nothing was registered.
		return (IAccessLog) getLogMap().get(accessLogType==null?(accessLogType=errorLogType("brariza.framework.core.log.IAccessLog")):accessLogType);
	}
	
	static Class transactionLogType;
	public static ITransactionLog getTransactionLog()
	{
		return (ITransactionLog) getLogMap().get(transactionLogType==null?(transactionLogType=errorLogType("brariza.framework.core.log.ITransactionLog")):transactionLogType);
	}
	
	static Class channelTransactionLogType;
	public static IChannelTransactionLog getChannelTransactionLog()
	{
		return (IChannelTransactionLog) getLogMap().get(channelTransactionLogType==null?(channelTransactionLogType=errorLogType("brariza.framework.core.log.IChannelTransactionLog")):channelTransactionLogType);
	}

	static Class performanceLogType;
	public static IPerformanceLog getPerformanceLog()
	{
		return (IPerformanceLog) getLogMap().get(performanceLogType==null?(performanceLogType=errorLogType("brariza.framework.core.log.IPerformanceLog")):performanceLogType);
	}
	
	static Class applicationLogType;
	public static IApplicationLog getApplicationLog()
	{
		return (IApplicationLog) getLogMap().get(applicationLogType==null?(applicationLogType=errorLogType("brariza.framework.core.log.IApplicationLog")):applicationLogType);
	}
	
	static Class asyncLogType;
	public static IAsyncLog getAsyncLog()
	{
        if(getLogMap().get(asyncLogType==null?(asyncLogType=errorLogType("brariza.framework.core.log.IAsyncLog")):asyncLogType)==null)
        {
        	register(new AsyncLog());	
        }
        
		return (IAsyncLog) getLogMap().get(asyncLogType==null?(asyncLogType=errorLogType("brariza.framework.core.log.IAsyncLog")):asyncLogType);
	}
	
	/**
	 * Resolves a class by name for every getter above; each result is cached in its static field.
	 * A missing class is rethrown as the unchecked NoClassDefFoundError, so no getter declares a
	 * checked exception.
	 */
	static Class errorLogType(String className){
 		try{
 			return Class.forName( className );
 		}
 		catch( ClassNotFoundException e )
 		{
 			throw new NoClassDefFoundError( e.getMessage() );
 		}
 	}	

}

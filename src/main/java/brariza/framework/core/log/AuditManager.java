/*
 * Keeps one log object per log type in a shared static map keyed by the Class that each object's
 * getId() returns, and hands them out through typed getters. Five getters (error, system, SQL,
 * TxSQL, async) create and register a default implementation on first use; the other five return
 * null until something calls register for that type.
 */
package brariza.framework.core.log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.log.impl.AsyncLog;
import brariza.framework.core.log.impl.ErrorLog;
import brariza.framework.core.log.impl.SqlLog;
import brariza.framework.core.log.impl.SystemLog;
import brariza.framework.core.log.impl.TxSqllLog;

public class AuditManager {

	/**
	 * Created on first use by getLogMap(), synchronized for concurrent registers and getters.
	 */
	protected static Map logMap = null;

	/**
	 * Casts to ILog, so an object without that interface fails with ClassCastException;
	 * registering a second object with the same id replaces the first.
	 */
	public static void register(Object log)
	{  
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
	
	public static IErrorLog getErrorLog()
	{
		// The check and the register are separate steps, so two first callers may each create an
		// ErrorLog and the later put wins; the lookup below finds it only if its getId() returns
		// IErrorLog.class.
		if(getLogMap().get(IErrorLog.class)==null)
		{
			register(new ErrorLog());
			
		}

		return (IErrorLog) logMap.get(IErrorLog.class);
	}
	
	public static ISystemLog getSystemLog()
	{

		if(getLogMap().get(ISystemLog.class)==null)
        {
			register(new SystemLog());
		}

		return (ISystemLog) logMap.get(ISystemLog.class);
	}
	
	public static ISqlLog getSqlLog()
	{
		if(getLogMap().get(ISqlLog.class)==null)
		{
			register(new SqlLog());
			
		}
		
		return (ISqlLog) logMap.get(ISqlLog.class);
	}	
	
	public static ITxSqlLog getTxSqlLog()
	{
        if(getLogMap().get(ITxSqlLog.class)==null)
        {
        	register(new TxSqllLog());	
        }
                    
		return (ITxSqlLog) logMap.get(ITxSqlLog.class);
	}		
	
	public static IAccessLog getAccessLog()
	{
		// No default is created here: returns null until an IAccessLog is registered, and the next
		// four getters behave the same way.
		return (IAccessLog) getLogMap().get(IAccessLog.class);
	}
	
	public static ITransactionLog getTransactionLog()
	{
		return (ITransactionLog) getLogMap().get(ITransactionLog.class);
	}
	
	public static IChannelTransactionLog getChannelTransactionLog()
	{
		return (IChannelTransactionLog) getLogMap().get(IChannelTransactionLog.class);
	}

	public static IPerformanceLog getPerformanceLog()
	{
		return (IPerformanceLog) getLogMap().get(IPerformanceLog.class);
	}
	
	public static IApplicationLog getApplicationLog()
	{
		return (IApplicationLog) getLogMap().get(IApplicationLog.class);
	}
	
	public static IAsyncLog getAsyncLog()
	{
        if(getLogMap().get(IAsyncLog.class)==null)
        {
        	register(new AsyncLog());	
        }
        
		return (IAsyncLog) getLogMap().get(IAsyncLog.class);
	}

}

/*
 * Generates synthetic monitoring load for testing. init loads transaction IDs and SQL IDs from two
 * database tables, builds threadCount worker threads, waits five seconds and starts them. Each
 * worker loops, picking IDs by the clock and sleeping to mimic transaction and SQL response times.
 * It reports each timing to PLogger and, when the file opened, writes it to plogtest.log. destroy
 * interrupts every worker and closes the file; it needs init to have run first, since threads is
 * only created there.
 */
package brariza.framework.core.monitor;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.ITransaction;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.monitor.internal.PLogger;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

public class PLogTester extends AbsFwkService {
    
	//Properties//////////////////////////
	private int threadCount;
	/**
	 * Cached list sizes, which the workers use as modulo bases; each list needs at least one ID,
	 * since a zero count makes the modulo throw.
	 */
	private int sqlCount;
	private int transactionCount;
	
	private List threads;
	private List transactionIdList;
	private List sqlIdList;
	private PrintWriter logfilewriter;
	
	//Dependencies//////////////////////////////////////////////
	private ISqlManager sqlManager;
	///////////////////////////////////////////////////////////
	
    /**
     * @see brariza.framework.core.prototype.AbsFwkService#init()
     */
    public void init() {
    	try {
    		// The file is opened in append mode, so earlier runs are kept. If opening fails, the
    		// error is only printed and logfilewriter stays null; the workers then write no lines.
    		logfilewriter = new PrintWriter(new FileWriter(BaseUtils.getFwkHome() + "/log/plogtest.log", true));
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	// Both lists come from the database through sqlManager, so it must be injected before init
    	// runs.
    	transactionIdList = getTransactionIdList();
    	sqlIdList = getSqlIdList();
    	
    	transactionCount = transactionIdList.size();
    	sqlCount = sqlIdList.size();
    	
    	threads = new LinkedList();
    	for (int i = 0; i < threadCount; i++) {
    		threads.add(new PLogTesterThread(this, i));
    	}
    	
    	log.debug("Waiting 5 second to start test thread.");
    	try {
			Thread.sleep(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	Iterator it = threads.iterator();
    	while (it.hasNext()) {
    		PLogTesterThread t = (PLogTesterThread)it.next();
    		t.start();
    	}
    }
    
    static class PLogTesterThread extends Thread {
    	
    	final PLogTester owner;
    	
    	public PLogTesterThread(PLogTester tester, int number) {
    		// The thread name starts with the worker index, for example "3 PLogTesterThread ".
    		super( number + " PLogTesterThread ");
    		this.owner = tester;
    	}
    	
    	private long calcSleepTime() {
    		// Gives 100 to 199 ms from the last two digits of the clock; at a time ending in 4237
    		// the result is 37 + 100 = 137.
    		return (int)(System.currentTimeMillis() % 100) + 100;
    	}
    	
    	private String getTransactionIdRandomly() {
    		// Picks by clock modulo list size, not from a random source; at 1234 ms with five IDs
    		// the index is 4, and calls within the same millisecond pick the same ID.
    		return (String)owner.transactionIdList.get((int)Math.abs(System.currentTimeMillis() % owner.transactionCount));
    	}
    	
    	private String getSqlIdRandomly() {
    		return (String)owner.sqlIdList.get((int)Math.abs(System.currentTimeMillis() % owner.sqlCount));
    	}
    	
    	public void run() {
    		// Each worker has its own formatter, as SimpleDateFormat is not thread-safe.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
    		
    		for( ; ; ) {
    			
    			// The interrupted check also clears the flag. An interrupt that arrives during a
    			// sleep is caught below and ends the thread too, so destroy's interrupt always ends it.
    			if (Thread.interrupted()) {
    				break;
    			}
    			
    			String txId = getTransactionIdRandomly();
    			
    			// The transaction start time is taken here, so the logged runtime covers the sleep
    			// below and all the simulated SQL steps.
    			ITransaction transaction = new Transaction(txId, false, new Date());
				IOnlineContext onlineContext = new OnlineContext(transaction, null, null, null, null);
				try {
					long sleepTime = calcSleepTime();
					Thread.sleep(sleepTime); // simulate tx response time
				} catch (Exception e) {
					// Returning on interrupt ends the worker.
					return;
				}
				
				// Gives 1 to 5 simulated SQL calls per transaction; a clock ending in 7 gives 7 %
				// 5 + 1 = 3.
				int sqlCount = (int)(System.currentTimeMillis() % 5) + 1;
				long start, end;
				for (int i = 0; i < sqlCount; i++) {
					start = System.currentTimeMillis();
					try {
						Thread.sleep(calcSleepTime()); // simulate sql response time
					} catch (Exception e) {
						return;
					}
					end = System.currentTimeMillis();
					String sqlId = getSqlIdRandomly();
					// start and end bracket only the sleep, so the reported SQL time is the
					// simulated delay alone.
					PLogger.getInstance().logSqlTime(sqlId, start, end);
					if (this.owner.logfilewriter != null)
						this.owner.logfilewriter.println("[" + sdf.format(new Date()) + "] " + "<<" + sqlId + ">> runtime=" + (end - start) + " ms");
				}
				// The end time is set here, before the context is handed to PLogger at the end of
				// the loop.
				transaction.setEndTime(new Date());
				if (this.owner.logfilewriter != null)
					this.owner.logfilewriter.println("[" + sdf.format(new Date()) + "] " + "<<" + transaction.getTxId() + ">> runtime=" + (transaction.getEndTime().getTime() - transaction.getStartTime().getTime()) + " ms");
				PLogger.getInstance().logTransactionTime(onlineContext);
				
    		}
    	}
    }
    
    /**
     * @see brariza.framework.core.prototype.AbsFwkService#destroy()
     */
    public void destroy() {
    	// Stops the workers started by init and closes the file, which writes out its buffered lines.
    	Iterator it = threads.iterator();
    	while (it.hasNext()) {
    		((Thread)it.next()).interrupt();
    	}
    	if (logfilewriter != null) {
    		logfilewriter.close();
    	}
    }
    
    /**
     * Returns the first column of each row. If the query fails, the error is printed and null is
     * returned, or a partly filled list if rows were already read; close errors are ignored.
     */
    private List getTransactionIdList() {
    	Connection conn = null;
    	Statement stmt = null;
    	
    	List retval = null;
    	try {
    		conn = sqlManager.getDataSource().getConnection();
    		stmt = conn.createStatement();
    		ResultSet rs = stmt.executeQuery("SELECT TRANSACTION_ID FROM SKF_METHOD");
    		retval = new LinkedList();
    		while (rs.next()) {
    			retval.add(rs.getString(1));
    		}
    		rs.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			stmt.close();
    		} catch (Exception e) {}
    		try {
    			conn.close();
    		} catch (Exception e) {}
    	}
    	
    	return retval;
    }
    
    /**
     * Same pattern as getTransactionIdList, reading from SKF_SQL_STATEMENT.
     */
    private List getSqlIdList() {
    	Connection conn = null;
    	Statement stmt = null;
    	
    	List retval = null;
    	try {
    		conn = sqlManager.getDataSource().getConnection();
    		stmt = conn.createStatement();
    		ResultSet rs = stmt.executeQuery("SELECT SQL_ID FROM SKF_SQL_STATEMENT");
    		retval = new LinkedList();
    		while (rs.next()) {
    			retval.add(rs.getString(1));
    		}
    		rs.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			stmt.close();
    		} catch (Exception e) {}
    		try {
    			conn.close();
    		} catch (Exception e) {}
    	}
    	
    	return retval;
    }

	

	
	// setter / getter ////////////////
	public int getThreadCount() {
		return threadCount;
	}
	/**
	 * Must be set before init; zero starts no workers.
	 */
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	
    public ISqlManager getSqlManager() {
        return sqlManager;
    }
    public void setSqlManager(ISqlManager sqlManager) {
        this.sqlManager = sqlManager;
    }
}

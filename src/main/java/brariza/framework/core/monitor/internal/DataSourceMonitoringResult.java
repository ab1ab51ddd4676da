/*
 * Holds one data source's monitoring snapshot in mutable fields that callers fill through the
 * setters and read back through the IDataSourceMonitoringResult getters. The setters store values
 * exactly as given, with no range or null checks. toString renders every field as a labelled
 * multi-line block for debug output.
 */
package brariza.framework.core.monitor.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import brariza.framework.core.monitor.IDataSourceMonitoringResult;

/**
 *  DataSource 모니터링 결과를 담기 위한 bean
 * 
 */
public class DataSourceMonitoringResult implements IDataSourceMonitoringResult {

	private String name = null;

	/**
	 * The state code is "00" until a caller sets another value; the setter accepts any string,
	 * null included.
	 */
	private String dataSourceStateXd = "00";

	private int LeakedConnectionCount = 0;

	private boolean Enabled = false;

	private int CurrCapacity = 0;

	private int NumAvailable = 0;

	/**
	 * The access count is a long, while the hit and miss counts are ints whose getters widen them
	 * to long.
	 */
	private long prepStmtCacheAccessCount = 0;

	private int PrepStmtCacheHitCount = 0;

	private int PrepStmtCacheMissCount = 0;

	/**
	 * Set when the object is constructed, not when the counters are filled in, so it records
	 * creation time unless setTimeStamp replaces it.
	 */
	private Date timeStamp = new Date();

	public DataSourceMonitoringResult() {
		super();
	}

	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getCurrCapacity() {
		return CurrCapacity;
	}

	/**
	 * @param currCapacity
	 *            The currCapacity to set.
	 */
	public void setCurrCapacity(int currCapacity) {
		CurrCapacity = currCapacity;
	}

	/**
	 * @return dataSourceStateXd
	 */
	public String getDataSourceStateXd() {
		return dataSourceStateXd;
	}

	/**
	 * @param dataSourceStateXd
	 *            The dataSourceStateXd to set.
	 */
	public void setDataSourceStateXd(String dataSourceStateXd) {
		this.dataSourceStateXd = dataSourceStateXd;
	}

	public boolean isEnabled() {
		return Enabled;
	}

	/**
	 * @param enabled
	 *            The enabled to set.
	 */
	public void setEnabled(boolean enabled) {
		Enabled = enabled;
	}

	public int getLeakedConnectionCount() {
		return LeakedConnectionCount;
	}

	/**
	 * @param leakedConnectionCount
	 *            The leakedConnectionCount to set.
	 */
	public void setLeakedConnectionCount(int leakedConnectionCount) {
		LeakedConnectionCount = leakedConnectionCount;
	}

	public long getPrepStmtCacheAccessCount() {
		return prepStmtCacheAccessCount;
	}

	/**
	 * @param prepStmtCacheAccessCount
	 *            The prepStmtCacheAccessCount to set.
	 */
	public void setPrepStmtCacheAccessCount(long prepStmtCacheAccessCount) {
		this.prepStmtCacheAccessCount = prepStmtCacheAccessCount;
	}

	/**
	 * Returns the int field widened to long, so this getter's type differs from the int its setter
	 * takes.
	 */
	public long getPrepStmtCacheHitCount() {
		return PrepStmtCacheHitCount;
	}

	/**
	 * @param prepStmtCacheHitCount
	 *            The prepStmtCacheHitCount to set.
	 */
	public void setPrepStmtCacheHitCount(int prepStmtCacheHitCount) {
		PrepStmtCacheHitCount = prepStmtCacheHitCount;
	}

	public long getPrepStmtCacheMissCount() {
		return PrepStmtCacheMissCount;
	}

	/**
	 * @param prepStmtCacheMissCount
	 *            The prepStmtCacheMissCount to set.
	 */
	public void setPrepStmtCacheMissCount(int prepStmtCacheMissCount) {
		PrepStmtCacheMissCount = prepStmtCacheMissCount;
	}

	public int getNumAvailable() {
		return NumAvailable;
	}

	/**
	 * @param numAvailable
	 *            The numAvailable to set.
	 */
	public void setNumAvailable(int numAvailable) {
		NumAvailable = numAvailable;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * 디버깅 정보를 만들기 위한 메쏘드
	 */
	public String toString() {
		// 512 is only the starting buffer size and the StringWriter grows as needed. A PrintWriter
		// built on a Writer writes straight through, so the StringWriter holds all lines without
		// an explicit flush.
		StringWriter stringWriter = new StringWriter(512);
		PrintWriter writer = new PrintWriter(stringWriter);
		writer.println("  #### JDBC DataSource Monitoring Result ############");
		// Date is concatenated through Date.toString, which formats it in the JVM's default time
		// zone.
		writer.println("  timeStamp : " + timeStamp);
		writer.println("  name : " + name);
		writer.println("  dataSourceStateXd : " + dataSourceStateXd);
		writer.println("  LeakedConnectionCount : " + LeakedConnectionCount);
		writer.println("  Enabled : " + Enabled);
		writer.println("  CurrCapacity : " + CurrCapacity);
		writer.println("  NumAvaiable : " + NumAvailable);
		writer.println("  PrepStmtCacheAccessCount : " + prepStmtCacheAccessCount);
		writer.println("  PrepStmtCacheHitCount : " + PrepStmtCacheHitCount);
		writer.println("  PrepStmtCacheMissCount : " + PrepStmtCacheMissCount);
		// Each println ends with the platform line separator, so the returned text ends with one
		// as well.
		return stringWriter.toString();
	}
}

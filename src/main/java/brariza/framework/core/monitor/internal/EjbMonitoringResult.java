/*
 * Holds one EJB's monitoring snapshot: current bean and waiter counts, cumulative miss, timeout
 * and transaction totals, a component id, a name and a type code. Values are filled through
 * setters and read through the IEjbMonitoringResult getters. No setter checks its input. toString
 * reads every value back through the getters and builds a labelled multi-line dump for debugging.
 */
package brariza.framework.core.monitor.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import brariza.framework.core.monitor.IEjbMonitoringResult;

public class EjbMonitoringResult implements IEjbMonitoringResult {

	public EjbMonitoringResult() {
		super();
	}

	/**
	 * Initialised when the object is created, so it reflects construction time unless setTimeStamp
	 * replaces it.
	 */
	private Date timeStamp = new Date();

	/**
	 * This field is public, as are several others below, so callers can write them directly
	 * without the setters; either way no value is checked.
	 */
	public int beansInUseCurrentCount = 0;

	public String componentId = null;

	public String ejbName = null;

	/**
	 * The cumulative totals are longs, while beansInUseCurrentCount is an int.
	 */
	public long missTotalCount = 0;

	private long timeoutTotalCount = 0;

	public long transactionsCommittedTotalCount = 0;

	public long transactionsRolledBackTotalCount = 0;

	public long transactionsTimedOutTotalCount = 0;

	private long waiterCurrentCount = 0;

	/**
	 * The type code is "01" until a caller sets another value.
	 */
	private String ejbTypeXd = "01";

	public int getBeansInUseCurrentCount() {
		return beansInUseCurrentCount;
	}

	/**
	 * @param beansInUseCurrentCount
	 *            to set.
	 */
	public void setBeansInUseCurrentCount(int beansInUseCurrentCount) {
		this.beansInUseCurrentCount = beansInUseCurrentCount;
	}

	public String getComponentId() {
		return componentId;
	}

	/**
	 * @param componentId
	 *            to set.
	 */
	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getEjbName() {
		return ejbName;
	}

	/**
	 * @param ejbName
	 *            to set.
	 */
	public void setEjbName(String ejbName) {
		this.ejbName = ejbName;
	}

	public long getMissTotalCount() {
		return missTotalCount;
	}

	/**
	 * @param missTotalCount
	 *            to set.
	 */
	public void setMissTotalCount(long missTotalCount) {
		this.missTotalCount = missTotalCount;
	}

	public long getTimeoutTotalCount() {
		return timeoutTotalCount;
	}

	/**
	 * @param timeoutTotalCount
	 *            to set.
	 */
	public void setTimeoutTotalCount(long timeoutTotalCount) {
		this.timeoutTotalCount = timeoutTotalCount;
	}

	public long getTransactionsCommittedTotalCount() {
		return transactionsCommittedTotalCount;
	}

	/**
	 * @param transactionsCommittedTotalCount
	 *            to set.
	 */
	public void setTransactionsCommittedTotalCount(long transactionsCommittedTotalCount) {
		this.transactionsCommittedTotalCount = transactionsCommittedTotalCount;
	}

	public long getTransactionsRolledBackTotalCount() {
		return transactionsRolledBackTotalCount;
	}

	/**
	 * @param transactionsRolledBackTotalCount
	 *            to set.
	 */
	public void setTransactionsRolledBackTotalCount(long transactionsRolledBackTotalCount) {
		this.transactionsRolledBackTotalCount = transactionsRolledBackTotalCount;
	}

	public long getTransactionsTimedOutTotalCount() {
		return transactionsTimedOutTotalCount;
	}

	/**
	 * @param transactionsTimedOutTotalCount
	 *            to set.
	 */
	public void setTransactionsTimedOutTotalCount(long transactionsTimedOutTotalCount) {
		this.transactionsTimedOutTotalCount = transactionsTimedOutTotalCount;
	}

	public long getWaiterCurrentCount() {
		return waiterCurrentCount;
	}

	/**
	 * @param waiterCurrentCount
	 *            to set.
	 */
	public void setWaiterCurrentCount(long waiterCurrentCount) {
		this.waiterCurrentCount = waiterCurrentCount;
	}

	public String getEjbTypeXd() {
		return ejbTypeXd;
	}

	/**
	 * @param ejbTypeXd
	 *            The ejbTypeXd to set.
	 */
	public void setEjbTypeXd(String ejbTypeXd) {
		this.ejbTypeXd = ejbTypeXd;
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
		// 512 is only the initial capacity; the StringWriter grows as lines are appended.
		StringWriter stringWriter = new StringWriter(512);
		PrintWriter writer = new PrintWriter(stringWriter);
		writer.println("  #### EJB Monitoring Result ########################");
		writer.println("  timeStamp : " + timeStamp);
		// Values are read through the getters rather than the fields, so a subclass that overrides
		// a getter changes what is printed here.
		writer.println("  getBeansInUseCurrentCount : " + getBeansInUseCurrentCount());
		writer.println("  getComponentId : " + getComponentId());
		writer.println("  getEjbName : " + getEjbName());
		writer.println("  getEjbTypeXd : " + getEjbTypeXd());
		writer.println("  getMissTotalCount : " + getMissTotalCount());
		writer.println("  getTimeoutTotalCount : " + getTimeoutTotalCount());
		writer.println("  getTransactionsCommittedTotalCount : " + getTransactionsCommittedTotalCount());
		writer.println("  getTransactionsRolledBackTotalCount : " + getTransactionsRolledBackTotalCount());
		writer.println("  getTransactionsTimedOutTotalCount : " + getTransactionsTimedOutTotalCount());
		writer.println("  getWaiterCurrentCount : " + getWaiterCurrentCount());
		// The StringWriter receives each line directly from the PrintWriter, and every line ends
		// with the platform line separator, including the last.
		return stringWriter.toString();
	}
}

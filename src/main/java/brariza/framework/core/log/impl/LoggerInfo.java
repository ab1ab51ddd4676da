/*
 * Snapshot of one log4j logger: its id, level text and appender names, compared by id so
 * Log4jManager.getLoggers() can sort them before putting the root logger first.
 */
package brariza.framework.core.log.impl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Appender;

/**
 * Log Info
 * 
 */
public class LoggerInfo implements Comparable {

	/**
	 * Id under which the root logger is listed, also used as the name of a config element that has
	 * no name attribute.
	 */
	final static String ROOT_LOGGER = "rootLogger";

	private String id;

	private String level;

	private List appenders = new ArrayList();

	private boolean additivity;

	/**
	 * 생성자
	 */
	public LoggerInfo(String id, String level) {
		this.id = id;
		this.level = level;
	}

	/**
	 * 생성자
	 */
	public LoggerInfo(String id, String level, Enumeration appenders) {
		this(id, level, appenders, false);
	}

	/**
	 * 생성자
	 */
	public LoggerInfo(String id, String level, Enumeration appenders, boolean additivity) {
		this.id = id;
		this.level = level;

		while (appenders.hasMoreElements()) {
			// Only the appender names are kept; the enumeration is consumed here.
			this.appenders.add(((Appender)appenders.nextElement()).getName());
		}

		this.additivity = additivity;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public boolean isAdditivity() {
		return additivity;
	}

	public List getAppenders() {
		return appenders;
	}

	/**
	 * id 기준으로 비교한다.
	 * 
	 * @param o 비교대상
	 * @return int
	 */
	public int compareTo(Object o) {
		LoggerInfo other = (LoggerInfo)o;
		return id.compareTo(other.id);
	}
}

package brariza.framework.core.log.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.log.ILog4jManager;
import brariza.framework.core.util.JdomUtil;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * ILog4jManager 구현체
 * <p>
 * log를 설정하는 기능을 담당하는 컴포넌트
 * 
 */
public class Log4jManager implements ILog4jManager {

	/** Log를 설정하는 파일(log4j.xml) 이름 */
	protected String configFile;

	/** config 파일을 지정한다 */
	public void setConfigFile(String config) {
		this.configFile = config;
	}

	/** 설정 파일을 return 한다. Null 일 경우 클래스패스의 log4j.xml을 return 한다 */
	protected String getConfigFile() {
		// With no config file set, the log4j.xml resource on the classpath is used.
		return configFile == null ? getClass().getClassLoader().getResource("log4j.xml").getFile() : configFile;
	}

	/** Logger List를 넘겨준다 */
	public List getLoggers() {
		List result = new ArrayList();
		for (Enumeration loggers = LogManager.getCurrentLoggers(); loggers.hasMoreElements() ;) {
			Logger logger = (Logger)loggers.nextElement();

			// Only loggers with an explicitly set level are listed; loggers that inherit their
			// level are left out.
			if (logger.getLevel() != null)
				result.add(new LoggerInfo(logger.getName(), logger.getLevel().toString(), logger.getAllAppenders()));
		}

		// Sorted by name through LoggerInfo.compareTo.
		Collections.sort(result);

		// The root logger is added after sorting so it always comes first.
		result.add(0, new LoggerInfo(LoggerInfo.ROOT_LOGGER, LogManager.getRootLogger().getLevel().toString(), LogManager.getRootLogger().getAllAppenders()));

		return result;
	}

	/** 해당 Logger 레벨을 수정한다. */
	public void updateLogLevel(String loggerName, String logLevel) {
		Map map = new HashMap();
		map.put(loggerName, logLevel);

		// Delegates so the single-logger update also writes the config file.
		updateLogLevel(map);
	}

	/** 해당 Logger 레벨들을 수정한다. */
	public void updateLogLevel(Map logLevels) {
		for (Iterator it = logLevels.keySet().iterator(); it.hasNext();) {
			String loggerName = (String)it.next();
			// Level.toLevel falls back to DEBUG for a name it does not recognise.
			String loggerLevel = (String)logLevels.get(loggerName);

			// The root logger is listed by getLoggers() under the id "rootLogger".
			Logger logger = LoggerInfo.ROOT_LOGGER.equals(loggerName) ? LogManager.getRootLogger() : LogManager.getLogger(loggerName);

			if (logger != null)
				logger.setLevel(Level.toLevel(loggerLevel));
		}

		// The running loggers are changed first, then the file, so the change outlasts a reload of
		// the configuration.
		changeLogLevelInFile(logLevels);
	}

	/**
	 * 설정 파일도 변경시킨다.
	 */
	protected void changeLogLevelInFile(Map levels) {
		String fileName = getConfigFile();

		File file = new File(fileName);
		Document doc = null;

		try {
			doc = JdomUtil.getJDOMDocument(file);

			// getChildren()은 문서와 연결된 리스트이므로 복사본에 모은다
			List list = new ArrayList(doc.getRootElement().getChildren("category"));
			// Both the older "category" and the newer "logger" elements are searched, and the "root"
			// element, which has no name, under the id "rootLogger".
			list.addAll(doc.getRootElement().getChildren("logger"));
			list.addAll(doc.getRootElement().getChildren("root"));

			for (Iterator it = levels.keySet().iterator(); it.hasNext();) {
				String loggerName = (String)it.next();
				String loggerLevel = (String)levels.get(loggerName);

				for (Iterator itItem = list.iterator(); itItem.hasNext();) {
					Element element = (Element)itItem.next();

					// A matching element must have a "priority" or a "level" child, otherwise the call
					// throws.
					if (loggerName.equals(element.getAttributeValue("name", LoggerInfo.ROOT_LOGGER)))
						(element.getChild("priority") != null ? element.getChild("priority") : element.getChild("level")).setAttribute("value", loggerLevel);
				}
			}

			// The whole document is written back over the config file.
			OutputStream os = new FileOutputStream(file);
			try {
				new XMLOutputter().output(doc, os);
			} finally {
				os.close();
			}
		} catch (Exception e) {
			// Every failure, including parse and I/O errors, is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}

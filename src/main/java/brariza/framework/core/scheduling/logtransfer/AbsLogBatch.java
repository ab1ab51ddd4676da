/*
 * Copies line-based log files into the database one record at a time, resuming where the previous
 * run stopped. execute loads the saved file number and line position from a status properties
 * file, reads each rolled file <name>.log.N from that number upward, then the current <name>.log,
 * and saves the new position only after okProcess succeeds. readFile feeds lines to parseLine,
 * which groups them into records that begin with "![" and end in "]"; parseLog splits each record
 * into fields keyed by getSqlKeys and passes the map to processLog.
 */
package brariza.framework.core.scheduling.logtransfer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.scheduling.AbsScheduledJob;
import brariza.framework.core.scheduling.ISchedulingLog;
import brariza.framework.core.scheduling.SchedulingException;
import brariza.framework.core.service.IUserThreadManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * This log-transfer supports audit-log file which is separated by line
 * and logging with common logging API.
 *
 *
 */
public abstract class AbsLogBatch extends AbsScheduledJob {

	/**
	 * Line number where the record now held in buffer starts; parseLine rolls lineCount back to it
	 * when a file ends inside a record.
	 */
	protected long cursor;
	protected StringBuffer buffer;
	/**
	 * 1-based number of the next line to read, saved as cursorPos; a run ending with lineCount 4
	 * makes the next run skip three lines.
	 */
	protected long lineCount;
	/**
	 * Suffix of the next rolled file to read, saved as fileCount; 1 when no status is stored.
	 */
	protected int fileCount;
	protected String fileEncoding = "MS949";

	protected ISqlManager sqlManager;

	public void setSqlManager(ISqlManager sqlManager) {
		this.sqlManager = sqlManager;
	}

	protected String basePath = BaseUtils.getFwkHome();
	protected String path = new StringBuffer().append(basePath).append("/log").toString();
	/**
	 * Built during construction, so getBaseLogName must return its value without using subclass
	 * fields, which are not yet set.
	 */
	protected String statusFileName = new StringBuffer().append(path).append("/")
								.append(getBaseLogName())
								.append(".status.properties").toString();
	protected String[] keys;
	private ISchedulingLog log;

	public AbsLogBatch() {
		super();
		this.log = getLog();
		// Called from the constructor before subclass fields are initialized; the shown subclasses
		// return literal arrays.
		keys = getSqlKeys();
	}

	public void setFileEncoding(String fileEncoding) {
		this.fileEncoding = fileEncoding;
	}

	public void execute() {
		// ComponentRegistry.isStarted() 상태를 조회할수 있고, started 가 false 상태일 때는 batch 수행을 skip함
		if (!ComponentRegistry.isStarted()) {
			log.log(getBaseLogName(), "Skipping execution because ComponentRegistry is not started yet.");
			return;
		}

		IUserThreadManager utm = (IUserThreadManager)ComponentRegistry.lookup("nc.core.IUserThreadManager");
		// Raised before preProcess and outside the try, so postProcess does not run in this case.
		if (utm == null) {
			throw new SchedulingException("initializing is not finished now.");
		}
		
		utm.setRequestId("batch");

		// preProcess runs outside the try: if it throws, neither failProcess nor postProcess is
		// called.
		this.preProcess();

		try {
			String baseFileName = new StringBuffer().append(getBaseLogName()).append(".log").toString();
			String fileName = new StringBuffer().append(path).append("/").append(baseFileName).toString();

			getFileCount();
			File file;

			// Rolled files are read in ascending suffix order from the saved fileCount until a
			// suffix is missing; saved 2 with .log.2 and .log.3 present reads both and leaves
			// fileCount at 4.
			file = new File(new StringBuffer().append(fileName).append(".").append(fileCount).toString());
			while(file.exists()) {
				log.log(getBaseLogName(), new StringBuffer().append("== reading rolled log file ").append(file.getName()).toString());
				readFile(file);
				fileCount++;
				// Each later file is read from its first line, whatever position the previous file
				// ended at.
				cursor = 1;
				lineCount = 1;

				file = new File(new StringBuffer().append(fileName).append(".").append(fileCount).toString());
			}


			// The current file is read last and must exist; the saved line position applies to it
			// only when no rolled file was read.
			file = new File(fileName);
			if (!file.exists()) {
				throw new SchedulingException(
					new StringBuffer().append("current log file ").append(file.getName())
							.append(" does not exists.").toString()
				);
			}


			log.log(getBaseLogName(), new StringBuffer().append("== reading current log file ").append(file.getName()).toString());
			readFile(file);

			this.okProcess();

			// The position is stored only after okProcess, so a failed run leaves the old status
			// and the next run rereads the same lines.
			setFileCount();

		} catch (RuntimeException e) {
			this.failProcess();
			throw e;
		} finally {
			this.postProcess();
		}
	}

	protected abstract void preProcess();
	protected abstract void postProcess();
	protected abstract void okProcess();
	protected abstract void failProcess();

	protected String getBaseLogName() {
		throw new SchedulingException(
				"custom log batch class must override getBaseLogName() method.");
	}

	/**
	 * Reads one file in fileEncoding from line lineCount onward; cursor starts at the same line
	 * because the fresh buffer holds no record yet.
	 */
	protected void readFile(File file) {
		BufferedReader reader = null;
		try {
			buffer = new StringBuffer();
			cursor = lineCount;
			reader = new BufferedReader(
							new InputStreamReader(new FileInputStream(file), fileEncoding)
						);

			String line = null;
			// Skips lineCount-1 lines, stopping early if the file is shorter than the saved
			// position.
			for (int i=1; i<lineCount; i++) {
				line = reader.readLine();
				if (line == null) {
					break;
				}
			}

			// The final null from readLine is still passed on with isLastLine true, so the last
			// buffered record gets parsed.
			do {
				line = reader.readLine();
				parseLine(line, line==null);

			} while (line != null);

		} catch (UnsupportedEncodingException ue) {
			log.log(getBaseLogName(), "Unsupported file encoding !");
			throw new SchedulingException("Unsupported file encoding", ue);
		} catch (Exception e) {
			log.log(getBaseLogName(), "Failed to read log file", e);
			throw new SchedulingException("failed to read log file");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignore) {}
				reader = null;
			}
		}
	}

	/**
	 * A missing status file or key yields 1; any other read error becomes a SchedulingException,
	 * and a non-numeric value fails in Integer.parseInt.
	 */
	protected void getFileCount() {
		Properties properties = new Properties();
		try {
			properties.load(new FileInputStream(statusFileName));
		} catch (IOException e) {
			if (!(e instanceof FileNotFoundException)) {
				throw new SchedulingException(
					new StringBuffer().append("error reading file ").append(statusFileName).toString(), e
				);
			}
		}

		String fc = properties.getProperty(
						new StringBuffer().append("log.")
								.append(getBaseLogName())
								.append(".fileCount").toString()
					);

		fileCount = (fc == null) ? 1 : Integer.parseInt(fc);

		String lc = properties.getProperty(
						new StringBuffer().append("log.")
								.append(getBaseLogName())
								.append(".cursorPos").toString()
					);

		lineCount = (lc == null) ? 1 : Integer.parseInt(lc);

	}

	/**
	 * Overwrites the status file with just the fileCount and cursorPos keys for this log name,
	 * then logs the stored position.
	 */
	protected void setFileCount() {
		Properties properties = new Properties();
		properties.setProperty(
			new StringBuffer().append("log.").append(getBaseLogName()).append(".fileCount").toString(),
			Long.toString(fileCount)
		);
		properties.setProperty(
			new StringBuffer().append("log.").append(getBaseLogName()).append(".cursorPos").toString(),
			Long.toString(lineCount)
		);
		try {
			properties.store(new FileOutputStream(statusFileName), null);
		} catch (IOException e) {
			throw new SchedulingException(
					new StringBuffer().append("error writing file ").append(statusFileName).toString(), e);
		}

		log.log(getBaseLogName(),
			new StringBuffer().append("ending with file: ").append(fileCount)
						.append(", line:").append(lineCount).toString()
		);
	}

	protected void parseLine(String lineStr, boolean isLastLine) {

		// At end of file, an unfinished record is not parsed; the saved position goes back to its
		// first line, so the next run reads it whole.
		if (isLastLine) {
			if (isEndOfLogLine()) {
				parseLog(this.buffer.toString());
			} else {
				log.log(getBaseLogName(), "** nothing to parse **");
				lineCount = cursor;
			}
			return;
		}

		// A line starting with "![" opens a new record only if the buffered text ends in "]";
		// otherwise it is kept as a continuation line.
		if (lineStr.startsWith("![") && isEndOfLogLine()) {
			parseLog(this.buffer.toString());
			resetBuffer();
		} else {
			if (this.buffer.length() > 0) this.buffer.append('\n');
		}
		this.buffer.append(lineStr);
		lineCount++;
	}

	/**
	 * True only when the buffer is non-empty and its last character is "]".
	 */
	protected boolean isEndOfLogLine() {
		if (buffer != null && buffer.length() > 0) {
			if (buffer.charAt(buffer.length()-1) == ']') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the current line, not yet counted, as the first line of the next record.
	 */
	protected void resetBuffer() {
		buffer = new StringBuffer();
		cursor = lineCount;
	}

	/**
	 * Fields are matched to keys by position, so a record needs at least keys.length fields; extra
	 * fields are ignored.
	 */
	protected void parseLog(String logStr) {
		// strip the leading "![" and the trailing "]"
		logStr = logStr.substring(2, logStr.length()-1 );
		// Limit -1 keeps trailing empty fields: "x]_[" yields "x" and an empty string.
		String[] tokens = logStr.split("\\]_\\[", -1);

		Map map = new HashMap();
		for (int i=0; i<keys.length; i++) {
			if ("logDateTime".equals(keys[i])) {
				// Removes every '-', ' ' and ':' plus a trailing comma with three characters, so
				// yyyy-MM-dd HH:mm:ss,SSS becomes yyyyMMddHHmmss.
				tokens[i] = tokens[i].replaceAll("(-| |:|,...$)", "");
			}

			// Null or empty keys mark positions whose field is skipped and left out of the map.
			if (keys[i] != null && !"".equals(keys[i])) {
				map.put(keys[i], tokens[i]);
			}
		}

		processLog(map);
	}

	protected abstract void processLog(Map map);
	protected abstract String[] getSqlKeys();
}

package brariza.framework.core.log.impl;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;

/**
 * 인크리멘틀 파일 로테이팅 appender
 * <p>
 * 롤오버 시 기존 파일을 가장 큰 번호 + 1 의 접미사를 붙인 이름으로 바꾸고 새 파일을 연다.
 * 
 * @see org.apache.log4j.RollingFileAppender
 * 
 */
public class IncrementalRollingAppender extends RollingFileAppender {

	public IncrementalRollingAppender() {
		super();
	}

	public IncrementalRollingAppender(Layout layout, String filename, boolean append) throws IOException {
		super(layout, filename, append);
	}

	public IncrementalRollingAppender(Layout layout, String filename) throws IOException {
		super(layout, filename);
	}

	/**
	 * Override
	 * 
	 * @see org.apache.log4j.RollingFileAppender#rollOver()
	 */
	public void rollOver() {

		LogLog.debug("rolling over count=" + ((CountingQuietWriter)qw).getCount());

		// fileName is the active log file; numbered backups sit beside it in the same directory.
		File logFile = new File(fileName);

		// 대상 디렉토리의 모든 파일리스트를 구함
		File[] files = logFile.getAbsoluteFile().getParentFile().listFiles();

		long maxIdx = 0;
		File f = null;
		for (int i = 0; i < files.length; i++) {
			f = files[i];

			if (f.getName().startsWith(logFile.getName() + ".")) {
				String postfix = f.getName().substring(logFile.getName().length() + 1);
				try {
					long postfixNumber = Long.parseLong(postfix);
					// maxIdx starts at 0, so with no backups the first one is ".1". With
					// "app.log.1" and "app.log.3" present, the next is "app.log.4".
					if (postfixNumber > maxIdx) {
						maxIdx = postfixNumber;
					}
				} catch (NumberFormatException e) {
				}
			}
		}

		File target = new File(fileName + "." + (maxIdx + 1));

		// The file is closed before renaming so the writer no longer holds it open.
		this.closeFile();

		File file = new File(fileName);
		LogLog.debug("Renaming file " + file + " to " + target);
		file.renameTo(target);

		try {
			// 기본 파일명으로 새 파일을 연다
			this.setFile(fileName, false, this.bufferedIO, this.bufferSize);
		} catch (IOException e) {
			LogLog.error(("setFile(" + this.fileName + ", false) call failed."), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

}

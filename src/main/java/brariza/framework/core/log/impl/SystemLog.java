package brariza.framework.core.log.impl;

import brariza.framework.core.log.ISystemLog;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 시스템 로그를 별도의 Logger로 기록한다.
 * 
 * @see brariza.framework.core.log.ISystemLog
 * 
 */
public class SystemLog extends AbsLog implements ISystemLog {

	/**
	 * 실제 로깅을 위해 사용하는 로그 컴포넌트
	 * 
	 */
	protected Log log = null;

	/**
	 * 인터페이스 ID 리턴
	 * 
	 * @see brariza.framework.core.Component#getId()
	 */
	public Class getId() {
		return ISystemLog.class;
	}

	 /**
	 * 로그파일에 Info 성 로그를 기록한다.(System Log용)
	 * 
	 * @param managerId 매니저 ID
	 * @param type 로깅구분용문자열
	 * @param klass 메시지가 발생한 클래스(보통 this.getClass())
	 * @param message 로깅할 메시지
	 * @see brariza.framework.core.log.ISystemLog#log(String, String, Class, String)
	 */
	public void log(String managerId, String type, Class klass, String message) {

		if (log == null) {
			// Shared logger name "__systemlog", used by both log() and error().
			log = LogFactory.getLog("__systemlog");
		}

		// Line format: "[wasInstance]_[type]_[manager]_[class]_[message]". klass must not be null.
		log.info(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append(type).append("]_[").append(managerId).append("]_[").append(klass.getName()).append("]_[").append(message).append("]").toString());
	}

	 /**
	 * 로그파일에 ERROR 로그를 기록한다.(System Log용)
	 * 
	 * @param managerId 매니저 ID
	 * @param klass 메시지가 발생한 클래스(보통 this.getClass())
	 * @param message 로깅할 메시지
	 * @param th 발생한 예외
	 * @see brariza.framework.core.log.ISystemLog#error(String, Class, String, Throwable)
	 */
	public void error(String managerId, Class klass, String message, Throwable th) {

		if (log == null) {
			log = LogFactory.getLog("__systemlog");
		}

		// th must not be null. Only the stack frames are written, not the exception message.
		StackTraceElement[] stes = th.getStackTrace();
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<stes.length; i++ ) {
			// Frames are joined with no separator between them.
			sb.append(stes[i].toString());
		}

		// Error lines use the fixed type "99" in the slot where log() puts the caller's type. The
		// stack text follows the message after a newline, inside the last bracket.
		log.error(new StringBuffer("[").append(BaseUtils.getCurrentWasInstanceId()).append("]_[").append("99").append("]_[").append(managerId).append("]_[").append(klass.getName()).append("]_[").append(message).append("\n").append(sb.toString()).append("]").toString());
	}
}

package brariza.framework.core.log;

/**
 * <h1> 시스템로그 입력 인터페이스 </h1>
 * <p> 시스템로그를 입력하는 인터페이스를 정의한다.
 * 
 */

public interface ISystemLog {

	/**
	 * 로그를 입력한다.
	 * 
	 * @param level
	 *            오류레벨
	 * @param message
	 *            로그메시지
	 * @param pagePath
	 *            JSP풀경로
	 */
	public void log(String level, String message, Class clazz, String pagePath);

    /**
     * 로그를 입력한다.
     * 
     * @param message
     *            로그메시지
     * @param pagePath
     *            JSP풀경로
     * @param th
     *            Throwable 객체
     */
	public void error(String message, Class clazz, String pagePath, Throwable th);
}

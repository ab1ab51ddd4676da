/*
 * Declares a service that starts sessions, finds them by string ID, records their progress, and
 * ends them.
 */
package brariza.framework.core.cc;

import java.util.List;

/**
 * <p>
 * CenterCut 세션 관리자 인터페이스이다.
 * </p>
 */
public interface ICenterCutManager {
	public ICenterCutSession startSession(long totalCount, long initialProcessCount, long initialSleepMillis);

	/**
	 * Returns a raw List, so callers must cast each element.
	 */
	public List listCurrentSessions();

	public ICenterCutSession getCurrentSessionById(String sessionId);

	public void updateSession(ICenterCutSession context);

	public void endSession(String sessionId);
}

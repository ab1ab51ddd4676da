package brariza.framework.core.cc.internal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.cc.ICenterCutManager;
import brariza.framework.core.cc.ICenterCutSession;
import brariza.framework.core.prototype.AbsFwkService;

/**
 * <p>
 * CenterCut 세션 관리자 클래스이다.
 * </p>
 */
public class DefaultCenterCutManager extends AbsFwkService implements ICenterCutManager {
	/**
	 * Used only to format execution times in debug output.
	 */
	static final DecimalFormat DECIMAL_FMT = new DecimalFormat();
	static final String INTERNAL_CACHE_NAME = "centerCut";

	protected ICacheManager cacheManager = null;
	protected ICache cache = null;

	/**
	 * 캐시 관리자를 설정한다.
	 * 
	 * @param cacheManager
	 *            캐시 관리자
	 */
	public void setCacheManager(ICacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	/**
	 * 초기화 메소드.
	 * 
	 * @see brariza.framework.core.prototype.AbsFwkService#init()
	 */
	public void init() {
		// setCacheManager must be called before init. A missing cache stops startup here rather
		// than failing on the first session call.
		cache = cacheManager.getCache(INTERNAL_CACHE_NAME);
		if (cache == null) {
			String message = "Failed to get an cache instance <centerCut> !";
			log.error(message);
			throw new RuntimeException(message);
		}

		super.init();
	}

	/**
	 * CC 세션을 시작한다.
	 * 
	 * @param totalCount
	 *            전체 처리 건수
	 * @param initialProcessCount
	 *            1회 처리 레코드 건수
	 * @param initialSleepMillis
	 *            초기 Sleep 시간(밀리세컨드)
	 * @return CC 세션
	 */
	public synchronized ICenterCutSession startSession(long totalCount, long initialProcessCount, long initialSleepMillis) {
		long currentTime = System.currentTimeMillis();
		Date currentDate = new Date(currentTime);
		// Element 0 is this method, so element 1 is its direct caller. The ID and class name
		// therefore identify whoever started the session, not this manager.
		String clazzName = new Exception().getStackTrace()[1].getClassName();
		String sessionId = new StringBuffer(clazzName).append(".").append(currentTime).toString();

		DefaultCenterCutSession session = new DefaultCenterCutSession();
		session.setId(sessionId);
		session.setStartTime(currentDate);
		session.setLastUpdateTime(currentDate);
		session.setClassName(clazzName);
		session.setTotalCount(totalCount);
		session.setInitialProcessCount(initialProcessCount);
		session.setInitialSleepMillis(initialSleepMillis);
		// The first update only measures the interval since start. Sequence 1 means no update has
		// happened yet.
		session.setSequence(1);
		// Double.MIN_VALUE is the smallest positive double and MAX_VALUE is the largest. The first
		// recorded sample therefore replaces both the max and the min.
		session.setMaxExecutionTime(Double.MIN_VALUE);
		session.setMinExecutionTime(Double.MAX_VALUE);
		session.setAvgExecutionTime(0);
		// The first batch runs with the caller's initial count, capped at the total, and sleep. The
		// sleep is only recalculated from the third update on.
		session.setNextProcessCount(Math.min(initialProcessCount, totalCount));
		session.setNextSleepMillis(initialSleepMillis);

		// A session with an equal ID replaces the earlier entry under that key.
		cache.put(session.getId(), session);

		if (log.isDebugEnabled()) {
			log.debug("============================================================");
			log.debug(new StringBuffer("CenterCut session [").append(sessionId).append("] started.").toString());
			log.debug("============================================================");
			log.debug(new StringBuffer("session.id                  : ").append(session.getId()).toString());
			log.debug(new StringBuffer("session.startTime           : ").append(session.getStartTime()).toString());
			log.debug(new StringBuffer("session.className           : ").append(session.getClassName()).toString());
			log.debug(new StringBuffer("session.totalCount          : ").append(session.getTotalCount()).toString());
			log.debug(new StringBuffer("session.initialProcessCount : ").append(session.getInitialProcessCount()).toString());
			log.debug(new StringBuffer("session.initialSleepMillis  : ").append(session.getInitialSleepMillis()).toString());
			log.debug("============================================================");
			log.debug("");
		}

		return session;
	}

	/**
	 * 현재 수행 중인 CC 세션 목록을 반환한다.
	 * 
	 * @return 현재 수행 중인 CC 목록
	 */
	public List listCurrentSessions() {
		List sessions = new ArrayList();
		List keys = cache.keys();
		Iterator iter = keys.iterator();

		while (iter.hasNext()) {
			Object key = iter.next();
			sessions.add((ICenterCutSession) cache.get(key));
		}

		return sessions;
	}

	/**
	 * ID에 해당하는 CC 세션을 반환한다.
	 * 
	 * @param sessionId
	 *            CC 세션 ID
	 * @return CC 세션
	 */
	public ICenterCutSession getCurrentSessionById(String sessionId) {
		return (ICenterCutSession) cache.get(sessionId);
	}

	/**
	 * CC 세션을 업데이트한다.
	 * 
	 * @param session
	 *            CC 세션
	 */
	public void updateSession(ICenterCutSession session) {
		long currentTime = System.currentTimeMillis();
		Date currentDate = new Date(currentTime);

		// Only sessions created by startSession can be passed in, since the cast fails for any
		// other ICenterCutSession. The session is changed in place.
		DefaultCenterCutSession ccSession = (DefaultCenterCutSession) session;

		double prevMaxExecTime = ccSession.getMaxExecutionTime();
		double prevMinExecTime = ccSession.getMinExecutionTime();
		double prevAvgExecTime = ccSession.getAvgExecutionTime();

		long prevSleep = ccSession.getNextSleepMillis();
		long prevCount = ccSession.getNextProcessCount();

		long prevSequence = ccSession.getSequence();

		// 현재의 수행시간 = ((현재 시간 - 가장 최근 업데이트 시간) - 직전 Sleep 시간) / 처리 건수
		// 단위는 밀리세컨드 임.
		double currExecTime = (currentTime - ccSession.getLastUpdateTime().getTime() - prevSleep) / (double) prevCount;

		// 현재까지 누계 처리 건을 계산함.
		ccSession.setProcessCount(ccSession.getProcessCount() + prevCount);

		// 업데이트 회수가 2 이후부터는 Sleep 시간을 계산함.
		if (prevSequence > 2) {
			// 먼저 이후 처리할 Sleep 시간을 산출한다.
			// 산출 공식 :
			// (1회 처리 시 사용할 Sleep 시간) * { (현재 수행시간) / (현재까지의 평균 수행 시간) }
			// An average of 0 (batches that took no time) keeps the initial sleep.
			long nextSleep = prevAvgExecTime > 0 ? (long) (ccSession.getInitialSleepMillis() * currExecTime / prevAvgExecTime)
					: ccSession.getInitialSleepMillis();

			ccSession.setNextSleepMillis(nextSleep);
		}

		// The batch size stays at the initial count, capped at the records left, from the first
		// update on. It becomes 0 once processCount reaches totalCount.
		ccSession.setNextProcessCount(Math.min(ccSession.getInitialProcessCount(), ccSession.getTotalCount() - ccSession.getProcessCount()));

		// 업데이트 회수가 1 이후부터는 최대, 최소, 평균 시간을 계산함.
		if (prevSequence > 1) {
			// The first update's sample (prevSequence 1) never enters max, min or avg.
			ccSession.setMaxExecutionTime(Math.max(currExecTime, prevMaxExecTime));
			ccSession.setMinExecutionTime(Math.min(currExecTime, prevMinExecTime));

			// 1번째 업데이트부터 패턴이 있으므로 (2-1) 부터 카운트 한다.
			ccSession.setAvgExecutionTime((prevAvgExecTime * (prevSequence - 2) + currExecTime) / (prevSequence - 1));
		}

		ccSession.setSequence(prevSequence + 1);

		// The next interval is measured from this point, so this must stay after currExecTime is
		// computed.
		ccSession.setLastUpdateTime(currentDate);

		if (log.isDebugEnabled()) {
			log.debug("============================================================");
			log.debug(new StringBuffer("CenterCut session [").append(session.getId()).append("] updated.").toString());
			log.debug("============================================================");
			log.debug(new StringBuffer("session.id                   : ").append(session.getId()).toString());
			log.debug(new StringBuffer("session.processCount         : ").append(session.getProcessCount()).append("/").append(session
					.getTotalCount()).toString());

			// These are the statistics as they stood before this update.
			if (prevSequence > 2) {
				log.debug(new StringBuffer("session.maxExecutionTime(ms) : ").append(DECIMAL_FMT.format(prevMaxExecTime)).toString());
				log.debug(new StringBuffer("session.avgExecutionTime(ms) : ").append(DECIMAL_FMT.format(prevAvgExecTime)).toString());
				log.debug(new StringBuffer("session.minExecutionTime(ms) : ").append(DECIMAL_FMT.format(prevMinExecTime)).toString());
			}

			log.debug(new StringBuffer("session.curExecutionTime(ms) : ").append(DECIMAL_FMT.format(currExecTime)).toString());

			log.debug(new StringBuffer("session.nextProcessCount     : ").append(session.getNextProcessCount()).toString());
			log.debug(new StringBuffer("session.nextSleepMillis      : ").append(session.getNextSleepMillis()).toString());
			log.debug("============================================================");
			log.debug("");
		}
	}

	/**
	 * CC 세션을 종료한다.
	 * 
	 * @param sessionId
	 *            종료할 세션 ID
	 */
	public void endSession(String sessionId) {
		DefaultCenterCutSession session = (DefaultCenterCutSession) cache.get(sessionId);
		// The end time is set on the cached object just before it is removed. Afterwards, lookups
		// and listings no longer return this session.
		session.setEndTime(new Date());
		cache.remove(sessionId);

		if (log.isDebugEnabled()) {
			log.debug("============================================================");
			log.debug(new StringBuffer("CenterCut session [").append(sessionId).append("] completed.").toString());
			log.debug("============================================================");
			log.debug(new StringBuffer("session.id                   : ").append(session.getId()).toString());
			log.debug(new StringBuffer("session.startTime            : ").append(session.getStartTime()).toString());
			log.debug(new StringBuffer("session.endTime              : ").append(session.getEndTime()).toString());
			log.debug(new StringBuffer("session.processCount         : ").append(session.getProcessCount()).append("/").append(session
					.getTotalCount()).toString());
			log.debug(new StringBuffer("session.maxExecutionTime(ms) : ").append(DECIMAL_FMT.format(session.getMaxExecutionTime()))
					.toString());
			log.debug(new StringBuffer("session.avgExecutionTime(ms) : ").append(DECIMAL_FMT.format(session.getAvgExecutionTime()))
					.toString());
			log.debug(new StringBuffer("session.minExecutionTime(ms) : ").append(DECIMAL_FMT.format(session.getMinExecutionTime()))
					.toString());
			log.debug("============================================================");
			log.debug("");
		}
	}

	/**
	 * 소멸 메소드.
	 * 
	 * @see brariza.framework.core.prototype.AbsFwkService#destroy()
	 */
	public void destroy() {
		if (cache != null) {
			try {
				// Drops every open session. Errors are ignored so that shutdown continues.
				cache.removeAll();
			} catch (Exception ignore) {
				// do nothing.
			}
		}
		super.destroy();
	}
}

/*
 * Serves code lists per code group from a cache named by cacheName, querying the SQL manager only
 * when a group is missing. getCodes is the hub: getCode searches its result, and the short forms
 * pass the default filter flags. Cached lists stay unfiltered, and the date and activeness filters
 * apply on each call. Both managers must be injected before any lookup, and the refresh methods
 * drop cached groups so that the next lookup reloads them.
 */
package brariza.framework.core.code.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.code.ICode;
import brariza.framework.core.code.ICodeManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.prototype.IHealthCheckResult;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

import org.apache.commons.lang.StringUtils;

public class CachedCodeManager extends AbsFwkService implements ICodeManager {

	protected ISqlManager sm;
	protected ICacheManager icm;

	protected static final String cacheName = "code";

	// 지원 로케일 목록. "locale.supported" 설정값(쉼표 구분)이 있으면 그 값으로 갱신된다.
	protected String[] supportedLocales = null;

	/**
	 * Defaults used by the short getCodes and getCode forms.
	 */
	protected boolean controlByDate = true;

	protected boolean controlByActiveness = false;

	public CachedCodeManager() {
	}

	public void setCacheManager(ICacheManager cm) {
		this.icm = cm;
	}

	/**
	 * 
	 * @param controlByDate
	 * 		<li/>true : 사용 가능 날짜를 반영
	 * 		<li/>false : 사용 가능 날짜를 반영하지 않음
	 */
	public void setControlByDate(boolean controlByDate) {
		this.controlByDate = controlByDate;
	}

	/**
	 * 
	 * @param controlByActiveness
	 * 		<li/>true : 사용 가능 여부를 반영
	 * 		<li/>false : 사용 가능 여부를 반영하지 않음
	 */
	public void setControlByActiveness(boolean controlByActiveness) {
		this.controlByActiveness = controlByActiveness;
	}

	/**
	 * Creates the cache on first use, then fetches it again from the cache manager.
	 */
	protected ICache getCodeGroups() {
		ICache codeGroups = icm.getCache(cacheName);
		if (codeGroups == null) {
			icm.addCache(cacheName);

			codeGroups = icm.getCache(cacheName);
		}

		return codeGroups;
	}

	/**
	 * Rereads the configuration on each call, so "ko,en" becomes {"ko","en"}; when the setting is
	 * absent, the last stored array, initially null, is returned.
	 */
	public String[] getSupportedLocales() {
		String supportedLocales = BaseUtils.getConfiguration("locale.supported");

		if (supportedLocales != null) {
			this.supportedLocales = supportedLocales.split(",");
		}

		return this.supportedLocales;
	}

	public List getCodeGroupIds() {
		return sm.queryForList("core.code.getCodeGroups");
	}

	public List getCodes(String groupId) {
		return getCodes(groupId, controlByDate, controlByActiveness);
	}

	public List getCodes(String groupId, boolean controlByDate, boolean controlByActiveness) {

		List cg = (List) getCodeGroups().get(groupId);

		// A miss loads and caches the group, even when it is empty, so later calls skip the query.
		if (cg == null) {
			cg = getCodeGroupBySql(groupId);

			getCodeGroups().put(groupId, cg);
		}

		// Here the cached list itself is returned, so changes a caller makes to it reach later
		// callers.
		if (!controlByDate && !controlByActiveness) {
			return cg;
		}

		List returnedCg = new ArrayList();
		Iterator iter = cg.iterator();

		while (iter.hasNext()) {
			ICode code = (ICode) iter.next();

			// With only date filtering on, an expired active code is skipped, while an inactive
			// code within its dates is kept.
			if (controlByDate && !code.isUsableByDate()) {
				continue;
			}

			if (controlByActiveness) {
				if (!code.isActive()) {
					continue;
				}
			}

			returnedCg.add(code);
		}

		return returnedCg;
	}

	public ICode getCode(String groupId, String codeId) {
		return getCode(groupId, codeId, controlByDate, controlByActiveness);
	}

	public ICode getCode(String groupId, String codeId, boolean controlByDate, boolean controlByActiveness) {
		// A code hidden by the filters yields null, and codeId must not be null.
		List cg = getCodes(groupId, controlByDate, controlByActiveness);
		Iterator all = cg.iterator();

		while (all.hasNext()) {
			ICode c = (ICode) all.next();

			if (codeId.equals(c.getId())) {
				return c;
			}
		}

		return null;
	}

	public void setSqlManager(ISqlManager sqlManager) {
		this.sm = sqlManager;
	}

	/**
	 * The query returns one row per code and locale; rows sharing a CODE_XD merge into one Code,
	 * which is found by a linear scan of the codes built so far.
	 */
	protected List getCodeGroupBySql(String groupId) {
		List codes = new ArrayList();

		Map param = new HashMap();
		param.put("groupId", groupId);
		param.put("localeList", getSupportedLocales());

		List codesBundle = sm.queryForList("core.code.getCodes", param);
		Iterator iter = codesBundle.iterator();

		// 1->N
		while (iter.hasNext()) {

			Map each = (Map) iter.next();
			String codeId = (String) each.get("CODE_XD");

			Locale locale = BaseUtils.asLocale((String) each.get("LOCALE"));

			Code code = null;

			Iterator codeIter = codes.iterator();

			// 코드 객체 신규 생성인지 확인
			while (codeIter.hasNext()) {

				ICode existing = (ICode) codeIter.next();

				if (codeId.equals(existing.getId())) {
					code = (Code) existing;
					break;
				}

			}

			if (code == null) {

				// 신규 생성
				code = new Code();
				codes.add(code);

			}

			// Each row rewrites these, so the last row's display order, flag and dates stand.
			code.setId(codeId);
			code.setGroupId(groupId);

			code.setAlias(locale, (String) each.get("ALIAS"));
			code.setValue(locale, (String) each.get("NAME"));

			// For i=5 the padding gives "05", and for i=12 it gives "012" trimmed to "12", so the
			// columns ATTR00 to ATTR20 are read.
			for (int i = 0; i <= 20; i++) {
				String column = new StringBuffer("ATTR").append(StringUtils.right(new StringBuffer("0").append(i).toString(),
						2)).toString();

				code.setAttributes(locale, (String) each.get(column));
			}

			Number displayIndex = (Number) each.get("DISPLAY_INDEX");
			code.setDisplayIndex(displayIndex == null ? 0 : displayIndex.intValue());
			code.setUseAbleFlagXd((String) each.get("USE_ABLE_FLAG_XD"));

			code.setUseFromDate((String) each.get("USE_FROM_DATE"));
			code.setUseToDate((String) each.get("USE_TO_DATE"));
		}

		return codes;
	}

	public IHealthCheckResult checkHealth() {
		return null;
	}

	/**
	 * Drops all groups, and does nothing if the cache was never created.
	 */
	public void refresh() {
		ICache cache = icm.getCache(cacheName);
		if (cache != null) {
			cache.removeAll();
		}
	}

	public void refresh(String groupId) {
		ICache cache = icm.getCache(cacheName);
		if (cache != null) {
			if (cache.containsKey(groupId)) {
				cache.remove(groupId);
			}
		}
	}
}

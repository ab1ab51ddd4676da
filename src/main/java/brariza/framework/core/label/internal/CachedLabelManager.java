/*
 * Serves labels from a named cache. Each cache entry maps a label id to a bundle Map from Locale
 * to ILabel, built from database rows. A lookup that finds a missing or empty bundle loads it with
 * core.label.getLabelBundleById and caches it, so the cache fills lazily. init calls refresh: with
 * preload set it reads all rows from core.label.getLabelBundles into the cache, otherwise it
 * empties the cache. The cache manager and the SQL manager must be set before init.
 */
package brariza.framework.core.label.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.label.ILabel;
import brariza.framework.core.label.ILabelManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.prototype.IHealthCheckResult;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

public class CachedLabelManager extends AbsFwkService implements ILabelManager {
    
	protected ISqlManager sqlManager;
	protected ICacheManager icm;
	protected String cacheName = "label";
	protected boolean preload = false;
	
	public void setCacheManager(ICacheManager cm) {
		this.icm = cm;
	}
	
	public void setSqlManager(ISqlManager sqlManager) {
		this.sqlManager = sqlManager;
	}
	
	public Locale getDefaultLocale() {
		return BaseUtils.getDefaultLocale();
	}
	
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	
	public void setPreload(boolean preload) {
		this.preload = preload;
	}
	
	public ILabel getLabel(String key) {
		return getLabel(key, getDefaultLocale());
	}
	
	/**
	 * Returns null when the bundle has no entry for this exact Locale. There is no fallback, so
	 * fr_CA finds nothing when only fr is stored.
	 */
	public ILabel getLabel(String key, Locale locale) {
		Map labelBundle = getLabelBundle(key);
		return (ILabel) labelBundle.get(locale);
	}
	
	protected Map getLabelBundle(String key) {
		ICache cache = getCache();
		Map labelBundle = (Map) cache.get(key);
		// An empty bundle counts as a miss, so an id with no rows is queried again on every
		// lookup.
		if(labelBundle == null || labelBundle.size() < 1) {
			labelBundle = getLabelBundleFromDb(key);
			cache.put(key, labelBundle);
		}
		return labelBundle;
	}
	
	/**
	 * Rows with the same LOCALE_XD overwrite one another and the last row read wins. Zero rows
	 * give an empty map, not null.
	 */
	protected Map getLabelBundleFromDb(String key) {
		Map labelBundle = new HashMap();
		List tmpBundle = sqlManager.queryForList("core.label.getLabelBundleById", key);
		for(Iterator it = tmpBundle.iterator(); it.hasNext();) {
			Map each = (Map) it.next();
			Locale locale = BaseUtils.asLocale((String) each.get("LOCALE_XD"));
			labelBundle.put(locale, fromMaptoLabel(each));
		}
		return labelBundle;
	}
	
	protected ILabel fromMaptoLabel(Map map) {
		Label label = new Label();
		label.setId((String) map.get("ID"));
		label.setLocaleXd(BaseUtils.asLocale((String) map.get("LOCALE_XD")));
		label.setName((String) map.get("NAME"));
		label.setShortName1((String) map.get("SHORT_NAME1"));
		label.setShortName2((String) map.get("SHORT_NAME2"));
		return label;
	}
	
	/**
	 * Merges into the cache instead of clearing it. Rows are grouped by ID, cached bundles get
	 * locales added or replaced, and ids with no rows stay as they were.
	 */
	protected void readLabels() {
		StringBuffer sb = new StringBuffer("reading labels from db... ");
		ICache cache = getCache();
		List tmpBundle = sqlManager.queryForList("core.label.getLabelBundles");
		sb.append("number of DB records = ").append(tmpBundle.size()).append(", transferring to cache...");
		for (Iterator it = tmpBundle.iterator(); it.hasNext();) {
			Map each = (Map) it.next();
			String key = (String) each.get("ID");
			Map labelBundle = (Map)cache.get(key);
			if(labelBundle==null){
			    labelBundle = new HashMap();
				cache.put(key, labelBundle);
			}
			Locale locale = BaseUtils.asLocale((String) each.get("LOCALE_XD"));
			labelBundle.put(locale, fromMaptoLabel(each));
		}
		// The count is of cache entries (ids), not rows: rows (A,en), (A,ko) and (B,en) added to
		// an empty cache give size 2.
		sb.append("done. (size = ").append(cache.getElementCount()).append(")");
		if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }
	}
	
	/**
	 * Creates the named cache when the manager lacks it and fetches it from icm on each call.
	 */
	protected ICache getCache() {
		ICache cache = icm.getCache(cacheName);
		if(cache == null) {
			icm.addCache(cacheName);
			cache = icm.getCache(cacheName);
		}
		return cache;
	}
	
	public void init() {
		// refresh runs before super.init, so the cache is loaded or cleared first.
		refresh();
		super.init();
	}
	
	public void refresh() {
		if(preload) readLabels();
		else getCache().removeAll();
	}

	public IHealthCheckResult checkHealth() {
		return null;
	}

	/**
	 * Skips the cache read and always queries the database. A non-empty result replaces the whole
	 * bundle, which drops locales that no longer have rows.
	 */
	public void refresh(String key) {
		StringBuffer sb = new StringBuffer("refreshing label with key=").append(key).append("... ");
		
		Map labelBundle = getLabelBundleFromDb(key);
		
		if(labelBundle == null || labelBundle.size() < 1) {
			sb.append("label not found in db. deleting from cache... ");
			getCache().remove(key);
		}
		else {
			sb.append("found one in db. updating cache... ");
			getCache().put(key, labelBundle);
		}
		
		sb.append("done.");
		if (log.isDebugEnabled()) {
	        log.debug(sb.toString());
		}
	}

}

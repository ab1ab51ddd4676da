/*
 * Serves locale-specific parameters from a named cache, one entry per key, holding a map from
 * Locale to value. A lookup takes the key's map from the cache, or on a miss queries the database
 * for that key and caches the result, even when it is empty. With preload set, init and refresh
 * empty the cache and fill it from a query for all rows; without it they only empty it, and maps
 * come in lazily. refresh(key) replaces or removes a single entry from a fresh query.
 */
package brariza.framework.core.parameter.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.parameter.ILocaleParamManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

public class CachedLocaleParamManager extends AbsFwkService implements
        ILocaleParamManager {
    protected ISqlManager sqlManager;

    protected ICacheManager icm;
    
    /**
     * Name under which the cache manager holds this cache; getCache creates it on first use if
     * absent.
     */
    protected String cacheName = "locale-parameter";
    
    /**
     * Picks eager loading of every row on init and refresh (true) or loading per key on first
     * lookup (false).
     */
    protected boolean preload = false;
    
    public void setCacheManager(ICacheManager cm) {
        this.icm = cm;
    }

    public void setSqlManager(ISqlManager sqlManager) {
        this.sqlManager = sqlManager;
    }
    
    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public Locale getDefaultLocale() {
        return BaseUtils.getDefaultLocale();
    }

    public boolean contains(String key) {
        Map paramBundle = getParamBundle(key);
        // Checks the default locale only, so a key stored just for other locales reports false
        // here.
        return paramBundle.containsKey(getDefaultLocale());
    }

    public boolean contains(String key, Locale locale) {
        Map paramBundle = getParamBundle(key);
        return paramBundle.containsKey(locale);
    }

    public String getParam(String key) {
        return getParam(key, getDefaultLocale());
    }

    public String getParam(String key, Locale locale) {
        Map paramBundle = getParamBundle(key);
        // No fallback: a key with no row for this exact Locale returns null, even if other locales
        // or the default have a value.
        return (String)paramBundle.get(locale);
    }

    
    protected Map getParamBundle(String key) {
        ICache cache = getCache();
        Map paramBundle;
        
        paramBundle = (Map) cache.get(key);
        // A key with no rows caches an empty map, so later misses for it stay in memory and do not
        // query again until a refresh.
        if (paramBundle == null) {
            paramBundle = getParamBundleFromDb(key);
            cache.put(key, paramBundle);
        }
        
        return paramBundle;
    }
    
    protected Map getParamBundleFromDb(String key) {
        Map paramBundle = new HashMap();
        Map each;
        List tmpBundle;
        
        tmpBundle = sqlManager.queryForList("core.parameter.getLocaleParametersByKey", key);
        Iterator it = tmpBundle.iterator();
        while (it.hasNext()) {
            each = (Map)it.next();
            // Each row adds one locale; two rows with the same LOCALE_XD leave the later row's
            // value.
            paramBundle.put(BaseUtils.asLocale((String)each.get("LOCALE_XD")), (String)each.get("VALUE"));
        }
        
        return paramBundle;
    }

    /**
     * Adds rows into the cache entries, which refresh empties first. Several rows with one KEY
     * share one map, and a repeated locale keeps the last row's value.
     */
    protected void readParams() {
        StringBuffer sb = new StringBuffer("reading locale params... ");
        ICache cache = getCache();
        List tmpBundle = sqlManager.queryForList("core.parameter.getLocaleParameters");
        sb.append("number of DB records=").append(tmpBundle.size()).append(", transferring to cache... ");
        
        Iterator it = tmpBundle.iterator();
        while (it.hasNext()) {
            Map each = (Map)it.next();

            String key = (String)each.get("KEY");

            Map tmpMap = (Map)cache.get(key);
            if (tmpMap == null) {
                tmpMap = new HashMap();
                cache.put(key, tmpMap);
            }

            tmpMap.put(BaseUtils.asLocale((String)each.get("LOCALE_XD")), (String)each.get("VALUE"));
        }
        sb.append("done. cache size=").append(cache.getElementCount());

        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }
    }
    
    /**
     * Creates the named cache the first time it is missing, so callers never get null back from
     * here.
     */
    protected ICache getCache() {
        ICache cache = icm.getCache(cacheName);
        if (cache == null) {
            icm.addCache(cacheName);
            cache = icm.getCache(cacheName);
        }
        
        return cache;
    }
    
    public void init() {
        // Runs before super.init so the cache is already emptied or preloaded when the service is
        // initialised.
        refresh();
        super.init();
    }

    public void refresh() {
        if (preload) {
            getCache().removeAll();
            readParams();
        }
        else {
            getCache().removeAll();
        }
    }
    
    /**
     * Unlike a lookup miss, an empty result here removes the entry instead of caching an empty
     * map, so the next lookup for the key queries the database again.
     */
    public void refresh(String key) {
        StringBuffer sb = new StringBuffer("try synchronizing locale param with key=").append(key).append("... ");
        Map paramBundle = getParamBundleFromDb(key);
        
        if (paramBundle == null || paramBundle.size() < 1) {
            sb.append("no locale param found in DB. removing from cache... ");
            getCache().remove(key);
        }
        else {
            sb.append("some locale param found in DB. updating cache... ");
            getCache().put(key, paramBundle);
        }
        sb.append("done.");
        
        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }
    }
}

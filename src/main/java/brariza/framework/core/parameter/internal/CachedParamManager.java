/*
 * Serves business parameters from a named cache, one entry per job group, holding a map from key
 * to value. Lookups take the group's map from the cache, or on a miss query the database for that
 * group and cache the result, even when it is empty. With preload set, init and refresh empty the
 * cache and fill it from a query for all rows; otherwise they only empty it. setParam writes a row
 * inside a transaction and, after commit, asks the refresh manager to resync that group.
 */
package brariza.framework.core.parameter.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IBizParamManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.refresh.IRefreshManager;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.transaction.ITransactionManager;

public class CachedParamManager extends AbsFwkService implements
        IBizParamManager {
    protected ISqlManager sqlManager; 

    protected ICacheManager icm;
    
    /**
     * Used only by setParam, to have the changed group reloaded once the write has committed.
     */
    protected IRefreshManager refreshManager;
    
    /**
     * Name of the cache within the cache manager; getCache adds it if missing.
     */
    protected String cacheName = "parameter";
    
    protected boolean preload = false;
    
    public void setCacheManager(ICacheManager cm) {
        this.icm = cm;
    }

    public void setSqlManager(ISqlManager sqlManager) {
        this.sqlManager = sqlManager;
    }
    
    public void setRefreshManager(IRefreshManager refreshManager) {
        this.refreshManager = refreshManager;
    }
    
    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean contains(String jobGroupXd, String key) {
        Map paramBundle = getParamBundle(jobGroupXd);
        // Loads and caches the whole group on first use, so checking one key can cost a query for
        // all of the group's rows.
        return paramBundle.containsKey(key);
    }

    public String getParam(String jobGroupXd, String key) {
        Map paramBundle = getParamBundle(jobGroupXd);
        
        // Returns null both for an unknown key and for a key whose stored value is null.
        return (String)paramBundle.get(key);
    }

    protected Map getParamBundle(String jobGroupXd) {
        ICache cache = getCache();
        Map paramBundle;
        
        paramBundle = (Map) cache.get(jobGroupXd);
        // An unknown group is cached as an empty map, so repeated lookups for it do not query
        // again until a refresh.
        if (paramBundle == null) {
            paramBundle = getParamBundleFromDb(jobGroupXd);
            cache.put(jobGroupXd, paramBundle);
        }
        
        return paramBundle;
    }
    
    protected Map getParamBundleFromDb(String jobGroupXd) {
        Map paramBundle = new HashMap();
        Map each;
        List tmpBundle;
        
        tmpBundle = sqlManager.queryForList("core.parameter.getParametersByGroupXd", jobGroupXd);
        Iterator it = tmpBundle.iterator();
        while (it.hasNext()) {
            each = (Map)it.next();
            // A repeated KEY in the rows keeps the later row's value.
            paramBundle.put((String)each.get("KEY"), (String)each.get("VALUE"));
        }
        
        return paramBundle;
    }
    
    protected void readParams() {
        List tmpBundle = sqlManager.queryForList("core.parameter.getParameters");
        Map each;
        ICache cache = getCache();
        String jobGroupXd;

        Iterator it = tmpBundle.iterator();
        while (it.hasNext()) {
            each = (Map)it.next();
            jobGroupXd = (String) each.get("JOB_GROUP_XD");
            // The first row of a group creates its map, and later rows add to it. refresh empties
            // the cache first, so a deleted row is not kept.
            if (cache.get(jobGroupXd) == null) {
                cache.put(jobGroupXd, new HashMap());
            }
            ((Map) cache.get(jobGroupXd)).put((String)each.get("KEY"), (String)each.get("VALUE"));
        }
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer("have read parameters. size = ")
                    .append(cache.getElementCount()).toString());
        }
    }
    
    /**
     * Creates the named cache the first time it is missing, so callers never receive null.
     */
    protected ICache getCache() {
        ICache cache = icm.getCache(cacheName);
        if (cache == null) {
            icm.addCache(cacheName);
            cache = icm.getCache(cacheName);
        }
        
        return cache;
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
    
    public void init() {
        // Loads or clears the cache before super.init runs.
        refresh();
        super.init();
    }

    /**
     * Rebuilds one group from the database; an empty result removes the entry, so the next lookup
     * queries again instead of reading a cached empty map.
     */
    public void refresh(String jobGroupXd) {
        StringBuffer sb = new StringBuffer("try synchronizing parameter with groupXd=").append(jobGroupXd).append("... ");
        Map paramBundle = getParamBundleFromDb(jobGroupXd);
        
        if (paramBundle == null || paramBundle.size() < 1) {
            sb.append("no parameter found in DB. removing from cache... ");
            getCache().remove(jobGroupXd);
        }
        else {
            sb.append("some parameter found in DB. updating cache... ");
            getCache().put(jobGroupXd, paramBundle);
        }
        sb.append("done.");

        if (log.isDebugEnabled()) {
            log.debug(sb.toString());
        }
    }
    
    public void setParam(String jobGroupXd, String key, String value, String keyGroup, String name) {
    	// The map's keys are the named inputs of the insertOrUpdateParameter statement; keyGroup
    	// and name are stored but not used by the lookups here.
    	Map map = new HashMap();
		map.put("jobGroupXd", jobGroupXd);
		map.put("key", key);
		map.put("value", value);
		map.put("keyGroup", keyGroup);
		map.put("name", name);

		// The transaction manager is looked up from the registry on each call, not injected.
		ITransactionManager tm = (ITransactionManager) ComponentRegistry.lookup(ServiceConstants.TRANSACTION);
		tm.begin();
		try {
			sqlManager.insert("core.parameter.insertOrUpdateParameter", map);
			tm.commit();
		} catch (Throwable e) {
			log.error(new StringBuffer("Service ").append(getServiceId())
					.append(" failed to update database ")
					.append("with groupId=").append(jobGroupXd)
					.append(" and key=").append(key).append(". Rolling back...")
					.toString());

			tm.rollback();
			throw e;
		}
		// Runs after a commit. The cache is not edited here; the refresh manager is asked to resync
		// this job group.
		refreshManager.refresh("nc.core.IBizParamManager", jobGroupXd);
    }
        
}

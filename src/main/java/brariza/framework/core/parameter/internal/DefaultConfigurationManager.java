/*
 * Resolves configuration strings from four maps held in one cache: database and file settings,
 * each split into a map for the current server instance and a default map. Cache keys are
 * "database-<id>", "database-default", "file-<id>" and "file-default", where id comes from
 * BaseUtils.getCurrentWasInstanceId. getConfig checks them in that order; on a total miss it
 * queries the database, instance row first, then default, and adds the hit to the matching
 * database map. Every value headed for a database map first goes to any IOnChangeExecutor
 * registered for its key. getCache reloads all four maps whenever "file-default" is absent.
 */
package brariza.framework.core.parameter.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.parameter.IConfigurationLoader;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.parameter.IOnChangeExecutor;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

public class DefaultConfigurationManager extends AbsFwkService implements IConfigurationManager {
	/**
	 * Prefixes and suffix joined into cache keys: instance "A" gives "file-A" and "database-A".
	 */
	private static final String OP_FILE = "file-";
	private static final String OP_DATABASE = "database-";
	private static final String DEFAULT = "default";
	
	protected ICacheManager cacheManager;	
	protected IConfigurationLoader fileConfigurationLoader;
	protected IConfigurationLoader databaseConfigurationLoader;
	protected ISqlManager sqlManager;

	protected String cacheName = "configuration";

	/**
	 * Maps a configuration key to the IOnChangeExecutor run when a value for that key is loaded
	 * into a database map.
	 */
	protected Map onChangeExecutors;

	public void setOnChangeExecutors(Map onChangeExecutors) {
		this.onChangeExecutors = onChangeExecutors;
	}

	public void setCacheManager(ICacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
	
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public void setFileConfigurationLoader(
			IConfigurationLoader fileConfigurationLoader) {
		this.fileConfigurationLoader = fileConfigurationLoader;
	}

	public void setDatabaseConfigurationLoader(
			IConfigurationLoader databaseConfigurationLoader) {
		this.databaseConfigurationLoader = databaseConfigurationLoader;
	}

	public void setSqlManager(ISqlManager sqlManager) {
		this.sqlManager = sqlManager;
	}

	/**
	 * Checks the same four maps in the same order as getConfig but never queries the database, so
	 * it can return false for a key that getConfig would still find there.
	 */
	public boolean contains(String id) {
		ICache cache = getCache();
		String sysId = BaseUtils.getCurrentWasInstanceId();
		if (cache.containsKey(new StringBuffer(OP_DATABASE).append(sysId)
				.toString())
				&& ((Map) cache.get(new StringBuffer(OP_DATABASE).append(sysId)
						.toString())).containsKey(id)) {
			return true;
		}

		if (cache.containsKey(new StringBuffer(OP_DATABASE).append(DEFAULT)
				.toString())
				&& ((Map) cache.get(new StringBuffer(OP_DATABASE).append(
						DEFAULT).toString())).containsKey(id)) {
			return true;
		}

		if (cache.containsKey(new StringBuffer(OP_FILE).append(sysId).toString())
				&& ((Map) cache.get(new StringBuffer(OP_FILE).append(sysId)
						.toString())).containsKey(id)) {
			return true;
		}

		if (cache.containsKey(new StringBuffer(OP_FILE).append(DEFAULT)
				.toString())
				&& ((Map) cache.get(new StringBuffer(OP_FILE).append(DEFAULT)
						.toString())).containsKey(id)) {
			return true;
		}

		return false;
	}

	/**
	 * Worked order for instance A: database-A, then database-default, then file-A, then
	 * file-default. The first non-null value wins, so database entries override files and instance
	 * entries override defaults.
	 */
	public String getConfig(String id) {
		ICache cache = getCache();
		String sysId = BaseUtils.getCurrentWasInstanceId();

		String configValue = null;
		Map configBundle;

		configBundle = (Map) cache.get(new StringBuffer(OP_DATABASE).append(sysId)
				.toString());
		if (configBundle != null) {
			configValue = (String) configBundle.get(id);
		}

		if (configValue == null) {
			configBundle = (Map) cache
					.get(new StringBuffer(OP_DATABASE).append(DEFAULT)
							.toString());
			if (configBundle != null) {
				configValue = (String) configBundle.get(id);
			}
		}

		if (configValue == null) {
			configBundle = (Map) cache.get(new StringBuffer(OP_FILE).append(sysId)
					.toString());
			if (configBundle != null) {
				configValue = (String) configBundle.get(id);
			}
		}

		if (configValue == null) {
			configBundle = (Map) cache.get(new StringBuffer(OP_FILE).append(DEFAULT)
					.toString());
			if (configBundle != null) {
				configValue = (String) configBundle.get(id);
			}
		}

		// A key found in none of the maps and in neither database query is not cached, so each
		// later call for it runs both queries again.
		if (configValue == null) {
			configValue = getConfigFromDb(id, sysId);
			if (configValue != null) {
				// The executor runs before the value enters the map, so it sees the new value
				// while the cache still lacks it.
				beforeUpdateCache(id, configValue);

				Map databaseBundle = (Map) cache.get(new StringBuffer(OP_DATABASE).append(
						sysId).toString());
				databaseBundle.put(id, configValue);
				// The value is placed in the map already held in the cache, and that map is then
				// stored back under its own key.
				cache.put(new StringBuffer(OP_DATABASE).append(sysId).toString(), databaseBundle);
			} else {
				configValue = getConfigFromDb(id, null);
				if (configValue != null) {
					beforeUpdateCache(id, configValue);

					Map databaseBundle = (Map) cache.get(new StringBuffer(OP_DATABASE)
							.append(DEFAULT).toString());
					databaseBundle.put(id, configValue);
					cache.put(new StringBuffer(OP_DATABASE).append(DEFAULT).toString(), databaseBundle);
				}
			}
		}

		return configValue;
	}

	protected String getConfigFromDb(String id,
			String sysId) {

		String config = null;
		// Only whether sysId is null matters: the instance query takes its id from BaseUtils
		// again, not from this argument.
		if (sysId != null) {
			Map map = new HashMap();
			map.put("key", id);
			map.put("wasInstanceId", BaseUtils
					.getCurrentWasInstanceId());
			
			config = (String) sqlManager.queryForObject(
					"core.configuration.getPrivateConfigByKeyAndInstance", map
					);
		} else {
			config = (String) sqlManager.queryForObject(
					"core.configuration.getDefaultConfigByKey", id
					);
		}

		return config;
	}

	/**
	 * Because the check in here can trigger load, any call through getCache may also run the
	 * loaders and on-change executors.
	 */
	protected ICache getCache() {
		ICache cache = cacheManager.getCache(cacheName);
		if (cache == null) {
			cacheManager.addCache(cacheName);
			cache = cacheManager.getCache(cacheName);
		}
		// A new cache, or one a refresh of the cache manager emptied, gets its maps from the files
		// and the database.
		if (!cache.containsKey(OP_FILE + DEFAULT)) {
			load(cache);
		}
		return cache;
	}

	/**
	 * File maps are loaded only when the cache has none (see getCache). refresh reloads just the
	 * database maps, so file changes take effect only after init runs again.
	 */
	public void init() {
		getCache();
		super.init();
	}

	/**
	 * The file maps are stored first: the database loads read the SQL log's settings from them.
	 */
	protected void load(ICache cache) {
		String sysId = BaseUtils.getCurrentWasInstanceId();

		cache.put(new StringBuffer(OP_FILE).append(DEFAULT).toString(), fileConfigurationLoader
				.loadMap(null));
		cache.put(new StringBuffer(OP_FILE).append(sysId).toString(), fileConfigurationLoader
				.loadMap(sysId));

		Map map;
		// The default map is handled before the instance map, so a key in both has its executor
		// run twice, with the instance value last.
		map = databaseConfigurationLoader.loadMap(null);
		beforeUpdateCache(map);
		cache.put(new StringBuffer(OP_DATABASE).append(DEFAULT).toString(), map);
		map = databaseConfigurationLoader.loadMap(sysId);
		beforeUpdateCache(map);
		cache.put(new StringBuffer(OP_DATABASE).append(sysId).toString(), map);
	}

	/**
	 * Replaces both database maps with freshly loaded ones, running executors for every key; file
	 * maps are untouched. getCache may first reload everything, so in that case the database loads
	 * run twice.
	 */
	public void refresh() {
		ICache cache = getCache();
		String sysId = BaseUtils.getCurrentWasInstanceId();

		Map map;
		map = databaseConfigurationLoader.loadMap(null);
		beforeUpdateCache(map);
		cache.put(new StringBuffer(OP_DATABASE).append(DEFAULT).toString(), map);
		map = databaseConfigurationLoader.loadMap(sysId);
		beforeUpdateCache(map);
		cache.put(new StringBuffer(OP_DATABASE).append(sysId).toString(), map);
	}

	/**
	 * Resyncs one key in both database maps, default first; a key now missing from the database is
	 * removed from the map without any executor call.
	 */
	public void refresh(String key) {
		String sysId = BaseUtils.getCurrentWasInstanceId();

		Map configBundle = (Map) getCache().get(
				new StringBuffer(OP_DATABASE).append(DEFAULT).toString());
		String configValue = getConfigFromDb(key, null);
		if (configValue == null) {
			configBundle.remove(key);
		} else {
			beforeUpdateCache(key, configValue);
			configBundle.put(key, configValue);
		}

		configBundle = (Map) getCache().get(
				new StringBuffer(OP_DATABASE).append(sysId).toString());
		configValue = getConfigFromDb(key, sysId);
		if (configValue == null) {
			configBundle.remove(key);
		} else {
			beforeUpdateCache(key, configValue);
			configBundle.put(key, configValue);
		}
	}

	protected void beforeUpdateCache(Map map) {
		// A null map from a loader is skipped here, and is then stored as the cache entry.
		if (map != null) {
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				beforeUpdateCache(key, (String) map.get(key));
			}
		}
	}

	protected void beforeUpdateCache(String key, String value) {
		// Executors are found by exact key, and only when a map of them has been set.
		if (onChangeExecutors != null && onChangeExecutors.containsKey(key)) {
			((IOnChangeExecutor) onChangeExecutors.get(key)).execute(key, value);
		}
	}

}

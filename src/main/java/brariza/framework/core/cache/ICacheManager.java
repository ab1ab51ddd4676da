package brariza.framework.core.cache;

import java.util.List;

/**
 * A Factory for Cache objects. Caches are defined using the CacheConfiguration.
 * 
 * @see ICacheConfiguration
 */
public interface ICacheManager
{
    /**
     * Sets the configuration attribute of the ICacheManager object
     * 
     * @param config
     *            The new configuration value
     */
    public void setConfiguration(ICacheConfiguration config);

    /**
     * Default cache accessor
     * 
     * @return - ICache
     */
    public ICache getDefaultCache();

    /**
     * Gets the cache linking to the named region.
     * 
     * @param name
     *            the name of the cache
     * @return The named cache, newly created with the defaultCache attributes
     *         if not yet existing.
     */
    public ICache getCache(String name);

    /**
     * Check if a named cache region exists
     * 
     * @param name
     *            name
     * @return - boolean
     */
    public boolean isCacheExists(String name);

    /**
     * Add a new cache with default settings
     * 
     * @param cacheName
     *            cacheName
     */
    public void addCache(String cacheName);

    /**
     * Remove named cache
     * 
     * @param cacheName
     *            cacheName
     */
    public void removeCache(String cacheName);

    /**
     * Remove all caches.
     */
    public void removeAllCaches();

    /**
     * Gets a list of the names of all caches in the CacheManager.
     * 
     * @return All cache names
     */
    public List getCacheNames();

    /**
     * Shuts down Caches and CacheManager. Should be called once an
     * application/servlet is finished with a Cache
     */
    public void shutdown();

    /**
     * Check if shutdown() has already been called
     * 
     * @return - boolean
     */
    public boolean isAlive();
}

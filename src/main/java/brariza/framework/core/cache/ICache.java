package brariza.framework.core.cache;

import java.util.List;

/**
 * A Cache interface. Caches are managed by the CacheManager. Caches store
 * CacheElements. CacheElements wrap user objects allowing the cache to maintain
 * statistics about the objects.
 * 
 */
public interface ICache
{
    /**
     * This method calls put(Serializable, Serializable) with the key and
     * theValue parameters.
     * 
     * @param key
     *            key
     * @param theValue
     *            theValue
     */
    public void put(Object key, Object theValue);

    /**
     * This method retrieves a value object or null if one does not exist.
     * 
     * @param key
     *            key
     * @return - Object
     */
    public Object get(Object key);

    /**
     * Gets an element that is not accessible from this cache, neither heap nor
     * disk.
     * 
     * Provides some performance gain for particular case, like Distributed
     * Cache Manager. The method does not actually get or copy the element, but
     * list the key. So there is no deserialization.
     * 
     * @param key
     *            key
     * @return element for the given key null otherwise
     */
    public Object getQuiet(Object key);

    /**
     * This method indicates whether the key is in the cache.
     * 
     * @param key
     *            key
     * @return - boolean
     */
    public boolean containsKey(Object key);

    /**
     * Removes the element stored under the given key.
     * 
     * @param key
     *            key
     */
    public void remove(Object key);

    /**
     * The count of cache items, in active memory or swapped
     * 
     */
    long getElementCount();

    /**
     * The count of cache items in memory
     * 
     * @return - long
     */
    long getElementCountInMemory();

    /**
     * The count of cache items on disk
     * 
     * @return - long
     */
    long getElementCountOnDisk();

    /**
     * Empties the object store and invalidates this cache and removes all
     * objects from itself.
     * 
     */
    public void removeAll();

    /**
     * Access to the meta data for this cached item.
     * 
     * @param key
     *            key
     * @return - ICacheElementMetaData
     */
    public ICacheElementMetaData getMetaData(Object key);

    /**
     * Gets the keys to all objects in the (default) cache.
     * 
     * @return - List
     */
    public List keys();
}

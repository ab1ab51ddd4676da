/*
 * Adapts one Ehcache Cache to the framework's ICache contract. Each call is forwarded to the
 * wrapped cache, and Element values are unwrapped so callers see plain keys and values. Element
 * metadata is copied into a DefaultCacheElementMetaData snapshot.
 */
package brariza.framework.core.cache.internal;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheElementMetaData;

public class EhCache implements ICache {
  /**
   * Wrapped cache, supplied once by the constructor; every method except toString dereferences it
   * without a null check.
   */
  private Cache theCache = null;
  
  public EhCache(Cache cache) {
    theCache = cache;
  }

  public int getMaxElementsInMemory() {
    return theCache.getMaxElementsInMemory();
  }

  public int getMaxElementsOnDisk() {
    return theCache.getMaxElementsOnDisk();
  }

  public String getMemoryStoreEvictionPolicy() {
    return theCache.getMemoryStoreEvictionPolicy().toString();
  }

  public boolean isOverflowToDisk() {
    return theCache.isOverflowToDisk();
  }

  public void removeAll() {
    theCache.removeAll();
  }

  public boolean containsKey(Object key) {
    return theCache.isKeyInCache(key);
  }

  /**
   * Returns the stored value, or null when Ehcache has no element for the key, so a null result
   * does not separate absent from expired; unlike getQuiet, this lookup updates the element's
   * access statistics.
   */
  public Object get(Object key) {
    Element element = theCache.get(key);
    if (element == null) {
      return null;
    }
    return element.getObjectValue();
  }

  public Object getQuiet(Object key) {
    Element element = theCache.getQuiet(key);
    if (element == null) {
      return null;
    }
    return element.getObjectValue();
  }

  public List keys() {
    return theCache.getKeys();
  }

  public void put(Object key, Object value) {
    theCache.put(new Element(key, value));
  }

  public void remove(Object key) {
    theCache.remove(key);
  }

  public long getElementCount() {
    return theCache.getSize();
  }

  public long getElementCountOnDisk() {
    return theCache.getDiskStoreSize();
  }

  public long getElementCountInMemory() {
    return theCache.getMemoryStoreSize();
  }

  /**
   * Reads with getQuiet so that inspecting metadata does not itself raise the hit count or last
   * access time it reports; returns null when no element exists.
   */
  public ICacheElementMetaData getMetaData(Object key) {
    Element element = theCache.getQuiet(key);
    if (element == null) {
      return null;
    }

    DefaultCacheElementMetaData metadata = new DefaultCacheElementMetaData();
    metadata.setCreationTime(element.getCreationTime());
    metadata.setLastAccessTime(element.getLastAccessTime());
    metadata.setHitCount(element.getHitCount());
    metadata.setLastUpdateTime(element.getLastUpdateTime());

    return metadata;
  }

  public String toString() {
    if (theCache == null) {
      return "";
    } else {
      return theCache.toString();
    }
  }
}

/*
 * Builds and owns an Ehcache CacheManager from an ICacheConfiguration and hands out its caches
 * wrapped as EhCache. setConfiguration must run before init, which translates the framework
 * settings into an Ehcache Configuration: default cache settings, an optional disk store, RMI
 * replication factories when the cache is global, and one cache per predefined entry. Once init
 * has created the manager, lookups, removal and refresh delegate to it. shutdown or destroy
 * releases the manager and clears the field, after which isAlive reports false.
 */
package brariza.framework.core.cache.internal;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.DiskStoreConfiguration;
import net.sf.ehcache.config.FactoryConfiguration;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheConfiguration;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.prototype.IRefresh;
import brariza.framework.core.util.BaseUtils;

public class EhCacheManager extends AbsFwkService implements IRefresh, ICacheManager {
  static final String EHCACHE_EVENT_LISTENER_FACTORY = "net.sf.ehcache.distribution.RMICacheReplicatorFactory";
  static final String EHCACHE_PEER_LISTENER_FACTORY = "net.sf.ehcache.distribution.RMICacheManagerPeerListenerFactory";
  static final String EHCACHE_PEER_PROVIDER_FACTORY = "net.sf.ehcache.distribution.RMICacheManagerPeerProviderFactory";
  
  protected CacheManager theCacheManager = null;
  protected ICacheConfiguration cacheConfig = null;
  protected CacheConfiguration ehCacheCfg = null;
  
  public void setConfiguration(ICacheConfiguration conf) {
    cacheConfig = conf;
  }

  public void init() {

    Configuration ehCfg = new Configuration();
    ehCfg.setDefaultCacheConfiguration(toEhCacheConfiguration(cacheConfig));

    String[] paths = cacheConfig.getDiskStorePaths();
    if ((paths != null) && (paths.length > 0)) {
      // A cache manager has one disk store: the first path is used.
      DiskStoreConfiguration dsc = new DiskStoreConfiguration();
      dsc.setPath(paths[0]);
      ehCfg.addDiskStore(dsc);
    }

    // Global mode makes the manager join a peer group over RMI: a provider factory finds peers,
    // and a listener factory accepts their replication calls on the configured port.
    if (cacheConfig.isGlobalCache()) {
      FactoryConfiguration peerProviderFactory = new FactoryConfiguration();
      peerProviderFactory.setClass(EHCACHE_PEER_PROVIDER_FACTORY);

      StringBuffer sbProps = new StringBuffer();

      // Builds the provider's comma-separated property string; for example, manual discovery with
      // URLs {u1, u2} gives "peerDiscovery=manual, rmiUrls=u1|u2", while a null or empty URL array
      // leaves rmiUrls with no value.
      if (cacheConfig.isAutomaticPeerDiscovery()) {
        sbProps.append("peerDiscovery=automatic");
        sbProps.append(", multicastGroupAddress=")
            .append(cacheConfig.getMulticastGroupAddress());

        sbProps.append(", multicastGroupPort=").append(cacheConfig.getMulticastGroupPort());
        sbProps.append(", timeToLive=").append(cacheConfig.getMulticastTimeToLive());
      } else {
        String[] rmiUrls = cacheConfig.getManualPeerDiscoveryRmiUrls();
        sbProps.append("peerDiscovery=manual").append(", rmiUrls=");

        if ((rmiUrls != null) && (rmiUrls.length > 0)) {
          sbProps.append(rmiUrls[0]);

          for (int i=1; i<rmiUrls.length; ++i) {
            sbProps.append("|").append(rmiUrls[i]);
          }
        }
      }

      peerProviderFactory.setProperties(sbProps.toString());

      ehCfg.addCacheManagerPeerProviderFactory(peerProviderFactory);

      FactoryConfiguration peerListenerFactory = new FactoryConfiguration();
      peerListenerFactory.setClass(EHCACHE_PEER_LISTENER_FACTORY);
      peerListenerFactory.setProperties(new StringBuffer("port=")
          .append(cacheConfig.getPeerListenerPort()).toString());

      ehCfg.addCacheManagerPeerListenerFactory(peerListenerFactory);
    }
    
    // Each predefined entry is a Properties with a name and optional overrides, and a missing
    // override falls back to the global value: an entry with only name=orders and
    // maxElementsInMemory=500 gets 500 plus the global overflow and eviction settings. A
    // non-numeric maxElementsInMemory makes Integer.parseInt throw and aborts init before the
    // manager is created.
    List preCaches = cacheConfig.getPredefinedCaches();
    if (BaseUtils.isNotEmpty(preCaches)) {
      Iterator iter = preCaches.iterator();
      
      while (iter.hasNext()) {
        Properties preCache = (Properties)iter.next();
        
        String name = preCache.getProperty("name");
        String maxElementsInMemory = preCache.getProperty("maxElementsInMemory", String.valueOf(cacheConfig.getMaxElementsInMemory()));
        String overflowToDisk = preCache.getProperty("overflowToDisk", String.valueOf(cacheConfig.isOverflowToDisk()));
        String memoryEvictionPolicy = preCache.getProperty("memoryEvictionPolicy", cacheConfig.getMemoryEvictionPolicy());

        // A fresh configuration per entry keeps the caches from sharing one mutable object, and it
        // carries the global eternal, disk and replication settings.
        CacheConfiguration ehCacheCfgTemp = toEhCacheConfiguration(cacheConfig);
        ehCacheCfgTemp.setName(name);
        ehCacheCfgTemp.setMaxElementsInMemory(Integer.parseInt(maxElementsInMemory));
        ehCacheCfgTemp.setOverflowToDisk(Boolean.valueOf(overflowToDisk).booleanValue());
        ehCacheCfgTemp.setMemoryStoreEvictionPolicy(memoryEvictionPolicy);

        ehCfg.addCache(ehCacheCfgTemp);
      }
    }

    // Only from here on does the manager exist; every other method except isAlive dereferences it
    // and needs init to have run first.
    theCacheManager = new CacheManager(ehCfg);
    super.init();
  }

  public void addCache(String cacheName) {
    theCacheManager.addCache(cacheName);
  }

  public ICache getDefaultCache() {
    return getCache("default");
  }

  /**
   * Wraps on each call, so two lookups of the same name yield distinct EhCache objects over the
   * same Ehcache cache; returns null for an unknown name.
   */
  public ICache getCache(String cacheName) {
    Cache cache = theCacheManager.getCache(cacheName);
    if (cache == null) {
      return null;
    }
    return new EhCache(cache);
  }

  public boolean isCacheExists(String cacheName) {
    return theCacheManager.cacheExists(cacheName);
  }

  public void removeCache(String cacheName) {
    theCacheManager.removeCache(cacheName);
  }

  public void removeAllCaches() {
    theCacheManager.removalAll();
  }

  public List getCacheNames() {
    return Arrays.asList(theCacheManager.getCacheNames());
  }

  public void shutdown() {
    theCacheManager.shutdown();
    // Clearing the field is what lets isAlive report false after shutdown.
    theCacheManager = null;
  }

  public boolean isAlive() {
    if (theCacheManager == null) {
      return false;
    }

    Status status = theCacheManager.getStatus();

    return status.equals(Status.STATUS_ALIVE);
  }

  public void destroy() {
    shutdown();
    super.destroy();
  }

  /**
   * Empties the entries of every cache while keeping the caches themselves registered.
   */
  public void refresh() {
    List cacheNames = getCacheNames();
    Iterator iter = cacheNames.iterator();
    while(iter.hasNext()) {
      String cacheName = (String)iter.next();
      ICache cache = getCache(cacheName);
      cache.removeAll();
    }
  }

  public void refresh(String key) {
    ICache cache = getCache(key);
    cache.removeAll();
  }
  
  /**
   * Copies the shared per-cache settings; for a global cache it also attaches an RMI replicator
   * whose property string reads, for instance, "replicateAsynchronously=true".
   */
  protected static CacheConfiguration toEhCacheConfiguration(ICacheConfiguration cacheConfig) {
    CacheConfiguration ehCacheConfig = new CacheConfiguration();
    ehCacheConfig.setMaxElementsInMemory(cacheConfig.getMaxElementsInMemory());
    ehCacheConfig.setOverflowToDisk(cacheConfig.isOverflowToDisk());
    ehCacheConfig.setEternal(cacheConfig.isEternal());
    ehCacheConfig.setMemoryStoreEvictionPolicy(cacheConfig.getMemoryEvictionPolicy());
    ehCacheConfig.setMaxElementsOnDisk(cacheConfig.getMaxElementsOnDisk());
    ehCacheConfig.setDiskPersistent(cacheConfig.isDiskPersistent());

    if (cacheConfig.isGlobalCache()) {
      CacheConfiguration.CacheEventListenerFactoryConfiguration evtListenerFactoryCfg = ehCacheConfig.new CacheEventListenerFactoryConfiguration();
      evtListenerFactoryCfg.setClass(EHCACHE_EVENT_LISTENER_FACTORY);
      evtListenerFactoryCfg.setProperties(new StringBuffer("replicateAsynchronously=")
          .append(cacheConfig.isReplicateAsynchronously()).toString());

      ehCacheConfig.addCacheEventListenerFactory(evtListenerFactoryCfg);
    }
    return ehCacheConfig;
  }
}

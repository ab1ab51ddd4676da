package brariza.framework.core.cache.internal;

import java.util.Arrays;
import java.util.List;

import brariza.framework.core.cache.ICacheConfiguration;

/**
 * frameworkconfig.xml에 Cache 정보를 읽어서 설정할 Bean 객체로서, 그 설정 정보를 가지고 있은 CacheManager에서
 * 사용한다.
 * 
 */
public class DefaultCacheConfiguration implements ICacheConfiguration
{
    /** serialVersionUID */
    private static final long   serialVersionUID             = 842480414477905455L;

    /** maxElementsInMemory */
    private int                 maxElementsInMemory          = 10000;
    /** overflowToDisk */
    private boolean             overflowToDisk               = true;
    /** eternal */
    private boolean             eternal                      = true;
    /** memoryEvictionPolicy */
    private String              memoryEvictionPolicy         = POLICY_LRU;
    /** maxElementsOnDisk */
    private int                 maxElementsOnDisk            = 0;
    /** diskPersistent */
    private boolean             diskPersistent               = false;
    /** diskStorePath */
    private String[]            diskStorePaths               = { "c:/.cache/" };
    /** predefinedCaches */
    @SuppressWarnings("unchecked")
    private List                predefinedCaches             = null;

    /** globalCache */
    private boolean             globalCache                  = false;
    /** automaticPeerDiscovery */
    private boolean             automaticPeerDiscovery       = false;
    /** multicastGroupAddress */
    private String              multicastGroupAddress        = null;
    /** multicastGroupPort */
    private int                 multicastGroupPort           = 0;
    /** multicastTimeToLive */
    private int                 multicastTimeToLive          = 0;
    /** manualPeerDiscoveryRmiUrls */
    private String[]            manualPeerDiscoveryRmiUrls   = null;
    /** peerListenerPort */
    private int                 peerListenerPort             = 0;
    /** replicateAsynchronously */
    private boolean             replicateAsynchronously      = false;

    /**
     * 생성자.
     */
    public DefaultCacheConfiguration()
    {
        // Defaults: 10000 elements in memory, overflow to disk on, eternal on, LRU eviction, 0 on
        // disk, not disk-persistent, one disk store path, no predefined caches, not global, peer
        // discovery off, multicast and listener ports 0, synchronous replication.
        super();
    }

    /**
     * memory에 설정된 MaxCachedElements
     * 
     * @return - int
     */
    public int getMaxElementsInMemory()
    {
        return maxElementsInMemory;
    }

    /**
     * diskStore를 사용할 때의 MaxCachedElements
     * 
     * @return - int
     */
    public int getMaxElementsOnDisk()
    {
        return maxElementsOnDisk;
    }

    /**
     * Memory 사용의 evictionPolicy
     * 
     * @return - String
     */
    public String getMemoryEvictionPolicy()
    {
        return memoryEvictionPolicy;
    }

    /** diskPersistent */
    public boolean isDiskPersistent()
    {
        return diskPersistent;
    }

    /**
     * 요소가 일정 시간이 지났을 때, 그것을 Eternal로 할 것인가..
     * 
     * @return - boolean
     */
    public boolean isEternal()
    {
        // Defaults to true, so without an explicit setEternal(false) elements are configured not
        // to expire.
        return eternal;
    }

    /**
     * 한계 시점을 넘었을 때, diskStore쪽으로 넘어갈 것인가
     * 
     * @return - boolean
     */
    public boolean isOverflowToDisk()
    {
        // Defaults to true, so spooling to disk is on unless turned off.
        return overflowToDisk;
    }

    /**
     * Sets the diskPersistent attribute of the CacheConfiguration object
     * 
     * @param diskPersistent
     *            The new diskPersistent value
     */
    public void setDiskPersistent(boolean diskPersistent)
    {
        this.diskPersistent = diskPersistent;
    }

    /**
     * Sets the eternal attribute of the CacheConfiguration object
     * 
     * @param eternal
     *            The new eternal value
     */
    public void setEternal(boolean eternal)
    {
        this.eternal = eternal;
    }

    /**
     * Sets the maxElementsInMemory attribute of the CacheConfiguration object
     * 
     * @param maxElementsInMemory
     *            The new maxElementsInMemory value
     */
    public void setMaxElementsInMemory(int maxElementsInMemory)
    {
        // No range check; zero or negative values are stored as given and left to the cache
        // implementation.
        this.maxElementsInMemory = maxElementsInMemory;
    }

    /**
     * Sets the maxElementsOnDisk attribute of the CacheConfiguration object
     * 
     * @param maxElementsOnDisk
     *            The new maxElementsOnDisk value
     */
    public void setMaxElementsOnDisk(int maxElementsOnDisk)
    {
        // Defaults to 0; the value is stored unchecked like the in-memory limit.
        this.maxElementsOnDisk = maxElementsOnDisk;
    }

    /**
     * Sets the memoryEvictionPolicy attribute of the CacheConfiguration object
     * 
     * @param memoryEvictionPolicy
     *            The new memoryEvictionPolicy value
     */
    public void setMemoryEvictionPolicy(String memoryEvictionPolicy)
    {
        // Any string is stored, including null; nothing checks it against POLICY_LRU, POLICY_LFU
        // or POLICY_FIFO.
        this.memoryEvictionPolicy = memoryEvictionPolicy;
    }

    /**
     * Sets the overflowToDisk attribute of the CacheConfiguration object
     * 
     * @param overflowToDisk
     *            The new overflowToDisk value
     */
    public void setOverflowToDisk(boolean overflowToDisk)
    {
        this.overflowToDisk = overflowToDisk;
    }

    /**
     * Get cache diskStorePath.
     * 
     * @return paths
     */
    public String[] getDiskStorePaths()
    {
        // The array itself is returned, so changes a caller makes to its elements are seen by this
        // configuration.
        return diskStorePaths;
    }

    /**
     * Set cache diskStorePaths.
     * 
     * @param paths
     *            paths
     */
    public void setDiskStorePaths(String[] paths)
    {
        // Stores the caller's array by reference; null is accepted and printed as "null" by
        // toString.
        this.diskStorePaths = paths;
    }

    /**
     * Get predefined Caches. This sets the initial list of ICaches.
     * 
     * @return - List
     */
    @SuppressWarnings("unchecked")
    public List getPredefinedCaches()
    {
        // Null by default; callers must handle a null list when no caches are predefined.
        return predefinedCaches;
    }

    /**
     * Set predefined Caches. This sets the initial list of ICaches.
     * 
     * @param caches
     *            The initial list of ICaches
     */
    @SuppressWarnings("unchecked")
    public void setPredefinedCaches(List caches)
    {
        // The list is kept by reference, so later changes to it by the caller show through here.
        this.predefinedCaches = caches;
    }

    /**
     * The manual peer discovery rmi url list. It is used to discovery remote
     * cache through the specific IP address.
     * 
     * @return Returns the manualPeerDiscoveryRmiUrls.
     */
    public String[] getManualPeerDiscoveryRmiUrls()
    {
        // Null by default, meaning no manual peer URLs are configured.
        return manualPeerDiscoveryRmiUrls;
    }

    /**
     * The multicast group address.
     * 
     * @return String
     */
    public String getMulticastGroupAddress()
    {
        return multicastGroupAddress;
    }

    /**
     * The mulricast group port.
     * 
     * @return int
     */
    public int getMulticastGroupPort()
    {
        return multicastGroupPort;
    }

    /**
     * Multicast TTL. This value determines the range to which multicasts will
     * travel.
     * 
     * @return Returns the multicastTimeToLive.
     */
    public int getMulticastTimeToLive()
    {
        return multicastTimeToLive;
    }

    /** automaticPeerDiscovery */
    public boolean isAutomaticPeerDiscovery()
    {
        return automaticPeerDiscovery;
    }

    /** globalCache */
    public boolean isGlobalCache()
    {
        return globalCache;
    }

    /**
     * Sets the automatic discovery attribute of the ICache object.
     * 
     * @param automaticPeerDiscovery
     *            boolean of whether or not we should discover peers through
     *            multicast. y|n
     */
    public void setAutomaticPeerDiscovery(boolean automaticPeerDiscovery)
    {
        this.automaticPeerDiscovery = automaticPeerDiscovery;
    }

    /**
     * Global cache. This is a cache that serves up data to requesters in a
     * discributed enviornment.
     * 
     * @param globalCache
     *            Global cache.
     */
    public void setGlobalCache(boolean globalCache)
    {
        this.globalCache = globalCache;
    }

    /**
     * Set the manual peer discovery rmi url list. It is used to discovery
     * remote cache through the specific IP address.
     * 
     * @param manualPeerDiscoveryRmiUrls
     *            The manualPeerDiscoveryRmiUrl to set.
     */
    public void setManualPeerDiscoveryRmiUrls(String[] manualPeerDiscoveryRmiUrls)
    {
        // Stored by reference like the disk store paths; null is allowed.
        this.manualPeerDiscoveryRmiUrls = manualPeerDiscoveryRmiUrls;
    }

    /**
     * 멀티캐스트를 사용할 때의 group address.
     * 
     * @param multicastGroupAddress
     *            multicastGroupAddress
     */
    public void setMulticastGroupAddress(String multicastGroupAddress)
    {
        this.multicastGroupAddress = multicastGroupAddress;
    }

    /**
     * Multicast group port.
     * 
     * @param multicastGroupPort
     *            multicastGroupPort
     */
    public void setMulticastGroupPort(int multicastGroupPort)
    {
        this.multicastGroupPort = multicastGroupPort;
    }

    /**
     * Multicast TTL. This value determines the range to which multicasts will
     * travel.
     * 
     * @param multicastTimeToLive
     *            The multicastTimeToLive to set.
     */
    public void setMulticastTimeToLive(int multicastTimeToLive)
    {
        this.multicastTimeToLive = multicastTimeToLive;
    }

    /**
     * 해당 객체를 읽는 TCP port. If a value is specified then the cache will listen for objects on this port.
     * 
     * @return Returns the peerListenerPort.
     */
    public int getPeerListenerPort()
    {
        // Defaults to 0 unless a port is set.
        return peerListenerPort;
    }

    /**
     * 해당 객체를 읽는 TCP port. If a value is specified then the cache will
     * listen for objects on this port.
     * 
     * @param peerListenerPort
     *            The peerListenerPort to set.
     */
    public void setPeerListenerPort(int peerListenerPort)
    {
        this.peerListenerPort = peerListenerPort;
    }

    /**
     * Enable or disable the replication of data to remote caches asynchronously
     * or synchronously. If enabled will do replication in another thread.
     * 
     * @return Returns whether or not replication should be done asynchronously.
     */
    public boolean isReplicateAsynchronously()
    {
        return replicateAsynchronously;
    }

    /**
     * Enable or disable the replication of data to remote caches asynchronously
     * or synchronously. If enabled will do replication in another thread.
     */
    public void setReplicateAsynchronously(boolean replicateAsynchronously)
    {
        this.replicateAsynchronously = replicateAsynchronously;
    }

    /**
     * Prints all sixteen settings in alphabetical order, so a new field must be added here by hand
     * to appear in the output.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("DefaultCacheConfiguration[");
        buf.append("automaticPeerDiscovery = ")
                .append(automaticPeerDiscovery);
        buf.append(", diskPersistent = ").append(diskPersistent);

        // The null check is needed because Arrays.asList throws NullPointerException on a null
        // array.
        if (diskStorePaths == null)
        {
            buf.append(", diskStorePaths = ").append("null");
        }
        else
        {
            // Arrays.asList gives element-wise output, e.g. {"a", "b"} prints as [a, b] instead of
            // an array identity string.
            buf
                    .append(", diskStorePaths = ")
                    .append(
                            Arrays.asList(diskStorePaths)
                                    .toString());
        }

        buf.append(", eternal = ").append(eternal);
        buf.append(", globalCache = ").append(globalCache);

        if (manualPeerDiscoveryRmiUrls == null)
        {
            buf.append(", manualPeerDiscoveryRmiUrls = ").append("null");
        }
        else
        {
            buf.append(", manualPeerDiscoveryRmiUrls = ").append(
                    Arrays.asList(
                            manualPeerDiscoveryRmiUrls).toString());
        }

        buf.append(", maxElementsInMemory = ").append(maxElementsInMemory);
        buf.append(", maxElementsOnDisk = ").append(maxElementsOnDisk);
        buf
                .append(", memoryEvictionPolicy = ").append(
                        memoryEvictionPolicy);
        // A null address is appended as the text "null" by StringBuffer.append.
        buf.append(", multicastGroupAddress = ").append(multicastGroupAddress);
        buf.append(", multicastGroupPort = ").append(multicastGroupPort);
        buf.append(", multicastTimeToLive = ").append(multicastTimeToLive);
        buf.append(", overflowToDisk = ").append(overflowToDisk);
        buf.append(", peerListenerPort = ").append(peerListenerPort);

        // Calling toString on a null list would throw, hence the explicit branch.
        if (predefinedCaches == null)
        {
            buf.append(", predefinedCaches = ").append("null");
        }
        else
        {
            buf.append(", predefinedCaches = ").append(
                    predefinedCaches.toString());
        }

        buf.append(", replicateAsynchronously = ").append(
                replicateAsynchronously);
        buf.append("]");

        return buf.toString();
    }
}

package brariza.framework.core.cache;

import java.io.Serializable;
import java.util.List;

/**
 * 캐쉬가 사용될 설정 정보를 담고 있는 인터페이스.
 * 
 */
public interface ICacheConfiguration extends Serializable
{
    /** 가장 최근에 사용되지 않은(Least Recently Used) 객체를 버림 */
    public static final String     POLICY_LRU             = "LRU";

    /** 가장 적게 사용된(Least Frequently Used) 객체를 버림 */
    public static final String     POLICY_LFU             = "LFU";

    /** 삽입된 순서에서 가장 오래 전에 들어온(The First In First Out) 객체를 버림 */
    public static final String     POLICY_FIFO            = "FIFO";

    /**
     * The setting for maxElementsInMemory. This controls how many items are
     * allowed in the memory store before spooling to disk.
     */
    public abstract int getMaxElementsInMemory();

    /**
     * The setting for maxElementsInMemory. This controls how many items are
     * allowed in the memory store before spooling to disk.
     * 
     * @param maxElementsInMemory
     *            maxElementsInMemory
     */
    public abstract void setMaxElementsInMemory(int maxElementsInMemory);

    /**
     * The setting for overflowToDisk. This controls if the cache spools to disk
     * or not. This property can be used if you only want to use the disc as
     * part of the clustering features.
     */
    public abstract boolean isOverflowToDisk();

    /**
     * The setting for overflowToDisk. This controls if the cache spools to disk
     * or not. This property can be used if you only want to use the disc as
     * part of the clustering features.
     * 
     * @param overflowToDisk
     *            overflowToDisk
     */
    public abstract void setOverflowToDisk(boolean overflowToDisk);

    /**
     * Cache file storage places.
     */
    public abstract String[] getDiskStorePaths();

    /**
     * Cache file storage places.
     * 
     * @param paths
     *            paths
     */
    public abstract void setDiskStorePaths(String[] paths);

    /**
     * A flag to indicate if the cache is eternal. If a cache is eternal then
     * timeouts are ignored and the element is never expired.
     */
    public abstract boolean isEternal();

    /**
     * A flag to indicate if the cache is eternal. If a cache is eternal then
     * timeouts are ignored and the element is never expired.
     * 
     * @param eternal
     *            eternal
     */
    public abstract void setEternal(boolean eternal);

    /**
     * Memory eviction policy. LRU, FIFO and LFU are probably the most common.
     */
    public abstract String getMemoryEvictionPolicy();

    /**
     * Memory eviction policy. LRU, FIFO and LFU are probably the most common.
     * 
     * @param memoryEvictionPolicy
     *            memoryEvictionPolicy
     */
    public abstract void setMemoryEvictionPolicy(String memoryEvictionPolicy);

    /**
     * The setting for maxElementsOnDisk. This controls how many items are
     * allowed in the disk store
     */
    public abstract int getMaxElementsOnDisk();

    /**
     * The setting for maxElementsOnDisk. This controls how many items are
     * allowed in the disk store
     * 
     * @param maxElementsOnDisk
     *            maxElementsOnDisk
     */
    public abstract void setMaxElementsOnDisk(int maxElementsOnDisk);

    /**
     * Gets diskPersistent attribute of the ICache object
     */
    public abstract boolean isDiskPersistent();

    /**
     * Sets the diskPersistent attribute of the ICache object
     * 
     * @param diskPersistent
     *            The diskPersistent to set
     */
    public abstract void setDiskPersistent(boolean diskPersistent);

    /**
     * Gets the predefined Caches attribute
     */
    public abstract List getPredefinedCaches();

    /**
     * Sets the predefined Caches attribute
     * 
     * @param caches
     *            The initial list of ICaches
     */
    public abstract void setPredefinedCaches(List caches);

    /**
     * Is this a global cache?.
     */
    public abstract boolean isGlobalCache();

    /**
     * Is this a global cache? ( default : false )
     * 
     * @param globalCache
     *            globalCache
     */
    public abstract void setGlobalCache(boolean globalCache);

    /**
     * Enable or disable the replication of data to remote caches asynchronously
     * or synchronously. If enabled will do replication in another thread.
     */
    public abstract boolean isReplicateAsynchronously();

    /**
     * Enable or disable the replication of data to remote caches asynchronously
     * or synchronously. If enabled will do replication in another thread.
     * (기본값 : <code>false</code>)
     * 
     * @param replicateAsynchronously
     *            replicateAsynchronously
     */
    public abstract void setReplicateAsynchronously(boolean replicateAsynchronously);

    /**
     * The default TCP listening port number.
     * 
     * @return Returns the peerListenerPort.
     */
    public abstract int getPeerListenerPort();

    /**
     * The default TCP listening port number. (기본값 : <code>0</code>)
     * 
     * @param peerListenerPort
     *            The peerListenerPort to set.
     */
    public abstract void setPeerListenerPort(int peerListenerPort);

    /**
     * Enable or disable automatic peer discovery. If enabled will use multicast
     * group properties.
     * 
     * @return Returns whether automatic peer discovery is enabled or disabled.
     */
    public abstract boolean isAutomaticPeerDiscovery();

    /**
     * Enable or disable automatic peer discovery. If enabled will use multicast
     * group properties. (기본값 : <code>false</code>)
     * 
     * @param automaticPeerDiscovery
     *            The automaticPeerDiscovery to set.
     */
    public abstract void setAutomaticPeerDiscovery(boolean automaticPeerDiscovery);

    /**
     * Multicast TTL. This value determines the range to which multicasts will
     * travel.
     * 
     * @return Returns the multicastTimeToLive.
     */
    public abstract int getMulticastTimeToLive();

    /**
     * Multicast TTL. This value determines the range to which multicasts will
     * travel.
     * 
     * @param multicastTimeToLive
     *            The multicastTimeToLive to set.
     */
    public abstract void setMulticastTimeToLive(int multicastTimeToLive);

    /**
     * Returns the multicast address for automatic peer discovery.
     * 
     * @return Returns the multicast address for automatic peer discovery.
     */
    public abstract String getMulticastGroupAddress();

    /**
     * Sets the multicast address for automatic peer discovery.
     * 
     * @param multicastGroupAddress
     *            The multicastGroupAddress to set. ex) 230.0.0.1
     */
    public abstract void setMulticastGroupAddress(String multicastGroupAddress);

    /**
     * Gets multicastGroupPort attribute of the ICache object. ex) 45564
     * 
     * @return The multicastGroupPort value
     */
    public abstract int getMulticastGroupPort();

    /**
     * Sets multicastGroupPort attribute of the ICache object.
     * 
     * @param multicastGroupPort
     *            The multicastGroupPort to set.
     */
    public abstract void setMulticastGroupPort(int multicastGroupPort);

    /**
     * Gets the manual peer discovery attribute of the ICache object
     * 
     * @return The manualPeerDiscoveryRmiUrls value
     */
    public abstract String[] getManualPeerDiscoveryRmiUrls();

    /**
     * Sets the manual peer discovery attribute of the ICache object. If we are
     * processing with specific IP address not multi cast
     * 
     * @param rmiUrls
     *            the list of urls whitch the manual peer discovery
     */
    public abstract void setManualPeerDiscoveryRmiUrls(String[] rmiUrls);
}

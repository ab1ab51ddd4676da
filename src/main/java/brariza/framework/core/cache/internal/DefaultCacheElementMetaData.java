package brariza.framework.core.cache.internal;

import brariza.framework.core.cache.ICacheElementMetaData;

/**
 * Cache에 있는 Object의 Meta Data 정보를 담기 위한 정보 클래스.
 * 
 */
public class DefaultCacheElementMetaData implements ICacheElementMetaData
{
    /** serialVersionUID */
    private static final long serialVersionUID = -9149790318840214832L;

    /** 객체가 생성된 시간 */
    protected long            creationTime     = 0;

    /** 요소가 접근된 시간 */
    protected long            lastAccessTime   = 0;

    /** 접근된 횟수 */
    protected long            hitCount         = 0;

    /** 업데이트된 시간 */
    protected long            lastUpdateTime   = 0;
    
    /**
     * 생성자.
     */
    public DefaultCacheElementMetaData()
    {
        // All four values start at 0 and stay there until a setter is called; this class never
        // updates them on access.
        super();
    }

    /**
     * Gets the creationTime attribute of the DefaultCacheElementMetaData object
     * 
     * @return creationTime
     */
    public long getCreationTime()
    {
        return creationTime;
    }

    /**
     * Gets the hitCount attribute of the DefaultCacheElementMetaData object
     * 
     * @return hitCount
     */
    public long getHitCount()
    {
        return hitCount;
    }

    /**
     * Gets the lastAccessTime attribute of the DefaultCacheElementMetaData
     * object
     * 
     * @return lastAccessTime
     */
    public long getLastAccessTime()
    {
        return lastAccessTime;
    }

    /**
     * Gets the lastUpdateTime attribute of the DefaultCacheElementMetaData
     * object
     * 
     * @return lastUpdateTime
     */
    public long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    /**
     * 객체 생성시간 설정.
     * 
     * @param time
     *            time
     */
    public void setCreationTime(long time)
    {
        // Any long is stored; nothing checks that creation precedes the last access or update
        // time.
        creationTime = time;
    }

    /**
     * Sets the hitCount attribute of the DefaultCacheElementMetaData object
     * 
     * @param hitCount
     *            hitCount
     */
    public void setHitCount(long hitCount)
    {
        // The count is replaced, not incremented, so the caller must compute the new total.
        this.hitCount = hitCount;
    }

    /**
     * 요소가 접근된 시간 설정.
     * 
     * @param lastAccessTime
     *            lastAccessTime
     */
    public void setLastAccessTime(long lastAccessTime)
    {
        this.lastAccessTime = lastAccessTime;
    }

    /**
     * 객체가 업데이트된 시간.
     * 
     * @param time
     *            time
     */
    public void setLastUpdateTime(long time)
    {
        lastUpdateTime = time;
    }

    /**
     * A fresh instance prints DefaultCacheElementMetaData[creationTime=0, hitCount=0,
     * lastAccessTime=0, lastUpdateTime=0].
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("DefaultCacheElementMetaData[");
        buf.append("creationTime=").append(creationTime);
        buf.append(", hitCount=").append(hitCount);
        buf.append(", lastAccessTime=").append(lastAccessTime);
        buf.append(", lastUpdateTime=").append(lastUpdateTime);
        buf.append("]");

        return buf.toString();
    }
}

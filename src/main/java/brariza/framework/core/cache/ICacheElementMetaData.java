package brariza.framework.core.cache;

import java.io.Serializable;

/**
 * 캐쉬 객체에 대한 정보를 가지고 있는 메타 데이터를 정의.
 * 
 */
public interface ICacheElementMetaData extends Serializable
{
    /**
     * Returns the creationTime.
     * 
     * @return long
     */
    public long getCreationTime();

    /**
     * Returns the hitCount.
     * 
     * @return long
     */
    public long getHitCount();

    /**
     * Returns the lastAccessTime.
     * 
     * @return long
     */
    public long getLastAccessTime();

    /**
     * Returns the lastUpdateTime.
     * 
     * @return long
     */
    public long getLastUpdateTime();
}

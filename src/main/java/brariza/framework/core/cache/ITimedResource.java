package brariza.framework.core.cache;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 주기적으로 갱신시기가 발생하는 resource에 대한 추상화 개념 정의.
 * 
 */
public interface ITimedResource extends Serializable
{
    /** no change */
    public static final int RESOURCE_NOT_UPDATED = 0;
    /** resource has been updated */
    public static final int RESOURCE_UPDATED     = 1;
    /** resource has been removed */
    public static final int RESOURCE_REMOVED     = 2;
    /** resource has been recovered */
    public static final int RESOURCE_RECOVERED   = 3;
    /** resource has been added */
    public static final int RESOURCE_ADDED       = 4;

    /**
     * Returns the target url of the current resource. In case of a directory it
     * will be a directory path, if only a resource a file path.
     * 
     * @return string
     */
    public String getUrl();

    /**
     * Returns the last updated time: the greatest last modified time of any of
     * the resources.
     * 
     * @return date
     */
    public long getLastUpdatedTime();

    /**
     * Returns true if the target exists on the file system ( for the first
     * time).
     * 
     * @return - boolean
     */
    public boolean existes();

    /**
     * Check if WrappedResource has been updated.
     * 
     * @return - boolean
     */
    public boolean hasBeenUpdated();

    /**
     * @return boolean
     */
    public boolean isMultiple();

    /**
     * @return iterator. The iterator should return only ITimedResource,not the
     *         multiple.
     */
    public Iterator getResources();

    /**
     * @return int
     */
    public int getStatus();

    /**
     * Sets the status attribute of the ITimedResource object
     * 
     * @param status
     *            The new status value
     */
    public void setStatus(int status);

    /**
     * remove some item of the resource
     */
    public void cleanUp();
}

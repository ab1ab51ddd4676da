package brariza.framework.core.cache.internal;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

/**
 * Timed resource for a directory. Each file in the directory accepted by the
 * filter is tracked as a SingleTimedResource.
 * 
 */
public class DirectoryTimedResource implements ITimedResource
{
    /** serialVersionUID */
    private static final long           serialVersionUID = 1779651549174840693L;

    // accept file filter
    /** Filter to filtering the file to be read */
    private FilenameFilter              filter           = null;

    /** Framework default Log */
    private Log                         log              = LogManager.getFwkLog();

    private String                      url              = null;

    /**
     * Starts at -1 but the constructor always replaces it through setUrl.
     */
    private long                        lastUpdatedTime  = -1L;

    /** 각각의 resource를 담은 map ( File Object ) */
    private Map                         resourcesMap     = null;

    /**
     * 생성자.
     * 
     * @param url
     *            url 파일 URL
     * @param filter
     *            filter 파일 필터
     */
    public DirectoryTimedResource(String url, FilenameFilter filter)
    {
        // The filter must be set before setUrl, because setUrl lists the directory through it;
        // File.list with a null filter accepts every file.
        this.filter = filter;
        setUrl(url);
    }

    /**
     * @return date
     */
    public long getLastUpdatedTime()
    {
        return lastUpdatedTime;
    }

    /**
     * Sets the url attribute of the WrappedResource object
     * 
     * @param pUrl
     *            The new url value
     * @throws FwkRuntimeException
     *             FwkRuntimeException
     */
    public void setUrl(String pUrl)
    {
        File dir = new File(pUrl);
        if (!dir.exists())
        {
            // A missing directory is created with its parents; if that fails, construction fails
            // with FwkRuntimeException.
            if (!dir.mkdirs())
            {
                throw new FwkRuntimeException("Could not make directory '{0}'.", new String[] { pUrl });
            }
            else if (log.isInfoEnabled())
            {
                log.info("Has made the directory : " + pUrl);
            }
        }
        // Catches an existing plain file at the path, which exists but is not a directory.
        if (!dir.isDirectory())
        {
            throw new FwkRuntimeException("'{0}' is not a directory.", new String[] { pUrl });
        }
        this.url = pUrl;
        String[] fileNames = dir.list(filter);
        // The map is rebuilt from scratch, so calling setUrl again drops earlier entries and their
        // statuses.
        resourcesMap = new HashMap(fileNames.length);
        for (int i = 0; i < fileNames.length; i++)
        {
            String configFileName = fileNames[i];
            ITimedResource resource = new SingleTimedResource(dir.getAbsolutePath() + File.separator + configFileName);
            resourcesMap.put(resource.getUrl(), resource);
        }
        // 디렉토리의 최종 수정 시간을 구한다.
        lastUpdatedTime = dir.lastModified();
    }

    /**
     * @return string
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * @return iterator
     */
    public Iterator getResources()
    {
        return resourcesMap.values().iterator();
    }

    /**
     * Check if WrappedResource has been updated
     * 
     * @return boolean
     */
    public boolean hasBeenUpdated()
    {
        // Entries for files that disappeared are not removed here; cleanUp drops those whose
        // status is RESOURCE_REMOVED.
        boolean result = false;
        File dir = new File(url);
        Iterator resources = resourcesMap.values().iterator();
        while (resources.hasNext())
        {
            ITimedResource resource = (ITimedResource) resources.next();
            // The loop does not stop at the first change, so every tracked file is checked on each
            // call.
            if (resource.hasBeenUpdated())
            {
                result = true;
            }
        }
        // add new files
        String[] fileNames = dir.list(filter);
        // File.list returns null when the path is no longer a readable directory, so new-file
        // scanning is skipped then.
        if (fileNames != null)
        {
            for (int i = 0; i < fileNames.length; i++)
            {
                String configFileName = fileNames[i];
                String filePath = dir.getAbsolutePath() + File.separator + configFileName;
                ITimedResource resource = (ITimedResource) resourcesMap.get(filePath);
                if (resource == null)
                {
                    // New files are tracked with status RESOURCE_ADDED and count as an update for
                    // this call.
                    ITimedResource newResource = new SingleTimedResource(filePath);
                    newResource.setStatus(ITimedResource.RESOURCE_ADDED);
                    resourcesMap.put(filePath, newResource);
                    result = true;
                }
            }
        }
        // Refreshed on every call, changed or not; File.lastModified returns 0 if the directory is
        // gone.
        lastUpdatedTime = dir.lastModified();
        return result;
    }

    /**
     * @return boolean
     */
    public boolean isMultiple()
    {
        return true;
    }

    /**
     * @return boolean
     */
    public boolean existes()
    {
        // Only existence is checked; a plain file at the same path also returns true.
        File file = new File(url);

        if (file.exists())
        {
            return true;
        }
        return false;
    }

    /**
     * @return int
     */
    public int getStatus()
    {
        // Reading the status runs hasBeenUpdated, so it also registers new files and refreshes
        // lastUpdatedTime; only UPDATED or NOT_UPDATED is returned.
        if (hasBeenUpdated())
        {
            return RESOURCE_UPDATED;
        }
        return RESOURCE_NOT_UPDATED;
    }

    /**
     * Sets the status attribute of the DirectoryTimedResource object
     * 
     * @param status
     *            status is ignored for this object.
     */
    public void setStatus(int status)
    {
    }

    /**
     * remove some item of the resource
     */
    public void cleanUp()
    {
        // Keys are collected first and removed in a second loop, because removing from the HashMap
        // while iterating its key set would throw ConcurrentModificationException.
        Iterator keys = resourcesMap.keySet().iterator();
        List deletedKeys = new ArrayList();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            ITimedResource resource = (ITimedResource) resourcesMap.get(key);
            if (resource.getStatus() == ITimedResource.RESOURCE_REMOVED)
            {
                deletedKeys.add(key);
            }
        }
        Iterator iter = deletedKeys.iterator();
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            resourcesMap.remove(key);
        }
    }
}

/*
 * Watches the xsql files listed in one component's metadata. It keeps a map from file path to
 * modification time and compares a fresh snapshot against it on each poll. The component id serves
 * as the resource URL.
 */
package brariza.framework.core.cache.internal;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BaseUtils;

import org.apache.commons.logging.Log;

public class XsqlTimedResource implements ITimedResource
{
	private static final long serialVersionUID = 740677994600345972L;
	
	private int status = 0;
	private String componentId = null;
	private long lastUpdatedTime = -1L;
	private Log log = LogManager.getFwkLog();
	/**
	 * Last snapshot of path to Long time; it stays null until the first successful poll, or until
	 * setComponentId is called with the same id.
	 */
	private Map xsqlFileMap = null;
	public XsqlTimedResource(String componentId) {
		this.componentId = componentId;
	}

	/**
	 * Builds a snapshot of existing files only; for example, root path /app, jar a.jar, directory
	 * sql and name q.xsql give /app/env/xsql/a.jar/sql/q.xsql. Returns null when the registry has
	 * no metadata for the component.
	 */
	private Map getXsqlFileTimes() {
		Map tempFileMap = new HashMap();
		IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry)ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");

		IComponentMetaData metaData = registry.getComponentMetaData(this.componentId);

		if (metaData == null) return null;
		String jarFilePath = new StringBuffer().append(BaseUtils.getConfiguration("ear.rootPath")).append("/env/xsql/").append(metaData.getJarFileName()).toString();

		if (metaData.getXsqlNameList().size() > 0)
		{
			Iterator it = metaData.getXsqlNameList().iterator();

			while (it.hasNext())
			{
				String xsqlPath = new StringBuffer().append(metaData.getXsqlResourceDirPath()).append('/').append(it.next()).toString();

				xsqlPath = new StringBuffer().append(jarFilePath).append("/").append(xsqlPath).toString();

				File xsql = new File(xsqlPath);

				// A listed file that is not present is left out of the map, so its disappearance
				// shrinks the snapshot and shows up as a size change.
				if (xsql.isFile())
					tempFileMap.put(xsqlPath, new Long(xsql.lastModified()));
				else {
					if (!this.log.isWarnEnabled()) continue;
					this.log.warn(new StringBuffer().append("Couldn't find a file named '").append(xsqlPath).append("'").toString());
				}

			}
		}
		return tempFileMap;
	}

	public long getLastUpdatedTime() {
		return this.lastUpdatedTime; }

	public void setComponentId(String url) {
		if (this.componentId.equals(url)) {
			this.xsqlFileMap = getXsqlFileTimes();
		}
	}

	public String getUrl() {
		return this.componentId; }

	public Iterator getResources() {
		return null; }

	/**
	 * Returns false before the component registry has started, when metadata is missing, and on
	 * the first poll, which only records the baseline. After that, a different file count, a path
	 * absent from the baseline or a different time replaces the baseline and returns true, so each
	 * change is reported once.
	 */
	public boolean hasBeenUpdated() {
		Long xsqlFileTime = null;
		if (!ComponentRegistry.isStarted()) return false;

		Map currentTimeMap = getXsqlFileTimes();
		if (currentTimeMap == null) return false;

		if (this.xsqlFileMap == null) {
			this.xsqlFileMap = currentTimeMap;
			return false;
		}

		if (currentTimeMap.size() != this.xsqlFileMap.size()) {
			this.xsqlFileMap = currentTimeMap;
			return true;
		}

		Iterator paths = currentTimeMap.keySet().iterator();
		String path;
		while (paths.hasNext()) {
			path = (String)paths.next();
			xsqlFileTime = (Long)this.xsqlFileMap.get(path);			
			if ((xsqlFileTime != null) && (xsqlFileTime.longValue() == ((Long)currentTimeMap.get(path)).longValue())) continue;
			this.xsqlFileMap = currentTimeMap;
			return true;
		}

		return false;
	}

	public boolean isMultiple() {
		return true; }

	public void cleanUp() {
	}
	public int getStatus() {
		return this.status; }

	public void setStatus(int status) {
		this.status = status; }

	public boolean existes() {
		return true;
	}
}

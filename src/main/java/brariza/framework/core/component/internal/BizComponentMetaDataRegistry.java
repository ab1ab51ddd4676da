/*
 * Loads every .component file under the configured ear.rootPath into two shared caches and keeps
 * them in step with the files. Each file goes through the loader, and its component metadata is
 * stored under its fqId in "componentMeta", while each of its methods is stored under its
 * transaction id in "methodMeta". componentFilepathMap remembers which file produced which fqId,
 * so that removals and cache rebuilds can work from a file path. The directory watcher calls
 * resourceUpdated on file changes, and lookups go through getCache, which reloads the remembered
 * files once the component cache has been emptied. The four setters must run before init, because
 * loading uses all of them.
 */
package brariza.framework.core.component.internal;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.cache.ITimedResourceWatcher;
import brariza.framework.core.cache.internal.DirectoryTimedResource;
import brariza.framework.core.cache.internal.XsqlTimedResource;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IComponentMetaDataLoader;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.exception.WrongConfigurationException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.prototype.AbsFwkService;

import org.apache.commons.logging.Log;

public class BizComponentMetaDataRegistry extends AbsFwkService 
implements IBizComponentMetaDataRegistry{

	/**
	 * File path to fqId for every successful load; it is created in init, so no load may run
	 * before init.
	 */
	private Map componentFilepathMap = null;
	private Log log = LogManager.getFwkLog();

	private static final String COMPONENTID = "BizComponentMetaDataRegistry";
	protected IConfigurationManager configurationManager = null;
	protected ICacheManager cacheManager = null;

	protected IComponentMetaDataLoader loader = null;
	protected ITimedResourceWatcher timedResourceWatcher = null;


	public void init() {
		componentFilepathMap = new HashMap();
		loadAllMetaData();
		super.init();
	}

	protected void loadAllMetaData() {
		// Accepts only names ending in ".component": "order.component" is taken, while
		// "order.component.bak" is not.
		FilenameFilter filter = new FilenameFilter() {	
			public boolean accept(File dir, String name) {
				if(name.endsWith(".component")){
					return true;
				}
				return false;
			}					
		};
		File root = new File(configurationManager.getConfig("ear.rootPath"));
		if(!root.exists()){
			throw new RuntimeException("[ear.rootPath=" + configurationManager.getConfig("ear.rootPath") + "] is not exist!");
		}

		// Backslashes become forward slashes first, so a Windows root such as "C:\ear" gives
		// "C:/ear/env/component".
		DirectoryTimedResource directory = 
			new DirectoryTimedResource(root.getPath().replaceAll("\\\\", "/") + "/env/component", filter);
		Iterator itor = directory.getResources();
		while(itor.hasNext()){
			ITimedResource resource = (ITimedResource)itor.next();
			String componentId = loadMetaData(resource.getUrl());
			if(log.isTraceEnabled()){
				log.trace(COMPONENTID + ": registered " + componentId + " with " + resource.getUrl());
			}
			
			// Besides the directory watch below, each component found gets its own observer, keyed
			// by the id that loadMetaData returned.
			this.timedResourceWatcher.register(new XsqlObserver(componentId), new XsqlTimedResource(componentId));
		}
		this.timedResourceWatcher.register(this, directory);
	}

	/**
	 * Returns the component's fqId, or null when the loader raises WrongConfigurationException,
	 * which is logged and leaves the file unregistered; other runtime exceptions reach the caller.
	 */
	protected String loadMetaData(String filepath){
		try{
			IComponentMetaData meta = loader.loadMetaData(filepath);
			// The earlier version's methods go first, so a method removed from the file or given
			// another transaction id is no longer served.
			removeMetaData(meta.getFqId());
			ICache componenetMetaCache = cacheManager.getCache("componentMeta");
			ICache methodMetaCache = cacheManager.getCache("methodMeta");
			componenetMetaCache.put(meta.getFqId(), meta);
			Iterator methodItr = meta.getMethodMetaDataMap().values().iterator();
			while(methodItr.hasNext()){
				IMethodMetaData methodMetaData = (IMethodMetaData)methodItr.next();
				if(log.isTraceEnabled()){
					log.trace(COMPONENTID + ": get methodMetaData "+methodMetaData +" (txId="+methodMetaData.getTransactionId()+")");
				}
				// Entries are keyed by transaction id alone, so if two methods share one id,
				// whichever the iteration reaches last stays in the cache.
				methodMetaCache.put(methodMetaData.getTransactionId(), methodMetaData);
			}
			// Recorded only after the caches are filled, so a file that fails to load is not
			// replayed by getCache.
			componentFilepathMap.put(filepath, meta.getFqId());

			return meta.getFqId();
		}catch(WrongConfigurationException wce){
			wce.printStackTrace();
			log.error(wce);
		}
		return null;
	}


	protected void removeMetaData(String componentId){
		ICache componenetMetaCache = cacheManager.getCache("componentMeta");
		// The old metadata is read before it is removed, because its method map is the only source
		// of the transaction ids to drop from "methodMeta".
		IComponentMetaData meta = (IComponentMetaData)componenetMetaCache.get(componentId);
		componenetMetaCache.remove(componentId);
		if(meta != null){
		    ICache methodMetaCache = cacheManager.getCache("methodMeta");
			Iterator methodItr = meta.getMethodMetaDataMap().values().iterator();
			while(methodItr.hasNext()){
				IMethodMetaData methodMetaData = (IMethodMetaData)methodItr.next();
				if(methodMetaData!=null){
					methodMetaCache.remove(methodMetaData.getTransactionId());
				}
				if(methodMetaData!=null && log.isTraceEnabled()){
					log.trace("txId : remove methodMetaData "+methodMetaData +" (txId="+methodMetaData.getTransactionId()+")");
				}
			}
			componenetMetaCache.remove(componentId);
		}else{
		    log.trace("Component MetaData is Null >> "+componentId);
		}
	}

	/**
	 * A refresh of the cache manager empties the caches: the files loaded before are read again.
	 */
	protected ICache getCache(String cacheName) {
		// Only the component cache's count decides, whichever cacheName is requested; the path set
		// is copied so that loadMetaData's writes to the same map happen outside this iteration.
		if (cacheManager.getCache("componentMeta").getElementCount() == 0) {
			Iterator paths = new ArrayList(componentFilepathMap.keySet()).iterator();
			while (paths.hasNext()) {
				loadMetaData((String) paths.next());
			}
		}
		return cacheManager.getCache(cacheName);
	}

	public IComponentMetaData getComponentMetaData(String componentId) {
		ICache componenetMetaCache = getCache("componentMeta");
		return (IComponentMetaData)componenetMetaCache.get(componentId);
	}

	public IMethodMetaData getMethodMetaData(String txId) {
		ICache methodMetaCache = getCache("methodMeta");
		return (IMethodMetaData)methodMetaCache.get(txId);
	}

	public void resourceUpdated(ITimedResource directory) {
		Iterator itor = directory.getResources();
		while(itor.hasNext()){
			ITimedResource resource = (ITimedResource)itor.next();
			// status 4 or 1: reload the file; status 2: drop its metadata
			if((resource.getStatus() == ITimedResource.RESOURCE_ADDED) || (resource.getStatus() == ITimedResource.RESOURCE_UPDATED)){
				loadMetaData(resource.getUrl());
				resource.setStatus(ITimedResource.RESOURCE_NOT_UPDATED);
			}else if(resource.getStatus() == ITimedResource.RESOURCE_REMOVED){
				// Removal works from the remembered path, since the file itself can no longer be
				// read to learn its fqId.
				String componentId = (String)componentFilepathMap.get(resource.getUrl());
				log.trace("Removed Component Id >> "+componentId);
				removeMetaData(componentId);
			}
		}
		directory.cleanUp();
	}
	/**
	 * This rescans the directory and registers the watchers again, in addition to those registered
	 * at init.
	 */
	public void refresh() {
		loadAllMetaData();
	}

	public void setLoader(IComponentMetaDataLoader loader) {
		this.loader = loader;
	}

	public void setConfigurationManager(
		IConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
	}

	public void setTimedResourceWatcher(
		ITimedResourceWatcher timedResourceWatcher) {
		this.timedResourceWatcher = timedResourceWatcher;
	}

	public void refresh(String key){
	    // The key is a file base name: key "order" loads
	    // <ear.rootPath>/env/component/order.component as an absolute path.
	    File dir = new File(configurationManager.getConfig("ear.rootPath")+"/env/component");
	    String filePath = dir.getAbsolutePath()+File.separator+key+".component";
	    loadMetaData(filePath);
	}

	public void setCacheManager(ICacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

    public List getAllComponentMetaData() {
        
        ICache componenetMetaCache = getCache("componentMeta");
        List rtnList = new ArrayList();
		// Builds a fresh list in the cache's key order, so changes to the list do not reach the
		// cache.
		for(Iterator iter = componenetMetaCache.keys().iterator(); iter.hasNext();) {
		    
		    rtnList.add((IComponentMetaData)componenetMetaCache.get(iter.next()));
		}
        return rtnList;
    }
}

/*
 * Looks up component metadata by fully qualified id and method metadata by transaction id, and can
 * list all components; it also observes timed resources and can be refreshed.
 */
package brariza.framework.core.component;

import java.util.List;

import brariza.framework.core.cache.ITimedResourceObserver;
import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IRefresh;

public interface IBizComponentMetaDataRegistry extends ITimedResourceObserver, IFwkService, IRefresh {

	public static final String COMPONENT_META_CACHE_KEY = "componentMeta";
	public static final String METHOD_META_CACHE_KEY = "methodMeta";

	public IComponentMetaData getComponentMetaData(String bizComponentFqid);

	public List getAllComponentMetaData();

	public IMethodMetaData getMethodMetaData(String txId);

}

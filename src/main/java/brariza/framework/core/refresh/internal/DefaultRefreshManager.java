package brariza.framework.core.refresh.internal;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.prototype.IRefresh;
import brariza.framework.core.refresh.IRefreshManager;

/**
 * Refreshes the registry component named by refreshBind: wholly, or only the entry id.
 */
public class DefaultRefreshManager implements IRefreshManager {

	public void refresh(String refreshBind, String id) {
		((IRefresh) ComponentRegistry.lookup(refreshBind)).refresh(id);
	}

	public void refresh(String refreshBind) {
		ComponentRegistry.refresh(refreshBind);
	}
}

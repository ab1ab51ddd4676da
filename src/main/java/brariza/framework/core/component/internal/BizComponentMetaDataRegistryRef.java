/*
 * Stands in for the metadata registry by forwarding every lookup and refresh to the instance found
 * in ComponentRegistry under "nc.core.IBizComponentMetaDataRegistry". init must run before any
 * other call, because reference stays null until then. File-change events are ignored here, since
 * reloading is left to the referenced registry.
 */
package brariza.framework.core.component.internal;

import java.util.List;

import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.prototype.AbsFwkService;

public class BizComponentMetaDataRegistryRef extends AbsFwkService 
implements IBizComponentMetaDataRegistry {

    IBizComponentMetaDataRegistry reference = null;
    public void init() {
        
        reference = (IBizComponentMetaDataRegistry)ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");
	    super.init();
	}
	
    public IComponentMetaData getComponentMetaData(String componentId) {

        return reference.getComponentMetaData(componentId);
    }

    public IMethodMetaData getMethodMetaData(String txId) {

        return reference.getMethodMetaData(txId);
    }

    public void resourceUpdated(ITimedResource resource) {

    }

    public void refresh() {

        reference.refresh();
    }

    public void refresh(String key) {
        
        reference.refresh(key);

    }

    public List getAllComponentMetaData() {
        
        return reference.getAllComponentMetaData();
    }

}

/*
 * Declares a refreshable source of WasInstance records, looked up by id or returned all together
 * as a list.
 */
package brariza.framework.core.parameter;

import java.util.List;

import brariza.framework.core.prototype.IRefresh;

public interface IWasInstanceManager extends IRefresh {
    public WasInstance getWasInstance(String id);

    public List getAllWasInstances();
}

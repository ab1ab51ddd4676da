/*
 * Declares a refreshable lookup of configuration strings by key, implemented below by
 * DefaultConfigurationManager.
 */
package brariza.framework.core.parameter;

import brariza.framework.core.prototype.IRefresh;

public interface IConfigurationManager extends IRefresh {
    public boolean contains(String key);

    public String getConfig(String key);
}

/*
 * Declares a refreshable framework service that reads and writes string parameters addressed by a
 * job group and a key; CachedParamManager below implements it.
 */
package brariza.framework.core.parameter;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IRefresh;

public interface IBizParamManager extends IRefresh, IFwkService {
    public boolean contains(String jobGroupXd, String key);

    public String getParam(String jobGroupXd, String key);

    /**
     * Besides the group, key and value, each write carries a keyGroup and a name, which
     * CachedParamManager stores with the row.
     */
    public void setParam(String jobGroupXd, String key, String value,
            String keyGroup, String name);
}

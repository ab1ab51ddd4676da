/*
 * Declares a loader that returns a map of configuration values for a system id;
 * DefaultConfigurationManager passes null to get the default map.
 */
package brariza.framework.core.parameter;

import java.util.Map;

public interface IConfigurationLoader {

    public Map loadMap(String sysId);
}

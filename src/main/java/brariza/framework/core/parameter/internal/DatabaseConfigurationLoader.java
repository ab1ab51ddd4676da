package brariza.framework.core.parameter.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.parameter.IConfigurationLoader;
import brariza.framework.integration.db.ISqlManager;

/**
 * Loads the database configuration (statement core.configuration.getConfigs, rows with KEY and
 * VALUE): the default set for a null system id, else the rows of that WAS instance.
 */
public class DatabaseConfigurationLoader implements IConfigurationLoader {

	protected ISqlManager sqlManager;

	public void setSqlManager(ISqlManager sqlManager) {
		this.sqlManager = sqlManager;
	}

	public Map loadMap(String sysId) {
		Map map = new HashMap();
		List rows = sqlManager.queryForList("core.configuration.getConfigs", sysId);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			map.put(row.get("KEY"), row.get("VALUE"));
		}
		return map;
	}
}

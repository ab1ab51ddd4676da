package brariza.framework.core.parameter.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.exception.WrongConfigurationException;
import brariza.framework.core.parameter.IConfigurationLoader;
import brariza.framework.core.util.BaseUtils;

import org.springframework.util.SystemPropertyUtils;

/**
 * Loads the file configuration: <BRARIZA_HOME>/config/brariza.properties for the default set and
 * <BRARIZA_HOME>/config/brariza#<sysId>.properties for one WAS instance. A missing file gives an
 * empty map. ${name} in a value is replaced by the system property name (e.g. ${BRARIZA_HOME}).
 */
public class FileConfigurationLoader implements IConfigurationLoader {

	public Map loadMap(String sysId) {
		String name = (sysId == null) ? "brariza.properties" : "brariza#" + sysId + ".properties";
		File file = new File(new File(BaseUtils.getFwkHome(), "config"), name);
		Map map = new HashMap();
		if (!file.isFile()) {
			return map;
		}

		Properties props = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new FwkRuntimeException(WrongConfigurationException.MESSAGE_ID, new String[] { file.getPath() }, e);
		}
		for (Iterator it = props.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			map.put(key, SystemPropertyUtils.resolvePlaceholders(props.getProperty(key)));
		}
		return map;
	}
}

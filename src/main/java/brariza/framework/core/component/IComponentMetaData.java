/*
 * Read-only view of a component's descriptive metadata, its method metadata map, its xsql names
 * and its resource directory, with a usable flag as the only settable property.
 */
package brariza.framework.core.component;

import java.util.List;
import java.util.Map;

public interface IComponentMetaData {

	public boolean isUsable();

	public void setUsable(boolean usable);

	public String getId();

	public String getName();

	public String getFqId();

	public String getJarFileName();

	public String getJndiName();

	public String getWasInstanceId();

	public String getPackageName();

	public String getRemoteInterfaceFqcn();

	public String getHomeInterfaceFqcn();

	public String getBeanFqcn();

	public String getBizGroupXd();

	public boolean isLoggingEnabled();

	public Map getMethodMetaDataMap();

	public List getXsqlNameList();

	public String getXsqlResourceDirPath();

	public boolean isAccessible();
}

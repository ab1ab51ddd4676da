/*
 * Holds one component's settings as read by a metadata loader and derives names from them. fqId is
 * not set directly but is computed by setJndiName, so it stays null until that setter runs. The
 * EJB class names, the jar name and the XSQL directory are all built from packageName, id and
 * fqId.
 */
package brariza.framework.core.component.internal;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.util.BaseUtils;

public class ComponentMetaData implements IComponentMetaData {

	protected boolean usable = true;
	protected Map methodMetaDataMap = null;

	protected String id = null;
	protected String name = null;
	protected String bizGroupXd = null;
	protected String packageName = null;
	protected String loggingXd = null;
	protected List xsqlNameList = new Vector();
	protected String wasInstanceId = null;
	protected String jndiName = null;
	protected String fqId = null;
	protected boolean accessable = true;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFqId() {
		return fqId;
	}

	public String getBizGroupXd() {
		return bizGroupXd;
	}

	public Map getMethodMetaDataMap() {
		return methodMetaDataMap;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns the live Vector, so names added later through addXsqlName show up in any list
	 * already handed out.
	 */
	public List getXsqlNameList() {
		return xsqlNameList;
	}

	public boolean isLoggingEnabled() {
		// Delegates to BaseUtils.compareCode with the fixed code group shown and the value "1",
		// checked against loggingXd.
		return BaseUtils.compareCode("SKF0002"
			, "1", loggingXd);
	}

	public void setBizGroupXd(String bizGroupXd) {
		this.bizGroupXd = bizGroupXd;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMethodMetaDataMap(Map methodMetaDataMap) {
		this.methodMetaDataMap = methodMetaDataMap;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLoggingXd(String loggingXd) {
		this.loggingXd = loggingXd;
	}

	public String getWasInstanceId() {
		return wasInstanceId;
	}

	public void setWasInstanceId(String wasInstanceId) {
		this.wasInstanceId = wasInstanceId;
	}

	public void addXsqlName(String xsqlName) {
		xsqlNameList.add(xsqlName);
	}
	
	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
		// Everything after the first '/' is kept, and the remaining slashes become dots:
		// "ejb/biz/order/OrderService" gives "biz.order.OrderService". With no '/', indexOf
		// returns -1, so the whole name is kept.
		this.fqId = jndiName.substring(jndiName.indexOf('/') + 1).replace('/', '.');
	}	

	public String getRemoteInterfaceFqcn() {
		// With packageName "com.x.order" and id "Order", this gives "com.x.order.ejb.Order"; the
		// Bean and Home variants below add "Bean" or "Home".
		return packageName + ".ejb." + id;
	}

	public String getBeanFqcn() {
		return packageName + ".ejb." + id + "Bean";
	}

	public String getHomeInterfaceFqcn() {
		return packageName + ".ejb." + id + "Home";
	}
	
	public String getJarFileName() {
		return fqId + ".jar";
	}

	public String getXsqlResourceDirPath() {
		// "com.x.order" becomes "com/x/order/db".
		return packageName.replace('.', '/') + "/db";
	}

	public boolean isAccessible() {
		return false;
	}

	public void setAccessable(boolean accessable) {
		this.accessable = accessable;	
	}
	
	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		this.usable = usable;
	}	

}

/*
 * Holds one server instance's descriptive settings as plain string properties and can be
 * serialized. The comma-separated application names are also split into an array, which
 * isApplicationNameIncluded searches. Identity rests on wasInstanceId alone: equals and hashCode
 * compare only that field. toString prints every field but masks the naming credential.
 */
package brariza.framework.core.parameter;

import java.io.Serializable;

public class WasInstance implements Serializable {
	private static final long serialVersionUID = -8302706583247228635L;

    private String wasInstanceId = null;
    
    private String wasInstanceName = null;
    
    private String wasInstanceSysName = null;
    private String instanceKindXd = null;
    private String instanceRoleXd = null;
    private String substituteInstanceId = null;
    private String wasKindXd = null;
    private String wasVersionNo = null;
    private String serverName = null;
    private String serverIpAddress = null;
    private String serverPortNo = null;
    private String namingContextUrl = null;
    private String namingContextFactoryClass = null;
    private String namingContextCredential = null;
    private String namingContextPrincipal = null;

    private String applicationNames = null;
    /**
     * Only setApplicationNames writes this array; it stays null until that setter runs, and
     * setting null later gives an empty array instead.
     */
    private String[] applicationNameArray = null;
    
    public WasInstance() {
    	super();
    }

    public String getInstanceKindXd() {
        return instanceKindXd;
    }
	public void setInstanceKindXd(String instanceKindXd) {
		this.instanceKindXd = instanceKindXd;
	}
	public String getInstanceRoleXd() {
		return instanceRoleXd;
	}
	public void setInstanceRoleXd(String instanceRoleXd) {
		this.instanceRoleXd = instanceRoleXd;
	}
	public String getNamingContextCredential() {
		return namingContextCredential;
	}
	public void setNamingContextCredential(String namingContextCredential) {
		this.namingContextCredential = namingContextCredential;
	}
	public String getNamingContextFactoryClass() {
		return namingContextFactoryClass;
	}
	public void setNamingContextFactoryClass(String namingContextFactoryClass) {
		this.namingContextFactoryClass = namingContextFactoryClass;
	}
	public String getNamingContextPrincipal() {
		return namingContextPrincipal;
	}
	public void setNamingContextPrincipal(String namingContextPrincipal) {
		this.namingContextPrincipal = namingContextPrincipal;
	}
	public String getNamingContextUrl() {
		return namingContextUrl;
	}
	public void setNamingContextUrl(String namingContextUrl) {
		this.namingContextUrl = namingContextUrl;
	}
	public String getServerIpAddress() {
		return serverIpAddress;
	}
	public void setServerIpAddress(String serverIpAddress) {
		this.serverIpAddress = serverIpAddress;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getServerPortNo() {
		return serverPortNo;
	}
	public void setServerPortNo(String serverPortNo) {
		this.serverPortNo = serverPortNo;
	}
	public String getSubstituteInstanceId() {
		return substituteInstanceId;
	}
	public void setSubstituteInstanceId(String substituteInstanceId) {
		this.substituteInstanceId = substituteInstanceId;
	}
	public String getWasInstanceId() {
		return wasInstanceId;
	}
	public void setWasInstanceId(String wasInstanceId) {
		this.wasInstanceId = wasInstanceId;
	}
	
	public String getWasInstanceName() {
		return wasInstanceName;
	}
	public void setWasInstanceName(String wasInstanceName) {
		this.wasInstanceName = wasInstanceName;
	}
	public String getWasKindXd() {
		return wasKindXd;
	}
	public void setWasKindXd(String wasKindXd) {
		this.wasKindXd = wasKindXd;
	}
	public String getWasVersionNo() {
		return wasVersionNo;
	}
	public void setWasVersionNo(String wasVersionNo) {
		this.wasVersionNo = wasVersionNo;
	}
	public String getWasInstanceSysName() {
		return wasInstanceSysName;
	}
	public void setWasInstanceSysName(String wasInstanceSysName) {
		this.wasInstanceSysName = wasInstanceSysName;
	}
	
	public String getApplicationNames() {
		return applicationNames;
	}
	
	/**
	 * Matching is exact and case-sensitive with no trimming: "a, b" splits into "a" and " b", so
	 * looking up "b" returns false. A null argument throws NullPointerException once the array has
	 * at least one element.
	 */
	public boolean isApplicationNameIncluded(String applicationName) {		
		// no application names were ever set
		if (applicationNameArray == null) {
			return false;
		}
		for (int i = 0; i < applicationNameArray.length; i++) {
			if (applicationName.equals(applicationNameArray[i])) {
				return true;
			}
		}
		return false;
	}
	
	public void setApplicationNames(String applicationNames) {
		this.applicationNames = applicationNames;
		if (applicationNames != null){
			// split drops trailing empty pieces, so "a,b," gives ["a","b"], while "" gives a
			// single empty string.
			applicationNameArray = applicationNames.split(",");
		} else {
			applicationNameArray = new String[0];
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("WasInstance[");
		sb.append("wasInstanceId = ").append(wasInstanceId);
		sb.append(", wasInstanceName = ").append(wasInstanceName);
		sb.append(", wasInstanceSysName = ").append(wasInstanceSysName);
		sb.append(", instanceKindXd = ").append(instanceKindXd);
		sb.append(", instanceRoleXd = ").append(instanceRoleXd);
		sb.append(", substituteInstanceId = ").append(substituteInstanceId);
		sb.append(", wasKindXd = ").append(wasKindXd);
		sb.append(", wasVersionNo = ").append(wasVersionNo);
		sb.append(", serverName = ").append(serverName);
		sb.append(", serverIpAddress = ").append(serverIpAddress);
		sb.append(", serverPortNo = ").append(serverPortNo);
		sb.append(", namingContextUrl = ").append(namingContextUrl);
		sb.append(", namingContextFactoryClass = ").append(
				namingContextFactoryClass);
		// A set credential is shown as "****", and an unset one still prints as null, so the log
		// shows whether one is present without revealing it.
		sb.append(", namingContextCredential = ").append(namingContextCredential == null ? null : "****");
		sb.append(", namingContextPrincipal = ").append(namingContextPrincipal);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Hashes only wasInstanceId, matching equals; a null id hashes to 31.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((wasInstanceId == null) ? 0 : wasInstanceId.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final WasInstance other = (WasInstance) obj;
		// Two instances whose ids are both null count as equal, whatever their other fields hold.
		if (wasInstanceId == null) {
			if (other.wasInstanceId != null)
				return false;
		} else if (!wasInstanceId.equals(other.wasInstanceId))
			return false;
		return true;
	}

}

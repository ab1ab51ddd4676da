/*
 * Contract for log objects that AuditManager stores, keyed by getId().
 */
package brariza.framework.core.log;

public interface ILog {

	public Class getId();
	
	public void init();
	
}

package brariza.framework.core.component.internal;

import brariza.framework.core.cache.ITimedResource;
import brariza.framework.core.cache.ITimedResourceObserver;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.integration.db.ISqlManagerFactory;

/**
 * @see ITimedResourceObserver
 * Xsql Manager에서 리소스 리로딩 관련 필수 처리 할 수 행들을 구현한 클래스
 * 
 */
public class XsqlObserver implements ITimedResourceObserver {
    
	// Xsql 리소스를 가진 component id
	private String componentId = null;
	
	public XsqlObserver (String id) {
		componentId = id;
	}
	
	/**
	 * On each resource update, the factory is looked up again and only this component's SQL is
	 * reloaded.
	 */
	public void resourceUpdated(ITimedResource resource) {
		ISqlManagerFactory sqlManagerFactory = (ISqlManagerFactory) ComponentRegistry.lookup("nc.db.ISqlManagerFactory");
		sqlManagerFactory.reload (componentId);
	}
}

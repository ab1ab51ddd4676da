package brariza.framework.core.util;

import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * Utility class for getting BrariZa service id. 
 * 
 *
 */
public class BrariZaServiceUtil {

	
	/**
	 *
	 * @param txId BrariZa transaction id.
	 * @return IComponentMetaData
	 */
	public static IComponentMetaData getComponentMetaData(String txId) {
		// The registry is looked up on every call. If it is missing or txId is unknown, null is
		// returned instead of throwing; every method here follows that rule.
		IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry)ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");
		if (registry == null) {
			return null;
		}
		IMethodMetaData methodMD = registry.getMethodMetaData(txId);
		if (methodMD == null) {
			return null;
		}
		return methodMD.getComponentMetaData();
	}
	
	/**
	 *
	 * @param txId BrariZa transaction id.
	 * @return Service name
	 */
	public static String getServiceName(String txId) {
		// Gives the JNDI name of the component that serves txId.
		IComponentMetaData compMData = getComponentMetaData(txId);
		if (compMData == null) {
			return null;
		}
		return compMData.getJndiName();
	}

	/**
	 * 주어진 BrariZa 트랜잭션 아이디가 호출하는 서비스의 서비스 아이디를 리턴한다.
	 * 
	 * @param txId BrariZa 트랜잭션 아이디
	 * @return 서비스 아이디
	 */
	public static String getComponentId(String txId) {
		IComponentMetaData compMData = getComponentMetaData(txId);
		if (compMData == null) {
			return null;
		}
		return compMData.getId();
	}
	
	/**
	 *
	 * @param txId BrariZa transaction id.
	 * @return Method id
	 */
	public static String getMethodId(String txId) {
		// Same lookup as getComponentMetaData, but returns the method's own id instead of its
		// component.
		IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry)ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");
		if (registry == null) {
			return null;
		}
		IMethodMetaData methodMData = registry.getMethodMetaData(txId);
		if (methodMData == null) {
			return null;
		}
		return methodMData.getId();
	}
	
	/**
	 *
	 * @param txId BrariZa transaction id.
	 * @return WAS instance id
	 */
	public static String getWasInstanceIdInService(String txId) {
		IComponentMetaData compMData = getComponentMetaData(txId);
		if (compMData == null) {
			return null;
		}
		// A component with no WAS instance id of its own is treated as running on the current
		// instance.
		String wasId = compMData.getWasInstanceId();
		if (wasId == null) {
			return BaseUtils.getCurrentWasInstanceId();
		}
		return wasId;
	}
	
	/**
	 *
	 * @param componentId 컴포넌트 아이디
	 * @return IComponentMetaData 메타데이터 객체
	 */
	public static IComponentMetaData getComponentMetaDataUsingComponentId(String componentId) {
		// A null componentId returns before the registry lookup.
		if (componentId == null) {
			return null;
		}
		IBizComponentMetaDataRegistry registry = 
			(IBizComponentMetaDataRegistry)
			                ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");
		if (registry == null) {
			return null;
		}
		return registry.getComponentMetaData(componentId);
	}
}

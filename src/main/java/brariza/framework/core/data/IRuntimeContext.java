package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 
 * 호출된 서비스 정보에 대한 정보를 Entity화 한다.
 * 
 * 
 */
public interface IRuntimeContext extends Serializable
{
	
	/**
	 * 호출 스택 정보를 추가한다.
	 * @param value
	 */
	void addCallStack(IRuntimeCallStack value);
	/**
	 * 호출 스택 정보를 받아낸다.
	 * @return Iterator
	 */
	Iterator getCallStacks();
	
	/**
	 * 기존의 호출 스택 정보를 삭제한다.
	 */
	void resetCallStack();
	
	/**
	 * 최초 진입이 된 추기점의 컴포넌트 id를 받아낸다.
	 * @return String
	 */
	String getComponentId();
	
	/**
	 * 최초 진입이 된 추기점의 컴포넌트 id.method id를 받아낸다.
	 * @return String
	 */
	String getMethodId();
}

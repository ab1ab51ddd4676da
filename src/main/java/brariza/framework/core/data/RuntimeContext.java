package brariza.framework.core.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the base implementation of {@link IRuntimeContext}.
 * This use {@link ArrayList} for storing and managing a data for the call stack.
 */
public class RuntimeContext implements IRuntimeContext{

	private static final long serialVersionUID = 3032853525291642346L;
	
	/**
	 * A capacity of the call stack list. 
	 */
	private static final int CAPACITY_OF_CALLSTACK = 5;
	
	/**
	 * A list to keep call stack element(current, before...) 
	 */
	private ArrayList callStacks = null;
	/**
	 * A user object id
	 */
	private String compId = null;
	/**
	 * A method id of the user object
	 */
	private String methodId = null;
	
	
	/**
	 * Constructs an instance with given coponent(user object) id and 
	 * method id of the component.
	 * @param compId A component(user object) id for this runtime context.
	 * @param methodId An id of method in the component(user object)
	 */
	public RuntimeContext(String compId, String methodId){
		this.compId = compId;
		this.methodId = methodId;
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeContext#getCallStacks()
	 */
	public Iterator getCallStacks() {
		// Before the first addCallStack, callers get an iterator over a fresh empty list rather
		// than null, and the stored list stays unallocated.
		if(callStacks == null){
			return new ArrayList(CAPACITY_OF_CALLSTACK).iterator();
		}
		return callStacks.iterator();
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeContext#addCallStack(brariza.framework.core.data.IRuntimeCallStack)
	 */
	public void addCallStack(IRuntimeCallStack callStack) {
		// The list is created on the first add. CAPACITY_OF_CALLSTACK is only its initial size, so
		// more than five entries still fit. Entries keep insertion order, and null is accepted.
		if(callStacks == null)
			callStacks = new ArrayList(CAPACITY_OF_CALLSTACK);
		callStacks.add(callStack);
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeContext#resetCallStack()
	 */
	public void resetCallStack() {
		// Clearing keeps the same list instance, so later adds reuse it. Resetting before any add
		// is a no-op.
		if(callStacks == null) return;
		callStacks.clear();
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeContext#getComponentId()
	 */
	public String getComponentId() {
		return compId;
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeContext#getMethodId()
	 */
	public String getMethodId() {
		return methodId;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("[Biz Component ID = ").append(compId);
		sb.append(", Biz Method ID = ").append(methodId).append("]");
		return sb.toString();
	}

}

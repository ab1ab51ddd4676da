package brariza.framework.core.data;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 주어진 Map에 위임하면서 ONLINE_CONTEXT_KEY 로 IOnlineContext 를 함께 제공하는 Map.
 *
 *
 */
public class OnlineContextIncludedMap implements IOnlineContextIncluded, Map {

	private transient Map includedMap = null;
	private transient IOnlineContext onlineContext = null;

	/**
	 * OnlineContextIncludedMap 생성자
	 * @param includedMap
	 * @param onlineContext
	 */
	public OnlineContextIncludedMap(Map includedMap, IOnlineContext onlineContext) {
		// The map is kept by reference, so writes through this wrapper change the caller's map.
		this.includedMap = includedMap;
		this.onlineContext = onlineContext;
	}

	/*
	 * (non-Javadoc)
	 * @see brariza.framework.core.data.IOnlineContextIncluded#getOnlineContext()
	 */
	public IOnlineContext getOnlineContext() {
		return this.onlineContext;
	}

	/*
	 * (non-Javadoc)
	 * @see brariza.framework.core.data.IOnlineContextIncluded#setOnlineContext(brariza.framework.core.data.IOnlineContext)
	 */
	public void setOnlineContext(IOnlineContext onlineCtx) {
		this.onlineContext = onlineCtx;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		includedMap.clear();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key) {
		boolean result = includedMap.containsKey(key);
		
		// The context key counts as present although it is never stored. A null key not found in
		// the wrapped map throws NullPointerException here.
		if (result == false)
			result = key.equals(ONLINE_CONTEXT_KEY);
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		boolean result = includedMap.containsValue(value);
		
		if (result == false)
			result = (value == onlineContext);
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet() {
		// The context entry is virtual: entrySet, keySet, values, size and isEmpty report only the
		// wrapped map, and put, remove and clear never touch the context.
		return includedMap.entrySet();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public Object get(Object key) {
		Object result = includedMap.get(key);
		
		// An entry under the context key in the wrapped map wins; only a missing or null value
		// there yields the context.
		if ((result == null) && (key.equals(ONLINE_CONTEXT_KEY)))
			return onlineContext;
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		return includedMap.isEmpty();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	public Set keySet() {
		return includedMap.keySet();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(Object key, Object value) {
		return includedMap.put(key, value);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map map) {
		includedMap.putAll(map);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	public Object remove(Object key) {
		return includedMap.remove(key);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	public int size() {
		return includedMap.size();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	public Collection values() {
		return includedMap.values();
	}

}

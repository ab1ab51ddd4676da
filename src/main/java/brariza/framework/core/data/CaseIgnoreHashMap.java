package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.AbstractHashedMap;

/**
 *  입력된 key값 (String)들의 대소문자 구분없이 처리한다.
 *  내부적으로 key값을 uppercase로 변환하여 회수한다.
 */
public class CaseIgnoreHashMap extends AbstractHashedMap implements Map, Serializable {

	private static final long serialVersionUID = -7775589808664025878L;
	
	/**
	 * Used by the no-arg constructor; the load factor stays the parent's default.
	 */
	static final int DEFAULT_INITIAL_CAPACITY = 16;

	/**
     * Constructs a new, empty map with the default initial capacity,
     * load factor and NullObject key handling.
     */
    public CaseIgnoreHashMap() {
        super(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * Constructs a new, empty map with the specified initial capacity, the
     * default load factor and null key accepting behaviour.
     *
     * @param initialCapacity  the initial capacity
     * @throws IllegalArgumentException  if the initial capacity is negative
     */
    public CaseIgnoreHashMap(final int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Constructs a new, empty map with the specified initial capacity,
     * load factor and NullObject key handling.
     *
     * @param initialCapacity  the initial capacity
     * @param loadFactor  the load factor
     * @throws IllegalArgumentException  if the initial capacity is negative
     * @throws IllegalArgumentException  if the load factor is non-positive
     */
    public CaseIgnoreHashMap(final int initialCapacity, final float loadFactor) {
        super(initialCapacity, loadFactor);
    }


	/**
	 * AbstractHashedMap의 key 비교를 위한 부분을 재정의 한다.
	 * @see org.apache.commons.collections.map.AbstractHashedMap#isEqualKey(java.lang.Object, java.lang.Object)
	 */
	protected boolean isEqualKey(Object key1, Object key2) {
		// String keys match regardless of case, so "userId" and "USERID" address one entry. Any
		// other pair, including a String against a non-String, uses the default equality.
		if (key1 instanceof String && key2 instanceof String)
			return (key1==key2 || ((String)key1).equalsIgnoreCase((String)key2)) ? true : false;
		
		return super.isEqualKey(key1, key2);
	}

	/**
	 * AbstractHashedMap의 해쉬 생성을 재정의한다.
	 * @see org.apache.commons.collections.map.AbstractHashedMap#hash(java.lang.Object)
	 */
	protected int hash(Object key) {
		// Hashing the uppercased form keeps hash consistent with isEqualKey: keys equal ignoring
		// case must land in the same bucket, or lookups miss. Change both methods together.
		if (key instanceof String)
			return super.hash(((String)key).toUpperCase());
		
		return super.hash(key);
	}
	


}

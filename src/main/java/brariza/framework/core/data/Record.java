/*
 * Stores field values by position and resolves names through the attached record set's
 * getHeaderIndex; RecordSet.addRecord attaches it. As an AbstractMap, get, containsKey and put go
 * through that lookup, and entrySet builds a snapshot. With no record set every name lookup gives
 * -1, so get(name) returns null and set(name, value) throws.
 */
package brariza.framework.core.data;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IRecord의 기본 구현. 필드 값은 위치로 저장되고, 이름은 연결된 레코드셋의 헤더로 찾는다.
 * Map으로는 헤더 이름 -> 값으로 보인다.
 */
public class Record extends AbstractMap implements IRecord
{
	private static final long serialVersionUID = -5307452260947307566L;

	protected List values;
	protected IRecordSet recordSet = null;

	public Record()
	{
		values = new ArrayList();
	}

	/**
	 * @param capacity 예상 필드 개수
	 */
	public Record(int capacity)
	{
		values = new ArrayList(capacity);
	}

	/**
	 * 연결된 레코드셋에서 헤더 위치를 찾는다. 없으면 -1.
	 */
	protected int indexOf(String name)
	{
		return recordSet == null ? -1 : recordSet.getHeaderIndex(name);
	}

	public int size()
	{
		return values.size();
	}

	public String get(int index)
	{
		return (String) values.get(index);
	}

	public String get(String name)
	{
		int index = indexOf(name);
		// A record may hold fewer values than there are headers; with 3 headers and 2 values, the
		// third name gives index 2, which is not below 2, so null comes back instead of an
		// exception.
		return (index < 0 || index >= values.size()) ? null : get(index);
	}

	public Object get(Object key)
	{
		return get((String) key);
	}

	public boolean containsKey(Object key)
	{
		// True for any header name, even when no value is stored at its position yet.
		return indexOf((String) key) >= 0;
	}

	public Iterator iterator()
	{
		return values.iterator();
	}

	public String set(int index, String value)
	{
		return (String) values.set(index, value);
	}

	/**
	 * 헤더에 없는 이름이면 IllegalArgumentException.
	 */
	public String set(String name, String value)
	{
		int index = indexOf(name);
		if (index < 0)
			throw new IllegalArgumentException("no header named " + name);
		// Pads with nulls up to the header position; with 1 value and index 3, nulls fill
		// positions 1 to 3 before the value is set.
		while (values.size() <= index)
			values.add(null);
		return set(index, value);
	}

	public Object put(Object key, Object value)
	{
		return set((String) key, (String) value);
	}

	public void add(String value)
	{
		values.add(value);
	}

	public void add(Collection values)
	{
		this.values.addAll(values);
	}

	public void add(int index, String value)
	{
		// Later values shift one place and so answer to the next header's name.
		values.add(index, value);
	}

	public void add(String name, String value)
	{
		set(name, value);
	}

	public String removeField(int index)
	{
		return (String) values.remove(index);
	}

	public void addRecordSet(IRecordSet value)
	{
		this.recordSet = value;
	}

	public void removeRecordSet()
	{
		this.recordSet = null;
	}

	public IRecordSet getRecordSet()
	{
		return recordSet;
	}

	public Object clone()
	{
		Record record = new Record(values.size());
		record.values.addAll(values);
		// The new record has its own value list but points to the same record set without being
		// added to it.
		record.recordSet = recordSet;
		return record;
	}

	/**
	 * 헤더 이름 -> 값의 읽기 전용 집합.
	 */
	public Set entrySet()
	{
		Map map = new LinkedHashMap();
		// Only positions that have both a header and a value appear; 3 headers and 5 values give 3
		// entries.
		int count = recordSet == null ? 0 : Math.min(recordSet.getHeaderCount(), values.size());
		for (int i = 0; i < count; i++)
			map.put(recordSet.getHeader(i).getName(), values.get(i));
		// Built on each call, so later changes are not seen; a repeated header name keeps only the
		// last value.
		return Collections.unmodifiableMap(map).entrySet();
	}
}

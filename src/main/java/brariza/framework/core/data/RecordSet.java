/*
 * Keeps headers and records in lists. addRecord attaches each record, so its name lookups go
 * through getHeaderIndex here. The set is not paged, so the page values come from the record
 * count.
 */
package brariza.framework.core.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IRecordSet의 기본 구현. 헤더 이름은 대소문자를 구분하지 않고 찾는다.
 * 페이지로 나뉘지 않은 레코드셋이므로 모든 레코드가 한 페이지에 있다.
 */
public class RecordSet implements IRecordSet
{
	private static final long serialVersionUID = -1837309927419283577L;

	protected String id;
	protected List headers = new ArrayList();
	protected List records = new ArrayList();

	/**
	 * @param id 레코드셋 아이디. null일 수 있다.
	 */
	public RecordSet(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void addHeader(IRecordHeader header)
	{
		headers.add(header);
	}

	public IRecordHeader getHeader(int index)
	{
		return (IRecordHeader) headers.get(index);
	}

	public int getHeaderCount()
	{
		return headers.size();
	}

	public int getHeaderIndex(String name)
	{
		for (int i = 0; i < headers.size(); i++)
		{
			// First match wins ignoring case: with headers "Name" and "NAME", "name" gives 0; a
			// null argument matches nothing.
			if (getHeader(i).getName().equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	public void addRecord(IRecord record)
	{
		// The record is attached before it is stored; one added to two sets resolves names with
		// the last.
		record.addRecordSet(this);
		records.add(record);
	}

	public IRecord getRecord(int index)
	{
		return (IRecord) records.get(index);
	}

	public int getRecordCount()
	{
		return records.size();
	}

	public Iterator getRecords()
	{
		return records.iterator();
	}

	public List getRecordMaps()
	{
		List maps = new ArrayList(records.size());
		for (int i = 0; i < records.size(); i++)
			maps.add(new HashMap((Map) records.get(i)));
		return maps;
	}

	public int getPageNo()
	{
		// Page 1 always; per-page and total counts both equal the record count, 0 when empty.
		return 1;
	}

	public int getRecordCountPerPage()
	{
		return records.size();
	}

	public int getTotalRecordCount()
	{
		return records.size();
	}
}

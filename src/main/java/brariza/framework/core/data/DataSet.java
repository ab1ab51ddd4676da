/*
 * Default IDataSet keeping fields (name to String[]) and record sets (id to IRecordSet) in
 * LinkedHashMaps, so iteration follows first insertion and a replaced key keeps its place. A
 * result message can be set, cleared or built from a status, message id, parameters and cause.
 */
package brariza.framework.core.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IDataSet의 기본 구현. 필드와 레코드셋은 넣은 순서를 유지한다.
 */
public class DataSet implements IDataSet
{
	private static final long serialVersionUID = 2794437207185389316L;

	protected Map fields = new LinkedHashMap();
	protected Map recordSets = new LinkedHashMap();
	protected IResultMessage resultMessage = null;

	public DataSet()
	{
	}

	public boolean containsField(String name)
	{
		return fields.containsKey(name);
	}

	public String[] getFieldValues(String name)
	{
		return (String[]) fields.get(name);
	}

	public void putField(String name, String value)
	{
		// A single value is wrapped as a one-element array; a null value still creates the field,
		// so containsField returns true and getFieldValues gives {null}.
		fields.put(name, new String[] { value });
	}

	public void putFieldValues(String name, String[] values)
	{
		fields.put(name, values);
	}

	public Iterator getFieldKeys()
	{
		return fields.keySet().iterator();
	}

	public Map getFieldArrayMap()
	{
		// The map itself is returned, so changes through it alter this data set.
		return fields;
	}

	public void putRecordSet(IRecordSet recordSet)
	{
		// The key comes from the record set's own id; a second set with the same id replaces the
		// first.
		recordSets.put(recordSet.getId(), recordSet);
	}

	public IRecordSet getRecordSet(String id)
	{
		return (IRecordSet) recordSets.get(id);
	}

	public Iterator getRecordSetIds()
	{
		return recordSets.keySet().iterator();
	}

	public IResultMessage getResultMessage()
	{
		return resultMessage;
	}

	public void setResultMessage(IResultMessage value)
	{
		this.resultMessage = value;
	}

	public void initResultMessage()
	{
		this.resultMessage = null;
	}

	public void setOkResultMessage(String messageId, String[] messageParams)
	{
		// Status 1 is the OK status and no cause is kept.
		this.resultMessage = new ResultMessage(1, messageId, messageParams, null);
	}

	public void setResultMessage(int status, String messageId, String[] messageParams, Throwable cause)
	{
		this.resultMessage = new ResultMessage(status, messageId, messageParams, cause);
	}
}

/*
 * Holds a record set's id and the list of its field metadata. getFieldMetaDataList returns the
 * live list, so entries added through it and through addFieldMetaData are seen by every holder of
 * that list.
 */
package brariza.framework.core.component.internal;

import java.util.List;
import java.util.Vector;

import brariza.framework.core.component.IRecordSetMetaData;

/**
 * Record set metadata: its id and its field metadata, kept in insertion order.
 */
public class RecordSetMetaData implements IRecordSetMetaData {

	protected String id;
	protected int recordCount = 0;
	protected List fieldMetaDataList = new Vector();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public List getFieldMetaDataList() {
		return fieldMetaDataList;
	}

	public void addFieldMetaData(FieldMetaData fmeta) {
		fieldMetaDataList.add(fmeta);
	}
}

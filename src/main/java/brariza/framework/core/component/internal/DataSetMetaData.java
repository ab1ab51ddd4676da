/*
 * Describes a data set as two ordered lists: its plain fields and its nested record sets. Both
 * lists are returned live, and entries are added only by appending.
 */
package brariza.framework.core.component.internal;

import java.util.List;
import java.util.Vector;

import brariza.framework.core.component.IDataSetMetaData;
import brariza.framework.core.component.IRecordSetMetaData;

public class DataSetMetaData implements IDataSetMetaData {

	public int getMetaDataType() {
        return DATASET;
    }

    protected List fieldMetaDataList = new Vector();
	protected List recordSetMetaDataList = new Vector();
		
	public List getFieldMetaDataList() {
		return fieldMetaDataList;
	}

	public List getRecordSetMetaDataList() {
		return recordSetMetaDataList;
	}
	
	public void addFieldMetaData(FieldMetaData fmeta) {
		fieldMetaDataList.add(fmeta);
	}

	public void addRecordSetMetaData(IRecordSetMetaData rmeta){
		recordSetMetaDataList.add(rmeta);
	}

	public boolean hasRecordSet(String name) {
	    
	    // Performs a linear scan in insertion order, returning true at the first record set whose
	    // id equals the given name and false for an empty list.
	    int listSize = recordSetMetaDataList.size();
        for(int cnt = 0; cnt < listSize; cnt++) {
            
            IRecordSetMetaData recordSetMetaData = (IRecordSetMetaData)recordSetMetaDataList.get(cnt);
            if(recordSetMetaData.getId().equals(name)) {
                return true;
            }
        }
		return false;
	}
}

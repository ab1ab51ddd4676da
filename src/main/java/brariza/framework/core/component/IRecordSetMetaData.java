/*
 * Record set metadata: id, record count and field metadata list.
 */
package brariza.framework.core.component;

import java.util.List;

public interface IRecordSetMetaData {

	public String getId();

	public int getRecordCount();

	public List getFieldMetaDataList();
}

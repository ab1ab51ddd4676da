package brariza.framework.core.component;

import java.util.List;

/**
 * DataSet 형식의 IN/OUTPUT 메타 데이터.
 * RecordSetMetaData 목록과 자신에 속한 FieldMetaData 목록을 가진다.
 *
 */

public interface IDataSetMetaData extends IIoMetaData {

	/**
	 * Holds record sets plus the DataSet's own fields. hasRecordSet tests by record set id.
	 */
	public List getRecordSetMetaDataList();

	/**
	 * 해당 DataSet 데이터타입에 입력받은 id를 가진 RecordSet 이 있는지 여부를 반환한다.
	 * @param recordSetId
	 * @return RecordSet 존재 여부 반환
	 */
	public boolean hasRecordSet(String recordSetId);

}

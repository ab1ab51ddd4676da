package brariza.framework.core.component;

import java.util.List;

public interface IIoMetaData {
	/**
	 * Dataset metadata type
	 */
	public static final int DATASET = 0;
	/**
	 * Object(VO) metadata type
	 */
	public static final int OBJECT = 1;

	/**
	 * Returns DATASET or OBJECT, which tells which subinterface applies.
	 */
	public int getMetaDataType();

	public List getFieldMetaDataList();
}

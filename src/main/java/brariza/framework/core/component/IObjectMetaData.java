package brariza.framework.core.component;

import java.util.List;

/**
 * OBJECT : VO.
 * 다른 ObjectMetaData와 FieldMetaData를 참조한다.
 *
 */

public interface IObjectMetaData extends IIoMetaData{

	public String getId();

	/**
	 * The value object class. isInList marks an element inside a list.
	 */
	public Class getType();

	public boolean isInList();

	public List getObjectMetaDataList();
}

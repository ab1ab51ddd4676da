package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * 필드(이름 -> String[])와 레코드셋(아이디 -> IRecordSet)을 담는 데이터 셋.
 */
public interface IDataSet extends IValueObject, Serializable
{
	/**
	 * 필드가 있는지 확인한다.
	 * @param name
	 * @return boolean
	 */
	boolean containsField(String name);

	/**
	 * 필드 값들을 가져온다. 없으면 null.
	 * @param name
	 * @return String[]
	 */
	String[] getFieldValues(String name);

	/**
	 * 필드 값을 하나의 값으로 설정한다. 기존 값은 대체된다.
	 * @param name
	 * @param value
	 */
	void putField(String name, String value);

	/**
	 * 필드 값들을 설정한다. 기존 값은 대체된다.
	 * @param name
	 * @param values
	 */
	void putFieldValues(String name, String[] values);

	/**
	 * 필드 이름들을 넣은 순서대로 가져온다.
	 * @return Iterator
	 */
	Iterator getFieldKeys();

	/**
	 * 필드 이름 -> String[] 맵.
	 * @return Map
	 */
	Map getFieldArrayMap();

	/**
	 * 레코드셋을 그 아이디로 넣는다. 같은 아이디의 레코드셋은 대체된다.
	 * @param recordSet
	 */
	void putRecordSet(IRecordSet recordSet);

	/**
	 * 레코드셋을 가져온다. 없으면 null.
	 * @param id
	 * @return IRecordSet
	 */
	IRecordSet getRecordSet(String id);

	/**
	 * 레코드셋 아이디들을 넣은 순서대로 가져온다.
	 * @return Iterator
	 */
	Iterator getRecordSetIds();
}

package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 레코드 정보를 다루는 객체 레코드의 한 행에 해당하는 구조. (메모리상) 필드의 모음
 * 레코드에고유한 필드는 RecordSet을 구성할 때 정의한 RecordHeader에의해 정의
 * 각 필드 데이터는 문자열 형태로 표현
 * 
 *
 */
public interface IRecord extends Serializable, Cloneable, Map
{
	/**
	 * 레코드 내의 필드 개수를 반환한다.
	 * @return int
	 */
	int size();

	/**
	 * 지정한 위치에 해당하는 필드를 반환한다. 해당 필드의 정의(Record Header)가 지정되지 않은 경우 Exception 발생
	 * @param index
	 * @return String
	 */
	String get(int index);
	
	/**
	 * 지정한 이름에 해당하는 필드를 반환.
	 * @param name
	 * @return String
	 */
	String get(String name);

	/**
	 * 레코드 필드에 대한 Iterator를 반환한다.
	 * @return Iterator
	 */
	Iterator iterator();

	/**
	 * 지정한 위치에 필드명을 설정한다.
	 * @param index
	 * @param value
	 * @return String
	 */
	String set(int index, String value);

	/**
	 * 지정한 이름에 필드명을 설정한다.
	 * @param name
	 * @param value
	 * @return String
	 */
	String set(String name, String value);

	/**
	 * 레코드의 필드를 추가한다. 필드 인덱스는 자동으로 적용된다.
	 * @param value
	 * @return void
	 */
	void add(String value);

	/**
	 * 다수개의 필드를 추가한다.
	 * @param values
	 * @return void
	 */
	void add(Collection values);
	
	/**
	 *  지정된 위치에 필드를 삽입한다. 지정한 위치의 다음 인덱스부터 적용한다.
	 * @param index
	 * @param value
	 * @return void
	 */
	void add(int index, String value);

	/**
	 * 레코드의 필드를 추가한다. 필드는 레코드는 RecordHeader로 지정된다.
	 * @param name
	 * @param value
	 * @return void
	 */
	void add(String name, String value);

	/**
	 * 지정된 위치의 필드를 삭제한다.
	 * @param index
	 * @return String
	 */
	String removeField(int index);

	/**
	 * RecordSet객체를 내부에 포함하도록 한다.
	 * @param value
	 */
	void addRecordSet(IRecordSet value);
	
	/**
	 * 포함된 RecordSet객체를 삭제한다.
	 */
	void removeRecordSet();

	/**
	 * 레코드를 복제한다.
	 * @return Object
	 */
	Object clone();

	/**
	 * RecordSet 객체를 반환한다
	 * @return IRecordSet
	 */
	IRecordSet getRecordSet();

}

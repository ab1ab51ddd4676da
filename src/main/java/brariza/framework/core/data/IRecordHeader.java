package brariza.framework.core.data;

import java.io.Serializable;

/**
 * 테이블이나 리포트 등에서 사용되는 RecordHeader 정보를 담는다.
 * 즉 레코드의 헤더는 해당 레코드의 컬럼에 대한 이름, 명칭, 타입등으로 구성된다.
 * 
 * 
 * 
 */
public interface IRecordHeader extends Serializable, Cloneable
{
	/**
	 * 헤더의 컬럼명을 가져온다.
	 * @return String
	 */
	String getName();

	/**
	 * 헤더의 라벨을 가져온다.
	 * @return String
	 */
	String getLabel();

	/**
	 * 헤더의 컬럼타입(코드)값을 얻어낸다.
	 * @return int
	 */
	int getType();
	/**
	 * 헤더 컬럼의 이름을 지정한다.
	 * @param name
	 * @return void
	 */
	void setName(String name);

	/**
	 * 헤더의 라벨을 지정한다.
	 * @param label
	 * @return void
	 */
	void setLabel(String label);

	/**
	 * 헤더의 타입(코드)값을 지정한다.
	 * @param type
	 * @return void
	 */
	void setType(int type);

	/**
	 * 객체를 복제한다.
	 * @return Object
	 */
	Object clone();

}

package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 헤더(IRecordHeader)와 레코드(IRecord)의 모음. 페이지 정보는 IPagination으로 제공한다.
 */
public interface IRecordSet extends IPagination, Serializable
{
	/**
	 * 레코드셋 아이디를 가져온다.
	 * @return String
	 */
	String getId();

	/**
	 * 헤더를 추가한다.
	 * @param header
	 */
	void addHeader(IRecordHeader header);

	/**
	 * 지정한 위치의 헤더를 가져온다.
	 * @param index
	 * @return IRecordHeader
	 */
	IRecordHeader getHeader(int index);

	/**
	 * 헤더 개수를 가져온다.
	 * @return int
	 */
	int getHeaderCount();

	/**
	 * 헤더 이름의 위치를 가져온다. 없으면 -1.
	 * @param name
	 * @return int
	 */
	int getHeaderIndex(String name);

	/**
	 * 레코드를 추가하고 이 레코드셋에 연결한다.
	 * @param record
	 */
	void addRecord(IRecord record);

	/**
	 * 지정한 위치의 레코드를 가져온다.
	 * @param index
	 * @return IRecord
	 */
	IRecord getRecord(int index);

	/**
	 * 레코드 개수를 가져온다.
	 * @return int
	 */
	int getRecordCount();

	/**
	 * 레코드(IRecord)에 대한 Iterator를 반환한다.
	 * @return Iterator
	 */
	Iterator getRecords();

	/**
	 * 레코드마다 헤더 이름을 키로 하는 새 Map을 만들어 반환한다.
	 * @return List
	 */
	List getRecordMaps();
}

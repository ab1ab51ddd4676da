package brariza.framework.core.log.impl;

import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.log.IRecordLogManager;

/**
 * IRecordLogManager를 더미로 구현한 인스턴스
 * <p>
 * 본 인스턴스는 Log지원을 지원하지 않는 환경에서 사용한다
 * 
 * @see brariza.framework.core.log.IRecordLogManager
 * 
 */
public class NullRecordLogManager implements IRecordLogManager {

	/**
	 * log테이블에 로그를 추가한다.
	 * 
	 * @param tableName 테이블이름
	 * @param recordKey1 기록대상의 키1
	 * @param recordKey2 기록대상의 키2
	 * @param recordKey3 기록대상의 키3(optional)
	 * @param recordKey4 기록대상의 키4(optional)
	 * @param recordKey5 기록대상의 키5(optional)
	 * @param onlineCtx 온라인 컨텍스트
	 * @param remark 비고
	 * @see brariza.framework.core.log.IRecordLogManager#insert(String, String, String, String, String, String, IOnlineContext, String)
	 */
	public void insert(String tableName, String recordKey1, String recordKey2, String recordKey3, String recordKey4, String recordKey5, IOnlineContext onlineCtx,
			String remark) {
	}

	/**
	 * log테이블에서 로그를 삭제한다.
	 * 
	 * @param tableName 테이블이름
	 * @param recordKey1 기록대상의 키1
	 * @param recordKey2 기록대상의 키2
	 * @param recordKey3 기록대상의 키3(optional)
	 * @param recordKey4 기록대상의 키4(optional)
	 * @param recordKey5 기록대상의 키5(optional)
	 * @param onlineCtx 온라인 컨텍스트
	 * @see brariza.framework.core.log.IRecordLogManager#delete(String, String, String, String, String, String, IOnlineContext)
	 */
	public void delete(String tableName, String recordKey1, String recordKey2, String recordKey3, String recordKey4, String recordKey5, IOnlineContext onlineCtx) {
	}

	/**
	 * log테이블에서 로그를 수정한다.
	 * 
	 * @param tableName 테이블이름
	 * @param recordKey1 기록대상의 키1
	 * @param recordKey2 기록대상의 키2
	 * @param recordKey3 기록대상의 키3(optional)
	 * @param recordKey4 기록대상의 키4(optional)
	 * @param recordKey5 기록대상의 키5(optional)
	 * @param onlineCtx 온라인 컨텍스트
	 * @param remark 비고
	 * @see brariza.framework.core.log.IRecordLogManager#update(String, String, String, String, String, String, IOnlineContext, String)
	 */
	public void update(String tableName, String recordKey1, String recordKey2, String recordKey3, String recordKey4, String recordKey5, IOnlineContext onlineCtx,
			String remark) {
	}

	/**
	 * 인자로 지정된 값과 일치하는 데이터를 맵형태로 변환하여 리턴한다.
	 * 
	 * @param tableName 테이블이름
	 * @param recordKey1 기록대상의 키1
	 * @param recordKey2 기록대상의 키2
	 * @param recordKey3 기록대상의 키3(optional)
	 * @param recordKey4 기록대상의 키4(optional)
	 * @param recordKey5 기록대상의 키5(optional)
	 * @see brariza.framework.core.log.IRecordLogManager#query(String, String, String, String, String, String)
	 */
	public Map query(String tableName, String recordKey1, String recordKey2, String recordKey3, String recordKey4, String recordKey5) {
		// A new empty map on every call, so callers always get a non-null result they can modify
		// without affecting other calls.
		return new HashMap();
	}

}

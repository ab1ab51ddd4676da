package brariza.framework.core.log;

import java.util.Map;

import brariza.framework.core.data.IOnlineContext;

/**
 * query, delete and update match an error entry by the same six fields, category through level.
 * Only insert and update take a stack trace. Per its doc, update inserts a missing entry and
 * otherwise increments its count.
 */
public interface IRecordLogManager{

	/**
	 * 에러테이블에 에러를 입력한다.
	 * @param category
	 * @param className
	 * @param methodName
	 * @param exKey
	 * @param exCode
	 * @param level
	 * @param ioc
	 * @param stackTrace
	 */
	public void insert(String category, String className, String methodName, String exKey, String exCode, String level, IOnlineContext ioc, String stackTrace );

    /**
     * 에러테이블에 에러를 삭제한다.
     * @param category
     * @param className
     * @param methodName
     * @param exKey
     * @param exCode
     * @param level
     * @param ioc
     */
    public void delete(String category, String className, String methodName, String exKey, String exCode, String level, IOnlineContext ioc );

	/**
	 * 에러테이블에 해당 에러가 존재하는지 여부
	 * @param category
	 * @param className
	 * @param methodName
	 * @param exKey
	 * @param exCode
	 * @param level
	 */
	public Map query(String category, String className, String methodName, String exKey, String exCode, String level);
	
	/**
	 * 에러테이블에 해당 에러가 존재하지 않으면 insert, 존재시 count update
	 * @param category
	 * @param className
	 * @param methodName
     * @param exKey
	 * @param exCode
	 * @param level
	 * @param ioc
	 * @param stackTrace
	 */
	public void update(String category, String className, String methodName, String exKey, String exCode, String level, IOnlineContext ioc, String stackTrace);
}

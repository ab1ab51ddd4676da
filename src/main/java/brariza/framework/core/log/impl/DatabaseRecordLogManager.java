package brariza.framework.core.log.impl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.log.IRecordLogManager;
import brariza.framework.integration.db.ISqlManager;

/**
 * DatabaseRecordLogManager는 DB 테이블의 식별 정보를 기반으로 로그를 기록하기 위한 클래스이다.
 * 
 */
public class DatabaseRecordLogManager implements IRecordLogManager {

    /** 미입력한 필드를 표시하는 문자열. */
    private static final String NULL_STRING = "N/A";

    /** SQL Manager 객체. */
    protected ISqlManager sm = null;

    /**
     * SQL Manager를 설정한다.
     * 
     * @param sm SQL Manager
     * 
     */
    public void setSqlManager(ISqlManager sm) {
        // Must be called before any other method, because every operation goes through sm.
        this.sm = sm;
    }

    /**
     * 등록 로그를 기록한다.
     * 
     * @param tableName DB 테이블 명
     * @param recordKey1 DB 테이블 키 식별 값 1
     * @param recordKey2 DB 테이블 키 식별 값 2
     * @param recordKey3 DB 테이블 키 식별 값 3
     * @param recordKey4 DB 테이블 키 식별 값 4
     * @param recordKey5 DB 테이블 키 식별 값 5
     * @param onlineCtx 온라인 컨텍스트 객체
     * @param remark 비고
     * 
     */
    public void insert(String tableName, String recordKey1, String recordKey2,
        String recordKey3, String recordKey4, String recordKey5,
        IOnlineContext onlineCtx, String remark) {
        // Map keys are the parameter names for "core.log.record.insertRecordLog" and must match
        // the names that statement uses.
        Map map = new HashMap();
        map.put("tableName", tableName);
        // Null keys become "N/A" in all four operations. A record stored with fewer than five keys
        // is therefore found again by update, delete and query called with the same nulls.
        map.put("recordKey1", escapeNull(recordKey1));
        map.put("recordKey2", escapeNull(recordKey2));
        map.put("recordKey3", escapeNull(recordKey3));
        map.put("recordKey4", escapeNull(recordKey4));
        map.put("recordKey5", escapeNull(recordKey5));
        map.put("insertEmployeeId", onlineCtx.getUserInfo().getLoginId());
        // A new SimpleDateFormat on every call, because instances are not thread-safe. It gives a
        // 14-digit local timestamp: a 4-digit year, then two digits each for month, day, hour,
        // minute and second.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("insertDateTime", format.format(Calendar.getInstance().getTime()));
        // remark and tableName are passed through with no null substitution.
        map.put("remark", remark);

        sm.insert("core.log.record.insertRecordLog", map);
    }

    /**
     * 수정 로그를 기록한다.
     * 
     * @param tableName DB 테이블 명
     * @param recordKey1 DB 테이블 키 식별 값 1
     * @param recordKey2 DB 테이블 키 식별 값 2
     * @param recordKey3 DB 테이블 키 식별 값 3
     * @param recordKey4 DB 테이블 키 식별 값 4
     * @param recordKey5 DB 테이블 키 식별 값 5
     * @param onlineCtx 온라인 컨텍스트 객체
     * @param remark 비고
     * 
     */
    public void update(String tableName, String recordKey1, String recordKey2,
        String recordKey3, String recordKey4, String recordKey5,
        IOnlineContext onlineCtx, String remark) {
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("recordKey1", escapeNull(recordKey1));
        map.put("recordKey2", escapeNull(recordKey2));
        map.put("recordKey3", escapeNull(recordKey3));
        map.put("recordKey4", escapeNull(recordKey4));
        map.put("recordKey5", escapeNull(recordKey5));
        map.put("updateEmployeeId", onlineCtx.getUserInfo().getLoginId());
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("updateDateTime", format.format(Calendar.getInstance().getTime()));
        map.put("remark", remark);

        sm.update("core.log.record.updateRecordLog", map);
    }

    /**
     * 삭제 로그를 기록한다.
     * 
     * @param tableName DB 테이블 명
     * @param recordKey1 DB 테이블 키 식별 값 1
     * @param recordKey2 DB 테이블 키 식별 값 2
     * @param recordKey3 DB 테이블 키 식별 값 3
     * @param recordKey4 DB 테이블 키 식별 값 4
     * @param recordKey5 DB 테이블 키 식별 값 5
     * @param onlineCtx 온라인 컨텍스트 객체
     * 
     */
    public void delete(String tableName, String recordKey1, String recordKey2,
        String recordKey3, String recordKey4, String recordKey5,
        IOnlineContext onlineCtx) {
        // A delete carries only the table name and the keys; no user or time is recorded.
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("recordKey1", escapeNull(recordKey1));
        map.put("recordKey2", escapeNull(recordKey2));
        map.put("recordKey3", escapeNull(recordKey3));
        map.put("recordKey4", escapeNull(recordKey4));
        map.put("recordKey5", escapeNull(recordKey5));

        sm.delete("core.log.record.deleteRecordLog", map);
    }

    /**
     * DB에 저장된 로그를 조회한다.
     * 
     * @param tableName DB 테이블 명
     * @param recordKey1 DB 테이블 키 식별 값 1
     * @param recordKey2 DB 테이블 키 식별 값 2
     * @param recordKey3 DB 테이블 키 식별 값 3
     * @param recordKey4 DB 테이블 키 식별 값 4
     * @param recordKey5 DB 테이블 키 식별 값 5
     * @return 조회 결과
     * 
     */
    public Map query(String tableName, String recordKey1, String recordKey2,
        String recordKey3, String recordKey4, String recordKey5) {
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("recordKey1", escapeNull(recordKey1));
        map.put("recordKey2", escapeNull(recordKey2));
        map.put("recordKey3", escapeNull(recordKey3));
        map.put("recordKey4", escapeNull(recordKey4));
        map.put("recordKey5", escapeNull(recordKey5));

        // The single result row is cast to Map and returned as is.
        return (Map) sm.queryForObject("core.log.record.getRecordLog", map);
    }

    /**
     * 미입력한 필드를 null 대신 문자열로 표시하기 위한 메소드.
     * 
     * @param str 필드 값
     * @return 필드 값이 null이면 "N/A", 아닌 경우에는 필드 값을 반환
     * 
     */
    private String escapeNull(String str) {
        // Example: null gives "N/A", while "K1" stays "K1".
        return str == null ? NULL_STRING : str;
    }
}

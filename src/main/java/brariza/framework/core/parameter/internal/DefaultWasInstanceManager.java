/*
 * Keeps a cache of WasInstance records, keyed by each record's own id and loaded from the database
 * through the SQL manager. Both setters must run before init, which fetches the named cache, fails
 * if it is missing, bulk-loads every row and only then writes the base audit log. Readers fill
 * gaps lazily: getAllWasInstances reloads everything when the cache is empty, and getWasInstance
 * reloads just the requested id on a miss. The refresh overloads either clear and reload the whole
 * cache or replace a single entry.
 */
package brariza.framework.core.parameter.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import brariza.framework.core.cache.ICache;
import brariza.framework.core.cache.ICacheManager;
import brariza.framework.core.parameter.IWasInstanceManager;
import brariza.framework.core.parameter.WasInstance;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.integration.db.ISqlManager;

/**
 * WAS 인스턴스에 대한 관리 서비스를 제공하는 기본 구현 클래스
 */
public class DefaultWasInstanceManager extends AbsFwkService implements IWasInstanceManager {

    /**
     * Name passed to the cache manager in init; the cache must be configured under this name, or
     * init aborts.
     */
    final static String CACHE_NAME = "was-instance";
    protected ICacheManager cacheManager = null;
    protected ICache cache = null;
    protected ISqlManager sqlManager = null;

    public void setCacheManager(ICacheManager mng) {
        this.cacheManager = mng;
    }

    public void setSqlManager(ISqlManager sqlManager) {
        this.sqlManager = sqlManager;
    }

    public void init() {

        // A null cache throws here, before any query runs, so init never reaches super.init and no
        // start audit entry is written.
        cache = cacheManager.getCache(CACHE_NAME);
        if (cache == null) {

            String message = "Failed to get an cache instance <was-instance> !";
            log.error(message);
            throw new RuntimeException(message);
        }

        // 모든 WAS 인스턴스 데이터 읽기
        List wasInstances = sqlManager.queryForList("core.was.getAllWasInstances");

        // 항목을 캐시에 저장함
        Iterator it = wasInstances.iterator();
        WasInstance was;
        while (it.hasNext()) {
            // Each row from the query is cast, so a mapping that returns another type fails with
            // ClassCastException and stops init.
            was = (WasInstance) it.next();
            cache.put(was.getWasInstanceId(), was);
        }

        // Called last so the audit entry records only a service whose cache has loaded.
        super.init();
    }

    /**
     * 
     * @see brariza.framework.core.parameter.IWasInstanceManager#getAllWasInstances()
     */
    public List getAllWasInstances() {

        // If the table is empty too, the cache stays empty and every call queries the database
        // again and returns an empty list.
        if (cache.getElementCount() == 0) {
            refresh();
        }

        // A fresh list is built on each call, so adding or removing items does not change the
        // cache, though the WasInstance objects are shared.
        List list = new ArrayList();
        List keys = cache.keys();
        Iterator it = keys.iterator();
        Object key;
        WasInstance was;
        while (it.hasNext()) {
            key = it.next();
            was = (WasInstance) cache.get(key);
            list.add(was);
        }

        return list;
    }

    /**
     * 
     * @see brariza.framework.core.parameter.IWasInstanceManager#getWasInstance(String)
     */
    public WasInstance getWasInstance(String wasInstanceId) {

        // An id absent from the database is never cached, so each lookup of it runs the single-row
        // query again.
        if (cache.containsKey(wasInstanceId) == false) {
            refresh(wasInstanceId);
        }

        return (WasInstance) cache.get(wasInstanceId);
    }

    /**
     * 내부 캐시를 새로고침함.
     * 
     */
    public void refresh() {

        // 모든 WAS 인스턴스가 캐시에서 제거됨
        cache.removeAll();

        // 모든 WAS 인스턴스 데이터 읽기
        List wasInstances = sqlManager.queryForList("core.was.getAllWasInstances");

        // 항목을 캐시에 저장함
        Iterator it = wasInstances.iterator();
        WasInstance was;
        while (it.hasNext()) {
            was = (WasInstance) it.next();
            cache.put(was.getWasInstanceId(), was);
        }
    }

    /**
     * WAS 인스턴스 인벤토리 관리정보 테이블로부터 지정된 항목을 읽어 캐시에 저장함.
     * 
     * @param wasInstanceId
     */
    public void refresh(String wasInstanceId) {

        // 기존 캐시 제거
        if (cache.containsKey(wasInstanceId)) {
            // Dropping the old entry first means a row deleted from the database also disappears
            // from the cache.
            cache.remove(wasInstanceId);
        }

        // 데이터 베이스로부터 WAS 인스턴스 데이터를 읽고 캐시에 저장함
        WasInstance was = (WasInstance) sqlManager.queryForObject("core.was.getWasInstance", wasInstanceId);

        if (was != null) {
            // Stored under the id read from the record, not under the argument.
            cache.put(was.getWasInstanceId(), was);
        }
    }

    /**
     * Only writes the base audit log; the cache is left as it is.
     */
    public void destroy() {
        super.destroy();
    }

}

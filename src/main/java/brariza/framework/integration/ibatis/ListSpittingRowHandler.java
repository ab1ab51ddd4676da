package brariza.framework.integration.ibatis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.util.StringUtils;

/**
 * 
 * Row Map을 리스트에 담아 반환하는 구현체
 */
public class ListSpittingRowHandler implements IRowHandler {
    /**
     * 리스트
     */
    protected List list;

    /**
     * 기본 생성자
     */
    public ListSpittingRowHandler() {
        list = new ArrayList();
    }

    /**
     * 리스트를 받는 생성자
     * @param list 참조할 리스트
     */
    public ListSpittingRowHandler(List list) {
        // The given list is used by reference, so rows are appended to the caller's list.
        this.list = list;
    }

    /**
     * 결과 리스트 반환
     */
    public Object getResult() {
        return list;
    }

    /**
     * 리스트 반환
     * @return 리스트 클래스
     */
    public Class getResultType() {
        return List.class;
    }

    /**
     * Row Data를 처리
     * 
     * @param valueObject Map Object
     */
    @SuppressWarnings("unchecked")
    public void handleRow(Object valueObject) {
        // Only Map rows are accepted. Any other result class throws at the first row.
        if (!(valueObject instanceof Map))
            throw new RuntimeException("This RowHandler " + this.getClass().getName() + " allows only type Map for resultClass.");

        // value가 number인 경우 String으로 전환한다.
        Map map = (Map) valueObject;
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Object obj = map.get(key);
            // Only values of existing keys are replaced, so the key set being iterated does not
            // change.
            map.put(key, StringUtils.transferToString(obj));
        }

        // The row map itself is stored, already changed in place.
        list.add(valueObject);
    }
}

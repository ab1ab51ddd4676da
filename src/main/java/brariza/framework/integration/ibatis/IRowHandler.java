package brariza.framework.integration.ibatis;

import com.ibatis.sqlmap.client.event.RowHandler;

/**
 * 쿼리의 결과 Row들을 조작하는 IRowHandler 인터페이스
 *
 */
public interface IRowHandler extends RowHandler {
    /**
     * 이 rowhandler가 객체를 list에 담아야하면 List를 반환
     * @return 리스트의 클래스
     */
    Class getResultType();

    /**
     * 이 rowhandler의 결과를 반환
     * @return 결과
     */
    Object getResult();
}

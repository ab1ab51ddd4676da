package brariza.framework.core.validation;

import java.util.Map;

import brariza.framework.core.data.IDataSet;

/**
 * <p>
 * 일반항목의 검증지정서비스 인터페이스
 * </p>
 */
public interface ILimiter {

    /**
     * Limieter ID리턴
     * 
     * @return Limieter ID
     */
	public String getId();

    /**
     * Limiter ID 설정
     * 
     * @param id Limiter ID
     */
	public void setId(String id);

    /**
     * 서비스 실행사용여부 설정
     * 
     * @param available 서비스 실행사용여부
     */
	public void setAvailable(boolean available);

    /**
     * 서비스 실행여부 판단
     * 
     * @return 서비스 실행여부
     */
	public boolean isAvailable();

    /**
     * 검증지정 처리
     * 
     * @param fieldId 항목 ID
     * @param fieldValue 항목값
     * @param paramMap 파라메터값
     * @param dataSet 데이터셋
     * @throws ValidationException 일반항목 검증오류시
     */
	public void validate(String fieldId, String fieldValue, Map paramMap, IDataSet dataSet) throws ValidationException;

}

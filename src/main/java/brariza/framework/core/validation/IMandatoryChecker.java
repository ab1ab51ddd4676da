package brariza.framework.core.validation;

import java.util.Map;

import brariza.framework.core.data.IDataSet;

/**
 * <p>
 * 일반항목의 필수입력검증지정서비스 인터페이스
 * </p>
 */
public interface IMandatoryChecker {

    /**
     * 필수입력 ID리턴
     * 
     * @return 필수입력 ID
     */
	public String getId();

    /**
     * 필수입력 ID 설정
     * 
     * @param id 필수입력 ID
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
     * 서버상에서 일반항목의 필수입력 검증
     * 
     * @param fieldId 일반항목 ID
     * @param fieldValue 일반항목값
     * @param paramMap 파라메터값
     * @param dataSet 데이터셋
     * @throws ValidationException 일반항목에 대한 필수입력 검증오류 발생시
     */
	public void checkMandatory(String fieldId, String fieldValue, Map paramMap, IDataSet dataSet) throws ValidationException;

}

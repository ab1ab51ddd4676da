package brariza.framework.core.validation;

/**
 * <p>
 * 일반항목의 형태검증지정서비스 인터페이스
 * </p>
 */
public interface ITypeValidator {

    /**
     * Type Validator ID 리턴
     * 
     * @return Type Validator ID
     */
	public String getId();

    /**
     * Type Validator ID 설정
     * 
     * @param typeValidatorId Type Validator ID
     */
	public void setId(String typeValidatorId);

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
     * 일반항목의 형태검증 처리
     * 
     * @param fieldId 일반항목 ID
     * @param fieldValue 일반항목값
     * @param length 일반항목의 길이
     * @param scale 일반항목이 수치형인 경우의 소수점이하갯수
     * @throws ValidationException 일반항목의 형태검증오류 발생시
     */
	public void validate(String fieldId, String fieldValue, int length, int scale) throws ValidationException;
}

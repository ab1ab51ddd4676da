package brariza.framework.core.component;

/**
 * Input validation rules. The type and limit codes are two-character strings such as "01", not
 * numbers. Per the notes below, a length equal to the min or max length already counts as an
 * error.
 */
public interface IValidationMetaData {

	/**
	 *  필수입력구분코드
	 * @return
	 */
	public String getInMandatoryXd();

	/**
	 *  강제 필수입력 로직
	 * @return
	 */
	public String getInMandatoryLogic();

	/**
	 *  데이터 유형
	 *  00 : 사용안함
	 *  01 : 숫자(좌측 10진수)
	 *  02 : 숫자(좌측 8진수)
	 *  03 : 숫자(좌측 16진수)
	 *  04 : 문자(대소문자구분)
	 *  05 : 문자(소문자)
	 *  06 : 문자(대문자)
	 *  07 : 문자(한글자모)
	 *  08 : 문자(한글음절)
	 *  09 : 문자(한글자모+한글음절)
	 *  10 : 날짜(연/월/일 구분)
	 *  11 : 날짜(연/월 구분)
	 *  12 : 시간(시/분/초 구분)
	 *  13 : 시간(시/분 구분)
	 *  14 : 날짜(연월일)
	 *  15 : 날짜(연월)
	 *  16 : 시간(24시/분/초)
	 *  17 : 시간(24시/분)
	 *  18 : B64바이트스트림
	 *  99 : 기타
	 */
	public String getDataTypeXd();

	/**
	 *  데이터 형식
	 */
	public String getDataFormat();

	/**
	 *  입력최소길이 실제 입력시 이 길이 이하의 길이가 넘어오면 에러.
	 * @return
	 */
	public int getInMinLength();

	/**
	 *  입력최대길이 실제 입력시 이 길이 이상의 길이가 넘어오면 에러.
	 * @return
	 */
	public int getInMaxLength();

	/**
	 *  입력값구분코드
	 *  00 : 사용안함
	 *  01 : 사용(고정값)
	 *  02 : 사용(고정값 Array)
	 *  03 : 사용(최소최대값)
	 *  04 : 사용(고정값 List)
	 *  99 : 기타
	 * @return
	 */
	public String getInLimitTypeXd();

	/**
	 *  입력값구분별사용로직
	 * @return
	 */
	public String getInLimitLogic();

}

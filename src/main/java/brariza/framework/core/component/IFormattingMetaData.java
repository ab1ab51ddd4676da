package brariza.framework.core.component;

/**
 * Output formatting rule: a code chosen from the listed ones, plus logic whose meaning depends on
 * that code.
 */
public interface IFormattingMetaData {

	/**
	 * 데이터 출력구분코드를 구한다.
	 * @return
	 * "00" : 정형화 미사용
	 * “01” : 자리수 맞춤
	 * “02” : 우측 자리수 절삭
	 * 
	 */
	public String getFormattingXd();

	/**
	 *  데이터 출력 정형화 로직을 구한다.
	 *  정형화 방법에 따라 설정되는 값이 다르다.
	 *  자리수 맞춤인 경우 문자열 길이 숫자값이 output 파라메터 'getOutMaxLength'로 설정된다.
	 * @return
	 */
	public String getFormattingLogic();

}

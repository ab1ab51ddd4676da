package brariza.framework.core.component;

/**
 * 데이터 매핑 메타 데이터 인터페이스.
 * 
 */
public interface IDataMappingMetaData {

	/**
	 * 데이터매핑구분코드 조회
	 * 데이터 매핑 로직을 참조하려는지의 여부를 반환한다.
	 * DataMappingXD가 "1"이면 "DataMappingLogic"에 명시된 메소드를 참조한다.
	 * "0"이면 우선 이 데이터 매핑 정보가 있는지를 먼저 조사하고, 
	 * 매핑할 데이터가 없으면 원본 데이터를 반환한다.
	 * @return 데이터 매핑구분코드("0": 데이터매핑 사용 안함, "1":데이터매핑 사용)
	 */
	public String getDataMappingXd();

	/**
	 * 데이터 매핑 처리 로직 조회
	 * 데이터 매핑을 위해 "DataMappingXD"가 "1"일 경우 인자와 반환 값이 존재하는 메소드를 지정할 수 있다.
	 * (ex. "java.bean.BeanA.getXXXXX")
	 * @return 데이터 매핑 처리 로직
	 */
	public String getDataMappingLogic();

}

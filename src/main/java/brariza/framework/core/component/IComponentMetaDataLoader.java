package brariza.framework.core.component;

import brariza.framework.core.exception.WrongConfigurationException;

/**
 * 컴포넌트 메타 데이터를 불러오기 위한 인터페이스.
 * <br>
 * 리턴되는 메타 자료구조는 IComponentMetaData 임.
 * <br>
 * 
 */
public interface IComponentMetaDataLoader {

	/**
	 * Fails with WrongConfigurationException when the component's metadata is invalid.
	 */
	public IComponentMetaData loadMetaData(String resourceExpression) throws WrongConfigurationException;

}

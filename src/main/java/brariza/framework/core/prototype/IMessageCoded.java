package brariza.framework.core.prototype;

import java.io.Serializable;

/**
 * 메시지 코드와 파라미터를 포함한 클래스를 위한 인터페이스.
 * 
 *
 */
public interface IMessageCoded extends Serializable {

	/**
	 * 메시지 ID를 리턴한다.
	 * 
	 * @return 메시지 ID
	 */
	String getMessageId();

	/**
	 * 메시지 파라메터 배열을 리턴함.
	 * 
	 * @return params
	 */
	String[] getMessageParams();
}

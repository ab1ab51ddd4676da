package brariza.framework.core.data;

import brariza.framework.core.prototype.IMessageCoded;

/**
 * 처리 결과 메시지. 상태 1은 정상, 그 외는 오류이다.
 */
public interface IResultMessage extends IMessageCoded
{
	/**
	 * 처리 상태를 가져온다. 1이면 정상이다.
	 * @return int
	 */
	int getStatus();

	/**
	 * 원인 예외를 가져온다.
	 * @return Throwable
	 */
	Throwable getThrowable();

	/**
	 * 오류가 난 레코드셋 아이디. 없으면 null.
	 * @return String
	 */
	String getErrorRecordSetId();

	/**
	 * 오류가 난 레코드 아이디. 없으면 null.
	 * @return String
	 */
	String getErrorRecordId();

	/**
	 * 처리된 행 수. 지정되지 않았으면 음수.
	 * @return int
	 */
	int getAffectedRowCount();
}

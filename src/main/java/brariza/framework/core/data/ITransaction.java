package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 트랜잭션에 대한 정보를 Entity화 한다.
 * 
 */
public interface ITransaction extends Serializable
{
	/**
	 * 서비스 요청에 대한 request ID를 가져온다.
	 * @return String
	 * @roseuid 3E3DC4A301CF
	 */
	String getRequestId();

	/**
	 * 단건 트랜잭션의 ID를 가져온다. 
	 * 사용자가 페이징 처리할 경우 각 페이지 별로 ID를 별도 채번한다.
	 * @return String
	 * @roseuid 3E3DC5450085
	 */
	String getTxId();

	/**
	 * 서비스 요청 시작 시간을 가져온다.
	 * @return Date
	 * @roseuid 3E3DC5C80146
	 */
	Date getStartTime();

	/**
	 * 서비스 요청 종료 시간을 가져온다.
	 * @return Date
	 * @roseuid 3E3DC63802D0
	 */
	Date getEndTime();

	/**
	 * 서비스 요청 종료 시간을 설정한다.
	 * @param endTime
	 */
	void setEndTime(Date endTime);

	/**
	 * 요청이 비동기 호출에의한 DefferedProcess인지 여부를 알아낸다.
	 * @return boolean
	 */
	boolean isDefferedProcess();
}

package brariza.framework.core.data;

/**
 * 페이지 처리를 위한 정보를 담는다
 * 
 * 
 *
 */
public interface IPagination
{
	/**
	 * PageNo를 가져온다.
	 * @return int
	 */
	int getPageNo();

	/**
	 * 페이지 당 레코드 수를 가져온다.
	 * @return int
	 */
	int getRecordCountPerPage();

	/**
	 * 총 레코드 수를 가져온다.
	 * @return int
	 */
	int getTotalRecordCount();
}

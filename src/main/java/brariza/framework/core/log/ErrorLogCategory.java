package brariza.framework.core.log;

/**
 * ErrorLog 분류
 * 
 */
public class ErrorLogCategory {
	
	/** 업무 예외*/
	public static final int APP = 1;
	
	/**DB관련 예외 */
	public static final int DB = 2;
	
	/** 접속 관련예외*/
	public static final int CONN = 3;
	
	/** BrariZa 프레임 처리 예외 */
	public static final int FWK = 4;
	
	private String msg = null;

	/**
	 * 에러 로그 분류 생성자
	 * @param errLogCategory 로그카테고리
	 */
	public ErrorLogCategory(int errLogCategory)
	{
		switch( errLogCategory )
		{
			case APP:
				msg = "APP";
				break;
			case DB:
				msg = "DB";
				break;
			case CONN:
				msg = "CONN";
				break;
			case FWK:
				msg = "FWK";
				break;
			// Codes outside 1 to 4 leave msg null, so toString() returns null and no category name
			// is produced.
			default:
				msg = null;
		}
	
	}
	
	/**
	 * 로그 카테고리을 리턴한다.
	 * @return 로그 카테고리
	 */
	public String toString()
	{
		return msg;
	}

}

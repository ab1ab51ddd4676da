package brariza.framework.core.log;

/**
 * 성능로그 분류
 * 
 */
public class PerformanceLogCategory {
	
	/** Filter */
	public static final int FILTER = 1;
	
	/** EJB Method */
	public static final int EJB_METHOD = 2;
	
	/** POJO Method */
	public static final int POJO_METHOD = 3;
	
	/** SQL */
	public static final int SQL = 4;
	
	private String msg = null;

	/**
	 * 성능 로그 분류 생성자
	 * @param perLogRsr 리소스
	 */
	public PerformanceLogCategory(int perLogRsr)
	{
		switch( perLogRsr )
		{
			case FILTER:
				msg = "FILTER";
				break;
			case EJB_METHOD:
				msg = "EJB_METHOD";
				break;
			case POJO_METHOD:
				msg = "POJO_METHOD";
				break;
			case SQL:
				msg = "SQL";
				break;
			default:
				// Values other than 1 to 4 leave msg null, so toString() returns null rather than
				// a category name.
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

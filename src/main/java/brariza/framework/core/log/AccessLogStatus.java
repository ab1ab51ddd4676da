package brariza.framework.core.log;

/**
 * AccessLog 상태정보 
 */
public class AccessLogStatus {
	
	public static final int LOGIN = 1;
	
	public static final int LOGOUT = 2;
	
	public static final int LOGIN_FAIL = 3;
	
	public static final int TIMEOUT = 4;
	
	private String msg = null;

	/**
	 * 접속 상태 생성자
	 * @param logStatus 로그상태
	 */
	public AccessLogStatus(int logStatus)
	{
		switch( logStatus )
		{
			case LOGIN:
				msg = "LOGIN";
				break;
			case LOGOUT:
				msg = "LOGOUT";
				break;
			case LOGIN_FAIL:
				msg = "LOGIN_FAIL";
				break;
			case TIMEOUT:
				msg = "TIMEOUT";
				break;
			// Any code other than 1 to 4 leaves msg null, so toString() then returns null instead
			// of a status name.
			default:
				msg = null;
		}
	
	}
	
	/**
	 * 로그 상태 메시지를 리턴한다.
	 * @return 로그 상태 메시지
	 */
	public String toString()
	{
		return msg;
	}

}

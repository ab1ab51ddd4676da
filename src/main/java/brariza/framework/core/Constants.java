/*
 * Collects the string keys and fixed values shared across the framework, such as names for
 * exceptions, messages, users, paging numbers and view ids. The class is final and has only a
 * private constructor, so it holds nothing but static constants and is never instantiated or
 * extended.
 */
package brariza.framework.core;

/**
 * 서비스/기능 이름을 제외한 Framework 전반에서 사용되는 상수들
 * <p/>
 * 이 클래스는 instantiate될 수 없는 클래스이다.
 */
public final class Constants {

	public static final String AL = "al";
	public static final String COMPONENT_CONFIG = "component-config";
	public static final String COMPONENT_DESTROY = "component-destroy";
	public static final String EXCEPTION_OBJECT = "nc_exception_obj";
	public static final String EXCEPTION_MESSAGE = "nc_exception";
	public static final String EXCEPTION_MESSAGE_PARAMS = "nc_exception_params";
	public static final String MESSAGE = "nc_message";
	public static final String UI_MODE_SESSION_KEY = "nc_uimode";
	public static final String UI_MODE_SESSION_KEY_TEXT = "TEXT";
	/**
	 * Matches the request attribute name that the Servlet specification defines for the servlet
	 * path of an included request.
	 */
	public static final String SERVLET_INCLUDE = "javax.servlet.include.servlet_path";
	public static final String USER = "nc_user";
	public static final String TIMESTAMP = "nc_timeStamp";
	public static final String BEHIND_CONFIG = "nc_behind_config";
	public static final String IS_HEADER = "nc_isHeader";

	// for dynamic ws
	public static final String METHOD_ID = "methodId";
	public static final String SERVICE_ID = "serviceId";


	public static final String COMMAND_ID = "cmd";
	
	/**
	 * 표준 웹서비스 요청의 command id
	 */
	public static final String STANDARD_WS_COMMAND_ID = "/webservices";

	public static final String TEXT = "_text";

	public static final String XML = "_xml";

	public static final String RESULT_DATASET = "nc__rsData";

	public static final String RECORD_SET = "nc_recordSet";

	public static final String TRANSACTION_ID = "nc_trId";
	public static final String TARGET = "nc_target";

	/**
	 * The data source key that the no-argument getSqlManager in AbsBizFilter and AbsBizUnit passes
	 * on when the caller gives none.
	 */
	public static final String DEFAULT_DS = "DefaultDs";

	public static final String FILE_UPLOAD_INFO = "nc_fileUpload_info";

	public static final String PAGE_NO = "nc_pageNo";
	
	public static final String RC_COUNT_PER_PAGE = "nc_recordCountPerPage";
	
	public static final String SUCCESS_VIEW_ID = "SUCCESS";
	
	public static final String FAIL_VIEW_ID = "FAIL";

	/**
	 * Private and empty so that no instance can be created outside this class.
	 */
	private Constants() {
	}

}

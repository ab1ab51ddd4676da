package brariza.framework.core;

/**
 * 코드/업무파라미터/메세지/레이블 관리를 위한 상수 값들
 * 
 */
public class CodeConstants {

	// for code system
	public static final String CG_SKF0901_SYSTEM = "SKF0901";

	public static final String CG_SKF0908_CHANNEL_TYPE = "SKF0908";

	// for WF
	public static final String CG_SKF1701_PROCESS_STATUS = "SKF1701";

	// for Auth
	public static final String CG_SKF0002_ACTION_TYPE = "SKF0002";

	// for response code
	public static final String CG_SKF0016_RESPONSE_CODE = "SKF0016";

	// for Transaction Control
	public static final String CG_SKF1711_TX_CONTROL = "SKF1711";

	// for BizGroup Config Code
	public static final String CI_SKF900204_BIZ_GROUP_CONFIG = "SKF900204";

	// for BizParameter Config
	public static final String BIZ_PARAM_LOG_SQL_PREFIX = "log.bizsql";
	public static final String BIZ_PARAM_TX_CONTROL_PREFIX = "tx.control";

	/**
	 * Private so the class is never instantiated; it only holds static code group, code item and
	 * business parameter key strings shared across the framework.
	 */
	private CodeConstants() {

	}

}

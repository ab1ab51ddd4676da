/*
 * Defines the string ids under which framework services are looked up, plus a path and id for the
 * primary component context. Most ids are a dotted area prefix such as nc.core, nc.db, nc.channel,
 * nc.batch, nc.biz, nc.service or nc.monitor followed by a type-like name. Code such as
 * AbsBizFilter passes these strings to ComponentRegistry.lookup and casts the result to the
 * matching interface, so the cast must agree with whatever is registered under that string.
 */
package brariza.framework.core;

/**
 * 서비스에 대한 공통 변수 집합. 서비스를 식별하기 위해 단위업무 서비스 영역의 SW Module들 간의 연결에 필요한
 * string값들을 정의한다. 같은 SW Module에서 이 서비스를 사용할 때는 이 클래스에 있는 서비스 상수들을 이용해서 서비스를 직접
 * lookup한다.
 */
public class ServiceConstants {
	/**
	 * This is a path to an XML file rather than a lookup id, unlike the entries below.
	 */
	public static final String PRIMARY_CONTEXT_FILE = "config/component/brariza-channel.xml";

	public static final String PRIMARY_CONTEXT_ID = "nc.ioc.businessBeanFactory";

	public static final String CACHE = "nc.core.ICacheManager";

	public static final String CODE = "nc.core.ICodeManager";

	public static final String MESSAGE = "nc.core.IMessageManager";

	public static final String LABEL = "nc.core.ILabelManager";

	public static final String PARAMETER = "nc.core.IBizParamManager";

	public static final String LOCALE_PARAM = "nc.core.ILocaleParamManager";

	public static final String CONFIGURATION = "nc.core.IConfigurationManager";

	public static final String CENTER_CUT = "nc.core.ICenterCutManager";

	/**
	 * AbsBizFilter and AbsBizUnit look up this id and cast the result to ISqlManagerFactory, then
	 * ask it for a manager for each component and data source pair.
	 */
	public static final String SQLMANAGER_FACTORY = "nc.db.ISqlManagerFactory";

	public static final String BRARIZA_XML_SQLMANAGER = "nc.db.ISqlManager";

	public static final String COMPONENT_METADATA_REGISTRY = "nc.core.IBizComponentMetaDataRegistry";

	public static final String WAS_INSTANCE = "nc.core.IWasInstanceManager";

	public static final String USER_THREAD = "nc.core.IUserThreadManager";

	public static final String REMOTE_BEAN_INVOKER = "nc.core.IRemoteBeanInvoker";

	public static final String CH_WEB_CONTROLLER = "nc.channel.web.IWebApplicationController";

	public static final String CH_AXIS_CONTROLLER = "nc.channel.web.IAxisApplicationController";

	public static final String CH_WEB_REQUEST_HANDLER = "nc.channel.IWebRequestHandler";

	public static final String CH_AXIS_REQUEST_HANDLER = "nc.channel.IAxisRequestHandler";

	public static final String CH_WEB_TEMPLATE = "nc.channel.web.ITemplateManager";

	public static final String CH_WEB_BEHIND_CONTROL = "nc.channel.web.IBehindController";

	public static final String CH_WS_WSDL = "nc.channel.webservice.IWsdlManager";

	/**
	 * AbsBizUnit looks this up, and its lookupBizComponent returns null when the lookup finds
	 * nothing.
	 */
	public static final String SERVICE_LOCATOR = "nc.core.IServiceLocator";

	public static final String BATCH_JOB_ADMIN = "nc.batch.IBatchJobAdmin";

	public static final String BATCH_JOB_CONTROLLER = "nc.batch.IBatchJobController";

	public static final String BATCH_PARAM_PROCESSOR = "nc.batch.IBatchParamProcessor";

	public static final String BATCH_JOB_AGENT = "nc.batch.IBatchJobAgent";

	public static final String BATCH_LOG_DAO = "nc.batch.IBatchLogDao";

	public static final String BATCH_JOB_DAO = "nc.batch.IBatchJobDao";

	public static final String BATCH_SQL_LOGGER = "nc.batch.SqlBatchLogger";

	public static final String BATCH_CLASSLOADER = "nc.batch.IBatchClassLoader";

	public static final String BATCH_STATUS_MANAGER = "nc.batch.IBatchRunStatusManager";

	public static final String TIMED_RESOURCE_WATCHER = "nc.core.ITimedResourceWatcher";

	public static final String BIZ_SCREEN = "nc.biz.IScreenManager";

	public static final String BIZ_MENU = "nc.biz.IMenuManager";

	public static final String BIZ_BUTTON = "nc.biz.IButtonManager";

	/**
	 * From here on the fields are public static but not final. Their values are not compile-time
	 * constants, so other classes read them at run time, and any assignment to one is seen by
	 * every later reader.
	 */
	public static String BIZ_RECORD_LOG = "nc.biz.IRecordLogManager";

	public static String BIZ_USER = "nc.biz.IUserManager";

	public static String BIZ_AUTH = "nc.biz.IAuthManager";

	public static String COMMON_ROLE = "nc.biz.ICommonRoleManager";

	public static String BIZ_USER_ROLE = "nc.biz.IUserRoleMapper";

	public static String BIZ_MENU_ROLE = "nc.biz.IMenuRoleMapper";

	public static String BIZ_TX_ROLE = "nc.biz.ITxRoleMapper";

	public static String FILEUPLOAD = "nc.biz.IFileUploadManager";

	public static String SERVICE_FILTER = "nc.service.IServiceFilterManager";

	public static String MONITOR = "nc.monitor.IMonitorManager";
	
	public static String TX_CONTROL = "nc.core.ITxControlManager";

	public static String MONITOR_AGENT = "nc.monitor.IMonitorAgent";

	/**
	 * Unlike the lookup ids, this has the domain:key=value shape of a JMX object name rather than
	 * an nc. prefix.
	 */
	public static String MONITOR_MBEAN_NAME = "brariza:Name=monitor";

	public static String LOG4J = "nc.core.ILog4jManager";

	public static String TRANSACTION = "nc.db.ITransactionManager";

	public static String USER_CERTIFICATE = "nc.core.IUserCertificationManager";

	public static String CRYPT = "nc.core.ICryptoFactoryManager";

	public static String DEFAULT_WEB_ERROR_VIEW = "nc.channel.web.DefaultWebErrorView";

	public static String CH_WEB_PAGINATION = "nc.channel.web.IPaginationManager";

	/**
	 * Private so the class stays a holder of static fields and is never instantiated from outside.
	 */
	private ServiceConstants() {

	}
}

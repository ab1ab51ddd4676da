package brariza.framework.core.biz;

import java.util.List;

import brariza.framework.core.Constants;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IServiceLocator;
import brariza.framework.integration.db.ISqlManager;
import brariza.framework.integration.db.ISqlManagerFactory;
import brariza.framework.integration.ibatis.IRowHandler;

/**
 * 비지니스 컴포넌트의 각각의 비지니스 로직을 구현하는 클래스의 공통 로직을 제공. 여기에서 구현된 Method들은 비지니스
 * 컴포넌트의 공통 로직을 Provide하는 것으로 자신이 비지니스 로직의 구현 시 비지니스 컴포넌트의 Service Entry Point를
 * invoke하거나, 다른 비지니스 컴포넌트 내의 비지니스 로직을 사용하기 위해서 사용하면 된다.
 */
public abstract class AbsBizUnit implements IBizUnit {

	/**
	 * Set by AbsBizSlsBean before init. Every getSqlManager call passes it to the factory to pick
	 * this component's manager.
	 */
	private String componentId = null;

	private IBizUnitProvider bizLogicProvider = null;

	/**
	 * Called by AbsBizSlsBean before init, so lookupBizUnit works from init onward. A unit created
	 * any other way must be given a provider first.
	 */
	public void setBizUnitProvider(IBizUnitProvider bizLogicProvider) {
		this.bizLogicProvider = bizLogicProvider;
	}

	/**
	 * Stateless Session Bean의 Base Class인 AbsBizSlsBean에서 이 메소드를
	 * 호출하므로 AbsBizUnit를 상속받은 비지니스 로직를 구현한 클래스에서 직접 호출할 필요 없다.
	 * 
	 * @param componentId
	 *            현재 이 비지니스 로직이 속하는 Component ID
	 */
	public void setComponentFqId(String componentId) {
		this.componentId = componentId;
	}

	public void init() {
	}

	public void destroy() {
	}

	protected String getComponentFqId() {
		return componentId;
	}

	/**
	 * 서비스처리에 필요한 SqlManager를 데이터소스 키로 획득한다.
	 */
	protected ISqlManager getSqlManager(String dataSourceKey) {
		// The factory is looked up on every call rather than cached.
		ISqlManagerFactory factory = (ISqlManagerFactory) ComponentRegistry
				.lookup(ServiceConstants.SQLMANAGER_FACTORY);

		return factory.getSqlManager(componentId, dataSourceKey);
	}

	protected ISqlManager getSqlManager() {
		// Every SQL helper and session method below uses this default data source ("DefaultDs").
		// For another data source, call getSqlManager(key) directly.
		return getSqlManager(Constants.DEFAULT_DS);
	}

	/**
	 * 일반 비지니스 서비스를 locate한다.
	 * 
	 * @param serviceId
	 *            locate하고자 하는 일반 비지니스 서비스의 문자열 ID
	 * @return locate한 비지니스 서비스
	 */
	protected Object lookupService(String serviceId) {
		return ComponentRegistry.lookup(serviceId);
	}

	/**
	 * Composite business component를 locate한다.
	 * 
	 * @param componentId
	 *            locate하고자 하는 Composite business compoent id
	 * @return locate한 Composite business compoent, 서비스 로케이터가 없으면 null
	 */
	protected Object lookupBizComponent(String componentId) {
		// Returns null instead of failing when no service locator is registered, so callers must
		// check the result.
		IServiceLocator sLocator = (IServiceLocator) ComponentRegistry
				.lookup(ServiceConstants.SERVICE_LOCATOR);
		if(sLocator == null) {
			return null;
		}

		return sLocator.getEJBObjectUsingComponentId(componentId);
	}

	/**
	 * 다른 Biz-Logic을 이용할 때 사용하는 method.
	 * 
	 * @param bizLogicClass
	 *            사용할 업무로직을 구현하는 Class
	 * @return 조회된 Biz-Logic
	 */
	protected IBizUnit lookupBizUnit(Class bizLogicClass) {
		// Throws NullPointerException if no provider was set. Under AbsBizSlsBean the returned
		// unit is one shared, cached instance per class.
		return bizLogicProvider.lookupBizUnit(bizLogicClass);
	}

	/**
	 * 트랜젝션 중첩 호출을 지원하기 위해, 신규 트랜젝션세션을 DB에 할당한다. Stateless Session Bean
	 * 클래스에서 이메소드를 사 용했다면, 반드시 동일한 커넥션을 가지는 endSession을 반드시 호출해주어야 한다.
	 */
	protected void startSession() {
		// Works on the default data source only. A session started here is ended by endSession(),
		// which uses the same key.
		getSqlManager().startSession();
	}

	/**
	 * 개발자가 지정한 트랜젝션 격리수준으로 신규 커넥션 세션을 DB에 할당한다.
	 * 
	 * @param isolationLevel
	 *            트랜젝션 격리수준(java.sql.Connection에 있는 상수를 이용해야함)
	 */
	protected void startSession(int isolationLevel) {
		// Pass a java.sql.Connection level, such as TRANSACTION_READ_COMMITTED (value 2) or
		// TRANSACTION_SERIALIZABLE (value 8).
		getSqlManager().startSession(isolationLevel);
	}

	/**
	 * 현재 DB 커넥션의 세션을 종료한다.
	 */
	protected void endSession() {
		getSqlManager().endSession();
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태 (iBatis에서 사용하는)의 내부에 있는 sql id를
	 * 사용한다.
	 * 
	 * @param mapStmtName
	 *            insert문장의 id이름을 parameter로 받는다.
	 * @param object
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 */
	protected void insert(String mapStmtName, Object object) {
		// Unlike update and delete, insert returns nothing to the caller.
		getSqlManager().insert(mapStmtName, object);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태
	 * (iBatis에서 사용하는)의 내부에 있는 sql id를 사용한다.
	 * 
	 * @param mapStmtName
	 *            insert문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 */
	protected void insert(String mapStmtName, Object queryParam, IOnlineContext onlineContext) {
		// The IOnlineContext overloads pass the context to the manager unchanged; the manager
		// decides what to do with it.
		getSqlManager().insert(mapStmtName, queryParam, onlineContext);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태 (iBatis에서 사용하는)의 내부에 있는 sql id를
	 * 사용한다.
	 * 
	 * @param mapStmtName
	 *            update문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 * @return DB에서 실제로 수정된 레코드의 수를 돌려준다.
	 */
	protected int update(String mapStmtName, Object queryParam) {
		return getSqlManager().update(mapStmtName, queryParam);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태 (iBatis에서 사용하는)의 내부에 있는 sql id를
	 * 사용한다.
	 * 
	 * @param mapStmtName
	 *            update문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 * @return DB에서 실제로 수정된 레코드의 수를 돌려준다.
	 */
	protected int update(String mapStmtName, Object queryParam, IOnlineContext onlineContext) {
		return getSqlManager().update(mapStmtName, queryParam, onlineContext);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태 (iBatis에서 사용하는)의 내부에 있는 sql id를
	 * 사용한다.
	 * 
	 * @param mapStmtName
	 *            delete문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 * @return DB에서 실제로 삭제된 레코드의 수를 돌려준다.
	 */
	protected int delete(String mapStmtName, Object queryParam) {
		return getSqlManager().delete(mapStmtName, queryParam);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행한다. 이 때 xml-sql 형태 (iBatis에서 사용하는)의 내부에 있는 sql id를
	 * 사용한다.
	 * 
	 * @param mapStmtName
	 *            delete문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 parameter data이다.
	 * @return DB에서 실제로 삭제된 레코드의 수를 돌려준다.
	 */
	protected int delete(String mapStmtName, Object queryParam, IOnlineContext onlineContext) {
		return getSqlManager().delete(mapStmtName, queryParam, onlineContext);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행하여 한 건의 결과를 객체로 돌려준다.
	 * 
	 * @param mapStmtName
	 *            select문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 파라메터
	 * @return 조회 결과를 객체형태로 돌려준다.
	 */
	protected Object queryForObject(String mapStmtName, Object queryParam) {
		return getSqlManager().queryForObject(mapStmtName, queryParam);
	}

	/**
	 * 파라미터에 정의된 구문의 sql을 실행하여 한 건의 결과를 객체로 돌려준다.
	 * 
	 * @param mapStmtName
	 *            select문장의 id이름을 parameter로 받는다.
	 * @param queryParam
	 *            이 메소드를 실행하는데 필요한 파라메터
	 * @return 조회 결과를 객체형태로 돌려준다.
	 */
	protected Object queryForObject(String mapStmtName, Object queryParam,
			IOnlineContext onlineContext) {
		return getSqlManager().queryForObject(mapStmtName, queryParam, onlineContext);
	}

	/**
	 * 기본 Query 호출.
	 * 
	 * @param mapStmtName
	 *            실행하고자 하는 Select 문장의 id
	 * @return 조회된 결과
	 */
	protected List queryForList(String mapStmtName) {
		return getSqlManager().queryForList(mapStmtName);
	}

	/**
	 * 기본 Query 호출.
	 * 
	 * @param mapStmtName
	 *            실행하고자 하는 Select 문장의 id
	 * @param queryParam
	 *            Select문에서 where조건으로 사용이 되는 파라메터 object
	 * @return 조회된 결과
	 */
	protected List queryForList(String mapStmtName, Object queryParam) {
		return getSqlManager().queryForList(mapStmtName, queryParam);
	}

	/**
	 * 온라인 컨텍스트를 함께 넘기는 Query 호출.
	 * 
	 * @param mapStmtName
	 *            실행하고자 하는 Select 문장의 id
	 * @param queryParam
	 *            Select문에서 where조건으로 사용이 되는 파라메터 object
	 * @return 조회된 결과
	 */
	protected List queryForList(String mapStmtName, Object queryParam, IOnlineContext onlineContext) {
		return getSqlManager().queryForList(mapStmtName, queryParam, onlineContext);
	}

	/**
	 * Returns the rows as an IRecordSet instead of a List. The statement id is resolved as in the
	 * other helpers.
	 */
	protected IRecordSet queryForRecordSet(String mapStmtName, Object queryParam) {
		return getSqlManager().queryForRecordSet(mapStmtName, queryParam);
	}

	protected IRecordSet queryForRecordSet(String mapStmtName, Object queryParam,
			IOnlineContext onlineContext) {
		return getSqlManager().queryForRecordSet(mapStmtName, queryParam, onlineContext);
	}

	protected Object queryForObjectWithRowHandler(String mapStmtName, Object queryParam,
			IRowHandler handler) {
		// The row handler is passed straight to the manager along with the statement id and
		// parameter.
		return getSqlManager().queryForObjectWithRowHandler(mapStmtName, queryParam, handler);
	}

	protected Object queryForObjectWithRowHandler(String mapStmtName, Object queryParam,
			IOnlineContext onlineContext, IRowHandler handler) {
		return getSqlManager().queryForObjectWithRowHandler(mapStmtName, queryParam, onlineContext,
				handler);
	}

	protected List queryForListWithRowHandler(String mapStmtName, Object queryParam,
			IRowHandler handler) {
		return getSqlManager().queryForListWithRowHandler(mapStmtName, queryParam, handler);
	}

	protected List queryForListWithRowHandler(String mapStmtName, Object queryParam,
			IOnlineContext onlineContext, IRowHandler handler) {
		return getSqlManager().queryForListWithRowHandler(mapStmtName, queryParam, onlineContext,
				handler);

	}

}

package brariza.framework.core.service.filter.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ISystemLog;
import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.service.filter.IServiceFilter;
import brariza.framework.core.service.filter.IServiceFilterChain;
import brariza.framework.core.service.filter.IServiceFilterManager;
import brariza.framework.core.util.BaseUtils;

/**
 * <p>IServiceFilterManager의 구현 클래스</p>
 */
public final class DefaultServiceFilterManager extends AbsFwkService implements IServiceFilterManager
{
	/**
	 * <p>Map<String, IServiceFilter></p>
	 *	<blockquote>
	 *      업무 컴포넌트 호출시 필터링 확인하기 위한 필터들의 맵<br>
	 *      key : 필터 ID
	 *      value : 해당 ID의 필터
	 *  </blockquote>
	 */	
	private Map filterMap = Collections.EMPTY_MAP;
	
	/**
	 * <p>List: 트랜잭션 ID 패턴 문자열 List</p>
	 */	
	private List txPatternStrList = Collections.EMPTY_LIST;
	
	/**
	 * <p>Map: Key: transaction 패턴, Value: filterIdList</p>
	 *	<blockquote>
	 *      업무 컴포넌트 호출시 필터를 체크하기 위한 트랜젝션 ID 패턴들의 맵<br>
	 *      
	 *      key : 트랜젝션 ID 패턴을 컴파일한 Pattern
	 *            트랜젝션 ID 패턴의 예:<br>
	 *            "*" --> 모든 메소드<br>
	 *            "CLAIM.CLM0010.*" --> CLAIM.CLM0010 컴포넌트의 모든 메소드<br>
	 *            "*.TRS0010" --> 모든 컴포넌트의 TRS0010 메소드<br>
	 *            "*.TRS0.*" --> TRS0 으로 시작하는 컴포넌트의 모든 메소드<br>
	 *            "LIBK.BRD0010.bbs*" --> LIBK.BRD0010 컴포넌트의 bbs 로 시작하는 메소드<br>


	 *      value : 해당 패턴에 적용할 필터 ID 목록<br>
	 * 		
	 *      spring 설정 xml file 에 설정되는 필터 - 패턴 매핑의 예<br>
	 * 		mappingMap.put("*" 					, "CommonKnowledgeFilter") ;<br>
	 *      mappingMap.put("*" 					, "CommonKnowledgeFilter") ;<br>
	 *      mappingMap.put("*.TRS0010" 			, "CommonKnowledgeFilter") ;<br>
	 *      mappingMap.put("*.TRS0.*" 			, "CommonKnowledgeFilter") ;<br>
	 *      mappingMap.put("LIBK.BRD0010.bbs*" 	, Arrays.asList("CommonKnowledgeFilter","BoardArticleCountFilter")) ;<br>
	 *  </blockquote>
	 */
	private Map txPatternMap = Collections.EMPTY_MAP;

	/**
	 * <p>Pattern: 매핑된 필터 즉 txPatternMap의 키 값</p>
	 *	<blockquote>
	 *      업무 컴포넌트 호출시 패턴 매칭을 하기위한 정보 <br>
	 *  </blockquote>
	 */	
	private Pattern[] patterns = null;
	
	/**
	 * <p>DefaultServiceFilterManager 기본 생성자</p>
	 */	
	public DefaultServiceFilterManager()
	{
	}

	/**
	 * <p>스프링에 설정된 빈 리스트를 받아서 필터 Map을 작성하는 함수</p>
	 * 
	 * @param filterList 업무 컴포넌트 메소드 호출 시 필터링 확인하기 위한 필터들의 리스트
	 * 
	 */	
	public void setServiceFilters(List filterList) {
		
		// A null list leaves the previous filter map in place.
		if (filterList == null) {
			return;
		}
		
		// Keyed by filter ID in list order. A later filter with a duplicate ID replaces the
		// earlier one but keeps the first position.
		this.filterMap = new LinkedHashMap(filterList.size());

		for (int i = 0; i < filterList.size(); i++) {
			IServiceFilter filter = (IServiceFilter)filterList.get(i);
			filterMap.put(filter.getFilterId(), filter);
		}
	}	
	
	/**
	 * <p>스프링에 설정된 트랜잭션 패턴 매핑을 받아서 트랜잭션 Map을 작성하는 함수</p>
	 * 
	 * @param mappingMap 트랜잭션 ID 패턴과 해당 패턴에 적용할 필터 리스트의 맵
	 * 
	 */	
	public void setTxMapping(Map mappingMap) {
		
		// A null map keeps the previous mapping.
		if (mappingMap == null) {
			return;
		}
		
		// 트랜젝션 ID 패턴으로 매핑된 요소가 저장될 컬럭션 객체 초기화
		this.txPatternStrList = new ArrayList(mappingMap.size());
		this.txPatternMap = new LinkedHashMap(mappingMap.size());

		Iterator keyIter = mappingMap.keySet().iterator();
		while(keyIter.hasNext()) {
			// Keys must be Strings. Values must be Lists of IServiceFilter objects, and only their
			// IDs are stored.
			String txPatternStr = (String)keyIter.next();
			// 패턴 트랜젝션 ID 문자열을 컴파일이 가능한 트랜젝션 ID 문자열로 변환하여 컨버팅
			String patternStr = createPatternStr(txPatternStr);
			
			Pattern p = null;
			// A pattern that fails to compile is logged and left out of every collection, so it
			// never matches.
			try {
				// 트랜젝션 ID로 병환한 문자열을 패턴으로 컴파일
				p = Pattern.compile(patternStr);
			}
			catch (PatternSyntaxException ex) {
				
				// syntax exception에 대해서 로그 처리
				logPatternSyntaxException(txPatternStr, ex);
				// syntax exception에 대해서는 계속
				continue;
			}
			
			// Added only after a successful compile, so toString lists only usable pattern
			// strings.
			this.txPatternStrList.add(txPatternStr);
		
			// 패턴으로 컴파일 된 객체를 키로 사용하고 값으로 txId에 해당하는 Filter ID 목록을 설정
			List filters = (List)mappingMap.get(txPatternStr);

			List fIdList = null;
			// Null or empty both mean no filters listed. init replaces this null with every
			// registered filter.
			if (filters == null || filters.size() == 0) { 
				fIdList = null;
			}
			else {
				fIdList = new ArrayList(filters.size()); // 필터 Id 리스트 객체 초기화
				for (int i = 0; i < filters.size(); i++) {
					// 필터 Id 리스트 설정
					fIdList.add(((IServiceFilter)filters.get(i)).getFilterId());
				}
			}

			// 컴파일된 패턴에 대해서 필터 Id 목록 설정
			this.txPatternMap.put(p, fIdList);
		}

		// 컴파일된 패턴이 하나 이상 있다면, 조회속도 개선을 위한 패턴 배열 구성
		if (this.txPatternMap.size() != 0) {
			
			// 모든 컴파일된 패턴을 가져옴
			Object[] tObjs = this.txPatternMap.keySet().toArray();
			// Array order follows the LinkedHashMap insertion order, which is the key order of
			// mappingMap. getFilterChain takes the first match, so this order decides which
			// mapping wins. For example, with "*" before "CLAIM.*", every txId gets the "*"
			// filters.
			this.patterns = new Pattern[this.txPatternMap.size()];
			
			// 가져온 Object 형을 컴파일된 패턴형으로 캐스팅하여 저장
			for (int i = 0; i < this.txPatternMap.size(); i++) {
				this.patterns[i] = (Pattern)tObjs[i];
			}
		}
		else {
			// A null array makes getFilterChain return null for every txId.
			this.patterns = null;
		}
	}
	
	/**
	 * <p>업무 컴포넌트 메소드 호출 시 사용될 필터 체인을 반환하는 함수</p>
	 * <pre>
	 *  <i>
	 * 	등록된 필터가 없거나, 트랜잭션 ID의 패턴 매핑이 없는 경우 null 반환
	 *  필터의 순서는 trx패턴 별, 스프링 설정 파일 상에 나열되는 필터의 순서를 따름
	 *  </i>
	 * </pre>
	 *
	 * @param txId 트랜잭션 ID
	 * @return IServiceFilter 해당 필터 체인
	 * 
	 */	
	public IServiceFilterChain getFilterChain(String txId) {
		
		// 등록된 트랜잭션 패턴이 없다면 null 반환
		if (this.patterns == null) {
			return null;
		}
		
		int patternLen = this.patterns.length;
		// Only the first matching pattern is used; filters from later matching patterns are not
		// combined.
		for (int i = 0; i < patternLen; i++) {
			// 트랜잭션 패턴 중 txId 와 일치하는 패턴이 있다면
			if (this.patterns[i].matcher(txId).matches()) {
				// 해당하는 필터명 목록을 가져옴
				List filterIds = (List)this.txPatternMap.get(this.patterns[i]);
				
				// init must have run, because it replaces the null ID lists that setTxMapping
				// stores for patterns without filters.
				int filterCnt = filterIds.size();
				IServiceFilter[] filters = new IServiceFilter[filterCnt];
				
				// 필터명을 통해 필터 배열 생성
				for (int k = 0; k < filterCnt; k++) {

					// 필터 이름에 해당하면 필터 배열에 삽입
					filters[k] = (IServiceFilter)this.filterMap.get(filterIds.get(k));
				}
				
				// 체인 생성
				IServiceFilterChain chain = new DefaultServiceFilterChain();
				// 해당 필터 체인 저장
				chain.setFilters(filters);
				// A new chain is built per call because a chain keeps its position. The caller
				// still has to set the invocation info.
				return chain;
			}
		}

		return null;
	}

	/**
	 * <p>현재 필터 인터페이스 상속에 따른 추가적인 초기화 영역</p>
	 *	<blockquote>
	 * 		필터가 지정되지 않은 패턴에 모든 필터를 설정하고 결과 로깅
	 * 		등록된 필터가 없을 경우 패턴 매핑 정보를 비움
	 *  </blockquote>
	 */
	public void init(){	
		super.init();
		
		// 등록된 트랜잭션 패턴이 없다면 종료
		if (txPatternMap.size() == 0) {
			// With no patterns there is nothing to fill in, and no status is logged.
			return;
		}
		// 등록된 필터가 없다면 패턴 매핑 정보를 비우고 함수 종료
		if (filterMap.size() == 0) {
			// Without filters every mapping is dropped, so getFilterChain returns null for every
			// txId.
			txPatternStrList = Collections.EMPTY_LIST;
			txPatternMap = Collections.EMPTY_MAP;
			this.patterns = null;
			return;
		}
		
		Iterator patternIter = txPatternMap.keySet().iterator();
		while(patternIter.hasNext()) {
			Pattern p = (Pattern)patternIter.next();
			List fidList = (List)txPatternMap.get(p);
			
			//	해당 패턴에 대해 설정된 필터가 없는 경우에는 필터 매니저에 설정된 모든 필터를 설정해 준다.
			if( fidList == null ) {
				// Follows filterMap order, which is the order of the configured filter list.
				fidList = new ArrayList(filterMap.size());
				Iterator filterIter = filterMap.values().iterator();
				while(filterIter.hasNext()) {
					IServiceFilter filter = (IServiceFilter)filterIter.next();
					fidList.add(filter.getFilterId());
				}
				// Replacing the value of an existing key is not a structural change, so the key
				// iterator stays valid.
				txPatternMap.put(p, fidList);
			}
		}

		// Logged only when at least one pattern and one filter are registered.
		AuditManager.getSystemLog().log(
				this.getServiceId(),
				BaseUtils.getCodeXd("SKF1751", "02"), //$NON-NLS-1$, //$NON-NLS-2$
				this.getClass(),
				new StringBuffer().append("Service Filter Status is below.\n").append(toString()).toString()); //$NON-NLS-1$					
	}
	
	/**
	 * <p>필터 제거를 위한 특별한 기능은 수행하지 않는다.</p>
	 */	
	public void destroy(){
		super.destroy();
	}

	/**
	 * txId(transaction 패턴) 문자열을 컴파일이 가능한 txId 문자열로 만듬<br>
	 * '.' 와 '*' 를 정규식 문자열로 변환한다. ( '#'는 개발환경에서 사용. )
	 * 
	 * @param txIdMapping 트랜잭션 ID 패턴 문자열
	 * @return 컴파일이 가능한 정규식 문자열
	 */
	private String createPatternStr(String txIdMapping) {
		// txId의 '.'를 '\\.'로 변환
		String result = txIdMapping.replaceAll("\\.", "\\\\."); //$NON-NLS-1$, //$NON-NLS-2$
		// txId의 '*'를 [[a-z]|[A-Z]|_|[0-9]|.|#]* 로 변환
		result = result.replaceAll("\\*", "[[a-z]|[A-Z]|_|[0-9]|\\.|#]*"); //$NON-NLS-1$, //$NON-NLS-2$
		
		// Dots are escaped before '*' is replaced, because the '*' class contains an escaped dot
		// that a later pass would escape again. The class includes letters, digits, '_', '.' and
		// '#', so '*' can span several segments: "*.TRS0010" also matches "A.B.TRS0010". Other
		// regex characters are not escaped and compile as written.
		return result;
	}
	
	/**
	 * 트랜잭션 ID와 매핑할 때 발생한 Pattern Exception 메세지 로그
	 * 
	 * @param txPatternStr 컴파일에 실패한 트랜잭션 ID 패턴 문자열
	 * @param ex 패턴 컴파일 시 발생한 예외
	 */
	private void logPatternSyntaxException(String txPatternStr, PatternSyntaxException ex) {
		ISystemLog sysLog = AuditManager.getSystemLog();
		
		String errorMsg = new StringBuffer().append("Exception occurred when compile \"").append(txPatternStr).append("\" string. ")
				                            .append(ex.getDescription())
				                            .append("near index ")
				                            .append(ex.getIndex())
				                            .append(" in ")
				                            .append(ex.getPattern()).toString();
		sysLog.log(this.getServiceId(), BaseUtils.getCodeXd("SKF1751", "02"), this.getClass(), errorMsg); //$NON-NLS-1$,
	}

	/** DefaultServiceFilterManager 정보 */
	public String toString() {

		StringBuffer sBuilder = new StringBuffer();

    	/* Filter ID Map에 대해 정보 생성 */
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		sBuilder.append(new StringBuffer().append("*. The number of IServiceFilters = ").append(filterMap.size()).append("\n") ); //$NON-NLS-1$
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		// 각각의 Filter 에 해당하는 정보 생성
		Object[] tmpIdArr = filterMap.keySet().toArray();
		String[] filterIdArr = new String[filterMap.size()];
		for (int i = 0; i < filterMap.size(); i++) {
			// Keys are the filter IDs from getFilterId.
			filterIdArr[i] = (String) tmpIdArr[i];
		}
		// Filter 의 정보가 있는 경우
		if (filterIdArr.length > 0) {
			// Filter 정보 생성
			for (int i = 0; i < filterIdArr.length; i++) {
				sBuilder.append(new StringBuffer().append(filterIdArr[i]).append(" :: ").append(filterMap.get(filterIdArr[i])).append("\n")); //$NON-NLS-1$, //$NON-NLS-2$
			}
		} else {
			sBuilder.append("EMPTY.\n"); //$NON-NLS-1$
		}
		sBuilder.append("\n"); //$NON-NLS-1$

		/* 트랜잭션 ID 매핑 패턴 문자열 List에 대해 정보 생성 */
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		sBuilder.append(new StringBuffer().append("*. The number of Transaction Pattern Strings = ").append(txPatternStrList.size()).append("\n") ); //$NON-NLS-1$
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		// 각각의 패턴 문자열에 해당하는 정보 생성
		if( txPatternStrList.size() > 0 ) {
			sBuilder.append(new StringBuffer().append("[").append(txPatternStrList.get(0)).toString()); //$NON-NLS-1$, //$NON-NLS-2$
			for(int i = 1; i < txPatternStrList.size(); i++) {
				sBuilder.append(new StringBuffer().append(", ").append(txPatternStrList.get(i)).toString()); //$NON-NLS-1$, //$NON-NLS-2$
			}
			sBuilder.append("]\n"); //$NON-NLS-1$
		}
		else {
			sBuilder.append("EMPTY.\n"); //$NON-NLS-1$
		}
		sBuilder.append("\n"); //$NON-NLS-1$

		// txPatternMap 에 대해 정보 생성
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		sBuilder.append(new StringBuffer().append("*. The number of Transaction Pattern and IServiceFilter = ").append(txPatternMap.size()).append("\n")); //$NON-NLS-1$, //$NON-NLS-2$
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$

		/* Transaction pattern 을 배열로 전환 */
		Object[] patternObjArr = txPatternMap.keySet().toArray();
		Pattern[] patternArr = new Pattern[txPatternMap.size()];
		for (int i = 0; i < txPatternMap.size(); i++) {
			patternArr[i] = (Pattern) patternObjArr[i];
		}

		// 패턴 정보가 있는 경우
		if (patternArr.length > 0) {
			// 필터 정보 생성
			for (int i = 0; i < patternArr.length; i++) {
				sBuilder.append(new StringBuffer().append(patternArr[i]).append(" :: ").toString()); //$NON-NLS-1$

				List filterIdList = (List) txPatternMap.get(patternArr[i]);
				// Requires init to have replaced the null ID lists.
				if( filterIdList.size() > 0 ) {
					sBuilder.append(filterIdList.get(0));
					for( int k = 1; k < filterIdList.size(); k++ ) {
						sBuilder.append(new StringBuffer().append(", ").append(filterIdList.get(k)).toString()); //$NON-NLS-1$
					}
					sBuilder.append("\n"); //$NON-NLS-1$
				}
				else {
					sBuilder.append("EMPTY.\n"); //$NON-NLS-1$
				}
			}
		} else {
			sBuilder.append("EMPTY.\n"); //$NON-NLS-1$
		}
		sBuilder.append("\n"); //$NON-NLS-1$

		/* 트랜잭션 ID 매핑 패턴에 대해 정보 생성 */
		int patternCnt = 0;
		// patterns is null when no pattern compiled or when init found no filters.
		if( this.patterns != null ) {
			patternCnt = this.patterns.length;
		}
		
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		sBuilder.append(new StringBuffer().append("*. The number of Patterns = ").append(patternCnt).append("\n") ); //$NON-NLS-1$
		sBuilder.append("================================================================================\n"); //$NON-NLS-1$
		// 각각의 Pattern 에 해당하는 정보 생성
		if( patternCnt != 0 ) {
			sBuilder.append(new StringBuffer().append("[").append(patterns[0]).toString()); //$NON-NLS-1$, //$NON-NLS-2$
			for(int i = 1; i < patternCnt; i++) {
				sBuilder.append(new StringBuffer().append(", ").append(patterns[i]).toString()); //$NON-NLS-1$, //$NON-NLS-2$
			}
			sBuilder.append("]\n"); //$NON-NLS-1$
		}
		else {
			sBuilder.append("EMPTY.\n"); //$NON-NLS-1$
		}

		return sBuilder.toString();
	}
}

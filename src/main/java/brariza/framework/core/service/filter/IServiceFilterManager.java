package brariza.framework.core.service.filter;

import java.util.List;
import java.util.Map;

/**
 * <p>트랜잭션 ID별 서비스 필터 체인을 제공하는 인터페이스</p>
 * 
 * <pre>
 *  <b>* 기능</b>
 *    트랜잭션 ID별로 필터 체인 생성을 위한 기능 제공
 *    하나의 트랜잭션 ID에 대해 0개 또는 1개 이상의 필터 조회 가능
 *    반환된 필터 체인에 포함된 필터를 이용해 트랜잭션 ID에 해당하는 업무 컴포넌트의 메소드 동적 호출 가능
 *    트랜잭션 ID의 매핑 패턴은 스프링 설정을 이용해 변경가능
 *    
 * </pre>
 * 
 * 
 */
public interface IServiceFilterManager
{	
	/**
	 * <p>스프링에 설정된 빈 리스트를 받아서 트랜잭션 ID 매핑을 위해 준비하는 함수</p>
	 * 
	 * @param filterList 업무 컴포넌트 메소드 호출 시 필터링 확인하기 위한 필터들의 리스트
	 * 
	 */	
	public void setServiceFilters(List filterList);	
	
	/**
	 * <p>스프링에 설정된 트랜잭션 ID 패턴과, 해당 패턴에 대한 매핑 정보는 받는 함수</p>
	 * 
	 * <pre>
	 * 	* 트랜젝션 ID 패턴의 예
	 *  <li>"*" --> 모든 메소드</li>
	 *  <li>"CLAIM.CLM0010.*" --> CLAIM.CLM0010 컴포넌트의 모든 메소드</li>
	 *  <li>"*.TRS0010" --> 모든 컴포넌트의 TRS0010 메소드</li>
	 *  <li>"*.TRS0.*" --> TRS0 으로 시작하는 컴포넌트의 모든 메소드</li>
	 *  <li>"LIBK.BRD0010.bbs*" --> LIBK.BRD0010 컴포넌트의 bbs 로 시작하는 메소드</li>
	 * 
	 * 	* spring 설정 xml file 에 설정되는 필터 - 패턴 매핑의 예 </b>
	 *  mappingMap.put("*", "CommonKnowledgeFilter") 
	 *                    ;
     *  mappingMap.put("*", "CommonKnowledgeFilter") 
     *                    ;
     *  mappingMap.put("*.TRS0010", "CommonKnowledgeFilter") 
     *                    ;
     *  mappingMap.put("*.TRS0.*", "CommonKnowledgeFilter") 
     *                    ;
     *  mappingMap.put("LIBK.BRD0010.bbs*", Arrays.asList("CommonKnowledgeFilter",
     *                                                    "BoardArticleCountFilter")) 
     *                    ;
	 * </pre>
	 * 
	 * @param mappingMap 업무 컴포넌트 메소드 호출 시 필터링 할 트랜잭션 ID 패턴 맵
	 * 
	 */		
	public void setTxMapping(Map mappingMap);
	
	/**
	 * <p>업무 컴포넌트 메소드 호출 시, 필터를 적용하기 위해 트랜잭션 ID에 해당하는 필터 체인을 반환하기 위한 메소드</p>
	 * 
	 * <pre>
	 *  <i>
	 * 	등록된 필터가 없거나, 트랜잭션 ID의 패턴 매핑이 없는 경우 null 반환
	 *  필터의 순서는 trx패턴 별, 스프링 설정 파일 상에 나열되는 필터의 순서를 따름
	 *  </i>
	 * </pre>
	 * 
	 * @param txId 트랜잭션 ID
	 * @return IServiceFilter (해당 필터 체인)
	 * 
	 */		
	public IServiceFilterChain getFilterChain(String txId);
}

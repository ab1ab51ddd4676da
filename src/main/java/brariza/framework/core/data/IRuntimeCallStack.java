package brariza.framework.core.data;

import java.io.Serializable;

/**
 * 
 * 호출된 서비스 정보에 대한 정보를 Entity화 한다.
 * 
 * MFX 프레임웍에서 사용되는 "서비스"는 다음 3가지로 나뉨
 * -- EJB 서비스 : EJB로 개발된 자바 모듈의 서비스
 * -- POJO 서비스 : 자바 객체로 개발된 자바 모듈의 서비스
 * -- DB 서비스 : DB 내에서 동작하는 스토어드 프로시져 서비스
 *
 */
public interface IRuntimeCallStack extends Serializable
{

	/**
	 * Values returned by getServiceType. NON_SERVICE (0) has no STR_ label; the three labels below
	 * match codes 1 to 3.
	 */
	int NON_SERVICE =0;
	int EJB_SERVICE = 1;
	int POJO_SERVICE = 2;
	int DB_SERVICE = 3;
	
	String STR_EJB_SERVICE = "EJB";
	String STR_POJO_SERVICE = "POJO";
	String STR_DB_SERVICE = "DB";

	/**
	 * 서비스 타입을 구한다. 서비스 타입은 EJB_SERVICE, POJO_SERVICE, DB_SERVICE 가 있다.
	 * @return int
	 */
	int getServiceType();
	
	/**
	 * 해당 서비스명을 구한다.
	 * @return String
	 */
	String getService();
}

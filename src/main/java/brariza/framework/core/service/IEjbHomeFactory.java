package brariza.framework.core.service;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

/**
 * 각 WAS 인스턴스에서 EJBHome 객체와 EJBObject 객체를 얻어오는 팩토리 객체에 대한 인터페이스 입니다.
 * <p/>
 */
public interface IEjbHomeFactory {

    /**
     * JNDI명을 이용하여  EJBObj 타입을 반환한다.
     *
     * @param jndiName WAS서버 ejb jndi
     * @param homeClass home interface class 명
     * @return 원격,로컬 Object
     * @exception FwkException FwkException
     */
    public EJBObject getEJBObj(
        final String jndiName,
        final Class homeClass);

    /**
     * 인자로 전달된 JNDI와 EJB Class이름을 사용하여 Lookup을 수행한다.
     *
     * @param jndiName WAS서버 ejb jndi
     * @param ejbHomeClass Local EJB Home interface 클래스
     * @return EJBHome
     */
    public EJBHome lookupEJBHome(
        final String jndiName,
        final Class ejbHomeClass)
        ;
	
    /**
     * 해당 팩토리 객체가 사용하는  WAS 인스턴스를 리턴한다.
     *
     * @return WAS 인스턴스 Id
     */
    public String getWasInstanceId();
}

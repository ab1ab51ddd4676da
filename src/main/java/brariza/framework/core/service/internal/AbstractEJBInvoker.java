package brariza.framework.core.service.internal;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * AbstractEJBInvoker 클래스는 거래서비스 EJB 를 호출하기 위해 사용되는 상위 클래스이다. 이 클래스는 상속을 통해서만 객체
 * 생성이 가능하다. 이를 위해 클래스는 abstract 로 선언되었다.
 */
public abstract class AbstractEJBInvoker extends AbstractBizMethodInvoker {

    /**
     * 원격 JNDI 컨텍스트를 구한다.
     * 
     * @param contextFactory
     *            컨텍스트 팩토리 클래스명 (예: com.ibm.websphere.naming.WsnInitialContextFactory)
     * @param providerUrl
     *            provider url (예: iiop://203.0.113.10:1000)
     * @param principal
     *            provider url 사용 시 접근할 컨테이너의 계정 주체
     * @param credential
     *            provider url 사용 시 접근할 컨테이너의 credential
     * @return 원격 JNDI 컨텍스트
     * @throws NamingException
     */
    public Context getRemoteInitialContext(String contextFactory,
            String providerUrl, String principal, String credential)
            throws NamingException {
        // Set the properties required to make a name service lookup
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
        // providerUrl is stored as given. A null value makes Properties.put throw
        // NullPointerException.
        env.put(Context.PROVIDER_URL, providerUrl);

        // 계정 주체와 credential 정보가 주어진 경우에만 설정한다.
        if (principal != null) {
            env.put(Context.SECURITY_PRINCIPAL, principal);
        }

        if (credential != null) {
            env.put(Context.SECURITY_CREDENTIALS, credential);
        }

        // A new context is created on every call; nothing is cached.
        return new InitialContext(env);
    }

    /**
     * 동일 컨테이너내 로컬 JNDI 컨텍스트를 구한다.
     * 
     * @return
     * @throws NamingException
     */
    public Context getLocalInitialContext() throws NamingException {
        // Uses the container's default naming environment with no properties.
        return new InitialContext();
    }
}

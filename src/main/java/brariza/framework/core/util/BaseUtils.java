package brariza.framework.core.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.ServiceLoader;

import brariza.framework.core.ServiceConstants;
import brariza.framework.core.code.ICode;
import brariza.framework.core.code.ICodeManager;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.message.IMessage;
import brariza.framework.core.message.IMessageManager;
import brariza.framework.core.parameter.IBizParamManager;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.service.internal.DefaultEJBHomeFactory;

/**
 * 프레임워크 공통 유틸리티. 레지스트리의 서비스(설정, 파라미터, 코드, 메시지, 서비스 로케이터)에 위임한다.
 * 레지스트리가 기동되기 전(기동 중 포함)에는 서비스 없이 답한다: 설정과 파라미터는 null,
 * 코드는 주어진 코드 그대로, 메시지는 메시지 아이디.
 */
public class BaseUtils {

    private BaseUtils() {
    }

    /**
     * 기동된 레지스트리의 서비스. 기동 전이거나 레지스트리가 답하지 못하면(종료 중) null.
     */
    private static Object lookup(String componentId) {
        try {
            return ComponentRegistry.isStarted() ? ComponentRegistry.lookup(componentId) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * @return 시스템 프로퍼티 BRARIZA_HOME. 없으면 null.
     */
    public static String getFwkHome() {
        return System.getProperty("BRARIZA_HOME");
    }

    /**
     * @return 시스템 프로퍼티 system.id. 없으면 null.
     */
    public static String getCurrentWasInstanceId() {
        return System.getProperty("system.id");
    }

    /**
     * @return 설정 값. 없으면 null.
     */
    public static String getConfiguration(String key) {
        IConfigurationManager cm = (IConfigurationManager) lookup(ServiceConstants.CONFIGURATION);
        return cm == null ? null : cm.getConfig(key);
    }

    /**
     * @return 업무 파라미터 값. 없으면 null.
     */
    public static String getParameter(String group, String key) {
        IBizParamManager pm = (IBizParamManager) lookup(ServiceConstants.PARAMETER);
        return pm == null ? null : pm.getParam(group, key);
    }

    /**
     * 코드 그룹에 있는 코드의 값(XD)을 구한다. 그룹에 없는 코드면 null.
     * 코드 매니저가 코드를 읽는 중에 다시 불리면(Code가 compareCode를 부른다) 주어진 코드를 그대로 쓴다.
     */
    public static String getCodeXd(String group, String code) {
        ICodeManager cm = (ICodeManager) lookup(ServiceConstants.CODE);
        if (cm == null || codeLookup.get() != null) {
            return code;
        }
        codeLookup.set(Boolean.TRUE);
        try {
            ICode c = cm.getCode(group, code);
            return c == null ? null : c.getId();
        } finally {
            codeLookup.remove();
        }
    }

    private static final ThreadLocal codeLookup = new ThreadLocal();

    /**
     * @return value가 코드 그룹의 해당 코드 값과 같으면 true.
     */
    public static boolean compareCode(String group, String code, String value) {
        return value != null && value.equals(getCodeXd(group, code));
    }

    public static String getMessage(String id, Locale locale) {
        return getMessage(id, locale, null);
    }

    /**
     * 파라미터를 채운 메시지 이름. 메시지가 없으면 메시지 아이디. locale이 null이면 디폴트 로케일.
     */
    public static String getMessage(String id, Locale locale, Object[] params) {
        IMessageManager mm = (IMessageManager) lookup(ServiceConstants.MESSAGE);
        IMessage message = mm == null ? null : mm.getMessage(id, locale == null ? getDefaultLocale() : locale);
        return message == null ? id : message.getName(params);
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /**
     * Locale.toString 형태("ko_KR", "ko")의 문자열을 Locale로 바꾼다. null이면 null.
     */
    public static Locale asLocale(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    public static String getDefaultEncoding() {
        return "UTF-8";
    }

    /**
     * @return 설정 development.mode가 true이면 true.
     */
    public static boolean isDevelopmentMode() {
        return "true".equalsIgnoreCase(getConfiguration("development.mode"));
    }

    /**
     * 클래스패스의 META-INF/services에 등록된 구현체. 없으면 null.
     */
    public static Object getPlugin(Class type) {
        Iterator it = ServiceLoader.load(type).iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static Throwable getRootCause(Throwable th) {
        return ExceptionUtil.getRootCauseFwk(th);
    }

    public static boolean isNotEmpty(Collection c) {
        return c != null && !c.isEmpty();
    }

    /**
     * WAS 인스턴스의 InitialContext에서 EJB Home을 찾아 homeClass로 narrow 한다 (DefaultEJBHomeFactory).
     */
    public static Object getRemoteEjbHome(String wasInstanceId, String jndiName, Class homeClass) {
        return new DefaultEJBHomeFactory(wasInstanceId).lookupEJBHome(jndiName, homeClass);
    }
}

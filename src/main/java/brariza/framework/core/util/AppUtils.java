package brariza.framework.core.util;

/**
 * 어플리케이션 프로퍼티. 호출할 때마다 설정에서 읽으므로 바뀐 값이 바로 반영된다.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * @return 프로퍼티 값. 없으면 null.
     */
    public static String getProperty(String key) {
        return BaseUtils.getConfiguration(key);
    }
}

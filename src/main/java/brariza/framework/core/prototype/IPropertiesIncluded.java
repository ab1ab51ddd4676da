package brariza.framework.core.prototype;

import java.util.Properties;

/**
 * Exposes named string settings; getProperty returns null for an unknown name.
 */
public interface IPropertiesIncluded {
    /**
     * 속성값들을 가진 Properties 객체의 리턴한다.
     * 
     * @return 속성값들을 가진 Properties 객체
     */
    public Properties getProperties();

    /**
     * 이름으로 속성값을 리턴하다.
     * 
     * @param name
     * @return 속성값/<code>null</code>
     */
    public String getProperty(String name);

    /**
     * 이름으로 속성값을 설정한다.
     * 
     * @param name
     * @param value
     */
    public void setProperty(String name, String value);
}

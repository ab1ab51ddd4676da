package brariza.framework.core.data.user;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 설명  : 
 * @@참고 : 본 클래스에서 제공하고 있지 않은 데이터 타입은 IUserInfo로 부터 getMap()을 이용하여 접근한다.
 * @@주의 : <font color="red">본 클래스를 활용하여 상속 구현된 클래스는 Serializable interface를 구현하여야 한다.</font>
 */
public class CastingMap implements Serializable
{
    /**
     * Stored values are read back by casting, so each key must hold the type its getter expects.
     */
    private static final long serialVersionUID = -7250178989410959067L;
    protected Map map = null;
    /**
     * 생성자 : 기본 생성자.
     */
    public CastingMap()
    {
        this.map = new HashMap();
    }
    /**
     * 생성자 : 생성자 .
     */    
    public CastingMap(Map map)
    {
        // The given map is kept, not copied, so puts here and changes made by the caller show up
        // on both sides. A null map makes every getter and put throw NullPointerException.
        this.map = map;
    }    
    /**
     * 기능 :String 타입 데이터 반환 함수.
     * @@참고:
     * @@예제:
     * @param key
     * @return
     */    
    public String getString(String key)
    {
        // A missing key gives null; a value of another type throws ClassCastException.
        return (String) map.get(key);
    }
    /**
     * 기능 :Date 타입 데이터 반환 함수.
     * @@참고:null이면 null을 반환한다.(Date는 기본형이 아니기 때문에)
     * @@예제:
     * @param key
     * @return
     */    
    public Date getDate(String key)
    {
        return (Date) map.get(key);
    }
    /**
     * 기능 :boolean 타입 데이터 반환 함수.
     * @@참고:null이면 false를 반환한다.
     * @@예제:
     * @param key
     * @return
     */    
    public boolean getBoolean(String key)
    {
        // A missing key or a stored null gives false; a non-Boolean value throws
        // ClassCastException.
        Boolean obj = (Boolean) map.get(key);
        if(obj == null)
        {
            return false;
        }
        return obj.booleanValue();
    }
    /**
     * 기능 : Locale 타입 데이터 반환 함수.
     * @@참고:null이면 null을 반환한다.(Locale는 기본형이 아니기 때문에)
     * @@예제:
     * @param key
     * @return
     */    
    public Locale getLocale(String key)
    {
        return (Locale) map.get(key);
    }
    /**
     * 기능 :int 타입 데이터 반환 함수.
     * @@참고: null이면 Integer.MIN_VALUE을 반환한다.
     * @@예제:
     * @param key
     * @return
     */
    public int getInt(String key)
    {
        // Any Number is accepted and narrowed by intValue, so a Double 3.9 gives 3 and a Long of
        // 2^32 + 5 gives 5.
        Number number = (Number) map.get(key);
        if(number == null)
        {
            // A stored Integer.MIN_VALUE cannot be told apart from a missing key.
            return Integer.MIN_VALUE;
        }
        return number.intValue();
    }
    
    /**
     * Replaces any value already under the key; null is stored as given.
     */
    public void put(String key, Object obj)
    {
        map.put(key, obj);
    }
}

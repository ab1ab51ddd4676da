package brariza.framework.core.data.user;

import java.util.AbstractMap;
import java.util.Set;

/**
 * IUserInfo의 Map 부분을 하위 클래스의 getMap()에 위임하는 추상 클래스.
 * 생성 중에는 getMap()을 부르지 않는다(하위 클래스의 필드가 아직 초기화되지 않았다).
 */
public abstract class AbsUserInfo extends AbstractMap implements IUserInfo
{
    protected abstract CastingMap getMap();

    public Set entrySet()
    {
        return getMap().map.entrySet();
    }

    public Object put(Object key, Object value)
    {
        return getMap().map.put(key, value);
    }
}

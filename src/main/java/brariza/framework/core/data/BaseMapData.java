package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 *
 * 맵 데이터에 대한 처리를 담당한다. map에 대한 clear나 value와의 mapping 등
 * 여러 형태의 Map에 대한 작업을 부분적인 것을 조정하며, 이때의 대상은 데이터를
 * Map에 맵핑시켜 자료구조에 종속시키고 Map에 대한 내용만을 수정할때 이 클래스를 이용한다.
 *
 */
public class BaseMapData implements Serializable
{
	private static final long serialVersionUID = -7250178989410959067L;

	// map (HashMap)
	protected HashMap map = null;
	
	/**
	 * 생성자에 대한 인스턴스화 작업을 만들어준다. Serializable 을 implement하고 있으므로
	 * 해당 내부 변수는 Serializable 해야 한다.
	 */
	public BaseMapData()
	{
		map = new HashMap();
	}
	
	/**
	 * 속성명에 대한 값을 문자열 열로 가져온다.
	 * @param attrName
	 * @return String
	 * @roseuid 3E8187E40325
	 */
	protected String getString(String attrName)
	{
		return (String)map.get(attrName);
	}
	/**
	 * 속성명에 대한 값을 Date로 얻어온다. 
	 * @param attrName
	 * @return Date
	 * @roseuid 3E8187F20367
	 */
	protected Date getDate(String attrName)
	{
		return (Date)map.get(attrName);
	}
	
	/**
	 * 속성명에대한 값을 Boolean 으로 얻어온다
	 * @param attrName
	 * @return boolean
	 * @roseuid 3E81880102EF
	 */
	protected boolean getBoolean(String attrName)
	{		
		// An absent key reads as false, so a missing flag and a stored false look the same. A
		// non-Boolean value throws ClassCastException.
		Boolean obj = (Boolean)map.get(attrName);
		if (obj==null)
			return false;
		
		return obj.booleanValue();				
	}
	
	/**
	 * 속성명에 대한 값을 locale 로 얻어온다.
	 * @param attrName
	 * @return Locale
	 * @roseuid 3E8188120030
	 */
	protected Locale getLocale(String attrName)
	{
		return (Locale)map.get(attrName);
	}
	
	/**
	 * 속성명에 대한 값을 int 형으로 얻어온다. 이때 map에 값이 없으면
	 * Integer.MIN_VALUE 이 리턴된다.
	 * @param attrName
	 * @return int
	 * @roseuid 3E818830007C
	 */
	protected int getInt(String attrName)
	{
		// Any Number is accepted and narrowed by intValue, so a stored Double 3.9 reads as 3. An
		// absent key gives Integer.MIN_VALUE, which callers cannot tell from a stored MIN_VALUE.
		Number number = (Number)map.get(attrName);
		if (number==null)
			return Integer.MIN_VALUE;
		
		return number.intValue();				
	}
	
}

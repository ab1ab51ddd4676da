package brariza.framework.core.data.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 설명:
 * 사용자 정보 interface
 */
public interface IUserInfo extends Serializable, Map
{
    /**
     * Implementations must meet the whole Map contract as well as these typed accessors.
     */
    String getLoginId();
    String getLoginPassword();
    /**
     * The expire date travels as a String, not a Date; no format is fixed here.
     */
    String getPasswordExpireDate();
    
    /**
     * 기능: user가 입력한 Locale을 읽어옴 
     */
    Locale getLocale();
    /**
     * 기능: user의 locale를 어플리케이션에서  내부적으로 설정한다.
     * @param locale
     * @@참고:사용자의 locale정보가 설정되지 않으면 서버의 locale을 읽어와서 사용함. 
     *      따라서 사용자가 입력한 Locale이 있을 경우 locale정보 설정이 필요함. 
     * @@예제:
     */
    void setLocale(Locale locale);
    /**
     * 기능: user 의 ip를 리턴한다. 
     * @@참고:user 의 ip는 로그인한 시점의 ip를 말한다.
     * @@예제:
     * @return
     */
    String getIp();
    /**
     * 기능: user 의 ip를 설정한다. 
     * @@참고:user 의 ip는 로그인한 시점의 ip로 기초정보를 설정시 입력됨.
     * @@예제:
     */
    void setIp(String ip);
    /**
     * 기능: user 의 로그인 시간을 설정한다.(필요시에 user가 임의로 주어서 사용 가능하도록 사용가능성을 열어두기위해 setter 제공)
     * @@예제:
     */
    void setLoginTime(Date loginTime);
}

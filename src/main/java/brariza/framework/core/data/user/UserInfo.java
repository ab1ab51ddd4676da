package brariza.framework.core.data.user;

import java.util.Date;
import java.util.Locale;

/**
 * 설명  : USER INFO용 기본 구현체
 * @@주의: 본 클래스는 IUserInfo Interface를 구현하고 있으며, 사용자 환경에서 상속구현할 경우
 *        <font color="red">Cloneable, Sarializable interface를 구현하여야 한다.</font>
 *          
 * @@예제: 사용자 정의로 커스터마이징된 IUserInfo를 상속하고자 하는 경우 아래와 같이 구현합니다.
 *      <pre>
 *          <font color="navy">
 *              public class CustomUserInfo extends UserInfo .
 *              {
 *                  protected static final String CUSTOM_KEY = "customKey";
 *                  public String getCustomText()
 *                  {
 *                      return getMap().getString(CUSTOM_KEY);
 *                  }
 *                  public void setCustomText(String customText)
 *                  {
 *                      getMap().put(CUSTOM_KEY, customText);
 *                  }
 *              }
 *          </font>
 *      </pre>
 */

public class UserInfo extends AbsUserInfo
{
    /**
     * The copy constructor writes these same keys as string literals; renaming a constant without
     * changing those literals splits one value across two keys.
     */
    protected static final String LOGIN_ID = "loginId";
    protected static final String LOCALE = "locale";
    protected static final String IP = "ip";
    protected static final String LOGIN_TIME = "loginTime";
    protected static final String LOGIN_PASSWORD = "loginPassword";
    protected static final String PASSWORD_EXPIRE_DATE = "passwordExpireDate";
    private static final long serialVersionUID = -7999634830797134470L;

    /**
     * Every getter and setter goes through getMap(), so a subclass that overrides getMap()
     * redirects all of them.
     */
    protected CastingMap map = new CastingMap();
    public UserInfo()
    {
    }
    /**
     * Copies each value from the given user, nulls included. A null user throws
     * NullPointerException.
     */
    public UserInfo(brariza.framework.core.data.IUserInfo user)
    {
        // Keys with no constant in this class are reachable only through getMap(), as in the
        // subclass example above.
        getMap().put("dutyXd",user.getDutyXd());
        getMap().put("emailAddress",user.getEmailAddress());
        getMap().put("employeeEngName",user.getEmployeeEngName());
        getMap().put("employeeId",user.getEmployeeId());
        getMap().put("employeeName",user.getEmployeeName());
        getMap().put("employeeStatusXd",user.getEmployeeStatusXd());
        getMap().put("employeeTypeXd",user.getEmployeeTypeXd());
        getMap().put("ip",user.getIp());
        getMap().put("locale",user.getLocale());
        getMap().put("loginId",user.getLoginId());
        getMap().put("loginPassword",user.getLoginPassword());
        // getLoginTime() reads this key through getDate, so a non-Date value here throws
        // ClassCastException on read.
        getMap().put("loginTime",user.getLoginTime());
        getMap().put("mobilePhoneNumber",user.getMobilePhoneNumber());
        getMap().put("passwordExpireDate",user.getPasswordExpireDate());
        getMap().put("positionXd",user.getPositionXd());
        // The instanceof check guards the casts; for any other implementation these two keys are
        // never written.
        if(user instanceof  brariza.framework.core.data.UserInfo) {
            getMap().put("accontNo",((brariza.framework.core.data.UserInfo)user).getAccontNo());
            getMap().put("ssn",((brariza.framework.core.data.UserInfo)user).getSsn());
        }
    }

    /**
     * Protected so subclasses can keep their own keys in the same map, as the class example shows.
     */
    protected CastingMap getMap()
    {
        return this.map;
    }
    
    /**
     * 기능:user 의 ip를 리턴한다. 
     */
    public String getIp()
    {
        return getMap().getString(IP);
    }
    /**
     * 기능: user가 입력한 Locale을 읽어옴
     * @@참고: 사용자정보로 부터 사용자가 설정한 Locale 정보를 가져와서 사용함.  
     */
    public Locale getLocale()
    {
        return getMap().getLocale(LOCALE);
    }
    /**
     * 기능: user의 userId를 읽어옴
     */
    public String getLoginId()
    {
        return getMap().getString(LOGIN_ID);
    }
    /**
     * 기능: 로그인 시간을 읽어옴 
     */
    public Date getLoginTime()
    {
        // Null until a login time is set or copied in.
        return getMap().getDate(LOGIN_TIME);
    }
    public String getLoginPassword()
    {
        return getMap().getString(LOGIN_PASSWORD);
    }
    
    public String getPasswordExpireDate()
    {
        return getMap().getString(PASSWORD_EXPIRE_DATE);
    }
    /**
     * 기능: user 의 ip를 설정한다. 
     */
    public void setIp(String ip)
    {
        getMap().put(IP, ip);
    }
    /**
     * 기능:user의 Locale를 설정
     */
    public void setLocale(Locale locale)
    {
        getMap().put(LOCALE, locale);
    }
    /**
     * 기능:user의 userId를 설정
     */
    public void setLoginId(String loginId)
    {
        getMap().put(LOGIN_ID, loginId);
    }
    /**
     * 기능: user 의 로그인 시간을 설정한다.(필요시에 user가 임의로 주어서 사용 가능하도록 사용가능성을 열어두기위해 setter 제공)
     */
    public void setLoginTime(Date loginTime)
    {
        getMap().put(LOGIN_TIME, loginTime);
    }
    public void setLoginPassword(String loginPassword)
    {
        getMap().put(LOGIN_PASSWORD, loginPassword);
    }
    public void setPasswordExpireDate(String passwordExpireDate)
    {
        getMap().put(PASSWORD_EXPIRE_DATE, passwordExpireDate );
    }


}

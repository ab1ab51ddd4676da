package brariza.framework.core.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * 서비스를 요청한 사용자의 정보를 담고 있다.
 * 
 *
 */
public interface IUserInfo extends Serializable, Map
{
	/**
	 * 사용자의 직원코드를 가져온다.
	 * @return String
	 * @roseuid 3E3CDB0B01A3
	 */
	String getEmployeeId();

	/**
	 * 사용자의 이름을 가져온다.
	 * @return String
	 * @roseuid 3E3F2B310253
	 */
	String getEmployeeName();
	
	/**
	 * 사용자의 영문 이름을 가져온다.
	 * @return String
	 */
	String getEmployeeEngName();
	
	/**
	 * 직원ID 유형을 구한다. (정규, 계약 등)
	 * @return String
	 */
	String getEmployeeTypeXd();
	
	/**
	 * 직책코드 값을 가져옴. 
	 * @return String
	 */
	String getPositionXd();

	/**
	 * 직무코드 값을 가져옴. 
	 * @return String
	 */
	String getDutyXd();
	
	/**
	 * 직원상태 코드값을 가져옴
	 * @return String
	 */
	String getEmployeeStatusXd();

	/**
	 * 사용자의 ID를 가져온다.
	 * @return String
	 * @roseuid 3E3F2B4D02CC
	 */
	String getLoginId();

	/**
	 * 사용자의 비밀번호를 가져온다.
	 * @return String
	 * @roseuid 3E3F2B420065
	 */
	String getLoginPassword();

	/**
	 * 비밀번호 만기 일자를 가져온다.
	 * @return String
	 * @roseuid 3E3F2B550159
	 */
	String getPasswordExpireDate();

	/**
	 * 사용자 Locale을 가져온다.
	 * @return Locale
	 * @roseuid 3E3D5E4D0148
	 */
	Locale getLocale();

	/**
	 * 사용자의 IP 주소를 가져온다.
	 * @return String
	 */
	String getIp();
    
    /**
     * 사용자의 로그인 시간을 가져온다.
     * @return Date
     */
    Date getLoginTime();
    
    /**
     * 핸드폰 번호를 구한다
     * @return String
     */
    String getMobilePhoneNumber();
    
    /**
     * 사용자의 이메일 주소를 가져온다.
     * @return String
     */
    String getEmailAddress();

	/**
	 * 사용자(서비스 요청자)의 Locale 정보를 설정한다.
	 * @param locale
	 * @return void
	 * */
	void setLocale(Locale locale);

	/**
	 * setEmployeeId
	 * @return void
	 * */
	void setEmployeeId(String employeeId);

	/**
	 * setEmployeeName
	 * @return void
	 * */
	void setEmployeeName(String employeeName);

	/**
	 * setEmployeeEngName
	 * @param employeeEngName
	 * @return void
	 */
	void setEmployeeEngName(String employeeEngName);

	/**
	 * setEmployeeTypeXd
	 * @param employmentCategoryXd
	 * @return void
	 */
	void setEmployeeTypeXd(String employmentCategoryXd);

	/**
	 * setPositionXd
	 * @param positionXd
	 * @return void
	 */
	void setPositionXd(String positionXd);

	/**
	 * setDutyXd
	 * @param dutyXd
	 * @return void
	 */
	void setDutyXd(String dutyXd);
	
	/**
	 * 직원상태 구분 코드 설정
	 * @param employeeStatusXd
	 * @return void
	 */
	void setEmployeeStatusXd(String employeeStatusXd);

	/**
	 * setLoginId
	 * @return void
	 * */
	void setLoginId(String loginId);

	/**
	 * setLoginPassword
	 * @return void
	 **/
	void setLoginPassword(String password);

	/**
	 * setPasswordExpireDate
	 * @return void
	 **/
	void setPasswordExpireDate(String passwordExpireDate);

	/**
	 * setIp
	 * @return void
	 **/
	void setIp(String ip);
	
	/**
	 * 접속시간을 설정한다.
	 * @param loginTime
	 * @return void
	 */
	void setLoginTime(Date loginTime);
	
	/**
	 * 전화번호를 설정을 위함.
	 * @param mobilePhoneNumber
	 * @return void
	 */
	void setMobilePhoneNumber(String mobilePhoneNumber);
	
	/**
	 * 이메일주소를 설정을 위함.
	 * @param emailAddress
	 * @return void
	 */
	void setEmailAddress(String emailAddress);

}

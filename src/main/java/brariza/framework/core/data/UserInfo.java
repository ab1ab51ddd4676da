/*
 * Holds one user's employee, login and contact details in the inherited map, each under a fixed
 * string key, with typed getters reading through BaseMapData helpers and setters writing straight
 * into that map. It also acts as a Map in its own way. get turns a key into a getter name and
 * calls it by reflection, and put hands the key and value to
 * BeanPropertyUtils.setPropertyIgnoringCase. Only keys that match an accessor therefore work
 * through the Map methods. putAll, containsKey, containsValue, remove, keySet, entrySet, size,
 * values and clear all throw UnsupportedOperationException.
 */
package brariza.framework.core.data;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import brariza.framework.core.util.BeanPropertyUtils;

/**
 * This is the base implementation of {@link IUserInfo}.
 */
public class UserInfo extends BaseMapData implements IUserInfo {

	/**
	 * Each key here becomes a getter name once get upper-cases its first letter; for example,
	 * "employeeId" becomes getEmployeeId and "ssn" becomes getSsn. Renaming a key or its getter
	 * without the other breaks Map-style get for that field.
	 */
	protected static final String EMPLOYEE_ID = "employeeId";
	protected static final String EMPLOYEE_NAME = "employeeName";
	protected static final String EMPLOYEE_ENG_NAME = "employeeEngName";
	protected static final String EMPLOYEE_TYPE_XD = "employeeTypeXd";
	protected static final String POSITION_XD = "positionXd";
	protected static final String DUTY_XD = "dutyXd";
	protected static final String EMPLOYEE_STATUS_XD = "employeeStatusXd";
	protected static final String LOGIN_ID = "loginId";
	protected static final String LOCALE = "locale";
	protected static final String IP = "ip";
	protected static final String LOGIN_TIME = "loginTime";
	protected static final String EMAIL_ADDRESS="emailAddress";
	protected static final String MOBILE_PHONE_NUMBER="mobilePhoneNumber";
	protected static final String LOGIN_PASSWORD = "loginPassword";
	protected static final String PASSWORD_EXPIRE_DATE="passwordExpireDate";
	protected static final String SOCIAL_SECURITY_NUMBER = "ssn";
	protected static final String ACCONT_NO = "accontNo"; 
	
    private static final long serialVersionUID = -7999634830797134470L;
	
	/**
	 * Leaves every key unset; fields are filled later through the setters.
	 */
	public UserInfo(){
		
	}
	
	/**
	 * Constructs an instance with given values of user information.
	 * @param employeeId employee id
	 * @param employeeName employee name
	 * @param employeeEngName employee name in English
	 * @param employeeTypeXd employee type code
	 * @param positionXd position code
	 * @param dutyXd duty code
	 * @param employeeStatusXd employee status code
	 * @param loginId login id
	 * @param locale locale for this user
	 * @param ip IP address of client machine
	 * @param loginTime login operation time
	 */
	public UserInfo(String employeeId,  
					String employeeName, 
					String employeeEngName,
					String employeeTypeXd, 
					String positionXd, 
					String dutyXd, 
					String employeeStatusXd,
					String loginId, 
					Locale locale, 
					String ip,
					Date loginTime){
		// Stores the eleven given values as passed. The e-mail, mobile number, password,
		// password-expire date, ssn and account number keys are not written here and need their
		// setters.
		map.put(EMPLOYEE_ID, employeeId);
		map.put(EMPLOYEE_NAME, employeeName);
		map.put(EMPLOYEE_ENG_NAME, employeeEngName);
		map.put(EMPLOYEE_TYPE_XD, employeeTypeXd);
		map.put(POSITION_XD, positionXd);
		map.put(DUTY_XD, dutyXd);
		map.put(EMPLOYEE_STATUS_XD, employeeStatusXd);
		map.put(LOGIN_ID, loginId);
		map.put(LOCALE, locale);
		map.put(IP, ip);
		map.put(LOGIN_TIME, loginTime);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmployeeStatusXd()
	 */
	public String getEmployeeStatusXd() {
		return getString(EMPLOYEE_STATUS_XD);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getPositionXd()
	 */
	public String getPositionXd() {
		return getString(POSITION_XD);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getDutyXd()
	 */
	public String getDutyXd() {
		return getString(DUTY_XD);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmployeeEngName()
	 */
	public String getEmployeeEngName() {
		return getString(EMPLOYEE_ENG_NAME);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmployeeId()
	 */
	public String getEmployeeId() {
		return getString(EMPLOYEE_ID);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmployeeName()
	 */
	public String getEmployeeName() {
		return getString(EMPLOYEE_NAME);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmployeeTypeXd()
	 */
	public String getEmployeeTypeXd() {
		return getString(EMPLOYEE_TYPE_XD);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getIp()
	 */
	public String getIp() {
		return getString(IP);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getLocale()
	 */
	public Locale getLocale() {
		// Calls the inherited getLocale overload that takes a key, not this no-argument method, so
		// there is no recursion.
		return getLocale(LOCALE);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getLoginId()
	 */
	public String getLoginId() {
		return getString(LOGIN_ID);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getLoginTime()
	 */
	public Date getLoginTime() {
		return getDate(LOGIN_TIME);
	}
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#setLocale(java.util.Locale)
	 */
	public void setLocale(Locale locale) {
		map.put(LOCALE,locale);
	}
	
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getEmailAddress()
	 */
	public String getEmailAddress() {
		return getString(EMAIL_ADDRESS);
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getMobilePhoneNumber()
	 */
	public String getMobilePhoneNumber() {
		return getString(MOBILE_PHONE_NUMBER);
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getLoginPassword()
	 */
	public String getLoginPassword() {
		return getString(LOGIN_PASSWORD);
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IUserInfo#getPasswordExpireDate()
	 */
	public String getPasswordExpireDate() {
		// The expire date is kept and returned as a String, unlike the login time, which is a
		// Date.
		return getString(PASSWORD_EXPIRE_DATE);
	}

	public String getSsn() {
		return getString(SOCIAL_SECURITY_NUMBER);
	}

	public String getAccontNo() {
		return getString(ACCONT_NO);
	}	
	
	public void setDutyXd(String dutyXd) {
		map.put(DUTY_XD, dutyXd);
	}

	public void setEmailAddress(String emailAddress) {
		map.put(EMAIL_ADDRESS, emailAddress);
	}

	public void setEmployeeEngName(String employeeEngName) {
		map.put(EMPLOYEE_ENG_NAME, employeeEngName);
	}

	public void setEmployeeId(String employeeId) {
		map.put(EMPLOYEE_ID, employeeId);
	}

	public void setEmployeeName(String employeeName) {
		map.put(EMPLOYEE_NAME, employeeName);
	}

	public void setEmployeeStatusXd(String employeeStatusXd) {
		map.put(EMPLOYEE_STATUS_XD, employeeStatusXd);
	}

	public void setEmployeeTypeXd(String employeeTypeXd) {
		map.put(EMPLOYEE_TYPE_XD, employeeTypeXd);
	}

	public void setIp(String ip) {
		map.put(IP, ip);
	}

	public void setLoginId(String loginId) {
		map.put(LOGIN_ID, loginId);
	}

	public void setLoginPassword(String loginPassword) {
		map.put(LOGIN_PASSWORD, loginPassword);
	}

	public void setLoginTime(Date loginTime) {
		map.put(LOGIN_TIME, loginTime);
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		map.put(MOBILE_PHONE_NUMBER, mobilePhoneNumber);
	}

	public void setPasswordExpireDate(String passwordExpireDate) {
		map.put(PASSWORD_EXPIRE_DATE, passwordExpireDate);
	}

	public void setPositionXd(String positionXd) {
		map.put(POSITION_XD, positionXd);
	}

	public void setSsn(String ssn) {
		map.put(SOCIAL_SECURITY_NUMBER, ssn);
	}

	public void setAccontNo(String accontNo) {
		map.put(ACCONT_NO, accontNo);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map t) {
		// Rejected outright; entries must go in one at a time through put.
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(String key, Object value) {
	    // The old value is read through the reflective get before the write so it can be returned.
	    // Reading after the write would return the new value instead.
	    Object gotten = get(key);
	    BeanPropertyUtils.setPropertyIgnoringCase(this, key, value);
	    return gotten;
	}
	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(Object key, Object value) {
		// The cast throws ClassCastException for a non-String key before any lookup is done.
		return put((String)key,value);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public Object get(Object key) {
		try {
			// Worked example: "loginId" becomes "getLoginId", which is then invoked. A non-String
			// key, a null key or a name with no matching getter all end in the catch and yield
			// null. An empty key returns null early. Callers therefore cannot tell an unknown key
			// from a field whose value is null.
			String keyString = (String)key;
			if (keyString.length() < 1) return null;
			keyString = "get"+keyString.substring(0,1).toUpperCase()+keyString.substring(1);
			// getMethod looks only at public methods of the runtime class, including inherited
			// ones, so getters added by subclasses are also reachable. Passing no parameter types
			// picks the no-argument getLocale rather than the keyed overload.
			Method method = this.getClass().getMethod(keyString);
			return method.invoke(this);
		} catch(Exception e) {
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key) {
		// Throws, like the other view and bulk operations below. To test for a key, call get and
		// check for null.
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		// Always reports false, whatever has been stored, even for an instance made with the empty
		// constructor.
		return false;
	}
	/* (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	public Object remove(Object key) {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	public Set keySet() {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet() {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	public int size() {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	public Collection values() {
		throw new UnsupportedOperationException();
	}
	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	public void clear() {
		// Clearing is not supported; to blank a single field, call its setter with null.
		throw new UnsupportedOperationException();
	}


}

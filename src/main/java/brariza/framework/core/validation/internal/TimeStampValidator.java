/*
 * Checks a 14-digit timestamp by splitting it into date and time fields. validate rejects a wrong
 * length first, then non-digits, and then passes year, month and day to validateDate and hour,
 * minute and second to validateTime. A bad date is therefore reported before any time error.
 * validateDate uses the daysOfMonth table and isLeapYear for February 29. validateTime applies a
 * 12-hour or 24-hour rule, chosen by a format of exactly "24".
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

import org.apache.commons.lang.StringUtils;

public class TimeStampValidator extends AbsTypeValidator  {
	
    //yyyyMMddHHmmss
    public void validate(String value, String fmt, int min, int max) 
    throws ValidationException {    	
    	
    	// Length is tested before the digit check so the fixed substring offsets below are always
    	// in range.
    	if (value.length() != 14) {
    		throw new ValidationException("SKFE2125", new String[] { value });
    	}
    	
        if (!StringUtils.isNumeric(value)) {
        	throw new ValidationException("SKFE2126", null);
        }                
        
        //Date 계산 부분
        int year = Integer.parseInt(value.substring(0, 4));
        int month = Integer.parseInt(value.substring(4, 6));
        int day = Integer.parseInt(value.substring(6, 8));
        
        // Year, month and day come from characters 0-3, 4-5 and 6-7.
        validateDate(year, month, day,value );
              
        //Time 계산 부분
        int hour = Integer.parseInt(value.substring(8,10));
        int minute = Integer.parseInt(value.substring(10,12));
        int second = Integer.parseInt(value.substring(12,14));
        
        validateTime(hour, minute, second, fmt, value);

    }
    
    /**
     * Leap when divisible by 400, or by 4 but not by 100. For example, 400 and 8 are leap years
     * and 100 is not.
     */
    public boolean isLeapYear(int year) {
        if ((year % 400 == 0) ||
                ((year % 100 != 0) && (year % 4 == 0))) {
            return true;
        } else {
            return false;
        }
    }
    
    protected void validateDate(int year, int month, int day, String value) throws ValidationException {
        // Year must be at least 1, so "0000" fails. The month bounds also keep the index month - 1
        // inside the 12-entry table.
        if ((year >= 1) &&
            (month >= 1 && month <= 12) &&
            (day >= 1)) {
            // normal check
            if (isLeapYear(year) && (month == 2) && (day == 29)) {
                // Feb 29 is valid in a leap year
            } else {
                // For example, month 4 with day 31 exceeds 30 and fails. February 29 in a non-leap
                // year also reaches this test and fails against 28.
                if (day > daysOfMonth[month -1]) {
                    throw new ValidationException("SKFE2127", new String[] { "yyyyMMdd", value });
                }
            }
        } else {
            throw new ValidationException("SKFE2127", new String[] { "yyyyMMdd",  value });
        }
    }    
    
    /**
     * Hour 0 passes only with format "24". Under the 12-hour rule, a time part of "000000" fails
     * on the hour.
     */
    protected void validateTime(int hour, int minute, int second,  String fmt, String value) throws ValidationException {
            if (fmt == null || !fmt.equals("24")) {
                if (hour > 12 || hour < 1) {
                    throw new ValidationException("SKFE2127", new String[]{"hh", Integer.toString(hour)});
                }
            } else {
                if (hour > 23 || hour < 0) { 
                    throw new ValidationException("SKFE2127", new String[]{"HH", Integer.toString(hour)});
                }
            }                        
            // Minute and second errors report the whole value, while hour errors report only the
            // hour.
            if (minute < 0 || minute > 59 || second < 0 || second > 59) {
                if (fmt == null || !fmt.equals("24")) {
                    throw new ValidationException("SKFE2127", new String[]{"hhmmss", value});
                } else {
                    throw new ValidationException("SKFE2127", new String[]{"HHmmss", value});
                }            
            } 
    }

    /**
     * Days per month, indexed from 0 for January. February holds 28; the leap-day case is handled
     * in validateDate.
     */
    protected static int[] daysOfMonth = {              // lookup table
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };
    
    public String getDescription() {
        return "yyyyMMddHHmmss 타임스탬프형 검증";
    }
    

}

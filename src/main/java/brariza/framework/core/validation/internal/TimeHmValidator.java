/*
 * Checks a four-digit hour-minute value. A format of exactly "24" allows hours 0 to 23; a null or
 * any other format uses a 12-hour clock allowing 1 to 12. Minutes must be 0 to 59. Field errors
 * carry the pattern and the bad number, and shape errors carry the whole value.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

import org.apache.commons.lang.StringUtils;

public class TimeHmValidator extends AbsTypeValidator {
    public void validate(String value, String fmt, int min, int max) 
    throws ValidationException {
        // The length and StringUtils.isNumeric tests together rule out signs and points, so the
        // parses below cannot fail. For example, "0930" gives hour 9 and minute 30.
        if (value.length() == 4 && StringUtils.isNumeric(value)) {
            int hour = Integer.parseInt(value.substring(0, 2));
            int minute = Integer.parseInt(value.substring(2, 4));
            
            if (fmt == null || !fmt.equals("24")) {
                // Under the 12-hour rule "0030" fails as hour 0, while "1230" passes.
                if (hour > 12 || hour < 1) {
                    throw new ValidationException("SKFE2127", new String[]{"hh", Integer.toString(hour)});
                }
            } else {
                if (hour > 23 || hour < 0) { 
                    throw new ValidationException("SKFE2127", new String[]{"HH", Integer.toString(hour)});
                }
            }                        
            if (minute < 0 || minute > 59) {
                throw new ValidationException("SKFE2127", new String[]{"mm", Integer.toString(minute)});
            }                        
        } else {
            // Wrong length or any non-digit lands here, and the pattern case shows which clock was
            // in force.
            if (fmt == null || !fmt.equals("24")) {
                throw new ValidationException("SKFE2127", new String[]{"hhmm", value});
            } else {
                throw new ValidationException("SKFE2127", new String[]{"HHmm", value});
            }            
        }                        
    }
    
    public String getDescription() {
        return "HHMI 시각형 검증. (포맷이 '24'이면 24시간제)";
    }    
}

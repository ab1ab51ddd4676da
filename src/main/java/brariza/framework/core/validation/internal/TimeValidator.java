/*
 * Checks a six-digit hour-minute-second value. A format of exactly "24" selects a 24-hour clock
 * with hours 0 to 23; a null or any other format selects a 12-hour clock with hours 1 to 12.
 * Minutes and seconds must be 0 to 59, and the min and max bounds are not used.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

import org.apache.commons.lang.StringUtils;

public class TimeValidator extends AbsTypeValidator {
    public void validate(String value, String fmt, int min, int max) 
    throws ValidationException {
        // The length and isNumeric tests together guarantee that all three parses succeed. For
        // example, "143005" gives 14, 30 and 5.
        if (value.length() == 6 && StringUtils.isNumeric(value)) {
            int hour = Integer.parseInt(value.substring(0, 2));
            int minute = Integer.parseInt(value.substring(2, 4));
            int second = Integer.parseInt(value.substring(4, 6));
            
            if (fmt == null || !fmt.equals("24")) {
                // Under the 12-hour rule "143005" fails here as hour 14, and the error names only
                // the hour.
                if (hour > 12 || hour < 1) {
                    throw new ValidationException("SKFE2127", new String[]{"hh", Integer.toString(hour)});
                }
            } else {
                if (hour > 23 || hour < 0) { 
                    throw new ValidationException("SKFE2127", new String[]{"HH", Integer.toString(hour)});
                }
            }                        
            // Minute and second errors carry the whole value, with the pattern case showing the
            // active clock.
            if (minute < 0 || minute > 59 || second < 0 || second > 59) {
                if (fmt == null || !fmt.equals("24")) {
                    throw new ValidationException("SKFE2127", new String[]{"hhmmss", value});
                } else {
                    throw new ValidationException("SKFE2127", new String[]{"HHmmss", value});
                }            
            }                        
        } else {
            // Wrong length or any non-digit ends here, for example "1430" or "14:30:05".
            if (fmt == null || !fmt.equals("24")) {
                throw new ValidationException("SKFE2127", new String[]{"hhmmss", value});
            } else {
                throw new ValidationException("SKFE2127", new String[]{"HHmmss", value});
            }            
        }                        
    }
    
    public String getDescription() {
        return "HHMISS 시각형 검증. (포맷이 '24'이면 24시간제)";
    }    
}

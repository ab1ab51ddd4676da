/*
 * Checks a four-digit minute-second value, requiring both parts to be 0 to 59. Every failure
 * reports the whole value under one pattern; the format and the length bounds are not used.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

import org.apache.commons.lang.StringUtils;

public class TimeMsValidator extends AbsTypeValidator {
    public void validate(String value, String fmt, int min, int max) 
    throws ValidationException {
        if (value.length() == 4 && StringUtils.isNumeric(value)) {
        	int minute = Integer.parseInt(value.substring(0, 2));
        	int second = Integer.parseInt(value.substring(2, 4));
            
            // For example, "5960" fails on seconds and "0000" passes.
            if (minute < 0 || minute > 59 || second < 0 || second > 59) {
                throw new ValidationException("SKFE2127", new String[]{"mmss", value});
            }                        
            
        } else {
            throw new ValidationException("SKFE2127", new String[]{"mmss", value});
        }                        
    }
    
    public String getDescription() {
        return "MISS 시각형 검증.";
    }    
}

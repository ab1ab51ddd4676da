/*
 * Checks an integer value against two bounds written as "a/b" in the limit logic. The value fails
 * when it is greater than a or less than b, so only values from b up to a pass. The word "null"
 * disables either test. A null logic, or one without a second part, skips the check, and a part
 * that does not parse becomes a format error.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class NumberOuterLimiter extends AbsLimiter {
    
	public void validate(String value, String limitLogic, Map currentRecord, IDataSet dataSet)
    throws ValidationException{
    	
    	if (limitLogic == null) {
    		return;
    	}
    	
    	String[] logics = limitLogic.split("/");
    	if (logics.length > 1) {
    		try {
        		
        		long number = Long.parseLong(value);
        		// With "20/10", 21 fails here and 9 fails at the next test, while 15 passes both.
        		if (!logics[0].equals("null") && Long.parseLong(logics[0]) < number) {
        			if (!logics[1].equals("null")) {
                		throw new ValidationException("SKFE2136", new String[]{value, logics[0], logics[1]});
            		} else {
            			throw new ValidationException("SKFE2137", new String[]{value, logics[0]});
            		}
            	}

        		// Only when the first bound is "null" does this report the single-bound error,
        		// with b as its argument.
        		if (!logics[1].equals("null") && number < Long.parseLong(logics[1])) {
        			if (!logics[0].equals("null")) {
        				throw new ValidationException("SKFE2136", new String[]{value, logics[0], logics[1]});
            		} else {
                		throw new ValidationException("SKFE2138", new String[]{value, logics[1]});
            		}
        		}
        	} catch (NumberFormatException e) {
        		throw new ValidationException("SKFE2126", null);
        	}
    	}
    	
    }

    public String getDescription() {
		return "정수로서 특정 범위 외 입력 가능";
	}
}

/*
 * Requires an integer value to lie in the inclusive range "low/high" given in the limit logic.
 * Either bound may be the word "null", which leaves that side open. The value and the bounds are
 * parsed as long, and any part that does not parse turns into a format error. A null logic, or one
 * without a second part such as "10/", skips the check.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class NumberInterLimiter extends AbsLimiter {
    
	public void validate(String value, String limitLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{
    	
    	if (limitLogic == null) {
    		return;
    	}
    	
    	String[] logics = limitLogic.split("/");
    	try {
        	if (logics.length > 1) {
        		long number = Long.parseLong(value);
        		// With "10/20", a value of 5 fails here with the range error, while "10/null"
        		// reports only the lower bound.
        		if (!logics[0].equals("null") && Long.parseLong(logics[0]) > number) {
            		if (!logics[1].equals("null")) {
                		throw new ValidationException("SKFE2135", new String[]{value, logics[0], logics[1]});
            		} else {
            			throw new ValidationException("SKFE2138", new String[]{value, logics[0]});
            		}
            	}

        		// Bounds are inclusive: with "10/20", 20 passes and 21 fails. "/20" does not reach
        		// this test, because parsing the empty first part throws the format error.
        		if (!logics[1].equals("null") && Long.parseLong(logics[1]) < number) {
        			if (!logics[0].equals("null")) {
        				throw new ValidationException("SKFE2135", new String[]{value, logics[0], logics[1]});
        			} else {
        				throw new ValidationException("SKFE2137", new String[]{value, logics[1]});
        			}
            	}
        	}
    	} catch (NumberFormatException e) {
    		throw new ValidationException("SKFE2126", null);
    	}
    }

    public String getDescription() {
		return "정수로서 특정 범위 내 입력 가능";
	}
}

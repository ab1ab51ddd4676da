/*
 * Rejects a value when it contains any character from a denied set, parsed from the limit logic
 * the same way as the allow limiter: the first character of each '/'-separated part. A null logic
 * or an empty value passes.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class LetterDenyLimiter extends AbsLimiter {
    
	public void validate(String value, String limitLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{
    	
    	if (limitLogic == null) {
    		return;
    	}
    	
    	int count = limitLogic.length();
    	char[] cs = new char[count];
    	// For example, "xy//z" denies x and z; 'y' is not first in its part and the empty part
    	// adds nothing.
    	boolean state = true;
    	int cnt = 0;
    	for (int i = 0; i < limitLogic.length(); i++) {
    		if (state) {
    			if (limitLogic.charAt(i) != '/') {
    				cs[cnt] = limitLogic.charAt(i);
    				cnt++;
    				state = false;
    			}
    		} else {
    			if (limitLogic.charAt(i) == '/') {
    				state = true;
    			}
    		}
    	}
    	
    	count = cnt;
    	
    	for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			
			int j;
			
    		for (j = 0; j < count; j++) {
    			if (c == cs[j]) {
    				break;
    			}
    		}
    		
    		// j below count means the inner loop broke on a match, so the first denied character
    		// fails the whole value.
    		if (j < count) {
    			throw new ValidationException("SKFE2140", new String[]{ limitLogic });
    		}
    	}
    }

    public String getDescription() {
		return "Deny given letters";
	}
}

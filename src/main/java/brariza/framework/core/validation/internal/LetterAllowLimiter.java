/*
 * Rejects a value when any of its characters is not in an allowed set taken from the limit logic.
 * The logic is split on '/' and only the first character of each part is kept. Each character of
 * the value is then searched for in that set. A null logic skips the check.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class LetterAllowLimiter extends AbsLimiter {
    
	public void validate(String value, String limitLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{
    	
    	if (limitLogic == null) {
    		return;
    	}
    	
    	int count = limitLogic.length();
    	char[] cs = new char[count];
    	// state is true at the start of a part. For example, "ab/c//d" yields a, c and d, because
    	// 'b' is not first in its part and the empty part adds nothing.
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
    		
    		// j reaching count means no allowed character matched. An empty value passes because
    		// this loop never runs.
    		if (j >= count) {
    			throw new ValidationException("SKFE2139", new String[]{ limitLogic });
    		}
    	}
    }

    public String getDescription() {
		return "Allow given letters only";
	}
}

/*
 * Type validator whose validate does nothing, so every value, format and length bound passes.
 */
package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ValidationException;

public class NullValidator extends AbsTypeValidator {
    
	public void validate(String value, String fmt, int min, int max) 
    throws ValidationException{
        
    }
        
    public String getDescription() {
        return "무검증";
    }
}

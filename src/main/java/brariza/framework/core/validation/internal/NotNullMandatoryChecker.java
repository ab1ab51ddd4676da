/*
 * Mandatory check that fails only when the value is null. An empty string passes, and the logic,
 * record and data set are not read.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class NotNullMandatoryChecker extends AbsMandatoryChecker {
    
	public void checkMandatory(String value, String mandatoryLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{
		
		if (value == null) {
        	throw new ValidationException("SKFE2141", null);
        }
    }
}

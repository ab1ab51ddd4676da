/*
 * Mandatory checker that never throws, so null and empty values pass whatever the mandatory logic
 * or record holds.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class NullableMandatoryChecker extends AbsMandatoryChecker {
    
	public void checkMandatory(String value, String mandatoryLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{
		//Do nothing        
    }
}

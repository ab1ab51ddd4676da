/*
 * Limiter that accepts every value: validate has an empty body, so the limit logic, record and
 * data set are never read.
 */
package brariza.framework.core.validation.internal;

import java.util.Map;

import brariza.framework.core.data.IDataSet;
import brariza.framework.core.validation.ValidationException;

public class NullLimiter extends AbsLimiter {
    
	public void validate(String value, String limitLogic, Map currentRecord, IDataSet dataSet) 
    throws ValidationException{       

    }

    public String getDescription() {
		return "입력 제한 없음";
	}
}

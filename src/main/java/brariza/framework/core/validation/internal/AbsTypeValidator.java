package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ITypeValidator;

/**
 * Holds the id and availability flag for all type validators; subclasses supply only the check.
 * 
 * @see brariza.framework.core.validation.ITypeValidator
 */
public abstract class AbsTypeValidator implements ITypeValidator {
    private String typeValidatorId;
    private boolean available;
    public void setId(String typeValidatorId) {
    	this.typeValidatorId = typeValidatorId;
    }
    public void setAvailable(boolean available) {
    	this.available = available;
    }
    public String getId() {
    	return typeValidatorId;
    }
    public boolean isAvailable() {
    	return available;
    }
}

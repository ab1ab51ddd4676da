package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.IMandatoryChecker;

/**
 * Holds the id and availability flag for all mandatory checkers; subclasses supply only the check.
 * 
 * @see brariza.framework.core.validation.IMandatoryChecker
 */
public abstract class AbsMandatoryChecker implements IMandatoryChecker {
    private String id;
    private boolean available;
    public void setId(String id) {
    	this.id = id;
    }
    public void setAvailable(boolean available) {
    	this.available = available;
    }
    public String getId() {
    	return id;
    }
    public boolean isAvailable() {
    	return available;
    }
}

package brariza.framework.core.validation.internal;

import brariza.framework.core.validation.ILimiter;

/**
 * Holds the id and availability flag for all limiters; subclasses supply only the check.
 * 
 * @see brariza.framework.core.validation.ILimiter
 */
public abstract class AbsLimiter implements ILimiter {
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

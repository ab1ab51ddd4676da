/*
 * Base for formatters that stores the rule id and availability flag given through the IFormatter
 * setters, so subclasses only implement the two conversions.
 */
package brariza.framework.core.formatting.internal;

import brariza.framework.core.formatting.IFormatter;

/**
 * @see brariza.framework.core.formatting.IFormatter
 */
public abstract class AbsFormatter implements IFormatter {
    private String ruleId;
    private boolean available;
    public void setId(String ruleId) {
    	this.ruleId = ruleId;
    }
    public void setAvailable(boolean available) {
    	this.available =  available;
    }
    public String getId() {
    	return ruleId;
    }
    public boolean isAvailable() {
    	return available;
    }
}

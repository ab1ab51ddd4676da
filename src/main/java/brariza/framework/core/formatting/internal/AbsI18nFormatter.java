/*
 * Base for formatters that hold a locale parameter manager, set by injection, which subclasses
 * query for locale-specific patterns.
 */
package brariza.framework.core.formatting.internal;

import brariza.framework.core.parameter.ILocaleParamManager;

/**
 * @see brariza.framework.core.formatting.IFormatter
 */
public abstract class AbsI18nFormatter extends AbsFormatter {
	private ILocaleParamManager lpm;
	
	public void setLocaleParamManager(ILocaleParamManager lpm) {
		this.lpm = lpm;
	}
	
	public ILocaleParamManager getLocaleParamManager() {
		return lpm;
	}
}

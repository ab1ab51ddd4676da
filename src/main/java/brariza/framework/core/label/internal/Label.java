/*
 * Serializable bean for one label row with plain getters and setters. Unlike Message, which keeps
 * LOCALE_XD as text, the locale here is held as a Locale object.
 */
package brariza.framework.core.label.internal;

import java.io.Serializable;
import java.util.Locale;

import brariza.framework.core.label.ILabel;

/**
 * One label row (ID, LOCALE_XD, NAME, SHORT_NAME1, SHORT_NAME2) for one locale, as
 * CachedLabelManager fills it.
 */
public class Label implements ILabel, Serializable {

	/**
	 * Fixed so serialized labels stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 6208466309716243125L;

	protected String id;
	protected Locale localeXd;
	protected String name;
	protected String shortName1;
	protected String shortName2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Locale getLocaleXd() {
		return localeXd;
	}

	public void setLocaleXd(Locale localeXd) {
		this.localeXd = localeXd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName1() {
		return shortName1;
	}

	public void setShortName1(String shortName1) {
		this.shortName1 = shortName1;
	}

	public String getShortName2() {
		return shortName2;
	}

	public void setShortName2(String shortName2) {
		this.shortName2 = shortName2;
	}
}

/*
 * Returns every value unchanged in both directions, while still giving the AbsDateFormatter base
 * the patterns yyyyMMdd and yyyy-MM-dd.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

public class NullFormatter extends AbsDateFormatter {

    protected String getInFormat(Locale locale) {
        return "yyyyMMdd";
    }

    protected String getOutFormat(Locale locale) {
        return "yyyy-MM-dd";
    }

    /**
     * Both overrides return value exactly as given, so these two methods apply neither pattern.
     */
    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        return value;
    }

    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        return value;
    }

}

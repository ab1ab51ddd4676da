/*
 * Gives AbsNumberFormatter a plain stored pattern 0 and a grouped display pattern #,##0, pairing
 * 1234567 with 1,234,567.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

public class NumberFormatter extends AbsNumberFormatter {

    protected String getInFormat(Locale locale) {
        return "0";
    }

    protected String getOutFormat(Locale locale) {
        return "#,##0";
    }
}

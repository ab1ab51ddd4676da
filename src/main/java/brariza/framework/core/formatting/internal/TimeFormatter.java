/*
 * Gives AbsDateFormatter a stored time pattern HHmmss and a display pattern HH:mm:ss, pairing
 * 134501 with 13:45:01.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

public class TimeFormatter extends AbsDateFormatter {

    protected String getInFormat(Locale locale) {
        return "HHmmss";
    }

    protected String getOutFormat(Locale locale) {
        return "HH:mm:ss";
    }

}

/*
 * Gives AbsDateFormatter a minute-second stored pattern mmss and a display pattern mm:ss, pairing
 * 0545 with 05:45.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

public class TimeMsFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "mmss";
    }
    
    protected String getOutFormat(Locale locale) {
        return "mm:ss";
    }
    
}

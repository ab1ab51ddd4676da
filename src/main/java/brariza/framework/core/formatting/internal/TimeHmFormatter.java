/*
 * Gives AbsDateFormatter an hour-minute stored pattern HHmm and a display pattern HH:mm, pairing
 * 0930 with 09:30.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

public class TimeHmFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "HHmm";
    }
    
    protected String getOutFormat(Locale locale) {
        return "HH:mm";
    }
    
}

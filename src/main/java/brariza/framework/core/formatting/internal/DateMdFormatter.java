/*
 * Month-day rule: stored values use MMdd and displayed values use MM-dd, whatever the locale.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 *월일(일자) 형식 변환 Rule
 */
public class DateMdFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "MMdd";
    }
    
    protected String getOutFormat(Locale locale) {
        return "MM-dd";
    }
    
}

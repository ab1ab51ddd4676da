/*
 * Year-month rule: stored values use yyyyMM and displayed values use yyyy-MM, whatever the locale.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜(년월) 형식 변환 Rule
 */
public class DateYmFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMM";
    }
    
    protected String getOutFormat(Locale locale) {
        return "yyyy-MM";
    }
    
}

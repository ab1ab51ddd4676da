/*
 * Day rule: stored values use yyyyMMdd and displayed values use yyyy-MM-dd, whatever the locale.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜(일자) 형식 변환 Rule
 */
public class DateFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMMdd";
    }
    
    protected String getOutFormat(Locale locale) {
        return "yyyy-MM-dd";
    }
    
}

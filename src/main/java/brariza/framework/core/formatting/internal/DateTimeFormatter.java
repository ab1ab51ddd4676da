/*
 * Second-precision rule: stored values use yyyyMMddHHmmss and displayed values use yyyy-MM-dd
 * HH:mm:ss, whatever the locale.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜시간(초단위) 형식 변환 Rule
 */
public class DateTimeFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMMddHHmmss";
    }
    
    protected String getOutFormat(Locale locale) {
        return "yyyy-MM-dd HH:mm:ss";
    }
    
}

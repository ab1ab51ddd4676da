/*
 * Millisecond rule: stored values use yyyyMMddHHmmssSSS and displayed values use yyyy-MM-dd
 * HH:mm:ss.SSS, whatever the locale.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 초아래 가로형식 변환 Rule
 */
public class DetailTimeStampFormatter extends AbsDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMMddHHmmssSSS";
    }
    
    protected String getOutFormat(Locale locale) {
        return "yyyy-MM-dd HH:mm:ss.SSS";
    }
    
}

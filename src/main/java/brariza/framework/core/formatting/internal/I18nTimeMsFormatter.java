/*
 * Minute-second rule whose stored form is mmss and whose display pattern is the locale's
 * format.timeMs parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 분초(세로형식) 형식 변환 Rule
 */
public class I18nTimeMsFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "mmss";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.timeMs", locale);
    }
    
}

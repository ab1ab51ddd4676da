/*
 * Time rule whose stored form is HHmmss and whose display pattern is the locale's format.time
 * parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 시분초(세로형식) 형식 변환 Rule
 */
public class I18nTimeFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "HHmmss";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.time", locale);
    }
    
}

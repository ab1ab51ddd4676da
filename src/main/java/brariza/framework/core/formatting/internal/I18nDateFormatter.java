/*
 * Day rule whose stored form is yyyyMMdd and whose display pattern is the locale's format.date
 * parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜(일자) 형식 변환 Rule
 */
public class I18nDateFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMMdd";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.date", locale);
    }
    
}

/*
 * Month-day rule whose stored form is MMdd and whose display pattern is the locale's format.dateMd
 * parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 *월일(일자) 형식 변환 Rule
 */
public class I18nDateMdFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "MMdd";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.dateMd", locale);
    }
    
}

/*
 * Year-month rule whose stored form is yyyyMM and whose display pattern is the locale's
 * format.dateYm parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜(년월) 형식 변환 Rule
 */
public class I18nDateYmFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMM";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.dateYm", locale);
    }
    
}

/*
 * Hour-minute rule whose stored form is HHmm and whose display pattern is the locale's
 * format.timeHm parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 시분(으로분리형식) 형식 변환 Rule
 */
public class I18nTimeHmFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "HHmm";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.timeHm", locale);
    }
    
}

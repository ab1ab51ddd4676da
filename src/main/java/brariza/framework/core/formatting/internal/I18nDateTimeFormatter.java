/*
 * Second-precision rule whose stored form is yyyyMMddHHmmss and whose display pattern is the
 * locale's format.dateTime parameter.
 */
package brariza.framework.core.formatting.internal;

import java.util.Locale;

/**
 * 날짜시간(초단위) 형식 변환 Rule
 */
public class I18nDateTimeFormatter extends AbsI18nDateFormatter {
    
    protected String getInFormat(Locale locale) {
        return "yyyyMMddHHmmss";
    }
    
    protected String getOutFormat(Locale locale) {
        return getLocaleParamManager().getParam("format.dateTime", locale);
    }
    
}

/*
 * Converts date strings between two SimpleDateFormat patterns that subclasses supply per locale.
 * inFormat reads the out pattern and writes the in pattern; outFormat does the reverse. A new pair
 * of formats is built on every call. A value that does not parse raises FormattingException
 * SKFE2111, carrying the expected pattern and the rejected value.
 */
package brariza.framework.core.formatting.internal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

public abstract class AbsDateFormatter extends AbsFormatter {
    
    abstract protected String getInFormat(Locale locale);
    abstract protected String getOutFormat(Locale locale);
    
    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {        
        String result = value;
        try {
            DateFormat indf = new SimpleDateFormat(getInFormat(locale));
            DateFormat outdf = new SimpleDateFormat(getOutFormat(locale));
            // An impossible date, such as February 30, is rejected instead of rolled over.
            outdf.setLenient(false);
            // The input must match the out pattern; with DateFormatter, for example, a yyyy-MM-dd
            // value comes back as yyyyMMdd.
            Date inDate = outdf.parse(value);
            result = indf.format(inDate);
            return result;
        } catch (ParseException e) {
            throw new FormattingException("SKFE2111", new String[]{getOutFormat(locale), value}, e);
        }        
    }
    
    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {        
        String result = value;
        try {
            DateFormat indf = new SimpleDateFormat(getInFormat(locale));
            DateFormat outdf = new SimpleDateFormat(getOutFormat(locale));
            // Strict parsing of the in pattern, the same rule inFormat applies to the out pattern.
            indf.setLenient(false);
            Date outDate = indf.parse(value);
            result = outdf.format(outDate);
            return result;
        } catch (ParseException e) {
            // In this direction the expected pattern reported is the in pattern.
            throw new FormattingException("SKFE2111", new String[]{getInFormat(locale), value}, e);
        }
    }
}

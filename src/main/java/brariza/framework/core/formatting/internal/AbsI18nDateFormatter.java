/*
 * Converts date strings between two SimpleDateFormat patterns like the plain date base, but for
 * formatters whose patterns may come from the inherited locale parameter manager. inFormat parses
 * with the out pattern and formats with the in pattern; outFormat does the reverse. Both patterns
 * are fetched again and new formats are built on each call. A parse failure raises
 * FormattingException SKFE2111 with the expected pattern and the value.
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

public abstract class AbsI18nDateFormatter extends AbsI18nFormatter {
    
    abstract protected String getInFormat(Locale locale);
    abstract protected String getOutFormat(Locale locale);

    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {
        
        String result = value;
        try {
            DateFormat indf = new SimpleDateFormat(getInFormat(locale));
            DateFormat outdf = new SimpleDateFormat(getOutFormat(locale));
            
            // An impossible date, such as February 30, is rejected instead of rolled over.
            outdf.setLenient(false);
            // The display value must match the locale's out pattern exactly, because parsing is
            // strict; the result is the fixed in pattern.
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
            
            // Stored values are parsed strictly against the in pattern.
            indf.setLenient(false);
            Date outDate = indf.parse(value);
            result = outdf.format(outDate);
            return result;
        } catch (ParseException e) {
            // The in pattern is reported as the expected one in this direction.
            throw new FormattingException("SKFE2111", new String[]{getInFormat(locale), value}, e);
        }
    }
}

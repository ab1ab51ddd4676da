/*
 * Converts numeric strings between two DecimalFormat patterns supplied by subclasses. inFormat
 * parses with the out pattern and formats with the in pattern; outFormat does the reverse. Failure
 * to parse raises FormattingException SKFE2112 with the expected pattern and the value.
 */
package brariza.framework.core.formatting.internal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

/**
 * 숫자 형식 변환 formatter
 */
public abstract class AbsNumberFormatter extends AbsFormatter {
    
    abstract protected String getInFormat(Locale locale);
    abstract protected String getOutFormat(Locale locale);
    
    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {        
        String result = value;
        try {
            NumberFormat innf = new DecimalFormat(getInFormat(locale));
            NumberFormat outnf = new DecimalFormat(getOutFormat(locale));
            
            // DecimalFormat.parse reads the leading number and throws only when none is found. For
            // example, with out pattern #,##0.## and in pattern 0.##, "1,234.5" parses to 1234.5
            // and is formatted as "1234.5".
            Number num = outnf.parse(value);
            result = innf.format(num);            
            return result;            
        } catch (ParseException e) {
            throw new FormattingException("SKFE2112", new String[]{getOutFormat(locale), value}, e);
        }        
    }
    
    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {        
        String result = value;
        try {
            NumberFormat innf = new DecimalFormat(getInFormat(locale));
            NumberFormat outnf = new DecimalFormat(getOutFormat(locale));
            
            // Parsing uses the in pattern here, and the number is formatted with the out pattern.
            Number num = innf.parse(value);
            result = outnf.format(num);         
            return result;            
        } catch (ParseException e) {
            throw new FormattingException("SKFE2112", new String[]{getInFormat(locale), value}, e);
        }
    }
}

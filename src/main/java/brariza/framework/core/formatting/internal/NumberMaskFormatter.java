/*
 * Reformats numeric strings with the DecimalFormat pattern in formattingLogic, using
 * default-locale symbols. Both directions parse value with that pattern and format the number
 * again, inFormat without grouping separators and outFormat with them. A value that fails to parse
 * raises SKFE2112.
 */
package brariza.framework.core.formatting.internal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

public class NumberMaskFormatter extends AbsFormatter {

    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        String result = value;
        try {
            NumberFormat innf = new DecimalFormat(formattingLogic);
            // parse(String) reads from the start and stops at the first character it cannot use,
            // so 12abc yields 12 and only input with no leading number fails.
            Number num = innf.parse(value);
            // Grouping is switched off only after parsing, so under #,##0 an input of 1,234 still
            // parses to 1234 and is written back as 1234.
            innf.setGroupingUsed(false);
            result = innf.format(num);
        } catch (ParseException pe) {
            throw new FormattingException("SKFE2112", new String[] { formattingLogic, value }, pe);
        }
        return result;
    }

    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        String result = value;
        try {
            NumberFormat outnf = new DecimalFormat(formattingLogic);
            Number num = outnf.parse(value);
            // Under #,##0 a value of 1234567 parses and is written out as 1,234,567.
            outnf.setGroupingUsed(true);
            result = outnf.format(num);
        } catch (ParseException pe) {
            throw new FormattingException("SKFE2112", new String[] { formattingLogic, value }, pe);
        }
        return result;
    }

}

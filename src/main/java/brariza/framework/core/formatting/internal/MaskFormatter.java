/*
 * Converts a string between its masked display form and its raw form with Swing's MaskFormatter,
 * using formattingLogic as the mask. Each call builds a fresh javax.swing.text.MaskFormatter, so
 * the two directions share no state. A mask that Swing rejects raises SKFE2113, and a value that
 * does not fit the mask raises SKFE2114.
 */
package brariza.framework.core.formatting.internal;

import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

public class MaskFormatter extends AbsFormatter {

    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        String result = value;
        javax.swing.text.MaskFormatter mf = new javax.swing.text.MaskFormatter();

        try {
            mf.setMask(formattingLogic);
        } catch (ParseException p) {
            throw new FormattingException("SKFE2113", new String[] { formattingLogic }, p);
        }
        try {
            // With literals excluded, the raw value holds only the placeholder characters, so mask
            // ###-#### turns 555-1234 into 5551234 here.
            mf.setValueContainsLiteralCharacters(false);
            result = (String) mf.stringToValue(value);
        } catch (ParseException p) {
            throw new FormattingException("SKFE2114", new String[] { formattingLogic, value }, p);
        }
        return result;
    }

    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale)
            throws FormattingException {
        String result = value;
        javax.swing.text.MaskFormatter mf = new javax.swing.text.MaskFormatter();
        try {
            mf.setMask(formattingLogic);
        } catch (ParseException p) {
            throw new FormattingException("SKFE2113", new String[] { formattingLogic }, p);
        }
        try {
            mf.setValueContainsLiteralCharacters(false);
            // With literals excluded, the raw input gets the mask's literals put back, so 5551234
            // under ###-#### comes out as 555-1234.
            result = mf.valueToString(value);
        } catch (ParseException p) {
            throw new FormattingException("SKFE2114", new String[] { formattingLogic, value }, p);
        }
        return result;
    }

}

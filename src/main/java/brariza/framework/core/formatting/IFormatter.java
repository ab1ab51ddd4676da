/*
 * Contract for one formatting rule. It holds an id and an availability flag set during
 * configuration, and converts a single string value in each direction, given the rule's logic
 * text, the current row, the whole data set and the locale.
 */
package brariza.framework.core.formatting;

import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;

public interface IFormatter {
    public void setId(String ruleId);
    public void setAvailable(boolean available);
    public String getId();
    public boolean isAvailable();
    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException ;
    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException ;
}

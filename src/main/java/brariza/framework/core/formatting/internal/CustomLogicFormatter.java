/*
 * Runs the field's formatting logic as a BeanShell script, and both directions behave identically.
 * A fresh interpreter receives the variables value, currentRow, dataSet and locale, evaluates the
 * script, and the method returns whatever the script left in the variable result.
 */
package brariza.framework.core.formatting.internal;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.Locale;
import java.util.Map;

import brariza.framework.core.data.IValueObject;
import brariza.framework.core.formatting.FormattingException;

public class CustomLogicFormatter extends AbsFormatter {
    
    public String inFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException  {        
        String result = value;
        Interpreter interpreter = new Interpreter();
        
        try {
            interpreter.set("value", value);
            interpreter.set("currentRow", currentRow);
            interpreter.set("dataSet", dataSet);
            interpreter.set("locale", locale);
            
            // Syntax errors and exceptions thrown by the script both surface as EvalError and
            // become SKFE2115, carrying the script text.
            interpreter.eval(formattingLogic);
            
            // A result that is not a String fails this cast with a ClassCastException, which is
            // not wrapped.
            result = (String) interpreter.get("result");
            return result;
        } catch (EvalError e) {
            throw new FormattingException("SKFE2115", new String[]{formattingLogic}, e);
        }
    }
    
    public String outFormat(String value, String formattingLogic, Map currentRow, IValueObject dataSet, Locale locale) throws FormattingException {
        String result = value;
        Interpreter interpreter = new Interpreter();
        
        try {
            interpreter.set("value", value);
            interpreter.set("currentRow", currentRow);
            interpreter.set("dataSet", dataSet);
            interpreter.set("locale", locale);
                        
            interpreter.eval(formattingLogic);            
                        
            // Same result handling as inFormat, so a script serves both directions unless it
            // branches on its own inputs.
            result = (String) interpreter.get("result");   
            return result;
        } catch (EvalError e) {
            throw new FormattingException("SKFE2115", new String[]{formattingLogic}, e);
        }
    }
}

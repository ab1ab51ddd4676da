/*
 * Declares rendering of named templates into a string or a writer, with an optional locale and
 * encoding, plus a check that a template exists. Overloads that omit the locale or encoding leave
 * that choice to the implementation.
 */
package brariza.framework.core.template;

import java.io.Writer;
import java.util.Locale;
import java.util.Map;

/**
 * Template engine abstraction.
 */
public interface ITemplateEngine {

    void setDefaultEncoding(String encoding);

    boolean isTemplateExists(String templateFile);

    boolean isTemplateExists(String templateFile, Locale locale);

    String translateToString(String templateFile, Map params);

    String translateToString(String templateFile, Locale locale, Map params);

    String translateToString(String templateFile, String encoding, Map params);

    String translateToString(String templateFile, Locale locale, String encoding, Map params);

    /**
     * Writes the merged output to the caller's writer instead of returning it as a string.
     */
    void translate(String templateFile, String encoding, Map params, Writer writer);

    void translate(String templateFile, Locale locale, String encoding, Map params, Writer writer);
}

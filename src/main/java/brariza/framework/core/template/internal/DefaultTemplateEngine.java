/*
 * Renders Velocity templates loaded from the classpath, and uses a locale-specific variant of a
 * template whenever one exists. init() must run before any other method, because it creates and
 * configures the single engine that every existence check and render uses; destroy() discards that
 * engine again. Each translateToString and translate overload fills in the default locale or the
 * default encoding and hands off to the five-argument translate. That method resolves the
 * localized name through toLocalFile, loads the template and merges the parameter map into the
 * given writer.
 */
package brariza.framework.core.template.internal;

import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.prototype.AbsFwkService;
import brariza.framework.core.template.ITemplateEngine;
import brariza.framework.core.util.BaseUtils;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Implementation for ITemplateEngine using Velocity.
 */
@SuppressWarnings("unchecked")
public class DefaultTemplateEngine extends AbsFwkService implements ITemplateEngine {

    /**
     * Used by the overloads that take no encoding; setDefaultEncoding affects only calls made
     * after it.
     */
    protected String defaultEncoding = "UTF-8";
    
    /**
     * Null until init() and again after destroy(); every call in between shares this one engine.
     */
    protected VelocityEngine velocityEngine = null;

    /**
     * {@inheritDoc}
     */
    public void setDefaultEncoding(String encoding) {
        this.defaultEncoding = encoding;
    }

    /**
     * {@inheritDoc}
     * @throws RuntimeException
     */
    public void init() {
        this.velocityEngine = new VelocityEngine();
        
        // Templates are loaded through the classpath loader, so template names are resource paths
        // on the classpath.
        this.velocityEngine.setProperty("resource.loader", "class");
        this.velocityEngine.setProperty("class.resource.loader.description", "Velocity Classpath Resource Loader");
        this.velocityEngine.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        this.velocityEngine.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.SimpleLog4JLogSystem");
        this.velocityEngine.setProperty("runtime.log.logsystem.log4j.category", "org");

        // A failed initialization becomes an unchecked exception, and super.init() is not reached
        // in that case.
        try {
            this.velocityEngine.init();
        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize template engine !", e);
        }
        
        super.init();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTemplateExists(String templateFile) {
        return this.isTemplateExists(templateFile, BaseUtils.getDefaultLocale());
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTemplateExists(String templateFile, Locale locale) {

        // check to see if line localizated one exists
        if (this.velocityEngine.resourceExists(toLocalFile(templateFile, locale)))
            return true;

        // Falls back to the unlocalized name, so true means at least one of the two variants can
        // be loaded.
        return this.velocityEngine.resourceExists(templateFile);
    }

    /**
     * {@inheritDoc}
     */
    public String translateToString(String templateFile, Map params) {
        
        // Collects the output in memory; translate writes all merged text here before it is
        // returned.
        StringWriter writer = new StringWriter();
        
        this.translate(templateFile, defaultEncoding, params, writer);
        
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String translateToString(String templateFile, Locale locale, Map params) {
        
        StringWriter writer = new StringWriter();
        
        this.translate(templateFile, locale, defaultEncoding, params, writer);
        
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String translateToString(String templateFile, String encoding, Map params) {
        
        StringWriter writer = new StringWriter();
        
        this.translate(templateFile, BaseUtils.getDefaultLocale(), encoding, params, writer);
        
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String translateToString(String templateFile, Locale locale, String encoding, Map params) {
        
        StringWriter writer = new StringWriter();
        
        this.translate(templateFile, locale, encoding, params, writer);
        
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public void translate(String templateFile, String encoding, Map params, Writer writer) {
        
        this.translate(templateFile, BaseUtils.getDefaultLocale(), encoding, params, writer);
    }

    /**
     * {@inheritDoc}
     * @throws RuntimeException
     */
    public void translate(String templateFile, Locale locale, String encoding, Map params, Writer writer) {
        
        // Wraps the caller's map so that references in the template resolve against its keys.
        VelocityContext vc = new VelocityContext(params);
        
        // For "mail/welcome.vm" and Locale.KOREA this gives "mail/welcome_ko_KR.vm", which
        // replaces the plain name only if that resource exists.
        String localTemplateFile = toLocalFile(templateFile, locale);
        
        //  check to see if line localizated one exists
        if (this.velocityEngine.resourceExists(localTemplateFile))
            templateFile = localTemplateFile;
        
        Template template = null;
        
        try {
            // The same encoding is used to read the template file and is also set on the loaded
            // template below.
            template = this.velocityEngine.getTemplate(templateFile, encoding);
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer("Failed to get a template [").append(templateFile).append("] !").toString(), e);
        }
        
        template.setEncoding(encoding);
        
        try {
            template.merge(vc, writer);    
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer("Failed to merge template [").append(templateFile).append("] !").toString(), e);
        }
    }

    //  utility methods
    protected static String toLocalFile(String fileName, Locale locale) {

        // Inserts "_" plus the locale before the last dot. For example, "mail/welcome.vm" with
        // Locale.KOREA gives "mail/welcome_ko_KR.vm", and a name with no dot such as "readme"
        // gives "readme_ko_KR".
        String localeName = locale.toString();

        int n = fileName.lastIndexOf(".");
        
        if (n == -1) {
            return new StringBuffer(fileName).append("_").append(localeName).toString();    
        } else {
            return new StringBuffer(fileName.substring(0, n))
            .append("_")
            .append(localeName)
            .append(fileName.substring(n))
            .toString();    
        }

    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
        
        // After this, every method that uses the engine fails until init() runs again.
        this.velocityEngine = null;
        
        super.destroy();
    }
}

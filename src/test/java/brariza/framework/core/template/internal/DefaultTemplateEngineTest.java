/*
 * Looks up the template engine under nc.core.ITemplateEngine and merges template/hello.vm with a
 * one-entry map. Locale.KOREA is expected to give the Korean variant and Locale.US the base text.
 * isTemplateExists is checked for one present and one absent path.
 */
package brariza.framework.core.template.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.template.ITemplateEngine;

/**
 * J27: a classpath template merged with a map, in the locale variant when there is one.
 */
public class DefaultTemplateEngineTest {

    @Test
    public void mergesTheLocaleVariantWhenThereIsOne() {
        TestEnv.start();
        ITemplateEngine engine = (ITemplateEngine) ComponentRegistry.lookup("nc.core.ITemplateEngine");
        Map params = Collections.singletonMap("name", "Kim");
        // The expected strings keep the trailing newline of the merged output.
        assertEquals("Annyeong Kim\n", engine.translateToString("template/hello.vm", Locale.KOREA, params));
        assertEquals("Hello Kim\n", engine.translateToString("template/hello.vm", Locale.US, params));
        assertTrue(engine.isTemplateExists("template/hello.vm", Locale.US));
        assertFalse(engine.isTemplateExists("template/none.vm", Locale.KOREA));
    }
}

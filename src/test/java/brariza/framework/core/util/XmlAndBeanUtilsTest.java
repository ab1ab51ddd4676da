/*
 * Exercises several utilities on data made in the test. XML is read with the DTD ignored, selected
 * with XPath, and written plain, through an XSL style sheet and in EUC-KR. JdomUtil parses and
 * prints, and BeanPropertyUtils reads and writes properties by exact and by case-free names.
 * ExceptionUtil's root-cause search and its mapping of business-method failures to framework
 * exceptions with message ids are checked. Files go to a TemporaryFolder that JUnit removes after
 * each test.
 */
package brariza.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.exception.BizException;
import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.exception.SystemRuntimeException;

/**
 * J45: the XML, bean property, host and exception utilities on data made here.
 */
public class XmlAndBeanUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The DOCTYPE points at an address that cannot be reached, so parsing succeeds only if the DTD
     * is not fetched, which is what setIgnoreDtd(true) is expected to ensure.
     */
    private static final String XML = "<?xml version='1.0'?><!DOCTYPE codes SYSTEM 'http://unreachable.invalid/codes.dtd'>"
            + "<codes><code id='A'>Alpha</code><code id='B'>Beta</code></codes>";

    @Test
    public void readsSelectsAndWritesXmlWithAndWithoutAStyleSheetAndThroughJdom() throws Exception {
        XmlReader reader = new XmlReader();
        reader.setIgnoreDtd(true);
        Document doc = reader.parse(new ByteArrayInputStream(XML.getBytes("UTF-8")));
        assertEquals(2, XPathUtils.selectNodeList(doc, "/codes/code").getLength());
        assertEquals("Beta", XPathUtils.selectSingleNode(doc, "/codes/code[@id='B']").getTextContent());

        StringWriter plain = new StringWriter();
        XmlWriter writer = new XmlWriter(doc);
        // An indent amount of 2 gives the two-space indent checked below.
        writer.setIndentAmount(2);
        writer.writeTo(plain);
        assertTrue(plain.toString(), plain.toString().contains("<codes>\n  <code id=\"A\">Alpha</code>"));

        File xsl = tmp.newFile("codes.xsl");
        Files.write(xsl.toPath(), ("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:template match='/'><ul><xsl:for-each select='codes/code'><li><xsl:value-of select='.'/></li>"
                + "</xsl:for-each></ul></xsl:template></xsl:stylesheet>").getBytes("UTF-8"));
        File out = new File(tmp.getRoot(), "codes.html");
        // With a style sheet set, the same writer emits the transform's result: one li per code
        // element.
        writer.setStyleSheet(xsl);
        writer.writeTo(out.getPath());
        assertEquals("<ul>\n  <li>Alpha</li>\n  <li>Beta</li>\n</ul>", new String(Files.readAllBytes(out.toPath()), "UTF-8").trim());
        // the file is written in the encoding its header declares
        doc.getDocumentElement().getFirstChild().setTextContent("알파");
        XmlWriter korean = new XmlWriter(doc);
        korean.setEncoding("EUC-KR");
        File koreanOut = new File(tmp.getRoot(), "codes.xml");
        korean.writeTo(koreanOut.getPath());
        // Decoding as EUC-KR checks that the bytes match the declared encoding.
        String written = new String(Files.readAllBytes(koreanOut.toPath()), "EUC-KR");
        assertTrue(written, written.startsWith("<?xml version=\"1.0\" encoding=\"EUC-KR\"") && written.contains(">알파</code>"));

        // Leading whitespace before the XML declaration is passed in, and parsing is still
        // expected to succeed.
        org.jdom.Document jdom = JdomUtil.getJDOMDocument("\n  " + XML);
        // Index 1 is the second code element, the one with id B.
        assertEquals("Beta", ((org.jdom.Element) jdom.getRootElement().getChildren("code").get(1)).getText());
        // CRs are stripped so the check holds whatever line separator the output uses.
        String text = JdomUtil.JDOMDocument2String(jdom, "EUC-KR").replace("\r", "");
        assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"EUC-KR\"?>"));
        assertTrue(text, text.contains("<codes>\n  <code id=\"A\">Alpha</code>"));
    }

    /**
     * Has one read-write property and a getter that always throws, used to see how a getter's
     * exception is reported.
     */
    public static class Bean {
        private String codeName;
        public String getCodeName() { return codeName; }
        public void setCodeName(String codeName) { this.codeName = codeName; }
        public String getBroken() { throw new IllegalStateException("broken"); }
    }

    @Test
    public void beanPropertiesByNameIgnoringCaseAndTheirErrors() {
        Bean bean = new Bean();
        BeanPropertyUtils.setProperty(bean, "codeName", "A");
        assertEquals("A", BeanPropertyUtils.getProperty(bean, "codeName"));
        BeanPropertyUtils.setPropertyIgnoringCase(bean, "CODENAME", "B");
        assertEquals("B", BeanPropertyUtils.getPropertyIgnoringCase(bean, "codename"));
        try {
            BeanPropertyUtils.getProperty(bean, "none");
            fail();
        } catch (RuntimeException e) {
            // The message names the missing property and the bean's class.
            assertEquals("property none does not exist for the class " + Bean.class.getName(), e.getMessage());
        }
        try {
            BeanPropertyUtils.getProperty(bean, "broken");
            fail();
        } catch (BaseRuntimeException e) {
            // The getter's own exception becomes the cause of the framework exception.
            assertEquals("broken", e.getCause().getMessage());
        }
    }

    @Test
    public void exceptionsAreUnwrappedToTheirRootAndRethrownAsFrameworkExceptions() {
        // null gives an empty string; otherwise the result is the stack trace text, with
        // tab-indented frames.
        assertEquals("", ExceptionUtil.toString(null));
        assertTrue(ExceptionUtil.toString(new IllegalStateException("why")).startsWith("java.lang.IllegalStateException: why\n\tat "));
        assertFalse(InetUtils.getLocalHostName().isEmpty());
        assertFalse(InetUtils.getLocalHostAddr().isEmpty());

        SQLException sql = new SQLException("outer");
        SQLException next = new SQLException("next", new RuntimeException("not followed"));
        sql.setNextException(next);
        // The search goes from InvocationTargetException through RuntimeException to the
        // SQLException, follows getNextException to next, and then stops without taking next's own
        // cause.
        assertSame(next, ExceptionUtil.getRootCauseFwk(new InvocationTargetException(new RuntimeException(sql))));
        BizRuntimeException biz = new BizRuntimeException("E1", new RuntimeException("not followed"));
        // A BizRuntimeException ends the search even though it has a cause.
        assertSame(biz, ExceptionUtil.getRootCauseFwk(new RuntimeException(biz)));

        // A BizRuntimeException inside an InvocationTargetException is rethrown as the same
        // object, with the service name Svc filled in.
        assertSame(biz, thrown(new InvocationTargetException(biz)));
        assertEquals("Svc", biz.getBizServiceName());
        // A NullPointerException from the business method maps to a BizRuntimeException with
        // SKFS1024, and so does one with an empty stack trace.
        assertEquals("SKFS1024", ((BizRuntimeException) thrown(new InvocationTargetException(new NullPointerException()))).getMessageId());
        // a NullPointerException the JVM threw without its stack trace
        NullPointerException bare = new NullPointerException();
        bare.setStackTrace(new StackTraceElement[0]);
        assertEquals("SKFS1024", ((BizRuntimeException) thrown(new InvocationTargetException(bare))).getMessageId());
        // NoSuchMethodException maps to a checked BizException with SKFS1028; any other exception
        // maps to a SystemRuntimeException with SKFS1027 that records the method name.
        assertEquals("SKFS1028", ((BizException) thrown(new NoSuchMethodException("m"))).getMessageId());
        SystemRuntimeException other = (SystemRuntimeException) thrown(new IllegalStateException("x"));
        assertEquals("m", other.getBizMethodName());
        assertEquals("SKFS1027", other.getMessageId());
    }

    /**
     * Runs the mapper for service Svc and method m and returns what it threw; a normal return
     * fails the test.
     */
    private static Exception thrown(Exception ex) {
        try {
            ExceptionUtil.throwNCExceptionWhenInvokeBizCompMethod("Svc", "m", ex);
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("nothing thrown");
    }
}

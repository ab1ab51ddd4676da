package brariza.framework.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML로를 읽는 모듈
 */
public final class XmlReader {

    static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

    protected DocumentBuilderFactory docBuilderFactory = null;
    protected DocumentBuilder docBuilder = null;

    /**
     * 기본 생성자
     */
    public XmlReader() {
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setIgnoringComments(false); // Comment 무시 안함
            docBuilderFactory.setNamespaceAware(true);
            docBuilder = docBuilderFactory.newDocumentBuilder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set to ignore any DTD references.
     * 
     * @param ignoreDtd ignore DTDs (yes/no)
     */
    public void setIgnoreDtd(boolean ignoreDtd) {
        if (ignoreDtd) {
            docBuilder.setEntityResolver(new SkippingEntityResolver());
        }
    }

    /**
     * URI로 부터 XML 문서를 읽어, Dom 문서를 로드한다.
     * 
     * @param uri XML 문서 URI
     * @return Document : Xml Dom 문서
     * @exception IOException I/O 에러시 Exception 발생
     * @exception SAXException SAX 에러시 Exception 발생
     */
    public Document parse(String uri) throws IOException, SAXException {
        return docBuilder.parse(uri);
    }

    /**
     * 파일로 부터 XML 문서를 생성하여, Dom 문서를 로드해서 읽는다.
     * 
     * @param file XML 문서 파일
     * @return Document : Xml Dom 문서
     * @exception IOException I/O 에러시 Exception 발생
     * @exception SAXException SAX 에러시 Exception 발생
     */
    public Document parse(File file) throws IOException, SAXException {
        return docBuilder.parse(file);
    }

    /**
     * InputStream로 부터 XML 문서를 생성하여, Dom 문서를 로드해서 읽는다.
     * 
     * @param is XML 문서 InputStream
     * @return Document : Xml Dom 문서
     * @exception IOException I/O 에러시 Exception 발생
     * @exception SAXException SAX 에러시 Exception 발생
     */
    public Document parse(InputStream is) throws IOException, SAXException {
        return docBuilder.parse(is);
    }

    /**
     * InputSource로 부터 XML 문서를 생성하여, Dom 문서를 로드해서 읽는다.
     * 
     * @param is XML 문서 InputSource
     * @return Document : Xml Dom 문서
     * @exception IOException I/O 에러시 Exception 발생
     * @exception SAXException SAX 에러시 Exception 발생
     */
    public Document parse(InputSource is) throws IOException, SAXException {
        return docBuilder.parse(is);
    }

    protected final class SkippingEntityResolver implements EntityResolver {

        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
            return new InputSource(new StringReader(""));
        }
    }
}

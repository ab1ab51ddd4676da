package brariza.framework.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Xml file을 stylesheet 적용하여 INDENT하여 출력하는 Writer
 */
public class XmlWriter {
    
    static final String UTF8 = "UTF-8";
    static final String PROP_INDENT = "{http://xml.apache.org/xslt}indent-amount";
    static final int DEFAULT_INDENT = 4;
    
    private Source xslSource = null;
    private Source xmlSource = null;
    private int indentAmount = DEFAULT_INDENT;
    private String encoding = UTF8;

    /**
     * Constructor
     * 
     * @param inputFile Xml file
     */
    public XmlWriter(File inputFile) {
        xmlSource = new StreamSource(inputFile);
    }

    /**
     * Constructor
     * 
     * @param inputSource XML source
     */
    public XmlWriter(Source inputSource) {
        xmlSource = inputSource;
    }

    /**
     * Constructor
     * 
     * @param doc Document node
     */
    public XmlWriter(Document doc) {
        xmlSource = new DOMSource(doc);
    }

    /**
     * indent 토큰 문자 길이 리턴
     * 
     * @return indent 토큰 문자 길이
     */
    public int getIndentAmount() {
        return indentAmount;
    }

    /**
     * 인코딩값 리턴
     * 
     * @return 인코딩
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * indent 토큰 문자 길이 설정
     * 
     * @param newIndentAmount indent 토큰 문자 길이
     */
    public void setIndentAmount(int newIndentAmount) {
        if (newIndentAmount < 0) {
            throw new IllegalArgumentException("Indent-Amount must be positive !");
        }
        indentAmount = newIndentAmount;
    }

    /**
     * 인코딩 설정
     * 
     * @param encoding 인코딩
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * XML 파일의 형식을 정의한 StyleSheet 설정
     * 
     * @param file as XSL file
     */
    public void setStyleSheet(File file) {
        xslSource = new StreamSource(file);
    }

    /**
     * xml 데이터를 Writer에 쓴다.
     * 
     * @param writer Writer
     * @exception TransformerException 변환 처리시 에러
     */
    public void writeTo(Writer writer) throws TransformerException {
        getTransformer().transform(xmlSource, new StreamResult(writer));
    }

    /**
     * xml 데이터를 OutputStream에 쓴다.
     * 
     * @param out OutputStream
     * @exception TransformerException 변환 처리시 에러
     */
    public void writeTo(OutputStream out) throws TransformerException {
        getTransformer().transform(xmlSource, new StreamResult(out));
    }

    /**
     * xml 데이터를 파일에 쓴다.
     * 
     * @param fileName 파일 full path
     * @exception TransformerException 변환 처리시 에러
     */
    public void writeTo(String fileName) throws TransformerException, IOException {
        // Written in the encoding the XML header declares.
        FileWriter fWriter = new FileWriter(fileName, Charset.forName(encoding), false);
        try {
            writeTo(fWriter);
        } finally {
            try {
                fWriter.close();
            } catch (IOException ioe) {
            }
        }
    }

    private Transformer getTransformer() {
        Transformer transformer = null;
        try {
            if (xslSource == null) {
                transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            } else {
                transformer = TransformerFactory.newInstance().newTransformer(xslSource);
                transformer.setOutputProperty(OutputKeys.METHOD, "html");
            }
        } catch (TransformerConfigurationException tceError) {
            throw new RuntimeException("Failed to create new Transformer object !", tceError);
        }
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
        transformer.setOutputProperty(PROP_INDENT, indentAmount + "");

        return transformer;
    }

}

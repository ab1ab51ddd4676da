package brariza.framework.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every builder gets a resolver that returns empty input for any external entity. DTDs and
 * external entities are therefore never fetched, and parsing does not depend on reaching them.
 */
public class JdomUtil {

	/**
	 * InputStream 을 JDOM Document type 으로 변경 
	 * @param in
	 * @return
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getJDOMDocument(final InputStream in)
		throws JDOMException, IOException{
		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver(new EntityResolver(){
				public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, java.io.IOException{
					return new InputSource(new StringReader(""));
				}
		});
		doc = builder.build(in);
		return doc;
	}
	
	/**
	 * String 을 JDOM Document type 으로 변경
	 * @param xml
	 * @return
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getJDOMDocument(String xml)
		throws JDOMException, IOException{
		// Trimming drops whitespace before the XML declaration, which the parser would reject. A
		// null xml fails here.
		xml = xml.trim();
		StringReader sReader = new StringReader(xml);
		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		// external entities are resolved to empty content
		builder.setEntityResolver(new EntityResolver(){
				public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, java.io.IOException{
					return new InputSource(new StringReader(""));
				}
		});
		doc = builder.build(sReader);
			
		return doc;
	}
	
	/**
	 * 파일을 읽어서 JDOM Document type 으로 변경.
	 * @param file
	 * @return
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static Document getJDOMDocument(File file)
		throws JDOMException, IOException{
		
		SAXBuilder builder = new SAXBuilder();
		// external entities are resolved to empty content
		builder.setEntityResolver(new EntityResolver(){
				public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, java.io.IOException{
					return new InputSource(new StringReader(""));
				}
		});
		Document doc = null;
		doc = builder.build(file);

		return doc;
	}
	
	/**
	 * JDOM Document Type을 String 으로 변경한다.
	 * @param doc
	 * @param encoding
	 * @return
	 */
	public static String JDOMDocument2String(Document doc, String encoding){
		//indent(들여쓰기), newline(줄바꿈), encode(인코딩) 셋팅
		Format format = Format.getPrettyFormat();
		// PRESERVE keeps text content exactly as is, while the pretty format still indents and
		// breaks lines between elements.
		format.setTextMode(Format.TextMode.PRESERVE);
		// A null encoding keeps the Format default.
		if(encoding!=null) format.setEncoding(encoding);
		XMLOutputter out = new XMLOutputter(format);
		//문자열로 변환
		return out.outputString(doc);
	}
}

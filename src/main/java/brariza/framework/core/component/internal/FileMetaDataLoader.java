/*
 * Reads an XML file at the given path with JDOM and builds a component metadata tree from it. The
 * root element supplies component-level values. Each bizUnit adds its xsql names and its methods,
 * which are keyed by transaction id. Each method's input and output section becomes either an
 * object tree or a data set of fields and record sets. One ParsingStatus is passed through all
 * parse methods, and each one records the element it is about to read, so an unexpected failure
 * can be reported with the current element and the one set before it.
 */
package brariza.framework.core.component.internal;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IComponentMetaDataLoader;
import brariza.framework.core.component.IIoMetaData;
import brariza.framework.core.component.IMethodIoFieldMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.exception.BizRuntimeException;
import brariza.framework.core.exception.WrongConfigurationException;
import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 파일로부터 컴포넌트 메타데이터를 읽어들이는 로더.
 * 
 */
public class FileMetaDataLoader implements IComponentMetaDataLoader {

	/* (non-Javadoc)
	 * @see brariza.framework.core.component.IComponentMetaDataLoader#loadMetaData(java.lang.String)
	 */
	public IComponentMetaData loadMetaData(String resourceExpression) throws WrongConfigurationException {
		IComponentMetaData componentMetaData = null;
		// Created outside the try block so the general catch can still read which elements were
		// reached.
		ParsingStatus status = new ParsingStatus();
		try {
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(new File(resourceExpression));
			componentMetaData = parseComponentMetaData(doc, status);
			doc = null;
		} catch (IOException e) {
			// File access failures are reported with only the resource path, because no element
			// has been parsed yet.
			throw new WrongConfigurationException(new String[] { resourceExpression }, e);
		} catch (JDOMException e) {
			// Malformed XML is likewise reported with only the path.
			throw new WrongConfigurationException(new String[] { resourceExpression }, e);
		} catch (Exception e){
			Element lastSuccessElement = status.getLastSuccessElement();
			Element currentElement = status.getCurrentElement();
			throw new WrongConfigurationException("SKFS1003", new String[] {
					resourceExpression,
					(lastSuccessElement == null) ? "" : getCanonicalName(lastSuccessElement),
					(currentElement == null) ? "" : getCanonicalName(currentElement) }, e);
		}
		return componentMetaData;
	}

	protected IComponentMetaData parseComponentMetaData(Document doc, ParsingStatus status) {
		ComponentMetaData componentMetaData = new ComponentMetaData();

		Element componentElement = doc.getRootElement();
		status.setCurrentElement(componentElement);

		componentMetaData.setId(readString(componentElement.getAttributeValue("id")));
		componentMetaData.setName(readString(componentElement.getChildText("componentName")));
		componentMetaData.setBizGroupXd(readString(componentElement.getChildText("bizGroupXd")));
		componentMetaData.setLoggingXd(readString(componentElement.getChildText("loggingXd")));
		componentMetaData.setPackageName(readString(componentElement.getChildText("packageName")));
		componentMetaData.setJndiName(readString(componentElement.getChildText("jndiName")));

		Element methodsElement = null;

		Map methodMetaDataMap = new HashMap();

		// bizUnit-list is required: without it the next line dereferences null and the load fails
		// as SKFS1003.
		methodsElement = componentElement.getChild("bizUnit-list");
		Iterator logics = methodsElement.getChildren("bizUnit").iterator();

		while (logics.hasNext()) {
			Element logicElement = (Element) logics.next();

			// Names from every xsql element of every bizUnit are collected on the single
			// component.
			if ( logicElement.getChild("xsql") != null ){
				List xsqls = logicElement.getChildren("xsql");
				for ( int i=0; i < xsqls.size(); i++ ){
					componentMetaData.addXsqlName(readString(((Element)xsqls.get(i)).getChildText("name")));
				}
			}
			// Every bizUnit must contain a method-list.
			Iterator methods = logicElement.getChild("method-list").getChildren("method").iterator();
			while (methods.hasNext()) {
				Element methodElement = (Element) methods.next();
				MethodMetaData methodMetaData = parseMethodMetaData(methodElement, status);
				methodMetaData.setComponentMetaData(componentMetaData);
				// Methods from all bizUnits share one HashMap keyed by transaction id. A later
				// method with the same id replaces an earlier one, and a method without
				// transactionId is keyed by the empty string.
				methodMetaDataMap.put(methodMetaData.getTransactionId(), methodMetaData);
			}
		}
		componentMetaData.setMethodMetaDataMap(methodMetaDataMap);

		return componentMetaData;
	}

	protected MethodMetaData parseMethodMetaData(Element methodElement, ParsingStatus status) {
		status.setCurrentElement(methodElement);
		MethodMetaData methodMeta = new MethodMetaData();
		
		methodMeta.setId(readString(methodElement.getAttributeValue("id")));
		methodMeta.setTransactionId(readString(methodElement.getChildText("transactionId")));
		methodMeta.setTypeXd(readString(methodElement.getChildText("typeXd")));
		methodMeta.setWebserviceOpenXd(readString(methodElement.getChildText("webServiceOpenXd"), IMethodMetaData.DEFAULT_WEB_SERVICE_OPEN_XD));
		methodMeta.setLoggingMethodXd(readString(methodElement.getChildText("loggingMethodXd"), IMethodMetaData.DEFAULT_LOGGING_METHOD_XD));
		
		// input
		if ( methodElement.getChild("inputMethodIo") != null ){
			// When inputMethodIo is absent, an empty DataSetMetaData is stored instead, so input
			// metadata is never left null by this loader.
			IIoMetaData inDataSetMeta = parseIoMetaData(methodElement.getChild("inputMethodIo"), true, status);
			methodMeta.setInputIoMetaData(inDataSetMeta);
		}
		else methodMeta.setInputIoMetaData(new DataSetMetaData());
		
		// output
		if ( methodElement.getChild("outputMethodIo") != null ){
			// Same rule as for input: no outputMethodIo gives an empty DataSetMetaData.
			IIoMetaData  outDataSetMeta = parseIoMetaData(methodElement.getChild("outputMethodIo"), false, status);
			methodMeta.setOutputIoMetaData(outDataSetMeta);
		}
		else methodMeta.setOutputIoMetaData(new DataSetMetaData());

		return methodMeta;
	}
	
	protected IIoMetaData parseIoMetaData(Element methodIoElement, boolean isInput, ParsingStatus status) {
		status.setCurrentElement(methodIoElement);
		
		Element dataSetElt= methodIoElement.getChild("dataSet");
		Element objectElt = methodIoElement.getChild("object");
		// An object child takes precedence over a dataSet child. If neither exists, the io element
		// itself is read as the data set, so fields and recordSet may sit directly under it.
		if ( objectElt != null ){
			return parseObjectMetaData(objectElt, isInput, status);
		}
		else{
			if ( dataSetElt == null ) dataSetElt = methodIoElement;
			return parseDataSetMetaData(dataSetElt, isInput, status);
		}
	}

	protected ObjectMetaData parseObjectMetaData(Element objectElement, boolean isInput, ParsingStatus status){
		status.setCurrentElement(objectElement);

		ObjectMetaData objectMeta = new ObjectMetaData();
		objectMeta.setId(readString(objectElement.getAttributeValue("id")));

		// The type attribute must name a class loadable through Class.forName. A missing or
		// unknown name becomes BizRuntimeException SKFS1033, which loadMetaData then wraps as
		// SKFS1003.
		String type = readString(objectElement.getAttributeValue("type"));
		try{
			objectMeta.setType(Class.forName(type));
		}catch(ClassNotFoundException e){
			throw new BizRuntimeException("SKFS1033", new String[]{type, e.getLocalizedMessage(),  getClass().getName()}, e);
		}
		
		// Fields sit under a fields wrapper element. iterate yields nothing when that wrapper is
		// absent.
		for(Iterator fields=iterate(objectElement.getChild("fields"), "field"); fields.hasNext();){
			Element field = (Element) fields.next();
			objectMeta.addFieldMetaData(parseFieldMetaData(field, isInput, status));
		}
		
		// Nested objects are direct object children, parsed recursively. inList is set only when
		// the attribute is exactly "true".
		for(Iterator objects=iterate(objectElement, "object"); objects.hasNext();){
			Element object = (Element) objects.next();
			ObjectMetaData omd = parseObjectMetaData(object, isInput, status);
			if ( "true".equals(object.getAttributeValue("inList")) ){
				omd.setInList(true);
			}
			objectMeta.addObjectMetaData(omd);
		}
		return objectMeta;
	}

	protected DataSetMetaData parseDataSetMetaData(Element dataSetElement, boolean isInput, ParsingStatus status) {
		status.setCurrentElement(dataSetElement);

		DataSetMetaData dataSetMeta = new DataSetMetaData();

		// Data set fields are read from under a fields wrapper, while record set fields below are
		// direct children of recordSet.
		Iterator fields = iterate(dataSetElement.getChild("fields"), "field");
		while (fields.hasNext()) {
			Element field = (Element) fields.next();
			
			dataSetMeta.addFieldMetaData(this.parseFieldMetaData(field, isInput, status));
		}
		Iterator recordSets = iterate(dataSetElement, "recordSet");
		while (recordSets.hasNext()) {
			Element recordSet = (Element) recordSets.next();
			RecordSetMetaData rsMeta = new RecordSetMetaData();
			// Record set ids are trimmed like all other strings. A missing id becomes the empty
			// string.
			rsMeta.setId(readString(recordSet.getAttributeValue("id")));

			Iterator recordSetFields = recordSet.getChildren("field").iterator();
			while (recordSetFields.hasNext()) {
				Element field = (Element) recordSetFields.next();
				rsMeta.addFieldMetaData(this.parseFieldMetaData(field, isInput ,status));
			}
			dataSetMeta.addRecordSetMetaData(rsMeta);

			Log logger = LogManager.getFwkLog();
			if (logger.isDebugEnabled())
				logger.debug("--INTERNAL-- RecordSetMetaData.getId() = " + rsMeta.getId());
		}

		return dataSetMeta;
	}

	protected FieldMetaData parseFieldMetaData(Element fieldElement, boolean isInput, ParsingStatus status) {
		status.setCurrentElement(fieldElement);

		FieldMetaData fieldMetaData = new FieldMetaData();
		fieldMetaData.setId(readString(fieldElement.getAttributeValue("id")));
		// These defaults apply to both input and output fields.
		fieldMetaData.setDataTypeXd(readString(fieldElement.getChildText("dataTypeXd"), IMethodIoFieldMetaData.DEFAULT_DATA_TYPE_XD));
		fieldMetaData.setFormattingLogic(readString(fieldElement.getChildText("formattingLogic"), ""));
		fieldMetaData.setFormattingXd(readString(fieldElement.getChildText("formattingMethodXd"), IMethodIoFieldMetaData.DEFAULT_FORMATTING_METHOD_XD));
		
		// Validation and logging settings are read only for input fields. Output fields keep
		// whatever FieldMetaData holds by default.
		if ( isInput ){
			fieldMetaData.setDataFormat(readString(fieldElement.getChildText("dataFormat")));
			fieldMetaData.setLoggingMethodXd(readString(fieldElement.getChildText("loggingMethodXd"), IMethodIoFieldMetaData.DEFAULT_LOGGING_METHOD_XD));
			fieldMetaData.setInLimitTypeXd(readString(fieldElement.getChildText("inLimitTypeXd"),IMethodIoFieldMetaData.DEFAULT_LIMIT_TYPE_XD));
			fieldMetaData.setInLimitLogic(readString(fieldElement.getChildText("inLimitLogic")));
			
			String inMinLength = fieldElement.getChildText("inMinLength");
			// An absent or blank inMinLength gives 0. A value of " 5 " is trimmed and gives 5.
			fieldMetaData.setInMinLength(parseInt(inMinLength, 0));
			
			String inMaxLength = fieldElement.getChildText("inMaxLength");
			// An absent or blank inMaxLength gives 128. A non-numeric value throws
			// NumberFormatException, which is reported as SKFS1003.
			fieldMetaData.setInMaxLength(parseInt(inMaxLength, 128));
			
			fieldMetaData.setInMandatoryXd(readString(fieldElement.getChildText("inMandatoryXd"), IMethodIoFieldMetaData.DEFAULT_IN_MANDATORY_XD));
			fieldMetaData.setInMandatoryLogic(readString(fieldElement.getChildText("inMandatoryLogic")));
		}
		return fieldMetaData;
	}
	
	/**
	 * Only blank input falls back to the default. Any other text must parse as an integer after
	 * trimming.
	 */
	protected int parseInt(String intString, int defaultValue) {
		if (intString == null || intString.trim().length() < 1)
			return defaultValue;
		return Integer.parseInt(intString.trim());
	}
	
	/**
	 * Lets callers loop without null checks when the parent element is missing.
	 */
	protected Iterator iterate(Element element, String childName){
		if ( element == null || element.getChildren(childName) == null ){
			return Collections.EMPTY_LIST.iterator();
		}
		else{
			return element.getChildren(childName).iterator();
		}
	}
	
	private String getCanonicalName(Element element) {
		String canonicalName = element.getName();
		String id = element.getAttributeValue("id");
		if (id != null && !id.equals(""))
			canonicalName = canonicalName + "[@id='" + id + "']";
		Element parent = element.getParentElement();
		if (parent != null)
			canonicalName = getCanonicalName(parent) + "/" + canonicalName;
		return canonicalName;
	}

	/**
	 * Trims the value and returns the default for null or whitespace-only text. For example, "  "
	 * gives the default, while " A " gives "A".
	 */
	private String readString(String value, String defaultValue) {
		if (value == null || value.trim().length() < 1)
			return defaultValue;
		return value.trim();
	}

	private String readString(String value) {
		return readString(value, "");
	}

	/**
	 * Keeps only the two most recent elements handed to setCurrentElement. The previous one is
	 * called last success, though it may itself be only partly read.
	 */
	protected class ParsingStatus {
		private Element lastSuccessElement = null;
		private Element currentElement = null;

		public Element getCurrentElement() {
			return currentElement;
		}

		public void setCurrentElement(Element currentElement) {
			// Shifts the old current element into lastSuccessElement before replacing it, so the
			// pair always shows where parsing was and where it moved next.
			lastSuccessElement = this.currentElement;
			this.currentElement = currentElement;
		}

		public Element getLastSuccessElement() {
			return lastSuccessElement;
		}
	}// end of inner class ParsingStatus
}

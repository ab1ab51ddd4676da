package brariza.framework.core.data.xml;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IDataSetMetaData;
import brariza.framework.core.component.IIoMetaData;
import brariza.framework.core.component.IMethodIoFieldMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.component.IObjectMetaData;
import brariza.framework.core.component.IRecordSetMetaData;
import brariza.framework.core.component.internal.FieldMetaData;
import brariza.framework.core.data.DataSet;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordHeader;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.IResultMessage;
import brariza.framework.core.data.ITransaction;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.data.Record;
import brariza.framework.core.data.RecordHeader;
import brariza.framework.core.data.RecordSet;
import brariza.framework.core.data.Transaction;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.message.IMessage;
import brariza.framework.core.message.IMessageManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.BeanPropertyUtils;

import org.apache.commons.logging.Log;
import org.jdom.CDATA;
import org.jdom.Element;

/**
 * <code>JdomProcessor</code> generates JDOM XML element from an online context
 * object.
 */
public class JdomProcessor {

	/**
	 * Mode codes for request or response processing; nothing in this class reads them.
	 */
	public static final int REQUEST = 1;
	public static final int RESPONSE = 2;

	public static final String ELM_REQUEST = "request";
	public static final String ELM_RESPONSE = "response";

	public static final String ELM_TX = "transaction";
	public static final String ELM_TX_ID = "id";
	public static final String ELM_TX_START_DT = "startDate";
	public static final String ELM_TX_END_DT = "endDate";

	/**
	 * The DataSet form and the object form share the element names "fields", "recordSet" and
	 * "record", so a parser cannot tell the two apart by element name alone.
	 */
	public static final String ELM_DS = "dataSet";
	public static final String ELM_DS_FIELDS = "fields";

	public static final String ELM_OBJECT = "object";
	public static final String ELM_OBJECT_FIELDS = "fields";
	public static final String ELM_OBJECT_RECORD_SET = "recordSet";
	public static final String ELM_OBJECT_RECORD = "record";

	public static final String ELM_DS_RECORD_SET = "recordSet";
	/**
	 * Paging elements are written before the records of every non-null response record set.
	 */
	private static final String ELM_RECORD_SET_NC_PAGE_NO = "nc_pageNo";
	private static final String ELM_RECORD_SET_NC_RECORD_CNT_PER_PAGE = "nc_recordCountPerPage";
	private static final String ELM_RECORD_SET_NC_TOTAL_RECORD_CNT = "nc_totalRecordCount";

	public static final String ATTR_RECORD_ID = "id";

	public static final String ELM_DS_RECORD = "record";

	public static final String ELM_DS_MSG = "message";
	public static final String ELM_DS_MSG_RESULT = "result";
	public static final String ELM_DS_MSG_ID = "messageId";
	public static final String ELM_DS_MSG_NAME = "messageName";
	public static final String ELM_DS_MSG_REASON = "messageReason";
	public static final String ELM_DS_MSG_REMARK = "messageRemark";
	public static final String ELM_DS_MSG_RECORDSET_ID = "recordSetId";
	public static final String ELM_DS_MSG_RECORD_ID = "recordId";
	public static final String ELM_DS_MSG_AFFECTED_ROW_CNT = "affectedRowCount";
	public static final String ELM_DS_MSG_EXCEPTION = "exceptionStackTrace";

	/**
	 * Instance field, so every JdomProcessor looks up the framework log when it is constructed.
	 */
	Log logger = LogManager.getFwkLog();

	/**
	 * Constructs a new <code>ITransaction</code> instance from a XML document.
	 * 
	 * @param requestElm
	 *            Request element of XML document
	 * @return A <code>Transaction</code> instance with transaction information
	 *         of response document
	 */
	public ITransaction getRequestTransaction(Element requestElm) {
		// The request must carry a transaction element; only its id is read.
		Element txElm = requestElm.getChild(ELM_TX);
		String txId = txElm.getChildText(ELM_TX_ID);
		logger.debug(new StringBuffer("Request TX ID = ").append(txId)
				.toString());
		// The start time is the moment the request is parsed, not a time taken from the XML.
		return new Transaction(txId, false, new Date());
	}

	/**
	 * Constructs a new <code>DataSet</code> instance of business method's input
	 * data from JDOM element
	 * 
	 * @param requestElm
	 *            Request element of XML document
	 * @param txId
	 *            Transaction id used to look up the method metadata
	 * @return A new DataSet instance with request data
	 */
	public IValueObject getRequestDataSet(Element requestElm, String txId) {
		IBizComponentMetaDataRegistry mdRegistry = (IBizComponentMetaDataRegistry) ComponentRegistry
				.lookup("nc.core.IBizComponentMetaDataRegistry");

		// The transaction id is the key for the method metadata. An unknown id is logged with the
		// registry state and then fails with SKFE4011.
		IMethodMetaData mmd = mdRegistry.getMethodMetaData(txId);
		if (mmd == null) {
			failToGetMethodMetaData(mdRegistry, txId);
			throw new FwkRuntimeException("SKFE4011", new String[] { txId });
		}

		IIoMetaData imd = mmd.getInputIoMetaData();

		// argu data type resolve (DataSet or ValueObject)
		if (imd.getMetaDataType() == IIoMetaData.DATASET) {
			Element dsElm = requestElm.getChild(ELM_DS);
			// A request without a dataSet element yields null instead of an empty DataSet.
			if (dsElm == null)
				return null;

			IDataSet ds = new DataSet();

			// extract fields
			Element fieldsElm = dsElm.getChild(ELM_DS_FIELDS);
			if (fieldsElm != null)
				processRequestDataSetFields(fieldsElm, ds);

			// extract recordsets
			List recordSetElmList = dsElm.getChildren(ELM_DS_RECORD_SET);
			// Each recordSet element becomes one record set. Record sets sharing an id go through
			// putRecordSet in document order.
			for (int i = 0; i < recordSetElmList.size(); i++) {
				Element rSetElm = (Element) recordSetElmList.get(i);
				IRecordSet rSet = getRequestRecordSet(rSetElm);
				ds.putRecordSet(rSet);
			}
			return ds;
		} else { // object type
			Element objectElm = requestElm.getChild(ELM_OBJECT);
			if (objectElm == null)
				return null;

			IObjectMetaData omd = (IObjectMetaData) imd;

			IValueObject obj = null;

			try {
				// The value object type needs an accessible no-argument constructor. Reflection
				// failures are rethrown unchecked.
				obj = (IValueObject) omd.getType().newInstance();

				processRequestObject(objectElm, obj, omd);

				return obj;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Fills obj from objectElm and then recurses into child objects, so nesting depth follows the
	 * metadata tree rather than the XML.
	 */
	private void processRequestObject(Element objectElm, IValueObject obj,
			IObjectMetaData omd) {
		// extract fields
		Element fieldsElm = objectElm.getChild(ELM_OBJECT_FIELDS);
		if (fieldsElm != null)
			processRequestObjectFields(fieldsElm, obj, omd);

		try {
			List omdList = omd.getObjectMetaDataList();
			// extract objects

			// create map that associate recordsetId & index
			Map mapMd = new HashMap();

			// Maps each child metadata id to its position, so each recordSet element costs one
			// lookup instead of a scan. The list is null for an object with no child objects.
			for (int i = 0; omdList != null && i < omdList.size(); i++) {
				IObjectMetaData childMd = (IObjectMetaData) omdList.get(i);
				mapMd.put(childMd.getId(), new Integer(i));
			}

			List recordSetElmList = objectElm.getChildren(ELM_OBJECT_RECORD_SET);
			for (Iterator it = recordSetElmList.iterator(); it.hasNext();) {
				Element recordSetElm = (Element) it.next();

				String rsName = recordSetElm.getAttributeValue("name");

				// if record's name exists in map
				Integer indexMd = (Integer) mapMd.get(rsName);
				// recordSet elements whose name attribute matches no child metadata id are
				// ignored.
				if (indexMd != null) {
					IObjectMetaData childMd = (IObjectMetaData) omdList
							.get(indexMd.intValue());

					// For a list child, every record element becomes one new instance, and the
					// list keeps document order. The list is set on the property with the same
					// name as the record set.
					if (childMd.isInList()) {
						List childList = new ArrayList();
						List recordElmList = recordSetElm.getChildren(ELM_OBJECT_RECORD);

						for (Iterator recordIt = recordElmList.iterator(); recordIt
								.hasNext();) {
							Element recordElm = (Element) recordIt.next();

							IValueObject childObj = (IValueObject) childMd
									.getType().newInstance();
							processRequestObject(recordElm, childObj, childMd);
							childList.add(childObj);
						}
						BeanPropertyUtils.setProperty(obj, rsName, childList);
					} else {
						// For a single child, only the first record element is read and later ones
						// are ignored; with no record element the property is left unset.
						Element firstRecordElm = recordSetElm
								.getChild(ELM_OBJECT_RECORD);
						if (firstRecordElm == null)
							continue;

						IValueObject childObj = (IValueObject) childMd
								.getType().newInstance();
						processRequestObject(firstRecordElm, childObj, childMd);
						BeanPropertyUtils.setProperty(obj, rsName, childObj);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies field values from the fields element to the <code>DataSet</code>
	 * instance
	 * 
	 * @param fieldsElm
	 *            Fields element of data set
	 * @param ds
	 *            DataSet instance that has input data which will be used to
	 *            execute business method
	 */
	private void processRequestDataSetFields(Element fieldsElm, IDataSet ds) {
		List fieldElmList = fieldsElm.getChildren();
		for (int i = 0; i < fieldElmList.size(); i++) {
			Element fieldElm = (Element) fieldElmList.get(i);
			String fieldName = fieldElm.getName();
			// A repeated field element appends to the existing values. For example, <code>a</code>
			// then <code>b</code> under the same name gives {"a", "b"}.
			if (ds.containsField(fieldName)) {
				String[] fieldValues = ds.getFieldValues(fieldName);
				String[] newFieldValues = new String[fieldValues.length + 1];
				System.arraycopy(fieldValues, 0, newFieldValues, 0,
						fieldValues.length);
				newFieldValues[fieldValues.length] = fieldElm.getValue();
				ds.putFieldValues(fieldName, newFieldValues);
			} else
				ds.putField(fieldName, fieldElm.getValue());
		}
	}

	/**
	 * Copies field values from the fields element to the properties of the
	 * value object
	 * 
	 * @param fieldsElm
	 *            Fields element of the object
	 * @param obj
	 *            Value object that has input data which will be used to
	 *            execute business method
	 * @param omd
	 *            Metadata of the value object
	 */
	private void processRequestObjectFields(Element fieldsElm, IValueObject obj,
			IObjectMetaData omd) {
		try {
			List fieldElmList = fieldsElm.getChildren();

			List fieldMetaDataList = omd.getFieldMetaDataList();
			Map mapMd = new HashMap();

			for (int i = 0; i < fieldMetaDataList.size(); i++)
				mapMd.put(((FieldMetaData) fieldMetaDataList.get(i)).getId(),
						new Integer(i));

			for (int i = 0; i < fieldElmList.size(); i++) {
				Element fieldElm = (Element) fieldElmList.get(i);
				String fieldName = fieldElm.getName();

				// Each child element name must be a bean property of obj.
				PropertyDescriptor pd = BeanPropertyUtils
						.getPropertyDescriptor(obj.getClass(), fieldName);

				Class type = pd.getPropertyType();
				Class valueType = type.isArray() ? type.getComponentType() : type;

				// only primitive or String-assignable properties, or arrays of them, are set
				if (!valueType.isPrimitive()
						&& !valueType.isAssignableFrom(String.class)) {
					continue;
				}

				if (type.isArray()) {
					Object existingValues = pd.getReadMethod().invoke(obj);
					if (existingValues == null)
						existingValues = Array.newInstance(valueType, 0);
					int length = Array.getLength(existingValues);
					Object newValues = Array.newInstance(valueType, length + 1);
					System.arraycopy(existingValues, 0, newValues, 0, length);
					// parse
					Array.set(newValues, length, parseFieldData(type,
							fieldElm.getValue()));
					pd.getWriteMethod().invoke(obj, new Object[] { newValues });
				} else {
					// parse -------------------------
					pd.getWriteMethod().invoke(obj, parseFieldData(type,  fieldElm.getValue()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}

	}
	
	private Object parseFieldData(Class type, String content){

		// Takes the text after the last dot of the class name. Array classes keep their descriptor
		// form, for example "[I" for int[].
		String pTypeFull = type.getName();
		String pType = null;
		String pattern = "([^.]+)$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(pTypeFull);
		if (m.find()) {
			pType = m.group(1);
		}
		Object param = content;
		// a primitive is read by its array descriptor, e.g. "[I" for int
		if (type.isPrimitive())
			pType = Array.newInstance(type, 0).getClass().getName();

		// two-character names are array descriptors such as "[I"
		if (pType.length() == 2) {
			char cType = pType.charAt(1);
			switch (cType) {
			case 'C': // char
			case 'Z': // boolean
			case 'B': // byte
				break;
			case 'I': // int
				param = new Integer(Integer.parseInt(content));
				return param;
			case 'J': // long
				param = new Long(Long.parseLong(content));
				return param;
			case 'S': // short
				param = new Short(Short.parseShort(content));
				return param;
			case 'F': // float
				param = new Float(Float.parseFloat(content));
				return param;
			case 'D': // double
				param = new Double(Double.parseDouble(content));
				return param;
			default:
				param = content;
				return param;
			}
			throw new RuntimeException("DeveloperException : \n"
					+ "unsupported DTO field type detected.. \n"
					+ "check if DTO has types of boolean/byte/char.");
		}
		
		return param;

	}

	/**
	 * Constructs a new <code>RecordSet</code> instance from a JDOM element
	 * 
	 * @param recordSetElm
	 *            Recordset elements of data set
	 * @return A new <code>RecordSet</code> instance
	 */
	private IRecordSet getRequestRecordSet(Element recordSetElm) {
		// The recordSet id attribute becomes the record set id. A set with no records or no
		// columns is returned with only its id.
		IRecordSet rSet = new RecordSet(recordSetElm
				.getAttributeValue(ATTR_RECORD_ID));

		List recordElmList = recordSetElm.getChildren(ELM_DS_RECORD);
		if (recordElmList.size() == 0)
			return rSet;

		Element recordElm = (Element) recordElmList.get(0);

		List colElmList = recordElm.getChildren();

		if (colElmList.size() == 0)
			return rSet;

		// Column headers come from the children of the first record only, in their order; later
		// records are read by those names.
		HashMap orgNameMap = new HashMap();
		for (int i = 0; i < colElmList.size(); i++) {
			Element colElm = (Element) colElmList.get(i);
			rSet.addHeader(new RecordHeader(colElm.getName()));
			// Keyed by the name the header reports, so the value lookup below uses the element
			// name exactly as written in the request.
			orgNameMap.put(rSet.getHeader(i).getName(), colElm.getName());
		}

		int headerCnt = rSet.getHeaderCount();
		for (int i = 0; i < recordElmList.size(); i++) {
			recordElm = (Element) recordElmList.get(i);
			IRecord record = new Record();
			for (int k = 0; k < headerCnt; k++) {
				String headerName = rSet.getHeader(k).getName();
				// JDOM returns null for a missing child, so a record lacking a column stores null
				// there. Children not present in the first record are dropped.
				record.add(recordElm.getChildText((String) orgNameMap
						.get(headerName)));
			}
			rSet.addRecord(record);
		}
		return rSet;
	}

	/**
	 * Constructs a new JDOM element from business method's <code>DataSet</code>
	 * output and <code>OnlineContext</code> for response.
	 * 
	 * @param resultData
	 *            <code>DataSet</code> which contains return values which is
	 *            returned by business method.
	 * @param onlineCtx
	 *            <code>OnlineContext</code> which is current job's online
	 *            context object.
	 * @return JDOM element for the business method's <code>DataSet</code>
	 */
	public Element getResponseElement(IValueObject resultData,
			IOnlineContext onlineCtx) {
		// The transaction element is always written. The dataSet element is added only when the
		// business method returned data.
		Element responseElm = new Element(ELM_RESPONSE);
		Element trElm = getResponseTransactionElement(onlineCtx);
		responseElm.addContent(trElm);
		if (resultData == null)
			return responseElm;

		Element dsElm = getResponseDataSetElement(resultData, onlineCtx);
		responseElm.addContent(dsElm);
		return responseElm;
	}

	/**
	 * Constructs a new JDOM element which owns TX information from
	 * <code>OnlineContext</code>
	 * 
	 * @param onlineCtx
	 *            <code>OnlineContext</code> which is current job's online
	 *            context object.
	 * @return JDOM element which has transaction information
	 */
	public Element getResponseTransactionElement(IOnlineContext onlineCtx) {

		// Millisecond precision with no zone designator, so the times are in the server's default
		// time zone.
		final String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		// A new formatter per call, because SimpleDateFormat keeps mutable state and must not be
		// shared across threads.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		Element trElm = new Element(ELM_TX);
		Element idElm = new Element(ELM_TX_ID);
		idElm.addContent(onlineCtx.getTransaction().getTxId());
		trElm.addContent(idElm);

		Element stDateElm = new Element(ELM_TX_START_DT);
		Date issueDt = onlineCtx.getTransaction().getStartTime();
		stDateElm.addContent(formatter.format(issueDt));
		trElm.addContent(stDateElm);

		Element endDateElm = new Element(ELM_TX_END_DT);
		// The end date is the time this element is built.
		endDateElm.addContent(formatter.format(new Date()));
		trElm.addContent(endDateElm);

		return trElm;
	}

	/**
	 * Constructs a new <code>dataSet</code> element from business method's
	 * <code>DataSet</code> output and <code>OnlineContext</code>.
	 * 
	 * @param resultData
	 *            <code>DataSet</code> which contains return values which is
	 *            returned by business method.
	 * @param onlineCtx
	 *            <code>OnlineContext</code> which is current job's online
	 *            context object.
	 * @return JDOM element for the business method's <code>DataSet</code>
	 */
	private Element getResponseDataSetElement(IValueObject resultData,
			IOnlineContext onlineCtx) {
		String txId = onlineCtx.getTransaction().getTxId();
		Element dataSetElm = new Element(ELM_DS);

		// create result -------------------------------------------
		IResultMessage msg = resultData.getResultMessage();
		if (msg != null)
			dataSetElm.addContent(getResponseResultMessageElement(msg,
					onlineCtx));

		// create record set -------------------------------------------

		IBizComponentMetaDataRegistry compRegistry = (IBizComponentMetaDataRegistry) ComponentRegistry
				.lookup("nc.core.IBizComponentMetaDataRegistry");

		IMethodMetaData mmd = compRegistry.getMethodMetaData(txId);
		// Without method metadata the response keeps at most the message element. The lookup
		// failure is logged rather than thrown.
		if (mmd == null) {
			failToGetMethodMetaData(compRegistry, txId);
			return dataSetElm;
		}
		IIoMetaData metaData = mmd.getOutputIoMetaData();
		if (metaData == null)
			return dataSetElm;

		// Type 0 requires resultData to be an IDataSet, and type 1 requires it to match the object
		// metadata. Other types write nothing more.
		if (metaData.getMetaDataType() == IIoMetaData.DATASET) {
			processDataSet(dataSetElm, (IDataSetMetaData) metaData,
					(IDataSet) resultData);
		} else if (metaData.getMetaDataType() == IIoMetaData.OBJECT) {
			// The object's fields and child record sets are written directly inside the dataSet
			// element, not inside an object element.
			processObject(dataSetElm, (IObjectMetaData) metaData, resultData);
		}
		return dataSetElm;
	}

	/**
	 * dataSet element를 생성
	 * 
	 * @param dataSetElm
	 * @param dsMetaData
	 * @param resultDataSet
	 */
	private void processDataSet(Element dataSetElm,
			IDataSetMetaData dsMetaData, IDataSet resultDataSet) {
		// create Field List --------------------------------------------

		List fieldMdList = dsMetaData.getFieldMetaDataList();
		dataSetElm.addContent(getResponseFieldsElement(resultDataSet,
				fieldMdList));

		// create RecordSet List ----------------------------------------
		List rsmdList = dsMetaData.getRecordSetMetaDataList();

		// Without record set metadata, every record set is written with its own headers, in the
		// order the data set returns its ids.
		if (rsmdList == null || rsmdList.size() == 0) {
			for (Iterator rsIds = resultDataSet.getRecordSetIds(); rsIds
					.hasNext();) {
				String rsId = (String) rsIds.next();
				Element rSetElm = getResponseRecordSetElement(resultDataSet
						.getRecordSet(rsId), rsId);
				dataSetElm.addContent(rSetElm);
			}
		} else {
			// With metadata, only the listed record sets are written, in metadata order. A listed
			// set absent from the data becomes an empty recordSet element carrying just the id.
			for (int i = 0; i < rsmdList.size(); i++) {
				IRecordSetMetaData rsmd = (IRecordSetMetaData) rsmdList.get(i);

				Element rSetElm = getResponseRecordSetElement(resultDataSet
						.getRecordSet(rsmd.getId()), rsmd);
				dataSetElm.addContent(rSetElm);
			}
		}
	}

	/**
	 * object element를 생성
	 * 
	 * @param objectElm
	 * @param objMetaData
	 * @param resultData
	 */
	private void processObject(Element objectElm,
			IObjectMetaData objMetaData, Object resultData) {
		// create Field List --------------------------------------------

		List fieldMdList = objMetaData.getFieldMetaDataList();
		// The fields element comes first, then one recordSet element per child metadata.
		objectElm.addContent(getResponseFieldsElement(resultData, fieldMdList));

		List omdList = objMetaData.getObjectMetaDataList();

		// create RecordSet List ----------------------------------------

		if (omdList != null && omdList.size() > 0) {
			for (int i = 0; i < omdList.size(); i++) {
				IObjectMetaData omd = (IObjectMetaData) omdList.get(i);

				try {
					// Scans the bean properties for the one whose name equals the child metadata
					// id. A child with no matching property writes nothing.
					PropertyDescriptor[] pds = Introspector.getBeanInfo(
							resultData.getClass()).getPropertyDescriptors();
					for (int j = 0; j < pds.length; j++) {
						PropertyDescriptor pd = pds[j];
						if (omd.getId().equals(pd.getName())) {
							Element recordSetElm = new Element(
									ELM_OBJECT_RECORD_SET);
							Object taken = pd.getReadMethod().invoke(
									resultData);

							// A list child must be held in a List property. Each element becomes a
							// record, and nested children are written recursively.
							if (omd.isInList()) {
								List list = (List) taken;
								for (Iterator it = list.iterator(); it
										.hasNext();) {
									Object obj = it.next();
									Element recordElm = new Element(
											ELM_OBJECT_RECORD);
									processObject(recordElm, omd, obj);
									recordSetElm.addContent(recordElm);
								}
							} else {

								// A single child is written as a recordSet holding exactly one
								// record.
								Element recordElm = new Element(
										ELM_OBJECT_RECORD);
								processObject(recordElm, omd, taken);
								recordSetElm.addContent(recordElm);
							}
							objectElm.addContent(recordSetElm);
						}
					}
				} catch (IntrospectionException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Constructs a new <code>recordSet</code> element from the
	 * <code>RecordSet</code> instance. It contains records or paging
	 * information
	 * 
	 * @param recordSet
	 *            <code>RecordSet</code> of business method's output result
	 * @param rsmd
	 *            Metadata of the record set
	 * @return JDOM element that contains records or paging information
	 */
	private Element getResponseRecordSetElement(IRecordSet recordSet,
			IRecordSetMetaData rsmd) {
		Element recordSetElm = new Element(ELM_DS_RECORD_SET);
		recordSetElm.setAttribute(ATTR_RECORD_ID, rsmd.getId());

		if (recordSet == null)
			return recordSetElm;

		Element pageNoElm = new Element(ELM_RECORD_SET_NC_PAGE_NO);
		pageNoElm.addContent(String.valueOf(recordSet.getPageNo()));
		recordSetElm.addContent(pageNoElm);

		Element recordCntPerPageElm = new Element(
				ELM_RECORD_SET_NC_RECORD_CNT_PER_PAGE);
		recordCntPerPageElm.addContent(String.valueOf(recordSet
				.getRecordCountPerPage()));
		recordSetElm.addContent(recordCntPerPageElm);

		Element totalRecordCntElm = new Element(
				ELM_RECORD_SET_NC_TOTAL_RECORD_CNT);
		totalRecordCntElm.addContent(String.valueOf(recordSet
				.getTotalRecordCount()));
		recordSetElm.addContent(totalRecordCntElm);

		int recordCnt = recordSet.getRecordCount();
		IRecord record = null;
		Element recordElm = null;
		List recordFmdList = rsmd.getFieldMetaDataList();

		// Columns follow the metadata field order, not the record set's headers, so every record
		// has the same element list.
		for (int i = 0; i < recordCnt; i++) {
			recordElm = new Element(ELM_DS_RECORD);
			record = recordSet.getRecord(i);

			for (int k = 0; k < recordFmdList.size(); k++) {
				IMethodIoFieldMetaData fmd = (IMethodIoFieldMetaData) recordFmdList
						.get(k);
				String headerName = fmd.getId();
				Element headerElm = new Element(headerName);
				// A metadata column missing from the record set is still written, as an empty
				// element.
				if (recordSet.getHeaderIndex(headerName) != -1) {
					headerElm.addContent(record.get(headerName));
				}
				recordElm.addContent(headerElm);
			}
			recordSetElm.addContent(recordElm);
		}
		return recordSetElm;
	}

	/**
	 * Constructs a new <code>recordSet</code> element from the
	 * <code>RecordSet</code> instance. It contains records or paging
	 * information
	 * 
	 * @param recordSet
	 *            <code>RecordSet</code> of business method's output result
	 * @param recordSetId
	 *            Id of the record set
	 * @return JDOM element that contains records or paging information
	 */
	private Element getResponseRecordSetElement(IRecordSet recordSet,
			String recordSetId) {
		Element recordSetElm = new Element(ELM_DS_RECORD_SET);
		recordSetElm.setAttribute(ATTR_RECORD_ID, recordSetId);

		if (recordSet == null)
			return recordSetElm;

		Element pageNoElm = new Element(ELM_RECORD_SET_NC_PAGE_NO);
		pageNoElm.addContent(String.valueOf(recordSet.getPageNo()));
		recordSetElm.addContent(pageNoElm);

		Element recordCntPerPageElm = new Element(
				ELM_RECORD_SET_NC_RECORD_CNT_PER_PAGE);
		recordCntPerPageElm.addContent(String.valueOf(recordSet
				.getRecordCountPerPage()));
		recordSetElm.addContent(recordCntPerPageElm);

		Element totalRecordCntElm = new Element(
				ELM_RECORD_SET_NC_TOTAL_RECORD_CNT);
		totalRecordCntElm.addContent(String.valueOf(recordSet
				.getTotalRecordCount()));
		recordSetElm.addContent(totalRecordCntElm);

		int recordCnt = recordSet.getRecordCount();
		IRecord record = null;
		Element recordElm = null;

		// Without metadata, element k of a record is named after header k, so each record's size
		// must not exceed the header count.
		for (int i = 0; i < recordCnt; i++) {
			recordElm = new Element(ELM_DS_RECORD);
			record = recordSet.getRecord(i);
			int recordSize = record.size();

			for (int k = 0; k < recordSize; k++) {
				IRecordHeader header = recordSet.getHeader(k);
				Element headerElm = new Element(header.getName());
				headerElm.addContent(record.get(k));
				recordElm.addContent(headerElm);
			}
			recordSetElm.addContent(recordElm);
		}
		return recordSetElm;
	}

	/**
	 * Constructs a new <code>Fields</code> element from the <code>DataSet</code>
	 * instance
	 * 
	 * @param resultDataSet
	 *            <code>DataSet</code> that contains business method output
	 *            result
	 * @param fieldMDList
	 *            Field metadatas; when empty, all fields of the data set are
	 *            written
	 * @return JDOM element that contains return field information
	 */
	private Element getResponseFieldsElement(IDataSet resultDataSet,
			List fieldMDList) {
		Element fieldsElm = new Element(ELM_DS_FIELDS);

		// only the fields described by the metadata are sent
		if (fieldMDList != null && fieldMDList.size() != 0) {
			for (int i = 0; i < fieldMDList.size(); i++) {
				IMethodIoFieldMetaData mIoFMData = (IMethodIoFieldMetaData) fieldMDList
						.get(i);
				String key = mIoFMData.getId();
				String values[] = resultDataSet.getFieldValues(mIoFMData
						.getId());
				Element keyElm = new Element(key);

				if (values != null) {
					// Multiple values are joined with ", ". For example, {"a", "b"} is written as
					// "a, b".
					if (values.length != 1) {
						StringBuffer sbuffer = new StringBuffer();
						sbuffer.append(values[0]);
						for (int k = 1; k < values.length; k++)
							sbuffer.append(new StringBuffer(", ").append(
									values[k]));
						keyElm.addContent(sbuffer.toString());
					} else {
						keyElm.addContent(values[0]);
					}
				}
				fieldsElm.addContent(keyElm);
			}
		} else {
			// Without metadata, every field is sent in the order the data set returns its keys.
			Iterator keyIter = resultDataSet.getFieldKeys();

			while (keyIter.hasNext()) {
				String key = (String) keyIter.next();
				Element keyElm = new Element(key);
				String[] values = resultDataSet.getFieldValues(key);

				if (values != null) {
					if (values.length != 1) {
						StringBuffer sbuffer = new StringBuffer();
						sbuffer.append(values[0]);
						for (int i = 1; i < values.length; i++)
							sbuffer.append(new StringBuffer(", ").append(
									values[i]));
						keyElm.addContent(sbuffer.toString());
					} else {
						keyElm.addContent(values[0]);
					}
				}
				fieldsElm.addContent(keyElm);
			}
		}
		return fieldsElm;
	}

	/**
	 * Constructs a new <code>Fields</code> element from the <code>Object</code>
	 * instance
	 * 
	 * @param resultData
	 *            Object that contains business method output result
	 * @param fieldMDList
	 *            It return input field metadatas
	 * @return JDOM element that contains return field information
	 */
	private Element getResponseFieldsElement(Object resultData, List fieldMDList) {
		try {
			Element fieldsElm = new Element(ELM_OBJECT_FIELDS);
			// With metadata, each field id must name a bean property of resultData. The property
			// name becomes the element name.
			if (fieldMDList != null && fieldMDList.size() != 0) {
				for (int i = 0; i < fieldMDList.size(); i++) {
					IMethodIoFieldMetaData mIoFMData = (IMethodIoFieldMetaData) fieldMDList
							.get(i);

					PropertyDescriptor pd = BeanPropertyUtils
							.getPropertyDescriptor(resultData.getClass(),
									mIoFMData.getId());

					String key = pd.getName();

					Element keyElm = new Element(key);

					Class returnType = pd.getPropertyType();

					// Array values are joined with ", " using toString. A null or empty array
					// gives an empty element.
					if (returnType.isArray()) {
						Object[] values = (Object[]) pd.getReadMethod().invoke(
								resultData);
						StringBuffer sbuffer = new StringBuffer();
						if (values != null && values.length != 0) {
							sbuffer.append(values[0].toString());
							if (values.length > 1) {
								for (int k = 1; k < values.length; k++)
									sbuffer.append(new StringBuffer(", ")
											.append(values[k].toString()));
							}
						}
						keyElm.addContent(sbuffer.toString());
					} else {
						// A null value gives an empty element.
						Object result = pd.getReadMethod().invoke(resultData);
						if (result != null)
							keyElm.addContent(result.toString());
					}

					fieldsElm.addContent(keyElm);
				}
			} else {
				// Without metadata, every bean property is written, including those exposed only
				// by a getter.
				PropertyDescriptor[] pds = Introspector
						.getBeanInfo(resultData.getClass())
						.getPropertyDescriptors();
				for (int j = 0; j < pds.length; j++) {
					PropertyDescriptor pd = pds[j];
					String key = pd.getName();
					Element keyElm = new Element(key);

					Class returnType = pd.getPropertyType();
					
					String fullClassName = returnType.getName();
					String simpleClassName = null;
					String pattern = "([^.]+)$";
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(fullClassName);
					if (m.find()) {
						simpleClassName = m.group(1);
					}

					// Boolean/char properties are logged and written as empty elements
					if (simpleClassName.equals("boolean") || simpleClassName.equals("character")) {
						logger.info("Object to be parsed has a property of type boolean/char. skipping...");
					} else if (returnType.isArray()) {
						// Assign arrays of String-assignable values only
						if(!returnType.getComponentType().isAssignableFrom(String.class)){
							logger.info("Object to be parsed has a property whose type is array of Object. skipping...");
						}else{
							Object[] values = (Object[]) pd.getReadMethod()
							.invoke(resultData);
							StringBuffer sbuffer = new StringBuffer();
							if (values != null && values.length != 0) {
								sbuffer.append(values[0].toString());
								if (values.length > 1)
									for (int i = 1; i < values.length; i++)
										sbuffer.append(new StringBuffer(", ")
												.append(values[i].toString()));
							}
							keyElm.addContent(sbuffer.toString());
						}
					} else {
						// only primitive or String-assignable values are written; a null value
						// gives an empty element
						if(!returnType.isPrimitive() && returnType.isAssignableFrom(String.class)){
							Object result = pd.getReadMethod().invoke(resultData);
							if (result != null)
								keyElm.addContent(result.toString());
						}else if(returnType.isPrimitive()){
							String result = pd.getReadMethod().invoke(resultData)
							.toString();
							keyElm.addContent(result);
						}

					}

					fieldsElm.addContent(keyElm);
				}
			}
			return fieldsElm;
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Constructs a new <code>message</code> element from the
	 * <code>IResultMessage</code> instance
	 * 
	 * @param resultMsg
	 *            Result message of business method output
	 * @param onlineCtx
	 *            <code>OnlineContext</code> which is current job's online
	 *            context object.
	 * @return JDOM element that contains result message
	 */
	private Element getResponseResultMessageElement(IResultMessage resultMsg,
			IOnlineContext onlineCtx) {

		Element resultMsgElm = new Element(ELM_DS_MSG);
		Element resultElm = new Element(ELM_DS_MSG_RESULT);
		// Status 1 is reported as OK. Every other status is reported as FAIL.
		if (resultMsg.getStatus() == 1)
			resultElm.addContent("OK");
		else
			resultElm.addContent("FAIL");
		resultMsgElm.addContent(resultElm);

		Element idElm = new Element(ELM_DS_MSG_ID);
		idElm.addContent(resultMsg.getMessageId());
		resultMsgElm.addContent(idElm);

		IMessageManager msgMGR = (IMessageManager) ComponentRegistry
				.lookup("nc.core.IMessageManager");
		// The message text is resolved for the user's locale, and the name is formatted with the
		// result's message parameters.
		IMessage msgObj = msgMGR.getMessage(resultMsg.getMessageId(),
				onlineCtx.getUserInfo().getLocale());

		Element nameElm = new Element(ELM_DS_MSG_NAME);
		nameElm.addContent(msgObj.getName(resultMsg.getMessageParams()));
		resultMsgElm.addContent(nameElm);

		Element reasonElm = new Element(ELM_DS_MSG_REASON);
		reasonElm.addContent(msgObj.getReason());
		resultMsgElm.addContent(reasonElm);

		Element remarkElm = new Element(ELM_DS_MSG_REMARK);
		remarkElm.addContent(msgObj.getRemark());
		resultMsgElm.addContent(remarkElm);

		String recordSetId = resultMsg.getErrorRecordSetId();
		// The error record set id and record id are written only when set.
		if (recordSetId != null) {
			Element recordSetIdElm = new Element(ELM_DS_MSG_RECORDSET_ID);
			recordSetIdElm.addContent(recordSetId);
			resultMsgElm.addContent(recordSetIdElm);
		}

		String recordId = resultMsg.getErrorRecordId();
		if (recordId != null) {
			Element recordIdElm = new Element(ELM_DS_MSG_RECORD_ID);
			recordIdElm.addContent(recordId);
			resultMsgElm.addContent(recordIdElm);
		}

		int affectedRowCnt = resultMsg.getAffectedRowCount();
		// A negative affected row count is omitted. Zero is still written.
		if (affectedRowCnt >= 0) {
			Element affectedRowCntElm = new Element(ELM_DS_MSG_AFFECTED_ROW_CNT);
			affectedRowCntElm.addContent(String.valueOf(affectedRowCnt));
			resultMsgElm.addContent(affectedRowCntElm);
		}

		Throwable th = resultMsg.getThrowable();
		// Stack traces are sent only in development mode. They are wrapped in CDATA so the trace
		// text is not escaped.
		if (BaseUtils.isDevelopmentMode() && th != null) {
			Element exceptionElm = new Element(ELM_DS_MSG_EXCEPTION);
			StringWriter sw = new StringWriter();
			th.printStackTrace(new PrintWriter(sw));
			CDATA cData = new CDATA(sw.toString());
			exceptionElm.addContent(cData);
			resultMsgElm.addContent(exceptionElm);
		}

		return resultMsgElm;
	}

	/**
	 * Logs, at info level, the transaction id and how many component metadata entries the registry
	 * holds. A null list is reported as an uninitiated registry.
	 */
	private void failToGetMethodMetaData(
			IBizComponentMetaDataRegistry mdRegistry, String txId) {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer(
				"\nCould not Found MethodMetaData from MetaDataRegistry with txId = ")
				.append(txId).append("\n"));
		List mdList = mdRegistry.getAllComponentMetaData();
		if (mdList == null)
			sb.append("Where the Registry has not initiated!");
		else
			sb.append(new StringBuffer("Where the Registry has ").append(
					mdList.size()).append(" ComponentMetaData."));

		logger.info(sb.toString());
	}
}

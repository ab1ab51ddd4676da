/*
 * Rewrites each declared field of a request or response through the formatter registered under
 * that field's formattingXd, using the metadata of the current transaction's method. processFormat
 * picks the input or output metadata, then hands off either to processFormatForDataSet (top-level
 * fields, then every record of each declared record set) or to processFormatForObject (bean
 * properties, recursing into child objects and lists). Formatters come from the map given to
 * setFormatters, which must be called before any formatting; the metadata registry is looked up
 * once and cached. As a checker, it runs inFormat before processing and outFormat after.
 */
package brariza.framework.core.formatting.internal;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.check.CheckException;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IDataSetMetaData;
import brariza.framework.core.component.IIoMetaData;
import brariza.framework.core.component.IMethodIoFieldMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.component.IObjectMetaData;
import brariza.framework.core.component.IRecordSetMetaData;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.exception.ExceptionCursor;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.exception.IExceptionCursor;
import brariza.framework.core.formatting.FormattingException;
import brariza.framework.core.formatting.IFormatter;
import brariza.framework.core.formatting.IFormattingManager;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BeanPropertyUtils;

import org.apache.commons.logging.Log;

/**
 * @see brariza.framework.core.formatting.IFormattingManager
 */
public class DefaultFormattingManager implements IFormattingManager {
    Log log = LogManager.getFwkLog();
    
    /**
     * Null until the first getRegistry call, then reused.
     */
    protected IBizComponentMetaDataRegistry registry = null;
    // raw formatters map : <ruleId(formattingXd), IFormatter>
    protected Map formatters = null;
    
    
    /**
     * Nothing to prepare; formatters arrive through setFormatters.
     */
    public void init() {}
    
    /**
     * Keys are formattingXd values from field metadata and values are IFormatter instances; the
     * given map itself is kept.
     */
    public void setFormatters(Map formatters) {
        this.formatters = formatters;
        
        if(log.isDebugEnabled())
            log.debug("had set formatters.");
    }
    
    protected IBizComponentMetaDataRegistry getRegistry() {
        // Looked up from the component registry under a fixed name on first use and cached in the
        // field afterwards.
        if (registry == null) {
            registry = (IBizComponentMetaDataRegistry) ComponentRegistry.lookup("nc.core.IBizComponentMetaDataRegistry");
        }
        
        if(log.isDebugEnabled())
            log.debug("had fetched component meta data registry.");
        
        return registry;
    }
        
    public void inFormat(IOnlineContext oc, IValueObject obj) throws FormattingException {
        this.processFormat(oc, obj, true);
    }
    
    public void outFormat(IOnlineContext oc, IValueObject obj) throws FormattingException {
        this.processFormat(oc, obj, false);
    }   
    
    /**
     * The transaction id selects the method metadata; when there is none, the value object is left
     * untouched. isIn chooses the input or output IO metadata, and its type decides whether obj is
     * handled as a data set or as a bean.
     */
    protected void processFormat(IOnlineContext oc, IValueObject obj, boolean isIn) throws FormattingException {
        String txId = oc.getTransaction().getTxId();
        IMethodMetaData mmd = getRegistry().getMethodMetaData(txId);
        
        if (mmd != null) {
            IIoMetaData iomd = isIn ? mmd.getInputIoMetaData() : mmd.getOutputIoMetaData();
            
            // meta data type 0 : data set
            if (iomd.getMetaDataType() == IIoMetaData.DATASET) {
                // obj is cast to IDataSet, so data set metadata must come with a data set value.
                processFormatForDataSet((IDataSetMetaData) iomd, oc, (IDataSet) obj, isIn);             
            } else { // IOBJECT
                processFormatForObject((IObjectMetaData) iomd, oc, obj, isIn);                
            }            
        }
    }
    
    /**
     * Formats the declared fields of one bean, then its declared children recursively, each child
     * with its own metadata. Formatters receive a null current row and the bean itself as the data
     * set, so the bean must be an IValueObject whenever one of its fields is formatted. A
     * FormattingException propagates here without a cursor attached.
     */
    protected void processFormatForObject(IObjectMetaData omd, IOnlineContext oc, Object obj, boolean isIn) throws FormattingException {
        Locale locale = oc.getUserInfo().getLocale();
        int len = 0;
        int i = 0;
        
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
            Map map = new HashMap();
            
           
            for (i = 0; i < pds.length; i++) {
                PropertyDescriptor pd = pds[i];
                map.put(pd.getName(), new Integer(i));
            }
            
            // Only fields listed in the metadata are formatted; other bean properties are not
            // touched.
            List fmdList = omd.getFieldMetaDataList();

            if (fmdList != null && fmdList.size() > 0) {
                Iterator it = fmdList.iterator();
                
                while (it.hasNext()) {
                    IMethodIoFieldMetaData fmd = (IMethodIoFieldMetaData) it.next();                
                    String propertyName = fmd.getId();
                    // The descriptor is found by the metadata field id, so every field id must
                    // name a property of the bean.
                    PropertyDescriptor pd = BeanPropertyUtils.getPropertyDescriptor(obj.getClass(), propertyName);
                    Class type = pd.getPropertyType();
                    // For an array property the element type decides eligibility, so a String[]
                    // property is checked as String.
                    Class valueType = type.isArray() ? type.getComponentType() : type;
                    
                    // Only a String-assignable property, or an array of them, holding a value is
                    // formatted.
                    if (!valueType.isAssignableFrom(String.class) || BeanPropertyUtils.getProperty(obj, propertyName) == null) {
                        continue;
                    }
                    // Each element is converted with toString, formatted and stored back into the
                    // same array, which is written to the property after every element.
                    if (type.isArray()) {
                        Object[] values = (Object[])BeanPropertyUtils.getProperty(obj, propertyName);
                        len = values.length;
                        Object[] params = values;
                        
                        for (i = 0; i < len; i++) {
                            params[i] = isIn ? inFormat(values[i].toString(), fmd, null, (IValueObject) obj, locale) : outFormat(values[i].toString(), fmd, null, (IValueObject) obj, locale);
                            
                            BeanPropertyUtils.setProperty(obj, propertyName, params);
                        }
                    } else {
                        // A scalar value is read again, converted with toString, formatted and
                        // written back to the property.
                        String value = BeanPropertyUtils.getProperty(obj, propertyName).toString();
                        Object param = isIn ? inFormat(value, fmd, null, (IValueObject) obj, locale) : outFormat(value, fmd, null, (IValueObject) obj, locale);
                        BeanPropertyUtils.setProperty(obj, propertyName, param);
                    }
                }
            }
            // Children are handled after this bean's own fields; without child metadata the method
            // ends here.
            List omdList = omd.getObjectMetaDataList();

            if (omdList == null || omdList.size() <= 0)
                return;
            
            Iterator it = omdList.iterator();
            
            while (it.hasNext()) {
                IObjectMetaData childMd = (IObjectMetaData) it.next();
                String propertyName = childMd.getId();
                
                // A child flagged as in a list is read as a List, and each element is formatted
                // with the same child metadata.
                if (childMd.isInList()) {
                    List childObjList = (List) BeanPropertyUtils.getProperty(obj, propertyName);
                    // A null list or child is left as it is.
                    if (childObjList == null)
                        continue;
                    Iterator itChildObj = childObjList.iterator();
                    
                    while (itChildObj.hasNext()) {
                        processFormatForObject(childMd, oc, itChildObj.next(), isIn);
                    }
                } else {
                    Object childObj = BeanPropertyUtils.getProperty(obj, propertyName);
                    if (childObj != null)
                        processFormatForObject(childMd, oc, childObj, isIn);
                }
            }
        } catch (IntrospectionException e) {
            // Introspection failure is rethrown as an unchecked exception rather than as
            // FormattingException.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Formats a data set in two passes: first the top-level field arrays, then each record of each
     * declared record set. The first value that fails stops all work and rethrows its
     * FormattingException with a cursor saying where it occurred.
     */
    protected void processFormatForDataSet(IDataSetMetaData dsmd, IOnlineContext oc, IDataSet ds, boolean isIn) throws FormattingException {
        Locale locale = oc.getUserInfo().getLocale();
        
        List fmdList = dsmd.getFieldMetaDataList();
        if (fmdList != null && fmdList.size() > 0) {
            Iterator it = fmdList.iterator();
            
            while (it.hasNext()) {
                IMethodIoFieldMetaData fmd = (IMethodIoFieldMetaData) it.next();
                // A field absent from the data set gives null and is skipped. A field holding, for
                // example, two values is formatted element by element, and the array is put back
                // under the same id.
                String[] values = ds.getFieldValues(fmd.getId());
                if (values != null) {
                    try {
                        for (int i =0; i < values.length; i++) {
                            if (isIn) {
                                // The data set's field array map serves as the current row for
                                // top-level fields.
                                values[i] = this.inFormat(values[i], fmd, ds.getFieldArrayMap(), ds, locale);
                            } else { // isOut
                                values[i] = this.outFormat(values[i], fmd, ds.getFieldArrayMap(), ds, locale);
                            }
                        }
                        ds.putFieldValues(fmd.getId(), values);
                    } catch (FormattingException e) {
                        // cursor type 0 : field column
                        IExceptionCursor exceptionCursor = new ExceptionCursor(null, null, fmd.getId(), IExceptionCursor.TYPE_FIELD);
                        // This cursor names only the field id, with no record set.
                        e.setExceptionCursor(exceptionCursor);
                        throw e;
                    }
                }
            }
        }
        
        List rsmdList = dsmd.getRecordSetMetaDataList();
        
        if (rsmdList != null && rsmdList.size() > 0) {
            Iterator it = rsmdList.iterator();
            
            while (it.hasNext()) {
                IRecordSetMetaData rsmd = (IRecordSetMetaData) it.next();
                // A record set named in the metadata but absent from the data set is skipped.
                IRecordSet rset = ds.getRecordSet(rsmd.getId());
                if (rsmd != null && rset != null) {
                    List recordFmdList = rsmd.getFieldMetaDataList();
                    
                    for (Iterator jt = rset.getRecords(); jt.hasNext();) {
                        IRecord record = (IRecord) jt.next();
                        
                        for (Iterator kt = recordFmdList.iterator(); kt.hasNext();) {
                            IMethodIoFieldMetaData fmd = (IMethodIoFieldMetaData) kt.next();
                            // Every declared field of every record is passed to the formatter
                            // whatever its value, and the record itself serves as the current row.
                            String value = record.get(fmd.getId());
                                                        
                            try {
                                if (isIn) {
                                    record.set(fmd.getId(), inFormat(value, fmd, record, ds, locale));
                                } else { // isOut
                                    record.set(fmd.getId(), outFormat(value, fmd, record, ds, locale));
                                }
                            } catch (FormattingException e) {
                                // cursor type 2 : record column
                                IExceptionCursor exceptionCursor = new ExceptionCursor(rset.getId(), null, fmd.getId(), IExceptionCursor.TYPE_RECORD_FIELD);
                                // This cursor carries the record set id and the field id.
                                e.setExceptionCursor(exceptionCursor);
                                throw e;
                            }
                        }
                    } 
                }
            }
        }
    }

    /**
     * Looks up the formatter by the field's formattingXd and passes it the field's formatting
     * logic. When no formatter is registered under that key, the value is returned unchanged.
     */
    protected String inFormat(String value, IMethodIoFieldMetaData fmd, Map currentRow, IValueObject obj, Locale locale) throws FormattingException {
        String formattingXd = fmd.getFormattingXd();
        String formattingLogic = fmd.getFormattingLogic();
                
        IFormatter formatter = getFormatter(formattingXd);
        if (formatter == null) {
            return value;
        } else {
            return formatter.inFormat(value, formattingLogic, currentRow, obj, locale);
        }        
    }
    
    /**
     * Same lookup as inFormat, but calls the formatter's outFormat.
     */
    protected String outFormat(String value, IMethodIoFieldMetaData fmd, Map currentRow, IValueObject obj, Locale locale) throws FormattingException {
        String formattingXd = fmd.getFormattingXd();
        String formattingLogic = fmd.getFormattingLogic();
        
        IFormatter formatter = getFormatter(formattingXd);
        if (formatter == null) {
            return value;
        } else {
            return formatter.outFormat(value, formattingLogic, currentRow, obj, locale);
        }        
    }    
    
    /**
     * If setFormatters was never called, the failure is an unchecked framework exception, not a
     * FormattingException; otherwise an unknown key yields null.
     */
    protected IFormatter getFormatter(String formattingXd) throws FormattingException {
    	
    	if (formatters == null) {
    		throw new FwkRuntimeException("SKFS---FormattingManager가 적절하게 시동되지 않았음");
    	}
        return (IFormatter) formatters.get(formattingXd);
    }
    
    /**
     * Refresh does nothing, so the formatters and the cached registry stay as they are.
     */
    public void refresh() {}
    public void refresh(String key) {}
  
    /*
     * @see brariza.framework.core.check.IChecker#checkPostProcess(brariza.framework.core.data.IOnlineContext, brariza.framework.core.data.IValueObject)
     */
    public void checkPostProcess(IOnlineContext onlineCtx, IValueObject responseData)
        throws CheckException {
        // The post-processing check formats the response for output; FormattingException is a
        // CheckException, so it passes through unchanged.
        outFormat(onlineCtx, responseData);    
    }

    /*
     * @see brariza.framework.core.check.IChecker#checkPreProcess(brariza.framework.core.data.IOnlineContext, brariza.framework.core.data.IValueObject)
     */
    public void checkPreProcess(IOnlineContext onlineCtx, IValueObject requestData) throws CheckException {
        // The pre-processing check converts the request into its stored form before the business
        // logic runs.
        inFormat(onlineCtx, requestData);
    }
}

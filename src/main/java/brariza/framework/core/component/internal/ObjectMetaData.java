/*
 * Holds one object node of method input or output metadata: its id, its Java class, an inList
 * flag, its field metadata in insertion order, and any nested object nodes. FileMetaDataLoader
 * fills it through the setters and add methods while walking object elements recursively.
 */
package brariza.framework.core.component.internal;

import java.util.ArrayList;
import java.util.List;

import brariza.framework.core.component.IObjectMetaData;

/**
 * Object Meta 객체
 *
 */
public class ObjectMetaData implements IObjectMetaData{
    protected String id;
    protected Class type;
    protected boolean inList = false;
    protected List list = new ArrayList();
    /**
     * Stays null until the first addObjectMetaData call, so getObjectMetaDataList returns null for
     * an object without nested objects, while the field list starts empty.
     */
    protected List objectMetas;

    public ObjectMetaData(){
    }

    public int getMetaDataType(){
        return OBJECT;
    }

    public List getFieldMetaDataList(){
        return list;
    }

    public List getObjectMetaDataList(){
        return objectMetas;
    }

    public String getId(){
        return id;
    }

    public Class getType(){
        return type;
    }

    public boolean isInList(){
        return inList;
    }

    public void setFieldMetaDataList(List list){
        this.list = list;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setType(Class type){
        this.type = type;
    }

    public void setInList(boolean inList){
        this.inList = inList;
    }

    public void addFieldMetaData(FieldMetaData field){
        list.add(field);
    }

    public void addObjectMetaData(IObjectMetaData meta){
        if (objectMetas == null) {
            objectMetas = new ArrayList();
        }
        objectMetas.add(meta);
    }
}

/*
 * A localized label: an id, the locale it is written for, a full name and two short names, each
 * with a getter and a setter.
 */
package brariza.framework.core.label;

import java.util.Locale;

public interface ILabel {
    
    String getId();
    
    void setId(String id);
    
    Locale getLocaleXd();
    
    void setLocaleXd(Locale localeXd);
    
    String getName();
    
    void setName(String name);
    
    String getShortName1();
    
    void setShortName1(String shortName1);
    
    String getShortName2();
    
    void setShortName2(String shortName2);

}

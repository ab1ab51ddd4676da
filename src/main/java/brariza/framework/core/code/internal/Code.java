/*
 * Holds one code of a group, keeping its value, alias and attribute list per Locale in maps
 * created on first write. The loader fills it through the setters, one call per database row and
 * locale. Readers pass either an explicit locale or the one from getDefaultLocale. Activeness is
 * derived from the flag when the flag is set, while the from and to dates decide isUsableByDate at
 * call time.
 */
package brariza.framework.core.code.internal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brariza.framework.core.code.ICode;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.DateUtils;

public class Code implements ICode {

    protected String id;

    protected String groupId;

    protected Map values;
    protected Map aliases;
    protected Map attributes;
    protected int displayIndex;
    protected boolean active;
    protected Date useToDate = null;
    protected Date useFromDate = null;
    protected String useAbleFlagXd;

    /**
     * 디폴트 로케일을 반환한다.<br>
     * 서브클래스에서 특정 로케일을 반환하도록 오버라이드 할 수 있다.<br>
     * 예를 들어, 웹어플리케이션의 경우 사용자에 대한 Locale을 사용하고 싶을 수 있다.<br>
     * 디폴트는 시스템에서 지정한 디폴트 로케일을 반환하도록 한다.<br>
     * 
     * @return 디폴트 로케일
     */
    protected Locale getDefaultLocale() {
        return BaseUtils.getDefaultLocale();
    }

    public String getId() {
        return id;
    }

    public void setAlias(Locale locale, String alias) {
        if (aliases == null) {
            aliases = new HashMap();
        }

        aliases.put(locale, alias);
    }

    /**
     * Appends rather than sets, so position n in a locale's list is the nth attribute written for
     * that locale; the loader writes ATTR00 to ATTR20 in order.
     */
    public void setAttributes(Locale locale, String attribute) {
        if (attributes == null) {
            attributes = new HashMap();
        }

        if (attributes.get(locale) == null) {
            attributes.put(locale, new ArrayList());
        }

        ((List) attributes.get(locale)).add(attribute);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setValue(Locale locale, String value) {
        if (values == null) {
            values = new HashMap();
        }
        values.put(locale, value);
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public void setUseAbleFlagXd(String useAbleFlagXd) {
        // active is computed here by comparing the flag with "1" through BaseUtils.compareCode, so
        // isActive reflects the last flag set.
        active = BaseUtils.compareCode("SKF0002", "1", useAbleFlagXd);
        this.useAbleFlagXd = useAbleFlagXd;
    }

    public void setUseFromDate(String useFromDate) {

        // A null date leaves the field unset, meaning no lower bound, and text that is not
        // yyyyMMdd falls back to a fixed early date.
        if (useFromDate != null) {
            try {
                DateFormat format = new SimpleDateFormat("yyyyMMdd");
                this.useFromDate = format.parse(useFromDate);
            } catch (ParseException e) {
                this.useFromDate = DateUtils.parseDate("19000101");
            }
        }
    }

    public void setUseToDate(String useToDate) {

        // A null date means no upper bound, and unparseable text falls back to a fixed far date.
        if (useToDate != null) {
            try {
                DateFormat format = new SimpleDateFormat("yyyyMMdd");
                this.useToDate = format.parse(useToDate);

            } catch (ParseException e) {
                this.useToDate = DateUtils.parseDate("99991231");
            }
        }
    }

    public String getValue() {
        return getValue(getDefaultLocale());
    }

    public String getValue(Locale locale) {
        if (values == null) {
            return null;
        }

        return (String) values.get(locale);
    }

    public String getAlias() {
        return getAlias(getDefaultLocale());
    }

    public String getAlias(Locale locale) {
        if (aliases == null) {
            return null;
        }

        return (String) aliases.get(locale);
    }

    public int getDisplayIndex() {
        return this.displayIndex;
    }

    public String getUseAbleFlagXd() {
        return this.useAbleFlagXd;
    }

    public String getAttributeValue(int no) {
        return getAttributeValue(getDefaultLocale(), no);
    }

    public String getAttributeValue(Locale locale, int no) {
        if (attributes == null) {
            return null;
        }
        // Assumes a list exists for the locale, and no must lie within that list, which is 0 to 20
        // after a normal load.
        return (String) ((List) attributes.get(locale)).get(no);
    }

    public List getAttributes() {
        return getAttributes(getDefaultLocale());
    }

    public List getAttributes(Locale locale) {
        if (attributes == null) {
            return null;
        }

        return (List) attributes.get(locale);
    }

    public boolean isActive() {
        return this.active;
    }

    public String toString() {
        // Uses the default-locale value, which may print as null.
        return new StringBuffer("(Code:").append(groupId).append("|").append(id).append("|").append(getValue())
                .append(")").toString();
    }

    public boolean isUsableByDate() {

        Date now = Calendar.getInstance().getTime();

        // Dates parse to midnight, so a code becomes usable at the start of its from-day but stops
        // being usable right after the start of its to-day.
        return !((useToDate != null && now.after(useToDate)) || (useFromDate != null && now.before(useFromDate)));
    }
}

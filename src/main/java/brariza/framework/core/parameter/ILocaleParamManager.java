/*
 * Declares a refreshable framework service that reads parameters by key, either for an explicit
 * Locale or, in the one-argument forms, for an implementation-chosen default locale.
 */
package brariza.framework.core.parameter;

import java.util.Locale;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IRefresh;

public interface ILocaleParamManager extends IRefresh, IFwkService {
    public boolean contains(String key);

    public boolean contains(String key, Locale locale);

    public String getParam(String key);

    public String getParam(String key, Locale locale);
}

/*
 * Applies formatting rules to a whole request before processing (inFormat) and to a whole response
 * afterwards (outFormat). It is also a checker and a refreshable component, and init prepares it.
 */
package brariza.framework.core.formatting;

import brariza.framework.core.check.IChecker;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.prototype.IRefresh;

public interface IFormattingManager extends IRefresh, IChecker {
    public void init();
    public void inFormat(IOnlineContext onlineContext, IValueObject requestData) throws FormattingException ;
    public void outFormat(IOnlineContext onlineContext, IValueObject responseData) throws FormattingException ;
}

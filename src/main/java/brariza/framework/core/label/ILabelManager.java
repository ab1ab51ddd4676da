/*
 * Resolves labels by id, for a default locale or for a given one, and also counts as an IRefresh,
 * IFwkService and IHealthCheckable.
 */
package brariza.framework.core.label;

import java.util.Locale;

import brariza.framework.core.prototype.IFwkService;
import brariza.framework.core.prototype.IHealthCheckable;
import brariza.framework.core.prototype.IRefresh;

public interface ILabelManager extends IRefresh, IFwkService, IHealthCheckable {
   ILabel getLabel(String id);
   ILabel getLabel(String id, Locale locale);
}

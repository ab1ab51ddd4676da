/*
 * Remote component interface for the initialization session bean; it adds no methods to EJBObject.
 */
package brariza.framework.core.service.init.ejb;

import javax.ejb.EJBObject;

public interface IIocInit extends EJBObject {
}

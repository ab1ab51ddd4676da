/*
 * Local component interface for the initialization session bean, adding no methods to
 * EJBLocalObject.
 */
package brariza.framework.core.service.init.ejb;

import javax.ejb.EJBLocalObject;

public interface IIocInitLocal extends EJBLocalObject {
}

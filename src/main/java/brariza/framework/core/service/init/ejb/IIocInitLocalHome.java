/*
 * Local home interface; its create returns the initialization bean's local reference.
 */
package brariza.framework.core.service.init.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IIocInitLocalHome extends EJBLocalHome {
    IIocInitLocal create() throws CreateException;
}

package brariza.framework.core.service.remote.ejb;

import java.io.Serializable;

import javax.ejb.EJBLocalObject;

/**
 * <pre>
 * Local SLSB Interface
 * </pre>
 */
public interface IRemoteServiceLocal extends EJBLocalObject {

	/**
	 * 프레임워크 vo를 이용하지 않은 패턴
	 */
    public Object invoke(String serviceId, String methodNm, Serializable[] args);

}

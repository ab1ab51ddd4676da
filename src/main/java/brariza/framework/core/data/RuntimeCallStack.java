package brariza.framework.core.data;

/**
 * This is the base implementation of {@link IRuntimeCallStack}
 */
public class RuntimeCallStack implements IRuntimeCallStack{
	
	private static final long serialVersionUID = 6750910136134333745L;
	
	/**
	 * A service type for this runtime context.
	 * 0: undefined (default)
	 * 1: ejb
	 * 2: pojo
	 * 3: database service
	 */
	private int serviceType = NON_SERVICE;
	/**
	 * A service (EJB name or POJO bean name) for this runtime context.
	 */
	private String service = null;
	
	/**
	 * Constructs an instance with given service type and service.
	 * @param type service type for this runtime context (1: ejb, 2: pojo, 3: database service).
	 * @param service service (EJB name or POJO bean name) 
	 *                for this runtime context.
	 */	
	public RuntimeCallStack(int type, String service){
		// Only types 1, 2 and 3 are accepted. The field default 0 can never be passed in, so every
		// constructed instance has a known type. The service name is not checked and may be null.
		if(type != EJB_SERVICE && type != POJO_SERVICE && type != DB_SERVICE)
			throw new RuntimeException("Service type("+type+") is undefined.");
		
		this.serviceType = type;
		this.service = service;
	}
	
	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeCallStack#getServiceType()
	 */
	public int getServiceType() {
		return serviceType;
	}

	/* (non-Javadoc)
	 * @see brariza.framework.core.data.IRuntimeCallStack#getService()
	 */
	public String getService() {
		return service;
	}
	
	public String toString(){
		StringBuffer sbuf = new StringBuffer();
		int sType = getServiceType();
		sbuf.append("Service Type : ");
		// Any other type would append nothing after the label, but the constructor keeps such a
		// type from ever being stored.
		if(sType == EJB_SERVICE) sbuf.append("EJB");
		else if(sType == POJO_SERVICE) sbuf.append("POJO");
		else if(sType == DB_SERVICE) sbuf.append("DB");
		sbuf.append(", Service : ").append(getService());
		return sbuf.toString();
	}

}

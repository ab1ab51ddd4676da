/*
 * Serves as the registry before initialization. Each IRegistry method throws a
 * BaseRuntimeException with SKCC_1026, so any use before ComponentRegistry.init fails with an
 * exception instead of returning null.
 */
package brariza.framework.core.ioc;

import brariza.framework.core.exception.BaseRuntimeException;

public class EmptyRegistry implements IRegistry {
    
    public static final String REGISTRY_NOT_INITIATED = "SKCC_1026";
    
    public void init(String configFile) {
        throw new BaseRuntimeException(REGISTRY_NOT_INITIATED);
    }
    
    public void init(String[] configFile) {
        throw new BaseRuntimeException(REGISTRY_NOT_INITIATED);
    }
    
    public void destroy() {
        throw new BaseRuntimeException(REGISTRY_NOT_INITIATED);
    }
    
    public Object lookup(String componentId) {
        throw new BaseRuntimeException(REGISTRY_NOT_INITIATED);
    }
    
    public Object lookup(String id, Class klass) {
        throw new BaseRuntimeException(REGISTRY_NOT_INITIATED);
    }

}

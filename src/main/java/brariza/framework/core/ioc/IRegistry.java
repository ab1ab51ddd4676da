/*
 * Contract for a component container: load from one or more configuration locations, look up
 * components by id, optionally against a type, and tear down.
 */
package brariza.framework.core.ioc;

public interface IRegistry {
    
    void init(String configFile);

    void init(String[] configFiles);
    
    void destroy();
    
    Object lookup(String componentId);
    
    Object lookup(String id, Class klass);

}

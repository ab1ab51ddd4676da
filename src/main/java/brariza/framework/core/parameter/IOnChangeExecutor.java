/*
 * Declares a callback that DefaultConfigurationManager runs with a configuration key and its new
 * value before that value is cached.
 */
package brariza.framework.core.parameter;

public interface IOnChangeExecutor {
    void execute(String key, String value);
}

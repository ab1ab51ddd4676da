/*
 * Holds one process-wide IRegistry behind static methods. It starts as an EmptyRegistry, whose
 * every call throws, so lookups fail until init succeeds. init takes a plugin IRegistry from
 * BaseUtils or falls back to SpringRegistry, loads the configuration into that instance and only
 * then publishes it. destroy tears the registry down and puts an EmptyRegistry back, which lets
 * init run again.
 */
package brariza.framework.core.ioc;

import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ISystemLog;
import brariza.framework.core.prototype.IRefresh;
import brariza.framework.core.util.BaseUtils;

public final class ComponentRegistry {
    private ComponentRegistry() {
    }

    private static IRegistry registry = new EmptyRegistry();
    private static Throwable cause = null;

    public static boolean isStarted() {
        return !(registry instanceof EmptyRegistry);
    }

    /**
     * Returns at once when already started, so a later init with other files is ignored. When the
     * load fails, the error is logged and rethrown while the EmptyRegistry stays in place, so init
     * can be retried.
     */
    public static void init(String configFile) {
        if (isStarted()) {
            return;
        }

        IRegistry tempRegistry = (IRegistry) BaseUtils.getPlugin(IRegistry.class);
        if (tempRegistry == null) {
            tempRegistry = new SpringRegistry();
        }

        try {
            tempRegistry.init(configFile);
        } catch (RuntimeException e) {
            ISystemLog sysLog = AuditManager.getSystemLog();
            sysLog.error("ComponentRegistry", tempRegistry.getClass(), "Error occured while initializing ComponentRegistry", e);
            throw e;
        }
        // Published only after a successful load, so lookups never reach a registry whose init
        // threw.
        registry = tempRegistry;

    }

    public static void init(String[] configFile) {
        if (isStarted()) {
            return;
        }

        IRegistry tempRegistry = (IRegistry) BaseUtils.getPlugin(IRegistry.class);

        if (tempRegistry == null) {
            tempRegistry = new SpringRegistry();
        }

        try {
            tempRegistry.init(configFile);
        } catch (RuntimeException e) {
            ISystemLog sysLog = AuditManager.getSystemLog();
            sysLog.error("ComponentRegistry", tempRegistry.getClass(), "Error occured while initializing ComponentRegistry", e);
            throw e;
        }
        registry = tempRegistry;
    }

    /**
     * Only a component that implements IRefresh can be refreshed. Any other component, including a
     * null lookup result, gets an IllegalArgumentException with SKCC_1014, and whatever lookup
     * throws for an unknown id passes through.
     */
    public static void refresh(String componentId) {
        Object component = lookup(componentId);
        if (component instanceof IRefresh) {
            ((IRefresh) component).refresh();
        } else {
            throw new IllegalArgumentException("SKCC_1014");
        }
    }

    /**
     * Before init, this reaches EmptyRegistry.destroy, which throws SKCC_1026 and leaves the
     * registry unchanged.
     */
    public static void destroy() {
        if (registry != null) {
            registry.destroy();
            registry = new EmptyRegistry();
        }
    }

    public static Object lookup(String componentId) {
        return registry.lookup(componentId);
    }

    public static Object lookup(String componentId, Class klass) {
        return registry.lookup(componentId, klass);
    }

    public static Throwable getCause() {
        return cause;
    }

    /**
     * Stores only the root of the throwable's cause chain. The cause is kept apart from the
     * registry state and nothing in this class sets it during init.
     */
    public static void setCause(Throwable e) {
        cause = BaseUtils.getRootCause(e);
    }

}

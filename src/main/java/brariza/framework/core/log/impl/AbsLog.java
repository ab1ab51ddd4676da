/*
 * Base log whose init registers the instance with AuditManager; getId returns null unless
 * overridden.
 */
package brariza.framework.core.log.impl;

import brariza.framework.core.log.AuditManager;
import brariza.framework.core.log.ILog;

/** Log API의 기본 구현 클래스. */
public class AbsLog implements ILog {

    public Class getId() {
        return null;
    }
    public void init() {
        AuditManager.register(this);
    }
}

/*
 * Takes a record log manager from the component registry and runs one insert, update, query and
 * delete cycle on a single record, identified by a table name and five key values. Each change is
 * made as a different login through a minimal online context. The row read back after each step
 * shows which columns the insert fills and which the update fills while keeping the insert ones.
 * After the delete, the query returns no row at all.
 */
package brariza.framework.core.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.user.UserInfo;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.IRecordLogManager;

/**
 * J34: the record log row of a table record through nc.biz.IRecordLogManager.
 */
public class DatabaseRecordLogManagerTest {

    /**
     * Only the user is set, and it carries only the login id, while every other constructor
     * argument is null; so the manager can learn who acted only from this login.
     */
    private static OnlineContext by(String loginId) {
        UserInfo user = new UserInfo();
        user.setLoginId(loginId);
        return new OnlineContext(null, user, null, null, null);
    }

    @Test
    public void insertsUpdatesReadsAndDeletesARecordLogRow() {
        TestEnv.start();
        IRecordLogManager records = (IRecordLogManager) ComponentRegistry.lookup(ServiceConstants.BIZ_RECORD_LOG);

        // The three nulls are the last key values, and query must be given the same five keys to
        // find the row.
        records.insert("SKF_CODE", "SKF1761", "01", null, null, null, by("writer"), "created");
        Map row = records.query("SKF_CODE", "SKF1761", "01", null, null, null);
        assertEquals("writer", row.get("INSERT_EMPLOYEE_ID"));
        // The insert time is stored as a 14-digit string, and the actual value is the failure
        // message, so a wrong format is visible.
        assertTrue((String) row.get("INSERT_DATETIME"), ((String) row.get("INSERT_DATETIME")).matches("\\d{14}"));
        // The fifth key was passed as null and reads back as "N/A".
        assertEquals("N/A", row.get("RECORD_KEY5"));
        // An insert leaves the update columns empty until the first update.
        assertNull(row.get("UPDATE_EMPLOYEE_ID"));

        records.update("SKF_CODE", "SKF1761", "01", null, null, null, by("editor"), "changed");
        row = records.query("SKF_CODE", "SKF1761", "01", null, null, null);
        // The update writes its own employee and remark but keeps the insert employee.
        assertEquals("writer", row.get("INSERT_EMPLOYEE_ID"));
        assertEquals("editor", row.get("UPDATE_EMPLOYEE_ID"));
        assertEquals("changed", row.get("REMARK"));

        records.delete("SKF_CODE", "SKF1761", "01", null, null, null, by("editor"));
        // After the delete, query answers null rather than an empty map.
        assertNull(records.query("SKF_CODE", "SKF1761", "01", null, null, null));
    }
}

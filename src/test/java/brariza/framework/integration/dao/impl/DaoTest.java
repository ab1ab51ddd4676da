/*
 * Starts the framework and uses a Dao connection on DefaultDs. It runs a statement found by
 * component and SQL id, then one built from plain SQL, and reads results as a map and as a record
 * set.
 */
package brariza.framework.integration.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.Transaction;

/**
 * J14: Dao on the business data source DefaultDs of the started framework.
 */
public class DaoTest {

    @Test
    public void preparesFromSqlAndFromAnSqlIdAndReadsAMapAndARecordSet() throws Exception {
        TestEnv.start();
        Dao dao = new Dao();
        OnlineContext oc = new OnlineContext();
        oc.setTransaction(new Transaction("REQ-J14", "J14", false, new Date()));
        Connection con = dao.getConnection(oc, "DefaultDs");
        // Prepares the statement of the given SQL id in the component's statement files.
        PreparedStatement ps = dao.getPreparedStatement(con, "framework.core.biz.ExampleSlsBean", "Example.getMessageName");
        // Binds the two values with explicit JDBC types, in parameter order.
        dao.setParams(ps, new String[] {"SKCC_1026", "en_US"}, new int[] {Types.VARCHAR, Types.VARCHAR});
        Map map = dao.getMap(ps.executeQuery());
        assertEquals("The component registry is not initialized.", map.get("NAME"));
        dao.close(ps);

        ps = dao.getPreparedStatement(con, "SELECT LOCALE_XD, NAME FROM SKF_LABEL WHERE ID = ? ORDER BY LOCALE_XD");
        dao.setParams(ps, new Object[] {"TX_ID"});
        IRecordSet rs = dao.getRecordSet(ps.executeQuery());
        // Ordered by LOCALE_XD, the ko_KR row is record 1, the second.
        assertEquals(2, rs.getRecordCount());
        assertEquals("ko_KR", rs.getRecord(1).get("LOCALE_XD"));
        assertEquals("Transaction ID", rs.getRecord(1).get("NAME"));

        // Rebinds the same statement; a query with no row makes getMap return null.
        dao.setParams(ps, new Object[] {"NONE"});
        assertNull(dao.getMap(ps.executeQuery()));
        // The null closes no result set; the connection and statement are closed.
        dao.close(con, ps, null);
    }
}

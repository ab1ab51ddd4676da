/*
 * Checks the registry's user thread manager from five threads at once and then from the test
 * thread. It covers a request id that is set and cleared per thread, and SQL info that a single
 * get returns and removes. Failures in the worker threads are collected through an
 * uncaught-exception handler, because an error thrown off the test thread would not fail the test
 * by itself.
 */
package brariza.framework.core.service.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IUserThreadManager;

/**
 * J9: the registry's request id per thread. TestThread makes its checks through this class's
 * asserts.
 */
public class DefaultUserThreadManagerTest extends Assert {

    @Test
    public void keepsANestedRequestIdPerThreadAndHandsTheSqlInfoOverOnce() throws Exception {
        TestEnv.start();
        final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
        TestThread[] threads = new TestThread[5];
        for (int i = 0; i < threads.length; i++) {
            // Each worker gets this test instance for its asserts and a name from t0 to t4.
            threads[i] = new TestThread(this, "t" + i);
            threads[i].setUncaughtExceptionHandler((thread, e) -> failures.add(e));
            threads[i].start();
        }
        for (int i = 0; i < threads.length; i++)
            threads[i].join();
        // Comparing the list's string form puts any collected failures into the assertion message.
        assertEquals("[]", failures.toString());

        IUserThreadManager um = (IUserThreadManager) ComponentRegistry.lookup(ServiceConstants.USER_THREAD);
        // After the workers ran, the test thread's own id is still null, so ids set in other
        // threads must not show here.
        assertNull(um.getRequestId());
        um.clear();
        um.setRequestId("J9");
        assertEquals("J9", um.getRequestId());
        um.clear();
        assertNull(um.getRequestId());

        um.setSqlInfo("SELECT 1");
        assertEquals("SELECT 1", um.getSqlInfo());
        // The SQL info is handed over once: the read just before took it, so this second read
        // finds null.
        assertNull(um.getSqlInfo());
        um.setSqlInfo("SELECT 2");
        um.removeSqlInfo();
        assertNull(um.getSqlInfo());
    }
}

/*
 * Test thread that checks the per-thread reference count of the registered IUserThreadManager.
 */
package brariza.framework.core.service.internal;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.service.IUserThreadManager;

class TestThread extends Thread {
    String name = null;
    final DefaultUserThreadManagerTest test;

    public TestThread(DefaultUserThreadManagerTest test, String name) {
        this.test = test;
        // Uses the thread's own name from getName(), not the name argument, so each thread sets
        // its own id.
        this.name = getName();
    }

    public void run() {
        IUserThreadManager um = (IUserThreadManager) ComponentRegistry.lookup("nc.core.IUserThreadManager");
        um.setRequestId(name);
        um.setRequestId(name);
        DefaultUserThreadManagerTest.assertEquals(name, um.getRequestId());

        // The count goes from 2 to 1 here, so the id survives; the next clear reaches 0 and
        // removes it.
        um.clear();

        DefaultUserThreadManagerTest.assertNotNull(um.getRequestId());

        um.clear();

        DefaultUserThreadManagerTest.assertNull(um.getRequestId());
    }
}

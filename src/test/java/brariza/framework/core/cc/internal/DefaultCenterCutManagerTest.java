/*
 * Runs center-cut sessions the way a batch job does: startSession with a total, a batch size and a
 * sleep, then a loop that handles getNextProcessCount records and calls updateSession until the
 * count is 0, then endSession. The first test simulates record work with Thread.sleep and checks
 * the batch counts, the sequence and the timing figures. The second checks that the last batch is
 * capped at what remains and how the sleep behaves after batches that took no time beyond it.
 */
package brariza.framework.core.cc.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cc.ICenterCutManager;
import brariza.framework.core.cc.ICenterCutSession;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * J30: a center-cut session of the registry's manager, run as a batch job runs it.
 */
public class DefaultCenterCutManagerTest {

    @Test
    public void runsASessionWithTheCountsAndSleepsItGives() throws Exception {
        TestEnv.start();
        ICenterCutManager cc = (ICenterCutManager) ComponentRegistry.lookup(ServiceConstants.CENTER_CUT);
        // Ten records in batches of three with a 40 ms sleep.
        ICenterCutSession session = cc.startSession(10, 3, 40);
        // The session id begins with the name of the class that started it.
        assertTrue(session.getId().startsWith(getClass().getName() + "."));
        assertSame(session, cc.getCurrentSessionById(session.getId()));
        assertTrue(cc.listCurrentSessions().contains(session));

        StringBuffer counts = new StringBuffer();
        // Traced: 3, 3, 3, then the remaining 1, giving 10 records.
        while (session.getNextProcessCount() > 0) {
            counts.append(session.getNextProcessCount());
            // 20 ms a record, 100 ms in the last batch, then the sleep the session asks for
            long recordMillis = session.getProcessCount() < 9 ? 20 : 100;
            // Sleeping for the records plus the asked-for sleep stands for the work between
            // updates.
            Thread.sleep(session.getNextProcessCount() * recordMillis + session.getNextSleepMillis());
            cc.updateSession(session);
        }
        assertEquals("3331", counts.toString());
        assertEquals(10, session.getProcessCount());
        assertEquals(5, session.getSequence());
        // a record slower than the average asks for a longer sleep than the initial one
        assertTrue(session.toString(), session.getNextSleepMillis() > 80);
        assertTrue(session.toString(), session.getMinExecutionTime() >= 20 && session.getMaxExecutionTime() >= 100
                && session.getAvgExecutionTime() < session.getMaxExecutionTime());

        cc.endSession(session.getId());
        assertNotNull(session.getEndTime());
        // An ended session leaves the current list but keeps its end time.
        assertNull(cc.getCurrentSessionById(session.getId()));
    }

    @Test
    public void capsTheBatchesAtTheTotalAndKeepsTheSleepAfterBatchesThatTookNoTime() throws Exception {
        TestEnv.start();
        ICenterCutManager cc = (ICenterCutManager) ComponentRegistry.lookup(ServiceConstants.CENTER_CUT);
        // Five records in batches of three: 3, then only the 2 left.
        ICenterCutSession session = cc.startSession(5, 3, 0);
        StringBuffer counts = new StringBuffer();
        while (session.getNextProcessCount() > 0) {
            counts.append(session.getNextProcessCount());
            // With no sleep asked for, updates follow each other at once.
            cc.updateSession(session);
        }
        assertEquals("32", counts.toString());
        assertEquals(5, session.getProcessCount());
        cc.endSession(session.getId());

        // the second batch took just its sleep (an average of 0), the third 10 ms more
        DefaultCenterCutSession quick;
        // Repeated until the timing comes out with an average of 0, since the wall-clock time
        // between the calls can vary.
        do {
            quick = (DefaultCenterCutSession) cc.startSession(100, 10, 40);
            cc.updateSession(quick);
            // Puts the last update 40 ms back, the same as the sleep, so the batch took only its
            // sleep.
            quick.setLastUpdateTime(new Date(System.currentTimeMillis() - 40));
            cc.updateSession(quick);
        } while (quick.getAvgExecutionTime() != 0);
        // 50 ms back: 10 ms beyond the sleep.
        quick.setLastUpdateTime(new Date(System.currentTimeMillis() - 50));
        cc.updateSession(quick);
        // After a batch with an average of 0, the sleep stays at its initial 40 ms.
        assertEquals(40, quick.getNextSleepMillis());
        cc.endSession(quick.getId());
    }
}

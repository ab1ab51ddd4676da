/*
 * Checks the message manager from the registry against seed messages. It fills a message's
 * placeholders and reads a template unfilled. It then shows how a missing message is answered
 * under each null escape mode: "exception" throws, "null" returns null and "info" returns a
 * placeholder message naming the id and locale.
 */
package brariza.framework.core.message.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.BaseUtils;

/**
 * J19: the seed messages through the registry's message manager.
 */
public class DefaultMessageManagerTest {

    @Test
    public void fillsAMessageAndAnswersAMissingOneInEachNullEscapeMode() {
        TestEnv.start();
        DefaultMessageManager messages = (DefaultMessageManager) ComponentRegistry.lookup(ServiceConstants.MESSAGE);
        // Argument 0 is the format and argument 1 is the value, and the template places them in
        // its own order: {1} comes first, giving "The value 2024 ... yyyyMMdd".
        assertEquals("The value 2024 does not match the date format yyyyMMdd.",
                messages.getMessage("SKFE2111", Locale.US).getName(new Object[] {"yyyyMMdd", "2024"}));
        // BaseUtils.getMessage returns the template with its placeholders unfilled, here the
        // not-found message that the exception below carries.
        assertEquals("Message {0} is not found for locale {1}.", BaseUtils.getMessage("SKFS1046", Locale.KOREA));

        // There is no French seed text, so in the mode the test begins with, the lookup throws
        // with the id SKFS1046.
        try {
            messages.getMessage("SKFE2111", Locale.FRANCE);
            fail();
        } catch (FwkRuntimeException e) {
            assertEquals("SKFS1046", e.getMessageId());
        }
        messages.setNullEscape("null");
        assertNull(messages.getMessage("J19", Locale.US));
        messages.setNullEscape("info");
        assertEquals("NullMesg[J19 : en_US]", messages.getMessage("J19", Locale.US).getName());
        // Puts back the exception mode the test began with, since the manager is shared with the
        // other tests in the environment.
        messages.setNullEscape("exception");
    }
}

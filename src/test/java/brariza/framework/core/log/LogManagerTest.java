/*
 * Checks LogManager and Log4jManager. Framework and developer lines land in files named by
 * instance and login id, not in the shared fwk.log and dev.log. Levels stored in table
 * SKF_CONFIGURATION reach loggers __fwklog and __devlog and the class-path log4j.xml after a
 * configuration refresh. updateLogLevel sets the root logger and a named logger and rewrites the
 * given file. Log4j state is shared across the JVM, so the tests put back log4j.xml, the __devlog
 * level and the root level in finally.
 */
package brariza.framework.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.data.OnlineContext;
import brariza.framework.core.data.user.UserInfo;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.log.impl.Log4jManager;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.util.BaseUtils;

/**
 * J31: framework and developer logs in their per-id files, and a log level changed through the
 * configuration.
 */
public class LogManagerTest {

    @BeforeClass
    public static void start() {
        TestEnv.start();
    }

    static String read(String path) throws Exception {
        // Decodes with the platform default charset.
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void frameworkAndDeveloperLinesLandInTheirOwnFiles() throws Exception {
        String mark = "J31-" + System.nanoTime();
        LogManager.getFwkLog().info(mark + " fwk");
        UserInfo user = new UserInfo();
        user.setLoginId("tester");
        // The developer log is chosen by the login id of the context's user; the other context
        // parts are null here.
        LogManager.getLog(new OnlineContext(null, user, null, null, null)).info(mark + " dev");

        String dir = BaseUtils.getFwkHome() + "/log/";
        assertTrue(read(dir + "fwk[was1].log").contains(mark + " fwk"));
        assertTrue(read(dir + "dev[tester].log").contains(mark + " dev"));
        // The mark appears in neither shared file, so each line went only to its per-id file.
        assertFalse(read(dir + "fwk.log").contains(mark));
        assertFalse(read(dir + "dev.log").contains(mark));
    }

    @Test
    public void aLevelChangedInTheConfigurationIsAppliedAndWrittenToLog4jXml() throws Exception {
        // log4j.xml is read as a file from the class path, so the configuration manager's rewrite
        // of it is visible here and can be undone by writing shipped back.
        File log4jXml = new File(getClass().getClassLoader().getResource("log4j.xml").getFile());
        byte[] shipped = Files.readAllBytes(log4jXml.toPath());
        Log fwk = LogManager.getFwkLog();
        Log dev = LogManager.getLog("tester");
        // The rows go in straight through the JNDI data source: one with a null instance id and
        // one for was1, and both are picked up by the refresh.
        JdbcTemplate db = new JdbcTemplate((DataSource) new InitialContext().lookup("java:comp/env/jdbc/brariza"));
        db.update("INSERT INTO SKF_CONFIGURATION (WAS_INSTANCE_ID, KEY, VALUE) VALUES (NULL, '__fwklog', 'DEBUG')");
        db.update("INSERT INTO SKF_CONFIGURATION (WAS_INSTANCE_ID, KEY, VALUE) VALUES ('was1', '__devlog', 'WARN')");
        try {
            ((IConfigurationManager) ComponentRegistry.lookup(ServiceConstants.CONFIGURATION)).refresh();

            assertEquals(Level.DEBUG, Logger.getLogger("__fwklog").getLevel());
            assertEquals(Level.WARN, Logger.getLogger("__devlog").getLevel());
            // the per-id loggers that write the files follow their parent's new level
            assertTrue(fwk.isDebugEnabled());
            // dev was obtained before the refresh and still follows the new WARN level, so INFO is
            // off.
            assertFalse(dev.isInfoEnabled());
            String xml = read(log4jXml.getPath());
            // The regex requires a priority element right after each logger's opening tag,
            // allowing line breaks between them.
            assertTrue(xml, xml.matches("(?s).*\"__fwklog\"[^>]*>\\s*<priority value=\"DEBUG\".*"));
            assertTrue(xml, xml.matches("(?s).*\"__devlog\"[^>]*>\\s*<priority value=\"WARN\".*"));
        } finally {
            Files.write(log4jXml.toPath(), shipped);
            // Puts __devlog at DEBUG; the __fwklog level is not reset.
            Logger.getLogger("__devlog").setLevel(Level.DEBUG);
        }
    }

    @Test
    public void theRootLoggerAndALoggerOfALevelElementTakeTheirNewLevelsAndTheFileIsClosed() throws Exception {
        // The temporary configuration uses a level element for one logger and a priority element
        // for the root, so both forms are rewritten.
        File xml = File.createTempFile("log4j", ".xml");
        xml.deleteOnExit();
        Files.write(xml.toPath(), ("<configuration><logger name=\"j31.level\"><level value=\"INFO\"/></logger>"
                + "<root><priority value=\"WARN\"/></root></configuration>").getBytes());
        Log4jManager manager = new Log4jManager();
        manager.setConfigFile(xml.getPath());
        Map levels = new HashMap();
        levels.put("j31.level", "ERROR");
        // The key rootLogger stands for the root logger.
        levels.put("rootLogger", "ERROR");
        // The root level is saved before the update and restored in finally, since every logger in
        // the JVM inherits from it.
        Level root = Logger.getRootLogger().getLevel();
        try {
            manager.updateLogLevel(levels);
            assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
        } finally {
            Logger.getRootLogger().setLevel(root);
        }
        assertEquals(Level.ERROR, Logger.getLogger("j31.level").getLevel());
        String text = read(xml.getPath());
        // Afterwards the file holds ERROR in the logger's level element and then in the root's
        // priority element.
        assertTrue(text, text.matches("(?s).*<level value=\"ERROR\".*<root>\\s*<priority value=\"ERROR\".*"));

        // Lists this process's open descriptors under /proc/self/fd and checks that none points at
        // the configuration file, so updateLogLevel left it closed. A descriptor that closes
        // during the listing throws IOException and is skipped.
        File[] descriptors = new File("/proc/self/fd").listFiles();
        for (int i = 0; i < descriptors.length; i++) {
            try {
                assertFalse(Files.readSymbolicLink(descriptors[i].toPath()).equals(xml.toPath().toRealPath()));
            } catch (IOException closedMeanwhile) {
            }
        }
    }
}

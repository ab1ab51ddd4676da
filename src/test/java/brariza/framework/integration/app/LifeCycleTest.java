/*
 * Starts the framework from the classpath Spring files, resolves each service, then stops it. The
 * stop must log a destroy line and make later lookups fail. The framework is restarted at the end
 * so it stays available to other tests. Other tests check LifeCycle's search for Spring files. One
 * loads LifeCycle afresh in a class loader whose path begins with a given jar or folder. Another
 * checks filterList's rule that a per-system file replaces the base one.
 */
package brariza.framework.integration.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.cc.internal.DefaultCenterCutManager;
import brariza.framework.core.exception.BaseRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * J1: the framework starts from the classpath Spring files and stops.
 */
public class LifeCycleTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each key must resolve. The loop only checks that lookup returns without throwing.
     */
    private static final String[] SERVICES = { ServiceConstants.CACHE, ServiceConstants.CODE, ServiceConstants.MESSAGE,
            ServiceConstants.LABEL, ServiceConstants.PARAMETER, ServiceConstants.LOCALE_PARAM,
            ServiceConstants.CONFIGURATION, ServiceConstants.CENTER_CUT, ServiceConstants.SQLMANAGER_FACTORY,
            ServiceConstants.BRARIZA_XML_SQLMANAGER, ServiceConstants.COMPONENT_METADATA_REGISTRY,
            ServiceConstants.WAS_INSTANCE, ServiceConstants.USER_THREAD, ServiceConstants.SERVICE_LOCATOR,
            ServiceConstants.TIMED_RESOURCE_WATCHER, ServiceConstants.SERVICE_FILTER, ServiceConstants.TX_CONTROL,
            ServiceConstants.LOG4J, ServiceConstants.TRANSACTION, ServiceConstants.REMOTE_BEAN_INVOKER };

    @Test
    public void startsEveryServiceAndStopsThem() throws Exception {
        TestEnv.start();
        assertTrue(ComponentRegistry.isStarted());
        assertNull(ComponentRegistry.getCause());
        for (int i = 0; i < SERVICES.length; i++) {
            ComponentRegistry.lookup(SERVICES[i]);
        }

        File systemLog = new File(System.getProperty("BRARIZA_HOME"), "log/system.log");
        // The length before the stop, so the substring below holds only lines written by the stop.
        long before = systemLog.length();
        // preDestroy stops the framework the way the host's listener does.
        new LifeCycle().preDestroy();
        assertFalse(ComponentRegistry.isStarted());
        // every service writes its stop line, the center-cut manager's too
        String stopLines = new String(Files.readAllBytes(systemLog.toPath())).substring((int) before);
        // The expected stop line is the service key, the implementing class and the destroy text,
        // each in brackets joined by underscores.
        assertTrue(stopLines, stopLines.contains("[nc.core.ICenterCutManager]_[" + DefaultCenterCutManager.class.getName()
                + "]_[Brariza framework service is destroyed.]"));
        try {
            ComponentRegistry.lookup(ServiceConstants.CODE);
            fail();
        } catch (BaseRuntimeException e) {
            assertEquals("SKCC_1026", e.getMessageId());
        } finally {
            // Restarts even when an assertion failed, so later tests find a started framework.
            TestEnv.start();
        }
    }

    @Test
    public void everySpringFileOfTheFolderIsLoaded() {
        // The returned locations are classpath-relative paths under config/component.
        List locations = Arrays.asList(new LifeCycle().getConfigLocations());
        assertTrue(locations.contains("config/component/brariza-core.xml"));
        assertTrue(locations.contains("config/component/brariza-db.xml"));
    }

    @Test
    public void findsTheSpringFilesInsideAJarOrAFolderWhosePathHasASpace() throws Exception {
        // The folder name contains a space, which the search must handle for both the jar and the
        // folder layout.
        File dir = tmp.newFolder("deploy dir");
        File jar = new File(dir, "config.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // The jar entries are empty; only their names matter to the search. The nested "extra"
        // entry shows subfolders are included.
        out.putNextEntry(new JarEntry("config/component/brariza-core.xml"));
        out.putNextEntry(new JarEntry("config/component/extra/one.xml"));
        out.close();
        File classes = new File(dir, "classes/config/component");
        new File(classes, "extra").mkdirs();
        new File(classes, "brariza-core.xml").createNewFile();
        new File(classes, "extra/one.xml").createNewFile();
        Set files = new HashSet(Arrays.asList("config/component/brariza-core.xml", "config/component/extra/one.xml"));
        // The result must equal exactly the two files of the first class path entry. Config files
        // later on the class path must not be added.
        assertEquals(files, configLocations(jar));
        assertEquals(files, configLocations(new File(dir, "classes")));
    }

    /** The Spring files LifeCycle finds when the class path starts with the given jar or folder. */
    private static Set configLocations(File first) throws Exception {
        // The given jar or folder goes first, followed by every entry of the test's own class
        // path.
        List urls = new ArrayList();
        urls.add(first.toURI().toURL());
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        for (int i = 0; i < path.length; i++) {
            urls.add(new File(path[i]).toURI().toURL());
        }
        // The null parent makes the loader read LifeCycle from these URLs, not from the test's
        // class loader.
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), null);
        Method m = loader.loadClass(LifeCycle.class.getName()).getDeclaredMethod("getConfigLocations");
        // The class from the new loader is in a different runtime package from the test, so its
        // method is opened by reflection.
        m.setAccessible(true);
        Object lifeCycle = m.getDeclaringClass().getDeclaredConstructor().newInstance();
        return new HashSet(Arrays.asList((String[]) m.invoke(lifeCycle)));
    }

    @Test
    public void anOverrideReplacesItsFileOnlyForItsSystemId() {
        // a#was1.xml overrides a.xml, and sub/b#was2.xml is an override for another system id.
        // c.txt is not an XML file.
        List files = Arrays.asList("config/component/a.xml", "config/component/a#was1.xml",
                "config/component/b.xml", "config/component/sub/b#was2.xml", "config/component/c.txt");
        // For was1, a.xml is replaced and b.xml is kept, since its only override is for was2.
        // c.txt is left out.
        assertEquals(new HashSet(Arrays.asList("config/component/a#was1.xml", "config/component/b.xml")),
                new HashSet(new LifeCycle().filterList(files, "was1")));
        // With no system id, no override file is kept.
        assertEquals(new HashSet(Arrays.asList("config/component/a.xml", "config/component/b.xml")),
                new HashSet(new LifeCycle().filterList(files, null)));
    }
}

/*
 * Checks how the configuration manager from the registry merges its file and database loaders. For
 * the same key, the value of the instance was1 wins over the default. The loaders are also called
 * directly, with null for the defaults and "was1" for the instance, to show the raw values the
 * manager chooses between.
 */
package brariza.framework.core.parameter.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.parameter.IConfigurationManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.integration.db.ISqlManager;

/**
 * J23: configuration from the file and database loaders, per WAS instance (system.id was1) and default.
 */
public class DefaultConfigurationManagerTest {

    /**
     * Set once in start and shared by every test in the class.
     */
    private static IConfigurationManager config;

    @BeforeClass
    public static void start() {
        TestEnv.start();
        config = (IConfigurationManager) ComponentRegistry.lookup(ServiceConstants.CONFIGURATION);
    }

    @Test
    public void fileConfigurationOfTheInstanceComesBeforeTheDefault() {
        assertEquals(BaseUtils.getFwkHome(), config.getConfig("ear.rootPath"));
        // The file's default is 1048576, but the manager answers the instance value 2097152, so
        // the instance value wins.
        assertEquals("1048576", new FileConfigurationLoader().loadMap(null).get("component.upload.maxSize.each"));
        assertEquals("2097152", config.getConfig("component.upload.maxSize.each"));
    }

    @Test
    public void databaseConfigurationOfTheInstanceComesBeforeItsDefault() {
        assertEquals("ko_KR,en_US", config.getConfig("locale.supported"));
        DatabaseConfigurationLoader loader = new DatabaseConfigurationLoader();
        loader.setSqlManager((ISqlManager) ComponentRegistry.lookup(ServiceConstants.BRARIZA_XML_SQLMANAGER));
        // The database default is "false" and the value for was1 is "true"; the manager answers
        // "true".
        assertEquals("false", loader.loadMap(null).get("development.mode"));
        assertEquals("true", loader.loadMap("was1").get("development.mode"));
        assertEquals("true", config.getConfig("development.mode"));
        assertTrue(config.contains("development.mode"));
    }

    @Test
    public void anUnknownKeyIsNull() {
        assertFalse(config.contains("no.such.key"));
        assertNull(config.getConfig("no.such.key"));
        // BaseUtils.getConfiguration also gives null for an unknown key.
        assertNull(BaseUtils.getConfiguration("no.such.key"));
    }
}

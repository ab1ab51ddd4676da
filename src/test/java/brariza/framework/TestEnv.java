package brariza.framework;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.sql.Connection;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;
import org.hsqldb.jdbc.JDBCDataSource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.util.FileSystemUtils;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.integration.app.LifeCycle;

/**
 * The environment the tests run the framework in, set up once per JVM.
 */
public final class TestEnv {

    private static boolean database = false;

    private TestEnv() {
    }

    /**
     * Binds java:comp/env/jdbc/brariza, java:comp/env/jdbc/brarizaDs and openejb:Resource/jdbc/brariza to the in-memory database
     * jdbc:hsqldb:mem:brariza, java:comp/UserTransaction to a JTA transaction manager, and applies the shipped sql/schema.sql and sql/data.sql to it.
     */
    public static synchronized void database() {
        if (database)
            return;
        try {
            JDBCDataSource ds = new JDBCDataSource();
            ds.setUrl("jdbc:hsqldb:mem:brariza");
            ds.setUser("SA");
            ds.setPassword("");
            SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
            builder.bind("java:comp/env/jdbc/brariza", ds);
            builder.bind("java:comp/env/jdbc/brarizaDs", ds);
            builder.bind("openejb:Resource/jdbc/brariza", ds);
            // the host's JTA implementation (Geronimo, as in TomEE) as the UserTransaction
            builder.bind("java:comp/UserTransaction", new TransactionManagerImpl());
            // the MBean server, where the application server binds it
            builder.bind("java:comp/jmx/runtime", ManagementFactory.getPlatformMBeanServer());
            Connection con = ds.getConnection();
            try {
                ScriptUtils.executeSqlScript(con, new ClassPathResource("sql/schema.sql"));
                ScriptUtils.executeSqlScript(con, new ClassPathResource("sql/data.sql"));
            } finally {
                con.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        database = true;
    }

    private static final File HOME = new File(System.getProperty("BRARIZA_HOME"));
    private static final File TEST_HOME = new File("src/test/resources/home");

    /** Puts the test components (src/test/resources/home) into the framework home. */
    public static void installTestComponents() throws IOException {
        FileSystemUtils.copyRecursively(TEST_HOME, HOME);
    }

    /** Takes the test components out of the framework home again. */
    public static void removeTestComponents() {
        new File(HOME, "env/component").listFiles((dir, name) -> name.startsWith("test.") && new File(dir, name).delete());
        new File(HOME, "env/xsql").listFiles((dir, name) -> name.startsWith("test.") && FileSystemUtils.deleteRecursively(new File(dir, name)));
    }

    /**
     * Starts the framework as the host's listener does (LifeCycle.postInit), once; after a stop it
     * starts it again.
     */
    public static synchronized void start() {
        database();
        if (!ComponentRegistry.isStarted()) {
            new LifeCycle().postInit();
            if (!ComponentRegistry.isStarted())
                throw new IllegalStateException("the registry did not start", ComponentRegistry.getCause());
        }
    }
}

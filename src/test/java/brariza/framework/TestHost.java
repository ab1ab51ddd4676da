package brariza.framework;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

import brariza.framework.core.ioc.ComponentRegistry;

/**
 * The host (TomEE embedded) of the tests, started once per JVM as the README's start command starts
 * it: the classpath deployed as the web application /brariza (web.xml, ejb-jar.xml and resources.xml
 * of src/main/webapp/WEB-INF), OpenEJB's JNDI as the default initial context, business SQL in the
 * container's JTA transactions on the business data source.
 */
public final class TestHost {

    private static Container container;

    private TestHost() {
    }

    /**
     * Starts the host once, then runs the calling thread as a thread of the web application (its
     * java:comp names resolve).
     */
    public static synchronized Container start() {
        if (container == null) {
            System.setProperty("java.naming.factory.initial", "org.apache.openejb.core.LocalInitialContextFactory");
            System.setProperty("brariza.db.transactionType", "EXTERNAL");
            // the global names of the test beans (annotated), as their .component files name them
            System.setProperty("openejb.jndiname.format", "ejb/test/{ejbName}");
            Configuration configuration = new Configuration().http(freePort());
            configuration.setStopPort(freePort());
            container = new Container(configuration);
            container.deployClasspathAsWebApp("/brariza", new File("src/main/webapp"));
            if (!ComponentRegistry.isStarted())
                throw new IllegalStateException("the framework did not start in the host", ComponentRegistry.getCause());
        }
        Thread.currentThread().setContextClassLoader(
                ((org.apache.catalina.Context) container.getTomcat().getHost().findChild("/brariza")).getLoader().getClassLoader());
        return container;
    }

    /** Stops the host: the web application's listener stops the framework. */
    public static synchronized void stop() {
        container.close();
        container = null;
    }

    private static int freePort() {
        try {
            ServerSocket socket = new ServerSocket(0);
            try {
                return socket.getLocalPort();
            } finally {
                socket.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

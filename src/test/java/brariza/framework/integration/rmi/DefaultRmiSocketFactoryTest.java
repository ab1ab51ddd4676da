/*
 * Exports a remote object with the framework's client and server socket factories and makes one
 * call through the stub, then checks that destroy closes the server socket the factory created and
 * clears its list.
 */
package brariza.framework.integration.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * J47: an RMI object exported through the framework's socket factories.
 */
public class DefaultRmiSocketFactoryTest {

    public interface Echo extends Remote {
        String echo(String text) throws RemoteException;
    }

    public static class EchoImpl implements Echo {
        public String echo(String text) {
            return "echo " + text;
        }
    }

    @Test
    public void anExportedObjectAnswersAndDestroyClosesTheServerSockets() throws Exception {
        DefaultRmiServerSocketFactory ssf = new DefaultRmiServerSocketFactory();
        ssf.init();
        DefaultRmiClientSocketFactory csf = new DefaultRmiClientSocketFactory();
        csf.init();
        EchoImpl impl = new EchoImpl();
        // Port 0 exports on an anonymous port, and RMI asks ssf for the listening socket and csf
        // for the sockets the stub connects with.
        Echo stub = (Echo) UnicastRemoteObject.exportObject(impl, 0, csf, ssf);
        try {
            assertEquals("echo brariza", stub.echo("brariza"));
            // The serverSockets field is read directly, and one export records one socket.
            assertEquals(1, ssf.serverSockets.size());
            ServerSocket serverSocket = (ServerSocket) ssf.serverSockets.get(0);
            ssf.destroy();
            assertTrue(serverSocket.isClosed());
            assertNull(ssf.serverSockets);
        } finally {
            // This runs in finally so the export is removed even when an assertion fails, and true
            // forces it despite calls in progress.
            UnicastRemoteObject.unexportObject(impl, true);
        }
    }
}

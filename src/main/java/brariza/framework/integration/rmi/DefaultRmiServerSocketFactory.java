/*
 * Creates RMI server sockets from the default RMI socket factory, sets address reuse and a
 * 4096-byte receive buffer on each, and records each socket so destroy can close them all
 * together. init must run before any createServerSocket call, because init builds the synchronized
 * list that holds the sockets. destroy closes each socket that is still open, then empties the
 * list and drops it, so init is needed again before more sockets can be created.
 */
package brariza.framework.integration.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import brariza.framework.core.log.LogManager;

import org.apache.commons.logging.Log;

public class DefaultRmiServerSocketFactory implements RMIServerSocketFactory, Serializable
{
    private static final long serialVersionUID = -7336244935172714008L;

    static final int BUFFER_SIZE                                = 4096;

    protected Log log                                           = LogManager.getFwkLog();

    /**
     * Null until init runs and again after destroy; createServerSocket appends each new socket
     * here.
     */
    protected List serverSockets                                = null;

    public void init()
    {
        this.serverSockets = Collections.synchronizedList(new ArrayList());
    }

    public ServerSocket createServerSocket(int port)
            throws IOException
    {
        ServerSocket serverSocket = RMISocketFactory.getDefaultSocketFactory().createServerSocket(port);
        serverSocket.setReuseAddress(true);

        serverSocket.setReceiveBufferSize(BUFFER_SIZE);

        this.serverSockets.add(serverSocket);

        return serverSocket;
    }

    public void destroy()
    {
        ServerSocket serverSocket;

        Iterator it = this.serverSockets.iterator();

        while (it.hasNext()) {
            serverSocket = (ServerSocket) it.next();

            if (serverSocket != null && !serverSocket.isClosed()) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    // A failure to close one socket is only logged at warn level, and the loop
                    // goes on to close the rest.
                    log.warn(new StringBuffer("Failed to close serverSocket [").append(serverSocket).append("] :").toString(), e);
                }
            }
        }

        this.serverSockets.clear();
        this.serverSockets = null;
    }
}

/*
 * Supplies client sockets for RMI calls. Each socket comes from the default RMI socket factory and
 * is tuned before it is returned. init and destroy do nothing.
 */
package brariza.framework.integration.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMISocketFactory;

public class DefaultRmiClientSocketFactory implements RMIClientSocketFactory, Serializable
{
    static final int BUFFER_SIZE                                = 4096;

    private static final long serialVersionUID = 101704873561396955L;

    public void init()
    {
    }

    public Socket createSocket(String host, int port)
            throws IOException
    {
        Socket socket = RMISocketFactory.getDefaultSocketFactory().createSocket(host, port);

        // Each socket gets keep-alive, address reuse, Nagle delay turned off, and a BUFFER_SIZE
        // (4096-byte) hint for both its send and receive buffers.
        socket.setKeepAlive(true);
        socket.setReuseAddress(true);

        socket.setTcpNoDelay(true);
        socket.setSendBufferSize(BUFFER_SIZE);
        socket.setReceiveBufferSize(BUFFER_SIZE);

        return socket;
    }

    public void destroy()
    {
    }
}

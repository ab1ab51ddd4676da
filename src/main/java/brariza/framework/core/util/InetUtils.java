package brariza.framework.core.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class InetUtils {

    private static Log log = LogFactory.getLog(InetUtils.class);
    private static final String DEFAULT_HOSTNAME = "localhost";
    private static final String DEFAULT_IPADDR = "127.0.0.1";

    private InetUtils() {

    }

    public static String getLocalHostName() {
        try {
            // Nothing is cached here; every call asks InetAddress again.
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            log.warn("Failed to get a local hostname !", e);
            return DEFAULT_HOSTNAME;
        }
    }

    public static String getLocalHostAddr() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            log.warn("Failed to get a local ip-address !", e);
            return DEFAULT_IPADDR;
        }
    }
    
    

}

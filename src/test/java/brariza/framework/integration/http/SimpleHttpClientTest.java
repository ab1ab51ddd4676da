/*
 * Starts a local HTTP server on the loopback address and posts to it twice through
 * SimpleHttpClient.sendRecv, checking that a 200 answer comes back decoded and that another code
 * raises an IOException.
 */
package brariza.framework.integration.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * J46: SimpleHttpClient posts to an HTTP server on this machine.
 */
public class SimpleHttpClientTest {

    @Test
    public void postsAndReturnsTheAnswerAndFailsOnANon200Answer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Echoing the method and the decoded body lets one assertion prove that the client
            // used POST and encoded the Korean text in EUC-KR.
            String answer = exchange.getRequestMethod() + " " + new String(body, "EUC-KR");
            byte[] out = answer.getBytes("EUC-KR");
            // Only the path /ok gets 200 and /created gets 201, so the test expects even a success
            // code other than 200 to fail.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 201, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("POST 요청 data", SimpleHttpClient.sendRecv(base + "/ok", "요청 data", "EUC-KR"));
            try {
                SimpleHttpClient.sendRecv(base + "/created", "x", "EUC-KR");
                fail();
            } catch (IOException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith("HTTP Response Code : 201"));
            }
        } finally {
            server.stop(0);
        }
    }
}

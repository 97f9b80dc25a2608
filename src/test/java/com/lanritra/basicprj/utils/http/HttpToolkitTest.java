/*
 * Checks HttpToolkit against an in-process HTTP server on a free port. It covers the body returned
 * on a 200, an empty string on a 404, PuddingException with TIMEOUT_ERROR when nothing is
 * listening, and dataSwitch either parsing JSON or returning its input.
 */
package com.lanritra.basicprj.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpToolkitTest {
    private static HttpServer server;
    private static String base;

    /** Echoes the method, the body and the X-Game header; /missing answers 404. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The echo reads method, space, body, space, X-Game header. A missing header prints
            // null, so an empty GET body gives GET, two spaces, then null.
            byte[] answer = (exchange.getRequestMethod() + " " + body + " " + exchange.getRequestHeaders().getFirst("X-Game"))
                    .getBytes(StandardCharsets.UTF_8);
            // The content length is set to the exact byte count before the body is written.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestsReturnTheBodyOn200AndEmptyOtherwise() {
        List<NameValuePair> form = Arrays.asList(new NameValuePair("a", "x y"), new NameValuePair("b", "1"));
        ArrayList<BasicHeader> headers = new ArrayList<>(Arrays.asList(new BasicHeader("X-Game", "taro")));
        assertEquals("GET  null", HttpToolkit.doGet(base + "/get"));
        // The form is URL-encoded in order: the space in x y becomes + and the pairs are joined
        // with &.
        assertEquals("POST a=x+y&b=1 null", HttpToolkit.doPost(base + "/post", form));
        // Only doPostAll sends the extra headers; doPost sends none, which is why it echoes null.
        assertEquals("POST a=x+y&b=1 taro", HttpToolkit.doPostAll(base + "/post", form, headers));
        // A 404 yields an empty string even though the server still sends its echo body.
        assertEquals("", HttpToolkit.doGet(base + "/missing"));
        assertEquals("", HttpToolkit.doPost(base + "/missing", form));
    }

    @Test
    public void unreachableServerEndsInTimeoutError() throws Exception {
        int closedPort;
        // Binds a free port and closes the socket at once, leaving a port with no listener so that
        // connections are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        for (Runnable call : new Runnable[]{
                () -> HttpToolkit.doGet("http://127.0.0.1:" + closedPort + "/"),
                () -> HttpToolkit.doPost("http://127.0.0.1:" + closedPort + "/", new ArrayList<>())}) {
            try {
                call.run();
                // fail throws AssertionError, which is an Error rather than an Exception, so the
                // catch below doesn't swallow it.
                fail("no error");
            } catch (Exception e) {
                // assertSame on the class rejects subclasses, and the message is TIMEOUT_ERROR
                // even though the connection was refused rather than timed out.
                assertSame(PuddingException.class, e.getClass());
                assertEquals(PuddingException.TIMEOUT_ERROR, e.getMessage());
            }
        }
    }

    @Test
    public void dataSwitchParsesJsonOrGivesTheInputBack() {
        NameValuePair pair = (NameValuePair) HttpToolkit.dataSwitch("{\"name\":\"a\",\"value\":\"1\"}", NameValuePair.class);
        assertEquals("a", pair.getName());
        assertEquals("1", pair.getValue());
        // A string that isn't JSON comes back unchanged.
        assertEquals("not json", HttpToolkit.dataSwitch("not json", NameValuePair.class));
    }
}

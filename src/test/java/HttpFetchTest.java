/*
 * Checks ResourceFetcher against a loopback HTTP server whose `/ms` handler records each request
 * URI and answers every request with the same eight bytes. The first test fetches the index and a
 * group and checks their data and query strings. The second checks what a disabled fetcher
 * refuses, that a failed connect ends with no data and blocks requests for ten seconds, and that
 * pointing the fetcher at the working server while backdating its last request time lets a fetch
 * succeed again. `await` polls a request's `pending` flag for up to five seconds before its data
 * is read.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Fetch game data over HTTP (ResourceFetcher): http://host:port/ms?m=&a=&g=&c=&v= for a group,
 * &cb= for the index request 255/255, against a loopback HTTP server on an ephemeral port.
 */
public class HttpFetchTest {

    /**
     * The body of every response, compared byte for byte with what the fetcher returns.
     */
    private static final byte[] GROUP = {2, 0, 0, 0, 3, 9, 8, 7};

    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private ResourceFetcher fetcher;

    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ms", exchange -> {
            // The URI string includes the query, so the tests match the exact parameters sent.
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, GROUP.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(GROUP);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        if (fetcher != null) {
            // Shuts the fetcher's executor down before the server stops, so no worker is left
            // fetching from a closed port.
            fetcher.shutdownExecutor(0);
        }
        server.stop(0);
    }

    @Test
    public void fetchesTheIndexAndAGroupWithTheirQueries() throws Exception {
        fetcher = new ResourceFetcher("127.0.0.1", server.getAddress().getPort(), 3);
        // The index is requested before the fetcher is enabled; the second test shows that while
        // disabled only the index is accepted.
        HttpGroupRequest index = fetcher.requestDefault((byte) 0);
        fetcher.setEnabled(true, 0);
        // The 3 given to the constructor appears as `m=3` in every query, and 5, 300, -123456 and
        // 77 appear as `a`, `g`, `c` and `v`.
        HttpGroupRequest group = fetcher.requestFile(5, 300, (byte) 2, true, -123456, 77, (byte) 0);

        assertArrayEquals(GROUP, await(index).getData((byte) 0));
        // The padding asked for (the version trailer) follows the body as zeros.
        assertArrayEquals(Arrays.copyOf(GROUP, GROUP.length + 2), await(group).getData((byte) 0));
        assertTrue(asked.toString(), asked.contains("/ms?m=3&a=5&g=300&c=-123456&v=77"));
        assertTrue(asked.toString(), asked.stream().anyMatch(query -> query.matches("/ms\\?m=3&a=255&g=255&cb=\\d+")));
    }

    @Test
    public void aDisabledFetcherAsksOnlyForTheIndexAndAFailedConnectPausesItForTenSeconds() throws Exception {
        // Binds an ephemeral port and closes it at once, leaving a port with no listener in this
        // test to connect to.
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        fetcher = new ResourceFetcher("127.0.0.1", closedPort, 3);
        assertNull("a group is refused while disabled", fetcher.requestFile(5, 300, (byte) 2, true, 1, 1, (byte) 0));

        HttpGroupRequest index = fetcher.requestDefault((byte) 0);
        assertNotNull(index);
        assertNull("a failed connect ends with no data", await(index).getData((byte) 0));
        assertNull("nothing is asked within ten seconds of the failure", fetcher.requestDefault((byte) 0));

        fetcher.setServer("127.0.0.1", server.getAddress().getPort());
        // Moves the stored last request time back by 10001 ms, past the ten-second pause, so the
        // next index request is sent at once instead of after a real wait.
        fetcher.lastRequestTime = (System.currentTimeMillis() - 10001) * 6111989735936581805L;
        assertArrayEquals(GROUP, await(fetcher.requestDefault((byte) 0)).getData((byte) 0));
    }

    private static HttpGroupRequest await(HttpGroupRequest request) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Checks every 5 ms until the request is no longer pending or five seconds have passed.
        // The assertion then fails on a timeout, and otherwise the request is returned so its data
        // can be read in the same expression.
        while (request.pending && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertFalse("the fetch finished", request.pending);
        return request;
    }
}

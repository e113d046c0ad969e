/*
 * Checks the error report that DefinitionCache2.reportError sends over HTTP by running a loopback
 * server that queues the raw path and query of each request it gets. setUp points a stub applet's
 * code base at that server and sets the console fonts, language, build numbers and user fields the
 * report reads. It first saves every static it replaces, and tearDown puts them back. The tests
 * then read the queued request and split its query into raw, still-encoded values. The two
 * `inverse` helpers produce the scaled values that the build and hash fields are stored as.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Error reporting: DefinitionCache2.reportError sends clienterror.ws?c=&cs=&u=&v1=&v2=&e= to the
 * applet's code base, here a loopback HTTP server. The Applet needs a display (xvfb in CI).
 */
public class ClientErrorReportTest {

    private HttpServer server;
    /**
     * Holds at most 10 requests. Each test polls it with a timeout, so a null from poll means no
     * request arrived in time.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(10);
    private Applet savedApplet;
    private String savedUsername;
    private long savedUserHash;
    private int savedBuild;
    private int savedSubBuild;
    private BitmapFont savedBold;
    private BitmapFont savedPlain;
    private Language savedLanguage;
    private String[] savedLines;
    private int savedLineCount;

    @Before
    public void setUp() throws Exception {
        // Skips the test rather than failing it where no display exists, because the Applet made
        // below cannot be built headless. tearDown then finds `server` still null.
        Assume.assumeFalse("the host's Applet needs a display", GraphicsEnvironment.isHeadless());
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        // The chosen port is read back from `getAddress()` below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The raw path and query keep their percent-encoding, so the assertions compare
            // against URLEncoder output rather than decoded text.
            requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            // The declared length of 1 matches the single byte written next.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('1');
            exchange.close();
        });
        server.start();
        // Every static the report or the console touches is saved here before it is replaced, so
        // later tests in the same VM see the values they had.
        savedApplet = CameraState.applet;
        savedUsername = DefinitionCache2.username;
        savedUserHash = DefinitionCache2.userHash;
        savedBuild = CacheFileHolder.clientBuild;
        savedSubBuild = CacheFileHolder.clientSubBuild;
        savedBold = MinimapHints.b12Metrics;
        savedPlain = MinimapHints.p12Metrics;
        savedLanguage = TextUtil.language;
        savedLines = ConsoleState.lines;
        savedLineCount = ConsoleState.lineCount;
        // The report is logged to the developer console first, which sizes itself from the fonts
        // the loading stages read: metrics of a 0-high font stand for them here.
        MinimapHints.b12Metrics = new BitmapFont(new byte[263]);
        MinimapHints.p12Metrics = MinimapHints.b12Metrics;
        TextUtil.language = Language.forId(0, 1912827308);

        // Both the document base and the code base resolve to this URL, and the report is expected
        // at `/clienterror.ws` under it.
        URL codeBase = new URL("http://" + MarkupText.localHost + ":" + server.getAddress().getPort() + "/");
        Applet applet = new Applet();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return codeBase;
            }

            public URL getCodeBase() {
                return codeBase;
            }

            public String getParameter(String name) {
                return null;
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });
        // reportError finds the code base through this static applet. The second test sets it to
        // null to check that nothing is sent without it.
        CameraState.applet = applet;
        // configureApplet's build 798 and sub-build 1.
        CacheFileHolder.clientBuild = 798 * inverse(-745804615);
        CacheFileHolder.clientSubBuild = 1 * inverse(912333973);
    }

    @After
    public void tearDown() {
        // setUp returns before creating the server when the display assumption fails, and then
        // there is nothing to stop or restore.
        if (server == null) {
            return;
        }
        try {
            server.stop(0);
        } catch (IllegalStateException alreadyStopped) {
            // The second test stops it itself.
        }
        CameraState.applet = savedApplet;
        DefinitionCache2.username = savedUsername;
        DefinitionCache2.userHash = savedUserHash;
        CacheFileHolder.clientBuild = savedBuild;
        CacheFileHolder.clientSubBuild = savedSubBuild;
        MinimapHints.b12Metrics = savedBold;
        MinimapHints.p12Metrics = savedPlain;
        TextUtil.language = savedLanguage;
        ConsoleState.lines = savedLines;
        ConsoleState.lineCount = savedLineCount;
    }

    @Test
    public void aCaughtFailureIsSentToClienterrorWsOnTheCodeBase() throws Exception {
        DefinitionCache2.username = "player one";
        // The tag passed here is expected at the very start of the report, ahead of the stack
        // frames.
        RuntimeException failure = GameThread.wrap(new RuntimeException("boom"), "a.w()");
        DefinitionCache2.reportError("state 81", failure, 0);

        String request = requests.poll(5, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/clienterror.ws?"));
        Map<String, String> query = query(request);
        assertEquals("798", query.get("c"));
        assertEquals("1", query.get("cs"));
        // The user name goes out URL-encoded as ISO-8859-1, so "player one" arrives as
        // "player+one".
        assertEquals(URLEncoder.encode("player one", "ISO-8859-1"), query.get("u"));
        assertEquals(URLEncoder.encode(System.getProperty("java.vendor"), "ISO-8859-1"), query.get("v1"));
        assertEquals(URLEncoder.encode(System.getProperty("java.version"), "ISO-8859-1"), query.get("v2"));
        String report = URLDecoder.decode(query.get("e"), "ISO-8859-1");
        // The tag, the shortened frames, the exception line, then the caller's text.
        assertTrue(report, report.startsWith("a.w() | "));
        assertTrue(report, report.contains("ClientErrorReportTest.aCaughtFailureIsSentToClienterrorWsOnTheCodeBase:"));
        assertTrue(report, report.endsWith("| java.lang.RuntimeException: boom | state 81"));
    }

    @Test
    public void withoutANameTheHashIsSentAndAFailedSendOrNoAppletStaysQuiet() throws Exception {
        DefinitionCache2.username = null;
        // With no user name, `u` carries the hash in decimal, here 123456789, after the same
        // unscaling used for the build fields.
        DefinitionCache2.userHash = 123456789L * inverse(-4338027244727343833L);
        DefinitionCache2.reportError("no name", null, 0);
        Map<String, String> query = query(requests.poll(5, TimeUnit.SECONDS));
        assertEquals("123456789", query.get("u"));
        // With no throwable, the report text is just the caller's message, URL-encoded.
        assertEquals("no+name", query.get("e"));

        // Once the server is stopped the send fails, and the test goes on, so the failure does not
        // reach the caller.
        server.stop(0);
        DefinitionCache2.reportError("server gone", null, 0);

        CameraState.applet = null;
        DefinitionCache2.reportError("no applet", null, 0);
        // The single 100 ms poll covers both calls above: neither the failed send nor the
        // applet-less call may have queued a request.
        assertNull(requests.poll(100, TimeUnit.MILLISECONDS));
    }

    /**
     * Splits on `&`, and each pair at its first `=`. Values stay encoded, and a repeated key keeps
     * its last value. Every pair must contain `=`, since `indexOf` returning -1 makes
     * `substring(0, -1)` throw.
     */
    private static Map<String, String> query(String request) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
            int equals = pair.indexOf('=');
            values.put(pair.substring(0, equals), pair.substring(equals + 1));
        }
        return values;
    }

    /**
     * Computes the inverse of an odd m modulo 2^32 by Newton's iteration. Starting from x = m
     * gives 3 correct low bits, because m·m ≡ 1 mod 8, and each pass doubles them: 6, 12, 24, 48,
     * so five passes cover 32 bits.
     */
    static int inverse(int m) {
        int x = m;
        for (int i = 0; i < 5; i++) {
            x *= 2 - m * x;
        }
        return x;
    }

    /**
     * The same for 64 bits: six passes take 3 correct bits to 192, which is at least 64.
     */
    static long inverse(long m) {
        long x = m;
        for (int i = 0; i < 6; i++) {
            x *= 2 - m * x;
        }
        return x;
    }
}

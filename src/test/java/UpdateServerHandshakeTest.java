import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Fetch game data, the rules under client.handleJs5Connection: a refused handshake fails with the
 * server's code, failures back off by 250 ticks each up to 3000, and repeated failures end in the
 * error page that fits the code (js5connect_outofdate, sessionexpired, js5connect_full, js5connect,
 * js5proxy_, js5io, js5crc), against a loopback server on an ephemeral port.
 */
public class UpdateServerHandshakeTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static final int LOADING = 1;

    private final List<String> pages = new CopyOnWriteArrayList<>();
    private client game;

    // The shared state the handshake works on, put back after each test.
    private Runnable restoreStatics;
    private PacketQueue worker;
    private Applet savedApplet;
    private int[] savedVersions;

    @Before
    public void save() {
        restoreStatics = LoopbackArchiveServer.saveStatics();
        savedApplet = CameraState.applet;
        VarType[] types = VarType.getAllTypes((byte) 0);
        savedVersions = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            savedVersions[i] = types[i].ordinalValue;
        }
    }

    @After
    public void restore() {
        restoreStatics.run();
        CameraState.applet = savedApplet;
        VarType[] types = VarType.getAllTypes((byte) 0);
        for (int i = 0; i < types.length; i++) {
            types[i].ordinalValue = savedVersions[i];
        }
    }

    @Test
    public void aRefusedHandshakeEndsInThePageForTheServersCode() throws Exception {
        expectPage(6, 0, null, "js5connect_outofdate", 2);
        expectPage(48, 0, null, "sessionexpired", 1);
        // The remaining codes end the game only while loading, after 4 failures.
        expectPage(7, LOADING, null, "js5connect_full", 4);
        expectPage(3, LOADING, null, "js5connect", 4);
        expectPage(3, LOADING, " proxy.host ", "js5proxy_proxy.host", 4);
    }

    @Test
    public void eachFailureBacksOffTwoHundredFiftyTicksMoreUpToThreeThousand() throws Exception {
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, LOOPBACK)) {
            closedPort = probe.getLocalPort();
        }
        begin(closedPort, 0, null);
        call();
        assertEquals("a refused connection is failure 1", 1, failures());
        for (int failure = 1; failure <= 15; failure++) {
            int ticks = 0;
            while (failures() == failure && ticks < 5000) {
                call();
                ticks++;
            }
            assertEquals("ticks up to the attempt after failure " + failure,
                    Math.min(250 * (failure - 1), 3000) + 1, ticks);
        }
    }

    @Test
    public void aWorkerThatLosesItsConnectionEndsInJs5ioAndACorruptIndexInJs5crc() throws Exception {
        // The server hangs up when a group is asked for: the worker's failures (code -2).
        try (LoopbackUpdateServer server = new LoopbackUpdateServer(0, null)) {
            begin(server.getLocalPort(), LOADING, null);
            client.updateWorker.createRequestWithPriority(5, 300, (byte) 2, true, 0);
            tickUntilPage(() -> { });
            assertPage("js5io.ws", 4);
        }

        // The index of archive 5 arrives with bytes that fail its checksum: the loader reports it
        // (processBatch, code -1) and asks again on the next connection.
        try (LoopbackUpdateServer server = new LoopbackUpdateServer(0, new byte[] {0, 0, 0, 0, 3, 1, 2, 3})) {
            begin(server.getLocalPort(), 0, null);
            OnDemandLoader archive = new OnDemandLoader(5, null, null, client.updateWorker, null, null, 12345, null, 0, false, 0);
            tickUntilPage(() -> archive.getHandle((byte) 0));
            assertPage("js5crc.ws?a=255&g=5", 4);
        }
    }

    /** Points the handshake at 127.0.0.1:port with a new worker and a client whose error pages are recorded. */
    private void begin(int port, int state, String proxy) {
        pages.clear();
        Applet applet = new Applet();
        final URL base;
        try {
            base = new URL("http://127.0.0.1/");
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletContext.class}, (proxyObject, method, args) -> {
                    if (method.getName().equals("showDocument")) {
                        pages.add(String.valueOf(args[0]));
                    }
                    return null;
                });
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return base;
            }

            public URL getCodeBase() {
                return base;
            }

            public String getParameter(String name) {
                return null;
            }

            public AppletContext getAppletContext() {
                return context;
            }

            public void appletResize(int width, int height) {
            }
        });
        game = new client();
        game.supplyApplet(applet);

        if (worker != null) {
            worker.reset();
        }
        worker = LoopbackArchiveServer.pointClientAt(port);
        client.proxyHost = proxy;
        client.gameState = state * 1589757279;
    }

    private void expectPage(int code, int state, String proxy, String page, int failures) throws Exception {
        try (LoopbackUpdateServer server = new LoopbackUpdateServer(code, null)) {
            begin(server.getLocalPort(), state, proxy);
            long deadline = System.currentTimeMillis() + 10000;
            while (pages.isEmpty() && failures() < 8 && System.currentTimeMillis() < deadline) {
                call();
                Thread.sleep(client.reconnectDelay * -1520200077 > 0 ? 0 : 2);
            }
            assertEquals("reply " + code + " (the code the client counted: " + client.updateWorker.volatileCountB * -2101064555 + ")",
                    "[http://127.0.0.1/error_game_" + page + ".ws]", pages.toString());
            assertEquals(failures, failures());
            assertEquals("the error state", 7, client.gameState * -990390625);
        }
    }

    /** One tick as processGame runs it while loading: refreshSafely, then the loaders. */
    private void tickUntilPage(Runnable loaders) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (pages.isEmpty() && System.currentTimeMillis() < deadline) {
            game.refreshSafely(0);
            loaders.run();
            Thread.sleep(client.reconnectDelay * -1520200077 > 0 ? 0 : 2);
        }
    }

    private void assertPage(String page, int failures) {
        assertEquals("[http://127.0.0.1/error_game_" + page + "]", pages.toString());
        assertEquals(failures, failures());
        assertEquals("the error state", 7, client.gameState * -990390625);
    }

    private void call() {
        game.handleJs5Connection((byte) 0);
    }

    private static int failures() {
        return client.updateWorker.volatileCountA * 1750638243;
    }

    /**
     * Answers like the update server: reads the handshake and replies with the given status byte;
     * after 0 it sends the 26 archive versions and answers each request with the given group, or
     * hangs up when there is none. Each connection ends when the client drops it.
     */
    private static final class LoopbackUpdateServer extends Thread implements AutoCloseable {
        private final ServerSocket socket = new ServerSocket(0, 8, LOOPBACK);
        private final int status;
        private final byte[] group;

        LoopbackUpdateServer(int status, byte[] group) throws IOException {
            this.status = status;
            this.group = group;
            setDaemon(true);
            start();
        }

        int getLocalPort() {
            return socket.getLocalPort();
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try (Socket peer = socket.accept()) {
                    peer.setSoTimeout(5000);
                    DataInputStream in = new DataInputStream(peer.getInputStream());
                    OutputStream out = peer.getOutputStream();
                    in.readUnsignedByte();
                    in.readFully(new byte[in.readUnsignedByte()]);
                    out.write(status);
                    if (status != 0) {
                        continue;
                    }
                    out.write(new byte[VarType.getAllTypes((byte) 0).length * 4]);
                    byte xor = 0;
                    byte[] message = new byte[6];
                    while (true) {
                        in.readFully(message);
                        if (message[0] == 4) {
                            xor = message[1];
                        } else if (message[0] == 1) {
                            if (group == null) {
                                break;
                            }
                            // [archive][int group] then the group, all XORed (one block: it is short).
                            byte[] reply = new byte[5 + group.length];
                            System.arraycopy(message, 1, reply, 0, 5);
                            System.arraycopy(group, 0, reply, 5, group.length);
                            for (int i = 0; i < reply.length; i++) {
                                reply[i] ^= xor;
                            }
                            out.write(reply);
                        }
                    }
                } catch (IOException dropped) {
                    // the client dropped the connection, or the server was closed
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}

/*
 * Drives the client's login state machine one tick at a time against loopback server sockets and
 * checks what arrives on the wire and which state results. setUp snapshots the connection
 * endpoints, login index, session key, language and product, then sets fixed values and
 * credentials; tearDown closes both connections, resets the login and restores the snapshot. Many
 * fields are stored multiplied by an odd constant, so the helpers encode values with the modular
 * inverse and decode the state with the matching multiplier. The tests cover the first-byte
 * exchange for lobby and game logins, the reconnect block, and retry and give-up on refused ports.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Log in and lobby: the login state machine (LoginHandler.processLoginState, one step a tick) as
 * the login starts drive it (ConnectionBase.setGameState 3/14 through BrowserLauncher.isLoginReady for
 * the lobby, states 4/9/16/0 through LinkedNodeListIterator.canConnect for the game world), against loopback
 * servers that the LOCAL endpoints (ConnectionEndpoint on MarkupText.localHost) point at.
 */
public class LoginHandshakeTest {

    /**
     * Snapshot taken in setUp and written back in tearDown, so tests that change these statics
     * leave them as they found them.
     */
    private ConnectionEndpoint savedLobby;
    private ConnectionEndpoint savedGame;
    private int savedLoginIndex;
    private long savedSessionKey;
    private Language savedLanguage;
    private Product savedScene;

    /** The inverse of an odd multiplier mod 2^32: a field read as f * m is stored as v * inverse(m). */
    static int inverse(int m) {
        // Newton's iteration for the inverse mod 2^32, valid only for odd m: x = m is already
        // correct in the low 3 bits (m*m ≡ 1 mod 8), and each step doubles that to 6, 12, 24 and
        // 48 bits, so five steps cover 32. Example: m = 3, first step x = 3 * (2 - 9) = -21, and 3
        // * -21 = -63 ≡ 1 mod 64.
        int x = m;
        for (int i = 0; i < 5; i++) {
            x *= 2 - m * x;
        }
        return x;
    }

    /**
     * The same iteration for 64 bits: six doublings from 3 bits reach 192, which covers 64.
     */
    static long inverse(long m) {
        long x = m;
        for (int i = 0; i < 6; i++) {
            x *= 2 - m * x;
        }
        return x;
    }

    /**
     * Builds an endpoint on the local host whose ports decode, when read as primaryPort *
     * 1476910279 and secondaryPort * 1176954997, to the given numbers.
     */
    static ConnectionEndpoint endpoint(int primaryPort, int secondaryPort) {
        ConnectionEndpoint endpoint = new ConnectionEndpoint();
        endpoint.host = MarkupText.localHost;
        endpoint.primaryPort = primaryPort * inverse(1476910279);
        endpoint.secondaryPort = secondaryPort * inverse(1176954997);
        return endpoint;
    }

    static int state() {
        // Decodes the stored login state with its multiplier, so the asserts compare plain state
        // numbers such as 14, 33 and 6.
        return LoginManager.loginState * 1123023865;
    }

    static int closedPort() throws IOException {
        // Binds an ephemeral loopback port and closes it on return, so a later connect to that
        // port is refused unless something else has taken it.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return server.getLocalPort();
        }
    }

    /** Whether the login reported this status to the scripts (DisabledSetting.triggerEntry: kind 5). */
    static boolean reported(int status) {
        return KindEntry.entries.takeByKey((long) 5 << 56 | status) != null;
    }

    static Socket accept(ServerSocket server) throws IOException {
        Socket socket = server.accept();
        // A 5-second read timeout makes a missing byte fail the test instead of blocking forever.
        socket.setSoTimeout(5000);
        return socket;
    }

    @Before
    public void setUp() {
        savedLobby = VectorPhysics2.socketConnection;
        savedGame = SortedEntryList.lastTarget;
        savedLoginIndex = LoginManager.loginIndex;
        savedSessionKey = LoginManager.sessionKey;
        savedLanguage = TextUtil.language;
        savedScene = client.currentProduct;
        // What the applet parameters 1 and 30 of stubs/launcher.properties give.
        TextUtil.language = Language.forId(0, 1912827308);
        client.currentProduct = Product.getById(0);
        LoginManager.username = "player";
        LoginManager.password = "secret";
    }

    @After
    public void tearDown() {
        // Both sockets are closed before the login state is reset, so no connection left open by a
        // test carries over into the next one.
        client.connection.closeRequest(-1077096665);
        client.gameConnection.closeRequest(-1077096665);
        LoginManager.resetLoginState();
        LoginManager.username = "";
        LoginManager.password = "";
        LoginManager.loginIndex = savedLoginIndex;
        LoginManager.sessionKey = savedSessionKey;
        VectorPhysics2.socketConnection = savedLobby;
        SortedEntryList.lastTarget = savedGame;
        TextUtil.language = savedLanguage;
        client.currentProduct = savedScene;
    }

    @Test
    public void eachLoginOpensItsOwnServerAndSendsTheInitByteThenWaitsForTheReply() throws Exception {
        try (ServerSocket lobby = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                ServerSocket game = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            VectorPhysics2.socketConnection = endpoint(lobby.getLocalPort(), closedPort());
            SortedEntryList.lastTarget = endpoint(game.getLocalPort(), closedPort());
            // Login index -1, stored encoded, marks a first login, so the lobby login does not
            // take the reconnect path.
            LoginManager.loginIndex = -1 * inverse(-890240939);

            // Starting the lobby login sets connection mode 117 and state 14; nothing is connected
            // until the next tick.
            assertTrue(BrowserLauncher.isLoginReady(0));
            assertEquals(117, LoginManager.connectionMode * -1851175135);
            assertEquals(14, state());
            // One tick connects, sends a single byte and moves to state 33, where it waits for the
            // server's reply.
            LoginHandler.processLoginState((short) 200);
            try (Socket accepted = accept(lobby)) {
                assertEquals(SlotType.TYPE_14.id * 1954940645, accepted.getInputStream().read());
                assertEquals(33, state());
                // No reply yet: the next tick reads nothing and keeps waiting.
                LoginHandler.processLoginState((short) 200);
                assertEquals(33, state());
                assertEquals(0, accepted.getInputStream().available());
            }
            // Closes the lobby connection so the game-world login below opens a fresh one.
            client.connection.closeRequest(-1077096665);

            // The game-world login uses mode 281 and the endpoint in SortedEntryList.lastTarget,
            // so it reaches the second server.
            assertTrue(LinkedNodeListIterator.canConnect(0));
            assertEquals(281, LoginManager.connectionMode * -1851175135);
            LoginHandler.processLoginState((short) 200);
            try (Socket accepted = accept(game)) {
                assertEquals(SlotType.TYPE_14.id * 1954940645, accepted.getInputStream().read());
                assertEquals(33, state());
            }
        }
    }

    @Test
    public void aReconnectSendsTheSizedBlockWithTheRsaEncryptedSeeds() throws Exception {
        try (ServerSocket lobby = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            VectorPhysics2.socketConnection = endpoint(lobby.getLocalPort(), closedPort());
            // A known login index and no session key: the lobby login goes the reconnect way.
            LoginManager.loginIndex = 7 * inverse(-890240939);
            LoginManager.sessionKey = -1L * inverse(7657550758800113679L);

            assertTrue(BrowserLauncher.isLoginReady(0));
            assertTrue(LoginManager.reconnecting);
            LoginHandler.processLoginState((short) 200);
            assertNotNull("the seeds of the block stay for the reply", LoginManager.handshakeKeys);
            assertEquals(33, state());
            try (Socket accepted = accept(lobby)) {
                DataInputStream in = new DataInputStream(accepted.getInputStream());
                // The block is framed as a type byte, an unsigned short size, and then exactly
                // that many body bytes.
                assertEquals(SlotType.TYPE_16.id * 1954940645, in.readUnsignedByte());
                int size = in.readUnsignedShort();
                byte[] body = new byte[size];
                in.readFully(body);
                // The helper sleeps 50 ms first, so any stray trailing bytes have time to arrive
                // and be counted.
                assertEquals("nothing past the size", 0, available(accepted.getInputStream()));

                DataInputStream block = new DataInputStream(new java.io.ByteArrayInputStream(body));
                assertEquals(798, block.readInt());
                assertEquals(1, block.readInt());
                // The lobby (mode 117) sends no game-state byte here: the RSA block follows.
                int rsaLength = block.readUnsignedShort();
                // Two ints (8 bytes) and the 2-byte length make 10 bytes, so the RSA bytes fill
                // the rest of the body; for example, a size of 138 leaves 128.
                assertEquals(size - 10, rsaLength);
                byte[] rsa = new byte[rsaLength];
                block.readFully(rsa);
                // Read as a two's-complement number, the ciphertext must be positive and below the
                // modulus to be a valid RSA value.
                BigInteger cipher = new BigInteger(rsa);
                assertTrue(cipher.signum() > 0);
                assertTrue(cipher.compareTo(LoginHandler.modulus) < 0);
            }
        }
    }

    @Test
    public void aRefusedServerIsRetriedOnTheNextPortAndTheLoginGivesUpAfterThreeRetries() throws Exception {
        try (ServerSocket secondary = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The primary port refuses and the secondary listens, which exercises the switch to
            // the next port.
            VectorPhysics2.socketConnection = endpoint(closedPort(), secondary.getLocalPort());
            LoginManager.loginIndex = -1 * inverse(-890240939);
            assertTrue(BrowserLauncher.isLoginReady(0));

            // The refused connect puts the login back to state 14 with one retry counted; the
            // following tick tries the secondary port.
            LoginHandler.processLoginState((short) 200);
            assertEquals("a refused connection starts over", 14, state());
            assertEquals(1, LoginManager.retryCount * -1162186937);
            LoginHandler.processLoginState((short) 200);
            try (Socket accepted = accept(secondary)) {
                assertEquals(SlotType.TYPE_14.id * 1954940645, accepted.getInputStream().read());
                assertEquals(33, state());
            }
        }
        client.connection.closeRequest(-1077096665);

        // With both ports closed, every attempt fails.
        VectorPhysics2.socketConnection = endpoint(closedPort(), closedPort());
        assertTrue(BrowserLauncher.isLoginReady(0));
        // The first three failures only retry and stay in state 14; the fourth moves to state 6
        // and reports status -4.
        for (int tick = 0; tick < 3; tick++) {
            LoginHandler.processLoginState((short) 200);
            assertEquals(14, state());
        }
        assertTrue(!reported(-4));
        LoginHandler.processLoginState((short) 200);
        assertEquals("the fourth failure ends the login", 6, state());
        assertTrue(reported(-4));
        // Idle: further ticks do nothing.
        LoginHandler.processLoginState((short) 200);
        assertEquals(6, state());
    }

    private static int available(InputStream in) throws Exception {
        // Waits briefly so that in-flight bytes reach the socket buffer before available() is
        // checked.
        Thread.sleep(50);
        return in.available();
    }
}

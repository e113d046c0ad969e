import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Fetch game data, the update-server worker (ConnectionPacketQueue over the connection that
 * handleJs5Connection hands it) against a loopback server: the opening messages, the 5-byte
 * request keys, the replies in 512-byte blocks that each start again with the key, the XOR key
 * after a corrupt group, and the dropped connection after a reply that does not fit.
 */
public class UpdateServerWorkerTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private ServerSocket server;
    private final ConnectionPacketQueue worker = new ConnectionPacketQueue();

    @Before
    public void listen() throws IOException {
        server = new ServerSocket(0, 4, LOOPBACK);
        server.setSoTimeout(5000);
    }

    @After
    public void close() throws IOException {
        worker.reset();
        server.close();
    }

    @Test
    public void fetchesAGroupInBlocksThatEachStartAgainWithTheKey() throws Exception {
        try (Socket peer = connect(false)) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            // Opening: [6][3-byte 3][short 0], then priority 3 (loading or in the world). A new
            // worker has no XOR key yet, so no [4][key] message follows.
            assertArrayEquals(new byte[] {6, 0, 0, 3, 0, 0}, read(in, 6));
            assertArrayEquals(new byte[] {3, 0, 0, 0, 0, 0}, read(in, 6));

            // The archives' groups carry a 2-byte version trailer, which the stream does not fill.
            CursorBuffer request = worker.createRequestWithPriority(5, 300, (byte) 2, true, 0);
            worker.isReady();
            assertArrayEquals(new byte[] {1, 5, 0, 0, 1, 44}, read(in, 6));

            // A compressed group: [type 2][int length][int uncompressed length][bytes], 1205 bytes
            // in all, so three blocks.
            byte[] container = container(2, 1196);
            peer.getOutputStream().write(reply(5, 300, false, container, (byte) 0));
            awaitCompletion(request);

            assertArrayEquals(Arrays.copyOf(container, container.length + 2), request.getData((byte) 0));
        }
    }

    @Test
    public void afterACorruptGroupIsReportedTheNextConnectionSendsAnXorKeyAndRepliesComeXored() throws Exception {
        // The archive loader reports a group that fails its CRC like this.
        worker.processBatch(5, 300, (byte) 0);

        try (Socket peer = connect(true)) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            read(in, 6);
            // Priority 2 when the client is neither loading nor in the world.
            assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0}, read(in, 6));
            byte[] keyMessage = read(in, 6);
            assertEquals(4, keyMessage[0]);
            byte xor = keyMessage[1];
            assertNotEquals(0, xor);
            assertArrayEquals(new byte[4], Arrays.copyOfRange(keyMessage, 2, 6));

            // A prefetch goes as opcode 0 and its reply is marked by the top bit of the group.
            CursorBuffer prefetch = worker.createRequestWithPriority(7, 70000, (byte) 0, false, 0);
            worker.isReady();
            assertArrayEquals(new byte[] {0, 7, 0, 1, 17, 112}, read(in, 6));

            // Uncompressed: [type 0][int length][bytes].
            byte[] container = container(0, 20);
            peer.getOutputStream().write(reply(7, 70000, true, container, xor));
            awaitCompletion(prefetch);
            assertArrayEquals(container, prefetch.getData((byte) 0));
        }
    }

    @Test
    public void aConnectionThatCannotTakeTheOpeningIsDroppedAlsoWhenAnXorKeyIsDue() throws Exception {
        // After a corrupt group the next connection owes the server an XOR key.
        worker.processBatch(5, 300, (byte) 0);
        try (Socket socket = new Socket(LOOPBACK, server.getLocalPort())) {
            // A 4-byte output buffer cannot take the 6-byte opening message, so its write fails.
            worker.submitRequest(ConfigHolder.openConnection(socket, 4, 0), false, 0);
            server.accept().close();
        }
        assertEquals(null, worker.connection);
    }

    @Test
    public void aReplyForAnotherGroupOrACutOffReplyDropsTheConnectionAndTheRequestGoesAgain() throws Exception {
        CursorBuffer request = worker.createRequestWithPriority(5, 300, (byte) 2, true, 0);
        byte[] container = container(0, 700);

        try (Socket first = connect(false)) {
            askedFor(first);
            first.getOutputStream().write(reply(5, 301, false, container, (byte) 0));
            awaitFailures(1);
        }
        try (Socket second = connect(false)) {
            askedFor(second);
            byte[] whole = reply(5, 300, false, container, (byte) 0);
            second.getOutputStream().write(Arrays.copyOf(whole, 600));
            second.shutdownOutput();
            awaitFailures(2);
        }
        // Code -2: the worker lost its connection (the handshake turns it into js5io).
        assertEquals(-2, worker.volatileCountB * -2101064555);
        assertTrue(request.pending);

        try (Socket third = connect(false)) {
            askedFor(third);
            third.getOutputStream().write(reply(5, 300, false, container, (byte) 0));
            awaitCompletion(request);
            assertArrayEquals(Arrays.copyOf(container, container.length + 2), request.getData((byte) 0));
        }
    }

    /** Hands the worker a new connection the way handleJs5Connection does, and returns the server's end. */
    private Socket connect(boolean lowPriority) throws IOException {
        Socket socket = new Socket(LOOPBACK, server.getLocalPort());
        worker.submitRequest(ConfigHolder.openConnection(socket, 125000, 0), lowPriority, 0);
        Socket peer = server.accept();
        peer.setSoTimeout(5000);
        return peer;
    }

    /** Reads the opening messages and the request for group 5/300. */
    private void askedFor(Socket peer) throws IOException {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        read(in, 12);
        worker.isReady();
        assertArrayEquals(new byte[] {1, 5, 0, 0, 1, 44}, read(in, 6));
    }

    private void awaitCompletion(CursorBuffer request) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (request.pending && System.currentTimeMillis() < deadline) {
            worker.isReady();
            Thread.sleep(5);
        }
        assertFalse("the group arrived", request.pending);
    }

    private void awaitFailures(int failures) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (worker.volatileCountA * 1750638243 < failures && System.currentTimeMillis() < deadline) {
            worker.isReady();
            Thread.sleep(5);
        }
        assertEquals(failures, worker.volatileCountA * 1750638243);
        assertEquals(null, worker.connection);
    }

    /** [type][int length]([int uncompressed length])[bytes]: length counts what follows the header. */
    private static byte[] container(int type, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int body = type == 0 ? length : length + 4;
        out.write(type);
        writeInt(out, length);
        for (int i = 0; i < body; i++) {
            out.write(i * 31 + 7);
        }
        return out.toByteArray();
    }

    /** The server's reply: blocks of 512 bytes, each starting with [archive][int group]. */
    private static byte[] reply(int archive, int group, boolean prefetch, byte[] container, byte xor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < container.length; at += 507) {
            out.write(archive);
            writeInt(out, prefetch ? group | 0x80000000 : group);
            out.write(container, at, Math.min(507, container.length - at));
        }
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= xor;
        }
        return bytes;
    }

    private static void writeInt(OutputStream out, int value) {
        try {
            out.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
    }

    private static byte[] read(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }
}

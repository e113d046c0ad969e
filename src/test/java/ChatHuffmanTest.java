/*
 * Checks the bytes that outgoing chat and social packets put on a loopback socket, and the rules
 * of the prefix codec that compresses chat text. Each socket test opens a server on a free
 * loopback port and attaches a client socket to a packet queue. It then installs a cipher from
 * fixed seeds, queues a packet and flushes it, and finally accepts the connection and parses the
 * opcode, length and body. setUp saves the installed codec and the queue's cipher, and tearDown
 * closes and resets the queue and restores both, so shared static state is left as it was found.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Chat and social: a private message as the script op sends it (MapObjectDefinition.sendStringPacket:
 * name, then the text through SteeringBehaviour.putString, which compresses it with the Huffman
 * codec the loader installs through StringCodec.setByteEncoder), and the codec's rules.
 */
public class ChatHuffmanTest {

    private HuffmanCodec savedCodec;
    private OutgoingPacketQueue queue;
    private StreamCipher savedCipher;

    /** Code lengths for "hello world": a complete prefix code (Kraft sum 1), all other bytes uncoded. */
    static HuffmanCodec helloWorldCodec() {
        // Codes are built from code lengths alone; a zero length leaves that byte without a code.
        // Here the Kraft sum is 2/4 + 2/8 + 4/16 = 1.
        byte[] lengths = new byte[256];
        lengths[' '] = 2;
        lengths['e'] = 2;
        lengths['h'] = 3;
        lengths['l'] = 3;
        lengths['o'] = 4;
        lengths['w'] = 4;
        lengths['r'] = 4;
        lengths['d'] = 4;
        return new HuffmanCodec(lengths);
    }

    @Before
    public void setUp() {
        savedCodec = StringCodec.byteEncoder;
        // Holds the cipher that was installed before the test, so tearDown can put it back after
        // the tests replace it.
        queue = SceneMarkers.getActiveInterfaceSet(0);
        savedCipher = queue.cipher;
    }

    @After
    public void tearDown() {
        queue.closeRequest(-1077096665);
        queue.resetQueue(0);
        queue.cipher = savedCipher;
        StringCodec.setByteEncoder(savedCodec);
    }

    @Test
    public void aPrivateMessageGoesOutWithTheNameAndTheCompressedText() throws Exception {
        StringCodec.setByteEncoder(helloWorldCodec());
        int[] seeds = {11, 22, 33, 44};
        // Port 0 lets the system pick a free port. The backlog of 1 holds the client connection
        // until accept runs after the flush.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            queue.setRequestWithTag(ConfigHolder.openConnection(
                    new Socket(MarkupText.localHost, server.getLocalPort()), 15000, 0), MarkupText.localHost, 0);
            queue.resetQueue(0);
            queue.cipher = new StreamCipher(seeds);

            ScriptState state = new ScriptState();
            state.objectStack[0] = "Friend";
            state.objectStack[1] = "hello world";
            // The object stack holds the name and the text. The pointer is stored as 2 times the
            // 32-bit inverse of the factor, as computed by inverse.
            state.objectStackPointer = 2 * inverse(157384601);
            MapObjectDefinition.sendStringPacket(state, 0);
            queue.flushPendingData((byte) 0);

            try (Socket accepted = server.accept()) {
                // The 5-second timeout makes a missing packet fail the test instead of hanging it.
                accepted.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(accepted.getInputStream());
                // A fresh cipher built from the same seeds yields the same first key that the
                // session cipher applied to the opcode.
                int opcode = (OutgoingPacketType.type22.typeId * 1904253997 + new StreamCipher(seeds).nextKey(0)) & 255;
                assertEquals("the opcode goes through the session cipher", opcode, in.readUnsignedByte());
                int size = in.readUnsignedShort();
                byte[] body = new byte[size];
                in.readFully(body);

                ByteArrayOutputStream name = new ByteArrayOutputStream();
                int at = 0;
                // The name is sent as plain bytes up to a zero terminator.
                while (body[at] != 0) {
                    name.write(body[at++]);
                }
                assertEquals("Friend", name.toString("ISO-8859-1"));
                // Skips the terminator, so at now points at the length byte of the compressed
                // text.
                at++;
                assertEquals("the uncompressed length", 11, body[at]);
                // The code lengths are h3 e2 l3 l3 o4, space 2, w4 o4 r4 l3 d4, 36 bits in all,
                // which round up to 5 bytes.
                assertEquals("11 symbols of 2 to 4 bits take 5 bytes", 5, size - at - 1);

                // The copy starts at the length byte, because the reader expects the length prefix
                // followed by the coded bytes.
                byte[] text = new byte[size - at];
                System.arraycopy(body, at, text, 0, text.length);
                // The incoming chat reader takes the same form back.
                assertEquals("hello world", StatusCode.readStringFromBuffer(new PacketBuffer(text), 32767, 0));
            }
        }
    }

    /** The name-and-message op (MinimapDrawer.opPassTwoStrings): its own length byte counts all that follows. */
    @Test
    public void aNameAndMessageCarryTheLengthOfEverythingAfterIt() throws Exception {
        OutgoingPacketQueue game = client.gameConnection;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            game.setRequestWithTag(ConfigHolder.openConnection(
                    new Socket(MarkupText.localHost, server.getLocalPort()), 15000, 0), MarkupText.localHost, 0);
            game.resetQueue(0);
            game.cipher = new StreamCipher(new int[] {11, 22, 33, 44});

            ScriptCommands.sendFriendMessage(7, "ab", "c", (byte) 0);
            game.flushPendingData((byte) 0);

            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(accepted.getInputStream());
                // Skips the ciphered opcode; only the body layout is checked.
                in.readUnsignedByte();
                // the length byte, then 0 "ab" 0, 0 "c" 0 and the int 7: the int ends the counted bytes
                byte[] body = new byte[in.readUnsignedByte()];
                in.readFully(body);
                // The int is big-endian, so 7 is its low byte and the last counted byte.
                assertEquals(7, body[body.length - 1]);
            }
        } finally {
            // The finally block closes and resets the game connection even when an assertion
            // fails, because tearDown handles only the queue field.
            game.closeRequest(-1077096665);
            game.resetQueue(0);
        }
    }

    /**
     * The string-and-int op (SpawnDefinition2.invokeStringCall) and client.sendChat (a name with a
     * two-byte value): each length byte counts the number and the text with its terminator.
     */
    @Test
    public void theLengthByteOfATextAndOfANameWithAValueCountsEverythingAfterIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            queue.setRequestWithTag(ConfigHolder.openConnection(
                    new Socket(MarkupText.localHost, server.getLocalPort()), 15000, 0), MarkupText.localHost, 0);
            queue.resetQueue(0);
            queue.cipher = new StreamCipher(new int[] {11, 22, 33, 44});

            SpawnEntry.sendMessagePacket("ab", 7, (byte) 0);
            client.sendChat("ab", 7);
            queue.flushPendingData((byte) 0);

            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(accepted.getInputStream());
                in.readUnsignedByte();
                byte[] body = new byte[in.readUnsignedByte()];
                in.readFully(body);
                // The 7 bytes are a big-endian int 7 followed by "ab" and its zero terminator.
                assertArrayEquals(new byte[] {0, 0, 0, 7, 'a', 'b', 0}, body);
                in.readUnsignedByte();
                body = new byte[in.readUnsignedByte()];
                in.readFully(body);
                // The 5 bytes are a two-byte value 7 followed by "ab" and its terminator.
                assertArrayEquals(new byte[] {0, 7, 'a', 'b', 0}, body);
            }
        }
    }

    @Test
    public void codesAreHandedOutInSymbolOrderAndAnUnreadableTextComesBackAsTheFallback() throws Exception {
        byte[] lengths = new byte[256];
        lengths['a'] = 1; // 0
        lengths['b'] = 2; // 10
        lengths['c'] = 2; // 11
        // Within each length, codes follow symbol order: a gets 0, then b gets 10 and c gets 11.
        HuffmanCodec codec = new HuffmanCodec(lengths);
        StringCodec.setByteEncoder(codec);

        PacketBuffer out = new PacketBuffer(20);
        SteeringBehaviour.putString(out, "cabbac", 0);
        // 6, then 11 0 10 10 0 11 = 1101 0100 11(00 0000).
        assertArrayEquals(new byte[] {6, (byte) 0xd4, (byte) 0xc0}, java.util.Arrays.copyOf(out.data, out.position * -1122588973));

        try {
            // d has no code in this codec, so writing it must throw.
            SteeringBehaviour.putString(new PacketBuffer(20), "cad", 0);
            throw new AssertionError("a byte without a code was written");
        } catch (RuntimeException expected) {
            assertEquals("100", expected.getMessage());
        }

        // A length the bytes cannot fill reads as the fixed fallback text, not as an exception.
        assertEquals("Cabbage", StatusCode.readStringFromBuffer(new PacketBuffer(new byte[] {20, (byte) 0xd4}), 32767, 0));
    }

    /**
     * Each Newton step x = x(2 - mx) doubles the number of correct low bits of the inverse of an
     * odd m modulo 2^32. The start x = m is already right to 3 bits, and five steps give 3, 6, 12,
     * 24, 48, which covers all 32 bits.
     */
    static int inverse(int m) {
        int x = m;
        for (int i = 0; i < 5; i++) {
            x *= 2 - m * x;
        }
        return x;
    }
}

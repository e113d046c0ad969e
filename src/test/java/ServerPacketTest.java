import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import org.junit.Test;

/**
 * Show the world: server packets arrive on the game connection and the game tick reads them
 * (client.gameTick: up to 100 CanvasStore.tryProcessPacket calls on client.connection, which frame
 * each packet by its ciphered opcode and its fixed, byte or short length, then apply it).
 */
public class ServerPacketTest {

    private static final int[] SEEDS = {0x1234, 0x5678, 0x9abc, 0xdef0};

    /** A server's opcode: one byte below 128, else 0x80 + high byte and the low byte, each keyed. */
    private static void opcode(ByteArrayOutputStream out, StreamCipher cipher, int opcode) {
        if (opcode >= 128) {
            out.write(0x80 + (opcode >> 8) + cipher.nextKey(0));
        }
        out.write(opcode + cipher.nextKey(0));
    }

    private static void send(OutputStream peer, ByteArrayOutputStream bytes, ConnectionBase client) throws Exception {
        peer.write(bytes.toByteArray());
        peer.flush();
        long deadline = System.currentTimeMillis() + 5000;
        while (!client.hasData(bytes.size(), 0)) {
            assertTrue("bytes did not arrive", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }

    /** One game tick's packet loop (client.gameTick). */
    private static int tick(OutgoingPacketQueue connection) {
        int handled = 0;
        while (handled < 100 && CanvasStore.tryProcessPacket(connection, 2146416334)) {
            handled++;
        }
        return handled;
    }

    @Test
    public void aTicksPacketsAreFramedDecipheredAndApplied() throws Exception {
        // No player is in view: every slot but 0 on the low-priority list, as a decoding pass
        // leaves the lists when client.players is empty (counts stored * inverse of their read factor).
        Arrays.fill(client.players, null);
        Arrays.fill(MobSyncDecoder.syncFlags, (byte) 0);
        for (int slot = 1; slot < 2048; slot++) {
            MobSyncDecoder.lowPriorityIndices[slot - 1] = slot;
        }
        MobSyncDecoder.lowPriorityCount = 2047 * -241869615;
        MobSyncDecoder.highPriorityCount = 0;
        CacheFileHolder.statusText = "before";

        OutgoingPacketQueue connection = client.connection;
        try (ServerSocket server = new ServerSocket(0);
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
                Socket peer = server.accept()) {
            // As the login does once the server accepts: the connection, its key stream, a clean buffer.
            ConnectionBase stream = ConfigHolder.openConnection(socket, 15000, 0);
            connection.setRequestWithTag(stream, null, 0);
            connection.source = new StreamCipher(SEEDS);
            connection.inBuffer.setCipher(connection.source, 0);
            connection.inBuffer.position = 0;
            connection.pendingOffset = 0;
            StreamCipher serverKeys = new StreamCipher(SEEDS);
            OutputStream out = peer.getOutputStream();

            ByteArrayOutputStream first = new ByteArrayOutputStream();
            opcode(first, serverKeys, 157); // run energy: fixed length 1, two-byte opcode
            first.write(73);
            opcode(first, serverKeys, 38); // player update: every slot out of view skipped
            first.write(new byte[] {0, 2});
            // Bits 0 (skip), 11 (11-bit count), 2046: the first slot and 2046 more.
            first.write(new byte[] {(byte) 0x7F, (byte) 0xF8});
            opcode(first, serverKeys, 27); // status text: byte length, here only 3 of its 13 bytes
            first.write(13);
            byte[] status = {'F', 'a', 'c', 'e', ' ', 'n', 'o', 'r', 't', 'h', 0, 0x04, (byte) 0xD2};
            first.write(status, 0, 3);
            send(out, first, stream);

            assertEquals(2, tick(connection));
            assertEquals(73, client.energyPercent * 105467897);
            assertEquals(0, MobSyncDecoder.highPriorityCount * -1022106177);
            assertEquals(2047, MobSyncDecoder.lowPriorityCount * 1597275185);
            // Skipped this cycle, so handled in the other pass next cycle.
            assertEquals(1, MobSyncDecoder.syncFlags[1]);
            assertEquals(1, MobSyncDecoder.syncFlags[2047]);
            assertEquals("before", CacheFileHolder.statusText);

            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            rest.write(status, 3, status.length - 3);
            send(out, rest, stream);
            assertEquals(1, tick(connection));
            assertEquals("Face north", CacheFileHolder.statusText);
            assertEquals(1234, client.statusId * -1708936521);
            assertNull(connection.currentPacket);
            assertEquals(TypeConstant.TYPE_27, connection.lastPacket);
            assertEquals(TypeConstant.TYPE_38, connection.secondLastPacket);
            assertEquals(TypeConstant.TYPE_157, connection.thirdLastPacket);

            // Camera target past the map's far corner: clamped to the centre of the last tile, which
            // the draw pass then uses as an index into the map's 104 x 104 tile flags.
            client.worldMap.position = new TileCoord(0, 3200, 3200);
            client.worldMap.width = 104 * -543371507;
            client.worldMap.height = 104 * -1163113745;
            ByteArrayOutputStream target = new ByteArrayOutputStream();
            opcode(target, serverKeys, 114);
            int tile = (3200 + 150) << 14 | (3200 + 150);
            target.write(new byte[] {(byte) (tile >> 24), (byte) (tile >> 16), (byte) (tile >> 8), (byte) tile});
            send(out, target, stream);
            assertEquals(1, tick(connection));
            assertEquals(103 * 512 + 256, SceneRegion.targetX * -1682162457);
            assertEquals(103 * 512 + 256, SceneRegion.sceneLevel * 863823971);
        } finally {
            connection.closeRequest(0);
            connection.currentPacket = null;
            connection.ready = true;
            connection.pendingOffset = 0;
        }
    }
}

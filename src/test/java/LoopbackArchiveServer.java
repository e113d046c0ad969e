import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Test helper: an update ("js5") server on 127.0.0.1 with an ephemeral port that serves archives
 * built in memory, so a test can drive the client's load stages with data of its own.
 *
 * <p>It answers the handshake (status 0, then the client's own VarType values back, so they stay
 * as they were), the master index (255/255), the archive indices (255/N) and the groups (N/G),
 * all uncompressed, with the crc, version and whirlpool each check expects. Replies are XORed
 * with the key of opcode 4 and sent in 512-byte blocks that each start with [archive][int group]
 * (top bit of the group set for a prefetch, opcode 0). Any archive id below the count that was
 * not filled gets an empty index. A group that does not exist is not answered.
 *
 * <pre>
 *   Runnable restore = LoopbackArchiveServer.saveStatics();   // run it in @After
 *   try (LoopbackArchiveServer server = new LoopbackArchiveServer()) {   // archives 0..40
 *       server.putFile(2, 7, 0, bytes);
 *       int huffman = server.putNamedFile(10, "huffman", "", table);
 *       server.pointClient();   // lastTarget, a new worker, token ""
 *       SpawnKind.indexLoader = new IndexLoader(client.updateWorker, null, ScriptFlags.requestQueue, null, null);
 *       while (!SpawnKind.indexLoader.loadIndex(2100332143)) { game.refreshSafely(0); Thread.sleep(2); }
 *       ArchiveCache archive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG, false, 1, true, true, 0);
 *       byte[] read; while ((read = archive.readFirstFile(7, 0)) == null) { game.refreshSafely(0); Thread.sleep(2); }
 *   }
 * </pre>
 * game is a plain new client() (give it an applet, as UpdateServerHandshakeTest does, if error
 * pages may come). With the disk cache open (CacheFileHolder.dataFile, left by a test that ran the
 * client's init) loadTexture also reads and writes it: set SteeringBehaviour.cacheDisabled = true
 * (saveStatics restores it). Note readFirstFile(n) on an archive whose only group is 0 reads file n.
 */
public final class LoopbackArchiveServer implements AutoCloseable {

    private static final Charset CP1252 = Charset.forName("windows-1252");
    /** The archive index protocol (7: counts and ids as big smarts, with a revision int). */
    private static final int PROTOCOL = 7;
    /** The archive revision (index int and master entry) and every group's version. */
    private static final int REVISION = 1;

    private final ServerSocket socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
    private final Set<Socket> peers = ConcurrentHashMap.newKeySet();
    private final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
    private final int archiveCount;
    private PacketQueue worker;

    /** One group: its files by id, and the name hashes (null when unnamed). */
    private static final class Group {
        Integer name;
        final TreeMap<Integer, byte[]> files = new TreeMap<>();
        final Map<Integer, Integer> fileNames = new TreeMap<>();
    }

    /**
     * Serves archives 0..UpdateFlag.getMaxId()-1 (every archive the load stages open), or up to the
     * highest archive put.
     */
    public LoopbackArchiveServer() throws IOException {
        this.archiveCount = UpdateFlag.getMaxId();
        Thread acceptor = new Thread(this::accept, "LoopbackArchiveServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public synchronized void putFile(int archive, int group, int file, byte[] data) {
        if (archive < 0 || archive > 254 || group < 0 || file < 0) {
            throw new IllegalArgumentException(archive + "/" + group + "/" + file);
        }
        archives.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new Group()).files.put(file, data.clone());
    }

    /**
     * Puts a file under a group name and a file name (hashed as the client does, "" hashes to 0),
     * reusing the group and file of the same names or taking the next free ids. Returns the group id.
     */
    public synchronized int putNamedFile(int archive, String groupName, String fileName, byte[] data) {
        TreeMap<Integer, Group> groups = archives.computeIfAbsent(archive, a -> new TreeMap<>());
        int groupHash = nameHash(groupName);
        int fileHash = nameHash(fileName);
        int groupId = groups.isEmpty() ? 0 : groups.lastKey() + 1;
        for (Map.Entry<Integer, Group> entry : groups.entrySet()) {
            if (entry.getValue().name != null && entry.getValue().name == groupHash) {
                groupId = entry.getKey();
            }
        }
        Group group = groups.get(groupId);
        int fileId = group == null || group.files.isEmpty() ? 0 : group.files.lastKey() + 1;
        for (Map.Entry<Integer, Integer> entry : group == null ? Map.<Integer, Integer>of().entrySet() : group.fileNames.entrySet()) {
            if (entry.getValue() == fileHash) {
                fileId = entry.getKey();
            }
        }
        putFile(archive, groupId, fileId, data);
        group = groups.get(groupId);
        group.name = groupHash;
        group.fileNames.put(fileId, fileHash);
        return groupId;
    }

    /** The client's name hash (UpdateThread.hashString): lower case, h * 31 + CP-1252 byte (signed). */
    private static int nameHash(String name) {
        int hash = 0;
        for (byte b : name.toLowerCase().getBytes(CP1252)) {
            hash = hash * 31 + b;
        }
        return hash;
    }

    /** Points the update-server handshake at this server (pointClientAt), dropping its previous worker. */
    public void pointClient() {
        if (worker != null) {
            worker.reset();
        }
        worker = pointClientAt(port());
    }

    /**
     * Points the update-server handshake at 127.0.0.1:port: SortedEntryList.lastTarget, a new
     * ConnectionPacketQueue in client.updateWorker (returned), token "", and the handshake restarted.
     * Save the statics first (saveStatics).
     */
    public static PacketQueue pointClientAt(int port) {
        ConnectionEndpoint target = new ConnectionEndpoint();
        target.host = "127.0.0.1";
        // Stored multiplied: read as primaryPort * 1476910279 and secondaryPort * 1176954997.
        target.primaryPort = port * -172874505;
        target.secondaryPort = port * 1125230557;
        SortedEntryList.lastTarget = target;
        client.updateWorker = new ConnectionPacketQueue();
        client.sessionToken = "";
        client.connectStage = 0;
        client.reconnectDelay = 0;
        client.lastConnectState = 0;
        PlayerVarStore.connection = null;
        CacheAvailabilityProbe.updateSocket = null;
        return client.updateWorker;
    }

    /**
     * Captures the statics that pointClient, the handshake and opening archives change, and returns
     * what puts them back (it also drops the worker's connection).
     */
    public static Runnable saveStatics() {
        PacketQueue worker = client.updateWorker;
        ConnectionEndpoint target = SortedEntryList.lastTarget;
        String token = client.sessionToken;
        String proxy = client.proxyHost;
        int state = client.gameState;
        IndexLoader loader = SpawnKind.indexLoader;
        OnDemandLoader[] opened = ArchiveSlots.archives;
        DiskCacheIndex master = ArchiveSlots.masterIndex;
        boolean cacheDisabled = SteeringBehaviour.cacheDisabled;
        return () -> {
            if (client.updateWorker != worker) {
                client.updateWorker.reset();
            }
            client.updateWorker = worker;
            SortedEntryList.lastTarget = target;
            client.sessionToken = token;
            client.proxyHost = proxy;
            client.gameState = state;
            client.connectStage = 0;
            client.reconnectDelay = 0;
            client.lastConnectState = 0;
            PlayerVarStore.connection = null;
            CacheAvailabilityProbe.updateSocket = null;
            SpawnKind.indexLoader = loader;
            ArchiveSlots.archives = opened;
            ArchiveSlots.masterIndex = master;
            SteeringBehaviour.cacheDisabled = cacheDisabled;
        };
    }

    @Override
    public void close() throws IOException {
        socket.close();
        for (Socket peer : peers) {
            peer.close();
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket peer = socket.accept();
                peers.add(peer);
                Thread thread = new Thread(() -> serve(peer), "LoopbackArchiveServer peer");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One connection: the handshake, then 6-byte messages until the client drops it. */
    private void serve(Socket peer) {
        try (peer) {
            DataInputStream in = new DataInputStream(peer.getInputStream());
            OutputStream out = peer.getOutputStream();
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write(0);
            for (VarType type : VarType.getAllTypes((byte) 0)) {
                writeInt(reply, type.ordinalValue * 353896707);
            }
            out.write(reply.toByteArray());
            byte xor = 0;
            byte[] message = new byte[6];
            while (true) {
                in.readFully(message);
                if (message[0] == 4) {
                    xor = message[1];
                } else if (message[0] == 0 || message[0] == 1) {
                    int archive = message[1] & 255;
                    int group = ((message[2] & 255) << 24) | ((message[3] & 255) << 16) | ((message[4] & 255) << 8) | (message[5] & 255);
                    byte[] container = container(archive, group);
                    if (container != null) {
                        out.write(frame(archive, message[0] == 0 ? group | 0x80000000 : group, container, xor));
                    }
                }
            }
        } catch (IOException dropped) {
            // the client dropped the connection, or the server was closed
        } finally {
            peers.remove(peer);
        }
    }

    /** [archive][int group] and up to 507 bytes per 512-byte block, all XORed with the key. */
    private static byte[] frame(int archive, int group, byte[] container, byte xor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < container.length; at += 507) {
            out.write(archive);
            writeInt(out, group);
            out.write(container, at, Math.min(507, container.length - at));
        }
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= xor;
        }
        return bytes;
    }

    /** The container the client gets for archive/group, or null when there is none. */
    private synchronized byte[] container(int archive, int group) {
        if (archive == 255) {
            return group == 255 ? masterIndex() : group < 255 ? archiveIndex(group) : null;
        }
        Group found = archives.getOrDefault(archive, new TreeMap<>()).get(group);
        return found == null ? null : groupContainer(found);
    }

    /** [count] then per archive [int crc][int revision][int group count][int 0][whirlpool], then [0][whirlpool of the table]. */
    private byte[] masterIndex() {
        int count = archives.isEmpty() ? archiveCount : Math.max(archiveCount, archives.lastKey() + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(count);
        for (int archive = 0; archive < count; archive++) {
            byte[] index = archiveIndex(archive);
            writeInt(out, crc(index));
            writeInt(out, REVISION);
            writeInt(out, archives.getOrDefault(archive, new TreeMap<>()).size());
            writeInt(out, 0);
            out.write(whirlpool(index), 0, 64);
        }
        byte[] table = out.toByteArray();
        // The signed block, sent plain: the client's loader has no RSA key in tests.
        out.write(0);
        out.write(whirlpool(table), 0, 64);
        return uncompressed(out.toByteArray());
    }

    /**
     * Protocol 7: [7][int revision][flags: 1 names, 2 whirlpools][smart count][smart id deltas]
     * [name ints][crc ints][whirlpools][version ints][smart file counts][smart file id deltas per group][file name ints].
     */
    private byte[] archiveIndex(int archive) {
        TreeMap<Integer, Group> groups = archives.getOrDefault(archive, new TreeMap<>());
        boolean named = groups.values().stream().anyMatch(g -> g.name != null || !g.fileNames.isEmpty());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PROTOCOL);
        writeInt(out, REVISION);
        out.write((named ? 1 : 0) | 2);
        writeSmart(out, groups.size());
        int last = 0;
        for (int id : groups.keySet()) {
            writeSmart(out, id - last);
            last = id;
        }
        if (named) {
            for (Group group : groups.values()) {
                writeInt(out, group.name == null ? 0 : group.name);
            }
        }
        for (Group group : groups.values()) {
            writeInt(out, crc(groupContainer(group)));
        }
        for (Group group : groups.values()) {
            out.write(whirlpool(groupContainer(group)), 0, 64);
        }
        for (int i = 0; i < groups.size(); i++) {
            writeInt(out, REVISION);
        }
        for (Group group : groups.values()) {
            writeSmart(out, group.files.size());
        }
        for (Group group : groups.values()) {
            last = 0;
            for (int id : group.files.keySet()) {
                writeSmart(out, id - last);
                last = id;
            }
        }
        if (named) {
            for (Group group : groups.values()) {
                for (int id : group.files.keySet()) {
                    writeInt(out, group.fileNames.getOrDefault(id, 0));
                }
            }
        }
        return uncompressed(out.toByteArray());
    }

    /** One file: its bytes. Several: the files in id order, one int per file (the size), then [1] (one chunk). */
    private static byte[] groupContainer(Group group) {
        if (group.files.size() == 1) {
            return uncompressed(group.files.firstEntry().getValue());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] file : group.files.values()) {
            out.write(file, 0, file.length);
        }
        // Each int is the change from the previous file's size in the chunk.
        int previous = 0;
        for (byte[] file : group.files.values()) {
            writeInt(out, file.length - previous);
            previous = file.length;
        }
        out.write(1);
        return uncompressed(out.toByteArray());
    }

    /** [type 0][int length][bytes]: the client adds the 2-byte version trailer itself. */
    private static byte[] uncompressed(byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        writeInt(out, payload.length);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    private static byte[] whirlpool(byte[] data) {
        return Whirlpool.digest(data, 0, data.length, (byte) 0);
    }

    /** A short below 32768, otherwise an int with the top bit set (PacketBuffer.readBigSmart). */
    private static void writeSmart(ByteArrayOutputStream out, int value) {
        if (value < 32768) {
            out.write(value >> 8);
            out.write(value);
        } else {
            writeInt(out, value | 0x80000000);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}

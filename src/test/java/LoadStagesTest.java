import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start and load past the update server's master index: the client started as stubs/Launcher.java
 * starts it runs every load stage on its own thread, from CONNECT to DONE, against an update server
 * (LoopbackArchiveServer) that holds the data the stages read, and then ticks and draws in game
 * state 11. The master index must carry its maker's signature, which no test can make, so after the
 * CONNECT stage has built its IndexLoader the test hands the stage one that reads the index
 * unsigned. The part layout and the entity cache, which no file of the tree sets, are made here too.
 */
public class LoadStagesTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void theLoadStagesRunFromTheMasterIndexToGameStateEleven() throws Exception {
        final Properties parameters = new Properties();
        try (InputStream in = new FileInputStream(new File("stubs/launcher.properties"))) {
            parameters.load(in);
        }
        // The first update-server connection goes to 50000 + world; it is held unanswered until the
        // client is pointed at the data server.
        ServerSocket held = StartTest.updateServer(parameters);
        final List<String> pages = new CopyOnWriteArrayList<>();
        AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDocument")) {
                        pages.add(String.valueOf(args[0]));
                    }
                    return null;
                });
        Applet applet = StartTest.applet(parameters, context);

        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
        Runnable restore = LoopbackArchiveServer.saveStatics();
        SkeletonConfig layout = SkeletonConfig.instance;
        CachedEntity[] entities = client.entityCache;
        // What a start and teardown earlier in this VM left: its cache files (in another test's home),
        // its canvas and the shell's shut-down flag.
        CacheFiles.cache.clear();
        ClientDisplay.canvas = null;
        CacheFileHolder.shuttingDown = false;
        client game = new client();
        try (LoopbackArchiveServer server = new LoopbackArchiveServer(); Socket first = accept(held, game, applet)) {
            // The pause handshake of tickGame: the game thread wakes the waiter on lockObject, then
            // waits on pauseLock until notified.
            synchronized (client.lockObject) {
                client.isPaused = true;
                client.lockObject.wait(20000);
            }
            client.isPaused = false;
            assertSame(LoadStage.CONNECT, LoadStage.current);
            // The stage's loader hands RsaHandshakeReader its first key (field modulus) as the exponent
            // of modPow and its second (field exponent) as the modulus.
            assertSame(LoginHandler.publicExponent, SpawnKind.indexLoader.modulus);
            assertSame(LoginHandler.secondaryModulus, SpawnKind.indexLoader.exponent);

            fill(server);
            server.pointClient();
            SpawnKind.indexLoader = new IndexLoader(client.updateWorker, null, ScriptFlags.requestQueue, null, null);
            SkeletonConfig.instance = new SkeletonConfig();
            SkeletonConfig.instance.parts = new Object[1];
            client.entityCache = new CachedEntity[0];
            Thread gameThread = null;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (StartTest.isGameThread(thread)) {
                    gameThread = thread;
                }
            }
            while (gameThread.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
            synchronized (client.pauseLock) {
                client.pauseLock.notifyAll();
            }

            long deadline = System.currentTimeMillis() + 60000;
            while (client.gameState * -990390625 != 11 && pages.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            int ticks = client.frameCounter;
            while (client.frameCounter < ticks + 50 && pages.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("no error page", "[]", pages.toString());
            assertSame(LoadStage.DONE, LoadStage.current);
            assertEquals(11, client.gameState * -990390625);
            assertTrue("ticks in state 11", client.frameCounter >= ticks + 50);
            // INIT_NATIVE_LOADER keeps its loader and the sink it hands on in two fields.
            assertSame(OutgoingPacket.listeners, NativeLibraryLoader.instance);
            // SHOW_LOADING_SCREEN and CLEANUP made the fonts through the decoder the client holds.
            assertNotNull(MinimapHints.p11Font);
            assertNotNull(MinimapHints.b12Metrics);
        } finally {
            held.close();
            game.stop();
            game.destroy();
            restore.run();
            SkeletonConfig.instance = layout;
            client.entityCache = entities;
            CacheFlag.states = null;
            System.setProperty("user.home", userHome);
        }
    }

    /** Starts the client as the launcher does and takes its first update-server connection. */
    private static Socket accept(ServerSocket held, client game, Applet applet) throws IOException {
        game.supplyApplet(applet);
        game.init();
        game.start();
        held.setSoTimeout(20000);
        return held.accept();
    }

    /** The archives and files the load stages read (archive ids of UpdateFlag, groups of ConfigType). */
    private static void fill(LoopbackArchiveServer server) {
        // The three fonts: glyph sheets by name in the loading-screen and sprite archives, metrics in
        // the font archive under the same group ids.
        for (String font : new String[] {"p11_full", "p12_full", "b12_full"}) {
            int group = server.putNamedFile(UpdateFlag.OBJS_ALT.getId(), font, "", sheet(256));
            server.putFile(UpdateFlag.LOCATIONS.getId(), group, 0, metrics());
            server.putNamedFile(UpdateFlag.MODELS.getId(), font, "", sheet(256));
        }
        // The minimap hint sprites; the software toolkit makes no sprite, so the sheets hold none but
        // the compass and other-level sprite, which are made one each.
        for (String hint : new String[] {"hint_headicons", "hint_mapmarkers", "mapflag", "cross", "mapdots",
                "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"}) {
            server.putNamedFile(UpdateFlag.MODELS.getId(), hint, "", sheet(hint.equals("compass") || hint.equals("otherlevel") ? 1 : 0));
        }
        // The defaults: each group ends at once, but the appearance slots (type 4: opcode 1, no
        // slots) and one experience-table record (type 5).
        for (int type = 1; type <= 10; type++) {
            server.putFile(UpdateFlag.SETTINGS.getId(), type, 0, new byte[] {0});
        }
        server.putFile(UpdateFlag.SETTINGS.getId(), 205991091 * ConfigType.type4.id, 0, new byte[] {1, 0, 0});
        server.putFile(UpdateFlag.SETTINGS.getId(), 205991091 * ConfigType.type5.id, 0, new byte[] {1, 1, 0, 0, 0, 0, 0, 0, 0, 0});
        server.putNamedFile(UpdateFlag.SETTINGS.getId(), "details", "", new byte[] {0});
        server.putFile(UpdateFlag.RESOURCE_GROUP.getId(), 0, 0, new byte[] {0});
        // A native-library archive that holds none of this system's libraries.
        server.putNamedFile(UpdateFlag.LISTENERS.getId(), "none", "", new byte[] {0});
        byte[] lengths = new byte[256];
        java.util.Arrays.fill(lengths, (byte) 8);
        server.putNamedFile(UpdateFlag.BINARY.getId(), "huffman", "", lengths);
    }

    @Test
    public void aSpriteStoredAsAColourImageFileIsDecodedToItsPixels() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF0000);
        image.setRGB(1, 0, 0x0000FF);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(1); // format 1: an image file, then the count 65535 that marks a single sprite
        javax.imageio.ImageIO.write(image, "png", data);
        data.writeBytes(new byte[] {-1, -1});

        PixelSprite sprite = (PixelSprite) SpriteLoader.decodeSprites(data.toByteArray())[0];
        assertEquals(0xFFFF0000, sprite.pixels[0]);
        assertEquals(0xFF0000FF, sprite.pixels[1]);
    }

    /** A loading-screen image (LoadingScreen.loadImageResource) longer than 11000 bytes is read whole. */
    @Test
    public void aLoadingScreenImageOfMoreThanElevenThousandBytesIsRead() throws Exception {
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 100 * 100; i++) {
            noise.setRGB(i % 100, i / 100, random.nextInt());
        }
        File file = new File(new File(LoadStagesTest.class.getResource("/").toURI()), "loading-screen-noise.png");
        javax.imageio.ImageIO.write(noise, "png", file);
        assertTrue(file.length() > 11000);
        Applet savedApplet = CameraState.applet;
        try {
            CameraState.applet = new Applet() {};
            java.awt.Image image = new LoadingScreen().loadImageResource(file.getName(), 0);
            assertEquals(100, new javax.swing.ImageIcon(image).getIconWidth());
        } finally {
            CameraState.applet = savedApplet;
            file.delete();
        }
    }

    /** Paletted sprites (SpriteLoader.decodeSprites): count frames of 1x1, palette slot 1 white. */
    private static byte[] sheet(int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            out.write(0);
            out.write(1);
        }
        out.writeBytes(new byte[] {-1, -1, -1, 0, 1, 0, 1, 1});
        for (int field = 0; field < 4; field++) {
            for (int i = 0; i < count; i++) {
                out.write(0);
                out.write(field < 2 ? 0 : 1);
            }
        }
        out.write(count >> 8);
        out.write(count);
        return out.toByteArray();
    }

    /** BitmapFont metrics without kerning: every advance 1, line height 1, ascent 1. */
    static byte[] metrics() {
        byte[] metrics = new byte[263];
        java.util.Arrays.fill(metrics, 2, 258, (byte) 1);
        metrics[258] = 1;
        metrics[261] = 1;
        return metrics;
    }
}

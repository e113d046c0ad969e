import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start and load: the start as stubs/Launcher.java joins it (client, supplyApplet, init, start)
 * with the parameters of stubs/launcher.properties (LOCAL, FRAME mode) opens the window and sends
 * the update-server handshake to 127.0.0.1 on port 50000 + world; stop and destroy end the game
 * thread and close the window without ending the VM.
 */
public class StartTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void startOpensTheWindowAndSendsTheUpdateServerHandshake() throws Exception {
        final Properties parameters = new Properties();
        try (InputStream in = new FileInputStream(new File("stubs/launcher.properties"))) {
            parameters.load(in);
        }
        ServerSocket server = updateServer(parameters);
        Applet applet = applet(parameters, null);

        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        client game = new client();
        try {
            game.supplyApplet(applet);
            game.init();
            game.start();
            assertNotNull("FRAME mode opens the shell's window", CacheFileHolder.frame);

            server.setSoTimeout(20000);
            byte[] handshake = new byte[11];
            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(20000);
                new DataInputStream(accepted.getInputStream()).readFully(handshake);
            }
            // [type 15][length 9 + token][int 798][int 1][token "" and its 0 terminator]
            assertArrayEquals(new byte[] {15, 9, 0, 0, 3, 30, 0, 0, 0, 1, 0}, handshake);
            assertTrue(CacheFileHolder.frame.isShowing());
        } finally {
            server.close();
            game.stop();
            game.destroy();
            System.setProperty("user.home", userHome);
        }
        assertNull("destroy disposes the window", CacheFileHolder.frame);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && isGameThread(thread)) {
                thread.join(10000);
                assertFalse("the game loop ends after destroy", thread.isAlive());
            }
        }
    }

    /** Key 13 is the world id: the update server listens on 50000 + world. Takes the first free one. */
    static ServerSocket updateServer(Properties parameters) throws IOException {
        for (int world = 1;; world++) {
            try {
                ServerSocket server = new ServerSocket(50000 + world, 1, InetAddress.getByName("127.0.0.1"));
                parameters.setProperty("13", Integer.toString(world));
                return server;
            } catch (IOException taken) {
                // try the next world
            }
        }
    }

    /** The Applet the launcher hands the shell: its stub answers the parameters, base http://127.0.0.1/. */
    static Applet applet(final Properties parameters, final AppletContext context) throws IOException {
        final URL base = new URL("http://127.0.0.1/");
        Applet applet = new Applet();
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
                return parameters.getProperty(name);
            }

            public AppletContext getAppletContext() {
                return context;
            }

            public void appletResize(int width, int height) {
            }
        });
        return applet;
    }

    static boolean isGameThread(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals("CacheFileHolder") && frame.getMethodName().equals("run")) {
                return true;
            }
        }
        return false;
    }
}

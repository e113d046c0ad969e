import static org.junit.Assert.assertArrayEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Display modes and window resize: after a resize the shell's resizeCanvas places the canvas in the
 * window by the size mode of the settings (0 fills the window, 1 caps it at 1024x768, 2 at 800x600,
 * a capped canvas centred across the window).
 */
public class CanvasSizeTest {
    private GameStateStore settings;
    private String osArch;
    private String osName;
    private int[] canvas;

    @Before
    public void loadDefaultSettings() {
        settings = ClientState.settings;
        osArch = CacheFileHolder.osArch;
        osName = ClientReset.osName;
        canvas = new int[] {CacheFileHolder.canvasWidth, ScriptHandler.lastIndex, CacheFileHolder.canvasPreferredWidth,
            CacheFileHolder.canvasHeight, CacheFileHolder.canvasX, CacheFileHolder.canvasY};
        // The machine facts the shell reads at start; the settings are built from them.
        CacheFileHolder.osArch = System.getProperty("os.arch").toLowerCase();
        ClientReset.osName = System.getProperty("os.name").toLowerCase();
        ClientState.settings = new GameStateStore(Product.getById(3), 0);
    }

    @After
    public void restore() {
        ClientState.settings = settings;
        CacheFileHolder.osArch = osArch;
        ClientReset.osName = osName;
        CacheFileHolder.canvasWidth = canvas[0];
        ScriptHandler.lastIndex = canvas[1];
        CacheFileHolder.canvasPreferredWidth = canvas[2];
        CacheFileHolder.canvasHeight = canvas[3];
        CacheFileHolder.canvasX = canvas[4];
        CacheFileHolder.canvasY = canvas[5];
    }

    @Test
    public void theSizeModeFillsTheWindowOrCapsAndCentresTheCanvas() {
        // width, height, x, y of the canvas
        assertArrayEquals(new int[] {1280, 1024, 0, 0}, resize(0, 1280, 1024));
        assertArrayEquals(new int[] {1024, 768, 128, 0}, resize(1, 1280, 1024));
        assertArrayEquals(new int[] {800, 600, 240, 0}, resize(2, 1280, 1024));
        // A window smaller than the cap keeps its own size.
        assertArrayEquals(new int[] {700, 500, 0, 0}, resize(1, 700, 500));
    }

    /** Sets the size mode as the options do, then resizes the window as the resize handler does. */
    private static int[] resize(int mode, int windowWidth, int windowHeight) {
        ClientState.settings.readPacketData(ClientState.settings.social, mode, (byte) 14);
        CacheFileHolder.canvasWidth = windowWidth * 2085919209;
        ScriptHandler.lastIndex = windowHeight * -2120236055;
        CacheFileHolder.resizeCanvas(0);
        return new int[] {CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751,
            CacheFileHolder.canvasX * -1929863777, CacheFileHolder.canvasY * -19777067};
    }
}

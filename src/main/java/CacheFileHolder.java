/*
 * Hosts the game client inside an applet or in its own window. Setup gathers system details, picks
 * a writable cache directory, opens the data, index and random.dat files, and then starts a daemon
 * thread whose run method drives the game loop. Each pass of the loop asks a FrameTimer how many
 * ticks are due, calls tickGame once per due tick, and then calls drawFrame once; the last 32 tick
 * and frame timestamps are kept in ring buffers to derive the frame rate. Nearly all state is
 * static and shared between the AWT event thread, which delivers focus, paint and window events,
 * and the game thread. The usual order is setApplet, then configureApplet (which ends in
 * initEnvironment and starts the thread), then run; start, stop and destroy steer the loop through
 * exitDeadline, and shutdownGame, guarded by shuttingDown, flushes the files and tears down the
 * display once.
 */
import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

/**
 * Subclasses supply the game through the abstract hooks. initGameLoop runs once before the loop,
 * tickGame runs per tick, drawFrame runs per pass, and updateGameTick runs during shutdown; the
 * other abstract methods are not called from this class.
 */
public abstract class CacheFileHolder implements AppletHost, Runnable, FocusListener, WindowListener
{
    /**
     * Cache directory chosen by initEnvironment; openPreferencesFile builds its path from it and
     * isCacheDirectoryEmpty records it as the legacy path.
     */
    static File cacheDir;
    /**
     * Created in initEnvironment; if its constructor throws, this stays null and
     * fullScreenSupported is cleared.
     */
    static FullScreenController fullScreenController;
    public static String userHome;
    public static String javaVendor;
    public static String javaVersion;
    public static String osName;
    public static String osArch;
    public static String osVersion;
    /**
     * gameInstance, cacheIndexCount, clientBuild and clientSubBuild are stored through fixed
     * multipliers. Any new read must use the same factor as the existing reads of that field; for
     * example, cacheIndexCount is read here as 2009173051 * cacheIndexCount.
     */
    public static int gameInstance;
    public static int cacheIndexCount;
    static int cycleTimeIndex;
    public static int clientBuild;
    public static int clientSubBuild;
    /**
     * One buffered file per cache index, opened as main_file_cache.idx0 upward; its length equals
     * the index count given to initEnvironment.
     */
    public static BufferedFile[] indexFiles;
    /**
     * Copy of hasFocus taken once per tick, so the game code sees one focus value for the whole
     * tick.
     */
    public static boolean windowFocused;
    public static boolean fullScreenSupported = true;
    /**
     * Tick period, read as 1289001860452101193L * targetFrameNanos. It is passed to pollTicks and
     * divided into 1000000000L by the getFrameRate methods, so the scaled value has to stay
     * nonzero.
     */
    static long targetFrameNanos = 8149174677713306880L;
    /**
     * Main data file, opened in initEnvironment and flushed first during shutdown.
     */
    protected static BufferedFile dataFile;
    static int tickCount;
    protected static String statusText;
    /**
     * Matches the 32-slot ring buffers, but the code indexes them with & 31 and literal 32s rather
     * than this constant, so all of these have to change together.
     */
    static final int SAMPLE_WINDOW = 32;
    /**
     * Ring buffer of timestamps taken by updateCanvasState, one per loop pass; a zero slot means
     * it has not been filled yet.
     */
    static long[] frameTimes;
    static int frameTimeIndex;
    /**
     * Ring buffer of timestamps taken in sampleCycleTimes, one per game tick.
     */
    static long[] cycleTimes;
    static final int MEGABYTE = 1048576;
    public static int canvasHeight;
    /**
     * Written by attachCanvas and read by paint, which holds off full repaints until more than
     * 1000 clock units after the canvas was attached; both sides go through fixed multipliers.
     */
    static volatile long lastPaintTime;
    public static int canvasX;
    public static int frameDuration;
    static Font cachedFont;
    /**
     * Set once belrebex has loaded; shutdown calls QueryPerformanceCounter.quit only when it is
     * set.
     */
    boolean belrebexLoaded;
    public static Frame frame;
    /**
     * Set by paint, by focusGained and by canvas attach or resize. It is volatile because those
     * writes come from the AWT event thread.
     */
    protected static volatile boolean redrawRequested;
    static int resizeCountdown;
    protected static int canvasWidth;
    /**
     * Set once, inside a synchronized check, by whichever shutdown path runs first. After that,
     * start, stop, paint and the exit-deadline methods return early.
     */
    static boolean shuttingDown;
    protected static boolean closeRequested;
    /**
     * Written by the focus listeners on the AWT thread and copied into windowFocused once per
     * tick.
     */
    static volatile boolean hasFocus;
    /**
     * Same value as the literal size limit given to the main data file's AccessFile; the code
     * passes the literal, not this constant.
     */
    static final long DAT_FILE_MAX_SIZE = 3221225472L;
    /**
     * Set by paint when a clip covers the whole canvas, and cleared when a new canvas is attached.
     */
    protected static volatile boolean needsFullRepaint;
    static final String MODE_READ_WRITE = "rw";
    static final String MAIN_DATA_FILE_NAME = "main_file_cache.dat2";
    public static FrameTimer mapState;
    static final String MAIN_INDEX_FILE_NAME = "main_file_cache.idx";
    /**
     * Zero keeps the game loop running; otherwise the loop ends once Clock.currentTimeAdjusted
     * reaches the scaled value. start and clearExitDeadline write zero, stop and scheduleExit
     * write a time 4000 units ahead, and destroy and requestShutdown write the current time.
     */
    static long exitDeadline;
    static final String RANDOM_DAT_FILE_NAME = "random.dat";
    /**
     * Opened by openRandomDat and left null if every open fails; readRandomDat and writeRandomDat
     * both handle the null case.
     */
    static BufferedFile randomDat;
    public static int canvasPreferredWidth;
    public static int framesPerSecond = 0;
    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 1;
    /**
     * Window mode set by setGameState and its copies: instanceA, instanceB, or instanceC when
     * instanceA is requested with useFrame set.
     */
    static WindowMode gameState;
    protected static BufferedFile index255File;
    public static int canvasY;
    /**
     * Makes the error-report methods one-shot per instance, so only the first error is printed and
     * shown.
     */
    boolean errorReported = false;
    public static int maxMemoryMb;
    public static int processorCount;
    static final String MAIN_INDEX255_FILE_NAME = "main_file_cache.idx255";
    /**
     * Guards the pridalix load, so any later load call returns at once.
     */
    public boolean theoraLoaded;

    /**
     * Start-up defaults: no exit deadline, a redraw requested for the first frame, the window
     * counted as focused, and every cache file unopened until initEnvironment runs.
     */
    static
    {
        frameDuration = 0;
        frameTimes = new long[32];
        cycleTimes = new long[32];
        canvasX = 0;
        canvasY = 0;
        statusText = null;
        redrawRequested = true;
        resizeCountdown = -1738699108;
        closeRequested = false;
        lastPaintTime = 0L;
        needsFullRepaint = false;
        hasFocus = true;
        randomDat = null;
        dataFile = null;
        index255File = null;
        gameState = null;
        exitDeadline = 0L;
        shuttingDown = false;
        maxMemoryMb = -871950209;
        processorCount = -287329721;
    }

    /**
     * Same steps as sampleCycleTimes: stamp the time into the next cycleTimes slot, copy the focus
     * flag, then run one tickGame.
     */
    void sampleCycleTimesB()
    {
        long now = Clock.currentTimeAdjusted();
        long previous = cycleTimes[cycleTimeIndex * 282045755];
        cycleTimes[cycleTimeIndex * 282045755] = now;
        // The & 31 wraps the slot after 31 back to 0 (31 + 1 = 32, and 32 & 31 = 0), so the buffer
        // always holds the last 32 ticks.
        cycleTimeIndex = (282045755 * cycleTimeIndex + 1 & 31) * -40459277;
        // hasFocus is copied once here, so the tick works from a single value while the AWT thread
        // may keep changing the volatile field.
        synchronized (this)
        {
            windowFocused = hasFocus;
        }

        this.tickGame(-1894425930);
    }

    /**
     * Accepts only instanceA or instanceB: null throws NullPointerException and any other mode
     * throws IllegalStateException. instanceB is stored as is, while instanceA becomes instanceC
     * when useFrame is true. For example, (instanceA, true) leaves instanceC, and (instanceB,
     * true) leaves instanceB.
     */
    void setGameState(WindowMode mode, boolean useFrame)
    {
        if (mode == null) {
            throw new NullPointerException();
        }
        else if (mode != WindowMode.instanceA && mode != WindowMode.instanceB)
        {
            throw new IllegalStateException();
        }
        else
        {
            gameState = mode;
            if (WindowMode.instanceB == gameState) {
                return;
            }
            if (useFrame) {
                gameState = WindowMode.instanceC;
            }

        }
    }

    final public void onIgnoredWindowEvent1(WindowEvent event)
    {
    }

    /**
     * Reports only the first error. It prints error_game_ plus the code, asks the page to run
     * loggedout through AppletBridge, and then sends the top browser frame to
     * error_game_<code>.ws?<query>, relative to the applet code base. Each step swallows its own
     * failure, so a failed script call neither stops the redirect nor reaches the caller.
     */
    void reportErrorWithState(String errorCode, String query, int i)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws?" + query), "_top");
            }
            catch (Exception e)
            {
                ;
            }
        }
    }

    /**
     * Returns true only for an existing, empty directory in which test.dat can be written and
     * deleted; a null argument and the first failed check both return false. On success it records
     * the directory, with the current cacheDir as its legacy path, in whichever storage file the
     * last resolveCacheDirectory call selected. The next resolve of that storage file then moves
     * the old cache files in.
     */
    public boolean isCacheDirectoryEmpty(File directory, int i)
    {
        if (null == directory) {
            return false;
        }
        else if (!directory.exists()) {
            return false;
        }
        else if (!directory.isDirectory()) {
            return false;
        }
        else if (directory.listFiles().length != 0) {
            return false;
        }
        else if (!this.testFileWritable(new File(directory, "test.dat"), true, -1242904494)) {
            return false;
        }
        else {
            writeCacheRecord(directory, cacheDir, 2118917732);
            return true;
        }
    }

    /**
     * Writes a version 3 record: the byte 3, a flag byte that is 1 when a legacy path follows, the
     * cache path, and then the legacy path if there is one. resolveCacheDirectory reads this
     * layout back through its version 3 branch. The target is OpHandlers.storageFile, so a resolve
     * call has to set it first; an IOException is printed and swallowed.
     */
    void writeCacheRecord(File cachePath, File legacyPath, int i)
    {
        try
        {
            AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
            PacketBuffer buffer = new PacketBuffer(500);
            buffer.writeByte(3, (byte) 58);
            buffer.writeByte(null != legacyPath ? 1 : 0, (byte) 71);
            buffer.writeJagStringB(cachePath.getPath());

            if (null != legacyPath) {
                buffer.writeJagStringB(legacyPath.getPath());
            }

            // Only the bytes written so far, up to the buffer position, go to the file.
            accessFile.write(buffer.data, 0, buffer.position * -1122588973, -962897928);
            accessFile.close(-1345658008);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // Rewrites the first byte in place to check that the file can be written.
    boolean testFileWritable(File target, boolean deleteAfter, int i)
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(target, "rw");
            // read returns -1 on an empty file, and write keeps only the low eight bits. An empty
            // file therefore gains one 0xFF byte, while a non-empty file keeps its first byte
            // unchanged.
            int value = raf.read();
            raf.seek(0L);
            raf.write(value);
            raf.seek(0L);
            raf.close();

            // With deleteAfter set, the probe file is removed; the result of the delete is not
            // checked.
            if (deleteAfter) {
                target.delete();
            }

            return true;
        }
        catch (Exception e)
        {
            // Any exception, such as a missing parent directory or a read-only file, counts as not
            // writable.
            return false;
        }
    }

    /**
     * Builds the client's own resizable black frame, registers this class for its window events
     * and brings it to the front. The size is set after setVisible because the insets are only
     * known once the frame is shown. The outer size is the canvasWidth by ScriptHandler.lastIndex
     * area plus the decorations: a 765 by 503 area with insets of 30 top and 8 on the other sides
     * gives 781 by 541.
     */
    synchronized void createWindow(String title, int i)
    {
        frame = new Frame();
        frame.setTitle(title);
        frame.setResizable(true);
        frame.addWindowListener(this);
        frame.setBackground(Color.black);
        frame.setVisible(true);
        frame.toFront();
        Insets insets = frame.getInsets();
        frame.setSize(insets.right + (insets.left + canvasWidth * 968216153), insets.bottom + (insets.top + ScriptHandler.lastIndex * -1204599719));
    }

    /**
     * Called once per loop pass with the canvas. It waits for the system event queue to drain,
     * calling LinkedNode.emitLongDigits(1L) between checks for at most 50 rounds, and then posts
     * an ActionEvent with id 1001 (ACTION_PERFORMED) and command dummy. It does nothing if
     * initEnvironment could not get the queue, posts nothing for a null source, and ignores
     * posting errors.
     */
    static void postDummyEvent(Object source)
    {
        if (ComponentDecoder.eventQueue == null) {
            return;
        }
        // The 50-round cap bounds how long one loop pass can wait on a queue that keeps refilling.
        for (int i = 0; i < 50 && ComponentDecoder.eventQueue.peekEvent() != null; ++i) {
            LinkedNode.emitLongDigits(1L);
        }

        try
        {
            if (source != null) {
                ComponentDecoder.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
        }
        catch (Exception e)
        {
            ;
        }

    }

    final public void onIgnoredWindowEvent2(WindowEvent event)
    {
    }

    /**
     * Same shutdown sequence as shutdownGame. The check and set of shuttingDown happen under the
     * instance lock, so when two threads start shutting down, only the first proceeds and the
     * other returns at once.
     */
    final void releaseResources(boolean force)
    {
        synchronized (this)
        {
            if (shuttingDown) {
                return;
            }
            shuttingDown = true;
        }

        // Each stage has its own catch, so a failure in the subclass hook or in a flush still lets
        // the libraries, canvas and frame be released.
        try
        {
            this.updateGameTick(-766156501);
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            // All flushes share one try block, so the first failure, including a file that was
            // never opened, skips the remaining flushes.
            dataFile.flush(2041244497);

            for (int index = 0; index < 2009173051 * CacheFileHolder.cacheIndexCount; ++index)
            {
                indexFiles[index].flush(1672335179);
            }

            index255File.flush(76384125);
            randomDat.flush(-868798126);
        }
        catch (Exception e)
        {
            ;
        }

        if (this.belrebexLoaded)
        {
            try
            {
                QueryPerformanceCounter.quit();
            }
            catch (Throwable t)
            {
                ;
            }
        }

        // Native libraries are unloaded only when BitmapFont reports its context as ready.
        if (BitmapFont.isContextReady(-2082875813)) {
            NativeLoader.getInstance(977203844).unloadLibraries(967836766);
        }

        if (null != ClientDisplay.canvas)
        {
            try
            {
                ClientDisplay.canvas.removeFocusListener(this);
                ClientDisplay.canvas.getParent().remove(ClientDisplay.canvas);
            }
            catch (Exception e)
            {
                ;
            }
        }

        // Clearing frame makes getActiveContainer fall back to LocModel.frame or the applet.
        if (null != frame)
        {
            frame.setVisible(false);
            frame.dispose();
            frame = null;
        }

    }

    // Accepts the known game hosts, localhost and the 192.168.1.x network.
    final boolean isHostAllowed(int i)
    {
        // Lowercasing makes every host comparison below case-insensitive.
        String host = CameraState.applet.getDocumentBase().getHost().toLowerCase();
        // Each domain test accepts the domain itself or any subdomain. The leading dot in the
        // suffix keeps hosts that merely end in the same letters from matching.
        if (host.equals("studio.example") || host.endsWith(".studio.example"))
        {
            return true;
        }
        else if (host.equals("firstgame.example") || host.endsWith(".firstgame.example"))
        {
            return true;
        }
        else if (host.equals("secondgame.example") || host.endsWith(".secondgame.example"))
        {
            return true;
        }
        else if (host.endsWith("127.0.0.1"))
        {
            return true;
        }
        else
        {
            while (host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9')
            {
                host = host.substring(0, host.length() - 1);
            }

            if (host.endsWith("192.168.1."))
            {
                return true;
            }
            else
            {
                // A rejected host shows the invalidhost error page once and returns false.
                this.reportError("invalidhost", (byte) 68);
                return false;
            }
        }
    }

    /**
     * Loads pridalix at most once. The flag is set only after loadLibrary returns, so a failure
     * is retried next time.
     */
    public void loadTheoraLibrary() throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        // An AssetException from loadLibrary reaches the caller, and the flag below is not set.
        NativeLoader.getInstance(1236247615).loadLibrary("pridalix", 110582025);
        this.theoraLoaded = true;
    }

    /**
     * Runs on the game thread. It rejects old runtimes, builds the canvas, lets the subclass
     * initialise, and then loops until exitDeadline passes. When the version check fails it
     * returns before the loop starts, and the caller then shuts down.
     */
    void runGameLoop(int i)
    {
        if (null != javaVendor)
        {
            String vendor = javaVendor.toLowerCase();
            // The version gate applies only when the vendor string contains one of the two checked
            // names; a null vendor or any other vendor skips it.
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1)
            {
                String version = javaVersion;
                // Rejects every 1.1 to 1.5 version and a bare 1.6.0.
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0"))
                {
                    this.reportError("wrongjava", (byte) 106);
                    return;
                }

                // For a 1.6.0_ version, the digits after the underscore are collected; 1.6.0_07
                // yields 07. If GameThread.matchesPattern accepts them and SpawnEntry.parseDecimal
                // gives less than 10, the runtime is rejected, so update 7 fails and update 21
                // passes.
                if (version.startsWith("1.6.0_"))
                {
                    int end;
                    for (end = 6; end < version.length() && ClientReset.isDigit(version.charAt(end)); ++end)
                    {
                        ;
                    }

                    String update = version.substring(6, end);
                    if (GameThread.matchesPattern(update, -208517643) && SpawnEntry.parseDecimal(update, (byte) 5) < 10)
                    {
                        this.reportError("wrongjava", (byte) 22);
                        return;
                    }
                }
            }
        }

        // As a focus cycle root, the container keeps focus traversal cycling within its own
        // components.
        getActiveContainer().setFocusCycleRoot(true);
        // Maximum heap in whole MiB plus one, so a 256 MiB limit stores 257; like the processor
        // count below, it is stored through a multiplier.
        maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 871950209;
        processorCount = Runtime.getRuntime().availableProcessors() * -287329721;
        // The canvas is built first, then subclass initialisation runs, then the FrameTimer is
        // created. mapState therefore exists only from here on, and resetTimers and the readClock
        // methods need it.
        this.createCanvas(2100662128);
        this.initGameLoop(1986691922);
        mapState = FrameTimer.create(-1104007131);

        while (9041964553152954103L * exitDeadline == 0L || Clock.currentTimeAdjusted() < 9041964553152954103L * exitDeadline)
        {
            // pollTicks is given the tick period and returns how many ticks are due; when it
            // returns zero, the pass only draws.
            tickCount = mapState.pollTicks(1289001860452101193L * targetFrameNanos) * 1465201263;

            // All due ticks run before this pass draws, so a slow frame is followed by several
            // ticks in a row.
            for (int tick = 0; tick < -2063700849 * tickCount; ++tick)
            {
                this.sampleCycleTimes(63476363);
            }

            this.updateCanvasState(1609650332);
            postDummyEvent(ClientDisplay.canvas);
        }

    }

    /**
     * ClientDisplay.canvas stays set after removal; createCanvas replaces it.
     */
    void detachCanvas(int i)
    {
        if (null != ClientDisplay.canvas)
        {
            ClientDisplay.canvas.removeFocusListener(this);
            ClientDisplay.canvas.getParent().setBackground(Color.black);
            ClientDisplay.canvas.getParent().remove(ClientDisplay.canvas);
        }

    }

    // Keeps the last 32 frame times in a ring buffer to derive the frame rate.
    void updateCanvasState(int i)
    {
        long now = Clock.currentTimeAdjusted();
        // The slot before the current index holds the previous frame's time; subtracting 1 and
        // applying & 31 wraps index 0 to 31.
        long previousFrame = frameTimes[-1657743067 * frameTimeIndex - 1 & 31];
        // Just before being overwritten, the current slot still holds the time from 32 passes ago.
        long oldestFrame = frameTimes[-1657743067 * frameTimeIndex];
        frameTimes[frameTimeIndex * -1657743067] = now;
        frameTimeIndex = (1 + frameTimeIndex * -1657743067 & 31) * 400136877;
        // Until all 32 slots are filled, the oldest value is zero and no rate is computed. The now
        // > oldestFrame test also keeps the divisor positive.
        if (0L != oldestFrame && now > oldestFrame)
        {
            int span = (int) (now - oldestFrame);
            frameDuration = (int) (now - previousFrame) * -112043223;
            // The rate is 32 frames times 1000 divided by the span, rounded to nearest by adding
            // half the span first. A span of 533 gives (32000 + 266) / 533 = 60.
            framesPerSecond = ((32000 + (span >> 1)) / span) * -340298047;
        }

        if ((resizeCountdown -= 1523895821) * 968412987 - 1 > 50)
        {
            resizeCountdown -= 1114620278;
            redrawRequested = true;
            ClientDisplay.canvas.setSize(390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
            ClientDisplay.canvas.setVisible(true);
            // The insets are added only when the canvas sits in this class's own frame and
            // LocModel.frame is not in use.
            if (frame != null && null == LocModel.frame)
            {
                Insets insets = frame.getInsets();
                ClientDisplay.canvas.setLocation(insets.left + -1929863777 * canvasX, insets.top + -19777067 * canvasY);
            }
            else
            {
                ClientDisplay.canvas.setLocation(-1929863777 * canvasX, canvasY * -19777067);
            }
        }

        // drawFrame runs on every pass, whether or not any tick was due.
        this.drawFrame((byte) 42);
    }

    /**
     * Replaces the display canvas: the old one is detached, and a new DelegatingCanvas is built
     * for the active container and attached with its size, position and focus. It is synchronized
     * on the instance, like the other canvas and window builders.
     */
    synchronized void createCanvas(int i)
    {
        this.detachCanvas(1160195520);
        Container container = getActiveContainer();
        ClientDisplay.canvas = new DelegatingCanvas(container);
        this.attachCanvasB(container, -1922486276);
    }

    /**
     * Runs once, for whichever caller arrives first. It calls the subclass updateGameTick hook,
     * flushes every cache file, stops the belrebex timer, unloads native libraries, removes the
     * canvas and disposes the frame.
     */
    final void shutdownGame(boolean force, int i)
    {
        // The guard is checked and set under the lock, so the game thread leaving its loop and a
        // destroy call from the browser cannot both run the teardown.
        synchronized (this)
        {
            if (shuttingDown) {
                return;
            }
            shuttingDown = true;
        }

        try
        {
            // The subclass hook runs while the files and display are still open, and any failure
            // in it is ignored.
            this.updateGameTick(770458535);
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            // If initEnvironment never finished, dataFile is null; the resulting exception is
            // caught here and the other flushes are skipped.
            dataFile.flush(213728438);

            for (int index = 0; index < 2009173051 * CacheFileHolder.cacheIndexCount; ++index)
            {
                indexFiles[index].flush(46108908);
            }

            index255File.flush(2094483139);
            randomDat.flush(-462290568);
        }
        catch (Exception e)
        {
            ;
        }

        // quit is called only after a successful loadBelrebex, and any Throwable from it is
        // swallowed.
        if (this.belrebexLoaded)
        {
            try
            {
                QueryPerformanceCounter.quit();
            }
            catch (Throwable t)
            {
                ;
            }
        }

        if (BitmapFont.isContextReady(-1583667824)) {
            NativeLoader.getInstance(1864460785).unloadLibraries(471533613);
        }

        // The canvas is taken out of its parent, but ClientDisplay.canvas keeps pointing at it.
        if (null != ClientDisplay.canvas)
        {
            try
            {
                ClientDisplay.canvas.removeFocusListener(this);
                ClientDisplay.canvas.getParent().remove(ClientDisplay.canvas);
            }
            catch (Exception e)
            {
                ;
            }
        }

        // The frame is hidden, disposed and cleared last, after the canvas has left it.
        if (null != frame)
        {
            frame.setVisible(false);
            frame.dispose();
            frame = null;
        }

    }

    /**
     * Clears the exit deadline, cancelling a pending stop so the loop keeps running; once shutdown
     * has begun it does nothing.
     */
    @Override
    public void start()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = 0L;
    }

    abstract void startGame();

    /**
     * Chooses the container for the canvas: LocModel.frame when it is set, otherwise this class's
     * own frame, otherwise the applet.
     */
    static public Container getActiveContainer()
    {
        if (null != LocModel.frame) {
            return LocModel.frame;
        }
        else if (null != frame) {
            return frame;
        }
        return CameraState.applet;
    }

    /**
     * AWT's default update clears the component before painting; calling paint directly skips that
     * clear.
     */
    @Override
    final public void update(Graphics graphics)
    {
        this.paint(graphics);
    }

    /**
     * Draws nothing itself. It flags a redraw for the game loop, and asks for a full repaint when
     * more than 1000 clock units have passed since the canvas was attached and the clip is null or
     * covers the whole canvas area. It returns at once during shutdown.
     */
    @Override
    final synchronized public void paint(Graphics graphics)
    {
        if (shuttingDown) {
            return;
        }
        redrawRequested = true;
        if (Clock.currentTimeAdjusted() - 6768112733599955513L * lastPaintTime > 1000L)
        {
            Rectangle clip = graphics.getClipBounds();
            // A null clip means the whole component is being painted; a smaller clip is a partial
            // expose and does not force a full repaint.
            if (null == clip || clip.width >= canvasWidth * 968216153 && clip.height >= ScriptHandler.lastIndex * -1204599719)
            {
                needsFullRepaint = true;
            }
        }

    }

    /**
     * Runs on the AWT thread; the game thread picks up the flag at its next tick.
     */
    @Override
    final public void focusGained(FocusEvent event)
    {
        hasFocus = true;
        redrawRequested = true;
    }

    /**
     * Runs the loop and shuts down whatever the outcome. On a normal return it shuts down. Any
     * other Throwable is logged with getErrorContext, reported as crash, and followed by shutdown.
     * ThreadDeath passes the inner catch, reaches the outer one, and is rethrown after shutdown so
     * the thread still dies.
     */
    public void runGameSafely()
    {
        try
        {
            try
            {
                this.runGameLoop(979194973);
            }
            catch (ThreadDeath death)
            {
                // ThreadDeath skips crash reporting; the outer catch still shuts down before
                // rethrowing it.
                throw death;
            }
            catch (Throwable t)
            {
                DefinitionCache2.reportError(this.getErrorContext(-81040018), t, -1346255109);
                this.reportError("crash", (byte) 11);
                this.shutdownGame(true, 1733115543);
                return;
            }

            this.shutdownGame(true, 430063365);
        }
        catch (Throwable error)
        {
            this.shutdownGame(true, 682645803);
            // If shutdownGame itself threw on the normal path, this second call returns at once
            // because shuttingDown is already set.
            throw error;
        }
    }

    @Override
    final public void windowActivated(WindowEvent event)
    {
    }

    @Override
    final public void windowClosed(WindowEvent event)
    {
    }

    /**
     * Called once per due tick. It stores the current time in the next cycleTimes slot, advances
     * the slot, copies hasFocus into windowFocused under the lock, and then runs tickGame.
     */
    void sampleCycleTimes(int i)
    {
        long now = Clock.currentTimeAdjusted();
        long previous = cycleTimes[cycleTimeIndex * 282045755];
        cycleTimes[cycleTimeIndex * 282045755] = now;
        cycleTimeIndex = (282045755 * cycleTimeIndex + 1 & 31) * -40459277;
        synchronized (this)
        {
            windowFocused = hasFocus;
        }

        this.tickGame(-1894425930);
    }

    /**
     * Gives the loop 4000 clock units before it ends; a start call within that time clears the
     * deadline.
     */
    @Override
    public void stop()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = (4000L + Clock.currentTimeAdjusted()) * 867359309327049415L;
    }

    /**
     * Body of the daemon thread started by initEnvironment, with the same crash handling as
     * runGameSafely.
     */
    @Override
    public void run()
    {
        try
        {
            try
            {
                this.runGameLoop(979194973);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                DefinitionCache2.reportError(this.getErrorContext(-81040018), t, 2135856132);
                this.reportError("crash", (byte) 77);
                this.shutdownGame(true, 373779193);
                return;
            }

            this.shutdownGame(true, 1074998009);
        }
        catch (Throwable error)
        {
            this.shutdownGame(true, 1069946337);
            throw error;
        }
    }

    @Override
    final public void windowIconified(WindowEvent event)
    {
    }

    @Override
    final public void windowOpened(WindowEvent event)
    {
    }

    @Override
    abstract public void init();

    /**
     * Called once on the game thread, after the canvas exists and before the FrameTimer is
     * created.
     */
    abstract void initGameLoop(int i);

    /**
     * Called once per due tick from sampleCycleTimes, after the focus flag has been copied.
     */
    abstract void tickGame(int i);

    String getStatusText()
    {
        return null;
    }

    /**
     * Called first during shutdown, while the cache files and the display are still open.
     */
    abstract void updateGameTick(int i);

    /**
     * Same one-shot report as reportErrorWithState, but the error page URL has no query; the code
     * crash opens error_game_crash.ws.
     */
    void reportError(String errorCode, byte b)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws"), "_top");
            }
            catch (Exception e)
            {
                ;
            }
        }
    }

    /**
     * Context string passed to DefinitionCache2.reportError when the loop crashes; it is null
     * unless a subclass overrides this.
     */
    String getErrorContext(int i)
    {
        return null;
    }

    /**
     * Loads belrebex once and starts QueryPerformanceCounter. If init fails on Windows, the
     * failure becomes AssetException(128) and the flag stays false, so a later call retries. On
     * other systems the failure is ignored and the flag is set anyway. The Windows test reads
     * ClientReset.osName, which initEnvironment sets.
     */
    public void loadBelrebex(byte b) throws AssetException
    {
        if (this.belrebexLoaded) {
            return;
        }
        NativeLoader.getInstance(1254716193).loadLibrary("belrebex", -208431672);
        try
        {
            QueryPerformanceCounter.init();
        }
        catch (Throwable t)
        {
            if (ClientReset.osName.startsWith("win")) {
                throw new AssetException(128, "belrebex");
            }
        }

        this.belrebexLoaded = true;
    }

    /**
     * Same one-time pridalix load as loadTheoraLibrary.
     */
    public void loadTheoraLibraryB(int i) throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        NativeLoader.getInstance(568238376).loadLibrary("pridalix", 949939753);
        this.theoraLoaded = true;
    }

    /**
     * Same checks as setGameState; the configureApplet methods call this one.
     */
    void setGameStateChecked(WindowMode mode, boolean useFrame, byte b)
    {
        if (mode == null) {
            throw new NullPointerException();
        }
        else if (mode != WindowMode.instanceA && mode != WindowMode.instanceB)
        {
            throw new IllegalStateException();
        }
        else
        {
            gameState = mode;
            if (WindowMode.instanceB == gameState) {
                return;
            }
            if (useFrame) {
                gameState = WindowMode.instanceC;
            }

        }
    }

    /**
     * Prepares the client before the game thread exists. It chooses the window mode and takes the
     * canvas size from config: getX feeds canvasWidth and canvasPreferredWidth, and getY feeds
     * ScriptHandler.lastIndex and canvasHeight. In frame mode the window area grows by
     * config.getWidth and getHeight and a titled frame is built. initEnvironment then opens the
     * cache and starts the thread. CameraState.applet should already be set, because it is copied
     * here; any Throwable ends in a single crash report.
     */
    final void configureApplet(LabelBounds config, String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal, boolean useFrame, byte b)
    {
        try
        {
            // The mode has to be set before getGameState is checked below.
            this.setGameStateChecked(WindowMode.instanceA, useFrame, (byte) 0);
            canvasWidth = (canvasPreferredWidth = config.getX(-1140087253) * -745013205) * -1576161221;
            ScriptHandler.lastIndex = (canvasHeight = config.getY(1353515110) * -2012840665) * -1822130065;
            canvasX = 0;
            canvasY = 0;
            if (getGameState() == WindowMode.instanceC)
            {
                // The window area can exceed the canvas; resizeCanvas later fits a capped canvas
                // inside it.
                canvasWidth += -123128878 * config.getWidth( -1961328833);
                ScriptHandler.lastIndex += 54495186 * config.getHeight(300272128);
                this.createWindow(config.getLabel(755899780), -357830322);
            }

            BrowserLauncher.applet = CameraState.applet;
            this.initEnvironment(cacheName, cacheSubName, instance, indexCount, clientMode, pendingTotal, 1701564794);
        }
        catch (Throwable t)
        {
            DefinitionCache2.reportError((String) null, t, -685103487);
            this.reportError("crash", (byte) 10);
        }

    }

    /**
     * Runs on the caller's thread and ends by starting the game thread. Everything the loop needs
     * is opened first: system details, candidate cache roots, the cache directory, random.dat, the
     * main data, index255 and per-index files, and the fullscreen and cursor controllers.
     */
    final void initEnvironment(String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal, int extra) throws Exception
    {
        CacheFileHolder.cacheIndexCount = 1970105587 * indexCount;
        gameInstance = 1606365743 * instance;
        clientBuild = clientMode * -1235068535;
        clientSubBuild = pendingTotal * -1634283843;
        // These defaults stand if the properties cannot be read; a null returned by getProperty
        // still replaces them.
        javaVendor = "Unknown";
        javaVersion = "1.1";

        try
        {
            javaVendor = System.getProperty("java.vendor");
            javaVersion = System.getProperty("java.version");
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            osName = System.getProperty("os.name");
        }
        catch (Exception e)
        {
            osName = "Unknown";
        }

        // Lowercased copy used by the Windows tests here and in loadBelrebex.
        ClientReset.osName = osName.toLowerCase();

        try
        {
            // A missing or unreadable architecture or OS version becomes an empty string.
            osArch = System.getProperty("os.arch").toLowerCase();
        }
        catch (Exception e)
        {
            osArch = "";
        }

        try
        {
            osVersion = System.getProperty("os.version").toLowerCase();
        }
        catch (Exception e)
        {
            osVersion = "";
        }

        try
        {
            // When the property is set, userHome gets a trailing slash, and the environment
            // lookups below run only if the property gave nothing.
            userHome = System.getProperty("user.home");
            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            // The fallback is USERPROFILE on Windows and HOME on other systems.
            if (ClientReset.osName.startsWith("win"))
            {
                if (null == userHome) {
                    userHome = System.getenv("USERPROFILE");
                }
            }
            else if (null == userHome) {
                userHome = System.getenv("HOME");
            }

            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        // This last resort keeps userHome non-null for every path built from it.
        if (userHome == null)
        {
            userHome = "~/";
        }

        try
        {
            // If the toolkit refuses, the queue stays null and postDummyEvent does nothing.
            ComponentDecoder.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        }
        catch (Throwable t)
        {
            ;
        }

        // Roots searched in order for existing cache folders and random.dat. userHome is sixth,
        // and the final empty string makes the path relative to the working directory.
        ObjectDefinitionLoader.strings = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", userHome, "/tmp/", "" };
        // The two folder names depend on the game instance. Searches take names in the outer loop
        // and roots in the inner loop, so the first name is tried under every root before the
        // second name is tried anywhere.
        NestedClientException.names = new String[] { ".jagex_cache_" + gameInstance * 104944847, ".file_store_" + gameInstance * 104944847 };

        // Tries up to four cache directories until one whose files are all writable is found.
        int attempt = 0;
        search:
        while (attempt < 4)
        {
            // The attempt number is passed as the variant, so attempt 0 may reuse a recorded or
            // legacy folder, while later attempts get a numbered storage file and default folder.
            cacheDir = this.resolveCacheDirectoryB(cacheName, cacheSubName, attempt, (byte) -71);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File[] files = cacheDir.listFiles();
            // A null listing means the path is not a readable directory; the search stops and
            // keeps it.
            if (files == null) {
                break;
            }

            File[] entries = files;

            for (int i = 0; i < entries.length; ++i)
            {
                File candidate = entries[i];
                // Any existing file that cannot be reopened for writing moves the search to the
                // next attempt. After four failed attempts, the last candidate is kept anyway.
                if (!this.testFileWritable(candidate, false, 747962170))
                {
                    ++attempt;
                    continue search;
                }
            }
            break;
        }

        // CacheFiles needs the directory before the openCacheFile calls below.
        CacheFiles.setCacheDirectory(cacheDir);
        openRandomDat();
        // The main data file is capped at 3 GiB with a 5200-byte buffer; index255 and every index
        // file are capped at 1 MiB with 6000-byte buffers.
        dataFile = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_DATA_FILE_NAME), MODE_READ_WRITE, 3221225472L), 5200, 0);
        index255File = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_INDEX255_FILE_NAME), MODE_READ_WRITE, 1048576L), 6000, 0);
        indexFiles = new BufferedFile[CacheFileHolder.cacheIndexCount * 2009173051];

        // Index files are numbered from 0, so three indexes open main_file_cache.idx0, idx1 and
        // idx2.
        for (int index = 0; index < 2009173051 * CacheFileHolder.cacheIndexCount; ++index)
        {
            indexFiles[index] = new BufferedFile(new AccessFile(CacheFiles.openCacheFile("main_file_cache.idx" + index), "rw", 1048576L), 6000, 0);
        }

        try
        {
            // If the controller cannot be built, fullscreen is disabled and setup continues.
            fullScreenController = new FullScreenController();
        }
        catch (Exception e)
        {
            fullScreenSupported = false;
        }

        PacketType.cursorController = new CursorController();
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();

        // Climbs to the root thread group so that every thread in the VM can be listed.
        for (ThreadGroup parent = rootGroup.getParent(); null != parent; parent = rootGroup.getParent())
        {
            rootGroup = parent;
        }

        // enumerate fills at most 1000 slots and leaves the rest null, hence the null check below.
        Thread[] threads = new Thread[1000];
        rootGroup.enumerate(threads);

        for (int i = 0; i < threads.length; ++i)
        {
            if (null != threads[i] && threads[i].getName().startsWith("AWT")) {
                // Threads named AWT are dropped to priority 1, the lowest Java thread priority.
                threads[i].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        // A daemon thread does not keep the VM alive by itself. This thread's run method drives
        // the game loop, and its priority is lowered right after start.
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Same crash handling and shutdown as runGameSafely.
     */
    public void runGameSafelyB()
    {
        try
        {
            try
            {
                this.runGameLoop(979194973);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                DefinitionCache2.reportError(this.getErrorContext(-81040018), t, -1995200826);
                this.reportError("crash", (byte) 95);
                this.shutdownGame(true, 378140475);
                return;
            }

            this.shutdownGame(true, 871888326);
        }
        catch (Throwable error)
        {
            this.shutdownGame(true, 814541397);
            throw error;
        }
    }

    @Override
    abstract public void onGameTick();

    /**
     * Same crash handling and shutdown as runGameSafely.
     */
    public void runGameSafelyC()
    {
        try
        {
            try
            {
                this.runGameLoop(979194973);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                DefinitionCache2.reportError(this.getErrorContext(-81040018), t, -211451680);
                this.reportError("crash", (byte) 106);
                this.shutdownGame(true, 1260917269);
                return;
            }

            this.shutdownGame(true, 1192118215);
        }
        catch (Throwable error)
        {
            this.shutdownGame(true, 395005581);
            throw error;
        }
    }

    /**
     * Same crash handling and shutdown as runGameSafely.
     */
    public void runGameSafelyD()
    {
        try
        {
            try
            {
                this.runGameLoop(979194973);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                DefinitionCache2.reportError(this.getErrorContext(-81040018), t, 344752906);
                this.reportError("crash", (byte) 50);
                this.shutdownGame(true, 1544976404);
                return;
            }

            this.shutdownGame(true, 1053694379);
        }
        catch (Throwable error)
        {
            this.shutdownGame(true, 1277765911);
            throw error;
        }
    }

    abstract void setupShell();

    abstract void teardownShell();

    /**
     * Same host checks as isHostAllowed, showing invalidhost on rejection.
     */
    final boolean isHostAllowedB()
    {
        String host = CameraState.applet.getDocumentBase().getHost().toLowerCase();
        if (host.equals("studio.example") || host.endsWith(".studio.example"))
        {
            return true;
        }
        else if (host.equals("firstgame.example") || host.endsWith(".firstgame.example"))
        {
            return true;
        }
        else if (host.equals("secondgame.example") || host.endsWith(".secondgame.example"))
        {
            return true;
        }
        else if (host.endsWith("127.0.0.1"))
        {
            return true;
        }
        else
        {
            while (host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9')
            {
                host = host.substring(0, host.length() - 1);
            }

            if (host.endsWith("192.168.1."))
            {
                return true;
            }
            else
            {
                this.reportError("invalidhost", (byte) 20);
                return false;
            }
        }
    }

    String getDefaultTitle()
    {
        return null;
    }

    String getDefaultSubtitle()
    {
        return null;
    }

    /**
     * Stores the applet used by the error reports, the host checks and getActiveContainer; it
     * should be set before configureApplet, which copies it to BrowserLauncher.applet.
     */
    @Override
    public void setApplet(Applet applet)
    {
        CameraState.applet = applet;
    }

    /**
     * Same as setApplet.
     */
    @Override
    public void setAppletB(Applet applet)
    {
        CameraState.applet = applet;
    }

    /**
     * Same write probe as testFileWritable.
     */
    boolean checkFileWritable(File target, boolean deleteAfter)
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(target, "rw");
            int value = raf.read();
            raf.seek(0L);
            raf.write(value);
            raf.seek(0L);
            raf.close();

            if (deleteAfter) {
                target.delete();
            }

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same setup as configureApplet.
     */
    final void configureAppletB(LabelBounds config, String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal, boolean useFrame)
    {
        try
        {
            this.setGameStateChecked(WindowMode.instanceA, useFrame, (byte) 0);
            canvasWidth = (canvasPreferredWidth = config.getX(-1140087253) * -745013205) * -1576161221;
            ScriptHandler.lastIndex = (canvasHeight = config.getY(-1339974687) * -2012840665) * -1822130065;
            canvasX = 0;
            canvasY = 0;
            if (getGameState() == WindowMode.instanceC)
            {
                canvasWidth += -123128878 * config.getWidth(-85350184);
                ScriptHandler.lastIndex += 54495186 * config.getHeight(-1228019980);
                this.createWindow(config.getLabel(-1711103499), -357830322);
            }

            BrowserLauncher.applet = CameraState.applet;
            this.initEnvironment(cacheName, cacheSubName, instance, indexCount, clientMode, pendingTotal, -111674927);
        }
        catch (Throwable t)
        {
            DefinitionCache2.reportError((String) null, t, 981182193);
            this.reportError("crash", (byte) 45);
        }

    }

    /**
     * Same steps as initEnvironment, ending with the game thread started.
     */
    final void initSystemInfo(String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal) throws Exception
    {
        CacheFileHolder.cacheIndexCount = 1970105587 * indexCount;
        gameInstance = 1606365743 * instance;
        clientBuild = -1235068535 * clientMode;
        clientSubBuild = -1634283843 * pendingTotal;
        javaVendor = "Unknown";
        javaVersion = "1.1";

        try
        {
            javaVendor = System.getProperty("java.vendor");
            javaVersion = System.getProperty("java.version");
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            osName = System.getProperty("os.name");
        }
        catch (Exception e)
        {
            osName = "Unknown";
        }

        ClientReset.osName = osName.toLowerCase();

        try
        {
            osArch = System.getProperty("os.arch").toLowerCase();
        }
        catch (Exception e)
        {
            osArch = "";
        }

        try
        {
            osVersion = System.getProperty("os.version").toLowerCase();
        }
        catch (Exception e)
        {
            osVersion = "";
        }

        try
        {
            userHome = System.getProperty("user.home");
            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            if (ClientReset.osName.startsWith("win"))
            {
                if (null == userHome) {
                    userHome = System.getenv("USERPROFILE");
                }
            }
            else if (null == userHome) {
                userHome = System.getenv("HOME");
            }

            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        if (userHome == null)
        {
            userHome = "~/";
        }

        try
        {
            ComponentDecoder.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        }
        catch (Throwable t)
        {
            ;
        }

        ObjectDefinitionLoader.strings = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", userHome, "/tmp/", "" };
        NestedClientException.names = new String[] { ".jagex_cache_" + gameInstance * 104944847, ".file_store_" + gameInstance * 104944847 };

        int attempt = 0;
        search:
        while (attempt < 4)
        {
            cacheDir = this.resolveCacheDirectoryB(cacheName, cacheSubName, attempt, (byte) -65);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File[] files = cacheDir.listFiles();
            if (files == null) {
                break;
            }

            File[] entries = files;

            for (int i = 0; i < entries.length; ++i)
            {
                File candidate = entries[i];
                if (!this.testFileWritable(candidate, false, 109175640))
                {
                    ++attempt;
                    continue search;
                }
            }
            break;
        }

        CacheFiles.setCacheDirectory(cacheDir);
        openRandomDat();
        dataFile = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_DATA_FILE_NAME), MODE_READ_WRITE, 3221225472L), 5200, 0);
        index255File = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_INDEX255_FILE_NAME), MODE_READ_WRITE, 1048576L), 6000, 0);
        indexFiles = new BufferedFile[CacheFileHolder.cacheIndexCount * 2009173051];

        for (int index = 0; index < 2009173051 * CacheFileHolder.cacheIndexCount; ++index)
        {
            indexFiles[index] = new BufferedFile(new AccessFile(CacheFiles.openCacheFile("main_file_cache.idx" + index), MODE_READ_WRITE, 1048576L), 6000, 0);
        }

        try
        {
            fullScreenController = new FullScreenController();
        }
        catch (Exception e)
        {
            fullScreenSupported = false;
        }

        PacketType.cursorController = new CursorController();
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = rootGroup.getParent(); null != parent; parent = rootGroup.getParent())
        {
            rootGroup = parent;
        }

        Thread[] threads = new Thread[1000];
        rootGroup.enumerate(threads);

        for (int i = 0; i < threads.length; ++i)
        {
            if (null != threads[i] && threads[i].getName().startsWith("AWT")) {
                threads[i].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Same steps as initEnvironment, ending with the game thread started.
     */
    final void initSystemInfoB(String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal) throws Exception
    {
        CacheFileHolder.cacheIndexCount = 1970105587 * indexCount;
        gameInstance = 1606365743 * instance;
        clientBuild = -1235068535 * clientMode;
        clientSubBuild = -1634283843 * pendingTotal;
        javaVendor = "Unknown";
        javaVersion = "1.1";

        try
        {
            javaVendor = System.getProperty("java.vendor");
            javaVersion = System.getProperty("java.version");
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            osName = System.getProperty("os.name");
        }
        catch (Exception e)
        {
            osName = "Unknown";
        }

        ClientReset.osName = osName.toLowerCase();

        try
        {
            osArch = System.getProperty("os.arch").toLowerCase();
        }
        catch (Exception e)
        {
            osArch = "";
        }

        try
        {
            osVersion = System.getProperty("os.version").toLowerCase();
        }
        catch (Exception e)
        {
            osVersion = "";
        }

        try
        {
            userHome = System.getProperty("user.home");
            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        try
        {
            if (ClientReset.osName.startsWith("win"))
            {
                if (null == userHome) {
                    userHome = System.getenv("USERPROFILE");
                }
            }
            else if (null == userHome) {
                userHome = System.getenv("HOME");
            }

            if (userHome != null) {
                userHome = userHome + "/";
            }
        }
        catch (Exception e)
        {
            ;
        }

        if (userHome == null)
        {
            userHome = "~/";
        }

        try
        {
            ComponentDecoder.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        }
        catch (Throwable t)
        {
            ;
        }

        ObjectDefinitionLoader.strings = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", userHome, "/tmp/", "" };
        NestedClientException.names = new String[] { ".jagex_cache_" + gameInstance * 104944847, ".file_store_" + gameInstance * 104944847 };

        int attempt = 0;
        search:
        while (attempt < 4)
        {
            cacheDir = this.resolveCacheDirectoryB(cacheName, cacheSubName, attempt, (byte) -20);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File[] files = cacheDir.listFiles();
            if (files == null) {
                break;
            }

            File[] entries = files;

            for (int i = 0; i < entries.length; ++i)
            {
                File candidate = entries[i];
                if (!this.testFileWritable(candidate, false, 1215489767))
                {
                    ++attempt;
                    continue search;
                }
            }
            break;
        }

        CacheFiles.setCacheDirectory(cacheDir);
        openRandomDat();
        dataFile = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_DATA_FILE_NAME), MODE_READ_WRITE, 3221225472L), 5200, 0);
        index255File = new BufferedFile(new AccessFile(CacheFiles.openCacheFile(MAIN_INDEX255_FILE_NAME), MODE_READ_WRITE, 1048576L), 6000, 0);
        indexFiles = new BufferedFile[CacheFileHolder.cacheIndexCount * 2009173051];

        for (int index = 0; index < 2009173051 * CacheFileHolder.cacheIndexCount; ++index)
        {
            indexFiles[index] = new BufferedFile(new AccessFile(CacheFiles.openCacheFile("main_file_cache.idx" + index), MODE_READ_WRITE, 1048576L), 6000, 0);
        }

        try
        {
            fullScreenController = new FullScreenController();
        }
        catch (Exception e)
        {
            fullScreenSupported = false;
        }

        PacketType.cursorController = new CursorController();
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = rootGroup.getParent(); null != parent; parent = rootGroup.getParent())
        {
            rootGroup = parent;
        }

        Thread[] threads = new Thread[1000];
        rootGroup.enumerate(threads);

        for (int i = 0; i < threads.length; ++i)
        {
            if (null != threads[i] && threads[i].getName().startsWith("AWT")) {
                threads[i].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Closing the client's own frame marks the close request and runs destroy, which ends the loop
     * and shuts down.
     */
    @Override
    final public void windowClosing(WindowEvent event)
    {
        closeRequested = true;
        this.destroy();
    }

    final public void onIgnoredWindowEvent3(WindowEvent event)
    {
    }

    /**
     * Decides which folder holds the cache for name and sub. It first reads the storage file in
     * userHome and keeps a recorded folder only if it exists and is writable. For variant 0 it
     * then searches the legacy roots, and otherwise falls back to a default folder under userHome.
     * Files from a recorded legacy folder are moved into the chosen folder, and the record is
     * rewritten whenever the choice is new.
     */
    File resolveCacheDirectory(String name, String sub, int variant)
    {
        // Variant 0 adds no suffix; variant 2 adds 2 to both the storage file name and the default
        // folder name.
        String suffix = variant == 0 ? "" : "" + variant;
        // Kept in OpHandlers.storageFile, so writeCacheRecord writes to the storage file picked by
        // the most recent resolve call.
        OpHandlers.storageFile = new File(userHome, "jagex_cl_" + name + "_" + sub + suffix + ".dat");
        String dirPath = null;
        String legacyPath = null;
        int found = 0;
        if (OpHandlers.storageFile.exists())
        {
            try
            {
                AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
                // The buffer is sized to the whole file and filled in a loop, because one read may
                // return fewer bytes. A -1 before the buffer is full means the file ended early
                // and is treated as an IOException.
                PacketBuffer buffer = new PacketBuffer((int) accessFile.length(-1173260412));

                while (buffer.position * -1122588973 < buffer.data.length)
                {
                    int bytesRead = accessFile.read(buffer.data, -1122588973 * buffer.position, buffer.data.length - -1122588973 * buffer.position, -1774902501);
                    if (-1 == bytesRead) {
                        throw new IOException();
                    }

                    buffer.position += bytesRead * 416850267;
                }

                buffer.position = 0;
                int version = buffer.readUnsignedByte((byte) -94);
                // Only record versions 1 to 3 are understood; any other first byte aborts the
                // read.
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int flag = 0;
                // Version 1 has no flag byte, so it carries no legacy path.
                if (version > 1) {
                    flag = buffer.readUnsignedByte((byte) -116);
                }

                // Versions 1 and 2 store paths read by readStringBytes, while version 3 uses
                // readJagString, the form writeCacheRecord produces.
                if (version <= 2)
                {
                    dirPath = buffer.readStringBytes(16);
                    if (flag == 1) {
                        legacyPath = buffer.readStringBytes(57);
                    }
                }
                else
                {
                    dirPath = buffer.readJagString((byte) 123);
                    if (1 == flag) {
                        legacyPath = buffer.readJagString((byte) 99);
                    }
                }

                accessFile.close(-1345658008);
            }
            catch (IOException e)
            {
                // A failed read is printed and ignored; anything decoded before the failure still
                // goes through the checks below.
                e.printStackTrace();
            }

            // A recorded folder is dropped if it no longer exists, or if test.dat cannot be
            // written and deleted in it.
            if (null != dirPath && !new File(dirPath).exists()) {
                dirPath = null;
            }

            if (null != dirPath && !this.testFileWritable(new File(dirPath, "test.dat"), true, -1120622903)) {
                dirPath = null;
            }
        }

        // Only variant 0 searches the legacy roots, and the first existing, writable folder wins.
        if (dirPath == null && variant == 0)
        {
            search:
            for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
            {
                for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                {
                    File file = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + name + File.separatorChar);
                    if (file.exists() && this.testFileWritable(new File(file, "test.dat"), true, -359804428))
                    {
                        dirPath = file.toString();
                        found = 1;
                        break search;
                    }
                }
            }
        }

        if (dirPath == null)
        {
            // The default folder is under userHome: a cache folder whose name carries the variant
            // suffix, then name, then sub, each followed by a separator.
            dirPath = userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + name + File.separatorChar + sub + File.separatorChar;
            found = 1;
        }

        // Moves the files of a legacy cache directory into the chosen one.
        if (null != legacyPath)
        {
            File legacyDir = new File(legacyPath);
            File targetDir = new File(dirPath);

            try
            {
                // A missing legacy folder gives a null listing, which is caught. The first failed
                // rename stops the move and is printed.
                File[] files = legacyDir.listFiles();

                for (int j = 0; j < files.length; ++j)
                {
                    File entry = files[j];
                    if (!entry.renameTo(new File(targetDir, entry.getName()))) {
                        throw new IOException();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Rewriting the record without a legacy path means the move is not attempted again.
            found = 1;
        }

        // found stays 0 only when a valid recorded folder is reused with no legacy path; in that
        // case the record is left untouched.
        if (found != 0) {
            this.writeCacheRecord(new File(dirPath), (File) null, 1720909763);
        }

        return new File(dirPath);
    }

    /**
     * Same checks and record write as isCacheDirectoryEmpty.
     */
    public boolean isCacheDirectoryEmptyB(File directory)
    {
        if (null == directory) {
            return false;
        }
        else if (!directory.exists()) {
            return false;
        }
        else if (!directory.isDirectory()) {
            return false;
        }
        else if (directory.listFiles().length != 0) {
            return false;
        }
        else if (!this.testFileWritable(new File(directory, "test.dat"), true, -388285115)) {
            return false;
        }
        else {
            writeCacheRecord(directory, cacheDir, 2130856924);
            return true;
        }
    }

    /**
     * Same checks and record write as isCacheDirectoryEmpty.
     */
    public boolean isCacheDirectoryEmptyC(File directory)
    {
        if (null == directory) {
            return false;
        }
        else if (!directory.exists()) {
            return false;
        }
        else if (!directory.isDirectory()) {
            return false;
        }
        else if (directory.listFiles().length != 0) {
            return false;
        }
        else if (!this.testFileWritable(new File(directory, "test.dat"), true, -515907264)) {
            return false;
        }
        else {
            writeCacheRecord(directory, cacheDir, 2138154672);
            return true;
        }
    }

    /**
     * Same version 3 record as writeCacheRecord.
     */
    void writeCacheRecordB(File cachePath, File legacyPath)
    {
        try
        {
            AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
            PacketBuffer buffer = new PacketBuffer(500);
            buffer.writeByte(3, (byte) -20);
            buffer.writeByte(null != legacyPath ? 1 : 0, (byte) -5);
            buffer.writeJagStringB(cachePath.getPath());
            if (null != legacyPath) {
                buffer.writeJagStringB(legacyPath.getPath());
            }

            accessFile.write(buffer.data, 0, buffer.position * -1122588973, 1334663031);
            accessFile.close(-1345658008);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The next tick copies false into windowFocused.
     */
    @Override
    final public void focusLost(FocusEvent event)
    {
        hasFocus = false;
    }

    /**
     * Same write probe as testFileWritable.
     */
    boolean testFileWritableB(File target, boolean deleteAfter)
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(target, "rw");
            int value = raf.read();
            raf.seek(0L);
            raf.write(value);
            raf.seek(0L);
            raf.close();

            if (deleteAfter) {
                target.delete();
            }

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same resolution as resolveCacheDirectory, and the variant initEnvironment calls. Here a
     * finally block closes the storage file whether or not reading it fails.
     */
    File resolveCacheDirectoryB(String name, String sub, int variant, byte b)
    {
        String suffix = variant == 0 ? "" : "" + variant;
        OpHandlers.storageFile = new File(userHome, "jagex_cl_" + name + "_" + sub + suffix + ".dat");
        String dirPath = null;
        String legacyPath = null;
        int found = 0;
        if (OpHandlers.storageFile.exists())
        {
            try
            {
                AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
                try
                {
                PacketBuffer buffer = new PacketBuffer((int) accessFile.length(384309195));

                while (buffer.position * -1122588973 < buffer.data.length)
                {
                    int bytesRead = accessFile.read(buffer.data, -1122588973 * buffer.position, buffer.data.length - -1122588973 * buffer.position, -1843528992);
                    if (-1 == bytesRead) {
                        throw new IOException();
                    }

                    buffer.position += bytesRead * 416850267;
                }

                buffer.position = 0;
                int version = buffer.readUnsignedByte((byte) -25);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int flag = 0;
                if (version > 1) {
                    flag = buffer.readUnsignedByte((byte) -18);
                }

                if (version <= 2)
                {
                    dirPath = buffer.readStringBytes(89);
                    if (flag == 1) {
                        legacyPath = buffer.readStringBytes(-52);
                    }
                }
                else
                {
                    dirPath = buffer.readJagString((byte) 15);
                    if (1 == flag) {
                        legacyPath = buffer.readJagString((byte) 12);
                    }
                }
                }
                finally
                {
                    accessFile.close(-1345658008);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if (null != dirPath && !new File(dirPath).exists()) {
                dirPath = null;
            }

            if (null != dirPath && !this.testFileWritable(new File(dirPath, "test.dat"), true, 248806366)) {
                dirPath = null;
            }
        }

        if (dirPath == null && variant == 0)
        {
            search:
            for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
            {
                for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                {
                    File file = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + name + File.separatorChar);
                    if (file.exists() && this.testFileWritable(new File(file, "test.dat"), true, 2056056073))
                    {
                        dirPath = file.toString();
                        found = 1;
                        break search;
                    }
                }
            }
        }

        if (dirPath == null)
        {
            dirPath = userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + name + File.separatorChar + sub + File.separatorChar;
            found = 1;
        }

        if (null != legacyPath)
        {
            File legacyDir = new File(legacyPath);
            File targetDir = new File(dirPath);

            try
            {
                File[] files = legacyDir.listFiles();

                for (int j = 0; j < files.length; ++j)
                {
                    File entry = files[j];
                    if (!entry.renameTo(new File(targetDir, entry.getName()))) {
                        throw new IOException();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            found = 1;
        }

        if (found != 0) {
            this.writeCacheRecord(new File(dirPath), (File) null, 1687212069);
        }

        return new File(dirPath);
    }

    // Falls back to 24 bytes of -1 when the file cannot be read or holds only zeros.
    public static void readRandomDat(PacketBuffer buffer)
    {
        byte[] data = new byte[24];
        try
        {
            // Reading always starts from offset 0, so every caller sees the same 24 bytes.
            randomDat.seek(0L);
            randomDat.readFully(data, 1333005854);

            int i;
            for (i = 0; i < 24 && 0 == data[i]; ++i) {
                ;
            }

            // All-zero contents go to the same fallback as a read error, and a null randomDat
            // fails the same way.
            if (i >= 24) {
                throw new IOException();
            }
        }
        catch (Exception e)
        {
            for (int i = 0; i < 24; ++i) {
                data[i] = -1;
            }
        }

        // Exactly 24 bytes are appended, whichever path was taken.
        buffer.writeBytes(data, 0, 24, (byte) 0);
    }

    /**
     * Opens the preferences file for postfix. An existing file in the cache folder wins.
     * Otherwise, unless usePostfix is set, an existing legacy file in userHome is used, named from
     * accountType, postfix and an instance suffix. Failing both, the cache-folder file is created.
     * An open error falls through to the next choice, and a failure on the last choice becomes a
     * RuntimeException.
     */
    public static AccessFile openPreferencesFile(String postfix, String accountType, boolean usePostfix)
    {
        File file = new File(cacheDir, "preferences" + postfix + ".dat");

        if (file.exists())
        {
            try
            {
                return new AccessFile(file, "rw", 10000L);
            }
            catch (IOException ignored)
            {
                ;
            }
        }

        String suffix = "";
        // Instance 33 adds _rc and instance 34 adds _wip to the legacy name; other instances add
        // nothing.
        if (gameInstance * 104944847 == 33) {
            suffix = "_rc";
        }
        else if (34 == gameInstance * 104944847) {
            suffix = "_wip";
        }

        File legacyFile = new File(userHome, "jagex_" + accountType + "_preferences" + postfix + suffix + ".dat");

        if (!usePostfix && legacyFile.exists())
        {
            try
            {
                return new AccessFile(legacyFile, "rw", 10000L);
            }
            catch (IOException ignored)
            {
                ;
            }
        }

        try
        {
            return new AccessFile(file, "rw", 10000L);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
    }

    /**
     * Same lookup order as openPreferencesFile.
     */
    public static AccessFile openPreferencesFileB(String postfix, String accountType, boolean usePostfix)
    {
        File file = new File(cacheDir, "preferences" + postfix + ".dat");

        if (file.exists())
        {
            try
            {
                return new AccessFile(file, "rw", 10000L);
            }
            catch (IOException ignored)
            {
                ;
            }
        }

        String suffix = "";
        if (gameInstance * 104944847 == 33) {
            suffix = "_rc";
        }
        else if (34 == gameInstance * 104944847) {
            suffix = "_wip";
        }

        File legacyFile = new File(userHome, "jagex_" + accountType + "_preferences" + postfix + suffix + ".dat");

        if (!usePostfix && legacyFile.exists())
        {
            try
            {
                return new AccessFile(legacyFile, "rw", 10000L);
            }
            catch (IOException ignored)
            {
                ;
            }
        }

        try
        {
            return new AccessFile(file, "rw", 10000L);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
    }

    /**
     * Same steps as attachCanvasB, which is the variant createCanvas uses.
     */
    void attachCanvas(Container parent)
    {
        parent.setBackground(Color.black);
        parent.setLayout(null);
        parent.add(ClientDisplay.canvas);
        ClientDisplay.canvas.setSize(canvasPreferredWidth * 390643331, 1311449751 * canvasHeight);
        ClientDisplay.canvas.setVisible(true);

        if (frame == parent)
        {
            Insets insets = frame.getInsets();
            ClientDisplay.canvas.setLocation(insets.left + -1929863777 * canvasX, canvasY * -19777067 + insets.top);
        }
        else
        {
            ClientDisplay.canvas.setLocation(canvasX * -1929863777, canvasY * -19777067);
        }

        ClientDisplay.canvas.addFocusListener(this);
        ClientDisplay.canvas.requestFocus();
        windowFocused = true;
        hasFocus = true;
        ClientDisplay.canvas.setFocusTraversalKeysEnabled(false);
        redrawRequested = true;
        needsFullRepaint = false;
        lastPaintTime = -5792106810430467063L * Clock.currentTimeAdjusted();
    }

    /**
     * Sets the exit deadline to now so the loop ends at its next check, calls
     * LinkedNode.emitLongDigits(5000L), and then shuts down with force false. The game thread also
     * shuts down when its loop ends, and the shuttingDown guard lets only one of them run the
     * teardown.
     */
    @Override
    public void destroy()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = Clock.currentTimeAdjusted() * 867359309327049415L;
        LinkedNode.emitLongDigits(5000L);
        this.shutdownGame(false, 1452317378);
    }

    public static void readRandomDatB(PacketBuffer buffer)
    {
        byte[] data = new byte[24];
        try
        {
            randomDat.seek(0L);
            randomDat.readFully(data, 2036601385);

            int i;
            for (i = 0; i < 24 && 0 == data[i]; ++i) {
                ;
            }

            if (i >= 24) {
                throw new IOException();
            }
        }
        catch (Exception e)
        {
            for (int i = 0; i < 24; ++i) {
                data[i] = -1;
            }
        }

        buffer.writeBytes(data, 0, 24, (byte) 0);
    }

    /**
     * Overwrites the first 24 bytes of random.dat with buffer.data starting at offset; this is the
     * data readRandomDat reads back. Nothing happens when random.dat was never opened, and write
     * errors are ignored.
     */
    static void writeRandomDat(PacketBuffer buffer, int offset)
    {
        if (null != randomDat)
        {
            try
            {
                randomDat.seek(0L);
                randomDat.write(buffer.data, offset, 24, -293463324);
            }
            catch (Exception e)
            {
                ;
            }
        }

    }

    /**
     * Same frame setup as createWindow.
     */
    synchronized void createWindowB(String title)
    {
        frame = new Frame();
        frame.setTitle(title);
        frame.setResizable(true);
        frame.addWindowListener(this);
        frame.setBackground(Color.black);
        frame.setVisible(true);
        frame.toFront();
        Insets insets = frame.getInsets();
        frame.setSize(insets.right + (insets.left + canvasWidth * 968216153), insets.bottom + (insets.top + ScriptHandler.lastIndex * -1204599719));
    }

    /**
     * Same frame setup as createWindow.
     */
    synchronized void createWindowC(String title)
    {
        frame = new Frame();
        frame.setTitle(title);
        frame.setResizable(true);
        frame.addWindowListener(this);
        frame.setBackground(Color.black);
        frame.setVisible(true);
        frame.toFront();
        Insets insets = frame.getInsets();
        frame.setSize(insets.right + (insets.left + canvasWidth * 968216153), insets.bottom + (insets.top + ScriptHandler.lastIndex * -1204599719));
    }

    /**
     * Same frame setup as createWindow.
     */
    synchronized void createWindowD(String title)
    {
        frame = new Frame();
        frame.setTitle(title);
        frame.setResizable(true);
        frame.addWindowListener(this);
        frame.setBackground(Color.black);
        frame.setVisible(true);
        frame.toFront();
        Insets insets = frame.getInsets();
        frame.setSize(insets.right + (insets.left + canvasWidth * 968216153), insets.bottom + (insets.top + ScriptHandler.lastIndex * -1204599719));
    }

    /**
     * Same canvas replacement as createCanvas.
     */
    synchronized void recreateCanvas()
    {
        this.detachCanvas(1402522631);
        Container container = getActiveContainer();
        ClientDisplay.canvas = new DelegatingCanvas(container);
        this.attachCanvasB(container, -1922486276);
    }

    /**
     * Same canvas replacement as createCanvas.
     */
    synchronized void recreateCanvasB()
    {
        this.detachCanvas(1710621517);
        Container container = getActiveContainer();
        ClientDisplay.canvas = new DelegatingCanvas(container);
        this.attachCanvasB(container, -1922486276);
    }

    File resolveCacheDirectoryC(String name, String sub, int variant)
    {
        String suffix = variant == 0 ? "" : "" + variant;
        OpHandlers.storageFile = new File(userHome, "jagex_cl_" + name + "_" + sub + suffix + ".dat");
        String dirPath = null;
        String legacyPath = null;
        int found = 0;
        if (OpHandlers.storageFile.exists())
        {
            try
            {
                AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
                PacketBuffer buffer = new PacketBuffer((int) accessFile.length(-2000720136));

                while (buffer.position * -1122588973 < buffer.data.length)
                {
                    int bytesRead = accessFile.read(buffer.data, -1122588973 * buffer.position, buffer.data.length - -1122588973 * buffer.position, -2033627193);
                    if (-1 == bytesRead) {
                        throw new IOException();
                    }

                    buffer.position += bytesRead * 416850267;
                }

                buffer.position = 0;
                int version = buffer.readUnsignedByte((byte) -34);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int flag = 0;
                if (version > 1) {
                    flag = buffer.readUnsignedByte((byte) -117);
                }

                if (version <= 2)
                {
                    dirPath = buffer.readStringBytes(99);
                    if (flag == 1) {
                        legacyPath = buffer.readStringBytes(-90);
                    }
                }
                else
                {
                    dirPath = buffer.readJagString((byte) 12);
                    if (1 == flag) {
                        legacyPath = buffer.readJagString((byte) 87);
                    }
                }

                accessFile.close(-1345658008);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if (null != dirPath && !new File(dirPath).exists()) {
                dirPath = null;
            }

            if (null != dirPath && !this.testFileWritable(new File(dirPath, "test.dat"), true, -2067092848)) {
                dirPath = null;
            }
        }

        if (dirPath == null && variant == 0)
        {
            search:
            for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
            {
                for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                {
                    File file = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + name + File.separatorChar);
                    if (file.exists() && this.testFileWritable(new File(file, "test.dat"), true, -269880332))
                    {
                        dirPath = file.toString();
                        found = 1;
                        break search;
                    }
                }
            }
        }

        if (dirPath == null)
        {
            dirPath = userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + name + File.separatorChar + sub + File.separatorChar;
            found = 1;
        }

        if (null != legacyPath)
        {
            File legacyDir = new File(legacyPath);
            File targetDir = new File(dirPath);

            try
            {
                File[] files = legacyDir.listFiles();

                for (int j = 0; j < files.length; ++j)
                {
                    File entry = files[j];
                    if (!entry.renameTo(new File(targetDir, entry.getName()))) {
                        throw new IOException();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            found = 1;
        }

        if (found != 0) {
            this.writeCacheRecord(new File(dirPath), (File) null, 2065138971);
        }

        return new File(dirPath);
    }

    final public void onIgnoredWindowEvent4(WindowEvent event)
    {
    }

    /**
     * Same one-time pridalix load as loadTheoraLibrary.
     */
    public void loadTheoraLibraryC() throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        NativeLoader.getInstance(777096097).loadLibrary("pridalix", 515093949);
        this.theoraLoaded = true;
    }

    /**
     * Same removal as detachCanvas; ClientDisplay.canvas keeps its value.
     */
    void detachCanvasB()
    {
        if (null != ClientDisplay.canvas)
        {
            ClientDisplay.canvas.removeFocusListener(this);
            ClientDisplay.canvas.getParent().setBackground(Color.black);
            ClientDisplay.canvas.getParent().remove(ClientDisplay.canvas);
        }

    }

    /**
     * Same frame setup as createWindow.
     */
    synchronized void createWindowE(String title)
    {
        frame = new Frame();
        frame.setTitle(title);
        frame.setResizable(true);
        frame.addWindowListener(this);
        frame.setBackground(Color.black);
        frame.setVisible(true);
        frame.toFront();
        Insets insets = frame.getInsets();
        frame.setSize(insets.right + (insets.left + canvasWidth * 968216153), insets.bottom + (insets.top + ScriptHandler.lastIndex * -1204599719));
    }

    /**
     * Places ClientDisplay.canvas in parent at the preferred size and offset, then gives it focus.
     * With a null layout, the container applies setSize and setLocation exactly as given. The
     * offset includes the frame insets only when parent is this class's own frame.
     */
    void attachCanvasB(Container parent, int i)
    {
        parent.setBackground(Color.black);
        parent.setLayout(null);
        parent.add(ClientDisplay.canvas);
        ClientDisplay.canvas.setSize(canvasPreferredWidth * 390643331, 1311449751 * canvasHeight);
        ClientDisplay.canvas.setVisible(true);

        if (frame == parent)
        {
            Insets insets = frame.getInsets();
            ClientDisplay.canvas.setLocation(insets.left + -1929863777 * canvasX, canvasY * -19777067 + insets.top);
        }
        else
        {
            ClientDisplay.canvas.setLocation(canvasX * -1929863777, canvasY * -19777067);
        }

        // Both focus flags are set to true at once rather than waiting for focusGained.
        ClientDisplay.canvas.addFocusListener(this);
        ClientDisplay.canvas.requestFocus();
        windowFocused = true;
        hasFocus = true;
        // With traversal keys disabled, Tab and Shift-Tab reach the canvas as key events instead
        // of moving focus.
        ClientDisplay.canvas.setFocusTraversalKeysEnabled(false);
        redrawRequested = true;
        needsFullRepaint = false;
        // Resets the paint timer, so paint waits more than 1000 clock units before asking for a
        // full repaint of the new canvas.
        lastPaintTime = -5792106810430467063L * Clock.currentTimeAdjusted();
    }

    final public void onIgnoredWindowEvent5(WindowEvent event)
    {
    }

    abstract void drawFrame(byte b);

    /**
     * Same as focusLost.
     */
    final public void onFocusLostB(FocusEvent event)
    {
        hasFocus = false;
    }

    /**
     * Same queue wait and dummy event as postDummyEvent.
     */
    static void postDummyEventB(Object source)
    {
        if (ComponentDecoder.eventQueue == null) {
            return;
        }
        for (int i = 0; i < 50 && ComponentDecoder.eventQueue.peekEvent() != null; ++i) {
            LinkedNode.emitLongDigits(1L);
        }

        try
        {
            if (source != null) {
                ComponentDecoder.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
        }
        catch (Exception e)
        {
            ;
        }

    }

    /**
     * Same container choice as getActiveContainer.
     */
    static public Container getActiveContainerB()
    {
        if (null != LocModel.frame) {
            return LocModel.frame;
        }
        else if (null != frame) {
            return frame;
        }
        return CameraState.applet;
    }

    /**
     * Same frame timing and rate calculation as updateCanvasState.
     */
    void recordFrameTimeB()
    {
        long now = Clock.currentTimeAdjusted();
        long previousFrame = frameTimes[-1657743067 * frameTimeIndex - 1 & 31];
        long then = frameTimes[frameTimeIndex * -1657743067];
        frameTimes[-1657743067 * frameTimeIndex] = now;
        frameTimeIndex = (1 + frameTimeIndex * -1657743067 & 31) * 400136877;
        if (0L != then && now > then)
        {
            int delta = (int) (now - then);
            frameDuration = (int) (now - previousFrame) * -112043223;
            framesPerSecond = ((32000 + (delta >> 1)) / delta) * -340298047;
        }

        if ((resizeCountdown -= 1523895821) * 968412987 - 1 > 50)
        {
            resizeCountdown -= 1114620278;
            redrawRequested = true;
            ClientDisplay.canvas.setSize(390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
            ClientDisplay.canvas.setVisible(true);
            if (frame != null && null == LocModel.frame)
            {
                Insets insets = frame.getInsets();
                ClientDisplay.canvas.setLocation(insets.left + -1929863777 * canvasX, insets.top + -19777067 * canvasY);
            }
            else
            {
                ClientDisplay.canvas.setLocation(-1929863777 * canvasX, canvasY * -19777067);
            }
        }

        this.drawFrame((byte) 22);
    }

    /**
     * Same as windowClosing.
     */
    final public void windowClosingB(WindowEvent event)
    {
        closeRequested = true;
        this.destroy();
    }

    /**
     * Ticks per second from the tick period, truncated toward zero. A period of 20000000 gives 50,
     * and 16666667 gives 59, because 1000000000 / 16666667 is 59.99.
     */
    static final public int getFrameRate()
    {
        return (int) (1000000000L / (1289001860452101193L * targetFrameNanos));
    }

    /**
     * Same lookup order as openPreferencesFile.
     */
    public static AccessFile openPreferencesFileC(String postfix, String accountType, boolean usePostfix)
    {
        File file = new File(cacheDir, "preferences" + postfix + ".dat");
        if (file.exists())
        {
            try
            {
                return new AccessFile(file, "rw", 10000L);
            }
            catch (IOException e)
            {
                ;
            }
        }

        String suffix = "";
        if (gameInstance * 104944847 == 33) {
            suffix = "_rc";
        }
        else if (34 == gameInstance * 104944847) {
            suffix = "_wip";
        }

        File legacyFile = new File(userHome, "jagex_" + accountType + "_preferences" + postfix + suffix + ".dat");
        if (!usePostfix && legacyFile.exists())
        {
            try
            {
                return new AccessFile(legacyFile, "rw", 10000L);
            }
            catch (IOException e)
            {
                ;
            }
        }

        try
        {
            return new AccessFile(file, "rw", 10000L);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
    }

    /**
     * Same calculation as getFrameRate.
     */
    static final public int getFrameRateB()
    {
        return (int) (1000000000L / (1289001860452101193L * targetFrameNanos));
    }

    /**
     * Restarts timing by resetting the FrameTimer and zeroing both ring buffers, so
     * updateCanvasState computes no rate until 32 new frames exist. mapState is created only by
     * the runGameLoop methods, so an earlier call throws NullPointerException.
     */
    static final public void resetTimers()
    {
        mapState.reset((byte) 0);

        for (int i = 0; i < 32; ++i) {
            frameTimes[i] = 0L;
        }

        for (int i = 0; i < 32; ++i) {
            cycleTimes[i] = 0L;
        }

        tickCount = 0;
    }

    /**
     * Same reset as resetTimers.
     */
    static final public void resetTimersB()
    {
        mapState.reset((byte) 0);

        for (int i = 0; i < 32; ++i) {
            frameTimes[i] = 0L;
        }

        for (int i = 0; i < 32; ++i) {
            cycleTimes[i] = 0L;
        }

        tickCount = 0;
    }

    /**
     * Current time as reported by the FrameTimer; it needs mapState, which exists once the game
     * loop has started.
     */
    static long readClockA()
    {
        return mapState.now(188900808);
    }

    /**
     * Same as readClockA.
     */
    static long readClockB()
    {
        return mapState.now(-1513132523);
    }

    /**
     * Same version gate and loop as runGameLoop.
     */
    void runGameLoopB()
    {
        if (null != javaVendor)
        {
            String vendor = javaVendor.toLowerCase();
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1)
            {
                String version = javaVersion;
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0"))
                {
                    this.reportError("wrongjava", (byte) 125);
                    return;
                }

                if (version.startsWith("1.6.0_"))
                {
                    int end;
                    for (end = 6; end < version.length() && ClientReset.isDigit(version.charAt(end)); ++end)
                    {
                        ;
                    }

                    String update = version.substring(6, end);
                    if (GameThread.matchesPattern(update, -1052365838) && SpawnEntry.parseDecimal(update, (byte) 5) < 10)
                    {
                        this.reportError("wrongjava", (byte) 59);
                        return;
                    }
                }
            }
        }

        getActiveContainer().setFocusCycleRoot(true);
        maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 871950209;
        processorCount = Runtime.getRuntime().availableProcessors() * -287329721;
        this.createCanvas(2145810897);
        this.initGameLoop(1195549750);
        mapState = FrameTimer.create(-1104007131);

        while (9041964553152954103L * exitDeadline == 0L || Clock.currentTimeAdjusted() < 9041964553152954103L * exitDeadline)
        {
            tickCount = mapState.pollTicks(1289001860452101193L * targetFrameNanos) * 1465201263;

            for (int tick = 0; tick < -2063700849 * tickCount; ++tick)
            {
                this.sampleCycleTimes(38466486);
            }

            this.updateCanvasState(1464702338);
            postDummyEvent(ClientDisplay.canvas);
        }

    }

    /**
     * Same as start.
     */
    @Override
    public void clearExitDeadline()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = 0L;
    }

    /**
     * Same as start.
     */
    @Override
    public void clearExitDeadlineB()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = 0L;
    }

    /**
     * Same as stop: the loop ends 4000 clock units from now unless the deadline is cleared.
     */
    @Override
    public void scheduleExit()
    {
        if (shuttingDown) {
            return;
        }

        exitDeadline = (Clock.currentTimeAdjusted() + 4000L) * 867359309327049415L;
    }

    @Override
    abstract public void onGameStart();

    /**
     * Same as stop.
     */
    @Override
    public void scheduleExitB()
    {
        if (shuttingDown) {
            return;
        }

        exitDeadline = (Clock.currentTimeAdjusted() + 4000L) * 867359309327049415L;
    }

    /**
     * Same as stop.
     */
    @Override
    public void scheduleExitC()
    {
        if (shuttingDown) {
            return;
        }

        exitDeadline = (4000L + Clock.currentTimeAdjusted()) * 867359309327049415L;
    }

    /**
     * Same as destroy.
     */
    @Override
    public void requestShutdown()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = Clock.currentTimeAdjusted() * 867359309327049415L;
        LinkedNode.emitLongDigits(5000L);
        this.shutdownGame(false, 1286018971);
    }

    /**
     * Same as destroy.
     */
    @Override
    public void requestShutdownB()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = Clock.currentTimeAdjusted() * 867359309327049415L;
        LinkedNode.emitLongDigits(5000L);
        this.shutdownGame(false, 795330186);
    }

    /**
     * Same as destroy.
     */
    @Override
    public void requestShutdownC()
    {
        if (shuttingDown) {
            return;
        }
        exitDeadline = Clock.currentTimeAdjusted() * 867359309327049415L;
        LinkedNode.emitLongDigits(5000L);
        this.shutdownGame(false, 619900437);
    }

    /**
     * Like update, this goes straight to paint without clearing.
     */
    @Override
    final public void updateGraphics(Graphics graphics)
    {
        this.paint(graphics);
    }

    /**
     * Same as focusGained.
     */
    final public void onFocusGainedB(FocusEvent event)
    {
        hasFocus = true;
        redrawRequested = true;
    }

    /**
     * Same as focusGained.
     */
    final public void onFocusGainedC(FocusEvent event)
    {
        hasFocus = true;
        redrawRequested = true;
    }

    /**
     * Same as focusLost.
     */
    final public void onFocusLostC(FocusEvent event)
    {
        hasFocus = false;
    }

    /**
     * Same one-time pridalix load as loadTheoraLibrary.
     */
    public void loadTheoraLibraryD() throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        NativeLoader.getInstance(1636399829).loadLibrary("pridalix", 2027189261);
        this.theoraLoaded = true;
    }

    /**
     * Same one-time pridalix load as loadTheoraLibrary.
     */
    public void loadTheoraLibraryE() throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        NativeLoader.getInstance(1120590947).loadLibrary("pridalix", -784943402);
        this.theoraLoaded = true;
    }

    final public void onIgnoredWindowEvent6(WindowEvent event)
    {
    }

    /**
     * Same calculation as getFrameRate.
     */
    static final public int getFrameRateC()
    {
        return (int) (1000000000L / (1289001860452101193L * targetFrameNanos));
    }

    final public void onIgnoredWindowEvent7(WindowEvent event)
    {
    }

    final public void onIgnoredWindowEvent8(WindowEvent event)
    {
    }

    /**
     * A new instance starts with neither native library loaded.
     */
    CacheFileHolder()
    {
        this.belrebexLoaded = false;
        this.theoraLoaded = false;
    }

    /**
     * Same as readClockA.
     */
    static long readClockC()
    {
        return mapState.now(-1727051692);
    }

    /**
     * Same queue wait and dummy event as postDummyEvent.
     */
    static void postDummyEventC(Object source)
    {
        if (ComponentDecoder.eventQueue == null) {
            return;
        }
        for (int i = 0; i < 50 && ComponentDecoder.eventQueue.peekEvent() != null; ++i) {
            LinkedNode.emitLongDigits(1L);
        }

        try
        {
            if (source != null) {
                ComponentDecoder.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
        }
        catch (Exception e)
        {
            ;
        }

    }

    final public void onIgnoredWindowEvent9(WindowEvent event)
    {
    }

    final public void onIgnoredWindowEvent10(WindowEvent event)
    {
    }

    @Override
    final public void windowDeactivated(WindowEvent event)
    {
    }

    final public void onIgnoredWindowEvent11(WindowEvent event)
    {
    }

    /**
     * Same version 3 record as writeCacheRecord.
     */
    void writeCacheRecordC(File cachePath, File legacyPath)
    {
        try
        {
            AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
            PacketBuffer buffer = new PacketBuffer(500);
            buffer.writeByte(3, (byte) 79);
            buffer.writeByte(null != legacyPath ? 1 : 0, (byte) 72);
            buffer.writeJagStringB(cachePath.getPath());
            if (null != legacyPath) {
                buffer.writeJagStringB(legacyPath.getPath());
            }

            accessFile.write(buffer.data, 0, buffer.position * -1122588973, 707699638);
            accessFile.close(-1345658008);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    final public void onIgnoredWindowEvent12(WindowEvent event)
    {
    }

    final public void onIgnoredWindowEvent13(WindowEvent event)
    {
    }

    /**
     * Same as setApplet.
     */
    @Override
    public void supplyApplet(Applet applet)
    {
        CameraState.applet = applet;
    }

    @Override
    abstract public void onGameStop();

    @Override
    abstract public void onGamePause();

    @Override
    abstract public void onGameResume();

    @Override
    final public void windowDeiconified(WindowEvent event)
    {
    }

    /**
     * Same setup as configureApplet.
     */
    final void configureAppletC(LabelBounds config, String cacheName, String cacheSubName, int instance, int indexCount, int clientMode, int pendingTotal, boolean useFrame)
    {
        try
        {
            this.setGameStateChecked(WindowMode.instanceA, useFrame, (byte) 0);
            canvasWidth = (canvasPreferredWidth = config.getX(-1140087253) * -745013205) * -1576161221;
            ScriptHandler.lastIndex = (canvasHeight = config.getY(697297429) * -2012840665) * -1822130065;
            canvasX = 0;
            canvasY = 0;
            if (getGameState() == WindowMode.instanceC)
            {
                canvasWidth += -123128878 * config.getWidth(-1706489284);
                ScriptHandler.lastIndex += 54495186 * config.getHeight(302981192);
                this.createWindow(config.getLabel(926948437), -357830322);
            }

            BrowserLauncher.applet = CameraState.applet;
            this.initEnvironment(cacheName, cacheSubName, instance, indexCount, clientMode, pendingTotal, 946387604);
        }
        catch (Throwable t)
        {
            DefinitionCache2.reportError((String) null, t, 1177091483);
            this.reportError("crash", (byte) 80);
        }

    }

    /**
     * Same one-shot report as reportError, with no query in the URL.
     */
    void reportErrorB(String errorCode)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws"), "_top");
            }
            catch (Exception e)
            {
                ;
            }
        }
    }

    abstract void onSceneReady();

    static final public void clearImageAndFont()
    {
        LocEntity.image = null;
        cachedFont = null;
    }

    static final public void clearImageAndFontB()
    {
        LocEntity.image = null;
        cachedFont = null;
    }

    static final public void clearImageAndFontC()
    {
        LocEntity.image = null;
        cachedFont = null;
    }

    static final public void clearImageAndFontD()
    {
        LocEntity.image = null;
        cachedFont = null;
    }

    static final public void clearImageAndFontE()
    {
        LocEntity.image = null;
        cachedFont = null;
    }

    /**
     * Same one-shot report as reportError, with no query in the URL.
     */
    void reportErrorC(String errorCode)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws"), "_top");
            }
            catch (Exception e)
            {
                ;
            }
        }
    }

    // Opens random.dat from the home directory, else from the first cache location that has one.
    static void openRandomDat()
    {
        try
        {
            File file = new File(userHome, "random.dat");
            if (!file.exists())
            {
                search:
                for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
                {
                    for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                    {
                        // Candidates follow the same order as the cache folder search: each name
                        // under every root in turn.
                        File candidate = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + "random.dat");
                        if (candidate.exists())
                        {
                            // random.dat is opened with a 25-byte limit and a 24-byte buffer.
                            randomDat = new BufferedFile(new AccessFile(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            }
            else
            {
                randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
            }

            // When no copy exists anywhere, the probe write creates the home-directory file
            // holding a single 0xFF byte, and that file is then opened.
            if (randomDat == null)
            {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                int value = raf.read();
                raf.seek(0L);
                raf.write(value);
                raf.seek(0L);
                raf.close();
                randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
            }
        }
        catch (IOException e)
        {
            // Any IOException leaves randomDat null; readRandomDat then supplies its fallback
            // bytes and writeRandomDat does nothing.
            ;
        }

    }

    /**
     * Same one-shot report as reportErrorWithState, with the query added to the URL.
     */
    void reportErrorD(String errorCode, String query)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws?" + query), "_top");
            }
            catch (Exception e)
            {
                ;
            }
        }
    }

    /**
     * Same one-shot report as reportErrorWithState, with the query added to the URL.
     */
    void reportErrorE(String errorCode, String query)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws?" + query), "_top");
            }
            catch (Exception e)
            {
                ;
            }

        }
    }

    /**
     * Same one-shot report as reportErrorWithState, with the query added to the URL.
     */
    void reportErrorF(String errorCode, String query)
    {
        if (this.errorReported) {
            return;
        }
        else
        {
            this.errorReported = true;
            System.out.println("error_game_" + errorCode);

            try
            {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            }
            catch (Throwable t)
            {
                ;
            }

            try
            {
                CameraState.applet.getAppletContext().showDocument(new URL(CameraState.applet.getCodeBase(), "error_game_" + errorCode + ".ws?" + query), "_top");
            }
            catch (Exception e)
            {
                ;
            }

        }
    }

    /**
     * Same search and creation as openRandomDat.
     */
    static void openRandomDatB()
    {
        try
        {
            File file = new File(userHome, "random.dat");
            if (!file.exists())
            {
                search:
                for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
                {
                    for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                    {
                        File candidate = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + "random.dat");
                        if (candidate.exists())
                        {
                            randomDat = new BufferedFile(new AccessFile(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            }
            else
            {
                randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
            }

            if (randomDat == null)
            {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                int value = raf.read();
                raf.seek(0L);
                raf.write(value);
                raf.seek(0L);
                raf.close();
                randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
            }
        }
        catch (IOException e)
        {
            ;
        }

    }

    /**
     * Same checks and mode choice as setGameState.
     */
    void setGameStateB(WindowMode mode, boolean useFrame)
    {
        if (mode == null) {
            throw new NullPointerException();
        }
        else if (mode != WindowMode.instanceA && mode != WindowMode.instanceB)
        {
            throw new IllegalStateException();
        }
        else
        {
            gameState = mode;
            if (WindowMode.instanceB == gameState) {
                return;
            }

            if (useFrame) {
                gameState = WindowMode.instanceC;
            }

        }
    }

    File resolveCacheDirectoryD(String name, String sub, int variant)
    {
        String suffix = variant == 0 ? "" : "" + variant;
        OpHandlers.storageFile = new File(userHome, "jagex_cl_" + name + "_" + sub + suffix + ".dat");
        String dirPath = null;
        String legacyPath = null;
        int found = 0;
        if (OpHandlers.storageFile.exists())
        {
            try
            {
                AccessFile accessFile = new AccessFile(OpHandlers.storageFile, "rw", 10000L);
                PacketBuffer buffer = new PacketBuffer((int) accessFile.length(-498779922));

                while (buffer.position * -1122588973 < buffer.data.length)
                {
                    int bytesRead = accessFile.read(buffer.data, -1122588973 * buffer.position, buffer.data.length - -1122588973 * buffer.position, -2055633045);
                    if (-1 == bytesRead) {
                        throw new IOException();
                    }

                    buffer.position += bytesRead * 416850267;
                }

                buffer.position = 0;
                int version = buffer.readUnsignedByte((byte) -116);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int flag = 0;
                if (version > 1) {
                    flag = buffer.readUnsignedByte((byte) -30);
                }

                if (version <= 2)
                {
                    dirPath = buffer.readStringBytes(-95);
                    if (flag == 1) {
                        legacyPath = buffer.readStringBytes(86);
                    }
                }
                else
                {
                    dirPath = buffer.readJagString((byte) 10);
                    if (1 == flag) {
                        legacyPath = buffer.readJagString((byte) 84);
                    }
                }

                accessFile.close(-1345658008);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if (null != dirPath && !new File(dirPath).exists()) {
                dirPath = null;
            }

            if (null != dirPath && !this.testFileWritable(new File(dirPath, "test.dat"), true, 11974517)) {
                dirPath = null;
            }
        }

        if (dirPath == null && variant == 0)
        {
            search:
            for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex)
            {
                for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex)
                {
                    File file = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex] + File.separatorChar + name + File.separatorChar);
                    if (file.exists() && this.testFileWritable(new File(file, "test.dat"), true, -1022268501))
                    {
                        dirPath = file.toString();
                        found = 1;
                        break search;
                    }
                }
            }
        }

        if (dirPath == null)
        {
            dirPath = userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + name + File.separatorChar + sub + File.separatorChar;
            found = 1;
        }

        if (null != legacyPath)
        {
            File legacyDir = new File(legacyPath);
            File targetDir = new File(dirPath);

            try
            {
                File[] files = legacyDir.listFiles();

                for (int j = 0; j < files.length; ++j)
                {
                    File entry = files[j];
                    if (!entry.renameTo(new File(targetDir, entry.getName()))) {
                        throw new IOException();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            found = 1;
        }

        if (found != 0) {
            this.writeCacheRecord(new File(dirPath), (File) null, 1900031536);
        }

        return new File(dirPath);
    }

    /**
     * Same one-time pridalix load as loadTheoraLibrary.
     */
    public void loadTheoraLibraryF() throws AssetException
    {
        if (this.theoraLoaded) {
            return;
        }
        NativeLoader.getInstance(1665964021).loadLibrary("pridalix", -168196043);
        this.theoraLoaded = true;
    }

    /**
     * Same checks and mode choice as setGameState.
     */
    void setGameStateC(WindowMode mode, boolean useFrame)
    {
        if (mode == null) {
            throw new NullPointerException();
        }
        else if (mode != WindowMode.instanceA && mode != WindowMode.instanceB)
        {
            throw new IllegalStateException();
        }
        else
        {
            gameState = mode;
            if (WindowMode.instanceB == gameState) {
                return;
            }

            if (useFrame) {
                gameState = WindowMode.instanceC;
            }

        }
    }

    /**
     * Same version gate and loop as runGameLoop.
     */
    void runGameLoopC()
    {
        if (null != javaVendor)
        {
            String vendor = javaVendor.toLowerCase();
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1)
            {
                String version = javaVersion;
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0"))
                {
                    this.reportError("wrongjava", (byte) 118);
                    return;
                }

                if (version.startsWith("1.6.0_"))
                {
                    int end;
                    for (end = 6; end < version.length() && ClientReset.isDigit(version.charAt(end)); ++end)
                    {
                        ;
                    }

                    String update = version.substring(6, end);
                    if (GameThread.matchesPattern(update, 1601187630) && SpawnEntry.parseDecimal(update, (byte) 5) < 10)
                    {
                        this.reportError("wrongjava", (byte) 91);
                        return;
                    }
                }
            }
        }

        getActiveContainer().setFocusCycleRoot(true);
        maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 871950209;
        processorCount = Runtime.getRuntime().availableProcessors() * -287329721;
        this.createCanvas(2131869022);
        this.initGameLoop(-100051442);
        mapState = FrameTimer.create(-1104007131);

        while (9041964553152954103L * exitDeadline == 0L || Clock.currentTimeAdjusted() < 9041964553152954103L * exitDeadline)
        {
            tickCount = mapState.pollTicks(1289001860452101193L * targetFrameNanos) * 1465201263;

            for (int tick = 0; tick < -2063700849 * tickCount; ++tick)
            {
                this.sampleCycleTimes(353632399);
            }

            this.updateCanvasState(1470536049);
            postDummyEvent(ClientDisplay.canvas);
        }

    }

    abstract void onGameLoopEnd();

    /**
     * Returns the mode set by setGameState or one of its copies; it is null until configureApplet
     * runs.
     */
    static public WindowMode getGameState()
    {
        return gameState;
    }

    /**
     * Same as getGameState.
     */
    static public WindowMode getGameStateB()
    {
        return gameState;
    }

    /**
     * Writes width, times a fixed multiplier, into RoutePath.modelFlags.
     */
    public static void setCanvasWidth(int width, int i)
    {
        RoutePath.modelFlags = width * -295580083;
    }

    /**
     * Loads the headers of a named sprite group into a SpanTable, and returns an empty table for
     * an unknown name. Each file's header holds an int, an unsigned short and an unsigned byte;
     * the int goes into starts and the short into lengths. When isLabeled is false, files whose
     * byte is 1 are skipped and the table count shrinks, while the arrays keep their original
     * length with unused slots at the end.
     */
    public static SpanTable loadSpriteGroup(ArchiveCache spriteBuffer, String spriteName, boolean isLabeled, byte b)
    {
        int spriteGroupId = spriteBuffer.findNamedFile(spriteName, -371225830);
        if (-1 == spriteGroupId) {
            return new SpanTable(0);
        }
        else
        {
            int[] spriteIds = spriteBuffer.getFileIds(spriteGroupId, 1234956069);
            SpanTable sprite = new SpanTable(spriteIds.length);
            int i = 0;

            // Labelled entries are skipped unless requested, shrinking the group.
            for (int fileIndex = 0; i < -709255331 * sprite.count; ++fileIndex)
            {
                // The loop ends when the stored count is reached, not after a fixed number of
                // files. With five files and the third one labelled, the count drops to four and
                // files 0, 1, 3 and 4 land in slots 0 to 3.
                PacketBuffer buffer = new PacketBuffer(spriteBuffer.readFileSimple(spriteGroupId, spriteIds[fileIndex], (byte) 1));
                int width = buffer.readInt(1018722793);
                int height = buffer.readUnsignedShort(-939108024);
                int label = buffer.readUnsignedByte((byte) -112);

                if (!isLabeled && 1 == label)
                {
                    sprite.count -= 2062068981;
                }
                else
                {
                    sprite.starts[i] = width;
                    sprite.lengths[i] = height;
                    ++i;
                }
            }

            return sprite;
        }
    }

    /**
     * Moves the cursor the script is using: altCursor while the state is paused, cursor otherwise.
     */
    static final void scriptMoveCursor(ScriptState state, int i)
    {
        FrameCursor target = state.paused ? state.altCursor : state.cursor;
        CursorScripts.moveCursor(target.currentObject, target.frameSet, state, 1815836348);
    }

    /**
     * Moves intStackPointer and writes 1 into the slot below it when
     * InputHandler.keyboard.isPressedWith(81) is true, and 0 otherwise.
     */
    static final void scriptIsFlagSet(ScriptState state, int i)
    {
        if (InputHandler.keyboard.isPressedWith(81, -1056191)) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        }
        else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }

    }

    // Mode 2 caps the canvas at 800x600, mode 1 at 1024x768 and centres it; otherwise it fills the window.
    static void resizeCanvas(int i)
    {
        int mode = 0;
        if (ClientState.settings != null) {
            // Without settings the mode is 0, and the canvas fills the window.
            mode = ClientState.settings.social.getValue((byte) 15);
        }

        if (2 == mode)
        {
            // A 1024 by 768 window gives an 800 by 600 canvas at canvasX (1024 - 800) / 2 = 112.
            // canvasY is 0 in every mode, so the centring is horizontal only.
            int width = CacheFileHolder.canvasWidth * 968216153 > 800 ? 800 : CacheFileHolder.canvasWidth * 968216153;
            int height = -1204599719 * ScriptHandler.lastIndex > 600 ? 600 : -1204599719 * ScriptHandler.lastIndex;
            CacheFileHolder.canvasPreferredWidth = -745013205 * width;
            CacheFileHolder.canvasX = (CacheFileHolder.canvasWidth * 968216153 - width) / 2 * 986660447;
            CacheFileHolder.canvasHeight = -2012840665 * height;
            CacheFileHolder.canvasY = 0;
        }
        else if (mode == 1)
        {
            // A 1280 by 1024 window gives 1024 by 768 at canvasX 128, while a window already
            // within the cap keeps its size at canvasX 0.
            int width = CacheFileHolder.canvasWidth * 968216153 > 1024 ? 1024 : 968216153 * CacheFileHolder.canvasWidth;
            int height = ScriptHandler.lastIndex * -1204599719 > 768 ? 768 : ScriptHandler.lastIndex * -1204599719;
            CacheFileHolder.canvasPreferredWidth = -745013205 * width;
            CacheFileHolder.canvasX = (CacheFileHolder.canvasWidth * 968216153 - width) / 2 * 986660447;
            CacheFileHolder.canvasHeight = -2012840665 * height;
            CacheFileHolder.canvasY = 0;
        }
        else
        {
            // Any setting value other than 1 or 2 takes this branch.
            CacheFileHolder.canvasPreferredWidth = CacheFileHolder.canvasWidth * -1855870733;
            CacheFileHolder.canvasX = 0;
            CacheFileHolder.canvasHeight = -96149873 * ScriptHandler.lastIndex;
            CacheFileHolder.canvasY = 0;
        }

    }

    /**
     * Moves intStackPointer and writes 1 into the slot below it when
     * ClientState.settings.spells.isReady is true, and 0 otherwise.
     */
    static final void scriptGetStateFlag(ScriptState state, int i)
    {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.spells.isReady(2117753231) ? 1 : 0;
    }

}

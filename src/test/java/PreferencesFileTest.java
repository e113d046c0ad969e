/*
 * Checks that the settings file preferences.dat round-trips. The setup points the cache globals at
 * a fresh temporary folder and selects product 0. Each test loads the settings, writes the file
 * through a script op or by hand, and loads again. The teardown restores every saved global and
 * removes the folder.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Settings saved: the client settings in preferences.dat of the cache folder, written by the
 * settings' script ops through IntHashTable.writeCacheFile (GameStateStore.serializeForClient) and
 * read at start by ClientStateSync.loadArchive (GameStateStore.load, then the clamping refresh).
 */
public class PreferencesFileTest {

    /**
     * The saved fields hold globals that tearDown restores.
     */
    private File dir;
    private File savedCacheDir;
    private String savedUserHome;
    private String savedOsArch;
    private String savedOsName;
    private Product savedScene;
    private GameStateStore savedSettings;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("cache").toFile();
        savedCacheDir = CacheFileHolder.cacheDir;
        savedUserHome = CacheFileHolder.userHome;
        savedOsArch = CacheFileHolder.osArch;
        savedOsName = ClientReset.osName;
        savedScene = client.currentProduct;
        savedSettings = ClientState.settings;
        // What the shell's initEnvironment and the applet parameter 30 set before the settings load.
        CacheFileHolder.cacheDir = dir;
        CacheFileHolder.userHome = dir.getPath() + "/";
        CacheFileHolder.osArch = System.getProperty("os.arch").toLowerCase();
        ClientReset.osName = System.getProperty("os.name").toLowerCase();
        client.currentProduct = Product.getById(0);
    }

    @After
    public void tearDown() {
        CacheFileHolder.cacheDir = savedCacheDir;
        CacheFileHolder.userHome = savedUserHome;
        CacheFileHolder.osArch = savedOsArch;
        ClientReset.osName = savedOsName;
        client.currentProduct = savedScene;
        ClientState.settings = savedSettings;
        // The files go first because File.delete removes a directory only when it is empty.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    @Test
    public void aSettingChangedByItsScriptOpIsSavedAndReadBackAtTheNextStart() throws Exception {
        ClientState.settings = ClientStateSync.loadArchive();
        assertEquals("the default", 1, ClientState.settings.appearance.getValue(0));

        ScriptState state = new ScriptState();
        // The stack holds one int, 0. Its pointer is stored as 1 times the inverse of 699208815,
        // so multiplying the stored value by 699208815 gives back 1.
        state.intStack[0] = 0;
        state.intStackPointer = 1 * inverse(699208815);
        Opcodes.executeToggleWindow(state, 0);

        byte[] saved = Files.readAllBytes(new File(dir, "preferences.dat").toPath());
        // Byte 0 holds the save version, and byte 1 holds the value the op just set.
        assertEquals("the save version", 34, saved[0]);
        assertEquals(0, saved[1]);

        ClientState.settings = ClientStateSync.loadArchive();
        assertEquals(0, ClientState.settings.appearance.getValue(0));
    }

    @Test
    public void aNewerVersionACutFileAndAnOutOfRangeValueGiveTheDefaults() throws Exception {
        ClientState.settings = ClientStateSync.loadArchive();
        // The copy is cut to the written length, which is the position times -1122588973, so no
        // unused buffer bytes reach the file.
        byte[] record = Arrays.copyOf(ClientState.settings.serializeForClient(0).data,
                ClientState.settings.serializeForClient(0).position * -1122588973);
        File file = new File(dir, "preferences.dat");

        // Each write below changes the record built by the step before: first the value 0, then
        // version 35, then the first 10 bytes only, then value 5 at version 34.
        record[1] = 0;
        Files.write(file.toPath(), record);
        assertEquals("a version-34 record is read", 0, ClientStateSync.loadArchive().appearance.getValue(0));

        record[0] = 35;
        Files.write(file.toPath(), record);
        assertEquals("a newer version is not read", 1, ClientStateSync.loadArchive().appearance.getValue(0));

        record[0] = 34;
        Files.write(file.toPath(), Arrays.copyOf(record, 10));
        assertEquals("a cut record leaves the defaults", 1, ClientStateSync.loadArchive().appearance.getValue(0));

        record[1] = 5;
        Files.write(file.toPath(), record);
        assertEquals("only 0 and 1 are kept", 1, ClientStateSync.loadArchive().appearance.getValue(0));
    }

    /**
     * This is Newton's step x = x(2 - mx) mod 2^32, which needs an odd m. Starting from x = m is
     * already right in 3 bits, because every odd square is 1 mod 8. Each step doubles the correct
     * bits (3, 6, 12, 24, 48), so after five steps m * x == 1 in int arithmetic.
     */
    static int inverse(int m) {
        int x = m;
        for (int i = 0; i < 5; i++) {
            x *= 2 - m * x;
        }
        return x;
    }
}

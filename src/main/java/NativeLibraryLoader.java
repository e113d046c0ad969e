import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Takes each native library ("belrebex", "prinevio", "jagdx", "pridalix", ...) out of the
 * native-library archive, writes it into the cache folder and loads it with System.load. In the
 * archive a library is the group named by its file name on this system (Tier.getNativeLibraryName,
 * for example "libpridalix.so"), and the one file of that group is the library itself.
 */
public class NativeLibraryLoader {

    /**
     * The loader in use. It is set once, by the setter the loading stage calls after creating the
     * loader, and read through the getters.
     */
    public static NativeLibraryLoader instance;
    ArchiveCache archive;
    /**
     * Library names already loaded, each mapped to its file in the cache folder.
     */
    Hashtable loaded = new Hashtable();

    /**
     * The result debug command 15 prints as "Success" or "Failure" (OutgoingPacket.listeners.run). NOT IN
     * THE TREE: what is run; throws.
     */
    public boolean run(int dummy) {
        throw new IllegalStateException("NativeLibraryLoader.run: what debug command 15 runs is not in the tree");
    }

    public NativeLibraryLoader(ArchiveCache archive) {
        this.archive = archive;
    }

    /**
     * True when the archive holds the library for this system. It is false while the archive
     * index has not arrived.
     */
    public boolean hasFeature(String name, int dummy) {
        String fileName = Tier.getNativeLibraryName(name, 0);
        return fileName != null && this.archive.hasNamedFile(fileName, -447604454);
    }

    /**
     * Percentage of the library's group fetched so far; asking also requests the group. It is 0
     * while the archive index has not arrived. Throws CodedException with the library name when
     * this system has no file name for the library (code 1) or the archive does not hold it (2).
     */
    public int getPercentageLoaded(String name, int dummy) throws CodedException {
        String fileName = Tier.getNativeLibraryName(name, 0);
        if (fileName == null) {
            throw new CodedException(1, name);
        }
        if (!this.archive.ensureIndexLoaded(-447604454)) {
            return 0;
        }
        if (!this.archive.hasNamedFile(fileName, -447604454)) {
            throw new CodedException(2, name);
        }
        if (this.archive.isNamedGroupLoaded(fileName, -1861001012)) {
            return 100;
        }
        return this.archive.getNamedFileCount(fileName, (byte) 1);
    }

    /**
     * Loads the library once; a later call for the same name returns at once. Throws AssetException
     * with the library name when this system has no file name for it (code 1), the archive does
     * not hold it (2), its group is not fetched yet (3, the group is requested, so a later call can
     * succeed), the file cannot be written to the cache folder (4) or System.load fails (5).
     */
    public synchronized void loadLibrary(String name, int dummy) throws AssetException {
        if (this.loaded.containsKey(name)) {
            return;
        }
        String fileName = Tier.getNativeLibraryName(name, 0);
        if (fileName == null) {
            throw new AssetException(1, name);
        }
        int groupId = this.archive.findNamedFile(fileName, -1439608890);
        if (groupId < 0) {
            throw new AssetException(2, name);
        }
        byte[] data = this.archive.isGroupLoaded(groupId, 2088053421) ? this.archive.readFirstFile(groupId, -1973317639) : null;
        if (data == null) {
            throw new AssetException(3, name);
        }
        File file;
        try {
            file = CacheFiles.openCacheFile(fileName);
            // A file already holding these bytes is kept as it is, so a library that another
            // client has loaded from the same folder is not rewritten.
            if (!hasContent(file, data)) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            throw new AssetException(4, name, e);
        }
        try {
            System.load(file.getAbsolutePath());
        } catch (Throwable t) {
            throw new AssetException(5, name, t);
        }
        this.loaded.put(name, file);
    }

    static boolean hasContent(File file, byte[] data) throws Exception {
        if (file.length() != data.length) {
            return false;
        }
        byte[] content = new byte[data.length];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.readFully(content);
        } finally {
            in.close();
        }
        return Arrays.equals(content, data);
    }

    /**
     * Forgets the loaded libraries. Java drops a native library only together with its class
     * loader, so the libraries stay in the process until it ends.
     */
    public synchronized void unloadLibraries(int dummy) {
        this.loaded.clear();
    }

    /**
     * Same as unloadLibraries on the loader in use; does nothing when none was set.
     */
    public static void unload(byte dummy) {
        if (instance != null) {
            instance.unloadLibraries(967836766);
        }
    }
}

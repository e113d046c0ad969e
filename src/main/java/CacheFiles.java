/*
 * Hands out File objects for named files inside a configured cache directory, plus static script
 * handlers, a per-call audio request pump and a pooled-object getter. setCacheDirectory must
 * succeed before openCacheFile, which otherwise throws. Successful opens are remembered in a
 * shared Hashtable, so later calls for a name return the same File. The other methods read or
 * write a ScriptState's stacks, drive pending audio entries, or reuse pooled coordinate objects
 * under a lock.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class CacheFiles {
    static File cacheDirectory;
    static boolean ready = false;
    /**
     * Filled only after a successful read/write probe, so a name that failed is tried again on the
     * next call.
     */
    static Hashtable cache = new Hashtable(16);

    public static File openCacheFile(String name) {
        if (!ready) {
            throw new RuntimeException("");
        } else {
            File cached = (File) cache.get(name);
            if (null != cached) {
                return cached;
            } else {
                // The parent directory must already exist; nothing here creates it.
                File target = new File(cacheDirectory, name);
                RandomAccessFile raf = null;

                try {
                    if (!new File(target.getParent()).exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Opening in "rw" creates a missing file, and reading the first byte then
                        // writing it back proves the file can be read and written. On an empty
                        // file, read returns -1 and write keeps only its low byte, so the file
                        // gains one 0xFF byte.
                        raf = new RandomAccessFile(target, "rw");
                        int value = raf.read();
                        raf.seek(0L);
                        raf.write(value);
                        raf.seek(0L);
                        raf.close();
                        cache.put(name, target);
                        return target;
                    }
                } catch (Exception e) {
                    try {
                        if (null != raf) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    // Every failure, a missing parent included, ends here: the file is closed if
                    // open, and a RuntimeException with no message or cause is thrown.
                    throw new RuntimeException();
                }
            }
        }
    }

    static void setCacheDirectory(File dir) {
        // The directory is assigned before the existence check, so a failed call still replaces it
        // while ready keeps its earlier value.
        CacheFiles.cacheDirectory = dir;
        if (!CacheFiles.cacheDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            ready = true;
        }
    }

    static void setCacheDirectoryAlt(File dir) {
        CacheFiles.cacheDirectory = dir;
        if (!CacheFiles.cacheDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            ready = true;
        }
    }

    /**
     * Same behaviour as openCacheFile, sharing its name cache.
     */
    public static File openCacheFileAlt(String name) {
        if (!ready) {
            throw new RuntimeException("");
        } else {
            File cached = (File) cache.get(name);
            if (null != cached) {
                return cached;
            } else {
                File target = new File(cacheDirectory, name);
                RandomAccessFile raf = null;

                try {
                    if (!new File(target.getParent()).exists()) {
                        throw new RuntimeException("");
                    } else {
                        raf = new RandomAccessFile(target, "rw");
                        int value = raf.read();
                        raf.seek(0L);
                        raf.write(value);
                        raf.seek(0L);
                        raf.close();
                        cache.put(name, target);
                        return target;
                    }
                } catch (Exception e) {
                    try {
                        if (null != raf) {
                            raf.close();
                            raf = null;
                        }
                    } catch (Exception ignored) {
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    CacheFiles() throws Throwable {
        // Always throws, so the class is used only through its static members.
        throw new Error();
    }

    static final void pushLoginState(ScriptState state, int unused) {
        // Friend list state 0 yields -2, state 1 yields -1, and any other state yields the friend
        // count.
        if (client.friendListState * -1521046053 == 0) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -2;
        } else if (-1521046053 * client.friendListState == 1) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1754808429 * client.friendCount;
        }

    }

    static final void pushPlatformName(ScriptState state, int unused) {
        // Stores the string form of RequestRouter.getCacheFile's result on the object stack.
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = RequestRouter.getCacheFile((byte) 52).toString();
    }

    public static void processPendingRequests(int unused) {

        for (CacheEntryNode entry = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.firstNode(-273521780); null != entry; entry = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.nextNode(-1496424123)) {
            // Drained entries are removed by their time stamp; the others are prefetched and
            // decoded one step.
            if (entry.parentCache.isDrainedWithAudio(-850185728)) {
                TextRenderer.removeEntry(635547959 * entry.timeStamp, -677188737);
            } else {

                entry.parentCache.prefetchBlocks(-536313360);

                try {
                    entry.parentCache.decodeNext(-835961826);
                } catch (Exception e) {
                    // A decode failure is reported and the entry removed, but the stream setup
                    // below still runs for that entry in this pass.
                    DefinitionCache2.reportError("" + 635547959 * entry.timeStamp, e, -1237406578);
                    TextRenderer.removeEntry(635547959 * entry.timeStamp, -677188737);
                }


                // applied is set once a stream is configured, so each entry configures its stream
                // at most once, and paused entries are skipped.
                if (!entry.applied && !entry.paused) {
                    VorbisStreamDecoder track = entry.parentCache.getAudioTrack(1267019114);

                    if (null != track) {
                        QueuedAudioStream buffer = track.getAudioStream((byte) -120);
                        if (buffer != null) {
                            buffer.configure(entry.cellSize * 600900983, 1186689811);
                            entry.applied = true;
                        }
                    }
                }
            }
        }

    }

    static final void pushOverlayActive(ScriptState state, int unused) {
        // Yields 1 only when the stats value equals 1, and 0 for anything else.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.stats.getValue((byte) 22) == 1 ? 1 : 0;
    }

    static final void executeScriptOp(ObjectDef def, ScriptState state, int unused) {
        // Pops three ints: a 1-based slot and two values.
        state.intStackPointer -= 1573674925;
        int slot = state.intStack[state.intStackPointer * 699208815] - 1;
        int value = state.intStack[1 + 699208815 * state.intStackPointer];
        int secondaryValue = state.intStack[2 + 699208815 * state.intStackPointer];
        // Script slots 1 to 10 map to 0 to 9; for example 1 becomes slot 0, while 0 or 11 fall
        // outside the range and throw.
        if (slot >= 0 && slot <= 9) {
            ScriptExecutor.setSlot(def, slot, value, secondaryValue, state, (byte) 48);
        } else {
            throw new RuntimeException();
        }
    }

    public static PackedCoord obtainFromPool(int x1, int y1, int x2, int y2, byte flags) {
        // Holding the pool's lock across the size change and the reuse means concurrent calls
        // never take the same pooled element.
        synchronized (PackedCoord.pool) {
            // An empty pool allocates a new PackedCoord; otherwise the top element is
            // reinitialised with the new values and returned.
            if (0 == -189165983 * PackedCoord.poolSize) {
                return new PackedCoord(x1, y1, x2, y2);
            } else {
                PackedCoord.pool[(PackedCoord.poolSize -= 1473222049) * -189165983].initPooled(x1, y1, x2, y2, 1423465588);
                return PackedCoord.pool[-189165983 * PackedCoord.poolSize];
            }
        }
    }

    public static GroundOverlay getSharedInstance(int unused) {
        return MinimapController.getSelectedTarget();
    }
}

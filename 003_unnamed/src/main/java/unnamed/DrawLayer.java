import java.awt.Graphics;

/**
 * A layer painted at offsetX and offsetY inside its parent LoadingScreen.
 */
public abstract class DrawLayer {

    int offsetY;
    final LoadingScreen parent;
    int offsetX;

    abstract void paint(Graphics graphics, int value);

    DrawLayer(LoadingScreen parent, int x, int y) {
        try {
            this.parent = parent;
            // The offsets are stored multiplied by a constant, so anything reading them must apply
            // the matching factor. Never assign raw x or y here.
            this.offsetX = x * 2074740605;
            this.offsetY = y * 1462180103;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.<init>(").append(')').toString());
        }
    }

    abstract void drawOverlay(Graphics graphics);

    static final void pushLookup(ScriptState frame, int pad) {
        try {
            // Reads the key from the int stack, then writes the lookup result into the slot just
            // below the adjusted intStackSize.
            int key = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientRoot.world.table.lookup(key, (short) 758);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.auy(").append(')').toString());
        }
    }

    /**
     * Stops and releases audio handles, then unlinks each entry. Active entries free both handles.
     * With includeOthers, idle and queued entries are drained too, but only their primaryHandle is
     * freed.
     */
    public static void releaseEntries(boolean includeOthers, int pad) {
        try {
            // The walk advances through the list's own next call, not through the entry, so
            // unlinking the current entry at the end of the body does not stop the loop.
            for (ActiveEntry entry = (ActiveEntry) ActiveEntry.activeEntries.first(-739597389); entry != null; entry = (ActiveEntry) ActiveEntry.activeEntries.next(15048444)) {
                if (null != entry.primaryHandle) {
                    // The handle is stopped before release and the field is then nulled, so a
                    // later pass can never release the same handle twice.
                    entry.primaryHandle.stop(150, -1516325787);
                    IndexedCache.curveOwner.release(entry.primaryHandle, (byte) 85);
                    entry.primaryHandle = null;
                }

                if (entry.secondaryHandle != null) {
                    entry.secondaryHandle.stop(150, -1516325787);
                    IndexedCache.curveOwner.release(entry.secondaryHandle, (byte) 48);
                    entry.secondaryHandle = null;
                }

                entry.unlink((byte) 96);
            }

            if (includeOthers) {
                for (ActiveEntry entry = (ActiveEntry) ActiveEntry.idleEntries.first(-739597389); entry != null; entry = (ActiveEntry) ActiveEntry.idleEntries.next(-1671629802)) {
                    if (null != entry.primaryHandle) {
                        entry.primaryHandle.stop(150, -1516325787);
                        IndexedCache.curveOwner.release(entry.primaryHandle, (byte) 90);
                        entry.primaryHandle = null;
                    }

                    entry.unlink((byte) -15);
                }

                for (ActiveEntry entry = (ActiveEntry) ActiveEntry.queuedEntries.first(-476846580); null != entry; entry = (ActiveEntry) ActiveEntry.queuedEntries.nextEntry(1000518849)) {
                    if (null != entry.primaryHandle) {
                        entry.primaryHandle.stop(150, -1516325787);
                        IndexedCache.curveOwner.release(entry.primaryHandle, (byte) 117);
                        entry.primaryHandle = null;
                    }

                    entry.unlink((byte) 61);
                }

            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.y(").append(')').toString());
        }
    }

}

/*
 * Defines the abstract layer painted inside a LoadingScreen, together with two static helpers. A
 * subclass passes its parent and offset through the constructor and implements paint and
 * drawOverlay against an AWT Graphics. pushLookup is a script op: it reads a key from the frame's
 * int stack and writes back a permission check result. releaseEntries walks the ambient sound
 * lists; it starts each live channel moving, hands it to IndexedCache.curveOwner and then unlinks
 * the entry.
 */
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
            // x and y are stored only after multiplication by fixed constants, with int
            // wrap-around, so the fields never hold the raw arguments as passed.
            this.offsetX = x * 2074740605;
            this.offsetY = y * 1462180103;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.<init>(").append(')').toString());
        }
    }

    abstract void drawOverlay(Graphics graphics);

    static final void pushLookup(ScriptState frame, int pad) {
        try {
            // The two pointer adjustments use the same step with opposite signs, so the stack
            // pointer ends where it started. The permission result is then written relative to
            // that restored pointer.
            int key = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.badges.checkPermission(key, (short) 758);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.auy(").append(')').toString());
        }
    }

    public static void releaseEntries(boolean includeOthers, int pad) {
        try {
            // Walks locList backwards from its tail. Each channel is started moving with 150,
            // passed to registerSprite, and then its field is cleared so the entry no longer
            // refers to it before it is unlinked.
            for (AmbientSound entry = (AmbientSound) AmbientSound.locList.getPrevious(-739597389); entry != null; entry = (AmbientSound) AmbientSound.locList.advanceCursorPrev(15048444)) {
                if (null != entry.primaryChannel) {
                    entry.primaryChannel.beginMove(150, -1516325787);
                    IndexedCache.curveOwner.registerSprite(entry.primaryChannel, (byte) 85);
                    entry.primaryChannel = null;
                }

                if (entry.secondaryChannel != null) {
                    entry.secondaryChannel.beginMove(150, -1516325787);
                    IndexedCache.curveOwner.registerSprite(entry.secondaryChannel, (byte) 48);
                    entry.secondaryChannel = null;
                }

                entry.unlink((byte) 96);
            }

            if (includeOthers) {
                // For npcList entries only primaryChannel is released. keyedEffects is then walked
                // forward with firstNode and nextNode, using the same release-and-unlink steps.
                for (AmbientSound entry = (AmbientSound) AmbientSound.npcList.getPrevious(-739597389); entry != null; entry = (AmbientSound) AmbientSound.npcList.advanceCursorPrev(-1671629802)) {
                    if (null != entry.primaryChannel) {
                        entry.primaryChannel.beginMove(150, -1516325787);
                        IndexedCache.curveOwner.registerSprite(entry.primaryChannel, (byte) 90);
                        entry.primaryChannel = null;
                    }

                    entry.unlink((byte) -15);
                }

                for (AmbientSound entry = (AmbientSound) AmbientSound.keyedEffects.firstNode(-476846580); null != entry; entry = (AmbientSound) AmbientSound.keyedEffects.nextNode(1000518849)) {
                    if (null != entry.primaryChannel) {
                        entry.primaryChannel.beginMove(150, -1516325787);
                        IndexedCache.curveOwner.registerSprite(entry.primaryChannel, (byte) 117);
                        entry.primaryChannel = null;
                    }

                    entry.unlink((byte) 61);
                }

            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hx.y(").append(')').toString());
        }
    }

}

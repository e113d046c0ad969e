/*
 * Resolves a path step's primary and optional secondary key to GroupLoader nodes from a
 * CacheLoader and gathers bit flags about them, keeping the outcome until one of the reset methods
 * clears it. Four resolve methods run the same steps and differ only in the check values they pass
 * to the node queries. Static helpers advance the animated entities in client.entityList, forward
 * script frames to map and audio helpers, and copy four tint values from a script stack onto an
 * ObjectDef.
 */
import java.util.Iterator;

/**
 * Caches one resolution: once resolved is true, the resolve methods return at once and leave the
 * keys, nodes and flags untouched until reset.
 */
public class PathStep {

    /**
     * Stores only the low 16 bits of the looked-up key, multiplied by -986120535, and is read back
     * with 1859290521.
     */
    int primaryKey;
    /**
     * Set only after a successful resolution, and cleared by every reset method.
     */
    boolean resolved;
    /**
     * Same layout as primaryKey, with the multipliers 530001637 and 1744035565.
     */
    int secondaryKey;
    GroupLoader primaryNode;
    /**
     * Looked up only for flat definitions with a usable secondary index, so it stays null
     * otherwise.
     */
    GroupLoader secondaryNode;
    // Stored encoded; multiply by 2032717887 to read the bits.
    int flags;

    /**
     * reset, clearState, release, discard and recycle all clear the same four fields and leave
     * both keys in place. One of them must run before the step is reused, or the old secondaryNode
     * would be queried again and flags would keep earlier bits.
     */
    final void reset() {
        this.resolved = false;
        this.flags = 0;
        this.secondaryNode = null;
        this.primaryNode = null;
    }

    /**
     * Returns true when the step is resolved, either already or by this call. It returns false
     * when primaryIndex is past the end of keys or no primary node exists; in that case resolved
     * stays false, so a later call tries again.
     */
    final boolean resolveWithFlags(CacheLoader archive, ModelDefinition definition, int primaryIndex, int secondaryIndex, int[] keys, int unused) {
        try {
            if (!this.resolved) {
                if (primaryIndex >= keys.length) {
                    return false;
                } else {
                    // The high 16 bits of the key pick the model group passed to getModel, and
                    // only the low 16 bits are kept. For example, 0x00030005 looks up group 3 and
                    // keeps 5.
                    this.primaryKey = keys[primaryIndex] * -986120535;
                    this.primaryNode = archive.getModel(1859290521 * this.primaryKey >> 16, (byte) 0);
                    this.primaryKey = (this.primaryKey * 1859290521 & '\uffff') * -986120535;
                    // A missing primary node fails the call before any flag is set. primaryKey has
                    // already been overwritten at this point, though.
                    if (null != this.primaryNode) {
                        // Needs all three conditions: a flat definition, an index that is not -1,
                        // and an index inside keys. Otherwise secondaryNode keeps its value, which
                        // is null after a reset.
                        if (definition.isFlat && -1 != secondaryIndex && secondaryIndex < keys.length) {
                            this.secondaryKey = 530001637 * keys[secondaryIndex];
                            this.secondaryNode = archive.getModel(1744035565 * this.secondaryKey >> 16, (byte) 0);
                            this.secondaryKey = (this.secondaryKey * 1744035565 & '\uffff') * 530001637;
                        }

                        if (definition.hasTransparency) {
                            // Bits are ORed into the decoded flags and stored back re-encoded, so
                            // bits already set by earlier checks are kept.
                            this.flags = (this.flags * 2032717887 | 512) * -1586815041;
                        }

                        if (this.primaryNode.isEntryTradeableAt(this.primaryKey * 1859290521, (byte) 5)) {
                            // The 128, 256 and 1024 bits are each set if either the primary or the
                            // secondary node reports the matching property for its key.
                            this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                        }

                        if (this.primaryNode.isEntryVisibleAt(this.primaryKey * 1859290521, -1983730715)) {
                            this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                        }

                        if (this.primaryNode.isEntryStackableAt(this.primaryKey * 1859290521, 1622194069)) {
                            this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                        }

                        if (null != this.secondaryNode) {
                            if (this.secondaryNode.isEntryTradeableAt(this.secondaryKey * 1744035565, (byte) 53)) {
                                this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                            }

                            if (this.secondaryNode.isEntryVisibleAt(this.secondaryKey * 1744035565, 1932467315)) {
                                this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                            }

                            if (this.secondaryNode.isEntryStackableAt(this.secondaryKey * 1744035565, 1786073336)) {
                                this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                            }
                        }

                        // Bit 32 is set on every successful resolution. With a transparent
                        // definition and a tradeable primary entry, the bits end as 512 | 128 | 32
                        // = 672.
                        this.flags = (this.flags * 2032717887 | 32) * -1586815041;
                        this.resolved = true;
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.y(" + ')');
        }
    }

    PathStep() {
        try {
            this.resolved = false;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.<init>(" + ')');
        }
    }

    /**
     * Same steps and results as resolveWithFlags, but exceptions propagate without wrapping.
     */
    final boolean resolveFast(CacheLoader archive, ModelDefinition definition, int primaryIndex, int secondaryIndex, int[] keys) {
        if (!this.resolved) {
            if (primaryIndex >= keys.length) {
                return false;
            } else {
                this.primaryKey = keys[primaryIndex] * -986120535;
                this.primaryNode = archive.getModel(1859290521 * this.primaryKey >> 16, (byte) 0);
                this.primaryKey = (this.primaryKey * 1859290521 & '\uffff') * -986120535;
                if (null != this.primaryNode) {
                    if (definition.isFlat && -1 != secondaryIndex && secondaryIndex < keys.length) {
                        this.secondaryKey = 530001637 * keys[secondaryIndex];
                        this.secondaryNode = archive.getModel(1744035565 * this.secondaryKey >> 16, (byte) 0);
                        this.secondaryKey = (this.secondaryKey * 1744035565 & '\uffff') * 530001637;
                    }

                    if (definition.hasTransparency) {
                        this.flags = (this.flags * 2032717887 | 512) * -1586815041;
                    }

                    if (this.primaryNode.isEntryTradeableAt(this.primaryKey * 1859290521, (byte) 2)) {
                        this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                    }

                    if (this.primaryNode.isEntryVisibleAt(this.primaryKey * 1859290521, -433340038)) {
                        this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                    }

                    if (this.primaryNode.isEntryStackableAt(this.primaryKey * 1859290521, 1651376864)) {
                        this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                    }

                    if (null != this.secondaryNode) {
                        if (this.secondaryNode.isEntryTradeableAt(this.secondaryKey * 1744035565, (byte) 4)) {
                            this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryVisibleAt(this.secondaryKey * 1744035565, 1545499101)) {
                            this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryStackableAt(this.secondaryKey * 1744035565, 1506117400)) {
                            this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                        }
                    }

                    this.flags = (this.flags * 2032717887 | 32) * -1586815041;
                    this.resolved = true;
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Identical flow to resolveFast; only the check values passed to the node queries differ.
     */
    final boolean resolveSlow(CacheLoader archive, ModelDefinition definition, int primaryIndex, int secondaryIndex, int[] keys) {
        if (!this.resolved) {
            if (primaryIndex >= keys.length) {
                return false;
            } else {
                this.primaryKey = keys[primaryIndex] * -986120535;
                this.primaryNode = archive.getModel(1859290521 * this.primaryKey >> 16, (byte) 0);
                this.primaryKey = (this.primaryKey * 1859290521 & '\uffff') * -986120535;
                if (null != this.primaryNode) {
                    if (definition.isFlat && -1 != secondaryIndex && secondaryIndex < keys.length) {
                        this.secondaryKey = 530001637 * keys[secondaryIndex];
                        this.secondaryNode = archive.getModel(1744035565 * this.secondaryKey >> 16, (byte) 0);
                        this.secondaryKey = (this.secondaryKey * 1744035565 & '\uffff') * 530001637;
                    }

                    if (definition.hasTransparency) {
                        this.flags = (this.flags * 2032717887 | 512) * -1586815041;
                    }

                    if (this.primaryNode.isEntryTradeableAt(this.primaryKey * 1859290521, (byte) 62)) {
                        this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                    }

                    if (this.primaryNode.isEntryVisibleAt(this.primaryKey * 1859290521, -695065310)) {
                        this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                    }

                    if (this.primaryNode.isEntryStackableAt(this.primaryKey * 1859290521, 1875403488)) {
                        this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                    }

                    if (null != this.secondaryNode) {
                        if (this.secondaryNode.isEntryTradeableAt(this.secondaryKey * 1744035565, (byte) -68)) {
                            this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryVisibleAt(this.secondaryKey * 1744035565, 1145064121)) {
                            this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryStackableAt(this.secondaryKey * 1744035565, 1912259269)) {
                            this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                        }
                    }

                    this.flags = (this.flags * 2032717887 | 32) * -1586815041;
                    this.resolved = true;
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Identical flow to resolveFast and resolveSlow, again differing only in the query check
     * values.
     */
    final boolean resolveDefault(CacheLoader archive, ModelDefinition definition, int primaryIndex, int secondaryIndex, int[] keys) {
        if (!this.resolved) {
            if (primaryIndex >= keys.length) {
                return false;
            } else {
                this.primaryKey = keys[primaryIndex] * -986120535;
                this.primaryNode = archive.getModel(1859290521 * this.primaryKey >> 16, (byte) 0);
                this.primaryKey = (this.primaryKey * 1859290521 & '\uffff') * -986120535;
                if (null != this.primaryNode) {
                    if (definition.isFlat && -1 != secondaryIndex && secondaryIndex < keys.length) {
                        this.secondaryKey = 530001637 * keys[secondaryIndex];
                        this.secondaryNode = archive.getModel(1744035565 * this.secondaryKey >> 16, (byte) 0);
                        this.secondaryKey = (this.secondaryKey * 1744035565 & '\uffff') * 530001637;
                    }

                    if (definition.hasTransparency) {
                        this.flags = (this.flags * 2032717887 | 512) * -1586815041;
                    }

                    if (this.primaryNode.isEntryTradeableAt(this.primaryKey * 1859290521, (byte) 22)) {
                        this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                    }

                    if (this.primaryNode.isEntryVisibleAt(this.primaryKey * 1859290521, -1338968007)) {
                        this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                    }

                    if (this.primaryNode.isEntryStackableAt(this.primaryKey * 1859290521, 1378498999)) {
                        this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                    }

                    if (null != this.secondaryNode) {
                        if (this.secondaryNode.isEntryTradeableAt(this.secondaryKey * 1744035565, (byte) -13)) {
                            this.flags = (this.flags * 2032717887 | 128) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryVisibleAt(this.secondaryKey * 1744035565, 1809278346)) {
                            this.flags = (this.flags * 2032717887 | 256) * -1586815041;
                        }

                        if (this.secondaryNode.isEntryStackableAt(this.secondaryKey * 1744035565, 1239863686)) {
                            this.flags = (this.flags * 2032717887 | 1024) * -1586815041;
                        }
                    }

                    this.flags = (this.flags * 2032717887 | 32) * -1586815041;
                    this.resolved = true;
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Same clearing as reset, with failures rewrapped under its own tag.
     */
    final void clearState(int unused) {
        try {
            this.resolved = false;
            this.flags = 0;
            this.secondaryNode = null;
            this.primaryNode = null;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.c(" + ')');
        }
    }

    final void release() {
        this.resolved = false;
        this.flags = 0;
        this.secondaryNode = null;
        this.primaryNode = null;
    }

    final void discard() {
        this.resolved = false;
        this.flags = 0;
        this.secondaryNode = null;
        this.primaryNode = null;
    }

    final void recycle() {
        this.resolved = false;
        this.flags = 0;
        this.secondaryNode = null;
        this.primaryNode = null;
    }

    static final void tickTimers(int unused) {
        try {
            // Every entry in client.entityList is advanced by one frame on each call, whether or
            // not others finish.
            Iterator entries = client.entityList.iterator();

            while (entries.hasNext()) {
                EventEntry entry = (EventEntry) entries.next();
                AnimatedEntity sprite = entry.sprite;
                sprite.setAnimFrame(1, (byte) -18);
                // A finished sprite has its entry unlinked before onTimeJump runs on the sprite.
                if (sprite.isAnimFinished(-131841186)) {
                    entry.unlink((byte) -93);
                    sprite.onTimeJump(-686134425);
                }
            }

        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.ji(" + ')');
        }
    }

    static final void runScript(ScriptState frame, byte unused) {
        try {
            // The default settings from SoundEmitterManager are fetched on each call and passed
            // with the frame to MapUtils.pushMapInfoOp.
            MapUtils.pushMapInfoOp(SoundEmitterManager.getDefaultSettings(2141207338), frame, -1605815297);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.wr(" + ')');
        }
    }

    static final void processView(ScriptState frame, int unused) {
        try {
            // A paused frame uses altCursor; otherwise the main cursor supplies the object and
            // frame set.
            FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
            AudioMixerState.setTargetAndRefresh(target.currentObject, target.frameSet, frame, 1453997484);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.fx(" + ')');
        }
    }

    static final void setBoundsFromStack(ObjectDef widget, FrameSet context, ScriptState frame, byte unused) {
        try {
            // The pointer is moved once, and the four tint values are then read from the
            // consecutive slots starting at the scaled new pointer, in the order hue, saturation,
            // lightness and amount.
            frame.intStackPointer -= 666577468;
            widget.tintHue = frame.intStack[frame.intStackPointer * 699208815] * -566231571;
            widget.tintSaturation = frame.intStack[frame.intStackPointer * 699208815 + 1] * 439157087;
            widget.tintLightness = frame.intStack[frame.intStackPointer * 699208815 + 2] * 1009746757;
            widget.tintAmount = frame.intStack[frame.intStackPointer * 699208815 + 3] * 958670873;
            // The widget is marked only after all four tint fields have been written, so the
            // marking sees the complete new tint.
            SlotTable.markVisibleWidget(widget, -1480008040);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wt.do(" + ')');
        }
    }
}

/*
 * Holds a statically loaded table of FlaggedEntryOverride records indexed by id, plus a list of
 * ScriptHandlers2 records, and answers id lookups against it. A load method has to run before any
 * lookup returns data. Each load fills the handlers, the id bounds, the entries array and two
 * counters kept in other classes, then sets loaded. The getEntry methods share one body and return
 * null before loading or for an id outside the bounds. The remaining methods are script handlers
 * that take arguments from a ScriptState and pass them to widget, path-route and friend-list code,
 * plus helpers for a scene flag and a SoftwareRenderer.
 */
import java.applet.Applet;
import java.awt.Canvas;

/**
 * Every member is static and the constructor throws, so the class is used only through its static
 * state.
 */
public class CameraState {

    static final int STATE_UNSET = -1;
    static final int STATE_ONE = 1;
    /**
     * Lower bound of accepted ids; loads and lookups use it only through the multiplied form in
     * each expression, so new code has to apply the same constant to agree with them.
     */
    public static int baseIndex;
    public static int maxIndex;
    static final int STATE_TWO = 2;
    /**
     * Set only after a whole stream has been read, so a load that throws partway leaves it as it
     * was; if an earlier load succeeded, lookups keep using the partly replaced state.
     */
    static boolean loaded = false;
    static ScriptHandlers2[] handlers;
    /**
     * Sized from the inclusive id range; a slot with no record in the stream stays null, and a
     * lookup returns that null.
     */
    static FlaggedEntryOverride[] entries;
    public static Applet applet;


    // Returns the entry for the id, or null when nothing is loaded or the id is out of range.
    public static FlaggedEntryOverride getEntryA(int definitionId) {
        if (!loaded) {
            return null;
        }
        if (definitionId < baseIndex * -177554265 || definitionId > 653803707 * CameraState.maxIndex) {
            return null;
        }
        // With a base of 100 and a maximum of 150, id 120 reads slot 20, while ids 99 and 151 are
        // turned away by the check above.
        return CameraState.entries[definitionId - baseIndex * -177554265];
    }


    /**
     * The field order is fixed: the handler count, then each handler's int and string, then three
     * ints for the bounds and the entry count, then the entries, then a trailing int.
     * Reordering any read shifts every field after it.
     */
    static void loadA(PacketBuffer buffer) {
        // A negative count makes the array allocation throw NegativeArraySizeException before
        // anything else changes.
        int handlerCount = buffer.readInt(1814262675);
        handlers = new ScriptHandlers2[handlerCount];

        for (int handlerIndex = 0; handlerIndex < handlerCount; ++handlerIndex) {
            handlers[handlerIndex] = new ScriptHandlers2();
            handlers[handlerIndex].index = buffer.readInt(-710317021) * 754920167;
            handlers[handlerIndex].label = buffer.readStringBytes((byte) 17);
        }

        baseIndex = buffer.readInt(210740451) * -1767953641;
        CameraState.maxIndex = buffer.readInt(-241792910) * -1662516109;
        SlotTable.entryCount = buffer.readInt(-909521366) * -403669297;
        // The range is inclusive at both ends: a base of 100 and a maximum of 150 give 51 slots.
        CameraState.entries = new FlaggedEntryOverride[1 + (CameraState.maxIndex * 653803707 - baseIndex * -177554265)];

        for (int entryIndex = 0; entryIndex < SlotTable.entryCount * 1703528495; ++entryIndex) {
            int definitionId = buffer.readInt(-1311593947);
            FlaggedEntryOverride entry = CameraState.entries[definitionId] = new FlaggedEntryOverride();
            entry.typeIndex = buffer.readUnsignedByte((byte) -14) * 56365615;
            entry.flags = buffer.readInt(1863433219) * 767817911;
            entry.overrideValue = buffer.readInt(1382743482) * -1315374391;
            // A name string follows in the stream only when the override value is non-zero;
            // reading it without this check would shift every field after it.
            if (0 != entry.overrideValue * 606748537) {
                entry.cachedName = buffer.readStringBytes((byte) -49);
            }
            // Derived rather than read: the base plus the id read above, multiplied by a constant.
            entry.sizeValue = (baseIndex * -177554265 + definitionId) * -2078384819;
            entry.displayName = buffer.readStringBytes((byte) 80);
            entry.altName = buffer.readStringBytes((byte) -50);

        }
        // A trailing int after all entries, stored in another class's static counter.
        SpotAnimTypeLoader.instanceCount = buffer.readInt(641513519) * -1065124751;

        loaded = true;
    }

    /**
     * Same bounds check and slot arithmetic as getEntryA.
     */
    public static FlaggedEntryOverride getEntryB(int definitionId) {
        if (!loaded) {
            return null;
        }
        if (definitionId < baseIndex * -177554265 || definitionId > 653803707 * CameraState.maxIndex) {
            return null;
        }
        return CameraState.entries[definitionId - baseIndex * -177554265];
    }


    /**
     * Reads exactly the layout of loadA into the same static state, so whichever load runs last
     * decides what the lookups see.
     */
    static void loadB(PacketBuffer buffer) {
        int handlerCount = buffer.readInt(305012999);
        handlers = new ScriptHandlers2[handlerCount];

        for (int handlerIndex = 0; handlerIndex < handlerCount; ++handlerIndex) {
            handlers[handlerIndex] = new ScriptHandlers2();
            handlers[handlerIndex].index = buffer.readInt(-797669607) * 754920167;
            handlers[handlerIndex].label = buffer.readStringBytes((byte) -7);
        }

        baseIndex = buffer.readInt(-134162872) * -1767953641;
        CameraState.maxIndex = buffer.readInt(824813817) * -1662516109;
        SlotTable.entryCount = buffer.readInt(282597751) * -403669297;
        CameraState.entries = new FlaggedEntryOverride[1 + (CameraState.maxIndex * 653803707 - baseIndex * -177554265)];

        for (int entryIndex = 0; entryIndex < SlotTable.entryCount * 1703528495; ++entryIndex) {
            int definitionId = buffer.readInt(-496397366);
            FlaggedEntryOverride entry = CameraState.entries[definitionId] = new FlaggedEntryOverride();
            entry.typeIndex = buffer.readUnsignedByte((byte) -109) * 56365615;
            entry.flags = buffer.readInt(1287846344) * 767817911;
            entry.overrideValue = buffer.readInt(-871030088) * -1315374391;
            if (0 != entry.overrideValue * 606748537) {
                entry.cachedName = buffer.readStringBytes((byte) 7);
            }
            entry.sizeValue = (baseIndex * -177554265 + definitionId) * -2078384819;
            entry.displayName = buffer.readStringBytes((byte) -17);
            entry.altName = buffer.readStringBytes((byte) 26);

        }
        SpotAnimTypeLoader.instanceCount = buffer.readInt(1690243755) * -1065124751;

        loaded = true;
    }

    public static FlaggedEntryOverride getEntryC(int definitionId) {
        if (!loaded) {
            return null;
        }
        if (definitionId < baseIndex * -177554265 || definitionId > 653803707 * CameraState.maxIndex) {
            return null;
        }
        return CameraState.entries[definitionId - baseIndex * -177554265];
    }


    public static FlaggedEntryOverride getEntryD(int definitionId) {
        if (!loaded) {
            return null;
        }
        if (definitionId < baseIndex * -177554265 || definitionId > 653803707 * CameraState.maxIndex) {
            return null;
        }
        return CameraState.entries[definitionId - baseIndex * -177554265];
    }

    /**
     * A third copy of the same stream layout and state updates as loadA.
     */
    static void loadC(PacketBuffer buffer) {
        int handlerCount = buffer.readInt(-2065359283);
        handlers = new ScriptHandlers2[handlerCount];

        for (int handlerIndex = 0; handlerIndex < handlerCount; ++handlerIndex) {
            handlers[handlerIndex] = new ScriptHandlers2();
            handlers[handlerIndex].index = buffer.readInt(1329890133) * 754920167;
            handlers[handlerIndex].label = buffer.readStringBytes((byte) 51);
        }

        baseIndex = buffer.readInt(1233208527) * -1767953641;
        CameraState.maxIndex = buffer.readInt(447087363) * -1662516109;
        SlotTable.entryCount = buffer.readInt(439920363) * -403669297;
        CameraState.entries = new FlaggedEntryOverride[1 + (CameraState.maxIndex * 653803707 - baseIndex * -177554265)];

        for (int entryIndex = 0; entryIndex < SlotTable.entryCount * 1703528495; ++entryIndex) {
            int definitionId = buffer.readInt(1194616939);
            FlaggedEntryOverride entry = CameraState.entries[definitionId] = new FlaggedEntryOverride();
            entry.typeIndex = buffer.readUnsignedByte((byte) -59) * 56365615;
            entry.flags = buffer.readInt(445982857) * 767817911;
            entry.overrideValue = buffer.readInt(910494238) * -1315374391;
            if (0 != entry.overrideValue * 606748537) {
                entry.cachedName = buffer.readStringBytes((byte) -47);
            }
            entry.sizeValue = (baseIndex * -177554265 + definitionId) * -2078384819;
            entry.displayName = buffer.readStringBytes((byte) 38);
            entry.altName = buffer.readStringBytes((byte) 35);

        }
        SpotAnimTypeLoader.instanceCount = buffer.readInt(2016465262) * -1065124751;

        loaded = true;
    }

    CameraState() throws Throwable {
        throw new Error();
    }

    public static FlaggedEntryOverride getEntryE(int definitionId) {
        if (!loaded) {
            return null;
        }
        if (definitionId < baseIndex * -177554265 || definitionId > 653803707 * CameraState.maxIndex) {
            return null;
        }
        return CameraState.entries[definitionId - baseIndex * -177554265];
    }

    /**
     * Uses the alternate cursor while the script is paused and the current cursor otherwise, then
     * hands that cursor's object and frame set to the int-popping field setter.
     */
    static final void popFieldStack(ScriptState state, int b) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        RendererType.popStackIntToField(frame.currentObject, frame.frameSet, state, 1862461713);
    }

    /**
     * The full packed int locates the widget and its top 16 bits pick the script context; for
     * example 327683 gives context index 5.
     */
    static final void popStackIntToFieldAt(ScriptState state, byte guard) {
        int intValue = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int packedWidget = intValue >> 16;
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(intValue, -1299490413);
        FrameSet fieldDef = PackedBitsChange.scriptContexts[packedWidget];
        ConstantTable.setStringSlot(widget, fieldDef, state, (short) 382);
    }


    /**
     * Same cursor choice as popFieldStack, routed to PopHelper instead.
     */
    static final void popFieldInt(ScriptState state, int guard) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        PopHelper.popIntToField(frame.currentObject, frame.frameSet, state, -1043177517);
    }

    /**
     * Moves the stack pointer down in one step and reads four consecutive slots upward from there,
     * so the arguments arrive in push order; the second and fourth are true only when exactly 1.
     */
    static final void resetPathRoute(ScriptState state, short guard) {
        state.intStackPointer -= 666577468;
        int writeLimit = state.intStack[state.intStackPointer * 699208815];
        int verticalSpacing = state.intStack[1 + state.intStackPointer * 699208815];
        int horizontalSpacing = state.intStack[state.intStackPointer * 699208815 + 2];
        int direction = state.intStack[state.intStackPointer * 699208815 + 3];
        PathRoute.resetCacheEntries(writeLimit, verticalSpacing == 1, horizontalSpacing, direction == 1, 1117625780);
    }

    static final void getClientEntryValue(ScriptState state, int guard) {
        int entryIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The pending count is read only when the friend-list state compares equal to 2 and the
        // index is below the friend count; otherwise 0 is stored.
        if (client.friendListState * -1521046053 == 2 && entryIndex < -1754808429 * client.friendCount) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.friends[entryIndex].pendingCount * -996815691;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }

    }

    static boolean isBitReaderEnabled(int guard) {
        return SceneLoader.sceneReady;
    }

    /**
     * Always builds a SoftwareRenderer, passing the canvas, cache, callback and size straight
     * through.
     */
    public static RenderToolkit createRenderContext(Canvas canvas, ConfigCache cache, FrameCallback callback, int width, int height, int guard) {
        return new SoftwareRenderer(canvas, cache, callback, width, height);
    }
}

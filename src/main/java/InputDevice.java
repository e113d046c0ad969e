/*
 * Defines a polled input source through abstract queries for events, keys, size and state, with a
 * factory that always builds a MouseInputDevice. The isStalled variants combine three of those
 * queries. Static script handlers act on widget definitions and the int stack: they toggle
 * visibility, set build fields and run a widget script. A server-status check sends a request only
 * when no request flag is set and the last sort time is over a second old.
 */
import java.awt.Component;

public abstract class InputDevice
{

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

    public abstract int getState(byte ignored);

    public abstract int getCode(int ignored);

    public boolean isStalled() {
        // True as soon as any of hasEvent, isKeyDown or isFlagged is true; the checks
        // short-circuit left to right, so later ones are skipped.
        if (!this.hasEvent(1142799506) && !this.isKeyDown(1352825568) && !this.isFlagged((byte) -88)) {
            return false;
        } else {
            return true;
        }
    }

    public abstract int getWidth();

    public boolean isStalledAt(int ignored) {
        if (!this.hasEvent(1548991204) && !this.isKeyDown(1338997673) && !this.isFlagged((byte) -85)) {
            return false;
        } else {
            return true;
        }
    }

    public abstract int getHeight();

    public boolean isStalledNow() {
        if (!this.hasEvent(675922957) && !this.isKeyDown(-2090035020) && !this.isFlagged((byte) -81)) {
            return false;
        } else {
            return true;
        }
    }

    public static InputDevice create(Component component, boolean enabled) {
        // The component and flag are passed straight through; no other subclass is chosen here.
        return new MouseInputDevice(component, enabled);
    }

    public abstract boolean hasEvent(int ignored);

    public abstract boolean isKeyDown(int ignored);

    public abstract boolean isFlagged(byte ignored);

    public abstract void setMode(int ignored);

    public abstract boolean isEnabled();

    public abstract int getDepth();

    InputDevice() {
    }

    public abstract void setHeldKey(int ignored);

    public abstract boolean isHeld();

    public abstract PointerEvent getFirstEntry();

    public abstract PointerEvent getLastEntry();

    public abstract PointerEvent getEntry(int ignored);

    public abstract boolean isVisible();

    public abstract boolean isActive();

    public abstract boolean isReady();

    public abstract boolean isClosed();

    public abstract boolean isOpen();

    public abstract boolean isConnected();

    public abstract boolean isBusy();

    public abstract int getCount();

    public static int nextIndex;
    public static long lastStamp;

    static final void setWidgetHidden(ObjectDef definition, FrameSet context, ScriptState state, int ignored) {
        boolean isHidden = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;

        // Only a change of the hidden flag marks the widget, so writing the same value again does
        // no extra work.
        if (definition.hidden != isHidden) {
            definition.hidden = isHidden;
            SlotTable.markVisibleWidget(definition, -1277180163);
        }

        // A request for the widget's id is submitted when its child index reads as -1 and the
        // context flag is false, whether or not visibility changed.
        if (-1 == -851493573 * definition.childIndex && !context.flag) {
            HuffmanCodec.submitRequest(definition.id * 766496395, 246367460);
        }

    }

    static final void runWidgetScript(ScriptState state, int ignored) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;

        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        WidgetScripts.execute(definition, context, true, 2, state, (byte) -51);
    }

    static final void setWidgetBounds(ObjectDef definition, FrameSet context, ScriptState state, int ignored) {
        state.intStackPointer -= 666577468;
        // Four consecutive int-stack entries fill the model id and the three parameters in that
        // order before the widget is marked.
        definition.buildModelId = state.intStack[state.intStackPointer * 699208815] * 1812654109;
        definition.buildParamA = state.intStack[state.intStackPointer * 699208815 + 1] * 1797650645;
        definition.buildParamB = state.intStack[2 + state.intStackPointer * 699208815] * -1857135921;
        definition.buildParamC = state.intStack[state.intStackPointer * 699208815 + 3] * -1828763575;
        SlotTable.markVisibleWidget(definition, 991447313);
    }

    static final void checkServerStatus(ScriptState state, int ignored) {
        if (2 == -990390625 * client.gameState && !FrameSet.isGameStateActive((byte) -62)) {
            // Writes 0 while needsSort is already set; writes 1 if the last sort time is less than
            // 1000 ms ago, for example 400 ms; otherwise sets the flag, sends a packet with the
            // instance count as one byte, and writes 0.
            if (SortedEntryList.needsSort) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            } else if (SortedEntryList.lastSortTime * -443253629946629195L > Clock.currentTimeAdjustedCopy() - 1000L) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
            } else {
                // Setting the flag before sending makes later calls take the first branch and send
                // nothing while it stays set.
                SortedEntryList.needsSort = true;
                OutgoingPacket channel = RenderTarget.createPacket(OutgoingPacketType.type51, client.connection.cipher, 2068111463);
                channel.buffer.writeByte(239125649 * SpotAnimTypeLoader.instanceCount, (byte) 9);
                client.connection.pushSegment(channel, 817659291);
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            }
        } else {
            // When the game state does not read as 2, or the game state is active, 1 is written
            // without any check.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        }

    }

    public static void flushFirst(int junk) {
        // Each flush variant passes the value on with its own fixed short.
        SoundChannelHelper.flush(junk, (short) 28938);
    }

    public static void flushSecond(int junk) {
        SoundChannelHelper.flush(junk, (short) 18231);
    }

    public static void flushThird(int junk) {
        SoundChannelHelper.flush(junk, (short) 29286);
    }
}

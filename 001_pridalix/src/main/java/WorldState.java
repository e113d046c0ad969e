/**
 * Holds three public position fields and script handlers that read ScriptState stacks and push
 * values or spawn an entity. getActiveMode falls back to ActiveMode.DEFAULT while MenuState has no
 * mode set.
 */
public class WorldState {
    public int positionX;
    public int positionY;
    public int positionZ;

    static final void executeSpawn(ScriptState state, int dummy) {
        state.intStackPointer -= 1573674925;
        int widgetId = state.intStack[699208815 * state.intStackPointer];
        int first = state.intStack[699208815 * state.intStackPointer + 1];
        int second = state.intStack[state.intStackPointer * 699208815 + 2];
        AbstractInterfaceOverlay.getWidgetForId(widgetId, -1765893137);
        // The high 16 bits of widgetId pick the context, and the low 16 bits are passed on as a
        // separate argument.
        ModelFactory.spawnEntity(ContextRegistry.contexts[widgetId >>> 16], widgetId & 0xffff, first, second, state.useFrameOne, state, 1147295113);
    }

    static final void pushItemCount(ScriptState state, int dummy) {
        PackedCoord entry = (PackedCoord) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // The pushed value is the popped PackedCoord's coordX field times a constant.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.coordX * -1737228039;
    }

    static final void pushMultiply(ScriptState state, byte dummy) {
        state.intStackPointer -= -1814194914;
        int left = state.intStack[699208815 * state.intStackPointer];
        int right = state.intStack[1 + 699208815 * state.intStackPointer];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = left * right;
    }

    static final void pushLayerId(ScriptState state, byte dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = getActiveMode((byte) 1).getId((byte) -90);
    }

    static final void pushActiveComponentId(ScriptState state, byte dummy) {
        // Pushes -1 when no component is active, so scripts must treat -1 as none.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.activeWidget == null ? -1 : 766496395 * client.activeWidget.hashId;
    }

    public static ActiveMode getActiveMode(byte dummy) {
        if (MenuState.activeMode == null) {
            return ActiveMode.DEFAULT;
        } else {
            return MenuState.activeMode;
        }
    }
}

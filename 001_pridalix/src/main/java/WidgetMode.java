/**
 * Three shared WidgetMode instances, a script op that pops a widget id and applies a flag to its
 * definition, using the context at index id >> 16, and getDisplayMode. getDisplayMode returns 3
 * for fullscreen with a frame, otherwise 2 if resizable, else 1.
 */
public class WidgetMode {
    public static WidgetMode modeOne = new WidgetMode();
    static WidgetMode modeTwo = new WidgetMode();
    static WidgetMode modeThree = new WidgetMode();

    WidgetMode() {
    }

    static final void executeWidgetOp(ScriptState state, int unused) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef objectDefinition = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1709226044);
        ScriptContext scriptContext = InterfaceNode.scriptContexts[widgetId >> 16];
        EntryCache.setFlagFromStack(objectDefinition, scriptContext, state, 724669925);
    }

    public static int getDisplayMode(byte unused) {
        if (DisplayModes.fullscreenActive && null != FrameHost.fullscreenFrame)
            return 3;

        return client.resizable ? 2 : 1;
    }
}

/**
 * Holds static script handlers that set component event fields or push a friend name, plus shared
 * flags and the inventory type loader. The constructor throws, so any attempt to create an
 * instance fails.
 */
public class ScriptStrings {
    public static boolean ready = false;
    // The inventory type loader, built at LoadStage.INIT_DEFINITIONS (first commit: this holder's only object static,
    // the one its 001 and 002 copies read the inventory sizes through, x -1180325257).
    public static InventoryTypeLoader inventoryTypes;
    static boolean[] flags;

    ScriptStrings() throws Throwable {
        throw new Error();
    }

    static final void setComponentTextArray(ObjectDef definition, FrameSet context, ScriptState state, byte dummy) {
        String s = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        int[] indices = Counter.popIntArgs(s, state, (byte) 7);
        // When popIntArgs returns indices, the string's last character is dropped before the
        // handler arguments are built. A null result keeps the whole string and leaves the
        // triggers null.
        if (indices != null) {
            s = s.substring(0, s.length() - 1);
        }
        definition.inventoryChangeHandler = ClientStateController.buildScriptArgs(s, state, -227637675);
        definition.inventoryChangeTriggers = indices;
        definition.hasEventHandlers = true;
    }

    static final void setComponentFlag(ObjectDef definition, FrameSet context, ScriptState state, byte dummy) {
        // Only the value 1 sets the flag and any other value clears it. The component is marked
        // after the change.
        definition.blocksClickThrough = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
        SlotTable.markVisibleWidget(definition, -1557269823);
    }

    static final void pushPlayerName(ScriptState state, int dummy) {
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // A name is pushed only when the friend list state is 2 and the index is below the friend
        // count. Otherwise an empty string is pushed.
        if (2 == client.friendListState * -1521046053 && index < -1754808429 * client.friendCount) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.friends[index].name;
        } else {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }
    }

}

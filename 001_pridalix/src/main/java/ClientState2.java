/**
 * Holds thirteen shared instances built once by the static initializer, along with a set of static
 * script handlers that work on a ScriptState. Each handler first pops its inputs from the int or
 * object stack and then pushes its results, so the stacks stay balanced for the next instruction.
 * flushCache and drawSpriteEntry stand apart: one flushes a shared cache under its lock, the other
 * copies a model's placement onto a renderable.
 */
public class ClientState2 {

    public static int stateCounter;

    /**
     * The class has no instance fields, so the thirteen instances created below differ only by
     * identity; they are built in an order unrelated to their numbering.
     */
    static ClientState2 state1591;
    static ClientState2 state1592;
    static ClientState2 state1593;
    static ClientState2 state1594;
    static ClientState2 state1595;
    static ClientState2 state1596;
    static ClientState2 state1597;
    static ClientState2 state1598;
    public static ClientState2 state1599;
    public static ClientState2 state1600;
    static ClientState2 state1601;
    static ClientState2 state1602;
    static ClientState2 state1603;

    ClientState2() {
    }

    static {
        state1597 = new ClientState2();
        state1592 = new ClientState2();
        state1593 = new ClientState2();
        state1601 = new ClientState2();
        state1595 = new ClientState2();
        state1596 = new ClientState2();
        state1594 = new ClientState2();
        state1598 = new ClientState2();
        state1599 = new ClientState2();
        state1600 = new ClientState2();
        state1602 = new ClientState2();
        state1591 = new ClientState2();
        state1603 = new ClientState2();
    }

    static final void pushInterfaceOpenFlag(ScriptState scriptState, int dummy) {
        // Pops the slot id: the pointer is moved first, then the int at the new position is read.
        int slotId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        // slotId must index an existing, non-null entry of client.interfaceSlots, or this line
        // throws.
        int slotState = client.interfaceSlots[slotId].getState(2014351419);
        // Pushes 1 only when the slot's state is exactly 2; for example, state 1 or 3 pushes 0.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = slotState == 2 ? 1 : 0;
    }

    static final void pushGroupInfo(ScriptState scriptState, int dummy) {
        // This pop is split across two statements: the pointer moves here and the entry id is read
        // on the next line.
        scriptState.intStackPointer -= -907097457;
        int entryId = scriptState.intStack[699208815 * scriptState.intStackPointer];
        // The lookup can return null, and that case is handled by the else branch.
        MessageEntry entry = LinkList.lookupEntry(entryId, (byte) -9);
        if (entry != null) {
            // Pushes four ints (type, tick, sequence, icon) and five strings, in a fixed order
            // that callers must pop in reverse.
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = entry.messageType * 491915267;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -448294031 * entry.clientTick;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = entry.sequence * 341371255;
            // A null string field becomes "", so this handler never puts null on the object stack.
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = entry.name != null ? entry.name : "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = entry.displayName != null ? entry.displayName : "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = entry.channel != null ? entry.channel : "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = entry.text != null ? entry.text : "";
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = entry.icon * 1756795789;
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = entry.extraText != null ? entry.extraText : "";
        } else {
            // For a missing entry, pushes the same four ints and five strings with -1 first as the
            // marker, so callers always pop the same shape.
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }

    }

    static final void pushPlatformFlag(ScriptState scriptState, int dummy) {
        boolean result = false;
        // The argument is popped even when callbacks are disabled, which keeps the stack balanced
        // either way.
        int argument = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        if (client.callbacksEnabled) {
            try {
                // Passes three values: the scaled retry count, whether the local player's
                // stateFlag is 1, and the popped argument.
                Object returned = AppletMethod.instance.invokeWithArgs(new Object[]{UrlLoader.retryCount * 707871999, ComponentLoader.localPlayer.stateFlag == 1, argument}, -1243721467);
                if (returned != null) {
                    // A non-Boolean result throws ClassCastException here, which the catch
                    // swallows, leaving result false.
                    result = (Boolean) returned;
                }
            } catch (Throwable ignored) {
            }
        }

        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = result ? 1 : 0;
    }

    static final void pushValidCharFlag(ScriptState scriptState, byte dummy) {
        int charCode = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        // The (char) cast keeps only the low 16 bits, so 65601 becomes 65 ('A') and pushes 1.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ScheduledTaskRunner.isAsciiLetter((char) charCode, -866620982) ? 1 : 0;
    }

    static final void closeInterface(ScriptState scriptState, int dummy) {
        // Pops one int and passes it on; nothing is pushed back.
        SpriteUpdateEncoder.requestMenuEntry(scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815], (byte) -86);
    }

    public static void flushCache(int dummy) {
        // Locking the shared cache stops the flush from interleaving with other code that
        // synchronizes on the same object.
        synchronized (ResourceCache4.sharedCache) {
            ResourceCache4.sharedCache.flush(1873171846);
        }
    }

    static void drawSpriteEntry(CachedModel renderable, int x, int y, int z, Model model, int dummy) {
        // With a null model the renderable is left as it was; otherwise the position, rotation and
        // scale are all set in one call.
        if (model != null) {
            renderable.setTransform(x, y, z, model.getPositionX(), model.getPositionY(), model.getPositionZ(), model.getRotationX(), model.getRotationY(), model.getRotationZ(), model.getScale());
        }
    }

}

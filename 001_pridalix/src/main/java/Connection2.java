/*
 * Defines an abstract connection that reads and writes byte buffers, plus static client helpers
 * that run alongside it. The static factories open and openSocket both wrap a Socket in a
 * SocketConnection, so callers hold only this abstract type. setGameState is the main logic: it
 * moves the client to a new state, dropping the shared active connection and running per-state
 * setup, and it can return early when login is not ready. popStringArg and checkPendingAction read
 * script or client state and act on shared objects.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class Connection2 {
    public abstract void close();

    Connection2() {
    }

    public abstract int readUnsignedByte(int i) throws IOException;

    public abstract void reset();

    public abstract void disconnect(int i);

    public abstract int readByte() throws IOException;

    public abstract void clearWithTimeout(int i);

    public abstract boolean canRead(int i) throws IOException;

    public abstract int readSignedByte() throws IOException;

    public abstract boolean canWrite(int i) throws IOException;

    public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

    public abstract int readBytesChecked(byte[] buffer, int offset, int length) throws IOException;

    public abstract int readBytesNonBlocking(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeBytesOffset(byte[] buffer, int offset, int length, int i) throws IOException;

    public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

    public abstract void closeQuietly();

    public abstract void writeBytesChecked(byte[] buffer, int offset, int length) throws IOException;

    public abstract int readBytesFully(byte[] buffer, int offset, int length) throws IOException;

    public abstract void resetWriter();

    /**
     * Identical to openSocket: both pass the socket and i straight to the SocketConnection
     * constructor.
     */
    public static Connection2 open(Socket socket, int i)
            throws IOException {
        return new SocketConnection(socket, i);
    }

    public static Connection2 openSocket(Socket socket, int i)
            throws IOException {
        return new SocketConnection(socket, i);
    }

    // sorts the keys and reorders the values alongside them
    public static void sortPairs(long[] keys, int[] values, short i) {
        // Sorts the whole array range, index 0 to keys.length - 1; the short argument is ignored.
        PackedLocation.sortLongsWithIndices(keys, values, 0,
                keys.length - 1, 1254584531);
    }

    static final void checkPendingAction(ScriptState state, int i) {
        // Acts only while the client is logging out; otherwise it does nothing.
        if (client.loggingOut)
            AppletMethod.appletMethod.invokeQuietly(-1222282237);
    }

    public static void setGameState(int i, int unused) {
        // Nothing happens unless the requested state differs from the current one, as read through
        // its multiplier, so repeated calls with the same state are no-ops.
        if (-990390625 * client.gameState != i) {
            client.pendingState = 0;
            // The result of canStartLogin is ignored here; the call is made only for its effect
            // when entering state 16 or 0.
            if (16 == i || i == 0)
                ChainIterator.canStartLogin(1068738801);
            // Every state except 16 drops the shared connection, disconnecting before clearing the
            // field so the socket is not left open.
            if (16 != i && EffectSub4.activeConnection != null) {
                EffectSub4.activeConnection.disconnect(-1216581392);
                EffectSub4.activeConnection = null;
            }
            // The reload flag is true when coming from state 15 or 12, or when pendingAction no
            // longer matches the skill total count.
            if (11 == i)
                SceneLoader.reloadScene((15 == (-990390625 * client.gameState)
                                || 12 == (client.gameState * -990390625)
                                || (560603547 * client.pendingAction
                                != (-968761255
                                * SkillState.skillData
                                .totalCount))),
                        1508223612);
            if (2 == i) {
                boolean bool;
                // With no primary id (-1), the flag depends only on whether the client is coming
                // from state 3 or 14.
                if (331907965 * SkillState.skillData.primaryId == -1) {
                    bool = (3 == -990390625 * client.gameState
                            || -990390625 * client.gameState == 14);
                } else
                    bool = (client.pendingAction * 560603547
                            != (331907965
                            * SkillState.skillData.primaryId));
                ScriptContext.setRunning(bool, -1212098520);
            }
            // States 3 and 14 need isLoginReady; states 4 and 9 (except 9 when coming from 10)
            // need canStartLogin. On failure the method returns before gameState is stored, but
            // the cleared pendingState and dropped connection stay in effect.
            if (3 != i && i != 14) {
                if (i == 4 || (9 == i
                        && (client.gameState * -990390625 != 10))) {
                    if (!ChainIterator.canStartLogin(1068738801))
                        return;
                } else if (i == 12)
                    LinkNode.resetClientDefaults((byte) -13);
            } else if (!BrowserLauncher.isLoginReady(-1682227759))
                return;
            if (PendingUtil.isPrimaryType(i, -1145066527))
                client.tabManager.clear(1735346748);
            if (19 == i || i == 11)
                AnimatedFloat.handleStateChange(-1120808074);
            // Marks whether the new state is in the special group: state 1, or a special skill
            // type or origin type.
            boolean bool = (i == 1
                    || SkillLevelTracker
                    .isSpecialSkillType(i, 1080250574)
                    || OriginCoord.isSpecialType(i, (byte) -22));
            boolean wasSpecial = (1 == -990390625 * client.gameState
                    || SkillLevelTracker
                    .isSpecialSkillType
                    (-990390625 * client.gameState, 1080250574)
                    || OriginCoord.isSpecialType(client.gameState * -990390625,
                    (byte) -38));
            // The accessor is toggled only when the group membership changes. Example: moving from
            // a non-special state to state 1 makes bool true and wasSpecial false, so it is
            // disabled.
            if (wasSpecial != bool)
                CountDescriptor.accessor.setEnabled(!bool, -1169702381);
            if (PendingUtil.isPrimaryType(i, -890601893) || 16 == i
                    || i == 0)
                Canvas2.focusState.reset();
            // Stored last, through the field's multiplier, so every check above compares against
            // the previous state.
            client.gameState = 1589757279 * i;
        }
    }

    static final void popStringArg
            (ObjectDefinition object, ScriptContext context,
             ScriptState state, short i) {
        // The stack pointer is lowered before indexing, so this pops the top object and treats it
        // as a String.
        String string = (String) (state.objectStack
                [(state.objectStackPointer -= 1241736361) * 157384601]);
        // When popIntArgs returns non-null, the last character is dropped before the args are
        // built.
        if (Counter.popIntArgs(string, state, (byte) 48) != null)
            string
                    = string.substring(0, string.length() - 1);
        object.objectArgs = ClientStateController.buildScriptArgs(string, state, -227637675);
        object.resolved = true;
    }
}

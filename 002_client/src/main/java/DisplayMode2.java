/*
 * Defines six shared instances of a small value type, each storing a scaled integer. Four
 * identical key methods return -1 for the modeThree instance and otherwise a value with bit 24
 * set. Static helpers act on script state or client state: they apply or reset option toggles,
 * send an encrypted string command, read a file into a byte array and test separator characters.
 */
import java.io.File;
import java.io.IOException;

public class DisplayMode2 {
    static DisplayMode2 modeOne;
    static DisplayMode2 modeTwo;
    int value;
    static DisplayMode2 modeFour;
    static DisplayMode2 modeZero;
    static DisplayMode2 modeFive;
    static DisplayMode2 modeThree = new DisplayMode2(3);
    static ArchiveCache archiveA;
    static public ArchiveCache archiveB;

    static {
        modeOne = new DisplayMode2(1);
        modeFour = new DisplayMode2(4);
        modeTwo = new DisplayMode2(2);
        modeZero = new DisplayMode2(0);
        modeFive = new DisplayMode2(5);
    }

    int getKey(int dummy) {
        // Comparison is by identity, so only the shared modeThree instance yields -1, not another
        // instance built from 3.
        if (DisplayMode2.modeThree == this) {
            return -1;
        }
        // Bit 24 is always set in the result, whatever the product of the stored value.
        return 0x1000000 | this.value * -522358707;
    }

    int getSlotKey() {
        if (DisplayMode2.modeThree == this) {
            return -1;
        }
        return 0x1000000 | this.value * -522358707;
    }

    int getMaskKey() {
        if (DisplayMode2.modeThree == this) {
            return -1;
        }
        return 0x1000000 | this.value * -522358707;
    }

    int getTagKey() {
        if (DisplayMode2.modeThree == this) {
            return -1;
        }
        return 0x1000000 | this.value * -522358707;
    }

    DisplayMode2(final int n) {
        // Stores n scaled by a constant; the key methods multiply it by a second constant rather
        // than reading n back.
        this.value = n * -497334139;
    }

    static final void applyOptions(final ScriptState script, final int n) {
        // Reads one int from the script's int stack after moving the pointer; only exactly 1
        // counts as true.
        final boolean b = script.intStack[(script.intStackPointer -= -907097457) * 699208815] == 1;
        // Both toggles get 2 when the flag is true and 1 otherwise.
        ClientState.settings.setState(ClientState.settings.toggleA, b ? 2 : 1, (byte) 14);
        ClientState.settings.setState(ClientState.settings.toggleB, b ? 2 : 1, (byte) 14);
        NamedItemTable.updateViewMode(147650003);
        IntHashTable.writeCacheFile((byte) 58);
        // Cleared after the cache file is written.
        client.optionsDirty = false;
    }

    static final void resetOptions(final ScriptState script, final int n) {
        ClientState.settings.setState(ClientState.settings.resetToggle, 0, (byte) 14);
        IntHashTable.writeCacheFile((byte) 99);
        client.optionsDirty = false;
    }

    public static void sendCommand(final String s, final byte b) {
        // Does nothing unless the scaled game state equals 15.
        if (client.gameState * -990390625 != 15) {
            return;
        }
        final ServerPacket clientPacket = Drawable.createFromDescriptor(ComponentType2.commandType, client.session.encoder, 1935722846);
        clientPacket.buffer.setOffset(0, -909914232);
        // Records where the string starts, so encryption and length cover only the string bytes.
        final int offset = clientPacket.buffer.offset * -1122588973;
        clientPacket.buffer.writeString(s, (byte) 16);
        final Buffer buffer = clientPacket.buffer;
        buffer.offset -= 1377015427;
        clientPacket.buffer.encrypt(LoginController.keys, offset, -1122588973 * clientPacket.buffer.offset, 1813211566);
        clientPacket.buffer.setLength(clientPacket.buffer.offset * -1122588973 - offset, (byte) 0);
        client.session.sendPacket(clientPacket, 1327008826);
        LoginController.channelState = ChannelState.READY;
    }

    static byte[] readFileBytes(final File file, final int n, final int n2) {
        try {
            final byte[] into;
            // n is both the array size and the requested read length; an IOException yields null,
            // which callers must handle.
            MinimapRenderer2.readFileInto(file, into = new byte[n], n, (byte) 22);
            return into;
        } catch (IOException e) {
            return null;
        }
    }

    static final boolean isSeparator(final char c, final int dummy) {
        // True for a non-breaking space, space, underscore or hyphen.
        return c == '\u00a0' || c == ' ' || c == '_' || '-' == c;
    }

    static final void openComponent(final ScriptState script, final int n) {
        // Uses cursorA when isAlt is set, otherwise cursorB.
        final FrameCursor cursor = script.isAlt ? script.cursorA : script.cursorB;
        SettingsLoader.setInterfaceValue(cursor.objectDef, cursor.frameSet, script, (byte) 12);
    }
}

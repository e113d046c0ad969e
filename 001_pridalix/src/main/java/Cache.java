/*
 * Holds six fixed instances built with ids 0 to 5; their key methods give -1 for type3 and a
 * flagged, scaled id for the others. Static helpers apply or clear settings from script state,
 * send an encoded string packet, read a file into a byte array, test separator characters and pass
 * a frame's object to the registry.
 */
import java.io.File;
import java.io.IOException;

public class Cache {

	static Cache type2 = new Cache(2);

	static Cache type1 = new Cache(1);

	int id;

	static Cache type4 = new Cache(4);

	static Cache type0 = new Cache(0);

	static Cache type5 = new Cache(5);
	static Cache type3 = new Cache(3);
	static ArchiveCache privateArchive;


	public static ArchiveCache publicArchive;

	/**
	 * All four key methods give the same result: type3 yields -1, and every other instance yields
	 * its scaled id with bit 24 (0x1000000) ORed in.
	 */
	int getKey(int dummy) {
		if (Cache.type3 == this) {
			return -1;
		} else {
			return 0x1000000 | this.id * -522358707;
		}
	}

	int getKeyA() {
		if (Cache.type3 == this) {
			return -1;
		} else {
			return 0x1000000 | this.id * -522358707;
		}
	}

	int getKeyB() {
		if (Cache.type3 == this) {
			return -1;
		} else {
			return 0x1000000 | this.id * -522358707;
		}
	}

	int getKeyC() {
		if (Cache.type3 == this) {
			return -1;
		} else {
			return 0x1000000 | this.id * -522358707;
		}
	}

	/**
	 * The id is kept in scaled form, and the key methods multiply it again before using it.
	 */
	Cache(int id) {
		this.id = id * -497334139;
	}

	/**
	 * Pops one int: 1 sets both optionOne and optionTwo to 2, and any other value sets both to 1.
	 * The state change and the cache write run only after both settings are set, and
	 * refreshPending is cleared last.
	 */
	static final void applyToggleState(ScriptState state, int dummy) {
		boolean enabled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;

		
		ClientState.settings.setValue(ClientState.settings.optionOne, enabled
				? 2
				: 1);
		ClientState.settings.setValue(ClientState.settings.optionTwo, enabled
				? 2
				: 1);
		NamedEntryTable.handleStateChange(147650003);
		IntHashTable.writeCacheFile((byte) 58);
		client.refreshPending = false;
	}

	/**
	 * Sets optionThree to 0, writes the cache file and clears refreshPending; the script state is
	 * never read.
	 */
	static final void clearToggle(ScriptState state, int dummy) {

		
		ClientState.settings.setValue(ClientState.settings.optionThree, 0);
		IntHashTable.writeCacheFile((byte) 99);
		client.refreshPending = false;
	}


	public static void sendMessage(String message, byte dummy) {
		// Nothing is built or sent unless the scaled game state is 15.
		if (client.gameState * -990390625 == 15) {
			Packet buffer = SoundChannelSub1.createChannel(ComponentType2.STRING_MESSAGE, client.connection.outBuffer, 1935722846);

			buffer.buffer.setOffset(0);
			// start records where the string begins, so the encoding and the length written
			// afterwards cover only the bytes written after that point.
			int start = buffer.buffer.position * -1122588973;

			buffer.buffer.writeString(message, (byte) 16);
			buffer.buffer.position -= 1377015427;
			buffer.buffer.encode(MenuState.encodeTable, start, -1122588973 * buffer.buffer.position, 1813211566);
			buffer.buffer.writeLength(buffer.buffer.position * -1122588973 - start, (byte) 0);
			client.connection.send(buffer, 1327008826);
			MenuState.mode = ActiveMode.SENT;
		}
	}

	/**
	 * Returns a new array of length bytes filled from the file, or null on any IOException, so
	 * callers must check for null.
	 */
	static byte[] readFileBytes(File file, int length, int dummy) {
		try {
			byte[] data = new byte[length];
			MinimapRenderer2.readFully(file, data, length, (byte) 22);
			byte[] result = data;
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * True only for a non-breaking space, a space, an underscore or a hyphen.
	 */
	static final boolean isSeparatorChar(char c, int dummy) {
		if (c != '\u00a0' && c != ' ' && c != '_' && '-' != c) {
			return false;
		} else {
			return true;
		}
	}

	static final void runScriptObject(ScriptState state, int dummy) {
		// A paused state reads from altCursor instead of cursor.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef definition = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ObjectRegistry.setSlotValue(definition, context, state, (byte) 12);
	}
}

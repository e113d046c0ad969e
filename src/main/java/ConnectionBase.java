/*
 * Defines the byte-stream connection contract the client talks to, covering reads, writes,
 * availability checks and several close and reset variants, and both factory methods return a
 * SocketConnection over the given socket. Static helpers sit alongside: sorting parallel key and
 * value arrays, two script handlers, and setGameState, which runs the side effects of moving
 * between game states before recording the new one.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class ConnectionBase {
	public abstract void closeConnection();

	public abstract int readByte(int timeout) throws IOException;

	public abstract void flush();

	public abstract void disconnect(int unused);

	public abstract int readUnsignedByte() throws IOException;

	public abstract void reset(int mode);

	public abstract boolean isAvailable(int length) throws IOException;

	public abstract int readInt() throws IOException;

	public abstract boolean hasData(int count, int extra) throws IOException;

	public abstract int read(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract int readBytes(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract int readFully(byte[] buffer, int offset, int length, int flags)
			throws IOException;

	public abstract void write(byte[] buffer, int offset, int length, int flags)
			throws IOException;

	public abstract void writeBytes(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract void close();

	public abstract void writeFully(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract int readChunk(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract void resetStreams();

	/**
	 * Both factories do the same thing; either can throw IOException while the socket and its
	 * streams are set up.
	 */
	public static ConnectionBase createConnection(Socket socket, int bufferSize)
			throws IOException {
		return new SocketConnection(socket, bufferSize);
	}

	public static ConnectionBase createSocketConnection(Socket socket, int bufferSize)
			throws IOException {
		return new SocketConnection(socket, bufferSize);
	}

	ConnectionBase() {
	}

	/**
	 * Sorts the whole range 0 to keys.length - 1, so values must be at least as long as keys; an
	 * empty keys array passes -1 as the upper bound.
	 */
	public static void sortByKeys(long[] keys, int[] values, short unused) {
		TileCoord.sortPairs(keys, values, 0, keys.length - 1,
				1254584531);
	}

	/**
	 * Acts only once client.loaded is true; the script state is not read.
	 */
	static final void updateAudio(ScriptState state, int unused) {
		if (client.loaded) {
			AppletMethod.METHOD_8.invokeQuietly(-1222282237);
		}

	}

	/**
	 * Returns at once if the state is unchanged; otherwise runs the transition steps in order and
	 * stores the new state last, so every check above compares against the old one. States 3 and
	 * 14 stop early when login is not ready, and 4, or 9 when not coming from 10, stop when
	 * canConnect fails, leaving the stored state unchanged but connectStage already 0.
	 */
	public static void setGameState(int state, int unused) {
		if (-990390625 * client.gameState == state) {
			return;
		}

		client.connectStage = 0;
		if (16 == state || state == 0) {
			LinkedNodeListIterator.canConnect(1068738801);
		}

		// Any target other than 16 disconnects and drops PlayerVarStore's connection.
		if (16 != state && null != PlayerVarStore.connection) {
			PlayerVarStore.connection.disconnect(-1216581392);
			PlayerVarStore.connection = null;
		}

		if (11 == state) {
			StoredValueEffect.reloadScene(15 == -990390625 * client.gameState
					|| 12 == client.gameState * -990390625
					|| 560603547 * client.rootInterfaceId != -968761255
							* FlagSettings.terrain.speed,
					1508223612);
		}

		if (2 == state) {
			boolean resetFlag;
			// With the terrain rate at -1, the reset flag is set when leaving state 3 or 14;
			// otherwise it is set when the root interface differs from that rate.
			if (331907965 * FlagSettings.terrain.rate == -1) {
				resetFlag = 3 == -990390625 * client.gameState
						|| -990390625 * client.gameState == 14;
			} else {
				resetFlag = client.rootInterfaceId * 560603547 != 331907965
						* FlagSettings.terrain.rate;
			}

			FrameSet.resetClientState(resetFlag, -1212098520);
		}

		if (3 == state || state == 14) {
			if (!BrowserLauncher.isLoginReady(-1682227759)) {
				return;
			}
		} else if (state == 4 || 9 == state && client.gameState * -990390625 != 10) {
			if (!LinkedNodeListIterator.canConnect(1068738801)) {
				return;
			}
		} else if (state == 12) {
			RemoveEntryChange.resetClientDefaults((byte) -13);
		}

		if (SlotTable.isPrimaryType(state, -1145066527)) {
			client.worldMap.resetLoadState(1735346748);
		}

		boolean newStateFlag;
		if (19 == state || state == 11) {
			AnimatedFloat.handleStateChange(-1120808074);
		}

		boolean currentStateFlag;
		// The update worker is paused or resumed only when old and new states fall on different
		// sides of this grouping; going from state 1 to a state in none of the three groups pauses
		// it.
		if (state == 1 || SkillLevelTracker.isSpecialSkillType(state, 1080250574)
				|| LocEntry.isWallShape(state, (byte) -22)) {
			newStateFlag = true;
		} else {
			newStateFlag = false;
		}

		if (1 == -990390625 * client.gameState
				|| SkillLevelTracker.isSpecialSkillType(
						-990390625 * client.gameState, 1080250574)
				|| LocEntry.isWallShape(client.gameState * -990390625,
						(byte) -38)) {
			currentStateFlag = true;
		} else {
			currentStateFlag = false;
		}

		if (currentStateFlag != newStateFlag) {
			client.updateWorker.setPaused(newStateFlag == false, -1169702381);
		}

		if (SlotTable.isPrimaryType(state, -890601893)
				|| 16 == state || state == 0) {
			DisplaySync.instance.flush();
		}

		client.gameState = 1589757279 * state;
	}

	/**
	 * Pops a string and drops its last character when Counter.popIntArgs returns non-null, then
	 * builds objectDef's release handler from it and marks objectDef as having event handlers.
	 */
	static final void popStringOperand(ObjectDef objectDef, FrameSet frameSet,
			ScriptState state, short unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361)
				* 157384601];
		if (Counter.popIntArgs(text, state, (byte) 48) != null) {
			text = text.substring(0, text.length() - 1);
		}

		objectDef.releaseHandler = ClientStateController.buildScriptArgs(text,
				state, 240093493);
		objectDef.hasEventHandlers = true;
	}
}

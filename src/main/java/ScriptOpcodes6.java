/**
 * Static script handlers that each act on a ScriptState. They move the int, long and object stack
 * pointers, read or change client settings, and send packets as side effects. In every handler the
 * second argument is not read. The constructor throws, so the class cannot be instantiated.
 * rotateRegionIndex is a separate pure calculation that maps a coordinate inside a region under
 * one of four rotations.
 */
public class ScriptOpcodes6 {
	public static final int TILE_CAPACITY = 256;
	public static final int SHIFT_9 = 9;
	public static final int LIMIT_1024 = 1024;
	public static final int COUNT_2 = 2;
	public static final int HALF_512 = 512;
	public static final int SHIFT_8 = 8;
	public static final int MASK_511 = 511;
	public static final int SIZE_128 = 128;
	public static final int SHIFT_7 = 7;
	public static int sharedCounter;

	static {
		Math.sqrt(131072.0);
	}

	ScriptOpcodes6() throws Throwable {
		throw new Error();
	}

	static final void popAndCheck(ScriptState state, int unused) {
		// The two pointer adjustments cancel, so the int stack depth is the same after the call.
		// The looked-up value is written one slot below the restored pointer.
		state.intStackPointer = state.intStackPointer - -907097457;
		int value = state.intStack[699208815 * state.intStackPointer];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SteeringBehaviour
				.getCachedValue(value, -1048282903);
	}

	static final void refreshPlayerState(ScriptState state, byte unused) {
		// The type35 packet is sent only when the game state is 3; the script state is never read.
		if (-990390625 * client.gameState != 3)
			return;
		OutgoingPacket queued = RenderTarget.createPacket(
				OutgoingPacketType.type35, client.connection.cipher,
				-443943593);
		client.connection.pushSegment(queued, 176619775);
	}

	static final void pushReputationSetting(ScriptState state, byte dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.reputation
				.getScaled(946065337);
	}

	static final void setStateIfChanged(ScriptState state, int unused) {
		// Pops the requested value. Nothing is applied or saved when it already equals magic's
		// current tri-state.
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (ClientState.settings.magic.getTriStateByFlag((byte) 123) != value) {
			ClientState.settings.readPacketData(ClientState.settings.magic,
					value, (byte) 14);
			// The settings file is written only after the change is applied, and settingsDirty is
			// then cleared.
			IntHashTable.writeCacheFile((byte) 87);
			client.settingsDirty = false;
		}
	}

	static final void dispatchVarpOp(ScriptState state, byte unused) {
		AbstractStreamDecoder inst = (AbstractStreamDecoder) state.currentScript.objectLocals[-630397633
				* state.priority];
		// A zero int operand at the current priority picks primaryMap and any other value picks
		// secondaryMap; both are looked up by the decoder's resolveMode.
		ValueAccess proto = (ValueAccess) (state.intOperands[-630397633
				* state.priority] == 0 ? state.primaryMap.get(inst.resolveMode)
				: state.secondaryMap.get(inst.resolveMode));
		CameraRefresher refresher = inst.lookup.getCategory4((byte) 1);
		// The lookup's category decides which stack is popped: INTEGER pops the int stack, LONG
		// the long stack and STRING the object stack. Any other category throws RuntimeException
		// before a pop.
		if (CameraRefresher.INTEGER == refresher) {
			if (DataType.dataType1 == inst.resolveMode)
				ObjectDef.playSound(inst, -116168727);
			proto.writeInt(inst,
					state.intStack[(state.intStackPointer -= -907097457)
							* 699208815],
					(short) -2353);
		} else if (refresher == CameraRefresher.LONG)
			proto.writeLong(inst,
					state.longStack[(state.stackDepth -= 2033721129)
							* 1624042777]);
		else {
			if (refresher != CameraRefresher.STRING)
				throw new RuntimeException();
			if (DataType.dataType1 == inst.resolveMode)
				TileDefinition.queueMessage(inst, -1789449580);
			proto.writeObject(inst,
					state.objectStack[(state.objectStackPointer -= 1241736361)
							* 157384601],
					(byte) 1);
		}
	}

	static final void resetScriptState(ScriptState state, int unused) {
		// The wardrobeCopy value is read before the pop. A popped 1 sets wardrobe to 0, and any
		// other value copies that raw value; the view mode is then updated.
		int count = ClientState.settings.wardrobeCopy.getRawValueC(-556581969);
		ClientState.settings.readPacketData(
				ClientState.settings.wardrobe,
				state.intStack[(state.intStackPointer -= -907097457)
						* 699208815] == 1 ? 0
						: count, (byte) 14);
		NamedItemTable.updateViewMode(147650003);
	}

	public static int rotateRegionIndex(int x, int y, int rotation, int regionX,
			int regionY, int flag, int unused) {
		// Bit 0 of flag swaps regionX and regionY before rotating.
		if (1 == (flag & 1)) {
			int swap = regionX;
			regionX = regionY;
			regionY = swap;
		}
		// rotation & 3 keeps only 0 to 3, so rotation 5 acts as 1 and -1 acts as 3.
		int orientation = rotation & 3;
		if (0 == orientation)
			return x;
		if (1 == orientation)
			return y;
		// Rotation 2 mirrors x and rotation 3 mirrors y. For example, x 2 with regionX 1 gives 7 -
		// 2 - 0 = 5, and y 0 with regionY 2 gives 7 - 0 - 1 = 6.
		return (2 == orientation) ? (7 - x - (regionX - 1)) : (7 - y - (regionY - 1));
	}
}

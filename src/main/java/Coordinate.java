/**
 * A plain three-field coordinate holder. Its static members are script handlers that pop arguments
 * from a ScriptState, act on widgets, scripts or the run mode, and push int results.
 */
public class Coordinate {
	public int coordX;
	public int coordY;
	public int coordZ;

	static final void invokeWithCoords(ScriptState state, int i) {
		// Pops three values: the packed id at offset 0 and the two int arguments at offsets 1 and
		// 2.
		state.intStackPointer -= 1573674925;
		int packedId = state.intStack[699208815 * state.intStackPointer];
		int firstArg = state.intStack[1 + 699208815 * state.intStackPointer];
		int secondArg = state.intStack[2 + state.intStackPointer * 699208815];
		// The returned widget is discarded; only the call itself runs.
		AbstractInterfaceOverlay.getWidgetForId(packedId, -1765893137);
		// The unsigned shift keeps the group index non-negative for any id, and the low 16 bits
		// pass as the child index, so 0x00020007 gives group 2, child 7.
		CameraResetter.allocateSubScript(PackedBitsChange.scriptContexts[packedId >>> 16], packedId & 0xffff, firstArg,
				secondArg, state.paused, state, 1147295113);
	}

	static final void pushSubId(ScriptState state, int i) {
		PackedCoord node = ((PackedCoord) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = node.coordX * -1737228039;
	}

	static final void pushProduct(ScriptState state, byte i) {
		// Pops two operands, the left one from the deeper slot.
		state.intStackPointer -= -1814194914;
		int leftHand = state.intStack[state.intStackPointer * 699208815];
		int rightHand = state.intStack[state.intStackPointer * 699208815 + 1];
		// Int multiplication wraps on overflow, so 65536 * 65536 pushes 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = leftHand
				* rightHand;
	}

	static final void pushDefaultMode(ScriptState state, byte i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (getDefaultMode((byte) 1)
				.getId((byte) -90));
	}

	/**
	 * Falls back to RunStatus.IDLE when no auth state has been set, so this never returns null.
	 */
	public static RunStatus getDefaultMode(byte i) {
		if (null == LoginController.authState)
			return RunStatus.IDLE;
		return LoginController.authState;
	}

	static final void pushActiveId(ScriptState state, byte i) {
		// Pushes -1 when no component is active.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (null == client
				.activeComponent ? -1 : client.activeComponent.id * 766496395);
	}
}

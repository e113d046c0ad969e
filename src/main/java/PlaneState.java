/**
 * Nine shared instances, codes 0 to 8, are built once at class load. The constructor is
 * package-private.
 * The file ids of a map group (RegionLoader reads code * 1108838065, the multiplier of this field):
 * which code is which file is not in the tree; RegionLoader takes STATE_0..STATE_4 in fetch order.
 */
public class PlaneState {
	static PlaneState STATE_8;
	public static PlaneState STATE_1;
	public static PlaneState STATE_2;
	public static PlaneState STATE_4;
	public static PlaneState STATE_0;
	static PlaneState STATE_5;
	static PlaneState STATE_6;
	static PlaneState STATE_7;
	public static PlaneState STATE_3;
	/**
	 * Holds the constructor argument multiplied by a fixed constant in int arithmetic, not the
	 * plain code.
	 */
	public int code;

	static {
		STATE_0 = new PlaneState(0);
		STATE_1 = new PlaneState(1);
		STATE_2 = new PlaneState(2);
		STATE_3 = new PlaneState(3);
		STATE_4 = new PlaneState(4);
		STATE_5 = new PlaneState(5);
		STATE_6 = new PlaneState(6);
		STATE_7 = new PlaneState(7);
		STATE_8 = new PlaneState(8);
	}

	PlaneState(int code) {
		this.code = 1104216657 * code;
	}

	static final void setInteractionTarget(ObjectDef definition, FrameSet context, ScriptState state, byte dummy) {
		// Pops one int and acts only when it differs from the decoded stored animation id. -1
		// clears animationFrame; any other value starts that sequence on an existing or new
		// UnboundAnimationFrame, and then the id is re-encoded and the widget marked.
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (definition.animationId * 1785447105 != value) {
			if (-1 != value) {
				if (definition.animationFrame == null) definition.animationFrame = new UnboundAnimationFrame();
				definition.animationFrame.startSequence(value, 968242161);
			} else definition.animationFrame = null;
			definition.animationId = value * -1099969215;
			SlotTable.markVisibleWidget(definition, 53673676);
		}
		// Runs whether or not the value changed: triggerEntry fires when the decoded childIndex is
		// -1 and context.flag is false.
		if (-1 == definition.childIndex * -851493573 && !context.flag) DisabledSetting.triggerEntry(766496395 * definition.id, (short) 16969);
	}

	static final void queueTileMove(ScriptState state, byte dummy) {
		// The pointer is moved once, then four consecutive slots from the resulting position are
		// read in order.
		state.intStackPointer -= 666577468;
		int packed = state.intStack[state.intStackPointer * 699208815];
		int rotation = state.intStack[699208815 * state.intStackPointer + 1];
		int offset_0 = state.intStack[2 + 699208815 * state.intStackPointer];
		int offset_1 = state.intStack[state.intStackPointer * 699208815 + 3];
		TileCoord location = client.worldMap.getPosition((byte) -23);
		// The packed value holds two 14-bit fields. Bits 14 to 27 are offset by the map's localX
		// and the low 14 bits by its localY; for example, packed 81929 splits into 5 and 9. The
		// rotation is shifted left by 2, which multiplies it by 4.
		LittleEndianReader.setViewportState((packed >> 14 & 16383) - 1288271395 * location.localX, (packed & 16383) - -1358567155 * location.localY, rotation << 2, offset_0, offset_1, -121846417);
	}

	static final void branchIfLongGreaterEqual(ScriptState state, int dummy) {
		state.stackDepth -= -227525038;
		// Compares the lower popped long with the one above it. When the lower one is at least as
		// large, priority advances by the operand stored at the current priority index.
		if (state.longStack[1624042777 * state.stackDepth] >= state.longStack[1624042777 * state.stackDepth + 1]) state.priority += state.intOperands[-630397633 * state.priority] * -829191489;
	}

	/**
	 * Adjusts the rotation for the given type.
	 */
	static int adjustRotation(int rotation, int type, int dummy) {
		// Type 9 turns by one step and types 10 and 11 by three, and the & 3 keeps the result
		// within 0 to 3. For example, rotation 0 with type 10 gives 3, and rotation 3 with type 9
		// gives 0. Other types return rotation unchanged, and the third argument is not read.
		if (type == 9) {
			rotation = rotation + 1 & 3;
		}
	
		if (type == 10) {
			rotation = rotation + 3 & 3;
		}
	
		if (type == 11) {
			rotation = rotation + 3 & 3;
		}
	
		return rotation;
	}
}

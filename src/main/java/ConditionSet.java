/**
 * A Condition built from a list of input indices that holds only when the InputHandler reports
 * every index as pressed. It is decoded from one count byte followed by that many index bytes. The
 * five test methods depend only on the stored indices and the resolver, and they give the same
 * answer. The static helpers are separate from this: script handlers that push values onto a
 * ScriptState int stack, a full client reset, and a copier for rectangular pixel regions.
 */
public class ConditionSet implements Condition {

	/**
	 * Holds the caller's array, not a copy.
	 */
	int[] conditions;
	static PacketBuffer cachedStream;
	public static HostNameResolver hostResolver;
	public static ChatEntry[] chatEntries;

	public static ConditionSet decodeConditions(PacketBuffer buffer) {
		// The count is unsigned, from 0 to 255. Bytes 2, 5, 9 decode to indices {5, 9}; a count of
		// 0 gives an empty set, which every check treats as satisfied.
		int count = buffer.readUnsignedByte((byte) -25);
		int[] indices = new int[count];
		for (int i = 0; i < count; i++)
			indices[i] = buffer.readUnsignedByte((byte) -86);
		return new ConditionSet(indices);
	}

	@Override
	public boolean isSatisfied(PointerEvent context, KeyState[] operands, int i,
			InputHandler nodeResolver, int dummy) {
		int[] indices = this.conditions;
		// Stops at the first index that is not pressed; an empty array falls through to true.
		for (int j = 0; j < indices.length; j++) {
			int index = indices[j];
			if (!nodeResolver.isPressedWith(index, 1024319221))
				return false;
		}

		return true;
	}

	@Override
	public boolean check(PointerEvent context, KeyState[] operands, int i,
			InputHandler nodeResolver) {
		int[] indices = this.conditions;
		for (int j = 0; j < indices.length; j++) {
			int index = indices[j];
			if (!nodeResolver.isPressedWith(index, 2143009873))
				return false;
		}

		return true;
	}

	ConditionSet(int[] indices) {
		// Stores the array itself, so later changes the caller makes to it show up in the checks.
		this.conditions = indices;
	}

	@Override
	public boolean accepts(PointerEvent context, KeyState[] operands, int i,
			InputHandler nodeResolver) {
		int[] indices = this.conditions;
		for (int j = 0; j < indices.length; j++) {
			int index = indices[j];
			if (!nodeResolver.isPressedWith(index, -2021155031))
				return false;
		}
		return true;
	}

	@Override
	public boolean holds(PointerEvent context, KeyState[] operands, int i, InputHandler nodeResolver) {
		int[] indices = this.conditions;
		for (int j = 0; j < indices.length; j++) {
			int index = indices[j];
			if (!nodeResolver.isPressedWith(index, 533935054))
				return false;
		}

		return true;
	}

	@Override
	public boolean test(PointerEvent context, KeyState[] operands, int i,
			InputHandler nodeResolver) {
		int[] indices = this.conditions;
		for (int j = 0; j < indices.length; j++) {
			int index = indices[j];
			if (!nodeResolver.isPressedWith(index, -2092951795))
				return false;
		}
		return true;
	}

	public static ConditionSet decodeConditionsAlt(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte((byte) -56);
		int[] indices = new int[count];
		for (int i = 0; i < count; i++)
			indices[i] = buffer.readUnsignedByte((byte) -25);
		return new ConditionSet(indices);
	}

	static final void applyUnaryOp(ScriptState state, int dummy) {
		state.intStackPointer -= -907097457;
		// Pops the raw value, maps it through MapUtils.getLinkedIndex and pushes the mapped result
		// onto the int stack.
		int rawValue = state.intStack[699208815 * state.intStackPointer];
		int mappedValue = MapUtils.getLinkedIndex(rawValue, (byte) -128);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = mappedValue;
	}

	static final void pushClientFlag(ScriptState state, int dummy) {
		// Pushes ClientState3.currentValue after scaling it by a constant.
		state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = ClientState3.currentValue * -85327461;
	}

	static final void resetClientState(int dummy) {
		// The session and world map are reset first. After that come the NPC nodes, the entity
		// cache, the config records, the player slots, the counts and the caches, and last the
		// shared lookups and clan references are set to null.
		ToggleMode.resetClientSession((byte) 48);
		client.worldMap.resetState(-1787682179);

		for (int i = 0; i < client.npcNodes.length; i++)
			client.npcNodes[i] = null;

		for (int i = 0; i < client.entityCache.length; i++)
			client.entityCache[i] = null;

		ConfigRecord.reset(985730469);

		// Clears exactly slots 0 to 2047, whatever the length of the players array.
		for (int i = 0; i < 2048; i++)
			client.players[i] = null;

		client.npcIndexCount = 0;
		client.npcList.clearAll();
		client.entityCount2 = 0;
		client.locCache.clearAll();
		RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(1896751679), 1961647286);
		client.interfaceUpdateCount = 0;
		// Drops queued entries from the shared crypto queue so no work from the old session
		// carries over.
		TimingUtils.crypto.queue.clearEntries(822541588);
		Rotation.sharedCache = null;
		RenderFactory.lookup = null;
		client.ownClanSettings = null;
		DebugCommand.entryList = null;
		client.ownClanChannel = null;
		AnimatedFloat.lastUpdateTime = 0L;
		SessionUtil.resetSession(745685846);
		ScriptCommands2.clearPendingRequests(-2049484422);
	}

	static void copyRegion(int sourceStride, int destStride, int[] sourceArgb, int[] argbOut, float[] sourceRgb,
			float[] rgbOut, int sourceX, int sourceY, int destX, int destY, int width, int height, int dummy) {
		// Offsets are row-major: x + stride * y. The skip values move from the end of one copied
		// run to the start of the next row. With sourceStride 10, sourceX 2, sourceY 1 and width
		// 4, elements 12 to 15 are copied and the position then jumps by 6 to 22.
		int sourcePosition = sourceX + sourceStride * sourceY;
		int destPosition = destX + destStride * destY;
		int sourceSkip = sourceStride - width;
		int destSkip = destStride - width;
		// A null ARGB source copies only the float channel, and a null float source copies only
		// ARGB. When both are given, each pixel is written to both outputs at the same position.
		if (null == sourceArgb) {
			for (int row = 0; row < height; row++) {
				for (int sourceEndPosition = sourcePosition + width; sourcePosition < sourceEndPosition; sourcePosition++)
					rgbOut[destPosition++] = sourceRgb[sourcePosition];
				sourcePosition += sourceSkip;
				destPosition += destSkip;
			}
		} else if (sourceRgb == null) {
			for (int row = 0; row < height; row++) {
				for (int endPosition = sourcePosition + width; sourcePosition < endPosition; sourcePosition++)
					argbOut[destPosition++] = sourceArgb[sourcePosition];
				sourcePosition += sourceSkip;
				destPosition += destSkip;
			}
		} else {
			for (int row = 0; row < height; row++) {
				for (int endPosition = sourcePosition + width; sourcePosition < endPosition; sourcePosition++) {
					argbOut[destPosition] = sourceArgb[sourcePosition];
					rgbOut[destPosition++] = sourceRgb[sourcePosition];
				}
				sourcePosition += sourceSkip;
				destPosition += destSkip;
			}
		}
	}

	static final void pushCounterValue(ScriptState state, int dummy) {
		// Pushes the current value of ClientState.settings.lodges onto the int stack.
		int counterValue = (ClientState.settings.lodges.getValue((byte) 36));
		state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = counterValue;
	}

}

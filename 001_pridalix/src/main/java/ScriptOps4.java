/**
 * Holds static script opcode handlers that pop operands from the ScriptState int stack, act on
 * widgets, keyboard state or window settings, and push results back. Widget handlers take the
 * widget from a popped id, and its high 16 bits select the script context. createRandomRotation
 * builds a randomized transform matrix separate from the stack handlers.
 */
public class ScriptOps4 {

	int index;
	String label;
	public static ArchiveCache archive;

	ScriptOps4() {
	}

	/**
	 * Pushes 1 when key 82 is held, else 0.
	 */
	static final void pushAccountFlag(ScriptState scriptState, int g) {
		if (InputHandler.keyboard.isPressedWith(82, 1627283416))
			scriptState.intStack
					[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
					= 1;
		else
			scriptState.intStack
					[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
					= 0;
	}

	/**
	 * Pops the option value and applies it to the window root target, then writes the cache file
	 * before clearing settingsDirty.
	 */
	static final void closeCurrentWindow(ScriptState scriptState, int g) {
		ClientState.windowNode.setOption
				(ClientState.windowNode.rootTarget,
						scriptState.intStack
								[(scriptState.intStackPointer -= -907097457)
										* 699208815]);
		IntHashTable.writeCacheFile((byte) 57);
		client.settingsDirty = false;
	}

	static final void pushLinearInterpolate(ScriptState scriptState, int g) {
		// Pops five ints in one step: first, last, start, end and current from bottom to top.
		scriptState.intStackPointer -= -240519989;
		int first = (scriptState.intStack
				[699208815 * scriptState.intStackPointer]);
		int last = (scriptState.intStack
				[scriptState.intStackPointer * 699208815 + 1]);
		int start = (scriptState.intStack
				[699208815 * scriptState.intStackPointer + 2]);
		int end = (scriptState.intStack
				[699208815 * scriptState.intStackPointer + 3]);
		int current = (scriptState.intStack
				[699208815 * scriptState.intStackPointer + 4]);
		// Maps current from [start, end] onto [first, last] with integer division; 0, 100, 10, 20,
		// 15 gives 0 + 100 * 5 / 10 = 50. end equal to start throws ArithmeticException, and the
		// product can overflow int before the division.
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= first + (last - first) * (current - start) / (end - start);
	}

	static final void setComponentScroll(ObjectDef c,
										 FrameSet scriptContext,
										 ScriptState scriptState, int g) {
		c.resourceId
				= ((scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]) *
				-696142833);
		SlotTable.markVisibleWidget(c, -904625956);
		// The message is queued only when the scaled keySeed is -1 and the context flag is false.
		if (-1 == c.keySeed * -851493573 && !scriptContext.flag)
			DispatchVariant.queueMessage(766496395 * c.id, -1947206842);
	}

	static final void runComponentScript(ScriptState scriptState, int g) {
		int id = (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]);
		ObjectDef
				objectDefinition
				= AbstractInterfaceOverlay.getWidgetForId(id, 1194043117);
		FrameSet scriptContext
				= PackedBitsChange.scriptContexts[id >> 16];
		LookupTable.setTextCommand
				(objectDefinition, scriptContext, scriptState, -1422858738);
	}

	public static Matrix createRandomRotation(int g) {
		Matrix matrix = new Matrix();
		// Rotates about the Y axis by a random angle in [0, 2π), shifts along X by a value in [0,
		// 128) because scale lies in [128, 256), then applies a second random Y rotation.
		matrix.setAxisAngle
				(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
		float scale
				= ((float) (0.5 + 0.5 * Math.random())) * 256.0F;
		matrix.translate(scale - 128.0F, 0.0F, 0.0F);
		matrix.rotateAboutAxis
				(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
		return matrix;
	}
}

public abstract class ScriptTaskUtil {

	ScriptTaskUtil() {}

	/** Pops three ints from the stack and submits them as a vector. */
	static final void createAndSubmitTask(ScriptState scriptState, int unused) throws EmptyException {
		scriptState.intStackPointer -= 1573674925;
		// Three slots are popped at once; x is the lowest of them and z the highest.
		int x = scriptState.intStack[scriptState.intStackPointer * 699208815];
		int y = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
		int z = scriptState.intStack[699208815 * scriptState.intStackPointer + 2];
		
		Vector3 vec3 = Vector3.obtainFromComponentsAlt(x, y, z);
		SceneLoader.renderer.setPositionOffset(vec3, 1322378770);
		// The vector is recycled as soon as submit returns.
		vec3.recycle();
	}
	
	
	/** Pops two strings from the object stack and passes them on. */
	static final void invokeStringPair(ScriptState scriptState, int unused) {
		scriptState.objectStackPointer -= -1811494574;
		// Of the two popped slots the lower one is passed first.
		String username = (String) scriptState.objectStack[157384601 * scriptState.objectStackPointer];
		String password = (String) scriptState.objectStack[1 + scriptState.objectStackPointer * 157384601];
		Variant.requestLogin(username, password, 1370750528);
	}
	
	
	static void drawViewport(RenderToolkit context, int unused) {
		// Does nothing when no viewport frame buffer is set.
		if (CacheManager.viewportFrameBuffer != null) {
			context.bindRenderTarget(CacheManager.viewportFrameBuffer, -960272867);
			CacheManager.viewportFrameBuffer.setFloatBuffer(CacheManager.viewportAttachment);
			// The clip's right and bottom edges are origin plus size, e.g. x 10 and width 100 give
			// 10 to 110.
			context.setClip((client.sceneViewportX * 518839673), (client.sceneViewportY * -1409405727), (client.sceneViewportX * 518839673) + (client.sceneViewportWidth * -79828999), (client.sceneViewportY * -1409405727) + (client.sceneViewportHeight * -898116801));
			context.setViewport((client.sceneViewportX * 518839673), (client.sceneViewportY * -1409405727), (client.sceneViewportWidth * -79828999), (client.sceneViewportHeight * -898116801));
		}
	}
	
	
	/** Replaces the top of the int stack with 1 if the condition it names holds, else 0. */
	static void evaluateCondition(ScriptState state, int unused) {
		// One slot is consumed and one written back, so the stack depth is unchanged.
		state.intStack[(state.intStackPointer * 699208815) - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer * 699208815) - 1], (byte) 119).meetsAnyRequirementChecked(TimingUtils.crypto, (byte) 44) ? 1 : 0;
	}
	
	
	/** Pops an int key and, if the current switch table holds it, jumps: priority (the instruction index) advances by its entry. */
	static final void skipCacheEntry(ScriptState state, byte unused) {
		CacheTable table = state.currentScript.nodeTables[state.intOperands[state.priority * -630397633]];
		IntValueNode entry = (IntValueNode) table.takeByKey(state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		if (entry != null) {
			// When the key is absent priority is left as is and execution continues with the
			// next operand.
			state.priority += entry.storedValue * 696705451;
		}
	}
	
}

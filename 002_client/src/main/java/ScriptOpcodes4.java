/**
 * Holds integer code constants, each equal to the number in its name, plus static handlers that
 * run against a ScriptState. Every handler takes its operands from the int stack or the frame
 * cursor and writes its result back to the int stack. executeComponentAction and
 * executeComponentClick pick the cursor the same way and differ only in the handler they call. The
 * constructor always throws, so the class is used only through its statics.
 */
public class ScriptOpcodes4 {
	public static final int CODE_12 = 12;
	public static final int CODE_28 = 28;
	public static final int CODE_34 = 34;
	public static final int CODE_1 = 1;
	public static final int CODE_16 = 16;
	public static final int CODE_7 = 7;
	public static final int CODE_40 = 40;
	public static final int CODE_33 = 33;
	public static final int CODE_11 = 11;
	public static final int CODE_5 = 5;
	public static final int CODE_14 = 14;
	public static final int CODE_27 = 27;
	public static final int CODE_39 = 39;
	public static final int CODE_41 = 41;
	public static final int CODE_15 = 15;
	public static final int CODE_3 = 3;
	public static final int CODE_8 = 8;
	public static final int CODE_18 = 18;
	public static final int CODE_36 = 36;
	public static final int CODE_38 = 38;
	public static final int CODE_30 = 30;
	public static final int CODE_26 = 26;
	public static final int CODE_17 = 17;
	public static final int CODE_22 = 22;
	public static final int CODE_2 = 2;
	public static final int CODE_32 = 32;
	public static final int CODE_31 = 31;
	public static final int CODE_13 = 13;
	public static final int CODE_24 = 24;
	public static final int CODE_37 = 37;
	public static final int CODE_25 = 25;
	public static final int CODE_42 = 42;
	public static final int CODE_35 = 35;
	public static final int CODE_9 = 9;
	public static final int CODE_4 = 4;
	public static final int CODE_10 = 10;
	public static final int CODE_23 = 23;
	public static final int CODE_20 = 20;
	public static final int CODE_29 = 29;
	static final int CODE_21 = 21;
	public static final int CODE_6 = 6;
	ScriptOpcodes4() throws Throwable {
		throw new Error();
	}

	/**
	 * Closes the stream and then clears the field, so a second call does nothing. The int argument
	 * is ignored.
	 */
	public static void closeCurrentStream(int i) {
		if(null != RendererManager.currentStream) {
			RendererManager.currentStream
					.close((byte) 74);
				RendererManager.currentStream = null;
		}
	}
	static final void executeComponentAction(ScriptState scriptState, int i) {
		// The cursor used depends on paused at the moment of the call.
		FrameCursor frameCursor = scriptState.paused
								? scriptState.altCursor : (scriptState
																.cursor);
		// Hands the chosen cursor's current object and frame set, along with the script state, to
		// EntryCache.setFlagFromStack.
		EntryCache.setFlagFromStack(frameCursor.currentObject,
									frameCursor.frameSet, scriptState,
									1092512569);
	}
	/**
	 * Reads an index from the top of the stack and pushes entryValue of script.entries at that
	 * index. An index outside the entries array throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushChildValue(ScriptState scriptState, int i)
	{
		int index = scriptState.intStack[((scriptState.intStackPointer -= (-907097457))
		        * 699208815)];
		scriptState.intStack[((scriptState.intStackPointer -= 907097457)
		        * 699208815 - 1)] = (((scriptState.script
		                               .entries[index])
		                              .entryValue)
		        * 1816241611);
	}

	/**
	 * Selects the cursor the same way as executeComponentAction, but sends its object and frame
	 * set to ComponentHandler.executeClick.
	 */
	static final void executeComponentClick(ScriptState scriptState,
			byte b) {
		FrameCursor frameCursor = scriptState.paused
								? scriptState.altCursor : (scriptState
																.cursor);
		ComponentHandler.executeClick(frameCursor.currentObject,
									frameCursor.frameSet, scriptState,
									-707582545);
	}
	/**
	 * Reads i from the top of the stack and then j, and passes them to getCharOffset as j, i. The
	 * object's text, tint, alpha and the shared sprites go in too, and the result is pushed.
	 */
	static final void measureTextWidth(ObjectDef objectDef,
			ScriptState scriptState, byte b) {
		BitmapFont bitmapFont = objectDef.getSkeleton(ScriptHandlers.fontArchive, (client.fontLoader), 1931994709);
		int i = (scriptState.intStack[((scriptState.intStackPointer -= (-907097457))
				* 699208815)]);
		int j = (scriptState.intStack[((scriptState.intStackPointer -= (-907097457))
				* 699208815)]);
		int result = bitmapFont.getCharOffset((objectDef.pendingText),
									(1520272877 * objectDef.lightTint),
									(2102144445 * objectDef.sceneAlpha),
									j, i,
									(ColorPalette.sprites), (short) -28214);
		scriptState.intStack[((scriptState.intStackPointer -= 907097457)
				* 699208815 - 1)] = result;
	}
}

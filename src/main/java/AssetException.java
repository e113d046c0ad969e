/**
 * A checked exception with a public message and an error code stored multiplied by a constant; the
 * cause is optional, and a static script helper opens a widget's frame.
 */
public class AssetException extends Exception {
	public int errorCode;
	public String message;

	AssetException(int errorCode, String message, Throwable cause) {
		super(cause);
		this.message = message;
		this.errorCode = 115853027 * errorCode;
	}

	public AssetException(int errorCode, String message) {
		this(errorCode, message, (Throwable) null);
	}

	static final void pushAssetFile(ScriptState state, byte dummy) {
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The popped id picks its widget, and its upper bits, id >> 16, index the script context
		// array.
		ClassRegistry.openFrame(AbstractInterfaceOverlay.getWidgetForId(index, -1715918065), PackedBitsChange.scriptContexts[index >> 16],
				state, 773284235);
	}
}

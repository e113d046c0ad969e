/**
 * Holds a size limit and a script hook that closes the dialog.
 */
public class Constants2 {
	Constants2() throws Throwable {
		throw new Error();
	}

	public static final int SIZE_LIMIT = 8;

	static final void runStartup(ScriptState state, byte unused) {
		DialogState.closeDialog(948675131);
	}
}

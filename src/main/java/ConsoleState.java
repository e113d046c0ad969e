/**
 * State of the developer console shown in the top 350 pixels of the canvas. Int fields are stored
 * multiplied: inputHeight is read as inputHeight * 404377801, lineHeight * 13581057,
 * scrollLine * -369442057, lineCount * -1574480225 and backgroundAlpha * 970037685.
 */
public class ConsoleState {
	/**
	 * Height of the input row: ascent plus descent of the input font, plus 2.
	 */
	static int inputHeight;
	/**
	 * Height of one output line: ascent plus descent of the output font, plus 2.
	 */
	static int lineHeight;
	/**
	 * Index of the output line drawn just above the input row.
	 */
	static int scrollLine;
	/**
	 * Number of lines held in lines.
	 */
	static int lineCount;
	/**
	 * Alpha of the background, shifted into the top byte of the fill colour.
	 */
	static int backgroundAlpha;
	/**
	 * The output lines, newest first; 500 slots, each "" until written.
	 */
	static String[] lines;
	/**
	 * The command being typed.
	 */
	static String inputText = "";
	/**
	 * Caret position in inputText, read as caretPos * 417818359.
	 */
	static int caretPos;
	/**
	 * Position in the command history, read as historyIndex * 1671706131.
	 */
	static int historyIndex;
	/**
	 * Next line of scriptLines to run, read as scriptIndex * 1257066783; -1 when no script runs.
	 */
	static int scriptIndex = 1394545953;
	/**
	 * Lines of the script file being run.
	 */
	static String[] scriptLines;
	static long pauseUntil;
	/** Whether the console is open: ScriptCommands2.isInitialized reads it, SortedEntryList.resetState clears it. Nothing in the tree sets it. */
	static boolean open;

	ConsoleState() throws Throwable {
		throw new Error();
	}
}

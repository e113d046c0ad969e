/*
 * Drives the developer console through CameraBase.handleConsoleCommand and checks its effects on
 * the console history, the output file stream and the input line. Each test starts from a fresh
 * empty 500-line history and no open output stream; the @Before method saves the statics it
 * replaces, and the @After method closes any stream left open and restores them. The environment
 * flag chooses whether the debug commands run: VALUE_0 lets setoutput write a file, and VALUE_4
 * refuses it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Developer console: CameraBase.handleConsoleCommand runs the commands typed into the console. */
public class ConsoleCommandTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FlagEnum environment;
    private String[] lines;
    private int lineCount;
    private int scrollLine;
    private FileOutputStream output;
    private Language language;

    @Before
    public void openTheConsole() {
        // These statics are shared with the rest of the client, so each one is kept to be put back
        // after the test.
        environment = ConditionPair.flagEnum;
        lines = ConsoleState.lines;
        lineCount = ConsoleState.lineCount;
        scrollLine = ConsoleState.scrollLine;
        output = FileDataType.outputStream;
        language = TextUtil.language;
        // The language the applet parameters choose, and the history the console holds once it has been opened (its fonts are not loaded here).
        TextUtil.language = Language.forId(0, 0);
        ConsoleState.lines = new String[500];
        // Filled with empty strings so the history has no null entries.
        Arrays.fill(ConsoleState.lines, "");
        ConsoleState.lineCount = 0;
        ConsoleState.scrollLine = 0;
        // Starting with no stream means any stream seen afterwards was opened by the command under
        // test.
        FileDataType.outputStream = null;
    }

    @After
    public void restore() throws Exception {
        // Closes a stream a test left open before the temporary folder is deleted and the saved
        // stream comes back.
        if (FileDataType.outputStream != null) {
            FileDataType.outputStream.close();
        }
        ConditionPair.flagEnum = environment;
        ConsoleState.lines = lines;
        ConsoleState.lineCount = lineCount;
        ConsoleState.scrollLine = scrollLine;
        FileDataType.outputStream = output;
        TextUtil.language = language;
    }

    @Test
    public void setoutputCopiesTheConsoleLinesToAFileUntilCloseoutput() throws Exception {
        ConditionPair.flagEnum = FlagEnum.VALUE_0;
        File log = new File(folder.getRoot(), "console.txt");

        CameraBase.handleConsoleCommand("setoutput " + log.getPath(), true, false, 0);
        CameraBase.handleConsoleCommand("help", true, false, 0);
        CameraBase.handleConsoleCommand("closeoutput", true, false, 0);
        CameraBase.handleConsoleCommand("help", true, false, 0);

        List<String> written = Files.readAllLines(log.toPath(), StandardCharsets.ISO_8859_1);
        // Only the output of the first help, run between setoutput and closeoutput, reaches the
        // file: six lines, each with a time prefix.
        assertEquals(6, written.size());
        assertTrue(written.get(0), written.get(0).matches("\\d\\d:\\d\\d:\\d\\d: commands - This command"));
        assertTrue(written.get(5), written.get(5).endsWith(": getcamerapos - Print location and direction of camera for use in bug reports"));
        // The console itself keeps every line, newest first.
        assertEquals(12, ConsoleState.lineCount * -1574480225);
        assertEquals(ConsoleState.lines[6], ConsoleState.lines[0]);
        assertNull(FileDataType.outputStream);
    }

    @Test
    public void runscriptHandsTheFileToTheConsoleAndStopsThere() throws Exception {
        ConditionPair.flagEnum = FlagEnum.VALUE_0;
        // runscript writes the input line, the caret and the game state, so all three are saved
        // and restored in `finally`.
        String input = ConsoleState.inputText;
        int caret = ConsoleState.caretPos;
        int state = client.gameState;
        try {
            ConsoleState.inputText = "";
            client.gameState = 0;
            File script = folder.newFile("script.txt");
            Files.write(script.toPath(), "help".getBytes(StandardCharsets.ISO_8859_1));

            CameraBase.handleConsoleCommand("runscript " + script.getPath(), true, false, 0);

            // A one-line script goes to the input line; no "unknown command" line follows it.
            assertEquals("help", ConsoleState.inputText);
            // A count of 0 means running the script added nothing to the history.
            assertEquals(0, ConsoleState.lineCount * -1574480225);
        } finally {
            ConsoleState.inputText = input;
            ConsoleState.caretPos = caret;
            client.gameState = state;
        }
    }

    @Test
    public void theLiveEnvironmentRefusesTheDebugCommands() {
        ConditionPair.flagEnum = FlagEnum.VALUE_4;
        File log = new File(folder.getRoot(), "console.txt");

        CameraBase.handleConsoleCommand("setoutput " + log.getPath(), true, false, 0);

        // Under the live environment setoutput neither creates the file nor opens a stream.
        assertFalse(log.exists());
        assertNull(FileDataType.outputStream);
    }
}

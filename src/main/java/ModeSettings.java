/**
 * Holds the client mode that ScriptOps3.getCurrentMode reports (ClientMode.DEFAULT while it is null). No
 * file in the tree sets it.
 */
public class ModeSettings {
	static ClientMode currentMode;
}

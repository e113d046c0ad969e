/**
 * The applet method the script op PositionedRecord.resetRecordState calls quietly. Which of
 * AppletMethod's constants it is, is not in the tree, so it stays unset.
 */
public class ClientAction {
	static AppletMethod defaultAction;
}

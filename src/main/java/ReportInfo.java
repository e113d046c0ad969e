/**
 * The string the error report packet (ErrorReport.invoke) sends after the code. Nothing in the tree
 * sets it.
 */
public class ReportInfo {
	static String reportTag;
}

/**
 * The local-time calendar that OpHandlers.formatTimestamp reads when utc is false (client.calendar
 * is the GMT one). Nothing in the tree creates it.
 */
public class LocalCalendar {
	static java.util.Calendar localCalendar;
	// Month names per date format (ListenerAdapter.formatTimestamp, TimeRecord); the texts are not in the tree.
	static String[][] monthNames;
}

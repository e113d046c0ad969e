/**
 * Sets the local-time calendar to a time before its fields are read, as CalendarSync.setTime does
 * for the GMT calendar.
 */
public class OpManager {
	static void prepareLocal(long millis) {
		LocalCalendar.localCalendar.setTime(new java.util.Date(millis));
	}
}

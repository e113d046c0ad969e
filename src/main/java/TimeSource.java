/**
 * The time the scrolling loading-screen bar (TimedWidgetOverlayBarShifted) offsets its base raster by. Which
 * clock it is is not in the tree; it is on the start path (the loading screen), so it returns 0 and the bar
 * does not scroll.
 */
public class TimeSource {

	static int currentTime(short dummy) {
		return 0;
	}
}

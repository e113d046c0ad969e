/**
 * The timer cache aged and reset with the others.
 */
public class Timers {
	static LinkedCache timerCache;
}

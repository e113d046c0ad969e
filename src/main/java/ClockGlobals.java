/**
 * The clock whose three flags script op TurnEntityAction.pushClockFlags pushes (running, paused, expired).
 * Not in the tree: what the clock is and what sets it; the flag getters throw.
 */
public class ClockGlobals {
	static ClockGlobals clock;

	boolean isRunning(int dummy) {
		throw new IllegalStateException("ClockGlobals.isRunning: the clock is not in the tree");
	}

	boolean isPaused(int dummy) {
		throw new IllegalStateException("ClockGlobals.isPaused: the clock is not in the tree");
	}

	boolean isExpired(byte dummy) {
		throw new IllegalStateException("ClockGlobals.isExpired: the clock is not in the tree");
	}
}

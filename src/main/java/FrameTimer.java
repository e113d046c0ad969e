/**
 * Tick clock of the shell's run loop. pollTicks waits until the next tick is due and returns how
 * many ticks of the given length have passed since the previous poll; now reads the clock in
 * milliseconds. Built on System.nanoTime, so it never runs backwards when the system clock is set.
 */
public class FrameTimer {
	static final int MAX_TICKS = 10;
	long nextTick;

	FrameTimer() {
		this.nextTick = System.nanoTime();
	}

	/**
	 * The timer is created by the shell after the canvas, and again by the client once its first
	 * archives are loaded. The int argument is not read.
	 */
	public static FrameTimer create(int unused) {
		return new FrameTimer();
	}

	/**
	 * The next poll counts from now, so time spent before the reset (loading) gives no backlog.
	 */
	public void reset(byte unused) {
		this.nextTick = System.nanoTime();
	}

	public long now(int unused) {
		return System.nanoTime() / 1000000L;
	}

	/**
	 * Sleeps until the next tick is due, then returns the ticks due since the last poll. After a
	 * stall longer than MAX_TICKS ticks the rest of the backlog is dropped rather than run.
	 */
	public int pollTicks(long tickNanos) {
		long now = System.nanoTime();
		long wait = this.nextTick - now;
		if (wait > 0L) {
			try {
				Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
			} catch (InterruptedException e) {
				;
			}
			now = System.nanoTime();
		}

		int ticks = 0;
		while (this.nextTick - now <= 0L && ticks < MAX_TICKS) {
			this.nextTick += tickNanos;
			++ticks;
		}

		if (this.nextTick - now <= 0L) {
			this.nextTick = now + tickNanos;
		}

		return ticks;
	}
}

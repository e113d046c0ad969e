/**
 * Holder of the timer value script op CacheProgressEntry.pushClientSnapshot pushes.
 * NOT IN THE TREE: which timer it reads; currentValue throws.
 */
public class TimerService {

	static int currentValue(int dummy) {
		throw new IllegalStateException("TimerService.currentValue: which timer this reads is not in the tree");
	}
}

/**
 * The matrix ActionHandler.enqueue copies the view projection into (left-out twins: 001
 * LetterboxEffect CacheManager.sharedMatrix.copyFrom, 002 VariableEffect ClientFlags.baseMatrix.apply);
 * no file in the tree creates it.
 */
public class Queues {
	static Matrix4x4 pending;
}

/**
 * Evaluates falloff for a target from float and Object arrays, with or without an int.
 */
public interface FalloffEvaluator {
	void evaluateFalloff(Object target, float[] values, Object[] args, int param);

	void evaluateFalloffUnseeded(Object target, float[] values, Object[] args);
}

/**
 * Callback contract: a start notification, a release notification and an integer-sample callback.
 */
public interface SoundListener {

	void onStart();

	void onRelease();

	void onSample(int value);
}

/**
 * Something whose loading can be waited for: a native library or an archive. The load steps sum
 * getPercentage over their sources; the other int getters are the same reading.
 */
public interface LoadProgressSource {
	int getProgress();

	DialogState getState(int index);

	DialogState getDialogState();

	int getPercentLoaded();

	int getPercentage(byte unused);

	int getCompletion();
}

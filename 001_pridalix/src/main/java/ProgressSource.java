/**
 * Something whose loading can be waited for: a native library or an archive. The load steps sum
 * getPercentage over their sources; the other int getters are the same reading.
 */
public interface ProgressSource {
	int getPercentage(byte unused);

	int getProgress();

	int getPercentLoaded();

	int getCompletion();

	DialogState getDialogState();

	DialogState getState(int unused);
}

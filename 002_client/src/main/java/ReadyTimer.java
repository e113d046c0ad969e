/**
 * A ModelLoader that redeclares all four model methods and adds timer start, stop, pause and
 * resume calls and two long time reads.
 */
public interface ReadyTimer extends ModelLoader {
	long getTimeA();

	@Override
	void resetModels();

	void startTimer();

	@Override
	void loadModelsChecked();

	void stopTimer();

	@Override
	void loadModelsDefault();

	void pauseTimer();

	void resumeTimer();

	@Override
	void loadModelsAlt();

	long getTimeB();
}

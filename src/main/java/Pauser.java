/**
 * Adds timer control and two long time readings to the ModelLoader contract, whose four loading
 * methods it redeclares.
 */
public interface Pauser extends ModelLoader {
	@Override
	void loadModelsDefault();

	@Override
	void loadModelsAlt();

	void startTimer();

	@Override
	void loadModelsChecked();

	@Override
	void resetModels();

	void pauseTimer();

	void stopTimer();

	void resumeTimer();

	long getTimeB();

	long getTimeA();
}

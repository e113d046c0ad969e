public interface ReadyTimer extends Timed {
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

/**
 * The four load/reset calls shared by ReadyTimer, Pauser, Mixer and AudioControl (Pauser and Mixer
 * call this interface Pausable).
 */
public interface Timed {
	void loadModelsDefault();

	void loadModelsAlt();

	void loadModelsChecked();

	void resetModels();
}

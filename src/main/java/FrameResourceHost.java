/**
 * Takes Singletons through four setters, loads and resets models, and declares beginFrame,
 * endFrame and releaseAll calls.
 */
public interface FrameResourceHost {
	void setSingletonsA(Singletons singletons);

	void setSingletonsB(Singletons singletons);

	void resetModels();

	void loadModelsChecked();

	void loadModelsAlt();

	void loadModelsDefault();

	void beginFrame();

	void endFrame();

	void setSingletonsC(Singletons singletons);

	void setSingletonsD(Singletons singletons);

	void releaseAll();
}

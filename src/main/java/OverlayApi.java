/**
 * Overlay contract: asset readiness checks, model load variants, and text drawing calls taking an
 * enabled flag, one also a depth.
 */
public interface OverlayApi {
	boolean areAssetsReady(byte flag);

	boolean areAssetsReadyChecked();

	void loadModelsAlt();

	void drawLabelText(boolean enabled);

	void loadModels(byte flag);

	boolean areAssetsReadyAlt();

	void loadModelsDefault();

	void loadModelsChecked();

	void drawTimedText(boolean enabled, int depth);

	void drawTextWithTimer(boolean enabled);
}

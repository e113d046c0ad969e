/**
 * Declares four no-argument model operations: three load variants and a reset.
 */
public interface ModelLoader {
	void loadModelsDefault();

	void resetModels();

	void loadModelsAlt();

	void loadModelsChecked();
}

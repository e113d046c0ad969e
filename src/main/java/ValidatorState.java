/**
 * Combines ClockSource and ModelLoader, redeclaring the four model methods, and adds seven boolean
 * cell checks keyed by x and y.
 */
public interface ValidatorState extends ClockSource, ModelLoader {
	@Override
	void resetModels();

	@Override
	void loadModelsAlt();

	@Override
	void loadModelsChecked();

	boolean hasCellA(int x, int y);

	boolean hasCellB(int x, int y);

	boolean hasCellC(int x, int y);

	boolean hasCellD(int x, int y);

	boolean hasCellE(int x, int y);

	boolean hasCellF(int x, int y);

	@Override
	void loadModelsDefault();

	boolean hasCellG(int x, int y);
}

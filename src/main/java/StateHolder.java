/**
 * Combines ClockSource and ModelLoader, redeclaring the four model methods, and adds three
 * PacketType getters and two int setters.
 */
public interface StateHolder extends ClockSource, ModelLoader {
	PacketType getTypeA();

	void setValueA(int value);

	PacketType getTypeB();

	@Override
	void loadModelsChecked();

	@Override
	void loadModelsAlt();

	@Override
	void resetModels();

	PacketType getTypeC();

	@Override
	void loadModelsDefault();

	void setValueB(int value);
}

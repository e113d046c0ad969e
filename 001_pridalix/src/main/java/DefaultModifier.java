/**
 * Passes true to the parent and sends each begin, end and hover hook straight to dispatchDefault
 * with the definition and slot. No component is attached, and each hook uses its own constant.
 */
public class DefaultModifier extends ModelModifier
{


	public DefaultModifier() {
		super(true);
	}

	@Override
	void onHoverAction(ModelDefinition definition, int slot, int detail) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 1447948218);
	}

	@Override
	void onEndAction(ModelDefinition definition, int slot) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 2042738770);
	}

	@Override
	void onBeginAction(ModelDefinition definition, int slot) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 1296759582);
	}
}

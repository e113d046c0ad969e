/**
 * Has no target. Every action goes to the default dispatch, and direct is always true.
 */
public class DefaultModifier extends ModelModifier
{


	public DefaultModifier() {
		super(true);
	}

	@Override
	void onHoverAction(ObjectDefinition7 definition, int slot, int detail) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 1447948218);
	}

	@Override
	void onEndAction(ObjectDefinition7 definition, int slot) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 2042738770);
	}

	@Override
	void onBeginAction(ObjectDefinition7 definition, int slot) {
		Dispatchers.dispatcher.dispatchDefault(definition, slot, 1296759582);
	}
}

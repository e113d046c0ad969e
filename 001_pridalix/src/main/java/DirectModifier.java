/**
 * Keeps a component set at construction, while the direct flag goes to the parent. The begin,
 * hover and end hooks always pass it to the shared dispatcher with the definition and slot, with
 * no gating as in ConditionalModifier. The hover hook ignores its detail argument.
 */
public class DirectModifier extends ModelModifier
{


	RenderComponentBase component;

	@Override
	void onBeginAction(ModelDefinition definition, int slot) {
		Dispatchers.dispatcher.dispatch(definition, slot, this.component, -74949297);
	}

	@Override
	void onHoverAction(ModelDefinition definition, int slot, int detail) {
		Dispatchers.dispatcher.dispatch(definition, slot, this.component, 1972992925);
	}

	DirectModifier(RenderComponentBase component,boolean direct) {
		super(direct);
		this.component = component;
	}

	@Override
	void onEndAction(ModelDefinition definition, int slot) {
		Dispatchers.dispatcher.dispatch(definition, slot, this.component, 1626225364);
	}
}

/**
 * Forwards the begin, end and hover hooks to the shared dispatcher together with the target, but
 * holds them back when enabled is set, the target's modifier reports isActive and it does not
 * report isHidden. Because enabled starts false, every hook dispatches until a caller turns it on.
 * The hover hook ignores its detail argument. The static setDefaultIndex writes
 * ClientState3Sub1.markerMaxTicks, taking it from baseZoomSteps when value is below 1 and from
 * value otherwise.
 */
public class ConditionalModifier extends ModelModifier
{

	ComponentTarget target;
	public boolean enabled = false;

	@Override
	void onBeginAction(ModelDefinition definition, int slot) {
		if (!this.enabled || !this.target.modifier.isActive((byte)33) || this.target.modifier.isHidden(-728134926)) {
			Dispatchers.dispatcher.dispatch(definition, slot, this.target, 226268130);
		}

	}

	@Override
	void onEndAction(ModelDefinition definition, int slot) {
		if (!this.enabled || !this.target.modifier.isActive((byte)40) || this.target.modifier.isHidden(-728134926)) {
			Dispatchers.dispatcher.dispatch(definition, slot, this.target, 529527550);
		}

	}

	ConditionalModifier(ComponentTarget target, boolean direct) {
		super(direct);
		this.target = target;
	}

	@Override
	void onHoverAction(ModelDefinition definition, int slot, int detail) {
		if (!this.enabled || !this.target.modifier.isActive((byte)116) || this.target.modifier.isHidden(-728134926)) {
			Dispatchers.dispatcher.dispatch(definition, slot, this.target, 953445218);
		}

	}

	public static void setDefaultIndex(int value, int opaque) {
		// values below 1 fall back to the base setting
		if (value < 1) {
			ClientState3Sub1.markerMaxTicks = ClientState3Sub1.baseZoomSteps * -744020447;
		} else {
			ClientState3Sub1.markerMaxTicks = 1814198505 * value;
		}

	}
}

/**
 * Ties a position to a ClickInfo so that each of its five overridden checks asks that ClickInfo
 * for a ClickTarget, runs a click-target script with it when one exists, and reports whether it
 * existed. The checks differ only in the constant arguments they pass, and each one runs the
 * script as a side effect.
 */
public class EntityTargetNode extends TargetNode {
	static int counter = 0;
	ClickInfo clickInfo;
	public static int nextId = 0;
	public static SpriteRenderer spriteRenderer;

	@Override
	public boolean isRemovable(int i) {
		// A null target means there is nothing to act on, so no script runs and the check returns
		// false.
		ClickTarget target = clickInfo
				.getTarget(183407119);
		if (target != null) {
			// The node's x, multiplied by a fixed constant, is passed together with the same
			// ClickInfo and the target that was just found.
			ScriptAction.executeScriptWithSource(TargetKind.CLICK_TARGET,
					x * -1927888807, -1, clickInfo, target,
					-240712284);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSelectable() {
		ClickTarget target = clickInfo
				.getTarget(707597235);
		if (target != null) {
			ScriptAction.executeScriptWithSource(TargetKind.CLICK_TARGET,
					x * -1927888807, -1, clickInfo, target,
					1762634553);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		ClickTarget target = clickInfo
				.getTarget(1752455474);
		if (target != null) {
			ScriptAction.executeScriptWithSource(TargetKind.CLICK_TARGET,
					x * -1927888807, -1, clickInfo, target,
					-404814273);
			return true;
		}
		return false;
	}

	@Override
	public boolean isActive() {
		ClickTarget target = clickInfo
				.getTarget(-405837494);
		if (target != null) {
			ScriptAction.executeScriptWithSource(TargetKind.CLICK_TARGET,
					x * -1927888807, -1, clickInfo, target,
					2093749962);
			return true;
		}
		return false;
	}

	/**
	 * The checks dereference clickinfo without a null test, so it must not be null.
	 */
	public EntityTargetNode(int x, int y, ClickInfo clickinfo) {
		super(x, y);
		this.clickInfo = clickinfo;
	}

	@Override
	public boolean isDeletable() {
		ClickTarget target = clickInfo
				.getTarget(1386089734);
		if (target != null) {
			ScriptAction.executeScriptWithSource(TargetKind.CLICK_TARGET,
					x * -1927888807, -1, clickInfo, target,
					1213173752);
			return true;
		}
		return false;
	}
}

/**
 * A fixed set of fifteen instances numbered 0 to 14: the update-mask bits of DefaultCameraController.
 * The names follow the order that class tests them in; which bit each category has is not in the tree.
 */
public class Category {
	static Category ATTACHMENTS;
	static SpriteRenderer[] spriteRenderers;
	static Category EASING;
	static Category OFFSET;
	static Category FLIP;
	int value;
	static Category SCALE;
	static Category ANIMATION;
	static Category VIEW_ANGLE;
	static Category IGNORED_FLOAT;
	static Category ROTATION;
	/**
	 * Made in its own initializer, which runs before the static block, so it is the first
	 * instance; the others follow in the block in order from 1 to 14.
	 */
	static Category TRACK_A = new Category(0);
	static Category SPEED;
	static Category TRACK_B;
	static Category TRACK_C;
	static Category TRACK_D;
	static Category CURVE;

	Category(int value) {
		// Stored multiplied by the constant, not as the plain number.
		this.value = value * -608240919;
	}

	static {
		TRACK_B = new Category(1);
		TRACK_C = new Category(2);
		TRACK_D = new Category(3);
		OFFSET = new Category(4);
		SCALE = new Category(5);
		CURVE = new Category(6);
		VIEW_ANGLE = new Category(7);
		FLIP = new Category(8);
		ATTACHMENTS = new Category(9);
		ANIMATION = new Category(10);
		EASING = new Category(11);
		ROTATION = new Category(12);
		IGNORED_FLOAT = new Category(13);
		SPEED = new Category(14);
	}

	static String formatDisplayName(DisplayEntry buddy, int i) {
		// Joins the name with whichever of secondaryName and tertiaryName is non-empty, secondary
		// first, each preceded by the separator for the current language; null and empty count
		// alike. With both set, the result is name, separator, secondary, separator, tertiary.
		if(buddy.tertiaryName != null && buddy.tertiaryName.length() != 0) {
			if(buddy.secondaryName != null && buddy.secondaryName.length() > 0) {
				return buddy.name + LocalizedText.NAME_SEPARATOR.get(TextUtil.language, -686466584)
					+ buddy.secondaryName
					+ LocalizedText.NAME_SEPARATOR.get(TextUtil.language, -762757837)
					+ buddy.tertiaryName;
			}
			return buddy.name
				+ LocalizedText.NAME_SEPARATOR.get(TextUtil.language, 483319364)
				+ buddy.tertiaryName;
		}
		if(buddy.secondaryName != null && buddy.secondaryName.length() > 0) {
			return buddy.name
				+ LocalizedText.NAME_SEPARATOR.get(TextUtil.language, -1266601325)
				+ buddy.secondaryName;
		}
		return buddy.name;
	}

	static final void runAction(ScriptState state, int flag) {
		// When paused, the alternate cursor supplies the widget and the frame set.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef widget = frame.currentObject;
		FrameSet context = frame.frameSet;
		ObjectModelCache.setStringFromStack(widget, context, state, -1533986145);
	}

	static final void setCameraRotation(ScriptState state, int flag) throws EmptyException {
		state.intStackPointer -= -1814194914;
		// The int stack pointer is lowered first; pitch and yaw are the two consecutive slots at
		// the new position.
		int pitch = state.intStack[699208815 * state.intStackPointer];
		int yaw = state.intStack[699208815 * state.intStackPointer + 1];
		// Angles arrive in units where 16384 is a full turn and are converted to radians, so a
		// pitch of 4096 gives π/2.
		SceneLoader.renderer.setPitchRangeChecked((float) (2.0 * (3.141592653589793 * pitch) / 16384.0), (float) (3.141592653589793 * yaw * 2.0 / 16384.0), (byte) 52);
	}
}

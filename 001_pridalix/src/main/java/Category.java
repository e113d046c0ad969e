/**
 * A fixed set of fifteen instances numbered 0 to 14.
 */
public class Category {
	static Category CATEGORY_9;
	static SpriteRenderer[] spriteRenderers;
	static Category CATEGORY_11;
	static Category CATEGORY_4;
	static Category CATEGORY_8;
	int value;
	static Category CATEGORY_5;
	static Category CATEGORY_10;
	static Category CATEGORY_7;
	static Category CATEGORY_13;
	static Category CATEGORY_12;
	static Category CATEGORY_0 = new Category(0);
	static Category CATEGORY_14;
	static Category CATEGORY_1;
	static Category CATEGORY_2;
	static Category CATEGORY_3;
	static Category CATEGORY_6;

	Category(int value) {
		this.value = value * -608240919;
	}

	static {
		CATEGORY_1 = new Category(1);
		CATEGORY_2 = new Category(2);
		CATEGORY_3 = new Category(3);
		CATEGORY_4 = new Category(4);
		CATEGORY_5 = new Category(5);
		CATEGORY_6 = new Category(6);
		CATEGORY_7 = new Category(7);
		CATEGORY_8 = new Category(8);
		CATEGORY_9 = new Category(9);
		CATEGORY_10 = new Category(10);
		CATEGORY_11 = new Category(11);
		CATEGORY_12 = new Category(12);
		CATEGORY_13 = new Category(13);
		CATEGORY_14 = new Category(14);
	}

	static String formatDisplayName(DisplayEntry buddy, int i) {
		// Parts are joined as name, secondary, tertiary, with the locale separator between present
		// parts. Null or empty parts are skipped, so name A with only tertiary C gives A,
		// separator, C.
		if(buddy.tertiaryName != null && buddy.tertiaryName.length() != 0) {
			if(buddy.secondaryName != null && buddy.secondaryName.length() > 0) {
				return buddy.name + ErrorFormatter.separator.format(TextUtil.language, -686466584)
					+ buddy.secondaryName
					+ ErrorFormatter.separator.format(TextUtil.language, -762757837)
					+ buddy.tertiaryName;
			}
			return buddy.name
				+ ErrorFormatter.separator.format(TextUtil.language, 483319364)
				+ buddy.tertiaryName;
		}
		if(buddy.secondaryName != null && buddy.secondaryName.length() > 0) {
			return buddy.name
				+ ErrorFormatter.separator.format(TextUtil.language, -1266601325)
				+ buddy.secondaryName;
		}
		return buddy.name;
	}

	static final void runAction(ScriptState state, int flag) {
		// The widget and context come from whichever frame the state's flag selects.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef widget = frame.currentObject;
		FrameSet context = frame.frameSet;
		ObjectModelCache.setStringFromStack(widget, context, state, -1533986145);
	}

	static final void setCameraRotation(ScriptState state, int flag) throws EmptyException {
		state.intStackPointer -= -1814194914;
		// Pitch is read from the lower slot and yaw from the slot above it.
		int pitch = state.intStack[699208815 * state.intStackPointer];
		int yaw = state.intStack[699208815 * state.intStackPointer + 1];
		// 16384 units make a full turn of 2π, so a pitch of 4096 becomes π/2, about 1.5708
		// radians.
		SceneLoader.renderer.setPitchRangeChecked((float) (2.0 * (3.141592653589793 * pitch) / 16384.0), (float) (3.141592653589793 * yaw * 2.0 / 16384.0), (byte) 52);
	}
}

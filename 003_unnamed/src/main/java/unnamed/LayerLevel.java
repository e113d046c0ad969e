/**
 * Provides three fixed layer levels, 0, 1 and 2, built once in the static block and returned by
 * values() in that order. Each keeps its level only in scaled form: the constructor multiplies it
 * by one constant, and getCode, getIndex and getRaw all return the stored value times a second
 * constant, so the three give the same result. The class also holds static script handlers that
 * read from or write to a ScriptState's stacks, plus helpers that record the view size in
 * Display.cache, install a sprite renderer array with a size table, and clear a hint marker slot.
 */
public class LayerLevel implements Valued {

	static final LayerLevel ZERO_LAYER;
	static final LayerLevel ONE_LAYER;
	static final LayerLevel TWO_LAYER;
	/**
	 * Holds the level multiplied by the constructor's constant; every read goes through the
	 * multiplication in getCode, getIndex and getRaw.
	 */
	final int value;

	@Override
	public int getCode(byte unused) {
		try {
			return value * -878128193;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "su.c(" + ')');
		}
	}


	static {
		ZERO_LAYER = new LayerLevel(0);
		ONE_LAYER = new LayerLevel(1);
		TWO_LAYER = new LayerLevel(2);
	}

	/**
	 * Builds a new array on each call, so a caller that changes it affects neither the constants
	 * nor later calls.
	 */
	public static LayerLevel[] values() {
		return new LayerLevel[]{ZERO_LAYER, ONE_LAYER, TWO_LAYER};
	}

	LayerLevel(int value) {
		try {
			this.value = value * 1551178815;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "su.<init>(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return value * -878128193;
	}

	@Override
	public int getRaw() {
		return value * -878128193;
	}

	static final void pushWidgetId(ScriptState state, byte unused) {
		try {
			// Takes the widget from altFrame when useAlt is set and from frame otherwise, then
			// writes its index, scaled, to the int stack.
			ObjectDef widget = (state.useAlt ? state.altFrame : state.frame).widget;
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = widget.index * 1634154709;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.pm(" + ')');
		}
	}

	public static void storeSettings(int key, byte unused) {
		try {
			// Reuses the cached entry for key when present, else makes a new one; both paths
			// overwrite width and height with the current view size and put the entry under key,
			// so after a normal return it holds the current dimensions.
			ClientScriptOps bounds = (ClientScriptOps) Display.cache.get(key);
			if(null == bounds) {
				bounds = new ClientScriptOps();
			}

			bounds.width = Display.viewWidth * -1792834803;
			bounds.height = Display.viewHeight * -821223365;
			Display.cache.put(key, bounds);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.ez(" + ')');
		}
	}

	static final void pushHighBits(ScriptState state, int unused) {
		try {
			int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			// Keeps bits 14 to 27 of the value: packed = (5 << 14) | 7 = 81927 gives 5. The mask
			// also drops the sign bits that >> copies in, so a negative value still yields 0 to
			// 16383.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = packed >> 14 & 16383;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.ub(" + ')');
		}
	}

	static final void flushPending(ScriptState state, byte unused) {
		try {
			// Reads nothing from state; the whole effect is ScriptArgs.reset.
			ScriptArgs.reset((byte) -76);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.aie(" + ')');
		}
	}

	static final void setFieldPath(ObjectDef widget, Context context, ScriptState state, int unused) {
		try {
			String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
			// popIntArgs returns an int array or null; when it returns an array the last character
			// of text is dropped before decoding, so text must then be non-empty.
			int[] coords = Counter.popIntArgs(text, state, (byte) 35);
			if(coords != null) {
				text = text.substring(0, text.length() - 1);
			}

			widget.textAlt = EffectHandlerD.decodeString(text, state, 1113334999);
			// valuesArr takes the result even when it is null, replacing any earlier array, and
			// dirty is set on every successful call.
			widget.valuesArr = coords;
			widget.dirty = true;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.mt(" + ')');
		}
	}

	public static void setRecords(SpriteRenderer[] resources, int i) {
		try {
			// Both tables get ten more slots than resources holds: four renderers give arrays of
			// 14, with cacheInts[0..3] from getSize and cacheInts[4..13] set to 12.
			BoundedCache.totalInstances = 1084989269 * resources.length;
			IntConstants.rasterizers = new SpriteRenderer[10 + -1469356547 * BoundedCache.totalInstances];
			IdentityFilter.cacheInts = new int[10 + -1469356547 * BoundedCache.totalInstances];
			System.arraycopy(resources, 0, IntConstants.rasterizers, 0, BoundedCache.totalInstances * -1469356547);

			int index;
			for(index = 0; index < -1469356547 * BoundedCache.totalInstances; ++index) {
				// Sizes come from the caller's elements, the same objects the copy holds; a null
				// element throws on getSize.
				IdentityFilter.cacheInts[index] = resources[index].getSize();
			}

			// Spare slots get a default size
			for(index = -1469356547 * BoundedCache.totalInstances; index < IntConstants.rasterizers.length; ++index) {
				IdentityFilter.cacheInts[index] = 12;
			}

		} catch(RuntimeException cause) {
			throw GameThread.wrap(cause, "su.at(" + ')');
		}
	}

	static void unloadSlot(int slot, byte unused) {
		try {
			// Clearing of slot is left entirely to HintMarker.active; nothing else changes.
			HintMarker.active.clear(slot, 186297407);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "su.g(" + ')');
		}
	}
}

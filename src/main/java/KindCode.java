/**
 * Seven instances with no value field, told apart only by reference. Compare them with ==.
 */
public class KindCode {
	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode HALTED;

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode QUEUED;

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode PLAYING;

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode DRAINING;

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode FINISHED;

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode STOPPED = new KindCode();

	/**
	 * Cached instance of the {@link KindCode} class.
	 */
	public static KindCode WAITING;

	static {
		QUEUED = new KindCode();
		PLAYING = new KindCode();
		DRAINING = new KindCode();
		FINISHED = new KindCode();
		HALTED = new KindCode();
		WAITING = new KindCode();
	}

	KindCode() {
	}

	public static Model loadCachedModel(RenderToolkit renderContext, int paramA, int paramB, int paramC, int paramD, int modelId, int unused) {
		// Parameters:
		//   renderContext: Rendering context
		//   paramA, paramB: Model transform parameters 1-2
		//   paramC, paramD: Model transform parameters 3-4
		//   modelId: ID of the model to load
		//   unused: Unused parameter

		// Try to get model from cache
		long key = modelId;
		// The cache is keyed by modelId widened to long.
		Model cached = (Model) ModelCache.cache.get(key);

		// If model not cached, load it
		if (null == cached) {
			// Load model data from archive
			ModelData modelData = ModelData.loadB(OutgoingPacketQueue.indexedArchive, modelId, 0);

			// If loading fails, return null
			if (modelData == null) {
				// Nothing is cached on this path, so a later call tries the archive again.
				return null;
			}

			// Handle older model versions
			if (modelData.modelVersion < 13) {
				// Models older than version 13 have their positions shifted left by 2 before
				// building, which multiplies each position by 4.
				modelData.leftShiftPositions(2);
			}

			// Build actual model from data
			cached = renderContext.createModel(modelData, 2055, -750207191 * ModelCache.counter, 64, 768);

			// Store model in cache
			ModelCache.cache.put(cached, key);
		}

		// Create a copy of the cached model for possible modifications
		Model model = cached.copy((byte) 6, 2055, true);

		// Apply transformations as needed
		if (0 != paramA) {
			// The transforms act on the cloneWithFlags result, never on the cache entry. A zero
			// parameter skips its step, and they run in the order adjustX, adjustY, adjustZ,
			// translate.
			model.adjustX(paramA);
		}

		if (0 != paramB) {
			model.adjustY(paramB);
		}

		if (0 != paramC) {
			model.adjustZ(paramC);
		}

		if (0 != paramD) {
			model.translate(0, paramD, 0);
		}

		return model;
	}

	/**
	 * Pops two ints (param id and value) and sets the param on the active cursor's object definition, or removes the param if the value matches the param's default type id.
	 */
	static final void applyConditionalSetting(ScriptState state, int unused) {
		ObjectDef objectDef = (state.paused ? state.altCursor : state.cursor).currentObject;

		// The param id sits in the lower slot and the value in the slot above it, so the value is
		// the one pushed last.
		state.intStackPointer -= -1814194914;
		int paramId = state.intStack[state.intStackPointer * 699208815];
		int paramValue = state.intStack[state.intStackPointer * 699208815 + 1];

		if (paramValue != ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultValue * 365918219) {
			objectDef.setParamInt(paramId, paramValue, 199757861);
		} else {
			objectDef.removeParam2(paramId, -1731657730);
		}
	}

	/**
	 * Pops two ints; if GameFlags.enabled, updates the display mode with them and pushes 1 if FrameOwner.frame is non-null, otherwise pushes 0.
	 */
	static final void queryFrameLoaded(ScriptState state, int unused) {
		// Both arguments are popped whether or not GameFlags.enabled is set, and exactly one
		// result is pushed either way.
		state.intStackPointer -= -1814194914;
		int font = state.intStack[state.intStackPointer * 699208815];
		int text = state.intStack[699208815 * state.intStackPointer + 1];

		if (CacheFileHolder.fullScreenSupported) {
			client.applyDisplayMode(3, font, text, false);
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LocModel.frame != null ? 1 : 0;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}

	/**
	 * Pushes 1 if the active node's flagBox reports set, otherwise pushes 0.
	 */
	static final void queryRecordFlag(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.variables.isFlagSetA((byte) -99) ? 1 : 0;
	}
}

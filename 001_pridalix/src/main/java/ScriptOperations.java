/**
 * Supplies assets to AssetSource callers and adds static script-stack handlers. Both getTexture
 * overloads look up a store in MusicTrack.storeMap by mode and load the definition whose id is
 * size, ignoring sizeY. Every model method, whatever its name or extra argument, returns the same
 * ProtocolMode.definitionStore entry for the id. The static handlers read operands from a
 * ScriptState int stack, resolve a widget, array or string table, and write a result back or apply
 * it to a component.
 */
final class ScriptOperations implements AssetSource {
	@Override
	public AbstractStreamDecoder getTexture(ResolveMode mode, int size) {
		return ((AbstractStore) MusicTrack.storeMap.get(mode))
				.loadDefinitionById(size, 802561109);
	}

	@Override
	public AbstractStreamDecoder getTexture(ResolveMode mode, int size,
			int sizeY) {
		return ((AbstractStore) MusicTrack.storeMap.get(mode))
				.loadDefinitionById(size, 802561109);
	}

	@Override
	public BitConfig loadModel(int id) {
		return ProtocolMode.definitionStore.get(id, 201865707);
	}

	@Override
	public BitConfig fetchModelWithFlag(int id, byte type) {
		return ProtocolMode.definitionStore.get(id, 201865707); 
	}

	@Override
	public BitConfig fetchModel(int id) {
		return ProtocolMode.definitionStore.get(id, 201865707); 
	}

	@Override
	public BitConfig findModel(int id) {
		return ProtocolMode.definitionStore.get(id, 201865707);
	}

	@Override
	public BitConfig lookupModel(int id) {
		return ProtocolMode.definitionStore.get(id, 201865707);
	}

	@Override
	public BitConfig queryModel(int id) {
		return ProtocolMode.definitionStore.get(id, 201865707);
	}

	static void setFlagAt(int x, int y, boolean bool, int ignored) {
		// x and y must index inside MinimapRenderer.flags, since no range check happens here.
		MinimapRenderer.flags[x][y] = bool;
	}

  static final void invokeWithStackArg(ScriptState state, int ignored) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packed, -1166979177);
        // The upper 16 bits of the packed id select the context, while the full packed value
        // resolves the widget.
        ScriptContext context = RenderFactory.contexts[packed >> 16];
        ComponentColors.applyColorState(def, context, state, -735288292);
    }
	static final void pushArrayElement(ScriptState state, int ignored) {
		state.intStackPointer -= -1814194914;
		// The array id and element index sit in adjacent slots; the element found is then written
		// one slot below the re-adjusted pointer.
		int arrayId = state.intStack[699208815 * state.intStackPointer];
		int index = state.intStack[state.intStackPointer * 699208815 + 1];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SceneY.arrayStore
				.lookup(arrayId, (byte) 33).values[index];
	}

	static final void pushInterfaceVisible(ScriptState state, byte ignored) {
		int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// paused selects altCursor; the pushed value is 1 when the chosen cursor reports the id
		// visible for the entity's context, otherwise 0.
		FrameCursor script = state.paused ? state.altCursor : state.cursor;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = script.isVisible(state.entity.context, packedId, -1, (byte)41) ? 1 : 0;
	}

	static void pushStringEntry(ScriptState state, int ignored) {
		// The table id and string index are read from the two topmost int slots before the pointer
		// moves, so the pointer change must stay after this read.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = StringTableHolder.registry
				.get(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 13).strings[state.intStack[699208815 * state.intStackPointer - 1]];
		state.intStackPointer -= -1814194914;
	}
}

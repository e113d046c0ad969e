/**
 * Supplies four float channels from slotsE bytes, each divided by 255. It also holds static script
 * handlers that pop int arguments from a ScriptState and pass them to action, sprite or sub-script
 * calls, plus two helpers that reset the model cache and set a component's hidden flag.
 */
class FogColorSource implements FloatSource {

		@Override
		public float getValueD(int pad) {
			return ClientState.settings.slotsE.getValue((byte) 27) / 255.0f;
		}

		@Override
		public float getValueA() {
			return ClientState.settings.slotsE.getValue((byte) 72) / 255.0f;
		}

		@Override
		public float getValueB() {
			return ClientState.settings.slotsE.getValue((byte) 51) / 255.0f;
		}

		FogColorSource(SoundEmitterManager curveOwner) {
			owner = curveOwner;
		}

		@Override
		public float getValueC() {
			return ClientState.settings.slotsE.getValue((byte) 46) / 255.0f;
		}

		SoundEmitterManager owner;

		static final void handleMenuAction(ScriptState state, int pad) {
			// While the script is paused the alternate cursor is used, so the action runs against
			// that cursor's object and frame set.
			FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
			InterpreterOps.playAction(cursor.currentObject, cursor.frameSet, state, (byte) 0);
		}

		static final void addLocation(ScriptState currentScriptState, byte pad) {
			// Pops six ints. The created mover is attached to a group only when createSpriteFull
			// returns non-null.
			currentScriptState.intStackPointer -= -1147617446;
			int first = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815];
			int second = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815 + 1];
			int third = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815 + 2];
			int fourth = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815 + 3];
			int fifth = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815 + 4];
			int sixth = currentScriptState.intStack[currentScriptState.intStackPointer * 699208815 + 5];
			Mover curve = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600,
					IndexedCache.curveOwner, first, second, fourth, SlotKind.KIND_THREE.getMaskChecked(1746552227),
					TargetMode.NONE, 0.0F, 0.0F, null, 0, fifth, false, 1811242201);
			if (null != curve) {
				IndexedCache.curveOwner.attachToGroup(curve, sixth, third, -722691259);
			}

		}

		static final void pushLoginState(ScriptState state, int pad) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815
					- 1] = ClientStateSync.sessionHandle.getCode(960417395);
		}

		static final void sendClientMessage(ScriptState state, int pad) {
			// Pops three ints. The first is masked to its low 16 bits, and the state's location
			// must be an ActorBase for the cast to succeed.
			state.intStackPointer -= 1573674925;
			int first = state.intStack[state.intStackPointer * 699208815];
			int second = state.intStack[state.intStackPointer * 699208815 + 1];
			int third = state.intStack[state.intStackPointer * 699208815 + 2];
			CameraResetter.allocateSubScript(((ActorBase) state.location).currentSequence, first & '\uffff', second, third,
					state.paused, state, -1786024641);
		}

		static void setSyncCounter(int seconds, byte pad) {
			ModelVariantCache.cacheVersion = seconds * -1525605271;
			// The version is stored first; then the model cache is emptied under its own lock.
			synchronized (ModelVariantCache.cache) {
				ModelVariantCache.cache.reset(1873171846);
			}
		}

		static void setWidgetHidden(int componentId, boolean hidden, int pad) {
			KindEntry slot = KindEntry.getOrCreate(23, componentId);
			// The slot's state is reset before the hidden flag is written into xPos.
			slot.markDirty();
			// Hidden is stored as 1, shown as 0, scaled into xPos.
			slot.xPos = (hidden ? 1 : 0) * 704441463;
		}

	}

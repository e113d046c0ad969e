/**
 * Declares the hooks a state update implements: five apply variants that write into a
 * TypedValueTable and three read variants that fill the update from a PacketBuffer. It also holds
 * static helpers for scene reset and script opcodes. The script helpers move values through the
 * ScriptState int stack and resolve widgets as ObjectDef.
 */
abstract public class StateUpdate extends LinkedNode {
	abstract void applyState(TypedValueTable tyv, byte i);

	abstract void readStateFlagged(PacketBuffer buffer, int i);

	abstract void readState(PacketBuffer buffer);

	abstract void readStateAlt(PacketBuffer buffer);

	StateUpdate() {
	}

	abstract void applyStateOne(TypedValueTable tyv);

	abstract void applyStateTwo(TypedValueTable tyv);

	abstract void applyStateThree(TypedValueTable tyv);

	abstract void applyStateFour(TypedValueTable tyv);

	/**
	 * Clears selection, load stages, focus and queued scene work. largeCache is flushed before it
	 * is resized. Each of the three SceneState caches is reconfigured only when present, but
	 * SortOrder.sharedCache is used without a null check and must exist.
	 */
	static void resetScene(int i) {
		SceneSelection.selection = null;
		SceneState.loadStage = 0;
		SceneState.loadSubStage = 0;
		FocusState.focused = null;
		SceneState.resetState();
		SceneState.pendingList.removeAll(-135355730);
		SceneState.activeArea = null;
		SceneState.primaryQueue.reset(1873171846);
		SceneState.secondaryQueue.reset(1873171846);
		SceneCacheRefs.currentResource = null;
		SceneState.pendingTargetX = 1940257183;
		SceneState.pendingTargetY = 320909135;
		if (null != SceneState.largeCache) {
			SceneState.largeCache.flush(-1530161773);
			SceneState.largeCache.resize(128, 64, -1187962282);
		}
		if (null != SceneState.mediumCache)
			SceneState.mediumCache.setDimensions(64, 64, 2112546992);
		if (SceneState.smallCache != null)
			SceneState.smallCache.setCapacity(256, (short) -17730);
		SortOrder.sharedCache.trimTo(64, 2029889217);
	}

	final static void setWidgetDataValue(ObjectDef widget, ScriptState script, int i) {
		// Two values come off the int stack: the first becomes value and the second the 1-based
		// bone index, so a script bone of 3 targets boneValues[2].
		int value = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		int bone = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]) - 1;
		if (widget.modelType * 2090878241 != 2) {
			throw new RuntimeException("");
		} else {
			ModelDefinition model = (ModelLoaders.modelLoader.getModel(-284821247
					* widget.modelId, (byte) -105));
			if (null == widget.sceneModel)
				widget.sceneModel = new SceneModel(model, false);
			// The stamp is refreshed before the bounds check, so it changes even when the bone
			// index is rejected.
			widget.sceneModel.updateStamp = ((UidSource.nextUid((byte) 8))
					* -2390901465806505421L);
			// The index is checked against model.boneIds, not boneValues; with 2 bone ids, a
			// script bone of 3 gives index 2 and throws.
			if (bone >= 0 && bone < model.boneIds.length) {
				widget.sceneModel.boneValues[bone] = value;
				WidgetRefresh.refresh(widget, 773541703);
			} else
				throw new RuntimeException("");
		}
	}

	final static void pushLinkedWidgetId(ScriptState script, int modalFlag) {
		// A paused script resolves the widget through altCursor instead of cursor.
		FrameCursor linkedNode = (script.paused ? script.altCursor
				: script.cursor);
		ObjectDef parentWidget = linkedNode.currentObject;
		ObjectDef childWidget = CameraBase.findChildWidget(linkedNode.frameSet, parentWidget, 979878138);
		// Stores the child's id, or -1 when no child is found, on the int stack.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815
				- 1] = null == childWidget ? -1 : childWidget.id * 766496395;
	}

	static SceneResource[] resources;
}

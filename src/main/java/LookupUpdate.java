/**
 * Base for updates that take their data from a PacketBuffer through one of four read methods and
 * write it into a TypedValueTable through one of five apply methods, with subclasses supplying
 * both halves. Being a LinkedNode, an update can be held in a linked list. The class also carries
 * static helpers: a reset of minimap and cache state, and two script-op handlers that work on
 * widgets from the script state.
 */
public abstract class LookupUpdate extends LinkedNode {
    static SpriteRenderer[] spriteRenderers;

    abstract void applyTagged(TypedValueTable lookup, byte flag);

    abstract void readTagged(PacketBuffer buffer, int unused);

    abstract void readStandard(PacketBuffer buffer);

    abstract void readExtended(PacketBuffer buffer);

    LookupUpdate() {
    }

    abstract void applyPrimary(TypedValueTable lookup);

    abstract void applySecondary(TypedValueTable lookup);

    abstract void applyTertiary(TypedValueTable lookup);

    abstract void applyQuaternary(TypedValueTable lookup);

    static void resetState(int unused) {
        // Drops minimap labels, load counters and the sprite cache before the caches below are
        // cleared and resized.
        MinimapController.labelBoxes = null;
        MinimapController.loadStage = 0;
        MinimapController.pendingLoads = 0;
        CacheLoadTask.spriteCache = null;
        MinimapController.resetCache();
        MinimapController.mapObjects.clearAll(-135355730);
        MinimapController.staticElements = null;
        MinimapController.mainBuffer.reset(1873171846);
        MinimapController.miniBuffer.reset(1873171846);
        MinimapController.overviewSprite = null;
        // The pending targets are set to fixed starting values, not to zero.
        MinimapController.pendingTargetX = 1940257183;
        MinimapController.pendingTargetY = 320909135;
        // Each cache holder is only touched when it exists, so a null holder is skipped.
        if (CameraOffsetHolder.objectDefinitions != null) {
            CameraOffsetHolder.objectDefinitions.clearCaches(-1530161773);
            CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(128, 64, -1187962282);
        }
        if (MinimapController.sceneGraph != null) {
            MinimapController.sceneGraph.resizeCachesWithFlag(64, 64, 2112546992);
        }
        if (MinimapController.sceneGrid != null) {
            MinimapController.sceneGrid.resizeDefinitionCacheE(256, (short) -17730);
        }
        SortOrder.regionObject.replaceCache(64, 2029889217);
    }

    static final void storeIntValue(ObjectDef objectDef, ScriptState state, int unused) {
        // The value is popped before the slot, so a script pushes the slot first; the slot is then
        // changed from 1-based to 0-based.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
        // Only model type 2 is accepted, and any other type throws.
        if (objectDef.modelType * 2090878241 != 2) {
            throw new RuntimeException("");
        }
        Widget modelSource = AnimationLoader.npcTypes.get(-284821247 * objectDef.modelId, (byte) -105);
        // Scene model data is created from the model source the first time it is needed.
        if (objectDef.sceneModel == null) {
            objectDef.sceneModel = new SceneModelData(modelSource, false);
        }
        // A new uid is assigned on every call, before the slot is checked.
        objectDef.sceneModel.hash = ValueStreamDecoder.nextUid((byte) 8) * -2390901465806505421L;
        // Valid slots run from 0 to altModelIds.length - 1; with 4 alt ids, a popped 4 writes slot
        // 3 and a popped 5 throws.
        if (slot >= 0 && slot < modelSource.altModelIds.length) {
            objectDef.sceneModel.vertexLabels[slot] = value;
            SlotTable.markVisibleWidget(objectDef, 773541703);
            return;
        }
        throw new RuntimeException("");
    }

    static final void pushResolvedWidgetId(ScriptState state, int unused) {
        // Uses the alternate cursor while the state is paused.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef objectDef = frame.currentObject;
        FrameSet context = frame.frameSet;
        ObjectDef resolved = CameraBase.findChildWidget(context, objectDef, 979878138);
        // Pushes -1 when no child widget is found.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = resolved == null ? -1 : 766496395 * resolved.id;
    }
}

/**
 * Shared sized instances, compared by identity. PCM_SIGNED_8 and PCM_UNSIGNED_8 hold equal sizes but are
 * distinct objects, and the same holds for the 16-bit pair.
 */
public class SizedConstant {
    public static SizedConstant PCM_SIGNED_8 = new SizedConstant(8);
    public static SizedConstant PCM_SIGNED_16 = new SizedConstant(16);
    public static SizedConstant PCM_UNSIGNED_8 = new SizedConstant(8);
    public static SizedConstant PCM_UNSIGNED_16 = new SizedConstant(16);
	public int size;
    /**
     * A third size, 32, with no signed or unsigned counterpart in this class.
     */
    static SizedConstant sizeThirtyTwo = new SizedConstant(32);
    static int counter;

	SizedConstant(int i) {
		// size does not hold i as given but i multiplied by a constant.
		size = i * 933424713;
	}

    /**
     * Picks altCursor while the script is paused and cursor otherwise, and passes its object and
     * frame set to setBooleanFromStack.
     */
    static final void runFirstOption(ScriptState state, byte b) {
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        DualDefinitionCache.setBooleanFromStack(frameCursor.currentObject, frameCursor.frameSet, state, 1603756026);
    }

    /**
     * Same cursor choice, handed to executeSetFlag instead.
     */
    static final void runSecondOption(ScriptState state, byte b) {
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        IntHashTable.executeSetFlag(frameCursor.currentObject, frameCursor.frameSet, state, 1206350354);
    }

	/**
	 * Pushes sizeX and sizeZ to the cached targets of defs and of def's children under def's id,
	 * and to any sub-interface keyed by that id. For the game view widget, it also passes them to
	 * each listed player and NPC through playSoundEffect.
	 */
	static void refreshLocModel(ObjectDef[] defs, ObjectDef def, boolean flag, int extra) {
		// an override size of zero falls back to the base size
		int sizeX =
			1554622895 * def.scrollWidth != 0 ? 1554622895 * def.scrollWidth
				: 1520272877 * def.layoutWidth;
		int sizeZ =
			0 != 1634154709 * def.scrollHeight ? 1634154709 * def.scrollHeight
				: 1524635299 * def.layoutHeight;
		TargetDataType.updateCachedTargets(defs, def.id * 766496395, sizeX, sizeZ, flag, -1110751472);

        if (def.children != null) {
			TargetDataType.updateCachedTargets(def.children, 766496395 * def.id,
											  sizeX, sizeZ, flag, -1625485806);
        }

		// No node under def's id means no sub-interface is redrawn.
		LinkedNodeWithPosition sizeNode = (LinkedNodeWithPosition) client.subInterfaces.takeByKey(766496395 * def.id);
        if (null != sizeNode) {
            TextRenderer.drawInterface(-1927888807 * sizeNode.x, sizeX, sizeZ, flag, (byte) 98);
        }

        // Identity check, so only the focused scene widget notifies actors.
        if (def == client.gameViewWidget) {
            int count = -1022106177 * MobSyncDecoder.highPriorityCount;
            int[] ids = MobSyncDecoder.highPriorityIndices;

            int index;
            for (index = 0; index < count; ++index) {
                // Slots left null in the players array are skipped.
                Player teamActor = client.players[ids[index]];
                if (teamActor != null)
					teamActor.playSoundEffect(sizeX, sizeZ, flag, -1476360613);
            }

            for (index = 0; index < -640536251 * client.npcIndexCount; ++index) {
                int actorId = client.npcIndices[index];
				// NPC indices with no entry in npcList are skipped.
				ObjectNode actorNode = (ObjectNode) client.npcList.takeByKey(actorId);
                if (null != actorNode)
					((PlayerNpc) actorNode.value).playSoundEffect(sizeX, sizeZ, flag,
															-1456141556);
            }
        }

    }

    /**
     * Pops a packed id whose top 16 bits pick the script context, for example 0x00050003 >>> 16 =
     * 5. Pushes the id of the child found under that widget, or -1 when none is found.
     */
    static final void popLocReference(ScriptState state, short b) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(packed, 1213893177);
		ObjectDef child = CameraBase.findChildWidget(
			PackedBitsChange.scriptContexts[packed >>> 16], parent, 979878138);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 -
					   1] = child == null ? -1 : 766496395 * child.id;
    }
}

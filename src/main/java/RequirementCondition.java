/*
 * Checks whether a pointer event meets a stored requirement: an event type code, a minimum
 * category and a list of values that must all be reported pressed by an InputHandler. Five
 * interface methods (isSatisfied, check, accepts, holds, test) apply the same rule, and two
 * decoders build conditions from packet bytes. Static helpers also live here: one creates a render
 * toolkit sized to a canvas, and one decodes the local player and the starting state of the other
 * player slots from a bit stream. Several script opcode handlers act on widgets or the int stack.
 */
import java.awt.Canvas;
import java.awt.Dimension;

public class RequirementCondition implements Condition {

    int minValue;
    /**
     * Every entry must be pressed for a match; an empty array adds no key requirement.
     */
    int[] requiredValues;
    int typeId;
    static SpriteRenderer rasterizer;
    static ArchiveCache archive;
    public static int sharedCounter;

    @Override
    public boolean isSatisfied(PointerEvent subject, KeyState[] sources, int count, InputHandler checker, int dummy) {
        // A null event matches only when the stored type reads back as -1; the category and
        // pressed checks are skipped in that case.
        if (subject == null) {
            if (typeId * -1166170593 != -1) {
                return false;
            }
        } else {
            if (typeId * -1166170593 != subject.getCodeAt(-971305238)) {
                return false;
            }
            // The category must reach the minimum: with minimum 3, category 3 passes and 2 fails.
            if (minValue * -1413470005 > subject.getCategory(533738848)) {
                return false;
            }
            int[] required = requiredValues;
            // Returns at the first value the checker does not report pressed, so the order of
            // entries changes only how many lookups run.
            for (int i = 0; i < required.length; i++) {
                int value = required[i];
                if (!checker.isPressedWith(value, 971358412)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean check(PointerEvent subject, KeyState[] sources, int count, InputHandler checker) {
        if (subject == null) {
            if (typeId * -1166170593 != -1) {
                return false;
            }
        } else {
            if (typeId * -1166170593 != subject.getCodeAt(-971305238)) {
                return false;
            }

            if (minValue * -1413470005 > subject.getCategory(-355925774)) {
                return false;
            }

            int[] required = requiredValues;
            for (int i = 0; i < required.length; i++) {
                int value = required[i];
                if (!checker.isPressedWith(value, -747790269)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean accepts(PointerEvent subject, KeyState[] sources, int count, InputHandler checker) {
        if (subject == null) {
            if (typeId * -1166170593 != -1) {
                return false;
            }
        } else {
            if (typeId * -1166170593 != subject.getCodeAt(-971305238)) {
                return false;
            }

            if (minValue * -1413470005 > subject.getCategory(-311215356)) {
                return false;
            }

            int[] required = requiredValues;
            for (int i = 0; i < required.length; i++) {
                int value = required[i];
                if (!checker.isPressedWith(value, -585096383)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean holds(PointerEvent subject, KeyState[] sources, int count, InputHandler checker) {
        if (subject == null) {
            if (typeId * -1166170593 != -1) {
                return false;
            }
        } else {
            if (typeId * -1166170593 != subject.getCodeAt(-971305238)) {
                return false;
            }

            if (minValue * -1413470005 > subject.getCategory(1062893512)) {
                return false;
            }

            int[] required = requiredValues;
            for (int i = 0; i < required.length; i++) {
                int value = required[i];
                if (!checker.isPressedWith(value, 702248722)) {
                    return false;
                }
            }
        }
        return true;
    }

    static RequirementCondition decodeRequirement(PacketBuffer packet) {
        // The layout is three unsigned bytes (type, minimum, count) followed by count bytes of
        // required values, and a count of 0 gives an empty list. Example: bytes 5, 2, 1, 17 pass
        // type 5, minimum 2 and required value 17 to the constructor.
        int baseType = packet.readUnsignedByte((byte) -118);
        int value = packet.readUnsignedByte((byte) -78);
        int count = packet.readUnsignedByte((byte) -63);

        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = packet.readUnsignedByte((byte) -89);
        }

        return new RequirementCondition(baseType, value, values);
    }

    @Override
    public boolean test(PointerEvent subject, KeyState[] sources, int count, InputHandler checker) {
        if (subject == null) {
            if (typeId * -1166170593 != -1) {
                return false;
            }
        } else {
            if (typeId * -1166170593 != subject.getCodeAt(-971305238)) {
                return false;
            }

            if (minValue * -1413470005 > subject.getCategory(-31262137)) {
                return false;
            }

            int[] required = requiredValues;
            for (int i = 0; i < required.length; i++) {
                int value = required[i];
                if (!checker.isPressedWith(value, 2142240815)) {
                    return false;
                }
            }
        }
        return true;
    }

    static RequirementCondition decodeRequirementAlt(PacketBuffer packet) {
        // Reads the same byte layout as decodeRequirement.
        int baseType = packet.readUnsignedByte((byte) -23);
        int value = packet.readUnsignedByte((byte) -78);
        int count = packet.readUnsignedByte((byte) -68);

        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = packet.readUnsignedByte((byte) -84);
        }

        return new RequirementCondition(baseType, value, values);
    }

    RequirementCondition(int baseType, int minValue, int[] requiredValues) {
        this.typeId = baseType * 924603871;
        this.minValue = minValue * -1159922461;
        // The array is kept as given rather than copied, so later changes to it alter the
        // condition.
        this.requiredValues = requiredValues;
    }

    public static RenderToolkit createRenderer(int type, Canvas canvas, ConfigCache cache, FrameCallback surface, ArchiveCache archive, int quality, int antialias) {
        int canvasWidth = 0;
        int canvasHeight = 0;
        // Without a canvas the factory receives a width and height of 0.
        if (null != canvas) {
            Dimension dimension = canvas.getSize();
            canvasWidth = dimension.width;
            canvasHeight = dimension.height;
        }
        return ToolkitFactory.create(type, canvas, cache, surface, archive, quality, canvasWidth, canvasHeight, -1127672498);
    }

    static final void updateLocalPlayers(CipheredBitBuffer reader, byte flag) {
        // Bit access begins before the first readBitsA and ends before the camera updates below.
        reader.beginBitAccessWithArg(-1796173010);
        int localIndex = client.localPlayerIndex * 377978797;

        Player localPlayer = client.players[localIndex] = new Player(client.worldMap.getRenderer((byte) -1));
        ComponentLoader.localPlayer = localPlayer;

        localPlayer.serverIndex = localIndex * -1480464741;

        // two high bits, then 14-bit x and y coordinates
        int packed = reader.readBitsA(30, -737484519);
        int armourId = packed >> 28;
        int tileX = packed >> 14 & 0x3fff;
        int tileY = packed & 0x3fff;

        TileCoord region = client.worldMap.getPosition((byte) -83);
        // Stores the tile relative to the region origin returned by the world map.
        localPlayer.pathTileX[0] = tileX - 1288271395 * region.localX;
        localPlayer.pathTileZ[0] = tileY - region.localY * -1358567155;
        // Each tile spans 512 units, and the footprint shifted left by 8 adds half a tile per
        // footprint unit. Tile 10 with footprint 1 gives 5120 + 256 = 5376. The y coordinate is
        // kept from the current transform.
        localPlayer.setPosition(new Vector3((localPlayer.pathTileX[0] << 9) + (localPlayer.getFootprintSizeB((byte) 64) << 8),
                localPlayer.getTransform().translation.y,
                (localPlayer.pathTileZ[0] << 9) + (localPlayer.getFootprintSizeB((byte) 64) << 8)));

        localPlayer.renderLevel = (byte) armourId;
        localPlayer.level = (byte) armourId;

        client.currentLevel = armourId * -298810445;

        // A bridge tile raises only renderLevel, leaving level and client.currentLevel at the
        // decoded value.
        if (client.worldMap.getTileFlagMap(-964815601).isBridgeTileChecked(localPlayer.pathTileX[0], localPlayer.pathTileZ[0], (byte) -105)) {
            localPlayer.renderLevel++;
        }

        // Update blocks already buffered for this index are applied now that the player object
        // exists.
        if (null != MobSyncDecoder.extendedBuffers[localIndex]) {
            localPlayer.readInfoBlock(MobSyncDecoder.extendedBuffers[localIndex], -2088675673);
        }

        if (null != MobSyncDecoder.headIconBuffers[localIndex]) {
            localPlayer.readEmotes(MobSyncDecoder.headIconBuffers[localIndex], (byte) -46);
        }

        // The high-priority list restarts from zero and receives the local index, whose sync flag
        // is then cleared.
        MobSyncDecoder.highPriorityCount = 0;
        MobSyncDecoder.highPriorityCount = MobSyncDecoder.highPriorityCount - 618722753;
        MobSyncDecoder.highPriorityIndices[MobSyncDecoder.highPriorityCount * -1022106177 - 1] = localIndex;
        MobSyncDecoder.syncFlags[localIndex] = 0;

        MobSyncDecoder.lowPriorityCount = 0;
        // Slot 0 is never read and the local slot is skipped, so 2046 entries of 18 bits follow
        // when the local index is between 1 and 2047.
        for (int i = 1; i < 2048; i++) {
            if (localIndex != i) {
                int packedInfo = reader.readBitsA(18, -71287568);
                int priority = packedInfo >> 16 & 3;
                int param1 = packedInfo >> 8 & 0xff;
                int param2 = packedInfo & 0xff;

                MobSnapshot syncState = MobSyncDecoder.syncEntries[i] = new MobSnapshot();

                // The 2-bit priority and the two bytes are repacked in the same layout as the
                // local player's 30-bit word: priority from bit 28, param1 from bit 14, param2 in
                // the low bits.
                syncState.packedPosition = -394450247 * ((param1 << 14) + (priority << 28) + param2);

                syncState.orientation = 0;
                syncState.idleAnimId = 614306091;
                syncState.hidden = false;
                syncState.transparent = false;

                MobSyncDecoder.lowPriorityCount = MobSyncDecoder.lowPriorityCount - 241869615;
                MobSyncDecoder.lowPriorityIndices[MobSyncDecoder.lowPriorityCount * 1597275185 - 1] = i;
                MobSyncDecoder.syncFlags[i] = 0;
            }
        }

        reader.endBitAccessWithArg(-1267740729);

        // Once the positions are set, a route-mode controller refreshes its route and a borderless
        // renderer advances its animation.
        CameraControllerType modeType = SceneLoader.renderer.getSceneType(157384601);
        if (CameraControllerType.routeMode == modeType) {
            ((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).refreshRoute(-463951246);
        }

        ScreenMode2 screenMode = SceneLoader.renderer.getRendererType((short) -22226);
        if (ScreenMode2.BORDERLESS == screenMode) {
            ((AnimationCameraFocus) SceneLoader.renderer.getRenderer(-445331333)).advanceAnimation(-995493582);
        }
    }

    static final void openInterfaceOp(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The high 16 bits of the widget id read from the stack select the script context entry.
        ConnectionBase.popStringOperand(AbstractInterfaceOverlay.getWidgetForId(widgetId, -1341636440), PackedBitsChange.scriptContexts[widgetId >> 16], state, (short) 12630);
    }

    static final void pushIntZero(ScriptState state, byte dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }

    static final void pushIsStatusTwo(ScriptState state, byte dummy) {
        // Writes 1 when the magic setting reports state 2, and 0 for any other state.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.magic.getTriStateByFlag((byte) 59) == 2 ? 1 : 0;
    }

    static final void executeWidgetLookupOp(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        WidgetScripts.execute(AbstractInterfaceOverlay.getWidgetForId(widgetId, -1324208241), PackedBitsChange.scriptContexts[widgetId >> 16], true, 2, state, (byte) -29);
    }
}

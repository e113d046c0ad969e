/**
 * Draws the sprite rotated about its own centre. Every drawLabelText, drawTimedText and
 * drawTextWithTimer call draws once and then advances the angle. The cast in those methods relies
 * on the constructor only accepting an ExtendedLocation.
 */
public class SpinningSceneY extends ScriptHandler {

    /**
     * Rotation value passed to the sprite draw; it is advanced after every draw and is not wrapped
     * in this class.
     */
    int angle;

    @Override
    public void drawLabelText(boolean flag) {
        // The sprite's top-left corner comes from the alignment and spawnKind offsets against the
        // client's base width and height, shifted by the config's width and height fields. Half
        // the sprite's size is then added so that the rotation pivot is its centre.
        int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 46);
        x += this.config.width * 410256755;
        int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2133280137);
        y += this.config.height * 1317853431;
        // The current angle is drawn before it is advanced, so the first draw after construction
        // uses the starting angle of 0.
        this.stream.drawSpriteCenteredRotated(x + this.stream.getWidth() / 2, y + this.stream.getHeight() / 2, 4096, this.angle * 296913857);
        // The step comes from extraValue on every call, so each draw turns the sprite by the same
        // amount.
        this.angle += ((ExtendedLocation) this.config).extraValue * 296948155;
    }

    @Override
    public void drawTimedText(boolean flag, int unused) {
        // Same position, draw and angle step as drawLabelText.
        int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 56);
        x += this.config.width * 410256755;
        int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2074124540);
        y += this.config.height * 1317853431;
        this.stream.drawSpriteCenteredRotated(x + this.stream.getWidth() / 2, y + this.stream.getHeight() / 2, 4096, this.angle * 296913857);
        this.angle += ((ExtendedLocation) this.config).extraValue * 296948155;
    }

    SpinningSceneY(ArchiveCache archive, ExtendedLocation descriptor) {
        super(archive, descriptor);
        this.angle = 0;
    }

    @Override
    public void drawTextWithTimer(boolean flag) {
        // Same position, draw and angle step as drawLabelText; each of the three draw methods
        // turns the sprite one more step.
        int x = this.config.alignment.offsetFor(this.stream.getWidth(), 942850345 * client.baseWidth, (byte) 69);
        x += this.config.width * 410256755;
        int y = this.config.spawnKind.computeOffset(this.stream.getHeight(), client.baseHeight * 1399684575, 2115312778);
        y += this.config.height * 1317853431;
        this.stream.drawSpriteCenteredRotated(x + this.stream.getWidth() / 2, y + this.stream.getHeight() / 2, 4096, this.angle * 296913857);
        this.angle += ((ExtendedLocation) this.config).extraValue * 296948155;
    }

    // Groups the digits and colours the amount by its magnitude.
    static final String formatAmount(int amount, short unused) {
        String text = Integer.toString(amount);

        // Separators go in every three characters from the right, moving leftwards. For 1234567
        // the length is 7, so the loop inserts at index 4, giving 1234, separator, 567. It then
        // inserts at index 1, giving 1, separator, 234, separator, 567.
        for (int index = text.length() - 3; index > 0; index -= 3) {
            text = text.substring(0, index) + MarkupText.separator + text.substring(index);
        }

        // The lengths include the separators, so with a one-character separator a length above 9
        // means at least 10,000,000, and a length above 6 means at least 100,000.
        if (text.length() > 9) {
            // Dropping the last eight characters of 10,000,000 leaves 10. That is shown with the
            // millions unit, followed by the full grouped number in parentheses.
            return " " + RenderConstants.colorTag(65408, 491076270) + text.substring(0, text.length() - 8) + LocalizedText.MILLIONS_UNIT.get(TextUtil.language, 862383000) + " (" + text + ")" + MarkupText.colorClose;
        } else if (text.length() > 6) {
            // Dropping the last four characters of 100,000 leaves 100, shown with the thousands
            // unit; every branch starts with a space and ends with the colour close tag.
            return " " + RenderConstants.colorTag(16777215, 1781388939) + text.substring(0, text.length() - 4) + LocalizedText.THOUSANDS_UNIT.get(TextUtil.language, 1483615796) + " (" + text + ")" + MarkupText.colorClose;
        } else {
            return " " + RenderConstants.colorTag(16776960, 1623130857) + text + MarkupText.colorClose;
        }
    }

    // Packed location layout: plane in bits 28+, region x in bits 14-21, region y in bits 0-7.
    static boolean processNpcSync(CipheredBitBuffer buffer, int index, int unused) {
        // A 2-bit opcode selects the step. Opcode 0 places the player and returns true. Opcodes 1 to
        // 3 only rewrite the packed location of the pending entry and return false.
        int opcode = buffer.readBitsA(2, -1081842749);
        if (opcode == 0) {
            // A set bit makes the method read and apply another step for the same index before
            // this one; the result of that call is ignored.
            if (buffer.readBitsA(1, 46231893) != 0) {
                processNpcSync(buffer, index, 1425022758);
            }

            // Local coordinates are 6 bits each, so 0 to 63, and are added to the region
            // coordinates times 64 below.
            int localX = buffer.readBitsA(6, -201102197);
            int localY = buffer.readBitsA(6, -892841212);
            boolean pending = buffer.readBitsA(1, 2116497827) == 1;
            if (pending) {
                // A set pending bit records this index in MobSyncDecoder.pendingIndices through
                // the shared count.
                MobSyncDecoder.pendingIndices[(MobSyncDecoder.pendingIndexCount -= 601320265) * -1792898809 - 1] = index;
            }

            // An occupied slot makes the method throw before any player is created for the index.
            if (client.players[index] != null) {
                throw new RuntimeException();
            } else {
                // The pending entry is required here and is cleared once the player is placed.
                // Opcodes 1 to 3 also read it without a null check.
                MobSnapshot entry = MobSyncDecoder.syncEntries[index];
                Player npc = client.players[index] = new Player(client.worldMap.getRenderer((byte) -1));
                npc.serverIndex = index * -1480464741;
                // Stored extended and head-icon buffers are applied only when one is present for
                // this index.
                if (MobSyncDecoder.extendedBuffers[index] != null) {
                    npc.readInfoBlock(MobSyncDecoder.extendedBuffers[index], -562213333);
                }

                if (MobSyncDecoder.headIconBuffers[index] != null) {
                    npc.readEmotes(MobSyncDecoder.headIconBuffers[index], (byte) -35);
                }

                npc.setYawWithFlag(entry.orientation * -1839708943, true, 644416325);
                npc.interactTargetIndex = entry.idleAnimId * -1098338881;
                int packed = entry.packedPosition * -104350839;
                // Example: packed = (1 << 28) | (50 << 14) | 48 gives plane 1, regionX 50 and
                // regionY 48.
                int plane = packed >> 28;
                int regionX = packed >> 14 & 255;
                int regionY = packed & 255;
                TileCoord origin = client.worldMap.getPosition((byte) -26);

                // Region coordinates scale by 64: regionX 50 with localX 10 gives 3200 + 10 =
                // 3210, and the map origin's x is then subtracted from that.
                int x = (regionX << 6) + localX - origin.localX * 1288271395;
                int y = localY + (regionY << 6) - origin.localY * -1358567155;
                npc.hidden = entry.hidden;
                npc.flagged = entry.transparent;
                npc.pathStepSpeeds[0] = MobSyncDecoder.facings[index];
                // The level and the draw level both start from the plane. The draw level is then raised
                // by one where the tile is a bridge.
                npc.level = npc.renderLevel = (byte) plane;
                if (client.worldMap.getTileFlagMap(-168106706).isBridgeTileChecked(x, y, (byte) -22)) {
                    npc.renderLevel = (byte) (npc.renderLevel + 1);
                }

                npc.teleportTo(x, y, 723934675);
                MobSyncDecoder.syncEntries[index] = null;
                return true;
            }
        } else if (1 == opcode) {
            int planeDelta = buffer.readBitsA(2, 466415929);
            int packed = MobSyncDecoder.syncEntries[index].packedPosition * -104350839;
            // Only the plane bits change. The delta is added and the result kept in 0 to 3, so
            // plane 3 with delta 2 becomes 1, while the mask 268435455 keeps the low 28 bits as
            // they were.
            MobSyncDecoder.syncEntries[index].packedPosition = ((planeDelta + (packed >> 28) & 3) << 28 | packed & 268435455) * -394450247;
            return false;
        } else if (opcode == 2) {
            int data = buffer.readBitsA(5, -140840590);
            // The 5 bits hold a 2-bit plane delta above a 3-bit direction from 0 to 7.
            int planeDelta = data >> 3 & 3;
            int direction = data & 7;
            int packed = MobSyncDecoder.syncEntries[index].packedPosition * -104350839;
            assert MobSyncDecoder.facings[index] >= 0 && MobSyncDecoder.facings[index] <= 3;
            int plane = planeDelta + (packed >> 28);
            plane &= 3;
            int regionX = packed >> 14 & 255;
            int regionY = packed & 255;
            // Directions map to neighbour steps: 0 is x-1 y-1, 1 is y-1, 2 is x+1 y-1, 3 is x-1, 4
            // is x+1, 5 is x-1 y+1, 6 is y+1 and 7 is x+1 y+1.
            if (direction == 0) {
                --regionX;
                --regionY;
            }

            if (direction == 1) {
                --regionY;
            }

            if (direction == 2) {
                ++regionX;
                --regionY;
            }

            if (3 == direction) {
                --regionX;
            }

            if (direction == 4) {
                ++regionX;
            }

            if (direction == 5) {
                regionX--;
                ++regionY;
            }

            if (6 == direction) {
                ++regionY;
            }

            if (7 == direction) {
                ++regionX;
                ++regionY;
            }

            RectRegion.findById(LinkedNode.getDefaultTypes(1938451434), MobSyncDecoder.facings[index], (byte) 52);
            MobSyncDecoder.syncEntries[index].packedPosition = ((plane << 28) + (regionX << 14) + regionY) * -394450247;
            return false;
        } else {
            int data = buffer.readBitsA(20, 825353639);
            // The 20 bits hold, from the top: two bits that are stored into facings less one, a
            // 2-bit plane delta, and then 8-bit x and y deltas.
            int planeValue = data >> 18 & 3;
            int planeDelta = data >> 16 & 3;
            int deltaX = data >> 8 & 255;
            int deltaY = data & 255;
            int packed = MobSyncDecoder.syncEntries[index].packedPosition * -104350839;
            MobSyncDecoder.facings[index] = (byte) (planeValue - 1);
            assert MobSyncDecoder.facings[index] >= 0 && MobSyncDecoder.facings[index] <= 3;
            int plane = planeDelta + (packed >> 28);
            plane &= 3;
            // packed >> 14 still carries the plane bits, which the & 255 drops. The sum wraps, so
            // regionX 250 with deltaX 10 gives 260 & 255 = 4.
            int regionX = deltaX + (packed >> 14);
            regionX &= 255;
            int regionY = deltaY + packed;
            regionY &= 255;
            RectRegion.findById(LinkedNode.getDefaultTypes(1738227422), planeValue - 1, (byte) -10);
            MobSyncDecoder.syncEntries[index].packedPosition = -394450247 * ((plane << 28) + (regionX << 14) + regionY);
            return false;
        }
    }

    public static boolean preloadScene(int id, int unused) {
        // When the stored request does not match id, or no state exists yet, scene state is reset
        // and loading restarts from STATE_REQUESTED. Otherwise the current stage is kept, so
        // repeated calls resume where the last one stopped.
        if (1971446993 * ScenePreloader.requestedId != id || ScenePreloader.loadState == null) {
            MinimapRenderer2.resetSceneState((byte) 93);
            ScenePreloader.loadState = ScenePreloadState.STATE_REQUESTED;
            ScenePreloader.requestedId = id * -431164367;
        }

        if (ScenePreloadState.STATE_REQUESTED == ScenePreloader.loadState) {
            byte[] data = ArchiveSet.sceneArchive.readFirstFile(id, -2102633234);
            // Returning false leaves the state at STATE_REQUESTED, so the next call tries the read
            // again.
            if (data == null) {
                return false;
            }

            PacketBuffer buffer = new PacketBuffer(data);
            // Sections are read in a fixed order that must match the data. First come the config
            // records, then a byte-counted list of positioned records. After that come
            // short-counted arrays of edge tables, models, screen regions, routes and effects.
            ArchiveCache.readConfigRecords(buffer, (byte) 113);
            // An unsigned byte limits this list to 255 entries; each later count is an unsigned
            // short, so it allows up to 65535.
            int entryCount = buffer.readUnsignedByte((byte) -115);

            for (int i = 0; i < entryCount; ++i) {
                ScenePreloader.pendingList.linkLast(new PositionedRecord(buffer), -1818452326);
            }

            int edgeTableCount = buffer.readUnsignedShort(545435836);
            ScenePreloader.edgeTables = new ClientTimer[edgeTableCount];

            for (int i = 0; i < edgeTableCount; ++i) {
                ScenePreloader.edgeTables[i] = new ClientTimer(buffer);
            }

            int modelCount = buffer.readUnsignedShort(1812518555);
            ScenePreloader.sequenceModels = new SpotAnimation[modelCount];

            for (int i = 0; i < modelCount; ++i) {
                ScenePreloader.sequenceModels[i] = new SpotAnimation(buffer, i);
            }

            int regionCount = buffer.readUnsignedShort(-1463708873);
            ScriptOps2.screenRegions = new PlacedEntity[regionCount];

            for (int i = 0; i < regionCount; ++i) {
                ScriptOps2.screenRegions[i] = new PlacedEntity(buffer);
            }

            int routeCount = buffer.readUnsignedShort(1931590948);
            ScenePreloader.routeDataArray = new PathRoute[routeCount];

            for (int i = 0; i < routeCount; ++i) {
                ScenePreloader.routeDataArray[i] = new PathRoute(buffer);
            }

            int effectCount = buffer.readUnsignedShort(-1118825404);
            ComponentDecoder.effects = new ClientEffect[effectCount];

            for (int i = 0; i < effectCount; ++i) {
                ComponentDecoder.effects[i] = ClientDisplay.createHandler(buffer, 827235037);
            }

            ScenePreloader.loadState = ScenePreloadState.STATE_LOADED_DATA;
        }

        if (ScenePreloadState.STATE_LOADED_DATA == ScenePreloader.loadState) {
            boolean ready = true;

            // Every model, effect and screen region is checked on each call, with no early exit.
            // Any one that is not ready keeps the state at STATE_LOADED_DATA and makes the call
            // return false.
            for (SpotAnimation model : ScenePreloader.sequenceModels) {
                if (!model.isReadyWithFlags((byte) -114)) {
                    ready = false;
                }
            }

            for (ClientEffect effect : ComponentDecoder.effects) {
                if (!effect.isReady(-1772180332)) {
                    ready = false;
                }
            }

            for (PlacedEntity region : ScriptOps2.screenRegions) {
                if (!region.meetsRequirements((byte) 36)) {
                    ready = false;
                }
            }

            if (!ready) {
                return false;
            } else {
                ScenePreloader.loadState = ScenePreloadState.STATE_READY;
                return true;
            }
        } else {
            // Any other state, such as STATE_READY, returns true without reading or checking
            // anything.
            return true;
        }
    }

    static void setMarkerPosition(int type, int xPos, int yPos, byte unused) {
        KindEntry marker = KindEntry.getOrCreate(9, type);
        // The entry is marked dirty before its x and y positions are overwritten with the new
        // values.
        marker.markDirty();
        marker.xPos = xPos * 704441463;
        marker.yPos = yPos * -833062867;
    }
}

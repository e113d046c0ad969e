/**
 * Holds one placed entry decoded from a packet, and keeps a tile marker in ResourceFetcher in step
 * with it. The constructor reads the entry id and then a shape byte. The placing methods, which
 * share one body, send the coordinates, shape category, entry id, shape type and extent to
 * setTileMarker and record the coordinates and extent in the fields. The apply, refresh and flush
 * methods resend the recorded values with -1 in place of the entry id; if called before any
 * placing method, they send zero coordinates and extent. The requirement checks also share one
 * body, which asks the entry's LocationDefinition and the sequence loader whether everything
 * needed is ready.
 */
public class PlacedEntity {
    /**
     * Stored multiplied by a constant; every reader multiplies it by 1689966151 before use, and a
     * result below zero makes the requirement checks pass at once.
     */
    int entryId;
    LocShape shape;
    /**
     * Written only by the placing methods, as e times 391480741, and read back times 456514093
     * when the marker is resent.
     */
    int extent;
    int posY;
    int posZ;
    /**
     * Like posY and posZ, this is written only by the placing methods, so it stays zero until one
     * of them runs.
     */
    int posX;
    static CodedValue codedValue;

    void setPositionWithFlag(int x, int y, int z, int e, int dummy) {
        // The marker call uses the raw arguments before the fields are overwritten, so afterwards
        // the fields describe exactly what was sent.
        ResourceFetcher.setTileMarker(x, y, z, (226378367 * shape.category), 1689966151 * entryId, (-1466713983
                * shape.typeId), e, 1812903630);
        posX = x * -828803681;
        posY = y * -916329725;
        posZ = 525871481 * z;
        extent = e * 391480741;
    }

    /**
     * Starts from whether the definition's model for this shape type is ready, then ANDs in
     * checkReady for each sequence id the definition lists; a null list leaves the model answer
     * alone. Because &= does not short-circuit, every sequence is queried even after one fails.
     * Example: model ready, ids {4, 9}, sequence 4 not ready gives false, yet sequence 9 is still
     * queried.
     */
    boolean meetsRequirements(byte dummy) {
        // A negative entry id leaves no definition to consult, so the entry counts as ready.
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(-62599347);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * Resends the stored marker with -1 where the placing methods send the entry id, taking
     * category and type from the current shape and the rest from the fields.
     */
    void applyPositionWith(int dummy) {
        ResourceFetcher.setTileMarker(posX * 30434911, (1849579435 * posY), (posZ * -258543415),
                226378367 * shape.category, -1, (shape.typeId
                        * -1466713983),
                456514093 * extent, 1177825679);
    }

    /**
     * Same test as meetsRequirements; only the constant passed to getModelIdsFor differs.
     */
    boolean isRequirementMet() {
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(1339569207);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * The raw x, y, z and e go to the marker first; the fields then keep them for later resends.
     */
    void setPosition(int x, int y, int z, int e) {
        ResourceFetcher.setTileMarker(x, y, z, (226378367 * shape.category), 1689966151 * entryId, (-1466713983
                * shape.typeId), e, 1285344256);
        posX = x * -828803681;
        posY = y * -916329725;
        posZ = 525871481 * z;
        extent = e * 391480741;
    }

    /**
     * Sends the same values as applyPositionWith, so calling it twice in a row repeats an
     * identical marker.
     */
    void applyPosition() {
        ResourceFetcher.setTileMarker(posX * 30434911, (1849579435 * posY), (posZ * -258543415),
                226378367 * shape.category, -1, (shape.typeId
                        * -1466713983),
                456514093 * extent, -1178656681);
    }

    /**
     * Same body as setPosition: the marker is placed, then the position is recorded.
     */
    void setPositionAndRefresh(int x, int y, int z, int e) {
        ResourceFetcher.setTileMarker(x, y, z, (226378367 * shape.category), 1689966151 * entryId, (-1466713983
                * shape.typeId), e, -1679180374);
        posX = x * -828803681;
        posY = y * -916329725;
        posZ = 525871481 * z;
        extent = e * 391480741;
    }

    /**
     * Same body as setPosition; a later resend reuses these coordinates but not the entry id.
     */
    void moveTo(int x, int y, int z, int e) {
        ResourceFetcher.setTileMarker(x, y, z, (226378367 * shape.category), 1689966151 * entryId, (-1466713983
                * shape.typeId), e, -1670608033);
        posX = x * -828803681;
        posY = y * -916329725;
        posZ = 525871481 * z;
        extent = e * 391480741;
    }

    /**
     * Reads shape at call time, so a shape changed since placement is what gets sent.
     */
    void refreshPosition() {
        ResourceFetcher.setTileMarker(posX * 30434911, (1849579435 * posY), (posZ * -258543415),
                226378367 * shape.category, -1, (shape.typeId
                        * -1466713983),
                456514093 * extent, -1816557304);
    }

    /**
     * An empty id array behaves like null: the loop adds nothing and the model check alone
     * decides.
     */
    boolean checkRequirements() {
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(-832207522);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * Same resend as applyPosition, with -1 in the entry id slot.
     */
    void flushPosition() {
        ResourceFetcher.setTileMarker(posX * 30434911, (1849579435 * posY), (posZ * -258543415),
                226378367 * shape.category, -1, (shape.typeId
                        * -1466713983),
                456514093 * extent, -126661917);
    }

    /**
     * With a negative entry id this returns true without touching ArchiveLoader or the sequence
     * loader.
     */
    boolean verifyRequirements() {
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(-119128116);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * Same body as setPosition; the fields are overwritten only after the marker call returns.
     */
    void placeAt(int x, int y, int z, int e) {
        ResourceFetcher.setTileMarker(x, y, z, (226378367 * shape.category), 1689966151 * entryId, (-1466713983
                * shape.typeId), e, 738368578);
        posX = x * -828803681;
        posY = y * -916329725;
        posZ = 525871481 * z;
        extent = e * 391480741;
    }

    /**
     * Ready only if the model and every listed sequence report ready.
     */
    boolean areRequirementsHeld() {
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(71096304);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * Reads in wire order, a big-smart entry id first and then one unsigned byte, which is passed
     * with the SceneNode type list to RectRegion.findById; the result is cast to LocShape, so
     * reordering the reads would misparse the buffer.
     */
    PlacedEntity(PacketBuffer buffer) {
        entryId = -1581780105 * buffer.readBigSmart(-1680683012);
        shape = (LocShape) RectRegion.findById(
                (SceneNode.getAllTypes((byte) -97)),
                buffer.readUnsignedByte((byte) -15), (byte) -61);
    }

    /**
     * Example: entry id negative gives true; model not ready with a null id list gives false.
     */
    boolean requirementsSatisfied() {
        if (1689966151 * entryId >= 0) {
            LocationDefinition definition = ArchiveLoader.sharedState
                    .getDefinitionE((1689966151 * entryId), (byte) 1);
            boolean ready = definition.isModelReady(-1466713983 * shape.typeId, 209461514);
            int[] modelIds = definition.getModelIdsFor(194644015);
            if (null != modelIds) {
                int[] ids = modelIds;
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ready &= (AnimationFrame.sequenceLoader.getSequenceDefinition(id, 856977121).checkReady((byte) -1));
                }
            }
            return ready;
        }
        return true;
    }

    /**
     * Returns false for a null condition without calling it; otherwise the condition decides,
     * given the event, the client's pending actions and their count, and the keyboard input.
     */
    static boolean checkInterfaceAccess(Condition condition, PointerEvent context, byte dummy) {
        return (condition != null && condition.isSatisfied(context, (client.pendingActions),
                (860621405 * client.pendingActionCount), InputHandler.keyboard,
                -1624672664));
    }
}

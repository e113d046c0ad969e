/**
 * Entity fixed to one grid tile. It caches its reachable tiles in a four-slot array and refreshes
 * them only while lightsDirty is set.
 */
public abstract class TileSceneEntity extends SceneEntityBase {
    int pathTileCount;
    public short cost;
    PositionedNode[] reachableTiles = new PositionedNode[4];

    /**
     * Refreshes the tile cache when lightsDirty is set, then copies the cached tiles into
     * tileNodes and returns how many there are. getLights and gatherLights repeat these steps
     * exactly, so any change here must be made in all three.
     */
    @Override
    int collectLights(PositionedNode[] tileNodes) {
        // The search runs once per lightsDirty period. Until lightsDirty is set again, callers get the tiles
        // found for the position at that time.
        if (lightsDirty) {
            Vector3 position = getTransform().translation;
            // The x and z of the position are shifted right by the scene's tile shift to turn
            // world coordinates into tile coordinates. collectTileLights writes the tiles it finds
            // into reachableTiles.
            pathTileCount = collectTileLights((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            // Clearing the flag is what makes later calls reuse reachableTiles instead of
            // searching again.
            lightsDirty = false;
        }
        // Only the leading slots of tileNodes, up to the returned count, are written. The caller's
        // array must be at least that long.
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    @Override
    int getLights(PositionedNode[] tileNodes, byte dummy) {
        if (lightsDirty) {
            Vector3 position = getTransform().translation;
            pathTileCount = collectTileLights((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            lightsDirty = false;
        }
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    /**
     * Returns the occlusion tester's open test for this entity's tile on renderLevel. isHidden and
     * isBlockedFromView give the same answer.
     */
    @Override
    boolean isOccluded(RenderToolkit renderContext, int unused) {
        Vector3 position = getTransform().translation;
        return scene.occlusionTester.isTileOpen(renderLevel,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    @Override
    boolean isVisible(byte dummy) {
        Vector3 position = getTransform().translation;
        // Tile coordinates are made relative to the scene base and offset by gridRadius before
        // indexing openTiles. A tile that falls outside the array throws
        // ArrayIndexOutOfBoundsException.
        return scene.openTiles[1049061363 * scene.gridRadius + (((int) position.x
                >> -405895385 * scene.tileShift) - scene.baseX * 912745075)][((int) position.z
                >> scene.tileShift * -405895385) - 2130938517 * scene.baseZ
                + 1049061363 * scene.gridRadius];
    }

    @Override
    boolean isHidden(RenderToolkit renderContext) {
        Vector3 position = getTransform().translation;
        return scene.occlusionTester.isTileOpen(renderLevel,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    /**
     * The tile cache starts empty, with a count of zero and all four slots null.
     */
    TileSceneEntity(SceneData id, int x, int y, int z, int moveType, int tileType, int cost) {
        super(id);
        pathTileCount = 0;
        // moveType goes into level and tileType into renderLevel, each cut down to a byte. cost is
        // cut down to a short.
        this.level = (byte) moveType;
        this.renderLevel = (byte) tileType;
        this.cost = (short) cost;
        setPosition(new Vector3(x, y, z));
        for (int i = 0; i < 4; i++) {
            reachableTiles[i] = null;
        }
    }

    @Override
    boolean isBlockedFromView(RenderToolkit renderContext) {
        Vector3 position = getTransform().translation;
        return scene.occlusionTester.isTileOpen(renderLevel,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    @Override
    int gatherLights(PositionedNode[] tileNodes) {
        if (lightsDirty) {
            Vector3 position = getTransform().translation;
            pathTileCount = collectTileLights((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            lightsDirty = false;
        }
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    /**
     * Uses the same openTiles lookup as isVisible, with the same bounds rule.
     */
    @Override
    boolean isInView() {
        Vector3 position = getTransform().translation;
        return scene.openTiles[1049061363 * scene.gridRadius + (((int) position.x
                >> -405895385 * scene.tileShift) - scene.baseX * 912745075)][((int) position.z
                >> scene.tileShift * -405895385) - 2130938517 * scene.baseZ
                + 1049061363 * scene.gridRadius];
    }
}

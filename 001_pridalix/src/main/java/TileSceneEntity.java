/**
 * Entity fixed to one grid tile. It caches its reachable tiles in a four-slot array and refreshes
 * them only while dirty is set.
 */
public abstract class TileSceneEntity extends SceneEntityBase {
    int pathTileCount;
    public short cost;
    TileNode[] reachableTiles = new TileNode[4];

    @Override
    int collectReachableTiles(TileNode[] tileNodes) {
        // The search runs once per dirty period. Until dirty is set again, callers get the tiles
        // found for the position at that time.
        if (dirty) {
            Vector3 position = getTransform().translation;
            pathTileCount = findReachableTiles((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            dirty = false;
        }
        // tileNodes must hold at least as many entries as the returned count, and the count cannot
        // exceed the four cached slots without the read failing.
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    @Override
    int collectReachableTilesFlagged(TileNode[] tileNodes, byte b) {
        if (dirty) {
            Vector3 position = getTransform().translation;
            pathTileCount = findReachableTiles((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            dirty = false;
        }
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    @Override
    boolean canMoveTo(RenderContext2 renderContext) {
        // World x and z are truncated to int and right-shifted by the tile shift to get tile
        // coordinates.
        Vector3 position = getTransform().translation;
        return scene.tileFlags.isFlagged(tileType,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    @Override
    boolean isWalkableFlagged(byte b) {
        Vector3 position = getTransform().translation;
        // Tile coordinates are shifted by the grid origin and offset. A position outside the grid
        // throws ArrayIndexOutOfBoundsException.
        return scene.openTiles[1049061363 * scene.gridRadius + (((int) position.x
                >> -405895385 * scene.tileShift) - scene.baseX * 912745075)][((int) position.z
                >> scene.tileShift * -405895385) - 2130938517 * scene.baseZ
                + 1049061363 * scene.gridRadius];
    }

    @Override
    boolean canExitTo(RenderContext2 renderContext) {
        Vector3 position = getTransform().translation;
        return scene.tileFlags.isFlagged(tileType,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    TileSceneEntity(SceneData id, int x, int y, int z, int moveType, int tileType, int cost) {
        super(id);
        pathTileCount = 0;
        // These narrowing casts wrap silently, so out-of-range moveType, tileType or cost change
        // value.
        this.moveType = (byte) moveType;
        this.tileType = (byte) tileType;
        this.cost = (short) cost;
        setPosition(new Vector3(x, y, z));
        for (int i = 0; i < 4; i++) {
            reachableTiles[i] = null;
        }
    }

    @Override
    boolean canStepTo(RenderContext2 renderContext) {
        Vector3 position = getTransform().translation;
        return scene.tileFlags.isFlagged(tileType,
                (int) position.x >> scene.tileShift * -405895385,
                (int) position.z >> -405895385 * scene.tileShift);
    }

    @Override
    int collectReachableTilesCopy(TileNode[] tileNodes) {
        if (dirty) {
            Vector3 position = getTransform().translation;
            pathTileCount = findReachableTiles((int) position.x >> scene.tileShift * -405895385,
                    (int) position.z >> scene.tileShift * -405895385, reachableTiles,
                    -331245589) * 1672550501;
            dirty = false;
        }
        for (int i = 0; i < -636495507 * pathTileCount; i++) {
            tileNodes[i] = reachableTiles[i];
        }
        return pathTileCount * -636495507;
    }

    @Override
    boolean isWalkable() {
        Vector3 position = getTransform().translation;
        return scene.openTiles[1049061363 * scene.gridRadius + (((int) position.x
                >> -405895385 * scene.tileShift) - scene.baseX * 912745075)][((int) position.z
                >> scene.tileShift * -405895385) - 2130938517 * scene.baseZ
                + 1049061363 * scene.gridRadius];
    }
}

/**
 * Holds the state of a block decoder that uses six coding tables, selectors, move-to-front symbols
 * and 256-entry in-use maps; the constructor only sizes these arrays, and no instance method is
 * defined here. The static methods do not touch that state. One builds and queues a request packet
 * describing two objects, and another flushes the renderer cache when one exists. renderTileMap
 * checks that every tile is preloaded, draws the scene layers and decorations into a sprite in
 * square blocks, and then rebuilds the minimap overlay list from the scene's span table.
 */
final public class CompressedBlockDecoder {
    int blockSizeLimit = 4096;
    int minRunLength = 16;
    int maxMatchLength = 258;
    int runLength;
    int groupSize;
    int bitBuffer;
    int bitCount;
    int inputPosition;
    int outputPosition;
    byte[] blockData;
    int inputOffset;
    int blockLength;
    int origPointer;
    byte selector;
    int blockCapacity;
    int[] groupLengths;
    int[][] codeLengths;
    int tableCount = 6;
    int selectorCount;
    int currentTable;
    int[] tableLimits;
    int[] mtfSymbols;
    int numInUse;
    int[] cumulativeCounts;
    int nextSymbol;
    boolean[] inUse;
    boolean[] inUse16;
    int crcValue;
    byte[] selectors;
    int lastSymbolCount;
    byte[] blockArray;
    byte[] tempBlock;
    byte[][] lengths;
    byte[] outputBuffer;
    int[][] base;
    byte[] seqToUnseq;
    int[][] limit;
    int permuteIndex;

    /**
     * Field initializers run before this body, so blockSizeLimit and tableCount already hold 4096
     * and 6 here; selectors is sized from blockSizeLimit at this point, and later changes to that
     * field will not resize it. Each per-table array gets tableCount rows of 258 entries.
     */
    CompressedBlockDecoder() {
        this.groupSize = 50;
        this.blockCapacity = 18002;
        this.inputPosition = 0;
        this.inputOffset = 0;
        this.mtfSymbols = new int[256];
        this.cumulativeCounts = new int[257];
        this.inUse = new boolean[256];
        this.inUse16 = new boolean[16];
        this.seqToUnseq = new byte[256];
        this.selectors = new byte[this.blockSizeLimit];
        this.groupLengths = new int[16];
        this.blockArray = new byte[this.blockCapacity];
        this.tempBlock = new byte[this.blockCapacity];
        this.lengths = new byte[this.tableCount][258];
        this.limit = new int[this.tableCount][258];
        this.base = new int[this.tableCount][258];
        this.codeLengths = new int[this.tableCount][258];
        this.tableLimits = new int[this.tableCount];
    }

    /**
     * The six writes are the packet body, three values from each object, so their order is the
     * wire layout; note that the middle values are taken in a different order for from and for to.
     * The packet is then queued on the client connection.
     */
    static void sendPairedRequest(ObjectDef from, ObjectDef to, byte mode) {
        OutgoingPacket request =
            RenderTarget.createPacket(PacketType.requestType, client.connection.cipher, 1351898346);
        request.writer.writeId(from.id * 766496395, (byte) 111);
        request.writer.writeSizeX(from.keySeed * -851493573, 915521257);
        request.writer.writeSize(from.offsetX * 1717968391, -300930597);
        request.writer.writeTargetId(to.id * 766496395, (byte) 98);
        request.writer.writeTargetSizeY(to.offsetX * 1717968391, -582933245);
        request.writer.writeSize(to.keySeed * -851493573, -986023550);
        client.connection.pushSegment(request, 667536995);
    }

    /**
     * Returns false and draws nothing if the context is not ready or any needed tile is not yet
     * preloaded; otherwise it renders into MinimapTarget.renderTarget and returns true. centerX
     * acts as a level: levels below it are always drawn, and levels at or above it only where
     * collision.canReachChecked allows.
     */
    static boolean renderTileMap(RenderContext2 context, int centerX, int centerY) {
        context.reset();
        Clock.currentTimeAdjusted();
        if (!context.isReady(1200063740)) {
            return false;
        }

        int mapSize = client.sceneManager.getSizeX((byte) 58);
        int hq = client.sceneManager.getSizeY(311251643);
        CollisionMap2 collision = client.sceneManager.getCollisionMap(823990302);
        SceneRegion region = client.sceneManager.getRegion((byte) -1);
        // startX is the lowest level considered; it drops to 0 when the local player's tile is set
        // in blockedTiles. The shift by 3 turns a world coordinate into a tile, for example 100
        // becomes 12.
        int startX = centerX;
        if (DecoderUtil.localPlayer != null) {
            int localTileX = DecoderUtil.localPlayer.worldXs[0] >> 3;
            int localTileY = DecoderUtil.localPlayer.worldYs[0] >> 3;
            // Both indexes are bounds-checked first, so a player outside the blockedTiles grid
            // keeps startX at centerX instead of throwing.
            if (localTileX >= 0 && localTileX < MinimapRenderer.blockedTiles.length
                && localTileY >= 0 && localTileY < MinimapRenderer.blockedTiles[localTileX].length
                && MinimapRenderer.blockedTiles[localTileX][localTileY]) {
                startX = 0;
            }
        }

        int bSize = mapSize / 2;
        int originX = 0;
        int originY = 0;
        boolean preloadOk = true;

        // All tiles must be ready before anything is drawn
        for (int tileX = originX; tileX < originX + mapSize; tileX++) {
            for (int tileY = originY; tileY < originY + hq; tileY++) {
                for (int level = startX; level <= 3; level++) {
                    if (level < centerX
                        || collision.canReachChecked(centerX, level, tileX, tileY, (byte) 8)) {
                        int lvl = level;
                        // A bridge tile takes its content from the level below; a bridge at level
                        // 0 gives -1 and is skipped.
                        if (collision.isBridgeTileChecked(tileX, tileY, (byte) -99)) {
                            lvl--;
                        }
                        if (lvl >= 0) {
                            // Using &= instead of returning early means checkTile still runs for
                            // every remaining tile after one fails.
                            preloadOk &= TilePreloader.checkTile(lvl, tileX, tileY, -2146901276);
                        }
                    }
                }
            }
        }

        if (!preloadOk) {
            return false;
        }

        // Four pixels per tile plus a 48-pixel margin on each side: mapSize 104 gives 48 + 48 +
        // 416 = 512 pixels square.
        int renderW = 48 + 48 + 4 * mapSize;
        int[] renderPixels = new int[renderW * renderW];

        for (int i = 0; i < renderPixels.length; i++) {
            renderPixels[i] = 0;
        }

        FrameBuffer frameBuffer = null;
        int renderX = 0;
        int renderY = 0;
        // With a framebuffer, drawing goes straight into the sprite's pixels with its own depth
        // buffer, offset by the 48-pixel margin.
        if (MinimapRenderer.useFramebuffer) {
            MinimapTarget.renderTarget = context.createSprite(renderW, renderW, false, true);
            frameBuffer = context.createFramebuffer();
            frameBuffer.setIntBuffer(0, MinimapTarget.renderTarget.getPixels());
            frameBuffer.setFloatBuffer(context.createDepthBuffer(renderW, renderW));
            context.bindBuffer(frameBuffer, -365656236);
            bSize = mapSize;
            renderX = 48;
            renderY = 48;
            context.clear(1, 0);

        } else {
            MinimapTarget.renderTarget = context.createSprite(renderPixels, 0, renderW, renderW, renderW, -1573076575);
        }

        client.sceneManager.getRenderer(-2132373395).prepare(-783411242);
        // -16777216 is the opaque alpha mask; each channel is 238 plus 0..19 minus 10, so
        // 228..247. secondaryColor sets only red, and fillColor has channels of 0..7 with no alpha
        // bits.
        int primaryColor = -16777216
            + ((238 + (int) (Math.random() * 20.0D) - 10) << 16)
            + ((238 + (int) (Math.random() * 20.0D) - 10) << 8)
            + (238 + (int) (Math.random() * 20.0D) - 10);
        int secondaryColor = -16777216 + ((238 + (int) (Math.random() * 20.0D) - 10) << 16);
        int fillColor = ((int) (Math.random() * 8.0D) << 16)
            + ((int) (Math.random() * 8.0D) << 8)
            + (int) (Math.random() * 8.0D);
        // bSize + 3 per side leaves room for flag indexes 0..d, since d never exceeds bSize.
        boolean[][] renderFlags = new boolean[2 + (bSize + 1)][2 + (1 + bSize)];

        // For mapSize 104 without a framebuffer, bSize is 52, so rx and ry each take 0 and 52,
        // giving four blocks.
        for (int rx = originX; rx < originX + mapSize; rx += bSize) {
            for (int ry = originY; ry < originY + hq; ry += bSize) {
                int blockX = renderX;
                int blockY = renderY;
                int mx = rx;
                // Blocks that are not at the low edge start one tile early (mx = rx - 1) and shift
                // by 4 pixels, one tile, to match; the high side gains a tile unless it already
                // reaches the map edge.
                if (rx > 0) {
                    mx = rx - 1;
                    blockX += 4;
                }
                int my = ry;
                if (ry > 0) {
                    my = ry - 1;
                }
                int maxX = rx + bSize;
                if (maxX < mapSize) {
                    maxX++;
                }
                int maxY = ry + bSize;
                if (maxY < hq) {
                    maxY++;
                    blockY += 4;
                }
                // Async flush begins a new frame; otherwise drawing is clipped to this block's
                // pixel area.
                if (MinimapRenderer.useAsyncFlush) {
                    context.beginFrame();
                } else {
                    context.setViewport(0, 0, blockX + bSize * 4, blockY + bSize * 4);
                }
                context.clear(3, -16777216);
                // d is capped at mapSize - 1, so a single block covering the whole map does not
                // reach past its last tile.
                int d = bSize;
                if (d > mapSize - 1) {
                    d = mapSize - 1;
                }
                for (int lvl = startX; lvl <= 3; lvl++) {
                    for (int x = 0; x <= d; x++) {
                        for (int y = 0; y <= d; y++) {
                            // The flags use the same reachability rule as the preload pass, for
                            // tiles offset from mx and my.
                            renderFlags[x][y] = lvl < centerX
                                || collision.canReachChecked(centerX, lvl, mx + x, my + y, (byte) 91);
                        }
                    }
                    region.layers[lvl].renderLayer(renderX, renderY, 1024, mx, my, maxX, maxY, renderFlags);
                    // dx and dy start 4 tiles before the block so decorations near its low edges
                    // are drawn. Y is flipped: with bSize 52, dy 0 is drawn at blockY + 204.
                    for (int dx = -4; dx < bSize; dx++) {
                        for (int dy = -4; dy < bSize; dy++) {
                            int tx = dx + rx;
                            int ty = ry + dy;
                            if (tx >= originX && ty >= originY
                                && (lvl < centerX
                                || collision.canReachChecked(centerX, lvl, tx, ty, (byte) 94))) {
                                int drawLevel = lvl;
                                if (collision.isBridgeTileChecked(tx, ty, (byte) -37)) {
                                    drawLevel--;
                                }
                                if (drawLevel >= 0) {
                                    IntParser.drawLocDecorations(context, drawLevel, tx, ty, blockX + dx * 4, blockY + (bSize - dy) * 4 - 4, primaryColor, secondaryColor, -1645592644);
                                }
                            }
                        }
                    }
                }

                // After all levels, the small random fillColor is applied over the block's full
                // area.
                context.fillRect(blockX, blockY, 4 * bSize, 4 * bSize, fillColor, 2);
                context.reset();
                if (!MinimapRenderer.useFramebuffer) {
                    // Each block is copied to the sprite with Y flipped: with hq 104 and bSize 52,
                    // the block at ry 0 lands at y = 48 + 416 - 208 = 256.
                    MinimapTarget.renderTarget.draw(48 + 4 * (rx - originX), hq * 4 + 48 - 4 * (ry - originY) - bSize * 4, bSize * 4, bSize * 4, blockX, blockY);
                    if (MinimapRenderer.useAsyncFlush) {
                        MinimapTarget.renderTarget.fill(256, 0);
                        // An exception from the swap is swallowed, so rendering goes on with the
                        // next block.
                        try {
                            context.swapBuffers(310863358);
                            LinkedNode.emitLongDigits(2000L);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // The framebuffer is released only after every block has been drawn into it.
        if (MinimapRenderer.useFramebuffer) {
            context.releaseBuffer(frameBuffer, (byte) 34);
            if (MinimapRenderer.useAsyncFlush) {
                MinimapTarget.renderTarget.fill(256, 0);
                try {
                    context.swapBuffers(-1140419273);
                    LinkedNode.emitLongDigits(2000L);
                } catch (Exception e) {
                }
            }
        }

        context.beginFrame();
        context.clear(1, 1);
        LoadState.clearLoading((byte) -96);
        // The overlay list is rebuilt from scratch on every successful render.
        MinimapRenderer.overlayCount = 0;
        MinimapRenderer.overlayList.clear(-335165080);
        if (!MinimapRenderer.skipOverlay) {
            CollisionMap2.markReachableTiles(centerX, -1256932266);
            SpanTable spans = client.sceneManager.getSpanTable((byte) 50);
            if (null != spans) {
                ColorPalette2.definitionCache.setCapacity(1024, 64, -1187962282);
                TileCoord wp = client.sceneManager.getWorldPosition((byte) -2);

                for (int i = 0; i < spans.count * -709255331; i++) {
                    // Packed as plane << 28 | x << 14 | y
                    int packed = spans.tiles[i];
                    // Only entries on the local player's plane are considered.
                    if (DecoderUtil.localPlayer.plane == packed >> 28) {
                        // Each coordinate is a 14-bit field (mask 16383) made relative to the
                        // world base; for example x 3300 with base 3200 gives 100.
                        int localX = (packed >> 14 & 16383) - wp.localX * 1288271395;
                        int localY = (packed & 16383) - wp.localY * -1358567155;
                        if (localX >= 0 && localX < mapSize && localY >= 0 && localY < hq) {
                            MinimapRenderer.overlayList.add(new IntNode(i), -1888570550);
                        } else {
                            // Entries outside the map are still kept when their definition has
                            // flags and its extent reaches into the mapSize by hq area.
                            ObjectDefinition2 def = ColorPalette2.definitionCache.getDefinition(spans.ids[i], 1118163078);
                            if (null != def.flags
                                && 179447655 * def.maxX + localX >= 0
                                && -441418775 * def.minX + localX < mapSize
                                && def.maxY * -1577603107 + localY >= 0
                                && -2014390095 * def.minY + localY < hq) {
                                MinimapRenderer.overlayList.add(new IntNode(i), -1920188436);
                            }
                        }
                    }
                }

                ColorPalette2.definitionCache.setCapacity(128, 64, -1187962282);
            }
        }

        return true;
    }

    /**
     * Does nothing when RendererManager.cache is null.
     */
    public static void flushPending(int code) {
        if (RendererManager.cache != null) {
            RendererManager.cache.flush((byte) 29);
        }
    }
}

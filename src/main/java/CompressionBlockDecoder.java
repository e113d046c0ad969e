/**
 * Holds sizing values and working arrays for block decoding, together with three unrelated static
 * helpers that send an object-pairing packet, render the minimap into a sprite, and refresh
 * renderer channels. renderMinimapTiles is the main path. It first checks that every reachable
 * tile on the relevant planes can be placed, and returns false if any cannot. It then draws
 * terrain and decorations plane by plane into the shared MinimapRenderer sprite, either in one
 * render-target pass or in half-region chunks. Finally it rebuilds the overlay list from the world
 * map's packed static elements. The helpers share no instance state; they work only through static
 * client and renderer objects.
 */
final public class CompressionBlockDecoder {

    int symbolRangeCount = 16;
    int groupSize = 50;
    int maxBlockBytes = 18002;
    int readPosition = 0;
    int inputOffset = 0;
    int bufferSize = 4096;
    int huffmanTableCount = 6;
    int[] symbolPermutation = new int[256];
    int[] cumulative = new int[257];
    int blockLength;
    boolean[] inUseSymbols = new boolean[256];
    boolean[] inUseGroupFlags = new boolean[16];
    int streamBlockCount;
    int bitCount;
    int blockIndex;
    int inUseCount;
    byte[] selectors = new byte[4096];
    int[] inUseGroups = new int[16];
    int inputBuffer;
    int remainingBits;
    int outputOffset;
    int maxMatchLength = 258;
    byte randomFlag;
    /**
     * Field initializers run in declaration order, so both arrays take the value maxBlockBytes
     * holds at construction (18002); changing that field later does not resize them.
     */
    byte[] block = new byte[maxBlockBytes];
    byte[] blockAux = new byte[maxBlockBytes];
    byte[] outputBuffer;
    int runLength;
    int originPointer;
    int tableCount;
    byte[] inputBytes;
    int selectorCount;
    byte[] mtfSymbols = new byte[256];
    /**
     * These per-table arrays are sized with literals (6 by 258) that match huffmanTableCount and
     * maxMatchLength, so changing those fields alone leaves the arrays at their old size.
     */
    byte[][] codeLengthsBytes = new byte[6][258];
    int symbolCount;
    int[][] bases = new int[6][258];
    int[][] limits = new int[6][258];
    int[][] codeLengths = new int[6][258];
    int[] tableBaseLengths = new int[6];

    CompressionBlockDecoder() {
    }

    /**
     * Sends the source object's id, childIndex and modelNumber, then the target's id, modelNumber
     * and childIndex, each with its own byte encoding; the receiver depends on this exact order,
     * which differs between the two objects.
     */
    static void sendRectangleUpdate(ObjectDef source, ObjectDef target, byte priority) {
        OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type99, client.gameConnection.cipher, 1351898346);
        request.buffer.writeInt(source.id * 766496395, (byte) 111);
        request.buffer.writeByteFlipped128(source.childIndex * -851493573, 915521257);
        request.buffer.writeShort(source.modelNumber * 1717968391, -442778412);
        request.buffer.writeShortLE(target.id * 766496395, (byte) 98);
        request.buffer.writeShortLEB(target.modelNumber * 1717968391, -582933245);
        request.buffer.writeShort(target.childIndex * -851493573, -624202120);
        client.gameConnection.pushSegment(request, 667536995);
    }

    /**
     * Returns false, leaving the sprite untouched, when the toolkit is not ready or any required
     * tile fails the placement check; returns true once the sprite and overlay list are rebuilt.
     */
    static boolean renderMinimapTiles(RenderToolkit renderContext, int minPlane, int visibleFlags) {
        renderContext.resetState();
        Clock.currentTimeAdjustedCopy();
        if (!renderContext.isReady(1200063740)) {
            return false;
        }
        int region_worldWidth = client.worldMap.getWidthTiles((byte) 58);
        int region_worldHeight = client.worldMap.getHeightTiles(311251643);
        TileFlagMap tileFlags = client.worldMap.getTileFlagMap(823990302);
        SceneData sceneData = client.worldMap.getRenderer((byte) -1);
        int applicableFromPlane = minPlane;

        // The player's first path tile is shifted right by 3 to index blockedTiles; if that cell
        // is set, planes below minPlane are also scanned and drawn.
        if (ComponentLoader.localPlayer != null) {
            int xs = ComponentLoader.localPlayer.pathTileX[0] >> 3;
            int ys = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
            if (xs >= 0 && xs < MinimapRenderer.blockedTiles.length && ys >= 0 && ys < MinimapRenderer.blockedTiles[xs].length && MinimapRenderer.blockedTiles[xs][ys]) {
                applicableFromPlane = 0;
            }
        }

        int regionSizeMax = region_worldWidth / 2;
        int centerX = 0;
        int centerY = 0;
        boolean hasData = true;
        for (int x = centerX; x < centerX + region_worldWidth; x++) {
            for (int y = centerY; y < centerY + region_worldHeight; y++) {
                for (int plane = applicableFromPlane; plane <= 3; plane++) {
                    // Planes below minPlane are always included; at or above it, a tile counts
                    // only when reachable from minPlane, and bridge tiles are checked one plane
                    // lower.
                    if ((plane < minPlane || tileFlags.canReachChecked(minPlane, plane, x, y, (byte) 8))) {
                        int plane_ = plane;
                        if (tileFlags.isBridgeTileChecked(x, y, (byte) -99)) {
                            plane_--;
                        }
                        if (plane_ >= 0) {
                            hasData &= RectEntry.canPlaceAt(plane_, x, y, -2146901276);
                        }
                    }
                }
            }
        }
        if (!hasData) {
            return false;
        }

        int drawSize = regionSizeMax;


        int minX = centerX;
        int maxX = centerX + region_worldWidth;
        int minY = centerY;
        int maxY = centerY + region_worldHeight;


        // 48 pixel border on each side, 4 pixels per tile
        int mapWidth = 48 + region_worldWidth * 4 + 48;
        int[] grayscaleMapPixels = new int[mapWidth * mapWidth];
        for (int i = 0; i < grayscaleMapPixels.length; i++) {
            grayscaleMapPixels[i] = 0;
        }
        RenderTarget grayscaleTextureChannel = null;

        int x = 0;
        int y = 0;
        // With a render target the whole region is drawn straight into the sprite's texture at
        // offset 48; otherwise drawing happens in half-width chunks that are copied into a sprite
        // backed by grayscaleMapPixels.
        if (MinimapRenderer.useRenderTarget) {
            MinimapRenderer.minimapSprite = renderContext.createSprite(mapWidth, mapWidth, false, true);

            grayscaleTextureChannel = renderContext.createFramebuffer();
            grayscaleTextureChannel.setIntBuffer(0, MinimapRenderer.minimapSprite.getTexture());
            DepthBufferResource floats = renderContext.createDepthBuffer(mapWidth, mapWidth);
            grayscaleTextureChannel.setFloatBuffer(floats);
            renderContext.bindRenderTarget(grayscaleTextureChannel, -365656236);
            // the whole region is drawn in one pass
            drawSize = region_worldWidth;
            x = 48;
            y = 48;
            renderContext.clear(1, 0);
        } else {
            MinimapRenderer.minimapSprite = renderContext.createSprite(grayscaleMapPixels, 0, mapWidth, mapWidth, mapWidth, -1573076575);
        }

        client.worldMap.getRenderer((byte) -1).reset(-783411242);

        // Each channel is 238 plus a random offset from -10 to 9, so 228 to 247, with opaque
        // alpha.
        int color_white_tile = 0xff000000 |
                (238 + (int) (Math.random() * 20.0) - 10 << 16) +
                (238 + (int) (Math.random() * 20.0) - 10 << 8) +
                (238 + (int) (Math.random() * 20.0) - 10);
        // Shift binds tighter than the OR, so only the red channel (228 to 247) is set, with
        // opaque alpha.
        int color_black_tile = 0xff000000 |
                238 + (int) (Math.random() * 20.0) - 10 << 16;
        // Each channel is 0 to 7 and alpha is zero; the colour is laid over each chunk with
        // fillRect.
        int color_clear = (int) (Math.random() * 8.0) << 16 | (int) (Math.random() * 8.0) << 8 | (int) (Math.random() * 8.0);


        // Two spare cells let the visibility grid hold a chunk widened by one tile on each side.
        boolean[][] blockVisibility = new boolean[drawSize + 1 + 1][drawSize + 1 + 1];
        for (int j = minX; j < maxX; j += drawSize) {
            for (int k = minY; k < maxY; k += drawSize) {
                int imageX = x, imageY = y;

                int tilesMinX = j;
                int tilesMinY = k;
                int tilesMaxX = tilesMinX + drawSize;
                int tilesMaxY = tilesMinY + drawSize;

                // Where a neighbouring tile exists, the tile bounds grow by one so edges blend
                // across chunks. The image origin moves 4 pixels (one tile) right for a left
                // extension and 4 down for a top extension, because rows are drawn with y flipped.
                if (tilesMinX > 0) {
                    tilesMinX--;
                    imageX += 4;
                }
                if (tilesMinY > 0) {
                    tilesMinY--;
                }
                if (tilesMaxX < region_worldWidth) {
                    tilesMaxX++;
                }
                if (tilesMaxY < region_worldHeight) {
                    tilesMaxY++;
                    imageY += 4;
                }
                if (MinimapRenderer.debugOutline) {
                    renderContext.resetClip();
                } else {
                    renderContext.setClip(0, 0, imageX + drawSize * 4, imageY + drawSize * 4);
                }

                renderContext.clear(3, -16777216);
                int visibilityMax = drawSize;
                // Clamped so that, in the single-pass case (drawSize equals width), a, b and
                // tilesMin + a stay within the grid and the region.
                if (visibilityMax > region_worldWidth - 1) {
                    visibilityMax = region_worldWidth - 1;
                }
                for (int p = applicableFromPlane; p <= 3; p++) {
                    for (int a = 0; a <= visibilityMax; a++) {
                        for (int b = 0; b <= visibilityMax; b++) {
                            blockVisibility[a][b] = p < minPlane || tileFlags.canReachChecked(minPlane, p, tilesMinX + a, tilesMinY + b, (byte) 91);
                        }
                    }
                    sceneData.heights[p].drawTerrain(x, y, 1024, tilesMinX, tilesMinY, tilesMaxX, tilesMaxY, blockVisibility);
                    // Decorations are drawn from four tiles before the chunk start so objects
                    // reaching into it are included. With y flipped, j2 = 0 lands on the chunk's
                    // bottom pixel row, imageY + drawSize * 4 - 4.
                    for (int i = -4; i < drawSize; i++) {
                        for (int j2 = -4; j2 < drawSize; j2++) {
                            int x_ = i + j;
                            int y_ = j2 + k;
                            if (x_ >= minX && y_ >= minY && (p < minPlane || tileFlags.canReachChecked(minPlane, p, x_, y_, (byte) 94))) {
                                int plane = p;
                                if (tileFlags.isBridgeTileChecked(x_, y_, (byte) -37)) {
                                    plane--;
                                }
                                if (plane >= 0) {
                                    IntParser.drawLocDecorations(renderContext, plane, x_, y_, imageX + i * 4, imageY + (drawSize - j2) * 4 - 4, color_white_tile, color_black_tile, -1645592644);
                                }
                            }
                        }
                    }
                }
                renderContext.fillRect(imageX, imageY, drawSize * 4, drawSize * 4, color_clear, 2);
                renderContext.resetState();
                if (!MinimapRenderer.useRenderTarget) {
                    // Chunk rows are stacked upward. With a 104-tile region and drawSize 52, the
                    // chunk at k = 0 is copied to y = 48 + 416 - 0 - 208 = 256, and the chunk at k
                    // = 52 to y = 48.
                    MinimapRenderer.minimapSprite.drawRegion(48 + 4 * (j - minX), 48 + region_worldHeight * 4 - 4 * (k - minY) - drawSize * 4, drawSize * 4, drawSize * 4, imageX, imageY);
                    if (MinimapRenderer.debugOutline) {
                        MinimapRenderer.minimapSprite.drawSpriteDefault(256, 0);
                        try {
                            renderContext.swapBuffers(310863358);
                            LinkedNode.emitLongDigits(2000L);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (MinimapRenderer.useRenderTarget) {
            renderContext.unbindRenderTarget(grayscaleTextureChannel, (byte) 34);
            if (MinimapRenderer.debugOutline) {
                MinimapRenderer.minimapSprite.drawSpriteDefault(256, 0);
                try {
                    renderContext.swapBuffers(-1140419273);
                    LinkedNode.emitLongDigits(2000L);
                } catch (Exception ignored) {
                }
            }
        }
        renderContext.resetClip();
        renderContext.clear(1, 1);
        LoadState.resetLoadState((byte) -96);
        MinimapRenderer.overlayCount = 0;
        MinimapRenderer.overlayNodes.clearAll(-335165080);
        // Overlay scanning uses a temporarily enlarged definition cache (1024) and restores it to
        // 128 afterwards; this happens only when static elements exist.
        if (!MinimapRenderer.skipOverlayScan) {
            TileFlagMap.markReachableTiles(minPlane, -1256932266);
            SpanTable ids = client.worldMap.getStaticElements((byte) 50);
            if (ids != null) {
                CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(1024, 64, -1187962282);
                TileCoord unpPacked = client.worldMap.getPosition((byte) -2);

                for (int i = 0; i < -709255331 * ids.count; ++i) {
                    // plane in the top bits, then 14 bits of x and 14 bits of y
                    int packed = ids.starts[i];

                    if (ComponentLoader.localPlayer.level == packed >> 28) {
                        int posX = (packed >> 14 & 0x3fff) - unpPacked.localX * 1288271395;
                        int posY = (packed & 0x3fff) - unpPacked.localY * -1358567155;
                        // Elements whose anchor lies inside the region are always kept. Others are
                        // kept only if their definition has bounds points and those bounds, offset
                        // by the position, overlap the region.
                        if (posX >= 0 && posX < region_worldWidth && posY >= 0 && posY < region_worldHeight) {
                            IntValueNode entry = new IntValueNode(i);
                            MinimapRenderer.overlayNodes.linkLast(entry, -1888570550);
                        } else {
                            MapObjectDefinition change = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(ids.lengths[i], 1118163078);
                            if (change.boundsPoints != null && 179447655 * change.maxX + posX >= 0 && -441418775 * change.minX + posX < region_worldWidth && change.maxY * -1577603107 + posY >= 0 && -2014390095 * change.minY + posY < region_worldHeight) {
                                IntValueNode entry = new IntValueNode(i);
                                MinimapRenderer.overlayNodes.linkLast(entry, -1920188436);
                            }
                        }
                    }
                }

                CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(128, 64, -1187962282);
            }
        }
        return true;
    }

    /**
     * Does nothing when no renderer is set, and the parameter is not read.
     */
    public static void clearMinimapCache(int unused) {
        if (RendererFacade.renderer != null) {
            RendererFacade.renderer.updateChannels((byte) 29);
        }
    }

}

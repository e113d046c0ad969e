/**
 * Decodes a sprite-backed definition from an opcode stream and turns it into a tinted pixel array
 * and a cached renderer. The opcode loops call readOpcode until a zero byte, setting spriteId,
 * tintColour and scaleToFootprint. The getPixels methods and getCachedSprite pack sprite id,
 * rotation, flip and render context into a long key, then a load method fetches the sprite from
 * loader.secondaryArchive, flips it, turns it a quarter turn per angle step, tints it, and stores
 * a renderer under that key in loader.secondaryCache. The pixel array stays on the instance after
 * the first successful load, and loader must be set before any load or availability check.
 */
public class LocModelDef {
    /**
     * Starts false and only opcode 3 sets it; nothing in this class clears it again.
     */
    public boolean scaleToFootprint = false;
    /**
     * Opcode 1 stores the id multiplied by 903450443 and every use multiplies it by -1831009693
     * before treating it as the archive file id, so any new write or read must use the same pair
     * of factors.
     */
    public int spriteId;
    /**
     * Stored multiplied by 1780925191 and read multiplied by -1421002057; a read value of zero
     * means no tint is applied.
     */
    public int tintColour;
    LocModelDefLoader loader;
    /**
     * Set by the load methods once a sprite is found; while non-null, the getPixels methods return
     * it without checking angle, flip or context.
     */
    int[] pixels;

    /**
     * Returns the stored pixels if present; otherwise it builds the key and calls loadPixels,
     * which sets pixels only when the archive has the file and the sprite loads, so the result can
     * still be null.
     */
    public int[] getPixels(RenderToolkit ctx, int angle, boolean flip) {
        if (this.pixels != null) return this.pixels;
        // Cache key packs the model id, rotation, flip flag and context id
        long key = this.spriteId * -1831009693 | angle << 16 | (flip ? 262144 : 0) | 2136987825 * ctx.contextId << 19;
        this.loadPixels(ctx, angle, flip, key);
        return this.pixels;
    }

    /**
     * Payloads per opcode: 1 reads an unsigned short sprite id, 2 reads an int tint, 3 and 4 read
     * nothing. Any other opcode changes nothing and reads nothing, so the caller's next read takes
     * the following byte as an opcode.
     */
    void readOpcode(PacketBuffer buffer, int opcode, byte dummy) {
        if (opcode == 1) {
            this.spriteId = buffer.readUnsignedShort(-795586360) * 903450443;
        } else if (2 == opcode) {
            this.tintColour = buffer.readInt(1503336541) * 1780925191;
        } else if (opcode == 3) {
            this.scaleToFootprint = true;
        } else if (opcode == 4) {
            // Stores a fixed constant instead of reading from the buffer.
            this.spriteId = -903450443;
        }
    }

    /**
     * True when loader.secondaryArchive reports the decoded sprite id as present; isReady and
     * isLoaded make the same check.
     */
    public boolean isAvailable() {
        return this.loader.secondaryArchive.hasFileStrict(-1831009693 * this.spriteId, 1428128895);
    }

    LocModelDef() {
    }

    /**
     * Same steps as getPixels; dummy is not read.
     */
    public int[] getPixelsVariant(RenderToolkit ctx, int angle, boolean flip, int dummy) {
        if (this.pixels != null) return this.pixels;
        long key = this.spriteId * -1831009693 | angle << 16 | (flip ? 262144 : 0) | 2136987825 * ctx.contextId << 19;
        this.loadPixels(ctx, angle, flip, key);
        return this.pixels;
    }

    /**
     * Returns before touching pixels or the cache when the archive lacks the file. The order is
     * padding reset, optional vertical flip, then angle quarter-turns, then tint; angle 3 makes
     * three rotate90 calls and a negative angle makes none.
     */
    void loadPixels(RenderToolkit ctx, int angle, boolean flip, long key) {
        if (!this.loader.secondaryArchive.hasFileStrict(this.spriteId * -1831009693, -419686121)) {
            return;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(this.loader.secondaryArchive, this.spriteId * -1831009693, 0);
        int i;
        
        if (null != sprite) {
            sprite.resetPadding();
            if (flip) {
                sprite.flipVertical();
            }
            for (i = 0; i < angle; ++i) {
                sprite.rotate90();
            }
            this.pixels = sprite.getPixels(false);
            // Tinting happens only for a non-zero decoded tint; r, g and b are its three 8-bit
            // channels.
            if (0 != this.tintColour * -1421002057) {
                // Tint every non-transparent pixel with the recolor value
                int r = (this.tintColour * -1421002057 & 16711680) >> 16;
                int g = (this.tintColour * -1421002057 & 65280) >> 8;
                int b = this.tintColour * -1421002057 & 255;
                for (int j = 0; j < this.pixels.length; ++j) {
                    // Shifting right and masking with 255 gives alpha in 0 to 255 even when the
                    // top bit is set; pixels with alpha 0 are left untouched.
                    int alpha = this.pixels[j] >> 24 & 255;
                    int inverseAlpha = 256 - alpha;
                    if (alpha != 0) {
                        // Multiplies each pixel channel by the matching tint channel and keeps
                        // each product's high byte, e.g. red 200 with tint red 128 gives 200 * 128
                        // / 256 = 100. The red product can exceed int range (255 * (255 << 16)),
                        // so the next line uses an unsigned shift to move the bits down without
                        // sign extension.
                        int rgb = r * (this.pixels[j] & 16711680) & -16777216 | 16711680 & (this.pixels[j] & 65280) * g | b * (this.pixels[j] & 255) & 65280;
                        rgb >>>= 8;
                        if (alpha == 255) {
                            this.pixels[j] = rgb;
                        } else {
                            int original = this.pixels[j];
                            // Blends the original, weighted by alpha, with the tinted colour,
                            // weighted by 256 - alpha; since the weights sum to 256 each lane
                            // stays within 16 bits, letting red and blue share one multiply under
                            // mask 16711935. Green example: original 100, tinted 50, alpha 64
                            // gives (64 * 100 + 192 * 50) / 256 = 62.
                            this.pixels[j] = alpha << 24 | (alpha * (original & 65280) + (rgb & 65280) * inverseAlpha & 16711680) + ((rgb & 16711935) * inverseAlpha + (original & 16711935) * alpha & -16711936) >> 8;
                        }
                    }
                }
            }
        }
        // Only a non-null renderer is stored under the key, which is the entry getCachedSprite
        // looks up.
        SpriteRenderer rasterizer = ctx.createSprite(sprite, true);
        if (rasterizer != null) {
            this.loader.secondaryCache.put(rasterizer, key);
        }
    }

    /**
     * Same archive check as isAvailable; dummy is ignored.
     */
    public boolean isReady(byte dummy) {
        return this.loader.secondaryArchive.hasFileStrict(-1831009693 * this.spriteId, 285684231);
    }

    /**
     * Reads opcodes until a zero byte, which is consumed and ends the loop; readOpcodesAlt,
     * readOpcodesSecond, readOpcodesThird and readAllOpcodes loop the same way.
     */
    void readOpcodes(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -78);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buffer, opcode, (byte) 22);
        }
    }

    void readOpcodesAlt(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -16);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buffer, opcode, (byte) -112);
        }
    }

    void readOpcodesSecond(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -59);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buffer, opcode, (byte) 45);
        }
    }

    void readOpcodesThird(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -66);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buffer, opcode, (byte) 85);
        }
    }

    /**
     * Same decoding as readOpcode, without the extra byte parameter.
     */
    void readOpcodeSimple(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = buffer.readUnsignedShort(-699856078) * 903450443;
        } else if (2 == opcode) {
            this.tintColour = buffer.readInt(297221462) * 1780925191;
        } else if (opcode == 3) {
            this.scaleToFootprint = true;
        } else if (opcode == 4) {
            this.spriteId = -903450443;
        }
    }

    /**
     * Same decoding as readOpcode and readOpcodeSimple.
     */
    void readOpcodeFallback(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = buffer.readUnsignedShort(-1672090183) * 903450443;
        } else if (2 == opcode) {
            this.tintColour = buffer.readInt(1786236160) * 1780925191;
        } else if (opcode == 3) {
            this.scaleToFootprint = true;
        } else if (opcode == 4) {
            this.spriteId = -903450443;
        }
    }

    /**
     * Same steps as getPixels.
     */
    public int[] getPixelsCopy(RenderToolkit ctx, int angle, boolean flip) {
        if (this.pixels != null) return this.pixels;
        long key = this.spriteId * -1831009693 | angle << 16 | (flip ? 262144 : 0) | 2136987825 * ctx.contextId << 19;
        this.loadPixels(ctx, angle, flip, key);
        return this.pixels;
    }

    /**
     * Same steps as getPixels.
     */
    public int[] getPixelsAlt(RenderToolkit ctx, int angle, boolean flip) {
        if (this.pixels != null) return this.pixels;
        long key = this.spriteId * -1831009693 | angle << 16 | (flip ? 262144 : 0) | 2136987825 * ctx.contextId << 19;
        this.loadPixels(ctx, angle, flip, key);
        return this.pixels;
    }

    /**
     * Checks loader.secondaryCache first, so a stored renderer comes back without reading the
     * archive. On a miss it loads, which also replaces pixels, then looks up again; the result is
     * null when the file is absent or no renderer was created.
     */
    public SpriteRenderer getCachedSprite(RenderToolkit ctx, int angle, boolean flip, int dummy) {
        // Cache key packs the model id, rotation, flip flag and context id
        long key = this.spriteId * -1831009693 | angle << 16 | (flip ? 262144 : 0) | 2136987825 * ctx.contextId << 19;
        SpriteRenderer cached = (SpriteRenderer) this.loader.secondaryCache.get(key);
        if (null != cached) return cached;
        this.loadPixels(ctx, angle, flip, key);
        return (SpriteRenderer) this.loader.secondaryCache.get(key);
    }

    /**
     * Same steps as loadPixels: archive check, padding reset, flip, rotation, tint, then storing
     * the renderer under key.
     */
    void loadPixelsCached(RenderToolkit ctx, int angle, boolean flip, long key) {
        if (!this.loader.secondaryArchive.hasFileStrict(this.spriteId * -1831009693, 1530350043)) {
            return;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(this.loader.secondaryArchive, this.spriteId * -1831009693, 0);
        int i;
        
        if (null != sprite) {
            sprite.resetPadding();
            if (flip) {
                sprite.flipVertical();
            }
            for (i = 0; i < angle; ++i) {
                sprite.rotate90();
            }
            this.pixels = sprite.getPixels(false);
            if (0 != this.tintColour * -1421002057) {
                // Tint every non-transparent pixel with the recolor value
                int r = (this.tintColour * -1421002057 & 16711680) >> 16;
                int g = (this.tintColour * -1421002057 & 65280) >> 8;
                int b = this.tintColour * -1421002057 & 255;
                for (int j = 0; j < this.pixels.length; ++j) {
                    int alpha = this.pixels[j] >> 24 & 255;
                    int inverseAlpha = 256 - alpha;
                    if (alpha != 0) {
                        int rgb = r * (this.pixels[j] & 16711680) & -16777216 | 16711680 & (this.pixels[j] & 65280) * g | b * (this.pixels[j] & 255) & 65280;
                        rgb >>>= 8;
                        if (alpha == 255) {
                            this.pixels[j] = rgb;
                        } else {
                            int original = this.pixels[j];
                            this.pixels[j] = alpha << 24 | (alpha * (original & 65280) + (rgb & 65280) * inverseAlpha & 16711680) + ((rgb & 16711935) * inverseAlpha + (original & 16711935) * alpha & -16711936) >> 8;
                        }
                    }
                }
            }
        }
        SpriteRenderer rasterizer = ctx.createSprite(sprite, true);
        if (rasterizer != null) {
            this.loader.secondaryCache.put(rasterizer, key);
        }
    }

    /**
     * Same steps as loadPixels, with the loop counter declared inside the loop.
     */
    void loadPixelsDeferred(RenderToolkit ctx, int angle, boolean flip, long key) {
        if (!this.loader.secondaryArchive.hasFileStrict(this.spriteId * -1831009693, -452463296)) {
            return;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(this.loader.secondaryArchive, this.spriteId * -1831009693, 0);
        if (null != sprite) {
            sprite.resetPadding();
            if (flip) {
                sprite.flipVertical();
            }
            for (int i = 0; i < angle; ++i) {
                sprite.rotate90();
            }
            this.pixels = sprite.getPixels(false);
            if (0 != this.tintColour * -1421002057) {
                // Tint every non-transparent pixel with the recolor value
                int r = (this.tintColour * -1421002057 & 16711680) >> 16;
                int g = (this.tintColour * -1421002057 & 65280) >> 8;
                int b = this.tintColour * -1421002057 & 255;
                for (int j = 0; j < this.pixels.length; ++j) {
                    int alpha = this.pixels[j] >> 24 & 255;
                    int inverseAlpha = 256 - alpha;
                    if (alpha != 0) {
                        int rgb = r * (this.pixels[j] & 16711680) & -16777216 | 16711680 & (this.pixels[j] & 65280) * g | b * (this.pixels[j] & 255) & 65280;
                        rgb >>>= 8;
                        if (alpha == 255) {
                            this.pixels[j] = rgb;
                        } else {
                            int original = this.pixels[j];
                            this.pixels[j] = alpha << 24 | (alpha * (original & 65280) + (rgb & 65280) * inverseAlpha & 16711680) + ((rgb & 16711935) * inverseAlpha + (original & 16711935) * alpha & -16711936) >> 8;
                        }
                    }
                }
            }
        }
        SpriteRenderer rasterizer = ctx.createSprite(sprite, true);
        if (rasterizer != null) {
            this.loader.secondaryCache.put(rasterizer, key);
        }
    }

    void readAllOpcodes(PacketBuffer buffer, int dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -116);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buffer, opcode, (byte) 14);
        }
    }

    public boolean isLoaded() {
        return this.loader.secondaryArchive.hasFileStrict(-1831009693 * this.spriteId, 2145612966);
    }

    /**
     * Same steps as loadPixels.
     */
    void loadPixelsSync(RenderToolkit ctx, int angle, boolean flip, long key) {
        if (!this.loader.secondaryArchive.hasFileStrict(this.spriteId * -1831009693, 1535358831)) {
            return;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(this.loader.secondaryArchive, this.spriteId * -1831009693, 0);
        int i;
        
        if (null != sprite) {
            sprite.resetPadding();
            if (flip) {
                sprite.flipVertical();
            }
            for (i = 0; i < angle; ++i) {
                sprite.rotate90();
            }
            this.pixels = sprite.getPixels(false);
            if (0 != this.tintColour * -1421002057) {
                // Tint every non-transparent pixel with the recolor value
                int r = (this.tintColour * -1421002057 & 16711680) >> 16;
                int g = (this.tintColour * -1421002057 & 65280) >> 8;
                int b = this.tintColour * -1421002057 & 255;
                for (int j = 0; j < this.pixels.length; ++j) {
                    int alpha = this.pixels[j] >> 24 & 255;
                    int inverseAlpha = 256 - alpha;
                    if (alpha != 0) {
                        int rgb = r * (this.pixels[j] & 16711680) & -16777216 | 16711680 & (this.pixels[j] & 65280) * g | b * (this.pixels[j] & 255) & 65280;
                        rgb >>>= 8;
                        if (alpha == 255) {
                            this.pixels[j] = rgb;
                        } else {
                            int original = this.pixels[j];
                            this.pixels[j] = alpha << 24 | (alpha * (original & 65280) + (rgb & 65280) * inverseAlpha & 16711680) + ((rgb & 16711935) * inverseAlpha + (original & 16711935) * alpha & -16711936) >> 8;
                        }
                    }
                }
            }
        }
        SpriteRenderer rasterizer = ctx.createSprite(sprite, true);
        if (rasterizer != null) {
            this.loader.secondaryCache.put(rasterizer, key);
        }
    }

    static final void executeAction(ScriptState state, int dummy) {
        // paused selects altCursor, otherwise cursor.
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        FiveModeSetting.setStringValue(frameCursor.currentObject, frameCursor.frameSet, state, Short.MAX_VALUE);
    }

    static void clearCache(int dummy) {
        // The context is released before it is dropped. A second call does nothing, and the font
        // is cleared only when a context was present.
        if (SceneMarkers.markerRenderer != null) {
            SceneMarkers.markerRenderer.close(-1268928138);
            SceneMarkers.markerRenderer = null;
            SceneMarkers.markerFont = null;
        }
    }
}

/**
 * Holds a sprite definition read from opcode streams (file id, tint colour and a flag) and turns
 * it into a pixel array and a cached renderer. The read methods loop over opcode bytes until a 0
 * and fill the fields, and the ready checks ask the cache's file store whether the file exists.
 * The getters build a long key from file id, rotation count, flip and render context, then call a
 * load method. That method decodes the sprite, flips and rotates it, tints its pixels, stores them
 * in the pixels field and puts a renderer into the cache under that key. Integer fields are stored
 * multiplied by one constant and multiplied by another wherever they are read. Two static helpers,
 * not tied to these fields, forward a script frame's object and context and tear down a shared
 * render context.
 */
public class ModelLoader2 {
    /**
     * Set to true only by opcode 3; none of these methods clear it.
     */
    public boolean flag = false;
    /**
     * Stored in scaled form: opcode 1 multiplies the read value by 903450443, and every use
     * multiplies the field by -1831009693 before passing it to the file store or the key.
     */
    public int fileId;
    /**
     * Scaled the same way: stored times 1780925191 and read back times -1421002057; a read-back
     * value of 0 means no tint is applied.
     */
    public int tintColor;
    DefinitionCache4 cache;
    /**
     * Filled by the first load that finds its sprite, and from then on returned as is by every
     * pixel getter, so later calls ignore their skip, flip and context arguments.
     */
    int[] pixels;

    /**
     * Returns null when the file is missing or its sprite does not load, because pixels is
     * assigned only inside that branch of loadModel.
     */
    public int[] getPixels(RenderContext2 renderContext, int skip, boolean flip) {
        if (pixels != null)
            return pixels;
        // Packs the key with int arithmetic and then widens it to long: file id in the low bits,
        // skip from bit 16, flip as bit 18 (262144) and context id from bit 19. With a read-back
        // file id of 5, skip 2, flip on and context 1, the key is 5 | 131072 | 262144 | 524288 =
        // 917509.
        long key = -1831009693 * fileId | skip << 16 | (flip ? 262144 : 0)
                | 2136987825 * renderContext.contextId << 19;
        loadModel(renderContext, skip, flip, key);
        return pixels;
    }

    /**
     * Opcode 1 reads the file id as an unsigned short, 2 reads the tint as an int, 3 sets flag,
     * and 4 stores -1 as the file id in the same scaled form. Other opcodes consume nothing from
     * the buffer, and the byte argument is ignored.
     */
    void readAttribute(Buffer buffer, int opcode, byte unused) {
        if (1 == opcode)
            fileId = buffer.readUnsignedShort(-795586360) * 903450443;
        else if (2 == opcode)
            tintColor = buffer.readInt(1503336541) * 1780925191;
        else if (opcode == 3)
            flag = true;
        else if (opcode == 4)
            fileId = -903450443;
    }

    /**
     * Reports whether the file store holds the file for the read-back id; isReadyAlt and isLoaded
     * make the same call with a different trailing argument.
     */
    public boolean isReady() {
        return cache.fileStore.exists(-1831009693 * fileId, 1428128895);
    }

    ModelLoader2() {
    }

    /**
     * Same cache check, key and load as getPixels; variant is not used.
     */
    public int[] getPixelsVariant(RenderContext2 renderContext, int skip, boolean flip, int variant) {
        if (pixels != null)
            return pixels;
        long key = -1831009693 * fileId | skip << 16 | (flip ? 262144 : 0)
                | 2136987825 * renderContext.contextId << 19;
        loadModel(renderContext, skip, flip, key);
        return pixels;
    }

    /**
     * Does nothing unless the file store reports the file present. The sprite is prepared, then
     * flipped, then rotated skip times before pixels are taken, and the renderer is created
     * afterwards from that same transformed sprite object.
     */
    void loadModel(RenderContext2 renderContext, int skip, boolean flip, long key) {
        if (cache.fileStore.exists(fileId * -1831009693, -419686121)) {
            Sprite sprite
                    = SpriteLoader.loadSpriteFirst(cache.fileStore, fileId * -1831009693, 0);
            if (sprite != null) {
                sprite.prepare();
                if (flip)
                    sprite.flip();
                // A skip of zero or less rotates nothing.
                for (int n = 0; n < skip; n++)
                    sprite.rotate();
                pixels = sprite.toPixels(false);
                // apply the tint colour to every pixel that is not fully transparent
                if (-1421002057 * tintColor != 0) {
                    // Splits the read-back tint into 0-255 channel factors; a tint of 0xFF8000
                    // gives 255, 128 and 0.
                    int tintR = (tintColor * -1421002057 & 0xff0000) >> 16;
                    int tintG = (-1421002057 * tintColor & 0xff00) >> 8;
                    int tintB = -1421002057 * tintColor & 0xff;
                    for (int p = 0; p < pixels.length; p++) {
                        // Alpha sits in the top byte; fully transparent pixels are skipped, and
                        // invAlpha ranges from 1 to 256.
                        int alpha = pixels[p] >> 24 & 0xff;
                        int invAlpha = 256 - alpha;
                        if (alpha != 0) {
                            // Each channel is multiplied by its tint byte, and the high byte of
                            // the 16-bit product is kept one byte above the channel's own
                            // position. The shift by 8 below therefore returns it to place scaled
                            // by tint/256: red 200 with tint 128 gives 25600, whose high byte is
                            // 100.
                            int rPart = tintR * (pixels[p] & 0xff0000) & -16777216;
                            int gPart = 16711680 & ((pixels[p] & 0xff00) * tintG);
                            int bPart = tintB * (pixels[p] & 0xff) & 65280;
                            // The unsigned shift stops the red product, which can occupy the sign
                            // bit, from spreading ones into the top byte, so the tinted value's
                            // top byte is 0.
                            int tinted = (rPart | gPart | bPart) >>> 8;
                            // Fully opaque pixels are replaced outright by the tinted value.
                            if (alpha == 255)
                                pixels[p] = tinted;
                            else {
                                int original = pixels[p];
                                // Blends each channel as (original*alpha + tinted*invAlpha)/256
                                // and keeps alpha in the top byte. Green is mixed alone, red and
                                // blue together through the 0xff00ff mask, and both results shift
                                // down by 8. At alpha 64 a pixel keeps a quarter of its own colour
                                // and takes three quarters of the tinted one.
                                pixels[p] = alpha << 24
                                        | (alpha * (original & 0xff00)
                                        + (tinted & 0xff00) * invAlpha & 0xff0000)
                                        + ((tinted & 0xff00ff) * invAlpha
                                                + (original & 0xff00ff) * alpha & ~0xff00ff)
                                        >> 8;
                            }
                        }
                    }
                }
            }
            // The renderer is stored under key only when the context returns one, and getSprite's
            // second cache lookup depends on this.
            SpriteRenderer renderer = renderContext.createRenderer(sprite, true);
            if (renderer != null)
                cache.spriteCache.put(renderer, key);
        }
    }

    public boolean isReadyAlt(byte unused) {
        return cache.fileStore.exists(-1831009693 * fileId, 285684231);
    }

    /**
     * Hands each opcode byte to readAttribute until a 0 opcode ends the block; the B, C, D and
     * WithArg readers below do the same, differing only in the ignored arguments.
     */
    void readAttributesA(Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((byte) -78);
            if (opcode == 0)
                break;
            readAttribute(buffer, opcode, (byte) 22);
        }
    }

    void readAttributesB(Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((byte) -16);
            if (opcode == 0)
                break;
            readAttribute(buffer, opcode, (byte) -112);
        }
    }

    void readAttributesC(Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((byte) -59);
            if (opcode == 0)
                break;
            readAttribute(buffer, opcode, (byte) 45);
        }
    }

    void readAttributesD(Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((byte) -66);
            if (opcode == 0)
                break;
            readAttribute(buffer, opcode, (byte) 85);
        }
    }

    /**
     * Same opcode table as readAttribute, without the ignored byte argument.
     */
    void readOption(Buffer buffer, int opcode) {
        if (1 == opcode)
            fileId = buffer.readUnsignedShort(-699856078) * 903450443;
        else if (2 == opcode)
            tintColor = buffer.readInt(297221462) * 1780925191;
        else if (opcode == 3)
            flag = true;
        else if (opcode == 4)
            fileId = -903450443;
    }

    /**
     * Same opcode table again, field for field.
     */
    void readOptionAlt(Buffer buffer, int opcode) {
        if (1 == opcode)
            fileId = buffer.readUnsignedShort(-1672090183) * 903450443;
        else if (2 == opcode)
            tintColor = buffer.readInt(1786236160) * 1780925191;
        else if (opcode == 3)
            flag = true;
        else if (opcode == 4)
            fileId = -903450443;
    }

    /**
     * Identical to getPixels.
     */
    public int[] getPixelsAlt(RenderContext2 renderContext, int skip, boolean flip) {
        if (pixels != null)
            return pixels;
        long key = -1831009693 * fileId | skip << 16 | (flip ? 262144 : 0)
                | 2136987825 * renderContext.contextId << 19;
        loadModel(renderContext, skip, flip, key);
        return pixels;
    }

    public int[] getPixelsCopy(RenderContext2 renderContext, int skip, boolean flip) {
        if (pixels != null)
            return pixels;
        long key = -1831009693 * fileId | skip << 16 | (flip ? 262144 : 0)
                | 2136987825 * renderContext.contextId << 19;
        loadModel(renderContext, skip, flip, key);
        return pixels;
    }

    /**
     * Returns the cached renderer for this exact id, skip, flip and context if there is one.
     * Otherwise it loads and reads the cache again, giving null if the file is missing or no
     * renderer was made. Unlike the pixel getters it does not check pixels, so each skip and flip
     * combination gets its own renderer.
     */
    public SpriteRenderer getSprite(RenderContext2 renderContext, int skip, boolean flip, int variant) {
        long key = fileId * -1831009693 | skip << 16 | (flip ? 262144 : 0)
                | 2136987825 * renderContext.contextId << 19;
        SpriteRenderer renderer = (SpriteRenderer) cache.spriteCache.get(key);
        if (renderer != null)
            return renderer;
        // The load also replaces pixels with the array produced by this call's flip and rotation.
        loadModel(renderContext, skip, flip, key);
        return (SpriteRenderer) cache.spriteCache.get(key);
    }

    /**
     * Same steps and tint blend as loadModel; only the file-store check's trailing argument
     * differs.
     */
    void loadModelTinted(RenderContext2 renderContext, int skip, boolean flip, long key) {
        if (cache.fileStore.exists(fileId * -1831009693, 1530350043)) {
            Sprite sprite
                    = SpriteLoader.loadSpriteFirst(cache.fileStore, fileId * -1831009693, 0);
            if (sprite != null) {
                sprite.prepare();
                if (flip)
                    sprite.flip();
                for (int n = 0; n < skip; n++)
                    sprite.rotate();
                pixels = sprite.toPixels(false);
                if (-1421002057 * tintColor != 0) {
                    int tintR = (tintColor * -1421002057 & 0xff0000) >> 16;
                    int tintG = (-1421002057 * tintColor & 0xff00) >> 8;
                    int tintB = -1421002057 * tintColor & 0xff;
                    for (int p = 0; p < pixels.length; p++) {
                        int alpha = pixels[p] >> 24 & 0xff;
                        int invAlpha = 256 - alpha;
                        if (alpha != 0) {
                            int rPart = tintR * (pixels[p] & 0xff0000) & -16777216;
                            int gPart = 16711680 & ((pixels[p] & 0xff00) * tintG);
                            int bPart = tintB * (pixels[p] & 0xff) & 65280;
                            int tinted = (rPart | gPart | bPart) >>> 8;
                            if (alpha == 255)
                                pixels[p] = tinted;
                            else {
                                int original = pixels[p];
                                pixels[p] = alpha << 24
                                        | (alpha * (original & 0xff00)
                                        + (tinted & 0xff00) * invAlpha & 0xff0000)
                                        + ((tinted & 0xff00ff) * invAlpha
                                                + (original & 0xff00ff) * alpha & ~0xff00ff)
                                        >> 8;
                            }
                        }
                    }
                }
            }
            SpriteRenderer renderer = renderContext.createRenderer(sprite, true);
            if (renderer != null)
                cache.spriteCache.put(renderer, key);
        }
    }

    /**
     * Same steps as loadModel.
     */
    void loadModelTintedB(RenderContext2 renderContext, int skip, boolean flip, long key) {
        if (cache.fileStore.exists(fileId * -1831009693, -452463296)) {
            Sprite sprite
                    = SpriteLoader.loadSpriteFirst(cache.fileStore, fileId * -1831009693, 0);
            if (sprite != null) {
                sprite.prepare();
                if (flip)
                    sprite.flip();
                for (int n = 0; n < skip; n++)
                    sprite.rotate();
                pixels = sprite.toPixels(false);
                if (-1421002057 * tintColor != 0) {
                    int tintR = (tintColor * -1421002057 & 0xff0000) >> 16;
                    int tintG = (-1421002057 * tintColor & 0xff00) >> 8;
                    int tintB = -1421002057 * tintColor & 0xff;
                    for (int p = 0; p < pixels.length; p++) {
                        int alpha = pixels[p] >> 24 & 0xff;
                        int invAlpha = 256 - alpha;
                        if (alpha != 0) {
                            int rPart = tintR * (pixels[p] & 0xff0000) & -16777216;
                            int gPart = 16711680 & ((pixels[p] & 0xff00) * tintG);
                            int bPart = tintB * (pixels[p] & 0xff) & 65280;
                            int tinted = (rPart | gPart | bPart) >>> 8;
                            if (alpha == 255)
                                pixels[p] = tinted;
                            else {
                                int original = pixels[p];
                                pixels[p] = alpha << 24
                                        | (alpha * (original & 0xff00)
                                        + (tinted & 0xff00) * invAlpha & 0xff0000)
                                        + ((tinted & 0xff00ff) * invAlpha
                                                + (original & 0xff00ff) * alpha & ~0xff00ff)
                                        >> 8;
                            }
                        }
                    }
                }
            }
            SpriteRenderer renderer = renderContext.createRenderer(sprite, true);
            if (renderer != null)
                cache.spriteCache.put(renderer, key);
        }
    }

    void readAttributesWithArg(Buffer buffer, int unused) {
        for (;;) {
            int opcode = buffer.readUnsignedByte((byte) -116);
            if (opcode == 0)
                break;
            readAttribute(buffer, opcode, (byte) 14);
        }
    }

    public boolean isLoaded() {
        return cache.fileStore.exists(-1831009693 * fileId, 2145612966);
    }

    /**
     * Same steps as loadModel.
     */
    void loadModelTintedC(RenderContext2 renderContext, int skip, boolean flip, long key) {
        if (cache.fileStore.exists(fileId * -1831009693, 1535358831)) {
            Sprite sprite
                    = SpriteLoader.loadSpriteFirst(cache.fileStore, fileId * -1831009693, 0);
            if (sprite != null) {
                sprite.prepare();
                if (flip)
                    sprite.flip();
                for (int n = 0; n < skip; n++)
                    sprite.rotate();
                pixels = sprite.toPixels(false);
                if (-1421002057 * tintColor != 0) {
                    int tintR = (tintColor * -1421002057 & 0xff0000) >> 16;
                    int tintG = (-1421002057 * tintColor & 0xff00) >> 8;
                    int tintB = -1421002057 * tintColor & 0xff;
                    for (int p = 0; p < pixels.length; p++) {
                        int alpha = pixels[p] >> 24 & 0xff;
                        int invAlpha = 256 - alpha;
                        if (alpha != 0) {
                            int rPart = tintR * (pixels[p] & 0xff0000) & -16777216;
                            int gPart = 16711680 & ((pixels[p] & 0xff00) * tintG);
                            int bPart = tintB * (pixels[p] & 0xff) & 65280;
                            int tinted = (rPart | gPart | bPart) >>> 8;
                            if (alpha == 255)
                                pixels[p] = tinted;
                            else {
                                int original = pixels[p];
                                pixels[p] = alpha << 24
                                        | (alpha * (original & 0xff00)
                                        + (tinted & 0xff00) * invAlpha & 0xff0000)
                                        + ((tinted & 0xff00ff) * invAlpha
                                                + (original & 0xff00ff) * alpha & ~0xff00ff)
                                        >> 8;
                            }
                        }
                    }
                }
            }
            SpriteRenderer renderer = renderContext.createRenderer(sprite, true);
            if (renderer != null)
                cache.spriteCache.put(renderer, key);
        }
    }

    /**
     * Takes primaryFrame when useAlternate is set and secondaryFrame otherwise, then passes that
     * frame's object and context, with the script state, to FiveModeSetting.setStringValue.
     */
    static final void executeScript(ScriptState scriptState, int unused) {
        ScriptFrame frame
                = scriptState.useAlternate ? scriptState.primaryFrame : scriptState.secondaryFrame;
        ObjectDefinition object = frame.object;
        ScriptContext context = frame.context;
        FiveModeSetting.setStringValue(object, context, scriptState, (short) 32767);
    }

    /**
     * Closes the shared render context and clears it together with the draw queue. When the
     * context is already null nothing changes, so repeated calls do nothing.
     */
    static void clearStaticCache(int unused) {
        if (PendingDrawQueue.renderContext != null) {
            PendingDrawQueue.renderContext.close(-1268928138);
            PendingDrawQueue.renderContext = null;
            PendingDrawQueue.drawQueue = null;
        }
    }
}

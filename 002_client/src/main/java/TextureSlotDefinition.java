/*
 * Decodes a definition from a byte stream of opcode records ended by a 0 byte, then serves its
 * four texture slots lazily. Every texture getter returns null for a negative slot id, otherwise
 * looks the id up in definitionCache.spriteCache and, on a miss, calls loadMissingTextures, which
 * tries to fill all four slots from definitionCache.archive before the lookup is retried. The
 * getters therefore share cache state with every other definition using the same cache manager.
 * Two static int-stack script handlers and a sample-buffer reset also live here.
 */
import java.lang.management.GarbageCollectorMXBean;

/**
 * Definition read from an opcode stream. Its four texture slots are loaded on demand into the
 * shared spriteCache of definitionCache.
 */
public class TextureSlotDefinition {

    /**
     * Only opcode 2 sets this, so it tells a modelId read from the stream apart from the
     * constructor default.
     */
    public boolean modelIdSet = false;
    public static final int OPTION_NONE = -1;
    /**
     * Supplies both the archive textures are read from and the sprite cache the getters consult;
     * each getter and loadMissingTextures dereference it, so it must be assigned before any of
     * them runs.
     */
    DefinitionCacheManager definitionCache;
    public static final int OPTION_ON = 1;
    public static final int OPTION_OFF = 0;
    static final int DEFAULT_LEVEL = 70;
    public int rotation;
    int primaryTextureId;
    public int modelId;
    public int contrast;
    String description;
    int secondaryTextureId;
    int tertiaryTextureId;
    int quaternaryTextureId;
    public int sizeX;
    public int sizeY;
    public int ambient;
    /**
     * width is the only stream field given its default by an initializer instead of the
     * constructor; opcode 1 replaces it.
     */
    public int width = 924630439;
    public int height;
    static final int WHITE_RGB = 16777215;
    public static SharedHolder sharedHolder;
    static GarbageCollectorMXBean gcBean;

    /**
     * A negative id means no texture and returns null. On a cache miss, all four slots are loaded
     * and the lookup retried, which can still return null when the archive lacks the file.
     */
    public AbstractRasterizer getQuaternaryTexture(RenderContext2 ctx) {
        if (quaternaryTextureId * -1124865243 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(quaternaryTextureId * -1124865243);
        if (null == sprite) {
            loadMissingTextures(ctx, 1844051377);
            // The retry sees whatever loadMissingTextures stored, and that call also fills the
            // other three slots, so one miss can load every slot of this definition.
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1124865243 * quaternaryTextureId);
        }
        return sprite;
    }

    /**
     * Reads opcodes until a 0 byte. An opcode that readParam does not list consumes no further
     * bytes.
     */
    void readParams(Buffer buffer, byte dummy) {
        for (; ; ) {
            // Opcodes are unsigned bytes, 0 to 255; since 0 ends the record, no field can be
            // assigned through opcode 0.
            int opcode = buffer.readUnsignedByte((byte) -117);
            if (opcode == 0) {
                break;
            }
            readParam(buffer, opcode, 1619044595);
        }
    }

    /**
     * Each opcode sets one field, and a later opcode for the same field overwrites an earlier one.
     * Opcodes 11 and 14 both set ambient: 11 sets it to 0 without reading, and 14 reads a signed
     * byte. modelIdSet becomes true only through opcode 2.
     */
    void readParam(Buffer buffer, int opcode, int dummy) {
        if (opcode == 1) {
            // Opcodes 1, 3, 4, 5 and 6 read unsigned shorts, giving raw values 0 to 65535 before
            // the multiplication.
            width = buffer.readUnsignedShort(-666575388) * -924630439;
        } else if (opcode == 2) {
            modelId = buffer.readInt(1270474331) * 1713090625;
            modelIdSet = true;
        } else if (3 == opcode) {
            primaryTextureId = buffer.readUnsignedShort(-1162138451) * -1604663375;
        } else if (opcode == 4) {
            tertiaryTextureId = buffer.readUnsignedShort(-1306042653) * -149129543;
        } else if (5 == opcode) {
            secondaryTextureId = buffer.readUnsignedShort(129008556) * -1914669599;
        } else if (6 == opcode) {
            quaternaryTextureId = buffer.readUnsignedShort(701580814) * 1689401517;
        } else if (7 == opcode) {
            // Opcodes 7, 10 and 13 read signed shorts, so the raw values for sizeX, sizeY and
            // height range from -32768 to 32767.
            sizeX = buffer.readSignedShort(-398189042) * -394372879;
        } else if (8 == opcode) {
            // Replaces the empty default; any "%1" in this text is what the format methods
            // substitute.
            description = buffer.readString((byte) -90);
        } else if (9 == opcode) {
            // Opcodes 9 and 14 read signed bytes, raw range -128 to 127.
            contrast = buffer.readSignedByte(-1585720716) * -1961965821;
        } else if (opcode == 10) {
            sizeY = buffer.readSignedShort(-398189042) * 319051461;
        } else if (opcode == 11) {
            ambient = 0;
        } else if (12 == opcode) {
            // Opcode 12 is the only field read as a single unsigned byte, 0 to 255.
            rotation = buffer.readUnsignedByte((byte) -36) * 108127261;
        } else if (opcode == 13) {
            height = buffer.readSignedShort(-398189042) * -859825743;
        } else if (opcode == 14) {
            ambient = buffer.readSignedByte(-1747450597) * 1480249959;
        }
    }

    /**
     * Replaces every "%1" with the formatted arg. Each search restarts at the start of the rebuilt
     * string. A description without "%1" comes back unchanged.
     */
    public String formatDescription(int arg, int dummy) {
        String description0 = this.description;
        for (; ; ) {
            // Example: with description "Lv %1 of %1" and formatValue giving "5", the first pass
            // builds "Lv 5 of %1", the second "Lv 5 of 5", and the third finds no marker and
            // stops.
            int index = description0.indexOf("%1");
            if (index < 0) {
                break;
            }
            // index + 2 skips both characters of the marker, keeping the text after it.
            description0 = description0.substring(0, index) + ConfigCache.formatValue(arg, false, (byte) -18) + description0.substring(index + 2);
        }
        return description0;
    }

    /**
     * Same replacement as formatDescription, with no extra argument.
     */
    public String formatDescriptionWith(int arg) {
        String description0 = this.description;
        for (; ; ) {
            int index = description0.indexOf("%1");
            if (index < 0) {
                break;
            }
            description0 = description0.substring(0, index) + ConfigCache.formatValue(arg, false, (byte) -68) + description0.substring(index + 2);
        }
        return description0;
    }

    /**
     * Returns the cached primary sprite, loading all slots on a miss; null when the id product is
     * negative or the archive still lacks the file.
     */
    public AbstractRasterizer getPrimaryTexture(RenderContext2 ctx) {
        if (324608337 * primaryTextureId < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        if (null == sprite) {
            loadMissingTextures(ctx, -443050774);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        }
        return sprite;
    }

    /**
     * The short argument is not read; the lookup matches getTertiaryTextureChecked.
     */
    public AbstractRasterizer getTertiaryTexture(RenderContext2 ctx, short dummy) {
        if (-1552109687 * tertiaryTextureId < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1552109687 * tertiaryTextureId);
        if (sprite == null) {
            loadMissingTextures(ctx, -1642906519);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(tertiaryTextureId * -1552109687);
        }
        return sprite;
    }

    /**
     * Same lookup and lazy load as getTertiaryTexture, without the extra argument.
     */
    public AbstractRasterizer getTertiaryTextureChecked(RenderContext2 ctx) {
        if (-1552109687 * tertiaryTextureId < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1552109687 * tertiaryTextureId);
        if (sprite == null) {
            loadMissingTextures(ctx, -492270378);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(tertiaryTextureId * -1552109687);
        }
        return sprite;
    }

    /**
     * description starts empty so the format methods work on definitions that never received
     * opcode 8. sizeX, sizeY and height start at 0.
     */
    TextureSlotDefinition() {
        // The getters and loadMissingTextures test each texture field multiplied by its own
        // constant, so whether a slot starts empty is decided by that product, not by the raw
        // number stored here.
        modelId = -622571585;
        contrast = 101346002;
        primaryTextureId = 1604663375;
        secondaryTextureId = 1914669599;
        tertiaryTextureId = 149129543;
        quaternaryTextureId = -1689401517;
        sizeX = 0;
        sizeY = 0;
        ambient = -1480249959;
        description = "";
        rotation = -108127261;
        height = 0;
    }

    /**
     * Same loop as readParams; all four record loops in this class pass each opcode to readParam.
     */
    void readParamsFromBuffer(Buffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte((byte) -46);
            if (opcode == 0) {
                break;
            }
            readParam(buffer, opcode, 1163867390);
        }
    }

    /**
     * The int argument is not read; behaves like getQuaternaryTexture.
     */
    public AbstractRasterizer getQuaternaryTextureChecked(RenderContext2 ctx, int dummy) {
        if (quaternaryTextureId * -1124865243 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(quaternaryTextureId * -1124865243);
        if (null == sprite) {
            loadMissingTextures(ctx, 533701458);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1124865243 * quaternaryTextureId);
        }
        return sprite;
    }

    /**
     * Fills every slot whose id is non-negative, is not yet cached, and exists in the archive.
     * Slots missing from the archive stay empty, so their getters try this load again on every
     * call.
     */
    void loadMissingTextures(RenderContext2 ctx, int dummy) {
        // group is fetched once; the four blocks below are independent, so a slot missing from the
        // archive does not stop the others from loading.
        IndexedArchive group = definitionCache.archive;
        // The conditions short-circuit: a negative id skips the cache lookup, and a cached sprite
        // skips hasFile. Example: a primary product of 12, not cached, with file 12 in the
        // archive, loads sprite 12, wraps it through createSprite with true, and stores it under
        // key 12.
        if (324608337 * primaryTextureId >= 0 && definitionCache.spriteCache.get(primaryTextureId * 324608337) == null && group.hasFile(324608337 * primaryTextureId, -543010189)) {
            SpriteBase sprite = ResourceFactory.loadSprite(group, 324608337 * primaryTextureId);
            // The sprite goes first and the id key second in put.
            definitionCache.spriteCache.put(ctx.createSprite(sprite, true), primaryTextureId * 324608337);
        }
        // Slots sharing an id load it only once, because a later block finds the sprite already
        // cached by an earlier one.
        if (1315868193 * secondaryTextureId >= 0 && definitionCache.spriteCache.get(1315868193 * secondaryTextureId) == null && group.hasFile(1315868193 * secondaryTextureId, 2040022601)) {
            SpriteBase sprite = ResourceFactory.loadSprite(group, secondaryTextureId * 1315868193);
            definitionCache.spriteCache.put(ctx.createSprite(sprite, true), 1315868193 * secondaryTextureId);
        }
        if (-1552109687 * tertiaryTextureId >= 0 && definitionCache.spriteCache.get(tertiaryTextureId * -1552109687) == null && group.hasFile(tertiaryTextureId * -1552109687, -497961621)) {
            SpriteBase sprite = ResourceFactory.loadSprite(group, -1552109687 * tertiaryTextureId);
            definitionCache.spriteCache.put(ctx.createSprite(sprite, true), tertiaryTextureId * -1552109687);
        }
        if (-1124865243 * quaternaryTextureId >= 0 && definitionCache.spriteCache.get(-1124865243 * quaternaryTextureId) == null && group.hasFile(quaternaryTextureId * -1124865243, 1302134591)) {
            SpriteBase sprite = ResourceFactory.loadSprite(group, -1124865243 * quaternaryTextureId);
            definitionCache.spriteCache.put(ctx.createSprite(sprite, true), -1124865243 * quaternaryTextureId);
        }
    }

    /**
     * Reads the same opcode table as readParam. Both must change together or the two readers
     * decode the same data differently.
     */
    void readParamVersioned(Buffer buffer, int opcode) {
        if (opcode == 1) {
            width = buffer.readUnsignedShort(-508074388) * -924630439;
        } else if (opcode == 2) {
            modelId = buffer.readInt(580165300) * 1713090625;
            modelIdSet = true;
        } else if (3 == opcode) {
            primaryTextureId = buffer.readUnsignedShort(365149572) * -1604663375;
        } else if (opcode == 4) {
            tertiaryTextureId = buffer.readUnsignedShort(-1513560203) * -149129543;
        } else if (5 == opcode) {
            secondaryTextureId = buffer.readUnsignedShort(565705619) * -1914669599;
        } else if (6 == opcode) {
            quaternaryTextureId = buffer.readUnsignedShort(-1910409461) * 1689401517;
        } else if (7 == opcode) {
            sizeX = buffer.readSignedShort(-398189042) * -394372879;
        } else if (8 == opcode) {
            description = buffer.readString((byte) -102);
        } else if (9 == opcode) {
            contrast = buffer.readSignedByte(-1141961387) * -1961965821;
        } else if (opcode == 10) {
            sizeY = buffer.readSignedShort(-398189042) * 319051461;
        } else if (opcode == 11) {
            ambient = 0;
        } else if (12 == opcode) {
            rotation = buffer.readUnsignedByte((byte) -112) * 108127261;
        } else if (opcode == 13) {
            height = buffer.readSignedShort(-398189042) * -859825743;
        } else if (opcode == 14) {
            ambient = buffer.readSignedByte(-1948767893) * 1480249959;
        }
    }

    /**
     * Same loop as readParams under another name.
     */
    void readParamsUntilEnd(Buffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte((byte) -100);
            if (opcode == 0) {
                break;
            }
            readParam(buffer, opcode, 803449674);
        }
    }

    /**
     * Same lookup and lazy load as getPrimaryTexture.
     */
    public AbstractRasterizer getPrimaryTextureChecked(RenderContext2 ctx, byte dummy) {
        if (324608337 * primaryTextureId < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        if (null == sprite) {
            loadMissingTextures(ctx,-879189386);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        }
        return sprite;
    }

    /**
     * Same lookup and lazy load as getPrimaryTexture; it too returns null only for a negative id
     * or a file the archive lacks.
     */
    public AbstractRasterizer getPrimaryTextureOrNull(RenderContext2 ctx) {
        if (324608337 * primaryTextureId < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        if (null == sprite) {
            loadMissingTextures(ctx, -259624484);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(324608337 * primaryTextureId);
        }
        return sprite;
    }

    /**
     * Reads the slot set by opcode 5; opcode 4 fills the tertiary slot instead, so the slot order
     * does not follow opcode order.
     */
    public AbstractRasterizer getSecondaryTexture(RenderContext2 ctx) {
        if (secondaryTextureId * 1315868193 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(secondaryTextureId * 1315868193);
        if (sprite == null) {
            loadMissingTextures(ctx, 1894013962);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(1315868193 * secondaryTextureId);
        }
        return sprite;
    }

    /**
     * Same lookup and lazy load as getSecondaryTexture.
     */
    public AbstractRasterizer getSecondaryTextureChecked(RenderContext2 ctx) {
        if (secondaryTextureId * 1315868193 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(secondaryTextureId * 1315868193);
        if (sprite == null) {
            loadMissingTextures(ctx, -1608595114);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(1315868193 * secondaryTextureId);
        }
        return sprite;
    }

    /**
     * The byte argument is not read; behaves like getSecondaryTexture.
     */
    public AbstractRasterizer getSecondaryTextureOrNull(RenderContext2 ctx, byte dummy) {
        if (secondaryTextureId * 1315868193 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(secondaryTextureId * 1315868193);
        if (sprite == null) {
            loadMissingTextures(ctx, -1627039164);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(1315868193 * secondaryTextureId);
        }
        return sprite;
    }

    /**
     * Same loop as readParams under another name.
     */
    void readParamsLoop(Buffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte((byte) -66);
            if (0 == opcode) {
                break;
            }
            readParam(buffer, opcode, 938306312);
        }
    }

    /**
     * Same lookup and lazy load as getQuaternaryTexture.
     */
    public AbstractRasterizer getQuaternaryTextureOrNull(RenderContext2 ctx) {
        if (quaternaryTextureId * -1124865243 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(quaternaryTextureId * -1124865243);
        if (null == sprite) {
            loadMissingTextures(ctx, -512424038);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1124865243 * quaternaryTextureId);
        }
        return sprite;
    }

    /**
     * Same lookup and lazy load as getQuaternaryTexture; it can still return null after the load.
     */
    public AbstractRasterizer getQuaternaryTextureSafe(RenderContext2 ctx) {
        if (quaternaryTextureId * -1124865243 < 0) {
            return null;
        }
        AbstractRasterizer sprite = (AbstractRasterizer) definitionCache.spriteCache.get(quaternaryTextureId * -1124865243);
        if (null == sprite) {
            loadMissingTextures(ctx, -2118836690);
            sprite = (AbstractRasterizer) definitionCache.spriteCache.get(-1124865243 * quaternaryTextureId);
        }
        return sprite;
    }

    /**
     * Clears the first 32 entries of both sample arrays, so each must hold at least 32 entries.
     */
    public static final void resetStaticBuffers(short dummy) {
        // The sampler is reset first, then both sample arrays and tickCount are zeroed, so all
        // shared sampling state returns to its start values in one call.
        SampleBuffers.sampler.reset((byte) 0);
        for (int i = 0; i < 32; i++) {
            SampleBuffers.firstSamples[i] = 0L;
        }
        for (int i = 0; i < 32; i++) {
            SampleBuffers.secondSamples[i] = 0L;
        }
        SampleBuffers.tickCount = 0;
    }

    /**
     * Takes no operand: it uses the same pointer step as the push in pushResourceLookup with no
     * pop before it, so it adds one value to the stack.
     */
    static final void pushWorldFlagCheck(ScriptState state, int dummy) {
        // Pushes 1 when 1415091209 * pendingTicks equals 6, otherwise 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 6 == 1415091209 * EffectSub2.pendingTicks ? 1 : 0;
    }

    static final void pushResourceLookup(ScriptState state, int dummy) {
        // Pops one id and pushes its table value, so stack depth is unchanged overall.
        int resourceId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.optionTable.getValue(resourceId, (short) 758);
    }
}

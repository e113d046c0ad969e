/**
 * Decodes particle definitions from archive bytes and caches them by id. getDefinition calls
 * readFileSimple with 1 and the id on the archive given to setArchive. It feeds the bytes to
 * readValues, which passes each opcode to readValue until a zero byte, and then runs postDecode to
 * derive frameIndex, speed, a default lifetime and alphaValue. Every decoded definition goes into
 * the LinkedCache; one whose renderFlag is 2 also gets a slot in definitions, with its slot number
 * kept in definitionCache. Static script handlers work on ScriptState stacks, and updateNpcSync
 * rebuilds the client's NPC index list from a bit-packed update.
 */
public class ParticleDefinition {
    public static final int TYPE_PRIMARY = 1;
    static final int TYPE_SECONDARY = 2;
    public int lifetime;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public int id;
    static final int FLAG_ONE = 1;
    /**
     * Maps a definition id to its slot in definitions; getDefinition checks it so an id is
     * registered only once.
     */
    public static CacheTable definitionCache;
    public int speed;
    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = 0;
    static final int STATE_ACTIVE = 1;
    static ArchiveCache archive;
    /**
     * Per-id cache that getDefinition checks first and that clearCache empties.
     */
    static LinkedCache cache;
    public int velocityY;
    public int renderFlag;
    int spriteId;
    public int velocityX;
    static int count;
    public int velocityZ;
    public int alphaMode;
    static final int FLAG_NONE = 0;
    public int sizeOverride;
    public int colorOverride;
    /**
     * Set by opcode 10; postDecode then negates speed.
     */
    boolean reverse;
    public int frameIndex;
    public long alphaValue;
    /**
     * Slots for definitions whose renderFlag is 2, filled in order by getDefinition, with count
     * tracking how many are used.
     */
    public static ParticleDefinition[] definitions;

    static {
        definitions = new ParticleDefinition[16];
        count = 0;
        definitionCache = new CacheTable(16);
        cache = new LinkedCache(64);
    }

    /**
     * Applies one opcode's payload to this definition. Opcode 1 reads spriteId, 2 reads a byte and
     * drops it, 3 reads the three velocity components, 4 reads alphaMode and then lifetime, and 6
     * reads renderFlag. Opcodes 8, 9 and 10 set a field without reading anything. Any other opcode
     * also reads nothing, so the byte that follows is taken as the next opcode.
     */
    void readValue(PacketBuffer bitBuffer, int current, int accessibility) {
        if (current == 1)
            spriteId = bitBuffer.readUnsignedShort(-891707196) * 1475322933;
        else if (2 == current)
            bitBuffer.readUnsignedByte((byte) -96);
        else if (3 == current) {
            velocityX = bitBuffer.readShortSignedE(2054252663) * 574127485;
            velocityY = bitBuffer.readShortSignedE(2090106320) * -1985308715;
            velocityZ = bitBuffer.readShortSignedE(1644574586) * 901983199;
        } else if (current == 4) {
            alphaMode = bitBuffer.readUnsignedByte((byte) -104) * 1103947393;
            lifetime = bitBuffer.readShortSignedE(764749022) * 1804951101;
        } else if (current == 6)
            renderFlag = bitBuffer.readUnsignedByte((byte) -122) * 1919888759;
        else if (current == 8)
            sizeOverride = -27545591;
        else if (current == 9)
            colorOverride = 1016782093;
        else if (10 == current)
            reverse = true;
    }

    /**
     * Derives the runtime fields from the decoded ones. It must run after readValues, and
     * getDefinition runs it even when no data was found.
     */
    void postDecode() {
        // frameIndex comes from the shared cosine table, indexed by the sprite id shifted left by
        // 3.
        frameIndex = (AngleMath.cosTable[(-2007921123 * spriteId) << 3]
                * -897095413);
        // Each component is multiplied as an int and then widened. The squares and their sum are
        // taken in long, so they cannot overflow int before the square root.
        long vx = -87186475 * velocityX;
        long vy = 1912072573 * velocityY;
        long vz = -178761697 * velocityZ;
        // speed is the truncated length of the vector (vx, vy, vz); for example, 3, 4 and 0 give
        // 5.
        speed = ((int) Math.sqrt((double) (vz * vz + vy * vy + vx * vx))
                * -1436536261);
        // A zero lifetime is replaced with a fixed default, which also keeps the divisions below
        // from dividing by zero.
        if (1631430933 * lifetime == 0)
            lifetime = 1804951101;
        // alphaMode selects how alphaValue is built. Mode 0 uses a fixed value, mode 1 multiplies
        // the speed-over-lifetime value by itself, and mode 2 uses that value alone. Any other
        // mode leaves alphaValue untouched.
        if (0 == -14853759 * alphaMode)
            alphaValue = -2347968695236780971L;
        else if (-14853759 * alphaMode == 1) {
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
            alphaValue *= alphaValue * -9154819572090765565L;
        } else if (2 == alphaMode * -14853759)
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
        // The negation comes after alphaValue is computed, so alphaValue always uses the
        // unreversed speed.
        if (reverse)
            speed *= -1;
    }

    /**
     * Reads opcode bytes and hands each to readValue until a zero byte ends the definition.
     */
    void readValues(PacketBuffer bitBuffer, int accessibility) {
        for (;;) {
            int uint8 = bitBuffer.readUnsignedByte((byte) -65);
            if (0 == uint8)
                break;
            readValue(bitBuffer, uint8, -1316321330);
        }
    }

    void postDecode(byte dummy) {
        frameIndex = (AngleMath.cosTable[(-2007921123 * spriteId) << 3]
                * -897095413);
        long vx = -87186475 * velocityX;
        long vy = 1912072573 * velocityY;
        long vz = -178761697 * velocityZ;
        speed = ((int) Math.sqrt((double) (vz * vz + vy * vy + vx * vx))
                * -1436536261);
        if (1631430933 * lifetime == 0)
            lifetime = 1804951101;
        if (0 == -14853759 * alphaMode)
            alphaValue = -2347968695236780971L;
        else if (-14853759 * alphaMode == 1) {
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
            alphaValue *= alphaValue * -9154819572090765565L;
        } else if (2 == alphaMode * -14853759)
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
        if (reverse)
            speed *= -1;
    }

    /**
     * Returns the cached definition for id or decodes a new one. A missing file still yields a
     * definition with constructor defaults, which is cached like any other.
     */
    public static ParticleDefinition getDefinition(int id) {
        ParticleDefinition cached
                = (ParticleDefinition) cache.get(id);
        if (cached != null)
            return cached;
        byte[] data = archive.readFileSimple(1, id, (byte) 1);
        ParticleDefinition definition = new ParticleDefinition();
        definition.id = 2127447249 * id;
        if (null != data)
            definition.readValues(new PacketBuffer(data), -1335870301);
        definition.postDecode((byte) 33);
        // The definitionCache lookup guards registration, so an id already recorded does not get a
        // second slot.
        if (-432948153 * definition.renderFlag == 2
                && definitionCache.takeByKey(id) == null) {
            // Records the present count as this id's slot, then advances count and stores the
            // definition in definitions.
            definitionCache.putNode(new IntValueNode(-617594851 * count), id);
            definitions[((count += 906265141) * -617594851
                    - 1)] = definition;
        }
        // The definition is cached only after postDecode, so a cache hit always returns a fully
        // decoded definition.
        cache.put(definition, id);
        return definition;
    }

    /**
     * getDefinition reads from this archive, so one of the three setArchive methods, which all
     * assign the same field, must run first.
     */
    public static void setArchive(ArchiveCache archive) {
        ParticleDefinition.archive = archive;
    }

    public static void setArchive2(ArchiveCache archive) {
        ParticleDefinition.archive = archive;
    }

    public static void setArchive3(ArchiveCache archive) {
        ParticleDefinition.archive = archive;
    }

    void readValues(PacketBuffer bitBuffer) {
        for (;;) {
            int uint8 = bitBuffer.readUnsignedByte((byte) -39);
            if (0 == uint8)
                break;
            readValue(bitBuffer, uint8, -1316321330);
        }
    }

    void postDecode2() {
        frameIndex = (AngleMath.cosTable[(-2007921123 * spriteId) << 3]
                * -897095413);
        long vx = -87186475 * velocityX;
        long vy = 1912072573 * velocityY;
        long vz = -178761697 * velocityZ;
        speed = ((int) Math.sqrt((double) (vz * vz + vy * vy + vx * vx))
                * -1436536261);
        if (1631430933 * lifetime == 0)
            lifetime = 1804951101;
        if (0 == -14853759 * alphaMode)
            alphaValue = -2347968695236780971L;
        else if (-14853759 * alphaMode == 1) {
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
            alphaValue *= alphaValue * -9154819572090765565L;
        } else if (2 == alphaMode * -14853759)
            alphaValue = -11618408 * speed / (1631430933 * lifetime) * 3188367031251723179L;
        if (reverse)
            speed *= -1;
    }

    ParticleDefinition() {
        sizeOverride = 0;
        colorOverride = 0;
        reverse = false;
    }

    /**
     * Empties only the per-id LinkedCache; definitions and definitionCache are left as they are.
     */
    public static void clearCache() {
        cache.reset(1873171846);
    }

    public static void clearCache2() {
        cache.reset(1873171846);
    }

    /**
     * Pops one int, sets flagK to true only when it equals 1, and then passes the object to
     * SlotTable.markVisibleWidget.
     */
    static final void setScriptFlag(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
        objectDef.flagK = (state.intStack[(state.intStackPointer -= -907097457)
                * 699208815] == 1);
        SlotTable.markVisibleWidget(objectDef, 1867945272);
    }

    /**
     * Pops four ints: x, y, z and a flag that is true only when it equals 1. It throws unless the
     * renderer type is BORDERLESS, since only then is the renderer cast to AnimationCameraFocus.
     * The animation is set only for a non-null player, but cameraDirty is set in every case that
     * does not throw.
     */
    static final void scriptSpawnEffect(ScriptState state, ActorBase player, int dummy) {
        state.intStackPointer -= 666577468;
        int x = state.intStack[699208815 * state.intStackPointer];
        int y = state.intStack[1 + 699208815 * state.intStackPointer];
        int z = (state.intStack
                [2 + 699208815 * state.intStackPointer]);
        boolean isDynamic = (state.intStack
                [699208815 * state.intStackPointer + 3]) == 1;
        if ((SceneLoader.renderer.getRendererType((short) -28526)) != ScreenMode2.BORDERLESS)
            throw new RuntimeException();
        AnimationCameraFocus knownEntity = (AnimationCameraFocus) SceneLoader.renderer.getRenderer(-1691318965);
        if (null != player)
            knownEntity.setAnimation(player, new Vector3
                            (x, y, z),
                    isDynamic, (byte) 50);
        client.cameraDirty = true;
    }

    /**
     * Rebuilds client.npcIndices from a bit-packed block in the game connection's input. The first
     * 8 bits give how many listed NPCs remain. Listed NPCs past that count are queued in
     * queuedIds, and a count larger than the list throws. Each remaining NPC then gets 1 bit: 0
     * keeps it unchanged, and 1 is followed by a 2-bit move type.
     */
    static final void updateNpcSync(short dummy) {
        CipheredBitBuffer bitBuffer = client.gameConnection.inBuffer;
        bitBuffer.beginBitAccessWithArg(-596156727);
        int count = bitBuffer.readBitsA(8, 1846301235);
        // Example: with 5 listed and a count of 3, the indices at positions 3 and 4 are queued,
        // and positions 0 to 2 are read below.
        if (count < client.npcIndexCount * -640536251) {
            for (int i = count; i < -640536251 * client.npcIndexCount; i++)
                client.queuedIds
                        [((client.queuedCount += 1828247077)
                        * 1287214509 - 1)]
                        = client.npcIndices[i];
        }
        if (count > -640536251 * client.npcIndexCount)
            throw new RuntimeException();
        // The list is rebuilt in place. Each pass appends at most one index, so writes never get
        // ahead of the read position i.
        client.npcIndexCount = 0;
        for (int i = 0; i < count; i++) {
            int index = client.npcIndices[i];
            // Every index still listed must exist in npcList.
            PlayerNpc player = (PlayerNpc) ((ObjectNode)
                    client.npcList.takeByKey(index)).value;
            if (0
                    == bitBuffer.readBitsA(1, 1498899390)) {
                client.npcIndices
                        [((client.npcIndexCount += 622901645)
                        * -640536251 - 1)]
                        = index;
                // Unchanged NPCs are kept and stamped with the current cycle.
                player.updateCycle = 2089989183 * client.currentCycle;
            } else {
                // Move type 3 drops the NPC: it goes to queuedIds and is not re-added to
                // npcIndices.
                int moveType = bitBuffer.readBitsA(2, 1384147190);
                // Move type 0 keeps the NPC and also adds it to entityIndices.
                if (0 == moveType) {
                    client.npcIndices
                            [((client.npcIndexCount += 622901645)
                            * -640536251 - 1)]
                            = index;
                    player.updateCycle = (client.currentCycle
                            * 2089989183);
                    client.entityIndices
                            [((client.entityCount += 1025572133)
                            * -1187457363 - 1)]
                            = index;
                } else if (1 == moveType) {
                    // Move type 1 is one walk step in a 3-bit direction, followed by a 1-bit flag
                    // that adds the NPC to entityIndices.
                    client.npcIndices
                            [((client.npcIndexCount += 622901645)
                            * -640536251 - 1)]
                            = index;
                    player.updateCycle = (client.currentCycle
                            * 2089989183);
                    player.moveStepBack
                            ((Facing) RectRegion.findById(LittleEndianReader.getDirections(1087831976),
                                    bitBuffer.readBitsA(3, -1473530431),
                                    (byte) 11),
                                    MoveSpeed.WALK.id);
                    if (bitBuffer.readBitsA(1, -128682234)
                            == 1)
                        client.entityIndices
                                [((client.entityCount += 1025572133)
                                * -1187457363 - 1)]
                                = index;
                } else if (2 == moveType) {
                    client.npcIndices
                            [((client.npcIndexCount += 622901645)
                            * -640536251 - 1)]
                            = index;
                    player.updateCycle = (client.currentCycle
                            * 2089989183);
                    // Move type 2 uses 1 bit to choose between two run steps, each with its own
                    // 3-bit direction, and a single crawl step, followed by the same entityIndices
                    // flag.
                    if (bitBuffer.readBitsA(1, -517679586) == 1) {
                        player.moveStepBack
                                ((Facing) RectRegion.findById
                                        (LittleEndianReader.getDirections(392839772),
                                                bitBuffer.readBitsA
                                                        (3, -940639288),
                                                (byte) -65),
                                        MoveSpeed
                                                .RUN.id);
                        player.moveStepBack
                                ((Facing) RectRegion.findById
                                        (LittleEndianReader.getDirections(55636455),
                                                bitBuffer.readBitsA
                                                        (3, -1646467000),
                                                (byte) -10),
                                        MoveSpeed
                                                .RUN.id);
                    } else
                        player.moveStepBack
                                ((Facing) RectRegion.findById
                                        (LittleEndianReader.getDirections(993536827),
                                                bitBuffer.readBitsA
                                                        (3, 376512325),
                                                (byte) -6),
                                        MoveSpeed
                                                .CRAWL.id);
                    if (1 == bitBuffer.readBitsA(1, -294398199))
                        client.entityIndices
                                [((client.entityCount += 1025572133)
                                * -1187457363 - 1)]
                                = index;
                } else if (3 == moveType)
                    client.queuedIds
                            [((client.queuedCount += 1828247077)
                            * 1287214509 - 1)]
                            = index;
            }
        }
    }

    /**
     * Pops one string and pushes the escapeAngleBrackets result back, so the object stack depth is
     * unchanged.
     */
    static final void scriptFormatString(ScriptState state, short dummy) {
        String string = ((String)
                state.objectStack[((state.objectStackPointer -= 1241736361)
                * 157384601)]);
        state.objectStack[((state.objectStackPointer += 1241736361)
                * 157384601 - 1)]
                = ProgressLabelController.escapeAngleBrackets(string, -1231522941);
    }

    static void noOp(byte dummy) {
        /* empty */
    }

    /**
     * Fills 64 horizontal bands, top to bottom, with brightness falling from 63 to 0 at fixed
     * saturation 7 and lightness 127, across the object's layout width.
     */
    static void drawGradientBar(RenderToolkit context, int x, int y, ObjectDef object, int dummy) {
        int lightness = 127;
        int saturation = 7;
        for (int bright = 63; bright >= 0; bright--) {
            // Packs brightness into bits 10 to 15, saturation into bits 7 to 9 and lightness into
            // bits 0 to 6; for example, brightness 63 gives 65535 and brightness 0 gives 1023.
            int hsb = (bright & 63) << 10
                    | (saturation & 7) << 7
                    | lightness & 127;
            ChatFlags.clearPendingFlags(false, true, (short) -32266);
            int rgb = ColorPalette.rgbTableB[hsb];
            ColorPalette.clearCaches(false, true);

            // Band k starts at k times the layout height over 64 and is that height over 64 plus
            // one tall, so rounding leaves no gaps; for a height of 128, each 3-pixel band
            // overlaps the next by one. The color is forced opaque.
            context.fillRect(x, y + ((63 - bright) * (object.layoutHeight * 1524635299) >> 6),
                                       object.layoutWidth * 1520272877,
                                       (1524635299 * object.layoutHeight >> 6) + 1, 0xff000000 | rgb, 0
            );
        }
    }

    /**
     * Pushes one int: client.attackTier when it is 2 or more, otherwise 0.
     */
    static final void scriptPushClientCount(ScriptState state, int dummy) {
        if (-1390382739 * client.attackTier >= 2) {
            state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]
                    = client.attackTier * -1390382739;
        } else
            state.intStack[((state.intStackPointer -= 907097457)
                    * 699208815 - 1)]
                    = 0;
    }
}

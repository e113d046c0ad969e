/*
 * Holds one object definition, filled from opcode-tagged PacketBuffer records until opcode 0 and
 * then completed by a defaults pass that sets interactType, defaultVarState and flag177. Model
 * requests take the model ids listed for a shape type, load and merge their archives under the
 * loader's locks, cache a base model, and transform a copy by mirroring, quarter turns, recolor,
 * retexture, tint, scale and offset; the getters add a second cache and animation. A varbit or
 * varp value picks a child definition from varChildren, whose last slot is the default. Many int
 * fields are stored times one constant and read times another. Static helpers log chat entries and
 * console lines and run two script operations.
 */
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class ObjectDefinition4 {
    /**
     * Shared by every definition: the recolor step reads paletteColors[recolorIndexMap[i] & 255],
     * so the mask turns a negative index byte such as -1 into slot 255 and all 256 slots are
     * reachable; Java zero-fills slots nobody has written.
     */
    public static short[] paletteColors = new short[256];
    /**
     * Matches the six animIds slots that opcodes 190 to 195 fill at index opcode - 190; the
     * decoders allocate that array with a literal 6, so both must change together.
     */
    static final int ANIM_SLOT_COUNT = 6;
    /**
     * Numerically 0x1f01f, the mask OR-ed into the flags before a base model is created in
     * buildModel and buildModelInstance, which write it as a literal.
     */
    static final int MODEL_LOAD_FLAGS = 127007;
    public int ambientLightLevel;
    public int ambientSoundId;
    public int ambientSoundRange;
    public int ambientSoundVolume;
    public int contourX;
    public int contourY;
    public int defaultVarState;
    /**
     * Filled by opcode 160 with one unsigned short per entry after a count byte, so it holds 0 to
     * 255 ids; null when that opcode is absent.
     */
    public int extraIds[];
    /**
     * Kept in multiplied form: the defaults pass tests -1533557733 * interactType == -1 to detect
     * the constructor value, and 1384674835 is what opcode 19 stores for a byte of 1.
     */
    public int interactType;
    public int length;
    public int mapFunction;
    public int mapIconId;
    public int mapSceneSize;
    public int maxModelCount;
    public int offsetX;
    public int offsetY;
    byte lightX;
    byte lightY;
    byte lightZ;
    /**
     * Zero disables the tint: only a nonzero value adds flag 0x80000 and calls tint, which
     * receives it masked with 255 so a negative byte passes as 128 to 255.
     */
    byte lightIntensity = 0;
    /**
     * Set together with recolorReplace by opcode 40, both with the same length; non-null adds flag
     * 0x4000 and each entry names a color the recolor step replaces.
     */
    short[] recolorFind;
    short[] recolorReplace;
    /**
     * From opcode 42; where slot i exists here, the recolor step uses paletteColors[entry & 255]
     * instead of the replacement array, so it may be shorter than recolorFind and then covers only
     * its leading entries.
     */
    byte recolorIndexMap[];
    /**
     * Set together with textureReplace by opcode 41 with equal lengths; non-null adds flag 0x8000
     * and drives the retexture loop.
     */
    short[] textureFind;
    short[] textureReplace;
    /**
     * Built from opcode 44's 16-bit mask: one entry per bit up to the highest set bit, holding a
     * running index for set bits and -1 for clear ones; variantIndexMap2 follows the same rule for
     * opcode 45.
     */
    byte variantIndexMap[];
    byte variantIndexMap2[];
    /**
     * Parallel to typeModelIds and set with it by opcode 1: entry i is a shape type and
     * typeModelIds[i] lists its models; model building stops at the first entry equal to the
     * requested type, so a repeated type's later list is not reached.
     */
    byte modelTypes[];
    int typeModelIds[][];
    /**
     * Defaults to the four-letter text null rather than a null reference, so callers get a string
     * even when opcode 2 is absent.
     */
    public String description = "null";
    /**
     * Read only as 1843835829 * modelCacheKey shifted left by 10 inside the model cache keys; the
     * decoders do not set it, so definitions with equal values share cache entries for the same
     * shape, rotation, context and variant.
     */
    public int modelCacheKey;
    public int actionFlags;
    /**
     * Equals what opcode 14 stores for a byte of 1 (1 * 1270485747), so a definition without
     * opcode 14 carries that stored value.
     */
    public int width = 1270485747;
    public int thickness;
    public boolean flag22;
    public boolean flag62;
    public boolean flag64;
    boolean flag74;
    public boolean flag82;
    public boolean flag88;
    public boolean flag89;
    public boolean flag91;
    public boolean flag97;
    public boolean flag98;
    public boolean flag105;
    public boolean flag177;
    public boolean flag189;
    public boolean flag200;
    /**
     * Opcodes 70 to 72 store a signed short shifted left by 2, so a read of 5 becomes 20 before
     * the multiplier; the build step reads them back with 220294243, 1752493809 and 211346621 and
     * skips translation only when all three are 0.
     */
    int translateX;
    int translateY;
    int translateZ;
    /**
     * Set by opcodes 164 to 166; the model getters read these three through -455452967, -45777423
     * and 796489471 and pass them to translate after animation, and any nonzero one forces a fresh
     * model copy.
     */
    int rotateX;
    int rotateY;
    int rotateZ;
    public boolean flag73;
    public int shadowIntensity;
    /**
     * Starts as RequestType.DEFAULT and is replaced only by opcode 186 with the entry
     * IndexedLookup.findById returns for the byte read.
     */
    public RequestType requestType;
    /**
     * Null unless opcode 201 supplied six floats in the order minX, minY, minZ, maxX, maxY, maxZ.
     */
    public ProjectedBox projectedBox;
    /**
     * Indexed 0 to 4 by opcodes 30 to 34 and 150 to 154; the defaults pass reads slots 0 to 4, so
     * it must be a non-null array of at least five entries before decoding and the defaults pass
     * run.
     */
    public String[] actions;
    /**
     * Created on the first opcode 249 with a power-of-two capacity; later 249 records add to the
     * same table, holding IntValueNode or ObjectNode entries keyed by a 3-byte id.
     */
    CacheTable params;
    /**
     * Opcode 24 stores one id and opcode 106 a weighted list; opcode 24 leaves modelWeights as
     * they were, so the random pickers read weights only when the length exceeds 1, which only
     * opcode 106 can produce.
     */
    int[] modelIds;
    /**
     * Parallel to modelIds after opcode 106, each weight rescaled to weight * 65535 / total with
     * integer division, so they sum to at most 65535; the random pickers subtract them from a roll
     * in that range.
     */
    int[] modelWeights;
    /**
     * -550485313 is both the constructor value and what the decoders store when the stream holds
     * 65535; the child lookup treats 711185089 * varbitId == -1 as no varbit and then tries
     * varpId.
     */
    int varbitId;
    /**
     * Same convention as varbitId with 174953407 as the unset stored value; it is consulted only
     * when varbitId is unset.
     */
    int varpId;
    /**
     * Layout from opcode 77 or 92: childCount + 1 ids read from the stream, then one default slot
     * that opcode 92 fills and opcode 77 leaves at -1; e.g. childCount 2 gives length 4 with index
     * 3 the default. A -1 entry means no child.
     */
    public int[] varChildren;
    /**
     * Opcode 79 sets randomizeMin, randomizeMax, ambientSoundRange and randomModels together in
     * one record.
     */
    public int randomizeMin;
    public int randomizeMax;
    /**
     * Non-null only after opcode 79, where a count byte precedes that many unsigned shorts; its
     * presence alone makes hasVariantData report true.
     */
    public int[] randomModels;
    /**
     * 0 means no animation; opcodes set 1 (21), 2 (81), 3 (93 and 162), 4 (94) and 5 (95). Mode 3
     * makes the model getters request flags 1, 2 and 4, any other nonzero mode requests flag 2,
     * and nonzero modes make them call applyAnimMode.
     */
    byte animMode;
    /**
     * Set alongside animMode by opcodes 81, 93, 95 and 162, each reading a different width, and
     * passed to applyAnimMode as 59778681 * animDelay.
     */
    int animDelay;
    /**
     * Signed bytes from opcodes 29 and 39; the build step turns them into 64 + ambient *
     * -1306815613 and 850 + -1329048237 * contrast, so the zero defaults give 64 and 850.
     */
    int ambient;
    int contrast;
    /**
     * Six slots created by the first of opcodes 190 to 195 and pre-filled with -1, so slots the
     * stream never set read as -1.
     */
    int[] animIds;
    /**
     * Supplies the caches, model archive, scratch archive buffer, cycle and shared result used by
     * the model methods, and the lookup for child definitions; it must be set before those run,
     * and opcodes 150 to 154 read its showMemberActions during decoding.
     */
    ObjectDefinitionLoader loader;
    /**
     * Held so that 128 means unscaled: the constructor values equal what opcodes 65 to 67 store
     * for 128, and the build step skips scaling when all three read back as 128.
     */
    int scaleX;
    int scaleY;
    int scaleZ;

    /**
     * Puts each field in the stored form of its unset value so the defaults pass can detect it;
     * e.g. -12978631 for defaultVarState is what opcode 75 would store for -1, the very value the
     * defaults pass tests for.
     */
    ObjectDefinition4() {
        // Equals what opcode 15 stores for a byte of 1.
        length = -1807182077;
        // Twice the constant opcode 27 assigns; opcode 17 sets 0, and the defaults pass only asks
        // whether -771975595 * actionFlags is nonzero.
        actionFlags = 721907194;
        // Opcode 19's multiplier times -1, the unset value the defaults pass replaces.
        interactType = -1384674835;
        animMode = 0;
        animDelay = -70869961;
        flag22 = false;
        // The negation of the value opcode 23 assigns; opcode 103 sets 0 instead.
        mapIconId = 1269949927;
        offsetX = 2108748096;
        offsetY = 0;
        modelIds = null;
        modelWeights = null;
        flag200 = false;
        thickness = 839670336;
        ambient = 0;
        contrast = 0;
        mapSceneSize = 471281605;
        mapFunction = -2095569903;
        flag97 = false;
        maxModelCount = 0;
        flag105 = false;
        flag62 = false;
        // flag64, flag88 and flag89 start true and are cleared by opcodes 64, 88 and 89; the other
        // booleans start false and are set by their own opcodes.
        flag64 = true;
        scaleX = -389150080;
        scaleY = 1549616000;
        scaleZ = 1029126016;
        translateX = 0;
        translateY = 0;
        translateZ = 0;
        rotateX = 0;
        rotateY = 0;
        rotateZ = 0;
        flag73 = false;
        flag74 = false;
        defaultVarState = -12978631;
        shadowIntensity = 0;
        // Stored form of -1, the same value the decoders write when the stream holds 65535 for the
        // varbit id.
        varbitId = -550485313;
        varpId = 174953407;
        // Opcode 78's multiplier times -1; the variant-data checks treat this value as no ambient
        // sound.
        ambientSoundId = -1729636815;
        ambientSoundRange = 0;
        ambientLightLevel = 0;
        ambientSoundVolume = -489539055;
        randomizeMin = 0;
        randomizeMax = 0;
        flag89 = true;
        flag82 = false;
        flag88 = true;
        flag91 = false;
        flag98 = false;
        contourX = 1503406336;
        contourY = -209956096;
        flag177 = false;
        flag189 = false;
        requestType = RequestType.DEFAULT;
    }

    /**
     * Records a chat entry: finds or creates the RecentEntryList for the type, lets it build the
     * entry, indexes the entry in entryTable, appends it to entryQueue and stamps chatUpdateCycle
     * from the current frame.
     */
    public static void addEntry(int type, int flags, String first, String second, String third, String fourth, String fifth, int extra, int dummy) {
        // The registry map is keyed by type and each value is cast to RecentEntryList.
        RecentEntryList entryList = (RecentEntryList) ObjectRegistry.entryLists.get(type);
        // The first entry of a type creates and registers its list, so later calls for that type
        // reuse the same list.
        if (entryList == null) {
            entryList = new RecentEntryList();
            ObjectRegistry.entryLists.put(type, entryList);
        }
        ChatEntry entry = entryList.addEntry(type, flags, first, second, third, fourth, fifth, extra, (byte) 1);
        // Indexed by the entry's receivedTime read through 214524209.
        ObjectRegistry.entryTable.putNode(entry, entry.receivedTime * 214524209);
        ObjectRegistry.entryQueue.append(entry, -403778708);
        // Set only after the entry is stored in the list, table and queue, from
        // client.frameCounter read through -689383319.
        client.chatUpdateCycle = -689383319 * client.frameCounter;
    }

    /**
     * Reports whether opcode 24 or 106 set model ids; the defaults pass uses this to force flag177
     * on.
     */
    public boolean hasModelIds(int dummy) {
        if (modelIds != null) {
            return true;
        }
        return false;
    }

    /**
     * Splits a message on newlines and pushes each piece to the top of the console line array with
     * an HH:MM:SS prefix, also writing it to the log stream when one is open.
     */
    public static void sendConsoleMessage(String message) {
        // Console state is created on first use, before consoleLines is indexed below.
        if (ClientException.consoleLines == null) {
            ChannelQueueBase.initializeState();
        }
        // The time comes from Clock.currentTimeAdjustedCopy and is read through the shared
        // client.calendar.
        client.calendar.setTime(new Date(Clock.currentTimeAdjustedCopy()));
        // Calendar field numbers 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
        int hours = client.calendar.get(11);
        int minutes = client.calendar.get(12);
        int seconds = client.calendar.get(13);
        // Tens and units are written separately to zero-pad each part: 9 h 5 min 7 s gives
        // 09:05:07.
        String time = Integer.toString(hours / 10) + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
        // Each piece becomes its own console line with the same timestamp; a message without
        // newlines gives one piece.
        String lines[] = StringSplitter.split(message, '\n', 56810910);
        for (int line = 0; line < lines.length; line++) {
            // Shifts every line one slot down, from the current count back to 1, freeing index 0;
            // e.g. with 3 lines, slot 3 takes slot 2, slot 2 takes 1 and slot 1 takes 0.
            for (int idx = ConsoleState.lineCount * -1574480225; idx > 0; idx--)
                ClientException.consoleLines[idx] = ClientException.consoleLines[idx - 1];
            // The newest line sits at index 0, so for a two-line message the second line ends up
            // above the first.
            ClientException.consoleLines[0] = time + ": " + lines[line];
            // With no open log stream the line is kept only in memory.
            if (ConsoleLog.logStream != null) {
                try {
                    // An IOException while writing is ignored so a failed log write does not stop
                    // the console update.
                    ConsoleLog.logStream.write(LookupResult.encode(ClientException.consoleLines[0] + "\n", -782497096));
                } catch (IOException ignored) {
                }
            }
            // The count grows only while it is below length - 1, which keeps the shift loop's
            // highest write inside the array; once full, the last slot is overwritten and the
            // oldest line drops off.
            if (ConsoleState.lineCount * -1574480225 < ClientException.consoleLines.length - 1) {
                ConsoleState.lineCount -= 231586465;
                // Only a positive scroll offset is moved along with the new line; an offset of 0
                // stays 0.
                if (-369442057 * ConsoleState.scrollOffset > 0) {
                    ConsoleState.scrollOffset += 112369351;
                }
            }
        }
    }

    /**
     * Reads opcode records until the zero terminator, passing each nonzero opcode to decodeOpcode,
     * which reads that opcode's payload.
     */
    void decodeStream(PacketBuffer stream, int dummy) {
        while (true) {
            // Opcodes are unsigned bytes, 0 to 255; 0 ends the definition and is not passed on.
            int opcode = stream.readUnsignedByte((byte) -128);
            if (opcode == 0) {
                return;
            }
            // Every opcode in the stream must be one decodeOpcode handles: an unlisted opcode
            // reads no payload, so its payload bytes would next be read as opcodes.
            decodeOpcode(stream, opcode, (byte) 110);
        }
    }

    /**
     * Returns the field itself, so a caller changing the array changes this definition; null when
     * no model ids were decoded.
     */
    public int[] getModelIdArray() {
        return modelIds;
    }

    /**
     * Fills fields the stream left unset; run once after decoding, since each rule relies on the
     * constructor's unset values.
     */
    void applyDefaults(byte dummy) {
        // -1 here means opcode 19 never ran; the result is 0 unless a single central shape or any
        // action makes it 1, stored as 1384674835.
        if (-1 == -1533557733 * interactType) {
            interactType = 0;
            // Exactly one shape type, and that type SHAPE_CENTRAL, makes the value 1.
            if (modelTypes != null && modelTypes.length == 1
                    && LocShapeType.SHAPE_CENTRAL.value * -1466713983 == modelTypes[0]) {
                interactType = 1384674835;
            }
            // Any non-null action among the first five also gives 1; e.g. only actions[3] set
            // still gives 1.
            for (int i = 0; i < 5; i++) {
                if (actions[i] != null) {
                    interactType = 1384674835;
                    break;
                }
            }
        }
        // Without opcode 75, defaultVarState follows actionFlags: 1 for the constructor value or
        // after opcode 27, 0 after opcode 17.
        if (-1860769801 * defaultVarState == -1) {
            defaultVarState = 12978631 * (actionFlags * -771975595 != 0 ? 1
                    : 0);
        }
        // Model ids, flag98 or variable children each force flag177 on; this pass never turns it
        // off.
        if (hasModelIds(843956701) || flag98 || varChildren != null) {
            flag177 = true;
        }
    }

    /**
     * Completes a decoded definition by the same three rules as applyDefaults; call it once, after
     * decoding has ended.
     */
    void finishDecoding() {
        // Only a definition that never received opcode 19 is changed; a decoded byte of 0 is
        // stored as 0 and kept.
        if (-1 == -1533557733 * interactType) {
            interactType = 0;
            // modelTypes is null when opcode 1 was absent, which skips the central-shape rule.
            if (modelTypes != null && modelTypes.length == 1
                    && LocShapeType.SHAPE_CENTRAL.value * -1466713983 == modelTypes[0]) {
                interactType = 1384674835;
            }
            // Stops at the first non-null action; actions that opcodes 150 to 154 dropped because
            // of showMemberActions are null and do not count.
            for (int i = 0; i < 5; i++) {
                if (actions[i] != null) {
                    interactType = 1384674835;
                    break;
                }
            }
        }
        // Any opcode 75 replaces the constructor value, so this rule then leaves defaultVarState
        // alone.
        if (-1860769801 * defaultVarState == -1) {
            defaultVarState = 12978631 * (actionFlags * -771975595 != 0 ? 1
                    : 0);
        }
        // flag177 may already be true from opcode 177; this only adds to it.
        if (hasModelIds(843956701) || flag98 || varChildren != null) {
            flag177 = true;
        }
    }

    /**
     * Checks whether all models of the given type are loaded.
     *
     * @param requestType model type to check
     * @param dummy unused dummy parameter
     * @return true if all models of that type are loaded
     */
    public final boolean isModelReady(int requestType, int dummy) {
        // No per-type model lists means nothing to wait for, so the answer is true.
        if (typeModelIds == null) {
            return true;
        } else {
            boolean ready = true;
            // The scan runs under the same modelArchive lock that the build step takes around
            // ArchiveFile.load.
            synchronized (loader.modelArchive) {
                for (int typeIdx = 0; typeIdx < modelTypes.length; typeIdx++) {
                    // Only lists whose type equals the request are checked; if no type matches,
                    // the result stays true.
                    if (modelTypes[typeIdx] == requestType) {
                        for (int modelIdx = 0; modelIdx < typeModelIds[typeIdx].length; modelIdx++) {
                            // Does not stop at the first missing file, so isFileReady is asked
                            // about every model of the type.
                            if (!loader.modelArchive.isFileReady(typeModelIds[typeIdx][modelIdx], 0, (byte) -90)) {
                                ready = false;
                            }
                        }
                    }
                }
                return ready;
            }
        }
    }

    /**
     * Builds a Model combining all loaded sub-models for specified type/rotation.
     *
     * @param renderContext render context
     * @param flags renderer config
     * @param objectType requested object type
     * @param rotation view rotation
     * @param variantDef variant overrides, may be null
     * @param dummy unused parameter
     * @return constructed Model or null if models/resources missing
     */
    Model buildModel(RenderContext2 renderContext, int flags, int objectType,
                     int rotation, Action variantDef, int dummy) {
        // With the zero defaults this gives ambient 64 and contrast 850; these locals hide the
        // fields of the same names for the rest of the method.
        int ambient = 64 + this.ambient * -1306815613;
        int contrast = 850 + -1329048237 * this.contrast;
        // The caller's flags as passed are kept so the returned model is labelled with them, not
        // with the bits added below.
        int origFlags = flags;
        // Reads as flag62 || (SHAPE_MIRRORED && rotation > 3), since && binds tighter than ||.
        boolean usesSharedModel = flag62 || objectType == -1466713983 * LocShapeType.SHAPE_MIRRORED.value && rotation > 3;
        if (usesSharedModel) {
            // Flag 16 is requested because the copy will be mirrored below.
            flags |= 16;
        }
        // At rotation 0 the X and Z bits are requested only for non-default scale or translation;
        // any other rotation sets 0xd, which is 1, 4 and 8 together.
        if (rotation == 0) {
            if (1533498173 * scaleX != 128 || 220294243 * translateX != 0) {
                flags |= 1;
            }
            if (358117519 * scaleZ != 128 || 211346621 * translateZ != 0) {
                flags |= 4;
            }
        } else {
            flags |= 0xd;
        }
        // The Y bit is requested independently of rotation, whenever Y scale is not 128 or Y
        // translation is not 0.
        if (128 != -742724809 * scaleY || 1752493809 * translateY != 0) {
            flags |= 2;
        }
        // Each of these bits is requested only when the matching step below will run: recolor
        // 0x4000, retexture 0x8000, tint 0x80000.
        if (recolorFind != null) {
            flags |= 0x4000;
        }
        if (textureFind != null) {
            flags |= 0x8000;
        }
        if (lightIntensity != 0) {
            flags |= 0x80000;
        }
        Model model = null;
        // Without shape lists the model stays null and null is returned.
        if (modelTypes != null) {
            int typeIdx = -1;
            // Takes the first index whose type equals the request; later entries of the same type
            // are not used.
            for (int idx = 0; idx < modelTypes.length; idx++) {
                if (modelTypes[idx] == objectType) {
                    typeIdx = idx;
                    break;
                }
            }
            // A shape this definition lists no models for yields null.
            if (typeIdx == -1) {
                return null;
            }
            // A variant's own model ids replace the shape's list when present.
            int[] modelIdArr = variantDef != null && variantDef.modelIds != null ? variantDef.modelIds
                    : typeModelIds[typeIdx];
            int modelCount = modelIdArr.length;
            // An empty id list leaves model null, so null is returned.
            if (modelCount > 0) {
                // The key folds the context and every id: with c = contextId * 2136987825 and ids
                // [a, b] it is (c * 67783 + a) * 67783 + b, so order matters and [a, b] and [b, a]
                // give different keys.
                long cacheKey = renderContext.contextId * 2136987825;
                for (int idx = 0; idx < modelCount; idx++) {
                    cacheKey = cacheKey * 67783L + modelIdArr[idx];
                }
                // The cache lock covers only the lookup; archive loading below happens outside it.
                synchronized (loader.baseModelCache) {
                    model = (Model) loader.baseModelCache.get(cacheKey);
                }
                // A cached model built with other ambient or contrast is still usable but requests
                // bits 4096 and 8192 so the copy below can take setAmbient or setContrast.
                if (model != null) {
                    if (ambient != model.getAmbient()) {
                        flags |= 4096;
                    }
                    if (contrast != model.getContrast()) {
                        flags |= 8192;
                    }
                }
                // Rebuilds on a miss or when compareFlags reports nonzero for the cached flags; a
                // zero result reuses the cached model.
                if (model == null || renderContext.compareFlags(model.getFlags(), flags) != 0) {
                    // The base is built with the 0x1f01f bits in addition to the request.
                    int loadFlags = flags | 0x1f01f;
                    if (model != null) {
                        // Merging with the old model's flags makes the replacement cover
                        // everything the previous entry did.
                        loadFlags = renderContext.mergeFlags(loadFlags, model.getFlags());
                    }
                    ArchiveFile archive = null;
                    // archiveBuffer is a shared scratch array, so its lock is held across all
                    // loads and the merge; modelArchive is locked per load.
                    synchronized (loader.archiveBuffer) {
                        for (int idx = 0; idx < modelCount; idx++) {
                            synchronized (loader.modelArchive) {
                                archive = ArchiveFile.load(loader.modelArchive, modelIdArr[idx], 0);
                            }
                            // A model that cannot be loaded returns null with nothing cached;
                            // archives already placed in the buffer stay there.
                            if (archive == null) {
                                model = null;
                                return model;
                            }
                            // Archives with a version below 13 are upgraded in place with argument
                            // 2 before use.
                            if (archive.version < 13) {
                                archive.upgrade(2);
                            }
                            // The buffer is used only when there are several models; a single
                            // model keeps its archive in the local variable.
                            if (modelCount > 1) {
                                loader.archiveBuffer[idx] = archive;
                            }
                        }
                        if (modelCount > 1) {
                            // Merges the first modelCount buffer entries into one archive, so one
                            // model is created for the whole list.
                            archive = new ArchiveFile(loader.archiveBuffer, modelCount);
                        }
                    }
                    // Created with the widened loadFlags, loader.cycle read through 1477467223 and
                    // the ambient and contrast computed above.
                    model = renderContext.createModel(archive, loadFlags, 1477467223 * loader.cycle, ambient, contrast);
                    synchronized (loader.baseModelCache) {
                        // Stored under the id-list key, replacing an entry whose flags fell short.
                        loader.baseModelCache.put(model, cacheKey);
                    }
                }
            }
        }
        if (model == null) {
            return null;
        } else {
            // All changes go to a copy with the request's flags; the cached base stays unchanged
            // for other callers.
            Model modelCopy = model.copy((byte) 0, flags, true);
            // Relit only when the cached base was built with different values.
            if (ambient != model.getAmbient()) {
                modelCopy.setAmbient(ambient);
            }
            if (contrast != model.getContrast()) {
                modelCopy.setContrast(contrast);
            }
            if (usesSharedModel) {
                // Mirroring happens before the turns below, so a mirrored model is then rotated
                // like any other.
                modelCopy.mirror();
            }
            // Offset shapes at rotations 4 to 7 get an extra 2048 turn and a shift of 180 on X and
            // -180 on Z before the quarter turn.
            if (LocShapeType.SHAPE_OFFSET.value * -1466713983 == objectType && rotation > 3) {
                modelCopy.rotateY(2048);
                modelCopy.translate(180, 0, -180);
            }
            // Only the low two bits select the quarter turn, in steps of 4096: rotation 6 becomes
            // 2 and turns 8192, rotation 4 becomes 0 and adds no turn.
            rotation &= 3;
            if (1 == rotation) {
                modelCopy.rotateY(4096);
            } else if (2 == rotation) {
                modelCopy.rotateY(8192);
            } else if (3 == rotation) {
                modelCopy.rotateY(12288);
            }
            if (recolorFind != null) {
                short[] replacementColors;
                // Variant recolors replace the definition's replacement colors and are paired with
                // recolorFind by index.
                if (variantDef != null && variantDef.recolors != null) {
                    replacementColors = variantDef.recolors;
                } else {
                    replacementColors = recolorReplace;
                }
                for (int col = 0; col < recolorFind.length; col++) {
                    // Index-map entries win over both replacement arrays for the colors they
                    // cover; e.g. a map of length 1 makes only color 0 come from the palette.
                    if (recolorIndexMap != null && col < recolorIndexMap.length) {
                        modelCopy.recolor(recolorFind[col],
                                paletteColors[recolorIndexMap[col] & 255]);
                    } else {
                        modelCopy.recolor(recolorFind[col],
                                replacementColors[col]);
                    }
                }
            }
            if (textureFind != null) {
                short[] replacementTextures;
                // Variant retextures replace textureReplace in the same way, paired with
                // textureFind by index.
                if (variantDef != null && variantDef.retextures != null) {
                    replacementTextures = variantDef.retextures;
                } else {
                    replacementTextures = textureReplace;
                }
                for (int texIdx = 0; texIdx < textureFind.length; texIdx++) {
                    modelCopy.retexture(textureFind[texIdx],
                            replacementTextures[texIdx]);
                }
            }
            if (lightIntensity != 0) {
                // The three light bytes go to tint as signed values, the intensity as 0 to 255.
                modelCopy.tint(lightX, lightY, lightZ,
                        lightIntensity & 255);
            }
            // Scaling runs when any axis differs from 128 and passes all three values, including
            // axes left at 128.
            if (128 != scaleX * 1533498173 || 128 != scaleY * -742724809
                    || 128 != scaleZ * 358117519) {
                modelCopy.scale(1533498173 * scaleX, -742724809
                        * scaleY, 358117519 * scaleZ);
            }
            // Translation uses the decoded offsets, each a multiple of 4, and runs if any axis is
            // nonzero.
            if (0 != translateX * 220294243 || 0 != translateY * 1752493809
                    || 0 != translateZ * 211346621) {
                modelCopy.translate(translateX * 220294243, translateY * 1752493809,
                        translateZ * 211346621);
            }
            // The copy is labelled with the caller's flags, dropping the bits added above.
            modelCopy.setFlags(origFlags);
            return modelCopy;
        }
    }

    /**
     * Picks the child definition selected by the varbit value, or the varp value when there is no
     * varbit; only valid once varChildren was decoded by opcode 77 or 92.
     */
    public final ObjectDefinition4 getVariantDefinition(VarDefinitionProvider varpController, VarValueProvider bitController, int dummy) {
        int childIdx = -1;
        // A set varbit takes precedence; if getVarbit returns null the index stays -1 and the
        // default slot is used.
        if (varbitId * 711185089 != -1) {
            BitConfig varbitDef = varpController.getVarbit(711185089 * varbitId, (byte) 22);
            if (varbitDef != null) {
                childIdx = bitController.getVarbitValue(varbitDef, (byte) 19);
            }
        } else if (varpId * 1374659521 != -1) {
            AbstractStreamDecoder varpDecoder = varpController.getVar(ResolveMode.PRIMARY, varpId * 1374659521, 1718066135);
            if (varpDecoder != null) {
                childIdx = bitController.getVarValue(varpDecoder, -313614903);
            }
        }
        // Valid indices run from 0 to length - 2; e.g. length 4 accepts 0 to 2, while 5 or -1
        // falls to the default slot.
        if (childIdx >= 0 && childIdx < varChildren.length - 1) {
            // A -1 child means no definition in this state, reported as null.
            if (varChildren[childIdx] == -1) {
                return null;
            } else {
                return loader.getDefinitionE(varChildren[childIdx], (byte) 1);
            }
        } else {
            // Default slot: -1 unless opcode 92 supplied an id.
            int fallbackChild = varChildren[varChildren.length - 1];
            if (-1 != fallbackChild) {
                return loader.getDefinitionE(fallbackChild, (byte) 1);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the integer parameter stored under id by opcode 249, or defaultValue when there is
     * no table or no entry.
     */
    public int getParamInt(int id, int defaultValue, int dummy) {
        if (params == null) {
            return defaultValue;
        }
        // The entry under id must be an integer entry for this cast to succeed.
        IntValueNode node = (IntValueNode) params.takeByKey(id);
        if (node == null) {
            return defaultValue;
        } else {
            // The stored value is read back through -1305247723.
            return -1305247723 * node.storedValue;
        }
    }

    /**
     * True when modelId appears in modelIds; -1 returns false before the scan and a definition
     * without ids matches nothing.
     */
    public boolean hasModelId(int modelId) {
        if (modelIds == null || -1 == modelId) {
            return false;
        }
        for (int i = 0; i < modelIds.length; i++) {
            if (modelId == modelIds[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether this definition, or any variable child, has an ambient sound or random
     * models.
     */
    public boolean hasVariantData(byte dummy) {

        // No child variant definitions
        if (varChildren == null) {
            // Without children only this definition counts: an ambient sound id other than the
            // unset value, or opcode 79's randomModels, gives true.
            if (-1 == 2118532399 * ambientSoundId && randomModels == null) {
                return false;
            } else {
                return true;
            }
        }

        // Look through all child variant definitions
        for (int i = 0; i < varChildren.length; i++) {
            // -1 slots, including an unset default, are skipped; every other child is fetched
            // through loader.getDefinitionE to be checked.
            if (varChildren[i] != -1) {
                ObjectDefinition4 eDef = loader
                        .getDefinitionE(varChildren[i], (byte) 1);
                // Returns at the first child with a sound or random models.
                if (-1 != 2118532399 * eDef.ambientSoundId || eDef.randomModels != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the string parameter under id, or defaultValue when no table or entry exists; the
     * entry must hold a string for the cast to succeed.
     */
    public String getParamString(int id, String defaultValue, int dummy) {
        if (params == null)
            return defaultValue;
        ObjectNode node = (ObjectNode) params.takeByKey(id);
        if (node == null)
            return defaultValue;
        else
            return (String) node.value;
    }

    /**
     * True only for two or more ids; opcode 24 always yields a single id.
     */
    public boolean hasMultipleModels() {
        if (modelIds == null || modelIds.length <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Picks one model id by the opcode 106 weights, returns the only id when there is one, and -1
     * without ids.
     */
    public int pickRandomModelId(int dummy) {
        if (modelIds == null)
            return -1;
        if (modelIds.length > 1) {
            // The roll lies in 0 to 65534 because Math.random is below 1.
            int roll = (int) (Math.random() * 65535D);
            for (int idx = 0; idx < modelIds.length; idx++) {
                // Walks the weights as a running total: with weights 16383 and 49151 (raw 1 and 3)
                // a roll of 20000 passes the first, drops to 3617 and picks the second id.
                if (roll <= modelWeights[idx]) {
                    return modelIds[idx];
                }
                roll -= modelWeights[idx];
            }
            // Reached only if the roll exceeds the sum of the rounded weights.
            return -1;
        } else {
            return modelIds[0];
        }
    }

    /**
     * Returns the same array reference as getModelIdArray, so callers share the definition's
     * array.
     */
    public int[] getModelIds(int dummy) {
        return modelIds;
    }

    /**
     * Linear scan returning on the first match; -1 and a missing array both give false.
     */
    public boolean containsModelId(int modelId, byte dummy) {
        if (modelIds == null || -1 == modelId) {
            return false;
        }
        for (int i = 0; i < modelIds.length; i++) {
            if (modelId == modelIds[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if every type has all of its associated models loaded.
     *
     * @param modelCheck model check object to record missing model info
     * @return true if all models for all types are loaded
     */
    public final boolean checkModelsLoaded(ModelCheck modelCheck, int dummy) {
        // Without type lists there is nothing to load.
        if (typeModelIds == null) {
            return true;
        }
        boolean allLoaded = true;
        // Held across the whole scan, under the lock used around archive loads.
        synchronized (loader.modelArchive) {
            // Checks the lists of every type, not only one requested type.
            for (int typeIdx = 0; typeIdx < typeModelIds.length; typeIdx++) {
                for (int modelIdx = 0; modelIdx < typeModelIds[typeIdx].length; modelIdx++) {
                    boolean isLoaded = loader.modelArchive.isFileReady(typeModelIds[typeIdx][modelIdx], 0, (byte) 29);
                    // Accumulates with &= rather than returning early, so every missing file is
                    // visited.
                    allLoaded &= isLoaded;
                    if (!isLoaded) {
                        // Overwritten on each miss, so the last missing id in scan order remains,
                        // stored times 1612448315; left untouched when every file is ready.
                        modelCheck.missingModelId = 1612448315 * typeModelIds[typeIdx][modelIdx];
                    }
                }
            }
            return allLoaded;
        }
    }

    /**
     * Returns the id in slot index, 0 to 5, filled by opcodes 190 to 195: -1 for a slot never set
     * or when no such opcode was decoded.
     */
    public int getAnimId(int index, byte dummy) {
        if (animIds == null) {
            return -1;
        }
        return animIds[index];
    }

    /**
     * Reads opcodes until the terminating zero.
     */
    void decodeAllOpcodes(PacketBuffer stream) {
        // Reads nothing past the terminator, so the stream is left just after the zero byte.
        while (true) {
            int opcode = stream.readUnsignedByte((byte) -1);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(stream, opcode, (byte) 74);
        }
    }

    /**
     * Applies one opcode record to the fields, reading exactly that opcode's payload; the caller
     * has already read the opcode byte.
     */
    void decodeOpcodes1(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            // Opcode 1 lists model ids per shape type: a count, then for each type a type byte, a
            // model count and that many big-smart ids; it returns early, before the chain below.
            int typeCount = stream.readUnsignedByte((byte) -103);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                modelTypes[typeIdx] = stream.readByte(-849179116);
                int count = stream.readUnsignedByte((byte) -13);
                typeModelIds[typeIdx] = new int[count];
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(-634047477);
            }
            return;
        }
        if (2 == opcode) {
            // Replaces the default text null with the decoded string.
            description = stream.readString();
        } else if (opcode == 14) {
            // Width and length are stored times their multipliers; without these opcodes they keep
            // the stored form of 1.
            width = stream.readUnsignedByte((byte) -53) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -47) * -1807182077;
        } else if (opcode == 17) {
            // Clearing actionFlags also makes the defaults pass pick 0 for defaultVarState.
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            // A decoded value stops the defaults pass from deriving interactType, which fires only
            // on the unset value.
            interactType = stream.readUnsignedByte((byte) -27) * 1384674835;
        } else if (opcode == 21) {
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            // A single model id; -1 leaves modelIds as it was, including a list from an earlier
            // opcode 106.
            int modelId = stream.readBigSmart(-1157001900);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            // The byte is multiplied by 4 before storing: 3 becomes 12.
            thickness = (stream.readUnsignedByte((byte) -121) << 2) * 1825059177;
        } else if (29 == opcode) {
            // Signed byte, so ambient can be negative and lower the base of 64.
            ambient = stream.readByte(-1130691347) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(-264766958) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // Opcode 40: a count byte, then count pairs of unsigned shorts, the color to find and
            // its replacement, each cast to short.
            int count = stream.readUnsignedByte((byte) -96);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-1578368466);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1510982912);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte((byte) -113);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-1765293560);
                textureReplace[idx] = (short) stream.readUnsignedShort(-2032297928);
            }
        } else if (opcode == 42) {
            int count = stream.readUnsignedByte((byte) -42);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(802638907);
        } else if (opcode == 44) {
            // Bit count is the position of the highest set bit plus one: mask 11 (binary 1011)
            // gives 4 entries and the map [0, 1, -1, 2].
            int mask = stream.readUnsignedShort(-1804502282);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            // Same layout as opcode 44 for the second map; a mask of 0 gives an empty array.
            int mask = stream.readUnsignedShort(-1025223960);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            // flag62 makes the build step mirror the model whatever the shape.
            flag62 = true;
        } else if (64 == opcode) {
            // Opcode 64 clears a flag that starts true.
            flag64 = false;
        } else if (opcode == 65) {
            // Scale stored times its multiplier; 128 reads back as unscaled.
            scaleX = stream.readUnsignedShort(-1268035293) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-1320643147) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1746758737) * 578465391;
        } else if (69 == opcode) {
            // Opcode 69's byte is read and not kept, only to step past it.
            stream.readUnsignedByte((byte) -40);
        } else if (opcode == 70) {
            // Signed shorts shifted left by 2, so -3 becomes -12 before the multiplier.
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            // Any decoded byte stops the defaults pass from deriving defaultVarState from
            // actionFlags.
            defaultVarState = stream.readUnsignedByte((byte) -14) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // 65535 in either id becomes the unset stored value, so the child lookup skips that
            // variable.
            varbitId = stream.readUnsignedShort(-1009209216) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1438938002) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            // Only opcode 92 carries a default child id, read before the count.
            if (92 == opcode)
                defaultChild = stream.readBigSmart(-497163407);
            int childCount = stream.readUnsignedByte((byte) -8);
            // Two extra slots: one because the loop reads childCount + 1 ids (note the <=), one
            // for the default.
            varChildren = new int[2 + childCount];
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(-148668745);
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            // Opcode 78 reads the sound id as an unsigned short, then the range byte.
            ambientSoundId = stream.readUnsignedShort(-1512596378) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -55) * 226604331;
        } else if (opcode == 79) {
            // Opcode 79 reads two unsigned shorts, a range byte, then a counted list of model ids
            // as unsigned shorts.
            randomizeMin = stream.readUnsignedShort(-1793992920) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-1318575473) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -114) * 226604331;
            int modelCount = stream.readUnsignedByte((byte) -22);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-1658551132);
        } else if (81 == opcode) {
            animMode = 2;
            // Opcode 81's byte goes into animDelay times 962840832 with animMode 2.
            animDelay = stream.readUnsignedByte((byte) -14) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            animMode = 3;
            // Opcode 93 reads an unsigned short; opcode 162 sets the same mode from a full int.
            animDelay = stream.readUnsignedShort(-873561052) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            // Opcodes 99 and 100 carry a byte and a short that are read only to keep the stream
            // aligned.
            stream.readUnsignedByte((byte) -102);
            stream.readUnsignedShort(-1288024472);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -102);
            stream.readUnsignedShort(-1288024472);
        } else if (opcode == 101) {
            // Byte stored times 588745781.
            maxModelCount = stream.readUnsignedByte((byte) -120) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-935160118) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -61) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            int modelCount = stream.readUnsignedByte((byte) -12);
            // Raw weights are rescaled with integer division: raw 1 and 3, total 4, become 16383
            // and 49151.
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(786173318);
                modelWeights[idx] = stream.readUnsignedByte((byte) -48);
                totalWeight += modelWeights[idx];
            }
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-1181518900) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // The string is read so the stream stays aligned, then dropped when
            // loader.showMemberActions is false.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            int count = stream.readUnsignedByte((byte) -123);
            // A count byte, then that many unsigned shorts.
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-1973746948);
        } else if (opcode == 162) {
            animMode = 3;
            // animDelay comes from a full 4-byte int here.
            animDelay = stream.readInt(1645239606) * 70869961;
        } else if (163 == opcode) {
            // Four signed bytes: light X, Y, Z and intensity; an intensity of 0 disables the tint.
            lightX = stream.readByte(1527926541);
            lightY = stream.readByte(185362836);
            lightZ = stream.readByte(-1693240622);
            lightIntensity = stream.readByte(936863207);
        } else if (opcode == 164) {
            // Each of opcodes 164 to 166 reads one signed short for one axis.
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            // Unsigned short stored times 54779225.
            shadowIntensity = stream.readUnsignedShort(-1992395502) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            // readSmart decides how many bytes the value takes.
            offsetX = stream.readSmart(-1215901588) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(2083339502) * -1830880217;
        } else if (173 == opcode) {
            // Two unsigned shorts, X first.
            contourX = stream.readUnsignedShort(-1853594891) * 1935252521;
            contourY = stream.readUnsignedShort(-2014809229) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -2) * 868855079;
        } else if (186 == opcode) {
            // The byte is resolved through IndexedLookup against getDirections, and the entry
            // returned replaces RequestType.DEFAULT.
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 69), stream.readUnsignedByte((byte) -55), (byte) 19);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            if (animIds == null) {
                // The slot array is created on the first animation opcode with every slot
                // pre-filled with -1.
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            // Slot is opcode - 190, so opcode 193 fills slot 3.
            animIds[opcode - 190] = stream.readUnsignedShort(-1511010999);
        } else if (opcode == 196) {
            // Opcodes 196 and 197 read one byte and resolve it without storing the result; the
            // read keeps later opcodes aligned.
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -2), stream.readUnsignedByte((byte) -59), (byte) -12);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(-2009182777),
                    stream.readUnsignedByte((byte) -59), (byte) -78);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            // Six floats, min corner then max corner.
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) -45);
            projectedBox.minY = stream.readFloat((byte) -17);
            projectedBox.minZ = stream.readFloat((byte) -85);
            projectedBox.maxX = stream.readFloat((byte) 15);
            projectedBox.maxY = stream.readFloat((byte) 44);
            projectedBox.maxZ = stream.readFloat((byte) -39);
        } else if (opcode == 249) {
            int count = stream.readUnsignedByte((byte) -47);
            if (params == null) {
                // Capacity is the next power of two for the count, applied only when no table
                // exists yet.
                int size = MathUtil.nextPowerOfTwo(count, -2037883103);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                // A type byte of 1 marks a string value; any other byte marks an int.
                boolean isString = stream.readUnsignedByte((byte) -85) == 1;
                // Keys are 3-byte values from readMedium.
                int id = stream.readMedium(2098216432);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(1954376837));
                // The node is stored under the 3-byte id.
                params.putNode(node, id);
            }
        }
    }

    /**
     * Returns a model for the shape and rotation with animation and offsets applied, plus an
     * optional scene attachment; the base model is cached in loader.resultCache and the returned
     * holder is the loader's single shared result object.
     */
    public final synchronized ModelLoadResult getModelTransformed(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, boolean cacheModel, Action variantDef) {
        // Shapes isOffsetShape accepts are all treated as SHAPE_OFFSET, so they share cache
        // entries and the offset branch of buildModel.
        if (VarbitChecker.isOffsetShape(objectType, 644873687)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        // Rotation fills bits 0 to 2 and the type starts at bit 3, so pairs stay distinct while
        // rotation is below 8 and the type below 128: type 10 at rotation 2 adds 82.
        long baseModelKey = (1843835829 * modelCacheKey << 10) + (objectType << 3) + rotation;
        // Context and, when present, the variant key are OR-ed into higher bits so different
        // contexts and variants get separate entries.
        baseModelKey |= (long) (renderContext.contextId * 2136987825 << 29);
        if (variantDef != null) {
            baseModelKey |= variantDef.key * 7286039464438927741L << 32;
        }
        int adjustedFlags = flags;
        // Mode 3 requests bits 1, 2 and 4 together; other modes request only the bits that
        // animation and the three offsets need.
        if (animMode == 3) {
            adjustedFlags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                adjustedFlags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                adjustedFlags |= 1;
            }
            if (796489471 * rotateZ != 0) {
                adjustedFlags |= 4;
            }
        }
        // 262144 (bit 18) is requested when a scene attachment is wanted.
        if (cacheModel) {
            adjustedFlags |= 262144;
        }
        // Animation applies only with a nonzero mode and at least one frame.
        boolean requiresAnimation = animMode != 0 && (animationFrame0 != null || animationFrame1 != null);
        boolean hasTransformations = rotateX * -455452967 != 0 || -45777423 * rotateY != 0 || 796489471 * rotateZ != 0;
        ModelLoadResult modelLoadResult;
        // The cache has its own lock, separate from the method's lock on this definition, since
        // the loader's cache serves many definitions.
        synchronized (loader.resultCache) {
            modelLoadResult = (ModelLoadResult) loader.resultCache.get(baseModelKey);
        }
        Model cachedBaseModel = null;
        if (modelLoadResult != null) {
            cachedBaseModel = (Model) modelLoadResult.model;
        }
        ModelAttachment transformedCache = null;
        // A cached base is reused when compareFlags returns 0 for its flags and the request.
        if (cachedBaseModel != null && renderContext.compareFlags(cachedBaseModel.getFlags(), adjustedFlags) == 0) {
            transformedCache = (ModelAttachment) modelLoadResult.attachment;
            // On a hit without an attachment, one is made from the base and stored in the cache
            // entry, but only when the base will be returned without changes.
            if (cacheModel && transformedCache == null) {
                if (!requiresAnimation && !hasTransformations) {
                    transformedCache = cachedBaseModel.toSceneModel(null);
                    modelLoadResult.attachment = transformedCache;
                }
            }
        } else {
            if (cachedBaseModel != null) {
                // An insufficient cached base widens the flags so its replacement still serves
                // earlier callers.
                adjustedFlags = renderContext.mergeFlags(adjustedFlags, cachedBaseModel.getFlags());
            }
            int buildFlags = adjustedFlags;
            // Central shapes at rotations 4 to 7 request bits 1 and 4 (5) for the extra 2048 turn
            // below.
            if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value && rotation > 3) {
                buildFlags |= 5;
            }
            cachedBaseModel = buildModel(renderContext, buildFlags, objectType, rotation, variantDef, 2146486428);
            // No models or an archive that failed to load: nothing is cached and null is returned.
            if (cachedBaseModel == null) {
                return null;
            }
            if (LocShapeType.SHAPE_CENTRAL.value * -1466713983 == objectType && rotation > 3) {
                // The extra turn is applied to the base before caching, so every later hit already
                // has it.
                cachedBaseModel.rotateY(2048);
            }
            // An attachment for the base is built only when it will be used unchanged.
            if (cacheModel && !requiresAnimation && !hasTransformations) {
                transformedCache = cachedBaseModel.toSceneModel(null);
            }
            // The base is labelled with the widened flags so later compareFlags checks see what it
            // supports.
            cachedBaseModel.setFlags(adjustedFlags);
            modelLoadResult = new ModelLoadResult(cachedBaseModel, transformedCache);
            synchronized (loader.resultCache) {
                loader.resultCache.put(modelLoadResult, baseModelKey);
            }
        }
        Model resultModel;
        if (requiresAnimation || hasTransformations) {
            // Animation or offsets work on a copy so the cached base is untouched.
            resultModel = cachedBaseModel.copy((byte) 0, adjustedFlags, true);
            if (requiresAnimation) {
                // The mode, delay, both frames and the three caller values go to applyAnimMode.
                resultModel.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0,
                        animationFrame1, param10, param11, param12);
            }
            if (hasTransformations) {
                resultModel.translate(-455452967 * rotateX, rotateY * -45777423, rotateZ * 796489471);
            }
            if (cacheModel) {
                // A new attachment is built from the transformed model instead of the cached base.
                transformedCache = resultModel.toSceneModel(null);
            }
            // The transformed model is labelled with the flags the caller passed.
            resultModel.setFlags(flags);
        } else {
            // Even without animation or offsets a copy is returned, made with the caller's flags.
            resultModel = cachedBaseModel.copy((byte) 0, flags, true);
        }
        // The same holder is overwritten on every call; callers must read model and attachment
        // before the next call on any definition sharing this loader.
        loader.sharedResult.model = resultModel;
        loader.sharedResult.attachment = transformedCache;
        return loader.sharedResult;
    }

    /**
     * Dispatches one opcode through an if-else chain and reads its payload; an opcode not listed
     * reads nothing.
     */
    void decodeOpcodes2(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            // The type count is one unsigned byte, so at most 255 shape types.
            int typeCount = stream.readUnsignedByte((byte) -2);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                // The shape type is a signed byte, later compared with the requested type as an
                // int.
                modelTypes[typeIdx] = stream.readByte(2004935717);
                int count = stream.readUnsignedByte((byte) -55);
                typeModelIds[typeIdx] = new int[count];
                // Ids are big smarts, whose width readBigSmart decides.
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(613019922);
            }
            return;
        }
        if (2 == opcode) {
            // Only the last opcode 2 in a record stream is kept.
            description = stream.readString();
        } else if (opcode == 14) {
            width = stream.readUnsignedByte((byte) -65) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -40) * -1807182077;
        } else if (opcode == 17) {
            // Opcode 17 sets actionFlags to 0 and opcode 27 to a fixed nonzero value; whichever
            // comes last wins.
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            interactType = stream.readUnsignedByte((byte) -125) * 1384674835;
        } else if (opcode == 21) {
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            // Opcode 23 sets mapIconId to the negation of its constructor value; opcode 103 sets
            // 0.
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            int modelId = stream.readBigSmart(-994147055);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            // Four times the byte, then the multiplier: 10 becomes 40.
            thickness = (stream.readUnsignedByte((byte) -115) << 2) * 1825059177;
        } else if (29 == opcode) {
            ambient = stream.readByte(491791971) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(-1903950878) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // One count byte sizes both arrays, so at most 255 recolors.
            int count = stream.readUnsignedByte((byte) -128);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-1633357427);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1348526520);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte((byte) -54);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-2066058679);
                textureReplace[idx] = (short) stream.readUnsignedShort(-1341426635);
            }
        } else if (opcode == 42) {
            // Index bytes are signed; the recolor step masks them with 255 before indexing the
            // 256-entry palette.
            int count = stream.readUnsignedByte((byte) -95);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(965975388);
        } else if (opcode == 44) {
            // The mask is an unsigned short, so the map has at most 16 entries.
            int mask = stream.readUnsignedShort(-1893328053);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            int mask = stream.readUnsignedShort(-1780182959);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            flag62 = true;
        } else if (64 == opcode) {
            flag64 = false;
        } else if (opcode == 65) {
            // Unsigned short, so scales range from 0 to 65535 with 128 as the neutral value.
            scaleX = stream.readUnsignedShort(-1565942945) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-1898620115) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1870714368) * 578465391;
        } else if (69 == opcode) {
            // Read only to step past the byte.
            stream.readUnsignedByte((byte) -123);
        } else if (opcode == 70) {
            // Offsets are signed, so objects can shift in either direction; the shift by 2 comes
            // before the multiplier.
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            defaultVarState = stream.readUnsignedByte((byte) -52) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // Both var ids are read even when only one is used, because the payload layout is
            // fixed.
            varbitId = stream.readUnsignedShort(-1524248484) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1773782216) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            if (92 == opcode)
                defaultChild = stream.readBigSmart(-1009493774);
            // childCount is an unsigned byte, so up to 256 ids plus the default slot.
            int childCount = stream.readUnsignedByte((byte) -82);
            varChildren = new int[2 + childCount];
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(-1404606175);
            // The default always occupies the last slot, where the child lookup reads it for
            // out-of-range values.
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            ambientSoundId = stream.readUnsignedShort(-1802039618) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -43) * 226604331;
        } else if (opcode == 79) {
            // Range bounds are unsigned shorts stored times their own multipliers.
            randomizeMin = stream.readUnsignedShort(-1270534385) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-1572492325) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -85) * 226604331;
            int modelCount = stream.readUnsignedByte((byte) -59);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-956159055);
        } else if (81 == opcode) {
            // animMode 2 is only set here.
            animMode = 2;
            animDelay = stream.readUnsignedByte((byte) -87) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            animMode = 3;
            // A later opcode 162 would replace this delay with a full int.
            animDelay = stream.readUnsignedShort(-1605076368) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            // The byte and short of opcode 99 are read and dropped.
            stream.readUnsignedByte((byte) -4);
            stream.readUnsignedShort(-2035516423);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -4);
            stream.readUnsignedShort(-2035516423);
        } else if (opcode == 101) {
            // Byte stored times 588745781.
            maxModelCount = stream.readUnsignedByte((byte) -42) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-1949672861) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -21) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            // Count byte, then for each model a big-smart id and a weight byte.
            int modelCount = stream.readUnsignedByte((byte) -18);
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(-1165358339);
                modelWeights[idx] = stream.readUnsignedByte((byte) -105);
                totalWeight += modelWeights[idx];
            }
            // Integer division truncates, so each weight loses less than 1 and the total can fall
            // short of 65535.
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-1187472687) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // Slots for opcodes 150 to 154 are the same five slots as opcodes 30 to 34.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            int count = stream.readUnsignedByte((byte) -85);
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-1276308590);
        } else if (opcode == 162) {
            animMode = 3;
            // Full int read for the delay.
            animDelay = stream.readInt(277288666) * 70869961;
        } else if (163 == opcode) {
            // Each light value is a signed byte read in X, Y, Z, intensity order.
            lightX = stream.readByte(799575172);
            lightY = stream.readByte(1773106619);
            lightZ = stream.readByte(751135201);
            lightIntensity = stream.readByte(-1118387782);
        } else if (opcode == 164) {
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            shadowIntensity = stream.readUnsignedShort(-1285581638) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            // Smart-sized offsets stored times their multipliers.
            offsetX = stream.readSmart(826153192) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(-1185314082) * -1830880217;
        } else if (173 == opcode) {
            contourX = stream.readUnsignedShort(-1082229586) * 1935252521;
            contourY = stream.readUnsignedShort(-1446332803) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -62) * 868855079;
        } else if (186 == opcode) {
            // The lookup result replaces the default request type.
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 45), stream.readUnsignedByte((byte) -97), (byte) -3);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            // Allocated once; later animation opcodes fill further slots of the same array.
            if (animIds == null) {
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            animIds[opcode - 190] = stream.readUnsignedShort(-1024016158);
        } else if (opcode == 196) {
            // The looked-up entry is not stored; reading the byte keeps the stream aligned.
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -49), stream.readUnsignedByte((byte) -103), (byte) -20);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(-295652618),
                    stream.readUnsignedByte((byte) -79), (byte) -52);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            // A new box is created each time opcode 201 appears.
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) -84);
            projectedBox.minY = stream.readFloat((byte) -70);
            projectedBox.minZ = stream.readFloat((byte) 5);
            projectedBox.maxX = stream.readFloat((byte) -120);
            projectedBox.maxY = stream.readFloat((byte) 47);
            projectedBox.maxZ = stream.readFloat((byte) -51);
        } else if (opcode == 249) {
            // The count byte also sizes a new table when none exists.
            int count = stream.readUnsignedByte((byte) -107);
            if (params == null) {
                int size = MathUtil.nextPowerOfTwo(count, -2124721125);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                // Each entry starts with its type byte, then the key, then the value.
                boolean isString = stream.readUnsignedByte((byte) -101) == 1;
                int id = stream.readMedium(236341987);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(1209086662));
                params.putNode(node, id);
            }
        }
    }

    /**
     * Reads one opcode's payload into the fields; the caller reads the opcode byte and loops until
     * 0.
     */
    void decodeOpcodes3(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            // A later opcode 1 replaces both parallel arrays together, keeping their lengths
            // equal.
            int typeCount = stream.readUnsignedByte((byte) -108);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                modelTypes[typeIdx] = stream.readByte(893994394);
                int count = stream.readUnsignedByte((byte) -43);
                typeModelIds[typeIdx] = new int[count];
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(866806137);
            }
            return;
        }
        if (2 == opcode) {
            // Strings come from PacketBuffer.readString.
            description = stream.readString();
        } else if (opcode == 14) {
            width = stream.readUnsignedByte((byte) -71) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -109) * -1807182077;
        } else if (opcode == 17) {
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            // An unsigned byte stored times 1384674835, so 1 gives 1384674835, the value the
            // defaults pass also uses.
            interactType = stream.readUnsignedByte((byte) -36) * 1384674835;
        } else if (opcode == 21) {
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            // -1 from readBigSmart keeps any earlier modelIds.
            int modelId = stream.readBigSmart(-326432293);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            thickness = (stream.readUnsignedByte((byte) -64) << 2) * 1825059177;
        } else if (29 == opcode) {
            // ambient and contrast both read a signed byte.
            ambient = stream.readByte(-1807530753) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(212859555) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // recolorFind[i] pairs with recolorReplace[i]; both arrays share one length.
            int count = stream.readUnsignedByte((byte) -11);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-1321765903);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1279796700);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte((byte) -97);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-1809528555);
                textureReplace[idx] = (short) stream.readUnsignedShort(-1149004746);
            }
        } else if (opcode == 42) {
            int count = stream.readUnsignedByte((byte) -3);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(551910070);
        } else if (opcode == 44) {
            // Each set bit gets the next index in ascending bit order.
            int mask = stream.readUnsignedShort(-1786820345);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            int mask = stream.readUnsignedShort(-1394402757);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            flag62 = true;
        } else if (64 == opcode) {
            flag64 = false;
        } else if (opcode == 65) {
            scaleX = stream.readUnsignedShort(-1319628082) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-1122873994) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1936886698) * 578465391;
        } else if (69 == opcode) {
            stream.readUnsignedByte((byte) -26);
        } else if (opcode == 70) {
            // Stored as four times the signed short, then the multiplier.
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            defaultVarState = stream.readUnsignedByte((byte) -5) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // 65535 marks an absent varbit and becomes the unset stored value.
            varbitId = stream.readUnsignedShort(-1309354882) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1292555958) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            if (92 == opcode)
                defaultChild = stream.readBigSmart(499971892);
            // The count byte is read after the optional default child.
            int childCount = stream.readUnsignedByte((byte) -14);
            varChildren = new int[2 + childCount];
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(-702380521);
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            ambientSoundId = stream.readUnsignedShort(-1224285519) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -42) * 226604331;
        } else if (opcode == 79) {
            randomizeMin = stream.readUnsignedShort(-1771022790) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-1294098363) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -30) * 226604331;
            // randomModels holds unsigned-short ids, not big smarts.
            int modelCount = stream.readUnsignedByte((byte) -105);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-1237754254);
        } else if (81 == opcode) {
            animMode = 2;
            animDelay = stream.readUnsignedByte((byte) -32) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            animMode = 3;
            animDelay = stream.readUnsignedShort(-1419155363) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            stream.readUnsignedByte((byte) -109);
            stream.readUnsignedShort(-1621120228);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -109);
            stream.readUnsignedShort(-1621120228);
        } else if (opcode == 101) {
            maxModelCount = stream.readUnsignedByte((byte) -15) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-1930167133) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -61) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            // Weights are raw bytes, 0 to 255, before rescaling.
            int modelCount = stream.readUnsignedByte((byte) -8);
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(-269402518);
                modelWeights[idx] = stream.readUnsignedByte((byte) -126);
                totalWeight += modelWeights[idx];
            }
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-2017523055) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // The action is stored first and cleared afterwards when showMemberActions is false.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            int count = stream.readUnsignedByte((byte) -68);
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-845748245);
        } else if (opcode == 162) {
            animMode = 3;
            animDelay = stream.readInt(921973490) * 70869961;
        } else if (163 == opcode) {
            lightX = stream.readByte(-1963871778);
            lightY = stream.readByte(-485167973);
            lightZ = stream.readByte(-1203947610);
            lightIntensity = stream.readByte(-1529550072);
        } else if (opcode == 164) {
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            shadowIntensity = stream.readUnsignedShort(-1193538815) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            offsetX = stream.readSmart(1399095038) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(304030486) * -1830880217;
        } else if (173 == opcode) {
            contourX = stream.readUnsignedShort(-2018103093) * 1935252521;
            contourY = stream.readUnsignedShort(-1896297528) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -113) * 868855079;
        } else if (186 == opcode) {
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 50), stream.readUnsignedByte((byte) -109), (byte) -45);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            if (animIds == null) {
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            // Each animation id is an unsigned short.
            animIds[opcode - 190] = stream.readUnsignedShort(-2127342543);
        } else if (opcode == 196) {
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -83), stream.readUnsignedByte((byte) -125), (byte) -67);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(-1512989755),
                    stream.readUnsignedByte((byte) -19), (byte) 42);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            // Six floats in the box's field order.
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) 13);
            projectedBox.minY = stream.readFloat((byte) 31);
            projectedBox.minZ = stream.readFloat((byte) 14);
            projectedBox.maxX = stream.readFloat((byte) -74);
            projectedBox.maxY = stream.readFloat((byte) 20);
            projectedBox.maxZ = stream.readFloat((byte) 104);
        } else if (opcode == 249) {
            int count = stream.readUnsignedByte((byte) -60);
            if (params == null) {
                // The power-of-two size is taken from this record's count only.
                int size = MathUtil.nextPowerOfTwo(count, 1744754058);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                boolean isString = stream.readUnsignedByte((byte) -111) == 1;
                int id = stream.readMedium(794320486);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(902210317));
                params.putNode(node, id);
            }
        }
    }

    /**
     * Reads one opcode record into the fields; each branch reads exactly its own payload so the
     * next opcode byte lines up.
     */
    void decodeOpcodes4(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            // Type lists allow up to 255 types with up to 255 model ids each.
            int typeCount = stream.readUnsignedByte((byte) -93);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                modelTypes[typeIdx] = stream.readByte(1859656284);
                int count = stream.readUnsignedByte((byte) -108);
                typeModelIds[typeIdx] = new int[count];
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(-1566020984);
            }
            return;
        }
        if (2 == opcode) {
            description = stream.readString();
        } else if (opcode == 14) {
            width = stream.readUnsignedByte((byte) -83) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -65) * -1807182077;
        } else if (opcode == 17) {
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            interactType = stream.readUnsignedByte((byte) -5) * 1384674835;
        } else if (opcode == 21) {
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            // Big smart id; -1 means no model.
            int modelId = stream.readBigSmart(-1855041379);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            thickness = (stream.readUnsignedByte((byte) -126) << 2) * 1825059177;
        } else if (29 == opcode) {
            ambient = stream.readByte(1450358283) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(1998070267) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // Colors are read as unsigned shorts and cast to short.
            int count = stream.readUnsignedByte((byte) -19);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-1558760843);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1563118049);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte((byte) -50);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-2139894840);
                textureReplace[idx] = (short) stream.readUnsignedShort(-1908701385);
            }
        } else if (opcode == 42) {
            int count = stream.readUnsignedByte((byte) -87);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(1552099185);
        } else if (opcode == 44) {
            // A mask of 0x8001 gives 16 entries with indices 0 and 1 at bits 0 and 15 and -1
            // elsewhere.
            int mask = stream.readUnsignedShort(-1331775600);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            int mask = stream.readUnsignedShort(-952696925);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            flag62 = true;
        } else if (64 == opcode) {
            flag64 = false;
        } else if (opcode == 65) {
            // 128 is the neutral scale for every axis.
            scaleX = stream.readUnsignedShort(-1498138006) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-1715305334) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1543830440) * 578465391;
        } else if (69 == opcode) {
            stream.readUnsignedByte((byte) -80);
        } else if (opcode == 70) {
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            defaultVarState = stream.readUnsignedByte((byte) -77) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // Varbit id first, then varp id, each unsigned short.
            varbitId = stream.readUnsignedShort(-1343970548) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1406207588) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            if (92 == opcode)
                defaultChild = stream.readBigSmart(-675399142);
            int childCount = stream.readUnsignedByte((byte) -60);
            // The array is sized childCount + 2 to hold the read ids and the default.
            varChildren = new int[2 + childCount];
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(-736007863);
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            ambientSoundId = stream.readUnsignedShort(-1708720335) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -57) * 226604331;
        } else if (opcode == 79) {
            randomizeMin = stream.readUnsignedShort(-1195730718) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-833741997) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -82) * 226604331;
            int modelCount = stream.readUnsignedByte((byte) -127);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-2031350402);
        } else if (81 == opcode) {
            animMode = 2;
            animDelay = stream.readUnsignedByte((byte) -47) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            animMode = 3;
            animDelay = stream.readUnsignedShort(-2122517841) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            stream.readUnsignedByte((byte) -69);
            stream.readUnsignedShort(-1556361634);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -69);
            stream.readUnsignedShort(-1556361634);
        } else if (opcode == 101) {
            maxModelCount = stream.readUnsignedByte((byte) -54) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-1751209506) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -13) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            // A count of 0 gives empty arrays and no division.
            int modelCount = stream.readUnsignedByte((byte) -90);
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(-1678797707);
                modelWeights[idx] = stream.readUnsignedByte((byte) -40);
                totalWeight += modelWeights[idx];
            }
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-2119832209) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // Member actions fill the same five slots as opcodes 30 to 34.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            int count = stream.readUnsignedByte((byte) -4);
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-1603845432);
        } else if (opcode == 162) {
            animMode = 3;
            animDelay = stream.readInt(980704558) * 70869961;
        } else if (163 == opcode) {
            lightX = stream.readByte(1930604713);
            lightY = stream.readByte(-1969820197);
            lightZ = stream.readByte(584555587);
            // Intensity stays signed here; tint masks it with 255.
            lightIntensity = stream.readByte(1105029320);
        } else if (opcode == 164) {
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            shadowIntensity = stream.readUnsignedShort(-1700452821) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            offsetX = stream.readSmart(-704352883) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(953712586) * -1830880217;
        } else if (173 == opcode) {
            contourX = stream.readUnsignedShort(-1144101116) * 1935252521;
            contourY = stream.readUnsignedShort(-1257733591) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -28) * 868855079;
        } else if (186 == opcode) {
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 119), stream.readUnsignedByte((byte) -100), (byte) -39);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            if (animIds == null) {
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            // Slot index is opcode - 190, 0 to 5.
            animIds[opcode - 190] = stream.readUnsignedShort(-1812127466);
        } else if (opcode == 196) {
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -6), stream.readUnsignedByte((byte) -108), (byte) -74);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(1664562590),
                    stream.readUnsignedByte((byte) -107), (byte) -83);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) -110);
            projectedBox.minY = stream.readFloat((byte) 13);
            projectedBox.minZ = stream.readFloat((byte) -18);
            projectedBox.maxX = stream.readFloat((byte) 5);
            projectedBox.maxY = stream.readFloat((byte) 11);
            projectedBox.maxZ = stream.readFloat((byte) 45);
        } else if (opcode == 249) {
            // The params table persists across multiple 249 records.
            int count = stream.readUnsignedByte((byte) -21);
            if (params == null) {
                int size = MathUtil.nextPowerOfTwo(count, -729684891);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                boolean isString = stream.readUnsignedByte((byte) -63) == 1;
                int id = stream.readMedium(-337570121);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(725037749));
                params.putNode(node, id);
            }
        }
    }

    /**
     * Returns a model id: chosen by the opcode 106 weights, the only id when there is one, or -1
     * without ids.
     */
    public int getAnimIdAlt() {
        if (modelIds == null)
            return -1;
        if (modelIds.length > 1) {
            // Weights 32767 and 32767 (raw 1 and 1) send rolls 0 to 32767 to the first id and the
            // rest to the second.
            int roll = (int) (Math.random() * 65535D);
            for (int idx = 0; idx < modelIds.length; idx++) {
                if (roll <= modelWeights[idx]) {
                    return modelIds[idx];
                }
                roll -= modelWeights[idx];
            }
            // Reached only if rounding leaves the roll above every remaining weight.
            return -1;
        } else {
            return modelIds[0];
        }
    }

    /**
     * True only for two or more model ids.
     */
    public boolean isMultiModel(int dummy) {
        if (modelIds == null || modelIds.length <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns animIds[index] or -1 before any of opcodes 190 to 195; the index must be 0 to 5.
     */
    public int getAnimIdAlt2(int index) {
        if (animIds == null) {
            return -1;
        }
        return animIds[index];
    }

    /**
     * Returns the shared result holding an animated, offset model for the shape and rotation,
     * backed by loader.resultCache and built through buildModel on a miss.
     */
    public final synchronized ModelLoadResult getModelTransformedAlt(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, boolean cacheModel, Action variantDef) {
        if (VarbitChecker.isOffsetShape(objectType, -254750819)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        // E.g. type 22 at rotation 1 gives (22 << 3) + 1 = 177 below bit 10.
        long baseModelKey = (1843835829 * modelCacheKey << 10) + (objectType << 3) + rotation;
        baseModelKey |= (long) (renderContext.contextId * 2136987825 << 29);
        if (variantDef != null) {
            baseModelKey |= variantDef.key * 7286039464438927741L << 32;
        }
        int adjustedFlags = flags;
        if (animMode == 3) {
            adjustedFlags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                adjustedFlags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                adjustedFlags |= 1;
            }
            if (796489471 * rotateZ != 0) {
                adjustedFlags |= 4;
            }
        }
        if (cacheModel) {
            // Bit 18 marks that an attachment will be derived from the model.
            adjustedFlags |= 262144;
        }
        // No frames means no animation, even with a nonzero animMode.
        boolean requiresAnimation = animMode != 0 && (animationFrame0 != null || animationFrame1 != null);
        boolean hasTransformations = rotateX * -455452967 != 0 || -45777423 * rotateY != 0 || 796489471 * rotateZ != 0;
        ModelLoadResult modelLoadResult;
        synchronized (loader.resultCache) {
            modelLoadResult = (ModelLoadResult) loader.resultCache.get(baseModelKey);
        }
        Model cachedBaseModel = null;
        if (modelLoadResult != null) {
            cachedBaseModel = (Model) modelLoadResult.model;
        }
        ModelAttachment transformedCache = null;
        // A zero from compareFlags lets the cached base serve this call.
        if (cachedBaseModel != null && renderContext.compareFlags(cachedBaseModel.getFlags(), adjustedFlags) == 0) {
            transformedCache = (ModelAttachment) modelLoadResult.attachment;
            // An attachment is added to a cached entry only when the base is used as is.
            if (cacheModel && transformedCache == null) {
                if (!requiresAnimation && !hasTransformations) {
                    transformedCache = cachedBaseModel.toSceneModel(null);
                    modelLoadResult.attachment = transformedCache;
                }
            }
        } else {
            if (cachedBaseModel != null) {
                adjustedFlags = renderContext.mergeFlags(adjustedFlags, cachedBaseModel.getFlags());
            }
            int buildFlags = adjustedFlags;
            // Bits 1 and 4 for central shapes at rotations 4 to 7 are added to the build flags
            // only.
            if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value && rotation > 3) {
                buildFlags |= 5;
            }
            cachedBaseModel = buildModel(renderContext, buildFlags, objectType, rotation, variantDef, 2138124223);
            if (cachedBaseModel == null) {
                return null;
            }
            if (LocShapeType.SHAPE_CENTRAL.value * -1466713983 == objectType && rotation > 3) {
                // The extra 2048 turn is baked into the cached base.
                cachedBaseModel.rotateY(2048);
            }
            if (cacheModel && !requiresAnimation && !hasTransformations) {
                transformedCache = cachedBaseModel.toSceneModel(null);
            }
            // Labels the base with the widened flags before it enters the cache.
            cachedBaseModel.setFlags(adjustedFlags);
            modelLoadResult = new ModelLoadResult(cachedBaseModel, transformedCache);
            synchronized (loader.resultCache) {
                loader.resultCache.put(modelLoadResult, baseModelKey);
            }
        }
        Model resultModel;
        if (requiresAnimation || hasTransformations) {
            // Works on a copy so the cached base stays as built.
            resultModel = cachedBaseModel.copy((byte) 0, adjustedFlags, true);
            if (requiresAnimation) {
                resultModel.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0,
                        animationFrame1, param10, param11, param12);
            }
            if (hasTransformations) {
                resultModel.translate(-455452967 * rotateX, rotateY * -45777423, rotateZ * 796489471);
            }
            if (cacheModel) {
                transformedCache = resultModel.toSceneModel(null);
            }
            // The result carries the caller's flags.
            resultModel.setFlags(flags);
        } else {
            resultModel = cachedBaseModel.copy((byte) 0, flags, true);
        }
        // The shared holder is reused and overwritten on each call.
        loader.sharedResult.model = resultModel;
        loader.sharedResult.attachment = transformedCache;
        return loader.sharedResult;
    }

    /**
     * Main per-opcode reader used by decodeStream and decodeAllOpcodes; each branch consumes
     * exactly its payload, and later opcodes overwrite earlier values of the same field.
     */
    void decodeOpcode(PacketBuffer stream, int opcode, byte dummy) {
        if (1 == opcode) {
            // Opcode 1 replaces modelTypes and typeModelIds together, keeping them parallel.
            int typeCount = stream.readUnsignedByte((byte) -100);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                modelTypes[typeIdx] = stream.readByte(-1996994192);
                // Each type carries its own model count, 0 to 255.
                int count = stream.readUnsignedByte((byte) -66);
                typeModelIds[typeIdx] = new int[count];
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(-294929863);
            }
            // Returns directly, so no other branch runs for opcode 1.
            return;
        }
        if (2 == opcode) {
            // Replaces the default text null.
            description = stream.readString();
        } else if (opcode == 14) {
            // Stored as byte times 1270485747.
            width = stream.readUnsignedByte((byte) -89) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -101) * -1807182077;
        } else if (opcode == 17) {
            // Clears actionFlags; the defaults pass then gives defaultVarState 0.
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            // A decoded interactType is kept by the defaults pass.
            interactType = stream.readUnsignedByte((byte) -114) * 1384674835;
        } else if (opcode == 21) {
            // animMode 1 reads no payload; other modes also set animDelay.
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            // Big-smart id; -1 leaves modelIds as it was.
            int modelId = stream.readBigSmart(-559478588);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            // Four times the byte before the multiplier.
            thickness = (stream.readUnsignedByte((byte) -72) << 2) * 1825059177;
        } else if (29 == opcode) {
            ambient = stream.readByte(1147395786) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(-206856580) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // Count byte then pairs of find and replace colors.
            int count = stream.readUnsignedByte((byte) -65);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-2037758881);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1667616650);
            }
        } else if (41 == opcode) {
            // Count byte then pairs of find and replace textures.
            int count = stream.readUnsignedByte((byte) -123);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-1505213569);
                textureReplace[idx] = (short) stream.readUnsignedShort(-1787150552);
            }
        } else if (opcode == 42) {
            // Signed index bytes, masked later with 255.
            int count = stream.readUnsignedByte((byte) -56);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(-1758607187);
        } else if (opcode == 44) {
            // Mask bit i maps to a running index or -1; bits above the highest set bit get no
            // entry.
            int mask = stream.readUnsignedShort(-1888456655);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            int mask = stream.readUnsignedShort(-1406946394);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            // Sets the mirror flag the build step checks.
            flag62 = true;
        } else if (64 == opcode) {
            flag64 = false;
        } else if (opcode == 65) {
            // Unsigned short times 970038293; 128 stays neutral.
            scaleX = stream.readUnsignedShort(-961619907) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-847227779) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1361239130) * 578465391;
        } else if (69 == opcode) {
            // Byte read only to step past it.
            stream.readUnsignedByte((byte) -20);
        } else if (opcode == 70) {
            // Signed short shifted by 2 before the multiplier.
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            defaultVarState = stream.readUnsignedByte((byte) -97) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // 65535 becomes the unset stored value.
            varbitId = stream.readUnsignedShort(-1200028258) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1523559490) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            // Only opcode 92 reads a default child.
            if (92 == opcode)
                defaultChild = stream.readBigSmart(-933994424);
            int childCount = stream.readUnsignedByte((byte) -46);
            varChildren = new int[2 + childCount];
            // Reads childCount + 1 ids, leaving the last slot for the default.
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(180860003);
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            // Sound id then range byte.
            ambientSoundId = stream.readUnsignedShort(-1922252970) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -66) * 226604331;
        } else if (opcode == 79) {
            randomizeMin = stream.readUnsignedShort(-1174934492) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-1406730727) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -19) * 226604331;
            // Counted list of unsigned-short model ids.
            int modelCount = stream.readUnsignedByte((byte) -73);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-1856592678);
        } else if (81 == opcode) {
            // Mode 2 with a byte delay.
            animMode = 2;
            animDelay = stream.readUnsignedByte((byte) -16) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            // Mode 3 with an unsigned-short delay.
            animMode = 3;
            animDelay = stream.readUnsignedShort(-1423548283) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            // Mode 5 with a signed-short delay, so it can be negative.
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            // Byte and short read and dropped to keep alignment.
            stream.readUnsignedByte((byte) -97);
            stream.readUnsignedShort(-1211174311);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -97);
            stream.readUnsignedShort(-1211174311);
        } else if (opcode == 101) {
            maxModelCount = stream.readUnsignedByte((byte) -11) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-1975296342) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -109) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            // Reads ids and raw weights, then rescales the weights to 65535.
            int modelCount = stream.readUnsignedByte((byte) -24);
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(-183736806);
                modelWeights[idx] = stream.readUnsignedByte((byte) -74);
                totalWeight += modelWeights[idx];
            }
            // weight * 65535 / total: raw 2 out of 5 becomes 26214.
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-1402484371) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // Stored, then cleared when showMemberActions is false.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            // Count byte then unsigned shorts.
            int count = stream.readUnsignedByte((byte) -4);
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-1313118372);
        } else if (opcode == 162) {
            // Mode 3 with a full int delay.
            animMode = 3;
            animDelay = stream.readInt(1347928429) * 70869961;
        } else if (163 == opcode) {
            // Four signed bytes for the tint.
            lightX = stream.readByte(1615457768);
            lightY = stream.readByte(912494596);
            lightZ = stream.readByte(-164694017);
            lightIntensity = stream.readByte(-1325403494);
        } else if (opcode == 164) {
            // Signed short per axis.
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            shadowIntensity = stream.readUnsignedShort(-1742625510) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            // Smart-sized values.
            offsetX = stream.readSmart(-1837552837) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(-868343991) * -1830880217;
        } else if (173 == opcode) {
            // Two unsigned shorts.
            contourX = stream.readUnsignedShort(-1592373717) * 1935252521;
            contourY = stream.readUnsignedShort(-2081062474) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -29) * 868855079;
        } else if (186 == opcode) {
            // Resolved through IndexedLookup on getDirections.
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 41), stream.readUnsignedByte((byte) -83), (byte) -53);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            // Lazily created six-slot array filled with -1.
            if (animIds == null) {
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            animIds[opcode - 190] = stream.readUnsignedShort(-1810111944);
        } else if (opcode == 196) {
            // Byte read and resolved; result not stored.
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -65), stream.readUnsignedByte((byte) -45), (byte) -67);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(1786725992),
                    stream.readUnsignedByte((byte) -91), (byte) 30);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            // Six floats, min then max.
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) 83);
            projectedBox.minY = stream.readFloat((byte) -2);
            projectedBox.minZ = stream.readFloat((byte) 76);
            projectedBox.maxX = stream.readFloat((byte) 63);
            projectedBox.maxY = stream.readFloat((byte) 39);
            projectedBox.maxZ = stream.readFloat((byte) -95);
        } else if (opcode == 249) {
            // Count byte; sizes the table on first use.
            int count = stream.readUnsignedByte((byte) -67);
            if (params == null) {
                int size = MathUtil.nextPowerOfTwo(count, -1184653456);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                // Type byte 1 means string.
                boolean isString = stream.readUnsignedByte((byte) -25) == 1;
                int id = stream.readMedium(1886032888);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(17034798));
                // Node stored under its 3-byte key.
                params.putNode(node, id);
            }
        }
    }

    /**
     * Returns a model for shape and rotation with an optional modifier, animation and offsets,
     * caching the built model in loader.modelCache; it returns a Model, which may be the cached
     * instance itself.
     */
    public final synchronized Model getCombinedModel(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, ModelModifier modelModifier, Action variantDef) {
        if (VarbitChecker.isOffsetShape(objectType, -322452946)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        // Same key layout as the resultCache getters, but stored in a separate cache.
        long cacheKey = (objectType << 3) + (modelCacheKey * 1843835829 << 10) + rotation;
        // Kept so modified copies can be relabelled with the caller's flags.
        int originalFlags = flags;
        cacheKey |= (long) (2136987825 * renderContext.contextId << 29);
        if (variantDef != null) {
            cacheKey |= variantDef.key * 7286039464438927741L << 32;
        }
        if (modelModifier != null) {
            // The modifier's flags are added before the lookup so the cached model supports what
            // apply needs.
            flags |= modelModifier.getFlags((byte) 0);
        }
        if (animMode == 3) {
            flags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                flags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                flags |= 1;
            }
            if (rotateZ * 796489471 != 0) {
                flags |= 4;
            }
        }
        // Central shapes at rotations 4 to 7 add 5 before the lookup, since their extra turn is
        // applied to a copy below.
        if (-1466713983 * LocShapeType.SHAPE_CENTRAL.value == objectType
                && rotation > 3) {
            flags |= 5;
        }
        Model model;
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.get(cacheKey);
        }
        // Rebuilds on a miss or when the cached flags fall short.
        if (model == null || renderContext.compareFlags(model.getFlags(), flags) != 0) {
            if (model != null) {
                flags = renderContext.mergeFlags(flags, model.getFlags());
            }
            // Built with merged flags so the cached model serves both old and new requests.
            model = buildModel(renderContext, flags, objectType, rotation, variantDef, 2145801455);
            if (model == null) {
                model = null;
                return model;
            }
            synchronized (loader.modelCache) {
                // Cached without the central turn, modifier or animation.
                loader.modelCache.put(model, cacheKey);
            }
        }
        boolean buffered = false;
        // Any change starts from a copy, made at most once and tracked by buffered, so the cached
        // model is not changed.
        if (modelModifier != null) {
            model = model.copy((byte) 1, flags, true);
            buffered = true;
            // The modifier sees only the quarter-turn part of the rotation.
            modelModifier.apply(model, rotation & 3, 1070996691);
        }
        if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value) {
            if (rotation > 3) {
                if (!buffered) {
                    model = model.copy((byte) 3, flags, true);
                    buffered = true;
                }
                // Extra 2048 turn for central shapes at rotations 4 to 7.
                model.rotateY(2048);
            }
        }
        if (animMode != 0) {
            if (!buffered) {
                model = model.copy((byte) 3, flags, true);
                buffered = true;
            }
            // Animation runs for any nonzero mode, even when both frames are null.
            model.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0, animationFrame1, param10, param11, param12);
        }
        if (-455452967 * rotateX != 0 || -45777423 * rotateY != 0 || rotateZ * 796489471 != 0) {
            if (!buffered) {
                model = model.copy((byte) 3, flags, true);
                buffered = true;
            }
            // The three offsets are applied after animation.
            model.translate(-455452967 * rotateX, -45777423 * rotateY, 796489471 * rotateZ);
        }
        // Only a copy is relabelled with the caller's flags; the cached model keeps its widened
        // flags.
        if (buffered) {
            model.setFlags(originalFlags);
        }
        // With no modifier, central turn, animation or offsets this is the cached instance, so
        // callers must not change it.
        return model;
    }

    /**
     * Returns a cached or freshly built model, copied only when a modifier, central turn,
     * animation or offsets must be applied.
     */
    public final synchronized Model getCombinedModelSynced(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, ModelModifier modelModifier, Action variantDef) {
        if (VarbitChecker.isOffsetShape(objectType, -696843654)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        // Rotation in bits 0 to 2, type from bit 3, cache key from bit 10.
        long cacheKey = (objectType << 3) + (modelCacheKey * 1843835829 << 10) + rotation;
        int originalFlags = flags;
        cacheKey |= (long) (2136987825 * renderContext.contextId << 29);
        if (variantDef != null) {
            cacheKey |= variantDef.key * 7286039464438927741L << 32;
        }
        if (modelModifier != null) {
            // Modifier flags widen the request before lookup.
            flags |= modelModifier.getFlags((byte) 0);
        }
        // Mode 3 adds bits 1, 2 and 4; otherwise bits follow the active offsets and animation.
        if (animMode == 3) {
            flags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                flags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                flags |= 1;
            }
            if (rotateZ * 796489471 != 0) {
                flags |= 4;
            }
        }
        // Central shapes at rotations 4 to 7 add bits 1 and 4.
        if (-1466713983 * LocShapeType.SHAPE_CENTRAL.value == objectType && rotation > 3) {
            flags |= 5;
        }
        Model model;
        synchronized (loader.modelCache) {
            // Lookup under the modelCache lock only.
            model = (Model) loader.modelCache.get(cacheKey);
        }
        if (model == null || renderContext.compareFlags(model.getFlags(), flags) != 0) {
            if (model != null) {
                // Merged flags keep the replacement compatible with earlier requests.
                flags = renderContext.mergeFlags(flags, model.getFlags());
            }
            model = buildModel(renderContext, flags, objectType, rotation, variantDef, 2138909000);
            if (model == null) {
                model = null;
                return model;
            }
            synchronized (loader.modelCache) {
                // The new model replaces any entry under the key.
                loader.modelCache.put(model, cacheKey);
            }
        }
        boolean modified = false;
        if (modelModifier != null) {
            // First modification copies the cached model.
            model = model.copy((byte) 1, flags, true);
            modified = true;
            modelModifier.apply(model, rotation & 3, 1070996691);
        }
        // The central turn is applied only for rotations 4 to 7.
        if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value && rotation > 3) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            model.rotateY(2048);
        }
        // Copies if not yet copied, then animates.
        if (animMode != 0) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            model.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0, animationFrame1, param10, param11, param12);
        }
        // Copies if needed, then applies the three offsets.
        if (-455452967 * rotateX != 0 || -45777423 * rotateY != 0 || rotateZ * 796489471 != 0) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            model.translate(-455452967 * rotateX, -45777423 * rotateY, 796489471 * rotateZ);
        }
        if (modified) {
            // Relabels only when the model is a copy.
            model.setFlags(originalFlags);
        }
        // May be the cached instance when nothing was applied.
        return model;
    }

    /**
     * Builds the model for the requested type, applying rotation, recoloring,
     * retexturing, scaling and translation.
     */
    Model buildModelInstance(RenderContext2 renderContext, int flags, int objectType,
                             int rotation, Action variantDef) {
        // The zero defaults give ambient 64 and contrast 850.
        int ambientLight = 64 + ambient * -1306815613;
        int contrastLevel = 850 + -1329048237 * contrast;
        // Kept to relabel the returned instance with the caller's flags.
        int originalFlags = flags;
        // flag62 mirrors any shape; SHAPE_MIRRORED mirrors only at rotations 4 to 7.
        boolean mirroredRotation = flag62 || objectType == -1466713983 * LocShapeType.SHAPE_MIRRORED.value && rotation > 3;
        if (mirroredRotation) {
            flags |= 16;
        }
        // At rotation 0 only non-default X or Z scale or translation request bits 1 and 4.
        if (rotation == 0) {
            if (1533498173 * scaleX != 128 || 220294243 * translateX != 0) {
                flags |= 1;
            }
            if (358117519 * scaleZ != 128 || 211346621 * translateZ != 0) {
                flags |= 4;
            }
        } else {
            // Nonzero rotation always requests 0xd.
            flags |= 0xd;
        }
        // Y bit set whenever Y scale or translation is non-default.
        if (128 != -742724809 * scaleY || 1752493809 * translateY != 0) {
            flags |= 2;
        }
        // Recolor bit only when recolors exist.
        if (recolorFind != null) {
            flags |= 0x4000;
        }
        if (textureFind != null) {
            flags |= 0x8000;
        }

        // Tint bit only for a nonzero intensity.
        if (lightIntensity != 0) {
            flags |= 0x80000;
        }
        Model model = null;

        if (modelTypes != null) {
            // Linear search for the requested type.
            int typeIndex = -1;
            for (int idx = 0; idx < modelTypes.length; idx++) {
                if (modelTypes[idx] == objectType) {
                    typeIndex = idx;
                    break;
                }
            }
            // Unknown type yields null.
            if (typeIndex == -1) {
                return null;
            }
            // Variant model ids override the type's list.
            int[] modelIds = variantDef != null && variantDef.modelIds != null ? variantDef.modelIds : typeModelIds[typeIndex];
            int modelCount = modelIds.length;
            if (modelCount > 0) {
                // Key starts from the context value and folds each id with factor 67783.
                long baseModelKey = renderContext.contextId * 2136987825;
                for (int modelCounter = 0; modelCounter < modelCount; modelCounter++) {
                    baseModelKey = baseModelKey * 67783L + modelIds[modelCounter];
                }
                // Base cache read under its lock.
                synchronized (loader.baseModelCache) {
                    model = (Model) loader.baseModelCache.get(baseModelKey);
                }
                // Ambient or contrast differences request bits 0x1000 and 0x2000.
                if (model != null) {
                    if (ambientLight != model.getAmbient()) {
                        flags |= 0x1000;
                    }
                    if (contrastLevel != model.getContrast()) {
                        flags |= 0x2000;
                    }
                }
                // Rebuilds on a miss or on compareFlags reporting a shortfall.
                if (model == null || renderContext.compareFlags(model.getFlags(), flags) != 0) {
                    // 0x1F01F widens what the new base is built with.
                    int buildFlags = flags | 0x1F01F;
                    if (model != null) {
                        buildFlags = renderContext.mergeFlags(buildFlags, model.getFlags());
                    }
                    ArchiveFile archive = null;
                    // The shared scratch buffer is locked for all loads and the merge.
                    synchronized (loader.archiveBuffer) {
                        for (int modelCounter = 0; modelCounter < modelCount; modelCounter++) {
                            synchronized (loader.modelArchive) {
                                archive = ArchiveFile.load(loader.modelArchive, modelIds[modelCounter], 0);
                            }
                            // A failed load returns null and caches nothing.
                            if (archive == null) {
                                Model nullModel = null;
                                return nullModel;
                            }
                            // Versions below 13 are upgraded with argument 2.
                            if (archive.version < 13) {
                                archive.upgrade(2);
                            }
                            // Multi-model lists collect archives into the buffer.
                            if (modelCount > 1) {
                                loader.archiveBuffer[modelCounter] = archive;
                            }
                        }
                        if (modelCount > 1) {
                            // Merged archive built from the first modelCount buffer slots.
                            archive = new ArchiveFile(loader.archiveBuffer, modelCount);
                        }
                    }
                    // Model created from the archive with the widened flags, cycle, ambient and
                    // contrast.
                    model = renderContext.createModel(archive, buildFlags, 1477467223 * loader.cycle, ambientLight, contrastLevel);
                    synchronized (loader.baseModelCache) {
                        // Cached under the id-list key.
                        loader.baseModelCache.put(model, baseModelKey);
                    }
                }
            }
        }
        if (model == null) {
            return null;
        } else {
            // Transforms a copy, leaving the cached base unchanged.
            Model modelInstance = model.copy((byte) 0, flags, true);
            if (ambientLight != model.getAmbient()) {
                modelInstance.setAmbient(ambientLight);
            }
            if (contrastLevel != model.getContrast()) {
                modelInstance.setContrast(contrastLevel);
            }
            // Mirrors before rotating.
            if (mirroredRotation) {
                modelInstance.mirror();
            }
            // Offset shapes at rotations 4 to 7 turn 2048 and shift by 180 and -180.
            if (LocShapeType.SHAPE_OFFSET.value * -1466713983 == objectType && rotation > 3) {
                modelInstance.rotateY(2048);
                modelInstance.translate(180, 0, -180);
            }
            // Rotation 7 becomes 3, turning 12288.
            rotation &= 3;
            if (1 == rotation) {
                modelInstance.rotateY(4096);
            } else if (2 == rotation) {
                modelInstance.rotateY(8192);
            } else if (3 == rotation) {
                modelInstance.rotateY(12288);
            }
            if (recolorFind != null) {
                short[] replacementColors;
                // Variant recolors take priority over recolorReplace.
                if (variantDef != null && variantDef.recolors != null) {
                    replacementColors = variantDef.recolors;
                } else {
                    replacementColors = recolorReplace;
                }
                for (int colorIndex = 0; colorIndex < recolorFind.length; colorIndex++) {
                    // Palette lookup for slots covered by the index map.
                    if (recolorIndexMap != null
                            && colorIndex < recolorIndexMap.length) {
                        modelInstance.recolor(recolorFind[colorIndex],
                                paletteColors[recolorIndexMap[colorIndex] & 255]);
                    } else {
                        modelInstance.recolor(recolorFind[colorIndex],
                                replacementColors[colorIndex]);
                    }
                }
            }
            if (textureFind != null) {
                short[] replacementTextures;
                // Variant retextures take priority over textureReplace.
                if (variantDef != null && variantDef.retextures != null) {
                    replacementTextures = variantDef.retextures;
                } else {
                    replacementTextures = textureReplace;
                }
                for (int texIndex = 0; texIndex < textureFind.length; texIndex++) {
                    modelInstance.retexture(textureFind[texIndex],
                            replacementTextures[texIndex]);
                }
            }
            // Tint runs only for nonzero intensity.
            if (lightIntensity != 0) {
                modelInstance.tint(lightX, lightY, lightZ,
                        lightIntensity & 255);
            }
            // Scales when any axis is not 128.
            if (128 != scaleX * 1533498173 || 128 != scaleY * -742724809
                    || 128 != scaleZ * 358117519) {
                modelInstance.scale(1533498173 * scaleX, -742724809
                        * scaleY, 358117519 * scaleZ);
            }
            // Translates when any axis is nonzero.
            if (0 != translateX * 220294243 || 0 != translateY * 1752493809
                    || 0 != translateZ * 211346621) {
                modelInstance.translate(translateX * 220294243, translateY * 1752493809,
                        translateZ * 211346621);
            }
            // Returned instance carries the caller's flags.
            modelInstance.setFlags(originalFlags);
            return modelInstance;
        }
    }

    /**
     * Chooses a child definition from varChildren by varbit value, or by varp value without a
     * varbit; requires decoded varChildren.
     */
    public final ObjectDefinition4 getChildByVarbit(VarDefinitionProvider varpController, VarValueProvider bitController) {
        int index = -1;
        // Varbit has priority over varp.
        if (varbitId * 711185089 != -1) {
            BitConfig var = varpController.getVarbit(711185089 * varbitId, (byte) 70);
            if (var != null) {
                index = bitController.getVarbitValue(var, (byte) 71);
            }
        } else if (varpId * 1374659521 != -1) {
            // Varp read through ResolveMode.PRIMARY.
            AbstractStreamDecoder var = varpController.getVar(ResolveMode.PRIMARY, varpId * 1374659521, 1638836071);
            if (var != null) {
                index = bitController.getVarValue(var, -1873907344);
            }
        }
        // Values 0 to length - 2 select a child directly.
        if (index >= 0 && index < varChildren.length - 1) {
            // -1 child gives null.
            if (varChildren[index] == -1) {
                return null;
            } else {
                return loader.getDefinitionE(varChildren[index], (byte) 1);
            }
        } else {
            // Out-of-range or unresolved values use the default slot.
            index = varChildren[varChildren.length - 1];
            if (-1 != index) {
                return loader.getDefinitionE(index, (byte) 1);
            } else {
                return null;
            }
        }
    }

    /**
     * Resolves the child definition for the current variable value, falling back to the default
     * slot.
     */
    public final ObjectDefinition4 getChildByVarp(VarDefinitionProvider varpController, VarValueProvider bitController) {
        int index = -1;
        // An unset varbit reads as -1 through 711185089.
        if (varbitId * 711185089 != -1) {
            BitConfig var = varpController.getVarbit(711185089 * varbitId, (byte) 8);
            if (var != null) {
                index = bitController.getVarbitValue(var, (byte) 81);
            }
        } else if (varpId * 1374659521 != -1) {
            // varp used only when no varbit is set.
            AbstractStreamDecoder var = varpController.getVar(ResolveMode.PRIMARY, varpId * 1374659521, 1176316797);
            if (var != null) {
                index = bitController.getVarValue(var, 1162477729);
            }
        }
        // e.g. childCount 3 gives length 5 and valid values 0 to 3.
        if (index >= 0 && index < varChildren.length - 1) {
            if (varChildren[index] == -1) {
                return null;
            } else {
                return loader.getDefinitionE(varChildren[index], (byte) 1);
            }
        } else {
            // The default slot is the last array entry.
            index = varChildren[varChildren.length - 1];
            if (-1 != index) {
                return loader.getDefinitionE(index, (byte) 1);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns a possibly shared model with modifier, central turn, animation and offsets applied
     * on a copy when needed, cached in loader.modelCache.
     */
    public final synchronized Model getCombinedModelExtra(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, ModelModifier modelModifier, Action variantDef, int dummy) {
        if (VarbitChecker.isOffsetShape(objectType, -905546265)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        // Type at bit 3 and rotation below it; context and variant go in higher bits.
        long cacheKey = (objectType << 3) + (modelCacheKey * 1843835829 << 10) + rotation;
        int originalFlags = flags;
        cacheKey |= (long) (2136987825 * renderContext.contextId << 29);
        if (variantDef != null) {
            cacheKey |= variantDef.key * 7286039464438927741L << 32;
        }
        if (modelModifier != null) {
            // Modifier flags join the request.
            flags |= modelModifier.getFlags((byte) 0);
        }
        // Mode 3 needs bits 1, 2 and 4.
        if (animMode == 3) {
            flags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                flags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                flags |= 1;
            }
            if (rotateZ * 796489471 != 0) {
                flags |= 4;
            }
        }
        // Bits 1 and 4 for the central turn at rotations 4 to 7.
        if (-1466713983 * LocShapeType.SHAPE_CENTRAL.value == objectType && rotation > 3) {
            flags |= 5;
        }
        Model model;
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.get(cacheKey);
        }
        // Rebuild when missing or insufficient.
        if (model == null || renderContext.compareFlags(model.getFlags(), flags) != 0) {
            if (model != null) {
                flags = renderContext.mergeFlags(flags, model.getFlags());
            }
            // Null build returns null without caching.
            model = buildModel(renderContext, flags, objectType, rotation, variantDef, 2143634044);
            if (model == null) {
                return null;
            }
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // Tracks whether the model is already a private copy.
        boolean modified = false;
        if (modelModifier != null) {
            model = model.copy((byte) 1, flags, true);
            modified = true;
            // Modifier applied with rotation & 3.
            modelModifier.apply(model, rotation & 3, 1070996691);
        }
        if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value && rotation > 3) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            // 2048 turn for central shapes at rotations 4 to 7.
            model.rotateY(2048);
        }
        if (animMode != 0) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            // Animation for any nonzero mode.
            model.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0, animationFrame1, param10, param11, param12);
        }
        if (-455452967 * rotateX != 0 || -45777423 * rotateY != 0 || rotateZ * 796489471 != 0) {
            if (!modified) {
                model = model.copy((byte) 3, flags, true);
                modified = true;
            }
            // Offsets applied last.
            model.translate(-455452967 * rotateX, -45777423 * rotateY, 796489471 * rotateZ);
        }
        if (modified) {
            // Only copies get the caller's flags back.
            model.setFlags(originalFlags);
        }
        return model;
    }

    /**
     * Returns the string parameter under id, or defaultValue when no table or entry exists; the
     * entry must hold a string.
     */
    public String getStringParam(int id, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.takeByKey(id);
        if (node == null) {
            return defaultValue;
        } else {
            return (String) node.value;
        }
    }

    /**
     * Same lookup as getStringParam: table, then entry, then the string, with defaultValue for
     * either absence.
     */
    public String getStringParamCopy(int id, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.takeByKey(id);
        if (node == null) {
            return defaultValue;
        } else {
            return (String) node.value;
        }
    }

    /**
     * True when this definition has an ambient sound or random models, or, with children, when any
     * non -1 child does.
     */
    public boolean hasVariantDataLoaded() {
        if (varChildren == null) {
            // Unset sound and no random models means false.
            if (-1 == 2118532399 * ambientSoundId && randomModels == null) {
                return false;
            } else {
                return true;
            }
        }
        for (int i = 0; i < varChildren.length; i++) {
            // Each real child is fetched from the loader and inspected.
            if (varChildren[i] != -1) {
                ObjectDefinition4 eDef = loader
                        .getDefinitionE(varChildren[i], (byte) 1);
                if (-1 != 2118532399 * eDef.ambientSoundId
                        || eDef.randomModels != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for two or more model ids.
     */
    public boolean hasMultipleModelIds() {
        if (modelIds == null || modelIds.length <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns the internal array itself, or null.
     */
    public int[] getModelIdsRef() {
        return modelIds;
    }

    /**
     * False for null or a single id.
     */
    public boolean hasMultipleModelIdsCheck() {
        if (modelIds == null || modelIds.length <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Weighted pick over modelIds, the single id, or -1 without ids.
     */
    public int pickRandomModelIdCopy() {
        if (modelIds == null)
            return -1;
        if (modelIds.length > 1) {
            // Roll 0 to 65534.
            int roll = (int) (Math.random() * 65535D);
            for (int idx = 0; idx < modelIds.length; idx++) {
                // Returns the first id whose weight is at least the remaining roll.
                if (roll <= modelWeights[idx]) {
                    return modelIds[idx];
                }
                roll -= modelWeights[idx];
            }
            // Only when the roll outlasts all weights.
            return -1;
        } else {
            return modelIds[0];
        }
    }

    /**
     * Checks whether every model listed for the requested type is ready; true without type lists
     * or without a matching type.
     */
    public final boolean isModelReadyByFile(int requestId) {
        if (typeModelIds == null) {
            return true;
        } else {
            boolean ready = true;
            // Scan held under the modelArchive lock.
            synchronized (loader.modelArchive) {
                for (int typeIdx = 0; typeIdx < modelTypes.length; typeIdx++) {
                    if (modelTypes[typeIdx] == requestId) {
                        for (int modelIdx = 0; modelIdx < typeModelIds[typeIdx].length; modelIdx++) {
                            // Keeps checking after a missing file.
                            if (!loader.modelArchive.isFileReady(typeModelIds[typeIdx][modelIdx], 0, (byte) -28)) {
                                ready = false;
                            }
                        }
                    }

                }
                return ready;
            }
        }
    }

    /**
     * Fills in values left unset by decoding: interaction type, default
     * var state and flag177.
     */
    void initDefaults() {
        // Unset value detected through -1533557733.
        if (-1 == -1533557733 * interactType) {
            interactType = 0;
            // One SHAPE_CENTRAL type gives interactType 1.
            if (modelTypes != null && modelTypes.length == 1
                    && LocShapeType.SHAPE_CENTRAL.value * -1466713983 == modelTypes[0]) {
                interactType = 1384674835;
            }
            // Any of the first five actions gives 1.
            for (int i = 0; i < 5; i++) {
                if (actions[i] != null) {
                    interactType = 1384674835;
                    break;
                }
            }
        }
        // Derives defaultVarState only when opcode 75 was absent.
        if (-1860769801 * defaultVarState == -1) {
            defaultVarState = 12978631 * (actionFlags * -771975595 != 0 ? 1
                    : 0);
        }
        // Model ids, flag98 or children force flag177.
        if (hasModelIds(843956701) || flag98 || varChildren != null) {
            flag177 = true;
        }
    }

    /**
     * Reads one opcode record into the fields; unlisted opcodes read nothing.
     */
    void decodeOpcodes5(PacketBuffer stream, int opcode) {
        if (1 == opcode) {
            // Opcode 1: types with their model id lists.
            int typeCount = stream.readUnsignedByte((byte) -29);
            modelTypes = new byte[typeCount];
            typeModelIds = new int[typeCount][];
            for (int typeIdx = 0; typeIdx < typeCount; typeIdx++) {
                modelTypes[typeIdx] = stream.readByte(-918376326);
                int count = stream.readUnsignedByte((byte) -123);
                typeModelIds[typeIdx] = new int[count];
                for (int modelIdx = 0; modelIdx < count; modelIdx++)
                    typeModelIds[typeIdx][modelIdx] = stream.readBigSmart(-1608581805);
            }
            return;
        }
        if (2 == opcode) {
            description = stream.readString();
        } else if (opcode == 14) {
            width = stream.readUnsignedByte((byte) -79) * 1270485747;
        } else if (15 == opcode) {
            length = stream.readUnsignedByte((byte) -102) * -1807182077;
        } else if (opcode == 17) {
            actionFlags = 0;
        } else if (opcode == 18) {
            /* empty */
        } else if (opcode == 19) {
            interactType = stream.readUnsignedByte((byte) -7) * 1384674835;
        } else if (opcode == 21) {
            animMode = 1;
        } else if (opcode == 22) {
            flag22 = true;
        } else if (opcode == 23) {
            mapIconId = -1269949927;
        } else if (opcode == 24) {
            // Single model id unless -1.
            int modelId = stream.readBigSmart(-1744124547);
            if (modelId != -1)
                modelIds = new int[]{modelId};
        } else if (opcode == 27) {
            actionFlags = 360953597;
        } else if (28 == opcode) {
            thickness = (stream.readUnsignedByte((byte) -76) << 2) * 1825059177;
        } else if (29 == opcode) {
            ambient = stream.readByte(1353297685) * 1334743851;
        } else if (39 == opcode) {
            contrast = stream.readByte(538420210) * -1321364921;
        } else if (opcode >= 30 && opcode < 35)
            actions[opcode - 30] = stream.readString();
        else if (opcode == 40) {
            // Count byte then find and replace shorts.
            int count = stream.readUnsignedByte((byte) -69);
            recolorFind = new short[count];
            recolorReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                recolorFind[idx] = (short) stream.readUnsignedShort(-2128708317);
                recolorReplace[idx] = (short) stream.readUnsignedShort(-1351930142);
            }
        } else if (41 == opcode) {
            int count = stream.readUnsignedByte((byte) -17);
            textureFind = new short[count];
            textureReplace = new short[count];
            for (int idx = 0; idx < count; idx++) {
                textureFind[idx] = (short) stream.readUnsignedShort(-1768344147);
                textureReplace[idx] = (short) stream.readUnsignedShort(-1592961341);
            }
        } else if (opcode == 42) {
            int count = stream.readUnsignedByte((byte) -101);
            recolorIndexMap = new byte[count];
            for (int idx = 0; idx < count; idx++)
                recolorIndexMap[idx] = stream.readByte(-537864704);
        } else if (opcode == 44) {
            // Highest set bit sets the map length.
            int mask = stream.readUnsignedShort(-1091864483);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap[bit] = next;
                    next++;
                } else
                    variantIndexMap[bit] = -1;
            }
        } else if (45 == opcode) {
            int mask = stream.readUnsignedShort(-1247600423);
            int bitCount = 0;
            for (int bits = mask; bits > 0; bits >>= 1)
                bitCount++;
            variantIndexMap2 = new byte[bitCount];
            byte next = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
                    variantIndexMap2[bit] = next;
                    next++;
                } else
                    variantIndexMap2[bit] = -1;
            }
        } else if (62 == opcode) {
            flag62 = true;
        } else if (64 == opcode) {
            flag64 = false;
        } else if (opcode == 65) {
            scaleX = stream.readUnsignedShort(-1422965747) * 970038293;
        } else if (opcode == 66) {
            scaleY = stream.readUnsignedShort(-1495119909) * 1454946951;
        } else if (67 == opcode) {
            scaleZ = stream.readUnsignedShort(-1080835662) * 578465391;
        } else if (69 == opcode) {
            stream.readUnsignedByte((byte) -81);
        } else if (opcode == 70) {
            translateX = (stream.readSignedShort(-398189042) << 2) * 1852077387;
        } else if (71 == opcode) {
            translateY = (stream.readSignedShort(-398189042) << 2) * 1489125905;
        } else if (72 == opcode) {
            translateZ = (stream.readSignedShort(-398189042) << 2) * 1165964949;
        } else if (opcode == 73) {
            flag73 = true;
        } else if (opcode == 74) {
            flag74 = true;
        } else if (75 == opcode) {
            defaultVarState = stream.readUnsignedByte((byte) -68) * 12978631;
        } else if (opcode == 77 || 92 == opcode) {
            // Varbit and varp ids, then optional default, count and children.
            varbitId = stream.readUnsignedShort(-1652944269) * 550485313;
            if (711185089 * varbitId == 65535)
                varbitId = -550485313;
            varpId = stream.readUnsignedShort(-1288880781) * -174953407;
            if (65535 == 1374659521 * varpId)
                varpId = 174953407;
            int defaultChild = -1;
            if (92 == opcode)
                defaultChild = stream.readBigSmart(-540960004);
            int childCount = stream.readUnsignedByte((byte) -92);
            varChildren = new int[2 + childCount];
            // Loop reads childCount + 1 ids.
            for (int idx = 0; idx <= childCount; idx++)
                varChildren[idx] = stream.readBigSmart(-1869180247);
            varChildren[childCount + 1] = defaultChild;
        } else if (opcode == 78) {
            ambientSoundId = stream.readUnsignedShort(-1995543479) * 1729636815;
            ambientSoundRange = stream.readUnsignedByte((byte) -58) * 226604331;
        } else if (opcode == 79) {
            randomizeMin = stream.readUnsignedShort(-1455805491) * -1974471883;
            randomizeMax = stream.readUnsignedShort(-1534909710) * -917139267;
            ambientSoundRange = stream.readUnsignedByte((byte) -118) * 226604331;
            int modelCount = stream.readUnsignedByte((byte) -7);
            randomModels = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++)
                randomModels[idx] = stream.readUnsignedShort(-1136374441);
        } else if (81 == opcode) {
            animMode = 2;
            animDelay = stream.readUnsignedByte((byte) -113) * 962840832;
        } else if (82 == opcode) {
            flag82 = true;
        } else if (opcode == 88) {
            flag88 = false;
        } else if (89 == opcode) {
            flag89 = false;
        } else if (91 == opcode) {
            flag91 = true;
        } else if (93 == opcode) {
            animMode = 3;
            animDelay = stream.readUnsignedShort(-1918705629) * 70869961;
        } else if (94 == opcode) {
            animMode = 4;
        } else if (95 == opcode) {
            animMode = 5;
            animDelay = stream.readSignedShort(-398189042) * 70869961;
        } else if (opcode == 97) {
            flag97 = true;
        } else if (98 == opcode) {
            flag98 = true;
        } else if (99 == opcode) {
            stream.readUnsignedByte((byte) -81);
            stream.readUnsignedShort(-1583204984);
        } else if (100 == opcode) {
            stream.readUnsignedByte((byte) -81);
            stream.readUnsignedShort(-1583204984);
        } else if (opcode == 101) {
            maxModelCount = stream.readUnsignedByte((byte) -39) * 588745781;
        } else if (102 == opcode) {
            mapFunction = stream.readUnsignedShort(-1939844769) * 2095569903;
        } else if (103 == opcode) {
            mapIconId = 0;
        } else if (104 == opcode) {
            ambientSoundVolume = stream.readUnsignedByte((byte) -7) * -1919761;
        } else if (opcode == 105) {
            flag105 = true;
        } else if (106 == opcode) {
            // Weighted models; weights rescaled to 65535.
            int modelCount = stream.readUnsignedByte((byte) -12);
            int totalWeight = 0;
            modelIds = new int[modelCount];
            modelWeights = new int[modelCount];
            for (int idx = 0; idx < modelCount; idx++) {
                modelIds[idx] = stream.readBigSmart(822417020);
                modelWeights[idx] = stream.readUnsignedByte((byte) -112);
                totalWeight += modelWeights[idx];
            }
            for (int idx = 0; idx < modelCount; idx++)
                modelWeights[idx] = modelWeights[idx] * 65535 / totalWeight;
        } else if (opcode == 107) {
            mapSceneSize = stream.readUnsignedShort(-1467813103) * -471281605;
        } else if (opcode >= 150 && opcode < 155) {
            // Action stored, then cleared when showMemberActions is false.
            actions[opcode - 150] = stream.readString();
            if (!loader.showMemberActions)
                actions[opcode - 150] = null;
        } else if (opcode == 160) {
            int count = stream.readUnsignedByte((byte) -43);
            extraIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                extraIds[idx] = stream.readUnsignedShort(-1489074866);
        } else if (opcode == 162) {
            animMode = 3;
            animDelay = stream.readInt(148361103) * 70869961;
        } else if (163 == opcode) {
            lightX = stream.readByte(-164540780);
            lightY = stream.readByte(1812077979);
            lightZ = stream.readByte(-1148476238);
            lightIntensity = stream.readByte(-1298797830);
        } else if (opcode == 164) {
            rotateX = stream.readSignedShort(-398189042) * -1055733399;
        } else if (opcode == 165) {
            rotateY = stream.readSignedShort(-398189042) * 803590929;
        } else if (opcode == 166) {
            rotateZ = stream.readSignedShort(-398189042) * 1949665535;
        } else if (opcode == 167) {
            shadowIntensity = stream.readUnsignedShort(-1372747085) * 54779225;
        } else if (168 == opcode) {
            /* empty */
        } else if (169 == opcode) {
            /* empty */
        } else if (opcode == 170) {
            offsetX = stream.readSmart(1480249853) * -829953301;
        } else if (171 == opcode) {
            offsetY = stream.readSmart(1619975690) * -1830880217;
        } else if (173 == opcode) {
            contourX = stream.readUnsignedShort(-1929469571) * 1935252521;
            contourY = stream.readUnsignedShort(-1539594515) * 1223916627;
        } else if (opcode == 177) {
            flag177 = true;
        } else if (opcode == 178) {
            ambientLightLevel = stream.readUnsignedByte((byte) -102) * 868855079;
        } else if (186 == opcode) {
            requestType = (RequestType) IndexedLookup.findById(SceneEntityBase.getDirections((byte) 23), stream.readUnsignedByte((byte) -59), (byte) 61);
        } else if (189 == opcode) {
            flag189 = true;
        } else if (opcode >= 190 && opcode < 196) {
            if (animIds == null) {
                animIds = new int[6];
                Arrays.fill(animIds, -1);
            }
            // Slot opcode - 190 in the six-slot array.
            animIds[opcode - 190] = stream.readUnsignedShort(-1333211703);
        } else if (opcode == 196) {
            IndexedLookup.findById(ViewportController.getAllTypes((byte) -51), stream.readUnsignedByte((byte) -72), (byte) 97);
        } else if (opcode == 197) {
            IndexedLookup.findById(
                    NamedEntryTable.getLevels(1938747126),
                    stream.readUnsignedByte((byte) -17), (byte) 55);
        } else if (198 == opcode) {
            /* empty */
        } else if (199 == opcode) {
            /* empty */
        } else if (200 == opcode) {
            flag200 = true;
        } else if (opcode == 201) {
            projectedBox = new ProjectedBox();
            projectedBox.minX = stream.readFloat((byte) 86);
            projectedBox.minY = stream.readFloat((byte) -10);
            projectedBox.minZ = stream.readFloat((byte) -18);
            projectedBox.maxX = stream.readFloat((byte) 5);
            projectedBox.maxY = stream.readFloat((byte) -117);
            projectedBox.maxZ = stream.readFloat((byte) -4);
        } else if (opcode == 249) {
            // Params count byte.
            int count = stream.readUnsignedByte((byte) -81);
            if (params == null) {
                int size = MathUtil.nextPowerOfTwo(count, -1415926821);
                params = new CacheTable(size);
            }
            for (int idx = 0; idx < count; idx++) {
                boolean isString = stream.readUnsignedByte((byte) -71) == 1;
                int id = stream.readMedium(1423773212);
                LinkedNode node;
                if (isString)
                    node = new ObjectNode(stream.readString());
                else
                    node = new IntValueNode(stream.readInt(147857535));
                params.putNode(node, id);
            }
        }
    }

    /**
     * True when modelId appears in modelIds; -1 and null give false.
     */
    public boolean hasModelIdCheck(int modelId) {
        if (modelIds == null || -1 == modelId) {
            return false;
        }
        for (int i = 0; i < modelIds.length; i++) {
            if (modelId == modelIds[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sound or random models on this definition or any non -1 child gives true.
     */
    public boolean hasVariantDataFlag() {
        if (varChildren == null) {
            // No children: decided by this definition alone.
            if (-1 == 2118532399 * ambientSoundId && randomModels == null) {
                return false;
            } else {
                return true;
            }
        }
        for (int i = 0; i < varChildren.length; i++) {
            // Skips -1 children and checks the rest through the loader.
            if (varChildren[i] != -1) {
                ObjectDefinition4 eDef = loader
                        .getDefinitionE(varChildren[i], (byte) 1);
                if (-1 != 2118532399 * eDef.ambientSoundId
                        || eDef.randomModels != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans modelIds for modelId; -1 never matches.
     */
    public boolean hasModelIdFlag(int modelId) {
        if (modelIds == null || -1 == modelId) {
            return false;
        }
        for (int i = 0; i < modelIds.length; i++) {
            if (modelId == modelIds[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * animIds[index] or -1 without animation slots.
     */
    public int getAnimIdCopy(int index) {
        if (animIds == null) {
            return -1;
        }
        return animIds[index];
    }

    /**
     * animIds[index] or -1 without animation slots; index must be 0 to 5.
     */
    public int getAnimIdRef(int index) {
        if (animIds == null) {
            return -1;
        }
        return animIds[index];
    }

    /**
     * Returns the shared result for the shape, rotation and variant, with animation and offsets
     * applied to a copy of the base model cached in loader.resultCache.
     */
    public final synchronized ModelLoadResult getModelTransformedSeeded(RenderContext2 renderContext, int flags, int objectType, int rotation, AnimationFrame animationFrame0, AnimationFrame animationFrame1, int param10, int param11, int param12, boolean cacheModel, Action variantDef, int seed) {
        if (VarbitChecker.isOffsetShape(objectType, -607534989)) {
            objectType = LocShapeType.SHAPE_OFFSET.value * -1466713983;
        }
        long baseModelKey = (1843835829 * modelCacheKey << 10) + (objectType << 3) + rotation;
        // Context value shifted by 29 joins the key.
        baseModelKey |= (long) (renderContext.contextId * 2136987825 << 29);
        if (variantDef != null) {
            baseModelKey |= variantDef.key * 7286039464438927741L << 32;
        }
        int adjustedFlags = flags;
        // Mode 3 requests bits 1, 2 and 4.
        if (animMode == 3) {
            adjustedFlags |= 7;
        } else {
            if (animMode != 0 || rotateY * -45777423 != 0) {
                adjustedFlags |= 2;
            }
            if (-455452967 * rotateX != 0) {
                adjustedFlags |= 1;
            }
            if (796489471 * rotateZ != 0) {
                adjustedFlags |= 4;
            }
        }
        if (cacheModel) {
            adjustedFlags |= 262144;
        }
        // Animation needs a nonzero mode and a frame.
        boolean requiresAnimation = animMode != 0 && (animationFrame0 != null || animationFrame1 != null);
        // Any nonzero offset counts as a transformation.
        boolean hasTransformations = rotateX * -455452967 != 0 || -45777423 * rotateY != 0 || 796489471 * rotateZ != 0;
        ModelLoadResult modelLoadResult;
        synchronized (loader.resultCache) {
            modelLoadResult = (ModelLoadResult) loader.resultCache.get(baseModelKey);
        }
        Model cachedBaseModel = null;
        if (modelLoadResult != null) {
            cachedBaseModel = (Model) modelLoadResult.model;
        }
        ModelAttachment transformedCache = null;
        // Reuses the base when compareFlags returns 0.
        if (cachedBaseModel != null && renderContext.compareFlags(cachedBaseModel.getFlags(), adjustedFlags) == 0) {
            transformedCache = (ModelAttachment) modelLoadResult.attachment;
            if (cacheModel && transformedCache == null) {
                if (!requiresAnimation && !hasTransformations) {
                    transformedCache = cachedBaseModel.toSceneModel(null);
                    modelLoadResult.attachment = transformedCache;
                }
            }
        } else {
            // Widens flags from an insufficient cached base.
            if (cachedBaseModel != null) {
                adjustedFlags = renderContext.mergeFlags(adjustedFlags, cachedBaseModel.getFlags());
            }
            int buildFlags = adjustedFlags;
            if (objectType == -1466713983 * LocShapeType.SHAPE_CENTRAL.value && rotation > 3) {
                buildFlags |= 5;
            }
            cachedBaseModel = buildModel(renderContext, buildFlags, objectType, rotation, variantDef, 2146027272);
            if (cachedBaseModel == null) {
                return null;
            }
            if (LocShapeType.SHAPE_CENTRAL.value * -1466713983 == objectType && rotation > 3) {
                cachedBaseModel.rotateY(2048);
            }
            // Base attachment only when the base is returned untransformed.
            if (cacheModel && !requiresAnimation && !hasTransformations) {
                transformedCache = cachedBaseModel.toSceneModel(null);
            }
            cachedBaseModel.setFlags(adjustedFlags);
            modelLoadResult = new ModelLoadResult(cachedBaseModel, transformedCache);
            synchronized (loader.resultCache) {
                loader.resultCache.put(modelLoadResult, baseModelKey);
            }
        }
        Model resultModel;
        if (requiresAnimation || hasTransformations) {
            // Transformations go to a copy.
            resultModel = cachedBaseModel.copy((byte) 0, adjustedFlags, true);
            if (requiresAnimation) {
                resultModel.applyAnimMode(animMode, 59778681 * animDelay, animationFrame0,
                        animationFrame1, param10, param11, param12);
            }
            if (hasTransformations) {
                resultModel.translate(-455452967 * rotateX, rotateY * -45777423, rotateZ * 796489471);
            }
            if (cacheModel) {
                transformedCache = resultModel.toSceneModel(null);
            }
            // Result labelled with the caller's flags.
            resultModel.setFlags(flags);
        } else {
            resultModel = cachedBaseModel.copy((byte) 0, flags, true);
        }
        // Overwrites the loader's shared holder.
        loader.sharedResult.model = resultModel;
        loader.sharedResult.attachment = transformedCache;
        return loader.sharedResult;
    }

    /**
     * Script operation: reads up to five pairs of ints from the int stack, stopping at the first
     * negative from value, and passes them as byte arrays with the frame's definition to
     * RecolorOp.execute.
     */
    static final void runScriptBuildRecolor(ScriptState state, int dummy) {
        // The alternate state selects the alternate frame, otherwise the default one.
        ScriptFrame frame = state.isAlternate ? state.alternateFrame
                : state.defaultFrame;
        ObjectDefinition def = frame.definition;
        // Moves the stack pointer first; the pairs are then read upward from the new position.
        state.intStackPointer -= -481039978;
        byte[] fromHues = null;
        byte[] toHues = null;
        int pairStart;
        // Advances in steps of 2 while the even slot is non-negative and fewer than ten slots were
        // scanned; the loop body is empty, only pairStart matters.
        for (pairStart = 0; pairStart < 10
                && state.intStack[699208815 * state.intStackPointer
                + pairStart] >= 0; pairStart += 2) {
        }
        // With no pairs both arrays stay null.
        if (pairStart > 0) {
            fromHues = new byte[pairStart / 2];
            toHues = new byte[pairStart / 2];
            // Fills from the last pair back to the first: stack values 5, 7, 2, 3, -1 from the
            // base stop the scan at 4, giving from [5, 2] and to [7, 3].
            for (pairStart -= 2; pairStart >= 0; pairStart -= 2) {
                // Narrowed to bytes, so only the low 8 bits survive: 300 becomes 44.
                fromHues[pairStart / 2] = (byte) state.intStack[699208815
                        * state.intStackPointer + pairStart];
                toHues[pairStart / 2] = (byte) state.intStack[1 + (pairStart
                        + state.intStackPointer * 699208815)];
            }
        }
        // Executes the recolor with the frame's definition and both arrays, which may be null.
        RecolorOp.execute(def, fromHues, toHues, state, 963145163);
    }

    /**
     * Script operation: takes a string and a font id from the stacks, loads the font from the font
     * archive and writes the width getStringWidth reports, with the name icons, back onto the int
     * stack.
     */
    static final void runScriptStringOp(ScriptState state, int dummy) {
        // The object stack pointer is moved first and the string read at the new position.
        String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // The font id comes from the int stack at the adjusted pointer.
        int fontId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The font is loaded from CacheArchives.fontArchive by that id.
        FontMetrics2 fontmetrics = SpanTable.loadFont(CacheArchives.fontArchive, fontId, 0, (byte) 77);
        // The width goes into the slot just below the adjusted int stack pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
                fontmetrics
                        .getStringWidth(string, AttributeHolder.nameIcons,
                                -1378138178);
    }
}

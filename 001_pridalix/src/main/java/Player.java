/**
 * Models a player in the scene: it decodes a player's appearance, names, combat values and
 * movement-animation ids from update buffers, keeps a step history in the inherited path arrays,
 * and turns an assembled model into drawn, shadowed and pickable geometry. Decoding enters through
 * readUpdateMovement, which reads a type byte and the name affixes, calls readAppearance to
 * rebuild the ModelAssembler, and then reads the name, level and animation ids in a fixed order
 * that must match the buffer. Every draw, hit test and depth pass first checks that the assembler
 * exists and calls prepareModels to fill models[0]. Each of them uses the models and then sets
 * every entry back to null, so the next frame builds them again. Many methods come in copies whose
 * bodies match and which differ only in name and in the constant arguments they pass on.
 */
public class Player extends Mobile {
    /**
     * Set equal to displayName on every movement update. getName uses it when its flag is false,
     * and getVisibleOverlay uses it for the friend check.
     */
    public String name;
    /**
     * True only when the update's flag byte is exactly 1. It is forced back to false in live mode
     * once attackTier, as read here, is at least 2.
     */
    public boolean nameHidden;
    /**
     * Stays null until the first appearance read creates it. Every draw, hit test, size query and
     * hasDefinition variant checks it before doing any work.
     */
    public ModelAssembler assembler;
    /**
     * Holds the low bit of the update's type byte. readAppearance passes it to setDefinition as
     * the boolean "modelFlag equals 1".
     */
    public byte modelFlag = 0;
    /**
     * Eight slots, one per bit of the mask byte that readHitmarks reads. The constructors and
     * readHitmarks use -1 to mark a slot that holds no entry.
     */
    public int[] hitmarkTimes = new int[8];
    /**
     * Kept parallel to hitmarkTimes: slot i of both arrays is written together, or cleared
     * together to -1.
     */
    public int[] hitmarkTypes = new int[8];
    /**
     * Left at 0 unless bit 2 of the update's type byte is set, in which case an unsigned short is
     * read for it.
     */
    public int headIconId = 0;
    /**
     * Copied from combatLevel when bit 2 of the type byte is set. Otherwise it is read as its own
     * byte from the buffer.
     */
    public int hitmarkCount;
    /**
     * readUpdateMovement writes this same initializer constant back whenever bit 2 is set, and
     * whenever the byte it read checks as 255.
     */
    public int hitmarkValue = 1428193463;
    /**
     * Read as an unsigned short after the ten color bytes. getModelSeq and getMinusOneC both
     * return it, and it is passed to setDefinition.
     */
    int modelSeq;
    /**
     * When the value read is nonzero, five animation ids follow it in the buffer. When it is zero,
     * none follow.
     */
    public int extendedFlags;
    public int combatLevel = 0;
    /**
     * moveTo and stepTo write this initializer value back each time they are called.
     */
    public int lastUpdateTick = 679069305;
    /**
     * The walk, run, turn and idle ids change only when extendedFlags is nonzero. Their previous
     * values are compared with the new ones to decide whether MoveCallback.onAppearanceChanged
     * runs.
     */
    public int walkAnimId = -1934397415;
    public int runAnimId = 2134729069;
    public int turnAnimAlt = -1166995309;
    /**
     * Reset to 0 at the start of every appearance read. It is then set from the byte that follows
     * a preset id, or from the last equipped item whose team value is nonzero.
     */
    public int pendingHitmark = 0;
    /**
     * When true, prepareModels ignores the secondary animation and does not call renderOverlay.
     */
    public boolean skipOverlay = false;
    public int turnAnimId = -72220031;
    public int idleAnimId = -1960883891;
    public String displayName;
    /**
     * The optional texts that getName puts before and after the name. Each is null when its bit in
     * the type byte is clear.
     */
    String prefixL;
    String suffixL;
    public boolean appearanceDirty = false;
    public boolean inCombat = false;

    /**
     * Passes the shared ConsoleState.defaultConfig to Mobile, then marks all sixteen hitmark slots
     * empty. The short argument is never read.
     */
    public Player(SceneData sceneData) {
        super(sceneData, ConsoleState.defaultConfig);
        clearHitmarks((short) 32036);
    }

    /**
     * Same as the other constructor, but the slot is forwarded to Mobile.
     */
    public Player(SceneData sceneData, int slot) {
        super(sceneData, slot, ConsoleState.defaultConfig);
        clearHitmarks((short) 19187);
    }

    /**
     * Sets all eight type slots and all eight time slots to -1, the same marker readHitmarks
     * writes for slots whose mask bit is clear. The argument is not read.
     */
    void clearHitmarks(short unused) {
        for (int idx = 0; idx < hitmarkTypes.length; idx++) {
            hitmarkTypes[idx] = -1;
        }
        for (int idx = 0; idx < hitmarkTimes.length; idx++) {
            hitmarkTimes[idx] = -1;
        }
    }

    /**
     * Same effect as clearHitmarks: every type and time slot becomes -1.
     */
    void clearAnimSlots() {
        for (int i = 0; i < hitmarkTypes.length; i++) {
            hitmarkTypes[i] = -1;
        }
        for (int j = 0; j < hitmarkTimes.length; j++) {
            hitmarkTimes[j] = -1;
        }
    }

    /**
     * A third copy of the same reset. It leaves both arrays holding only -1.
     */
    void clearHitmarkArrays() {
        for (int i1 = 0; i1 < hitmarkTypes.length; i1++) {
            hitmarkTypes[i1] = -1;
        }
        for (int j1 = 0; j1 < hitmarkTimes.length; j1++) {
            hitmarkTimes[j1] = -1;
        }
    }

    /**
     * Builds a yaw-only rotation. orientation.angle, scaled by its constant, is converted to
     * wrapped radians and put in the first Euler component, and the other two components are 0.
     */
    @Override
    public Quaternion getRotationTransform() {
        Quaternion quat = Quaternion.acquireNew();
        quat.setEuler(AngleMath.angleToRadiansWrapped(orientation.angle * -2060926475), 0.0F, 0.0F);
        return quat;
    }

    /**
     * Gives the same quaternion as getRotationTransform, from a newly acquired instance.
     */
    @Override
    public Quaternion getRotationMatrix() {
        Quaternion quat = Quaternion.acquireNew();
        quat.setEuler(AngleMath.angleToRadiansWrapped(orientation.angle * -2060926475), 0.0F, 0.0F);
        return quat;
    }

    /**
     * Same yaw-only rotation again. The byte argument is ignored.
     */
    @Override
    public Quaternion getRotationMatrixB(byte unused) {
        Quaternion quat = Quaternion.acquireNew();
        quat.setEuler(AngleMath.angleToRadiansWrapped(orientation.angle * -2060926475), 0.0F, 0.0F);
        return quat;
    }

    /**
     * Decodes the equipment and color block and hands it to the assembler. Buffer order: two bytes
     * per slot for every slot whose type is not 1 (or one byte for an empty slot), then a 16-bit
     * overlay mask with its customizations, then ten color bytes, then an unsigned short for
     * modelSeq. After setDefinition it re-centres the position if the preset changed, clears the
     * item model cache if the local player's colors changed, and refreshes helpers and animations.
     * padding is not read.
     */
    public void readAppearance(PacketBuffer stream, byte flag, int padding) {
        // Must be stored before setDefinition runs, because setDefinition receives the comparison
        // "modelFlag equals 1".
        this.modelFlag = flag;
        int presetId = -1;
        // Cleared so that a team value from an earlier appearance does not carry over when no item
        // in this block sets one.
        this.pendingHitmark = 0;
        // The three arrays are indexed by slot and kept parallel. A slot that is skipped, empty,
        // or cut off by the preset break keeps 0 or null.
        int[] objectIds = new int[ResetHelper.bodySlots.slotTypes.length];
        ItemCustomization[] overlays = new ItemCustomization[ResetHelper.bodySlots.slotTypes.length];
        ItemDefinition[] items = new ItemDefinition[ResetHelper.bodySlots.slotTypes.length];
        for (int idx = 0; idx < ResetHelper.bodySlots.slotTypes.length; idx++) {
            // Slots of type 1 have no bytes in the buffer, so reading must skip them to stay
            // aligned.
            if (1 == ResetHelper.bodySlots.slotTypes[idx]) {
                continue;
            }
            // A zero first byte means an empty slot and uses up one byte. Any other value means a
            // second byte follows, so combined is always at least 256 in the else branch.
            int firstByte = stream.readUnsignedByte((byte) -18);
            if (firstByte == 0) {
                objectIds[idx] = 0;
            } else {
                int secondByte = stream.readUnsignedByte((byte) -19);
                int combined = (firstByte << 8) + secondByte;
                // 65535 in the first slot switches the appearance to a preset model
                if (idx == 0 && 65535 == combined) {
                    // The break leaves all later slots at 0. Because presetId is no longer -1, the
                    // overlay mask is not read either, but the ten color bytes and modelSeq still
                    // follow in the buffer.
                    presetId = stream.readSmart(-1874863840);
                    this.pendingHitmark = stream.readUnsignedByte((byte) -71) * 1106503645;
                    break;
                }
                // Values from 16384 up are item ids. For example, bytes 0x40 0x05 give 16389, so
                // item 5 is fetched and objectIds stores 5 with bit 30 set.
                if (combined >= 16384) {
                    combined -= 16384;
                    objectIds[idx] = combined | 1073741824;
                    // The definition is kept because the overlay loop passes it to
                    // decodeCustomization, and its team value is checked just below.
                    items[idx] = Archive.items.get(combined, (byte) -28);
                    // A nonzero team value, as computed here, overwrites pendingHitmark. When
                    // several items have one, the highest slot wins.
                    int normalized = items[idx].team * 1200436255;
                    if (normalized != 0) {
                        this.pendingHitmark = normalized * 1106503645;
                    }
                } else {
                    // Subtraction binds tighter than |, so bytes 0x01 0x2C (300) store 44 with the
                    // sign bit set. Values from 256 to 16383 map to 0 through 16127.
                    objectIds[idx] = -2147483648 | combined - 256;
                }
            }
        }
        if (presetId == -1) {
            // Bit k of the mask picks the k-th slot of type 0, counted only over type-0 slots. For
            // example, with slot types [0,1,0,0] and mask 0b101, slots 0 and 3 get customizations.
            int overlayFlags = stream.readUnsignedShort(-1969477213);
            int overlayIdx = 0;
            for (int j = 0; j < ResetHelper.bodySlots.slotTypes.length; j++) {
                if (0 == ResetHelper.bodySlots.slotTypes[j]) {
                    if ((overlayFlags & 1 << overlayIdx) != 0) {
                        // items[j] is null when the slot held a kit value or was empty, and
                        // decodeCustomization receives it exactly as stored.
                        overlays[j] = ChannelPriorityComparator.decodeCustomization(items[j], stream, 488254532);
                    }
                    overlayIdx++;
                }
            }
        }
        // Ten color bytes are always read, preset or not, so the buffer stays aligned for
        // modelSeq.
        int[] remainingDefs = new int[10];
        for (int c = 0; c < remainingDefs.length; c++) {
            int remainingDef = stream.readUnsignedByte((byte) -96);
            // A value that does not index into row c's first palette array is replaced by 0. For
            // example, a row length of 5 turns a byte of 7 into 0. When recolorPalettes is empty,
            // every value becomes 0.
            if (ModelAssembler.recolorPalettes.length < 1 || remainingDef < 0 || remainingDef >= ModelAssembler.recolorPalettes[c][0].length) {
                remainingDef = 0;
            }
            remainingDefs[c] = remainingDef;
        }
        // modelSeq must be stored before the next lines, because setDefinition receives it through
        // getModelSeq.
        this.modelSeq = stream.readUnsignedShort(-1110285074) * 1803016831;
        // The assembler is created lazily, on the first appearance read. From here on, every
        // hasDefinition variant returns true.
        if (this.assembler == null) {
            this.assembler = new ModelAssembler();
        }
        // The previous preset and color references are taken before setDefinition can replace
        // them, so the two checks below can compare old against new.
        int oldPresetId = this.assembler.overrideId * -1812611881;
        int[] oldDefs = this.assembler.colors;
        this.assembler.setDefinition(getModelSeq(-1493919656), objectIds, overlays, remainingDefs, 1 == this.modelFlag, presetId, 334554593);
        // getTileSize depends on the assembler's preset, so a preset change can change the
        // footprint and the position is re-centred on the head tile. For example, pathX[0] of 10
        // with size 1 gives x = 5120 + 256 = 5376.
        if (oldPresetId != presetId) {
            Vector3 offset = Vector3.obtainCopy(getState().position);
            offset.x = (this.pathX[0] << 9) + (getTileSize((byte) 64) << 8);
            offset.z = (this.pathZ[0] << 9) + (getTileSize((byte) 64) << 8);
            applyPosition(offset);
            offset.recycle();
        }
        // Runs only for the player whose index matches client.localPlayerIndex, both compared as
        // computed here, and only when an earlier color array exists. The first color that differs
        // clears the item model cache once and ends the scan.
        if (377978797 * client.localPlayerIndex == 1695059859 * this.index && oldDefs != null) {
            for (int j = 0; j < remainingDefs.length; j++) {
                if (remainingDefs[j] != oldDefs[j]) {
                    Archive.items.clearModelCache(835695585);
                    break;
                }
            }
        }
        // Tells any attached helper source that the look has changed.
        if (this.helperSource != null) {
            this.helperSource.invalidate();
        }
        // An active secondary animation that overrides the primary is stopped, and its override
        // flag cleared, when the current definition no longer contains its sequence id.
        if (this.secondaryAnimation.isActive((byte) 54) && this.secondaryAnimation.overridesPrimary) {
            ObjectDefinition6 objDef = getDefinition((byte) 8);
            if (!objDef.containsIdD(this.secondaryAnimation.getSequenceId(-1133277758), (byte) 30)) {
                this.secondaryAnimation.setSequence(-1, 1831411391);
                this.secondaryAnimation.overridesPrimary = false;
            }
        }
    }

    /**
     * Rewinds the buffer to 0, so the buffer must hold only this block. Bit i of the mask controls
     * slot i. Each set bit uses a type byte and a time short. For example, mask 0x05 reads six
     * bytes into slots 0 and 2 and sets the other six slots to -1. padding is unused.
     */
    public void readHitmarks(PacketBuffer stream, byte padding) {
        stream.position = 0;
        int mask = stream.readUnsignedByte((byte) -30);
        for (int idx = 0; idx < this.hitmarkTypes.length; idx++) {
            if ((mask & 1 << idx) != 0) {
                int hitmarkType = stream.readUnsignedByte((byte) -126);
                int hitmarkTime = stream.readUnsignedShort(-1598565764);
                this.hitmarkTypes[idx] = hitmarkType;
                this.hitmarkTimes[idx] = hitmarkTime;
            } else {
                this.hitmarkTypes[idx] = -1;
                this.hitmarkTimes[idx] = -1;
            }
        }
    }

    /**
     * Returns a newly obtained zero vector, so players add no transform offset here.
     */
    @Override
    public Vector3 getIdentityTransform() {
        return Vector3.obtainZero();
    }

    /**
     * Same zero vector as getIdentityTransform.
     */
    @Override
    public Vector3 getIdentityTransformB() {
        return Vector3.obtainZero();
    }

    /**
     * The origin offset is always zero for players. The argument is not read.
     */
    @Override
    public Vector3 getOriginOffset(int padding) {
        return Vector3.obtainZero();
    }

    /**
     * True once readAppearance has created the assembler. Before the first appearance update it is
     * false.
     */
    public final boolean hasDefinition() {
        if (this.assembler == null) {
            return false;
        }
        return true;
    }

    /**
     * A fourth accessor that also returns a zero vector.
     */
    @Override
    public Vector3 getIdentityTransformC() {
        return Vector3.obtainZero();
    }

    /**
     * Every player reports the PLAYER sound category, whatever its state.
     */
    @Override
    public BinaryState getSoundType(byte padding) {
        return BinaryState.PLAYER;
    }

    /**
     * Same constant as getSoundType.
     */
    @Override
    public BinaryState getSoundTypeB() {
        return BinaryState.PLAYER;
    }

    /**
     * Same constant again.
     */
    @Override
    public BinaryState getSoundTypeC() {
        return BinaryState.PLAYER;
    }

    /**
     * Same test as hasDefinition. The argument is not read.
     */
    public final boolean hasDefinitionB(int padding) {
        if (this.assembler == null) {
            return false;
        }
        return true;
    }

    /**
     * Same assembler test.
     */
    public final boolean hasDefinitionC() {
        if (this.assembler == null) {
            return false;
        }
        return true;
    }

    /**
     * Same assembler test.
     */
    public final boolean hasDefinitionD() {
        if (this.assembler == null) {
            return false;
        }
        return true;
    }

    /**
     * Players supply no extra scene render object, so callers get null.
     */
    @Override
    public SceneExtra getUnusedRender(RenderContext2 tickState, byte padding) {
        return null;
    }

    /**
     * Starts from an empty string, adds prefixL if it is set, then displayName when bool is true
     * or name otherwise, then suffixL if it is set. For example, prefix "<", name "abc" and no
     * suffix give "<abc>".
     */
    public String getName(boolean bool) {
        String result = "";
        if (this.prefixL != null) {
            result = this.prefixL;
        }
        if (bool) {
            result = result + this.displayName;
        } else {
            result = result + this.name;
        }
        if (this.suffixL != null) {
            result = result + this.suffixL;
        }
        return result;
    }

    /**
     * Returns the bare displayName or name without either affix. flags is not read.
     */
    public String getNameOrRaw(boolean showOriginal, short flags) {
        if (showOriginal) {
            return this.displayName;
        }
        return this.name;
    }

    /**
     * Same choice as getNameOrRaw, without the unused argument.
     */
    public String getNameAlt(boolean alt) {
        if (alt) {
            return this.displayName;
        }
        return this.name;
    }

    /**
     * Rewinds to 0 and reads one player's update block in this order: type byte, optional prefix
     * and suffix, hidden-name flag byte, appearance block, name, combat byte, either a head-icon
     * short or two bytes, an extendedFlags byte, and, only if that byte is nonzero, four shorts
     * and a byte of animation ids.
     */
    public final void readUpdateMovement(PacketBuffer playerInfoStream) {
        playerInfoStream.position = 0;
        // Bit 0 is the render flag, bit 2 selects the head-icon branch, bits 3-5 feed setHeadAnim,
        // bit 6 means a prefix follows and bit 7 means a suffix follows. For example, 0x4D gives
        // render flag 1, bit 2 set, head value 2, a prefix and no suffix.
        int typeFlags = playerInfoStream.readUnsignedByte((byte) -72);
        byte renderFlag = (byte) (typeFlags & 1);
        boolean hasDisplayName = (typeFlags & 4) != 0;
        // The base size is taken before setHeadAnim, so the shift below can compare it with the
        // size afterwards.
        int sizeBeforeMove = super.getTileSize((byte) 64);
        // Three bits plus one give a value from 1 to 8. For 0x4D, (77 >> 3) & 7 is 1, so 2 is
        // passed.
        setHeadAnim(((typeFlags >> 3) & 7) + 1, -2032086893);
        boolean hasPrefix = (typeFlags & 64) != 0;
        boolean hasSuffix = (typeFlags & 128) != 0;

        // Tiles are 512 units wide, so each tile of size difference moves x and z by 256, half a
        // tile, keeping the centre. For example, a base size of 1 and an overridden size of 2 add
        // 256 to both. The overridden size still uses the preset from before this update, because
        // readAppearance has not run yet.
        Vector3 newPos = Vector3.obtainCopy(getState().position);
        newPos.x += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        newPos.z += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        applyPosition(newPos);
        newPos.recycle();

        // Affixes must be read here, before the flag byte, to keep buffer order. A missing bit
        // clears the stored affix instead of keeping the old one.
        if (hasPrefix) {
            this.prefixL = playerInfoStream.readAffix((byte) -7);
        } else {
            this.prefixL = null;
        }
        if (hasSuffix) {
            this.suffixL = playerInfoStream.readAffix((byte) -75);
        } else {
            this.suffixL = null;
        }
        // Only the exact value 1 hides the name. Any other byte shows it.
        this.nameHidden = playerInfoStream.readFlagByte(1621532315) == 1;

        // In live mode with attackTier at least 2, as read here, names are never hidden, whatever
        // the byte said.
        if (TileFilter.currentMode == ConnectionMode.LIVE && 2 <= -1390382739 * client.attackTier) {
            this.nameHidden = false;
        }

        // The appearance block sits between the flag byte and the name in the buffer. Bit 0 of the
        // type byte becomes modelFlag.
        readAppearance(playerInfoStream, renderFlag, -222105282);

        // name and displayName end up as the same string. For the local player it is also
        // published as ClientException.localPlayerName.
        this.displayName = playerInfoStream.readName();
        this.name = this.displayName;
        if (ComponentLoader.localPlayer == this) {
            ClientException.localPlayerName = this.displayName;
        }

        // Read before the branch, because the bit-2 branch copies it into hitmarkCount.
        this.combatLevel = playerInfoStream.readUnsignedByte((byte) -16) * -891425653;
        // With bit 2 set, a head-icon short is read, with 65535 replaced by a fixed stored value.
        // hitmarkCount then follows combatLevel and hitmarkValue returns to its initializer.
        // Without bit 2, the head icon is 0 and two further bytes are read, and a second byte that
        // checks as 255 is also reset to the initializer.
        if (hasDisplayName) {
            this.headIconId = playerInfoStream.readUnsignedShort(-1882419822) * -1919127829;
            if (65535 == -2046572093 * this.headIconId) {
                this.headIconId = 1919127829;
            }
            this.hitmarkCount = 1226277389 * this.combatLevel;
            this.hitmarkValue = 1428193463;
        } else {
            this.headIconId = 0;
            this.hitmarkCount = playerInfoStream.readUnsignedByte((byte) -59) * -488597233;
            this.hitmarkValue = playerInfoStream.readUnsignedByte((byte) -93) * -1428193463;
            if (255 == this.hitmarkValue * 1082761977) {
                this.hitmarkValue = 1428193463;
            }
        }

        // The previous flags are captured before they are overwritten, so a change in the flags
        // alone can trigger the callback.
        int prevFlags = 1276532587 * this.extendedFlags;
        this.extendedFlags = playerInfoStream.readUnsignedByte((byte) -76) * 2059410755;

        // When nonzero, the previous ids are saved and five new ones are read. When zero, nothing
        // is read and onAppearanceCleared runs, while the old ids stay in the fields.
        if (1276532587 * this.extendedFlags != 0) {
            int prevTurnAnim = 21742207 * this.turnAnimId;
            int prevWalkAnim = -2026695721 * this.walkAnimId;
            int prevIdleAnim = 783476859 * this.idleAnimId;
            int prevRunAnim = 1071591323 * this.runAnimId;
            int prevTurnAnimAlt = 1600064869 * this.turnAnimAlt;

            // Read order is turn, walk, idle, run, then one byte for the alternate turn id. This
            // differs from the field order and must match the buffer.
            this.turnAnimId = playerInfoStream.readUnsignedShort(-1885144538) * 72220031;
            this.walkAnimId = playerInfoStream.readUnsignedShort(-1117330727) * 1934397415;
            this.idleAnimId = playerInfoStream.readUnsignedShort(-1551431811) * 1960883891;
            this.runAnimId = playerInfoStream.readUnsignedShort(-2142196668) * -2134729069;
            this.turnAnimAlt = playerInfoStream.readUnsignedByte((byte) -125) * 820730989;

            // The callback fires only when the flags or at least one of the five ids changed, so a
            // repeated identical update does nothing here.
            if (1276532587 * this.extendedFlags != prevFlags
                    || prevTurnAnim != 21742207 * this.turnAnimId
                    || -2026695721 * this.walkAnimId != prevWalkAnim
                    || prevIdleAnim != 783476859 * this.idleAnimId
                    || prevRunAnim != 1071591323 * this.runAnimId
                    || 1600064869 * this.turnAnimAlt != prevTurnAnimAlt) {
                MoveCallback.onAppearanceChanged(this, 501499535);
            }
        } else {
            // Runs on every update whose extendedFlags byte is zero, even if it was already zero
            // before.
            AnimationCache.onAppearanceCleared(this, (byte) 31);
        }
    }

    /**
     * Shifts the path history one place toward the end and writes the new step into slot 0.
     * pathLength is adjusted only while the value the loop reads is below pathX.length - 1, so the
     * last slot is reused rather than overrun. For example, [A,B] with the loop starting at 2
     * becomes [new,A,B]. padding is not read.
     */
    final void pushHistoryB2(int x, int y, byte level, int padding) {
        // The check is made before the shift, so a full history drops its oldest entry instead of
        // growing.
        if (-1338638973 * this.pathLength < this.pathX.length - 1) {
            this.pathLength -= 1172375253;
        }
        // The loop runs from the current length down to 1, so each entry is copied before it is
        // overwritten. Running it upward would copy slot 0 into every slot.
        for (int idx = -1338638973 * this.pathLength; idx > 0; idx--) {
            this.pathX[idx] = this.pathX[idx - 1];
            this.pathZ[idx] = this.pathZ[idx - 1];
            this.pathRunFlags[idx] = this.pathRunFlags[idx - 1];
        }
        // Slot 0 always holds the newest step. resetPath and readAppearance place the entity from
        // pathX[0] and pathZ[0].
        this.pathX[0] = x;
        this.pathZ[0] = y;
        this.pathRunFlags[0] = level;
    }

    /**
     * Same shift-and-insert as pushHistoryB2: x, y and level go into slot 0 of the three path
     * arrays.
     */
    final void pushHistory(int x, int y, byte level) {
        if (-1338638973 * this.pathLength < this.pathX.length - 1) {
            this.pathLength -= 1172375253;
        }
        for (int idx = -1338638973 * this.pathLength; idx > 0; idx--) {
            this.pathX[idx] = this.pathX[idx - 1];
            this.pathZ[idx] = this.pathZ[idx - 1];
            this.pathRunFlags[idx] = this.pathRunFlags[idx - 1];
        }
        this.pathX[0] = x;
        this.pathZ[0] = y;
        this.pathRunFlags[0] = level;
    }

    /**
     * Another copy of the same history push. Its callers must pass in-bounds coordinates
     * themselves, because no bounds are checked here.
     */
    final void pushStep(int x, int y, byte level) {
        if (-1338638973 * this.pathLength < this.pathX.length - 1) {
            this.pathLength -= 1172375253;
        }
        for (int idx = -1338638973 * this.pathLength; idx > 0; idx--) {
            this.pathX[idx] = this.pathX[idx - 1];
            this.pathZ[idx] = this.pathZ[idx - 1];
            this.pathRunFlags[idx] = this.pathRunFlags[idx - 1];
        }
        this.pathX[0] = x;
        this.pathZ[0] = y;
        this.pathRunFlags[0] = level;
    }

    /**
     * Same push, one slot per step. The x, z and run-flag arrays move together, so they stay
     * parallel.
     */
    final void pushWaypoint(int x, int y, byte level) {
        if (-1338638973 * this.pathLength < this.pathX.length - 1) {
            this.pathLength -= 1172375253;
        }
        for (int idx = -1338638973 * this.pathLength; idx > 0; idx--) {
            this.pathX[idx] = this.pathX[idx - 1];
            this.pathZ[idx] = this.pathZ[idx - 1];
            this.pathRunFlags[idx] = this.pathRunFlags[idx - 1];
        }
        this.pathX[0] = x;
        this.pathZ[0] = y;
        this.pathRunFlags[0] = level;
    }

    /**
     * Last copy of the history push. Slot 0 receives the new step after older entries move up by
     * one.
     */
    final void pushPathStep(int x, int y, byte level) {
        if (-1338638973 * this.pathLength < this.pathX.length - 1) {
            this.pathLength -= 1172375253;
        }
        for (int idx = -1338638973 * this.pathLength; idx > 0; idx--) {
            this.pathX[idx] = this.pathX[idx - 1];
            this.pathZ[idx] = this.pathZ[idx - 1];
            this.pathRunFlags[idx] = this.pathRunFlags[idx - 1];
        }
        this.pathX[0] = x;
        this.pathZ[0] = y;
        this.pathRunFlags[0] = level;
    }

    /**
     * Drops the whole history and places the entity at the centre of tile (x, y). The path length,
     * timer and step counter all go to 0. padding is not read.
     */
    public void resetPath(int x, int y, int padding) {
        this.pathLength = 0;
        this.pathTimer = 0;
        this.pathStep = 0;
        this.pathX[0] = x;
        this.pathZ[0] = y;
        // Uses the overridden getTileSize, so a preset with a larger size moves the centre further
        // in.
        int size = getTileSize((byte) 64);
        Vector3 position = Vector3.obtainCopy(getState().position);
        // Tile times 512 plus half the size in tiles. For example, x = 10 with size 1 gives 5120 +
        // 256 = 5376, and size 2 would give 5632.
        position.x = this.pathX[0] * 512 + size * 256;
        position.z = size * 256 + 512 * this.pathZ[0];
        applyPosition(position);
        position.recycle();
        // Only the local player refreshes the minimap, because its tile has jumped.
        if (ComponentLoader.localPlayer == this) {
            CacheFileHolder.mapState.getMinimap(-1315329865).refresh((byte) 86);
        }
        // An attached helper is invalidated, because the position changed without a step.
        if (this.helperSource != null) {
            this.helperSource.invalidate();
        }
    }

    /**
     * When the assembler has a preset (overrideId not -1, as computed), the size comes from that
     * definition's size value. Otherwise the base entity size is used.
     */
    @Override
    public int getSizePlusOneD() {
        if (this.assembler != null && -1 != -1812611881 * this.assembler.overrideId) {
            return AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -5).size * -1021167853;
        }
        return super.getTileSize((byte) 64);
    }

    /**
     * This override is what readAppearance, resetPath and prepareModels see. It is why a preset
     * change re-centres the player.
     */
    @Override
    public int getTileSize(byte padding) {
        if (this.assembler != null && -1 != -1812611881 * this.assembler.overrideId) {
            return AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -14).size * -1021167853;
        }
        return super.getTileSize((byte) 64);
    }

    /**
     * Players take no part in this linking. Any call is a programming error and throws.
     */
    @Override
    final void linkEntity(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool, int padding) {
        throw new IllegalStateException();
    }

    /**
     * Unlinking is likewise unsupported for players and always throws.
     */
    @Override
    final void unlinkEntity(int idx) {
        throw new IllegalStateException();
    }

    /**
     * Always throws, like the other link and unlink methods here.
     */
    @Override
    final void unlinkNearby() {
        throw new IllegalStateException();
    }

    /**
     * Always throws.
     */
    @Override
    final void unlinkAdjacent() {
        throw new IllegalStateException();
    }

    /**
     * Always throws.
     */
    @Override
    final void unlinkNeighbour() {
        throw new IllegalStateException();
    }

    /**
     * Every player reports the shared default flag, not a value of its own.
     */
    @Override
    public boolean isGlobalFlag(byte padding) {
        return GameConfig.defaults.globalFlag;
    }

    /**
     * Same shared flag as isGlobalFlag.
     */
    @Override
    public boolean usesGlobalFlag() {
        return GameConfig.defaults.globalFlag;
    }

    /**
     * Returns the modelSeq read from the appearance block, which readAppearance also feeds into
     * setDefinition.
     */
    @Override
    int getModelSeq(int padding) {
        return -1519786625 * this.modelSeq;
    }

    /**
     * A constant -1, whatever the player's state.
     */
    @Override
    public int getMinusOne(int padding) {
        return -1;
    }

    /**
     * Returns the same value as getModelSeq.
     */
    @Override
    int getMinusOneC() {
        return -1519786625 * this.modelSeq;
    }

    /**
     * Always -1.
     */
    @Override
    public int getAttachedId() {
        return -1;
    }

    /**
     * Always -1.
     */
    @Override
    public int getLinkedId() {
        return -1;
    }

    /**
     * Same preset-or-base size rule as getTileSize.
     */
    @Override
    public int getDefinitionSizeB() {
        if (this.assembler != null && -1 != -1812611881 * this.assembler.overrideId) {
            return AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -126).size * -1021167853;
        }
        return super.getTileSize((byte) 64);
    }

    /**
     * Same size rule again, with a different constant passed to the lookup.
     */
    @Override
    public int getDefinitionSizeC() {
        if (this.assembler != null && -1 != -1812611881 * this.assembler.overrideId) {
            return AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -26).size * -1021167853;
        }
        return super.getTileSize((byte) 64);
    }

    @Override
    public SceneExtra getExtraRender(RenderContext2 tickState) {
        return null;
    }

    @Override
    public SceneExtra getSpareRender(RenderContext2 tickState) {
        return null;
    }

    @Override
    public SceneExtra getOptionalRender(RenderContext2 tickState) {
        return null;
    }

    @Override
    public SceneExtra getAuxRender(RenderContext2 tickState) {
        return null;
    }

    /**
     * Returns the player index as computed from the stored field. readAppearance compares this
     * same product with client.localPlayerIndex.
     */
    @Override
    public int getIndex() {
        return 1695059859 * this.index;
    }

    /**
     * Same value as getIndex.
     */
    @Override
    public int getServerIndex() {
        return 1695059859 * this.index;
    }

    /**
     * Returns the index value too, the same as getIndex.
     */
    @Override
    public int getSize(short padding) {
        return 1695059859 * this.index;
    }

    /**
     * Maps index i to -i - 1, so index 0 gives -1 and index 5 gives -6. For any non-negative index
     * the key is negative.
     */
    @Override
    public int getEntityKey() {
        return -(this.index * 1695059859) - 1;
    }

    /**
     * Same negative key as getEntityKey.
     */
    @Override
    public int getPickKey(byte padding) {
        return -(this.index * 1695059859) - 1;
    }

    /**
     * Same negative key.
     */
    @Override
    public int getOwnerKey() {
        return -(this.index * 1695059859) - 1;
    }

    /**
     * Same negative key, for menu use.
     */
    @Override
    public int getMenuKey() {
        return -(this.index * 1695059859) - 1;
    }

    /**
     * Adds the region base to the entity position, negates y, and returns a pooled ScenePosition
     * on this player's plane. padding is not read.
     */
    @Override
    public ScenePosition getSceneBounds(int padding) {
        RegionBase regionPos = CacheFileHolder.mapState.getPackedLocation((byte) -71);
        int localX = (int) this.getState().position.x + -1830009344 * regionPos.localX;
        int localY = (int) this.getState().position.z + regionPos.localY * 198318592;
        return ScenePositions.obtainPooledObject(this.plane, localX, -(int) this.getState().position.y, localY, (byte) 1);
    }

    /**
     * Same computation as getSceneBounds.
     */
    @Override
    public ScenePosition getSceneBoundsB() {
        RegionBase regionPos = CacheFileHolder.mapState.getPackedLocation((byte) -44);
        int localX = (int) this.getState().position.x + -1830009344 * regionPos.localX;
        int localY = (int) this.getState().position.z + regionPos.localY * 198318592;
        return ScenePositions.obtainPooledObject(this.plane, localX, -(int) this.getState().position.y, localY, (byte) 1);
    }

    /**
     * Same computation again.
     */
    @Override
    public ScenePosition getSceneBoundsC() {
        RegionBase regionPos = CacheFileHolder.mapState.getPackedLocation((byte) -33);
        int localX = (int) this.getState().position.x + -1830009344 * regionPos.localX;
        int localY = (int) this.getState().position.z + regionPos.localY * 198318592;
        return ScenePositions.obtainPooledObject(this.plane, localX, -(int) this.getState().position.y, localY, (byte) 1);
    }

    /**
     * Same computation again.
     */
    @Override
    public ScenePosition getSceneBoundsD() {
        RegionBase regionPos = CacheFileHolder.mapState.getPackedLocation((byte) -7);
        int localX = (int) this.getState().position.x + -1830009344 * regionPos.localX;
        int localY = (int) this.getState().position.z + regionPos.localY * 198318592;
        return ScenePositions.obtainPooledObject(this.plane, localX, -(int) this.getState().position.y, localY, (byte) 1);
    }

    /**
     * Players are never static here.
     */
    @Override
    final boolean isStaticC() {
        return false;
    }

    /**
     * Always false.
     */
    @Override
    final boolean isStaticB() {
        return false;
    }

    /**
     * Always false. The argument is not read.
     */
    @Override
    final boolean isStatic(int idx) {
        return false;
    }

    /**
     * Unsupported for players. Any call throws.
     */
    @Override
    final void linkNearby(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool) {
        throw new IllegalStateException();
    }

    /**
     * Unsupported. Any call throws.
     */
    @Override
    final void linkAdjacent(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool) {
        throw new IllegalStateException();
    }

    /**
     * Unsupported. Any call throws.
     */
    @Override
    final void linkNeighbour(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool) {
        throw new IllegalStateException();
    }

    /**
     * Unsupported. Any call throws.
     */
    @Override
    final void linkOverlapping(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool) {
        throw new IllegalStateException();
    }

    /**
     * Unsupported. Any call throws.
     */
    @Override
    final void linkStacked(RenderContext2 tickState, SceneEntityBase entity, int x, int y, int height, boolean bool) {
        throw new IllegalStateException();
    }

    /**
     * Renders one frame of this player. It prepares the models, eases the ground height, draws an
     * optional shadow, draws target markers for the local player, then draws the models and clears
     * them. It returns null when there is no assembler or preparation fails, and otherwise returns
     * a result from ModelFactory.
     */
    @Override
    ModelResult drawEntityDeferred(RenderContext2 tickState) {
        // 2048 is the flag set passed to prepareModels for drawing. The hit tests pass 131072
        // instead.
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) -9961))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            // Positions are divided by 512 (shift 9) to get the tile. For example, x of 5376 is
            // tile 10.
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // The stored height moves a tenth of the way toward the ground decoration height each
            // frame. For example, 50 against 30 becomes 48.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                // With no decoration the height decays toward 0 by a tenth each frame, so 50
                // becomes 45.
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            // The shadow matrix is lifted by 20 plus the eased height. The models later use 5 plus
            // the height.
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            // Stays false unless the shadow is drawn or a model reports that it was drawn.
            this.drawn = false;

            // A shadow needs the shadow setting at 1, a visible definition, and either no preset
            // or a preset whose definition casts shadows.
            if (1 == ClientState.settings.shadowOption.readSettingA(379728385)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -33).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    // For shadows the primary animation is used only while waiting. prepareModels
                    // uses the opposite test.
                    if (this.animation.isActive((byte) 35) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    // The secondary animation is used unless it overrides the primary while a
                    // primary was chosen. When both qualify, the secondary is passed.
                    if (this.secondaryAnimation.isActive((byte) 114) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    // The default radius and height come from GameConfig, but a preset's own
                    // values replace them.
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -91).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -44).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    // A radius above -1 with quality setting 1 builds a shaped shadow. Anything
                    // else gets a fixed cylinder built with the values 160 and 240.
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 97) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 511472752);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        // The shadow is drawn with the transform slot just past the last model, so
                        // the array needs models.length + 1 entries.
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 939459462);
                        }
                        result = ModelFactory.createResult(true, 263495422);
                        this.drawn = true;
                        // Depth buffering is switched off so the shadow is not hidden by the
                        // ground, then switched back on for everything after it.
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Target markers are drawn only on the local player. Caches are scanned from last to
            // first, and entries with hashSeed -1 are skipped. Type 1 targets an NPC from
            // npcList, type 2 a fixed point with its own radius, and type 10 a player slot. Types
            // 1 and 10 use a limit of 92160000, which is 9600 squared.
            if (this == ComponentLoader.localPlayer) {
                // The list runs backward, so higher-index markers draw first. Types other than 1,
                // 2 and 10 draw nothing.
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            // The NPC is looked up by the key stored in width. A missing entry
                            // draws nothing.
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            // For type 2 the vector runs from the local player to the fixed point
                            // given by the originX and rotationY values.
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            // The radius in tiles becomes units by shifting left 9 and is then
                            // squared. For example, 10 tiles gives 5120, squared 26214400.
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        // Type 10 is checked against the players array bounds before indexing, and
                        // an empty slot draws nothing.
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            // The matrix is rebuilt from the entity matrix for the models, so the shadow and
            // marker lift does not build up.
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            // Only models.length transform slots are needed here. Earlier growth for the shadow
            // already covers this.
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 1193584538);
            }
            // A result is returned even when no shadow was drawn.
            if (null == result) {
                result = ModelFactory.createResult(true, -25771438);
            }
            // updateModels runs before any draw, using the same lifted matrix.
            updateModels(tickState, this.models, matrix, false, 2105814165);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    // The local player passes 1 as the last draw argument. Everyone else passes 0.
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    // A null model turns its transform slot off, so a stale transform is not used.
                    this.modelTransforms[i].active = false;
                }
            }
            // When a helper source exists, a new helper is attached each frame.
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            // drawn becomes true if any model reports it was drawn. Every entry is then nulled, so
            // the next call must prepare again.
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            // Records the client loop cycle, as computed, for the frame in which this player was
            // drawn.
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        // Reached when there is no assembler or prepareModels returned false. Nothing is drawn
        // then.
        return null;
    }

    /**
     * Same frame render as drawEntityDeferred: prepare, ease the height, shadow, markers for the
     * local player, models, then clear. It returns null when preparation fails.
     */
    @Override
    ModelResult drawEntityLayer(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) -15511))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // The same one-tenth easing as drawEntityDeferred. The stored height is written back
            // on every call, so calling several render methods in one frame eases it several
            // times.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            // The shadow follows the same rules as drawEntityDeferred: setting at 1, a visible
            // definition, and a preset that allows shadows.
            if (1 == ClientState.settings.shadowOption.readSettingA(-1635185324)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -51).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 14) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 114) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -82).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -120).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    // A shaped shadow needs a radius above -1 and quality 1. Otherwise the fixed
                    // cylinder is used.
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 116) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 1407497734);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 707162105);
                        }
                        result = ModelFactory.createResult(true, 1610433583);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Markers are drawn only for the local player, using the same cache rules as
            // drawEntityDeferred.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 1541637859);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -339157899);
            }
            // updateModels must run before the per-model draws, which use the transforms it
            // prepares.
            updateModels(tickState, this.models, matrix, false, 2099114839);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            // Clearing every model here is what forces the next draw or hit test to call
            // prepareModels again.
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Another copy of the full player render, with the same steps and the same null result on
     * failure. padding is not read.
     */
    @Override
    ModelResult buildOverheadModel(RenderContext2 tickState, int padding) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) 12533))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // The tile at the current position, on this plane, supplies the decoration height
            // toward which the eased height moves.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            // The shadow pass runs only when the shadow setting reads 1.
            if (1 == ClientState.settings.shadowOption.readSettingA(-1502017647)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -60).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 89) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 13) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -121).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -108).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 41) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, -388748802);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    // The result and drawn are set only when a shadow model was actually built.
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 1602587392);
                        }
                        result = ModelFactory.createResult(true, 1352965706);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Only the local player draws target markers.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 1194016917);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -478250436);
            }
            // Models are updated, then drawn one by one, with null entries turning off their
            // transforms.
            updateModels(tickState, this.models, matrix, false, 2114005086);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            // Any model that reports it was drawn sets drawn, and every slot is nulled afterwards.
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Same render sequence as drawEntityDeferred, returning null when the assembler is missing or
     * preparation fails.
     */
    @Override
    ModelResult drawEntity(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) 5213))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // Eases the stored height a tenth of the way toward the decoration height, or toward 0
            // when the tile has no decoration.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            if (1 == ClientState.settings.shadowOption.readSettingA(-1618763417)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -57).castsShadow)) {
                    // The shadow pose uses the primary animation only while it is waiting, and the
                    // secondary animation when it does not override a chosen primary.
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 48) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 69) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -109).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -81).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 119) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 980535850);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 941411635);
                        }
                        result = ModelFactory.createResult(true, -1713268876);
                        this.drawn = true;
                        // Depth buffering stays off only while the shadow is drawn.
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        // A type 2 marker draws when the squared distance is between one tile
                        // squared and its own squared radius.
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 615060251);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -1298320520);
            }
            // Models are drawn after updateModels with the matrix lifted by 5 plus the height.
            updateModels(tickState, this.models, matrix, false, 2105398904);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            // The loop cycle is stored only on a successful render.
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * A further copy of the player render, with the same steps and the same result rules.
     */
    @Override
    ModelResult drawEntityPass(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) -27492))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            // The tile index comes from position >> 9 on the current plane, the same as in
            // drawEntityDeferred.
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            if (1 == ClientState.settings.shadowOption.readSettingA(-1237456662)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -9).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 40) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 55) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    // A preset replaces the default shadow radius and height with those of its
                    // definition.
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -76).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -66).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 103) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 1787415338);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 1426002254);
                        }
                        result = ModelFactory.createResult(true, 855492232);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Local-player markers: type 1 NPCs and type 10 players use the fixed limit, and type
            // 2 points use their own squared radius.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 582867361);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, 679199168);
            }
            // Same model update, draw, helper and clear steps as the other render methods.
            updateModels(tickState, this.models, matrix, false, 2135466569);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Another copy of the full render path, returning null when preparation fails.
     */
    @Override
    ModelResult drawEntityDirect(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) -786))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // The same height easing. A decoration at height 30 pulls a stored 50 to 48.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            if (1 == ClientState.settings.shadowOption.readSettingA(-700265454)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -91).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 123) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 111) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -27).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -114).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    // The choice of shadow shape depends on the radius and the quality setting, as
                    // in the other copies.
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 35) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 281995820);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 997966165);
                        }
                        result = ModelFactory.createResult(true, 599125897);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Markers are gated on the local player, as in every copy.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 2026052032);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -613420767);
            }
            // Same model update and draw. The local player passes 1 as the draw argument.
            updateModels(tickState, this.models, matrix, false, 2119049295);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Same render sequence again. A null assembler or failed preparation gives null.
     */
    @Override
    ModelResult drawEntityCached(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) 5669))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // The same easing toward the decoration height, or decay toward 0.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            if (1 == ClientState.settings.shadowOption.readSettingA(-1339023528)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -59).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 16) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 84) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -119).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -113).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    // A shaped shadow needs a non-negative radius and quality setting 1.
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 24) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, -565232419);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 1796354463);
                        }
                        result = ModelFactory.createResult(true, -1550046753);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Target markers are drawn only for the local player.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 674058647);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -2046990401);
            }
            // Models are updated, drawn, and then cleared so the next frame prepares them again.
            updateModels(tickState, this.models, matrix, false, 2118285271);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Last copy of the render path, with the same steps and the same null result on failure.
     */
    @Override
    ModelResult drawEntityImmediate(RenderContext2 tickState) {
        if (!(this.assembler == null || !prepareModels(tickState, 2048, (short) -11722))) {
            Matrix matrix = tickState.createMatrix();
            Matrix combinedMatrix = getMatrix();
            EntityState state = getState();
            int currentAngle = orientation.getAngle((byte) 1);
            LoaderKey tileKey = this.scene.tiles[this.plane][(int) state.position.x >> 9][(int) state.position.z >> 9];
            // Eased height step: the difference from the decoration height, divided by 10, is
            // subtracted.
            if (null != tileKey && null != tileKey.groundDecoration) {
                int scaledDiff = smoothedHeight * -1070080465 - tileKey.groundDecoration.height;
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - scaledDiff / 10.0F);
            } else {
                smoothedHeight = 514074831 * (int) (smoothedHeight * -1070080465 - -1070080465 * smoothedHeight / 10.0F);
            }
            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -20 - -1070080465 * smoothedHeight, 0.0F);
            ModelResult result = null;
            this.drawn = false;

            if (1 == ClientState.settings.shadowOption.readSettingA(-882696869)) {
                ObjectDefinition6 objectDef = getDefinition((byte) 8);
                if (objectDef.visible && (this.assembler.overrideId * -1812611881 == -1
                        || AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -46).castsShadow)) {
                    ModelModifier effectiveModifier = null;
                    if (this.animation.isActive((byte) 123) && this.animation.isWaiting(-728134926)) {
                        effectiveModifier = this.animation;
                    }
                    BlendedAnimation effectiveHit = null;
                    if (this.secondaryAnimation.isActive((byte) 113) && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
                        effectiveHit = this.secondaryAnimation;
                    }
                    short radiusSize = GameConfig.defaults.shadowRadius;
                    byte radiusHeight = GameConfig.defaults.shadowHeight;
                    if (-1 != this.assembler.overrideId * -1812611881) {
                        radiusSize = AnimationLookup.definitions.getSequence(this.assembler.overrideId * -1812611881, (byte) -28).shadowRadius;
                        radiusHeight = AnimationLookup.definitions.getSequence(-1812611881 * this.assembler.overrideId, (byte) -59).shadowHeight;
                    }
                    Object object = null;
                    Model cylinderModel;
                    // Same shadow choice: shaped when a radius and quality 1 allow it, otherwise a
                    // cylinder.
                    if (radiusSize > -1 && ClientState.settings.shadowQualityOption.readSettingB((byte) 3) == 1) {
                        cylinderModel = ShadowModelBuilder.buildShadowModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, heightShift * 2092971573, this.models[0], radiusSize, radiusHeight, null != effectiveHit ? effectiveHit : effectiveModifier, 1585399462);
                    } else {
                        cylinderModel = ScriptOps2.buildCylinderModel(tickState, currentAngle, 370379419 * yawOffset, pitchOffset * -1601815357, 2092971573 * heightShift, 1, this.models[0], 0, 0, 160, 240, null != effectiveHit ? effectiveHit : effectiveModifier, (byte) 3);
                    }
                    if (null != cylinderModel) {
                        if (this.modelTransforms == null || this.modelTransforms.length < 1 + this.models.length) {
                            ensureTransforms(this.models.length + 1, 1392830425);
                        }
                        result = ModelFactory.createResult(true, -1933208408);
                        this.drawn = true;
                        tickState.setDepthBuffering(false);
                        cylinderModel.draw(matrix, this.modelTransforms[this.models.length], 0);
                        tickState.setDepthBuffering(true);
                    }
                }
            }

            // Local-player marker scan, from the last cache down to the first.
            if (this == ComponentLoader.localPlayer) {
                for (int cacheIdx = client.modelCaches.length - 1; cacheIdx >= 0; cacheIdx--) {
                    ModelCache cache = client.modelCaches[cacheIdx];
                    if (cache != null && -1 != cache.hashSeed * 490522739) {
                        if (1 == cache.originY * 757792979) {
                            NodeRef npcRef = (NodeRef) client.npcList.takeByKey(cache.width * -713420169);
                            if (npcRef != null) {
                                Npc npc = (Npc) npcRef.target;
                                Vector3 diff = Vector3.difference(npc.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                        if (2 == cache.originY * 757792979) {
                            Vector3 pos = ComponentLoader.localPlayer.getState().position;
                            long dx = -855342625 * cache.originX - (int) pos.x;
                            long dz = cache.rotationY * 1787909613 - (int) pos.z;
                            long radiusSq = 406043811 * cache.rotationX << 9;
                            radiusSq *= radiusSq;
                            drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, radiusSq);
                        }
                        if (10 == cache.originY * 757792979 && cache.width * -713420169 >= 0 && cache.width * -713420169 < client.players.length) {
                            Player other = client.players[cache.width * -713420169];
                            if (null != other) {
                                Vector3 diff = Vector3.difference(other.getState().position,
                                        ComponentLoader.localPlayer.getState().position);
                                int dx = (int) diff.x;
                                int dz = (int) diff.z;
                                drawTargetMarker(tickState, matrix, this.models[0], dx, dz, 490522739 * cache.hashSeed, 92160000L);
                            }
                        }
                    }
                }
            }

            matrix.copyFrom(combinedMatrix);
            matrix.translate(0.0F, -5 - -1070080465 * smoothedHeight, 0.0F);
            if (this.modelTransforms == null || this.modelTransforms.length < this.models.length) {
                ensureTransforms(this.models.length, 2013451333);
            }
            if (null == result) {
                result = ModelFactory.createResult(true, -1278876069);
            }
            // Same final update, draw, helper attach and clear.
            updateModels(tickState, this.models, matrix, false, 2127981934);
            for (int i = 0; i < this.models.length; i++) {
                if (this.models[i] != null) {
                    this.models[i].draw(matrix, this.modelTransforms[i],
                            this == ComponentLoader.localPlayer ? 1 : 0);
                } else {
                    this.modelTransforms[i].active = false;
                }
            }
            if (null != this.helperSource) {
                RenderHelper helper = this.helperSource.createHelper();
                tickState.attachHelper(helper);
            }
            for (int i = 0; i < this.models.length; i++) {
                if (null != this.models[i]) {
                    this.drawn |= this.models[i].wasDrawn();
                }
                this.models[i] = null;
            }
            this.lastDrawCycle = -483478107 * client.loopCycle;
            return result;
        }
        return null;
    }

    /**
     * Same buffer layout and steps as readUpdateMovement: type byte, affixes, hidden flag,
     * appearance, name, combat values, and optional animation ids. padding is not read.
     */
    public final void readUpdateMovementB(PacketBuffer node, int padding) {
        node.position = 0;
        int typeFlags = node.readUnsignedByte((byte) -67);
        byte renderFlag = (byte) (typeFlags & 1);
        boolean hasDisplayName = (typeFlags & 4) != 0;
        // The base size is taken before setHeadAnim so the position shift can compare it
        // afterwards.
        int sizeBeforeMove = super.getTileSize((byte) 64);
        setHeadAnim(((typeFlags >> 3) & 7) + 1, 734098046);
        boolean hasPrefix = (typeFlags & 64) != 0;
        boolean hasSuffix = (typeFlags & 128) != 0;

        // Each tile of size difference moves x and z by 256 units, keeping the centre in place.
        Vector3 newPos = Vector3.obtainCopy(getState().position);
        newPos.x += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        newPos.z += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        applyPosition(newPos);
        newPos.recycle();

        if (hasPrefix) {
            this.prefixL = node.readAffix((byte) 25);
        } else {
            this.prefixL = null;
        }
        if (hasSuffix) {
            this.suffixL = node.readAffix((byte) -37);
        } else {
            this.suffixL = null;
        }
        // Only a flag byte of exactly 1 hides the name, unless the live-mode rule below clears it.
        this.nameHidden = node.readFlagByte(1902273791) == 1;

        if (TileFilter.currentMode == ConnectionMode.LIVE && 2 <= -1390382739 * client.attackTier) {
            this.nameHidden = false;
        }

        readAppearance(node, renderFlag, 209608345);

        this.displayName = node.readName();
        this.name = this.displayName;
        if (ComponentLoader.localPlayer == this) {
            ClientException.localPlayerName = this.displayName;
        }

        this.combatLevel = node.readUnsignedByte((byte) -109) * -891425653;
        // Bit 2 chooses between a head-icon short and two separate bytes for the hitmark fields.
        if (hasDisplayName) {
            this.headIconId = node.readUnsignedShort(-1294804893) * -1919127829;
            if (65535 == -2046572093 * this.headIconId) {
                this.headIconId = 1919127829;
            }
            this.hitmarkCount = 1226277389 * this.combatLevel;
            this.hitmarkValue = 1428193463;
        } else {
            this.headIconId = 0;
            this.hitmarkCount = node.readUnsignedByte((byte) -90) * -488597233;
            this.hitmarkValue = node.readUnsignedByte((byte) -111) * -1428193463;
            if (255 == this.hitmarkValue * 1082761977) {
                this.hitmarkValue = 1428193463;
            }
        }

        int prevFlags = 1276532587 * this.extendedFlags;
        this.extendedFlags = node.readUnsignedByte((byte) -91) * 2059410755;

        // Five animation ids follow only when this byte is nonzero. A change in any of them fires
        // the callback.
        if (1276532587 * this.extendedFlags != 0) {
            int prevTurnAnim = 21742207 * this.turnAnimId;
            int prevWalkAnim = -2026695721 * this.walkAnimId;
            int prevIdleAnim = 783476859 * this.idleAnimId;
            int prevRunAnim = 1071591323 * this.runAnimId;
            int prevTurnAnimAlt = 1600064869 * this.turnAnimAlt;

            this.turnAnimId = node.readUnsignedShort(-1808331306) * 72220031;
            this.walkAnimId = node.readUnsignedShort(-830017798) * 1934397415;
            this.idleAnimId = node.readUnsignedShort(-1640052353) * 1960883891;
            this.runAnimId = node.readUnsignedShort(-1148375599) * -2134729069;
            this.turnAnimAlt = node.readUnsignedByte((byte) -118) * 820730989;

            if (1276532587 * this.extendedFlags != prevFlags
                    || prevTurnAnim != 21742207 * this.turnAnimId
                    || -2026695721 * this.walkAnimId != prevWalkAnim
                    || prevIdleAnim != 783476859 * this.idleAnimId
                    || prevRunAnim != 1071591323 * this.runAnimId
                    || 1600064869 * this.turnAnimAlt != prevTurnAnimAlt) {
                MoveCallback.onAppearanceChanged(this, 501499535);
            }
        } else {
            AnimationCache.onAppearanceCleared(this, (byte) 56);
        }
    }

    /**
     * Third copy of the movement and appearance update reader, with the same buffer order and the
     * same field effects.
     */
    public final void readUpdateMovementC(PacketBuffer node) {
        node.position = 0;
        int typeFlags = node.readUnsignedByte((byte) -65);
        byte renderFlag = (byte) (typeFlags & 1);
        boolean hasDisplayName = (typeFlags & 4) != 0;
        // Base size before setHeadAnim, compared below with the overridden size.
        int sizeBeforeMove = super.getTileSize((byte) 64);
        setHeadAnim(((typeFlags >> 3) & 7) + 1, 137749354);
        boolean hasPrefix = (typeFlags & 64) != 0;
        boolean hasSuffix = (typeFlags & 128) != 0;

        Vector3 newPos = Vector3.obtainCopy(getState().position);
        newPos.x += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        newPos.z += (float) ((getTileSize((byte) 64) - sizeBeforeMove) << 8);
        applyPosition(newPos);
        newPos.recycle();

        if (hasPrefix) {
            this.prefixL = node.readAffix((byte) 57);
        } else {
            this.prefixL = null;
        }
        if (hasSuffix) {
            this.suffixL = node.readAffix((byte) 37);
        } else {
            this.suffixL = null;
        }
        // The hidden flag is true only for the byte value 1, and it is cleared in live mode at
        // attackTier 2 or more.
        this.nameHidden = node.readFlagByte(-1143030742) == 1;

        if (TileFilter.currentMode == ConnectionMode.LIVE && 2 <= -1390382739 * client.attackTier) {
            this.nameHidden = false;
        }

        readAppearance(node, renderFlag, 1210683289);

        this.displayName = node.readName();
        this.name = this.displayName;
        if (ComponentLoader.localPlayer == this) {
            ClientException.localPlayerName = this.displayName;
        }

        this.combatLevel = node.readUnsignedByte((byte) -15) * -891425653;
        // With bit 2 set, the head icon is read and hitmarkCount follows combatLevel. Otherwise
        // two bytes are read and the head icon is 0.
        if (hasDisplayName) {
            this.headIconId = node.readUnsignedShort(-1536797931) * -1919127829;
            if (65535 == -2046572093 * this.headIconId) {
                this.headIconId = 1919127829;
            }
            this.hitmarkCount = 1226277389 * this.combatLevel;
            this.hitmarkValue = 1428193463;
        } else {
            this.headIconId = 0;
            this.hitmarkCount = node.readUnsignedByte((byte) -63) * -488597233;
            this.hitmarkValue = node.readUnsignedByte((byte) -19) * -1428193463;
            if (255 == this.hitmarkValue * 1082761977) {
                this.hitmarkValue = 1428193463;
            }
        }

        int prevFlags = 1276532587 * this.extendedFlags;
        this.extendedFlags = node.readUnsignedByte((byte) -59) * 2059410755;

        // A nonzero extendedFlags reads five animation ids. Zero calls onAppearanceCleared.
        if (1276532587 * this.extendedFlags != 0) {
            int prevTurnAnim = 21742207 * this.turnAnimId;
            int prevWalkAnim = -2026695721 * this.walkAnimId;
            int prevIdleAnim = 783476859 * this.idleAnimId;
            int prevRunAnim = 1071591323 * this.runAnimId;
            int prevTurnAnimAlt = 1600064869 * this.turnAnimAlt;

            this.turnAnimId = node.readUnsignedShort(-1261641007) * 72220031;
            this.walkAnimId = node.readUnsignedShort(-1423421110) * 1934397415;
            this.idleAnimId = node.readUnsignedShort(-2051032509) * 1960883891;
            this.runAnimId = node.readUnsignedShort(-1145169142) * -2134729069;
            this.turnAnimAlt = node.readUnsignedByte((byte) -54) * 820730989;

            if (1276532587 * this.extendedFlags != prevFlags
                    || prevTurnAnim != 21742207 * this.turnAnimId
                    || -2026695721 * this.walkAnimId != prevWalkAnim
                    || prevIdleAnim != 783476859 * this.idleAnimId
                    || prevRunAnim != 1071591323 * this.runAnimId
                    || 1600064869 * this.turnAnimAlt != prevTurnAnimAlt) {
                MoveCallback.onAppearanceChanged(this, 501499535);
            }
        } else {
            AnimationCache.onAppearanceCleared(this, (byte) 51);
        }
    }

    /**
     * Records one step to (x, y). A running primary animation whose move style is 1 is cancelled
     * along with its queue, and spot animations that reset on move with such a sequence are
     * stopped. Then the step is pushed, or the path is reset when either the target or the current
     * head tile lies outside the map. padding is not read.
     */
    public final void moveTo(int x, int y, byte level, byte padding) {
        if (this.animation.isActive((byte) 102)
                && this.animation.getSequenceDefinition(-1523678636).moveStyle * -1289077173 == 1) {
            this.animationQueue = null;
            this.animation.setSequence(-1, -612344167);
        }
        // Only slots whose effect id is not -1 are checked. A stopped slot gets a fixed stored
        // effect value.
        for (int idx = 0; idx < this.spotAnims.length; idx++) {
            if (-1859478401 * this.spotAnims[idx].effectId != -1) {
                SpotAnimDefinition spotDef = SpotAnimLoader.definitions.get(this.spotAnims[idx].effectId * -1859478401, (short) 128);
                if (spotDef.resetsOnMove && -1 != -353193079 * spotDef.sequenceId
                        && SequenceLoader.sequences.lookup(-353193079 * spotDef.sequenceId, 856977121).moveStyle * -1289077173 == 1) {
                    this.spotAnims[idx].animation.setSequence(-1, 1597273606);
                    this.spotAnims[idx].effectId = -1476993919;
                }
            }
        }
        this.lastUpdateTick = 679069305;
        // A target outside the map width and length always goes through resetPath.
        if (x >= 0 && x < CacheFileHolder.mapState.getWidth((byte) -56) && y >= 0
                && y < CacheFileHolder.mapState.getLength(599022416)) {
            // When the current head tile is itself off the map, the history is reset instead of
            // extended, so an invalid tile never ends up older in the history.
            if (this.pathX[0] >= 0 && this.pathX[0] < CacheFileHolder.mapState.getWidth((byte) 60)
                    && this.pathZ[0] >= 0 && this.pathZ[0] < CacheFileHolder.mapState.getLength(1900421066)) {
                pushHistoryB2(x, y, level, -1893352315);
            } else {
                resetPath(x, y, -1692099661);
            }
        } else {
            resetPath(x, y, -1727877114);
        }
    }

    /**
     * Same step logic as moveTo: cancel animations with move style 1, then push the step or reset
     * the path depending on map bounds.
     */
    public final void stepTo(int x, int y, byte level) {
        if (this.animation.isActive((byte) 58)
                && this.animation.getSequenceDefinition(-107910893).moveStyle * -1289077173 == 1) {
            this.animationQueue = null;
            this.animation.setSequence(-1, 911120963);
        }
        // Each spot animation whose definition resets on move and whose sequence has move style 1
        // is stopped.
        for (int idx = 0; idx < this.spotAnims.length; idx++) {
            if (-1859478401 * this.spotAnims[idx].effectId != -1) {
                SpotAnimDefinition spotDef = SpotAnimLoader.definitions.get(this.spotAnims[idx].effectId * -1859478401, (short) 128);
                if (spotDef.resetsOnMove && -1 != -353193079 * spotDef.sequenceId
                        && SequenceLoader.sequences.lookup(-353193079 * spotDef.sequenceId, 856977121).moveStyle * -1289077173 == 1) {
                    this.spotAnims[idx].animation.setSequence(-1, -206104516);
                    this.spotAnims[idx].effectId = -1476993919;
                }
            }
        }
        this.lastUpdateTick = 679069305;
        // Both the new tile and the current head tile must lie inside the map for a plain push.
        // Otherwise the path is reset to (x, y).
        if (x >= 0 && x < CacheFileHolder.mapState.getWidth((byte) -59) && y >= 0
                && y < CacheFileHolder.mapState.getLength(1309270819)) {
            if (this.pathX[0] >= 0 && this.pathX[0] < CacheFileHolder.mapState.getWidth((byte) -46)
                    && this.pathZ[0] >= 0 && this.pathZ[0] < CacheFileHolder.mapState.getLength(316852524)) {
                pushHistoryB2(x, y, level, -1715298412);
            } else {
                resetPath(x, y, -1672959949);
            }
        } else {
            resetPath(x, y, -1463264887);
        }
    }

    /**
     * Prepares the models with flag set 131072 and reports whether any model's pick test hits (x,
     * y) under the entity matrix. Models are cleared afterwards whether or not anything was hit.
     * It is false with no assembler or when preparation fails.
     */
    @Override
    boolean hitTestA(RenderContext2 tickState, int x, int y, short padding) {
        if (this.assembler == null || !prepareModels(tickState, 131072, (short) -18237)) {
            return false;
        }
        Matrix matrix = getMatrix();
        boolean hit = false;
        // Stops at the first model that reports a hit. Null models are skipped.
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].pickTest(x, y, matrix, true, 0)) {
                hit = true;
                break;
            }
        }
        // Clearing runs on every path after preparation, so the next draw or test rebuilds the
        // models.
        for (int i = 0; i < this.models.length; i++) {
            this.models[i] = null;
        }
        return hit;
    }

    /**
     * Same pick test as hitTestA.
     */
    @Override
    boolean hitTestB(RenderContext2 tickState, int x, int y) {
        if (this.assembler == null || !prepareModels(tickState, 131072, (short) -5215)) {
            return false;
        }
        Matrix matrix = getMatrix();
        boolean hit = false;
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].pickTest(x, y, matrix, true, 0)) {
                hit = true;
                break;
            }
        }
        for (int i = 0; i < this.models.length; i++) {
            this.models[i] = null;
        }
        return hit;
    }

    /**
     * Same pick test: prepare with 131072, test each model, clear all of them.
     */
    @Override
    boolean hitTestC(RenderContext2 tickState, int x, int y) {
        if (this.assembler == null || !prepareModels(tickState, 131072, (short) -10534)) {
            return false;
        }
        Matrix matrix = getMatrix();
        boolean hit = false;
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].pickTest(x, y, matrix, true, 0)) {
                hit = true;
                break;
            }
        }
        for (int i = 0; i < this.models.length; i++) {
            this.models[i] = null;
        }
        return hit;
    }

    /**
     * Same pick test again. The result is true when any model hits.
     */
    @Override
    boolean hitTest(RenderContext2 tickState, int x, int y) {
        if (this.assembler == null || !prepareModels(tickState, 131072, (short) -10792)) {
            return false;
        }
        Matrix matrix = getMatrix();
        boolean hit = false;
        for (int i = 0; i < this.models.length; i++) {
            if (this.models[i] != null && this.models[i].pickTest(x, y, matrix, true, 0)) {
                hit = true;
                break;
            }
        }
        for (int i = 0; i < this.models.length; i++) {
            this.models[i] = null;
        }
        return hit;
    }

    /**
     * Same decoding as readAppearance: slot ids, overlay mask, ten colors and modelSeq, then
     * setDefinition, re-centring, the color-cache check and the animation check.
     */
    public void readAppearanceB(PacketBuffer node, byte flag) {
        this.modelFlag = flag;
        int presetId = -1;
        this.pendingHitmark = 0;
        int[] objectIds = new int[ResetHelper.bodySlots.slotTypes.length];
        ItemCustomization[] overlays = new ItemCustomization[ResetHelper.bodySlots.slotTypes.length];
        ItemDefinition[] items = new ItemDefinition[ResetHelper.bodySlots.slotTypes.length];
        for (int idx = 0; idx < ResetHelper.bodySlots.slotTypes.length; idx++) {
            if (1 == ResetHelper.bodySlots.slotTypes[idx]) {
                continue;
            }
            int firstByte = node.readUnsignedByte((byte) -69);
            if (firstByte == 0) {
                objectIds[idx] = 0;
            } else {
                int secondByte = node.readUnsignedByte((byte) -35);
                int combined = (firstByte << 8) + secondByte;
                // A first-slot value of 65535 reads a preset id and a byte, and ends the slot
                // loop.
                if (idx == 0 && 65535 == combined) {
                    presetId = node.readSmart(-1949651647);
                    this.pendingHitmark = node.readUnsignedByte((byte) -114) * 1106503645;
                    break;
                }
                if (combined >= 16384) {
                    combined -= 16384;
                    objectIds[idx] = combined | 1073741824;
                    items[idx] = Archive.items.get(combined, (byte) -78);
                    int normalized = items[idx].team * 1200436255;
                    if (normalized != 0) {
                        this.pendingHitmark = normalized * 1106503645;
                    }
                } else {
                    // Kit values from 256 up are stored with 256 subtracted and the sign bit set.
                    // For example, 300 becomes 44 with the sign bit.
                    objectIds[idx] = -2147483648 | combined - 256;
                }
            }
        }
        // The overlay mask exists in the buffer only when no preset was read.
        if (presetId == -1) {
            int overlayFlags = node.readUnsignedShort(-1801993757);
            int overlayIdx = 0;
            for (int j = 0; j < ResetHelper.bodySlots.slotTypes.length; j++) {
                if (0 == ResetHelper.bodySlots.slotTypes[j]) {
                    if ((overlayFlags & 1 << overlayIdx) != 0) {
                        overlays[j] = ChannelPriorityComparator.decodeCustomization(items[j], node, 1200723178);
                    }
                    overlayIdx++;
                }
            }
        }
        int[] remainingDefs = new int[10];
        for (int c = 0; c < remainingDefs.length; c++) {
            int remainingDef = node.readUnsignedByte((byte) -89);
            // A color byte outside its palette row's range is stored as 0.
            if (ModelAssembler.recolorPalettes.length < 1 || remainingDef < 0 || remainingDef >= ModelAssembler.recolorPalettes[c][0].length) {
                remainingDef = 0;
            }
            remainingDefs[c] = remainingDef;
        }
        this.modelSeq = node.readUnsignedShort(-1297274006) * 1803016831;
        if (this.assembler == null) {
            this.assembler = new ModelAssembler();
        }
        int oldPresetId = this.assembler.overrideId * -1812611881;
        int[] oldDefs = this.assembler.colors;
        this.assembler.setDefinition(getModelSeq(-1418394637), objectIds, overlays, remainingDefs, 1 == this.modelFlag, presetId, 1755929289);
        // A preset change re-centres the position on the head tile, using the new footprint size.
        if (oldPresetId != presetId) {
            Vector3 offset = Vector3.obtainCopy(getState().position);
            offset.x = (this.pathX[0] << 9) + (getTileSize((byte) 64) << 8);
            offset.z = (this.pathZ[0] << 9) + (getTileSize((byte) 64) << 8);
            applyPosition(offset);
            offset.recycle();
        }
        if (377978797 * client.localPlayerIndex == 1695059859 * this.index && oldDefs != null) {
            for (int j = 0; j < remainingDefs.length; j++) {
                if (remainingDefs[j] != oldDefs[j]) {
                    Archive.items.clearModelCache(835695585);
                    break;
                }
            }
        }
        if (this.helperSource != null) {
            this.helperSource.invalidate();
        }
        if (this.secondaryAnimation.isActive((byte) 19) && this.secondaryAnimation.overridesPrimary) {
            ObjectDefinition6 objDef = getDefinition((byte) 8);
            if (!objDef.containsIdD(this.secondaryAnimation.getSequenceId(-907109479), (byte) 114)) {
                this.secondaryAnimation.setSequence(-1, 636046685);
                this.secondaryAnimation.overridesPrimary = false;
            }
        }
    }

    /**
     * A further copy of the appearance decoder, with the same buffer order and side effects as
     * readAppearance.
     */
    public void readAppearanceC(PacketBuffer node, byte flag) {
        this.modelFlag = flag;
        int presetId = -1;
        this.pendingHitmark = 0;
        int[] objectIds = new int[ResetHelper.bodySlots.slotTypes.length];
        ItemCustomization[] overlays = new ItemCustomization[ResetHelper.bodySlots.slotTypes.length];
        ItemDefinition[] items = new ItemDefinition[ResetHelper.bodySlots.slotTypes.length];
        for (int idx = 0; idx < ResetHelper.bodySlots.slotTypes.length; idx++) {
            if (1 == ResetHelper.bodySlots.slotTypes[idx]) {
                continue;
            }
            int firstByte = node.readUnsignedByte((byte) -113);
            if (firstByte == 0) {
                objectIds[idx] = 0;
            } else {
                int secondByte = node.readUnsignedByte((byte) -118);
                int combined = (firstByte << 8) + secondByte;
                // The preset marker is checked only in slot 0.
                if (idx == 0 && 65535 == combined) {
                    presetId = node.readSmart(-863011129);
                    this.pendingHitmark = node.readUnsignedByte((byte) -87) * 1106503645;
                    break;
                }
                // Values of 16384 and above are item ids. The item definition is fetched and its
                // team value can set pendingHitmark.
                if (combined >= 16384) {
                    combined -= 16384;
                    objectIds[idx] = combined | 1073741824;
                    items[idx] = Archive.items.get(combined, (byte) -35);
                    int normalized = items[idx].team * 1200436255;
                    if (normalized != 0) {
                        this.pendingHitmark = normalized * 1106503645;
                    }
                } else {
                    objectIds[idx] = -2147483648 | combined - 256;
                }
            }
        }
        if (presetId == -1) {
            int overlayFlags = node.readUnsignedShort(-1347127536);
            int overlayIdx = 0;
            for (int j = 0; j < ResetHelper.bodySlots.slotTypes.length; j++) {
                if (0 == ResetHelper.bodySlots.slotTypes[j]) {
                    if ((overlayFlags & 1 << overlayIdx) != 0) {
                        overlays[j] = ChannelPriorityComparator.decodeCustomization(items[j], node, -1874215587);
                    }
                    overlayIdx++;
                }
            }
        }
        // Ten color bytes follow in every case, each kept only if it indexes into its palette row.
        int[] remainingDefs = new int[10];
        for (int c = 0; c < remainingDefs.length; c++) {
            int remainingDef = node.readUnsignedByte((byte) -6);
            if (ModelAssembler.recolorPalettes.length < 1 || remainingDef < 0 || remainingDef >= ModelAssembler.recolorPalettes[c][0].length) {
                remainingDef = 0;
            }
            remainingDefs[c] = remainingDef;
        }
        this.modelSeq = node.readUnsignedShort(-1656422876) * 1803016831;
        if (this.assembler == null) {
            this.assembler = new ModelAssembler();
        }
        int oldPresetId = this.assembler.overrideId * -1812611881;
        int[] oldDefs = this.assembler.colors;
        this.assembler.setDefinition(getModelSeq(-1274239714), objectIds, overlays, remainingDefs, 1 == this.modelFlag, presetId, 798718482);
        if (oldPresetId != presetId) {
            Vector3 offset = Vector3.obtainCopy(getState().position);
            offset.x = (this.pathX[0] << 9) + (getTileSize((byte) 64) << 8);
            offset.z = (this.pathZ[0] << 9) + (getTileSize((byte) 64) << 8);
            applyPosition(offset);
            offset.recycle();
        }
        // The local player's item model cache is cleared when any of the ten colors changed.
        if (377978797 * client.localPlayerIndex == 1695059859 * this.index && oldDefs != null) {
            for (int j = 0; j < remainingDefs.length; j++) {
                if (remainingDefs[j] != oldDefs[j]) {
                    Archive.items.clearModelCache(835695585);
                    break;
                }
            }
        }
        if (this.helperSource != null) {
            this.helperSource.invalidate();
        }
        // An overriding secondary animation is dropped if the updated definition does not contain
        // its sequence.
        if (this.secondaryAnimation.isActive((byte) 127) && this.secondaryAnimation.overridesPrimary) {
            ObjectDefinition6 objDef = getDefinition((byte) 8);
            if (!objDef.containsIdD(this.secondaryAnimation.getSequenceId(-319348344), (byte) 108)) {
                this.secondaryAnimation.setSequence(-1, 1800539665);
                this.secondaryAnimation.overridesPrimary = false;
            }
        }
    }

    /**
     * Builds prefix + (displayName or name) + suffix, the same as getName. flags is not read.
     */
    public String getNameB(boolean bool, short flags) {
        String result = "";
        if (this.prefixL != null) {
            result = this.prefixL;
        }
        if (bool) {
            result = result + this.displayName;
        } else {
            result = result + this.name;
        }
        if (this.suffixL != null) {
            result = result + this.suffixL;
        }
        return result;
    }

    /**
     * Returns displayName when the flag is true and name otherwise, with no affixes.
     */
    public String getFullNameB2(boolean displayName) {
        if (displayName) {
            return this.displayName;
        }
        return this.name;
    }

    /**
     * Draws a direction marker toward an offset (x, y) from the local player. It draws only when
     * the squared distance is at least 262144 (512 squared, one tile) and at most maxRadius. The
     * angle uses 2607.59 units per radian, which is 16384 per full turn, minus the player's
     * facing, and is masked to 0..16383. For example, an offset straight along +x with facing 0
     * gives 4096.
     */
    void drawTargetMarker(RenderContext2 tickState, Matrix matrix, Model model, long x, long y, int height, long maxRadius) {
        long distSq = x * x + y * y;
        // only markers farther than one tile and within the given radius are drawn
        if (distSq >= 262144L && distSq <= maxRadius) {
            int angle = (int) (Math.atan2(x, y) * 2607.5945876176133 - orientation.getAngle((byte) 1)) & 0x3fff;
            Model cylinder = DecoderState.buildMarkerModel(tickState, angle, 370379419 * yawOffset, -1601815357 * pitchOffset, 2092971573 * heightShift, height, 1594668471);
            if (null != cylinder) {
                // The marker is drawn with depth buffering off so terrain cannot hide it, then
                // buffering is turned back on.
                tickState.setDepthBuffering(false);
                cylinder.draw(matrix, null, 0);
                tickState.setDepthBuffering(true);
            }
        }
    }

    /**
     * Same marker logic as drawTargetMarker: a distance window, an angle relative to facing, and a
     * draw without depth buffering.
     */
    void drawTargetMarkerB(RenderContext2 tickState, Matrix matrix, Model model, long x, long y, int height, long maxRadius) {
        long distSq = x * x + y * y;
        if (distSq >= 262144L && distSq <= maxRadius) {
            int angle = (int) (Math.atan2(x, y) * 2607.5945876176133 - orientation.getAngle((byte) 1)) & 0x3fff;
            Model cylinder = DecoderState.buildMarkerModel(tickState, angle, 370379419 * yawOffset, -1601815357 * pitchOffset, 2092971573 * heightShift, height, -1381663440);
            if (null != cylinder) {
                tickState.setDepthBuffering(false);
                cylinder.draw(matrix, null, 0);
                tickState.setDepthBuffering(true);
            }
        }
    }

    /**
     * Builds models[0] from the assembler, with the current animations, tint and facing, and sets
     * the entity's height, radius and transform. It returns false when the assembler gives no
     * model. The memory-buffer balancing runs before that check, so it happens on failure too.
     */
    boolean prepareModels(RenderContext2 tickState, int flags, short padding) {
        int origFlags = flags;
        ObjectDefinition6 objectDef = getDefinition((byte) 8);
        ModelModifier effectiveModifier = null;
        // The primary animation counts only when it is active and not waiting.
        if (this.animation.isActive((byte) 126) && !this.animation.isWaiting(-728134926)) {
            effectiveModifier = this.animation;
        }
        BlendedAnimation effectiveHit = null;
        // The secondary animation is used unless skipOverlay is set, or it overrides a primary
        // that was chosen.
        if (this.secondaryAnimation.isActive((byte) 19) && !this.skipOverlay && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
            effectiveHit = this.secondaryAnimation;
        }
        int clipX = objectDef.clipX * -2071275575;
        int clipY = 2034561223 * objectDef.clipY;
        // Any nonzero clip, color base or scroll value in the definition adds the low three flag
        // bits.
        if (clipX != 0 || clipY != 0 || -1600008633 * objectDef.colorBase != 0 || -681791651 * objectDef.scrollOffset != 0) {
            flags |= 7;
        }
        int currentAngle = orientation.getAngle((byte) 1);
        // Tint applies only while tintAmount is nonzero and the frame counter is in [start, end),
        // as computed. The end frame itself is excluded.
        boolean storedHitFlag = this.tintAmount != 0 && client.frameCounter >= tintStart * 748007713 && client.frameCounter < tintEnd * 334417467;
        if (storedHitFlag) {
            flags |= 524288;
        }
        Model assembledModel = this.models[0] = this.assembler.getAnimatedModel(tickState, flags,
                LightingConfig.kitLoader, Endianness.paramLoader, AnimationLookup.definitions,
                Archive.items, TickUtils.animLoader, TickUtils.animLoader,
                effectiveModifier, effectiveHit, this.effectAnimations, this.modelColors,
                currentAngle, true, ResetHelper.bodySlots, (byte) -22);
        // When maxMemory, as read, is under 96 and more than 50 are allocated, initSceneTiles is
        // called.
        int allocatedSize = AppletMethod.readLockedCounter((byte) 11);
        if (Counter.maxMemory * -411084671 < 96 && allocatedSize > 50) {
            SceneReset.initSceneTiles(-414096447);
        }
        // In live mode nothing more happens. Outside live mode with 50 or more allocated, a new
        // empty 50-slot buffer array replaces the old one and the count goes to 0.
        if (ConnectionMode.LIVE == TileFilter.currentMode || allocatedSize >= 50) {
            if (ConnectionMode.LIVE != TileFilter.currentMode) {
                ComponentDecoder.memoryBuffers = new byte[50][];
                client.memoryBufferCount = 0;
            }
        } else {
            // Otherwise the buffer count is moved to 50 minus allocated, with 102400-byte arrays
            // added or entries nulled. For example, 45 allocated gives a target of 5, so with 2
            // buffers, slots 2 to 4 are filled.
            int delta = 50 - allocatedSize;
            while (delta > 1718120879 * client.memoryBufferCount) {
                ComponentDecoder.memoryBuffers[1718120879 * client.memoryBufferCount] = new byte[102400];
                client.memoryBufferCount -= 1092909745;
            }
            while (delta < 1718120879 * client.memoryBufferCount) {
                client.memoryBufferCount -= -1092909745;
                ComponentDecoder.memoryBuffers[client.memoryBufferCount * 1718120879] = null;
            }
        }
        // A null model makes every caller skip drawing or picking.
        if (null == assembledModel) {
            return false;
        }
        this.modelHeight = assembledModel.getHeight() * 1230452879;
        this.modelRadius = assembledModel.getRadius() * 158087343;
        assembledModel.prepareBounds();
        attachModel(assembledModel, -1483180901);
        // With no clip, the footprint is the tile size times 512 on both axes, so size 1 gives
        // 512.
        if (clipX == 0 && clipY == 0) {
            setTransform(currentAngle, getTileSize((byte) 64) << 9, getTileSize((byte) 64) << 9, 0, 0, 708135105);
        } else {
            // With a clip, the clip sizes and the cull values are used, and any yaw, pitch and
            // height shift are applied straight to the model.
            setTransform(currentAngle, clipX, clipY, 505095499 * objectDef.cullPosX, -1659343577 * objectDef.cullHeight, -365556297);
            if (370379419 * yawOffset != 0) {
                assembledModel.rotateY(yawOffset * 370379419);
            }
            if (-1601815357 * pitchOffset != 0) {
                assembledModel.rotateX(pitchOffset * -1601815357);
            }
            if (2092971573 * heightShift != 0) {
                assembledModel.translate(0, 2092971573 * heightShift, 0);
            }
        }
        if (storedHitFlag) {
            // Tint uses only the low 8 bits of tintAmount.
            assembledModel.applyColor(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 0xff);
        }
        if (!this.skipOverlay) {
            // The overlay gets the flags as they were passed in, before the clip and tint bits
            // were added.
            renderOverlay(tickState, objectDef, origFlags, clipX, clipY, currentAngle, 123240260);
        }
        return true;
    }

    /**
     * Same work as prepareModels: choose animations, set flags, assemble models[0], balance memory
     * buffers, then size, transform and tint the model.
     */
    boolean renderModelA(RenderContext2 tickState, int flags) {
        int origFlags = flags;
        ObjectDefinition6 objectDef = getDefinition((byte) 8);
        ModelModifier effectiveModifier = null;
        if (this.animation.isActive((byte) 69) && !this.animation.isWaiting(-728134926)) {
            effectiveModifier = this.animation;
        }
        BlendedAnimation effectiveHit = null;
        if (this.secondaryAnimation.isActive((byte) 87) && !this.skipOverlay && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
            effectiveHit = this.secondaryAnimation;
        }
        int clipX = objectDef.clipX * -2071275575;
        int clipY = 2034561223 * objectDef.clipY;
        // Definition clip, color or scroll values add the low three flag bits, as in
        // prepareModels.
        if (clipX != 0 || clipY != 0 || -1600008633 * objectDef.colorBase != 0 || -681791651 * objectDef.scrollOffset != 0) {
            flags |= 7;
        }
        int currentAngle = orientation.getAngle((byte) 1);
        boolean storedHitFlag = this.tintAmount != 0 && client.frameCounter >= tintStart * 748007713 && client.frameCounter < tintEnd * 334417467;
        if (storedHitFlag) {
            flags |= 524288;
        }
        Model assembledModel = this.models[0] = this.assembler.getAnimatedModel(tickState, flags,
                LightingConfig.kitLoader, Endianness.paramLoader, AnimationLookup.definitions,
                Archive.items, TickUtils.animLoader, TickUtils.animLoader,
                effectiveModifier, effectiveHit, this.effectAnimations, this.modelColors,
                currentAngle, true, ResetHelper.bodySlots, (byte) -60);
        int allocatedSize = AppletMethod.readLockedCounter((byte) -33);
        if (Counter.maxMemory * -411084671 < 96 && allocatedSize > 50) {
            SceneReset.initSceneTiles(-1920041472);
        }
        // Memory-buffer balancing, the same as in prepareModels, running before the null check.
        if (ConnectionMode.LIVE == TileFilter.currentMode || allocatedSize >= 50) {
            if (ConnectionMode.LIVE != TileFilter.currentMode) {
                ComponentDecoder.memoryBuffers = new byte[50][];
                client.memoryBufferCount = 0;
            }
        } else {
            int delta = 50 - allocatedSize;
            while (delta > 1718120879 * client.memoryBufferCount) {
                ComponentDecoder.memoryBuffers[1718120879 * client.memoryBufferCount] = new byte[102400];
                client.memoryBufferCount -= 1092909745;
            }
            while (delta < 1718120879 * client.memoryBufferCount) {
                client.memoryBufferCount -= -1092909745;
                ComponentDecoder.memoryBuffers[client.memoryBufferCount * 1718120879] = null;
            }
        }
        if (null == assembledModel) {
            return false;
        }
        this.modelHeight = assembledModel.getHeight() * 1230452879;
        this.modelRadius = assembledModel.getRadius() * 158087343;
        assembledModel.prepareBounds();
        attachModel(assembledModel, -1347582945);
        // A footprint of tile size times 512 when there is no clip, otherwise the clip sizes with
        // rotations and shift.
        if (clipX == 0 && clipY == 0) {
            setTransform(currentAngle, getTileSize((byte) 64) << 9, getTileSize((byte) 64) << 9, 0, 0, 1996292588);
        } else {
            setTransform(currentAngle, clipX, clipY, 505095499 * objectDef.cullPosX, -1659343577 * objectDef.cullHeight, 2126368640);
            if (370379419 * yawOffset != 0) {
                assembledModel.rotateY(yawOffset * 370379419);
            }
            if (-1601815357 * pitchOffset != 0) {
                assembledModel.rotateX(pitchOffset * -1601815357);
            }
            if (2092971573 * heightShift != 0) {
                assembledModel.translate(0, 2092971573 * heightShift, 0);
            }
        }
        if (storedHitFlag) {
            assembledModel.applyColor(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 0xff);
        }
        if (!this.skipOverlay) {
            renderOverlay(tickState, objectDef, origFlags, clipX, clipY, currentAngle, 1021684663);
        }
        return true;
    }

    /**
     * Another copy of the model preparation in prepareModels, returning false when no model is
     * assembled.
     */
    boolean renderModelB(RenderContext2 tickState, int flags) {
        int origFlags = flags;
        ObjectDefinition6 objectDef = getDefinition((byte) 8);
        ModelModifier effectiveModifier = null;
        if (this.animation.isActive((byte) 126) && !this.animation.isWaiting(-728134926)) {
            effectiveModifier = this.animation;
        }
        BlendedAnimation effectiveHit = null;
        if (this.secondaryAnimation.isActive((byte) 94) && !this.skipOverlay && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
            effectiveHit = this.secondaryAnimation;
        }
        int clipX = objectDef.clipX * -2071275575;
        int clipY = 2034561223 * objectDef.clipY;
        if (clipX != 0 || clipY != 0 || -1600008633 * objectDef.colorBase != 0 || -681791651 * objectDef.scrollOffset != 0) {
            flags |= 7;
        }
        int currentAngle = orientation.getAngle((byte) 1);
        // The tint window is tested against the frame counter, with the end frame excluded.
        boolean storedHitFlag = this.tintAmount != 0 && client.frameCounter >= tintStart * 748007713 && client.frameCounter < tintEnd * 334417467;
        if (storedHitFlag) {
            flags |= 524288;
        }
        Model assembledModel = this.models[0] = this.assembler.getAnimatedModel(tickState, flags,
                LightingConfig.kitLoader, Endianness.paramLoader, AnimationLookup.definitions,
                Archive.items, TickUtils.animLoader, TickUtils.animLoader,
                effectiveModifier, effectiveHit, this.effectAnimations, this.modelColors,
                currentAngle, true, ResetHelper.bodySlots, (byte) 37);
        int allocatedSize = AppletMethod.readLockedCounter((byte) 59);
        if (Counter.maxMemory * -411084671 < 96 && allocatedSize > 50) {
            SceneReset.initSceneTiles(-1030489514);
        }
        if (ConnectionMode.LIVE == TileFilter.currentMode || allocatedSize >= 50) {
            if (ConnectionMode.LIVE != TileFilter.currentMode) {
                ComponentDecoder.memoryBuffers = new byte[50][];
                client.memoryBufferCount = 0;
            }
        } else {
            // Fills or trims the memory buffer slots until the count equals 50 minus the allocated
            // value.
            int delta = 50 - allocatedSize;
            while (delta > 1718120879 * client.memoryBufferCount) {
                ComponentDecoder.memoryBuffers[1718120879 * client.memoryBufferCount] = new byte[102400];
                client.memoryBufferCount -= 1092909745;
            }
            while (delta < 1718120879 * client.memoryBufferCount) {
                client.memoryBufferCount -= -1092909745;
                ComponentDecoder.memoryBuffers[client.memoryBufferCount * 1718120879] = null;
            }
        }
        if (null == assembledModel) {
            return false;
        }
        this.modelHeight = assembledModel.getHeight() * 1230452879;
        this.modelRadius = assembledModel.getRadius() * 158087343;
        assembledModel.prepareBounds();
        attachModel(assembledModel, -581295735);
        if (clipX == 0 && clipY == 0) {
            setTransform(currentAngle, getTileSize((byte) 64) << 9, getTileSize((byte) 64) << 9, 0, 0, -276575593);
        } else {
            setTransform(currentAngle, clipX, clipY, 505095499 * objectDef.cullPosX, -1659343577 * objectDef.cullHeight, 1365356598);
            if (370379419 * yawOffset != 0) {
                assembledModel.rotateY(yawOffset * 370379419);
            }
            if (-1601815357 * pitchOffset != 0) {
                assembledModel.rotateX(pitchOffset * -1601815357);
            }
            if (2092971573 * heightShift != 0) {
                assembledModel.translate(0, 2092971573 * heightShift, 0);
            }
        }
        if (storedHitFlag) {
            assembledModel.applyColor(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 0xff);
        }
        // The overlay is rendered with the original flags unless skipOverlay is set.
        if (!this.skipOverlay) {
            renderOverlay(tickState, objectDef, origFlags, clipX, clipY, currentAngle, 1148308456);
        }
        return true;
    }

    /**
     * Last copy of the model preparation, with the same animation choice, buffer balancing and
     * transform rules.
     */
    boolean renderModelC(RenderContext2 tickState, int flags) {
        int origFlags = flags;
        ObjectDefinition6 objectDef = getDefinition((byte) 8);
        ModelModifier effectiveModifier = null;
        if (this.animation.isActive((byte) 83) && !this.animation.isWaiting(-728134926)) {
            effectiveModifier = this.animation;
        }
        BlendedAnimation effectiveHit = null;
        if (this.secondaryAnimation.isActive((byte) 104) && !this.skipOverlay && (!this.secondaryAnimation.overridesPrimary || effectiveModifier == null)) {
            effectiveHit = this.secondaryAnimation;
        }
        int clipX = objectDef.clipX * -2071275575;
        int clipY = 2034561223 * objectDef.clipY;
        if (clipX != 0 || clipY != 0 || -1600008633 * objectDef.colorBase != 0 || -681791651 * objectDef.scrollOffset != 0) {
            flags |= 7;
        }
        int currentAngle = orientation.getAngle((byte) 1);
        // Tint bit 524288 is added only inside the active tint window.
        boolean storedHitFlag = this.tintAmount != 0 && client.frameCounter >= tintStart * 748007713 && client.frameCounter < tintEnd * 334417467;
        if (storedHitFlag) {
            flags |= 524288;
        }
        Model assembledModel = this.models[0] = this.assembler.getAnimatedModel(tickState, flags,
                LightingConfig.kitLoader, Endianness.paramLoader, AnimationLookup.definitions,
                Archive.items, TickUtils.animLoader, TickUtils.animLoader,
                effectiveModifier, effectiveHit, this.effectAnimations, this.modelColors,
                currentAngle, true, ResetHelper.bodySlots, (byte) -85);
        int allocatedSize = AppletMethod.readLockedCounter((byte) 91);
        if (Counter.maxMemory * -411084671 < 96 && allocatedSize > 50) {
            SceneReset.initSceneTiles(58462063);
        }
        if (ConnectionMode.LIVE == TileFilter.currentMode || allocatedSize >= 50) {
            if (ConnectionMode.LIVE != TileFilter.currentMode) {
                ComponentDecoder.memoryBuffers = new byte[50][];
                client.memoryBufferCount = 0;
            }
        } else {
            int delta = 50 - allocatedSize;
            while (delta > 1718120879 * client.memoryBufferCount) {
                ComponentDecoder.memoryBuffers[1718120879 * client.memoryBufferCount] = new byte[102400];
                client.memoryBufferCount -= 1092909745;
            }
            while (delta < 1718120879 * client.memoryBufferCount) {
                client.memoryBufferCount -= -1092909745;
                ComponentDecoder.memoryBuffers[client.memoryBufferCount * 1718120879] = null;
            }
        }
        // The memory work above has already run by the time a null model returns false here.
        if (null == assembledModel) {
            return false;
        }
        this.modelHeight = assembledModel.getHeight() * 1230452879;
        this.modelRadius = assembledModel.getRadius() * 158087343;
        assembledModel.prepareBounds();
        attachModel(assembledModel, -945666136);
        if (clipX == 0 && clipY == 0) {
            setTransform(currentAngle, getTileSize((byte) 64) << 9, getTileSize((byte) 64) << 9, 0, 0, 2047040296);
        } else {
            setTransform(currentAngle, clipX, clipY, 505095499 * objectDef.cullPosX, -1659343577 * objectDef.cullHeight, -6621237);
            if (370379419 * yawOffset != 0) {
                assembledModel.rotateY(yawOffset * 370379419);
            }
            if (-1601815357 * pitchOffset != 0) {
                assembledModel.rotateX(pitchOffset * -1601815357);
            }
            if (2092971573 * heightShift != 0) {
                assembledModel.translate(0, 2092971573 * heightShift, 0);
            }
        }
        if (storedHitFlag) {
            assembledModel.applyColor(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 0xff);
        }
        if (!this.skipOverlay) {
            renderOverlay(tickState, objectDef, origFlags, clipX, clipY, currentAngle, 1989007866);
        }
        return true;
    }

    /**
     * Updates the models for a depth pass without drawing them. It reuses cached models when
     * useCachedModels is set, and otherwise prepares with flags 0. The matrix comes straight from
     * the entity state lifted by 5. Models are cleared afterwards.
     */
    @Override
    void prepareDepthPass(RenderContext2 tickState, byte padding) {
        if (this.assembler != null && (this.useCachedModels || prepareModels(tickState, 0, (short) 16786))) {
            Matrix matrix = tickState.createMatrix();
            matrix.setFromState(getState());
            matrix.translate(0.0F, -5.0F, 0.0F);
            updateModels(tickState, this.models, matrix, this.useCachedModels, 2124534950);
            for (int i = 0; i < this.models.length; i++) {
                this.models[i] = null;
            }
            return;
        }
    }

    /**
     * Same update as prepareDepthPass, for the shadow pass. Nothing happens when there is no
     * assembler, or when preparation fails and no cache is used.
     */
    @Override
    void prepareShadowPass(RenderContext2 tickState) {
        if (this.assembler != null && (this.useCachedModels || prepareModels(tickState, 0, (short) 6782))) {
            Matrix matrix = tickState.createMatrix();
            matrix.setFromState(getState());
            matrix.translate(0.0F, -5.0F, 0.0F);
            updateModels(tickState, this.models, matrix, this.useCachedModels, 2105251115);
            for (int i = 0; i < this.models.length; i++) {
                this.models[i] = null;
            }
            return;
        }
    }

    /**
     * Returns the overhead label only when it and its text exist, and the public chat mode allows
     * it. Modes 0 and 3 show it to everyone, mode 1 only when name is on the friend list, and any
     * other mode hides it.
     */
    @Override
    public OverheadMessage getVisibleOverlay(int padding) {
        if (null == this.label) {
            return null;
        }
        if (null == this.label.text) {
            return null;
        }
        if (0 == client.publicChatMode * -74410981 || 3 == -74410981 * client.publicChatMode) {
            return this.label;
        }
        if (client.publicChatMode * -74410981 == 1 && FriendList.isFriend(this.name, 1241736361)) {
            return this.label;
        }
        return null;
    }

    /**
     * Same visibility rules as getVisibleOverlay.
     */
    @Override
    public OverheadMessage getVisibleOverlayB() {
        if (null == this.label) {
            return null;
        }
        if (null == this.label.text) {
            return null;
        }
        if (0 == client.publicChatMode * -74410981 || 3 == -74410981 * client.publicChatMode) {
            return this.label;
        }
        if (client.publicChatMode * -74410981 == 1 && FriendList.isFriend(this.name, 1241736361)) {
            return this.label;
        }
        return null;
    }

    /**
     * Shows text overhead for the configured duration, scaled by the tick length in milliseconds.
     * padding is not read.
     */
    public void addOverheadText(String text, int color, int effects, byte padding) {
        assignOverhead(text, color, effects, TimeUtil.getTickMillis(-453156814) * (1342765053 * GameConfig.defaults.overheadDuration), (byte) -82);
    }

    /**
     * Same as addOverheadText, without the extra argument.
     */
    public void addOverheadTextB(String text, int color, int effects) {
        assignOverhead(text, color, effects, TimeUtil.getTickMillis(499225652) * (1342765053 * GameConfig.defaults.overheadDuration), (byte) -54);
    }
}

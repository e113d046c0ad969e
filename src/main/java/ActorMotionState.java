/**
 * Holds one actor's motion and appearance state as read from flag-masked packet records. That
 * state is start coordinates, speed, an optional position vector, orientation, animation frame,
 * size, opacity, alpha, scale, a five-value clip rectangle, three paired index/weight slots and a
 * trailing sequence version. Each decode method reads a 16-bit mask and then only the selected
 * fields, in one fixed order, so fields not selected keep whatever the last reset or record left.
 * Integer fields are multiplied by one constant on write and by another in their getters, so code
 * that touches them directly sees the stored form, not the getter's result. Static helpers for
 * script commands, per-frame actor movement with map-edge snapping, an outgoing chat packet and a
 * descending parallel quicksort share the class.
 */
public class ActorMotionState {
    /**
     * Three entries each, allocated in the constructor; slotIndices[i] and slotWeights[i] form one
     * slot, and the reset loop sizes both by slotIndices.length, so the two arrays must stay the
     * same length.
     */
    int[] slotIndices;
    float startX;
    float startY;
    int ownerId;
    int sizeId;
    int orientation;
    /**
     * Null while unset; a decode replaces it only when the POSITION bit is set.
     */
    Vector3 position;
    float opacity;
    int animationFrame;
    float alpha;
    int clipWidth;
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    float scale;
    float speed;
    float[] slotWeights;
    /**
     * Read as the last value of every record, including a record whose mask is empty.
     */
    int sequenceVersion;

    public int getSequenceVersion(int dummy) {
        // Multiplies the stored value back out; getSequenceVersionB and getSequenceVersionC use
        // the same product.
        return -317838267 * sequenceVersion;
    }

    // Restores every field to its unset value; integer fields are stored multiplied by a key.
    void resetState(int dummy) {
        // Floats take -1 and position null as unset markers, while the int fields take constants
        // that are already in stored form.
        ownerId = 847460313;
        startX = -1.0F;
        startY = -1.0F;
        speed = -1.0F;
        position = null;
        orientation = -702210277;
        animationFrame = 1544306339;
        opacity = -1.0F;
        alpha = -1.0F;
        scale = -1.0F;
        sizeId = -1216017181;
        clipLeft = -229877883;
        clipTop = 1235717867;
        clipRight = -228434261;
        clipBottom = -436515435;
        clipWidth = 931500145;
        // Slot indices go to -1 and weights to 0, and the same loop bound serves both arrays.
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
            slotWeights[i] = 0.0F;
        }
        sequenceVersion = 1556083176;
    }

    // Reads only the fields whose bits are set in the leading flag mask; returns false when no flags are set.
    public boolean decodeFullUpdate(PacketBuffer packet, byte dummy) {
        // The wire order is the 16-bit mask, then each selected field in the order tested below,
        // then a 16-bit sequence version. With only the START_X and SCALE bits set, this reads the
        // mask, a float, a float and a short, and reordering any test would shift every later
        // read.
        int flags = packet.readUnsignedShort(-1385631691);
        // With an empty mask only the sequence version follows, so every other field keeps its
        // previous value and the caller gets false.
        if (flags == 0) {
            sequenceVersion = packet.readUnsignedShort(-2034385466) * 1476920973;
            return false;
        }
        // Each mask is multiplied by the same constant before the AND, so the bit tested is that
        // product rather than the raw mask field.
        if (0 != (flags & 1477701409 * MotionStateFlag.OWNER_ID.mask)) {
            // Owner id and orientation use readInt while the other int fields use
            // readUnsignedShort, so their width on the wire differs.
            ownerId = packet.readInt(69314796) * -847460313;
        }
        if ((flags & MotionStateFlag.START_X.mask * 1477701409) != 0) {
            startX = packet.readFloat((short) -10037);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.START_Y.mask)) {
            startY = packet.readFloat((short) 1154);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SPEED.mask)) {
            speed = packet.readFloat((short) 1888);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.POSITION.mask)) {
            // Vector3.obtainFromBuffer consumes the position bytes from this same buffer before
            // the next field is read.
            position = Vector3.obtainFromBuffer(packet);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.ORIENTATION.mask)) {
            orientation = packet.readInt(1392918724) * 702210277;
        }
        if ((flags & 1477701409 * MotionStateFlag.ANIMATION_FRAME.mask) != 0) {
            animationFrame = packet.readUnsignedShort(-945531232) * -1544306339;
        }
        if ((flags & 1477701409 * MotionStateFlag.SIZE_ID.mask) != 0) {
            sizeId = packet.readUnsignedShort(-1146315889) * 1216017181;
        }
        if ((flags & MotionStateFlag.OPACITY.mask * 1477701409) != 0) {
            opacity = packet.readFloat((short) -17658);
        }
        if ((flags & MotionStateFlag.ALPHA.mask * 1477701409) != 0) {
            alpha = packet.readFloat((short) -18917);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SCALE.mask)) {
            scale = packet.readFloat((short) 914);
        }
        if ((flags & MotionStateFlag.CLIP.mask * 1477701409) != 0) {
            // The clip block is always five values in this order. Left and width are read with
            // readUnsignedShort and top, right and bottom with readShortSignedE, so the three middle edges
            // may be negative.
            clipLeft = packet.readUnsignedShort(-2142142083) * 229877883;
            // The three edges are read one after another with no gap, so the clip block takes five
            // consecutive reads.
            clipTop = packet.readShortSignedE(-398189042) * -1235717867;
            clipRight = packet.readShortSignedE(-398189042) * 228434261;
            clipBottom = packet.readShortSignedE(-398189042) * 436515435;
            clipWidth = packet.readUnsignedShort(-1296599455) * -931500145;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SLOT_0.mask)) {
            // Each slot is a 16-bit index followed by a float weight; slots whose bits are clear
            // keep their earlier pair.
            slotIndices[0] = packet.readUnsignedShort(-1704224849);
            slotWeights[0] = packet.readFloat((short) -13565);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_1.mask) != 0) {
            slotIndices[1] = packet.readUnsignedShort(-1140544259);
            slotWeights[1] = packet.readFloat((short) -27229);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_2.mask) != 0) {
            slotIndices[2] = packet.readUnsignedShort(-1759280963);
            slotWeights[2] = packet.readFloat((short) -20963);
        }
        // Read even when every bit is set, so a valid record always ends with this short.
        sequenceVersion = packet.readUnsignedShort(-1303205885) * 1476920973;
        return true;
    }

    public int getOwnerId(int dummy) {
        // Same product as getOwnerIdB, getOwnerIdC and getOwnerIdD, so all four return the same
        // value.
        return -656922729 * ownerId;
    }

    public int getClipBottom() {
        return 1206872643 * clipBottom;
    }

    public float getStartY(int dummy) {
        return startY;
    }

    public float getSpeed(byte dummy) {
        return speed;
    }

    public Vector3 getPosition() {
        return position;
    }

    public float getStartX() {
        return startX;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getSizeId() {
        return 565667637 * sizeId;
    }

    public int getAnimationFrame() {
        return animationFrame * -1231119627;
    }

    /**
     * Makes the same assignments as resetState, as do resetStateC and resetStateD, so a change to
     * any unset marker must be made in all four.
     */
    void resetStateB() {
        ownerId = 847460313;
        startX = -1.0F;
        startY = -1.0F;
        speed = -1.0F;
        position = null;
        orientation = -702210277;
        animationFrame = 1544306339;
        opacity = -1.0F;
        alpha = -1.0F;
        scale = -1.0F;
        sizeId = -1216017181;
        clipLeft = -229877883;
        clipTop = 1235717867;
        clipRight = -228434261;
        clipBottom = -436515435;
        clipWidth = 931500145;
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
            slotWeights[i] = 0.0F;
        }
        sequenceVersion = 1556083176;
    }

    public int getOwnerIdB() {
        return -656922729 * ownerId;
    }

    public int getClipLeft(int dummy) {
        return -1392380237 * clipLeft;
    }

    public int getClipTop(byte dummy) {
        return -684698051 * clipTop;
    }

    public int getClipRight(byte dummy) {
        return 608523261 * clipRight;
    }

    public int getAnimationFrameB(byte dummy) {
        return -1231119627 * animationFrame;
    }

    public int getClipWidth(int dummy) {
        return 2004602735 * clipWidth;
    }

    /**
     * Index must be 0 to 2, since the constructor allocates three entries; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getSlotIndex(int index, int dummy) {
        return slotIndices[index];
    }

    /**
     * Same 0 to 2 range as getSlotIndex, and it reads the weight paired with that index.
     */
    public float getSlotWeight(int index, int dummy) {
        return slotWeights[index];
    }

    public int getSizeIdB(byte dummy) {
        return 565667637 * sizeId;
    }

    public float getOpacityB() {
        return opacity;
    }

    void resetStateC() {
        ownerId = 847460313;
        startX = -1.0F;
        startY = -1.0F;
        speed = -1.0F;
        position = null;
        orientation = -702210277;
        animationFrame = 1544306339;
        opacity = -1.0F;
        alpha = -1.0F;
        scale = -1.0F;
        sizeId = -1216017181;
        clipLeft = -229877883;
        clipTop = 1235717867;
        clipRight = -228434261;
        clipBottom = -436515435;
        clipWidth = 931500145;
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
            slotWeights[i] = 0.0F;
        }
        sequenceVersion = 1556083176;
    }

    void resetStateD() {
        ownerId = 847460313;
        startX = -1.0F;
        startY = -1.0F;
        speed = -1.0F;
        position = null;
        orientation = -702210277;
        animationFrame = 1544306339;
        opacity = -1.0F;
        alpha = -1.0F;
        scale = -1.0F;
        sizeId = -1216017181;
        clipLeft = -229877883;
        clipTop = 1235717867;
        clipRight = -228434261;
        clipBottom = -436515435;
        clipWidth = 931500145;
        for (int i = 0; i < slotIndices.length; i++) {
            slotIndices[i] = -1;
            slotWeights[i] = 0.0F;
        }
        sequenceVersion = 1556083176;
    }

    /**
     * Reads exactly the layout of decodeFullUpdate and likewise returns false on an empty mask, so
     * a format change must be mirrored in all four decode methods.
     */
    public boolean decodeDeltaUpdate(PacketBuffer packet) {
        int flags = packet.readUnsignedShort(-1590296023);
        if (flags == 0) {
            sequenceVersion = packet.readUnsignedShort(-1837123174) * 1476920973;
            return false;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.OWNER_ID.mask)) {
            ownerId = packet.readInt(1090616295) * -847460313;
        }
        if ((flags & MotionStateFlag.START_X.mask * 1477701409) != 0) {
            startX = packet.readFloat((short) -32338);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.START_Y.mask)) {
            startY = packet.readFloat((short) -23947);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SPEED.mask)) {
            speed = packet.readFloat((short) -22529);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.POSITION.mask)) {
            position = Vector3.obtainFromBuffer(packet);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.ORIENTATION.mask)) {
            orientation = packet.readInt(87239180) * 702210277;
        }
        if ((flags & 1477701409 * MotionStateFlag.ANIMATION_FRAME.mask) != 0) {
            animationFrame = packet.readUnsignedShort(-1152692601) * -1544306339;
        }
        if ((flags & 1477701409 * MotionStateFlag.SIZE_ID.mask) != 0) {
            sizeId = packet.readUnsignedShort(-917314879) * 1216017181;
        }
        if ((flags & MotionStateFlag.OPACITY.mask * 1477701409) != 0) {
            opacity = packet.readFloat((short) -5665);
        }
        if ((flags & MotionStateFlag.ALPHA.mask * 1477701409) != 0) {
            alpha = packet.readFloat((short) -15058);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SCALE.mask)) {
            scale = packet.readFloat((short) -22632);
        }
        if ((flags & MotionStateFlag.CLIP.mask * 1477701409) != 0) {
            clipLeft = packet.readUnsignedShort(-1304709915) * 229877883;
            clipTop = packet.readShortSignedE(-398189042) * -1235717867;
            clipRight = packet.readShortSignedE(-398189042) * 228434261;
            clipBottom = packet.readShortSignedE(-398189042) * 436515435;
            clipWidth = packet.readUnsignedShort(-2030232299) * -931500145;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SLOT_0.mask)) {
            slotIndices[0] = packet.readUnsignedShort(-1073190304);
            slotWeights[0] = packet.readFloat((short) -27171);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_1.mask) != 0) {
            slotIndices[1] = packet.readUnsignedShort(-2053014325);
            slotWeights[1] = packet.readFloat((short) -29863);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_2.mask) != 0) {
            slotIndices[2] = packet.readUnsignedShort(-1798654964);
            slotWeights[2] = packet.readFloat((short) -13282);
        }
        sequenceVersion = packet.readUnsignedShort(-1469116391) * 1476920973;
        return true;
    }

    public float getScale(int i) {
        return scale;
    }

    /**
     * Same mask-driven layout and empty-mask behaviour as decodeFullUpdate and decodeDeltaUpdate.
     */
    public boolean decodeSyncUpdate(PacketBuffer packet) {
        int flags = packet.readUnsignedShort(-1978000676);
        if (flags == 0) {
            sequenceVersion = packet.readUnsignedShort(-1908654851) * 1476920973;
            return false;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.OWNER_ID.mask)) {
            ownerId = packet.readInt(1041278650) * -847460313;
        }
        if ((flags & MotionStateFlag.START_X.mask * 1477701409) != 0) {
            startX = packet.readFloat((short) -19341);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.START_Y.mask)) {
            startY = packet.readFloat((short) -29156);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SPEED.mask)) {
            speed = packet.readFloat((short) 1240);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.POSITION.mask)) {
            position = Vector3.obtainFromBuffer(packet);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.ORIENTATION.mask)) {
            orientation = packet.readInt(2023986655) * 702210277;
        }
        if ((flags & 1477701409 * MotionStateFlag.ANIMATION_FRAME.mask) != 0) {
            animationFrame = packet.readUnsignedShort(-2133779584) * -1544306339;
        }
        if ((flags & 1477701409 * MotionStateFlag.SIZE_ID.mask) != 0) {
            sizeId = packet.readUnsignedShort(-1325176226) * 1216017181;
        }
        if ((flags & MotionStateFlag.OPACITY.mask * 1477701409) != 0) {
            opacity = packet.readFloat((short) -1158);
        }
        if ((flags & MotionStateFlag.ALPHA.mask * 1477701409) != 0) {
            alpha = packet.readFloat((short) -4743);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SCALE.mask)) {
            scale = packet.readFloat((short) -3243);
        }
        if ((flags & MotionStateFlag.CLIP.mask * 1477701409) != 0) {
            clipLeft = packet.readUnsignedShort(-939890418) * 229877883;
            clipTop = packet.readShortSignedE(-398189042) * -1235717867;
            clipRight = packet.readShortSignedE(-398189042) * 228434261;
            clipBottom = packet.readShortSignedE(-398189042) * 436515435;
            clipWidth = packet.readUnsignedShort(-1516397123) * -931500145;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SLOT_0.mask)) {
            slotIndices[0] = packet.readUnsignedShort(-1899856940);
            slotWeights[0] = packet.readFloat((short) -26229);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_1.mask) != 0) {
            slotIndices[1] = packet.readUnsignedShort(-1624459252);
            slotWeights[1] = packet.readFloat((short) -391);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_2.mask) != 0) {
            slotIndices[2] = packet.readUnsignedShort(-1679854406);
            slotWeights[2] = packet.readFloat((short) -26524);
        }
        sequenceVersion = packet.readUnsignedShort(-1070576556) * 1476920973;
        return true;
    }

    public int getOwnerIdC() {
        return -656922729 * ownerId;
    }

    public float getOpacityC(int dummy) {
        return opacity;
    }

    public int getOwnerIdD() {
        return -656922729 * ownerId;
    }

    public float getStartXB() {
        return startX;
    }

    /**
     * Same layout again; a record read here leaves unselected fields untouched, just as the other
     * decoders do.
     */
    public boolean decodeRemainderUpdate(PacketBuffer packet) {
        int flags = packet.readUnsignedShort(-1565891321);
        if (flags == 0) {
            sequenceVersion = packet.readUnsignedShort(-1050280458) * 1476920973;
            return false;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.OWNER_ID.mask)) {
            ownerId = packet.readInt(72440691) * -847460313;
        }
        if ((flags & MotionStateFlag.START_X.mask * 1477701409) != 0) {
            startX = packet.readFloat((short) -15083);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.START_Y.mask)) {
            startY = packet.readFloat((short) -8187);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SPEED.mask)) {
            speed = packet.readFloat((short) -4354);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.POSITION.mask)) {
            position = Vector3.obtainFromBuffer(packet);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.ORIENTATION.mask)) {
            orientation = packet.readInt(2009022465) * 702210277;
        }
        if ((flags & 1477701409 * MotionStateFlag.ANIMATION_FRAME.mask) != 0) {
            animationFrame = packet.readUnsignedShort(-1845170671) * -1544306339;
        }
        if ((flags & 1477701409 * MotionStateFlag.SIZE_ID.mask) != 0) {
            sizeId = packet.readUnsignedShort(-940852187) * 1216017181;
        }
        if ((flags & MotionStateFlag.OPACITY.mask * 1477701409) != 0) {
            opacity = packet.readFloat((short) -2120);
        }
        if ((flags & MotionStateFlag.ALPHA.mask * 1477701409) != 0) {
            alpha = packet.readFloat((short) -19977);
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SCALE.mask)) {
            scale = packet.readFloat((short) -27437);
        }
        if ((flags & MotionStateFlag.CLIP.mask * 1477701409) != 0) {
            clipLeft = packet.readUnsignedShort(-1041626653) * 229877883;
            clipTop = packet.readShortSignedE(-398189042) * -1235717867;
            clipRight = packet.readShortSignedE(-398189042) * 228434261;
            clipBottom = packet.readShortSignedE(-398189042) * 436515435;
            clipWidth = packet.readUnsignedShort(-1111188292) * -931500145;
        }
        if (0 != (flags & 1477701409 * MotionStateFlag.SLOT_0.mask)) {
            slotIndices[0] = packet.readUnsignedShort(-1389632244);
            slotWeights[0] = packet.readFloat((short) -23507);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_1.mask) != 0) {
            slotIndices[1] = packet.readUnsignedShort(-1840046617);
            slotWeights[1] = packet.readFloat((short) -20835);
        }
        if ((flags & 1477701409 * MotionStateFlag.SLOT_2.mask) != 0) {
            slotIndices[2] = packet.readUnsignedShort(-1186695572);
            slotWeights[2] = packet.readFloat((short) -4595);
        }
        sequenceVersion = packet.readUnsignedShort(-1520539846) * 1476920973;
        return true;
    }

    public int getClipRightB() {
        return 608523261 * clipRight;
    }

    public float getStartYB() {
        return startY;
    }

    public float getSpeedB() {
        return speed;
    }

    public float getSpeedC() {
        return speed;
    }

    public Vector3 getPositionB(int dummy) {
        return position;
    }

    public ActorMotionState() {
        // The arrays must exist before resetState runs, because its loop reads slotIndices.length.
        slotIndices = new int[3];
        slotWeights = new float[3];
        resetState(1309330504);
    }

    public Vector3 getPositionC() {
        return position;
    }

    public Vector3 getPositionD() {
        return position;
    }

    public int getOrientation() {
        return -1373250323 * orientation;
    }

    public int getOrientationB() {
        return -1373250323 * orientation;
    }

    public int getAnimationFrameC() {
        return -1231119627 * animationFrame;
    }

    public int getSlotIndexB(int index) {
        return slotIndices[index];
    }

    public int getAnimationFrameD() {
        return -1231119627 * animationFrame;
    }

    public int getSequenceVersionB() {
        return -317838267 * sequenceVersion;
    }

    public float getOpacityD() {
        return opacity;
    }

    public int getClipWidthB() {
        return 2004602735 * clipWidth;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getOrientationC(int dummy) {
        return -1373250323 * orientation;
    }

    public int getClipLeftB() {
        return -1392380237 * clipLeft;
    }

    public int getClipLeftC() {
        return -1392380237 * clipLeft;
    }

    public int getClipLeftD() {
        return -1392380237 * clipLeft;
    }

    public int getClipLeftE() {
        return -1392380237 * clipLeft;
    }

    public int getClipLeftF() {
        return -1392380237 * clipLeft;
    }

    public float getSpeedD() {
        return speed;
    }

    public int getClipBottomB(int dummy) {
        return 1206872643 * clipBottom;
    }

    public int getSequenceVersionC() {
        return -317838267 * sequenceVersion;
    }

    public float getStartXC() {
        return startX;
    }

    public float getStartXD(int dummy) {
        return startX;
    }

    public float getAlphaB(byte dummy) {
        return alpha;
    }

    // Pops three ints from the script stack and queues a widget event for the packed component id.
    static final void runStateCommand(ScriptState state, byte dummy) {
        // The pointer is kept in stored form: the decrement and each index go through constant
        // multiplies, and the three values are read at consecutive positions from the decoded
        // pointer.
        state.intStackPointer -= 1573674925;
        int componentGroup = state.intStack[state.intStackPointer * 699208815];
        int componentIndex = state.intStack[1 + 699208815 * state.intStackPointer];
        // Packs the group into the high 16 bits and the index into the low ones, so group 5 with
        // index 3 gives 5 << 16 | 3 = 327683; the third stack value goes through unchanged.
        ViewportEffect.handleComponentAction(9, componentGroup << 16 | componentIndex, state.intStack[state.intStackPointer * 699208815 + 2], "", -69782167);
    }

    // Advances the entity's movement and snaps it back onto its first path tile when it leaves the map bounds.
    static final void clampEntityToRegion(ActorBase npc, boolean flag, byte dummy) {
        // Starts as stationary; only the path-stepping branch replaces these with values taken
        // from the shared counters.
        int moveTypeId = MoveSpeed.STATIONARY.id;
        int moveTypeSubIndex = 0;
        // The first branch runs while the decoded startCycle is still ahead of the frame counter
        // and the second until endCycle has passed. Only after both does the actor step along its
        // path and pick up a move type.
        if (507300239 * npc.startCycle > client.frameCounter) {
            UpdateThread.interpolateMovement(npc, -636850464);
        } else if (-755509433 * npc.endCycle >= client.frameCounter) {
            StringMatchUtil.interpolateCamera(npc, (byte) -41);
        } else {
            AmbientSoundAction.stepAlongPath(npc, flag, -1265534765);
            moveTypeId = -1945633751 * PacketQueue.sharedCounter;
            moveTypeSubIndex = -1733548681 * NewsFetcher.instanceCount;
        }
        // Both bounds checks below use this translation as it stood after the branch above.
        Vector3 pos = npc.getTransform().translation;
        // The bounds use 512 units per tile and require at least one tile of margin on each side;
        // with a map 104 tiles wide, x must lie from 512 up to (104 - 1) * 512 - 1 = 52735.
        if ((int) pos.x < 512 || (int) pos.z < 512 || (int) pos.x >= (client
            .worldMap.getWidthTiles((byte) -18) - 1) * 512 || (int) pos.z >= (client
            .worldMap.getHeightTiles(1214478941) - 1) * 512) {
            // Stops the main animation and each equip slot's animation, drops the per-speed
            // animation ids and zeroes both cycles. Once the frame counter is past zero, the next
            // call therefore falls through to path stepping.
            npc.animator.startSequence(-1, 118447138);
            for (int i = 0; i < npc.equipSlots.length; i++) {
                npc.equipSlots[i].animationId = -1476993919;
                npc.equipSlots[i].animationFrame.startSequence(-1, -63372326);
            }
            npc.animIdsBySpeed = null;
            npc.startCycle = 0;
            npc.endCycle = 0;
            // The reported move is forced back to stationary, so the update calls below see no
            // motion for the snap.
            moveTypeId = MoveSpeed.STATIONARY.id;
            moveTypeSubIndex = 0;
            // Snaps to the first path tile plus half the footprint per axis and keeps the height
            // pos.y; tile 10 with footprint 1 gives 10 * 512 + 256 = 5376.
            npc.setPosition(npc.pathTileX[0] * 512 + npc.getFootprintSizeB((byte) 64) * 256, pos.y,
                npc.pathTileZ[0] * 512 + npc.getFootprintSizeB((byte) 64) * 256);
            npc.resetHitState(1687919400);
        }
        // The local player gets a wider margin of 12 tiles, 12 * 512 = 6144 units, on every side,
        // and is snapped the same way when outside it.
        if (npc == ComponentLoader.localPlayer && ((int) pos.x < 6144 || (int) pos.z < 6144 || (int) pos.x >= (client.worldMap
            .getWidthTiles((byte) 12) - 12) * 512 || (int) pos.z >= (client
            .worldMap.getHeightTiles(-426234061) - 12) * 512)) {
            npc.animator.startSequence(-1, -704358564);
            for (int i = 0; i < npc.equipSlots.length; i++) {
                npc.equipSlots[i].animationId = -1476993919;
                npc.equipSlots[i].animationFrame.startSequence(-1, 1641040627);
            }
            npc.animIdsBySpeed = null;
            npc.startCycle = 0;
            npc.endCycle = 0;
            moveTypeId = MoveSpeed.STATIONARY.id;
            moveTypeSubIndex = 0;
            npc.setPosition(npc.pathTileX[0] * 512 + npc.getFootprintSizeB((byte) 64) * 256, pos.y,
                512 * npc.pathTileZ[0] + npc.getFootprintSizeB((byte) 64) * 256);
            npc.resetHitState(-1222319583);
        }
        // The turn is computed first, and its rotation and the chosen move type then feed the
        // movement, frame and sequence updates in this order.
        int rotation = CacheLoadTask.updateActorTurn(npc, (byte) -77);
        MoveSpeed.applyMovement(npc, 767750958);
        ScriptCommands2.updateNpcMovement(npc, moveTypeId, moveTypeSubIndex, rotation, 452024689);
        ItemListHolder.updateFrameIndex(npc, moveTypeId, -408532683);
        SceneObjectCache.updateSequences(npc, -1795311870);
        // Built from the three interpolated angles, each wrapped to radians, and returned to the
        // pool right after setRotation, so it is used only within this call.
        Quaternion orientation = Quaternion.acquireNew();
        orientation.setEulerAngles(AngleMath.angleToRadiansWrapped(npc.tiltXInterp.getPosition((byte) 1)),
            AngleMath.angleToRadiansWrapped(npc.yawInterp.getPosition((byte) 1)), AngleMath.angleToRadiansWrapped(npc.tiltZInterp.getPosition((byte) 1)));
        npc.setRotation(orientation);
        orientation.returnToPool();
    }

    public static final void sendChatMessage(String displayName, String message, int dummy) {
        // Its cipher is also handed to createPacket, and the finished packet is pushed back onto
        // this same queue.
        OutgoingPacketQueue packetQueue = SceneMarkers.getActiveInterfaceSet(1165897993);
        OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type2, packetQueue.cipher, -713547928);
        // Longer messages are cut to their first 30 characters, so a 45-character message keeps
        // characters 0 to 29; the display name is not trimmed.
        if (message.length() > 30) {
            message = message.substring(0, 30);
        }
        // The leading byte is the sum of both encoded string lengths, and the message is written
        // before the name, so the reader must expect that order.
        packet.buffer.writeByte(QueuedInputListener.encodedStringLength(displayName, (byte) 48) + QueuedInputListener.encodedStringLength(message, (byte) 76), (byte) -9);
        packet.buffer.writeCString(message, (byte) 16);
        packet.buffer.writeCString(displayName, (byte) 16);
        packetQueue.pushSegment(packet, 525474919);
    }

    // Sorts keys in descending order between low and high inclusive, moving values along with them.
    public static void quickSortParallel(float[] keys, int[] values, int low, int high, int dummy) {
        // Ranges with low >= high, both empty and one-element, return at once, which ends the
        // recursion.
        if (low < high) {
            // The middle element is the pivot, and it is parked at high with its value while the
            // range is partitioned.
            int mid = (low + high) / 2;
            int store = low;
            float f = keys[mid];
            keys[mid] = keys[high];
            keys[high] = f;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            for (int j = low; j < high; j++) {
                // Strict greater-than moves larger keys in front of store, giving descending
                // order; keys equal to the pivot stay on its right.
                if (keys[j] > f) {
                    float tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            // Moves the pivot key and its paired value into slot store, their final place, and the
            // key at store goes to high.
            keys[high] = keys[store];
            keys[store] = f;
            values[high] = values[store];
            values[store] = pivotValue;
            // Trace for keys {1,3,2}: pivot 3 moves to the end and no key exceeds it, so store
            // stays 0 and the pivot lands first, giving {3,2,1}. The range 1..2 then keeps 2 ahead
            // of 1.
            quickSortParallel(keys, values, low, store - 1, -726483426);
            quickSortParallel(keys, values, 1 + store, high, 1037390975);
        }
    }

    static final void openComponentFromScript(ScriptState state, int i) {
        // Pops one int in stored form and reads the new top as a packed component id.
        int componentId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The high 16 bits select the script context, matching the packing in runStateCommand, so
        // id 327683 picks entry 5.
        InterpreterOps.applyAction(AbstractInterfaceOverlay.getWidgetForId(componentId, -1665839851), PackedBitsChange.scriptContexts[componentId >> 16], state, (byte) 22);
    }
}

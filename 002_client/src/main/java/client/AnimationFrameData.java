/**
 * Holds one animation frame's positions, rotations, extras and short arrays, built from a
 * FrameTemplate whose values act as defaults. decodeFrame and decodeFrameLegacy copy the template
 * through the constructor and read a one-byte mask from a DataBuffer. They then overwrite only the
 * groups whose mask bit is set, skipping second and third slots that the template marks as -1. Two
 * static helpers sit alongside: packHslColor repacks a 16-bit HSL colour, and setIndexedValue
 * stores a value and extra at an index in a cached IndexedValueNode, growing its arrays on demand.
 */
public class AnimationFrameData {
    /**
     * Seeds every slot from the template so that fields absent from the stream keep the template's
     * values. The short arrays are fresh copies sized like the template's.
     */
    AnimationFrameData(FrameTemplate entry) {
        rotations = new int[2];
        extras = new int[2];
        positionsX[0] = entry.positionX0 * 59007483;
        positionsX[1] = entry.positionX1 * 1666760117;
        positionsX[2] = 282573189 * entry.positionX2;
        positionsY[0] = entry.positionY0 * -1831199427;
        positionsY[1] = entry.positionY1 * -1834249013;
        positionsY[2] = 1868337655 * entry.positionY2;
        rotations[0] = 1873569873 * entry.rotation0;
        rotations[1] = entry.rotation1 * -1584019379;
        extras[0] = 2105339231 * entry.offset0;
        extras[1] = 997718969 * entry.offset1;
        // A null template array leaves the matching field null.
        if (null != entry.shortValues) {
            shortValues = new short[entry.shortValues.length];
            System.arraycopy(entry.shortValues, 0, shortValues, 0, shortValues.length);
        }
        if (entry.shortPairs != null) {
            shortPairs = new short[entry.shortPairs.length];
            System.arraycopy(entry.shortPairs, 0, shortPairs, 0, shortPairs.length);
        }
    }

    /**
     * Builds a frame from template defaults plus stream overrides. The stream is read strictly in
     * group order (positions, rotations with extras, short values, short pairs), so the mask
     * decides how many bytes are consumed.
     */
    public static AnimationFrameData decodeFrame(FrameTemplate entry, DataBuffer stream) {
        AnimationFrameData data = new AnimationFrameData(entry);
        // Mask bits 1, 2, 4 and 8 select the four groups; other bits are not tested.
        int mask = stream.readUnsignedByte((byte) -51);
        int primary = mask & flagPrimary;
        boolean hasRotations = 0 != (mask & flagSecondary);
        boolean hasShorts = 0 != (mask & flagShorts);
        boolean hasShortPairs = 0 != (mask & flagShortPairs);
        if (0 != primary) {
            data.positionsX[0] = stream.readInt(-460929538);
            data.positionsY[0] = stream.readInt(-1652325902);
            // The second X/Y pair is in the stream only when the template has either coordinate of
            // that slot set to something other than -1, and the third pair below follows the same
            // rule. Example: template slot 1 is -1/-1 and slot 2 is 7/-1, so with bit 1 set the
            // stream holds two int pairs, for slots 0 and 2.
            if (-1 != entry.positionX1 * 1666760117 || -1 != entry.positionY1 * -1834249013) {
                data.positionsX[1] = stream.readInt(-711250633);
                data.positionsY[1] = stream.readInt(-824603915);
            }
            if (-1 != entry.positionX2 * 282573189 || entry.positionY2 * 1868337655 != -1) {
                data.positionsX[2] = stream.readInt(-292983052);
                data.positionsY[2] = stream.readInt(363778987);
            }
        }
        if (hasRotations) {
            data.rotations[0] = stream.readInt(128586100);
            data.extras[0] = stream.readInt(-454170088);
            // Same rule for the second rotation and extra pair, keyed on the template's rotation1
            // and offset1.
            if (-1 != entry.rotation1 * -1584019379 || 997718969 * entry.offset1 != -1) {
                data.rotations[1] = stream.readInt(-2130558469);
                data.extras[1] = stream.readInt(-1514634435);
            }
        }
        if (hasShorts) {
            // Four 4-bit slot indices; 15 marks an unused slot
            int slotMask = stream.readShort(-1794654757);
            // Example: slotMask 0xF2F0 gives slots 0, 15, 2 and 15, so two shorts follow, written
            // to shortValues[0] and shortValues[2].
            int[] slots = new int[4];
            slots[0] = slotMask & 15;
            slots[1] = slotMask >> 4 & 15;
            slots[2] = slotMask >> 8 & 15;
            slots[3] = slotMask >> 12 & 15;
            // Shorts are read in nibble order from lowest to highest, one for each slot that is
            // not 15. A repeated index overwrites the earlier value.
            for (int slot = 0; slot < 4; slot++) {
                if (slots[slot] != 15)
                    data.shortValues[slots[slot]] = (short) stream.readShort(-1383473899);
            }
        }
        if (hasShortPairs) {
            // One byte holds two 4-bit indices into shortPairs, low nibble first, with 15 again
            // meaning no value follows.
            int slotMask = stream.readUnsignedByte((byte) -59);
            int[] slots = new int[2];
            slots[0] = slotMask & 15;
            slots[1] = slotMask >> 4 & 15;
            for (int slot = 0; slot < 2; slot++) {
                if (15 != slots[slot])
                    data.shortPairs[slots[slot]] = (short) stream.readShort(-1057413548);
            }
        }
        return data;
    }

    /**
     * Reads the same layout as decodeFrame, field for field and in the same order.
     */
    public static AnimationFrameData decodeFrameLegacy(FrameTemplate entry, DataBuffer stream) {
        AnimationFrameData data = new AnimationFrameData(entry);
        int mask = stream.readUnsignedByte((byte) -112);
        int primary = mask & flagPrimary;
        boolean hasRotations = 0 != (mask & flagSecondary);
        boolean hasShorts = 0 != (mask & flagShorts);
        boolean hasShortPairs = 0 != (mask & flagShortPairs);
        if (0 != primary) {
            data.positionsX[0] = stream.readInt(-1156379468);
            data.positionsY[0] = stream.readInt(535631571);
            if (-1 != entry.positionX1 * 1666760117 || -1 != entry.positionY1 * -1834249013) {
                data.positionsX[1] = stream.readInt(-925937253);
                data.positionsY[1] = stream.readInt(462560774);
            }
            if (-1 != entry.positionX2 * 282573189 || entry.positionY2 * 1868337655 != -1) {
                data.positionsX[2] = stream.readInt(-1795224759);
                data.positionsY[2] = stream.readInt(434135699);
            }
        }
        if (hasRotations) {
            data.rotations[0] = stream.readInt(-839149195);
            data.extras[0] = stream.readInt(-845460433);
            if (-1 != entry.rotation1 * -1584019379 || 997718969 * entry.offset1 != -1) {
                data.rotations[1] = stream.readInt(135944875);
                data.extras[1] = stream.readInt(-2029946056);
            }
        }
        if (hasShorts) {
            int slotMask = stream.readShort(-2103437446);
            int[] slots = new int[4];
            slots[0] = slotMask & 15;
            slots[1] = slotMask >> 4 & 15;
            slots[2] = slotMask >> 8 & 15;
            slots[3] = slotMask >> 12 & 15;
            for (int slot = 0; slot < 4; slot++) {
                if (slots[slot] != 15)
                    data.shortValues[slots[slot]] = (short) stream.readShort(-991025040);
            }
        }
        if (hasShortPairs) {
            int slotMask = stream.readUnsignedByte((byte) -113);
            int[] slots = new int[2];
            slots[0] = slotMask & 15;
            slots[1] = slotMask >> 4 & 15;
            for (int slot = 0; slot < 2; slot++) {
                if (15 != slots[slot])
                    data.shortPairs[slots[slot]] = (short) stream.readShort(-1761166148);
            }
        }
        return data;
    }

    /**
     * Repacks a colour whose bits 10 to 15 are hue, 7 to 9 saturation and 0 to 6 lightness,
     * raising lightness and recomputing saturation against the new lightness. Example: hsl 10920
     * (hue 10, saturation bits 5, lightness 40) gives saturation 80, delta 25, lightness 65, new
     * saturation 98 and result 11073.
     */
    public static short packHslColor(int hsl, byte dummy) {
        int hue = hsl >> 10 & 63;
        // Masking with 112 keeps the three saturation bits scaled by 16, giving 0 to 112.
        int saturation = hsl >> 3 & 112;
        int lightness = hsl & 127;
        // delta is at most 56 when lightness is 64 or less, and below 127 minus lightness above
        // that. The raised lightness therefore stays within 0 to 127 and fits its 7-bit field.
        int delta
            = lightness <= 64 ? saturation * lightness >> 7 : (127 - lightness) * saturation >> 7;
        lightness += delta;
        int newSaturation;
        // Lightness is zero here only when the input lightness was zero, which also makes delta
        // zero, so this branch yields 0 without dividing.
        if (lightness != 0)
            newSaturation = (delta << 8) / lightness;
        else
            newSaturation = delta << 1;
        // newSaturation stays below 128, so shifting right by 4 leaves a 3-bit value that fits
        // bits 7 to 9.
        return (short) (hue << 10 | newSaturation >> 4 << 7 | lightness);
    }

    /**
     * Looks up or creates the IndexedValueNode for key in IndexedValueNode.cache and writes value
     * and extra at index. Both arrays are extended together so they keep equal lengths.
     */
    static void setIndexedValue(int key, int index, int value, int extra, boolean flag, int dummy) {
        // The flag ORs in the sign-extended Integer.MIN_VALUE, setting bits 31 to 63, so a
        // non-negative key gets a separate cache slot for each flag value.
        long l = (long) key | (long) (flag ? Integer.MIN_VALUE : 0);
        IndexedValueNode node
            = (IndexedValueNode) IndexedValueNode.cache.get(l);
        if (null == node) {
            node = new IndexedValueNode();
            IndexedValueNode.cache.put(node, l);
        }
        // Grow both arrays so that index fits, padding the new slots
        if (node.values.length <= index) {
            int[] grownValues = new int[index + 1];
            int[] grownExtras = new int[index + 1];
            for (int slot = 0; slot < node.values.length; slot++) {
                grownValues[slot] = node.values[slot];
                grownExtras[slot] = node.extras[slot];
            }
            // Gap slots between the old length and index get -1 and 0; index itself is written
            // below. Example: length 2 with index 4 gives length 5, with slots 2 and 3 padded.
            for (int slot = node.values.length; slot < index; slot++) {
                grownValues[slot] = -1;
                grownExtras[slot] = 0;
            }
            node.values = grownValues;
            node.extras = grownExtras;
        }
        node.values[index] = value;
        node.extras[index] = extra;
    }

    /**
     * Three X positions, one per slot; the decoders overwrite slots 1 and 2 only when the template
     * checks pass.
     */
    public int[] positionsX = new int[3];

    public int[] positionsY = new int[3];

    public int[] rotations;

    public int[] extras;

    public short[] shortValues;

    public short[] shortPairs;

    /**
     * Mask bits tested by both decoders, each selecting one group of stream fields.
     */
    static final int flagPrimary = 1;

    static final int flagSecondary = 2;

    static final int flagShorts = 4;

    static final int flagShortPairs = 8;
}

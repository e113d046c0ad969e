/**
 * Holds a definition decoded from an opcode stream: labels, marked ids, an enabled flag and a list
 * of parts, each with a looked-up type id and its colour ints. The read loops take opcode bytes
 * until a 0 and let readOpcodeValue fill the fields. The write methods then encode a caller's part
 * values at the width each part type gives. The describe methods read one long per part from a
 * buffer and place the looked-up display names between the labels. The getters return 0, null, -1
 * or an empty string when nothing was decoded or an index is out of range.
 */
public class ItemPartSet extends CacheNode {

    public boolean enabled = true;
    int[] partTypes;
    int[][] partColours;
    String[] labels;
    public int[] markedIds;
    DefinitionLoader definitionLoader;

    /**
     * Decodes one opcode's payload the same way readOpcodeValue does; any opcode other than 1 to 4
     * reads nothing, so its payload bytes stay in the buffer.
     */
    void readOpcode(Buffer sub, int opcode) {
        if (1 == opcode) {
            labels = CacheProgressEntry.splitString(sub.readString(-217825197), '<', 56810910);
        } else if (opcode == 2) {
            int count = sub.readUnsignedByte((byte) -69);
            markedIds = new int[count];
            for (int i = 0; i < count; i++) {
                markedIds[i] = sub.readInt(-1972907233);
            }
        } else if (3 == opcode) {
            int partCount = sub.readUnsignedByte((byte) -76);
            partTypes = new int[partCount];
            partColours = new int[partCount][];
            for (int part = 0; part < partCount; part++) {
                int itemId = sub.readInt(-1383753072);
                ConstantTable templateItem = ScriptAction.findByIdentifier(itemId, -1519379153);
                if (null != templateItem) {
                    partTypes[part] = itemId;
                    partColours[part] = new int[templateItem.flag * -2067474091];
                    for (int suits = 0; suits < -2067474091 * templateItem.flag; suits++) {
                        partColours[part][suits] = sub.readInt(-1039222281);
                    }
                }
            }
        } else if (4 == opcode) {
            enabled = false;
        }
    }

    /**
     * Reads unsigned opcode bytes and hands each one to readOpcodeValue until it meets a 0, which
     * ends the definition.
     */
    void readOpcodes(Buffer sub, int opcode) {
        for (; ; ) {
            int op = sub.readUnsignedByte((byte) -123);
            if (op == 0) {
                return;
            }
            readOpcodeValue(sub, op, (byte) 94);
        }
    }

    /**
     * Each branch replaces its field wholesale, so if an opcode appears twice only its last
     * payload is kept.
     */
    void readOpcodeValue(Buffer sub, int opcode, byte data) {

        if (1 == opcode) {
            // Opcode 1 fills the labels that the describe and dotted-name methods use, split from
            // one string at the '<' character.
            labels = CacheProgressEntry.splitString(sub.readString(-217825197), '<', 56810910);
        } else if (opcode == 2) {
            // Opcode 2 is an unsigned byte count (0 to 255) followed by that many ints; a count of
            // 0 leaves an empty array, not null.
            int legSuits = sub.readUnsignedByte((byte) -68);
            markedIds = new int[legSuits];
            for (int i = 0; i < legSuits; i++) {
                markedIds[i] = sub.readInt(-1377647524);
            }
        } else if (3 == opcode) {
            // Opcode 3 is an unsigned byte part count, then an item id per part; both arrays are
            // sized first, so their indexes follow the part order.
            int legs = sub.readUnsignedByte((byte) -24);
            partTypes = new int[legs];
            partColours = new int[legs][];
            for (int idx = 0; idx < legs; idx++) {
                int itemId = sub.readInt(-1046999673);
                ConstantTable data2 = ScriptAction.findByIdentifier(itemId, -1276185540);
                // Only an id the lookup knows consumes colour ints. On a failed lookup the slot
                // keeps type 0 and a null colour array, and the next int read is the following
                // part's id.
                if (null != data2) {
                    partTypes[idx] = itemId;
                    // The colour count is the template's flag field times a constant multiplier,
                    // the same product the loop bound uses, so the loop fills the array exactly.
                    partColours[idx] = new int[data2.flag * -2067474091];
                    for (int component = 0; component < -2067474091 * data2.flag; component++) {
                        partColours[idx][component] = sub.readInt(-1546731240);
                    }
                }
            }
        } else if (4 == opcode) {
            // Opcode 4 has no payload; it only clears enabled, which starts as true.
            enabled = false;
        }

    }

    /**
     * Writes parts[i] for each i below both partTypes.length and parts.length; for example, 3
     * decoded parts and a 2-element array write 2 values. Each value uses the width given by its
     * type's widthCode, and a width of 0 or less writes nothing for that part.
     */
    public void writeParts(Buffer sub, int[] parts, short flags) {
        // Without a decoded opcode 3 there are no widths to write by, so the buffer is left
        // unchanged.
        if (null == partTypes) {
            return;
        }

        for (int i = 0; i < partTypes.length && i < parts.length; i++) {
            ConstantTable item = getPartType(i, -603210878);
            int width = item.widthCode * 911497703;
            if (width > 0) {
                sub.writeSized(parts[i], width, 1164863289);
            }
        }
    }

    /**
     * Builds labels[0], name0, labels[1], name1, …, labels[n] for n parts, so labels needs n + 1
     * entries. Each name comes from definitionLoader, given the part type, its colours and a long
     * read from sub whose size follows the type's heightCode. The longs are therefore consumed in
     * part order.
     */
    public String describeParts(Buffer sub, int id) {
        StringBuilder sb = new StringBuilder(80);
        if (null != partTypes) {
            for (int i = 0; i < partTypes.length; i++) {
                sb.append(labels[i]);

                sb.append(definitionLoader.getDisplayName(getPartType(i, -854553899), partColours[i], sub.readLong(ScriptAction.findByIdentifier(partTypes[i], -799368488).heightCode * 304563949, 866962447)));
            }
        }
        // The last label closes the text; when there are no parts it is the whole result.
        sb.append(labels[labels.length - 1]);
        return sb.toString();
    }

    /**
     * Joins the labels with "..." between neighbours, so ["Take", "now"] gives "Take...now". A
     * single label is returned alone, and null labels give an empty string.
     */
    public String getDottedName(byte flags) {
        StringBuilder sb = new StringBuilder(80);
        if (null == labels) {
            return "";
        } else {
            sb.append(labels[0]);
            for (int i = 1; i < labels.length; i++) {
                for (int j = 0; j < 3; j++) {
                    sb.append('.');
                }
                sb.append(labels[i]);
            }
            return sb.toString();
        }
    }

    /**
     * Returns the part count decoded by opcode 3, or 0 before it; getPartCount, getPartTotal,
     * getPartSlots and getOccupiedPartCount compute the same value.
     */
    public int getPartCountOrZero(int flags) {
        if (null == partTypes) {
            return 0;
        } else {
            return partTypes.length;
        }
    }

    /**
     * Resolves the stored type id through the lookup on every call, and returns null when there
     * are no parts or the index lies outside 0 to length - 1.
     */
    public ConstantTable getPartType(int index, int idx) {
        return partTypes == null || index < 0 || index >= partTypes.length ? null : ScriptAction.findByIdentifier(partTypes[index], -116709315);
    }

    /**
     * Returns colour fidx of part index, or -1 when either index is out of range or the part's
     * colour array is null. A stored colour of -1 therefore looks the same as a miss.
     */
    public int getPartColour(int index, int fidx, int hash) {
        if (null != partTypes && index >= 0 && index < partTypes.length) {
            return null != partColours[index] && fidx >= 0 && fidx < partColours[index].length ? partColours[index][fidx] : -1;
        }
        return -1;
    }

    /**
     * Sets bit 15 (0x8000) in every marked id in place, so 5 becomes 32773; a second run changes
     * nothing because the bit is already set.
     */
    void markFlags(int flags) {
        if (null != markedIds) {
            for (int i = 0; i < markedIds.length; i++) {
                markedIds[i] |= 0x8000;
            }
        }
    }

    /**
     * Uses the same 0-terminated opcode loop as readOpcodes.
     */
    void readTrailingOpcodes(Buffer sub) {
        for (; ; ) {
            int op = sub.readUnsignedByte((byte) -79);
            if (op == 0) {
                return;
            }
            readOpcodeValue(sub, op, (byte) 49);
        }
    }

    /**
     * Uses the same 0-terminated opcode loop as readOpcodes.
     */
    void readRestOpcodes(Buffer sub) {
        for (; ; ) {
            int op = sub.readUnsignedByte((byte) -68);
            if (op == 0) {
                return;
            }
            readOpcodeValue(sub, op, (byte) -36);
        }
    }

    ItemPartSet() {
    }


    /**
     * Encodes like writeParts: min(partTypes.length, parts.length) values, each written only when
     * its type's width is positive.
     */
    public void writePartsA(Buffer sub, int[] parts) {
        if (null == partTypes) {
            return;
        }

        for (int i = 0; i < partTypes.length && i < parts.length; i++) {
            ConstantTable item = getPartType(i, 1407265636);
            int width = item.widthCode * 911497703;
            if (width > 0) {
                sub.writeSized(parts[i], width, 1694973695);
            }
        }
    }

    /**
     * Encodes the same way as writePartsA.
     */
    public void writePartsB(Buffer sub, int[] parts) {
        if (null == partTypes) {
            return;
        }

        for (int i = 0; i < partTypes.length && i < parts.length; i++) {
            ConstantTable item = getPartType(i, -1775218748);
            int width = item.widthCode * 911497703;
            if (width > 0) {
                sub.writeSized(parts[i], width, 1089567114);
            }
        }
    }

    /**
     * Encodes the same way as writePartsA.
     */
    public void writePartsC(Buffer sub, int[] parts) {
        if (null == partTypes) {
            return;
        }

        for (int i = 0; i < partTypes.length && i < parts.length; i++) {
            ConstantTable item = getPartType(i, -1375812537);
            int width = item.widthCode * 911497703;
            if (width > 0) {
                sub.writeSized(parts[i], width, 719521215);
            }
        }
    }

    public int getPartCount() {
        if (null == partTypes) {
            return 0;
        } else {
            return partTypes.length;
        }
    }

    /**
     * Produces the same text as describeParts, built in named steps: labels with display names
     * between them and one long read from sub per part.
     */
    public String describeDottedParts(Buffer sub) {
        StringBuilder sb = new StringBuilder(80);
        if (null != partTypes) {
            for (int i = 0; i < partTypes.length; i++) {
                sb.append(labels[i]);

                ConstantTable item = getPartType(i, 232499559);
                int[] colours = partColours[i];
                ConstantTable type = ScriptAction.findByIdentifier(partTypes[i], -863755957);
                // The size of this long comes from the part type's heightCode, so this read must
                // come after the earlier parts' reads.
                long idk = sub.readLong(type.heightCode * 304563949, 866962447);
                String displayName = definitionLoader.getDisplayName(item, colours, idk);
                sb.append(displayName);
            }
        }

        // Needs labels to have at least one entry even when there are no parts.
        sb.append(labels[labels.length - 1]);
        return sb.toString();
    }

    /**
     * Joins the labels with "..." in the same way as getDottedName.
     */
    public String getShortName() {
        StringBuilder sb = new StringBuilder(80);
        if (null == labels) {
            return "";
        } else {
            sb.append(labels[0]);
            for (int i = 1; i < labels.length; i++) {
                for (int j = 0; j < 3; j++) {
                    sb.append('.');
                }
                sb.append(labels[i]);
            }
            return sb.toString();
        }
    }

    /**
     * Uses the same lookup and bounds as getPartType.
     */
    public ConstantTable getPartItem(int x) {
        return partTypes == null || x < 0 || x >= partTypes.length ? null : ScriptAction.findByIdentifier(partTypes[x], 558259691);
    }

    public int getPartTotal() {
        if (null == partTypes) {
            return 0;
        } else {
            return partTypes.length;
        }
    }

    /**
     * Joins the labels with "..." in the same way as getDottedName.
     */
    public String getDottedNameAlt() {
        StringBuilder sb = new StringBuilder(80);
        if (null == labels) {
            return "";
        } else {
            sb.append(labels[0]);
            for (int i = 1; i < labels.length; i++) {
                for (int j = 0; j < 3; j++) {
                    sb.append('.');
                }
                sb.append(labels[i]);
            }
            return sb.toString();
        }
    }

    public int getPartSlots() {
        if (null == partTypes) {
            return 0;
        } else {
            return partTypes.length;
        }
    }

    public int getOccupiedPartCount() {
        if (null == partTypes) {
            return 0;
        } else {
            return partTypes.length;
        }
    }

    /**
     * Uses the same interleaving of labels and per-part display names as describeParts, with the
     * longs read in part order.
     */
    public String describeNamedParts(Buffer sub) {
        StringBuilder sb = new StringBuilder(80);
        if (null != partTypes) {
            for (int i = 0; i < partTypes.length; i++) {
                sb.append(labels[i]);

                ConstantTable item = getPartType(i, -669172740);
                int[] colours = partColours[i];

                ConstantTable type = ScriptAction.findByIdentifier(partTypes[i], -1269000412);
                long idk = sub.readLong(type.heightCode * 304563949, 866962447);

                String displayName = definitionLoader.getDisplayName(item, colours, idk);
                sb.append(displayName);
            }
        }

        sb.append(labels[labels.length - 1]);
        return sb.toString();
    }

    /**
     * Uses the same bounds and -1 fallback as getPartColour.
     */
    public int getColourAt(int index, int idx) {
        if (null != partTypes && index >= 0 && index < partTypes.length) {
            return null != partColours[index] && idx >= 0 && idx < partColours[index].length ? partColours[index][idx] : -1;
        }
        return -1;
    }

    /**
     * Uses the same bounds and -1 fallback as getPartColour.
     */
    public int getColourAtAlt(int index, int fidx2) {
        if (null != partTypes && index >= 0 && index < partTypes.length) {
            return null != partColours[index] && fidx2 >= 0 && fidx2 < partColours[index].length ? partColours[index][fidx2] : -1;
        }
        return -1;
    }

    /**
     * Script op that writes 1 into the int stack slot taken from the adjusted stack pointer when
     * the client's settings toggle is set, and 0 when it is not.
     */
    static final void pushClientFlag(ScriptState script, int unused) {
        if (ClientState.settings.toggle.isSet((byte) 51)) {
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }
}

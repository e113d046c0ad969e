/**
 * Holds a definition decoded from an opcode stream: four Condition slots, three ConditionSet
 * lists, a flag and two sizes. The constructor reads one archive file and hands it to decode,
 * while decodeV2 and decodeV3 apply the same opcode table to other buffers. All three write the
 * same fields, so a repeated opcode overwrites the earlier value. The class also holds static
 * script handlers that read operands from a ScriptState's int and object stacks and write a result
 * back, plus an angle helper.
 */
public class SourceListDefinition {

    /**
     * Filled by opcode 1, and the next three slots by opcodes 2 to 4; each stays null when its
     * opcode never appears.
     */
    public Condition sourceA;
    public Condition sourceB;
    public Condition sourceC;
    public Condition sourceD;
    /**
     * Filled by opcodes 5, 6 and 7 through SpotAnimation.readIntArray; null when absent.
     */
    public ConditionSet listA;
    public ConditionSet listB;
    public ConditionSet listC;
    // SceneObjectInfo reads sizeX * 2141064177 and sizeZ * -1998343385 of ConfigHolder.objectBank as the
    // members and default name colours of ground items.
    public int sizeX;
    /**
     * Both hold the unsigned short from opcodes 12 and 13 multiplied by a fixed int factor, so
     * they are not the raw short; they stay 0 when their opcode is absent.
     */
    public int sizeZ;
    /**
     * Set by opcode 11, which has no payload; no decoder sets it back to false.
     */
    public boolean flagged;

    public SourceListDefinition(final ArchiveCache archive) {
        // Decode this definition from its archive file.
        byte[] archiveData = archive.readFirstFile(205991091 * ConfigType.type6.id, -1481506640);
        this.decode(new PacketBuffer(archiveData), (byte) 61);
    }

    /**
     * Reads an opcode byte and then its payload until a 0 opcode ends the loop, so the stream must
     * contain a 0 for the loop to exit. Opcodes 14 and above read no payload, so the byte after
     * one of them is taken as the next opcode.
     */
    void decode(PacketBuffer buffer, byte dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -104);

            if (0 == opcode) {
                break;
            }

            if (1 == opcode) {
                sourceA = SceneRegion.createInterfaceForType(buffer, (byte) -20);
            } else if (2 == opcode) {
                sourceB = SceneRegion.createInterfaceForType(buffer, (byte) -108);
            } else if (3 == opcode) {
                sourceC = SceneRegion.createInterfaceForType(buffer, (byte) -38);
            } else if (4 == opcode) {
                sourceD = SceneRegion.createInterfaceForType(buffer, (byte) 0);
            } else if (5 == opcode) {
                listA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == opcode) {
                listB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == opcode) {
                listC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (8 == opcode) {
                // Opcodes 8 to 10 decode a Condition and drop it; the read is still needed so the
                // buffer stays lined up on the next opcode byte.
                SceneRegion.createInterfaceForType(buffer, (byte) -55);
            } else if (9 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -72);
            } else if (10 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -37);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                sizeX = 270370065 * buffer.readUnsignedShort(266062701);
            } else if (13 == opcode) {
                sizeZ = 1502121111 * buffer.readUnsignedShort(1147299292);
            }
        }
    }

    /**
     * Same opcode table and payloads as decode; only the dummy bytes differ, so a format change
     * must be made in decode, decodeV2 and decodeV3 alike.
     */
    void decodeV2(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -127);

            if (0 == opcode) {
                break;
            }

            if (1 == opcode) {
                sourceA = SceneRegion.createInterfaceForType(buffer, (byte) -105);
            } else if (2 == opcode) {
                sourceB = SceneRegion.createInterfaceForType(buffer, (byte) -64);
            } else if (3 == opcode) {
                sourceC = SceneRegion.createInterfaceForType(buffer, (byte) 0);
            } else if (4 == opcode) {
                sourceD = SceneRegion.createInterfaceForType(buffer, (byte) -43);
            } else if (5 == opcode) {
                listA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == opcode) {
                listB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == opcode) {
                listC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (8 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -68);
            } else if (9 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -77);
            } else if (10 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -62);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                sizeX = 270370065 * buffer.readUnsignedShort(2134810968);
            } else if (13 == opcode) {
                sizeZ = 1502121111 * buffer.readUnsignedShort(1301010276);
            }
        }
    }

    void decodeV3(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -97);

            if (0 == opcode) {
                break;
            }

            if (1 == opcode) {
                sourceA = SceneRegion.createInterfaceForType(buffer, (byte) -70);
            } else if (2 == opcode) {
                sourceB = SceneRegion.createInterfaceForType(buffer, (byte) -34);
            } else if (3 == opcode) {
                sourceC = SceneRegion.createInterfaceForType(buffer, (byte) -35);
            } else if (4 == opcode) {
                sourceD = SceneRegion.createInterfaceForType(buffer, (byte) -55);
            } else if (5 == opcode) {
                listA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == opcode) {
                listB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == opcode) {
                listC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (8 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -36);
            } else if (9 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -76);
            } else if (10 == opcode) {
                SceneRegion.createInterfaceForType(buffer, (byte) -89);
            } else if (11 == opcode) {
                flagged = true;
            } else if (12 == opcode) {
                sizeX = 270370065 * buffer.readUnsignedShort(1792829928);
            } else if (13 == opcode) {
                sizeZ = 1502121111 * buffer.readUnsignedShort(1243899928);
            }
        }
    }

    /**
     * Reads an id from the int stack, looks it up in PathRenderer.sceneResource and writes the
     * length of its values, or 0 when values is null. The pointer is reduced by -907097457 and
     * then by 907097457, so its net value is unchanged: the id is read at the index of the raised
     * pointer, and the result lands one slot below the original pointer's index.
     */
    static final void pushArrayLength(ScriptState state, byte dummy) {
        final int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        final ArrayDefinition entry = PathRenderer.sceneResource.get(id, -1737837609);
        // An entry without values gives 0; a null entry from get would throw on this line.
        if (entry.values == null) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.values.length;
        }
    }

    /**
     * The int counts as enabled only when it is exactly 1, so 2 or -1 give false. The filter is
     * applied first, then frameCount times 738198797 is written; the two int pointer changes
     * cancel, while the object pointer keeps its change.
     */
    static final void runStringOp(ScriptState state, int dummy) {
        final String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        final boolean enabled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
        NodeIterator.applySearchFilter(text, enabled, 335598188);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = FrameCursor.frameCount * 738198797;
    }

    /**
     * Applies the value to the emotes setting only when it differs from the current one; an equal
     * value skips the cache write and the world-map copy. The int pointer is changed once here and
     * not restored.
     */
    static final void updateActiveInterface(ScriptState state, int dummy) {
        final int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        final int current = ClientState.settings.emotes.getValueFor(-44452718);
        if (value != current) {
            ClientState.settings.decodePacket(ClientState.settings.emotes, value);
            IntHashTable.writeCacheFile((byte) 83);
            client.settingsDirty = false;
            client.worldMap.copyFromClientC(821075645);
        }

    }

    /**
     * Returns the direction of (x, y) as atan2(y, x), with y passed first. A negative angle has 2π
     * added, so atan2(-1, 0) = -π/2 becomes 3π/2, while atan2(1, 0) stays π/2; the double is then
     * narrowed to float.
     */
    public static float angleOf(float y, float x, int dummy) {
        double angle = Math.atan2(y, x);
        if (angle < 0.0D)
            angle = Math.PI + (Math.PI + angle);
        return (float) angle;
    }

}

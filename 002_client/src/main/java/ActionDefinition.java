/**
 * Decodes one definition made of four ValueSource slots, three ConditionSet slots, two multiplied
 * ints and a flag from opcode-tagged records in a PacketBuffer. The constructor takes the first
 * file of the action archive and decodes it with readFieldsA. readFieldsB and readFieldsC run the
 * same loop: read a one-byte opcode, decode its payload, repeat until opcode 0. A later record for
 * the same opcode overwrites an earlier one. The static members are script handlers that work on a
 * ScriptState's stacks, plus an atan2 helper.
 */
public class ActionDefinition {
    public ValueSource primarySource;
    public ValueSource secondarySource;
    public ConditionSet conditionsA;
    /**
     * Set by opcode 12 as an unsigned two-byte value multiplied by a fixed constant, so the field
     * holds the product rather than the raw number; limit is set the same way by opcode 13.
     */
    public int rateValue;
    public ConditionSet conditionsB;
    public ValueSource quaternarySource;
    public ConditionSet conditionsC;
    public ValueSource tertiarySource;
    public int limit;
    /**
     * Set by opcode 11, which has no payload; none of the readers clears it.
     */
    public boolean flagged;

    /**
     * Fields whose opcode is absent from the stream keep their current values, so decoding into a
     * filled instance only overwrites what the stream carries.
     */
    void readFieldsA(PacketBuffer buffer, byte guard) {
        while (true) {
            // Opcodes above 13 match no branch and consume nothing past this byte, so the byte
            // after them is read as the next opcode.
            int fieldId = buffer.readUnsignedByte((byte) -104);
            if (0 == fieldId) {
                return;
            }

            if (1 == fieldId) {
                this.primarySource = TileScene.createSubInterface(buffer, (byte) -20);
            } else if (2 == fieldId) {
                this.secondarySource = TileScene.createSubInterface(buffer, (byte) -108);
            } else if (fieldId == 3) {
                this.tertiarySource = TileScene.createSubInterface(buffer, (byte) -38);
            } else if (4 == fieldId) {
                this.quaternarySource = TileScene.createSubInterface(buffer, (byte) 0);
            } else if (5 == fieldId) {
                this.conditionsB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == fieldId) {
                this.conditionsC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == fieldId) {
                this.conditionsA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (fieldId == 8) {
                // Opcodes 8, 9 and 10 decode a ValueSource and discard it; the read has to stay so
                // that the buffer moves past the payload and the next opcode lines up.
                TileScene.createSubInterface(buffer, (byte) -55);
            } else if (9 == fieldId) {
                TileScene.createSubInterface(buffer, (byte) -72);
            } else if (fieldId == 10) {
                TileScene.createSubInterface(buffer, (byte) -37);
            } else if (fieldId == 11) {
                this.flagged = true;
            } else if (fieldId == 12) {
                this.rateValue = buffer.readUnsignedShort(266062701) * 270370065;
            } else if (13 == fieldId) {
                this.limit = buffer.readUnsignedShort(1147299292) * 1502121111;
            }
        }
    }

    public ActionDefinition(IndexedArchive archive) {
        // Only the first file of the archive group chosen by the action index is decoded; the
        // stored archive id is multiplied by a constant before the lookup.
        byte[] buffer = archive.getFirstFile(IndexKind.actionIndex.archiveId * 205991091, -1481506640);

        readFieldsA(new PacketBuffer(buffer), (byte) 61);
    }

    /**
     * Decodes the same opcode table as readFieldsA and readFieldsC, so a change to the format has
     * to be made in all three readers to keep them in agreement.
     */
    void readFieldsB(PacketBuffer buffer) {
        while (true) {
            int id = buffer.readUnsignedByte((byte) -127);
            if (0 == id) {
                return;
            }


            if (1 == id) {
                this.primarySource = TileScene.createSubInterface(buffer, (byte) -105);
            } else if (2 == id) {
                this.secondarySource = TileScene.createSubInterface(buffer, (byte) -64);
            } else if (id == 3) {
                this.tertiarySource = TileScene.createSubInterface(buffer, (byte) 0);
            } else if (4 == id) {
                this.quaternarySource = TileScene.createSubInterface(buffer, (byte) -43);
            } else if (5 == id) {
                this.conditionsB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == id) {
                this.conditionsC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == id) {
                this.conditionsA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (id == 8) {
                TileScene.createSubInterface(buffer, (byte) -68);
            } else if (9 == id) {
                TileScene.createSubInterface(buffer, (byte) -77);
            } else if (id == 10) {
                TileScene.createSubInterface(buffer, (byte) -62);
            } else if (id == 11) {
                this.flagged = true;
            } else if (id == 12) {
                this.rateValue = buffer.readUnsignedShort(2134810968) * 270370065;
            } else if (13 == id) {
                this.limit = buffer.readUnsignedShort(1301010276) * 1502121111;
            }
        }
    }

    void readFieldsC(PacketBuffer buffer) {
        while (true) {
            int fieldType = buffer.readUnsignedByte((byte) -97);
            if (0 == fieldType) {
                return;
            }


            if (1 == fieldType) {
                this.primarySource = TileScene.createSubInterface(buffer, (byte) -70);
            } else if (2 == fieldType) {
                this.secondarySource = TileScene.createSubInterface(buffer, (byte) -34);
            } else if (fieldType == 3) {
                this.tertiarySource = TileScene.createSubInterface(buffer, (byte) -35);
            } else if (4 == fieldType) {
                this.quaternarySource = TileScene.createSubInterface(buffer, (byte) -55);
            } else if (5 == fieldType) {
                this.conditionsB = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (6 == fieldType) {
                this.conditionsC = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (7 == fieldType) {
                this.conditionsA = SpotAnimation.readIntArray(buffer, (byte) 1);
            } else if (fieldType == 8) {
                TileScene.createSubInterface(buffer, (byte) -36);
            } else if (9 == fieldType) {
                TileScene.createSubInterface(buffer, (byte) -76);
            } else if (fieldType == 10) {
                TileScene.createSubInterface(buffer, (byte) -89);
            } else if (fieldType == 11) {
                this.flagged = true;
            } else if (fieldType == 12) {
                this.rateValue = buffer.readUnsignedShort(1792829928) * 270370065;
            } else if (13 == fieldType) {
                this.limit = buffer.readUnsignedShort(1243899928) * 1502121111;
            }
        }
    }

    /**
     * Takes a definition id from the int stack, looks up its ArrayHolder in the shared definition
     * table and stores that holder's int array length back on the int stack.
     */
    static final void pushIntArrayLength(ScriptState state, byte guard) {
        int definitionId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ArrayHolder holder = DefinitionTable.definitionTable.get(definitionId,-1737837609);
        // A holder with no int array reports 0, the same as an empty array.
        if (null == holder.intArray) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = holder.intArray.length;
        }
    }

    /**
     * Takes a search string from the object stack and a flag from the int stack, applies the
     * filter, then stores FrameCursor's frame count, read after the filter call, on the int stack.
     */
    static final void applyFilterAndPushFrameCount(ScriptState state, int guard) {
        String searchText = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        int caseSensitive = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Only exactly 1 turns on case sensitivity; 0, 2 or a negative value all turn it off.
        boolean caseSensitiveBool = caseSensitive == 1;
        NodeIterator.applySearchFilter(searchText, caseSensitiveBool, 335598188);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = FrameCursor.frameCount * 738198797;
    }

    /**
     * An equal value does nothing. A different one is stored, the cache file is written, and the
     * client is marked logged out and its connection closed, in that order.
     */
    static final void setClientState(ScriptState state, int guard) {
        int status = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (status != ClientState.settings.stateBuffer.getStateValue(-44452718)) {
            ClientState.settings.setState(ClientState.settings.stateBuffer, status, (byte) 14);
            IntHashTable.writeCacheFile((byte) 83);
            client.loggedIn = false;
            client.connection.close(821075645);
        }
    }

    // atan2 shifted into the range [0, 2 * PI)
    public static float atan2Positive(float y, float x, int guard) {
        double angle = Math.atan2(y, x);
        // Math.atan2 returns values in (-PI, PI]. Only negative results are shifted: y = -1, x = 0
        // gives -PI/2, which becomes 3*PI/2, about 4.712.
        if (angle < 0.0) {
            angle = Math.PI + (Math.PI + angle);
        }
        return (float) angle;
    }
}

/**
 * Applies one entity update record from a PacketBuffer to the state inherited from
 * UpdatableEntity. Each decoder reads a leading flags byte, then optional sections in a fixed
 * order: a toggle mode from bit 0, scene ids under bits 3 and 4, a 16-bit field mask under bit 7
 * that gates a run of blocks and scalars, and then extraData and auxiliaryData payloads under bits
 * 5 and 6. decodeUpdate, decodeUpdateChecked, parseUpdate and readUpdate all read this same
 * layout, and only decodeUpdateChecked wraps failures through GameThread.wrap. Each decoder ends
 * by comparing the bytes it consumed with the caller's length and throws on a mismatch. The cursor
 * field takes no part in decoding and is stepped by the two advanceCursor methods.
 */
public class EntityUpdateReader extends UpdatableEntity {

    /**
     * Starts at 0 in the constructor; advanceCursor and advanceCursorSimple subtract a fixed step
     * from it and put it back to 0 when the value they read back equals 126.
     */
    int cursor;

    /**
     * Registers the entity under EntityCategory.DEFAULT with the given game context and starts the
     * cursor at zero.
     */
    public EntityUpdateReader(GameContext game) {
        super(EntityCategory.DEFAULT, game);
        cursor = 0;
    }

    /**
     * Reads one update record of exactly length bytes from the buffer's current position and
     * applies every section its flags select, leaving the buffer just past the record. The caller
     * must pass the true record size; any difference ends in a RuntimeException, but fields
     * assigned before that point keep their new values.
     */
    public void decodeUpdate(PacketBuffer data, int length) {
        // The start position is kept so the check at the end can work out how many bytes the
        // sections consumed in total.
        int pos = data.position * -1122588973;
        // The flags byte decides which sections follow: bit 0 the toggle mode, bits 3 and 4 the
        // scene ids, bit 7 the field mask, bit 5 extraData and bit 6 auxiliaryData. For example
        // flags 0x89 sets bits 7, 3 and 0, so a scene A id and a mask are read and the other
        // optional sections are skipped.
        int flags = data.readUnsignedByte((byte) -62);
        // Bit 0 is applied on every record, so the toggle mode is rewritten even when nothing else
        // is present; a flags byte of 0 passes bit value 0 to ToggleMode.fromBit.
        this.setToggleMode(ToggleMode.fromBit(1 & flags, -1122588973), -1599654602);
        // The scene id byte is always consumed, even when it equals the current scene, so later
        // reads stay aligned. A CounterException is printed and decoding continues with the next
        // section.
        if (0 != (flags & 8)) {
            // The comparison with sceneA is by reference, so applySceneA runs only when the lookup
            // returns a different object from the one already held.
            SceneTypeC type = SceneTypeCLookup.forId(data.readUnsignedByte((byte) -98), -907097457);
            if (type != sceneA) {
                try {
                    this.applySceneA(type, true, 708002521);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (0 != (flags & 16)) {
            // Scene B mirrors scene A under bit 4: its id byte is resolved through
            // Opcode.sceneTypeFor and applied through applySceneB only when it differs from
            // sceneB, and a CounterException there is printed without stopping the decode.
            SceneTypeB type = Opcode.sceneTypeFor(data.readUnsignedByte((byte) -111), -1235386015);
            if (sceneB != type) {
                try {
                    this.applySceneB(type, true, -2076929177);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        // bit 7 announces a field mask that selects the blocks which follow
        if (1 == (flags >> 7 & 1)) {
            // The mask is read as an unsigned short (0 to 65535). The tests below run in a fixed
            // order that has to match the order the sections were written, because every present
            // section consumes bytes before the next test reads on.
            int type = data.readUnsignedShort(-1163237347);
            if (1 == (type >> NameUtil.FIRST_BLOCK.bit * -1929413287 & 1)) {
                // The four blocks read their own content from the same buffer, so a block that
                // reads a different number of bytes than was written shifts every section after it
                // and the final length check fails.
                firstBlock.decode(data);
            }

            if (1 == (type >> NameUtil.SECOND_BLOCK.bit * -1929413287 & 1)) {
                secondBlock.decode(data);
            }

            if (1 == (type >> NameUtil.THIRD_BLOCK.bit * -1929413287 & 1)) {
                thirdBlock.decode(data);
            }

            if (1 == (type >> NameUtil.FOURTH_BLOCK.bit * -1929413287 & 1)) {
                fourthBlock.decode(data);
            }

            if (1 == (type >> NameUtil.BASE.bit * -1929413287 & 1)) {
                // BASE and SPAN each carry two signed shorts, X first and then Y.
                baseX = data.readShort((short) -13881);
                baseY = data.readShort((short) -27601);
            }

            if (1 == (type >> NameUtil.SPAN.bit * -1929413287 & 1)) {
                spanX = data.readShort((short) -2714);
                spanY = data.readShort((short) -8800);
            }

            if (1 == (type >> NameUtil.OVERLAY.bit * -1929413287 & 1)) {
                // The overlay is replaced by whatever OverlayTask.fromId returns for the id byte.
                overlay = OverlayTask.fromId(data.readUnsignedByte((byte) -109), -1128436279);
            }

            if (1 == (type >> NameUtil.SEED.bit * -1929413287 & 1)) {
                // SEED is a readSmart value followed by one byte that is read and dropped;
                // skipping that read would leave the following sections one byte early.
                seed = data.readSmart(162350009) * 1305546165;
                data.readUnsignedByte((byte) -9);
            }

            if (1 == (type >> NameUtil.FLAGS.bit * -1929413287 & 1)) {
                // Only the two low bits of the toggles byte are used: toggles 3 sets both flags, 2
                // sets lockFlag alone and clears enabledFlag, and 1 does the reverse.
                int toggles = data.readUnsignedByte((byte) -92);
                enabledFlag = 1 == (toggles & 1);
                lockFlag = 2 == (toggles & 2);
            }

            if (1 == (type >> NameUtil.EFFECTS.bit * -1929413287 & 1)) {
                // The count byte allows 0 to 255 entries; with 0 the loop reads nothing more and
                // the effect list is left as it was.
                int count = data.readUnsignedByte((byte) -10);
                for (int i = 0; i < count; ++i) {
                    // Each entry starts with a set byte and a slot byte; set 0 means removal of
                    // that slot and the entry carries no further bytes.
                    int set = data.readUnsignedByte((byte) -59);
                    int slot = data.readUnsignedByte((byte) -115);
                    if (set == 0) {
                        this.removeEffect(slot, (byte) -49);
                    }
                    else {
                        // The mode byte is read before the slot search, so it is consumed whether
                        // the effect is then updated or created, though mode itself is used only
                        // on the create path.
                        ModeEntry mode = ScriptOpcodes2.findMode(data.readUnsignedByte((byte) -116), 1960698503);
                        boolean missing = true;
                        // The first effect whose slot matches reads its update payload from the
                        // buffer and the search stops, so at most one effect consumes a payload
                        // for each entry.
                        for (EntityEffect effect : effects) {
                            if (slot == effect.slotId * 70663285) {
                                effect.update(data, -1081364580);
                                missing = false;
                                break;
                            }
                        }

                        // With no matching slot, EffectDecoder.create builds the effect from the
                        // slot, the mode and the buffer, and addEffect attaches it.
                        if (missing) {
                            addEffect(EffectDecoder.create(slot, mode, data, 569515573), 258298449);
                        }
                    }
                }
            }

            if (1 == (type >> NameUtil.TIMER.bit * -1929413287 & 1)) {
                // The timer base is an unsigned short and the step a signed short, read in that
                // order.
                timerBase = data.readUnsignedShort(-1518896785) * 1069556687;
                timerStep = data.readShort((short) -30919);
            }

            if (1 == (type >> NameUtil.SKILLS.bit * -1929413287 & 1)) {
                // skills is replaced by the SkillTable entry for the index byte.
                skills = SkillTable.forIndex(data.readUnsignedByte((byte) -37), (byte) 0);
            }

            if (1 == (type >> NameUtil.STATE.bit * -1929413287 & 1)) {
                // STATE reads stateA and then stateB through their own decode, then two signed
                // shorts for paramA and paramB; any change in this order misaligns the sections
                // after it.
                stateA.decode(data);
                stateB.decode(data);
                paramA = data.readShort((short) -27625);
                paramB = data.readShort((short) -6967);
            }

            if (1 == (type >> NameUtil.IGNORED.bit * -1929413287 & 1)) {
                // This signed short is read only to move past it; no field receives the value.
                data.readShort((short) -8290);
            }

            if (1 == (type >> NameUtil.LIMIT.bit * -1929413287 & 1)) {
                // LIMIT is the last section under the mask and is a single signed short.
                limit = data.readShort((short) -17692);
            }
        }

        // The null test comes first, so when extraData is absent nothing is read for bit 5, and
        // the final length check alone decides whether the record still matches.
        if (this.extraData != null && 1 == (flags >> 5 & 1)) {
            this.extraData.decodeExtra(data, 1212434233);
        }

        if (null != this.auxiliaryData && 1 == (flags >> 6 & 1)) {
            // auxiliaryData follows the same rule under bit 6 and is always decoded after
            // extraData when both are present.
            this.auxiliaryData.decodeAuxiliary(data, -275182585);
        }

        // The consumed count is compared with length: a record starting at position 100 and ending
        // at 118 has consumed 18, so a length of 20 throws with the message "18,20".
        if (data.position * -1122588973 - pos != length) {
            throw new RuntimeException(data.position * -1122588973 - pos + "," + length);
        }

    }

    /**
     * Reads the same record layout in the same order as decodeUpdate, with the same scene, mask,
     * effect and length rules. The difference is the outer try, which passes any RuntimeException,
     * the length mismatch included, to GameThread.wrap with this method's tag and throws what that
     * returns; CounterException from the scene changes is still printed and swallowed inside.
     */
    public void decodeUpdateChecked(PacketBuffer data, int length, int bitMap) {
        try {
        int pos = data.position * -1122588973;
        int flags = data.readUnsignedByte((byte) -48);
        this.setToggleMode(ToggleMode.fromBit(1 & flags, -1122588973), 1520080341);
        if (0 != (flags & 8)) {
            SceneTypeC type = SceneTypeCLookup.forId(data.readUnsignedByte((byte) -78), -907097457);
            if (type != sceneA) {
                try {
                    this.applySceneA(type, true, 2098053602);
                } catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (0 != (flags & 16)) {
            SceneTypeB type = Opcode.sceneTypeFor(data.readUnsignedByte((byte) -98), -479767366);
            if (sceneB != type) {
                try {
                    this.applySceneB(type, true, -1715375463);
                } catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (1 == (flags >> 7 & 1)) {
            int type = data.readUnsignedShort(-1060160923);
            if (1 == (type >> NameUtil.FIRST_BLOCK.bit * -1929413287 & 1)) {
                firstBlock.decode(data);
            }

            if (1 == (type >> NameUtil.SECOND_BLOCK.bit * -1929413287 & 1)) {
                secondBlock.decode(data);
            }

            if (1 == (type >> NameUtil.THIRD_BLOCK.bit * -1929413287 & 1)) {
                thirdBlock.decode(data);
            }

            if (1 == (type >> NameUtil.FOURTH_BLOCK.bit * -1929413287 & 1)) {
                fourthBlock.decode(data);
            }

            if (1 == (type >> NameUtil.BASE.bit * -1929413287 & 1)) {
                baseX = data.readShort((short) -13631);
                baseY = data.readShort((short) -454);
            }

            if (1 == (type >> NameUtil.SPAN.bit * -1929413287 & 1)) {
                spanX = data.readShort((short) -14272);
                spanY = data.readShort((short) -13984);
            }

            if (1 == (type >> NameUtil.OVERLAY.bit * -1929413287 & 1)) {
                overlay = OverlayTask.fromId(data.readUnsignedByte((byte) -76), -156007594);
            }

            if (1 == (type >> NameUtil.SEED.bit * -1929413287 & 1)) {
                seed = data.readSmart(1664623271) * 1305546165;
                data.readUnsignedByte((byte) -14);
            }

            if (1 == (type >> NameUtil.FLAGS.bit * -1929413287 & 1)) {
                int toggles = data.readUnsignedByte((byte) -127);
                enabledFlag = 1 == (toggles & 1);
                lockFlag = 2 == (toggles & 2);
            }

            if (1 == (type >> NameUtil.EFFECTS.bit * -1929413287 & 1)) {
                int count = data.readUnsignedByte((byte) -83);

                for (int i = 0; i < count; ++i) {
                    int set = data.readUnsignedByte((byte) -30);
                    int slot = data.readUnsignedByte((byte) -42);
                    if (set == 0) {
                        this.removeEffect(slot, (byte) -49);
                    } else {
                        ModeEntry mode = ScriptOpcodes2.findMode(data.readUnsignedByte((byte) -25), 1964297074);
                        boolean missing = true;

                        for (EntityEffect effect : effects) {
                            if (slot == effect.slotId * 70663285) {
                                effect.update(data, -1081364580);
                                missing = false;
                                break;
                            }
                        }

                        if (missing) {
                            addEffect(EffectDecoder.create(slot, mode, data, -1278180050), 1826019210);
                        }
                    }
                }
            }

            if (1 == (type >> NameUtil.TIMER.bit * -1929413287 & 1)) {
                timerBase = data.readUnsignedShort(-1461199844) * 1069556687;
                timerStep = data.readShort((short) -4476);
            }

            if (1 == (type >> NameUtil.SKILLS.bit * -1929413287 & 1)) {
                skills = SkillTable.forIndex(data.readUnsignedByte((byte) -100), (byte) 0);
            }

            if (1 == (type >> NameUtil.STATE.bit * -1929413287 & 1)) {
                stateA.decode(data);
                stateB.decode(data);
                paramA = data.readShort((short) -3118);
                this.paramB = data.readShort((short) -21225);
            }

            if (1 == (type >> NameUtil.IGNORED.bit * -1929413287 & 1)) {
                data.readShort((short) -21090);
            }

            if (1 == (type >> NameUtil.LIMIT.bit * -1929413287 & 1)) {
                limit = data.readShort((short) -1434);
            }
        }

        if (this.extraData != null && 1 == (flags >> 5 & 1)) {
            this.extraData.decodeExtra(data, 2002148922);
        }

        if (null != this.auxiliaryData && 1 == (flags >> 6 & 1)) {
            this.auxiliaryData.decodeAuxiliary(data, -275182585);
        }

        if (data.position * -1122588973 - pos != length) {
            throw new RuntimeException(data.position * -1122588973 - pos + "," + length);
        }
        }
        catch (RuntimeException e) {
            // The tag text is built only from literals, so the wrapped error names the method but
            // carries no record values.
            throw GameThread.wrap(e, "acf.ea(" + ')');
        }

    }

    /**
     * Subtracts the fixed step from cursor, resets it to 0 when the value read back equals 126,
     * and returns that value, so a call never returns 126. Any RuntimeException is wrapped through
     * GameThread.wrap with this method's tag.
     */
    public int advanceCursor(int i) {
        try {
            cursor -= 7051543;
            // The reset test is made on the value read back, not on the stored field, so the reset
            // and the returned number use the same reading.
            if (126 == cursor * -1144729255) {
                cursor = 0;
            }

            return cursor * -1144729255;
        }
        catch (RuntimeException e) {
            throw GameThread.wrap(e, "acf.ej(" + ')');
        }
    }

    /**
     * A further decoder for the decodeUpdate layout without outer wrapping: a length mismatch or
     * any failure in a section decoder propagates as thrown, while CounterException from the scene
     * changes is still printed and swallowed.
     */
    public void parseUpdate(PacketBuffer data, int length) {
        int pos = data.position * -1122588973;
        int flags = data.readUnsignedByte((byte) -18);
        this.setToggleMode(ToggleMode.fromBit(1 & flags, -1122588973), 777525514);
        if (0 != (flags & 8)) {
            SceneTypeC type = SceneTypeCLookup.forId(data.readUnsignedByte((byte) -64), -907097457);
            if (type != sceneA) {
                try {
                    this.applySceneA(type, true, 661333992);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (0 != (flags & 16)) {
            SceneTypeB type = Opcode.sceneTypeFor(data.readUnsignedByte((byte) -8), -1115782045);
            if (sceneB != type) {
                try {
                    this.applySceneB(type, true, -1877575556);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (1 == (flags >> 7 & 1)) {
            int type = data.readUnsignedShort(-2087473511);
            if (1 == (type >> NameUtil.FIRST_BLOCK.bit * -1929413287 & 1)) {
                firstBlock.decode(data);
            }

            if (1 == (type >> NameUtil.SECOND_BLOCK.bit * -1929413287 & 1)) {
                secondBlock.decode(data);
            }

            if (1 == (type >> NameUtil.THIRD_BLOCK.bit * -1929413287 & 1)) {
                thirdBlock.decode(data);
            }

            if (1 == (type >> NameUtil.FOURTH_BLOCK.bit * -1929413287 & 1)) {
                fourthBlock.decode(data);
            }

            if (1 == (type >> NameUtil.BASE.bit * -1929413287 & 1)) {
                baseX = data.readShort((short) -7343);
                baseY = data.readShort((short) -31108);
            }

            if (1 == (type >> NameUtil.SPAN.bit * -1929413287 & 1)) {
                spanX = data.readShort((short) -3872);
                spanY = data.readShort((short) -28436);
            }

            if (1 == (type >> NameUtil.OVERLAY.bit * -1929413287 & 1)) {
                overlay = OverlayTask.fromId(data.readUnsignedByte((byte) -7), 1049337691);
            }

            if (1 == (type >> NameUtil.SEED.bit * -1929413287 & 1)) {
                seed = data.readSmart(702180410) * 1305546165;
                data.readUnsignedByte((byte) -123);
            }

            if (1 == (type >> NameUtil.FLAGS.bit * -1929413287 & 1)) {
                int toggles = data.readUnsignedByte((byte) -13);
                enabledFlag = 1 == (toggles & 1);
                lockFlag = 2 == (toggles & 2);
            }

            if (1 == (type >> NameUtil.EFFECTS.bit * -1929413287 & 1)) {
                int count = data.readUnsignedByte((byte) -123);
                for (int i = 0; i < count; ++i) {
                    int set = data.readUnsignedByte((byte) -59);
                    int slot = data.readUnsignedByte((byte) -96);
                    if (set == 0) {
                        this.removeEffect(slot, (byte) -105);
                    }
                    else {
                        ModeEntry mode = ScriptOpcodes2.findMode(data.readUnsignedByte((byte) -61), 1844295151);
                        boolean missing = true;
                        for (EntityEffect effect : effects) {
                            if (slot == effect.slotId * 70663285) {
                                effect.update(data, -1081364580);
                                missing = false;
                                break;
                            }
                        }

                        if (missing) {
                            addEffect(EffectDecoder.create(slot, mode, data, -1751527003), -1058180497);
                        }
                    }
                }
            }

            if (1 == (type >> NameUtil.TIMER.bit * -1929413287 & 1)) {
                timerBase = data.readUnsignedShort(-988699400) * 1069556687;
                timerStep = data.readShort((short) -31953);
            }

            if (1 == (type >> NameUtil.SKILLS.bit * -1929413287 & 1)) {
                skills = SkillTable.forIndex(data.readUnsignedByte((byte) -106), (byte) 0);
            }

            if (1 == (type >> NameUtil.STATE.bit * -1929413287 & 1)) {
                stateA.decode(data);
                stateB.decode(data);
                paramA = data.readShort((short) -8984);
                paramB = data.readShort((short) -24482);
            }

            if (1 == (type >> NameUtil.IGNORED.bit * -1929413287 & 1)) {
                data.readShort((short) -26769);
            }

            if (1 == (type >> NameUtil.LIMIT.bit * -1929413287 & 1)) {
                limit = data.readShort((short) -29768);
            }
        }

        if (this.extraData != null && 1 == (flags >> 5 & 1)) {
            this.extraData.decodeExtra(data, 824664348);
        }

        if (null != this.auxiliaryData && 1 == (flags >> 6 & 1)) {
            this.auxiliaryData.decodeAuxiliary(data, -275182585);
        }

        if (data.position * -1122588973 - pos != length) {
            throw new RuntimeException(data.position * -1122588973 - pos + "," + length);
        }

    }

    /**
     * Reads the same record layout and section order as decodeUpdate and parseUpdate; a change to
     * that order has to be made in all four decoders for them to keep reading the same records.
     */
    public void readUpdate(PacketBuffer data, int length) {
        int pos = data.position * -1122588973;
        int flags = data.readUnsignedByte((byte) -59);
        this.setToggleMode(ToggleMode.fromBit(1 & flags, -1122588973), 1644465396);
        if (0 != (flags & 8)) {
            SceneTypeC type = SceneTypeCLookup.forId(data.readUnsignedByte((byte) -102), -907097457);
            if (type != sceneA) {
                try {
                    this.applySceneA(type, true, -730925049);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (0 != (flags & 16)) {
            SceneTypeB type = Opcode.sceneTypeFor(data.readUnsignedByte((byte) -33), 1015981014);
            if (sceneB != type) {
                try {
                    this.applySceneB(type, true, -1894877706);
                }
                catch (CounterException e) {
                    e.printStackTrace();
                }
            }
        }

        if (1 == (flags >> 7 & 1)) {
            int type = data.readUnsignedShort(-2102972288);
            if (1 == (type >> NameUtil.FIRST_BLOCK.bit * -1929413287 & 1)) {
                firstBlock.decode(data);
            }

            if (1 == (type >> NameUtil.SECOND_BLOCK.bit * -1929413287 & 1)) {
                secondBlock.decode(data);
            }

            if (1 == (type >> NameUtil.THIRD_BLOCK.bit * -1929413287 & 1)) {
                thirdBlock.decode(data);
            }

            if (1 == (type >> NameUtil.FOURTH_BLOCK.bit * -1929413287 & 1)) {
                fourthBlock.decode(data);
            }

            if (1 == (type >> NameUtil.BASE.bit * -1929413287 & 1)) {
                baseX = data.readShort((short) -31584);
                baseY = data.readShort((short) -26733);
            }

            if (1 == (type >> NameUtil.SPAN.bit * -1929413287 & 1)) {
                spanX = data.readShort((short) -21372);
                spanY = data.readShort((short) -19603);
            }

            if (1 == (type >> NameUtil.OVERLAY.bit * -1929413287 & 1)) {
                overlay = OverlayTask.fromId(data.readUnsignedByte((byte) -117), 588879851);
            }

            if (1 == (type >> NameUtil.SEED.bit * -1929413287 & 1)) {
                seed = data.readSmart(1532207228) * 1305546165;
                data.readUnsignedByte((byte) -83);
            }

            if (1 == (type >> NameUtil.FLAGS.bit * -1929413287 & 1)) {
                int toggles = data.readUnsignedByte((byte) -77);
                enabledFlag = 1 == (toggles & 1);
                lockFlag = 2 == (toggles & 2);
            }

            if (1 == (type >> NameUtil.EFFECTS.bit * -1929413287 & 1)) {
                int count = data.readUnsignedByte((byte) -120);
                for (int i = 0; i < count; ++i) {
                    int set = data.readUnsignedByte((byte) -55);
                    int slot = data.readUnsignedByte((byte) 0);
                    if (set == 0) {
                        this.removeEffect(slot, (byte) -56);
                    }
                    else {
                        ModeEntry mode = ScriptOpcodes2.findMode(data.readUnsignedByte((byte) -65), 1715084504);
                        boolean missing = true;
                        for (EntityEffect effect : effects) {
                            if (slot == effect.slotId * 70663285) {
                                effect.update(data, -1081364580);
                                missing = false;
                                break;
                            }
                        }

                        if (missing) {
                            addEffect(EffectDecoder.create(slot, mode, data, -1940342368), 1888112614);
                        }
                    }
                }
            }

            if (1 == (type >> NameUtil.TIMER.bit * -1929413287 & 1)) {
                timerBase = data.readUnsignedShort(-1985268068) * 1069556687;
                timerStep = data.readShort((short) -2256);
            }

            if (1 == (type >> NameUtil.SKILLS.bit * -1929413287 & 1)) {
                skills = SkillTable.forIndex(data.readUnsignedByte((byte) -51), (byte) 0);
            }

            if (1 == (type >> NameUtil.STATE.bit * -1929413287 & 1)) {
                stateA.decode(data);
                stateB.decode(data);
                paramA = data.readShort((short) -4581);
                paramB = data.readShort((short) -6623);
            }

            if (1 == (type >> NameUtil.IGNORED.bit * -1929413287 & 1)) {
                data.readShort((short) 1208);
            }

            if (1 == (type >> NameUtil.LIMIT.bit * -1929413287 & 1)) {
                limit = data.readShort((short) -4167);
            }
        }

        if (this.extraData != null && 1 == (flags >> 5 & 1)) {
            this.extraData.decodeExtra(data, 2032169195);
        }

        if (null != this.auxiliaryData && 1 == (flags >> 6 & 1)) {
            this.auxiliaryData.decodeAuxiliary(data, -275182585);
        }

        if (data.position * -1122588973 - pos != length) {
            throw new RuntimeException(data.position * -1122588973 - pos + "," + length);
        }

    }

    /**
     * Performs the same step, reset at 126 and return as advanceCursor without the exception
     * wrapping; both change the same field, so calls to either advance one shared sequence.
     */
    public int advanceCursorSimple() {
        cursor -= 7051543;
        if (126 == cursor * -1144729255) {
            cursor = 0;
        }

        return cursor * -1144729255;
    }

    /**
     * Resets the shared handler in GlobalState.handler, wrapping any RuntimeException with this
     * method's tag.
     */
    static void resetHandler(short i) {
        try {
            GlobalState.handler.reset(1873171846);
        }
        catch (RuntimeException e) {
            throw GameThread.wrap(e, "acf.b(" + ')');
        }
    }

    /**
     * Stores the given cache in the static ArchiveHolder.current, replacing whatever was held
     * there before for every later reader of that field.
     */
    public static void setArchive(ArchiveCache archive, byte b) {

        try {
            ArchiveHolder.current = archive;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "acf.y(" + ')');
        }
    }
}

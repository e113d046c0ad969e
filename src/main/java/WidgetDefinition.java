/**
 * Reads a definition from an opcode-tagged byte stream and then answers whether a context meets
 * its requirements. The decoders store display values (text, selectedText, width, height,
 * lineSpacing, layer, hidden), requirement tables and a keyed params table, each property under
 * its own opcode until a 0 opcode ends the record. The all-of checks first compare a weighted sum
 * from requirementChecker with minimumScore. They then check the level pairs through StatSource,
 * each nested condition entry, the stat ranges through getNodeWithSub and readSlot, and the varp
 * ranges through getConfigB and readFrameLength. The any-of checks succeed on the first item or
 * varbit entry whose read value reaches a threshold column. The static methods at the end work on
 * a ScriptState's int stack or queue an outgoing packet.
 */
public class WidgetDefinition {
    // Refreshed last by DefinitionLoader6.resetClientState on entering the game; nothing in the tree sets it.
    static ActiveDisplay activeCursor;


    /**
     * Returns true when requirementChecker's weighted sum for valueReader reaches the threshold
     * and false when it falls below. minimumScore is never compared in its stored form. Each
     * reader in this class multiplies it by -1960163309 first, and opcode 15 stores it as the read
     * short times 1843708443, so new code touching the field must use the same two products.
     * requirementChecker must be non-null here, because it is called with no check.
     */
    public boolean meetsScoreThreshold(ValueReader valueReader) {
        int result = requirementChecker.sumMatchingWeightsFlagged(valueReader, 950757120);
        // The test is strictly less-than, so a sum equal to the scaled threshold passes. For
        // example, a sum of 10 against a scaled threshold of 10 returns true, and a sum of 9
        // returns false.
        if (result < minimumScore * -1960163309) {
            return false;
        }
        return true;
    }

    /**
     * Computes the same comparison as meetsScoreThreshold, meetsScoreThresholdB and meetsScore,
     * with the same multiplier, so all four agree for the same reader.
     */
    public boolean meetsScoreThresholdAlt(ValueReader valueReader) {
        int result = requirementChecker.sumMatchingWeightsFlagged(valueReader, 950757120);
        if (result < minimumScore * -1960163309) {
            return false;
        }
        return true;
    }

    /**
     * Gives defaultValue in two cases: when no opcode 249 block built params, and when the key has
     * no entry. An entry decoded with a non-1 flag byte is an IntValueNode, so looking up such a
     * key here makes the ObjectNode cast throw ClassCastException rather than return the default.
     */
    public String getStringParamOr(int key, String defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) this.params.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Behaves exactly like getStringParamOr, with the same fallback and the same cast rule.
     */
    public String getStringParamFallback(int key, String defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) this.params.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Succeeds on the first entry from either list whose value reaches column 1 of its row. Item
     * rows are tried before varbit rows. It returns false when both lists are null or empty, so a
     * definition with neither list never passes. valueReader must also be a ConfigSource, because
     * both lookups cast it.
     */
    public boolean meetsAnyRequirementAlt(ValueReader valueReader) {
        if (this.itemRequirements != null) {
            for (int i = 0; i < this.itemRequirements.length; ++i) {
                // Column 0 holds the unsigned-short id read by opcode 3. It is resolved under
                // DataType.dataType1 and read through readSlot, and the result is compared with
                // column 1, not with column 2.
                int value = valueReader.readSlot(
                        ((ConfigSource) valueReader).getNodeWithSub(DataType.dataType1, this.itemRequirements[i][0], 1337390895), -1862592518);
                if (value >= this.itemRequirements[i][1]) {
                    return true;
                }
            }
        }
        if (this.varbitRequirements != null) {

            for (int i = 0; i < this.varbitRequirements.length; ++i) {
                // Varbit rows come from opcode 4 and are read through getConfigB and
                // readFrameLength. The threshold is again column 1.
                int bitValue = valueReader.readFrameLength(((ConfigSource) valueReader).getConfigB(this.varbitRequirements[i][0], (byte) 40), (byte) 17);
                if (bitValue >= this.varbitRequirements[i][1]) {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * An index outside conditionIds, or an absent list, yields false instead of an
     * ArrayIndexOutOfBoundsException. A valid index resolves the id through requirementChecker and
     * runs that entry's full meetsAllRequirementsChecked against ctx.
     */
    public boolean meetsConditionAt(ValueReader ctx, int index, byte padding) {
        try {
            if (null == this.conditionIds || index < 0 || index >= this.conditionIds.length) {
                return false;
            }
            if (!this.requirementChecker.getEntryAt(this.conditionIds[index], (byte) 120).meetsAllRequirementsChecked(ctx, -129561501)) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            // Any RuntimeException, including one thrown inside the nested entry, is handed to
            // GameThread.wrap with the tag "ug.l()". The value wrap returns is what gets thrown.
            throw GameThread.wrap(e, "ug.l(" + ')');
        }
    }


    /**
     * Checks one stat row against its inclusive range. With statMins 5 and statMaxes 10, a value
     * of 10 passes and 11 fails. Opcode 18 allocates statIds, statMins and statMaxes with the same
     * count, so a bounds check on statIds alone covers all three arrays.
     */
    public boolean meetsStatAt(ValueReader ctx, int index) {
        if (null == this.statIds || index < 0 || index >= this.statIds.length) {
            return false;
        }

        int val = ctx.readSlot(((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[index], 1346570165), 464851533);

        if (val >= this.statMins[index] && val <= this.statMaxes[index]) {
            return true;
        }

        return false;
    }


    /**
     * Applies every requirement in a fixed order: score, levels, conditions, stats, varps. It
     * returns false at the first failure, so the later reads never happen once an earlier check
     * fails. A null list is skipped and an empty list passes, so a definition with only a score
     * threshold is judged on that alone.
     */
    public boolean meetsAllRequirementsD(ValueReader ctx) {
        int score = requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);

        if (score < minimumScore * -1960163309) {
            return false;
        }

        if (null != levelRequirements) {
            for (int i = 0; i < levelRequirements.length; ++i) {

                // ctx must also be a StatSource. Row values come from unsigned bytes under opcode
                // 14, so stat ids and required levels lie in 0 to 255. A level equal to the
                // requirement passes.
                int level = ((StatSource) ctx).getStat(levelRequirements[i][0], (byte) 38);
                if (level < levelRequirements[i][1]) {
                    return false;
                }
            }
        }

        {
            // A nested entry is judged by its own full check, including its score, levels and
            // further conditions. An id that getEntryAt cannot resolve to a non-null entry makes
            // this call throw.
            if (conditionIds != null) {
                for (int i = 0; i < conditionIds.length; ++i) {
                    if (!requirementChecker.getEntryAt(conditionIds[i], (byte) 6).meetsAllRequirementsChecked(ctx, -956538284)) {
                        return false;
                    }
                }
            }


            // A stat value must lie within its row's inclusive range, so the value equal to either
            // bound still passes.
            if (statIds != null) {
                for (int i = 0; i < statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, statIds[i], 1552904946);
                    int val = ctx.readSlot(slot, -1833288775);
                    if (val < statMins[i] || val > statMaxes[i]) {
                        return false;
                    }
                }
            }

            // The varp ranges are tested last and are inclusive on both ends, the same as the stat
            // ranges.
            if (null != varpIds) {
                for (int i = 0; i < varpIds.length; ++i) {
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(varpIds[i], (byte) 50);
                    int val = ctx.readFrameLength(slot, (byte) 121);
                    if (val < varpMins[i] || val > varpMaxes[i]) {
                        return false;
                    }
                }
            }

            return true;
        }


    }

    /**
     * Gives the same inclusive-range result as meetsStatAt for the same index.
     */
    public boolean meetsStatAtC(ValueReader ctx, int index) {
        if (null == this.statIds || index < 0 || index >= this.statIds.length) {
            return false;
        }

        int val = ctx.readSlot(((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[index], 828257071), -2034550057);

        if (val >= this.statMins[index] && val <= this.statMaxes[index]) {
            return true;
        }

        return false;
    }


    /**
     * Checks one varp row. A value inside varpMins..varpMaxes, bounds included, returns true. An
     * out-of-range index or an absent list returns false.
     */
    public boolean meetsVarpAtB(ValueReader ctx, int index) {
        if (null == this.varpIds || index < 0 || index >= this.varpIds.length) {
            return false;
        }

        int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varpIds[index], (byte) 90), (byte) 58);

        if (val >= this.varpMins[index] && val <= this.varpMaxes[index]) {
            return true;
        }

        return false;
    }


    /**
     * Same rule as meetsConditionAt, but without the exception wrapper.
     */
    public boolean meetsConditionAtD(ValueReader ctx, int index) {
        if (null == this.conditionIds || index < 0 || index >= this.conditionIds.length) {
            return false;
        }
        if (!this.requirementChecker.getEntryAt(this.conditionIds[index], (byte) 101).meetsAllRequirementsChecked(ctx, -1221876583)) {
            return false;
        }
        return true;
    }


    /**
     * Returns the stored int, multiplied by -1305247723, for key. defaultValue is returned
     * unscaled when params or the entry is missing. A key decoded as a string entry makes the
     * IntValueNode cast throw ClassCastException.
     */
    public int getIntParam(int key, int defaultValue) {
        if (this.params == null) {
            return defaultValue;
        } else {
            IntValueNode node = (IntValueNode) this.params.takeByKey(key);
            if (node == null) {
                return defaultValue;
            } else {
                // Every int param reader in this class applies this same multiplier to
                // storedValue. A new reader that skips it would return a different number from
                // these getters.
                return node.storedValue * -1305247723;
            }
        }
    }


    /**
     * Same lookup and scaling as getIntParam.
     */
    public int getIntParamAlt(int key, int defaultValue) {
        if (this.params == null) {
            return defaultValue;
        } else {
            IntValueNode node = (IntValueNode) this.params.takeByKey(key);
            if (node == null) {
                return defaultValue;
            } else {
                return node.storedValue * -1305247723;
            }
        }
    }

    /**
     * All other fields stay at Java defaults. Arrays, strings, params and requirementChecker start
     * null and minimumScore starts 0, so until a decoder fills them every list check is skipped.
     */
    WidgetDefinition() {
        try {
            this.width = 0;
            this.height = 0;
            this.hidden = false;
            // layer starts at a fixed nonzero stored value. Only an opcode 17 property replaces
            // it.
            this.layer = 1639403435;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.<init>(" + ')');
        }
    }

    /**
     * Uses the same all-of order and short-circuit rules as meetsAllRequirementsD, and returns
     * true only when every present list passes.
     */
    public boolean meetsAllRequirements(ValueReader ctx) {
        int score = requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);

        // A failing score returns before any level, stat or varp is read from ctx.
        if (score < minimumScore * -1960163309) {
            return false;
        }

        if (null != levelRequirements) {
            for (int i = 0; i < levelRequirements.length; ++i) {

                // Level rows must be met in full. A single row below its level rejects the whole
                // definition.
                int level = ((StatSource) ctx).getStat(levelRequirements[i][0], (byte) 38);
                if (level < levelRequirements[i][1]) {
                    return false;
                }
            }
        }

        {
            if (conditionIds != null) {
                for (int i = 0; i < conditionIds.length; ++i) {
                    // Each id is resolved through requirementChecker.getEntryAt, and that entry's
                    // meetsAllRequirementsChecked must hold for ctx.
                    if (!requirementChecker.getEntryAt(conditionIds[i], (byte) 69).meetsAllRequirementsChecked(ctx, 813963788)) {
                        return false;
                    }
                }
            }


            // Stat values must stay within both bounds, so exceeding statMaxes fails just as
            // falling short of statMins does.
            if (statIds != null) {
                for (int i = 0; i < statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, statIds[i], 879417440);
                    int val = ctx.readSlot(slot, 212832103);
                    if (val < statMins[i] || val > statMaxes[i]) {
                        return false;
                    }
                }
            }

            if (null != varpIds) {
                for (int i = 0; i < varpIds.length; ++i) {
                    // Varp values come through getConfigB and readFrameLength, not the
                    // getNodeWithSub and readSlot path used for stats.
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(varpIds[i], (byte) 102);
                    int val = ctx.readFrameLength(slot, (byte) 77);
                    // Both varp bounds are inclusive. With varpMins 0 and varpMaxes 3, a value of
                    // 3 passes and 4 fails.
                    if (val < varpMins[i] || val > varpMaxes[i]) {
                        return false;
                    }
                }
            }

            return true;
        }

    }


    /**
     * Any-of check over the column 1 thresholds. Item rows are read before varbit rows, and the
     * first hit returns true. ctx must also be a ConfigSource.
     */
    public boolean meetsAnyRequirement(ValueReader ctx) {
        if (this.itemRequirements != null) {
            for (int i = 0; i < this.itemRequirements.length; ++i) {
                AbstractStreamDecoder slotId = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.itemRequirements[i][0], 1173506521);

                int val = ctx.readSlot(slotId, -830763114);

                // Column 1 is the lower of the two per-row values this class compares against.
                // meetsAnyHighRequirement uses column 2 instead.
                if (val >= this.itemRequirements[i][1]) {
                    return true;
                }
            }
        }

        if (this.varbitRequirements != null) {


            for (int i = 0; i < this.varbitRequirements.length; ++i) {
                // Varbit entries are read through getConfigB and readFrameLength, while item
                // entries use getNodeWithSub and readSlot. The two lists are not interchangeable.
                BitConfig slot = ((ConfigSource) ctx).getConfigB(this.varbitRequirements[i][0], (byte) 19);

                int val = ctx.readFrameLength(slot, (byte) 62);

                // One varbit reaching its column 1 threshold is enough even when every item row
                // failed.
                if (val >= this.varbitRequirements[i][1]) {
                    return true;
                }

            }
        }

        return false;
    }


    /**
     * The values whose count the condition-length script ops push (0 when null); nothing in the tree
     * fills it or shows the element type.
     */
    int[] values;
    /**
     * Set by opcode 2. resetSelectedText fills it from text when no opcode 2 was decoded.
     */
    public String selectedText;
    /**
     * Set by opcode 1 as a C-style string read through readCStringB.
     */
    public String text;
    /**
     * Filled by opcode 19, one string per varp row, parallel to varpIds.
     */
    public String[] varpStrings;
    /**
     * Rows of three ints from opcode 3: an unsigned-short id, the threshold used by the any-of
     * checks, and the threshold used by the high any-of checks.
     */
    int[][] itemRequirements;
    /**
     * Parallel to statIds and statMins, and allocated together with them by opcode 18.
     */
    int[] statMaxes;

    /**
     * Stored as the decoded byte times 1104533527, so the field does not hold the raw byte. The
     * constructor sets 0.
     */
    public int width;
    /**
     * Stored as the decoded byte times 1244502099, under opcode 7.
     */
    public int height;
    /**
     * Varp ids from opcode 19, read as full ints. Each is paired by index with varpMins, varpMaxes
     * and varpStrings.
     */
    public int[] varpIds;
    /**
     * Stored as the opcode 9 byte times 1850218749.
     */
    public int lineSpacing;
    /**
     * Filled by opcode 10 with count ints. The checks in this class do not read it.
     */
    int[] extraIds;
    /**
     * Unsigned-short ids from opcode 13. Each is resolved through requirementChecker.getEntryAt,
     * and all of them must pass for the all-of checks to succeed.
     */
    public int[] conditionIds;
    /**
     * Stat ids from opcode 18, looked up under DataType.dataType1 and read through readSlot.
     */
    public int[] statIds;
    /**
     * Stored form of the score threshold. See meetsScoreThreshold for the multipliers on write and
     * read.
     */
    public int minimumScore;
    int[] varpMins;
    int[] statMins;
    /**
     * Set true by opcode 8, which carries no payload. It is never cleared once set.
     */
    public boolean hidden;

    /**
     * One string per stat row from opcode 18, parallel to statIds.
     */
    public String[] statNames;


    /**
     * Rows of [stat id, required level], both unsigned bytes, from opcode 14.
     */
    public int[][] levelRequirements;
    /**
     * Rows of three ints from opcode 4: an unsigned-short config id and two thresholds, laid out
     * like itemRequirements.
     */
    int[][] varbitRequirements;
    int[] varpMaxes;
    /**
     * Set by opcode 17 as readBigSmart times -1639403435. Otherwise it keeps the constructor's
     * value.
     */
    public int layer;
    /** Read as definitionValue * -540288379 by 001 PooledNode.pushDefinitionField; no decoder in the tree sets it. */
    public int definitionValue;


    /**
     * Created on the first opcode 249 block, keyed by 3-byte keys and holding string or int nodes.
     * It stays null when no such block was decoded, and then every param getter returns its
     * default.
     */
    CacheTable params;
    /**
     * Supplies both the weighted score sum and the nested condition entries. Every score check
     * calls it with no null test.
     */
    LanguageConfigList requirementChecker;

    /**
     * Any-of check using column 2 of each row instead of column 1. Items are tried first, then
     * varbits, and it returns false when nothing reaches its threshold or both lists are absent.
     */
    public boolean meetsAnyHighRequirement(ValueReader ctx, int padding) {
        try {
            if (null != this.itemRequirements) {
                for (int i = 0; i < this.itemRequirements.length; ++i) {

                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.itemRequirements[i][0], 1504433626);

                    int val = ctx.readSlot(slot, 1401417218);
                    // Column 2 comes from the third int of each opcode 3 row.
                    if (val >= this.itemRequirements[i][2]) {
                        return true;
                    }
                }
            }

            if (null != this.varbitRequirements) {


                for (int i = 0; i < this.varbitRequirements.length; ++i) {

                    int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varbitRequirements[i][0], (byte) 125), (byte) 18);
                    if (val >= this.varbitRequirements[i][2]) {
                        return true;
                    }


                }
            }

            return false;
        } catch (RuntimeException e) {
            // Failures are wrapped with the tag "ug.n()".
            throw GameThread.wrap(e, "ug.n(" + ')');
        }
    }


    /**
     * The all-of check that nested condition entries are run with, so a condition entry is judged
     * by the same five stages as its parent. The order and short-circuit rules match
     * meetsAllRequirements.
     */
    public boolean meetsAllRequirementsChecked(ValueReader ctx, int padding) {
        try {
            // A sum below the scaled minimumScore rejects the definition before any list is read.
            if (requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120) < minimumScore * -1960163309) {
                return false;
            }
            if (null != this.levelRequirements) {
                for (int i = 0; i < this.levelRequirements.length; ++i) {

                    int level = ((StatSource) ctx).getStat(this.levelRequirements[i][0], (byte) 38);
                    if (level < this.levelRequirements[i][1]) {
                        return false;
                    }
                }
            }

            if (this.conditionIds != null) {
                for (int i = 0; i < this.conditionIds.length; ++i) {
                    // A condition entry's own conditions are checked in turn, so requirements nest
                    // as deeply as the entries refer to one another.
                    if (!requirementChecker.getEntryAt(this.conditionIds[i], (byte) 16).meetsAllRequirementsChecked(ctx, -1155219962)) {
                        return false;
                    }
                }
            }


            if (null != this.statIds) {
                for (int i = 0; i < this.statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[i], 1655349267);

                    int val = ctx.readSlot(slot, 1498554315);

                    // Out-of-range on either side fails. A value inside the range moves on to the
                    // next row.
                    if (val < this.statMins[i] || val > this.statMaxes[i]) {
                        return false;
                    }
                }
            }

            if (null != this.varpIds) {
                for (int i = 0; i < this.varpIds.length; ++i) {
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(this.varpIds[i], (byte) 72);

                    int val = ctx.readFrameLength(slot, (byte) 13);
                    if (val < this.varpMins[i] || val > this.varpMaxes[i]) {
                        return false;
                    }

                }
            }

            return true;
        } catch (RuntimeException e) {
            // Wrapped with "ug.k()". An exception thrown by a nested entry is wrapped again at
            // each level it passes through.
            throw GameThread.wrap(e, "ug.k(" + ')');
        }
    }


    /**
     * Reduces to a single greater-or-equal comparison of the weighted sum with the scaled
     * threshold. It gives the same answer as meetsScoreThreshold.
     */
    public boolean meetsScore(ValueReader ctx, byte padding) {
        try {
            return requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120) >= minimumScore * -1960163309;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.p(" + ')');
        }
    }


    /**
     * Single-row varp range test with inclusive bounds. An absent list or an index outside it
     * returns false.
     */
    public boolean meetsVarpRangeAtB(ValueReader ctx, int index) {
        if (null == this.varpIds || index < 0 || index >= this.varpIds.length) {
            return false;
        }
        int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varpIds[index], (byte) 37), (byte) 9);
        if (val >= this.varpMins[index] && val <= this.varpMaxes[index]) {
            return true;
        }
        return false;
    }


    /**
     * Copies text into selectedText only when opcode 2 left it null, so a decoded selectedText is
     * kept. Calling it before decoding copies a still-null text, so it belongs after the
     * properties are read.
     */
    void resetSelectedTextAlt() {
        if (null == this.selectedText) {
            this.selectedText = this.text;
        }
    }

    /**
     * Single-row level test. A bad index or an absent list returns false. A level equal to the
     * requirement passes.
     */
    public boolean meetsLevelAt(ValueReader ctx, int index) {
        if (null == this.levelRequirements || index < 0 || index >= this.levelRequirements.length) {
            return false;
        }
        int level = ((StatSource) ctx).getStat(this.levelRequirements[index][0], (byte) 38);
        if (level < this.levelRequirements[index][1]) {
            return false;
        }
        return true;
    }

    /**
     * Reads one property's payload for an opcode that the caller has already consumed. Opcodes
     * without a branch (for example 11, 16, or any value from 20 to 248) read nothing from the
     * buffer. The buffer position after this call is where the next opcode byte is read.
     */
    void decodeProperty(PacketBuffer buffer, int opcode, int padding) {
        try {
            if (opcode == 1) {
                // Opcode 1 replaces any earlier text.
                this.text = buffer.readCStringB((byte) 28);
            } else if (2 == opcode) {
                selectedText = buffer.readCStringB((byte) 42);
            } else if (opcode == 3) {
                // Counts are single unsigned bytes, so a list holds at most 255 rows. A repeated
                // opcode allocates fresh arrays and discards the earlier rows.
                int count = buffer.readUnsignedByte((byte) -50);
                itemRequirements = new int[count][3];
                for (int idx = 0; idx < count; ++idx) {
                    itemRequirements[idx][0] = buffer.readUnsignedShort(-1237757262);
                    itemRequirements[idx][1] = buffer.readInt(1227554797);
                    itemRequirements[idx][2] = buffer.readInt(1019710367);
                }
            } else if (4 == opcode) {
                int count = buffer.readUnsignedByte((byte) -66);
                varbitRequirements = new int[count][3];
                for (int idx = 0; idx < count; ++idx) {
                    varbitRequirements[idx][0] = buffer.readUnsignedShort(-1363310156);
                    varbitRequirements[idx][1] = buffer.readInt(351182981);
                    varbitRequirements[idx][2] = buffer.readInt(749448083);
                }
            } else if (5 == opcode) {
                // The short is read and discarded. The read still has to happen, or every later
                // field would be taken from the wrong offset.
                buffer.readUnsignedShort(-1219269854);
            } else if (6 == opcode) {
                // The byte is multiplied before storing. See the width field.
                this.width = buffer.readUnsignedByte((byte) -113) * 1104533527;
            } else if (opcode == 7) {
                this.height = buffer.readUnsignedByte((byte) -34) * 1244502099;
            } else if (opcode == 8) {
                // Opcode 8 has no payload, so it consumes no bytes beyond the opcode.
                hidden = true;
            } else if (opcode == 9) {
                // The byte is multiplied before storing, the same as width and height.
                this.lineSpacing = buffer.readUnsignedByte((byte) -66) * 1850218749;
            } else if (opcode == 10) {
                // Each of the count entries is a full 4-byte int.
                int count = buffer.readUnsignedByte((byte) -96);
                extraIds = new int[count];
                for (int idx = 0; idx < count; ++idx) {
                    extraIds[idx] = buffer.readInt(262212048);
                }
            } else if (12 == opcode) {
                // Opcode 12 carries one int that is read and dropped to keep the stream aligned.
                buffer.readInt(627660007);
            } else if (opcode == 13) {
                // Condition ids are unsigned shorts, two bytes each.
                int count = buffer.readUnsignedByte((byte) -90);
                conditionIds = new int[count];
                for (int idx = 0; idx < count; ++idx) {
                    conditionIds[idx] = buffer.readUnsignedShort(-1655951285);
                }
            } else if (14 == opcode) {
                int count = buffer.readUnsignedByte((byte) -102);
                // Each level row is two bytes. With count 2 the payload after the count is 4
                // bytes.
                levelRequirements = new int[count][2];
                for (int idx = 0; idx < count; ++idx) {
                    levelRequirements[idx][0] = buffer.readUnsignedByte((byte) -82);
                    levelRequirements[idx][1] = buffer.readUnsignedByte((byte) -25);
                }
            } else if (opcode == 15) {
                // The stored threshold is the short times 1843708443. The checks multiply it again
                // by -1960163309 before comparing.
                minimumScore = buffer.readUnsignedShort(-1839050279) * 1843708443;
            } else if (17 == opcode) {
                // layer is read as a big smart and multiplied by -1639403435 before storing.
                layer = buffer.readBigSmart(169700435) * -1639403435;
            } else if (18 == opcode) {
                // All four arrays are allocated with the same count, which is what lets the range
                // checks index statMins, statMaxes and statNames by a statIds index.
                int count = buffer.readUnsignedByte((byte) -127);
                statIds = new int[count];
                statMins = new int[count];
                statMaxes = new int[count];
                statNames = new String[count];
                for (int idx = 0; idx < count; ++idx) {
                    statIds[idx] = buffer.readInt(941235501);
                    statMins[idx] = buffer.readInt(1719630992);
                    statMaxes[idx] = buffer.readInt(1371434164);
                    // Each stat row is three ints followed by a string. A short string still ends
                    // the row, so the next row starts right after it.
                    statNames[idx] = buffer.readStringBytes(-217825197);
                }
            } else if (19 == opcode) {
                // Same layout as opcode 18, but filling the varp arrays.
                int count = buffer.readUnsignedByte((byte) -11);
                varpIds = new int[count];
                varpMins = new int[count];
                varpMaxes = new int[count];
                varpStrings = new String[count];
                for (int idx = 0; idx < count; ++idx) {
                    varpIds[idx] = buffer.readInt(941168891);
                    varpMins[idx] = buffer.readInt(1530968117);
                    varpMaxes[idx] = buffer.readInt(1539177359);
                    varpStrings[idx] = buffer.readStringBytes(-217825197);
                }
            } else if (opcode == 249) {
                // The table is created only on the first 249 block, sized from that block's count
                // through ModelDecoder.nextPowerOfTwo. Later blocks add to the existing table.
                int count = buffer.readUnsignedByte((byte) -66);
                if (null == params) {
                    int capacity = ModelDecoder.nextPowerOfTwo(count, -1664110346);
                    params = new CacheTable(capacity);
                }
                for (int idx = 0; idx < count; ++idx) {
                    // A flag byte of exactly 1 marks a string value. Any other flag value makes
                    // the entry an int.
                    boolean isString = buffer.readUnsignedByte((byte) -91) == 1;
                    // Keys are 3-byte unsigned mediums, so they lie in 0 to 16777215.
                    int key = buffer.readUnsignedMedium(-5917270);
                    LinkedNode node;
                    if (isString) {
                        node = new ObjectNode(buffer.readStringBytes(-217825197));
                    } else {
                        node = new IntValueNode(buffer.readInt(590528050));
                    }
                    // The node is stored under key whatever its type, which is why the getters'
                    // casts depend on which flag was decoded for that key.
                    params.putNode(node, key);
                }
            }
        } catch (RuntimeException e) {
            // Any failure while decoding a property is wrapped with the tag "ug.c()".
            throw GameThread.wrap(e, "ug.c(" + ')');
        }
    }


    /**
     * Same all-of order and results as meetsAllRequirements: score, levels, conditions, stats,
     * varps, with a null list skipped.
     */
    public boolean meetsAllRequirementsAlt(ValueReader ctx) {
        int score = requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);

        if (score < minimumScore * -1960163309) {
            return false;
        }

        if (null != levelRequirements) {
            for (int i = 0; i < levelRequirements.length; ++i) {

                int level = ((StatSource) ctx).getStat(levelRequirements[i][0], (byte) 38);
                if (level < levelRequirements[i][1]) {
                    return false;
                }
            }
        }

        {
            if (conditionIds != null) {
                for (int i = 0; i < conditionIds.length; ++i) {
                    if (!requirementChecker.getEntryAt(conditionIds[i], (byte) 111).meetsAllRequirementsChecked(ctx, 1575208916)) {
                        return false;
                    }
                }
            }


            if (statIds != null) {
                for (int i = 0; i < statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, statIds[i], 1102346146);
                    int val = ctx.readSlot(slot, 1369566308);
                    if (val < statMins[i] || val > statMaxes[i]) {
                        return false;
                    }
                }
            }

            if (null != varpIds) {
                for (int i = 0; i < varpIds.length; ++i) {
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(varpIds[i], (byte) 9);
                    int val = ctx.readFrameLength(slot, (byte) 6);
                    if (val < varpMins[i] || val > varpMaxes[i]) {
                        return false;
                    }
                }
            }

            return true;
        }

    }

    /**
     * Gives the same inclusive varp range result as meetsVarpRangeAtB.
     */
    public boolean meetsVarpRangeAtAlt(ValueReader ctx, int index) {
        if (null == this.varpIds || index < 0 || index >= this.varpIds.length) {
            return false;
        }

        int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varpIds[index], (byte) 72), (byte) 88);

        if (val >= this.varpMins[index] && val <= this.varpMaxes[index]) {
            return true;
        }

        return false;
    }


    /**
     * Returns the same as meetsScoreThreshold for the same reader.
     */
    public boolean meetsScoreThresholdB(ValueReader ctx) {
        int score = requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);
        if (score < minimumScore * -1960163309) {
            return false;
        }
        return true;
    }


    /**
     * Gives the same column 2 any-of result as meetsAnyHighRequirement, without the exception
     * wrapper.
     */
    public boolean meetsAnyHighRequirementAlt(ValueReader ctx) {
        if (null != this.itemRequirements) {
            for (int i = 0; i < this.itemRequirements.length; ++i) {

                AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.itemRequirements[i][0], 1278917090);

                int val = ctx.readSlot(slot, 192352859);
                if (val >= this.itemRequirements[i][2]) {
                    return true;
                }
            }
        }

        if (null != this.varbitRequirements) {


            for (int i = 0; i < this.varbitRequirements.length; ++i) {

                int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varbitRequirements[i][0], (byte) 120), (byte) 49);
                if (val >= this.varbitRequirements[i][2]) {
                    return true;
                }


            }
        }

        return false;
    }


    /**
     * Same single-row level test as meetsLevelAt.
     */
    public boolean meetsLevelAtB(ValueReader ctx, int index) {
        if (null == this.levelRequirements || index < 0 || index >= this.levelRequirements.length) {
            return false;
        }
        int level = ((StatSource) ctx).getStat(this.levelRequirements[index][0], (byte) 38);
        if (level < this.levelRequirements[index][1]) {
            return false;
        }
        return true;
    }


    /**
     * Reads opcodes until a 0 byte and hands each to decodeProperty. The 0 byte is consumed, so
     * the buffer ends positioned just past this record.
     */
    void readPropertiesAlt(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -68);
            if (0 == opcode) {
                break;
            }
            decodeProperty(buffer, opcode, -115795617);
        }
    }


    /**
     * Same single-row level test as meetsLevelAt.
     */
    public boolean meetsLevelAtC(ValueReader ctx, int index) {
        if (null == this.levelRequirements || index < 0 || index >= this.levelRequirements.length) {
            return false;
        }
        int level = ((StatSource) ctx).getStat(this.levelRequirements[index][0], (byte) 38);
        if (level < this.levelRequirements[index][1]) {
            return false;
        }
        return true;
    }

    /**
     * Same single-condition test as meetsConditionAt, without the wrapper.
     */
    public boolean meetsConditionAtB(ValueReader ctx, int index) {
        if (null == this.conditionIds || index < 0 || index >= this.conditionIds.length) {
            return false;
        }
        if (!this.requirementChecker.getEntryAt(this.conditionIds[index], (byte) 8).meetsAllRequirementsChecked(ctx, 1607685677)) {
            return false;
        }
        return true;
    }

    /**
     * Same loop as readProperties. Any RuntimeException, including one from decodeProperty, is
     * rewrapped with "ug.y()".
     */
    void readAllProperties(PacketBuffer buffer, byte unused) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -57);
                if (0 == opcode) {
                    break;
                }
                this.decodeProperty(buffer, opcode, -1940681303);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.y(" + ')');
        }
    }

    /**
     * Same single-condition test as meetsConditionAt, without the wrapper.
     */
    public boolean meetsConditionAtC(ValueReader ctx, int index) {
        if (null == this.conditionIds || index < 0 || index >= this.conditionIds.length) {
            return false;
        }
        if (!this.requirementChecker.getEntryAt(this.conditionIds[index], (byte) 86).meetsAllRequirementsChecked(ctx, -1719167792)) {
            return false;
        }
        return true;
    }


    /**
     * Same inclusive stat range test as meetsStatAt. Failures are wrapped with "ug.s()".
     */
    public boolean meetsStatAtB(ValueReader ctx, int index, byte unused) {
        try {
            if (null == this.statIds || index < 0 || index >= this.statIds.length) {
                return false;
            }

            int val = ctx.readSlot(((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[index], 1451937802), 222595552);

            if (val >= this.statMins[index] && val <= this.statMaxes[index]) {
                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.s(" + ')');
        }
    }


    /**
     * Decodes the same opcodes and layouts as decodeProperty but without the exception wrapper.
     * The property loops here call decodeProperty, so a layout change has to be made in both
     * methods and in readPropertyAlt to keep them reading the same bytes.
     */
    void readProperty(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.text = buffer.readCStringB((byte) 12);
        } else if (2 == opcode) {
            this.selectedText = buffer.readCStringB((byte) -36);
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte((byte) -59);
            this.itemRequirements = new int[count][3];
            for (int idx = 0; idx < count; ++idx) {
                this.itemRequirements[idx][0] = buffer.readUnsignedShort(-1663981419);
                this.itemRequirements[idx][1] = buffer.readInt(702575118);
                this.itemRequirements[idx][2] = buffer.readInt(1075348359);
            }
        } else if (4 == opcode) {
            int count = buffer.readUnsignedByte((byte) -15);
            this.varbitRequirements = new int[count][3];
            for (int idx = 0; idx < count; ++idx) {
                this.varbitRequirements[idx][0] = buffer.readUnsignedShort(-2110616078);
                this.varbitRequirements[idx][1] = buffer.readInt(1635624763);
                this.varbitRequirements[idx][2] = buffer.readInt(1346837774);
            }
        } else if (5 == opcode) {
            buffer.readUnsignedShort(-1201383057);
        } else if (6 == opcode) {
            this.width = buffer.readUnsignedByte((byte) 0) * 1104533527;
        } else if (opcode == 7) {
            this.height = buffer.readUnsignedByte((byte) -84) * 1244502099;
        } else if (opcode == 8) {
            this.hidden = true;
        } else if (opcode == 9) {
            this.lineSpacing = buffer.readUnsignedByte((byte) -27) * 1850218749;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) -125);
            this.extraIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.extraIds[idx] = buffer.readInt(280107164);
            }
        } else if (12 == opcode) {
            buffer.readInt(1337937941);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -59);
            this.conditionIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.conditionIds[idx] = buffer.readUnsignedShort(-1623601568);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) -37);
            this.levelRequirements = new int[count][2];
            for (int idx = 0; idx < count; ++idx) {
                this.levelRequirements[idx][0] = buffer.readUnsignedByte((byte) -27);
                this.levelRequirements[idx][1] = buffer.readUnsignedByte((byte) -80);
            }
        } else if (opcode == 15) {
            this.minimumScore = buffer.readUnsignedShort(-1028012422) * 1843708443;
        } else if (17 == opcode) {
            this.layer = buffer.readBigSmart(-1255319763) * -1639403435;
        } else if (18 == opcode) {
            int count = buffer.readUnsignedByte((byte) -86);
            this.statIds = new int[count];
            this.statMins = new int[count];
            this.statMaxes = new int[count];
            this.statNames = new String[count];
            for (int idx = 0; idx < count; ++idx) {
                this.statIds[idx] = buffer.readInt(1144194694);
                this.statMins[idx] = buffer.readInt(215419657);
                this.statMaxes[idx] = buffer.readInt(854971810);
                this.statNames[idx] = buffer.readStringBytes(-217825197);
            }
        } else if (19 == opcode) {
            int count = buffer.readUnsignedByte((byte) -67);
            this.varpIds = new int[count];
            this.varpMins = new int[count];
            this.varpMaxes = new int[count];
            this.varpStrings = new String[count];
            for (int idx = 0; idx < count; ++idx) {
                this.varpIds[idx] = buffer.readInt(112415058);
                this.varpMins[idx] = buffer.readInt(1043936106);
                this.varpMaxes[idx] = buffer.readInt(1404219201);
                this.varpStrings[idx] = buffer.readStringBytes(-217825197);
            }
        } else if (opcode == 249) {
            int count = buffer.readUnsignedByte((byte) -110);
            if (null == this.params) {
                int capacity = ModelDecoder.nextPowerOfTwo(count, 81436174);
                this.params = new CacheTable(capacity);
            }
            for (int idx = 0; idx < count; ++idx) {
                boolean isString = buffer.readUnsignedByte((byte) -79) == 1;
                int key = buffer.readUnsignedMedium(1306734992);
                LinkedNode node;
                if (isString) {
                    node = new ObjectNode(buffer.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buffer.readInt(1537045879));
                }
                this.params.putNode(node, key);
            }
        }
    }

    /**
     * Reads properties until a 0 opcode. A record that is only a single 0 byte leaves every field
     * at its constructor value.
     */
    void readProperties(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -79);
            if (0 == opcode) {
                break;
            }
            decodeProperty(buffer, opcode, -203933269);
        }
    }


    /**
     * Same fallback as resetSelectedTextAlt, with failures wrapped as "ug.b()".
     */
    void resetSelectedText(int padding) {
        try {
            if (null == this.selectedText) {
                this.selectedText = this.text;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.b(" + ')');
        }
    }

    /**
     * Same five-stage all-of check as meetsAllRequirements, with every field read through this.
     */
    public boolean meetsAllRequirementsB(ValueReader ctx) {
        int score = this.requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);
        if (score < this.minimumScore * -1960163309) {
            return false;
        }
        if (null != this.levelRequirements) {
            for (int i = 0; i < this.levelRequirements.length; ++i) {

                int level = ((StatSource) ctx).getStat(this.levelRequirements[i][0], (byte) 38);
                if (level < this.levelRequirements[i][1]) {
                    return false;
                }
            }
        }

        {
            if (this.conditionIds != null) {
                for (int i = 0; i < this.conditionIds.length; ++i) {
                    // A nested entry that fails any of its own stages fails this definition too.
                    if (!this.requirementChecker.getEntryAt(this.conditionIds[i], (byte) 39).meetsAllRequirementsChecked(ctx, 144201067)) {
                        return false;
                    }
                }
            }


            if (this.statIds != null) {
                for (int i = 0; i < this.statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[i], 1882379172);

                    int val = ctx.readSlot(slot, -1554786518);
                    if (val < this.statMins[i] || val > this.statMaxes[i]) {
                        return false;
                    }
                }
            }

            if (null != this.varpIds) {
                for (int i = 0; i < this.varpIds.length; ++i) {
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(this.varpIds[i], (byte) 3);

                    int val = ctx.readFrameLength(slot, (byte) 44);
                    if (val < this.varpMins[i] || val > this.varpMaxes[i]) {
                        return false;
                    }

                }
            }

            return true;
        }
    }


    /**
     * Same inclusive stat range test as meetsStatAt.
     */
    public boolean meetsStatAtC2(ValueReader ctx, int index) {

        if (null == this.statIds || index < 0 || index >= this.statIds.length) {
            return false;
        }

        int val = ctx.readSlot(((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, this.statIds[index], 1664461222), -686838376);

        if (val >= this.statMins[index] && val <= this.statMaxes[index]) {
            return true;
        }

        return false;

    }


    /**
     * Same lookup and scaling as getIntParam. A cast failure is wrapped with "ug.g()" instead of
     * propagating bare.
     */
    public int getIntParamWithDefault(int key, int defaultValue, int padding) {
        try {
            if (this.params == null) {
                return defaultValue;
            } else {
                IntValueNode node = (IntValueNode) this.params.takeByKey(key);
                if (node == null) {
                    return defaultValue;
                } else {
                    return node.storedValue * -1305247723;
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.g(" + ')');
        }
    }

    /**
     * Same lookup as getStringParamOr. A ClassCastException from an int entry is wrapped with
     * "ug.d()".
     */
    public String getStringParam(int key, String defaultValue, int padding) {
        try {
            if (this.params == null) {
                return defaultValue;
            } else {
                ObjectNode node = (ObjectNode) this.params.takeByKey(key);
                if (null == node) {
                    return defaultValue;
                } else {
                    return (String) node.value;
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.d(" + ')');
        }
    }


    /**
     * Decodes the same opcodes and byte layouts as decodeProperty and readProperty. Opcodes
     * without a branch consume nothing here either.
     */
    void readPropertyAlt(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.text = buffer.readCStringB((byte) -18);
        } else if (2 == opcode) {
            this.selectedText = buffer.readCStringB((byte) -95);
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte((byte) -3);
            this.itemRequirements = new int[count][3];
            for (int idx = 0; idx < count; ++idx) {
                this.itemRequirements[idx][0] = buffer.readUnsignedShort(-1435227677);
                this.itemRequirements[idx][1] = buffer.readInt(215986658);
                this.itemRequirements[idx][2] = buffer.readInt(375298660);
            }
        } else if (4 == opcode) {
            int count = buffer.readUnsignedByte((byte) -67);
            this.varbitRequirements = new int[count][3];
            for (int idx = 0; idx < count; ++idx) {
                this.varbitRequirements[idx][0] = buffer.readUnsignedShort(-1166423810);
                this.varbitRequirements[idx][1] = buffer.readInt(865534965);
                this.varbitRequirements[idx][2] = buffer.readInt(1756908668);
            }
        } else if (5 == opcode) {
            buffer.readUnsignedShort(-1439938334);
        } else if (6 == opcode) {
            this.width = buffer.readUnsignedByte((byte) -97) * 1104533527;
        } else if (opcode == 7) {
            this.height = buffer.readUnsignedByte((byte) -102) * 1244502099;
        } else if (opcode == 8) {
            this.hidden = true;
        } else if (opcode == 9) {
            this.lineSpacing = buffer.readUnsignedByte((byte) -3) * 1850218749;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) -56);
            this.extraIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.extraIds[idx] = buffer.readInt(1458396521);
            }
        } else if (12 == opcode) {
            buffer.readInt(1660353599);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -43);
            this.conditionIds = new int[count];
            for (int idx = 0; idx < count; ++idx) {
                this.conditionIds[idx] = buffer.readUnsignedShort(-851738221);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) -124);
            this.levelRequirements = new int[count][2];
            for (int idx = 0; idx < count; ++idx) {
                this.levelRequirements[idx][0] = buffer.readUnsignedByte((byte) -115);
                this.levelRequirements[idx][1] = buffer.readUnsignedByte((byte) -13);
            }
        } else if (opcode == 15) {
            this.minimumScore = buffer.readUnsignedShort(-1810315436) * 1843708443;
        } else if (17 == opcode) {
            this.layer = buffer.readBigSmart(-1943734677) * -1639403435;
        } else if (18 == opcode) {
            int count = buffer.readUnsignedByte((byte) -65);
            this.statIds = new int[count];
            this.statMins = new int[count];
            this.statMaxes = new int[count];
            this.statNames = new String[count];
            for (int idx = 0; idx < count; ++idx) {
                this.statIds[idx] = buffer.readInt(2010125667);
                this.statMins[idx] = buffer.readInt(815929111);
                this.statMaxes[idx] = buffer.readInt(1359806176);
                this.statNames[idx] = buffer.readStringBytes(-217825197);
            }
        } else if (19 == opcode) {
            int count = buffer.readUnsignedByte((byte) -13);
            this.varpIds = new int[count];
            this.varpMins = new int[count];
            this.varpMaxes = new int[count];
            this.varpStrings = new String[count];
            for (int idx = 0; idx < count; ++idx) {
                this.varpIds[idx] = buffer.readInt(371679855);
                this.varpMins[idx] = buffer.readInt(1341328117);
                this.varpMaxes[idx] = buffer.readInt(1677912058);
                this.varpStrings[idx] = buffer.readStringBytes(-217825197);
            }
        } else if (opcode == 249) {
            int count = buffer.readUnsignedByte((byte) -60);
            if (null == this.params) {
                int capacity = ModelDecoder.nextPowerOfTwo(count, -552591172);
                this.params = new CacheTable(capacity);
            }
            for (int idx = 0; idx < count; ++idx) {
                boolean isString = buffer.readUnsignedByte((byte) -97) == 1;
                int key = buffer.readUnsignedMedium(1188982448);
                LinkedNode node;
                if (isString) {
                    node = new ObjectNode(buffer.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buffer.readInt(2057069853));
                }
                this.params.putNode(node, key);
            }
        }
    }

    /**
     * Inclusive single-row varp test. Out-of-range indices return false, and runtime failures are
     * wrapped with "ug.q()".
     */
    public boolean meetsVarpRangeAt(ValueReader ctx, int index, int padding) {
        try {
            if (null == this.varpIds || index < 0 || index >= this.varpIds.length) {
                return false;
            }
            int val = ctx.readFrameLength(((ConfigSource) ctx).getConfigB(this.varpIds[index], (byte) 76), (byte) 77);
            if (val >= this.varpMins[index] && val <= this.varpMaxes[index]) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.q(" + ')');
        }
    }

    /**
     * Overload of meetsLevelAt taking an extra int. The test is the same, with failures wrapped as
     * "ug.x()".
     */
    public boolean meetsLevelAt(ValueReader ctx, int index, int padding) {
        try {
            if (null == this.levelRequirements || index < 0 || index >= this.levelRequirements.length) {
                return false;
            }
            int level = ((StatSource) ctx).getStat(this.levelRequirements[index][0], (byte) 38);
            if (level < this.levelRequirements[index][1]) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.x(" + ')');
        }
    }

    /**
     * Same five-stage all-of check as meetsAllRequirements.
     */
    public boolean meetsAllRequirementsC(ValueReader ctx) {
        int score = requirementChecker.sumMatchingWeightsFlagged(ctx, 950757120);

        if (score < minimumScore * -1960163309) {
            return false;
        }

        if (null != levelRequirements) {
            for (int i = 0; i < levelRequirements.length; ++i) {

                int level = ((StatSource) ctx).getStat(levelRequirements[i][0], (byte) 38);
                if (level < levelRequirements[i][1]) {
                    return false;
                }
            }
        }

        {
            if (conditionIds != null) {
                for (int i = 0; i < conditionIds.length; ++i) {
                    if (!requirementChecker.getEntryAt(conditionIds[i], (byte) 68).meetsAllRequirementsChecked(ctx, 1986493332)) {
                        return false;
                    }
                }
            }


            if (statIds != null) {
                for (int i = 0; i < statIds.length; ++i) {
                    AbstractStreamDecoder slot = ((ConfigSource) ctx).getNodeWithSub(DataType.dataType1, statIds[i], 1634524913);
                    int val = ctx.readSlot(slot, 1857020555);
                    if (val < statMins[i] || val > statMaxes[i]) {
                        return false;
                    }
                }
            }

            if (null != varpIds) {
                for (int i = 0; i < varpIds.length; ++i) {
                    BitConfig slot = ((ConfigSource) ctx).getConfigB(varpIds[i], (byte) 4);
                    int val = ctx.readFrameLength(slot, (byte) 50);
                    if (val < varpMins[i] || val > varpMaxes[i]) {
                        return false;
                    }
                }
            }

            return true;
        }
    }


    /**
     * Same column 1 any-of check as meetsAnyRequirement, with failures wrapped as "ug.i()".
     */
    public boolean meetsAnyRequirementChecked(ValueReader valueReader, byte padding) {
        try {
            if (this.itemRequirements != null) {
                for (int i = 0; i < this.itemRequirements.length; ++i) {
                    int value = valueReader.readSlot(
                            ((ConfigSource) valueReader).getNodeWithSub(DataType.dataType1, this.itemRequirements[i][0], 1920604791), -166688719);
                    if (value >= this.itemRequirements[i][1]) {
                        return true;
                    }
                }
            }
            if (this.varbitRequirements != null) {

                for (int i = 0; i < this.varbitRequirements.length; ++i) {
                    int bitValue = valueReader.readFrameLength(((ConfigSource) valueReader).getConfigB(this.varbitRequirements[i][0], (byte) 102), (byte) 108);
                    if (bitValue >= this.varbitRequirements[i][1]) {
                        return true;
                    }
                }

            }
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.i(" + ')');
        }
    }

    /**
     * targetCursor is read before targetOpCursor, each after its own stack-pointer update. Swapping the two
     * lines swaps which stack entry lands in which field.
     */
    static final void loadStackValues(ObjectDef widget, FrameSet context, ScriptState frame, int padding) {
        try {
            // intStackPointer is updated in place inside the index expression, so the second line
            // sees the pointer the first line left behind. Each popped value is multiplied by its
            // own constant before being stored on widget.
            widget.targetCursor = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * 54271013;
            widget.targetOpCursor = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * 302295263;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.jx(" + ')');
        }
    }

    static final void runScriptOp(ScriptState frame, byte padding) {
        try {
            // paused picks altCursor over cursor, so the op runs against whichever widget the
            // frame currently targets.
            FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
            // The selected cursor's currentObject and the frame go to
            // LocationAnimation.scriptSetLocationType, which handles the stack for this op.
            LocationAnimation.scriptSetLocationType(target.currentObject, frame, (byte) 99);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.kr(" + ')');
        }
    }

    static final void pushConstant(ScriptState frame, byte padding) {
        try {
            // The pointer is moved first and the value is written one slot below its new position.
            // The value comes from GameContext.configManager.configs.get, and failures are wrapped
            // with "ug.aoy()".
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = GameContext.configManager.configs.get((byte) 23);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.aoy(" + ')');
        }
    }

    static void sendPacketOnConnection(int padding) {
        try {
            // The queue comes from SceneMarkers.getActiveInterfaceSet. Its cipher is given to the
            // new packet, so the packet has to be created from this same writer.
            OutgoingPacketQueue writer = SceneMarkers.getActiveInterfaceSet(1909032532);
            OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type46, writer.cipher, 494792138);
            // The payload is one int: client.interfaceUpdateCount multiplied by -1469450421,
            // written before the packet is queued.
            request.buffer.writeInt(client.interfaceUpdateCount * -1469450421, (byte) -104);
            // Queued only after the payload is written. Any failure in these steps is wrapped with
            // "ug.mc()".
            writer.pushSegment(request, 518434786);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ug.mc(" + ')');
        }
    }


}

/**
 * Decodes a requirement definition from an opcode stream and then tests it against a VarProvider.
 * decodeAllOptions and its variants read opcodes until a 0 and pass each one to decodeOption,
 * which fills parallel requirement arrays, scalar settings and a keyed table of string and int
 * parameters. The evaluators read var, varbit and skill values through casts of the same target
 * object and consult conditionList for a summed threshold and for linked entries. conditionList
 * must be assigned before any full or threshold check, because those dereference it without a null
 * test. A few static helpers at the end act on script stacks and an outgoing packet queue.
 */
public class ClientCondition {
    /**
     * Opcode 2 sets this directly; setDefaultAltName and initAltNameIfNull copy name into it only
     * while it is still null.
     */
    public String altName;

    /**
     * Looks the key up in the opcode 249 table and returns its string; returns defaultValue when
     * no such table was decoded or the key has no entry.
     */
    public String getStringValue(int key, String defaultValue, int unused) {
        // A null cache means no opcode 249 block was decoded, so every key falls back to the
        // default.
        if (cache == null) {
            return defaultValue;
        }
        // The cast expects the key to have been decoded with a string flag of 1; a key stored as
        // an int entry is meant for getIntValue instead.
        ComponentType2 entry = (ComponentType2) cache.takeByKey(key);
        if (null == entry) {
            return defaultValue;
        }
        return (String) entry.storedObject;
    }

    /**
     * Call this after decoding so that an explicit opcode 2 value is kept and only a missing one
     * falls back to name.
     */
    void setDefaultAltName(int unused) {
        if (null == altName) {
            altName = name;
        }
    }
    /**
     * Rows of {varbit id, lower bound, upper bound} from opcode 4; anyRequirementMet reads column
     * 1 and anyUpperBoundMet reads column 2.
     */
    int[][] varbitRequirements;
    /**
     * Inclusive upper bounds, parallel to varpIds and minValues, all three allocated together by
     * opcode 18.
     */
    int[] varpMaxs;
    /**
     * Holds the scaled form that opcode 17 writes; the initializer stands until that opcode
     * appears.
     */
    public int priority = 1639403435;
    /**
     * Names read by opcode 19, one per varbitIds entry and at the same index.
     */
    public String[] varbitNames;
    /**
     * Indexes into conditionList from opcode 13; each linked entry must report anyUpperBoundMet
     * for the full checks to pass.
     */
    public int[] conditionIds;

    /**
     * Applies one opcode's payload to this object. Each branch must consume exactly the bytes its
     * opcode carries, or every later opcode in the stream is read from the wrong offset. An opcode
     * that matches no branch reads nothing more. A repeated array opcode replaces the earlier
     * arrays, while a repeated 249 adds entries to the existing table.
     */
    void decodeOption(PacketBuffer buffer, int opcode, int unused) {
        if (opcode == 1) {
            name = buffer.readNameString((byte) 28);
        } else if (2 == opcode) {
            altName = buffer.readNameString((byte) 42);
        } else if (opcode == 3) {
            // Count byte, then per row a 2-byte var id and two 4-byte ints for the lower and upper
            // values; a count of 0 leaves an empty array, which the checks treat as having no
            // rows.
            int count = buffer.readUnsignedByte((byte) -50);
            varpRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varpRequirements[index][0] = buffer.readUnsignedShort(-1237757262);
                varpRequirements[index][1] = buffer.readInt(1227554797);
                varpRequirements[index][2] = buffer.readInt(1019710367);
            }
        } else if (4 == opcode) {
            // Same layout as opcode 3, but the ids are varbit ids that are resolved through
            // getVarBitType.
            int count = buffer.readUnsignedByte((byte) -66);
            varbitRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varbitRequirements[index][0] = buffer.readUnsignedShort(-1363310156);
                varbitRequirements[index][1] = buffer.readInt(351182981);
                varbitRequirements[index][2] = buffer.readInt(749448083);
            }
        } else if (5 == opcode) {
            // The value is read and dropped so that the stream stays aligned for the next opcode.
            buffer.readUnsignedShort(-1219269854);
        } else if (6 == opcode) {
            // Stored scaled by a constant; a reader of baseValue must undo the same scaling.
            baseValue = buffer.readUnsignedByte((byte) -113) * 1104533527;
        } else if (opcode == 7) {
            maxValue = buffer.readUnsignedByte((byte) -34) * 1244502099;
        } else if (opcode == 8) {
            // A flag opcode with no payload bytes.
            hasFlag = true;
        } else if (opcode == 9) {
            category = buffer.readUnsignedByte((byte) -66) * 1850218749;
        } else if (opcode == 10) {
            // Count byte, then one 4-byte int per entry.
            int count = buffer.readUnsignedByte((byte) -96);
            optionIds = new int[count];
            for (int index = 0; index < count; index++) {
                optionIds[index] = buffer.readInt(262212048);
            }
        } else if (12 == opcode) {
            // Four bytes are consumed and discarded to keep the following opcodes aligned.
            buffer.readInt(627660007);
        } else if (opcode == 13) {
            // Count byte, then 2-byte ids that later index conditionList.getEntryAt.
            int count = buffer.readUnsignedByte((byte) -90);
            conditionIds = new int[count];
            for (int index = 0; index < count; index++) {
                conditionIds[index] = buffer.readUnsignedShort(-1655951285);
            }
        } else if (14 == opcode) {
            // Pairs of unsigned bytes: the skill id, then the minimum level that getSkillLevel
            // must reach.
            int count = buffer.readUnsignedByte((byte) -102);
            levelRequirements = new int[count][2];
            for (int index = 0; index < count; index++) {
                levelRequirements[index][0] = buffer.readUnsignedByte((byte) -82);
                levelRequirements[index][1] = buffer.readUnsignedByte((byte) -25);
            }
        } else if (opcode == 15) {
            // The threshold is kept scaled, and the checks multiply it by a second constant before
            // comparing, so anything that sets threshold must use this same multiplier.
            threshold = buffer.readUnsignedShort(-1839050279) * 1843708443;
        } else if (17 == opcode) {
            // A variable-length smart value, scaled before it is stored.
            priority = buffer.readSmart(169700435) * -1639403435;
        } else if (18 == opcode) {
            // The four arrays are sized from one count so that the range checks can index
            // minValues and varpMaxs with a varpIds index.
            int count = buffer.readUnsignedByte((byte) -127);
            varpIds = new int[count];
            minValues = new int[count];
            varpMaxs = new int[count];
            varpNames = new String[count];
            for (int index = 0; index < count; index++) {
                varpIds[index] = buffer.readInt(941235501);
                minValues[index] = buffer.readInt(1719630992);
                varpMaxs[index] = buffer.readInt(1371434164);
                // The name is stored but is not used by any check in this class.
                varpNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (19 == opcode) {
            // Same layout as opcode 18, but for varbits: id, minimum, maximum and name per entry.
            int count = buffer.readUnsignedByte((byte) -11);
            varbitIds = new int[count];
            varbitMins = new int[count];
            varbitMaxs = new int[count];
            varbitNames = new String[count];
            for (int index = 0; index < count; index++) {
                varbitIds[index] = buffer.readInt(941168891);
                varbitMins[index] = buffer.readInt(1530968117);
                varbitMaxs[index] = buffer.readInt(1539177359);
                varbitNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (opcode == 249) {
            // keyed parameters, each either a string or an int value
            int count = buffer.readUnsignedByte((byte) -66);
            // The table is created only once and sized from the first block's count; later 249
            // blocks add to the same table.
            if (cache == null) {
                int nextPower = ModelDecoder.nextPowerOfTwo(count, -1664110346);
                cache = new CacheTable(nextPower);
            }
            for (int index = 0; index < count; index++) {
                // A flag byte of exactly 1 marks a string value, and any other byte marks an int
                // value.
                int isString = buffer.readUnsignedByte((byte) -91) == 1 ? 1 : 0;
                // The key is 3 bytes, which is the key that getStringValue and getIntValue later
                // look up.
                int key = buffer.readMedium(-5917270);
                LinkedNode node;
                if (isString != 0) {
                    node = new ComponentType2(buffer.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buffer.readInt(590528050));
                }
                // The node is stored under its key; what happens when the same key appears twice
                // depends on CacheTable.putNode.
                cache.putNode(node, key);
            }
        }
    }

    /**
     * Short-circuits through five stages in order: the summed threshold, skill levels, linked
     * conditions, varp ranges and varbit ranges. The first failure returns false, and a stage
     * whose array is null is skipped.
     */
    public boolean meetsRequirements(VarProvider target) {
        // Passes only when the sum that conditionList computes for this target reaches the
        // unscaled threshold.
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }
        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                // target must also implement SkillLevelProvider. For a row {skill 5, 40}, a level
                // of 39 fails and a level of 40 passes.
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }
        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                // Every linked entry must have at least one upper-bound requirement met; an empty
                // conditionIds array passes.
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 111).anyUpperBoundMet(target, 1575208916)) {
                    return false;
                }
            }
        }
        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 1102346146), 1369566308);
                // Both bounds are inclusive. With min 3 and max 7, the values 3 and 7 pass, while
                // 2 and 8 fail.
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }
        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                // The varbit type is resolved through VarTypeLookup before its value is read, and
                // it is checked against the same inclusive bounds as the varps.
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 9), (byte) 6);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }
        // This is also reached when every optional array is null, so a definition with only a
        // threshold reduces to the threshold check.
        return true;
    }
    /**
     * Scaled by the opcode 15 multiplier and unscaled at each comparison.
     */
    public int threshold;
    /**
     * Inclusive lower bounds, parallel to varbitIds.
     */
    int[] varbitMins;
    /**
     * Inclusive lower bounds, parallel to varpIds; opcode 18 fills it.
     */
    int[] minValues;

    /**
     * Runs only the first stage of meetsRequirements, the conditionList sum against the threshold,
     * and ignores levels and var ranges.
     */
    public boolean meetsCountThreshold(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < -1960163309 * threshold) {
            return false;
        }
        return true;
    }
    /**
     * Set by opcode 8; none of the checks in this class read it.
     */
    public boolean hasFlag = false;

    /**
     * Same threshold-only test as meetsCountThreshold.
     */
    public boolean meetsCountThresholdAlt(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < -1960163309 * threshold) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as any varp or varbit row has a current value at or above its lower
     * value in column 1, checking varps before varbits.
     */
    public boolean anyVarRequirementMet(VarProvider target, byte unused) {
        if (varpRequirements != null) {
            for (int index = 0; index < varpRequirements.length; index++) {
                // Example: for a row {id, 10, 50}, a value of 30 returns true here, because 30 >=
                // 10.
                if (target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpRequirements[index][0], 1920604791), -166688719) >= varpRequirements[index][1]) {
                    return true;
                }
            }
        }
        // Varbit rows are reached only when no varp row has matched.
        if (varbitRequirements != null) {
            for (int index = 0; index < varbitRequirements.length; index++) {
                if (target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitRequirements[index][0], (byte) 102), (byte) 108) >= varbitRequirements[index][1]) {
                    return true;
                }
            }
        }
        // False when both arrays are null or empty, or when no row reaches its value.
        return false;
    }

    /**
     * Like anyVarRequirementMet, but each row is compared against column 2. For the row {id, 10,
     * 50} with a value of 30 this gives false, and 50 or more gives true.
     */
    public boolean anyUpperBoundMet(VarProvider target, int unused) {
        if (null != varpRequirements) {
            for (int index = 0; index < varpRequirements.length; index++) {
                if (target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpRequirements[index][0], 1504433626), 1401417218) >= varpRequirements[index][2]) {
                    return true;
                }
            }
        }
        if (null != varbitRequirements) {
            for (int index = 0; index < varbitRequirements.length; index++) {
                if (target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitRequirements[index][0], (byte) 125), (byte) 18) >= varbitRequirements[index][2]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Performs the same five-stage check as meetsRequirements; the int parameter does not affect
     * the result.
     */
    public boolean meetsRequirementsWithInt(VarProvider target, int unused) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }
        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }
        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 16).anyUpperBoundMet(target, -1155219962)) {
                    return false;
                }
            }
        }
        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 1655349267), 1498554315);
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }
        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 72), (byte) 13);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Threshold-only test, the same as meetsCountThreshold; the byte parameter is ignored.
     */
    public boolean meetsCountThresholdByte(VarProvider target, byte unused) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < -1960163309 * threshold) {
            return false;
        }
        return true;
    }

    /**
     * Checks a single skill-level row. It returns false both when the row is not met and when the
     * index falls outside the array or the array is null, so a caller cannot tell those cases
     * apart.
     */
    public boolean meetsLevelRequirementAt(VarProvider target, int index, int unused) {
        if (null != levelRequirements && index >= 0 && index < levelRequirements.length) {
            if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Tests the linked conditionList entry at one position. An index outside conditionIds, or a
     * null array, returns false instead of throwing.
     */
    public boolean meetsLinkedConditionAt(VarProvider target, int index, byte unused) {
        if (null != conditionIds && index >= 0 && index < conditionIds.length) {
            if (!conditionList.getEntryAt(conditionIds[index], (byte) 120).anyUpperBoundMet(target, -129561501)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Leaves cache and conditionList null. The decoders create cache, and conditionList must be
     * assigned before any threshold or linked check runs.
     */
    ClientCondition() {
    }

    /**
     * Tests a single varbit against its inclusive range; an index outside the array, or a null
     * array, returns false.
     */
    public boolean inVarbitRangeAt(VarProvider target, int index, int unused) {
        if (null != varbitIds && index >= 0 && index < varbitIds.length) {
            int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 76), (byte) 77);
            if (value >= varbitMins[index] && value <= varbitMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Stored scaled by opcode 7; it stays 0 when that opcode is absent.
     */
    public int maxValue = 0;

    /**
     * Opcode 0 ends the definition and is never passed to decodeOption, so the stream must end
     * with it or the loop keeps reading.
     */
    void decodeAllOptions(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -79);
            if (0 == opcode) {
                break;
            }
            decodeOption(buffer, opcode, -203933269);
        }
    }
    /**
     * Set by opcode 1, and also the fallback source for altName.
     */
    public String name;

    /**
     * Same terminating loop as decodeAllOptions, but it exits with return instead of break.
     */
    void decodeAllOptionsAlt(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -68);
            if (0 == opcode) {
                return;
            }
            decodeOption(buffer, opcode, -115795617);
        }
    }

    /**
     * Performs the same five-stage short-circuit check as meetsRequirements.
     */
    public boolean meetsRequirementsAlt(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }

        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }

        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 69).anyUpperBoundMet(target, 813963788)) {
                    return false;
                }
            }
        }

        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 879417440), 212832103);
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }

        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 102), (byte) 77);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same single-varbit inclusive range test as inVarbitRangeAt.
     */
    public boolean inVarbitRange(VarProvider target, int index) {
        if (null != varbitIds && index >= 0 && index < varbitIds.length) {
            int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 72), (byte) 88);
            if (value >= varbitMins[index] && value <= varbitMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same null-only fallback as setDefaultAltName.
     */
    void initAltNameIfNull() {
        if (null == altName) {
            altName = name;
        }
    }

    /**
     * Returns the int stored under key by opcode 249, or defaultValue when there is no table or no
     * entry.
     */
    public int getIntValue(int key, int defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        // The cast expects the entry to have been decoded with a flag other than 1, which makes it
        // an int entry.
        IntValueNode entry = (IntValueNode) cache.takeByKey(key);
        if (entry == null) {
            return defaultValue;
        }
        // The stored value is kept scaled and is multiplied back here before it is returned.
        return entry.storedValue * -1305247723;
    }

    /**
     * Same lookup as getIntValue.
     */
    public int getIntValueAlt(int key, int defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        IntValueNode entry = (IntValueNode) cache.takeByKey(key);
        if (entry == null) {
            return defaultValue;
        }
        return entry.storedValue * -1305247723;
    }
    /**
     * Stored scaled by opcode 9; it is 0 when that opcode is absent.
     */
    public int category;

    /**
     * Same string lookup as getStringValue.
     */
    public String getStringValueAlt(int key, String defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        ComponentType2 entry = (ComponentType2) cache.takeByKey(key);
        if (null == entry) {
            return defaultValue;
        }
        return (String) entry.storedObject;
    }

    /**
     * Same string lookup as getStringValue.
     */
    public String getStringValueCopy(int key, String defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        ComponentType2 entry = (ComponentType2) cache.takeByKey(key);
        if (null == entry) {
            return defaultValue;
        }
        return (String) entry.storedObject;
    }

    /**
     * Same lower-value, column 1 test as anyVarRequirementMet.
     */
    public boolean anyRequirementMet(VarProvider target) {
        if (varpRequirements != null) {
            for (int index = 0; index < varpRequirements.length; index++) {
                if (target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpRequirements[index][0], 1173506521), -830763114) >= varpRequirements[index][1]) {
                    return true;
                }
            }
        }
        if (varbitRequirements != null) {
            for (int index = 0; index < varbitRequirements.length; index++) {
                if (target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitRequirements[index][0], (byte) 19), (byte) 62) >= varbitRequirements[index][1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lower-value test as anyRequirementMet.
     */
    public boolean anyRequirementMetCopy(VarProvider target) {
        if (varpRequirements != null) {
            for (int index = 0; index < varpRequirements.length; index++) {
                if (target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpRequirements[index][0], 1337390895), -1862592518) >= varpRequirements[index][1]) {
                    return true;
                }
            }
        }
        if (varbitRequirements != null) {
            for (int index = 0; index < varbitRequirements.length; index++) {
                if (target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitRequirements[index][0], (byte) 40), (byte) 17) >= varbitRequirements[index][1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same column 2 test as anyUpperBoundMet.
     */
    public boolean anyUpperBoundMetB(VarProvider target) {
        if (null != varpRequirements) {
            for (int index = 0; index < varpRequirements.length; index++) {
                if (target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpRequirements[index][0], 1278917090), 192352859) >= varpRequirements[index][2]) {
                    return true;
                }
            }
        }
        if (null != varbitRequirements) {
            for (int index = 0; index < varbitRequirements.length; index++) {
                if (target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitRequirements[index][0], (byte) 120), (byte) 49) >= varbitRequirements[index][2]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests a single varp against minValues and varpMaxs at the same index, inclusive; an
     * out-of-range index or a null varpIds returns false.
     */
    public boolean inVarRangeAt(VarProvider target, int index) {
        if (null != varpIds && index >= 0 && index < varpIds.length) {
            int value = target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpIds[index], 1346570165), 464851533);
            if (value >= minValues[index] && value <= varpMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same int lookup as getIntValue; the third parameter is ignored.
     */
    public int getIntValueWithDefault(int key, int defaultValue, int unused) {
        if (cache == null) {
            return defaultValue;
        }
        IntValueNode entry = (IntValueNode) cache.takeByKey(key);
        if (entry == null) {
            return defaultValue;
        }
        return entry.storedValue * -1305247723;
    }

    /**
     * Same five-stage check as meetsRequirements.
     */
    public boolean meetsRequirementsCopy(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }
        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }
        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 39).anyUpperBoundMet(target, 144201067)) {
                    return false;
                }
            }
        }
        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 1882379172), -1554786518);
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }
        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 3), (byte) 44);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same five-stage check; calling it again re-reads the current var and skill values, since
     * nothing is cached between calls.
     */
    public boolean meetsRequirementsRetry(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }
        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }
        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 68).anyUpperBoundMet(target, 1986493332)) {
                    return false;
                }
            }
        }
        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 1634524913), 1857020555);
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }
        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 4), (byte) 50);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same single-varbit inclusive range test as inVarbitRangeAt.
     */
    public boolean inVarbitRangeB(VarProvider target, int index) {
        if (null != varbitIds && index >= 0 && index < varbitIds.length) {
            int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 37), (byte) 9);
            if (value >= varbitMins[index] && value <= varbitMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Decodes the same opcode layout as decodeOption. A format change has to be made in every
     * decoder, or the decoders will read the same bytes differently.
     */
    void decodeOptionAlt(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            name = buffer.readNameString((byte) 12);
        } else if (2 == opcode) {
            altName = buffer.readNameString((byte) -36);
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte((byte) -59);
            varpRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varpRequirements[index][0] = buffer.readUnsignedShort(-1663981419);
                varpRequirements[index][1] = buffer.readInt(702575118);
                varpRequirements[index][2] = buffer.readInt(1075348359);
            }
        } else if (4 == opcode) {
            int count = buffer.readUnsignedByte((byte) -15);
            varbitRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varbitRequirements[index][0] = buffer.readUnsignedShort(-2110616078);
                varbitRequirements[index][1] = buffer.readInt(1635624763);
                varbitRequirements[index][2] = buffer.readInt(1346837774);
            }
        } else if (5 == opcode) {
            buffer.readUnsignedShort(-1201383057);
        } else if (6 == opcode) {
            baseValue = buffer.readUnsignedByte((byte) 0) * 1104533527;
        } else if (opcode == 7) {
            maxValue = buffer.readUnsignedByte((byte) -84) * 1244502099;
        } else if (opcode == 8) {
            hasFlag = true;
        } else if (opcode == 9) {
            category = buffer.readUnsignedByte((byte) -27) * 1850218749;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) -125);
            optionIds = new int[count];
            for (int index = 0; index < count; index++) {
                optionIds[index] = buffer.readInt(280107164);
            }
        } else if (12 == opcode) {
            buffer.readInt(1337937941);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -59);
            conditionIds = new int[count];
            for (int index = 0; index < count; index++) {
                conditionIds[index] = buffer.readUnsignedShort(-1623601568);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) -37);
            levelRequirements = new int[count][2];
            for (int index = 0; index < count; index++) {
                levelRequirements[index][0] = buffer.readUnsignedByte((byte) -27);
                levelRequirements[index][1] = buffer.readUnsignedByte((byte) -80);
            }
        } else if (opcode == 15) {
            threshold = buffer.readUnsignedShort(-1028012422) * 1843708443;
        } else if (17 == opcode) {
            priority = buffer.readSmart(-1255319763) * -1639403435;
        } else if (18 == opcode) {
            int count = buffer.readUnsignedByte((byte) -86);
            varpIds = new int[count];
            minValues = new int[count];
            varpMaxs = new int[count];
            varpNames = new String[count];
            for (int index = 0; index < count; index++) {
                varpIds[index] = buffer.readInt(1144194694);
                minValues[index] = buffer.readInt(215419657);
                varpMaxs[index] = buffer.readInt(854971810);
                varpNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (19 == opcode) {
            int count = buffer.readUnsignedByte((byte) -67);
            varbitIds = new int[count];
            varbitMins = new int[count];
            varbitMaxs = new int[count];
            varbitNames = new String[count];
            for (int index = 0; index < count; index++) {
                varbitIds[index] = buffer.readInt(112415058);
                varbitMins[index] = buffer.readInt(1043936106);
                varbitMaxs[index] = buffer.readInt(1404219201);
                varbitNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (opcode == 249) {
            // keyed parameters, each either a string or an int value
            int count = buffer.readUnsignedByte((byte) -110);
            // As in decodeOption, only the first 249 block sizes the table.
            if (cache == null) {
                int nextPower = ModelDecoder.nextPowerOfTwo(count, 81436174);
                cache = new CacheTable(nextPower);
            }
            for (int index = 0; index < count; index++) {
                int isString = buffer.readUnsignedByte((byte) -79) == 1 ? 1 : 0;
                int key = buffer.readMedium(1306734992);
                LinkedNode node;
                if (isString != 0) {
                    node = new ComponentType2(buffer.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buffer.readInt(1537045879));
                }
                cache.putNode(node, key);
            }
        }
    }
    /**
     * Keyed parameter table from opcode 249, holding string and int entries; it stays null when
     * that opcode never appears.
     */
    CacheTable cache;
    /**
     * Same single-varp inclusive range test as inVarRangeAt.
     */
    public boolean inVarRangeB(VarProvider target, int index) {
        if (null != varpIds && index >= 0 && index < varpIds.length) {
            int value = target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpIds[index], 1664461222), -686838376);
            if (value >= minValues[index] && value <= varpMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Threshold-only test, the same as meetsCountThreshold.
     */
    public boolean meetsCountThresholdCopy(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < -1960163309 * threshold) {
            return false;
        }
        return true;
    }
    /**
     * Rows of {skill id, minimum level} from opcode 14.
     */
    public int[][] levelRequirements;
    /**
     * Stored scaled by opcode 6; it stays 0 when that opcode is absent.
     */
    public int baseValue = 0;

    /**
     * Same single skill-level row test as meetsLevelRequirementAt.
     */
    public boolean meetsLevelRequirementAlt(VarProvider target, int index) {
        if (null != levelRequirements && index >= 0 && index < levelRequirements.length) {
            if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same single skill-level row test as meetsLevelRequirementAt.
     */
    public boolean meetsLevelRequirementB(VarProvider target, int index) {
        if (null != levelRequirements && index >= 0 && index < levelRequirements.length) {
            if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same single skill-level row test as meetsLevelRequirementAt.
     */
    public boolean meetsLevelRequirementC(VarProvider target, int index) {
        if (null != levelRequirements && index >= 0 && index < levelRequirements.length) {
            if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same single linked-condition test as meetsLinkedConditionAt.
     */
    public boolean meetsLinkedConditionB(VarProvider target, int index) {
        if (null != conditionIds && index >= 0 && index < conditionIds.length) {
            if (!conditionList.getEntryAt(conditionIds[index], (byte) 8).anyUpperBoundMet(target, 1607685677)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads opcodes until a 0 and hands each one to decodeOption.
     */
    void decodeAllSettings(PacketBuffer buffer, byte unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -57);
            if (0 == opcode) {
                return;
            }
            decodeOption(buffer, opcode, -1940681303);
        }
    }

    /**
     * Same single linked-condition test as meetsLinkedConditionAt.
     */
    public boolean meetsLinkedConditionC(VarProvider target, int index) {
        if (null != conditionIds && index >= 0 && index < conditionIds.length) {
            if (!conditionList.getEntryAt(conditionIds[index], (byte) 86).anyUpperBoundMet(target, -1719167792)) {
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * Names read by opcode 18, parallel to varpIds.
     */
    public String[] varpNames;

    /**
     * Same single-varp inclusive range test as inVarRangeAt.
     */
    public boolean inVarRangeByte(VarProvider target, int index, byte unused) {
        if (null != varpIds && index >= 0 && index < varpIds.length) {
            int value = target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpIds[index], 1451937802), 222595552);
            if (value >= minValues[index] && value <= varpMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Varbit ids from opcode 19; their length bounds the indexes used for varbitMins, varbitMaxs
     * and varbitNames.
     */
    public int[] varbitIds;

    /**
     * Same five-stage short-circuit check as meetsRequirements.
     */
    public boolean meetsRequirementsFull(VarProvider target) {
        if (conditionList.sumMatchingWeightsFlagged(target, 950757120) < threshold * -1960163309) {
            return false;
        }
        if (null != levelRequirements) {
            for (int index = 0; index < levelRequirements.length; index++) {
                if (((SkillLevelProvider) target).getSkillLevel(levelRequirements[index][0], (byte) 38) < levelRequirements[index][1]) {
                    return false;
                }
            }
        }
        if (conditionIds != null) {
            for (int index = 0; index < conditionIds.length; index++) {
                if (!conditionList.getEntryAt(conditionIds[index], (byte) 6).anyUpperBoundMet(target, -956538284)) {
                    return false;
                }
            }
        }
        if (varpIds != null) {
            for (int index = 0; index < varpIds.length; index++) {
                int value = target.getVarValue(((VarTypeLookup) target)
                        .getVarType(DataType.VARP, varpIds[index], 1552904946), -1833288775);
                if (value < minValues[index] || value > varpMaxs[index]) {
                    return false;
                }
            }
        }
        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 50), (byte) 121);
                if (value < varbitMins[index] || value > varbitMaxs[index]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same single-varp inclusive range test as inVarRangeAt.
     */
    public boolean inVarRangeB2(VarProvider target, int index) {
        if (null != varpIds && index >= 0 && index < varpIds.length) {
            int value = target.getVarValue(((VarTypeLookup) target).getVarType(DataType.VARP, varpIds[index], 828257071), -2034550057);
            if (value >= minValues[index] && value <= varpMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same single-varbit inclusive range test as inVarbitRangeAt.
     */
    public boolean inVarbitRangeB2(VarProvider target, int index) {
        if (null != varbitIds && index >= 0 && index < varbitIds.length) {
            int value = target.getVarBitValue(((VarTypeLookup) target).getVarBitType(varbitIds[index], (byte) 90), (byte) 58);
            if (value >= varbitMins[index] && value <= varbitMaxs[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same single linked-condition test as meetsLinkedConditionAt.
     */
    public boolean meetsLinkedConditionD(VarProvider target, int index) {
        if (null != conditionIds && index >= 0 && index < conditionIds.length) {
            if (!conditionList.getEntryAt(conditionIds[index], (byte) 101).anyUpperBoundMet(target, -1221876583)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Decodes the same opcode layout as decodeOption and must be kept in step with it.
     */
    void decodeSettingCopy(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            name = buffer.readNameString((byte) -18);
        } else if (2 == opcode) {
            altName = buffer.readNameString((byte) -95);
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte((byte) -3);
            varpRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varpRequirements[index][0] = buffer.readUnsignedShort(-1435227677);
                varpRequirements[index][1] = buffer.readInt(215986658);
                varpRequirements[index][2] = buffer.readInt(375298660);
            }
        } else if (4 == opcode) {
            int count = buffer.readUnsignedByte((byte) -67);
            varbitRequirements = new int[count][3];
            for (int index = 0; index < count; index++) {
                varbitRequirements[index][0] = buffer.readUnsignedShort(-1166423810);
                varbitRequirements[index][1] = buffer.readInt(865534965);
                varbitRequirements[index][2] = buffer.readInt(1756908668);
            }
        } else if (5 == opcode) {
            buffer.readUnsignedShort(-1439938334);
        } else if (6 == opcode) {
            baseValue = buffer.readUnsignedByte((byte) -97) * 1104533527;
        } else if (opcode == 7) {
            maxValue = buffer.readUnsignedByte((byte) -102) * 1244502099;
        } else if (opcode == 8) {
            hasFlag = true;
        } else if (opcode == 9) {
            category = buffer.readUnsignedByte((byte) -3) * 1850218749;
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte((byte) -56);
            optionIds = new int[count];
            for (int index = 0; index < count; index++) {
                optionIds[index] = buffer.readInt(1458396521);
            }
        } else if (12 == opcode) {
            buffer.readInt(1660353599);
        } else if (opcode == 13) {
            int count = buffer.readUnsignedByte((byte) -43);
            conditionIds = new int[count];
            for (int index = 0; index < count; index++) {
                conditionIds[index] = buffer.readUnsignedShort(-851738221);
            }
        } else if (14 == opcode) {
            int count = buffer.readUnsignedByte((byte) -124);
            levelRequirements = new int[count][2];
            for (int index = 0; index < count; index++) {
                levelRequirements[index][0] = buffer.readUnsignedByte((byte) -115);
                levelRequirements[index][1] = buffer.readUnsignedByte((byte) -13);
            }
        } else if (opcode == 15) {
            threshold = buffer.readUnsignedShort(-1810315436) * 1843708443;
        } else if (17 == opcode) {
            priority = buffer.readSmart(-1943734677) * -1639403435;
        } else if (18 == opcode) {
            int count = buffer.readUnsignedByte((byte) -65);
            varpIds = new int[count];
            minValues = new int[count];
            varpMaxs = new int[count];
            varpNames = new String[count];
            for (int index = 0; index < count; index++) {
                varpIds[index] = buffer.readInt(2010125667);
                minValues[index] = buffer.readInt(815929111);
                varpMaxs[index] = buffer.readInt(1359806176);
                varpNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (19 == opcode) {
            int count = buffer.readUnsignedByte((byte) -13);
            varbitIds = new int[count];
            varbitMins = new int[count];
            varbitMaxs = new int[count];
            varbitNames = new String[count];
            for (int index = 0; index < count; index++) {
                varbitIds[index] = buffer.readInt(371679855);
                varbitMins[index] = buffer.readInt(1341328117);
                varbitMaxs[index] = buffer.readInt(1677912058);
                varbitNames[index] = buffer.readStringBytes(-217825197);
            }
        } else if (opcode == 249) {
            // keyed parameters, each either a string or an int value
            int count = buffer.readUnsignedByte((byte) -60);
            if (cache == null) {
                int nextPower = ModelDecoder.nextPowerOfTwo(count, -552591172);
                cache = new CacheTable(nextPower);
            }
            for (int index = 0; index < count; index++) {
                int isString = buffer.readUnsignedByte((byte) -97) == 1 ? 1 : 0;
                int key = buffer.readMedium(1188982448);
                LinkedNode node;
                if (isString != 0) {
                    node = new ComponentType2(buffer.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buffer.readInt(2057069853));
                }
                cache.putNode(node, key);
            }
        }
    }
    /**
     * Supplies the summed threshold value and the linked entries looked up by conditionIds; it is
     * not assigned in this class.
     */
    LanguageConfigList conditionList;
    /**
     * Ints from opcode 10; no check in this class reads them.
     */
    int[] optionIds;
    /**
     * Rows of {var id, lower value, upper value} from opcode 3.
     */
    int[][] varpRequirements;
    /**
     * Varp ids from opcode 18; their length bounds the indexes used for minValues, varpMaxs and
     * varpNames.
     */
    public int[] varpIds;
    /**
     * Inclusive upper bounds, parallel to varbitIds.
     */
    int[] varbitMaxs;

    // pops two values from the int stack into the object's coordinates
    static final void setComponentPosition(ObjectDef objectDef, FrameSet frameSet, ScriptState scriptState, int unused) {
        // The stack pointer is adjusted before each read, so the two statements take consecutive
        // slots; swapping them would swap which value ends up in shapeFlagA and which in
        // shapeFlagB.
        objectDef.shapeFlagA = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815] * 54271013;
        objectDef.shapeFlagB = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815] * 302295263;
    }

    static final void runTransferAction(ScriptState scriptState, byte unused) {
        // While the script is paused, altCursor supplies the objectDef; otherwise cursor does. The
        // state is then handed to scriptSetLocationType.
        LocationAnimation.scriptSetLocationType((scriptState.paused ? scriptState.altCursor : scriptState.cursor).objectDef, scriptState, (byte) 99);
    }

    static final void pushCurrentStat(ScriptState scriptState, byte unused) {
        // The pointer is moved first and the slot just below it is written, which places the
        // current option's value on top of the int stack.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.currentOption.getValue((byte) 23);
    }

    static void sendWidgetUpdate(int unused) {
        // The packet is built with the queue's cipher, so it has to be pushed onto that same
        // queue.
        OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(1909032532);
        OutgoingPacket packet = RenderTarget.createPacket(ClientPacket.WIDGET_UPDATE, queue.cipher, 494792138);
        // Writes the scaled activeMenu value as a short and then queues the packet to be sent.
        packet.buffer.writeShort(client.activeMenu * -1469450421, (byte) -104);
        queue.pushSegment(packet, 518434786);
    }
}

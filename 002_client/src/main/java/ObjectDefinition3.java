/**
 * Holds one definition decoded from a stream of opcode records, plus static helpers for script
 * frames. readOpcodes and readOpcodesLegacy read an unsigned byte opcode and pass it to
 * decodeOpcode until opcode 0. Each branch fills fields, some stored multiplied by a constant.
 * Opcode 249 fills cacheTable with int or string entries that the parameter getters read back.
 * After decoding, a postProcess variant replaces varbitDefault or actionLevel when their test
 * product is -1, using clientUtils from opcode 24, and recomputes modelIdTotal. The readiness
 * checks ask cacheLoader for the id in the upper 16 bits of each packedModelIds entry.
 */
public class ObjectDefinition3 {
    /**
     * Filled only by opcode 12. Each entry takes its low 16 bits from the first pass of shorts and
     * its high 16 bits from the second pass.
     */
    public int[] altModelIds;
    /**
     * Rewritten by the postProcess variants as the wrapped int sum of each modelIds entry times a
     * constant. It stays 0 when modelIds is null.
     */
    public int modelIdTotal = 0;
    public ClientUtils2 clientUtils;
    /**
     * Set by opcode 13. A set whose count byte is 0 stays null. Opcodes 19 and 20 size alphas and
     * the scale arrays from its length, so opcode 13 must come first in the stream.
     */
    public int[][] textureSets;
    /**
     * Model ids from opcode 1, read before the two passes that build packedModelIds. Only
     * postProcess reads them, for modelIdTotal.
     */
    public int[] modelIds;
    public int varbitDefault;
    public int mapIconId;
    /**
     * Starts false in the constructor and is set true only by opcode 15.
     */
    public boolean flagB;
    public int lightLevel;
    public int offsetZ;
    public int flags;
    public int sizeX;
    public int offsetX;
    public int offsetY;
    public int[] scaleX;
    public int[] scaleY;
    /**
     * Created on the first opcode 19 with 255 in every slot. Later records overwrite single slots.
     */
    public int[] alphas;
    public static boolean initialized = false;
    public boolean flagA;
    public int actionLevel;
    public int rotation;
    /**
     * Null until the first opcode 249. The getters return their default while it is null.
     */
    CacheTable cacheTable;
    /**
     * Used by opcode 24 and by the readiness checks, neither of which tests it for null, so it
     * must be assigned before either runs.
     */
    CacheLoader cacheLoader;
    /**
     * Each entry is built in two passes: the low 16 bits first, then a short shifted into the
     * upper 16 bits. For example, low 5 and high 2 give 131077, and the readiness check recovers 2
     * with an unsigned shift.
     */
    public int[] packedModelIds;
    public static AbstractRasterizer rasterizer;

    /**
     * Returns def when there is no parameter table or no entry for key. The entry for key must be
     * an int entry: a string entry makes the cast to IntValueNode throw. The stored int is multiplied
     * by -1305247723 on the way out.
     */
    public int getIntParamOrDefault(final int key, final int def) {
        if (cacheTable == null) {
            return def;
        }
        final IntValueNode node = (IntValueNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return node.storedValue * -1305247723;
    }

    /**
     * Each opcode's payload is consumed by decodeOpcode before the next opcode byte is read. An
     * opcode with no branch reads nothing, so the byte after it is taken as the next opcode.
     */
    void readOpcodes(final PacketBuffer buf, final int depth) {
        while (true) {
            final int opcode = buf.readUnsignedByte((byte) -88);
            if (0 == opcode) {
                return;
            }
            decodeOpcode(buf, opcode, 586511036);
        }
    }

    /**
     * Runs the same loop as readOpcodes and dispatches to the same decodeOpcode, so both read an
     * identical record format.
     */
    void readOpcodesLegacy(final PacketBuffer buf) {
        while (true) {
            final int opcode = buf.readUnsignedByte((byte) -60);
            if (0 == opcode) {
                return;
            }
            decodeOpcode(buf, opcode, 586511036);
        }
    }

    /**
     * The entry for key must be a string entry; an int entry makes the cast to ObjectNode throw.
     * Returns def when the table or the entry is missing.
     */
    public String getStringParamWithFlag(final int key, final String def, final int depth) {
        if (null == cacheTable) {
            return def;
        }
        final ObjectNode node = (ObjectNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return (String) node.value;
    }

    /**
     * Returns true when opcode 1 never ran. Otherwise the loop does not stop at the first missing
     * model: getModel is called for every entry, and the result is false if any call returned
     * null.
     */
    public boolean areModelsReady(final byte ignored) {
        if (null == packedModelIds) {
            return true;
        }
        boolean ready = true;
        for (final int packed : packedModelIds) {
            // Unsigned shift, so an entry with its top bit set still yields a non-negative id in
            // the range 0 to 65535.
            final int modelId = packed >>> 16;
            if (cacheLoader.getModel(modelId, (byte) 0) == null) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Works like getIntParamOrDefault, including the multiply on return and the cast that throws
     * on a string entry.
     */
    public int getIntParamWithFlag(final int key, final int def, final byte depth) {
        if (cacheTable == null) {
            return def;
        }
        final IntValueNode node = (IntValueNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return node.storedValue * -1305247723;
    }

    /**
     * Each branch reads exactly its payload from buf. An opcode with no branch consumes no bytes,
     * so every record the stream can hold needs a matching branch here and in each decodeOpcode
     * variant below.
     */
    void decodeOpcode(final PacketBuffer buf, final int opcode, final int depth) {
        if (1 == opcode) {
            // The layout is a short count, then count shorts for modelIds, count shorts for the
            // low halves, and count shorts for the high halves. A count of 3 consumes 2 + 18
            // bytes.
            final int len = buf.readUnsignedShort(-919873293);
            modelIds = new int[len];
            for (int i = 0; i < len; i++) {
                modelIds[i] = buf.readUnsignedShort(-1947125365);
            }
            packedModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = buf.readUnsignedShort(-1980396009);
            }
            for (int i = 0; i < len; i++) {
                // The shift turns each second-pass short into the upper half. The addition fills
                // the lower half, which the previous loop set, because a short never exceeds
                // 0xFFFF.
                packedModelIds[i] = (buf.readUnsignedShort(-1265172073) << 16) + packedModelIds[i];
            }
        } else if (2 == opcode) {
            // The raw short is stored multiplied by a constant, so any reader of sizeX has to
            // apply its own factor rather than use the field directly. The scalar branches below
            // follow the same pattern.
            sizeX = buf.readUnsignedShort(-1481083765) * 660966367;
        } else if (opcode == 5) {
            rotation = buf.readUnsignedByte((byte) -39) * -614896381;
        } else if (6 == opcode) {
            offsetX = buf.readUnsignedShort(-2054174415) * -975989977;
        } else if (opcode == 7) {
            offsetY = buf.readUnsignedShort(-964350503) * -1033203927;
        } else if (opcode == 8) {
            offsetZ = buf.readUnsignedByte((byte) -111) * -1939364559;
        } else if (9 == opcode) {
            // varbitDefault and actionLevel (opcode 10) are the two fields postProcess tests after
            // multiplying. A value set here takes part in that test.
            varbitDefault = buf.readUnsignedByte((byte) -53) * -320081555;
        } else if (opcode == 10) {
            actionLevel = buf.readUnsignedByte((byte) -22) * 390601571;
        } else if (opcode == 11) {
            mapIconId = buf.readUnsignedByte((byte) -55) * -410931265;
        } else if (opcode == 12) {
            // Unlike opcode 1, the count here is a single byte, so at most 255 alternates. Two
            // passes of shorts follow, low halves then high halves.
            final int len = buf.readUnsignedByte((byte) -61);
            altModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                altModelIds[i] = buf.readUnsignedShort(-1916109600);
            }
            for (int i = 0; i < len; i++) {
                altModelIds[i] = (buf.readUnsignedShort(-1568721340) << 16) + altModelIds[i];
            }
        } else if (13 == opcode) {
            // A short set count, then for each set a count byte m. When m is above 0, a 3-byte
            // value fills slot 0 and m-1 shorts fill the rest. For example, m = 3 consumes 1 + 3 +
            // 4 bytes.
            final int len = buf.readUnsignedShort(-1212857554);
            textureSets = new int[len][];
            for (int i = 0; i < len; i++) {
                final int m = buf.readUnsignedByte((byte) -71);
                if (m > 0) {
                    textureSets[i] = new int[m];
                    textureSets[i][0] = buf.readUnsignedMedium(2032695813);
                    for (int j = 1; j < m; j++) {
                        textureSets[i][j] = buf.readUnsignedShort(-1906776189);
                    }
                }
            }
        } else if (opcode == 14) {
            flagA = true;
        } else if (opcode == 15) {
            flagB = true;
        } else if (opcode == 16 || 18 == opcode) {
            // opcodes 16 and 18 carry no data
        } else if (19 == opcode) {
            // Needs textureSets from opcode 13; without it, textureSets.length throws. The first
            // opcode 19 creates alphas, and each later one keeps the earlier values.
            if (null == alphas) {
                alphas = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    alphas[i] = 255;
                }
            }
            // An index byte, then a value byte. The index must be below the textureSets length at
            // the time alphas was created, or the store throws.
            alphas[buf.readUnsignedByte((byte) -121)] = buf.readUnsignedByte((byte) -47);
        } else if (opcode == 20) {
            // If either scale array is missing, both are recreated at the textureSets length with
            // 256 in each slot.
            if (null == scaleX || scaleY == null) {
                scaleX = new int[textureSets.length];
                scaleY = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    scaleX[i] = 256;
                    scaleY[i] = 256;
                }
            }
            // One index byte selects the slot, then two shorts are read, the first for scaleX and
            // the second for scaleY.
            final int index = buf.readUnsignedByte((byte) -118);
            scaleX[index] = buf.readUnsignedShort(-1003200804);
            scaleY[index] = buf.readUnsignedShort(-2018904112);
        } else if (opcode == 22) {
            lightLevel = buf.readUnsignedByte((byte) -25) * 1190349821;
        } else if (opcode == 23) {
            // The short is read and discarded. The read keeps the stream aligned so the next
            // opcode byte is found.
            buf.readUnsignedShort(-1127372623);
        } else if (24 == opcode) {
            final int id = buf.readUnsignedShort(-1730512146);
            // Stores the result of the loader lookup for the id. postProcess later checks this
            // object and its flagValues.
            clientUtils = cacheLoader.clientUtilsLoader.getClientUtils(id, (short) 910);
        } else if (249 == opcode) {
            // The table is created only on the first opcode 249, sized by nextPowerOfTwo from that
            // first count. Later 249 records add nodes to the same table.
            final int len = buf.readUnsignedByte((byte) -49);
            if (null == cacheTable) {
                final int arrSize = ModelDecoder.nextPowerOfTwo(len, -912039232);
                cacheTable = new CacheTable(arrSize);
            }
            for (int i = 0; i < len; i++) {
                // A type byte of 1 marks a string entry. Any other value is read as a 4-byte int,
                // so the byte decides how many payload bytes follow the 3-byte key.
                final boolean stringNode = buf.readUnsignedByte((byte) -69) == 1;
                final int key = buf.readUnsignedMedium(601108825);
                LinkedNode node;
                if (stringNode) {
                    node = new ObjectNode(buf.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buf.readInt(238799390));
                }
                // Nodes go into the table under the 3-byte key read above. Getters then cast by
                // type, so a key must be read with the getter for the type it was stored as.
                cacheTable.putNode(node, key);
            }
        }
    }

    /**
     * Sets the starting stored values that decoding may overwrite. Arrays, clientUtils, cacheTable
     * and cacheLoader keep Java defaults until a record or a caller sets them.
     */
    ObjectDefinition3() {
        sizeX = -660966367;
        rotation = 1220485391;
        offsetX = 975989977;
        offsetY = 1033203927;
        offsetZ = 1276436979;
        varbitDefault = 320081555;
        actionLevel = -390601571;
        mapIconId = -821862530;
        flagA = false;
        flagB = false;
        lightLevel = -1190349821;
    }

    /**
     * Call after decoding, because the checks depend on clientUtils from opcode 24. Each of the
     * two fields is replaced only when its product with the given constant equals -1. It becomes a
     * fixed stored constant when clientUtils exists with non-null flagValues, and 0 otherwise.
     */
    void postProcess() {
        if (-1975992219 * varbitDefault == -1) {
            if (clientUtils != null && clientUtils.flagValues != null) {
                varbitDefault = -640163110;
            } else {
                varbitDefault = 0;
            }
        }
        if (-1 == -1289077173 * actionLevel) {
            if (null != clientUtils && clientUtils.flagValues != null) {
                actionLevel = 781203142;
            } else {
                actionLevel = 0;
            }
        }
        if (modelIds != null) {
            // Reset before summing, so repeated calls give the same total instead of adding to an
            // earlier one. The sum wraps on int overflow.
            modelIdTotal = 0;
            for (int i = 0; i < modelIds.length; i++) {
                modelIdTotal += -1230965471 * modelIds[i];
            }
        }
    }

    /**
     * Branch for branch the same as decodeOpcode, reading the same bytes in the same order. A
     * change to the record format must be made in every decode variant, or the variants will drift
     * apart.
     */
    void decodeOpcodeA(final PacketBuffer buf, final int opcode) {
        if (1 == opcode) {
            final int len = buf.readUnsignedShort(-1518400382);
            modelIds = new int[len];
            for (int i = 0; i < len; i++) {
                modelIds[i] = buf.readUnsignedShort(-952552607);
            }
            packedModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = buf.readUnsignedShort(-1041870632);
            }
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = (buf.readUnsignedShort(-1954917144) << 16) + packedModelIds[i];
            }
        } else if (2 == opcode) {
            sizeX = buf.readUnsignedShort(-1834333003) * 660966367;
        } else if (opcode == 5) {
            rotation = buf.readUnsignedByte((byte) -89) * -614896381;
        } else if (6 == opcode) {
            offsetX = buf.readUnsignedShort(-1241069247) * -975989977;
        } else if (opcode == 7) {
            offsetY = buf.readUnsignedShort(-1456152110) * -1033203927;
        } else if (opcode == 8) {
            offsetZ = buf.readUnsignedByte((byte) -96) * -1939364559;
        } else if (9 == opcode) {
            varbitDefault = buf.readUnsignedByte((byte) -28) * -320081555;
        } else if (opcode == 10) {
            actionLevel = buf.readUnsignedByte((byte) -74) * 390601571;
        } else if (opcode == 11) {
            mapIconId = buf.readUnsignedByte((byte) -43) * -410931265;
        } else if (opcode == 12) {
            final int len = buf.readUnsignedByte((byte) -10);
            altModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                altModelIds[i] = buf.readUnsignedShort(-1948678860);
            }
            for (int i = 0; i < len; i++) {
                altModelIds[i] = (buf.readUnsignedShort(-1954874844) << 16) + altModelIds[i];
            }
        } else if (13 == opcode) {
            final int len = buf.readUnsignedShort(-1869742792);
            textureSets = new int[len][];
            for (int i = 0; i < len; i++) {
                final int m = buf.readUnsignedByte((byte) -110);
                if (m > 0) {
                    textureSets[i] = new int[m];
                    textureSets[i][0] = buf.readUnsignedMedium(984952054);
                    for (int j = 1; j < m; j++) {
                        textureSets[i][j] = buf.readUnsignedShort(-2121284699);
                    }
                }
            }
        } else if (opcode == 14) {
            flagA = true;
        } else if (opcode == 15) {
            flagB = true;
        } else if (opcode == 16 || 18 == opcode) {
            // opcodes 16 and 18 carry no data
        } else if (19 == opcode) {
            if (null == alphas) {
                alphas = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    alphas[i] = 255;
                }
            }
            // As in decodeOpcode, this needs textureSets from an earlier opcode 13. The index byte
            // is read before the value byte.
            alphas[buf.readUnsignedByte((byte) -34)] = buf.readUnsignedByte((byte) -94);
        } else if (opcode == 20) {
            if (null == scaleX || scaleY == null) {
                scaleX = new int[textureSets.length];
                scaleY = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    scaleX[i] = 256;
                    scaleY[i] = 256;
                }
            }
            final int index = buf.readUnsignedByte((byte) -121);
            scaleX[index] = buf.readUnsignedShort(-1176049901);
            scaleY[index] = buf.readUnsignedShort(-1061931459);
        } else if (opcode == 22) {
            lightLevel = buf.readUnsignedByte((byte) -25) * 1190349821;
        } else if (opcode == 23) {
            buf.readUnsignedShort(-1248227557);
        } else if (24 == opcode) {
            final int id = buf.readUnsignedShort(-825751157);
            clientUtils = cacheLoader.clientUtilsLoader.getClientUtils(id, (short) 30185);
        } else if (249 == opcode) {
            // Same rule as decodeOpcode: only the first 249 record creates and sizes the table.
            final int len = buf.readUnsignedByte((byte) -73);
            if (null == cacheTable) {
                final int arrSize = ModelDecoder.nextPowerOfTwo(len, 601384131);
                cacheTable = new CacheTable(arrSize);
            }
            for (int i = 0; i < len; i++) {
                final boolean stringNode = buf.readUnsignedByte((byte) -5) == 1;
                final int key = buf.readUnsignedMedium(2118819157);
                LinkedNode node;
                if (stringNode) {
                    node = new ObjectNode(buf.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buf.readInt(1181508980));
                }
                cacheTable.putNode(node, key);
            }
        }
    }

    /**
     * Same check as areModelsReady. It returns true when packedModelIds is null and otherwise asks
     * the loader for every entry.
     */
    public boolean areModelsReadyA() {
        if (null == packedModelIds) {
            return true;
        }
        boolean ready = true;
        for (final int packed : packedModelIds) {
            final int modelId = packed >>> 16;
            if (cacheLoader.getModel(modelId, (byte) 0) == null) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Another copy of decodeOpcode with identical branches and read order. Keep it in step with
     * the other variants.
     */
    void decodeOpcodeB(final PacketBuffer buf, final int opcode) {
        if (1 == opcode) {
            final int len = buf.readUnsignedShort(-1304736461);
            modelIds = new int[len];
            for (int i = 0; i < len; i++) {
                modelIds[i] = buf.readUnsignedShort(-2104020717);
            }
            packedModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = buf.readUnsignedShort(-1869652678);
            }
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = (buf.readUnsignedShort(-1290486366) << 16) + packedModelIds[i];
            }
        } else if (2 == opcode) {
            sizeX = buf.readUnsignedShort(-1939634093) * 660966367;
        } else if (opcode == 5) {
            rotation = buf.readUnsignedByte((byte) -54) * -614896381;
        } else if (6 == opcode) {
            offsetX = buf.readUnsignedShort(-1112724778) * -975989977;
        } else if (opcode == 7) {
            offsetY = buf.readUnsignedShort(-1231745511) * -1033203927;
        } else if (opcode == 8) {
            offsetZ = buf.readUnsignedByte((byte) -50) * -1939364559;
        } else if (9 == opcode) {
            varbitDefault = buf.readUnsignedByte((byte) -74) * -320081555;
        } else if (opcode == 10) {
            actionLevel = buf.readUnsignedByte((byte) -124) * 390601571;
        } else if (opcode == 11) {
            mapIconId = buf.readUnsignedByte((byte) -99) * -410931265;
        } else if (opcode == 12) {
            final int len = buf.readUnsignedByte((byte) -16);
            altModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                altModelIds[i] = buf.readUnsignedShort(-1773948766);
            }
            for (int i = 0; i < len; i++) {
                altModelIds[i] = (buf.readUnsignedShort(-1185703778) << 16) + altModelIds[i];
            }
        } else if (13 == opcode) {
            final int len = buf.readUnsignedShort(-2044764710);
            textureSets = new int[len][];
            for (int i = 0; i < len; i++) {
                final int m = buf.readUnsignedByte((byte) -97);
                if (m > 0) {
                    textureSets[i] = new int[m];
                    textureSets[i][0] = buf.readUnsignedMedium(428657247);
                    for (int j = 1; j < m; j++) {
                        textureSets[i][j] = buf.readUnsignedShort(-1498985265);
                    }
                }
            }
        } else if (opcode == 14) {
            flagA = true;
        } else if (opcode == 15) {
            flagB = true;
        } else if (opcode == 16 || 18 == opcode) {
            // opcodes 16 and 18 carry no data
        } else if (19 == opcode) {
            if (null == alphas) {
                alphas = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    alphas[i] = 255;
                }
            }
            alphas[buf.readUnsignedByte((byte) -35)] = buf.readUnsignedByte((byte) -55);
        } else if (opcode == 20) {
            if (null == scaleX || scaleY == null) {
                scaleX = new int[textureSets.length];
                scaleY = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    scaleX[i] = 256;
                    scaleY[i] = 256;
                }
            }
            final int index = buf.readUnsignedByte((byte) -64);
            scaleX[index] = buf.readUnsignedShort(-1960432081);
            scaleY[index] = buf.readUnsignedShort(-1460312672);
        } else if (opcode == 22) {
            lightLevel = buf.readUnsignedByte((byte) -28) * 1190349821;
        } else if (opcode == 23) {
            buf.readUnsignedShort(-1485983133);
        } else if (24 == opcode) {
            final int id = buf.readUnsignedShort(-1233892024);
            clientUtils = cacheLoader.clientUtilsLoader.getClientUtils(id, (short) 24128);
        } else if (249 == opcode) {
            final int len = buf.readUnsignedByte((byte) -90);
            if (null == cacheTable) {
                final int arrSize = ModelDecoder.nextPowerOfTwo(len, 679714056);
                cacheTable = new CacheTable(arrSize);
            }
            for (int i = 0; i < len; i++) {
                final boolean stringNode = buf.readUnsignedByte((byte) -29) == 1;
                final int key = buf.readUnsignedMedium(1667765749);
                LinkedNode node;
                if (stringNode) {
                    node = new ObjectNode(buf.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buf.readInt(277785367));
                }
                cacheTable.putNode(node, key);
            }
        }
    }

    /**
     * Same lookup and multiply as getIntParamOrDefault. The result is def when there is no table
     * or no entry.
     */
    public int getIntParamB(final int key, final int def) {
        if (cacheTable == null) {
            return def;
        }
        final IntValueNode node = (IntValueNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return node.storedValue * -1305247723;
    }

    /**
     * Identical to postProcess: the same tests, the same replacement constants and the same
     * recomputation of modelIdTotal.
     */
    void postProcessA() {
        if (-1975992219 * varbitDefault == -1) {
            if (clientUtils != null && clientUtils.flagValues != null) {
                varbitDefault = -640163110;
            } else {
                varbitDefault = 0;
            }
        }
        if (-1 == -1289077173 * actionLevel) {
            if (null != clientUtils && clientUtils.flagValues != null) {
                actionLevel = 781203142;
            } else {
                actionLevel = 0;
            }
        }
        if (modelIds != null) {
            modelIdTotal = 0;
            for (int i = 0; i < modelIds.length; i++) {
                modelIdTotal += -1230965471 * modelIds[i];
            }
        }
    }

    /**
     * Identical to postProcess. Any change to the replacement rule must be made in all the
     * postProcess variants.
     */
    void postProcessB() {
        if (-1975992219 * varbitDefault == -1) {
            if (clientUtils != null && clientUtils.flagValues != null) {
                varbitDefault = -640163110;
            } else {
                varbitDefault = 0;
            }
        }
        if (-1 == -1289077173 * actionLevel) {
            if (null != clientUtils && clientUtils.flagValues != null) {
                actionLevel = 781203142;
            } else {
                actionLevel = 0;
            }
        }
        if (modelIds != null) {
            modelIdTotal = 0;
            for (int i = 0; i < modelIds.length; i++) {
                modelIdTotal += -1230965471 * modelIds[i];
            }
        }
    }

    /**
     * Identical to postProcess. Because it tests clientUtils, it gives the intended result only
     * after opcode 24 records have been decoded.
     */
    void postProcessC() {
        if (-1975992219 * varbitDefault == -1) {
            if (clientUtils != null && clientUtils.flagValues != null) {
                varbitDefault = -640163110;
            } else {
                varbitDefault = 0;
            }
        }
        if (-1 == -1289077173 * actionLevel) {
            if (null != clientUtils && clientUtils.flagValues != null) {
                actionLevel = 781203142;
            } else {
                actionLevel = 0;
            }
        }
        if (modelIds != null) {
            modelIdTotal = 0;
            for (int i = 0; i < modelIds.length; i++) {
                modelIdTotal += -1230965471 * modelIds[i];
            }
        }
    }

    /**
     * Same readiness check as areModelsReady, taking the id from the upper 16 bits of each packed
     * entry.
     */
    public boolean areModelsReadyB() {
        if (null == packedModelIds) {
            return true;
        }
        boolean ready = true;
        for (final int packed : packedModelIds) {
            final int modelId = packed >>> 16;
            if (cacheLoader.getModel(modelId, (byte) 0) == null) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Another copy of postProcess. modelIdTotal is recomputed only when modelIds is non-null;
     * otherwise it keeps its current value.
     */
    void postProcessIndexed(final int ignored) {
        if (-1975992219 * varbitDefault == -1) {
            if (clientUtils != null && clientUtils.flagValues != null) {
                varbitDefault = -640163110;
            } else {
                varbitDefault = 0;
            }
        }
        if (-1 == -1289077173 * actionLevel) {
            if (null != clientUtils && clientUtils.flagValues != null) {
                actionLevel = 781203142;
            } else {
                actionLevel = 0;
            }
        }
        if (modelIds != null) {
            modelIdTotal = 0;
            for (int i = 0; i < modelIds.length; i++) {
                modelIdTotal += -1230965471 * modelIds[i];
            }
        }
    }

    /**
     * A fourth copy of the decodeOpcode branches. The byte widths per opcode are short, byte,
     * 3-byte and int exactly as in decodeOpcode.
     */
    void decodeOpcodeC(final PacketBuffer buf, final int opcode) {
        if (1 == opcode) {
            final int len = buf.readUnsignedShort(-831740326);
            modelIds = new int[len];
            for (int i = 0; i < len; i++) {
                modelIds[i] = buf.readUnsignedShort(-932363339);
            }
            packedModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = buf.readUnsignedShort(-1206475585);
            }
            for (int i = 0; i < len; i++) {
                packedModelIds[i] = (buf.readUnsignedShort(-1253920478) << 16) + packedModelIds[i];
            }
        } else if (2 == opcode) {
            sizeX = buf.readUnsignedShort(-1981408427) * 660966367;
        } else if (opcode == 5) {
            rotation = buf.readUnsignedByte((byte) -15) * -614896381;
        } else if (6 == opcode) {
            offsetX = buf.readUnsignedShort(-2032382385) * -975989977;
        } else if (opcode == 7) {
            offsetY = buf.readUnsignedShort(-1245187316) * -1033203927;
        } else if (opcode == 8) {
            offsetZ = buf.readUnsignedByte((byte) -15) * -1939364559;
        } else if (9 == opcode) {
            varbitDefault = buf.readUnsignedByte((byte) -81) * -320081555;
        } else if (opcode == 10) {
            actionLevel = buf.readUnsignedByte((byte) -42) * 390601571;
        } else if (opcode == 11) {
            mapIconId = buf.readUnsignedByte((byte) -59) * -410931265;
        } else if (opcode == 12) {
            final int len = buf.readUnsignedByte((byte) -68);
            altModelIds = new int[len];
            for (int i = 0; i < len; i++) {
                altModelIds[i] = buf.readUnsignedShort(-1729825015);
            }
            for (int i = 0; i < len; i++) {
                altModelIds[i] = (buf.readUnsignedShort(-1193907374) << 16) + altModelIds[i];
            }
        } else if (13 == opcode) {
            final int len = buf.readUnsignedShort(-1062776942);
            textureSets = new int[len][];
            for (int i = 0; i < len; i++) {
                final int m = buf.readUnsignedByte((byte) -59);
                if (m > 0) {
                    textureSets[i] = new int[m];
                    textureSets[i][0] = buf.readUnsignedMedium(2011300887);
                    for (int j = 1; j < m; j++) {
                        textureSets[i][j] = buf.readUnsignedShort(-1676115465);
                    }
                }
            }
        } else if (opcode == 14) {
            flagA = true;
        } else if (opcode == 15) {
            flagB = true;
        } else if (opcode == 16 || 18 == opcode) {
            // opcodes 16 and 18 carry no data
        } else if (19 == opcode) {
            // alphas is created at the textureSets length when first needed. Its defaults of 255
            // stay for slots no record sets.
            if (null == alphas) {
                alphas = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    alphas[i] = 255;
                }
            }
            alphas[buf.readUnsignedByte((byte) -6)] = buf.readUnsignedByte((byte) -51);
        } else if (opcode == 20) {
            if (null == scaleX || scaleY == null) {
                scaleX = new int[textureSets.length];
                scaleY = new int[textureSets.length];
                for (int i = 0; i < textureSets.length; i++) {
                    scaleX[i] = 256;
                    scaleY[i] = 256;
                }
            }
            final int index = buf.readUnsignedByte((byte) -87);
            scaleX[index] = buf.readUnsignedShort(-854614988);
            scaleY[index] = buf.readUnsignedShort(-1542928313);
        } else if (opcode == 22) {
            lightLevel = buf.readUnsignedByte((byte) -68) * 1190349821;
        } else if (opcode == 23) {
            buf.readUnsignedShort(-1636370428);
        } else if (24 == opcode) {
            final int id = buf.readUnsignedShort(-1632412171);
            clientUtils = cacheLoader.clientUtilsLoader.getClientUtils(id, (short) 4922);
        } else if (249 == opcode) {
            // Creates the parameter table only if no earlier 249 record did, then reads each entry
            // as type byte, 3-byte key and value.
            final int len = buf.readUnsignedByte((byte) -57);
            if (null == cacheTable) {
                final int arrSize = ModelDecoder.nextPowerOfTwo(len, -735685176);
                cacheTable = new CacheTable(arrSize);
            }
            for (int i = 0; i < len; i++) {
                final boolean stringNode = buf.readUnsignedByte((byte) -62) == 1;
                final int key = buf.readUnsignedMedium(-204614734);
                LinkedNode node;
                if (stringNode) {
                    node = new ObjectNode(buf.readStringBytes(-217825197));
                } else {
                    node = new IntValueNode(buf.readInt(1926222437));
                }
                cacheTable.putNode(node, key);
            }
        }
    }

    /**
     * Same lookup as getIntParamOrDefault. A string entry under key makes the cast throw.
     */
    public int getIntParamC(final int key, final int def) {
        if (cacheTable == null) {
            return def;
        }
        final IntValueNode node = (IntValueNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return node.storedValue * -1305247723;
    }

    /**
     * Returns the stored string for key, or def when no table or no entry exists. An int entry
     * makes the cast to ObjectNode throw.
     */
    public String getStringParam(final int key, final String def) {
        if (null == cacheTable) {
            return def;
        }
        final ObjectNode node = (ObjectNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return (String) node.value;
    }

    /**
     * Same lookup and cast as getStringParam.
     */
    public String getStringParamAlt(final int key, final String def) {
        if (null == cacheTable) {
            return def;
        }
        final ObjectNode node = (ObjectNode) cacheTable.takeByKey(key);
        if (null == node) {
            return def;
        }
        return (String) node.value;
    }

    /**
     * Builds a new 41-element array on each call, so a caller can change its copy without
     * affecting others. Callers that index the result depend on this exact order, which is not
     * sorted by the constant names.
     */
    public static ParameterCode[] getObjectCategoryValues(byte ignored) {
        return new ParameterCode[]{ParameterCode.CODE_5364, ParameterCode.CODE_5340, ParameterCode.CODE_5360, ParameterCode.CODE_5332, ParameterCode.CODE_5352, ParameterCode.CODE_5356, ParameterCode.CODE_5338, ParameterCode.CODE_5362, ParameterCode.CODE_5339, ParameterCode.CODE_5331, ParameterCode.CODE_5351, ParameterCode.CODE_5330, ParameterCode.CODE_5327, ParameterCode.CODE_5361, ParameterCode.CODE_5328, ParameterCode.CODE_5349, ParameterCode.CODE_5341, ParameterCode.CODE_5335, ParameterCode.CODE_5326, ParameterCode.CODE_5329, ParameterCode.CODE_5346, ParameterCode.CODE_5337, ParameterCode.CODE_5324, ParameterCode.CODE_5334, ParameterCode.CODE_5354, ParameterCode.CODE_5359, ParameterCode.CODE_5355, ParameterCode.CODE_5343, ParameterCode.CODE_5350, ParameterCode.CODE_5336, ParameterCode.CODE_5357, ParameterCode.CODE_5323, ParameterCode.CODE_5342, ParameterCode.CODE_5333, ParameterCode.CODE_5358, ParameterCode.CODE_5363, ParameterCode.CODE_5345, ParameterCode.CODE_5353, ParameterCode.CODE_5347, ParameterCode.CODE_5348, ParameterCode.CODE_5344};
    }

    /**
     * A new three-element array in the order one, two, zero. An index into it selects by this
     * position, not by the constant names.
     */
    static SortOrder[] getObjectModeValues(final int ignored) {
        return new SortOrder[]{SortOrder.sortTypeOne, SortOrder.sortTypeTwo, SortOrder.sortTypeZero};
    }

    /**
     * Uses primaryCursor when usePrimaryCursor is set and secondaryCursor otherwise. It passes
     * that cursor's saved kind and data, with the frame, to TypeConstant.restoreState.
     */
    static final void executeScriptAction(final ScriptState frame, final int flag) {
        final FrameCursor cursor = frame.usePrimaryCursor ? frame.primaryCursor : frame.secondaryCursor;
        TypeConstant.restoreState(cursor.savedKind, cursor.savedData, frame, 790773021);
    }

    static final void pushCurrentId(final ScriptState frame, final int ignored) {
        // The stack pointer field is adjusted first by adding a constant, and the slot written is
        // that updated value times a factor, minus 1. The pushed value is the selected entry's id
        // times a factor, or -1 when no entry is selected.
        frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = null != ClientContext.selectedEntry ? ClientContext.selectedEntry.id * 1122889695 : -1;
    }

    static final void pushObjectArrayElement(final ScriptState frame, final int ignored) {
        // The object stack pointer is updated before the slot is computed. The pushed element
        // comes from the current script's object operands at the index given by priority times a
        // factor.
        frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = frame.currentScript.objectOperands[-630397633 * frame.priority];
    }

    static final void pushStatValue(final ScriptState frame, final short ignored) {
        // Uses the same pointer update and slot formula as pushCurrentId. The value written is
        // whatever statSource returns.
        frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = TextUtil.statSource.getValue((byte) -20);
    }

    static void setSharedState(final int value, final int ignored) {
        // Stores value times a constant in the shared counter and sets pendingTargetY to a fixed
        // constant. clampScroll is called only after both writes.
        RequirementCondition.sharedCounter = value * -1234812757;
        ClientContextImpl.pendingTargetY = 320909135;
        ClientContextImpl.pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -76);
    }
}

/**
 * Decodes a definition from a byte stream of opcode-tagged fields ended by opcode 0: decode and
 * readBlocks loop over the opcodes and pass each to readField, and readFieldB, readFieldC and
 * readFieldD accept the same opcode table. The arrays depend on each other: modelIds packs two
 * shorts per entry and has the same length as ids, and opacities and the scale arrays are sized
 * from partIds, so opcode 13 must come before opcodes 19 and 20. The readiness checks and opcode
 * 24 both go through loader, so it must be set before either runs. The update methods replace a
 * primaryAnim or secondaryAnim that decodes to -1 with a default chosen from config, and rebuild
 * totalCount from ids. The param getters read the keyed table built by opcode 249, and the static
 * methods at the end build fixed enum arrays or read and write script stacks and other classes'
 * static state without using an instance.
 */
public class ModelDefinition {
    // One of the references 001 PooledSlot.clearCaches drops; nothing reads or sets it, so its type is not shown.
    static Object cache;
    /**
     * Rebuilt by the update methods as the sum of ids, with each id multiplied by a constant
     * before it is added. Because that multiplication distributes over addition modulo 2^32, the
     * field holds the encoded form of the plain sum, and overflow wraps silently.
     */
    public int totalCount;
    /**
     * Used by the readiness checks, which call getModel, and by opcode 24, which goes through its
     * definitionCache. A null loader makes either path throw.
     */
    CacheLoader loader;
    // Numeric fields are stored multiplied by fixed constants and decoded the same way on read.
    public int xOffset = -660966367;
    public int widthSpan = 1220485391;
    public int heightSpan = 975989977;
    public int depthSpan = 1033203927;
    public int offsetY = 1276436979;
    public int primaryAnim = 320081555;
    public int secondaryAnim = -390601571;
    public int zOffset = -821862530;
    /**
     * Set to true only by opcode 14, which carries no payload bytes. Decoding never sets it back
     * to false, so once the opcode appears the flag stays on.
     */
    public boolean hasTransparency = false;
    public int flags;
    public int rotation = -1190349821;
    /**
     * Set by opcode 24. The update methods only test whether config and its enabledArray are
     * non-null to choose the anim defaults.
     */
    public ClientUtils2 config;
    public boolean isFlat = false;
    /**
     * Filled by opcode 1 from unsigned shorts. It always has the same length as modelIds, because
     * both arrays are built from one count.
     */
    public int[] ids;
    /**
     * Paired with scaleY and sized to partIds.length when opcode 20 first runs. Parts the stream
     * never names keep 256.
     */
    public int[] scaleX;
    /**
     * Sized to partIds.length the first time opcode 19 runs, with every entry starting at 255.
     * Each opcode 19 then overwrites one entry.
     */
    public int[] opacities;
    /**
     * Each entry packs two unsigned shorts: the first pass supplies the low 16 bits and the second
     * adds the high 16 bits. The readiness checks pass only the high half (modelId >>> 16) to the
     * loader.
     */
    public int[] modelIds;
    /**
     * Uses the same two-pass packing as modelIds, but opcode 12 reads its count as one unsigned
     * byte instead of a short.
     */
    public int[] extras;
    /**
     * One row per part from opcode 13. A row whose length byte is 0 stays null. Otherwise its
     * first entry is a 24-bit medium and the rest are unsigned shorts.
     */
    public int[][] partIds;
    public int[] scaleY;
    /**
     * Created by the first opcode 249 block, with its capacity taken from
     * ModelDecoder.nextPowerOfTwo of that block's entry count. Later 249 blocks add to the same
     * table. It stays null when no 249 opcode appears, and every getter then returns its fallback.
     */
    CacheTable nodeMap;
    public static boolean enabled = false;


    /**
     * Returns fallback when there is no table or no node under the key. Otherwise it decodes the
     * stored int by multiplying it by a fixed constant. A string param stored under the same key
     * makes the cast to IntValueNode throw ClassCastException.
     */
    public int getParamInt(int id, int fallback) {
        if(nodeMap == null) {
            return fallback;
        } else {
            IntValueNode node = (IntValueNode)nodeMap.takeByKey((long)id);
            return null == node?fallback:node.storedValue * -1305247723;
        }
    }

    /**
     * Reads one opcode byte at a time until it reads 0 and lets readField consume each field's
     * payload, so a stream that is only a 0 byte leaves every default in place. An opcode
     * readField does not handle reads no payload, so the byte after it is taken as the next
     * opcode. A RuntimeException is rethrown wrapped by GameThread.wrap with a short tag.
     */
    void decode(PacketBuffer buffer, int option) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte)-88);
                if(0 == opcode) {
                    return;
                }

                this.readField(buffer, opcode, 586511036);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.y(" + ')');
        }
    }

    /**
     * Runs the same opcode loop as decode, but lets any RuntimeException from readField propagate
     * unwrapped.
     */
    void readBlocks(PacketBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte)-60);
            if(0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, 586511036);
        }
    }

    /**
     * Returns the string param for id, or fallback when the table or node is missing. An int param
     * under the same key makes the cast to ObjectNode throw ClassCastException, and the exception
     * is rethrown through GameThread.wrap.
     */
    public String getStringParam(int id, String fallback, int unused) {
        try {
            if(null == this.nodeMap) {
                return fallback;
            } else {
                ObjectNode node = (ObjectNode)this.nodeMap.takeByKey((long)id);
                return null == node?fallback:(String)node.value;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.i(" + ')');
        }
    }

    /**
     * Returns true at once when no opcode 1 was decoded. Otherwise it asks the loader for every
     * model with no early exit and returns false if any lookup is null. For example, the entry
     * 196613, which is 3 << 16 plus 5, checks model 3.
     */
    public boolean checkReady(byte unused) {
        try {
            if (null == this.modelIds) {
                return true;
            } else {
                boolean ready = true;
                int[] modelIds;
                int length = (modelIds = this.modelIds).length;

                for(int index = 0; index < length; ++index) {
                    int modelId = modelIds[index];
                    if(this.loader.getModel(modelId >>> 16, (byte)0) == null) {
                        ready = false;
                    }
                }

                return ready;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.g(" + ')');
        }
    }

    /**
     * Behaves like getParamInt, except that a RuntimeException from the lookup or cast is wrapped
     * by GameThread.wrap.
     */
    public int getParamIntOr(int id, int fallback, byte unused) {
        try {
            if(this.nodeMap == null) {
                return fallback;
            } else {
                IntValueNode node = (IntValueNode)this.nodeMap.takeByKey((long)id);
                return null == node?fallback:node.storedValue * -1305247723;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.d(" + ')');
        }
    }

    /**
     * Reads the payload of one already-read opcode and stores it. The opcodes 2 and 5 to 11 and 22
     * read a byte or a short and store it multiplied by a per-field constant, which the getters
     * and update methods multiply back out. Opcodes 14 and 15 only set flags. Opcodes 16 and 18,
     * like any opcode not listed, consume nothing. All exceptions are wrapped with a tag.
     */
    void readField(PacketBuffer buffer, int opcode, int unused) {
        try {
            int count;
            int index;
            // The opcode 1 layout is columnar: a short count, then count ids, then count low
            // halves, then count high halves. The three loops must run in this order to line up
            // with the bytes. For example, a low half of 5 and a high half of 3 give 5 + (3 << 16)
            // = 196613.
            if(1 == opcode) {
                count = buffer.readUnsignedShort(-919873293);
                this.ids = new int[count];

                for(index = 0; index < count; ++index) {
                    this.ids[index] = buffer.readUnsignedShort(-1947125365);
                }

                this.modelIds = new int[count];

                for(index = 0; index < count; ++index) {
                    this.modelIds[index] = buffer.readUnsignedShort(-1980396009);
                }

                for(index = 0; index < count; ++index) {
                    // The += relies on the previous loop having stored the low half, and the shift
                    // moves the second short into bits 16 to 31.
                    this.modelIds[index] += buffer.readUnsignedShort(-1265172073) << 16;
                }
            } else if(2 == opcode) {
                this.xOffset = buffer.readUnsignedShort(-1481083765) * 660966367;
            } else if(opcode == 5) {
                this.widthSpan = buffer.readUnsignedByte((byte)-39) * -614896381;
            } else if(6 == opcode) {
                this.heightSpan = buffer.readUnsignedShort(-2054174415) * -975989977;
            } else if(opcode == 7) {
                this.depthSpan = buffer.readUnsignedShort(-964350503) * -1033203927;
            } else if(opcode == 8) {
                this.offsetY = buffer.readUnsignedByte((byte)-111) * -1939364559;
            } else if(9 == opcode) {
                this.primaryAnim = buffer.readUnsignedByte((byte)-53) * -320081555;
            } else if(opcode == 10) {
                this.secondaryAnim = buffer.readUnsignedByte((byte)-22) * 390601571;
            } else if(opcode == 11) {
                this.zOffset = buffer.readUnsignedByte((byte)-55) * -410931265;
            } else if(opcode == 12) {
                // Uses a one-byte count, so opcode 12 holds at most 255 entries, stored with the
                // same low-then-high packing as modelIds.
                count = buffer.readUnsignedByte((byte)-61);
                this.extras = new int[count];

                for(index = 0; index < count; ++index) {
                    this.extras[index] = buffer.readUnsignedShort(-1916109600);
                }

                for(index = 0; index < count; ++index) {
                    this.extras[index] += buffer.readUnsignedShort(-1568721340) << 16;
                }
            } else if(13 == opcode) {
                count = buffer.readUnsignedShort(-1212857554);
                this.partIds = new int[count][];

                for(index = 0; index < count; ++index) {
                    // A length byte of 0 leaves this row null. Any code that reads partIds rows
                    // has to allow for that.
                    int length = buffer.readUnsignedByte((byte)-71);
                    if(length > 0) {
                        this.partIds[index] = new int[length];
                        this.partIds[index][0] = buffer.readUnsignedMedium(2032695813);

                        for(int partIndex = 1; partIndex < length; ++partIndex) {
                            this.partIds[index][partIndex] = buffer.readUnsignedShort(-1906776189);
                        }
                    }
                }
            } else if(opcode == 14) {
                this.hasTransparency = true;
            } else if(opcode == 15) {
                this.isFlat = true;
            } else if(opcode != 16 && 18 != opcode) {
                if(19 == opcode) {
                    if(null == this.opacities) {
                        // partIds must already hold an array here, so opcode 13 has to come
                        // earlier in the stream than opcode 19.
                        this.opacities = new int[this.partIds.length];

                        for(index = 0; index < this.partIds.length; ++index) {
                            this.opacities[index] = 255;
                        }
                    }

                    // The first byte is the part index and the second is the opacity. An index of
                    // partIds.length or more throws ArrayIndexOutOfBoundsException, which is then
                    // wrapped.
                    this.opacities[buffer.readUnsignedByte((byte)-121)] = buffer.readUnsignedByte((byte)-47);
                } else if(opcode == 20) {
                    // If either scale array is missing, both are recreated at the default 256, so
                    // the two arrays always have the same length.
                    if(null == this.scaleX || this.scaleY == null) {
                        this.scaleX = new int[this.partIds.length];
                        this.scaleY = new int[this.partIds.length];

                        for(index = 0; index < this.partIds.length; ++index) {
                            this.scaleX[index] = 256;
                            this.scaleY[index] = 256;
                        }
                    }

                    // Reads the part index as one byte and then two unsigned shorts, one for each
                    // axis, into that slot.
                    count = buffer.readUnsignedByte((byte)-118);
                    this.scaleX[count] = buffer.readUnsignedShort(-1003200804);
                    this.scaleY[count] = buffer.readUnsignedShort(-2018904112);
                } else if(opcode == 22) {
                    this.rotation = buffer.readUnsignedByte((byte)-25) * 1190349821;
                } else if(opcode == 23) {
                    // The short is read and dropped so that the next opcode byte lines up
                    // correctly.
                    buffer.readUnsignedShort(-1127372623);
                } else if(24 == opcode) {
                    count = buffer.readUnsignedShort(-1730512146);
                    // Resolves the short id through the loader's definitionCache, so loader must
                    // be set before decoding reaches this opcode.
                    this.config = this.loader.definitionCache.getDefinitionVariant(count, (short)910);
                } else if(249 == opcode) {
                    count = buffer.readUnsignedByte((byte)-49);
                    if(null == this.nodeMap) {
                        // The table is sized only from the first 249 block's count. Later blocks
                        // reuse it whatever their size.
                        int capacity = ModelDecoder.nextPowerOfTwo(count, -912039232);
                        this.nodeMap = new CacheTable(capacity);
                    }

                    for(index = 0; index < count; ++index) {
                        // Each entry is a type byte (1 means string), a 24-bit key, and then
                        // either a string or a four-byte int.
                        boolean isString = buffer.readUnsignedByte((byte)-69) == 1;
                        int key = buffer.readUnsignedMedium(601108825);
                        LinkedNode param;
                        if(isString) {
                            param = new ObjectNode(buffer.readStringBytes(-217825197));
                        } else {
                            param = new IntValueNode(buffer.readInt(238799390));
                        }

                        // The key is the medium read above, which the getters later look up as the
                        // widened id.
                        this.nodeMap.putNode(param, key);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.c(" + ')');
        }
    }

    /**
     * Assigns the same values the field initializers already gave, so a new instance starts from
     * these defaults whichever step ran last.
     */
    ModelDefinition() {
        try {
            this.totalCount = 0;
            this.xOffset = -660966367;
            this.widthSpan = 1220485391;
            this.heightSpan = 975989977;
            this.depthSpan = 1033203927;
            this.offsetY = 1276436979;
            this.primaryAnim = 320081555;
            this.secondaryAnim = -390601571;
            this.zOffset = -821862530;
            this.hasTransparency = false;
            this.isFlat = false;
            this.rotation = -1190349821;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.<init>(" + ')');
        }
    }

    /**
     * When primaryAnim or secondaryAnim decodes to -1, it is replaced by an encoded constant if
     * config has an enabledArray, or else by raw 0. Zero needs no encoding, because 0 times any
     * multiplier is 0. totalCount is rebuilt only when ids exist, and otherwise keeps its value.
     */
    void updateTimers() {
        if(-1975992219 * this.primaryAnim == -1) {
            if(this.config != null && this.config.enabledArray != null) {
                this.primaryAnim = -640163110;
            } else {
                this.primaryAnim = 0;
            }
        }

        if(-1 == -1289077173 * this.secondaryAnim) {
            if(null != this.config && this.config.enabledArray != null) {
                this.secondaryAnim = 781203142;
            } else {
                this.secondaryAnim = 0;
            }
        }

        // The sum starts from 0 on each call, so calling again after ids change does not count
        // anything twice.
        if(this.ids != null) {
            this.totalCount = 0;

            for(int index = 0; index < this.ids.length; ++index) {
                this.totalCount += -1230965471 * this.ids[index];
            }
        }

    }

    /**
     * Applies the same opcode table as readField but does not wrap exceptions. The ordering rules
     * still hold: opcode 13 before 19 or 20, and loader set before 24.
     */
    void readFieldB(PacketBuffer buffer, int opcode) {
        int count;
        int index;
        if(1 == opcode) {
            count = buffer.readUnsignedShort(-1518400382);
            this.ids = new int[count];

            for(index = 0; index < count; ++index) {
                this.ids[index] = buffer.readUnsignedShort(-952552607);
            }

            this.modelIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.modelIds[index] = buffer.readUnsignedShort(-1041870632);
            }

            for(index = 0; index < count; ++index) {
                // The high halves are added after all the low halves are stored, matching the
                // columnar layout of opcode 1.
                this.modelIds[index] += buffer.readUnsignedShort(-1954917144) << 16;
            }
        } else if(2 == opcode) {
            this.xOffset = buffer.readUnsignedShort(-1834333003) * 660966367;
        } else if(opcode == 5) {
            this.widthSpan = buffer.readUnsignedByte((byte)-89) * -614896381;
        } else if(6 == opcode) {
            this.heightSpan = buffer.readUnsignedShort(-1241069247) * -975989977;
        } else if(opcode == 7) {
            this.depthSpan = buffer.readUnsignedShort(-1456152110) * -1033203927;
        } else if(opcode == 8) {
            this.offsetY = buffer.readUnsignedByte((byte)-96) * -1939364559;
        } else if(9 == opcode) {
            this.primaryAnim = buffer.readUnsignedByte((byte)-28) * -320081555;
        } else if(opcode == 10) {
            this.secondaryAnim = buffer.readUnsignedByte((byte)-74) * 390601571;
        } else if(opcode == 11) {
            this.zOffset = buffer.readUnsignedByte((byte)-43) * -410931265;
        } else if(opcode == 12) {
            count = buffer.readUnsignedByte((byte)-10);
            this.extras = new int[count];

            for(index = 0; index < count; ++index) {
                this.extras[index] = buffer.readUnsignedShort(-1948678860);
            }

            for(index = 0; index < count; ++index) {
                this.extras[index] += buffer.readUnsignedShort(-1954874844) << 16;
            }
        } else if(13 == opcode) {
            count = buffer.readUnsignedShort(-1869742792);
            this.partIds = new int[count][];

            for(index = 0; index < count; ++index) {
                int length = buffer.readUnsignedByte((byte)-110);
                if(length > 0) {
                    this.partIds[index] = new int[length];
                    this.partIds[index][0] = buffer.readUnsignedMedium(984952054);

                    for(int partIndex = 1; partIndex < length; ++partIndex) {
                        this.partIds[index][partIndex] = buffer.readUnsignedShort(-2121284699);
                    }
                }
            }
        } else if(opcode == 14) {
            this.hasTransparency = true;
        } else if(opcode == 15) {
            this.isFlat = true;
        } else if(opcode != 16 && 18 != opcode) {
            if(19 == opcode) {
                if(null == this.opacities) {
                    // Sized from partIds, which only opcode 13 sets.
                    this.opacities = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.opacities[index] = 255;
                    }
                }

                this.opacities[buffer.readUnsignedByte((byte)-34)] = buffer.readUnsignedByte((byte)-94);
            } else if(opcode == 20) {
                if(null == this.scaleX || this.scaleY == null) {
                    // Both arrays are recreated together at 256 when either one is missing.
                    this.scaleX = new int[this.partIds.length];
                    this.scaleY = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.scaleX[index] = 256;
                        this.scaleY[index] = 256;
                    }
                }

                count = buffer.readUnsignedByte((byte)-121);
                this.scaleX[count] = buffer.readUnsignedShort(-1176049901);
                this.scaleY[count] = buffer.readUnsignedShort(-1061931459);
            } else if(opcode == 22) {
                this.rotation = buffer.readUnsignedByte((byte)-25) * 1190349821;
            } else if(opcode == 23) {
                // The value is read only to skip two bytes.
                buffer.readUnsignedShort(-1248227557);
            } else if(24 == opcode) {
                count = buffer.readUnsignedShort(-825751157);
                this.config = this.loader.definitionCache.getDefinitionVariant(count, (short)30185);
            } else if(249 == opcode) {
                count = buffer.readUnsignedByte((byte)-73);
                if(null == this.nodeMap) {
                    // Capacity comes only from the first 249 block's count.
                    int capacity = ModelDecoder.nextPowerOfTwo(count, 601384131);
                    this.nodeMap = new CacheTable(capacity);
                }

                for(index = 0; index < count; ++index) {
                    boolean isString = buffer.readUnsignedByte((byte)-5) == 1;
                    int key = buffer.readUnsignedMedium(2118819157);
                    LinkedNode param;
                    if(isString) {
                        param = new ObjectNode(buffer.readStringBytes(-217825197));
                    } else {
                        param = new IntValueNode(buffer.readInt(1181508980));
                    }

                    this.nodeMap.putNode(param, key);
                }
            }
        }

    }

    /**
     * Makes the same check as checkReady without wrapping exceptions. It returns true when
     * modelIds is null, and otherwise every entry's high half is looked up.
     */
    public boolean isReady() {
        if (null == this.modelIds) {
            return true;
        } else {
            boolean ready = true;
            int[] modelIds;
            int length = (modelIds = this.modelIds).length;

            for(int index = 0; index < length; ++index) {
                int modelId = modelIds[index];
                if(this.loader.getModel(modelId >>> 16, (byte)0) == null) {
                    ready = false;
                }
            }

            return ready;
        }
    }

    /**
     * Uses the same opcode table and payload layouts as readField, without exception wrapping.
     */
    void readFieldC(PacketBuffer buffer, int opcode) {
        int count;
        int index;
        if(1 == opcode) {
            count = buffer.readUnsignedShort(-1304736461);
            this.ids = new int[count];

            for(index = 0; index < count; ++index) {
                this.ids[index] = buffer.readUnsignedShort(-2104020717);
            }

            this.modelIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.modelIds[index] = buffer.readUnsignedShort(-1869652678);
            }

            for(index = 0; index < count; ++index) {
                // Adds each high half shifted into bits 16 to 31 of its entry.
                this.modelIds[index] += buffer.readUnsignedShort(-1290486366) << 16;
            }
        } else if(2 == opcode) {
            this.xOffset = buffer.readUnsignedShort(-1939634093) * 660966367;
        } else if(opcode == 5) {
            this.widthSpan = buffer.readUnsignedByte((byte)-54) * -614896381;
        } else if(6 == opcode) {
            this.heightSpan = buffer.readUnsignedShort(-1112724778) * -975989977;
        } else if(opcode == 7) {
            this.depthSpan = buffer.readUnsignedShort(-1231745511) * -1033203927;
        } else if(opcode == 8) {
            this.offsetY = buffer.readUnsignedByte((byte)-50) * -1939364559;
        } else if(9 == opcode) {
            this.primaryAnim = buffer.readUnsignedByte((byte)-74) * -320081555;
        } else if(opcode == 10) {
            this.secondaryAnim = buffer.readUnsignedByte((byte)-124) * 390601571;
        } else if(opcode == 11) {
            this.zOffset = buffer.readUnsignedByte((byte)-99) * -410931265;
        } else if(opcode == 12) {
            count = buffer.readUnsignedByte((byte)-16);
            this.extras = new int[count];

            for(index = 0; index < count; ++index) {
                this.extras[index] = buffer.readUnsignedShort(-1773948766);
            }

            for(index = 0; index < count; ++index) {
                this.extras[index] += buffer.readUnsignedShort(-1185703778) << 16;
            }
        } else if(13 == opcode) {
            count = buffer.readUnsignedShort(-2044764710);
            this.partIds = new int[count][];

            for(index = 0; index < count; ++index) {
                int length = buffer.readUnsignedByte((byte)-97);
                if(length > 0) {
                    this.partIds[index] = new int[length];
                    this.partIds[index][0] = buffer.readUnsignedMedium(428657247);

                    for(int partIndex = 1; partIndex < length; ++partIndex) {
                        this.partIds[index][partIndex] = buffer.readUnsignedShort(-1498985265);
                    }
                }
            }
        } else if(opcode == 14) {
            this.hasTransparency = true;
        } else if(opcode == 15) {
            this.isFlat = true;
        } else if(opcode != 16 && 18 != opcode) {
            if(19 == opcode) {
                if(null == this.opacities) {
                    // Requires partIds from an earlier opcode 13, and fills every entry with 255
                    // before the single write below.
                    this.opacities = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.opacities[index] = 255;
                    }
                }

                this.opacities[buffer.readUnsignedByte((byte)-35)] = buffer.readUnsignedByte((byte)-55);
            } else if(opcode == 20) {
                if(null == this.scaleX || this.scaleY == null) {
                    this.scaleX = new int[this.partIds.length];
                    this.scaleY = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.scaleX[index] = 256;
                        this.scaleY[index] = 256;
                    }
                }

                // The index byte picks the part whose two scales are overwritten.
                count = buffer.readUnsignedByte((byte)-64);
                this.scaleX[count] = buffer.readUnsignedShort(-1960432081);
                this.scaleY[count] = buffer.readUnsignedShort(-1460312672);
            } else if(opcode == 22) {
                this.rotation = buffer.readUnsignedByte((byte)-28) * 1190349821;
            } else if(opcode == 23) {
                buffer.readUnsignedShort(-1485983133);
            } else if(24 == opcode) {
                count = buffer.readUnsignedShort(-1233892024);
                this.config = this.loader.definitionCache.getDefinitionVariant(count, (short)24128);
            } else if(249 == opcode) {
                count = buffer.readUnsignedByte((byte)-90);
                if(null == this.nodeMap) {
                    // Sized from the first 249 block only, and later blocks add to the same table.
                    int capacity = ModelDecoder.nextPowerOfTwo(count, 679714056);
                    this.nodeMap = new CacheTable(capacity);
                }

                for(index = 0; index < count; ++index) {
                    boolean isString = buffer.readUnsignedByte((byte)-29) == 1;
                    int key = buffer.readUnsignedMedium(1667765749);
                    LinkedNode param;
                    if(isString) {
                        param = new ObjectNode(buffer.readStringBytes(-217825197));
                    } else {
                        param = new IntValueNode(buffer.readInt(277785367));
                    }

                    this.nodeMap.putNode(param, key);
                }
            }
        }

    }

    /**
     * Same lookup and decoding as getParamInt: fallback when the table or key is missing, and
     * otherwise the stored int times the decoding constant.
     */
    public int getIntParamAlt(int id, int fallback) {
        if(this.nodeMap == null) {
            return fallback;
        } else {
            IntValueNode node = (IntValueNode)this.nodeMap.takeByKey((long)id);
            return null == node?fallback:node.storedValue * -1305247723;
        }
    }

    /**
     * Same body as updateTimers: it fills in defaults for a -1 primaryAnim or secondaryAnim from
     * config and resums totalCount from ids.
     */
    void updateTotals() {
        if(-1975992219 * this.primaryAnim == -1) {
            if(this.config != null && this.config.enabledArray != null) {
                this.primaryAnim = -640163110;
            } else {
                this.primaryAnim = 0;
            }
        }

        if(-1 == -1289077173 * this.secondaryAnim) {
            if(null != this.config && this.config.enabledArray != null) {
                this.secondaryAnim = 781203142;
            } else {
                this.secondaryAnim = 0;
            }
        }

        if(this.ids != null) {
            this.totalCount = 0;

            for(int index = 0; index < this.ids.length; ++index) {
                this.totalCount += -1230965471 * this.ids[index];
            }
        }

    }

    /**
     * Same body as updateTimers. The anim fields change only when they decode to -1, so a second
     * call leaves them alone.
     */
    void updateCounts() {
        if(-1975992219 * this.primaryAnim == -1) {
            if(this.config != null && this.config.enabledArray != null) {
                this.primaryAnim = -640163110;
            } else {
                this.primaryAnim = 0;
            }
        }

        if(-1 == -1289077173 * this.secondaryAnim) {
            if(null != this.config && this.config.enabledArray != null) {
                this.secondaryAnim = 781203142;
            } else {
                this.secondaryAnim = 0;
            }
        }

        if(this.ids != null) {
            this.totalCount = 0;

            for(int index = 0; index < this.ids.length; ++index) {
                this.totalCount += -1230965471 * this.ids[index];
            }
        }

    }

    /**
     * Same body as updateTimers, with totalCount recomputed from zero whenever ids is non-null.
     */
    void updateStatus() {
        if(-1975992219 * this.primaryAnim == -1) {
            if(this.config != null && this.config.enabledArray != null) {
                this.primaryAnim = -640163110;
            } else {
                this.primaryAnim = 0;
            }
        }

        if(-1 == -1289077173 * this.secondaryAnim) {
            if(null != this.config && this.config.enabledArray != null) {
                this.secondaryAnim = 781203142;
            } else {
                this.secondaryAnim = 0;
            }
        }

        if(this.ids != null) {
            this.totalCount = 0;

            for(int index = 0; index < this.ids.length; ++index) {
                this.totalCount += -1230965471 * this.ids[index];
            }
        }

    }

    /**
     * Same readiness test as checkReady: true with no modelIds, and otherwise false if the loader
     * returns null for any high half.
     */
    public boolean isLoadComplete() {
        if (null == this.modelIds) {
            return true;
        } else {
            boolean ready = true;
            int[] modelIds;
            int length = (modelIds = this.modelIds).length;

            for(int index = 0; index < length; ++index) {
                int modelId = modelIds[index];
                if(this.loader.getModel(modelId >>> 16, (byte)0) == null) {
                    ready = false;
                }
            }

            return ready;
        }
    }

    /**
     * Same steps as updateTimers, with any RuntimeException wrapped by GameThread.wrap.
     */
    void updateAll(int unused) {
        try {
            if(-1975992219 * this.primaryAnim == -1) {
                if(this.config != null && this.config.enabledArray != null) {
                    this.primaryAnim = -640163110;
                } else {
                    this.primaryAnim = 0;
                }
            }

            if(-1 == -1289077173 * this.secondaryAnim) {
                if(null != this.config && this.config.enabledArray != null) {
                    this.secondaryAnim = 781203142;
                } else {
                    this.secondaryAnim = 0;
                }
            }

            if(this.ids != null) {
                this.totalCount = 0;

                for(int index = 0; index < this.ids.length; ++index) {
                    this.totalCount += -1230965471 * this.ids[index];
                }
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.b(" + ')');
        }
    }

    /**
     * Uses the same opcode table as readField without wrapping exceptions, so a bad index from
     * opcode 19 or 20 propagates as it is.
     */
    void readFieldD(PacketBuffer buffer, int opcode) {
        int count;
        int index;
        if(1 == opcode) {
            count = buffer.readUnsignedShort(-831740326);
            this.ids = new int[count];

            for(index = 0; index < count; ++index) {
                this.ids[index] = buffer.readUnsignedShort(-932363339);
            }

            this.modelIds = new int[count];

            for(index = 0; index < count; ++index) {
                this.modelIds[index] = buffer.readUnsignedShort(-1206475585);
            }

            for(index = 0; index < count; ++index) {
                // The second pass over the count completes each packed entry with its high half.
                this.modelIds[index] += buffer.readUnsignedShort(-1253920478) << 16;
            }
        } else if(2 == opcode) {
            this.xOffset = buffer.readUnsignedShort(-1981408427) * 660966367;
        } else if(opcode == 5) {
            this.widthSpan = buffer.readUnsignedByte((byte)-15) * -614896381;
        } else if(6 == opcode) {
            this.heightSpan = buffer.readUnsignedShort(-2032382385) * -975989977;
        } else if(opcode == 7) {
            this.depthSpan = buffer.readUnsignedShort(-1245187316) * -1033203927;
        } else if(opcode == 8) {
            this.offsetY = buffer.readUnsignedByte((byte)-15) * -1939364559;
        } else if(9 == opcode) {
            this.primaryAnim = buffer.readUnsignedByte((byte)-81) * -320081555;
        } else if(opcode == 10) {
            this.secondaryAnim = buffer.readUnsignedByte((byte)-42) * 390601571;
        } else if(opcode == 11) {
            this.zOffset = buffer.readUnsignedByte((byte)-59) * -410931265;
        } else if(opcode == 12) {
            count = buffer.readUnsignedByte((byte)-68);
            this.extras = new int[count];

            for(index = 0; index < count; ++index) {
                this.extras[index] = buffer.readUnsignedShort(-1729825015);
            }

            for(index = 0; index < count; ++index) {
                this.extras[index] += buffer.readUnsignedShort(-1193907374) << 16;
            }
        } else if(13 == opcode) {
            count = buffer.readUnsignedShort(-1062776942);
            this.partIds = new int[count][];

            for(index = 0; index < count; ++index) {
                int length = buffer.readUnsignedByte((byte)-59);
                if(length > 0) {
                    this.partIds[index] = new int[length];
                    this.partIds[index][0] = buffer.readUnsignedMedium(2011300887);

                    for(int partIndex = 1; partIndex < length; ++partIndex) {
                        this.partIds[index][partIndex] = buffer.readUnsignedShort(-1676115465);
                    }
                }
            }
        } else if(opcode == 14) {
            this.hasTransparency = true;
        } else if(opcode == 15) {
            this.isFlat = true;
        } else if(opcode != 16 && 18 != opcode) {
            if(19 == opcode) {
                if(null == this.opacities) {
                    // As in readField, this needs partIds from an earlier opcode 13.
                    this.opacities = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.opacities[index] = 255;
                    }
                }

                this.opacities[buffer.readUnsignedByte((byte)-6)] = buffer.readUnsignedByte((byte)-51);
            } else if(opcode == 20) {
                if(null == this.scaleX || this.scaleY == null) {
                    this.scaleX = new int[this.partIds.length];
                    this.scaleY = new int[this.partIds.length];

                    for(index = 0; index < this.partIds.length; ++index) {
                        this.scaleX[index] = 256;
                        this.scaleY[index] = 256;
                    }
                }

                // One index byte, then the x scale and then the y scale, as unsigned shorts.
                count = buffer.readUnsignedByte((byte)-87);
                this.scaleX[count] = buffer.readUnsignedShort(-854614988);
                this.scaleY[count] = buffer.readUnsignedShort(-1542928313);
            } else if(opcode == 22) {
                this.rotation = buffer.readUnsignedByte((byte)-68) * 1190349821;
            } else if(opcode == 23) {
                buffer.readUnsignedShort(-1636370428);
            } else if(24 == opcode) {
                count = buffer.readUnsignedShort(-1632412171);
                this.config = this.loader.definitionCache.getDefinitionVariant(count, (short)4922);
            } else if(249 == opcode) {
                count = buffer.readUnsignedByte((byte)-57);
                if(null == this.nodeMap) {
                    // Capacity comes from the first 249 block's entry count.
                    int capacity = ModelDecoder.nextPowerOfTwo(count, -735685176);
                    this.nodeMap = new CacheTable(capacity);
                }

                for(index = 0; index < count; ++index) {
                    boolean isString = buffer.readUnsignedByte((byte)-62) == 1;
                    int key = buffer.readUnsignedMedium(-204614734);
                    LinkedNode param;
                    if(isString) {
                        param = new ObjectNode(buffer.readStringBytes(-217825197));
                    } else {
                        param = new IntValueNode(buffer.readInt(1926222437));
                    }

                    this.nodeMap.putNode(param, key);
                }
            }
        }

    }

    /**
     * Same as getParamInt: fallback when the table or key is missing, and otherwise the decoded
     * stored int.
     */
    public int getIntParamFallback(int id, int fallback) {
        if(this.nodeMap == null) {
            return fallback;
        } else {
            IntValueNode node = (IntValueNode)this.nodeMap.takeByKey((long)id);
            return null == node?fallback:node.storedValue * -1305247723;
        }
    }

    /**
     * Returns the string param for id or fallback, without wrapping. An int node under the key
     * makes the cast throw.
     */
    public String getStringOr(int id, String fallback) {
        if(null == this.nodeMap) {
            return fallback;
        } else {
            ObjectNode node = (ObjectNode)this.nodeMap.takeByKey((long)id);
            return null == node?fallback:(String)node.value;
        }
    }

    /**
     * Same lookup as getStringOr: fallback when the table or node is missing.
     */
    public String getStringOrDefault(int id, String fallback) {
        if(null == this.nodeMap) {
            return fallback;
        } else {
            ObjectNode node = (ObjectNode)this.nodeMap.takeByKey((long)id);
            return null == node?fallback:(String)node.value;
        }
    }

    public static Model currentCache;

    /**
     * Builds a new array on each call, so a caller can change its copy without affecting others.
     * The order is the one listed here, not the numeric order of the constant names.
     */
    public static CodeType[] getTypes(byte unused) {
        try {
            return new CodeType[]{CodeType.CODE_14, CodeType.CODE_39, CodeType.CODE_29, CodeType.CODE_28, CodeType.CODE_35, CodeType.CODE_42, CodeType.CODE_10, CodeType.CODE_27, CodeType.CODE_8, CodeType.CODE_12, CodeType.CODE_18, CodeType.CODE_15, CodeType.CODE_31, CodeType.CODE_16, CodeType.CODE_32, CodeType.CODE_33, CodeType.CODE_41, CodeType.CODE_40, CodeType.CODE_30, CodeType.CODE_5, CodeType.CODE_6, CodeType.CODE_7, CodeType.CODE_25, CodeType.CODE_1, CodeType.CODE_37, CodeType.CODE_22, CodeType.CODE_36, CodeType.CODE_3, CodeType.CODE_11, CodeType.CODE_17, CodeType.CODE_38, CodeType.CODE_2, CodeType.CODE_23, CodeType.CODE_34, CodeType.CODE_9, CodeType.CODE_26, CodeType.CODE_21, CodeType.CODE_24, CodeType.CODE_4, CodeType.CODE_20, CodeType.CODE_13};
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.y(" + ')');
        }
    }

    /**
     * Returns a new three-element array holding MODE_0, MODE_1 and MODE_2 in that order.
     */
    static ModeType[] getModeTypes(int unused) {
        try {
            return new ModeType[]{ModeType.MODE_0, ModeType.MODE_1, ModeType.MODE_2};
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.y(" + ')');
        }
    }

    /**
     * Uses altCursor while the frame is paused and cursor otherwise, then hands that cursor's
     * currentObject and frameSet, with the frame, to TypeConstant.restoreState.
     */
    static final void dispatchPanel(ScriptState frame, int unused) {
        try {
            FrameCursor cursor = frame.paused ? frame.altCursor : frame.cursor;
            TypeConstant.restoreState(cursor.currentObject, cursor.frameSet, frame, 790773021);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.gt(" + ')');
        }
    }

    /**
     * Takes no operands from the stack. It writes the active region's width times a decoding
     * constant, or -1 when there is no active region.
     */
    static final void pushLocalPlayerId(ScriptState frame, int unused) {
        try {
            // The encoded stack size is updated in place first, and the value goes to the slot
            // just below the new size. When no world map area is active, the value is -1.
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = null != CameraOffsetHolder.activeRegion?CameraOffsetHolder.activeRegion.width * 1122889695:-1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.agq(" + ')');
        }
    }

    /**
     * Grows the encoded object stack pointer by one slot and writes the script's object local at
     * the index given by the decoded priority field.
     */
    static final void pushLocalVar(ScriptState frame, int unused) {
        try {
            frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = frame.currentScript.objectLocals[-630397633 * frame.priority];
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.a(" + ')');
        }
    }

    /**
     * Uses the same encoded pointer update as pushLocalPlayerId and writes the current language's
     * id into the slot below the new size.
     */
    static final void pushSystemValue(ScriptState frame, short unused) {
        try {
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = TextUtil.language.getId((byte)-20);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.vt(" + ')');
        }
    }

    /**
     * Stores mode multiplied by a constant into the shared counter and resets the minimap's
     * pending target, then runs clampScroll so that the clamp sees both updates.
     */
    static void applyDisplayMode(int mode, int unused) {
        try {
            // The map view y is stored encoded before the clamp, so the clamp sees the new value.
            RequirementCondition.sharedCounter = mode * -1234812757;
            MinimapController.pendingTargetY = 320909135;
            MinimapController.pendingTargetY = 320909135;
            ModelWidget.clampScroll((byte)-76);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ry.ey(" + ')');
        }
    }
}

/**
 * Builds one definition from a stream of opcode-tagged fields in a ConfigBuffer. The read loops
 * take an unsigned byte opcode at a time, stop at 0, and pass every other value to decodeOpcode.
 * decodeOpcode fills the model id and key arrays, the size and index fields, per-group alpha and
 * scale tables, an animation set fetched through index, and a params table of string or long
 * nodes. The applyDefaults methods run once decoding is done: they fill unset varbit and varp
 * fields from the animation set and rebuild totalCount. Param getters and model-readiness checks
 * then read from this state, and the static helpers at the end work on a ScriptState's stacks and
 * on shared fields of other classes.
 */
public class ObjectDefinition7 {

	public int boundsWidth;
	/**
	 * Used for two lookups: opcode 24 gets its animation set through index.animations, and the
	 * readiness checks call index.getEntry. It must be assigned before a stream with opcode 24 is
	 * decoded and before any readiness check runs.
	 */
	DefinitionIndex index;
	public int width;
	public int[] scaleY;
	public int[] modelOffsets;
	public int[] modelIds;
	/**
	 * Starts at 0 and stays 0 unless modelIds was read by opcode 1. In that case an applyDefaults
	 * method recomputes it as the wrapping int sum of each id times a fixed constant.
	 */
	public int totalCount = 0;
	public AnimationSet animationSet;
	/**
	 * Filled by opcode 13, with one entry per group. An entry stays null when that group's size
	 * byte is 0. Its length sets the size of the alpha and scale tables, so opcodes 19 and 20
	 * depend on it.
	 */
	public int[][] modelGroups;
	public int ambient;
	public int mapIconId;
	public int minimapWidth;
	public int minimapHeight;
	public int contourHeight;
	public int[] scaleX;
	public int varpIndexLow;
	public int varpIndexHigh;
	public boolean isSolid;
	public int varbitIndex;
	/**
	 * Allocated lazily by opcode 19 with one slot per model group. Every slot starts at 255, and
	 * each opcode 19 overwrites only the slot it names.
	 */
	public int[] alphas;
	public static boolean sharedFlag = false;

	public boolean castsShadow;

	/**
	 * Created by the first opcode 249 and reused by later ones. Keys are 4-byte ints, and each
	 * value is either a string node or a long node.
	 */
	CacheTable params;
	/**
	 * Each key is a low 16-bit half ORed with a high half shifted left by 16. The readiness checks
	 * look up only the high half.
	 */
	public int[] modelKeys;
	public static SpriteRenderer spriteRenderer;

	/**
	 * Returns defaultVal when no params were decoded or no node exists for id. Otherwise it
	 * returns the node's storedValue multiplied by a fixed constant, not the raw field.
	 */
	public int getIntParam(int id, int defaultVal) {
		if (params == null) {
			return defaultVal;
		}
		IntValueNode node = (IntValueNode) params.takeByKey(id);
		if (node == null) {
			return defaultVal;
		}
		return node.storedValue * -1305247723;
	}

	/**
	 * Consumes the buffer one opcode at a time until a 0 byte. Each non-zero opcode's payload is
	 * read by decodeOpcode, so the buffer must be positioned at an opcode byte when this is called
	 * and ends just past the terminator.
	 */
	void readAllOpcodes(ConfigBuffer buff, int dummy) {
		for (;;) {
			int opcode = buff.readUnsignedByte((byte) -88);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buff, opcode, 586511036);
		}
	}

	/**
	 * Same loop as readAllOpcodes: it reads an unsigned byte, stops on 0 and dispatches every
	 * other value to decodeOpcode.
	 */
	void readOpcodes(ConfigBuffer buff) {
		for (;;) {
			int opcode = buff.readUnsignedByte((byte) -60);
			if (opcode == 0) {
				break;
			}
			decodeOpcode(buff, opcode, 586511036);
		}
	}

	/**
	 * Looks up id in params and returns the node's value as a String. It falls back to defaultVal
	 * when params was never created or holds nothing for id.
	 */
	public String getStringParamWithDefault(int id, String defaultVal, int dummy) {
		if (params == null) {
			return defaultVal;
		}
		ParamStringNode paramStringNode = ((ParamStringNode) (params.takeByKey(id)));
		if (paramStringNode == null) {
			return defaultVal;
		}
		return (String) paramStringNode.value;
	}

	/**
	 * A null modelKeys means no models to wait for, so the result is true; an empty array also
	 * yields true. The loop does not stop at the first miss: it checks every key and returns false
	 * if any lookup came back null.
	 */
	public boolean modelsLoaded(byte dummy) {
		if (modelKeys == null) {
			return true;
		}
		boolean bool = true;
		int[] arr = modelKeys;
		for (int i = 0; i < arr.length; i++) {
			int key = arr[i];
			// Only the upper 16 bits are used, so two keys with the same high half and different
			// low halves query the same entry. For example, 0x00120034 and 0x00120099 both ask for
			// 0x12.
			if (index.getEntry(key >>> 16, (byte) 0) == null) {
				bool = false;
			}
		}
		return bool;
	}

	public int getIntParamWithDefault(int id, int defaultVal, byte dummy) {
		if (params == null) {
			return defaultVal;
		}
		IntValueNode node = (IntValueNode) params.takeByKey(id);
		if (node == null) {
			return defaultVal;
		}
		return node.storedValue * -1305247723;
	}

	/**
	 * Reads the payload of one opcode and stores it in fields. Opcodes not matched by any branch
	 * consume no bytes. Branch order does not matter, but the stream's order does: 19 and 20 read
	 * modelGroups.length, so opcode 13 must appear earlier in the same stream.
	 */
	void decodeOpcode(ConfigBuffer buff, int opcode, int dummy) {
		// Opcode 1 reads an unsigned short count n, then n model ids, then n low halves and n high
		// halves of the keys. For n = 1 with low 0x0034 and high 0x0012, modelIds is [id] and
		// modelKeys is [0x00120034].
		if (1 == opcode) {
			int i = buff.readUnsignedShort(-919873293);
			modelIds = new int[i];
			for (int j = 0; j < i; j++) {
				modelIds[j] = buff.readUnsignedShort(-1947125365);
			}
			modelKeys = new int[i];
			for (int j = 0; j < i; j++) {
				modelKeys[j] = buff.readUnsignedShort(-1980396009);
			}
			// the second pass supplies the high 16 bits of each key
			for (int j = 0; j < i; j++) {
				modelKeys[j] += buff.readUnsignedShort(-1265172073) << 16;
			}
		} else if (2 == opcode) {
			// This branch and the single-value opcodes 5 to 11 and 22 store the value read
			// multiplied by a fixed constant. The field therefore holds that product, not the raw
			// number from the buffer.
			width = buff.readUnsignedShort(-1481083765) * 660966367;
		} else if (opcode == 5) {
			mapIconId = buff.readUnsignedByte((byte) -39) * -614896381;
		} else if (6 == opcode) {
			minimapWidth = buff.readUnsignedShort(-2054174415) * -975989977;
		} else if (opcode == 7) {
			minimapHeight = buff.readUnsignedShort(-964350503) * -1033203927;
		} else if (opcode == 8) {
			contourHeight = buff.readUnsignedByte((byte) -111) * -1939364559;
		} else if (9 == opcode) {
			varbitIndex = buff.readUnsignedByte((byte) -53) * -320081555;
		} else if (opcode == 10) {
			varpIndexLow = buff.readUnsignedByte((byte) -22) * 390601571;
		} else if (opcode == 11) {
			varpIndexHigh = buff.readUnsignedByte((byte) -55) * -410931265;
		} else if (opcode == 12) {
			// The count here is a single byte, so at most 255 offsets. Each offset is assembled
			// from two short passes, like the keys in opcode 1.
			int i = buff.readUnsignedByte((byte) -61);
			modelOffsets = new int[i];
			for (int j = 0; j < i; j++) {
				modelOffsets[j] = buff.readUnsignedShort(-1916109600);
			}
			for (int j = 0; j < i; j++) {
				modelOffsets[j] += (buff.readUnsignedShort(-1568721340) << 16);
			}
		} else if (13 == opcode) {
			// Each group starts with a size byte. A non-zero size is followed by one 4-byte int
			// and then size minus 1 unsigned shorts; for size 3 that is 4 + 2 + 2 bytes.
			int i = buff.readUnsignedShort(-1212857554);
			modelGroups = new int[i][];
			for (int j = 0; j < i; j++) {
				int groupSize = buff.readUnsignedByte((byte) -71);
				// A size of 0 reads nothing more and leaves modelGroups[j] null, so code that
				// walks the groups must allow null entries.
				if (groupSize > 0) {
					modelGroups[j] = new int[groupSize];
					modelGroups[j][0] = buff.readInt(2032695813);
					for (int k = 1; k < groupSize; k++) {
						modelGroups[j][k] = (buff
								.readUnsignedShort(-1906776189));
					}
				}
			}
		} else if (opcode == 14) {
			// Opcodes 14 and 15 carry no payload: their presence alone sets the flag. Opcodes 16
			// and 18 likewise read nothing.
			isSolid = true;
		} else if (opcode == 15) {
			castsShadow = true;
		} else if (opcode == 16 || 18 == opcode) {
			/* empty */
		} else if (19 == opcode) {
			// The table is built only once, so later opcode 19 entries update the same array. If
			// modelGroups is still null here, modelGroups.length throws a NullPointerException.
			if (alphas == null) {
				alphas = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					alphas[i] = 255;
				}
			}
			// The first byte is the group index and the second is the alpha. The index must be
			// below modelGroups.length or the store throws ArrayIndexOutOfBoundsException.
			alphas[buff.readUnsignedByte((byte) -121)] = buff
					.readUnsignedByte((byte) -47);
		} else if (opcode == 20) {
			// Both scale tables are rebuilt together if either one is missing, and every group
			// defaults to 256 on each axis. Then one index byte and two unsigned shorts set the x
			// and y scale of that single group.
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelGroups.length];
				scaleY = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					scaleX[i] = 256;
					scaleY[i] = 256;
				}
			}
			int i = buff.readUnsignedByte((byte) -118);
			scaleX[i] = buff.readUnsignedShort(-1003200804);
			scaleY[i] = buff.readUnsignedShort(-2018904112);
		} else if (opcode == 22) {
			ambient = buff.readUnsignedByte((byte) -25) * 1190349821;
		} else if (opcode == 23) {
			// The short is read and discarded, which keeps the buffer aligned for the next opcode.
			buff.readUnsignedShort(-1127372623);
		} else if (24 == opcode) {
			// The unsigned short is passed to index.animations.get, and the result replaces any
			// earlier animationSet. applyDefaults later checks that set's frameFlags.
			int i = buff.readUnsignedShort(-1730512146);
			animationSet = index.animations.get(i, (short) 910);
		} else if (249 == opcode) {
			// The count byte is read before the table is created so the first allocation can be
			// sized for it. Later 249 blocks add to the existing table without resizing.
			int i = buff.readUnsignedByte((byte) -49);
			if (params == null) {
				int tableSize = MathUtil.tableSize(i, -912039232);
				params = new CacheTable(tableSize);
			}
			for (int j = 0; j < i; j++) {
				// A type byte of exactly 1 marks a string value. Any other value, including 0 or
				// 2, makes the entry a long.
				boolean bool = ((buff.readUnsignedByte((byte) -69)) == 1);
				int key = buff.readInt(601108825);
				LinkedNode node;
				if (bool) {
					node = new ParamStringNode(buff.readString());
				} else {
					node = new IntValueNode(buff.readLong(238799390));
				}
				// Entries are stored under the 4-byte key read before the value. Whether a
				// duplicate key replaces or coexists with an earlier entry depends on
				// CacheTable.putNode.
				params.putNode(node, key);
			}
		}
	}

	/**
	 * Sets starting values for the fields that single-value opcodes overwrite. Fields whose opcode
	 * never appears in the stream keep these values, and applyDefaults compares two of them
	 * against its unset check.
	 */
	ObjectDefinition7() {
		width = -660966367;
		mapIconId = 1220485391;
		minimapWidth = 975989977;
		minimapHeight = 1033203927;
		contourHeight = 1276436979;
		varbitIndex = 320081555;
		varpIndexLow = -390601571;
		varpIndexHigh = -821862530;
		isSolid = false;
		castsShadow = false;
		ambient = -1190349821;
	}

	/**
	 * Must run after decoding, because it reads animationSet, varbitIndex and varpIndexLow as the
	 * stream left them. When a field's scaled value equals -1, the field is set to a fixed
	 * constant if the animation set has frameFlags, and to 0 otherwise.
	 */
	void applyDefaults() {
		if (-1975992219 * varbitIndex == -1) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varbitIndex = -640163110;
			} else {
				varbitIndex = 0;
			}
		}
		if (-1 == -1289077173 * varpIndexLow) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varpIndexLow = 781203142;
			} else {
				varpIndexLow = 0;
			}
		}
		// totalCount is reset first so that repeated calls do not accumulate. Int overflow in the
		// sum wraps silently.
		if (modelIds != null) {
			totalCount = 0;
			for (int i = 0; i < modelIds.length; i++) {
				totalCount += -1230965471 * modelIds[i];
			}
		}
	}

	/**
	 * Decodes the same opcodes with the same payload layouts as decodeOpcode, so the same ordering
	 * rule applies: opcode 13 must come before 19 and 20.
	 */
	void decodeOpcodeAlpha(ConfigBuffer buff, int opcode) {
		if (1 == opcode) {
			int i = buff.readUnsignedShort(-1518400382);
			modelIds = new int[i];
			for (int j = 0; j < i; j++) {
				modelIds[j] = buff.readUnsignedShort(-952552607);
			}
			modelKeys = new int[i];
			for (int j = 0; j < i; j++) {
				modelKeys[j] = buff.readUnsignedShort(-1041870632);
			}
			for (int j = 0; j < i; j++) {
				modelKeys[j] += buff.readUnsignedShort(-1954917144) << 16;
			}
		} else if (2 == opcode) {
			width = buff.readUnsignedShort(-1834333003) * 660966367;
		} else if (opcode == 5) {
			mapIconId = buff.readUnsignedByte((byte) -89) * -614896381;
		} else if (6 == opcode) {
			minimapWidth = buff.readUnsignedShort(-1241069247) * -975989977;
		} else if (opcode == 7) {
			minimapHeight = buff.readUnsignedShort(-1456152110) * -1033203927;
		} else if (opcode == 8) {
			contourHeight = buff.readUnsignedByte((byte) -96) * -1939364559;
		} else if (9 == opcode) {
			varbitIndex = buff.readUnsignedByte((byte) -28) * -320081555;
		} else if (opcode == 10) {
			varpIndexLow = buff.readUnsignedByte((byte) -74) * 390601571;
		} else if (opcode == 11) {
			varpIndexHigh = buff.readUnsignedByte((byte) -43) * -410931265;
		} else if (opcode == 12) {
			int i = buff.readUnsignedByte((byte) -10);
			modelOffsets = new int[i];
			for (int j = 0; j < i; j++) {
				modelOffsets[j] = buff.readUnsignedShort(-1948678860);
			}
			for (int j = 0; j < i; j++) {
				modelOffsets[j] += (buff.readUnsignedShort(-1954874844)
						<< 16);
			}
		} else if (13 == opcode) {
			int i = buff.readUnsignedShort(-1869742792);
			modelGroups = new int[i][];
			for (int j = 0; j < i; j++) {
				int groupSize = buff.readUnsignedByte((byte) -110);
				if (groupSize > 0) {
					modelGroups[j] = new int[groupSize];
					modelGroups[j][0] = buff.readInt(984952054);
					for (int k = 1; k < groupSize; k++) {
						modelGroups[j][k] = (buff
								.readUnsignedShort(-2121284699));
					}
				}
			}
		} else if (opcode == 14) {
			isSolid = true;
		} else if (opcode == 15) {
			castsShadow = true;
		} else if (opcode == 16 || 18 == opcode) {
			/* empty */
		} else if (19 == opcode) {
			if (alphas == null) {
				alphas = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					alphas[i] = 255;
				}
			}
			alphas[buff.readUnsignedByte((byte) -34)] = buff
					.readUnsignedByte((byte) -94);
		} else if (opcode == 20) {
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelGroups.length];
				scaleY = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					scaleX[i] = 256;
					scaleY[i] = 256;
				}
			}
			int i = buff.readUnsignedByte((byte) -121);
			scaleX[i] = buff.readUnsignedShort(-1176049901);
			scaleY[i] = buff.readUnsignedShort(-1061931459);
		} else if (opcode == 22) {
			ambient = buff.readUnsignedByte((byte) -25) * 1190349821;
		} else if (opcode == 23) {
			buff.readUnsignedShort(-1248227557);
		} else if (24 == opcode) {
			int i = buff.readUnsignedShort(-825751157);
			animationSet = index.animations.get(i, (short) 30185);
		} else if (249 == opcode) {
			int i = buff.readUnsignedByte((byte) -73);
			if (params == null) {
				int tableSize = MathUtil.tableSize(i, 601384131);
				params = new CacheTable(tableSize);
			}
			for (int j = 0; j < i; j++) {
				boolean bool = ((buff.readUnsignedByte((byte) -5)) == 1);
				int key = buff.readInt(2118819157);
				LinkedNode node;
				if (bool) {
					node = new ParamStringNode(buff.readString());
				} else {
					node = new IntValueNode(buff.readLong(1181508980));
				}
				params.putNode(node, key);
			}
		}
	}

	/**
	 * Same check as modelsLoaded: true for null or empty modelKeys, and false if any key's high
	 * half has no entry in index.
	 */
	public boolean modelsReady() {
		if (modelKeys == null) {
			return true;
		}
		boolean bool = true;
		int[] arr = modelKeys;
		for (int i = 0; i < arr.length; i++) {
			int key = arr[i];
			if (index.getEntry(key >>> 16, (byte) 0) == null) {
				bool = false;
			}
		}
		return bool;
	}

	/**
	 * Another decoder with the same opcode set and payload layouts as decodeOpcode. A stream must
	 * not contain opcode 19 or 20 before opcode 13.
	 */
	void decodeOpcodeBeta(ConfigBuffer buff, int opcode) {
		if (1 == opcode) {
			int i = buff.readUnsignedShort(-1304736461);
			modelIds = new int[i];
			for (int j = 0; j < i; j++) {
				modelIds[j] = buff.readUnsignedShort(-2104020717);
			}
			modelKeys = new int[i];
			for (int j = 0; j < i; j++) {
				modelKeys[j] = buff.readUnsignedShort(-1869652678);
			}
			for (int j = 0; j < i; j++) {
				modelKeys[j] += buff.readUnsignedShort(-1290486366) << 16;
			}
		} else if (2 == opcode) {
			width = buff.readUnsignedShort(-1939634093) * 660966367;
		} else if (opcode == 5) {
			mapIconId = buff.readUnsignedByte((byte) -54) * -614896381;
		} else if (6 == opcode) {
			minimapWidth = buff.readUnsignedShort(-1112724778) * -975989977;
		} else if (opcode == 7) {
			minimapHeight = buff.readUnsignedShort(-1231745511) * -1033203927;
		} else if (opcode == 8) {
			contourHeight = buff.readUnsignedByte((byte) -50) * -1939364559;
		} else if (9 == opcode) {
			varbitIndex = buff.readUnsignedByte((byte) -74) * -320081555;
		} else if (opcode == 10) {
			varpIndexLow = buff.readUnsignedByte((byte) -124) * 390601571;
		} else if (opcode == 11) {
			varpIndexHigh = buff.readUnsignedByte((byte) -99) * -410931265;
		} else if (opcode == 12) {
			int i = buff.readUnsignedByte((byte) -16);
			modelOffsets = new int[i];
			for (int j = 0; j < i; j++) {
				modelOffsets[j] = buff.readUnsignedShort(-1773948766);
			}
			for (int j = 0; j < i; j++) {
				modelOffsets[j] += (buff.readUnsignedShort(-1185703778)
						<< 16);
			}
		} else if (13 == opcode) {
			int i = buff.readUnsignedShort(-2044764710);
			modelGroups = new int[i][];
			for (int j = 0; j < i; j++) {
				int groupSize = buff.readUnsignedByte((byte) -97);
				if (groupSize > 0) {
					modelGroups[j] = new int[groupSize];
					modelGroups[j][0] = buff.readInt(428657247);
					for (int k = 1; k < groupSize; k++) {
						modelGroups[j][k] = (buff
								.readUnsignedShort(-1498985265));
					}
				}
			}
		} else if (opcode == 14) {
			isSolid = true;
		} else if (opcode == 15) {
			castsShadow = true;
		} else if (opcode == 16 || 18 == opcode) {
			/* empty */
		} else if (19 == opcode) {
			if (alphas == null) {
				alphas = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					alphas[i] = 255;
				}
			}
			alphas[buff.readUnsignedByte((byte) -35)] = buff
					.readUnsignedByte((byte) -55);
		} else if (opcode == 20) {
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelGroups.length];
				scaleY = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					scaleX[i] = 256;
					scaleY[i] = 256;
				}
			}
			int i = buff.readUnsignedByte((byte) -64);
			scaleX[i] = buff.readUnsignedShort(-1960432081);
			scaleY[i] = buff.readUnsignedShort(-1460312672);
		} else if (opcode == 22) {
			ambient = buff.readUnsignedByte((byte) -28) * 1190349821;
		} else if (opcode == 23) {
			buff.readUnsignedShort(-1485983133);
		} else if (24 == opcode) {
			int i = buff.readUnsignedShort(-1233892024);
			animationSet = index.animations.get(i, (short) 24128);
		} else if (249 == opcode) {
			int i = buff.readUnsignedByte((byte) -90);
			if (params == null) {
				int tableSize = MathUtil.tableSize(i, 679714056);
				params = new CacheTable(tableSize);
			}
			for (int j = 0; j < i; j++) {
				boolean bool = ((buff.readUnsignedByte((byte) -29)) == 1);
				int key = buff.readInt(1667765749);
				LinkedNode node;
				if (bool) {
					node = new ParamStringNode(buff.readString());
				} else {
					node = new IntValueNode(buff.readLong(277785367));
				}
				params.putNode(node, key);
			}
		}
	}

	/**
	 * Same lookup as getIntParam: defaultVal when the table or the node is absent, otherwise the
	 * stored long scaled by the fixed constant.
	 */
	public int getIntParamAlpha(int id, int defaultVal) {
		if (params == null) {
			return defaultVal;
		}
		IntValueNode node = (IntValueNode) params.takeByKey(id);
		if (node == null) {
			return defaultVal;
		}
		return node.storedValue * -1305247723;
	}

	/**
	 * Same post-decode step as applyDefaults: it fills unset varbit and varp fields from the
	 * animation set's frameFlags, then recomputes totalCount when modelIds exists.
	 */
	void applyDefaultsA() {
		if (-1975992219 * varbitIndex == -1) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varbitIndex = -640163110;
			} else {
				varbitIndex = 0;
			}
		}
		if (-1 == -1289077173 * varpIndexLow) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varpIndexLow = 781203142;
			} else {
				varpIndexLow = 0;
			}
		}
		if (modelIds != null) {
			totalCount = 0;
			for (int i = 0; i < modelIds.length; i++) {
				totalCount += -1230965471 * modelIds[i];
			}
		}
	}

	/**
	 * Same post-decode step as applyDefaults. It must run after animationSet and modelIds have
	 * been decoded, or it sees their starting values.
	 */
	void applyDefaultsB() {
		if (-1975992219 * varbitIndex == -1) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varbitIndex = -640163110;
			} else {
				varbitIndex = 0;
			}
		}
		if (-1 == -1289077173 * varpIndexLow) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varpIndexLow = 781203142;
			} else {
				varpIndexLow = 0;
			}
		}
		if (modelIds != null) {
			totalCount = 0;
			for (int i = 0; i < modelIds.length; i++) {
				totalCount += -1230965471 * modelIds[i];
			}
		}
	}

	/**
	 * Same post-decode step as applyDefaults. Calling it again leaves totalCount unchanged,
	 * because the sum is reset before it is recomputed.
	 */
	void applyDefaultsC() {
		if (-1975992219 * varbitIndex == -1) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varbitIndex = -640163110;
			} else {
				varbitIndex = 0;
			}
		}
		if (-1 == -1289077173 * varpIndexLow) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varpIndexLow = 781203142;
			} else {
				varpIndexLow = 0;
			}
		}
		if (modelIds != null) {
			totalCount = 0;
			for (int i = 0; i < modelIds.length; i++) {
				totalCount += -1230965471 * modelIds[i];
			}
		}
	}

	/**
	 * Identical readiness test to modelsLoaded. Every model key is checked, and a missing entry
	 * for any key's upper 16 bits makes the result false.
	 */
	public boolean modelsReadyAlpha() {
		if (modelKeys == null) {
			return true;
		}
		boolean bool = true;
		int[] arr = modelKeys;
		for (int i = 0; i < arr.length; i++) {
			int key = arr[i];
			if (index.getEntry(key >>> 16, (byte) 0) == null) {
				bool = false;
			}
		}
		return bool;
	}

	/**
	 * Same post-decode step as applyDefaults: it checks varbitIndex, then varpIndexLow, then sums
	 * modelIds into totalCount.
	 */
	void applyDefaultsD(int dummy) {
		if (-1975992219 * varbitIndex == -1) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varbitIndex = -640163110;
			} else {
				varbitIndex = 0;
			}
		}
		if (-1 == -1289077173 * varpIndexLow) {
			if (animationSet != null && animationSet.frameFlags != null) {
				varpIndexLow = 781203142;
			} else {
				varpIndexLow = 0;
			}
		}
		if (modelIds != null) {
			totalCount = 0;
			for (int i = 0; i < modelIds.length; i++) {
				totalCount += -1230965471 * modelIds[i];
			}
		}
	}

	/**
	 * One more decoder with the same opcode layouts as decodeOpcode, including the lazy creation
	 * of the params table on the first opcode 249.
	 */
	void decodeOpcodeGamma(ConfigBuffer buff, int opcode) {
		if (1 == opcode) {
			int i = buff.readUnsignedShort(-831740326);
			modelIds = new int[i];
			for (int j = 0; j < i; j++) {
				modelIds[j] = buff.readUnsignedShort(-932363339);
			}
			modelKeys = new int[i];
			for (int j = 0; j < i; j++) {
				modelKeys[j] = buff.readUnsignedShort(-1206475585);
			}
			for (int j = 0; j < i; j++) {
				modelKeys[j] += buff.readUnsignedShort(-1253920478) << 16;
			}
		} else if (2 == opcode) {
			width = buff.readUnsignedShort(-1981408427) * 660966367;
		} else if (opcode == 5) {
			mapIconId = buff.readUnsignedByte((byte) -15) * -614896381;
		} else if (6 == opcode) {
			minimapWidth = buff.readUnsignedShort(-2032382385) * -975989977;
		} else if (opcode == 7) {
			minimapHeight = buff.readUnsignedShort(-1245187316) * -1033203927;
		} else if (opcode == 8) {
			contourHeight = buff.readUnsignedByte((byte) -15) * -1939364559;
		} else if (9 == opcode) {
			varbitIndex = buff.readUnsignedByte((byte) -81) * -320081555;
		} else if (opcode == 10) {
			varpIndexLow = buff.readUnsignedByte((byte) -42) * 390601571;
		} else if (opcode == 11) {
			varpIndexHigh = buff.readUnsignedByte((byte) -59) * -410931265;
		} else if (opcode == 12) {
			int i = buff.readUnsignedByte((byte) -68);
			modelOffsets = new int[i];
			for (int j = 0; j < i; j++) {
				modelOffsets[j] = buff.readUnsignedShort(-1729825015);
			}
			for (int j = 0; j < i; j++) {
				modelOffsets[j] += (buff.readUnsignedShort(-1193907374)
						<< 16);
			}
		} else if (13 == opcode) {
			int i = buff.readUnsignedShort(-1062776942);
			modelGroups = new int[i][];
			for (int j = 0; j < i; j++) {
				int groupSize = buff.readUnsignedByte((byte) -59);
				if (groupSize > 0) {
					modelGroups[j] = new int[groupSize];
					modelGroups[j][0] = buff.readInt(2011300887);
					for (int k = 1; k < groupSize; k++) {
						modelGroups[j][k] = (buff
								.readUnsignedShort(-1676115465));
					}
				}
			}
		} else if (opcode == 14) {
			isSolid = true;
		} else if (opcode == 15) {
			castsShadow = true;
		} else if (opcode == 16 || 18 == opcode) {
			/* empty */
		} else if (19 == opcode) {
			if (alphas == null) {
				alphas = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					alphas[i] = 255;
				}
			}
			alphas[buff.readUnsignedByte((byte) -6)] = buff
					.readUnsignedByte((byte) -51);
		} else if (opcode == 20) {
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelGroups.length];
				scaleY = new int[modelGroups.length];
				for (int i = 0; i < modelGroups.length; i++) {
					scaleX[i] = 256;
					scaleY[i] = 256;
				}
			}
			int i = buff.readUnsignedByte((byte) -87);
			scaleX[i] = buff.readUnsignedShort(-854614988);
			scaleY[i] = buff.readUnsignedShort(-1542928313);
		} else if (opcode == 22) {
			ambient = buff.readUnsignedByte((byte) -68) * 1190349821;
		} else if (opcode == 23) {
			buff.readUnsignedShort(-1636370428);
		} else if (24 == opcode) {
			int i = buff.readUnsignedShort(-1632412171);
			animationSet = index.animations.get(i, (short) 4922);
		} else if (249 == opcode) {
			int i = buff.readUnsignedByte((byte) -57);
			if (params == null) {
				int tableSize = MathUtil.tableSize(i, -735685176);
				params = new CacheTable(tableSize);
			}
			for (int j = 0; j < i; j++) {
				boolean bool = ((buff.readUnsignedByte((byte) -62)) == 1);
				int key = buff.readInt(-204614734);
				LinkedNode node;
				if (bool) {
					node = new ParamStringNode(buff.readString());
				} else {
					node = new IntValueNode(buff.readLong(1926222437));
				}
				params.putNode(node, key);
			}
		}
	}

	/**
	 * Same as getIntParam: it returns defaultVal when nothing is stored, otherwise storedValue
	 * times the fixed constant.
	 */
	public int getIntParamBeta(int id, int defaultVal) {
		if (params == null) {
			return defaultVal;
		}
		IntValueNode node = (IntValueNode) params.takeByKey(id);
		if (node == null) {
			return defaultVal;
		}
		return node.storedValue * -1305247723;
	}

	/**
	 * Returns the string stored under id, or defaultVal when params is null or id is absent.
	 */
	public String getStringParamAlpha(int id, String defaultVal) {
		if (params == null) {
			return defaultVal;
		}
		ParamStringNode paramStringNode = ((ParamStringNode) (params
				.takeByKey(id)));
		if (paramStringNode == null) {
			return defaultVal;
		}
		return (String) paramStringNode.value;
	}

	/**
	 * Same string lookup as getStringParamAlpha: here i is the key and string is the fallback
	 * value.
	 */
	public String getStringParamBeta(int i, String string) {
		if (params == null) {
			return string;
		}
		ParamStringNode paramStringNode = ((ParamStringNode) (params
				.takeByKey(i)));
		if (paramStringNode == null) {
			return string;
		}
		return (String) paramStringNode.value;
	}

	/**
	 * Builds a new array of the 41 listed constants in this fixed order on every call, so a caller
	 * can change its copy without affecting other callers.
	 */
	public static CodeType[] getAllCategories(byte dummy) {
		return (new CodeType[]
				{
						CodeType.CODE_5364, CodeType.CODE_5340,
						CodeType.CODE_5360, CodeType.CODE_5332,
						CodeType.CODE_5352, CodeType.CODE_5356,
						CodeType.CODE_5338, CodeType.CODE_5362,
						CodeType.CODE_5339, CodeType.CODE_5331,
						CodeType.CODE_5351, CodeType.CODE_5330,
						CodeType.CODE_5327, CodeType.CODE_5361,
						CodeType.CODE_5328, CodeType.CODE_5349,
						CodeType.CODE_5341, CodeType.CODE_5335,
						CodeType.CODE_5326, CodeType.CODE_5329,
						CodeType.CODE_5346, CodeType.CODE_5337,
						CodeType.CODE_5324, CodeType.CODE_5334,
						CodeType.CODE_5354, CodeType.CODE_5359,
						CodeType.CODE_5355, CodeType.CODE_5343,
						CodeType.CODE_5350, CodeType.CODE_5336,
						CodeType.CODE_5357, CodeType.CODE_5323,
						CodeType.CODE_5342, CodeType.CODE_5333,
						CodeType.CODE_5358, CodeType.CODE_5363,
						CodeType.CODE_5345, CodeType.CODE_5353,
						CodeType.CODE_5347, CodeType.CODE_5348,
						CodeType.CODE_5344
				});
	}

	/**
	 * Returns a newly built array of the three modes in the listed order.
	 */
	static ProtocolMode[] getAllModes(int dummy) {
		return (new ProtocolMode[]
				{ ProtocolMode.MODE_6946, ProtocolMode.MODE_6945,
						ProtocolMode.MODE_6947 });
	}

	/**
	 * The useFrameOne flag chooses which frame supplies the object and context. Both are handed to
	 * IncomingPacketHandler.runScript together with the whole state.
	 */
	static final void runPlayerAction(ScriptState state, int dummy) {
		ScriptFrame frame = state.useFrameOne ? state.frameOne : state.frameTwo;
		ObjectDefinition def = frame.object;
		ScriptContext field = frame.context;
		IncomingPacketHandler.runScript(def, field, state, 790773021);
	}

	static final void pushCurrentTargetId(ScriptState state, int dummy) {
		// The compound assignment updates intStackPointer first, and the slot index is then
		// derived from that new value. The slot receives the current target's scaled id, or -1
		// when there is no target.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (ClientState3.currentTarget != null
				? ClientState3.currentTarget.id * 1122889695
				: -1);
	}

	static final void pushScriptArrayElement(ScriptState state, int dummy) {
		// The pointer is adjusted before the slot index is derived from it. The value copied comes
		// from scriptData.objects at an index derived from state.priority.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601
				- 1] = (state.scriptData.objects[(-630397633
						* state.priority)]);
	}

	static final void pushFlagState(ScriptState state, short dummy) {
		// The pointer is updated first, then the locale's value is written into the slot derived
		// from it.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (LocaleHolder.locale
				.getValue((byte) -20));
	}

	static void setPendingState(int state, int dummy) {
		// The counter and target fields are written before ResetHelper.reset runs, so the reset
		// sees the new pending state.
		RequirementCondition.sharedCounter = state * -1234812757;
		ClientState3Sub1.targetYRaw = 320909135;
		ClientState3Sub1.targetYRaw = 320909135;
		ResetHelper.reset((byte) -76);
	}

}

/**
 * Holds a set of client-wide settings decoded from one archived file, alongside a few static
 * script and request helpers. The constructor first fills every setting with its default, then
 * fetches the CLIENT_DEFAULTS file from the given archive and runs decode over it, so any opcode
 * absent from the file leaves its default in place. decode and decodeFrom read the same opcode
 * stream, where each byte picks a field to set and 0 ends the stream. Most int fields are kept in
 * scaled form, stored as the read value times a fixed constant. The static helpers work on a
 * ScriptState's int stack and targets, or on the request queue, and share no state with the
 * settings.
 */
public class ClientDefaults {
	public int[] entryOffsets;
	public int entryCount = -944678020;
	public byte extraByte;
	public int smartId;
	public int secondaryColour;
	public int fourthByteSetting;
	static final int DEFAULT_ENTRIES = 4;
	public int thirdByteSetting;
	public int primaryColour;
	public int fifthByteSetting;
	static final int COLUMNS = 4;
	public int pairEnd;
	public int firstIntSetting;
	public boolean primaryEnabled;
	public short extraShort;
	public int[] entryValues = null;
	public short[][] recolourSources;
	public short[][][] recolourTargets;
	public boolean secondaryEnabled;
	public int firstByteSetting;
	public boolean tertiaryEnabled;
	public int secondByteSetting;
	public int pairStart;
	static final int RECOLOUR_OPCODE = 7;
	public boolean flagged;
	static final int MAX_ENTRIES = 4;
	public int secondIntSetting;
	public int thirdIntSetting;

	// Reads opcodes until 0; without opcode 1 the entries get their default values.
	void decode(PacketBuffer buffer, int ignored) {
		// Tracks whether opcode 1 supplied the entries; it is checked only when opcode 0 ends the
		// stream.
		boolean entriesRead = false;
		while (true) {
			// An opcode matching none of the branches reads nothing and the loop moves to the next
			// byte, so the stream must hold only these opcodes for later reads to stay aligned.
			int opcode = buffer.readUnsignedByte((byte) -63);
			if (opcode == 0) {
				if (!entriesRead) {
					// Arrays get four slots only if opcode 3 has not already sized them; a size
					// from opcode 3 is kept and its slots receive the defaults.
					if (entryValues == null) {
						entryCount = -944678020;
						entryValues = new int[4];
						entryOffsets = new int[4];
					}
					for (int index = 0; index < entryValues.length; index++) {
						entryValues[index] = 0;
						// Default offsets step by 20, so four slots become 0, 20, 40 and 60, while
						// every value becomes 0.
						entryOffsets[index] = index * 20;
					}
					return;
				}
				return;
			}
			if (opcode == 1) {
				if (entryValues == null) {
					entryCount = -944678020;
					entryValues = new int[4];
					entryOffsets = new int[4];
				}
				// Reads one value then one offset per slot, so the stream holds two
				// readShortSignedE fields times the array length, which is four unless opcode 3
				// ran first.
				for (int index = 0; index < entryValues.length; index++) {
					entryValues[index] = buffer.readShortSignedE(-398189042);
					entryOffsets[index] = buffer.readShortSignedE(-398189042);
				}
				entriesRead = true;
				continue;
			}
			if (2 == opcode) {
				smartId = buffer.readUnsignedMedium(-562335171) * 2049602997;
				continue;
			}
			if (opcode == 3) {
				// Replaces both arrays with new zeroed ones sized from an unsigned byte; entries
				// read by an earlier opcode 1 are dropped, yet entriesRead stays true, so no
				// defaults are filled in at the end.
				entryCount = buffer.readUnsignedByte((byte) -120) * 1911314143;
				entryValues = new int[entryCount * 1725228319];
				entryOffsets = new int[entryCount * 1725228319];
				continue;
			}
			if (opcode == 4) {
				primaryEnabled = false;
				continue;
			}
			if (5 == opcode) {
				primaryColour = buffer.readShortSignedE(1828502646) * -1306564631;
				continue;
			}
			if (6 == opcode) {
				secondaryColour = buffer.readShortSignedE(841695944) * 1266044373;
				continue;
			}
			if (opcode == 7) {
				// Always a ten by four grid: each cell reads a source unsigned short and a count,
				// then that many target shorts, and 65535 in either place is stored as -1.
				recolourSources = new short[10][4];
				recolourTargets = new short[10][4][];
				for (int row = 0; row < 10; row++) {
					for (int column = 0; column < 4; column++) {
						int source = buffer.readUnsignedShort(-1571752836);
						if (65535 == source) {
							source = -1;
						}
						recolourSources[row][column] = (short) source;
						int targetCount = buffer.readUnsignedShort(-1226168435);
						// A count of 0 gives an empty target array rather than null, so callers
						// can iterate every cell without a null check.
						recolourTargets[row][column] = new short[targetCount];
						for (int target = 0; target < targetCount; target++) {
							int value = buffer.readUnsignedShort(-1476699252);
							if (value == 65535) {
								value = -1;
							}
							recolourTargets[row][column][target] = (short) value;
						}
					}
				}
				continue;
			}
			if (8 == opcode) {
				secondaryEnabled = false;
				continue;
			}
			if (9 == opcode) {
				firstByteSetting = buffer.readUnsignedByte((byte) -86) * 1538682355;
				continue;
			}
			if (10 == opcode) {
				tertiaryEnabled = false;
				continue;
			}
			if (opcode == 11) {
				secondByteSetting = buffer.readUnsignedByte((byte) -73) * -855237291;
				continue;
			}
			if (12 == opcode) {
				pairStart = buffer.readUnsignedShort(-2069745730) * 1428821603;
				pairEnd = buffer.readUnsignedShort(-1824855307) * -990927937;
				continue;
			}
			if (13 == opcode) {
				thirdByteSetting = buffer.readUnsignedByte((byte) -115) * -450428731;
				continue;
			}
			if (opcode == 14) {
				fourthByteSetting = buffer.readUnsignedByte((byte) -43) * -1746041107;
				continue;
			}
			if (opcode == 15) {
				fifthByteSetting = buffer.readUnsignedByte((byte) -6) * -961288661;
				continue;
			}
			if (16 == opcode) {
				flagged = true;
				continue;
			}
			if (17 == opcode) {
				firstIntSetting = buffer.readInt(193013514) * -1232016117;
				continue;
			}
			if (18 == opcode) {
				secondIntSetting = buffer.readInt(865891875) * -1344004975;
				continue;
			}
			if (opcode == 19) {
				thirdIntSetting = buffer.readInt(1496458907) * -1407795145;
				continue;
			}
			if (opcode == 20) {
				// This is the one branch without continue; the loop still repeats because it is
				// the last test in the body.
				extraShort = (short) buffer.readUnsignedShort(-1849600001);
				extraByte = (byte) buffer.readUnsignedByte((byte) -61);
			}
		}
	}

	/**
	 * Follows the same opcode format and field updates as decode, differing only in the constant
	 * arguments passed to the buffer reads.
	 */
	void decodeFrom(PacketBuffer buffer) {
		boolean entriesRead = false;
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -11);
			if (opcode == 0) {
				if (!entriesRead) {
					if (entryValues == null) {
						entryCount = -944678020;
						entryValues = new int[4];
						entryOffsets = new int[4];
					}
					for (int index = 0; index < entryValues.length; index++) {
						entryValues[index] = 0;
						entryOffsets[index] = index * 20;
					}
					return;
				}
				return;
			}
			if (opcode == 1) {
				if (entryValues == null) {
					entryCount = -944678020;
					entryValues = new int[4];
					entryOffsets = new int[4];
				}
				for (int index = 0; index < entryValues.length; index++) {
					entryValues[index] = buffer.readShortSignedE(-398189042);
					entryOffsets[index] = buffer.readShortSignedE(-398189042);
				}
				entriesRead = true;
				continue;
			}
			if (2 == opcode) {
				smartId = buffer.readUnsignedMedium(-348320158) * 2049602997;
				continue;
			}
			if (opcode == 3) {
				entryCount = buffer.readUnsignedByte((byte) -65) * 1911314143;
				entryValues = new int[entryCount * 1725228319];
				entryOffsets = new int[entryCount * 1725228319];
				continue;
			}
			if (opcode == 4) {
				primaryEnabled = false;
				continue;
			}
			if (5 == opcode) {
				primaryColour = buffer.readShortSignedE(-648765614) * -1306564631;
				continue;
			}
			if (6 == opcode) {
				secondaryColour = buffer.readShortSignedE(623042089) * 1266044373;
				continue;
			}
			if (opcode == 7) {
				recolourSources = new short[10][4];
				recolourTargets = new short[10][4][];
				for (int row = 0; row < 10; row++) {
					for (int column = 0; column < 4; column++) {
						int source = buffer.readUnsignedShort(-2034496608);
						if (65535 == source) {
							source = -1;
						}
						recolourSources[row][column] = (short) source;
						int targetCount = buffer.readUnsignedShort(-1399887539);
						recolourTargets[row][column] = new short[targetCount];
						for (int target = 0; target < targetCount; target++) {
							int value = buffer.readUnsignedShort(-2082746821);
							if (value == 65535) {
								value = -1;
							}
							recolourTargets[row][column][target] = (short) value;
						}
					}
				}
				continue;
			}
			if (8 == opcode) {
				secondaryEnabled = false;
				continue;
			}
			if (9 == opcode) {
				firstByteSetting = buffer.readUnsignedByte((byte) -101) * 1538682355;
				continue;
			}
			if (10 == opcode) {
				tertiaryEnabled = false;
				continue;
			}
			if (opcode == 11) {
				secondByteSetting = buffer.readUnsignedByte((byte) -83) * -855237291;
				continue;
			}
			if (12 == opcode) {
				pairStart = buffer.readUnsignedShort(-1618117802) * 1428821603;
				pairEnd = buffer.readUnsignedShort(-1908233418) * -990927937;
				continue;
			}
			if (13 == opcode) {
				thirdByteSetting = buffer.readUnsignedByte((byte) -96) * -450428731;
				continue;
			}
			if (opcode == 14) {
				fourthByteSetting = buffer.readUnsignedByte((byte) -122) * -1746041107;
				continue;
			}
			if (opcode == 15) {
				fifthByteSetting = buffer.readUnsignedByte((byte) -60) * -961288661;
				continue;
			}
			if (16 == opcode) {
				flagged = true;
				continue;
			}
			if (17 == opcode) {
				firstIntSetting = buffer.readInt(1145415762) * -1232016117;
				continue;
			}
			if (18 == opcode) {
				secondIntSetting = buffer.readInt(1589424014) * -1344004975;
				continue;
			}
			if (opcode == 19) {
				thirdIntSetting = buffer.readInt(1005018048) * -1407795145;
				continue;
			}
			if (opcode == 20) {
				extraShort = (short) buffer.readUnsignedShort(-1377989857);
				extraByte = (byte) buffer.readUnsignedByte((byte) -83);
			}
		}
	}

	public ClientDefaults(IndexedArchive fileIndex) {
		// Every default is set before the decode call below, because decode writes only the fields
		// whose opcodes occur in the file.
		entryOffsets = null;
		fourthByteSetting = 1605770164;
		thirdByteSetting = -1801714924;
		fifthByteSetting = 1860913965;
		smartId = -2049602997;
		primaryColour = 1306564631;
		secondaryColour = -1266044373;
		primaryEnabled = true;
		extraShort = -1;
		extraByte = 0;
		secondaryEnabled = true;
		firstByteSetting = -1217602586;
		tertiaryEnabled = true;
		secondByteSetting = 1729255423;
		pairStart = -1428821603;
		pairEnd = 990927937;
		firstIntSetting = 2048062720;
		secondIntSetting = -518266001;
		thirdIntSetting = -1260985216;
		// The fetched bytes must end with opcode 0, since that is the only way decode returns.
		byte[] data = fileIndex.getFile(FileGroup.CLIENT_DEFAULTS.id * 205991091, -1779491374);
		decode(new PacketBuffer(data), 1329630382);
	}

	static final void runActiveComponentOp(ScriptState scriptState, int ignored) {
		// Picks the primary or secondary target by the state's flag, then hands its definition and
		// context to the active-component operations.
		ScriptTarget target = scriptState.usePrimaryTarget ? scriptState.primaryTarget : scriptState.secondaryTarget;
		ObjectDefinition definition = target.definition;
		ScriptContext context = target.context;
		ActiveComponentOps.execute(definition, context, scriptState, (byte) -47);
	}

	static final void runComponentStateOp(ScriptState scriptState, int ignored) {
		// Same target choice as runActiveComponentOp, but the pair goes to the component-state
		// operations.
		ScriptTarget target = scriptState.usePrimaryTarget ? scriptState.primaryTarget : scriptState.secondaryTarget;
		ObjectDefinition definition = target.definition;
		ScriptContext context = target.context;
		ComponentStateOps.execute(definition, context, scriptState, (byte) 12);
	}

	// Pops an id and a flag; adds the id to the table when set, removes it when cleared.
	static final void setIdToggled(ScriptState scriptState, byte ignored) {
		scriptState.intStackPointer -= -1814194914;
		int id = scriptState.intStack[scriptState.intStackPointer * 699208815];
		boolean enabled = 1 == scriptState.intStack[1 + 699208815 * scriptState.intStackPointer];
		// With no table present the popped values are discarded and nothing changes.
		if (ToggledIds.table != null) {
			LinkedNode node = ToggledIds.table.get(id);
			// Only a change of state acts: an id already present with the flag set, or absent with
			// it cleared, is left as it is.
			if (node != null && !enabled) {
				node.unlink((byte) 35);
			} else if (node == null && enabled) {
				node = new LinkedNode();
				// The node holds no data; its presence under the id is what marks the id as set.
				ToggledIds.table.put(node, id);
			}
		}
	}

	public static void queueRequest(RequestSource source, int ignored) {
		// Builds a request of kind 2 keyed by the source's id in scaled form and submits it at
		// once.
		QueuedRequest request = RequestQueue.create(2, 449577531 * source.id);
		request.submit(1385929177);
	}
}

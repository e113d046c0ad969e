/**
 * Parses one compiled script from a byte buffer into parallel per-instruction arrays: types holds
 * each opcode, and intValues and objValues hold its operand. The constructor first calls
 * readHeaderChecked, which reads a trailer at the end of the buffer (an instruction count, six
 * two-byte header values and a list of int tables for children), then rewinds to read the label at
 * offset zero and sizes types. The body is then read from just after the label up to the trailer
 * start, each two-byte opcode index followed by readValue for its operand. The other readHeader,
 * readPiece and readSlot members repeat these same steps.
 */
public class BlockScript extends Node {

	/**
	 * Stored as the trailer's first two-byte value times a fixed multiplier rather than raw;
	 * height, depth, flagBits, timeout and priority follow the same scheme, each with its own
	 * multiplier.
	 */
	public int width;

	public int height;

	/**
	 * One table per child declared in the trailer; stays null when the child count byte is zero.
	 */
	public CacheTable[] children;

	public ScriptContext context;

	public int depth;

	/**
	 * Supplies the objects for config and reference operands; readValue calls it while the body is
	 * read.
	 */
	final ConfigArchive resolver;

	/**
	 * Object operands by instruction index; allocated on the first config, reference, string or
	 * long operand, so a script with only int operands leaves it null.
	 */
	public Object[] objValues;

	/**
	 * One opcode per instruction, sized from the trailer's count; readValue may record a different
	 * opcode than the one read, such as PUSH_INT for an int constant.
	 */
	public Opcode[] types;

	/**
	 * Read from offset zero once the trailer is parsed; the body begins right after it.
	 */
	public String label;

	public int flagBits;

	/**
	 * Reads a two-byte index into the opcode table; an index past the table's end raises a
	 * RuntimeException with an empty message, so the read stops there rather than producing an
	 * opcode from outside the table.
	 */
	Opcode readPiece(PacketBuffer buf, Opcode[] opcodes) {
		int pieceIndex = buf.readUnsignedShort(-1042397619);
		if (pieceIndex < 0 || pieceIndex >= opcodes.length) {
			throw new RuntimeException("");
		}
		return opcodes[pieceIndex];
	}

	/**
	 * Reads the operand for instruction index, choosing the byte layout by opcode, and records the
	 * opcode in types; the buffer must sit just after the opcode index. Any RuntimeException,
	 * including an index at or past types.length, is rethrown through GameThread.wrap.
	 */
	void readValue(PacketBuffer buf, int index, Opcode type, byte unused) {
		try {
			// Both operand arrays take this length, so any index valid for types is valid for
			// them.
			int size = types.length;
			// Config operands take three fields: a one-byte config type, a two-byte archive id
			// passed with it to resolver, and a trailing byte kept in intValues, so this index
			// fills both arrays.
			if (Opcode.PUSH_CONFIG == type || Opcode.POP_CONFIG == type) {
				ConfigTypes configType = (ConfigTypes) CacheCodec.
						forId(ConfigTypes.getValues((byte) 48), buf.readUnsignedByte((byte) -11),
								(byte) 40);
				int archiveId = buf.readUnsignedShort(-1113436209);
				if (objValues == null) {
					objValues = new Object[size];
				}

				objValues[index] = resolver.resolveConfig(configType, archiveId, 1121731060);
				if (null == intValues) {
					intValues = new int[size];
				}

				intValues[index] = buf.readUnsignedByte((byte) -11);
			} else if (Opcode.PUSH_CONSTANT == type) {
				// The next byte selects a CameraRefresher constant; its ordinal, multiplied out,
				// chooses one of three layouts below, and any other result throws.
				switch (64028237
						* ((CameraRefresher) CacheCodec.forId(Scheduler.getValues(821219017),
								buf.readUnsignedByte((byte) -93), (byte) -83)).ordinal) {
				case 0:
					if (null == intValues) {
						intValues = new int[size];
					}
					// The recorded opcode becomes PUSH_INT, so types shows the operand is in
					// intValues; the string case keeps PUSH_CONSTANT.
					type = Opcode.PUSH_INT;
					intValues[index] = buf.readInt(75082851);
					break;
				case 1:
					if (objValues == null) {
						objValues = new Object[size];
					}
					objValues[index] = buf
							.readString(-217825197).intern();
					break;
				case 2:
					if (null == objValues) {
						objValues = new Object[size];
					}
					// Long operands go to objValues under PUSH_LONG, so intValues may stay null
					// for this index.
					type = Opcode.PUSH_LONG;
					objValues[index] = buf.readLong((byte) -77);
					break;
				default:
					throw new RuntimeException();
				}
			} else if (type == Opcode.PUSH_REFERENCE || Opcode.POP_REFERENCE == type) {
				// Reference operands: a two-byte slot resolved through resolver, then one byte
				// kept in intValues, the same layout as config operands without the type byte.
				int slot = buf.readUnsignedShort(-1292658664);
				if (objValues == null) {
					objValues = new Object[size];
				}

				objValues[index] = resolver.resolveReference(slot, (byte) 98);
				if (intValues == null) {
					intValues = new int[size];
				}

				intValues[index] = buf.readUnsignedByte((byte) -41);
			} else {
				if (null == intValues) {
					intValues = new int[size];
				}

				// Every other opcode, null included, gets an int operand: four bytes when the
				// opcode's members flag is set, otherwise one unsigned byte (0 to 255).
				if (null != type && type.members) {
					intValues[index] = buf.readInt(996642721);
				} else {
					intValues[index] = buf.readUnsignedByte((byte) -20);
				}
			}

			// Written last, so an exception in any branch above leaves types[index] unset.
			types[index] = type;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amj.b(" + ')');
		}
	}

	/**
	 * Same trailer parse as readHeaderChecked, except each child table's capacity comes from
	 * ModelDecoder.nextPowerOfTwo instead of CharFilter.capacityFor, and exceptions are not
	 * wrapped.
	 */
	int readHeaderFast(PacketBuffer buf) {
		buf.position = (buf.data.length - 2) * 416850267;
		int headerLen = buf.readUnsignedShort(-1407953175);
		int headerOff = buf.data.length - 2 - headerLen - 16;
		buf.position = 416850267 * headerOff;
		int pieceCount = buf.readInt(1645472962);
		width = buf.readUnsignedShort(-1847925457) * 1270581091;
		height = 810346197 * buf.readUnsignedShort(-1805230637);
		depth = buf.readUnsignedShort(-1799607562) * -576897257;
		flagBits = -199680899 * buf.readUnsignedShort(-847609429);
		int timeout = buf.readUnsignedShort(-1367424668);
		this.timeout = -869559009 * timeout;
		priority = buf.readUnsignedShort(-1218964409) * 671828827;
		int childCount = buf.readUnsignedByte((byte) -58);
		if (childCount > 0) {
			children = new CacheTable[childCount];
			for (int childIdx = 0; childIdx < childCount; ++childIdx) {
				int entries = buf.readUnsignedShort(-2132715592);
				CacheTable table = new CacheTable(
						ModelDecoder.nextPowerOfTwo(entries, -1797765184));
				children[childIdx] = table;
				while (--entries >= 0) {
					int param = buf.readInt(519640032);
					int key = buf.readInt(1795325973);
					table.putNode(new IntValueNode(key), param);
				}
			}
		}

		buf.position = 0;
		label = buf.readNullableString(419684);
		types = new Opcode[pieceCount];
		return headerOff;
	}

	/**
	 * Same as readPiece: a two-byte index checked against the opcode table, with an empty-message
	 * RuntimeException when out of range.
	 */
	Opcode readPieceRef(PacketBuffer buf, Opcode[] opcodes) {
		int pieceIndex = buf.readUnsignedShort(-2097835558);
		if (pieceIndex < 0 || pieceIndex >= opcodes.length) {
			throw new RuntimeException("");
		}
		return opcodes[pieceIndex];
	}

	/**
	 * The trailer must be parsed first, since it sizes types and leaves the position after the
	 * label, where the body loop starts.
	 */
	public BlockScript(PacketBuffer buf, ConfigArchive resolver) {
		try {
			// Assigned before any reading, because readValue resolves operands through it.
			this.resolver = resolver;
			int headerOffset = readHeaderChecked(buf, (byte) 55);
			int valueIndex = 0;
			// Opcode table indexed by the two-byte value that starts each instruction.
			Opcode[] opcodes = Hashing.getOpcodes(-2113683012);
			// Runs until the read position reaches the trailer start returned by
			// readHeaderChecked; valueIndex grows by one per instruction, so more instructions
			// than the trailer's count fail once readValue writes past the arrays.
			while (buf.position * -1122588973 < headerOffset) {
				Opcode piece = readPieceChecked(buf, opcodes, 1156129076);
				readValue(buf, valueIndex++, piece, (byte) -25);
			}
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amj.<init>(" + ')');
		}
	}

	/**
	 * Parses the trailer for the constructor and returns the offset where it starts, which bounds
	 * the body; failures are rethrown through GameThread.wrap.
	 */
	int readHeaderChecked(PacketBuffer buf, byte unused) {
		try {
			// The last two bytes hold the length of the trailer's variable part, so the position
			// moves there first.
			buf.position = (buf.data.length - 2) * 416850267;
			int headerLen = buf.readUnsignedShort(-2078821836);
			// The 16 bytes are the fixed fields: a four-byte count and six two-byte values.
			// Example: a 100-byte buffer whose last two bytes hold 1 gives 100 - 2 - 1 - 16 = 81,
			// so the fixed fields span 81 to 96, the child count byte is at 97 and the length at
			// 98 and 99.
			int headerOff = buf.data.length - 2 - headerLen - 16;
			buf.position = 416850267 * headerOff;
			// Instruction count; used only after the label is read, when types is created.
			int pieceCount = buf.readInt(274214061);
			width = buf.readUnsignedShort(-1016905168) * 1270581091;
			height = 810346197 * buf.readUnsignedShort(-1667335205);
			depth = buf.readUnsignedShort(-1279388872) * -576897257;
			flagBits = -199680899 * buf.readUnsignedShort(-1248160483);
			int timeout = buf.readUnsignedShort(-1871046753);
			this.timeout = -869559009 * timeout;
			priority = buf.readUnsignedShort(-966317633) * 671828827;
			// A single unsigned byte, so at most 255 child tables; zero leaves children null.
			int childCount = buf.readUnsignedByte((byte) -38);
			if (childCount > 0) {
				children = new CacheTable[childCount];
				for (int childIdx = 0; childIdx < childCount; ++childIdx) {
					// Each table starts with a two-byte entry count, which also sets its capacity
					// through CharFilter.capacityFor.
					int entries = buf.readUnsignedShort(-1267016409);
					CacheTable table = new CacheTable(
							CharFilter.capacityFor(entries, -367579484));
					children[childIdx] = table;
					// Each entry is eight bytes: the first int goes as putNode's second argument,
					// the second is wrapped in an IntValueNode.
					while (--entries >= 0) {
						int param = buf.readInt(1144346419);
						int key = buf.readInt(1315578671);
						table.putNode(new IntValueNode(key), param);
					}
				}
			}

			// Rewinds to the start, where the label sits; the constructor's body loop continues
			// from wherever this read leaves the position.
			buf.position = 0;
			label = buf.readNullableString(419684);
			// Sized by the trailer count; readValue sizes objValues and intValues from it, so it
			// must exist before the first readValue call.
			types = new Opcode[pieceCount];
			return headerOff;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amj.c(" + ')');
		}
	}

	/**
	 * Picks the frame's alternate or primary target by its usesAlternate flag and passes that
	 * target's source and destination, with the frame, to LabelledIndex.applyMove.
	 */
	static final void flushEntry(ScriptState frame, int unused) {
		try {
			CallTarget entry = frame.usesAlternate ? frame.alternateTarget : frame.primaryTarget;
			LabelledIndex.applyMove(entry.source, entry.destination, frame, 1128720951);
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amj.ed(" + ')');
		}
	}

	/**
	 * The variant the constructor uses: same bounds check as readPiece, with failures rethrown
	 * through GameThread.wrap.
	 */
	Opcode readPieceChecked(PacketBuffer buf, Opcode[] opcodes, int unused) {
		try {
			int pieceIndex = buf.readUnsignedShort(-1076392456);
			if (pieceIndex < 0 || pieceIndex >= opcodes.length) {
				throw new RuntimeException("");
			}
			return opcodes[pieceIndex];
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amj.y(" + ')');
		}
	}

	/**
	 * Same trailer parse as readHeaderChecked without exception wrapping; it also sets the header
	 * fields, children, label and types and leaves the position after the label.
	 */
	int readHeaderSlow(PacketBuffer buf) {
		buf.position = (buf.data.length - 2) * 416850267;
		int headerLen = buf.readUnsignedShort(-1987833536);
		int headerOff = buf.data.length - 2 - headerLen - 16;
		buf.position = 416850267 * headerOff;
		int pieceCount = buf.readInt(1390480586);
		width = buf.readUnsignedShort(-2080013715) * 1270581091;
		height = 810346197 * buf.readUnsignedShort(-988137732);
		depth = buf.readUnsignedShort(-2140304166) * -576897257;
		flagBits = -199680899 * buf.readUnsignedShort(-1068269331);
		int timeout = buf.readUnsignedShort(-1165356730);
		this.timeout = -869559009 * timeout;
		priority = buf.readUnsignedShort(-891272432) * 671828827;
		int childCount = buf.readUnsignedByte((byte) -43);
		if (childCount > 0) {
			children = new CacheTable[childCount];
			for (int childIdx = 0; childIdx < childCount; ++childIdx) {
				int entries = buf.readUnsignedShort(-1434356784);
				CacheTable table = new CacheTable(
						CharFilter.capacityFor(entries, 774649495));
				children[childIdx] = table;
				while (--entries >= 0) {
					int param = buf.readInt(1960925386);
					int key = buf.readInt(1841865119);
					table.putNode(new IntValueNode(key), param);
				}
			}
		}

		buf.position = 0;
		label = buf.readNullableString(419684);
		types = new Opcode[pieceCount];
		return headerOff;
	}

	/**
	 * Another copy of the trailer parse with the same layout and side effects, returning the
	 * trailer start.
	 */
	int readHeaderNoCheck(PacketBuffer buf) {
		buf.position = (buf.data.length - 2) * 416850267;
		int headerLen = buf.readUnsignedShort(-1872184931);
		int headerOff = buf.data.length - 2 - headerLen - 16;
		buf.position = 416850267 * headerOff;
		int pieceCount = buf.readInt(2030446038);
		width = buf.readUnsignedShort(-1324957244) * 1270581091;
		height = 810346197 * buf.readUnsignedShort(-1280356254);
		depth = buf.readUnsignedShort(-1851741764) * -576897257;
		flagBits = -199680899 * buf.readUnsignedShort(-1337294296);
		int timeout = buf.readUnsignedShort(-979851441);
		this.timeout = -869559009 * timeout;
		priority = buf.readUnsignedShort(-1637939861) * 671828827;
		int childCount = buf.readUnsignedByte((byte) -81);
		if (childCount > 0) {
			children = new CacheTable[childCount];
			for (int childIdx = 0; childIdx < childCount; ++childIdx) {
				int entries = buf.readUnsignedShort(-855552207);
				CacheTable table = new CacheTable(
						CharFilter.capacityFor(entries, 912739647));
				children[childIdx] = table;
				while (--entries >= 0) {
					int param = buf.readInt(859842942);
					int key = buf.readInt(261199038);
					table.putNode(new IntValueNode(key), param);
				}
			}
		}

		buf.position = 0;
		label = buf.readNullableString(419684);
		types = new Opcode[pieceCount];
		return headerOff;
	}

	/**
	 * Same layout as the other header readers; each keeps its own copy of the parsing steps, so a
	 * layout change must be made in each copy.
	 */
	int readHeaderAlt(PacketBuffer buf) {
		buf.position = (buf.data.length - 2) * 416850267;
		int headerLen = buf.readUnsignedShort(-945524113);
		int headerOff = buf.data.length - 2 - headerLen - 16;
		buf.position = 416850267 * headerOff;
		int pieceCount = buf.readInt(598181867);
		width = buf.readUnsignedShort(-1030712062) * 1270581091;
		height = 810346197 * buf.readUnsignedShort(-1241338845);
		depth = buf.readUnsignedShort(-1043258179) * -576897257;
		flagBits = -199680899 * buf.readUnsignedShort(-1715216102);
		int timeout = buf.readUnsignedShort(-1221120195);
		this.timeout = -869559009 * timeout;
		priority = buf.readUnsignedShort(-1651619404) * 671828827;
		int childCount = buf.readUnsignedByte((byte) -97);
		if (childCount > 0) {
			children = new CacheTable[childCount];
			for (int childIdx = 0; childIdx < childCount; ++childIdx) {
				int entries = buf.readUnsignedShort(-1010767333);
				CacheTable table = new CacheTable(
						CharFilter.capacityFor(entries, 1178867868));
				children[childIdx] = table;
				while (--entries >= 0) {
					int param = buf.readInt(1313693653);
					int key = buf.readInt(109694721);
					table.putNode(new IntValueNode(key), param);
				}
			}
		}

		buf.position = 0;
		label = buf.readNullableString(419684);
		types = new Opcode[pieceCount];
		return headerOff;
	}

	/**
	 * Same operand layouts as readValue, without exception wrapping; the reference test comes
	 * before the constant test, which changes nothing since each opcode matches only one branch.
	 */
	void readSlotTyped(PacketBuffer buf, int index, Opcode type) {
		int size = types.length;
		if (Opcode.PUSH_CONFIG == type || Opcode.POP_CONFIG == type) {
			ConfigTypes configType = (ConfigTypes) CacheCodec.
					forId(ConfigTypes.getValues((byte) 64), buf.readUnsignedByte((byte) -14),
							(byte) -41);
			int archiveId = buf.readUnsignedShort(-1061394598);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveConfig(configType, archiveId, 1338905161);
			if (intValues == null) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -46);
		} else if (type == Opcode.PUSH_REFERENCE || Opcode.POP_REFERENCE == type) {
			int slot = buf.readUnsignedShort(-2051825281);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveReference(slot, (byte) 73);
			if (null == intValues) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -83);
		} else if (Opcode.PUSH_CONSTANT == type) {
			switch (64028237
					* ((CameraRefresher) CacheCodec.forId(Scheduler.getValues(646358475),
							buf.readUnsignedByte((byte) -114), (byte) 27)).ordinal) {
			case 0:
				if (null == intValues) {
					intValues = new int[size];
				}
				type = Opcode.PUSH_INT;
				intValues[index] = buf.readInt(678128860);
				break;
			case 1:
				if (objValues == null) {
					objValues = new Object[size];
				}
				objValues[index] = buf
						.readString(-217825197).intern();
				break;
			case 2:
				if (null == objValues) {
					objValues = new Object[size];
				}
				type = Opcode.PUSH_LONG;
				objValues[index] = buf.readLong((byte) -105);
				break;
			default:
				throw new RuntimeException();
			}
		} else {
			if (null == intValues) {
				intValues = new int[size];
			}

			if (null != type && type.members) {
				intValues[index] = buf.readInt(950418940);
			} else {
				intValues[index] = buf.readUnsignedByte((byte) -8);
			}
		}

		types[index] = type;
	}

	/**
	 * Same branches and byte layout as readSlotTyped.
	 */
	void readSlotOrdered(PacketBuffer buf, int index, Opcode type) {
		int size = types.length;
		if (Opcode.PUSH_CONFIG == type || Opcode.POP_CONFIG == type) {
			ConfigTypes configType = (ConfigTypes) CacheCodec.
					forId(ConfigTypes.getValues((byte) 38), buf.readUnsignedByte((byte) -40),
							(byte) -119);
			int archiveId = buf.readUnsignedShort(-1316281943);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveConfig(configType, archiveId, 1809132338);
			if (intValues == null) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -24);
		} else if (type == Opcode.PUSH_REFERENCE || Opcode.POP_REFERENCE == type) {
			int slot = buf.readUnsignedShort(-1072779380);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveReference(slot, (byte) 112);
			if (null == intValues) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -37);
		} else if (Opcode.PUSH_CONSTANT == type) {
			switch (64028237
					* ((CameraRefresher) CacheCodec.forId(Scheduler.getValues(914255246),
							buf.readUnsignedByte((byte) -119), (byte) -79)).ordinal) {
			case 0:
				if (null == intValues) {
					intValues = new int[size];
				}
				type = Opcode.PUSH_INT;
				intValues[index] = buf.readInt(1608941733);
				break;
			case 1:
				if (objValues == null) {
					objValues = new Object[size];
				}
				objValues[index] = buf
						.readString(-217825197).intern();
				break;
			case 2:
				if (null == objValues) {
					objValues = new Object[size];
				}
				type = Opcode.PUSH_LONG;
				objValues[index] = buf.readLong((byte) -73);
				break;
			default:
				throw new RuntimeException();
			}
		} else {
			if (null == intValues) {
				intValues = new int[size];
			}

			if (null != type && type.members) {
				intValues[index] = buf.readInt(1317372154);
			} else {
				intValues[index] = buf.readUnsignedByte((byte) -13);
			}
		}

		types[index] = type;
	}

	/**
	 * Parses the trailer like readHeaderChecked but lets exceptions through unwrapped.
	 */
	int readHeader(PacketBuffer buf) {
		// The trailer length sits in the last two bytes of the buffer; the label is read from the start.
		buf.position = (buf.data.length - 2) * 416850267;
		int headerLen = buf.readUnsignedShort(-1456621692);
		// With one child table of two entries, headerLen is 1 + 2 + 2 * 8 = 19: the count byte,
		// the entry count and the eight-byte entries.
		int headerOff = buf.data.length - 2 - headerLen - 16;
		buf.position = 416850267 * headerOff;
		int pieceCount = buf.readInt(1226211754);
		width = buf.readUnsignedShort(-1595673110) * 1270581091;
		height = 810346197 * buf.readUnsignedShort(-2127325262);
		depth = buf.readUnsignedShort(-2048249430) * -576897257;
		flagBits = -199680899 * buf.readUnsignedShort(-955446825);
		int timeout = buf.readUnsignedShort(-1424307067);
		this.timeout = -869559009 * timeout;
		priority = buf.readUnsignedShort(-1666505153) * 671828827;
		int childCount = buf.readUnsignedByte((byte) -45);
		if (childCount > 0) {
			children = new CacheTable[childCount];
			for (int childIdx = 0; childIdx < childCount; ++childIdx) {
				int entries = buf.readUnsignedShort(-2035047185);
				CacheTable table = new CacheTable(
						CharFilter.capacityFor(entries, -916897511));
				children[childIdx] = table;
				while (--entries >= 0) {
					int param = buf.readInt(2100326925);
					int key = buf.readInt(1692403368);
					table.putNode(new IntValueNode(key), param);
				}
			}
		}

		buf.position = 0;
		label = buf.readNullableString(419684);
		types = new Opcode[pieceCount];
		return headerOff;
	}

	/**
	 * Set from the trailer's fifth two-byte value through a local, and stored scaled like the
	 * other header fields.
	 */
	public int timeout;

	/**
	 * The trailer's sixth two-byte value, stored scaled.
	 */
	public int priority;

	/**
	 * Another copy of the operand reader with readValue's rules, including retyping int and long
	 * constants and recording the opcode only after its operand is read.
	 */
	void readSlot(PacketBuffer buf, int index, Opcode type) {
		int size = types.length;
		if (Opcode.PUSH_CONFIG == type || Opcode.POP_CONFIG == type) {
			ConfigTypes configType = (ConfigTypes) CacheCodec.
					forId(ConfigTypes.getValues((byte) 19), buf.readUnsignedByte((byte) -118), (byte) 38);
			int archiveId = buf.readUnsignedShort(-2123941304);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveConfig(configType, archiveId, 2050554599);
			if (intValues == null) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -35);
		} else if (type == Opcode.PUSH_REFERENCE || Opcode.POP_REFERENCE == type) {
			int slot = buf.readUnsignedShort(-1005964128);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveReference(slot, (byte) 18);
			if (null == intValues) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -32);
		} else if (Opcode.PUSH_CONSTANT == type) {
			switch (64028237
					* ((CameraRefresher) CacheCodec.forId(Scheduler.getValues(1468148314),
							buf.readUnsignedByte((byte) -104), (byte) -21)).ordinal) {
			case 0:
				if (null == intValues) {
					intValues = new int[size];
				}
				type = Opcode.PUSH_INT;
				intValues[index] = buf.readInt(64253095);
				break;
			case 1:
				if (objValues == null) {
					objValues = new Object[size];
				}
				objValues[index] = buf
						.readString(-217825197).intern();
				break;
			case 2:
				if (null == objValues) {
					objValues = new Object[size];
				}
				type = Opcode.PUSH_LONG;
				objValues[index] = buf.readLong((byte) -74);
				break;
			default:
				throw new RuntimeException();
			}
		} else {
			if (null == intValues) {
				intValues = new int[size];
			}

			// A null opcode falls here and reads one byte; the null test keeps the members lookup
			// from failing.
			if (null != type && type.members) {
				intValues[index] = buf.readInt(800588763);
			} else {
				intValues[index] = buf.readUnsignedByte((byte) -120);
			}
		}

		types[index] = type;
	}

	/**
	 * Another copy with the same layout; for config operands the type byte is read before the
	 * two-byte archive id, as in every copy.
	 */
	void readSlotEntry(PacketBuffer buf, int index, Opcode type) {
		int size = types.length;
		if (Opcode.PUSH_CONFIG == type || Opcode.POP_CONFIG == type) {
			ConfigTypes configType = (ConfigTypes) CacheCodec.
					forId(ConfigTypes.getValues((byte) 64), buf.readUnsignedByte((byte) -89), (byte) -28);
			int archiveId = buf.readUnsignedShort(-965012424);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveConfig(configType, archiveId, 946067221);
			if (intValues == null) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -52);
		} else if (type == Opcode.PUSH_REFERENCE || Opcode.POP_REFERENCE == type) {
			int slot = buf.readUnsignedShort(-1791413362);
			if (objValues == null) {
				objValues = new Object[size];
			}

			objValues[index] = resolver.resolveReference(slot, (byte) 50);
			if (null == intValues) {
				intValues = new int[size];
			}

			intValues[index] = buf.readUnsignedByte((byte) -46);
		} else if (Opcode.PUSH_CONSTANT == type) {
			switch (64028237
					* ((CameraRefresher) CacheCodec.forId(Scheduler.getValues(1771445624),
							buf.readUnsignedByte((byte) -84), (byte) -30)).ordinal) {
			case 0:
				if (null == intValues) {
					intValues = new int[size];
				}
				type = Opcode.PUSH_INT;
				intValues[index] = buf.readInt(745643690);
				break;
			case 1:
				if (objValues == null) {
					objValues = new Object[size];
				}
				objValues[index] = buf
						.readString(-217825197).intern();
				break;
			case 2:
				if (null == objValues) {
					objValues = new Object[size];
				}
				type = Opcode.PUSH_LONG;
				objValues[index] = buf.readLong((byte) -109);
				break;
			default:
				throw new RuntimeException();
			}
		} else {
			if (null == intValues) {
				intValues = new int[size];
			}

			if (null != type && type.members) {
				intValues[index] = buf.readInt(2144516022);
			} else {
				intValues[index] = buf.readUnsignedByte((byte) -116);
			}
		}

		types[index] = type;
	}

	/**
	 * Int operands by instruction index; config and reference slots also keep their trailing byte
	 * here, so those indices use both arrays.
	 */
	public int[] intValues;

}

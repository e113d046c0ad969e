/**
 * Decodes an opcode-tagged stream into the instance's scalar fields and its 3 by 4 table, and
 * holds two static script ops. The constructor allocates the table, fetches the first file of the
 * archive group given by ConfigType.type9, and decodes it with readScriptChecked. All three read
 * methods share one loop; readScriptChecked differs only in wrapping any RuntimeException through
 * GameThread.wrap. Each pass reads one opcode byte and stops at 0. Opcodes 1 through 7 and 100 and
 * above read a payload, while 8 through 99 read nothing more and move on to the next byte.
 */
public class ScriptDecoder {

	public static final int OP_HALT = 0;
	public static final int OP_END_FLAG = 1;
	public static final int OP_JUMP = 2;
	public static final int OP_CALL = 3;
	public static final int OP_PUSH = 3;
	public static final int OP_SET = 2;
	public static final int OP_LOAD = 1;
	public static final int OP_NOP = 0;
	public static final int OP_STORE = 4;
	public int seed;
	static final int MAX_DEPTH = 3;
	static final int MAX_SCRIPT_SIZE = 100;
	public int flags;
	public int ticks;
	public int mode;
	public int[][] table;
	public int count;
	public int offset;
	public int delay;

	/**
	 * Opcodes 1, 2, 3, 6 and 7 read four-byte ints, 4 and 5 read single unsigned bytes, and table
	 * opcodes read an unsigned short. A repeated opcode overwrites the earlier value.
	 */
	void readScript(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -105);
			if (OP_NOP == opcode) {
				break;
			}
			if (OP_LOAD == opcode) {
				flags = buffer.readInt(1099884266) * 21393017;
			} else if (OP_SET == opcode) {
				seed = buffer.readInt(1936736105) * 632605569;
			} else if (OP_CALL == opcode) {
				mode = buffer.readInt(102268741) * -1831936617;
			} else if (opcode == OP_STORE) {
				count = buffer.readUnsignedByte((byte) -116) * -2067899137;
			} else if (opcode == 5) {
				offset = buffer.readUnsignedByte((byte) -102) * 1824964453;
			} else if (6 == opcode) {
				ticks = buffer.readInt(816064324) * 1110682783;
			} else if (opcode == 7) {
				delay = buffer.readInt(28432399) * -1750962917;
			} else if (opcode >= 100) {
				// low 3 bits select the row, the remaining bits the column
				opcode -= 100;
				// The mask is 2^3 - 1 = 7. Example: opcode 109 leaves 9, which gives row 1 and
				// column 1. With 3 rows and 4 columns, only rows 0 to 2 and columns 0 to 3 fit, so
				// only opcodes 100-102, 108-110, 116-118 and 124-126 store without an array index
				// exception.
				int row = opcode & (int) (Math.pow(2.0D, (double) MAX_DEPTH) - 1.0D);
				int column = opcode >> MAX_DEPTH;
				table[row][column] = buffer.readUnsignedShort(-1203740587);
			}
		}
	}

	void readScriptChecked(PacketBuffer buffer, int variant) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte((byte) -24);
				if (OP_NOP == opcode) {
					break;
				}
				if (OP_LOAD == opcode) {
					flags = buffer.readInt(1010294471) * 21393017;
				} else if (OP_SET == opcode) {
					seed = buffer.readInt(325664426) * 632605569;
				} else if (OP_CALL == opcode) {
					mode = buffer.readInt(1597561846) * -1831936617;
				} else if (opcode == OP_STORE) {
					count = buffer.readUnsignedByte((byte) -23) * -2067899137;
				} else if (opcode == 5) {
					offset = buffer.readUnsignedByte((byte) -34) * 1824964453;
				} else if (6 == opcode) {
					ticks = buffer.readInt(1504667149) * 1110682783;
				} else if (opcode == 7) {
					delay = buffer.readInt(502280805) * -1750962917;
				} else if (opcode >= 100) {
					opcode -= 100;
					int row = opcode & (int) (Math.pow(2.0D, (double) MAX_DEPTH) - 1.0D);
					int column = opcode >> MAX_DEPTH;
					table[row][column] = buffer.readUnsignedShort(-1178716790);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "td.y(" + ')');
		}
	}

	void readScriptLegacy(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -78);
			if (OP_NOP == opcode) {
				break;
			}
			if (OP_LOAD == opcode) {
				flags = buffer.readInt(1255844711) * 21393017;
			} else if (OP_SET == opcode) {
				seed = buffer.readInt(1036587995) * 632605569;
			} else if (OP_CALL == opcode) {
				mode = buffer.readInt(823522990) * -1831936617;
			} else if (opcode == OP_STORE) {
				count = buffer.readUnsignedByte((byte) -50) * -2067899137;
			} else if (opcode == 5) {
				offset = buffer.readUnsignedByte((byte) -61) * 1824964453;
			} else if (6 == opcode) {
				ticks = buffer.readInt(1375214026) * 1110682783;
			} else if (opcode == 7) {
				delay = buffer.readInt(764710101) * -1750962917;
			} else if (opcode >= 100) {
				opcode -= 100;
				int row = opcode & (int) (Math.pow(2.0D, (double) MAX_DEPTH) - 1.0D);
				int column = opcode >> MAX_DEPTH;
				table[row][column] = buffer.readUnsignedShort(-1575378553);
			}
		}
	}

	public ScriptDecoder(ArchiveCache archive) {
		try {
			// Allocated before decoding because table opcodes write into it during the read.
			table = new int[MAX_DEPTH][4];
			byte[] bytes = archive.readFirstFile(205991091 * ConfigType.type9.id, -1892095252);
			readScriptChecked(new PacketBuffer(bytes), 1564843290);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "td.<init>(" + ')');
		}
	}

	static final void jumpIfLess(ScriptState frame, byte dummy) {
		try {
			frame.intStackPointer -= -1814194914;
			// The branch offset from intOperands, indexed by the current priority, is added to
			// priority only when the first of the two compared values is at least the second. When
			// it is less, control falls through.
			if (frame.intStack[frame.intStackPointer * 699208815] >= frame.intStack[699208815 * frame.intStackPointer + 1]) {
				frame.priority += -829191489 * frame.intOperands[-630397633 * frame.priority];
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "td.az(" + ')');
		}
	}

	static final void invokeStringOp(ScriptState frame, int dummy) {
		try {
			// Takes one string from the object stack and passes it on as a console command, with
			// both boolean arguments false.
			String functionName = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			CameraBase.handleConsoleCommand(functionName, false, false, 353598719);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "td.ain(" + ')');
		}
	}

}

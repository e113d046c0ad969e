/**
 * Decodes a byte stream of opcodes into a position, two rotations, a size and a 3-by-4 grid of
 * ints; the constructor reads the first file of the model index archive and parses it with
 * readConfigB. The three readers share one layout: a zero byte ends the stream, opcodes 1 to 7
 * each read one field, and opcodes from 100 up address a grid cell. Each field is multiplied by
 * its own constant before it is stored. Two static script handlers sit alongside: one pops two
 * ints and may branch, the other pops a string and runs it as a console command.
 */
public class TransformConfig {

    public static final int VALUE_1 = 1;
    public static final int VALUE_3_A = 3;
    public static final int VALUE_2_A = 2;
    public static final int VALUE_3_B = 3;
    public static final int VALUE_0 = 0;
    public int y;
    public static final int VALUE_2_B = 2;
    public static final int VALUE_1_B = 1;
    public static final int VALUE_4 = 4;
    static final int VALUE_3_C = 3;
    static final int LIMIT = 100;
    public int x;
    public int width;
    public int z;
    /**
     * Indexed [row][column] with rows 0 to 2 and columns 0 to 3, so only grid opcodes 100-102,
     * 108-110, 116-118 and 124-126 fall inside it.
     */
    public int[][] transforms = new int[3][4];
    public int rotationX;
    public int rotationY;
    public int height;
    public static final int VALUE_0_B = 0;

    /**
     * Opcodes 8 to 99 match no branch and read no payload, so the next byte is taken as another
     * opcode.
     */
    void readConfigA(ByteBuffer buffer) {

        while (true) {
            int configId = buffer.readUnsignedByte((byte) -105);
            if (configId == VALUE_0) {
                return;
            }

            if (configId == VALUE_1_B) {
                // The three readers use the same multiplier for each field, so any of them turns a
                // stream into the same state.
                this.x = buffer.readUnsignedShort(1099884266) * 21393017;
            } else if (configId == VALUE_2_B) {
                this.y = buffer.readUnsignedShort(1936736105) * 632605569;
            } else if (configId == VALUE_3_C) {
                this.z = buffer.readUnsignedShort(102268741) * -1831936617;
            } else if (configId == VALUE_4) {
                this.rotationX = buffer.readUnsignedByte((byte) -116) * -2067899137;
            } else if (configId == 5) {
                this.rotationY = buffer.readUnsignedByte((byte) -102) * 1824964453;
            } else if (configId == 6) {
                this.width = buffer.readUnsignedShort(816064324) * 1110682783;
            } else if (configId == 7) {
                this.height = buffer.readUnsignedShort(28432399) * -1750962917;
            } else if (configId >= 100) {
                // Opcodes from 100 up: low three bits pick the row, the rest the column
                configId -= LIMIT;
                // The mask is 2^3 - 1 = 7. For example, opcode 109 minus 100 is 9, which gives row
                // 9 & 7 = 1 and column 9 >> 3 = 1.
                int x = configId & (int) (Math.pow(2.0D, 3.0D) - 1.0D);
                int y = configId >> 3;

                this.transforms[x][y] = buffer.readIntArray(-1203740587);
            }
        }

    }

    /**
     * guard is never read; this is the reader the constructor calls.
     */
    void readConfigB(ByteBuffer buffer, int guard) {

        while (true) {
            int configType = buffer.readUnsignedByte((byte) -24);
            if (configType == VALUE_0_B) {
                return;
            }
            if (configType == VALUE_1_B) {
                this.x = buffer.readUnsignedShort(1010294471) * 21393017;
            } else if (configType == VALUE_2_B) {
                this.y = buffer.readUnsignedShort(325664426) * 632605569;
            } else if (configType == VALUE_3_C) {
                this.z = buffer.readUnsignedShort(1597561846) * -1831936617;
            } else if (configType == VALUE_4) {
                this.rotationX = buffer.readUnsignedByte((byte) -23) * -2067899137;
            } else if (configType == 5) {
                this.rotationY = buffer.readUnsignedByte((byte) -34) * 1824964453;
            } else if (configType == 6) {
                this.width = buffer.readUnsignedShort(1504667149) * 1110682783;
            } else if (configType == 7) {
                this.height = buffer.readUnsignedShort(502280805) * -1750962917;
            } else if (configType >= LIMIT) {
                configType -= LIMIT;
                int x = configType & (int) (Math.pow(2.0D, 3.0D) - 1.0D);
                int y = configType >> 3;

                this.transforms[x][y] = buffer.readIntArray(-1178716790);
            }
        }
    }

    /**
     * Handles opcodes the same way as readConfigB but takes no extra parameter.
     */
    void readConfigC(ByteBuffer buffer) {

        while (true) {
            int loadType = buffer.readUnsignedByte((byte) -78);
            if (loadType == VALUE_0_B) {
                return;
            }

            if (loadType == VALUE_1_B) {
                this.x = buffer.readUnsignedShort(1255844711) * 21393017;
            } else if (loadType == VALUE_2_B) {
                this.y = buffer.readUnsignedShort(1036587995) * 632605569;
            } else if (loadType == VALUE_3_C) {
                this.z = buffer.readUnsignedShort(823522990) * -1831936617;
            } else if (loadType == VALUE_4) {
                this.rotationX = buffer.readUnsignedByte((byte) -50) * -2067899137;
            } else if (loadType == 5) {
                this.rotationY = buffer.readUnsignedByte((byte) -61) * 1824964453;
            } else if (loadType == 6) {
                this.width = buffer.readUnsignedShort(1375214026) * 1110682783;
            } else if (loadType == 7) {
                this.height = buffer.readUnsignedShort(764710101) * -1750962917;
            } else if (loadType >= LIMIT) {
                loadType -= LIMIT;
                int x = loadType & (int) (Math.pow(2.0D, 3.0D) - 1.0D);
                int y = loadType >> 3;

                this.transforms[x][y] = buffer.readIntArray(-1575378553);
            }
        }
    }

    public TransformConfig(ArchiveCache archive) {
        // The archive id is multiplied by a constant before the first file of that archive is
        // read.
        byte[] buffer = archive.readFirstFile(IndexKind.modelIndex.archiveId * 205991091, -1892095252);

        // Fields whose opcode is absent from the file keep their default of zero.
        readConfigB(new ByteBuffer(buffer), 1564843290);
    }

    static final void jumpIfGreaterOrEqual(ScriptState state, byte guard) {
        // The pointer moves down first; a is read from the new top slot and b from the slot above
        // it, so both are consumed whether or not the jump is taken.
        int a = state.intStack[(state.intStackPointer -= -1814194914) * 699208815];
        int b = state.intStack[699208815 * state.intStackPointer + 1];
        if (a >= b) {
            int targetIndex = state.jumpTargets[-630397633 * state.priority];
            // The offset stored for the current priority is added rather than assigned, so the
            // jump is relative; when a < b, priority is unchanged.
            state.priority += -829191489 * targetIndex;
        }
    }

    static final void runConsoleCommand(ScriptState state, int guard) {
        // Pops one string from the object stack and passes it to handleConsoleCommand with both
        // boolean flags false.
        String command = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        CameraBase.handleConsoleCommand(command, false, false, 353598719);
    }
}

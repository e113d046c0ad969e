/**
 * Holds named int and float constants, one shared mutable ArchiveCache reference, and a power
 * operation on a ScriptState's int stack. The class is a static holder that cannot be
 * instantiated. executePow adjusts the encoded stack pointer, reads two operands from adjacent
 * slots, adjusts the pointer again and writes one result back.
 */
public class ScriptConstants {
	/**
	 * Each static final primitive here with a constant initializer is a compile-time constant, so
	 * Java copies its value into every class that uses it, and changing one means recompiling
	 * those classes. Many share a value, such as 1 or 1.0F, so their uses cannot be told apart by
	 * value.
	 */
	public static final int INT_1077 = 1024;
	public static final float FLOAT_1069 = 1.0F;
	public static final int INT_997 = 8192;
	static final float FLOAT_1003 = 1.0F;
	public static final int INT_1079 = 8;
	/**
	 * This is the only non-final field. As a public static, every caller shares it, and it holds
	 * null until something assigns it.
	 */
	public static ArchiveCache mainCacheArchive;
	public static final int INT_1078 = 1;
	public static final int INT_1000 = 1048576;
	public static final int INT_998 = 7;
	public static final int INT_1004 = 512;
	public static final float FLOAT_1065 = 1.0F;
	public static final int INT_999 = 8;
	public static final int INT_1012 = 16;
	static final float FLOAT_1063 = 0.0F;
	public static final int INT_1029 = 256;
	public static final float FLOAT_1067 = 0.0F;
	public static final float FLOAT_1060 = 1.0F;
	public static final int INT_1006 = 2048;
	public static final int INT_1013 = 4;
	public static final int INT_1073 = 4;
	public static final float FLOAT_1039 = 0.0F;
	public static final int INT_1042 = 15;
	public static final int INT_1011 = 65536;
	public static final int INT_1020 = 1;
	public static final int INT_1025 = 32;
	public static final float FLOAT_1061 = 0.25F;
	public static final float FLOAT_989 = 1.0F;
	public static final int INT_1026 = 1;
	public static final int INT_1031 = 3;
	public static final int INT_1021 = 8;
	public static final int INT_1009 = 16384;
	public static final int INT_1038 = 1;
	public static final int INT_1015 = 32;
	public static final int INT_992 = 16;
	public static final int INT_1040 = 3;
	public static final float FLOAT_993 = 1.0F;
	public static final int INT_1030 = 2;
	public static final int INT_1036 = 1;
	public static final int INT_1041 = 0;
	public static final int INT_1002 = 1;
	public static final int INT_1027 = 2;
	public static final int INT_996 = 2;
	public static final int INT_1035 = 3;
	public static final int INT_1024 = 1;
	public static final int INT_1045 = 0;
	public static final int INT_1070 = 128;
	public static final int INT_1023 = 8;
	public static final int INT_1075 = 2;
	public static final int INT_1008 = 3;
	public static final int INT_1068 = 1;
	public static final float FLOAT_1066 = 1.0F;
	public static final int INT_1007 = 4;
	public static final int INT_1074 = 1;
	public static final int INT_995 = 2;
	public static final int INT_1044 = 2;
	public static final int INT_1056 = 5;
	public static final int INT_1076 = 4;
	public static final int INT_1064 = 64;
	public static final int INT_1010 = 32768;
	public static final int INT_994 = 32;
	public static final int INT_1016 = 1;
	public static final int INT_1034 = 1;
	public static final int INT_1072 = 2;
	public static final int INT_1043 = 2;
	public static final int INT_1019 = 1;
	public static final int INT_1005 = 0;
	public static final int INT_1001 = 131072;
	public static final int INT_1057 = 0;
	public static final int INT_1032 = 4;
	public static final int INT_1059 = 16;
	public static final int INT_991 = 4;
	public static final int INT_1052 = 1;
	public static final int INT_1048 = 2;
	public static final int INT_1014 = 524288;
	public static final int INT_1022 = 4;
	public static final int INT_1037 = 0;
	public static final int INT_1028 = 0;
	public static final int INT_1050 = 2;
	public static final int INT_1046 = 5;
	public static final int INT_1053 = 2;
	public static final int INT_1033 = 0;
	public static final int INT_1055 = 4;
	public static final int INT_990 = 1;
	public static final int INT_1017 = 2;
	public static final int INT_1058 = 1;
	public static final int INT_1071 = 3;
	public static final int INT_1051 = 4;
	public static final int INT_1018 = 262144;
	public static final int INT_1047 = 2;
	public static final int INT_1062 = 2;
	public static final int INT_1049 = 3;
	public static final int INT_1054 = 4096;

	/**
	 * Throws on any construction, including reflective, so the class is only used through its
	 * static members.
	 */
	ScriptConstants() throws Throwable {
		throw new Error();
	}

	/**
	 * The second parameter is not read.
	 */
	static final void executePow(ScriptState state, int unused) {
		// The pointer is kept encoded: it is moved by encoded amounts and multiplied by 699208815
		// wherever it indexes the array.
		state.intStackPointer -= -1814194914;
		// base comes from the slot at the decoded pointer, and exponent from the slot just above
		// it.
		int base = state.intStack[state.intStackPointer * 699208815];
		int exponent = state.intStack[state.intStackPointer * 699208815 + 1];
		// A zero base gives 0 for every exponent, including 0, where Math.pow(0, 0) would give 1.
		// Otherwise Math.pow works in double and the cast narrows: 2 and 10 give 1024; 2 and -1
		// give 0.5, which truncates to 0; and 3 to the 40th clamps to 2147483647. The result goes
		// to the slot just below the re-adjusted decoded pointer.
		if (0 == base)
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		else
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) Math.pow(base, exponent);
	}
}

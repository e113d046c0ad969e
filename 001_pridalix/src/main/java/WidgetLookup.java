/**
 * Defines a fixed set of static descriptors, each pairing a character with an ordinal, a
 * CameraRefresher base type (INTEGER, LONG, STRING, LAYER or null), a default value and a list of
 * Kind entries. Every constructor path ends by storing the new instance in the shared 256-slot
 * typesByChar table, under the byte that ModelBuilder.toCp1252Byte gives for its character. The
 * TYPE_i and TYPE_1 field initializers run first, then the static block, and together they fill
 * that table while the class initializes. Ordinals are kept encoded in one field and decoded by
 * getId, getIndex and getOrdinal, while several getters expose the same base type and default
 * value. The class also holds static helpers that look up widget children, pick the active script
 * frame, read a widget's use text, and pop three ints off a script stack for a resolver.
 */
public class WidgetLookup implements IdentifiedType, IndexedType {

	/**
	 * Most instance fields here have no initializer and are assigned in the static block, so they
	 * read as null until that block has run.
	 */
	static WidgetLookup TYPE_U00B1;
	static WidgetLookup TYPE_U00A2;
	static WidgetLookup TYPE_2;
	static WidgetLookup TYPE_r;
	static WidgetLookup TYPE_f;
	static WidgetLookup TYPE_AT;
	static WidgetLookup TYPE_U00F7;
	static WidgetLookup TYPE_DOLLAR;
	static WidgetLookup TYPE_H;
	static WidgetLookup TYPE_COLON;
	static WidgetLookup TYPE_K;
	static WidgetLookup TYPE_M;
	static WidgetLookup TYPE_N;
	/**
	 * Character the instance is registered under. registerType converts it to a byte and uses that
	 * byte as the slot in typesByChar, so two instances whose characters map to the same byte
	 * share a slot and the later one wins.
	 */
	char typeChar;
	static WidgetLookup TYPE_U00A4;
	static WidgetLookup TYPE_Q;
	static WidgetLookup TYPE_R;
	static WidgetLookup TYPE_S;
	static WidgetLookup TYPE_L;
	static WidgetLookup TYPE_SEMICOLON;
	static WidgetLookup TYPE_CARET;
	static WidgetLookup TYPE_BACKTICK;
	static WidgetLookup TYPE_U00E6;
	static WidgetLookup TYPE_d;
	static WidgetLookup TYPE_b;
	static WidgetLookup TYPE_c;
	static WidgetLookup TYPE_D;
	static WidgetLookup TYPE_h;
	static WidgetLookup TYPE_j;
	/**
	 * Byte-indexed table of instances, with 256 slots so any value masked with 0xff fits. It has
	 * no initializer and is created by whichever registerType call runs first; slots for bytes
	 * that no instance maps to stay null.
	 */
	static WidgetLookup[] typesByChar;
	static WidgetLookup TYPE_l;
	static WidgetLookup TYPE_U00F6;
	static WidgetLookup TYPE_n;
	static WidgetLookup TYPE_o;
	static WidgetLookup TYPE_U00E8;
	/**
	 * Built in a field initializer rather than in the static block, so it is constructed and
	 * registered before any instance in that block. Its default is 0 rather than the -1 that most
	 * INTEGER instances use.
	 */
	public static WidgetLookup TYPE_i = new WidgetLookup(0, 'i', CameraRefresher.INTEGER, Integer.valueOf(0),
			new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
					Kind.kind5, Kind.kind4, Kind.kind0 });
	/**
	 * One of three public instances, with TYPE_i and TYPE_1, so code outside the package can read
	 * it directly; it is assigned in the static block.
	 */
	public static WidgetLookup TYPE_s;

	static WidgetLookup TYPE_t;
	static WidgetLookup TYPE_u;
	static WidgetLookup TYPE_v;
	static WidgetLookup TYPE_x;
	static WidgetLookup TYPE_y;
	static WidgetLookup TYPE_z;
	static WidgetLookup TYPE_PIPE;
	static WidgetLookup TYPE_U00E4;
	static WidgetLookup TYPE_w;
	static WidgetLookup TYPE_5;
	static WidgetLookup TYPE_U2030;
	static WidgetLookup TYPE_U0160;
	static WidgetLookup TYPE_T;
	static WidgetLookup TYPE_6;
	static WidgetLookup TYPE_U0161;
	static WidgetLookup TYPE_U0153;
	static WidgetLookup TYPE_U00A1;
	static WidgetLookup TYPE_U00ED;
	static WidgetLookup TYPE_U00A3;
	static WidgetLookup TYPE_U00A7;
	static WidgetLookup TYPE_U0192;
	static WidgetLookup TYPE_U00AE;
	static WidgetLookup TYPE_U00B5;
	static WidgetLookup TYPE_U00B6;
	static WidgetLookup TYPE_U00C6;
	static WidgetLookup TYPE_U00D7;
	static WidgetLookup TYPE_U00DE;
	static WidgetLookup TYPE_U00E1;
	static WidgetLookup TYPE_QUESTION;
	static WidgetLookup TYPE_U00E9;
	/**
	 * Ordinal 1, with the same base type, default and Kind list as TYPE_i; like TYPE_i it is
	 * initialized in textual order, before the static block runs.
	 */
	public static WidgetLookup TYPE_1 = new WidgetLookup(1, '1', CameraRefresher.INTEGER, Integer.valueOf(0),
			new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
					Kind.kind5, Kind.kind4, Kind.kind0 });
	static WidgetLookup TYPE_U00EE;
	static WidgetLookup TYPE_U00F3;
	static WidgetLookup TYPE_U00FA;
	static WidgetLookup TYPE_U00FB;
	static WidgetLookup TYPE_a;
	static WidgetLookup TYPE_U00F0;
	static WidgetLookup TYPE_U00D0;
	static WidgetLookup TYPE_U0152;
	static WidgetLookup TYPE_U00A5;
	static WidgetLookup TYPE_I;
	static WidgetLookup TYPE_U00B9;
	static WidgetLookup TYPE_U00B0;
	static WidgetLookup TYPE_U00EC;
	static WidgetLookup TYPE_U00EB;
	static WidgetLookup TYPE_U00C9;
	static WidgetLookup TYPE_C;
	static WidgetLookup TYPE_U00FF;
	static WidgetLookup TYPE_V;
	static WidgetLookup TYPE_U00F4;
	static WidgetLookup TYPE_U20AC;
	static WidgetLookup TYPE_U00F2;
	static WidgetLookup TYPE_U00DC;
	static WidgetLookup TYPE_U00F9;
	static WidgetLookup TYPE_U2021;
	static WidgetLookup TYPE_U00AF;
	static WidgetLookup TYPE_U00EA;
	static WidgetLookup TYPE_HASH;
	static WidgetLookup TYPE_U00E5;
	static WidgetLookup TYPE_U00FE;
	static WidgetLookup TYPE_F;
	static WidgetLookup TYPE_P;
	static WidgetLookup TYPE_m;
	static WidgetLookup TYPE_U00DD;
	static WidgetLookup TYPE_U00AC;
	static WidgetLookup TYPE_U00F8;
	static WidgetLookup TYPE_U00EF;
	static WidgetLookup TYPE_U00CE;
	static WidgetLookup TYPE_U00E2;
	static WidgetLookup TYPE_U00E0;
	static WidgetLookup TYPE_U00C0;
	static WidgetLookup TYPE_U00A9;
	static WidgetLookup TYPE_U00CF;
	static WidgetLookup TYPE_U00CC;
	static WidgetLookup TYPE_U00C4;
	static WidgetLookup TYPE_E;
	static WidgetLookup TYPE_U00FD;
	static WidgetLookup TYPE_B;
	static WidgetLookup TYPE_OPEN_PAREN;
	static WidgetLookup TYPE_TILDE;
	static WidgetLookup TYPE_AMPERSAND;
	static WidgetLookup TYPE_CLOSE_PAREN;
	static WidgetLookup TYPE_0;
	static WidgetLookup TYPE_3;
	static WidgetLookup TYPE_PERCENT;
	static WidgetLookup TYPE_U00E3;
	static WidgetLookup TYPE_4;
	static WidgetLookup TYPE_7;
	static WidgetLookup TYPE_8;
	static WidgetLookup TYPE_U00F5;
	static WidgetLookup TYPE_e;
	static WidgetLookup TYPE_J;
	static WidgetLookup TYPE_U00E7;
	static WidgetLookup TYPE_U;
	static WidgetLookup TYPE_U00C1;
	static WidgetLookup TYPE_Z;
	static WidgetLookup TYPE_p;
	static WidgetLookup TYPE_A;
	static WidgetLookup TYPE_U00C8;
	static WidgetLookup TYPE_9;
	static WidgetLookup TYPE_U00AB;
	static WidgetLookup TYPE_U00BB;
	static WidgetLookup TYPE_U00BF;
	static WidgetLookup TYPE_G;
	static WidgetLookup TYPE_U00D8;
	static WidgetLookup TYPE_U00D1;
	static WidgetLookup TYPE_U00F1;
	static WidgetLookup TYPE_U00D9;
	static WidgetLookup TYPE_U00DF;
	static WidgetLookup TYPE_g;
	static WidgetLookup TYPE_q;
	static WidgetLookup TYPE_X;
	static WidgetLookup TYPE_Y;
	static WidgetLookup TYPE_k;
	static WidgetLookup TYPE_U00FC;
	static WidgetLookup TYPE_U00DA;
	static WidgetLookup TYPE_U00DB;
	static WidgetLookup TYPE_U00D3;
	static WidgetLookup TYPE_W;
	static WidgetLookup TYPE_EXCLAMATION;
	static WidgetLookup TYPE_O;
	static WidgetLookup TYPE_U017D;
	static WidgetLookup TYPE_U00D2;
	static WidgetLookup TYPE_ASTERISK;
	// stored multiplied by an encoding constant; getters multiply it back
	int ordinal;
	static WidgetLookup TYPE_U00C7;
	/**
	 * Base type passed to the constructor. All four getters that return a CameraRefresher hand
	 * back this field, and it is null for the five instances built with a null base type.
	 */
	CameraRefresher timer;
	/**
	 * Returned by reference from four getters. Most instances hold Integer -1, TYPE_i and TYPE_1
	 * hold 0, and TYPE_U00CF holds 0L. TYPE_U017D holds one CompositeValue object that every
	 * caller receives, so all callers would see any change made to it.
	 */
	Object defaultValue;
	static WidgetLookup TYPE_U00CA;
	static {
		// Runs after the TYPE_i and TYPE_1 initializers, so numbering continues from 2. Each
		// numbered construction stores the instance in its field and, through the constructor, in
		// typesByChar, in the order written here.
		TYPE_2 = new WidgetLookup(2, '2', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_COLON = new WidgetLookup(3, ':', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_SEMICOLON = new WidgetLookup(4, ';', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_AT = new WidgetLookup(5, '@', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_A = new WidgetLookup(6, 'A', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_C = new WidgetLookup(7, 'C', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_H = new WidgetLookup(8, 'H', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_I = new WidgetLookup(9, 'I', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_K = new WidgetLookup(10, 'K', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_M = new WidgetLookup(11, 'M', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_N = new WidgetLookup(12, 'N', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_O = new WidgetLookup(13, 'O', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_P = new WidgetLookup(14, 'P', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_Q = new WidgetLookup(15, 'Q', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_R = new WidgetLookup(16, 'R', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_S = new WidgetLookup(17, 'S', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_T = new WidgetLookup(18, 'T', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_V = new WidgetLookup(19, 'V', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_CARET = new WidgetLookup(20, '^', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_BACKTICK = new WidgetLookup(21, '`', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_c = new WidgetLookup(22, 'c', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		TYPE_d = new WidgetLookup(23, 'd', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_e = new WidgetLookup(24, 'e', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_f = new WidgetLookup(25, 'f', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_g = new WidgetLookup(26, 'g', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_h = new WidgetLookup(27, 'h', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_j = new WidgetLookup(28, 'j', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_k = new WidgetLookup(29, 'k', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_l = new WidgetLookup(30, 'l', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_m = new WidgetLookup(31, 'm', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_n = new WidgetLookup(32, 'n', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_o = new WidgetLookup(33, 'o', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		TYPE_p = new WidgetLookup(34, 'p', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		// First LONG instance; its default is a Long (-1L), not an Integer, so callers that cast
		// the default must expect Long for this type.
		TYPE_r = new WidgetLookup(35, 'r', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind0 });
		// Uses the STRING base type with a String default, and its Kind list has no kind1, as is
		// also true of TYPE_U017D.
		TYPE_s = new WidgetLookup(36, 's', CameraRefresher.STRING, "",
				new Kind[] { Kind.kind2, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		TYPE_t = new WidgetLookup(37, 't', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_u = new WidgetLookup(38, 'u', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_v = new WidgetLookup(39, 'v', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_x = new WidgetLookup(40, 'x', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_y = new WidgetLookup(41, 'y', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_z = new WidgetLookup(42, 'z', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_PIPE = new WidgetLookup(43, '|', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		// Characters outside Latin-1, such as this one, still fit the 256-slot table, because
		// registerType converts the char with ModelBuilder.toCp1252Byte and masks it. Indexing by
		// the raw char value would not fit: 8364 here would exceed 255.
		TYPE_U20AC = new WidgetLookup(44, '\u20ac', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U0192 = new WidgetLookup(45, '\u0192', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U2021 = new WidgetLookup(46, '\u2021', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U2030 = new WidgetLookup(47, '\u2030', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U0160 = new WidgetLookup(48, '\u0160', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U0152 = new WidgetLookup(49, '\u0152', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		// The only LAYER instance. Its default is a CompositeValue created once here, so the same
		// object comes back from every default-value getter.
		TYPE_U017D = new WidgetLookup(50, '\u017d', CameraRefresher.LAYER, new CompositeValue(),
				new Kind[] { Kind.kind2, Kind.kind3, Kind.kind5,
						Kind.kind4 });
		TYPE_U0161 = new WidgetLookup(51, '\u0161', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U0153 = new WidgetLookup(52, '\u0153', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00A1 = new WidgetLookup(53, '\u00a1', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_U00A2 = new WidgetLookup(54, '\u00a2', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00A3 = new WidgetLookup(55, '\u00a3', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00A7 = new WidgetLookup(56, '\u00a7', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00AB = new WidgetLookup(57, '\u00ab', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00AE = new WidgetLookup(58, '\u00ae', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_U00B5 = new WidgetLookup(59, '\u00b5', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00B6 = new WidgetLookup(60, '\u00b6', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00C6 = new WidgetLookup(61, '\u00c6', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00D7 = new WidgetLookup(62, '\u00d7', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00DE = new WidgetLookup(63, '\u00de', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00E1 = new WidgetLookup(64, '\u00e1', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00E6 = new WidgetLookup(65, '\u00e6', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00E9 = new WidgetLookup(66, '\u00e9', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00ED = new WidgetLookup(67, '\u00ed', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_U00EE = new WidgetLookup(68, '\u00ee', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4 });
		TYPE_U00F3 = new WidgetLookup(69, '\u00f3', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00FA = new WidgetLookup(70, '\u00fa', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00FB = new WidgetLookup(71, '\u00fb', CameraRefresher.LONG, Long.valueOf(-1L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		TYPE_U00CE = new WidgetLookup(72, '\u00ce', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_J = new WidgetLookup(73, 'J', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4, Kind.kind0 });
		TYPE_U00D0 = new WidgetLookup(74, '\u00d0', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00A4 = new WidgetLookup(75, '\u00a4', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00A5 = new WidgetLookup(76, '\u00a5', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00E8 = new WidgetLookup(77, '\u00e8', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind0 });
		TYPE_U00B9 = new WidgetLookup(78, '\u00b9', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00B0 = new WidgetLookup(79, '\u00b0', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00EC = new WidgetLookup(80, '\u00ec', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		TYPE_U00EB = new WidgetLookup(81, '\u00eb', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3 });
		// The ordinal jumps from 81 to 83 here, and no instance in this class is given 82. This
		// instance and the next five carry only kind2 in their Kind lists.
		TYPE_U00FE = new WidgetLookup(83, '\u00fe', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		TYPE_U00FD = new WidgetLookup(84, '\u00fd', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		TYPE_U00FF = new WidgetLookup(85, '\u00ff', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		TYPE_U00F5 = new WidgetLookup(86, '\u00f5', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		TYPE_U00F4 = new WidgetLookup(87, '\u00f4', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		TYPE_U00F6 = new WidgetLookup(88, '\u00f6', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2 });
		// From here, kind0 is listed third instead of last. The constructor only walks the array,
		// so the order of entries has no effect on the resulting instance.
		TYPE_U00F2 = new WidgetLookup(89, '\u00f2', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00DC = new WidgetLookup(90, '\u00dc', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3 });
		TYPE_U00F9 = new WidgetLookup(91, '\u00f9', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3 });
		TYPE_U00EF = new WidgetLookup(92, '\u00ef', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3 });
		TYPE_U00AF = new WidgetLookup(93, '\u00af', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3 });
		TYPE_U00EA = new WidgetLookup(94, '\u00ea', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00F0 = new WidgetLookup(95, '\u00f0', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00E5 = new WidgetLookup(96, '\u00e5', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_a = new WidgetLookup(97, 'a', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_F = new WidgetLookup(98, 'F', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_L = new WidgetLookup(99, 'L', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00A9 = new WidgetLookup(100, '\u00a9', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00DD = new WidgetLookup(101, '\u00dd', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00AC = new WidgetLookup(102, '\u00ac', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00F8 = new WidgetLookup(103, '\u00f8', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00E4 = new WidgetLookup(104, '\u00e4', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00E3 = new WidgetLookup(105, '\u00e3', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00E2 = new WidgetLookup(106, '\u00e2', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00E0 = new WidgetLookup(107, '\u00e0', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00C0 = new WidgetLookup(108, '\u00c0', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		TYPE_U00D2 = new WidgetLookup(109, '\u00d2', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind4 });
		// A LONG instance whose default is 0L, unlike the -1L defaults of TYPE_r, TYPE_U0152,
		// TYPE_U00A7 and TYPE_U00FB.
		TYPE_U00CF = new WidgetLookup(110, '\u00cf', CameraRefresher.LONG, Long.valueOf(0L),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		TYPE_U00CC = new WidgetLookup(111, '\u00cc', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00C9 = new WidgetLookup(112, '\u00c9', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00CA = new WidgetLookup(113, '\u00ca', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind0,
						Kind.kind3, Kind.kind4 });
		TYPE_U00F7 = new WidgetLookup(114, '\u00f7', CameraRefresher.INTEGER, Integer.valueOf(-1),
				new Kind[] { Kind.kind2, Kind.kind1, Kind.kind3,
						Kind.kind5, Kind.kind4, Kind.kind0 });
		// From here on, the three-argument constructor is used. Each instance gets ordinal -1
		// (stored encoded), an INTEGER base type, a -1 default and an empty Kind list, so only the
		// character tells these entries apart. Each one still lands in typesByChar by its byte.
		TYPE_HASH = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '#');
		TYPE_OPEN_PAREN = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '(');
		TYPE_PERCENT = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '%');
		TYPE_AMPERSAND = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '&');
		TYPE_CLOSE_PAREN = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), ')');
		TYPE_0 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '0');
		TYPE_3 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '3');
		TYPE_4 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '4');
		TYPE_5 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '5');
		TYPE_6 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '6');
		TYPE_7 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '7');
		TYPE_8 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '8');
		TYPE_9 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '9');
		TYPE_B = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'B');
		TYPE_D = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'D');
		TYPE_G = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'G');
		TYPE_U = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'U');
		TYPE_U00C1 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00c1');
		TYPE_Z = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Z');
		TYPE_b = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'b');
		TYPE_q = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'q');
		TYPE_w = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'w');
		TYPE_TILDE = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '~');
		TYPE_U00B1 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00b1');
		TYPE_U00BB = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00bb');
		TYPE_U00BF = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00bf');
		TYPE_U00C7 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00c7');
		TYPE_U00D8 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00d8');
		TYPE_U00D1 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00d1');
		TYPE_U00F1 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00f1');
		TYPE_U00D9 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00d9');
		TYPE_U00DF = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00df');
		TYPE_E = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'E');
		TYPE_W = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'W');
		TYPE_X = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'X');
		TYPE_Y = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), 'Y');
		TYPE_U00C4 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00c4');
		TYPE_U00FC = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00fc');
		TYPE_U00DA = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00da');
		TYPE_U00DB = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00db');
		TYPE_U00D3 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00d3');
		TYPE_U00C8 = new WidgetLookup(CameraRefresher.INTEGER, Integer.valueOf(-1), '\u00c8');
		// These five pass a null base type, so every base-type getter returns null for them, and
		// callers that dereference it must check for null first.
		TYPE_EXCLAMATION = new WidgetLookup(null, Integer.valueOf(-1), '!');
		TYPE_DOLLAR = new WidgetLookup(null, Integer.valueOf(-1), '$');
		TYPE_QUESTION = new WidgetLookup(null, Integer.valueOf(-1), '?');
		TYPE_U00E7 = new WidgetLookup(null, Integer.valueOf(-1), '\u00e7');
		TYPE_ASTERISK = new WidgetLookup(null, Integer.valueOf(-1), '*');
	}

	/**
	 * Builds a new array on each call from the current static fields, so callers may reorder or
	 * overwrite it without touching the fields. The order follows neither ordinal nor declaration:
	 * TYPE_Z, with ordinal -1, comes first, then TYPE_U00CA with 113, so an element's position is
	 * not its getOrdinal value. The int argument does not affect the result.
	 */
	public static WidgetLookup[] getAllTypes(int i) {
		return new WidgetLookup[] { TYPE_Z, TYPE_U00CA, TYPE_U00D3, TYPE_U0153, TYPE_I,
				TYPE_U2030, TYPE_1, TYPE_4, TYPE_G, TYPE_U00C0, TYPE_U00A2,
				TYPE_U00DC, TYPE_W, TYPE_w, TYPE_X, TYPE_h, TYPE_U00E9,
				TYPE_U00AE, TYPE_U00A3, TYPE_Y, TYPE_ASTERISK, TYPE_U00F4, TYPE_E,
				TYPE_U00CF, TYPE_T, TYPE_U00F3, TYPE_U00F0, TYPE_i, TYPE_U00DF,
				TYPE_k, TYPE_U00AC, TYPE_r, TYPE_U00B6, TYPE_U0160, TYPE_U00EF,
				TYPE_TILDE, TYPE_U00E4, TYPE_B, TYPE_U00A9, TYPE_A, TYPE_O,
				TYPE_PERCENT, TYPE_DOLLAR, TYPE_m, TYPE_U00C9, TYPE_0, TYPE_g,
				TYPE_b, TYPE_a, TYPE_U0152, TYPE_V, TYPE_U2021, TYPE_U00C4,
				TYPE_U00E2, TYPE_CLOSE_PAREN, TYPE_3, TYPE_U00C1, TYPE_z, TYPE_D,
				TYPE_U00E1, TYPE_U, TYPE_C, TYPE_U00F5, TYPE_U00EE, TYPE_7,
				TYPE_x, TYPE_OPEN_PAREN, TYPE_s, TYPE_U00B5, TYPE_n, TYPE_U00D8,
				TYPE_U00C8, TYPE_6, TYPE_P, TYPE_QUESTION, TYPE_U00D7, TYPE_U00EC,
				TYPE_CARET, TYPE_R, TYPE_U00FE, TYPE_AT, TYPE_U00BB, TYPE_U0192,
				TYPE_H, TYPE_U00FB, TYPE_COLON, TYPE_U00D2, TYPE_L, TYPE_y,
				TYPE_U00E6, TYPE_K, TYPE_U00F7, TYPE_U00A4, TYPE_BACKTICK, TYPE_U00FC,
				TYPE_M, TYPE_U00E5, TYPE_o, TYPE_U20AC, TYPE_HASH, TYPE_U00F6,
				TYPE_d, TYPE_p, TYPE_U00A5, TYPE_u, TYPE_U00A1, TYPE_S,
				TYPE_U00EB, TYPE_U00FA, TYPE_U017D, TYPE_l, TYPE_U00AB, TYPE_U0161,
				TYPE_F, TYPE_U00F8, TYPE_U00EA, TYPE_c, TYPE_J, TYPE_v,
				TYPE_t, TYPE_U00DE, TYPE_U00B0, TYPE_U00CE, TYPE_U00F1, TYPE_U00ED,
				TYPE_U00FD, TYPE_U00DD, TYPE_2, TYPE_U00D9, TYPE_U00F9, TYPE_j,
				TYPE_5, TYPE_8, TYPE_Q, TYPE_SEMICOLON, TYPE_U00B1, TYPE_q,
				TYPE_U00AF, TYPE_U00D1, TYPE_U00BF, TYPE_U00C7, TYPE_N, TYPE_U00DA,
				TYPE_U00F2, TYPE_U00DB, TYPE_U00A7, TYPE_PIPE, TYPE_U00E7, TYPE_U00E8,
				TYPE_U00B9, TYPE_U00E3, TYPE_EXCLAMATION, TYPE_U00E0, TYPE_U00D0, TYPE_U00C6,
				TYPE_f, TYPE_U00FF, TYPE_U00CC, TYPE_9, TYPE_e, TYPE_AMPERSAND };
	}

	/**
	 * Shorthand for unnumbered instances; its parameter order (base type, default, character)
	 * differs from the full constructor's. It delegates with ordinal -1 and a zero-length Kind
	 * array, so the loop there exits at once and registers the instance.
	 */
	WidgetLookup(CameraRefresher baseType, Object defaultValue, char c) {
		this(-1, c, baseType, defaultValue, new Kind[0]);
	}

	/**
	 * Returns the constructor's base type, the same field returned by getTimer, getTimer(byte) and
	 * getAllTypesTimer.
	 */
	public CameraRefresher getBaseType() {
		return timer;
	}

	// indexes the type by the single-byte encoding of its character
	static void registerType(WidgetLookup type, int i) {
		// Creates the table on the first registration only; later calls reuse it, so the
		// registrations from all earlier constructions are kept.
		if (typesByChar == null) {
			typesByChar = new WidgetLookup[256];
		}
		// The & 0xff turns the byte value into an index from 0 to 255; for example, a byte of -1
		// becomes 255. If the slot is already filled, this instance replaces the earlier one.
		typesByChar[ModelBuilder.toCp1252Byte(type.typeChar, 16711935) & 0xff] = type;
	}

	/**
	 * Same body as the two-argument overload, which is the one the constructor calls; both write
	 * to the same table.
	 */
	static void registerType(WidgetLookup type) {
		if (typesByChar == null) {
			typesByChar = new WidgetLookup[256];
		}
		typesByChar[ModelBuilder.toCp1252Byte(type.typeChar, 16711935) & 0xff] = type;
	}

	@Override
	public int getId(byte i) {
		// Decodes the stored ordinal with the same multiplier as getIndex and getOrdinal, so all
		// three return equal values for an instance; the byte argument plays no part.
		return ordinal * -1660636291;
	}

	/**
	 * Returns the same object as getDefaultValue(), getInitialValue and getFallbackValue; the int
	 * argument has no effect on the result.
	 */
	public Object getDefaultValue(int i) {
		return defaultValue;
	}

	@Override
	public int getIndex() {
		return ordinal * -1660636291;
	}

	/**
	 * Returns the same decoded value as getIndex and getId; none of these getters hands out the
	 * raw stored field.
	 */
	@Override
	public int getOrdinal() {
		return ordinal * -1660636291;
	}

	/**
	 * Sets every field before registering, because registerType reads typeChar to choose the slot;
	 * registering earlier would file the instance under the default char value. The instance
	 * becomes reachable through typesByChar before the constructor returns.
	 */
	WidgetLookup(int ordinal, char c, CameraRefresher baseType, Object defaultValue, Kind[] states) {
		// The ordinal is kept only in encoded form, so new code must read it through getOrdinal,
		// getIndex or getId rather than use this field directly.
		this.ordinal = ordinal * -2038456875;
		typeChar = c;
		timer = baseType;
		this.defaultValue = defaultValue;
		Kind[] stateList = states;
		int index = 0;
		// Walks the Kind array one entry at a time. The only exit is the length check, so
		// registration always happens after the last entry, and an empty array registers at once.
		while (true) {
			if (index >= stateList.length) {
				// The int argument only selects the two-argument overload; it does not change
				// which slot is used.
				registerType(this, 1822429621);
				return;
			}
			Kind state = stateList[index];
			// Each entry's value is decoded, but the switch has only a default branch, so every
			// entry, whatever its value, just advances the index. A null entry would throw a
			// NullPointerException here.
			switch (state.value * -1805917411) {
			default:
				index++;
				continue;
			}
		}
	}

	/**
	 * Returns a fresh array holding the same fields in the same order as getAllTypes; each call
	 * allocates a new array, so changing one result never affects another.
	 */
	public static WidgetLookup[] copyOfAllTypes() {
		return new WidgetLookup[] { TYPE_Z, TYPE_U00CA, TYPE_U00D3, TYPE_U0153, TYPE_I,
				TYPE_U2030, TYPE_1, TYPE_4, TYPE_G, TYPE_U00C0, TYPE_U00A2,
				TYPE_U00DC, TYPE_W, TYPE_w, TYPE_X, TYPE_h, TYPE_U00E9,
				TYPE_U00AE, TYPE_U00A3, TYPE_Y, TYPE_ASTERISK, TYPE_U00F4, TYPE_E,
				TYPE_U00CF, TYPE_T, TYPE_U00F3, TYPE_U00F0, TYPE_i, TYPE_U00DF,
				TYPE_k, TYPE_U00AC, TYPE_r, TYPE_U00B6, TYPE_U0160, TYPE_U00EF,
				TYPE_TILDE, TYPE_U00E4, TYPE_B, TYPE_U00A9, TYPE_A, TYPE_O,
				TYPE_PERCENT, TYPE_DOLLAR, TYPE_m, TYPE_U00C9, TYPE_0, TYPE_g,
				TYPE_b, TYPE_a, TYPE_U0152, TYPE_V, TYPE_U2021, TYPE_U00C4,
				TYPE_U00E2, TYPE_CLOSE_PAREN, TYPE_3, TYPE_U00C1, TYPE_z, TYPE_D,
				TYPE_U00E1, TYPE_U, TYPE_C, TYPE_U00F5, TYPE_U00EE, TYPE_7,
				TYPE_x, TYPE_OPEN_PAREN, TYPE_s, TYPE_U00B5, TYPE_n, TYPE_U00D8,
				TYPE_U00C8, TYPE_6, TYPE_P, TYPE_QUESTION, TYPE_U00D7, TYPE_U00EC,
				TYPE_CARET, TYPE_R, TYPE_U00FE, TYPE_AT, TYPE_U00BB, TYPE_U0192,
				TYPE_H, TYPE_U00FB, TYPE_COLON, TYPE_U00D2, TYPE_L, TYPE_y,
				TYPE_U00E6, TYPE_K, TYPE_U00F7, TYPE_U00A4, TYPE_BACKTICK, TYPE_U00FC,
				TYPE_M, TYPE_U00E5, TYPE_o, TYPE_U20AC, TYPE_HASH, TYPE_U00F6,
				TYPE_d, TYPE_p, TYPE_U00A5, TYPE_u, TYPE_U00A1, TYPE_S,
				TYPE_U00EB, TYPE_U00FA, TYPE_U017D, TYPE_l, TYPE_U00AB, TYPE_U0161,
				TYPE_F, TYPE_U00F8, TYPE_U00EA, TYPE_c, TYPE_J, TYPE_v,
				TYPE_t, TYPE_U00DE, TYPE_U00B0, TYPE_U00CE, TYPE_U00F1, TYPE_U00ED,
				TYPE_U00FD, TYPE_U00DD, TYPE_2, TYPE_U00D9, TYPE_U00F9, TYPE_j,
				TYPE_5, TYPE_8, TYPE_Q, TYPE_SEMICOLON, TYPE_U00B1, TYPE_q,
				TYPE_U00AF, TYPE_U00D1, TYPE_U00BF, TYPE_U00C7, TYPE_N, TYPE_U00DA,
				TYPE_U00F2, TYPE_U00DB, TYPE_U00A7, TYPE_PIPE, TYPE_U00E7, TYPE_U00E8,
				TYPE_U00B9, TYPE_U00E3, TYPE_EXCLAMATION, TYPE_U00E0, TYPE_U00D0, TYPE_U00C6,
				TYPE_f, TYPE_U00FF, TYPE_U00CC, TYPE_9, TYPE_e, TYPE_AMPERSAND };
	}

	/**
	 * Another accessor for the base type, returning the same field as getBaseType.
	 */
	public CameraRefresher getAllTypesTimer() {
		return timer;
	}

	public CameraRefresher getTimer() {
		return timer;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * The byte argument has no effect; returns the same base type as the no-argument getTimer.
	 */
	public CameraRefresher getTimer(byte i) {
		return timer;
	}

	public Object getInitialValue() {
		return defaultValue;
	}

	/**
	 * Returns defaultValue unchanged, like the other default-value getters.
	 */
	public Object getFallbackValue() {
		return defaultValue;
	}

	/**
	 * Looks up the widget by id, then returns either the widget itself or one of its children. A
	 * childIndex of -1 means the parent, which is returned even when the lookup gave null. Any
	 * other index returns null when the widget or its children array is missing, or when the index
	 * is at or past the end. Only the upper bound is checked, so callers must pass -1 or a
	 * non-negative index. Example: with three children, childIndex 3 gives null and childIndex 2
	 * gives the last child.
	 */
	public static Widget getWidgetChild(int id, int childIndex, byte i) {
		Widget widget = AbstractInterfaceOverlay.getWidgetForId(id, 1420785325);
		if (-1 == childIndex)
			return widget;
		if (null != widget && null != widget.children && childIndex < widget.children.length)
			return widget.children[childIndex];
		return null;
	}

	/**
	 * Uses the alternate cursor while the script state is paused and the main cursor otherwise. It
	 * then hands that frame's current widget and frame set, together with the state, to
	 * ParticleDefinition.setScriptFlag; the int argument is not passed on.
	 */
	static final void runWithPlayerTarget(ScriptState state, int i) {
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		Widget widget = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ParticleDefinition.setScriptFlag(widget, context, state, 310789040);
	}

	/**
	 * Makes the same frame choice as runWithPlayerTarget, but passes the widget and frame set to
	 * ScriptOpcode.clearWidgetState instead.
	 */
	static final void runWithPlayerTargetAlt(ScriptState state, byte i) {
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		Widget widget = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ScriptOpcode.clearWidgetState(widget, context, state, (short) 15509);
	}

	/**
	 * Returns null first whenever the object definition for the widget reports flags of 0, before
	 * useText is examined. Otherwise, a null, empty or whitespace-only useText (for example "  ",
	 * whose trimmed length is 0) yields "Hidden-use" when client.showHiddenUse is set and null
	 * when it is not. Any other text is returned as stored and untrimmed, so leading spaces are
	 * kept.
	 */
	static String getWidgetText(Widget widget, int i) {
		if (client.lookupObjectDef(widget).getFlags((byte) -60) == 0)
			return null;
		if (widget.useText == null || widget.useText.trim().length() == 0) {
			if (client.showHiddenUse)
				return "Hidden-use";
			return null;
		}
		return widget.useText;
	}

	/**
	 * Pops three ints and pushes one result. The pointer is kept encoded: the first subtraction
	 * moves it back, and the three arguments are read from consecutive slots starting at the
	 * decoded pointer, in the order they were pushed.
	 */
	static final void popAndInvoke(ScriptState state, int i) {
		state.intStackPointer -= 1573674925;
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[1 + state.intStackPointer * 699208815];
		int third = state.intStack[2 + 699208815 * state.intStackPointer];
		// Java evaluates the array index, including the compound subtraction on intStackPointer,
		// before calling resolve. So the pointer is already updated when the resolver runs, and
		// the result goes to the slot just below the newly decoded pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.resolver
				.resolve(first, second, third, (byte) 0);
	}
}

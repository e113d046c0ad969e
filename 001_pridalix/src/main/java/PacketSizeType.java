/*
 * Holds a fixed table of packet descriptors, each pairing an opcode with a size, built once during
 * class initialization and reached through static fields. The class also carries static helpers
 * that work on shared client state. Two helpers move values between a ScriptState's integer stack
 * and its variable table. One maps an id to one of two BinaryState constants, and one stores login
 * credentials and then switches the game state. A periodic pass visits the client's connections,
 * builds a node from the TYPE_4032 descriptor for each one that is due, and flushes it.
 * getPacketHandlers returns a freshly built array of incoming packet handlers.
 */
import java.io.IOException;

public class PacketSizeType {
	/**
	 * Each descriptor field gets exactly one instance. The number in a field's name does not give
	 * its opcode; for example, TYPE_4010 is built with opcode 94 and TYPE_4118 with opcode 4.
	 */
	public static PacketSizeType TYPE_4010;
	public static PacketSizeType TYPE_4011;
	public static PacketSizeType TYPE_4012;
	public static PacketSizeType TYPE_4013;
	/**
	 * This field, TYPE_4068 and TYPE_4086 are package-private instead of public, so only code in
	 * the same package can read them.
	 */
	static PacketSizeType TYPE_4014;
	public static PacketSizeType TYPE_4015;
	public static PacketSizeType TYPE_4016;
	public static PacketSizeType TYPE_4017;
	public static PacketSizeType TYPE_4018;
	public static PacketSizeType TYPE_4019;
	public static PacketSizeType TYPE_4020;
	public static PacketSizeType TYPE_4021;
	public static PacketSizeType TYPE_4022;
	public static PacketSizeType TYPE_4023;
	public static PacketSizeType TYPE_4024;
	public static PacketSizeType TYPE_4025;
	public static PacketSizeType TYPE_4026;
	public static PacketSizeType TYPE_4027;
	public static PacketSizeType TYPE_4028;
	public static PacketSizeType TYPE_4029;
	public static PacketSizeType TYPE_4030;
	public static PacketSizeType TYPE_4031;
	/**
	 * This is the only descriptor created in its declaration, with opcode 0 and size 0. Static
	 * initializers run in textual order, so it exists before the static block runs. It is the
	 * descriptor that updatePendingRequests passes to createChannel.
	 */
	public static PacketSizeType TYPE_4032 = new PacketSizeType(0, 0);
	public static PacketSizeType TYPE_4033;
	public static PacketSizeType TYPE_4034;
	public static PacketSizeType TYPE_4035;
	public static PacketSizeType TYPE_4036;
	public static PacketSizeType TYPE_4037;
	public static PacketSizeType TYPE_4038;
	public static PacketSizeType TYPE_4039;
	public static PacketSizeType TYPE_4040;
	public static PacketSizeType TYPE_4041;
	public static PacketSizeType TYPE_4042;
	public static PacketSizeType TYPE_4043;
	public static PacketSizeType TYPE_4044;
	public static PacketSizeType TYPE_4045;
	public static PacketSizeType TYPE_4046;
	public static PacketSizeType TYPE_4047;
	public static PacketSizeType TYPE_4048;
	public static PacketSizeType TYPE_4049;
	public static PacketSizeType TYPE_4050;
	public static PacketSizeType TYPE_4051;
	public static PacketSizeType TYPE_4052;
	public static PacketSizeType TYPE_4053;
	public static PacketSizeType TYPE_4054;
	public static PacketSizeType TYPE_4055;
	public static PacketSizeType TYPE_4056;
	public static PacketSizeType TYPE_4057;
	public static PacketSizeType TYPE_4058;
	public static PacketSizeType TYPE_4059;
	public static PacketSizeType TYPE_4060;
	public static PacketSizeType TYPE_4061;
	public static PacketSizeType TYPE_4062;
	public static PacketSizeType TYPE_4063;
	public static PacketSizeType TYPE_4064;
	public static PacketSizeType TYPE_4065;
	public static PacketSizeType TYPE_4066;
	public static PacketSizeType TYPE_4067;
	static PacketSizeType TYPE_4068;
	public static PacketSizeType TYPE_4069;
	public static PacketSizeType TYPE_4070;
	public static PacketSizeType TYPE_4071;
	public static PacketSizeType TYPE_4072;
	public static PacketSizeType TYPE_4073;
	public static PacketSizeType TYPE_4074;
	public static PacketSizeType TYPE_4075;
	public static PacketSizeType TYPE_4076;
	public static PacketSizeType TYPE_4077;
	public static PacketSizeType TYPE_4078;
	public static PacketSizeType TYPE_4079;
	public static PacketSizeType TYPE_4080;
	public static PacketSizeType TYPE_4081;
	public static PacketSizeType TYPE_4082;
	public static PacketSizeType TYPE_4083;
	public static PacketSizeType TYPE_4084;
	public static PacketSizeType TYPE_4085;
	static PacketSizeType TYPE_4086;
	public static PacketSizeType TYPE_4087;
	public static PacketSizeType TYPE_4088;
	public static PacketSizeType TYPE_4089;
	public static PacketSizeType TYPE_4090;
	public static PacketSizeType TYPE_4091;
	public static PacketSizeType TYPE_4092;
	public static PacketSizeType TYPE_4093;
	public static PacketSizeType TYPE_4094;
	public static PacketSizeType TYPE_4095;
	public static PacketSizeType TYPE_4096;
	public static PacketSizeType TYPE_4097;
	public static PacketSizeType TYPE_4098;
	public static PacketSizeType TYPE_4099;
	public static PacketSizeType TYPE_4100;
	public static PacketSizeType TYPE_4101;
	public static PacketSizeType TYPE_4102;
	public static PacketSizeType TYPE_4103;
	public static PacketSizeType TYPE_4104;
	public static PacketSizeType TYPE_4105;
	public static PacketSizeType TYPE_4106;
	public static PacketSizeType TYPE_4107;
	public static PacketSizeType TYPE_4108;
	public static PacketSizeType TYPE_4109;
	public static PacketSizeType TYPE_4110;
	public static PacketSizeType TYPE_4111;
	public static PacketSizeType TYPE_4112;
	public static PacketSizeType TYPE_4113;
	public static PacketSizeType TYPE_4114;
	public static PacketSizeType TYPE_4115;
	public static PacketSizeType TYPE_4116;
	public static PacketSizeType TYPE_4117;
	public static PacketSizeType TYPE_4118;
	public static PacketSizeType TYPE_4119;
	public static PacketSizeType TYPE_4120;
	public static PacketSizeType TYPE_4121;
	public static PacketSizeType TYPE_4122;
	public static PacketSizeType TYPE_4123;
	public static PacketSizeType TYPE_4124;
	public static PacketSizeType TYPE_4125;
	public static PacketSizeType TYPE_4126;
	public static PacketSizeType TYPE_4127;
	public static PacketSizeType TYPE_4128;
	public static PacketSizeType TYPE_4129;
	/**
	 * Holds the constructor's first argument multiplied by 487855013 in wrapping int arithmetic,
	 * not the raw opcode.
	 */
	int opcode;
	/**
	 * Holds the constructor's second argument multiplied by -538222277 in wrapping int arithmetic.
	 * With a raw size of 0 the stored value is also 0; for other raw sizes the stored number does
	 * not equal the size.
	 */
	int size;
	static int instanceCount;

	static {
		// Raw opcodes 1 through 119 are assigned in order down this block, one per line, and
		// TYPE_4032 takes 0, so each opcode from 0 to 119 is used exactly once. Raw sizes are
		// mostly small non-negative counts, mixed with entries of -1 and -2. A new entry must use
		// an opcode that is still free, or two descriptors will share one.
		TYPE_4011 = new PacketSizeType(1, 9);
		TYPE_4012 = new PacketSizeType(2, -1);
		TYPE_4013 = new PacketSizeType(3, 17);
		TYPE_4118 = new PacketSizeType(4, -1);
		TYPE_4015 = new PacketSizeType(5, 5);
		TYPE_4019 = new PacketSizeType(6, -1);
		TYPE_4017 = new PacketSizeType(7, 4);
		TYPE_4107 = new PacketSizeType(8, 18);
		TYPE_4096 = new PacketSizeType(9, -2);
		TYPE_4090 = new PacketSizeType(10, -1);
		TYPE_4021 = new PacketSizeType(11, 3);
		TYPE_4022 = new PacketSizeType(12, 7);
		TYPE_4071 = new PacketSizeType(13, 3);
		TYPE_4074 = new PacketSizeType(14, 3);
		TYPE_4113 = new PacketSizeType(15, 3);
		TYPE_4054 = new PacketSizeType(16, -2);
		TYPE_4027 = new PacketSizeType(17, 15);
		TYPE_4028 = new PacketSizeType(18, 7);
		TYPE_4029 = new PacketSizeType(19, 1);
		TYPE_4030 = new PacketSizeType(20, 0);
		TYPE_4031 = new PacketSizeType(21, 2);
		TYPE_4086 = new PacketSizeType(22, -2);
		TYPE_4033 = new PacketSizeType(23, -2);
		TYPE_4034 = new PacketSizeType(24, 16);
		TYPE_4035 = new PacketSizeType(25, 7);
		TYPE_4068 = new PacketSizeType(26, 1);
		TYPE_4037 = new PacketSizeType(27, -1);
		TYPE_4055 = new PacketSizeType(28, 6);
		TYPE_4039 = new PacketSizeType(29, -1);
		TYPE_4040 = new PacketSizeType(30, 0);
		TYPE_4041 = new PacketSizeType(31, 8);
		TYPE_4042 = new PacketSizeType(32, -1);
		TYPE_4088 = new PacketSizeType(33, 3);
		TYPE_4044 = new PacketSizeType(34, 0);
		TYPE_4045 = new PacketSizeType(35, 0);
		TYPE_4046 = new PacketSizeType(36, 3);
		TYPE_4047 = new PacketSizeType(37, 1);
		TYPE_4048 = new PacketSizeType(38, -2);
		TYPE_4061 = new PacketSizeType(39, 4);
		TYPE_4050 = new PacketSizeType(40, 7);
		TYPE_4051 = new PacketSizeType(41, 2);
		TYPE_4036 = new PacketSizeType(42, 9);
		TYPE_4053 = new PacketSizeType(43, 1);
		TYPE_4056 = new PacketSizeType(44, -1);
		TYPE_4043 = new PacketSizeType(45, 9);
		TYPE_4052 = new PacketSizeType(46, 4);
		TYPE_4057 = new PacketSizeType(47, 3);
		TYPE_4058 = new PacketSizeType(48, 3);
		TYPE_4059 = new PacketSizeType(49, -2);
		TYPE_4060 = new PacketSizeType(50, 9);
		TYPE_4093 = new PacketSizeType(51, 1);
		TYPE_4062 = new PacketSizeType(52, 7);
		TYPE_4063 = new PacketSizeType(53, 8);
		TYPE_4064 = new PacketSizeType(54, 9);
		TYPE_4065 = new PacketSizeType(55, 3);
		TYPE_4066 = new PacketSizeType(56, 8);
		TYPE_4067 = new PacketSizeType(57, 0);
		TYPE_4097 = new PacketSizeType(58, 8);
		TYPE_4069 = new PacketSizeType(59, 4);
		TYPE_4070 = new PacketSizeType(60, 3);
		TYPE_4049 = new PacketSizeType(61, 2);
		TYPE_4025 = new PacketSizeType(62, -1);
		TYPE_4073 = new PacketSizeType(63, 9);
		TYPE_4120 = new PacketSizeType(64, -1);
		TYPE_4075 = new PacketSizeType(65, 3);
		TYPE_4024 = new PacketSizeType(66, -1);
		TYPE_4077 = new PacketSizeType(67, 7);
		TYPE_4078 = new PacketSizeType(68, -1);
		TYPE_4092 = new PacketSizeType(69, -1);
		TYPE_4083 = new PacketSizeType(70, -1);
		TYPE_4081 = new PacketSizeType(71, -1);
		TYPE_4082 = new PacketSizeType(72, -1);
		TYPE_4101 = new PacketSizeType(73, -1);
		TYPE_4084 = new PacketSizeType(74, 8);
		TYPE_4085 = new PacketSizeType(75, -1);
		TYPE_4103 = new PacketSizeType(76, 8);
		TYPE_4076 = new PacketSizeType(77, 6);
		TYPE_4091 = new PacketSizeType(78, -1);
		TYPE_4089 = new PacketSizeType(79, -1);
		TYPE_4018 = new PacketSizeType(80, 3);
		TYPE_4087 = new PacketSizeType(81, 7);
		TYPE_4079 = new PacketSizeType(82, -1);
		TYPE_4129 = new PacketSizeType(83, -1);
		TYPE_4094 = new PacketSizeType(84, 1);
		TYPE_4095 = new PacketSizeType(85, -1);
		TYPE_4112 = new PacketSizeType(86, -1);
		TYPE_4020 = new PacketSizeType(87, 18);
		TYPE_4098 = new PacketSizeType(88, 2);
		TYPE_4099 = new PacketSizeType(89, 9);
		TYPE_4100 = new PacketSizeType(90, 6);
		TYPE_4128 = new PacketSizeType(91, 3);
		TYPE_4102 = new PacketSizeType(92, 8);
		TYPE_4104 = new PacketSizeType(93, 3);
		TYPE_4010 = new PacketSizeType(94, 4);
		TYPE_4105 = new PacketSizeType(95, -2);
		TYPE_4106 = new PacketSizeType(96, -1);
		TYPE_4016 = new PacketSizeType(97, -1);
		TYPE_4023 = new PacketSizeType(98, 8);
		TYPE_4109 = new PacketSizeType(99, 16);
		TYPE_4110 = new PacketSizeType(100, 3);
		TYPE_4111 = new PacketSizeType(101, 15);
		TYPE_4121 = new PacketSizeType(102, 12);
		TYPE_4108 = new PacketSizeType(103, 3);
		TYPE_4114 = new PacketSizeType(104, -2);
		TYPE_4115 = new PacketSizeType(105, 8);
		TYPE_4116 = new PacketSizeType(106, 11);
		TYPE_4117 = new PacketSizeType(107, 11);
		TYPE_4038 = new PacketSizeType(108, 4);
		TYPE_4119 = new PacketSizeType(109, 4);
		TYPE_4122 = new PacketSizeType(110, 4);
		TYPE_4026 = new PacketSizeType(111, -1);
		TYPE_4014 = new PacketSizeType(112, 9);
		TYPE_4123 = new PacketSizeType(113, -2);
		TYPE_4124 = new PacketSizeType(114, -1);
		TYPE_4072 = new PacketSizeType(115, 4);
		TYPE_4126 = new PacketSizeType(116, 3);
		TYPE_4127 = new PacketSizeType(117, 8);
		TYPE_4125 = new PacketSizeType(118, 4);
		TYPE_4080 = new PacketSizeType(119, -2);
	}

	/**
	 * Stores both arguments scaled by fixed constants, with no range check, so any int is
	 * accepted, including the negative sizes used in the table.
	 */
	PacketSizeType(int i, int i_0_) {
		opcode = i * 487855013;
		size = i_0_ * -538222277;
	}

	static final void storeStackValue(ScriptState scriptstate, byte i) {
		// The pointer is moved before either read, so both reads use the updated position. The
		// stored pointer is scaled by 699208815 to get the slot index.
		scriptstate.intStackPointer -= -1814194914;
		// The lower of the two slots gives the index into varValues.values, and the slot above it
		// gives the value to store. An index outside that array throws
		// ArrayIndexOutOfBoundsException after the pointer has already moved, so the stack stays
		// shifted.
		int i_1_ = scriptstate.intStack[699208815 * scriptstate.intStackPointer];
		int i_2_ = scriptstate.intStack[1 + 699208815 * scriptstate.intStackPointer];
		scriptstate.varValues.values[i_1_] = i_2_;
	}

	static final void pushClockValue(ScriptState scriptstate, byte i) {
		// The compound assignment updates intStackPointer first and yields the new value. That
		// value is scaled by 699208815, and 1 is subtracted, so the result of getZoomLevel lands
		// in the slot just below the new scaled position.
		scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815
				- 1] = AnimatedFloat.getZoomLevel(-329908969);
	}

	public static BinaryState findAccessLevelById(int i, int i_3_) {
		// Each constant's stateId is multiplied by -588069943 before it is compared with i, so i
		// must already be in that scaled form. STATE_852 is checked first and wins if both
		// constants scale to the same value. Any other i returns null, so callers must handle a
		// null result.
		if (i == -588069943 * BinaryState.STATE_852.stateId)
			return BinaryState.STATE_852;
		if (i == BinaryState.STATE_853.stateId * -588069943)
			return BinaryState.STATE_853;
		return null;
	}

	public static void requestLogin(String string, String string_4_, int i) {
		// A null username throws NullPointerException here. A username longer than 320 characters,
		// or canProceed returning false, makes the call do nothing: nothing is stored and no error
		// is reported. The password is not checked at all.
		if (string.length() <= 320
				&& NamedEntryTable.canProceed(1653388033)) {
			// The clock is reset, then both credentials are stored, before setGameState runs. As a
			// result the new username and password are already in place when the state changes to
			// 4.
			AnimatedFloat.resetClock(-63561909);
			ActionHandler.pendingUsername = string;
			ActionHandler.pendingPassword = string_4_;
			ConnectionBase.setGameState(4, -1610994046);
		}
	}

	/**
	 * The first sync always runs. The closing sync runs only when the loop finishes all
	 * connections. It is skipped when canSend is false.
	 */
	public static void updatePendingRequests(boolean bool, int i) {
		// This sync runs before the canSend check, so it happens on every call, even when no
		// connection is visited.
		SpriteDrawer.spriteLock.sync((byte) 42);
		if (ClientSettings.canSend(-990390625 * client.gameState,
				(byte) 11)) {
			// A null element in this array would throw NullPointerException at the idle-counter
			// update, which ends the pass before the closing sync.
			Connection[] conns = client.connections;
			for (int idx = 0; idx < conns.length; idx++) {
				Connection conn = conns[idx];
				// The stored counter moves by a fixed constant on each pass and is read back
				// multiplied by 1683835707. Only that product is compared with the threshold of
				// 50.
				conn.idleTicks += 653612531;
				// This skips only this connection. Later connections are still counted and
				// visited. Passing true for bool bypasses the threshold, so every connection has
				// its counter reset.
				if (1683835707 * conn.idleTicks < 50 && !bool)
					continue;
				// The counter is cleared before the failed and output checks. So a failed
				// connection, or one without output, still restarts its count but is sent nothing.
				conn.idleTicks = 0;
				if (!conn.failed && conn.getOutput((byte) 101) != null) {
					// A new node is built from TYPE_4032 and the connection's address on each
					// visit, then attached to that connection before the flush.
					PacketNode node = PrimarySoundChannel
							.createChannel(TYPE_4032, conn.address, -45252211);
					conn.attachBuffer(node, 521064128);
					try {
						conn.flush((byte) 110);
					} catch (IOException ioexception) {
						// Catching the IOException marks only this connection as failed and lets
						// the loop go on to the others. Once failed is set, later passes skip
						// sending on it while still resetting its counter.
						conn.failed = true;
					}
				}
			}
			SpriteDrawer.spriteLock.sync((byte) 25);
		}
	}

	public static IncomingPacketHandler[] getPacketHandlers(int i) {
		// A new array is built on every call, so a caller that writes into it does not change what
		// later callers receive. The handlers appear in the order written here, which is not the
		// numeric order of their names. Code that indexes the result depends on this exact order,
		// so inserting or moving an entry shifts the position of every entry after it.
		return new IncomingPacketHandler[] {
				IncomingPacketHandler.HANDLER_5170,
				IncomingPacketHandler.HANDLER_5013,
				IncomingPacketHandler.HANDLER_5169,
				IncomingPacketHandler.HANDLER_5015,
				IncomingPacketHandler.HANDLER_5016,
				IncomingPacketHandler.HANDLER_5180,
				IncomingPacketHandler.HANDLER_5176,
				IncomingPacketHandler.HANDLER_5019,
				IncomingPacketHandler.HANDLER_5020,
				IncomingPacketHandler.HANDLER_5055,
				IncomingPacketHandler.HANDLER_5022,
				IncomingPacketHandler.HANDLER_5023,
				IncomingPacketHandler.HANDLER_5024,
				IncomingPacketHandler.HANDLER_5025,
				IncomingPacketHandler.HANDLER_5026,
				IncomingPacketHandler.HANDLER_5118,
				IncomingPacketHandler.HANDLER_5028,
				IncomingPacketHandler.HANDLER_5029,
				IncomingPacketHandler.HANDLER_5030,
				IncomingPacketHandler.HANDLER_5031,
				IncomingPacketHandler.HANDLER_5032,
				IncomingPacketHandler.HANDLER_5033,
				IncomingPacketHandler.HANDLER_5034,
				IncomingPacketHandler.HANDLER_5187,
				IncomingPacketHandler.HANDLER_5021,
				IncomingPacketHandler.HANDLER_5037,
				IncomingPacketHandler.HANDLER_5189,
				IncomingPacketHandler.HANDLER_5039,
				IncomingPacketHandler.HANDLER_5040,
				IncomingPacketHandler.HANDLER_5041,
				IncomingPacketHandler.HANDLER_5042,
				IncomingPacketHandler.HANDLER_5043,
				IncomingPacketHandler.HANDLER_5044,
				IncomingPacketHandler.HANDLER_5077,
				IncomingPacketHandler.HANDLER_5046,
				IncomingPacketHandler.HANDLER_5047,
				IncomingPacketHandler.HANDLER_5048,
				IncomingPacketHandler.HANDLER_5060,
				IncomingPacketHandler.HANDLER_5160,
				IncomingPacketHandler.HANDLER_5051,
				IncomingPacketHandler.HANDLER_5127,
				IncomingPacketHandler.HANDLER_5053,
				IncomingPacketHandler.HANDLER_5054,
				IncomingPacketHandler.HANDLER_5183,
				IncomingPacketHandler.HANDLER_5056,
				IncomingPacketHandler.HANDLER_5057,
				IncomingPacketHandler.HANDLER_5059,
				IncomingPacketHandler.HANDLER_5106,
				IncomingPacketHandler.HANDLER_5075,
				IncomingPacketHandler.HANDLER_5061,
				IncomingPacketHandler.HANDLER_5062,
				IncomingPacketHandler.HANDLER_5063,
				IncomingPacketHandler.HANDLER_5182,
				IncomingPacketHandler.HANDLER_5138,
				IncomingPacketHandler.HANDLER_5066,
				IncomingPacketHandler.HANDLER_5038,
				IncomingPacketHandler.HANDLER_5014,
				IncomingPacketHandler.HANDLER_5058,
				IncomingPacketHandler.HANDLER_5070,
				IncomingPacketHandler.HANDLER_5071,
				IncomingPacketHandler.HANDLER_5072,
				IncomingPacketHandler.HANDLER_5137,
				IncomingPacketHandler.HANDLER_5090,
				IncomingPacketHandler.HANDLER_5067,
				IncomingPacketHandler.HANDLER_5126,
				IncomingPacketHandler.HANDLER_5073,
				IncomingPacketHandler.HANDLER_5078,
				IncomingPacketHandler.HANDLER_5079,
				IncomingPacketHandler.HANDLER_5099,
				IncomingPacketHandler.HANDLER_5081,
				IncomingPacketHandler.HANDLER_5050,
				IncomingPacketHandler.HANDLER_5103,
				IncomingPacketHandler.HANDLER_5084,
				IncomingPacketHandler.HANDLER_5113,
				IncomingPacketHandler.HANDLER_5086,
				IncomingPacketHandler.HANDLER_5087,
				IncomingPacketHandler.HANDLER_5074,
				IncomingPacketHandler.HANDLER_5089,
				IncomingPacketHandler.HANDLER_5142,
				IncomingPacketHandler.HANDLER_5091,
				IncomingPacketHandler.HANDLER_5092,
				IncomingPacketHandler.HANDLER_5093,
				IncomingPacketHandler.HANDLER_5094,
				IncomingPacketHandler.HANDLER_5095,
				IncomingPacketHandler.HANDLER_5096,
				IncomingPacketHandler.HANDLER_5134,
				IncomingPacketHandler.HANDLER_5098,
				IncomingPacketHandler.HANDLER_5115,
				IncomingPacketHandler.HANDLER_5100,
				IncomingPacketHandler.HANDLER_5114,
				IncomingPacketHandler.HANDLER_5102,
				IncomingPacketHandler.HANDLER_5088,
				IncomingPacketHandler.HANDLER_5104,
				IncomingPacketHandler.HANDLER_5141,
				IncomingPacketHandler.HANDLER_5144,
				IncomingPacketHandler.HANDLER_5107,
				IncomingPacketHandler.HANDLER_5076,
				IncomingPacketHandler.HANDLER_5109,
				IncomingPacketHandler.HANDLER_5110,
				IncomingPacketHandler.HANDLER_5130,
				IncomingPacketHandler.HANDLER_5112,
				IncomingPacketHandler.HANDLER_5121,
				IncomingPacketHandler.HANDLER_5186,
				IncomingPacketHandler.HANDLER_5105,
				IncomingPacketHandler.HANDLER_5116,
				IncomingPacketHandler.HANDLER_5117,
				IncomingPacketHandler.HANDLER_5124,
				IncomingPacketHandler.HANDLER_5119,
				IncomingPacketHandler.HANDLER_5120,
				IncomingPacketHandler.HANDLER_5068,
				IncomingPacketHandler.HANDLER_5122,
				IncomingPacketHandler.HANDLER_5123,
				IncomingPacketHandler.HANDLER_5045,
				IncomingPacketHandler.HANDLER_5125,
				IncomingPacketHandler.HANDLER_5036,
				IncomingPacketHandler.HANDLER_5151,
				IncomingPacketHandler.HANDLER_5128,
				IncomingPacketHandler.HANDLER_5179,
				IncomingPacketHandler.HANDLER_5153,
				IncomingPacketHandler.HANDLER_5131,
				IncomingPacketHandler.HANDLER_5132,
				IncomingPacketHandler.HANDLER_5133,
				IncomingPacketHandler.HANDLER_5065,
				IncomingPacketHandler.HANDLER_5135,
				IncomingPacketHandler.HANDLER_5136,
				IncomingPacketHandler.HANDLER_5052,
				IncomingPacketHandler.HANDLER_5049,
				IncomingPacketHandler.HANDLER_5139,
				IncomingPacketHandler.HANDLER_5140,
				IncomingPacketHandler.HANDLER_5097,
				IncomingPacketHandler.HANDLER_5069,
				IncomingPacketHandler.HANDLER_5143,
				IncomingPacketHandler.HANDLER_5027,
				IncomingPacketHandler.HANDLER_5012,
				IncomingPacketHandler.HANDLER_5146,
				IncomingPacketHandler.HANDLER_5147,
				IncomingPacketHandler.HANDLER_5148,
				IncomingPacketHandler.HANDLER_5149,
				IncomingPacketHandler.HANDLER_5150,
				IncomingPacketHandler.HANDLER_5108,
				IncomingPacketHandler.HANDLER_5152,
				IncomingPacketHandler.HANDLER_5085,
				IncomingPacketHandler.HANDLER_5154,
				IncomingPacketHandler.HANDLER_5111,
				IncomingPacketHandler.HANDLER_5156,
				IncomingPacketHandler.HANDLER_5157,
				IncomingPacketHandler.HANDLER_5158,
				IncomingPacketHandler.HANDLER_5159,
				IncomingPacketHandler.HANDLER_5064,
				IncomingPacketHandler.HANDLER_5161,
				IncomingPacketHandler.HANDLER_5162,
				IncomingPacketHandler.HANDLER_5163,
				IncomingPacketHandler.HANDLER_5164,
				IncomingPacketHandler.HANDLER_5165,
				IncomingPacketHandler.HANDLER_5166,
				IncomingPacketHandler.HANDLER_5167,
				IncomingPacketHandler.HANDLER_5168,
				IncomingPacketHandler.HANDLER_5155,
				IncomingPacketHandler.HANDLER_5035,
				IncomingPacketHandler.HANDLER_5171,
				IncomingPacketHandler.HANDLER_5172,
				IncomingPacketHandler.HANDLER_5173,
				IncomingPacketHandler.HANDLER_5174,
				IncomingPacketHandler.HANDLER_5175,
				IncomingPacketHandler.HANDLER_5129,
				IncomingPacketHandler.HANDLER_5177,
				IncomingPacketHandler.HANDLER_5178,
				IncomingPacketHandler.HANDLER_5083,
				IncomingPacketHandler.HANDLER_5145,
				IncomingPacketHandler.HANDLER_5181,
				IncomingPacketHandler.HANDLER_5082,
				IncomingPacketHandler.HANDLER_5017,
				IncomingPacketHandler.HANDLER_5184,
				IncomingPacketHandler.HANDLER_5185,
				IncomingPacketHandler.HANDLER_5018,
				IncomingPacketHandler.HANDLER_5101,
				IncomingPacketHandler.HANDLER_5188 };
	}
}

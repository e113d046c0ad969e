/**
 * Holds a fixed set of shared numbered constants plus standalone static helpers for a script
 * engine. Each constant is built once at class initialization and keeps a scaled form of its
 * number in code. The helpers that take a ScriptState first move its intStackPointer, then read or
 * write intStack at the slot the pointer names. They fill that slot with widget, condition or
 * pending-item data fetched from other classes. packHsl packs three ints into one, and hashString
 * folds a character sequence into a long.
 */
public class Opcode2 {
	static Opcode2 CODE_73;
	static Opcode2 CODE_87;
	static Opcode2 CODE_82;
	static Opcode2 CODE_59;
	static Opcode2 CODE_50;
	static Opcode2 CODE_75;
	static Opcode2 CODE_1;
	static Opcode2 CODE_80;
	static Opcode2 CODE_90;
	static Opcode2 CODE_99;
	static Opcode2 CODE_35;
	static Opcode2 CODE_53;
	static Opcode2 CODE_2;
	static Opcode2 CODE_31;
	static Opcode2 CODE_42;
	static Opcode2 CODE_67;
	static Opcode2 CODE_120;
	static Opcode2 CODE_115;
	static Opcode2 CODE_29;
	static Opcode2 CODE_10;
	static Opcode2 CODE_122;
	static Opcode2 CODE_74;
	static Opcode2 CODE_110;
	static Opcode2 CODE_64;
	public static Opcode2 CODE_23;
	public static Opcode2 CODE_112;
	static Opcode2 CODE_20;
	public static Opcode2 CODE_86;
	public static Opcode2 CODE_103;
	static Opcode2 CODE_32;
	static Opcode2 CODE_21;
	static Opcode2 CODE_19;
	static Opcode2 CODE_116;
	static Opcode2 CODE_39;
	public static Opcode2 CODE_91;
	static Opcode2 CODE_36;
	static Opcode2 CODE_88;
	static Opcode2 CODE_13;
	static Opcode2 CODE_63;
	static Opcode2 CODE_16;
	static Opcode2 CODE_46;
	public static Opcode2 CODE_121;
	static Opcode2 CODE_14;
	public static Opcode2 CODE_106;
	static Opcode2 CODE_72;
	static Opcode2 CODE_97;
	static Opcode2 CODE_102;
	static Opcode2 CODE_84;
	static Opcode2 CODE_61;
	static Opcode2 CODE_81;
	static Opcode2 CODE_118;
	static Opcode2 CODE_71;
	static Opcode2 CODE_77;
	static Opcode2 CODE_124;
	static Opcode2 CODE_95;
	/**
	 * As a field initializer written before the static block, this constant exists before any of
	 * the others are created.
	 */
	static Opcode2 CODE_105 = new Opcode2(105);
	static Opcode2 CODE_6;
	static Opcode2 CODE_114;
	static Opcode2 CODE_70;
	static Opcode2 CODE_117;
	static Opcode2 CODE_41;
	static Opcode2 CODE_38;
	static Opcode2 CODE_79;
	static Opcode2 CODE_44;
	static Opcode2 CODE_48;
	static Opcode2 CODE_109;
	static Opcode2 CODE_12;
	static Opcode2 CODE_100;
	static Opcode2 CODE_66;
	static Opcode2 CODE_8;
	public static Opcode2 CODE_54;
	static Opcode2 CODE_56;
	static Opcode2 CODE_3;
	static Opcode2 CODE_18;
	static Opcode2 CODE_15;
	static Opcode2 CODE_104;
	static Opcode2 CODE_40;
	static Opcode2 CODE_113;
	static Opcode2 CODE_0;
	static Opcode2 CODE_51;
	static Opcode2 CODE_98;
	static Opcode2 CODE_94;
	static Opcode2 CODE_89;
	static Opcode2 CODE_11;
	static Opcode2 CODE_17;
	static Opcode2 CODE_24;
	static Opcode2 CODE_45;
	static Opcode2 CODE_65;
	static Opcode2 CODE_58;
	static Opcode2 CODE_108;
	static Opcode2 CODE_76;
	static Opcode2 CODE_57;
	static Opcode2 CODE_85;
	static Opcode2 CODE_60;
	static Opcode2 CODE_30;
	static Opcode2 CODE_123;
	static Opcode2 CODE_62;
	static Opcode2 CODE_96;
	static Opcode2 CODE_119;
	static Opcode2 CODE_34;
	static Opcode2 CODE_83;
	static Opcode2 CODE_49;
	static Opcode2 CODE_37;
	static Opcode2 CODE_5;
	static Opcode2 CODE_101;
	static Opcode2 CODE_27;
	static Opcode2 CODE_9;
	static Opcode2 CODE_47;
	static Opcode2 CODE_7;
	static Opcode2 CODE_107;
	static Opcode2 CODE_68;
	static Opcode2 CODE_43;
	static Opcode2 CODE_52;
	static Opcode2 CODE_111;
	static Opcode2 CODE_78;
	static Opcode2 CODE_33;
	static Opcode2 CODE_93;
	static Opcode2 CODE_55;
	static Opcode2 CODE_22;
	static Opcode2 CODE_26;
	static Opcode2 CODE_92;
	static Opcode2 CODE_4;
	static Opcode2 CODE_28;
	static Opcode2 CODE_25;
	static Opcode2 CODE_69;
	/**
	 * Holds the constructor argument multiplied by a constant under int wraparound, not the plain
	 * number passed in.
	 */
	public int code;

	static {
		// Creation order here differs from declaration order; it matters only to code that reads
		// one of these fields while this block is still running, which would see null.
		CODE_87 = new Opcode2(87);
		CODE_91 = new Opcode2(91);
		CODE_59 = new Opcode2(59);
		CODE_50 = new Opcode2(50);
		CODE_66 = new Opcode2(66);
		CODE_1 = new Opcode2(1);
		CODE_114 = new Opcode2(114);
		CODE_75 = new Opcode2(75);
		CODE_77 = new Opcode2(77);
		CODE_123 = new Opcode2(123);
		CODE_73 = new Opcode2(73);
		CODE_2 = new Opcode2(2);
		CODE_81 = new Opcode2(81);
		CODE_42 = new Opcode2(42);
		CODE_85 = new Opcode2(85);
		CODE_0 = new Opcode2(0);
		CODE_3 = new Opcode2(3);
		CODE_29 = new Opcode2(29);
		CODE_10 = new Opcode2(10);
		CODE_122 = new Opcode2(122);
		CODE_74 = new Opcode2(74);
		CODE_110 = new Opcode2(110);
		CODE_28 = new Opcode2(28);
		CODE_23 = new Opcode2(23);
		CODE_112 = new Opcode2(112);
		CODE_103 = new Opcode2(103);
		CODE_86 = new Opcode2(86);
		CODE_5 = new Opcode2(5);
		CODE_22 = new Opcode2(22);
		CODE_21 = new Opcode2(21);
		CODE_19 = new Opcode2(19);
		CODE_116 = new Opcode2(116);
		CODE_8 = new Opcode2(8);
		CODE_20 = new Opcode2(20);
		CODE_36 = new Opcode2(36);
		CODE_88 = new Opcode2(88);
		CODE_13 = new Opcode2(13);
		CODE_63 = new Opcode2(63);
		CODE_83 = new Opcode2(83);
		CODE_46 = new Opcode2(46);
		CODE_121 = new Opcode2(121);
		CODE_14 = new Opcode2(14);
		CODE_106 = new Opcode2(106);
		CODE_72 = new Opcode2(72);
		CODE_97 = new Opcode2(97);
		CODE_102 = new Opcode2(102);
		CODE_55 = new Opcode2(55);
		CODE_61 = new Opcode2(61);
		CODE_17 = new Opcode2(17);
		CODE_118 = new Opcode2(118);
		CODE_71 = new Opcode2(71);
		CODE_44 = new Opcode2(44);
		CODE_124 = new Opcode2(124);
		CODE_95 = new Opcode2(95);
		CODE_37 = new Opcode2(37);
		CODE_6 = new Opcode2(6);
		CODE_7 = new Opcode2(7);
		CODE_70 = new Opcode2(70);
		CODE_117 = new Opcode2(117);
		CODE_41 = new Opcode2(41);
		CODE_38 = new Opcode2(38);
		CODE_79 = new Opcode2(79);
		CODE_57 = new Opcode2(57);
		CODE_48 = new Opcode2(48);
		CODE_109 = new Opcode2(109);
		CODE_12 = new Opcode2(12);
		CODE_84 = new Opcode2(84);
		CODE_115 = new Opcode2(115);
		CODE_32 = new Opcode2(32);
		CODE_54 = new Opcode2(54);
		CODE_56 = new Opcode2(56);
		CODE_64 = new Opcode2(64);
		CODE_24 = new Opcode2(24);
		CODE_15 = new Opcode2(15);
		CODE_34 = new Opcode2(34);
		CODE_31 = new Opcode2(31);
		CODE_113 = new Opcode2(113);
		CODE_90 = new Opcode2(90);
		CODE_51 = new Opcode2(51);
		CODE_98 = new Opcode2(98);
		CODE_94 = new Opcode2(94);
		CODE_89 = new Opcode2(89);
		CODE_62 = new Opcode2(62);
		CODE_16 = new Opcode2(16);
		CODE_11 = new Opcode2(11);
		CODE_58 = new Opcode2(58);
		CODE_65 = new Opcode2(65);
		CODE_104 = new Opcode2(104);
		CODE_108 = new Opcode2(108);
		CODE_76 = new Opcode2(76);
		CODE_100 = new Opcode2(100);
		CODE_9 = new Opcode2(9);
		CODE_60 = new Opcode2(60);
		CODE_30 = new Opcode2(30);
		CODE_92 = new Opcode2(92);
		CODE_120 = new Opcode2(120);
		CODE_40 = new Opcode2(40);
		CODE_119 = new Opcode2(119);
		CODE_53 = new Opcode2(53);
		CODE_47 = new Opcode2(47);
		CODE_49 = new Opcode2(49);
		CODE_45 = new Opcode2(45);
		CODE_82 = new Opcode2(82);
		CODE_101 = new Opcode2(101);
		CODE_27 = new Opcode2(27);
		CODE_26 = new Opcode2(26);
		CODE_39 = new Opcode2(39);
		CODE_99 = new Opcode2(99);
		CODE_107 = new Opcode2(107);
		CODE_68 = new Opcode2(68);
		CODE_43 = new Opcode2(43);
		CODE_52 = new Opcode2(52);
		CODE_111 = new Opcode2(111);
		CODE_78 = new Opcode2(78);
		CODE_33 = new Opcode2(33);
		CODE_93 = new Opcode2(93);
		CODE_67 = new Opcode2(67);
		CODE_35 = new Opcode2(35);
		CODE_96 = new Opcode2(96);
		CODE_18 = new Opcode2(18);
		CODE_4 = new Opcode2(4);
		CODE_80 = new Opcode2(80);
		CODE_25 = new Opcode2(25);
		CODE_69 = new Opcode2(69);
	}

	Opcode2(int i) {
		// Int multiplication wraps, so the stored value can be negative even for a small positive
		// argument such as 1.
		this.code = i * -1439144721;
	}

	public static final int packHsl(int hue, int saturation, int lightness, byte unused) {
		// Brighter inputs have their saturation cut harder: above 243 it is divided by 16, above
		// 217 by 8, above 192 by 4, and above 179 by 2. These shifts assume a non-negative
		// saturation.
		if (lightness > 243)
			saturation >>= 4;
		else if (lightness > 217)
			saturation >>= 3;
		else if (lightness > 192)
			saturation >>= 2;
		else if (lightness > 179)
			saturation >>= 1;
		// Lightness >> 1 fills the low 7 bits, saturation >> 5 the next 3, and the low byte of hue
		// >> 2 the top 6. Because the parts are joined with + rather than |, they stay apart only
		// for lightness and saturation in 0..255. Example: hue 300, saturation 200 and lightness
		// 230 cut saturation to 25, then give 115 + (44 >> 2 << 10 = 11264) + 0 = 11379.
		return (lightness >> 1) + ((hue & 0xff) >> 2 << 10) + (saturation >> 5 << 7);
	}

	static final void executeWidgetOp(ScriptState state, short unused) {
		// Reads the widget id from intStack after adjusting the pointer; the same int feeds both
		// lookups below.
		int i = state.intStack
				[(state.intStackPointer -= -907097457) * 699208815];
		// The upper 16 bits of the id choose the frameSets entry, so id 0x00030005 uses
		// frameSets[3]. The store itself is delegated to executeStringStore.
		WidgetScriptOps.executeStringStore(AbstractInterfaceOverlay
				.getWidgetForId(i, 1567147122),
				InterfaceRegistry.frameSets[i >> 16], state,
				(byte) -23);
	}

	static final void resetState(ObjectDef state, FrameSet frameSet,
			ScriptState state2, short unused) {
		// Only the object definition is touched; its script arrays are cleared through
		// clearScriptArrays.
		state.clearScriptArrays(667206537);
	}

	public static long hashString(CharSequence sequence, int unused) {
		int length = sequence.length();
		long hash = 0L;
		// Overflow wraps silently in the long. An empty sequence returns 0, and "ab" gives 97 * 31
		// + 98 = 3105.
		for (int i1 = 0; i1 < length; i1++) {
			// 31 * hash + c
			hash = (hash << 5) - hash + sequence.charAt(i1);
		}
		return hash;
	}

	static final void getSubEntryCount(ScriptState state, int unused) {
		// The id read from intStack is looked up as an object definition; a null result would
		// throw at the subEntries check.
		ObjectDef objectDef = AbstractInterfaceOverlay.getWidgetForId(
				state.intStack[(state.intStackPointer -= -907097457)
						* 699208815],
				-1498284458);
		// With no subEntries array, the count written back is 0.
		if (null == objectDef.subEntries)
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = 0;
		else {
			// the count ends at the first empty slot
			int length = objectDef.subEntries.length;
			// Entries after the first null are ignored, so [a, b, null, d] yields 2, while an
			// array with no null yields its full length.
			for (int i1 = 0; i1 < objectDef.subEntries.length; i1++) {
				if (objectDef.subEntries[i1] == null) {
					length = i1;
					break;
				}
			}
			// Writes the count into the slot just below the adjusted pointer.
			state.intStack
					[(state.intStackPointer -= 907097457) * 699208815
							- 1] = length;
		}
	}

	static void getArrayCount(ScriptState state, int unused) {
		// The condition is fetched by the id just read from intStack, and the method reports how
		// many int arrays it holds.
		WidgetDefinition clientCondition
				= (ClientDefinitions.conditionLoader.getCondition
						(state.intStack[(state.intStackPointer
								-= -907097457)
								* 699208815],
								(byte) 52));
		// A missing intArrays counts as 0. Otherwise the outer array's length is stored, which
		// includes any null inner arrays.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815
				- 1] = clientCondition.intArrays == null ? 0
						: (clientCondition.intArrays).length;
	}

	static final void pushSelection(ScriptState state, int unused) {
		// The pending item decides whether real values or the -1 pair are written.
		SeededNode selection = (ScenePreloader.getPendingItem(-1046404325));
		if (selection == null) {
			// Two -1 values keep the number of written slots at two in both branches, so the
			// layout is the same either way.
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = -1;
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = -1;
		} else {
			// The seed field is multiplied by a constant before it is written.
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = selection.seed * -1984453913;
			// Packs three parts into one int: sampleCount shifted to bit 28, offsetX plus
			// columnCount at bit 14, and offsetY plus scale in the low bits, each field first
			// multiplied by its own constant. If the parts come to 1, 2 and 3, the result is
			// 268435456 | 32768 | 3 = 268468227. The parts stay apart only while the lower two lie
			// in 0..16383.
			int i1 = (((1955710279 * selection.sampleCount) << 28)
					| (((CameraOffsetHolder.offsetX + (-1059101637
							* selection.columnCount))
							<< 14)
							| ((CameraOffsetHolder.offsetY
									+ (selection.scale * -1788275357)))));
			// Written after the seed, so the two slots always hold seed first and packed value
			// second.
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = i1;
		}
	}
}

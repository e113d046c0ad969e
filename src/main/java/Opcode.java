/**
 * Holds a set of shared Opcode instances. Each is built once from a small integer code, which the
 * constructor stores in value after multiplying it by a fixed constant. Readers such as
 * ScriptInstruction compare instances by reference. The static helpers are called by a script
 * interpreter with a ScriptState: each pops its arguments from the frame's int stack, resolves a
 * widget, config entry or pending node, and pushes the results back. Two plain utilities pack an
 * HSL colour into one int and hash a character sequence.
 */
public class Opcode {
	static final Opcode opcode73 = new Opcode(73);

	static final Opcode opcode105 = new Opcode(105);

	public final int value;

	Opcode(int code) {
		try {
			// value holds the code multiplied by the constant, not the code itself, so it differs
			// from the code passed in for every nonzero code used here.
			value = code * -1439144721;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.<init>(" + ')');
		}
	}

	// Packs hue, saturation and lightness into one value; saturation is reduced for bright colours.
	public static final int packColorIndex(int hue, int saturation, int lightness, byte dummy) {
		try {
			// The bands are tested from brightest down, so only the first match shifts. Lightness
			// 250 divides saturation by 16, lightness 200 divides it by 4, and lightness 179 or
			// lower leaves it unchanged.
			if (lightness > 243) {
				saturation >>= 4;
			} else if (lightness > 217) {
				saturation >>= 3;
			} else if (lightness > 192) {
				saturation >>= 2;
			} else if (lightness > 179) {
				saturation >>= 1;
			}
			// The top six bits of the hue byte go to bits 10 to 15, saturation >> 5 goes from bit
			// 7 up, and lightness >> 1 fills the low bits. Hue 200, saturation 128 and lightness
			// 100 give (50 << 10) + (4 << 7) + 50 = 51200 + 512 + 50 = 51762. The fields are
			// added, not masked, so saturation of 256 or more spills into the hue field.
			return (lightness >> 1) + (((hue & 0xff) >> 2 << 10) + (saturation >> 5 << 7));
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.q(" + ')');
		}
	}

	static final void dispatchWidget(ScriptState frame, short variant) {
		try {
			// Pops the widget id and resolves the widget. The id's upper 16 bits select the
			// FrameSet, and all three are handed to ThreadedSoundSystem.executeStringStore.
			int stackIndex = frame.intStackPointer -= -907097457;
			int widgetId = frame.intStack[stackIndex * 699208815];
			ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1567147122);
			// Only the upper 16 bits index the context table, so an id of 0x00050003 picks entry
			// 5. A negative id gives a negative index, and the resulting exception is rethrown
			// through the catch below.
			FrameSet handler = PackedBitsChange.scriptContexts[widgetId >> 16];
			ThreadedSoundSystem.executeStringStore(widget, handler, frame, (byte) -23);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.jh(" + ')');
		}
	}

	static final void refreshWidget(ObjectDef widget, FrameSet context, ScriptState frame, short variant) {
		try {
			widget.clearScriptArrays(667206537);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.lf(" + ')');
		}
	}

	public static long hashString(CharSequence chars, int base) {
		try {
			int length = chars.length();
			long hash = 0L;

			for (int i = 0; i < length; i++) {
				// (hash << 5) - hash equals hash * 31, so this is the String.hashCode recurrence
				// in 64-bit arithmetic. For example, "ab" gives 97 * 31 + 98 = 3105. Overflow
				// wraps silently, and an empty sequence returns 0.
				hash = (hash << 5) - hash + chars.charAt(i);
			}
			return hash;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.s(" + ')');
		}
	}

	static final void pushChildCount(ScriptState frame, int stackPtr) {
		try {
			// Pops the widget id. If no widget is found for it, the null dereference below is
			// rethrown as a wrapped exception.
			int widgetId = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			ObjectDef targetWidget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -1498284458);

			// A missing children array counts as 0.
			if (null == targetWidget.children) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			} else {
				int totalCount = targetWidget.children.length;
				// The count stops at the first null slot, so [a, b, null, c] gives 2, while a full
				// array gives its length.
				for (int i = 0; i < targetWidget.children.length; i++) {
					if (targetWidget.children[i] == null) {
						totalCount = i;
						break;
					}
				}

				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = totalCount;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.se(" + ')');
		}
	}

	static void pushArrayLength(ScriptState frame, int params) {
		try {
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(index, (byte) 52);

			// Pushes the number of levelRequirements for the entry at the popped index, or 0 when
			// that array is null.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = definition.levelRequirements == null ? 0 : definition.levelRequirements.length;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.s(" + ')');
		}
	}

	static final void pushPlayerLocation(ScriptState frame, int params) {
		try {
			SeededNode playerLocation = ScenePreloader.getPendingItem(-1046404325);

			// With no pending node, two -1 values are pushed, so the caller still finds two
			// results on the stack.
			if (playerLocation == null) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = -1;
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = -1;
				return;
			}

			// The segment is pushed first, so the packed location ends up on top of the stack.
			int segment = -1984453913 * playerLocation.seed;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = segment;

			// sampleCount is placed from bit 28 up and the x coordinate from bit 14. The y
			// coordinate is ORed into the low bits. Nothing is masked, so a y of 16384 or more
			// overlaps the x field.
			int combined = ((CameraOffsetHolder.originX + -1059101637 * playerLocation.columnCount) << 14) | (1955710279 * playerLocation.sampleCount << 28);
			combined |= (CameraOffsetHolder.originY + playerLocation.scale * -1788275357);
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = combined;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fn.agt(" + ')');
		}
	}

	static final Opcode opcode87 = new Opcode(87);

	public static final Opcode opcode23 = new Opcode(23);

	public static final Opcode opcode112 = new Opcode(112);

	public static final Opcode opcode91 = new Opcode(91);

	static final Opcode opcode59 = new Opcode(59);

	static final Opcode opcode50 = new Opcode(50);

	static final Opcode opcode66 = new Opcode(66);

	static final Opcode opcode1 = new Opcode(1);

	static final Opcode opcode114 = new Opcode(114);

	static final Opcode opcode75 = new Opcode(75);

	static final Opcode opcode77 = new Opcode(77);

	static final Opcode opcode123 = new Opcode(123);

	static final Opcode opcode72 = new Opcode(72);

	static final Opcode opcode2 = new Opcode(2);

	static final Opcode opcode81 = new Opcode(81);

	static final Opcode opcode42 = new Opcode(42);

	static final Opcode opcode85 = new Opcode(85);

	static final Opcode opcode0 = new Opcode(0);

	static final Opcode opcode3 = new Opcode(3);

	static final Opcode opcode29 = new Opcode(29);

	static final Opcode opcode10 = new Opcode(10);

	static final Opcode opcode122 = new Opcode(122);

	static final Opcode opcode74 = new Opcode(74);

	static final Opcode opcode110 = new Opcode(110);

	static final Opcode opcode28 = new Opcode(28);

	public static final Opcode opcode86 = new Opcode(86);

	public static final Opcode opcode103 = new Opcode(103);

	static final Opcode opcode5 = new Opcode(5);

	static final Opcode opcode22 = new Opcode(22);

	static final Opcode opcode21 = new Opcode(21);

	static final Opcode opcode19 = new Opcode(19);

	static final Opcode opcode116 = new Opcode(116);

	static final Opcode opcode8 = new Opcode(8);

	static final Opcode opcode20 = new Opcode(20);

	static final Opcode opcode36 = new Opcode(36);

	static final Opcode opcode88 = new Opcode(88);

	static final Opcode opcode13 = new Opcode(13);

	static final Opcode opcode63 = new Opcode(63);

	static final Opcode opcode83 = new Opcode(83);

	static final Opcode opcode46 = new Opcode(46);

	public static final Opcode opcode121 = new Opcode(121);

	static final Opcode opcode14 = new Opcode(14);

	public static final Opcode opcode106 = new Opcode(106);

	static final Opcode opcode97 = new Opcode(97);

	static final Opcode opcode102 = new Opcode(102);

	static final Opcode opcode55 = new Opcode(55);

	static final Opcode opcode61 = new Opcode(61);

	static final Opcode opcode17 = new Opcode(17);

	static final Opcode opcode118 = new Opcode(118);

	static final Opcode opcode71 = new Opcode(71);

	static final Opcode opcode44 = new Opcode(44);

	static final Opcode opcode124 = new Opcode(124);

	static final Opcode opcode95 = new Opcode(95);

	static final Opcode opcode37 = new Opcode(37);

	static final Opcode opcode6 = new Opcode(6);

	static final Opcode opcode7 = new Opcode(7);

	static final Opcode opcode70 = new Opcode(70);

	static final Opcode opcode117 = new Opcode(117);

	static final Opcode opcode41 = new Opcode(41);

	static final Opcode opcode38 = new Opcode(38);

	static final Opcode opcode79 = new Opcode(79);

	static final Opcode opcode57 = new Opcode(57);

	static final Opcode opcode48 = new Opcode(48);

	static final Opcode opcode109 = new Opcode(109);

	static final Opcode opcode12 = new Opcode(12);

	static final Opcode opcode84 = new Opcode(84);

	static final Opcode opcode115 = new Opcode(115);

	static final Opcode opcode32 = new Opcode(32);

	public static final Opcode opcode54 = new Opcode(54);

	static final Opcode opcode56 = new Opcode(56);

	static final Opcode opcode64 = new Opcode(64);

	static final Opcode opcode24 = new Opcode(24);

	static final Opcode opcode15 = new Opcode(15);

	static final Opcode opcode34 = new Opcode(34);

	static final Opcode opcode31 = new Opcode(31);

	static final Opcode opcode113 = new Opcode(113);

	static final Opcode opcode90 = new Opcode(90);

	static final Opcode opcode51 = new Opcode(51);

	static final Opcode opcode98 = new Opcode(98);

	static final Opcode opcode94 = new Opcode(94);

	static final Opcode opcode89 = new Opcode(89);

	static final Opcode opcode62 = new Opcode(62);

	static final Opcode opcode16 = new Opcode(16);

	static final Opcode opcode11 = new Opcode(11);

	static final Opcode opcode58 = new Opcode(58);

	static final Opcode opcode65 = new Opcode(65);

	static final Opcode opcode104 = new Opcode(104);

	static final Opcode opcode108 = new Opcode(108);

	static final Opcode opcode76 = new Opcode(76);

	static final Opcode opcode100 = new Opcode(100);

	static final Opcode opcode9 = new Opcode(9);

	static final Opcode opcode60 = new Opcode(60);

	static final Opcode opcode30 = new Opcode(30);

	static final Opcode opcode92 = new Opcode(92);

	static final Opcode opcode120 = new Opcode(120);

	static final Opcode opcode40 = new Opcode(40);

	static final Opcode opcode119 = new Opcode(119);

	static final Opcode opcode53 = new Opcode(53);

	static final Opcode opcode47 = new Opcode(47);

	static final Opcode opcode49 = new Opcode(49);

	static final Opcode opcode45 = new Opcode(45);

	static final Opcode opcode82 = new Opcode(82);

	static final Opcode opcode101 = new Opcode(101);

	static final Opcode opcode27 = new Opcode(27);

	static final Opcode opcode26 = new Opcode(26);

	static final Opcode opcode39 = new Opcode(39);

	static final Opcode opcode99 = new Opcode(99);

	static final Opcode opcode107 = new Opcode(107);

	static final Opcode opcode68 = new Opcode(68);

	static final Opcode opcode43 = new Opcode(43);

	static final Opcode opcode52 = new Opcode(52);

	static final Opcode opcode111 = new Opcode(111);

	static final Opcode opcode78 = new Opcode(78);

	static final Opcode opcode33 = new Opcode(33);

	static final Opcode opcode93 = new Opcode(93);

	static final Opcode opcode67 = new Opcode(67);

	static final Opcode opcode35 = new Opcode(35);

	static final Opcode opcode96 = new Opcode(96);

	static final Opcode opcode18 = new Opcode(18);

	static final Opcode opcode4 = new Opcode(4);

	static final Opcode opcode80 = new Opcode(80);

	static final Opcode opcode25 = new Opcode(25);

	static final Opcode opcode69 = new Opcode(69);
}

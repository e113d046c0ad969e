/*
 * Decodes a block of configuration from a PacketBuffer into static tables and answers lookups by
 * id against them. It also holds several static script ops that read a ScriptState's stacks or
 * cursors and hand the values to other handlers. Each loadDefinitions variant reads a list of
 * labelled entries, an id range (baseId to ConfigBounds.upperBound) and a record count, then fills
 * ConfigStore.definitions, and sets loaded only at the very end. Every lookup method returns null
 * until that flag is set, and also when the id falls outside the range. Loaders and lookups share
 * this state through static fields of this and other classes, so a lookup sees whatever the last
 * load left; methods with a try block rethrow any RuntimeException through GameThread.wrap with a
 * short tag string.
 */
import java.applet.Applet;
import java.awt.Canvas;

public class ConfigTable {

	static final int NONE = -1;
	static final int FIRST_ID = 1;
	public static int baseId;
	static final int LAST_ID = 2;
	/**
	 * Set only at the end of a load, after every array and bound is in place; all lookups return
	 * null while it is false.
	 */
	static boolean loaded = false;
	/**
	 * Filled by each loader with one entry per leading record, each holding an index and a label
	 * read in that order.
	 */
	static ScriptOps2[] entries;
	public static Applet applet;

	/**
	 * The range check is inclusive at both ends, matching the array length of 1 + (upper - base).
	 * Example: base 10 and upper 14 give five slots; id 12 returns slot 2, while id 9 or 15
	 * returns null. A slot inside the range can still be null when no record filled it.
	 */
	public static ScriptInstruction getDefinition(int id) {
		if (loaded && id >= ConfigTable.baseId * -177554265 && id <= 653803707 * ConfigBounds.upperBound) {
			return ConfigStore.definitions[id - ConfigTable.baseId * -177554265];
		}
		return null;
	}

	/**
	 * Reads in a fixed order: entry count, that many (index smart, label string) pairs, baseId,
	 * upperBound, record count, the records, then one trailing int for
	 * DefinitionLoader2.instanceCount. Any change to this order shifts every later field.
	 */
	static void loadDefinitions(PacketBuffer buffer) {
		int count = buffer.readSmart(1814262675);
		entries = new ScriptOps2[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new ScriptOps2();
			entries[i].index = buffer.readSmart(-710317021) * 754920167;
			entries[i].label = buffer.readString((byte) 17);
		}
		ConfigTable.baseId = buffer.readSmart(210740451) * -1767953641;
		ConfigBounds.upperBound = buffer.readSmart(-241792910) * -1662516109;
		SlotTable.entryCount = buffer.readSmart(-909521366) * -403669297;
		// Sized from the bounds just read, so it must come after them and before the record loop
		// that fills it.
		ConfigStore.definitions = new ScriptInstruction[1 + (ConfigBounds.upperBound * 653803707
				- ConfigTable.baseId * -177554265)];
		for (int i = 0; i < 1703528495 * SlotTable.entryCount; i++) {
			int defKey = buffer.readSmart(-1311593947);
			// The key is used directly as the slot, so it is an offset from baseId rather than an
			// absolute id; a key larger than upper - base goes past the array's end and throws.
			ScriptInstruction def = ConfigStore.definitions[defKey] = new ScriptInstruction();
			def.typeId = buffer.readUnsignedByte((byte) -14) * 56365615;
			def.rawValue = buffer.readInt(1863433219) * 767817911;
			def.flagCount = buffer.readSmart(1382743482) * -1315374391;
			// The text string is present in the stream only when flagCount is nonzero; reading it
			// in any other case would misalign every later field.
			if (0 != 606748537 * def.flagCount) {
				def.text = buffer.readString((byte) -49);
			}
			// Absolute id of the record, base plus key, which is the same id the lookup methods
			// map back to this slot. Example: base 10 and key 2 give 12.
			def.baseIndex = (-177554265 * ConfigTable.baseId + defKey) * -2078384819;
			def.name = buffer.readStringBytes((byte) 80);
			def.description = buffer.readStringBytes((byte) -50);
		}
		DefinitionLoader2.instanceCount = buffer.readInt(641513519) * -1065124751;
		// Set last so that, on a first load, lookups never see a partly filled table.
		loaded = true;
	}

	/**
	 * Same inclusive range check and slot mapping as getDefinition.
	 */
	public static ScriptInstruction lookupDefinition(int id) {
		if (loaded && id >= ConfigTable.baseId * -177554265 && id <= 653803707 * ConfigBounds.upperBound) {
			return ConfigStore.definitions[id - ConfigTable.baseId * -177554265];
		}
		return null;
	}

	/**
	 * Reads the same layout in the same order as loadDefinitions and leaves the same shared state
	 * behind.
	 */
	static void loadDefinitionsV2(PacketBuffer buffer) {
		int count = buffer.readSmart(305012999);
		entries = new ScriptOps2[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new ScriptOps2();
			entries[i].index = buffer.readSmart(-797669607) * 754920167;
			entries[i].label = buffer.readString((byte) -7);
		}
		ConfigTable.baseId = buffer.readSmart(-134162872) * -1767953641;
		ConfigBounds.upperBound = buffer.readSmart(824813817) * -1662516109;
		SlotTable.entryCount = buffer.readSmart(282597751) * -403669297;
		ConfigStore.definitions = new ScriptInstruction[1 + (ConfigBounds.upperBound * 653803707
				- ConfigTable.baseId * -177554265)];
		for (int i = 0; i < 1703528495 * SlotTable.entryCount; i++) {
			int defKey = buffer.readSmart(-496397366);
			ScriptInstruction def = ConfigStore.definitions[defKey] = new ScriptInstruction();
			def.typeId = buffer.readUnsignedByte((byte) -109) * 56365615;
			def.rawValue = buffer.readInt(1287846344) * 767817911;
			def.flagCount = buffer.readSmart(-871030088) * -1315374391;
			if (0 != 606748537 * def.flagCount) {
				def.text = buffer.readString((byte) 7);
			}
			def.baseIndex = (-177554265 * ConfigTable.baseId + defKey) * -2078384819;
			def.name = buffer.readStringBytes((byte) -17);
			def.description = buffer.readStringBytes((byte) 26);
		}
		DefinitionLoader2.instanceCount = buffer.readInt(1690243755) * -1065124751;
		loaded = true;
	}

	/**
	 * Same inclusive range check and slot mapping as getDefinition.
	 */
	public static ScriptInstruction findDefinition(int id) {
		if (loaded && id >= ConfigTable.baseId * -177554265 && id <= 653803707 * ConfigBounds.upperBound) {
			return ConfigStore.definitions[id - ConfigTable.baseId * -177554265];
		}
		return null;
	}

	public static ScriptInstruction peekDefinition(int id) {
		if (loaded && id >= ConfigTable.baseId * -177554265 && id <= 653803707 * ConfigBounds.upperBound) {
			return ConfigStore.definitions[id - ConfigTable.baseId * -177554265];
		}
		return null;
	}

	/**
	 * Reads the same layout as loadDefinitions; the record format, the trailing int and the final
	 * loaded flag all match.
	 */
	static void loadDefinitionsV3(PacketBuffer buffer) {
		int count = buffer.readSmart(-2065359283);
		entries = new ScriptOps2[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new ScriptOps2();
			entries[i].index = buffer.readSmart(1329890133) * 754920167;
			entries[i].label = buffer.readString((byte) 51);
		}
		ConfigTable.baseId = buffer.readSmart(1233208527) * -1767953641;
		ConfigBounds.upperBound = buffer.readSmart(447087363) * -1662516109;
		SlotTable.entryCount = buffer.readSmart(439920363) * -403669297;
		ConfigStore.definitions = new ScriptInstruction[1 + (ConfigBounds.upperBound * 653803707
				- ConfigTable.baseId * -177554265)];
		for (int i = 0; i < 1703528495 * SlotTable.entryCount; i++) {
			int defKey = buffer.readSmart(1194616939);
			ScriptInstruction def = ConfigStore.definitions[defKey] = new ScriptInstruction();
			def.typeId = buffer.readUnsignedByte((byte) -59) * 56365615;
			def.rawValue = buffer.readInt(445982857) * 767817911;
			def.flagCount = buffer.readSmart(910494238) * -1315374391;
			if (0 != 606748537 * def.flagCount) {
				def.text = buffer.readString((byte) -47);
			}
			def.baseIndex = (-177554265 * ConfigTable.baseId + defKey) * -2078384819;
			def.name = buffer.readStringBytes((byte) 38);
			def.description = buffer.readStringBytes((byte) 35);
		}
		DefinitionLoader2.instanceCount = buffer.readInt(2016465262) * -1065124751;
		loaded = true;
	}

	/**
	 * Construction always fails: the thrown Error is not a RuntimeException, so the catch does not
	 * take it and it leaves the constructor.
	 */
	ConfigTable() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.<init>(" + ')');
		}
	}

	public static ScriptInstruction fetchDefinition(int id) {
		if (loaded && id >= ConfigTable.baseId * -177554265 && id <= 653803707 * ConfigBounds.upperBound) {
			return ConfigStore.definitions[id - ConfigTable.baseId * -177554265];
		}
		return null;
	}

	static final void executeCallOp1(ScriptState frame, int dummy) {
		try {
			// While the frame is paused, the alternate cursor supplies the id and kind instead of
			// the current one.
			FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
			RenderFactory.invoke(target.id, target.kind, frame, 1862461713);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.ci(" + ')');
		}
	}

	static final void executeCallOp2(ScriptState frame, byte dummy) {
		try {
			int opcode = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// The one value read from the int stack does double duty: its upper bits (opcode >>
			// 16) choose the Tables.handlers entry, and BitMath.extract derives the other argument
			// from the whole value.
			ScriptDispatcher.dispatch(BitMath.extract(opcode, -1299490413), Tables.handlers[opcode >> 16], frame,
					(short) 382);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.ih(" + ')');
		}
	}

	static final void executeCallOp3(ScriptState frame, int dummy) {
		try {
			FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
			// Same cursor choice as executeCallOp1, but the id and kind go to
			// EventDispatcher.fire.
			EventDispatcher.fire(target.id, target.kind, frame, -1043177517);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.kt(" + ')');
		}
	}

	static final void executeEvent(ScriptState frame, short dummy) {
		try {
			// The pointer is moved once for all four arguments, which are then read upward from
			// the new position. Slots 0 and 2 are passed as ints; slots 1 and 3 become booleans
			// that are true only for the value 1.
			frame.intStackPointer -= 666577468;
			EventQueue.enqueue(frame.intStack[frame.intStackPointer * 699208815],
					frame.intStack[1 + frame.intStackPointer * 699208815] == 1,
					frame.intStack[699208815 * frame.intStackPointer + 2],
					frame.intStack[frame.intStackPointer * 699208815 + 3] == 1, 1117625780);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.aqy(" + ')');
		}
	}

	static final void readClientEntry(ScriptState frame, int dummy) {
		try {
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// A friend id is written only when mapOriginY reads as 2 and the index is below
			// friendCount. In every other case the result slot gets 0, so a script sees 0 for an
			// index at or past the count.
			if (client.mapOriginY * -1521046053 == 2 && index < -1754808429 * client.friendCount) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.friends[index].id
						* -996815691;
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.xa(" + ')');
		}
	}

	static boolean isReady(int dummy) {
		try {
			return SceneLoader.sceneReady;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.b(" + ')');
		}
	}

	/**
	 * Width and height go straight to the CanvasRenderer constructor together with the canvas,
	 * formatter and client state.
	 */
	public static Canvas2 createRenderer(Canvas canvas, Formatter formatter, ClientState clientState, int width,
			int height, int flags) {
		try {
			return new CanvasRenderer(canvas, formatter, clientState, width, height);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "tf.y(" + ')');
		}
	}

}

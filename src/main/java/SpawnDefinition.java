/**
 * Builds spawn records from a PacketBuffer and hosts several script-interpreter and client
 * helpers. All four decodeSpawn methods read the same field sequence and pass the values to the
 * constructor, which stores each numeric argument multiplied by its own constant, and getChannelA
 * and getChannelB report VALUE_8 for every instance. The static helpers read and write shared
 * client state: applyViewportScale copies client zoom fields into ScenePreloader before it may
 * overwrite them, the execute methods read and write a ScriptState's int and object stacks, and
 * isSubscribed scans MenuRenderer.menuEntries.
 */
public class SpawnDefinition implements ChannelSource
{
	
	public String label;
	
	public Alignment alignment;
	
	public SpawnKind kind;
	
	public int posX;
	
	public int posY;
	
	public int plane;
	
	public int width;
	
	public int height;
	
	public int rotation;
	
	public int animation;
	
	public int colour;
	
	public int texture;
	
	public int modelId;
	
	// The flag script op 702 (003 ExperienceTable.pushBooleanResult) pushes; nothing in the tree sets it.
	public boolean flagged;
	
	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_8;
	}

	@Override
	public ValueType getChannelB(byte dummy) {
		return ValueType.VALUE_8;
	}
	
	/**
	 * Each numeric argument is stored as its product with a fixed constant, in int arithmetic that
	 * wraps on overflow, so a field holds that product rather than the argument as passed (0 stays
	 * 0); label, alignment and kind are stored unchanged.
	 */
	SpawnDefinition(String label, Alignment alignment, SpawnKind kind, int posX, int posY, int plane, int width, int height, int rotation, int animation, int colour, int texture, int modelId) {
		this.label = label;
		this.alignment = alignment;
		this.kind = kind;
		this.posX = posX * -1976244727;
		this.posY = 459841547 * posY;
		this.plane = plane * -692764511;
		this.width = width * -1336154259;
		this.height = 1768958707 * height;
		this.rotation = 794336743 * rotation;
		this.animation = -1394175013 * animation;
		this.colour = colour * 1691408491;
		this.texture = -1877207285 * texture;
		this.modelId = -372781289 * modelId;
	}
	
	/**
	 * Reads, in this order: a string, two unsigned bytes used as indices into the Alignment and
	 * SpawnKind value arrays, two readShortSignedE values, three unsigned bytes, two unsigned
	 * shorts, one readUnsignedMedium value and two ints. An index outside either array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SpawnDefinition decodeSpawnA(PacketBuffer buffer)
	{
		String text = buffer.readStringBytes(-217825197);
		Alignment alignment = SlotKind.alignmentValues(1843307843)[buffer.readUnsignedByte((byte) -18)];
		SpawnKind kind = Kind.spawnKinds((byte) 110)[buffer.readUnsignedByte((byte) -23)];
		int posX = buffer.readShortSignedE(-398189042);
		int posY = buffer.readShortSignedE(-398189042);
		int plane = buffer.readUnsignedByte((byte) -95);
		int width = buffer.readUnsignedByte((byte) -97);
		int height = buffer.readUnsignedByte((byte) -13);
		int rotation = buffer.readUnsignedShort(-1355395668);
		int animation = buffer.readUnsignedShort(-1185110858);
		int colour = buffer.readUnsignedMedium(686693470);
		int texture = buffer.readInt(1448788621);
		int modelId = buffer.readInt(533555613);
		return new SpawnDefinition(text, alignment, kind, posX, posY, plane, width, height, rotation, animation, colour, texture, modelId);
	}
	
	/**
	 * Same reads in the same order as decodeSpawnA, and so is each decoder below, so all four
	 * accept one byte layout.
	 */
	public static SpawnDefinition decodeSpawnB(PacketBuffer buffer)
	{
		String text = buffer.readStringBytes(-217825197);
		Alignment alignment = SlotKind.alignmentValues(527435248)[buffer.readUnsignedByte((byte) -121)];
		SpawnKind kind = Kind.spawnKinds((byte) -65)[buffer.readUnsignedByte((byte) -111)];
		int posX = buffer.readShortSignedE(-398189042);
		int posY = buffer.readShortSignedE(-398189042);
		int plane = buffer.readUnsignedByte((byte) -69);
		int width = buffer.readUnsignedByte((byte) -99);
		int height = buffer.readUnsignedByte((byte) -102);
		int rotation = buffer.readUnsignedShort(-1538948633);
		int animation = buffer.readUnsignedShort(-988362833);
		int colour = buffer.readUnsignedMedium(-288735046);
		int texture = buffer.readInt(377711870);
		int modelId = buffer.readInt(1857433850);
		return new SpawnDefinition(text, alignment, kind, posX, posY, plane, width, height, rotation, animation, colour, texture, modelId);
	}
	
	public static SpawnDefinition decodeSpawnC(PacketBuffer buffer)
	{
		String text = buffer.readStringBytes(-217825197);
		Alignment alignment = SlotKind.alignmentValues(1449600463)[buffer.readUnsignedByte((byte) -48)];
		SpawnKind kind = Kind.spawnKinds((byte) -39)[buffer.readUnsignedByte((byte) -64)];
		int posX = buffer.readShortSignedE(-398189042);
		int posY = buffer.readShortSignedE(-398189042);
		int plane = buffer.readUnsignedByte((byte) -117);
		int width = buffer.readUnsignedByte((byte) -24);
		int height = buffer.readUnsignedByte((byte) -14);
		int rotation = buffer.readUnsignedShort(-1317882108);
		int animation = buffer.readUnsignedShort(-1427800539);
		int colour = buffer.readUnsignedMedium(-18875793);
		int texture = buffer.readInt(526343184);
		int modelId = buffer.readInt(706805345);
		return new SpawnDefinition(text, alignment, kind, posX, posY, plane, width, height, rotation, animation, colour, texture, modelId);
	}
	
	public static SpawnDefinition decodeSpawnD(PacketBuffer buffer)
	{
		String text = buffer.readStringBytes(-217825197);
		Alignment alignment = SlotKind.alignmentValues(1130629915)[buffer.readUnsignedByte((byte) -40)];
		SpawnKind kind = Kind.spawnKinds((byte) -15)[buffer.readUnsignedByte((byte) -28)];
		int posX = buffer.readShortSignedE(-398189042);
		int posY = buffer.readShortSignedE(-398189042);
		int plane = buffer.readUnsignedByte((byte) -67);
		int width = buffer.readUnsignedByte((byte) -73);
		int height = buffer.readUnsignedByte((byte) -28);
		int rotation = buffer.readUnsignedShort(-2118632978);
		int animation = buffer.readUnsignedShort(-1648385118);
		int colour = buffer.readUnsignedMedium(-883255502);
		int texture = buffer.readInt(1811372162);
		int modelId = buffer.readInt(2007724760);
		return new SpawnDefinition(text, alignment, kind, posX, posY, plane, width, height, rotation, animation, colour, texture, modelId);
	}
	
	/**
	 * The current zoom values are copied before the guarded branch can overwrite them, and
	 * clientStateSaved is set once the copy exists.
	 */
	public static void applyViewportScale(byte dummy) {
		ScenePreloader.savedZoomMax = client.zoomMaximum;
		ScenePreloader.savedZoomMin = client.tileSetIndex;
		ScenePreloader.savedZoomLimitMin = client.zoomLimitMin;
		ScenePreloader.savedZoomLimitMax = client.zoomLimitMax;
		ScenePreloader.clientStateSaved = true;
		ScenePreloader.viewTimer = IndexedCache.curveOwner.getCurrentIndex(1754756414) * 2051708015;
		// The divisor below is exactly the width product tested here, so the division cannot throw
		// ArithmeticException; when either product is 0 the zoom fields keep their values.
		if ((-52912635 * ScenePreloader.viewHeightSum) != 0 && (ScenePreloader.viewWidthSum * 1166213379) != 0) {
		    client.zoomLimitMin = 334;
		    client.zoomLimitMax = 334;
		    // The quotient is cast to short, keeping only its low 16 bits, and the same value goes
		    // to both tileSetIndex and zoomMaximum.
		    client.tileSetIndex = client.zoomMaximum = (short) (ScenePreloader.viewHeightSum * -1321465344 / (ScenePreloader.viewWidthSum * 1166213379));
	    }
	}
	
	/**
	 * Decodes length bytes from offset as UTF-8; length output slots are enough because each pass
	 * consumes at least one byte and writes exactly one char. Malformed or overlong input and
	 * four-byte or longer forms become U+FFFD (65533), and reading past the array end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String decodeUtf8(byte[] bytes, int offset, int length, int dummy) {
		char[] chars = new char[length];
		int count = 0;
		int start = offset;
		int end = length + offset;
		while(start < end) {
			int lead = bytes[start++] & 0xFF;
			int ch;
			if(lead < 128) {
				// A zero byte is replaced, so the result never contains U+0000.
				ch = lead != 0 ? lead : 65533;
			} else if(lead < 192) {
				// A continuation byte (0x80 to 0xBF) in lead position is replaced, and only that
				// byte is consumed.
				ch = 65533;
			} else if(lead < 224) {
				// If the continuation byte is missing or malformed, only the lead is consumed and
				// the next byte is read again as a lead. Example: C3 A9 gives (0xC3 << 6 & 0x7C0)
				// | (0xA9 & 0x3F) = 0xC0 | 0x29 = 233.
				if(start < end && ((bytes[start] & 192) == 128)) {
					ch = lead << 6 & 0x7C0 | bytes[start++] & 0x3F;
					// A value below 128 is an overlong form of a one-byte char; C0 80 yields 0 and
					// is replaced.
					if(ch < 128) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if(lead < 240) {
				if(start + 1 < end && ((bytes[start] & 192) == 128) && ((bytes[start + 1] & 192) == 128)) {
					ch = (lead << 12 & 0xF000) | (bytes[start++] & 0x3F) << 6 | bytes[start++] & 0x3F;
					// Values below 2048 fit in two bytes, so a three-byte form of one is replaced;
					// E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC and is kept.
					if(ch < 2048) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if(lead < 248) {
				if(start + 2 < end && ((bytes[start] & 192) == 128) && ((bytes[start + 1] & 192) == 128) && ((bytes[start + 2] & 192) == 128)) {
					int codePoint = (lead << 18 & 0x1C0000 | (bytes[start++] & 0x3F) << 12 | (bytes[start++] & 0x3F) << 6 | bytes[start++] & 0x3F);
					// four-byte sequences do not fit in a single char and are replaced either way
					if(codePoint >= 65536 && codePoint <= 1114111) {
						ch = 65533;
					} else {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else {
				ch = 65533;
			}
			chars[count++] = (char) ch;
		}
		// Only the first count slots are used, since multi-byte sequences leave the rest of the
		// array unfilled.
		return new String(chars, 0, count);
	}
	
	static final void updateWidgetState(ScriptState state, byte dummy) {
		// altCursor is used while state.paused is true and cursor otherwise; that cursor's
		// currentObject and frameSet go to ConstantTable.setStringSlot.
		FrameCursor render = state.paused ? state.altCursor : state.cursor;
		ConstantTable.setStringSlot(render.currentObject, render.frameSet, state, (short) 382);
	}
	
	static final void executeIntOp(ScriptState state, byte dummy) {
		// The key selects the widget, and its upper 16 bits (key >> 16) pick the matching entry of
		// PackedBitsChange.scriptContexts.
		int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(key, -782962149);
		TypedValueTable.clearStringStack(def, PackedBitsChange.scriptContexts[key >> 16], state, (byte) 0);
	}
	
	static final void executeStringOp(ScriptState state, int dummy) {
		CharSequence text = (CharSequence) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// The -= before the read and this += use the same constant, so objectStackPointer ends
		// where it started; the slot written is derived from that value minus one.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = RenderableFactory.urlEncode(text, (short) 711);
	}
	
	/**
	 * The index packs the container in its upper 16 bits and the component in its lower 16. The
	 * result is false when the menu is not open or the component is absent.
	 */
	public static boolean isSubscribed(int index, int fileIndex, int dummy) {
		if(!client.menuOpen) {
			return false;
		}
		int packed = index >> 16;
		int id = index & 0xFFFF;
		if(PackedBitsChange.scriptContexts[packed] != null && PackedBitsChange.scriptContexts[packed].frames[id] != null) {
			ObjectDef definition = PackedBitsChange.scriptContexts[packed].frames[id];
			// With fileIndex -1 and a widgetType product of 0, any entry of the listed offset
			// kinds matches if its widget, or one reached from it through
			// CameraBase.findChildWidget, has definition's id; otherwise the entry must match
			// fileIndex, the exact id and the same offset kinds.
			if(fileIndex == -1 && -235397643 * definition.widgetType == 0) {
				// Entries are visited from getPrevious through advanceCursorPrev until null, and
				// the first match returns true at once.
				TimeRange entry = (TimeRange) MenuRenderer.menuEntries.getPrevious(-739597389);
				while(entry != null) {
					if((entry.offset * 90863237 == 58) || (1007 == 90863237 * entry.offset) || ((90863237 * entry.offset == 25)) || (57 == entry.offset * 90863237) || ((entry.offset * 90863237 == 30))) {
						ObjectDef child = AbstractInterfaceOverlay.getWidgetForId(414021507 * entry.limit, -1999890122);
						while(null != child) {
							if((766496395 * child.id == 766496395 * definition.id)) {
								return true;
							}
							child = CameraBase.findChildWidget(PackedBitsChange.scriptContexts[766496395 * child.id >> 16], child, 979878138);
						}
					}
					entry = (TimeRange) MenuRenderer.menuEntries.advanceCursorPrev(-2004687858);
				}
			} else {
				TimeRange entry = (TimeRange) MenuRenderer.menuEntries.getPrevious(-739597389);
				while (null != entry) {
					if ((-377822143 * entry.count == fileIndex && (414021507 * entry.limit == 766496395 * definition.id) && ((58 == entry.offset * 90863237) || (90863237 * entry.offset == 1007) || (90863237 * entry.offset == 25) || (57 == entry.offset * 90863237) || (30 == 90863237 * entry.offset)))) {
						return true;
					}
					entry = (TimeRange) MenuRenderer.menuEntries.advanceCursorPrev(-1263613449);
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	static final void executeHashOp(ScriptState state, byte dummy) {
		// Reads an int from the int stack, converts it with Utf8Codec.dayToMillis, formats it with
		// SystemInfo.formatTimestamp using the current language id, and writes the string to the
		// object-stack slot after advancing objectStackPointer.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = SystemInfo.formatTimestamp(Utf8Codec.dayToMillis(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 16711935), TextUtil.language.getId((byte) 20), 649063737);
	}
}

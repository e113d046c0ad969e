/**
 * Represents the definition of an item, including its name and layout.
 */
public class ItemDefinition implements TypedDefinition {
	public int baseHealth;
	public Layout layout;
	public int baseMana;
	public int speedRating;
	public Alignment alignment;
	public String name;
	public int attackBonus;
	public int defenseBonus;
	public int strengthBonus;
	public int magicBonus;
	public int rangedBonus;
	public int prayerBonus;
	public int resistBonus;
	
	/**
	 * Both type accessors report VALUE_8, whatever argument is passed.
	 */
	@Override
	public ValueType getType() {
		return ValueType.VALUE_8;
	}
	
	@Override
	public ValueType getTypeAlt(byte i) {
		return ValueType.VALUE_8;
	}
	
	/**
	 * Constructor for ItemDefinition.
	 *
	 * @param name          The name of the item
	 * @param layout        The layout of the item
	 * @param alignment     The alignment of the item
	 * @param speedRating   The speed rating of the item
	 * @param baseMana      The base mana of the item
	 * @param baseHealth    The base health of the item
	 * @param attackBonus   The attack bonus of the item
	 * @param defenseBonus  The defense bonus of the item
	 * @param strengthBonus The strength bonus of the item
	 * @param magicBonus    The magic bonus of the item
	 * @param rangedBonus   The ranged bonus of the item
	 * @param prayerBonus   The prayer bonus of the item
	 * @param resistBonus   The resist bonus of the item
	 */
	ItemDefinition(String name, Layout layout, Alignment alignment, int speedRating, int baseMana, int baseHealth,
			int attackBonus, int defenseBonus, int strengthBonus, int magicBonus, int rangedBonus, int prayerBonus,
			int resistBonus) {
		this.name = name;
		this.layout = layout;
		this.alignment = alignment;
		// Each numeric field holds its argument times a per-field constant, not the plain value.
		// Products wrap on int overflow.
		this.speedRating = speedRating * -1976244727;
		this.baseMana = 459841547 * baseMana;
		this.baseHealth = baseHealth * -692764511;
		this.attackBonus = attackBonus * -1336154259;
		this.defenseBonus = 1768958707 * defenseBonus;
		this.strengthBonus = 794336743 * strengthBonus;
		this.magicBonus = -1394175013 * magicBonus;
		this.rangedBonus = rangedBonus * 1691408491;
		this.prayerBonus = -1877207285 * prayerBonus;
		this.resistBonus = -372781289 * resistBonus;
	}

	/**
	 * Wire order is: name string, layout index byte, alignment index byte, two unsigned shorts,
	 * three unsigned bytes, two signed shorts, an int and two smarts. Readers and writers must
	 * agree on this order.
	 */
	public static ItemDefinition readDefinition(PacketBuffer buffer) {
		String name = buffer.readString();
		// The layout and alignment bytes index arrays, so an out-of-range byte throws
		// ArrayIndexOutOfBoundsException.
		Alignment layout = AnimationTable.getAlignments(1843307843)[buffer.readUnsignedByte((byte) -18)];
		Alignment alignment = StateEnum.getValues((byte) 110)[buffer.readUnsignedByte((byte) -23)];
		int speedRating = buffer.readUnsignedShort(-398189042);
		int baseMana = buffer.readUnsignedShort(-398189042);
		int baseHealth = buffer.readUnsignedByte((byte) -95);
		int attackBonus = buffer.readUnsignedByte((byte) -97);
		int defenseBonus = buffer.readUnsignedByte((byte) -13);
		int strengthBonus = buffer.readShort(-1355395668);
		int magicBonus = buffer.readShort(-1185110858);
		int rangedBonus = buffer.readInt(686693470);
		int prayerBonus = buffer.readSmart(1448788621);
		int resistBonus = buffer.readSmart(533555613);
		return new ItemDefinition(name, layout, alignment, speedRating, baseMana, baseHealth, attackBonus, defenseBonus, strengthBonus, magicBonus, rangedBonus, prayerBonus, resistBonus);
	}
	
	/**
	 * Reads an item definition from the given PacketBuffer version 2.
	 *
	 * @param buffer the PacketBuffer containing the item definition data
	 * @return the ItemDefinition object
	 */
	public static ItemDefinition readDefinitionV2(PacketBuffer buffer) {
		// Reads exactly the same field sequence as readDefinition.
		String name = buffer.readString();
		Alignment layout = AnimationTable.getAlignments(527435248)[buffer.readUnsignedByte((byte) -121)];
		Alignment alignment = StateEnum.getValues((byte) -65)[buffer.readUnsignedByte((byte) -111)];
		int speedRating = buffer.readUnsignedShort(-398189042);
		int baseMana = buffer.readUnsignedShort(-398189042);
		int baseHealth = buffer.readUnsignedByte((byte) -69);
		int attackBonus = buffer.readUnsignedByte((byte) -99);
		int defenseBonus = buffer.readUnsignedByte((byte) -102);
		int strengthBonus = buffer.readShort(-1538948633);
		int magicBonus = buffer.readShort(-988362833);
		int rangedBonus = buffer.readInt(-288735046);
		int prayerBonus = buffer.readSmart(377711870);
		int resistBonus = buffer.readSmart(1857433850);
		return new ItemDefinition(name, layout, alignment, speedRating, baseMana, baseHealth, attackBonus, defenseBonus, strengthBonus, magicBonus, rangedBonus, prayerBonus, resistBonus);
	}
	
	/**
	 * Reads an item definition from the given PacketBuffer V3.
	 *
	 * @param buffer the PacketBuffer containing the item definition data
	 * @return the ItemDefinition object
	 */
	public static ItemDefinition readDefinitionV3(PacketBuffer buffer) {
		// Reads exactly the same field sequence as readDefinition.
		String name = buffer.readString();
		Alignment layout = AnimationTable.getAlignments(1449600463)[buffer.readUnsignedByte((byte) -48)];
		Alignment alignment = StateEnum.getValues((byte) -39)[buffer.readUnsignedByte((byte) -64)];
		int speedRating = buffer.readUnsignedShort(-398189042);
		int baseMana = buffer.readUnsignedShort(-398189042);
		int baseHealth = buffer.readUnsignedByte((byte) -117);
		int attackBonus = buffer.readUnsignedByte((byte) -24);
		int defenseBonus = buffer.readUnsignedByte((byte) -14);
		int strengthBonus = buffer.readShort(-1317882108);
		int magicBonus = buffer.readShort(-1427800539);
		int rangedBonus = buffer.readInt(-18875793);
		int prayerBonus = buffer.readSmart(526343184);
		int resistBonus = buffer.readSmart(706805345);
		return new ItemDefinition(name, layout, alignment, speedRating, baseMana, baseHealth, attackBonus, defenseBonus, strengthBonus, magicBonus, rangedBonus, prayerBonus, resistBonus);
	}
	
	/**
	 * Reads an item definition from the given PacketBuffer.
	 *
	 * @param buffer the PacketBuffer containing the item definition data
	 * @return the ItemDefinition object
	 */
	public static ItemDefinition readDefinitionV4(PacketBuffer buffer) {
		// Reads exactly the same field sequence as readDefinition.
		String name = buffer.readString();
		Alignment layout = AnimationTable.getAlignments(1130629915)[buffer.readUnsignedByte((byte) -40)];
		Alignment alignment = StateEnum.getValues((byte) -15)[buffer.readUnsignedByte((byte) -28)];
		int speedRating = buffer.readUnsignedShort(-398189042);
		int baseMana = buffer.readUnsignedShort(-398189042);
		int baseHealth = buffer.readUnsignedByte((byte) -67);
		int attackBonus = buffer.readUnsignedByte((byte) -73);
		int defenseBonus = buffer.readUnsignedByte((byte) -28);
		int strengthBonus = buffer.readShort(-2118632978);
		int magicBonus = buffer.readShort(-1648385118);
		int rangedBonus = buffer.readInt(-883255502);
		int prayerBonus = buffer.readSmart(1811372162);
		int resistBonus = buffer.readSmart(2007724760);
		return new ItemDefinition(name, layout, alignment, speedRating, baseMana, baseHealth, attackBonus, defenseBonus, strengthBonus, magicBonus, rangedBonus, prayerBonus, resistBonus);
	}
	
	/**
	 * Saves the current view scale and bounds, marks the scene ready and, when both
	 * stored view sums are non-zero, resets the bounds and recomputes the scale from them.
	 *
	 * @param unused not used
	 */
	public static void applyViewportSize(byte unused) {
		// The current scale and bounds are saved first, because the branch below may overwrite
		// them.
		RenderHelper.savedScaleX = client.currentScaleX;
		ViewScaleHolder.savedScaleY = client.currentScaleY;
		LightingConfig.savedMinX = client.currentMinX;
		ClientReset.savedMinY = client.currentMinY;
		ScenePreloader.sceneReady = true;
		ScenePreloader.viewTimer = ModelCache2.frameTimer.elapsedTicks(1754756414) * 2051708015;
		// Both sums must be non-zero. The width sum is the divisor, so this test also rules out
		// division by zero.
		if (ScenePreloader.viewHeightSum * -52912635 != 0 && 1166213379 * ScenePreloader.viewWidthSum != 0) {
			client.currentMinX = 334;
			client.currentMinY = 334;
			// The quotient is truncated to a short and applied to both scale axes.
			client.currentScaleY = client.currentScaleX = (short) (-1321465344 * ScenePreloader.viewHeightSum / (ScenePreloader.viewWidthSum * 1166213379));
		}
	}

	/**
	 * Decodes length bytes from start, producing one char per sequence. The output therefore never
	 * holds more chars than length.
	 */
	public static String decodeUtf8(byte[] bytes, int start, int length, int unused) {
		char[] chars = new char[length];
		int charCount = 0;
		int pos = start;
		int end = start + length;

		while (pos < end) {
			int code = bytes[pos++] & 0xFF;
			int codePoint;
			if (code < 128) {
				// NUL is replaced as well, so the result never contains U+0000.
				if (code == 0) {
					codePoint = 65533; // Replacement character
				} else {
					codePoint = code;
				}
			} else if (code < 192) {
				// A continuation byte with no lead byte yields one replacement char and consumes
				// only itself.
				codePoint = 65533;
			} else if (code < 224) {
				// A lead byte without a valid continuation consumes only itself, and the next byte
				// is decoded afresh.
				if (pos < end && (bytes[pos] & 192) == 128) {
					// For example, 0xC3 0xA9 gives (3 << 6) | 41 = 233.
					codePoint = (code & 31) << 6 | bytes[pos++] & 63;
					// Values below 128 are overlong two-byte forms and are replaced.
					if (codePoint < 128) {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else if (code < 240) {
				if (pos + 1 < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128) {
					codePoint = (code & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					// Values below 2048 are overlong three-byte forms and are replaced.
					if (codePoint < 2048) {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else if (code < 248) {
				if (2 + pos < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128 && (bytes[2 + pos] & 192) == 128) {
					codePoint = (code & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					// four-byte sequences do not fit in a single char
					if (codePoint < 65536 || codePoint > 1114111) {
						codePoint = 65533;
					} else {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else {
				codePoint = 65533;
			}

			chars[charCount++] = (char) codePoint;
		}

		// Only the filled prefix is kept, since invalid input shortens nothing but charCount.
		return new String(chars, 0, charCount);
	}
	
	static final void runNamedAction(ScriptState state, byte unused) {
		// useAlternate selects primaryFrame; otherwise secondaryFrame is used.
		ScriptFrame frame = state.useAlternate ? state.primaryFrame : state.secondaryFrame;
		Widget widget = frame.definition;
		ScriptContext context = frame.context;
		ConstantTable.setStringSlot(widget, context, state, (short) 382);
	}
	
	static final void executeWidgetCommand(ScriptState state, byte unused) {
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		Widget widget = WidgetLookup.getWidgetForId(widgetId, -782962149);
		// The upper 16 bits of the id select the context.
		ScriptContext context = ContextTable.contexts[widgetId >> 16];
		TypedValueTable.clearStringArray(widget, context, state, (byte) 0);
	}
	
	static final void pushStringResult(ScriptState state, int unused) {
		CharSequence text = (CharSequence) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// The stack pointer is lowered and then raised by the same step, so it ends where it
		// started.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = UrlCodec.urlEncode(text, (short) 711);
	}
	
	/**
	 * Returns false when CacheManager.active is false or the group or child slot is empty. The id
	 * packs the group in its upper 16 bits and the child in its lower 16.
	 */
	public static boolean hasActiveWidget(int widgetId, int rank, int unused) {
		if (!CacheManager.active) {
			return false;
		} else {
			int group = widgetId >> 16;
			int child = widgetId & '\uffff';
			if (ContextTable.contexts[group] != null && ContextTable.contexts[group].definitions[child] != null) {
				Widget widget = ContextTable.contexts[group].definitions[child];
				// With rank -1 and a widget type of 0, each matching entry's widget chain is
				// followed through resolveWidgetLink until it reaches this widget or null.
				if (rank == -1 && widget.defType * -235397643 == 0) {
					for (TimeRange entry = (TimeRange) CacheManager.entries.first(-739597389); entry != null; entry = (TimeRange) CacheManager.entries.next(-2004687858)) {
						// In both branches, only entries whose world id is 58, 1007, 25, 57 or 30
						// are considered.
						if (entry.offset * 90863237 == 58 || 1007 == 90863237 * entry.offset || 90863237 * entry.offset == 25 || 57 == entry.offset * 90863237 || entry.offset * 90863237 == 30) {
							Widget current = WidgetLookup.getWidgetForId(entry.status * 414021507, -1999890122);

							while (current != null) {
								if (766496395 * current.hashId == 766496395 * widget.hashId) {
									return true;
								}

								current = CameraBase.resolveWidgetLink(ContextTable.contexts[766496395 * current.hashId >> 16], current, 979878138);
							}
						}
					}

					return false;
				} else {
					for (TimeRange entry = (TimeRange) CacheManager.entries.first(-739597389); entry != null; entry = (TimeRange) CacheManager.entries.next(-1263613449)) {
						// Otherwise an entry must match both the rank and this exact widget.
						if (-377822143 * entry.rank == rank && 414021507 * entry.status == 766496395 * widget.hashId && (58 == entry.offset * 90863237 || 90863237 * entry.offset == 1007 || 90863237 * entry.offset == 25 || 57 == entry.offset * 90863237 || 30 == 90863237 * entry.offset)) {
							return true;
						}
					}

					return false;
				}
			} else {
				return false;
			}
		}
	}
	
	static final void pushFormattedValue(ScriptState state, byte unused) {
		// Pops a day count, converts it to milliseconds, and pushes the string formatted with the
		// localized formatter.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = SystemInfo.format(Utf8Codec.dayToMillis(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 16711935), LocaleHolder.formatter.localize((byte) 20), 649063737);
	}
}

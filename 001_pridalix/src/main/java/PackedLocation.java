/*
 * Packs a tile location (plane, x and y) into one int and unpacks it, and also holds static client
 * helpers: a quicksort that keeps a value array in step with its keys, a script op, date
 * formatting, a range test and the main reader for server packets. The packed layout puts the
 * plane at bit 28, x in bits 14-27 and y in bits 0-13. handleServerPacket keeps its progress on
 * the connection: the current handler, whether the first opcode byte is still unread, and the
 * pending size. A call that runs out of data returns false and picks up at the same step on the
 * next call. Once a packet is complete, the method dispatches on the handler's identity, applies
 * the payload to shared client state and clears currentPacket. Several handlers subtract the
 * localX and localY of the map base from getBase to turn absolute packed tiles into scene-local
 * ones.
 */
import java.io.IOException;

// Field values are kept multiplied by fixed constants; every read multiplies by the matching inverse.
public class PackedLocation {

	/**
	 * Tile x: bits 14-27 of the packed form, so its real value stays within 0 to 16383 when it
	 * comes from the int constructor.
	 */
	public int localX;
	/**
	 * Tile y: the low 14 bits of the packed form, with the same 0 to 16383 range as x.
	 */
	public int localY;
	/**
	 * Height level: bits 28-29 of the packed form. Both the no-argument and the -1 constructor
	 * store 1382119203, which is -1 times the -1382119203 multiplier the three-argument
	 * constructor applies, so they hold the encoding of -1.
	 */
	public int plane;
	/**
	 * Zone base x shared with the packet handlers. SET_ZONE, CLEAR_ZONE and ZONE_BATCH store the
	 * read byte shifted left by 3, so its real value is a multiple of 8 tiles, and CLEAR_ZONE
	 * tests tiles in the range from the base up to the base plus 8.
	 */
	static int regionBaseX;

	/**
	 * Unpacks the layout pack writes. The masks 3 and 0x3fff drop any higher bits, so bits 30-31
	 * never reach the plane. Example: (1 << 28) | (3200 << 14) | 3205 gives plane 1, x 3200 and y
	 * 3205. The value -1 keeps x and y at zero and sets the plane the same way the no-argument
	 * constructor does.
	 */
	public PackedLocation(int packed) {
		if (-1 == packed) {
			plane = 1382119203;
		} else {
			plane = (packed >> 28 & 3) * -1382119203;
			localX = (packed >> 14 & 0x3fff) * 1635641739;
			localY = -829026875 * (packed & 0x3fff);
		}
	}

	/**
	 * Checks identity first, then type, then compares the real plane, x and y through
	 * equalsPosition. hashCode returns pack, so two locations that are equal here also hash alike.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof PackedLocation)) {
			return false;
		}
		return equalsPosition((PackedLocation) object, (byte) 101);
	}

	/**
	 * An empty location: x and y stay zero and the plane holds the same stored value the -1
	 * constructor uses.
	 */
	public PackedLocation() {
		plane = 1382119203;
	}

	/**
	 * Converts from a WorldPoint in fine units. x and y are shifted right by 9, so 512 fine units
	 * make one tile: a real x of 1638400 becomes tile 3200, and so does 1638911. The plane is
	 * taken without the shift.
	 */
	public void setFromPosition(WorldPoint position, byte unused) {
		plane = position.plane * 1917010759;
		localX = (-1737228039 * position.x >> 9) * 1635641739;
		localY = (position.y * -871806723 >> 9) * -829026875;
	}

	/**
	 * Takes real tile values and stores each with its multiplier. Nothing is masked here, so
	 * callers keep x and y within 0 to 16383 and the plane within 0 to 3, because pack shifts
	 * these values into fixed bit fields and larger ones would spill into the neighbouring field.
	 */
	public PackedLocation(int plane, int localX, int localY) {
		this.plane = -1382119203 * plane;
		this.localX = localX * 1635641739;
		this.localY = localY * -829026875;
	}

	/**
	 * Inverse of the int constructor: plane << 28 | x << 14 | y on real values. Example: plane 1,
	 * x 3200, y 3205 gives 268435456 + 52428800 + 3205 = 320867461.
	 */
	public int pack(int unused) {
		return 1794674549 * plane << 28 | localX * 1288271395 << 14 | -1358567155 * localY;
	}

	/**
	 * Compares plane, x and y in that order and returns at the first difference. Both sides are
	 * multiplied by the same constant, so equal stored values always compare equal.
	 */
	boolean equalsPosition(PackedLocation other, byte unused) {
		if (1794674549 * other.plane != plane * 1794674549) {
			return false;
		}
		if (other.localX * 1288271395 != localX * 1288271395) {
			return false;
		}
		if (localY * -1358567155 != other.localY * -1358567155) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the packed int as the hash, so in-range locations that differ in any field get
	 * different hashes, and equal locations get the same one.
	 */
	@Override
	public int hashCode() {
		return pack(699208815);
	}

	/**
	 * Prints the plane, then x >> 6 and y >> 6 (which 64-tile block each falls in), then x & 0x3f
	 * and y & 0x3f (the offset inside that block). Example: plane 0, x 3205, y 3200 prints
	 * 0,50,50,5,0.
	 */
	@Override
	public String toString() {
		return 1794674549 * plane + "," + (1288271395 * localX >> 6) + "," + (-1358567155 * localY >> 6) + ","
				+ (localX * 1288271395 & 0x3f) + "," + (localY * -1358567155 & 0x3f);
	}

	/**
	 * Applies the same identity, type and position checks as equals, so it returns the same result
	 * for every argument.
	 */
	public boolean equalsObject(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof PackedLocation)) {
			return false;
		}
		return equalsPosition((PackedLocation) object, (byte) 99);
	}

	/**
	 * Builds the same five-part text as toString, including the block and offset split.
	 */
	public String toDebugString() {
		return 1794674549 * plane + "," + (1288271395 * localX >> 6) + "," + (-1358567155 * localY >> 6) + ","
				+ (localX * 1288271395 & 0x3f) + "," + (localY * -1358567155 & 0x3f);
	}

	/**
	 * Gives the same text as toString for every location.
	 */
	public String formatCoords() {
		return 1794674549 * plane + "," + (1288271395 * localX >> 6) + "," + (-1358567155 * localY >> 6) + ","
				+ (localX * 1288271395 & 0x3f) + "," + (localY * -1358567155 & 0x3f);
	}

	/**
	 * Gives the same text as toString for every location.
	 */
	public String toLabelString() {
		return 1794674549 * plane + "," + (1288271395 * localX >> 6) + "," + (-1358567155 * localY >> 6) + ","
				+ (localX * 1288271395 & 0x3f) + "," + (localY * -1358567155 & 0x3f);
	}

	/**
	 * Returns the same packed int as pack and hashCode.
	 */
	public int getPacked() {
		return pack(699208815);
	}

	/**
	 * Does the same fine-unit to tile conversion as setFromPosition, shifting x and y right by 9.
	 */
	public void assignFrom(WorldPoint position) {
		plane = position.plane * 1917010759;
		localX = (-1737228039 * position.x >> 9) * 1635641739;
		localY = (position.y * -871806723 >> 9) * -829026875;
	}

	/**
	 * Uses the same bit layout as pack: plane at bit 28, x at bit 14, y in the low bits.
	 */
	public int getEncoded() {
		return 1794674549 * plane << 28 | localX * 1288271395 << 14 | -1358567155 * localY;
	}

	/**
	 * Uses the same bit layout as pack, so a location from the int constructor gives its input
	 * back when that input was in range.
	 */
	public int getPackedBits() {
		return 1794674549 * plane << 28 | localX * 1288271395 << 14 | -1358567155 * localY;
	}

	/**
	 * Does the same conversion as setFromPosition and assignFrom.
	 */
	public void loadFrom(WorldPoint position) {
		plane = position.plane * 1917010759;
		localX = (-1737228039 * position.x >> 9) * 1635641739;
		localY = (position.y * -871806723 >> 9) * -829026875;
	}

	/**
	 * Uses the same bit layout as pack.
	 */
	public int getPackedKey() {
		return 1794674549 * plane << 28 | localX * 1288271395 << 14 | -1358567155 * localY;
	}

	/**
	 * Returns the real value of CapacityConfig.capacityBits and keeps no state of its own.
	 */
	public static int getStaticOffset(int unused) {
		return -1220097127 * CapacityConfig.capacityBits;
	}

	/**
	 * Sorts keys in ascending order between low and high, both inclusive, and applies every swap
	 * to values too, so each value stays with its key. The middle element is the pivot; it waits
	 * at high during partitioning and then moves to pivotIndex before the method recurses on both
	 * sides. A range with low >= high returns at once. Example: keys {3,1,2} with low 0 and high
	 * 2: pivot 1 moves to the end, giving {3,2,1}; no key passes the test, pivotIndex stays 0, and
	 * the final swap yields {1,2,3}.
	 */
	static void sortLongsWithIndices(long[] keys, int[] values, int low, int high, int unused) {
		if (low < high) {
			int mid = (high + low) / 2;
			int pivotIndex = low;
			long pivot = keys[mid];
			// Parks the pivot at high so the loop below can scan low to high - 1 without moving
			// it. The pivot's value is saved in tmpValue for the final swap.
			keys[mid] = keys[high];
			keys[high] = pivot;
			int tmpValue = values[mid];
			values[mid] = values[high];
			values[high] = tmpValue;
			// With bias 1, odd positions test keys[i] <= pivot and even positions test keys[i] <
			// pivot, so keys equal to the pivot are split between both sides rather than all
			// landing on one. For a pivot of Long.MAX_VALUE the bias is 0, because pivot + 1 would
			// overflow to Long.MIN_VALUE and no key would pass the test.
			int bias = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = low; i < high; i++) {
				if (keys[i] < pivot + (i & bias)) {
					long tmpKey = keys[i];
					keys[i] = keys[pivotIndex];
					keys[pivotIndex] = tmpKey;
					int tmpIdx = values[i];
					values[i] = values[pivotIndex];
					// pivotIndex advances only after a swap, so every slot to its left holds a key
					// that passed the test.
					values[pivotIndex++] = tmpIdx;
				}
			}
			// Moves the first key that failed the test up to high, then places the pivot and its
			// saved value at pivotIndex, their final sorted position.
			keys[high] = keys[pivotIndex];
			keys[pivotIndex] = pivot;
			values[high] = values[pivotIndex];
			values[pivotIndex] = tmpValue;
			// Recurses on both sides, leaving out the pivot slot. A side with one or no elements
			// returns at once.
			sortLongsWithIndices(keys, values, low, pivotIndex - 1, 1254584531);
			sortLongsWithIndices(keys, values, 1 + pivotIndex, high, 1254584531);
			return;
		}
	}

	/**
	 * Takes an int from the script stack at the adjusted stack pointer and uses it as a widget id.
	 * The id's bits above 16 choose the interface context, and the widget, that context and the
	 * script state then go to the string-op executor.
	 */
	static final void executeScriptOp(ScriptState scriptState, int unused) {
		// The stack pointer is changed before the read, so the slot read is the one at the new
		// pointer.
		int widgetId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		ObjectDef objectDefinition = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1444871283);
		ScriptContext scriptContext = InterfaceStore.contexts[widgetId >> 16];
		StringOpExecutor.executeStringOp(objectDefinition, scriptContext, scriptState, (byte) -18);
	}

	/**
	 * Formats the time as dd/mm/yy, with two digits for each part. Example: day 5, month field 2
	 * and year 2024 give 05/03/24.
	 */
	static String formatDate(long time, int unused, int unused2) {
		// Must run before the three reads below, which take their fields from the shared calendar
		// this call sets.
		TimeFormatter.setCalendarTime(time);
		int day = GameCalendar.calendar.get(5);
		// The +1 shifts the month field up by one, so a field value of 0 prints as 01.
		int month = GameCalendar.calendar.get(2) + 1;
		int year = GameCalendar.calendar.get(1);
		// Each part is built from its tens digit and its units digit, so single digits get a
		// leading zero. The year keeps only its last two digits through % 100.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10
				+ year % 10;
	}

	/**
	 * True for a value inside the inclusive range from rangeStart to rangeEnd, or exactly equal to
	 * standalone. If rangeStart is above rangeEnd, only the standalone match remains.
	 */
	public static boolean isInAllowedRange(int value, int unused) {
		if (value >= -1466713983 * LocShapeType.rangeStart.value && value <= LocShapeType.rangeEnd.value * -1466713983
				|| LocShapeType.standalone.value * -1466713983 == value) {
			return true;
		}
		return false;
	}

	// Reads and dispatches one server packet; returns false when data is incomplete or processing stops this cycle.
	static final boolean handleServerPacket(OutgoingPacketQueue connection, int unused) throws IOException {
		// Reads in four steps: the opcode, the handler, the size, then the payload. Progress is
		// kept on the connection in currentPacket, opcodePending and pendingOffset, so a call that
		// returns false for lack of data resumes at the same step later. Every handled branch
		// clears currentPacket, so the next call starts a new header. The three last-packet fields
		// feed the crash report for handlers not matched below.
		ConnectionBase stream = connection.getStream((byte) 118);
		PacketBuffer packet = connection.inBuffer;
		// Without a stream nothing can be read, so false is returned and no packet state changes.
		if (stream == null) {
			return false;
		}
		if (connection.currentPacket == null) {
			// opcodePending being true means the first opcode byte is still unread. It is cleared
			// right after that byte arrives, so a retry that waits for a second opcode byte does
			// not read the first one again.
			if (connection.opcodePending) {
				if (!stream.hasData(1, -1265164592)) {
					return false;
				}
				stream.readChunk(connection.inBuffer.data, 0, 1);
				// Every read from the stream updates the byte counter and resets the idle count.
				// This step is the one-byte increment; the two-byte length read below adds
				// 910085042, exactly twice this step.
				connection.bytesReceived += 455042521;
				connection.idleTicks = 0;
				connection.opcodePending = false;
			}
			// Resets the read position so isLargeOpcode and readOpcode see the opcode bytes from
			// the start.
			packet.offset = 0;
			// Opcodes that need a second byte read it into slot 1. If that byte has not arrived
			// yet, the method returns with opcodePending already false, so the next call waits
			// only for this byte.
			if (packet.isLargeOpcode(-597039238)) {
				if (!stream.hasData(1, -1265164592)) {
					return false;
				}
				stream.readChunk(connection.inBuffer.data, 1, 1);
				connection.bytesReceived += 455042521;
				connection.idleTicks = 0;
			}
			// Set back to true before dispatch, so the next packet begins by reading a new first
			// byte.
			connection.opcodePending = true;
			IncomingPacketHandler[] handlers = PacketSizeType.getPacketHandlers(65535);
			int handlerIndex = packet.readOpcode(767635112);
			// An opcode outside the handler table throws an IOException carrying the index and the
			// buffer position, instead of indexing past the array.
			if (handlerIndex < 0 || handlerIndex >= handlers.length) {
				throw new IOException(handlerIndex + " " + packet.position * -1122588973);
			}
			connection.currentPacket = handlers[handlerIndex];
			connection.packetSize = 790304175 * connection.currentPacket.size;
		}
		// A stored size of -1 means a one-byte length prefix follows. That byte, read as unsigned
		// (0 to 255), replaces pendingOffset, so a retry finds a positive size and skips this
		// step.
		if (686997343 * connection.pendingOffset == -1) {
			if (!stream.hasData(1, -1265164592)) {
				return false;
			}
			stream.readChunk(packet.data, 0, 1);
			connection.pendingOffset = (packet.data[0] & 0xff) * -2136253281;
			connection.bytesReceived += 455042521;
			connection.idleTicks = 0;
		}
		// A size of -2 means a two-byte length prefix. The read position is reset first because
		// readUnsignedShort reads from it.
		if (686997343 * connection.pendingOffset == -2) {
			if (!stream.hasData(2, -1265164592)) {
				return false;
			}
			stream.readChunk(packet.data, 0, 2);
			packet.offset = 0;
			connection.pendingOffset = packet.readUnsignedShort(-1568786074) * -2136253281;
			connection.bytesReceived += 910085042;
			connection.idleTicks = 0;
		}
		// A positive size waits until the whole payload is available and reads it in one chunk at
		// the start of the buffer. A size of 0 reads nothing, so packets without a payload
		// dispatch at once.
		if (connection.pendingOffset * 686997343 > 0) {
			if (!stream.hasData(connection.pendingOffset * 686997343, -1265164592)) {
				return false;
			}
			packet.offset = 0;
			stream.readChunk(packet.data, 0, 686997343 * connection.pendingOffset);
			connection.bytesReceived += -1396329849 * connection.packetSize;
			connection.idleTicks = 0;
		}
		// The history is shifted before dispatch, so lastPacket equals currentPacket during
		// handling, and the crash report below prints the current opcode and the two before it.
		connection.thirdLastPacket = connection.secondLastPacket;
		connection.secondLastPacket = connection.lastPacket;
		connection.lastPacket = connection.currentPacket;
		// Reads three unsigned shorts and passes them, in read order, to the audio manager's
		// setLevels.
		if (connection.currentPacket == IncomingPacketHandler.SOUND_LEVELS) {
			int red = packet.readUnsignedShort(-1665932414);
			int green = packet.readUnsignedShort(-1305357215);
			int blue = packet.readUnsignedShort(-1362178524);
			AudioSystem.manager.setLevels(red, green, blue, 1507304257);
			connection.currentPacket = null;
			return true;
		}
		// Leaves fullscreen first when a game frame exists. The whole payload is then decoded as
		// Windows-1252 text and opened, so this packet has no other fields.
		if (connection.currentPacket == IncomingPacketHandler.OPEN_URL_RAW) {
			if (FullscreenState.active && GameFrame.frame != null) {
				DisplayMode.setWindowMode(ClientOptions.preferences.windowMode.getValue((byte) 89), -1, -1,
						false, -84340549);
			}
			byte[] bytes = new byte[connection.pendingOffset * 686997343];
			packet.readPayload(bytes, 0, 686997343 * connection.pendingOffset, (byte) 63);
			String text = EntityDefinition.decodeWindows1252String(bytes, 0, 686997343 * connection.pendingOffset, 125789666);
			CircularStreamBuffer.openJs(text, true, client.openUrlsInNewWindow, 2068241679);
			connection.currentPacket = null;
			return true;
		}
		// Zone updates of this kind are parsed by RegionUpdater from the same buffer; this branch
		// only chooses the mode.
		if (connection.currentPacket == IncomingPacketHandler.ZONE_OBJ_ADD) {
			RegionUpdater.handleRegionPacket(ScriptMode.OBJ_ADD, -2079790827);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.TOGGLE_FLAG) {
			// Only a byte value of exactly 1 sets the flag; any other value clears it.
			boolean flag = packet.readUnsignedByteC((byte) 82) == 1;
			ScriptAction.enableClientFlag((byte) 1);
			ClientConfigBlock.enabled = flag;
			connection.currentPacket = null;
			return true;
		}
		// Stores the current cycle as the channel-change cycle. The delta is then applied to the
		// guest channel when the first byte is 1, and to the player's own channel otherwise.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_CHANNEL_DELTA) {
			client.clanChannelCycle = client.cycle * 176272583;
			boolean flag = packet.readUnsignedByte((byte) -53) == 1;
			SceneCache sceneCache = new SceneCache(packet);
			ClanChannel source;
			if (flag) {
				source = DebugCommand.guestChannel;
			} else {
				source = MixerTask.ownChannel;
			}
			sceneCache.applyTo(source, (byte) 70);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.PLAY_SOUND == connection.currentPacket) {
			// 65535 in the first short stands for none and becomes -1 before the sound call.
			int widgetId = packet.readUnsignedShort(-1226813281);
			if (65535 == widgetId) {
				widgetId = -1;
			}
			int slot = packet.readUnsignedByte((byte) -18);
			int childId = packet.readUnsignedShort(-1887188162);
			int flags = packet.readUnsignedByte((byte) -81);
			AudioSystem.manager.playSound(SoundType.effect, widgetId, slot, flags,
					ColorSet.primary.getValue(1725078812), RenderTools.defaultMode, 0.0F, 0.0F, null, 0, 256,
					childId, 885995795);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_LOC_ADD == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.LOC_ADD, -1412831284);
			connection.currentPacket = null;
			return true;
		}
		// Arguments are read back to front. The format string is walked from its last character:
		// 's' reads a string and any other character an int, stored at objects[index + 1]. The
		// script id is read last into objects[0]. Example: format "is" reads a string into
		// objects[2], an int into objects[1], then the id.
		if (IncomingPacketHandler.RUN_CLIENT_SCRIPT == connection.currentPacket) {
			String format = packet.readString();
			Object[] objects = new Object[format.length() + 1];
			for (int index = format.length() - 1; index >= 0; index--) {
				if (format.charAt(index) == 's') {
					objects[1 + index] = packet.readString();
				} else {
					objects[1 + index] = new Integer(packet.readInt(241880864));
				}
			}
			objects[0] = new Integer(packet.readInt(656814909));
			ScriptAction.enableClientFlag((byte) 1);
			ScriptEvent entry = new ScriptEvent();
			entry.args = objects;
			ActionQueue.runScript(entry, 1392495083);
			connection.currentPacket = null;
			return true;
		}
		// Stores the hop target and its flags, resets the session and caches, then copies the next
		// length bytes into hopBuffer and moves the offset past them. Returning false stops
		// reading further packets this cycle.
		if (connection.currentPacket == IncomingPacketHandler.WORLD_HOP) {
			int newSlot = packet.readUnsignedShort(-1121377959);
			client.hopState = -1003865233;
			client.hopWorldId = newSlot * -1737271443;
			client.hopTimer = 962674068;
			PacketFactory.worldList.selectWorld(client.actionCode * 1065175653, 493260952);
			SessionUtil.resetSession(1741754250);
			ScriptOpcodes.clearCaches(-1431793302);
			int sizeValue = packet.readUnsignedShort(-1973463547);
			client.hopWorldFlags = sizeValue * -1530309209;
			int length = packet.readUnsignedByte((byte) -1);
			client.hopBuffer = new Buffer(length);
			client.hopBuffer.writeBytes(packet.data, packet.position * -1122588973, length,
					(byte) 0);
			packet.offset += length * 416850267;
			connection.currentPacket = null;
			return false;
		}
		if (connection.currentPacket == IncomingPacketHandler.STREAM_DATA) {
			// The decoder gets the full payload size so it can consume the whole packet.
			FullscreenState.decoder.decode(packet, connection.pendingOffset * 686997343, -449433489);
			connection.currentPacket = null;
			return true;
		}
		// Private message. A 1 in the first byte brings a separate display name. The message key
		// is (high << 32) + low, built from a short and a medium.
		if (connection.currentPacket == IncomingPacketHandler.PRIVATE_MESSAGE) {
			boolean flag = packet.readUnsignedByte((byte) -47) == 1;
			String name = packet.readString();
			String displayName = name;
			if (flag) {
				displayName = packet.readString();
			}
			long high = packet.readUnsignedShort(-1221470323);
			long low = packet.readMedium(42159372);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -59), (byte) 6);
			long key = (high << 32) + low;
			boolean blocked = false;
			int scan = 0;
			// The key is checked against the 100 recent message ids, and a match blocks it as a
			// repeat. Only when no match is found are the chat filter and ignore list consulted,
			// and only for access levels marked ignorable.
			while (true) {
				if (scan >= 100) {
					if (accessLevel.ignorable) {
						if (client.chatFilterEnabled && !client.filterOverride || client.chatDisabled) {
							blocked = true;
						} else if (IgnoreList.isIgnored(displayName, -942883096)) {
							blocked = true;
						}
					}
					break;
				}
				if (key == client.recentMessageIds[scan]) {
					blocked = true;
					break;
				}
				scan++;
			}
			// An accepted key goes into the 100-slot ring at recentMessageIndex, which then wraps:
			// index 99 advances to 0. Blocked messages are never recorded.
			if (!blocked) {
				client.recentMessageIds[743821675 * client.recentMessageIndex] = key;
				client.recentMessageIndex = (743821675 * client.recentMessageIndex + 1) % 100 * 1989006147;
				String escaped = ProgressLabelController.escapeAngleBrackets(HuffmanCodec.decodeText(packet, 736502137), -1231522941);
				// Highlighted access levels use message type 7 and others type 3. A level with an
				// icon gets that icon as an image tag in front of both names.
				int messageType = accessLevel.highlighted ? 7 : 3;
				if (-1 != accessLevel.iconId * -875506161) {
					LocationDefinition.addPlayerEntry(messageType, 0,
							SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + displayName, name,
							escaped, null, -1, -1003901276);
				} else {
					LocationDefinition.addPlayerEntry(messageType, 0, name, displayName, name, escaped, null, -1, 898056996);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		// Reads one medium for each index from start up to end (end excluded), even when the
		// interface or component is missing, so the buffer stays aligned. Values are stored only
		// on components that exist inside the array.
		if (connection.currentPacket == IncomingPacketHandler.SET_COMPONENT_EVENTS) {
			int sourceIndex = packet.readUnsignedShort(-1551443258);
			int startIndex = packet.readUnsignedShort(-1706507866);
			int endIndex = packet.readUnsignedShort(-1292677313);
			ScriptAction.enableClientFlag((byte) 1);
			if (InterfaceStore.contexts[sourceIndex] != null) {
				for (int i = startIndex; i < endIndex; i++) {
					int value = packet.readMedium(1725143564);
					if (i < InterfaceStore.contexts[sourceIndex].components.length
							&& InterfaceStore.contexts[sourceIndex].components[i] != null) {
						InterfaceStore.contexts[sourceIndex].components[i].seedC = 1008320231 * value;
					}
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_COMPONENT_TARGET == connection.currentPacket) {
			// Reads a mixed-order int and an unsigned short and passes them to
			// InterfaceEvents.setTarget.
			int a = packet.readIntMixed(784543403);
			int b = packet.readUnsignedShort(-1133366796);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceEvents.setTarget(a, b, -1849438236);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_TEXT_MESSAGE) {
			RegionUpdater.handleRegionPacket(ScriptMode.TEXT_MESSAGE, -1385971731);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_MODE_BYTE == connection.currentPacket) {
			// The index is read first, then a signed byte that becomes the new mode for that
			// entry.
			int index = packet.readUnsignedShortLEA(-407203243);
			byte mode = packet.readByteC((short) -17712);
			ScriptAction.enableClientFlag((byte) 1);
			ModeSetting.resetEntry(index, mode, -1628395939);
			connection.currentPacket = null;
			return true;
		}
		// Reads an int id and a one-byte amount, then sets the pending value for that id.
		if (connection.currentPacket == IncomingPacketHandler.SET_SLOT) {
			int itemId = packet.readInt(940112054);
			int amount = packet.readUnsignedByteS(-1750061881);
			ScriptAction.enableClientFlag((byte) 1);
			Location.setPendingValue(itemId, amount, -2100570939);
			connection.currentPacket = null;
			return true;
		}
		// Reads five values and passes four of them as the int array {e, b, c, a}, not in read
		// order. After opening the interface, all 112 interfaceDirty flags are set.
		if (IncomingPacketHandler.OPEN_TOP_INTERFACE == connection.currentPacket) {
			int a = packet.readInt(519905104);
			// This byte is read and discarded so the int that follows starts at the right
			// position.
			packet.readUnsignedByteS(1098254232);
			int b = packet.readInt(383069016);
			int c = packet.readIntLE((byte) 80);
			int d = packet.readUnsignedShortLEA(-407203243);
			int e = packet.readIntMixedInverse(223555026);
			ScriptAction.enableClientFlag((byte) 1);
			int[] values = {e, b, c, a};
			client.topInterfaceId = d * -182362989;
			ScriptExecutor.openTopInterface(d, values, -1181648526);
			CameraSync.sendCameraPosition(false, 1563969319);
			ScriptOpcodes.refreshWidgetChildren(560603547 * client.pendingAction, values, (byte) 2);
			for (int i = 0; i < 112; i++) {
				client.interfaceDirty[i] = true;
			}
			connection.currentPacket = null;
			return true;
		}
		// decodeFullUpdate's result decides whether the decoded state or null is passed. The
		// sequence version is taken from the object either way.
		if (IncomingPacketHandler.TILE_ANIMATION == connection.currentPacket) {
			ActorMotionState entityUpdate = new ActorMotionState();
			boolean flag = entityUpdate.decodeFullUpdate(packet, (byte) -86);
			client.mapRegion.getAnimator(-1159311513)
					.setTileAnimation(client.mapRegion, flag ? entityUpdate : null, entityUpdate.getSequenceVersion(1296929353),
							-671950106);
			connection.currentPacket = null;
			return true;
		}
		// Clan member update. A signed type of -128 removes the member; any other type adds the
		// member, or updates it in the list kept sorted by sortKey.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_MEMBER_UPDATE) {
			String name = packet.readString();
			boolean flag = packet.readUnsignedByte((byte) -66) == 1;
			String displayName;
			if (flag) {
				displayName = packet.readString();
			} else {
				displayName = name;
			}
			int value = packet.readUnsignedShort(-1529182175);
			byte type = packet.readSignedByte(-348914855);
			boolean isEnd = false;
			if (-128 == type) {
				isEnd = true;
			}
			if (!isEnd) {
				String message = packet.readString();
				ChatEntry entry = new ChatEntry();
				entry.name = name;
				entry.displayName = displayName;
				entry.sortKey = IndexedEnum.sanitizeText(entry.displayName, NameRules.policy, (byte) 43);
				entry.messageType = value * -752531639;
				entry.rank = type;
				entry.worldName = message;
				int pos;
				// Scans from the last entry down. An equal key updates that entry in place and
				// returns; a smaller key stops the scan with pos on the slot before the insertion
				// point; reaching -1 means the new entry goes first.
				for (pos = -933813925 * LocDefinitionLoader.loadCount - 1; pos >= 0; pos--) {
					int cmp = RequirementList.entries[pos].sortKey.compareTo(entry.sortKey);
					if (cmp == 0) {
						RequirementList.entries[pos].messageType = value * -752531639;
						RequirementList.entries[pos].rank = type;
						RequirementList.entries[pos].worldName = message;
						if (displayName.equals(ComponentLoader.localPlayer.name)) {
							ClanState.myRank = type;
						}
						client.clanChatCycle = client.cycle * -1598436369;
						connection.currentPacket = null;
						return true;
					}
					if (cmp < 0) {
						break;
					}
				}
				// When the array is full, the new member is dropped and the list stays as it was.
				if (LocDefinitionLoader.loadCount * -933813925 >= RequirementList.entries.length) {
					connection.currentPacket = null;
					return true;
				}
				// Shifts the entries after pos up by one to open slot pos + 1.
				for (int shift = LocDefinitionLoader.loadCount * -933813925 - 1; shift > pos; shift--) {
					RequirementList.entries[1 + shift] = RequirementList.entries[shift];
				}
				// An empty list gets a fresh 100-slot array before the insert.
				if (LocDefinitionLoader.loadCount * -933813925 == 0) {
					RequirementList.entries = new ChatEntry[100];
				}
				RequirementList.entries[1 + pos] = entry;
				// Subtracting 1133238573 adds one to the stored count, since the count is stored
				// as count times -1133238573.
				LocDefinitionLoader.loadCount -= 1133238573;
				if (displayName.equals(ComponentLoader.localPlayer.name)) {
					ClanState.myRank = type;
				}
			} else {
				if (-933813925 * LocDefinitionLoader.loadCount == 0) {
					connection.currentPacket = null;
					return true;
				}
				boolean found = false;
				int removeIndex;
				// Finds the first entry with the same display name and the same real message type.
				// If none matches, removeIndex ends at the count and nothing is removed.
				for (removeIndex = 0; removeIndex < -933813925 * LocDefinitionLoader.loadCount
						&& (!RequirementList.entries[removeIndex].displayName.equals(displayName)
						|| RequirementList.entries[removeIndex].messageType * 842947321 != value); removeIndex++) {}
				if (removeIndex < LocDefinitionLoader.loadCount * -933813925) {
					// Closes the gap by shifting later entries down, lowers the count by one, then
					// clears the vacated last slot so it holds no stale reference.
					for (; removeIndex < LocDefinitionLoader.loadCount * -933813925 - 1; removeIndex++) {
						RequirementList.entries[removeIndex] = RequirementList.entries[1 + removeIndex];
					}
					LocDefinitionLoader.loadCount -= -1133238573;
					RequirementList.entries[LocDefinitionLoader.loadCount * -933813925] = null;
				}
			}
			client.clanChatCycle = client.cycle * -1598436369;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_TEXT_SHORT == connection.currentPacket) {
			// Reads the channel first and the text second; SET_TEXT_LE carries the same pair in
			// the opposite order.
			int channel = packet.readUnsignedShortLE((byte) 1);
			String text = packet.readString();
			ScriptAction.enableClientFlag((byte) 1);
			ChatboxUpdater.setText(channel, text, (byte) 0);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ENTITY_LIST_ON) {
			// Rebuilds the entity list with the flag true; ENTITY_LIST_OFF makes the same call
			// with false.
			EntityListBuilder.rebuildEntityList(true, -1504250098);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_PLACEMENT == connection.currentPacket) {
			int index = packet.readUnsignedByte((byte) -4);
			// A zero byte resets the slot to a default. Otherwise the offset steps back over that
			// byte so the LocationFlags constructor reads it as its own first field.
			if (packet.readUnsignedByte((byte) -52) == 0) {
				client.placements[index] = new LocationFlags();
			} else {
				packet.offset -= 416850267;
				client.placements[index] = new LocationFlags(packet, null);
			}
			client.placementCycle = client.cycle * -429205643;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SCENE_EFFECT == connection.currentPacket) {
			int slot = packet.readUnsignedByte((byte) -32);
			// Any effect already in the slot is removed from the scene before it is replaced. An
			// id of -1 only removes.
			int id = packet.readShortOrMinusOne(268156250);
			if (client.sceneEffects[slot] != null) {
				client.sceneEffects[slot].remove(client.mapRegion.getScene((byte) -1), (byte) 0);
				client.sceneEffects[slot] = null;
			}
			if (id != -1) {
				client.sceneEffects[slot] = new SceneEffect(Canvas2.effectLoader, packet, id);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.CLIENT_EVENT) {
			int a = packet.readIntMixed(-638435796);
			int b = packet.readUnsignedShortLE((byte) 1);
			ScriptAction.enableClientFlag((byte) 1);
			ObjectDef.setPlayerCounter(a, b, -810586280);
			connection.currentPacket = null;
			return true;
		}
		// Clears queued animations and stops the current one for every present player and for each
		// of the first npcCount npcs.
		if (connection.currentPacket == IncomingPacketHandler.RESET_ANIMATIONS) {
			for (int i = 0; i < client.players.length; i++) {
				if (client.players[i] != null) {
					client.players[i].animationQueue = null;
					client.players[i].animation.stop(-1, 1737150674);
				}
			}
			for (int i = 0; i < 1729232761 * client.npcCount; i++) {
				((ActorBase) client.npcNodes[i].value).animationQueue = null;
				((ActorBase) client.npcNodes[i].value).animation
						.stop(-1, 830573206);
			}
			connection.currentPacket = null;
			return true;
		}
		// Logs out using the keepConnection setting and returns false so no further packets are
		// read this cycle.
		if (connection.currentPacket == IncomingPacketHandler.LOGOUT) {
			ClientReset.logoutAll(ActionHandler.keepConnection, 943567585);
			connection.currentPacket = null;
			return false;
		}
		if (IncomingPacketHandler.SET_MODEL_ITEM == connection.currentPacket) {
			// The first two shorts are joined as b << 16 | a, which gives the render transform a
			// 32-bit id.
			int a = packet.readUnsignedShort(-1923769907);
			int b = packet.readUnsignedShortA((byte) 1);
			int c = packet.readUnsignedShortLEA(-407203243);
			int d = packet.readIntMixed(-1613287033);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(d, 7, b << 16 | a, c, -1337073178);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CAMERA_POINT == connection.currentPacket) {
			// Reads a signed short, a little-endian int and an add-style short, then passes them
			// to setCameraPoint in the order b, a, c.
			int a = packet.readShort(80803716);
			int b = packet.readIntLE((byte) 85);
			int c = packet.readShortA(-398189042);
			ScriptAction.enableClientFlag((byte) 1);
			CameraPoints.setCameraPoint(b, a, c, -1131694454);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.POSITIONAL_SOUND == connection.currentPacket) {
			// These are the two radius bytes passed as the last two ranges, plus an unsigned byte
			// for the third.
			int a = packet.readUnsignedByteC((byte) -20);
			int b = packet.readUnsignedByteC((byte) 77);
			int c = packet.readUnsignedByte((byte) -24);
			int packed = packet.readIntLE((byte) 62);
			int d = packet.readInt(902029195);
			// Uses the same bit layout as PackedLocation, but the plane here is not masked. Tile
			// values and the three byte values are shifted left by 9 into fine units: x tile 3200
			// becomes 1638400.
			int plane = packed >> 28;
			int localX = packed >> 14 & 0x3fff;
			int localY = packed & 0x3fff;
			AudioSystem.manager.playPositionalSound(d, a, true, plane, localX << 9, localY << 9, c << 9, b << 9, 952724622);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_LOC_DEL) {
			RegionUpdater.handleRegionPacket(ScriptMode.LOC_DEL, -354861604);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_MODEL_LOCAL_PLAYER) {
			int a = packet.readIntMixed(421127371);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(a, 5, 377978797 * client.localPlayerIndex, 0, -1645479001);
			connection.currentPacket = null;
			return true;
		}
		// Chooses guest or own settings in the same way as the clan channel delta, and stores the
		// current cycle as the settings-change cycle.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_SETTINGS_DELTA) {
			client.clanSettingsCycle = client.cycle * -774618541;
			boolean flag = packet.readUnsignedByte((byte) -109) == 1;
			SettingsDelta settingsDelta = new SettingsDelta(packet);
			TypedValueTable lookup;
			if (flag) {
				lookup = RenderFactory.guestSettings;
			} else {
				lookup = SettingsStore.ownSettings;
			}
			settingsDelta.applyTo(lookup, -339744706);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.RESET_CLIENT_STATE) {
			ScriptAction.enableClientFlag((byte) 1);
			GameStateSwitcher.resetClientState(BorderConfig.getBorderWidth(494061562), 1946837162);
			connection.currentPacket = null;
			return true;
		}
		// Runs the loader on its own thread at priority 1, the lowest Java thread priority, and
		// keeps the loader in RequirementList.loader.
		if (connection.currentPacket == IncomingPacketHandler.START_LOADER) {
			int id = packet.readInt(124889339);
			RequirementList.loader = new CacheLoader(id);
			Thread thread = new Thread(RequirementList.loader);
			thread.setPriority(1);
			thread.start();
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.STOP_SOUND == connection.currentPacket) {
			int id = packet.readUnsignedShort(-1951625118);
			AudioSystem.manager.stopSound(id, 2046138964);
			connection.currentPacket = null;
			return true;
		}
		// For each child index from c to d inclusive, the settings node keyed by child +
		// (interface << 32) is replaced with one that keeps the old flags and takes b as its
		// second value. 65535 for either bound becomes -1. If d is below c, nothing changes.
		if (connection.currentPacket == IncomingPacketHandler.SET_COMPONENT_FLAGS) {
			int a = packet.readIntMixed(-1554773028);
			int b = packet.readUnsignedShortLE((byte) 1);
			int c = packet.readUnsignedShortA((byte) 1);
			if (c == 65535) {
				c = -1;
			}
			int d = packet.readUnsignedShort(-1957808861);
			if (d == 65535) {
				d = -1;
			}
			ScriptAction.enableClientFlag((byte) 1);
			for (int i = c; i <= d; i++) {
				// The cast to long happens before the shift, so the interface id fills the high 32
				// bits without int overflow.
				long key = i + ((long) a << 32);
				ComponentSettings existing = (ComponentSettings) client.componentSettings.get(key);
				ComponentSettings replacement;
				if (existing == null) {
					// A new node for index -1 takes its flags from the widget's own settings; any
					// other new index starts with flags 0.
					if (-1 == i) {
						replacement = new ComponentSettings(AbstractInterfaceOverlay.getWidgetForId(a, -1282383394).settings.flags
								* 808248393, b);
					} else {
						replacement = new ComponentSettings(0, b);
					}
				} else {
					// The old node is unlinked before the new one is put, so each key keeps a
					// single node.
					replacement = new ComponentSettings(808248393 * existing.flags, b);
					existing.unlink((byte) 78);
				}
				client.componentSettings.put(replacement, key);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.MODEL_ROTATION == connection.currentPacket) {
			// Reads two shorts, an int and a byte, and passes them to setRotation in the order c,
			// d, b, a.
			int a = packet.readUnsignedShortLEA(-407203243);
			int b = packet.readUnsignedShort(-1755324854);
			int c = packet.readInt(1796853962);
			int d = packet.readUnsignedByteA((byte) 41);
			ScriptAction.enableClientFlag((byte) 1);
			ModelRotation.setRotation(c, d, b, a, -1695635239);
			connection.currentPacket = null;
			return true;
		}
		// Carries a one-byte varp value; VARP_LARGE carries an int for the same setter.
		if (connection.currentPacket == IncomingPacketHandler.VARP_SMALL) {
			int a = packet.readUnsignedShortLEA(-407203243);
			int b = packet.readUnsignedByteA((byte) 24);
			VarState.varps.domain.setVarp(VarpTypes.loader.get(a, 201865707), b, 2010790646);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_MODEL_NPC == connection.currentPacket) {
			int a = packet.readInt(377963423);
			int b = packet.readInt(1830773849);
			int c = packet.readUnsignedShortLE((byte) 1);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(b, 3, c, a, -1269274497);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.RESET_VARPS == connection.currentPacket) {
			// Resets every varp and then advances the stored var update counter.
			VarState.varps.domain.resetAll(375812915);
			client.varUpdateCount += 1124273632;
			connection.currentPacket = null;
			return true;
		}
		// A new value is stored and announced through notifyChange only when it differs, so a
		// repeated value causes no notification.
		if (IncomingPacketHandler.SHARED_COUNT == connection.currentPacket) {
			int value = packet.readIntMixedInverse(223555026);
			if (827961375 * ViewportController.sharedCount != value) {
				ViewportController.sharedCount = value * 1760152543;
				ArchiveLoader.notifyChange(ToggleState3.primaryChange, -1, -1, 1962947660);
			}
			connection.currentPacket = null;
			return true;
		}
		// Eight fields are read. Three go into the npc target node, four into the int array in the
		// order g, e, d, a, and h names the interface to replace.
		if (IncomingPacketHandler.OPEN_NPC_INTERFACE == connection.currentPacket) {
			int a = packet.readIntMixedInverse(223555026);
			int b = packet.readUnsignedShortLE((byte) 1);
			int c = packet.readUnsignedShort(-937276649);
			int d = packet.readIntMixed(-1016788485);
			int e = packet.readIntLE((byte) 76);
			int f = packet.readUnsignedByte((byte) -12);
			int g = packet.readIntLE((byte) 68);
			int h = packet.readInt(644565900);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceOpener.replaceEntity(h, new NpcTargetNode(b, f, c),
					new int[]{g, e, d, a}, false, (byte) -95);
			connection.currentPacket = null;
			return true;
		}
		// Clan chat message with the same repeat, filter and ignore checks as private messages. It
		// also reads a suffix string and always uses message type 9.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_MESSAGE) {
			boolean flag = packet.readUnsignedByte((byte) -81) == 1;
			String name = packet.readString();
			String displayName = name;
			if (flag) {
				displayName = packet.readString();
			}
			String suffix = packet.readString();
			long high = packet.readUnsignedShort(-1545992530);
			long low = packet.readMedium(150594314);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -91), (byte) 41);
			long key = (high << 32) + low;
			boolean blocked = false;
			int scan = 0;
			while (true) {
				if (scan >= 100) {
					if (accessLevel.ignorable) {
						if (client.chatFilterEnabled && !client.filterOverride || client.chatDisabled) {
							blocked = true;
						} else if (IgnoreList.isIgnored(displayName, -942883096)) {
							blocked = true;
						}
					}
					break;
				}
				if (key == client.recentMessageIds[scan]) {
					blocked = true;
					break;
				}
				scan++;
			}
			if (!blocked) {
				client.recentMessageIds[743821675 * client.recentMessageIndex] = key;
				client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
				String escaped = ProgressLabelController.escapeAngleBrackets(HuffmanCodec.decodeText(packet, 437603190), -1231522941);
				if (accessLevel.iconId * -875506161 != -1) {
					LocationDefinition.addPlayerEntry(9, 0,
							SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + displayName, name,
							escaped, suffix, -1, -1845286822);
				} else {
					LocationDefinition.addPlayerEntry(9, 0, name, displayName, name, escaped, suffix, -1, -699213619);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		// Points the socket at the new host (the following short is read and discarded),
		// reconnects, connects the lobby client to that host and port, and restarts the login
		// stage.
		if (IncomingPacketHandler.SWITCH_SERVER == connection.currentPacket) {
			String serverIp = packet.readString();
			packet.readUnsignedShort(-875760041);
			ListSorter.socketConnection.serverIP = serverIp;
			ReconnectHandler.reconnect((byte) 64);
			ClickInfo.lobbyClient.connect(ListSorter.socketConnection.serverIP, ListSorter.socketConnection.getPort());
			LoginHandler.loginStage.restart(-1538020369);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.RUN_ENERGY) {
			// Sets run energy from a plain byte and weight from an add-style byte.
			client.runEnergy = packet.readUnsignedByte((byte) -16) * 1433085459;
			client.weight = packet.readUnsignedByteA((byte) 80) * 554288259;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CONSOLE_COMMAND == connection.currentPacket) {
			String text = packet.readString();
			// Runs the received text as a console command with both flags false.
			CameraBase.handleConsoleCommand(text, false, false, 353598719);
			connection.currentPacket = null;
			return true;
		}
		// Player menu option. The slot is 1-based, and only 1 to 8 are stored, at slot - 1. The
		// text "null" in any letter case clears the option, 65535 for the cursor becomes -1, and a
		// last byte of 0 marks the option as priority.
		if (connection.currentPacket == IncomingPacketHandler.PLAYER_OPTION) {
			int slotId = packet.readUnsignedShortLEA(-407203243);
			if (65535 == slotId) {
				slotId = -1;
			}
			int slot = packet.readUnsignedByteC((byte) -41);
			String text = packet.readString();
			int flag = packet.readUnsignedByteC((byte) -53);
			if (slot >= 1 && slot <= 8) {
				if (text.equalsIgnoreCase("null")) {
					text = null;
				}
				client.playerOptions[slot - 1] = text;
				client.playerOptionCursors[slot - 1] = slotId;
				client.playerOptionPriority[slot - 1] = flag == 0;
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.PLAY_MUSIC) {
			int id = packet.readUnsignedShortLEA(-407203243);
			// 65535 becomes -1 before playMusic.
			if (id == 65535) {
				id = -1;
			}
			AudioSystem.manager.playMusic(id, 255, 849868509);
			connection.currentPacket = null;
			return true;
		}
		// Byte b packs three fields: bits 0-2 give f, bits 3-6 give g (15 means -1), and bit 7 the
		// flag. The top bits of packed choose the target: bit 30 or 31 means a tile, bit 29 an npc
		// by its low 16 bits, bit 28 a player by its low 16 bits. With none of these bits set,
		// nothing happens.
		if (IncomingPacketHandler.SPOT_ANIM_SPECIFIC == connection.currentPacket) {
			int a = packet.readUnsignedByte((byte) -47);
			int b = packet.readUnsignedByteA((byte) 88);
			int c = packet.readUnsignedShortLE((byte) 1);
			int d = packet.readUnsignedShortLEA(-407203243);
			int packed = packet.readIntMixed(-944706497);
			int e = packet.readUnsignedShort(-1320792604);
			if (65535 == e) {
				e = -1;
			}
			int f = b & 7;
			int g = b >> 3 & 0xf;
			if (15 == g) {
				g = -1;
			}
			boolean flag = 1 == (b >> 7 & 1);
			// Tile target: the coordinates are made scene-local, and tiles outside the loaded map
			// are ignored.
			if (packed >> 30 != 0) {
				PackedLocation origin = client.mapRegion.getBase((byte) -37);
				int rot = packed >> 28 & 3;
				int dx = (packed >> 14 & 0x3fff) - origin.localX * 1288271395;
				int dy = (packed & 0x3fff) - -1358567155 * origin.localY;
				if (dx >= 0 && dy >= 0 && dx < client.mapRegion.getWidth((byte) -71)
						&& dy < client.mapRegion.getLength(1413970237)) {
					// An id of -1 removes the tile's existing animation, which is keyed by dx <<
					// 16 | dy.
					if (-1 == e) {
						SpotAnimNode existing = (SpotAnimNode) client.groundSpotAnims.get(dx << 16 | dy);
						if (existing != null) {
							existing.spotAnim.resetRenderer(-686134425);
							existing.unlink((byte) -35);
						}
					} else {
						// Tile centre in fine units: tile 3 gives 256 + 1536 = 1792.
						int x = 256 + 512 * dx;
						int z = 256 + 512 * dy;
						int level = rot;
						// Bridge tiles raise the level by one, but only from levels 0 to 2, so the
						// level never passes 3.
						if (level < 3 && client.mapRegion.getCollision(1067191463).isBridge(dx, dy, (byte) -29)) {
							level++;
						}
						SpotAnimEntity entity = new SpotAnimEntity(client.mapRegion.getScene((byte) -1),
								e, d, rot, level, x,
								TerrainHeight.getHeight(x, z, rot, -1937789180) - c, z, dx,
								dx, dy, dy, f, flag, 0);
						client.groundSpotAnims.put(new SpotAnimNode(entity), dx << 16 | dy);
					}
				}
			} else if (packed >> 29 != 0) {
				int objectId = packed & 0xffff;
				NpcNode node = (NpcNode) client.npcList.takeByKey(objectId);
				if (node != null) {
					Npc entity = (Npc) node.value;
					EntryRemover remover = entity.spotAnims[a];
					if (65535 == e) {
						e = -1;
					}
					boolean apply = true;
					int currentId = -1859478401 * remover.spotAnimId;
					// Replacement rule when both the old and the new id are set. For the same id,
					// a looping type whose sequence mode is 0 or 2 keeps running and the packet is
					// ignored. For a different id, the new one is skipped when its sequence's
					// mapIconId is lower than the current one's.
					if (-1 != e && currentId != -1) {
						if (currentId == e) {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							if (def.loops && -1 != def.sequenceId * -353193079) {
								SequenceType objDef = SceneRegion.sequenceLoader.get(def.sequenceId * -353193079, 856977121);
								int mode = objDef.varpIndexHigh * -1369817025;
								if (mode != 0 && 2 != mode) {
									if (1 == mode) {
										apply = true;
									}
								} else {
									apply = false;
								}
							}
						} else {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							SpotAnimType otherDef = SpotAnimTypes.loader.get(currentId, (short) 128);
							if (-1 != -353193079 * def.sequenceId && -1 != otherDef.sequenceId * -353193079) {
								SequenceType objDef = SceneRegion.sequenceLoader.get(-353193079 * def.sequenceId, 856977121);
								SequenceType otherObjDef = SceneRegion.sequenceLoader.get(otherDef.sequenceId * -353193079, 856977121);
								if (objDef.mapIconId * 1192650155 < 1192650155 * otherObjDef.mapIconId) {
									apply = false;
								}
							}
						}
					}
					if (apply) {
						remover.spotAnimId = 1476993919 * e;
						remover.height = c * 1497113097;
						remover.rotation = -39514329 * g;
						if (-1 != e) {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							// Start mode is 0 for looping types and 2 otherwise, and 1 whenever
							// the flag bit was set.
							int mode = def.loops ? 0 : 2;
							if (flag) {
								mode = 1;
							}
							remover.animation.start(def.sequenceId * -353193079, d, mode, false, (byte) 107);
						} else {
							remover.animation.stop(-1, -220554933);
						}
					}
				}
			} else if (packed >> 28 != 0) {
				// Player target: the local player is matched by index first, otherwise
				// players[index] is used. Unlike the npc path, this path also stores f as the
				// priority.
				int entityIndex = packed & 0xffff;
				Player entity;
				if (377978797 * client.localPlayerIndex == entityIndex) {
					entity = ComponentLoader.localPlayer;
				} else {
					entity = client.players[entityIndex];
				}
				if (entity != null) {
					EntryRemover remover = entity.spotAnims[a];
					if (e == 65535) {
						e = -1;
					}
					boolean apply = true;
					int currentId = remover.spotAnimId * -1859478401;
					if (e != -1 && -1 != currentId) {
						if (currentId == e) {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							if (def.loops && def.sequenceId * -353193079 != -1) {
								SequenceType objDef = SceneRegion.sequenceLoader.get(-353193079 * def.sequenceId, 856977121);
								int mode = objDef.varpIndexHigh * -1369817025;
								if (mode != 0 && mode != 2) {
									if (1 == mode) {
										apply = true;
									}
								} else {
									apply = false;
								}
							}
						} else {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							SpotAnimType otherDef = SpotAnimTypes.loader.get(currentId, (short) 128);
							if (def.sequenceId * -353193079 != -1 && -1 != -353193079 * otherDef.sequenceId) {
								SequenceType objDef = SceneRegion.sequenceLoader.get(-353193079 * def.sequenceId, 856977121);
								SequenceType otherObjDef = SceneRegion.sequenceLoader.get(-353193079 * otherDef.sequenceId, 856977121);
								if (1192650155 * objDef.mapIconId < 1192650155 * otherObjDef.mapIconId) {
									apply = false;
								}
							}
						}
					}
					if (apply) {
						remover.spotAnimId = 1476993919 * e;
						remover.height = c * 1497113097;
						remover.rotation = -39514329 * g;
						remover.priority = f * 545023843;
						if (e != -1) {
							SpotAnimType def = SpotAnimTypes.loader.get(e, (short) 128);
							int mode = def.loops ? 0 : 2;
							if (flag) {
								mode = 1;
							}
							remover.animation.start(def.sequenceId * -353193079, d, mode, false, (byte) 5);
						} else {
							remover.animation.stop(-1, 2022092617);
						}
					}
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_SPOT_ANIM == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.SPOT_ANIM, -1027613590);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.HINT_ARROW == connection.currentPacket) {
			// One byte holds the slot in its top 3 bits and the type in its low 5 bits; type 0
			// clears the slot. Example: 0x42 gives slot 2 and type 2.
			int combined = packet.readUnsignedByte((byte) -128);
			int index = combined >> 5;
			int type = combined & 0x1f;
			if (type == 0) {
				client.hintArrows[index] = null;
				connection.currentPacket = null;
				return true;
			}
			ModelCache modelCache = new ModelCache();
			modelCache.originY = -1133160613 * type;
			modelCache.offsetY = packet.readUnsignedByte((byte) -69) * -1595051805;
			// An icon index outside hintIcons leaves the slot unchanged and the rest of the
			// payload unread.
			if (modelCache.offsetY * 187651275 >= 0
					&& 187651275 * modelCache.offsetY < SpriteStore.hintIcons.length) {
				// Types 1 and 10 read two shorts and then skip 4 bytes; 1667401068 is four times
				// the step SET_PLACEMENT uses to move back one byte. Types 2 to 6 read a tile
				// position. Every other type reads only the trailing int.
				if (1 != 757792979 * modelCache.originY && modelCache.originY * 757792979 != 10) {
					if (modelCache.originY * 757792979 >= 2 && 757792979 * modelCache.originY <= 6) {
						// Types 2 to 6 each set a fixed start for originX and rotationY before the
						// tile position is added below.
						if (modelCache.originY * 757792979 == 2) {
							modelCache.originX = 1887051520;
							modelCache.rotationY = 575661312;
						}
						if (757792979 * modelCache.originY == 3) {
							modelCache.originX = 0;
							modelCache.rotationY = 575661312;
						}
						if (modelCache.originY * 757792979 == 4) {
							modelCache.originX = -520864256;
							modelCache.rotationY = 575661312;
						}
						if (5 == 757792979 * modelCache.originY) {
							modelCache.originX = 1887051520;
							modelCache.rotationY = 0;
						}
						if (6 == 757792979 * modelCache.originY) {
							modelCache.originX = 1887051520;
							modelCache.rotationY = 1151322624;
						}
						modelCache.originY = 2028646070;
						modelCache.offsetX = packet.readUnsignedByte((byte) -92) * -82175991;
						PackedLocation origin = client.mapRegion.getBase((byte) -49);
						// The tile position is made scene-local and shifted left by 9 into fine
						// units before it is added to the preset.
						modelCache.originX += (packet.readUnsignedShort(-1447893355)
								- origin.localX * 1288271395 << 9) * 1802533407;
						modelCache.rotationY += (packet.readUnsignedShort(-1335417863)
								- -1358567155 * origin.localY << 9) * -316518427;
						modelCache.height = (packet.readUnsignedByte((byte) -74) << 2) * -1743913863;
						modelCache.rotationX = packet.readUnsignedShort(-1539413259) * 803133195;
					}
				} else {
					modelCache.width = packet.readUnsignedShort(-889837702) * -826185913;
					modelCache.scaleFactor = packet.readUnsignedShort(-2095247414) * 693009021;
					packet.offset += 1667401068;
				}
				modelCache.hashSeed = packet.readInt(1721199660) * -195093317;
				client.hintArrows[index] = modelCache;
			}
			connection.currentPacket = null;
			return true;
		}
		// Partial inventory: entries run until the payload ends. Each has a smart slot and an id
		// stored as id - 1, so 0 becomes -1. The amount is read only for nonzero ids, and an
		// amount byte of 255 means the real amount follows as an int.
		if (connection.currentPacket == IncomingPacketHandler.INVENTORY_PARTIAL) {
			int sourceIndex = packet.readUnsignedShort(-916554669);
			int flagBits = packet.readUnsignedByte((byte) -102);
			boolean flag = 1 == (flagBits & 1);
			while (-1122588973 * packet.position < 686997343 * connection.pendingOffset) {
				int a = packet.readSmart(437033773);
				int b = packet.readUnsignedShort(-1574828217);
				int c = 0;
				if (b != 0) {
					c = packet.readUnsignedByte((byte) -65);
					if (255 == c) {
						c = packet.readInt(893317612);
					}
				}
				EnumCache.storeIndexedValue(sourceIndex, a, b - 1, c, flag, -1675285085);
			}
			// Records the inventory in a ring of 32 changes; & 0x1f wraps the index.
			client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = sourceIndex;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.VARP_LARGE == connection.currentPacket) {
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readIntMixed(917347203);
			VarState.varps.domain.setVarp(VarpTypes.loader.get(a, 201865707), b, 1911841784);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CLEAR_CURSOR == connection.currentPacket) {
			CursorHolder.cursor = null;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CHAT_FILTER == connection.currentPacket) {
			// The filter comes from a lookup by the read byte id.
			ChatFilterState.filter = FilterTypes.forId(packet.readUnsignedByte((byte) -50), (byte) 28);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_OBJ_DEL == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.OBJ_DEL, -1288901075);
			connection.currentPacket = null;
			return true;
		}
		// A byte value of 1 switches to client state 6; anything else switches to state 2.
		if (connection.currentPacket == IncomingPacketHandler.SWITCH_STATE) {
			boolean flag = packet.readUnsignedByte((byte) -63) == 1;
			if (flag) {
				GameStateSwitcher.resetClientState(6, 2134445065);
			} else {
				GameStateSwitcher.resetClientState(2, 1953902436);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.CHAT_FILTER_SETTINGS) {
			// Stores the retry count from an add-style byte and enables the chat filter only for a
			// byte value of exactly 1.
			UrlLoader.retryCount = packet.readByteAdd(1515754638) * 473283327;
			client.chatFilterEnabled = packet.readUnsignedByte((byte) -62) == 1;
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.FRIENDS_CHAT_DATA) {
			FriendsChatDecoder.decode(packet, 686997343 * connection.pendingOffset, -642752304);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_LOC_PREFETCH) {
			RegionUpdater.handleRegionPacket(ScriptMode.LOC_PREFETCH, 1124659964);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_COOKIE == connection.currentPacket) {
			CookieStore.setCookie(packet.readString(), 1934615511);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CAMERA_ANGLE == connection.currentPacket) {
			// The signed short is stored in client.weight, and the camera cycle is set to the
			// current cycle.
			client.weight = packet.readShortA(-398189042) * 538918439;
			client.cameraCycle = -18613617 * client.cycle;
			connection.currentPacket = null;
			return true;
		}
		// 65535 for the item becomes -1 before setItem. The item definition is then looked up to
		// copy its bounds and effect values onto the widget.
		if (connection.currentPacket == IncomingPacketHandler.SET_COMPONENT_ITEM) {
			int a = packet.readIntMixed(-1188037753);
			int b = packet.readUnsignedShort(-1941525327);
			if (b == 65535) {
				b = -1;
			}
			int c = packet.readInt(203375552);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceModels.setItem(a, b, c, (byte) 0);
			SpawnDefinition itemDef = WorldList.itemLoader.get(b, (byte) -20);
			EntityBounds.configureEntityBounds(a, itemDef.minX * -273405983, 1791041751 * itemDef.minY,
					327574009 * itemDef.minZ, (byte) -56);
			ModelEffects.initEffect(a, -1139753541 * itemDef.effectId,
					110566843 * itemDef.effectDelay, -1987571905 * itemDef.effectHeight, 2062492352);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.QUEUE_LOAD == connection.currentPacket) {
			int a = packet.readUnsignedShortLE((byte) 1);
			int b = packet.readUnsignedByte((byte) -31);
			ScriptAction.enableClientFlag((byte) 1);
			CodeType.queueLoad(a, b, true, 1290232180);
			connection.currentPacket = null;
			return true;
		}
		// The whole payload is decoded as text and passed to the page's log method only when
		// running as an applet. Any Throwable from that call is caught and ignored.
		if (connection.currentPacket == IncomingPacketHandler.APPLET_LOG) {
			byte[] bytes = new byte[connection.pendingOffset * 686997343];
			packet.readPayload(bytes, 0, 686997343 * connection.pendingOffset, (byte) -23);
			String text = EntityDefinition.decodeWindows1252String(bytes, 0, connection.pendingOffset * 686997343, 549582198);
			if (client.appletEnvironment) {
				try {
					AppletMethod.logMessage.invokeWithArgs(new Object[]{text}, 302028878);
				} catch (Throwable e) {}
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.WIDGET_OFFSET) {
			int a = packet.readIntMixedInverse(223555026);
			int b = packet.readIntMixedInverse(223555026);
			ScriptAction.enableClientFlag((byte) 1);
			ScriptErrorHandler.setWidgetOffset(b, a, (byte) -65);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_SOUND_AREA) {
			RegionUpdater.handleRegionPacket(ScriptMode.SOUND_AREA, 646213674);
			connection.currentPacket = null;
			return true;
		}
		// The combined byte splits into d (bits 2-7) and e (bits 0-1). One int is unpacked as a
		// PackedLocation for the target, and four ints form the array {i, g, h, c}.
		if (IncomingPacketHandler.OPEN_LOC_INTERFACE == connection.currentPacket) {
			int a = packet.readUnsignedByteS(-1749614124);
			int b = packet.readIntLE((byte) 124);
			int c = packet.readIntLE((byte) 108);
			int combined = packet.readUnsignedByte((byte) -21);
			int d = combined >> 2;
			int e = combined & 3;
			int f = packet.readUnsignedShortLE((byte) 1);
			int g = packet.readIntMixedInverse(223555026);
			int h = packet.readIntMixedInverse(223555026);
			PackedLocation origin = new PackedLocation(packet.readIntMixedInverse(223555026));
			int i = packet.readIntMixedInverse(223555026);
			int j = packet.readIntMixedInverse(223555026);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceOpener.replaceEntity(j,
					new LocTargetNode(f, a, new LocTarget(origin, d, e, b)),
					new int[]{i, g, h, c}, false, (byte) -34);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_PROJECTILE == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.PROJECTILE, -857271512);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.MEMBERS_AREA) {
			client.membersArea = packet.readUnsignedByte((byte) -68) == 1;
			connection.currentPacket = null;
			return true;
		}
		// Mirrors SET_COMPONENT_FLAGS with the roles swapped: the new value becomes the flags and
		// the existing flagsAux is kept. A fresh child other than -1 gets -1 as its aux value, and
		// child -1 takes the widget's own flagsAux.
		if (connection.currentPacket == IncomingPacketHandler.SET_COMPONENT_FLAGS_AUX) {
			int value = packet.readInt(1335450739);
			int startIndex = packet.readUnsignedShortA((byte) 1);
			if (65535 == startIndex) {
				startIndex = -1;
			}
			int endIndex = packet.readUnsignedShort(-2068820206);
			if (endIndex == 65535) {
				endIndex = -1;
			}
			int sourceId = packet.readInt(1046138560);
			ScriptAction.enableClientFlag((byte) 1);
			for (int i = startIndex; i <= endIndex; i++) {
				long key = i + ((long) sourceId << 32);
				ComponentSettings existing = (ComponentSettings) client.componentSettings.get(key);
				ComponentSettings replacement;
				if (existing == null) {
					if (i == -1) {
						replacement = new ComponentSettings(value,
								AbstractInterfaceOverlay.getWidgetForId(sourceId, -858520273).settings.flagsAux * 369002211);
					} else {
						replacement = new ComponentSettings(value, -1);
					}
				} else {
					replacement = new ComponentSettings(value, 369002211 * existing.flagsAux);
					existing.unlink((byte) -10);
				}
				client.componentSettings.put(replacement, key);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.FRIENDS_LOADING == connection.currentPacket) {
			// Stores the friends-loading state and the current cycle as the friend list cycle.
			client.friendListState = -952138157;
			client.friendListCycle = -1368091597 * client.cycle;
			connection.currentPacket = null;
			return true;
		}
		// A size of 0 clears the clan channel. Otherwise the owner, an optional display string
		// that is skipped, the name and the kick rank are read. A member count of 255 stops after
		// those fields and keeps the previous member list.
		if (IncomingPacketHandler.CLAN_CHANNEL_FULL == connection.currentPacket) {
			client.clanChatCycle = -1598436369 * client.cycle;
			if (686997343 * connection.pendingOffset == 0) {
				client.clanName = null;
				client.clanOwner = null;
				LocDefinitionLoader.loadCount = 0;
				RequirementList.entries = null;
				connection.currentPacket = null;
				return true;
			}
			client.clanOwner = packet.readString();
			boolean flag = packet.readUnsignedByte((byte) -42) == 1;
			if (flag) {
				packet.readString();
			}
			client.clanName = packet.readString();
			FriendsChatState.kickRank = packet.readSignedByte(1277321606);
			int count = packet.readUnsignedByte((byte) -90);
			if (count == 255) {
				connection.currentPacket = null;
				return true;
			}
			LocDefinitionLoader.loadCount = count * -1133238573;
			ChatEntry[] entries = new ChatEntry[100];
			// Each member's sortKey comes from the sanitized display name, and the local player's
			// own entry sets myRank.
			for (int i = 0; i < LocDefinitionLoader.loadCount * -933813925; i++) {
				entries[i] = new ChatEntry();
				entries[i].name = packet.readString();
				flag = packet.readUnsignedByte((byte) -35) == 1;
				if (flag) {
					entries[i].displayName = packet.readString();
				} else {
					entries[i].displayName = entries[i].name;
				}
				entries[i].sortKey = IndexedEnum.sanitizeText(entries[i].displayName,
						NameRules.policy, (byte) 10);
				entries[i].messageType = packet.readUnsignedShort(-874415123) * -752531639;
				entries[i].rank = packet.readSignedByte(-1256326799);
				entries[i].worldName = packet.readString();
				if (entries[i].displayName.equals(ComponentLoader.localPlayer.name)) {
					ClanState.myRank = entries[i].rank;
				}
			}
			// Bubble sort by sortKey. swapped is set to true at the start of each pass and to
			// false on any swap, so a pass with no swaps ends the sort, and each pass shortens the
			// unsorted range by one.
			boolean swapped = false;
			int limit = -933813925 * LocDefinitionLoader.loadCount;
			l4: while (limit > 0) {
				swapped = true;
				limit--;
				int k = 0;
				while (true) {
					if (k >= limit) {
						if (swapped) {
							break;
						}
						continue l4;
					}
					if (entries[k].sortKey.compareTo(entries[1 + k].sortKey) > 0) {
						ChatEntry tmp = entries[k];
						entries[k] = entries[1 + k];
						entries[1 + k] = tmp;
						swapped = false;
					}
					k++;
				}
				break;
			}
			// The sorted array replaces the old member list in one assignment.
			RequirementList.entries = entries;
			connection.currentPacket = null;
			return true;
		}
		// Closes the sub interface with that id if it is open, then marks any selected widget and
		// clears the selection.
		if (IncomingPacketHandler.CLOSE_INTERFACE == connection.currentPacket) {
			int id = packet.readInt(591393915);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceNode node = (InterfaceNode) client.openInterfaces.get(id);
			if (node != null) {
				IncomingPacketHandler.closeSubInterface(node, true, false, -2032738561);
			}
			if (client.selectedWidget != null) {
				SlotTable.markVisibleWidget(client.selectedWidget, -657980589);
				client.selectedWidget = null;
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ACTIVE_MODE) {
			int id = packet.readUnsignedByte((byte) -17);
			// An id with no matching mode falls back to ActiveMode.defaultMode, so apply never
			// receives null.
			ActiveMode mode = (ActiveMode) RectRegion.findById(ColorSet.getActiveModes((byte) -38), id,
					(byte) 81);
			if (mode == null) {
				mode = ActiveMode.defaultMode;
			}
			RenderConfig2.apply(mode, -1548560640);
			connection.currentPacket = null;
			return true;
		}
		// Logs out with keepConnection false and stops packet reading this cycle.
		if (IncomingPacketHandler.LOGOUT_FULL == connection.currentPacket) {
			ClientReset.logoutAll(false, 589031307);
			connection.currentPacket = null;
			return false;
		}
		// Ends packet reading for this cycle without changing any other state.
		if (connection.currentPacket == IncomingPacketHandler.PAUSE_PROCESSING) {
			connection.currentPacket = null;
			return false;
		}
		if (IncomingPacketHandler.UPDATE_TILE == connection.currentPacket) {
			// Reads two shorts and calls updateTile with them and a third argument of 0.
			int a = packet.readUnsignedShort(-965015891);
			int b = packet.readUnsignedShortLEA(-407203243);
			ScriptAction.enableClientFlag((byte) 1);
			SceneNode.updateTile(a, b, 0, 213850827);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.PLAY_MUSIC_VOLUME) {
			// 65535 becomes -1 before the call, and the add-style byte is passed as the volume.
			int id = packet.readUnsignedShortLE((byte) 1);
			if (65535 == id) {
				id = -1;
			}
			int value = packet.readUnsignedByteA((byte) 81);
			AudioSystem.manager.playMusicWithVolume(id, value, 785630660);
			connection.currentPacket = null;
			return true;
		}
		// Reads the same five fields as PLAY_SOUND_SECONDARY and makes the same call.
		if (IncomingPacketHandler.PLAY_SOUND_ALT == connection.currentPacket) {
			int id = packet.readUnsignedShort(-1325255877);
			if (65535 == id) {
				id = -1;
			}
			int a = packet.readUnsignedByte((byte) -20);
			int b = packet.readUnsignedShort(-896057699);
			int c = packet.readUnsignedByte((byte) -106);
			int d = packet.readUnsignedShort(-1067889321);
			AudioSystem.manager.playSound(SoundType.effect, id, a, c,
					ColorSet.secondary.getValue(2064280837), RenderTools.defaultMode, 0.0F, 0.0F, null, 0,
					d, b, 885995795);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_MAP_ANIM) {
			RegionUpdater.handleRegionPacket(ScriptMode.MAP_ANIM, -523288783);
			connection.currentPacket = null;
			return true;
		}
		// A 1-byte payload holds only the flag and clears the chosen settings table. Longer
		// payloads rebuild that table from the buffer.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_SETTINGS_FULL) {
			client.clanSettingsCycle = -774618541 * client.cycle;
			boolean flag = packet.readUnsignedByte((byte) -99) == 1;
			if (686997343 * connection.pendingOffset == 1) {
				if (flag) {
					RenderFactory.guestSettings = null;
				} else {
					SettingsStore.ownSettings = null;
				}
				connection.currentPacket = null;
				return true;
			}
			if (flag) {
				RenderFactory.guestSettings = new TypedValueTable(packet);
			} else {
				SettingsStore.ownSettings = new TypedValueTable(packet);
			}
			connection.currentPacket = null;
			return true;
		}
		// Copies the payload into its own buffer because the connection's input buffer is reused
		// for the next packet. The rebuild goes to the async loader when threaded loading is 1 and
		// is otherwise queued on the map region; false then ends packet reading for this cycle.
		if (IncomingPacketHandler.REBUILD_NORMAL == connection.currentPacket) {
			PacketBuffer packetCopy = new PacketBuffer(686997343 * connection.pendingOffset);
			System.arraycopy(connection.inBuffer.data,
					-1122588973 * connection.inBuffer.offset, packetCopy.data,
					0, 686997343 * connection.pendingOffset);
			BinaryState.resetClientState((byte) -22);
			if (ClientOptions.preferences.threadedLoading.getValue((byte) 47) == 1) {
				AsyncLoader.loader.submit(new RebuildRequest(ConnectionState.rebuildNormal, packetCopy),
						-2116340933);
			} else {
				client.mapRegion.queueRebuild(new RebuildRequest(ConnectionState.rebuildNormal, packetCopy),
						1522938728);
			}
			connection.currentPacket = null;
			return false;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_ZONE) {
			// Sets the zone base used by later zone packets: the x and y bytes are shifted left by
			// 3 (8 tiles per zone) and the plane is stored as read.
			regionBaseX = (packet.readByteA((byte) 117) << 3) * 2123167111;
			PathRenderer.sceneValue = packet.readUnsignedByteA((byte) 101) * -1616128341;
			ZoneCoords.tickCounter = (packet.readSignedByte(414416448) << 3) * 1815347881;
			connection.currentPacket = null;
			return true;
		}
		// Full inventory: the arrays are reset first, then count entries are stored at slots 0
		// upwards. Each entry is an id minus 1 and an amount, where an amount byte of 255 is
		// replaced by a following int.
		if (connection.currentPacket == IncomingPacketHandler.INVENTORY_FULL) {
			int a = packet.readUnsignedShort(-878933435);
			int b = packet.readUnsignedByte((byte) -24);
			boolean flag = (b & 1) == 1;
			InventoryReset.resetPlayerArrays(a, flag, -2118052085);
			int count = packet.readUnsignedShort(-1982461483);
			for (int i = 0; i < count; i++) {
				int c = packet.readUnsignedShortLE((byte) 1);
				int d = packet.readUnsignedByteA((byte) 69);
				if (d == 255) {
					d = packet.readIntMixedInverse(223555026);
				}
				EnumCache.storeIndexedValue(a, i, c - 1, d, flag, -901909891);
			}
			// Same 32-slot change ring as in the partial inventory update.
			client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = a;
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SHOW_LOADING_SCREEN) {
			// Shows the loading screen and returns false so no more packets are read this cycle.
			LoadingScreen.screen.show((byte) 109);
			connection.currentPacket = null;
			return false;
		}
		if (connection.currentPacket == IncomingPacketHandler.REMOVE_ENTRY) {
			int a = packet.readUnsignedShortA((byte) 1);
			ScriptAction.enableClientFlag((byte) 1);
			EntryRemover.remove(a, -677188737);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.MINIMAP_MODE == connection.currentPacket) {
			// Stores the byte as the minimap state, with no other checks.
			MinimapRenderer.mapState = packet.readUnsignedByte((byte) -106) * -1624758819;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.PLACE_COMPONENT == connection.currentPacket) {
			// Reads four values and passes them to resetAndPlace in the order d, a, b, c.
			int a = packet.readUnsignedByteC((byte) 4);
			int b = packet.readUnsignedShort(-1390136029);
			int c = packet.readUnsignedShortA((byte) 1);
			int d = packet.readIntLE((byte) 19);
			ScriptAction.enableClientFlag((byte) 1);
			BinaryState.resetAndPlace(d, a, b, c, (short) 8959);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.START_CURSOR_ANIMATION) {
			// Starts the cursor animation and returns false, ending packet reading for this cycle.
			AnimatedCursor.start((byte) -87);
			connection.currentPacket = null;
			return false;
		}
		// Creates the npc's slot table on first use, then stores the int and the short at the
		// given index. A missing npc still has all fields consumed.
		if (IncomingPacketHandler.NPC_SLOT_VALUE == connection.currentPacket) {
			int value = packet.readInt(75531661);
			int index = packet.readUnsignedByteA((byte) 88);
			int id = packet.readUnsignedShortLE((byte) 1);
			int shortValue = packet.readShortLE(1706055891);
			NpcNode node = (NpcNode) client.npcList.takeByKey(id);
			if (node != null) {
				Npc entity = (Npc) node.value;
				if (entity.slotTable == null) {
					entity.slotTable = new SlotTable(entity.definition);
				}
				entity.slotTable.ids[index] = value;
				entity.slotTable.values[index] = (short) shortValue;
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ENTITY_LIST_OFF == connection.currentPacket) {
			EntityListBuilder.rebuildEntityList(false, -813889925);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.REBOOT_TIMER) {
			// Stores the signed short as the server offset.
			client.serverOffset = packet.readShort(-878969631) * -1533889087;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_OBJ_REVEAL == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.OBJ_REVEAL, -1908693103);
			connection.currentPacket = null;
			return true;
		}
		// Seven fields are read. b names the interface to replace, g and d form the node, and the
		// ints go into the array in the order a, c, e, f.
		if (connection.currentPacket == IncomingPacketHandler.OPEN_SUB_INTERFACE) {
			int a = packet.readIntLE((byte) 34);
			int b = packet.readInt(1022454531);
			int c = packet.readIntMixedInverse(223555026);
			int d = packet.readUnsignedByteS(167649633);
			int e = packet.readIntLE((byte) 74);
			int f = packet.readIntLE((byte) 92);
			int g = packet.readUnsignedShortA((byte) 1);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceOpener.replaceEntity(b, new InterfaceNode(g, d), new int[]{a, c, e, f},
					false, (byte) -39);
			connection.currentPacket = null;
			return true;
		}
		// Reads and drops a short and a string, stores the lobby-return flag, sets game state 0
		// and stops packet reading.
		if (IncomingPacketHandler.RETURN_TO_LOBBY == connection.currentPacket) {
			packet.readUnsignedShort(-1728804742);
			packet.readString();
			boolean flag = packet.readUnsignedByte((byte) -54) == 1;
			LogoutState.lobbyReturn = flag;
			Object object = null;
			ConnectionBase.setGameState(0, 288755576);
			connection.currentPacket = null;
			return false;
		}
		if (IncomingPacketHandler.SET_MODE_INT == connection.currentPacket) {
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readIntMixed(-2093697587);
			ScriptAction.enableClientFlag((byte) 1);
			ModeSetting.resetEntry(a, b, -794761221);
			connection.currentPacket = null;
			return true;
		}
		// Clan template message. Without a channel on the chosen side, the message is blocked
		// outright. Otherwise it gets the repeat check and the ignore list (no chat filter). The
		// text comes from the numbered template formatted from the buffer, with types 42 for the
		// guest side and 45 for the own side.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_TEMPLATE_MESSAGE) {
			boolean flag = packet.readUnsignedByte((byte) -92) == 1;
			String name = packet.readString();
			long high = packet.readUnsignedShort(-1601812861);
			long low = packet.readMedium(377466242);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -104), (byte) 13);
			int value = packet.readUnsignedShort(-1233285248);
			long key = (high << 32) + low;
			boolean blocked = false;
			Object object = null;
			ClanChannel source = flag ? DebugCommand.guestChannel : MixerTask.ownChannel;
			if (source != null) {
				int scan = 0;
				while (true) {
					if (scan >= 100) {
						if (accessLevel.ignorable && IgnoreList.isIgnored(name, -942883096)) {
							blocked = true;
						}
						break;
					}
					if (client.recentMessageIds[scan] == key) {
						blocked = true;
						break;
					}
					scan++;
				}
			} else {
				blocked = true;
			}
			if (!blocked) {
				client.recentMessageIds[743821675 * client.recentMessageIndex] = key;
				client.recentMessageIndex = (client.recentMessageIndex * 743821675 + 1) % 100 * 1989006147;
				String formatted = MessageTemplates.templates.get(value, (byte) 3)
						.format(packet, 1913535625);
				int messageType = flag ? 42 : 45;
				if (-875506161 * accessLevel.iconId != -1) {
					LocationDefinition.addPlayerEntry(messageType, 0,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052) + name, name,
							formatted, source.name, value, -391861444);
				} else {
					LocationDefinition.addPlayerEntry(messageType, 0, name, name, name, formatted, source.name,
							value, 1739153406);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.VARBIT_LARGE == connection.currentPacket) {
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readInt(2070297484);
			VarState.varps.domain.setVarbit(ConsoleState.varbitLoader.get(a, 802561109), b, -775193627);
			connection.currentPacket = null;
			return true;
		}
		// Loads the group given by the short.
		if (connection.currentPacket == IncomingPacketHandler.LOAD_GROUP) {
			int a = packet.readUnsignedShort(-1305259056);
			ScriptAction.enableClientFlag((byte) 1);
			CacheLoader.loadGroup(a, 2056638166);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SCRIPT_STACK == connection.currentPacket) {
			int id = packet.readUnsignedByte((byte) -67);
			// An id with no matching stack falls back to ScriptStringStack.defaultStack.
			ScriptStringStack stack = (ScriptStringStack) RectRegion.findById(StackTypes.values(-1596564246), id,
					(byte) -65);
			if (stack == null) {
				stack = ScriptStringStack.defaultStack;
			}
			SceneUpdater.applyStack(stack, (byte) 0);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CONSOLE_COLOR == connection.currentPacket) {
			int a = packet.readIntMixedInverse(223555026);
			int b = packet.readInt(1930175925);
			ScriptAction.enableClientFlag((byte) 1);
			ConsoleFontHolder.setColor(a, b, (short) -18909);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_HIDDEN) {
			boolean flag = packet.readUnsignedByteS(-1905944973) == 1;
			int a = packet.readIntMixed(-1416093733);
			ScriptAction.enableClientFlag((byte) 1);
			MoveCallback.setHidden(a, flag, (byte) -114);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.RESET_GAME_STATE == connection.currentPacket) {
			ScriptAction.enableClientFlag((byte) 1);
			QueueIterator.resetGameState((byte) 2);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.PLAY_SOUND_SECONDARY == connection.currentPacket) {
			// 65535 becomes -1. The last short is passed before the second one, matching the
			// argument order in PLAY_SOUND.
			int id = packet.readUnsignedShort(-1618890851);
			if (65535 == id) {
				id = -1;
			}
			int a = packet.readUnsignedByte((byte) -76);
			int b = packet.readUnsignedShort(-1178673368);
			int c = packet.readUnsignedByte((byte) -57);
			int d = packet.readUnsignedShort(-1490606606);
			AudioSystem.manager.playSound(SoundType.effect, id, a, c,
					ColorSet.secondary.getValue(1830071304), RenderTools.defaultMode, 0.0F, 0.0F, null, 0,
					d, b, 885995795);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.AMBIENT_ID == connection.currentPacket) {
			AudioSystem.manager.setAmbientId(packet.readUnsignedShort(-1420130652), -467060778);
			connection.currentPacket = null;
			return true;
		}
		// Creates the sound first and schedules it only when creation returns an object. The last
		// short e and the short b set the schedule.
		if (connection.currentPacket == IncomingPacketHandler.SCHEDULE_SOUND) {
			int id = packet.readUnsignedShort(-2132249220);
			if (65535 == id) {
				id = -1;
			}
			int a = packet.readUnsignedByte((byte) -59);
			int b = packet.readUnsignedShort(-2111850891);
			int c = packet.readUnsignedByte((byte) -18);
			int d = packet.readUnsignedShort(-1471463460);
			int e = packet.readUnsignedShort(-1322599607);
			ActorMotionController actor = AudioSystem.manager.createSound(SoundType.effect, AudioSystem.manager,
					id, a, c, ColorSet.secondary.getValue(1697790350), RenderTools.defaultMode,
					0.0F, 0.0F, null, 0, d, false, 277667455);
			if (actor != null) {
				AudioSystem.manager.scheduleSound(actor, e, b, 2134578593);
			}
			connection.currentPacket = null;
			return true;
		}
		// The first byte is the flag, so the byte array takes the remaining size - 1 bytes.
		if (connection.currentPacket == IncomingPacketHandler.SPLIT_STRINGS) {
			boolean flag = packet.readUnsignedByte((byte) -69) == 1;
			byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
			packet.readBytes(bytes, 0, connection.pendingOffset * 686997343 - 1, (byte) 30);
			StringSplitter.process(flag, bytes, (byte) -63);
			connection.currentPacket = null;
			return true;
		}
		// Private template message. It has the same repeat check and ignore list check for
		// ignorable levels as the clan template, but no channel requirement, and it always uses
		// type 20.
		if (IncomingPacketHandler.PRIVATE_TEMPLATE_MESSAGE == connection.currentPacket) {
			boolean flag = packet.readUnsignedByte((byte) -115) == 1;
			String name = packet.readString();
			String displayName = name;
			if (flag) {
				displayName = packet.readString();
			}
			String suffix = packet.readString();
			long high = packet.readUnsignedShort(-884302160);
			long low = packet.readMedium(368165773);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -81), (byte) -57);
			int value = packet.readUnsignedShort(-1285619255);
			long key = low + (high << 32);
			boolean blocked = false;
			int scan = 0;
			while (true) {
				if (scan >= 100) {
					if (accessLevel.ignorable && IgnoreList.isIgnored(displayName, -942883096)) {
						blocked = true;
					}
					break;
				}
				if (key == client.recentMessageIds[scan]) {
					blocked = true;
					break;
				}
				scan++;
			}
			if (!blocked) {
				client.recentMessageIds[client.recentMessageIndex * 743821675] = key;
				client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
				String formatted = MessageTemplates.templates.get(value, (byte) 48)
						.format(packet, -1977328720);
				if (-1 != accessLevel.iconId * -875506161) {
					LocationDefinition.addPlayerEntry(20, 0,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + displayName, name,
							formatted, suffix, value, 1005909863);
				} else {
					LocationDefinition.addPlayerEntry(20, 0, name, displayName, name, formatted, suffix, value,
							2038866645);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_LOC_ANIM) {
			RegionUpdater.handleRegionPacket(ScriptMode.LOC_ANIM, -630030031);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.INT_ENUM == connection.currentPacket) {
			int id = packet.readUnsignedByte((byte) -16);
			// An id with no matching enum falls back to CodeEnum2.defaultValue.
			CodeEnum2 intEnum = (CodeEnum2) RectRegion.findById(IntEnums.values(-1219596614), id, (byte) 81);
			if (intEnum == null) {
				intEnum = CodeEnum2.defaultValue;
			}
			Buffer.applyIntEnum(intEnum, (byte) 31);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CAMERA_ZOOM == connection.currentPacket) {
			// In special game states the short is scaled by 2.5 and truncated, so 100 becomes 250.
			if (ClientTypes.isSpecialType(-990390625 * client.gameState, (byte) -1)) {
				client.cameraPitchOffset = (int) (packet.readUnsignedShort(-1528641739) * 2.5F) * -1741632087;
			} else {
				client.cameraPitchOffset = packet.readUnsignedShort(-925886774) * -709355058;
			}
			client.cameraCycle = client.cycle * -18613617;
			connection.currentPacket = null;
			return true;
		}
		// A 1-byte payload holds only the flag and clears that side's channel. Longer payloads
		// build a new ClanChannel from the buffer.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_CHANNEL_SET) {
			client.clanChannelCycle = client.cycle * 176272583;
			boolean flag = packet.readUnsignedByte((byte) -4) == 1;
			if (connection.pendingOffset * 686997343 == 1) {
				if (flag) {
					DebugCommand.guestChannel = null;
				} else {
					MixerTask.ownChannel = null;
				}
				connection.currentPacket = null;
				return true;
			}
			if (flag) {
				DebugCommand.guestChannel = new ClanChannel(packet);
			} else {
				MixerTask.ownChannel = new ClanChannel(packet);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.MUSIC_VOLUME) {
			AudioSystem.manager.setMusicVolume(ColorSet.primary.getValue(1913137131), 449577531);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SPRITE_BYTE == connection.currentPacket) {
			// The signed byte is read before the index and passed after it.
			byte mode = packet.readSignedByte(-1434652775);
			int index = packet.readUnsignedShortLEA(-407203243);
			ScriptAction.enableClientFlag((byte) 1);
			SpriteLoader.loadSpriteAsync(index, mode, 654426377);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.LOC_UPDATE == connection.currentPacket) {
			// The first byte holds an index in its top 6 bits and a slot in its low 2 bits; 0x0D
			// gives index 3 and slot 1. The packed int is made scene-local before the update, and
			// the previous locShapes value for that index is passed along.
			int combined = packet.readUnsignedByte((byte) -51);
			int index = combined >> 2;
			int slot = combined & 3;
			int oldValue = client.locShapes[index];
			int a = packet.readUnsignedByte((byte) -30);
			int b = packet.readIntLE((byte) 16);
			int packed = packet.readInt(767670128);
			int plane = packed >> 28 & 3;
			int localX = packed >> 14 & 0x3fff;
			int localY = packed & 0x3fff;
			PackedLocation origin = client.mapRegion.getBase((byte) -31);
			localX -= 1288271395 * origin.localX;
			localY -= -1358567155 * origin.localY;
			TileCoord.method11544(plane, localX, localY, oldValue, index, slot, b, a, -251988381);
			connection.currentPacket = null;
			return true;
		}
		// Clears one 8x8 zone. The base is set like SET_ZONE but read in another order and byte
		// form. Ground items inside the zone on its plane are dropped, and pending and active
		// spawns there are marked expired.
		if (connection.currentPacket == IncomingPacketHandler.CLEAR_ZONE) {
			ZoneCoords.tickCounter = (packet.readSignedByte(2112378536) << 3) * 1815347881;
			PathRenderer.sceneValue = packet.readUnsignedByteC((byte) -117) * -1616128341;
			regionBaseX = (packet.readByteS(-252082651) << 3) * 2123167111;
			PackedLocation origin = client.mapRegion.getBase((byte) -37);
			for (GroundItemNode node = (GroundItemNode) client.groundItems.first(-1972334378); node
					!= null; node = (GroundItemNode) client.groundItems.next(-1045459157)) {
				// Ground item keys use a different layout from PackedLocation: the plane is in
				// bits 28-29, x in the low 14 bits and y in bits 14-27.
				int plane = (int) (node.key * -1335069911031386367L >> 28 & 3L);
				int localX = (int) (node.key * -1335069911031386367L & 0x3fffL);
				int dx = localX - origin.localX * 1288271395;
				int localY = (int) (-1335069911031386367L * node.key >> 14 & 0x3fffL);
				int dy = localY - -1358567155 * origin.localY;
				if (-1222282237 * PathRenderer.sceneValue == plane && dx >= regionBaseX * -1872838601
						&& dx < 8 + regionBaseX * -1872838601 && dy >= ZoneCoords.tickCounter * 574734745
						&& dy < 8 + 574734745 * ZoneCoords.tickCounter) {
					// The node is unlinked whatever its position, but the scene is cleared only
					// for tiles inside the loaded map.
					node.unlink((byte) 27);
					if (dx >= 0 && dy >= 0 && dx < client.mapRegion.getWidth((byte) 56)
							&& dy < client.mapRegion.getLength(280549376)) {
						SceneUpdater.clearGroundItems(PathRenderer.sceneValue * -1222282237, dx, dy, 1876260718);
					}
				}
			}
			for (PendingSpawn tile = (PendingSpawn) PendingSpawn.pendingSpawns.first(-739597389); tile
					!= null; tile = (PendingSpawn) PendingSpawn.pendingSpawns.next(-320796580)) {
				// Spawns are only flagged, not removed. Their tile coordinates are compared with
				// the zone without subtracting the map base.
				if (tile.tileX * -2064093633 >= -1872838601 * regionBaseX
						&& tile.tileX * -2064093633 < regionBaseX * -1872838601 + 8
						&& 829451813 * tile.tileY >= ZoneCoords.tickCounter * 574734745
						&& tile.tileY * 829451813 < 8 + 574734745 * ZoneCoords.tickCounter
						&& -301775349 * tile.plane == -1222282237 * PathRenderer.sceneValue) {
					tile.expired = true;
				}
			}
			for (PendingSpawn tile = (PendingSpawn) PendingSpawn.activeSpawns.first(-739597389); tile
					!= null; tile = (PendingSpawn) PendingSpawn.activeSpawns.next(71479702)) {
				if (-2064093633 * tile.tileX >= regionBaseX * -1872838601
						&& -2064093633 * tile.tileX < -1872838601 * regionBaseX + 8
						&& tile.tileY * 829451813 >= ZoneCoords.tickCounter * 574734745
						&& tile.tileY * 829451813 < 8 + ZoneCoords.tickCounter * 574734745
						&& tile.plane * -301775349 == -1222282237 * PathRenderer.sceneValue) {
					tile.expired = true;
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.OPEN_OBJ_INTERFACE) {
			// The target position comes first as a packed int, read in mixed order.
			PackedLocation origin = new PackedLocation(packet.readIntMixed(1886537087));
			int a = packet.readIntMixedInverse(223555026);
			int b = packet.readIntLE((byte) 65);
			int c = packet.readIntLE((byte) 113);
			int d = packet.readUnsignedShortLE((byte) 1);
			int e = packet.readUnsignedByte((byte) -118);
			int f = packet.readIntMixedInverse(223555026);
			int g = packet.readIntMixedInverse(223555026);
			int h = packet.readUnsignedShort(-1672252407);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceOpener.replaceEntity(g, new ObjTargetNode(d, e, new ClickInfo(origin, h)),
					new int[]{a, f, c, b}, false, (byte) 10);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_TEXT_LE) {
			// Reads the same text update as SET_TEXT_SHORT, with the string first and the channel
			// after it as a little-endian add-style short.
			String text = packet.readString();
			int channel = packet.readUnsignedShortLEA(-407203243);
			ScriptAction.enableClientFlag((byte) 1);
			ChatboxUpdater.setText(channel, text, (byte) 0);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_MODEL_DEFAULT) {
			int a = packet.readIntMixed(1169023170);
			int b = packet.readIntLE((byte) 33);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(a, 1, b, -1, -1770866854);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.STOP_SOUND_BY_ID) {
			int id = packet.readUnsignedShort(-1988783747);
			AudioSystem.manager.stopSoundById(id, (byte) 12);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.INTEGRITY_CHECK) {
			// The buffer offset is moved back before verifyChecksum, and verify runs only when the
			// checksum passes.
			packet.offset -= 1213094412;
			if (packet.verifyChecksum(1844367393)) {
				IntegrityCheck.verify(packet, -1122588973 * packet.position - 28, -969975210);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SPRITE_INT == connection.currentPacket) {
			int a = packet.readUnsignedShortLEA(-407203243);
			int b = packet.readInt(1439640995);
			ScriptAction.enableClientFlag((byte) 1);
			SpriteLoader.loadSpriteAsync(a, b, 81882118);
			connection.currentPacket = null;
			return true;
		}
		// Friends list. Each record either renames an existing entry (flag set, with suffix as the
		// old name to match) or updates or adds an entry by name. A level above 0 brings a world
		// string, a byte and an int. Matched or renamed records set name to null, so the add step
		// below is skipped.
		if (IncomingPacketHandler.FRIENDS_LIST == connection.currentPacket) {
			while (-1122588973 * packet.position < 686997343 * connection.pendingOffset) {
				boolean flag = packet.readUnsignedByte((byte) -42) == 1;
				String name = packet.readString();
				String suffix = packet.readString();
				int levelValue = packet.readUnsignedShort(-2055054956);
				int typeValue = packet.readUnsignedByte((byte) -68);
				int flagBits = packet.readUnsignedByte((byte) -53);
				boolean pinned = (flagBits & 2) != 0;
				boolean favourite = (flagBits & 1) != 0;
				String extra = "";
				int extraInt = -1;
				int extraLong = 0;
				if (levelValue > 0) {
					extra = packet.readString();
					extraInt = packet.readUnsignedByte((byte) -19);
					extraLong = packet.readInt(1477065242);
				}
				String note = packet.readString();
				for (int i = 0; i < client.friendCount * -1754808429; i++) {
					FriendListEntry entry = client.friends[i];
					if (!flag) {
						if (name.equals(entry.name)) {
							// When the level changes, an existing notice for that name with the
							// opposite state (world 0 while the new level is nonzero, or the
							// reverse) is removed and no new notice is added, so a quick flip
							// cancels out. Otherwise a new notice is added with the level.
							if (1655686121 * entry.pendingTimeout != levelValue) {
								boolean add = true;
								FriendNotice link = (FriendNotice) client.friendNotices.first(74859048);
								while (true) {
									if (link == null) {
										if (add) {
											client.friendNotices.add(new FriendNotice(name, levelValue), 1537728334);
										}
										entry.pendingTimeout = 2015577177 * levelValue;
										break;
									}
									if (link.name.equals(name)) {
										if (levelValue != 0 && link.world == 0) {
											link.remove((byte) 100);
											add = false;
										} else if (levelValue == 0 && link.world != 0) {
											link.remove((byte) 100);
											add = false;
										}
									}
									link = (FriendNotice) client.friendNotices.next(1659045002);
								}
							}
							entry.previousName = suffix;
							entry.worldName = extra;
							entry.pendingCount = typeValue * -1967537763;
							entry.pendingOffset = extraInt * -1045469131;
							entry.pinned = pinned;
							entry.favourite = favourite;
							entry.note = note;
							entry.pendingIndex = extraLong * 591393601;
							name = null;
							break;
						}
					} else if (suffix.equals(entry.name)) {
						entry.name = name;
						entry.previousName = suffix;
						name = null;
						break;
					}
				}
				// New friends are added only while fewer than 400 exist; further records are read
				// and dropped.
				if (name != null && -1754808429 * client.friendCount < 400) {
					FriendListEntry entry = new FriendListEntry();
					client.friends[client.friendCount * -1754808429] = entry;
					entry.name = name;
					entry.previousName = suffix;
					entry.pendingTimeout = 2015577177 * levelValue;
					entry.worldName = extra;
					entry.pendingCount = -1967537763 * typeValue;
					entry.pendingOffset = -1045469131 * extraInt;
					entry.pinned = pinned;
					entry.favourite = favourite;
					entry.note = note;
					entry.pendingIndex = 591393601 * extraLong;
					client.friendCount -= 1495124325;
				}
			}
			// Stores the loaded friend state and the current cycle as the friend list cycle.
			client.friendListState = -1904276314;
			client.friendListCycle = client.cycle * -1368091597;
			// Bubble sort with the same swapped convention as the clan list. An entry moves behind
			// its neighbour when it has level 0 and the neighbour does not, else when only the
			// neighbour is pinned, else when only the neighbour is a favourite.
			boolean swapped = false;
			int limit = -1754808429 * client.friendCount;
			l10: while (limit > 0) {
				swapped = true;
				limit--;
				int k = 0;
				while (true) {
					if (k >= limit) {
						if (swapped) {
							break;
						}
						continue l10;
					}
					boolean move = false;
					FriendListEntry first = client.friends[k];
					FriendListEntry second = client.friends[k + 1];
					if (!move && 1655686121 * first.pendingTimeout == 0 && second.pendingTimeout * 1655686121 != 0) {
						move = true;
					}
					if (!move && !first.pinned && second.pinned) {
						move = true;
					}
					if (!move && !first.favourite && second.favourite) {
						move = true;
					}
					if (move) {
						FriendListEntry tmp = client.friends[k];
						client.friends[k] = client.friends[1 + k];
						client.friends[k + 1] = tmp;
						swapped = false;
					}
					k++;
				}
				break;
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.BROADCAST_MESSAGE == connection.currentPacket) {
			// Broadcast: the name fills all three name fields and the Huffman text is escaped
			// before it is added as type 6.
			String name = packet.readString();
			String formatted = ProgressLabelController.escapeAngleBrackets(HuffmanCodec.decodeText(packet, 591040436), -1231522941);
			ChatHistory.addMessage(6, 0, name, name, name, formatted, 1762865363);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SOCKET_CONFIG == connection.currentPacket) {
			// Reads an int and a string and passes both to SocketConnection.applyConfig.
			int a = packet.readInt(679252790);
			String text = packet.readString();
			ScriptAction.enableClientFlag((byte) 1);
			SocketConnection.applyConfig(a, text);
			connection.currentPacket = null;
			return true;
		}
		// For skill c: marks it changed, sets its experience and level, and adds c to the 32-slot
		// ring of changed skills.
		if (IncomingPacketHandler.UPDATE_SKILL == connection.currentPacket) {
			int a = packet.readUnsignedByte((byte) -6);
			int b = packet.readIntMixed(-1869401590);
			int c = packet.readUnsignedByteS(-1789073339);
			SkillTracker.tracker.markChanged(c, 2108935009);
			VarState.varps.skills[c].setExperience(b, 388383616);
			VarState.varps.skills[c].setLevel(a, -1406520564);
			client.changedSkills[(client.changedSkillCount -= 4537489) * -1000211569 - 1 & 0x1f] = c;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.DEBUG_COMMAND == connection.currentPacket) {
			int a = packet.readUnsignedShort(-1998279793);
			// Runs the debug command named by the short.
			DebugCommand.runDebugCommand(a, (byte) 6);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.HINT_ICON == connection.currentPacket) {
			int a = packet.readUnsignedByteC((byte) 58);
			int b = packet.readUnsignedByte((byte) -68);
			// A second byte of 255 clears the hint by passing -1 for both values.
			if (b == 255) {
				b = -1;
				a = -1;
			}
			Layout.setHintIcon(b, a, (byte) 49);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SWITCH_LOBBY_SERVER) {
			// Stores the new lobby host (the short after it is read and discarded) and reconnects,
			// without the game-server connect calls of SWITCH_SERVER.
			String serverIp = packet.readString();
			packet.readUnsignedShort(-2119541049);
			LobbyConnection.connection.serverIP = serverIp;
			ReconnectHandler.reconnect((byte) 86);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.ZONE_BATCH) {
			// Sets the zone base like SET_ZONE, then runs sub-packets until the payload ends. Each
			// sub-packet starts with a byte that indexes the zone modes, and RegionUpdater reads
			// its fields from the same buffer.
			regionBaseX = (packet.readByteA((byte) 114) << 3) * 2123167111;
			PathRenderer.sceneValue = packet.readUnsignedByteS(-1415539050) * -1616128341;
			ZoneCoords.tickCounter = (packet.readByteS(-252082651) << 3) * 1815347881;
			while (packet.position * -1122588973 < 686997343 * connection.pendingOffset) {
				ScriptMode mode = AbstractStreamDecoder.getAllModes((byte) 52)[packet.readUnsignedByte((byte) -58)];
				RegionUpdater.handleRegionPacket(mode, -2127272179);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ENTITY_BOUNDS == connection.currentPacket) {
			// Reads three shorts and a little-endian int, and configures the bounds of widget d
			// with a, b and c.
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readUnsignedShortLEA(-407203243);
			int c = packet.readUnsignedShortA((byte) 1);
			int d = packet.readIntLE((byte) 110);
			ScriptAction.enableClientFlag((byte) 1);
			EntityBounds.configureEntityBounds(d, a, b, c, (byte) -115);
			connection.currentPacket = null;
			return true;
		}
		// Moves the interface opened under id a to id b. Anything already at b is closed first,
		// passing true when there is no source node or its x differs. The source node is then
		// re-keyed to b, both widgets are marked, and b is laid out again.
		if (IncomingPacketHandler.MOVE_SUB_INTERFACE == connection.currentPacket) {
			int a = packet.readIntLE((byte) 20);
			int b = packet.readIntLE((byte) 124);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceNode node = (InterfaceNode) client.openInterfaces.get(a);
			InterfaceNode otherNode = (InterfaceNode) client.openInterfaces.get(b);
			if (otherNode != null) {
				IncomingPacketHandler.closeSubInterface(otherNode,
						node == null
						|| -1927888807 * otherNode.x != -1927888807 * node.x, false,
						-1932312549);
			}
			if (node != null) {
				node.unlink((byte) -41);
				client.openInterfaces.put(node, b);
			}
			ObjectDef object = AbstractInterfaceOverlay.getWidgetForId(a, 794043369);
			if (object != null) {
				SlotTable.markVisibleWidget(object, -701222121);
			}
			object = AbstractInterfaceOverlay.getWidgetForId(b, -243316514);
			if (object != null) {
				SlotTable.markVisibleWidget(object, -936493713);
				WidgetLayout.layout(InterfaceStore.contexts[object.id * 766496395 >>> 16],
						object, true, (byte) 4);
			}
			// When a top interface is set, it is refreshed with mode 1 after the move.
			if (client.pendingAction * 560603547 != -1) {
				DefinitionLoader5.refreshInterface(560603547 * client.pendingAction, 1, (byte) 125);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.LOCAL_APPEARANCE) {
			// The signed byte sets the mode for the local player's appearance read.
			byte mode = packet.readSignedByte(-1352597390);
			ComponentLoader.localPlayer.readAppearance(packet, mode, -901474412);
			connection.currentPacket = null;
			return true;
		}
		// The fields are read and discarded; the packet has no other effect.
		if (connection.currentPacket == IncomingPacketHandler.IGNORED_NOTICE) {
			packet.readUnsignedShort(-2141239294);
			packet.readUnsignedByte((byte) -127);
			packet.readString();
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.STOP_ALL_SOUNDS) {
			AudioSystem.manager.stopAll((byte) -53);
			connection.currentPacket = null;
			return true;
		}
		// The index picks the shake slot, and the five arrays are written together so one slot
		// describes one shake.
		if (connection.currentPacket == IncomingPacketHandler.CAMERA_SHAKE) {
			int index = packet.readUnsignedByteC((byte) 55);
			int a = packet.readUnsignedByteA((byte) 54);
			int b = packet.readUnsignedByte((byte) -36);
			int c = packet.readUnsignedShortLE((byte) 1);
			int d = packet.readUnsignedByteS(378161039);
			ScriptAction.enableClientFlag((byte) 1);
			client.cameraShaking[index] = true;
			client.shakeIntensity[index] = a;
			client.shakeFrequency[index] = d;
			client.shakeAmplitude[index] = b;
			client.shakeSpeed[index] = c;
			connection.currentPacket = null;
			return true;
		}
		// Coordinates here are in half-tiles. The base is subtracted twice over: -1718424506 and
		// 1577832986 are twice the single-tile multipliers modulo 2^32. Bounds are twice the map
		// width and length. Bit 0 of flagBits marks the local player. Bit 1 marks an offset, with
		// n = flagBits >> 2 and l taken as a signed byte; without bit 1, l is multiplied by 4.
		if (IncomingPacketHandler.SPAWN_EFFECT == connection.currentPacket) {
			int a = packet.readShortLEA((byte) 0);
			int b = packet.readUnsignedByteS(-1985056090);
			if (255 == b) {
				b = -1;
			}
			int c = packet.readShortA(-398189042);
			int d = packet.readUnsignedShort(-1171158058);
			int e = packet.readByteA((byte) 72);
			int f = packet.readUnsignedShortLE((byte) 1);
			int g = packet.readUnsignedByteS(-173770198) * 4;
			int h = packet.readUnsignedShortLE((byte) 1);
			int i = packet.readUnsignedShort(-1304922352);
			int j = packet.readByteS(-252082651);
			int k = packet.readUnsignedShortLE((byte) 1);
			int flagBits = packet.readUnsignedByte((byte) -116);
			int l = packet.readUnsignedByte((byte) -34);
			int m = packet.readUnsignedShort(-1709841861);
			boolean fromLocalPlayer = (flagBits & 1) != 0;
			boolean hasOffset = (flagBits & 2) != 0;
			int n = hasOffset ? flagBits >> 2 : -1;
			if (hasOffset) {
				l = (byte) l;
			} else {
				l *= 4;
			}
			PackedLocation origin = client.mapRegion.getBase((byte) -6);
			int dx = h - -1718424506 * origin.localX;
			int dy = m - origin.localY * 1577832986;
			// j and e arrive as deltas from the source position and become destinations here.
			j += dx;
			e += dy;
			// Nothing is added when either end lies outside the doubled map bounds or i is 65535.
			if (dx >= 0 && dy >= 0 && dx < client.mapRegion.getWidth((byte) 43) * 2
					&& dy < client.mapRegion.getLength(267706269) * 2 && j >= 0 && e >= 0
					&& j < client.mapRegion.getWidth((byte) -4) * 2
					&& e < client.mapRegion.getLength(-1022010633) * 2 && i != 65535) {
				// Half-tile values times 256 give fine units, since one tile is 512: 5 half-tiles
				// becomes 1280.
				dx *= 256;
				dy *= 256;
				j *= 256;
				e *= 256;
				l <<= 2;
				g <<= 2;
				d <<= 2;
				ObjectDef.addSpriteEntity(i, a, c, n, l, g, dx, dy, j, e,
						f, k, b, d, fromLocalPlayer, 0, -1957541469);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.LAST_KEY == connection.currentPacket) {
			int value = packet.readIntMixedInverse(223555026);
			// A new value is stored and announced only when it differs from the current one.
			if (813403419 * EntityBounds.lastKey != value) {
				EntityBounds.lastKey = value * 661194003;
				ArchiveLoader.notifyChange(ToggleState3.secondaryChange, -1, -1, -1721179080);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_ENTRY_FIELD == connection.currentPacket) {
			// Reads an add-style short and a little-endian int, and passes them to setEntryField
			// in the order b, a.
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readIntLE((byte) 36);
			ScriptAction.enableClientFlag((byte) 1);
			ListSorter.setEntryField(b, a, -1730997205);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_MODEL_TYPE) {
			int a = packet.readIntMixed(-1013154763);
			int b = packet.readIntLE((byte) 127);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(b, 2, a, -1, -1469422916);
			connection.currentPacket = null;
			return true;
		}
		// Ignore list. Each record either renames (flag bit 0 set, with suffix as the old name) or
		// updates the note by name; otherwise it is added while fewer than 400 exist. In this
		// branch client.idleTicks holds the entry count, and flag bit 1 sets flagged only on new
		// entries.
		if (IncomingPacketHandler.IGNORE_LIST == connection.currentPacket) {
			while (-1122588973 * packet.position < connection.pendingOffset * 686997343) {
				int flagBits = packet.readUnsignedByte((byte) -84);
				boolean bool = 1 == (flagBits & 1);
				String name = packet.readString();
				String suffix = packet.readString();
				String note = packet.readString();
				for (int i = 0; i < -1191209937 * client.idleTicks; i++) {
					PlayerInfo info = client.ignores[i];
					if (bool) {
						if (suffix.equals(info.name)) {
							info.name = name;
							info.previousName = suffix;
							name = null;
							break;
						}
					} else if (name.equals(info.name)) {
						info.name = name;
						info.previousName = suffix;
						info.note = note;
						name = null;
						break;
					}
				}
				if (name != null && client.idleTicks * -1191209937 < 400) {
					PlayerInfo info = new PlayerInfo();
					client.ignores[client.idleTicks * -1191209937] = info;
					info.name = name;
					info.previousName = suffix;
					info.note = note;
					info.flagged = (flagBits & 2) == 2;
					client.idleTicks += 544879311;
				}
			}
			// Stores the current cycle as the friend list cycle after the ignore list changes.
			client.friendListCycle = client.cycle * -1368091597;
			connection.currentPacket = null;
			return true;
		}
		// Same copy-and-dispatch path as REBUILD_NORMAL, with the region rebuild kind.
		if (connection.currentPacket == IncomingPacketHandler.REBUILD_REGION) {
			PacketBuffer packetCopy = new PacketBuffer(686997343 * connection.pendingOffset);
			System.arraycopy(connection.inBuffer.data,
					connection.inBuffer.offset * -1122588973, packetCopy.data,
					0, 686997343 * connection.pendingOffset);
			BinaryState.resetClientState((byte) 14);
			if (ClientOptions.preferences.threadedLoading.getValue((byte) 85) == 1) {
				AsyncLoader.loader.submit(new RebuildRequest(ConnectionState.rebuildRegion, packetCopy),
						-1880659785);
			} else {
				client.mapRegion.queueRebuild(new RebuildRequest(ConnectionState.rebuildRegion, packetCopy),
						1770357930);
			}
			connection.currentPacket = null;
			return false;
		}
		if (connection.currentPacket == IncomingPacketHandler.HINT_TEXT) {
			// A size above 2 carries a string; otherwise the default hint is used in the current
			// language. Any nonzero size carries a status short. A size of 0 or a value of 65535
			// leaves -1, because 47592697 is -1 times the stored multiplier -47592697.
			HintState.hintText = 686997343 * connection.pendingOffset > 2 ? packet.readString()
					: TextTable.defaultHint.translate(Languages.current, -672378398);
			client.statusId = (connection.pendingOffset * 686997343 > 0 ? packet.readUnsignedShort(-1158411523) : -1)
					* -47592697;
			if (65535 == client.statusId * -1708936521) {
				client.statusId = 47592697;
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.VARBIT_SMALL) {
			// The varbit value comes from a signed C-style byte, so values from -128 to 127 are
			// passed.
			byte mode = packet.readByteC((short) 9222);
			int a = packet.readUnsignedShortLEA(-407203243);
			VarState.varps.domain.setVarbit(ConsoleState.varbitLoader.get(a, 802561109), mode, -775193627);
			connection.currentPacket = null;
			return true;
		}
		// System messages need a channel on the chosen side and are checked only for repeats, with
		// no ignore or filter step. They use types 43 and 46 with empty names.
		if (IncomingPacketHandler.CLAN_SYSTEM_MESSAGE == connection.currentPacket) {
			boolean flag = packet.readUnsignedByte((byte) -9) == 1;
			long high = packet.readUnsignedShort(-2136584829);
			long low = packet.readMedium(-384014785);
			long key = low + (high << 32);
			boolean blocked = false;
			ClanChannel source = flag ? DebugCommand.guestChannel : MixerTask.ownChannel;
			if (source != null) {
				for (int i = 0; i < 100; i++) {
					if (key == client.recentMessageIds[i]) {
						blocked = true;
						break;
					}
				}
			} else {
				blocked = true;
			}
			if (!blocked) {
				client.recentMessageIds[743821675 * client.recentMessageIndex] = key;
				client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
				String text = HuffmanCodec.decodeText(packet, 619202799);
				int messageType = flag ? 43 : 46;
				LocationDefinition.addPlayerEntry(messageType, 0, "", "", "", text, source.name, -1, -169538819);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CROSSFADE_MUSIC == connection.currentPacket) {
			int a = packet.readUnsignedShort(-1772928896);
			int b = packet.readUnsignedShort(-977142463);
			// Passes both shorts in read order to crossfadeMusic.
			AudioSystem.manager.crossfadeMusic(a, b, -272574306);
			connection.currentPacket = null;
			return true;
		}
		// With the flag set, a second string is read. Outside an applet, on an OS name starting
		// with "mac", or when openLink fails, the second string is opened instead, or the first if
		// the second is empty. Without the flag, the first string is opened directly.
		if (IncomingPacketHandler.OPEN_URL == connection.currentPacket) {
			if (FullscreenState.active && GameFrame.frame != null) {
				DisplayMode.setWindowMode(ClientOptions.preferences.windowMode.getValue((byte) 119), -1, -1,
						false, -84340549);
			}
			byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
			boolean flag = packet.readUnsignedByte((byte) -27) == 1;
			packet.readPayload(bytes, 0, 686997343 * connection.pendingOffset - 1, (byte) -76);
			Buffer reader = new Buffer(bytes);
			String name = reader.readString();
			if (flag) {
				String secondary = reader.readString();
				if (secondary.length() == 0) {
					secondary = name;
				}
				if (!client.appletEnvironment || ClientReset.osName.startsWith("mac")
						|| !HintConfig.openLink(name, 1, AppletMethod.openUrl.buildLookupName(601774834), (short) -17146)) {
					CircularStreamBuffer.openJs(secondary, true, client.openUrlsInNewWindow, 1745715062);
				}
			} else {
				CircularStreamBuffer.openJs(name, true, client.openUrlsInNewWindow, 1859654317);
			}
			connection.currentPacket = null;
			return true;
		}
		// Same checks as PRIVATE_TEMPLATE_MESSAGE but with no suffix string, a null suffix and
		// type 18.
		if (IncomingPacketHandler.PRIVATE_TEMPLATE_MESSAGE_ALT == connection.currentPacket) {
			boolean flag = packet.readUnsignedByte((byte) -17) == 1;
			String name = packet.readString();
			String displayName = name;
			if (flag) {
				displayName = packet.readString();
			}
			long high = packet.readUnsignedShort(-1229763661);
			long low = packet.readMedium(1881566104);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -57), (byte) 46);
			int value = packet.readUnsignedShort(-965113736);
			long key = (high << 32) + low;
			boolean blocked = false;
			int scan = 0;
			while (true) {
				if (scan >= 100) {
					if (accessLevel.ignorable && IgnoreList.isIgnored(displayName, -942883096)) {
						blocked = true;
					}
					break;
				}
				if (key == client.recentMessageIds[scan]) {
					blocked = true;
					break;
				}
				scan++;
			}
			if (!blocked) {
				client.recentMessageIds[743821675 * client.recentMessageIndex] = key;
				client.recentMessageIndex = (743821675 * client.recentMessageIndex + 1) % 100 * 1989006147;
				String formatted = MessageTemplates.templates.get(value, (byte) 37)
						.format(packet, -1484914542);
				if (-875506161 * accessLevel.iconId != -1) {
					LocationDefinition.addPlayerEntry(18, 0,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052) + displayName, name,
							formatted, null, value, -2082064610);
				} else {
					LocationDefinition.addPlayerEntry(18, 0, name, displayName, name, formatted, null, value, 2091211192);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_MODEL_LOCAL_NPC) {
			// Sets a type-3 render transform keyed by the local player index, with a last value of
			// 0.
			int a = packet.readIntMixed(-1637506767);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(a, 3, 377978797 * client.localPlayerIndex, 0, -2010440564);
			connection.currentPacket = null;
			return true;
		}
		// All four ints are read before the npc is looked up, so the buffer is consumed even when
		// the npc is absent.
		if (IncomingPacketHandler.NPC_COLORS == connection.currentPacket) {
			int a = packet.readUnsignedShortLEA(-407203243);
			int b = packet.readUnsignedByteC((byte) 16);
			int[] values = new int[4];
			for (int i = 0; i < 4; i++) {
				values[i] = packet.readIntMixedInverse(223555026);
			}
			NpcNode node = (NpcNode) client.npcList.takeByKey(a);
			if (node != null) {
				IgnoreList.setActorColors((ActorBase) node.value, values, b, true, (byte) 83);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.DISMISS_INTERFACE) {
			int a = packet.readUnsignedShortA((byte) 1);
			int b = packet.readUnsignedByteA((byte) 83);
			// Only bit 0 of the byte is used as the flag. The inventory id is also pushed onto the
			// 32-slot change ring.
			boolean flag = 1 == (b & 1);
			InterfaceClosing.dismissInterface(a, flag, 1743312948);
			client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = a;
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_MODEL_PLAYER) {
			// Three values are passed to setRenderTransform as c, type 5, b and a.
			int a = packet.readIntMixedInverse(223555026);
			int b = packet.readUnsignedShort(-1495333143);
			int c = packet.readIntMixedInverse(223555026);
			ScriptAction.enableClientFlag((byte) 1);
			Preferences.setRenderTransform(c, 5, b, a, -2090372860);
			connection.currentPacket = null;
			return true;
		}
		// The template number is read before its arguments, and the template then formats them
		// from the buffer.
		if (IncomingPacketHandler.BROADCAST_TEMPLATE == connection.currentPacket) {
			String name = packet.readString();
			int id = packet.readUnsignedShort(-1926850748);
			String formatted = MessageTemplates.templates.get(id, (byte) 127)
					.format(packet, 1751396140);
			LocationDefinition.addPlayerEntry(19, 0, name, name, name, formatted, null, id, -1664948121);
			connection.currentPacket = null;
			return true;
		}
		// Bit 0 of flagBits brings a name and bit 1 a separate display name. Type 99 goes to the
		// chat log and type 98 to CharMapper2. Any other type is dropped when the display name is
		// ignored, and otherwise added to the chat history with the int a.
		if (IncomingPacketHandler.GAME_MESSAGE == connection.currentPacket) {
			int type = packet.readSmart(1155195765);
			int a = packet.readInt(1450490132);
			int flagBits = packet.readUnsignedByte((byte) -32);
			String name = "";
			String displayName = name;
			if ((flagBits & 1) != 0) {
				name = packet.readString();
				if ((flagBits & 2) != 0) {
					displayName = packet.readString();
				} else {
					displayName = name;
				}
			}
			String text = packet.readString();
			if (99 == type) {
				LocationDefinition.addChatLogLine(text, -2012890192);
			} else if (98 == type) {
				CharMapper2.setText(text, (byte) 1);
			} else {
				if (!displayName.equals("") && IgnoreList.isIgnored(displayName, -942883096)) {
					connection.currentPacket = null;
					return true;
				}
				ChatHistory.addMessage(type, a, name, displayName, name, text, 343594321);
			}
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.WIDGET_HIDDEN) {
			int a = packet.readIntMixed(1300315312);
			boolean flag = packet.readUnsignedByte((byte) -3) == 1;
			ScriptAction.enableClientFlag((byte) 1);
			WidgetVisibility.setHidden(a, flag, -398401783);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.WIDGET_COLOR) {
			int a = packet.readIntMixed(-203693143);
			int b = packet.readIntMixedInverse(223555026);
			ScriptAction.enableClientFlag((byte) 1);
			WidgetColors.setColor(b, a, 1501470736);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.REFRESH_TOP_INTERFACE == connection.currentPacket) {
			// Refreshes the top interface with mode 0 when one is set.
			if (-1 != 560603547 * client.pendingAction) {
				DefinitionLoader5.refreshInterface(560603547 * client.pendingAction, 0, (byte) 80);
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CREATE_CURSOR == connection.currentPacket) {
			CursorHolder.cursor = new Cursor(CursorTypes.loader);
			connection.currentPacket = null;
			return true;
		}
		// Creates the cursor on demand, applies the decoded slot and value, and records the slot
		// in the 32-slot ring of changed varcs.
		if (IncomingPacketHandler.UPDATE_CURSOR == connection.currentPacket) {
			if (CursorHolder.cursor == null) {
				CursorHolder.cursor = new Cursor(CursorTypes.loader);
			}
			SlotKey entry = CursorTypes.loader.decode(packet, 1254274447);
			CursorHolder.cursor.handler.update(1338230141 * entry.slot, entry.value,
					-1652060178);
			client.changedVarcs[(client.changedVarcCount -= 632243801) * 2001493527 - 1 & 0x1f] = 1338230141
					* entry.slot;
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.STOP_AMBIENT) {
			int id = packet.readUnsignedShort(-1880116786);
			AudioSystem.manager.stopAmbient(id, 154286387);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CAMERA_EFFECT == connection.currentPacket) {
			// The unsigned short is shifted left by 2 before it reaches updateLayout.
			int a = packet.readUnsignedByteS(520654357);
			int b = packet.readUnsignedByteC((byte) -68);
			int c = packet.readUnsignedByte((byte) -38);
			int d = packet.readUnsignedShort(-1960394032) << 2;
			int e = packet.readUnsignedByteC((byte) -41);
			ScriptAction.enableClientFlag((byte) 1);
			CameraEffects.updateLayout(c, a, d, e, b, true, 717877441);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.MODEL_SOURCE_DATA) {
			ModelSource.decode(packet, 686997343 * connection.pendingOffset, -30930710);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_LOC_CUSTOMISE == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.LOC_CUSTOMISE, -663189974);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.MINIMAP_STATE) {
			// Stores the add-style byte as the minimap state.
			int value = packet.readUnsignedByteA((byte) 27);
			ScriptAction.enableClientFlag((byte) 1);
			client.minimapState = value * 334561997;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.PLAY_MUSIC_DELAYED == connection.currentPacket) {
			int id = packet.readUnsignedShortA((byte) 1);
			if (id == 65535) {
				id = -1;
			}
			int value = packet.readUnsignedByteA((byte) 57);
			AudioSystem.manager.playMusicDelayed(id, value, 2016595243);
			connection.currentPacket = null;
			return true;
		}
		// Echoes both ints back in a reply that starts with the frame-rate byte. The reply is
		// queued on the same connection using its cipher.
		if (IncomingPacketHandler.PING == connection.currentPacket) {
			int a = packet.readInt(1773290913);
			int b = packet.readInt(1054682008);
			OutgoingPacket entry = PacketFactory.createChannel(PacketSizeType.pingReply, connection.cipher,
					1033688125);
			entry.buffer.writeByte(CacheFileHolder.framesPerSecond * -1303242431, (byte) 32);
			entry.buffer.writeInt(a, 751642022);
			entry.buffer.writeInt(b, -201962184);
			connection.queuePacket(entry, 171525338);
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ANIMATION_SETTINGS == connection.currentPacket) {
			// An id with no matching cache falls back to AnimationCache.defaultValue.
			int id = packet.readUnsignedByte((byte) -56);
			AnimationCache cache = (AnimationCache) RectRegion.findById(AnimationTypes.values((byte) -120), id,
					(byte) -15);
			if (cache == null) {
				cache = AnimationCache.defaultValue;
			}
			AnimationSettings.apply(cache, -2131598879);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.SET_HINT) {
			// The second value is shifted left by 2, and setHint receives the values in the order
			// e, a, b, d, c.
			int a = packet.readUnsignedByteC((byte) 28);
			int b = packet.readUnsignedShortLE((byte) 1) << 2;
			int c = packet.readUnsignedByteA((byte) 68);
			int d = packet.readUnsignedByteA((byte) 56);
			int e = packet.readUnsignedByteS(-527580235);
			ScriptAction.enableClientFlag((byte) 1);
			HintState.setHint(e, a, b, d, c, -525084266);
			connection.currentPacket = null;
			return true;
		}
		// Clan channel chat. It is blocked when the chosen side has no channel. After the repeat
		// check, ignorable levels are also blocked by the chat filter settings or the ignore list.
		// It uses types 41 and 44.
		if (connection.currentPacket == IncomingPacketHandler.CLAN_CHANNEL_MESSAGE) {
			boolean flag = packet.readUnsignedByte((byte) -114) == 1;
			String name = packet.readString();
			long high = packet.readUnsignedShort(-1089974734);
			long low = packet.readMedium(636351697);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -126), (byte) -28);
			long key = low + (high << 32);
			boolean blocked = false;
			Object object = null;
			ClanChannel source = flag ? DebugCommand.guestChannel : MixerTask.ownChannel;
			if (source != null) {
				int scan = 0;
				while (true) {
					if (scan >= 100) {
						if (accessLevel.ignorable) {
							if (client.chatFilterEnabled && !client.filterOverride || client.chatDisabled) {
								blocked = true;
								break;
							}
							if (IgnoreList.isIgnored(name, -942883096)) {
								blocked = true;
							}
						}
						break;
					}
					if (client.recentMessageIds[scan] == key) {
						blocked = true;
						break;
					}
					scan++;
				}
			} else {
				blocked = true;
			}
			if (!blocked) {
				client.recentMessageIds[client.recentMessageIndex * 743821675] = key;
				client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
				String formatted = ProgressLabelController.escapeAngleBrackets(HuffmanCodec.decodeText(packet, 2106764618),
						-1231522941);
				int messageType = flag ? 41 : 44;
				if (-1 != accessLevel.iconId * -875506161) {
					LocationDefinition.addPlayerEntry(messageType, 0,
							SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052) + name,
							SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052) + name, name,
							formatted, source.name, -1, -661852802);
				} else {
					LocationDefinition.addPlayerEntry(messageType, 0, name, name, name, formatted, source.name, -1,
							19444495);
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.CAMERA_MODE == connection.currentPacket) {
			// Stores the byte as the camera mode and the current cycle as the camera cycle.
			client.cameraMode = packet.readUnsignedByte((byte) -51) * -724942263;
			client.cameraCycle = client.cycle * -18613617;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.SET_TITLE == connection.currentPacket) {
			String text = packet.readString();
			TitleState.setCurrentTitle(text, 895235300);
			connection.currentPacket = null;
			return true;
		}
		if (connection.currentPacket == IncomingPacketHandler.OPEN_PLAYER_INTERFACE) {
			// Three values form the player target node; d, h, g and f fill the array, and e names
			// the interface to replace.
			int a = packet.readUnsignedShort(-987802956);
			int b = packet.readUnsignedShort(-1631008269);
			int c = packet.readUnsignedByteS(1581696750);
			int d = packet.readIntLE((byte) 65);
			int e = packet.readIntMixed(-1503911875);
			int f = packet.readIntLE((byte) 116);
			int g = packet.readIntMixedInverse(223555026);
			int h = packet.readInt(67724056);
			ScriptAction.enableClientFlag((byte) 1);
			InterfaceOpener.replaceEntity(e, new PlayerTargetNode(a, c, b),
					new int[]{d, h, g, f}, false, (byte) -73);
			connection.currentPacket = null;
			return true;
		}
		// Public chat from a player chosen by index, with the local player matched first. A
		// missing player ends the packet early. Bit 15 of the flags marks a template message and
		// is cleared before the flags split into a high byte and a low byte for the overhead text.
		if (IncomingPacketHandler.PUBLIC_CHAT == connection.currentPacket) {
			int id = packet.readUnsignedShort(-1708071336);
			Player entity;
			if (client.localPlayerIndex * 377978797 == id) {
				entity = ComponentLoader.localPlayer;
			} else {
				entity = client.players[id];
			}
			if (entity == null) {
				connection.currentPacket = null;
				return true;
			}
			int flagBits = packet.readUnsignedShort(-1597402602);
			AccessLevel accessLevel = (AccessLevel) RectRegion.findById(DirectionTable.getDirections(1451819659),
					packet.readUnsignedByte((byte) -55), (byte) -24);
			boolean bool = (flagBits & 0x8000) != 0;
			if (entity.name != null && entity.appearance != null) {
				boolean blocked = false;
				if (accessLevel.ignorable) {
					// Template messages skip the chat filter settings, but the ignore list still
					// applies to ignorable levels.
					if (!bool && (client.chatFilterEnabled && !client.filterOverride || client.chatDisabled)) {
						blocked = true;
					} else if (IgnoreList.isIgnored(entity.name, -942883096)) {
						blocked = true;
					}
				}
				if (!blocked) {
					int extra = -1;
					String formatted;
					if (bool) {
						flagBits &= 0x7fff;
						Record mapping = TrackReader.readTrack(packet, 1002694639);
						extra = -1727719965 * mapping.key;
						formatted = mapping.template.format(packet, 2045579939);
					} else {
						formatted = ProgressLabelController.escapeAngleBrackets(HuffmanCodec.decodeText(packet, 1880693566), -1231522941);
					}
					entity.addOverheadText(formatted.trim(), flagBits >> 8, flagBits & 0xff, (byte) 58);
					int messageType;
					// Template messages use type 17 whatever the level. Plain ones use 1 when the
					// level is highlighted and 2 otherwise.
					if (accessLevel.highlighted) {
						messageType = bool ? 17 : 1;
					} else {
						messageType = bool ? 17 : 2;
					}
					if (accessLevel.iconId * -875506161 != -1) {
						LocationDefinition.addPlayerEntry(messageType, 0,
								SpriteUpdateEncoder.formatImageTag(-875506161 * accessLevel.iconId, 1354910052)
								+ entity.getFullNameB(true, (short) 8192),
								SpriteUpdateEncoder.formatImageTag(accessLevel.iconId * -875506161, 1354910052)
								+ entity.getNameOrRaw(false, (short) -3694),
								entity.rawName, formatted, null, extra, 105381867);
					} else {
						LocationDefinition.addPlayerEntry(messageType, 0, entity.getFullNameB(true, (short) 8192),
								entity.getNameOrRaw(false, (short) -3984),
								entity.rawName, formatted, null, extra, 1917935701);
					}
				}
			}
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.WIDGET_TICK == connection.currentPacket) {
			// Stores the little-endian int on the widget named by the first int; the widget lookup
			// is not null-checked.
			int id = packet.readInt(1347033412);
			int value = packet.readIntLE((byte) 78);
			ScriptAction.enableClientFlag((byte) 1);
			ObjectDef object = AbstractInterfaceOverlay.getWidgetForId(id, 733769734);
			object.buildParamB = value * -1599688621;
			connection.currentPacket = null;
			return true;
		}
		if (IncomingPacketHandler.ZONE_OBJ_COUNT == connection.currentPacket) {
			RegionUpdater.handleRegionPacket(ScriptMode.OBJ_COUNT, 1623344817);
			connection.currentPacket = null;
			return true;
		}
		// A value of -1 clears the target, and both stored values then hold the encoding of -1.
		// Any other value is made scene-local, clamped to the map edges and moved to the tile
		// centre: x tile 10 becomes 256 + 5120 = 5376.
		if (connection.currentPacket == IncomingPacketHandler.CAMERA_TARGET) {
			int value = packet.readInt(1804519346);
			ScriptAction.enableClientFlag((byte) 1);
			if (value == -1) {
				CameraTarget.targetX = -1347098327;
				SceneRegion.sceneLevel = -1319426379;
			} else {
				PackedLocation origin = client.mapRegion.getBase((byte) -121);
				int x = value >> 14 & 0x3fff;
				int z = value & 0x3fff;
				x -= 1288271395 * origin.localX;
				if (x < 0) {
					x = 0;
				} else if (x >= client.mapRegion.getWidth((byte) -100)) {
					x = client.mapRegion.getWidth((byte) -8) - 1;
				}
				z -= -1358567155 * origin.localY;
				if (z < 0) {
					z = 0;
				} else if (z >= client.mapRegion.getLength(-1520788147)) {
					z = client.mapRegion.getLength(208997662) - 1;
				}
				CameraTarget.targetX = 1347098327 * (256 + (x << 9));
				SceneRegion.sceneLevel = (256 + (z << 9)) * 1319426379;
			}
			connection.currentPacket = null;
			return true;
		}
		// Handlers not matched above reach this point. The current opcode, the two before it and
		// the size go to the crash reporter, the client logs out, and true is returned.
		CrashReporter.reportCrash((connection.currentPacket != null ? connection.currentPacket.opcode * -373578897 : -1)
				+ TextConstants.separator
				+ (connection.secondLastPacket != null ? -373578897 * connection.secondLastPacket.opcode : -1)
				+ TextConstants.separator
				+ (connection.thirdLastPacket != null ? connection.thirdLastPacket.opcode * -373578897 : -1) + " "
				+ connection.pendingOffset * 686997343, new RuntimeException());
		ClientReset.logoutAll(false, 1165763952);
		return true;
	}

	/**
	 * Drops the pending cache entry and redraws the given screen area once; with nothing pending,
	 * it does nothing.
	 */
	static void resetPendingState(int unused) {
		if (CacheManager.pending != null) {
			CacheManager.pending = null;
			Cursor.redraw(DialogState.selectedIndex * 1075619795, Texture2.y * 736066801,
					-1491784697 * DirtyRegionSize.pendingCount, 1586228827 * RenderConfig2.height, (byte) -45);
		}
	}
}

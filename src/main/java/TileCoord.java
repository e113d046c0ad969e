/*
 * Holds a tile position as plane, x and y, and converts it to and from one int with the plane in
 * bits 28–29, x in bits 14–27 and y in bits 0–13; equals and hashCode both go through that packed
 * form. Static helpers sit beside it: a quicksort over paired arrays, a script-stack pop that runs
 * a string operation on a widget, a two-digit date formatter, a shape-range test, and the incoming
 * packet dispatcher. handlePacket reads an opcode, then a length, then the payload into the
 * connection's input buffer. The partly read packet is kept on the connection, so a call that runs
 * out of bytes can resume on a later call. The payload is then decoded field by field and applied
 * to client state, and each matched handler clears currentPacket before it returns.
 */
import java.io.IOException;

public class TileCoord {
	/**
	 * Tile x. Every read in this class multiplies it by 1288271395, and every write stores a value
	 * multiplied by 1635641739. Assigning a plain number directly breaks packValue, sameAs and the
	 * format methods. packValue places x in bits 14–27, so x must stay within 0–16383.
	 */
	public int localX;
	/**
	 * Tile y. Reads multiply it by -1358567155 and writes by -829026875, following the same
	 * convention as localX. packValue puts y in bits 0–13 without masking, so y must stay within
	 * 0–16383 or it spills into the x bits.
	 */
	public int localY;
	/**
	 * Plane. Reads multiply it by 1794674549. Writes use -1382119203 for a plane number given
	 * directly and 1917010759 when it is copied from a PackedCoord level. The packed form keeps
	 * the plane from bit 28 upward, and the int constructor extracts only two bits of it.
	 */
	public int plane;
	/**
	 * Zone origin x shared by the zone packets TYPE_127, TYPE_139 and TYPE_20 in handlePacket.
	 * Each of them sets it from a byte shifted left by 3, so the origin is always a multiple of 8
	 * tiles. TYPE_139 reads it back through the -1872838601 multiplier.
	 */
	static int zoneBaseX;

	/**
	 * Unpacks the layout produced by packValue. For example, 320867456, which is (1 << 28) | (3200
	 * << 14) | 3200, gives plane 1, x 3200 and y 3200.
	 */
	public TileCoord(int packed) {
		try {
			// -1 means no position. It leaves x and y at 0 and sets the same plane value as the
			// no-argument constructor, so both give equal tiles.
			if(-1 == packed) {
				this.plane = 1382119203;
			} else {
				// Only two plane bits are kept (& 3), so bits 30 and 31 of the packed value are
				// dropped. The 14-bit masks keep sign extension out of x.
				this.plane = (packed >> 28 & 3) * -1382119203;
				this.localX = (packed >> 14 & 16383) * 1635641739;
				this.localY = (packed & 16383) * -829026875;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.<init>(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if(other == this) {
				return true;
			} else if(!(other instanceof TileCoord)) {
				return false;
			} else {
				TileCoord tile = (TileCoord)other;
				// The byte argument to sameAs plays no part in the comparison. Any TileCoord with
				// matching fields compares equal.
				return this.sameAs(tile, (byte)101);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.equals(" + ')');
		}
	}

	/**
	 * Plane is set to the same stored value as the -1 case of the packed constructor. x and y keep
	 * Java's default of 0.
	 */
	public TileCoord() {
		try {
			this.plane = 1382119203;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.<init>(" + ')');
		}
	}

	/**
	 * Converts a fine coordinate to a tile by shifting right 9 bits, which divides by 512 and
	 * rounds toward negative infinity. For example, coordX 5376 gives tile x 10. The level is
	 * copied as the plane.
	 */
	public void setFromPoint(PackedCoord point, byte dummy) {
		try {
			this.plane = point.level * 1917010759;
			// The fine x is first read back through its -1737228039 multiplier, then shifted, then
			// stored through localX's write multiplier. The order of these steps matters.
			this.localX = (-1737228039 * point.coordX >> 9) * 1635641739;
			this.localY = (point.coordZ * -871806723 >> 9) * -829026875;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.y(" + ')');
		}
	}

	/**
	 * x, y and plane are taken as plain numbers and converted to the stored form here. Callers
	 * therefore must not pre-multiply them.
	 */
	public TileCoord(int plane, int x, int y) {
		try {
			this.plane = -1382119203 * plane;
			this.localX = x * 1635641739;
			this.localY = y * -829026875;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.<init>(" + ')');
		}
	}

	/**
	 * Packs as plane << 28 | x << 14 | y with no masking. An x of 16384 sets bit 28 and would read
	 * back as part of the plane. The argument has no effect on the result.
	 */
	public int packValue(int marker) {
		try {
			return 1794674549 * this.plane << 28 | this.localX * 1288271395 << 14 | -1358567155 * this.localY;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.c(" + ')');
		}
	}

	/**
	 * Compares plane first, then x, then y, and stops at the first difference. Each side is read
	 * through the same multiplier, so the result does not depend on the stored form.
	 */
	boolean sameAs(TileCoord tile, byte dummy) {
		try {
			if(1794674549 * tile.plane != this.plane * 1794674549) {
				return false;
			} else if(tile.localX * 1288271395 != this.localX * 1288271395) {
				return false;
			} else if(this.localY * -1358567155 != tile.localY * -1358567155) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.b(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			return this.packValue(699208815);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.hashCode(" + ')');
		}
	}

	/**
	 * Prints plane, then x >> 6, y >> 6, x & 63 and y & 63, which are each axis split into 64-tile
	 * blocks and the offset inside the block. For example, plane 1, x 3222 and y 3200 print
	 * "1,50,50,22,0".
	 */
	@Override
	public String toString() {
		try {
			return 1794674549 * this.plane + "," + (1288271395 * this.localX >> 6) + "," + (-1358567155 * this.localY >> 6) + "," + (this.localX * 1288271395 & 63) + "," + (this.localY * -1358567155 & 63);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.toString(" + ')');
		}
	}

	/**
	 * Same test as equals, except that the byte passed to sameAs differs.
	 */
	public boolean matches(Object other) {
		if(other == this)
			return true;

		if(!(other instanceof TileCoord))
			return false;

		TileCoord tile = (TileCoord) other;
		return sameAs(tile, (byte) 99);
	}

	/**
	 * Produces exactly the same text as toString. formatRaw and formatPacked below do as well.
	 */
	public String formatLocal() {
		return 1794674549 * this.plane + "," + (1288271395 * this.localX >> 6) + "," + (-1358567155 * this.localY >> 6) + "," + (this.localX * 1288271395 & 63) + "," + (this.localY * -1358567155 & 63);
	}

	public String formatRaw() {
		return 1794674549 * this.plane + "," + (1288271395 * this.localX >> 6) + "," + (-1358567155 * this.localY >> 6) + "," + (this.localX * 1288271395 & 63) + "," + (this.localY * -1358567155 & 63);
	}

	public String formatPacked() {
		return 1794674549 * this.plane + "," + (1288271395 * this.localX >> 6) + "," + (-1358567155 * this.localY >> 6) + "," + (this.localX * 1288271395 & 63) + "," + (this.localY * -1358567155 & 63);
	}

	/**
	 * Same value as hashCode and packValue.
	 */
	public int packedHash() {
		return this.packValue(699208815);
	}

	/**
	 * Same conversion as setFromPoint. resetFromPoint below is identical again, apart from the
	 * parameter name.
	 */
	public void copyFromPoint(PackedCoord point) {
		this.plane = point.level * 1917010759;
		this.localX = (-1737228039 * point.coordX >> 9) * 1635641739;
		this.localY = (point.coordZ * -871806723 >> 9) * -829026875;
	}

	/**
	 * Identical to packValue. getPackedCopy and getPackedAlt repeat the same expression.
	 */
	public int getPacked() {
		return 1794674549 * this.plane << 28 | this.localX * 1288271395 << 14 | -1358567155 * this.localY;
	}

	public int getPackedCopy() {
		return 1794674549 * this.plane << 28 | this.localX * 1288271395 << 14 | -1358567155 * this.localY;
	}

	public void resetFromPoint(PackedCoord location) {
		this.plane = location.level * 1917010759;
		this.localX = (-1737228039 * location.coordX >> 9) * 1635641739;
		this.localY = (location.coordZ * -871806723 >> 9) * -829026875;
	}

	public int getPackedAlt() {
		return 1794674549 * this.plane << 28 | this.localX * 1288271395 << 14 | -1358567155 * this.localY;
	}

	/**
	 * Returns LocalEntityRegistry.indexBitsSeed read through its multiplier. The argument is not
	 * used in the result.
	 */
	public static int getStamp(int marker) {
		try {
			return -1220097127 * LocalEntityRegistry.indexBitsSeed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.i(" + ')');
		}
	}

	/**
	 * Sorts values ascending over the inclusive range from..to and moves each entry of indices in
	 * lockstep, so indices[k] stays paired with values[k]. For example, values {3,1,2} with
	 * indices {0,1,2} end as {1,2,3} with {1,2,0}. An empty or single-element range (from >= to)
	 * returns immediately.
	 */
	static void sortPairs(long[] values, int[] indices, int from, int to, int pass) {
		try {
			//value-based quicksort
			if (from < to) {
				// The middle element is the pivot and is parked at position to while partitioning.
				// Both arrays swap there so the pairing survives.
				int pivot = (from + to) / 2;
				int i = from;
				long pivotVal = values[pivot];
				values[pivot] = values[to];
				values[to] = pivotVal;
				int pivotIdx = indices[pivot];
				indices[pivot] = indices[to];
				indices[to] = pivotIdx;
				// bias decides how values equal to the pivot are split. With bias 1, an equal
				// value at an odd j passes the < pivot + 1 test and moves left, while one at an
				// even j stays right. Runs of duplicates are therefore spread over both sides
				// instead of all landing on one. For Long.MAX_VALUE the + 1 would wrap to
				// Long.MIN_VALUE and no value would move left, so bias drops to 0 there.
				int bias = Long.MAX_VALUE == pivotVal ? 0 : 1;

				for (int j = from; j < to; j++) {
					// i always marks the first slot not yet known to be left of the pivot. Each
					// accepted value is swapped into slot i, and i then advances.
					if (values[j] < pivotVal + (j & bias)) {
						long valTmp = values[j];
						values[j] = values[i];
						values[i] = valTmp;
						int idxTmp = indices[j];
						indices[j] = indices[i];
						indices[i++] = idxTmp;
					}
				}

				// Moves the pivot from position to into its final slot i. Everything before i is
				// then less than it, or equal to it at an odd position.
				values[to] = values[i];
				values[i] = pivotVal;
				indices[to] = indices[i];
				indices[i] = pivotIdx;
				// Recurses on both sides, leaving out slot i. When i equals from or to, one side
				// is empty and its call ends at the from < to test.
				sortPairs(values, indices, from, i - 1, 1254584531);
				sortPairs(values, indices, 1 + i, to, 1254584531);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.n(" + ')');
		}
	}

	/**
	 * Pops one int from the script's int stack, treats it as a widget id, and runs executeStringOp
	 * on that widget with the script context of its group.
	 */
	static final void processMessage(ScriptState script, int marker) {
		try {
			// Adjusts intStackPointer and reads the int it then points at, so the value is
			// consumed from the stack.
			int index = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
			// The upper 16 bits of the id select the context group. For example, 327683
			// (0x00050003) uses scriptContexts[5].
			MouseInputDevice.executeStringOp(AbstractInterfaceOverlay.getWidgetForId(index, 1444871283), PackedBitsChange.scriptContexts[index >> 16], script, (byte)-18);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.ms(" + ')');
		}
	}

	/**
	 * Formats a millisecond time as dd/mm/yy with zero-padded two-digit fields.
	 */
	static String formatDate(long time, int marker, int unusedArg) {
		try {
			// setTime loads the time into the shared client.calendar, and the fields are then read
			// from that shared calendar. This method and any other user of it therefore see one
			// shared state.
			CalendarSync.setTime(time);
			int day = client.calendar.get(5);
			// The month field is zero-based, so 1 is added. A stored 0 prints as 01.
			int month = client.calendar.get(2) + 1;
			int year = client.calendar.get(1);
			// Integer.toString on the first digit makes the whole expression string concatenation.
			// Without it, day / 10 + day % 10 would be added as numbers. Day 7 prints "07", and
			// only the last two digits of the year are kept.
			return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.g(" + ')');
		}
	}

	/**
	 * True when value lies in the inclusive shape range TYPE_0 to TYPE_3, or equals TYPE_9 (as LocShape.isBaseType).
	 */
	public static boolean isInRange(int value, int marker) {
		try {
			return value >= -1466713983 * LocShape.TYPE_0.typeId && value <= LocShape.TYPE_3.typeId * -1466713983 || LocShape.TYPE_9.typeId * -1466713983 == value;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.b(" + ')');
		}
	}

	/**
	 * Advances at most one incoming packet. The method returns false when the needed bytes are not
	 * buffered yet; in that case currentPacket and pendingOffset are kept, so the next call
	 * resumes at the same step. It also returns false after packets that rebuild the scene, reset
	 * login or log out. It returns true after every other handled packet, and also after an
	 * unknown opcode.
	 */
	static final boolean handlePacket(OutgoingPacketQueue connection, int marker) throws IOException {
		try {
			// A null request means no socket is available, so nothing is read and the call reports
			// no progress.
			ConnectionBase socket = connection.getRequest((byte)118);
			CipheredBitBuffer buffer = connection.inBuffer;
			if(null == socket) {
				return false;
			}
			// currentPacket stays set across calls that return early, so the opcode is read only
			// once per packet.
			if(null == connection.currentPacket) {
				// ready is cleared as soon as the first opcode byte is consumed. If the second
				// byte of a large opcode is missing, the next call skips straight to that byte
				// instead of reading a new first byte.
				if(connection.ready) {
					if(!socket.hasData(1, -2099753275)) {
						return false;
					}
					socket.readFully(connection.inBuffer.data, 0, 1, 1801693270);
					// Each successful read adds to bytesThisTick and resets errorCount. Every read
					// step below repeats this pattern.
					connection.bytesThisTick += 455042521;
					connection.errorCount = 0;
					connection.ready = false;
				}
				// Position resets to 0 for every new opcode, and again before each payload read.
				// Bytes that a handler leaves unread therefore never leak into the next packet.
				buffer.position = 0;
				// Large opcodes take a second byte
				if(buffer.isLargeValueNext(-597039238)) {
					if(!socket.hasData(1, -1749658344)) {
						return false;
					}
					socket.readFully(connection.inBuffer.data, 1, 1, 1801693270);
					connection.bytesThisTick += 455042521;
					connection.errorCount = 0;
				}
				// Setting ready only after the full opcode is in means a packet whose length or
				// payload is still missing does not trigger a fresh opcode read on resume.
				connection.ready = true;
				TypeConstant[] packets = TypeConstant.getValues();
				// The opcode indexes TypeConstant.getValues() directly. A negative or too-large
				// value throws an IOException carrying the opcode and the read position, which
				// abandons the connection read.
				int opcode = buffer.readUnsignedSmartWithArg(767635112);
				if(opcode < 0 || opcode >= packets.length) {
					throw new IOException(opcode + " " + buffer.position * -1122588973);
				}
				connection.currentPacket = packets[opcode];
				// pendingOffset starts from the type's declared size. After the checks below it
				// holds the payload length in bytes. Handlers use it as the end of the payload for
				// loops and for length-driven reads.
				connection.pendingOffset = 790304175 * connection.currentPacket.typeValue;
			}
			// -1 and -2 mark packets whose length is sent as a byte or a short
			if(686997343 * connection.pendingOffset == -1) {
				if(!socket.hasData(1, -1511592712)) {
					return false;
				}
				socket.readFully(buffer.data, 0, 1, 1801693270);
				// Overwriting the -1 with the real length means a resumed call no longer matches
				// the -1 test and does not read the length byte again. A length byte of 200 means
				// a 200-byte payload.
				connection.pendingOffset = (buffer.data[0] & 255) * -2136253281;
				connection.bytesThisTick += 455042521;
				connection.errorCount = 0;
			}
			if(686997343 * connection.pendingOffset == -2) {
				if(!socket.hasData(2, -1113275630)) {
					return false;
				}
				socket.readFully(buffer.data, 0, 2, 1801693270);
				// The length is read from the start of the buffer, so position must go back to 0
				// first. Two bytes 0x01 0x2C give a length of 300.
				buffer.position = 0;
				connection.pendingOffset = buffer.readUnsignedShort(-1568786074) * -2136253281;
				connection.bytesThisTick += 910085042;
				connection.errorCount = 0;
			}
			// A length of 0 skips the payload read entirely. TYPE_169 treats that empty payload as
			// leaving the channel.
			if(connection.pendingOffset * 686997343 > 0) {
				// The whole payload must be buffered before anything is decoded, so no handler
				// below ever waits partway through a packet.
				if(!socket.hasData(connection.pendingOffset * 686997343, -806591008)) {
					return false;
				}
				buffer.position = 0;
				socket.readFully(buffer.data, 0, 686997343 * connection.pendingOffset, 1801693270);
				connection.bytesThisTick += -1396329849 * connection.pendingOffset;
				connection.errorCount = 0;
			}
			// The history shifts before dispatch, which makes lastPacket equal to currentPacket
			// from here on. The error report at the end therefore uses the current, second-last
			// and third-last types to show three different packets.
			connection.thirdLastPacket = connection.secondLastPacket;
			connection.secondLastPacket = connection.lastPacket;
			connection.lastPacket = connection.currentPacket;
			if(connection.currentPacket == TypeConstant.TYPE_119) {
				// The three shorts are passed to addOverlayE in wire order. Reordering these reads
				// would swap the arguments.
				int first = buffer.readUnsignedShort(-1665932414);
				int second = buffer.readUnsignedShort(-1305357215);
				int third = buffer.readUnsignedShort(-1362178524);
				IndexedCache.curveOwner.addOverlayE(first, second, third, 1507304257);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_146) {
				// Reapplies the display mode from settings before anything opens, but only when
				// full screen is supported and a frame exists.
				if(CacheFileHolder.fullScreenSupported && null != LocModel.frame) {
					client.applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte)89), -1, -1, false);
				}
				// The payload is a bare string filling the whole packet, with no terminator.
				// Exactly pendingOffset bytes are copied and decoded, and the result is opened
				// through openJs.
				byte[] bytes = new byte[connection.pendingOffset * 686997343];
				buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset, (byte)63);
				CircularStreamBuffer.openJs(EntityDefinition.decodeWindows1252String(bytes, 0, 686997343 * connection.pendingOffset, 125789666), true, client.openUrlFlag, 2068241679);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_100) {
				// Handed to handleRegionPacket, which reads the rest from the same buffer. Many
				// opcodes below differ only in the ItemType they pass.
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_8, -2079790827);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_87) {
				// A value of 1 turns ClientConfigBlock.enabled on, and any other value turns it
				// off.
				boolean enabled = buffer.readUnsignedByteSub((byte)82) == 1;
				ScriptAction.enableClientFlag((byte)1);
				ClientConfigBlock.enabled = enabled;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_33) {
				client.clanChannelUpdateCycle = client.frameCounter * 176272583;
				boolean isMainClan = buffer.readUnsignedByte((byte)-53) == 1;
				DimensionsLoader update = new DimensionsLoader(buffer);
				AttributeList settings;
				// The flag byte picks the target: 1 updates DebugCommand.entryList, and any other
				// value updates client.ownClanChannel. DimensionsLoader decodes the change from
				// the buffer, and applyUpdate applies it to the chosen list.
				if(isMainClan) {
					settings = DebugCommand.entryList;
				} else {
					settings = client.ownClanChannel;
				}
				update.applyUpdate(settings, (byte)70);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_158 == connection.currentPacket) {
				int soundId = buffer.readUnsignedShort(-1226813281);
				// 65535 is the wire value for none and becomes -1. The same mapping recurs in many
				// handlers below.
				if(65535 == soundId) {
					soundId = -1;
				}
				int loops = buffer.readUnsignedByte((byte)-18);
				int volume = buffer.readUnsignedShort(-1887188162);
				int delay = buffer.readUnsignedByte((byte)-81);
				// The argument in the position where TYPE_30 and TYPE_111 pass the rate read from
				// the packet is fixed at 256 here, and the mask comes from KIND_FOUR rather than
				// KIND_THREE.
				IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_FOUR.getMaskChecked(1725078812), TargetMode.NONE, 0.0F, 0.0F, null, 0, 256, volume, 885995795);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_135 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_5B, -1412831284);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_92 == connection.currentPacket) {
				// The first string lists one character per argument: 's' means a string, and any
				// other character means an int. Its length sets how many values follow.
				String types = buffer.readStringBytes(-217825197);
				Object[] args = new Object[types.length() + 1];
				// Values arrive last argument first, so the loop fills args from the end. For
				// example, with types "is" a string is read into args[2], then an int into
				// args[1].
				for(int i = types.length() - 1; i >= 0; --i) {
					if(types.charAt(i) == 's') {
						args[1 + i] = buffer.readStringBytes(-217825197);
					} else {
						args[1 + i] = new Integer(buffer.readInt(241880864));
					}
				}
				// The script id comes last on the wire but goes into slot 0, ahead of the
				// arguments.
				args[0] = new Integer(buffer.readInt(656814909));
				ScriptAction.enableClientFlag((byte)1);
				ComponentSlot slot = new ComponentSlot();
				slot.slots = args;
				LabelBounds.flushRequests(slot, 1392495083);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_56) {
				int world = buffer.readUnsignedShort(-1121377959);
				// Records the new scene id and phase before the region tracker, session and
				// pending requests are reset, so those resets run against the new id.
				client.sceneStartFrame = -1003865233;
				client.currentSceneId = world * -1737271443;
				client.scenePhase = 962674068;
				PacketBuilder.regionTracker.hasFileStrict(client.currentSceneId * 1065175653, 493260952);
				SessionUtil.resetSession(1741754250);
				ScriptCommands2.clearPendingRequests(-1431793302);
				// The trailing bytes belong to the rebuild. size is one unsigned byte, so at most
				// 255 bytes are copied into the new rebuildBuffer.
				client.rebuildIndex = buffer.readUnsignedShort(-1973463547) * -1530309209;
				int size = buffer.readUnsignedByte((byte)-1);
				client.rebuildBuffer = new PacketBuffer(size);
				// The copy does not move buffer.position, so the offset is advanced by hand past the
				// copied bytes.
				client.rebuildBuffer.writeBytes(buffer.data, buffer.position * -1122588973, size, (byte)0);
				buffer.position += size * 416850267;
				connection.currentPacket = null;
				// Returns false even though the packet was consumed, the same as the other
				// scene-change packets.
				return false;
			}
			if(connection.currentPacket == TypeConstant.TYPE_0) {
				// The decoder receives the full payload length and reads the state from the buffer
				// itself.
				DisplayState.stateDecoder.decode(buffer, connection.pendingOffset * 686997343, -449433489);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_24) {
				// Private message. The flag says whether a separate display name follows the
				// account name; otherwise both names are the same.
				boolean hasDisplayName = buffer.readUnsignedByte((byte)-47) == 1;
				String name = buffer.readStringBytes(-217825197);
				String displayName = name;
				if(hasDisplayName) {
					displayName = buffer.readStringBytes(-217825197);
				}
				long high = buffer.readUnsignedShort(-1221470323);
				long low = buffer.readUnsignedMedium(42159372);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-59), (byte)6);
				// The id joins a 16-bit high part and a 24-bit low part. High 2 and low 5 give
				// 8589934597.
				long messageId = (high << 32) + low;
				boolean ignored = false;
				// The last 100 message ids are kept in a ring. An id already present means the
				// message was seen before, and it is dropped.
				for(int i = 0; i < 100; ++i) {
					if(messageId == client.recentMessageIds[i]) {
						ignored = true;
						break;
					}
				}
				if(!ignored && rank.canBeIgnored) {
					// && binds before ||, so the message is hidden when the scene is ready and no
					// filter override is set, or whenever hideAllPrivate is on. This applies only
					// to ranks that can be ignored. Otherwise the sender's name is checked against
					// the ignore list.
					if(client.sceneReady && !client.chatFilterOverride || client.hideAllPrivate) {
						ignored = true;
					} else if(client.isIgnoredName(displayName)) {
						ignored = true;
					}
				}
				if(!ignored) {
					// Stores the id at the ring position and advances the position modulo 100, so
					// after slot 99 the next id goes to slot 0.
					client.recentMessageIds[743821675 * client.recentMessageIndex] = messageId;
					client.recentMessageIndex = (743821675 * client.recentMessageIndex + 1) % 100 * 1989006147;
					String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 736502137), -1231522941);
					// A privileged rank posts as type 7, and any other rank as type 3.
					int type = rank.privileged ? 7 : 3;
					// When the rank has an icon (secondValue is not -1), an image tag is put
					// before the name and the display name. The plain name passed third stays
					// untagged.
					if(-1 != rank.secondValue * -875506161) {
						LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + displayName, name, message, null, -1, -1003901276);
					} else {
						LocationDefinition.addPlayerEntry(type, 0, name, displayName, name, message, null, -1, 898056996);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_117) {
				// Sets event masks on the children start..end-1 of one interface group, reading
				// one 24-bit mask per child.
				int group = buffer.readUnsignedShort(-1551443258);
				int start = buffer.readUnsignedShort(-1706507866);
				int end = buffer.readUnsignedShort(-1292677313);
				ScriptAction.enableClientFlag((byte)1);
				// If the group has no context, none of the masks are read. The leftover bytes do
				// no harm because position resets for the next packet.
				if(null != PackedBitsChange.scriptContexts[group]) {
					for(int child = start; child < end; ++child) {
						int mask = buffer.readUnsignedMedium(1725143564);
						// A mask for a child index past the frame array, or for a null frame, is
						// read and discarded, so the masks after it stay aligned.
						if(child < PackedBitsChange.scriptContexts[group].frames.length && null != PackedBitsChange.scriptContexts[group].frames[child]) {
							PackedBitsChange.scriptContexts[group].frames[child].eventMask = 1008320231 * mask;
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_123 == connection.currentPacket) {
				// Sets a model on a widget. The widget id uses the mixed-order int read.
				int widgetId = buffer.readIntMixedD(784543403);
				int modelId = buffer.readUnsignedShort(-1133366796);
				ScriptAction.enableClientFlag((byte)1);
				IntRaster.spawnEffectSprite(widgetId, modelId, -1849438236);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_1) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_3, -1385971731);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_166 == connection.currentPacket) {
				// The widget id comes first as a short and the value as a byte. TYPE_53 calls the
				// same resetEntry with an int value.
				int widgetId = buffer.readShortSubA(-407203243);
				byte value = buffer.readByteSub128B((short)-17712);
				ScriptAction.enableClientFlag((byte)1);
				ModeSetting.resetEntry(widgetId, value, -1628395939);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_82) {
				int widgetId = buffer.readInt(940112054);
				int color = buffer.readUnsignedByteFlip(-1750061881);
				ScriptAction.enableClientFlag((byte)1);
				Location.setPendingValue(widgetId, color, -2100570939);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_37 == connection.currentPacket) {
				// The wire order is key4, one byte that is skipped, key2, key3, the interface id,
				// then key1. The keys array is rebuilt in order 1 to 4 before use.
				int key4 = buffer.readInt(519905104);
				buffer.readUnsignedByteFlip(1098254232);
				int key2 = buffer.readInt(383069016);
				int key3 = buffer.readIntAlt((byte)80);
				int interfaceId = buffer.readShortSubA(-407203243);
				int key1 = buffer.readIntMixedE(223555026);
				ScriptAction.enableClientFlag((byte)1);
				int[] keys = {key1, key2, key3, key4};
				// The new root id must be stored before refreshAllWidgets and loadAndApplyModel
				// run, because the latter reads it back from client.rootInterfaceId.
				client.rootInterfaceId = interfaceId * -182362989;
				ClientActions.refreshAllWidgets(interfaceId, keys, -1181648526);
				ResourceLoadTask.updateViewport(false, 1563969319);
				ScriptCommands2.loadAndApplyModel(560603547 * client.rootInterfaceId, keys, (byte)2);
				// Marks all 112 dirty flags so that everything is redrawn under the new root.
				for(int i = 0; i < 112; ++i) {
					client.dirtyFlags[i] = true;
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_175 == connection.currentPacket) {
				ActorMotionState update = new ActorMotionState();
				// The decoded state is passed only when decodeFullUpdate succeeds. The sequence
				// version is taken from the update object in either case.
				boolean decoded = update.decodeFullUpdate(buffer, (byte)-86);
				client.worldMap.getAnimator(-1159311513).setTileAnimation(client.worldMap, decoded ? update : null, update.getSequenceVersion(1296929353), -671950106);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_36) {
				// Adds, updates or removes one member of the friends chat channel.
				// ConditionSet.chatEntries is kept sorted by sortKey, and
				// LocDefinitionLoader.loadCount holds the member count.
				String username = buffer.readStringBytes(-217825197);
				String displayName;
				if(buffer.readUnsignedByte((byte)-66) == 1) {
					displayName = buffer.readStringBytes(-217825197);
				} else {
					displayName = username;
				}
				int world = buffer.readUnsignedShort(-1529182175);
				byte rank = buffer.readByte(-348914855);
				// A rank of -128 removes the member
				boolean removed = -128 == rank;
				if(!removed) {
					String worldName = buffer.readStringBytes(-217825197);
					ChatEntry member = new ChatEntry();
					member.displayName = username;
					member.name = displayName;
					// sortKey is the display name run through sanitizeText. Ordering and duplicate
					// checks compare this key, not the raw name.
					member.sortKey = TypeId.sanitizeText(member.name, WallObject.actionType, (byte)43);
					member.messageType = world * -752531639;
					member.rank = rank;
					member.worldName = worldName;
					int index;
					// Scans from the end of the sorted list toward the front, looking for a
					// matching key or the insertion point.
					for(index = -933813925 * LocDefinitionLoader.loadCount - 1; index >= 0; --index) {
						int order = ConditionSet.chatEntries[index].sortKey.compareTo(member.sortKey);
						// An equal key means the member is already listed. Only world, rank and
						// world name change, and the method returns without changing the count or
						// the order.
						if(order == 0) {
							ConditionSet.chatEntries[index].messageType = world * -752531639;
							ConditionSet.chatEntries[index].rank = rank;
							ConditionSet.chatEntries[index].worldName = worldName;
							// When the listed member is the local player, their rank is copied
							// into LinkNode.sharedByte. The insertion path below does the same.
							if(displayName.equals(ComponentLoader.localPlayer.name)) {
								LinkNode.sharedByte = rank;
							}
							client.friendChatUpdateCycle = client.frameCounter * -1598436369;
							connection.currentPacket = null;
							return true;
						}
						// The first entry with a smaller key ends the scan, and the member goes
						// right after it. If every key is larger, index ends at -1 and the member
						// goes first.
						if(order < 0) {
							break;
						}
					}
					// A full array drops the new member silently.
					if(LocDefinitionLoader.loadCount * -933813925 >= ConditionSet.chatEntries.length) {
						connection.currentPacket = null;
						return true;
					}
					// Shifts the entries after the insertion point up by one to open slot index +
					// 1.
					for(int i = LocDefinitionLoader.loadCount * -933813925 - 1; i > index; --i) {
						ConditionSet.chatEntries[1 + i] = ConditionSet.chatEntries[i];
					}
					// The array is created only when the list is empty. At that point the shift
					// loop above has run zero times.
					if(LocDefinitionLoader.loadCount * -933813925 == 0) {
						ConditionSet.chatEntries = new ChatEntry[100];
					}
					ConditionSet.chatEntries[1 + index] = member;
					// The stored count is updated to include the new member.
					LocDefinitionLoader.loadCount -= 1133238573;
					if(displayName.equals(ComponentLoader.localPlayer.name)) {
						LinkNode.sharedByte = rank;
					}
				} else {
					// Removing from an empty list changes nothing, and the update cycle is not
					// touched.
					if(-933813925 * LocDefinitionLoader.loadCount == 0) {
						connection.currentPacket = null;
						return true;
					}
					int index;
					// The search needs both the name and the world to match, so a member with the
					// same name on another world stays in the list.
					for(index = 0; index < -933813925 * LocDefinitionLoader.loadCount && (!ConditionSet.chatEntries[index].name.equals(displayName) || ConditionSet.chatEntries[index].messageType * 842947321 != world); ++index) {
					}
					if(index < LocDefinitionLoader.loadCount * -933813925) {
						// Shifts the later entries down over the removed slot, then nulls the last
						// slot once the count has been updated.
						for(; index < LocDefinitionLoader.loadCount * -933813925 - 1; ++index) {
							ConditionSet.chatEntries[index] = ConditionSet.chatEntries[1 + index];
						}
						LocDefinitionLoader.loadCount -= -1133238573;
						ConditionSet.chatEntries[LocDefinitionLoader.loadCount * -933813925] = null;
					}
				}
				// Stamps friendChatUpdateCycle with the current frame counter only after a removal
				// or a new insert.
				client.friendChatUpdateCycle = client.frameCounter * -1598436369;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_102 == connection.currentPacket) {
				// Sets a widget's text. TYPE_129 does the same with the fields in the opposite
				// order and a different short read.
				int widgetId = buffer.readShortA2((byte)1);
				String text = buffer.readStringBytes(-217825197);
				ScriptAction.enableClientFlag((byte)1);
				KindEntry.setKind3Text(widgetId, text);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_6) {
				// TYPE_125 calls the same reset with false instead of true.
				CharCodeTableLoader.resetClientState(true, -1504250098);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_121 == connection.currentPacket) {
				int index = buffer.readUnsignedByte((byte)-4);
				// A zero second byte means an empty set. Otherwise the offset steps back over that
				// byte so the LocationFlags constructor reads it itself.
				if(buffer.readUnsignedByte((byte)-52) == 0) {
					client.trackedSlots[index] = new LocationFlags();
				} else {
					buffer.position -= 416850267;
					client.trackedSlots[index] = new LocationFlags(buffer, null);
				}
				client.trackedSlotUpdateCycle = client.frameCounter * -429205643;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_138 == connection.currentPacket) {
				int index = buffer.readUnsignedByte((byte)-32);
				int soundId = buffer.readShortSignedE(268156250);
				// Any route path already in the slot is taken off the scene before it is replaced or cleared. An
				// id of -1 leaves the slot empty.
				if(null != client.effectSlots[index]) {
					client.effectSlots[index].removeFromScene(client.worldMap.getRenderer((byte)-1), (byte)0);
					client.effectSlots[index] = null;
				}
				if(soundId != -1) {
					client.effectSlots[index] = new RoutePath(LinkList.dataFile, buffer, soundId);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_67) {
				int widgetId = buffer.readIntMixedD(-638435796);
				int objectId = buffer.readShortA2((byte)1);
				ScriptAction.enableClientFlag((byte)1);
				ObjectDef.setPlayerCounter(widgetId, objectId, -810586280);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_50) {
				// Every player slot and the first npcCount npc nodes lose their speed-based
				// animation ids, and their current sequence is stopped with -1.
				for(int i = 0; i < client.players.length; ++i) {
					if(client.players[i] != null) {
						client.players[i].animIdsBySpeed = null;
						client.players[i].animator.startSequence(-1, 1737150674);
					}
				}
				for(int i = 0; i < 1729232761 * client.npcCount; ++i) {
					((ActorBase)client.npcNodes[i].value).animIdsBySpeed = null;
					((ActorBase)client.npcNodes[i].value).animator.startSequence(-1, 830573206);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_45) {
				// Logs out with the stored reconnect flag and returns false. TYPE_170 logs out
				// with false.
				ClientReset.logoutAll(SessionFlags.reconnect, 943567585);
				connection.currentPacket = null;
				return false;
			}
			if(TypeConstant.TYPE_95 == connection.currentPacket) {
				// Combines the two shorts into one id as extra << 16 | objectId. For example,
				// extra 1 and objectId 5 give 65541. The result is passed to createSprite as kind
				// 7.
				int objectId = buffer.readUnsignedShort(-1923769907);
				int extra = buffer.readUnsignedShortLE((byte)1);
				int amount = buffer.readShortSubA(-407203243);
				int widgetId = buffer.readIntMixedD(-1613287033);
				ScriptAction.enableClientFlag((byte)1);
				GameStateStore.createSprite(widgetId, 7, extra << 16 | objectId, amount, -1337073178);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_85 == connection.currentPacket) {
				// Both angles are signed shorts that sit around the widget id on the wire.
				int angleX = buffer.readShortSigned(80803716);
				int widgetId = buffer.readIntAlt((byte)85);
				int angleY = buffer.readShortSignedE(-398189042);
				ScriptAction.enableClientFlag((byte)1);
				KindEntry.setKind11Position(widgetId, angleX, angleY);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_72 == connection.currentPacket) {
				// Plays a sound at a tile. The tile is packed in TileCoord's layout.
				int loops = buffer.readUnsignedByteSub((byte)-20);
				int range = buffer.readUnsignedByteSub((byte)77);
				int radius = buffer.readUnsignedByte((byte)-24);
				int position = buffer.readIntAlt((byte)62);
				int soundId = buffer.readInt(902029195);
				// Tile x and y are shifted left 9 bits into fine units, and radius and range are
				// scaled the same way. For example, tile x 50 becomes 25600.
				IndexedCache.curveOwner.selectTarget(soundId, loops, true, position >> 28, (position >> 14 & 16383) << 9, (position & 16383) << 9, radius << 9, range << 9, 952724622);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_48) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_NONE_A, -354861604);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_75) {
				// Passes the local player's index to createSprite as kind 5.
				int widgetId = buffer.readIntMixedD(421127371);
				ScriptAction.enableClientFlag((byte)1);
				GameStateStore.createSprite(widgetId, 5, 377978797 * client.localPlayerIndex, 0, -1645479001);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_112) {
				// As with TYPE_33, the flag byte chooses between RenderFactory.lookup and
				// client.ownClanSettings. Here a SequenceTracker decodes the change.
				client.clanSettingsUpdateCycle = client.frameCounter * -774618541;
				boolean isMainClan = buffer.readUnsignedByte((byte)-109) == 1;
				SequenceTracker update = new SequenceTracker(buffer);
				TypedValueTable channel;
				if(isMainClan) {
					channel = RenderFactory.lookup;
				} else {
					channel = client.ownClanSettings;
				}
				update.completeFrameWithIndex(channel, -339744706);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_28) {
				ScriptAction.enableClientFlag((byte)1);
				// Passes getPaddingSize's result to resetClientState. TYPE_7 passes a fixed value
				// instead.
				RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(494061562), 1946837162);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_161) {
				// Replaces ConditionSet.hostResolver with a resolver built from the int and runs
				// it on a new thread at priority 1, the lowest Java allows.
				int value = buffer.readInt(124889339);
				ConditionSet.hostResolver = new HostNameResolver(value);
				Thread thread = new Thread(ConditionSet.hostResolver);
				thread.setPriority(1);
				thread.start();
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_54 == connection.currentPacket) {
				int musicId = buffer.readUnsignedShort(-1951625118);
				// Passes one music id to finishGroup.
				IndexedCache.curveOwner.finishGroup(musicId, 2046138964);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_155) {
				// Sets the depth value for a range of widget slots and keeps each slot's existing
				// flag bits. TYPE_132 is the counterpart: it sets the flags and keeps the depth.
				int widgetId = buffer.readIntMixedD(-1554773028);
				int depth = buffer.readShortA2((byte)1);
				int from = buffer.readUnsignedShortLE((byte)1);
				// 65535 in either bound becomes -1, which addresses the widget itself. If from is
				// greater than to after this mapping, no slot is touched.
				if(from == 65535) {
					from = -1;
				}
				int to = buffer.readUnsignedShort(-1957808861);
				if(to == 65535) {
					to = -1;
				}
				ScriptAction.enableClientFlag((byte)1);
				for(int slot = from; slot <= to; ++slot) {
					// Each entry is keyed by widget id in the high 32 bits plus the slot. For
					// example, widget 5 slot 3 gives 21474836483.
					long key = slot + ((long)widgetId << 32);
					FlagSettings old = (FlagSettings)client.objectCache.takeByKey(key);
					FlagSettings replacement;
					// With no prior entry, slot -1 takes its flag bits from the widget's own model
					// key, and any other slot starts from 0.
					if(null == old) {
						if(-1 == slot) {
							replacement = new FlagSettings(AbstractInterfaceOverlay.getWidgetForId(widgetId, -1282383394).modelKey.flagBits * 808248393, depth);
						} else {
							replacement = new FlagSettings(0, depth);
						}
					} else {
						// The old node's flags are copied before it is unlinked, so the
						// replacement keeps them under the same key.
						replacement = new FlagSettings(808248393 * old.flagBits, depth);
						old.unlink((byte)78);
					}
					client.objectCache.putNode(replacement, key);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_168 == connection.currentPacket) {
				// Height is read first on the wire but passed last to setPlacement.
				int height = buffer.readShortSubA(-407203243);
				int width = buffer.readUnsignedShort(-1755324854);
				int widgetId = buffer.readInt(1796853962);
				int mode = buffer.readUnsignedByteNeg((byte)41);
				ScriptAction.enableClientFlag((byte)1);
				DitherTables.setPlacement(widgetId, mode, width, height, -1695635239);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_140) {
				int varbitId = buffer.readShortSubA(-407203243);
				int value = buffer.readUnsignedByteNeg((byte)24);
				// Sets a varbit to a one-byte value. TYPE_97 does the same with an int value, and
				// both go through applyPendingTimed.
				TimingUtils.crypto.queue.applyPendingTimed(SortOrder.regionObject.getOrLoadEntry(varbitId, 201865707), value, 2010790646);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_107 == connection.currentPacket) {
				int extra = buffer.readInt(377963423);
				int widgetId = buffer.readInt(1830773849);
				int mediaId = buffer.readShortA2((byte)1);
				ScriptAction.enableClientFlag((byte)1);
				GameStateStore.createSprite(widgetId, 3, mediaId, extra, -1269274497);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_81 == connection.currentPacket) {
				// Clears the pending value entries and advances client.varResetCounter.
				TimingUtils.crypto.queue.clearEntries(375812915);
				client.varResetCounter += 1124273632;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_159 == connection.currentPacket) {
				int flags = buffer.readIntMixedE(223555026);
				// The event is dispatched only when the value actually changed. A repeat of the
				// same flags is ignored.
				if(827961375 * ViewportController.sharedCount != flags) {
					ViewportController.sharedCount = flags * 1760152543;
					EventDispatcher.dispatchControlEvent(ControlEvent.SERVER_FLAGS_CHANGED, -1, -1, 1962947660);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_34 == connection.currentPacket) {
				// Attaches a target-index trigger under parentId. The wire order is key4, target,
				// option, key3, key2, type, key1, parent, and the keys are passed in order 1 to 4.
				int key4 = buffer.readIntMixedE(223555026);
				int targetIndex = buffer.readShortA2((byte)1);
				int optionIndex = buffer.readUnsignedShort(-937276649);
				int key3 = buffer.readIntMixedD(-1016788485);
				int key2 = buffer.readIntAlt((byte)76);
				int type = buffer.readUnsignedByte((byte)-12);
				int key1 = buffer.readIntAlt((byte)68);
				int parentId = buffer.readInt(644565900);
				ScriptAction.enableClientFlag((byte)1);
				TextureInfo.replaceEntry(parentId, new KeyedTrigger(targetIndex, type, optionIndex), new int[]{key1, key2, key3, key4}, false, (byte)-95);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_40) {
				// Channel message. It follows the same dedupe and filter rules as TYPE_24 but adds
				// the channel name and always posts as type 9.
				boolean hasDisplayName = buffer.readUnsignedByte((byte)-81) == 1;
				String name = buffer.readStringBytes(-217825197);
				String displayName = name;
				if(hasDisplayName) {
					displayName = buffer.readStringBytes(-217825197);
				}
				String channel = buffer.readStringBytes(-217825197);
				long high = buffer.readUnsignedShort(-1545992530);
				long low = buffer.readUnsignedMedium(150594314);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-91), (byte)41);
				long messageId = (high << 32) + low;
				boolean ignored = false;
				for(int i = 0; i < 100; ++i) {
					if(messageId == client.recentMessageIds[i]) {
						ignored = true;
						break;
					}
				}
				if(!ignored && rank.canBeIgnored) {
					if(client.sceneReady && !client.chatFilterOverride || client.hideAllPrivate) {
						ignored = true;
					} else if(client.isIgnoredName(displayName)) {
						ignored = true;
					}
				}
				if(!ignored) {
					client.recentMessageIds[743821675 * client.recentMessageIndex] = messageId;
					// Same ring advance as above, written with the modulo applied before the
					// multiply.
					client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
					String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 437603190), -1231522941);
					if(rank.secondValue * -875506161 != -1) {
						LocationDefinition.addPlayerEntry(9, 0, SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + displayName, name, message, channel, -1, -1845286822);
					} else {
						LocationDefinition.addPlayerEntry(9, 0, name, displayName, name, message, channel, -1, -699213619);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_162 == connection.currentPacket) {
				// Points SortedEntryList.defaultTarget at the new host and world, then reconnects
				// the remote loader to that host and port and resets the update worker.
				String address = buffer.readStringBytes(-217825197);
				int worldId = buffer.readUnsignedShort(-875760041);
				SortedEntryList.defaultTarget.host = address;
				SortedEntryList.defaultTarget.worldId = 1896193219 * worldId;
				RunLevel.updateAnchorPositions((byte)64);
				client.remoteLoader.setServer(SortedEntryList.defaultTarget.host, SortedEntryList.defaultTarget.getPortForIndex(1188898593));
				client.updateWorker.reset();
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_89) {
				// Two mode bytes, stored in chatMode and markerValue.
				client.chatMode = buffer.readUnsignedByte((byte)-16) * 1433085459;
				client.markerValue = buffer.readUnsignedByteNeg((byte)80) * 554288259;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_73 == connection.currentPacket) {
				// The text is handed to handleConsoleCommand with both flags false.
				CameraBase.handleConsoleCommand(buffer.readStringBytes(-217825197), false, false, 353598719);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_149) {
				// Sets one of the eight player right-click options.
				int cursor = buffer.readShortSubA(-407203243);
				if(65535 == cursor) {
					cursor = -1;
				}
				int slot = buffer.readUnsignedByteSub((byte)-41);
				String option = buffer.readStringBytes(-217825197);
				int priority = buffer.readUnsignedByteSub((byte)-53);
				// Slots outside 1–8 are read and ignored. A valid slot is stored at slot - 1.
				if(slot >= 1 && slot <= 8) {
					// The text "null" in any letter case clears the option. A priority of 0 sets
					// the hidden flag.
					if(option.equalsIgnoreCase("null")) {
						option = null;
					}
					client.modeNames[slot - 1] = option;
					client.cursorIndex[slot - 1] = cursor;
					client.hiddenFlags[slot - 1] = 0 == priority;
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_109) {
				// 65535 maps to -1. The value 255 is passed to selectPending along with the id.
				int songId = buffer.readShortSubA(-407203243);
				if(songId == 65535) {
					songId = -1;
				}
				IndexedCache.curveOwner.selectPending(songId, 255, 849868509);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_57 == connection.currentPacket) {
				// Spot animation on a tile, an npc or a player.
				int slot = buffer.readUnsignedByte((byte)-47);
				int settings = buffer.readUnsignedByteNeg((byte)88);
				int delay = buffer.readShortA2((byte)1);
				int frame = buffer.readShortSubA(-407203243);
				int target = buffer.readIntMixedD(-944706497);
				int animId = buffer.readUnsignedShort(-1320792604);
				if(65535 == animId) {
					animId = -1;
				}
				// The settings byte splits into rotation (bits 0–2), height (bits 3–6, where 15
				// means -1) and a looping flag (bit 7). For example, 139 gives rotation 3, height
				// 1 and looping on.
				int rotation = settings & 7;
				int height = settings >> 3 & 15;
				if(15 == height) {
					height = -1;
				}
				boolean looping = 1 == (settings >> 7 & 1);
				// The top bits of the target tell a tile, an npc or a player apart
				if(0 != target >> 30) {
					// Tile case. The packed tile uses TileCoord's layout and is made relative to
					// the scene base. Anything outside the loaded scene is ignored.
					TileCoord base = client.worldMap.getPosition((byte)-37);
					int plane = target >> 28 & 3;
					int x = (target >> 14 & 16383) - base.localX * 1288271395;
					int y = (target & 16383) - -1358567155 * base.localY;
					if(x >= 0 && y >= 0 && x < client.worldMap.getWidthTiles((byte)-71) && y < client.worldMap.getHeightTiles(1413970237)) {
						if(-1 == animId) {
							// With animId -1 the entry keyed x << 16 | y is removed and its sprite
							// gets onTimeJump. For example, x 3 and y 4 give the key 196612.
							EventEntry node = (EventEntry)client.entityList.takeByKey(x << 16 | y);
							if(null != node) {
								node.sprite.onTimeJump(-686134425);
								node.unlink((byte)-35);
							}
						} else {
							// The tile centre in fine units is 512 per tile plus half a tile. For
							// example, x 10 gives 5376.
							int fineX = 256 + 512 * x;
							int fineY = 256 + 512 * y;
							int level = plane;
							// A bridge tile on planes 0–2 renders one level higher. The height is
							// still sampled on the original plane.
							if(level < 3 && client.worldMap.getTileFlagMap(1067191463).isBridgeTileChecked(x, y, (byte)-29)) {
								++level;
							}
							// The sprite sits at the ground height minus the delay value.
							AnimatedEntity loc = new AnimatedEntity(client.worldMap.getRenderer((byte)-1), animId, frame, plane, level, fineX, client.getTileHeight(fineX, fineY, plane) - delay, fineY, x, x, y, y, rotation, looping, 0);
							client.entityList.putNode(new EventEntry(loc), x << 16 | y);
						}
					}
				} else if(target >> 29 != 0) {
					// Npc case. The low 16 bits are the npc's key in client.npcList.
					ObjectNode node = (ObjectNode)client.npcList.takeByKey(target & 65535);
					if(null != node) {
						TextRenderer spot = ((PlayerNpc)node.value).equipSlots[slot];
						if(65535 == animId) {
							animId = -1;
						}
						boolean replace = true;
						// Decides whether the new spot animation may replace the current one.
						// Replacement is the default whenever either id is -1.
						int currentId = -1859478401 * spot.animationId;
						if(-1 != animId && currentId != -1) {
							// Replaying the same id depends on the replay mode of its sequence.
							// Modes 0 and 2 keep the running animation. Any other mode replaces
							// it, and mode 1 sets this explicitly.
							if(currentId == animId) {
								SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								if(type.loops && -1 != type.sequenceId * -353193079) {
									int replayMode = AnimationFrame.sequenceLoader.getSequenceDefinition(type.sequenceId * -353193079, 856977121).zOffset * -1369817025;
									if(replayMode != 0 && 2 != replayMode) {
										if(1 == replayMode) {
											replace = true;
										}
									} else {
										replace = false;
									}
								}
							} else {
								// For different ids, the new one loses when its sequence's
								// widthSpan is smaller than the current one's. When either has no
								// sequence, it replaces.
								SpotAnimType newType = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								SpotAnimType oldType = CollisionMath.definitionLoader.loadDefinition(currentId, (short)128);
								if(-1 != -353193079 * newType.sequenceId && -1 != oldType.sequenceId * -353193079) {
									ModelDefinition newSeq = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newType.sequenceId, 856977121);
									ModelDefinition oldSeq = AnimationFrame.sequenceLoader.getSequenceDefinition(oldType.sequenceId * -353193079, 856977121);
									if(newSeq.widthSpan * 1192650155 < 1192650155 * oldSeq.widthSpan) {
										replace = false;
									}
								}
							}
						}
						if(replace) {
							spot.animationId = 1476993919 * animId;
							spot.verticalOffset = delay * 1497113097;
							spot.boneIndex = -39514329 * height;
							if(-1 != animId) {
								SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								// A looping type plays in mode 0 and any other in mode 2. The
								// looping bit from the settings byte overrides both with mode 1.
								int mode = type.loops ? 0 : 2;
								if(looping) {
									mode = 1;
								}
								spot.animationFrame.playSequence(type.sequenceId * -353193079, frame, mode, false, (byte)107);
							} else {
								spot.animationFrame.startSequence(-1, -220554933);
							}
						}
					}
				} else if(target >> 28 != 0) {
					// Player case. The local player's index resolves to
					// ComponentLoader.localPlayer instead of the players array. Unlike the npc
					// case, the rotation is applied as well.
					int index = target & 65535;
					Player player;
					if(377978797 * client.localPlayerIndex == index) {
						player = ComponentLoader.localPlayer;
					} else {
						player = client.players[index];
					}
					if(player != null) {
						TextRenderer spot = player.equipSlots[slot];
						if(animId == 65535) {
							animId = -1;
						}
						boolean replace = true;
						int currentId = spot.animationId * -1859478401;
						if(animId != -1 && -1 != currentId) {
							if(currentId == animId) {
								SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								if(type.loops && type.sequenceId * -353193079 != -1) {
									int replayMode = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * type.sequenceId, 856977121).zOffset * -1369817025;
									if(replayMode != 0 && replayMode != 2) {
										if(1 == replayMode) {
											replace = true;
										}
									} else {
										replace = false;
									}
								}
							} else {
								SpotAnimType newType = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								SpotAnimType oldType = CollisionMath.definitionLoader.loadDefinition(currentId, (short)128);
								if(newType.sequenceId * -353193079 != -1 && -1 != -353193079 * oldType.sequenceId) {
									ModelDefinition newSeq = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newType.sequenceId, 856977121);
									ModelDefinition oldSeq = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * oldType.sequenceId, 856977121);
									if(1192650155 * newSeq.widthSpan < 1192650155 * oldSeq.widthSpan) {
										replace = false;
									}
								}
							}
						}
						if(replace) {
							spot.animationId = 1476993919 * animId;
							spot.verticalOffset = delay * 1497113097;
							spot.boneIndex = -39514329 * height;
							spot.rotation = rotation * 545023843;
							if(animId != -1) {
								SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(animId, (short)128);
								int mode = type.loops ? 0 : 2;
								if(looping) {
									mode = 1;
								}
								spot.animationFrame.playSequence(type.sequenceId * -353193079, frame, mode, false, (byte)5);
							} else {
								spot.animationFrame.startSequence(-1, 2022092617);
							}
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_160 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_18, -1027613590);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_71 == connection.currentPacket) {
				// Hint arrow. The top three bits are the arrow slot (0–7) and the low five bits
				// are the type. Type 0 clears the slot and reads nothing more.
				int header = buffer.readUnsignedByte((byte)-128);
				int index = header >> 5;
				int type = header & 31;
				if(0 == type) {
					client.effects[index] = null;
					connection.currentPacket = null;
					return true;
				}
				ModelCache arrow = new ModelCache();
				arrow.originY = -1133160613 * type;
				arrow.offsetY = buffer.readUnsignedByte((byte)-69) * -1595051805;
				// The icon index must fall inside MinimapHints.headIconModels. Otherwise nothing
				// else is read and the slot keeps its previous arrow.
				if(arrow.offsetY * 187651275 >= 0 && 187651275 * arrow.offsetY < MinimapHints.headIconModels.length) {
					// Types 1 and 10 read width and scaleFactor and skip a fixed number of bytes.
					// Types 2–6 read a tile position. Types 7–9 and 11–31 read neither before the
					// final id.
					if(1 != 757792979 * arrow.originY && arrow.originY * 757792979 != 10) {
						// Each of types 2–6 first sets a preset offset in targetX and targetY. The
						// relative tile position read below is then added to it.
						if(arrow.originY * 757792979 >= 2 && 757792979 * arrow.originY <= 6) {
							if(arrow.originY * 757792979 == 2) {
								arrow.targetX = 1887051520;
								arrow.targetY = 575661312;
							}
							if(757792979 * arrow.originY == 3) {
								arrow.targetX = 0;
								arrow.targetY = 575661312;
							}
							if(arrow.originY * 757792979 == 4) {
								arrow.targetX = -520864256;
								arrow.targetY = 575661312;
							}
							if(5 == 757792979 * arrow.originY) {
								arrow.targetX = 1887051520;
								arrow.targetY = 0;
							}
							if(6 == 757792979 * arrow.originY) {
								arrow.targetX = 1887051520;
								arrow.targetY = 1151322624;
							}
							// originY is overwritten here, so for these types it no longer holds
							// the header type once this point is passed.
							arrow.originY = 2028646070;
							arrow.plane = buffer.readUnsignedByte((byte)-92) * -82175991;
							TileCoord base = client.worldMap.getPosition((byte)-49);
							// The tile is made relative to the scene base and shifted into fine
							// units before being added to the preset offset.
							arrow.targetX += (buffer.readUnsignedShort(-1447893355) - base.localX * 1288271395 << 9) * 1802533407;
							arrow.targetY += (buffer.readUnsignedShort(-1335417863) - -1358567155 * base.localY << 9) * -316518427;
							arrow.height = (buffer.readUnsignedByte((byte)-74) << 2) * -1743913863;
							arrow.range = buffer.readUnsignedShort(-1539413259) * 803133195;
						}
					} else {
						arrow.width = buffer.readUnsignedShort(-889837702) * -826185913;
						arrow.scaleFactor = buffer.readUnsignedShort(-2095247414) * 693009021;
						buffer.position += 1667401068;
					}
					// Every stored arrow ends with an int id, read after whichever type-specific
					// fields came first.
					arrow.arrowId = buffer.readInt(1721199660) * -195093317;
					client.effects[index] = arrow;
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_25) {
				// Partial inventory update. Entries repeat until position reaches the payload
				// length, and each names its own slot.
				int inventoryId = buffer.readUnsignedShort(-916554669);
				boolean shared = 1 == (buffer.readUnsignedByte((byte)-102) & 1);
				while(-1122588973 * buffer.position < 686997343 * connection.pendingOffset) {
					int slot = buffer.readSmartUnsignedC(437033773);
					int itemId = buffer.readUnsignedShort(-1574828217);
					int amount = 0;
					// Item id 0 marks an empty slot with amount 0. Otherwise an amount byte of 255
					// means a full int amount follows.
					if(itemId != 0) {
						amount = buffer.readUnsignedByte((byte)-65);
						if(255 == amount) {
							amount = buffer.readInt(893317612);
						}
					}
					// Ids are sent one higher than stored. For example, wire 0 becomes -1 (empty)
					// and wire 996 becomes 995.
					ItemContainer.setSlot(inventoryId, slot, itemId - 1, amount, shared);
				}
				// Records the inventory in a 32-entry ring of changed ids. The & 31 wraps the
				// index.
				client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 31] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_97 == connection.currentPacket) {
				int varbitId = buffer.readUnsignedShortLE((byte)1);
				int value = buffer.readIntMixedD(917347203);
				TimingUtils.crypto.queue.applyPendingTimed(SortOrder.regionObject.getOrLoadEntry(varbitId, 201865707), value, 1911841784);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_104 == connection.currentPacket) {
				// Drops all tracked values. TYPE_22 creates a fresh store, and TYPE_66 creates one
				// if needed before adding to it.
				client.trackedValues = null;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_46 == connection.currentPacket) {
				// The byte is looked up with findTypeById, and the result replaces
				// PlayerVarStore.codeEnum.
				PlayerVarStore.codeEnum = CacheLoader.findTypeById(buffer.readUnsignedByte((byte)-50), (byte)28);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_3 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_5A, -1288901075);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_7) {
				// A value of 1 resets with 6, and any other value resets with 2.
				if(buffer.readUnsignedByte((byte)-63) == 1) {
					RenderableBase.resetClientState(6, 2134445065);
				} else {
					RenderableBase.resetClientState(2, 1953902436);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_128) {
				// Both values are replaced together.
				ResourceLoader.loaderCount = buffer.readMedium6(1515754638) * 473283327;
				client.sceneReady = buffer.readUnsignedByte((byte)-62) == 1;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_165) {
				// The reflection table reader gets the full payload length and reads from the
				// buffer itself.
				LanguageConfigList.readReflectionTable(buffer, 686997343 * connection.pendingOffset, -642752304);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_60) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_6, 1124659964);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_141 == connection.currentPacket) {
				ShaderComponent.setCookie(buffer.readStringBytes(-217825197), 1934615511);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_106 == connection.currentPacket) {
				// A signed short. statsUpdateCycle is stamped afterward.
				client.weight = buffer.readShortSignedE(-398189042) * 538918439;
				client.statsUpdateCycle = -18613617 * client.frameCounter;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_62) {
				// Puts an item model on a widget, then copies that item's view angles, zoom and
				// offsets onto the same widget.
				int widgetId = buffer.readIntMixedD(-1188037753);
				int itemId = buffer.readUnsignedShort(-1941525327);
				if(itemId == 65535) {
					itemId = -1;
				}
				int amount = buffer.readInt(203375552);
				ScriptAction.enableClientFlag((byte)1);
				SpinningSceneY.setMarkerPosition(widgetId, itemId, amount, (byte)0);
				ItemDef item = ArchiveCache.sharedPool.getItemDefinition(itemId, (byte)-20);
				UrlCodec.queueUpdatePacket(widgetId, item.xAngle * -273405983, 1791041751 * item.yAngle, 327574009 * item.zoom, (byte)-56);
				KindEntry.setKind10Position(widgetId, -1139753541 * item.offsetX, 110566843 * item.offsetY, -1987571905 * item.zAngle);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_74 == connection.currentPacket) {
				int widgetId = buffer.readShortA2((byte)1);
				int value = buffer.readUnsignedByte((byte)-31);
				ScriptAction.enableClientFlag((byte)1);
				CodeType.queueLoad(widgetId, value, true, 1290232180);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_108) {
				// The payload is one bare string. It is decoded every time but is handed to
				// METHOD_7 only when host callbacks are enabled.
				byte[] bytes = new byte[connection.pendingOffset * 686997343];
				buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset, (byte)-23);
				String call = EntityDefinition.decodeWindows1252String(bytes, 0, connection.pendingOffset * 686997343, 549582198);
				if(client.hostCallbacksEnabled) {
					try {
						// Any Throwable from the call is discarded, so a failure there never
						// interrupts packet processing.
						AppletMethod.METHOD_7.invokeWithArgs(new Object[]{call}, 302028878);
					} catch (Throwable ignored) {
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_2) {
				int targetId = buffer.readIntMixedE(223555026);
				int sourceId = buffer.readIntMixedE(223555026);
				ScriptAction.enableClientFlag((byte)1);
				// The source id is read second but passed first.
				ConfigFileException.queueRequest(sourceId, targetId, (byte)-65);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_124) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7B, 646213674);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_118 == connection.currentPacket) {
				// Attaches a trigger for a loc on a specific tile under parentId.
				int type = buffer.readUnsignedByteFlip(-1749614124);
				int locId = buffer.readIntAlt((byte)124);
				int key4 = buffer.readIntAlt((byte)108);
				int shapeInfo = buffer.readUnsignedByte((byte)-21);
				// The shape sits in the upper six bits and the rotation in the lower two. For
				// example, 43 gives shape 10 and rotation 3.
				int shape = shapeInfo >> 2;
				int rotation = shapeInfo & 3;
				int optionIndex = buffer.readShortA2((byte)1);
				int key2 = buffer.readIntMixedE(223555026);
				int key3 = buffer.readIntMixedE(223555026);
				// The packed tile is unpacked through TileCoord's int constructor, so -1 yields
				// the empty tile.
				TileCoord tile = new TileCoord(buffer.readIntMixedE(223555026));
				int key1 = buffer.readIntMixedE(223555026);
				int parentId = buffer.readIntMixedE(223555026);
				ScriptAction.enableClientFlag((byte)1);
				TextureInfo.replaceEntry(parentId, new TileObjectTrigger(optionIndex, type, new TileObjectLookup(tile, shape, rotation, locId)), new int[]{key1, key2, key3, key4}, false, (byte)-34);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_90 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_10, -857271512);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_63) {
				// Only the value 1 sets client.serverHideFlag.
				client.serverHideFlag = buffer.readUnsignedByte((byte)-68) == 1;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_132) {
				// Sets the flag mask for a range of widget slots and keeps each slot's existing
				// sort key. This is the mirror of TYPE_155.
				int mask = buffer.readInt(1335450739);
				int from = buffer.readUnsignedShortLE((byte)1);
				if(65535 == from) {
					from = -1;
				}
				int to = buffer.readUnsignedShort(-2068820206);
				if(to == 65535) {
					to = -1;
				}
				int widgetId = buffer.readInt(1046138560);
				ScriptAction.enableClientFlag((byte)1);
				for(int slot = from; slot <= to; ++slot) {
					long key = slot + ((long)widgetId << 32);
					FlagSettings old = (FlagSettings)client.objectCache.takeByKey(key);
					FlagSettings replacement;
					if(old == null) {
						// With no prior entry, slot -1 takes its key from the widget's model key,
						// and any other slot starts from -1.
						if(slot == -1) {
							replacement = new FlagSettings(mask, AbstractInterfaceOverlay.getWidgetForId(widgetId, -858520273).modelKey.sortKey * 369002211);
						} else {
							replacement = new FlagSettings(mask, -1);
						}
					} else {
						replacement = new FlagSettings(mask, 369002211 * old.sortKey);
						old.unlink((byte)-10);
					}
					client.objectCache.putNode(replacement, key);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_94 == connection.currentPacket) {
				// Sets friendListState to a fixed state and stamps socialUpdateCycle.
				client.friendListState = -952138157;
				client.socialUpdateCycle = -1368091597 * client.frameCounter;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_169 == connection.currentPacket) {
				// Full friends-chat channel state. An empty payload means leaving the channel and
				// clears the owner, the name, the count and the members.
				client.friendChatUpdateCycle = -1598436369 * client.frameCounter;
				if(686997343 * connection.pendingOffset == 0) {
					client.friendChatName = null;
					client.friendChatOwner = null;
					LocDefinitionLoader.loadCount = 0;
					ConditionSet.chatEntries = null;
					connection.currentPacket = null;
					return true;
				}
				client.friendChatOwner = buffer.readStringBytes(-217825197);
				// When the flag is 1, an extra string follows; it is read and discarded so that
				// later fields stay aligned.
				if(buffer.readUnsignedByte((byte)-42) == 1) {
					buffer.readStringBytes(-217825197);
				}
				client.friendChatName = buffer.readStringBytes(-217825197);
				client.friendChatKickRank = buffer.readByte(1277321606);
				int count = buffer.readUnsignedByte((byte)-90);
				// A count of 255 means the member list is not included. Owner, name and kick rank
				// are still updated, but the previous members and count stay.
				if(count == 255) {
					connection.currentPacket = null;
					return true;
				}
				LocDefinitionLoader.loadCount = count * -1133238573;
				// A fixed 100-slot array is allocated so that later TYPE_36 inserts have room to
				// grow into.
				ChatEntry[] members = new ChatEntry[100];
				for(int i = 0; i < LocDefinitionLoader.loadCount * -933813925; ++i) {
					members[i] = new ChatEntry();
					members[i].displayName = buffer.readStringBytes(-217825197);
					if(buffer.readUnsignedByte((byte)-35) == 1) {
						members[i].name = buffer.readStringBytes(-217825197);
					} else {
						members[i].name = members[i].displayName;
					}
					members[i].sortKey = TypeId.sanitizeText(members[i].name, WallObject.actionType, (byte)10);
					members[i].messageType = buffer.readUnsignedShort(-874415123) * -752531639;
					members[i].rank = buffer.readByte(-1256326799);
					members[i].worldName = buffer.readStringBytes(-217825197);
					if(members[i].name.equals(ComponentLoader.localPlayer.name)) {
						LinkNode.sharedByte = members[i].rank;
					}
				}
				// Bubble sort by sortKey. It stops early after a pass with no swaps, and each pass
				// shortens the unsorted tail by one.
				int remaining = -933813925 * LocDefinitionLoader.loadCount;
				while(remaining > 0) {
					boolean sorted = true;
					--remaining;
					for(int i = 0; i < remaining; ++i) {
						if(members[i].sortKey.compareTo(members[1 + i].sortKey) > 0) {
							ChatEntry temp = members[i];
							members[i] = members[1 + i];
							members[1 + i] = temp;
							sorted = false;
						}
					}
					if(sorted) {
						break;
					}
				}
				ConditionSet.chatEntries = members;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_41 == connection.currentPacket) {
				int id = buffer.readInt(591393915);
				ScriptAction.enableClientFlag((byte)1);
				// Closes one sub-interface by id, then marks the loading widget visible and clears
				// it if one was set.
				LinkedNodeWithPosition sub = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(id);
				if(null != sub) {
					TypeConstant.unregisterIfEmpty(sub, true, false, -2032738561);
				}
				if(client.loadingWidget != null) {
					SlotTable.markVisibleWidget(client.loadingWidget, -657980589);
					client.loadingWidget = null;
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_4) {
				int modeId = buffer.readUnsignedByte((byte)-17);
				// An unknown mode id falls back to PublicChatMode.DEFAULT.
				PublicChatMode mode = (PublicChatMode)RectRegion.findById(PublicChatMode.values((byte)-38), modeId, (byte)81);
				if(mode == null) {
					mode = PublicChatMode.DEFAULT;
				}
				PublicChatSettings.setMode(mode, -1548560640);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_170 == connection.currentPacket) {
				// Logs out without the reconnect flag and returns false.
				ClientReset.logoutAll(false, 589031307);
				connection.currentPacket = null;
				return false;
			}
			if(connection.currentPacket == TypeConstant.TYPE_145) {
				// Consumes the packet with no action and returns false.
				connection.currentPacket = null;
				return false;
			}
			if(TypeConstant.TYPE_21 == connection.currentPacket) {
				int paneId = buffer.readUnsignedShort(-965015891);
				int type = buffer.readShortSubA(-407203243);
				ScriptAction.enableClientFlag((byte)1);
				// The third argument is always 0 here.
				ComponentItems.set(paneId, type, 0, 213850827);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_39) {
				int trackId = buffer.readShortA2((byte)1);
				// 65535 maps to -1.
				if(65535 == trackId) {
					trackId = -1;
				}
				int volume = buffer.readUnsignedByteNeg((byte)81);
				IndexedCache.curveOwner.startSelectionOnce(trackId, volume, 785630660);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_30 == connection.currentPacket) {
				// Sound effect with an explicit rate. TYPE_111 is decoded exactly the same way.
				int soundId = buffer.readUnsignedShort(-1325255877);
				if(65535 == soundId) {
					soundId = -1;
				}
				int loops = buffer.readUnsignedByte((byte)-20);
				int volume = buffer.readUnsignedShort(-896057699);
				int delay = buffer.readUnsignedByte((byte)-106);
				int rate = buffer.readUnsignedShort(-1067889321);
				IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(2064280837), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_11) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_21, -523288783);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_79) {
				client.clanSettingsUpdateCycle = -774618541 * client.frameCounter;
				boolean isMainClan = buffer.readUnsignedByte((byte)-99) == 1;
				// A payload of only the flag byte clears the selected settings. Anything longer is
				// decoded into a new TypedValueTable.
				if(686997343 * connection.pendingOffset == 1) {
					if(isMainClan) {
						RenderFactory.lookup = null;
					} else {
						client.ownClanSettings = null;
					}
					connection.currentPacket = null;
					return true;
				}
				if(isMainClan) {
					RenderFactory.lookup = new TypedValueTable(buffer);
				} else {
					client.ownClanSettings = new TypedValueTable(buffer);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_154 == connection.currentPacket) {
				// Copies the raw payload from the current position into a separate buffer before
				// resetting the session. Nothing has been read yet, so the whole payload is
				// copied.
				CipheredBitBuffer update = new CipheredBitBuffer(686997343 * connection.pendingOffset);
				System.arraycopy(connection.inBuffer.data, -1122588973 * connection.inBuffer.position, update.data, 0, 686997343 * connection.pendingOffset);
				ToggleMode.resetClientSession((byte)-22);
				// When the questLog setting is 1 the region update is queued on the group cache.
				// Otherwise it is applied to the world map right away. TYPE_64 does the same with
				// RegionState.DYNAMIC.
				if(ClientState.settings.questLog.getRawValueC((byte)47) == 1) {
					GroupEntryCache.cacheInstance.enqueueRequest(new RegionUpdate(RegionState.NORMAL, update), -2116340933);
				} else {
					client.worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, update), 1522938728);
				}
				connection.currentPacket = null;
				return false;
			}
			if(connection.currentPacket == TypeConstant.TYPE_127) {
				// Sets only the zone origin and plane for following zone packets. Each byte is
				// shifted left 3, so 5 gives an origin of 40.
				zoneBaseX = (buffer.readSignedByteNeg((byte)117) << 3) * 2123167111;
				PathRenderer.sceneValue = buffer.readUnsignedByteNeg((byte)101) * -1616128341;
				client.zoneBaseY = (buffer.readByte(414416448) << 3) * 1815347881;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_130) {
				// Full inventory. Every slot is cleared first, then slots 0 to size-1 are filled
				// in order.
				int inventoryId = buffer.readUnsignedShort(-878933435);
				boolean shared = (buffer.readUnsignedByte((byte)-24) & 1) == 1;
				ItemContainer.clearSlots(inventoryId, shared);
				int size = buffer.readUnsignedShort(-1982461483);
				for(int slot = 0; slot < size; ++slot) {
					int itemId = buffer.readShortA2((byte)1);
					int amount = buffer.readUnsignedByteNeg((byte)69);
					// An amount byte of 255 means a full int follows. Item ids are stored one
					// lower, as in TYPE_25.
					if(amount == 255) {
						amount = buffer.readIntMixedE(223555026);
					}
					ItemContainer.setSlot(inventoryId, slot, itemId - 1, amount, shared);
				}
				client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 31] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_153) {
				// Resets the login screen and returns false.
				LoginScreen.instance.reset((byte)109);
				connection.currentPacket = null;
				return false;
			}
			if(connection.currentPacket == TypeConstant.TYPE_167) {
				int widgetId = buffer.readUnsignedShortLE((byte)1);
				ScriptAction.enableClientFlag((byte)1);
				TextRenderer.removeEntry(widgetId, -677188737);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_31 == connection.currentPacket) {
				// One byte, stored in MinimapRenderer.mapState.
				MinimapRenderer.mapState = buffer.readUnsignedByte((byte)-106) * -1624758819;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_91 == connection.currentPacket) {
				// The fields arrive in the order mode, width, height, widget id.
				int mode = buffer.readUnsignedByteSub((byte)4);
				int width = buffer.readUnsignedShort(-1390136029);
				int height = buffer.readUnsignedShortLE((byte)1);
				int widgetId = buffer.readIntAlt((byte)19);
				ScriptAction.enableClientFlag((byte)1);
				ToggleMode.spawnEffect(widgetId, mode, width, height, (short)8959);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_59) {
				// Terminates the session and returns false.
				SessionControl.terminate((byte)-87);
				connection.currentPacket = null;
				return false;
			}
			if(TypeConstant.TYPE_42 == connection.currentPacket) {
				// Recolours one slot of an npc's model.
				int color = buffer.readInt(75531661);
				int index = buffer.readUnsignedByteNeg((byte)88);
				int nodeId = buffer.readShortA2((byte)1);
				int texture = buffer.readShortSignedA(1706055891);
				ObjectNode node = (ObjectNode)client.npcList.takeByKey(nodeId);
				if(null != node) {
					PlayerNpc npc = (PlayerNpc)node.value;
					// The npc's model flags are created from its definition the first time they
					// are needed.
					if(null == npc.modelFlags) {
						npc.modelFlags = new SceneModelData(npc.definition, true);
					}
					// index is not range checked against the arrays.
					npc.modelFlags.vertexLabels[index] = color;
					npc.modelFlags.faceColors[index] = (short)texture;
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_125 == connection.currentPacket) {
				CharCodeTableLoader.resetClientState(false, -813889925);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_5) {
				// A signed short, stored in client.serverOffset.
				client.serverOffset = buffer.readShortSigned(-878969631) * -1533889087;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_9 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7C, -1908693103);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_84) {
				// Attaches an interface trigger under parentId. The keys are reordered from wire
				// order into key1 to key4.
				int key1 = buffer.readIntAlt((byte)34);
				int parentId = buffer.readInt(1022454531);
				int key2 = buffer.readIntMixedE(223555026);
				int type = buffer.readUnsignedByteFlip(167649633);
				int key3 = buffer.readIntAlt((byte)74);
				int key4 = buffer.readIntAlt((byte)92);
				int interfaceId = buffer.readUnsignedShortLE((byte)1);
				ScriptAction.enableClientFlag((byte)1);
				TextureInfo.replaceEntry(parentId, new LinkedNodeWithPosition(interfaceId, type), new int[]{key1, key2, key3, key4}, false, (byte)-39);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_14 == connection.currentPacket) {
				// Login failure. The target falls back, the retry flag is stored, the error is
				// shown, and the game state returns to 0 before the method returns false.
				int reason = buffer.readUnsignedShort(-1728804742);
				String message = buffer.readStringBytes(-217825197);
				boolean retry = buffer.readUnsignedByte((byte)-54) == 1;
				SortedEntryList.lastTarget = SortedEntryList.fallbackTarget;
				LoginFlags.retry = retry;
				LoginScreen.showError(reason, message, (byte)96);
				ConnectionBase.setGameState(0, 288755576);
				connection.currentPacket = null;
				return false;
			}
			if(TypeConstant.TYPE_53 == connection.currentPacket) {
				int widgetId = buffer.readUnsignedShortLE((byte)1);
				int value = buffer.readIntMixedD(-2093697587);
				ScriptAction.enableClientFlag((byte)1);
				ModeSetting.resetEntry(widgetId, value, -794761221);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_126) {
				// Clan message built from a format definition. The flag chooses between the main
				// clan and the own clan, as in TYPE_120.
				boolean isMainClan = buffer.readUnsignedByte((byte)-92) == 1;
				String name = buffer.readStringBytes(-217825197);
				long high = buffer.readUnsignedShort(-1601812861);
				long low = buffer.readUnsignedMedium(377466242);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-104), (byte)13);
				int formatId = buffer.readUnsignedShort(-1233285248);
				long messageId = (high << 32) + low;
				boolean ignored = false;
				// When the chosen clan list is absent the message is always dropped. Its text
				// bytes are left unread.
				AttributeList settings = isMainClan ? DebugCommand.entryList : client.ownClanChannel;
				if(null != settings) {
					for(int i = 0; i < 100; ++i) {
						if(client.recentMessageIds[i] == messageId) {
							ignored = true;
							break;
						}
					}
					// Clan messages skip the scene and hide-private filter. Only the ignore list
					// applies.
					if(!ignored && rank.canBeIgnored && client.isIgnoredName(name)) {
						ignored = true;
					}
				} else {
					ignored = true;
				}
				if(!ignored) {
					client.recentMessageIds[743821675 * client.recentMessageIndex] = messageId;
					client.recentMessageIndex = (client.recentMessageIndex * 743821675 + 1) % 100 * 1989006147;
					// The format definition reads its own arguments from the buffer to build the
					// text.
					String message = ClientStateController.definitionLoader.getDefinition(formatId, (byte)3).buildText(buffer, 1913535625);
					int type = isMainClan ? 42 : 45;
					if(-875506161 * rank.secondValue != -1) {
						LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + name, name, message, settings.name, formatId, -391861444);
					} else {
						LocationDefinition.addPlayerEntry(type, 0, name, name, name, message, settings.name, formatId, 1739153406);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_98 == connection.currentPacket) {
				int varpId = buffer.readUnsignedShortLE((byte)1);
				int value = buffer.readInt(2070297484);
				// Stores an int into a varp. TYPE_44 stores a one-byte value the same way.
				TimingUtils.crypto.queue.storePending(ClientStateController.varStoreB.loadEntry(varpId, 802561109), value, -775193627);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_136) {
				int value = buffer.readUnsignedShort(-1305259056);
				ScriptAction.enableClientFlag((byte)1);
				HostNameResolver.toggleState(value, 2056638166);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_147 == connection.currentPacket) {
				int modeId = buffer.readUnsignedByte((byte)-67);
				// An unknown mode id falls back to PrivateChatMode.DEFAULT.
				PrivateChatMode mode = (PrivateChatMode)RectRegion.findById(PrivateChatMode.values(-1596564246), modeId, (byte)-65);
				if(mode == null) {
					mode = PrivateChatMode.DEFAULT;
				}
				ClientActions.setPrivateMode(mode, (byte)0);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_172 == connection.currentPacket) {
				int widgetId = buffer.readIntMixedE(223555026);
				int targetId = buffer.readInt(1930175925);
				ScriptAction.enableClientFlag((byte)1);
				ComponentScrollSize.apply(widgetId, targetId, (short)-18909);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_144) {
				// Only the value 1 counts as hidden.
				boolean hidden = buffer.readUnsignedByteFlip(-1905944973) == 1;
				int widgetId = buffer.readIntMixedD(-1416093733);
				ScriptAction.enableClientFlag((byte)1);
				ArchiveByteLoader.queueWidgetUpdate(widgetId, hidden, (byte)-114);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_93 == connection.currentPacket) {
				ScriptAction.enableClientFlag((byte)1);
				// resetFrameState runs after enableClientFlag, with no fields read from the
				// buffer.
				QueueIterator.resetFrameState((byte)2);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_111 == connection.currentPacket) {
				int soundId = buffer.readUnsignedShort(-1618890851);
				if(65535 == soundId) {
					soundId = -1;
				}
				int loops = buffer.readUnsignedByte((byte)-76);
				int volume = buffer.readUnsignedShort(-1178673368);
				int delay = buffer.readUnsignedByte((byte)-57);
				int rate = buffer.readUnsignedShort(-1490606606);
				IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(1830071304), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_19 == connection.currentPacket) {
				// Removes one id read straight from the buffer.
				IndexedCache.curveOwner.removeId(buffer.readUnsignedShort(-1420130652), -467060778);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_103) {
				// Like TYPE_30 but attaches the created effect to a target group. When
				// createSpriteFull returns null, the volume and target are dropped.
				int soundId = buffer.readUnsignedShort(-2132249220);
				if(65535 == soundId) {
					soundId = -1;
				}
				int loops = buffer.readUnsignedByte((byte)-59);
				int volume = buffer.readUnsignedShort(-2111850891);
				int delay = buffer.readUnsignedByte((byte)-18);
				int rate = buffer.readUnsignedShort(-1471463460);
				int targetId = buffer.readUnsignedShort(-1322599607);
				Mover handle = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, IndexedCache.curveOwner, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(1697790350), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, false, 277667455);
				if(null != handle) {
					IndexedCache.curveOwner.attachToGroup(handle, targetId, volume, 2134578593);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_156) {
				// The first byte is the visibility flag, so the archive is the payload minus that
				// byte.
				boolean visible = buffer.readUnsignedByte((byte)-69) == 1;
				byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
				buffer.readBytesSub(bytes, 0, connection.pendingOffset * 686997343 - 1, (byte)30);
				CacheProgressEntry.decodeMapArchive(visible, bytes, (byte)-63);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_134 == connection.currentPacket) {
				// Channel message built from a format definition. It is deduplicated and checked
				// against the ignore list only, and posts as type 20.
				boolean hasDisplayName = buffer.readUnsignedByte((byte)-115) == 1;
				String name = buffer.readStringBytes(-217825197);
				String displayName = name;
				if(hasDisplayName) {
					displayName = buffer.readStringBytes(-217825197);
				}
				String channel = buffer.readStringBytes(-217825197);
				long high = buffer.readUnsignedShort(-884302160);
				long low = buffer.readUnsignedMedium(368165773);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-81), (byte)-57);
				int formatId = buffer.readUnsignedShort(-1285619255);
				long messageId = low + (high << 32);
				boolean ignored = false;
				for(int i = 0; i < 100; ++i) {
					if(messageId == client.recentMessageIds[i]) {
						ignored = true;
						break;
					}
				}
				if(!ignored && rank.canBeIgnored && client.isIgnoredName(displayName)) {
					ignored = true;
				}
				if(!ignored) {
					client.recentMessageIds[client.recentMessageIndex * 743821675] = messageId;
					client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
					String message = ClientStateController.definitionLoader.getDefinition(formatId, (byte)48).buildText(buffer, -1977328720);
					if(-1 != rank.secondValue * -875506161) {
						LocationDefinition.addPlayerEntry(20, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + displayName, name, message, channel, formatId, 1005909863);
					} else {
						LocationDefinition.addPlayerEntry(20, 0, name, displayName, name, message, channel, formatId, 2038866645);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_143) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7A, -630030031);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_8 == connection.currentPacket) {
				int modeId = buffer.readUnsignedByte((byte)-16);
				// An unknown mode id falls back to CodeEnum2.fallbackEntry.
				CodeEnum2 mode = (CodeEnum2)RectRegion.findById(ModeType.getPriorityOrder(-1219596614), modeId, (byte)81);
				if(null == mode) {
					mode = CodeEnum2.fallbackEntry;
				}
				PacketBuffer.setTradeMode(mode, (byte)31);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_164 == connection.currentPacket) {
				// When isWallShape accepts the current game state, the value is multiplied by 2.5
				// and truncated, so 7 becomes 17.
				if(LocEntry.isWallShape(-990390625 * client.gameState, (byte)-1)) {
					client.cycleTimer = (int)(buffer.readUnsignedShort(-1528641739) * 2.5F) * -1741632087;
				} else {
					client.cycleTimer = buffer.readUnsignedShort(-925886774) * -709355058;
				}
				client.statsUpdateCycle = client.frameCounter * -18613617;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_86) {
				client.clanChannelUpdateCycle = client.frameCounter * 176272583;
				boolean isMainClan = buffer.readUnsignedByte((byte)-4) == 1;
				// A payload of only the flag byte clears the chosen channel. Otherwise a new
				// AttributeList is decoded into it.
				if(connection.pendingOffset * 686997343 == 1) {
					if(isMainClan) {
						DebugCommand.entryList = null;
					} else {
						client.ownClanChannel = null;
					}
					connection.currentPacket = null;
					return true;
				}
				if(isMainClan) {
					DebugCommand.entryList = new AttributeList(buffer);
				} else {
					client.ownClanChannel = new AttributeList(buffer);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_78) {
				// Fades every effect whose mask matches KIND_FOUR.
				IndexedCache.curveOwner.fadeMatching(SlotKind.KIND_FOUR.getMaskChecked(1913137131), 449577531);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_32 == connection.currentPacket) {
				// A signed byte value. TYPE_55 calls the same loader with an int.
				byte alpha = buffer.readByte(-1434652775);
				int widgetId = buffer.readShortSubA(-407203243);
				ScriptAction.enableClientFlag((byte)1);
				ActorAnimationSet.loadSpriteAsync(widgetId, alpha, 654426377);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_176 == connection.currentPacket) {
				// Loc animation on a tile given in TileCoord's layout.
				int shapeInfo = buffer.readUnsignedByte((byte)-51);
				int shape = shapeInfo >> 2;
				int rotation = shapeInfo & 3;
				// The render layer comes from client.rotationTable indexed by the shape.
				int layer = client.rotationTable[shape];
				int slot = buffer.readUnsignedByte((byte)-30);
				int animId = buffer.readIntAlt((byte)16);
				int position = buffer.readInt(767670128);
				int plane = position >> 28 & 3;
				int x = position >> 14 & 16383;
				int y = position & 16383;
				TileCoord base = client.worldMap.getPosition((byte)-31);
				// Coordinates are passed relative to the scene base. drawTileObjects does its own
				// bounds handling.
				client.drawTileObjects(plane, x - 1288271395 * base.localX, y - -1358567155 * base.localY, layer, shape, rotation, animId, slot);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_139) {
				// Clears one 8 by 8 zone. The origin is set in a different field order from
				// TYPE_127.
				client.zoneBaseY = (buffer.readByte(2112378536) << 3) * 1815347881;
				PathRenderer.sceneValue = buffer.readUnsignedByteSub((byte)-117) * -1616128341;
				zoneBaseX = (buffer.readByteSub128(-252082651) << 3) * 2123167111;
				TileCoord base = client.worldMap.getPosition((byte)-37);
				for(LinkedNode spawn = client.locCache.firstNode(-1972334378); spawn != null; spawn = client.locCache.nextNode(-1045459157)) {
					// The spawn key holds the plane in bits 28–29, x in the low 14 bits and y in
					// bits 14–27.
					int plane = (int)(spawn.key * -1335069911031386367L >> 28 & 3L);
					int x = (int)(spawn.key * -1335069911031386367L & 16383L) - base.localX * 1288271395;
					int y = (int)(-1335069911031386367L * spawn.key >> 14 & 16383L) - -1358567155 * base.localY;
					// A spawn is removed when it is on the zone's plane and inside the 8-tile
					// square from the origin. For example, an origin x of 40 covers 40–47.
					if(-1222282237 * PathRenderer.sceneValue == plane && x >= zoneBaseX * -1872838601 && x < 8 + zoneBaseX * -1872838601 && y >= client.zoneBaseY * 574734745 && y < 8 + 574734745 * client.zoneBaseY) {
						spawn.unlink((byte)27);
						// The tile is refreshed only when it also lies inside the loaded scene.
						if(x >= 0 && y >= 0 && x < client.worldMap.getWidthTiles((byte)56) && y < client.worldMap.getHeightTiles(280549376)) {
							client.refreshTile(PathRenderer.sceneValue * -1222282237, x, y);
						}
					}
				}
				// Temporary and persistent locs in the zone are only flagged as removed. Their
				// lists are not changed here.
				for(TemporaryLoc effect = (TemporaryLoc)TemporaryLoc.temporaryLocs.getPrevious(-739597389); null != effect; effect = (TemporaryLoc)TemporaryLoc.temporaryLocs.advanceCursorPrev(-320796580)) {
					if(effect.x * -2064093633 >= -1872838601 * zoneBaseX && effect.x * -2064093633 < zoneBaseX * -1872838601 + 8 && 829451813 * effect.y >= client.zoneBaseY * 574734745 && effect.y * 829451813 < 8 + 574734745 * client.zoneBaseY && -301775349 * effect.plane == -1222282237 * PathRenderer.sceneValue) {
						effect.removed = true;
					}
				}
				for(TemporaryLoc effect = (TemporaryLoc)TemporaryLoc.persistentLocs.getPrevious(-739597389); null != effect; effect = (TemporaryLoc)TemporaryLoc.persistentLocs.advanceCursorPrev(71479702)) {
					if(-2064093633 * effect.x >= zoneBaseX * -1872838601 && -2064093633 * effect.x < -1872838601 * zoneBaseX + 8 && effect.y * 829451813 >= client.zoneBaseY * 574734745 && effect.y * 829451813 < 8 + client.zoneBaseY * 574734745 && effect.plane * -301775349 == -1222282237 * PathRenderer.sceneValue) {
						effect.removed = true;
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_68) {
				// Attaches a trigger for an object on a tile. The tile comes first on the wire.
				TileCoord tile = new TileCoord(buffer.readIntMixedD(1886537087));
				int key1 = buffer.readIntMixedE(223555026);
				int key4 = buffer.readIntAlt((byte)65);
				int key3 = buffer.readIntAlt((byte)113);
				int optionIndex = buffer.readShortA2((byte)1);
				int type = buffer.readUnsignedByte((byte)-118);
				int key2 = buffer.readIntMixedE(223555026);
				int parentId = buffer.readIntMixedE(223555026);
				int objectId = buffer.readUnsignedShort(-1672252407);
				ScriptAction.enableClientFlag((byte)1);
				TextureInfo.replaceEntry(parentId, new ActionSourceTrigger(optionIndex, type, new ActionSource(tile, objectId)), new int[]{key1, key2, key3, key4}, false, (byte)10);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_129) {
				String text = buffer.readStringBytes(-217825197);
				int widgetId = buffer.readShortSubA(-407203243);
				ScriptAction.enableClientFlag((byte)1);
				KindEntry.setKind3Text(widgetId, text);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_148) {
				// Passes a model id to createSprite as kind 1.
				int widgetId = buffer.readIntMixedD(1169023170);
				int modelId = buffer.readIntAlt((byte)33);
				ScriptAction.enableClientFlag((byte)1);
				GameStateStore.createSprite(widgetId, 1, modelId, -1, -1770866854);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_49) {
				int volume = buffer.readUnsignedShort(-1988783747);
				// Applies the volume through dimGroup.
				IndexedCache.curveOwner.dimGroup(volume, (byte)12);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_171) {
				// Moves the read position back before the checksum is checked. The handler is then
				// given that position minus 28.
				buffer.position -= 1213094412;
				if(buffer.checksumMatches(1844367393)) {
					BlockHandler.handle(buffer, -1122588973 * buffer.position - 28, -969975210);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_55 == connection.currentPacket) {
				int widgetId = buffer.readShortSubA(-407203243);
				int alpha = buffer.readInt(1439640995);
				ScriptAction.enableClientFlag((byte)1);
				ActorAnimationSet.loadSpriteAsync(widgetId, alpha, 81882118);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_133 == connection.currentPacket) {
				// Friend list update. Records repeat until the payload is used up.
				while(-1122588973 * buffer.position < 686997343 * connection.pendingOffset) {
					boolean renamed = buffer.readUnsignedByte((byte)-42) == 1;
					String name = buffer.readStringBytes(-217825197);
					String previousName = buffer.readStringBytes(-217825197);
					int world = buffer.readUnsignedShort(-2055054956);
					int rank = buffer.readUnsignedByte((byte)-68);
					int flags = buffer.readUnsignedByte((byte)-53);
					boolean favourite = (flags & 2) != 0;
					boolean referred = 0 != (flags & 1);
					String worldName = "";
					int worldFlags = -1;
					int onlineTime = 0;
					// World name, world flags and online time are sent only when the friend is on
					// a world.
					if(world > 0) {
						worldName = buffer.readStringBytes(-217825197);
						worldFlags = buffer.readUnsignedByte((byte)-19);
						onlineTime = buffer.readInt(1477065242);
					}
					String note = buffer.readStringBytes(-217825197);
					for(int i = 0; i < client.friendCount * -1754808429; ++i) {
						FriendListEntry friend = client.friends[i];
						// A renamed record is matched on the previous name and only renames the
						// friend. Any other record is matched on the name and updates every field.
						if(!renamed) {
							if(name.equals(friend.name)) {
								// A world change adds a login notice, except when a queued notice
								// for the same name went the opposite way (online versus offline).
								// In that case both cancel out.
								if(1655686121 * friend.pendingTimeout != world) {
									boolean addLogin = true;
									for(FriendLoginNotice login = (FriendLoginNotice)client.friendLoginNotices.takeFirst(74859048); login != null; login = (FriendLoginNotice)client.friendLoginNotices.nextCursor(1659045002)) {
										if(login.name.equals(name)) {
											if(0 != world && 0 == login.world) {
												login.unlinkAlt((byte)100);
												addLogin = false;
											} else if(0 == world && 0 != login.world) {
												login.unlinkAlt((byte)100);
												addLogin = false;
											}
										}
									}
									if(addLogin) {
										client.friendLoginNotices.addLastNode(new FriendLoginNotice(name, world), 1537728334);
									}
									friend.pendingTimeout = 2015577177 * world;
								}
								friend.previousName = previousName;
								friend.worldName = worldName;
								friend.pendingCount = rank * -1967537763;
								friend.pendingOffset = worldFlags * -1045469131;
								friend.pinned = favourite;
								friend.favourite = referred;
								friend.note = note;
								friend.pendingIndex = onlineTime * 591393601;
								// Clearing name marks the record as handled, so the new-friend
								// block below is skipped.
								name = null;
								break;
							}
						} else if(previousName.equals(friend.name)) {
							friend.name = name;
							friend.previousName = previousName;
							name = null;
							break;
						}
					}
					// A record for an unknown friend adds a new entry, up to 400 friends. Beyond
					// that it is dropped.
					if(null != name && -1754808429 * client.friendCount < 400) {
						FriendListEntry friend = new FriendListEntry();
						client.friends[client.friendCount * -1754808429] = friend;
						friend.name = name;
						friend.previousName = previousName;
						friend.pendingTimeout = 2015577177 * world;
						friend.worldName = worldName;
						friend.pendingCount = -1967537763 * rank;
						friend.pendingOffset = -1045469131 * worldFlags;
						friend.pinned = favourite;
						friend.favourite = referred;
						friend.note = note;
						friend.pendingIndex = 591393601 * onlineTime;
						client.friendCount -= 1495124325;
					}
				}
				client.friendListState = -1904276314;
				client.socialUpdateCycle = client.frameCounter * -1368091597;
				// Bubble sort with early exit. A pair is swapped when the next friend is on
				// SortedEntryList.fallbackTarget's world and the current one is not, then when the
				// next is online and the current is not, then by pinned, then by favourite. Each
				// check is tried only if the earlier ones did not already call for a swap.
				int remaining = -1754808429 * client.friendCount;
				while(remaining > 0) {
					boolean sorted = true;
					--remaining;
					for(int i = 0; i < remaining; ++i) {
						boolean swap = false;
						FriendListEntry current = client.friends[i];
						FriendListEntry next = client.friends[i + 1];
						if(SortedEntryList.fallbackTarget.worldId * 319091691 != 1655686121 * current.pendingTimeout && next.pendingTimeout * 1655686121 == SortedEntryList.fallbackTarget.worldId * 319091691) {
							swap = true;
						}
						if(!swap && 1655686121 * current.pendingTimeout == 0 && next.pendingTimeout * 1655686121 != 0) {
							swap = true;
						}
						if(!swap && !current.pinned && next.pinned) {
							swap = true;
						}
						if(!swap && !current.favourite && next.favourite) {
							swap = true;
						}
						if(swap) {
							FriendListEntry temp = client.friends[i];
							client.friends[i] = client.friends[1 + i];
							client.friends[i + 1] = temp;
							sorted = false;
						}
					}
					if(sorted) {
						break;
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_163 == connection.currentPacket) {
				String name = buffer.readStringBytes(-217825197);
				// Posts a chat line of type 6 with the sender in all three name slots.
				SceneObjectCache.addChatMessage(6, 0, name, name, name, ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 591040436), -1231522941));
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_116 == connection.currentPacket) {
				int widgetId = buffer.readInt(679252790);
				String text = buffer.readStringBytes(-217825197);
				ScriptAction.enableClientFlag((byte)1);
				// The widget id is an int, followed by the text.
				ConnectionEndpoint.sendStringPacket(widgetId, text, -1087566684);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_110 == connection.currentPacket) {
				// Stat update. The skill index comes last on the wire. The experience goes to
				// setTargetLevelClamped and the level to setBaseLevel.
				int level = buffer.readUnsignedByte((byte)-6);
				int experience = buffer.readIntMixedD(-1869401590);
				int skill = buffer.readUnsignedByteFlip(-1789073339);
				StatTypes.list.load(skill, 2108935009);
				TimingUtils.crypto.skillTrackers[skill].setTargetLevelClamped(experience, 388383616);
				TimingUtils.crypto.skillTrackers[skill].setBaseLevel(level, -1406520564);
				// Records the skill in a 32-entry ring of changed stats, with the index wrapped by
				// & 31.
				client.changedStats[(client.changedStatCount -= 4537489) * -1000211569 - 1 & 31] = skill;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_17 == connection.currentPacket) {
				// Runs a debug command by numeric id.
				DebugCommand.runDebugCommand(buffer.readUnsignedShort(-1998279793), (byte)6);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_101 == connection.currentPacket) {
				int secondary = buffer.readUnsignedByteSub((byte)58);
				int tab = buffer.readUnsignedByte((byte)-68);
				// A tab of 255 means none and forces both values to -1.
				if(tab == 255) {
					tab = -1;
					secondary = -1;
				}
				Alignment.queueSetting(tab, secondary, (byte)49);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_113) {
				String address = buffer.readStringBytes(-217825197);
				int worldId = buffer.readUnsignedShort(-2119541049);
				// Updates only the socket connection's host and world. Unlike TYPE_162, no loader
				// or worker is reset.
				VectorPhysics2.socketConnection.host = address;
				VectorPhysics2.socketConnection.worldId = 1896193219 * worldId;
				RunLevel.updateAnchorPositions((byte)86);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_20) {
				// Sets the zone origin and plane, then decodes zone sub-packets until the payload
				// ends. Each one starts with a byte that selects its mode.
				zoneBaseX = (buffer.readSignedByteNeg((byte)114) << 3) * 2123167111;
				PathRenderer.sceneValue = buffer.readUnsignedByteFlip(-1415539050) * -1616128341;
				client.zoneBaseY = (buffer.readByteSub128(-252082651) << 3) * 1815347881;
				while(buffer.position * -1122588973 < 686997343 * connection.pendingOffset) {
					RegionStreamDecoder.handleRegionPacket(AbstractStreamDecoder.getAllModes((byte)52)[buffer.readUnsignedByte((byte)-58)], -2127272179);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_10 == connection.currentPacket) {
				// Rotation, zoom and widget id for a widget's model view.
				int angleX = buffer.readUnsignedShortLE((byte)1);
				int angleY = buffer.readShortSubA(-407203243);
				int zoom = buffer.readUnsignedShortLE((byte)1);
				int widgetId = buffer.readIntAlt((byte)110);
				ScriptAction.enableClientFlag((byte)1);
				UrlCodec.queueUpdatePacket(widgetId, angleX, angleY, zoom, (byte)-115);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_13 == connection.currentPacket) {
				int fromId = buffer.readIntAlt((byte)20);
				int toId = buffer.readIntAlt((byte)124);
				ScriptAction.enableClientFlag((byte)1);
				// Moves an open sub-interface from one parent id to another.
				LinkedNodeWithPosition source = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(fromId);
				LinkedNodeWithPosition existing = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(toId);
				if(existing != null) {
					// Whatever already sits at the target is closed first. The second argument is
					// true when there is no source or when the source's x differs from the
					// existing entry's x.
					TypeConstant.unregisterIfEmpty(existing, source == null || -1927888807 * existing.x != -1927888807 * source.x, false, -1932312549);
				}
				if(null != source) {
					// The source node is unlinked before being put again under the new key.
					source.unlink((byte)-41);
					client.subInterfaces.putNode(source, toId);
				}
				ObjectDef fromWidget = AbstractInterfaceOverlay.getWidgetForId(fromId, 794043369);
				if(null != fromWidget) {
					SlotTable.markVisibleWidget(fromWidget, -701222121);
				}
				ObjectDef toWidget = AbstractInterfaceOverlay.getWidgetForId(toId, -243316514);
				if(null != toWidget) {
					SlotTable.markVisibleWidget(toWidget, -936493713);
					// The group for the texture update comes from the widget id's upper 16 bits,
					// using an unsigned shift.
					LocationHelper.setTexturesFor(PackedBitsChange.scriptContexts[toWidget.id * 766496395 >>> 16], toWidget, true, (byte)4);
				}
				// The root interface is refreshed with mode 1 here. TYPE_58 refreshes it with 0.
				if(client.rootInterfaceId * 560603547 != -1) {
					DefinitionLoader5.refreshInterface(560603547 * client.rootInterfaceId, 1, (byte)125);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_152) {
				byte flags = buffer.readByte(-1352597390);
				// The local player decodes its own update fields from the buffer using the flag
				// byte.
				ComponentLoader.localPlayer.readUpdate(buffer, flags, -901474412);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_18) {
				// These fields are read and discarded.
				buffer.readUnsignedShort(-2141239294);
				buffer.readUnsignedByte((byte)-127);
				buffer.readStringBytes(-217825197);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_12) {
				IndexedCache.curveOwner.clearTarget((byte)-53);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_77) {
				// Camera shake for one axis. The axis value indexes the shake arrays without a
				// range check.
				int axis = buffer.readUnsignedByteSub((byte)55);
				int amount = buffer.readUnsignedByteNeg((byte)54);
				int jitter = buffer.readUnsignedByte((byte)-36);
				int speed = buffer.readShortA2((byte)1);
				int frequency = buffer.readUnsignedByteFlip(378161039);
				ScriptAction.enableClientFlag((byte)1);
				client.shakeActive[axis] = true;
				client.shakeIntensity[axis] = amount;
				// The fields are stored crosswise: frequency goes into shakeSpeed and speed into
				// shakeOffsets.
				client.shakeSpeed[axis] = frequency;
				client.shakeAmplitude[axis] = jitter;
				client.shakeOffsets[axis] = speed;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_142 == connection.currentPacket) {
				// Projectile. The fields arrive in a fixed scrambled order, and every read must
				// stay in place.
				int startCycle = buffer.readShortSignedSub((byte)0);
				int targetIndex = buffer.readUnsignedByteFlip(-1985056090);
				// 255 means no target and becomes -1.
				if(255 == targetIndex) {
					targetIndex = -1;
				}
				int endCycle = buffer.readShortSignedE(-398189042);
				int slope = buffer.readUnsignedShort(-1171158058);
				byte offsetY = buffer.readSignedByteNeg((byte)72);
				int sourceIndex = buffer.readShortA2((byte)1);
				int startHeight = buffer.readUnsignedByteFlip(-173770198) * 4;
				int startX = buffer.readShortA2((byte)1);
				int graphicId = buffer.readUnsignedShort(-1304922352);
				byte offsetX = buffer.readByteSub128(-252082651);
				int targetSlot = buffer.readShortA2((byte)1);
				int flags = buffer.readUnsignedByte((byte)-116);
				int endHeightValue = buffer.readUnsignedByte((byte)-34);
				int startY = buffer.readUnsignedShort(-1709841861);
				// Bit 0 says the projectile starts from an actor. When bit 1 is set, the end
				// height is a signed byte and the rest of the flags give the angle; otherwise the
				// angle is -1 and the height byte is multiplied by 4. For example, 200 as signed
				// gives -56.
				boolean fromActor = 0 != (flags & 1);
				boolean signedHeight = 0 != (flags & 2);
				int angle = signedHeight ? flags >> 2 : -1;
				int endHeight;
				if(signedHeight) {
					endHeight = (byte)endHeightValue;
				} else {
					endHeight = endHeightValue * 4;
				}
				TileCoord base = client.worldMap.getPosition((byte)-6);
				int fromX = startX - -1718424506 * base.localX;
				int fromY = startY - base.localY * 1577832986;
				int toX = offsetX + fromX;
				int toY = offsetY + fromY;
				// Both ends must lie inside twice the scene's tile width and height, which are
				// half-tile steps. Graphic 65535 is never spawned.
				if(fromX >= 0 && fromY >= 0 && fromX < client.worldMap.getWidthTiles((byte)43) * 2 && fromY < client.worldMap.getHeightTiles(267706269) * 2 && toX >= 0 && toY >= 0 && toX < client.worldMap.getWidthTiles((byte)-4) * 2 && toY < client.worldMap.getHeightTiles(-1022010633) * 2 && graphicId != 65535) {
					// Steps are multiplied by 256, which is half of the 512 fine units per tile.
					// Heights and slope are shifted left 2, so startHeight ends up at 16 times the
					// byte.
					ObjectDef.addSpriteEntity(graphicId, startCycle, endCycle, angle, endHeight << 2, startHeight << 2, 256 * fromX, fromY * 256, toX * 256, 256 * toY, sourceIndex, targetSlot, targetIndex, slope << 2, fromActor, 0, -1957541469);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_151 == connection.currentPacket) {
				int flags = buffer.readIntMixedE(223555026);
				// The change event fires only when the account flags differ from the stored ones.
				if(813403419 * LoginManager.accountFlags != flags) {
					LoginManager.accountFlags = flags * 661194003;
					EventDispatcher.dispatchControlEvent(ControlEvent.ACCOUNT_FLAGS_CHANGED, -1, -1, -1721179080);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_23 == connection.currentPacket) {
				int spriteId = buffer.readUnsignedShortLE((byte)1);
				int widgetId = buffer.readIntAlt((byte)36);
				ScriptAction.enableClientFlag((byte)1);
				SortedEntryList.queueMessage(widgetId, spriteId, -1730997205);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_88) {
				// Passes an npc id to createSprite as kind 2.
				int npcId = buffer.readIntMixedD(-1013154763);
				int widgetId = buffer.readIntAlt((byte)127);
				ScriptAction.enableClientFlag((byte)1);
				GameStateStore.createSprite(widgetId, 2, npcId, -1, -1469422916);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_76 == connection.currentPacket) {
				// Ignore list update. Records repeat until the payload is used up, and
				// client.idleTicks holds the count of ignores.
				while(-1122588973 * buffer.position < connection.pendingOffset * 686997343) {
					int flags = buffer.readUnsignedByte((byte)-84);
					boolean renamed = 1 == (flags & 1);
					String name = buffer.readStringBytes(-217825197);
					String previousName = buffer.readStringBytes(-217825197);
					String note = buffer.readStringBytes(-217825197);
					for(int i = 0; i < -1191209937 * client.idleTicks; ++i) {
						PlayerEntry entry = client.ignores[i];
						// A renamed record matches on the previous name and renames the entry. Any
						// other record matches on the name and also replaces the note.
						if(renamed) {
							if(previousName.equals(entry.name)) {
								entry.name = name;
								entry.oldName = previousName;
								name = null;
								break;
							}
						} else if(name.equals(entry.name)) {
							entry.name = name;
							entry.oldName = previousName;
							entry.displayName = note;
							name = null;
							break;
						}
					}
					// A record for an unknown name adds a new entry, up to 400, with online taken
					// from flag bit 1.
					if(null != name && client.idleTicks * -1191209937 < 400) {
						PlayerEntry entry = new PlayerEntry();
						client.ignores[client.idleTicks * -1191209937] = entry;
						entry.name = name;
						entry.oldName = previousName;
						entry.displayName = note;
						entry.online = (flags & 2) == 2;
						client.idleTicks += 544879311;
					}
				}
				client.socialUpdateCycle = client.frameCounter * -1368091597;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_64) {
				CipheredBitBuffer update = new CipheredBitBuffer(686997343 * connection.pendingOffset);
				System.arraycopy(connection.inBuffer.data, connection.inBuffer.position * -1122588973, update.data, 0, 686997343 * connection.pendingOffset);
				ToggleMode.resetClientSession((byte)14);
				if(ClientState.settings.questLog.getRawValueC((byte)85) == 1) {
					GroupEntryCache.cacheInstance.enqueueRequest(new RegionUpdate(RegionState.DYNAMIC, update), -1880659785);
				} else {
					client.worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC, update), 1770357930);
				}
				connection.currentPacket = null;
				return false;
			}
			if(connection.currentPacket == TypeConstant.TYPE_27) {
				// A payload longer than 2 bytes carries the status text; otherwise the localized
				// default is used. Any non-empty payload ends with an id short, and an empty
				// payload leaves the id at -1.
				CacheFileHolder.statusText = 686997343 * connection.pendingOffset > 2 ? buffer.readStringBytes(-217825197) : LocalizedText.DEFAULT_WALK_TEXT.get(TextUtil.language, -672378398);
				client.statusId = (connection.pendingOffset * 686997343 > 0 ? buffer.readUnsignedShort(-1158411523) : -1) * -47592697;
				if(65535 == client.statusId * -1708936521) {
					client.statusId = 47592697;
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_44) {
				byte value = buffer.readByteSub128B((short)9222);
				int varpId = buffer.readShortSubA(-407203243);
				TimingUtils.crypto.queue.storePending(ClientStateController.varStoreB.loadEntry(varpId, 802561109), value, -775193627);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_70 == connection.currentPacket) {
				// Clan broadcast with no sender. It is dropped when that clan list is absent or
				// the id was seen recently, and otherwise posts as type 43 or 46 with empty names.
				boolean isMainClan = buffer.readUnsignedByte((byte)-9) == 1;
				long high = buffer.readUnsignedShort(-2136584829);
				long messageId = buffer.readUnsignedMedium(-384014785) + (high << 32);
				boolean ignored = false;
				AttributeList settings = isMainClan ? DebugCommand.entryList : client.ownClanChannel;
				if(null != settings) {
					for(int i = 0; i < 100; ++i) {
						if(messageId == client.recentMessageIds[i]) {
							ignored = true;
							break;
						}
					}
				} else {
					ignored = true;
				}
				if(!ignored) {
					client.recentMessageIds[743821675 * client.recentMessageIndex] = messageId;
					client.recentMessageIndex = 1989006147 * ((1 + client.recentMessageIndex * 743821675) % 100);
					LocationDefinition.addPlayerEntry(isMainClan ? 43 : 46, 0, "", "", "", AmbientColorSource.getDisplayName(buffer, 619202799), settings.name, -1, -169538819);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_115 == connection.currentPacket) {
				int musicId = buffer.readUnsignedShort(-1772928896);
				int duration = buffer.readUnsignedShort(-977142463);
				// Passes a music id and a duration to setLayerScale.
				IndexedCache.curveOwner.setLayerScale(musicId, duration, -272574306);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_52 == connection.currentPacket) {
				if(CacheFileHolder.fullScreenSupported && LocModel.frame != null) {
					client.applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte)119), -1, -1, false);
				}
				// The first byte is the fallback flag. The remaining bytes hold the URL and, when
				// the flag is set, a fallback URL.
				byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
				boolean hasFallback = buffer.readUnsignedByte((byte)-27) == 1;
				buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset - 1, (byte)-76);
				PacketBuffer urls = new PacketBuffer(bytes);
				String url = urls.readStringBytes(-217825197);
				if(hasFallback) {
					String fallback = urls.readStringBytes(-217825197);
					// An empty fallback reuses the main URL.
					if(fallback.length() == 0) {
						fallback = url;
					}
					// The browser call is attempted only when host callbacks are on and the OS
					// name does not start with "mac". If either test fails, or the call returns
					// false, the fallback opens through openJs.
					if(!client.hostCallbacksEnabled || ClientReset.osName.startsWith("mac") || !MinimapHints.openBrowserUrl(url, 1, AppletMethod.METHOD_15.buildLookupName(601774834), (short)-17146)) {
						CircularStreamBuffer.openJs(fallback, true, client.openUrlFlag, 1745715062);
					}
				} else {
					CircularStreamBuffer.openJs(url, true, client.openUrlFlag, 1859654317);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_47 == connection.currentPacket) {
				// Private message built from a format definition, posted as type 18.
				boolean hasDisplayName = buffer.readUnsignedByte((byte)-17) == 1;
				String name = buffer.readStringBytes(-217825197);
				String displayName = name;
				if(hasDisplayName) {
					displayName = buffer.readStringBytes(-217825197);
				}
				long high = buffer.readUnsignedShort(-1229763661);
				long low = buffer.readUnsignedMedium(1881566104);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-57), (byte)46);
				int formatId = buffer.readUnsignedShort(-965113736);
				long messageId = (high << 32) + low;
				boolean ignored = false;
				for(int i = 0; i < 100; ++i) {
					if(messageId == client.recentMessageIds[i]) {
						ignored = true;
						break;
					}
				}
				if(!ignored && rank.canBeIgnored && client.isIgnoredName(displayName)) {
					ignored = true;
				}
				if(!ignored) {
					client.recentMessageIds[743821675 * client.recentMessageIndex] = messageId;
					client.recentMessageIndex = (743821675 * client.recentMessageIndex + 1) % 100 * 1989006147;
					String message = ClientStateController.definitionLoader.getDefinition(formatId, (byte)37).buildText(buffer, -1484914542);
					if(-875506161 * rank.secondValue != -1) {
						LocationDefinition.addPlayerEntry(18, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + displayName, name, message, null, formatId, -2082064610);
					} else {
						LocationDefinition.addPlayerEntry(18, 0, name, displayName, name, message, null, formatId, 2091211192);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_174) {
				int widgetId = buffer.readIntMixedD(-1637506767);
				ScriptAction.enableClientFlag((byte)1);
				// Passes the local player's index to createSprite as kind 3 with extra 0.
				GameStateStore.createSprite(widgetId, 3, 377978797 * client.localPlayerIndex, 0, -2010440564);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_35 == connection.currentPacket) {
				int nodeId = buffer.readShortSubA(-407203243);
				// Sets four colour values on an npc for the given duration. All four ints are read
				// even when the npc is not found.
				int duration = buffer.readUnsignedByteSub((byte)16);
				int[] colors = new int[4];
				for(int i = 0; i < 4; ++i) {
					colors[i] = buffer.readIntMixedE(223555026);
				}
				ObjectNode node = (ObjectNode)client.npcList.takeByKey(nodeId);
				if(null != node) {
					client.setAnimation((ActorBase)node.value, colors, duration, true);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_16) {
				int inventoryId = buffer.readUnsignedShortLE((byte)1);
				// Bit 0 of the following byte is passed as the flag, and the inventory is then
				// marked as changed in the same ring as TYPE_25.
				UpdateFlag.closeWidget(inventoryId, 1 == (buffer.readUnsignedByteNeg((byte)83) & 1), 1743312948);
				client.changedInventories[(client.changedInventoryCount -= 960366007) * 1763645433 - 1 & 31] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_131) {
				int extra = buffer.readIntMixedE(223555026);
				int mediaId = buffer.readUnsignedShort(-1495333143);
				int widgetId = buffer.readIntMixedE(223555026);
				ScriptAction.enableClientFlag((byte)1);
				// Passes a media id and an extra value to createSprite as kind 5.
				GameStateStore.createSprite(widgetId, 5, mediaId, extra, -2090372860);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_15 == connection.currentPacket) {
				String name = buffer.readStringBytes(-217825197);
				int formatId = buffer.readUnsignedShort(-1926850748);
				// Posts as type 19, with the text built from the format definition.
				LocationDefinition.addPlayerEntry(19, 0, name, name, name, ClientStateController.definitionLoader.getDefinition(formatId, (byte)127).buildText(buffer, 1751396140), null, formatId, -1664948121);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_99 == connection.currentPacket) {
				// Game message. Flag bit 0 says a name follows, and bit 1 says a separate display
				// name follows it.
				int type = buffer.readSmartUnsignedC(1155195765);
				int extra = buffer.readInt(1450490132);
				int flags = buffer.readUnsignedByte((byte)-32);
				String name = "";
				String displayName = name;
				if(0 != (flags & 1)) {
					name = buffer.readStringBytes(-217825197);
					if((flags & 2) != 0) {
						displayName = buffer.readStringBytes(-217825197);
					} else {
						displayName = name;
					}
				}
				String message = buffer.readStringBytes(-217825197);
				// Type 99 goes to the chat log and type 98 to ScenePreloader.setText. Other types
				// are posted as chat unless a non-empty display name is on the ignore list.
				if(99 == type) {
					LocationDefinition.addChatLogLine(message, -2035807408);
				} else if(98 == type) {
					ScenePreloader.setText(message, (byte)1);
				} else {
					if(!displayName.equals("") && client.isIgnoredName(displayName)) {
						connection.currentPacket = null;
						return true;
					}
					SceneObjectCache.addChatMessage(type, extra, name, displayName, name, message);
				}
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_150) {
				int widgetId = buffer.readIntMixedD(1300315312);
				// Only the value 1 is passed as true.
				boolean flipped = buffer.readUnsignedByte((byte)-3) == 1;
				ScriptAction.enableClientFlag((byte)1);
				FogColorSource.setWidgetHidden(widgetId, flipped, -398401783);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_51) {
				int fontId = buffer.readIntMixedD(-203693143);
				int widgetId = buffer.readIntMixedE(223555026);
				ScriptAction.enableClientFlag((byte)1);
				// The font id is read before the widget id but passed after it.
				ComponentColour.set(widgetId, fontId, 1501470736);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_58 == connection.currentPacket) {
				// Does nothing while no root interface is set (-1).
				if(-1 != 560603547 * client.rootInterfaceId) {
					DefinitionLoader5.refreshInterface(560603547 * client.rootInterfaceId, 0, (byte)80);
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_22 == connection.currentPacket) {
				// Replaces any tracked values with an empty store.
				client.trackedValues = new ValueStore(ValueTypes.list);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_66 == connection.currentPacket) {
				if(client.trackedValues == null) {
					client.trackedValues = new ValueStore(ValueTypes.list);
				}
				// readIndexedValue decodes one slot and value. The slot is then recorded in a
				// 32-entry ring of changed values.
				SlotKey entry = ValueTypes.list.readIndexedValue(buffer, 1254274447);
				client.trackedValues.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
				client.changedTrackedValues[(client.changedTrackedCount -= 632243801) * 2001493527 - 1 & 31] = 1338230141 * entry.slot;
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_173) {
				int volume = buffer.readUnsignedShort(-1880116786);
				// Passes one volume value to resetGroup.
				IndexedCache.curveOwner.resetGroup(volume, 154286387);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_105 == connection.currentPacket) {
				// Camera move. The height short is multiplied by 4. x and y are passed to
				// setCameraView in the order y, x.
				int localX = buffer.readUnsignedByteFlip(520654357);
				int acceleration = buffer.readUnsignedByteSub((byte)-68);
				int localY = buffer.readUnsignedByte((byte)-38);
				int height = buffer.readUnsignedShort(-1960394032) << 2;
				int speed = buffer.readUnsignedByteSub((byte)-41);
				ScriptAction.enableClientFlag((byte)1);
				client.setCameraView(localY, localX, height, speed, acceleration, true);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_38) {
				// The widget loader gets the full payload length and reads from the buffer itself.
				Widget.finishLoad(buffer, 686997343 * connection.pendingOffset, -30930710);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_61 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_2, -663189974);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_96) {
				int flags = buffer.readUnsignedByteNeg((byte)27);
				ScriptAction.enableClientFlag((byte)1);
				// The byte is stored in client.cameraMode.
				client.cameraMode = flags * 334561997;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_137 == connection.currentPacket) {
				int jingleId = buffer.readUnsignedShortLE((byte)1);
				// 65535 maps to -1 before the jingle starts.
				if(jingleId == 65535) {
					jingleId = -1;
				}
				int volume = buffer.readUnsignedByteNeg((byte)57);
				IndexedCache.curveOwner.spawnWithAlpha(jingleId, volume, 2016595243);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_80 == connection.currentPacket) {
				// Echo reply. It writes the frame rate byte and the two received ints and queues
				// them on this connection's cipher.
				int first = buffer.readInt(1773290913);
				int second = buffer.readInt(1054682008);
				OutgoingPacket reply = RenderTarget.createPacket(OutgoingPacketType.type45, connection.cipher, 1033688125);
				reply.buffer.writeByte(CacheFileHolder.framesPerSecond * -1303242431, (byte)32);
				reply.buffer.writeIntAlt(first, 751642022);
				reply.buffer.writeIntAlt(second, -201962184);
				connection.pushSegment(reply, 171525338);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_43 == connection.currentPacket) {
				int modeId = buffer.readUnsignedByte((byte)-56);
				// An unknown mode id falls back to ClanChatMode.DEFAULT.
				ClanChatMode mode = (ClanChatMode)RectRegion.findById(ClanChatMode.values((byte)-120), modeId, (byte)-15);
				if(mode == null) {
					mode = ClanChatMode.DEFAULT;
				}
				ClanChatSettings.setMode(mode, -2131598879);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_26) {
				int acceleration = buffer.readUnsignedByteSub((byte)28);
				// Camera look-at. The height short is multiplied by 4, and the fields reach
				// setViewportState in a different order from the wire.
				int height = buffer.readShortA2((byte)1) << 2;
				int speed = buffer.readUnsignedByteNeg((byte)68);
				int localY = buffer.readUnsignedByteNeg((byte)56);
				int localX = buffer.readUnsignedByteFlip(-527580235);
				ScriptAction.enableClientFlag((byte)1);
				LittleEndianReader.setViewportState(localX, acceleration, height, localY, speed, -525084266);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_120) {
				// Clan chat message. It follows TYPE_24's dedupe and filter rules but is dropped
				// when that clan list is absent, and posts as type 41 or 44.
				boolean isMainClan = buffer.readUnsignedByte((byte)-114) == 1;
				String name = buffer.readStringBytes(-217825197);
				long high = buffer.readUnsignedShort(-1089974734);
				long low = buffer.readUnsignedMedium(636351697);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-126), (byte)-28);
				long messageId = low + (high << 32);
				boolean ignored = false;
				AttributeList settings = isMainClan ? DebugCommand.entryList : client.ownClanChannel;
				if(null != settings) {
					for(int i = 0; i < 100; ++i) {
						if(client.recentMessageIds[i] == messageId) {
							ignored = true;
							break;
						}
					}
					if(!ignored && rank.canBeIgnored) {
						if(client.sceneReady && !client.chatFilterOverride || client.hideAllPrivate) {
							ignored = true;
						} else if(client.isIgnoredName(name)) {
							ignored = true;
						}
					}
				} else {
					ignored = true;
				}
				if(!ignored) {
					client.recentMessageIds[client.recentMessageIndex * 743821675] = messageId;
					client.recentMessageIndex = 1989006147 * ((1 + 743821675 * client.recentMessageIndex) % 100);
					String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 2106764618), -1231522941);
					int type = isMainClan ? 41 : 44;
					if(-1 != rank.secondValue * -875506161) {
						LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + name, SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + name, name, message, settings.name, -1, -661852802);
					} else {
						LocationDefinition.addPlayerEntry(type, 0, name, name, name, message, settings.name, -1, 19444495);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_157 == connection.currentPacket) {
				// One byte, after which statsUpdateCycle is stamped.
				client.energyPercent = buffer.readUnsignedByte((byte)-51) * -724942263;
				client.statsUpdateCycle = client.frameCounter * -18613617;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_69 == connection.currentPacket) {
				ConditionPair.setLoginName(buffer.readStringBytes(-217825197), 895235300);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_83) {
				// Attaches an npc target trigger under parentId. The keys are reordered from wire
				// order into key1 to key4.
				int npcIndex = buffer.readUnsignedShort(-987802956);
				int optionIndex = buffer.readUnsignedShort(-1631008269);
				int type = buffer.readUnsignedByteFlip(1581696750);
				int key1 = buffer.readIntAlt((byte)65);
				int parentId = buffer.readIntMixedD(-1503911875);
				int key4 = buffer.readIntAlt((byte)116);
				int key3 = buffer.readIntMixedE(223555026);
				int key2 = buffer.readInt(67724056);
				ScriptAction.enableClientFlag((byte)1);
				TextureInfo.replaceEntry(parentId, new PlayerTargetNode(npcIndex, type, optionIndex), new int[]{key1, key2, key3, key4}, false, (byte)-73);
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_65 == connection.currentPacket) {
				// Public chat from a player. An unknown player index consumes the packet and
				// returns.
				int index = buffer.readUnsignedShort(-1708071336);
				Player player;
				if(client.localPlayerIndex * 377978797 == index) {
					player = ComponentLoader.localPlayer;
				} else {
					player = client.players[index];
				}
				if(null == player) {
					connection.currentPacket = null;
					return true;
				}
				int effects = buffer.readUnsignedShort(-1597402602);
				RenderLayer rank = (RenderLayer)RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte)-55), (byte)-24);
				// The top bit marks a quick chat message
				boolean quickChat = 0 != (effects & 0x8000);
				// A player without a name or appearance is skipped without reading the message.
				if(player.name != null && player.appearance != null) {
					boolean ignored = false;
					if(rank.canBeIgnored) {
						// Quick chat bypasses the scene and hide-private filter but still honours
						// the ignore list.
						if(!quickChat && (client.sceneReady && !client.chatFilterOverride || client.hideAllPrivate)) {
							ignored = true;
						} else if(client.isIgnoredName(player.name)) {
							ignored = true;
						}
					}
					if(!ignored) {
						int formatId = -1;
						String message;
						if(quickChat) {
							// The top bit is dropped, and the quick chat track supplies both the
							// format id and the text.
							effects &= 0x7fff;
							Record quick = EasedSplineMovement.readTrack(buffer, 1002694639);
							formatId = -1727719965 * quick.key;
							message = quick.entry.buildText(buffer, 2045579939);
						} else {
							message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 1880693566), -1231522941);
						}
						// Effects split into high and low bytes. For example, 0x8203 is quick chat
						// and gives 2 and 3.
						player.say(message.trim(), effects >> 8, effects & 0xff, (byte)58);
						int type;
						if(rank.privileged) {
							// Quick chat posts as type 17 for any rank. Otherwise a privileged
							// rank posts as 1 and others as 2.
							type = quickChat ? 17 : 1;
						} else {
							type = quickChat ? 17 : 2;
						}
						if(rank.secondValue * -875506161 != -1) {
							LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * rank.secondValue, 1354910052) + player.getName(true, (short)8192), SpriteUpdateEncoder.formatImageTag(rank.secondValue * -875506161, 1354910052) + player.getFullNameChecked(false, (short)-3694), player.displayName, message, null, formatId, 105381867);
						} else {
							LocationDefinition.addPlayerEntry(type, 0, player.getName(true, (short)8192), player.getFullNameChecked(false, (short)-3984), player.displayName, message, null, formatId, 1917935701);
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_122 == connection.currentPacket) {
				int widgetId = buffer.readInt(1347033412);
				int value = buffer.readIntAlt((byte)78);
				ScriptAction.enableClientFlag((byte)1);
				// Sets urlImageId on the widget directly. There is no null check on the lookup.
				AbstractInterfaceOverlay.getWidgetForId(widgetId, 733769734).urlImageId = value * -1599688621;
				connection.currentPacket = null;
				return true;
			}
			if(TypeConstant.TYPE_29 == connection.currentPacket) {
				RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_NONE_B, 1623344817);
				connection.currentPacket = null;
				return true;
			}
			if(connection.currentPacket == TypeConstant.TYPE_114) {
				int position = buffer.readInt(1804519346);
				ScriptAction.enableClientFlag((byte)1);
				// -1 clears both target coordinates.
				if(position == -1) {
					SceneRegion.targetX = -1347098327;
					SceneRegion.sceneLevel = -1319426379;
				} else {
					TileCoord base = client.worldMap.getPosition((byte)-121);
					int worldX = position >> 14 & 16383;
					int worldY = position & 16383;
					// x and y are clamped at 0 below and at the last tile above, then converted to
					// fine units at the tile centre: x 10 gives 5376.
					int x = worldX - 1288271395 * base.localX;
					if(x < 0) {
						x = 0;
					} else if(x >= client.worldMap.getWidthTiles((byte)-100)) {
						x = client.worldMap.getWidthTiles((byte)-8) - 1;
					}
					int y = worldY - -1358567155 * base.localY;
					if(y < 0) {
						y = 0;
					} else if(y >= client.worldMap.getHeightTiles(-1520788147)) {
						y = client.worldMap.getHeightTiles(208997662) - 1;
					}
					SceneRegion.targetX = 1347098327 * (256 + (x << 9));
					SceneRegion.sceneLevel = (256 + (y << 9)) * 1319426379;
				}
				connection.currentPacket = null;
				return true;
			}
			// An opcode with no handler is reported with the current, second-last and third-last
			// types and the payload length.
			DefinitionCache2.reportError((connection.currentPacket != null ? connection.currentPacket.typeId * -373578897 : -1) + MarkupText.separator + (connection.secondLastPacket != null ? -373578897 * connection.secondLastPacket.typeId : -1) + MarkupText.separator + (null != connection.thirdLastPacket ? connection.thirdLastPacket.typeId * -373578897 : -1) + " " + connection.pendingOffset * 686997343, new RuntimeException(), -717860476);
			// The client is then logged out without reconnect, and the method returns true with
			// currentPacket still set.
			ClientReset.logoutAll(false, 1165763952);
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.jy(" + ')');
		}
	}

	/**
	 * Does nothing when no menu group is open. Otherwise it drops the group and passes the stored
	 * sub-menu position and size to markOverlappingRectangles.
	 */
	static void clearPending(int marker) {
		try {
			if(null == MenuRenderer.openGroup) {
				return;
			}

			MenuRenderer.openGroup = null;
			client.markOverlappingRectangles(DialogState.selectedIndex * 1075619795, client.subMenuY * 736066801, -1491784697 * client.subMenuWidth, 1586228827 * client.subMenuHeight);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "sw.m(" + ')');
		}
	}
}

/*
 * Drains a FIFO of PointerEvent objects into length-prefixed OutgoingPacket segments. Each of the
 * five encode methods walks the queue oldest first and drops events whose clamped position equals
 * the last one written. It writes each remaining event in one of four variable-length forms, told
 * apart by their leading bits, then patches a size byte and two header bytes and pushes the
 * segment on client.gameConnection. Subclasses decide whether encoding runs (canEncode), supply
 * the buffer (allocateBuffer), bound each entry (getMaxEntrySize), append per-entry bytes
 * (writeExtraData) and close the frame (finishFrame). The last written position and timestamp live
 * in fields, so deltas carry across packets and calls until a reset method restores the starting
 * values; the computeElapsed methods keep their own timestamp.
 */
import java.util.Iterator;

/**
 * Base for encoders that batch queued PointerEvent positions into one outgoing OutgoingPacket,
 * delta-coding each entry against the last one written. The stored time and position fields are
 * always written with one constant and read back with its partner, so both must change together.
 */
public abstract class SpriteUpdateEncoder {

	static ComponentUtil componentUtil;

	/**
	 * Last written value taken from getYAt; used for the duplicate check and for dy, and kept
	 * between encode calls.
	 */
	int lastX;

	/**
	 * Last written value taken from getXAt; used for the duplicate check and for dx, and kept
	 * between encode calls.
	 */
	int lastY;

	/**
	 * Timestamp of the last entry written. A decoded value of -1 makes the next entry go out with
	 * absolute coordinates and the widest time form.
	 */
	long updateTime;

	/**
	 * Pending events in arrival order. Encoding unlinks them one at a time, so events left over
	 * when a packet fills stay queued for the next call.
	 */
	LinkedNodeList updates;

	/**
	 * Timestamp seen by the last computeElapsed-style call; the encode methods never read or write
	 * it.
	 */
	long previousTime;

	/**
	 * Drops every pending event and restores the same field values that the constructor,
	 * clearTrackingState and resetAll set.
	 */
	void clearState() {
		this.updates.clearAll(-326895319);
		this.previousTime = 661679928508833283L;
		this.updateTime = 4218862913912788269L;
		this.lastY = 1348230871;
		this.lastX = -1186695743;
	}

	abstract boolean canEncode(byte dummy);

	abstract void prepareFrame();

	/**
	 * Appends at the tail like the other queue methods, so events are encoded in the order they
	 * were queued.
	 */
	void queueUpdateTimed(PointerEvent update, int dummy) {
		this.updates.linkLast(update, -1833338208);
	}

	/**
	 * Returns the time since the event passed to the previous call, capped at maxElapsed, and
	 * records this event's timestamp. Example: previous 1000, this 1035, cap 50 gives 35; a
	 * following event at 1200 gives 50. Only the upper bound is applied.
	 */
	int computeElapsed(PointerEvent update, int maxElapsed) {
		long elapsed;
		// A decoded -1 means there is no earlier timestamp, so the cap itself is returned.
		if (-1L == -3991463982172454059L * this.previousTime) {
			elapsed = (long)maxElapsed;
		} else {
			elapsed = update.getTimestampAt(2144590817) - this.previousTime * -3991463982172454059L;
			if (elapsed > (long)maxElapsed) {
				elapsed = (long)maxElapsed;
			}
		}

		// Stored even when the result was capped, so each call measures from the event just before
		// it.
		this.previousTime = -661679928508833283L * update.getTimestampAt(2144590817);
		return (int)elapsed;
	}

	abstract int getMaxEntrySize(int dummy);

	abstract boolean hasBuffer();

	abstract void finishFrame(byte dummy);

	abstract OutgoingPacket allocateBuffer(byte dummy);

	/**
	 * Same reset as clearState: the queue is emptied and all four tracking fields are restored.
	 */
	void clearTrackingState(int dummy) {
		this.updates.clearAll(-1675151447);
		this.previousTime = 661679928508833283L;
		this.updateTime = 4218862913912788269L;
		this.lastY = 1348230871;
		this.lastX = -1186695743;
	}

	/**
	 * Tail append; the event waits until an encode method drains it.
	 */
	void queueUpdate(PointerEvent update) {
		this.updates.linkLast(update, -1731979605);
	}

	abstract boolean isReady();

	abstract boolean isFull();

	abstract OutgoingPacket getCurrentBuffer();

	abstract int getUpdateCount();

	abstract int getFrameIndex();

	/**
	 * Builds at most one segment per call from the head of the queue. Nothing is sent when
	 * canEncode is false, the queue is empty, or every dequeued event is a duplicate.
	 */
	void encodeUpdates(int dummy) {
		if (this.canEncode((byte) 82)) {
			OutgoingPacket updateBuffer = null;
			int lastX = 0;
			int totalTime = 0;
			int entryCount = 0;

			Iterator iterator = this.updates.iterator();
			while (iterator.hasNext()) {
				PointerEvent update = (PointerEvent) iterator.next();
				// Stops before the body can run past the limit. With getMaxEntrySize returning 10,
				// the loop ends once the body (counted from after the size byte, header bytes
				// included) reaches 252 - 16 = 236. The check comes before unlink, so the stopping
				// event stays queued.
				if (updateBuffer != null && -1122588973 * updateBuffer.buffer.position - lastX >= 252 - (6 + this.getMaxEntrySize(-1981965883))) {
					break;
				}

				// Unlinked before the duplicate check, so duplicates are consumed as well.
				update.unlink((byte) 78);
				// Clamped to -1..65534 so a value fits in 16 bits with -1 kept as a marker; 70000
				// becomes 65534 and -5 becomes -1.
				int x = update.getYAt(-1347537445);
				if (x < -1) {
					x = -1;
				} else if (x > 65534) {
					x = 65534;
				}

				int y = update.getXAt(-934034603);
				if (y < -1) {
					y = -1;
				} else if (y > 65534) {
					y = 65534;
				}

				// An event at the same clamped position as the last written one is recycled with
				// no bytes written and no updateTime change, so the next entry's time delta spans
				// both events.
				if (-1192981735 * this.lastY == y && this.lastX * 926377407 == x) {
					update.recycleAt(1895356210);
					continue;
				}

				// The buffer is allocated only once a non-duplicate event exists.
				if (updateBuffer == null) {
					updateBuffer = this.allocateBuffer((byte) -65);
					// Writes a zero size byte that writeByteAt fills in later. The local lastX
					// marks where the body starts, and the position then skips past the two header
					// bytes filled in at the end.
					updateBuffer.buffer.writeByte(0, (byte) 23);
					lastX = -1122588973 * updateBuffer.buffer.position;
					updateBuffer.buffer.position += 833700534;
					totalTime = 0;
					entryCount = 0;
				}

				int dx;
				int dy;
				int timeDelta;
				// After a first entry, positions go out relative to the last entry and time goes
				// out in steps of 20. Otherwise the raw values are used, and Integer.MAX_VALUE
				// forces the widest form.
				if (-1L != 2477041022554422619L * this.updateTime) {
					dx = y - this.lastY * -1192981735;
					dy = x - 926377407 * this.lastX;
					// Example: timestamps 1000 then 1067 give timeDelta 3 and add the remainder 7
					// to totalTime.
					timeDelta = (int) ((update.getTimestampAt(2144590817) - this.updateTime * 2477041022554422619L) / 20L);
					totalTime = (int) ((long) totalTime + (update.getTimestampAt(2144590817) - 2477041022554422619L * this.updateTime) % 20L);
				} else {
					dx = y;
					dy = x;
					timeDelta = Integer.MAX_VALUE;
				}

				// Updated before the form is chosen; dx and dy already hold the deltas against the
				// old values.
				this.lastY = -1348230871 * y;
				this.lastX = 1186695743 * x;

				// Use the smallest form that fits the time and position deltas
				if (timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					// Form 1 is two bytes with top bit 0: 3 bits of time, 6 bits of dx+32 and 6
					// bits of dy+32. Example: timeDelta 3, dx -5, dy 10 gives 12288 + 27*64 + 42 =
					// 14058.
					dx += 32;
					dy += 32;
					updateBuffer.buffer.writeShortBE((timeDelta << 12) + (dx << 6) + dy);
				} else if (timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
					dx += 128;
					dy += 128;
					// Form 2 starts with a lead byte of 128..159 (top bits 100) that carries the
					// time, followed by a short with dx+128 in the high byte and dy+128 in the low
					// byte.
					updateBuffer.buffer.writeByte(128 + timeDelta, (byte) 58);
					updateBuffer.buffer.writeShortBE(dy + (dx << 8));
				} else if (timeDelta < 32) {
					// Form 3 starts with a lead byte of 192..223 (top bits 110), followed by an
					// absolute int with y in the low 16 bits and x in the high 16 bits.
					updateBuffer.buffer.writeByte(timeDelta + 192, (byte) -121);
					// If either coordinate is -1, Integer.MIN_VALUE is written instead of a packed
					// pair.
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) -16);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) 24);
					}
				} else {
					// Form 4 is a short of 0xE000..0xFFFF (top bits 111) that keeps only the low
					// 13 bits of timeDelta. The first entry after a reset, with Integer.MAX_VALUE,
					// yields 0xFFFF.
					updateBuffer.buffer.writeShortBE((timeDelta & 0x1fff) + 57344);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) -69);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) 12);
					}
				}

				// Counted only for written entries, so entryCount is at least 1 whenever
				// updateBuffer is non-null, and the divisions below never see zero.
				entryCount++;
				// The subclass's bytes follow each entry's position bytes, before the next entry
				// begins.
				this.writeExtraData(updateBuffer.buffer, update, -1101260759);
				// Recorded only for written entries, so skipped duplicates never move the time
				// base.
				this.updateTime = update.getTimestampAt(2144590817) * -4218862913912788269L;
				update.recycleAt(1739576782);
			}

			if (updateBuffer != null) {
				// Patch the length and fill the two reserved header bytes with the leftover time
				updateBuffer.buffer.writeByteAt(-1122588973 * updateBuffer.buffer.position - lastX, 719881283);
				int endPosition = -1122588973 * updateBuffer.buffer.position;
				updateBuffer.buffer.position = 416850267 * lastX;
				// Example: three entries with remainders 7, 15 and 4 give a totalTime of 26,
				// written as 8 and 2.
				updateBuffer.buffer.writeByte(totalTime / entryCount, (byte) 28);
				updateBuffer.buffer.writeByte(totalTime % entryCount, (byte) 46);
				// Returns to the end so the pushed segment includes every entry.
				updateBuffer.buffer.position = 416850267 * endPosition;
				client.gameConnection.pushSegment(updateBuffer, 644564040);
			}
		}

		// Runs whether or not canEncode allowed encoding.
		this.finishFrame((byte) -38);
	}

	abstract void writeUpdate(PacketBuffer buffer, PointerEvent update);

	abstract void appendUpdate(PacketBuffer buffer, PointerEvent update);

	abstract void encodeUpdate(PacketBuffer buffer, PointerEvent update);

	/**
	 * Follows the same steps, byte layout and field updates as encodeUpdates, so a packet built by
	 * either is laid out identically.
	 */
	void encodeUpdatesSecond() {
		if (this.canEncode((byte) 73)) {
			OutgoingPacket updateBuffer = null;
			int lastX = 0;
			int totalTime = 0;
			int entryCount = 0;

			Iterator iterator = this.updates.iterator();
			while (iterator.hasNext()) {
				PointerEvent update = (PointerEvent) iterator.next();
				// As in encodeUpdates, this check runs before unlink, so the event that stops the
				// loop stays queued.
				if (updateBuffer != null && -1122588973 * updateBuffer.buffer.position - lastX >= 252 - (6 + this.getMaxEntrySize(-1716161912))) {
					break;
				}

				update.unlink((byte) -94);
				int x = update.getYAt(-2014260728);
				if (x < -1) {
					x = -1;
				} else if (x > 65534) {
					x = 65534;
				}

				int y = update.getXAt(-934034603);
				if (y < -1) {
					y = -1;
				} else if (y > 65534) {
					y = 65534;
				}

				// Skipping here leaves updateTime untouched, so the next written entry's time
				// delta covers the skipped event too.
				if (-1192981735 * this.lastY == y && this.lastX * 926377407 == x) {
					update.recycleAt(1643231077);
					continue;
				}

				if (updateBuffer == null) {
					updateBuffer = this.allocateBuffer((byte) -32);
					updateBuffer.buffer.writeByte(0, (byte) 104);
					lastX = -1122588973 * updateBuffer.buffer.position;
					updateBuffer.buffer.position += 833700534;
					totalTime = 0;
					entryCount = 0;
				}

				int dx;
				int dy;
				int timeDelta;
				if (-1L != 2477041022554422619L * this.updateTime) {
					dx = y - this.lastY * -1192981735;
					dy = x - 926377407 * this.lastX;
					timeDelta = (int) ((update.getTimestampAt(2144590817) - this.updateTime * 2477041022554422619L) / 20L);
					// Only the remainder below 20 is summed; the header bytes later split it into
					// quotient and remainder by entry count.
					totalTime = (int) ((long) totalTime + (update.getTimestampAt(2144590817) - 2477041022554422619L * this.updateTime) % 20L);
				} else {
					dx = y;
					dy = x;
					timeDelta = Integer.MAX_VALUE;
				}

				this.lastY = -1348230871 * y;
				this.lastX = 1186695743 * x;

				// Use the smallest form that fits the time and position deltas
				if (timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					updateBuffer.buffer.writeShortBE((timeDelta << 12) + (dx << 6) + dy);
				} else if (timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
					dx += 128;
					dy += 128;
					updateBuffer.buffer.writeByte(128 + timeDelta, (byte) 113);
					updateBuffer.buffer.writeShortBE(dy + (dx << 8));
				} else if (timeDelta < 32) {
					updateBuffer.buffer.writeByte(timeDelta + 192, (byte) 74);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 73);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) 3);
					}
				} else {
					// The first entry after a reset always lands here because its timeDelta is
					// Integer.MAX_VALUE.
					updateBuffer.buffer.writeShortBE((timeDelta & 0x1fff) + 57344);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 19);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) -24);
					}
				}

				entryCount++;
				this.writeExtraData(updateBuffer.buffer, update, -663437917);
				this.updateTime = update.getTimestampAt(2144590817) * -4218862913912788269L;
				update.recycleAt(1861229918);
			}

			if (updateBuffer != null) {
				// Patch the length and fill the two reserved header bytes with the leftover time
				updateBuffer.buffer.writeByteAt(-1122588973 * updateBuffer.buffer.position - lastX, 599605001);
				int endPosition = -1122588973 * updateBuffer.buffer.position;
				updateBuffer.buffer.position = 416850267 * lastX;
				// entryCount is at least 1 here because a buffer only exists after an entry has
				// been written.
				updateBuffer.buffer.writeByte(totalTime / entryCount, (byte) -45);
				updateBuffer.buffer.writeByte(totalTime % entryCount, (byte) 93);
				updateBuffer.buffer.position = 416850267 * endPosition;
				client.gameConnection.pushSegment(updateBuffer, 1247379988);
			}
		}

		this.finishFrame((byte) -56);
	}

	/**
	 * Same procedure and layout as encodeUpdates; it shares the lastX, lastY and updateTime fields
	 * with the other encode methods.
	 */
	void encodeUpdatesThird() {
		if (this.canEncode((byte) 58)) {
			OutgoingPacket updateBuffer = null;
			int lastX = 0;
			int totalTime = 0;
			int entryCount = 0;

			Iterator iterator = this.updates.iterator();
			while (iterator.hasNext()) {
				PointerEvent update = (PointerEvent) iterator.next();
				if (updateBuffer != null && -1122588973 * updateBuffer.buffer.position - lastX >= 252 - (6 + this.getMaxEntrySize(-1538138909))) {
					break;
				}

				update.unlink((byte) -44);
				int x = update.getYAt(-1879388520);
				if (x < -1) {
					x = -1;
				} else if (x > 65534) {
					x = 65534;
				}

				int y = update.getXAt(-934034603);
				if (y < -1) {
					y = -1;
				} else if (y > 65534) {
					y = 65534;
				}

				if (-1192981735 * this.lastY == y && this.lastX * 926377407 == x) {
					update.recycleAt(1858599054);
					continue;
				}

				if (updateBuffer == null) {
					updateBuffer = this.allocateBuffer((byte) 55);
					updateBuffer.buffer.writeByte(0, (byte) 9);
					lastX = -1122588973 * updateBuffer.buffer.position;
					// Skips the two header bytes that are filled once totalTime and entryCount are
					// known.
					updateBuffer.buffer.position += 833700534;
					totalTime = 0;
					entryCount = 0;
				}

				int dx;
				int dy;
				int timeDelta;
				if (-1L != 2477041022554422619L * this.updateTime) {
					dx = y - this.lastY * -1192981735;
					dy = x - 926377407 * this.lastX;
					timeDelta = (int) ((update.getTimestampAt(2144590817) - this.updateTime * 2477041022554422619L) / 20L);
					totalTime = (int) ((long) totalTime + (update.getTimestampAt(2144590817) - 2477041022554422619L * this.updateTime) % 20L);
				} else {
					dx = y;
					dy = x;
					timeDelta = Integer.MAX_VALUE;
				}

				this.lastY = -1348230871 * y;
				this.lastX = 1186695743 * x;

				// Use the smallest form that fits the time and position deltas
				if (timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					updateBuffer.buffer.writeShortBE((timeDelta << 12) + (dx << 6) + dy);
				} else if (timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
					dx += 128;
					dy += 128;
					updateBuffer.buffer.writeByte(128 + timeDelta, (byte) 85);
					updateBuffer.buffer.writeShortBE(dy + (dx << 8));
				} else if (timeDelta < 32) {
					updateBuffer.buffer.writeByte(timeDelta + 192, (byte) 20);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) -17);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) 32);
					}
				} else {
					updateBuffer.buffer.writeShortBE((timeDelta & 0x1fff) + 57344);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) -29);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) -26);
					}
				}

				entryCount++;
				this.writeExtraData(updateBuffer.buffer, update, 1071697613);
				this.updateTime = update.getTimestampAt(2144590817) * -4218862913912788269L;
				update.recycleAt(1999082337);
			}

			if (updateBuffer != null) {
				// Patch the length and fill the two reserved header bytes with the leftover time
				updateBuffer.buffer.writeByteAt(-1122588973 * updateBuffer.buffer.position - lastX, 506443255);
				int endPosition = -1122588973 * updateBuffer.buffer.position;
				updateBuffer.buffer.position = 416850267 * lastX;
				updateBuffer.buffer.writeByte(totalTime / entryCount, (byte) 102);
				updateBuffer.buffer.writeByte(totalTime % entryCount, (byte) -105);
				updateBuffer.buffer.position = 416850267 * endPosition;
				client.gameConnection.pushSegment(updateBuffer, 1466897427);
			}
		}

		this.finishFrame((byte) -92);
	}

	/**
	 * Same procedure and layout as encodeUpdates, including finishFrame running on every call.
	 */
	void encodeUpdatesFourth() {
		if (this.canEncode((byte) 55)) {
			OutgoingPacket updateBuffer = null;
			int lastX = 0;
			int totalTime = 0;
			int entryCount = 0;

			Iterator iterator = this.updates.iterator();
			while (iterator.hasNext()) {
				PointerEvent update = (PointerEvent) iterator.next();
				if (updateBuffer != null && -1122588973 * updateBuffer.buffer.position - lastX >= 252 - (6 + this.getMaxEntrySize(-1744714567))) {
					break;
				}

				update.unlink((byte) -65);
				int x = update.getYAt(-1410559326);
				if (x < -1) {
					x = -1;
				} else if (x > 65534) {
					x = 65534;
				}

				int y = update.getXAt(-934034603);
				if (y < -1) {
					y = -1;
				} else if (y > 65534) {
					y = 65534;
				}

				// Positions are compared after clamping, so two raw values that clamp to the same
				// numbers also count as duplicates.
				if (-1192981735 * this.lastY == y && this.lastX * 926377407 == x) {
					update.recycleAt(1762530409);
					continue;
				}

				if (updateBuffer == null) {
					updateBuffer = this.allocateBuffer((byte) 19);
					updateBuffer.buffer.writeByte(0, (byte) 29);
					lastX = -1122588973 * updateBuffer.buffer.position;
					updateBuffer.buffer.position += 833700534;
					totalTime = 0;
					entryCount = 0;
				}

				int dx;
				int dy;
				int timeDelta;
				if (-1L != 2477041022554422619L * this.updateTime) {
					dx = y - this.lastY * -1192981735;
					dy = x - 926377407 * this.lastX;
					timeDelta = (int) ((update.getTimestampAt(2144590817) - this.updateTime * 2477041022554422619L) / 20L);
					totalTime = (int) ((long) totalTime + (update.getTimestampAt(2144590817) - 2477041022554422619L * this.updateTime) % 20L);
				} else {
					dx = y;
					dy = x;
					timeDelta = Integer.MAX_VALUE;
				}

				this.lastY = -1348230871 * y;
				this.lastX = 1186695743 * x;

				// Use the smallest form that fits the time and position deltas
				if (timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					updateBuffer.buffer.writeShortBE((timeDelta << 12) + (dx << 6) + dy);
				} else if (timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
					dx += 128;
					dy += 128;
					updateBuffer.buffer.writeByte(128 + timeDelta, (byte) -29);
					updateBuffer.buffer.writeShortBE(dy + (dx << 8));
				} else if (timeDelta < 32) {
					updateBuffer.buffer.writeByte(timeDelta + 192, (byte) 37);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 76);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) 4);
					}
				} else {
					updateBuffer.buffer.writeShortBE((timeDelta & 0x1fff) + 57344);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 38);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) -21);
					}
				}

				entryCount++;
				this.writeExtraData(updateBuffer.buffer, update, -147171126);
				this.updateTime = update.getTimestampAt(2144590817) * -4218862913912788269L;
				update.recycleAt(1775661754);
			}

			if (updateBuffer != null) {
				// Patch the length and fill the two reserved header bytes with the leftover time
				updateBuffer.buffer.writeByteAt(-1122588973 * updateBuffer.buffer.position - lastX, 1317706759);
				int endPosition = -1122588973 * updateBuffer.buffer.position;
				updateBuffer.buffer.position = 416850267 * lastX;
				updateBuffer.buffer.writeByte(totalTime / entryCount, (byte) 68);
				updateBuffer.buffer.writeByte(totalTime % entryCount, (byte) 52);
				updateBuffer.buffer.position = 416850267 * endPosition;
				client.gameConnection.pushSegment(updateBuffer, 1863694434);
			}
		}

		this.finishFrame((byte) -120);
	}

	/**
	 * Same procedure and layout as encodeUpdates; events beyond a full packet stay queued for the
	 * next call.
	 */
	void encodeUpdatesFifth() {
		if (this.canEncode((byte) 11)) {
			OutgoingPacket updateBuffer = null;
			int lastX = 0;
			int totalTime = 0;
			int entryCount = 0;

			Iterator iterator = this.updates.iterator();
			while (iterator.hasNext()) {
				PointerEvent update = (PointerEvent) iterator.next();
				if (updateBuffer != null && -1122588973 * updateBuffer.buffer.position - lastX >= 252 - (6 + this.getMaxEntrySize(1046122922))) {
					break;
				}

				update.unlink((byte) 7);
				int x = update.getYAt(-1385482126);
				if (x < -1) {
					x = -1;
				} else if (x > 65534) {
					x = 65534;
				}

				int y = update.getXAt(-934034603);
				if (y < -1) {
					y = -1;
				} else if (y > 65534) {
					y = 65534;
				}

				if (-1192981735 * this.lastY == y && this.lastX * 926377407 == x) {
					update.recycleAt(1970417605);
					continue;
				}

				if (updateBuffer == null) {
					updateBuffer = this.allocateBuffer((byte) 24);
					updateBuffer.buffer.writeByte(0, (byte) -38);
					lastX = -1122588973 * updateBuffer.buffer.position;
					updateBuffer.buffer.position += 833700534;
					totalTime = 0;
					entryCount = 0;
				}

				int dx;
				// Position deltas are computed in int from clamped values, so they stay within
				// -65535..65535 before the form is chosen.
				int dy;
				int timeDelta;
				if (-1L != 2477041022554422619L * this.updateTime) {
					dx = y - this.lastY * -1192981735;
					dy = x - 926377407 * this.lastX;
					timeDelta = (int) ((update.getTimestampAt(2144590817) - this.updateTime * 2477041022554422619L) / 20L);
					totalTime = (int) ((long) totalTime + (update.getTimestampAt(2144590817) - 2477041022554422619L * this.updateTime) % 20L);
				} else {
					dx = y;
					dy = x;
					timeDelta = Integer.MAX_VALUE;
				}

				this.lastY = -1348230871 * y;
				this.lastX = 1186695743 * x;

				// Use the smallest form that fits the time and position deltas
				if (timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					updateBuffer.buffer.writeShortBE((timeDelta << 12) + (dx << 6) + dy);
				} else if (timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
					dx += 128;
					dy += 128;
					updateBuffer.buffer.writeByte(128 + timeDelta, (byte) -107);
					updateBuffer.buffer.writeShortBE(dy + (dx << 8));
				} else if (timeDelta < 32) {
					updateBuffer.buffer.writeByte(timeDelta + 192, (byte) 34);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 7);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) -55);
					}
				} else {
					updateBuffer.buffer.writeShortBE((timeDelta & 0x1fff) + 57344);
					if (y != -1 && -1 != x) {
						updateBuffer.buffer.writeInt(y | x << 16, (byte) 66);
					} else {
						updateBuffer.buffer.writeInt(Integer.MIN_VALUE, (byte) -32);
					}
				}

				entryCount++;
				this.writeExtraData(updateBuffer.buffer, update, 1199370717);
				this.updateTime = update.getTimestampAt(2144590817) * -4218862913912788269L;
				update.recycleAt(2106966438);
			}

			if (updateBuffer != null) {
				// Patch the length and fill the two reserved header bytes with the leftover time
				updateBuffer.buffer.writeByteAt(-1122588973 * updateBuffer.buffer.position - lastX, -1683953400);
				int endPosition = -1122588973 * updateBuffer.buffer.position;
				updateBuffer.buffer.position = 416850267 * lastX;
				updateBuffer.buffer.writeByte(totalTime / entryCount, (byte) -18);
				updateBuffer.buffer.writeByte(totalTime % entryCount, (byte) 67);
				updateBuffer.buffer.position = 416850267 * endPosition;
				client.gameConnection.pushSegment(updateBuffer, 877410722);
			}
		}

		this.finishFrame((byte) -116);
	}

	/**
	 * Same calculation as computeElapsed and shares previousTime, so calls to any of the three
	 * variants form one chain of timestamps.
	 */
	int computeElapsedPadded(PointerEvent update, int maxElapsed, int dummy) {
		long elapsed;
		if (-1L == -3991463982172454059L * this.previousTime) {
			elapsed = (long)maxElapsed;
		} else {
			elapsed = update.getTimestampAt(2144590817) - this.previousTime * -3991463982172454059L;
			if (elapsed > (long)maxElapsed) {
				elapsed = (long)maxElapsed;
			}
		}

		this.previousTime = -661679928508833283L * update.getTimestampAt(2144590817);
		return (int)elapsed;
	}

	/**
	 * Same reset as clearState, also used after construction to start a fresh chain of deltas.
	 */
	void resetAll() {
		this.updates.clearAll(917288965);
		this.previousTime = 661679928508833283L;
		this.updateTime = 4218862913912788269L;
		this.lastY = 1348230871;
		this.lastX = -1186695743;
	}

	/**
	 * Starts with an empty queue and the same field values that the reset methods restore.
	 */
	SpriteUpdateEncoder() {
		this.updates = new LinkedNodeList();
		this.previousTime = 661679928508833283L;
		this.updateTime = 4218862913912788269L;
		this.lastY = 1348230871;
		this.lastX = -1186695743;
	}

	/**
	 * Tail append, identical in effect to queueUpdate.
	 */
	void queueUpdateLater(PointerEvent update) {
		this.updates.linkLast(update, -1767186428);
	}

	/**
	 * Tail append, identical in effect to queueUpdate.
	 */
	void queueUpdateNow(PointerEvent update) {
		this.updates.linkLast(update, -1663711226);
	}

	int computeElapsedAlt(PointerEvent update, int maxElapsed) {
		long elapsed;
		if (-1L == -3991463982172454059L * this.previousTime) {
			elapsed = (long)maxElapsed;
		} else {
			elapsed = update.getTimestampAt(2144590817) - this.previousTime * -3991463982172454059L;
			if (elapsed > (long)maxElapsed) {
				elapsed = (long)maxElapsed;
			}
		}

		this.previousTime = -661679928508833283L * update.getTimestampAt(2144590817);
		return (int)elapsed;
	}

	abstract void writeExtraData(PacketBuffer buffer, PointerEvent update, int dummy);

	/**
	 * Replaces the top value of the int stack with the width of the languageConfigs entry it
	 * indexes; the stack pointer does not move. Example: a top value of 4 becomes the width of
	 * entry 4.
	 */
	static void pushLookupValue(ScriptState state, byte dummy) {
		state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs
				.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 73).width * -1839407193;
	}

	/**
	 * Example: an id of 12 gives "<img=12>".
	 */
	public static String formatImageTag(int id, int dummy) {
		return "<img=" + id + ">";
	}

	/**
	 * Sends a type86 packet naming the attribute at index. Nothing is sent unless the list exists,
	 * the index lies within its count, and that attribute's type is -1.
	 */
	public static final void requestMenuEntry(int index, byte dummy) {
		if (DebugCommand.entryList != null && index >= 0 && index < DebugCommand.entryList.count * -1299484335) {
			Attribute attribute = DebugCommand.entryList.attributes[index];
			if (attribute.type == -1) {
				OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(1374678988);
				OutgoingPacket updateBuffer = RenderTarget.createPacket(OutgoingPacketType.type86, connection.cipher, -169521445);
				// The size byte covers the 2-byte index plus the encoded name, which are written
				// in that order below.
				updateBuffer.buffer.writeByte(2 + QueuedInputListener.encodedStringLength(attribute.name, (byte) 13), (byte) -40);
				updateBuffer.buffer.writeShortBE(index);
				updateBuffer.buffer.writeCString(attribute.name, (byte) 16);
				connection.pushSegment(updateBuffer, 704662155);
			}
		}
	}
}

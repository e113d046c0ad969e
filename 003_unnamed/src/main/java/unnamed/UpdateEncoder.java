/*
 * Batches queued DragState records into outgoing packets of compact position updates. Records are
 * added to the pending list, and one of the five send methods walks that list in order. Each
 * record is clamped, skipped if its position matches the last one sent, or else written in the
 * smallest of four tick-and-position forms, followed by subclass data from encodeUpdate. Each
 * written or skipped record is unlinked. The last position and time persist in fields between
 * calls, so deltas carry across packets until a reset method clears them. The readBounded methods
 * share a separate time mark that caps elapsed time.
 */
import java.util.Iterator;

public abstract class UpdateEncoder {
	/**
	 * Queue of DragState records waiting to be encoded; the add methods append here and the send
	 * loops unlink each record they consume.
	 */
	final NodeList pending;
	/**
	 * Time of the last readBounded call. It is always read and written through the constants shown
	 * at each use, so new code must use the same ones.
	 */
	long timeMark;
	/**
	 * Time of the last record written to a packet; a decoded value of -1 makes the next record use
	 * the absolute (first-record) path.
	 */
	long tickMark;
	/**
	 * lastX and lastY hold the last position sent, used both to skip unchanged records and as the
	 * base for dx/dy deltas.
	 */
	int lastX;
	int lastY;
	static SharedState sharedState;
	static SharedHandle sharedHandle;
	
	/**
	 * Empties the queue and restores all four marks to their initial values, so the next send
	 * starts with absolute coordinates.
	 */
	void clearState() {
		pending.clear(-326895319);
		timeMark = 661679928508833283L;
		tickMark = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}
	
	/**
	 * Gate for every send method: when false no packet is built, but finishSend still runs.
	 */
	abstract boolean isReady(byte dummy);
	abstract void prepare();
	
	/**
	 * Queues a record for the next send; it is only encoded when a send method reaches it in list
	 * order.
	 */
	void writeRecord(DragState state, int dummy) {
		try {
			pending.add(state, -1833338208);
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "uh.b(" + ')');
		}
	}
	
	/**
	 * Returns the time since the previous call, capped at limit, or limit itself when no mark
	 * exists; it then stores the record's time as the new mark. Example: mark 1000, record time
	 * 1300, limit 200 gives 200; time 1050 gives 50.
	 */
	int readBoundedDelta(DragState state, int limit) {
		long l;
		if (-1L == -3991463982172454059L * timeMark)
			l = limit;
		else {
			l = state.getTime(2144590817) - timeMark * -3991463982172454059L;
			if (l > limit)
				l = limit;
		}
		timeMark = state.getTime(2144590817) * -661679928508833283L;
		return (int) l;
	}
	
	/**
	 * Extra bytes subtracted from the 252-byte budget before the loop stops adding records.
	 */
	abstract int measureOverhead(int dummy);
	
	abstract boolean isEmpty();
	
	abstract void finishSend(byte dummy);
	
	/**
	 * Supplies the packet that a send method fills; it is called lazily, so no packet is made when
	 * every record is skipped.
	 */
	abstract NetRequest createBuffer(byte dummy);
	
	/**
	 * Same reset as clearState, with any RuntimeException wrapped with a location tag.
	 */
	void resetState(int dummy) {
		try {
			pending.clear(-1675151447);
			timeMark = 661679928508833283L;
			tickMark = 4218862913912788269L;
			lastX = 1348230871;
			lastY = -1186695743;
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "uh.c(" + ')');
		}
	}
	
	void writeRaw(DragState state) {
		pending.add(state, -1731979605);
	}
	
	abstract boolean isActive();
	
	abstract boolean isFull();
	
	abstract NetRequest getBuffer();
	
	abstract int getCount();
	
	abstract int getCapacity();
	
	/**
	 * Drains pending into at most one packet per call. Records left after the size limit is hit
	 * stay queued for the next call, and any RuntimeException is rethrown wrapped.
	 */
	void flushUpdates(int queue) {
		try {
			if (isReady((byte) 82)) {
				NetRequest outPacket = null;
				int countPos = 0;
				int totalTime = 0;
				int updateCount = 0;
				Iterator iterator = pending.iterator();
				
				while (iterator.hasNext()) {
					DragState state = (DragState) iterator.next();
					// Stops once the bytes written since countPos reach 252 minus (6 + overhead).
					// The record just fetched is not unlinked, so it is retried on the next call.
					if (null != outPacket
					    && (-1122588973 * outPacket.buffer.position - countPos
					        >= 252 - (6 + measureOverhead(-1981965883))))
						break;
					state.refresh((byte) 78);
					// Coordinates are clamped to -1..65534; -1 is kept as a distinct value that
					// the absolute forms send as Integer.MIN_VALUE.
					int y = state.getY(-1347537445);
					if (y < -1)
						y = -1;
					else if (y > 65534)
						y = 65534;
					int x = state.getX(-934034603);
					if (x < -1)
						x = -1;
					else if (x > 65534)
						x = 65534;
					// A record at the same position as the last one sent is dropped without
					// writing anything or advancing tickMark.
					if ((-1192981735 * lastX == x) && (926377407 * lastY == y)) {
						state.unlink(1895356210);
						continue;
					}
					if (null == outPacket) {
						outPacket = createBuffer((byte) -65);
						// A zero byte is written first, then countPos records the position, and
						// the position is moved past the two bytes that are back-filled at
						// countPos after the loop.
						outPacket.buffer.writeByte(0, (byte) 23);
						countPos = -1122588973 * outPacket.buffer.position;
						outPacket.buffer.position += 833700534;
						totalTime = 0;
						updateCount = 0;
					}
					int ticks;
					int dx;
					int dy;
					// Ticks count whole 20-unit steps since the last sent record; the remainders
					// are summed into totalTime. Example: 130 units elapsed gives ticks 6 and adds
					// 10 to totalTime.
					if (-1L != tickMark * 2477041022554422619L) {
						dx = x - lastX * -1192981735;
						dy = y - 926377407 * lastY;
						ticks = (int) ((state.getTime(2144590817)
						                - tickMark * 2477041022554422619L)
						               / 20L);
						totalTime += ((state.getTime(2144590817)
						               - tickMark * 2477041022554422619L)
						              % 20L);
					} else {
						// With no earlier record, the raw coordinates become the deltas and ticks
						// is set to Integer.MAX_VALUE, which forces the last, absolute form.
						dx = x;
						dy = y;
						ticks = Integer.MAX_VALUE;
					}
					// The new position is stored before the form is chosen, so a following
					// record's deltas are relative to this one whichever form is used.
					lastX = x * -1348230871;
					lastY = y * 1186695743;
					// smallest form that holds the time and position delta
					if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32
					    && dy <= 31) {
						// Two-byte form, with the top bit clear because ticks is at most 7.
						// Example: ticks 2, dx -1, dy 3 gives 2<<12 + 31<<6 + 35 = 10211.
						dx += 32;
						dy += 32;
						outPacket.buffer.writeShort((ticks << 12) + (dx << 6) + dy,
							      -923072511);
					} else if (ticks < 32 && dx >= -128 && dx <= 127
						   && dy >= -128 && dy <= 127) {
						// Three-byte form: a byte of 128..159 carrying ticks, then offset deltas.
						// Example: ticks 10, dx 100, dy -50 gives byte 138 and short 228<<8 + 78 =
						// 58446.
						dx += 128;
						dy += 128;
						outPacket.buffer.writeByte(128 + ticks, (byte) 58);
						outPacket.buffer.writeShort((dx << 8) + dy, -1317013252);
					} else if (ticks < 32) {
						// Five-byte absolute form, with a marker byte of 192..223. Example: x 300,
						// y 5 gives the int 300 | 5<<16 = 327980.
						outPacket.buffer.writeByte(192 + ticks, (byte) -121);
						if (x == -1 || -1 == y)
							outPacket.buffer.writeInt(-2147483648, (byte) 24);
						else
							outPacket.buffer.writeInt(x | y << 16, (byte) -16);
					} else {
						// Six-byte absolute form for long gaps: ticks is masked to 13 bits and
						// placed under the three set high bits of 57344. Example: ticks 40 gives
						// 57384; the first-record MAX_VALUE ticks gives 65535.
						outPacket.buffer.writeShort((ticks & 0x1fff) + 57344, -1543664695);
						if (x == -1 || -1 == y)
							outPacket.buffer.writeInt(-2147483648, (byte) 12);
						else
							outPacket.buffer.writeInt(x | y << 16, (byte) -69);
					}
					// The subclass data follows each position block. tickMark is then set to this
					// record's time, so the next tick count is measured from here.
					updateCount++;
					encodeUpdate(outPacket.buffer, state, -1101260759);
					tickMark = -4218862913912788269L * state.getTime(2144590817);
					state.unlink(1739576782);
				}
				if (null != outPacket) {
					// back-fill the size and the reserved average/remainder bytes
					outPacket.buffer.writeLengthByte((-1122588973 * outPacket.buffer.position - countPos),
						       719881283);
					// The end position is saved so that writing the two reserved bytes at countPos
					// doesn't lose the append point.
					int endPos = -1122588973 * outPacket.buffer.position;
					outPacket.buffer.position = 416850267 * countPos;
					// updateCount is at least 1 here, since a packet is only created in an
					// iteration that goes on to count a record. This byte holds the average
					// remainder and the next byte holds the leftover.
					outPacket.buffer.writeByte(totalTime / updateCount, (byte) 28);
					outPacket.buffer.writeByte(totalTime % updateCount, (byte) 46);
					outPacket.buffer.position = 416850267 * endPos;
					client.gameConnection.queuePacket(outPacket, 644564040);
				}
			}
			// Runs even when isReady was false or nothing was queued.
			finishSend((byte) -38);
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "uh.y(" + ')');
		}
	}
	
	abstract void encodeFull(PacketBuffer packetbuffer, DragState state);
	
	abstract void encodeDelta(PacketBuffer packetbuffer, DragState state);
	
	abstract void encodeSparse(PacketBuffer packetbuffer, DragState state);
	
	/**
	 * The same draining and encoding as flushUpdates, with different call arguments and without
	 * exception wrapping.
	 */
	void sendUpdatesCompact() {
		if (isReady((byte) 73)) {
			NetRequest outPacket = null;
			int countPos = 0;
			int totalTime = 0;
			int updateCount = 0;
			Iterator iterator = pending.iterator();
			
			while (iterator.hasNext()) {
				DragState state = (DragState) iterator.next();
				if (null != outPacket
				    && (-1122588973 * outPacket.buffer.position - countPos
				        >= 252 - (6 + measureOverhead(-1716161912))))
					break;
				state.refresh((byte) -94);
				int y = state.getY(-2014260728);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = state.getX(-934034603);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				// As in flushUpdates, an unchanged position only unlinks the record; the first
				// record in a packet must differ from the last one sent.
				if ((-1192981735 * lastX == x) && (926377407 * lastY == y)) {
					state.unlink(1643231077);
					continue;
				}
				if (null == outPacket) {
					outPacket = createBuffer((byte) -32);
					outPacket.buffer.writeByte(0, (byte) 104);
					countPos = -1122588973 * outPacket.buffer.position;
					outPacket.buffer.position += 833700534;
					totalTime = 0;
					updateCount = 0;
				}
				int ticks;
				int dx;
				int dy;
				if (-1L != tickMark * 2477041022554422619L) {
					dx = x - lastX * -1192981735;
					dy = y - 926377407 * lastY;
					ticks = (int) ((state.getTime(2144590817)
					                - tickMark * 2477041022554422619L)
					               / 20L);
					totalTime += ((state.getTime(2144590817)
					               - tickMark * 2477041022554422619L)
					              % 20L);
				} else {
					dx = x;
					dy = y;
					ticks = Integer.MAX_VALUE;
				}
				lastX = x * -1348230871;
				lastY = y * 1186695743;
				if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					outPacket.buffer.writeShort(
							(ticks << 12) + (dx << 6) + dy, -1878128370);
				} else if (ticks < 32 && dx >= -128 && dx <= 127 && dy >= -128
					   && dy <= 127) {
					dx += 128;
					dy += 128;
					outPacket.buffer.writeByte(128 + ticks, (byte) 113);
					outPacket.buffer.writeShort((dx << 8) + dy, -1329032443);
				} else if (ticks < 32) {
					outPacket.buffer.writeByte(192 + ticks, (byte) 74);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) 3);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 73);
				} else {
					outPacket.buffer.writeShort((ticks & 0x1fff) + 57344, -1357842081);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) -24);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 19);
				}
				updateCount++;
				encodeUpdate(outPacket.buffer, state, -663437917);
				tickMark = -4218862913912788269L * state.getTime(2144590817);
				state.unlink(1861229918);
			}
			if (null != outPacket) {
				outPacket.buffer.writeLengthByte((-1122588973 * outPacket.buffer.position - countPos),
					       599605001);
				int endPos = -1122588973 * outPacket.buffer.position;
				outPacket.buffer.position = 416850267 * countPos;
				outPacket.buffer.writeByte(totalTime / updateCount, (byte) -45);
				outPacket.buffer.writeByte(totalTime % updateCount, (byte) 93);
				outPacket.buffer.position = 416850267 * endPos;
				client.gameConnection.queuePacket(outPacket, 1247379988);
			}
		}
		finishSend((byte) -56);
	}
	
	/**
	 * Identical algorithm to sendUpdatesCompact; each call sends at most one packet and leaves
	 * over-budget records queued.
	 */
	void sendUpdatesWide() {
		if (isReady((byte) 58)) {
			NetRequest outPacket = null;
			int countPos = 0;
			int totalTime = 0;
			int updateCount = 0;
			Iterator iterator = pending.iterator();
			
			while (iterator.hasNext()) {
				DragState state = (DragState) iterator.next();
				if (null != outPacket
				    && (-1122588973 * outPacket.buffer.position - countPos
				        >= 252 - (6 + measureOverhead(-1538138909))))
					break;
				state.refresh((byte) -44);
				int y = state.getY(-1879388520);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = state.getX(-934034603);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				if ((-1192981735 * lastX == x) && (926377407 * lastY == y)) {
					state.unlink(1858599054);
					continue;
				}
				if (null == outPacket) {
					outPacket = createBuffer((byte) 55);
					outPacket.buffer.writeByte(0, (byte) 9);
					countPos = -1122588973 * outPacket.buffer.position;
					outPacket.buffer.position += 833700534;
					totalTime = 0;
					updateCount = 0;
				}
				int ticks;
				int dx;
				int dy;
				if (-1L != tickMark * 2477041022554422619L) {
					// Deltas use the position stored by the previous record, even one sent in an
					// earlier packet.
					dx = x - lastX * -1192981735;
					dy = y - 926377407 * lastY;
					ticks = (int) ((state.getTime(2144590817)
					                - tickMark * 2477041022554422619L)
					               / 20L);
					totalTime += ((state.getTime(2144590817)
					               - tickMark * 2477041022554422619L)
					              % 20L);
				} else {
					dx = x;
					dy = y;
					ticks = Integer.MAX_VALUE;
				}
				lastX = x * -1348230871;
				lastY = y * 1186695743;
				if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					outPacket.buffer.writeShort(
							(ticks << 12) + (dx << 6) + dy, -1760753795);
				} else if (ticks < 32 && dx >= -128 && dx <= 127 && dy >= -128
					   && dy <= 127) {
					dx += 128;
					dy += 128;
					outPacket.buffer.writeByte(128 + ticks, (byte) 85);
					outPacket.buffer.writeShort((dx << 8) + dy, -482778403);
				} else if (ticks < 32) {
					outPacket.buffer.writeByte(192 + ticks, (byte) 20);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) 32);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) -17);
				} else {
					outPacket.buffer.writeShort((ticks & 0x1fff) + 57344, -515280852);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) -26);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) -29);
				}
				updateCount++;
				encodeUpdate(outPacket.buffer, state, 1071697613);
				tickMark = -4218862913912788269L * state.getTime(2144590817);
				state.unlink(1999082337);
			}
			if (null != outPacket) {
				outPacket.buffer.writeLengthByte((-1122588973 * outPacket.buffer.position - countPos),
					       506443255);
				int endPos = -1122588973 * outPacket.buffer.position;
				outPacket.buffer.position = 416850267 * countPos;
				outPacket.buffer.writeByte(totalTime / updateCount, (byte) 102);
				outPacket.buffer.writeByte(totalTime % updateCount, (byte) -105);
				outPacket.buffer.position = 416850267 * endPos;
				client.gameConnection.queuePacket(outPacket, 1466897427);
			}
		}
		finishSend((byte) -92);
	}
	
	/**
	 * Same batching and four-form encoding; the per-record suffix still comes from encodeUpdate,
	 * not encodeSparse.
	 */
	void sendUpdatesSparse() {
		if (isReady((byte) 55)) {
			NetRequest outPacket = null;
			int countPos = 0;
			int totalTime = 0;
			int updateCount = 0;
			Iterator iterator = pending.iterator();
			
			while (iterator.hasNext()) {
				DragState state = (DragState) iterator.next();
				if (null != outPacket
				    && (-1122588973 * outPacket.buffer.position - countPos
				        >= 252 - (6 + measureOverhead(-1744714567))))
					break;
				state.refresh((byte) -65);
				int y = state.getY(-1410559326);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = state.getX(-934034603);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				if ((-1192981735 * lastX == x) && (926377407 * lastY == y)) {
					state.unlink(1762530409);
					continue;
				}
				if (null == outPacket) {
					outPacket = createBuffer((byte) 19);
					outPacket.buffer.writeByte(0, (byte) 29);
					countPos = -1122588973 * outPacket.buffer.position;
					outPacket.buffer.position += 833700534;
					totalTime = 0;
					updateCount = 0;
				}
				int ticks;
				int dx;
				int dy;
				if (-1L != tickMark * 2477041022554422619L) {
					// Same tick and remainder split as in flushUpdates.
					dx = x - lastX * -1192981735;
					dy = y - 926377407 * lastY;
					ticks = (int) ((state.getTime(2144590817)
					                - tickMark * 2477041022554422619L)
					               / 20L);
					totalTime += ((state.getTime(2144590817)
					               - tickMark * 2477041022554422619L)
					              % 20L);
				} else {
					dx = x;
					dy = y;
					ticks = Integer.MAX_VALUE;
				}
				lastX = x * -1348230871;
				lastY = y * 1186695743;
				if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					outPacket.buffer.writeShort(
							(ticks << 12) + (dx << 6) + dy, -1915922227);
				} else if (ticks < 32 && dx >= -128 && dx <= 127 && dy >= -128
					   && dy <= 127) {
					dx += 128;
					dy += 128;
					outPacket.buffer.writeByte(128 + ticks, (byte) -29);
					outPacket.buffer.writeShort((dx << 8) + dy, -1376713106);
				} else if (ticks < 32) {
					outPacket.buffer.writeByte(192 + ticks, (byte) 37);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) 4);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 76);
				} else {
					outPacket.buffer.writeShort((ticks & 0x1fff) + 57344, -1426096169);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) -21);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 38);
				}
				updateCount++;
				encodeUpdate(outPacket.buffer, state, -147171126);
				tickMark = -4218862913912788269L * state.getTime(2144590817);
				state.unlink(1775661754);
			}
			if (null != outPacket) {
				outPacket.buffer.writeLengthByte((-1122588973 * outPacket.buffer.position - countPos),
					       1317706759);
				int endPos = -1122588973 * outPacket.buffer.position;
				outPacket.buffer.position = 416850267 * countPos;
				outPacket.buffer.writeByte(totalTime / updateCount, (byte) 68);
				outPacket.buffer.writeByte(totalTime % updateCount, (byte) 52);
				outPacket.buffer.position = 416850267 * endPos;
				client.gameConnection.queuePacket(outPacket, 1863694434);
			}
		}
		finishSend((byte) -120);
	}
	
	/**
	 * Same as the other send methods; finishSend runs at the end regardless of isReady.
	 */
	void sendUpdatesPlain() {
		if (isReady((byte) 11)) {
			NetRequest outPacket = null;
			int countPos = 0;
			int totalTime = 0;
			int updateCount = 0;
			Iterator iterator = pending.iterator();
			
			while (iterator.hasNext()) {
				DragState state = (DragState) iterator.next();
				if (null != outPacket
				    && (-1122588973 * outPacket.buffer.position - countPos
				        >= 252 - (6 + measureOverhead(1046122922))))
					break;
				state.refresh((byte) 7);
				int y = state.getY(-1385482126);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = state.getX(-934034603);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				if ((-1192981735 * lastX == x) && (926377407 * lastY == y)) {
					state.unlink(1970417605);
					continue;
				}
				if (null == outPacket) {
					outPacket = createBuffer((byte) 24);
					outPacket.buffer.writeByte(0, (byte) -38);
					countPos = -1122588973 * outPacket.buffer.position;
					outPacket.buffer.position += 833700534;
					totalTime = 0;
					updateCount = 0;
				}
				int ticks;
				int dx;
				int dy;
				if (-1L != tickMark * 2477041022554422619L) {
					dx = x - lastX * -1192981735;
					dy = y - 926377407 * lastY;
					ticks = (int) ((state.getTime(2144590817)
					                - tickMark * 2477041022554422619L)
					               / 20L);
					totalTime += ((state.getTime(2144590817)
					               - tickMark * 2477041022554422619L)
					              % 20L);
				} else {
					dx = x;
					dy = y;
					ticks = Integer.MAX_VALUE;
				}
				lastX = x * -1348230871;
				// Saved before encoding so the dedupe check at the next record compares against
				// this position.
				lastY = y * 1186695743;
				if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
					dx += 32;
					dy += 32;
					outPacket.buffer.writeShort(
							(ticks << 12) + (dx << 6) + dy, -1002368245);
				} else if (ticks < 32 && dx >= -128 && dx <= 127 && dy >= -128
					   && dy <= 127) {
					dx += 128;
					dy += 128;
					outPacket.buffer.writeByte(128 + ticks, (byte) -107);
					outPacket.buffer.writeShort((dx << 8) + dy, -310836027);
				} else if (ticks < 32) {
					outPacket.buffer.writeByte(192 + ticks, (byte) 34);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) -55);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 7);
				} else {
					outPacket.buffer.writeShort((ticks & 0x1fff) + 57344, -1770504118);
					if (x == -1 || -1 == y)
						outPacket.buffer.writeInt(-2147483648, (byte) -32);
					else
						outPacket.buffer.writeInt(x | y << 16, (byte) 66);
				}
				updateCount++;
				encodeUpdate(outPacket.buffer, state, 1199370717);
				tickMark = -4218862913912788269L * state.getTime(2144590817);
				state.unlink(2106966438);
			}
			if (null != outPacket) {
				outPacket.buffer.writeLengthByte((-1122588973 * outPacket.buffer.position - countPos),
					       -1683953400);
				int endPos = -1122588973 * outPacket.buffer.position;
				outPacket.buffer.position = 416850267 * countPos;
				outPacket.buffer.writeByte(totalTime / updateCount, (byte) -18);
				outPacket.buffer.writeByte(totalTime % updateCount, (byte) 67);
				outPacket.buffer.position = 416850267 * endPos;
				client.gameConnection.queuePacket(outPacket, 877410722);
			}
		}
		finishSend((byte) -116);
	}
	
	/**
	 * Same capped elapsed-time logic as readBoundedDelta, sharing timeMark, so calls to either
	 * method advance the same mark; exceptions are rethrown wrapped.
	 */
	int readBoundedCount(DragState state, int limit, int dummy) {
		try {
			long l;
			if (-1L == -3991463982172454059L * timeMark)
				l = limit;
			else {
				l = state.getTime(2144590817) - timeMark * -3991463982172454059L;
				if (l > limit)
					l = limit;
			}
			timeMark = state.getTime(2144590817) * -661679928508833283L;
			return (int) l;
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					      "uh.g(" + ')');
		}
	}
	
	/**
	 * Third copy of the reset: empties pending and restores both time marks and the last position.
	 */
	void clearAll() {
		pending.clear(917288965);
		timeMark = 661679928508833283L;
		tickMark = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}
	
	/**
	 * Starts with an empty queue and the same mark values that the reset methods restore.
	 */
	UpdateEncoder() {
		try {
			pending = new NodeList();
			timeMark = 661679928508833283L;
			tickMark = 4218862913912788269L;
			lastX = 1348230871;
			lastY = -1186695743;
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					      "uh.<init>(" + ')');
		}
	}
	
	/**
	 * Appends to the same queue as writeRecord; encoding order is list order, not the method used.
	 */
	void writeHeader(DragState state) {
		pending.add(state, -1767186428);
	}
	
	/**
	 * Also appends to pending; no other state changes.
	 */
	void writeTail(DragState state) {
		pending.add(state, -1663711226);
	}
	
	/**
	 * Identical to readBoundedDelta, including replacing timeMark with the record's time.
	 */
	int readBoundedOffset(DragState state, int limit) {
		long l;
		if (-1L == -3991463982172454059L * timeMark)
			l = limit;
		else {
			l = state.getTime(2144590817) - timeMark * -3991463982172454059L;
			if (l > limit)
				l = limit;
		}
		timeMark = state.getTime(2144590817) * -661679928508833283L;
		return (int) l;
	}
	
	/**
	 * Called once per written record, after its position block and before tickMark is updated.
	 */
	abstract void encodeUpdate(PacketBuffer packetbuffer, DragState state,
				   int dummy);
	
	/**
	 * Replaces the top int-stack value with the value field of the cache entry keyed by it; the
	 * stack pointer is not changed.
	 */
	static void applyStackOp(ScriptState script, byte b) {
		try {
			script.intStack[script.intStackPointer * 699208815 - 1]
			    = ItemDefinitions.cache
				  .get(script.intStack[script.intStackPointer * 699208815 - 1], (byte) 73).value
				  * -1839407193;
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					      "uh.b(" + ')');
		}
	}
	
	/**
	 * Builds an inline image tag, for example icon 5 gives "<img=5>".
	 */
	public static String imgTag(int icon, int dummy) {
		try {
			return "<img=" + icon + ">";
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					      "uh.y(" + ')');
		}
	}
	
	/**
	 * Sends the text of one list entry by its index. It returns silently when the list is missing,
	 * the index is outside 0..count-1, or the entry's status is not -1.
	 */
	public static final void sendIndexedUpdate(int tickIndex, byte b) {
		try {
			if (null == DebugCommand.entryList)
				return;
			if (tickIndex < 0
			    || tickIndex >= -1299484335 * DebugCommand.entryList.count)
				return;
			Angles entry = DebugCommand.entryList.entries[tickIndex];
			if (entry.status != -1)
				return;
			StreamWriter sc
			    = SceneMarkers.getActiveInterfaceSet(1374678988);
			OutgoingPacket request = RenderTarget.createPacket(PacketType.indexedUpdate,
							     sc.cipher, -169521445);
			// The size byte counts the two-byte index plus the encoded length of the text, and it
			// is written before the payload it describes.
			request.buffer.writeByte(2 + TextUtil.encodedLength(entry.text, (byte) 13), (byte) -40);
			request.buffer.writeShort(tickIndex, -1240309839);
			request.buffer.writeCString(entry.text, (byte) 16);
			// The packet is queued on the same writer whose cipher built it.
			sc.queuePacket(request, 704662155);
		}
		catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					      "uh.me(" + ')');
		}
	}
}

/*
 * Buffers path entries in a linked list and drains them into compact movement packets for the
 * outgoing packet queue. Entries are added at the tail through the linkLast wrappers. Each of the
 * five encode loops, which share the same logic, then takes entries from the head, clamps each
 * position and drops ones that repeat the last written position. It writes the rest as
 * variable-size deltas against the previously written entry. The fields batchStart, lastX and
 * lastY carry that last entry across calls and across all five loops, so a later packet continues
 * the same delta chain; the reset methods empty the list and restore these fields. Subclasses
 * supply the encode gate, the packet, the size budget, the per-entry trailer and the end-of-batch
 * hook, while three static helpers handle a script stack lookup, an image tag string and an entry
 * request packet.
 */
import java.lang.Iterable;

public abstract class EntryPathEncoder {
	/**
	 * Empties the queue and gives lastTimestamp, batchStart, lastX and lastY the same values the
	 * field initializer and constructor use, so after this call the encoder is in the same state
	 * as a freshly built one.
	 */
	void resetState() {
		entries.clearAll(-326895319);
		lastTimestamp = 661679928508833283L;
		batchStart = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}

	/**
	 * Checked at the start of every encode loop; when it returns false no entry is taken from the
	 * list, but endBatch still runs.
	 */
	abstract boolean canEncode(byte arg0);

	abstract void prepare();

	void addEntry(PathEntry entry, int unused) {
		// Adds an entry to the linked list
		entries.linkLast(entry, -1833338208);
	}

	/**
	 * Gives the time since the entry last passed to a consumeElapsed method, capped at maxLimit,
	 * and records this entry's timestamp for the next call. Only the upper bound is capped, so a
	 * timestamp older than the stored one yields a negative result. Example: stored 1000, entry
	 * 1030, limit 20 returns 20; entry 1010 would return 10. This uses lastTimestamp only, never
	 * batchStart, so it does not affect the encode loops.
	 */
	int consumeElapsed(PathEntry entry, int maxLimit) {
	    long elapsedSinceLastEntry;
	    // If this is the first entry (timestamp is -1), use full limit
	    if (-1L == -3991463982172454059L * lastTimestamp) {
	        elapsedSinceLastEntry = maxLimit;
	    } else {
	        // Calculate time elapsed since last entry processing
	        elapsedSinceLastEntry = entry.getTimestampAt(2144590817) - lastTimestamp * -3991463982172454059L;
	        // If elapsed exceeds limit, cap at limit
	        if (elapsedSinceLastEntry > maxLimit) {
	            elapsedSinceLastEntry = maxLimit;
	        }
	    }
	    // Update last timestamp to the entry's timestamp
	    lastTimestamp = entry.getTimestampAt(2144590817) * -661679928508833283L;
	    // Return appropriate elapsed value as int
	    return (int)elapsedSinceLastEntry;
	}

	/**
	 * Added to 6 and subtracted from 252 to give the byte limit for one packet's entry data, so a
	 * larger budget means fewer entries per packet.
	 */
	abstract int getBudget(int arg0);

	abstract boolean isPaused();

	/**
	 * Called once at the end of every encode call, whether or not anything was written.
	 */
	abstract void endBatch(byte arg0);

	/**
	 * Creates a path-related packet.
	 *
	 * @return the created packet.
	 */
	abstract Packet createPacket(byte arg0);

	void resetStateWith(int unused) {
		entries.clearAll(-1675151447);
		lastTimestamp = 661679928508833283L;
		batchStart = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}

	/**
	 * Same tail insert as addEntry, so entries are encoded in the order they arrive.
	 */
	void insertEntry(PathEntry entry) {
		entries.linkLast(entry, -1731979605);
	}

	abstract boolean isActive();

	abstract boolean isBusy();

	abstract Packet getPacket();

	abstract int getCapacity();

	abstract int getLimit();

	/**
	 * Encodes a number of path-related entries into a packet.
	 */
	void encodeEntries(int maxPayloadSize) {
	    // Drains entries from the head until the list is empty or the size limit is reached, then
	    // closes and queues at most one packet.
	    if (canEncode((byte) 82)) {
	        Packet packet = null;
	        // Offset just past the leading zero byte; the two closing header bytes go here, and it
	        // is also the base for the size check and the final length.
	        int headerPosition = 0;
	        // Holds time remainders, not an x value: the sum of the parts below 20 dropped when
	        // each gap is divided by 20.
	        int accumulatedErrorX = 0;
	        int entryCount = 0;
	        for (PathEntry entry : (Iterable<PathEntry>) entries) {
	            // Checked before the entry is unlinked, so an entry that does not fit stays at the
	            // head for the next call. Example: with a budget of 10 the loop stops once 252 -
	            // 16 = 236 bytes follow the header offset.
	            if (packet != null && -1122588973 * packet.buffer.position - headerPosition
	                    >= 252 - (6 + getBudget(-1981965883))) {
	                break;
	            }
	            // Unlinked before any test, so entries dropped as repeats are consumed as well.
	            entry.unlink((byte) 78);
	            int y = entry.getOffsetY(-1347537445);
	            // Both offsets are clamped to the range -1 to 65534 so each fits a 16-bit half of
	            // the absolute form; -1 is kept as its own case for that form.
	            if (y < -1) {
	                y = -1;
	            } else if (y > 65534) {
	                y = 65534;
	            }
	            int x = entry.getOffsetX(-934034603);
	            if (x < -1) {
	                x = -1;
	            } else if (x > 65534) {
	                x = 65534;
	            }
	            // A repeat of the last written position is released without output and leaves
	            // batchStart unchanged, so the next gap is measured from the last written entry.
	            if (-1192981735 * lastX == x && lastY * 926377407 == y) {
	                entry.release(1895356210);
	            } else {
	                // The packet is created only on the first entry that changes position, so a
	                // call that finds only repeats sends nothing.
	                if (packet == null) {
	                    packet = createPacket((byte) -65);
	                    packet.buffer.writeByte(0, (byte) 23);
	                    headerPosition = -1122588973 * packet.buffer.position;
	                    // Skips the header space that the two closing bytes are written into after
	                    // the loop.
	                    packet.buffer.position += 833700534;
	                    accumulatedErrorX = 0;
	                    entryCount = 0;
	                }
	                int dX;
	                int dY;
	                int timeDelta;
	                // A batchStart that reads as -1 means no entry has been written yet; the
	                // deltas then hold the absolute offsets and timeDelta is Integer.MAX_VALUE,
	                // which fails every smaller form and forces the last one.
	                if (-1L != 2477041022554422619L * batchStart) {
	                    dX = x - lastX * -1192981735;
	                    dY = y - 926377407 * lastY;
	                    // Gap to the previous written entry in whole units of 20, rounded down.
	                    // Example: timestamps 1000 then 1047 give timeDelta 2 and add 7 to the
	                    // remainder sum.
	                    timeDelta = (int) ((entry.getTimestampAt(2144590817) - batchStart * 2477041022554422619L) / 20L);
	                    accumulatedErrorX = (int) (accumulatedErrorX + (entry.getTimestampAt(2144590817) - 2477041022554422619L * batchStart) % 20L);
	                } else {
	                    dX = x;
	                    dY = y;
	                    timeDelta = Integer.MAX_VALUE;
	                }
	                // Stored for the next entry's deltas and repeat test; these fields outlive the
	                // call, so the next packet continues from here.
	                lastX = -1348230871 * x;
	                lastY = 1186695743 * y;
	                // Two-byte form: 3 bits of time and 6 bits each of dX and dY offset by 32,
	                // with a first byte below 128. Example: timeDelta 3, dX 5, dY -2 become 37 and
	                // 30, giving 3*4096 + 37*64 + 30 = 14686.
	                if (timeDelta < 8 && dX >= -32 && dX <= 31 && dY >= -32 && dY <= 31) {
	                    dX += 32;
	                    dY += 32;
	                    packet.buffer.writeShort((timeDelta << 12) + (dX << 6) + dY, -923072511);
	                } else if (timeDelta < 32 && dX >= -128 && dX <= 127 && dY >= -128 && dY <= 127) {
	                    dX += 128;
	                    dY += 128;
	                    packet.buffer.writeByte(128 + timeDelta, (byte) 58);
	                    packet.buffer.writeShort(dY + (dX << 8), -1317013252);
	                } else if (timeDelta < 32) {
	                    packet.buffer.writeByte(timeDelta + 192, (byte) -121);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) -16);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 24);
	                    }
	                } else {
	                    packet.buffer.writeShort((timeDelta & 0x1fff) + 57344, -1543664695);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) -69);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 12);
	                    }
	                }
	                // Counted only for written entries, so a non-null packet always has a count of
	                // at least one for the divisions below.
	                entryCount++;
	                // Subclass data for the entry follows its movement bytes and counts toward the
	                // size limit on the next pass.
	                writeEntry(packet.buffer, entry, -1101260759);
	                // batchStart moves only when an entry is written.
	                batchStart = entry.getTimestampAt(2144590817) * -4218862913912788269L;
	                entry.release(1739576782);
	            }
	        }
	        // The length is set from the bytes after the header offset, then the position jumps
	        // back to write the average remainder and the leftover, and is restored before
	        // queuing. Example: remainders totalling 25 over 3 entries write 8 and 1.
	        if (null != packet) {
	            packet.buffer.setLength(packet.buffer.position * -1122588973 - headerPosition, 719881283);
	            int savedPosition = -1122588973 * packet.buffer.position;
	            packet.buffer.position = headerPosition * 416850267;
	            packet.buffer.writeByte(accumulatedErrorX / entryCount, (byte) 28);
	            packet.buffer.writeByte(accumulatedErrorX % entryCount, (byte) 46);
	            packet.buffer.position = 416850267 * savedPosition;
	            client.outgoingPacketQueue.pushSegment(packet, 644564040);
	        }
	    }
	    // Runs even when canEncode refused, so subclasses get this hook on every call.
	    endBatch((byte) -38);
	}

	abstract void writeAbsolute(Buffer buffer, PathEntry entry);

	abstract void writeRelative(Buffer buffer, PathEntry entry);

	abstract void writeSkip(Buffer buffer, PathEntry entry);

	/**
	 * Encodes a number of path-related entries into a packet.
	 */
	void encodeEntriesWithDelay() {
	    // Same loop, forms and closing steps as encodeEntries; it shares batchStart, lastX and
	    // lastY with the other four, so calls to any of them continue one delta chain.
	    if (canEncode((byte) 73)) {
	        Packet packet = null;
	        int headerPosition = 0;
	        int accumulatedErrorX = 0;
	        int entryCount = 0;
	        // Entries come off in insertion order; the limit is checked before each entry is
	        // touched.
	        for (PathEntry entry : (Iterable<PathEntry>) entries) {
	            if (packet != null && -1122588973 * packet.buffer.position - headerPosition
	                    >= 252 - (6 + getBudget(-1716161912))) {
	                break;
	            }
	            entry.unlink((byte) -94);
	            int y = entry.getOffsetY(-2014260728);
	            if (y < -1) {
	                y = -1;
	            } else if (y > 65534) {
	                y = 65534;
	            }
	            int x = entry.getOffsetX(-934034603);
	            if (x < -1) {
	                x = -1;
	            } else if (x > 65534) {
	                x = 65534;
	            }
	            // A repeat is released here and the loop moves on without touching the packet.
	            if (-1192981735 * lastX == x && lastY * 926377407 == y) {
	                entry.release(1643231077);
	            } else {
	                if (packet == null) {
	                    packet = createPacket((byte) -32);
	                    packet.buffer.writeByte(0, (byte) 104);
	                    headerPosition = -1122588973 * packet.buffer.position;
	                    packet.buffer.position += 833700534;
	                    accumulatedErrorX = 0;
	                    entryCount = 0;
	                }
	                int dX;
	                int dY;
	                int timeDelta;
	                // The deltas depend on the last entry written by any of the five loops, not
	                // only by this method.
	                if (-1L != 2477041022554422619L * batchStart) {
	                    dX = x - lastX * -1192981735;
	                    dY = y - 926377407 * lastY;
	                    timeDelta = (int) ((entry.getTimestampAt(2144590817) - batchStart * 2477041022554422619L) / 20L);
	                    accumulatedErrorX = (int) (accumulatedErrorX + (entry.getTimestampAt(2144590817) - 2477041022554422619L * batchStart) % 20L);
	                } else {
	                    dX = x;
	                    dY = y;
	                    timeDelta = Integer.MAX_VALUE;
	                }
	                lastX = -1348230871 * x;
	                lastY = 1186695743 * y;
	                if (timeDelta < 8 && dX >= -32 && dX <= 31 && dY >= -32 && dY <= 31) {
	                    dX += 32;
	                    dY += 32;
	                    packet.buffer.writeShort((timeDelta << 12) + (dX << 6) + dY, -1878128370);
	                } else if (timeDelta < 32 && dX >= -128 && dX <= 127 && dY >= -128 && dY <= 127) {
	                    dX += 128;
	                    dY += 128;
	                    packet.buffer.writeByte(128 + timeDelta, (byte) 113);
	                    packet.buffer.writeShort(dY + (dX << 8), -1329032443);
	                } else if (timeDelta < 32) {
	                    packet.buffer.writeByte(timeDelta + 192, (byte) 74);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 73);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 3);
	                    }
	                } else {
	                    packet.buffer.writeShort((timeDelta & 0x1fff) + 57344, -1357842081);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 19);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) -24);
	                    }
	                }
	                entryCount++;
	                writeEntry(packet.buffer, entry, -663437917);
	                batchStart = entry.getTimestampAt(2144590817) * -4218862913912788269L;
	                entry.release(1861229918);
	            }
	        }
	        if (null != packet) {
	            // The divisions below rely on entryCount being above zero, which holds because the
	            // packet is only created in the branch that increments it.
	            packet.buffer.setLength(packet.buffer.position * -1122588973 - headerPosition, 599605001);
	            int savedPosition = -1122588973 * packet.buffer.position;
	            packet.buffer.position = headerPosition * 416850267;
	            packet.buffer.writeByte(accumulatedErrorX / entryCount, (byte) -45);
	            packet.buffer.writeByte(accumulatedErrorX % entryCount, (byte) 93);
	            packet.buffer.position = 416850267 * savedPosition;
	            client.outgoingPacketQueue.pushSegment(packet, 1247379988);
	        }
	    }
	    endBatch((byte) -56);
	}

	/**
	 * Identical steps to encodeEntries; an entry left over by the size limit is taken first on the
	 * next call of any loop.
	 */
	void encodeEntriesBatched() {
	    if (canEncode((byte) 58)) {
	        Packet packet = null;
	        int headerPosition = 0;
	        int accumulatedErrorX = 0;
	        int entryCount = 0;
	        for (PathEntry entry : (Iterable<PathEntry>) entries) {
	            if (packet != null && -1122588973 * packet.buffer.position - headerPosition
	                    >= 252 - (6 + getBudget(-1538138909))) {
	                break;
	            }
	            entry.unlink((byte) -44);
	            int y = entry.getOffsetY(-1879388520);
	            if (y < -1) {
	                y = -1;
	            } else if (y > 65534) {
	                y = 65534;
	            }
	            int x = entry.getOffsetX(-934034603);
	            if (x < -1) {
	                x = -1;
	            } else if (x > 65534) {
	                x = 65534;
	            }
	            // Positions are compared after clamping, so two offsets both beyond 65534 count as
	            // a repeat.
	            if (-1192981735 * lastX == x && lastY * 926377407 == y) {
	                entry.release(1858599054);
	            } else {
	                if (packet == null) {
	                    packet = createPacket((byte) 55);
	                    packet.buffer.writeByte(0, (byte) 9);
	                    headerPosition = -1122588973 * packet.buffer.position;
	                    packet.buffer.position += 833700534;
	                    accumulatedErrorX = 0;
	                    entryCount = 0;
	                }
	                int dX;
	                int dY;
	                int timeDelta;
	                if (-1L != 2477041022554422619L * batchStart) {
	                    dX = x - lastX * -1192981735;
	                    dY = y - 926377407 * lastY;
	                    timeDelta = (int) ((entry.getTimestampAt(2144590817) - batchStart * 2477041022554422619L) / 20L);
	                    accumulatedErrorX = (int) (accumulatedErrorX + (entry.getTimestampAt(2144590817) - 2477041022554422619L * batchStart) % 20L);
	                } else {
	                    dX = x;
	                    dY = y;
	                    timeDelta = Integer.MAX_VALUE;
	                }
	                // Written before the form is chosen, using the clamped values.
	                lastX = -1348230871 * x;
	                lastY = 1186695743 * y;
	                if (timeDelta < 8 && dX >= -32 && dX <= 31 && dY >= -32 && dY <= 31) {
	                    dX += 32;
	                    dY += 32;
	                    packet.buffer.writeShort((timeDelta << 12) + (dX << 6) + dY, -1760753795);
	                } else if (timeDelta < 32 && dX >= -128 && dX <= 127 && dY >= -128 && dY <= 127) {
	                    dX += 128;
	                    dY += 128;
	                    packet.buffer.writeByte(128 + timeDelta, (byte) 85);
	                    packet.buffer.writeShort(dY + (dX << 8), -482778403);
	                } else if (timeDelta < 32) {
	                    packet.buffer.writeByte(timeDelta + 192, (byte) 20);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) -17);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 32);
	                    }
	                } else {
	                    packet.buffer.writeShort((timeDelta & 0x1fff) + 57344, -515280852);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) -29);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) -26);
	                    }
	                }
	                entryCount++;
	                writeEntry(packet.buffer, entry, 1071697613);
	                batchStart = entry.getTimestampAt(2144590817) * -4218862913912788269L;
	                entry.release(1999082337);
	            }
	        }
	        if (null != packet) {
	            packet.buffer.setLength(packet.buffer.position * -1122588973 - headerPosition, 506443255);
	            int savedPosition = -1122588973 * packet.buffer.position;
	            packet.buffer.position = headerPosition * 416850267;
	            packet.buffer.writeByte(accumulatedErrorX / entryCount, (byte) 102);
	            packet.buffer.writeByte(accumulatedErrorX % entryCount, (byte) -105);
	            packet.buffer.position = 416850267 * savedPosition;
	            client.outgoingPacketQueue.pushSegment(packet, 1466897427);
	        }
	    }
	    endBatch((byte) -92);
	}

	/**
	 * Identical steps to encodeEntries, writing into a packet from createPacket and queuing it on
	 * the client's outgoing queue.
	 */
	void encodeEntriesCompact() {
	    if (canEncode((byte) 55)) {
	        Packet packet = null;
	        int headerPosition = 0;
	        int accumulatedErrorX = 0;
	        int entryCount = 0;
	        for (PathEntry entry : (Iterable<PathEntry>) entries) {
	            if (packet != null && -1122588973 * packet.buffer.position - headerPosition
	                    >= 252 - (6 + getBudget(-1744714567))) {
	                break;
	            }
	            entry.unlink((byte) -65);
	            int y = entry.getOffsetY(-1410559326);
	            if (y < -1) {
	                y = -1;
	            } else if (y > 65534) {
	                y = 65534;
	            }
	            int x = entry.getOffsetX(-934034603);
	            if (x < -1) {
	                x = -1;
	            } else if (x > 65534) {
	                x = 65534;
	            }
	            if (-1192981735 * lastX == x && lastY * 926377407 == y) {
	                entry.release(1762530409);
	            } else {
	                if (packet == null) {
	                    packet = createPacket((byte) 19);
	                    packet.buffer.writeByte(0, (byte) 29);
	                    headerPosition = -1122588973 * packet.buffer.position;
	                    packet.buffer.position += 833700534;
	                    accumulatedErrorX = 0;
	                    entryCount = 0;
	                }
	                int dX;
	                int dY;
	                int timeDelta;
	                if (-1L != 2477041022554422619L * batchStart) {
	                    dX = x - lastX * -1192981735;
	                    dY = y - 926377407 * lastY;
	                    timeDelta = (int) ((entry.getTimestampAt(2144590817) - batchStart * 2477041022554422619L) / 20L);
	                    accumulatedErrorX = (int) (accumulatedErrorX + (entry.getTimestampAt(2144590817) - 2477041022554422619L * batchStart) % 20L);
	                } else {
	                    dX = x;
	                    dY = y;
	                    timeDelta = Integer.MAX_VALUE;
	                }
	                lastX = -1348230871 * x;
	                lastY = 1186695743 * y;
	                // Each form starts with a first byte from its own range (below 128, 128 to
	                // 159, 192 to 223, 224 and up), so a reader can tell them apart from that byte
	                // alone.
	                if (timeDelta < 8 && dX >= -32 && dX <= 31 && dY >= -32 && dY <= 31) {
	                    dX += 32;
	                    dY += 32;
	                    packet.buffer.writeShort((timeDelta << 12) + (dX << 6) + dY, -1915922227);
	                } else if (timeDelta < 32 && dX >= -128 && dX <= 127 && dY >= -128 && dY <= 127) {
	                    dX += 128;
	                    dY += 128;
	                    packet.buffer.writeByte(128 + timeDelta, (byte) -29);
	                    packet.buffer.writeShort(dY + (dX << 8), -1376713106);
	                } else if (timeDelta < 32) {
	                    packet.buffer.writeByte(timeDelta + 192, (byte) 37);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 76);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 4);
	                    }
	                } else {
	                    packet.buffer.writeShort((timeDelta & 0x1fff) + 57344, -1426096169);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 38);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) -21);
	                    }
	                }
	                entryCount++;
	                writeEntry(packet.buffer, entry, -147171126);
	                batchStart = entry.getTimestampAt(2144590817) * -4218862913912788269L;
	                entry.release(1775661754);
	            }
	        }
	        if (null != packet) {
	            packet.buffer.setLength(packet.buffer.position * -1122588973 - headerPosition, 1317706759);
	            int savedPosition = -1122588973 * packet.buffer.position;
	            packet.buffer.position = headerPosition * 416850267;
	            packet.buffer.writeByte(accumulatedErrorX / entryCount, (byte) 68);
	            packet.buffer.writeByte(accumulatedErrorX % entryCount, (byte) 52);
	            packet.buffer.position = 416850267 * savedPosition;
	            client.outgoingPacketQueue.pushSegment(packet, 1863694434);
	        }
	    }
	    endBatch((byte) -120);
	}

	/**
	 * Identical steps to encodeEntries; endBatch follows whether or not a packet was queued.
	 */
	void encodeEntriesPacked() {
	    if (canEncode((byte) 11)) {
	        Packet packet = null;
	        int headerPosition = 0;
	        int accumulatedErrorX = 0;
	        int entryCount = 0;
	        for (PathEntry entry : (Iterable<PathEntry>) entries) {
	            if (packet != null && -1122588973 * packet.buffer.position - headerPosition
	                    >= 252 - (6 + getBudget(1046122922))) {
	                break;
	            }
	            entry.unlink((byte) 7);
	            int y = entry.getOffsetY(-1385482126);
	            if (y < -1) {
	                y = -1;
	            } else if (y > 65534) {
	                y = 65534;
	            }
	            int x = entry.getOffsetX(-934034603);
	            if (x < -1) {
	                x = -1;
	            } else if (x > 65534) {
	                x = 65534;
	            }
	            if (-1192981735 * lastX == x && lastY * 926377407 == y) {
	                entry.release(1970417605);
	            } else {
	                if (packet == null) {
	                    packet = createPacket((byte) 24);
	                    packet.buffer.writeByte(0, (byte) -38);
	                    headerPosition = -1122588973 * packet.buffer.position;
	                    packet.buffer.position += 833700534;
	                    accumulatedErrorX = 0;
	                    entryCount = 0;
	                }
	                int dX;
	                int dY;
	                int timeDelta;
	                // Time remainders are only added when a previous written entry exists, so the
	                // first entry of a chain adds nothing.
	                if (-1L != 2477041022554422619L * batchStart) {
	                    dX = x - lastX * -1192981735;
	                    dY = y - 926377407 * lastY;
	                    timeDelta = (int) ((entry.getTimestampAt(2144590817) - batchStart * 2477041022554422619L) / 20L);
	                    accumulatedErrorX = (int) (accumulatedErrorX + (entry.getTimestampAt(2144590817) - 2477041022554422619L * batchStart) % 20L);
	                } else {
	                    dX = x;
	                    dY = y;
	                    timeDelta = Integer.MAX_VALUE;
	                }
	                lastX = -1348230871 * x;
	                lastY = 1186695743 * y;
	                if (timeDelta < 8 && dX >= -32 && dX <= 31 && dY >= -32 && dY <= 31) {
	                    dX += 32;
	                    dY += 32;
	                    packet.buffer.writeShort((timeDelta << 12) + (dX << 6) + dY, -1002368245);
	                } else if (timeDelta < 32 && dX >= -128 && dX <= 127 && dY >= -128 && dY <= 127) {
	                    dX += 128;
	                    dY += 128;
	                    packet.buffer.writeByte(128 + timeDelta, (byte) -107);
	                    packet.buffer.writeShort(dY + (dX << 8), -310836027);
	                } else if (timeDelta < 32) {
	                    packet.buffer.writeByte(timeDelta + 192, (byte) 34);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 7);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) -55);
	                    }
	                } else {
	                    packet.buffer.writeShort((timeDelta & 0x1fff) + 57344, -1770504118);
	                    if (x != -1 && -1 != y) {
	                        packet.buffer.writeInt(x | y << 16, (byte) 66);
	                    } else {
	                        packet.buffer.writeInt(Integer.MIN_VALUE, (byte) -32);
	                    }
	                }
	                entryCount++;
	                writeEntry(packet.buffer, entry, 1199370717);
	                batchStart = entry.getTimestampAt(2144590817) * -4218862913912788269L;
	                entry.release(2106966438);
	            }
	        }
	        if (null != packet) {
	            packet.buffer.setLength(packet.buffer.position * -1122588973 - headerPosition, -1683953400);
	            int savedPosition = -1122588973 * packet.buffer.position;
	            packet.buffer.position = headerPosition * 416850267;
	            packet.buffer.writeByte(accumulatedErrorX / entryCount, (byte) -18);
	            packet.buffer.writeByte(accumulatedErrorX % entryCount, (byte) 67);
	            packet.buffer.position = 416850267 * savedPosition;
	            client.outgoingPacketQueue.pushSegment(packet, 877410722);
	        }
	    }
	    endBatch((byte) -116);
	}

	/**
	 * Same computation as consumeElapsed and shares lastTimestamp with it. Example: stored 500,
	 * entry 505, maxElapsed 30 returns 5 and stores 505.
	 */
	int consumeElapsedWithParam(PathEntry entry, int maxElapsed, int unused) {
	    // If no previous timestamp, use maxElapsed directly
	    long elapsed;
	    if (-1L == -3991463982172454059L * lastTimestamp) {
	        elapsed = maxElapsed;
	    } else {
	        // Compute elapsed as current timestamp minus last timestamp
	        elapsed = entry.getTimestampAt(2144590817) - lastTimestamp * -3991463982172454059L;
	        // Cap at maxElapsed
	        if (elapsed > maxElapsed) {
	            elapsed = (long) maxElapsed;
	        }
	    }
	    // Store the entry's timestamp as last timestamp
	    lastTimestamp = entry.getTimestampAt(2144590817) * -661679928508833283L;
	    return (int) elapsed;
	}

	/**
	 * Same reset as resetState and resetStateWith.
	 */
	void clearState() {
		entries.clearAll(917288965);
		lastTimestamp = 661679928508833283L;
		batchStart = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}

	/**
	 * Gives the same values the reset methods use; lastTimestamp gets its matching value from its
	 * initializer, so a new encoder and a reset one start alike.
	 */
	EntryPathEncoder() {
		batchStart = 4218862913912788269L;
		lastX = 1348230871;
		lastY = -1186695743;
	}

	/**
	 * Another tail insert, identical to addEntry.
	 */
	void appendEntry(PathEntry entry) {
		entries.linkLast(entry, -1767186428);
	}

	void enqueueEntry(PathEntry entry) {
		entries.linkLast(entry, -1663711226);
	}

	/**
	 * Writes subclass data after an entry's movement bytes; those bytes count toward the packet's
	 * size limit.
	 */
	abstract void writeEntry(Buffer buffer, PathEntry entry, int unused);

	/**
	 * Queue of pending entries: added at the tail, drained from the head by the encode loops,
	 * emptied by the reset methods.
	 */
	NodeList2 entries = new NodeList2();

	/**
	 * Timestamp of the last written entry; every access multiplies by a constant, so keep the same
	 * constants as the other reads and writes when editing.
	 */
	long batchStart;

	/**
	 * Clamped x of the last written entry, used for dX and the repeat test.
	 */
	int lastX;

	/**
	 * Clamped y of the last written entry, used for dY and the repeat test.
	 */
	int lastY;

	/**
	 * Timestamp of the last entry passed to a consumeElapsed method; the encode loops never read
	 * it.
	 */
	long lastTimestamp = 661679928508833283L;

	/**
	 * Same computation as consumeElapsed, sharing lastTimestamp with it.
	 */
	int consumeElapsedTicks(PathEntry entry, int maxTicks) {
	    // If no previous timestamp exists, use maxTicks directly
	    long elapsed;
	    if (-1L == -3991463982172454059L * lastTimestamp) {
	        elapsed = maxTicks;
	    } else {
	        // Compute elapsed time since last timestamp
	        elapsed = entry.getTimestampAt(2144590817) - lastTimestamp * -3991463982172454059L;
	        // Cap at maxTicks
	        if (elapsed > maxTicks) {
	            elapsed = (long) maxTicks;
	        }
	    }
	    // Update last timestamp
	    lastTimestamp = entry.getTimestampAt(2144590817) * -661679928508833283L;
	    return (int) elapsed;
	}

	static Cache cache;

	static CachedNode cachedNode;

	/**
	 * Leaves the stack pointer as it is: the top int is used as an index and then overwritten with
	 * the looked-up entry's value.
	 */
	static void getTableEntryValue(ScriptState state, byte flag) {
	    // Read the int at the top of the script's int stack
	    int index = state.intStack[699208815 * state.intStackPointer - 1];
	    // Look up the table entry for that index
	    TableEntry entry = ScriptTables.definitions.getEntry(index, (byte) 73);
	    // Replace the top of the stack with the entry's value
	    state.intStack[699208815 * state.intStackPointer - 1] = entry.value * -1839407193;
	}

	/**
	 * Example: spriteId 12 returns "<img=12>"; the second argument does not change the result.
	 */
	public static String imageTag(int spriteId, int transparentFlag) {
		return "<img=" + spriteId + ">";
	}

	/**
	 * Sends a request for one entry of the debug entry table, but only for an in-range index whose
	 * entry has state -1; any other case returns without sending.
	 */
	public static final void requestEntry(int index, byte approved) {
	    // Nothing to do without an entry table
	    if (null == DebugCommand.entryTable) {
	        return;
	    }
	    // Check if index is within valid range [0, count)
	    if (index >= 0 && index < DebugCommand.entryTable.count * -1299484335) {
	        // Get the Entry at the specified index
	        Entry entry = DebugCommand.entryTable.entries[index];
	        // Only entries whose state is -1 are requested
	        if (entry.state != -1) {
	            return;
	        }
	        // Get the current outgoing packet queue
	        OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(1374678988);
	        // Create a packet for the component type
	        Packet packet = PacketFactory.createFromDescriptor(
	            ComponentType2.componentType, 
	            queue.target, 
	            -169521445
	        );
	        // Packet length: 2 + encoded string length of entry name
	        int packetLength = 2 + QueuedInputListener.encodedStringLength(entry.name, (byte) 13);
	        // Write length and data to packet buffer
	        packet.buffer.writeByte(packetLength, (byte) -40);
	        // The index goes out as a short, which is the 2 counted in the length byte; the name
	        // follows. Example: a name that encodes to 6 bytes gives a length of 8.
	        packet.buffer.writeShort(index, -1240309839);
	        packet.buffer.writeString(entry.name, (byte) 16);
	        // Push the packet to the queue
	        queue.pushSegment(packet, 704662155);
	        return;
	    } else {
	        return;
	    }
	}
}

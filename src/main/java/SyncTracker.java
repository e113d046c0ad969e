/*
 * Wraps ValueStore writes so that each write is first classified by the mode recorded for its slot
 * and then passed on to the parent store. Changes to VALUE_2 slots are gathered into a set. That
 * set is later snapshotted into a batch that flushPending or flushPendingAlt send to the current
 * connection in size-limited packets over several calls. VALUE_1 values are written to and read
 * back from an AccessFile as a versioned entry list, and pendingFull records that the file copy is
 * behind. The reset methods drop VALUE_0 and VALUE_2 values and all send state, keeping VALUE_1
 * values.
 */
import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tracks writes to variables by their sync mode (ModeEnum: TRANSIENT is VALUE_0, PERSISTENT VALUE_1,
 * SYNCED VALUE_2; which id is which mode is not in the tree). PERSISTENT writes only set pendingFull, so a later
 * save knows the stored copy is stale. SYNCED writes that change a value add the index to
 * changedIndices and set dirty, for flushPending to send. TRANSIENT writes are passed through
 * untracked.
 */
public final class SyncTracker extends ValueStore {
    /**
     * Mode of each slot, copied from the definitions at construction. Every write, save and load
     * chooses its path by looking its slot up here, so a slot index beyond this array's length
     * fails.
     */
    final ModeEnum[] states;
    /**
     * Set by any write to a VALUE_1 slot, changed or not, and cleared only at the end of
     * saveState, writeStateAlt or writeState.
     */
    public boolean pendingFull;
    /**
     * Stamped from Clock.currentTimeAdjusted at the end of each save, whether or not the write
     * succeeded.
     */
    public long lastSyncTime;
    /**
     * True once a VALUE_2 write changes a value, until the next snapshot or reset; a flush with no
     * batch in hand and this false returns at once.
     */
    boolean dirty;
    /**
     * Holds the slot indexes of VALUE_2 values changed since the last snapshot. Because it is a
     * set, repeated writes to one slot add it once, so a batch carries one entry per slot with the
     * value it holds at snapshot time.
     */
    Set changedIndices;
    /**
     * The batch being sent, or null when none is in progress. While it is non-null no new snapshot
     * is taken, even after every entry has gone out.
     */
    SlotKey[] pendingEntries;
    /**
     * Index in pendingEntries of the next entry to send, so a batch larger than one packet resumes
     * where the previous packet stopped.
     */
    int cursor;
    /**
     * Time before which flushes do nothing, compared against Clock.currentTimeAdjusted; each sent
     * packet moves it 1000 past the clock.
     */
    long nextFlushTime;
    static final int FORMAT_VERSION = 1;
    static int instanceCount;

    /**
     * Gives each slot the mode of the definition that model.loadEntry returns for its index, and
     * sizes the change set from the model.
     */
    public SyncTracker(DefinitionStore model) {
        super(model);
        try {
            this.pendingFull = false;
            // Starting values for the two time fields; resetTracking and its variants put
            // nextFlushTime back to this same value.
            this.lastSyncTime = 1245658674123240153L;
            this.dirty = false;
            this.nextFlushTime = 3857161566849920291L;
            this.cursor = 0;
            this.states = new ModeEnum[model.getSize((byte) 92)];
            for (int index = 0; index < model.getSize((byte) 63); index++) {
                this.states[index] = model.loadEntry(index, 802561109).modeType;
            }
            this.changedIndices = new HashSet(model.getSize((byte) -43));
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through GameThread.wrap with a tag naming the
            // method, the same pattern the wrapped methods below use.
            throw GameThread.wrap(e, new StringBuilder().append("aap.<init>(").append(')').toString());
        }
    }

    /**
     * A VALUE_1 write only marks the saved copy stale. A VALUE_2 write is compared with readSlot's
     * current value before super.writeInt runs, because a comparison made after the store would
     * always find them equal. VALUE_0 writes are stored untracked. Example: if the slot holds 5,
     * writing 5 marks nothing, while writing 6 adds the slot and sets dirty.
     */
    @Override
    public void writeInt(AbstractStreamDecoder target, int value, short dummy) {
        try {
            // The slot index is derived from target.priority the same way in every write method.
            // flushPending later uses these same integers as store keys.
            if (this.states[target.priority * 449577531] == ModeEnum.VALUE_1) {
                this.pendingFull = true;
            } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531] && this.readSlot(target, -474330479) != value) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            }

            super.writeInt(target, value, (short) -3062);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.y(").append(')').toString());
        }
    }

    /**
     * Strings bound for a VALUE_2 slot are cut to their first 80 characters, and the cut value is
     * what is both compared and stored. So writing a 100-character string stores 80 characters,
     * and writing it again finds them equal and marks nothing. VALUE_1 and VALUE_0 strings are
     * stored at full length.
     */
    @Override
    public void writeObject(AbstractStreamDecoder target, Object value, byte dummy) {
        try {
            if (ModeEnum.VALUE_1 == this.states[target.priority * 449577531]) {
                this.pendingFull = true;
            } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531]) {
                if (value instanceof String) {
                    String text = (String) value;
                    if (text.length() > 80) {
                        value = text.substring(0, 80);
                    }
                }

                Object current = this.readObject(target, 358762058);
                // A change is counted when both values are non-null and unequal, or when exactly
                // one is null; null over null is no change. Example: current "a" and new null skip
                // this branch and are caught by the next one.
                if (null != value && null != current && !value.equals(current)) {
                    this.dirty = true;
                    this.changedIndices.add(target.priority * 449577531);
                } else if ((null == current) != (null == value)) {
                    this.dirty = true;
                    this.changedIndices.add(target.priority * 449577531);
                }
            }

            super.writeObject(target, value, (byte) 1);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.d(").append(')').toString());
        }
    }

    /**
     * Same tracking as writeInt, but the comparison goes through readLong, so a VALUE_2 long is
     * marked only when its 64-bit value differs.
     */
    @Override
    public void writeLong(AbstractStreamDecoder target, long value) {
        try {
            if (this.states[target.priority * 449577531] == ModeEnum.VALUE_1) {
                this.pendingFull = true;
            } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531] && this.readLong(target, (byte) -55) != value) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            }

            super.writeLong(target, value);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.b(").append(')').toString());
        }
    }

    /**
     * Removes the stored values of VALUE_0 and VALUE_2 slots, keeps VALUE_1 ones, and forgets
     * every unsent change, including a partly sent batch. With pendingEntries now null, the next
     * flush builds a batch only after a new change sets dirty.
     */
    public void resetTracking() {
        for (int index = 0; index < this.states.length; index++) {
            if (this.states[index] == ModeEnum.VALUE_0 || this.states[index] == ModeEnum.VALUE_2) {
                this.store.remove(index, (byte) -119);
            }
        }

        this.changedIndices.clear();
        this.dirty = false;
        this.pendingEntries = null;
        this.nextFlushTime = 3857161566849920291L;
    }

    /**
     * Does nothing until the clock reaches the flush time. With no batch in hand it snapshots the
     * changed slots; with an unfinished batch it sends at most one packet and then schedules the
     * next attempt. It is meant to be called repeatedly. A finished batch stays in place until
     * clearCompletedEntries or one of its copies releases it.
     */
    public void flushPending(int dummy) {
        try {
            if (!(Clock.currentTimeAdjusted() < this.nextFlushTime * -7771222857553717899L)) {
                if (null == this.pendingEntries) {
                    if (!this.dirty) {
                        return;
                    }

                    // Values are read from the store at this moment, so writes made before this
                    // batch is sent are not in it. Clearing dirty and the set here lets those
                    // writes start the next batch.
                    this.pendingEntries = new SlotKey[this.changedIndices.size()];
                    int count = 0;

                    int index;
                    // Each pass unboxes the next Integer index, and the for-update step records
                    // that index with its current store object at position count.
                    for (Iterator it = this.changedIndices.iterator(); it.hasNext(); this.pendingEntries[count++] = new SlotKey(index, this.store.getObject(index, (byte) -59))) {
                        Integer boxed = (Integer) it.next();
                        index = boxed;
                    }

                    this.cursor = 0;
                    this.dirty = false;
                    this.changedIndices.clear();
                }

                // Skipped when the batch is already fully sent, which also leaves nextFlushTime
                // unchanged.
                if (null != this.pendingEntries && 1420815861 * this.cursor < this.pendingEntries.length) {
                    OutgoingPacketQueue writer = client.currentConnection();
                    // Backs off without sending while the connection holds more than 1200 pending
                    // bytes; the batch and cursor are kept for a later call.
                    if (writer.pendingBytes * -1018844879 > 1200) {
                        return;
                    }

                    OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type104, writer.cipher, -776579729);
                    // A two-byte placeholder written as 0 and filled in once the entries are
                    // known.
                    request.buffer.writeShort(0, -667578477);
                    // one byte reserved for the last-chunk flag
                    int flagOffset = -1122588973 * request.buffer.position;
                    // Steps past the reserved flag byte so entries begin right after it.
                    request.buffer.position += 416850267;

                    // Adds entries while the packet size plus the bytes already queued stays
                    // within 1500. The entry that would exceed it stays at cursor for the next
                    // packet. Example: position 1480, nothing pending and a 30-byte entry give
                    // 1510, so the loop breaks.
                    for (; this.cursor * 1420815861 < this.pendingEntries.length; this.cursor += 291870301) {
                        SlotKey entry = this.pendingEntries[1420815861 * this.cursor];
                        if (request.buffer.position * -1122588973 + writer.pendingBytes * -1018844879 + ClientStateController.varStoreA.getValueSize(entry, (byte) -50) > 1500) {
                            break;
                        }

                        ClientStateController.varStoreA.writeValue(request.buffer, entry, -189222183);
                    }

                    // Passes writeShortAt the count of bytes from the flag byte to the current
                    // end, flag included. With the flag at offset 3 and position 20, that count is
                    // 17.
                    request.buffer.writeShortAt(-1122588973 * request.buffer.position - flagOffset, (byte) 0);
                    // The flag is 1 on the packet carrying the batch's last entry, and 0 on a
                    // packet that more will follow.
                    if (1420815861 * this.cursor >= this.pendingEntries.length) {
                        request.buffer.data[flagOffset] = 1;
                    } else {
                        request.buffer.data[flagOffset] = 0;
                    }

                    writer.pushSegment(request, 721192730);
                    // Every sent packet pushes the next one 1000 further on the adjusted clock, so
                    // a large batch goes out one packet per interval.
                    this.nextFlushTime = (Clock.currentTimeAdjusted() + 1000L) * -3857161566849920291L;
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.at(").append(')').toString());
        }
    }

    /**
     * Same reset as resetTracking, but failures are wrapped and tagged.
     */
    public void resetSyncState(int dummy) {
        try {
            for (int index = 0; index < this.states.length; index++) {
                if (this.states[index] == ModeEnum.VALUE_0 || this.states[index] == ModeEnum.VALUE_2) {
                    this.store.remove(index, (byte) -11);
                }
            }

            this.changedIndices.clear();
            this.dirty = false;
            this.pendingEntries = null;
            this.nextFlushTime = 3857161566849920291L;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.ap(").append(')').toString());
        }
    }

    /**
     * Rewinds the send position, so the next flush resends the current batch from its first entry.
     * Building a new batch sets cursor to 0 anyway.
     */
    public void resetCursor(byte dummy) {
        try {
            this.cursor = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.ad(").append(')').toString());
        }
    }

    /**
     * Releases the batch only once cursor has passed its last entry, which lets flushPending
     * snapshot the next set of changes; a partly sent batch is kept.
     */
    public void clearCompletedEntries(byte dummy) {
        try {
            if (null != this.pendingEntries && 1420815861 * this.cursor >= this.pendingEntries.length) {
                this.pendingEntries = null;
                this.cursor = 0;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.az(").append(')').toString());
        }
    }

    /**
     * Reads the whole file into memory, then parses a version byte of 0 or 1, a two-byte entry
     * count and the entries. A failed size or version check ends the load with nothing stored. Any
     * exception, such as an EOFException when the stream yields fewer bytes than its length, ends
     * the load silently and keeps the entries already stored. The stream is closed in every case.
     */
    public void loadState(AccessFile stream, byte dummy) {
        try {
            try {
                byte[] bytes = new byte[(int) stream.length(-1742440777)];

                int read;
                // A read may return fewer bytes than requested, so the loop keeps reading from the
                // new offset until the array is full.
                for (int offset = 0; offset < bytes.length; offset += read) {
                    read = stream.read(bytes, offset, bytes.length - offset, -1905554054);
                    if (read == -1) {
                        throw new EOFException();
                    }
                }

                PacketBuffer buffer = new PacketBuffer(bytes);
                // version byte, entry count, then the entries
                if (buffer.data.length - -1122588973 * buffer.position >= 1) {
                    int version = buffer.readUnsignedByte((byte) -104);
                    if (version >= 0 && version <= 1) {
                        if (buffer.data.length - -1122588973 * buffer.position >= 2) {
                            int count = buffer.readUnsignedShort(-1868818715);
                            // Demands at least 6 remaining bytes per entry before reading any of
                            // them, so a count of 3 needs 18 bytes after the header.
                            if (buffer.data.length - -1122588973 * buffer.position >= 6 * count) {
                                for (int i = 0; i < count; ++i) {
                                    SlotKey entry = ClientStateController.varStoreA.readIndexedValue(buffer, 1783395585);
                                    // An entry is kept only if its slot is VALUE_1 and its value's
                                    // class fits the type given by the slot's definition; entries
                                    // for slots of another mode, or values of another type, are
                                    // skipped.
                                    if (ModeEnum.VALUE_1 == this.states[1338230141 * entry.slot]
                                            && ClientStateController.varStoreA.loadEntry(entry.slot * 1338230141, 802561109).lookup.getCategory4((byte) 1).type.isAssignableFrom(entry.key.getClass())) {
                                        this.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                                    }
                                }

                                // Returning here still runs the finally block, so the stream is
                                // closed after a successful load too.
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                try {
                    stream.close(-1345658008);
                } catch (Exception e) {

                }

            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.aj(").append(')').toString());
        }

    }

    /**
     * Same parsing and filtering as loadState without the outer wrapper; every exception, runtime
     * ones included, is caught and dropped here.
     */
    public void restoreState(AccessFile stream) {
        try {
            byte[] bytes = new byte[(int) stream.length(-23046174)];

            int read;
            for (int offset = 0; offset < bytes.length; offset += read) {
                read = stream.read(bytes, offset, bytes.length - offset, -2130301633);
                if (read == -1) {
                    throw new EOFException();
                }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            if (buffer.data.length - -1122588973 * buffer.position >= 1) {
                int version = buffer.readUnsignedByte((byte) -62);
                if (version >= 0 && version <= 1) {
                    if (buffer.data.length - -1122588973 * buffer.position >= 2) {
                        int count = buffer.readUnsignedShort(-1864577979);
                        if (buffer.data.length - -1122588973 * buffer.position >= 6 * count) {
                            for (int i = 0; i < count; ++i) {
                                SlotKey entry = ClientStateController.varStoreA.readIndexedValue(buffer, 1761675037);
                                if (ModeEnum.VALUE_1 == this.states[1338230141 * entry.slot]
                                        && ClientStateController.varStoreA.loadEntry(entry.slot * 1338230141, 802561109).lookup.getCategory4((byte) 1).type.isAssignableFrom(entry.key.getClass())) {
                                    this.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                                }
                            }

                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                stream.close(-1345658008);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Tracks like writeInt, comparing through readSlot, and stores through super.writeInt rather
     * than a byte-specific parent method.
     */
    @Override
    public void writeByteValue(AbstractStreamDecoder target, int value) {
        if (this.states[target.priority * 449577531] == ModeEnum.VALUE_1) {
            this.pendingFull = true;
        } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531] && this.readSlot(target, 279169293) != value) {
            this.dirty = true;
            this.changedIndices.add(target.priority * 449577531);
        }

        super.writeInt(target, value, (short) -24618);
    }

    /**
     * Same comparison and store as writeLong, without the exception wrapper.
     */
    @Override
    public void writeLongValue(AbstractStreamDecoder target, long value) {
        if (this.states[target.priority * 449577531] == ModeEnum.VALUE_1) {
            this.pendingFull = true;
        } else if (this.states[target.priority * 449577531] == ModeEnum.VALUE_2 && this.readLong(target, (byte) 73) != value) {
            this.dirty = true;
            this.changedIndices.add(target.priority * 449577531);
        }

        super.writeLong(target, value);
    }

    /**
     * Same effect as writeLongValue: the change test uses readLong, and the value is stored
     * through super.writeLong.
     */
    @Override
    public void writeLongRaw(AbstractStreamDecoder target, long value) {
        if (this.states[target.priority * 449577531] == ModeEnum.VALUE_1) {
            this.pendingFull = true;
        } else if (this.states[target.priority * 449577531] == ModeEnum.VALUE_2 && this.readLong(target, (byte) 89) != value) {
            this.dirty = true;
            this.changedIndices.add(target.priority * 449577531);
        }

        super.writeLong(target, value);
    }

    /**
     * Same truncation and change test as writeObject, so the cut string is what reaches
     * super.writeObject here as well.
     */
    @Override
    public void writeObjectRaw(AbstractStreamDecoder target, Object value) {
        if (ModeEnum.VALUE_1 == this.states[target.priority * 449577531]) {
            this.pendingFull = true;
        } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531]) {
            if (value instanceof String) {
                String text = (String) value;
                if (text.length() > 80) {
                    value = text.substring(0, 80);
                }
            }

            Object current = this.readObject(target, -1209974649);
            if (null != value && null != current && !value.equals(current)) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            } else if ((null == current) != (null == value)) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            }
        }

        super.writeObject(target, value, (byte) 1);
    }

    /**
     * Makes two passes over the store using the same VALUE_1 test. The first pass sums entry sizes
     * to allocate the buffer, and the second writes the entries, so the two tests must stay
     * identical for the buffer to match what is written. Example: two VALUE_1 entries of sizes 7
     * and 9 give 3 + 7 + 9 = 19 bytes.
     */
    public void saveState(AccessFile stream, int dummy) {
        try {
            try {
                // header: version byte and entry count
                int size = 3;
                int count = 0;

                SlotKey entry;
                for (Iterator it = this.store.iterator(); it.hasNext(); ) {
                    entry = (SlotKey) it.next();
                    if (ModeEnum.VALUE_1 == this.states[entry.slot * 1338230141]) {
                        size += ClientStateController.varStoreA.getValueSize(entry, (byte) -119);
                        ++count;
                    }
                }

                PacketBuffer buffer = new PacketBuffer(size);
                // Always writes version 1, which the loaders accept along with 0.
                buffer.writeByte(1, (byte) -28);
                buffer.writeShort(count, -950068146);
                Iterator entries = this.store.iterator();

                while (entries.hasNext()) {
                    SlotKey next = (SlotKey) entries.next();
                    if (this.states[1338230141 * next.slot] == ModeEnum.VALUE_1) {
                        ClientStateController.varStoreA.writeValue(buffer, next, 1731122829);
                    }
                }

                // Writes only the used part of the buffer, from the start up to its position.
                stream.write(buffer.data, 0, -1122588973 * buffer.position, 1514299794);
            } catch (Exception e) {

            } finally {
                try {
                    stream.close(-1345658008);
                } catch (Exception e) {

                }

            }

            // These lines run after the try and finally, so the time stamp is taken and
            // pendingFull is cleared even when the write failed and its exception was dropped.
            this.lastSyncTime = Clock.currentTimeAdjusted() * -1245658674123240153L;
            this.pendingFull = false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.as(").append(')').toString());
        }
    }

    /**
     * Same tracking as writeInt with no exception wrapper, storing through super.writeInt.
     */
    @Override
    public void writeIntRaw(AbstractStreamDecoder ref, int value) {
        if (this.states[ref.priority * 449577531] == ModeEnum.VALUE_1) {
            this.pendingFull = true;
        } else if (ModeEnum.VALUE_2 == this.states[ref.priority * 449577531] && this.readSlot(ref, -548420763) != value) {
            this.dirty = true;
            this.changedIndices.add(ref.priority * 449577531);
        }

        super.writeInt(ref, value, (short) -26585);
    }

    /**
     * Repeats writeObject's logic: a long string is cut, and a VALUE_2 write of null over null is
     * stored without being marked.
     */
    @Override
    public void writeRef(AbstractStreamDecoder target, Object value) {
        if (ModeEnum.VALUE_1 == this.states[target.priority * 449577531]) {
            this.pendingFull = true;
        } else if (ModeEnum.VALUE_2 == this.states[target.priority * 449577531]) {
            if (value instanceof String) {
                String text = (String) value;
                if (text.length() > 80) {
                    value = text.substring(0, 80);
                }
            }

            Object current = this.readObject(target, -1162988544);
            if (null != value && null != current && !value.equals(current)) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            } else if ((null == current) != (null == value)) {
                this.dirty = true;
                this.changedIndices.add(target.priority * 449577531);
            }
        }

        super.writeObject(target, value, (byte) 1);
    }

    /**
     * Third copy of the load logic. A file shorter than 3 bytes, a version above 1, or a count the
     * remaining bytes cannot cover leaves the store unchanged.
     */
    public void readState(AccessFile stream) {
        try {
            byte[] bytes = new byte[(int) stream.length(-2107294976)];

            int read;
            for (int offset = 0; offset < bytes.length; offset += read) {
                read = stream.read(bytes, offset, bytes.length - offset, -1809485978);
                if (read == -1) {
                    throw new EOFException();
                }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            if (buffer.data.length - -1122588973 * buffer.position >= 1) {
                int version = buffer.readUnsignedByte((byte) -26);
                if (version >= 0 && version <= 1) {
                    if (buffer.data.length - -1122588973 * buffer.position >= 2) {
                        int count = buffer.readUnsignedShort(-1207683089);
                        if (buffer.data.length - -1122588973 * buffer.position >= 6 * count) {
                            for (int i = 0; i < count; ++i) {
                                SlotKey entry = ClientStateController.varStoreA.readIndexedValue(buffer, 1736524380);
                                if (ModeEnum.VALUE_1 == this.states[1338230141 * entry.slot]
                                        && ClientStateController.varStoreA.loadEntry(entry.slot * 1338230141, 802561109).lookup.getCategory4((byte) 1).type.isAssignableFrom(entry.key.getClass())) {
                                    this.store.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                                }
                            }

                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                stream.close(-1345658008);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Same save as saveState without the wrapper; with no VALUE_1 values it still writes the
     * 3-byte header with count 0.
     */
    public void writeStateAlt(AccessFile stream) {
        try {
            int size = 3;
            int count = 0;

            SlotKey entry;
            for (Iterator it = this.store.iterator(); it.hasNext(); ) {
                entry = (SlotKey) it.next();
                if (ModeEnum.VALUE_1 == this.states[entry.slot * 1338230141]) {
                    size += ClientStateController.varStoreA.getValueSize(entry, (byte) -81);
                    ++count;
                }
            }

            PacketBuffer buffer = new PacketBuffer(size);
            buffer.writeByte(1, (byte) -13);
            buffer.writeShort(count, -1505415367);
            Iterator entries = this.store.iterator();

            while (entries.hasNext()) {
                SlotKey next = (SlotKey) entries.next();
                if (this.states[next.slot * 1338230141] == ModeEnum.VALUE_1) {
                    ClientStateController.varStoreA.writeValue(buffer, next, -232834834);
                }
            }

            stream.write(buffer.data, 0, buffer.position * -1122588973, -1873264465);
        } catch (Exception e) {

        } finally {
            try {
                stream.close(-1345658008);
            } catch (Exception e) {

            }

        }

        this.lastSyncTime = Clock.currentTimeAdjusted() * -1245658674123240153L;
        this.pendingFull = false;
    }

    /**
     * Same batching and sending as flushPending without the wrapper. Both share pendingEntries,
     * cursor and nextFlushTime, so calls to either continue the same batch.
     */
    public void flushPendingAlt() {
        if (!(Clock.currentTimeAdjusted() < this.nextFlushTime * -7771222857553717899L)) {
            if (null == this.pendingEntries) {
                if (!this.dirty) {
                    return;
                }

                this.pendingEntries = new SlotKey[this.changedIndices.size()];
                int count = 0;

                int index;
                for (Iterator it = this.changedIndices.iterator(); it.hasNext(); this.pendingEntries[count++] = new SlotKey(index, this.store.getObject(index, (byte) -67))) {
                    Integer boxed = (Integer) it.next();
                    index = boxed;
                }

                this.cursor = 0;
                this.dirty = false;
                this.changedIndices.clear();
            }

            if (null != this.pendingEntries && 1420815861 * this.cursor < this.pendingEntries.length) {
                OutgoingPacketQueue writer = client.currentConnection();
                if (writer.pendingBytes * -1018844879 > 1200) {
                    return;
                }

                OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type104, writer.cipher, -195699675);
                request.buffer.writeShort(0, -1099051881);
                int flagOffset = -1122588973 * request.buffer.position;
                request.buffer.position += 416850267;

                for (; this.cursor * 1420815861 < this.pendingEntries.length; this.cursor += 291870301) {
                    SlotKey entry = this.pendingEntries[1420815861 * this.cursor];
                    if (request.buffer.position * -1122588973 + writer.pendingBytes * -1018844879 + ClientStateController.varStoreA.getValueSize(entry, (byte) -35) > 1500) {
                        break;
                    }

                    ClientStateController.varStoreA.writeValue(request.buffer, entry, 1365732603);
                }

                request.buffer.writeShortAt(-1122588973 * request.buffer.position - flagOffset, (byte) 0);
                if (1420815861 * this.cursor >= this.pendingEntries.length) {
                    request.buffer.data[flagOffset] = 1;
                } else {
                    request.buffer.data[flagOffset] = 0;
                }

                writer.pushSegment(request, 679148757);
                this.nextFlushTime = (Clock.currentTimeAdjusted() + 1000L) * -3857161566849920291L;
            }
        }
    }

    /**
     * Same reset as resetTracking; values in VALUE_1 slots survive it.
     */
    public void resetTrackingAlt() {
        for (int index = 0; index < this.states.length; index++) {
            if (this.states[index] == ModeEnum.VALUE_0 || this.states[index] == ModeEnum.VALUE_2) {
                this.store.remove(index, (byte) -116);
            }
        }

        this.changedIndices.clear();
        this.dirty = false;
        this.pendingEntries = null;
        this.nextFlushTime = 3857161566849920291L;
    }

    /**
     * Same release rule as clearCompletedEntries: a batch that still has unsent entries is left
     * untouched.
     */
    public void clearCompletedAlt() {
        if (null != this.pendingEntries && 1420815861 * this.cursor >= this.pendingEntries.length) {
            this.pendingEntries = null;
            this.cursor = 0;
        }
    }

    /**
     * Another copy of the save, with the same two-pass sizing and the same stamping of
     * lastSyncTime afterwards.
     */
    public void writeState(AccessFile stream) {
        try {
            int size = 3;
            int count = 0;

            SlotKey entry;
            for (Iterator it = this.store.iterator(); it.hasNext(); ) {
                entry = (SlotKey) it.next();
                if (ModeEnum.VALUE_1 == this.states[entry.slot * 1338230141]) {
                    size += ClientStateController.varStoreA.getValueSize(entry, (byte) -1);
                    ++count;
                }
            }

            PacketBuffer buffer = new PacketBuffer(size);
            buffer.writeByte(1, (byte) 23);
            buffer.writeShort(count, -1651188285);
            Iterator entries = this.store.iterator();

            while (entries.hasNext()) {
                SlotKey next = (SlotKey) entries.next();
                if (this.states[next.slot * 1338230141] == ModeEnum.VALUE_1) {
                    ClientStateController.varStoreA.writeValue(buffer, next, -208514929);
                }
            }

            stream.write(buffer.data, 0, buffer.position * -1122588973, 783197381);
        } catch (Exception e) {

        } finally {
            try {
                stream.close(-1345658008);
            } catch (Exception e) {

            }

        }

        this.lastSyncTime = Clock.currentTimeAdjusted() * -1245658674123240153L;
        this.pendingFull = false;
    }

    /**
     * Same as clearCompletedEntries; calling it partway through a batch has no effect.
     */
    public void clearCompleted() {
        if (null != this.pendingEntries && 1420815861 * this.cursor >= this.pendingEntries.length) {
            this.pendingEntries = null;
            this.cursor = 0;
        }
    }

    /**
     * Same reset as resetTracking, which also drops any batch in progress.
     */
    public void resetTrackingSecond() {
        for (int index = 0; index < this.states.length; index++) {
            if (this.states[index] == ModeEnum.VALUE_0 || this.states[index] == ModeEnum.VALUE_2) {
                this.store.remove(index, (byte) -91);
            }
        }

        this.changedIndices.clear();
        this.dirty = false;
        this.pendingEntries = null;
        this.nextFlushTime = 3857161566849920291L;
    }

    /**
     * Same release rule as clearCompletedEntries, resetting cursor along with the batch.
     */
    public void clearCompletedSecond() {
        if (null != this.pendingEntries && 1420815861 * this.cursor >= this.pendingEntries.length) {
            this.pendingEntries = null;
            this.cursor = 0;
        }
    }

    /**
     * Same release rule again; once a batch is released, the next flush can snapshot new changes.
     */
    public void clearCompletedThird() {
        if (null != this.pendingEntries && 1420815861 * this.cursor >= this.pendingEntries.length) {
            this.pendingEntries = null;
            this.cursor = 0;
        }
    }

    /**
     * Touches only static state of other classes, not this tracker. It sets CacheFlag.loading,
     * copies the login name and password into CacheFlag, logs out through ClientReset.logoutAll,
     * resets counters, drops CacheFlag.states and SpawnKind.indexLoader, and sets game state 8.
     * The copies are taken before logoutAll runs, so they hold the values from before it.
     */
    public static void resetGlobals(byte dummy) {
        try {
            CacheFlag.loading = true;
            CacheFlag.savedUsername = LoginManager.username;
            CacheFlag.savedPassword = LoginManager.password;
            ClientReset.logoutAll(false, 681109699);
            ActionKind.resetCounters(1185041263);
            CacheFlag.states = null;
            SpawnKind.indexLoader = null;
            ConnectionBase.setGameState(8, -725595917);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aap.y(").append(')').toString());
        }

    }
}

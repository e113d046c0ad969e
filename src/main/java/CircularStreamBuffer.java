/*
 * Runs a background thread that copies bytes from an InputStream into a fixed-size ring buffer,
 * while other threads take bytes out without waiting for data to arrive. The filler loop and every
 * consumer method share readPos, writePos and ioException under the object's monitor. Consumers
 * call notifyAll after freeing space, and the filler calls wait only while no contiguous space is
 * free. One slot is always kept empty, so equal read and write indexes mean the ring is empty. The
 * stop methods record a placeholder failure and join the thread, and the static helpers at the end
 * share no state with the ring.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an InputStream on a daemon thread into a ring buffer that callers drain.
 * Capacity and positions are stored multiplied by constants and decoded at each use.
 */
public class CircularStreamBuffer implements Runnable {

    /**
     * This is the stream the filler reads from. Each pass reads the field afresh, so
     * useEmptySource changes the source for later reads.
     */
    InputStream inputStream;
    /**
     * The constructor starts this thread to execute run(), and each stop method joins it.
     */
    Thread      thread;
    /**
     * Capacity is stored in encoded form. Every use multiplies it by 1689737885 to get the ring
     * length, which is also the length of buffer.
     */
    int         capacity;
    /**
     * The unread data is the span from the decoded read index forward to the decoded write index,
     * wrapping at the end of the array.
     */
    byte[]      buffer;
    /**
     * This is the encoded index of the next byte to hand out. Only the consumer read methods move
     * it, and only while holding the monitor.
     */
    int         readPos = 0;
    /**
     * This is the encoded index where the filler stores its next byte, and only the filler loops
     * move it. Equal decoded read and write indexes mean no data is buffered.
     */
    int         writePos = 0;
    /**
     * This holds the filler's read failure, an EOFException at end of stream, or a placeholder set
     * by a stop method. It is never reset to null. Once it is set, the filler loops return and
     * readers throw after the buffered bytes run out.
     */
    IOException ioException;
    public static int counter;


    /**
     * Sets a placeholder failure if none is recorded, so the filler loop returns the next time it
     * checks. It then wakes the filler and waits for the thread to end. A filler blocked inside
     * inputStream.read sees the flag only after that read returns, so the join lasts until then.
     * An interrupt during the join is swallowed and the method simply returns.
     */
    void halt() {
        synchronized (this) {
            if (null == ioException) {
                ioException = new IOException("");
            }

            // Without this wake-up, a filler waiting on a full ring would never recheck
            // ioException.
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }

    }

    /**
     * Sets up the ring and starts the filler immediately, so bytes may arrive before the
     * constructor returns. The stored capacity is derived from 1 + n.
     */
    CircularStreamBuffer(InputStream inputStream, int n) {
        this.inputStream = inputStream;
        this.capacity = (1 + n) * -1727398987;
        this.buffer = new byte[this.capacity * 1689737885];
        this.thread = new Thread(this);
        // As a daemon, the thread does not keep the JVM alive while it is blocked on a read.
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Performs the same flag, wake and join sequence as halt.
     */
    void terminate() {
        synchronized (this) {
            if (ioException == null) {
                ioException = new IOException("");
            }

            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException interruptedexception) {
        }

    }

    /**
     * Counts buffered bytes as write minus read when the write index is not behind. Otherwise it
     * wraps; for example, ring 8, read 6, write 2 gives 8 - 6 + 2 = 4. Unlike the read methods, it
     * throws as soon as ioException is set, even if bytes remain, so bytes left after end of
     * stream can only be got through a read method. notifyAll wakes the filler, and dummy is
     * unused.
     */
    int getAvailableBytes(int dummy) throws IOException {
        synchronized (this) {
            int available;
            if (readPos * 509287913 <= writePos * 193639061) {
                available = writePos * 193639061 - readPos * 509287913;
            } else {
                available = capacity * 1689737885 - readPos * 509287913 + writePos * 193639061;
            }

            if (ioException != null) {
                throw new IOException(ioException.toString());
            }

            notifyAll();
            return available;
        }
    }

    /**
     * Copies up to length bytes without waiting and returns the count, which is 0 when the ring is
     * empty and no failure is recorded. It throws only when nothing can be copied and ioException
     * is set, so data buffered before end of stream is handed out first. Invalid offset or length
     * throw a plain IOException before the lock is taken. The parameter buffer shadows the field,
     * and this.buffer is the ring.
     */
    int readBytesAt(byte[] buffer, int offset, int length, int dummy) throws IOException {
        if (length < 0 || offset < 0 || length + offset > buffer.length) {
            throw new IOException();
        }
        synchronized (this) {
            int available;

            // Calculate available bytes
            if (readPos * 509287913 <= writePos * 193639061) {
                available = writePos * 193639061 - readPos * 509287913;
            } else {
                available = capacity * 1689737885 - readPos * 509287913 + writePos * 193639061;
            }

            // Limit read length to available data
            if (length > available) {
                length = available;
            }

            // Check if we can read data
            if (length == 0 && ioException != null) {
                throw new IOException(ioException.toString());
            }

            // Perform the actual read operation
            if (readPos * 509287913 + length <= capacity * 1689737885) {
                System.arraycopy(this.buffer, readPos * 509287913, buffer, offset, length);
            } else {
                // The data wraps here. For example, with ring 8, read 6 and length 4, the two
                // bytes at 6..7 are copied first, then two from 0..1, and the read index becomes
                // (6 + 4) % 8 = 2. The notifyAll after the update lets a filler waiting for space
                // see the freed bytes.
                int firstPart = capacity * 1689737885 - readPos * 509287913;
                System.arraycopy(this.buffer, readPos * 509287913, buffer, offset, firstPart);
                System.arraycopy(this.buffer, 0, buffer, offset + firstPart, length - firstPart);
            }

            // Update read position
            readPos = (readPos * 509287913 + length) % (capacity * 1689737885) * -1011119527;

            // Notify waiting threads
            notifyAll();
            return length;
        }
    }

    /**
     * Performs the same stop sequence as halt; dummy is unused.
     */
    void stopWithFlag(int dummy) {
        synchronized (this) {
            if (null == ioException) {
                ioException = new IOException("");
            }

            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Replaces the source stream. The filler's next read uses the new stream, while a read already
     * running on the old stream carries on until it returns.
     */
    void useEmptySource(int dummy) {
        inputStream = new BlockingInputStream();
    }

    /**
     * Uses the same count and the same throw-once-failed rule as getAvailableBytes.
     */
    int getBytesAvailable() throws IOException {
        synchronized (this) {
            int available;
            if (readPos * 509287913 <= writePos * 193639061) {
                available = writePos * 193639061 - readPos * 509287913;
            } else {
                available = capacity * 1689737885 - readPos * 509287913 + writePos * 193639061;
            }

            if (ioException != null) {
                throw new IOException(ioException.toString());
            }

            notifyAll();
            return available;
        }
    }

    /**
     * Runs the same filler loop as run, on the calling thread.
     */
    public void fillLoop() {
        while (true) {
            /* Infinite loop */
            int available;
            synchronized (this) {
                while (true) {
                    /* Infinite loop */
                    if (ioException != null) {
                        /* Exit point */
                        return;
                    }
                    if (0 == readPos * 509287913) {
                        available = capacity * 1689737885 - writePos * 193639061 - 1;
                    } else if (readPos * 509287913 <= writePos * 193639061) {
                        available = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        available = readPos * 509287913 - writePos * 193639061 - 1;
                    }

                    if (available > 0) {
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
            }

            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, available);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    ioException = exception;
                    /* Exit point */
                    return;
                }
            }

            synchronized (this) {
                writePos = (-1055946563) * ((193639061 * writePos + bytesRead) % (1689737885 * capacity));
            }
        }
    }

    /**
     * This is the body of the filler thread started by the constructor. Each pass works out, under
     * the lock, how many bytes fit in one contiguous run at the write index, and waits while that
     * is zero. It then reads outside the lock so consumers are not held up by a blocking read.
     * Finally it advances the write index modulo the ring length.
     */
    @Override
    public void run() {
        while (true) {
            /* Infinite loop */
            int available;
            synchronized (this) {
                while (true) {
                    /* Infinite loop */
                    if (ioException != null) {
                        /* Exit point */
                        return;
                    }
                    // When the read index is 0, filling to the end would wrap write onto read and
                    // look empty, so one byte is held back. For example, ring 8, read 0, write 5
                    // gives 2.
                    if (0 == readPos * 509287913) {
                        available = capacity * 1689737885 - writePos * 193639061 - 1;
                    } else if (readPos * 509287913 <= writePos * 193639061) {
                        available = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        available = readPos * 509287913 - writePos * 193639061 - 1;
                    }

                    if (available > 0) {
                        break;
                    }

                    try {
                        // Consumers that free space and the stop methods wake this wait.
                        // Interrupts are ignored and the state is rechecked.
                        wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
            }

            int bytesRead;
            try {
                // Consumers only copy from the span between read and write, so this region is not
                // read while it is being filled. A returned count is at most available.
                bytesRead = inputStream.read(buffer, writePos * 193639061, available);
                if (bytesRead == -1) {
                    // End of stream is turned into an EOFException so that it is stored like any
                    // other failure.
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    // Buffered bytes stay in place, so read methods still return them before they
                    // throw.
                    ioException = exception;
                    /* Exit point */
                    return;
                }
            }

            synchronized (this) {
                // Because bytesRead never exceeds the free run, the new write index never reaches
                // read. A zero-byte read leaves the index unchanged and the loop repeats.
                writePos = (-1055946563) * ((193639061 * writePos + bytesRead) % (1689737885 * capacity));
            }
        }
    }

    /**
     * Performs the same non-blocking, partial read as readBytesAt, into dst.
     */
    int readBytes(byte[] dst, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && length + offset <= dst.length) {
            synchronized (this) {
                int available;
                if (509287913 * this.readPos <= this.writePos * 193639061) {
                    available = this.writePos * 193639061 - 509287913 * this.readPos;
                } else {
                    available = this.capacity * 1689737885 - this.readPos * 509287913 + this.writePos * 193639061;
                }

                if (length > available) {
                    length = available;
                }

                if (0 == length && null != this.ioException) {
                    throw new IOException(this.ioException.toString());
                }

                if (this.readPos * 509287913 + length <= this.capacity * 1689737885) {
                    System.arraycopy(this.buffer, this.readPos * 509287913, dst, offset, length);
                } else {
                    int firstPart = this.capacity * 1689737885 - 509287913 * this.readPos;
                    System.arraycopy(this.buffer, this.readPos * 509287913, dst, offset, firstPart);
                    System.arraycopy(this.buffer, 0, dst, offset + firstPart, length - firstPart);
                }

                this.readPos = (-1011119527) * ((this.readPos * 509287913 + length) % (this.capacity * 1689737885));
                this.notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Runs the same filler loop as run, on the calling thread.
     */
    public void pumpInput() {
        while (true) {
            int space;
            synchronized (this) {
                while (true) {
                    if (ioException != null) {
                        return;
                    }
                    if (0 == readPos * 509287913) {
                        space = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if (readPos * 509287913 <= writePos * 193639061) {
                        space = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        space = readPos * 509287913 - writePos * 193639061 - 1;
                    }

                    if (space > 0) {
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, space);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    ioException = exception;
                    return;
                }
            }

            synchronized (this) {
                writePos = (-1055946563) * ((193639061 * writePos + bytesRead) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Reports whether at least byteCount bytes are buffered. byteCount must lie between 1 and one
     * less than the ring length, since the ring never holds more; otherwise a plain IOException is
     * thrown. When too few bytes are buffered, it throws if a failure is recorded, because no more
     * will arrive; otherwise it wakes the filler and returns false. It returns true even after a
     * failure if enough bytes remain.
     */
    boolean hasAtLeast(int byteCount) throws IOException {
        if (byteCount <= 0 || byteCount >= capacity * 1689737885) {
            throw new IOException();
        }
        synchronized (this) {
            int available;
            if (readPos * 509287913 <= writePos * 193639061) {
                available = writePos * 193639061 - 509287913 * readPos;
            } else {
                available = capacity * 1689737885 - 509287913 * readPos + writePos * 193639061;
            }

            if (available < byteCount) {
                if (null != ioException) {
                    throw new IOException(ioException.toString());
                }

                notifyAll();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Runs the same filler loop as run, on the calling thread.
     */
    public void fillBuffer() {
        while (true) {
            int space;
            synchronized (this) {
                while (true) {
                    if (ioException != null) {
                        return;
                    }
                    if (0 == readPos * 509287913) {
                        space = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if (readPos * 509287913 <= writePos * 193639061) {
                        space = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        space = readPos * 509287913 - writePos * 193639061 - 1;
                    }

                    if (space > 0) {
                        break;
                    }

                    try {
                        wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, space);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    ioException = exception;
                    return;
                }
            }

            synchronized (this) {
                writePos = (-1055946563) * ((193639061 * writePos + bytesRead) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Performs the same check as hasAtLeast; dummy is unused.
     */
    boolean hasAtLeastWith(int byteCount, int dummy) throws IOException {
        if (byteCount <= 0 || byteCount >= capacity * 1689737885) {
            throw new IOException();
        }
        synchronized (this) {
            int available;

            // Calculate available bytes
            if (readPos * 509287913 <= writePos * 193639061) {
                available = writePos * 193639061 - 509287913 * readPos;
            } else {
                available = capacity * 1689737885 - 509287913 * readPos + writePos * 193639061;
            }

            if (available < byteCount) {
                if (null != ioException) {
                    throw new IOException(ioException.toString());
                }
                notifyAll();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Uses the same count and failure rule as getAvailableBytes.
     */
    int getAvailableCount() throws IOException {
        synchronized (this) {
            int available;
            if (509287913 * readPos <= 193639061 * writePos) {
                available = 193639061 * writePos - 509287913 * readPos;
            } else {
                available = 1689737885 * capacity - 509287913 * readPos + 193639061 * writePos;
            }

            if (null != ioException) {
                throw new IOException(ioException.toString());
            }

            notifyAll();
            return available;
        }
    }

    /**
     * Uses the same count and failure rule as getAvailableBytes.
     */
    int getFillLevel() throws IOException {
        synchronized (this) {
            int available;
            if (509287913 * readPos <= 193639061 * writePos) {
                available = 193639061 * writePos - 509287913 * readPos;
            } else {
                available = capacity * 1689737885 - readPos * 509287913 + writePos * 193639061;
            }

            if (ioException != null) {
                throw new IOException(ioException.toString());
            }

            notifyAll();
            return available;
        }
    }

    /**
     * Performs the same non-blocking, partial read as readBytes.
     */
    int drainTo(byte[] dst, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && length + offset <= dst.length) {
            synchronized (this) {
                int available;
                if (509287913 * readPos <= 193639061 * writePos) {
                    available = writePos * 193639061 - readPos * 509287913;
                } else {
                    available = 1689737885 * capacity - readPos * 509287913 + writePos * 193639061;
                }

                if (length > available) {
                    length = available;
                }

                if (0 == length && null != ioException) {
                    throw new IOException(ioException.toString());
                }

                if (readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, 509287913 * readPos, dst, offset, length);
                } else {
                    int firstPart = 1689737885 * capacity - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dst, offset, firstPart);
                    System.arraycopy(buffer, 0, dst, offset + firstPart, length - firstPart);
                }

                readPos = (-1011119527) * ((509287913 * readPos + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Performs the same non-blocking, partial read as readBytes.
     */
    int copyOut(byte[] dst, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && length + offset <= dst.length) {
            synchronized (this) {
                int available;
                if (509287913 * readPos <= 193639061 * writePos) {
                    available = 193639061 * writePos - 509287913 * readPos;
                } else {
                    available = 1689737885 * capacity - readPos * 509287913 + 193639061 * writePos;
                }

                if (length > available) {
                    length = available;
                }

                if (0 == length && null != ioException) {
                    throw new IOException(ioException.toString());
                }

                if (509287913 * readPos + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, 509287913 * readPos, dst, offset, length);
                } else {
                    int firstPart = 1689737885 * capacity - 509287913 * readPos;
                    System.arraycopy(buffer, 509287913 * readPos, dst, offset, firstPart);
                    System.arraycopy(buffer, 0, dst, firstPart + offset, length - firstPart);
                }

                readPos = (-1011119527) * ((readPos * 509287913 + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Performs the same read as readBytesAt, where the parameter buffer again shadows the ring
     * field.
     */
    int takeBytes(byte[] buffer, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || length + offset > buffer.length) {
            throw new IOException();
        }
        synchronized (this) {
            int available;

            // Calculate available bytes
            if (509287913 * readPos <= writePos * 193639061) {
                available = writePos * 193639061 - 509287913 * readPos;
            } else {
                available = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
            }

            // Limit read length to available data
            if (length > available) {
                length = available;
            }

            // Check if we can read data
            if (length == 0 && ioException != null) {
                throw new IOException(ioException.toString());
            }

            // Perform the actual read operation
            if (readPos * 509287913 + length <= capacity * 1689737885) {
                System.arraycopy(this.buffer, readPos * 509287913, buffer, offset, length);
            } else {
                int firstPart = capacity * 1689737885 - readPos * 509287913;
                System.arraycopy(this.buffer, readPos * 509287913, buffer, offset, firstPart);
                System.arraycopy(this.buffer, 0, buffer, offset + firstPart, length - firstPart);
            }

            // Update read position
            readPos = (readPos * 509287913 + length) % (capacity * 1689737885) * -1011119527;

            // Notify waiting threads
            notifyAll();
            return length;
        }
    }

    /**
     * Runs the same filler loop as run, on the calling thread.
     */
    public void pumpLoop() {
        while (true) {
            int space;
            synchronized (this) {
                while (true) {
                    if (null != ioException) {
                        return;
                    }

                    if (509287913 * readPos == 0) {
                        space = 1689737885 * capacity - 193639061 * writePos - 1;
                    } else if (509287913 * readPos <= 193639061 * writePos) {
                        space = 1689737885 * capacity - 193639061 * writePos;
                    } else {
                        space = 509287913 * readPos - 193639061 * writePos - 1;
                    }

                    if (space > 0) {
                        break;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            }

            int bytesRead;
            try {
                bytesRead = this.inputStream.read(this.buffer, 193639061 * this.writePos, space);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException exception) {
                synchronized (this) {
                    this.ioException = exception;
                    return;
                }
            }

            synchronized (this) {
                this.writePos = (-1055946563) * ((193639061 * this.writePos + bytesRead) % (1689737885 * this.capacity));
            }
        }
    }

    /**
     * Performs the same range check and availability test as hasAtLeast.
     */
    boolean hasAtLeastFrom(int byteCount) throws IOException {
        if (byteCount > 0 && byteCount < capacity * 1689737885) {
            synchronized (this) {
                int available;
                if (readPos * 509287913 <= 193639061 * writePos) {
                    available = writePos * 193639061 - 509287913 * readPos;
                } else {
                    available = capacity * 1689737885 - 509287913 * readPos + 193639061 * writePos;
                }

                if (available < byteCount) {
                    if (null != ioException) {
                        throw new IOException(ioException.toString());
                    }

                    notifyAll();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            throw new IOException();
        }
    }


    /**
     * Moves the int stack pointer down and takes the value at the new top, turning anything
     * outside 0 to 255 into 0. If the value differs from what settings.notes currently reports, it
     * is passed to settings.readPacketData, IntHashTable.writeCacheFile is called and
     * client.settingsDirty is cleared. An equal value changes nothing, and dummy is unused.
     */
    static final void execBoolOp(ScriptState state, int dummy) {
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (value > 255 || value < 0) {
            value = 0;
        }
        if (value != ClientState.settings.notes.getValue((byte) 4)) {
            ClientState.settings.readPacketData(ClientState.settings.notes, value, (byte) 14);
            IntHashTable.writeCacheFile((byte) 75);
            client.settingsDirty = false;
        }
    }

    /**
     * Moves the int stack pointer down and reads an id at the new top and a field index just above
     * it. It looks up the definition for that id through objectDefinitionLoader.getEnumDefinition
     * and pushes its string for that field. The object stack pointer is advanced first, and the
     * value is stored one slot below its decoded position.
     */
    static final void execGetField(ScriptState state, int dummy) {
        state.intStackPointer -= -1814194914;

        int id = state.intStack[699208815 * state.intStackPointer];
        int field = state.intStack[state.intStackPointer * 699208815 + 1];

        ScriptRunner runner = LoadingScreen.objectDefinitionLoader.getEnumDefinition(id, -570185595);
        if ('s' != runner.valueType) {
        }

        state.objectStack[
                (state.objectStackPointer += 1241736361) * 157384601 - 1
                ] = runner.getString(field, -16711936);
    }

    /**
     * Walks every group in MenuRenderer.menuGroups using the nextNodeAt/advanceCursor cursor. Each
     * group whose decoded timer exceeds 1 has its timer reset and is put into groupCache with a
     * value from the endTicks of the TimeRange linked from its queue head. Its queue is then
     * emptied.
     */
    public static void clearCaches(int dummy) {
        for (NamedQueue entry = (NamedQueue) MenuRenderer.menuGroups.nextNodeAt(110728990);
             entry != null;
             entry = (NamedQueue) MenuRenderer.menuGroups.advanceCursor(689126186)) {

            if ((entry.timer * 1956491411) > 1) {
                entry.timer = 0;
                MenuRenderer.groupCache.put(
                        entry,
                        ((TimeRange) entry.queue.head.nextDual)
                                .endTicks * -6206983926156095341L
                );
                entry.queue.clear((byte) 1);
            }
        }

        // The counters and tables are reset only after the loop, since the loop walks menuGroups,
        // which is cleared here, and the menu is then marked closed.
        client.menuGroupCount = 0;
        client.menuEntryCount = 0;
        MenuRenderer.groupTable.clear();
        MenuRenderer.menuEntries.clear();
        MenuRenderer.menuGroups.clear((byte) 1);
        client.menuOpen = false;
    }

    /**
     * Forwards the URL and both flags to ProgressLabelController.openUrl under the label "openjs";
     * dummy is unused.
     */
    public static void openJs(String url, boolean alwaysLaunch, boolean usingLauncher, int dummy) {
        ProgressLabelController.openUrl(url, alwaysLaunch, "openjs", usingLauncher, 16711935);
    }
}

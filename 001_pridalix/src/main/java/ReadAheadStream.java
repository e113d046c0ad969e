/*
 * Reads ahead from an InputStream on a background daemon thread into a circular byte buffer, so
 * callers can take bytes that have already arrived without blocking on the source. The constructor
 * starts the thread; its run() loop waits for free space, reads from the stream outside the lock,
 * then advances writePos under the lock. The reader methods copy bytes out from readPos, advance
 * it, and call notifyAll so a filler waiting for space wakes up. All positions and ioException are
 * shared under the object's monitor, and ioException serves both as the stop signal for the filler
 * and as the end-of-data or failure report for readers. The static methods at the end work on
 * script stacks and cache state and do not touch the buffer.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ReadAheadStream implements Runnable {

    // capacity, readPos and writePos are stored multiplied by fixed constants and decoded on every use
    InputStream             inputStream;
    /**
     * Background filler thread running run(); joined by abort, halt and stopFill.
     */
    Thread                  thread;
    /**
     * Holds the requested capacity plus one, encoded. Every size check decodes it with the
     * 1689737885 multiplier, and that decoded value is also the buffer length.
     */
    int                     capacity;
    /**
     * Ring storage; bytes from decoded readPos up to, but not including, decoded writePos
     * (wrapping at the end) are unread.
     */
    byte[]                  buffer;
    /**
     * Next byte to hand to a reader, decoded with 509287913 and stored back with -1011119527.
     * Equal decoded readPos and writePos means the buffer is empty.
     */
    int                     readPos = 0;
    /**
     * Next slot the filler writes to, decoded with 193639061 and stored back with -1055946563;
     * only the fill loops change it.
     */
    int                     writePos = 0;
    /**
     * Non-null once the stream failed, reached end (as an EOFException) or a stop method ran;
     * after that the fill loops return, and readers throw once no bytes are left.
     */
    IOException             ioException;

    public static int instanceTotal;

    /**
     * Stops the filler: it sets a generic exception unless one is already stored, wakes a filler
     * blocked in wait(), then joins the thread. If the filler is inside inputStream.read, join
     * returns only after that read does.
     */
    void abort() {
        synchronized (this) {
            if (this.ioException == null) {
                this.ioException = new IOException("");
            }
            this.notifyAll();
        }
        try {
            this.thread.join();
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Encodes the requested capacity plus one and sizes the buffer from it; the extra slot lets a
     * full buffer be told apart from an empty one. The daemon thread starts at once, so it may
     * already be reading before the constructor returns.
     */
    ReadAheadStream(InputStream inputStream, int capacity) {
        this.inputStream = inputStream;
        this.capacity = (1 + capacity) * -1727398987;
        buffer = new byte[1689737885 * this.capacity];
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Same stop sequence as abort: mark stopped, wake the filler, wait for it to end.
     */
    void halt() {
        synchronized(this) {
            if(ioException == null) {
                ioException = new IOException("");
            }
            notifyAll();
        }
        try {
            thread.join();
        } catch(InterruptedException ie) {
        }
    }

    /**
     * Counts unread bytes. For example, with decoded capacity 8, readPos 6 and writePos 2, the
     * wrapped branch gives 2 + (8 - 6) = 4.
     */
    int available(int ignored) throws IOException {
        synchronized(this) {
            int result;
            if(509287913 * readPos <= 193639061 * writePos) {
                result = 193639061 * writePos - 509287913 * readPos;
            } else {
                result = writePos * 193639061 + (capacity * 1689737885 - 509287913 * readPos);
            }
            // Unlike the read methods, this throws as soon as an exception is stored, even if
            // unread bytes remain.
            if(ioException != null) {
                throw new IOException(ioException.toString());
            } else {
                // Wakes the filler so it rechecks for free space before the caller reads again.
                notifyAll();
                return result;
            }
        }
    }

    /**
     * Copies up to length unread bytes into dest at offset and returns how many were copied, which
     * may be 0 when nothing has arrived yet. It never waits for data, and bad bounds raise
     * IOException.
     */
    int readInto(byte[] dest, int offset, int length, int ignored) throws IOException {
        if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized(this) {
                int availableToRead;
                if(509287913 * readPos <= writePos * 193639061) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                // Shortens the request to what is buffered, so a read never passes writePos.
                if(length > availableToRead) {
                    length = availableToRead;
                }
                // Stored errors surface only once the buffer is drained; bytes read before end of
                // stream are still delivered first.
                if(length == 0 && ioException != null) {
                    throw new IOException(ioException.toString());
                }
                // Copies in two parts when the range crosses the end of the array. For example,
                // decoded capacity 8, readPos 6, length 4: first = 2 covers indexes 6..7, the
                // other 2 bytes come from 0..1, and readPos becomes (6 + 4) % 8 = 2.
                if(readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, length);
                } else {
                    int first = capacity * 1689737885 - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, first);
                    System.arraycopy(buffer, 0, dest, first + offset, length - first);
                }
                readPos = -1011119527 * ((509287913 * readPos + length) % (1689737885 * capacity));
                // Freeing space may unblock a filler that found the buffer full.
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Third copy of the stop sequence; the int argument takes no part.
     */
    void stopFill(int ignored) {
        synchronized(this) {
            if(ioException == null) {
                ioException = new IOException("");
            }
            notifyAll();
        }
        try {
            thread.join();
        } catch(InterruptedException ie) {
        }
    }

    /**
     * Swaps the stream the filler reads from. A read already in progress keeps using the old
     * stream.
     */
    void detachInput(int ignored) {
        inputStream = new DetachedInputStream();
    }

    /**
     * Same count as available(int): it throws if an exception is stored and otherwise wakes the
     * filler.
     */
    int available() throws IOException {
        synchronized(this) {
            int availableToRead;
            if(509287913 * readPos <= 193639061 * writePos) {
                availableToRead = 193639061 * writePos - 509287913 * readPos;
            } else {
                availableToRead = writePos * 193639061 + (capacity * 1689737885 - 509287913 * readPos);
            }
            if(ioException != null) {
                throw new IOException(ioException.toString());
            } else {
                notifyAll();
                return availableToRead;
            }
        }
    }

    /**
     * Runs the same fill loop as run() on the calling thread, sharing the same positions and
     * monitor.
     */
    public void fillBuffer() {
        while(true) {
            int remainingCapacity;
            synchronized(this) {
                while(true) {
                    if(ioException != null) {
                        return;
                    }
                    // Free space is worked out so that writePos never catches up to readPos. If
                    // readPos is 0, one slot before the end stays empty; with decoded capacity 8
                    // and writePos 5 that gives 2.
                    if(509287913 * readPos == 0) {
                        remainingCapacity = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if(509287913 * readPos <= 193639061 * writePos) {
                        remainingCapacity = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        remainingCapacity = readPos * 509287913 - writePos * 193639061 - 1;
                    }
                    if(remainingCapacity > 0) {
                        break;
                    }
                    // Full buffer: the filler sleeps until a reader's notifyAll, or a stop method,
                    // wakes it.
                    try {
                        wait();
                    } catch(InterruptedException ie) {
                    }
                }
            }
            int bytesRead;
            try {
                // The read runs outside the lock so readers are not blocked during a slow read.
                // Only the fill thread changes writePos, so reading it here is consistent.
                bytesRead = inputStream.read(buffer, writePos * 193639061, remainingCapacity);
                // End of stream is stored as an EOFException so readers treat it like any other
                // stored failure.
                if(bytesRead == -1) {
                    throw new EOFException();
                }
            } catch(IOException ex) {
                synchronized(this) {
                    ioException = ex;
                }
                return;
            }
            synchronized(this) {
                // Moves writePos forward by the bytes read, wrapping at the decoded capacity.
                writePos = -1055946563 * ((bytesRead + 193639061 * writePos) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Same non-blocking copy as readInto without the extra int argument.
     */
    int readBytes(byte[] dest, int offset, int length) throws IOException {
        if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized(this) {
                int availableToRead;
                if(509287913 * readPos <= writePos * 193639061) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(length > availableToRead) {
                    length = availableToRead;
                }
                if(length == 0 && ioException != null) {
                    throw new IOException(ioException.toString());
                }
                if(readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, length);
                } else {
                    int first = capacity * 1689737885 - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, first);
                    System.arraycopy(buffer, 0, dest, first + offset, length - first);
                }
                readPos = -1011119527 * ((509287913 * readPos + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Another copy of the fill loop; only one loop should run at a time, since each assumes it
     * alone moves writePos.
     */
    public void fillBufferLoop() {
        while(true) {
            int remainingCapacity;
            synchronized(this) {
                while(true) {
                    if(ioException != null) {
                        return;
                    }
                    if(509287913 * readPos == 0) {
                        remainingCapacity = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if(509287913 * readPos <= 193639061 * writePos) {
                        remainingCapacity = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        remainingCapacity = readPos * 509287913 - writePos * 193639061 - 1;
                    }
                    if(remainingCapacity > 0) {
                        break;
                    }
                    try {
                        wait();
                    } catch(InterruptedException ie) {
                    }
                }
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, remainingCapacity);
                if(bytesRead == -1) {
                    throw new EOFException();
                }
            } catch(IOException ex) {
                synchronized(this) {
                    ioException = ex;
                }
                return;
            }
            synchronized(this) {
                writePos = -1055946563 * ((bytesRead + 193639061 * writePos) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Body of the filler thread started in the constructor. It repeats wait-for-space, read and
     * advance until ioException is set by a failure, end of stream or a stop method.
     */
    @Override
    public void run() {
        while(true) {
            int remainingCapacity;
            synchronized(this) {
                while(true) {
                    if(ioException != null) {
                        return;
                    }
                    // Same three free-space cases as in fillBuffer, with one slot always kept
                    // empty.
                    if(509287913 * readPos == 0) {
                        remainingCapacity = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if(509287913 * readPos <= 193639061 * writePos) {
                        remainingCapacity = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        remainingCapacity = readPos * 509287913 - writePos * 193639061 - 1;
                    }
                    if(remainingCapacity > 0) {
                        break;
                    }
                    try {
                        wait();
                    } catch(InterruptedException ie) {
                    }
                }
            }
            int bytesRead;
            try {
                // Reads at most the contiguous free run, so a single read never wraps inside the
                // array.
                bytesRead = inputStream.read(buffer, writePos * 193639061, remainingCapacity);
                if(bytesRead == -1) {
                    throw new EOFException();
                }
            } catch(IOException ex) {
                synchronized(this) {
                    ioException = ex;
                }
                return;
            }
            synchronized(this) {
                writePos = -1055946563 * ((bytesRead + 193639061 * writePos) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Reports whether at least required bytes are buffered. It returns true even if an exception
     * is stored, and returns false after waking the filler otherwise. A required value of 0 or
     * less, or one not below the decoded capacity, raises IOException, because more than capacity
     * - 1 bytes can never be buffered.
     */
    boolean hasAvailable(int required) throws IOException {
        if(required > 0 && required < capacity * 1689737885) {
            synchronized(this) {
                int availableToRead;
                if(readPos * 509287913 <= 193639061 * writePos) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(availableToRead >= required) {
                    return true;
                }
                if(ioException != null) {
                    throw new IOException(ioException.toString());
                } else {
                    notifyAll();
                    return false;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same fill loop as run(), again on the caller's thread.
     */
    public void pumpInput() {
        while(true) {
            int remainingCapacity;
            synchronized(this) {
                while(true) {
                    if(ioException != null) {
                        return;
                    }
                    if(509287913 * readPos == 0) {
                        remainingCapacity = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if(509287913 * readPos <= 193639061 * writePos) {
                        remainingCapacity = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        remainingCapacity = readPos * 509287913 - writePos * 193639061 - 1;
                    }
                    if(remainingCapacity > 0) {
                        break;
                    }
                    try {
                        wait();
                    } catch(InterruptedException ie) {
                    }
                }
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, remainingCapacity);
                if(bytesRead == -1) {
                    throw new EOFException();
                }
            } catch(IOException ex) {
                synchronized(this) {
                    ioException = ex;
                }
                return;
            }
            synchronized(this) {
                writePos = -1055946563 * ((bytesRead + 193639061 * writePos) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Same check as hasAvailable(int); the second argument takes no part.
     */
    boolean hasAvailable(int required, int ignored) throws IOException {
        if(required > 0 && required < capacity * 1689737885) {
            synchronized(this) {
                int availableToRead;
                if(readPos * 509287913 <= 193639061 * writePos) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(availableToRead >= required) {
                    return true;
                }
                if(ioException != null) {
                    throw new IOException(ioException.toString());
                } else {
                    notifyAll();
                    return false;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Unread byte count under the same rules as available().
     */
    int unreadCount() throws IOException {
        synchronized(this) {
            int availableToRead;
            if(509287913 * readPos <= 193639061 * writePos) {
                availableToRead = 193639061 * writePos - 509287913 * readPos;
            } else {
                availableToRead = writePos * 193639061 + (capacity * 1689737885 - 509287913 * readPos);
            }
            if(ioException != null) {
                throw new IOException(ioException.toString());
            } else {
                notifyAll();
                return availableToRead;
            }
        }
    }

    /**
     * Another unread byte count with the same throwing and waking behaviour.
     */
    int pendingCount() throws IOException {
        synchronized(this) {
            int availableToRead;
            if(509287913 * readPos <= 193639061 * writePos) {
                availableToRead = 193639061 * writePos - 509287913 * readPos;
            } else {
                availableToRead = writePos * 193639061 + (capacity * 1689737885 - 509287913 * readPos);
            }
            if(ioException != null) {
                throw new IOException(ioException.toString());
            } else {
                notifyAll();
                return availableToRead;
            }
        }
    }

    /**
     * Same copy-out as readBytes: clamp to the buffered bytes, throw only when drained and
     * stopped, split at the wrap, advance readPos.
     */
    int drainBytes(byte[] dest, int offset, int length) throws IOException {
        if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized(this) {
                int availableToRead;
                if(509287913 * readPos <= writePos * 193639061) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(length > availableToRead) {
                    length = availableToRead;
                }
                if(length == 0 && ioException != null) {
                    throw new IOException(ioException.toString());
                }
                if(readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, length);
                } else {
                    int first = capacity * 1689737885 - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, first);
                    System.arraycopy(buffer, 0, dest, first + offset, length - first);
                }
                readPos = -1011119527 * ((509287913 * readPos + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Non-blocking read with the same clamping and wrap handling as readInto.
     */
    int takeBytes(byte[] dest, int offset, int length) throws IOException {
        if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized(this) {
                int availableToRead;
                if(509287913 * readPos <= writePos * 193639061) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(length > availableToRead) {
                    length = availableToRead;
                }
                if(length == 0 && ioException != null) {
                    throw new IOException(ioException.toString());
                }
                if(readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, length);
                } else {
                    int first = capacity * 1689737885 - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, first);
                    System.arraycopy(buffer, 0, dest, first + offset, length - first);
                }
                readPos = -1011119527 * ((509287913 * readPos + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * One more copy of the read path; it returns 0 when empty and no error is stored.
     */
    int consumeBytes(byte[] dest, int offset, int length) throws IOException {
        if(length >= 0 && offset >= 0 && length + offset <= dest.length) {
            synchronized(this) {
                int availableToRead;
                if(509287913 * readPos <= writePos * 193639061) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(length > availableToRead) {
                    length = availableToRead;
                }
                if(length == 0 && ioException != null) {
                    throw new IOException(ioException.toString());
                }
                if(readPos * 509287913 + length <= 1689737885 * capacity) {
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, length);
                } else {
                    int first = capacity * 1689737885 - 509287913 * readPos;
                    System.arraycopy(buffer, readPos * 509287913, dest, offset, first);
                    System.arraycopy(buffer, 0, dest, first + offset, length - first);
                }
                readPos = -1011119527 * ((509287913 * readPos + length) % (1689737885 * capacity));
                notifyAll();
                return length;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same fill loop as run().
     */
    public void pumpReads() {
        while(true) {
            int remainingCapacity;
            synchronized(this) {
                while(true) {
                    if(ioException != null) {
                        return;
                    }
                    if(509287913 * readPos == 0) {
                        remainingCapacity = capacity * 1689737885 - 193639061 * writePos - 1;
                    } else if(509287913 * readPos <= 193639061 * writePos) {
                        remainingCapacity = capacity * 1689737885 - writePos * 193639061;
                    } else {
                        remainingCapacity = readPos * 509287913 - writePos * 193639061 - 1;
                    }
                    if(remainingCapacity > 0) {
                        break;
                    }
                    try {
                        wait();
                    } catch(InterruptedException ie) {
                    }
                }
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, writePos * 193639061, remainingCapacity);
                if(bytesRead == -1) {
                    throw new EOFException();
                }
            } catch(IOException ex) {
                synchronized(this) {
                    ioException = ex;
                }
                return;
            }
            synchronized(this) {
                writePos = -1055946563 * ((bytesRead + 193639061 * writePos) % (capacity * 1689737885));
            }
        }
    }

    /**
     * Same threshold check as hasAvailable: true once enough bytes are buffered, IOException for
     * an out-of-range count or a stored error while short.
     */
    boolean canSkip(int required) throws IOException {
        if(required > 0 && required < capacity * 1689737885) {
            synchronized(this) {
                int availableToRead;
                if(readPos * 509287913 <= 193639061 * writePos) {
                    availableToRead = writePos * 193639061 - 509287913 * readPos;
                } else {
                    availableToRead = capacity * 1689737885 - readPos * 509287913 + 193639061 * writePos;
                }
                if(availableToRead >= required) {
                    return true;
                }
                if(ioException != null) {
                    throw new IOException(ioException.toString());
                } else {
                    notifyAll();
                    return false;
                }
            }
        } else {
            throw new IOException();
        }
    }

	/**
	 * Pops one int from the script int stack and uses it as the selected node's selection value.
	 * Values outside 0..255 are replaced by 0.
	 */
	static final void handleScriptOp1(ScriptState scriptState, int ignored) {
		int selication = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		if (selication > 255 || selication < 0) {
			selication = 0;
		}

		// Only a real change is applied: it sets the selection, writes the cache file and clears
		// client.preferencesSynced so the new value is synced later.
		if (selication != ClientState.selectedNode.selection.getSelection((byte)4)) {
			ClientState.selectedNode.setSelection(ClientState.selectedNode.selection, selication);
			IntHashTable.writeCacheFile((byte) 75);
			client.preferencesSynced = false;
		}
	}

	/**
	 * Pops two ints in one step of the encoded pointer: a key, and a flag at the next index. It
	 * looks up the registry entry for the key and pushes that entry's flag value onto the object
	 * stack.
	 */
	static final void handleScriptOp2(ScriptState scriptState, int ignored) {
		scriptState.intStackPointer -= -1814194914;
		int key = scriptState.intStack[699208815 * scriptState.intStackPointer];
		int flag = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		ClientFlags2 flags = DefinitionRegistry.registry.get(key, -570185595);
		char typeChar = flags.typeChar;
		// Increments the object stack pointer before storing, and stores at decoded pointer minus
		// one, so the value lands in the slot just claimed.
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = flags.getFlag(flag, -16711936);
	}

	/**
	 * For each timer whose decoded value is above 1, it zeroes the timer, queues it under a key
	 * taken from its owner's first TimerKey, and clears that owner. Afterwards it resets both
	 * cache indexes, empties both caches and the timer list, and marks the caches not ready.
	 */
	public static void resetCaches(int ignored) {
		for (Timer head = (Timer) CacheManager.timers.first(110728990); head != null; head = (Timer) CacheManager.timers.next(689126186)) {
			if (1956491411 * head.timer > 1) {
				head.timer = 0;
				CacheManager.queue.push(head, ((TimerKey) head.owner.head.next).key * -6206983926156095341L);
				head.owner.clear((byte) 1);
			}
		}

		CacheManager.cacheIndexA = 0;
		CacheManager.cacheIndexB = 0;

		CacheManager.cacheA.clear(-460152271);
		CacheManager.cacheB.clear(1285224953);
		CacheManager.timers.clear((byte) 1);
		CacheManager.cacheReady = false;
	}

    /**
     * Passes the URL and both flags to ProgressLabelController.openUrl with the "openjs" tag; the
     * int argument is not forwarded.
     */
    public static void openScript(String url, boolean external, boolean preferences, int ignored) {
       ProgressLabelController.openUrl(url, external, "openjs", preferences, 16711935);
    }

}

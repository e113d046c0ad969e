/*
 * Lets producers queue bytes without blocking on the wrapped OutputStream. write copies data into
 * the ring under the object's monitor, advances the write index and calls notifyAll. The thread
 * started by the constructor runs run(), which measures the filled span under the lock, writes it
 * to the stream outside the lock, then advances the read index. When the ring is empty that thread
 * flushes, checks the closed flag and waits. A stream failure is stored in ioException, which
 * stops the thread and makes later writes throw; close sets closed, wakes the thread and joins it.
 */
import java.io.IOException;
import java.io.OutputStream;

/**
 * Ring buffer whose contents are written to the wrapped stream by a daemon thread.
 */
public class CircularOutputBuffer
    implements Runnable
{

    /**
     * Backing array of the ring; write always leaves one slot unused, so equal read and write
     * indexes always mean empty rather than full.
     */
    byte[] buffer;
    /**
     * Destination for drained bytes; each initOutputStream variant replaces it with a new
     * DetachedOutputStream.
     */
    OutputStream outputStream;
    /**
     * Daemon thread created and started in the constructor; close joins it.
     */
    Thread thread;
    /**
     * Set only by close, under the monitor; the drain loop sees it through closeIfDone, both while
     * idle and after each write pass.
     */
    boolean closed;
    /**
     * Index of the next byte to drain. Every read multiplies it by one fixed factor and every
     * store scales it by another; only the drain loop advances it.
     */
    int readPosition = 0;
    /**
     * Index where the next written byte goes, read and stored through its own pair of factors;
     * only the write methods advance it.
     */
    int writePosition = 0;
    /**
     * First recorded failure; no code here resets it to null, so once set the drain loop returns
     * and every later write throws.
     */
    IOException ioException;
    /**
     * Ring length, derived in the constructor from size + 1 and read through a fixed factor like
     * the indexes.
     */
    int capacity;

    /**
     * Runs the same steps as run(): it drains the ring to outputStream until a failure is recorded
     * or closeIfDone reports the buffer closed.
     */
    public void drainLoop() {
        do {
            int count;
            synchronized (this) {
                while (true) {
                    // A stored failure ends the loop before any further stream writes.
                    if (null != ioException) {
                        return;
                    }

                    // Filled byte count: when read is at or before write the data is the straight
                    // run between them; otherwise it wraps around the end, e.g. capacity 10, read
                    // 7, write 3 gives 10 - 7 + 3 = 6.
                    if (-237978747 * readPosition <= 1331414719 * writePosition) {
                        count = writePosition * 1331414719 - readPosition * -237978747;
                    } else {
                        count = -289292059 * capacity - -237978747 * readPosition + 1331414719 * writePosition;
                    }

                    // Leaving the monitor with a nonempty span lets the stream write run unlocked,
                    // so producers can keep filling the ring during it.
                    if (count > 0) {
                        break;
                    }

                    // With nothing queued, bytes already handed to the stream are flushed before
                    // the thread may go idle.
                    try {
                        outputStream.flush();
                    } catch (IOException ex) {
                        ioException = ex;
                        return;
                    }

                    // Close is acted on here only once the ring is empty; otherwise the thread
                    // waits for write or close to call notifyAll.
                    if (closeIfDone((byte) 0)) {
                        return;
                    }

                    // wait releases the monitor; an interrupt is ignored and the loop simply
                    // re-checks the state.
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                // A span that runs past the end of the array goes out in two writes, e.g. capacity
                // 10, read 7, count 6 writes indexes 7 to 9 (3 bytes) and then 0 to 2.
                if (-237978747 * readPosition + count <= -289292059 * capacity) {
                    outputStream.write(buffer, -237978747 * readPosition, count);
                } else {
                    int firstPart = -289292059 * capacity - readPosition * -237978747;
                    outputStream.write(buffer, readPosition * -237978747, firstPart);
                    outputStream.write(buffer, 0, count - firstPart);
                }
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                // Advances past the bytes just written and wraps by modulo: read 7 plus 6 is 13,
                // and 13 % 10 gives 3. Because only this loop moves readPosition and write never
                // fills the span being drained, the count taken earlier stays valid during the
                // unlocked write.
                readPosition = (readPosition * -237978747 + count) % (-289292059 * capacity) * 1622541645;
            }
        } while (!closeIfDone((byte) 0));
        return;
    }

    /**
     * Copies length bytes into the ring without blocking; if they do not all fit it throws rather
     * than waiting. A stored stream failure is rethrown as a new IOException carrying its text.
     */
    void write(byte[] data, int offset, int length, byte ignore) throws IOException {
        // Bad ranges are rejected before the lock is taken; a zero length passes, copies nothing
        // and still wakes the drain thread.
        if (length < 0 || offset < 0 || offset + length > data.length) {
            throw new IOException();
        }
        synchronized (this) {
            if (null != ioException) {
                throw new IOException(ioException.toString());
            }
            int free;
            // Free space keeps one slot back: capacity 10, read 3, write 7 gives 10 - 7 + 3 - 1 =
            // 5; read 7, write 3 gives 7 - 3 - 1 = 3.
            if (-237978747 * readPosition <= 1331414719 * writePosition) {
                free = capacity * -289292059 - writePosition * 1331414719 + -237978747 * readPosition - 1;
            } else {
                free = -237978747 * readPosition - writePosition * 1331414719 - 1;
            }
            // All or nothing: when the data does not fit, nothing is copied and the caller gets an
            // IOException.
            if (free < length) {
                throw new IOException("");
            } else {
                // Same wrap split as the drain side: copy up to the end of the array, then the
                // rest from index 0.
                if (1331414719 * writePosition + length <= capacity * -289292059) {
                    System.arraycopy(data, offset, this.buffer, 1331414719 * writePosition, length);
                } else {
                    int firstPart = capacity * -289292059 - 1331414719 * writePosition;
                    System.arraycopy(data, offset, this.buffer, writePosition * 1331414719, firstPart);
                    System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                }
                // The new index wraps the same way, and notifyAll wakes a drain thread waiting on
                // an empty ring.
                writePosition = (writePosition * 1331414719 + length) % (capacity * -289292059) * 1363847487;
                notifyAll();
                return;
            }
        }
    }

    /**
     * Body of the daemon thread; returning from it ends the thread, which is what close waits for
     * with join.
     */
    @Override
    public void run() {
        do {
            int count;
            synchronized (this) {
                while (true) {
                    if (null != ioException) {
                        return;
                    }

                    if (-237978747 * readPosition <= 1331414719 * writePosition) {
                        count = writePosition * 1331414719 - readPosition * -237978747;
                    } else {
                        count = -289292059 * capacity - -237978747 * readPosition + 1331414719 * writePosition;
                    }

                    if (count > 0) {
                        break;
                    }

                    try {
                        // flush runs while the monitor is held, so a slow flush also delays
                        // producers calling write.
                        outputStream.flush();
                    } catch (IOException ex) {
                        ioException = ex;
                        return;
                    }

                    if (closeIfDone((byte) 0)) {
                        return;
                    }

                    try {
                        // A wakeup may bring nothing new, so the loop recomputes count each time
                        // before deciding to wait again.
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (-237978747 * readPosition + count <= -289292059 * capacity) {
                    outputStream.write(buffer, -237978747 * readPosition, count);
                } else {
                    int firstPart = -289292059 * capacity - readPosition * -237978747;
                    outputStream.write(buffer, readPosition * -237978747, firstPart);
                    outputStream.write(buffer, 0, count - firstPart);
                }
            } catch (IOException ex) {
                // The failure is stored under the lock so a producer's next write sees it;
                // readPosition is not advanced for the failed pass.
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                // Only this thread changes readPosition, so producers only ever see it move
                // forward.
                readPosition = (readPosition * -237978747 + count) % (capacity * -289292059) * 1622541645;
            }
        } while (!closeIfDone((byte) 0));
        return;
    }

    /**
     * Points the drain side at a fresh DetachedOutputStream; initOutputStream(byte) and
     * initOutputStream2 do the same.
     */
    void initOutputStream() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * When closed is set, it closes outputStream and, if no failure is stored yet, stores an
     * IOException: one with an empty message after a clean close, or one wrapping the close
     * failure. Later writes therefore throw, and the return value tells the drain loop to stop.
     */
    boolean closeIfDone(byte ignore) {
        if (closed) {
            try {
                outputStream.close();
                if (null == ioException) {
                    ioException = new IOException("");
                }
            } catch (IOException ex) {
                if (null == ioException) {
                    ioException = new IOException(ex);
                }
            }
            return true;
        }
        return false;
    }

    void initOutputStream(byte ignore) {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Same steps as run().
     */
    public void drainLoopTwo() {
        do {
            int count;
            synchronized (this) {
                while (true) {
                    if (null != ioException) {
                        return;
                    }
                    if (-237978747 * readPosition <= 1331414719 * writePosition) {
                        count = writePosition * 1331414719 - readPosition * -237978747;
                    } else {
                        count = -289292059 * capacity - -237978747 * readPosition + 1331414719 * writePosition;
                    }
                    if (count > 0) {
                        break;
                    }
                    try {
                        outputStream.flush();
                    } catch (IOException ex) {
                        ioException = ex;
                        return;
                    }
                    if (closeIfDone((byte) 0)) {
                        return;
                    }
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (-237978747 * readPosition + count <= -289292059 * capacity) {
                    outputStream.write(buffer, -237978747 * readPosition, count);
                } else {
                    int firstPart = -289292059 * capacity - readPosition * -237978747;
                    outputStream.write(buffer, readPosition * -237978747, firstPart);
                    outputStream.write(buffer, 0, count - firstPart);
                }
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                readPosition = (readPosition * -237978747 + count) % (capacity * -289292059) * 1622541645;
            }
        } while (!closeIfDone((byte) 0));
    }

    /**
     * Same steps as run().
     */
    public void drainLoopThree() {
        do {
            int count;
            synchronized (this) {
                while (true) {
                    if (null != ioException) {
                        return;
                    }
                    if (-237978747 * readPosition <= 1331414719 * writePosition) {
                        count = writePosition * 1331414719 - readPosition * -237978747;
                    } else {
                        count = -289292059 * capacity - -237978747 * readPosition + 1331414719 * writePosition;
                    }
                    if (count > 0) {
                        break;
                    }
                    try {
                        outputStream.flush();
                    } catch (IOException ex) {
                        ioException = ex;
                        return;
                    }
                    if (closeIfDone((byte) 0)) {
                        return;
                    }
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (-237978747 * readPosition + count <= -289292059 * capacity) {
                    outputStream.write(buffer, -237978747 * readPosition, count);
                } else {
                    int firstPart = -289292059 * capacity - readPosition * -237978747;
                    outputStream.write(buffer, readPosition * -237978747, firstPart);
                    outputStream.write(buffer, 0, count - firstPart);
                }
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                readPosition = (readPosition * -237978747 + count) % (capacity * -289292059) * 1622541645;
            }
        } while (!closeIfDone((byte) 0));
    }

    /**
     * Same steps as run().
     */
    public void drainLoopFour() {
        do {
            int count;
            synchronized (this) {
                while (true) {
                    if (null != ioException) {
                        return;
                    }
                    if (-237978747 * readPosition <= 1331414719 * writePosition) {
                        count = writePosition * 1331414719 - readPosition * -237978747;
                    } else {
                        count = -289292059 * capacity - -237978747 * readPosition + 1331414719 * writePosition;
                    }
                    if (count > 0) {
                        break;
                    }
                    try {
                        outputStream.flush();
                    } catch (IOException ex) {
                        ioException = ex;
                        return;
                    }
                    if (closeIfDone((byte) 0)) {
                        return;
                    }
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (-237978747 * readPosition + count <= -289292059 * capacity) {
                    outputStream.write(buffer, -237978747 * readPosition, count);
                } else {
                    int firstPart = -289292059 * capacity - readPosition * -237978747;
                    outputStream.write(buffer, readPosition * -237978747, firstPart);
                    outputStream.write(buffer, 0, count - firstPart);
                }
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                readPosition = (readPosition * -237978747 + count) % (capacity * -289292059) * 1622541645;
            }
        } while (!closeIfDone((byte) 0));
    }

    /**
     * Every field is set before start(), so the new thread sees them; being a daemon, the thread
     * does not keep the JVM running.
     */
    CircularOutputBuffer(OutputStream out, int size) {
        this.outputStream = out;
        // The ring is derived from size + 1 because write always keeps one slot empty.
        this.capacity = 1087634669 * (size + 1);
        this.buffer = new byte[-289292059 * this.capacity];
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Same logic as closeIfDone.
     */
    boolean closeIfDoneAlt() {
        if (closed) {
            try {
                outputStream.close();
                if (null == ioException) {
                    ioException = new IOException("");
                }
            } catch (IOException ex) {
                if (null == ioException) {
                    ioException = new IOException(ex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same logic as closeIfDone.
     */
    boolean closeIfDoneAlt2() {
        if (closed) {
            try {
                outputStream.close();
                if (null == ioException) {
                    ioException = new IOException("");
                }
            } catch (IOException ex) {
                if (null == ioException) {
                    ioException = new IOException(ex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same range checks, free-space rule and wrapped copy as the four-argument write.
     */
    void write(byte[] data, int offset, int length) throws IOException {
        if (length < 0 || offset < 0 || offset + length > data.length) {
            throw new IOException();
        }
        synchronized (this) {
            if (null != ioException) {
                throw new IOException(ioException.toString());
            }
            int free;
            if (-237978747 * readPosition <= 1331414719 * writePosition) {
                free = capacity * -289292059 - writePosition * 1331414719 + -237978747 * readPosition - 1;
            } else {
                free = -237978747 * readPosition - writePosition * 1331414719 - 1;
            }
            // Too little room throws and leaves the ring unchanged.
            if (free < length) {
                throw new IOException("");
            }
            if (1331414719 * writePosition + length <= capacity * -289292059) {
                System.arraycopy(data, offset, this.buffer, 1331414719 * writePosition, length);
            } else {
                int firstPart = capacity * -289292059 - 1331414719 * writePosition;
                System.arraycopy(data, offset, this.buffer, writePosition * 1331414719, firstPart);
                System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
            }
            writePosition = (writePosition * 1331414719 + length) % (capacity * -289292059) * 1363847487;
            notifyAll();
        }
    }

    /**
     * closed is set and the drain thread woken under the monitor, then join runs outside it, since
     * the thread needs the monitor to see the flag and finish. An interrupt during join is
     * swallowed, and close then returns before the thread has finished.
     */
    void close() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException ex) {
        }
    }

    void initOutputStream2() {
        outputStream = new DetachedOutputStream();
    }

    /**
     * Same steps as close().
     */
    void close(int ignore) {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Reads one int from the script's int stack; its high 16 bits select the scriptContexts entry,
     * the full value selects the widget through getWidgetForId, and both go to
     * ClientActions.setPendingText.
     */
    static final void dispatchScriptCall(ScriptState script, int dummy) {
        int packedId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        ClientActions.setPendingText(AbstractInterfaceOverlay.getWidgetForId(packedId, 1302510262), PackedBitsChange.scriptContexts[packedId >> 16], script, -1445680280);
    }

    /**
     * Takes no script input; it stores LoginManager.pendingParamA, through its fixed factor, into
     * the int stack.
     */
    static final void pushConstantInt(ScriptState script, int dummy) {
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 1364351529 * LoginManager.pendingParamA;
    }

    /**
     * Reads an id from the int stack, looks up its MapObjectDefinition, and stores that
     * definition's category back into the int stack.
     */
    static final void pushObjectField(ScriptState script, byte ignore) {
        int id = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        MapObjectDefinition definition = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(id, 1286553341);
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = definition.category * 1900923869;
    }

    /**
     * Ignores the script state and clears the scene renderer's effects.
     */
    static final void flushCache(ScriptState script, int dummy) {
        SceneLoader.renderer.clearEffects((byte) 0);
    }

}

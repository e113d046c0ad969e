/*
 * Buffers bytes from callers in a fixed-size ring and copies them to an OutputStream on a daemon
 * thread that the constructor starts. writeBytes and writeBytesDirect copy into the ring under the
 * object lock and call notifyAll. run, and the drain methods with the same body, wait on that lock
 * while the ring is empty, flushing first. They then write the pending span outside the lock and
 * advance readPosition. A failure on either side is kept in ioException; after that, writers throw
 * and the drain loop returns. shutdown sets closeRequested, wakes the thread and joins it, and the
 * drain loop then closes the stream.
 */
import java.io.IOException;
import java.io.OutputStream;

public class BufferedStreamWriter implements Runnable {

	// Ring buffer drained to outputStream by a daemon thread; the int fields are
	// stored multiplied by constants and decoded at each use.
	byte[] buffer;
	OutputStream outputStream;
	Thread writerThread;
	/**
	 * Set by shutdown and shutdownAlt under the lock and checked by the drain loop through
	 * closeIfRequested.
	 */
	boolean closeRequested;
	/**
	 * Index of the next byte to send to the stream; only the drain loop moves it.
	 */
	int readPosition = 0;
	/**
	 * Index of the next free slot; only the writers move it.
	 */
	int writePosition = 0;
	/**
	 * Once set it stays set: writers throw and the drain loop stops. closeIfRequested also sets
	 * it, so a closed writer rejects later writes.
	 */
	IOException ioException;
	/**
	 * Ring length; the constructor derives it from queueSize + 1 and it never changes afterwards.
	 */
	int bufferSize;

	/**
	 * Runs the same drain loop as run on whichever thread calls it.
	 */
	public void drainBuffer() {
		for (;;) {
			int bytesToWrite;
			synchronized (this) {
				// Waits under the lock until bytes are pending, a failure is recorded or a close
				// completes.
				for (;;) {
					if (ioException != null)
						return;
					// Pending count: if read is at or before write, it is the straight gap;
					// otherwise the data wraps. Example with length 8, read 6 and write 2: 8 - 6 +
					// 2 = 4 bytes.
					if (((-237978747) * readPosition) <= ((1331414719) * writePosition))
						bytesToWrite = ((1331414719) * writePosition)
								- ((-237978747) * readPosition);
					else
						bytesToWrite = (((-289292059) * bufferSize)
								- ((-237978747) * readPosition) + ((1331414719) * writePosition));
					if (bytesToWrite > 0)
						break;
					// Flushes only when the ring is empty, so buffered output reaches the stream
					// before the thread sleeps.
					try {
						outputStream.flush();
					} catch (IOException ioexception) {
						ioException = ioexception;
						return;
					}
					// With an empty ring and a close requested, the stream is closed and the loop
					// ends.
					if (closeIfRequested((byte) 0))
						return;
					try {
						// Woken by notifyAll from a write or from shutdown; an interrupt just
						// repeats the checks.
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			// Writes outside the lock so producers can keep filling the ring. Writers never reach
			// this span because they stop one byte short of readPosition.
			try {
				// A span that runs past the array end goes out in two writes. With length 8, read
				// 6 and 4 pending: 2 bytes from index 6, then 2 from index 0.
				if (((-237978747) * readPosition) + bytesToWrite <= ((-289292059) * bufferSize))
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWrite);
				else {
					int bytesToWriteFirst = (((-289292059) * bufferSize) - ((-237978747)
							* readPosition));
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWriteFirst);
					outputStream.write(buffer, 0, bytesToWrite
							- bytesToWriteFirst);
				}
			} catch (IOException ioexception) {
				// The thread ends here without closing the stream; later writes throw.
				synchronized (this) {
					ioException = ioexception;
					return;
				}
			}
			synchronized (this) {
				// Wraps modulo the ring length (6 + 4 = 10, and 10 mod 8 = 2), then multiplies
				// back into the stored form.
				readPosition = ((readPosition * -237978747 + bytesToWrite) % (bufferSize * -289292059))
						* 1622541645;
			}
			// Shutdown is also checked after every write, not only when the ring is empty.
			if (closeIfRequested((byte) 0))
				break;
		}
	}

	/**
	 * Copies numBytes from bs into the ring without blocking; when there is no room it throws
	 * instead of waiting.
	 */
	void writeBytes(byte[] bs, int offset, int numBytes, byte dummy) throws IOException {
		// Rejects a negative count or offset, or a range past the end of bs. A null bs throws
		// NullPointerException here.
		if (numBytes < 0 || offset < 0 || offset + numBytes > bs.length)
			throw new IOException();
		synchronized (this) {
			// Any recorded drain failure, including the one set after a close, fails every later
			// write.
			if (ioException != null)
				throw new IOException(ioException.toString());
			int available;
			// Free space is the length minus pending bytes minus the reserved slot. Length 8, read
			// 2, write 5: 8 - 5 + 2 - 1 = 4. Read 6, write 2: 6 - 2 - 1 = 3.
			if ((-237978747) * readPosition <= (1331414719) * writePosition)
				available = (((-289292059) * bufferSize) - (1331414719)
						* writePosition + (-237978747) * readPosition) - 1;
			else
				available = ((-237978747) * readPosition - (1331414719)
						* writePosition) - 1;
			// All or nothing: a write that does not fit copies no bytes. A zero-length write
			// passes and only wakes the drain thread.
			if (available < numBytes)
				throw new IOException("");
			// Splits the copy at the array end, the same way the drain loop splits its write.
			if (((1331414719) * writePosition) + numBytes <= ((-289292059) * bufferSize))
				System.arraycopy(bs, offset, buffer, (1331414719)
						* writePosition, numBytes);
			else {
				int bytesToReadFirst = (((-289292059) * bufferSize) - (1331414719)
						* writePosition);
				System.arraycopy(bs, offset, buffer, (1331414719)
						* writePosition, bytesToReadFirst);
				System.arraycopy(bs, offset + bytesToReadFirst, buffer, 0,
						numBytes - bytesToReadFirst);
			}
			// The new position is published before notifyAll, so the woken drain thread sees the
			// added bytes.
			writePosition = (((1331414719) * writePosition + numBytes) % (bufferSize * -289292059))
					* 1363847487;
			notifyAll();
		}
	}

	/**
	 * Body of writerThread; the same loop as drainBuffer.
	 */
	@Override
	public void run() {
		for (;;) {
			int bytesToWrite;
			synchronized (this) {
				for (;;) {
					if (ioException != null)
						return;
					if (((-237978747) * readPosition) <= ((1331414719) * writePosition))
						bytesToWrite = ((1331414719) * writePosition)
								- ((-237978747) * readPosition);
					else
						bytesToWrite = (((-289292059) * bufferSize)
								- ((-237978747) * readPosition) + ((1331414719) * writePosition));
					if (bytesToWrite > 0)
						break;
					try {
						outputStream.flush();
					} catch (IOException ioexception) {
						ioException = ioexception;
						return;
					}
					if (closeIfRequested((byte) 0))
						return;
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				if (((-237978747) * readPosition) + bytesToWrite <= ((-289292059) * bufferSize))
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWrite);
				else {
					int bytesToWriteFirst = (((-289292059) * bufferSize) - ((-237978747)
							* readPosition));
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWriteFirst);
					outputStream.write(buffer, 0, bytesToWrite
							- bytesToWriteFirst);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					ioException = ioexception;
					return;
				}
			}
			synchronized (this) {
				readPosition = ((readPosition * -237978747 + bytesToWrite) % (bufferSize * -289292059))
						* 1622541645;
			}
			if (closeIfRequested((byte) 0))
				break;
		}
	}

	/**
	 * Later drain writes, flushes and the close go to a new OutputStream_Sub1; the bytes in the
	 * ring are kept.
	 */
	void resetStream() {
		outputStream = new OutputStream_Sub1();
	}

	/**
	 * When closeRequested is set, closes the stream and makes sure ioException is non-null, as a
	 * plain exception or one wrapping the close failure. An earlier failure is kept. Returns true
	 * when the drain loop must stop.
	 */
	boolean closeIfRequested(byte dummy) {
		if (closeRequested) {
			try {
				outputStream.close();
				if (ioException == null)
					ioException = new IOException("");
			} catch (IOException ioexception) {
				if (ioException == null)
					ioException = new IOException(ioexception);
			}
			return true;
		}
		return false;
	}

	/**
	 * Same as resetStream.
	 */
	void resetStreamAlt(byte dummy) {
		outputStream = new OutputStream_Sub1();
	}

	/**
	 * Same drain loop as drainBuffer.
	 */
	public void drainBufferAlt1() {
		for (;;) {
			int bytesToWrite;
			synchronized (this) {
				for (;;) {
					if (ioException != null)
						return;
					if (((-237978747) * readPosition) <= ((1331414719) * writePosition))
						bytesToWrite = ((1331414719) * writePosition)
								- ((-237978747) * readPosition);
					else
						bytesToWrite = (((-289292059) * bufferSize)
								- ((-237978747) * readPosition) + ((1331414719) * writePosition));
					if (bytesToWrite > 0)
						break;
					try {
						outputStream.flush();
					} catch (IOException ioexception) {
						ioException = ioexception;
						return;
					}
					if (closeIfRequested((byte) 0))
						return;
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				if (((-237978747) * readPosition) + bytesToWrite <= ((-289292059) * bufferSize))
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWrite);
				else {
					int bytesToWriteFirst = (((-289292059) * bufferSize) - ((-237978747)
							* readPosition));
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWriteFirst);
					outputStream.write(buffer, 0, bytesToWrite
							- bytesToWriteFirst);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					ioException = ioexception;
					return;
				}
			}
			synchronized (this) {
				readPosition = ((readPosition * -237978747 + bytesToWrite) % (bufferSize * -289292059))
						* 1622541645;
			}
			if (closeIfRequested((byte) 0))
				break;
		}
	}

	/**
	 * Same drain loop as drainBuffer.
	 */
	public void drainBufferAlt2() {
		for (;;) {
			int bytesToWrite;
			synchronized (this) {
				for (;;) {
					if (ioException != null)
						return;
					if (((-237978747) * readPosition) <= ((1331414719) * writePosition))
						bytesToWrite = ((1331414719) * writePosition)
								- ((-237978747) * readPosition);
					else
						bytesToWrite = (((-289292059) * bufferSize)
								- ((-237978747) * readPosition) + ((1331414719) * writePosition));
					if (bytesToWrite > 0)
						break;
					try {
						outputStream.flush();
					} catch (IOException ioexception) {
						ioException = ioexception;
						return;
					}
					if (closeIfRequested((byte) 0))
						return;
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				if (((-237978747) * readPosition) + bytesToWrite <= ((-289292059) * bufferSize))
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWrite);
				else {
					int bytesToWriteFirst = (((-289292059) * bufferSize) - ((-237978747)
							* readPosition));
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWriteFirst);
					outputStream.write(buffer, 0, bytesToWrite
							- bytesToWriteFirst);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					ioException = ioexception;
					return;
				}
			}
			synchronized (this) {
				readPosition = ((readPosition * -237978747 + bytesToWrite) % (bufferSize * -289292059))
						* 1622541645;
			}
			if (closeIfRequested((byte) 0))
				break;
		}
	}

	/**
	 * Same drain loop as drainBuffer.
	 */
	public void drainBufferAlt3() {
		for (;;) {
			int bytesToWrite;
			synchronized (this) {
				for (;;) {
					if (ioException != null)
						return;
					if (((-237978747) * readPosition) <= ((1331414719) * writePosition))
						bytesToWrite = ((1331414719) * writePosition)
								- ((-237978747) * readPosition);
					else
						bytesToWrite = (((-289292059) * bufferSize)
								- ((-237978747) * readPosition) + ((1331414719) * writePosition));
					if (bytesToWrite > 0)
						break;
					try {
						outputStream.flush();
					} catch (IOException ioexception) {
						ioException = ioexception;
						return;
					}
					if (closeIfRequested((byte) 0))
						return;
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
			}
			try {
				if (((-237978747) * readPosition) + bytesToWrite <= ((-289292059) * bufferSize))
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWrite);
				else {
					int bytesToWriteFirst = (((-289292059) * bufferSize) - ((-237978747)
							* readPosition));
					outputStream.write(buffer,
							(-237978747) * readPosition, bytesToWriteFirst);
					outputStream.write(buffer, 0, bytesToWrite
							- bytesToWriteFirst);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					ioException = ioexception;
					return;
				}
			}
			synchronized (this) {
				readPosition = ((readPosition * -237978747 + bytesToWrite) % (bufferSize * -289292059))
						* 1622541645;
			}
			if (closeIfRequested((byte) 0))
				break;
		}
	}

	/**
	 * The stored size comes from queueSize + 1, and the extra slot is the one writers always leave
	 * free. The thread starts before the constructor returns. As a daemon thread, it does not keep
	 * the JVM alive.
	 */
	BufferedStreamWriter(OutputStream outputStream, int queueSize) {
		this.outputStream = outputStream;
		bufferSize = (queueSize + 1) * 1087634669;
		buffer = new byte[(bufferSize * -289292059)];
		writerThread = new Thread(this);
		writerThread.setDaemon(true);
		writerThread.start();
	}

	/**
	 * Same steps as closeIfRequested.
	 */
	boolean closeIfRequestedAlt1() {
		if (closeRequested) {
			try {
				outputStream.close();
				if (ioException == null)
					ioException = new IOException("");
			} catch (IOException ioexception) {
				if (ioException == null)
					ioException = new IOException(ioexception);
			}
			return true;
		}
		return false;
	}

	/**
	 * Same steps as closeIfRequested.
	 */
	boolean closeIfRequestedAlt2() {
		if (closeRequested) {
			try {
				outputStream.close();
				if (ioException == null)
					ioException = new IOException("");
			} catch (IOException ioexception) {
				if (ioException == null)
					ioException = new IOException(ioexception);
			}
			return true;
		}
		return false;
	}

	/**
	 * Same copy-in rules as writeBytes.
	 */
	void writeBytesDirect(byte[] bs, int offset, int numBytes) throws IOException {
		if (numBytes < 0 || offset < 0 || offset + numBytes > bs.length)
			throw new IOException();
		synchronized (this) {
			if (ioException != null)
				throw new IOException(ioException.toString());
			int available;
			if ((-237978747) * readPosition <= (1331414719) * writePosition)
				available = (((-289292059) * bufferSize) - (1331414719)
						* writePosition + (-237978747) * readPosition) - 1;
			else
				available = ((-237978747) * readPosition - (1331414719)
						* writePosition) - 1;
			if (available < numBytes)
				throw new IOException("");
			if (((1331414719) * writePosition) + numBytes <= ((-289292059) * bufferSize))
				System.arraycopy(bs, offset, buffer, (1331414719)
						* writePosition, numBytes);
			else {
				int bytesToReadFirst = (((-289292059) * bufferSize) - (1331414719)
						* writePosition);
				System.arraycopy(bs, offset, buffer, (1331414719)
						* writePosition, bytesToReadFirst);
				System.arraycopy(bs, offset + bytesToReadFirst, buffer, 0,
						numBytes - bytesToReadFirst);
			}
			writePosition = (((1331414719) * writePosition + numBytes) % (bufferSize * -289292059))
					* 1363847487;
			notifyAll();
		}
	}

	/**
	 * Sets the flag under the lock so the waiting drain thread sees it, then blocks until that
	 * thread exits. An interrupt ends the wait early, and the thread may still be running.
	 */
	void shutdown() {
		synchronized (this) {
			closeRequested = true;
			notifyAll();
		}
		try {
			writerThread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Same as resetStream.
	 */
	void resetStreamAlt2() {
		outputStream = new OutputStream_Sub1();
	}

	/**
	 * Same as shutdown.
	 */
	void shutdownAlt(int dummy) {
		synchronized (this) {
			closeRequested = true;
			notifyAll();
		}
		try {
			writerThread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Reads a widget id from the int stack at the adjusted pointer. The high bits (widgetId >> 16)
	 * select the script context, and the definition, context and state go to
	 * ScriptExecutor.execute.
	 */
	static final void executeWidgetOp(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[((scriptState.intStackPointer -= -907097457) * 699208815)];
		ObjectDefinition objectDefinition = AbstractInterfaceOverlay.getWidgetForId(
				widgetId, 1302510262);
		ScriptContext scriptContext = ScriptContextRegistry.scriptContexts[widgetId >> 16];
		ScriptExecutor.execute(objectDefinition, scriptContext, scriptState, -1445680280);
	}

	/**
	 * Stores LoginManager.pendingParamA, multiplied by its constant, in the slot below the
	 * adjusted int stack pointer.
	 */
	static final void pushCycleCounter(ScriptState scriptState, int dummy) {
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815) - 1] = LoginManager.pendingParamA * 1364351529;
	}

	/**
	 * Reads a definition id from the int stack, looks it up in ColorPalette.definitions and writes
	 * that entry's ambientVolume back to the stack.
	 */
	static final void pushDefinitionField(ScriptState scriptState, byte dummy) {
		int definitionId = scriptState.intStack[((scriptState.intStackPointer -= -907097457) * 699208815)];
		ObjectDefinition5 objectDefinition = ColorPalette.definitions.lookup(
				definitionId, 1286553341);
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815) - 1] = objectDefinition.ambientVolume * 1900923869;
	}

	static final void clearCachedState(ScriptState scriptState, int dummy) {
		DisplayModes.activeOverlay.reset((byte) 0);
	}
}

/*
 * Gives byte-level random access to an AccessFile through two in-memory buffers. A read cache
 * holds one run of file bytes, and a write buffer holds one contiguous run of bytes not yet sent
 * to the file. A single logical position is moved by the seek methods and by every read and write.
 * Reads take bytes from the pending run, then the cache, then the file, and finish by overlaying
 * pending bytes, so they see what was written earlier through this object. Writes collect in the
 * write buffer until they stop being contiguous with it or overflow it, and remainders larger than
 * the buffer go straight to the file; every write that reaches the file also patches the
 * overlapping part of the cache, and the closing methods flush before closing the file.
 */
import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access view over an AccessFile with a read buffer and a write buffer.
 * Numeric fields are stored multiplied by constants and decoded on every use.
 */
public class BufferedFile {

	/**
	 * Logical offset for the next read or write. Code reads it back by multiplying by
	 * 2228693020616125569L and advances it by adding n * -3439997930362842239L, so any new
	 * arithmetic on it must use those same two factors.
	 */
	long position;
	/**
	 * Cache of file bytes beginning at readBufferStart; only its first readLength bytes are valid,
	 * and its length is the size above which a read remainder bypasses the cache.
	 */
	byte[] readBuffer;
	/**
	 * Holds the one pending run of written bytes, starting at writeBufferStart and writeLength
	 * bytes long; its length caps that run, and any write remainder larger than it goes straight
	 * to actionQueue.
	 */
	byte[] writeBuffer;
	/**
	 * Count of valid bytes in readBuffer, read back by multiplying by -600737079. While it is zero
	 * the cached range is empty, so no read is served from the cache and no write patches it,
	 * whatever readBufferStart holds.
	 */
	int readLength;
	/**
	 * The underlying file; every seek, read, write and close issued by this class goes to it.
	 */
	AccessFile actionQueue;
	/**
	 * Length of the pending run in writeBuffer, read back with -1422765355 and stored with
	 * -2026744195.
	 */
	int writeLength;
	/**
	 * File offset of the first pending byte, read back with -7901417453511080589L; a read-back
	 * value of -1 is what every method tests as meaning no pending run.
	 */
	long writeBufferStart;
	/**
	 * Offset actionQueue is expected to be at after the last seek, read or write, read back with
	 * -2330388967219427003L; comparing it with position lets the write, fill and flush paths skip
	 * a seek that is not needed.
	 */
	long remotePosition;
	/**
	 * File offset of readBuffer[0], read back with -9184792695568904039L and set from position by
	 * the fill methods.
	 */
	long readBufferStart;
	/**
	 * Highest end offset reached on actionQueue, read back with 645022873786186485L; it starts at
	 * the file's size and grows only when a write to the queue ends further out.
	 */
	long fileLength;
	/**
	 * Logical length including bytes still pending in writeBuffer, read back with
	 * -8727515929239924131L; it grows as soon as a write reaches past it, before any data reaches
	 * the file.
	 */
	long length;

	/**
	 * Largest count one actionQueue.read call may be asked for; the fill loops cap each request at
	 * this same 200000000 figure, which only matters for a read buffer larger than that.
	 */
	static final int maxReadChunk = 200000000;

	/**
	 * Reports the logical length, so bytes written but not yet flushed already count; the int
	 * argument is not read. Example: a 100-byte file after a 20-byte write at offset 90 reports
	 * 110 even while those bytes sit in writeBuffer.
	 */
	public long getLength(int unused) {
		return -8727515929239924131L * this.length;
	}

	/**
	 * The pending bytes must reach the queue before the file is closed, or they would
	 * stay behind in this object. The int argument is not read.
	 */
	public void flush(int unused) throws IOException {
		this.flushWriteBuffer(-1182859814);
		this.actionQueue.close(-1345658008);
	}

	/**
	 * Only records the new offset; no seek reaches actionQueue until a later read, fill or flush
	 * finds remotePosition different. Offsets past the end are accepted: a write there extends the
	 * length, and a read there hits end of file unless pending bytes cover it. A negative offset
	 * throws IOException and leaves position unchanged.
	 */
	public void seek(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException();
		} else {
			this.position = offset * -3439997930362842239L;
		}
	}

	/**
	 * The pending run is written out and the read cache patched before actionQueue is closed; if
	 * that flush throws, the exception propagates and close is never reached.
	 */
	public void flush() throws IOException {
		this.flushWriteBuffer(-1832100776);
		this.actionQueue.close(-1345658008);
	}

	/**
	 * Fills the whole array from position through the four-argument readFully, so it throws
	 * EOFException when neither the file nor pending writes supply buffer.length bytes; the int
	 * argument is not read.
	 */
	public void readFully(byte[] buffer, int unused) throws IOException {
		this.readFully(buffer, 0, buffer.length, (byte)-4);
	}

	/**
	 * Writes count bytes of data at position in four steps: grow the logical length, flush a
	 * pending run this write cannot join, top up and flush a pending run the write would overflow,
	 * then either send the remainder straight to actionQueue when it is larger than writeBuffer or
	 * copy it into writeBuffer. Position ends count bytes further on. The int argument is not
	 * read.
	 */
	public void write(byte[] data, int offset, int count, int unused) throws IOException {
		try {
			// The logical length only grows. Example: length 100, position 90, count 20 gives 90 +
			// 20 = 110 > 100, so length becomes 110; with count 5 the end 95 leaves it at 100.
			if(this.position * 2228693020616125569L + (long) count > -8727515929239924131L * this.length) {
				this.length = 8190778712504799733L * ((long) count + this.position * 2228693020616125569L);
			}

			// writeBuffer holds one contiguous run, so a write starting before it or beyond its
			// end cannot join it and the run is flushed first. The end test is strict: with a run
			// at 1000 and writeLength 40, a write at 1040 appends and keeps the run, while a write
			// at 1041 flushes it.
			if(-1L != -7901417453511080589L * this.writeBufferStart && (this.position * 2228693020616125569L < -7901417453511080589L * this.writeBufferStart || this.position * 2228693020616125569L > -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength))) {
				this.flushWriteBuffer(1180992402);
			}

			// fill the rest of the pending write buffer and flush it
			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count > -7901417453511080589L * this.writeBufferStart + (long) this.writeBuffer.length) {
				// chunk is the room left in writeBuffer after position. Example: buffer length
				// 100, run start 1000, writeLength 40, position 1040, count 150: 1190 > 1100, so
				// chunk = 100 - 40 = 60; those bytes land at index 40, position moves to 1100 and
				// count drops to 90, which then starts a new run.
				int chunk = (int) ((long) this.writeBuffer.length - (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart));
				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), chunk);
				this.position += chunk * -3439997930362842239L;
				offset += chunk;
				count -= chunk;
				// The buffer is now full up to its length, so writeLength is set to that length
				// before flushWriteBuffer writes the whole buffer out and clears the run.
				this.writeLength = -2026744195 * this.writeBuffer.length;
				this.flushWriteBuffer(605051688);
			}

			// No pending run can remain here: had one been joinable, either this write fit in its
			// remaining room, so count is not larger than the buffer, or the step above flushed
			// it. A later flush therefore cannot write older buffered bytes over this direct
			// write.
			if(count > this.writeBuffer.length) {
				// A seek is issued only when actionQueue's offset differs from position;
				// remotePosition is then set from position's stored form through its own
				// conversion factor.
				if(this.position * 2228693020616125569L != this.remotePosition * -2330388967219427003L) {
					this.actionQueue.seek(this.position * 2228693020616125569L);
					this.remotePosition = -528373489351597043L * this.position;
				}

				this.actionQueue.write(data, offset, count, -713489748);
				// The queue's offset now sits count bytes further on, and fileLength grows only if
				// that end passes it.
				this.remotePosition += (long) count * 9217250333400736141L;
				if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
					this.fileLength = -7628969695654837487L * this.remotePosition;
				}

				// keep the read buffer consistent with the bytes just written
				long copyStart = -1L;
				long copyEnd = -1L;
				// The copy range is the overlap of this write [position, position + count) with
				// the cached range [readBufferStart, readBufferStart + readLength); copyStart and
				// copyEnd stay -1 when the two do not meet, so nothing is copied.
				if(this.position * 2228693020616125569L >= -9184792695568904039L * this.readBufferStart && this.position * 2228693020616125569L < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyStart = this.position * 2228693020616125569L;
				} else if(-9184792695568904039L * this.readBufferStart >= this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart < 2228693020616125569L * this.position + (long) count) {
					copyStart = -9184792695568904039L * this.readBufferStart;
				}

				if(2228693020616125569L * this.position + (long) count > -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position + (long) count <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyEnd = 2228693020616125569L * this.position + (long) count;
				} else if(this.readBufferStart * -9184792695568904039L + (long) (-600737079 * this.readLength) > this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= this.position * 2228693020616125569L + (long) count) {
					copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
				}

				// Example with a write buffer smaller than 200 bytes: cache covering 500..600 and
				// a direct write of 200 bytes at 550 give copyStart 550 and copyEnd 600, so 50
				// bytes from data[offset] go to readBuffer[50] and later cached reads do not
				// return the older bytes.
				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(data, offset + (int) (copyStart - 2228693020616125569L * this.position), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				// position is advanced only after the patch, since the offsets above are computed
				// from where this write started.
				this.position += count * -3439997930362842239L;
			} else if(count > 0) {
				// With no pending run, a new one begins at position; otherwise position already
				// lies within the run, as the flush steps above ensure.
				if(-7901417453511080589L * this.writeBufferStart == -1L) {
					this.writeBufferStart = -889790308888614597L * this.position;
				}

				// The copy stays inside writeBuffer, because the steps above ensure position +
				// count does not pass writeBufferStart + writeBuffer.length.
				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), count);
				this.position += count * -3439997930362842239L;
				// writeLength grows only when this write ends past the run's current end;
				// rewriting bytes inside the run leaves it unchanged. Example: run at 1000 with
				// writeLength 40: a 10-byte write at 1020 ends at 1030 and keeps 40, while 10
				// bytes at 1035 make it 45.
				if(2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart > (long) (-1422765355 * this.writeLength)) {
					this.writeLength = -2026744195 * (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart);
				}
			}
		} catch (IOException e) {
			// On an I/O failure remotePosition is overwritten with a fixed value before the
			// exception is rethrown, discarding the recorded queue offset; position and length
			// keep whatever updates were already made.
			this.remotePosition = -9217250333400736141L;
			throw e;
		}
	}

	/**
	 * Same four steps as the four-argument write without the ignored argument: join or flush the
	 * pending run, send an oversize remainder straight to actionQueue while patching the read
	 * cache, and buffer anything smaller.
	 */
	public void write(byte[] data, int offset, int count) throws IOException {
		try {
			if(this.position * 2228693020616125569L + (long) count > -8727515929239924131L * this.length) {
				this.length = 8190778712504799733L * ((long) count + this.position * 2228693020616125569L);
			}

			// Flushing here keeps writeBuffer to one gap-free run; without it, bytes between the
			// old run's end and this position would be written out as whatever writeBuffer
			// happened to hold.
			if(-1L != -7901417453511080589L * this.writeBufferStart && (this.position * 2228693020616125569L < -7901417453511080589L * this.writeBufferStart || this.position * 2228693020616125569L > -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength))) {
				this.flushWriteBuffer(159511057);
			}

			// fill the rest of the pending write buffer and flush it
			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count > -7901417453511080589L * this.writeBufferStart + (long) this.writeBuffer.length) {
				int chunk = (int) ((long) this.writeBuffer.length - (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart));
				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), chunk);
				this.position += chunk * -3439997930362842239L;
				offset += chunk;
				count -= chunk;
				this.writeLength = -2026744195 * this.writeBuffer.length;
				this.flushWriteBuffer(-1732004105);
			}

			// The direct path is taken only for a remainder strictly larger than writeBuffer; a
			// remainder exactly the buffer's length is still buffered.
			if(count > this.writeBuffer.length) {
				if(this.position * 2228693020616125569L != this.remotePosition * -2330388967219427003L) {
					this.actionQueue.seek(this.position * 2228693020616125569L);
					this.remotePosition = -528373489351597043L * this.position;
				}

				this.actionQueue.write(data, offset, count, -1152636370);
				this.remotePosition += (long) count * 9217250333400736141L;
				if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
					this.fileLength = -7628969695654837487L * this.remotePosition;
				}

				// keep the read buffer consistent with the bytes just written
				long copyStart = -1L;
				long copyEnd = -1L;
				// This overlap check mirrors the one in the four-argument write, so a cached copy
				// of the written range is refreshed in place rather than dropped.
				if(this.position * 2228693020616125569L >= -9184792695568904039L * this.readBufferStart && this.position * 2228693020616125569L < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyStart = this.position * 2228693020616125569L;
				} else if(-9184792695568904039L * this.readBufferStart >= this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart < 2228693020616125569L * this.position + (long) count) {
					copyStart = -9184792695568904039L * this.readBufferStart;
				}

				if(2228693020616125569L * this.position + (long) count > -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position + (long) count <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyEnd = 2228693020616125569L * this.position + (long) count;
				} else if(this.readBufferStart * -9184792695568904039L + (long) (-600737079 * this.readLength) > this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= this.position * 2228693020616125569L + (long) count) {
					copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
				}

				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(data, offset + (int) (copyStart - 2228693020616125569L * this.position), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * -3439997930362842239L;
			} else if(count > 0) {
				if(-7901417453511080589L * this.writeBufferStart == -1L) {
					// The new run's start is taken from position here, which is why
					// writeBufferStart is always written after position has reached the first byte
					// of this write.
					this.writeBufferStart = -889790308888614597L * this.position;
				}

				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), count);
				this.position += count * -3439997930362842239L;
				if(2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart > (long) (-1422765355 * this.writeLength)) {
					this.writeLength = -2026744195 * (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart);
				}
			}
		} catch (IOException e) {
			// As in the other write paths, the exception is rethrown unchanged after
			// remotePosition is overwritten.
			this.remotePosition = -9217250333400736141L;
			throw e;
		}
	}

	/**
	 * Returns the logical length, the same value reported by getLength(int), getCapacity and
	 * getSize.
	 */
	public long getLength() {
		return -8727515929239924131L * this.length;
	}

	/**
	 * Flushes pending bytes, then closes actionQueue, in the same order and with the same close
	 * argument as flush().
	 */
	public void flush2() throws IOException {
		this.flushWriteBuffer(-591032477);
		this.actionQueue.close(-1345658008);
	}

	/**
	 * Same flush-then-close sequence; a flush failure skips the close.
	 */
	public void flush3() throws IOException {
		this.flushWriteBuffer(-1673850612);
		this.actionQueue.close(-1345658008);
	}

	/**
	 * Behaves as seek: rejects a negative offset with IOException and otherwise only stores it in
	 * position.
	 */
	public void seekTo(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException();
		} else {
			this.position = offset * -3439997930362842239L;
		}
	}

	/**
	 * Another copy of the seek logic; no I/O happens until the next read or write.
	 */
	public void setPosition(long offset) throws IOException {
		if(offset < 0L) {
			throw new IOException();
		} else {
			this.position = offset * -3439997930362842239L;
		}
	}

	/**
	 * Reads exactly count bytes at position into buffer from index offset. Sources are tried in
	 * order: the pending run when it covers the whole request, then the read cache, then the file
	 * (directly for a large remainder, through a reloaded cache otherwise), and finally zero fill
	 * and an overlay of pending bytes. Throws EOFException if bytes are still missing; position
	 * keeps the advance for bytes already copied. The byte argument is not read.
	 */
	public void readFully(byte[] buffer, int offset, int count, byte unused) throws IOException {
		try {
			// The bounds check runs before any state changes, and the exception carries how many
			// bytes the request overruns the array by.
			if(offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			// Fast path: when the whole request lies inside the pending run, the bytes come only
			// from writeBuffer and neither cache nor file is touched. A zero-byte request at a
			// position within the run also returns here.
			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position >= -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				System.arraycopy(this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), buffer, offset, count);
				this.position += count * -3439997930362842239L;
				return;
			}

			// The starting offset, array index and size are kept so the overlay at the end can map
			// pending bytes onto the right part of the result after position and count have moved.
			long startPosition = this.position * 2228693020616125569L;
			int startOffset = offset;
			int requested = count;
			// Cache hit only when position lies in [readBufferStart, readBufferStart +
			// readLength); available is the cached bytes left from there, capped at count.
			// Example: cache 500..600, position 580, count 50: 20 bytes are copied and 30 remain.
			if(2228693020616125569L * this.position >= -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				int available = (int) ((long) (-600737079 * this.readLength) - (2228693020616125569L * this.position - -9184792695568904039L * this.readBufferStart));
				if(available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (this.position * 2228693020616125569L - -9184792695568904039L * this.readBufferStart), buffer, offset, available);
				this.position += available * -3439997930362842239L;
				offset += available;
				count -= available;
			}

			// A remainder larger than the read buffer is read straight into the caller's array,
			// leaving the cache's contents as they were.
			if(count > this.readBuffer.length) {
				// This path seeks unconditionally, then loops because one read may return fewer
				// bytes than asked; a return of -1 stops the loop with count still positive.
				this.actionQueue.seek(this.position * 2228693020616125569L);
				this.remotePosition = -528373489351597043L * this.position;

				int bytesRead;
				while(count > 0) {
					bytesRead = this.actionQueue.read(buffer, offset, count, -1770138987);
					if(-1 == bytesRead) {
						break;
					}

					this.remotePosition += (long) bytesRead * 9217250333400736141L;
					this.position += -3439997930362842239L * (long) bytesRead;
					offset += bytesRead;
					count -= bytesRead;
				}
			} else if(count > 0) {
				// A smaller remainder reloads the cache from the current position, replacing its
				// previous contents, and copies at most readLength bytes, fewer when the file runs
				// out early.
				this.fillReadBuffer(391519397);
				int available = count;
				if(available > -600737079 * this.readLength) {
					available = -600737079 * this.readLength;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += -3439997930362842239L * (long) available;
			}

			// Pending bytes may fall in the requested range even when the file supplied data
			// there, because the file still holds the older bytes, so this step runs whenever a
			// run exists.
			if(-7901417453511080589L * this.writeBufferStart != -1L) {
				// bytes before the pending write region are zero-filled
				if(-7901417453511080589L * this.writeBufferStart > 2228693020616125569L * this.position && count > 0) {
					// fillEnd is the array index where the pending run begins, capped at the end
					// of the request. Example: file data ends at 1000, run at 1010..1020, read of
					// 25 at 995: 5 bytes come from the file, then 10 zeros cover 1000..1009 and
					// position reaches 1010 with count 10.
					int fillEnd = (int) (-7901417453511080589L * this.writeBufferStart - this.position * 2228693020616125569L) + offset;
					if(fillEnd > count + offset) {
						fillEnd = offset + count;
					}

					// Each pass zeroes one byte and moves offset, position and count by one.
					for(; offset < fillEnd; --count) {
						buffer[offset++] = 0;
						this.position += -3439997930362842239L;
					}
				}

				// overlay pending unflushed writes onto the result
				long copyStart = -1L;
				long copyEnd = -1L;
				// copyStart and copyEnd are the overlap of the original request [startPosition,
				// startPosition + requested) with the run [writeBufferStart, writeBufferStart +
				// writeLength); both stay -1 when they do not meet.
				if(-7901417453511080589L * this.writeBufferStart >= startPosition && -7901417453511080589L * this.writeBufferStart < startPosition + (long) requested) {
					copyStart = -7901417453511080589L * this.writeBufferStart;
				} else if(startPosition >= -7901417453511080589L * this.writeBufferStart && startPosition < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
					copyStart = startPosition;
				}

				if(-1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart > startPosition && -1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart <= startPosition + (long) requested) {
					copyEnd = (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart;
				} else if(requested + startPosition > -7901417453511080589L * this.writeBufferStart && startPosition + (long) requested <= (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart) {
					copyEnd = requested + startPosition;
				}

				// Continuing the example above, copyStart 1010 and copyEnd 1020 copy 10 bytes from
				// writeBuffer[0] into the result at startOffset + 15.
				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), buffer, startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
					// Only the part of the overlay beyond position counts toward the request:
					// count drops by copyEnd minus position and position jumps to copyEnd, giving
					// 1020 and count 0 in the example. Bytes the file already supplied are
					// overwritten without changing count.
					if(copyEnd > 2228693020616125569L * this.position) {
						count = (int) (count - (copyEnd - 2228693020616125569L * this.position));
						this.position = -3439997930362842239L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			// remotePosition is overwritten before rethrowing, matching the write paths.
			this.remotePosition = -9217250333400736141L;
			throw e;
		}

		// This check sits outside the try, so the EOFException is not caught by the handler above
		// and remotePosition keeps its value.
		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Returns the same logical length as getLength, including unflushed bytes.
	 */
	public long getCapacity() {
		return -8727515929239924131L * this.length;
	}

	/**
	 * Returns the same logical length as getLength.
	 */
	public long getSize() {
		return -8727515929239924131L * this.length;
	}

	/**
	 * Follows the same sequence as the four-argument readFully: pending-run fast path, cache,
	 * direct or cache-filled file read, zero fill, overlay, then EOFException for any shortfall.
	 * It returns nothing and never reports a partial count.
	 */
	public void read(byte[] buffer, int offset, int count) throws IOException {
		try {
			if(offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			// Served entirely from the pending run only when position + count does not pass the
			// run's end; a request straddling that end takes the longer route below.
			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position >= -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				System.arraycopy(this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), buffer, offset, count);
				this.position += count * -3439997930362842239L;
				return;
			}

			long startPosition = this.position * 2228693020616125569L;
			int startOffset = offset;
			int requested = count;
			if(2228693020616125569L * this.position >= -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				int available = (int) ((long) (-600737079 * this.readLength) - (2228693020616125569L * this.position - -9184792695568904039L * this.readBufferStart));
				if(available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (this.position * 2228693020616125569L - -9184792695568904039L * this.readBufferStart), buffer, offset, available);
				this.position += available * -3439997930362842239L;
				offset += available;
				count -= available;
			}

			// Once the cached part is used up, the remainder is compared with the cache's
			// capacity, not with readLength, to choose between a direct read and a cache reload.
			if(count > this.readBuffer.length) {
				this.actionQueue.seek(this.position * 2228693020616125569L);
				this.remotePosition = -528373489351597043L * this.position;

				int bytesRead;
				while(count > 0) {
					bytesRead = this.actionQueue.read(buffer, offset, count, -1824001626);
					if(-1 == bytesRead) {
						break;
					}

					this.remotePosition += (long) bytesRead * 9217250333400736141L;
					this.position += -3439997930362842239L * (long) bytesRead;
					offset += bytesRead;
					count -= bytesRead;
				}
			} else if(count > 0) {
				// fillReadBuffer does not move position, so the advance below is what accounts for
				// the copied bytes.
				this.fillReadBuffer(391519397);
				int available = count;
				if(available > -600737079 * this.readLength) {
					available = -600737079 * this.readLength;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += -3439997930362842239L * (long) available;
			}

			if(-7901417453511080589L * this.writeBufferStart != -1L) {
				// bytes before the pending write region are zero-filled
				if(-7901417453511080589L * this.writeBufferStart > 2228693020616125569L * this.position && count > 0) {
					// Zero fill is reached only when fewer bytes came from the file than requested
					// and the pending run starts further on than the current position.
					int fillEnd = (int) (-7901417453511080589L * this.writeBufferStart - this.position * 2228693020616125569L) + offset;
					if(fillEnd > count + offset) {
						fillEnd = offset + count;
					}

					for(; offset < fillEnd; --count) {
						buffer[offset++] = 0;
						this.position += -3439997930362842239L;
					}
				}

				// overlay pending unflushed writes onto the result
				long copyStart = -1L;
				long copyEnd = -1L;
				if(-7901417453511080589L * this.writeBufferStart >= startPosition && -7901417453511080589L * this.writeBufferStart < startPosition + (long) requested) {
					copyStart = -7901417453511080589L * this.writeBufferStart;
				} else if(startPosition >= -7901417453511080589L * this.writeBufferStart && startPosition < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
					copyStart = startPosition;
				}

				if(-1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart > startPosition && -1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart <= startPosition + (long) requested) {
					copyEnd = (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart;
				} else if(requested + startPosition > -7901417453511080589L * this.writeBufferStart && startPosition + (long) requested <= (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart) {
					copyEnd = requested + startPosition;
				}

				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), buffer, startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
					// When the run ends before the current position, the overlay only corrects
					// bytes already counted, and count and position stay as they are.
					if(copyEnd > 2228693020616125569L * this.position) {
						count = (int) (count - (copyEnd - 2228693020616125569L * this.position));
						this.position = -3439997930362842239L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.remotePosition = -9217250333400736141L;
			throw e;
		}

		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Another entry point running the same steps as read and readFully, with the same bounds
	 * check, overlay of pending bytes and EOFException for a shortfall.
	 */
	public void readBlock(byte[] buffer, int offset, int count) throws IOException {
		try {
			if(offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position >= -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				System.arraycopy(this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), buffer, offset, count);
				this.position += count * -3439997930362842239L;
				return;
			}

			long startPosition = this.position * 2228693020616125569L;
			int startOffset = offset;
			int requested = count;
			// The cached copy is used from mid-range too, not only from readBufferStart, as long
			// as position falls inside the valid bytes.
			if(2228693020616125569L * this.position >= -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				int available = (int) ((long) (-600737079 * this.readLength) - (2228693020616125569L * this.position - -9184792695568904039L * this.readBufferStart));
				if(available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (this.position * 2228693020616125569L - -9184792695568904039L * this.readBufferStart), buffer, offset, available);
				this.position += available * -3439997930362842239L;
				offset += available;
				count -= available;
			}

			if(count > this.readBuffer.length) {
				this.actionQueue.seek(this.position * 2228693020616125569L);
				this.remotePosition = -528373489351597043L * this.position;

				int bytesRead;
				while(count > 0) {
					bytesRead = this.actionQueue.read(buffer, offset, count, -1827262437);
					if(-1 == bytesRead) {
						break;
					}

					this.remotePosition += (long) bytesRead * 9217250333400736141L;
					this.position += -3439997930362842239L * (long) bytesRead;
					offset += bytesRead;
					count -= bytesRead;
				}
			} else if(count > 0) {
				// Reloading the cache here discards whatever range it held before, including any
				// bytes patched into it by earlier writes; the file copy has those bytes by then,
				// since patches follow writes to actionQueue.
				this.fillReadBuffer(391519397);
				int available = count;
				if(available > -600737079 * this.readLength) {
					available = -600737079 * this.readLength;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += -3439997930362842239L * (long) available;
			}

			if(-7901417453511080589L * this.writeBufferStart != -1L) {
				// bytes before the pending write region are zero-filled
				if(-7901417453511080589L * this.writeBufferStart > 2228693020616125569L * this.position && count > 0) {
					int fillEnd = (int) (-7901417453511080589L * this.writeBufferStart - this.position * 2228693020616125569L) + offset;
					if(fillEnd > count + offset) {
						fillEnd = offset + count;
					}

					for(; offset < fillEnd; --count) {
						buffer[offset++] = 0;
						this.position += -3439997930362842239L;
					}
				}

				// overlay pending unflushed writes onto the result
				long copyStart = -1L;
				long copyEnd = -1L;
				if(-7901417453511080589L * this.writeBufferStart >= startPosition && -7901417453511080589L * this.writeBufferStart < startPosition + (long) requested) {
					copyStart = -7901417453511080589L * this.writeBufferStart;
				} else if(startPosition >= -7901417453511080589L * this.writeBufferStart && startPosition < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
					copyStart = startPosition;
				}

				if(-1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart > startPosition && -1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart <= startPosition + (long) requested) {
					copyEnd = (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart;
				} else if(requested + startPosition > -7901417453511080589L * this.writeBufferStart && startPosition + (long) requested <= (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart) {
					copyEnd = requested + startPosition;
				}

				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), buffer, startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
					if(copyEnd > 2228693020616125569L * this.position) {
						count = (int) (count - (copyEnd - 2228693020616125569L * this.position));
						this.position = -3439997930362842239L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.remotePosition = -9217250333400736141L;
			throw e;
		}

		// A shortfall surfaces only as EOFException; the bytes already copied stay in the caller's
		// array.
		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same read sequence again: pending run, cache, file, zero fill, overlay, then EOFException if
	 * count is still positive.
	 */
	public void readChunk(byte[] buffer, int offset, int count) throws IOException {
		try {
			if(offset + count > buffer.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - buffer.length);
			}

			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position >= -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				System.arraycopy(this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), buffer, offset, count);
				this.position += count * -3439997930362842239L;
				return;
			}

			long startPosition = this.position * 2228693020616125569L;
			int startOffset = offset;
			int requested = count;
			if(2228693020616125569L * this.position >= -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				int available = (int) ((long) (-600737079 * this.readLength) - (2228693020616125569L * this.position - -9184792695568904039L * this.readBufferStart));
				if(available > count) {
					available = count;
				}

				System.arraycopy(this.readBuffer, (int) (this.position * 2228693020616125569L - -9184792695568904039L * this.readBufferStart), buffer, offset, available);
				this.position += available * -3439997930362842239L;
				offset += available;
				count -= available;
			}

			if(count > this.readBuffer.length) {
				this.actionQueue.seek(this.position * 2228693020616125569L);
				this.remotePosition = -528373489351597043L * this.position;

				int bytesRead;
				while(count > 0) {
					// Bytes read directly are not copied into the cache, so a later small read of
					// the same range triggers a fresh reload.
					bytesRead = this.actionQueue.read(buffer, offset, count, -1980534344);
					if(-1 == bytesRead) {
						break;
					}

					this.remotePosition += (long) bytesRead * 9217250333400736141L;
					this.position += -3439997930362842239L * (long) bytesRead;
					offset += bytesRead;
					count -= bytesRead;
				}
			} else if(count > 0) {
				this.fillReadBuffer(391519397);
				int available = count;
				if(available > -600737079 * this.readLength) {
					available = -600737079 * this.readLength;
				}

				System.arraycopy(this.readBuffer, 0, buffer, offset, available);
				offset += available;
				count -= available;
				this.position += -3439997930362842239L * (long) available;
			}

			if(-7901417453511080589L * this.writeBufferStart != -1L) {
				// bytes before the pending write region are zero-filled
				if(-7901417453511080589L * this.writeBufferStart > 2228693020616125569L * this.position && count > 0) {
					int fillEnd = (int) (-7901417453511080589L * this.writeBufferStart - this.position * 2228693020616125569L) + offset;
					if(fillEnd > count + offset) {
						fillEnd = offset + count;
					}

					// The zeroed bytes stand for the stretch between where the file's data stopped
					// and where pending bytes begin.
					for(; offset < fillEnd; --count) {
						buffer[offset++] = 0;
						this.position += -3439997930362842239L;
					}
				}

				// overlay pending unflushed writes onto the result
				long copyStart = -1L;
				long copyEnd = -1L;
				if(-7901417453511080589L * this.writeBufferStart >= startPosition && -7901417453511080589L * this.writeBufferStart < startPosition + (long) requested) {
					copyStart = -7901417453511080589L * this.writeBufferStart;
				} else if(startPosition >= -7901417453511080589L * this.writeBufferStart && startPosition < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
					copyStart = startPosition;
				}

				if(-1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart > startPosition && -1422765355 * this.writeLength + -7901417453511080589L * this.writeBufferStart <= startPosition + (long) requested) {
					copyEnd = (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart;
				} else if(requested + startPosition > -7901417453511080589L * this.writeBufferStart && startPosition + (long) requested <= (long) (-1422765355 * this.writeLength) + -7901417453511080589L * this.writeBufferStart) {
					copyEnd = requested + startPosition;
				}

				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), buffer, startOffset + (int) (copyStart - startPosition), (int) (copyEnd - copyStart));
					if(copyEnd > 2228693020616125569L * this.position) {
						count = (int) (count - (copyEnd - 2228693020616125569L * this.position));
						this.position = -3439997930362842239L * copyEnd;
					}
				}
			}
		} catch (IOException e) {
			this.remotePosition = -9217250333400736141L;
			throw e;
		}

		// count reaches zero when the file, zero fill and overlay together covered the request.
		if(count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Reloads readBuffer with file bytes starting at position: empties the cache, seeks only when
	 * remotePosition differs, then reads until the buffer is full or a read returns -1. position
	 * itself is not moved; callers copy out of the cache and advance it. The int argument is not
	 * read.
	 */
	void fillReadBuffer(int unused) throws IOException {
		// readLength is cleared before any I/O, so a failure partway leaves the cache claiming
		// only bytes actually read in this call.
		this.readLength = 0;
		if(-2330388967219427003L * this.remotePosition != this.position * 2228693020616125569L) {
			this.actionQueue.seek(this.position * 2228693020616125569L);
			this.remotePosition = this.position * -528373489351597043L;
		}

		// readBufferStart is set before reading, since readLength alone marks how much of the new
		// range is valid.
		this.readBufferStart = 2420599588557300777L * this.position;

		while(-600737079 * this.readLength < this.readBuffer.length) {
			// Each request asks for the rest of the buffer, at most 200000000 bytes; a short read
			// just loops again from the new readLength.
			int chunk = this.readBuffer.length - -600737079 * this.readLength;
			if(chunk > 200000000) {
				chunk = 200000000;
			}

			int bytesRead = this.actionQueue.read(this.readBuffer, this.readLength * -600737079, chunk, -1867390902);
			if(bytesRead == -1) {
				break;
			}

			this.remotePosition += (long) bytesRead * 9217250333400736141L;
			// remotePosition and readLength advance by the same bytesRead, keeping the queue
			// offset equal to readBufferStart plus readLength.
			this.readLength += bytesRead * -1317421191;
		}

	}

	/**
	 * Same steps as fillReadBuffer without an argument: loads the cache from position up to its
	 * capacity or end of file, leaving position unchanged.
	 */
	void refillReadBuffer() throws IOException {
		this.readLength = 0;
		if(-2330388967219427003L * this.remotePosition != this.position * 2228693020616125569L) {
			this.actionQueue.seek(this.position * 2228693020616125569L);
			this.remotePosition = this.position * -528373489351597043L;
		}

		this.readBufferStart = 2420599588557300777L * this.position;

		while(-600737079 * this.readLength < this.readBuffer.length) {
			int chunk = this.readBuffer.length - -600737079 * this.readLength;
			if(chunk > 200000000) {
				chunk = 200000000;
			}

			int bytesRead = this.actionQueue.read(this.readBuffer, this.readLength * -600737079, chunk, -1869325852);
			if(bytesRead == -1) {
				break;
			}

			this.remotePosition += (long) bytesRead * 9217250333400736141L;
			this.readLength += bytesRead * -1317421191;
		}

	}

	/**
	 * Another cache reload with the same steps; a -1 from actionQueue ends the loop with a partly
	 * filled cache.
	 */
	void reloadReadBuffer() throws IOException {
		this.readLength = 0;
		if(-2330388967219427003L * this.remotePosition != this.position * 2228693020616125569L) {
			this.actionQueue.seek(this.position * 2228693020616125569L);
			this.remotePosition = this.position * -528373489351597043L;
		}

		this.readBufferStart = 2420599588557300777L * this.position;

		while(-600737079 * this.readLength < this.readBuffer.length) {
			int chunk = this.readBuffer.length - -600737079 * this.readLength;
			if(chunk > 200000000) {
				chunk = 200000000;
			}

			int bytesRead = this.actionQueue.read(this.readBuffer, this.readLength * -600737079, chunk, -2036628838);
			if(bytesRead == -1) {
				break;
			}

			this.remotePosition += (long) bytesRead * 9217250333400736141L;
			this.readLength += bytesRead * -1317421191;
		}

	}

	/**
	 * Sends the pending run to actionQueue and clears it; does nothing when no run is pending. The
	 * read cache is patched with the flushed bytes because once the run is cleared reads stop
	 * overlaying it and would otherwise return the cache's older copy. The int argument is not
	 * read.
	 */
	void flushWriteBuffer(int unused) throws IOException {
		if(-7901417453511080589L * this.writeBufferStart != -1L) {
			// Seek only if actionQueue is not already at the run's start; remotePosition is then
			// derived from writeBufferStart through its own conversion factor.
			if(-7901417453511080589L * this.writeBufferStart != -2330388967219427003L * this.remotePosition) {
				this.actionQueue.seek(-7901417453511080589L * this.writeBufferStart);
				this.remotePosition = 901389775306347351L * this.writeBufferStart;
			}

			// All writeLength bytes go out in one call, after which the queue offset and
			// fileLength reflect the run's end.
			this.actionQueue.write(this.writeBuffer, 0, -1422765355 * this.writeLength, 1500898203);
			this.remotePosition += (long) this.writeLength * -2530246970904243119L;
			if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
				this.fileLength = -7628969695654837487L * this.remotePosition;
			}

			// copy the flushed bytes into the overlapping part of the read buffer
			long copyStart = -1L;
			long copyEnd = -1L;
			// Overlap of the run [writeBufferStart, writeBufferStart + writeLength) with the
			// cached range. Example: run 1000..1040 and cache 1020..1100 give 1020..1040, so 20
			// bytes from writeBuffer[20] go to readBuffer[0].
			if(-7901417453511080589L * this.writeBufferStart >= -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyStart = -7901417453511080589L * this.writeBufferStart;
			} else if(-9184792695568904039L * this.readBufferStart >= -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyStart = -9184792695568904039L * this.readBufferStart;
			}

			if(-7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) > -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyEnd = -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength);
			} else if(-9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) > -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
			}

			if(copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			// The run is cleared only after the write and patch succeed, so an exception from
			// actionQueue leaves it pending; the value stored is the same one the constructor
			// uses.
			this.writeBufferStart = -4386301045233952699L;
			this.writeLength = 0;
		}
	}

	/**
	 * Follows the same steps as write(byte[], int, int): grows the logical length, keeps
	 * writeBuffer to a single contiguous run, and sends a remainder larger than writeBuffer
	 * straight to actionQueue with the read cache patched.
	 */
	public void writeBlock(byte[] data, int offset, int count) throws IOException {
		try {
			if(this.position * 2228693020616125569L + (long) count > -8727515929239924131L * this.length) {
				this.length = 8190778712504799733L * ((long) count + this.position * 2228693020616125569L);
			}

			// A write landing inside the run or exactly at its end keeps the run; anything else
			// flushes it first.
			if(-1L != -7901417453511080589L * this.writeBufferStart && (this.position * 2228693020616125569L < -7901417453511080589L * this.writeBufferStart || this.position * 2228693020616125569L > -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength))) {
				this.flushWriteBuffer(-2147414570);
			}

			// fill the rest of the pending write buffer and flush it
			if(-1L != -7901417453511080589L * this.writeBufferStart && 2228693020616125569L * this.position + (long) count > -7901417453511080589L * this.writeBufferStart + (long) this.writeBuffer.length) {
				int chunk = (int) ((long) this.writeBuffer.length - (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart));
				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), chunk);
				this.position += chunk * -3439997930362842239L;
				offset += chunk;
				count -= chunk;
				this.writeLength = -2026744195 * this.writeBuffer.length;
				this.flushWriteBuffer(-1113745796);
			}

			// Oversize remainders skip writeBuffer entirely, so their bytes reach actionQueue
			// within this call.
			if(count > this.writeBuffer.length) {
				if(this.position * 2228693020616125569L != this.remotePosition * -2330388967219427003L) {
					this.actionQueue.seek(this.position * 2228693020616125569L);
					this.remotePosition = -528373489351597043L * this.position;
				}

				this.actionQueue.write(data, offset, count, 441822166);
				this.remotePosition += (long) count * 9217250333400736141L;
				if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
					this.fileLength = -7628969695654837487L * this.remotePosition;
				}

				// keep the read buffer consistent with the bytes just written
				long copyStart = -1L;
				long copyEnd = -1L;
				if(this.position * 2228693020616125569L >= -9184792695568904039L * this.readBufferStart && this.position * 2228693020616125569L < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyStart = this.position * 2228693020616125569L;
				} else if(-9184792695568904039L * this.readBufferStart >= this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart < 2228693020616125569L * this.position + (long) count) {
					copyStart = -9184792695568904039L * this.readBufferStart;
				}

				if(2228693020616125569L * this.position + (long) count > -9184792695568904039L * this.readBufferStart && 2228693020616125569L * this.position + (long) count <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
					copyEnd = 2228693020616125569L * this.position + (long) count;
				} else if(this.readBufferStart * -9184792695568904039L + (long) (-600737079 * this.readLength) > this.position * 2228693020616125569L && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= this.position * 2228693020616125569L + (long) count) {
					copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
				}

				if(copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(data, offset + (int) (copyStart - 2228693020616125569L * this.position), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
				}

				this.position += count * -3439997930362842239L;
			} else if(count > 0) {
				// Small writes only touch memory here; they reach actionQueue at the next flush, a
				// non-joinable write, or an overflow of the run.
				if(-7901417453511080589L * this.writeBufferStart == -1L) {
					this.writeBufferStart = -889790308888614597L * this.position;
				}

				System.arraycopy(data, offset, this.writeBuffer, (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart), count);
				this.position += count * -3439997930362842239L;
				if(2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart > (long) (-1422765355 * this.writeLength)) {
					this.writeLength = -2026744195 * (int) (2228693020616125569L * this.position - -7901417453511080589L * this.writeBufferStart);
				}
			}
		} catch (IOException e) {
			this.remotePosition = -9217250333400736141L;
			throw e;
		}
	}

	/**
	 * Same as flushWriteBuffer without the ignored argument: writes out the pending run, patches
	 * the read cache, clears the run.
	 */
	void flushWrite() throws IOException {
		if(-7901417453511080589L * this.writeBufferStart != -1L) {
			if(-7901417453511080589L * this.writeBufferStart != -2330388967219427003L * this.remotePosition) {
				this.actionQueue.seek(-7901417453511080589L * this.writeBufferStart);
				this.remotePosition = 901389775306347351L * this.writeBufferStart;
			}

			this.actionQueue.write(this.writeBuffer, 0, -1422765355 * this.writeLength, -611098978);
			this.remotePosition += (long) this.writeLength * -2530246970904243119L;
			if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
				this.fileLength = -7628969695654837487L * this.remotePosition;
			}

			// The patch keeps cached reads consistent after the run is cleared, using the same
			// overlap rule as flushWriteBuffer.
			long copyStart = -1L;
			long copyEnd = -1L;
			if(-7901417453511080589L * this.writeBufferStart >= -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyStart = -7901417453511080589L * this.writeBufferStart;
			} else if(-9184792695568904039L * this.readBufferStart >= -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyStart = -9184792695568904039L * this.readBufferStart;
			}

			if(-7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) > -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyEnd = -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength);
			} else if(-9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) > -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
			}

			if(copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			// Clearing the run here means the next small write starts a new run at its own
			// position.
			this.writeBufferStart = -4386301045233952699L;
			this.writeLength = 0;
		}
	}

	/**
	 * Another flush with the same steps: seek if needed, write the run, grow fileLength, patch the
	 * cache, clear the run.
	 */
	void flushWriteAll() throws IOException {
		if(-7901417453511080589L * this.writeBufferStart != -1L) {
			if(-7901417453511080589L * this.writeBufferStart != -2330388967219427003L * this.remotePosition) {
				this.actionQueue.seek(-7901417453511080589L * this.writeBufferStart);
				this.remotePosition = 901389775306347351L * this.writeBufferStart;
			}

			this.actionQueue.write(this.writeBuffer, 0, -1422765355 * this.writeLength, -1089664629);
			this.remotePosition += (long) this.writeLength * -2530246970904243119L;
			if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
				this.fileLength = -7628969695654837487L * this.remotePosition;
			}

			// As in the other flushes, only the overlapping stretch of the cache is refreshed;
			// cached bytes outside the run are left alone.
			long copyStart = -1L;
			long copyEnd = -1L;
			if(-7901417453511080589L * this.writeBufferStart >= -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyStart = -7901417453511080589L * this.writeBufferStart;
			} else if(-9184792695568904039L * this.readBufferStart >= -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyStart = -9184792695568904039L * this.readBufferStart;
			}

			if(-7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) > -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyEnd = -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength);
			} else if(-9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) > -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
			}

			if(copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			this.writeBufferStart = -4386301045233952699L;
			this.writeLength = 0;
		}
	}

	/**
	 * Wraps file with a read cache of readBufferSize bytes and a write buffer of writeBufferSize
	 * bytes. Sizes of zero are accepted: every non-empty read then goes straight to the file, and
	 * so does every non-empty write, since count then exceeds the zero-length buffer.
	 */
	public BufferedFile(AccessFile file, int readBufferSize, int writeBufferSize) throws IOException {
		// readLength starts at zero, so the cached range is empty whatever readBufferStart holds;
		// writeBufferStart gets the same value the flush methods store when they clear the run.
		this.readBufferStart = 5725006045876714583L;
		this.writeBufferStart = -4386301045233952699L;
		this.writeLength = 0;
		this.actionQueue = file;
		// fileLength and length both start from the size file.length(int) reports, each stored
		// with its own factor.
		this.length = (this.fileLength = 2110127481051701597L * file.length(-2086020235)) * 2902231530239586681L;
		this.readBuffer = new byte[readBufferSize];
		this.writeBuffer = new byte[writeBufferSize];
		// Zero stored means offset zero, since any multiple of zero is zero, so I/O starts at the
		// beginning of the file.
		this.position = 0L;
	}

	/**
	 * Same flush steps once more: the pending run goes to actionQueue, the read cache is patched,
	 * and the run is cleared.
	 */
	void flushWriteOut() throws IOException {
		if(-7901417453511080589L * this.writeBufferStart != -1L) {
			if(-7901417453511080589L * this.writeBufferStart != -2330388967219427003L * this.remotePosition) {
				this.actionQueue.seek(-7901417453511080589L * this.writeBufferStart);
				this.remotePosition = 901389775306347351L * this.writeBufferStart;
			}

			this.actionQueue.write(this.writeBuffer, 0, -1422765355 * this.writeLength, -1605296898);
			this.remotePosition += (long) this.writeLength * -2530246970904243119L;
			if(this.remotePosition * -2330388967219427003L > 645022873786186485L * this.fileLength) {
				this.fileLength = -7628969695654837487L * this.remotePosition;
			}

			// The overlap bounds are computed after the write, so an I/O failure above leaves both
			// buffers unchanged.
			long copyStart = -1L;
			long copyEnd = -1L;
			if(-7901417453511080589L * this.writeBufferStart >= -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart < -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyStart = -7901417453511080589L * this.writeBufferStart;
			} else if(-9184792695568904039L * this.readBufferStart >= -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart < -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyStart = -9184792695568904039L * this.readBufferStart;
			}

			if(-7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) > -9184792695568904039L * this.readBufferStart && -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength) <= -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength)) {
				copyEnd = -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength);
			} else if(-9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) > -7901417453511080589L * this.writeBufferStart && -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength) <= -7901417453511080589L * this.writeBufferStart + (long) (-1422765355 * this.writeLength)) {
				copyEnd = -9184792695568904039L * this.readBufferStart + (long) (-600737079 * this.readLength);
			}

			if(copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(this.writeBuffer, (int) (copyStart - -7901417453511080589L * this.writeBufferStart), this.readBuffer, (int) (copyStart - -9184792695568904039L * this.readBufferStart), (int) (copyEnd - copyStart));
			}

			this.writeBufferStart = -4386301045233952699L;
			this.writeLength = 0;
		}
	}
}

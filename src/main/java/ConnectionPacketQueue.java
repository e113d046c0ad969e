/*
 * Drives a request and reply exchange over a ConnectionBase link: requests waiting in listC and
 * listD are written out as short command packets and moved to listE and listB, and isReady (or its
 * twin isSlotFree) is then polled to read framed, byte-masked replies into each request's
 * PacketBuffer. A reply arrives as a 5-byte key header naming the request, then a 5-byte
 * type-and-length header, then body bytes in blocks of up to 512, each later block preceded by a
 * fresh key header. submitRequest and enqueue attach a new link, send the handshake, pause flag
 * and mask byte, and move in-flight requests back to the send lists so they are asked for again. A
 * write or read failure caught here closes the link, clears connection and updates the shared
 * counters, and an idle timer also drops a silent link.
 */
import java.io.IOException;
import java.util.Iterator;

public class ConnectionPacketQueue extends PacketQueue {
	
	/**
	 * The live link, or null when there is none; each sender checks it first, and each caught
	 * failure closes it and sets it back to null, after which isReady reports only whether work
	 * remains.
	 */
	ConnectionBase connection;
	public static LanguageConfigList languageConfigs;

	/**
	 * Closes and forgets any current link, swallowing errors from disconnect, then prepares state
	 * for the next one; resizeSlots and queueSlot repeat these same steps.
	 */
	@Override
	void processBatch(int value, int extra, byte b) {
		if (this.connection != null) {
			try {
				this.connection.disconnect(-575428353);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			}
		this.volatileCountA += 470287627;
		this.volatileCountB = 1020125507;
		// Math.random() * 255 + 1 lies in [1, 256), so the cast gives 1 to 255 and the byte is
		// never 0; a nonzero mode turns on masking of every received byte and is sent to the peer
		// on the next connect.
		this.mode = (byte)(int)(Math.random() * 255.0 + 1.0);
		this.volatileLimitA = value * 721095445;
		this.volatileLimitB = extra * 2013592367;
		}

	/**
	 * Closes the link if there is one but leaves the field set, and does not catch exceptions from
	 * disconnect.
	 */
	@Override
	public void flush() {
		if (this.connection != null) {
			this.connection.disconnect(-1536152757);
			}
		}

	/**
	 * Attaches object as the new link, which must be a ConnectionBase or the cast throws; enqueue
	 * does the same steps. The order matters: the old link is closed first, the handshake and
	 * pause flag go out before any request, and partial-read state is cleared so bytes from the
	 * old link are not mixed into the new stream.
	 */
	@Override
	public void submitRequest(Object object, boolean paused, int i) {
		if (this.connection != null) {
			try {
				this.connection.disconnect(-431613969);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			}
		this.connection = (ConnectionBase) object;
		this.sendHandshake(1604136671);
		this.setPaused(paused, -1581493977);
		// Both header buffers restart at zero and no reply is in progress, since a half-read
		// header from the old link means nothing on the new one.
		this.nodeA.position = 0;
		this.nodeB.position = 0;
		this.pendingRequest = null;
		// requests already sent go back to the pending queues
		for (;;) {
			CursorBuffer request;
			request = (CursorBuffer) this.listE.takeFirst(1532886108);
			if (request == null) {
				break;
				}
			// Dropping the partly filled buffer makes the reply be read again from its start;
			// listE entries return to listC and are resent with opcode 1 by the next poll.
			request.buffer = null;
			this.listC.insertLast(request, -1612721889);
			}
		for (;;) {
			CursorBuffer request;
			request = (CursorBuffer) this.listB.takeFirst(1428700142);
			if (request == null) {
				break;
				}
			// Likewise listB entries return to listD, to be resent with opcode 0.
			request.buffer = null;
			this.listD.insertLast(request, 1113894825);
			}
		// announce the XOR key to the peer
		if (0 != this.mode && this.connection != null) {
			try {
				// The message is opcode 4, then the mask byte, then a zero int; as with every
				// command here, the whole nodeC.data array is written, whatever position the
				// writes reached.
				this.nodeC.position = 0;
				this.nodeC.writeByte(4, (byte) -11);
				this.nodeC.writeByte(this.mode, (byte) -28);
				this.nodeC.writeInt(0, (byte) -4);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, -329518884);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-313173778);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		// The idle counter and timestamp restart so time spent before connecting does not count
		// toward the 30000 idle limit checked while polling.
		this.counterA = 0;
		this.timestamp = 2710040631195362633L * Clock.currentTimeAdjusted();
		}

	/**
	 * Asks the link to reset, if there is one; nothing in this queue changes. pollNext does the
	 * same.
	 */
	@Override
	public void resume() {
		if (this.connection != null) {
			this.connection.reset(992766512);
			}
		}

	/**
	 * Sends a command whose opcode is 2 when paused is true and 3 when false, followed by a zero
	 * long; setActive, setLocked and setEnabled send the same two opcodes. On IOException the link
	 * is closed and cleared, volatileCountA is advanced and volatileCountB set, as every sender
	 * here does.
	 */
	@Override
	public void setPaused(boolean paused, int i) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(paused ? 2 : 3, (byte) -86);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 965664645);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-1884930533);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Sends opcode 7 with a zero long without reading its argument; close and clearQueues send the
	 * same command.
	 */
	@Override
	public void setMode(byte i) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(7, (byte) -32);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 770459038);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-960456124);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Closes the link without clearing the field, and without catching exceptions from disconnect.
	 */
	@Override
	public void setCapacity(int i) {
		if (this.connection != null) {
			this.connection.disconnect(-753036925);
			}
		}

	/**
	 * Same steps as processBatch: drop the link, pick a nonzero mask, store the two limits through
	 * their multipliers.
	 */
	@Override
	void resizeSlots(int value, int extra) {
		if (this.connection != null) {
			try {
				this.connection.disconnect(-1859198778);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			}
		this.volatileCountA += 470287627;
		this.volatileCountB = 1020125507;
		this.mode = (byte)(int)(Math.random() * 255.0 + 1.0);
		this.volatileLimitA = value * 721095445;
		this.volatileLimitB = extra * 2013592367;
		}

	/**
	 * Same steps as processBatch and resizeSlots.
	 */
	@Override
	void queueSlot(int value, int extra) {
		if (this.connection != null) {
			try {
				this.connection.disconnect(-2146395836);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			}
		this.volatileCountA += 470287627;
		this.volatileCountB = 1020125507;
		this.mode = (byte)(int)(Math.random() * 255.0 + 1.0);
		this.volatileLimitA = value * 721095445;
		this.volatileLimitB = extra * 2013592367;
		}

	/**
	 * Writes opcode 6, then the value 3 through writeMedium and 0 through writeShort; on each new
	 * link it goes out before the pause flag and the mask byte.
	 */
	void sendHandshake(int i) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(6, (byte) -38);
				this.nodeC.writeMedium(3, 16777472);
				this.nodeC.writeShort(0, -1036246259);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1676103145);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-1444996770);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Polls the link once: it checks the idle limit, sends waiting requests, then reads at most
	 * 100 chunks of reply data. It returns true while a link is up; with no link it returns true
	 * only when getPendingCount and getActiveCount are both 0, so callers can tell finished work
	 * from work stranded without a link.
	 */
	@Override
	public boolean isReady() {
		if (this.connection != null) {
			long l = Clock.currentTimeAdjusted();
			// elapsed is the time since the previous call, taken from the stored timestamp through
			// its multiplier; capping it at 200 means one long gap between calls adds at most 200
			// to the idle total rather than passing the 30000 limit at once.
			int elapsed = (int)(l - 6745162666439318777L * this.timestamp);
			this.timestamp = l * 2710040631195362633L;
			if (elapsed > 200) {
				elapsed = 200;
				}
			this.counterA += elapsed * -1692796095;
			// The idle total only grows here and is reset to 0 whenever bytes are available, so
			// crossing 30000 means the peer sent nothing for that long; the link is then closed
			// and the branch below reports on remaining work.
			if (this.counterA * 1244173505 > 30000) {
				try {
					this.connection.disconnect(-1224913920);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				}
			}
		if (this.connection == null) {
			if (this.getPendingCount((byte) 1) == 0 && this.getActiveCount(-235289790) == 0) {
				return true;
				}
			return false;
			}
		try {
			CursorBuffer task;
			// Each request in listC is sent as opcode 1 with its key and filed in listE, where
			// replies without the top key bit are matched.
			for (task = (CursorBuffer) this.listC.nextNodeAt(-215370749); null != task; task = (CursorBuffer) this.listC.advanceCursor(689126186)) {
				this.nodeC.position = 0;
				this.nodeC.writeByte(1, (byte) -16);
				this.nodeC.writeLongInt(-7168970252436522529L * task.keyDual);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1286034673);
				this.listE.insertLast(task, -1037496719);
				}
			// Each request in listD goes out as opcode 0 and is filed in listB, matched by replies
			// whose key has the top bit set.
			for (task = (CursorBuffer) this.listD.nextNodeAt(1740604484); task != null; task = (CursorBuffer) this.listD.advanceCursor(689126186)) {
				this.nodeC.position = 0;
				this.nodeC.writeByte(0, (byte) 11);
				this.nodeC.writeLongInt(task.keyDual * -7168970252436522529L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1490427492);
				this.listB.insertLast(task, 223179186);
				}
			int i = 0;
			// At most 100 reads per call keep one poll bounded; readByte gives the number of bytes
			// ready, where a negative value means the stream ended and 0 means nothing more for
			// now.
			for (;;) {
				if (i >= 100) {
					break;
					}
				int available = this.connection.readByte(-132927098);
				if (available < 0) {
					throw new IOException();
					}
				if (available == 0) {
					break;
					}
				this.counterA = 0;
				if (null == this.pendingRequest) {
					// With no reply in progress, bytes fill the 5-byte key header in nodeA, taking
					// only what is available so a header can arrive over several calls; each byte
					// is unmasked with mode before use.
					int count = 5 - this.nodeA.position * -1122588973;
					if (count > available) {
						count = available;
						}
					this.connection.readFully(this.nodeA.data, this.nodeA.position * -1122588973, count, 1801693270);
					if (0 != this.mode) {
						for (int j = 0; j < count; j++) {
							this.nodeA.data[j + this.nodeA.position * -1122588973] ^= this.mode;
							}
						}
					this.nodeA.position += count * 416850267;
					if (-1122588973 * this.nodeA.position >= 5) {
						this.nodeA.position = 0;
						int keyHigh = this.nodeA.readUnsignedByte((byte) -52);
						int keyLow = this.nodeA.readInt(1083927990);
						// the top bit of the header selects the secondary queue
						boolean secondary = (keyLow & ~2147483647) != 0;
						// The key is the low 31 bits of the int plus the first byte shifted to bit
						// 32 and up; a first byte of 1 with an int of 0x80000005 gives secondary
						// true and key 0x100000005.
						long key = (keyLow & 2147483647) + ((long) keyHigh << 32);
						search: {
							if (secondary != false) {
								for (Iterator iterator = this.listB.iterator(); iterator.hasNext();) {
									CursorBuffer request = (CursorBuffer) iterator.next();
									if (key == request.keyDual * -7168970252436522529L) {
										this.pendingRequest = request;
										break search;
										}
									}
								} 
							else {
								for (CursorBuffer request : (Iterable<CursorBuffer>) this.listE) {
									if (key == request.keyDual * -7168970252436522529L) {
										this.pendingRequest = request;
										break search;
										}
									}
								}
							}
						// A key matching no sent request is a protocol error and goes to the
						// catch, which drops the link.
						if (this.pendingRequest == null) {
							throw new IOException();
							}
						// counterB starts a new block count, and both header offsets reset so the
						// next bytes go to the type-and-length header in nodeB.
						this.counterB = -823214083;
						this.nodeA.position = 0;
						this.nodeB.position = 0;
						}
					} 
				else {
					PacketBuffer packetbuffer = this.pendingRequest.buffer;
					if (packetbuffer == null) {
						// The second header is one type byte and a 4-byte length, gathered in
						// nodeB across calls like the key header.
						int count = 5 - -1122588973 * this.nodeB.position;
						if (count > available) {
							count = available;
							}
						this.connection.readFully(this.nodeB.data, this.nodeB.position * -1122588973, count, 1801693270);
						if (0 != this.mode) {
							for (int j = 0; j < count; j++) {
								this.nodeB.data[this.nodeB.position * -1122588973 + j] ^= this.mode;
								}
							}
						this.nodeB.position += count * 416850267;
						if (this.nodeB.position * -1122588973 >= 5) {
							this.nodeB.position = 0;
							int type = this.nodeB.readUnsignedByte((byte) -51);
							int length = this.nodeB.readInt(278987532);
							// A nonzero type reserves 9 header bytes in the buffer instead of 5.
							int headerLength = 5;
							if (type != 0) {
								headerLength = 9;
								}
							// The bound keeps offset + headerLength + length within int range;
							// with offset 0 and type 0, any length above Integer.MAX_VALUE - 5 is
							// rejected rather than wrapping to a negative array size.
							if (length < 0 || length > Integer.MAX_VALUE - headerLength - this.pendingRequest.offset) {
								throw new IOException();
								}
							// The buffer has pendingRequest.offset bytes beyond the data to be
							// read, and the type and length are written into it first, so they
							// count toward the bytes already filled.
							packetbuffer = this.pendingRequest.buffer = new PacketBuffer(this.pendingRequest.offset + (headerLength + length));
							packetbuffer.writeByte(type, (byte) 34);
							packetbuffer.writeInt(length, (byte) 42);
							this.counterB -= 823214083;
							}
						} 
					else {
						// total leaves out the offset bytes, so reading stops that many bytes
						// short of the array end; type 0, length 100 and offset 2 give a 107-byte
						// array and total 105.
						int total = packetbuffer.data.length - this.pendingRequest.offset;
						// at most 512 bytes per block
						int count = 512 - 1918823081 * this.counterB;
						// count is further limited to what the buffer still lacks and to the bytes
						// available, so a read never passes total.
						if (count > total - -1122588973 * packetbuffer.position) {
							count = total - packetbuffer.position * -1122588973;
							}
						if (count > available) {
							count = available;
							}
						this.connection.readFully(packetbuffer.data, -1122588973 * packetbuffer.position, count, 1801693270);
						if (0 != this.mode) {
							for (int j = 0; j < count; j++) {
								packetbuffer.data[j + -1122588973 * packetbuffer.position] ^= this.mode;
								}
							}
						packetbuffer.position += 416850267 * count;
						this.counterB += -1882629735 * count;
						// When position reaches total the reply is complete: the request leaves
						// its list and is marked not pending. Otherwise, once the block count hits
						// 512, pendingRequest is cleared so the next 5 bytes are read as a new key
						// header naming which request the following block continues.
						if (-1122588973 * packetbuffer.position == total) {
							this.pendingRequest.unlink(1898231851);
							this.pendingRequest.pending = false;
							this.pendingRequest = null;
							} 
						else if (1918823081 * this.counterB == 512) {
							this.counterB = 0;
							this.pendingRequest = null;
							}
						}
					}
				i++;
				}
			// The loop ended without error, so the link is still up and true is returned whatever
			// work remains.
			return true;
			} 
		catch (IOException ioexception) {
			// An IOException from a write, a read or a header check ends here: the link is closed
			// and cleared, and the result then depends only on whether work remains, as in the
			// no-link case above.
			try {
				this.connection.disconnect(-889302910);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			this.volatileCountA += 470287627;
			this.volatileCountB = 2040251014;
			if (this.getPendingCount((byte) 1) == 0 && this.getActiveCount(-1680275916) == 0) {
				return true;
				}
			return false;
			}
		}

	/**
	 * Performs the same reconnect sequence as submitRequest, in the same order.
	 */
	@Override
	public void enqueue(Object object, boolean paused) {
		if (this.connection != null) {
			try {
				this.connection.disconnect(-1746031239);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			}
		this.connection = (ConnectionBase) object;
		this.sendHandshake(1604136671);
		this.setPaused(paused, -1205825357);
		this.nodeA.position = 0;
		this.nodeB.position = 0;
		this.pendingRequest = null;
		for (;;) {
			CursorBuffer request;
			request = (CursorBuffer) this.listE.takeFirst(2089915661);
			if (request == null) {
				break;
				}
			request.buffer = null;
			this.listC.insertLast(request, 1364140648);
			}
		for (;;) {
			CursorBuffer request;
			request = (CursorBuffer) this.listB.takeFirst(1953767927);
			if (request == null) {
				break;
				}
			request.buffer = null;
			this.listD.insertLast(request, -23750055);
			}
		if (0 != this.mode && this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(4, (byte) -79);
				this.nodeC.writeByte(this.mode, (byte) -77);
				this.nodeC.writeInt(0, (byte) -18);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1448860303);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-1320027660);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		this.counterA = 0;
		this.timestamp = 2710040631195362633L * Clock.currentTimeAdjusted();
		}

	/**
	 * Sends opcode 2 when active is true and 3 when false, with the same failure handling as
	 * setPaused.
	 */
	@Override
	public void setActive(boolean active) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(active ? 2 : 3, (byte) 12);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1880733592);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-2081877597);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Sends opcode 2 when locked is true and 3 when false.
	 */
	@Override
	public void setLocked(boolean locked) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(locked ? 2 : 3, (byte) -98);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, -982234051);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-1607095600);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Sends opcode 2 when enabled is true and 3 when false.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(enabled ? 2 : 3, (byte) -23);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1564230046);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-960779341);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Sends opcode 7 with a zero long and leaves the link open; only a write failure closes it.
	 */
	@Override
	public void close() {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(7, (byte) 10);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 929651613);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-1298902776);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Sends the same opcode 7 command as close.
	 */
	@Override
	public void clearQueues() {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(7, (byte) 13);
				this.nodeC.writeLongInt(0L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1129633062);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-504546277);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Writes the same opcode 6 handshake as sendHandshake, with the same failure handling.
	 */
	void sendHandshakeCopy() {
		if (this.connection != null) {
			try {
				this.nodeC.position = 0;
				this.nodeC.writeByte(6, (byte) 58);
				this.nodeC.writeMedium(3, 16777472);
				this.nodeC.writeShort(0, -641613403);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 743589301);
				} 
			catch (IOException ioexception) {
				try {
					this.connection.disconnect(-638161347);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				this.volatileCountA += 470287627;
				this.volatileCountB = 2040251014;
				}
			}
		}

	/**
	 * Closes the link without clearing the field; open and pause do the same.
	 */
	@Override
	public void reset() {
		if (this.connection != null) {
			this.connection.disconnect(-503461462);
			}
		}

	@Override
	public void open() {
		if (this.connection != null) {
			this.connection.disconnect(-1722771045);
			}
		}

	@Override
	public void pause() {
		if (this.connection != null) {
			this.connection.disconnect(-1499270082);
			}
		}

	/**
	 * Asks the link to reset, like resume.
	 */
	@Override
	public void pollNext(byte i) {
		if (this.connection != null) {
			this.connection.reset(1805330111);
			}
		}

	/**
	 * Runs the same poll as isReady step for step, with the same return rules; a change to the
	 * reply format has to be made in both.
	 */
	@Override
	public boolean isSlotFree(int i) {
		if (this.connection != null) {
			long l = Clock.currentTimeAdjusted();
			int elapsed = (int)(l - 6745162666439318777L * this.timestamp);
			this.timestamp = l * 2710040631195362633L;
			if (elapsed > 200) {
				elapsed = 200;
				}
			this.counterA += elapsed * -1692796095;
			if (this.counterA * 1244173505 > 30000) {
				try {
					this.connection.disconnect(-173108958);
					} 
				catch (Exception exception) {
					/* empty */
					}
				this.connection = null;
				}
			}
		if (this.connection == null) {
			if (this.getPendingCount((byte) 1) == 0 && this.getActiveCount(-632192990) == 0) {
				return true;
				}
			return false;
			}
		try {
			CursorBuffer task;
			for (task = (CursorBuffer) this.listC.nextNodeAt(1674176006); null != task; task = (CursorBuffer) this.listC.advanceCursor(689126186)) {
				this.nodeC.position = 0;
				this.nodeC.writeByte(1, (byte) -17);
				this.nodeC.writeLongInt(-7168970252436522529L * task.keyDual);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 1150551749);
				this.listE.insertLast(task, -153279011);
				}
			for (task = (CursorBuffer) this.listD.nextNodeAt(2111675889); task != null; task = (CursorBuffer) this.listD.advanceCursor(689126186)) {
				this.nodeC.position = 0;
				this.nodeC.writeByte(0, (byte) -74);
				this.nodeC.writeLongInt(task.keyDual * -7168970252436522529L);
				this.connection.write(this.nodeC.data, 0, this.nodeC.data.length, 42367869);
				this.listB.insertLast(task, 331173442);
				}
			int iteration = 0;
			for (;;) {
				if (iteration >= 100) {
					break;
					}
				int available = this.connection.readByte(-132927098);
				if (available < 0) {
					throw new IOException();
					}
				if (available == 0) {
					break;
					}
				this.counterA = 0;
				if (null == this.pendingRequest) {
					int count = 5 - this.nodeA.position * -1122588973;
					if (count > available) {
						count = available;
						}
					this.connection.readFully(this.nodeA.data, this.nodeA.position * -1122588973, count, 1801693270);
					if (0 != this.mode) {
						for (int j = 0; j < count; j++) {
							this.nodeA.data[j + this.nodeA.position * -1122588973] ^= this.mode;
							}
						}
					this.nodeA.position += count * 416850267;
					if (-1122588973 * this.nodeA.position >= 5) {
						this.nodeA.position = 0;
						int keyHigh = this.nodeA.readUnsignedByte((byte) -57);
						int keyLow = this.nodeA.readInt(2144621584);
						boolean secondary = (keyLow & ~2147483647) != 0;
						long key = (keyLow & 2147483647) + ((long) keyHigh << 32);
						search: {
							if (secondary != false) {
								for (Iterator iterator = this.listB.iterator(); iterator.hasNext();) {
									CursorBuffer request = (CursorBuffer) iterator.next();
									if (key == request.keyDual * -7168970252436522529L) {
										this.pendingRequest = request;
										break search;
										}
									}
								} 
							else {
								for (CursorBuffer request : (Iterable<CursorBuffer>) this.listE) {
									if (key == request.keyDual * -7168970252436522529L) {
										this.pendingRequest = request;
										break search;
										}
									}
								}
							}
						if (this.pendingRequest == null) {
							throw new IOException();
							}
						this.counterB = -823214083;
						this.nodeA.position = 0;
						this.nodeB.position = 0;
						}
					} 
				else {
					PacketBuffer packetbuffer = this.pendingRequest.buffer;
					if (packetbuffer == null) {
						int count = 5 - -1122588973 * this.nodeB.position;
						if (count > available) {
							count = available;
							}
						this.connection.readFully(this.nodeB.data, this.nodeB.position * -1122588973, count, 1801693270);
						if (0 != this.mode) {
							for (int j = 0; j < count; j++) {
								this.nodeB.data[this.nodeB.position * -1122588973 + j] ^= this.mode;
								}
							}
						this.nodeB.position += count * 416850267;
						if (this.nodeB.position * -1122588973 >= 5) {
							this.nodeB.position = 0;
							int type = this.nodeB.readUnsignedByte((byte) -76);
							int length = this.nodeB.readInt(166476981);
							int headerLength = 5;
							if (type != 0) {
								headerLength = 9;
								}
							if (length < 0 || length > Integer.MAX_VALUE - headerLength - this.pendingRequest.offset) {
								throw new IOException();
								}
							packetbuffer = this.pendingRequest.buffer = new PacketBuffer(this.pendingRequest.offset + (headerLength + length));
							packetbuffer.writeByte(type, (byte) -26);
							packetbuffer.writeInt(length, (byte) -7);
							this.counterB -= 823214083;
							}
						} 
					else {
						int total = packetbuffer.data.length - this.pendingRequest.offset;
						int count = 512 - 1918823081 * this.counterB;
						if (count > total - -1122588973 * packetbuffer.position) {
							count = total - packetbuffer.position * -1122588973;
							}
						if (count > available) {
							count = available;
							}
						this.connection.readFully(packetbuffer.data, -1122588973 * packetbuffer.position, count, 1801693270);
						if (0 != this.mode) {
							for (int j = 0; j < count; j++) {
								packetbuffer.data[j + -1122588973 * packetbuffer.position] ^= this.mode;
								}
							}
						packetbuffer.position += 416850267 * count;
						this.counterB += -1882629735 * count;
						if (-1122588973 * packetbuffer.position == total) {
							this.pendingRequest.unlink(149858053);
							this.pendingRequest.pending = false;
							this.pendingRequest = null;
							} 
						else if (1918823081 * this.counterB == 512) {
							this.counterB = 0;
							this.pendingRequest = null;
							}
						}
					}
				iteration++;
				}
			return true;
			} 
		catch (IOException ioexception) {
			try {
				this.connection.disconnect(-239620885);
				} 
			catch (Exception exception) {
				/* empty */
				}
			this.connection = null;
			this.volatileCountA += 470287627;
			this.volatileCountB = 2040251014;
			if (this.getPendingCount((byte) 1) == 0 && this.getActiveCount(164821088) == 0) {
				return true;
				}
			return false;
			}
		}

	/**
	 * For each index, applies locIds[index] to the slots of entity.zoneTiles chosen by the bits of
	 * flagMasks[index], using subIndexes[index] for new or restarted frames; the three arrays must
	 * be at least as long as locIds.
	 */
	public static void applyEffects(ActorBase entity, int[] locIds, int[] subIndexes, int[] flagMasks, byte count) {
		for (int index = 0; index < locIds.length; index++) {
			int locId = locIds[index];
			int mask = flagMasks[index];
			int subIndex = subIndexes[index];
			// each set bit of the mask addresses one slot
			for (int slot = 0; 0 != mask && slot < entity.zoneTiles.length; slot++, mask >>>= 1) {
				if (0 != (mask & 0x1)) {
					// A locId of -1 clears each chosen slot.
					if (-1 == locId) {
						entity.zoneTiles[slot] = null;
						} 
					else {
						ModelDefinition definition = AnimationFrame.sequenceLoader.getSequenceDefinition(locId, 856977121);
						int action = definition.zOffset * -1369817025;
						IndexedEntityAnimationFrame existing = entity.zoneTiles[slot];
						// A slot already running a sequence is compared with the new one: the same
						// id applies the definition's action, while a different id is replaced
						// only when the new definition's widthSpan is at least the running one's.
						if (existing != null && existing.hasSequence((byte) 78)) {
							if (locId == existing.getSequenceIdChecked(-621031153)) {
								// Action 0 empties the slot, so the check below builds a fresh
								// frame that starts the sequence over; action 1 restarts in place
								// and takes the new subIndex; action 2 only clears the loop count;
								// other values leave the frame as it is.
								if (0 == action) {
									entity.zoneTiles[slot] = null;
									existing = null;
									} 
								else if (1 == action) {
									existing.resetSequence(860430819);
									existing.subIndex = subIndex * 928275041;
									} 
								else if (action == 2) {
									existing.clearLoopCount(-1467741978);
									}
								} 
							else if (definition.widthSpan * 1192650155 >= existing.getSequenceAlt(264784215).widthSpan * 1192650155) {
								entity.zoneTiles[slot] = null;
								existing = null;
								}
							}
						// A new frame is made when the slot was empty, was just cleared, or holds
						// a frame not running a sequence.
						if (null == existing || !existing.hasSequence((byte) 105)) {
							IndexedEntityAnimationFrame created = entity.zoneTiles[slot] = new IndexedEntityAnimationFrame(entity);
							created.startSequence(locId, -958670351);
							created.subIndex = subIndex * 928275041;
							}
						}
					}
				}
			}
		}

	/**
	 * Picks altCursor when the state is paused and cursor otherwise, and passes that cursor's
	 * current object and frame set, along with the state, to LocVariants.handleStateFive.
	 */
	static final void dispatchEvent(ScriptState state, int i) {
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		LocVariants.handleStateFive(cursor.currentObject, cursor.frameSet, state, 1510923325);
		}
	}

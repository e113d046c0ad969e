/*
 * Runs a request/reply exchange over a NetConnection, using the queues and buffers inherited from
 * RequestWorker. enqueue or put installs a connection. Each sends a handshake, an enabled flag
 * and, when a key is set, an XOR key message, then puts every request that was in flight on the
 * old link back in line. hasPending is polled over and over, and isActive runs the same steps.
 * Each poll writes an opcode-plus-key packet for every pending request, then reads incoming bytes
 * without blocking: first a 5-byte key header that picks the request, then a 5-byte type/length
 * header, then the body, un-XORing each byte as it arrives. Any IOException drops the link, and
 * queueUpdate, removeEntry and adjustSecondary also drop it and choose a fresh random XOR key for
 * the next connection.
 */
import java.io.IOException;
import java.util.Iterator;

/**
 * Holds at most one live connection at a time. The read state (headerBuffer, prefetchHeaderBuffer,
 * currentRequest, errorCount and each request's pendingBuffer) belongs to that connection and is
 * reset whenever enqueue or put installs a new one.
 */
public class NetRequestWorker extends RequestWorker {
   /**
    * Null when no link is up. It is set by enqueue and put, and cleared on any send or read
    * failure, on the idle timeout and by the key-resetting methods. stop, clear, start, close and
    * setLimit disconnect it but leave the field set.
    */
   NetConnection connection;
   public static SharedHandle sharedHandle;

   @Override
   void queueUpdate(int gain, int balance, byte unused) {
      // When no connection is set, the call throws a NullPointerException, which the catch
      // swallows along with any disconnect error, so this reset works in any state.
      try {
         this.connection.disconnect(-575428353);
      } catch (Exception e) {
         ;
      }

      this.connection = null;
      // delayTicks grows by this same step on every failure drop and in each key-resetting method,
      // but not on the idle timeout in hasPending.
      this.delayTicks += 470287627;
      // This differs from the value the I/O failure paths store, so the two kinds of drop leave
      // pitchLevel in different states.
      this.pitchLevel = 1020125507;
      // Math.random() is below 1, so the expression lies in [1, 256) and truncates to 1..255. The
      // byte cast turns 128..255 into negative values but never into 0, so the next enqueue or put
      // always sends the key message and every later incoming byte is XOR-decoded.
      this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
      // gain and balance are stored as products with fixed factors, and int multiplication wraps
      // silently on overflow.
      this.gainLevel = gain * 721095445;
      this.balanceLevel = balance * 2013592367;
   }

   @Override
   public void stop() {
      // Unlike the failure paths, disconnect errors are not caught here and the field keeps its
      // reference, so later calls still see a non-null connection.
      if(this.connection != null) {
         this.connection.disconnect(-1536152757);
      }

   }

   @Override
   public void enqueue(Object newConnection, boolean enabled, int unused) {
      // The old link is closed first, with its errors swallowed, so no reply from it can be mixed
      // into the new connection's read state.
      if(this.connection != null) {
         try {
            this.connection.disconnect(-431613969);
         } catch (Exception e) {
            ;
         }

         this.connection = null;
      }

      // Any object that is not a NetConnection makes the cast throw. Null is accepted and leaves
      // the worker disconnected, since every send below checks for null first.
      this.connection = (NetConnection)newConnection;
      // The handshake and the enabled flag go out before the key message. A write failure in
      // either one nulls the connection, which also skips the key message below.
      this.sendHandshake(1604136671);
      this.setEnabled(enabled, -1581493977);
      // A half-read header from the old link would shift the next parse, so both 5-byte header
      // buffers and the request being filled are discarded.
      this.headerBuffer.position = 0;
      this.prefetchHeaderBuffer.position = 0;
      this.currentRequest = null;

      // requests already sent on the old connection have to be sent again
      NetRequest request;
      // Polling from the front and appending keeps the original order. Each moved request loses
      // its partial reply buffer, so its next reply starts again from the type/length header.
      while((request = (NetRequest)this.sentRequests.pollFirst(1532886108)) != null) {
         request.pendingBuffer = null;
         this.pendingRequests.addLast(request, -1612721889);
      }

      // Prefetch requests are moved within their own queues, keeping the two kinds apart so
      // replies can still be matched by the prefetch bit.
      while((request = (NetRequest)this.sentPrefetch.pollFirst(1428700142)) != null) {
         request.pendingBuffer = null;
         this.pendingPrefetch.addLast(request, 1113894825);
      }

      // Message 4 carries the key and is sent only when a key has been chosen. hasPending XORs
      // every incoming byte with a nonzero key whether or not this send worked.
      if(this.xorKey != 0 && this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(4, (byte)-11);
            this.writeBuffer.writeByte(this.xorKey, (byte)-28);
            this.writeBuffer.writeValue(0, (byte)-4);
            // The whole backing array is sent, not just the bytes up to position, so every message
            // has the fixed length of writeBuffer.data.
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, -329518884);
         } catch (IOException ex) {
            // A failed key send drops the link the same way as every other send here: disconnect
            // errors are swallowed, the field is nulled, delayTicks is bumped and pitchLevel is
            // set.
            try {
               this.connection.disconnect(-313173778);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

      // Resetting the idle total and the poll clock means time before this connection does not
      // count toward the idle limit in hasPending.
      this.activeCount = 0;
      this.lastPollTime = Clock.currentTimeAdjustedCopy() * 2710040631195362633L;
   }

   @Override
   public void release() {
      // clearWithTimeout is called on the link, but the connection is kept. Nothing here nulls the
      // field.
      if(this.connection != null) {
         this.connection.clearWithTimeout(992766512);
      }

   }

   @Override
   public void setEnabled(boolean enabled, int unused) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Opcode 2 for true and 3 for false, followed by a zero long. setMuted, setPaused and
            // setActive send these same bytes.
            this.writeBuffer.writeByte(enabled?2:3, (byte)-86);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 965664645);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-1884930533);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void setMode(byte unused) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Opcode 7 followed by a zero long. flush and reset write the same bytes.
            this.writeBuffer.writeByte(7, (byte)-32);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 770459038);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-960456124);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void setLimit(int unused) {
      // Disconnects without catching errors or clearing the field, as stop does.
      if(this.connection != null) {
         this.connection.disconnect(-753036925);
      }

   }

   @Override
   void removeEntry(int gain, int balance) {
      // Follows the same steps as queueUpdate: drop the link, swallowing any error, bump
      // delayTicks, choose a new key in 1..255 and store the gain and balance products.
      try {
         this.connection.disconnect(-1859198778);
      } catch (Exception e) {
         ;
      }

      this.connection = null;
      this.delayTicks += 470287627;
      this.pitchLevel = 1020125507;
      this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
      this.gainLevel = gain * 721095445;
      this.balanceLevel = balance * 2013592367;
   }

   @Override
   void adjustSecondary(int gain, int balance) {
      // Follows the same steps as queueUpdate and removeEntry, so the next enqueue or put again
      // sends a fresh nonzero key.
      try {
         this.connection.disconnect(-2146395836);
      } catch (Exception e) {
         ;
      }

      this.connection = null;
      this.delayTicks += 470287627;
      this.pitchLevel = 1020125507;
      this.xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
      this.gainLevel = gain * 721095445;
      this.balanceLevel = balance * 2013592367;
   }

   /**
    * Writes message 6 (the opcode, a writeBits field and padding) and sends the full writeBuffer
    * array. enqueue and put call it before the enabled flag, and it does nothing without a
    * connection.
    */
   void sendHandshake(int unused) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(6, (byte)-38);
            this.writeBuffer.writeBits(3, 16777472);
            this.writeBuffer.writePadding(0);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1676103145);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-1444996770);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   /**
    * Moves the exchange forward by one step and reports whether anything is still outstanding.
    * With no connection, before or after the idle check, it returns true only when primaryCount
    * and secondaryCount are both zero. With a connection it returns true after one round of
    * sending and reading. On I/O failure it drops the link and falls back to the count test.
    */
   @Override
   public boolean hasPending() {
      if(this.connection != null) {
         long now = Clock.currentTimeAdjustedCopy();
         // Time since the last poll. lastPollTime is read and stored through the fixed factors on
         // these two lines. The cap means one long gap adds at most 200 to the idle total; a gap
         // of 5000 counts as 200.
         int elapsed = (int)(now - this.lastPollTime * 6745162666439318777L);
         this.lastPollTime = 2710040631195362633L * now;
         if(elapsed > 200) {
            elapsed = 200;
         }

         this.activeCount += elapsed * -1692796095;
         // The idle total goes back to zero whenever bytes are available below. Once it passes
         // 30000, the link is closed without bumping delayTicks, and the count test below decides
         // the result.
         if(this.activeCount * 1244173505 > 30000) {
            try {
               this.connection.disconnect(-1224913920);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
         }
      }

      if(this.connection == null) {
         if(this.primaryCount((byte)1) == 0 && this.secondaryCount(-235289790) == 0) {
            return true;
         } else {
            return false;
         }
      } else {
         try {
            // Each pending request goes out as opcode 1 plus its key, and each prefetch request
            // below as opcode 0 plus its key. Each is then appended to its sent queue so the key
            // header of a reply can find it.
            for(NetRequest request = (NetRequest)this.pendingRequests.getFirst(-215370749); request != null; request = (NetRequest)this.pendingRequests.getNext(689126186)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(1, (byte)-16);
               this.writeBuffer.writeLong(-7168970252436522529L * request.key);
               this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1286034673);
               this.sentRequests.addLast(request, -1037496719);
            }

            for(NetRequest request = (NetRequest)this.pendingPrefetch.getFirst(1740604484); request != null; request = (NetRequest)this.pendingPrefetch.getNext(689126186)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(0, (byte)11);
               this.writeBuffer.writeLong(request.key * -7168970252436522529L);
               this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1490427492);
               this.sentPrefetch.addLast(request, 223179186);
            }

            // At most 100 read steps run per call, which bounds the work in one poll. The loop
            // also ends as soon as no bytes are available.
            for(int pass = 0; pass < 100; ++pass) {
               // The result is used as the count of readable bytes: a negative value is treated as
               // a closed stream and zero ends this poll.
               int available = this.connection.readUnsignedByte(-132927098);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  break;
               }

               this.activeCount = 0;
               // The parse has three states. With no currentRequest the bytes form a 5-byte key
               // header. With a request but no pendingBuffer they form its 5-byte type/length
               // header. Otherwise they are body bytes.
               if(this.currentRequest == null) {
                  // A header may arrive split across polls, so toRead is what is still missing,
                  // capped by what is available. With 3 bytes held and 10 available it reads 2.
                  int toRead = 5 - this.headerBuffer.position * -1122588973;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBytesNonBlocking(this.headerBuffer.data, this.headerBuffer.position * -1122588973, toRead);
                  // Only the bytes just read are decoded, in place, from the old position and
                  // before position moves on.
                  if(this.xorKey != 0) {
                     for(int index = 0; index < toRead; ++index) {
                        this.headerBuffer.data[index + this.headerBuffer.position * -1122588973] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += toRead * 416850267;
                  if(-1122588973 * this.headerBuffer.position >= 5) {
                     this.headerBuffer.position = 0;
                     // keyHigh is one byte and keyLow a four-byte int. For example, keyHigh 2 and
                     // keyLow 0x80000010 give a prefetch reply with keyBits 16 and key 2*2^32 + 16
                     // = 8589934608.
                     int keyHigh = this.headerBuffer.readByteValue((byte)-52);
                     int keyLow = this.headerBuffer.readIntValue(1083927990);
                     // the top bit of the low word marks a reply to a prefetch request
                     boolean prefetch = (keyLow & Integer.MIN_VALUE) != 0;
                     int keyBits = keyLow & 2147483647;
                     long key = (long)keyBits + ((long)keyHigh << 32);
                     if(prefetch) {
                        // Linear search of the sent prefetch queue; the first request whose key
                        // product equals the parsed key is taken.
                        Iterator iterator = this.sentPrefetch.iterator();

                        while(iterator.hasNext()) {
                           NetRequest candidate = (NetRequest)iterator.next();
                           if(candidate.key * -7168970252436522529L == key) {
                              this.currentRequest = candidate;
                              break;
                           }
                        }
                     } else {
                        Iterator iterator = this.sentRequests.iterator();

                        while(iterator.hasNext()) {
                           NetRequest candidate = (NetRequest)iterator.next();
                           if(key == -7168970252436522529L * candidate.key) {
                              this.currentRequest = candidate;
                              break;
                           }
                        }
                     }

                     // A key that matches no sent request cannot be placed, so it is handled like
                     // a broken stream and drops the link.
                     if(this.currentRequest == null) {
                        throw new IOException();
                     }

                     // errorCount gets a fixed start value for the per-block byte count used
                     // below, and both header buffers start empty for the next parse.
                     this.errorCount = -823214083;
                     this.headerBuffer.position = 0;
                     this.prefetchHeaderBuffer.position = 0;
                  }
               } else {
                  PacketBuffer buffer = this.currentRequest.pendingBuffer;
                  if(buffer == null) {
                     int toRead = 5 - -1122588973 * this.prefetchHeaderBuffer.position;
                     if(toRead > available) {
                        toRead = available;
                     }

                     this.connection.readBytesNonBlocking(this.prefetchHeaderBuffer.data, this.prefetchHeaderBuffer.position * -1122588973, toRead);
                     if(this.xorKey != 0) {
                        for(int index = 0; index < toRead; ++index) {
                           this.prefetchHeaderBuffer.data[this.prefetchHeaderBuffer.position * -1122588973 + index] ^= this.xorKey;
                        }
                     }

                     this.prefetchHeaderBuffer.position += toRead * 416850267;
                     if(this.prefetchHeaderBuffer.position * -1122588973 >= 5) {
                        this.prefetchHeaderBuffer.position = 0;
                        // Type 0 gives a 5-byte lead and any other type 9 bytes. The buffer holds
                        // headerLength + headerSize + length bytes; with headerLength 2, type 1
                        // and length 100 that is 111.
                        int type = this.prefetchHeaderBuffer.readByteValue((byte)-51);
                        int length = this.prefetchHeaderBuffer.readIntValue(278987532);
                        int headerSize = 5;
                        if(type != 0) {
                           headerSize = 9;
                        }

                        // Rejects negative lengths and any length whose sum with headerSize and
                        // headerLength would pass Integer.MAX_VALUE, so the array size below
                        // cannot wrap.
                        if(length < 0 || length > Integer.MAX_VALUE - headerSize - this.currentRequest.headerLength) {
                           throw new IOException();
                        }

                        buffer = this.currentRequest.pendingBuffer = new PacketBuffer(this.currentRequest.headerLength + (length + headerSize));
                        // The type and length are copied into the front of the reply buffer, and
                        // the body is then read from wherever these writes leave buffer.position.
                        buffer.writeByte(type, (byte)34);
                        buffer.writeValue(length, (byte)42);
                        this.errorCount -= 823214083;
                     }
                  } else {
                     // total leaves out headerLength, so the reply is complete when position
                     // reaches data.length - headerLength.
                     int total = buffer.data.length - this.currentRequest.headerLength;
                     // Each read is capped three ways: by the room left in the current 512-byte
                     // block, by the bytes left in the reply and by the bytes available now.
                     int toRead = 512 - this.errorCount * 1918823081;
                     if(toRead > total - -1122588973 * buffer.position) {
                        toRead = total - -1122588973 * buffer.position;
                     }

                     if(toRead > available) {
                        toRead = available;
                     }

                     this.connection.readBytesNonBlocking(buffer.data, -1122588973 * buffer.position, toRead);
                     if(this.xorKey != 0) {
                        for(int index = 0; index < toRead; ++index) {
                           buffer.data[index + -1122588973 * buffer.position] ^= this.xorKey;
                        }
                     }

                     buffer.position += 416850267 * toRead;
                     this.errorCount += -1882629735 * toRead;
                     // A finished reply goes through resetBuffer, is marked not queued and is
                     // released, so the next bytes begin a new key header.
                     if(-1122588973 * buffer.position == total) {
                        this.currentRequest.resetBuffer(1898231851);
                        this.currentRequest.queued = false;
                        this.currentRequest = null;
                     } else if(1918823081 * this.errorCount == 512) {
                        this.errorCount = 0;
                        this.currentRequest = null;
                     }
                  }
               }
            }
         } catch (IOException ex) {
            // Any read or write failure, including the explicit IOExceptions above, drops the
            // link. Requests stay in the sent queues until the next enqueue or put moves them back
            // to pending.
            try {
               this.connection.disconnect(-889302910);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
            if(this.primaryCount((byte)1) == 0 && this.secondaryCount(-1680275916) == 0) {
               return true;
            } else {
               return false;
            }
         }

         boolean result = true;
         return result;
      }
   }

   @Override
   public void put(Object newConnection, boolean enabled) {
      // Runs the same steps as enqueue in the same order: close the old link, install the new one,
      // send the handshake and flag, reset the parse state and re-queue what was sent.
      if(this.connection != null) {
         try {
            this.connection.disconnect(-1746031239);
         } catch (Exception e) {
            ;
         }

         this.connection = null;
      }

      // The cast and the null case behave as in enqueue, and every send below skips a null
      // connection.
      this.connection = (NetConnection)newConnection;
      this.sendHandshake(1604136671);
      this.setEnabled(enabled, -1205825357);
      this.headerBuffer.position = 0;
      this.prefetchHeaderBuffer.position = 0;
      this.currentRequest = null;

      NetRequest request;
      // Sent requests return to the back of the pending queue with their partial reply buffers
      // cleared, so the next poll sends them again.
      while((request = (NetRequest)this.sentRequests.pollFirst(2089915661)) != null) {
         request.pendingBuffer = null;
         this.pendingRequests.addLast(request, 1364140648);
      }

      while((request = (NetRequest)this.sentPrefetch.pollFirst(1953767927)) != null) {
         request.pendingBuffer = null;
         this.pendingPrefetch.addLast(request, -23750055);
      }

      // The key message is written only after the handshake and flag, and only when both a key and
      // a live link exist.
      if(this.xorKey != 0 && this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(4, (byte)-79);
            this.writeBuffer.writeByte(this.xorKey, (byte)-77);
            this.writeBuffer.writeValue(0, (byte)-18);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1448860303);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-1320027660);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

      // Restarting the idle total and poll clock here gives the new link a full idle allowance.
      this.activeCount = 0;
      this.lastPollTime = Clock.currentTimeAdjustedCopy() * 2710040631195362633L;
   }

   @Override
   public void setMuted(boolean enabled) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Opcode 2 for true and 3 for false, then a zero long, as in setEnabled.
            this.writeBuffer.writeByte(enabled?2:3, (byte)12);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1880733592);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-2081877597);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void setPaused(boolean enabled) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Same opcode 2 or 3 message as setEnabled, with the same failure handling.
            this.writeBuffer.writeByte(enabled?2:3, (byte)-98);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, -982234051);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-1607095600);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void setActive(boolean enabled) {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Same opcode 2 or 3 message as setEnabled. A write error drops the link and bumps
            // delayTicks.
            this.writeBuffer.writeByte(enabled?2:3, (byte)-23);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1564230046);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-960779341);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void flush() {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Opcode 7 with a zero long, as in setMode and reset.
            this.writeBuffer.writeByte(7, (byte)10);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 929651613);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-1298902776);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void reset() {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            // Same opcode 7 message as flush, sent as the full writeBuffer array.
            this.writeBuffer.writeByte(7, (byte)13);
            this.writeBuffer.writeLong(0L);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1129633062);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-504546277);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   /**
    * Writes the same message 6 bytes as sendHandshake, with the same failure handling.
    */
   void sendHandshakeCopy() {
      if(this.connection != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(6, (byte)58);
            this.writeBuffer.writeBits(3, 16777472);
            this.writeBuffer.writePadding(0);
            this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 743589301);
         } catch (IOException ex) {
            try {
               this.connection.disconnect(-638161347);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
         }
      }

   }

   @Override
   public void clear() {
      // Disconnects without catching errors or nulling the field; start and close do the same.
      if(this.connection != null) {
         this.connection.disconnect(-503461462);
      }

   }

   @Override
   public void start() {
      if(this.connection != null) {
         this.connection.disconnect(-1722771045);
      }

   }

   @Override
   public void close() {
      if(this.connection != null) {
         this.connection.disconnect(-1499270082);
      }

   }

   @Override
   public void setPriority(byte unused) {
      // Calls clearWithTimeout as release does and keeps the connection.
      if(this.connection != null) {
         this.connection.clearWithTimeout(1805330111);
      }

   }

   /**
    * Runs the same poll as hasPending, step for step, with the same return rule: true when linked,
    * otherwise true only when both counts are zero.
    */
   @Override
   public boolean isActive(int unused) {
      if(this.connection != null) {
         long now = Clock.currentTimeAdjustedCopy();
         // Gaps between polls are capped at 200 before they are added to the idle total, so one
         // slow frame cannot alone cause the timeout.
         int elapsed = (int)(now - this.lastPollTime * 6745162666439318777L);
         this.lastPollTime = 2710040631195362633L * now;
         if(elapsed > 200) {
            elapsed = 200;
         }

         this.activeCount += elapsed * -1692796095;
         if(this.activeCount * 1244173505 > 30000) {
            try {
               this.connection.disconnect(-173108958);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
         }
      }

      if(this.connection == null) {
         if(this.primaryCount((byte)1) == 0 && this.secondaryCount(-632192990) == 0) {
            return true;
         } else {
            return false;
         }
      } else {
         try {
            // Pending requests are written as opcode 1 plus key and moved to sentRequests.
            // Prefetch requests below use opcode 0 and sentPrefetch.
            for(NetRequest request = (NetRequest)this.pendingRequests.getFirst(1674176006); request != null; request = (NetRequest)this.pendingRequests.getNext(689126186)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(1, (byte)-17);
               this.writeBuffer.writeLong(-7168970252436522529L * request.key);
               this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 1150551749);
               this.sentRequests.addLast(request, -153279011);
            }

            for(NetRequest request = (NetRequest)this.pendingPrefetch.getFirst(2111675889); request != null; request = (NetRequest)this.pendingPrefetch.getNext(689126186)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(0, (byte)-74);
               this.writeBuffer.writeLong(request.key * -7168970252436522529L);
               this.connection.writeBytesOffset(this.writeBuffer.data, 0, this.writeBuffer.data.length, 42367869);
               this.sentPrefetch.addLast(request, 331173442);
            }

            // Up to 100 steps; each step handles one header or one body chunk, depending on the
            // parse state.
            for(int pass = 0; pass < 100; ++pass) {
               int available = this.connection.readUnsignedByte(-132927098);
               if(available < 0) {
                  throw new IOException();
               }

               if(available == 0) {
                  break;
               }

               this.activeCount = 0;
               if(this.currentRequest == null) {
                  // Missing key-header bytes, capped by what is available; the header may take
                  // several polls to complete.
                  int toRead = 5 - this.headerBuffer.position * -1122588973;
                  if(toRead > available) {
                     toRead = available;
                  }

                  this.connection.readBytesNonBlocking(this.headerBuffer.data, this.headerBuffer.position * -1122588973, toRead);
                  if(this.xorKey != 0) {
                     for(int index = 0; index < toRead; ++index) {
                        this.headerBuffer.data[index + this.headerBuffer.position * -1122588973] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += toRead * 416850267;
                  if(-1122588973 * this.headerBuffer.position >= 5) {
                     this.headerBuffer.position = 0;
                     int keyHigh = this.headerBuffer.readByteValue((byte)-57);
                     int keyLow = this.headerBuffer.readIntValue(2144621584);
                     // the top bit of the low word marks a reply to a prefetch request
                     boolean prefetch = (keyLow & Integer.MIN_VALUE) != 0;
                     int keyBits = keyLow & 2147483647;
                     // The low 31 bits of keyLow plus keyHigh shifted up 32 bits rebuild the key
                     // that was written after opcode 0 or 1.
                     long key = (long)keyBits + ((long)keyHigh << 32);
                     if(prefetch) {
                        Iterator iterator = this.sentPrefetch.iterator();

                        while(iterator.hasNext()) {
                           NetRequest candidate = (NetRequest)iterator.next();
                           if(candidate.key * -7168970252436522529L == key) {
                              this.currentRequest = candidate;
                              break;
                           }
                        }
                     } else {
                        Iterator iterator = this.sentRequests.iterator();

                        while(iterator.hasNext()) {
                           NetRequest candidate = (NetRequest)iterator.next();
                           if(key == -7168970252436522529L * candidate.key) {
                              this.currentRequest = candidate;
                              break;
                           }
                        }
                     }

                     // An unmatched key drops the link through the catch below.
                     if(this.currentRequest == null) {
                        throw new IOException();
                     }

                     this.errorCount = -823214083;
                     this.headerBuffer.position = 0;
                     this.prefetchHeaderBuffer.position = 0;
                  }
               } else {
                  PacketBuffer buffer = this.currentRequest.pendingBuffer;
                  if(buffer == null) {
                     int toRead = 5 - -1122588973 * this.prefetchHeaderBuffer.position;
                     if(toRead > available) {
                        toRead = available;
                     }

                     this.connection.readBytesNonBlocking(this.prefetchHeaderBuffer.data, this.prefetchHeaderBuffer.position * -1122588973, toRead);
                     if(this.xorKey != 0) {
                        for(int index = 0; index < toRead; ++index) {
                           this.prefetchHeaderBuffer.data[this.prefetchHeaderBuffer.position * -1122588973 + index] ^= this.xorKey;
                        }
                     }

                     this.prefetchHeaderBuffer.position += toRead * 416850267;
                     if(this.prefetchHeaderBuffer.position * -1122588973 >= 5) {
                        this.prefetchHeaderBuffer.position = 0;
                        int type = this.prefetchHeaderBuffer.readByteValue((byte)-76);
                        int length = this.prefetchHeaderBuffer.readIntValue(166476981);
                        int headerSize = 5;
                        if(type != 0) {
                           headerSize = 9;
                        }

                        // Same overflow and sign check as in hasPending before the reply buffer is
                        // allocated.
                        if(length < 0 || length > Integer.MAX_VALUE - headerSize - this.currentRequest.headerLength) {
                           throw new IOException();
                        }

                        buffer = this.currentRequest.pendingBuffer = new PacketBuffer(this.currentRequest.headerLength + (length + headerSize));
                        buffer.writeByte(type, (byte)-26);
                        buffer.writeValue(length, (byte)-7);
                        this.errorCount -= 823214083;
                     }
                  } else {
                     int total = buffer.data.length - this.currentRequest.headerLength;
                     // The chunk size is the smallest of the rest of the 512-byte block, the rest
                     // of the reply and the available byte count.
                     int toRead = 512 - this.errorCount * 1918823081;
                     if(toRead > total - -1122588973 * buffer.position) {
                        toRead = total - -1122588973 * buffer.position;
                     }

                     if(toRead > available) {
                        toRead = available;
                     }

                     this.connection.readBytesNonBlocking(buffer.data, -1122588973 * buffer.position, toRead);
                     if(this.xorKey != 0) {
                        for(int index = 0; index < toRead; ++index) {
                           buffer.data[index + -1122588973 * buffer.position] ^= this.xorKey;
                        }
                     }

                     buffer.position += 416850267 * toRead;
                     this.errorCount += -1882629735 * toRead;
                     if(-1122588973 * buffer.position == total) {
                        this.currentRequest.resetBuffer(149858053);
                        this.currentRequest.queued = false;
                        this.currentRequest = null;
                     } else if(1918823081 * this.errorCount == 512) {
                        this.errorCount = 0;
                        this.currentRequest = null;
                     }
                  }
               }
            }
         } catch (IOException ex) {
            // The link is dropped as in hasPending, and the count test decides the result.
            try {
               this.connection.disconnect(-239620885);
            } catch (Exception e) {
               ;
            }

            this.connection = null;
            this.delayTicks += 470287627;
            this.pitchLevel = 2040251014;
            if(this.primaryCount((byte)1) == 0 && this.secondaryCount(164821088) == 0) {
               return true;
            } else {
               return false;
            }
         }

         boolean result = true;
         return result;
      }
   }

   public static void updateEffects(Entity entity, int[] ids, int[] counts, int[] masks, byte unused) {
      // ids, counts and masks are parallel arrays indexed together, so counts and masks must be at
      // least as long as ids.
      for(int index = 0; index < ids.length; ++index) {
         int id = ids[index];
         int newMask = masks[index];
         int count = counts[index];

         // each set bit of the mask selects one modifier slot
         for(int slot = 0; newMask != 0 && slot < entity.modifiers.length; ++slot) {
            // Bit 0 maps to slot 0. A mask of 0b101 updates slots 0 and 2, and the loop stops once
            // the mask runs out or the slots do.
            if((newMask & 1) != 0) {
               // An id of -1 clears every selected slot without looking up a definition.
               if(-1 == id) {
                  entity.modifiers[slot] = null;
               } else {
                  ModifierDefinition def = SceneRegion.definitionTable.getDefinition(id, 856977121);
                  // changeType applies when the slot already holds a valid modifier with this id.
                  // 0 drops it so a new one is created below, 1 restarts it in place with the new
                  // count, 2 cancels it, which leads to a replacement below if that leaves it
                  // invalid, and any other value leaves it alone.
                  int changeType = def.varpIndexHigh * -1369817025;
                  Modifier modifier = entity.modifiers[slot];
                  if(modifier != null && modifier.isValid((byte)78)) {
                     if(id == modifier.getId(-621031153)) {
                        if(changeType == 0) {
                           entity.modifiers[slot] = null;
                           modifier = null;
                        } else if(1 == changeType) {
                           modifier.restart(860430819);
                           modifier.actionCount = count * 928275041;
                        } else if(changeType == 2) {
                           modifier.cancel(-1467741978);
                        }
                     } else if(def.mapIconId * 1192650155 >= modifier.getDefinition(264784215).mapIconId * 1192650155) {
                        entity.modifiers[slot] = null;
                        modifier = null;
                     }
                  }

                  // Empty, invalid or just-dropped slots get a new Modifier for this id, with its
                  // count taken from the counts array.
                  if(modifier == null || !modifier.isValid((byte)105)) {
                     modifier = (entity.modifiers[slot] = new Modifier(entity));
                     modifier.init(id, -958670351);
                     modifier.actionCount = count * 928275041;
                  }
               }
            }

            // The unsigned shift lets a mask with its top bit set still reach zero after 32 steps.
            newMask >>>= 1;
         }
      }

   }

   /**
    * Picks the frame by usePrimaryFrame and passes that frame's object definition and context,
    * together with the state, to runActionIfType5.
    */
   static final void applyTarget(ScriptState state, int unused) {
      ScriptFrame frame = state.usePrimaryFrame?state.primaryFrame:state.secondaryFrame;
      ObjectDefinition objectDef = frame.objectDef;
      ScriptContext context = frame.context;
      VariantTable.runActionIfType5(objectDef, context, state, 1510923325);
   }
}

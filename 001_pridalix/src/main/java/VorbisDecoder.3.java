import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements Decoder {
  int blockEndLimit;
  boolean ended;
  int currentIndex;
  int firstEnd;
  int loopCount;
  int lastEnd;
  int firstIndex;
  int sampleCursor;
  int packetCount;
  Packet pendingPacket;
  int pendingBytes;
  int carryBytes;
  List queuedPackets;
  List pendingFrames;
  List scratchBlocks;
  int shortBlockSize;
  int longBlockSize;
  int channelCount;
  int sampleRate;
  int[] modeMappings;
  WidgetSupport sampleFormat;
  int maxBitrate;
  Endianness endianness;
  int nominalBitrate;
  FloatBlock[] pcmBuffers;
  FloatBlock[] shortBlocks;
  boolean[] previousFlags;
  int minBitrate;
  int previousBlockSize;
  int previousOverlap;
  int[] longBitReverse;
  FloatBlock shortTwiddleB;
  FloatBlock shortTwiddleC;
  FloatBlock longTwiddleA;
  FloatBlock longTwiddleB;
  FloatBlock longTwiddleC;
  FloatBlock[] longBlocks;
  FloatBlock shortTwiddleA;
  AtomicReference ownerRef;
  int cumulativeSamples;
  boolean configured;
  boolean[] modeFlags;
  List readyPackets = new ArrayList<>();
  int[] shortBitReverse;
  boolean hasPendingPacket;
  List finishedPackets = new ArrayList<>();
  ResidueDecoder[] residueDecoders;
  FloorSetup[] floorSetups;
  SetupReader[] setupReaders;
  static LruCache bufferCache;
  boolean finishing;
  boolean stalled;
  boolean seeking;
  int maxSampleCount;
  float maxLatency;
  int granuleOffset;
  int endGranule;
  int skipCount;
  int blockLength;
  int currentBlockSize;
  boolean[] scratchFlagsA;
  boolean[] scratchFlagsB;
  boolean[] scratchFlagsC;
  DecoderState state = DecoderState.INITIAL;
  Listener listener;

  int floatToSample8(float paramFloat) {
    // Signed 8-bit scaling. 1.0 gives 127 and -1.0 gives -127. The cast truncates toward zero, so
    // -128 only appears for inputs below about -1.008.
    int i = (int)(paramFloat * 127.0f);
    if (i > 127) {
      return 127;
    }
    if (i < -128) {
      return -128;
    }
    return i;
  }

  void setState(DecoderState paramState) {
    this.state = paramState;
  }

  @Override
  public void write(Packet paramPacket) {
    // Once finishing has begun, new packets are released and dropped.
    if (getState() == DecoderState.FINISHING || getState() == DecoderState.FINISHED) {
      if (paramPacket != null) {
        paramPacket.release(-782679713);
      }
      return;
    }
    // A null packet marks the end of input.
    if (paramPacket == null) {
      // keep looping while more loops remain, or forever for a negative count
      boolean bool = this.finishing && (this.loopCount > 0 && this.blockEndLimit < this.loopCount || this.loopCount < 0);
      // With nothing queued and no further loop, the decoder finishes at once. Otherwise it goes
      // to FINISHING, and fillPacket moves it to FINISHED when the queue drains.
      if (this.queuedPackets.isEmpty()) {
        if (!bool) {
          clearInputBuffer();
          transition(DecoderState.FINISHED);
        }
      } else if (!bool) {
        clearInputBuffer();
        transition(DecoderState.FINISHING);
      }
      if (bool) {
        // reset(true) increments blockEndLimit, and the loop test above compares that value
        // against loopCount.
        clearAll(true);
        return;
      }
      return;
    }
    writePacketLocked(paramPacket);
  }

  @Override
  public void pause() {
    if (getState() == DecoderState.RUNNING || getState() == DecoderState.INITIAL || getState() == DecoderState.PAUSED) {
      transition(DecoderState.PAUSING);
      updateState();
    }
  }

  @Override
  public void halt() {
    if (getState() == DecoderState.RUNNING || getState() == DecoderState.INITIAL || getState() == DecoderState.PAUSED) {
      transition(DecoderState.PAUSING);
      updateState();
    }
  }

  @Override
  public Packet peekPacket(int paramInt) {
    Packet packet = drainReadyBuffersCopy(paramInt);
    return packet;
  }

  @Override
  public Packet fetchPacket(int paramInt) {
    Packet packet = drainReadyBuffersCopy(paramInt);
    return packet;
  }

  /**
   * Copies up to paramInt samples from the front of the queue into one output packet sized for the
   * full request, even if the queue holds less. Runs under the queuedPackets lock, so it is atomic
   * with respect to the other users of that lock.
   */
  Packet fillPacket(int paramInt) {
    Packet packet = allocateOutputBuffer(samplesToBytes(paramInt));
    int j, i = paramInt;
    synchronized (this.queuedPackets) {
      while (!this.queuedPackets.isEmpty()) {
        Packet packet2 = (Packet)this.queuedPackets.remove(0);
        // blockLength is reduced by the whole packet first, then the unread tail is added back
        // below.
        this.blockLength -= bytesToSamples2(packet2.size * -1122588973) / getLength();

        int k = samplesToBytes(i);

        if (packet2.size * -1122588973 < k) {
          j = packet2.size * -1122588973;
        } else {
          j = k;
        }
        packet.write(packet2.data, 0, j, (byte)0);
        // i counts the samples still wanted. The loop stops once it reaches zero or the queue is
        // empty.
        i -= bytesToSamples2(j);
        int m = packet2.size * -1122588973 - j;
        if (m != 0) {
          // keep the unread tail at the front of the queue
          System.arraycopy(packet2.data, j, packet2.data, 0, m);
          packet2.size = m * 416850267;
          this.blockLength += bytesToSamples2(m) / getLength();
          this.queuedPackets.add(0, packet2);
        } else {
          packet2.release(1951995812);
        }
        if (i <= 0) {
          break;
        }
      }
      if (this.queuedPackets.isEmpty() &&
        getState() == DecoderState.FINISHING) {
        transition(DecoderState.FINISHED);
      }

      return packet;
    }
  }

  @Override
  public synchronized boolean isEnded() {
    return this.ended;
  }

  @Override
  public int getAvailable() {
    return getBlockLength();
  }

  @Override
  public int bytesToSampleCount(int paramInt) {
    return paramInt / (getSampleFormatCopy().bitWidth * 1566598137 / 8);
  }

  void decodeNext() {
    // Nothing is started while RUNNING or STARVED, or when ended and the buffered length divided
    // by the sample rate exceeds maxLatency. That division is integer division.
    if (getState() == DecoderState.RUNNING || getState() == DecoderState.STARVED || (
      this.ended && this.blockLength / getSampleRate() > this.maxLatency)) {
      return;
    }

    if (!isBusy()) {
      Packet packet;
      if (this.readyPackets == null || this.readyPackets.isEmpty()) {
        packet = null;
      } else {
        packet = (Packet)this.readyPackets.get(0);
      }
      if (packet == null) {
        // The stall is reported once. The stalled flag suppresses repeats until a packet is taken
        // again.
        if (!this.stalled) {
          transition(DecoderState.STARVED);
          this.listener.onStall(1769448556);
          this.stalled = true;
        }
        return;
      }
      this.stalled = false;
      this.hasPendingPacket = true;
      this.readyPackets.remove(0);
      startBlock(packet);
    }
    decodePendingPackets();
  }

  int floatToSample16(float paramFloat) {
    // Maps -1..1 onto unsigned 16-bit values: 0.0 gives 32768, 1.0 gives 65535 and -1.0 gives 1.
    // Anything outside that range is clamped.
    int i = (int)(paramFloat * 32767.0f + 32768.0f);
    if (i > 65535) {
      return 65535;
    }
    if (i < 0) {
      return 0;
    }
    return i;
  }

  public VorbisDecoder(float paramFloat) {
    this.pendingPacket = null;
    this.pendingBytes = 0;
    this.carryBytes = 0;
    this.queuedPackets = new ArrayList<>();
    this.scratchBlocks = new ArrayList<>();
    this.pendingFrames = new ArrayList<>();
    this.ownerRef = new AtomicReference<>(null);
    this.currentBlockSize = 0;
    this.finishing = false;
    this.blockLength = 0;
    this.scratchFlagsA = null;
    this.scratchFlagsB = null;
    this.scratchFlagsC = null;
    this.maxLatency = paramFloat;
    this.sampleFormat = WidgetSupport.FORMAT_A;
    this.endianness = Endianness.ENDIAN_DEFAULT;
    // Runs after the lists and ownerRef are created, because clearAll may touch them.
    clearAll(false);
  }

  @Override
  public void configureStream(int paramInt1, WidgetSupport paramWidgetSupport, Endianness paramEndianness, int paramInt2) {
    // maxSampleCount is stored before the format check, so it keeps the new value even when the
    // exception is thrown.
    this.maxSampleCount = paramInt2;

    if (isSupported(paramInt1, paramWidgetSupport, paramEndianness)) {
      this.sampleFormat = paramWidgetSupport;
      this.endianness = paramEndianness;
      return;
    }
    throw new RuntimeException("");
  }

  @Override
  public void configureOutput(int paramInt1, WidgetSupport paramWidgetSupport, Endianness paramEndianness, int paramInt2) {
    this.maxSampleCount = paramInt2;

    if (isSupported(paramInt1, paramWidgetSupport, paramEndianness)) {
      this.sampleFormat = paramWidgetSupport;
      this.endianness = paramEndianness;
      return;
    }
    throw new RuntimeException("");
  }

  @Override
  public void configureInput(int paramInt1, WidgetSupport paramWidgetSupport, Endianness paramEndianness, int paramInt2) {
    this.maxSampleCount = paramInt2;

    if (isSupported(paramInt1, paramWidgetSupport, paramEndianness)) {
      this.sampleFormat = paramWidgetSupport;
      this.endianness = paramEndianness;
      return;
    }
    throw new RuntimeException("");
  }

  boolean supportsEncoding(int paramInt, WidgetSupport paramWidgetSupport, Endianness paramEndianness) {
    // Acceptance depends only on the sample format. The rate and endianness arguments are ignored.
    if (paramWidgetSupport == WidgetSupport.FORMAT_A) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_B) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_C) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_D) return true;
    return false;
  }

  boolean supportsFormat(int paramInt, WidgetSupport paramWidgetSupport, Endianness paramEndianness) {
    if (paramWidgetSupport == WidgetSupport.FORMAT_A) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_B) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_C) return true;
    if (paramWidgetSupport == WidgetSupport.FORMAT_D) return true;
    return false;
  }

  int getChannels() {
    if (this.configured) {
      return this.channelCount;
    }
    throw new RuntimeException("");
  }

  @Override
  public int getDelay() {
    if (this.configured) {
      // The larger of the channel count and maxSampleCount. This needs the identification header
      // to have been parsed.
      return (getChannelCount() < this.maxSampleCount) ? this.maxSampleCount : getChannelCount();
    }
    throw new RuntimeException("");
  }

  // checks for the "OggS" capture pattern
  boolean isOggPage(Packet paramPacket) {
    if (paramPacket.readByte((byte)-6) == 79 && paramPacket.readByte((byte)-68) == 103 && paramPacket.readByte((byte)-101) == 103 && paramPacket.readByte((byte)-36) == 83)
    {
      return true;
    }
    return false;
  }

  @Override
  public synchronized boolean hasEnded() {
    return this.ended;
  }

  @Override
  public synchronized boolean isExhausted() {
    return this.ended;
  }

  FloatBlock[] allocateBlocks(int paramInt1, int paramInt2) {
    FloatBlock[] arrayOfFloatBlock = new FloatBlock[paramInt1];
    // One buffer per channel, each of paramInt2 floats.
    for (int b = 0; b < arrayOfFloatBlock.length; b++) {
      arrayOfFloatBlock[b] = claimBuffer(paramInt2);
    }
    return arrayOfFloatBlock;
  }

  // checks for the "OggS" capture pattern
  boolean hasOggMagic(Packet paramPacket) {
    if (paramPacket.readByte((byte)-99) == 79 && paramPacket.readByte((byte)-49) == 103 && paramPacket.readByte((byte)-76) == 103 && paramPacket.readByte((byte)-126) == 83)
    {
      return true;
    }
    return false;
  }

  // reuses a free cached block of the exact size, else the smallest larger one, else allocates a new one
  FloatBlock acquireBuffer(int paramInt) {
    synchronized (bufferCache) {
      Object object = null;
      FloatBlock floatBlock2 = (FloatBlock)bufferCache.first(-1734547071);
      FloatBlock floatBlock1 = null;
      int i = paramInt;
      for (; floatBlock2 != null; floatBlock2 = (FloatBlock)bufferCache.next((byte)66)) {
        if (floatBlock2.data.length > paramInt && !floatBlock2.inUse && (floatBlock1 == null || floatBlock2.data.length < i))
        {
          floatBlock1 = floatBlock2;
          i = floatBlock1.data.length;
        }
        if (floatBlock2.data.length == paramInt && !floatBlock2.inUse) {
          break;
        }
      }

      // The loop leaves floatBlock2 null unless it stopped on an exact match, so the remembered
      // larger block is the fallback.
      if (floatBlock2 == null) {
        floatBlock2 = floatBlock1;
      }
      if (floatBlock2 != null) {
        // A reused block is zeroed across its whole array, not just the requested length, so
        // leftovers from an earlier user cannot leak in past length.
        for (int b = 0; b < floatBlock2.data.length; b++)
        {
          floatBlock2.data[b] = 0.0F;
        }
        floatBlock2.length = paramInt;
      } else {
        floatBlock2 = new FloatBlock(this);
        int b = 0;
        boolean bool = false;
        // find the first unused cache key
        while (!bool && b < 1000) {
          if (bufferCache.get(b) != null) {
            b++;
            continue;
          }
          bool = true;
        }

        floatBlock2.index = b;
        float[] fs = new float[paramInt];
        floatBlock2.data = fs;
        floatBlock2.inUse = true;
        floatBlock2.length = paramInt;
        bufferCache.trim(-1844120348);
        // The recorded size is in bytes at four per float. For example, a 512-float block is
        // recorded as 2048.
        bufferCache.put(floatBlock2, floatBlock2.index, fs.length * 4, (byte)33);
      }
      floatBlock2.inUse = true;
      FloatBlock floatBlock = floatBlock2;
      return floatBlock;
    }
  }

  // reuses a free cached block of the exact size, else the smallest larger one, else allocates a new one
  FloatBlock acquireScratchBuffer(int paramInt) {
    synchronized (bufferCache) {
      Object object = null;
      FloatBlock floatBlock2 = (FloatBlock)bufferCache.first(-1962356596);
      FloatBlock floatBlock1 = null;
      int i = paramInt;
      for (; floatBlock2 != null; floatBlock2 = (FloatBlock)bufferCache.next((byte)23)) {
        if (floatBlock2.data.length > paramInt && !floatBlock2.inUse && (floatBlock1 == null || floatBlock2.data.length < i))
        {
          floatBlock1 = floatBlock2;
          i = floatBlock1.data.length;
        }
        if (floatBlock2.data.length == paramInt && !floatBlock2.inUse) {
          break;
        }
      }

      if (floatBlock2 == null) {
        floatBlock2 = floatBlock1;
      }
      if (floatBlock2 != null) {
        for (int b = 0; b < floatBlock2.data.length; b++)
        {
          floatBlock2.data[b] = 0.0F;
        }
        floatBlock2.length = paramInt;
      } else {
        floatBlock2 = new FloatBlock(this);
        int b = 0;
        boolean bool = false;
        // find the first unused cache key
        while (!bool && b < 1000) {
          if (bufferCache.get(b) != null) {
            b++;
            continue;
          }
          bool = true;
        }

        floatBlock2.index = b;
        float[] fs = new float[paramInt];
        floatBlock2.data = fs;
        floatBlock2.inUse = true;
        floatBlock2.length = paramInt;
        bufferCache.trim(-1960474908);
        bufferCache.put(floatBlock2, floatBlock2.index, fs.length * 4, (byte)109);
      }
      floatBlock2.inUse = true;
      FloatBlock floatBlock = floatBlock2;
      return floatBlock;
    }
  }

  /**
   * With paramBoolean true, the stream setup, the queued input, blockLength and the loop settings
   * are kept. blockEndLimit is then incremented and seeking is set. With false, everything is
   * cleared back to the unconfigured state.
   */
  synchronized void reset(boolean paramBoolean) {
    if (!paramBoolean) {
      this.shortBlockSize = 0;
      this.longBlockSize = 0;
      this.modeFlags = null;
      this.modeMappings = null;
      clearBlocks(this.pcmBuffers);
      this.pcmBuffers = null;
      clearBlocks(this.shortBlocks);
      this.shortBlocks = null;
      this.previousBlockSize = 0;
      this.previousOverlap = 0;
      this.previousFlags = null;
      clearBlocks(this.longBlocks);
      this.longBlocks = null;
      releaseBuffer(this.shortTwiddleA);
      releaseBuffer(this.shortTwiddleB);
      releaseBuffer(this.shortTwiddleC);
      releaseBuffer(this.longTwiddleA);
      releaseBuffer(this.longTwiddleB);
      releaseBuffer(this.longTwiddleC);
      this.shortTwiddleA = null;
      this.shortTwiddleB = null;
      this.shortTwiddleC = null;
      this.longTwiddleA = null;
      this.longTwiddleB = null;
      this.longTwiddleC = null;
      this.shortBitReverse = null;
      this.longBitReverse = null;
    }
    this.cumulativeSamples = 0;

    Iterator iterator = this.finishedPackets.iterator();
    while (iterator.hasNext()) {
      Packet packet = (Packet)iterator.next();
      packet.release(1863155912);
    }
    this.finishedPackets.clear();
    this.hasPendingPacket = false;

    if (this.pendingPacket != null) {
      // Released under the packet's own lock so the release does not overlap other code that
      // synchronizes on the same packet.
      synchronized (this.pendingPacket) {
        this.pendingPacket.release(832866382);
        this.pendingPacket = null;
      }
    }
    this.pendingBytes = 0;
    this.carryBytes = 0;
    if (!paramBoolean) {
      synchronized (this.queuedPackets) {
        iterator = this.queuedPackets.iterator();
        while (iterator.hasNext()) {
          Packet packet = (Packet)iterator.next();
          packet.release(-1171763678);
        }
        this.queuedPackets.clear();
      }
      this.blockLength = 0;
    }

    synchronized (this.readyPackets) {
      iterator = this.readyPackets.iterator();
      while (iterator.hasNext()) {
        Packet packet = (Packet)iterator.next();
        packet.release(-646206952);
      }
      this.readyPackets.clear();
    }
    this.stalled = false;
    this.sampleCursor = 0;
    // The value -1 makes the identification header's increment bring currentIndex to 0.
    this.currentIndex = -1;
    this.packetCount = -1;

    if (!paramBoolean) {
      setFinished(false);
      this.configured = false;
      this.firstEnd = -1;
      this.lastEnd = -1;
      this.loopCount = 0;
      this.blockEndLimit = 0;
      this.firstIndex = -1;
      this.endGranule = -1;
      this.skipCount = -1;
      this.granuleOffset = -1;
      this.seeking = false;
      this.finishing = false;
    } else {
      this.blockEndLimit++;
      this.seeking = true;
    }
  }

  void releaseBuffer2(FloatBlock paramFloatBlock) {
    if (paramFloatBlock != null) {
      synchronized (bufferCache) {
        // Only clears inUse, under the cache lock that the acquire methods hold while scanning.
        // The data is left as is because it is zeroed on the next reuse.
        paramFloatBlock.inUse = false;
      }
    }
  }

  void releaseBuffers(FloatBlock[] paramArrayOfFloatBlock) {
    if (paramArrayOfFloatBlock != null) {
      for (int b = 0; b < paramArrayOfFloatBlock.length; b++) {
        releaseBuffer(paramArrayOfFloatBlock[b]);
      }
      return;
    }
  }

  void releaseAll(FloatBlock[] paramArrayOfFloatBlock) {
    if (paramArrayOfFloatBlock != null) {
      for (int b = 0; b < paramArrayOfFloatBlock.length; b++) {
        releaseBuffer(paramArrayOfFloatBlock[b]);
      }
      return;
    }
  }

  void parseHeader(byte[] paramArrayOfbyte, int paramInt) {
    // Cleared even when the early return below is taken.
    this.cumulativeSamples = 0;
    if (isEnded()) {
      return;
    }
    if (paramArrayOfbyte == null) {
      throw new RuntimeException("");
    }

    // header packet type: 1 identification, 3 comment (ignored), 5 setup
    int b = 0;
    if (matchesVorbis(paramArrayOfbyte, paramInt, 1)) {
      b = 1;
    } else if (matchesVorbis(paramArrayOfbyte, paramInt, 3)) {
      b = 3;
    } else {
      if (!matchesVorbis(paramArrayOfbyte, paramInt, 5)) {
        throw new RuntimeException("" + b);
      }
      b = 5;
    }
    if (b == 1) {
      // Field reading starts after the type byte and the six-byte "vorbis" tag.
      setInputBuffer(paramArrayOfbyte, paramInt + 7);

      // The Vorbis identification layout is a 32-bit version, then 8-bit channels, 32-bit rate,
      // three 32-bit bitrates, two 4-bit block size exponents and a framing bit. The version must
      // be 0.
      int i = readBitsFromBuffer(32);
      this.channelCount = readBitsFromBuffer(8);
      this.sampleRate = readBitsFromBuffer(32);
      this.maxBitrate = readBitsFromBuffer(32);
      this.nominalBitrate = readBitsFromBuffer(32);
      this.minBitrate = readBitsFromBuffer(32);
      // The sizes are powers of two from 4-bit exponents: 8 gives 256 and 11 gives 2048.
      this.shortBlockSize = 1 << readBitsFromBuffer(4);
      this.longBlockSize = 1 << readBitsFromBuffer(4);
      int b1 = 1 << readBitsFromBuffer(1);
      if (i != 0 || b1 == 0) {
        throw new RuntimeException("");
      }
      // block sizes must lie in 64..8192 with the short size not above the long one
      if (this.channelCount <= 0 || this.sampleRate <= 0 || this.shortBlockSize < 64 || this.longBlockSize > 8192 || this.shortBlockSize > this.longBlockSize) {
        throw new RuntimeException("");
      }
      this.configured = true;
      this.currentIndex++;
    } else if (b != 3 && b == 5) {
      if (!matchesVorbis(paramArrayOfbyte, paramInt, 5)) {
        throw new RuntimeException("");
      }

      setInputBuffer(paramArrayOfbyte, paramInt + 7);

      if (this.longBlocks != null) {
        clearBlocks(this.longBlocks);
        this.longBlocks = null;
      }
      // One long-size block per channel, replacing any earlier set.
      this.longBlocks = createBlockArray(this.channelCount, this.longBlockSize);

      // precompute transform tables for the short (0) and long (1) block sizes
      for (int b1 = 0; b1 < 2; b1++) {
        // For j = 256, the first two tables hold k = 128 floats each (64 cos/sin pairs), the third
        // holds m = 64 floats (32 pairs), and the bit-reverse table has n = 32 entries.
        int j = (b1 != 0) ? this.longBlockSize : this.shortBlockSize;
        int k = j >> 1;
        int m = j >> 2;
        int n = j >> 3;

        FloatBlock floatBlock1 = claimBuffer(k);
        for (int b2 = 0; b2 < m; b2++) {
          floatBlock1.data[2 * b2] = (float)Math.cos(4 * b2 * Math.PI / j);
          floatBlock1.data[2 * b2 + 1] = -(float)Math.sin(4 * b2 * Math.PI / j);
        }

        FloatBlock floatBlock2 = claimBuffer(k);
        for (int b3 = 0; b3 < m; b3++) {
          floatBlock2.data[2 * b3] = (float)Math.cos((2 * b3 + 1) * Math.PI / (2 * j));
          floatBlock2.data[2 * b3 + 1] = (float)Math.sin((2 * b3 + 1) * Math.PI / (2 * j));
        }

        FloatBlock floatBlock3 = claimBuffer(m);
        for (int b4 = 0; b4 < n; b4++) {
          floatBlock3.data[2 * b4] = (float)Math.cos((4 * b4 + 2) * Math.PI / j);
          floatBlock3.data[2 * b4 + 1] = -(float)Math.sin((4 * b4 + 2) * Math.PI / j);
        }

        int[] arrayOfInt = new int[n];
        int i1 = BitLengthNode.bitLength(n - 1, 133859307);
        for (int b5 = 0; b5 < n; b5++) {
          arrayOfInt[b5] = BitReverseException.reverseBits(b5, i1, -1358393571);
        }

        if (b1 != 0) {
          this.longTwiddleA = floatBlock1;
          this.longTwiddleB = floatBlock2;
          this.longTwiddleC = floatBlock3;
          this.longBitReverse = arrayOfInt;
          continue;
        }
        this.shortTwiddleA = floatBlock1;
        this.shortTwiddleB = floatBlock2;
        this.shortTwiddleC = floatBlock3;
        this.shortBitReverse = arrayOfInt;
      }

      readSetupModesAlt();

      // These 16-bit values are read only to advance past them.
      int count = readBitsFromBuffer(6) + 1;
      for (int b2 = 0; b2 < count; b2++) {
        readBitsFromBuffer(16);
      }

      // Each 6-bit count plus one gives 1 to 64 entries.
      count = readBitsFromBuffer(6) + 1;
      // Existing arrays and entries are reused when the count is unchanged. Each entry is then
      // reread from the header.
      if (this.floorSetups == null || this.floorSetups.length != count) {
        this.floorSetups = new FloorSetup[count];
      }
      for (int b3 = 0; b3 < count; b3++) {
        if (this.floorSetups[b3] == null) {
          this.floorSetups[b3] = new FloorSetup();
        }
        this.floorSetups[b3].read(this, this.channelCount);
      }

      int residueCount = readBitsFromBuffer(6) + 1;
      if (this.residueDecoders == null || this.residueDecoders.length != residueCount) {
        this.residueDecoders = new ResidueDecoder[residueCount];
      }
      for (int b4 = 0; b4 < residueCount; b4++) {
        if (this.residueDecoders[b4] == null) {
          this.residueDecoders[b4] = new ResidueDecoder();
        }
        this.residueDecoders[b4].readHeader(this);
      }

      int setupCount = readBitsFromBuffer(6) + 1;
      if (this.setupReaders == null || this.setupReaders.length != setupCount) {
        this.setupReaders = new SetupReader[setupCount];
      }
      for (int b5 = 0; b5 < setupCount; b5++) {
        if (this.setupReaders[b5] == null) {
          this.setupReaders[b5] = new SetupReader();
        }
        this.setupReaders[b5].readSetup(this);
      }

      // Each mode is read as a block flag, two 16-bit fields that are skipped, and an 8-bit index
      // into setupReaders that must be below setupCount.
      int modeCount = readBitsFromBuffer(6) + 1;
      this.modeFlags = new boolean[modeCount];
      this.modeMappings = new int[modeCount];
      for (int b6 = 0; b6 < modeCount; b6++) {
        this.modeFlags[b6] = (readBit2() != 0);
        readBitsFromBuffer(16);
        readBitsFromBuffer(16);
        this.modeMappings[b6] = readBitsFromBuffer(8);
        if (this.modeMappings[b6] >= setupCount) {
          throw new RuntimeException("");
        }
      }

      // This is reached only when every setup section has parsed without throwing.
      setFinished(true);
      return;
    }
  }
}

/*
 * Parses the Vorbis identification and setup headers and manages the packet queue and playback
 * state of a streaming decoder. Callers hand packets to submit, which appends them to
 * queuedEntries and sets the state to QUEUED. A null submission marks the end of input: the
 * decoder either restarts through reset(true) to loop, or drops its input buffer and moves to IDLE
 * or BUSY. decodeHeaders reads header fields through an LSB-first bit reader (setInputBuffer, then
 * readBitsFromBuffer), builds cosine/sine and bit-reverse tables for both block sizes, and reuses
 * codebook sets cached in the static spawnGroups list. reset releases queued and pending entries
 * and, unless told to keep the setup, also the staged entries and every table and buffer built
 * from the headers.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements ScriptContext {
  AtomicReference pendingReference;
  WidgetSupport widget;
  /**
   * Repeat limit read by submit: a positive value allows that many restarts, a negative value
   * repeats without limit, and zero never repeats. A full reset sets it back to 0.
   */
  int loopCount;
  AudioSink sink;
  List streamList;
  /**
   * Filled by queue and enqueue, and drained and released by reset while that method holds this
   * list's monitor.
   */
  List queuedEntries = new ArrayList<>();
  /**
   * Entries added through addPending; every reset releases them and empties the list.
   */
  List pendingList = new ArrayList<>();
  /**
   * Submit checks whether this list is empty to choose between IDLE and BUSY at end of input. Only
   * a full reset releases and clears it.
   */
  List stagedEntries = new ArrayList<>();
  List outputList;

  int lastEnd;
  int firstEnd;
  /**
   * Counts the restarts made by reset(true), which increments it. Submit compares it with
   * loopCount, and a full reset zeroes it.
   */
  int blockEndLimit;
  /**
   * Byte cursor of the bit reader; bitIndex holds the bit offset, 0 to 7, inside that byte.
   */
  int bytePosition;

  int sampleCursor;
  int granuleOffset;
  int skipCount;
  int channelCount;
  int sampleRate;
  int maxBitrate, nominalBitrate, minBitrate;
  int shortBlockSize, longBlockSize;
  /**
   * Per-mode block flag and 8-bit value from the setup header, both indexed by mode number and
   * replaced whenever a setup header is parsed.
   */
  boolean[] modeBlockFlags;
  int[] modeWindowTypes;

  boolean headerParsed;
  boolean seekable;
  boolean busy;
  boolean finished;
  boolean endOfStream;
  boolean resumed;

  /**
   * Set to -1 by every reset, and raised to 0 when an identification header is accepted.
   */
  int currentIndex;
  int packetCount;
  int endGranule;
  int firstIndex;
  int maxSampleCount;

  int previousBlockSize;
  int previousOverlap;
  boolean[] previousFlags;
  boolean[] scratchFlagsA;
  boolean[] scratchFlagsB;
  boolean[] scratchFlagsC;
  FloatBlock[] outputBuffers;
  FloatBlock[] channelBuffers;
  FloatBlock[] channelLongBuffers;

  /**
   * Cosine/sine tables for the long block size; the three Short fields hold the same tables for
   * the short size. decodeHeaders builds both sets and a full reset releases them.
   */
  FloatBlock twiddleLong;
  FloatBlock twiddleLongB;
  FloatBlock twiddleLongC;
  FloatBlock twiddleShort;
  FloatBlock twiddleShortB;
  FloatBlock twiddleShortC;

  /**
   * Bit-reversed indices, one per eighth of the block size, built next to the matching tables.
   */
  int[] bitReverseShort;
  int[] bitReverseLong;
  int blockLength;
  int currentBlockSize;
  float gain;
  int cumulativeSamples;

  byte[] inputBuffer;
  int bitIndex;

  QueueEntry pendingEntry;
  int pendingBytes;
  int carryBytes;

  DecoderState state = DecoderState.READY;
  Endianness endianness;
  /**
   * Static, so every decoder in the JVM searches and extends the same list of codebook sets.
   */
  static List spawnGroups;

  Codebook[] codebooks;
  FloorSetup[] floorSetups;
  ResidueDecoder[] residueDecoders;
  SetupReader[] setups;

  static LruCache cache;

  void addPending(QueueEntry entry) {
    this.pendingList.add(entry);
  }

  void setState(DecoderState newState) {
    this.state = newState;
  }

  /**
   * Counts significant bits by shifting right until the value reaches zero. For example, 5 (binary
   * 101) gives 3, and 0 or any negative value gives 0.
   */
  int bitCount(int value) {
    int bits;
    for(bits = 0;value > 0;value >>= 1) {
      ++bits;
    }

    return bits;
  }

  @Override
  public void submit(QueueEntry entry) {
    // While the decoder is BUSY or IDLE, a non-null entry is released instead of queued, and a
    // null entry is ignored.
    if(this.getState() != DecoderState.BUSY && this.getState() != DecoderState.IDLE) {
      if(entry == null) {
        // Worked example with seekable true and loopCount 2: blockEndLimit 0 gives repeat and
        // reset(true) raises it to 1, then 1 < 2 repeats again and raises it to 2, then 2 < 2
        // stops. That makes two restarts in all.
        boolean repeat = this.seekable && (this.loopCount > 0 && this.blockEndLimit < this.loopCount || this.loopCount < 0);
        // Without a repeat, the input buffer is dropped and the state becomes IDLE if nothing is
        // staged, or BUSY if staged entries remain.
        if(this.stagedEntries.isEmpty()) {
          if(!repeat) {
            this.clearInputBuffer();
            this.setState(DecoderState.IDLE);
          }
        } else if(!repeat) {
          this.clearInputBuffer();
          this.setState(DecoderState.BUSY);
        }

        if(repeat) {
          this.reset(true);
        }
      } else {
        this.enqueue(entry);
      }
    } else if(entry != null) {
      entry.release(453169929);
    }

  }

  @Override
  public int getPosition() {
    return this.getBlockLength();
  }

  @Override
  public void rewind() {
    // Same behaviour as resetPlayback: a full reset, then READY, or REWOUND if the decoder was
    // STOPPED.
    if(this.getState() != DecoderState.STOPPED) {
      this.reset(false);
      this.setState(DecoderState.READY);
    } else {
      this.reset(false);
      this.setState(DecoderState.REWOUND);
    }

  }

  /**
   * Sets endOfStream; decodeHeaders sets it to true once the setup header has been parsed, and a
   * full reset clears it.
   */
  synchronized void setFinished(boolean value) {
    this.endOfStream = value;
  }

  QueueEntry createPacket(int size) {
    return new QueueEntry(size, true);
  }

  @Override
  public void setSink(AudioSink inte) {
    this.sink = inte;
  }

  /**
   * With keepSetup true, block sizes, mode tables, trig tables, staged entries, blockLength and
   * header flags survive, so a loop can restart without re-reading headers. Queued and pending
   * entries are released in both cases.
   */
  synchronized void reset(boolean keepSetup) {
    if(!keepSetup) {
      this.shortBlockSize = 0;
      this.longBlockSize = 0;
      this.modeBlockFlags = null;
      this.modeWindowTypes = null;
      this.releaseBlocks(this.outputBuffers);
      this.outputBuffers = null;
      this.releaseBlocks(this.channelBuffers);
      this.channelBuffers = null;
      this.previousBlockSize = 0;
      this.previousOverlap = 0;
      this.previousFlags = null;
      this.releaseBlocks(this.channelLongBuffers);
      this.channelLongBuffers = null;
      this.releaseBuffer(this.twiddleShort);
      this.releaseBuffer(this.twiddleShortB);
      this.releaseBuffer(this.twiddleShortC);
      this.releaseBuffer(this.twiddleLong);
      this.releaseBuffer(this.twiddleLongB);
      this.releaseBuffer(this.twiddleLongC);
      this.twiddleShort = null;
      this.twiddleShortB = null;
      this.twiddleShortC = null;
      this.twiddleLong = null;
      this.twiddleLongB = null;
      this.twiddleLongC = null;
      this.bitReverseShort = null;
      this.bitReverseLong = null;
    }

    this.cumulativeSamples = 0;
    Iterator iterator = this.pendingList.iterator();

    while(iterator.hasNext()) {
      QueueEntry entry = (QueueEntry)iterator.next();
      entry.release(2083909598);
    }

    this.pendingList.clear();
    this.busy = false;
    if(this.pendingEntry != null) {
      // The entry's monitor is held while it is released and the field cleared, so code that
      // synchronizes on the same entry does not see it half released.
      synchronized(this.pendingEntry) {
        this.pendingEntry.release(1938032465);
        this.pendingEntry = null;
      }
    }

    this.pendingBytes = 0;
    this.carryBytes = 0;
    if(!keepSetup) {
      synchronized(this.stagedEntries) {
        iterator = this.stagedEntries.iterator();

        while(iterator.hasNext()) {
          QueueEntry stagedEntry = (QueueEntry)iterator.next();
          stagedEntry.release(1664726648);
        }

        this.stagedEntries.clear();
      }

      this.blockLength = 0;
    }

    synchronized(this.queuedEntries) {
      iterator = this.queuedEntries.iterator();

      while(iterator.hasNext()) {
        QueueEntry queuedEntry = (QueueEntry)iterator.next();
        queuedEntry.release(1531539123);
      }

      this.queuedEntries.clear();
    }

    this.finished = false;
    this.sampleCursor = 0;
    // -1 here means no header has been accepted since this reset; decodeHeaders raises it to 0.
    this.currentIndex = -1;
    this.packetCount = -1;
    if(!keepSetup) {
      this.setFinished(false);
      this.headerParsed = false;
      this.granuleOffset = -1;
      this.lastEnd = -1;
      this.loopCount = 0;
      this.blockEndLimit = 0;
      this.firstIndex = -1;
      this.firstEnd = -1;
      this.skipCount = -1;
      this.endGranule = -1;
      this.resumed = false;
      this.seekable = false;
    } else {
      // A kept-setup reset counts as one restart for the loop check in submit.
      ++this.blockEndLimit;
      this.resumed = true;
    }

  }

  @Override
  public void setPaused(boolean paused) {
    // Unpausing always does a full reset; pausing acts only from IDLE, where it does a kept-setup
    // reset (which also counts a restart) and moves to QUEUED.
    if(!paused) {
      this.resetPlayback();
    } else if(this.getState() == DecoderState.IDLE) {
      this.reset(true);
      this.setState(DecoderState.QUEUED);
    }

  }

  @Override
  public void stopPlayback() {
    // Only REWOUND, READY and QUEUED can become STOPPED; any other state leaves this call without
    // effect.
    if(this.getState() == DecoderState.REWOUND || this.getState() == DecoderState.READY || this.getState() == DecoderState.QUEUED) {
      this.setState(DecoderState.STOPPED);
      this.updateState();
    }

  }

  @Override
  public void resetPlayback() {
    if(this.getState() != DecoderState.STOPPED) {
      this.reset(false);
      this.setState(DecoderState.READY);
    } else {
      this.reset(false);
      this.setState(DecoderState.REWOUND);
    }

  }

  /**
   * Appends the entry while holding the decoder's monitor, then sets the state to QUEUED; enqueue
   * does exactly the same.
   */
  synchronized void queue(QueueEntry entry) {
    this.queuedEntries.add(entry);
    this.setState(DecoderState.QUEUED);
  }

  synchronized void enqueue(QueueEntry entry) {
    this.queuedEntries.add(entry);
    this.setState(DecoderState.QUEUED);
  }

  /**
   * Points the bit reader at offset and resets the bit offset. It must be called before any
   * readBitsFromBuffer call on a new packet.
   */
  void setInputBuffer(byte[] data, int offset) {
    this.inputBuffer = data;
    this.bytePosition = offset;
    this.bitIndex = 0;
  }

  void clearInputBuffer() {
    this.inputBuffer = null;
  }

  // Reads the given number of bits, least significant first.
  int readBitsFromBuffer(int count) {
    int result = 0;

    int shift;
    int chunk;
    // Worked example with bitIndex 5 and count 6: the loop takes the top 3 bits of the current
    // byte as result bits 0 to 2 and moves to the next byte. The tail step then adds that byte's
    // low 3 bits at shift 3 and leaves bitIndex at 3.
    for(shift = 0;count >= 8 - this.bitIndex;shift += chunk) {
      chunk = 8 - this.bitIndex;
      // The mask after the shift strips the sign extension of Java's signed byte, so bytes of 0x80
      // and above read correctly.
      result += (this.inputBuffer[this.bytePosition] >> this.bitIndex & ((1 << chunk) - 1)) << shift;
      this.bitIndex = 0;
      ++this.bytePosition;
      count -= chunk;
    }

    if(count > 0) {
      result += (this.inputBuffer[this.bytePosition] >> this.bitIndex & ((1 << count) - 1)) << shift;
      this.bitIndex += count;
    }

    return result;
  }

  /**
   * Same LSB-first algorithm and cursor as readBitsFromBuffer.
   */
  int readBits(int count) {
    int result = 0;

    int shift;
    int chunk;
    for(shift = 0;count >= 8 - this.bitIndex;shift += chunk) {
      chunk = 8 - this.bitIndex;
      result += (this.inputBuffer[this.bytePosition] >> this.bitIndex & ((1 << chunk) - 1)) << shift;
      this.bitIndex = 0;
      ++this.bytePosition;
      count -= chunk;
    }

    if(count > 0) {
      result += (this.inputBuffer[this.bytePosition] >> this.bitIndex & ((1 << count) - 1)) << shift;
      this.bitIndex += count;
    }

    return result;
  }

  boolean isBusy() {
    return this.busy;
  }

  int getBitPosition() {
    return this.bitIndex;
  }

  @Override
  public Endianness getEndianness() {
    return this.endianness;
  }

  // Unpacks a Vorbis float: 21-bit mantissa, 10-bit biased exponent, sign bit.
  float decodeVorbisFloat(int packed) {
    // Worked example: mantissa 3 with exponent field 790 gives 3 * 2^(790-788) = 12.0, and the
    // same value with the sign bit set gives -12.0.
    int mantissa = packed & 2097151;
    int sign = packed & -2147483648;
    int exponent = (packed & 2145386496) >> 21;
    if(sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  float decodeVorbisFloatAlt(int packed) {
    // Same unpacking as decodeVorbisFloat.
    int mantissa = packed & 2097151;
    int sign = packed & -2147483648;
    int exponent = (packed & 2145386496) >> 21;
    if(sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  float decodeVorbisFloatCopy(int packed) {
    int mantissa = packed & 2097151;
    int sign = packed & -2147483648;
    int exponent = (packed & 2145386496) >> 21;
    if(sign != 0) {
      mantissa = -mantissa;
    }

    return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
  }

  int getSampleRate() {
    // Returns the rate only when isEnded() is true, and throws otherwise.
    if(this.isEnded()) {
      return this.sampleRate;
    } else {
      throw new RuntimeException("");
    }
  }

  @Override
  public int getDuration() {
    // Requires a parsed identification header and returns the greater of getChannelCount() and
    // maxSampleCount; getLength does the same.
    if(this.headerParsed) {
      return this.getChannelCount() < this.maxSampleCount?this.maxSampleCount:this.getChannelCount();
    } else {
      throw new RuntimeException("");
    }
  }

  @Override
  public int getLength() {
    if(this.headerParsed) {
      return this.getChannelCount() < this.maxSampleCount?this.maxSampleCount:this.getChannelCount();
    } else {
      throw new RuntimeException("");
    }
  }

  @Override
  public int samplesToBytes(int samples) {
    // Multiplies the sample count by a per-sample byte factor built from the bitWidth of
    // getSampleFormatCopy(). bytesToSamples divides by the same factor with integer division, and
    // toByteOffset matches this method.
    return samples * (this.getSampleFormatCopy().bitWidth * 1566598137 / 8);
  }

  @Override
  public int bytesToSamples(int bytes) {
    return bytes / (this.getSampleFormatCopy().bitWidth * 1566598137 / 8);
  }

  @Override
  public int toByteOffset(int samples) {
    return samples * (this.getSampleFormatCopy().bitWidth * 1566598137 / 8);
  }

  /**
   * Claims count buffers, each of size floats, through claimBuffer; releaseBlocks hands them back
   * one by one and accepts null.
   */
  FloatBlock[] createBlockArray(int count, int size) {
    FloatBlock[] blocks = new FloatBlock[count];

    for(int i = 0;i < blocks.length;++i) {
      blocks[i] = this.claimBuffer(size);
    }

    return blocks;
  }

  void releaseBlocks(FloatBlock[] blocks) {
    if(blocks != null) {
      for(int i = 0;i < blocks.length;++i) {
        this.releaseBuffer(blocks[i]);
      }
    }

  }

  /**
   * The decision depends only on the format: WIDGET_1 to WIDGET_4 are accepted, and any other
   * value, including null, is rejected. The channel count and byte order are not checked.
   */
  boolean isSupported(int channels, WidgetSupport format, Endianness order) {
    if(format == WidgetSupport.WIDGET_1) {
      return true;
    } else if(format == WidgetSupport.WIDGET_2) {
      return true;
    } else {
      return format == WidgetSupport.WIDGET_3 || format == WidgetSupport.WIDGET_4;
    }
  }

  // Checks for the "OggS" capture pattern.
  boolean isOggHeader(QueueEntry entry) {
    return entry.readByte((byte)-125) != 79?false:(entry.readByte((byte)-92) != 103?false:(entry.readByte((byte)-109) != 103?false:entry.readByte((byte)-21) == 83));
  }

  /**
   * Same four-byte comparison as isOggHeader, reading through different readByte arguments.
   */
  boolean isOggHeaderAlt(QueueEntry entry) {
    return entry.readByte((byte)-35) != 79?false:(entry.readByte((byte)-110) != 103?false:(entry.readByte((byte)-117) != 103?false:entry.readByte((byte)-127) == 83));
  }

  // Reuses a cached codebook set for an identical stream layout, or parses and caches a new one.
  void readSetupModesAlt() {
    // An 8-bit field plus one, so between 1 and 256 codebooks.
    int count = this.readBitsFromBuffer(8) + 1;
    Iterator iterator = spawnGroups.iterator();

    SpawnGroup group;
    while(true) {
      if(iterator.hasNext()) {
        group = (SpawnGroup)iterator.next();
        // A cached group matches only when both of its offsets are zero and its codebook count,
        // channel count, sample rate and nominal bitrate all equal this stream's values.
        if(group.startOffset != 0 || group.levelCount != 0 || group.codebooks.length != count || group.typeId != this.channelCount || group.baseIndex != this.sampleRate || group.endOffset != this.nominalBitrate) {
          continue;
        }
      } else {
        // No cached group matched, so every codebook is parsed from the bit stream and the new set
        // is added to the shared list.
        this.codebooks = new Codebook[count];

        for(int mode = 0;mode < count;++mode) {
          if(this.codebooks[mode] == null) {
            this.codebooks[mode] = new Codebook();
          }

          this.codebooks[mode].parseCodebook(this);
        }

        group = new SpawnGroup(this.channelCount, this.sampleRate, this.maxBitrate, this.minBitrate, this.nominalBitrate, this.codebooks);
        spawnGroups.add(group);
        break;
      }

      // On a match, the cached Codebook objects are shared with this decoder. skipLeftover is
      // still called on each one to move the bit reader past their encoded data.
      this.codebooks = group.codebooks;

      for(int i = 0;i < this.codebooks.length;++i) {
        this.codebooks[i].skipLeftover(this);
      }
      break;
    }

  }

  /**
   * Same lookup-or-parse logic as readSetupModesAlt.
   */
  void readSetupModes() {
    int count = this.readBitsFromBuffer(8) + 1;
    Iterator iterator = spawnGroups.iterator();

    SpawnGroup group;
    while(true) {
      if(iterator.hasNext()) {
        group = (SpawnGroup)iterator.next();
        if(group.startOffset != 0 || group.levelCount != 0 || group.codebooks.length != count || group.typeId != this.channelCount || group.baseIndex != this.sampleRate || group.endOffset != this.nominalBitrate) {
          continue;
        }
      } else {
        this.codebooks = new Codebook[count];

        for(int mode = 0;mode < count;++mode) {
          if(this.codebooks[mode] == null) {
            this.codebooks[mode] = new Codebook();
          }

          this.codebooks[mode].parseCodebook(this);
        }

        group = new SpawnGroup(this.channelCount, this.sampleRate, this.maxBitrate, this.minBitrate, this.nominalBitrate, this.codebooks);
        spawnGroups.add(group);
        break;
      }

      this.codebooks = group.codebooks;

      for(int i = 0;i < this.codebooks.length;++i) {
        this.codebooks[i].skipLeftover(this);
      }
      break;
    }

  }

  // Parses the identification (1) and setup (5) headers; the comment header (3) is skipped.
  void decodeHeaders(byte[] data, int offset) {
    this.cumulativeSamples = 0;
    // Once isEnded() is true, headers are ignored; a null packet while active throws.
    if(!this.isEnded()) {
      if(data != null) {
        byte type = 0;
        if(this.matchesVorbis(data, offset, 1)) {
          type = 1;
        } else if(this.matchesVorbis(data, offset, 3)) {
          type = 3;
        } else {
          if(!this.matchesVorbis(data, offset, 5)) {
            // The type is still 0 here, so the message reads "0".
            throw new RuntimeException("" + type);
          }

          type = 5;
        }

        if(type == 1) {
          // Skips the packet-type byte and the six-byte "vorbis" tag that come before the header
          // fields.
          this.setInputBuffer(data, offset + 7);
          int version = this.readBitsFromBuffer(32);
          this.channelCount = this.readBitsFromBuffer(8);
          this.sampleRate = this.readBitsFromBuffer(32);
          this.maxBitrate = this.readBitsFromBuffer(32);
          this.nominalBitrate = this.readBitsFromBuffer(32);
          this.minBitrate = this.readBitsFromBuffer(32);
          // Each size is stored as a 4-bit exponent: exponents 8 and 11 give 256 and 2048.
          this.shortBlockSize = 1 << this.readBitsFromBuffer(4);
          this.longBlockSize = 1 << this.readBitsFromBuffer(4);
          int framing = this.readBitsFromBuffer(1);
          // Rejects a non-zero version, a missing framing bit, zero channels, a short block below
          // 64, a long block above 8192, and a short block larger than the long one.
          if(version != 0 || framing == 0) {
            throw new RuntimeException("");
          }

          if(this.channelCount <= 0 || this.shortBlockSize < 64 || this.longBlockSize > 8192 || this.shortBlockSize > this.longBlockSize) {
            throw new RuntimeException("");
          }

          this.headerParsed = true;
          ++this.currentIndex;
        } else if(type != 3 && type == 5) {
          if(!this.matchesVorbis(data, offset, 5)) {
            throw new RuntimeException("");
          }

          this.setInputBuffer(data, offset + 7);
          // Per-channel long buffers are released and rebuilt, so a repeated setup header does not
          // keep the old ones.
          if(this.channelLongBuffers != null) {
            this.releaseBlocks(this.channelLongBuffers);
            this.channelLongBuffers = null;
          }

          this.channelLongBuffers = this.createBlockArray(this.channelCount, this.longBlockSize);

          // Pass 0 builds the short-size tables and pass 1 the long-size tables. For a 256 block,
          // tw holds 64 cos/−sin pairs at angles 4kπ/N, twB holds 64 pairs at (2k+1)π/2N, and twC
          // holds 32 pairs at (4k+2)π/N.
          for(int i = 0; i < 2; ++i) {
            int windowSize = i != 0?this.longBlockSize:this.shortBlockSize;
            int halfSize = windowSize >> 1;
            int quarterSize = windowSize >> 2;
            int eighthSize = windowSize >> 3;
            FloatBlock tw = this.claimBuffer(halfSize);

            for(int k = 0; k < quarterSize; ++k) {
              tw.values[2 * k] = (float)Math.cos((double)(4 * k) * 3.141592653589793D / (double)windowSize);
              tw.values[2 * k + 1] = -((float)Math.sin((double)(4 * k) * 3.141592653589793D / (double)windowSize));
            }

            FloatBlock twB = this.claimBuffer(halfSize);

            for(int k = 0; k < quarterSize; ++k) {
              twB.values[2 * k] = (float)Math.cos((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * windowSize));
              twB.values[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * windowSize));
            }

            FloatBlock twC = this.claimBuffer(quarterSize);

            for(int k = 0; k < eighthSize; ++k) {
              twC.values[2 * k] = (float)Math.cos((double)(4 * k + 2) * 3.141592653589793D / (double)windowSize);
              twC.values[2 * k + 1] = -((float)Math.sin((double)(4 * k + 2) * 3.141592653589793D / (double)windowSize));
            }

            int[] bits = new int[eighthSize];
            // The bit width for reversal comes from the largest index, eighthSize - 1, so every
            // index in 0 to eighthSize-1 is reversed within the same width.
            int maxBits = RectEntry.highestBitIndex(eighthSize - 1, 133859307);

            for(int k = 0; k < eighthSize; ++k) {
              bits[k] = AudioException.reverseBits(k, maxBits, -730202651);
            }

            if(i != 0) {
              this.twiddleLong = tw;
              this.twiddleLongB = twB;
              this.twiddleLongC = twC;
              this.bitReverseLong = bits;
            } else {
              this.twiddleShort = tw;
              this.twiddleShortB = twB;
              this.twiddleShortC = twC;
              this.bitReverseShort = bits;
            }
          }

          // Codebooks must come first: the floor, residue and mapping readers that follow continue
          // from the bit position this call leaves.
          this.readSetupModes();
          // Each entry of this list is a 16-bit field that is read and discarded.
          int count = this.readBitsFromBuffer(6) + 1;

          for(int i = 0; i < count; ++i) {
            this.readBitsFromBuffer(16);
          }

          count = this.readBitsFromBuffer(6) + 1;
          // The existing arrays, and any objects in them, are reused when the count matches, and
          // each element is reconfigured from the stream.
          if(this.floorSetups == null || this.floorSetups.length != count) {
            this.floorSetups = new FloorSetup[count];
          }

          for(int i = 0; i < count; ++i) {
            if(this.floorSetups[i] == null) {
              this.floorSetups[i] = new FloorSetup();
            }

            this.floorSetups[i].configure(this, this.channelCount);
          }

          int residueCount = this.readBitsFromBuffer(6) + 1;
          if(this.residueDecoders == null || this.residueDecoders.length != residueCount) {
            this.residueDecoders = new ResidueDecoder[residueCount];
          }

          for(int i = 0; i < residueCount; ++i) {
            if(this.residueDecoders[i] == null) {
              this.residueDecoders[i] = new ResidueDecoder();
            }

            this.residueDecoders[i].readHeader(this);
          }

          int setupCount = this.readBitsFromBuffer(6) + 1;
          if(this.setups == null || this.setups.length != setupCount) {
            this.setups = new SetupReader[setupCount];
          }

          for(int i = 0; i < setupCount; ++i) {
            if(this.setups[i] == null) {
              this.setups[i] = new SetupReader();
            }

            this.setups[i].readSetup(this);
          }

          int modeCount = this.readBitsFromBuffer(6) + 1;
          this.modeBlockFlags = new boolean[modeCount];
          this.modeWindowTypes = new int[modeCount];

          for(int i = 0; i < modeCount; ++i) {
            // Each mode has a block flag, two 16-bit fields that are discarded, and an 8-bit
            // value, which in the Vorbis mode layout is the mapping number.
            this.modeBlockFlags[i] = this.readBit2() != 0;
            this.readBitsFromBuffer(16);
            this.readBitsFromBuffer(16);
            this.modeWindowTypes[i] = this.readBitsFromBuffer(8);
          }

          // Setting this flag marks the setup as complete; the type-1 branch does not set it.
          this.setFinished(true);
        }
      } else {
        throw new RuntimeException("");
      }
    }
  }

  int floatToUnsignedByte(float sample) {
    // Scales to the 0–255 range around 128, and the int cast truncates toward zero. So 1.0 gives
    // 255, 0.0 gives 128, and -1.0 gives 1; out-of-range input is clamped.
    int value = (int)(sample * 127.0F + 128.0F);
    if(value > 255) {
      value = 255;
    }

    if(value < 0) {
      value = 0;
    }

    return value;
  }

  int floatToShortSample(float sample) {
    // 1.0 gives 32767 and -1.0 gives -32767, so the lower clamp to -32768 applies only to input
    // below -1. Input of 2.0 (65534) clamps to 32767.
    int value = (int)(sample * 32767.0F);
    if(value > 32767) {
      value = 32767;
    }

    if(value < -32768) {
      value = -32768;
    }

    return value;
  }

  static {
    // Static state shared by every instance: the codebook-set list that readSetupModes searches,
    // and an LruCache created with fixed size arguments.
    spawnGroups = new ArrayList();
    cache = new LruCache(524288, 1024);
  }
}

/*
 * Decodes an Ogg Vorbis stream, fed in as raw byte packets, into PCM packets in one of four
 * integer formats. submitPacket queues input in packetQueue, and decodeNext moves one packet into
 * mixPackets. processPages appends that packet to pendingBuffer, splits complete Ogg pages into
 * Vorbis packets and passes each one to decodeAudioBlock, which reads headers through readHeader
 * and otherwise runs floor, residue, coupling, inverse transform, windowing and overlap-add.
 * Converted samples collect in readyPackets until drainSamples copies them out; bufferedBytes
 * against bufferLimit pauses decoding once enough is waiting. Play, stop, restart and the null
 * end-of-input packet move state among KindCode values, setLoop with reset(true) replays a sample
 * range, and blocks and codebooks come from two static caches that every instance shares.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements ScriptContext {

   /**
    * Channel count from the identification header. Every per-channel array in decodeAudioBlock is
    * sized by it, and getChannelCount refuses to report it until setupDone is set.
    */
   int channelCount;
   /**
    * Samples of the current page decoded past its granule position. processPages uses it to cut
    * the tail of blocks on a page whose header type is 4 and sets it back to 0 at the start of
    * every page.
    */
   int excessSamples;
   int maxBitrate;
   /**
    * Together with channelCount and sampleRate, this selects a reusable codebook set in
    * entryTableCache in readCodebooks; maxBitrate and minBitrate are only stored into new entries.
    */
   int nominalBitrate;
   /**
    * Pairs of cos and sin of (2k+1)π/(2N) for the short block size N, read by the last rotation of
    * the inverse transform. The setup header takes it from blockCache, and only a full reset hands
    * it back.
    */
   Segment shortTwiddle2;
   /**
    * Collects raw Ogg bytes until they form whole pages. processPages writes each input packet
    * into it and moves its position past every page it finishes, so bytes before the position are
    * already consumed.
    */
   PacketBuffer pendingBuffer;
   /**
    * Input packets in arrival order. submitPacket adds them through queuePacket, and decodeNext
    * takes them one at a time from the head.
    */
   List packetQueue = new ArrayList<>();
   /**
    * Starts as STOPPED. The constructor's reset(false) leaves it alone, and only setState and its
    * copy write it.
    */
   KindCode state = KindCode.STOPPED;
   /**
    * Pairs of cos 4πk/N and -sin 4πk/N for the long block size N. The first two butterflies and
    * every later stage of the inverse transform read them.
    */
   Segment longTwiddle1;
   /**
    * Starts at -1 with pageCounter after a full reset and steps with it while loopStartPacket is
    * negative, so once the loop start is found it holds the page it lay on. On later passes,
    * processPages skips packets of earlier pages without decoding them.
    */
   int loopStartPage;
   /**
    * Lowest number of output channels, set by setOutputFormat. A stream with fewer channels is
    * widened to this many by repeating its channels.
    */
   int minChannels;
   /**
    * First sample of the loop range, counted like sampleCursor; -1 after a full reset.
    */
   int loopStart;
   ScriptUtil sampleFormat;
   /**
    * Last sample kept while loop passes remain; later samples are skipped so playback can start
    * over at loopStart.
    */
   int loopEnd;
   /**
    * Short block length, 1 shifted left by a 4-bit exponent from the identification header, so
    * exponent 8 gives 256. blockSizeLarge follows the same rule, and the header check keeps it at
    * least as large.
    */
   int blockSizeSmall;
   int blockSizeLarge;
   Codebook[] codebooks;
   /**
    * Holds, per mode, the index into floorReaders of the mapping that mode uses. The number of
    * modes also fixes the bit width of the mode number at the start of every audio packet.
    */
   int[] modeFloorMap;
   /**
    * Per mode, true when packets of that mode use blockSizeLarge instead of blockSizeSmall.
    */
   boolean[] modeBlockFlags;
   /**
    * Decoding pauses while bufferedBytes divided by the sample rate, in integer arithmetic,
    * exceeds this limit. At 44100 Hz with a limit of 1.5, 66150 buffered frames still give 1 and
    * decoding goes on, while 88200 give 2 and it stops.
    */
   float bufferLimit;
   /**
    * Loop replay happens only while this is true; setLoop sets it and a full reset clears it.
    */
   boolean loopEnabled;
   Segment longTwiddle3;
   /**
    * Per-channel blocks of the previous audio packet, kept for overlap-add; their samples from
    * prevBlockSize/2 onward feed the start of the next packet's output.
    */
   Segment[] prevOverlapBlocks;
   /**
    * Size of the previous audio block, or 0 when none precedes; while it is 0, decodeAudioBlock
    * gives back no output for the packet.
    */
   int prevBlockSize;
   /**
    * Length of the previous block's right overlap, rightEnd minus half its size: 1024 for a 2048
    * block followed by another long block, 576 when a short block follows it.
    */
   int prevOverlap;
   /**
    * Silence flags of the previous block's channels; a silent channel adds nothing from the
    * previous block to the next output.
    */
   boolean[] prevChannelFlags;
   /**
    * Working blocks for the packet being decoded, one per channel, first allocated with
    * blockSizeLarge floats each. decodeAudioBlock swaps them with prevOverlapBlocks once a packet
    * is finished.
    */
   Segment[] currentBlocks;
   Segment shortTwiddle1;
   int minBitrate;
   Segment shortTwiddle3;
   /**
    * Set once the identification header passes its checks; the channel count getters throw until
    * then.
    */
   boolean setupDone;
   Segment longTwiddle2;
   /**
    * Comes from the identification header, which rejects values of 0 or below, so the divisions by
    * getSampleRate in decodeNext and processPages never see zero.
    */
   int sampleRate;
   /**
    * Reversed indices for the short block's N/8 groups of eight floats, built with
    * ClientException.reverseBits and used to reorder the transform's intermediate values.
    */
   int[] shortBitReverse;
   int[] longBitReverse;
   /**
    * True while processPages still has input to work through. Incomplete pages, fewer than 27
    * bytes left, or reset clear it, and while it is false decodeNext pulls the next queued packet.
    */
   boolean packetActive;
   /**
    * Packets taken from packetQueue but not yet copied into pendingBuffer; processPages copies,
    * releases and clears them on every call.
    */
   List mixPackets = new ArrayList<>();
   /**
    * Static pool of Segment blocks shared by all decoders. acquireBlock and releaseBlock lock on
    * it, and a block's inUse flag tells whether some decoder currently holds it.
    */
   static LinkedCache blockCache;
   /**
    * Bytes in pendingBuffer from the start of the current page to the end of the data received so
    * far; each finished page subtracts its length.
    */
   int pendingBytes;
   /**
    * Distance pendingBuffer's position was moved past the start of an unfinished page; the next
    * processPages subtracts it to go back to that page start once more data has been written.
    */
   int pendingOffset;
   /**
    * Index of the current Ogg page since the last reset, starting at -1 so the first page counts
    * as 0.
    */
   int pageCounter;
   /**
    * Makes listener.onDataNeeded fire once per empty queue instead of on every decodeNext; cleared
    * as soon as a packet is taken.
    */
   boolean idleNotified;
   List lengths;
   ResidueDecoder[] residueDecoders;
   /**
    * Samples handed out or skipped since the last reset, compared with loopStart and loopEnd to
    * decide which samples reach the output.
    */
   int sampleCursor;
   /**
    * streamCounter at the moment sampleCursor first met loopStart, or -1 until then; loopEndStream
    * does the same for loopEnd.
    */
   int loopStartStream;
   int loopEndStream;
   /**
    * Raised by each identification header and set to -1 by reset, so the first stream after a
    * reset is numbered 0.
    */
   int streamCounter;
   /**
    * Set by reset(true) at the start of each replay and cleared when sampleCursor reaches
    * loopStart while loopCount is nonzero; while set, samples before loopStart are skipped.
    */
   boolean inLoop;
   int bufferPosition;
   /**
    * Index, on its page, of the packet in which loopStart was reached, or -1. With loopStartPage
    * it marks how far replays may skip without decoding.
    */
   int loopStartPacket;
   /**
    * Receives onDataNeeded when packetQueue runs dry. decodeNext calls it without a null check, so
    * it must be set before decoding starts.
    */
   Unloadable listener;
   /**
    * Number of passes to replay: a positive value limits loopIteration, a negative one repeats
    * without end, and 0 turns off the loop markers in processPages and replays in submitPacket.
    */
   int loopCount;
   int loopIteration;
   List pageStarts;
   VorbisFloorReader[] floorReaders;
   /**
    * Carries decodeAudioBlock's output blocks back to processPages. It is set to null before each
    * packet, so a packet that returns false or yields no output leaves null.
    */
   AtomicReference decodedBlocks;
   /**
    * Samples produced since the last header or reset, compared with the page granule to find the
    * excess on a final page.
    */
   int decodedSamples;
   /**
    * Converted PCM packets waiting for drainSamples. Code that changes the list together with
    * bufferedBytes locks on the list itself.
    */
   List readyPackets;
   Segment[] spareBlocks;
   SizedConstant sampleType;
   /**
    * Counts buffered output frames per channel, not bytes: each converted packet adds
    * bytesToSamples of its size divided by the output channel count, and drainSamples takes the
    * same amount off.
    */
   int bufferedBytes;
   /**
    * Static list of codebook sets already read, shared by every decoder; readCodebooks only
    * appends to it and never removes an entry.
    */
   static List entryTableCache = new ArrayList<>();
   FloorDecoder[] floorDecoders;
   boolean ready;
   /**
    * Byte array the bit reader works on; setBuffer replaces it for each packet and releaseBuffer
    * drops it at end of input.
    */
   byte[] buffer;
   /**
    * Bit position inside buffer[bufferPosition], 0 to 7, counted from the least significant bit.
    */
   int bitOffset;
   /**
    * Per-channel flags for the current packet, true when the floor decoded no audio. Coupling can
    * clear them for residue decoding, after which they are restored from channelSilentCopy.
    */
   boolean[] channelSilent;
   boolean[] channelSilentCopy;
   /**
    * Silence flags of only the channels belonging to one submap, packed from index 0, handed to
    * the residue decoder.
    */
   boolean[] channelSilentTemp;

   static {
      blockCache = new LinkedCache(524288, 1024);
   }

   /**
    * Discards everything, stream setup included, through reset(false). A playing decoder ends
    * HALTED and any other ends STOPPED; play starts again from either.
    */
   @Override
   public void stop() {
      if(getState() != KindCode.PLAYING) {
         reset(false);
         setState(KindCode.STOPPED);
      } else {
         reset(false);
         setState(KindCode.HALTED);
      }
   }

   /**
    * With keepSetup false this is only stop. With true it acts on a FINISHED decoder alone:
    * reset(true) keeps headers, codebooks and ready output and counts one more loop pass, and the
    * state becomes QUEUED to wait for the stream to be sent again.
    */
   @Override
   public void restart(boolean keepSetup) {
      if(!keepSetup) {
         stop();
      } else if(getState() == KindCode.FINISHED) {
         reset(true);
         setState(KindCode.QUEUED);
      }
   }

   /**
    * Adds a packet to the batch that the next processPages writes into pendingBuffer.
    */
   void queueMixPacket(PacketBuffer packet) {
      mixPackets.add(packet);
   }

   /**
    * Maps -1..1 onto 0..255 centred on 128, truncating toward zero: 0 gives 128, 1 gives 255, -1
    * gives 1, and larger magnitudes clamp to the ends.
    */
   int toUnsignedByteSample(float value) {
      int sample = (int) (value * 127.0F + 128.0F);
      if(sample > 255) {
         return 255;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   void setState(KindCode state) {
      this.state = state;
   }

   @Override
   public void setListener(Unloadable listener) {
      this.listener = listener;
   }

   /**
    * Releases decoding state, with keepSetup choosing how much. With false, block sizes, modes,
    * overlap and working blocks, twiddle and bit-reverse tables, converted output and loop
    * settings all go, and the decoder is no longer ready or set up. With true, setup and already
    * converted output survive, loopIteration grows by one and inLoop is set. Either way queued,
    * pending and mixed input is released and the page, stream and sample counters start over.
    */
   synchronized void reset(boolean keepSetup) {
      if(!keepSetup) {
         blockSizeSmall = 0;
         blockSizeLarge = 0;
         modeBlockFlags = null;
         modeFloorMap = null;
         // Blocks go back to blockCache by clearing their inUse flags before the references are
         // dropped; otherwise acquireBlock would keep passing over them as held.
         releaseBlocks(spareBlocks);
         spareBlocks = null;
         releaseBlocks(prevOverlapBlocks);
         prevOverlapBlocks = null;
         prevBlockSize = 0;
         prevOverlap = 0;
         prevChannelFlags = null;
         releaseBlocks(currentBlocks);
         currentBlocks = null;
         releaseBlock(shortTwiddle1);
         releaseBlock(shortTwiddle2);
         releaseBlock(shortTwiddle3);
         releaseBlock(longTwiddle1);
         releaseBlock(longTwiddle2);
         releaseBlock(longTwiddle3);
         shortTwiddle1 = null;
         shortTwiddle2 = null;
         shortTwiddle3 = null;
         longTwiddle1 = null;
         longTwiddle2 = null;
         longTwiddle3 = null;
         shortBitReverse = null;
         longBitReverse = null;
      }
      decodedSamples = 0;
      // Packets in mixPackets were never written into pendingBuffer, so they are released here
      // instead of by processPages.
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         packet.release(2083909598);
      }
      mixPackets.clear();
      packetActive = false;
      // Locks the buffer itself while releasing it; afterwards the next processPages allocates a
      // fresh one.
      if(pendingBuffer != null) {
         synchronized(pendingBuffer) {
            pendingBuffer.release(1938032465);
            pendingBuffer = null;
         }
      }
      pendingBytes = 0;
      pendingOffset = 0;
      // On a replay the converted packets stay, so audio decoded before the loop restart still
      // plays out and bufferedBytes keeps counting it.
      if(!keepSetup) {
         synchronized(readyPackets) {
            for(PacketBuffer packet : (List<PacketBuffer>) readyPackets) {
               packet.release(1664726648);
            }
            readyPackets.clear();
         }
         bufferedBytes = 0;
      }
      // Queued input is dropped even on a replay; with counting restarting at page -1 and sample 0
      // below, the stream is expected again from its first page.
      synchronized(packetQueue) {
         for(PacketBuffer packet : (List<PacketBuffer>) packetQueue) {
            packet.release(1531539123);
         }
         packetQueue.clear();
      }
      idleNotified = false;
      sampleCursor = 0;
      streamCounter = -1;
      pageCounter = -1;
      // Loop markers found on earlier passes, loopStartPage, loopStartPacket and loopStartStream,
      // survive a replay and let processPages skip ahead; only a full reset clears them.
      if(!keepSetup) {
         setReady(false);
         setupDone = false;
         loopStart = -1;
         loopEnd = -1;
         loopCount = 0;
         loopIteration = 0;
         loopStartStream = -1;
         loopEndStream = -1;
         loopStartPage = -1;
         loopStartPacket = -1;
         inLoop = false;
         loopEnabled = false;
      } else {
         // Each replay counts one pass, and submitPacket stops replaying once loopIteration
         // reaches a positive loopCount.
         loopIteration++;
         inLoop = true;
      }
   }

   /**
    * Acts only from HALTED, STOPPED or QUEUED; every other state ignores the call. update then
    * runs one decode step and leaves the decoder QUEUED unless that step switched it to WAITING.
    */
   @Override
   public void play() {
      if(getState() != KindCode.HALTED && getState() != KindCode.STOPPED && getState() != KindCode.QUEUED) {
         return;
      }
      setState(KindCode.PLAYING);
      update();
   }

   /**
    * Same bit reader as readBits, line for line.
    */
   int readBitsFast(int count) {
      int value = 0;
      int shift = 0;
      int taken;
      for(; count >= 8 - bitOffset; count -= taken) {
         taken = 8 - bitOffset;
         value += (buffer[bufferPosition] >> bitOffset & (1 << taken) - 1) << shift;
         bitOffset = 0;
         bufferPosition++;
         shift += taken;
      }
      if(count > 0) {
         value += (buffer[bufferPosition] >> bitOffset & (1 << count) - 1) << shift;
         bitOffset += count;
      }
      return value;
   }

   /**
    * Returns bufferedBytes, which holds frames per channel rather than bytes.
    */
   @Override
   public int getBufferedSamples() {
      return getBufferedBytes();
   }

   // Reads the given number of bits, least significant first
   int readBits(int count) {
      // Gathers bits least significant first. Each loop pass takes the rest of the current byte:
      // with bitOffset 5 and count 6, three bits come from bits 5 to 7 of this byte, then the tail
      // takes the three low bits of the next byte and bitOffset ends at 3.
      int value = 0;
      int shift = 0;
      int taken;
      for(; count >= 8 - bitOffset; count -= taken) {
         taken = 8 - bitOffset;
         // The mask keeps only the taken bits, which also throws away the sign extension of the
         // signed byte after the shift.
         value += (buffer[bufferPosition] >> bitOffset & (1 << taken) - 1) << shift;
         bitOffset = 0;
         bufferPosition++;
         shift += taken;
      }
      // A count of 0 returns 0 without touching the array, which the mode number relies on when a
      // stream has a single mode.
      if(count > 0) {
         value += (buffer[bufferPosition] >> bitOffset & (1 << count) - 1) << shift;
         bitOffset += count;
      }
      return value;
   }

   @Override
   public int samplesToBytes(int samples) {
      return samples * (getSampleType().size * 1566598137 / 8);
   }

   /**
    * Throws until setup is complete: the identification header stores the rate, but only the setup
    * header sets ready.
    */
   int getSampleRate() {
      if(isReady()) {
         return sampleRate;
      }
      throw new RuntimeException("");
   }

   /**
    * Same as queuePacket.
    */
   synchronized void queuePacketB(PacketBuffer packet) {
      packetQueue.add(packet);
      setState(KindCode.QUEUED);
   }

   @Override
   public ScriptUtil getByteOrder() {
      return sampleFormat;
   }

   @Override
   public int samplesToBytesB(int samples) {
      return samples * (getSampleType().size * 1566598137 / 8);
   }

   /**
    * Accepts the four PCM types that processPages knows how to write; the rate and byte order are
    * not checked.
    */
   boolean isSupportedFormat(int rate, SizedConstant type, ScriptUtil order) {
      if(type == SizedConstant.PCM_SIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_SIGNED_8) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_8) {
         return true;
      }
      return false;
   }

   /**
    * Unpacks a packed float: the low 21 bits are the mantissa, bit 31 the sign, and bits 21 to 30
    * an exponent from which 788 is subtracted. Exponent field 788 with mantissa 1 gives 1.0, or
    * -1.0 with the sign bit set; mantissa 3 with exponent field 790 gives 3 times 4, so 12.0.
    */
   float unpackFloat(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }
      return (float) (mantissa * Math.pow(2.0, exponent - 788));
   }

   /**
    * Larger of the stream's channels and minChannels, so a mono stream with minChannels 2 reports
    * 2. Throws before the identification header.
    */
   @Override
   public int getOutputChannels() {
      if(setupDone) {
         return getChannelCount() < minChannels ? minChannels : getChannelCount();
      }
      throw new RuntimeException("");
   }

   /**
    * Scales by 32767 and truncates toward zero, so 0.5 gives 16383 and -1 gives -32767; values
    * beyond about ±1 clamp to 32767 or -32768.
    */
   int toShortSample(float value) {
      int sample = (int) (value * 32767.0F);
      if(sample > 32767) {
         return 32767;
      }
      if(sample < -32768) {
         return -32768;
      }
      return sample;
   }

   /**
    * Synchronized like isReady, so the flag is written and read under the decoder's own lock.
    */
   synchronized void setReady(boolean ready) {
      this.ready = ready;
   }

   /**
    * Fills an array with blocks from acquireBlock, each length floats long, zeroed and marked in
    * use until released.
    */
   Segment[] createBlockArray(int count, int length) {
      Segment[] blocks = new Segment[count];
      for(int i = 0; i < blocks.length; i++) {
         blocks[i] = acquireBlock(length);
      }
      return blocks;
   }

   /**
    * Drops only the bit reader's reference; the bytes belong to whoever passed them to setBuffer,
    * here pendingBuffer.data.
    */
   void releaseBuffer() {
      buffer = null;
   }

   /**
    * Same as getOutputChannels.
    */
   @Override
   public int getOutputChannelsB() {
      if(setupDone) {
         return getChannelCount() < minChannels ? minChannels : getChannelCount();
      }
      throw new RuntimeException("");
   }

   /**
    * Accepts a null array, and releaseBlock accepts null entries, so partly filled or absent
    * arrays can be passed.
    */
   void releaseBlocks(Segment[] blocks) {
      if(blocks == null) {
         return;
      }
      for(int i = 0; i < blocks.length; i++) {
         releaseBlock(blocks[i]);
      }
   }

   /**
    * Takes one input packet, or null to mark end of input; while DRAINING or FINISHED packets are
    * refused. On null, if loop passes remain the decoder rewinds with reset(true); otherwise it
    * becomes FINISHED when no converted output is waiting, or DRAINING when some is, and
    * drainSamples completes that change once it runs dry.
    */
   @Override
   public void submitPacket(PacketBuffer packet) {
      if(getState() != KindCode.DRAINING && getState() != KindCode.FINISHED) {
         if(packet == null) {
            // True when looping is on and passes remain: loopCount 2 loops with loopIteration 0 or
            // 1 but not 2, and a negative loopCount always loops.
            int looping = loopEnabled && (loopCount > 0 && loopIteration < loopCount || loopCount < 0) ? 1 : 0;
            if(readyPackets.isEmpty()) {
               if(looping == 0) {
                  releaseBuffer();
                  setState(KindCode.FINISHED);
               }
            } else if(looping == 0) {
               releaseBuffer();
               setState(KindCode.DRAINING);
            }
            // The rewind keeps readyPackets, so output converted before the end still drains ahead
            // of the replayed audio.
            if(looping != 0) {
               reset(true);
            }
            return;
         }
         queuePacket(packet);
         return;
      }
      // Packets arriving after end of input are released here instead of being queued.
      if(packet != null) {
         packet.release(453169929);
      }
   }

   /**
    * Same check as isOggPage, passing other readByte arguments.
    */
   boolean isOggPageB(PacketBuffer page) {
      if(page.readByte((byte) -125) == 79 && page.readByte((byte) -92) == 103
            && page.readByte((byte) -109) == 103 && page.readByte((byte) -21) == 83) {
         return true;
      }
      return false;
   }

   /**
    * Same as bytesToSamples.
    */
   @Override
   public int bytesToSamplesB(int bytes) {
      return bytes / (getSampleType().size * 1566598137 / 8);
   }

   /**
    * True while processPages has input to work through; see packetActive.
    */
   boolean isPacketActive() {
      return packetActive;
   }

   // Checks for the "OggS" capture pattern
   boolean isOggPage(PacketBuffer page) {
      if(page.readByte((byte) -35) == 79 && page.readByte((byte) -110) == 103
            && page.readByte((byte) -117) == 103 && page.readByte((byte) -127) == 83) {
         return true;
      }
      return false;
   }

   /**
    * Switches to QUEUED from any state, including WAITING, which lets the next decodeNext go ahead
    * after it asked the listener for data.
    */
   synchronized void queuePacket(PacketBuffer packet) {
      packetQueue.add(packet);
      setState(KindCode.QUEUED);
   }

   /**
    * Same as unpackFloat.
    */
   float unpackFloatB(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }
      return (float) (mantissa * Math.pow(2.0, exponent - 788));
   }

   /**
    * Same as unpackFloat.
    */
   float unpackFloatC(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }
      return (float) (mantissa * Math.pow(2.0, exponent - 788));
   }

   int getBitOffset() {
      return bitOffset;
   }

   /**
    * Points the bit reader at an array and byte offset, starting at bit 0; every header read and
    * audio packet decode begins here.
    */
   void setBuffer(byte[] buffer, int bufferPosition) {
      this.buffer = buffer;
      this.bufferPosition = bufferPosition;
      bitOffset = 0;
   }

   /**
    * Same as stop.
    */
   @Override
   public void stopB() {
      if(getState() != KindCode.PLAYING) {
         reset(false);
         setState(KindCode.STOPPED);
      } else {
         reset(false);
         setState(KindCode.HALTED);
      }
   }

   /**
    * Same steps as readCodebooks.
    */
   void readCodebooksB() {
      int count = readBits(8) + 1;
      for(VorbisSetupEntry table : (List<VorbisSetupEntry>) entryTableCache) {
         if(table.offset == 0 && table.count == 0 && (table.codebooks.length == count && table.type == channelCount
               && table.index == sampleRate && table.flags == nominalBitrate)) {
            codebooks = table.codebooks;
            for(int i = 0; i < codebooks.length; i++) {
               codebooks[i].skipLeftover(this);
            }
            return;
         }
      }
      codebooks = new Codebook[count];
      for(int i = 0; i < count; i++) {
         if(codebooks[i] == null) {
            codebooks[i] = new Codebook();
         }
         codebooks[i].readCodebook(this);
      }
      VorbisSetupEntry table = new VorbisSetupEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
      entryTableCache.add(table);
   }

   /**
    * Same as newPacket.
    */
   PacketBuffer newPacketB(int size) {
      return new PacketBuffer(size, true);
   }

   // Reuses cached codebooks when the stream parameters match
   void readCodebooks() {
      // The codebook count is an 8-bit field plus one, so 1 to 256.
      int count = readBits(8) + 1;
      // Reuses a cached set only when the entry's offset and count fields are 0 and its type,
      // index, flags and codebook count equal channelCount, sampleRate, nominalBitrate and the
      // count just read; the first match wins.
      for(VorbisSetupEntry table : (List<VorbisSetupEntry>) entryTableCache) {
         if(table.offset == 0 && table.count == 0 && (table.codebooks.length == count && table.type == channelCount
               && table.index == sampleRate && table.flags == nominalBitrate)) {
            codebooks = table.codebooks;
            // Each shared codebook still gets the reader through skipLeftover, because the setup
            // fields that follow are read from wherever the bit position ends up.
            for(int i = 0; i < codebooks.length; i++) {
               codebooks[i].skipLeftover(this);
            }
            return;
         }
      }
      // On a miss every codebook is read fresh, and the new set is appended to the static cache,
      // where later streams with the same key share the same objects.
      codebooks = new Codebook[count];
      for(int i = 0; i < count; i++) {
         if(codebooks[i] == null) {
            codebooks[i] = new Codebook();
         }
         codebooks[i].readCodebook(this);
      }
      VorbisSetupEntry table = new VorbisSetupEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
      entryTableCache.add(table);
   }

   /**
    * Reads the header packets, told apart by the type byte in front of the signature: type 1 fills
    * stream parameters, type 3 is recognised and passed over, and type 5 builds transform tables,
    * codebooks, floors, residues, mappings and modes, then marks the decoder ready. Once ready,
    * every further header is ignored, so a stream's setup takes effect only once per full reset.
    * Malformed fields throw RuntimeException.
    */
   void readHeader(byte[] data, int offset) {
      decodedSamples = 0;
      // decodedSamples is cleared before the ready test, so even an ignored header restarts the
      // count used to trim the end of a stream.
      if(isReady()) {
         return;
      }
      if(data == null) {
         throw new RuntimeException("");
      }
      int errorCode = 0;
      int headerType;
      // Any type other than 1, 3 or 5 throws, with the message "0" built from errorCode.
      if(isVorbisHeader(data, offset, 1)) {
         headerType = 1;
      } else if(isVorbisHeader(data, offset, 3)) {
         headerType = 3;
      } else {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("" + errorCode);
         }
         headerType = 5;
      }
      if(headerType == 1) {
         // Header fields start seven bytes in, after the type byte and the six-letter signature.
         setBuffer(data, offset + 7);
         int version = readBits(32);
         channelCount = readBits(8);
         sampleRate = readBits(32);
         maxBitrate = readBits(32);
         nominalBitrate = readBits(32);
         minBitrate = readBits(32);
         // Block sizes are powers of two: exponents 8 and 11 give 256 and 2048.
         int smallExponent = readBits(4);
         int largeExponent = readBits(4);
         blockSizeSmall = 1 << smallExponent;
         blockSizeLarge = 1 << largeExponent;
         int framing = readBits(1);
         // A nonzero version or a clear framing bit throws, but only after the fields above have
         // already been overwritten.
         if(version != 0 || framing == 0) {
            throw new RuntimeException("");
         }
         // The exponents must satisfy 6 ≤ small ≤ large ≤ 13, so block sizes lie between 64 and
         // 8192; zero channels or a rate of 0 or below also throw.
         if(channelCount == 0 || sampleRate <= 0 || smallExponent < 6 || largeExponent > 13 || smallExponent > largeExponent) {
            throw new RuntimeException("");
         }
         // streamCounter starts at -1 after a reset, so the first identification header becomes
         // stream 0.
         setupDone = true;
         streamCounter++;
      } else if(headerType != 3 && headerType == 5) {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("");
         }
         setBuffer(data, offset + 7);
         // Working blocks are replaced, one per channel, sized for the long block so that either
         // block size fits in them.
         if(currentBlocks != null) {
            releaseBlocks(currentBlocks);
            currentBlocks = null;
         }
         currentBlocks = createBlockArray(channelCount, blockSizeLarge);
         // Pass 0 builds the tables for the short block size and pass 1 for the long one; both
         // sets are kept because any audio packet may use either size.
         for(int pass = 0; pass < 2; pass++) {
            int blockSize = pass != 0 ? blockSizeLarge : blockSizeSmall;
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            // twiddle1 holds N/4 pairs of cos and -sin of 4πk/N in N/2 floats; with N = 256 that
            // is 64 pairs filling all 128 floats.
            Segment twiddle1 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle1.samples[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / blockSize);
               twiddle1.samples[2 * k + 1] = -(float) Math.sin(4 * k * 3.141592653589793 / blockSize);
            }
            // twiddle2 holds N/4 pairs of cos and sin of (2k+1)π/(2N), used by the last rotation
            // of the inverse transform.
            Segment twiddle2 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle2.samples[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
               twiddle2.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
            }
            // twiddle3 holds N/8 pairs of cos and -sin of (4k+2)π/N in N/4 floats, used by the
            // rotation after the bit-reversal swap.
            Segment twiddle3 = acquireBlock(quarter);
            for(int k = 0; k < eighth; k++) {
               twiddle3.samples[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / blockSize);
               twiddle3.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * 3.141592653589793 / blockSize);
            }
            // One reversed index per group of eight floats, N/8 entries; the bit width comes from
            // RectEntry.highestBitIndex applied to N/8 - 1.
            int[] bitReverse = new int[eighth];
            int bits = RectEntry.highestBitIndex(eighth - 1, 133859307);
            for(int k = 0; k < eighth; k++) {
               bitReverse[k] = ClientException.reverseBits(k, bits, -730202651);
            }
            if(pass != 0) {
               longTwiddle1 = twiddle1;
               longTwiddle2 = twiddle2;
               longTwiddle3 = twiddle3;
               longBitReverse = bitReverse;
            } else {
               shortTwiddle1 = twiddle1;
               shortTwiddle2 = twiddle2;
               shortTwiddle3 = twiddle3;
               shortBitReverse = bitReverse;
            }
         }
         // Every reader from here on continues from the bit position the one before it left, so
         // this order of reads is fixed by the packet's layout.
         readCodebooks();
         // Time-domain entries are counted, and each 16-bit value is read and discarded.
         int timeCount = readBits(6) + 1;
         for(int i = 0; i < timeCount; i++) {
            readBits(16);
         }
         // The array is reallocated only when the count changes; existing floor decoders are
         // reused and reread in place.
         int floorCount = readBits(6) + 1;
         if(floorDecoders == null || floorDecoders.length != floorCount) {
            floorDecoders = new FloorDecoder[floorCount];
         }
         for(int i = 0; i < floorCount; i++) {
            if(floorDecoders[i] == null) {
               floorDecoders[i] = new FloorDecoder();
            }
            floorDecoders[i].readSetup(this, channelCount);
         }
         // Same reuse rule for the residue decoders.
         int residueCount = readBits(6) + 1;
         if(residueDecoders == null || residueDecoders.length != residueCount) {
            residueDecoders = new ResidueDecoder[residueCount];
         }
         for(int i = 0; i < residueCount; i++) {
            if(residueDecoders[i] == null) {
               residueDecoders[i] = new ResidueDecoder();
            }
            residueDecoders[i].readHeader(this);
         }
         // Mappings are held as VorbisFloorReader objects, with the same reuse rule.
         int mappingCount = readBits(6) + 1;
         if(floorReaders == null || floorReaders.length != mappingCount) {
            floorReaders = new VorbisFloorReader[mappingCount];
         }
         for(int i = 0; i < mappingCount; i++) {
            if(floorReaders[i] == null) {
               floorReaders[i] = new VorbisFloorReader();
            }
            floorReaders[i].readSetup(this);
         }
         // Each mode carries a block flag, two 16-bit fields that are skipped, and an 8-bit
         // mapping index.
         int modeCount = readBits(6) + 1;
         modeBlockFlags = new boolean[modeCount];
         modeFloorMap = new int[modeCount];
         for(int i = 0; i < modeCount; i++) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeFloorMap[i] = readBits(8);
            // A mapping index past the mappings read above throws, which keeps
            // floorReaders[modeFloorMap[i]] in range inside decodeAudioBlock.
            if(modeFloorMap[i] >= mappingCount) {
               throw new RuntimeException("");
            }
         }
         // Being ready lets getSampleRate answer and audio packets decode, and turns later headers
         // into no-ops.
         setReady(true);
      }
   }

   /**
    * Same as bitLength.
    */
   int bitLengthB(int value) {
      int bits = 0;
      for(; value > 0; value >>= 1) {
         bits++;
      }
      return bits;
   }

   /**
    * Decodes one packet starting at offset in data. It returns false when the packet would run
    * past the array, when it is a header, which goes to readHeader, or when its mode number is out
    * of range. Otherwise it returns true and stores in reference the per-channel output blocks, or
    * null for the first audio packet, which only primes the overlap. Output blocks come from
    * blockCache, and processPages releases them after conversion.
    */
   boolean decodeAudioBlock(byte[] data, int offset, int length, AtomicReference reference) {
      if(data == null) {
         throw new RuntimeException("");
      }
      if(offset + length > data.length) {
         return false;
      }
      setBuffer(data, offset);
      // Header types 1, 3 and 5 are odd, so their type byte has the lowest bit set, while an audio
      // packet starts with a clear bit.
      if(readBit() != 0) {
         readHeader(data, offset);
         return false;
      }
      // An audio packet before the setup header has no tables to decode with, so it throws.
      if(!isReady()) {
         throw new RuntimeException();
      }
      // The mode number is bitLength(modes - 1) bits wide: 4 modes take 2 bits and a single mode
      // takes none, reading as 0. With 3 modes, 2 bits can still give 3, which the next check
      // turns away.
      int modeIndex = readBits(bitLength(modeFloorMap.length - 1));
      if(modeIndex >= modeFloorMap.length) {
         return false;
      }
      boolean longBlock = modeBlockFlags[modeIndex];
      int blockSize = longBlock ? blockSizeLarge : blockSizeSmall;
      int prevWindowFlag = 0;
      int nextWindowFlag = 0;
      // Only long blocks carry the two flags telling whether the previous and next blocks are long
      // too.
      if(longBlock) {
         prevWindowFlag = readBit() != 0 ? 1 : 0;
         nextWindowFlag = readBit() != 0 ? 1 : 0;
      }
      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // A long block after a short one gets a short left slope centred on N/4. With N = 2048 and a
      // short size of 256, leftStart is 448, leftEnd 576 and leftHalf 128; otherwise the slope
      // covers 0 to N/2 with leftHalf N/2.
      if(longBlock && prevWindowFlag == 0) {
         leftStart = (blockSize >> 2) - (blockSizeSmall >> 2);
         leftEnd = (blockSize >> 2) + (blockSizeSmall >> 2);
         leftHalf = blockSizeSmall >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftHalf = blockSize >> 1;
      }
      int rightStart;
      int rightEnd;
      int rightHalf;
      // The right slope mirrors this: before a short block it is centred on 3N/4, spanning 1472 to
      // 1600 with N = 2048 and a short size of 256; otherwise it spans N/2 to N.
      if(longBlock && nextWindowFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (blockSizeSmall >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (blockSizeSmall >> 2);
         rightHalf = blockSizeSmall >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }
      // The mode picks the mapping. If present, its partitionClasses gives each channel's submap,
      // and classMasterbooks turns a submap into a floor index.
      VorbisFloorReader mapping = floorReaders[modeFloorMap[modeIndex]];
      // Reallocated only when the channel count changes, so consecutive packets reuse the arrays.
      if(channelSilent == null || channelSilent.length != channelCount) {
         channelSilent = new boolean[channelCount];
         channelSilentCopy = new boolean[channelCount];
      }
      // A floor decode that reports no audio marks the channel silent, and the copy keeps those
      // first flags for after coupling.
      for(int channel = 0; channel < channelCount; channel++) {
         int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
         int floor = mapping.classMasterbooks[submap];
         channelSilent[channel] = !floorDecoders[floor].decode(channel);
         channelSilentCopy[channel] = channelSilent[channel];
      }
      // If either channel of a coupled pair has audio, both are treated as non-silent so the
      // residue decoder fills both; the coupling step further down reads and rewrites the two
      // together.
      for(int step = 0; step < mapping.entryCount; step++) {
         if(!channelSilent[mapping.postXs[step]] || !channelSilent[mapping.postYs[step]]) {
            channelSilent[mapping.postXs[step]] = false;
            channelSilent[mapping.postYs[step]] = false;
         }
      }
      if(channelSilentTemp == null || channelSilentTemp.length != channelCount) {
         channelSilentTemp = new boolean[channelCount];
      }
      // For each submap, the flags of its channels are packed from index 0 into channelSilentTemp.
      // Without partitionClasses every channel compares equal to the submap, so all are taken.
      for(int submap = 0; submap < mapping.partitionCount; submap++) {
         int used = 0;
         for(int channel = 0; channel < channelCount; channel++) {
            if((mapping.partitionClasses != null ? mapping.partitionClasses[channel] : submap) == submap) {
               channelSilentTemp[used++] = channelSilent[channel];
            }
         }
         ResidueDecoder residue = residueDecoders[mapping.classSubclasses[submap]];
         Segment[] decoded;
         // Type 2 residue decodes all channels as one interleaved vector of channelCount × N
         // floats; with 2 channels, sample 3 of channel 1 sits at index 7. The result is spread
         // back into currentBlocks, and the returned blocks are released.
         if(residue.residueType == 2) {
            Segment[] interleaved = createBlockArray(1, channelCount * blockSize);
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     interleaved[0].samples[sample * channelCount + channel] = currentBlocks[channel].samples[sample];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            Segment[] result = residue.decodeResidue(interleaved, blockSize >> 1, channelSilentTemp);
            decoded = currentBlocks;
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     decoded[channel].samples[sample] = result[0].samples[channelCount * sample + channel];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            releaseBlocks(result);
         } else {
            // Other residue types take and return the per-channel blocks directly.
            decoded = residue.decodeResidue(currentBlocks, blockSize >> 1, channelSilentTemp);
         }
         // With submaps, the returned blocks go to the submap's channels in channel order. Without
         // them, the returned array replaces currentBlocks, and the old blocks go back to the
         // cache when the array differs.
         if(mapping.partitionClasses != null) {
            int next = 0;
            for(int channel = 0; channel < channelCount; channel++) {
               if(mapping.partitionClasses[channel] == submap) {
                  currentBlocks[channel] = decoded[next++];
               }
            }
         } else {
            if(currentBlocks != decoded) {
               releaseBlocks(currentBlocks);
            }
            currentBlocks = decoded;
         }
      }
      // Undo channel coupling
      for(int step = mapping.entryCount - 1; step >= 0; step--) {
         // Steps run in reverse mapping order, so later couplings are undone before earlier ones.
         Segment magnitudeBlock = currentBlocks[mapping.postXs[step]];
         Segment angleBlock = currentBlocks[mapping.postYs[step]];
         for(int k = 0; k < magnitudeBlock.length; k++) {
            float magnitude = magnitudeBlock.samples[k];
            float angle = angleBlock.samples[k];
            float originalMagnitude = magnitude;
            float originalAngle = angle;
            float newMagnitude;
            float newAngle;
            // Rebuilds the pair from magnitude m and angle a: m 3, a 1 gives 3 and 2; m 3, a -1
            // gives 2 and 3; m -3, a 1 gives -3 and -2; m -3, a -1 gives -2 and -3, each pair in
            // magnitude-channel, angle-channel order.
            if(magnitude > 0.0F) {
               if(angle > 0.0F) {
                  newMagnitude = magnitude;
                  newAngle = magnitude - angle;
               } else {
                  newAngle = magnitude;
                  newMagnitude = magnitude + angle;
               }
            } else if(angle > 0.0F) {
               newMagnitude = magnitude;
               newAngle = magnitude + angle;
            } else {
               newAngle = magnitude;
               newMagnitude = magnitude - angle;
            }
            magnitudeBlock.samples[k] = newMagnitude;
            angleBlock.samples[k] = newAngle;
         }
      }
      // Restores the floor's own flags, so the floor curve and transform below skip channels whose
      // floor had no audio even when coupling decoded a residue for them.
      for(int channel = 0; channel < channelSilent.length; channel++) {
         channelSilent[channel] = channelSilentCopy[channel];
      }
      // The floor curve scales the N/2 spectral values of each channel that has audio.
      for(int channel = 0; channel < channelCount; channel++) {
         if(!channelSilent[channel]) {
            int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
            int floor = mapping.classMasterbooks[submap];
            floorDecoders[floor].computeCurve(channel);
            floorDecoders[floor].applyCurve(currentBlocks[channel], blockSize >> 1, channel);
         }
      }
      // Inverse MDCT and windowing
      for(int channel = 0; channel < channelCount; channel++) {
         // A silent channel only gets its upper half zeroed, so once it becomes the previous block
         // its right part adds nothing to the next output.
         if(channelSilent[channel]) {
            for(int k = blockSize >> 1; k < blockSize; k++) {
               currentBlocks[channel].samples[k] = 0.0F;
            }
         } else {
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            Segment block = currentBlocks[channel];
            // The spectrum sits in the lower half; it is halved here, then copied with flipped
            // sign, in mirrored order, into the upper half, so with N = 8 samples[4] = -samples[3]
            // and samples[7] = -samples[0].
            for(int k = 0; k < half; k++) {
               block.samples[k] *= 0.5F;
            }
            for(int k = half; k < blockSize; k++) {
               block.samples[k] = -block.samples[blockSize - k - 1];
            }
            // Tables are chosen by this packet's block size, matching the readHeader pass that
            // built them.
            Segment twiddleA = longBlock ? longTwiddle1 : shortTwiddle1;
            Segment twiddleB = longBlock ? longTwiddle2 : shortTwiddle2;
            Segment twiddleC = longBlock ? longTwiddle3 : shortTwiddle3;
            int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
            // First butterfly: for k below N/4, the differences of entries 4k and N-1-4k, and of
            // 4k+2 and N-3-4k, are rotated by the k-th pair of twiddleA and stored at the upper
            // end. With N = 256 it runs 64 times and reads every pair of the 128-float table.
            for(int k = 0; k < quarter; k++) {
               float re = block.samples[4 * k] - block.samples[blockSize - 4 * k - 1];
               float im = block.samples[4 * k + 2] - block.samples[blockSize - 4 * k - 3];
               float cos = twiddleA.samples[2 * k];
               float sin = twiddleA.samples[2 * k + 1];
               block.samples[blockSize - 4 * k - 1] = re * cos - im * sin;
               block.samples[blockSize - 4 * k - 3] = re * sin + im * cos;
            }
            // Second butterfly over N/8 groups: odd entries of the upper half take the sums with
            // their lower partners, and the differences are rotated with twiddleA pairs read
            // backwards from index half - 4.
            for(int k = 0; k < eighth; k++) {
               float upper3 = block.samples[half + 3 + 4 * k];
               float upper1 = block.samples[half + 1 + 4 * k];
               float lower3 = block.samples[4 * k + 3];
               float lower1 = block.samples[4 * k + 1];
               block.samples[half + 3 + 4 * k] = upper3 + lower3;
               block.samples[half + 1 + 4 * k] = upper1 + lower1;
               float cos = twiddleA.samples[half - 4 - 4 * k];
               float sin = twiddleA.samples[half - 3 - 4 * k];
               block.samples[4 * k + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
               block.samples[4 * k + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
            }
            // Each further stage halves the span and doubles the group count and twiddle stride.
            // With N = 256, stage 0 works on 2 groups of span 64 with 16 butterflies each and
            // stride 8, and stage 1 on 4 groups of span 32 with 8 butterflies each and stride 16.
            // The stage count is RectEntry.highestBitIndex of N - 1, less 3.
            int stages = RectEntry.highestBitIndex(blockSize - 1, 133859307);
            for(int stage = 0; stage < stages - 3; stage++) {
               int span = blockSize >> stage + 2;
               int twiddleStep = 8 << stage;
               for(int group = 0; group < 2 << stage; group++) {
                  int top = blockSize - span * 2 * group;
                  int bottom = blockSize - span * (2 * group + 1);
                  for(int j = 0; j < blockSize >> stage + 4; j++) {
                     int index = 4 * j;
                     float top1 = block.samples[top - 1 - index];
                     float top3 = block.samples[top - 3 - index];
                     float bottom1 = block.samples[bottom - 1 - index];
                     float bottom3 = block.samples[bottom - 3 - index];
                     block.samples[top - 1 - index] = top1 + bottom1;
                     block.samples[top - 3 - index] = top3 + bottom3;
                     float cos = twiddleA.samples[j * twiddleStep];
                     float sin = twiddleA.samples[j * twiddleStep + 1];
                     block.samples[bottom - 1 - index] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                     block.samples[bottom - 3 - index] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
                  }
               }
            }
            // Swaps each group of eight with its bit-reversed partner, touching only the odd
            // positions; testing k < reversed swaps each pair once, and k = 0 and k = N/8 - 1 are
            // left out of the loop.
            for(int k = 1; k < eighth - 1; k++) {
               int reversed = bitReverse[k];
               if(k < reversed) {
                  int from = 8 * k;
                  int to = 8 * reversed;
                  float swap1 = block.samples[from + 1];
                  block.samples[from + 1] = block.samples[to + 1];
                  block.samples[to + 1] = swap1;
                  float swap3 = block.samples[from + 3];
                  block.samples[from + 3] = block.samples[to + 3];
                  block.samples[to + 3] = swap3;
                  float swap5 = block.samples[from + 5];
                  block.samples[from + 5] = block.samples[to + 5];
                  block.samples[to + 5] = swap5;
                  float swap7 = block.samples[from + 7];
                  block.samples[from + 7] = block.samples[to + 7];
                  block.samples[to + 7] = swap7;
               }
            }
            // Packs the odd entries into the lower half; each source index 2k+1 lies above every
            // index already written, so no value is overwritten before it is read.
            for(int k = 0; k < half; k++) {
               block.samples[k] = block.samples[2 * k + 1];
            }
            // Spreads the packed lower half into the upper half from the top down, in two
            // interleaved quarter-length runs; every read stays below N/2 and every write at N/2
            // or above.
            for(int k = 0; k < eighth; k++) {
               block.samples[blockSize - 1 - 2 * k] = block.samples[4 * k];
               block.samples[blockSize - 2 - 2 * k] = block.samples[4 * k + 1];
               block.samples[blockSize - quarter - 1 - 2 * k] = block.samples[4 * k + 2];
               block.samples[blockSize - quarter - 2 - 2 * k] = block.samples[4 * k + 3];
            }
            // Complex rotation with twiddleC: a pair from the front of the upper half and a pair
            // from its back end are combined and halved, and both positions are rewritten from the
            // same four inputs.
            for(int k = 0; k < eighth; k++) {
               float cos = twiddleC.samples[2 * k];
               float sin = twiddleC.samples[2 * k + 1];
               float re0 = block.samples[half + 2 * k];
               float im0 = block.samples[half + 2 * k + 1];
               float re1 = block.samples[blockSize - 2 - 2 * k];
               float im1 = block.samples[blockSize - 1 - 2 * k];
               float rotRe = sin * (re0 - re1) + cos * (im0 + im1);
               block.samples[half + 2 * k] = (re0 + re1 + rotRe) * 0.5F;
               block.samples[blockSize - 2 - 2 * k] = (re0 + re1 - rotRe) * 0.5F;
               float rotIm = sin * (im0 + im1) - cos * (re0 - re1);
               block.samples[half + 2 * k + 1] = (im0 - im1 + rotIm) * 0.5F;
               block.samples[blockSize - 1 - 2 * k] = (-im0 + im1 + rotIm) * 0.5F;
            }
            // Rotates pairs of the upper half by twiddleB into the lower half, writing index k
            // from the front and half-1-k from the back; with N = 256, 64 pairs fill all 128 lower
            // entries.
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[2 * k + half] * twiddleB.samples[2 * k]
                     + block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k + 1];
               block.samples[half - 1 - k] = block.samples[2 * k + half]
                     * twiddleB.samples[2 * k + 1]
                     - block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k];
            }
            // Unfolds the lower half into the full block, in an order that matters: the last
            // quarter takes the negated first quarter before the next loop overwrites it, then the
            // second quarter moves to the front, its negated mirror fills the second quarter, and
            // the third quarter takes the last quarter reversed.
            for(int k = 0; k < quarter; k++) {
               block.samples[blockSize - quarter + k] = -block.samples[k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[quarter + k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[quarter + k] = -block.samples[quarter - k - 1];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[half + k] = block.samples[blockSize - k - 1];
            }
            // Left slope of the window, sin(π/2 · sin²x) with x rising from near 0 to near π/2
            // across leftHalf samples, so it grows from near 0 to near 1. Samples before leftStart
            // stay unscaled because overlap-add only reads from leftStart on.
            for(int k = leftStart; k < leftEnd; k++) {
               float window = (float) Math.sin((k - leftStart + 0.5) / leftHalf * 0.5 * 3.141592653589793);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
            // Right slope: the added π/2 makes the inner sine fall from near 1 to near 0,
            // mirroring the left slope. Samples from rightEnd on stay as they are, since the next
            // overlap reads only up to prevBlockSize/2 + prevOverlap.
            for(int k = rightStart; k < rightEnd; k++) {
               float window = (float) Math.sin((k - rightStart + 0.5) / rightHalf * 0.5 * 3.141592653589793 + 1.5707963267948966);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
         }
      }
      // Overlap-add with the previous block
      Segment[] output = null;
      // The first audio packet after setup, or after a packet that was turned down, has no
      // predecessor, so output stays null and the packet only becomes the previous block.
      if(prevBlockSize > 0) {
         // The shift binds after the addition, giving (prevBlockSize + N) / 4: 1024 for long after
         // long at 2048, 576 for long after a short 256, 128 for short after short.
         int outputLength = prevBlockSize + blockSize >> 2;
         output = createBlockArray(channelCount, outputLength);
         for(int channel = 0; channel < channelCount; channel++) {
            // The previous block's right part, from prevBlockSize/2 for prevOverlap samples, is
            // added at the front. acquireBlock hands out zeroed blocks, which the += relies on.
            if(!prevChannelFlags[channel]) {
               for(int k = 0; k < prevOverlap; k++) {
                  int source = (prevBlockSize >> 1) + k;
                  output[channel].samples[k] += prevOverlapBlocks[channel].samples[source];
               }
            }
            // The current block's left part, from leftStart to N/2, lands at the end of the output
            // at length - N/2 + k. For a long block after a short one, 576 - 1024 + 448 = 0, so
            // both contributions start at index 0.
            if(!channelSilent[channel]) {
               for(int k = leftStart; k < blockSize >> 1; k++) {
                  int target = output[channel].length - (blockSize >> 1) + k;
                  output[channel].samples[target] += currentBlocks[channel].samples[k];
               }
            }
         }
      }
      // The finished blocks become the previous ones, and the old previous blocks are reused as
      // working blocks for the next packet instead of being released.
      Segment[] previous = prevOverlapBlocks;
      prevOverlapBlocks = currentBlocks;
      currentBlocks = previous;
      prevBlockSize = blockSize;
      prevOverlap = rightEnd - (blockSize >> 1);
      // Cloned so the flags survive channelSilent being rewritten by the next packet.
      prevChannelFlags = channelSilent.clone();
      reference.set(output);
      return true;
   }

   /**
    * minChannels is stored before the check, so a rejected format still changes it; only the four
    * supported sample types are accepted, anything else throws.
    */
   @Override
   public void setOutputFormat(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels) {
      this.minChannels = minChannels;
      if(isSupportedFormat(rate, sampleType, sampleFormat)) {
         this.sampleType = sampleType;
         this.sampleFormat = sampleFormat;
         return;
      }
      throw new RuntimeException("");
   }

   /**
    * Only clears inUse under the cache lock; the block stays in blockCache, where acquireBlock can
    * hand it out again after zeroing it.
    */
   void releaseBlock(Segment block) {
      if(block == null) {
         return;
      }
      synchronized(blockCache) {
         block.inUse = false;
      }
   }

   /**
    * Same as getBufferedSamples.
    */
   @Override
   public int getBufferedSamplesB() {
      return getBufferedBytes();
   }

   /**
    * Inverse of samplesToBytes with integer division: if bytes per sample come to 2, 201 bytes
    * give 100 samples.
    */
   @Override
   public int bytesToSamples(int bytes) {
      return bytes / (getSampleType().size * 1566598137 / 8);
   }

   /**
    * Same as newPacket.
    */
   PacketBuffer newPacketC(int size) {
      return new PacketBuffer(size, true);
   }

   /**
    * Scales by 127 and truncates toward zero: 1 gives 127 and -1 gives -127, while -128 is reached
    * only at about -1.008 and below.
    */
   int toSignedByteSample(float value) {
      int sample = (int) (value * 127.0F);
      if(sample > 127) {
         return 127;
      }
      if(sample < -128) {
         return -128;
      }
      return sample;
   }

   /**
    * Same as toUnsignedByteSample; this is the copy processPages uses for PCM_UNSIGNED_8.
    */
   int toUnsignedByteSampleB(float value) {
      int sample = (int) (value * 127.0F + 128.0F);
      if(sample > 255) {
         return 255;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   /**
    * Same as samplesToBytes.
    */
   @Override
   public int samplesToBytesC(int samples) {
      return samples * (getSampleType().size * 1566598137 / 8);
   }

   /**
    * Input merge buffers and converted output packets are all allocated here, each sized by its
    * caller for the bytes it plans to write.
    */
   PacketBuffer newPacket(int size) {
      return new PacketBuffer(size, true);
   }

   /**
    * bufferedBytes holds frames per channel; the buffer limit check divides it by the sample rate.
    */
   int getBufferedBytes() {
      return bufferedBytes;
   }

   /**
    * Only stores the values. They take effect as processPages compares sampleCursor with loopStart
    * and loopEnd and as submitPacket decides at end of input whether to replay; a full reset
    * restores the defaults.
    */
   @Override
   public void setLoop(boolean loopEnabled, int loopCount, int loopStart, int loopEnd) {
      this.loopEnabled = loopEnabled;
      this.loopCount = loopCount;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   /**
    * Same as bitLength.
    */
   int bitLengthC(int value) {
      int bits = 0;
      for(; value > 0; value >>= 1) {
         bits++;
      }
      return bits;
   }

   /**
    * One decode step: nothing while DRAINING, otherwise decodeNext runs and a PLAYING state falls
    * back to QUEUED afterwards.
    */
   void update() {
      if(getState() == KindCode.DRAINING) {
         return;
      }
      decodeNext();
      if(getState() == KindCode.PLAYING) {
         setState(KindCode.QUEUED);
      }
   }

   /**
    * Same as getState.
    */
   @Override
   public KindCode getStateB() {
      return state;
   }

   /**
    * Same as toSignedByteSample.
    */
   int toSignedByteSampleB(float value) {
      int sample = (int) (value * 127.0F);
      if(sample > 127) {
         return 127;
      }
      if(sample < -128) {
         return -128;
      }
      return sample;
   }

   /**
    * Same as setState.
    */
   void setStateB(KindCode state) {
      this.state = state;
   }

   /**
    * Same as submitPacket, with another argument to release.
    */
   @Override
   public void submitPacketB(PacketBuffer packet) {
      if(getState() != KindCode.DRAINING && getState() != KindCode.FINISHED) {
         if(packet == null) {
            // Same loop test as in submitPacket: passes remain while loopIteration is below a
            // positive loopCount, or always when loopCount is negative.
            int looping = loopEnabled && (loopCount > 0 && loopIteration < loopCount || loopCount < 0) ? 1 : 0;
            if(readyPackets.isEmpty()) {
               if(looping == 0) {
                  releaseBuffer();
                  setState(KindCode.FINISHED);
               }
            } else if(looping == 0) {
               releaseBuffer();
               setState(KindCode.DRAINING);
            }
            if(looping != 0) {
               reset(true);
            }
            return;
         }
         queuePacket(packet);
         return;
      }
      if(packet != null) {
         packet.release(-782679713);
      }
   }

   /**
    * Same as play.
    */
   @Override
   public void playB() {
      if(getState() != KindCode.HALTED && getState() != KindCode.STOPPED && getState() != KindCode.QUEUED) {
         return;
      }
      setState(KindCode.PLAYING);
      update();
   }

   /**
    * Same as play.
    */
   @Override
   public void playC() {
      if(getState() != KindCode.HALTED && getState() != KindCode.STOPPED && getState() != KindCode.QUEUED) {
         return;
      }
      setState(KindCode.PLAYING);
      update();
   }

   /**
    * Hands back a new packet holding up to the requested samples, taken by drainSamples; it holds
    * fewer when not enough output is ready.
    */
   @Override
   public PacketBuffer readSamples(int samples) {
      return drainSamples(samples);
   }

   /**
    * Same as readSamples.
    */
   @Override
   public PacketBuffer readSamplesB(int samples) {
      return drainSamples(samples);
   }

   /**
    * Same as drainSamples.
    */
   PacketBuffer drainSamplesB(int samples) {
      PacketBuffer out = newPacket(samplesToBytes(samples));
      int remaining = samples;
      synchronized(readyPackets) {
         while(!readyPackets.isEmpty()) {
            PacketBuffer packet = (PacketBuffer) readyPackets.remove(0);
            bufferedBytes -= bytesToSamples(packet.position * -1122588973) / getOutputChannels();
            int wanted = samplesToBytes(remaining);
            int count = packet.position * -1122588973 < wanted ? packet.position * -1122588973 : wanted;
            out.writeBytes(packet.data, 0, count, (byte) 0);
            remaining -= bytesToSamples(count);
            int left = packet.position * -1122588973 - count;
            if(left != 0) {
               // The unread tail moves to index 0 so the packet can go back to the head of the
               // list and be read from the start next time.
               System.arraycopy(packet.data, count, packet.data, 0, left);
               packet.position = left * 416850267;
               bufferedBytes += bytesToSamples(left) / getOutputChannels();
               readyPackets.add(0, packet);
            } else {
               packet.release(1951995812);
            }
            if(remaining <= 0) {
               break;
            }
         }
         if(readyPackets.isEmpty() && getState() == KindCode.DRAINING) {
            setState(KindCode.FINISHED);
         }
         return out;
      }
   }

   /**
    * Read under the decoder's lock, pairing with setReady.
    */
   @Override
   public synchronized boolean isReady() {
      return ready;
   }

   /**
    * Same as getBufferedSamples.
    */
   @Override
   public int getBufferedSamplesC() {
      return getBufferedBytes();
   }

   /**
    * Same as bytesToSamples.
    */
   @Override
   public int bytesToSamplesC(int bytes) {
      return bytes / (getSampleType().size * 1566598137 / 8);
   }

   /**
    * One decode step. It does nothing while HALTED or WAITING, or while buffered output exceeds
    * bufferLimit once the rate is known. When no input is in progress, it moves the head of
    * packetQueue into mixPackets and marks it active; with nothing queued it switches to WAITING
    * and notifies the listener once. processPages then does the actual work.
    */
   void decodeNext() {
      if(getState() == KindCode.HALTED) {
         return;
      }
      if(getState() == KindCode.WAITING) {
         return;
      }
      // The && keeps getSampleRate, which throws before the decoder is ready, from being called
      // too early.
      if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
         return;
      }
      if(!isPacketActive()) {
         PacketBuffer packet = (PacketBuffer) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
         // Asks for data only once per dry spell: idleNotified stays set until a packet arrives,
         // and queuePacket moves the state out of WAITING again.
         if(packet == null) {
            if(!idleNotified) {
               setState(KindCode.WAITING);
               listener.onDataNeeded(1769448556);
               idleNotified = true;
            }
            return;
         }
         idleNotified = false;
         // Marks input as in progress, so later calls go straight to processPages until it clears
         // the flag.
         packetActive = true;
         packetQueue.remove(0);
         queueMixPacket(packet);
      }
      processPages();
   }

   /**
    * Maps -1..1 onto 0..65535 centred on 32768: 0 gives 32768, 1 gives 65535, -1 gives 1, and
    * larger magnitudes clamp.
    */
   int toUnsignedShortSample(float value) {
      int sample = (int) (value * 32767.0F + 32768.0F);
      if(sample > 65535) {
         return 65535;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   /**
    * Sets buffers and defaults, then calls reset(false); readyPackets must exist before that call
    * because reset locks on it. The output format starts as signed 16-bit little-endian.
    */
   public VorbisDecoder(float bufferLimit) {
      pendingBuffer = null;
      pendingBytes = 0;
      pendingOffset = 0;
      readyPackets = new ArrayList<>();
      pageStarts = new ArrayList<>();
      lengths = new ArrayList<>();
      decodedBlocks = new AtomicReference<>(null);
      excessSamples = 0;
      loopEnabled = false;
      bufferedBytes = 0;
      channelSilent = null;
      channelSilentCopy = null;
      channelSilentTemp = null;
      this.bufferLimit = bufferLimit;
      sampleType = SizedConstant.PCM_SIGNED_16;
      sampleFormat = ScriptUtil.LITTLE_ENDIAN;
      reset(false);
   }

   /**
    * Same as setOutputFormat.
    */
   @Override
   public void setOutputFormatB(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels) {
      this.minChannels = minChannels;
      if(isSupportedFormat(rate, sampleType, sampleFormat)) {
         this.sampleType = sampleType;
         this.sampleFormat = sampleFormat;
         return;
      }
      throw new RuntimeException("");
   }

   /**
    * Same as setOutputFormat.
    */
   @Override
   public void setOutputFormatC(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels) {
      this.minChannels = minChannels;
      if(isSupportedFormat(rate, sampleType, sampleFormat)) {
         this.sampleType = sampleType;
         this.sampleFormat = sampleFormat;
         return;
      }
      throw new RuntimeException("");
   }

   /**
    * Same as setOutputFormat.
    */
   @Override
   public void setOutputFormatD(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels) {
      this.minChannels = minChannels;
      if(isSupportedFormat(rate, sampleType, sampleFormat)) {
         this.sampleType = sampleType;
         this.sampleFormat = sampleFormat;
         return;
      }
      throw new RuntimeException("");
   }

   /**
    * Same as isSupportedFormat.
    */
   boolean isSupportedFormatB(int rate, SizedConstant type, ScriptUtil order) {
      if(type == SizedConstant.PCM_SIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_SIGNED_8) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_8) {
         return true;
      }
      return false;
   }

   /**
    * Same as isSupportedFormat.
    */
   boolean isSupportedFormatC(int rate, SizedConstant type, ScriptUtil order) {
      if(type == SizedConstant.PCM_SIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_SIGNED_8) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_16) {
         return true;
      }
      if(type == SizedConstant.PCM_UNSIGNED_8) {
         return true;
      }
      return false;
   }

   /**
    * Same as getChannelCount.
    */
   int getChannelCountB() {
      if(setupDone) {
         return channelCount;
      }
      throw new RuntimeException("");
   }

   /**
    * Same as getOutputChannels.
    */
   @Override
   public int getOutputChannelsC() {
      if(setupDone) {
         return getChannelCount() < minChannels ? minChannels : getChannelCount();
      }
      throw new RuntimeException("");
   }

   /**
    * Same check as isOggPage, passing other readByte arguments.
    */
   boolean isOggPageC(PacketBuffer page) {
      if(page.readByte((byte) -6) == 79 && page.readByte((byte) -68) == 103
            && page.readByte((byte) -101) == 103 && page.readByte((byte) -36) == 83) {
         return true;
      }
      return false;
   }

   /**
    * Same as isReady.
    */
   @Override
   public synchronized boolean isReadyB() {
      return ready;
   }

   /**
    * Same as isReady.
    */
   @Override
   public synchronized boolean isReadyC() {
      return ready;
   }

   /**
    * Same as createBlockArray.
    */
   Segment[] createBlockArrayB(int count, int length) {
      Segment[] blocks = new Segment[count];
      for(int i = 0; i < blocks.length; i++) {
         blocks[i] = acquireBlock(length);
      }
      return blocks;
   }

   /**
    * Same check as isOggPage, passing other readByte arguments.
    */
   boolean isOggPageD(PacketBuffer page) {
      if(page.readByte((byte) -99) == 79 && page.readByte((byte) -49) == 103
            && page.readByte((byte) -76) == 103 && page.readByte((byte) -126) == 83) {
         return true;
      }
      return false;
   }

   /**
    * Same search as acquireBlock, with other cache arguments.
    */
   Segment acquireBlockB(int length) {
      synchronized(blockCache) {
         Segment block = (Segment) blockCache.firstValue(-1734547071);
         Segment fallback = null;
         int fallbackLength = length;
         for(; block != null; block = (Segment) blockCache.firstValueChecked((byte) 66)) {
            // Among free blocks longer than requested, the shortest is kept as the fallback, so a
            // large block is handed out only when nothing closer in size is free.
            if(block.samples.length > length && !block.inUse && (fallback == null || block.samples.length < fallbackLength)) {
               fallback = block;
               fallbackLength = fallback.samples.length;
            }
            if(block.samples.length == length && !block.inUse) {
               break;
            }
         }
         if(block == null) {
            block = fallback;
         }
         if(block == null) {
            block = new Segment(this);
            int key = 0;
            int found = 0;
            while(found == 0 && key < 1000) {
               if(blockCache.get(key) != null) {
                  key++;
                  continue;
               }
               found = 1;
            }
            block.cacheKey = key;
            float[] samples = new float[length];
            block.samples = samples;
            block.inUse = true;
            block.length = length;
            if(blockCache.remaining(-1844120348) < length * 4) {
            }
            blockCache.insert(block, block.cacheKey, samples.length * 4, (byte) 33);
         } else {
            for(int i = 0; i < block.samples.length; i++) {
               block.samples[i] = 0.0F;
            }
            block.length = length;
         }
         block.inUse = true;
         return block;
      }
   }

   /**
    * Same search as acquireBlock, with other cache arguments.
    */
   Segment acquireBlockD(int length) {
      synchronized(blockCache) {
         Segment block = (Segment) blockCache.firstValue(-1962356596);
         Segment fallback = null;
         int fallbackLength = length;
         for(; block != null; block = (Segment) blockCache.firstValueChecked((byte) 23)) {
            if(block.samples.length > length && !block.inUse && (fallback == null || block.samples.length < fallbackLength)) {
               fallback = block;
               fallbackLength = fallback.samples.length;
            }
            if(block.samples.length == length && !block.inUse) {
               break;
            }
         }
         if(block == null) {
            block = fallback;
         }
         if(block == null) {
            block = new Segment(this);
            int key = 0;
            int found = 0;
            while(found == 0 && key < 1000) {
               if(blockCache.get(key) != null) {
                  key++;
                  continue;
               }
               found = 1;
            }
            block.cacheKey = key;
            float[] samples = new float[length];
            block.samples = samples;
            block.inUse = true;
            block.length = length;
            if(blockCache.remaining(-1960474908) < length * 4) {
            }
            blockCache.insert(block, block.cacheKey, samples.length * 4, (byte) 109);
         } else {
            for(int i = 0; i < block.samples.length; i++) {
               block.samples[i] = 0.0F;
            }
            block.length = length;
         }
         block.inUse = true;
         return block;
      }
   }

   /**
    * Same steps as reset, with other release arguments.
    */
   synchronized void resetState(boolean keepSetup) {
      if(!keepSetup) {
         blockSizeSmall = 0;
         blockSizeLarge = 0;
         modeBlockFlags = null;
         modeFloorMap = null;
         releaseBlocks(spareBlocks);
         spareBlocks = null;
         // Overlap blocks go back to the cache only on a full reset; a replay keeps them, and
         // processPages restarts the overlap when header packets come through again.
         releaseBlocks(prevOverlapBlocks);
         prevOverlapBlocks = null;
         prevBlockSize = 0;
         prevOverlap = 0;
         prevChannelFlags = null;
         releaseBlocks(currentBlocks);
         currentBlocks = null;
         releaseBlock(shortTwiddle1);
         releaseBlock(shortTwiddle2);
         releaseBlock(shortTwiddle3);
         releaseBlock(longTwiddle1);
         releaseBlock(longTwiddle2);
         releaseBlock(longTwiddle3);
         shortTwiddle1 = null;
         shortTwiddle2 = null;
         shortTwiddle3 = null;
         longTwiddle1 = null;
         longTwiddle2 = null;
         longTwiddle3 = null;
         shortBitReverse = null;
         longBitReverse = null;
      }
      decodedSamples = 0;
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         packet.release(1863155912);
      }
      mixPackets.clear();
      packetActive = false;
      if(pendingBuffer != null) {
         synchronized(pendingBuffer) {
            pendingBuffer.release(832866382);
            pendingBuffer = null;
         }
      }
      pendingBytes = 0;
      pendingOffset = 0;
      // bufferedBytes goes to 0 together with the packets it counts, keeping the two in step.
      if(!keepSetup) {
         synchronized(readyPackets) {
            for(PacketBuffer packet : (List<PacketBuffer>) readyPackets) {
               packet.release(-1171763678);
            }
            readyPackets.clear();
         }
         bufferedBytes = 0;
      }
      synchronized(packetQueue) {
         for(PacketBuffer packet : (List<PacketBuffer>) packetQueue) {
            packet.release(-646206952);
         }
         packetQueue.clear();
      }
      idleNotified = false;
      sampleCursor = 0;
      streamCounter = -1;
      pageCounter = -1;
      // setReady(false) lets the next identification and setup headers take effect again, since
      // readHeader returns at once while the decoder is ready.
      if(!keepSetup) {
         setReady(false);
         setupDone = false;
         loopStart = -1;
         loopEnd = -1;
         loopCount = 0;
         loopIteration = 0;
         loopStartStream = -1;
         loopEndStream = -1;
         loopStartPage = -1;
         loopStartPacket = -1;
         inLoop = false;
         loopEnabled = false;
      } else {
         loopIteration++;
         inLoop = true;
      }
   }

   /**
    * Same as releaseBlock.
    */
   void releaseBlockB(Segment block) {
      if(block == null) {
         return;
      }
      synchronized(blockCache) {
         block.inUse = false;
      }
   }

   /**
    * Same as releaseBlocks.
    */
   void releaseBlocksB(Segment[] blocks) {
      if(blocks == null) {
         return;
      }
      for(int i = 0; i < blocks.length; i++) {
         releaseBlock(blocks[i]);
      }
   }

   /**
    * Same as releaseBlocks.
    */
   void releaseBlocksC(Segment[] blocks) {
      if(blocks == null) {
         return;
      }
      for(int i = 0; i < blocks.length; i++) {
         releaseBlock(blocks[i]);
      }
   }

   /**
    * Same steps as readHeader, with another reverseBits argument.
    */
   void readHeaderB(byte[] data, int offset) {
      decodedSamples = 0;
      // Returning here also means a later setup header cannot change block sizes or codebooks in
      // the middle of a stream.
      if(isReady()) {
         return;
      }
      if(data == null) {
         throw new RuntimeException("");
      }
      int errorCode = 0;
      int headerType;
      if(isVorbisHeader(data, offset, 1)) {
         headerType = 1;
      } else if(isVorbisHeader(data, offset, 3)) {
         headerType = 3;
      } else {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("" + errorCode);
         }
         headerType = 5;
      }
      if(headerType == 1) {
         setBuffer(data, offset + 7);
         int version = readBits(32);
         channelCount = readBits(8);
         sampleRate = readBits(32);
         maxBitrate = readBits(32);
         nominalBitrate = readBits(32);
         minBitrate = readBits(32);
         int smallExponent = readBits(4);
         int largeExponent = readBits(4);
         // With a large exponent of 13 the long block holds 8192 floats, and each channel's
         // working block takes that many.
         blockSizeSmall = 1 << smallExponent;
         blockSizeLarge = 1 << largeExponent;
         int framing = readBits(1);
         if(version != 0 || framing == 0) {
            throw new RuntimeException("");
         }
         if(channelCount == 0 || sampleRate <= 0 || smallExponent < 6 || largeExponent > 13 || smallExponent > largeExponent) {
            throw new RuntimeException("");
         }
         setupDone = true;
         streamCounter++;
      } else if(headerType != 3 && headerType == 5) {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("");
         }
         setBuffer(data, offset + 7);
         if(currentBlocks != null) {
            releaseBlocks(currentBlocks);
            currentBlocks = null;
         }
         currentBlocks = createBlockArray(channelCount, blockSizeLarge);
         for(int pass = 0; pass < 2; pass++) {
            int blockSize = pass != 0 ? blockSizeLarge : blockSizeSmall;
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            Segment twiddle1 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle1.samples[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / blockSize);
               twiddle1.samples[2 * k + 1] = -(float) Math.sin(4 * k * 3.141592653589793 / blockSize);
            }
            Segment twiddle2 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle2.samples[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
               twiddle2.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
            }
            Segment twiddle3 = acquireBlock(quarter);
            for(int k = 0; k < eighth; k++) {
               twiddle3.samples[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / blockSize);
               twiddle3.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * 3.141592653589793 / blockSize);
            }
            int[] bitReverse = new int[eighth];
            // With N = 256 there are 32 groups of eight, so the table holds 32 reversed indices.
            int bits = RectEntry.highestBitIndex(eighth - 1, 133859307);
            for(int k = 0; k < eighth; k++) {
               bitReverse[k] = ClientException.reverseBits(k, bits, -1358393571);
            }
            if(pass != 0) {
               longTwiddle1 = twiddle1;
               longTwiddle2 = twiddle2;
               longTwiddle3 = twiddle3;
               longBitReverse = bitReverse;
            } else {
               shortTwiddle1 = twiddle1;
               shortTwiddle2 = twiddle2;
               shortTwiddle3 = twiddle3;
               shortBitReverse = bitReverse;
            }
         }
         readCodebooks();
         int timeCount = readBits(6) + 1;
         for(int i = 0; i < timeCount; i++) {
            readBits(16);
         }
         int floorCount = readBits(6) + 1;
         if(floorDecoders == null || floorDecoders.length != floorCount) {
            floorDecoders = new FloorDecoder[floorCount];
         }
         for(int i = 0; i < floorCount; i++) {
            if(floorDecoders[i] == null) {
               floorDecoders[i] = new FloorDecoder();
            }
            floorDecoders[i].readSetup(this, channelCount);
         }
         int residueCount = readBits(6) + 1;
         if(residueDecoders == null || residueDecoders.length != residueCount) {
            residueDecoders = new ResidueDecoder[residueCount];
         }
         for(int i = 0; i < residueCount; i++) {
            if(residueDecoders[i] == null) {
               residueDecoders[i] = new ResidueDecoder();
            }
            residueDecoders[i].readHeader(this);
         }
         int mappingCount = readBits(6) + 1;
         if(floorReaders == null || floorReaders.length != mappingCount) {
            floorReaders = new VorbisFloorReader[mappingCount];
         }
         for(int i = 0; i < mappingCount; i++) {
            if(floorReaders[i] == null) {
               floorReaders[i] = new VorbisFloorReader();
            }
            floorReaders[i].readSetup(this);
         }
         int modeCount = readBits(6) + 1;
         modeBlockFlags = new boolean[modeCount];
         modeFloorMap = new int[modeCount];
         // modeBlockFlags and modeFloorMap are reallocated every time, unlike the decoder arrays
         // above, which are kept when their length fits.
         for(int i = 0; i < modeCount; i++) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeFloorMap[i] = readBits(8);
            if(modeFloorMap[i] >= mappingCount) {
               throw new RuntimeException("");
            }
         }
         setReady(true);
      }
   }

   /**
    * Current byte index of the bit reader; together with the bit offset it gives the exact read
    * position.
    */
   int getBufferPosition() {
      return bufferPosition;
   }

   /**
    * Same as update.
    */
   void updateB() {
      if(getState() == KindCode.DRAINING) {
         return;
      }
      decodeNext();
      if(getState() == KindCode.PLAYING) {
         setState(KindCode.QUEUED);
      }
   }

   /**
    * Same as update.
    */
   void updateC() {
      if(getState() == KindCode.DRAINING) {
         return;
      }
      decodeNext();
      if(getState() == KindCode.PLAYING) {
         setState(KindCode.QUEUED);
      }
   }

   /**
    * Same as queueMixPacket.
    */
   void queueMixPacketB(PacketBuffer packet) {
      mixPackets.add(packet);
   }

   /**
    * Same as queueMixPacket.
    */
   void queueMixPacketC(PacketBuffer packet) {
      mixPackets.add(packet);
   }

   /**
    * Same as toUnsignedShortSample.
    */
   int toUnsignedShortSampleB(float value) {
      int sample = (int) (value * 32767.0F + 32768.0F);
      if(sample > 65535) {
         return 65535;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   /**
    * Same as isPacketActive.
    */
   boolean isPacketActiveB() {
      return packetActive;
   }

   /**
    * Same as unpackFloat.
    */
   float unpackFloatD(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }
      return (float) (mantissa * Math.pow(2.0, exponent - 788));
   }

   /**
    * Same as readBit.
    */
   int readBitB() {
      int bit = buffer[bufferPosition] >> bitOffset & 1;
      bitOffset++;
      bufferPosition += bitOffset >> 3;
      bitOffset &= 7;
      return bit;
   }

   /**
    * Same steps as decodeAudioBlock.
    */
   boolean decodeAudioBlockB(byte[] data, int offset, int length, AtomicReference reference) {
      if(data == null) {
         throw new RuntimeException("");
      }
      if(offset + length > data.length) {
         return false;
      }
      setBuffer(data, offset);
      if(readBit() != 0) {
         readHeader(data, offset);
         return false;
      }
      if(!isReady()) {
         throw new RuntimeException();
      }
      // readBits(0) returns 0 without reading, so with a single mode no bits of the packet are
      // spent on the mode number.
      int modeIndex = readBits(bitLength(modeFloorMap.length - 1));
      if(modeIndex >= modeFloorMap.length) {
         return false;
      }
      boolean longBlock = modeBlockFlags[modeIndex];
      int blockSize = longBlock ? blockSizeLarge : blockSizeSmall;
      int prevWindowFlag = 0;
      int nextWindowFlag = 0;
      if(longBlock) {
         prevWindowFlag = readBit() != 0 ? 1 : 0;
         nextWindowFlag = readBit() != 0 ? 1 : 0;
      }
      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      if(longBlock && prevWindowFlag == 0) {
         leftStart = (blockSize >> 2) - (blockSizeSmall >> 2);
         leftEnd = (blockSize >> 2) + (blockSizeSmall >> 2);
         leftHalf = blockSizeSmall >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftHalf = blockSize >> 1;
      }
      int rightStart;
      int rightEnd;
      int rightHalf;
      if(longBlock && nextWindowFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (blockSizeSmall >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (blockSizeSmall >> 2);
         rightHalf = blockSizeSmall >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }
      VorbisFloorReader mapping = floorReaders[modeFloorMap[modeIndex]];
      if(channelSilent == null || channelSilent.length != channelCount) {
         channelSilent = new boolean[channelCount];
         channelSilentCopy = new boolean[channelCount];
      }
      for(int channel = 0; channel < channelCount; channel++) {
         int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
         int floor = mapping.classMasterbooks[submap];
         channelSilent[channel] = !floorDecoders[floor].decode(channel);
         channelSilentCopy[channel] = channelSilent[channel];
      }
      for(int step = 0; step < mapping.entryCount; step++) {
         if(!channelSilent[mapping.postXs[step]] || !channelSilent[mapping.postYs[step]]) {
            channelSilent[mapping.postXs[step]] = false;
            channelSilent[mapping.postYs[step]] = false;
         }
      }
      if(channelSilentTemp == null || channelSilentTemp.length != channelCount) {
         channelSilentTemp = new boolean[channelCount];
      }
      for(int submap = 0; submap < mapping.partitionCount; submap++) {
         int used = 0;
         for(int channel = 0; channel < channelCount; channel++) {
            if((mapping.partitionClasses != null ? mapping.partitionClasses[channel] : submap) == submap) {
               channelSilentTemp[used++] = channelSilent[channel];
            }
         }
         ResidueDecoder residue = residueDecoders[mapping.classSubclasses[submap]];
         Segment[] decoded;
         if(residue.residueType == 2) {
            Segment[] interleaved = createBlockArray(1, channelCount * blockSize);
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     interleaved[0].samples[sample * channelCount + channel] = currentBlocks[channel].samples[sample];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            Segment[] result = residue.decodeResidue(interleaved, blockSize >> 1, channelSilentTemp);
            decoded = currentBlocks;
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     decoded[channel].samples[sample] = result[0].samples[channelCount * sample + channel];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            releaseBlocks(result);
         } else {
            decoded = residue.decodeResidue(currentBlocks, blockSize >> 1, channelSilentTemp);
         }
         if(mapping.partitionClasses != null) {
            int next = 0;
            for(int channel = 0; channel < channelCount; channel++) {
               if(mapping.partitionClasses[channel] == submap) {
                  currentBlocks[channel] = decoded[next++];
               }
            }
         } else {
            if(currentBlocks != decoded) {
               releaseBlocks(currentBlocks);
            }
            currentBlocks = decoded;
         }
      }
      for(int step = mapping.entryCount - 1; step >= 0; step--) {
         Segment magnitudeBlock = currentBlocks[mapping.postXs[step]];
         Segment angleBlock = currentBlocks[mapping.postYs[step]];
         for(int k = 0; k < magnitudeBlock.length; k++) {
            float magnitude = magnitudeBlock.samples[k];
            float angle = angleBlock.samples[k];
            float originalMagnitude = magnitude;
            float originalAngle = angle;
            float newMagnitude;
            float newAngle;
            if(magnitude > 0.0F) {
               if(angle > 0.0F) {
                  newMagnitude = magnitude;
                  newAngle = magnitude - angle;
               } else {
                  newAngle = magnitude;
                  newMagnitude = magnitude + angle;
               }
            } else if(angle > 0.0F) {
               newMagnitude = magnitude;
               newAngle = magnitude + angle;
            } else {
               newAngle = magnitude;
               newMagnitude = magnitude - angle;
            }
            magnitudeBlock.samples[k] = newMagnitude;
            angleBlock.samples[k] = newAngle;
         }
      }
      // channelSilentCopy holds the flags from before coupling, and copying it back here also
      // fixes what prevChannelFlags records at the end.
      for(int channel = 0; channel < channelSilent.length; channel++) {
         channelSilent[channel] = channelSilentCopy[channel];
      }
      for(int channel = 0; channel < channelCount; channel++) {
         if(!channelSilent[channel]) {
            int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
            int floor = mapping.classMasterbooks[submap];
            floorDecoders[floor].computeCurve(channel);
            floorDecoders[floor].applyCurve(currentBlocks[channel], blockSize >> 1, channel);
         }
      }
      for(int channel = 0; channel < channelCount; channel++) {
         if(channelSilent[channel]) {
            for(int k = blockSize >> 1; k < blockSize; k++) {
               currentBlocks[channel].samples[k] = 0.0F;
            }
         } else {
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            Segment block = currentBlocks[channel];
            for(int k = 0; k < half; k++) {
               block.samples[k] *= 0.5F;
            }
            for(int k = half; k < blockSize; k++) {
               block.samples[k] = -block.samples[blockSize - k - 1];
            }
            Segment twiddleA = longBlock ? longTwiddle1 : shortTwiddle1;
            Segment twiddleB = longBlock ? longTwiddle2 : shortTwiddle2;
            Segment twiddleC = longBlock ? longTwiddle3 : shortTwiddle3;
            int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
            for(int k = 0; k < quarter; k++) {
               float re = block.samples[4 * k] - block.samples[blockSize - 4 * k - 1];
               float im = block.samples[4 * k + 2] - block.samples[blockSize - 4 * k - 3];
               float cos = twiddleA.samples[2 * k];
               float sin = twiddleA.samples[2 * k + 1];
               block.samples[blockSize - 4 * k - 1] = re * cos - im * sin;
               block.samples[blockSize - 4 * k - 3] = re * sin + im * cos;
            }
            for(int k = 0; k < eighth; k++) {
               float upper3 = block.samples[half + 3 + 4 * k];
               float upper1 = block.samples[half + 1 + 4 * k];
               float lower3 = block.samples[4 * k + 3];
               float lower1 = block.samples[4 * k + 1];
               block.samples[half + 3 + 4 * k] = upper3 + lower3;
               block.samples[half + 1 + 4 * k] = upper1 + lower1;
               float cos = twiddleA.samples[half - 4 - 4 * k];
               float sin = twiddleA.samples[half - 3 - 4 * k];
               block.samples[4 * k + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
               block.samples[4 * k + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
            }
            int stages = RectEntry.highestBitIndex(blockSize - 1, 133859307);
            for(int stage = 0; stage < stages - 3; stage++) {
               int span = blockSize >> stage + 2;
               int twiddleStep = 8 << stage;
               for(int group = 0; group < 2 << stage; group++) {
                  int top = blockSize - span * 2 * group;
                  int bottom = blockSize - span * (2 * group + 1);
                  for(int j = 0; j < blockSize >> stage + 4; j++) {
                     int index = 4 * j;
                     float top1 = block.samples[top - 1 - index];
                     float top3 = block.samples[top - 3 - index];
                     float bottom1 = block.samples[bottom - 1 - index];
                     float bottom3 = block.samples[bottom - 3 - index];
                     block.samples[top - 1 - index] = top1 + bottom1;
                     block.samples[top - 3 - index] = top3 + bottom3;
                     float cos = twiddleA.samples[j * twiddleStep];
                     float sin = twiddleA.samples[j * twiddleStep + 1];
                     block.samples[bottom - 1 - index] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                     block.samples[bottom - 3 - index] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
                  }
               }
            }
            for(int k = 1; k < eighth - 1; k++) {
               int reversed = bitReverse[k];
               if(k < reversed) {
                  int from = 8 * k;
                  int to = 8 * reversed;
                  float swap1 = block.samples[from + 1];
                  block.samples[from + 1] = block.samples[to + 1];
                  block.samples[to + 1] = swap1;
                  float swap3 = block.samples[from + 3];
                  block.samples[from + 3] = block.samples[to + 3];
                  block.samples[to + 3] = swap3;
                  float swap5 = block.samples[from + 5];
                  block.samples[from + 5] = block.samples[to + 5];
                  block.samples[to + 5] = swap5;
                  float swap7 = block.samples[from + 7];
                  block.samples[from + 7] = block.samples[to + 7];
                  block.samples[to + 7] = swap7;
               }
            }
            for(int k = 0; k < half; k++) {
               block.samples[k] = block.samples[2 * k + 1];
            }
            for(int k = 0; k < eighth; k++) {
               block.samples[blockSize - 1 - 2 * k] = block.samples[4 * k];
               block.samples[blockSize - 2 - 2 * k] = block.samples[4 * k + 1];
               block.samples[blockSize - quarter - 1 - 2 * k] = block.samples[4 * k + 2];
               block.samples[blockSize - quarter - 2 - 2 * k] = block.samples[4 * k + 3];
            }
            for(int k = 0; k < eighth; k++) {
               float cos = twiddleC.samples[2 * k];
               float sin = twiddleC.samples[2 * k + 1];
               float re0 = block.samples[half + 2 * k];
               float im0 = block.samples[half + 2 * k + 1];
               float re1 = block.samples[blockSize - 2 - 2 * k];
               float im1 = block.samples[blockSize - 1 - 2 * k];
               float rotRe = sin * (re0 - re1) + cos * (im0 + im1);
               block.samples[half + 2 * k] = (re0 + re1 + rotRe) * 0.5F;
               block.samples[blockSize - 2 - 2 * k] = (re0 + re1 - rotRe) * 0.5F;
               float rotIm = sin * (im0 + im1) - cos * (re0 - re1);
               block.samples[half + 2 * k + 1] = (im0 - im1 + rotIm) * 0.5F;
               block.samples[blockSize - 1 - 2 * k] = (-im0 + im1 + rotIm) * 0.5F;
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[2 * k + half] * twiddleB.samples[2 * k]
                     + block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k + 1];
               block.samples[half - 1 - k] = block.samples[2 * k + half]
                     * twiddleB.samples[2 * k + 1]
                     - block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[blockSize - quarter + k] = -block.samples[k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[quarter + k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[quarter + k] = -block.samples[quarter - k - 1];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[half + k] = block.samples[blockSize - k - 1];
            }
            for(int k = leftStart; k < leftEnd; k++) {
               float window = (float) Math.sin((k - leftStart + 0.5) / leftHalf * 0.5 * 3.141592653589793);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
            for(int k = rightStart; k < rightEnd; k++) {
               float window = (float) Math.sin((k - rightStart + 0.5) / rightHalf * 0.5 * 3.141592653589793 + 1.5707963267948966);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
         }
      }
      Segment[] output = null;
      if(prevBlockSize > 0) {
         // Two short blocks of 256 produce 128 output samples and two long ones of 2048 produce
         // 1024.
         int outputLength = prevBlockSize + blockSize >> 2;
         output = createBlockArray(channelCount, outputLength);
         for(int channel = 0; channel < channelCount; channel++) {
            if(!prevChannelFlags[channel]) {
               for(int k = 0; k < prevOverlap; k++) {
                  int source = (prevBlockSize >> 1) + k;
                  output[channel].samples[k] += prevOverlapBlocks[channel].samples[source];
               }
            }
            if(!channelSilent[channel]) {
               for(int k = leftStart; k < blockSize >> 1; k++) {
                  int target = output[channel].length - (blockSize >> 1) + k;
                  output[channel].samples[target] += currentBlocks[channel].samples[k];
               }
            }
         }
      }
      Segment[] previous = prevOverlapBlocks;
      prevOverlapBlocks = currentBlocks;
      // After the swap currentBlocks holds the former previous blocks; the next packet's residue
      // decode overwrites their content.
      currentBlocks = previous;
      prevBlockSize = blockSize;
      prevOverlap = rightEnd - (blockSize >> 1);
      prevChannelFlags = channelSilent.clone();
      reference.set(output);
      return true;
   }

   /**
    * Same check as isOggPage, passing other readByte arguments.
    */
   boolean isOggPageE(PacketBuffer page) {
      if(page.readByte((byte) -108) == 79 && page.readByte((byte) -7) == 103
            && page.readByte((byte) -45) == 103 && page.readByte((byte) -81) == 83) {
         return true;
      }
      return false;
   }

   /**
    * Throws until the identification header has been read.
    */
   int getChannelCount() {
      if(setupDone) {
         return channelCount;
      }
      throw new RuntimeException("");
   }

   // Merges queued input into the page buffer, then decodes complete Ogg pages into PCM packets
   synchronized void processPages() {
      // Read position from before the new data arrives; in the middle of a page it lies
      // pendingOffset bytes past that page's start.
      int position = pendingBuffer != null ? pendingBuffer.position * -1122588973 : 0;
      int incomingBytes = 0;
      // Total size of the new input, taken from each packet's position.
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         incomingBytes += packet.position * -1122588973;
      }
      if(pendingBuffer != null) {
         // Without room after the position, a new buffer of pendingBytes plus the incoming size
         // takes the unread bytes of the current page, copied from position - pendingOffset, and
         // the old buffer is released. Setting position to pendingOffset makes the rewind below
         // land on index 0.
         if(pendingBuffer.data.length - pendingBuffer.position * -1122588973 < incomingBytes) {
            PacketBuffer merged = newPacket(incomingBytes + pendingBytes);
            merged.writeBytes(pendingBuffer.data,
                  pendingBuffer.position * -1122588973 - pendingOffset, pendingBytes, (byte) 0);
            pendingBuffer.release(1138486325);
            pendingBuffer = merged;
            position = pendingOffset;
         }
      } else {
         // First call since construction or a reset: the buffer is sized for the new input alone.
         pendingBuffer = newPacket(incomingBytes);
         pendingBytes = 0;
         position = 0;
      }
      // Writes every new packet into pendingBuffer and releases it, growing pendingBytes by the
      // same amount.
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         pendingBuffer.writeBytes(packet.data, 0, packet.position * -1122588973, (byte) 0);
         pendingBytes += packet.position * -1122588973;
         packet.release(431522253);
      }
      // Sets the read position to the saved position minus pendingOffset, the start of the page
      // left unfinished, or index 0 after a merge.
      pendingBuffer.position = (position - pendingOffset) * 416850267;
      pendingOffset = 0;
      mixPackets.clear();
      // Each pass handles one page. The loop ends when packetActive is cleared, when buffered
      // output exceeds the limit, or when the bytes are not an Ogg page.
      while(packetActive && pendingBuffer.position * -1122588973 < pendingBuffer.data.length) {
         if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
            return;
         }
         // 27 bytes is the size of an Ogg page header
         if(pendingBuffer != null && pendingBytes >= 27) {
            // pageStart is the page's first byte; a page left incomplete is tried again from here
            // on the next call.
            int pageStart = pendingBuffer.position * -1122588973;
            int granuleBase = 0;
            int emittedSamples = 0;
            // Bytes that are not an Ogg page end this call with packetActive still set.
            if(!isOggPage(pendingBuffer)) {
               return;
            }
            // loopStartPage keeps step with pageCounter until the loop start packet has been
            // recorded.
            pageCounter++;
            if(loopStartPacket < 0) {
               loopStartPage++;
            }
            pageStarts.clear();
            lengths.clear();
            // Skips the version byte, then reads the header type and the low 32 bits of the
            // granule position from four readByte calls, lowest byte first: bytes 0x00, 0x10,
            // 0x00, 0x00 give 4096.
            pendingBuffer.readByte((byte) -32);
            int headerType = pendingBuffer.readByte((byte) -4);
            int granule = pendingBuffer.readByte((byte) -72) & 0xff
                  | (pendingBuffer.readByte((byte) -95) & 0xff) << 8
                  | (pendingBuffer.readByte((byte) -119) & 0xff) << 16
                  | pendingBuffer.readByte((byte) -116) << 24;
            // With granuleBase fixed at 0, pageSamples equals the granule itself.
            int pageSamples = granule - granuleBase;
            pendingBuffer.position -= 1920330320;
            // The segment count is the length of the lacing table, and packet data starts right
            // after the table.
            int segmentCount = pendingBuffer.readByte((byte) -49) & 0xff;
            int tableOffset = pendingBuffer.position * -1122588973;
            int dataEnd = tableOffset + segmentCount;
            // A lacing table reaching past the received bytes leaves the page for later: the
            // position moves to the end of the data and pendingOffset records the distance back to
            // pageStart.
            if(dataEnd > pageStart + pendingBytes) {
               pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
               pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
               packetActive = false;
            }
            int packetStart = dataEnd;
            int packetLength = 0;
            if(packetActive) {
               // Lacing values add up to packet lengths, each value below 255 ending a packet:
               // 255, 255, 10, 40 gives packets of 520 and 40 bytes. A packet whose last value is
               // 255 runs on past this page and is not recorded here.
               for(int segment = 0; segment < segmentCount; segment++) {
                  int lace = pendingBuffer.data[tableOffset++] & 0xff;
                  dataEnd += lace;
                  packetLength += lace;
                  // Data ending past the received bytes leaves the whole page for the next call,
                  // the same way as a short table.
                  if(dataEnd > pageStart + pendingBytes) {
                     pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
                     pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
                     packetActive = false;
                     break;
                  }
                  if(lace < 255) {
                     pageStarts.add(Integer.valueOf(packetStart));
                     lengths.add(Integer.valueOf(packetLength));
                     packetStart = dataEnd;
                     packetLength = 0;
                  }
               }
            }
            if(packetActive) {
               // Only a page whose every lace is present gets decoded.
               int pageEnd = dataEnd;
               int packetIndex = -1;
               Iterator offsets = pageStarts.iterator();
               Iterator sizes = lengths.iterator();
               int pageSkipped = 0;
               excessSamples = 0;
               while(offsets.hasNext()) {
                  Integer packetOffset = (Integer) offsets.next();
                  Integer packetSize = (Integer) sizes.next();
                  packetIndex++;
                  // On a replay, packets on pages before the loop start are skipped undecoded; the
                  // cursor advances by pageSamples once per page, which pageSkipped guards.
                  if(isReady() && inLoop && pageCounter < loopStartPage && packetIndex < loopStartPacket) {
                     sampleCursor += pageSkipped != 0 ? 0 : pageSamples;
                     pageSkipped = 1;
                     continue;
                  }
                  // Cleared so a packet that produces no output cannot hand back the previous
                  // packet's blocks.
                  decodedBlocks.set(null);
                  boolean decoded = decodeAudioBlock(pendingBuffer.data, packetOffset, packetSize,
                        decodedBlocks);
                  Segment[] blocks = (Segment[]) decodedBlocks.get();
                  // Output is used only once a replay has reached the loop start page or packet.
                  if(decoded && (!inLoop || pageCounter >= loopStartPage || packetIndex >= loopStartPacket)) {
                     if(blocks != null) {
                        // sampleCount is the output block length, a quarter of the previous and
                        // current block sizes summed.
                        int sampleCount = blocks[0].length;
                        decodedSamples += sampleCount;
                        // On a page with header type 4, samples past the granule are cut from this
                        // block: with decodedSamples at 5000, a granule of 4800 and no earlier
                        // excess, 200 samples are dropped. The count never falls below 0.
                        if(decodedSamples > granule && headerType == 4) {
                           excessSamples = decodedSamples - granule - excessSamples;
                           sampleCount -= excessSamples;
                           if(excessSamples > blocks[0].length) {
                              excessSamples = blocks[0].length;
                           }
                           if(sampleCount < 0) {
                              sampleCount = 0;
                           }
                        }
                        int firstSample = 0;
                        // Byte size for all stream channels, before any widening.
                        int outputBytes = samplesToBytes(sampleCount) * blocks.length;
                        // During a replay, samples before loopStart are dropped. If the whole
                        // block lies before it, the cursor moves on and nothing is emitted;
                        // otherwise conversion starts loopStart - sampleCursor samples into the
                        // block.
                        if(inLoop && sampleCursor < loopStart) {
                           int fullBytes = outputBytes;
                           outputBytes -= samplesToBytes(loopStart - sampleCursor);
                           if(outputBytes <= 0) {
                              sampleCursor += bytesToSamples(fullBytes);
                              releaseBlocks(blocks);
                              continue;
                           }
                           firstSample += loopStart - sampleCursor;
                        }
                        // With passes remaining, bytes past loopEnd are taken off the size, and a
                        // block lying entirely past it is dropped.
                        if(sampleCursor + sampleCount > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                           outputBytes -= samplesToBytes(sampleCursor + sampleCount - loopEnd - 1);
                           if(outputBytes <= 0) {
                              releaseBlocks(blocks);
                              continue;
                           }
                        }
                        int outputChannels = getOutputChannels();
                        // Widens the size for repeated channels: a mono block of 512 bytes with 2
                        // output channels becomes 1024.
                        if(getChannelCount() < getOutputChannels()) {
                           int extraChannels = getOutputChannels() - getChannelCount();
                           outputBytes += outputBytes / getChannelCount() * extraChannels;
                        }
                        PacketBuffer out = newPacket(outputBytes);
                        // Per sample, the loop markers update before the sample is kept or
                        // skipped: reaching loopStart records the stream and packet the first time
                        // and ends the skipping, reaching loopEnd records the stream once, and
                        // moving past loopEnd with passes remaining starts skipping.
                        for(int sample = firstSample; sample < sampleCount; sample++) {
                           boolean skipping = inLoop;
                           if(loopCount != 0) {
                              if(sampleCursor == loopStart) {
                                 if(loopStartStream < 0) {
                                    loopStartStream = streamCounter;
                                    loopStartPacket = packetIndex;
                                 }
                                 inLoop = false;
                              }
                              if(sampleCursor == loopEnd && loopEndStream < 0) {
                                 loopEndStream = streamCounter;
                              }
                              if(sampleCursor > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                                 skipping = true;
                              }
                           }
                           // A skipped sample only advances the cursor. emittedSamples counts kept
                           // and skipped samples on the page, and a skip that takes it past
                           // pageSamples throws.
                           if(skipping && (sampleCursor < loopStart || sampleCursor > loopEnd)) {
                              sampleCursor++;
                              if(++emittedSamples > pageSamples) {
                                 throw new RuntimeException();
                              }
                           } else {
                              // Samples are written interleaved, every output channel for one
                              // sample before the next. Output channels beyond the stream's take
                              // channel outChannel modulo the stream count, so with mono and 2
                              // outputs both take channel 0.
                              for(int outChannel = 0; outChannel < outputChannels; outChannel++) {
                                 float value;
                                 if(outChannel < blocks.length) {
                                    value = blocks[outChannel].samples[sample];
                                 } else {
                                    value = blocks[outChannel % getChannelCount()].samples[sample];
                                 }
                                 // Each value is converted to the configured PCM type and byte
                                 // order; a type other than these four writes nothing.
                                 if(sampleType == SizedConstant.PCM_SIGNED_16) {
                                    int pcm = toShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) 97);
                                    } else {
                                       out.writeShort(pcm, -619142385);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_16) {
                                    int pcm = toUnsignedShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) -1);
                                    } else {
                                       out.writeShort(pcm, -955267163);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_SIGNED_8) {
                                    out.writeByte(toSignedByteSample(value), (byte) -9);
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_8) {
                                    out.writeByte(toUnsignedByteSampleB(value), (byte) 13);
                                 }
                              }
                              sampleCursor++;
                              emittedSamples++;
                           }
                        }
                        // The packet and its frame count are added under the same list lock that
                        // drainSamples takes.
                        synchronized(readyPackets) {
                           bufferedBytes += bytesToSamples(out.position * -1122588973) / getOutputChannels();
                           readyPackets.add(out);
                        }
                     }
                  } else if(isReady()) {
                     // A packet that decodeAudioBlock returned false for, once ready, resets the
                     // overlap and makes sure prevOverlapBlocks has one long block per channel;
                     // the setup header itself takes this path, which is how those blocks are
                     // first created. Headers arriving again after reset(true) land here too,
                     // because readHeader returns at once when ready, so each replay starts its
                     // overlap afresh.
                     prevBlockSize = 0;
                     if(prevOverlapBlocks == null || prevOverlapBlocks != null
                           && (prevOverlapBlocks.length != channelCount || prevOverlapBlocks[0].length != blockSizeLarge)) {
                        if(prevOverlapBlocks != null) {
                           releaseBlocks(prevOverlapBlocks);
                        }
                        prevOverlapBlocks = createBlockArray(channelCount, blockSizeLarge);
                     }
                  }
                  // Output blocks go back to the cache once converted; a null array is ignored.
                  releaseBlocks(blocks);
               }
               // Moves past the finished page and takes its length off pendingBytes.
               pendingBuffer.position = pageEnd * 416850267;
               pendingBytes -= pageEnd - pageStart;
            }
            continue;
         }
         // With fewer than 27 bytes left, the position moves past them and pendingOffset records
         // how far, so the next call rewinds here after writing new data; clearing packetActive
         // makes decodeNext fetch the next packet.
         if(pendingBuffer != null) {
            pendingOffset = pendingBytes;
            pendingBuffer.position += pendingBytes * 416850267;
         }
         packetActive = false;
         return;
      }
   }

   /**
    * Same as setBuffer.
    */
   void setBufferB(byte[] buffer, int bufferPosition) {
      this.buffer = buffer;
      this.bufferPosition = bufferPosition;
      bitOffset = 0;
   }

   /**
    * Same as unpackFloat.
    */
   float unpackFloatE(int packed) {
      int mantissa = packed & 0x1fffff;
      int sign = packed & 0x80000000;
      int exponent = (packed & 0x7fe00000) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }
      return (float) (mantissa * Math.pow(2.0, exponent - 788));
   }

   /**
    * Same as getBufferPosition.
    */
   int getBufferPositionB() {
      return bufferPosition;
   }

   /**
    * Same as setBuffer.
    */
   void setBufferC(byte[] buffer, int bufferPosition) {
      this.buffer = buffer;
      this.bufferPosition = bufferPosition;
      bitOffset = 0;
   }

   /**
    * Same as setBuffer.
    */
   void setBufferD(byte[] buffer, int bufferPosition) {
      this.buffer = buffer;
      this.bufferPosition = bufferPosition;
      bitOffset = 0;
   }

   /**
    * Number of significant bits of a non-negative value: 0 gives 0, 1 gives 1, 5 gives 3 and 255
    * gives 8; a negative value gives 0.
    */
   int bitLength(int value) {
      int bits = 0;
      for(; value > 0; value >>= 1) {
         bits++;
      }
      return bits;
   }

   /**
    * Same as getState.
    */
   @Override
   public KindCode getStateC() {
      return state;
   }

   /**
    * Same as isPacketActive.
    */
   boolean isPacketActiveC() {
      return packetActive;
   }

   /**
    * Same steps as readCodebooks.
    */
   void readCodebooksC() {
      int count = readBits(8) + 1;
      for(VorbisSetupEntry table : (List<VorbisSetupEntry>) entryTableCache) {
         if(table.offset == 0 && table.count == 0 && (table.codebooks.length == count && table.type == channelCount
               && table.index == sampleRate && table.flags == nominalBitrate)) {
            codebooks = table.codebooks;
            for(int i = 0; i < codebooks.length; i++) {
               codebooks[i].skipLeftover(this);
            }
            return;
         }
      }
      codebooks = new Codebook[count];
      for(int i = 0; i < count; i++) {
         if(codebooks[i] == null) {
            codebooks[i] = new Codebook();
         }
         codebooks[i].readCodebook(this);
      }
      VorbisSetupEntry table = new VorbisSetupEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
      entryTableCache.add(table);
   }

   /**
    * Same as getBufferedSamples.
    */
   @Override
   public int getBufferedSamplesD() {
      return getBufferedBytes();
   }

   /**
    * Same steps as readCodebooks.
    */
   void readCodebooksD() {
      int count = readBits(8) + 1;
      for(VorbisSetupEntry table : (List<VorbisSetupEntry>) entryTableCache) {
         if(table.offset == 0 && table.count == 0 && (table.codebooks.length == count && table.type == channelCount
               && table.index == sampleRate && table.flags == nominalBitrate)) {
            codebooks = table.codebooks;
            for(int i = 0; i < codebooks.length; i++) {
               codebooks[i].skipLeftover(this);
            }
            return;
         }
      }
      codebooks = new Codebook[count];
      for(int i = 0; i < count; i++) {
         if(codebooks[i] == null) {
            codebooks[i] = new Codebook();
         }
         codebooks[i].readCodebook(this);
      }
      VorbisSetupEntry table = new VorbisSetupEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
      entryTableCache.add(table);
   }

   /**
    * Same steps as readCodebooks.
    */
   void readCodebooksE() {
      int count = readBits(8) + 1;
      for(VorbisSetupEntry table : (List<VorbisSetupEntry>) entryTableCache) {
         if(table.offset == 0 && table.count == 0 && (table.codebooks.length == count && table.type == channelCount
               && table.index == sampleRate && table.flags == nominalBitrate)) {
            codebooks = table.codebooks;
            for(int i = 0; i < codebooks.length; i++) {
               codebooks[i].skipLeftover(this);
            }
            return;
         }
      }
      codebooks = new Codebook[count];
      for(int i = 0; i < count; i++) {
         if(codebooks[i] == null) {
            codebooks[i] = new Codebook();
         }
         codebooks[i].readCodebook(this);
      }
      VorbisSetupEntry table = new VorbisSetupEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
      entryTableCache.add(table);
   }

   /**
    * Same as toSignedByteSample.
    */
   int toSignedByteSampleC(float value) {
      int sample = (int) (value * 127.0F);
      if(sample > 127) {
         return 127;
      }
      if(sample < -128) {
         return -128;
      }
      return sample;
   }

   /**
    * Same steps as readHeader, with another reverseBits argument.
    */
   void readHeaderC(byte[] data, int offset) {
      decodedSamples = 0;
      if(isReady()) {
         return;
      }
      if(data == null) {
         throw new RuntimeException("");
      }
      int errorCode = 0;
      int headerType;
      if(isVorbisHeader(data, offset, 1)) {
         headerType = 1;
      } else if(isVorbisHeader(data, offset, 3)) {
         headerType = 3;
      } else {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("" + errorCode);
         }
         headerType = 5;
      }
      if(headerType == 1) {
         setBuffer(data, offset + 7);
         int version = readBits(32);
         channelCount = readBits(8);
         sampleRate = readBits(32);
         maxBitrate = readBits(32);
         nominalBitrate = readBits(32);
         minBitrate = readBits(32);
         int smallExponent = readBits(4);
         int largeExponent = readBits(4);
         blockSizeSmall = 1 << smallExponent;
         blockSizeLarge = 1 << largeExponent;
         int framing = readBits(1);
         if(version != 0 || framing == 0) {
            throw new RuntimeException("");
         }
         // The channel count is a single byte, so at most 255 channels get past this check.
         if(channelCount == 0 || sampleRate <= 0 || smallExponent < 6 || largeExponent > 13 || smallExponent > largeExponent) {
            throw new RuntimeException("");
         }
         setupDone = true;
         streamCounter++;
      } else if(headerType != 3 && headerType == 5) {
         if(!isVorbisHeader(data, offset, 5)) {
            throw new RuntimeException("");
         }
         setBuffer(data, offset + 7);
         if(currentBlocks != null) {
            releaseBlocks(currentBlocks);
            currentBlocks = null;
         }
         currentBlocks = createBlockArray(channelCount, blockSizeLarge);
         for(int pass = 0; pass < 2; pass++) {
            int blockSize = pass != 0 ? blockSizeLarge : blockSizeSmall;
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            // The twiddle blocks stay marked in use in blockCache until a full reset, so after
            // setup each decoder holds six of them.
            Segment twiddle1 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle1.samples[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / blockSize);
               twiddle1.samples[2 * k + 1] = -(float) Math.sin(4 * k * 3.141592653589793 / blockSize);
            }
            Segment twiddle2 = acquireBlock(half);
            for(int k = 0; k < quarter; k++) {
               twiddle2.samples[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
               twiddle2.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * blockSize));
            }
            Segment twiddle3 = acquireBlock(quarter);
            for(int k = 0; k < eighth; k++) {
               twiddle3.samples[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / blockSize);
               twiddle3.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * 3.141592653589793 / blockSize);
            }
            int[] bitReverse = new int[eighth];
            int bits = RectEntry.highestBitIndex(eighth - 1, 133859307);
            for(int k = 0; k < eighth; k++) {
               bitReverse[k] = ClientException.reverseBits(k, bits, -1992306521);
            }
            if(pass != 0) {
               longTwiddle1 = twiddle1;
               longTwiddle2 = twiddle2;
               longTwiddle3 = twiddle3;
               longBitReverse = bitReverse;
            } else {
               shortTwiddle1 = twiddle1;
               shortTwiddle2 = twiddle2;
               shortTwiddle3 = twiddle3;
               shortBitReverse = bitReverse;
            }
         }
         readCodebooks();
         int timeCount = readBits(6) + 1;
         for(int i = 0; i < timeCount; i++) {
            readBits(16);
         }
         int floorCount = readBits(6) + 1;
         if(floorDecoders == null || floorDecoders.length != floorCount) {
            floorDecoders = new FloorDecoder[floorCount];
         }
         for(int i = 0; i < floorCount; i++) {
            if(floorDecoders[i] == null) {
               floorDecoders[i] = new FloorDecoder();
            }
            floorDecoders[i].readSetup(this, channelCount);
         }
         int residueCount = readBits(6) + 1;
         if(residueDecoders == null || residueDecoders.length != residueCount) {
            residueDecoders = new ResidueDecoder[residueCount];
         }
         for(int i = 0; i < residueCount; i++) {
            if(residueDecoders[i] == null) {
               residueDecoders[i] = new ResidueDecoder();
            }
            residueDecoders[i].readHeader(this);
         }
         int mappingCount = readBits(6) + 1;
         if(floorReaders == null || floorReaders.length != mappingCount) {
            floorReaders = new VorbisFloorReader[mappingCount];
         }
         for(int i = 0; i < mappingCount; i++) {
            if(floorReaders[i] == null) {
               floorReaders[i] = new VorbisFloorReader();
            }
            floorReaders[i].readSetup(this);
         }
         int modeCount = readBits(6) + 1;
         modeBlockFlags = new boolean[modeCount];
         modeFloorMap = new int[modeCount];
         for(int i = 0; i < modeCount; i++) {
            // readBit and readBits share one position, so the one-bit flag sits directly before
            // the two skipped 16-bit fields.
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeFloorMap[i] = readBits(8);
            if(modeFloorMap[i] >= mappingCount) {
               throw new RuntimeException("");
            }
         }
         setReady(true);
      }
   }

   /**
    * Same as readSamples.
    */
   @Override
   public PacketBuffer readSamplesC(int samples) {
      return drainSamples(samples);
   }

   /**
    * Hands out a zeroed block of at least length floats, marked in use. It scans blockCache for a
    * free block of exactly that size, keeping the shortest free longer one as a fallback: asking
    * for 256 with free blocks of 512 and 1024 returns the 512 one with length 256. A new block is
    * made and inserted only when nothing fits.
    */
   Segment acquireBlock(int length) {
      synchronized(blockCache) {
         Segment block = (Segment) blockCache.firstValue(-2053517885);
         Segment fallback = null;
         int fallbackLength = length;
         // The scan stops at the first free exact match; otherwise it runs to the end and leaves
         // block null.
         for(; block != null; block = (Segment) blockCache.firstValueChecked((byte) 85)) {
            if(block.samples.length > length && !block.inUse && (fallback == null || block.samples.length < fallbackLength)) {
               fallback = block;
               fallbackLength = fallback.samples.length;
            }
            if(block.samples.length == length && !block.inUse) {
               break;
            }
         }
         if(block == null) {
            block = fallback;
         }
         // A new block takes the lowest key from 0 up that the cache does not hold; if keys 0 to
         // 999 are all taken, the search stops at 1000.
         if(block == null) {
            block = new Segment(this);
            int key = 0;
            int found = 0;
            while(found == 0 && key < 1000) {
               if(blockCache.get(key) != null) {
                  key++;
                  continue;
               }
               found = 1;
            }
            block.cacheKey = key;
            float[] samples = new float[length];
            block.samples = samples;
            block.inUse = true;
            block.length = length;
            if(blockCache.remaining(-1939791039) < length * 4) {
            }
            // Inserted with a cost of four bytes per float.
            blockCache.insert(block, block.cacheKey, samples.length * 4, (byte) -53);
         } else {
            // A reused block is zeroed over its whole array, not only the requested length, and
            // length records the requested size, which may be smaller than samples.length.
            for(int i = 0; i < block.samples.length; i++) {
               block.samples[i] = 0.0F;
            }
            block.length = length;
         }
         block.inUse = true;
         return block;
      }
   }

   /**
    * Same steps as reset, with other release arguments.
    */
   synchronized void resetAllB(boolean keepSetup) {
      if(!keepSetup) {
         blockSizeSmall = 0;
         blockSizeLarge = 0;
         modeBlockFlags = null;
         modeFloorMap = null;
         releaseBlocks(spareBlocks);
         spareBlocks = null;
         releaseBlocks(prevOverlapBlocks);
         prevOverlapBlocks = null;
         prevBlockSize = 0;
         prevOverlap = 0;
         prevChannelFlags = null;
         releaseBlocks(currentBlocks);
         currentBlocks = null;
         // Twiddle tables are ordinary cache blocks; clearing inUse lets acquireBlock reuse them
         // for sample data.
         releaseBlock(shortTwiddle1);
         releaseBlock(shortTwiddle2);
         releaseBlock(shortTwiddle3);
         releaseBlock(longTwiddle1);
         releaseBlock(longTwiddle2);
         releaseBlock(longTwiddle3);
         shortTwiddle1 = null;
         shortTwiddle2 = null;
         shortTwiddle3 = null;
         longTwiddle1 = null;
         longTwiddle2 = null;
         longTwiddle3 = null;
         shortBitReverse = null;
         longBitReverse = null;
      }
      decodedSamples = 0;
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         packet.release(-1644875774);
      }
      mixPackets.clear();
      packetActive = false;
      if(pendingBuffer != null) {
         synchronized(pendingBuffer) {
            pendingBuffer.release(164851120);
            pendingBuffer = null;
         }
      }
      pendingBytes = 0;
      pendingOffset = 0;
      if(!keepSetup) {
         synchronized(readyPackets) {
            for(PacketBuffer packet : (List<PacketBuffer>) readyPackets) {
               packet.release(-281211413);
            }
            readyPackets.clear();
         }
         bufferedBytes = 0;
      }
      // packetQueue is locked while its packets are released and the list is cleared.
      synchronized(packetQueue) {
         for(PacketBuffer packet : (List<PacketBuffer>) packetQueue) {
            packet.release(379143177);
         }
         packetQueue.clear();
      }
      idleNotified = false;
      sampleCursor = 0;
      // With streamCounter at -1, the next identification header becomes stream 0.
      streamCounter = -1;
      pageCounter = -1;
      if(!keepSetup) {
         setReady(false);
         setupDone = false;
         loopStart = -1;
         loopEnd = -1;
         loopCount = 0;
         loopIteration = 0;
         loopStartStream = -1;
         loopEndStream = -1;
         loopStartPage = -1;
         loopStartPacket = -1;
         inLoop = false;
         loopEnabled = false;
      } else {
         loopIteration++;
         inLoop = true;
      }
   }

   /**
    * Reads one bit, least significant first: with bitOffset 7 the offset reaches 8, the byte index
    * moves on by one and the offset wraps to 0.
    */
   int readBit() {
      int bit = buffer[bufferPosition] >> bitOffset & 1;
      bitOffset++;
      bufferPosition += bitOffset >> 3;
      bitOffset &= 7;
      return bit;
   }

   /**
    * Same steps as decodeAudioBlock.
    */
   boolean decodeAudioBlockC(byte[] data, int offset, int length, AtomicReference reference) {
      if(data == null) {
         throw new RuntimeException("");
      }
      // When offset + length passes the end of the array, nothing is read and the packet is turned
      // down.
      if(offset + length > data.length) {
         return false;
      }
      setBuffer(data, offset);
      if(readBit() != 0) {
         readHeader(data, offset);
         return false;
      }
      if(!isReady()) {
         throw new RuntimeException();
      }
      int modeIndex = readBits(bitLength(modeFloorMap.length - 1));
      if(modeIndex >= modeFloorMap.length) {
         return false;
      }
      boolean longBlock = modeBlockFlags[modeIndex];
      int blockSize = longBlock ? blockSizeLarge : blockSizeSmall;
      int prevWindowFlag = 0;
      int nextWindowFlag = 0;
      if(longBlock) {
         prevWindowFlag = readBit() != 0 ? 1 : 0;
         nextWindowFlag = readBit() != 0 ? 1 : 0;
      }
      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      if(longBlock && prevWindowFlag == 0) {
         leftStart = (blockSize >> 2) - (blockSizeSmall >> 2);
         leftEnd = (blockSize >> 2) + (blockSizeSmall >> 2);
         leftHalf = blockSizeSmall >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftHalf = blockSize >> 1;
      }
      int rightStart;
      int rightEnd;
      int rightHalf;
      if(longBlock && nextWindowFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (blockSizeSmall >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (blockSizeSmall >> 2);
         rightHalf = blockSizeSmall >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }
      VorbisFloorReader mapping = floorReaders[modeFloorMap[modeIndex]];
      if(channelSilent == null || channelSilent.length != channelCount) {
         channelSilent = new boolean[channelCount];
         channelSilentCopy = new boolean[channelCount];
      }
      for(int channel = 0; channel < channelCount; channel++) {
         int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
         int floor = mapping.classMasterbooks[submap];
         channelSilent[channel] = !floorDecoders[floor].decode(channel);
         channelSilentCopy[channel] = channelSilent[channel];
      }
      for(int step = 0; step < mapping.entryCount; step++) {
         if(!channelSilent[mapping.postXs[step]] || !channelSilent[mapping.postYs[step]]) {
            channelSilent[mapping.postXs[step]] = false;
            channelSilent[mapping.postYs[step]] = false;
         }
      }
      if(channelSilentTemp == null || channelSilentTemp.length != channelCount) {
         channelSilentTemp = new boolean[channelCount];
      }
      for(int submap = 0; submap < mapping.partitionCount; submap++) {
         int used = 0;
         for(int channel = 0; channel < channelCount; channel++) {
            if((mapping.partitionClasses != null ? mapping.partitionClasses[channel] : submap) == submap) {
               channelSilentTemp[used++] = channelSilent[channel];
            }
         }
         ResidueDecoder residue = residueDecoders[mapping.classSubclasses[submap]];
         Segment[] decoded;
         // Type 2 residue takes one interleaved block of channelCount × N floats from blockCache
         // for each submap of each packet.
         if(residue.residueType == 2) {
            Segment[] interleaved = createBlockArray(1, channelCount * blockSize);
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     interleaved[0].samples[sample * channelCount + channel] = currentBlocks[channel].samples[sample];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            Segment[] result = residue.decodeResidue(interleaved, blockSize >> 1, channelSilentTemp);
            decoded = currentBlocks;
            for(int sample = 0; sample < blockSize; sample++) {
               for(int channel = 0; channel < channelCount; channel++) {
                  try {
                     decoded[channel].samples[sample] = result[0].samples[channelCount * sample + channel];
                  } catch (ArrayIndexOutOfBoundsException e) {
                     e.printStackTrace();
                  }
               }
            }
            releaseBlocks(result);
         } else {
            decoded = residue.decodeResidue(currentBlocks, blockSize >> 1, channelSilentTemp);
         }
         if(mapping.partitionClasses != null) {
            int next = 0;
            for(int channel = 0; channel < channelCount; channel++) {
               if(mapping.partitionClasses[channel] == submap) {
                  currentBlocks[channel] = decoded[next++];
               }
            }
         } else {
            if(currentBlocks != decoded) {
               releaseBlocks(currentBlocks);
            }
            currentBlocks = decoded;
         }
      }
      for(int step = mapping.entryCount - 1; step >= 0; step--) {
         Segment magnitudeBlock = currentBlocks[mapping.postXs[step]];
         Segment angleBlock = currentBlocks[mapping.postYs[step]];
         for(int k = 0; k < magnitudeBlock.length; k++) {
            float magnitude = magnitudeBlock.samples[k];
            float angle = angleBlock.samples[k];
            float originalMagnitude = magnitude;
            float originalAngle = angle;
            float newMagnitude;
            float newAngle;
            if(magnitude > 0.0F) {
               if(angle > 0.0F) {
                  newMagnitude = magnitude;
                  newAngle = magnitude - angle;
               } else {
                  newAngle = magnitude;
                  newMagnitude = magnitude + angle;
               }
            } else if(angle > 0.0F) {
               newMagnitude = magnitude;
               newAngle = magnitude + angle;
            } else {
               newAngle = magnitude;
               newMagnitude = magnitude - angle;
            }
            magnitudeBlock.samples[k] = newMagnitude;
            angleBlock.samples[k] = newAngle;
         }
      }
      for(int channel = 0; channel < channelSilent.length; channel++) {
         channelSilent[channel] = channelSilentCopy[channel];
      }
      for(int channel = 0; channel < channelCount; channel++) {
         if(!channelSilent[channel]) {
            int submap = mapping.partitionClasses != null ? mapping.partitionClasses[channel] : 0;
            int floor = mapping.classMasterbooks[submap];
            floorDecoders[floor].computeCurve(channel);
            floorDecoders[floor].applyCurve(currentBlocks[channel], blockSize >> 1, channel);
         }
      }
      for(int channel = 0; channel < channelCount; channel++) {
         if(channelSilent[channel]) {
            for(int k = blockSize >> 1; k < blockSize; k++) {
               currentBlocks[channel].samples[k] = 0.0F;
            }
         } else {
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            Segment block = currentBlocks[channel];
            for(int k = 0; k < half; k++) {
               block.samples[k] *= 0.5F;
            }
            for(int k = half; k < blockSize; k++) {
               block.samples[k] = -block.samples[blockSize - k - 1];
            }
            Segment twiddleA = longBlock ? longTwiddle1 : shortTwiddle1;
            Segment twiddleB = longBlock ? longTwiddle2 : shortTwiddle2;
            Segment twiddleC = longBlock ? longTwiddle3 : shortTwiddle3;
            int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
            for(int k = 0; k < quarter; k++) {
               float re = block.samples[4 * k] - block.samples[blockSize - 4 * k - 1];
               float im = block.samples[4 * k + 2] - block.samples[blockSize - 4 * k - 3];
               float cos = twiddleA.samples[2 * k];
               float sin = twiddleA.samples[2 * k + 1];
               block.samples[blockSize - 4 * k - 1] = re * cos - im * sin;
               block.samples[blockSize - 4 * k - 3] = re * sin + im * cos;
            }
            for(int k = 0; k < eighth; k++) {
               float upper3 = block.samples[half + 3 + 4 * k];
               float upper1 = block.samples[half + 1 + 4 * k];
               float lower3 = block.samples[4 * k + 3];
               float lower1 = block.samples[4 * k + 1];
               block.samples[half + 3 + 4 * k] = upper3 + lower3;
               block.samples[half + 1 + 4 * k] = upper1 + lower1;
               // With N = 256, half - 4 - 4k runs from 124 down to 0 over the 32 groups, so the
               // backward reads cover the whole of twiddleA.
               float cos = twiddleA.samples[half - 4 - 4 * k];
               float sin = twiddleA.samples[half - 3 - 4 * k];
               block.samples[4 * k + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
               block.samples[4 * k + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
            }
            int stages = RectEntry.highestBitIndex(blockSize - 1, 133859307);
            for(int stage = 0; stage < stages - 3; stage++) {
               int span = blockSize >> stage + 2;
               int twiddleStep = 8 << stage;
               for(int group = 0; group < 2 << stage; group++) {
                  int top = blockSize - span * 2 * group;
                  int bottom = blockSize - span * (2 * group + 1);
                  for(int j = 0; j < blockSize >> stage + 4; j++) {
                     int index = 4 * j;
                     float top1 = block.samples[top - 1 - index];
                     float top3 = block.samples[top - 3 - index];
                     float bottom1 = block.samples[bottom - 1 - index];
                     float bottom3 = block.samples[bottom - 3 - index];
                     block.samples[top - 1 - index] = top1 + bottom1;
                     block.samples[top - 3 - index] = top3 + bottom3;
                     float cos = twiddleA.samples[j * twiddleStep];
                     float sin = twiddleA.samples[j * twiddleStep + 1];
                     block.samples[bottom - 1 - index] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                     block.samples[bottom - 3 - index] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
                  }
               }
            }
            for(int k = 1; k < eighth - 1; k++) {
               int reversed = bitReverse[k];
               if(k < reversed) {
                  int from = 8 * k;
                  int to = 8 * reversed;
                  float swap1 = block.samples[from + 1];
                  block.samples[from + 1] = block.samples[to + 1];
                  block.samples[to + 1] = swap1;
                  float swap3 = block.samples[from + 3];
                  block.samples[from + 3] = block.samples[to + 3];
                  block.samples[to + 3] = swap3;
                  float swap5 = block.samples[from + 5];
                  block.samples[from + 5] = block.samples[to + 5];
                  block.samples[to + 5] = swap5;
                  float swap7 = block.samples[from + 7];
                  block.samples[from + 7] = block.samples[to + 7];
                  block.samples[to + 7] = swap7;
               }
            }
            for(int k = 0; k < half; k++) {
               block.samples[k] = block.samples[2 * k + 1];
            }
            for(int k = 0; k < eighth; k++) {
               block.samples[blockSize - 1 - 2 * k] = block.samples[4 * k];
               block.samples[blockSize - 2 - 2 * k] = block.samples[4 * k + 1];
               block.samples[blockSize - quarter - 1 - 2 * k] = block.samples[4 * k + 2];
               block.samples[blockSize - quarter - 2 - 2 * k] = block.samples[4 * k + 3];
            }
            for(int k = 0; k < eighth; k++) {
               float cos = twiddleC.samples[2 * k];
               float sin = twiddleC.samples[2 * k + 1];
               float re0 = block.samples[half + 2 * k];
               float im0 = block.samples[half + 2 * k + 1];
               float re1 = block.samples[blockSize - 2 - 2 * k];
               float im1 = block.samples[blockSize - 1 - 2 * k];
               float rotRe = sin * (re0 - re1) + cos * (im0 + im1);
               block.samples[half + 2 * k] = (re0 + re1 + rotRe) * 0.5F;
               block.samples[blockSize - 2 - 2 * k] = (re0 + re1 - rotRe) * 0.5F;
               float rotIm = sin * (im0 + im1) - cos * (re0 - re1);
               block.samples[half + 2 * k + 1] = (im0 - im1 + rotIm) * 0.5F;
               block.samples[blockSize - 1 - 2 * k] = (-im0 + im1 + rotIm) * 0.5F;
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[2 * k + half] * twiddleB.samples[2 * k]
                     + block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k + 1];
               block.samples[half - 1 - k] = block.samples[2 * k + half]
                     * twiddleB.samples[2 * k + 1]
                     - block.samples[2 * k + 1 + half] * twiddleB.samples[2 * k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[blockSize - quarter + k] = -block.samples[k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[k] = block.samples[quarter + k];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[quarter + k] = -block.samples[quarter - k - 1];
            }
            for(int k = 0; k < quarter; k++) {
               block.samples[half + k] = block.samples[blockSize - k - 1];
            }
            for(int k = leftStart; k < leftEnd; k++) {
               float window = (float) Math.sin((k - leftStart + 0.5) / leftHalf * 0.5 * 3.141592653589793);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
            for(int k = rightStart; k < rightEnd; k++) {
               float window = (float) Math.sin((k - rightStart + 0.5) / rightHalf * 0.5 * 3.141592653589793 + 1.5707963267948966);
               currentBlocks[channel].samples[k] *= (float) Math.sin(1.5707963267948966 * window * window);
            }
         }
      }
      Segment[] output = null;
      // A null output tells processPages there is nothing to convert for this packet.
      if(prevBlockSize > 0) {
         int outputLength = prevBlockSize + blockSize >> 2;
         output = createBlockArray(channelCount, outputLength);
         for(int channel = 0; channel < channelCount; channel++) {
            if(!prevChannelFlags[channel]) {
               for(int k = 0; k < prevOverlap; k++) {
                  int source = (prevBlockSize >> 1) + k;
                  output[channel].samples[k] += prevOverlapBlocks[channel].samples[source];
               }
            }
            if(!channelSilent[channel]) {
               for(int k = leftStart; k < blockSize >> 1; k++) {
                  int target = output[channel].length - (blockSize >> 1) + k;
                  output[channel].samples[target] += currentBlocks[channel].samples[k];
               }
            }
         }
      }
      Segment[] previous = prevOverlapBlocks;
      prevOverlapBlocks = currentBlocks;
      currentBlocks = previous;
      prevBlockSize = blockSize;
      prevOverlap = rightEnd - (blockSize >> 1);
      prevChannelFlags = channelSilent.clone();
      reference.set(output);
      return true;
   }

   /**
    * Same as decodeNext.
    */
   void decodeNextB() {
      if(getState() == KindCode.HALTED) {
         return;
      }
      if(getState() == KindCode.WAITING) {
         return;
      }
      // Same limit check as in decodeNext; the && keeps getSampleRate from throwing before setup.
      if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
         return;
      }
      if(!isPacketActive()) {
         PacketBuffer packet = (PacketBuffer) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
         if(packet == null) {
            if(!idleNotified) {
               setState(KindCode.WAITING);
               listener.onDataNeeded(561050347);
               idleNotified = true;
            }
            return;
         }
         idleNotified = false;
         packetActive = true;
         packetQueue.remove(0);
         queueMixPacket(packet);
      }
      processPages();
   }

   /**
    * Same as decodeNext.
    */
   void decodeNextC() {
      if(getState() == KindCode.HALTED) {
         return;
      }
      if(getState() == KindCode.WAITING) {
         return;
      }
      if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
         return;
      }
      if(!isPacketActive()) {
         PacketBuffer packet = (PacketBuffer) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
         if(packet == null) {
            if(!idleNotified) {
               setState(KindCode.WAITING);
               listener.onDataNeeded(675349422);
               idleNotified = true;
            }
            return;
         }
         idleNotified = false;
         packetActive = true;
         packetQueue.remove(0);
         queueMixPacket(packet);
      }
      processPages();
   }

   /**
    * Same as decodeNext.
    */
   void decodeNextD() {
      if(getState() == KindCode.HALTED) {
         return;
      }
      if(getState() == KindCode.WAITING) {
         return;
      }
      if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
         return;
      }
      if(!isPacketActive()) {
         PacketBuffer packet = (PacketBuffer) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
         if(packet == null) {
            if(!idleNotified) {
               setState(KindCode.WAITING);
               listener.onDataNeeded(1983044408);
               idleNotified = true;
            }
            return;
         }
         idleNotified = false;
         packetActive = true;
         packetQueue.remove(0);
         queueMixPacket(packet);
      }
      processPages();
   }

   /**
    * Same as decodeNext.
    */
   void decodeNextE() {
      if(getState() == KindCode.HALTED) {
         return;
      }
      if(getState() == KindCode.WAITING) {
         return;
      }
      if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
         return;
      }
      if(!isPacketActive()) {
         PacketBuffer packet = (PacketBuffer) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
         if(packet == null) {
            if(!idleNotified) {
               setState(KindCode.WAITING);
               listener.onDataNeeded(2125992962);
               idleNotified = true;
            }
            return;
         }
         idleNotified = false;
         packetActive = true;
         packetQueue.remove(0);
         queueMixPacket(packet);
      }
      processPages();
   }

   // Checks for the packet type byte followed by "vorbis"
   boolean isVorbisHeader(byte[] data, int offset, int type) {
      // Reads seven bytes from offset, the type byte and the signature, so the packet must hold at
      // least that many; the header fields start right after them.
      if(data[offset] != type) {
         return false;
      }
      if(data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105
            && data[offset + 6] == 115) {
         return true;
      }
      return false;
   }

   /**
    * Same steps as processPages, with other readByte, write and release arguments.
    */
   synchronized void processPagesB() {
      int position = pendingBuffer != null ? pendingBuffer.position * -1122588973 : 0;
      int incomingBytes = 0;
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         incomingBytes += packet.position * -1122588973;
      }
      if(pendingBuffer != null) {
         // The capacity after the position is compared with the incoming size; when the new bytes
         // fit, they are written in place and nothing is copied.
         if(pendingBuffer.data.length - pendingBuffer.position * -1122588973 < incomingBytes) {
            PacketBuffer merged = newPacket(incomingBytes + pendingBytes);
            merged.writeBytes(pendingBuffer.data,
                  pendingBuffer.position * -1122588973 - pendingOffset, pendingBytes, (byte) 0);
            pendingBuffer.release(-686816004);
            pendingBuffer = merged;
            position = pendingOffset;
         }
      } else {
         pendingBuffer = newPacket(incomingBytes);
         pendingBytes = 0;
         position = 0;
      }
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         pendingBuffer.writeBytes(packet.data, 0, packet.position * -1122588973, (byte) 0);
         pendingBytes += packet.position * -1122588973;
         packet.release(838371316);
      }
      pendingBuffer.position = (position - pendingOffset) * 416850267;
      pendingOffset = 0;
      mixPackets.clear();
      while(packetActive && pendingBuffer.position * -1122588973 < pendingBuffer.data.length) {
         if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
            return;
         }
         if(pendingBuffer != null && pendingBytes >= 27) {
            int pageStart = pendingBuffer.position * -1122588973;
            int granuleBase = 0;
            int emittedSamples = 0;
            if(!isOggPage(pendingBuffer)) {
               return;
            }
            pageCounter++;
            if(loopStartPacket < 0) {
               loopStartPage++;
            }
            pageStarts.clear();
            lengths.clear();
            pendingBuffer.readByte((byte) -4);
            int headerType = pendingBuffer.readByte((byte) -79);
            int granule = pendingBuffer.readByte((byte) -102) & 0xff
                  | (pendingBuffer.readByte((byte) -84) & 0xff) << 8
                  | (pendingBuffer.readByte((byte) -73) & 0xff) << 16
                  | pendingBuffer.readByte((byte) -99) << 24;
            int pageSamples = granule - granuleBase;
            pendingBuffer.position -= 1920330320;
            int segmentCount = pendingBuffer.readByte((byte) -31) & 0xff;
            int tableOffset = pendingBuffer.position * -1122588973;
            int dataEnd = tableOffset + segmentCount;
            if(dataEnd > pageStart + pendingBytes) {
               pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
               pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
               packetActive = false;
            }
            int packetStart = dataEnd;
            int packetLength = 0;
            if(packetActive) {
               // tableOffset walks the lacing table while dataEnd walks the packet data it
               // describes.
               for(int segment = 0; segment < segmentCount; segment++) {
                  int lace = pendingBuffer.data[tableOffset++] & 0xff;
                  dataEnd += lace;
                  packetLength += lace;
                  if(dataEnd > pageStart + pendingBytes) {
                     pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
                     pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
                     packetActive = false;
                     break;
                  }
                  if(lace < 255) {
                     pageStarts.add(Integer.valueOf(packetStart));
                     lengths.add(Integer.valueOf(packetLength));
                     packetStart = dataEnd;
                     packetLength = 0;
                  }
               }
            }
            if(packetActive) {
               int pageEnd = dataEnd;
               int packetIndex = -1;
               Iterator offsets = pageStarts.iterator();
               Iterator sizes = lengths.iterator();
               int pageSkipped = 0;
               excessSamples = 0;
               while(offsets.hasNext()) {
                  Integer packetOffset = (Integer) offsets.next();
                  Integer packetSize = (Integer) sizes.next();
                  packetIndex++;
                  if(isReady() && inLoop && pageCounter < loopStartPage && packetIndex < loopStartPacket) {
                     sampleCursor += pageSkipped != 0 ? 0 : pageSamples;
                     pageSkipped = 1;
                     continue;
                  }
                  decodedBlocks.set(null);
                  boolean decoded = decodeAudioBlock(pendingBuffer.data, packetOffset, packetSize,
                        decodedBlocks);
                  Segment[] blocks = (Segment[]) decodedBlocks.get();
                  if(decoded && (!inLoop || pageCounter >= loopStartPage || packetIndex >= loopStartPacket)) {
                     if(blocks != null) {
                        int sampleCount = blocks[0].length;
                        decodedSamples += sampleCount;
                        // excessSamples builds up over the page: each later block removes only
                        // what decodedSamples - granule exceeds the excess already taken.
                        if(decodedSamples > granule && headerType == 4) {
                           excessSamples = decodedSamples - granule - excessSamples;
                           sampleCount -= excessSamples;
                           if(excessSamples > blocks[0].length) {
                              excessSamples = blocks[0].length;
                           }
                           if(sampleCount < 0) {
                              sampleCount = 0;
                           }
                        }
                        int firstSample = 0;
                        int outputBytes = samplesToBytes(sampleCount) * blocks.length;
                        if(inLoop && sampleCursor < loopStart) {
                           int fullBytes = outputBytes;
                           outputBytes -= samplesToBytes(loopStart - sampleCursor);
                           if(outputBytes <= 0) {
                              sampleCursor += bytesToSamples(fullBytes);
                              releaseBlocks(blocks);
                              continue;
                           }
                           firstSample += loopStart - sampleCursor;
                        }
                        if(sampleCursor + sampleCount > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                           outputBytes -= samplesToBytes(sampleCursor + sampleCount - loopEnd - 1);
                           if(outputBytes <= 0) {
                              releaseBlocks(blocks);
                              continue;
                           }
                        }
                        int outputChannels = getOutputChannels();
                        if(getChannelCount() < getOutputChannels()) {
                           int extraChannels = getOutputChannels() - getChannelCount();
                           outputBytes += outputBytes / getChannelCount() * extraChannels;
                        }
                        PacketBuffer out = newPacket(outputBytes);
                        for(int sample = firstSample; sample < sampleCount; sample++) {
                           boolean skipping = inLoop;
                           if(loopCount != 0) {
                              if(sampleCursor == loopStart) {
                                 if(loopStartStream < 0) {
                                    loopStartStream = streamCounter;
                                    loopStartPacket = packetIndex;
                                 }
                                 inLoop = false;
                              }
                              if(sampleCursor == loopEnd && loopEndStream < 0) {
                                 loopEndStream = streamCounter;
                              }
                              if(sampleCursor > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                                 skipping = true;
                              }
                           }
                           if(skipping && (sampleCursor < loopStart || sampleCursor > loopEnd)) {
                              sampleCursor++;
                              if(++emittedSamples > pageSamples) {
                                 throw new RuntimeException();
                              }
                           } else {
                              for(int outChannel = 0; outChannel < outputChannels; outChannel++) {
                                 float value;
                                 if(outChannel < blocks.length) {
                                    value = blocks[outChannel].samples[sample];
                                 } else {
                                    value = blocks[outChannel % getChannelCount()].samples[sample];
                                 }
                                 if(sampleType == SizedConstant.PCM_SIGNED_16) {
                                    int pcm = toShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) -110);
                                    } else {
                                       out.writeShort(pcm, -1685634556);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_16) {
                                    int pcm = toUnsignedShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) -33);
                                    } else {
                                       out.writeShort(pcm, -1505774107);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_SIGNED_8) {
                                    out.writeByte(toSignedByteSample(value), (byte) 97);
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_8) {
                                    out.writeByte(toUnsignedByteSampleB(value), (byte) -53);
                                 }
                              }
                              sampleCursor++;
                              emittedSamples++;
                           }
                        }
                        // bufferedBytes grows by the packet's frames per output channel;
                        // drainSamples takes the same amount off.
                        synchronized(readyPackets) {
                           bufferedBytes += bytesToSamples(out.position * -1122588973) / getOutputChannels();
                           readyPackets.add(out);
                        }
                     }
                  } else if(isReady()) {
                     prevBlockSize = 0;
                     if(prevOverlapBlocks == null || prevOverlapBlocks != null
                           && (prevOverlapBlocks.length != channelCount || prevOverlapBlocks[0].length != blockSizeLarge)) {
                        if(prevOverlapBlocks != null) {
                           releaseBlocks(prevOverlapBlocks);
                        }
                        prevOverlapBlocks = createBlockArray(channelCount, blockSizeLarge);
                     }
                  }
                  releaseBlocks(blocks);
               }
               pendingBuffer.position = pageEnd * 416850267;
               pendingBytes -= pageEnd - pageStart;
            }
            continue;
         }
         if(pendingBuffer != null) {
            pendingOffset = pendingBytes;
            pendingBuffer.position += pendingBytes * 416850267;
         }
         packetActive = false;
         return;
      }
   }

   /**
    * Same steps as processPages, with other readByte, write and release arguments.
    */
   synchronized void processPagesC() {
      int position = pendingBuffer != null ? pendingBuffer.position * -1122588973 : 0;
      int incomingBytes = 0;
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         incomingBytes += packet.position * -1122588973;
      }
      if(pendingBuffer != null) {
         if(pendingBuffer.data.length - pendingBuffer.position * -1122588973 < incomingBytes) {
            PacketBuffer merged = newPacket(incomingBytes + pendingBytes);
            merged.writeBytes(pendingBuffer.data,
                  pendingBuffer.position * -1122588973 - pendingOffset, pendingBytes, (byte) 0);
            pendingBuffer.release(-1528372967);
            pendingBuffer = merged;
            position = pendingOffset;
         }
      } else {
         pendingBuffer = newPacket(incomingBytes);
         pendingBytes = 0;
         position = 0;
      }
      for(PacketBuffer packet : (List<PacketBuffer>) mixPackets) {
         pendingBuffer.writeBytes(packet.data, 0, packet.position * -1122588973, (byte) 0);
         pendingBytes += packet.position * -1122588973;
         packet.release(2138845792);
      }
      pendingBuffer.position = (position - pendingOffset) * 416850267;
      pendingOffset = 0;
      mixPackets.clear();
      while(packetActive && pendingBuffer.position * -1122588973 < pendingBuffer.data.length) {
         // Checked again for every page, so a large input stops part way and resumes on a later
         // decodeNext with packetActive still set.
         if(ready && bufferedBytes / getSampleRate() > bufferLimit) {
            return;
         }
         if(pendingBuffer != null && pendingBytes >= 27) {
            int pageStart = pendingBuffer.position * -1122588973;
            int granuleBase = 0;
            int emittedSamples = 0;
            if(!isOggPage(pendingBuffer)) {
               return;
            }
            pageCounter++;
            if(loopStartPacket < 0) {
               loopStartPage++;
            }
            pageStarts.clear();
            lengths.clear();
            pendingBuffer.readByte((byte) -113);
            int headerType = pendingBuffer.readByte((byte) -44);
            int granule = pendingBuffer.readByte((byte) -92) & 0xff
                  | (pendingBuffer.readByte((byte) -114) & 0xff) << 8
                  | (pendingBuffer.readByte((byte) -66) & 0xff) << 16
                  | pendingBuffer.readByte((byte) -119) << 24;
            int pageSamples = granule - granuleBase;
            pendingBuffer.position -= 1920330320;
            int segmentCount = pendingBuffer.readByte((byte) -7) & 0xff;
            int tableOffset = pendingBuffer.position * -1122588973;
            int dataEnd = tableOffset + segmentCount;
            if(dataEnd > pageStart + pendingBytes) {
               pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
               pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
               packetActive = false;
            }
            int packetStart = dataEnd;
            int packetLength = 0;
            if(packetActive) {
               for(int segment = 0; segment < segmentCount; segment++) {
                  int lace = pendingBuffer.data[tableOffset++] & 0xff;
                  dataEnd += lace;
                  packetLength += lace;
                  if(dataEnd > pageStart + pendingBytes) {
                     pendingBuffer.position = (pageStart + pendingBytes) * 416850267;
                     pendingOffset = pendingBuffer.position * -1122588973 - pageStart;
                     packetActive = false;
                     break;
                  }
                  if(lace < 255) {
                     pageStarts.add(Integer.valueOf(packetStart));
                     lengths.add(Integer.valueOf(packetLength));
                     packetStart = dataEnd;
                     packetLength = 0;
                  }
               }
            }
            if(packetActive) {
               int pageEnd = dataEnd;
               int packetIndex = -1;
               Iterator offsets = pageStarts.iterator();
               Iterator sizes = lengths.iterator();
               int pageSkipped = 0;
               excessSamples = 0;
               while(offsets.hasNext()) {
                  Integer packetOffset = (Integer) offsets.next();
                  Integer packetSize = (Integer) sizes.next();
                  packetIndex++;
                  if(isReady() && inLoop && pageCounter < loopStartPage && packetIndex < loopStartPacket) {
                     sampleCursor += pageSkipped != 0 ? 0 : pageSamples;
                     pageSkipped = 1;
                     continue;
                  }
                  decodedBlocks.set(null);
                  boolean decoded = decodeAudioBlock(pendingBuffer.data, packetOffset, packetSize,
                        decodedBlocks);
                  Segment[] blocks = (Segment[]) decodedBlocks.get();
                  if(decoded && (!inLoop || pageCounter >= loopStartPage || packetIndex >= loopStartPacket)) {
                     if(blocks != null) {
                        int sampleCount = blocks[0].length;
                        decodedSamples += sampleCount;
                        if(decodedSamples > granule && headerType == 4) {
                           excessSamples = decodedSamples - granule - excessSamples;
                           sampleCount -= excessSamples;
                           if(excessSamples > blocks[0].length) {
                              excessSamples = blocks[0].length;
                           }
                           if(sampleCount < 0) {
                              sampleCount = 0;
                           }
                        }
                        int firstSample = 0;
                        int outputBytes = samplesToBytes(sampleCount) * blocks.length;
                        if(inLoop && sampleCursor < loopStart) {
                           int fullBytes = outputBytes;
                           outputBytes -= samplesToBytes(loopStart - sampleCursor);
                           if(outputBytes <= 0) {
                              sampleCursor += bytesToSamples(fullBytes);
                              releaseBlocks(blocks);
                              continue;
                           }
                           firstSample += loopStart - sampleCursor;
                        }
                        if(sampleCursor + sampleCount > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                           outputBytes -= samplesToBytes(sampleCursor + sampleCount - loopEnd - 1);
                           if(outputBytes <= 0) {
                              releaseBlocks(blocks);
                              continue;
                           }
                        }
                        int outputChannels = getOutputChannels();
                        if(getChannelCount() < getOutputChannels()) {
                           int extraChannels = getOutputChannels() - getChannelCount();
                           outputBytes += outputBytes / getChannelCount() * extraChannels;
                        }
                        // out is sized for the whole block; bufferedBytes below is raised from
                        // out.position, not from this size.
                        PacketBuffer out = newPacket(outputBytes);
                        for(int sample = firstSample; sample < sampleCount; sample++) {
                           boolean skipping = inLoop;
                           if(loopCount != 0) {
                              if(sampleCursor == loopStart) {
                                 if(loopStartStream < 0) {
                                    loopStartStream = streamCounter;
                                    loopStartPacket = packetIndex;
                                 }
                                 inLoop = false;
                              }
                              if(sampleCursor == loopEnd && loopEndStream < 0) {
                                 loopEndStream = streamCounter;
                              }
                              if(sampleCursor > loopEnd && (loopIteration < loopCount || loopCount < 0) && loopEnabled) {
                                 skipping = true;
                              }
                           }
                           if(skipping && (sampleCursor < loopStart || sampleCursor > loopEnd)) {
                              sampleCursor++;
                              if(++emittedSamples > pageSamples) {
                                 throw new RuntimeException();
                              }
                           } else {
                              for(int outChannel = 0; outChannel < outputChannels; outChannel++) {
                                 float value;
                                 if(outChannel < blocks.length) {
                                    value = blocks[outChannel].samples[sample];
                                 } else {
                                    value = blocks[outChannel % getChannelCount()].samples[sample];
                                 }
                                 if(sampleType == SizedConstant.PCM_SIGNED_16) {
                                    int pcm = toShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) -102);
                                    } else {
                                       out.writeShort(pcm, -1401473427);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_16) {
                                    int pcm = toUnsignedShortSample(value);
                                    if(sampleFormat == ScriptUtil.LITTLE_ENDIAN) {
                                       out.writeShortLE(pcm, (byte) -75);
                                    } else {
                                       out.writeShort(pcm, -1933096623);
                                    }
                                 } else if(sampleType == SizedConstant.PCM_SIGNED_8) {
                                    out.writeByte(toSignedByteSample(value), (byte) -70);
                                 } else if(sampleType == SizedConstant.PCM_UNSIGNED_8) {
                                    out.writeByte(toUnsignedByteSampleB(value), (byte) -44);
                                 }
                              }
                              sampleCursor++;
                              emittedSamples++;
                           }
                        }
                        synchronized(readyPackets) {
                           bufferedBytes += bytesToSamples(out.position * -1122588973) / getOutputChannels();
                           readyPackets.add(out);
                        }
                     }
                  } else if(isReady()) {
                     // Same overlap reset as in processPages, taken by any packet decodeAudioBlock
                     // returns false for once the decoder is ready.
                     prevBlockSize = 0;
                     if(prevOverlapBlocks == null || prevOverlapBlocks != null
                           && (prevOverlapBlocks.length != channelCount || prevOverlapBlocks[0].length != blockSizeLarge)) {
                        if(prevOverlapBlocks != null) {
                           releaseBlocks(prevOverlapBlocks);
                        }
                        prevOverlapBlocks = createBlockArray(channelCount, blockSizeLarge);
                     }
                  }
                  releaseBlocks(blocks);
               }
               pendingBuffer.position = pageEnd * 416850267;
               pendingBytes -= pageEnd - pageStart;
            }
            continue;
         }
         if(pendingBuffer != null) {
            pendingOffset = pendingBytes;
            pendingBuffer.position += pendingBytes * 416850267;
         }
         packetActive = false;
         return;
      }
   }

   /**
    * Same as toShortSample.
    */
   int toShortSampleB(float value) {
      int sample = (int) (value * 32767.0F);
      if(sample > 32767) {
         return 32767;
      }
      if(sample < -32768) {
         return -32768;
      }
      return sample;
   }

   /**
    * Same as toShortSample.
    */
   int toShortSampleC(float value) {
      int sample = (int) (value * 32767.0F);
      if(sample > 32767) {
         return 32767;
      }
      if(sample < -32768) {
         return -32768;
      }
      return sample;
   }

   /**
    * Same as toUnsignedShortSample.
    */
   int toUnsignedShortSampleC(float value) {
      int sample = (int) (value * 32767.0F + 32768.0F);
      if(sample > 65535) {
         return 65535;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   /**
    * Same as getByteOrder.
    */
   @Override
   public ScriptUtil getByteOrderB() {
      return sampleFormat;
   }

   /**
    * Current playback state, as last stored by setState.
    */
   @Override
   public KindCode getState() {
      return state;
   }

   /**
    * Same as bitLength.
    */
   int bitLengthD(int value) {
      int bits = 0;
      for(; value > 0; value >>= 1) {
         bits++;
      }
      return bits;
   }

   /**
    * Same as toSignedByteSample.
    */
   int toSignedByteSampleD(float value) {
      int sample = (int) (value * 127.0F);
      if(sample > 127) {
         return 127;
      }
      if(sample < -128) {
         return -128;
      }
      return sample;
   }

   /**
    * Same as createBlockArray.
    */
   Segment[] createBlockArrayC(int count, int length) {
      Segment[] blocks = new Segment[count];
      for(int i = 0; i < blocks.length; i++) {
         blocks[i] = acquireBlock(length);
      }
      return blocks;
   }

   /**
    * Same search as acquireBlock, with other cache arguments.
    */
   Segment acquireBlockC(int length) {
      synchronized(blockCache) {
         Segment block = (Segment) blockCache.firstValue(-1853971347);
         Segment fallback = null;
         int fallbackLength = length;
         for(; block != null; block = (Segment) blockCache.firstValueChecked((byte) 55)) {
            if(block.samples.length > length && !block.inUse && (fallback == null || block.samples.length < fallbackLength)) {
               fallback = block;
               fallbackLength = fallback.samples.length;
            }
            if(block.samples.length == length && !block.inUse) {
               break;
            }
         }
         if(block == null) {
            block = fallback;
         }
         if(block == null) {
            block = new Segment(this);
            int key = 0;
            int found = 0;
            while(found == 0 && key < 1000) {
               if(blockCache.get(key) != null) {
                  key++;
                  continue;
               }
               found = 1;
            }
            block.cacheKey = key;
            float[] samples = new float[length];
            block.samples = samples;
            block.inUse = true;
            block.length = length;
            if(blockCache.remaining(-2102305590) < length * 4) {
            }
            blockCache.insert(block, block.cacheKey, samples.length * 4, (byte) 124);
         } else {
            for(int i = 0; i < block.samples.length; i++) {
               block.samples[i] = 0.0F;
            }
            block.length = length;
         }
         block.inUse = true;
         return block;
      }
   }

   /**
    * Same as toUnsignedShortSample.
    */
   int toUnsignedShortSampleD(float value) {
      int sample = (int) (value * 32767.0F + 32768.0F);
      if(sample > 65535) {
         return 65535;
      }
      if(sample < 0) {
         return 0;
      }
      return sample;
   }

   /**
    * Same as drainSamples.
    */
   PacketBuffer drainSamplesC(int samples) {
      PacketBuffer out = newPacket(samplesToBytes(samples));
      int remaining = samples;
      synchronized(readyPackets) {
         while(!readyPackets.isEmpty()) {
            PacketBuffer packet = (PacketBuffer) readyPackets.remove(0);
            bufferedBytes -= bytesToSamples(packet.position * -1122588973) / getOutputChannels();
            int wanted = samplesToBytes(remaining);
            int count = packet.position * -1122588973 < wanted ? packet.position * -1122588973 : wanted;
            out.writeBytes(packet.data, 0, count, (byte) 0);
            remaining -= bytesToSamples(count);
            int left = packet.position * -1122588973 - count;
            if(left != 0) {
               System.arraycopy(packet.data, count, packet.data, 0, left);
               packet.position = left * 416850267;
               bufferedBytes += bytesToSamples(left) / getOutputChannels();
               readyPackets.add(0, packet);
            } else {
               packet.release(-594507909);
            }
            if(remaining <= 0) {
               break;
            }
         }
         // Same end-of-stream rule as drainSamples: DRAINING becomes FINISHED once the list is
         // empty.
         if(readyPackets.isEmpty() && getState() == KindCode.DRAINING) {
            setState(KindCode.FINISHED);
         }
         return out;
      }
   }

   /**
    * Same as setOutputFormat.
    */
   @Override
   public void setOutputFormatE(int rate, SizedConstant sampleType, ScriptUtil sampleFormat, int minChannels) {
      this.minChannels = minChannels;
      if(isSupportedFormat(rate, sampleType, sampleFormat)) {
         this.sampleType = sampleType;
         this.sampleFormat = sampleFormat;
         return;
      }
      throw new RuntimeException("");
   }

   // Copies up to the requested number of samples out of the decoded packets
   PacketBuffer drainSamples(int samples) {
      // Fills a new packet sized for the request from the head of readyPackets. A packet larger
      // than what is still wanted is cut: its tail moves to the front of its array and it goes
      // back at the head, so with 200 bytes wanted from a 300-byte packet, 100 bytes stay queued.
      // bufferedBytes drops by each packet's frames and rises again by the part put back.
      PacketBuffer out = newPacket(samplesToBytes(samples));
      int remaining = samples;
      synchronized(readyPackets) {
         while(!readyPackets.isEmpty()) {
            PacketBuffer packet = (PacketBuffer) readyPackets.remove(0);
            bufferedBytes -= bytesToSamples(packet.position * -1122588973) / getOutputChannels();
            int wanted = samplesToBytes(remaining);
            int count = packet.position * -1122588973 < wanted ? packet.position * -1122588973 : wanted;
            out.writeBytes(packet.data, 0, count, (byte) 0);
            // remaining counts samples over all channels, as bytesToSamples does.
            remaining -= bytesToSamples(count);
            int left = packet.position * -1122588973 - count;
            if(left != 0) {
               System.arraycopy(packet.data, count, packet.data, 0, left);
               packet.position = left * 416850267;
               bufferedBytes += bytesToSamples(left) / getOutputChannels();
               readyPackets.add(0, packet);
            } else {
               packet.release(1551372377);
            }
            if(remaining <= 0) {
               break;
            }
         }
         // A DRAINING decoder becomes FINISHED once everything converted has been handed out.
         if(readyPackets.isEmpty() && getState() == KindCode.DRAINING) {
            setState(KindCode.FINISHED);
         }
         return out;
      }
   }

   /**
    * Same as newPacket.
    */
   PacketBuffer newPacketD(int size) {
      return new PacketBuffer(size, true);
   }

   /**
    * Same as getBufferedBytes.
    */
   int getBufferedBytesB() {
      return bufferedBytes;
   }

   /**
    * Same as setLoop.
    */
   @Override
   public void setLoopB(boolean loopEnabled, int loopCount, int loopStart, int loopEnd) {
      this.loopEnabled = loopEnabled;
      this.loopCount = loopCount;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   /**
    * Same as setLoop.
    */
   @Override
   public void setLoopC(boolean loopEnabled, int loopCount, int loopStart, int loopEnd) {
      this.loopEnabled = loopEnabled;
      this.loopCount = loopCount;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   /**
    * Same as setLoop.
    */
   @Override
   public void setLoopD(boolean loopEnabled, int loopCount, int loopStart, int loopEnd) {
      this.loopEnabled = loopEnabled;
      this.loopCount = loopCount;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   /**
    * Same as setLoop.
    */
   @Override
   public void setLoopE(boolean loopEnabled, int loopCount, int loopStart, int loopEnd) {
      this.loopEnabled = loopEnabled;
      this.loopCount = loopCount;
      this.loopStart = loopStart;
      this.loopEnd = loopEnd;
   }

   /**
    * Same as getSampleType.
    */
   @Override
   public SizedConstant getSampleTypeB() {
      return sampleType;
   }

   /**
    * Same as restart.
    */
   @Override
   public void restartB(boolean keepSetup) {
      if(!keepSetup) {
         stop();
      } else if(getState() == KindCode.FINISHED) {
         reset(true);
         setState(KindCode.QUEUED);
      }
   }

   /**
    * Output PCM type: signed 16-bit until setOutputFormat accepts another.
    */
   @Override
   public SizedConstant getSampleType() {
      return sampleType;
   }
}

/*
 * Mixes several ring-buffered byte streams into one circular output buffer and plays it through a
 * Java Sound SourceDataLine. The constructor opens the line and allocates the output and scratch
 * buffers, and it sets open only after all of that succeeds. The refreshAvailable methods record
 * how much the line can take. The mixSources methods then add every source's samples into the
 * output buffer under the object's lock, interpolating sources whose rate differs from the line's.
 * The flushPending methods run a mix, write the mixed span to the line and zero it behind them, so
 * each flush should follow a refresh. Static helpers for script stack operations, camera capture
 * and ambient sound channels sit alongside and use none of the mixer's instance state.
 */
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class SoundMixer {
  /**
   * The scene camera and projection of the last drawn frame, kept by setCameraState for mouse picking
   * (SceneObjectInfo.addEntityMenuOptions). The projection stays null until the first frame.
   */
  static Matrix viewMatrix = new Matrix();
  static Matrix4x4 projectionMatrix;
  
  /**
   * Output line obtained in the constructor; it stays null when AudioSystem.getLine rejects the
   * requested format.
   */
  SourceDataLine	sourceLine;
  /**
   * Sized to one sample's bytes by the constructor and reused for every sample during mixing, so
   * reading the existing output needs no allocation per sample.
   */
  byte[]			scratchBytes;
  /**
   * Circular buffer the same size as the line's buffer. Mixing adds into it at writePos, and
   * flushing writes and then zeros those bytes, so the next mix adds onto silence.
   */
  byte[]			outputBuffer;
  /**
   * Multiplied with the bytes per sample to give the frame size used for rounding, and passed to
   * the AudioFormat.
   */
  int				channels;
  /** How many bytes are available to be written to. */
  int				availableBytes;
  /** How many bytes we told the mixer to write out but haven't actually been written yet. */
  int				pendingBytes;
  /** The next byte in {@link #outputBuffer} to be written to {@link #sourceLine}. */
  int				writePos;
  /**
   * Output rate; any source whose rate differs from this one takes the interpolating path in
   * mixing.
   */
  float			    sampleRate;
  /**
   * The constructor throws for more than 16 bits, because mixing packs, clamps and stores exactly
   * two bytes per sample.
   */
  int				bitsPerSample;
  /**
   * Set last in the constructor, only after the line is opened and the buffers exist; the refresh
   * methods do nothing while it is false.
   */
  boolean			open;
  /**
   * Iterated in list order by every mix inside synchronized(this).
   */
  List<ByteRingBuffer>	sources;
  ThreadedSoundSystem		owner;
  
  //-------------------------------------------------------------------------
  
  void refreshAvailable() {
    // Before a successful open, sourceLine and the buffers may not exist, so the refresh stops
    // here.
    if (!this.open) return;
    // SourceDataLine.available() gives the bytes that can be written without blocking. Mixing caps
    // its span by availableBytes, so refreshing before a flush keeps the following write from
    // waiting on the line.
    if (this.sourceLine!=null)
      this.availableBytes=this.sourceLine.available()*1026715777;
  }
  
  //-------------------------------------------------------------------------
  
  void flushPending() {
    // Cleared first so that, if mixSources returns early with nothing to mix, the write loop below
    // does not run.
    this.pendingBytes=0;
    // On success mixSources sets pendingBytes to the size of the span it has just mixed.
    mixSources(281871685);
    // The mixed span can run past the end of outputBuffer, so it is written in up to two chunks.
    // With a 4096-byte buffer, the position at 4000 and 200 bytes pending, the first pass writes
    // 96 bytes, the position wraps to 0, and the second pass writes the remaining 104.
    while (this.pendingBytes*-407307893>0) {
      int len=this.pendingBytes*-407307893;
      if (len+this.writePos*18261295>=this.outputBuffer.length)
        len=this.outputBuffer.length-this.writePos*18261295;
      // write the pending bytes
      this.sourceLine.write(this.outputBuffer, this.writePos*18261295, len);
      // Zeroing is needed because mixing sums with what is already in the buffer; stale bytes
      // would be heard again on the next mix.
      for (int i=0; i<len; i++)
        this.outputBuffer[this.writePos*18261295+i]=0;
      this.writePos+=-61292081*len;
      // Wraps the write position back into the buffer once it reaches the end.
      this.writePos=18261295*this.writePos%this.outputBuffer.length*-61292081;
      this.pendingBytes -= 1189733923*len;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void flushPendingAt(int unused) {
    // Same steps as flushPending; the argument is not read.
    this.pendingBytes=0;
    mixSources(92825617);
    while (this.pendingBytes*-407307893>0) {
      int len=this.pendingBytes*-407307893;
      if (len+this.writePos*18261295>=this.outputBuffer.length)
        len=this.outputBuffer.length-this.writePos*18261295;
      // write the pending bytes
      this.sourceLine.write(this.outputBuffer, this.writePos*18261295, len);
      for (int i=0; i<len; i++)
        this.outputBuffer[this.writePos*18261295+i]=0;
      this.writePos+=-61292081*len;
      this.writePos=18261295*this.writePos%this.outputBuffer.length*-61292081;
      this.pendingBytes -= 1189733923*len;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void mixSources(int unused) {
    // The lock keeps the mixing methods of one mixer from running over each other on the shared
    // buffers and positions.
    synchronized(this) {
      // Ends up as the smallest positive readable amount over all sources, and is then capped by
      // the line's free space.
      int smallestSize=Integer.MAX_VALUE;
      // Bytes per sample times channels; for 16-bit stereo, 2 × 2 gives 4 bytes per frame.
      double bytesInAFrame=(this.bitsPerSample*1526422189/8)*(this.channels*1481255951);
      boolean flush=false;
      for (ByteRingBuffer source : this.sources) {
        // find out how much data we can read to accommodate this stream
        int dataToRead=source.buffer.length-source.availableBytes*-1631390273;
        // Scales the amount by the output-to-source rate ratio, truncates it, and rounds it up to
        // whole frames. With 4-byte frames, 1001 bytes from a 22050 Hz source into a 44100 Hz line
        // gives 2002, then 500.5 frames, rounded up to 501, so 2004 bytes.
        if (this.sampleRate!=source.rate) dataToRead=(int)(bytesInAFrame*Math.ceil((int)((float)dataToRead*(this.sampleRate/source.rate))/bytesInAFrame));
        // Kept on the source so the mixing loop below can read this amount again without
        // recomputing it.
        source.lastSample=-1293621645*dataToRead;
        // Zero or negative amounts are ignored; if every source has such an amount, flush stays
        // false and nothing is mixed.
        if (dataToRead>0 && dataToRead<smallestSize) {
          flush=true;
          smallestSize=dataToRead;
        }
      }
      // find out how much data we can write to accommodate all of the streams
      if (smallestSize>this.availableBytes*-1575104639)
        smallestSize=this.availableBytes*-1575104639;
      // With no space or no data, pendingBytes keeps the zero set by the caller.
      if (smallestSize==0 || !flush) return;
      // actually mix data
      int bpf=this.bitsPerSample*1526422189/8;
      for (ByteRingBuffer source : this.sources) {
        // smallestSize is at most the minimum positive amount, so only sources with no readable
        // data fall below it and get skipped.
        if (source.lastSample*-581882181<smallestSize) continue;
        // Every source starts at the same writePos, so all sources are summed over the same output
        // span.
        int position=this.writePos*18261295;
        // Per-step amount derived from capacityBits divided by 8. It is added to read on each pass
        // and moves a same-rate source forward.
        int dataToRead=(int)(((double)((source.capacityBits*-532090641)/8)));
        // resample counts output ticks and rises by one each time frame wraps around the count
        // taken from source.flags.
        double resample=0d;
        int frame=0;
        double currentRate=(double)(this.sampleRate);
        double rate=(double)(source.rate);
        int sampleCount=source.sampleCount*933265429;
        byte[] frameBuffer;
        int read=0;
        // Stops once read reaches the shared span, so each source adds exactly that much output.
        while (-581882181*source.lastSample > 0 && read<smallestSize) {
          // Read the sample already in the output buffer
          short total=0;
          short stotal=0;
          byte[] oldData=this.scratchBytes;
          for (int k = 0; k < oldData.length; k++) {
            oldData[k]=this.outputBuffer[k+position];
            total|=((oldData[k]&255)<<(k*8));
          }
          if (source.rate != this.sampleRate) {
            frameBuffer=source.bitmask;
            // Position in the source expressed in source frames. At 22050 Hz into 44100 Hz with
            // resample 3, factor is 1.5, which gives floor 1, ceil 2 and delta 0.5.
            float factor=(float)(rate*(resample/currentRate));
            float amount=(float)(java.lang.Math.floor(factor));
            short newFloor=0;
            short newCeil=0;
            // Retrieve the closest integer samples.
            int floorOffset=frameBuffer.length*frame+frameBuffer.length*(source.flags*-135599627)*(int)(Math.floor(factor));
            int ceilOffset=frame*frameBuffer.length+(source.flags*-135599627*frameBuffer.length)*((int)(Math.ceil(factor)));
            floorOffset+=sampleCount;
            ceilOffset+=sampleCount;
            int floor=floorOffset % source.buffer.length;
            int ceil=ceilOffset % source.buffer.length;
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[floor + k];
              // Masking each shifted byte to its own position stops sign bits from one byte
              // spilling into the others.
              newFloor |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[ceil + k];
              newCeil |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            float delta=factor-amount;
            // floor(factor) ≤ factor < floor(factor) + 1 keeps delta inside [0, 1]; the check
            // throws if that ever fails.
            if (delta < 0.0F || delta > 1.0F) throw new RuntimeException("");
            // Linear interpolation: with floor 100, ceil 200 and delta 0.5, the result is 150.
            float interpolation=newFloor+(newCeil-newFloor)*delta;
            stotal |= (int)(interpolation);
            frame++;
            frame=frame%(-135599627*source.flags);
            if (0 == frame) resample+=1.0d;
          } else {
            frameBuffer=source.bitmask;
            for (int k = 0; k < frameBuffer.length; k++) {
              // The same-rate path reads directly at the source's current read offset and then
              // advances that offset by dataToRead, wrapping around the ring.
              frameBuffer[k]=source.buffer[k + source.sampleCount*933265429];
              stotal|=((frameBuffer[k]&255)<<(k*8));
            }
            source.sampleCount += (1578061629*dataToRead);
            source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
            // Updates the source's availableBytes by the amount just consumed, keeping it in step
            // with sampleCount.
            source.availableBytes += dataToRead*-1036518849;
          }
          // Sums the source sample onto the existing output and clamps to the signed 16-bit range;
          // 30000 plus 10000 gives 40000, which is stored as 32767.
          int mixed=stotal+total;
          if (mixed > 32767) mixed=32767;
          if (mixed < -32768) mixed=-32768;
          // Stored low byte first, matching the little-endian AudioFormat opened in the
          // constructor.
          this.outputBuffer[position]=(byte)(mixed);
          this.outputBuffer[1+position]=(byte)(mixed>>8);
          position=(position+bpf)%this.outputBuffer.length;
          read+=dataToRead;
        }
        // The interpolating path reads relative to a fixed base, so the source is moved forward
        // once here. With 4-byte frames, 22050/44100 × 2000 output bytes gives 1000 input bytes,
        // which is 250 whole frames.
        if (this.sampleRate != source.rate) {
          // Advance the source past the data consumed at its own rate
          dataToRead=(int)(bytesInAFrame*Math.ceil(rate/currentRate*smallestSize/bytesInAFrame));
          source.sampleCount += (1578061629*dataToRead);
          source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
          source.availableBytes +=dataToRead*-1036518849;
        }
      }
      // Set the pending bytes
      this.pendingBytes = 1189733923*smallestSize;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void addSource(ByteRingBuffer source, byte unused) {
    // ArrayList accepts duplicates, and List.remove(Object) drops only the first match, so a
    // source added twice stays in the list after one removal.
    this.sources.add(source);
  }
  
  //-------------------------------------------------------------------------
  
  void refreshAvailableIndexed(int unused) {
    // Same as refreshAvailable; the argument is not read.
    if (!this.open) return;
    if (this.sourceLine!=null)
      this.availableBytes=this.sourceLine.available()*1026715777;
  }
  
  //-------------------------------------------------------------------------
  
  void refreshAvailableNow() {
    // Same check and refresh as refreshAvailable.
    if (!this.open) return;
    if (this.sourceLine!=null)
      this.availableBytes=this.sourceLine.available()*1026715777;
  }
  
  //-------------------------------------------------------------------------
  
  void removeSourceShort(ByteRingBuffer source, short unused) {
    // Has no effect when the source is not in the list.
    this.sources.remove(source);
  }
  
  //-------------------------------------------------------------------------
  
  void mixSourcesInline() {
    // Same locked mixing steps as mixSources, without an argument.
    synchronized(this) {
      int smallestSize=Integer.MAX_VALUE;
      double bytesInAFrame=(this.bitsPerSample*1526422189/8)*(this.channels*1481255951);
      boolean flush=false;
      for (ByteRingBuffer source : this.sources) {
        // find out how much data we can read to accommodate this stream
        int dataToRead=source.buffer.length-source.availableBytes*-1631390273;
        if (this.sampleRate!=source.rate) dataToRead=(int)(bytesInAFrame*Math.ceil((int)((float)dataToRead*(this.sampleRate/source.rate))/bytesInAFrame));
        source.lastSample=-1293621645*dataToRead;
        if (dataToRead>0 && dataToRead<smallestSize) {
          flush=true;
          smallestSize=dataToRead;
        }
      }
      // find out how much data we can write to accommodate all of the streams
      if (smallestSize>this.availableBytes*-1575104639)
        smallestSize=this.availableBytes*-1575104639;
      // Nothing to mix leaves pendingBytes unchanged.
      if (smallestSize==0 || !flush) return;
      // actually mix data
      int bpf=this.bitsPerSample*1526422189/8;
      for (ByteRingBuffer source : this.sources) {
        if (source.lastSample*-581882181<smallestSize) continue;
        int position=this.writePos*18261295;
        int dataToRead=(int)(((double)((source.capacityBits*-532090641)/8)));
        double resample=0d;
        int frame=0;
        double currentRate=(double)(this.sampleRate);
        double rate=(double)(source.rate);
        int sampleCount=source.sampleCount*933265429;
        byte[] frameBuffer;
        int read=0;
        // Same per-source loop as in mixSources: it stops when the shared span is filled.
        while (-581882181*source.lastSample > 0 && read<smallestSize) {
          // Read the sample already in the output buffer
          short total=0;
          short stotal=0;
          byte[] oldData=this.scratchBytes;
          for (int k = 0; k < oldData.length; k++) {
            oldData[k]=this.outputBuffer[k+position];
            total|=((oldData[k]&255)<<(k*8));
          }
          if (source.rate != this.sampleRate) {
            frameBuffer=source.bitmask;
            float factor=(float)(rate*(resample/currentRate));
            float amount=(float)(java.lang.Math.floor(factor));
            short newFloor=0;
            short newCeil=0;
            // Retrieve the closest integer samples.
            int floorOffset=frameBuffer.length*frame+frameBuffer.length*(source.flags*-135599627)*(int)(Math.floor(factor));
            int ceilOffset=frame*frameBuffer.length+(source.flags*-135599627*frameBuffer.length)*((int)(Math.ceil(factor)));
            floorOffset+=sampleCount;
            ceilOffset+=sampleCount;
            int floor=floorOffset % source.buffer.length;
            int ceil=ceilOffset % source.buffer.length;
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[floor + k];
              newFloor |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[ceil + k];
              newCeil |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            float delta=factor-amount;
            if (delta < 0.0F || delta > 1.0F) throw new RuntimeException("");
            float interpolation=newFloor+(newCeil-newFloor)*delta;
            stotal |= (int)(interpolation);
            frame++;
            frame=frame%(-135599627*source.flags);
            if (0 == frame) resample+=1.0d;
          } else {
            frameBuffer=source.bitmask;
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[k + source.sampleCount*933265429];
              stotal|=((frameBuffer[k]&255)<<(k*8));
            }
            source.sampleCount += (1578061629*dataToRead);
            source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
            source.availableBytes += dataToRead*-1036518849;
          }
          // Clamped to the 16-bit range before the two bytes are stored.
          int mixed=stotal+total;
          if (mixed > 32767) mixed=32767;
          if (mixed < -32768) mixed=-32768;
          this.outputBuffer[position]=(byte)(mixed);
          this.outputBuffer[1+position]=(byte)(mixed>>8);
          position=(position+bpf)%this.outputBuffer.length;
          read+=dataToRead;
        }
        if (this.sampleRate != source.rate) {
          // Advance the source past the data consumed at its own rate
          dataToRead=(int)(bytesInAFrame*Math.ceil(rate/currentRate*smallestSize/bytesInAFrame));
          source.sampleCount += (1578061629*dataToRead);
          source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
          source.availableBytes +=dataToRead*-1036518849;
        }
      }
      // Set the pending bytes
      this.pendingBytes = 1189733923*smallestSize;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void refreshAvailableLater() {
    // Same as refreshAvailable.
    if (!this.open) return;
    if (this.sourceLine!=null)
      this.availableBytes=this.sourceLine.available()*1026715777;
  }
  
  //-------------------------------------------------------------------------
  
  void removeSource(ByteRingBuffer source) {
    this.sources.remove(source);
  }
  
  //-------------------------------------------------------------------------
  
  void flushPendingNow() {
    // Same mix-then-write steps as flushPending.
    this.pendingBytes=0;
    mixSources(-138059969);
    while (this.pendingBytes*-407307893>0) {
      int len=this.pendingBytes*-407307893;
      if (len+this.writePos*18261295>=this.outputBuffer.length)
        len=this.outputBuffer.length-this.writePos*18261295;
      // write the pending bytes
      this.sourceLine.write(this.outputBuffer, this.writePos*18261295, len);
      for (int i=0; i<len; i++)
        this.outputBuffer[this.writePos*18261295+i]=0;
      this.writePos+=-61292081*len;
      this.writePos=18261295*this.writePos%this.outputBuffer.length*-61292081;
      this.pendingBytes -= 1189733923*len;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void flushPendingLater() {
    // Same mix-then-write steps as flushPending.
    this.pendingBytes=0;
    mixSources(-238885951);
    while (this.pendingBytes*-407307893>0) {
      int len=this.pendingBytes*-407307893;
      if (len+this.writePos*18261295>=this.outputBuffer.length)
        len=this.outputBuffer.length-this.writePos*18261295;
      // write the pending bytes
      this.sourceLine.write(this.outputBuffer, this.writePos*18261295, len);
      for (int i=0; i<len; i++)
        this.outputBuffer[this.writePos*18261295+i]=0;
      this.writePos+=-61292081*len;
      this.writePos=18261295*this.writePos%this.outputBuffer.length*-61292081;
      this.pendingBytes -= 1189733923*len;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void flushPendingAgain() {
    // Same mix-then-write steps as flushPending.
    this.pendingBytes=0;
    mixSources(434255570);
    while (this.pendingBytes*-407307893>0) {
      int len=this.pendingBytes*-407307893;
      if (len+this.writePos*18261295>=this.outputBuffer.length)
        len=this.outputBuffer.length-this.writePos*18261295;
      // write the pending bytes
      this.sourceLine.write(this.outputBuffer, this.writePos*18261295, len);
      for (int i=0; i<len; i++)
        this.outputBuffer[this.writePos*18261295+i]=0;
      this.writePos+=-61292081*len;
      this.writePos=18261295*this.writePos%this.outputBuffer.length*-61292081;
      this.pendingBytes -= 1189733923*len;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void mixSourcesSynchronized() {
    // Third copy of the locked mixing steps in mixSources.
    synchronized(this) {
      int smallestSize=Integer.MAX_VALUE;
      double bytesInAFrame=(this.bitsPerSample*1526422189/8)*(this.channels*1481255951);
      boolean flush=false;
      for (ByteRingBuffer source : this.sources) {
        // find out how much data we can read to accommodate this stream
        int dataToRead=source.buffer.length-source.availableBytes*-1631390273;
        if (this.sampleRate!=source.rate) dataToRead=(int)(bytesInAFrame*Math.ceil((int)((float)dataToRead*(this.sampleRate/source.rate))/bytesInAFrame));
        source.lastSample=-1293621645*dataToRead;
        if (dataToRead>0 && dataToRead<smallestSize) {
          flush=true;
          smallestSize=dataToRead;
        }
      }
      // find out how much data we can write to accommodate all of the streams
      if (smallestSize>this.availableBytes*-1575104639)
        smallestSize=this.availableBytes*-1575104639;
      // Returns early when the line has no room or no source has data.
      if (smallestSize==0 || !flush) return;
      // actually mix data
      int bpf=this.bitsPerSample*1526422189/8;
      for (ByteRingBuffer source : this.sources) {
        if (source.lastSample*-581882181<smallestSize) continue;
        int position=this.writePos*18261295;
        int dataToRead=(int)(((double)((source.capacityBits*-532090641)/8)));
        double resample=0d;
        int frame=0;
        double currentRate=(double)(this.sampleRate);
        double rate=(double)(source.rate);
        int sampleCount=source.sampleCount*933265429;
        byte[] frameBuffer;
        int read=0;
        // Each pass adds one output sample for this source until the span is filled.
        while (-581882181*source.lastSample > 0 && read<smallestSize) {
          // Read the sample already in the output buffer
          short total=0;
          short stotal=0;
          byte[] oldData=this.scratchBytes;
          for (int k = 0; k < oldData.length; k++) {
            oldData[k]=this.outputBuffer[k+position];
            total|=((oldData[k]&255)<<(k*8));
          }
          if (source.rate != this.sampleRate) {
            frameBuffer=source.bitmask;
            float factor=(float)(rate*(resample/currentRate));
            float amount=(float)(java.lang.Math.floor(factor));
            short newFloor=0;
            short newCeil=0;
            // Retrieve the closest integer samples.
            int floorOffset=frameBuffer.length*frame+frameBuffer.length*(source.flags*-135599627)*(int)(Math.floor(factor));
            int ceilOffset=frame*frameBuffer.length+(source.flags*-135599627*frameBuffer.length)*((int)(Math.ceil(factor)));
            floorOffset+=sampleCount;
            ceilOffset+=sampleCount;
            int floor=floorOffset % source.buffer.length;
            int ceil=ceilOffset % source.buffer.length;
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[floor + k];
              newFloor |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[ceil + k];
              newCeil |= ((frameBuffer[k] & 255 ) << (k * 8) & 255 << (k * 8));
            }
            float delta=factor-amount;
            if (delta < 0.0F || delta > 1.0F) throw new RuntimeException("");
            float interpolation=newFloor+(newCeil-newFloor)*delta;
            stotal |= (int)(interpolation);
            frame++;
            frame=frame%(-135599627*source.flags);
            if (0 == frame) resample+=1.0d;
          } else {
            frameBuffer=source.bitmask;
            for (int k = 0; k < frameBuffer.length; k++) {
              frameBuffer[k]=source.buffer[k + source.sampleCount*933265429];
              stotal|=((frameBuffer[k]&255)<<(k*8));
            }
            source.sampleCount += (1578061629*dataToRead);
            source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
            source.availableBytes += dataToRead*-1036518849;
          }
          // Sum and clamp as in mixSources.
          int mixed=stotal+total;
          if (mixed > 32767) mixed=32767;
          if (mixed < -32768) mixed=-32768;
          this.outputBuffer[position]=(byte)(mixed);
          this.outputBuffer[1+position]=(byte)(mixed>>8);
          position=(position+bpf)%this.outputBuffer.length;
          read+=dataToRead;
        }
        if (this.sampleRate != source.rate) {
          // Advance the source past the data consumed at its own rate
          dataToRead=(int)(bytesInAFrame*Math.ceil(rate/currentRate*smallestSize/bytesInAFrame));
          source.sampleCount += (1578061629*dataToRead);
          source.sampleCount=(source.sampleCount*933265429)%source.buffer.length*1578061629;
          source.availableBytes +=dataToRead*-1036518849;
        }
      }
      // Set the pending bytes
      this.pendingBytes = 1189733923*smallestSize;
    }
  }
  
  //-------------------------------------------------------------------------
  
  void refreshAvailableAgain() {
    if (!this.open) return;
    if (this.sourceLine!=null)
      this.availableBytes=this.sourceLine.available()*1026715777;
  }
  
  //-------------------------------------------------------------------------
  
  void addSourceNow(ByteRingBuffer source) {
    // Appends like addSource; duplicates are kept.
    this.sources.add(source);
  }
  
  //-------------------------------------------------------------------------
  
  SoundMixer(ThreadedSoundSystem owner, float sampleRate, int bufferDuration) {
    
    // Sample width and channel count are set from fixed values here, before the width check and
    // the format use them.
    this.owner = owner;
    this.bitsPerSample = -2091806128;
    this.channels = -1969846818;
    this.sources = new ArrayList<ByteRingBuffer>();
    
    if (this.open) return;
    
    // storing the sample rate
    this.sampleRate = sampleRate;
    
    // checking if the bits per sample doesn't exceed 16 bits
    if (this.bitsPerSample*1526422189 > 16) throw new RuntimeException("");
    
    AudioFormat format;
    try {
      // Instantiate an audio format object
      format=new AudioFormat(sampleRate, this.bitsPerSample*1526422189, 1481255951*this.channels, true, false);
      
      try {
        // request a source line for this format and buffer size
        DataLine.Info info=new DataLine.Info(SourceDataLine.class, format, bufferDuration);
        this.sourceLine=(SourceDataLine)AudioSystem.getLine(info);
      } catch (IllegalArgumentException e) {
        // no line supports the requested format
        return;
      }
      this.sourceLine.open(format, bufferDuration);
      // The line is started at once, so data written by a flush plays as soon as it arrives.
      this.sourceLine.start();
    } catch (LineUnavailableException e) {
      // the line could not be opened
      return;
    }
    // The output ring is the same size as the line buffer, so one mix never exceeds what the line
    // can hold.
    this.outputBuffer=new byte[bufferDuration];
    this.scratchBytes=new byte[this.bitsPerSample*1526422189/8];
    this.writePos=0;
    // Set last, so a failure at any earlier step leaves the mixer closed.
    this.open = true;
    
  }
  
  //-------------------------------------------------------------------------
  
  void removeSourceNow(ByteRingBuffer source) {
    this.sources.remove(source);
  }
  
  //-------------------------------------------------------------------------
  
  public static void clearSharedLocks(int unused) {
    // Each cache is reset while holding its own monitor, so the reset does not interleave with
    // other code synchronized on the same cache.
    synchronized (ModelBuilder.modelCache) {
      ModelBuilder.modelCache.reset(1873171846);
    }
    synchronized (ModelBuilder.simpleCache) {
      ModelBuilder.simpleCache.reset(1873171846);
    }
  }
  
  //-------------------------------------------------------------------------
  
  static final void dispatchStackOp(ScriptState state, int opcode) {
    // Reads a packed id from the script int stack after moving the pointer. id>>16 selects the
    // scriptContexts entry; for example, 0x00050003 gives index 5.
    int id=state.intStack[((state.intStackPointer-=-907097457)*699208815)];
    ObjectDef widget=AbstractInterfaceOverlay.getWidgetForId(id, -700923310);
    ReleaseHelper.hideObject(widget, PackedBitsChange.scriptContexts[id>>16], state, (byte)-106);
  }
  
  //-------------------------------------------------------------------------
  
  static final void pushClientState(ScriptState state, int opcode) {
    // Stores ViewportController.sharedCount into the int stack slot addressed after the pointer
    // update.
    state.intStack[((state.intStackPointer-=907097457)*699208815-1)] = ViewportController.sharedCount*827961375;
  }
  
  //-------------------------------------------------------------------------
  
  static void setCameraState(Matrix matrix, Matrix4x4 matrix4, int cameraX, int cameraY, byte unused) {
    // The first call copies matrix4 into a new Matrix4x4. Later calls reuse that object through set
    // instead of allocating.
    if (projectionMatrix == null) {
      projectionMatrix = new Matrix4x4(matrix4);
    } else {
      projectionMatrix.set(matrix4);
    }
    // The view matrix is copied into the shared static instance rather than the caller's object
    // being kept.
    viewMatrix.copyFrom(matrix);
    // cameraX and cameraY end up in the client's scene viewport width and height fields.
    client.sceneViewportWidth = -1004918199*cameraX;
    client.sceneViewportHeight = cameraY*-547251009;
  }
  
  //-------------------------------------------------------------------------
  
  static final void dispatchInterfaceOp(ScriptState state, int opcode) {
    // Same pattern as dispatchStackOp, but the widget and the context are passed to
    // MapObjectDefinition.setStringResult.
    int packed=state.intStack[((state.intStackPointer-=-907097457)*699208815)];
    ObjectDef widget=AbstractInterfaceOverlay.getWidgetForId(packed, 1061349783);
    MapObjectDefinition.setStringResult(widget, PackedBitsChange.scriptContexts[packed>>16], state, -1015058522);
  }
  
  //-------------------------------------------------------------------------
  
  static void updateSpriteEffect(AmbientSound effect, int plane, int x, int y, int dt, int unused) {
    // An effect with a sequenceId check value of -1 and no sound list has nothing to play.
    if ( -1 == -2074105691*effect.sequenceId &&  effect.soundIds == null) return;
    // Read once and used twice: divided by 255 for the primary channel and passed unchanged to the
    // secondary one.
    int currentPlane = -724264279*effect.timeLeft;
    // Zero height, a sound setting state of 0 or a different plane stops the primary channel: it
    // is moved, handed to registerSprite and dropped. The secondary channel is left alone on this
    // path.
    if ( -643829979*effect.height == 0 ||
          ClientState.settings.sounds.getState((byte)64) == 0 ||
          1598079981*effect.plane != plane) {
      if (null != effect.primaryChannel) {
        effect.primaryChannel.beginMove(100, -1516325787);
        IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte)112);
        effect.primaryChannel = null;
      }
      return;
    }
    // Release the primary handle once it has ended or stopped.
    if (null != effect.primaryChannel &&
        (effect.primaryChannel.getState((byte)-94) == PlaybackState.FINISHED ||
         effect.primaryChannel.getState((byte)-97) == PlaybackState.STOPPED)) {
      IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte)63);
      effect.primaryChannel = null;
    }
    // Update the primary handle effect
    if (null == effect.primaryChannel) {
      // Instantiate the effect if ID is valid.
      if (-2074105691*effect.sequenceId >= 0) {
        int oldVolume = 256;
        int fadeTime = 150;
        {
          // Midpoint of the effect's span: startX 100 and endX 300 give 200. The y result goes
          // into position.z.
          x = (int) (418867299*effect.startX+0.5F*(1207422147*effect.endX-effect.startX*418867299));
          y = (int) ((1359100045*effect.endY-1030630493*effect.startY)*0.5F+effect.startY*1030630493);
          effect.position.x = x;
          effect.position.z = y;
        }
        // May return null, so later calls will try again while the primary handle is empty.
        effect.primaryChannel = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, effect, effect.sequenceId*-2074105691, -1, 0, (SlotKind.KIND_FOUR).getMaskChecked(1969524028), TargetMode.NONE, (effect.startHeight)*-88026547, -643829979*effect.height, effect.position, 0, oldVolume, false, 711118902);
        if (effect.primaryChannel != null) {
          // A timeLeft-derived value of 255 passes 1.0 here, together with a time of 150.
          effect.primaryChannel.applyPosition(currentPlane/255.0f, fadeTime, (byte)-74);
          effect.primaryChannel.advance((byte)84);
        }
      }
    } else {
      {
        // A running primary stays at the midpoint, which is recomputed on each call.
        x = (int) ((418867299*effect.startX)+0.5F*(1207422147*effect.endX-418867299*effect.startX));
        y = (int) ((1030630493*effect.startY)+0.5F*(1359100045*effect.endY-1030630493*effect.startY));
        effect.position.x = x;
        effect.position.z = y;
      }
    }
    // Update the secondary handle.
    if (null == effect.secondaryChannel) {
      // Instantiate a secondary handle if IDs are valid and the delay has run out
      if (effect.soundIds != null &&
          ((effect.secondaryDelay-=452758757*dt)*2128761069) <= 0) {
        // Both scales at 256 give exactly 256; otherwise Math.random() in [0,1) gives a value from
        // minScale up to below maxScale, so 128 and 256 give 128 to 255.
        int newVolume = effect.maxScale*-1778336959 == 256 && effect.minScale*1920497005 == 256 ? 256 :
                        (int) ((Math.random())*(effect.maxScale*-1778336959-1920497005*effect.minScale))+1920497005*effect.minScale;
        // Math.random() is below 1, so the index always falls in [0, length).
        int hashid = (int) ((Math.random())*effect.soundIds.length);
        {
          x = (int)(418867299*effect.startX+0.5F*(effect.endX*1207422147-418867299*effect.startX));
          y = (int)(1030630493*effect.startY+(1359100045*effect.endY-1030630493*effect.startY)*0.5F);
          effect.secondaryPosition.x = x;
          effect.secondaryPosition.z = y;
        }
        // The secondary channel spans heights from startHeight to startHeight plus height.
        effect.secondaryChannel = IndexedCache.curveOwner.createSpriteFull
                                     (CameraResetter.kind1600,
                                      effect, (effect.soundIds)[hashid],
                                      0, currentPlane,
                                      (SlotKind.KIND_THREE).getMaskChecked(1756308750), TargetMode.NONE,
                                      (-88026547*effect.startHeight),
                                      (-88026547*effect.startHeight+effect.height*-643829979),
                                      effect.secondaryPosition, 0, newVolume, false, 627485808);
        if (null != effect.secondaryChannel) {
          effect.secondaryChannel.advance((byte)93);
        }
        // Restarts the countdown with a random value between minDelay and maxDelay.
        effect.secondaryDelay = (452758757)*(((int) (((effect.maxDelay*(-1115229847))
                                 - (effect.minDelay*(-1139078545)))*(Math.random())))
                                 + (effect.minDelay*(-1139078545)));
      }
    } else {
      // Keep the secondary handle at the effect's midpoint.
      {
        x = (int) ((418867299*effect.startX)+0.5F*(1207422147*effect.endX-418867299*effect.startX));
        y = (int) ((1030630493*effect.startY)+0.5F*(1359100045*effect.endY-1030630493*effect.startY));
        effect.secondaryPosition.x = x;
        effect.secondaryPosition.z = y;
      }
      // Erase the effect when it has ended or stopped.
      if ((effect.secondaryChannel.getState((byte)-11)) == PlaybackState.FINISHED ||
          (effect.secondaryChannel.getState((byte)-31)) == PlaybackState.STOPPED) {
        IndexedCache.curveOwner.registerSprite(effect.secondaryChannel, (byte)105);
        effect.secondaryChannel = null;
      }
    }
  }
  
  //-------------------------------------------------------------------------
  
  static final void pushDefinitionValue(ScriptState state, byte unused) {
    // Looks up the item definition for the id read from the stack.
    int id=state.intStack[((state.intStackPointer-=-907097457)*699208815)];
    ItemDef entry=(ArchiveCache.sharedPool.getItemDefinition(id, (byte)-28));
    // When both colorIdA and colorIdB are non-negative, colorIdB is pushed; otherwise the id
    // itself is pushed back.
    if (((entry.colorIdA))*-243904887>=0&&entry.colorIdB*800949205>=0)
      state.intStack[((state.intStackPointer-=907097457)*699208815-1)]=entry.colorIdB*800949205;
    else
      state.intStack[((state.intStackPointer-=907097457)*699208815-1)]=id;
  }
  
  //-------------------------------------------------------------------------
  
}

/*
 * Decodes a Theora video stream carried in Ogg packets into one frame buffer and turns the latest
 * frame into an image on request. Every packet callback (processPacket, handleHeaderPacket,
 * handleDataPacket, handleEndPacket, handleGranule) runs the same logic. Until the headers are
 * complete, packets go to SetupInfo.decodeHeader; once it returns 0, the decoder context, granule
 * position and frame are built and headerDecoded is set. After that, each packet is submitted, its
 * time is recorded, and a frame is decoded into the shared buffer, which marks the cached image
 * stale. The getImage family renders only when stale, the post-processing setters clamp against
 * the decoder's maximum, and prepare, reset and finish release the decoder objects.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.DecoderContext;
import pridalix.theora.Frame;
import pridalix.theora.GranulePos;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

public class TheoraVideoDecoder extends OggStreamNode {
   /**
    * The last image rendered from frame, handed out again until imageDirty is set or it is null.
    */
   Object cachedImage;
   /**
    * Set from Clock.currentTimeAdjusted on each post-header packet, before that packet is decoded,
    * and read back by getDecodeTime and lastDecodeTime.
    */
   long decodeTime;
   DecoderContext decoderContext;
   Frame frame;
   GranulePos granulePos;
   /**
    * Playback time of the last packet submitted after the headers; getGranuleTime and the five
    * other time getters return it unchanged.
    */
   double granuleTime;
   /**
    * Chooses between the header path and the packet path in every packet callback. It becomes true
    * only after decodeHeader returns 0 and the frame size passes the limits.
    */
   boolean headerDecoded;
   /**
    * While true, packets still advance granuleTime, but no frame is decoded until a key packet
    * arrives, which clears it.
    */
   boolean awaitingKeyFrame;
   /**
    * When true, only key packets are decoded into frame; other packets still advance granuleTime.
    */
   boolean keyFramesOnly;
   /**
    * Filled from the decoder context once the headers are complete, and used as the upper bound
    * whenever a post-processing level is applied.
    */
   int maxPostProcessLevel;
   static final int maxFrameHeight = 1024;
   /**
    * Checked against the header's frame size. For example, 1920x1080 is rejected because 1080
    * exceeds maxFrameHeight, while 2048x1024 is accepted because the test is strictly greater.
    */
   static final int maxFrameWidth = 2048;
   /**
    * Set by each decoded frame and cleared by the getImage methods after they render, so one
    * render serves all reads between frames.
    */
   boolean imageDirty;
   /**
    * May be set before the headers arrive; the header path applies it again once the decoder's
    * maximum is known.
    */
   int postProcessLevel;
   SetupInfo setupInfo;
   TheoraComment theoraComment;
   TheoraInfo theoraInfo;

   TheoraVideoDecoder(OggStreamState oggStreamState) {
      super(oggStreamState);
      // These three are created up front because decodeHeader fills them from the header packets.
      // The decoder context, granule position and frame wait until the headers are complete.
      this.setupInfo = new SetupInfo();
      this.theoraInfo = new TheoraInfo();
      this.theoraComment = new TheoraComment();
   }

   @Override
   void handleHeaderPacket(OggPacket oggPacket) {
      if(!this.headerDecoded) {
         // A result of 0 completes the headers, and a negative result throws with the code as its
         // message. Any positive result leaves state unchanged, so the next packet goes to
         // decodeHeader again.
         int result = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggPacket);
         if(result == 0) {
            // This check runs before headerDecoded is set and before any decoder or frame buffer is
            // allocated, so a rejected stream does not report its header as decoded. The limits are
            // maxFrameWidth and maxFrameHeight.
            if(this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessLevel = this.decoderContext.getMaxPostProcessingLevel() * -1976775761;
            this.headerDecoded = true;
            // Passes the stored level back through the clamp now that maxPostProcessLevel is set,
            // which also hands it to the decoder context.
            this.setPostProcessLevel(this.postProcessLevel * 1596454835, -1213810480);
         } else if(result < 0) {
            throw new IllegalStateException("" + result);
         }
      } else {
         // The time is taken before decodePacketIn, so it is updated even when the packet then
         // fails and throws.
         this.decodeTime = Clock.currentTimeAdjusted() * 8571196016284612655L;
         int result = this.decoderContext.decodePacketIn(oggPacket, this.granulePos);
         if(result < 0) {
            throw new IllegalStateException("" + result);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         // granuleTime is refreshed for every accepted packet, including those skipped below while
         // waiting for a key frame.
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         // Skipped packets return here without touching frame or imageDirty, so the previous image
         // stays current.
         if(this.awaitingKeyFrame) {
            boolean keyFrame = oggPacket.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.awaitingKeyFrame = false;
         }

         if(!this.keyFramesOnly || oggPacket.isKeyFrame() == 1) {
            // Any nonzero result throws and leaves imageDirty as it was.
            int frameResult = this.decoderContext.decodeFrame(this.frame);
            if(frameResult != 0) {
               throw new IllegalStateException("" + frameResult);
            }

            this.imageDirty = true;
         }
      }
   }

   // stores the requested level, clamped to the range the decoder supports once headers are read
   void setPostProcessLevel(int level, int dummy) {
      this.postProcessLevel = level * 1918209915;
      // Before the headers there is no decoder context to call, so the value only waits in
      // postProcessLevel until the header path sends it back through here.
      if(this.headerDecoded) {
         // The upper bound is applied first, then the floor, and only the final value reaches the
         // decoder context.
         if(this.postProcessLevel * 1596454835 > -379229361 * this.maxPostProcessLevel) {
            this.postProcessLevel = -1712934923 * this.maxPostProcessLevel;
         }

         if(this.postProcessLevel * 1596454835 < 0) {
            this.postProcessLevel = 0;
         }

         this.decoderContext.setPostProcessingLevel(this.postProcessLevel * 1596454835);
      }

   }

   /**
    * Returns the time recorded by the last post-header packet; lastDecodeTime reads the same field
    * the same way.
    */
   long getDecodeTime() {
      return this.decodeTime * 8845589487749500623L;
   }

   float getFrameRate(byte dummy) {
      // Gives 0 before the headers or once theoraInfo is released. Otherwise it returns the
      // header's rate as a float quotient, e.g. 30000 / 1001 gives about 29.97. The dummy argument
      // is not read.
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator:0.0F;
   }

   @Override
   void handleDataPacket(OggPacket oggPacket) {
      // Same header and packet steps as handleHeaderPacket; only the second argument given to
      // setPostProcessLevel differs.
      if(!this.headerDecoded) {
         int result = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggPacket);
         if(result == 0) {
            if(this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessLevel = this.decoderContext.getMaxPostProcessingLevel() * -1976775761;
            this.headerDecoded = true;
            this.setPostProcessLevel(this.postProcessLevel * 1596454835, -1493252503);
         } else if(result < 0) {
            throw new IllegalStateException("" + result);
         }
      } else {
         this.decodeTime = Clock.currentTimeAdjusted() * 8571196016284612655L;
         int result = this.decoderContext.decodePacketIn(oggPacket, this.granulePos);
         if(result < 0) {
            throw new IllegalStateException("" + result);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.awaitingKeyFrame) {
            boolean keyFrame = oggPacket.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.awaitingKeyFrame = false;
         }

         if(!this.keyFramesOnly || oggPacket.isKeyFrame() == 1) {
            int frameResult = this.decoderContext.decodeFrame(this.frame);
            if(frameResult != 0) {
               throw new IllegalStateException("" + frameResult);
            }

            this.imageDirty = true;
         }
      }
   }

   long lastDecodeTime(byte dummy) {
      return this.decodeTime * 8845589487749500623L;
   }

   boolean isHeaderDecoded(byte dummy) {
      return this.headerDecoded;
   }

   @Override
   void prepare(int dummy) {
      // The null checks let this run even before the headers were decoded, when only the info,
      // comment and setup objects exist to release.
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(this.granulePos != null) {
         this.granulePos.release();
         this.granulePos = null;
      }

      // These three are released unconditionally because the constructor creates them, rather than
      // the header path.
      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   public Object getImage(ImageRenderer imageFactory, int dummy) {
      // Null until the headers have been decoded, since frame is only created then.
      if(this.frame == null) {
         return null;
      } else {
         // Renders only when a new frame was decoded since the last render, so repeated calls
         // between packets return the same object. The dummy argument is not read.
         if(this.imageDirty || this.cachedImage == null) {
            this.cachedImage = imageFactory.renderB(this.frame.pixels, 0, -1084971251 * this.frame.width, this.frame.width * -1084971251, -1491283005 * this.frame.height, false, 1558140386);
            this.imageDirty = false;
         }

         return this.cachedImage;
      }
   }

   float getFps() {
      // Same computation as getFrameRate.
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator:0.0F;
   }

   @Override
   void handleEndPacket(OggPacket oggPacket) {
      // Same header and packet steps as handleHeaderPacket.
      if(!this.headerDecoded) {
         int result = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggPacket);
         if(result == 0) {
            if(this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessLevel = this.decoderContext.getMaxPostProcessingLevel() * -1976775761;
            this.headerDecoded = true;
            this.setPostProcessLevel(this.postProcessLevel * 1596454835, -1327422112);
         } else if(result < 0) {
            throw new IllegalStateException("" + result);
         }
      } else {
         this.decodeTime = Clock.currentTimeAdjusted() * 8571196016284612655L;
         int result = this.decoderContext.decodePacketIn(oggPacket, this.granulePos);
         if(result < 0) {
            throw new IllegalStateException("" + result);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.awaitingKeyFrame) {
            boolean keyFrame = oggPacket.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.awaitingKeyFrame = false;
         }

         if(!this.keyFramesOnly || oggPacket.isKeyFrame() == 1) {
            int frameResult = this.decoderContext.decodeFrame(this.frame);
            if(frameResult != 0) {
               throw new IllegalStateException("" + frameResult);
            }

            this.imageDirty = true;
         }
      }
   }

   @Override
   void handleGranule(OggPacket oggPacket) {
      // Same steps as handleHeaderPacket; the packet's key-frame flag is read a second time for
      // the keyFramesOnly test.
      if(!this.headerDecoded) {
         int result = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggPacket);
         if(result == 0) {
            if(this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessLevel = this.decoderContext.getMaxPostProcessingLevel() * -1976775761;
            this.headerDecoded = true;
            this.setPostProcessLevel(this.postProcessLevel * 1596454835, -935877670);
         } else if(result < 0) {
            throw new IllegalStateException("" + result);
         }
      } else {
         this.decodeTime = Clock.currentTimeAdjusted() * 8571196016284612655L;
         int result = this.decoderContext.decodePacketIn(oggPacket, this.granulePos);
         if(result < 0) {
            throw new IllegalStateException("" + result);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.awaitingKeyFrame) {
            boolean keyFrame = oggPacket.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.awaitingKeyFrame = false;
         }

         if(!this.keyFramesOnly || oggPacket.isKeyFrame() == 1) {
            int frameResult = this.decoderContext.decodeFrame(this.frame);
            if(frameResult != 0) {
               throw new IllegalStateException("" + frameResult);
            }

            this.imageDirty = true;
         }
      }
   }

   @Override
   void reset() {
      // Same release sequence as prepare.
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(this.granulePos != null) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   @Override
   void processPacket(OggPacket oggPacket, int dummy) {
      // Same steps as handleHeaderPacket; the dummy argument is not read.
      if(!this.headerDecoded) {
         int result = this.setupInfo.decodeHeader(this.theoraInfo, this.theoraComment, oggPacket);
         if(result == 0) {
            if(this.theoraInfo.frameWidth > 2048 || this.theoraInfo.frameHeight > 1024) {
               throw new IllegalStateException();
            }

            this.decoderContext = new DecoderContext(this.theoraInfo, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.theoraInfo.frameWidth, this.theoraInfo.frameHeight);
            this.maxPostProcessLevel = this.decoderContext.getMaxPostProcessingLevel() * -1976775761;
            this.headerDecoded = true;
            this.setPostProcessLevel(this.postProcessLevel * 1596454835, -243790010);
         } else if(result < 0) {
            throw new IllegalStateException("" + result);
         }
      } else {
         this.decodeTime = Clock.currentTimeAdjusted() * 8571196016284612655L;
         int result = this.decoderContext.decodePacketIn(oggPacket, this.granulePos);
         if(result < 0) {
            throw new IllegalStateException("" + result);
         }

         this.decoderContext.granuleFrame(this.granulePos);
         this.granuleTime = this.decoderContext.granuleTime(this.granulePos);
         if(this.awaitingKeyFrame) {
            boolean keyFrame = oggPacket.isKeyFrame() == 1;
            if(!keyFrame) {
               return;
            }

            this.awaitingKeyFrame = false;
         }

         if(!this.keyFramesOnly || oggPacket.isKeyFrame() == 1) {
            int frameResult = this.decoderContext.decodeFrame(this.frame);
            if(frameResult != 0) {
               throw new IllegalStateException("" + frameResult);
            }

            this.imageDirty = true;
         }
      }
   }

   /**
    * Same store and clamp as setPostProcessLevel, without the extra argument.
    */
   void updatePostProcessLevel(int level) {
      this.postProcessLevel = level * 1918209915;
      if(this.headerDecoded) {
         if(this.postProcessLevel * 1596454835 > -379229361 * this.maxPostProcessLevel) {
            this.postProcessLevel = -1712934923 * this.maxPostProcessLevel;
         }

         if(this.postProcessLevel * 1596454835 < 0) {
            this.postProcessLevel = 0;
         }

         this.decoderContext.setPostProcessingLevel(this.postProcessLevel * 1596454835);
      }

   }

   double getGranuleTime(int dummy) {
      // Returns the time computed for the last submitted packet, and 0.0 before any has been. The
      // dummy argument is not read.
      return this.granuleTime;
   }

   float frameRate() {
      // frameRate and framesPerSecond compute the same value as getFrameRate.
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator:0.0F;
   }

   float framesPerSecond() {
      return this.headerDecoded && !this.theoraInfo.isReleased()?(float)this.theoraInfo.fpsNumerator / this.theoraInfo.fpsDenominator:0.0F;
   }

   void applyPostProcessLevel(int level) {
      // Same store and clamp as setPostProcessLevel.
      this.postProcessLevel = level * 1918209915;
      if(this.headerDecoded) {
         if(this.postProcessLevel * 1596454835 > -379229361 * this.maxPostProcessLevel) {
            this.postProcessLevel = -1712934923 * this.maxPostProcessLevel;
         }

         if(this.postProcessLevel * 1596454835 < 0) {
            this.postProcessLevel = 0;
         }

         this.decoderContext.setPostProcessingLevel(this.postProcessLevel * 1596454835);
      }

   }

   @Override
   void finish() {
      // Same release sequence as prepare and reset.
      if(this.frame != null) {
         this.frame.release();
      }

      if(this.decoderContext != null) {
         this.decoderContext.release();
         this.decoderContext = null;
      }

      if(this.granulePos != null) {
         this.granulePos.release();
         this.granulePos = null;
      }

      this.theoraInfo.release();
      this.theoraComment.release();
      this.setupInfo.release();
   }

   double getPlaybackTime() {
      // getPlaybackTime, getPosition, getCurrentTime, getFrameTime and getTimestamp all return
      // granuleTime as stored, with no conversion.
      return this.granuleTime;
   }

   double getPosition() {
      return this.granuleTime;
   }

   double getCurrentTime() {
      return this.granuleTime;
   }

   double getFrameTime() {
      return this.granuleTime;
   }

   double getTimestamp() {
      return this.granuleTime;
   }

   void changePostProcessLevel(int level) {
      // Same store and clamp as setPostProcessLevel.
      this.postProcessLevel = level * 1918209915;
      if(this.headerDecoded) {
         if(this.postProcessLevel * 1596454835 > -379229361 * this.maxPostProcessLevel) {
            this.postProcessLevel = -1712934923 * this.maxPostProcessLevel;
         }

         if(this.postProcessLevel * 1596454835 < 0) {
            this.postProcessLevel = 0;
         }

         this.decoderContext.setPostProcessingLevel(this.postProcessLevel * 1596454835);
      }

   }

   boolean isInitialized() {
      // isInitialized and hasHeader both report headerDecoded, like isHeaderDecoded.
      return this.headerDecoded;
   }

   boolean hasHeader() {
      return this.headerDecoded;
   }

   public Object getFrameImage(ImageRenderer imageFactory) {
      if(this.frame == null) {
         return null;
      } else {
         // Same cached render as getImage.
         if(this.imageDirty || this.cachedImage == null) {
            this.cachedImage = imageFactory.renderB(this.frame.pixels, 0, -1084971251 * this.frame.width, this.frame.width * -1084971251, -1491283005 * this.frame.height, false, 1527125261);
            this.imageDirty = false;
         }

         return this.cachedImage;
      }
   }

   public Object currentImage(ImageRenderer imageFactory) {
      if(this.frame == null) {
         return null;
      } else {
         // Same cached render as getImage; only the last argument passed to renderB differs.
         if(this.imageDirty || this.cachedImage == null) {
            this.cachedImage = imageFactory.renderB(this.frame.pixels, 0, -1084971251 * this.frame.width, this.frame.width * -1084971251, -1491283005 * this.frame.height, false, 1773126138);
            this.imageDirty = false;
         }

         return this.cachedImage;
      }
   }
}

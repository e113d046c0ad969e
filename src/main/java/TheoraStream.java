/*
 * Decodes a Theora video stream carried in Ogg packets into one reusable frame and renders that
 * frame to an image on request. Until the header is complete, every packet goes to decodeHeader;
 * once that succeeds and the size is within limits, the decoder context, granule position and
 * frame are allocated and the stored post-processing level is applied. After that, each packet
 * updates the timestamp and granule time, may be skipped by the key-frame flags, and otherwise
 * decodes into the frame and marks the cached image stale. Decoder errors surface as
 * IllegalStateException carrying the code.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.DecoderContext;
import pridalix.theora.Frame;
import pridalix.theora.GranulePos;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

public class TheoraStream extends OggStreamNode {

	TheoraStream(OggStreamState ogg) {
		super(ogg);
	}

	/* Fields */

	static final int MAX_FRAME_WIDTH = 2048;
	/**
	 * Both limits are checked when the header completes: a 1920 by 1080 stream fails because 1080
	 * exceeds 1024, while 2048 by 1024 is accepted.
	 */
	static final int MAX_FRAME_HEIGHT = 1024;

	/**
	 * Created up front so decodeHeader can fill them across several header packets; the decoder
	 * context is then built from theoraInfo and setupInfo.
	 */
	SetupInfo setupInfo = new SetupInfo();
	DecoderContext decoderContext;
	TheoraInfo theoraInfo = new TheoraInfo();
	TheoraComment theoraComment = new TheoraComment();
	GranulePos granulePos;

	Frame frame;
	/**
	 * Set from Clock.currentTimeAdjusted at the start of each packet after the header, before any
	 * decoding, so even packets that are skipped or throw still update it.
	 */
	long lastUpdateTime;
	/**
	 * This is set once decodeHeader returns 0 and the frame size is supported. Until then
	 * decoderContext, granulePos and frame are
	 * null, and every packet is treated as header data.
	 */
	boolean headerDecoded;
	/**
	 * When true, packets that are not key frames still advance the granule position and time but
	 * are not decoded into the frame.
	 */
	boolean keyFramesOnly;
	/**
	 * One-shot: packets are skipped until the first key frame, which clears the flag and is then
	 * decoded normally.
	 */
	boolean skipUntilKeyFrame;

	/**
	 * Time of the latest packet from decoderContext.granuleTime; updated for skipped packets too.
	 */
	double granuleTime;
	/**
	 * Set after each decoded frame and cleared when the image is rebuilt, so rendering happens at
	 * most once per frame.
	 */
	boolean imageDirty;
	Object cachedImage;
	/**
	 * Filled from the decoder once the header is done and used as the upper clamp for the
	 * requested level.
	 */
	int maxPostProcessingLevel;
	/**
	 * Holds whatever the caller asked for before the header; it is clamped only when the decoder
	 * exists.
	 */
	int requestedPostProcessingLevel;

	/* Methods */

	boolean isHeaderReady(byte dummy) {
		return headerDecoded;
	}

	@Override
	void processPacket(OggPacket p, int dummy) {
		if (!headerDecoded) {
			// A positive result matches neither branch below, so the packet is taken as header
			// data and the stream simply waits for the next packet.
			int code = setupInfo.decodeHeader(theoraInfo, theoraComment, p);
			if (code == 0) {
				// headerDecoded is set only after the size check, so a stream rejected for its
				// size does not report its header as decoded.
				if (theoraInfo.frameWidth > MAX_FRAME_WIDTH
						|| theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
					// Frames above the maximum size are not supported
					throw new IllegalStateException();
				}

				// Decoder initialization
				decoderContext = new DecoderContext(theoraInfo, setupInfo);
				// These three stay null until this point, so getImage returns null and the release
				// calls skip them before the header completes.
				granulePos = new GranulePos();
				frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
				maxPostProcessingLevel = decoderContext
						.getMaxPostProcessingLevel();

				headerDecoded = true;
				// Called after headerDecoded is set because the helper clamps and forwards only
				// then; a level of 10 requested earlier with a maximum of 6 is applied as 6 here.
				applyPostProcessingLevel(requestedPostProcessingLevel, -243790010);
			} else if (code < 0) {
				throw new IllegalStateException("" + code);
			}

		} else {
			lastUpdateTime = Clock.currentTimeAdjusted();

			// Only a negative code fails here, while decodeFrame below fails on any non-zero code.
			int code = decoderContext.decodePacketIn(p, granulePos);
			if (code < 0) {
				throw new IllegalStateException("" + code);
			}

			decoderContext.granuleFrame(granulePos);
			// Computed before the key-frame checks, so getFrameTime follows the stream position
			// even when no frame is decoded.
			granuleTime = decoderContext.granuleTime(granulePos);

			if (skipUntilKeyFrame) {
				// isKeyFrame returns an int, and only 1 counts as a key frame.
				if (p.isKeyFrame() != 1) {
					return;
				}
				skipUntilKeyFrame = false;
			}

			if (keyFramesOnly && p.isKeyFrame() != 1) {
				return; // skip
			}

			// Decodes into the one frame allocated at header time, overwriting the previous
			// picture in place.
			code = decoderContext.decodeFrame(frame);
			if (code != 0) {
				throw new IllegalStateException("" + code);
			}

			imageDirty = true;
		}
	}

	/**
	 * Stores the value and, only after the header, clamps it to the range 0 to
	 * maxPostProcessingLevel before passing it to the decoder; -3 becomes 0. The stored field is
	 * overwritten with the clamped level.
	 */
	void applyPostProcessingLevel(int value, int guard) {
		requestedPostProcessingLevel = value;
		if (headerDecoded) {
			if (requestedPostProcessingLevel > maxPostProcessingLevel) {
				requestedPostProcessingLevel = maxPostProcessingLevel;
			}
			if (requestedPostProcessingLevel < 0) {
				requestedPostProcessingLevel = 0;
			}
			decoderContext.setPostProcessingLevel(requestedPostProcessingLevel);
		}
	}

	/**
	 * Returns 0 before the header and whenever theoraInfo.isReleased() is true. Otherwise it
	 * returns numerator over denominator, e.g. 30000 / 1001 gives about 29.97.
	 */
	float getFrameRate(byte dummy) {
		// Float division, so a zero denominator yields Infinity or NaN rather than an exception.
		if (headerDecoded && !theoraInfo.isReleased()) {
			return ((float) theoraInfo.fpsNumerator) / theoraInfo.fpsDenominator;
		}
		return 0;
	}

	long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Frees the frame, decoder context, granule position and the three header objects; the context
	 * and granule position are nulled so a second call skips them, and releasing theoraInfo makes
	 * the frame-rate getters return 0.
	 */
	@Override
	void prepare(int dummy) {
		if (frame != null) {
			frame.release();
		}

		if (decoderContext != null) {
			decoderContext.release();
			decoderContext = null;
		}

		if (granulePos != null) {
			granulePos.release();
			granulePos = null;
		}

		theoraInfo.release();
		theoraComment.release();
		setupInfo.release();
	}

	@Override
	void handleHeaderPacket(OggPacket p) {
		if (!headerDecoded) {
			int code = setupInfo.decodeHeader(theoraInfo, theoraComment, p);
			if (code == 0) {
				if (theoraInfo.frameWidth > MAX_FRAME_WIDTH
						|| theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
					// Frames above the maximum size are not supported
					throw new IllegalStateException();
				}

				// Decoder initialization
				decoderContext = new DecoderContext(theoraInfo, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
				maxPostProcessingLevel = decoderContext
						.getMaxPostProcessingLevel();

				headerDecoded = true;
				applyPostProcessingLevel(requestedPostProcessingLevel, -1213810480);
			} else if (code < 0) {
				throw new IllegalStateException("" + code);
			}

		} else {
			lastUpdateTime = Clock.currentTimeAdjusted();

			int code = decoderContext.decodePacketIn(p, granulePos);
			if (code < 0) {
				throw new IllegalStateException("" + code);
			}

			decoderContext.granuleFrame(granulePos);
			granuleTime = decoderContext.granuleTime(granulePos);

			if (skipUntilKeyFrame) {
				if (p.isKeyFrame() != 1) {
					return;
				}
				skipUntilKeyFrame = false;
			}

			if (keyFramesOnly && p.isKeyFrame() != 1) {
				return; // skip
			}

			code = decoderContext.decodeFrame(frame);
			if (code != 0) {
				throw new IllegalStateException("" + code);
			}

			imageDirty = true;
		}
	}

	@Override
	void handleDataPacket(OggPacket p) {

		if (!headerDecoded) {
			int code = setupInfo.decodeHeader(theoraInfo, theoraComment, p);
			if (code == 0) {
				if (theoraInfo.frameWidth > MAX_FRAME_WIDTH
						|| theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
					// Frames above the maximum size are not supported
					throw new IllegalStateException();
				}

				// Decoder initialization
				decoderContext = new DecoderContext(theoraInfo, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
				maxPostProcessingLevel = decoderContext
						.getMaxPostProcessingLevel();

				headerDecoded = true;
				applyPostProcessingLevel(requestedPostProcessingLevel, -1493252503);
			} else if (code < 0) {
				throw new IllegalStateException("" + code);
			}

		} else {
			lastUpdateTime = Clock.currentTimeAdjusted();

			int code = decoderContext.decodePacketIn(p, granulePos);
			if (code < 0) {
				throw new IllegalStateException("" + code);
			}

			decoderContext.granuleFrame(granulePos);
			granuleTime = decoderContext.granuleTime(granulePos);

			if (skipUntilKeyFrame) {
				if (p.isKeyFrame() != 1) {
					return;
				}
				skipUntilKeyFrame = false;
			}

			if (keyFramesOnly && p.isKeyFrame() != 1) {
				return; // skip
			}

			code = decoderContext.decodeFrame(frame);
			if (code != 0) {
				throw new IllegalStateException("" + code);
			}

			imageDirty = true;
		}
	}

	@Override
	void handleEndPacket(OggPacket p) {
		if (!headerDecoded) {
			int code = setupInfo.decodeHeader(theoraInfo, theoraComment, p);
			if (code == 0) {
				if (theoraInfo.frameWidth > MAX_FRAME_WIDTH
						|| theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
					// Frames above the maximum size are not supported
					throw new IllegalStateException();
				}

				// Decoder initialization
				decoderContext = new DecoderContext(theoraInfo, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
				maxPostProcessingLevel = decoderContext
						.getMaxPostProcessingLevel();

				headerDecoded = true;
				applyPostProcessingLevel(requestedPostProcessingLevel, -1327422112);
			} else if (code < 0) {
				throw new IllegalStateException("" + code);
			}

		} else {
			lastUpdateTime = Clock.currentTimeAdjusted();

			int code = decoderContext.decodePacketIn(p, granulePos);
			if (code < 0) {
				throw new IllegalStateException("" + code);
			}

			decoderContext.granuleFrame(granulePos);
			granuleTime = decoderContext.granuleTime(granulePos);

			if (skipUntilKeyFrame) {
				if (p.isKeyFrame() != 1) {
					return;
				}
				skipUntilKeyFrame = false;
			}

			if (keyFramesOnly && p.isKeyFrame() != 1) {
				return; // skip
			}

			code = decoderContext.decodeFrame(frame);
			if (code != 0) {
				throw new IllegalStateException("" + code);
			}

			imageDirty = true;
		}
	}

	@Override
	void handleGranule(OggPacket p) {
		if (!headerDecoded) {
			int code = setupInfo.decodeHeader(theoraInfo, theoraComment, p);
			if (code == 0) {
				if (theoraInfo.frameWidth > MAX_FRAME_WIDTH
						|| theoraInfo.frameHeight > MAX_FRAME_HEIGHT) {
					// Frames above the maximum size are not supported
					throw new IllegalStateException();
				}

				// Decoder initialization
				decoderContext = new DecoderContext(theoraInfo, setupInfo);
				granulePos = new GranulePos();
				frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
				maxPostProcessingLevel = decoderContext
						.getMaxPostProcessingLevel();

				headerDecoded = true;
				applyPostProcessingLevel(requestedPostProcessingLevel, -935877670);
			} else if (code < 0) {
				throw new IllegalStateException("" + code);
			}

		} else {
			lastUpdateTime = Clock.currentTimeAdjusted();

			int code = decoderContext.decodePacketIn(p, granulePos);
			if (code < 0) {
				throw new IllegalStateException("" + code);
			}

			decoderContext.granuleFrame(granulePos);
			granuleTime = decoderContext.granuleTime(granulePos);

			if (skipUntilKeyFrame) {
				if (p.isKeyFrame() != 1) {
					return;
				}
				skipUntilKeyFrame = false;
			}

			if (keyFramesOnly && p.isKeyFrame() != 1) {
				return; // skip
			}

			code = decoderContext.decodeFrame(frame);
			if (code != 0) {
				throw new IllegalStateException("" + code);
			}

			imageDirty = true;
		}
	}

	@Override
	void finish() {
		if (frame != null) {
			frame.release();
		}

		if (decoderContext != null) {
			decoderContext.release();
			decoderContext = null;
		}

		if (granulePos != null) {
			granulePos.release();
			granulePos = null;
		}

		theoraInfo.release();
		theoraComment.release();
		setupInfo.release();
	}

	@Override
	void reset() {
		if (frame != null) {
			frame.release();
		}

		if (decoderContext != null) {
			decoderContext.release();
			decoderContext = null;
		}

		if (granulePos != null) {
			granulePos.release();
			granulePos = null;
		}

		theoraInfo.release();
		theoraComment.release();
		setupInfo.release();

	}

	/**
	 * Returns lastUpdateTime, as getLastUpdateTime does.
	 */
	long getTimestamp(byte dummy) {
		return lastUpdateTime;
	}

	/**
	 * Get the image for the last decoded frame.
	 * 
	 * @return The image of the last decoded frame, rebuilt only after a new
	 *         frame was decoded
	 */
	public Object getImage(ImageRenderer imageHandler, int dummy) {
		// Frame is null until the header completes, so callers get null rather than an image
		// before then.
		if (null == frame) {
			return null;
		}
		// Re-renders from frame.pixels only when a new frame was decoded or nothing is cached yet;
		// otherwise repeated calls return the same object.
		if (imageDirty || cachedImage == null) {
			cachedImage = imageHandler.renderB(frame.pixels, 0,
					-1084971251 * frame.width,
					frame.width * -1084971251,
					-1491283005 * frame.height, false, 1558140386);
			imageDirty = false;
		}

		return cachedImage;
	}

	/**
	 * Same result as getFrameRate.
	 */
	float getFrameRateValue() {
		if (headerDecoded && !theoraInfo.isReleased()) {
			return ((float) theoraInfo.fpsNumerator) / theoraInfo.fpsDenominator;
		}
		return 0;
	}

	boolean isHeaderDone() {
		return headerDecoded;
	}

	/**
	 * Same caching rules as getImage.
	 */
	public Object getFrameImage(ImageRenderer imageHandler) {
		if (null == frame) {
			return null;
		}
		if (imageDirty || cachedImage == null) {
			cachedImage = imageHandler.renderB(frame.pixels, 0,
					-1084971251 * frame.width,
					frame.width * -1084971251,
					-1491283005 * frame.height, false, 1527125261);
			imageDirty = false;
		}

		return cachedImage;
	}

	/**
	 * Same clamping as applyPostProcessingLevel.
	 */
	void setPostProcessingLevel(int value) {
		requestedPostProcessingLevel = value;
		if (headerDecoded) {
			if (requestedPostProcessingLevel > maxPostProcessingLevel) {
				requestedPostProcessingLevel = maxPostProcessingLevel;
			}
			if (requestedPostProcessingLevel < 0) {
				requestedPostProcessingLevel = 0;
			}
			decoderContext.setPostProcessingLevel(requestedPostProcessingLevel);
		}
	}

	/**
	 * Returns granuleTime, which is 0 until the first packet after the header.
	 */
	double getFrameTime(int dummy) {
		return granuleTime;
	}

	boolean hasDecodedHeader() {
		return headerDecoded;
	}

	/**
	 * Same result as getFrameRate.
	 */
	float getFramesPerSecond() {
		if (headerDecoded && !theoraInfo.isReleased()) {
			return ((float) theoraInfo.fpsNumerator) / theoraInfo.fpsDenominator;
		}
		return 0;
	}

	/**
	 * Same clamping as applyPostProcessingLevel.
	 */
	void updatePostProcessingLevel(int value) {
		requestedPostProcessingLevel = value;
		if (headerDecoded) {
			if (requestedPostProcessingLevel > maxPostProcessingLevel) {
				requestedPostProcessingLevel = maxPostProcessingLevel;
			}
			if (requestedPostProcessingLevel < 0) {
				requestedPostProcessingLevel = 0;
			}
			decoderContext.setPostProcessingLevel(requestedPostProcessingLevel);
		}
	}

	/**
	 * Same result as getFrameRate.
	 */
	float getPlaybackFrameRate() {
		if (headerDecoded && !theoraInfo.isReleased()) {
			return ((float) theoraInfo.fpsNumerator) / theoraInfo.fpsDenominator;
		}
		return 0;
	}

	/**
	 * Same clamping as applyPostProcessingLevel.
	 */
	void changePostProcessingLevel(int value) {
		requestedPostProcessingLevel = value;
		if (headerDecoded) {
			if (requestedPostProcessingLevel > maxPostProcessingLevel) {
				requestedPostProcessingLevel = maxPostProcessingLevel;
			}
			if (requestedPostProcessingLevel < 0) {
				requestedPostProcessingLevel = 0;
			}
			decoderContext.setPostProcessingLevel(requestedPostProcessingLevel);
		}
	}

	/**
	 * Same caching rules as getImage.
	 */
	public Object getCurrentImage(ImageRenderer imageHandler) {
		if (null == frame) {
			return null;
		}
		if (imageDirty || cachedImage == null) {
			cachedImage = imageHandler.renderB(frame.pixels, 0,
					-1084971251 * frame.width,
					frame.width * -1084971251,
					-1491283005 * frame.height, false, 1773126138);
			imageDirty = false;
		}

		return cachedImage;
	}

	/**
	 * This and the four getters below all return granuleTime.
	 */
	double getGranuleTime() {
		return granuleTime;
	}

	double getPlaybackTime() {
		return granuleTime;
	}

	double getCurrentTime() {
		return granuleTime;
	}

	double getPosition() {
		return granuleTime;
	}

	double getElapsedTime() {
		return granuleTime;
	}

}

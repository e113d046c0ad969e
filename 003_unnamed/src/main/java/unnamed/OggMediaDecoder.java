/*
 * Splits an Ogg byte stream, pulled through readInput, into logical streams stored in a CacheTable
 * keyed by page serial number, and decodes them. It handles at most one Theora video stream, at
 * most one Vorbis audio stream, and any number of Kate subtitle tracks. openNextStream reads
 * pages: a beginning-of-stream page creates a stream node, and any other page is appended to the
 * node with the same serial. The pump methods drive decoding. They decode audio until 50 buffers
 * are pending and pull video frames while needsMoreData reports that video is due. Subtitle
 * packets are decoded as the playback clock reaches them. Once input ends, the remaining packets
 * are flushed; closing releases every stream and sets closed, after which openNextStream throws.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;
import java.util.Arrays;

public abstract class OggMediaDecoder
{

	/**
	 * True while this.page has already been routed to a stream whose packets are still being
	 * consumed. The next loop pass looks that stream up again by the page's serial instead of
	 * reading a new page. Any branch that returns early leaves it true; it is reset only when a
	 * branch runs to completion.
	 */
	boolean sendingPackets;
	/**
	 * Same value as the literal 10 that caps every video-frame loop below.
	 */
	final static int maxIterations = 10;
	/**
	 * Scratch array that readInput fills before the bytes are copied into syncState; its length is
	 * the most bytes taken per read.
	 */
	final byte[] buffer;
	final OggPage page;
	final OggPacket packet;
	/**
	 * Holds every stream node created from a beginning-of-stream page, keyed by that page's serial
	 * number; iteration order decides which subtitle track selectTrack finds first.
	 */
	final CacheTable streams;
	/**
	 * The subtitle track whose name equals currentTrack, or null when no track matches or none is
	 * requested.
	 */
	OggSubtitleTrack kateStream;
	/**
	 * Set once by the close methods; the pump loops then stop and openNextStream throws
	 * IllegalStateException.
	 */
	boolean closed;
	/**
	 * Set when readInput returns -1; from then on openNextStream returns null without reading
	 * again.
	 */
	boolean endOfInput;
	TheoraStream theoraStream;
	VorbisStream vorbisStream;
	/**
	 * Same threshold as the literal 50 compared against the Vorbis buffered count in the pump
	 * loops.
	 */
	final static int MAX_BUFFERED = 50;
	/**
	 * Subtitle track name requested by the caller; null disables subtitles.
	 */
	String currentTrack;
	/**
	 * When true, every pump method returns immediately, so neither input nor decoding advances.
	 */
	boolean paused;
	static SharedResource sharedResource;
	
	/**
	 * The audio sink is told first so output stops along with decoding; the flag alone would only
	 * stop the pumps, and audio already queued would keep playing.
	 */
	public void togglePause(boolean paused) {
		if (this.vorbisStream != null) {
			final AudioSink sink = this.vorbisStream.getAudioSink((byte)(-109));
			if (sink != null) {
				sink.setPaused(paused, -97191986);
			}
		}
		this.paused = paused;
	}

	/**
	 * Fills b and returns the byte count; openNextStream treats -1 as end of input and 0 as no
	 * data available now.
	 */
	abstract int readInput(byte[] b, byte dummy) throws IOException;

	public OggSubtitleTrack getKateStream() {
		return this.kateStream;
	}

	/**
	 * Each loop pass either reads a new page or resumes the page left pending by sendingPackets,
	 * then acts by stream type. Audio packets are decoded one at a time, and after each one
	 * subtitles are drained and up to 10 due video frames are decoded. The method returns when no
	 * page is ready, when 50 audio buffers are pending, when a video frame was produced, or after
	 * a video-only pump.
	 */
	public void pumpPackets(final int dummy) throws IOException {
		try {
			if (this.paused) {
				return;
			}
			while (!this.closed) {
				OggStreamNode nextStream;
				if (!this.sendingPackets) {
					// A null result means no complete page could be assembled yet, or input has
					// ended.
					nextStream = this.openNextStream(-67799539);
					if (null == nextStream) {
						// Only at end of input are the leftover packets of every stream flushed; a
						// temporary lack of data just returns so the caller can try later.
						if (this.endOfInput) {
							this.flushOtherStreams(-2131078326);
						}
						return;
					}
					if (nextStream == null) {
						throw new IllegalStateException();
					}
					// Marks the new page as in progress, so an early return below resumes with the
					// same page's stream instead of reading past it.
					this.sendingPackets = true;
				}
				else {
					nextStream = (OggStreamNode)this.streams.takeByKey(this.page.getSerialNumber());
				}
				if (this.vorbisStream == nextStream) {
					// Checking before decoding keeps the audio backlog at no more than 50 buffers;
					// sendingPackets stays true, so the remaining packets are picked up on the
					// next call.
					if (this.vorbisStream.getBufferedCount(509722148) >= 50) {
						return;
					}
					while (this.vorbisStream.state.packetOut(this.packet) == 1) {
						this.vorbisStream.decodePacket(this.packet, 1073130098);
						this.drainKateStreams((byte)(-77));
						if (null != this.theoraStream) {
							// Frame time is sampled before pumping video. For example, n = 1.00
							// and a new frame at 1.04 makes the check below return, giving the
							// caller a chance to present that frame.
							final double n = this.theoraStream.getFrameTime(-240584091);
							for (int n2 = 0; n2 < 10 && this.needsMoreData(-1070049758); ++n2) {
								this.pumpTheora(-493754292);
								if (this.closed) {
									return;
								}
							}
							if (n < this.theoraStream.getFrameTime(-1334867502)) {
								return;
							}
						}
						if (this.vorbisStream.getBufferedCount(509172100) >= 50) {
							return;
						}
					}
				}
				else if (nextStream instanceof OggSubtitleTrack) {
					// Subtitle pages are not decoded one packet at a time here; drainKateStreams
					// decides from the playback clock which subtitle packets are due.
					this.drainKateStreams((byte)(-2));
				}
				else if (nextStream != this.theoraStream) {
					// Streams that are neither audio, video nor subtitle receive every available
					// packet through feedPacket.
					while (nextStream.state.packetOut(this.packet) == 1) {
						if (nextStream.packetCount * 1735377151 == 1 && nextStream instanceof OggSubtitleTrack) {
							this.selectTrack(this.currentTrack, (byte)(-1));
						}
						nextStream.feedPacket(this.packet, 1073130098);
					}
				}
				else if (this.vorbisStream == null && !this.paused) {
					for (int n2 = 0; n2 < 10 && this.needsMoreData(-1601324483); ++n2) {
						this.pumpTheora(-493754292);
						if (this.closed) {
							return;
						}
					}
					return;
				}
				// Only reached when the branch consumed everything it could, so the next pass
				// reads a fresh page.
				this.sendingPackets = false;
			}
		}
		catch (RuntimeException rx) {
			// Runtime failures are rethrown through GameThread.wrap with a fixed label for this
			// method.
			throw GameThread.wrap(rx, "qe.b(" + ')');
		}
	}

	/**
	 * Decodes exactly one Theora packet, reading further pages while the video stream state has
	 * none. Pages for other streams are already appended to their own stream state by
	 * openNextStream. A page for the selected subtitle track also triggers drainKateStreams so
	 * subtitles keep pace. If no page is available the method returns without decoding, after
	 * flushing at end of input. theoraStream must be non-null.
	 */
	void pumpTheora(final int dummy) throws IOException {
		try {
			while (this.theoraStream.streamState.packetOut(this.packet) != 1) {
				OggStreamNode mediaStream = this.openNextStream(-67799539);
				if (null == mediaStream) {
					if (this.endOfInput) {
						this.flushOtherStreams(-2138735948);
					}
					return;
				}
				if (this.kateStream != mediaStream) {
					continue;
				}
				this.drainKateStreams((byte)(-56));
			}
			this.theoraStream.decodePacket(this.packet, 1073130098);
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.g(" + ')');
		}
	}

	/**
	 * For each subtitle track, queued packets are decoded while a packet is available and either
	 * the track's packet-count test passes or the playback clock is past the track's current end
	 * time. This paces cues to the clock rather than to input order. selectTrack then runs again
	 * so kateStream is re-resolved against currentTrack after decoding.
	 */
	void drainKateStreams(final byte dummy) {
		try {
			for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1555780449); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(847661249)) {
				if (mediaStream instanceof OggSubtitleTrack) {
					final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
					while ((oggSubtitleTrack.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > oggSubtitleTrack.getEndTime((byte)17)) && oggSubtitleTrack.state.packetOut(this.packet) == 1) {
						oggSubtitleTrack.decodePacket(this.packet, 1073130098);
					}
				}
			}
			this.selectTrack(this.currentTrack, (byte)(-1));
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.d(" + ')');
		}
	}

	/**
	 * buffersize sets the length of buffer and so the largest single read. The native library must
	 * load before the pridalix objects below are constructed.
	 */
	OggMediaDecoder(final int buffersize) {
		try {
			try {
				// The native library is loaded before any pridalix object is created; a load
				// failure aborts construction.
				NativeLoader.getInstance(999709375).loadLibrary("pridalix", 1949568322);
			}
			catch (LibraryLoadException ex) {
				// The load failure is kept as the cause of the thrown exception.
				throw new RuntimeException("", ex);
			}
			this.buffer = new byte[buffersize];
			this.syncState = new OggSyncState();
			this.page = new OggPage();
			this.packet = new OggPacket();
			this.streams = new CacheTable(8);
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.<init>(" + ')');
		}
	}

	public TheoraStream getTheoraStream() {
		return this.theoraStream;
	}

	/**
	 * Does nothing if already closed, so repeated calls are harmless. Each stream node and its
	 * stream state are released before the shared packet, page and sync state. closed is set last,
	 * which stops the pump loops and makes openNextStream throw.
	 */
	public void closeStreams(final int dummy) {
		try {
			if (this.closed) {
				return;
			}
			for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1276076060); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(-2122128445)) {
				mediaStream.close(-959199715);
				mediaStream.state.c();
			}
			this.packet.c();
			this.page.c();
			this.syncState.c();
			this.closed = true;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.k(" + ')');
		}
	}

	public TheoraStream fetchTheoraStream(final byte dummy) {
		try {
			return this.theoraStream;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.p(" + ')');
		}
	}

	public VorbisStream getVorbisStream(final int dummy) {
		try {
			return this.vorbisStream;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.x(" + ')');
		}
	}

	/**
	 * True only when input has ended or the decoder is closed, and no decoded audio is still
	 * buffered. For example, endOfInput = true with 3 buffers pending gives false; with 0 pending
	 * it gives true. Without audio, the result is true as soon as input ends.
	 */
	public boolean isFinished() {
		if (!this.closed && !this.endOfInput) {
			return false;
		}
		if (null != this.vorbisStream && this.vorbisStream.getBufferedCount(1481771802) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same test as isFinished, with runtime failures wrapped.
	 */
	public boolean isExhausted(final int dummy) {
		try {
			if (!this.closed && !this.endOfInput) {
				return false;
			}
			if (null != this.vorbisStream && this.vorbisStream.getBufferedCount(-1563109105) > 0) {
				return false;
			}
			return true;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.s(" + ')');
		}
	}

	/**
	 * A null name clears kateStream. If the current track's name still matches, it is kept;
	 * otherwise the first subtitle track in table order with an equal name, compared
	 * case-sensitively, is chosen. If none matches, kateStream stays null until a later call finds
	 * one.
	 */
	public void selectTrack(final String currentTrack, final byte dummy) {
		try {
			this.currentTrack = currentTrack;
			if (this.currentTrack == null) {
				this.kateStream = null;
				return;
			}
			if (null != this.kateStream && !this.currentTrack.equals(this.kateStream.getName((byte)(25)))) {
				this.kateStream = null;
			}
			if (null == this.kateStream) {
				for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-789573725); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(1595752366)) {
					if (mediaStream instanceof OggSubtitleTrack) {
						final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
						if (this.currentTrack.equals(oggSubtitleTrack.getName((byte)(115)))) {
							this.kateStream = oggSubtitleTrack;
							return;
						}
					}
				}
			}
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.q(" + ')');
		}
	}

	/**
	 * The audio clock takes priority because video is synchronised to it. Without audio the
	 * current video frame time is used, and with neither the result is 0.
	 */
	public double getPlaybackTime(final int dummy) {
		try {
			if (this.vorbisStream != null) {
				return this.vorbisStream.getTime((byte)(-106));
			}
			if (this.theoraStream != null) {
				return this.theoraStream.getFrameTime(-1501931534);
			}
			return 0.0;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.m(" + ')');
		}
	}

	/**
	 * Returns the stream that received the next page, or null when no full page is ready or input
	 * has ended. It throws if the decoder is closed.
	 */
	OggStreamNode openNextStream(final int dummy) throws IOException {
		try {
			if (this.closed) {
				throw new IllegalStateException();
			}
			if (this.endOfInput) {
				return null;
			}
			// pageOut returns a non-positive value until a complete page is buffered, so the loop
			// keeps reading until one page can be extracted.
			while (this.syncState.pageOut(this.page) <= 0) {
				final int readInput = this.readInput(this.buffer, (byte)(-14));
				if (readInput == -1) {
					this.endOfInput = true;
					return null;
				}
				// No bytes available right now; returning null lets the caller retry later without
				// marking end of input.
				if (readInput == 0) {
					return null;
				}
				if (!this.syncState.write(this.buffer, readInput)) {
					throw new RuntimeException("");
				}
			}
			final int serialNumber = this.page.getSerialNumber();
			// A beginning-of-stream page starts a new logical stream. Its first packet is only
			// peeked, not consumed, so the created node can still read it as its header.
			if (this.page.isBOS()) {
				final OggStreamState theoraStream = new OggStreamState(serialNumber);
				if (!theoraStream.pageIn(this.page)) {
					throw new IllegalStateException();
				}
				if (theoraStream.packetPeek(this.packet) != 1) {
					throw new IllegalStateException();
				}
				OggStreamNode n;
				// Only the first Theora stream and the first Vorbis stream are adopted; a second
				// one falls to the name check below and becomes a no-op or subtitle node.
				if (null == this.theoraStream && this.packet.isTheora()) {
					this.theoraStream = new TheoraStream(theoraStream);
					n = this.theoraStream;
				}
				else if (this.vorbisStream == null && this.packet.isVorbis()) {
					this.vorbisStream = new VorbisStream(theoraStream);
					n = this.vorbisStream;
				}
				else {
					// Codec name follows the header type byte in the first packet
					final byte[] data = this.packet.getData();
					final StringBuilder sb = new StringBuilder();
					// Collects letters and digits from index 1 until the first other byte. For
					// example, a header byte followed by 'k','a','t','e' and then a zero byte
					// gives "kate".
					for (int i = 1; i < data.length && Character.isLetterOrDigit((char)data[i]); ++i) {
						sb.append((char)data[i]);
					}
					if (sb.toString().equals("kate")) {
						n = new OggSubtitleTrack(theoraStream);
					}
					else {
						n = new OggNoopStream(theoraStream);
					}
				}
				// Every new stream is registered under its serial, so later pages with the same
				// serial are routed to it below.
				this.streams.putNode(n, serialNumber);
				return n;
			}
			// A page that does not begin a stream is appended to the state of the stream already
			// registered under its serial; the node is returned so the caller can consume its
			// packets.
			final OggStreamNode mediaStream = (OggStreamNode)this.streams.takeByKey(serialNumber);
			if (!mediaStream.state.pageIn(this.page)) {
				throw new IllegalStateException();
			}
			return mediaStream;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.c(" + ')');
		}
	}

	abstract int readChunk(final byte[] p0) throws IOException;

	abstract int readBlock(final byte[] p0) throws IOException;

	/**
	 * Same steps as openNextStream, but runtime failures propagate without being wrapped.
	 */
	OggStreamNode openNextStreamUnguarded() throws IOException {
		if (this.closed) {
			throw new IllegalStateException();
		}
		if (this.endOfInput) {
			return null;
		}
		while (this.syncState.pageOut(this.page) <= 0) {
			final int readInput = this.readInput(this.buffer, (byte)82);
			if (readInput == -1) {
				this.endOfInput = true;
				return null;
			}
			if (readInput == 0) {
				return null;
			}
			if (!this.syncState.write(this.buffer, readInput)) {
				throw new RuntimeException("");
			}
		}
		final int serialNumber = this.page.getSerialNumber();
		if (this.page.isBOS()) {
			final OggStreamState theoraStream = new OggStreamState(serialNumber);
			if (!theoraStream.pageIn(this.page)) {
				throw new IllegalStateException();
			}
			if (theoraStream.packetPeek(this.packet) != 1) {
				throw new IllegalStateException();
			}
			OggStreamNode n;
			if (null == this.theoraStream && this.packet.isTheora()) {
				this.theoraStream = new TheoraStream(theoraStream);
				n = this.theoraStream;
			}
			else if (this.vorbisStream == null && this.packet.isVorbis()) {
				this.vorbisStream = new VorbisStream(theoraStream);
				n = this.vorbisStream;
			}
			else {
				final byte[] data = this.packet.getData();
				final StringBuilder sb = new StringBuilder();
				for (int i = 1; i < data.length && Character.isLetterOrDigit((char)data[i]); ++i) {
					sb.append((char)data[i]);
				}
				if (sb.toString().equals("kate")) {
					n = new OggSubtitleTrack(theoraStream);
				}
				else {
					n = new OggNoopStream(theoraStream);
				}
			}
			this.streams.putNode(n, serialNumber);
			return n;
		}
		final OggStreamNode mediaStream = (OggStreamNode)this.streams.takeByKey(serialNumber);
		if (!mediaStream.state.pageIn(this.page)) {
			throw new IllegalStateException();
		}
		return mediaStream;
	}

	/**
	 * Runs the same loop as pumpPackets, with the same return points and sendingPackets handling,
	 * but without wrapping runtime failures.
	 */
	public void pumpSamples() throws IOException {
		if (this.paused) {
			return;
		}
		while (!this.closed) {
			OggStreamNode nextStream;
			if (!this.sendingPackets) {
				nextStream = this.openNextStream(-67799539);
				if (null == nextStream) {
					if (this.endOfInput) {
						this.flushOtherStreams(-2128568226);
					}
					return;
				}
				if (nextStream == null) {
					throw new IllegalStateException();
				}
				this.sendingPackets = true;
			}
			else {
				nextStream = (OggStreamNode)this.streams.takeByKey(this.page.getSerialNumber());
			}
			if (this.vorbisStream == nextStream) {
				if (this.vorbisStream.getBufferedCount(658516897) >= 50) {
					return;
				}
				while (this.vorbisStream.state.packetOut(this.packet) == 1) {
					this.vorbisStream.decodePacket(this.packet, 1073130098);
					this.drainKateStreams((byte)(51));
					if (null != this.theoraStream) {
						final double n = this.theoraStream.getFrameTime(-2044064908);
						for (int n2 = 0; n2 < 10 && this.needsMoreData(1119594324); ++n2) {
							this.pumpTheora(-493754292);
							if (this.closed) {
								return;
							}
						}
						if (n < this.theoraStream.getFrameTime(898049036)) {
							return;
						}
					}
					if (this.vorbisStream.getBufferedCount(1521133163) >= 50) {
						return;
					}
				}
			}
			else if (nextStream instanceof OggSubtitleTrack) {
				this.drainKateStreams((byte)(69));
			}
			else if (nextStream != this.theoraStream) {
				while (nextStream.state.packetOut(this.packet) == 1) {
					if (nextStream.packetCount * 1735377151 == 1 && nextStream instanceof OggSubtitleTrack) {
						this.selectTrack(this.currentTrack, (byte)(-1));
					}
					nextStream.feedPacket(this.packet, 1073130098);
				}
			}
			else if (this.vorbisStream == null && !this.paused) {
				for (int n2 = 0; n2 < 10 && this.needsMoreData(539280922); ++n2) {
					this.pumpTheora(-493754292);
					if (this.closed) {
						return;
					}
				}
				return;
			}
			this.sendingPackets = false;
		}
	}

	/**
	 * Runs the same loop as pumpPackets, but without wrapping runtime failures.
	 */
	public void pumpEvents() throws IOException {
		if (this.paused) {
			return;
		}
		while (!this.closed) {
			OggStreamNode nextStream;
			if (!this.sendingPackets) {
				nextStream = this.openNextStream(-67799539);
				if (null == nextStream) {
					if (this.endOfInput) {
						this.flushOtherStreams(-2108455389);
					}
					return;
				}
				if (nextStream == null) {
					throw new IllegalStateException();
				}
				this.sendingPackets = true;
			}
			else {
				nextStream = (OggStreamNode)this.streams.takeByKey(this.page.getSerialNumber());
			}
			if (this.vorbisStream == nextStream) {
				if (this.vorbisStream.getBufferedCount(92139351) >= 50) {
					return;
				}
				while (this.vorbisStream.state.packetOut(this.packet) == 1) {
					this.vorbisStream.decodePacket(this.packet, 1073130098);
					this.drainKateStreams((byte)(20));
					if (null != this.theoraStream) {
						final double n = this.theoraStream.getFrameTime(825557838);
						for (int n2 = 0; n2 < 10 && this.needsMoreData(-1208164511); ++n2) {
							this.pumpTheora(-493754292);
							if (this.closed) {
								return;
							}
						}
						if (n < this.theoraStream.getFrameTime(-1901755303)) {
							return;
						}
					}
					if (this.vorbisStream.getBufferedCount(-1919158160) >= 50) {
						return;
					}
				}
			}
			else if (nextStream instanceof OggSubtitleTrack) {
				this.drainKateStreams((byte)(-16));
			}
			else if (nextStream != this.theoraStream) {
				while (nextStream.state.packetOut(this.packet) == 1) {
					if (nextStream.packetCount * 1735377151 == 1 && nextStream instanceof OggSubtitleTrack) {
						this.selectTrack(this.currentTrack, (byte)(-1));
					}
					nextStream.feedPacket(this.packet, 1073130098);
				}
			}
			else if (this.vorbisStream == null && !this.paused) {
				for (int n2 = 0; n2 < 10 && this.needsMoreData(396995804); ++n2) {
					this.pumpTheora(-493754292);
					if (this.closed) {
						return;
					}
				}
				return;
			}
			this.sendingPackets = false;
		}
	}

	public OggSubtitleTrack getKateStreamAt(final int dummy) {
		try {
			return this.kateStream;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.l(" + ')');
		}
	}

	/**
	 * Same steps as pumpTheora without the exception wrapping; theoraStream must be non-null.
	 */
	void flushTheoraPackets() throws IOException {
		while (this.theoraStream.streamState.packetOut(this.packet) != 1) {
			OggStreamNode mediaStream = this.openNextStream(-67799539);
			if (null == mediaStream) {
				if (this.endOfInput) {
					this.flushOtherStreams(-2113916608);
				}
				return;
			}
			if (this.kateStream != mediaStream) {
				continue;
			}
			this.drainKateStreams((byte)(-3));
		}
		this.theoraStream.decodePacket(this.packet, 1073130098);
	}

	/**
	 * Same steps as pumpTheora without the exception wrapping; theoraStream must be non-null.
	 */
	void flushCurrentPackets() throws IOException {
		while (this.theoraStream.streamState.packetOut(this.packet) != 1) {
			OggStreamNode mediaStream = this.openNextStream(-67799539);
			if (null == mediaStream) {
				if (this.endOfInput) {
					this.flushOtherStreams(-2147147119);
				}
				return;
			}
			if (this.kateStream != mediaStream) {
				continue;
			}
			this.drainKateStreams((byte)(-47));
		}
		this.theoraStream.decodePacket(this.packet, 1073130098);
	}

	/**
	 * With audio, video needs data when isHeaderReady is false or the audio clock is ahead of the
	 * video time. Without audio, a frame is due once Clock.now reaches the stream's latency plus
	 * one frame period. At 25 fps that is 1000 / 25 = 40 ms past the latency value. A frame rate
	 * of 0 always asks for more. Requires theoraStream to be non-null.
	 */
	boolean needsMoreData(final int dummy) {
		try {
			if (null != this.vorbisStream) {
				return !this.theoraStream.isHeaderReady((byte)37) || this.getPlaybackTime(699208815) > this.theoraStream.getFrameTime(-683103555);
			}
			final double frameRate = this.theoraStream.getFrameRate((byte)(-59));
			return 0.0 == frameRate || Clock.currentTimeAdjusted() >= this.theoraStream.getTimestamp((byte)61) + 1000.0 / frameRate;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.i(" + ')');
		}
	}

	/**
	 * Same decoding rule as drainKateStreams, without the exception wrapping.
	 */
	void flushKateStreams() {
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1740751003); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(273018721)) {
			if (mediaStream instanceof OggSubtitleTrack) {
				final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
				while ((oggSubtitleTrack.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > oggSubtitleTrack.getEndTime((byte)17)) && oggSubtitleTrack.state.packetOut(this.packet) == 1) {
					oggSubtitleTrack.decodePacket(this.packet, 1073130098);
				}
			}
		}
		this.selectTrack(this.currentTrack, (byte)(-1));
	}

	/**
	 * Same test as needsMoreData; theoraStream must be non-null.
	 */
	boolean shouldReadMore() {
		if (null != this.vorbisStream) {
			return !this.theoraStream.isHeaderReady((byte)45) || this.getPlaybackTime(699208815) > this.theoraStream.getFrameTime(-762877646);
		}
		final double frameRate = this.theoraStream.getFrameRate((byte)(-64));
		return 0.0 == frameRate || Clock.currentTimeAdjusted() >= this.theoraStream.getTimestamp((byte)8) + 1000.0 / frameRate;
	}

	/**
	 * Same matching rules as selectTrack.
	 */
	public void setTrack(final String currentTrack) {
		this.currentTrack = currentTrack;
		if (this.currentTrack == null) {
			this.kateStream = null;
			return;
		}
		if (null != this.kateStream && !this.currentTrack.equals(this.kateStream.getName((byte)(26)))) {
			this.kateStream = null;
		}
		if (null == this.kateStream) {
			for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1471793877); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(208215146)) {
				if (mediaStream instanceof OggSubtitleTrack) {
					final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
					if (this.currentTrack.equals(oggSubtitleTrack.getName((byte)(20)))) {
						this.kateStream = oggSubtitleTrack;
						return;
					}
				}
			}
		}
	}

	/**
	 * Same test as needsMoreData; theoraStream must be non-null.
	 */
	boolean shouldContinue() {
		if (null != this.vorbisStream) {
			return !this.theoraStream.isHeaderReady((byte)98) || this.getPlaybackTime(699208815) > this.theoraStream.getFrameTime(-1461595102);
		}
		final double frameRate = this.theoraStream.getFrameRate((byte)(-72));
		return 0.0 == frameRate || Clock.currentTimeAdjusted() >= this.theoraStream.getTimestamp((byte)77) + 1000.0 / frameRate;
	}

	/**
	 * Same test as needsMoreData; theoraStream must be non-null.
	 */
	boolean hasBufferSpace() {
		if (null != this.vorbisStream) {
			return !this.theoraStream.isHeaderReady((byte)71) || this.getPlaybackTime(699208815) > this.theoraStream.getFrameTime(-1548017026);
		}
		final double frameRate = this.theoraStream.getFrameRate((byte)(-90));
		return 0.0 == frameRate || Clock.currentTimeAdjusted() >= this.theoraStream.getTimestamp((byte)(-117)) + 1000.0 / frameRate;
	}

	/**
	 * Runs the same loop as pumpPackets, but without wrapping runtime failures.
	 */
	public void pumpData() throws IOException {
		if (this.paused) {
			return;
		}
		while (!this.closed) {
			OggStreamNode nextStream;
			if (!this.sendingPackets) {
				nextStream = this.openNextStream(-67799539);
				if (null == nextStream) {
					if (this.endOfInput) {
						this.flushOtherStreams(-2145530783);
					}
					return;
				}
				if (nextStream == null) {
					throw new IllegalStateException();
				}
				this.sendingPackets = true;
			}
			else {
				nextStream = (OggStreamNode)this.streams.takeByKey(this.page.getSerialNumber());
			}
			if (this.vorbisStream == nextStream) {
				if (this.vorbisStream.getBufferedCount(-1427300891) >= 50) {
					return;
				}
				while (this.vorbisStream.state.packetOut(this.packet) == 1) {
					this.vorbisStream.decodePacket(this.packet, 1073130098);
					this.drainKateStreams((byte)(51));
					if (null != this.theoraStream) {
						final double n = this.theoraStream.getFrameTime(-2074038019);
						for (int n2 = 0; n2 < 10 && this.needsMoreData(-1034096892); ++n2) {
							this.pumpTheora(-493754292);
							if (this.closed) {
								return;
							}
						}
						if (n < this.theoraStream.getFrameTime(46986583)) {
							return;
						}
					}
					if (this.vorbisStream.getBufferedCount(-1463361183) >= 50) {
						return;
					}
				}
			}
			else if (nextStream instanceof OggSubtitleTrack) {
				this.drainKateStreams((byte)(-86));
			}
			else if (nextStream != this.theoraStream) {
				while (nextStream.state.packetOut(this.packet) == 1) {
					if (nextStream.packetCount * 1735377151 == 1 && nextStream instanceof OggSubtitleTrack) {
						this.selectTrack(this.currentTrack, (byte)(-1));
					}
					nextStream.feedPacket(this.packet, 1073130098);
				}
			}
			else if (this.vorbisStream == null && !this.paused) {
				for (int n2 = 0; n2 < 10 && this.needsMoreData(1080111891); ++n2) {
					this.pumpTheora(-493754292);
					if (this.closed) {
						return;
					}
				}
				return;
			}
			this.sendingPackets = false;
		}
	}

	/**
	 * Same steps as flushOtherStreams, without the exception wrapping.
	 */
	void drainOtherStreams() {
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-20950901); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(682855459)) {
			if (this.theoraStream != mediaStream) {
				while (mediaStream.state.packetOut() == 1) {
					mediaStream.feedPacket(this.packet, 1073130098);
				}
			}
		}
		if (this.theoraStream == null) {
			return;
		}
		for (int n = 0; n < 10 && this.needsMoreData(-849863971); ++n) {
			if (this.theoraStream.streamState.packetOut() != 1) {
				this.closeStreams(-1898056737);
				break;
			}
			this.theoraStream.decodePacket(this.packet, 1073130098);
		}
	}

	/**
	 * Same steps as flushOtherStreams, without the exception wrapping.
	 */
	void drainOtherStreamsAlt() {
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1864192196); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(-616328882)) {
			if (this.theoraStream != mediaStream) {
				while (mediaStream.state.packetOut() == 1) {
					mediaStream.feedPacket(this.packet, 1073130098);
				}
			}
		}
		if (this.theoraStream == null) {
			return;
		}
		for (int n = 0; n < 10 && this.needsMoreData(1343481165); ++n) {
			if (this.theoraStream.streamState.packetOut() != 1) {
				this.closeStreams(-1791035630);
				break;
			}
			this.theoraStream.decodePacket(this.packet, 1073130098);
		}
	}

	/**
	 * Same release order as closeStreams and equally idempotent.
	 */
	public void dispose() {
		if (this.closed) {
			return;
		}
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1457144909); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(-728556458)) {
			mediaStream.close(-959199715);
			mediaStream.state.c();
		}
		this.packet.c();
		this.page.c();
		this.syncState.c();
		this.closed = true;
	}

	/**
	 * Same release order as closeStreams and equally idempotent.
	 */
	public void release() {
		if (this.closed) {
			return;
		}
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-134421882); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(-1284893571)) {
			mediaStream.close(-959199715);
			mediaStream.state.c();
		}
		this.packet.c();
		this.page.c();
		this.syncState.c();
		this.closed = true;
	}

	/**
	 * Same steps as pumpTheora without the exception wrapping; theoraStream must be non-null.
	 */
	void flushPendingPackets() throws IOException {
		while (this.theoraStream.streamState.packetOut(this.packet) != 1) {
			OggStreamNode mediaStream = this.openNextStream(-67799539);
			if (null == mediaStream) {
				if (this.endOfInput) {
					this.flushOtherStreams(-2131854833);
				}
				return;
			}
			if (this.kateStream != mediaStream) {
				continue;
			}
			this.drainKateStreams((byte)(-47));
		}
		this.theoraStream.decodePacket(this.packet, 1073130098);
	}

	public TheoraStream theoraStreamOrNull() {
		return this.theoraStream;
	}

	/**
	 * Same matching rules as selectTrack.
	 */
	public void chooseTrack(final String currentTrack) {
		this.currentTrack = currentTrack;
		if (this.currentTrack == null) {
			this.kateStream = null;
			return;
		}
		if (null != this.kateStream && !this.currentTrack.equals(this.kateStream.getName((byte)(126)))) {
			this.kateStream = null;
		}
		if (null == this.kateStream) {
			for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-823869648); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(-1636205009)) {
				if (mediaStream instanceof OggSubtitleTrack) {
					final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
					if (this.currentTrack.equals(oggSubtitleTrack.getName((byte)(126)))) {
						this.kateStream = oggSubtitleTrack;
						return;
					}
				}
			}
		}
	}

	public TheoraStream theoraStreamHandle() {
		return this.theoraStream;
	}

	public TheoraStream theoraStreamRef() {
		return this.theoraStream;
	}

	public TheoraStream theoraStreamInstance() {
		return this.theoraStream;
	}

	public VorbisStream vorbisStreamOrNull() {
		return this.vorbisStream;
	}

	/**
	 * Same steps as flushOtherStreams, without the exception wrapping.
	 */
	void drainOtherStreamsAgain() {
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-786400108); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(-101163128)) {
			if (this.theoraStream != mediaStream) {
				while (mediaStream.state.packetOut() == 1) {
					mediaStream.feedPacket(this.packet, 1073130098);
				}
			}
		}
		if (this.theoraStream == null) {
			return;
		}
		for (int n = 0; n < 10 && this.needsMoreData(-792571188); ++n) {
			if (this.theoraStream.streamState.packetOut() != 1) {
				this.closeStreams(-1713586630);
				break;
			}
			this.theoraStream.decodePacket(this.packet, 1073130098);
		}
	}

	public OggSubtitleTrack kateStreamOrNull() {
		return this.kateStream;
	}

	/**
	 * Same test as isFinished.
	 */
	public boolean hasEnded() {
		if (!this.closed && !this.endOfInput) {
			return false;
		}
		if (null != this.vorbisStream && this.vorbisStream.getBufferedCount(-1412444617) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same test as isFinished.
	 */
	public boolean isDone() {
		if (!this.closed && !this.endOfInput) {
			return false;
		}
		if (null != this.vorbisStream && this.vorbisStream.getBufferedCount(976895739) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same as togglePause, with runtime failures wrapped.
	 */
	public void setPaused(final boolean paused, final int dummy) {
		try {
			if (this.vorbisStream != null) {
				final AudioSink sink = this.vorbisStream.getAudioSink((byte)(-107));
				if (sink != null) {
					sink.setPaused(paused, -605767586);
				}
			}
			this.paused = paused;
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.f(" + ')');
		}
	}

	/**
	 * Same test as isFinished.
	 */
	public boolean isComplete() {
		if (!this.closed && !this.endOfInput) {
			return false;
		}
		if (null != this.vorbisStream && this.vorbisStream.getBufferedCount(-712771680) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Called once input has ended. For each non-Theora stream, feedPacket runs once for every
	 * successful packetOut. Up to 10 due video frames are then decoded. When the video stream has
	 * no packet left, closeStreams runs, setting closed so the pump loops and isFinished see the
	 * end.
	 */
	void flushOtherStreams(final int dummy) {
		try {
			for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1679756471); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(778914077)) {
				if (this.theoraStream != mediaStream) {
					while (mediaStream.state.packetOut() == 1) {
						mediaStream.feedPacket(this.packet, 1073130098);
					}
				}
			}
			if (this.theoraStream == null) {
				return;
			}
			for (int n = 0; n < 10 && this.needsMoreData(139563142); ++n) {
				if (this.theoraStream.streamState.packetOut() != 1) {
					this.closeStreams(-1989649655);
					break;
				}
				this.theoraStream.decodePacket(this.packet, 1073130098);
			}
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.n(" + ')');
		}
	}

	/**
	 * Same decoding rule as drainKateStreams, without the exception wrapping.
	 */
	void resetKateStreams() {
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-491264010); mediaStream != null; mediaStream = (OggStreamNode)this.streams.nextNode(1793518491)) {
			if (mediaStream instanceof OggSubtitleTrack) {
				final OggSubtitleTrack oggSubtitleTrack = (OggSubtitleTrack)mediaStream;
				while ((oggSubtitleTrack.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > oggSubtitleTrack.getEndTime((byte)17)) && oggSubtitleTrack.state.packetOut(this.packet) == 1) {
					oggSubtitleTrack.decodePacket(this.packet, 1073130098);
				}
			}
		}
		this.selectTrack(this.currentTrack, (byte)(-1));
	}

	/**
	 * Computed exactly as getPlaybackTime: audio time first, then video frame time, else 0.
	 */
	public double getPosition() {
		if (this.vorbisStream != null) {
			return this.vorbisStream.getTime((byte)(-8));
		}
		if (this.theoraStream != null) {
			return this.theoraStream.getFrameTime(-259249636);
		}
		return 0.0;
	}

	/**
	 * Computed exactly as getPlaybackTime: audio time first, then video frame time, else 0.
	 */
	public double getLength() {
		if (this.vorbisStream != null) {
			return this.vorbisStream.getTime((byte)(-9));
		}
		if (this.theoraStream != null) {
			return this.theoraStream.getFrameTime(-2075600414);
		}
		return 0.0;
	}

	/**
	 * Same as togglePause: the sink is paused first, then the flag the pumps check.
	 */
	public void applyPause(final boolean paused) {
		if (this.vorbisStream != null) {
			final AudioSink sink = this.vorbisStream.getAudioSink((byte)(-69));
			if (sink != null) {
				sink.setPaused(paused, 850194111);
			}
		}
		this.paused = paused;
	}

	/**
	 * Same release order as closeStreams and equally idempotent.
	 */
	public void shutdown() {
		if (this.closed) {
			return;
		}
		for (OggStreamNode mediaStream = (OggStreamNode)this.streams.firstNode(-1026161231); null != mediaStream; mediaStream = (OggStreamNode)this.streams.nextNode(818323235)) {
			mediaStream.close(-959199715);
			mediaStream.state.c();
		}
		this.packet.c();
		this.page.c();
		this.syncState.c();
		this.closed = true;
	}

	/**
	 * Reads two ints, then a count, then that many ints, and builds a FrameHeader from them.
	 */
	static FrameHeader readFrameHeader(final PacketBuffer packetBuffer, final byte dummy) {
		try {
			final int first = packetBuffer.readInt((byte)(-128));
			final int second = packetBuffer.readInt((byte)0);
			final int count = packetBuffer.readInt((byte)(-101));
			// A negative count is rejected before any allocation.
			if (count < 0) {
				throw new IllegalStateException();
			}
			// Initial capacity is capped at 64 and then doubled as needed, never beyond count, so
			// a large declared count does not allocate up front. For example, count = 200 gives
			// sizes 64, 128 and then min(200, 256) = 200.
			int[] array = new int[Math.min(count, 64)];
			for (int i = 0; i < count; ++i) {
				if (i == array.length) {
					array = Arrays.copyOf(array, (int)Math.min((long)count, (long)array.length * 2L));
				}
				array[i] = packetBuffer.readInt((byte)(-30));
			}
			return new FrameHeader(first, second, array);
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.i(" + ')');
		}
	}

	/**
	 * Takes an index from the script int stack and writes 1 into the result slot when the symbol
	 * table exists, the index is below the limit derived from ConfigLimits.maxSymbols, and that
	 * entry's name equals ConstantNames.kateName.value ignoring case. Otherwise it writes 0.
	 */
	static final void opHasEntry(final ScriptState scriptFrame, final int dummy) {
		try {
			int n = scriptFrame.intStack[(scriptFrame.intStackPointer -= -907097457) * 699208815];
			if (null != SymbolTable.symbols && n < ConfigLimits.maxSymbols * -933813925 && SymbolTable.symbols[n].name.equalsIgnoreCase(ConstantNames.kateName.value)) {
				scriptFrame.intStack[(scriptFrame.intStackPointer -= 907097457) * 699208815 - 1] = 1;
			}
			else {
				scriptFrame.intStack[(scriptFrame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}
		}
		catch (RuntimeException rx) {
			throw GameThread.wrap(rx, "qe.yv(" + ')');
		}
	}
    
    /**
     * Collects the raw bytes copied from buffer and hands complete pages to page; it is created in
     * the constructor and released by the close methods.
     */
    final OggSyncState syncState;
}

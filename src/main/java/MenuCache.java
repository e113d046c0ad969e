import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;
import java.util.Arrays;

public abstract class MenuCache {	

	/**
	 * Set while a page has been read but not fully handled; the decoding calls then reuse the
	 * current page instead of reading another.
	 */
	boolean pageInProgress;
	
	/**
	 * The maximum number of packets processed per step
	 */
	static final int MAX_PACKETS_PER_STEP = 10;

	/**
	 * Reusable buffer to use in reading.
	 */
	byte[] buffer;

	/**
	 * This is the structure we will use to store the results of reading from
	 * the stream.
	 */
	OggPage page;

	/**
	 * This is the structure we will use to store the result of reading out a
	 * packet.
	 */
	OggPacket packet;

	/**
	 * The Ogg synchronisation state.
	 */
	OggSyncState syncState;

	/**
	 * The active Ogg streams mapped to their serial number.
	 */
	CacheTable streams;

	/**
	 * Subtitle stream we're rendering
	 */
	OggSubtitleTrack subtitleTrack;

	/**
	 * Set once native resources are released; reading afterwards throws.
	 */
	boolean closed;

	/**
	 * Whether the end of the source stream has been reached.
	 */
	boolean endOfSource;

	/**
	 * Video stream we're playing.
	 */
	TheoraStream videoTrack;

	/**
	 * Audio track we're playing
	 */
	VorbisStreamDecoder audioTrack;

	/**
	 * Maximum number of Vorbis audio frames we should buffer before calling to
	 * Theora.
	 */
	static final int MAX_AUDIO_BUFFERED = 50;

	/**
	 * Active subtitle stream name
	 */
	String subtitleName;

	/**
	 * Whether playback is paused
	 */
	boolean paused;

	/**
	 * The menu's own font (client.menuFontId) and its metrics, loaded by MenuRenderer.drawOptionsMenu.
	 */
	static MarkupTextRenderer textRenderer;
	static BitmapFont menuMetrics;

	/**
	 * Whether another video packet should be decoded now. Requires videoTrack to be non-null.
	 */
	boolean shouldBuffer(int i) {
		if (null != audioTrack) {
			// With audio present, video follows the audio clock. A frame is due until the headers
			// are decoded, or once playback time is past the current frame time.
			return ((!videoTrack.isHeaderReady((byte) 37)) || (this.getPlaybackTime(699208815) > videoTrack.getFrameTime(-683103555)));
		} else {
			// Without audio, the wall clock decides: a frame is due 1000 / frameRate after the
			// last timestamp, for example 40 after it at 25 frames per second. A zero rate would
			// make that wait infinite, so it counts as always due.
			double frameRate = videoTrack.getFrameRate((byte) -59);
			return (0.0 == frameRate) || (Clock.currentTimeAdjusted() >= videoTrack.getTimestamp((byte) 61) + (1000.0 / frameRate));
		}
	}

	/**
	 * Reads pages until the video stream yields a packet, and decodes that one packet. Pages for
	 * other streams are only queued in their stream states here. The exception is the selected
	 * subtitle stream, which is caught up when its page arrives. If no page is available nothing
	 * is decoded, and at end of source the remaining packets are flushed.
	 */
	void fetchVideoPacket(int i) throws IOException {
		while (videoTrack.streamState.packetOut(packet) != 1) {
			OggStreamNode s = this.readNextStreamPage(-67799539);
			if (null == s)
			{
				if (endOfSource) {
					drainPacketsFinal(-2138735948);
				}
				return;
			}
			if (subtitleTrack == s)
			{
				drainSubtitles((byte) -56);
			}
		}
		videoTrack.decodePacket(packet, 1073130098);
	}

	abstract int readSource(byte[] buf, byte b) throws IOException;

	abstract int readData(byte[] buf) throws IOException;

	abstract int readBytes(byte[] buf) throws IOException;

	/**
	 * Read the next Ogg stream packet.
	 * @return The logical stream, or {@code null} if no packet is available
	 * @throws IllegalStateException If the cache is closed
	 * @throws IOException If the cache cannot be read
	 * @throws RuntimeException If the read data cannot be passed to the synchronisation state
	 */
	OggStreamNode readNextStreamPage(int i) throws IOException {
		if (closed)
		{
			throw new IllegalStateException();
		}

		if (endOfSource) {
			return null;
		}

		// pageOut gives a positive result only once a whole page is assembled; until then more
		// source bytes are fed into the sync state.
		while (syncState.pageOut(page) <= 0) {
			int bytes = this.readSource(buffer, (byte) -14);
			// -1 marks the source as ended for good; every later call returns null at once.
			if (bytes == -1) 
			{
				endOfSource = true;
				return null;
			}
			// Zero bytes means no data yet rather than the end, so endOfSource stays false and a
			// later call can try again.
			if (bytes == 0)
			{
				return null;
			}
			if (!syncState.write(buffer, bytes))
			{
				throw new RuntimeException("");
			}
		}

		int snum = page.getSerialNumber();
		OggStreamNode s;
		if (page.isBOS()) {
			OggStreamState stream = new OggStreamState(snum);
			if (!stream.pageIn(page))
			{
				throw new IllegalStateException();
			}

			// The first packet is only peeked, not taken, so it stays queued for the stream's own
			// decoder while being used here to pick the codec.
			int psize = stream.packetPeek(packet); // cannot be more than -1, 0
			// or 1
			if (1 != psize)
			{
				throw new IllegalStateException();
			}

			// Only the first Theora and the first Vorbis stream become the tracks; later ones fall
			// through to the Kate or raw check.
			if ((null == videoTrack) && packet.isTheora()) { // we got Theora stream
				videoTrack = new TheoraStream(stream);
				s = videoTrack;
			} else if ((audioTrack == null) && packet.isVorbis()) { // we got Vorbis stream
				audioTrack = new VorbisStreamDecoder(stream);
				s = audioTrack;
			} else { // we got something else

				byte[] data = packet.getData();
				StringBuilder idstr = new StringBuilder();
				Character c;
				// The identifier starts at the second byte and stops at the first byte that is not
				// a letter or digit. For example, a packet whose bytes after the first are "kate"
				// followed by a zero byte gives "kate".
				for (int index = 1; index < data.length; index++) {
					c = (char) data[index];
					if (!Character.isLetterOrDigit(c))
					{
						break;
					}
					idstr.append(c);
				}

				if (idstr.toString().equals("kate")) { // we got Kate stream
					s = new OggSubtitleTrack(stream);
				} else { 
					s = new IgnoredOggStream(stream);
				}
			}
			// Registered under its serial number so its later pages find it at the lookup below.
			streams.putNode(s, snum);
		} else { 
			// A page that does not begin a stream goes to the stream already registered under its
			// serial number.
			s = (OggStreamNode) streams.takeByKey(snum);
			if (!s.streamState.pageIn(page))
			{
				throw new IllegalStateException();
			}
		}

		return s;
	}

	/**
	 * Read the next Ogg stream packet.
	 * @return The logical stream, or {@code null} if no packet is available
	 * @throws IllegalStateException If the cache is closed
	 * @throws IOException If the cache cannot be read
	 * @throws RuntimeException If the read data cannot be passed to the synchronisation state
	 */
	OggStreamNode readStreamPage() throws IOException {
		// Same steps as readNextStreamPage.
		if (closed)
		{
			throw new IllegalStateException();
		}

		if (endOfSource) {
			return null;
		}

		while (syncState.pageOut(page) <= 0) {
			int bytes = this.readSource(buffer, (byte) 82);
			if (bytes == -1) 
			{
				endOfSource = true;
				return null;
			}
			if (bytes == 0)
			{
				return null;
			}
			if (!syncState.write(buffer, bytes))
			{
				throw new RuntimeException("");
			}
		}

		int snum = page.getSerialNumber();
		OggStreamNode s;
		if (page.isBOS()) {
			OggStreamState stream = new OggStreamState(snum);
			if (!stream.pageIn(page))
			{
				throw new IllegalStateException();
			}

			int psize = stream.packetPeek(packet); // cannot be more than -1, 0
			// or 1
			if (1 != psize)
			{
				throw new IllegalStateException();
			}

			if ((null == videoTrack) && packet.isTheora()) { // we got Theora stream
				videoTrack = new TheoraStream(stream);
				s = videoTrack;
			} else if ((audioTrack == null) && packet.isVorbis()) { // we got Vorbis stream
				audioTrack = new VorbisStreamDecoder(stream);
				s = audioTrack;
			} else { // we got something else

				byte[] data = packet.getData();
				StringBuilder idstr = new StringBuilder();
				Character c;
				for (int index = 1; index < data.length; index++) {
					c = (char) data[index];
					if (!Character.isLetterOrDigit(c))
					{
						break;
					}
					idstr.append(c);
				}

				if (idstr.toString().equals("kate")) { // we got Kate stream
					s = new OggSubtitleTrack(stream);
				} else { 
					s = new IgnoredOggStream(stream);
				}
			}
			streams.putNode(s, snum);
		} else { 
			s = (OggStreamNode) streams.takeByKey(snum);
			if (!s.streamState.pageIn(page))
			{
				throw new IllegalStateException();
			}
		}

		return s;
	}
	
	/**
	 * Decode the subtitles that should have been rendered by the current playback point.
	 */
	void drainSubtitles(byte b) {
		OggStreamNode node = (OggStreamNode) streams.firstNode(-1555780449);
		while (null != node) { 
			if (node instanceof OggSubtitleTrack) {
				OggSubtitleTrack subtitleStream = (OggSubtitleTrack) node;
				// Packets are decoded while the stream has seen few packets or playback time has
				// passed the current subtitle's end time, and only while a packet is queued.
				while ((subtitleStream.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > subtitleStream.getEndTime((byte) 17))
						&& subtitleStream.streamState.packetOut(packet) == 1) {
					subtitleStream.decodePacket(packet, 1073130098);
				}
			}
			node = (OggStreamNode) streams.nextNode(847661249);
		}

		// Reselects afterwards so the choice reflects the languages of the streams as decoded so
		// far.
		selectSubtitle(subtitleName, (byte) -1);
	}

	/**
	 * Reads a packet from the video track.
	 * Steps through the streams processing non-video pages as they appear. Processing stops at the first Theora video
	 * packet or at the end of streams or if the source has ended.
	 * @throws IOException If the video track cannot be read
	 */
	void readVideoPacket() throws IOException {
		while (videoTrack.streamState.packetOut(packet) != 1) {
			OggStreamNode s = this.readNextStreamPage(-67799539);

			if (null == s)
			{
				if (endOfSource) 
				{
					drainPacketsFinal(-2113916608);
				}
				return;
			}
			if (subtitleTrack == s)
			{
				drainSubtitles((byte) -3);
			}
		}
		videoTrack.decodePacket(packet, 1073130098);
	}

	/**
	 * Initialise the media cache.
	 * Load the native pridalix library.
	 * Allocate buffers.
	 */
	MenuCache(int bufferSize) {

		// The native library is loaded before any Ogg structure is created, since those structures
		// come from that library. A load failure is rethrown unchecked.
		try {
			NativeLoader.getInstance(999709375).loadLibrary("pridalix", 1949568322);
		} catch (AssetException e) {
			throw new RuntimeException("", e);
		}

		// bufferSize bounds how many bytes one readSource call can deliver.
		buffer = new byte[bufferSize];
		syncState = new OggSyncState();
		page = new OggPage();
		packet = new OggPacket();
		streams = new CacheTable(8);
	}

	/**
	 * Retrieve the main video track.
	 * @return The video track
	 */
	public TheoraStream getVideoTrack() {
		return videoTrack;
	}

	public TheoraStream getCurrentVideoTrack(byte b) {
		return videoTrack;
	}

	public VorbisStreamDecoder getAudioTrack(int i) {
		return audioTrack;
	}

	/**
	 * Close the cache and all retained resources.
	 */
	public void close(int i) {
		// Calling this again does nothing. Each stream is prepared before its native Ogg state is
		// released, and the shared packet, page and sync state go last. closed is set only after
		// that, and from then on readNextStreamPage throws IllegalStateException.
		if (closed)
		{
			return;
		}
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-1276076060); null != node; node = (OggStreamNode) streams
				.nextNode(-2122128445)) { 
			node.prepare(-959199715);
			node.streamState.release();
		}
		packet.release();
		page.release();
		syncState.release();
		closed = true;
	}

	/**
	 * True once no more input will arrive and any audio buffer is empty; decoded video frames are
	 * not counted.
	 */
	public boolean isDrainedWithAudio(int i) {
		return ((closed || endOfSource) && ((null == audioTrack) || (audioTrack.getQueuedCount(-1563109105) <= 0)));
	}

	public boolean isDrained() {
		return ((closed || endOfSource) && ((null == audioTrack) || (audioTrack.getQueuedCount(1481771802) <= 0)));
	}

	/**
	 * The name is kept even when no stream matches, so later calls to drainSubtitles try again.
	 * Null clears the selection. The current track is kept while its language still equals the
	 * name; otherwise the first Kate stream in table order with that language is chosen, or none.
	 */
	public void selectSubtitle(String name, byte z) {
		subtitleName = name;
		if (subtitleName == null) 
		{
			subtitleTrack = null;
			return;
		}
		if ((null != subtitleTrack) && (!subtitleName.equals(subtitleTrack.getName((byte) 25))))
		{
			subtitleTrack = null;
		}
		if (null == subtitleTrack) { 
			OggStreamNode node = (OggStreamNode) streams.firstNode(-789573725);
			while (null != node) {
				if (node instanceof OggSubtitleTrack) {
					OggSubtitleTrack substream;
					if (subtitleName.equals((substream = (OggSubtitleTrack) node).getTitle())) { // The stream
						// name matches
						// the
						// requested
						// subtitle
						// name, use
						// this stream
						subtitleTrack = substream;
						break;
					}
				}
				node = (OggStreamNode) streams.nextNode(1595752366);
			}
		}
	}

	/**
	 * Decode the next pages of the streams.
	 * Keeps audio (Vorbis), video (Theora), and subtitles (Kate) in step.
	 */
	public void decodeNext(int i) throws IOException {
		if (paused)
		{
			return;
		}
		// Each pass handles one page. fetchVideoPacket and drainPacketsFinal may close the cache
		// during a pass, which ends the loop.
		while (!closed) {
			OggStreamNode s;
			// pageInProgress stays set whenever a branch below returns early, so the next call
			// resumes the same page by looking its stream up from the page's serial number instead
			// of reading a new page over it.
			if (!this.pageInProgress) {
				s = this.readNextStreamPage(-67799539);
				if (null == s) { 
					if (endOfSource) 
					{
						drainPacketsFinal(-2131078326);
					}
					return;
				}
				if (s == null)
				{
					throw new IllegalStateException();
				}
				pageInProgress = true;
			} else { 
				// The page object still holds the last page read, so its serial number finds the
				// stream that was being handled.
				s = (OggStreamNode) this.streams.takeByKey(page.getSerialNumber());
			}

			// Audio is decoded one packet at a time. After each one, subtitles are caught up and
			// up to MAX_PACKETS_PER_STEP due video packets are decoded, so video never gets more
			// than that many packets per audio packet.
			if (audioTrack == s) { // got a vorbis stream
				// A full audio buffer ends the call with the page still in progress, so the
				// remaining audio packets are decoded on a later call.
				if (audioTrack.getQueuedCount(509722148) >= MAX_AUDIO_BUFFERED)
				{
					return;
				}
				while (audioTrack.streamState.packetOut(packet) == 1) {
					audioTrack.decodePacket(packet, 1073130098);
					drainSubtitles((byte) -77);
					if (null != videoTrack) { 
						double vtime = videoTrack.getFrameTime(-240584091);
						for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
							if (!shouldBuffer(-1070049758))
							{
								break;
							}
							fetchVideoPacket(-493754292);
							// fetchVideoPacket can close the cache when the source has ended and
							// video runs out, so the loop has to stop before touching released
							// native state.
							if (closed)
							{
								return;
							}
						}
						// If the video frame time moved, the call ends so that at most one video
						// advance happens per call; the rest of this page is handled next time.
						if (vtime < videoTrack.getFrameTime(-1334867502))
						{
							return;
						}
					}
					if (audioTrack.getQueuedCount(509172100) >= MAX_AUDIO_BUFFERED)
					{
						return;
					}
				}
			} else if (s instanceof OggSubtitleTrack) { 
				drainSubtitles((byte) -2);
			} else if (s != videoTrack) {
				while (s.streamState.packetOut(packet) == 1) { 
					if (((s.packetCount * 1735377151) == 1) && (s instanceof OggSubtitleTrack))
					{
						selectSubtitle(subtitleName, (byte) -1);
					}
					s.decodePacket(packet, 1073130098);
				}
			} else if ((audioTrack == null) && !paused) {
				// Video-only playback decodes up to MAX_PACKETS_PER_STEP due packets, then returns
				// with pageInProgress still set, so the next call comes back here for the same
				// page instead of reading further ahead.
				for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) {
					if (!shouldBuffer(-1601324483))
					{
						break;
					}
					fetchVideoPacket(-493754292);
					if (closed) {
						return;
					}
				}
				return;
			}

			// Reached when a page's packets were handled, or when it is a video page while audio
			// is playing; those video packets stay queued in the stream state until
			// fetchVideoPacket takes them.
			pageInProgress = false;
		}
	}

	public OggSubtitleTrack getActiveSubtitleTrack() {
		return subtitleTrack;
	}

	public OggSubtitleTrack getSubtitleTrackAt(int i) {
		return subtitleTrack;
	}

	public OggSubtitleTrack getSubtitleTrack() {
		return subtitleTrack;
	}

	/**
	 * Same steps as decodeNext.
	 */
	public void decodeSome() throws IOException {
		if (paused)
		{
			return;
		}
		while (!closed) {
			OggStreamNode s;
			if (!this.pageInProgress) {        
				s = this.readNextStreamPage(-67799539);
				if (null == s) { 
					if (endOfSource) 
					{
						drainPacketsFinal(-2128568226);
					}
					return;
				}
				if (s == null)
				{
					throw new IllegalStateException();
				}
				pageInProgress = true;
			} else { 
				s = (OggStreamNode) this.streams.takeByKey(page.getSerialNumber());
			}
			if (audioTrack == s) { // got a vorbis stream
				if (audioTrack.getQueuedCount(658516897) >= MAX_AUDIO_BUFFERED)
				{
					return;
				}
				while (audioTrack.streamState.packetOut(packet) == 1) {
					audioTrack.decodePacket(packet, 1073130098);
					drainSubtitles((byte) 51);
					if (null != videoTrack) {
						double vtime = videoTrack.getFrameTime(-2044064908);
						for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
							if (!shouldBuffer(1119594324))
							{
								break;
							}
							fetchVideoPacket(-493754292);
							if (closed)
							{
								return;
							}
						}
						if (vtime < videoTrack.getFrameTime(898049036))
						{
							return;
						}
					}
					if (audioTrack.getQueuedCount(1521133163) >= MAX_AUDIO_BUFFERED)
					{
						return;
					}
				}
			} else if (s instanceof OggSubtitleTrack) { 
				drainSubtitles((byte) 69);
			} else if (s != videoTrack) { 
				while (s.streamState.packetOut(packet) == 1) { 
					if (((s.packetCount * 1735377151) == 1) && (s instanceof OggSubtitleTrack))
					{
						selectSubtitle(subtitleName, (byte) -1);
					}
					s.decodePacket(packet, 1073130098);
				}
			} else if ((audioTrack == null) && !paused) {
				for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) {
					if (!shouldBuffer(539280922))
					{
						break;
					}
					fetchVideoPacket(-493754292);
					if (closed) {
						return;
					}
				}
				return;
			}
			pageInProgress = false;
		}
	}

	/**
	 * Decode pending packets of all streams.
	 * @throws IOException
	 */
	public void decodeBatch() throws IOException {
		if (paused)
		{
			return;
		}
		while (!closed) {
			OggStreamNode s;
			if (!this.pageInProgress) {        
				s = this.readNextStreamPage(-67799539);
				if (null == s) { 
					if (endOfSource) 
					{
						drainPacketsFinal(-2108455389);
					}
					return;
				}
				if (s == null)
				{
					throw new IllegalStateException();
				}
				pageInProgress = true;
			} else { 
				s = (OggStreamNode) this.streams.takeByKey(page.getSerialNumber());
			}
			if (audioTrack == s) { // got a vorbis stream
				if (audioTrack.getQueuedCount(92139351) >= MAX_AUDIO_BUFFERED)
				{
					return;
				}
				while (audioTrack.streamState.packetOut(packet) == 1) {
					audioTrack.decodePacket(packet, 1073130098);
					drainSubtitles((byte) 20);
					if (null != videoTrack) {
						double vtime = videoTrack.getFrameTime(825557838);
						for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
							if (!shouldBuffer(-1208164511))
							{
								break;
							}
							fetchVideoPacket(-493754292);
							if (closed)
							{
								return;
							}
						}
						if (vtime < videoTrack.getFrameTime(-1901755303))
						{
							return;
						}
					}
					if (audioTrack.getQueuedCount(-1919158160) >= MAX_AUDIO_BUFFERED)
					{
						return;
					}
				}
			} else if (s instanceof OggSubtitleTrack) { 
				drainSubtitles((byte) -16);
			} else if (s != videoTrack) { // any other stream
				while (s.streamState.packetOut(packet) == 1) { 
					if (((s.packetCount * 1735377151) == 1) && (s instanceof OggSubtitleTrack))
					{
						selectSubtitle(subtitleName, (byte) -1);
					}
					s.decodePacket(packet, 1073130098);
				}
			} else if ((audioTrack == null) && !paused) {
				for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) {
					if (!shouldBuffer(396995804))
					{
						break;
					}
					fetchVideoPacket(-493754292);
					if (closed) {
						return;
					}
				}
				return;
			}
			pageInProgress = false;
		}
	}

	/**
	 * Close all logical streams.
	 */
	public void closeAll() {
		if (closed)
		{
			return;
		}

		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-1457144909); null != node; node = (OggStreamNode) streams
				.nextNode(-728556458)) {
			node.prepare(-959199715);
			node.streamState.release();
		}

		packet.release();
		page.release();
		syncState.release();
		closed = true;
	}

	/**
	 * Same rule as shouldBuffer.
	 */
	boolean shouldBufferNow() {
		if (null != audioTrack)
		{
			return ((!videoTrack.isHeaderReady((byte) 45)) || (this.getPlaybackTime(699208815) > videoTrack.getFrameTime(-762877646)));
		} else {
			double frameRate = videoTrack.getFrameRate((byte) -64);
			return (0.0 == frameRate) || (Clock.currentTimeAdjusted() >= videoTrack.getTimestamp((byte) 8) + (1000.0 / frameRate));
		}
	}

	/**
	 * Same rule as shouldBuffer.
	 */
	boolean shouldBufferAgain() {
		if (null != audioTrack)
		{
			return ((!videoTrack.isHeaderReady((byte) 98)) || (this.getPlaybackTime(699208815) > videoTrack.getFrameTime(-1461595102)));
		} else {
			double frameRate = videoTrack.getFrameRate((byte) -72);
			return (0.0 == frameRate) || (Clock.currentTimeAdjusted() >= videoTrack.getTimestamp((byte) 77) + (1000.0 / frameRate));
		}
	}

	/**
	 * Current playback time, taken from the audio track if present, else from the video track.
	 */
	public double getPlaybackTime(int i) {
		if (audioTrack != null)
		{
			return audioTrack.getPlaybackTime((byte) -106);
		}
		if (videoTrack != null)
		{
			return videoTrack.getFrameTime(-1501931534);
		}
		// Zero when no track has been found yet.
		return 0.0D;
	}

	/**
	 * Set the paused state.
	 * @param paused State passed to the audio output
	 */
	public void togglePause(boolean paused) {

		if (audioTrack != null) { 
			QueuedAudioStream pcmBuffer = audioTrack.getAudioStream((byte) -109);
			if (pcmBuffer != null)
			{
				pcmBuffer.setPaused(paused, -97191986);
			}
		}
		this.paused = paused;
	}

	/**
	 * Decode the next audio and video packets.
	 * Steps through the stream and decodes the next audio and video frame.
	 * @throws IOException
	 */
	public void decodeChunk() throws IOException {
		if (paused)
		{
			return;
		}
		while (!closed) {
			OggStreamNode s;
			if (!this.pageInProgress) {        
				s = this.readNextStreamPage(-67799539);
				if (null == s) { 
					if (endOfSource) 
					{
						drainPacketsFinal(-2145530783);
					}
					return;
				}
				if (s == null)
				{
					throw new IllegalStateException();
				}
				pageInProgress = true;
			} else { 
				s = (OggStreamNode) this.streams.takeByKey(page.getSerialNumber());
			}


			if (audioTrack == s) { // got audio stream
				if (audioTrack.getQueuedCount(-1427300891) >= MAX_AUDIO_BUFFERED)
				{
					// break ends the loop with pageInProgress still set, with the same effect as
					// the returns in decodeNext.
					break;
				}
				
				while (audioTrack.streamState.packetOut(packet) == 1) {
					audioTrack.decodePacket(packet, 1073130098);
					drainSubtitles((byte) 51);
					if (null != videoTrack) {
						double vtime = videoTrack.getFrameTime(-2074038019);
						
						for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
							if (!shouldBuffer(-1034096892))
							{
								break;
							}
							fetchVideoPacket(-493754292);
							
							if (closed)
							{
								return;
							}
						}
						
						if (vtime < videoTrack.getFrameTime(46986583))
						{
							return;
						}
					}
					if (audioTrack.getQueuedCount(-1463361183) >= MAX_AUDIO_BUFFERED)
					{
						return;
					}
				}
			} 
			else if (s instanceof OggSubtitleTrack) { 
				drainSubtitles((byte) -86);
			} 
			else if (s != videoTrack) { // any other stream
				while (s.streamState.packetOut(packet) == 1) { 
					if (((s.packetCount * 1735377151) == 1) && (s instanceof OggSubtitleTrack))
					{
						selectSubtitle(subtitleName, (byte) -1);
					}
					s.decodePacket(packet, 1073130098);
				}
			} 
			else if ((audioTrack == null) && !paused) {
				
				for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) {
				
					if (!shouldBuffer(1080111891))
					{
						break;
					}
					fetchVideoPacket(-493754292);
				
					if (closed)
					{
						return;
					}
				}
				break;
			}

			pageInProgress = false;
		}
	}

	/**
	 * Select subtitle stream by language name
	 * @param language
	 */
	public void selectSubtitleByName(String language) {
		subtitleName = language;
		if (subtitleName == null) 
		{
			subtitleTrack = null;
			return;
		}
		if ((null != subtitleTrack) && (!subtitleName.equals(subtitleTrack.getName((byte) 26))))
		{
			subtitleTrack = null;
		}
		if (null == subtitleTrack) { 
			OggStreamNode node = (OggStreamNode) streams.firstNode(-1471793877);
			while (null != node) {
				if (node instanceof OggSubtitleTrack) {
					OggSubtitleTrack substream;
					if (subtitleName.equals((substream = (OggSubtitleTrack) node).getTitle())) { // The stream
						// name matches
						// the
						// requested
						// subtitle
						// name, use
						// this stream
						subtitleTrack = substream;
						break;
					}
				}
				node = (OggStreamNode) streams.nextNode(208215146);
			}
		}
	}

	public boolean isDrainedQuick() {
		return ((closed || endOfSource) && ((null == audioTrack) || (audioTrack.getQueuedCount(-1412444617) <= 0)));
	}

	public boolean isDrainedAlt() {
		return ((closed || endOfSource) && ((null == audioTrack) || (audioTrack.getQueuedCount(976895739) <= 0)));
	}

	/**
	 * Decode the packets remaining in the streams.
	 * Called once the source has ended; closes the cache when the video track runs out of packets.
	 */
	void drainPacketsFinal(int i) {
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-1679756471); null != node; node = (OggStreamNode) streams
				.nextNode(778914077)) {
			// Non-video streams are emptied in full, without regard to playback time.
			if (videoTrack != node) {
				while (node.streamState.packetOut(packet) == 1) 
				{
					node.decodePacket(packet, 1073130098);
				}
			}
		}

		if (videoTrack == null)
		{
			return;
		}
		
		// Video is still paced by shouldBuffer. Running out of video packets is taken as the end
		// of playback and closes the cache.
		for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
			if (!shouldBuffer(139563142))
			{
				break;
			}
			if (videoTrack.streamState.packetOut(packet) != 1) {
				close(-1989649655);
				return;
			}
			videoTrack.decodePacket(packet, 1073130098);
		}
	}

	/**
	 * Same steps as togglePause.
	 */
	public void togglePauseAndNotify(boolean paused, int i) {
		if (audioTrack != null) {
			QueuedAudioStream pcmBuffer = audioTrack.getAudioStream((byte) -107);
			if (pcmBuffer != null)
			{
				pcmBuffer.setPaused(paused, -605767586);
			}
		}
		this.paused = paused;
	}

	/**
	 * Same steps as togglePause.
	 */
	public void switchPause(boolean paused) {
		if (audioTrack != null) {
			QueuedAudioStream pcmBuffer = audioTrack.getAudioStream((byte) -69);
			if (pcmBuffer != null)
			{
				pcmBuffer.setPaused(paused, 850194111);
			}
		}
		this.paused = paused;
	}

	/**
	 * Decode the packets remaining in the streams.
	 * Closes the cache when the video track runs out of packets.
	 */
	void drainPackets() {
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-20950901); null != node; node = (OggStreamNode) streams
				.nextNode(682855459)) {
			if (videoTrack != node) {
				while (node.streamState.packetOut(packet) == 1) 
				{
					node.decodePacket(packet, 1073130098);
				}
			}
		}

		if (videoTrack == null)
		{
			return;
		}
		
		for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
			if (!shouldBuffer(-849863971))
			{
				break;
			}
			if (videoTrack.streamState.packetOut(packet) != 1) {
				close(-1898056737);
				return;
			}
			videoTrack.decodePacket(packet, 1073130098);
		}
	}

	/**
	 * Decode the packets remaining in the streams.
	 * Closes the cache when the video track runs out of packets.
	 */
	void drainPacketsNow() {
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-786400108); null != node; node = (OggStreamNode) streams
				.nextNode(-101163128)) {
			if (videoTrack != node) {
				while (node.streamState.packetOut(packet) == 1) 
				{
					node.decodePacket(packet, 1073130098);
				}
			}
		}

		if (videoTrack == null)
		{
			return;
		}
		
		for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
			if (!shouldBuffer(-792571188))
			{
				break;
			}
			if (videoTrack.streamState.packetOut(packet) != 1) {
				close(-1713586630);
				return;
			}
			videoTrack.decodePacket(packet, 1073130098);
		}
	}
	
	/**
	 * Decode the packets remaining in the streams.
	 * Closes the cache when the video track runs out of packets.
	 */
	void drainPacketsAlt() {
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-1864192196); null != node; node = (OggStreamNode) streams
				.nextNode(-616328882)) {
			if (videoTrack != node) {
				while (node.streamState.packetOut(packet) == 1) 
				{
					node.decodePacket(packet, 1073130098);
				}
			}
		}

		if (videoTrack == null)
		{
			return;
		}
		
		for (int retry = 0; retry < MAX_PACKETS_PER_STEP; retry++) { 
			if (!shouldBuffer(1343481165))
			{
				break;
			}
			if (videoTrack.streamState.packetOut(packet) != 1) {
				close(-1791035630);
				return;
			}
			videoTrack.decodePacket(packet, 1073130098);
		}
	}
	
	/**
	 * Close the cache and all logical streams.
	 */
	public void closeStreams() {
		if (closed)
		{
			return;
		}
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-134421882); null != node; node = (OggStreamNode) streams
				.nextNode(-1284893571)) {
			node.prepare(-959199715);
			node.streamState.release();
		}

		packet.release();
		page.release();
		syncState.release();
		closed = true;
	}
	
	/**
	 * Same steps as close.
	 */
	public void disposeStreams() {
		if (closed)
		{
			return;
		}
		for (OggStreamNode node = (OggStreamNode) streams.firstNode(-1026161231); null != node; node = (OggStreamNode) streams
			.nextNode(818323235)) {
			node.prepare(-959199715);
			node.streamState.release();
		}

		packet.release();
		page.release();
		syncState.release();
		closed = true;
	}
	
	/**
	 * Decode the subtitles that should have been rendered by the current playback point.
	 */
	void drainAllStreams() {
		OggStreamNode node = (OggStreamNode) streams.firstNode(-1740751003);
		while (null != node) { 
			if (node instanceof OggSubtitleTrack) {
				OggSubtitleTrack subtitleStream = (OggSubtitleTrack) node;
				while ((subtitleStream.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > subtitleStream.getEndTime((byte) 17))
						&& subtitleStream.streamState.packetOut(packet) == 1) {
					subtitleStream.decodePacket(packet, 1073130098);
				}
			}
			node = (OggStreamNode) streams.nextNode(273018721);
		}

		selectSubtitle(subtitleName, (byte) -1);
	}

	/**
	 * Decode the subtitles that should have been rendered by the current playback point.
	 */
	void drainSubtitleStreams() {
		OggStreamNode node = (OggStreamNode) streams.firstNode(-491264010);
		while (null != node) { 
			if (node instanceof OggSubtitleTrack) {
				OggSubtitleTrack subtitleStream = (OggSubtitleTrack) node;
				while ((subtitleStream.packetCount * 1735377151 <= 8 || this.getPlaybackTime(699208815) > subtitleStream.getEndTime((byte) 17))
						&& subtitleStream.streamState.packetOut(packet) == 1) {
					subtitleStream.decodePacket(packet, 1073130098);
				}
			}
			node = (OggStreamNode) streams.nextNode(1793518491);
		}

		selectSubtitle(subtitleName, (byte) -1);
	}

	/**
	 * Read the next video packet.
	 * Reads and decodes the other streams until the next video packet is found.
	 * @throws IOException
	 */
	void readVideoPacketChecked() throws IOException {
		while (videoTrack.streamState.packetOut(packet) != 1) {
			OggStreamNode s = this.readNextStreamPage(-67799539);

			if (null == s)
			{
				if (endOfSource)
				{
					drainPacketsFinal(-2147147119);
				}
				return;
			}
			if (subtitleTrack == s)
			{
				drainSubtitles((byte) -47);
			}
		}
		videoTrack.decodePacket(packet, 1073130098);
	}

	/**
	 * Read the next video packet.
	 * Reads and decodes the other streams until the next video packet is found.
	 * @throws IOException
	 */
	void readVideoPacketBlocking() throws IOException {
		while (videoTrack.streamState.packetOut(packet) != 1) {
			OggStreamNode s = this.readNextStreamPage(-67799539);

			if (null == s)
			{
				if (endOfSource)
				{
					drainPacketsFinal(-2131854833);
				}
				return;
			}
			if (subtitleTrack == s)
			{
				drainSubtitles((byte) -47);
			}
		}
		videoTrack.decodePacket(packet, 1073130098);
	}

	/**
	 * Retrieve the main video track.
	 * @return The video track
	 */
	public TheoraStream getMainVideoTrack() {
		return videoTrack;
	}

	/**
	 * Same matching as selectSubtitle; when nothing matches, the track stays null.
	 */
	public void selectSubtitleOrFirst(String name) {
		subtitleName = name;
		if (subtitleName == null)
		{
			subtitleTrack = null;
			return;
		}
		if ((null != subtitleTrack) && (!subtitleName.equals(subtitleTrack.getName((byte) 126))))
		{
			subtitleTrack = null;
		}
		if (null == subtitleTrack) { 
			OggStreamNode node = (OggStreamNode) streams.firstNode(-823869648);
			while (null != node) {
				if (node instanceof OggSubtitleTrack) {
					OggSubtitleTrack substream;
					if (subtitleName.equals((substream = (OggSubtitleTrack) node).getTitle())) { // The stream
						// name
						// matches
						// the
						// requested
						// subtitle
						// name,
						// use
						// this
						// stream
						subtitleTrack = substream;
						break;
					}
				}
				node = (OggStreamNode) streams.nextNode(-1636205009);
			}
		}
	}

	public TheoraStream getTheoraTrack() {
		return videoTrack;
	}

	public TheoraStream getVideoStream() {
		return videoTrack;
	}

	public TheoraStream getVideoDecoder() {
		return videoTrack;
	}

	public VorbisStreamDecoder getVorbisTrack() {
		return audioTrack;
	}

	public boolean isDrainedCheck() {
		return ((closed || endOfSource) && ((null == audioTrack) || (audioTrack.getQueuedCount(-712771680) <= 0)));
	}

	public double getTimestamp() {
		if (audioTrack != null)
		{
			return audioTrack.getPlaybackTime((byte) -8);
		}
		if (videoTrack != null)
		{
			return videoTrack.getFrameTime(-259249636);
		}
		return 0.0D;
	}

	public double getPosition() {
		if (audioTrack != null)
		{
			return audioTrack.getPlaybackTime((byte) -9);
		}
		if (videoTrack != null)
		{
			return videoTrack.getFrameTime(-2075600414);
		}
		return 0.0D;
	}

	/**
	 * Check whether the next video frame is due.
	 * @return <code>true</code> if a video packet should be decoded, <code>false</code> otherwise
	 */
	boolean shouldBufferLater() {
		if (null != audioTrack)
		{
			return ((!videoTrack.isHeaderReady((byte) 71)) || (this.getPlaybackTime(699208815) > videoTrack.getFrameTime(-1548017026)));
		} else {
			double frameRate = videoTrack.getFrameRate((byte) -90);
			
			return (0.0 == frameRate) || (Clock.currentTimeAdjusted() >= videoTrack.getTimestamp((byte) -117) + (1000.0 / frameRate));
		}
	}

	/**
	 * Reads an id, a required index and a count, then that many ints. A negative count throws.
	 */
	static RequirementCondition readBlockTable(PacketBuffer stream, byte i)
	{
		final int id = stream.readInt((byte) -128);
		final int requiredIndex = stream.readInt((byte) 0);
		final int lookupTableSize = stream.readInt((byte) -101);
		
		if (lookupTableSize < 0)
		{
			throw new IllegalStateException();
		}
		
		// The first allocation is capped at 64 and grows only as ints actually arrive, so a large
		// declared count costs memory only as its data is read.
		int[] lookupTable = new int[Math.min(lookupTableSize, 64)];
		
		for (int index = 0; index < lookupTableSize; index++)
		{
			if (index == lookupTable.length)
			{
				// Doubles, capped at the declared count. For a count of 200 the array grows 64,
				// 128, 200.
				lookupTable = Arrays.copyOf(lookupTable, Math.min(lookupTableSize, index * 2));
			}
			lookupTable[index] = stream.readInt((byte) -30);
		}
		
		RequirementCondition t = new RequirementCondition(id, requiredIndex, lookupTable);
		
		return t;
	}
	
	/**
	 * The result is 1 only when the conditions table exists, popCount is below the loaded count,
	 * and that condition's name equals the target holder's name ignoring case; otherwise it is 0.
	 */
	static final void pushStringEqualsIgnoreCase(ScriptState state, int j)
	{
		final int popCount = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		
		if (null != client.friendChatOwner && popCount < LocDefinitionLoader.loadCount * -933813925 && ConditionSet.chatEntries[popCount].name.equalsIgnoreCase(ComponentLoader.localPlayer.name))
		{
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
		}
		else
		{
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}
}

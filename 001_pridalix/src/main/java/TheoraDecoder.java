/*
 * Splits an Ogg byte stream into one Theora video stream, one Vorbis audio stream, subtitle tracks
 * whose header names "kate", and generic streams, then decodes their packets at a pace set by
 * audio position or the clock. readNextStream fills the shared OggSyncState from the subclass's
 * readInput, cuts out a page and feeds it to the OggStreamNode stored under that page's serial
 * number in streamTable. The decodeLoop variants dispatch each page by stream type and pull
 * packets through the one shared oggPacket. They return early when the audio queue is full or a
 * new video frame exists, and pageInProgress lets the next call resume the page. At end of input
 * the drainAllStreams variants flush the remaining packets, and close releases every native
 * object, after which readNextStream throws.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;
import java.util.Arrays;

public abstract class TheoraDecoder
{
	/**
	 * Caps each Theora catch-up burst at 10 packets, in the decode loops and in drainAllStreams,
	 * so one call cannot spend unbounded time on video that has fallen far behind.
	 */
	static final int MAX_RETRIES = 10;
	
	/**
	 * Once vorbisStream reports this many queued items, the decode loops stop decoding audio and
	 * return, so audio is never decoded far ahead of playback.
	 */
	static final int BUFFER_THRESHOLD = 50;
	
	static TextRenderer2 fontRenderer;
	
	/**
	 * Scratch array sized by the constructor's bufferSize. readInput fills it, and its first
	 * length bytes are then written into syncState, so its size bounds how much input one read can
	 * add.
	 */
	byte[] inputBuffer;
	/**
	 * syncState, oggPage and oggPacket are single reusable objects shared by every method. Each
	 * readNextStream call overwrites oggPage, and each packetOut or packetPeek overwrites
	 * oggPacket.
	 */
	OggSyncState syncState;
	OggPage oggPage;
	OggPacket oggPacket;
	/**
	 * Set by the first BOS page whose first packet is Theora, and null until then. A later Theora
	 * stream does not replace it.
	 */
	TheoraStream theoraStream;
	/**
	 * Set by the first BOS page whose first packet is Vorbis. When present, its position is the
	 * master clock in getPlaybackTime.
	 */
	VorbisStream vorbisStream;
	/**
	 * The subtitle track whose name equals selectedKateName, or null when no such track has been
	 * registered yet.
	 */
	OggSubtitleTrack kateStream;
	
	/**
	 * Kept even when no track matches, so that a later selectKateStream call can still find a
	 * track registered afterwards.
	 */
	String selectedKateName;
	
	/**
	 * True from the moment a decode loop gets a stream from readNextStream until that page's
	 * packets have been consumed. While it is true, the next call looks the stream up again by
	 * oggPage's serial number instead of reading a new page, so a loop that returned early
	 * continues the same page.
	 */
	boolean pageInProgress;
	
	/**
	 * Set only by the close variants. Afterwards readNextStream throws and the decode loops stop.
	 */
	boolean closed;
	
	/**
	 * Set when readInput returns -1. From then on readNextStream returns null without reading.
	 */
	boolean eos;
	
	/**
	 * Besides muting audio, a true value makes every decode loop return at once, so nothing
	 * further is demultiplexed while muted.
	 */
	boolean muted;
	
	/**
	 * Maps page serial numbers to their OggStreamNode and is also walked with firstNode and
	 * nextNode to visit every registered stream.
	 */
	CacheTable streamTable;
	
	/**
	 * Because decode loops check muted first, a true value here halts reading and decoding of all
	 * streams, not only the sound.
	 */
	public void toggleMuteAlt(boolean muted, int dummy)
	{
		if (vorbisStream != null)
		{
			// Mutes the Vorbis output when one exists. The muted flag is set in any case.
			AudioOutput sysCtrl = vorbisStream.getOutput((byte) -107);
			
			if (sysCtrl != null)
			{
				sysCtrl.setMuted(muted, -605767586);
			}
		}
		
		this.muted = muted;
	}
	
	/**
	 * Null clears the selection. A current track whose name still matches is kept without
	 * searching. Otherwise the first OggSubtitleTrack in table iteration order with that exact
	 * name is chosen, and if none exists kateStream stays null.
	 */
	public void selectKateByNameAlt(String name)
	{
		selectedKateName = name;
		
		if (selectedKateName == null)
		{
			kateStream = null;
		}
		else
		{
			if (kateStream != null)
			{
				// Drops the current track only when its name differs, so the table search below
				// runs only when needed.
				if (!selectedKateName.equals(kateStream.getName((byte) 126)))
				{
					kateStream = null;
				}
			}
			
			if (kateStream == null)
			{
				OggStreamNode node = (OggStreamNode) streamTable.firstNode(-823869648);
				
				for (; node != null; node = (OggStreamNode) streamTable.nextNode(-1636205009))
				{
					if (node instanceof OggSubtitleTrack)
					{
						OggSubtitleTrack kateTemp = (OggSubtitleTrack) node;
						
						// Calling equals on the non-null wanted name means a track whose getName
						// returns null just fails to match instead of throwing.
						if (selectedKateName.equals(kateTemp.getName((byte) 126)))
						{
							kateStream = kateTemp;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same selection rule as selectKateByNameAlt. drainKateStreams and the decode loops call this
	 * one, so a track registered later is picked up once it appears.
	 */
	public void selectKateStream(String name, byte dummy)
	{
		selectedKateName = name;
		
		if (selectedKateName == null)
		{
			kateStream = null;
		}
		else
		{
			if (kateStream != null)
			{
				if (!selectedKateName.equals(kateStream.getName((byte) 25)))
				{
					kateStream = null;
				}
			}
			
			if (kateStream == null)
			{
				OggStreamNode node = (OggStreamNode) streamTable.firstNode(-789573725);
				
				for (; node != null; node = (OggStreamNode) streamTable.nextNode(1595752366))
				{
					if (node instanceof OggSubtitleTrack)
					{
						OggSubtitleTrack kateTemp = (OggSubtitleTrack) node;
						
						if (selectedKateName.equals(kateTemp.getName((byte) 115)))
						{
							kateStream = kateTemp;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same selection rule as selectKateStream.
	 */
	public void selectKateByName(String name)
	{
		selectedKateName = name;
		
		if (selectedKateName == null)
		{
			kateStream = null;
		}
		else
		{
			if (kateStream != null)
			{
				if (!selectedKateName.equals(kateStream.getName((byte) 26)))
				{
					kateStream = null;
				}
			}
			
			if (kateStream == null)
			{
				OggStreamNode node = (OggStreamNode) streamTable.firstNode(-1471793877);
				
				for (; node != null; node = (OggStreamNode) streamTable.nextNode(208215146))
				{
					if (node instanceof OggSubtitleTrack)
					{
						OggSubtitleTrack kateTemp = (OggSubtitleTrack) node;
						
						if (selectedKateName.equals(kateTemp.getName((byte) 20)))
						{
							kateStream = kateTemp;
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards the flag to the Vorbis output when one exists, then stores it. Like toggleMuteAlt,
	 * it also gates the decode loops.
	 */
	public void toggleMute(boolean muted)
	{
		if (vorbisStream != null)
		{
			AudioOutput sysCtrl = vorbisStream.getOutput((byte) -109);
			
			if (sysCtrl != null)
			{
				sysCtrl.setMuted(muted, -97191986);
			}
		}
		
		this.muted = muted;
	}
	
	/**
	 * Same as toggleMute.
	 */
	public void toggleMuteB(boolean muted)
	{
		if (vorbisStream != null)
		{
			AudioOutput sysCtrl = vorbisStream.getOutput((byte) -69);
			
			if (sysCtrl != null)
			{
				sysCtrl.setMuted(muted, 850194111);
			}
		}
		
		this.muted = muted;
	}
	
	/**
	 * Returns null until a Theora BOS page has been read by readNextStream or readStreamHeader.
	 */
	public TheoraStream getActiveTheoraStream(byte dummy)
	{
		return theoraStream;
	}
	
	public OggSubtitleTrack getSelectedKate(int dummy)
	{
		return kateStream;
	}
	
	/**
	 * This and the following accessors return the shared fields as they are, so each is null until
	 * its BOS page has been seen. After close they still return the stream objects even though
	 * their states have been released.
	 */
	public TheoraStream getTheoraStream()
	{
		return theoraStream;
	}

	public TheoraStream getTheoraStreamAlt()
	{
		return theoraStream;
	}

	public TheoraStream getTheoraStreamB()
	{
		return theoraStream;
	}
	
	public TheoraStream getTheoraStreamC()
	{
		return theoraStream;
	}
	
	public TheoraStream getTheoraStreamD()
	{
		return theoraStream;
	}

	public VorbisStream getVorbisStream(int dummy)
	{
		return vorbisStream;
	}

	public VorbisStream getVorbisStreamAlt()
	{
		return vorbisStream;
	}
	
	public OggSubtitleTrack getKateStream()
	{
		return kateStream;
	}
	
	public OggSubtitleTrack getKateStreamAlt()
	{
		return kateStream;
	}
	
	/**
	 * True only after close or end of input, and only once any Vorbis stream has nothing left
	 * queued. With eos set and 3 items still queued it returns false, so playback continues until
	 * the queue empties. Without a Vorbis stream, eos or closed alone is enough.
	 */
	public boolean isDrained()
	{
		if (closed || eos)
		{
			if (vorbisStream != null && vorbisStream.getQueuedCount(1481771802) > 0)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same test as isDrained.
	 */
	public boolean isDrainedAlt()
	{
		if (closed || eos)
		{
			if (vorbisStream != null && vorbisStream.getQueuedCount(-1412444617) > 0)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same test as isDrained.
	 */
	public boolean isDrainedB()
	{
		if (closed || eos)
		{
			if (vorbisStream != null && vorbisStream.getQueuedCount(976895739) > 0)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same test as isDrained.
	 */
	public boolean isDrainedC()
	{
		if (closed || eos)
		{
			if (vorbisStream != null && vorbisStream.getQueuedCount(-712771680) > 0)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}

	/**
	 * Same test as isDrained.
	 */
	public boolean isExhausted(int dummy)
	{
		if (closed || eos)
		{
			if (vorbisStream != null && vorbisStream.getQueuedCount(-1563109105) > 0)
			{
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Audio position wins when a Vorbis stream exists, then the Theora frame time, and 0.0 before
	 * either has appeared. drainKateStreams and isTimeToDecode use this value as the shared clock.
	 */
	public double getPlaybackTime(int dummy)
	{
		if (vorbisStream != null)
		{
			return vorbisStream.getPositionWithOffset((byte) -106);
		}
		else if (theoraStream != null)
		{
			return theoraStream.getFrameTime(-1501931534);
		}
		else
		{
			return 0.0;
		}
	}
	
	public double getPlaybackTimeAlt()
	{
		if (vorbisStream != null)
		{
			return vorbisStream.getPositionWithOffset((byte) -8);
		}
		else if (theoraStream != null)
		{
			return theoraStream.getFrameTime(-259249636);
		}
		else
		{
			return 0.0;
		}
	}
	
	public double getPlaybackTimeB()
	{
		if (vorbisStream != null)
		{
			return vorbisStream.getPositionWithOffset((byte) -9);
		}
		else if (theoraStream != null)
		{
			return theoraStream.getFrameTime(-2075600414);
		}
		else
		{
			return 0.0;
		}
	}
	
	/**
	 * Decodes only packets already buffered in each subtitle track's stream state and never reads
	 * new pages. It stops a track as soon as packetOut has no complete packet. It then re-runs
	 * selectKateStream so that tracks decoded just now are considered for the selection.
	 */
	void drainKateStreams(byte dummy)
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-1555780449);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(847661249))
		{
			if (node instanceof OggSubtitleTrack)
			{
				OggSubtitleTrack kate = ((OggSubtitleTrack) node);
				
				// Continues while the track's packet-count test holds or playback has passed the
				// track's end time. For example, with playback at 12.0 and getEndTime at 10.5 it
				// keeps decoding, and it stops once the reported end time reaches 12.0 or more and
				// the count test fails.
				while (kate.packetCount * 1735377151 <= 8 || getPlaybackTime(699208815) > kate.getEndTime((byte) 17))
				{
					if (kate.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					kate.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		selectKateStream(selectedKateName, (byte) -1);
	}
	
	/**
	 * Same work as drainKateStreams.
	 */
	void drainKateStreamsAlt()
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-1740751003);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(273018721))
		{
			if (node instanceof OggSubtitleTrack)
			{
				OggSubtitleTrack kate = ((OggSubtitleTrack) node);
				
				while (kate.packetCount * 1735377151 <= 8 || getPlaybackTime(699208815) > kate.getEndTime((byte) 17))
				{
					if (kate.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					kate.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		selectKateStream(selectedKateName, (byte) -1);
	}
	
	/**
	 * Same work as drainKateStreams.
	 */
	void drainKateStreamsB()
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-491264010);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(1793518491))
		{
			if (node instanceof OggSubtitleTrack)
			{
				OggSubtitleTrack kate = ((OggSubtitleTrack) node);
				
				while (kate.packetCount * 1735377151 <= 8 || getPlaybackTime(699208815) > kate.getEndTime((byte) 17))
				{
					if (kate.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					kate.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		selectKateStream(selectedKateName, (byte) -1);
	}
	
	/**
	 * Requires theoraStream to be non-null. Without audio, pacing follows the clock: at a frame
	 * rate of 25 the interval is 1000 / 25 = 40, so with a timestamp of 1000 it returns true from
	 * time 1040 onward. A frame rate of 0 disables pacing. With audio it returns false only when
	 * headers are ready and the audio position has not passed the frame time, so video never runs
	 * ahead of audio and header packets are always decoded.
	 */
	boolean isTimeToDecode(int dummy)
	{
		if (vorbisStream == null)
		{
			double frame = theoraStream.getFrameRate((byte) -59);
			
			if (frame != 0)
			{
				final double time = Clock.currentTimeAdjustedCopy();
				
				if (time >= theoraStream.getTimestamp((byte) 61) + (1000d / frame))
				{
					return true;
				}
				
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			if (theoraStream.isHeaderReady((byte) 37) && !(getPlaybackTime(699208815) > theoraStream.getFrameTime(-683103555)))
			{
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Same decision as isTimeToDecode.
	 */
	boolean isTimeToDecodeC()
	{
		if (vorbisStream == null)
		{
			double frame = theoraStream.getFrameRate((byte) -90);
			
			if (frame != 0)
			{
				final double time = Clock.currentTimeAdjustedCopy();
				
				if (time >= theoraStream.getTimestamp((byte) -117) + (1000d / frame))
				{
					return true;
				}
				
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			if (theoraStream.isHeaderReady((byte) 71) && !(getPlaybackTime(699208815) > theoraStream.getFrameTime(-1548017026)))
			{
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Same decision as isTimeToDecode.
	 */
	boolean isTimeToDecodeAlt()
	{
		if (vorbisStream == null)
		{
			double frame = theoraStream.getFrameRate((byte) -64);
			
			if (frame != 0)
			{
				final double time = Clock.currentTimeAdjustedCopy();
				
				if (time >= theoraStream.getTimestamp((byte) 8) + (1000d / frame))
				{
					return true;
				}
				
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			if (theoraStream.isHeaderReady((byte) 45) && !(getPlaybackTime(699208815) > theoraStream.getFrameTime(-762877646)))
			{
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Same decision as isTimeToDecode.
	 */
	boolean isTimeToDecodeB()
	{
		if (vorbisStream == null)
		{
			double frame = theoraStream.getFrameRate((byte) -72);
			
			if (frame != 0)
			{
				final double time = Clock.currentTimeAdjustedCopy();
				
				if (time >= theoraStream.getTimestamp((byte) 77) + (1000d / frame))
				{
					return true;
				}
				
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			if (theoraStream.isHeaderReady((byte) 98) && !(getPlaybackTime(699208815) > theoraStream.getFrameTime(-1461595102)))
			{
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Reads pages until Theora has a complete packet, then decodes exactly that one packet. Pages
	 * for other streams are only buffered in their states, except that a page for the selected
	 * subtitle track triggers drainKateStreams. If no input is available it returns without
	 * decoding, and at end of input it first flushes all streams through drainAllStreamsC.
	 */
	void skipTheoraPackets() throws IOException
	{
		while (true)
		{
			if (theoraStream.streamState.packetOut(oggPacket) == 1)
			{
				break;
			}
			
			OggStreamNode service = readNextStream(-67799539);
			
			if (service == null)
			{
				if (eos)
				{
					drainAllStreamsC(-2147147119);
				}
				
				return;
			}
			
			if (kateStream == service)
			{
				drainKateStreams((byte) -47);
			}
		}
		
		// Reached only through the break above, so oggPacket holds the Theora packet that was just
		// taken out.
		theoraStream.decodePacket(oggPacket, 1073130098);
	}
	
	/**
	 * Same steps as skipTheoraPackets.
	 */
	void drainTheoraPackets() throws IOException
	{
		while (true)
		{
			if (theoraStream.streamState.packetOut(oggPacket) == 1)
			{
				break;
			}
			
			OggStreamNode service = readNextStream(-67799539);
			
			if (service == null)
			{
				if (eos)
				{
					drainAllStreamsC(-2113916608);
				}
				
				return;
			}
			
			if (kateStream == service)
			{
				drainKateStreams((byte) -3);
			}
		}
		
		theoraStream.decodePacket(oggPacket, 1073130098);
	}
	
	/**
	 * Same steps as skipTheoraPackets.
	 */
	void drainTheoraPacketsAlt() throws IOException
	{
		while (true)
		{
			if (theoraStream.streamState.packetOut(oggPacket) == 1)
			{
				break;
			}
			
			OggStreamNode service = readNextStream(-67799539);
			
			if (service == null)
			{
				if (eos)
				{
					drainAllStreamsC(-2131854833);
				}
				
				return;
			}
			
			if (kateStream == service)
			{
				drainKateStreams((byte) -47);
			}
		}
		
		theoraStream.decodePacket(oggPacket, 1073130098);
	}
	
	/**
	 * Same steps as skipTheoraPackets. This is the variant the decode loops call for each paced
	 * video frame.
	 */
	void decodeTheoraPackets(int dummy) throws IOException
	{
		while (true)
		{
			if (theoraStream.streamState.packetOut(oggPacket) == 1)
			{
				break;
			}
			
			OggStreamNode service = readNextStream(-67799539);
			
			if (service == null)
			{
				if (eos)
				{
					drainAllStreamsC(-2138735948);
				}
				
				return;
			}
			
			if (kateStream == service)
			{
				drainKateStreams((byte) -56);
			}
		}
		
		theoraStream.decodePacket(oggPacket, 1073130098);
	}
	
	abstract int readFallback(byte[] buffer) throws IOException;

	abstract int readSource(byte[] buffer) throws IOException;
	
	/**
	 * readNextStream expects -1 at end of input, 0 when no bytes are available yet, and otherwise
	 * the number of bytes placed at the start of buffer, at most buffer.length.
	 */
	abstract int readInput(byte[] buffer, byte dummy) throws IOException;

	/**
	 * Reads pages until one can be handed to a stream and returns that stream, with the page
	 * already fed into its state. A BOS page creates and registers a new stream. Once an active
	 * Theora or Vorbis stream exists, any later stream of that type is registered as a OggSubtitleTrack
	 * or GenericStream instead. Throws IllegalStateException after close. Returns null both at end
	 * of input and when readInput yields 0 bytes, so callers simply try again on a later call.
	 */
	OggStreamNode readNextStream(int dummy) throws IOException
	{
		if (closed)
		{
			throw new IllegalStateException();
		}
		else if (eos)
		{
			return null;
		}
		else
		{
			while (true)
			{
				// A positive result means bytes written earlier already form a complete page, so
				// new input is read only when the buffered bytes do not yet hold one.
				if (syncState.pageOut(oggPage) > 0)
				{
					int serialNumber = oggPage.getSerialNumber();
					
					if (oggPage.isBOS())
					{
						OggStreamState nState = new OggStreamState(serialNumber);
						
						if (!nState.pageIn(oggPage))
						{
							throw new IllegalStateException();
						}
						
						// Peeking leaves the first packet in the new state, so the stream object
						// built below can still take that packet out and decode it later.
						if (nState.packetPeek(oggPacket) != 1)
						{
							throw new IllegalStateException();
						}
						
						OggStreamNode service;
						
						// Only the first packet of the stream decides its type, and only the first
						// stream of each codec becomes the active one.
						if (theoraStream == null && oggPacket.isTheora())
						{
							theoraStream = new TheoraStream(nState);
							
							service = theoraStream;
						}
						else if (vorbisStream == null && oggPacket.isVorbis())
						{
							vorbisStream = new VorbisStream(nState);
							
							service = vorbisStream;
						}
						else
						{
							byte[] data = oggPacket.getData();
							
							StringBuilder builder = new StringBuilder();
							
							// Reads the codec name starting at byte 1, past the leading type byte,
							// and stops at the first character that is not a letter or digit. A
							// type byte followed by k, a, t, e and a zero byte yields "kate".
							for (int i = 1; i < data.length; i++)
							{
								char c = (char) data[i];
								
								if (Character.isLetterOrDigit(c))
								{
									builder.append(c);
								}
								else
								{
									break;
								}
							}
							
							String id = builder.toString();
							
							if (id.equals("kate"))
							{
								service = new OggSubtitleTrack(nState);
							}
							else
							{
								service = new GenericStream(nState);
							}
						}
						
						// The stream is stored under its serial number so that later non-BOS pages
						// can find it through takeByKey.
						streamTable.putNode(service, serialNumber);
						
						return service;
					}
					else
					{
						// Continuation pages are fed to the stream registered when that serial
						// number's BOS page arrived.
						OggStreamNode streamTimed = (OggStreamNode) streamTable.takeByKey(serialNumber);
						
						if (!streamTimed.streamState.pageIn(oggPage))
						{
							throw new IllegalStateException();
						}
						
						return streamTimed;
					}
				}
				
				int length = readInput(inputBuffer, (byte) -14);
				
				if (length == -1) // -1 marks the end of the input
				{
					eos = true;
					
					return null;
				}
				else if (length == 0) // nothing was read
				{
					return null;
				}
				
				// After a successful write the loop tries pageOut again. A failed write ends the
				// read with a RuntimeException.
				if (syncState.write(inputBuffer, length))
				{
					continue;
				}
				
				throw new RuntimeException("");
			}
		}
	}

	/**
	 * Same page routing and stream registration as readNextStream, with its own argument to
	 * readInput.
	 */
	OggStreamNode readStreamHeader() throws IOException
	{
		if (closed)
		{
			throw new IllegalStateException();
		}
		else if (eos)
		{
			return null;
		}
		else
		{
			while (true)
			{
				if (syncState.pageOut(oggPage) > 0)
				{
					int serialNumber = oggPage.getSerialNumber();
					
					if (oggPage.isBOS())
					{
						OggStreamState nState = new OggStreamState(serialNumber);
						
						if (!nState.pageIn(oggPage))
						{
							throw new IllegalStateException();
						}
						
						if (nState.packetPeek(oggPacket) != 1)
						{
							throw new IllegalStateException();
						}
						
						OggStreamNode service;
						
						if (theoraStream == null && oggPacket.isTheora())
						{
							theoraStream = new TheoraStream(nState);
							
							service = theoraStream;
						}
						else if (vorbisStream == null && oggPacket.isVorbis())
						{
							vorbisStream = new VorbisStream(nState);
							
							service = vorbisStream;
						}
						else
						{
							byte[] data = oggPacket.getData();
							
							StringBuilder builder = new StringBuilder();
							
							for (int i = 1; i < data.length; i++)
							{
								char c = (char) data[i];
								
								if (Character.isLetterOrDigit(c))
								{
									builder.append(c);
								}
								else
								{
									break;
								}
							}
							
							String id = builder.toString();
							
							if (id.equals("kate"))
							{
								service = new OggSubtitleTrack(nState);
							}
							else
							{
								service = new GenericStream(nState);
							}
						}
						
						streamTable.putNode(service, serialNumber);
						
						return service;
					}
					else
					{
						OggStreamNode streamTimed = (OggStreamNode) streamTable.takeByKey(serialNumber);
						
						if (!streamTimed.streamState.pageIn(oggPage))
						{
							throw new IllegalStateException();
						}
						
						return streamTimed;
					}
				}
				
				int length = readInput(inputBuffer, (byte) 82);
				
				if (length == -1) // -1 marks the end of the input
				{
					eos = true;
					
					return null;
				}
				else if (length == 0) // nothing was read
				{
					return null;
				}
				
				if (syncState.write(inputBuffer, length))
				{
					continue;
				}
				
				throw new RuntimeException("");
			}
		}
	}
	
	/**
	 * Reads and dispatches pages until it has to stop. That happens when input is empty, the audio
	 * queue is full, a new video frame was produced, the video-only pacing burst is done, or the
	 * decoder is closed. Theora pages that arrive while audio exists are only buffered, and
	 * decodeTheoraPackets pulls them as the audio advances.
	 */
	public void decodeLoop(int dummy) throws IOException
	{
		if (muted)
		{
			return;
		}
		
		while (!closed)
		{
			OggStreamNode stream;
			
			if (!pageInProgress)
			{
				stream = readNextStream(-67799539);
				
				if (stream == null)
				{
					if (eos)
					{
						drainAllStreamsC(-2131078326);
					}
					
					break;
				}
				
				if (stream == null)
				{
					throw new IllegalStateException();
				}
				
				pageInProgress = true;
			}
			else
			{
				stream = (OggStreamNode) streamTable.takeByKey(oggPage.getSerialNumber());
			}
			
			if (vorbisStream == stream)
			{
				// Stopping here leaves pageInProgress true, so this same Vorbis page is taken up
				// again once the queue has drained.
				if (vorbisStream.getQueuedCount(509722148) >= BUFFER_THRESHOLD)
				{
					break;
				}
				
				while (true)
				{
					if (vorbisStream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					vorbisStream.decodePacket(oggPacket, 1073130098);
					
					drainKateStreams((byte) -77);
					
					if (theoraStream != null)
					{
						// If the catch-up burst advanced the frame time, the call returns with the
						// rest of the page still pending, which yields control as soon as a new
						// frame exists.
						double gtime = theoraStream.getFrameTime(-240584091);
						
						for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-1070049758); i++)
						{
							decodeTheoraPackets(-493754292);
							
							if (closed)
							{
								return;
							}
						}
						
						if (gtime < theoraStream.getFrameTime(-1334867502))
						{
							return;
						}
					}
					
					// Packets not yet taken out stay in vorbisStream's state, and pageInProgress
					// stays true, so the next call continues them.
					if (vorbisStream.getQueuedCount(509172100) >= BUFFER_THRESHOLD)
					{
						return;
					}
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (stream instanceof OggSubtitleTrack)
			{
				drainKateStreams((byte) -2);
				
				pageInProgress = false;
				
				continue;
			}
			else if (stream != theoraStream)
			{
				while (true)
				{
					if (stream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					if (stream.packetCount * 1735377151 == 1 && stream instanceof OggSubtitleTrack)
					{
						selectKateStream(selectedKateName, (byte) -1);
					}
					
					stream.decodePacket(oggPacket, 1073130098);
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			// Video-only path: decodes up to MAX_RETRIES frames that isTimeToDecode says are due,
			// then returns. pageInProgress stays true, so the next call resumes with the stream of
			// whatever page oggPage then holds, which decodeTheoraPackets may have replaced.
			if (vorbisStream == null && !muted)
			{
				for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-1601324483); i++)
				{
					decodeTheoraPackets(-493754292);
					
					if (closed)
					{
						break;
					}
				}
				
				return;
			}
			
			// A Theora page while audio exists needs no work here, because pageIn already buffered
			// its packets.
			pageInProgress = false;
		}
	}
	
	/**
	 * Same dispatch and stopping rules as decodeLoop.
	 */
	public void decodeLoopSlow() throws IOException
	{
		if (muted)
		{
			return;
		}
		
		while (!closed)
		{
			OggStreamNode stream;
			
			if (!pageInProgress)
			{
				stream = readNextStream(-67799539);
				
				if (stream == null)
				{
					if (eos)
					{
						drainAllStreamsC(-2108455389);
					}
					
					break;
				}
				
				if (stream == null)
				{
					throw new IllegalStateException();
				}
				
				pageInProgress = true;
			}
			else
			{
				stream = (OggStreamNode) streamTable.takeByKey(oggPage.getSerialNumber());
			}
			
			if (vorbisStream == stream)
			{
				if (vorbisStream.getQueuedCount(92139351) >= BUFFER_THRESHOLD)
				{
					break;
				}
				
				while (true)
				{
					if (vorbisStream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					vorbisStream.decodePacket(oggPacket, 1073130098);
					
					drainKateStreams((byte) 20);
					
					if (theoraStream != null)
					{
						double gtime = theoraStream.getFrameTime(825557838);
						
						for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-1208164511); i++)
						{
							decodeTheoraPackets(-493754292);
							
							if (closed)
							{
								return;
							}
						}
						
						if (gtime < theoraStream.getFrameTime(-1901755303))
						{
							return;
						}
					}
					
					if (vorbisStream.getQueuedCount(-1919158160) >= BUFFER_THRESHOLD)
					{
						return;
					}
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (stream instanceof OggSubtitleTrack)
			{
				drainKateStreams((byte) -16);
				
				pageInProgress = false;
				
				continue;
			}
			else if (stream != theoraStream)
			{
				while (true)
				{
					if (stream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					if (stream.packetCount * 1735377151 == 1 && stream instanceof OggSubtitleTrack)
					{
						selectKateStream(selectedKateName, (byte) -1);
					}
					
					stream.decodePacket(oggPacket, 1073130098);
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (vorbisStream == null && !muted)
			{
				for (int i = 0; i < MAX_RETRIES && isTimeToDecode(396995804); i++)
				{
					decodeTheoraPackets(-493754292);
					
					if (closed)
					{
						break;
					}
				}
				
				return;
			}
			
			pageInProgress = false;
		}
	}
	
	/**
	 * Same dispatch and stopping rules as decodeLoop.
	 */
	public void decodeLoopTimed() throws IOException
	{
		if (muted)
		{
			return;
		}
		
		while (!closed)
		{
			OggStreamNode stream;
			
			if (!pageInProgress)
			{
				stream = readNextStream(-67799539);
				
				if (stream == null)
				{
					if (eos)
					{
						drainAllStreamsC(-2145530783);
					}
					
					break;
				}
				
				if (stream == null)
				{
					throw new IllegalStateException();
				}
				
				pageInProgress = true;
			}
			else
			{
				stream = (OggStreamNode) streamTable.takeByKey(oggPage.getSerialNumber());
			}
			
			if (vorbisStream == stream)
			{
				if (vorbisStream.getQueuedCount(-1427300891) >= BUFFER_THRESHOLD)
				{
					break;
				}
				
				while (true)
				{
					if (vorbisStream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					vorbisStream.decodePacket(oggPacket, 1073130098);
					
					drainKateStreams((byte) 51);
					
					if (theoraStream != null)
					{
						double gtime = theoraStream.getFrameTime(-2074038019);
						
						for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-1034096892); i++)
						{
							decodeTheoraPackets(-493754292);
							
							if (closed)
							{
								return;
							}
						}
						
						if (gtime < theoraStream.getFrameTime(46986583))
						{
							return;
						}
					}
					
					if (vorbisStream.getQueuedCount(-1463361183) >= BUFFER_THRESHOLD)
					{
						return;
					}
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (stream instanceof OggSubtitleTrack)
			{
				drainKateStreams((byte) -86);
				
				pageInProgress = false;
				
				continue;
			}
			else if (stream != theoraStream)
			{
				while (true)
				{
					if (stream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					if (stream.packetCount * 1735377151 == 1 && stream instanceof OggSubtitleTrack)
					{
						selectKateStream(selectedKateName, (byte) -1);
					}
					
					stream.decodePacket(oggPacket, 1073130098);
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (vorbisStream == null && !muted)
			{
				for (int i = 0; i < MAX_RETRIES && isTimeToDecode(1080111891); i++)
				{
					decodeTheoraPackets(-493754292);
					
					if (closed)
					{
						break;
					}
				}
				
				return;
			}
			
			pageInProgress = false;
		}
	}
	
	/**
	 * Same dispatch and stopping rules as decodeLoop.
	 */
	public void decodeLoopFast() throws IOException
	{
		if (muted)
		{
			return;
		}
		
		while (!closed)
		{
			OggStreamNode stream;
			
			if (!pageInProgress)
			{
				stream = readNextStream(-67799539);
				
				if (stream == null)
				{
					if (eos)
					{
						drainAllStreamsC(-2128568226);
					}
					
					break;
				}
				
				if (stream == null)
				{
					throw new IllegalStateException();
				}
				
				pageInProgress = true;
			}
			else
			{
				stream = (OggStreamNode) streamTable.takeByKey(oggPage.getSerialNumber());
			}
			
			if (vorbisStream == stream)
			{
				if (vorbisStream.getQueuedCount(658516897) >= BUFFER_THRESHOLD)
				{
					break;
				}
				
				while (true)
				{
					if (vorbisStream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					vorbisStream.decodePacket(oggPacket, 1073130098);
					
					drainKateStreams((byte) 51);
					
					if (theoraStream != null)
					{
						double gtime = theoraStream.getFrameTime(-2044064908);
						
						for (int i = 0; i < MAX_RETRIES && isTimeToDecode(1119594324); i++)
						{
							decodeTheoraPackets(-493754292);
							
							if (closed)
							{
								return;
							}
						}
						
						if (gtime < theoraStream.getFrameTime(898049036))
						{
							return;
						}
					}
					
					if (vorbisStream.getQueuedCount(1521133163) >= BUFFER_THRESHOLD)
					{
						return;
					}
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (stream instanceof OggSubtitleTrack)
			{
				drainKateStreams((byte) 69);
				
				pageInProgress = false;
				
				continue;
			}
			else if (stream != theoraStream)
			{
				while (true)
				{
					if (stream.streamState.packetOut(oggPacket) != 1)
					{
						break;
					}
					
					if (stream.packetCount * 1735377151 == 1 && stream instanceof OggSubtitleTrack)
					{
						selectKateStream(selectedKateName, (byte) -1);
					}
					
					stream.decodePacket(oggPacket, 1073130098);
				}
				
				pageInProgress = false;
				
				continue;
			}
			
			if (vorbisStream == null && !muted)
			{
				for (int i = 0; i < MAX_RETRIES && isTimeToDecode(539280922); i++)
				{
					decodeTheoraPackets(-493754292);
					
					if (closed)
					{
						break;
					}
				}
				
				return;
			}
			
			pageInProgress = false;
		}
	}
	
	// flushes the queued packets of every stream once the input is exhausted
	void drainAllStreams()
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-20950901);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(682855459))
		{
			// Theora is skipped here because its packets must still be released at the pace set by
			// isTimeToDecode.
			if (theoraStream != node)
			{
				while (node.streamState.packetOut(oggPacket) == 1)
				{
					node.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		if (theoraStream != null)
		{
			// Decodes at most MAX_RETRIES due frames per call and closes the decoder once Theora
			// has no packet left. With no Theora stream, this method never closes.
			for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-849863971); i++)
			{
				if (theoraStream.streamState.packetOut(oggPacket) != 1)
				{
					close(-1898056737);
					
					return;
				}
				
				theoraStream.decodePacket(oggPacket, 1073130098);
			}
		}
	}
	
	/**
	 * Same flushing as drainAllStreams.
	 */
	void drainAllStreamsAlt()
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-1864192196);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(-616328882))
		{
			if (theoraStream != node)
			{
				while (node.streamState.packetOut(oggPacket) == 1)
				{
					node.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		if (theoraStream != null)
		{
			for (int i = 0; i < MAX_RETRIES && isTimeToDecode(1343481165); i++)
			{
				if (theoraStream.streamState.packetOut(oggPacket) != 1)
				{
					close(-1791035630);
					
					return;
				}
				
				theoraStream.decodePacket(oggPacket, 1073130098);
			}
		}
	}
	
	/**
	 * Same flushing as drainAllStreams.
	 */
	void drainAllStreamsB()
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-786400108);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(-101163128))
		{
			if (theoraStream != node)
			{
				while (node.streamState.packetOut(oggPacket) == 1)
				{
					node.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		if (theoraStream != null)
		{
			for (int i = 0; i < MAX_RETRIES && isTimeToDecode(-792571188); i++)
			{
				if (theoraStream.streamState.packetOut(oggPacket) != 1)
				{
					close(-1713586630);
					
					return;
				}
				
				theoraStream.decodePacket(oggPacket, 1073130098);
			}
		}
	}
	
	/**
	 * Same flushing as drainAllStreams. This variant is the one called when readNextStream reports
	 * end of input.
	 */
	void drainAllStreamsC(int dummy)
	{
		OggStreamNode node = (OggStreamNode) streamTable.firstNode(-1679756471);
		
		for (; node != null; node = (OggStreamNode) streamTable.nextNode(778914077))
		{
			if (theoraStream != node)
			{
				while (node.streamState.packetOut(oggPacket) == 1)
				{
					node.decodePacket(oggPacket, 1073130098);
				}
			}
		}
		
		if (theoraStream != null)
		{
			for (int i = 0; i < MAX_RETRIES && isTimeToDecode(139563142); i++)
			{
				if (theoraStream.streamState.packetOut(oggPacket) != 1)
				{
					close(-1989649655);
					
					return;
				}
				
				theoraStream.decodePacket(oggPacket, 1073130098);
			}
		}
	}
	
	/**
	 * Does nothing after the first call. It prepares and releases every registered stream's state,
	 * then the shared packet, page and sync objects, and sets closed last so the decode loops and
	 * readNextStream stop.
	 */
	public void close(int dummy)
	{
		if (!closed)
		{
			OggStreamNode current = (OggStreamNode) streamTable.firstNode(-1276076060);
			
			for (; current != null; current = (OggStreamNode) streamTable.nextNode(-2122128445))
			{
				current.prepare(-959199715);
				
				current.streamState.release();
			}
			
			oggPacket.release();
			oggPage.release();
			syncState.release();
			
			closed = true;
		}
	}
	
	/**
	 * Same release sequence as close.
	 */
	public void closeC()
	{
		if (!closed)
		{
			OggStreamNode current = (OggStreamNode) streamTable.firstNode(-1457144909);
			
			for (; current != null; current = (OggStreamNode) streamTable.nextNode(-728556458))
			{
				current.prepare(-959199715);
				
				current.streamState.release();
			}
			
			oggPacket.release();
			oggPage.release();
			syncState.release();
			
			closed = true;
		}
	}
	
	/**
	 * Same release sequence as close.
	 */
	public void closeAlt()
	{
		if (!closed)
		{
			OggStreamNode current = (OggStreamNode) streamTable.firstNode(-134421882);
			
			for (; current != null; current = (OggStreamNode) streamTable.nextNode(-1284893571))
			{
				current.prepare(-959199715);
				
				current.streamState.release();
			}
			
			oggPacket.release();
			oggPage.release();
			syncState.release();
			
			closed = true;
		}
	}
	
	/**
	 * Same release sequence as close.
	 */
	public void closeB()
	{
		if (!closed)
		{
			OggStreamNode current = (OggStreamNode) streamTable.firstNode(-1026161231);
			
			for (; current != null; current = (OggStreamNode) streamTable.nextNode(818323235))
			{
				current.prepare(-959199715);
				
				current.streamState.release();
			}
			
			oggPacket.release();
			oggPage.release();
			syncState.release();
			
			closed = true;
		}
	}
	
	/**
	 * The pridalix native library is loaded before any Ogg object is created, because those
	 * objects are backed by it. A load failure is rethrown unchecked. bufferSize is the largest
	 * chunk passed to readInput.
	 */
	TheoraDecoder(int bufferSize)
	{
		try
		{
			NativeLoader.getInstance(568238376).loadLibrary("pridalix", 1949568322);
		}
		catch (AssetException ex)
		{
			throw new RuntimeException("", ex);
		}
		
		// A negative bufferSize throws NegativeArraySizeException here.
		inputBuffer = new byte[bufferSize];
		
		syncState = new OggSyncState();
		oggPage = new OggPage();
		oggPacket = new OggPacket();
		
		streamTable = new CacheTable(8);
	}
	
	/**
	 * Reads an object id, a frame id and a count, then that many ints. The array starts at
	 * min(count, 64) and doubles up to the count, so memory grows only as values are actually
	 * read. For a count of 200 the sizes go 64, 128, then 200. A negative count makes the first
	 * allocation throw NegativeArraySizeException.
	 */
	static RequirementCondition readFrameIndex(PacketBuffer cis, byte dummy)
	{
		int objectId = cis.readInt((byte) -128);
		int objectFrameId = cis.readInt((byte) 0);
		int length = cis.readInt((byte) -101);
		
		int[] indices = new int[Math.min(length, 64)];
		
		for (int index = 0; index < length; index++)
		{
			if (index == indices.length)
			{
				indices = Arrays.copyOf(indices, (int) Math.min((long) length, indices.length * 2L));
			}
			
			indices[index] = cis.readInt((byte) -30);
		}
		
		RequirementCondition frameEvent = new RequirementCondition(objectId, objectFrameId, indices);
		
		return frameEvent;
	}
	
	/**
	 * Reads an index from the script's int stack and writes back 1 when SharedSettings holds an
	 * entry at that index within the bound given by LocDefinitionLoader.loadCount and its name
	 * equals ActiveSettings' name ignoring case. Otherwise it writes 0, which includes the case
	 * where SharedSettings.settings is null.
	 */
	static final void pushEqualsIgnoreCase(ScriptState state, int dummy)
	{
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (SharedSettings.settings != null && value < (-933813925 * LocDefinitionLoader.loadCount) && SharedSettings.settings[value].name.equalsIgnoreCase(ActiveSettings.settings.name))
		{
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
		}
		else
		{
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}
}

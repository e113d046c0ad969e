/*
 * Plays audio through a fixed pool of decoded music tracks for each priority kind, two output
 * mixers at 44100 and 22050 Hz, and raw PCM streams that are attached to whichever mixer has the
 * nearest rate. The constructor builds the pools and mixers, then starts two threads. Stream
 * handles are ByteRingBuffer objects passed around as Object; write, stop and position calls
 * ignore any other handle and lock that stream's mixer while they work. Acquiring a channel
 * rewinds and returns a track in the privateFlag state, while the update methods pause tracks,
 * re-sort dirty pools and stop tracks from the tail. Shutdown stops tracks, waits until every
 * track reports privateFlag, and then joins both threads.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Overloads that differ only by an extra trailing parameter run the same body, and none of the
 * bodies read that extra parameter.
 */
public class ThreadedSoundSystem extends CalendarSync {
	/**
	 * Runs tickRunnable; it is started in the constructor and joined at the end of shutdown.
	 */
	Thread tickThread;
	/**
	 * Equals the literal passed to each VorbisDecoder that the constructor creates.
	 */
	static final float DECODER_FACTOR = 2.0F;
	/**
	 * Built once in the constructor; every update method resets it first, and the getMixer
	 * overloads return this instance.
	 */
	EffectManager clientFlags;
	/**
	 * Volatile, so the write in shutdown is visible to other threads; it is set only after every
	 * track has reached privateFlag.
	 */
	volatile boolean stopped = false;
	/**
	 * Maps each StateKind to a fixed-length MusicTrack array whose size comes from the preset;
	 * acquire and shutdown synchronize on this map.
	 */
	HashMap channelMap;
	Runnable tickRunnable;
	/**
	 * Holds the high-rate mixer first and the low-rate mixer second, and that order decides ties
	 * in findNearestOutput.
	 */
	List mixers = new ArrayList();
	Thread updateThread;
	Runnable updateRunnable;

	@Override
	public Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale, byte dummy) {
		// The effective rate is rateScale times sampleRate, so a 11025 Hz source at scale 2.0 asks
		// for 22050 and gets the low-rate mixer.
		SoundMixer mixer = findNearestOutput(rateScale * (float) sampleRate, 1943507880);
		// The buffer count is raised to at least 2. The two flags are true for a signed sample size
		// and for the big-endian byte order.
		ByteRingBuffer stream = new ByteRingBuffer(this, mixer, mode, sampleRate * rateScale, sampleSize.size * 1566598137, bufferCount < 2 ? 2 : bufferCount, SizedConstant.PCM_SIGNED_16 == sampleSize || SizedConstant.PCM_SIGNED_8 == sampleSize, ScriptUtil.BIG_ENDIAN == byteOrder);
		// The stream is registered under its mixer's lock, so the registration cannot interleave
		// with the writes, stops and position reads that take the same lock.
		synchronized (stream.mixer) {
			stream.mixer.addSource(stream, (byte) 31);
			return stream;
		}
	}

	/**
	 * Builds all shared state before the threads start, so both threads see complete pools and
	 * both mixers from their first run.
	 */
	public ThreadedSoundSystem(SoundPreset config) {
		tickRunnable = new TickRunnable(this);
		updateRunnable = new UpdateThread(this);
		clientFlags = new EffectManager(this);
		channelMap = new HashMap();
		// First pass allocates an empty array per kind, sized from the preset's count for that
		// kind.
		Iterator it = config.channelCounts.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			channelMap.put(priority, new MusicTrack[(Integer) config.channelCounts.get(priority)]);
		}
		// Second pass fills every slot, so no pool entry is left null for the update, acquire and
		// shutdown loops.
		it = channelMap.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			for (int index = 0; index < channels.length; index++) {
				// Each track gets its own decoder that is set to signed 16-bit little-endian
				// output.
				ScriptContext decoder = new VorbisDecoder(2.0F);
				decoder.setOutputFormat(0, SizedConstant.PCM_SIGNED_16, ScriptUtil.LITTLE_ENDIAN, 2);
				channels[index] = new MusicTrack(priority, 8192, 3, decoder, this);
			}
		}
		// The two mixers differ in rate and in the size argument: 44100 Hz with 32768, and 22050
		// Hz with 16384.
		SoundMixer highRateMixer = new SoundMixer(this, 44100.0F, 32768);
		SoundMixer lowRateMixer = new SoundMixer(this, 22050.0F, 16384);
		mixers.add(highRateMixer);
		mixers.add(lowRateMixer);
		// Priority 10 is Thread.MAX_PRIORITY; the threads start only after the pools and mixers
		// are ready.
		updateThread = new Thread(updateRunnable);
		tickThread = new Thread(tickRunnable);
		updateThread.setPriority(10);
		tickThread.setPriority(10);
		updateThread.start();
		tickThread.start();
	}

	/**
	 * Per kind: unless the kind is flagged, pause every track and sort the pool with ReleaseHelper
	 * if any track reports dirty; then stop tracks from the end of the pool.
	 */
	@Override
	public void updateChannels(byte dummy) {
		if (clientFlags != null)
			clientFlags.resetAll((short) -21863);
		Iterator it = channelMap.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			// Flagged kinds skip the pause-and-sort pass but still go through the tail stopping
			// below.
			if (!priority.flagged) {
				boolean changed = false;
				for (int index = 0; index < channels.length; index++) {
					channels[index].pause((short) 255);
					changed |= channels[index].isDirty(1458104014);
				}
				// Sorting happens only when at least one isDirty call returned true, so an
				// unchanged pool keeps its order.
				if (changed)
					Arrays.sort(channels, new ReleaseHelper(this));
			}
			int tailSize = 6;
			boolean done = false;
			// The walk reads the last element before it checks the index, so it expects each pool
			// to hold at least one track.
			int index = channels.length - 1;
			// walk from the end, stopping active channels whose balance is negative
			while (done == false) {
				// Any negative value from getSpeed keeps the walk going; the first non-negative
				// value ends it.
				float balance = channels[index].getSpeed(323918990);
				ChatFlags state = channels[index].getState(1424633044);
				if (balance < 0.0F) {
					if (ChatFlags.clanFlag == state || ChatFlags.tradeFlag == state || ChatFlags.friendFlag == state)
						channels[index].stopLocked((byte) 3);
				} else
					done = true;
				// The index is decremented even on the element that ends the walk. With length 8,
				// negative values at 7 and 6, and a non-negative value at 5, the walk ends with
				// index 4.
				index--;
				if (index < 0)
					done = true;
			}
			// stop playing channels left within the last tailSize entries
			if (index >= channels.length - tailSize) {
				// Continuing that example, the bound is 8 - 6 = 2, so slots 4, 3 and 2 are checked
				// and any in clanFlag are stopped, while slot 5 is not rechecked.
				for (; index >= channels.length - tailSize; index--) {
					if (channels[index].getState(1424633044) == ChatFlags.clanFlag)
						channels[index].stopLocked((byte) 3);
				}
			}
		}
	}

	@Override
	public void writeSamples(Object handle, byte[] data, int offset, int length) {
		// A null or foreign handle returns silently and writes nothing.
		if (handle == null || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		// The write holds the mixer lock, so it is serialized with addSource and removeSourceShort
		// on the same mixer.
		synchronized (stream.mixer) {
			stream.writeSamplesWithOffset(data, offset, length, 16711935);
		}
	}

	@Override
	public EffectManager getMixer(byte dummy) {
		return clientFlags;
	}

	/**
	 * Returns null for every input, as do all the resolveUnsupported overloads.
	 */
	@Override
	Object resolveUnsupported5(AnimatedFloat value) {
		return null;
	}

	@Override
	public void stopStream(Object handle, int dummy) {
		// A null or non-ByteRingBuffer handle is a no-op; otherwise the stream is detached from
		// its mixer under that mixer's lock.
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) 20046);
		}
	}

	/**
	 * Scans every mixer and keeps the one with the smallest absolute rate difference. It returns
	 * null only when the list is empty, and the constructor always adds two mixers.
	 */
	SoundMixer findNearestOutput(float rate) {
		float bestRate = -1.0F;
		float bestDistance = Float.MAX_VALUE;
		SoundMixer best = null;
		// picks the mixer whose sample rate is closest to the requested one
		Iterator iterator = mixers.iterator();
		while (iterator.hasNext()) {
			SoundMixer mixer = (SoundMixer) iterator.next();
			float mixerRate = mixer.sampleRate;
			float distance = Math.abs(mixerRate - rate);
			// The strict less-than keeps the earlier mixer on a tie: 33075 is 11025 away from both
			// rates, so the 44100 mixer wins. 32000 is 9950 away from 22050 and 12100 away from
			// 44100, so the low-rate mixer wins.
			if (bestRate < 0.0F || distance < bestDistance) {
				bestRate = mixerRate;
				bestDistance = distance;
				best = mixer;
			}
		}
		return best;
	}

	@Override
	public MusicTrack acquireChannel(StateKind priority, int dummy) {
		// The scan and the rewind happen under one lock, so concurrent acquire calls and
		// shutdown's passes do not interleave with them.
		synchronized (channelMap) {
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (channels == null)
				return null;
			for (int index = 0; index < channels.length; index++) {
				MusicTrack channel = channels[index];
				ChatFlags state = channel.getState(1424633044);
				// The track is rewound before it is handed out, so the caller gets it in whatever
				// state rewind leaves it.
				if (ChatFlags.privateFlag == state) {
					channel.rewind((byte) -65);
					return channel;
				}
			}
		}
		return null;
	}

	@Override
	public void shutdown(byte dummy) {
		HashMap map = getChannelMap(-1892731655);
		boolean allIdle = false;
		// getChannelMap returns the same map object, so this locks the same monitor that the
		// acquire methods use.
		synchronized (map) {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				StateKind priority = (StateKind) iterator.next();
				MusicTrack[] channels = (MusicTrack[]) map.get(priority);
				for (int index = 0; index < channels.length; index++) {
					if (channels[index].getState(1424633044) != ChatFlags.privateFlag) {
						channels[index].stopLocked((byte) 3);
						channels[index].stopPlayback(353131453);
					}
				}
			}
			allIdle = false;
		}
		// wait until every channel has gone idle
		while (allIdle == false) {
			allIdle = true;
			// The lock is taken afresh for each pass and released between passes, so other threads
			// can still use the map while tracks drain.
			synchronized (map) {
				Iterator iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind priority = (StateKind) iterator.next();
					MusicTrack[] channels = (MusicTrack[]) map.get(priority);
					for (int index = 0; index < channels.length; index++) {
						if (channels[index].getState(1424633044) != ChatFlags.privateFlag) {
							channels[index].pause((short) 255);
							allIdle = false;
						}
					}
				}
			}
			LinkedNode.emitLongDigits(10L);
		}
		// This is set only after draining, so both threads keep running while the tracks wind
		// down.
		stopped = true;
		// An InterruptedException from either join is printed, and the method goes on to the next
		// step.
		try {
			updateThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			tickThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	@Override
	public int getStreamPosition(Object handle, byte dummy) {
		if (handle == null || !(handle instanceof ByteRingBuffer))
			return 0;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			return stream.getAvailableBytes(-16777216);
		}
	}

	@Override
	Object resolveUnsupported2(AnimatedFloat value) {
		return null;
	}

	@Override
	public void updateChannels2() {
		if (clientFlags != null)
			clientFlags.resetAll((short) -9949);
		Iterator it = channelMap.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (!priority.flagged) {
				boolean changed = false;
				for (int i = 0; i < channels.length; i++) {
					channels[i].pause((short) 255);
					changed |= channels[i].isDirty(-602418118);
				}
				if (changed)
					Arrays.sort(channels, new ReleaseHelper(this));
			}
			int tailSize = 6;
			boolean done = false;
			int index = channels.length - 1;
			while (done == false) {
				float balance = channels[index].getSpeed(323918990);
				ChatFlags state = channels[index].getState(1424633044);
				if (balance < 0.0F) {
					if (ChatFlags.clanFlag == state || ChatFlags.tradeFlag == state || ChatFlags.friendFlag == state)
						channels[index].stopLocked((byte) 3);
				} else
					done = true;
				index--;
				if (index < 0)
					done = true;
			}
			if (index >= channels.length - tailSize) {
				for (; index >= channels.length - tailSize; index--) {
					if (channels[index].getState(1424633044) == ChatFlags.clanFlag)
						channels[index].stopLocked((byte) 3);
				}
			}
		}
	}

	@Override
	public void updateChannels3() {
		if (clientFlags != null)
			clientFlags.resetAll((short) -2351);
		Iterator it = channelMap.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (!priority.flagged) {
				boolean changed = false;
				for (int i = 0; i < channels.length; i++) {
					channels[i].pause((short) 255);
					changed |= channels[i].isDirty(-644205477);
				}
				if (changed)
					Arrays.sort(channels, new ReleaseHelper(this));
			}
			int tailSize = 6;
			boolean done = false;
			int index = channels.length - 1;
			while (done == false) {
				float balance = channels[index].getSpeed(323918990);
				ChatFlags state = channels[index].getState(1424633044);
				if (balance < 0.0F) {
					if (ChatFlags.clanFlag == state || ChatFlags.tradeFlag == state || ChatFlags.friendFlag == state)
						channels[index].stopLocked((byte) 3);
				} else
					done = true;
				index--;
				if (index < 0)
					done = true;
			}
			if (index >= channels.length - tailSize) {
				for (; index >= channels.length - tailSize; index--) {
					if (channels[index].getState(1424633044) == ChatFlags.clanFlag)
						channels[index].stopLocked((byte) 3);
				}
			}
		}
	}

	@Override
	public void updateChannels() {
		if (clientFlags != null)
			clientFlags.resetAll((short) -19771);
		Iterator it = channelMap.keySet().iterator();
		while (it.hasNext()) {
			StateKind priority = (StateKind) it.next();
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (!priority.flagged) {
				boolean changed = false;
				for (int i = 0; i < channels.length; i++) {
					channels[i].pause((short) 255);
					changed |= channels[i].isDirty(849073361);
				}
				if (changed)
					Arrays.sort(channels, new ReleaseHelper(this));
			}
			int tailSize = 6;
			boolean done = false;
			int index = channels.length - 1;
			while (done == false) {
				float balance = channels[index].getSpeed(323918990);
				ChatFlags state = channels[index].getState(1424633044);
				if (balance < 0.0F) {
					if (ChatFlags.clanFlag == state || ChatFlags.tradeFlag == state || ChatFlags.friendFlag == state)
						channels[index].stopLocked((byte) 3);
				} else
					done = true;
				index--;
				if (index < 0)
					done = true;
			}
			if (index >= channels.length - tailSize) {
				for (; index >= channels.length - tailSize; index--) {
					if (channels[index].getState(1424633044) == ChatFlags.clanFlag)
						channels[index].stopLocked((byte) 3);
				}
			}
		}
	}

	@Override
	Object resolveUnsupported4(AnimatedFloat value) {
		return null;
	}

	@Override
	public Object createSound2(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale) {
		SoundMixer mixer = findNearestOutput(rateScale * (float) sampleRate, 1750055136);
		ByteRingBuffer stream = new ByteRingBuffer(this, mixer, mode, sampleRate * rateScale, sampleSize.size * 1566598137, bufferCount < 2 ? 2 : bufferCount, SizedConstant.PCM_SIGNED_16 == sampleSize || SizedConstant.PCM_SIGNED_8 == sampleSize, ScriptUtil.BIG_ENDIAN == byteOrder);
		synchronized (stream.mixer) {
			stream.mixer.addSource(stream, (byte) 16);
			return stream;
		}
	}

	@Override
	public void writeSamples(Object handle, byte[] data, int offset, int length, short dummy) {
		if (handle == null || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.writeSamplesWithOffset(data, offset, length, 16711935);
		}
	}

	@Override
	public void stopStream2(Object handle) {
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) 1799);
		}
	}

	@Override
	public MusicTrack acquireChannel4(StateKind priority) {
		synchronized (channelMap) {
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				MusicTrack channel = channels[i];
				ChatFlags state = channel.getState(1424633044);
				if (ChatFlags.privateFlag == state) {
					channel.rewind((byte) -60);
					return channel;
				}
			}
		}
		return null;
	}

	@Override
	public void stopStream4(Object handle) {
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) 4315);
		}
	}

	@Override
	public void stopStream5(Object handle) {
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) -8950);
		}
	}

	@Override
	public void stopStream(Object handle) {
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) 14244);
		}
	}

	@Override
	public void stopStream3(Object handle) {
		if (null == handle || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.mixer.removeSourceShort(stream, (short) -12842);
		}
	}

	@Override
	public void writeSamples2(Object handle, byte[] data, int offset, int length) {
		if (handle == null || !(handle instanceof ByteRingBuffer))
			return;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			stream.writeSamplesWithOffset(data, offset, length, 16711935);
		}
	}

	@Override
	public MusicTrack acquireChannel(StateKind priority) {
		synchronized (channelMap) {
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				MusicTrack channel = channels[i];
				ChatFlags state = channel.getState(1424633044);
				if (ChatFlags.privateFlag == state) {
					channel.rewind((byte) -23);
					return channel;
				}
			}
		}
		return null;
	}

	@Override
	public int getStreamPosition(Object handle) {
		if (handle == null || !(handle instanceof ByteRingBuffer))
			return 0;
		ByteRingBuffer stream = (ByteRingBuffer) handle;
		synchronized (stream.mixer) {
			return stream.getAvailableBytes(-16777216);
		}
	}

	@Override
	public Object createSound(int bufferCount, int sampleRate, SizedConstant sampleSize, ScriptUtil byteOrder, int mode, float rateScale) {
		SoundMixer mixer = findNearestOutput(rateScale * (float) sampleRate, 1917019026);
		ByteRingBuffer stream = new ByteRingBuffer(this, mixer, mode, sampleRate * rateScale, sampleSize.size * 1566598137, bufferCount < 2 ? 2 : bufferCount, SizedConstant.PCM_SIGNED_16 == sampleSize || SizedConstant.PCM_SIGNED_8 == sampleSize, ScriptUtil.BIG_ENDIAN == byteOrder);
		synchronized (stream.mixer) {
			stream.mixer.addSource(stream, (byte) -24);
			return stream;
		}
	}

	@Override
	public MusicTrack acquireChannel3(StateKind priority) {
		synchronized (channelMap) {
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				MusicTrack channel = channels[i];
				ChatFlags state = channel.getState(1424633044);
				if (ChatFlags.privateFlag == state) {
					channel.rewind((byte) -113);
					return channel;
				}
			}
		}
		return null;
	}

	@Override
	Object resolveUnsupported(AnimatedFloat value, byte dummy) {
		return null;
	}

	@Override
	Object resolveUnsupported3(AnimatedFloat value) {
		return null;
	}

	/**
	 * Returns the live map rather than a copy, so callers that lock it share a monitor with the
	 * acquire methods.
	 */
	HashMap getChannelMap(int dummy) {
		return channelMap;
	}

	@Override
	Object resolveUnsupported(AnimatedFloat value) {
		return null;
	}

	/**
	 * Same nearest-rate search as findNearestOutput(float), with ties going to the earlier mixer;
	 * the int is not read.
	 */
	SoundMixer findNearestOutput(float rate, int dummy) {
		float bestRate = -1.0F;
		float bestDistance = Float.MAX_VALUE;
		SoundMixer best = null;
		Iterator iterator = mixers.iterator();
		while (iterator.hasNext()) {
			SoundMixer mixer = (SoundMixer) iterator.next();
			float mixerRate = mixer.sampleRate;
			float distance = Math.abs(mixerRate - rate);
			if (bestRate < 0.0F || distance < bestDistance) {
				bestRate = mixerRate;
				bestDistance = distance;
				best = mixer;
			}
		}
		return best;
	}

	@Override
	public void shutdown() {
		HashMap map = getChannelMap(-1571320206);
		boolean allIdle = false;
		synchronized (map) {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				StateKind priority = (StateKind) iterator.next();
				MusicTrack[] channels = (MusicTrack[]) map.get(priority);
				for (int i = 0; i < channels.length; i++) {
					if (channels[i].getState(1424633044) != ChatFlags.privateFlag) {
						channels[i].stopLocked((byte) 3);
						channels[i].stopPlayback(-33637639);
					}
				}
			}
			allIdle = false;
		}
		while (allIdle == false) {
			allIdle = true;
			synchronized (map) {
				Iterator iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					StateKind priority = (StateKind) iterator.next();
					MusicTrack[] channels = (MusicTrack[]) map.get(priority);
					for (int i = 0; i < channels.length; i++) {
						if (channels[i].getState(1424633044) != ChatFlags.privateFlag) {
							channels[i].pause((short) 255);
							allIdle = false;
						}
					}
				}
			}
			LinkedNode.emitLongDigits(10L);
		}
		stopped = true;
		try {
			updateThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			tickThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	@Override
	public EffectManager getMixer2() {
		return clientFlags;
	}

	@Override
	public EffectManager getMixer() {
		return clientFlags;
	}

	@Override
	public EffectManager getMixer3() {
		return clientFlags;
	}

	@Override
	public MusicTrack acquireChannel2(StateKind priority) {
		synchronized (channelMap) {
			MusicTrack[] channels = (MusicTrack[]) channelMap.get(priority);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				MusicTrack channel = channels[i];
				ChatFlags state = channel.getState(1424633044);
				if (ChatFlags.privateFlag == state) {
					channel.rewind((byte) -59);
					return channel;
				}
			}
		}
		return null;
	}

	/**
	 * Moves the object stack pointer down and stores the entry at the resulting slot as the
	 * definition's text; the cast fails if that entry is not a String.
	 */
	static final void executeStringStore(ObjectDef definition, FrameSet frames, ScriptState state, byte dummy) {
		definition.text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	}

	/**
	 * Moves the int stack pointer and writes the value from the ranks setting into the slot
	 * computed from the new pointer minus one.
	 */
	static final void pushSoundDeviceCount(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.ranks.getValue(1214380668);
	}
}

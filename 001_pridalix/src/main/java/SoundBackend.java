/*
 * Runs a software sound backend that keeps a fixed pool of music channels per category and a list
 * of mixer streams at two sample rates. The constructor builds both, then starts a recalculation
 * thread and a mixer thread, each given this backend. Callers take idle channels through the
 * acquire methods, create voices that attach to the mixer nearest their rate, and write samples to
 * or release those voices under that mixer's lock. The tick methods re-sort and trim each
 * category's channels. The stop methods drain every channel to idle, set the stop flag and join
 * both threads.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SoundBackend extends AbstractSoundBackend
{
	/**
	 * Created and started only in the constructor and joined only by the two stop methods, after
	 * the stop flag is set.
	 */
	Thread mixerThread, recalcThread;
	/**
	 * Passed to every SoundEncoder the constructor builds, one per channel.
	 */
	static final float DEFAULT_PARAM = 2.0F;
	/**
	 * Maps each ChannelCategory to its MusicTrack array, sized from the preset; acquireChannel*
	 * and the stop methods lock on this map while walking it.
	 */
	HashMap channelsByState;
	Runnable mixerTask;
	/**
	 * Volatile so that the write made by the stop methods is visible to other threads reading the
	 * flag.
	 */
	volatile boolean stopRequested = false;
	Runnable recalcTask;
	/**
	 * Holds the 44100 Hz stream then the 22050 Hz stream; this order decides ties in the rate
	 * search, since the first stream found is kept.
	 */
	List mixers = new ArrayList();
	EffectManager effectManager;

	@Override
	public void tickChannels(byte b)
	{
		// The resetAll call is skipped when effectManager is null.
		if (effectManager != null)
		{
			effectManager.resetAll((short) -21863);
		}

		Iterator iterator = channelsByState.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory state = (ChannelCategory) iterator.next();
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);

			// Persistent categories keep their array order; others reset each channel and re-sort
			// only if at least one reports dirty, which avoids a sort on most ticks.
			if (!state.isPersistent)
			{
				boolean changed = false;
				for (int i = 0; i < channels.length; i++)
				{
					channels[i].resetSafely((short) 255);

					if (channels[i].isDirty(1458104014))
					{
						changed = true;
					}

				}
				if (changed)
				{
					Arrays.sort(channels, new ChannelComparator(this));
				}
			}

			int maxActive = 6;
			boolean done = false;
			// The walk assumes at least one channel in the category, since it reads channels[idx]
			// before checking idx.
			int idx = channels.length - 1;

			// Walk back from the end, stopping active channels while their volume is negative
			while (!done)
			{
				float vol = channels[idx].getSpeed(323918990);
				ChannelState s = channels[idx].getState(1424633044);

				// Any channel met here with a negative getSpeed value is stopped only if it is
				// PLAYING, FADING or STOPPING; the first non-negative one ends the walk.
				if (vol < 0.0F)
				{
					if (ChannelState.PLAYING == s ||
					    ChannelState.FADING == s ||
					    ChannelState.STOPPING == s)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
				else
				{
					done = true;
				}
				// idx is decremented even on the step that ends the walk, so afterwards it points
				// one below the first non-negative channel. Example with 8 channels: if 7 and 6
				// are negative and 5 is not, the walk stops 7 and 6, reads 5, and leaves idx at 4.
				idx--;
				if (idx < 0)
				{
					done = true;
				}
			}

			// Then any PLAYING channel from idx down to length minus maxActive is stopped; in the
			// 8-channel example, channels 4, 3 and 2 are checked, while 1 and 0 are left alone.
			if (idx >= channels.length - maxActive)
			{
				for (; idx >= channels.length - maxActive; idx--)
				{
					ChannelState s = channels[idx].getState(1424633044);
					if (s == ChannelState.PLAYING)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
			}
		}
	}

	@Override
	public void writeVoiceData(Object voice, byte[] data, int offset, int len)
	{
		// Null or non-SoundVoice handles are ignored without error.
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				// Writes lock the voice's mixer, so they cannot interleave with that mixer's own
				// work on its sources.
				synchronized (va.mixer)
				{
					va.writeSamplesAt(data, offset, len, 16711935);
				}
			}
		}
	}

	@Override
	public EffectManager getMixer(byte dummy)
	{
		return effectManager;
	}

	@Override
	Object createAnimatedLevel(AnimatedParameter parameter)
	{
		return null;
	}

	@Override
	public void releaseVoice(Object voice, int delay)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				// Removing the voice from its mixer while holding the mixer's lock keeps the
				// source list consistent with concurrent writes and additions.
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) 20046);
				}
			}
		}
	}

	// Picks the mixer whose sample rate is closest to the requested one
	MixerStream findStreamNearRate(float targetParam)
	{
		float bestDist = -1.0F;
		float bestSampleRate = Float.MAX_VALUE;
		MixerStream bestStream = null;
		Iterator iterator = mixers.iterator();
		MixerStream mixerStream;
		while (iterator.hasNext())
		{
			mixerStream = (MixerStream) iterator.next();
			float sampleRatef = mixerStream.sampleRate;
			float distance = Math.abs(sampleRatef - targetParam);
			if (bestDist < 0.0F || distance < bestSampleRate)
			{
				bestDist = sampleRatef;
				bestSampleRate = distance;
				bestStream = mixerStream;
			}
		}
		return bestStream;
	}

	@Override
	public MusicTrack acquireChannel(ChannelCategory state, int flags)
	{
		// Holding the map's lock means two callers cannot both claim the same idle channel,
		// provided requestPrepare moves it out of IDLE.
		synchronized (channelsByState)
		{
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);
			if (channels == null)
			{
				return null;
			}
			else
			{
				// Returns the first IDLE channel in array order, which after a tick reflects the
				// ChannelComparator sort. Returns null for an unknown category or when none is
				// idle.
				for (int idx = 0; idx < channels.length; idx++)
				{
					MusicTrack channel = channels[idx];
					ChannelState s = channel.getState(1424633044);
					if (ChannelState.IDLE == s)
					{
						channel.requestPrepare((byte) -65);
						return channel;
					}
				}
				return null;
			}
		}
	}

	@Override
	public void stopAllChannels(byte b)
	{
		HashMap channelMap = getChannelMap(-1892731655);
		boolean done = false;
		// First pass: each non-idle channel is stopped and its playback ended, all under the map's
		// lock.
		synchronized (channelMap)
		{
			Iterator iterator = channelMap.keySet().iterator();
			while (iterator.hasNext())
			{
				ChannelCategory s = (ChannelCategory) iterator.next();
				MusicTrack[] channels = (MusicTrack[]) channelMap.get(s);
				for (int idx = 0; idx < channels.length; idx++)
				{
					if (channels[idx].getState(1424633044) != ChannelState.IDLE)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
						channels[idx].endPlayback(353131453);
					}
				}
			}
		}

		// Keep updating until every channel has returned to idle
		while (!done)
		{
			// Each pass assumes done and clears it on any channel still not IDLE, after calling
			// resetSafely on that channel; the loop repeats with the lock released between passes.
			done = true;
			synchronized (channelMap)
			{
				Iterator iterator = channelMap.keySet().iterator();
				while (iterator.hasNext())
				{
					ChannelCategory s = (ChannelCategory) iterator.next();
					MusicTrack[] channels = (MusicTrack[]) channelMap.get(s);
					for (int idx = 0; idx < channels.length; idx++)
					{
						if (channels[idx].getState(1424633044) != ChannelState.IDLE)
						{
							channels[idx].resetSafely((short) 255);
							done = false;
						}
					}
				}
			}
			TaskQueue.queueLongValue(10L);
		}
		// The flag is set only after every channel is idle, then both threads are joined, so the
		// caller returns only once both have finished. An interrupt during a join is printed and
		// the next join still runs.
		stopRequested = true;
		try
		{
			recalcThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		try
		{
			mixerThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	public SoundBackend(SoundPreset preset)
	{
		mixerTask = new MixerRunnable(this);
		recalcTask = new RecalcRunnable(this);
		effectManager = new EffectManager(this);
		channelsByState = new HashMap();
		// First pass sizes one MusicTrack array per category from the preset's Integer count.
		Iterator iterator = preset.channelCounts.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory s = (ChannelCategory) iterator.next();
			channelsByState.put(s, new MusicTrack[((Integer) preset.channelCounts.get(s)).intValue()]);
		}

		iterator = channelsByState.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory s = (ChannelCategory) iterator.next();
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(s);

			for (int idx = 0; idx < channels.length; idx++)
			{
				// Each channel gets its own encoder configured in the same way, with a buffer size
				// of 512 * 16 = 8192 and the value 3.
				SoundEncoder encoder = new SoundEncoder(DEFAULT_PARAM);
				encoder.configure(0, SampleFormat.PRIMARY, SampleByteOrder.LITTLE_ENDIAN, 2);
				channels[idx] = new MusicTrack(
						s,
						512 * 16,
						3,
						encoder,
						this
				);
			}
		}

		// Two streams: 44100 Hz with a 32768 buffer and 22050 Hz with a 16384 buffer, added in
		// that order.
		float rateHigh = 44100.0F;
		float rateLow = 22050.0F;
		int bufferSizeShort = 32768;
		int bufferSizeReduced = 16384;

		MixerStream highStream = new MixerStream(this, rateHigh, bufferSizeShort);
		MixerStream lowStream = new MixerStream(this, rateLow, bufferSizeReduced);

		mixers.add(highStream);
		mixers.add(lowStream);

		// Threads are started last, after channels, mixers and effectManager exist, because both
		// runnables were given this backend.
		recalcThread = new Thread(recalcTask);
		mixerThread = new Thread(mixerTask);

		// Priority 10 equals Thread.MAX_PRIORITY.
		recalcThread.setPriority(10);
		mixerThread.setPriority(10);

		recalcThread.start();
		mixerThread.start();
	}

	@Override
	Object createAnimatedPan(AnimatedParameter parameter)
	{
		return null;
	}

	@Override
	public void tickChannelsFull()
	{
		if (effectManager != null)
		{
			effectManager.resetAll((short) -9949);
		}

		Iterator iterator = channelsByState.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory s = (ChannelCategory) iterator.next();
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(s);

			if (!s.isPersistent)
			{
				boolean changed = false;
				for (int idx = 0; idx < channels.length; idx++)
				{
					channels[idx].resetSafely((short) 255);

					if (channels[idx].isDirty(-602418118))
					{
						changed = true;
					}

				}
				if (changed)
				{
					Arrays.sort(channels, new ChannelComparator(this));
				}
			}

			int maxActive = 6;
			boolean done = false;
			int idx = channels.length - 1;

			while (!done)
			{
				float vol = channels[idx].getSpeed(323918990);
				ChannelState state = channels[idx].getState(1424633044);

				if (vol < 0.0F)
				{
					if (ChannelState.PLAYING == state ||
					    ChannelState.FADING == state ||
					    ChannelState.STOPPING == state)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
				else
				{
					done = true;
				}
				idx--;
				if (idx < 0)
				{
					done = true;
				}
			}

			if (idx >= channels.length - maxActive)
			{
				for (; idx >= channels.length - maxActive; idx--)
				{
					ChannelState state = channels[idx].getState(1424633044);
					if (state == ChannelState.PLAYING)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
			}
		}
	}

	@Override
	Object createAnimatedVolume(AnimatedParameter parameter)
	{
		return null;
	}

	/**
	 * The target rate is playbackRateArg * quality. For example, 22050 at quality 1.0 picks the
	 * 22050 Hz stream (distance 0 versus 22050), and 30000 also picks it (7950 versus 14100).
	 */
	@Override
	public Object createVoiceDefault(int channels, int playbackRateArg, SizedConstant qualityArg, SampleByteOrder priorityArg, int maxChannels, float quality)
	{
		MixerStream ms = findStreamNearRateIn(quality * (float) playbackRateArg, 1750055136);
		// The channel count passed on is at least 2, so mono requests become 2. The two booleans
		// are whether qualityArg is PRIMARY or SECONDARY and whether the byte order is BIG_ENDIAN.
		SoundVoice va = new SoundVoice(this, ms, maxChannels, (float) playbackRateArg * quality, qualityArg.size * 1566598137, channels < 2 ? 2 : channels, SampleFormat.PRIMARY == qualityArg || SampleFormat.SECONDARY == qualityArg, SampleByteOrder.BIG_ENDIAN == priorityArg);
		MixerStream mixer = va.mixer;
		// The voice is added under the lock of its own mixer field, matching the lock used by
		// later writes and releases.
		synchronized (mixer)
		{
			mixer.addSource(va, (byte) 16);
		}

		return va;
	}

	@Override
	public void writeVoiceDataShort(Object voice, byte[] data, int offset, int len, short noise)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.writeSamplesAt(data, offset, len, 16711935);
				}
			}
		}
	}

	@Override
	public void releaseVoiceA(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) 1799);
				}
			}
		}
	}

	@Override
	public MusicTrack acquireChannelA(ChannelCategory state)
	{
		synchronized (channelsByState)
		{
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);
			if (channels == null)
			{
				return null;
			}
			else
			{
				for (int idx = 0; idx < channels.length; idx++)
				{
					MusicTrack channel = channels[idx];
					ChannelState s = channel.getState(1424633044);
					if (ChannelState.IDLE == s)
					{
						channel.requestPrepare((byte) -60);
						return channel;
					}
				}
				return null;
			}
		}
	}

	@Override
	public void releaseVoiceB(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) 4315);
				}
			}
		}
	}

	@Override
	public void releaseVoiceC(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) -8950);
				}
			}
		}
	}

	@Override
	public void releaseVoiceD(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) 14244);
				}
			}
		}
	}

	@Override
	public void releaseVoiceE(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.mixer.removeSource(va, (short) -12842);
				}
			}
		}
	}

	@Override
	public void writeVoiceDataPlain(Object voice, byte[] data, int offset, int len)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					va.writeSamplesAt(data, offset, len, 16711935);
				}
			}
		}
	}

	@Override
	public MusicTrack acquireChannelB(ChannelCategory state)
	{
		synchronized (channelsByState)
		{
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);
			if (channels == null)
			{
				return null;
			}
			else
			{
				for (int idx = 0; idx < channels.length; idx++)
				{
					MusicTrack channel = channels[idx];
					ChannelState s = channel.getState(1424633044);
					if (ChannelState.IDLE == s)
					{
						channel.requestPrepare((byte) -23);
						return channel;
					}
				}
				return null;
			}
		}
	}

	@Override
	public int getBufferedCountPlain(Object voice)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					return va.getAvailableAt(-16777216);
				}
			}

		}
		return 0;
	}

	@Override
	public Object createVoiceUnkeyed(int channels, int playbackRateArg, SizedConstant qualityArg, SampleByteOrder priorityArg, int maxChannels, float quality)
	{
		MixerStream ms = findStreamNearRateIn(quality * (float) playbackRateArg, 1917019026);
		SoundVoice va = new SoundVoice(this, ms, maxChannels, (float) playbackRateArg * quality, qualityArg.size * 1566598137, channels < 2 ? 2 : channels, SampleFormat.PRIMARY == qualityArg || SampleFormat.SECONDARY == qualityArg, SampleByteOrder.BIG_ENDIAN == priorityArg);
		MixerStream mixer = va.mixer;
		synchronized (mixer)
		{
			mixer.addSource(va, (byte) -24);
		}

		return va;
	}

	@Override
	public MusicTrack acquireChannelC(ChannelCategory state)
	{
		synchronized (channelsByState)
		{
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);
			if (channels == null)
			{
				return null;
			}
			else
			{
				for (int idx = 0; idx < channels.length; idx++)
				{
					MusicTrack channel = channels[idx];
					ChannelState s = channel.getState(1424633044);
					if (ChannelState.IDLE == s)
					{
						channel.requestPrepare((byte) -113);
						return channel;
					}
				}
				return null;
			}
		}
	}

	@Override
	Object createAnimatedRate(AnimatedParameter parameter, byte dummy)
	{
		return null;
	}

	@Override
	Object createAnimatedPitch(AnimatedParameter parameter)
	{
		return null;
	}

	/**
	 * Returns the live map, not a copy, so locking on the result locks the same object that
	 * acquireChannel* uses.
	 */
	HashMap getChannelMap(int dummy)
	{
		return channelsByState;
	}

	@Override
	Object createAnimatedGain(AnimatedParameter parameter)
	{
		return null;
	}

	@Override
	public void tickChannelsFast()
	{
		if (effectManager != null)
		{
			effectManager.resetAll((short) -2351);
		}

		Iterator iterator = channelsByState.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory s = (ChannelCategory) iterator.next();
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(s);
			if (!s.isPersistent)
			{
				boolean changed = false;
				for (int idx = 0; idx < channels.length; idx++)
				{
					channels[idx].resetSafely((short) 255);

					if (channels[idx].isDirty(-644205477))
					{
						changed = true;
					}

				}
				if (changed)
				{
					Arrays.sort(channels, new ChannelComparator(this));
				}
			}

			int maxActive = 6;
			boolean done = false;
			int idx = channels.length - 1;

			while (!done)
			{
				float vol = channels[idx].getSpeed(323918990);
				ChannelState state = channels[idx].getState(1424633044);

				if (vol < 0.0F)
				{
					if (ChannelState.PLAYING == state ||
					    ChannelState.FADING == state ||
					    ChannelState.STOPPING == state)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
				else
				{
					done = true;
				}
				idx--;
				if (idx < 0)
				{
					done = true;
				}
			}

			if (idx >= channels.length - maxActive)
			{
				for (; idx >= channels.length - maxActive; idx--)
				{
					ChannelState state = channels[idx].getState(1424633044);
					if (state == ChannelState.PLAYING)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
			}
		}
	}

	@Override
	public void tickChannelsSlow()
	{
		if (effectManager != null)
		{
			effectManager.resetAll((short) -19771);
		}

		Iterator iterator = channelsByState.keySet().iterator();
		while (iterator.hasNext())
		{
			ChannelCategory s = (ChannelCategory) iterator.next();
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(s);

			if (!s.isPersistent)
			{
				boolean changed = false;
				for (int idx = 0; idx < channels.length; idx++)
				{
					channels[idx].resetSafely((short) 255);

					if (channels[idx].isDirty(849073361))
					{
						changed = true;
					}

				}
				if (changed)
				{
					Arrays.sort(channels, new ChannelComparator(this));
				}
			}

			int maxActive = 6;
			boolean done = false;
			int idx = channels.length - 1;

			while (!done)
			{
				float vol = channels[idx].getSpeed(323918990);
				ChannelState state = channels[idx].getState(1424633044);

				if (vol < 0.0F)
				{
					if (ChannelState.PLAYING == state ||
					    ChannelState.FADING == state ||
					    ChannelState.STOPPING == state)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
				else
				{
					done = true;
				}
				idx--;
				if (idx < 0)
				{
					done = true;
				}
			}

			if (idx >= channels.length - maxActive)
			{
				for (; idx >= channels.length - maxActive; idx--)
				{
					ChannelState state = channels[idx].getState(1424633044);
					if (state == ChannelState.PLAYING)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
					}
				}
			}
		}
	}

	@Override
	public int getBufferedCount(Object voice, byte pad)
	{
		if (voice != null)
		{
			if (voice instanceof SoundVoice)
			{
				SoundVoice va = (SoundVoice) voice;
				synchronized (va.mixer)
				{
					return va.getAvailableAt(-16777216);
				}
			}
		}
		return 0;
	}

	@Override
	public Object createVoice(int channels, int playbackRateArg, SizedConstant qualityArg, SampleByteOrder priorityArg, int maxChannels, float quality, byte pad)
	{
		MixerStream ms = findStreamNearRateIn(quality * (float) playbackRateArg, 1943507880);
		SoundVoice va = new SoundVoice(this, ms, maxChannels, (float) playbackRateArg * quality, qualityArg.size * 1566598137, channels < 2 ? 2 : channels, SampleFormat.PRIMARY == qualityArg || SampleFormat.SECONDARY == qualityArg, SampleByteOrder.BIG_ENDIAN == priorityArg);
		MixerStream mixer = va.mixer;
		synchronized (mixer)
		{
			mixer.addSource(va, (byte) 31);
		}
		return va;
	}

	/**
	 * Same nearest-rate scan as findStreamNearRate; minLength does not affect the result, and this
	 * is the variant the createVoice methods call.
	 */
	MixerStream findStreamNearRateIn(float targetParam, int minLength)
	{
		float bestDist = -1.0F;
		float bestSampleRate = Float.MAX_VALUE;
		MixerStream bestStream = null;
		Iterator iterator = mixers.iterator();
		MixerStream mixerStream;
		while (iterator.hasNext())
		{
			mixerStream = (MixerStream) iterator.next();
			float sampleRatef = mixerStream.sampleRate;
			float distance = Math.abs(sampleRatef - targetParam);
			if (bestDist < 0.0F || distance < bestSampleRate)
			{
				bestDist = sampleRatef;
				bestSampleRate = distance;
				bestStream = mixerStream;
			}
		}
		return bestStream;
	}

	@Override
	public void stopAllChannelsSync()
	{
		HashMap channelMap = getChannelMap(-1571320206);
		boolean done = false;
		synchronized (channelMap)
		{
			Iterator iterator = channelMap.keySet().iterator();
			Iterator i = iterator;
			while (i.hasNext())
			{
				ChannelCategory s = (ChannelCategory) i.next();
				MusicTrack[] channels = (MusicTrack[]) channelMap.get(s);
				for (int idx = 0; idx < channels.length; idx++)
				{
					if (channels[idx].getState(1424633044) != ChannelState.IDLE)
					{
						channels[idx].stopIfRunningLocked((byte) 3);
						channels[idx].endPlayback(-33637639);
					}
				}
			}
		}

		// Loops until one full pass under the lock finds no channel outside IDLE, calling
		// TaskQueue.queueLongValue(10L) after each pass.
		while (!done)
		{
			done = true;
			synchronized (channelMap)
			{
				Iterator iterator = channelMap.keySet().iterator();
				Iterator keys = iterator;
				while (keys.hasNext())
				{
					ChannelCategory s = (ChannelCategory) keys.next();
					MusicTrack[] channels = (MusicTrack[]) channelMap.get(s);
					for (int idx = 0; idx < channels.length; idx++)
					{
						if (channels[idx].getState(1424633044) != ChannelState.IDLE)
						{
							channels[idx].resetSafely((short) 255);
							done = false;
						}
					}
				}
			}
			TaskQueue.queueLongValue(10L);
		}
		stopRequested = true;
		try
		{
			recalcThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		try
		{
			mixerThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Each getMixer variant returns the same shared effectManager instance.
	 */
	@Override
	public EffectManager getMixerPrimary()
	{
		return effectManager;
	}

	@Override
	public EffectManager getMixerSecondary()
	{
		return effectManager;
	}

	@Override
	public EffectManager getMixerTertiary()
	{
		return effectManager;
	}

	@Override
	public MusicTrack acquireChannelD(ChannelCategory state)
	{
		synchronized (channelsByState)
		{
			MusicTrack[] channels = (MusicTrack[]) channelsByState.get(state);
			if (channels == null)
			{
				return null;
			}
			else
			{
				for (int idx = 0; idx < channels.length; idx++)
				{
					MusicTrack channel = channels[idx];
					ChannelState s = channel.getState(1424633044);
					if (ChannelState.IDLE == s)
					{
						channel.requestPrepare((byte) -59);
						return channel;
					}
				}
				return null;
			}
		}
	}

	/**
	 * Pops one entry off the script object stack and stores it as the target's name. The pointer
	 * field is updated in place by the subtraction before the product forms the index, so the pop
	 * and the read happen in one expression. A non-String entry would fail the cast with
	 * ClassCastException.
	 */
	static final void setStringFromStack(ScriptTarget target, ScriptFrame frame, ScriptState scriptState, byte dummy)
	{
		target.name = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
	}

	/**
	 * Moves the int stack pointer and writes the value obtained from
	 * GlobalState.stateHolder.valueSource into the slot just below the resulting scaled index.
	 */
	static final void pushCachedValue(ScriptState scriptState, int dummy)
	{
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = GlobalState.stateHolder.valueSource.getValue(1214380668);
	}
}

/*
 * Runs a polling loop over the dispatcher's channel map. Each pass fetches the map from the
 * ThreadedSoundSystem and skips keys whose flagged field is set. It calls updateIfAudible on every
 * MusicTrack stored under the other keys, then calls LinkedNode.emitLongDigits(10L) before the
 * stopped flag is checked again. run and the four pump methods repeat this same loop, and any
 * Exception ends it after being reported and printed. The static helpers (script-stack writers, a
 * header check, a string hash, force-move stepping and task scheduling) each rethrow runtime
 * failures through GameThread.wrap with a tag naming the method.
 */
import java.util.HashMap;
import java.util.Iterator;

class ThreadLoop implements Runnable 
{

	/**
	 * Supplies the stop flag and the key-to-tracks map read on each pass; it is set once, in the
	 * constructor.
	 */
	final ThreadedSoundSystem dispatcher;
	public static ErrorLogger logger;

	// Polls the tracks of every visible key every 10 ms until the dispatcher stops
	@Override
	public void run()
	{
		try 
		{
			try 
			{
				// The stop flag is reread only between full passes, so a stop request waits for
				// the current pass and the emitLongDigits call to finish.
				while (!this.dispatcher.stopped) 
				{
					// The map is fetched again on every pass rather than held across passes; the
					// casts below require StateKind keys and MusicTrack[] values.
					HashMap opsByKey = this.dispatcher.getChannelMap(-1774557849);
					Iterator keys = opsByKey.keySet().iterator();

					while (keys.hasNext()) 
					{
						StateKind opKey = (StateKind) keys.next();
						// A key mapped to a null array would throw in the for-each, and the catch
						// below would then end the whole loop.
						if (!opKey.flagged) 
							for (MusicTrack musicTrack : (MusicTrack[]) opsByKey.get(opKey))
								musicTrack.updateIfAudible(-1793323187);
					}

					LinkedNode.emitLongDigits(10L);
				}
			} catch (Exception e) 
			{
				// The catch sits outside the while loop, so one failing track stops polling for
				// good instead of skipping that track.
				DefinitionCache2.reportError((String) null, e, 190182338);
				e.printStackTrace();
			}
		} catch (RuntimeException ex) 
		{
			// Only a RuntimeException raised by the reporting or printing in the inner catch
			// reaches this catch, because the inner catch already takes every Exception from the
			// loop.
			throw GameThread.wrap(ex, "qv.run(" + ')');
		}
	}

	ThreadLoop(ThreadedSoundSystem dispatcher) 
	{
		this.dispatcher = dispatcher;
	}

	/**
	 * Same pass as run, differing only in the constants passed along; with no outer wrap, a
	 * failure while reporting propagates unwrapped.
	 */
	public void pumpEvents() 
	{
		try
		{
			while (!dispatcher.stopped) 
			{
				HashMap opsByKey = dispatcher.getChannelMap(-2056095727);
				Iterator keys = opsByKey.keySet().iterator();

				while (keys.hasNext()) 
				{
					StateKind key = (StateKind) keys.next();
					if (!key.flagged) 
					{
						MusicTrack[] tracks = (MusicTrack[]) opsByKey.get(key);
						MusicTrack[] pending = tracks;
						int index = 0;

						while (index < pending.length)
						{
							MusicTrack track = pending[index];
							track.updateIfAudible(-1632543563);
							++index;
						}
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) 
		{
			DefinitionCache2.reportError((String) null, e, 1617949590);
			e.printStackTrace();
		}

	}

	/**
	 * Identical to pumpEvents apart from the constants handed to the calls.
	 */
	public void pumpTimers() 
	{
		try 
		{
			while (!dispatcher.stopped) 
			{
				HashMap opsByKey = dispatcher.getChannelMap(-1723600958);
				Iterator keys = opsByKey.keySet().iterator();
	
				while (keys.hasNext())
				{
					StateKind key = (StateKind) keys.next();
					if (!key.flagged) 
					{
						MusicTrack[] tracks = (MusicTrack[]) opsByKey.get(key);
						MusicTrack[] pending = tracks;
						int index = 0;
	
						while (index < pending.length) 
						{
							MusicTrack track = pending[index];
							track.updateIfAudible(-2122042981);
							++index;
						}
					}
				}
	
				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) 
		{
			DefinitionCache2.reportError((String) null, e, -1566528777);
			e.printStackTrace();
		}
	}

	/**
	 * Identical to pumpEvents apart from the constants handed to the calls.
	 */
	public void pumpQueued() 
	{
		try
		{
			while (!this.dispatcher.stopped) 
			{
				HashMap opsByKey = this.dispatcher.getChannelMap(-2074203736);
				Iterator keys = opsByKey.keySet().iterator();

				while (keys.hasNext()) 
				{
					StateKind key = (StateKind) keys.next();
					if (!key.flagged)
					{
						MusicTrack[] tracks = (MusicTrack[]) opsByKey.get(key);
						MusicTrack[] pending = tracks;
						int index = 0;

						while (index < pending.length)
						{
							MusicTrack track = pending[index];
							track.updateIfAudible(-1883911108);
							++index;
						}
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) 
		{
			DefinitionCache2.reportError((String) null, e, 582468370);
			e.printStackTrace();
		}
	}

	/**
	 * Identical to pumpEvents apart from the constants handed to the calls.
	 */
	public void pumpMessages()
	{
		try
		{
			while (!this.dispatcher.stopped) 
			{
				HashMap opsByKey = this.dispatcher.getChannelMap(-1857647206);
				Iterator keys = opsByKey.keySet().iterator();

				while (keys.hasNext()) 
				{
					StateKind key = (StateKind) keys.next();
					if (!key.flagged) 
					{
						MusicTrack[] tracks = (MusicTrack[]) opsByKey.get(key);
						MusicTrack[] pending = tracks;
						int index = 0;

						while (index < pending.length) 
						{
							MusicTrack track = pending[index];
							track.updateIfAudible(-2032198042);
							++index;
						}
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) 
		{
			DefinitionCache2.reportError((String) null, e, -850188717);
			e.printStackTrace();
		}
	}

	/**
	 * Returns false unless the first unsigned byte is 2. A second byte of 1 makes loadWorldData
	 * consume a block before HeaderCodec.decode reads the rest. For example, data starting 2,0
	 * goes straight to decode and returns true, while data starting 3 returns false after one
	 * read.
	 */
	public static boolean validateHeader(byte[] data, int guard)
	{
		try 
		{
			PacketBuffer buffer = new PacketBuffer(data);
			if (2 != buffer.readUnsignedByte((byte) -94)) 
				return false;
			if (buffer.readUnsignedByte((byte) -56) == 1)
				ArchiveLoader.loadWorldData(buffer, (byte) -27);
			
			HeaderCodec.decode(buffer, (byte) 0);
			return true;
		} catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qv.c(" + ')');
		}
	}

	static final void executeScriptJump(ScriptState state, int guard)
	{
		try 
		{
			// useSecondary picks which target's component and context the call uses.
			FrameCursor entity = state.paused ? state.altCursor : state.cursor;
			TypedValueTable.clearStringStack(entity.currentObject, entity.frameSet, state, (byte) -84);
		} catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qv.js(" + ')');
		}

	}

	static final void executeScriptRandom(ScriptState state, int guard)
	{
		try 
		{
			ScriptUtil.sendPacketFromSlot(-323619872);
		} catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qv.yg(" + ')');
		}
	}

	static final void pushCompareClientVar(ScriptState state, byte guard)
	{
		try 
		{
			// Writes 1 when -44410303 * client.serverOffset equals readClientValue's result, else
			// 0, into the int-stack slot below the pointer after it is adjusted.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -44410303 * client.serverOffset == state.clientVars.readClientValue((byte) 4) ? 1 : 0;
		} catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qv.auv(" + ')');
		}

	}

	/**
	 * Each character goes through ModelBuilder.toCp1252Byte first, so the hash covers the mapped
	 * values, not raw chars, and int overflow wraps silently. An empty sequence returns 0, and a
	 * null text throws at length() and is rethrown wrapped.
	 */
	public static int hashString(CharSequence text, byte guard)
	{
		try 
		{
			int length = text.length();
			int hash = 0;

			// hash * 31 + mapped character
			for (int index = 0; index < length; ++index) 
				hash = -hash + (hash << 5) + ModelBuilder.toCp1252Byte(text.charAt(index), 16711935);

			return hash;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qv.x(" + ')');
		}
	}

	static final void stepCamera(ActorBase actor, int guard) 
	{
		try 
		{
			// steps is the cycles left until the actor's start cycle, and it divides both axes
			// below. A value of zero throws ArithmeticException, which the catch rethrows wrapped.
			int steps = actor.startCycle * 507300239 - client.frameCounter;
			// Both target axes add the same footprint size * 256 offset to the scaled force-move
			// start values.
			int targetX = actor.forceMoveStartX * -649057792 + actor.getFootprintSizeB((byte) 64) * 256;
			int targetZ = actor.getFootprintSizeB((byte) 64) * 256 + 1251888640 * actor.forceMoveStartY;
			Vector3 current = actor.getTransform().translation;

			// move a 1/steps share of the remaining distance towards the target
			actor.setPosition((int) current.x + (targetX - (int) current.x) / steps, (int) current.y, (int) current.z + (targetZ - (int) current.z) / steps);
			// attackStyle is cleared and the facing is reset from forceMoveDirection on every
			// step, not only on arrival.
			actor.attackStyle = 0;
			actor.faceAngle(-838367177 * actor.forceMoveDirection, (byte) 1);
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qv.hr(" + ')');
		}
	}

	public static void scheduleTask(int id, byte guard)
	{
		try 
		{
			int taskId = id;
			int cycleDelay = 3;
			// Fetches or creates the KindEntry for the pair (3, id), then schedules its expiry.
			KindEntry entry = KindEntry.getOrCreate(cycleDelay, taskId);
			entry.scheduleExpiry(2121800453);
		} catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qv.i(" + ')');
		}

	}

	static final void pushVarpValue(ScriptState state, int guard)
	{
		try 
		{
			FrameCursor entity = state.paused ? state.altCursor : state.cursor;
			ObjectDef component = entity.currentObject;
			// The cursor choice matches executeScriptJump: altCursor while paused, otherwise
			// cursor. The stored value is the component's walkFlag times -758478775.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = component.walkFlag * -758478775;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qv.pg(" + ')');
		}
	}

}

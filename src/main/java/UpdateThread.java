import java.util.HashMap;
import java.util.Set;

/**
 * Runnable that, until its owner reports stopped, repeatedly walks the owner's channel map and
 * asks every track under each unflagged key to update itself.
 */
class UpdateThread implements Runnable {

	/**
	 * Shared with the owning sound system: its stopped flag ends every loop here, and it supplies
	 * the channel map read on each pass.
	 */
	ThreadedSoundSystem owner;
	public static DefinitionCache2 definitionCache;

	@Override
	public void run() {
		try {
			// The stopped flag is checked once per pass, so a pass already under way finishes
			// before the loop exits.
			while (!owner.stopped) {
				// The map is fetched again on each pass, so keys added or removed between passes
				// are picked up.
				HashMap channelMap = owner.getChannelMap(-1774557849);

				for (StateKind lc : (Set<StateKind>) channelMap.keySet()) {
					// A flagged key's tracks are left untouched for this pass only; they are
					// visited again once the flag clears.
					if (lc.flagged) {
						continue;
					}

					// Each value is expected to be an array of tracks; any other value type throws
					// ClassCastException and ends the loop.
					MusicTrack[] soundChannels = (MusicTrack[]) channelMap
							.get(lc);

					for (int i = 0; i < soundChannels.length; i++) {
						soundChannels[i].updateIfAudible(-1793323187);
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) {
			DefinitionCache2.reportError(null, e, 190182338);
			e.printStackTrace();
		}

	}

	UpdateThread(ThreadedSoundSystem sync) {
		owner = sync;
	}

	/**
	 * Runs the same loop as run, but on the caller's thread, so the call blocks until the owner
	 * stops or an exception is thrown.
	 */
	public void flushPendingUpdates() {
		try {
			while (!owner.stopped) {
				HashMap channelMap = owner.getChannelMap(-2056095727);

				for (StateKind lc : (Set<StateKind>) channelMap.keySet()) {
					if (lc.flagged) {
						continue;
					}

					MusicTrack[] soundChannels = (MusicTrack[]) channelMap
							.get(lc);

					for (int i = 0; i < soundChannels.length; i++) {
						soundChannels[i].updateIfAudible(-1632543563);
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) {
			DefinitionCache2.reportError(null, e, 1617949590);
			e.printStackTrace();
		}

	}

	/**
	 * Same blocking loop as run; only the constant arguments differ.
	 */
	public void flushPendingUpdatesSecondary() {
		try {
			while (!owner.stopped) {
				HashMap channelMap = owner.getChannelMap(-1723600958);

				for (StateKind lc : (Set<StateKind>) channelMap.keySet()) {
					if (lc.flagged) {
						continue;
					}

					MusicTrack[] soundChannels = (MusicTrack[]) channelMap
							.get(lc);

					for (int i = 0; i < soundChannels.length; i++) {
						soundChannels[i].updateIfAudible(-2122042981);
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) {
			DefinitionCache2.reportError(null, e, -1566528777);
			e.printStackTrace();
		}

	}

	/**
	 * Same blocking loop as run; only the constant arguments differ.
	 */
	public void flushPendingUpdatesTertiary() {
		try {
			while (!owner.stopped) {
				HashMap channelMap = owner.getChannelMap(-2074203736);

				for (StateKind lc : (Set<StateKind>) channelMap.keySet()) {
					if (lc.flagged) {
						continue;
					}

					MusicTrack[] soundChannels = (MusicTrack[]) channelMap
							.get(lc);

					for (int i = 0; i < soundChannels.length; i++) {
						soundChannels[i].updateIfAudible(-1883911108);
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) {
			DefinitionCache2.reportError(null, e, 582468370);
			e.printStackTrace();
		}

	}

	/**
	 * Same blocking loop as run; only the constant arguments differ.
	 */
	public void flushPendingUpdatesQuaternary() {
		try {
			while (!owner.stopped) {
				HashMap channelMap = owner.getChannelMap(-1857647206);

				for (StateKind lc : (Set<StateKind>) channelMap.keySet()) {
					if (lc.flagged) {
						continue;
					}

					MusicTrack[] soundChannels = (MusicTrack[]) channelMap
							.get(lc);

					for (int i = 0; i < soundChannels.length; i++) {
						soundChannels[i].updateIfAudible(-2032198042);
					}
				}

				LinkedNode.emitLongDigits(10L);
			}
		} catch (Exception e) {
			DefinitionCache2.reportError(null, e, -850188717);
			e.printStackTrace();
		}

	}

	public static boolean handlePacket(byte[] data, int length) {

		PacketBuffer buffer = new PacketBuffer(data);

		// A first byte other than 2 rejects the packet before anything else is read.
		if (2 != buffer.readUnsignedByte((byte) -94)) {
			return false;
		}

		// World data is read only when the second byte is exactly 1. For bytes 2, 0, … the load is
		// skipped and the display mode is read straight after the second byte.
		boolean keysAreValid = 1 == buffer.readUnsignedByte((byte) -56);

		if (keysAreValid) {
			ArchiveLoader.loadWorldData(buffer, (byte) -27);
		}

		LoginManager.readDisplayMode(buffer, (byte) 0);

		return true;
	}

	static final void queueMoveAction(ScriptState state, int dummy) {
		FrameCursor cursor;
		// A paused state reads from its alternate cursor; otherwise the main cursor is used.
		if (state.paused) {
			cursor = state.altCursor;
		} else {
			cursor = state.cursor;
		}

		TypedValueTable.clearStringStack(cursor.currentObject, cursor.frameSet, state, (byte) -84);
	}

	static final void clearSequenceState(ScriptState state, int dummy) {
		ScriptUtil.sendPacketFromSlot(-323619872);
	}

	static final void pushEqualsCheck(ScriptState state, byte dummy) {
		// Moves the int stack pointer, then stores 1 when the two values match and 0 otherwise.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
			-44410303 * client.serverOffset == ((ActorBase) state.location).getTurnRate((byte) 4) ? 1
				: 0;
	}

	public static int hashString(CharSequence sequence, byte dummy) {
		int length = sequence.length();
		int hash = 0;

		for (int index = 0; index < length; ++index) {
			// (hash << 5) - hash equals hash * 31, so this is a base-31 polynomial hash. For two
			// characters mapping to 97 and 98, it gives 97 * 31 + 98 = 3105; overflow wraps
			// silently.
			hash = (hash << 5) - hash
				+ ModelBuilder.toCp1252Byte(sequence.charAt(index),
				16711935);
		}

		return hash;
	}

	static final void interpolateMovement(ActorBase entity, int dummy) {
		// Cycles left before the move ends; this must be nonzero, since a zero divisor below
		// throws ArithmeticException. With x = 1000, target 1600 and 3 remaining, the step lands
		// on 1200.
		int remaining = 507300239 * entity.startCycle - client.frameCounter;
		int targetX = 256 * entity.getFootprintSizeB((byte) 64) + entity.forceMoveStartX * -649057792;
		int targetZ = 256 * entity.getFootprintSizeB((byte) 64) + 1251888640 * entity.forceMoveStartY;
		Vector3 position = entity.getTransform().translation;
		// Step the current position towards the target by an equal share of the remaining cycles.
		entity.setPosition((targetX - (int) position.x) / remaining + (int) position.x,
			(int) position.y,
			((int) position.z + (targetZ - (int) position.z) / remaining));
		// The blocked-move counter is reset after the forced step, and then the actor turns to the
		// move's direction.
		entity.blockedMoveTicks = 0;
		entity.faceAngle(entity.forceMoveDirection * -838367177, (byte) 1);
	}

	public static void refreshWidget(int componentId, byte dummy) {
		// The entry is looked up, or created, under kind 3 for this component id before its expiry
		// is scheduled.
		KindEntry cachedWidget =
			KindEntry.getOrCreate(3, componentId);

		cachedWidget.scheduleExpiry(2121800453);
	}

	static final void pushCoordinate(ScriptState state, int dummy) {
		ObjectDef objectDef;
		// The same paused/alternate cursor choice as queueMoveAction, applied to the current
		// object.
		if (state.paused) {
			objectDef = state.altCursor.currentObject;
		} else {
			objectDef = state.cursor.currentObject;
		}

		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
			-758478775 * objectDef.parentId;
	}
}

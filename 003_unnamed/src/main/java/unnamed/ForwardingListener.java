/*
 * Relays target-list events into an EffectManager2's caches and also holds three static helpers.
 * Each of the four entry callbacks first records the target in the manager's expired-effects
 * collection. It then files the target either in the auxiliary cache or, for non-real nodes, in
 * the main cache together with the target's sort key. Each of the six target callbacks ignores
 * null and otherwise removes the target's id from the main cache. The static helpers return the
 * cache directory and run two stack operations on a ScriptState.
 */
import java.io.File;

class ForwardingListener implements TargetListener {

	/**
	 * Manager whose caches every callback writes to; it is assigned once in the constructor.
	 */
	final EffectManager2 manager;
	public static ResourceIndex resourceIndex;

	ForwardingListener(EffectManager2 projectileManager) {
		manager = projectileManager;
	}

	@Override
	public void onEntryAdded(Target target, int index, int entityIndex, boolean isRealNode, int unused) {
		try {
			// Recorded first and unconditionally, so the target is marked whether or not it is a
			// real node; the other three entry callbacks keep the same order.
			manager.getExpiredEffects(-169765236).add(target);
			if (isRealNode)
				manager.getAuxCacheB((byte)-98).put(target, entityIndex);
			else {
				// Non-real nodes go to the main cache with the target's sort key; the index
				// argument is not read by any entry callback.
				manager.getMainCacheB((byte)-79)
						.insert(target, entityIndex, target.getSortKey(1890260585), (byte)91);
			}
		} catch (RuntimeException exception) {
			// Any runtime failure, including a null target reaching getSortKey, is rethrown
			// through GameThread.wrap with a fixed label.
			throw GameThread.wrap(exception, new StringBuilder().append("er.y(").append(')').toString());
		}
	}

	@Override
	public void onEntryRemoved(Target target, int index, int entityIndex, boolean isRealNode) {
		manager.getExpiredEffects(-169765236).add(target);
		if (isRealNode)
			manager.getAuxCacheB((byte)-128).put(target, entityIndex);
		else {
			manager.getMainCacheB((byte)-98).insert(target, entityIndex, target.getSortKey(1890260585), (byte)0);
		}
	}

	@Override
	public void onEntryUpdated(Target target, int index, int entityIndex, boolean isRealNode) {
		manager.getExpiredEffects(-169765236).add(target);
		if (isRealNode)
			manager.getAuxCacheB((byte)-118).put(target, entityIndex);
		else {
			manager.getMainCacheB((byte)-43)
					.insert(target, entityIndex, target.getSortKey(1890260585), (byte)88);
		}
	}

	@Override
	public void onEntryChanged(Target target, int index, int entityIndex, boolean isRealNode) {
		manager.getExpiredEffects(-169765236).add(target);
		if (isRealNode)
			manager.getAuxCacheB((byte)-13).put(target, entityIndex);
		else {
			manager.getMainCacheB((byte)-75)
					.insert(target, entityIndex, target.getSortKey(1890260585), (byte)54);
		}
	}

	@Override
	public void onTargetSet(Target target) {
		// Only the target's id is removed, and only from the main cache; the auxiliary cache is
		// left as it is, here and in the other five target callbacks.
		if (target == null)
			return;
		manager.getMainCacheB((byte)-48).remove(target.getId((byte)19));
	}

	@Override
	public void onTargetSelected(Target target) {
		if (target == null)
			return;
		manager.getMainCacheB((byte)-32).remove(target.getId((byte)20));
	}

	@Override
	public void onTargetHovered(Target target) {
		if (target == null)
			return;
		manager.getMainCacheB((byte)-113).remove(target.getId((byte)33));
	}

	@Override
	public void onTargetPressed(Target target) {
		if (target == null)
			return;
		manager.getMainCacheB((byte)-110).remove(target.getId((byte)86));
	}

	@Override
	public void onTargetDragged(Target target, int unused) {
		try {
			if (target == null)
				return;
			manager.getMainCacheB((byte)-105).remove(target.getId((byte)106));
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("er.c(").append(')').toString());
		}
	}

	@Override
	public void onTargetReleased(Target target) {
		if (target == null)
			return;
		manager.getMainCacheB((byte)-17).remove(target.getId((byte)95));
	}

	public static File getCacheDirectory(byte unused) {
		try {
			// Returns the shared static directory held by CacheFileHolder; the byte argument has
			// no effect.
			return CacheFileHolder.cacheDir;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("er.n(").append(')').toString());
		}
	}

	static final void writeStringPacket(ScriptState frame, int unused) {
		try {
			// The object stack pointer is lowered before indexing, so the entry taken is the top
			// one. A non-String entry fails the cast and a null one fails at length(); the catch
			// rethrows both.
			String string = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361)
					* 157384601];

			OutgoingPacket request = PacketFactory
					.create(PacketType.SEND_STRING,
							client.gameConnection.cipher,
							1595735688);
			// The body is a length byte equal to the string length plus one, followed by the
			// string; an empty string gives a length byte of 1.
			request.buffer.writeByte(string.length() + 1, (byte)-54);
			request.buffer.writeString(string, (byte)16);
			// The packet is queued on the game connection only after its body is fully written.
			client.gameConnection.pushSegment(request, 1621613911);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("er.te(").append(')').toString());
		}
	}

	static final void subtractStackTop(ScriptState frame, int unused) {
		try {
			// Lowers the pointer first and reads the two adjacent entries at and after it as left
			// and right. It then moves the pointer again and stores left minus right in the slot
			// just below it; for example, entries 9 and 4 store 5.
			frame.intStackPointer -= -1814194914;
			int left = frame.intStack[699208815 * frame.intStackPointer];
			int right = frame.intStack[frame.intStackPointer * 699208815 + 1];
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = left - right;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("er.aan(").append(')').toString());
		}
	}
}

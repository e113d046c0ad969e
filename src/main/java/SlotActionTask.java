/**
 * A packet-built effect carrying an index and a size. Each of the four readiness predicates asks
 * curveOwner to selectPending with both values and then returns true, so none of them ever blocks.
 * The action hooks spawn the effect id at indexSlot. The statics move a script frame's int stack
 * pointer and expose CacheFlag.loading.
 */
public class SlotActionTask extends ClientEffect {
	final int sizeSlot;
	final int indexSlot;
	public static int triggerCount;

	@Override
	boolean isDone() {
		// selectPending runs on every predicate call, so a caller polling several predicates
		// issues it once per call.
		IndexedCache.curveOwner.selectPending(indexSlot * -1062771895, 1658943723 * sizeSlot, 849868509);
		return true;
	}

	@Override
	public void onActionC(int unused) {
		try {
			IndexedCache.curveOwner.spawnEffectId(-1062771895 * indexSlot, (byte) -126);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acs.c(" + ')');
		}
	}

	@Override
	boolean isReady(int unused) {
		try {
			IndexedCache.curveOwner.selectPending(indexSlot * -1062771895, 1658943723 * sizeSlot, 849868509);
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acs.g(" + ')');
		}
	}

	@Override
	public void onActionA() {
		IndexedCache.curveOwner.spawnEffectId(-1062771895 * indexSlot, (byte) -99);
	}

	@Override
	public void onActionB() {
		IndexedCache.curveOwner.spawnEffectId(-1062771895 * indexSlot, (byte) -126);
	}

	SlotActionTask(PacketBuffer buffer) {
		super(buffer);
		try {
			indexSlot = buffer.readUnsignedShort(-1063688556) * -1791033607;
			sizeSlot = buffer.readUnsignedByte((byte) -77) * 1538879427;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acs.<init>(" + ')');
		}
	}

	@Override
	boolean isComplete() {
		IndexedCache.curveOwner.selectPending(indexSlot * -1062771895, 1658943723 * sizeSlot, 849868509);
		return true;
	}

	@Override
	boolean canStart() {
		IndexedCache.curveOwner.selectPending(indexSlot * -1062771895, 1658943723 * sizeSlot, 849868509);
		return true;
	}

	static final void popStackInt(ScriptState frame, byte unused) {
		try {
			// Moves the pointer by the amount pushDefault uses, in the opposite direction, without
			// reading any slot.
			frame.intStackPointer -= -907097457;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acs.vn(" + ')');
		}
	}

	public static boolean isFlagEnabled(byte unused) {
		try {
			return CacheFlag.loading;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acs.c(" + ')');
		}
	}
}

/**
 * A packet-built effect whose readiness checks all ask the same question: is the definition entry
 * chosen by cursorSlot loaded, and is the sequence config that entry links to loaded? The
 * constructor reads the fields from the buffer. Each of isDone, isReady, isComplete and canStart
 * repeats the same lookup instead of caching it.
 */
public abstract class AvailabilityTask extends ClientEffect {
	final int groupIndex;
	final int bodySlot;
	final int cursorSlot;
	static int lastCount;

	@Override
	boolean isDone() {
		DefinitionEntry entry = DefinitionLoaders.primary.get(-630320095 * cursorSlot, (short) 128);
		// Non-short-circuit & evaluates both sides, so the sequence config is fetched through
		// entry.linkedId even when the entry itself reports not loaded.
		return entry.isLoaded(670791835) & AnimationFrame.sequenceLoader.loadConfig(entry.linkedId * -353193079, 856977121).isLoaded((byte) -1);
	}

	@Override
	boolean isReady(int unused) {
		try {
			DefinitionEntry entry = DefinitionLoaders.primary.get(-630320095 * cursorSlot, (short) 128);
			return entry.isLoaded(1381064854) & AnimationFrame.sequenceLoader.loadConfig(entry.linkedId * -353193079, 856977121).isLoaded((byte) -1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "act.g(" + ')');
		}
	}

	@Override
	boolean isComplete() {
		DefinitionEntry entry = DefinitionLoaders.primary.get(-630320095 * cursorSlot, (short) 128);
		return entry.isLoaded(-1167460919) & AnimationFrame.sequenceLoader.loadConfig(entry.linkedId * -353193079, 856977121).isLoaded((byte) -1);
	}

	@Override
	boolean canStart() {
		DefinitionEntry entry = DefinitionLoaders.primary.get(-630320095 * cursorSlot, (short) 128);
		return entry.isLoaded(201800862) & AnimationFrame.sequenceLoader.loadConfig(entry.linkedId * -353193079, 856977121).isLoaded((byte) -1);
	}

	AvailabilityTask(PacketBuffer buffer) {
		super(buffer);
		try {
			// Wire order is cursorSlot and bodySlot as unsigned shorts, then groupIndex as an
			// unsigned byte; reordering these reads shifts every later field.
			cursorSlot = buffer.readUnsignedShort(-1265776765) * -1715048479;
			bodySlot = buffer.readUnsignedShort(-1934962860) * 144554283;
			groupIndex = buffer.readUnsignedByte((byte) -101) * -1214963895;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "act.<init>(" + ')');
		}
	}
}

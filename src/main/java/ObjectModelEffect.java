/**
 * Adds a model index, a mode and a slot to the object fields. Each action hook updates that slot
 * on the active entity of the indexed sequence model, passing the object id, rotation, mode and
 * the height offset shifted left by 16 bits.
 */
public class ObjectModelEffect extends ObjectEffect {
	int slot;
	int mode;
	int modelIndex;

	@Override
	public void onActionB() {
		// The height offset is passed shifted by 16 bits; e.g. 5 becomes 327680.
		ScenePreloader.sequenceModels[-1524018159 * modelIndex]
				.getActiveEntity((short) -371).updateSlotSimple(
						objectId * -630320095, (973472505 * heightOffset) << 16,
						(1526807939 * rotation), slot * 66544907, false,
						803995269 * mode, (byte) 49);
	}

	@Override
	public void onActionC(int ticks) {
		ScenePreloader.sequenceModels[-1524018159 * modelIndex]
				.getActiveEntity((short) -6107).updateSlotSimple(
						objectId * -630320095, (973472505 * heightOffset) << 16,
						(1526807939 * rotation), slot * 66544907, false,
						803995269 * mode, (byte) 13);
	}

	@Override
	public void onActionA() {
		ScenePreloader.sequenceModels[-1524018159 * modelIndex]
				.getActiveEntity((short) -18541).updateSlotSimple(
						objectId * -630320095, (973472505 * heightOffset) << 16,
						(1526807939 * rotation), slot * 66544907, false,
						803995269 * mode, (byte) 3);
	}

	ObjectModelEffect(PacketBuffer buffer) {
		super(buffer);
		modelIndex = ((buffer.readUnsignedShort(-1607883952) * 512105713));
		mode = ((buffer.readByte((byte) 0) * 1548372557));
		slot = ((buffer.readUnsignedShort(-1138420820) * -1975107933));
	}
}

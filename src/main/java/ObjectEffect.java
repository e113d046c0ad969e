/**
 * Abstract base for effects tied to an object id, holding the id, rotation and height offset read
 * as unsigned values before any subclass field. Each of the four readiness checks runs the same
 * test: it loads the definition for objectId and returns true only when that definition is loaded
 * and its sequence definition also reports ready. The non-short-circuit & evaluates both sides, so
 * the sequence lookup runs even when the definition is not yet loaded.
 */
public abstract class ObjectEffect extends ClientEffect {
	int heightOffset;
	int rotation;
	int objectId;
	static int instanceCount;

	@Override
	boolean isDone() {
		SpotAnimType nodeType = (CollisionMath.definitionLoader.loadDefinition(
				objectId * -630320095, (short) 128));
		return nodeType.isLoaded(670791835)
				& AnimationFrame.sequenceLoader.getSequenceDefinition(
						nodeType.sequenceId * -353193079, 856977121)
						.checkReady((byte) -1);
	}

	@Override
	boolean isReady(int ticks) {
		SpotAnimType nodeType = (CollisionMath.definitionLoader.loadDefinition(
				objectId * -630320095, (short) 128));
		return nodeType.isLoaded(1381064854)
				& AnimationFrame.sequenceLoader.getSequenceDefinition(
						nodeType.sequenceId * -353193079, 856977121)
						.checkReady((byte) -1);
	}

	@Override
	boolean isComplete() {
		SpotAnimType nodeType = (CollisionMath.definitionLoader.loadDefinition(
				objectId * -630320095, (short) 128));
		return nodeType.isLoaded(-1167460919)
				& AnimationFrame.sequenceLoader.getSequenceDefinition(
						nodeType.sequenceId * -353193079, 856977121)
						.checkReady((byte) -1);
	}

	@Override
	boolean canStart() {
		SpotAnimType nodeType = (CollisionMath.definitionLoader.loadDefinition(
				objectId * -630320095, (short) 128));
		return nodeType.isLoaded(201800862)
				& AnimationFrame.sequenceLoader.getSequenceDefinition(
						nodeType.sequenceId * -353193079, 856977121)
						.checkReady((byte) -1);
	}

	ObjectEffect(PacketBuffer buffer) {
		super(buffer);
		objectId = buffer.readUnsignedShort(-1265776765) * -1715048479;
		rotation = buffer.readUnsignedShort(-1934962860) * 144554283;
		heightOffset = buffer.readUnsignedByte((byte) -101) * -1214963895;
	}
}

/**
 * Base for spot animation effects. The constructor reads the target id, delay and rotation. Four
 * readiness checks, identical apart from a trailing argument, report whether both the spot
 * animation definition for targetId and the animation definition it names are loaded. Subclasses
 * such as EntitySpotAnimationEffect read these inherited fields when playing.
 */
public abstract class SpotAnimationEffect extends ClientEffect
{
    int rotation;
    int delay;
    int targetId;
    static int tickCounter;
    
    @Override
    boolean isReady() {
        // The lookup result is dereferenced without a check, so the table must return an entry for
        // targetId.
        final CharMapper2 definition = CollisionMath.spotAnimationDefinitions.get(-630320095 * targetId, (short)128);
        boolean ready = definition.isLoaded(670791835);
        // The non-short-circuit &= means the animation definition is fetched even when the spot
        // definition is not loaded; both must be loaded for the result to be true.
        ready &= SceneRegion.animationDefinitions.get(definition.animationId * -353193079, 856977121).isLoaded((byte)(-1));
        return ready;
    }
    
    @Override
    boolean isReadyAlt(final int unused) {
        final CharMapper2 definition = CollisionMath.spotAnimationDefinitions.get(-630320095 * targetId, (short)128);
        boolean ready = definition.isLoaded(1381064854);
        ready &= SceneRegion.animationDefinitions.get(definition.animationId * -353193079, 856977121).isLoaded((byte)(-1));
        return ready;
    }

	@Override
	boolean isReadyFallback() {
		final CharMapper2 definition = CollisionMath.spotAnimationDefinitions.get(-630320095 * targetId, (short)128);
        boolean ready = definition.isLoaded(-1167460919);
        ready &= SceneRegion.animationDefinitions.get(definition.animationId * -353193079, 856977121).isLoaded((byte)(-1));
        return ready;
	}

	@Override
	boolean isReadyLast() {
		final CharMapper2 definition = CollisionMath.spotAnimationDefinitions.get(-630320095 * targetId, (short)128);
        boolean ready = definition.isLoaded(201800862);
        ready &= SceneRegion.animationDefinitions.get(definition.animationId * -353193079, 856977121).isLoaded((byte)(-1));
        return ready;
	}
	
    /**
     * Field order after the ClientEffect header: targetId and delay as unsigned shorts, then
     * rotation as one unsigned byte.
     */
    SpotAnimationEffect(final PacketBuffer buffer) {
        super(buffer);
        this.targetId = buffer.readUnsignedShort(-1265776765) * -1715048479;
        this.delay = buffer.readUnsignedShort(-1934962860) * 144554283;
        this.rotation = buffer.readUnsignedByte((byte) -101) * -1214963895;
    }
}

/**
 * The kind a sound emitter is tagged with when SoundEmitterManager starts it (Mover.setTag), compared
 * by identity: ACTIVE is the selected (cast) effect, QUEUED one started through a selection,
 * SELF an animation sound of the local player, AREA one placed in the world, GLOBAL one with no
 * position.
 */
public class EffectKind {
	public static final EffectKind ACTIVE = new EffectKind();
	public static final EffectKind QUEUED = new EffectKind();
	public static final EffectKind GLOBAL = new EffectKind();
	public static final EffectKind SELF = new EffectKind();
	public static final EffectKind AREA = new EffectKind();

	EffectKind() {
	}
}

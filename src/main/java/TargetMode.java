/**
 * How SoundEmitterManager places a sound emitter, compared by identity: NONE plays it unplaced (no
 * range check, no route); ACTOR, PLAYER, NPC and OBJECT give it the route that follows that kind
 * of source.
 */
public class TargetMode {
	public static final TargetMode NONE = new TargetMode();
	public static final TargetMode ACTOR = new TargetMode();
	public static final TargetMode PLAYER = new TargetMode();
	public static final TargetMode NPC = new TargetMode();
	public static final TargetMode OBJECT = new TargetMode();

	TargetMode() {
	}
}

/**
 * The movement speeds of actors. id is the byte kept per queued path step (ActorBase.pathStepSpeeds) and
 * per player in MobSyncDecoder.facings; index is the entry's place in the five-entry table (the
 * per-speed animation slot, and the raw move type of the player update, which is id + 1 for the
 * four walking speeds). applyMovement's body is not in the tree and throws.
 */
public class MoveSpeed implements Identifiable {
	public static MoveSpeed STATIONARY;
	public static MoveSpeed CRAWL;
	public static MoveSpeed WALK;
	public static MoveSpeed RUN;
	public static MoveSpeed TELEPORT;
	public byte id;
	// stored multiplied by the inverse of 597586871; read back as index * 597586871
	int index;

	static {
		STATIONARY = new MoveSpeed(0, -1);
		CRAWL = new MoveSpeed(1, 0);
		WALK = new MoveSpeed(2, 1);
		RUN = new MoveSpeed(3, 2);
		TELEPORT = new MoveSpeed(4, 3);
	}

	MoveSpeed(int index, int id) {
		this.index = index * -1024992761;
		this.id = (byte) id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}

	public int getIndex(short dummy) {
		return this.index * 597586871;
	}

	/**
	 * The per-tick movement step that client.updateActor and ActorMotionState.clampEntityToRegion
	 * run between the turn and the movement animation.
	 */
	static void applyMovement(ActorBase actor, int dummy) {
		throw new IllegalStateException("MoveSpeed.applyMovement: the per-tick actor movement step is not in the tree");
	}
}

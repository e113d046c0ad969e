/**
 * What is kept of a player outside the local list (MobSyncDecoder.syncEntries, one per index):
 * the packed position (plane << 28 | x << 14 | y), the orientation, the idle animation and the
 * hidden and transparent flags, handed back to the Player when it is added to the list again.
 */
public class MobSnapshot {
	int packedPosition;
	int orientation;
	int idleAnimId;
	boolean hidden;
	boolean transparent;
}

/**
 * Client-wide flags and values that the script ops and the interface code set and test, each file
 * naming this holder ClientFlags. Nothing in the tree sets the ones only read (locked,
 * alternateDispatch, enabled), and how getFlag wraps a session is not in the tree (it throws).
 */
public class ClientFlags {
	// Set by the script op IdentityKit.setClientFlag (1 sets it, any other value clears it); not read in the tree.
	static boolean clientFlag;
	// While set, ParticleEmitter.setPendingConfig drops new requests.
	static boolean locked;
	// Selects FlagEnum.dispatchAction over FallbackDispatcher.dispatch in VarType.handleClickDispatch.
	static boolean alternateDispatch;
	// Pushed as 1 or 0 by SynthSound.pushConstantFlag.
	static boolean enabled;
	// The component SpawnEntry.setCursorState records with the hover position; not read in the tree.
	static ObjectDef cursorDefinition;

	/**
	 * The value the session ops store in the script state's map for the session just recorded
	 * (InstructionOpcode and ObjectModelCache copies of the op).
	 */
	static Object getFlag(PendingAction session, int dummy) {
		throw new IllegalStateException("ClientFlags.getFlag: what is stored for a session is not in the tree");
	}
}

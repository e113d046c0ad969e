/**
 * Ties a position to a slot in client.players so that each of its five overridden checks reads
 * that slot and, when a player is present, runs a slot-event script with the player and its index,
 * returning whether the slot was filled. The checks differ only in the trailing byte argument.
 */
public class PlayerTargetNode extends LinkedNodeWithPosition {
	int playerIndex;

	@Override
	public boolean isRemovable(int dummy) {
		// The stored index is multiplied by a constant to get the array slot, so a result outside
		// the array's bounds throws ArrayIndexOutOfBoundsException rather than returning false.
		Player player = client
				.players[1366879603 * playerIndex];
		if (player != null) {
			// An empty slot skips the script. Otherwise the same computed index is passed along
			// with the node's scaled x.
			RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent,
					x * -1927888807, -1, player,
					1366879603 * playerIndex, (byte) -42);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		Player player = client
				.players[1366879603 * playerIndex];
		if (player != null) {
			RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent,
					x * -1927888807, -1, player,
					1366879603 * playerIndex, (byte) -56);
			return true;
		}
		return false;
	}

	/**
	 * The index is stored multiplied by a constant, and each check multiplies it back before using
	 * it.
	 */
	public PlayerTargetNode(int x, int y, int index) {
		super(x, y);
		playerIndex = index * -838336581;
	}

	@Override
	public boolean isDeletable() {
		Player player = client
				.players[1366879603 * playerIndex];
		if (player != null) {
			RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent,
					x * -1927888807, -1, player,
					1366879603 * playerIndex, (byte) -96);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSelectable() {
		Player player = client
				.players[1366879603 * playerIndex];
		if (player != null) {
			RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent,
					x * -1927888807, -1, player,
					1366879603 * playerIndex, (byte) -32);
			return true;
		}
		return false;
	}

	@Override
	public boolean isActive() {
		Player player = client
				.players[1366879603 * playerIndex];
		if (player != null) {
			RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent,
					x * -1927888807, -1, player,
					1366879603 * playerIndex, (byte) -71);
			return true;
		}
		return false;
	}

}

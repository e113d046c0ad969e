/**
 * A spot animation standing on a tile, kept in client.entityList keyed by localX << 16 | localY.
 * The sprite is advanced every tick; when it finishes, the entry is unlinked and the sprite reset.
 */
public class EventEntry extends LinkedNode {
	AnimatedEntity sprite;

	EventEntry(AnimatedEntity sprite) {
		this.sprite = sprite;
	}
}
